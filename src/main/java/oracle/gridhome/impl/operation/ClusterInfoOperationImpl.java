package oracle.gridhome.impl.operation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import oracle.cluster.deployment.ClusterwareInfo;
import oracle.cluster.gridhome.client.GridHomeActionException;
import oracle.cluster.gridhome.client.GridHomeActionResult;
import oracle.cluster.impl.gridhome.client.InternalParameter;
import oracle.cluster.remote.RemoteFactory;
import oracle.cluster.remote.RemoteUserInfo;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.has.ClusterUtil;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.trace.Trace;

/**
 * The name, the Grid home and the nodes of a cluster, read once and kept. Which cluster depends
 * on the constructor:
 * <ul>
 * <li>the local one, read from the cluster stack of this host;</li>
 * <li>the cluster of a remote node reached with the given user (no client installed there), read
 * on that node;</li>
 * <li>the cluster of a client (GHC), asked over JMX with FETCH_GIINFO; with extended info the
 * client also sends its cluster name and Grid home.</li>
 * </ul>
 */
class ClusterInfoOperationImpl extends BaseOperationImpl
{
  private enum Source { LOCAL, REMOTE_NODE, CLIENT }

  private final Source m_source;
  private String m_targetNode;
  private String m_rhpBootMnt;
  private RemoteUserInfo m_uInfo;
  private String m_rhpcName;
  private boolean m_isExtendedInfo;

  private boolean m_loaded = false;
  private String m_clusterName;
  private String m_crsHome;
  private List<String> m_clusterNodes = new ArrayList<String>();
  private List<String> m_allClusterNodes = new ArrayList<String>();

  /**
   * The local cluster.
   */
  ClusterInfoOperationImpl(GHOperationCommonImpl ghOpCommImpl, MessageBundle msgBndl,
      String params, String args) throws OperationException
  {
    super(ghOpCommImpl, msgBndl, params, args);
    m_source = Source.LOCAL;
  }

  /**
   * The cluster of a remote node, reached as uInfo.
   */
  ClusterInfoOperationImpl(String targetNode, RemoteUserInfo uInfo,
      GHOperationCommonImpl ghOpCommImpl, MessageBundle msgBndl, String params, String args)
      throws OperationException
  {
    this(targetNode, null, uInfo, ghOpCommImpl, msgBndl, params, args);
  }

  /**
   * The cluster of a remote node, reached as uInfo, where the server's boot folder is mounted at
   * rhpBootMnt (kept for callers that run helpers from it).
   */
  ClusterInfoOperationImpl(String targetNode, String rhpBootMnt, RemoteUserInfo uInfo,
      GHOperationCommonImpl ghOpCommImpl, MessageBundle msgBndl, String params, String args)
      throws OperationException
  {
    super(ghOpCommImpl, msgBndl, params, args);
    if (targetNode == null || targetNode.trim().isEmpty())
    {
      throw new OperationException(m_msgBndl.getMessage("1069", true,
          new Object[] { "CIOI-targetNode-null" }));
    }
    m_source = Source.REMOTE_NODE;
    m_targetNode = targetNode.trim();
    m_rhpBootMnt = rhpBootMnt;
    m_uInfo = uInfo;
  }

  /**
   * The cluster of the client rhpcName, basic info.
   */
  ClusterInfoOperationImpl(String rhpcName, GHOperationCommonImpl ghOpCommImpl,
      MessageBundle msgBndl, String params, String args) throws OperationException
  {
    this(rhpcName, ghOpCommImpl, msgBndl, params, args, false);
  }

  /**
   * The cluster of the client rhpcName; with isExtendedInfo the client sends its cluster name and
   * Grid home as well.
   */
  ClusterInfoOperationImpl(String rhpcName, GHOperationCommonImpl ghOpCommImpl,
      MessageBundle msgBndl, String params, String args, boolean isExtendedInfo)
      throws OperationException
  {
    super(ghOpCommImpl, msgBndl, params, args);
    if (rhpcName == null || rhpcName.trim().isEmpty())
    {
      throw new OperationException(m_msgBndl.getMessage("1069", true,
          new Object[] { "CIOI-rhpcName-null" }));
    }
    m_source = Source.CLIENT;
    m_rhpcName = rhpcName.trim();
    m_isExtendedInfo = isExtendedInfo;
  }

  /**
   * @return the name of the cluster
   */
  String getClusterName() throws OperationException
  {
    load();
    return m_clusterName;
  }

  /**
   * @return the Grid home that runs the cluster
   */
  String getCRSHome() throws OperationException
  {
    load();
    if (m_crsHome == null && m_source == Source.CLIENT && !m_isExtendedInfo)
    {
      // the basic reply has no Grid home: ask again for the extended one
      m_isExtendedInfo = true;
      m_loaded = false;
      load();
    }
    return m_crsHome;
  }

  /**
   * @return the active nodes of the cluster
   */
  List<String> getClusterNodes() throws OperationException
  {
    load();
    return new ArrayList<String>(m_clusterNodes);
  }

  /**
   * @return every configured node of the cluster, active or not
   */
  List<String> getAllClusterNodes() throws OperationException
  {
    load();
    return new ArrayList<String>(m_allClusterNodes.isEmpty() ? m_clusterNodes : m_allClusterNodes);
  }

  /**
   * @return the mount of the server's boot folder on the remote node, or null
   */
  String getRHPBootMount()
  {
    return m_rhpBootMnt;
  }

  private void load() throws OperationException
  {
    if (m_loaded)
    {
      return;
    }
    switch (m_source)
    {
      case LOCAL:
        loadLocal();
        break;
      case REMOTE_NODE:
        loadRemote();
        break;
      default:
        loadClient();
        break;
    }
    m_loaded = true;
    Trace.out("cluster %s, Grid home %s, nodes %s", m_clusterName, m_crsHome, m_clusterNodes);
  }

  private void loadLocal() throws OperationException
  {
    try
    {
      ClusterUtil clUtil = new ClusterUtil();
      m_clusterName = clUtil.getClusterName();
      m_clusterNodes = new ArrayList<String>(Arrays.asList(clUtil.getActiveNodes()));
      m_allClusterNodes = new ArrayList<String>(Arrays.asList(clUtil.getNodeNames()));
      m_crsHome = new ClusterwareInfo().getCRSHome(new Version());
    }
    catch (Exception e)
    {
      Trace.out("failed to read the local cluster: %s: %s", e.getClass().getSimpleName(),
          e.getMessage());
      throw new OperationException(e);
    }
  }

  private void loadRemote() throws OperationException
  {
    try
    {
      RemoteFactory rf = RemoteFactory.getInstance();
      boolean isCluster = rf.isRemoteNodePartOfCluster(m_targetNode, m_uInfo);
      Trace.out("node %s is part of a cluster : %s", m_targetNode, isCluster);
      m_crsHome = rf.getCRSHomeOfRemoteCluster(m_targetNode, m_uInfo, isCluster);
      if (isCluster)
      {
        m_clusterName = rf.getRemoteClusterName(m_crsHome, m_targetNode, m_uInfo);
        String nodes = rf.getRemoteClusterNodes(m_crsHome, m_targetNode, m_uInfo);
        m_clusterNodes = splitNodes(nodes);
      }
      else
      {
        // a single node: the node is the whole "cluster"
        m_clusterName = m_targetNode;
        m_clusterNodes = new ArrayList<String>(Arrays.asList(m_targetNode));
      }
      m_allClusterNodes = new ArrayList<String>(m_clusterNodes);
    }
    catch (Exception e)
    {
      Trace.out("failed to read the cluster of node %s: %s: %s", m_targetNode,
          e.getClass().getSimpleName(), e.getMessage());
      throw new OperationException(e);
    }
  }

  private void loadClient() throws OperationException
  {
    if (m_isExtendedInfo)
    {
      setParameter(InternalParameter.IS_EXTENDED_INFO.toString(), "TRUE");
    }
    String retVal = invokeRHPC(m_rhpcName, ClientProxy.ClientMethod.FETCH_GIINFO);
    try
    {
      GridHomeActionResult result = new GridHomeActionResult(retVal);
      if (!result.isSuccess())
      {
        Trace.out("FETCH_GIINFO from %s failed: %s", m_rhpcName, retVal);
        throw new OperationException(result.getAllOutputs());
      }
      Map<String, String> info = result.getReturnValues();
      m_clusterName = info.get("CLUSTER_NAME");
      if (m_clusterName == null || m_clusterName.trim().isEmpty())
      {
        m_clusterName = m_rhpcName;
      }
      m_crsHome = info.get("CRS_HOME");
      String nodes = info.get("CLUSTER_NODES");
      if (nodes == null || nodes.trim().isEmpty())
      {
        nodes = info.get("clusterNodes");
      }
      m_clusterNodes = splitNodes(nodes);
      m_allClusterNodes = splitNodes(info.get("allClusterNodes"));
    }
    catch (GridHomeActionException e)
    {
      Trace.out("GridHomeActionException: %s", e.getMessage());
      throw new OperationException(e);
    }
    finally
    {
      if (m_isExtendedInfo)
      {
        getParametersMap().remove(InternalParameter.IS_EXTENDED_INFO.toString());
      }
    }
  }

  /**
   * "n1,n2", "n1 n2" or one node per line gives [n1, n2]; null gives an empty list.
   */
  private static List<String> splitNodes(String nodes)
  {
    List<String> list = new ArrayList<String>();
    if (nodes == null)
    {
      return list;
    }
    for (String n : nodes.split("[,\\s]+"))
    {
      if (!n.trim().isEmpty() && !list.contains(n.trim()))
      {
        list.add(n.trim());
      }
    }
    return list;
  }
}
