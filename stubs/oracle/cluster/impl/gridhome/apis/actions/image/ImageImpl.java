// Stand-in for the host cluster stack: an image as the client API shows it.
package oracle.cluster.impl.gridhome.apis.actions.image;

public class ImageImpl implements oracle.cluster.gridhome.apis.actions.image.Image
{
}
