// Stand-in for the host cluster stack: the base folder of a home.
package oracle.cluster.cmdtools;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import oracle.cluster.resources.PrCtMsgID;

/**
 * The rule: when <home>/install/orabasetab exists, its line for the home ("home:base[:...]", or
 * the only line) gives the base (a line without ':' is the base itself); otherwise the base is
 * the parent of the home's parent (home /u01/app/oracle/product gives /u01/app).
 */
public class ORABASEUtil
{
  private final String m_home;

  public ORABASEUtil(String home) throws CmdToolUtilException
  {
    if (home == null || home.trim().isEmpty())
    {
      throw new CmdToolUtilException(PrCtMsgID.COMMAND_TOOL_FAIL, "orabase", "no home given");
    }
    m_home = home;
  }

  public String getORABASE_LOC() throws CmdToolUtilException
  {
    return baseOf(m_home);
  }

  /** The base folder of home by the rule above. */
  public static String baseOf(String home) throws CmdToolUtilException
  {
    File h = new File(home).getAbsoluteFile();
    File tab = new File(h, "install" + File.separator + "orabasetab");
    if (tab.isFile())
    {
      try
      {
        String only = null;
        int count = 0;
        for (String line : Files.readAllLines(tab.toPath(), StandardCharsets.UTF_8))
        {
          String l = line.trim();
          if (l.isEmpty() || l.startsWith("#"))
          {
            continue;
          }
          count++;
          String[] f = l.split(":");
          if (f.length == 1)
          {
            only = f[0];
          }
          else if (new File(f[0]).getAbsoluteFile().equals(h))
          {
            return f[1];
          }
          else
          {
            only = f[1];
          }
        }
        if (count == 1 && only != null)
        {
          return only;
        }
      }
      catch (IOException e)
      {
        throw new CmdToolUtilException(e);
      }
    }
    File parent = h.getParentFile();
    File base = parent == null ? null : parent.getParentFile();
    if (base == null)
    {
      throw new CmdToolUtilException(PrCtMsgID.COMMAND_TOOL_FAIL, "orabase", "no base for " + home);
    }
    return base.getPath();
  }
}
