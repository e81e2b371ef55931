// Stand-in for the host cluster stack: makes the cluster of this machine and progress listeners.
package oracle.cluster.common;

import java.io.File;

import oracle.cluster.impl.common.ProgressListenerImpl;
import oracle.cluster.impl.util.StubHome;

public class CommonFactory
{
  private static final CommonFactory s_instance = new CommonFactory();

  public static CommonFactory getInstance() throws ManageableEntityException
  {
    return s_instance;
  }

  /** The one-node cluster of this machine (named as StubHome.clusterName says); not a big cluster. */
  public Cluster getCluster() throws ClusterException
  {
    final String name = StubHome.clusterName();
    return new Cluster()
    {
      public String getName()
      {
        return name;
      }

      public CSSMode getCSSMode()
      {
        return CSSMode.cssNULL;
      }
    };
  }

  /** A listener that appends the messages it gets to file. */
  public ProgressListener getProgressListener(File file) throws ProgressListenerException
  {
    return new ProgressListenerImpl(file);
  }

  /** A listener that keeps the messages it gets for getMsgString (any free port). */
  public ProgressListener getProgressListener(boolean internal) throws ProgressListenerException
  {
    return new ProgressListenerImpl(0, 0, internal);
  }

  /** The same, on a port between minPort and maxPort. */
  public ProgressListener getProgressListener(int minPort, int maxPort, boolean internal)
    throws ProgressListenerException
  {
    return new ProgressListenerImpl(minPort, maxPort, internal);
  }

  /** A client that sends what is written to it to the listener at host:port. */
  public ProgressListener getProgressListenerClient(String host, int port)
  {
    return new ProgressListenerImpl(host, port, null);
  }

  public ProgressListener getProgressListenerClient(String host, int port, String uid)
  {
    return new ProgressListenerImpl(host, port, uid);
  }
}
