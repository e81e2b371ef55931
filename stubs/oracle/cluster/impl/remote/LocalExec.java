// Stand-in for the host cluster stack: runs a command on this machine (every node) through ProcessBuilder and returns its real output and exit code.
package oracle.cluster.impl.remote;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import oracle.cluster.remote.NodeProgressListener;
import oracle.ops.mgmt.command.CommandResult;
import oracle.ops.mgmt.trace.Trace;

public final class LocalExec
{
  /** Exit code of a command that could not be started (as a shell reports it). */
  public static final int NOT_STARTED = 127;

  private LocalExec()
  {
  }

  /**
   * The command line of cmd and args. A cmd that names no file but holds blanks ("/bin/rm -f")
   * is split on the blanks; null arguments are left out. A line that holds shell syntax
   * (";", "|", "*") runs through /bin/sh, as the node's remote shell runs it.
   */
  public static List<String> commandLine(String cmd, String[] args)
  {
    List<String> line = new ArrayList<String>();
    if (cmd != null && !new File(cmd).exists() && cmd.trim().contains(" "))
    {
      line.addAll(Arrays.asList(cmd.trim().split("\\s+")));
    }
    else if (cmd != null)
    {
      line.add(cmd);
    }
    if (args != null)
    {
      for (String a : args)
      {
        if (a != null)
        {
          line.add(a);
        }
      }
    }
    if (String.join(" ", line).matches("(?s).*[;|*].*"))
    {
      return Arrays.asList("/bin/sh", "-c", String.join(" ", line));
    }
    return line;
  }

  /**
   * Runs the command line with the NAME=value entries of env added to this process' environment.
   * Output and error are merged; each line goes to listener (when not null) for node. A timeout
   * of 0 or less waits without limit (seconds otherwise).
   */
  public static CommandResult run(List<String> line, String[] env, String dir, String[] stdin,
                                  int timeoutSecs, NodeProgressListener listener, String node)
  {
    Trace.out("Running on %s: %s", node, String.join(" ", line));
    List<String> out = new ArrayList<String>();
    int exit;
    Exception failure = null;
    try
    {
      if (line.isEmpty())
      {
        throw new IOException("no command given");
      }
      ProcessBuilder pb = new ProcessBuilder(line);
      pb.redirectErrorStream(true);
      if (dir != null)
      {
        pb.directory(new File(dir));
      }
      addEnv(pb.environment(), env);
      Process p = pb.start();
      try (OutputStream in = p.getOutputStream())
      {
        if (stdin != null)
        {
          for (String s : stdin)
          {
            in.write(((s == null ? "" : s) + "\n").getBytes(StandardCharsets.UTF_8));
          }
        }
      }
      catch (IOException e)
      {
        // the command does not read its input
      }
      Thread reader = new Thread(() -> readLines(p, out, listener, node));
      reader.start();
      if (timeoutSecs > 0 && !p.waitFor(timeoutSecs, TimeUnit.SECONDS))
      {
        p.destroyForcibly();
        reader.join(2000);
        synchronized (out)
        {
          out.add("timed out after " + timeoutSecs + " seconds");
        }
        exit = -1;
      }
      else
      {
        exit = p.waitFor();
        reader.join();
      }
    }
    catch (IOException e)
    {
      exit = NOT_STARTED;
      failure = e;
      out.add(e.getMessage());
    }
    catch (InterruptedException e)
    {
      Thread.currentThread().interrupt();
      exit = -1;
      failure = e;
      out.add("interrupted");
    }
    String[] lines;
    synchronized (out)
    {
      lines = out.toArray(new String[0]);
    }
    CommandResult r = new CommandResult(exit == 0, lines);
    r.setOSErrCode(exit);
    r.setResultString(lines);
    if (exit != 0)
    {
      r.setOSString(lines.length > 0 ? String.join(System.lineSeparator(), lines)
                                     : "exit code " + exit);
      r.setException(failure);
    }
    Trace.out("Exit code %d on %s", exit, node);
    return r;
  }

  /** Adds the NAME=value entries of env to the map. */
  public static void addEnv(Map<String, String> map, String[] env)
  {
    if (env == null)
    {
      return;
    }
    for (String e : env)
    {
      int eq = e == null ? -1 : e.indexOf('=');
      if (eq > 0)
      {
        map.put(e.substring(0, eq).trim(), e.substring(eq + 1));
      }
    }
  }

  static void readLines(Process p, List<String> out, NodeProgressListener listener, String node)
  {
    try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream(), StandardCharsets.UTF_8)))
    {
      String l;
      while ((l = r.readLine()) != null)
      {
        synchronized (out)
        {
          out.add(l);
        }
        if (listener != null)
        {
          listener.write(node, l);
        }
      }
    }
    catch (IOException e)
    {
      // the process ended
    }
  }
}
