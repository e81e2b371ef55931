// Stand-in for the host cluster stack: the folder (system property oracle.stub.home) where the stand-ins keep their files.
package oracle.cluster.impl.util;

import java.io.File;
import java.net.InetAddress;
import java.net.UnknownHostException;

public final class StubHome
{
  public static final String PROPERTY = "oracle.stub.home";

  private StubHome()
  {
  }

  /**
   * The root folder: the value of oracle.stub.home, or fpp-stub-host under java.io.tmpdir.
   */
  public static File root()
  {
    String home = System.getProperty(PROPERTY);
    if (home == null || home.trim().isEmpty())
    {
      home = System.getProperty("java.io.tmpdir") + File.separator + "fpp-stub-host";
    }
    return new File(home);
  }

  /**
   * A folder under the root, created when missing; for example dir("ocr") or dir("wallet", "w1").
   */
  public static File dir(String... parts)
  {
    File f = root();
    for (String p : parts)
    {
      f = new File(f, p);
    }
    f.mkdirs();
    return f;
  }

  /**
   * The short host name of this machine, which is every node of the cluster.
   */
  public static String hostName()
  {
    String host;
    try
    {
      host = InetAddress.getLocalHost().getHostName();
    }
    catch (UnknownHostException e)
    {
      host = "localhost";
    }
    int dot = host.indexOf('.');
    return (dot > 0 && !Character.isDigit(host.charAt(0))) ? host.substring(0, dot) : host;
  }

  /**
   * The name of the cluster that this process runs in: the value of the system property
   * oracle.stub.cluster, else the short host name. A client of a server on this machine sets it so
   * that its cluster is not the server's.
   */
  public static String clusterName()
  {
    String name = System.getProperty("oracle.stub.cluster");
    return name == null || name.trim().isEmpty() ? hostName() : name.trim();
  }

  /**
   * The cluster stack home of this machine: the folder crs under the root.
   */
  public static String crsHome()
  {
    return dir("crs").getPath();
  }
}
