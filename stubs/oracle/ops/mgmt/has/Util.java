// Stand-in for the host cluster stack: facts about this machine (host name, users, groups, the cluster stack home).
package oracle.ops.mgmt.has;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

import oracle.cluster.impl.util.StubHome;
import oracle.ops.mgmt.nativesystem.RuntimeExec;

public class Util
{
  public String getLocalHostName() throws UtilException
  {
    return StubHome.hostName();
  }

  public String getCurrentUser() throws UtilException
  {
    return System.getProperty("user.name");
  }

  /** The cluster stack home: the folder crs under the stand-ins' folder. */
  public String getCRSHome() throws UtilException
  {
    return StubHome.crsHome();
  }

  /** The owner of the cluster stack home. */
  public String getCRSUser() throws UtilException
  {
    return getOracleUser(getCRSHome(), null);
  }

  /** The owner of the home at path (node is this machine). */
  public String getOracleUser(String path, String node) throws UtilException
  {
    try
    {
      return Files.getOwner(Paths.get(path)).getName();
    }
    catch (IOException | RuntimeException e)
    {
      throw new UtilException(e.getMessage());
    }
  }

  /** Fails unless the current user owns home (or, with allowRoot, is root). */
  public void checkOracleUser(String home, boolean allowRoot) throws UtilException
  {
    String user = getCurrentUser();
    if (!user.equals(getOracleUser(home, null)) && !(allowRoot && "root".equals(user)))
    {
      throw new UtilException("User " + user + " does not own " + home);
    }
  }

  public String getPrimaryGroup(String user) throws UtilException
  {
    RuntimeExec exec = new RuntimeExec(new String[] { "id", "-gn", user }, null, null);
    if (exec.runCommand() != 0 || exec.getOutput().length == 0)
    {
      throw new UtilException("Cannot find the group of user " + user + ": " + exec.getErrorString());
    }
    return exec.getOutput()[0].trim();
  }
}
