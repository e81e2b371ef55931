// Stand-in for the update advisor web service that the patch-plan jobs call: registration, software
// status requests and their plans over HTTP, and the recommended image zips over HTTPS, on loopback.
// Started with one folder: its advisor.properties names the ports (port, tlsport), the key store
// advisor.p12 and its password (storepass), the folder of image zips <type>_<version>.zip (images)
// and the accounts (user.<name>=<password>); registrations.properties and requests/ keep what it receives.
package advisor;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.util.HexFormat;
import java.util.Properties;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class UpdateAdvisorService
{
  private final File m_dir;
  private final Properties m_settings = new Properties();
  private final Properties m_registrations = new Properties();
  private final File m_images;
  private final String m_tlsPort;
  private HttpServer m_http;
  private HttpsServer m_https;

  public static void main(String[] args) throws Exception
  {
    new UpdateAdvisorService(new File(args[0])).start();
  }

  public UpdateAdvisorService(File dir) throws Exception
  {
    m_dir = dir;
    try (FileInputStream in = new FileInputStream(new File(dir, "advisor.properties")))
    {
      m_settings.load(in);
    }
    File regs = new File(dir, "registrations.properties");
    if (regs.exists())
    {
      try (FileInputStream in = new FileInputStream(regs))
      {
        m_registrations.load(in);
      }
    }
    m_images = new File(dir, m_settings.getProperty("images", "images"));
    m_tlsPort = m_settings.getProperty("tlsport");
    new File(dir, "requests").mkdirs();
  }

  public void start() throws Exception
  {
    InetAddress lo = InetAddress.getLoopbackAddress();
    m_http = HttpServer.create(new InetSocketAddress(lo, Integer.parseInt(m_settings.getProperty("port"))), 0);
    m_http.createContext("/v1/patchplanner/registration", this::registration);
    m_http.createContext("/v2/patchplanner/requests", this::requests);
    m_http.start();
    char[] pass = m_settings.getProperty("storepass").toCharArray();
    KeyStore ks = KeyStore.getInstance("PKCS12");
    try (FileInputStream in = new FileInputStream(new File(m_dir, "advisor.p12")))
    {
      ks.load(in, pass);
    }
    KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
    kmf.init(ks, pass);
    SSLContext ssl = SSLContext.getInstance("TLS");
    ssl.init(kmf.getKeyManagers(), null, null);
    m_https = HttpsServer.create(new InetSocketAddress(lo, Integer.parseInt(m_tlsPort)), 0);
    m_https.setHttpsConfigurator(new HttpsConfigurator(ssl));
    m_https.createContext("/images/", this::image);
    m_https.start();
  }

  public void stop()
  {
    m_http.stop(0);
    m_https.stop(0);
  }

  private synchronized void registration(HttpExchange ex) throws IOException
  {
    if (ex.getRequestMethod().equals("POST"))
    {
      String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
      String user = tag(body, "username");
      String pwd = m_settings.getProperty("user." + user);
      if (pwd == null || !pwd.equals(tag(body, "password")))
      {
        reply(ex, 401, "<error>invalid user name or password</error>");
        return;
      }
      String apiKey = UUID.randomUUID().toString();
      m_registrations.setProperty(apiKey, user);
      saveRegistrations();
      reply(ex, 200, "<registration><apiKey>" + apiKey + "</apiKey></registration>");
    }
    else if (ex.getRequestMethod().equals("DELETE") && m_registrations.remove(apiKey(ex)) != null)
    {
      saveRegistrations();
      reply(ex, 200, "");
    }
    else
    {
      reply(ex, 401, "not registered");
    }
  }

  private synchronized void requests(HttpExchange ex) throws IOException
  {
    if (!m_registrations.containsKey(apiKey(ex)))
    {
      reply(ex, 401, "{\"serviceMessages\":[{\"message\":[{\"shortDesc\":\"not registered\","
          + "\"cause\":\"The key is not registered.\",\"action\":\"Register again.\"}]}]}");
      return;
    }
    File reqs = new File(m_dir, "requests");
    if (ex.getRequestMethod().equals("POST"))
    {
      String id = String.valueOf(1001 + reqs.list().length);
      Files.write(new File(reqs, id + ".json").toPath(), ex.getRequestBody().readAllBytes());
      reply(ex, 202, String.format("{\"requestStatus\":{\"value\":\"Accepted\",\"message\":[{\"cause\":"
          + "\"The request is queued.\"}],\"response\":{\"estimatedTime\":\"1h\",\"uri\":\"%s/%s\","
          + "\"requestID\":\"%s\"}}}", ex.getRequestURI(), id, id));
      return;
    }
    File req = new File(reqs, new File(ex.getRequestURI().getPath()).getName() + ".json");
    if (!req.exists())
    {
      reply(ex, 204, null);
      return;
    }
    JsonNode sw = new ObjectMapper().readTree(req).path("requestElement").path(0).path("installedSoftwareInfo");
    String version = sw.path("version").asText();
    String type = sw.path("type").asText();
    File newest = null;
    String newestVersion = version;
    for (File zip : m_images.listFiles((d, n) -> n.startsWith(type + "_") && n.endsWith(".zip")))
    {
      String v = zip.getName().substring(type.length() + 1, zip.getName().length() - 4);
      if (compare(v, newestVersion) > 0)
      {
        newest = zip;
        newestVersion = v;
      }
    }
    String image = "";
    if (newest != null)
    {
      String host = ex.getRequestHeaders().getFirst("Host").replaceAll(":\\d+$", "");
      image = String.format(",\"image\":{\"url\":\"https://%s:%s/images/%s\",\"sha256Checksum\":\"%s\","
          + "\"size\":\"%.3f GB\"}", host, m_tlsPort, newest.getName(), sha256(newest),
          newest.length() / 1e9);
    }
    reply(ex, 200, String.format("{\"requestStatus\":{\"value\":\"Success\"},\"responseElement\":[{"
        + "\"status\":{\"value\":\"Success\"},\"installedSoftwareInfo\":{\"version\":\"%s\",\"type\":\"%s\"},"
        + "\"installedSoftwareHealth\":{\"status\":\"%s\",\"comment\":\"%s\"},"
        + "\"recommendedSoftwareInfo\":{\"version\":\"%s\"}%s}]}", version, type,
        newest == null ? "GREEN" : "RED", newest == null ? "The home is at the newest version."
        : "The home is older than " + newestVersion + ".", newestVersion, image));
  }

  private void image(HttpExchange ex) throws IOException
  {
    File zip = new File(m_images, new File(ex.getRequestURI().getPath()).getName());
    if (!zip.isFile())
    {
      reply(ex, 404, "no such image");
      return;
    }
    ex.sendResponseHeaders(200, zip.length());
    try (OutputStream out = ex.getResponseBody())
    {
      Files.copy(zip.toPath(), out);
    }
  }

  private static int compare(String a, String b)
  {
    String[] x = a.split("\\.");
    String[] y = b.split("\\.");
    for (int i = 0; i < Math.max(x.length, y.length); i++)
    {
      int c = Long.compare(num(x, i), num(y, i));
      if (c != 0)
      {
        return c;
      }
    }
    return 0;
  }

  private static long num(String[] parts, int i)
  {
    return i < parts.length && parts[i].matches("\\d+") ? Long.parseLong(parts[i]) : 0;
  }

  private static String sha256(File f) throws IOException
  {
    try
    {
      return HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest(Files.readAllBytes(f.toPath())));
    }
    catch (java.security.NoSuchAlgorithmException e)
    {
      throw new IOException(e);
    }
  }

  private static String tag(String xml, String name)
  {
    Matcher m = Pattern.compile("<" + name + ">(.*?)</" + name + ">", Pattern.DOTALL).matcher(xml);
    return m.find() ? m.group(1).replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"")
        .replace("&apos;", "'").replace("&amp;", "&") : null;
  }

  private static String apiKey(HttpExchange ex)
  {
    String auth = ex.getRequestHeaders().getFirst("Authorization");
    String[] parts = auth == null ? new String[0] : auth.split(" ");
    return parts.length > 1 ? parts[1] : "";
  }

  private void saveRegistrations() throws IOException
  {
    try (FileOutputStream out = new FileOutputStream(new File(m_dir, "registrations.properties")))
    {
      m_registrations.store(out, null);
    }
  }

  private static void reply(HttpExchange ex, int code, String body) throws IOException
  {
    byte[] b = body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8);
    ex.sendResponseHeaders(code, b.length == 0 ? -1 : b.length);
    try (OutputStream out = ex.getResponseBody())
    {
      out.write(b);
    }
  }
}
