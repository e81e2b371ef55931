// Stand-in for the host cluster stack: the failure of an operation on a managed entity (the base of many errors).
package oracle.cluster.common;

import oracle.ops.mgmt.nls.MessageKey;

public class ManageableEntityException extends CommonBaseException
{
  public ManageableEntityException(String msg)
  {
    super(msg);
  }

  public ManageableEntityException(Throwable cause)
  {
    super(cause);
  }

  public ManageableEntityException(Throwable cause, String msg)
  {
    super(msg, cause);
  }

  public ManageableEntityException(MessageKey key, Object... args)
  {
    super(key, args);
  }

  public ManageableEntityException(MessageKey key, Throwable cause, Object... args)
  {
    super(key, cause, args);
  }
}
