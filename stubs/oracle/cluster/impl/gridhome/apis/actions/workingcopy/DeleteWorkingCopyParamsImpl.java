// Stand-in for the host cluster stack: the parameters of deleting a working copy.
package oracle.cluster.impl.gridhome.apis.actions.workingcopy;

public class DeleteWorkingCopyParamsImpl extends oracle.cluster.impl.gridhome.apis.actions.RHPActionParams
{
}
