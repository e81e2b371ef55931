// Stand-in for the host cluster stack: an image as the client API shows it.
package oracle.cluster.impl.gridhome.apis.actions.image;

import lombok.Getter;
import lombok.Setter;

import oracle.cluster.gridhome.apis.actions.image.Image;

@Getter
@Setter
public class ImageImpl implements Image
{
  private String imageName;
  private String homePath;
}
