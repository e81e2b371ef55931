// Stand-in for the host cluster stack: gives parallel runs of commands (a thread pool with a time limit).
package oracle.cluster.concurrency;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import oracle.cluster.resources.PrCfMsgID;
import oracle.cluster.util.CompositeOperationException;
import oracle.cluster.util.ConcurrencyException;
import oracle.cluster.util.ConcurrencyTimeoutException;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.command.Command;
import oracle.ops.mgmt.command.CommandResult;
import oracle.ops.mgmt.nativesystem.NativeResult;

public class ParallelCommandFactory
{
  private static int s_minWaitSecs;

  private ParallelCommandFactory()
  {
  }

  /** The least time (seconds) that a run waits, whatever its timeout. */
  public static void setMinWaitTime(int secs)
  {
    s_minWaitSecs = secs;
  }

  /**
   * The commands run together; keys[i] names commands[i] in the failures. timeout is in seconds
   * (0 or less: no limit).
   */
  public static ParallelCommand getParallelCommand(Command[] commands, int timeout, String[] keys, Version version)
  {
    return () -> run(commands, timeout, keys);
  }

  private static void run(Command[] commands, int timeout, String[] keys)
    throws ConcurrencyException, CompositeOperationException, ConcurrencyTimeoutException
  {
    ExecutorService pool = Executors.newFixedThreadPool(Math.max(1, commands.length));
    try
    {
      Future<?>[] futures = new Future<?>[commands.length];
      for (int i = 0; i < commands.length; i++)
      {
        Command c = commands[i];
        futures[i] = pool.submit(() -> Boolean.valueOf(c.execute()));
      }
      pool.shutdown();
      int wait = timeout <= 0 ? Integer.MAX_VALUE : Math.max(timeout, s_minWaitSecs);
      if (!pool.awaitTermination(wait, TimeUnit.SECONDS))
      {
        pool.shutdownNow();
        throw new ConcurrencyTimeoutException("commands did not finish in " + timeout + " seconds");
      }
      Map<Object, NativeResult> results = new LinkedHashMap<Object, NativeResult>();
      boolean failed = false;
      for (int i = 0; i < commands.length; i++)
      {
        Object key = keys != null && i < keys.length ? keys[i] : Integer.valueOf(i);
        Boolean ok;
        try
        {
          ok = (Boolean) futures[i].get();
        }
        catch (java.util.concurrent.ExecutionException e)
        {
          ok = Boolean.FALSE;
          CommandResult r = new CommandResult(false, new String[] { String.valueOf(e.getCause()) });
          r.setException(e.getCause() instanceof Exception ? (Exception) e.getCause() : e);
          results.put(key, r);
        }
        if (!results.containsKey(key))
        {
          CommandResult r = commands[i].getCommandResult();
          results.put(key, r != null ? r : new CommandResult(Boolean.TRUE.equals(ok), new String[0]));
        }
        failed |= !Boolean.TRUE.equals(ok);
      }
      if (failed)
      {
        throw new CompositeOperationException(PrCfMsgID.REMOTE_EXECUTION_ERROR, results, String.valueOf(keys == null
                                              ? "" : String.join(",", keys)), "one or more commands failed");
      }
    }
    catch (InterruptedException e)
    {
      pool.shutdownNow();
      Thread.currentThread().interrupt();
      throw new ConcurrencyException("interrupted");
    }
  }
}
