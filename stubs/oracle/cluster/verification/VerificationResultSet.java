// Stand-in for the host cluster stack: the results of a verification on several nodes.
package oracle.cluster.verification;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class VerificationResultSet
{
  private final Map<String, VerificationResult> m_nodeResults = new LinkedHashMap<String, VerificationResult>();

  public void add(String node, VerificationResult result)
  {
    m_nodeResults.put(node, result);
  }

  public OverallStatus getOverallStatus()
  {
    return getFailedNodes().isEmpty() ? OverallStatus.SUCCESSFUL : OverallStatus.FAILED;
  }

  /** The nodes whose result has errors. */
  public List<String> getFailedNodes()
  {
    List<String> failed = new ArrayList<String>();
    for (Map.Entry<String, VerificationResult> e : m_nodeResults.entrySet())
    {
      if (!e.getValue().getErrors().isEmpty())
      {
        failed.add(e.getKey());
      }
    }
    return failed;
  }

  public VerificationResult getNodeResult(String node) throws NodeResultsUnavailableException
  {
    VerificationResult r = m_nodeResults.get(node);
    if (r == null)
    {
      throw new NodeResultsUnavailableException("no verification result for node " + node);
    }
    return r;
  }

  /** The errors that belong to no single node; the node errors are in the node results. */
  public List<VerificationError> getErrors()
  {
    return new ArrayList<VerificationError>();
  }
}
