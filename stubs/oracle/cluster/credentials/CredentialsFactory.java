// Stand-in for the host cluster stack: the credential store, kept as folders and properties files under <oracle.stub.home>/credentials.
package oracle.cluster.credentials;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeSet;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

import oracle.cluster.impl.util.StubHome;
import oracle.cluster.util.AlreadyExistsException;
import oracle.cluster.util.NotExistsException;

/**
 * A domain path such as GRIDHOME/cred/remote/c1 is the folder of that path; its domain.properties
 * holds its attributes (and OWNER, GROUP, GROUP_PERMS), and <type>.properties each credential
 * set (<id>.user and <id>.password, the password Base64 encoded).
 */
public class CredentialsFactory
{
  private static final String DOMAIN_FILE = "domain.properties";
  private static final String CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
  private static final int PASSWORD_LENGTH = 16;

  /** The domains of a configured server host: there whenever the store is opened. */
  private static final String[] HOST_DOMAINS = { "GRIDHOME", "GRIDHOME/cred", "GRIDHOME/cred/rest", "GRIDHOME/cred/remote" };

  private static CredentialsFactory s_instance;

  private CredentialsFactory()
  {
  }

  public static synchronized CredentialsFactory getInstance() throws CredentialsException
  {
    if (s_instance == null)
    {
      s_instance = new CredentialsFactory();
    }
    for (String d : HOST_DOMAINS)
    {
      File marker = new File(folder(d), DOMAIN_FILE);
      if (!marker.isFile())
      {
        save(marker, new Properties());
      }
    }
    return s_instance;
  }

  /** A random password of 16 letters and digits. */
  public static char[] generateRandomPassword()
  {
    SecureRandom r = new SecureRandom();
    char[] p = new char[PASSWORD_LENGTH];
    for (int i = 0; i < p.length; i++)
    {
      p[i] = CHARS.charAt(r.nextInt(CHARS.length()));
    }
    return p;
  }

  static File root()
  {
    return StubHome.dir("credentials");
  }

  private static File folder(String path) throws CredentialsException
  {
    String p = path == null ? "" : path.replace('\\', '/');
    List<String> parts = new ArrayList<String>();
    for (String s : p.split("/"))
    {
      if (s.isEmpty())
      {
        continue;
      }
      if (s.equals("..") || s.equals("."))
      {
        throw new CredentialsException("invalid domain path " + path);
      }
      parts.add(s);
    }
    if (parts.isEmpty())
    {
      throw new CredentialsException("invalid domain path " + path);
    }
    return new File(root(), String.join(File.separator, parts));
  }

  static Properties load(File f) throws CredentialsException
  {
    Properties p = new Properties();
    if (f.isFile())
    {
      try (InputStream in = new FileInputStream(f))
      {
        p.load(in);
      }
      catch (IOException e)
      {
        throw new CredentialsException(e);
      }
    }
    return p;
  }

  static void save(File f, Properties p) throws CredentialsException
  {
    f.getParentFile().mkdirs();
    try (OutputStream out = new FileOutputStream(f))
    {
      p.store(out, null);
    }
    catch (IOException e)
    {
      throw new CredentialsException(e);
    }
  }

  public CredDomain createDomain(String path) throws CredentialsException, AlreadyExistsException
  {
    return createDomain(path, null, false);
  }

  public CredDomain createDomain(String path, boolean createParents) throws CredentialsException, AlreadyExistsException
  {
    return createDomain(path, null, createParents);
  }

  /** Creates the domain with the attributes; its parent must exist unless createParents. */
  public CredDomain createDomain(String path, Map<String, String> attrs, boolean createParents)
    throws CredentialsException, AlreadyExistsException
  {
    File dir = folder(path);
    File marker = new File(dir, DOMAIN_FILE);
    if (marker.isFile())
    {
      throw new AlreadyExistsException("credential domain " + path + " already exists");
    }
    if (!createParents && !dir.getParentFile().equals(root()) && !dir.getParentFile().isDirectory())
    {
      throw new CredentialsException("parent of credential domain " + path + " does not exist");
    }
    Properties p = new Properties();
    if (attrs != null)
    {
      p.putAll(attrs);
    }
    save(marker, p);
    return new Domain(path, dir);
  }

  public CredDomain getDomainByPath(String path) throws CredentialsException, NotExistsException
  {
    return getDomainByPath(path, false);
  }

  /** The domain of the path (a folder that holds domains counts as one too). */
  public CredDomain getDomainByPath(String path, boolean unused) throws CredentialsException, NotExistsException
  {
    File dir = folder(path);
    if (!dir.isDirectory())
    {
      throw new NotExistsException("credential domain " + path + " does not exist");
    }
    return new Domain(path, dir);
  }

  /**
   * A property of a credentials file, the client or server data that the gridhome credential
   * store exports: the text of the element key inside the element domain
   * (<CREDENTIALS><GH_attributes><GHS_SITE_NAME>name</GHS_SITE_NAME>...), or null.
   */
  public String getCredentialProperty(String file, String domain, String key) throws CredentialsException
  {
    try
    {
      NodeList domains = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(file))
                                               .getElementsByTagName(domain);
      for (int i = 0; i < domains.getLength(); i++)
      {
        NodeList keys = ((Element)domains.item(i)).getElementsByTagName(key);
        if (keys.getLength() > 0)
        {
          return keys.item(0).getTextContent();
        }
      }
      return null;
    }
    catch (IOException | ParserConfigurationException | SAXException e)
    {
      throw new CredentialsException("cannot read " + file + ": " + e.getMessage(), e);
    }
  }

  public ASMProperties getASMProperties(String manifestFile) throws CredentialsException
  {
    return new ASMProperties(readFile(manifestFile));
  }

  private static Properties readFile(String file) throws CredentialsException
  {
    Properties p = new Properties();
    try
    {
      byte[] b = Files.readAllBytes(new File(file).toPath());
      String head = new String(b, StandardCharsets.UTF_8).trim();
      try (InputStream in = new java.io.ByteArrayInputStream(b))
      {
        if (head.startsWith("<"))
        {
          p.loadFromXML(in);
        }
        else
        {
          p.load(in);
        }
      }
    }
    catch (IOException e)
    {
      throw new CredentialsException("cannot read " + file + ": " + e.getMessage(), e);
    }
    return p;
  }

  /** A domain folder. */
  private static class Domain implements CredDomain
  {
    private final String m_path;
    private final File m_dir;

    Domain(String path, File dir)
    {
      m_path = path;
      m_dir = dir;
    }

    public String getPath()
    {
      return m_path;
    }

    private File setFile(CredentialsType type)
    {
      return new File(m_dir, type.name() + ".properties");
    }

    public CredentialsSet createCredentialSet(CredentialsType type) throws CredentialsException, AlreadyExistsException
    {
      File f = setFile(type);
      if (f.isFile())
      {
        throw new AlreadyExistsException("credential set " + type + " of " + m_path + " already exists");
      }
      save(f, new Properties());
      return new CredSet(f);
    }

    public CredentialsSet getCredentialsSet(CredentialsType type) throws CredentialsException, NotExistsException
    {
      File f = setFile(type);
      if (!f.isFile())
      {
        throw new NotExistsException("credential set " + type + " of " + m_path + " does not exist");
      }
      return new CredSet(f);
    }

    public void removeCredSet(CredentialsType type) throws CredentialsException, NotExistsException
    {
      if (!setFile(type).delete())
      {
        throw new NotExistsException("credential set " + type + " of " + m_path + " does not exist");
      }
    }

    public void remove() throws CredentialsException, NotExistsException
    {
      if (!m_dir.isDirectory())
      {
        throw new NotExistsException("credential domain " + m_path + " does not exist");
      }
      delete(m_dir);
    }

    private static void delete(File f)
    {
      File[] kids = f.listFiles();
      for (File k : kids == null ? new File[0] : kids)
      {
        delete(k);
      }
      f.delete();
    }

    private void set(String key, String value) throws CredentialsException
    {
      File f = new File(m_dir, DOMAIN_FILE);
      Properties p = load(f);
      p.setProperty(key, value == null ? "" : value);
      save(f, p);
    }

    public void setOwner(String user) throws CredentialsException
    {
      set("OWNER", user);
    }

    public void setPGroup(String group) throws CredentialsException
    {
      set("GROUP", group);
    }

    public void setPGroupPerms(CredentialsACLPerm[] perms) throws CredentialsException
    {
      StringBuilder sb = new StringBuilder();
      for (CredentialsACLPerm p : perms)
      {
        sb.append(p.getValue());
      }
      set("GROUP_PERMS", sb.toString());
    }

    public String getAttribute(String name) throws CredentialsException
    {
      return load(new File(m_dir, DOMAIN_FILE)).getProperty(name);
    }
  }

  /** A credential set file. */
  private static class CredSet implements CredentialsSet
  {
    private final File m_file;

    CredSet(File file)
    {
      m_file = file;
    }

    private TreeSet<Integer> ids(Properties p)
    {
      TreeSet<Integer> ids = new TreeSet<Integer>();
      for (String k : p.stringPropertyNames())
      {
        if (k.endsWith(".user"))
        {
          ids.add(Integer.valueOf(k.substring(0, k.length() - 5)));
        }
      }
      return ids;
    }

    public synchronized UserPassCredentials createUserPassCredentials(String user, String password)
      throws CredentialsException
    {
      Properties p = load(m_file);
      TreeSet<Integer> ids = ids(p);
      for (Integer id : ids)
      {
        if (user.equals(p.getProperty(id + ".user")))
        {
          throw new CredentialsException("credentials of " + user + " already exist");
        }
      }
      // the lowest free member id
      int id = 0;
      while (ids.contains(id))
      {
        id++;
      }
      p.setProperty(id + ".user", user);
      p.setProperty(id + ".password", Base64.getEncoder().encodeToString(
        (password == null ? "" : password).getBytes(StandardCharsets.UTF_8)));
      save(m_file, p);
      return new UserPass(id, user, password);
    }

    public List<Credentials> getAllCredentials() throws CredentialsException
    {
      Properties p = load(m_file);
      List<Credentials> l = new ArrayList<Credentials>();
      for (Integer id : ids(p))
      {
        l.add(get(p, id));
      }
      return l;
    }

    private UserPass get(Properties p, int id)
    {
      String pw = p.getProperty(id + ".password", "");
      return new UserPass(id, p.getProperty(id + ".user"),
                          new String(Base64.getDecoder().decode(pw), StandardCharsets.UTF_8));
    }

    public UserPassCredentials getUserPassCredentials(int memberId) throws CredentialsException, NotExistsException
    {
      Properties p = load(m_file);
      if (p.getProperty(memberId + ".user") == null)
      {
        throw new NotExistsException("credential " + memberId + " does not exist in " + m_file.getParent());
      }
      return get(p, memberId);
    }

    public synchronized void removeCredentials(int memberId) throws CredentialsException, NotExistsException
    {
      Properties p = load(m_file);
      if (p.remove(memberId + ".user") == null)
      {
        throw new NotExistsException("credential " + memberId + " does not exist in " + m_file.getParent());
      }
      p.remove(memberId + ".password");
      save(m_file, p);
    }
  }

  private static class UserPass implements UserPassCredentials
  {
    private final int m_id;
    private final String m_user;
    private final String m_password;

    UserPass(int id, String user, String password)
    {
      m_id = id;
      m_user = user;
      m_password = password;
    }

    public int getMemberID()
    {
      return m_id;
    }

    public CredentialsType getType()
    {
      return CredentialsType.USERPASS;
    }

    public String getUsername()
    {
      return m_user;
    }

    public String getPassword()
    {
      return m_password;
    }
  }
}
