// Stand-in for the host cluster stack: the database actions of the client API (jobs of the server's *Database operations).
package oracle.cluster.impl.gridhome.apis.actions.database;

import oracle.cluster.impl.gridhome.apis.actions.RHPActions;

public class DatabaseActionsImpl extends RHPActions
{
  public DatabaseActionsImpl(String user)
  {
    super(user, "Database");
  }
}
