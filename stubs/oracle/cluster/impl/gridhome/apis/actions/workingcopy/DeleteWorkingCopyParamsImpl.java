// Stand-in for the host cluster stack: the arguments of deleting a working copy.
package oracle.cluster.impl.gridhome.apis.actions.workingcopy;

import oracle.cluster.gridhome.client.GridHomeOption;
import oracle.cluster.impl.gridhome.apis.actions.RHPActionParams;

public class DeleteWorkingCopyParamsImpl extends RHPActionParams
{
  public void setForce(Boolean value)
  {
    flag(GridHomeOption.FORCE, value);
  }

  public void setMetadataOnly(Boolean value)
  {
    flag(GridHomeOption.METADATA_ONLY, value);
  }
}
