// Stand-in for the host cluster stack: creates the action objects of the client API.
package oracle.cluster.gridhome.apis.actions;

import oracle.cluster.gridhome.apis.actions.collection.CollectionActions;
import oracle.cluster.impl.gridhome.apis.actions.collection.CollectionActionsImpl;

public class RHPActionsFactory
{
  private static final RHPActionsFactory s_instance = new RHPActionsFactory();

  private RHPActionsFactory()
  {
  }

  public static RHPActionsFactory getInstance()
  {
    return s_instance;
  }

  /** The collection actions, run for the given user. */
  public CollectionActions createCollectionActions(String user) throws RHPActionException
  {
    return new CollectionActionsImpl(user);
  }
}
