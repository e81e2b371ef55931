// Stand-in for the host cluster stack: the response file of release 12.2, which adds cluster type, class, manifest and root script.
package oracle.cluster.gridhome.giprov122;

import java.util.Map;

import oracle.cluster.common.ClusterClassification;
import oracle.cluster.common.ClusterType;
import oracle.cluster.gridhome.giprov.GIResponseFileHandlerException;

public class GIResponseFileHandler122 extends GIResponseFileHandler12102
{
  public GIResponseFileHandler122(String responseFile, String templateFile)
    throws GIResponseFileHandlerException
  {
    super(responseFile, templateFile);
  }

  public GIResponseFileHandler122(String file, boolean discover) throws GIResponseFileHandlerException
  {
    super(file, discover);
  }

  /** clusterType, or null when unset. */
  public ClusterType getClusterType()
  {
    return get("clusterType") == null ? null : ClusterType.getEnumMember(get("clusterType"));
  }

  /** clusterClassification, or null when unset. */
  public ClusterClassification getClusterClassification()
  {
    String c = get("clusterClassification");
    return c == null ? null : ClusterClassification.getEnumMember(c);
  }

  public String getClusterManifestFile()
  {
    return get("clusterManifestFile");
  }

  public void overrideClusterManifestFile(String value)
  {
    override("clusterManifestFile", value);
  }

  public void overrideExecuteRootScript(boolean value)
  {
    override("executeRootScript", String.valueOf(value));
  }

  /** Drops the nodes of nodeList that have no role (when any node has one). */
  public void sanitizeClusterNodes()
  {
    Map<String, String> roles = getClusterNodeRoles();
    if (!roles.values().stream().anyMatch(r -> !r.isEmpty()))
    {
      return;
    }
    StringBuilder sb = new StringBuilder();
    for (Map.Entry<String, String> e : roles.entrySet())
    {
      if (!e.getValue().isEmpty())
      {
        sb.append(sb.length() > 0 ? "," : "").append(e.getKey()).append(':').append(e.getValue());
      }
    }
    m_values.put("nodeList", sb.toString());
  }
}
