// Stand-in for the host cluster stack: the arguments of registering an image from an image map file.
package oracle.cluster.impl.gridhome.apis.actions.image;

import oracle.cluster.gridhome.client.GridHomeOption;
import oracle.cluster.impl.gridhome.apis.actions.RHPActionParams;

public class RegisterImageParamsImpl extends RHPActionParams
{
  public void setImageType(String value)
  {
    set(GridHomeOption.IMAGETYPE, value);
  }

  public void setOssurl(String value)
  {
    set(GridHomeOption.GET_FROM_OSS, value);
  }
}
