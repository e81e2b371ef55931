// Stand-in for the host cluster stack: an invalid argument.
package oracle.cluster.common;

import oracle.ops.mgmt.nls.MessageKey;

public class InvalidArgsException extends SoftwareModuleException
{
  public InvalidArgsException(String msg)
  {
    super(msg);
  }

  public InvalidArgsException(MessageKey key, Object... args)
  {
    super(key, args);
  }

  public InvalidArgsException(MessageKey key, Throwable cause, Object... args)
  {
    super(key, cause, args);
  }
}
