// Stand-in for the host cluster stack: the arguments of moving a cluster home to a patched working copy.
package oracle.cluster.impl.gridhome.apis.actions.gihome;

import oracle.cluster.gridhome.client.GridHomeOption;
import oracle.cluster.impl.gridhome.apis.actions.MoveParamsImpl;

public class MoveGihomeParamsImpl extends MoveParamsImpl
{
  public void setDestwc(String value)
  {
    set(GridHomeOption.DESTWORKINGCOPY, value);
  }
}
