// Stand-in for the host cluster stack: the error of a verification call.
package oracle.cluster.verification;

public class VerificationException extends Exception
{
  public VerificationException(String msg)
  {
    super(msg);
  }
}
