// Stand-in for the host cluster stack: opens a JMX connection (RMI) to a server or client.
package oracle.cluster.impl.gridhome.client;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.management.remote.JMXConnector;
import javax.management.remote.JMXConnectorFactory;
import javax.management.remote.JMXServiceURL;

public class GHJMXConnector
{
  private GHJMXConnector()
  {
  }

  /** Connects to service:jmx:rmi:///jndi/rmi://<host>:<port>/jmxrmi, with the user when given. */
  public static JMXConnector getConnector(String host, String port, String user, String password)
    throws GHLibException
  {
    try
    {
      JMXServiceURL url =
        new JMXServiceURL("service:jmx:rmi:///jndi/rmi://" + host + ":" + port + "/jmxrmi");
      Map<String, Object> env = new HashMap<String, Object>();
      if (user != null)
      {
        env.put(JMXConnector.CREDENTIALS, new String[] { user, password });
      }
      return JMXConnectorFactory.connect(url, env);
    }
    catch (IOException e)
    {
      throw new GHLibException(e);
    }
  }
}
