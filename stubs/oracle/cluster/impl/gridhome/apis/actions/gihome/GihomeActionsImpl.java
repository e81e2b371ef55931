// Stand-in for the host cluster stack: the cluster home actions of the client API (jobs of the server's *GIHome operations).
package oracle.cluster.impl.gridhome.apis.actions.gihome;

import oracle.cluster.impl.gridhome.apis.actions.RHPActions;

public class GihomeActionsImpl extends RHPActions
{
  public GihomeActionsImpl(String user)
  {
    super(user, "GIHome");
  }
}
