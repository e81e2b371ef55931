// Stand-in for the host cluster stack: the collection actions of the client API: the job method names and a target's add, enable or disable.
package oracle.cluster.gridhome.apis.actions.collection;

import oracle.cluster.common.InvalidArgsException;
import oracle.cluster.gridhome.apis.actions.RHPActionException;
import oracle.cluster.gridhome.apis.actions.job.Job;
import oracle.cluster.gridhome.apis.actions.job.JobException;

public interface CollectionActions
{
  /** The server methods that collection jobs run. */
  public enum GHMethodName
  {
    AddCollection("addCollection"),
    DeleteCollection("deleteCollection"),
    ManageTargetInCollection("manageTargetInCollection"),
    AddTargetsToCollection("addTargetsToCollection"),
    RemoveTargetsFromCollection("removeTargetsFromCollection"),
    StageCollection("stageCollection"),
    PatchCollection("patchCollection"),
    queryCollection("queryCollection"),
    CleanupCollection("cleanupCollection"),
    EnableConnectivityForCollection("enableConnectivityForCollection"),
    DisableConnectivityForCollection("disableConnectivityForCollection");

    private final String m_method;

    private GHMethodName(String method)
    {
      m_method = method;
    }

    @Override
    public String toString()
    {
      return m_method;
    }
  }

  /** Schedules the child job that adds, enables or disables one target. */
  public Job manageTarget(ManageTargetParams params)
    throws RHPActionException, JobException, InvalidArgsException;
}
