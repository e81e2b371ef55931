// Stand-in for the host cluster stack: passes the output of commands run on nodes to a progress listener.
package oracle.cluster.common;

import oracle.cluster.remote.NodeProgressListener;

public class RemoteListener implements NodeProgressListener
{
  private final ProgressListener m_listener;
  private final String m_progressChars;

  public RemoteListener(ProgressListener listener)
  {
    this(listener, null);
  }

  /** The same, where output made only of progressChars (a progress bar) is not passed on. */
  public RemoteListener(ProgressListener listener, String progressChars)
  {
    m_listener = listener;
    m_progressChars = progressChars;
  }

  /** Passes a line of output of node to the listener. */
  public void write(String node, String msg)
  {
    if (m_listener == null || msg == null)
    {
      return;
    }
    if (m_progressChars != null && !msg.isEmpty() && msg.chars().allMatch(c -> m_progressChars.indexOf(c) >= 0))
    {
      return;
    }
    m_listener.write(msg);
  }
}
