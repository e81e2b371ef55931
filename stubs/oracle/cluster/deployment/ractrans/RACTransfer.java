// Stand-in for the host cluster stack: copies a home to nodes.
package oracle.cluster.deployment.ractrans;

public class RACTransfer
{
}
