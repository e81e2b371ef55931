// Stand-in for the host cluster stack: the parameters of moving a cluster home.
package oracle.cluster.impl.gridhome.apis.actions.gihome;

public class MoveGihomeParamsImpl extends oracle.cluster.impl.gridhome.apis.actions.RHPActionParams
{
}
