// Stand-in for the host cluster stack: the TLS settings: the JDK's CA certificates file.
package oracle.cluster.jwccred.tls;

import java.io.File;

public class TLSConfiguration
{
  private static TLSConfiguration s_instance;

  private TLSConfiguration()
  {
  }

  public static synchronized TLSConfiguration getInstance()
  {
    if (s_instance == null)
    {
      s_instance = new TLSConfiguration();
    }
    return s_instance;
  }

  /** The javax.net.ssl.trustStore file, else the JDK's lib/security/cacerts. */
  public String getCACertsPath()
  {
    String ts = System.getProperty("javax.net.ssl.trustStore");
    return ts != null ? ts : System.getProperty("java.home") + File.separator + "lib" + File.separator + "security"
                             + File.separator + "cacerts";
  }

  /** The javax.net.ssl.trustStorePassword, or null (trusted certificates are read without one). */
  public String getStorePassword()
  {
    return System.getProperty("javax.net.ssl.trustStorePassword");
  }
}
