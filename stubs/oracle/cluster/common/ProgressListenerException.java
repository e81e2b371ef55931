// Stand-in for the host cluster stack: the failure of a progress listener.
package oracle.cluster.common;

public class ProgressListenerException extends SoftwareModuleException
{
  public ProgressListenerException(String msg)
  {
    super(msg);
  }
}
