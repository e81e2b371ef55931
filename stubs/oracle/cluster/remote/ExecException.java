// Stand-in for the host cluster stack: a command or file operation on a node that could not be done.
package oracle.cluster.remote;

import oracle.cluster.common.SoftwareModuleException;
import oracle.ops.mgmt.nls.MessageKey;

public class ExecException extends SoftwareModuleException
{
  public ExecException(String msg)
  {
    super(msg);
  }

  public ExecException(Throwable cause)
  {
    super(cause);
  }

  public ExecException(MessageKey key, Object... args)
  {
    super(key, args);
  }

  public ExecException(MessageKey key, Throwable cause, Object... args)
  {
    super(key, cause, args);
  }
}
