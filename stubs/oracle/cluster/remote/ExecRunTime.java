// Stand-in for the host cluster stack: a command started on a node and still running (a local process).
package oracle.cluster.remote;

import java.io.InputStream;
import java.io.OutputStream;

public class ExecRunTime
{
  private final Process m_process;

  public ExecRunTime(Process process)
  {
    m_process = process;
  }

  /** The command's standard output. */
  public InputStream getInputStream()
  {
    return m_process.getInputStream();
  }

  /** The command's standard input. */
  public OutputStream getOutputStream()
  {
    return m_process.getOutputStream();
  }

  public boolean isAlive()
  {
    return m_process.isAlive();
  }

  /** Waits for the command to end; returns its exit code. */
  public int waitFor() throws InterruptedException
  {
    return m_process.waitFor();
  }
}
