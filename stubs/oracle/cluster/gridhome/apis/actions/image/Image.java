// Stand-in for the host cluster stack: an image as the client API shows it.
package oracle.cluster.gridhome.apis.actions.image;

public interface Image
{
}
