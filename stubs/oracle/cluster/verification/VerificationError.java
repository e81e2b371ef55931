// Stand-in for the host cluster stack: one finding of a verification.
package oracle.cluster.verification;

public class VerificationError
{
  private final String m_message;

  public VerificationError(String message)
  {
    m_message = message;
  }

  public String getErrorMessage()
  {
    return m_message;
  }
}
