package oracle.gridhome.impl.operation;

import java.util.Map;

import oracle.cluster.concurrency.ParallelCommand;
import oracle.cluster.concurrency.ParallelCommandFactory;
import oracle.cluster.util.CompositeOperationException;
import oracle.cluster.util.ConcurrencyException;
import oracle.cluster.util.ConcurrencyTimeoutException;
import oracle.gridhome.operation.ParallelJobScheduler;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.command.Command;
import oracle.ops.mgmt.command.CommandResult;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.trace.Trace;

/**
 * Runs a batch of commands at the same time and sorts their results by key: a command whose
 * result says success goes to the results map, any other to the errors map. Subclasses build the
 * commands (for example one job submission per member of a collection) and keep the operation's
 * parameters, repository and helpers through BaseOperationImpl.
 */
public class ParallelJobSchedulerImpl extends BaseOperationImpl implements ParallelJobScheduler
{
  ParallelJobSchedulerImpl(GHOperationCommonImpl ghOpCommImpl, MessageBundle msgBndl,
      String params, String args) throws OperationException
  {
    super(ghOpCommImpl, msgBndl, params, args);
  }

  /**
   * @param commands the commands; commands[i] is labelled hosts[i]
   * @param timeout time allowed to the whole batch, in seconds
   * @param hosts the key of each command, in the order of commands
   * @param results filled with the result of each command that succeeded, by key
   * @param errors filled with the result of each command that failed, by key
   */
  @Override
  public void parallelSchedule(Command[] commands, int timeout, String[] hosts,
      Map<String, CommandResult> results, Map<String, CommandResult> errors)
      throws ConcurrencyException, CompositeOperationException, ConcurrencyTimeoutException
  {
    if (commands == null || commands.length == 0)
    {
      Trace.out("no command to run");
      return;
    }
    Trace.out("running %d commands in parallel, timeout %d", commands.length, timeout);
    ParallelCommand threadExec =
        ParallelCommandFactory.getParallelCommand(commands, timeout, hosts, new Version());
    threadExec.submit();

    for (int i = 0; i < commands.length; i++)
    {
      String key = (hosts != null && i < hosts.length) ? hosts[i] : String.valueOf(i);
      CommandResult cr = (CommandResult) commands[i].getCommandResult();
      if (cr != null && cr.getStatus())
      {
        results.put(key, cr);
      }
      else
      {
        Trace.out("command %s failed", key);
        errors.put(key, cr);
      }
    }
  }
}
