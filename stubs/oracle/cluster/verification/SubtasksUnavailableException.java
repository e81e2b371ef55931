// Stand-in for the host cluster stack: a verification task that has no subtasks.
package oracle.cluster.verification;

public class SubtasksUnavailableException extends Exception
{
  public SubtasksUnavailableException(String msg)
  {
    super(msg);
  }
}
