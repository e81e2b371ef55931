// Stand-in for the host cluster stack: runs a tool of a home (<home>/bin/<tool>) on this machine and returns its real output, or says that it is not there.
package oracle.cluster.cmdtools;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import oracle.cluster.impl.remote.LocalExec;
import oracle.cluster.impl.util.StubHome;
import oracle.cluster.resources.PrCtMsgID;
import oracle.ops.mgmt.command.CommandResult;

/** Exit code 2 is reported as a warning (CmdToolUtilException.isWarning()). */
public final class CmdTool
{
  private CmdTool()
  {
  }

  /** The tool in a folder that is a bin folder, or in the bin folder of a home. */
  public static File tool(String homeOrBin, String name)
  {
    File dir = new File(homeOrBin == null ? "." : homeOrBin);
    return "bin".equals(dir.getName()) ? new File(dir, name) : new File(new File(dir, "bin"), name);
  }

  /** Whether the home is the cluster stack home that the stand-ins keep (which has no tools). */
  public static boolean isStubCrsHome(String homeOrBin)
  {
    if (homeOrBin == null)
    {
      return false;
    }
    File dir = new File(homeOrBin);
    if ("bin".equals(dir.getName()))
    {
      dir = dir.getParentFile();
    }
    return dir != null && dir.getAbsoluteFile().equals(new File(StubHome.crsHome()).getAbsoluteFile());
  }

  public static boolean exists(File tool)
  {
    return tool.isFile() && tool.canExecute();
  }

  /** Runs the tool with the arguments and environment (NAME=value); its output lines. */
  public static String[] run(File tool, String[] env, String[] stdin, String... args) throws CmdToolUtilException
  {
    CommandResult r = result(tool, env, stdin, args);
    int exit = r.getOSErrCode();
    if (exit != 0)
    {
      String out = String.join(System.lineSeparator(), r.getResultString());
      throw new CmdToolUtilException(tool.getName() + " failed (exit code " + exit + "): " + out, exit == 2);
    }
    return r.getResultString();
  }

  /** Runs the tool and returns its result, whatever its exit code. */
  public static CommandResult result(File tool, String[] env, String[] stdin, String... args)
    throws CmdToolUtilException
  {
    if (!exists(tool))
    {
      throw notThere(tool);
    }
    List<String> line = new ArrayList<String>();
    line.add(tool.getPath());
    for (String a : args)
    {
      if (a != null)
      {
        line.add(a);
      }
    }
    return LocalExec.run(line, env, null, stdin, 0, null, StubHome.hostName());
  }

  public static CmdToolUtilException notThere(File tool)
  {
    return new CmdToolUtilException(PrCtMsgID.COMMAND_TOOL_FAIL, tool.getName(), tool.getPath() + " is not there");
  }

  /** The output as one text. */
  public static String text(String[] lines)
  {
    return String.join(System.lineSeparator(), lines).trim();
  }

  /** The first non-blank line, or "". */
  public static String first(String[] lines)
  {
    for (String l : lines)
    {
      if (!l.trim().isEmpty())
      {
        return l.trim();
      }
    }
    return "";
  }

  public static List<String> list(String[] lines)
  {
    List<String> l = new ArrayList<String>();
    for (String s : Arrays.asList(lines))
    {
      if (!s.trim().isEmpty())
      {
        l.add(s.trim());
      }
    }
    return l;
  }
}
