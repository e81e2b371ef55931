// Stand-in for the host cluster stack: a credential store failure.
package oracle.cluster.credentials;

public class CredentialsException extends Exception
{
  public CredentialsException(String msg)
  {
    super(msg);
  }

  public CredentialsException(String msg, Throwable cause)
  {
    super(msg, cause);
  }

  public CredentialsException(Throwable cause)
  {
    super(cause);
  }
}
