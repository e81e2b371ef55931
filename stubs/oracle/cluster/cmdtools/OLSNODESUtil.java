// Stand-in for the host cluster stack: runs olsnodes of a home.
package oracle.cluster.cmdtools;

public class OLSNODESUtil
{
}
