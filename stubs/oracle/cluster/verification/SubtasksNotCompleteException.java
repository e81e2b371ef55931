// Stand-in for the host cluster stack: a verification task whose subtasks have not all run.
package oracle.cluster.verification;

public class SubtasksNotCompleteException extends Exception
{
  public SubtasksNotCompleteException(String msg)
  {
    super(msg);
  }
}
