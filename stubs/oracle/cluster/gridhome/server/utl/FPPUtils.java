// Stand-in for the host cluster stack: small server utilities (shell commands, random passwords, build label).
package oracle.cluster.gridhome.server.utl;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.concurrent.TimeUnit;

import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.trace.Trace;

public class FPPUtils
{
  private static final String PWD_CHARS =
    "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";

  private FPPUtils()
  {
  }

  /** The release this server was built for. */
  public static String getBuildLabel()
  {
    return new Version().toString();
  }

  /** A random 16-character password of letters and digits. */
  public static char[] getRandomPwd()
  {
    SecureRandom r = new SecureRandom();
    char[] pwd = new char[16];
    for (int i = 0; i < pwd.length; i++)
    {
      pwd[i] = PWD_CHARS.charAt(r.nextInt(PWD_CHARS.length()));
    }
    return pwd;
  }

  public static void runCmd(String cmd) throws IOException
  {
    runCmd(cmd, null);
  }

  public static void runCmd(String cmd, File dir) throws IOException
  {
    runCmd(cmd, dir, 0);
  }

  /** Runs cmd with /bin/sh in dir; fails on a non-zero exit or after timeoutSecs (0: no limit). */
  public static void runCmd(String cmd, File dir, int timeoutSecs) throws IOException
  {
    run(new ProcessBuilder("/bin/sh", "-c", cmd), cmd, dir, timeoutSecs);
  }

  /** Runs the program cmd[0] with the other items as its arguments, each as it is (no shell), as above. */
  public static void runCmd(String[] cmd, File dir, int timeoutSecs) throws IOException
  {
    run(new ProcessBuilder(cmd), String.join(" ", cmd), dir, timeoutSecs);
  }

  private static void run(ProcessBuilder pb, String cmd, File dir, int timeoutSecs) throws IOException
  {
    Trace.out("Running %s in %s", cmd, dir);
    Process p = pb.directory(dir).redirectErrorStream(true).start();
    try
    {
      boolean done = true;
      if (timeoutSecs > 0)
      {
        done = p.waitFor(timeoutSecs, TimeUnit.SECONDS);
      }
      else
      {
        p.waitFor();
      }
      if (!done)
      {
        p.destroyForcibly();
        throw new IOException("timed out after " + timeoutSecs + "s: " + cmd);
      }
    }
    catch (InterruptedException e)
    {
      p.destroyForcibly();
      Thread.currentThread().interrupt();
      throw new IOException("interrupted: " + cmd);
    }
    String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    if (p.exitValue() != 0)
    {
      throw new IOException("exit " + p.exitValue() + " of " + cmd + ": " + out.trim());
    }
  }
}
