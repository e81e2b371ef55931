// Stand-in for the host cluster stack: a failure of the client credential store.
package oracle.cluster.gridhome.credentials;

import oracle.cluster.common.ManageableEntityException;

public class CredentialsException extends ManageableEntityException
{
  public CredentialsException(String msg)
  {
    super(msg);
  }

  public CredentialsException(Throwable cause)
  {
    super(cause);
  }
}
