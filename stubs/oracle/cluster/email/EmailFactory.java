// Stand-in for the host cluster stack: gives mail senders that talk SMTP to a mail server over a socket.
package oracle.cluster.email;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import oracle.cluster.util.NotExistsException;

public class EmailFactory
{
  private static EmailFactory s_instance;

  private EmailFactory()
  {
  }

  public static synchronized EmailFactory getInstance()
  {
    if (s_instance == null)
    {
      s_instance = new EmailFactory();
    }
    return s_instance;
  }

  /** A sender whose From is <name><domain> (e.g. GRIDHOME@NOTIFICATION) through host:port. */
  public Email getEmail(String name, String domain, String host, int port)
    throws EmailException, NotExistsException
  {
    if (host == null || host.trim().isEmpty())
    {
      throw new NotExistsException("no mail server is registered");
    }
    final String from = name + domain;
    return (subject, message, to) -> send(host, port, from, subject, message, to);
  }

  private static String reply(BufferedReader in, String expect) throws IOException, EmailException
  {
    String line;
    String last = null;
    while ((line = in.readLine()) != null)
    {
      last = line;
      if (line.length() < 4 || line.charAt(3) != '-')
      {
        break;
      }
    }
    if (last == null || !last.startsWith(expect))
    {
      throw new EmailException("mail server answered: " + last);
    }
    return last;
  }

  private static void send(String host, int port, String from, String subject, String message, String[] to)
    throws EmailException
  {
    try (Socket s = new Socket(host, port))
    {
      s.setSoTimeout(60000);
      BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
      OutputStream out = s.getOutputStream();
      reply(in, "220");
      cmd(out, in, "HELO " + InetAddress.getLocalHost().getHostName(), "250");
      cmd(out, in, "MAIL FROM:<" + from + ">", "250");
      for (String t : to)
      {
        cmd(out, in, "RCPT TO:<" + t.trim() + ">", "25");
      }
      cmd(out, in, "DATA", "354");
      StringBuilder sb = new StringBuilder();
      sb.append("From: ").append(from).append("\r\n");
      sb.append("To: ").append(String.join(", ", to)).append("\r\n");
      sb.append("Subject: ").append(subject).append("\r\n\r\n");
      for (String l : (message == null ? "" : message).split("\\R"))
      {
        sb.append(l.startsWith(".") ? "." + l : l).append("\r\n");
      }
      sb.append(".");
      cmd(out, in, sb.toString(), "250");
      cmd(out, in, "QUIT", "221");
    }
    catch (IOException e)
    {
      throw new EmailException("cannot send mail through " + host + ":" + port + ": " + e.getMessage(), e);
    }
  }

  private static void cmd(OutputStream out, BufferedReader in, String line, String expect)
    throws IOException, EmailException
  {
    out.write((line + "\r\n").getBytes(StandardCharsets.UTF_8));
    out.flush();
    reply(in, expect);
  }
}
