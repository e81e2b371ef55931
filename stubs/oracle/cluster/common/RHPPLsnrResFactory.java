// Stand-in for the host cluster stack: gives the progress relay resource, which this machine does not run.
package oracle.cluster.common;

import oracle.cluster.util.NotExistsException;

public class RHPPLsnrResFactory
{
  private static final RHPPLsnrResFactory s_instance = new RHPPLsnrResFactory();

  public static RHPPLsnrResFactory getInstance() throws ProgressListenerException
  {
    return s_instance;
  }

  /** A relay that says it is not supported, so callers keep their own listener. */
  public RHPPLsnrRes getRHPPLsnrRes() throws NotExistsException, ProgressListenerException
  {
    return new RHPPLsnrRes()
    {
      public boolean isRHPPLsnrSupported()
      {
        return false;
      }

      public void registerProgressListener(String uid, String listenerInfo) throws ProgressListenerException
      {
        throw new ProgressListenerException("No progress listener relay on this machine");
      }

      public void unRegisterProgressListener(String uid) throws ProgressListenerException
      {
        throw new ProgressListenerException("No progress listener relay on this machine");
      }

      public String getHost() throws ProgressListenerException
      {
        throw new ProgressListenerException("No progress listener relay on this machine");
      }

      public int getPort() throws ProgressListenerException
      {
        throw new ProgressListenerException("No progress listener relay on this machine");
      }
    };
  }
}
