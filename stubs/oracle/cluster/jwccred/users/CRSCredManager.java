// Stand-in for the host cluster stack: the user store of a web container instance, the file <oracle.stub.home>/jwccred/<instance>/users.properties.
package oracle.cluster.jwccred.users;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

import oracle.cluster.impl.util.StubHome;
import oracle.cluster.jwccred.common.StoreException;

public class CRSCredManager implements CredentialsManager
{
  private final File m_file;

  public CRSCredManager(String instance) throws StoreException
  {
    if (instance == null || instance.trim().isEmpty() || instance.contains("/") || instance.contains(".."))
    {
      throw new StoreException("invalid instance name " + instance);
    }
    m_file = new File(StubHome.dir("jwccred", instance), "users.properties");
  }

  private Properties load() throws StoreException
  {
    Properties p = new Properties();
    if (m_file.isFile())
    {
      try (InputStream in = new FileInputStream(m_file))
      {
        p.load(in);
      }
      catch (IOException e)
      {
        throw new StoreException("cannot read " + m_file + ": " + e.getMessage(), e);
      }
    }
    return p;
  }

  private void save(Properties p) throws StoreException
  {
    try (OutputStream out = new FileOutputStream(m_file))
    {
      p.store(out, "users");
    }
    catch (IOException e)
    {
      throw new StoreException("cannot write " + m_file + ": " + e.getMessage(), e);
    }
  }

  public synchronized String getPasswordHash(String user) throws StoreException
  {
    return load().getProperty(user);
  }

  public synchronized void setPasswordHash(String user, String hash) throws StoreException
  {
    Properties p = load();
    p.setProperty(user, hash);
    save(p);
  }

  public synchronized boolean removeUser(String user) throws StoreException
  {
    Properties p = load();
    boolean had = p.remove(user) != null;
    save(p);
    return had;
  }
}
