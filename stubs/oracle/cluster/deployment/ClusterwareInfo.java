// Stand-in for the host cluster stack: facts about the cluster stack and homes on this machine.
package oracle.cluster.deployment;

public class ClusterwareInfo
{
}
