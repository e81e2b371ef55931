// Stand-in for the host cluster stack: the parameters of registering a working copy.
package oracle.cluster.impl.gridhome.apis.actions.workingcopy;

public class RegisterWorkingCopyParamsImpl extends oracle.cluster.impl.gridhome.apis.actions.RHPActionParams
{
}
