// Stand-in for the host cluster stack: a working copy as the client API shows it.
package oracle.cluster.impl.gridhome.apis.actions.workingcopy;

public class WorkingCopyImpl
{
}
