// Stand-in for the host cluster stack: ClusterInfo.
package oracle.ops.mgmt.cluster;

public class ClusterInfo
{
}
