// Stand-in for the host cluster stack: the result of a privileged action on one node (exit status, output, message).
package oracle.cluster.adminhelper;

import java.util.ArrayList;
import java.util.List;

public class AdminResult
{
  private final int m_status;
  private final List<String> m_output;
  private final String m_msg;

  /** status: 0 success, 2 warning, other failure; output: the whole output as one element (null: none). */
  public AdminResult(int status, List<String> output)
  {
    this(status, output, null);
  }

  /** A result with only a message. */
  public AdminResult(int status, String msg)
  {
    this(status, (List<String>) null, msg);
  }

  /** A result with the whole output (empty or null: none) and a message. */
  public AdminResult(int status, String output, String msg)
  {
    this(status, output == null || output.isEmpty() ? null : one(output), msg);
  }

  private AdminResult(int status, List<String> output, String msg)
  {
    m_status = status;
    m_output = output;
    m_msg = msg;
  }

  private static List<String> one(String s)
  {
    List<String> l = new ArrayList<String>();
    l.add(s);
    return l;
  }

  public int getStatus()
  {
    return m_status;
  }

  /** The output, or null when there was none. */
  public List<String> getOutput()
  {
    return m_output;
  }

  /** The message of a failure (the output when there is no other). */
  public String getMsg()
  {
    if (m_msg != null)
    {
      return m_msg;
    }
    return m_output == null ? "" : String.join(System.lineSeparator(), m_output);
  }

  public String toString()
  {
    return "status=" + m_status + " output=" + m_output + (m_msg == null ? "" : " msg=" + m_msg);
  }
}
