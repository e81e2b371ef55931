// Stand-in for the host cluster stack: the working copy actions of the client API (jobs of the server's *WorkingCopy operations).
package oracle.cluster.impl.gridhome.apis.actions.workingcopy;

import oracle.cluster.impl.gridhome.apis.actions.RHPActions;

public class WorkingCopyActionsImpl extends RHPActions
{
  public WorkingCopyActionsImpl(String user)
  {
    super(user, "WorkingCopy");
  }
}
