// Stand-in for the host cluster stack: ssh tunnels through a bastion host (ssh -L, run through ProcessBuilder).
package oracle.cluster.cmdtools;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.cluster.remote.ExecException;
import oracle.ops.mgmt.trace.Trace;

public class SSHCmdUtil
{
  private static SSHCmdUtil s_instance;

  private final Map<String, Process> m_tunnels = new HashMap<String, Process>();

  /** The local end of a tunnel. */
  public static class BastionContext
  {
    private final String m_host;
    private final int m_port;

    public BastionContext(String host, int port)
    {
      m_host = host;
      m_port = port;
    }

    public String getHost()
    {
      return m_host;
    }

    public int getPort()
    {
      return m_port;
    }
  }

  public static synchronized SSHCmdUtil getInstance()
  {
    if (s_instance == null)
    {
      s_instance = new SSHCmdUtil();
    }
    return s_instance;
  }

  /**
   * Opens a tunnel from a free local port to targetHost:targetPort through the bastion (user at
   * bastionHost:bastionPort with the key file), kept under id.
   */
  public synchronized BastionContext setupConnectivityViaBastion(String targetHost, String targetPort, String bastionHost,
                                                                 Integer bastionPort, String identityFile, String user,
                                                                 String id)
    throws ExecException
  {
    removeConnectivity(id);
    int local;
    try (ServerSocket s = new ServerSocket(0))
    {
      local = s.getLocalPort();
    }
    catch (IOException e)
    {
      throw new ExecException(e);
    }
    List<String> cmd = new ArrayList<String>();
    cmd.add("ssh");
    cmd.add("-N");
    cmd.add("-o");
    cmd.add("StrictHostKeyChecking=no");
    cmd.add("-o");
    cmd.add("ExitOnForwardFailure=yes");
    if (identityFile != null)
    {
      cmd.add("-i");
      cmd.add(identityFile);
    }
    if (bastionPort != null)
    {
      cmd.add("-p");
      cmd.add(bastionPort.toString());
    }
    cmd.add("-L");
    cmd.add(local + ":" + targetHost + ":" + targetPort);
    cmd.add(user == null ? bastionHost : user + "@" + bastionHost);
    try
    {
      Trace.out("Starting %s", String.join(" ", cmd));
      Process p = new ProcessBuilder(cmd).redirectErrorStream(true)
                                         .redirectOutput(new File("/dev/null")).start();
      for (int i = 0; i < 100 && p.isAlive(); i++)
      {
        try (Socket s = new Socket("localhost", local))
        {
          m_tunnels.put(id, p);
          return new BastionContext("localhost", local);
        }
        catch (IOException e)
        {
          Thread.sleep(100);
        }
      }
      p.destroy();
      throw new ExecException("ssh tunnel through " + bastionHost + " to " + targetHost + ":" + targetPort
                              + " did not open");
    }
    catch (IOException e)
    {
      throw new ExecException(e);
    }
    catch (InterruptedException e)
    {
      Thread.currentThread().interrupt();
      throw new ExecException(e);
    }
  }

  /** Closes the tunnel kept under id. */
  public synchronized void removeConnectivity(String id)
  {
    Process p = m_tunnels.remove(id);
    if (p != null)
    {
      p.destroy();
    }
  }
}
