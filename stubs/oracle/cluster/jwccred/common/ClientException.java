// Stand-in for the host cluster stack: a credential client failure.
package oracle.cluster.jwccred.common;

public class ClientException extends Exception
{
  public ClientException(String msg)
  {
    super(msg);
  }

  public ClientException(String msg, Throwable cause)
  {
    super(msg, cause);
  }

  public ClientException(Throwable cause)
  {
    super(cause);
  }
}
