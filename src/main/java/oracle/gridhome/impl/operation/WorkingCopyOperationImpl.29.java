package oracle.gridhome.impl.operation;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import oracle.cluster.cmdtools.CmdToolUtilException;
import oracle.cluster.cmdtools.RHPHELPERUtil;
import oracle.cluster.common.ClusterMode;
import oracle.cluster.common.ClusterType;
import oracle.cluster.common.InvalidArgsException;
import oracle.cluster.common.NodeRole;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.deployment.ClusterwareInfo;
import oracle.cluster.gridhome.client.GridHomeActionException;
import oracle.cluster.gridhome.client.GridHomeActionResult;
import oracle.cluster.gridhome.client.GridHomeOption;
import oracle.cluster.impl.gridhome.client.InternalParameter;
import oracle.cluster.impl.util.Utils;
import oracle.cluster.install.InstallException;
import oracle.cluster.remote.RemoteUserInfo;
import oracle.gridhome.common.GHOperationType;
import oracle.gridhome.operation.WorkingCopyOperation;
import oracle.gridhome.repository.ACEException;
import oracle.gridhome.repository.BaseImageType;
import oracle.gridhome.repository.EntityNotExistsException;
import oracle.gridhome.repository.RepositoryException;
import oracle.gridhome.repository.UserActionOperationType;
import oracle.gridhome.repository.WorkingCopy;
import oracle.gridhome.repository.WorkingCopyException;
import oracle.gridhome.repository.WorkingCopyFactory;
import oracle.gridhome.swhome.OracleGIHome;
import oracle.gridhome.swhome.SoftwareHomeException;
import oracle.gridhome.swhome.SoftwareHomeFactory;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.database.ConfigurationException;
import oracle.ops.mgmt.trace.Trace;

/**
 * Operations on working copies, here deleting cluster nodes, plus validation and user lookups
 * shared by them.
 */
public class WorkingCopyOperationImpl extends BaseOperationImpl
    implements WorkingCopyOperation
{

  /**
   * Set as a side effect of checkAttachStatus.
   */
  boolean m_isAttachPerformed = false;
  /**
   * Created on demand for DELETENODE_GIHOME user actions and cleared after the post actions.
   */
  protected UserActionOperationImpl m_uaOp = null;
  protected WCInfo m_wcInfo = null;

  /**
   * Removes nodes from the cluster of a GI working copy. Returns the success output, or the
   * client's reply unchanged when fetching cluster info fails. Checked exceptions are wrapped in
   * OperationException.
   */
  String deletenodesGI() throws OperationException
  {
    Trace.out("Deleting nodes from cluster ...");

    String wcName = getArgValue(GridHomeOption.WORKINGCOPY.toString());
    String nodeArg = getArgValue(GridHomeOption.NODE.toString());
    String targetNode = getArgValue(GridHomeOption.TARGETNODE.toString());
    String clusterName = getParamValue(InternalParameter.CLUSTERNAME.toString());

    WCInfo wc = null;
    boolean isFlex = false;
    int totalHubCount = 0;
    int index = 0;
    ArrayList<String> hubNodesList = new ArrayList<String>();

    RemoteUserInfo uinfo = getRemoteUserInfo();
    String [] clusterNodeArray = null;
    GridHomeActionResult result = null;
    String retVal = null;
    String tmpLoc = null;

    try {
      wc = fetchWCInfo(wcName);
      m_wcInfo = wc;
      String siteName = wc.getSiteName();
      Version wcVer = Version.getVersion(wc.getVersion());
      String homePath = wc.getHomePath();
      String auPath = wc.getAUPath();
      String agPath = wc.getAGPath();
      String user = parseUser(wc.getUserName());
      boolean isShared = wc.isShared();
      tmpLoc = wc.getTempPath();
      String cltypeStr = wc.getClusterType();
      Trace.out("Cluster type is :" + cltypeStr);
      ClusterType cltype = (cltypeStr != null) ? ClusterType.getEnumMember(cltypeStr) : null;

      // Before 12.2, or without a client, nodes are read through the helper on the target node, so
      // a target node is required.
      if (Version.isPre122(wcVer) || m_isNoRHPC)
      {
        if (targetNode == null)
        {
          throw new OperationException(m_msgBndl.getMessage("1590", true));
        }

        // Clusters before 12c are never treated as Flex.
        if (Version.isPre12c(wcVer))
        {
          isFlex = false;
        }
        else
        {
          String clmodeStr = wc.getClusterMode();
          Trace.out("Cluster mode is :" + clmodeStr);
          ClusterMode clmode = (clmodeStr != null) ? ClusterMode.getEnumMember(clmodeStr) : null;
          if (clmode == ClusterMode.FLEX)
            isFlex = true;
          else
            isFlex = false;
        }

        Trace.out("extract cluster nodes");
        RHPHELPERUtil rhphelper = new RHPHELPERUtil(homePath, uinfo, user);
        // Flex clusters also yield node roles. Only HUB nodes are recorded as hubs, lower-cased.
        if (isFlex)
        {
          Map<String, String> clusterNodeMap = rhphelper.getClusterNodesRoles(targetNode);
          clusterNodeArray = new String[clusterNodeMap.size()];
          index = 0;

          for (String node : clusterNodeMap.keySet())
          {
            clusterNodeArray[index++] = node;
            String role = clusterNodeMap.get(node);
            Trace.out("Node is " + node + " role is " + role);
            if ("HUB".equalsIgnoreCase(role))
              hubNodesList.add(node.toLowerCase());
          }
        }
        else
        {
          List<String> clusterNodes = rhphelper.getClusterNodes(targetNode);
          Trace.out("Cluster nodes retrieved is " + list2String(clusterNodes));
          clusterNodeArray = clusterNodes.toArray(new String[clusterNodes.size()]);
        }
      }
      else if (ClusterType.FLEX == cltype)
      {
        isFlex = true;
      }

      // From 12.2 with a client, nodes come from the client or the local clusterware, and a target
      // node is rejected.
      if (!Version.isPre122(wcVer) && !m_isNoRHPC)
      {
        if (null != targetNode)
        {
          throw new OperationException(m_msgBndl.getMessage("1591",true));
        }

        // A cluster whose name differs from the site is remote. Its nodes and roles come from the
        // client as comma-joined "node:ROLE" pairs, e.g. "n1:HUB,n2:LEAF" gives nodes n1 and n2,
        // with n1 as the only hub. A failed client reply is returned to the caller as is, not
        // thrown.
        if (!clusterName.equalsIgnoreCase(siteName))
        {
          Trace.out("connect to GHC " + siteName);
          retVal = invokeRHPC(siteName, ClientProxy.ClientMethod.FETCH_GIINFO);
          result = new GridHomeActionResult(retVal);
          Trace.out("GHC retval is....." + retVal);
          if (!result.isSuccess())
            return retVal;

          Map<String, String> retArgs = result.getReturnValues();
          String clusterNodesString = retArgs.get("clusterNodesRoles");
          String[] clusterNode = clusterNodesString.split(",");
          clusterNodeArray = new String[clusterNode.length];
          index = 0;
          for (String node: clusterNode)
          {
            String[] nodeWithRole = node.split(":");
            clusterNodeArray[index++] = nodeWithRole[0];
            if (nodeWithRole.length> 1 && "HUB".equalsIgnoreCase(nodeWithRole[1]))
              hubNodesList.add(nodeWithRole[0].toLowerCase());
          }
        }
        else
        {
          // On the server's own cluster, nodes and roles are read from the local clusterware.
          Trace.out("retrieving cluster nodes for RHPS");
          ClusterwareInfo cInfo = new ClusterwareInfo();
          Map <String, NodeRole> nodesRolesMap = cInfo.getClusterNodeActiveRoles(homePath); 
          clusterNodeArray = new String[nodesRolesMap.size()];
          index = 0;
          for (Map.Entry<String, NodeRole> nodeRoleMap : nodesRolesMap.entrySet())
          {
            String nodeKey= nodeRoleMap.getKey();
            String nodeValue = nodeRoleMap.getValue().getRoleStr();
            Trace.out("cluster node = " +nodeKey);
            Trace.out("cluster node role = " +nodeValue);
            clusterNodeArray[index++] = nodeKey;
            if ("HUB".equalsIgnoreCase(nodeValue))
              hubNodesList.add(nodeKey);
          }
        }
      }

      /* convert to lower-case */
      for (index = 0; index < clusterNodeArray.length; index++)
        clusterNodeArray[index] = clusterNodeArray[index].toLowerCase();

      /* get all nodes need to be deleted */
      String[] nodesToBeDeleted = nodeArg.split(",");
      /*strip domain names and convert to lowercase*/
      for (index = 0; index < nodesToBeDeleted.length; index++)
      {
        // The domain suffix is dropped so names match the short, lower-case cluster names, e.g.
        // "Host1.a.b" becomes "host1".
        String[] rawNodeArr = nodesToBeDeleted[index].split("\\.");
        nodesToBeDeleted[index] = (rawNodeArr[0]).toLowerCase();
      }

      // This is captured before any removal and compared at the node-list update to tell whether a
      // hub node is being deleted.
      totalHubCount = hubNodesList.size();
      ArrayList<String> clusterNodeList =
          new ArrayList<String>(Arrays.asList(clusterNodeArray));
      ArrayList<String> hubNodesToDel = new ArrayList<String>();
      ArrayList<String> notInClusterNodes = new ArrayList<String>();

      // Each requested node is matched once. A node named twice has already left clusterNodeList
      // by its second pass, so it lands in notInClusterNodes and the whole request fails with
      // 1592.
      for (String deleteNode : nodesToBeDeleted)
      {
        if (clusterNodeList.contains(deleteNode))
        {
          if (isFlex)
          {
            //the node is hub node
            if (hubNodesList.contains(deleteNode))
            {
              hubNodesList.remove(deleteNode);
              hubNodesToDel.add(deleteNode);
            }
          }
          // Nodes are removed for every cluster type; hub tracking happens only on Flex.
          clusterNodeList.remove(deleteNode);
        }
        else
        {
          notInClusterNodes.add(deleteNode);
        }
      }

      /* error if any node is not in the clusterNodeList */
      if (notInClusterNodes.size() > 0)
      {
        Trace.out("Error , node not present in the list of nodes of the " +
            "given cluster");
        throw new OperationException(m_msgBndl.getMessage("1592", true, 
            new Object[] { list2String(notInClusterNodes), wcName }));
      }

      /* error if all hub nodes will be deleted on a Flex cluster */
      if (isFlex && hubNodesList.size() == 0)
      {
        Trace.out("Error , cannot delete all hub nodes");
        throw new OperationException(m_msgBndl.getMessage("1593", true,
            new Object[] { list2String(hubNodesToDel) }));
      }

      /* error if all nodes will be deleted */
      if (clusterNodeList.size() == 0)
      {
        Trace.out("Error , all nodes cannot be deleted");
        throw new OperationException(m_msgBndl.getMessage("1594", true,
            new Object[] { nodeArg }));
      }

      Trace.out("Processed the node lists, current value of node lists are");
      Trace.out("Remaining cluster nodes:");
      for (String node : clusterNodeList)
      {
        Trace.out("NodeName: "  + node);
      }

      Trace.out("Remaining HUB nodes:");
      for (String node : hubNodesList)
      {
        Trace.out("NodeName: "  + node);
      }

      Trace.out("HUB nodes to be deleted:");
      for (String node : hubNodesToDel)
      {
        Trace.out("NodeName: "  + node);
      }

      // Evaluation stops here, after all validation and before any checkpoint, user action or home
      // change.
      if (isEvalCMD())
      {
        Trace.out("Evaluation of 'deletenode gihome' finished.");
        return GridHomeActionResult.genSuccessOutput(new String[0]);
      }

      // The checkpoint is keyed by site name.
      String ckptFileName = siteName;
      Trace.out("Checkpoint file name is..." + ckptFileName);
      setParameter(InternalParameter.CHKPT_NAME.toString(), ckptFileName);

      /* handling checkpoint */
      String ckptName = GHOperationType.ADDNODE_GI.GH_GI_ADD_NODE.toString();
      // The deleted nodes are dropped from the stored add-node progress, both succeeded and listed
      // nodes, so that checkpoint no longer names them.
      if (isGHCheckpointExists(ckptName).equals("TRUE"))
      {
        String sucNodes = readGHCheckpointProperty(ckptName, "SUCNODES", false);
        String storedNodes = readGHCheckpointProperty(ckptName, "NODELIST", false);
        List<String> sucNodeList = new ArrayList<String>(Arrays.asList(sucNodes.split(",")));
        List<String> storedNodeList =
            new ArrayList<String>(Arrays.asList(storedNodes.split(",")));

        for (String deleteNode : nodesToBeDeleted)
        {
          if (sucNodeList.contains(deleteNode))
          {
            Trace.out("Removing %s from success node list", deleteNode);
            sucNodeList.remove(deleteNode);
          }

          if (storedNodeList.contains(deleteNode))
          {
            Trace.out("Removing %s from stored node list", deleteNode);
            storedNodeList.remove(deleteNode);
          }
        }

        writeGHCheckpointProperty(ckptName, "SUCNODES", list2String(sucNodeList));
        writeGHCheckpointProperty(ckptName, "NODELIST", list2String(storedNodeList));
      }

      /* execute user action scripts if provided or configured */
      Trace.out("Executing pre-useraction for DELETENODE_GIHOME if configured");
      // Pre user actions run before any node is touched. The handler is kept in m_uaOp so the
      // matching post actions can run at the end.
      if (m_wcInfo != null)
      {
        if (!m_wcInfo.getAllUserActionList(UserActionOperationType.DELETENODE_GIHOME).isEmpty())
        {
          Trace.out("Executing pre-useraction for DELETENODE_GIHOME");

          if (m_uaOp == null)
          {
            createUserActionHandler();
          }

          m_uaOp.setNodeList(Utils.strArrToString(nodesToBeDeleted, ","));
          m_uaOp.copyUserActionFiles(m_wcInfo, UserActionOperationType.DELETENODE_GIHOME);
          m_uaOp.execute(m_wcInfo, UserActionOperationType.DELETENODE_GIHOME, true);

          setParameter(InternalParameter.UA_BASEDIR.toString(),
              m_uaOp.getUADirPath());
          setParameter(InternalParameter.ROOTUA_BASEDIR.toString(),
              m_uaOp.getROOTUADirPath());
        }
      }

      SoftwareHomeFactory swfact = SoftwareHomeFactory.getInstance();
      OracleGIHome giHome = (OracleGIHome) swfact
          .getSoftwareHome(BaseImageType.ORACLEGISOFTWARE, m_plsnr);

      String client = getArgValue(GridHomeOption.CLIENT.toString());
      // A client argument names the remote cluster. Otherwise the target node is used, which is
      // null on the 12.2-and-later client path.
      if (client != null)
      {
        giHome.setRemClusterOrNode(client, true);
      }
      else
      {
        giHome.setRemClusterOrNode(targetNode, false);
      }

      // unpin nodes if < 12.2
      if (Version.isPre122(wcVer))
        giHome.unPinNodes(homePath, nodesToBeDeleted, uinfo);

      //update node list
      for (String node : nodesToBeDeleted)
      {
        giHome.updateNodeList(homePath, user, new String[] {node}, 
            false, false, uinfo);
      }

      // A shared home is deconfigured and detached for all deleted nodes at once; a non-shared
      // home is deinstalled node by node.
      if (isShared)
      {
        Trace.out("Home is on shared location");
        giHome.executeDeconfigRootScript(homePath, nodesToBeDeleted, uinfo);
        Trace.out("temp location is " + tmpLoc);
        giHome.detachHome(homePath, wcName, user, false, nodesToBeDeleted,
            false, uinfo, tmpLoc);
      }
      else
      {
        Trace.out("Home is non-shared , execute deinstall -local");
        /* deinstall -local on all nodesToBeDeleted */
        Trace.out("AUPath is " + auPath);
        // When an AU path is recorded, deinstall skips deletion and the leftovers are handled by
        // cleanupLPM at the end.
        boolean skipDelete = false;
        if (auPath != null)
          skipDelete = true;

        for (String node : nodesToBeDeleted)
        {
          giHome.deinstallGI(homePath, user, wcName, node, uinfo, skipDelete, wcVer);
        }
      }

      // After hub nodes are deleted on a Flex cluster, the node list is rewritten with the
      // remaining hub nodes only. In every other case it gets all remaining cluster nodes.
      if (isFlex && totalHubCount != hubNodesList.size())
        giHome.updateNodeList(homePath, user, hubNodesList.toArray(new String[hubNodesList.size()]),
            false, isShared, uinfo);
      else
        giHome.updateNodeList(homePath, user, clusterNodeList.toArray(new String[clusterNodeList.size()]),
          false, isShared, uinfo);

      if (isFlex && hubNodesToDel.size() > 0)
      {
        // hubNodesList cannot be empty here because of the check above. Only hub nodes are
        // deleted, so a Flex cluster with no hub among the deleted nodes gets no deleteNode call.
        giHome.deleteNode(homePath, hubNodesList.get(0),
            hubNodesToDel.toArray(new String[hubNodesToDel.size()]), uinfo);
      }
      else if (!isFlex)
      {
        /* delete node on old clusters */
        giHome.deleteNode(homePath, clusterNodeList.get(0), nodesToBeDeleted, uinfo);
      }

      if (auPath != null)
      {
        Trace.out("Cleanup LPM leftovers after all operations");
        // CLUSTERNODES gets the raw argument, before domain stripping and lower-casing.
        setParameter(InternalParameter.CLUSTERNODES.toString(), nodeArg);
        setParameter(InternalParameter.AUPATH.toString(), auPath);
        setParameter(InternalParameter.AGPATH.toString(), agPath);
        setParameter(InternalParameter.HOMEPATH.toString(), homePath);
        cleanupLPM(true, uinfo, false);
      }
      // Repository failures here are wrapped in OperationException after the nodes have already
      // been removed from the cluster.
      try
      {
        // update the node list of software-only working copies on this site
        WorkingCopyFactory wcFact = WorkingCopyFactory.getInstance(m_repository);
        List<WorkingCopy> wclist = wcFact.fetchWorkingCopiesByClient(siteName);
        Trace.out("updating the node list after delete nodes.");
        for(WorkingCopy wCopy: wclist)
        {
          if(wCopy.isSWOnly())
          {
            String updatedNodeList = null;
            // Software-only working copies on this site keep their own node list. Deleted nodes
            // are removed from it by exact lower-case short name.
            List<String> nList = new LinkedList<String>(Arrays.asList(strToArr(wCopy.getNodeList())));
            for (String node : nodesToBeDeleted)
            {
              if(nList.contains(node))
              {
                nList.remove(node);
              }
            }
            wCopy.setNodeList(list2String(nList));
            Trace.out("node List : "+ list2String(nList));
            wcFact.updateWorkingCopy(wCopy);
          }
        }
      }
      catch (RepositoryException | WorkingCopyException | ACEException e)
      {
        Trace.out("Exception " + e.getMessage());
        throw new OperationException(e);
      }

      /* execute user action scripts if provided or configured */
      if (m_uaOp != null && m_wcInfo != null)
      {
        if (!m_wcInfo.getAllUserActionList(UserActionOperationType.DELETENODE_GIHOME).isEmpty())
        {
          Trace.out("Executing post useraction for DELETENODE_GIHOME...");
          m_uaOp.execute(m_wcInfo, UserActionOperationType.DELETENODE_GIHOME, false);
          m_uaOp.cleanup();
          m_uaOp = null;
        }
      }
    }
    catch (CmdToolUtilException | ConfigurationException
      | EntityNotExistsException | GridHomeActionException
      | InstallException | InvalidArgsException | SoftwareHomeException e)
    {
      Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
      throw new OperationException(e);
    }
    catch (SoftwareModuleException e)
    {
      Trace.out("SoftwareModuleException " + e.getMessage());
      throw new OperationException(e);
    }

    return GridHomeActionResult.genSuccessOutput(new String[0]);
  }

  private boolean checkAttachStatus() throws OperationException
  {
    String ckptAttachName = GHOperationType.WC_ADD.GH_WC_ATTACHHOME.toString();
    String ckptCloneName = GHOperationType.WC_ADD.GH_WC_CLONE.toString();
    // isWCComplete is tested first, so the attach checkpoint is read only for an incomplete copy.
    // A home is removable once attach is done or the clone checkpoint is set.
    m_isAttachPerformed = isWCComplete() || readGHCheckpoint(ckptAttachName).equals("TRUE");
    boolean isHomeRemovable = m_isAttachPerformed || readGHCheckpoint(ckptCloneName).equals("TRUE");

    Trace.out("isHomeRemovable: " + isHomeRemovable + " isAttachPerformed: " + m_isAttachPerformed);
    return isHomeRemovable;
  }

  private boolean isWCComplete() throws OperationException
  {
    try
    {
      String isWcComplete = getParamValue(InternalParameter.WC_COMPLETE
        .toString());

      String wcName = getArgValue(GridHomeOption.WORKINGCOPY.toString());
      // A WC_COMPLETE parameter of "TRUE" skips the repository lookup; a missing parameter falls
      // back to it.
      boolean wcComplete = "TRUE".equals(isWcComplete)
          || fetchWCInfo(wcName).isComplete();
      Trace.out("Workingcopy Name = " + wcName + ", wcComplete = "
          + wcComplete);
      return wcComplete;
    }
    catch (EntityNotExistsException e)
    {
      Trace.out(e.getClass().getName() + " : " + e.getMessage());
      throw new OperationException(e);
    }
  }

  private boolean isRegisteredWC() throws OperationException
  {
    try
    {
      String wcName = getArgValue(GridHomeOption.WORKINGCOPY.toString());
      Trace.out("Workingcopy Name = " + wcName);
      WCInfo wcInfo = fetchWCInfo(wcName);
      return Boolean.valueOf(wcInfo.getIsRegistered());
    }
    catch (EntityNotExistsException e)
    {
      Trace.out(e.getClass().getName() + " : " + e.getMessage());
      throw new OperationException(e);
    }
  }

  /**
   * Checks run in this order and the first failure throws: name given, copy exists, complete, not
   * software-only, base type fits the noun, database home not bound to a node, site privilege.
   */
  private WCInfo validateWC4AddDeleteNodes(String wcName)
      throws OperationException
  {
    if (wcName == null || wcName.trim().isEmpty())
    {
      throw new OperationException(m_msgBndl.getMessage("1069", true,
          new Object[] { "WorkingCopyOp-validateWC4AddDeleteNodes-error0" }));
    }

    Trace.out("Validating working copy %s ...", wcName);
    WCInfo wc = null;
    try
    {
      wc = fetchWCInfo(wcName);
    }
    catch (EntityNotExistsException e)
    {
      Trace.out(e);
      throw new OperationException(e);
    }

    if (!wc.isComplete())
    {
      throw new OperationException(m_msgBndl.getMessage("1499", true,
          new Object[] { wcName }));
    }

    if (wc.isSWOnly())
    {
      throw new OperationException(m_msgBndl.getMessage("1498", true,
          new Object[] { wcName }));
    }

    String noun = getParamValue(InternalParameter.RHPCTL_CMDLINE_NOUN
        .toString());
    // The WORKINGCOPY noun means a database home; any other noun expects a GI home.
    boolean isDBHomeOp = GridHomeOption.WORKINGCOPY.toString().equals(noun);

    String baseImgtype = wc.getBaseType();
    if (isDBHomeOp
        && !baseImgtype.equals(BaseImageType.ORACLEDBSOFTWARE.toString()))
    {
      throw new OperationException(m_msgBndl.getMessage("1539", true,
          new Object[] { wcName, baseImgtype }));
    }
    else if (!isDBHomeOp
        && !baseImgtype.equals(BaseImageType.ORACLEGISOFTWARE.toString()))
    {
      throw new OperationException(m_msgBndl.getMessage("1497", true,
          new Object[] { wcName, baseImgtype }));
    }

    String node = wc.getNode();
    if (isDBHomeOp && node != null && !node.trim().isEmpty())
    {
      throw new OperationException(m_msgBndl.getMessage("1535", true,
          new Object[] { wcName }));
    }

    String site = wc.getSiteName();
    Trace.out("home is on site %s", site);
    // The ADDNODES_WC privilege is checked for both adding and deleting nodes.
    validateSitePriv(site, GHOperationType.METHOD.ADDNODES_WC, true);

    return wc;
  }

  /**
   * The command-line user and client override the internal USERNAME and CLUSTERNAME.
   */
  private String getEffectiveUser() throws OperationException {
    String clustername = getParamValue(InternalParameter.CLUSTERNAME
      .toString());

    String client = getArgValue(GridHomeOption.CLIENT.toString());
    String effectiveCluster = (client == null) ? clustername : client;

    String username = getParamValue(InternalParameter.USERNAME.toString());
    String user = getArgValue(GridHomeOption.USER.toString());
    String effectiveUser = (user == null) ? username : user;
    Trace.out("Effective user: " + effectiveUser + ", effective cluster: "
        + effectiveCluster);

    String isStandalone = getParamValue(InternalParameter.IS_STANDALONE_PROVISIONING
       .toString());
    // Standalone provisioning applies only when the parameter is exactly "TRUE". The cluster then
    // comes from STANDALONE_11204_CLUSTERNAME, or from the NODE argument if that is unset.
    if(isStandalone!= null &&
       isStandalone.equals("TRUE"))
    {
      String SAClusterName = getParamValue(InternalParameter.STANDALONE_11204_CLUSTERNAME
          .toString());
      Trace.out("SAClusterName: " + SAClusterName);
      String effUser = null;
      if(SAClusterName != null)
      {
        effUser = getClientID(effectiveUser, SAClusterName);
      }
      else
      {
        //For this case fetch from the command line argument node;
        String node = getArgValue(GridHomeOption.NODE.toString());
        effUser = getClientID(effectiveUser, node);
      }

      Trace.out("Effective User in standalone case: " + effUser);
      return effUser;
    }
    else
    {
      return getClientID(effectiveUser, effectiveCluster);
    }
  }
}
