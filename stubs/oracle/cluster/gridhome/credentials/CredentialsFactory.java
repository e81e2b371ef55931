// Stand-in for the host cluster stack: the store of client and peer server credentials, one file per site.
package oracle.cluster.gridhome.credentials;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.cluster.impl.util.StubHome;

/**
 * A site's credentials are <oracle.stub.home>/gridhome/credentials/<site>.properties (USER,
 * GHC_PASSWORD, GHS_PASSWORD). The client data that exportClientDataBuf makes, and importClientData
 * reads, is XML: <CREDENTIALS><GH_attributes><NAME>value</NAME>...</GH_attributes>
 * <GH_credentials><USER/><GHC_PASSWORD/><GHS_PASSWORD/></GH_credentials></CREDENTIALS>.
 */
public class CredentialsFactory
{
  private static final CredentialsFactory s_instance = new CredentialsFactory();
  private static final String[] CRED_KEYS = { "USER", "GHC_PASSWORD", "GHS_PASSWORD" };

  private CredentialsFactory()
  {
  }

  public static CredentialsFactory getInstance()
  {
    return s_instance;
  }

  private static File file(String site)
  {
    return new File(StubHome.dir("gridhome", "credentials"), site.toLowerCase() + ".properties");
  }

  private static Properties load(String site) throws CredentialsException
  {
    File f = file(site);
    if (!f.isFile())
    {
      throw new CredentialsException("no credentials for " + site);
    }
    Properties p = new Properties();
    try (InputStream in = new FileInputStream(f))
    {
      p.load(in);
    }
    catch (IOException e)
    {
      throw new CredentialsException(e);
    }
    return p;
  }

  private static void store(String site, Properties p) throws CredentialsException
  {
    try (OutputStream out = new FileOutputStream(file(site)))
    {
      p.store(out, site);
    }
    catch (IOException e)
    {
      throw new CredentialsException(e);
    }
  }

  private static void put(Properties p, String key, String value)
  {
    if (value != null)
    {
      p.setProperty(key, value);
    }
  }

  public void createClientData(String site, Credentials cred) throws CredentialsException
  {
    Properties p = new Properties();
    put(p, "USER", cred.getUserName());
    put(p, "GHC_PASSWORD", cred.getghcPassword());
    put(p, "GHS_PASSWORD", cred.getghsPassword());
    store(site, p);
  }

  /** The client's password of a site. */
  public String getClientSecret(String site) throws CredentialsException
  {
    return load(site).getProperty("GHC_PASSWORD");
  }

  /** The server's password that a site uses. */
  public String getServerSecret(String site) throws CredentialsException
  {
    return load(site).getProperty("GHS_PASSWORD");
  }

  public void deleteClientCredentials(String site) throws CredentialsException
  {
    if (!file(site).delete() && file(site).exists())
    {
      throw new CredentialsException("cannot delete the credentials of " + site);
    }
  }

  /** The client data of a site with the attributes of cred; also written to credFile when given. */
  public String exportClientDataBuf(String site, Credentials cred, String credFile, String version)
    throws CredentialsException
  {
    Properties p = load(site);
    StringBuilder sb = new StringBuilder("<CREDENTIALS><GH_attributes>");
    for (Map.Entry<String, String> e : cred.getProperties().entrySet())
    {
      sb.append(element(e.getKey(), e.getValue()));
    }
    sb.append(element("VERSION", version)).append("</GH_attributes><GH_credentials>");
    for (String k : CRED_KEYS)
    {
      sb.append(element(k, p.getProperty(k, "")));
    }
    String buf = sb.append("</GH_credentials></CREDENTIALS>").toString();
    if (credFile != null && !credFile.isEmpty())
    {
      try
      {
        Files.write(new File(credFile).toPath(), buf.getBytes("UTF-8"));
      }
      catch (IOException e)
      {
        throw new CredentialsException(e);
      }
    }
    return buf;
  }

  /** Stores, for site, the credentials of a client data file that exportClientDataBuf made. */
  public void importClientData(String site, String dataFile) throws CredentialsException
  {
    String xml;
    try
    {
      xml = new String(Files.readAllBytes(new File(dataFile).toPath()), "UTF-8");
    }
    catch (IOException e)
    {
      throw new CredentialsException(e);
    }
    Properties p = new Properties();
    for (String k : CRED_KEYS)
    {
      Matcher m = Pattern.compile("<" + k + ">(.*?)</" + k + ">", Pattern.DOTALL).matcher(xml);
      if (m.find())
      {
        p.setProperty(k, unescape(m.group(1)));
      }
    }
    if (p.isEmpty())
    {
      throw new CredentialsException("no credentials in " + dataFile);
    }
    store(site, p);
  }

  private static String element(String name, String value)
  {
    String v = value == null ? "" : value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    return "<" + name + ">" + v + "</" + name + ">";
  }

  private static String unescape(String v)
  {
    return v.replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&");
  }
}
