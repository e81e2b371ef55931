package oracle.gridhome.impl.operation;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import oracle.cluster.cmdtools.CmdToolUtilException;
import oracle.cluster.cmdtools.RHPHELPERUtil;
import oracle.cluster.common.InvalidArgsException;
import oracle.cluster.common.ManageableEntityException;
import oracle.cluster.database.DBRole;
import oracle.cluster.database.DatabaseType;
import oracle.cluster.deployment.ClusterwareInfo;
import oracle.cluster.gridhome.GridHomeFactory;
import oracle.cluster.gridhome.client.GridHomeActionException;
import oracle.cluster.gridhome.client.GridHomeActionResult;
import oracle.cluster.gridhome.client.GridHomeOption;
import oracle.cluster.impl.gridhome.client.InternalParameter;
import oracle.cluster.install.InstallException;
import oracle.cluster.remote.ExecException;
import oracle.cluster.remote.RemoteFactory;
import oracle.cluster.remote.RemoteUserInfo;
import oracle.cluster.resources.PrGtMsgID;
import oracle.cluster.util.CompositeOperationException;
import oracle.gridhome.common.GHConstants;
import oracle.gridhome.common.GHOperationType;
import oracle.gridhome.impl.common.FileAndDirectoryException;
import oracle.gridhome.impl.common.FileAndDirectoryUtil;
import oracle.gridhome.impl.common.RhphelperAdminUtil;
import oracle.gridhome.operation.BaseOperation;
import oracle.gridhome.repository.ACEException;
import oracle.gridhome.repository.EntityNotExistsException;
import oracle.gridhome.repository.Repository;
import oracle.gridhome.repository.RepositoryException;
import oracle.gridhome.repository.SiteException;
import oracle.gridhome.repository.WorkingCopy;
import oracle.gridhome.repository.WorkingCopyException;
import oracle.gridhome.repository.WorkingCopyFactory;
import oracle.gridhome.resources.PrGhMsgID;
import oracle.ops.mgmt.cluster.Cluster;
import oracle.ops.mgmt.cluster.ClusterException;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.database.ConfigurationException;
import oracle.ops.mgmt.has.ClusterUtil;
import oracle.ops.mgmt.has.ClusterUtilException;
import oracle.ops.mgmt.has.Util;
import oracle.ops.mgmt.has.UtilException;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.nls.MessageBundleList;
import oracle.ops.mgmt.trace.Trace;

/**
 * Shared base for grid home operations. Callers set m_mode, m_repository and m_msgBndl before use,
 * and the time-zone check records its failures in m_precheckException.
 */
public class BaseOperationImpl implements BaseOperation {
  protected Repository m_repository;
  protected MessageBundle m_msgBndl;
  protected boolean m_isNoRHPC = false;

  protected static final String COLON = String.valueOf(':');
  protected static final String UNDERSCORE = String.valueOf('_');
  protected GridHomeFactory.RHPMode m_mode = null;
  public OperationException m_precheckException = null;

  /**
   * This method will validate of the homepath and source CRS home is same, if it is & also GI is not patched
   * then it will set the SWOnly of the SW Wc to FALSE
   */
  protected void checkAndUpdateWcSwOnlyStatus(String srcHome, String sourcegiNodes, String targetnode, RemoteUserInfo uinfo,
                                              String srcUser, String swcName, String client)
    throws OperationException {
    try {
      String crsHome = srcHome;
      boolean isError = false;
      String[] giNodesArr = sourcegiNodes.split(",");
      for (String node : giNodesArr) {
        Trace.out("Checking crshome for node : " + node);
        String configCRSHome = null;
        if (targetnode != null) {
          configCRSHome = RemoteFactory.getInstance().getCRSHomeOfRemoteCluster(node, uinfo, false);
        } else if (isGHS() && !m_isNoRHPC && client != null && !client.equalsIgnoreCase(getRHPSClusterName())) {
          Trace.out("Identifying active crs home for client:" + client);

          setParameter(InternalParameter.IS_EXTENDED_INFO.toString(), "TRUE");
          Map<String, String> giInfo = null;
          String retVal = invokeRHPC(client, ClientProxy.ClientMethod.FETCH_GIINFO);
          GridHomeActionResult result = new GridHomeActionResult(retVal);
          if (result.isSuccess()) {
            giInfo = result.getReturnValues();
            configCRSHome = giInfo.get("CRS_HOME");
            isError = giInfo.get("IS_CRS_HOME_CONSISTENT").equals("FALSE");
            Trace.out("crs home of cluster:" + client + " is:" + configCRSHome);
          } else {
            Trace.out("FETCH_GIINFO JMX to RHPC failed due to :" + retVal);
          }
        } else {
          ClusterwareInfo clwInfo = new ClusterwareInfo();
          configCRSHome = clwInfo.getConfiguredCRSHome(srcHome, node);
        }
        // A node whose configured home cannot be found is skipped, not treated as a mismatch. If
        // no node returns a home, the check passes on patch status alone.
        if (crsHome == null || configCRSHome == null)
          continue;
        if (!crsHome.trim().equals(configCRSHome.trim())) {
          Trace.out("The configured crs home is not the same of the source home/wc");
          isError = true;
          break;
        }
        // When the server asked the client cluster over RHPC, one answer covers the whole cluster,
        // so only the first node that returned a home is compared.
        if (isGHS() && !m_isNoRHPC && client != null && !client.equalsIgnoreCase(getRHPSClusterName())) break;
      }
      String patchStatus = "";
      if (!isError) {
        RHPHELPERUtil rhphelper = null;
        if (uinfo == null) {
          rhphelper = new RHPHELPERUtil(crsHome, true, new Version());
        } else {
          rhphelper = new RHPHELPERUtil(crsHome, uinfo, srcUser);
        }
        // Patch status is read from the first listed node only.
        patchStatus = rhphelper.getClusterPatchStatus(giNodesArr[0], crsHome);
      }
      Trace.out("Configured crsHome is %s", crsHome);
      // A mismatched or inconsistent home, or a patch status other than NORMAL, leaves the working
      // copy software-only. For gihome move or upgrade that is an error; otherwise the method just
      // returns.
      if ((isError) || (!(patchStatus.trim().equals("NORMAL")))) {
        String verb = getParamValue(InternalParameter.RHPCTL_CMDLINE_VERB.toString());
        String noun = getParamValue(InternalParameter.RHPCTL_CMDLINE_NOUN.toString());
        if ((noun.equals("gihome")) && (verb.equals("move") || verb.equals("upgrade"))) {
          Trace.out("Software only GI can not be moved or upgraded");
          throw new OperationException(m_msgBndl.getMessage("1664", true, new Object[] { swcName }));
        }
        return;
      }
      Trace.out("The active GI home is same as the sourcehome supplied");
      if (isGHS()) {
        WorkingCopyFactory wcfact = WorkingCopyFactory.getInstance(m_repository);
        WorkingCopy wc = wcfact.fetchWorkingCopy(swcName);
        wc.setSWOnly(false);
        wcfact.updateWorkingCopy(wc);
      } else if (isGHC()) {
        // On the client, the WORKINGCOPY argument is swapped to swcName and SOFTWARE_ONLY is set
        // for the server call. Both are put back after the server reports success.
        String wcName = getArgValue(GridHomeOption.WORKINGCOPY.toString());
        setArgument(GridHomeOption.WORKINGCOPY.toString(), swcName);
        setParameter(InternalParameter.SOFTWARE_ONLY.toString(), "FALSE");
        String retVal = invokeRHPS(ServerProxy.ServerMethod.UPDATE_WC_INFO);
        GridHomeActionResult result = new GridHomeActionResult(retVal);
        if (!result.isSuccess()) {
          Trace.out("Failed to update swc/pwc on RHPS: " + result.getAllOutputs());
          throw new OperationException(result.getAllOutputs());
        } else {
          removeParameter(InternalParameter.SOFTWARE_ONLY.toString());
          setArgument(GridHomeOption.WORKINGCOPY.toString(), wcName);
        }
      }
      MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGh);
      writeMessage(MessageBundle.getMessage(PrGhMsgID.SWONLY_WC_ACTIVE_WARNING, false, new Object[] { swcName }));
    } catch (CmdToolUtilException ex) {
      // A helper missing the called method is tolerated: the working copy keeps its software-only
      // flag and no warning is written.
      if (!isFppHelperMethodMissingError(ex))
        throw new OperationException(ex);
      Trace.out("ignore missing method exception : " + ex.getMessage());
    } catch (WorkingCopyException | ACEException | InstallException | InvalidArgsException | RepositoryException | OperationException | GridHomeActionException | ExecException | EntityNotExistsException e) {
      throw new OperationException(e);
    }
  }
  
  protected void performTZFileCheck(String sourceHome, String version, String owner, String destHome, String targetNode,
      List<String> dbNodes, String dbNames, RemoteUserInfo userInfo, GHOperationType.METHOD action) throws OperationException {
    // Patch apply and rollback skip the time-zone file check entirely.
    if (action != null && (action.equals(GHOperationType.METHOD.APPLY_PATCH) || action.equals(GHOperationType.METHOD.ROLLBACK_PATCH))) {
      Trace.out("Skip validation for: " + action);
      return;
    }
    performTZFileCheck(sourceHome, version, owner, destHome, targetNode, dbNodes, dbNames, userInfo);
  }

  protected void performTZFileCheck(String sourceHome, String version, String owner, String destHome, String targetNode,
                                    List<String> dbNodes, String dbNames, RemoteUserInfo userInfo)
    throws OperationException {
    Version srcFullVer = null;
    Version destFullVer = null;
    String sid = null;

    try {
      // Any SKIPPREREQ value, even an empty one, disables the check.
      if (getArgValue(GridHomeOption.SKIPPREREQ.toString()) != null) {
        Trace.out("Skipping TZ file check");
        return;
      }

      Trace.out("Nodes for performing TZ File check:" + dbNodes);
      Version srcVersion = Version.getVersion(version);
      String[] clusterNodes = null;
      RHPHELPERUtil helper = null;
      if (userInfo != null) {
        Trace.out("Target node case");
        // With remote user info, dbNodes must hold at least one node when targetNode is null.
        if (targetNode == null) {
          targetNode = dbNodes.get(0);
        }
      } else {
        clusterNodes = new ClusterUtil().getActiveNodes();
      }

      String[] nodes = (dbNodes != null && !dbNodes.isEmpty()) ? dbNodes.toArray(new String[0]) : clusterNodes;
      String execNode = nodes[0];
      String localNode = Cluster.getHostName();
      Trace.out("Local node:" + localNode);
      // Helper calls are made on the local node when it is one of the target nodes; otherwise the
      // first node is used.
      if (Arrays.asList(nodes).contains(localNode)) {
        execNode = localNode;
      }
      targetNode = (targetNode == null) ? execNode : targetNode;
      Trace.out("Target Node:" + targetNode);

      boolean isStandaloneNode = false;
      if (userInfo == null) {
        Trace.out("non uinfo case");
        helper = new RhphelperAdminUtil(new ClusterwareInfo().getCRSHome(new Version()), owner, true, new Version());
      } else {
        Trace.out("uinfo case");
        RemoteFactory rFact = RemoteFactory.getInstance();
        // A remote node outside a cluster, or one running SIHA, is handled through the source home
        // and its version. A clustered node uses its CRS home and cluster version.
        isStandaloneNode = !rFact.isRemoteNodePartOfCluster(targetNode, userInfo) || rFact.isRemoteNodeSIHA(targetNode, userInfo);
        if (isStandaloneNode) {
          helper = new RHPHELPERUtil(sourceHome, userInfo, owner, true, false, srcVersion);
        } else {
          String crsHome = rFact.getCRSHomeOfRemoteCluster(targetNode, userInfo, false);
          Version crsVersion = getRemoteClusterVersion(targetNode, userInfo);
          helper = new RHPHELPERUtil(crsHome, userInfo, owner, true, false, crsVersion);
        }
      }

      Map<String, Map<String, String>> dbInstNodeMap = new HashMap<String, Map<String, String>>();
      for (String dbName : dbNames.split(",")) {
        Trace.out("Identifying the instance name for the database:" + dbName);
        Map<String, String> instMap = null;
        if (isStandaloneNode) {
          Trace.out("SIDB is on a node which doesn't belong to a cluster");
          // A database on a node outside any cluster is assumed to have one instance whose SID is
          // the name without underscores, e.g. "db_1" becomes "db1", running on targetNode.
          sid = dbName.replaceAll(String.valueOf(UNDERSCORE), "");
          instMap = new HashMap<String, String>();
          instMap.put(sid, targetNode);
        } else if (Version.isPre122(srcVersion) && userInfo != null) {
          DBInfoOperationImpl dbInfo = getDatabaseInfo(dbName, targetNode, userInfo, owner);
          instMap = dbInfo.getOnlineInstances();
          Trace.out("online instances of database " + dbName + " are:" + instMap);
        } else {
          instMap = new HashMap<String, String>();
          instMap.putAll(helper.getRunningInstances(dbName, targetNode));
          Trace.out("online instances of database " + dbName + " are:" + instMap);
        }
        if (instMap != null && !instMap.isEmpty()) {
          dbInstNodeMap.put(dbName, instMap);
        }
      }

      // The no-userInfo helper is rebuilt with its flag false for the role and time-zone queries.
      // Instance discovery above used the instance built with the flag true.
      if (userInfo == null) {
        Trace.out("non uinfo case");
        helper = new RhphelperAdminUtil(new ClusterwareInfo().getCRSHome(new Version()), owner, false, new Version());
      }

      // Groups instance names by node so the active time-zone versions are fetched once per node.
      // The comma-separated results from all nodes are merged into one set.
      Map<String, List<String>> nodeToInstances = new HashMap<String, List<String>>();
      for (String dbName : dbInstNodeMap.keySet()) {
        // Only instances whose database_role is PRIMARY are grouped for the check. The first
        // non-primary instance ends the scan of that database, but instances already added for it
        // stay in the map.
        for (Map.Entry<String, String> entry : dbInstNodeMap.get(dbName).entrySet()) {
          String dbRole = helper.queryDatabaseTable(entry.getKey(), sourceHome, "database_role", entry.getValue());
          Trace.out("DB Role for: " + entry.getKey() + ":" + dbRole);
          if (!DBRole.PRIMARY.toString().equalsIgnoreCase(dbRole)) {
            Trace.out("Skipping TZ check for:" + dbName);
            break;
          }
          if (!nodeToInstances.containsKey(entry.getValue())) {
            nodeToInstances.put(entry.getValue(), new ArrayList<String>());
          }
          nodeToInstances.get(entry.getValue()).add(entry.getKey());
        }
      }

      Set<String> tzVersionsToCheck = new HashSet<String>();
      for (Map.Entry<String, List<String>> entry : nodeToInstances.entrySet()) {
        Trace.out("Checking active TZ version for instance:" + entry.getValue() + " on node:" + entry.getKey());
        String activeTZVers = helper.getActiveTZVersion(sourceHome, entry.getValue(), entry.getKey());
        Trace.out("Active TZ Version:" + activeTZVers + " For node:" + entry.getKey());
        if (activeTZVers != null && !activeTZVers.trim().isEmpty()) {
          tzVersionsToCheck.addAll(Arrays.asList(activeTZVers.split(",")));
        }
      }

      Trace.out("TZ Versions to check:" + tzVersionsToCheck + " on nodes:" + Arrays.asList(nodes));

      // Each time-zone version is checked against every node in nodes, not only the nodes running
      // a primary instance. A missing file does not throw: the message is written and chained onto
      // m_precheckException, so the caller must inspect that field. For example, version 32 looks
      // for destHome/oracore/zoneinfo/timezlrg_32.dat.
      tzVersionsToCheck.parallelStream().forEach(tzVer -> {
        String tzFile = String.format("timezlrg_%s.dat", tzVer);
        String fileToCheck = destHome + GHConstants.FSEP + "oracore" + GHConstants.FSEP + "zoneinfo" + GHConstants.FSEP
            + tzFile;
        try {
          List<String> nodeToValidate = new ArrayList<String>(Arrays.asList(nodes));
          Trace.out("Checking for :" + fileToCheck + " in :" + nodeToValidate);
          List<String> succNodes = new FileAndDirectoryUtil(fileToCheck).exists(nodes, userInfo);
          if (succNodes.size() != nodeToValidate.size()) {
            nodeToValidate.removeAll(succNodes);
            Trace.out("Missing TZ file:" + fileToCheck + "on :" + nodeToValidate);
            String msg = MessageBundle.getMessage(PrGtMsgID.TZ_FILE_MISSING_IN_DEST_HOME,
                true, new Object[] { tzFile, destHome, String.join(",", nodeToValidate) });
            writeMessage(msg);
            m_precheckException = new OperationException(msg, m_precheckException);
          }
        } catch (FileAndDirectoryException fde) {
          Trace.out("failure while checking if TZ file missing,  %s : %s", fde.getClass().getName(), fde.getMessage());
          m_precheckException = new OperationException(fde.getMessage(), m_precheckException);
        }
      });

    } catch (CmdToolUtilException ex) {
      if (!isFppHelperMethodMissingError(ex)) {
        Trace.out(ex);
        throw new OperationException(ex);
      }
      Trace.out("Ignoring method not found error");
    } catch (ClusterException | InvalidArgsException | ConfigurationException | OperationException
        | ExecException | ClusterUtilException | InstallException e) {
      Trace.out(e);
      throw new OperationException(e);
    }
  }

  /**
   * Lists single-instance databases from the node's oratab, keyed by SID. Returns an empty map in
   * SIDB or LOCAL mode.
   */
  public Map<String, Map<String, String>> fetchSIDBInfoForDBEntity(RemoteUserInfo uInfo, String node,
                                                                  String siteName, String wcHome, String wcUser,
                                                                  Version wcVersion) {
    Map<String, Map<String, String>> res = new HashMap<String, Map<String, String>>();
    if ((m_mode == GridHomeFactory.RHPMode.SIDB) || (m_mode == GridHomeFactory.RHPMode.LOCAL)) {
      Trace.out("FPP local mode. return");
      return res;
    }
    try {
      RHPHELPERUtil rhphelper = new RHPHELPERUtil(wcHome, uInfo, wcUser, true, false, wcVersion);
      List<String> dbInfoList = rhphelper.listOratab(node);
      // Oratab lines are split on ':'; lines with fewer than two fields are skipped. For example,
      // "orcl:/u01/db:N" maps orcl to homePath /u01/db.
      for (String dbInfoStr : dbInfoList) {
        String[] dbInfo = dbInfoStr.split(COLON);
        if (dbInfo.length >= 2) {
          Map<String, String> dbInfoMap = new HashMap<String, String>();
          dbInfoMap.put("homePath", dbInfo[1]);
          dbInfoMap.put("siteName", siteName);
          dbInfoMap.put("dbType", DatabaseType.SIDB.toString());    
          res.put(dbInfo[0], dbInfoMap);
        }
      } 
    } catch (InvalidArgsException|CmdToolUtilException e) {
      Trace.out("Ignore Exception %s : %s while fetching db info",
          e.getClass().getSimpleName(), ((ManageableEntityException)e).getMessage());
    } 
    return res;
  }

  /**
   * Returns null in SIDB or LOCAL mode. Otherwise it returns an empty string when nothing is found
   * or a lookup fails.
   */
  public String findDeletedSIDB(RemoteUserInfo uInfo, String node,
                                  String siteName, String wcHome, String wcUser,
                                  Version wcVersion) {
    String sid = "";
    if ((m_mode == GridHomeFactory.RHPMode.SIDB) || (m_mode == GridHomeFactory.RHPMode.LOCAL)) {
      Trace.out("FPP local mode. return");
      return null;
    }
    try {
      RHPHELPERUtil rhphelper = new RHPHELPERUtil(wcHome, uInfo, wcUser, true, false, wcVersion);
      List<String> dbInfoList = rhphelper.listOratab(node);
      Set<String> oraSids = new HashSet<String>();
      for (String dbInfoStr : dbInfoList) {
        String[] dbInfo = dbInfoStr.split(COLON);
        if (dbInfo.length >= 2) {
          oraSids.add(dbInfo[0]);
        }
      }

      oracle.gridhome.repository.DatabaseFactory dbFact = oracle.gridhome.repository.DatabaseFactory.getInstance(m_repository);
      Set<String> clientSet = new HashSet<String>();
      clientSet.add(siteName);
      Set<oracle.gridhome.repository.Database> dbs = dbFact.fetchDBsByClientNames(clientSet);
      for (oracle.gridhome.repository.Database db : dbs) {
        // Returns the first repository database of the site that has no oratab entry. Only one
        // such name is reported, and the set order decides which.
        if (!oraSids.contains(db.getUniqueName())) {
          sid = db.getUniqueName();
          break;
        }
      }

    } catch (InvalidArgsException|CmdToolUtilException|RepositoryException|SiteException e) {
      Trace.out("Ignore Exception %s : %s while finding deleted SIDB",
          e.getClass().getSimpleName(), e.getMessage());
    }
    Trace.out("deleted database sid: " + sid);
    return sid;
  }

  /**
   * Discover DB resources from sites and put it into a map
   *
   * @param uInfo
   * @param node
   * @param siteName
   * @return Map<String, Map<String, String>>
   */
  public Map<String, Map<String, String>> fetchDBInfoForDBEntity(RemoteUserInfo uInfo, String node,
                                                                 String siteName) {

    Map<String, Map<String, String>> res = new HashMap<String, Map<String, String>>();
    if ((m_mode == GridHomeFactory.RHPMode.SIDB) || (m_mode == GridHomeFactory.RHPMode.LOCAL)) {
      Trace.out("FPP local mode. return");
      return res;
    }

    try {
      Map<String, String> dbInfo = null;
      if (siteName.equalsIgnoreCase(getRHPSClusterName())) {
        // For the server's own cluster, the node defaults to the first -node value, or to the
        // local node when -node is not given.
        if (node == null) {
          String nodesStr = getArgValue(GridHomeOption.NODE.toString());
          if (nodesStr != null) {
            String[] nodesArr = nodesStr.split(",");
            node = nodesArr[0];
          } else {
            node = Cluster.getLocalNode();
          }
        }
        RHPHELPERUtil rhphelper = new RhphelperAdminUtil(new ClusterwareInfo().getCRSHome(new Version()),
            new Util().getCRSUser(), true, new Version());
        dbInfo = rhphelper.getDBInfo(node, true);
      } else {
        if (uInfo != null) {
          RemoteFactory remoteFactory = RemoteFactory.getInstance();
          String crsHome = remoteFactory.getCRSHomeOfRemoteCluster(node, uInfo, true);
          // The helper runs as the owner of the remote cluster's bin/oracle file.
          String user = remoteFactory.getFileOwner(crsHome + "/bin/oracle", node, uInfo);
          RHPHELPERUtil rhphelper = new RHPHELPERUtil(crsHome, uInfo, user);
          dbInfo = rhphelper.getDBInfo(node, true);
        } else {
          dbInfo = new HashMap<String, String>();
          // Sites reached without remote user info are asked through dynamicOps. A failed result
          // leaves dbInfo empty, so an empty map is returned.
          List<String> argsList = new ArrayList<String>(Arrays.asList("+null", "TRUE"));
          GridHomeActionResult result = dynamicOps(argsList, "getDBInfo", siteName);
          if (result.isSuccess()) {
            dbInfo = result.getReturnValues();
          }
        }
      }

      for (String dbname : dbInfo.keySet()) {
        String info = dbInfo.get(dbname);
        Trace.out("db:%s info:%s", dbname, info);
        // Only the text between the first "[" and the first "]" is used. For example,
        // "x[/u01/home,a,RAC]" gives homePath "/u01/home" and dbType "RAC", while a two-field list
        // sets no dbType.
        String[] infoArray = (info.substring(info.indexOf("[") + 1,
            info.indexOf("]"))).split(",");
        Map<String, String> val = new HashMap<String, String>();
        val.put("homePath", infoArray[0]);
        val.put("siteName", siteName);
        if (infoArray.length > 2) {
          val.put("dbType", infoArray[2]);
        }
        res.put(dbname, val);
      }

    } catch (InvalidArgsException|OperationException|CmdToolUtilException|CompositeOperationException|ExecException|InstallException|UtilException|ClusterException e) {
      Trace.out("Ignore Exception %s : %s while fetching db info",
          e.getClass().getSimpleName(), e.getMessage());
    }
    return res;
  }

  /**
   * Update database resources
   *
   * @param dbInfo dbName --> [dbKey --> dbValue]
   */
  public void updateDBEntity(Map<String, Map<String, String>> dbInfo) {
    // Delegates with both extra arguments null.
    updateDBEntity(dbInfo, null, null);
  }
}
