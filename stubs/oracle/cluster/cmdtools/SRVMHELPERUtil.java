// Stand-in for the host cluster stack: runs the srvm helper of a home.
package oracle.cluster.cmdtools;

public class SRVMHELPERUtil
{
}
