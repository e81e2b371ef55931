// Stand-in for the host cluster stack: a cluster resource as the registry keeps it.
package oracle.cluster.crs;

import java.util.List;
import java.util.Map;

import oracle.cluster.server.Node;
import oracle.ops.mgmt.nodeapps.NodeException;

public interface CRSResource
{
  public enum ResourceStatusOnNode
  {
    RUNNING_ON_NODE,
    NOT_RUNNING_ON_NODE
  }

  public String getName();

  public List<Node> fetchRunningNodes() throws CRSException, NodeException;

  public Map<Node, ResourceStatusOnNode> fetchStatusByNodes() throws CRSException;

  public Map<String, List<String>> getDetailedState() throws CRSException;

  public Map<String, String> getEnv() throws CRSException;

  public void setEnv(Map<String, String> env) throws CRSException;
}
