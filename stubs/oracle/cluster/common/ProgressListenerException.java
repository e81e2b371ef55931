// Stand-in for the host cluster stack: the exception ProgressListenerException.
package oracle.cluster.common;

public class ProgressListenerException extends CommonBaseException
{
  public ProgressListenerException(String msg)
  {
    super(msg);
  }
}
