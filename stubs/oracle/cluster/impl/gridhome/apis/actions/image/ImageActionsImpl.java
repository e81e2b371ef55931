// Stand-in for the host cluster stack: the image actions of the client API (jobs of the server's *Image operations).
package oracle.cluster.impl.gridhome.apis.actions.image;

import oracle.cluster.impl.gridhome.apis.actions.RHPActions;

public class ImageActionsImpl extends RHPActions
{
  public ImageActionsImpl(String user)
  {
    super(user, "Image");
  }
}
