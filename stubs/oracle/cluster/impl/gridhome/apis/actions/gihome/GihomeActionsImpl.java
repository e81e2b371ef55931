// Stand-in for the host cluster stack: the cluster home actions of the client API.
package oracle.cluster.impl.gridhome.apis.actions.gihome;

public class GihomeActionsImpl extends oracle.cluster.impl.gridhome.apis.actions.RHPActions
{
}
