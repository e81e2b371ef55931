// Stand-in for the host cluster stack: ClusterCmd.
package oracle.ops.mgmt.cluster;

public class ClusterCmd
{
}
