// Stand-in for the host cluster stack: a credential store failure.
package oracle.cluster.credentials;

import oracle.cluster.common.ManageableEntityException;
import oracle.ops.mgmt.nls.MessageKey;

public class CredentialsException extends ManageableEntityException
{
  public CredentialsException(String msg)
  {
    super(msg);
  }

  public CredentialsException(String msg, Throwable cause)
  {
    super(cause, msg);
  }

  public CredentialsException(Throwable cause)
  {
    super(cause);
  }

  public CredentialsException(MessageKey key, Object... args)
  {
    super(key, args);
  }
}
