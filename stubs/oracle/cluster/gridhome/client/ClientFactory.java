// Stand-in for the host cluster stack: the MBean names and domain of the server, and the admin password of its JMX access.
package oracle.cluster.gridhome.client;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Hashtable;

import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;

import oracle.cluster.gridhome.GridHomeClientException;
import oracle.cluster.impl.util.StubHome;
import oracle.cluster.util.CryptoUtil;

public class ClientFactory
{
  public enum MBeanConstants
  {
    GHDOMAIN("gridhome");

    private final String m_value;

    private MBeanConstants(String value)
    {
      m_value = value;
    }

    public String value()
    {
      return m_value;
    }
  }

  private static final ClientFactory s_instance = new ClientFactory();

  protected ClientFactory()
  {
  }

  public static ClientFactory getInstance() throws GridHomeClientException
  {
    return s_instance;
  }

  /** <domain>:type=GHOperation,systemID=<id>,version=<version> (the id quoted when it must be). */
  public static ObjectName createGHOperationMBeanName(String systemID, String version, String domain)
  {
    Hashtable<String, String> keys = new Hashtable<String, String>();
    keys.put("type", "GHOperation");
    keys.put("systemID", systemID.matches("[A-Za-z0-9_.\\-]+") ? systemID : ObjectName.quote(systemID));
    keys.put("version", version);
    try
    {
      return new ObjectName(domain, keys);
    }
    catch (MalformedObjectNameException e)
    {
      throw new IllegalArgumentException(e.getMessage(), e);
    }
  }

  /** The password of the JMX admin user: <oracle.stub.home>/gridhome/admin.pwd, made once. */
  public char[] getAdminPasswd() throws GridHomeActionException
  {
    File f = new File(StubHome.dir("gridhome"), "admin.pwd");
    try
    {
      synchronized (ClientFactory.class)
      {
        if (!f.isFile())
        {
          byte[] b = new byte[12];
          new java.security.SecureRandom().nextBytes(b);
          Files.write(f.toPath(), new CryptoUtil().byte2Hex(b).getBytes());
        }
      }
      return new String(Files.readAllBytes(f.toPath())).trim().toCharArray();
    }
    catch (IOException e)
    {
      throw new GridHomeActionException(e);
    }
  }
}
