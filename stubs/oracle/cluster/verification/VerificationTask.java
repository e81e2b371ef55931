// Stand-in for the host cluster stack: one check, run on this machine for each node when verified.
package oracle.cluster.verification;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

public class VerificationTask
{
  private final String m_name;
  private final String m_description;
  private final SeverityType m_severity;
  private final String[] m_nodes;
  private final Function<String, String> m_check;

  /** check gives, for a node, null when it passes and the error text when it fails. */
  public VerificationTask(String name, String description, SeverityType severity, String[] nodes,
                          Function<String, String> check)
  {
    m_name = name;
    m_description = description;
    m_severity = severity;
    m_nodes = nodes;
    m_check = check;
  }

  public String getElementName()
  {
    return m_name;
  }

  public String getDescription()
  {
    return m_description;
  }

  public SeverityType getSeverity()
  {
    return m_severity;
  }

  public boolean hasSubtasks()
  {
    return false;
  }

  public List<VerificationTask> getSubtasks() throws SubtasksUnavailableException
  {
    throw new SubtasksUnavailableException("task " + m_name + " has no subtasks");
  }

  public VerificationResultSet verify() throws SubtasksNotCompleteException, VerificationException
  {
    VerificationResultSet set = new VerificationResultSet();
    for (String node : m_nodes)
    {
      List<VerificationError> errors = new ArrayList<VerificationError>();
      String err = m_check.apply(node);
      if (err != null)
      {
        errors.add(new VerificationError(err));
      }
      set.add(node, new VerificationResult(null, errors));
    }
    return set;
  }
}
