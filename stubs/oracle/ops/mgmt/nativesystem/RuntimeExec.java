// Stand-in for the host cluster stack: runs one command on this machine (every node) and keeps its output, errors and exit code.
package oracle.ops.mgmt.nativesystem;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import oracle.ops.mgmt.trace.Trace;

public class RuntimeExec
{
  private final String[] m_cmd;
  private final String[] m_env;
  private final String m_dir;
  private String[] m_output = new String[0];
  private String[] m_error = new String[0];
  private int m_exitValue = -1;

  /**
   * @param cmd the command and its arguments
   * @param env NAME=value entries added to the environment, or null
   * @param dir the working folder, or null
   */
  public RuntimeExec(String[] cmd, String[] env, String dir)
  {
    m_cmd = cmd;
    m_env = env;
    m_dir = dir;
  }

  /** The same command for a node: every node is this machine. */
  public RuntimeExec(String node, String[] cmd, String[] env, String dir)
  {
    this(cmd, env, dir);
  }

  /** Runs the command and waits for it; returns its exit code (-1 when it could not start). */
  public int runCommand()
  {
    File out = null;
    File err = null;
    try
    {
      out = File.createTempFile("rexec", ".out");
      err = File.createTempFile("rexec", ".err");
      ProcessBuilder pb = new ProcessBuilder(m_cmd);
      if (m_dir != null)
      {
        pb.directory(new File(m_dir));
      }
      if (m_env != null)
      {
        Map<String, String> env = pb.environment();
        for (String e : m_env)
        {
          int eq = e == null ? -1 : e.indexOf('=');
          if (eq > 0)
          {
            env.put(e.substring(0, eq), e.substring(eq + 1));
          }
        }
      }
      pb.redirectInput(ProcessBuilder.Redirect.from(new File("/dev/null")));
      pb.redirectOutput(out);
      pb.redirectError(err);
      Trace.out("Running %s", String.join(" ", m_cmd));
      m_exitValue = pb.start().waitFor();
      m_output = lines(out);
      m_error = lines(err);
    }
    catch (IOException e)
    {
      m_exitValue = -1;
      m_error = new String[] { e.getMessage() };
    }
    catch (InterruptedException e)
    {
      Thread.currentThread().interrupt();
      m_exitValue = -1;
      m_error = new String[] { "interrupted" };
    }
    finally
    {
      if (out != null)
      {
        out.delete();
      }
      if (err != null)
      {
        err.delete();
      }
    }
    Trace.out("Exit code %d", m_exitValue);
    return m_exitValue;
  }

  private static String[] lines(File f) throws IOException
  {
    String s = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
    return s.isEmpty() ? new String[0] : s.split("\\R");
  }

  public String[] getOutput()
  {
    return m_output;
  }

  public String[] getError()
  {
    return m_error;
  }

  public String getErrorString()
  {
    return String.join(System.lineSeparator(), m_error);
  }

  public int getExitValue()
  {
    return m_exitValue;
  }
}
