// Stand-in for the host cluster stack: the base of its checked exceptions, carrying a message key and its arguments.
package oracle.cluster.common;

import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.nls.MessageKey;

public class CommonBaseException extends Exception
{
  private MessageKey m_key;
  private Object[] m_args;

  public CommonBaseException(String msg)
  {
    super(msg);
  }

  public CommonBaseException(Throwable cause)
  {
    super(cause == null ? null : (cause.getMessage() != null ? cause.getMessage() : cause.toString()), cause);
  }

  public CommonBaseException(String msg, Throwable cause)
  {
    super(msg, cause);
  }

  public CommonBaseException(MessageKey key, Object... args)
  {
    super(MessageBundle.getMessage(key, true, args));
    m_key = key;
    m_args = args;
  }

  public CommonBaseException(MessageKey key, Throwable cause, Object... args)
  {
    super(MessageBundle.getMessage(key, true, args), cause);
    m_key = key;
    m_args = args;
  }
}
