// Stand-in for the host cluster stack: a progress listener on a loopback socket (writing to a file or keeping messages), or a client of one.
package oracle.cluster.impl.common;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Writer;
import java.io.OutputStreamWriter;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import oracle.cluster.common.ProgressListener;
import oracle.cluster.common.ProgressListenerException;
import oracle.cluster.impl.util.StubHome;
import oracle.ops.mgmt.trace.Trace;

public class ProgressListenerImpl implements ProgressListener
{
  private final File m_file;
  private final boolean m_client;
  private final StringBuilder m_buffer = new StringBuilder();
  private String m_uid;
  private String m_host;
  private int m_port;
  private int m_minPort;
  private int m_maxPort;
  private ServerSocket m_server;

  /** A listener that appends every message to file. */
  public ProgressListenerImpl(File file) throws ProgressListenerException
  {
    if (file == null)
    {
      throw new ProgressListenerException("No output file for the progress listener");
    }
    m_file = file;
    m_client = false;
    m_uid = UUID.randomUUID().toString();
    File dir = file.getAbsoluteFile().getParentFile();
    if (dir != null)
    {
      dir.mkdirs();
    }
  }

  /** A client of the listener at "host:port". */
  public ProgressListenerImpl(String hostPort) throws ProgressListenerException
  {
    int colon = hostPort == null ? -1 : hostPort.lastIndexOf(':');
    try
    {
      m_port = Integer.parseInt(hostPort.substring(colon + 1).trim());
    }
    catch (RuntimeException e)
    {
      throw new ProgressListenerException("Invalid progress listener address: " + hostPort);
    }
    m_host = colon > 0 ? hostPort.substring(0, colon) : InetAddress.getLoopbackAddress().getHostAddress();
    m_file = null;
    m_client = true;
    m_uid = null;
  }

  /** A client of the listener at host:port. */
  public ProgressListenerImpl(String host, int port, String uid)
  {
    m_host = host;
    m_port = port;
    m_uid = uid;
    m_file = null;
    m_client = true;
  }

  /** A listener on a port in [minPort, maxPort] (0: any) that keeps messages for getMsgString. */
  public ProgressListenerImpl(int minPort, int maxPort, boolean keep)
  {
    m_minPort = minPort;
    m_maxPort = maxPort;
    m_file = null;
    m_client = false;
    m_uid = UUID.randomUUID().toString();
  }

  public synchronized void start() throws ProgressListenerException
  {
    if (m_client)
    {
      return;
    }
    if (m_server != null)
    {
      throw new IllegalThreadStateException("Progress listener already started");
    }
    InetAddress lo = InetAddress.getLoopbackAddress();
    int from = m_minPort > 0 ? m_minPort : 0;
    int to = m_maxPort >= from ? m_maxPort : from;
    for (int port = from; port <= to && m_server == null; port++)
    {
      try
      {
        ServerSocket s = new ServerSocket();
        s.bind(new InetSocketAddress(lo, port));
        m_server = s;
      }
      catch (IOException e)
      {
        Trace.out("Port %d not available: %s", port, e.getMessage());
      }
    }
    if (m_server == null)
    {
      throw new ProgressListenerException("No free port for the progress listener between " + from + " and " + to);
    }
    m_host = lo.getHostAddress();
    m_port = m_server.getLocalPort();
    final ServerSocket server = m_server;
    Thread t = new Thread(() -> accept(server), "plsnr-" + m_port);
    t.setDaemon(true);
    t.start();
    Trace.out("Progress listener on %s:%d", m_host, m_port);
  }

  private void accept(ServerSocket server)
  {
    while (!server.isClosed())
    {
      try
      {
        final Socket s = server.accept();
        Thread t = new Thread(() -> read(s), "plsnr-conn");
        t.setDaemon(true);
        t.start();
      }
      catch (IOException e)
      {
        return;
      }
    }
  }

  private void read(Socket s)
  {
    try (Socket sock = s;
         BufferedReader r = new BufferedReader(new InputStreamReader(sock.getInputStream(), StandardCharsets.UTF_8)))
    {
      String line;
      while ((line = r.readLine()) != null)
      {
        deliver(line);
      }
    }
    catch (IOException e)
    {
      Trace.out("Progress listener connection: %s", e.getMessage());
    }
  }

  private void deliver(String msg)
  {
    if (m_file != null)
    {
      synchronized (this)
      {
        try (Writer w = new OutputStreamWriter(new FileOutputStream(m_file, true), StandardCharsets.UTF_8))
        {
          w.write(msg);
          w.write(System.lineSeparator());
        }
        catch (IOException e)
        {
          Trace.out("Cannot write to %s: %s", m_file, e.getMessage());
        }
      }
      return;
    }
    synchronized (m_buffer)
    {
      m_buffer.append(m_buffer.length() == 0 ? "" : System.lineSeparator()).append(msg);
      m_buffer.notifyAll();
    }
  }

  public void write(String msg)
  {
    if (msg == null)
    {
      return;
    }
    if (!m_client)
    {
      deliver(msg);
      return;
    }
    try (Socket s = new Socket(m_host, m_port); OutputStream out = s.getOutputStream())
    {
      out.write((msg + "\n").getBytes(StandardCharsets.UTF_8));
    }
    catch (IOException e)
    {
      Trace.out("Cannot send to progress listener %s:%d: %s", m_host, m_port, e.getMessage());
    }
  }

  public void write(String msg, boolean displayHost)
  {
    write(displayHost && msg != null ? StubHome.hostName() + ": " + msg : msg);
  }

  /** Waits up to a tenth of a second for messages, then returns and clears them. */
  public String getMsgString()
  {
    synchronized (m_buffer)
    {
      if (m_buffer.length() == 0)
      {
        try
        {
          m_buffer.wait(100);
        }
        catch (InterruptedException e)
        {
          Thread.currentThread().interrupt();
        }
      }
      String s = m_buffer.toString();
      m_buffer.setLength(0);
      return s;
    }
  }

  public synchronized void close()
  {
    if (m_server != null)
    {
      try
      {
        m_server.close();
      }
      catch (IOException e)
      {
        // already closed
      }
    }
  }

  public String getListenerHost()
  {
    return m_host;
  }

  public int getListenerPort()
  {
    return m_port;
  }

  public String getListenerOpUID()
  {
    return m_uid;
  }

  public void setListenerOpUID(String uid)
  {
    m_uid = uid;
  }

  @Override
  public String toString()
  {
    return "ProgressListener[" + (m_client ? "client of " : "") + m_host + ":" + m_port + "]";
  }
}
