// Stand-in for the host cluster stack: a credential store failure.
package oracle.cluster.jwccred.common;

public class StoreException extends Exception
{
  public StoreException(String msg)
  {
    super(msg);
  }

  public StoreException(String msg, Throwable cause)
  {
    super(msg, cause);
  }

  public StoreException(Throwable cause)
  {
    super(cause);
  }
}
