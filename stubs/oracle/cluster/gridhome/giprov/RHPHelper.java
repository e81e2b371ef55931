// Stand-in for the host cluster stack: helpers of cluster provisioning.
package oracle.cluster.gridhome.giprov;

public class RHPHelper
{
}
