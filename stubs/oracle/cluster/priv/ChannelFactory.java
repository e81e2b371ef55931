// Stand-in for the host cluster stack: the privileged channels; only their logging level is kept (logger oracle.cluster.priv).
package oracle.cluster.priv;

import java.util.logging.Level;
import java.util.logging.Logger;

public class ChannelFactory
{
  private static final Logger s_logger = Logger.getLogger("oracle.cluster.priv");

  private ChannelFactory()
  {
  }

  public static void setLoggingLevel(Level level)
  {
    s_logger.setLevel(level);
  }
}
