// Stand-in for the host cluster stack: the parameters of adding a working copy.
package oracle.cluster.impl.gridhome.apis.actions.workingcopy;

public class AddWorkingCopyParamsImpl extends oracle.cluster.impl.gridhome.apis.actions.RHPActionParams
{
}
