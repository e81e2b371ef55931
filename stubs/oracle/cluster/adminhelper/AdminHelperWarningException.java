// Stand-in for the host cluster stack: a privileged action that ended with warnings (exit status 2), with each node's result.
package oracle.cluster.adminhelper;

import java.util.Map;

public class AdminHelperWarningException extends AdminHelperException
{
  public AdminHelperWarningException(String msg)
  {
    super(msg);
  }

  public AdminHelperWarningException(String msg, Throwable cause)
  {
    super(msg, cause);
  }

  public AdminHelperWarningException(Throwable cause)
  {
    super(cause);
  }

  public AdminHelperWarningException(String msg, Map<String, AdminResult> results)
  {
    super(msg, results);
  }

  /** The output of the nodes, "node: output" per node. */
  public String getNodeOutputError()
  {
    StringBuilder sb = new StringBuilder();
    for (Map.Entry<String, AdminResult> e : getErrorMap().entrySet())
    {
      sb.append(sb.length() == 0 ? "" : System.lineSeparator()).append(e.getKey()).append(": ")
        .append(e.getValue().getMsg());
    }
    return sb.toString();
  }
}
