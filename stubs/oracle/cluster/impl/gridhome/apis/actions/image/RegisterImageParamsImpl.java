// Stand-in for the host cluster stack: the parameters of registering an image.
package oracle.cluster.impl.gridhome.apis.actions.image;

public class RegisterImageParamsImpl extends oracle.cluster.impl.gridhome.apis.actions.RHPActionParams
{
}
