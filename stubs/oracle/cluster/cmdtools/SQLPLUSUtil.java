// Stand-in for the host cluster stack: runs sqlplus of a home.
package oracle.cluster.cmdtools;

public class SQLPLUSUtil
{
}
