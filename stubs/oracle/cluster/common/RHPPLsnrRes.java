// Stand-in for the host cluster stack: the cluster resource that relays progress listeners (absent on this machine).
package oracle.cluster.common;

public interface RHPPLsnrRes
{
  boolean isRHPPLsnrSupported() throws ProgressListenerException;

  void registerProgressListener(String uid, String listenerInfo) throws ProgressListenerException;

  void unRegisterProgressListener(String uid) throws ProgressListenerException;

  String getHost() throws ProgressListenerException;

  int getPort() throws ProgressListenerException;
}
