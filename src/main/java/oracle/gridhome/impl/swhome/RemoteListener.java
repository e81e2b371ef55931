package oracle.gridhome.impl.swhome;

import oracle.cluster.common.ProgressListener;
import oracle.ops.mgmt.trace.Trace;

/**
 * Passes the output of a command run on remote nodes to the progress listener of the job, one
 * line at a time. Blank lines are dropped, and each line names the node it came from, so that the
 * output of several nodes can be told apart. It is a listener of the host stack, so it can be
 * handed to any remote execution.
 */
public class RemoteListener extends oracle.cluster.common.RemoteListener
{
  private final ProgressListener m_plsnr;

  /**
   * plsnr may be null; output is then only traced.
   */
  public RemoteListener(ProgressListener plsnr)
  {
    super(plsnr);
    m_plsnr = plsnr;
  }

  /**
   * Writes msg, the output of node, to the job's listener as "node: line" for each non-blank
   * line.
   */
  public void write(String node, String msg)
  {
    if (msg == null)
    {
      return;
    }
    for (String line : msg.split("\\r?\\n"))
    {
      String text = line.replaceAll("\\s+$", "");
      if (text.trim().isEmpty())
      {
        continue;
      }
      String out = (node == null || node.isEmpty()) ? text : node + ": " + text;
      Trace.out("remote output: " + out);
      if (m_plsnr != null)
      {
        m_plsnr.write(out);
      }
    }
  }
}
