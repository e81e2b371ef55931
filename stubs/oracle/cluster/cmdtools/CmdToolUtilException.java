// Stand-in for the host cluster stack: a command tool of a home that failed (or ended with a warning) or is not there.
package oracle.cluster.cmdtools;

import oracle.cluster.common.ManageableEntityException;
import oracle.ops.mgmt.nls.MessageKey;

public class CmdToolUtilException extends ManageableEntityException
{
  private boolean m_warning;

  public CmdToolUtilException(String msg)
  {
    super(msg);
  }

  /** A tool that ended with a warning (exit code 2) when warning is set. */
  public CmdToolUtilException(String msg, boolean warning)
  {
    super(msg);
    m_warning = warning;
  }

  public CmdToolUtilException(String msg, Throwable cause)
  {
    super(cause, msg);
  }

  public CmdToolUtilException(Throwable cause)
  {
    super(cause);
  }

  public CmdToolUtilException(MessageKey key, Object... args)
  {
    super(key, args);
  }

  public CmdToolUtilException(MessageKey key, Throwable cause, Object... args)
  {
    super(key, cause, args);
  }

  public boolean isWarning()
  {
    return m_warning;
  }
}
