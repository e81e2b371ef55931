// Stand-in for the host cluster stack: the image actions of the client API.
package oracle.cluster.impl.gridhome.apis.actions.image;

public class ImageActionsImpl extends oracle.cluster.impl.gridhome.apis.actions.RHPActions
{
}
