// Stand-in for the host cluster stack: a listener that receives or serves one file over a socket (the peer writes a file name line then the bytes, or "GET" to be sent the file; "GET <token>" to a listener with tokens, which share one socket, is sent the file of that token).
package oracle.cluster.remote;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import oracle.ops.mgmt.trace.Trace;

public class CopyListener implements Runnable
{
  private static final String GET = "GET";
  /** The files of the listeners with a token: listeners in server mode share one socket. */
  private static final Map<String, String> s_served = new ConcurrentHashMap<String, String>();

  private final ServerSocket m_socket;
  private final String m_path;
  private final String m_token;

  /** path is the file to write, or a folder that receives the file under the name sent. */
  public CopyListener(ServerSocket socket, String path, String token)
  {
    m_socket = socket;
    m_path = path;
    m_token = token;
    if (token != null)
    {
      s_served.put(token, path);
    }
  }

  public String getHostName() throws CopyListenerException
  {
    try
    {
      return InetAddress.getLocalHost().getHostName();
    }
    catch (IOException e)
    {
      throw new CopyListenerException(e);
    }
  }

  public int getPort() throws CopyListenerException
  {
    return m_socket.getLocalPort();
  }

  /** Accepts one sender and stores what it sends. */
  public void run()
  {
    try (Socket s = m_socket.accept(); InputStream in = new BufferedInputStream(s.getInputStream()))
    {
      ByteArrayOutputStream name = new ByteArrayOutputStream();
      int c;
      while ((c = in.read()) != -1 && c != '\n')
      {
        name.write(c);
      }
      File target = new File(m_path);
      String sent = new String(name.toByteArray(), StandardCharsets.UTF_8).trim();
      if (sent.startsWith(GET + " "))
      {
        target = new File(s_served.remove(sent.substring(GET.length() + 1)));
      }
      if (sent.startsWith(GET))
      {
        Files.copy(target.toPath(), s.getOutputStream());
        s.shutdownOutput();
        Trace.out("Sent %s", target);
        return;
      }
      if (target.isDirectory() && !sent.isEmpty())
      {
        target = new File(target, new File(sent).getName());
      }
      if (target.getParentFile() != null)
      {
        target.getParentFile().mkdirs();
      }
      Files.copy(in, target.toPath(), StandardCopyOption.REPLACE_EXISTING);
      Trace.out("Received %s into %s", sent, target);
    }
    catch (IOException e)
    {
      Trace.out("Copy listener on port %d failed: %s", m_socket.getLocalPort(), e.getMessage());
    }
  }

  /** Fetches the file that a listener at host:port serves (for token, when not null) into dest. */
  public static void fetch(String host, int port, String dest, String token) throws IOException
  {
    try (Socket s = new Socket(host, port))
    {
      s.getOutputStream().write((GET + (token == null ? "" : " " + token) + "\n").getBytes(StandardCharsets.UTF_8));
      s.getOutputStream().flush();
      File d = new File(dest);
      if (d.getParentFile() != null)
      {
        d.getParentFile().mkdirs();
      }
      Files.copy(s.getInputStream(), d.toPath(), StandardCopyOption.REPLACE_EXISTING);
    }
  }

  /** Sends the file at src to a listener at host:port (what the sending side does). */
  public static void send(String host, int port, String src) throws IOException
  {
    try (Socket s = new Socket(host, port))
    {
      s.getOutputStream().write((new File(src).getName() + "\n").getBytes(StandardCharsets.UTF_8));
      Files.copy(new File(src).toPath(), s.getOutputStream());
      s.shutdownOutput();
    }
  }
}
