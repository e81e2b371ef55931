// Stand-in for the host cluster stack: the arguments of registering a working copy.
package oracle.cluster.impl.gridhome.apis.actions.workingcopy;

import oracle.cluster.gridhome.client.GridHomeOption;
import oracle.cluster.impl.gridhome.apis.actions.RHPActionParams;

public class RegisterWorkingCopyParamsImpl extends RHPActionParams
{
  public void setPath(String value)
  {
    set(GridHomeOption.PATH, value);
  }

  public void setSoftwareOnly(Boolean value)
  {
    flag(GridHomeOption.SOFTWARE_ONLY, value);
  }
}
