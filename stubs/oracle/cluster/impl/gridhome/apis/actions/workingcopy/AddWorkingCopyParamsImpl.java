// Stand-in for the host cluster stack: the arguments of adding a working copy.
package oracle.cluster.impl.gridhome.apis.actions.workingcopy;

import oracle.cluster.gridhome.client.GridHomeOption;
import oracle.cluster.impl.gridhome.apis.actions.RHPActionParams;

public class AddWorkingCopyParamsImpl extends RHPActionParams
{
  public void setPath(String value)
  {
    set(GridHomeOption.PATH, value);
  }

  public void setUser(String value)
  {
    set(GridHomeOption.USER, value);
  }

  public void setGroups(String value)
  {
    set(GridHomeOption.GROUPS, value);
  }

  public void setOracleBase(String value)
  {
    set(GridHomeOption.ORACLEBASE, value);
  }

  public void setSkipClone(Boolean value)
  {
    flag(GridHomeOption.SKIPCLONE, value);
  }

  public void setSkipcopy(Boolean value)
  {
    flag(GridHomeOption.SKIPCOPY, value);
  }

  public void setSoftwareOnly(Boolean value)
  {
    flag(GridHomeOption.SOFTWARE_ONLY, value);
  }
}
