// Stand-in for the host cluster stack: runs a command for nodes through ProcessBuilder on this machine (every node) and returns its real output and exit code.
package oracle.cluster.impl.remote;

import java.io.File;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import oracle.cluster.common.InvalidArgsException;
import oracle.cluster.common.ProgressListener;
import oracle.cluster.remote.ExecCommand;
import oracle.cluster.remote.ExecException;
import oracle.cluster.remote.ExecRunTime;
import oracle.cluster.remote.NodeProgressListener;
import oracle.cluster.resources.PrCcMsgID;
import oracle.cluster.resources.PrCrMsgID;
import oracle.cluster.util.CompositeOperationException;
import oracle.ops.mgmt.command.CommandResult;
import oracle.ops.mgmt.nativesystem.NativeResult;
import oracle.ops.mgmt.trace.Trace;

/**
 * The command runs once, here, and its result is given for every node named. A cmd that is not a
 * file and holds blanks ("perl -v") is split into words. A non-zero exit code, or a timeout,
 * fails with CompositeOperationException holding the result of each node.
 */
public class ExecCommandImpl implements ExecCommand
{
  /** Default timeout in seconds when the caller gives none. */
  private static final int DEFAULT_TIMEOUT = 3600;

  public Map<String, CommandResult> runCmd(String cmd, String[] args, String[] nodes)
    throws InvalidArgsException, CompositeOperationException
  {
    return run(cmd, args, null, nodes, DEFAULT_TIMEOUT, null, null);
  }

  public Map<String, CommandResult> runCmd(String cmd, String[] args, String[] env, String[] nodes)
    throws InvalidArgsException, CompositeOperationException
  {
    return run(cmd, args, env, nodes, DEFAULT_TIMEOUT, null, null);
  }

  public Map<String, CommandResult> runCmd(String cmd, String[] args, String[] env, String[] nodes, int timeout)
    throws InvalidArgsException, CompositeOperationException
  {
    return run(cmd, args, env, nodes, timeout, null, null);
  }

  public Map<String, CommandResult> runCmd(String cmd, String[] args, String[] env, String[] nodes,
                                           ProgressListener listener)
    throws InvalidArgsException, CompositeOperationException
  {
    return run(cmd, args, env, nodes, DEFAULT_TIMEOUT, null,
               listener == null ? null : (node, msg) -> listener.write(msg));
  }

  public ExecRunTime runCommandNoWait(String cmd, String[] args, String[] env) throws ExecException
  {
    try
    {
      return new ExecRunTime(builder(cmd, args, env).start());
    }
    catch (IOException | InvalidArgsException e)
    {
      throw new ExecException(PrCrMsgID.EXECUTION_FAILED_EXCEPTION, e, cmd);
    }
  }

  /** The process builder of cmd with args, the NAME=value entries of env added to the environment. */
  static ProcessBuilder builder(String cmd, String[] args, String[] env) throws InvalidArgsException
  {
    if (cmd == null || cmd.trim().isEmpty())
    {
      throw new InvalidArgsException(PrCcMsgID.INVALID_NULL_PARAM, "cmd");
    }
    ProcessBuilder pb = new ProcessBuilder(LocalExec.commandLine(cmd, args));
    LocalExec.addEnv(pb.environment(), env);
    return pb;
  }

  /**
   * Runs the command here and gives its result for each node; stdin lines are written to its
   * input, each output line goes to the listener.
   */
  public static Map<String, CommandResult> run(String cmd, String[] args, String[] env, String[] nodes, int timeout,
                                               String[] stdin, NodeProgressListener listener)
    throws InvalidArgsException, CompositeOperationException
  {
    if (nodes == null || nodes.length == 0)
    {
      throw new InvalidArgsException(PrCcMsgID.INVALID_NULL_PARAM, "nodes");
    }
    ProcessBuilder pb = builder(cmd, args, env);
    String node = nodes[0];
    List<String> out = new ArrayList<>();
    List<String> err = new ArrayList<>();
    int rc;
    boolean timedOut = false;
    File errFile = null;
    try
    {
      errFile = File.createTempFile("exec", ".err");
      pb.redirectError(errFile);
      Trace.out("Running on %s: %s", Arrays.toString(nodes), String.join(" ", pb.command()));
      Process p = pb.start();
      try (Writer w = new OutputStreamWriter(p.getOutputStream(), StandardCharsets.UTF_8))
      {
        if (stdin != null)
        {
          for (String s : stdin)
          {
            w.write(s == null ? "" : s);
            w.write('\n');
          }
        }
      }
      catch (IOException e)
      {
        // the command does not read its input
      }
      Thread reader = new Thread(() -> LocalExec.readLines(p, out, listener, node));
      reader.start();
      if (!p.waitFor(timeout > 0 ? timeout : DEFAULT_TIMEOUT, TimeUnit.SECONDS))
      {
        timedOut = true;
        p.destroyForcibly().waitFor();
      }
      reader.join();
      rc = p.exitValue();
      err.addAll(Files.readAllLines(errFile.toPath(), StandardCharsets.UTF_8));
    }
    catch (IOException e)
    {
      rc = -1;
      err.add(e.getMessage());
    }
    catch (InterruptedException e)
    {
      Thread.currentThread().interrupt();
      rc = -1;
      err.add(e.toString());
    }
    finally
    {
      if (errFile != null)
      {
        errFile.delete();
      }
    }
    boolean ok = rc == 0 && !timedOut;
    List<String> all = new ArrayList<>(out);
    if (!ok)
    {
      all.addAll(err);
    }
    Map<String, CommandResult> results = new LinkedHashMap<>();
    for (String n : nodes)
    {
      CommandResult r = new CommandResult(ok, all.toArray(new String[0]));
      r.setOSErrCode(rc);
      if (!err.isEmpty())
      {
        r.setOSString(String.join(System.lineSeparator(), err));
      }
      results.put(n, r);
    }
    if (!ok)
    {
      Map<Object, NativeResult> failed = new LinkedHashMap<>(results);
      throw new CompositeOperationException(timedOut ? PrCrMsgID.EXECUTION_TIMEDOUT_EXCEPTION
                                            : PrCrMsgID.EXECUTION_FAILED_EXCEPTION, failed, cmd);
    }
    return results;
  }
}
