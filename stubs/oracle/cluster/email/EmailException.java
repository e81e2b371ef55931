// Stand-in for the host cluster stack: a failure to send an email.
package oracle.cluster.email;

public class EmailException extends Exception
{
  public EmailException(String msg)
  {
    super(msg);
  }

  public EmailException(String msg, Throwable cause)
  {
    super(msg, cause);
  }

  public EmailException(Throwable cause)
  {
    super(cause);
  }
}
