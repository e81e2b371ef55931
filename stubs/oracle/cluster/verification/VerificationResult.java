// Stand-in for the host cluster stack: the result of a verification on one node: a value or errors.
package oracle.cluster.verification;

import java.util.List;

public class VerificationResult
{
  private final String m_value;
  private final List<VerificationError> m_errors;

  public VerificationResult(String value, List<VerificationError> errors)
  {
    m_value = value;
    m_errors = errors;
  }

  public boolean hasResultValues()
  {
    return m_value != null;
  }

  public String getActualValue() throws ResultValuesUnavailableException
  {
    if (m_value == null)
    {
      throw new ResultValuesUnavailableException("the verification gave no value");
    }
    return m_value;
  }

  public List<VerificationError> getErrors()
  {
    return m_errors;
  }
}
