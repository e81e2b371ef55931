// Stand-in for the host cluster stack: a payload change that a resumed job does not allow.
package oracle.cluster.gridhome.apis.actions.database;

import oracle.cluster.common.ManageableEntityException;

public class ModifiableOnResumeException extends ManageableEntityException
{
  public ModifiableOnResumeException(Throwable cause)
  {
    super(cause);
  }
}
