// Stand-in for the host cluster stack: Cluster.
package oracle.ops.mgmt.cluster;

public class Cluster
{
}
