// Stand-in for the host cluster stack: cluster facts from the home's bin/crsctl (the stand-in cluster home answers from the resource registry for this machine).
package oracle.cluster.cmdtools;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import oracle.cluster.common.ClusterClassification;
import oracle.cluster.crs.CRSException;
import oracle.cluster.impl.crs.CRSFactoryImpl;
import oracle.cluster.impl.crs.CRSResourceImpl;
import oracle.cluster.impl.crs.ResourceLiterals;

public class CRSCTLUtil
{
  private final File m_tool;
  private final String m_home;

  public CRSCTLUtil(String home) throws CmdToolUtilException
  {
    m_home = home;
    m_tool = CmdTool.tool(home, "crsctl");
  }

  public CRSCTLUtil(String home, oracle.cluster.remote.RemoteUserInfo uinfo)
    throws CmdToolUtilException, oracle.cluster.common.InvalidArgsException
  {
    this(home);
  }

  private boolean stub()
  {
    return CmdTool.isStubCrsHome(m_home);
  }

  /** The value after ':' (or the last word) of crsctl's answer. */
  private String value(String... args) throws CmdToolUtilException
  {
    String l = CmdTool.first(CmdTool.run(m_tool, null, null, args));
    int c = l.lastIndexOf(':');
    String v = c >= 0 ? l.substring(c + 1) : l.substring(l.lastIndexOf(' ') + 1);
    return v.replaceAll("[\\[\\]\"'.]", "").trim();
  }

  /** crsctl get cluster mode status. */
  public String getClusterMode(String node) throws CmdToolUtilException
  {
    return stub() ? "STANDARD" : value("get", "cluster", "mode", "status");
  }

  /** crsctl get cluster type. */
  public String getClusterType(String node) throws CmdToolUtilException
  {
    return stub() ? "FLEX" : value("get", "cluster", "type");
  }

  /** crsctl get cluster class. */
  public ClusterClassification getClusterClassification(String node) throws CmdToolUtilException
  {
    if (stub())
    {
      return ClusterClassification.STANDALONE_CLUSTER;
    }
    String v = value("get", "cluster", "class").toUpperCase().replace(' ', '_');
    return v.contains("MEMBER") ? ClusterClassification.MEMBER_CLUSTER : ClusterClassification.STANDALONE_CLUSTER;
  }

  /** The VOLUME and DISKGROUP of the file system mounted on mountPoint (from the registry). */
  public Map<String, String> getVolumeDgForMtPt(String mountPoint) throws CmdToolUtilException, CRSException
  {
    for (CRSResourceImpl r : CRSFactoryImpl.resources("ora.acfs.type"))
    {
      if (new File(r.get("MOUNTPOINT_PATH")).getAbsoluteFile().equals(new File(mountPoint).getAbsoluteFile()))
      {
        Map<String, String> m = new HashMap<String, String>();
        m.put(ResourceLiterals.VOLUME.name(), r.get("VOLUME"));
        m.put(ResourceLiterals.DISKGROUP.name(), r.get("DISKGROUP"));
        return m;
      }
    }
    throw new CmdToolUtilException("no file system is mounted on " + mountPoint);
  }
}
