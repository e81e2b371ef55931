// Stand-in for the host cluster stack: the result of a fixup on several nodes.
package oracle.cluster.verification;

import java.util.List;

public class FixupResultSet
{
  private final List<VerificationError> m_errors;

  public FixupResultSet(List<VerificationError> errors)
  {
    m_errors = errors;
  }

  public FixupOverallStatus getFixupOverallStatus()
  {
    return m_errors.isEmpty() ? FixupOverallStatus.SUCCESSFUL : FixupOverallStatus.FAILED;
  }

  public List<VerificationError> getErrors()
  {
    return m_errors;
  }
}
