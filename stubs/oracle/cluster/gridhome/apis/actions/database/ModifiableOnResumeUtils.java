// Stand-in for the host cluster stack: which payload properties a resumed job may change.
package oracle.cluster.gridhome.apis.actions.database;

public class ModifiableOnResumeUtils
{
}
