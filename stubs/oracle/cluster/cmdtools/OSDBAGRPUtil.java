// Stand-in for the host cluster stack: the operating system groups of a home, from its bin/osdbagrp.
package oracle.cluster.cmdtools;

import java.io.File;
import java.util.EnumMap;

import oracle.cluster.common.InvalidArgsException;
import oracle.cluster.database.OracleGroupsEnum;
import oracle.cluster.remote.RemoteUserInfo;
import oracle.ops.mgmt.cluster.Version;

/** osdbagrp prints the OSDBA group; with -o, -a, -b, -g, -k and -r the other groups. */
public class OSDBAGRPUtil
{
  private final File m_tool;

  public OSDBAGRPUtil(String binDir, Version version, RemoteUserInfo uinfo) throws CmdToolUtilException
  {
    m_tool = CmdTool.tool(binDir, "osdbagrp");
  }

  public OSDBAGRPUtil(String binDir, Version version, RemoteUserInfo uinfo, String user) throws CmdToolUtilException
  {
    this(binDir, version, uinfo);
  }

  public EnumMap<OracleGroupsEnum, String> getOracleGroups(String node) throws CmdToolUtilException, InvalidArgsException
  {
    EnumMap<OracleGroupsEnum, String> groups = new EnumMap<OracleGroupsEnum, String>(OracleGroupsEnum.class);
    String[][] opts = { { "OSDBA", null }, { "OSOPER", "-o" }, { "OSASM", "-a" }, { "OSBACKUP", "-b" },
                        { "OSDG", "-g" }, { "OSKM", "-k" }, { "OSRAC", "-r" } };
    for (String[] o : opts)
    {
      String g = CmdTool.first(o[1] == null ? CmdTool.run(m_tool, null, null) : CmdTool.run(m_tool, null, null, o[1]));
      if (!g.isEmpty())
      {
        groups.put(OracleGroupsEnum.valueOf(o[0]), g);
      }
    }
    return groups;
  }
}
