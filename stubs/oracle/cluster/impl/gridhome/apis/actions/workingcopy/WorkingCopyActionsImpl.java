// Stand-in for the host cluster stack: the working copy actions of the client API.
package oracle.cluster.impl.gridhome.apis.actions.workingcopy;

public class WorkingCopyActionsImpl extends oracle.cluster.impl.gridhome.apis.actions.RHPActions
{
}
