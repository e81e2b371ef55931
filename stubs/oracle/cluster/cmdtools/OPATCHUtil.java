// Stand-in for the host cluster stack: runs the patch tool of a home (<home>/OPatch/opatch) and reads its real output.
package oracle.cluster.cmdtools;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.cluster.common.InvalidArgsException;
import oracle.cluster.remote.RemoteUserInfo;

/**
 * lspatches lines are "<patch id>;<description>"; lsinventory lists "Patch <id> : applied ..."
 * and, after "Bugs fixed:", the bug numbers.
 */
public class OPATCHUtil
{
  private static final Pattern s_lspatch = Pattern.compile("^(\\d+);");
  private static final Pattern s_number = Pattern.compile("\\d+");

  private final String m_home;

  public OPATCHUtil(String home) throws CmdToolUtilException
  {
    m_home = home;
  }

  /** tmpLoc is not needed here. */
  public OPATCHUtil(String home, String tmpLoc) throws CmdToolUtilException
  {
    this(home);
  }

  public OPATCHUtil(String home, RemoteUserInfo uinfo, String owner) throws CmdToolUtilException
  {
    this(home);
  }

  private String[] opatch(String home, String... args) throws CmdToolUtilException
  {
    String h = home != null ? home : m_home;
    File tool = new File(h, "OPatch" + File.separator + "opatch");
    String[] full = new String[args.length + 2];
    System.arraycopy(args, 0, full, 0, args.length);
    full[args.length] = "-oh";
    full[args.length + 1] = h;
    return CmdTool.run(tool, new String[] { "ORACLE_HOME=" + h }, null, full);
  }

  /** The version that opatch version prints. */
  public String getVersion(String node) throws CmdToolUtilException
  {
    for (String l : opatch(null, "version"))
    {
      Matcher m = Pattern.compile("\\d+(\\.\\d+)+").matcher(l);
      if (m.find())
      {
        return m.group();
      }
    }
    throw new CmdToolUtilException("no version from opatch of " + m_home);
  }

  public List<String> getIDPatchesLspatches(String home)
    throws CmdToolUtilException, InvalidArgsException
  {
    List<String> ids = new ArrayList<String>();
    for (String l : opatch(home, "lspatches"))
    {
      Matcher m = s_lspatch.matcher(l.trim());
      if (m.find())
      {
        ids.add(m.group(1));
      }
    }
    return ids;
  }

  public List<String> getIDPatchesLspatches(String home, String tmpLoc, String node)
    throws CmdToolUtilException, InvalidArgsException
  {
    return getIDPatchesLspatches(home);
  }

  public List<String> getIDPatchesLspatches(String home, String tmpLoc, String node, boolean container)
    throws CmdToolUtilException, InvalidArgsException
  {
    return getIDPatchesLspatches(home);
  }

  /** The bug numbers of the patches: their ids as lspatches lists them. */
  public List<String> getBugNumbersLspatches(String home, String tmpLoc, String node)
    throws CmdToolUtilException, InvalidArgsException
  {
    return getIDPatchesLspatches(home);
  }

  public List<String> getBugNumbersLspatches(String home, String tmpLoc, String node, boolean container)
    throws CmdToolUtilException, InvalidArgsException
  {
    return getIDPatchesLspatches(home);
  }

  /** The bug numbers listed after "Bugs fixed:" in lsinventory. */
  public List<String> getBugNumbersLsinventory(String home, String tmpLoc, String node)
    throws CmdToolUtilException, InvalidArgsException
  {
    List<String> bugs = new ArrayList<String>();
    boolean inBugs = false;
    for (String l : opatch(home, "lsinventory"))
    {
      String t = l.trim();
      if (t.startsWith("Bugs fixed:"))
      {
        inBugs = true;
        t = t.substring("Bugs fixed:".length());
      }
      else if (t.isEmpty() || t.startsWith("Patch"))
      {
        inBugs = false;
      }
      if (inBugs)
      {
        Matcher m = s_number.matcher(t);
        while (m.find())
        {
          bugs.add(m.group());
        }
      }
    }
    return bugs;
  }

  /** The patch ids that lsinventory lists ("Patch <id> : applied ..."). */
  public List<String> getIDPatchesLsinventory(String home, String tmpLoc, String node)
    throws CmdToolUtilException, InvalidArgsException
  {
    List<String> ids = new ArrayList<String>();
    Pattern p = Pattern.compile("^Patch\\s+(\\d+)\\s*:");
    for (String l : opatch(home, "lsinventory"))
    {
      Matcher m = p.matcher(l.trim());
      if (m.find())
      {
        ids.add(m.group(1));
      }
    }
    return ids;
  }

  /** Whether lsinventory says the patch is rolling. */
  public boolean isRollingPatch(String home, String patchId, String node)
    throws CmdToolUtilException, InvalidArgsException
  {
    boolean inPatch = false;
    for (String l : opatch(home, "lsinventory", "-details"))
    {
      String t = l.trim();
      if (inPatch && t.toLowerCase().startsWith("patch is rolling"))
      {
        return t.toLowerCase().contains("true") || t.toLowerCase().contains("yes");
      }
      if (t.startsWith("Patch") && t.contains(patchId))
      {
        inPatch = true;
      }
      else if (t.startsWith("Patch "))
      {
        inPatch = false;
      }
    }
    return false;
  }

  public boolean isRollingPatch(String home, String patchId, String node, boolean container)
    throws CmdToolUtilException, InvalidArgsException
  {
    return isRollingPatch(home, patchId, node);
  }
}
