// Stand-in for the host cluster stack: one unit of work that a parallel runner executes, with its result.
package oracle.ops.mgmt.command;

public abstract class Command
{
  protected CommandResult commandResult;
  protected String m_node;

  /** Runs the work; true when it succeeded. */
  public abstract boolean execute();

  public CommandResult getCommandResult()
  {
    return commandResult;
  }

  public String getNode()
  {
    return m_node;
  }
}
