// Stand-in for the host cluster stack: the parameters of moving a database.
package oracle.cluster.impl.gridhome.apis.actions.database;

public class MoveDatabaseParamsImpl extends oracle.cluster.impl.gridhome.apis.actions.RHPActionParams
{
}
