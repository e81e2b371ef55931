// Stand-in for the host cluster stack: the collection actions of the client API (jobs of the server's collection operations).
package oracle.cluster.impl.gridhome.apis.actions.collection;

import java.util.LinkedHashMap;
import java.util.Map;

import oracle.cluster.common.InvalidArgsException;
import oracle.cluster.gridhome.apis.actions.RHPActionException;
import oracle.cluster.gridhome.apis.actions.collection.CollectionActions;
import oracle.cluster.gridhome.apis.actions.collection.ManageTargetParams;
import oracle.cluster.gridhome.apis.actions.job.Job;
import oracle.cluster.gridhome.apis.actions.job.JobException;
import oracle.cluster.gridhome.client.GridHomeOption;
import oracle.cluster.impl.gridhome.apis.actions.RHPActions;

public class CollectionActionsImpl extends RHPActions implements CollectionActions
{
  public CollectionActionsImpl(String user)
  {
    super(user, "Collection");
  }

  /** The request goes as JSON in collection_rq_body, under the parent job when it has one. */
  @Override
  public Job manageTarget(ManageTargetParams params)
    throws RHPActionException, JobException, InvalidArgsException
  {
    if (params.getAction() == null || params.getTarget() == null)
    {
      throw new InvalidArgsException("a target and an action are needed");
    }
    Map<String, String> args = new LinkedHashMap<String, String>();
    args.put(GridHomeOption.COLLECTION_NAME.toString(), params.getCollectionName());
    args.put(GridHomeOption.COLLECTION_RQ_BODY.toString(), toJson(params));
    if (params.getParentJobId() != null)
    {
      args.put(GridHomeOption.PARENT_JOB_ID.toString(), params.getParentJobId());
    }
    return schedule(CollectionActions.GHMethodName.ManageTargetInCollection.toString(),
                    params.getAction().name().toLowerCase(), args);
  }
}
