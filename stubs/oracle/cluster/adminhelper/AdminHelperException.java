// Stand-in for the host cluster stack: the failure of a privileged action, with each node's result.
package oracle.cluster.adminhelper;

import java.util.LinkedHashMap;
import java.util.Map;

import oracle.cluster.common.SoftwareModuleException;
import oracle.ops.mgmt.nls.MessageKey;

public class AdminHelperException extends SoftwareModuleException
{
  private final Map<String, AdminResult> m_errorMap = new LinkedHashMap<String, AdminResult>();

  public AdminHelperException(String msg)
  {
    super(msg);
  }

  public AdminHelperException(String msg, Throwable cause)
  {
    super(msg);
    initCause(cause);
  }

  public AdminHelperException(Throwable cause)
  {
    super(cause);
  }

  public AdminHelperException(MessageKey key, Object... args)
  {
    super(key, args);
  }

  /** A failure whose per-node results are results. */
  public AdminHelperException(String msg, Map<String, AdminResult> results)
  {
    super(msg);
    if (results != null)
    {
      m_errorMap.putAll(results);
    }
  }

  /** The result of each node. */
  public Map<String, AdminResult> getErrorMap()
  {
    return m_errorMap;
  }

  /** The message without the message id prefix. */
  public String getKeyMessage()
  {
    String m = getMessage();
    return m == null ? "" : m.replaceFirst("^[A-Z]{3,4}-\\d+\\s*:\\s*", "");
  }
}
