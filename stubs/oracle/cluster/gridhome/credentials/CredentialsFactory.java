// Stand-in for the host cluster stack: the store of client and peer server credentials, member 0 of the credential domain GRIDHOME/<site>.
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

import oracle.cluster.credentials.CredDomain;
import oracle.cluster.credentials.CredentialsSet;
import oracle.cluster.credentials.CredentialsType;
import oracle.cluster.credentials.UserPassCredentials;
import oracle.cluster.impl.util.StubHome;
import oracle.cluster.util.AlreadyExistsException;
import oracle.cluster.util.NotExistsException;

/**
 * A site's user and client password (USER, GHC_PASSWORD) are member 0 of the credential domain
 * GRIDHOME/<site>; the server's password that the site uses (GHS_PASSWORD) is
 * <oracle.stub.home>/gridhome/credentials/<site>.properties. The client data that
 * exportClientDataBuf makes, and importClientData reads, is XML:
 * <CREDENTIALS><GH_attributes><NAME>value</NAME>...</GH_attributes>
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

  /** The user set of GRIDHOME/<site>, made with the domain when create and missing. */
  private static CredentialsSet users(String site, boolean create) throws CredentialsException
  {
    String path = "GRIDHOME/" + site.toLowerCase();
    try
    {
      oracle.cluster.credentials.CredentialsFactory f = oracle.cluster.credentials.CredentialsFactory.getInstance();
      CredDomain d;
      try
      {
        d = f.getDomainByPath(path);
      }
      catch (NotExistsException e)
      {
        if (!create)
        {
          throw e;
        }
        d = f.createDomain(path, true);
      }
      try
      {
        return d.getCredentialsSet(CredentialsType.USERPASS);
      }
      catch (NotExistsException e)
      {
        if (!create)
        {
          throw e;
        }
        return d.createCredentialSet(CredentialsType.USERPASS);
      }
    }
    catch (oracle.cluster.credentials.CredentialsException | NotExistsException | AlreadyExistsException e)
    {
      throw new CredentialsException("no credentials for " + site + ": " + e.getMessage());
    }
  }

  /** Member 0 of GRIDHOME/<site>. */
  private static UserPassCredentials member0(String site) throws CredentialsException
  {
    try
    {
      return users(site, false).getUserPassCredentials(0);
    }
    catch (oracle.cluster.credentials.CredentialsException | NotExistsException e)
    {
      throw new CredentialsException("no credentials for " + site + ": " + e.getMessage());
    }
  }

  public void createClientData(String site, Credentials cred) throws CredentialsException
  {
    CredentialsSet set = users(site, true);
    try
    {
      try
      {
        set.removeCredentials(0);
      }
      catch (NotExistsException e)
      {
        // a new site
      }
      set.createUserPassCredentials(cred.getUserName(), cred.getghcPassword());
    }
    catch (oracle.cluster.credentials.CredentialsException e)
    {
      throw new CredentialsException(e);
    }
    Properties p = new Properties();
    if (cred.getghsPassword() != null)
    {
      p.setProperty("GHS_PASSWORD", cred.getghsPassword());
    }
    store(site, p);
  }

  /** The client's password of a site. */
  public String getClientSecret(String site) throws CredentialsException
  {
    try
    {
      return member0(site).getPassword();
    }
    catch (NotExistsException e)
    {
      throw new CredentialsException(e);
    }
  }

  /** The server's password that a site uses. */
  public String getServerSecret(String site) throws CredentialsException
  {
    return load(site).getProperty("GHS_PASSWORD");
  }

  public void deleteClientCredentials(String site) throws CredentialsException
  {
    try
    {
      users(site, false).removeCredentials(0);
    }
    catch (CredentialsException | NotExistsException e)
    {
      // no credentials to remove
    }
    catch (oracle.cluster.credentials.CredentialsException e)
    {
      throw new CredentialsException(e);
    }
    if (!file(site).delete() && file(site).exists())
    {
      throw new CredentialsException("cannot delete the credentials of " + site);
    }
  }

  /** The client data of a site with the attributes of cred; also written to credFile when given. */
  public String exportClientDataBuf(String site, Credentials cred, String credFile, String version)
    throws CredentialsException
  {
    Properties p = file(site).isFile() ? load(site) : new Properties();
    try
    {
      UserPassCredentials m = member0(site);
      p.setProperty("USER", m.getUsername());
      p.setProperty("GHC_PASSWORD", m.getPassword());
    }
    catch (NotExistsException e)
    {
      throw new CredentialsException(e);
    }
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
    Credentials cred = new Credentials();
    cred.setUserName(p.getProperty("USER"));
    cred.setghcPassword(p.getProperty("GHC_PASSWORD"));
    cred.setghsPassword(p.getProperty("GHS_PASSWORD"));
    createClientData(site, cred);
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
