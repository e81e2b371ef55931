// Stand-in for the host cluster stack: the parameters of a client API action.
package oracle.cluster.impl.gridhome.apis.actions;

public class RHPActionParams
{
}
