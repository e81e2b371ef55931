// Stand-in for the host cluster stack: the arguments of moving databases to a patched working copy.
package oracle.cluster.impl.gridhome.apis.actions.database;

import oracle.cluster.gridhome.client.GridHomeOption;
import oracle.cluster.impl.gridhome.apis.actions.MoveParamsImpl;

public class MoveDatabaseParamsImpl extends MoveParamsImpl
{
  public void setPatchedwc(String value)
  {
    set(GridHomeOption.NEWWORKINGCOPY, value);
  }

  public void setDbname(String value)
  {
    set(GridHomeOption.DBNAME, value);
  }

  public void setForceRolling(Boolean value)
  {
    flag(GridHomeOption.FORCEROLLING, value);
  }
}
