// Stand-in for the host cluster stack: a progress listener handed to remote commands so that their output reaches it.
package oracle.cluster.common;

public class RemoteListener
{
  private final ProgressListener m_listener;

  public RemoteListener(ProgressListener listener)
  {
    m_listener = listener;
  }

  /** The listener that gets the remote command's messages (may be null). */
  public ProgressListener getProgressListener()
  {
    return m_listener;
  }
}
