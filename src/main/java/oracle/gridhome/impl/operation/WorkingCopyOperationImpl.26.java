package oracle.gridhome.impl.operation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import oracle.cluster.cmdtools.CmdToolUtilException;
import oracle.cluster.cmdtools.RHPHELPERUtil;
import oracle.cluster.common.InvalidArgsException;
import oracle.cluster.common.ManageableEntityException;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.gridhome.client.GridHomeActionResult;
import oracle.cluster.gridhome.client.GridHomeOption;
import oracle.cluster.impl.gridhome.client.InternalParameter;
import oracle.cluster.impl.util.Utils;
import oracle.cluster.remote.ExecCommandNoUserEq;
import oracle.cluster.remote.ExecException;
import oracle.cluster.remote.RemoteArgs;
import oracle.cluster.remote.RemoteFactory;
import oracle.cluster.remote.RemoteUserInfo;
import oracle.cluster.resources.PrCrMsgID;
import oracle.cluster.util.CompositeOperationException;
import oracle.gridhome.common.GHCommonException;
import oracle.gridhome.impl.swhome.OracleDBHomeImpl;
import oracle.gridhome.operation.WorkingCopyOperation;
import oracle.gridhome.repository.EntityNotExistsException;
import oracle.gridhome.repository.StorageType;
import oracle.gridhome.repository.UserActionOperationType;
import oracle.gridhome.storage.GHStorageFactory;
import oracle.gridhome.swhome.SoftwareHomeException;
import oracle.ops.mgmt.cluster.Constants;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.database.ConfigurationException;
import oracle.ops.mgmt.has.ClusterUtil;
import oracle.ops.mgmt.has.ClusterUtilException;
import oracle.ops.mgmt.has.UtilException;
import oracle.ops.mgmt.trace.Trace;

public class WorkingCopyOperationImpl extends BaseOperationImpl implements WorkingCopyOperation  {
  private static String  NODE_ROLE_HUB  = "HUB";
  private static String  NODE_ROLE_LEAF = "LEAF";
  String m_authPlugin = null;
  protected UserActionOperationImpl m_uaOp = null;
  protected WCInfo m_wcInfo = null;

  /**
   * Perform the relink protocol.
   * @throws OperationException
   */

  // ---------------------------------------
  // Internal methods
  // ---------------------------------------
  //
  private void relinkProtocol(String gihomePath, RemoteUserInfo uinfo, String[] ginodeArray) throws OperationException
  {
    // Relink the gihome
    RemoteFactory rFact = RemoteFactory.getInstance();
    boolean isExadata = false;
    try
    {
      // Only the first node in ginodeArray is checked, so it must hold at least one node; if
      // cellip.ora is present there, every node is relinked with ipc_rds, otherwise with ipc_g.
      if (rFact.isFileExists("/etc/oracle/cell/network-config/cellip.ora", ginodeArray[0], uinfo))
      {
        Trace.out("cellip.ora file present ");
        isExadata = true;
      }
      Trace.out("executing ins_rdbms.mk to relink ...");
      List<String> cmdArgsList = new ArrayList<String>();
      String cmd = "make";
      cmdArgsList.add("-f");
      cmdArgsList.add(gihomePath+"/rdbms/lib/ins_rdbms.mk");
      if (isExadata)
        cmdArgsList.add("ipc_rds");
      else
        cmdArgsList.add("ipc_g");
      Trace.out("cmdArgsList : "+cmdArgsList);
      // make runs with a fixed minimal PATH, and ORACLE_HOME ends in the file separator; for
      // gihomePath "/u01/gi" on Unix this gives ORACLE_HOME "/u01/gi/" and RDBMSLIB
      // "/u01/gi/rdbms/lib/".
      String[] envArray = new String[] {"PATH=/usr/bin:/usr/sbin:/sbin",
                                        "ORACLE_HOME="+gihomePath+oracle.ops.mgmt.cluster.Constants.FILE_SEPARATOR
                                       ,"RDBMSLIB="+gihomePath+"/rdbms/lib/"};
      String[] cmdArgs = cmdArgsList.toArray(new String[0]);
      ExecCommandNoUserEq execcmd = rFact.getExecCommandNoUserEq(new RemoteArgs(uinfo));
      // The same make command runs on every node in ginodeArray, with 120 passed as the time
      // limit.
      execcmd.runCmd(cmd, cmdArgs, envArray, ginodeArray,120);
    }
    catch (InvalidArgsException | ExecException | CompositeOperationException e)
    {
      Trace.out("attempt to execute relink protocol failed with exception %s : %s",
          new Object[] {e.getClass().getName(), ((ManageableEntityException)e).getMessage()});

      throw new OperationException(e);
    }
  }
  private List<String> getHubNodes(LinkedHashMap<String,String> nodeRoleMap)
  {
    // A null or empty map yields null, not an empty list, so callers must check for null.
    if (nodeRoleMap == null || nodeRoleMap.size() == 0)
      return null;
    List<String> hubNodelist = new ArrayList<String>();
    String node;
    for (Iterator<String> nodeIter = nodeRoleMap.keySet().iterator(); nodeIter.hasNext();)
    {
      node = nodeIter.next();
      // Roles are matched ignoring case, and hub nodes keep the map's insertion order.
      if (nodeRoleMap.get(node).equalsIgnoreCase(NODE_ROLE_HUB))
        hubNodelist.add(node);
    }
    return hubNodelist;
  }

  private List<String> getLeafNodes(LinkedHashMap<String, String> nodeRoleMap)
  {
    if (nodeRoleMap == null || nodeRoleMap.size() == 0)
      return null;
    List<String> leafNodelist = new ArrayList<String>();
    String node;
    for (Iterator<String> nodeIter = nodeRoleMap.keySet().iterator(); nodeIter.hasNext();)
    {
      node = nodeIter.next();
      // Only roles equal to "LEAF" with the same case are returned.
      if (nodeRoleMap.get(node).equals(NODE_ROLE_LEAF))
        leafNodelist.add(node);
    }
    return leafNodelist;
  }

  @Override
  public String addnodes() throws OperationException {
    String retval = null;
    try
    {
      // postOp in the finally block runs even on failure; when the exception is rethrown, its
      // result is discarded.
      preOp(false);
      retval = internalAddNodes();
    }
    catch (OperationException e)
    {
      Trace.out("OperationException: " + e.getMessage());
      retval = GridHomeActionResult.genExceptionOutput(new String[] {e.getMessage()});
      throw e;
    }
    finally
    {
      // Call postOp to finish the operation
      retval = postOp(retval);
    }

    // Return the result from postOp
    return retval;
  }

  private String internalAddNodes() throws OperationException
  {
    Trace.out("Performing addnodes operation ...");

    WCInfo wc = null;
    String wcName = getArgValue(GridHomeOption.WORKINGCOPY.toString());
    // This placeholder error is the result only if no branch below sets retval.
    String retval = GridHomeActionResult.genExceptionOutput(
        new String[] { "WorkingCopyOp-addnodes-error0" });
    String noun = getParamValue(InternalParameter.RHPCTL_CMDLINE_NOUN.toString());
    String clusterName = getParamValue(InternalParameter.CLUSTERNAME.toString());
    // Nouns other than the working copy are accepted only on the server.
    if (!GridHomeOption.WORKINGCOPY.toString().equals(noun) && !isGHS())
    {
      throw new OperationException(m_msgBndl.getMessage("1654", true));
    }

    if (wcName != null)
      wc = validateWC4AddDeleteNodes(wcName);

    if (GridHomeOption.WORKINGCOPY.toString().equals(noun))
    {
      Trace.out("Adding nodes to a database home ...");
      Version siteVersion = wc.getSiteVersion();
      String siteName = wc.getSiteName();
      // Pre-12.2 sites, or setups with no RHP client, are extended locally without the 12.2 remote
      // lookups.
      if (Version.isPre122(siteVersion) || m_isNoRHPC)
      {
        retval = addnodesDBHome(false);
      }
      else
      {
        // On the server, a working copy whose site differs from this cluster is handed to that
        // site's controller.
        if (isGHS() && !clusterName.equalsIgnoreCase(siteName)) {
          // Invoke JMX interface of remote site RHP Controller
          Trace.out("Connecting to 12.2 RHPC through JMX ...");
          writeMessage(m_msgBndl.getMessage("_014", false));
          retval = invokeRHPC(siteName, ClientProxy.ClientMethod.ADDNODES_DBHOME);
        }
        else {
          retval = addnodesDBHome(true);
        }
      }
    }
    else
    {
      Trace.out("Adding nodes to a cluster ...");
      setClientWorkingCopy();
      retval = addnodesGI();
    }

    return retval;
  }

  String  addnodesDBHome(boolean is122RHP) throws OperationException
  {
    String wcName = null;
    String nodeArg = null;
    try
    {
      OracleDBHomeImpl dbHome = new OracleDBHomeImpl(m_plsnr);

      Trace.out("Adding nodes to database home ...");
      String targetNode = getArgValue(GridHomeOption.TARGETNODE.toString());
      String client = getArgValue(GridHomeOption.CLIENT.toString());
      if (client != null)
        dbHome.setRemClusterOrNode(client, true);
      else
        dbHome.setRemClusterOrNode(targetNode, false);

      wcName = getArgValue(GridHomeOption.WORKINGCOPY.toString());
      WCInfo wc = fetchWCInfo(wcName);
      // Kept in the field so that the user action steps below and their handler read the same
      // working copy.
      m_wcInfo = wc;
      String wcPath = wc.getHomePath();
      String auPath = wc.getAUPath();
      String agPath = wc.getAGPath();
      String wcUser = ServerCommon.splitClientID(wc.getUserName())[0];
      String wcStgTypeStr = wc.getStorageType();
      StorageType wcStorageType = StorageType.getEnumMember(wcStgTypeStr);

      nodeArg = getArgValue(GridHomeOption.NODE.toString());
      // The node argument is comma-separated, so "n3,n4" gives two new nodes.
      String[] newNodes = nodeArg.split(",");
      String password = getArgValue(GridHomeOption.SUPERUSER_PASSWORD.toString());
      RemoteUserInfo uinfo = null;
      RemoteArgs remArgs = null;
      boolean isIgnorePrereq = getArgValue(GridHomeOption.IGNOREPREREQ.toString()) != null;
      List<String>  clusterNodes = null;
      String  clusterName = null;

      if (targetNode != null)
      {
        // A remote target needs either the superuser password or an auth plugin.
        if ((password == null) && (m_authPlugin == null))
          throw new OperationException(m_msgBndl.getMessage("1373", true));

        Trace.out("Retrieving root credentials ...");
        uinfo = getRemoteUserInfo();
        remArgs = new RemoteArgs(uinfo);
        remArgs.setAsUser(wcUser);
        // Before 12.2, cluster membership is read with the helper from the working copy home; from
        // 12.2 on, it comes from the remote cluster's CRS home.
        if (!is122RHP)
        {
          RHPHELPERUtil rhphelper = new RHPHELPERUtil(wcPath, uinfo, wcUser);
          clusterNodes = rhphelper.getClusterNodes(targetNode);
          clusterName = checkAliasAndGetClusterName(rhphelper.getClusterName(targetNode));
        }
        else
        {
          RemoteFactory rf = RemoteFactory.getInstance();
          String remoteCRSHome = null;
          try
          {
            remoteCRSHome = rf.getCRSHomeOfRemoteCluster(targetNode, uinfo, true);

          }
          catch (ExecException e)
          {
            Trace.out("Retrieve remote CRS Home failed: %s", e.getMessage());
            throw new OperationException(e);
          }
          String remoteNodes = rf.getRemoteClusterNodes(remoteCRSHome, targetNode, uinfo);
          if (remoteNodes == null)
            throw new ExecException(PrCrMsgID.NO_CLUSTER, new Object[] { targetNode });
          // Copied into an ArrayList because this list is later extended with the new nodes.
          clusterNodes = new ArrayList<String>(Arrays.asList(remoteNodes.split(",")));
          clusterName = rf.getRemoteClusterName(remoteCRSHome, targetNode, uinfo);
        }
        Trace.out("Nodes %s belong to cluster %s", new Object[] { clusterNodes, clusterName });
        // Every new node must already belong to the target cluster, because this step only extends
        // the home and does not add cluster nodes.
        for (String newNode : newNodes)
        {
          if (!clusterNodes.contains(newNode))
          {
            Trace.out("node %s doesn't belong to target cluster", newNode);
            throw new OperationException(m_msgBndl.getMessage("1679", true,
                new Object[] { newNode, clusterName }));
          }
        }
      }
      // Local cluster: an existing node serves as the target node
      else
      {
        clusterNodes = Arrays.asList(dbHome.getClusterNodes());
        clusterName = new ClusterUtil().getClusterName();
        Trace.out("Nodes %s belong to cluster %s", new Object[] { clusterNodes, clusterName });
        for (String newNode : newNodes)
        {
          if (!clusterNodes.contains(newNode))
          {
            Trace.out("node %s doesn't belong to target cluster", newNode);
            throw new OperationException(m_msgBndl.getMessage("1679", true,
                new Object[] { newNode, clusterName }));
          }
        }
        // The first cluster node that is not being added becomes the source node; at least one
        // such node must exist, or get(0) fails.
        List<String> existingNodes = new ArrayList<String>(clusterNodes);
        existingNodes.removeAll(Arrays.asList(newNodes));
        targetNode = existingNodes.get(0);
      }

      Version imver = Version.getVersion(wc.getVersion());
      boolean isSetupSSH = getArgValue(GridHomeOption.SETUPSSH.toString()) != null;
      // setup SSH for target nodes
      if (isSetupSSH)
      {
        // SSH is set up across both existing and new nodes, so the copy and add steps can reach
        // every host.
        List<String> allNodes = new ArrayList<String>(clusterNodes);
        for (String newNode : newNodes)
          allNodes.add(newNode);

        Trace.out("Setting up SSH for nodes " + Utils.strListToList(allNodes));
        this.setupPasswordlessSSH(Utils.convertListToStringArray(allNodes), uinfo, wcUser);
        Trace.out("Done setting up SSH.");
      }

      // Evaluate addnodes only command
      if (isEvalCMD())
      {
        // Evaluation stops after validation and optional SSH setup, before any user action or home
        // change.
        Trace.out("Evaluation of 'addnode workingcopy' finished.");
        return GridHomeActionResult.genSuccessOutput(new String[0]);
      }

      // Execute required user actions
      Trace.out("Executing pre-useraction for ADDNODE_WORKINGCOPY if configured");

      // Pre user actions run only when some are configured for ADDNODE_WORKINGCOPY; the handler is
      // created only when needed.
      if (m_wcInfo != null
          && !m_wcInfo.getAllUserActionList(UserActionOperationType.ADDNODE_WORKINGCOPY).isEmpty())
      {
        Trace.out("Executing pre-useraction for ADDNODE_WORKINGCOPY");
        if (m_uaOp == null)
          createUserActionHandler();

        // Restricts the user actions to the nodes being added.
        m_uaOp.setNodeList(nodeArg);
        m_uaOp.copyUserActionFiles(m_wcInfo, UserActionOperationType.ADDNODE_WORKINGCOPY);
        m_uaOp.execute(m_wcInfo, UserActionOperationType.ADDNODE_WORKINGCOPY, true);

        // Record the user action base directories
        setParameter(InternalParameter.UA_BASEDIR.toString(), m_uaOp.getUADirPath());
        setParameter(InternalParameter.ROOTUA_BASEDIR.toString(), m_uaOp.getROOTUADirPath());

      }

      // Attach AU home on all nodes
      if (auPath != null)
      {
        // A set AU path means a layered home: AU and AG directories are created as the owner, the
        // home mount point is created as root, the home is copied from the local node, LPM is set
        // up, and the layers are mounted before attach and addNode.
        dbHome.createDir(wcUser, auPath, newNodes, uinfo);
        dbHome.createDir(wcUser, agPath, newNodes, uinfo);
        dbHome.createDirAsRoot(wcUser, wcPath, newNodes, uinfo);

        String node = m_rhpDeployOptions.getLocalNodeName();
        dbHome.copyHome(wcPath, wcPath, auPath, node, wcUser, newNodes, uinfo, imver);

        String crsHome = m_rhpDeployOptions.getCRSHome();
        dbHome.setupLPM(auPath, agPath, wcPath, wcName, crsHome);
        GHStorageFactory storageFact = GHStorageFactory.getInstance();
        storageFact.mountLayeredFileSystem(auPath, agPath, wcPath, newNodes, wcUser);

        Trace.out("Call add db home to use LPM");
        dbHome.attachHome(wcPath, wcName, wcUser, wc.isShared(), newNodes, true, uinfo);
        dbHome.addNode(wcPath, wcUser, newNodes, false, targetNode, uinfo, imver, isIgnorePrereq);
      }

      // Attach home as is on all nodes
      else if (wcStorageType == StorageType.LOCAL)
      {
        // Local storage needs no separate attach; addNode is called with its flag set to true.
        dbHome.addNode(wcPath, wcUser, newNodes, true, targetNode, uinfo, imver, isIgnorePrereq);
      }
      else
      {
        // Other non-layered storage is attached first, and then addNode is called with the flag
        // set to false.
        dbHome.attachHome(wcPath, wcName, wcUser, wc.isShared(), newNodes, true, uinfo);
        dbHome.addNode(wcPath, wcUser, newNodes, false, targetNode, uinfo, imver, isIgnorePrereq);
      }

      // Run root.sh on all new nodes
      dbHome.executeRootScript(wcPath, newNodes, uinfo, null, null);

      // Execute User action post tasks
      if (m_uaOp != null && m_wcInfo != null
          && !m_wcInfo.getAllUserActionList(UserActionOperationType.ADDNODE_WORKINGCOPY).isEmpty())
      {
        // Post actions run only when the pre actions created the handler; clearing m_uaOp
        // afterwards makes a later call build a new one.
        Trace.out("Executing post useraction for ADDNODE_WORKINGCOPY...");
        m_uaOp.execute(m_wcInfo, UserActionOperationType.ADDNODE_WORKINGCOPY, false);
        m_uaOp.cleanup();
        m_uaOp = null;
      }
    }
    catch (EntityNotExistsException e)
    {
      Trace.out("Attempt to extend DB home failed with exception %s : %s",
          new Object[] {e.getClass().getName(), e.getMessage()});

      // Every failure is reported as message 1540 with the working copy name and node list, and
      // the original exception is kept as the cause.
      throw new OperationException(m_msgBndl
          .getMessage("1540", true, new Object[] {wcName, nodeArg}), e);
    }
    catch (EnumConstantNotPresentException e)
    {
      Trace.out("Attempt to extend DB home failed with exception %s : %s",
          new Object[] {e.getClass().getName(), e.getMessage()});

      throw new OperationException(m_msgBndl
          .getMessage("1540", true, new Object[] {wcName, nodeArg}), e);
    }
    catch (SoftwareModuleException | UtilException | GHCommonException | CmdToolUtilException
        | OperationException | ClusterUtilException e)
    {
      // An OperationException raised inside the try, such as the membership check, is also wrapped
      // in message 1540.
      Trace.out("Attempt to extend DB home failed with exception %s : %s",
          new Object[] {e.getClass().getName(), e.getMessage()});
      throw new OperationException(m_msgBndl
          .getMessage("1540", true, new Object[] {wcName, nodeArg}), e);
    }
    catch (SoftwareHomeException e)
    {
      Trace.out("Attempt to extend DB home failed with exception %s : %s",
          new Object[] {e.getClass().getName(), e.getMessage()});
      throw new OperationException(m_msgBndl
          .getMessage("1540", true, new Object[] {wcName, nodeArg}), e);
    }
    catch (ConfigurationException e)
    {
      Trace.out("Attempt to extend DB home failed with exception %s : %s",
          new Object[] {e.getClass().getName(), e.getMessage()});
      throw new OperationException(m_msgBndl
          .getMessage("1540", true, new Object[] {wcName, nodeArg}), e);
    }
    catch (CompositeOperationException e)
    {
      Trace.out("Attempt to extend DB home failed with exception %s : %s",
          new Object[] {e.getClass().getName(), e.getMessage()});
      throw new OperationException(m_msgBndl
          .getMessage("1540", true, new Object[] {wcName, nodeArg}), e);
    }

    // Success output carries no detail lines.
    return GridHomeActionResult.genSuccessOutput(new String[0]);
  }

}
