package oracle.gridhome.impl.operation;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import oracle.cluster.common.InvalidArgsException;
import oracle.cluster.common.ManageableEntityException;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.database.OracleGroupsEnum;
import oracle.cluster.gridhome.GridHomeServerException;
import oracle.cluster.gridhome.client.GridHomeOption;
import oracle.cluster.impl.gridhome.client.InternalParameter;
import oracle.cluster.impl.util.Utils;
import oracle.cluster.remote.ExecCommand;
import oracle.cluster.remote.ExecException;
import oracle.cluster.remote.RemoteFactory;
import oracle.cluster.remote.RemoteUserInfo;
import oracle.cluster.resources.PrCgMsgID;
import oracle.cluster.util.CompositeOperationException;
import oracle.cluster.util.NoSuchIdentifierException;
import oracle.gridhome.common.GHCommonException;
import oracle.gridhome.common.GHCommonUtils;
import oracle.gridhome.impl.common.FileAndDirectoryException;
import oracle.gridhome.impl.common.FileAndDirectoryUtil;
import oracle.gridhome.impl.common.SuperUserCmd;
import oracle.gridhome.impl.swhome.OracleHomeImpl;
import oracle.gridhome.repository.BaseImageType;
import oracle.gridhome.repository.ImageTypeException;
import oracle.gridhome.repository.MoveDBState;
import oracle.gridhome.repository.UserActionOperationType;
import oracle.gridhome.resources.PrGpMsgID;
import oracle.gridhome.storage.GHStorageFactory;
import oracle.gridhome.swhome.SoftwareHomeException;
import oracle.gridhome.swhome.SoftwareHomeFactory;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.has.ClusterUtil;
import oracle.ops.mgmt.has.ClusterUtilException;
import oracle.ops.mgmt.has.Util;
import oracle.ops.mgmt.has.UtilException;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.trace.Trace;

class BatchMoveOpImpl extends BaseOperationImpl {

  private Map<String, String> getPlan4RONRelocation(List<String> dbList, Map<String, List<String>> dbStatus,
      List<String> currBatch, RemoteUserInfo uInfo)
      throws OperationException
  {
    Map<String, String> plan = new HashMap<String, String>() ;
    List<String> dbs2Relocate = null;

    if ((dbList != null && !dbList.isEmpty()) && (dbStatus != null && !dbStatus.isEmpty())) {
      Map<String, List<String>> statusByNodes = new HashMap<String, List<String>>();

      dbs2Relocate = new ArrayList<String>();

      for (String dbName : dbStatus.keySet()) {
        for (String node : dbStatus.get(dbName)) {
          if (currBatch.contains(node) && dbList.contains(dbName)) {
            dbs2Relocate.add(dbName);
          }

          if (!statusByNodes.containsKey(node)) {
            List<String> dbNames = new ArrayList<String>();

            dbNames.add(dbName);
            statusByNodes.put(node, dbNames);
          } else {
            statusByNodes.get(node).add(dbName);
          }
        }
      }

      Trace.out("DB status by nodes : %s", statusByNodes.toString());
      Trace.out("RON DBs to relocate : %s", dbs2Relocate.toString());

      List<String> targetNodes = new ArrayList<String>(statusByNodes.keySet());

      if (uInfo != null) {
        try {
          RemoteFactory rf = RemoteFactory.getInstance();
          String crsHome = rf.getCRSHomeOfRemoteCluster(targetNodes.get(0), uInfo, false);
          String crsNodes = rf.getRemoteClusterNodes(crsHome, targetNodes.get(0), uInfo);

          targetNodes = new ArrayList<String>(Arrays.asList(crsNodes.split(",")));
        } catch (ExecException | CompositeOperationException | InvalidArgsException e) {
          Trace.out("RON DB relocation plan failed due to %s : %s", e.getClass().getName(), ((ManageableEntityException)e).getMessage());
          throw new OperationException(e);
        }
      } else {
        try {
          targetNodes = new ArrayList<String>(Arrays.asList(new ClusterUtil().getActiveNodes()));
        } catch (ClusterUtilException e) {
          Trace.out("RON DB relocation plan failed due to %s : %s", e.getClass().getName(), e.getMessage());
          throw new OperationException(e);
        }
      }

      targetNodes.removeAll(currBatch);

      if (targetNodes.isEmpty()) {
        return plan;
      }

      Trace.out("checking if cluster has a spare node ...");

      String targetNode = null;

      for (String node: targetNodes) {
        int currLoad = 0;

        if (statusByNodes.containsKey(node)) {
          currLoad = statusByNodes.get(node).size();
        }

        if (currLoad == 0) {
          // spare node
          targetNode = node;
          break;
        }
      }

      if (targetNode != null) {
        Trace.out("relocating RON DBs %s to node %s ...", dbs2Relocate, targetNode);
        for (String dbName : dbs2Relocate) {
          plan.put(dbName, targetNode);
        }
      } else {
        Trace.out("distributing RON DBs across remaining nodes ...");
        while (!dbs2Relocate.isEmpty()) {
          for (int i=0; i<targetNodes.size(); i++) {
            String dbName = dbs2Relocate.remove(0);

            Trace.out("relocating RON DB %s to node %s ...", dbName, targetNodes.get(i));
            plan.put(dbName, targetNodes.get(i));

            if (dbs2Relocate.isEmpty()) break;
          }
        }
      }
    }
    Trace.out("RON DB relocation plan : %s", plan);

    return plan;
  }

  /**
   * @param user: the user name
   */
  private void setupLPMDBWC(MoveDBStateInfo state,
      String user, WCInfo wcinfo, RemoteUserInfo uInfo)
          throws OperationException, CompositeOperationException {
    try {
      String auPath = wcinfo.getAUPath();
      String agPath = wcinfo.getAGPath();

      // fall back to the command-line argument
      if (agPath == null || agPath.isEmpty() || agPath.equals("null")) {
        agPath = getArgValue(GridHomeOption.AGPATH.toString());
      }

      String oracleHome = wcinfo.getHomePath();

      // fall back to the command-line argument
      if (oracleHome == null || oracleHome.isEmpty() || oracleHome.equals("null")) {
        oracleHome = getArgValue(GridHomeOption.PATH.toString());
      }

      String[] nodeArr = null;

      // Get current batch
      List<String> currentBatch = getCurrBatch(state);
      if (!currentBatch.isEmpty()) {
        nodeArr = currentBatch.toArray(new String[currentBatch.size()]);
      } else {
        nodeArr = new String[] {new Util().getLocalHostName()};
      }
      // unmount the existing file system of the home
      if (state.getBatchCkpt() == MoveDBState.BatchCheckpoint.GI_POSTPATCH_SUCCESS) {
        GHStorageFactory.getInstance().unmountFileSystem(oracleHome, nodeArr, uInfo);
        state = updateBatchCheckpoint(MoveDBState.BatchCheckpoint.DB_HOME_OLFS_UNMOUNT);
      }

      // mount locally when there is no remote user info, otherwise mount on the remote target
      if (state.getBatchCkpt() == MoveDBState.BatchCheckpoint.DB_HOME_OLFS_UNMOUNT) {
        if (uInfo == null) {
          GHStorageFactory.getInstance().mountLayeredFileSystem(auPath, agPath, oracleHome, nodeArr, user, false);
        }
        else {
          String crsHome = m_rhpDeployOptions.getCRSHome();
          GHStorageFactory.getInstance().mountLayeredFileSystem(auPath, agPath, oracleHome, nodeArr, uInfo, user, crsHome);
        }
        state = updateBatchCheckpoint(MoveDBState.BatchCheckpoint.DB_HOME_OLFS_MOUNT);
      }

      if (state.getBatchCkpt() == MoveDBState.BatchCheckpoint.DB_HOME_OLFS_MOUNT) {
        String destWCName = wcinfo.getName();
        // replace '.' in the destination working copy name
        destWCName = destWCName.replace('.', '_');
        Trace.out("Modified destination working copy name is: " + destWCName);

        String obase = wcinfo.getOracleBase();
        BaseImageType baseType = BaseImageType.getEnumMember(wcinfo.getBaseType());
        Version imver = wcinfo.getVersionObject();
        EnumMap<OracleGroupsEnum, String> groups = wcinfo.getGroups();

        // detach the oracle home before performing the clone operation.
        String sourceWCName = getArgValue(GridHomeOption.OLDWORKINGCOPY.toString());

        Trace.out("Executing detachHome before performing clone");
        OracleHomeImpl oracleHomeImpl = (OracleHomeImpl)SoftwareHomeFactory.
            getInstance().getSoftwareHome(baseType, m_plsnr, m_containerType, oracleHome);
        oracleHomeImpl.setIsIgnoreprereq(true);
        try {
          Trace.out("Source working copy name: " + sourceWCName);
          oracleHomeImpl.detachHome(oracleHome, sourceWCName, user,
                false, oracleHomeImpl.getNodes(), true, uInfo, null);
        } catch (SoftwareHomeException e) {
          // a failed detach is not fatal, the clone is attempted anyway
          Trace.out("OK to ignore Detach home error : %s", e.getMessage());
        }

        Trace.out("Perform clone on the nodes in the current batch");
        oracleHomeImpl.instantiateAndRelinkFiles(oracleHome, destWCName,
              obase, nodeArr[0], user, false, imver, oracleHomeImpl.getNodes(), uInfo, null, groups, true);

        state = updateBatchCheckpoint(MoveDBState.BatchCheckpoint.DB_HOME_OLFS_CLONE);
      }
    } catch (SoftwareHomeException | ImageTypeException | GHCommonException | SoftwareModuleException | UtilException e) {
      Trace.out("Threw exception in setting up OLFS home :" + e.getMessage());
      throw new OperationException(e.getMessage());
    } catch (CompositeOperationException coe) {
      Map<Object, Exception> dbErrMap = new HashMap<Object, Exception>();

      for (Object id : coe.getOperationIdentifier()) {
        String failedDB;
        Exception dbErr;

        try {
          failedDB = (String)id;
          dbErr = coe.getException(failedDB);

          Trace.out("Setting up OLFS home: DB %s failed due to : %s", failedDB, dbErr.getMessage());
          dbErrMap.put(failedDB, coe.getException(failedDB));
        } catch (NoSuchIdentifierException e) {
        }
      }
      throw new CompositeOperationException(dbErrMap);
    }
  }

  /*
   * arguments
   *  isPre : boolean, whether or not to execute pre plugin
   *  dbs4Datapatch : database names, required only for post run
   *  state: state information of the operation
   */
  private void executeMoveDBOOBPlugins(boolean isPre, List<String> dbs4Datapatch, MoveDBStateInfo state)
      throws CompositeOperationException, OperationException {
    String pluginName = isPre ? "preMoveDB" : "postMoveDB";
    List<String> dbNames = state.getDBNames();
    List<String> currBatch = getCurrBatch(state);
    String[] nodeArr = currBatch.toArray(new String[0]);
    String scriptToExecute = null;
    String baseDir = null;

    Trace.out("plugin %s will be executed for DBs %s on nodes : %s", pluginName, dbNames.toString(), currBatch.toString());

    try {
      if (m_containerType == GHOperationCommonImpl.ContainerType.NONE) {
        baseDir = getArgValue(GridHomeOption.UALOC.toString());

        if (baseDir == null) {
          baseDir = fetchUseractionLoc();
        }
      } else {
        baseDir = m_ghs.getStoragePath() + File.separator + "chkbase" /* User Action Data location */;
      }

      scriptToExecute = baseDir + File.separator + getUserActionScript(pluginName);
      Trace.out("script to execute : %s", scriptToExecute);

      if (baseDir == null || baseDir.isEmpty()) {
        // no user action location, nothing to execute
        return;
      }

      FileAndDirectoryUtil util = new FileAndDirectoryUtil(scriptToExecute);
      List<String> nodesWithoutUAScript = new ArrayList<String>();

      for (String node: nodeArr) {
        if (!util.exists(node)) {
          nodesWithoutUAScript.add(node);
        }
      }

      if (!nodesWithoutUAScript.isEmpty()) {
        String nodeListStr = list2String(nodesWithoutUAScript);

        Trace.out("plugin script %s does not exist on nodes : %s", scriptToExecute, nodeListStr);
        writeMessage(MessageBundle.getMessage(PrGpMsgID.SKIP_USER_ACTION_SCRIPT_NOT_EXISTS, true,
            new Object[] {pluginName, scriptToExecute, nodeListStr}));

        return;
      }

      // check cksum of plugin script across all nodes of the current batch
      Set<String> uniqueHashes = new HashSet<String>();

      for (String node: nodeArr) {
        uniqueHashes.add(getCheckSum(node, scriptToExecute));

        if (uniqueHashes.size() > 1) {
          Trace.out("UA script %s is not same across all cluster node", scriptToExecute);
          writeMessage(MessageBundle.getMessage(PrGpMsgID.SKIP_USER_ACTION_SCRIPT_NOT_CONSISTENT, true,
              new Object[] {pluginName, scriptToExecute}));
          return;
        }
      }
    } catch (GridHomeServerException | FileAndDirectoryException e) {
      Trace.out("plugin execution failed due to %s : %s", e.getClass().getName(), ((ManageableEntityException)e).getMessage());
      throw new OperationException(e);
    }

    List<String> pluginArgs = new ArrayList<String>();

    pluginArgs.add("RHP_OPTYPE=" + UserActionOperationType.MOVE_DATABASE.toString());
    pluginArgs.add("RHP_PHASE=" + (isPre ? "PRE" : "POST"));
    pluginArgs.add("RHP_SOURCEWC=");
    pluginArgs.add("RHP_SOURCEPATH=" + state.getSourceOracleHome());
    pluginArgs.add("RHP_DESTINATIONWC=");
    pluginArgs.add("RHP_DESTINATIONPATH=" + state.getDestOracleHome());
    pluginArgs.add("RHP_DBNAME="); // set per DB below
    pluginArgs.add("RHP_PROGRESSLISTENERHOST=" + getParamValue(InternalParameter.PLSNRHOST.toString()));
    pluginArgs.add("RHP_PROGRESSLISTENERPORT=" + getParamValue(InternalParameter.PLSNRPORT.toString()));
    pluginArgs.add("RHP_IMAGE=");
    pluginArgs.add("RHP_IMAGETYPE=");
    pluginArgs.add("RHP_VERSION=" + getParamValue(InternalParameter.VERSION.toString()));
    pluginArgs.add("RHP_CLI=" + getParamValue(InternalParameter.AUDIT_CLI.toString()));
    pluginArgs.add("RHP_DATAPATCH="); // set to TRUE or FALSE per DB for the post plugin
    String userData = getArgValue(GridHomeOption.USERACTIONDATA.toString());
    pluginArgs.add("RHP_USERACTIONDATA=" + (userData == null ? "" : userData));

    Map<Object, Exception> errMap = new HashMap<Object, Exception>();

    for (String dbName : dbNames) {
      Trace.out("executing plugin for DB %s", dbName);

      List<String> dbPluginArgs = new ArrayList<String>(pluginArgs);

      // set DB name
      dbPluginArgs.set(6, "RHP_DBNAME=" + dbName);

      if (!isPre) {
        // set datapatch for post plugin
        dbPluginArgs.set(13, "RHP_DATAPATCH=" +
            (dbs4Datapatch != null && dbs4Datapatch.contains(dbName) ? "TRUE" : "FALSE"));
      }

      String pluginArgStr = Utils.strListToList2(dbPluginArgs).replaceAll(" ", "__");

      Trace.out("executing plugin for DB %s with arguments : %s", dbName, pluginArgStr);
      writeMessage(MessageBundle.getMessage(PrCgMsgID.EXECUTING_USERACTION_NODES,
          false, new Object[] {pluginName, Utils.strArrToList(nodeArr)}));

      try {
        execUserActionScript(nodeArr, scriptToExecute, pluginArgStr);
        writeMessage(MessageBundle.getMessage(PrCgMsgID.DONE_EXECUTING_USERACTION,
            false, new Object[] {pluginName}));
        Trace.out("done executing plugin for DB %s", dbName);
      } catch (SoftwareModuleException | CompositeOperationException | RuntimeException | UtilException e) {
        Trace.out("plugin execution for DB %s failed due to %s : %s", dbName, e.getClass().getName(), e.getMessage());
        errMap.put(dbName, e);
      }
    }

    if (!errMap.isEmpty()) {
      Trace.out("plugin execution failed for one or more DBs");

      CompositeOperationException coe = new CompositeOperationException(errMap);

      Trace.out("failure details : %s", coe.getMessage());

      throw coe;
    }
  }

  private void executePrePostMoveGIOOBUseraction(boolean isPre, MoveDBStateInfo state)
      throws OperationException {
    try {
      String baseDir = null;
      if (m_containerType == GHOperationCommonImpl.ContainerType.NONE) {
        baseDir = getArgValue(GridHomeOption.UALOC.toString());

        if (baseDir == null) {
          baseDir = fetchUseractionLoc();
        }
      } else {
        baseDir = m_ghs.getStoragePath() + File.separator + "chkbase" /* User Action Data location */;
      }

      String[] nodeArr = null;

      // Get current batch
      List<String> currentBatch = state.getCurrBatch();
      String userActionName = isPre ? "preMoveGIHome" : "postMoveGIHome";
      String scriptToExecute = baseDir + File.separator + getUserActionScript(userActionName);

      if (!currentBatch.isEmpty()) {
        nodeArr = currentBatch.toArray(new String[currentBatch.size()]);
      } else {
        nodeArr = new String[] {new Util().getLocalHostName()};
      }

      FileAndDirectoryUtil util = new FileAndDirectoryUtil(scriptToExecute);

      if (!util.exists(nodeArr[0])) {
        // no plugin script on the first node, nothing to execute
        return;
      }

      List<String> pluginArgs = new ArrayList<String>();

      pluginArgs.add("RHP_OPTYPE=" + UserActionOperationType.MOVE_GIHOME.toString());
      pluginArgs.add("RHP_PHASE=" + (isPre ? "PRE" : "POST"));
      pluginArgs.add("RHP_SOURCEWC=");
      pluginArgs.add("RHP_SOURCEPATH=" + state.getSourceOracleHome());
      pluginArgs.add("RHP_DESTINATIONWC=");
      pluginArgs.add("RHP_DESTINATIONPATH=" + state.getDestOracleHome());
      pluginArgs.add("RHP_PROGRESSLISTENERHOST=" + getParamValue(InternalParameter.PLSNRHOST.toString()));
      pluginArgs.add("RHP_PROGRESSLISTENERPORT=" + getParamValue(InternalParameter.PLSNRPORT.toString()));
      pluginArgs.add("RHP_IMAGE=");
      pluginArgs.add("RHP_IMAGETYPE=");
      pluginArgs.add("RHP_VERSION=" + getParamValue(InternalParameter.VERSION.toString()));
      pluginArgs.add("RHP_CLI=" + getParamValue(InternalParameter.AUDIT_CLI.toString()));
      String userData = getArgValue(GridHomeOption.USERACTIONDATA.toString());
      pluginArgs.add("RHP_USERACTIONDATA=" + (userData == null ? "" : userData));

      String pluginArgStr = Utils.strListToList2(pluginArgs).replaceAll(" ", "__");

      Trace.out("Executing useraction with script: " + scriptToExecute );
      Trace.out("Plugin ar string is  :" + pluginArgStr );

      if (m_plsnr != null) {
        m_plsnr.write(MessageBundle.getMessage(PrCgMsgID.EXECUTING_USERACTION_NODES,
            false, new Object[] {userActionName, Utils.strArrToList(nodeArr)}));
      }
      execUserActionScript(nodeArr, scriptToExecute, pluginArgStr);
      if (m_plsnr != null) {
        m_plsnr.write(MessageBundle.getMessage(PrCgMsgID.DONE_EXECUTING_USERACTION,
            false, new Object[] {userActionName}));
      }
      Trace.out("Done executing useraction with script: " + scriptToExecute );
    } catch (UtilException | CompositeOperationException | FileAndDirectoryException | SoftwareModuleException e) {
      Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
      throw new OperationException(e);
    }
  }

  private void execUserActionScript(String[] nodes, String uas, String args)
      throws UtilException, SoftwareModuleException, CompositeOperationException {
    String[] arrayArgs = new String[] {args};

    if (GHCommonUtils.isWindows()) {
      SuperUserCmd suCmd = new SuperUserCmd();

      suCmd.exeCmd(Arrays.asList(nodes), uas, arrayArgs, null);
    } else {
      RemoteFactory remoteFactory = RemoteFactory.getInstance();
      ExecCommand execCmd = remoteFactory.getExecCommand();

      execCmd.runCmd(uas, arrayArgs, new String[0], nodes, m_plsnr);
    }
  }

  private String getCheckSum(String node, String file)
        throws OperationException {
    if (GHCommonUtils.isWindows()) {
      return GHCommonUtils.getCheckSum(node, file, "SHA-256");
    } else {
      return getCksum(null, node, file);
    }
  }

  // This method return the plugin script name given an action name
  private static String getUserActionScript(String action) {
    return GHCommonUtils.getScript(
        action.contains("DB") ? (action.startsWith("pre") ? "pre_move_database.sh" : "post_move_database.sh") :
        (action.startsWith("pre") ? "pre_move_gihome.sh" : "post_move_gihome.sh")
    );
  }
}
