// Stand-in for the host cluster stack: auth plugin failure.
package oracle.cluster.remote;

public class RhpAuthPluginException extends Exception
{
  public RhpAuthPluginException(String msg)
  {
    super(msg);
  }

  public RhpAuthPluginException(String msg, Throwable cause)
  {
    super(msg, cause);
  }

  public RhpAuthPluginException(Throwable cause)
  {
    super(cause);
  }
}
