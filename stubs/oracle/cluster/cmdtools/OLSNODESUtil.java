// Stand-in for the host cluster stack: the cluster name and nodes from the home's bin/olsnodes (the stand-in cluster home, which has none, answers for this machine).
package oracle.cluster.cmdtools;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedHashMap;

import oracle.cluster.common.NodeRole;
import oracle.cluster.impl.util.StubHome;

public class OLSNODESUtil
{
  private final File m_tool;
  private final String m_home;

  public OLSNODESUtil(String home) throws CmdToolUtilException
  {
    m_home = home;
    m_tool = CmdTool.tool(home, "olsnodes");
  }

  /** The tool of home as run on node (this machine). */
  public OLSNODESUtil(String node, String home) throws CmdToolUtilException
  {
    this(home);
  }

  private boolean stub()
  {
    return !CmdTool.exists(m_tool) && CmdTool.isStubCrsHome(m_home);
  }

  /** olsnodes -c. */
  public String getClusterName() throws CmdToolUtilException
  {
    return stub() ? StubHome.clusterName() : CmdTool.first(CmdTool.run(m_tool, null, null, "-c"));
  }

  public String getRemoteClusterName() throws CmdToolUtilException
  {
    return getClusterName();
  }

  /** olsnodes -a: each line "<node> <role>". */
  public HashMap<String, NodeRole> getClusterNodeActiveRoles() throws CmdToolUtilException
  {
    HashMap<String, NodeRole> roles = new LinkedHashMap<String, NodeRole>();
    if (stub())
    {
      roles.put(StubHome.hostName(), NodeRole.HUB);
      return roles;
    }
    for (String l : CmdTool.list(CmdTool.run(m_tool, null, null, "-a")))
    {
      String[] f = l.split("\\s+");
      try
      {
        roles.put(f[0], f.length > 1 ? NodeRole.getEnumMember(f[1]) : NodeRole.HUB);
      }
      catch (IllegalArgumentException e)
      {
        roles.put(f[0], NodeRole.HUB);
      }
    }
    return roles;
  }
}
