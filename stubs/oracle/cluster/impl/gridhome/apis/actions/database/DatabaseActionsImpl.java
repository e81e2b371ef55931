// Stand-in for the host cluster stack: the database actions of the client API.
package oracle.cluster.impl.gridhome.apis.actions.database;

public class DatabaseActionsImpl extends oracle.cluster.impl.gridhome.apis.actions.RHPActions
{
}
