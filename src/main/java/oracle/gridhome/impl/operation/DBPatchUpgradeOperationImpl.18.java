package oracle.gridhome.impl.operation;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import oracle.cluster.cmdtools.CmdToolUtilException;
import oracle.cluster.cmdtools.RHPHELPERUtil;
import oracle.cluster.common.CommonBaseException;
import oracle.cluster.common.InvalidArgsException;
import oracle.cluster.common.ManageableEntityException;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.database.StartOptions;
import oracle.cluster.database.StopOptions;
import oracle.cluster.deployment.ClusterwareInfo;
import oracle.cluster.gridhome.GridHomeFactory;
import oracle.cluster.gridhome.RHPDeployOptions;
import oracle.cluster.gridhome.client.GridHomeActionResult;
import oracle.cluster.gridhome.client.GridHomeOption;
import oracle.cluster.impl.gridhome.client.InternalParameter;
import oracle.cluster.install.InstallException;
import oracle.cluster.remote.ExecException;
import oracle.cluster.remote.RemoteFactory;
import oracle.cluster.remote.RemoteUserInfo;
import oracle.cluster.resources.PrGtMsgID;
import oracle.cluster.util.CompositeOperationException;
import oracle.gridhome.common.GHOperationType;
import oracle.gridhome.impl.common.RhphelperAdminUtil;
import oracle.gridhome.repository.EntityNotExistsException;
import oracle.gridhome.repository.UserActionOperationType;
import oracle.gridhome.resources.PrGhMsgID;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.database.ConfigurationException;
import oracle.ops.mgmt.has.Util;
import oracle.ops.mgmt.has.UtilException;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.nls.MessageBundleList;
import oracle.ops.mgmt.trace.Trace;

class DBPatchUpgradeOperationImpl extends BaseOperationImpl {

  private String m_ckptFileName = null;
  boolean m_isApplyPatch = false;
  boolean m_isRollbackPatch = false;
  RemoteUserInfo m_uInfo = null;

  /**
   * Returns null when the caller should go ahead with a normal run: SIDB mode, no move metadata,
   * no match, or failure to resolve a remote site. Otherwise returns the summary of the continued
   * or reverted batch move, or a success result for an evaluation-only command.
   */
  private String isRerunOrRevert() throws OperationException {

    if (m_mode == GridHomeFactory.RHPMode.SIDB) {
      Trace.out("skip check for SIDB mode ...");
      return null;
    }

    Trace.out("checking if this is rerun or revert ...");

    String swcName = getArgValue(GridHomeOption.OLDWORKINGCOPY.toString());
    String pwcName = getArgValue(GridHomeOption.NEWWORKINGCOPY.toString());
    WCInfo swcInfo = null;

    String srcHome = null;
    if (swcName != null) {
      try {
        Trace.out("Fetching WCInfo for swc %s ...", swcName);
        String dbNameArg = getArgValue(GridHomeOption.DBNAME.toString());
        // DBNAME is removed before WorkingCopyOperationImpl is built so the working-copy lookup
        // gets an argument set without it. It is put back only when it was non-blank, and only
        // after the fetch returns.
        removeArgument(GridHomeOption.DBNAME.toString());
        WorkingCopyOperationImpl wcOp = new WorkingCopyOperationImpl(m_ghOpCommonImpl, m_msgBndl, parametersToString(), argumentsToString());
        swcInfo = wcOp.fetchWCInfo(swcName);

        if (dbNameArg != null && !dbNameArg.trim().isEmpty()) {
          setArgument(GridHomeOption.DBNAME.toString(), dbNameArg);
        }

        if (swcInfo != null && swcInfo.getUserName() != null) {
          // Only the user part of the stored client ID becomes USER. Working copy and batch move
          // objects created later in this method see it.
          String[] userarr = m_serverCommon.splitClientID(swcInfo.getUserName());
          Trace.out("setting user to  %s", userarr[0]);
          setArgument(GridHomeOption.USER.toString(), userarr[0]);
        }

        Trace.out("Fetched WCInfo for swc %s", swcName);
        srcHome = swcInfo.getHomePath();
      } catch (EntityNotExistsException enee) {
        Trace.out("Source WC %s does not exist : %s", swcName, enee.getMessage());
        String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).
          getMessage(PrGtMsgID.FETCH_REPO_INFO_FAILED, true);
        throw new OperationException(errorMsg, enee);
      }
    } else {
      srcHome = getArgValue(GridHomeOption.SOURCEHOME_PATH.toString());
    }
    Trace.out("source home path : %s", srcHome);

    String site = null;
    // Stays "NOT_SPECIFIED" when the new working copy does not exist, so the destination metadata
    // lookup finds nothing under a real path.
    String destHome = "NOT_SPECIFIED";
    try {
      Trace.out("Fetching WCInfo for pwc %s ...", pwcName);
      WorkingCopyOperationImpl wcOp = new WorkingCopyOperationImpl(m_ghOpCommonImpl, m_msgBndl, parametersToString(), argumentsToString());
      WCInfo pwcInfo = wcOp.fetchWCInfo(pwcName);
      Trace.out("Fetched WCInfo for pwc %s", pwcName);

      destHome = pwcInfo.getHomePath();
      site = pwcInfo.getSiteName();

      // A source working copy with an AU path and a new working copy without a home path means
      // patching in place. The destination is then the source home itself.
      if (swcInfo != null && swcInfo.getAUPath() != null && (destHome == null || destHome.isEmpty()))
        destHome = srcHome;
      Trace.out("dest home path : %s", destHome);

      if (m_isApplyPatch || m_isRollbackPatch) {
        setParameter(InternalParameter.DBSW_VER.toString(), pwcInfo.getVersion());
      }
    } catch (EntityNotExistsException enee) {
      Trace.out("PWC %s does not exist : %s", pwcName, enee.getMessage());

      if (swcInfo != null) {
        Trace.out("retrieving site of source WC %s ...", swcName);
        site = swcInfo.getSiteName();
      } else {

        Trace.out("retrieving site of unmanaged source home %s ...", srcHome);

        // With neither sudo nor root credentials the site is local or named by -client. Otherwise
        // the cluster name is read over ssh from the target node. With batches, the first node of
        // the first batch is used instead.
        if (getArgValue(GridHomeOption.SUDOUSER.toString()) == null &&
            getArgValue(GridHomeOption.ROOT.toString()) == null) {
          if (getArgValue(GridHomeOption.CLIENT.toString()) != null){
            Trace.out("user specified -client option");
            site = getArgValue(GridHomeOption.CLIENT.toString());
          } else {
            Trace.out("local cluster");
            site = getParamValue(InternalParameter.CLUSTERNAME.toString());
          }
        } else {

          String node = getArgValue(GridHomeOption.TARGETNODE.toString());
          if (getArgValue(GridHomeOption.BATCHES.toString()) != null) {
            BatchMoveOpImpl batchMove = new BatchMoveOpImpl(m_ghOpCommonImpl,parametersToString(), argumentsToString());
            node = batchMove.retrieveUserSpecifiedBatches().get(0).get(0);

          }
          Trace.out("retrieving remote cluster name using jsch and target node %s ...", node);

          try {
            RemoteUserInfo uInfo = getRemoteUserInfo();
            Trace.out("retrieved ssh credentials");

            RemoteFactory remoteFactory = RemoteFactory.getInstance();
            String crsHome = remoteFactory.getCRSHomeOfRemoteCluster(node, uInfo, true);
            Trace.out("CRS home of remote cluster : %s", crsHome);

            site = remoteFactory.getRemoteClusterName(crsHome,node,uInfo);
            Trace.out("name of remote cluster : %s", site);

          } catch (ExecException | InvalidArgsException | CompositeOperationException e) {
            Trace.out("failed to retrieve site name due to %s : %s", e.getClass().getName(), ((ManageableEntityException)e).getMessage());
            // Failing to learn the remote site is not fatal here. A null return lets the caller
            // proceed as a fresh run.
            return null;
          }
        }
      }
    }

    Trace.out("target cluster name : %s ...", site);
    BatchMoveOpImpl batchMove = new BatchMoveOpImpl(m_ghOpCommonImpl, parametersToString(), argumentsToString());

    Trace.out("Checking if move metadata exists for src home %s ...", srcHome);

    MoveDBStateInfo srcState = null;
    try {
      srcState = batchMove.getMoveDBStateInfo(srcHome, site);
      Trace.out("move metadata already exists for src home %s", srcHome);
    } catch (EntityNotExistsException e) {
      Trace.out("move metadata doesn't exist for src home %s", srcHome);
    }

    Trace.out("Checking if move metadata exists for dst home %s ...", destHome);

    MoveDBStateInfo dstState = null;
    try {
      dstState = batchMove.getMoveDBStateInfo(destHome, site);
      Trace.out("move metadata already exists for dst home %s", destHome);
    } catch (EntityNotExistsException e) {
      Trace.out("move metadata doesn't exist for dst home %s", destHome);
    }

    String dbNamesStr = getArgValue(GridHomeOption.DBNAME.toString());
    List<String> dbs = new ArrayList<String>();
    if (dbNamesStr != null) {
      dbs = new ArrayList(Arrays.asList(dbNamesStr.split(",")));
    }


    // The branches decide the outcome. No metadata for either home means a fresh run. Matching
    // forward metadata means continue the move. Metadata whose roles are swapped means revert.
    // Metadata naming another home pair is an error. Anything else returns null.
    if (srcState == null && dstState == null) {
      Trace.out("specified homes are not involved in an ongoing move op");
      return null;
    } else if (srcState != null && dstState != null &&
        ((swcInfo != null && swcInfo.getAUPath() != null) || (m_isApplyPatch || m_isRollbackPatch) ||!srcState.isDestOracleHome()) &&
        dstState.isDestOracleHome() &&
        srcState.getDestWorkingCopyName().equals(pwcName) &&
        dstState.getDBNames().containsAll(dbs)) {
      Trace.out("rerun ...");

      if (isEvalCMD()) {
        Trace.out("Evaluation of 'move/upgrade database' with 'rerun' finished.");
        return GridHomeActionResult.genSuccessOutput(new String[0]);
      }

      // Arguments are captured when a BatchMoveOpImpl is built, so CONTINUE must be set before the
      // new instance below is created; the instance from line 161 does not see it.
      setArgument(GridHomeOption.CONTINUE.toString(), "TRUE");


      batchMove = new BatchMoveOpImpl(m_ghOpCommonImpl, parametersToString(), argumentsToString());
      batchMove.continueMove();
      return batchMove.getSummary();
    } else if (srcState != null && dstState != null &&
        srcState.isDestOracleHome() &&
        !dstState.isDestOracleHome() &&
        (srcState.getSourceWorkingCopyName().equals(pwcName) || (srcState.isRevert() && srcState.getDestWorkingCopyName().equals(pwcName))) &&
        srcState.getDBNames().containsAll(dbs)) {
      Trace.out("revert ...");

      if (isEvalCMD()) {
        Trace.out("Evaluation of 'move/upgrade database' with '-revert' finished.");
        return GridHomeActionResult.genSuccessOutput(new String[0]);
      }

      // A move that is not yet a revert is undone toward its destination working copy. One already
      // marked as a revert reuses its source working copy.
      batchMove = new BatchMoveOpImpl(m_ghOpCommonImpl, parametersToString(), argumentsToString(), !srcState.isRevert() ? srcState.getDestWorkingCopyName() : srcState.getSourceWorkingCopyName()  );
      batchMove.revertMove();
      return batchMove.getSummary();

    } else if ((srcState != null && !srcState.getDestOracleHome().equals(destHome) ) || (dstState != null && !dstState.getSourceOracleHome().equals(srcHome))) {
      Trace.out("Move metadata exists from previous patch operation for db: " + dbs);
      if (srcState != null)
        throw new OperationException(MessageBundle.getMessage(PrGhMsgID.OLD_METADATA_EXISTS, true, srcState.getSourceOracleHome() , srcState.getDestOracleHome()));
      else
        throw new OperationException(MessageBundle.getMessage(PrGhMsgID.OLD_METADATA_EXISTS, true, dstState.getSourceOracleHome() , dstState.getDestOracleHome()));

    }

    return null;
  }

  /**
   * Fails when credentials can be built, because this cluster must not be given them. An error
   * while building them counts as "none given".
   */
  private void valUnnecessaryCreds() throws OperationException {
    Trace.out("ensuring that credentials are not specified ...");
    RemoteUserInfo creds = null;
    try {
      creds = getRemoteUserInfo();
    } catch (OperationException remInfoErr) {
      Trace.out("Credentials are not required ... ignoring error : %s", remInfoErr.getMessage());
    }

    if (creds != null) {
      Trace.out("Credentials are not required for performing op on this cluster");
      throw new OperationException(m_msgBndl.getMessage("1374", true));
    }
  }

  private void executeMcpostpatchUpgradeDB(RemoteUserInfo uInfo, String dbName,String srcHome, String dstHome,
                                           String tgtNode, WCInfo wcInfo) throws OperationException {

    try{
      // The post-patch step runs only without Grid Infrastructure. The checkpoint keeps a rerun
      // from executing it twice.
      if (RHPDeployOptions.getInstance().isNoGI()) {
        String ckptName = GHOperationType.DATABASE_UPGRADE.MC_POST_PATCH.toString();
        writeCkptStart(ckptName);

        if (isCheckpointPassed(ckptName)) {
          Trace.out("Checkpoint %s indicates already done %s", ckptName, m_ckptFileName);
        } else {
          mcpostpatchExec(tgtNode, uInfo, dbName, dstHome, srcHome, UserActionOperationType.UPGRADE_DATABASE, wcInfo);
          writeCkptSuc(ckptName);
        }
      }
    } catch (SoftwareModuleException e) {
      Trace.out("attempt to retrieve GI mode failed with SoftwareModuleException : %s", e);
      throw new OperationException(e);
    }
  }

  public void stopUpgradeStartStandby(List<String> nodes, String userName, String home,
      String dbName, RemoteUserInfo uInfo, String operation, Version dbVersion) throws OperationException {
    try {
      RHPHELPERUtil dbhelper = null;
      // Without remote credentials the helper runs through the local CRS home.
      if (uInfo == null) {
        Trace.out("non uinfo case");
        dbhelper = new RhphelperAdminUtil(new ClusterwareInfo().getCRSHome(new Version()), userName, true, (new Version()));
      } else {
        Trace.out("remote node case");
        dbhelper = new RHPHELPERUtil(home, uInfo, userName, true, false, dbVersion);
      }
      // "stop" shuts down immediately on the first node only. "start" mounts on every node. Any
      // other value upgrades.
      if (operation.equals("stop"))
        dbhelper.stopDatabases(Arrays.asList(new String[]{dbName}), nodes.get(0), StopOptions.IMMEDIATE, true);
      else if (operation.equals("start"))
        dbhelper.startDatabases(Arrays.asList(new String[]{dbName}), nodes, true, StartOptions.MOUNT);
      else
        dbhelper.upgradeDatabases(Arrays.asList(new String[]{dbName}),nodes, home);
      Trace.out("Successfully completed %s of database %s ", operation, dbName);
    } catch (InvalidArgsException | InstallException | CmdToolUtilException e) {
      Trace.out("failed to" + operation + "database due to %s : %s", e.getClass().getName(), ((ManageableEntityException)e).getMessage());
      String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).
        getMessage(PrGtMsgID.OPERATION_STANBY_DB_FAILED, true);
      throw new OperationException(errorMsg, e);
    }
  }

  public void determineIsStandbyDbUpgrade(String userName, String srcHome, String dbName, String srcVer,
      RemoteUserInfo uInfo) throws OperationException {
    determineIsStandbyDbUpgrade(userName, srcHome, dbName, srcVer, uInfo, null);
  }
  public void determineIsStandbyDbUpgrade(String userName, String srcHome, String dbName, String srcVer,
      RemoteUserInfo uInfo, String execNode) throws OperationException {

    String ckptName = GHOperationType.DATABASE_UPGRADE.DETERMINE_IS_STANDBY_DB.toString();

    // On rerun the recorded exec node and standby flag are put back into parameters instead of
    // querying the database again. IS_DB_STANDBY is set only for a recorded TRUE.
    if (isCheckpointPassed(ckptName)) {
      execNode = readGHCheckpointProperty(ckptName, "UPGRADE_DB_EXEC_NODE", false);
      Trace.out("Checkpointed exec node value: " + execNode);
      if (execNode != null && !execNode.isEmpty())
        setParameter(InternalParameter.UPGRADE_DB_EXEC_NODE.toString(), execNode);
      String isStandBy = readGHCheckpointProperty(ckptName, "UPGRADE_IS_STANDBY", false);
      Trace.out("Checkpointed isStandBy value: " + isStandBy);
      if (isStandBy != null && !isStandBy.isEmpty()) {
        if (isStandBy.equalsIgnoreCase("TRUE"))
          setParameter(InternalParameter.IS_DB_STANDBY.toString(), "TRUE");
      }
      Trace.out("Checkpoint " + ckptName + " indicates already done with values " + execNode + " and " + isStandBy);
      return;
    }

    try {
      getDatabaseRole(userName, srcHome, dbName, srcVer, uInfo, true, false, execNode);
      execNode = getParamValue(InternalParameter.UPGRADE_DB_EXEC_NODE.toString());
      String isStandBy = getParamValue(InternalParameter.IS_DB_STANDBY.toString());
      if (isStandBy !=null && !isStandBy.isEmpty()) {
          Trace.out("Writing checkpoint property UPGRADE_IS_STANDBY to checkpoint name: " + ckptName);
          writeGHCheckpointProperty( ckptName, "UPGRADE_IS_STANDBY", "TRUE");
      }
      if (execNode != null && !execNode.isEmpty()) {
        Trace.out("Writing checkpoint property UPGRADE_DB_EXEC_NODE to checkpoint name: " + ckptName);
        writeGHCheckpointProperty( ckptName, "UPGRADE_DB_EXEC_NODE", execNode);
      }
    } catch (OperationException e) {
      Trace.out("Failed to determine the database role %s : %s", e.getClass().getName(), e.getMessage());
      throw new OperationException(e);
    }

    // Marked passed only after both properties are written, so an interrupted run determines the
    // role again.
    writeCkptSuc(ckptName);
  }

  public boolean determineIsDataGuardStandby(String userName, String srcHome, String srcVer, String dbName) throws OperationException {

    if (m_mode == GridHomeFactory.RHPMode.SIDB) {
      Trace.out("local SIDB mode. skip determineIsDataGuardStandby");
      return false;
    }
    boolean isDataGuard = false;
    int queryResult = -1;
    String execNode = null;
    String sid = null;
    HashMap<String,String> instMap = new HashMap<String,String>();
    String targetNode = getArgValue(GridHomeOption.TARGETNODE.toString());
    String nodeArg = getArgValue(GridHomeOption.NODE.toString());

    try {
      String node = new Util().getLocalHostName();
      Version srcVrsn = Version.getVersion(srcVer);
      // Node choice order: TARGETNODE, then the first entry of NODE, then the local host.
      if (targetNode != null) {
        node = targetNode;
        Trace.out("Setting node to targetnode : "+node);
      } else if (nodeArg != null) {
         node = nodeArg.split(",")[0];
         Trace.out("Setting node to : "+node);
      }
      Trace.out("node: "+node);
      RHPHELPERUtil helper = null;
      // This reads the m_uInfo field, not a parameter, so it must be set before the call to reach
      // remote nodes.
      if (m_uInfo == null) {
        Trace.out("non uinfo case");
        helper = new RHPHELPERUtil(new ClusterwareInfo().getCRSHome(new Version()), null, userName, true, false, (new Version()));
      } else {
        Trace.out("uinfo case");
        helper = new RHPHELPERUtil(srcHome, m_uInfo, userName, true, false, srcVrsn);
      }
      execNode = node;
      Trace.out("Running on node : "+node);

      boolean isStandaloneNode = false;
      if (m_uInfo != null) {
        RemoteFactory rFact = RemoteFactory.getInstance();
        // A node outside any cluster, or one running SIHA, has its SID looked up directly rather
        // than through instance lists.
        isStandaloneNode = !rFact.isRemoteNodePartOfCluster(node, m_uInfo) || rFact.isRemoteNodeSIHA(node, m_uInfo);
      }
      Trace.out("Retrieving the sid");
      if (isStandaloneNode) {
        Trace.out("SIDB is on a node which doesn't belong to a cluster");
        sid = getSidByDbname(dbName, m_uInfo, srcVrsn, srcHome, node, userName, true);
      } else if (Version.isPre122(srcVrsn) && m_uInfo != null) {
        DBInfoOperationImpl dbInfo = getDatabaseInfo(dbName, node, m_uInfo, userName);
        Map<String, String> insts = dbInfo.getOnlineInstances();
        Trace.out("online instances of database %s are: %s", dbName, insts.toString());

        if (insts.isEmpty()) {
          throw new OperationException(MessageBundle.getMessage(PrGhMsgID.NO_RUNNING_INSTANCE, true, dbName));
        }
        // Pre-12.2 remote databases use the first online instance. Its host takes the domain of
        // the chosen node. For example, node "node1.a.b" with instance host "node2" gives
        // "node2.a.b".
        Map.Entry<String,String> entry = insts.entrySet().iterator().next();
        execNode = entry.getValue();
        // keep the domain suffix of the given node on the instance's host name
        int startOfDomain = node.indexOf('.');
        if (startOfDomain != -1) {
          String domain = node.substring(startOfDomain);
          execNode = entry.getValue() + domain;
        }
        sid = entry.getKey();
      } else {
        Trace.out("Retrieving the sid");
        instMap.putAll(helper.getRunningInstances(dbName, node));

        // Same domain rule as above. With no running instance, sid stays null.
        int startOfDomain = node.indexOf('.');
        Iterator<Map.Entry<String, String>> iterator = instMap.entrySet().iterator();
        if (iterator.hasNext()) {
          Map.Entry en = iterator.next();
          if (startOfDomain != -1) {
            String domain = node.substring(startOfDomain);
            execNode = en.getValue() + domain;
          } else {
            execNode = (String) en.getValue();
          }
          sid = (String) en.getKey();
        }
      }

      Trace.out("Retrieved sid : %s and node : %s ",sid, execNode);

      // A database with no discoverable SID only triggers a warning and is treated as not Data
      // Guard.
      if (sid == null) {
        MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt);
        String warnMsg = MessageBundle.getMessage(PrGtMsgID.WARNING_DETERMINE_IS_DATAGUARD_FAILED, true, dbName);
        writeMessage(warnMsg);
        return false;
      }

      // Locally the query goes through an admin helper built separately from the one used for the
      // instance lookup.
      if (m_uInfo == null) {
        Trace.out("non uinfo case");
        helper = new RhphelperAdminUtil(new ClusterwareInfo().getCRSHome(new Version()), userName,false,(new Version()));
      }

      queryResult = helper.queryIfDataGuard(sid, srcHome, execNode);
      Trace.out("query result: "+queryResult);
      // Only a positive query result means Data Guard. Zero and negative results both mean it is
      // not.
      if (queryResult <= 0) {
        Trace.out("Not DG enviorinment");
      } else {
        Trace.out("DG env. Print out warning message");
        writeMessage(MessageBundle.getMessage(PrGhMsgID.DATAGUARD_ENV_WARNING, false, dbName));
        isDataGuard = true;
      }

    } catch (SoftwareModuleException | UtilException | InstallException | ConfigurationException | CmdToolUtilException e) {
      Trace.out("Failed to determine the database role %s : %s", e.getClass().getName(), ((CommonBaseException)e).getMessage());
      throw new OperationException(e);
    }

    return isDataGuard;
  }

  private void dualInstancePatchingPrecheck(boolean isSIDB) throws OperationException {
    Trace.out("Performing dualInstance patching pre-check");
    if(isSIDB) {
        // The SIDB error is chained onto m_precheckException rather than thrown, so later
        // prechecks still run and their errors accumulate.
        m_precheckException = new OperationException(MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt)
                                                     .getMessage(PrGtMsgID.DUAL_INSTANCE_NOT_SUPPORTED_SIDB, true),
                                                     m_precheckException);
    }
    String ver = getParamValue(InternalParameter.SRCHOME_VER.toString());
    try {
        // A missing source version skips this check. A pre-23 source version fails immediately.
        if (ver != null && Version.isPre23(Version.getVersion(ver)))
            throw new OperationException(MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt)
                                                      .getMessage(PrGtMsgID.DUAL_INSTANCE_NOT_SUPPORTED_PRE23, true));
    } catch (ConfigurationException e) {
        Trace.out("Error during dualInstancePatchingPrecheck " + e.getMessage());
        throw new OperationException(e);
    }

  }

}
