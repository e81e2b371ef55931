// Stand-in for the host cluster stack: the error of a resource registry call.
package oracle.cluster.crs;

public class CRSException extends Exception
{
  public CRSException(String msg)
  {
    super(msg);
  }

  public CRSException(String msg, Throwable cause)
  {
    super(msg, cause);
  }
}
