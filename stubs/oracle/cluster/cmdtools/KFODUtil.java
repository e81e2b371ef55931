// Stand-in for the host cluster stack: discovers the ASM disk groups (the folders under <oracle.stub.home>/asm).
package oracle.cluster.cmdtools;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import oracle.cluster.common.InvalidArgsException;
import oracle.cluster.impl.util.StubHome;
import oracle.cluster.remote.RemoteUserInfo;

public class KFODUtil
{
  public KFODUtil() throws CmdToolUtilException
  {
  }

  public KFODUtil(String binDir, RemoteUserInfo uinfo, boolean remote) throws CmdToolUtilException
  {
  }

  /** The names of the disk groups, sorted. */
  public List<String> getDiskGroupNames() throws CmdToolUtilException
  {
    File[] dirs = new File(StubHome.root(), "asm").listFiles(File::isDirectory);
    List<String> names = new ArrayList<String>();
    for (File d : dirs == null ? new File[0] : dirs)
    {
      names.add(d.getName());
    }
    String[] sorted = names.toArray(new String[0]);
    Arrays.sort(sorted);
    return new ArrayList<String>(Arrays.asList(sorted));
  }

  public List<String> findDiskGroups(String node) throws CmdToolUtilException, InvalidArgsException
  {
    return getDiskGroupNames();
  }

  /** The disk groups whose name matches the discovery string (a glob such as DATA*). */
  public List<String> findDiskGroups(String discoveryString, String node)
    throws CmdToolUtilException, InvalidArgsException
  {
    List<String> found = new ArrayList<String>();
    String regex = discoveryString == null ? ".*" : discoveryString.replace("*", ".*").replace("?", ".");
    for (String dg : getDiskGroupNames())
    {
      if (dg.matches(regex) || dg.equalsIgnoreCase(discoveryString))
      {
        found.add(dg);
      }
    }
    return found;
  }
}
