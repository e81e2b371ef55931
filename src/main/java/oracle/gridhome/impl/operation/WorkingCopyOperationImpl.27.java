package oracle.gridhome.impl.operation;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.EnumMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringJoiner;
import oracle.cluster.cmdtools.CmdToolUtilException;
import oracle.cluster.cmdtools.RHPHELPERUtil;
import oracle.cluster.common.ClusterMode;
import oracle.cluster.common.ClusterType;
import oracle.cluster.common.InvalidArgsException;
import oracle.cluster.common.ManageableEntityException;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.database.OracleGroupsEnum;
import oracle.cluster.gns.GNSFactory;
import oracle.cluster.gridhome.GridHomeServerException;
import oracle.cluster.gridhome.client.GridHomeActionResult;
import oracle.cluster.gridhome.client.GridHomeOption;
import oracle.cluster.impl.gridhome.client.InternalParameter;
import oracle.cluster.impl.util.Utils;
import oracle.cluster.remote.ExecException;
import oracle.cluster.remote.RemoteFactory;
import oracle.cluster.remote.RemoteUserInfo;
import oracle.cluster.resources.PrGtMsgID;
import oracle.cluster.util.CompositeOperationException;
import oracle.gridhome.common.GHCheckPointState;
import oracle.gridhome.common.GHCommonException;
import oracle.gridhome.common.GHConstants;
import oracle.gridhome.common.GHOperationType;
import oracle.gridhome.impl.common.FileAndDirectoryException;
import oracle.gridhome.impl.common.FileAndDirectoryUtil;
import oracle.gridhome.impl.swhome.OracleDBHomeImpl;
import oracle.gridhome.operation.WorkingCopyOperation;
import oracle.gridhome.repository.BaseImageType;
import oracle.gridhome.repository.EntityNotExistsException;
import oracle.gridhome.repository.UserActionOperationType;
import oracle.gridhome.storage.GHStorageFactory;
import oracle.gridhome.swhome.OracleGIHome;
import oracle.gridhome.swhome.SoftwareHomeException;
import oracle.gridhome.swhome.SoftwareHomeFactory;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.database.ConfigurationException;
import oracle.ops.mgmt.has.UtilException;
import oracle.ops.mgmt.has.VIPNotFoundException;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.nls.MessageBundleList;
import oracle.ops.mgmt.trace.Trace;

/**
 * Handles working-copy operations. Only the add-node flow for a Grid Infrastructure home appears
 * here. Every long step of that flow is checkpointed per node, so a failed run can be repeated and
 * resumes where it stopped.
 */
public class WorkingCopyOperationImpl extends BaseOperationImpl implements WorkingCopyOperation
{

  private static String NODE_ROLE_HUB = "HUB";
  private static String NODE_ROLE_LEAF = "LEAF";

  protected UserActionOperationImpl m_uaOp = null;
  protected WCInfo m_wcInfo = null;

  /**
   * Adds new nodes to the cluster of a Grid Infrastructure working copy. Validates the nodes, creates
   * the directories, copies and clones the home, runs the root scripts and checkpoints each step.
   */
  String addnodesGI() throws OperationException
  {
    Trace.out("Adding nodes to cluster ...");
    String[] nodes = null;
    try
    {
      // New nodes requested for the cluster.
      String clusternodes = getArgValue(GridHomeOption.NEWNODES.toString());
      String wcName = getArgValue(GridHomeOption.WORKINGCOPY.toString());
      WCInfo wc = fetchWCInfo(wcName);
      m_wcInfo = wc;
      boolean isIgnorePrereq =
                   getArgValue(GridHomeOption.IGNOREPREREQ.toString()) !=
                                                     null ? true : false;

      String wcUser =
        ServerCommon.splitClientID(m_wcInfo.getUserName())[0];
      String verStr = wc.getVersion();
      EnumMap<OracleGroupsEnum, String> wcGroups = wc.getGroups();
      Version ver = Version.getVersion(verStr);
      boolean isPre122 = Version.isPre122(ver);
      boolean isPre12c = Version.isPre12c(ver);
      String wcPath = m_wcInfo.getHomePath();
      RemoteUserInfo ruinfo = getRemoteUserInfo();
      String force = getArgValue(GridHomeOption.FORCE.toString());
      String clusterName =
             getParamValue(InternalParameter.CLUSTERNAME.toString());
      String siteName = wc.getSiteName();
      String path = wc.getHomePath();
      boolean isGNSConfigured = false;
      String nodeList = null;
      String node = getArgValue(GridHomeOption.TARGETNODE.toString());
      if (null == node)
      {
        // Without a target node the cluster is reached through the client, so this path is refused
        // for pre-12.2 versions or when no client is available (message 1496).
        if (isPre122 || m_isNoRHPC)
          throw new OperationException(m_msgBndl.getMessage("1496", true));

        // A cluster name that differs from the site name means the working copy is on a remote
        // client cluster. Its node list and GNS status are fetched from there.
        if (!clusterName.equalsIgnoreCase(siteName))
        {
          setParameter(InternalParameter.WC_HOME_PATH.toString(), path);

          String retVal = invokeRHPC(siteName, ClientProxy.ClientMethod.FETCH_GIINFO);
          GridHomeActionResult result = new GridHomeActionResult(retVal);
          if (!result.isSuccess())
          {
            Trace.out("Fetch of GI info failed: %s", retVal);
            throw new OperationException(result.getAllOutputs());
          }

          Map<String, String> retArgs = result.getReturnValues();
          Trace.out("GHC retval = " +
              mapToStringExcludingKeys(retArgs, new HashSet<>(Set.of("wcBugNumbers"))));
          nodeList = retArgs.get("clusterNodes");
          // The first entry of the comma-separated list becomes the node to work from. For example
          // "n1,n2" gives "n1", and "n1" gives "n1".
          int index = nodeList.indexOf(",");
          node =  (index == -1)?nodeList:nodeList.substring(0,index) ;
          isGNSConfigured =  Boolean.valueOf(retArgs.get("isGNSConfigured"));
        }
        else
        {
          node = m_rhpDeployOptions.getLocalNodeName();
          GNSFactory gnsFact = GNSFactory.getInstance();
          Trace.out("Getting GNS configuration");
          isGNSConfigured = gnsFact.isGNSConfigured();
          Trace.out("Is GNS Configured : %b ", isGNSConfigured);
        }
      }
      else
      {
        // A target node is accepted only for pre-12.2 versions or when no client is available.
        // Otherwise message 1689 is raised.
        if (!isPre122 && !m_isNoRHPC)
          throw new OperationException(m_msgBndl.getMessage("1689", true,
                                                            verStr));

        try
        {
          RemoteFactory rfact = RemoteFactory.getInstance();
          // The target node must already belong to the cluster, because it is the source for
          // copying and configuration. A failure to check is reported with the same message 1677.
          if (!rfact.isRemoteNodePartOfCluster(node, ruinfo))
            throw new OperationException(m_msgBndl.getMessage("1677", true,
                                                              node, verStr));
        }
        catch (InvalidArgsException | ExecException e)
        {
          Trace.out("failed to verify target node: %s: %s",
                    e.getClass().getSimpleName(), ((SoftwareModuleException)e).getMessage());
          throw new OperationException(m_msgBndl.getMessage("1677", true,
                                                              node, verStr), e);
        }
      }

      // The cluster type takes precedence over the cluster mode. A FLEX type or mode makes the
      // cluster Flex; any other value leaves it standard.
      boolean isFlex = false;
      if (wc != null)
      {
        String cltypeStr = wc.getClusterType();
        String clModeStr = wc.getClusterMode();
        Trace.out("Cluster type is :" + cltypeStr);
        if (cltypeStr != null)
        {
          ClusterType cltype = ClusterType.getEnumMember(cltypeStr);
          if (ClusterType.FLEX == cltype)
            isFlex = true;
          else if (ClusterType.APPLICATION == cltype)
            isFlex = false;
        }
        else if (clModeStr != null)
        {
          Trace.out("Cluster mode is :" + clModeStr);
          // Convert to ClusterMode and identify if Flex or Standard.
          ClusterMode clmode = ClusterMode.getEnumMember(clModeStr);
          if (clmode == ClusterMode.FLEX)
            isFlex = true;
          else
            isFlex = false;
        }
      }
      else // no working copy info, query the cluster mode
      {
        ClusterMode clmode = getClusterMode(node, ver, path);
        if (clmode == ClusterMode.FLEX)
          isFlex = true;
        else
          isFlex = false;
      }
      Trace.out("is Flex cluster " + isFlex);
      // parse clusternodes (node:vip[:role]) and initialize required vars
      String[] nodeInfoArr = clusternodes.split(",");
      String[] nodeInfo = nodeInfoArr[0].split(":");
      nodes = new String[nodeInfoArr.length];
      String[] vips = new String[nodeInfoArr.length];
      String[] roles = null;

      if (isFlex)
      {
        roles = new String[nodeInfoArr.length];

        if (nodeInfo.length == 3)
          roles[0] = nodeInfo[2];
        else
          roles[0] = NODE_ROLE_HUB;
      }
      else
      {
        if (nodeInfo.length == 3)
          throw new OperationException(m_msgBndl.getMessage("1495", true));
      }

      // For 12.1, or when no client is available, GNS status is not known yet and is asked from
      // the target node. This happens only when the first role is LEAF.
      if (((isPre122 && !isPre12c) || m_isNoRHPC) &&
                                 roles != null && roles[0].equalsIgnoreCase(NODE_ROLE_LEAF))
      {
        RHPHELPERUtil rhpHelper = new RHPHELPERUtil(wcPath, ruinfo, wcUser);
        isGNSConfigured = rhpHelper.isGNSConfigured(node);
      }

      // A leaf node can be added only when GNS is configured (message 1687). Later entries are
      // checked the same way inside the loop.
      if (roles != null && roles[0].equalsIgnoreCase(NODE_ROLE_LEAF) &&
          !isGNSConfigured)
        throw new OperationException(m_msgBndl.getMessage("1687", true,
                                                          nodeInfo[0]));


      nodes[0] = nodeInfo[0];
      vips[0] = nodeInfo[1];
      for (int i = 1; i < nodeInfoArr.length; i++)
      {
        nodeInfo = nodeInfoArr[i].split(":");
        nodes[i] = nodeInfo[0];
        vips[i] = nodeInfo[1];
        if (isFlex)
        {
          if (nodeInfo.length == 3)
          {
            roles[i] = nodeInfo[2];
            Trace.out("Node role :%s", roles[i]);
            if (roles[i].equalsIgnoreCase(NODE_ROLE_LEAF) && !isGNSConfigured)
              throw new OperationException(m_msgBndl.getMessage("1687", true,
                                                                nodes[i]));
          }
          else
          {
            roles[i] = NODE_ROLE_HUB;
          }
        }
      }

      // With an explicit target node, that node must not also appear among the new nodes (message
      // 1766).
      if (getArgValue( GridHomeOption.TARGETNODE.toString() ) != null) {
        for (String nodeName : nodes)
        {
          if (nodeName.equalsIgnoreCase(node))
          {
            throw new OperationException(m_msgBndl.getMessage("1766", true,
                                                                node));
          }
        }
      }

      GHValidation ghv =
        new GHValidation(m_containerType, getParametersMap(),
                         getArgumentsMap());
      // pre add node validation
      if (isIgnorePrereq)
        Trace.out("Ignore CVU pre-check");
      else if (!isPre12c)
        ghv.preNodeAddVal(clusternodes, wcUser, m_plsnr, wcPath,ruinfo, node);

      // Check if node which is going to be addded to cluster is already part
      // of cluster, Throw error.
      StringBuffer nodesPartOfCluster = new StringBuffer();
      List<String> clusterNodesList = null;
      String[] nodeListItems = null;
      // The current cluster members come from the helper on the target node, or from the list
      // fetched from the client cluster.
      if (isPre122 || m_isNoRHPC)
      {
        RHPHELPERUtil rhphelper = new RHPHELPERUtil(wcPath, ruinfo, wcUser);
        clusterNodesList = rhphelper.getClusterNodes(node);
      }
      else
      {
        if(nodeList != null)
          nodeListItems = nodeList.split(",");
          clusterNodesList = new ArrayList<>(Arrays.asList(nodeListItems));
      }
      List<String> newNodesList = new ArrayList<String>(Arrays.asList(nodes));
      // Both lists are lowercased so the membership test ignores case.
      clusterNodesList.replaceAll(String::toLowerCase);
      newNodesList.replaceAll(String::toLowerCase);

      for (String nodeName : newNodesList)
      {
        if (clusterNodesList.contains(nodeName))
        {
          nodesPartOfCluster.append(nodeName);
          nodesPartOfCluster.append(",");
        }
      }

      if (nodesPartOfCluster.length() > 0)
      {
        // Drops the trailing comma. For example "n3,n4," becomes "n3,n4".
        nodesPartOfCluster.deleteCharAt(nodesPartOfCluster.length() - 1);
        Trace.out("new nodes %s are already part of cluster ",
                  nodesPartOfCluster);
        throw new OperationException(m_msgBndl.getMessage("1767", true,
                                                          nodesPartOfCluster.toString()));
      }

      //Setup SSH equivalence.
      boolean isSetupSSH = getArgValue(GridHomeOption.SETUPSSH.toString()) != null;
      // SSH equivalence is set up across the existing cluster nodes plus the new nodes, all for
      // the working copy's owner.
      if (isSetupSSH)
      {
        RemoteUserInfo uinfo = getRemoteUserInfo();
        RemoteFactory rf = RemoteFactory.getInstance();
        String remoteHome = rf.getCRSHomeOfRemoteCluster(node, uinfo, false);
        String nodelist = rf.getRemoteClusterNodes(remoteHome, node, uinfo);
        String forUser = splitClientID(wc.getUserName())[0];
        StringJoiner sjoin = new StringJoiner(",");

        sjoin.add(nodelist);
        for (String nodeName : nodes)
          sjoin.add(nodeName);
        nodelist = sjoin.toString();
        Trace.out("Setting up SSH for nodes " + nodelist);
        setupPasswordlessSSH(nodelist.split(","), uinfo, forUser);
        Trace.out("Done setting up SSH.");
      }

      // Evaluation mode stops here, after all checks and before any directory, file or checkpoint
      // is changed.
      if (isEvalCMD())
      {
        Trace.out("Evaluation of 'addnode gihome' finished.");
        return GridHomeActionResult.genSuccessOutput(new String[0]);
      }

      // Execute pre-useraction
      Trace.out("Executing pre-useraction for ADDNODE_GIHOME if configured");
      // Pre-useractions run before any change on the new nodes. Their directories are stored as
      // parameters so that later steps and the post-useraction can find them.
      if ((m_wcInfo != null) && (! m_wcInfo.getAllUserActionList(UserActionOperationType.ADDNODE_GIHOME).isEmpty()))
      {
        Trace.out("Executing pre-useraction for ADDNODE_GIHOME");
        if (m_uaOp == null)
        {
          createUserActionHandler();
        }
        m_uaOp.setNodeList(Utils.strArrToString(nodes, ","));
        m_uaOp.copyUserActionFiles(m_wcInfo, UserActionOperationType.ADDNODE_GIHOME);

        m_uaOp.execute(m_wcInfo, UserActionOperationType.ADDNODE_GIHOME, true);
        setParameter(InternalParameter.UA_BASEDIR.toString(), m_uaOp.getUADirPath());
        setParameter(InternalParameter.ROOTUA_BASEDIR.toString(), m_uaOp.getROOTUADirPath());
      }

      FileAndDirectoryUtil dir = new FileAndDirectoryUtil(path);
      SoftwareHomeFactory swFact = SoftwareHomeFactory.getInstance();
      OracleGIHome giHome = (OracleGIHome) swFact.getSoftwareHome(BaseImageType.ORACLEGISOFTWARE,
                                                  m_plsnr);
      // Set the remote client cluster or target node the GI home works on.
      String targetNode = getArgValue(GridHomeOption.TARGETNODE.toString());
      String client = getArgValue(GridHomeOption.CLIENT.toString());
      // A client cluster, when given, takes precedence over the target node as the place the GI
      // home works on.
      if(client != null)
      {
        giHome.setRemClusterOrNode(client, true );
      } else {
        giHome.setRemClusterOrNode(targetNode, false );
      }
      // Create the home destination location, oracle base directory,
      // inventory directory

      String obase = wc.getOracleBase();
      String oraInventory = wc.getOraInventory();
      String auPath = wc.getAUPath();
      String agPath = wc.getAGPath();
	  String tmpLoc = wc.getTempPath();
      String owner = splitClientID(wc.getUserName())[0];
      boolean isShared = wc.isShared();

      RemoteUserInfo uinfo = getRemoteUserInfo();

      OracleDBHomeImpl dbHomeImpl = new OracleDBHomeImpl();

      Trace.out("Creating oracle home path: %s", path);
      // The home directory is created as root. The base, inventory, AU and AG directories are
      // created for the owner.
      dbHomeImpl.createDirAsRoot(owner, path, nodes, uinfo);

      Trace.out("Creating oracle base path: %s", obase);
      dir = new FileAndDirectoryUtil(obase);
      dir.createDir(owner, nodes, uinfo);

      Trace.out("Creating inventory path: %s", oraInventory);
      dir = new FileAndDirectoryUtil(oraInventory);
      dir.createDir(owner, nodes, uinfo);

      if (null != auPath)
      {
        Trace.out("Creating auPath " + auPath);
        dir = new FileAndDirectoryUtil(auPath);
        dir.createDir(owner, nodes, uinfo);
      }

      if (null != agPath)
      {
        Trace.out("Creating agPath " + agPath);
        dir = new FileAndDirectoryUtil(agPath);
        dir.createDir(owner, nodes, uinfo);
      }

      String storedNodeList = null;
      String sucNodes = null, allSucNodes = null;
      String[] nodesArray = null, vipArray = null, roleArray = null;

      // The checkpoint file is named after the site, so there is one add-node checkpoint per
      // cluster.
      String ckptFileName = siteName;
      Trace.out("Checkpoint file name is..." + ckptFileName);
      setParameter(InternalParameter.CHKPT_NAME.toString(), ckptFileName);

      String ckptName = GHOperationType.ADDNODE_GI.GH_GI_ADD_NODE.toString();

      // If a checkpoint exists, force discards it and starts over. Otherwise the run resumes. If
      // all requested nodes already succeeded it returns success, and it deletes the file only
      // when those nodes were the whole stored list. Any other request must be a proper subset of
      // the stored list, or message 1623 is raised.
      if (isGHCheckpointExists(ckptName).equals("TRUE"))
      {
        if (null != force)
        {
          writeMessage(m_msgBndl.getMessage("1622", false));
          Trace.out("deleting the checkpoint file");
          deleteGHCkptFile(ckptFileName);
        }
        else
        {
          // The code treats an empty value or "FALSE" as meaning no progress has been recorded.
          sucNodes = readGHCheckpointProperty(ckptName, "SUCNODES", false);
          storedNodeList = readGHCheckpointProperty(ckptName, "NODELIST", false);
          if (isEqualNodeList(sucNodes, arrToStr(nodes)))
          {
            if (isEqualNodeList(sucNodes, storedNodeList))
            {
              deleteGHCkptFile(ckptFileName);
            }
            return GridHomeActionResult.genSuccessOutput(new String[0]);
          }

          if (!isProperSubset(storedNodeList, nodes))
          {
            Trace.out("a previously failed addnode operation detected and current node list is not a subset of " + storedNodeList);
            throw new OperationException(m_msgBndl.getMessage("1623", true, storedNodeList));
          }
        }
      }

      writeGHCheckpoint(ckptName, GHCheckPointState.CKPTSTART, true);

      // NODELIST is written only on the first run. On a resumed run the stored list is kept, so
      // every step's completion is measured against the original node list.
      if ( (null == storedNodeList) || storedNodeList.isEmpty() ||
           storedNodeList.equals("FALSE") )
      {
        storedNodeList = arrToStr(nodes);
        writeGHCheckpointProperty(ckptName, "NODELIST",
                                  arrToStr(nodes));
      }
      if (!isPre12c)
      {
    	//***************************copyHome starts here***********************************
        ckptName = GHOperationType.ADDNODE_GI.GH_GI_COPY_HOME.toString();
        writeGHCheckpoint(ckptName, GHCheckPointState.CKPTSTART, true);
        
        // Every step follows this pattern. It is skipped once marked successful. Otherwise
        // updateNodesArray leaves out the nodes already in SUCNODES, and a null result means
        // nothing is left. After success, the merged list either marks the step done, when it
        // equals the stored list, or is saved as the new SUCNODES.
        if ( !readGHCheckpoint(ckptName).equals("TRUE") )
        {
          sucNodes = readGHCheckpointProperty(ckptName, "SUCNODES", false);
          Trace.out("Sucnodes is " + sucNodes);

          if (sucNodes.isEmpty() || sucNodes.equals("FALSE"))
          {
            nodesArray = nodes;
          }
          else
          {
            nodesArray = updateNodesArray(nodes, sucNodes);
          }

          if (null != nodesArray)
          {
            Trace.out("Copying oracle home path: %s on nodes %s", path, arrToStr(nodesArray));
            // With an AU path, the home is copied into both the AU and AG locations. The AG copy
            // excludes the files listed in the AU path's crs/install/install.excl.
            if(auPath != null)
            {
              giHome.copyHome(path, auPath, auPath, node,
                               owner, nodesArray, uinfo, ver);
              giHome.copyHome(path, agPath, agPath, node,
                              owner, nodesArray, uinfo, ver,null,auPath + "/crs/install/install.excl") ;
            }
            else
              giHome.copyHome(path, path, path, node,
                              owner, nodesArray, uinfo, ver);
            allSucNodes = mergeNodes(sucNodes, nodesArray);
            Trace.out("Successful copy operation, update the checkpoint with the list of all successful nodes: " + allSucNodes );
            if (isEqualNodeList(allSucNodes, storedNodeList))
            {
              writeCkptSuc(ckptName);
            }
            else
            {
              writeGHCheckpointProperty(ckptName, "SUCNODES",
                                        mergeNodes(sucNodes, nodesArray));
            }
          }
        }
        
        //***************************setupLPM starts here***********************************
        if (null != auPath)
        {
          Trace.out("checkpoint the setup lpm operation");
          ckptName = GHOperationType.ADDNODE_GI.GH_GI_SETUP_LPM.toString();
          writeGHCheckpoint(ckptName, GHCheckPointState.CKPTSTART, true);
          if(!readGHCheckpoint(ckptName).equals("TRUE"))
          {
            sucNodes = readGHCheckpointProperty(ckptName, "SUCNODES", false);
            Trace.out("sucNodes is = " + sucNodes);
            if (sucNodes.isEmpty() || sucNodes.equals("FALSE"))
            {
              nodesArray = nodes;
            }
            else
            {
              nodesArray = updateNodesArray(nodes, sucNodes);
            }

            if (null != nodesArray)
            {
              try
              {
                // A leftover layered setup is removed first as a precaution. Its failure is only
                // traced, so setup still proceeds.
                giHome.removeLPM(auPath, nodesArray, uinfo);
              }
              catch (SoftwareHomeException e)
              {
                Trace.out("Hit %s while performing a precautionary cleanup of olfsdriver with %s. Exception Ignored...",
                          e.getClass().getSimpleName(), e.getMessage());
              }
              
              try
              {
                Trace.out("setup LPM on nodes %s", arrToStr(nodesArray));
                giHome.setupLPM(auPath, agPath, path,
                                nodesArray, uinfo);
                allSucNodes = mergeNodes(sucNodes, nodesArray);
                Trace.out("Successful setup LPM operation, update the checkpoint with the list of all successful nodes: " + allSucNodes );
                if (isEqualNodeList(allSucNodes, storedNodeList))
                {
                  writeCkptSuc(ckptName);
                }
                else
                {
                  writeGHCheckpointProperty(ckptName, "SUCNODES",
                                            mergeNodes(sucNodes, nodesArray));
                }
              }
              catch (SoftwareHomeException e)
              {
                Trace.out("SoftwareHomeException: " + e.getMessage());
                throw new OperationException(e);
              }
            }
          }
          
        //***************************mount LPM starts here***********************************
          Trace.out("checkpoint the mount lpm operation");
          // The layered file system is mounted only after setup has succeeded on the nodes. It is
          // checkpointed separately so a rerun does not repeat setup.
          ckptName = GHOperationType.ADDNODE_GI.GH_GI_MOUNT_LPM.toString();
          writeGHCheckpoint(ckptName, GHCheckPointState.CKPTSTART, true);
          
          if(!readGHCheckpoint(ckptName).equals("TRUE"))
          {
            sucNodes = readGHCheckpointProperty(ckptName, "SUCNODES", false);
            Trace.out("sucNodes is = " + sucNodes);
            if (sucNodes.isEmpty() || sucNodes.equals("FALSE"))
            {
              nodesArray = nodes;
            }
            else
            {
              nodesArray = updateNodesArray(nodes, sucNodes);
            }
            
            if (null != nodesArray)
            {
              try
              {
                Trace.out("mount LPM on nodes %s", arrToStr(nodesArray));
                GHStorageFactory storageFact = GHStorageFactory.getInstance();
                storageFact.mountLayeredFileSystem(auPath, agPath, path,
                                                nodesArray, uinfo, owner);
                allSucNodes = mergeNodes(sucNodes, nodesArray);
                Trace.out("Successful mount LPM operation, update the checkpoint with the list of all successful nodes: " + allSucNodes );
                if (isEqualNodeList(allSucNodes, storedNodeList))
                {
                  writeCkptSuc(ckptName);
                }
                else
                {
                  writeGHCheckpointProperty(ckptName, "SUCNODES",
                                            mergeNodes(sucNodes, nodesArray));
                }
              }
              catch (GHCommonException | CompositeOperationException e)
              {
                Trace.out("Exception: " + e.getMessage());
                throw new OperationException(e);
              }
            }
          }
        }
      //***************************clone starts here***********************************
        Trace.out("Cloning home: %s", wcName);
        ckptName = GHOperationType.ADDNODE_GI.GH_GI_CLONE_HOME.toString();
        writeGHCheckpoint(ckptName, GHCheckPointState.CKPTSTART, true);  
        if ( !readGHCheckpoint(ckptName).equals("TRUE") )
        {
          sucNodes = readGHCheckpointProperty(ckptName, "SUCNODES", false);
          Trace.out("sucNodes is = " + sucNodes);
          if (sucNodes.isEmpty() || sucNodes.equals("FALSE"))
          {
            nodesArray = nodes;
          }
          else
          {
            nodesArray = updateNodesArray(nodes, sucNodes);
          }

          if (null != nodesArray)
          {
            try
            {
			// The home is detached before cloning. A failure is only traced.
			giHome.detachHome(path, wcName, owner, false, nodesArray, false, uinfo, tmpLoc);
            } catch (SoftwareHomeException e)
            {
              // a failed detach is ignored, cloning goes on
              Trace.out("Detach home failed with error : %s",e.getMessage());
            }
          
            Trace.out("Cloning oracle home : %s on nodes %s", wcName, arrToStr(nodesArray));
            Trace.out("wcGroups = " + Utils.enumMap2String(wcGroups));
            
          // get the server's temp location when running with a container
          
          try{
              // With a container, the server's temp location replaces the working copy's temp
              // path. Without one, the working copy's path is kept.
              if ( m_noContainer || m_isNOGIModeEnabled || m_containerType == GHOperationCommonImpl.ContainerType.NONE){
				Trace.out("temp location is null");
                }
                else{
			  tmpLoc = m_ghs.getTempLocation();
              Trace.out("temp location is " + tmpLoc);
                }
            } catch (GridHomeServerException e) {
              Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
              String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(
                  PrGtMsgID.FETCH_GRIDHOME_SERVER_INFO_FAILED, true);
              throw new OperationException(errorMsg, e);
            }
          
            // An AU path means a layered home, and cloning is told so.
            boolean isLPM = (auPath != null);
            giHome.instantiateAndRelinkFiles(path, wcName, obase,
                                     null, owner, isShared, ver, nodesArray, uinfo, oraInventory, wcGroups, isLPM, isIgnorePrereq, tmpLoc);

            allSucNodes = mergeNodes(sucNodes, nodesArray);
            Trace.out("Successful clone operation, update the checkpoint with the list of all successful nodes: " + allSucNodes );
            if (isEqualNodeList(allSucNodes, storedNodeList))
            {
              writeCkptSuc(ckptName);
            }
            else
            {
              writeGHCheckpointProperty(ckptName, "SUCNODES",
                                        mergeNodes(sucNodes, nodesArray));
            }
          }
        }

        // For 12c and later, orainstRoot.sh runs on all requested nodes right after cloning. It
        // has no checkpoint of its own, so it runs again on every resumed run.
        String script = oraInventory + File.separator + "orainstRoot.sh";
        Trace.out("Executing %s", script);
        giHome.executeRootScript(path, script, nodes, uinfo);
      }

      //***************************addnode script starts here***********************************
      Trace.out("Instantiating crsconfig_addparams");
      ckptName = GHOperationType.ADDNODE_GI.GH_GI_ADDNODE_SCRIPT.toString();
      writeGHCheckpoint(ckptName, GHCheckPointState.CKPTSTART, true);
      if ( !readGHCheckpoint(ckptName).equals("TRUE") )
      {
        sucNodes = readGHCheckpointProperty(ckptName, "SUCNODES", false);
        Trace.out("Suc nodes is " + sucNodes);

        if (sucNodes.isEmpty() || sucNodes.equals("FALSE"))
        {
          nodesArray = nodes;
          vipArray = vips;
          roleArray = roles;
        }
        else
        {
          nodesArray = updateNodesArray(nodes, sucNodes);
          vipArray = updateVIPArray(nodes, sucNodes, vips);
          // VIPs and roles are filtered along with the nodes, so each index still refers to the
          // same node.
          roleArray = updateRolesArray(nodes, sucNodes, roles);
        }

        if (null != nodesArray)
        {
          Trace.out("Instantiating crsconfig_addparams on nodes %s with vips %s ", arrToStr(nodesArray), arrToStr(vipArray));
          giHome.instantiateAddParams(node, path, ver, owner, uinfo,
                                      nodesArray, vipArray, roleArray);
          allSucNodes = mergeNodes(sucNodes, nodesArray);
          Trace.out("Successful addnode operation, update the checkpoint with the list of all successful nodes: " + allSucNodes );
          if (isEqualNodeList(allSucNodes, storedNodeList))
          {
            writeCkptSuc(ckptName);
          }
          else
          {
            writeGHCheckpointProperty(ckptName, "SUCNODES",
                                      mergeNodes(sucNodes, nodesArray));
          }
        }
      }

      if (isPre12c)
      {
        // For pre-12c versions no copy or clone step runs above, and orainstRoot.sh runs here,
        // after the add parameters are written and before root.sh.
        String script = oraInventory + File.separator + "orainstRoot.sh";
        Trace.out("Executing %s", script);
        giHome.executeRootScript(path, script, nodes, uinfo);
      }

      String script = path + File.separator + "root.sh";
      Trace.out("Executing %s", script);
      
      //***********************Execute root script starts here***********************************
      ckptName = GHOperationType.ADDNODE_GI.GH_GI_ROOT_SCRIPT.toString();
      writeGHCheckpoint(ckptName, GHCheckPointState.CKPTSTART, true);
      if ( !readGHCheckpoint(ckptName).equals("TRUE") )
      {
        sucNodes = readGHCheckpointProperty(ckptName, "SUCNODES", false);
        Trace.out("Success nodes is " + sucNodes);

        if (sucNodes.isEmpty() || sucNodes.equals("FALSE"))
        {
          nodesArray = nodes;
        }
        else
        {
          nodesArray = updateNodesArray(nodes, sucNodes);
        }

        if (null != nodesArray)
        {
          Trace.out("Executing root script on nodes %s ", arrToStr(nodesArray));

          // One flag per node records whether its root config script was patched and backed up.
          // Only flagged nodes are restored, whether or not root.sh succeeds.
          boolean[] isFileBackedup = new boolean[nodesArray.length];
          String origFile = path + File.separator + GHConstants.ROOTCONFIGSH;
          DateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
          // The backup name adds a 14-digit yyyyMMddHHmmss stamp to the script name.
          String bkpFile = path + File.separator + GHConstants.ROOTCONFIGSH + sdf.format(new Date());
          OperationException oe = null;
          try
          {
            // The root config script is patched before root.sh only for version 12.1.0.2.
            if (ver.equals(Version.get12102Version()))
            {
              for (int i = 0; i < isFileBackedup.length; i++)
              {
                isFileBackedup[i] =
                      giHome.patchScriptForAddnodes(nodesArray[i], path, origFile,
                                                    bkpFile, uinfo);
              }
            }

            giHome.executeRootScript(path, script,
                                     nodesArray, uinfo);
          }
          catch (SoftwareHomeException e)
          {
            Trace.out("SoftwareHomeException: %s", e.getMessage());
            oe = new OperationException(e);
          }
          finally
          {
            // restore the original script from its backup
            RemoteFactory rf = RemoteFactory.getInstance();
            for (int i = 0; i < isFileBackedup.length; i++)
            {
              if (isFileBackedup[i])
              {
                try
                {
                  rf.moveFile(nodesArray[i], bkpFile, origFile, uinfo);
                }
                catch (CompositeOperationException | ExecException |
                                                   InvalidArgsException e)
                {
                  Trace.out("%s: %s", e.getClass().getSimpleName(),
                                      ((ManageableEntityException)e).getMessage());
                  // Restore failures do not stop the loop. Each new error wraps the earlier one,
                  // so the root script failure stays at the bottom of the chain.
                  oe = (oe == null) ? new OperationException(e) :
                      new OperationException(((ManageableEntityException)e).getMessage(), oe);
                }
              }
            }
            if (oe != null)
              throw oe;
          }

          // SUCNODES is updated only after root.sh and every restore on these nodes have
          // succeeded.
          allSucNodes = mergeNodes(sucNodes, nodesArray);
          Trace.out("Successful root script execution operation, update the checkpoint with the list of all successful nodes: " + allSucNodes );
          if (isEqualNodeList(allSucNodes, storedNodeList))
          {
            writeCkptSuc(ckptName);
          }
          else
          {
            writeGHCheckpointProperty(ckptName, "SUCNODES",
                                      mergeNodes(sucNodes, nodesArray));
          }
        }
      }


      // The overall add-node checkpoint is updated last. The whole file is deleted only when all
      // nodes of the stored list have finished. Otherwise the merged list is kept for the next
      // run.
      ckptName = GHOperationType.ADDNODE_GI.GH_GI_ADD_NODE.toString();
      sucNodes = readGHCheckpointProperty(ckptName, "SUCNODES", false);
      allSucNodes = mergeNodes(sucNodes, nodes);
      Trace.out("All successful nodes are " + allSucNodes);
      if (isEqualNodeList(allSucNodes, storedNodeList))
      {
        Trace.out("deleting the checkpoint file");
        deleteGHCkptFile(ckptFileName);
      }
      else
      {
        writeGHCheckpointProperty(ckptName, "SUCNODES", allSucNodes);
      }

      Trace.out("Addnode operation completed");

      // post addnode validation
      ghv.postNodeAddVal( m_plsnr);

      // Execute post-useraction
      if ((m_uaOp != null) && (m_wcInfo != null) && (! m_wcInfo.getAllUserActionList(UserActionOperationType.ADDNODE_GIHOME).isEmpty()))
      {
        Trace.out("Executing post useraction for ADDNODE_GIHOME...");
        m_uaOp.execute(m_wcInfo, UserActionOperationType.ADDNODE_GIHOME, false);
        m_uaOp.cleanup();
        m_uaOp = null;
      }
      
    } catch (EntityNotExistsException | 
        GHValidationException | SoftwareHomeException e)
    {
      Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
      throw new OperationException(e);
    } catch (ConfigurationException | CompositeOperationException | 
        UtilException | FileAndDirectoryException | VIPNotFoundException | CmdToolUtilException e) 
    {
      Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
      // Configuration, file, VIP and tool failures are reported with the requested node list in
      // message 1706.
      throw new OperationException(m_msgBndl.getMessage("1706", true, Utils.strArrToString(nodes, ",")), e);
    } catch (SoftwareModuleException e) {
      Trace.out("SoftwareModuleException: %s", e.getMessage());
      throw new OperationException(m_msgBndl.getMessage("1706", true, Utils.strArrToString(nodes, ",")), e);
    }
    return GridHomeActionResult.genSuccessOutput(new String[0]);
  }



}
