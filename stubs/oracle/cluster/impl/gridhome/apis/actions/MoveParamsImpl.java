// Stand-in for the host cluster stack: the arguments that moving a database or a cluster home share.
package oracle.cluster.impl.gridhome.apis.actions;

import oracle.cluster.gridhome.client.GridHomeOption;

public abstract class MoveParamsImpl extends RHPActionParams
{
  public void setSourcewc(String value)
  {
    set(GridHomeOption.OLDWORKINGCOPY, value);
  }

  public void setNonrolling(Boolean value)
  {
    flag(GridHomeOption.NONROLLING, value);
  }

  public void setSmartmove(Boolean value)
  {
    flag(GridHomeOption.SMARTMOVE, value);
  }

  public void setIgnorewcpatches(Boolean value)
  {
    flag(GridHomeOption.IGNORE_WC_PATCHES, value);
  }

  public void setKeepplacement(Boolean value)
  {
    flag(GridHomeOption.KEEPPLACEMENT, value);
  }

  public void setDisconnect(Boolean value)
  {
    flag(GridHomeOption.DISCONNECT, value);
  }

  public void setDrainTimeout(Integer value)
  {
    set(GridHomeOption.DRAINTIMEOUT, value);
  }

  public void setSaf(String value)
  {
    set(GridHomeOption.SAF, value);
  }

  public void setSeparate(Boolean value)
  {
    flag(GridHomeOption.SEPARATE, value);
  }
}
