package oracle.gridhome.impl.operation;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import oracle.cluster.cmdtools.CmdToolUtilException;
import oracle.cluster.cmdtools.OPATCHUtil;
import oracle.cluster.common.InvalidArgsException;
import oracle.cluster.database.OracleGroupsEnum;
import oracle.cluster.gridhome.GridHomeClientException;
import oracle.cluster.gridhome.client.GridHomeActionException;
import oracle.cluster.gridhome.client.GridHomeActionResult;
import oracle.cluster.gridhome.client.GridHomeOption;
import oracle.cluster.gridhome.client.InvalidActionArgumentException;
import oracle.cluster.impl.gridhome.client.InternalParameter;
import oracle.cluster.impl.util.Utils;
import oracle.cluster.remote.RemoteUserInfo;
import oracle.cluster.resources.PrGtMsgID;
import oracle.cluster.util.CompositeOperationException;
import oracle.gridhome.common.GHOperationType;
import oracle.gridhome.repository.EntityNotExistsException;
import oracle.gridhome.repository.Image;
import oracle.gridhome.repository.ImageException;
import oracle.gridhome.repository.ImageFactory;
import oracle.gridhome.repository.JobScheduler;
import oracle.gridhome.repository.JobSchedulerFactory;
import oracle.gridhome.repository.JobStatusType;
import oracle.gridhome.repository.RepositoryException;
import oracle.gridhome.repository.SiteException;
import oracle.gridhome.repository.SiteFactory;
import oracle.gridhome.repository.SiteType;
import oracle.gridhome.repository.StorageType;
import oracle.gridhome.repository.UserActionOperationType;
import oracle.gridhome.resources.PrGpMsgID;
import oracle.gridhome.swhome.PatchHomeException;
import oracle.gridhome.swhome.SoftwareHomeException;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.database.ConfigurationException;
import oracle.ops.mgmt.has.ClusterUtilException;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.nls.MessageBundleList;
import oracle.ops.mgmt.trace.Trace;

/**
 * Runs patch apply or rollback, database move and database upgrade requests. The m_is* flags
 * record which request is in progress and are set by the entry methods.
 */
class DBPatchUpgradeOperationImpl extends BaseOperationImpl {

  protected WCInfo m_wcInfo = null;
  private String m_ckptFileName = null;

  boolean m_isApplyPatch = false;
  boolean m_isRollbackPatch = false;
  boolean m_isDBUpgrade = false;
  boolean m_isGrp = false;
  boolean m_isAutoUpg = false;
  /* ====================================================================
   * Patches the dataguard standby databases of the primary database, or
   * resumes their patching jobs for a resumed job, and waits for those
   * jobs to finish.
   * ====================================================================*/
  private void patchDataGuard(String srcHome, String srcVer,
      String srcUser,  String dbName,
      WCInfo pwc, String site) throws OperationException{

    Trace.out("source user is :: " + srcUser);
    // Only a value of "YES", in any case, turns on automatic standby patching.
    boolean isPatchDataguard = "YES".equalsIgnoreCase(getArgValue(GridHomeOption.PATCH_DATAGUARD.toString()));
    boolean standbyJObSuc = false ;
    try {
      DataGuardOperationImpl dataGuardOpImpl = new DataGuardOperationImpl(m_ghOpCommonImpl, m_msgBndl,
          parametersToString(), argumentsToString());

      String[] userarr = m_serverCommon.splitClientID(srcUser);
      String srcHomeOwner = userarr[0];
      Map<String, String> dbJobIDMap= new HashMap<String, String>();
      // check for resume job here
      String jobIdStr = getParamValue(InternalParameter.JOB_ID.toString());
      // A job counts as resumed either when the method name is resumeJob or when IS_RESUMED_JOB is
      // present at all, whatever its value.
      boolean isResumeJob = "resumeJob".equalsIgnoreCase(
          getParamValue(InternalParameter.METHOD_NAME.toString()))
          || getParamValue(InternalParameter.IS_RESUMED_JOB.toString()) != null;
      Map<Object, Exception> errMap = new HashMap<Object, Exception>();
      // Resume takes precedence over PATCH_DATAGUARD. On a resumed job the standby jobs recorded
      // on the parent job are resumed, and no new standby discovery is done.
      if (jobIdStr != null && !jobIdStr.isEmpty() && isResumeJob) {

        String parentJobId = getParamValue(InternalParameter.JOB_ID.toString());
        JobSchedulerFactory jobSchedFac = JobSchedulerFactory.getInstance(
            m_repository);
        JobScheduler job = jobSchedFac.fetchJob(parentJobId);
        Map<String, String> jobsMaps = job.getStandbyDGJob();
        Map<String, String> argsMap = m_serverCommon.processArgs(argumentsToString());
        Map<String, String> paramsMap = m_serverCommon.processParameters(parametersToString());
        for (Map.Entry<String, String> entry : jobsMaps.entrySet()) {
          final String standbyDBName = entry.getKey();
          // value is "jobid:server:target"
          String[] standbyJobAndtarget = entry.getValue().split(":");
          // The value must have at least three colon-separated fields. For example, "17:srvA:cl1"
          // gives job id 17, server srvA and target cl1.
          String standbyJobId = standbyJobAndtarget[0];
          String server = standbyJobAndtarget[1];
          String target = standbyJobAndtarget[2];
          Trace.out("found standby db pathing job %s for db %s on target %s : ",
              standbyJobId, standbyDBName, server);
          // The whole value is stored, not just the job id, because the failure message below
          // reads the job id and the server back out of it.
          dbJobIDMap.put(standbyDBName, entry.getValue());
          // Reset job id to be the dependent one.
          argsMap.put(GridHomeOption.JOBID.toString(), standbyJobId);
          paramsMap.put(InternalParameter.CLUSTERNAME.toString(), server);
          paramsMap.put(InternalParameter.IS_STANDBY_RESUME.toString(), "true");
          // set arg1 if rhpcauth.
          boolean isRhpcAuth = false;
          String authPlugin = getArgValue(GridHomeOption.AUTH_PLUGIN.toString());
          if (authPlugin != null
              && authPlugin.equals("rhpcauth")){
            isRhpcAuth = true;
          }
          Trace.out("isRhpcAuth :: " + isRhpcAuth);
          if (isRhpcAuth) {
            String ARG1 = "arg1";
            // For example, target cl1 gives "client:cl1".
            String ARG1VAL = "client:" +target;
            argsMap.put(ARG1.toString(),ARG1VAL);
          }
          Trace.out(" resuming standby jobs on peer server : " + server);
          writeMessage(MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGp).getMessage(
              PrGpMsgID.RESUMING_STANDBY_JOBS, false, new Object[]{standbyJobId, server}));
          String retValue;
          String clusterName;
          try {
            clusterName = m_rhpDeployOptions.getClusterName();
          } catch (ClusterUtilException e) {
            Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
            throw new OperationException(e);
          }
          // A standby job owned by this server's own cluster is resumed locally. Any other server
          // is reached through the peer call, which carries the edited maps.
          if (clusterName.equalsIgnoreCase(server)) {
            JobOperationImpl jobOpImpl = new JobOperationImpl(m_ghOpCommonImpl, m_msgBndl,
                parametersToString(), argumentsToString());
            retValue = jobOpImpl.resumeJobInternalRHPS();
          } else {
            retValue = invokePeerRHPS(server, PeerServerProxy.PeerServerMethod.RESUME_JOB,
                paramsMap.toString(), argsMap.toString());
          }
          GridHomeActionResult res = new GridHomeActionResult(retValue);
          // The first failed resume aborts the loop. Later standby jobs are not resumed and
          // nothing is monitored.
          if (!res.isSuccess()) {
            Trace.out("attempt to schedule move database failed with "
                + res.getAllOutputs());
            throw new OperationException(res.getAllOutputs());
          }

          Trace.out("resume jobs succesfull , now monitor the status of : "
              + dbJobIDMap);
        }
      } else if (isPatchDataguard) {
        Trace.out("automatic dataguard standby patching is enabled...");

        writeMessage(MessageBundle.getMessage(PrGpMsgID.AUTO_STANDBY_PATCHING, false, new Object[]{dbName}));
        String standByDBs = dataGuardOpImpl.getStandByDatabases(srcHomeOwner, srcHome, dbName, srcVer, site, null);

        if (standByDBs != null && !standByDBs.isEmpty()) {
          // Patch the standby databases to the version of the patched working copy image
          String imageName = pwc.getImageName();
          ImageFactory iFact = ImageFactory.getInstance(m_repository);
          Image image = iFact.fetchImage(imageName);
          String fullVersion = image.getFullVersion();
          Trace.out("patched workingcopy RU version : " + fullVersion);
          // The standby list is comma-separated, and whitespace around commas is dropped. For
          // example, "sb1 , sb2" gives [sb1, sb2].
          dbJobIDMap = dataGuardOpImpl.discoverAndPatch(dbName, fullVersion, Arrays.asList(standByDBs.split("\\s*,\\s*")));
          Trace.out("standby database job map dbname:jobid - " + dbJobIDMap);
        } else {
          // set exception, thrown by checkAndThrowPrecheckException below
          m_precheckException = new OperationException(
              MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGp).getMessage(
                  PrGpMsgID.NON_DATAGUARD_ENV, true, new Object[]{dbName}), m_precheckException);
        }
      }
      // throw precheckexception  to fail validate step.
      checkAndThrowPrecheckException();

      // When neither branch filled the map, nothing is monitored and no success message is
      // written.
      if (!dbJobIDMap.isEmpty()) {
        JobOperationImpl jobOpImpl= new JobOperationImpl(m_ghOpCommonImpl, m_msgBndl,
            parametersToString(), argumentsToString());
        Map<String, JobStatusType> jobStates = jobOpImpl.monitorDependentJobs(dbJobIDMap);
        for (String targetKey : jobStates.keySet()) {
          JobStatusType jobState = jobStates.get(targetKey);
          String stanndByJobID = dbJobIDMap.get(targetKey);
          // SUCCEEDED, EXECUTED and PAUSED all count as success. Any other state is recorded as a
          // failure for that database.
          if (jobState != JobStatusType.SUCCEEDED && jobState != JobStatusType.EXECUTED && jobState != JobStatusType.PAUSED) {
            Trace.out("failed to move standby DB %s", targetKey);
            errMap.put(targetKey, new OperationException(MessageBundle.getMessage(
                PrGpMsgID.STANDBY_JOB_UNSUCCESSFUL, true,
                new Object[]{stanndByJobID.split(":")[0], stanndByJobID.split(":")[1], jobState.toString()})));
          }
        }
        // The success message needs every monitored job to have passed.
        if (errMap.isEmpty()) {
          standbyJObSuc = true;
        }
      }
      // All standby failures are reported together as one composite message rather than one at a
      // time.
      if (!errMap.isEmpty()) {
        Trace.out(" error while scheduling standby job : " + errMap);
        CompositeOperationException coeErr = new CompositeOperationException(errMap);
        throw new OperationException(coeErr.getMessage());
      }
    } catch (  ImageException | RepositoryException
        | EntityNotExistsException | GridHomeActionException | InvalidActionArgumentException e) {
      // Only the message is kept; the original exception is not attached as the cause.
      throw new OperationException(e.getMessage());
    }
    if (standbyJObSuc) {
        writeMessage(MessageBundle.getMessage(PrGpMsgID.STANDBY_PATCHING_SUCCESFUL, false, new Object[0]));
  }
}
  /* ====================================================================
   * Fetch the site associated with the client, and returns true only if
   * this is a server and the client's site is a GHC site. False otherwise.
   * ====================================================================*/
  private boolean isSiteGHC(final String client) throws OperationException {
    try {
      if (!isGHS()) {
        // Not a server, so no client site can be a GHC site here; this also
        // saves the round-trip to the repository.
        return false;
      }
      final SiteType site =  SiteFactory.getInstance(m_repository).fetchSite(client).getSiteType();
      return  site==SiteType.GHC;
    } catch (SiteException | RepositoryException | EntityNotExistsException se ) {
      String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.FETCH_REPO_INFO_FAILED, true);
      throw new OperationException(errorMsg, se);
    }
  }


  /**
   * Implementation for jmx call from FPPC running on RHPS.
   * @return Operation execution result containing success message or Exception message.
   * @throws OperationException
   */
  String moveInternalRHPC() throws OperationException {
    validateContainer(GHOperationCommonImpl.ContainerType.GHC,
        "DOI_moveInternalRHPC-01");
    try {
      GHOperationType.METHOD action = null;
      // The verb and noun must both be present, since they are dereferenced without a null check.
      final String verb = getParamValue(InternalParameter.RHPCTL_CMDLINE_VERB.toString());
      final String noun = getParamValue(InternalParameter.RHPCTL_CMDLINE_NOUN.toString());
      final String srcHome = getParamValue(InternalParameter.SRCHOME.toString());
      final String pwcName = getArgValue(GridHomeOption.NEWWORKINGCOPY.toString());
      // Any verb/noun pair not matched here or below leaves action null, and action is
      // dereferenced at the dispatch further down.
      if (verb.equals("apply")
          && noun.equals("patch")) {
        m_isApplyPatch = true;
        action = GHOperationType.METHOD.APPLY_PATCH;
      } else if (verb.equals("rollback")
          && noun.equals("patch")) {
        m_isRollbackPatch = true;
        action = GHOperationType.METHOD.ROLLBACK_PATCH;
      }

      if (noun.equals("database")) {
        if (verb.equals("move")) {
          action = GHOperationType.METHOD.MOVE_DATABASE;
          // Continue or revert of an earlier batched move.
          boolean isContinue = ((getArgValue(GridHomeOption.CONTINUE.toString()) != null)
              || (getArgValue(GridHomeOption.REVERT.toString()) != null));
          // Continue and revert return straight away. They skip the storage setup and the
          // checkpoint cleanup, and under evaluation nothing is done at all.
          if (isContinue) {
            if (isEvalCMD()) {
              Trace.out("Evaluation of 'move database' for -continue on RHPC finished.");
              return GridHomeActionResult.genSuccessOutput(new String[0]);
            }
            BatchMoveOpImpl batchMove = new BatchMoveOpImpl(m_ghOpCommonImpl,
                parametersToString(), argumentsToString());
            batchMove.continueMove();
            return batchMove.getSummary();
          }
        } else if (verb.equals("upgrade")) {
          action = GHOperationType.METHOD.UPGRADE_DATABASE;
          // The working copy info is fetched only once. The upgrade branches below read its
          // version and user actions.
          if (m_wcInfo == null) {
            try {
              Trace.out("Fetching WCInfo for pwc %s ...", pwcName);
              WorkingCopyOperationImpl wcOp = new WorkingCopyOperationImpl(
                  m_ghOpCommonImpl, m_msgBndl, parametersToString(), argumentsToString());
              m_wcInfo = wcOp.fetchWCInfo(pwcName);
            } catch (EntityNotExistsException e) {
              Trace.out("EntityNotExistsException: " + e.getMessage());
              String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(
                  PrGtMsgID.FETCH_REPO_INFO_FAILED, true);
              throw new OperationException(errorMsg, e);
            }
          }
        }
      }

      Trace.out("Executing at FPPC action: " + action);
      final String dstHome = getParamValue(InternalParameter.DESTHOME.toString());
      final String dstUser = getParamValue(InternalParameter.DESTHOMEOWNER.toString());
      final String dbName = getArgValue(GridHomeOption.DBNAME.toString());
      final String wcVerstr = getParamValue(InternalParameter.DBSW_VER.toString());
      // For example, "oracle@node1" gives the owner "oracle". DESTHOMEOWNER must not be null.
      String[] userarr = dstUser.split("@");
      final String grpArg = getArgValue(GridHomeOption.AUTOUPG_GRP_OPTION.toString());
      // The group option defaults to true. Only a value other than "yes" turns it off.
      m_isGrp = (grpArg == null || "yes".equalsIgnoreCase(grpArg));
      final String upgrMethodArg = getArgValue(GridHomeOption.UPGRADE_METHOD.toString());
      // Autoupgrade is the default. Only an explicit upgrade method other than AUTOUPG, with no
      // AUTOUPGRADE option, turns it off.
      m_isAutoUpg = (getArgValue(GridHomeOption.AUTOUPGRADE.toString()) != null
          || upgrMethodArg == null
          || "AUTOUPG".equalsIgnoreCase(
          upgrMethodArg));

      final String chkptName = getParamValue(InternalParameter.CHKPT_NAME.toString());
      // A checkpoint name already set on this object is kept. The parameter only fills it when it
      // is unset and non-empty.
      if (m_ckptFileName == null && chkptName != null && !chkptName.isEmpty()) {
        Trace.out("Using checkpoint file name: " + chkptName);
        m_ckptFileName = chkptName;
      }

      final String stTypeStr = getParamValue(InternalParameter.STORAGE_TYPE.toString());
      StorageType stType = StorageType.getEnumMember(stTypeStr);

      // NFS storage is started before any action runs against the home.
      if (stType == StorageType.NFS) {
        String mtPath = getParamValue(InternalParameter.MOUNT_PATH.toString());
        startNFS(mtPath);
      } else if (stType == StorageType.RHP_MANAGED) {
        String swcName = getArgValue(GridHomeOption.OLDWORKINGCOPY.toString());
        if (swcName != null) {
          String retVal = checkACFSRunning(srcHome, dbName, swcName,
              action);
          // A non-null result from the ACFS check ends the request and is returned as its result.
          if (retVal !=  null) {
            return retVal;
          }
        }
      }
      // Move, apply and rollback all return from here, so every later branch sees only
      // UPGRADE_DATABASE.
      if ((action.equals(GHOperationType.METHOD.MOVE_DATABASE) || action.equals(GHOperationType.METHOD.APPLY_PATCH)
          || action.equals(GHOperationType.METHOD.ROLLBACK_PATCH))) {
        return moveDatabase(srcHome, dstHome, userarr[0], wcVerstr, true, action);
      } else if (isEvalCMD() && m_isAutoUpg) {
        Version srcVrsn = Version.getVersion(wcVerstr);
        autoupgradeEval(srcHome, dstHome, userarr[0], dbName, m_wcInfo.getVersion(), srcVrsn, null, null);
      } else if (!isEvalCMD() && action.equals(GHOperationType.METHOD.UPGRADE_DATABASE)) {
        Version srcVrsn = Version.getVersion(wcVerstr);

        if (!m_wcInfo.getAllUserActionList(UserActionOperationType.UPGRADE_DATABASE).isEmpty()) {
          Trace.out("Executing pre useraction for UPGRADE database");
          List<String> dbs = new ArrayList<>();
          dbs.add(dbName);
          preUserActionMove(pwcName, false, dbs, srcHome, UserActionOperationType.UPGRADE_DATABASE);
        }
        determineIsStandbyDbUpgrade(userarr[0], srcHome, dbName, wcVerstr, null);
        checkAndThrowPrecheckException();
        upgradeDatabase(srcHome, dstHome, userarr[0], dbName, srcVrsn, null, null);

        if (!m_wcInfo.getAllUserActionList(UserActionOperationType.UPGRADE_DATABASE, false).isEmpty()) {
          Trace.out("Executing post useraction for UPGRADE database");
          executePostUserActionMove(UserActionOperationType.UPGRADE_DATABASE);
        }
      }

      // The checkpoint file is deleted only on this success path. Early returns and exceptions
      // leave it in place.
      deleteGHCkptFile(m_ckptFileName);
      writeMessage(m_msgBndl.getMessage("1356", false));
      return GridHomeActionResult.genSuccessOutput(new String[0]);
    } catch (ConfigurationException | SoftwareHomeException | PatchHomeException | GridHomeActionException | GridHomeClientException e) {
      Trace.out("attempt to process '"
          + (m_isDBUpgrade ? "upgrade" : "move")
          + " database' JMX request from RHPS failed with exception %s : %s",
          e.getClass().getName(), e);
      String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(m_isDBUpgrade ? PrGtMsgID.UPGRADE_DATABASE_FAILED
          : PrGtMsgID.MOVE_DATABASE_FAILED, true);
      throw new OperationException(errorMsg, e);
    }
  }

  /**
   * Moves the databases of a source working copy on a pre-12.2 cluster or
   * Oracle Restart. An SIDB home on a single node is moved by moveSIDB.
   *
   * @param swc WorkingCopy of the Source Home.
   * @param action Indicating the type of action (e.g. move, patch apply, rollback)
   * @param isOracleRestart whether the source is an Oracle Restart home
   */
  private String moveDBpre122GI(WCInfo swc, GHOperationType.METHOD action, boolean isOracleRestart)
      throws OperationException {
    // Each precondition failure carries its own tag so the two cases can be told apart.
    if (swc == null) {
      throw new OperationException(
          m_msgBndl.getMessage("1069", true, new Object[] { "dbpatchUpgrade-SIDBMove1-error1" }));
    }

    if (action == null) {
      throw new OperationException(
          m_msgBndl.getMessage("1069", true, new Object[] { "dbpatchUpgrade-SIDBMove1-error2" }));
    }

    RemoteUserInfo uInfo = getRemoteUserInfo();
    String node = swc.getNode();
    String srcHome = swc.getHomePath();
    // The SIDB path needs a home that is not Oracle Restart and a single non-blank node with no
    // comma, and the home must test as SIDB for the owner part before "@".
    if (!isOracleRestart && node != null && !node.trim().isEmpty() && !node.contains(",")
        && isHomeSIDB(node, srcHome, uInfo, swc.getUserName().split("@")[0])) {
      Trace.out("Src wc is an SIDB home on node %s", node);
      return moveSIDB(swc, action);
    }
    setParameter(InternalParameter.SRCHOME.toString(), srcHome);
    Trace.out("Src wc is a RAC home on a pre-12.2 cluster");
    boolean ignoregroupcheck = getArgValue(GridHomeOption.IGNOREGROUPCHECK.toString()) != null;
    // From here node is the TARGETNODE argument. The working copy node is reused only for Oracle
    // Restart when no target node was given.
    node = getArgValue(GridHomeOption.TARGETNODE.toString());
    if (node == null && isOracleRestart) {
      Trace.out("Targetnode arg is null , set it from wc node value for Oracle Restart");
      node = swc.getNode();
      setArgument(GridHomeOption.TARGETNODE.toString(), node);
    } else if (getArgValue(GridHomeOption.BATCHES.toString()) != null) {
      Trace.out("user-specified batches");
      BatchMoveOpImpl batchMove = new BatchMoveOpImpl(m_ghOpCommonImpl,
          parametersToString(), argumentsToString());
      // first node of the first batch
      node = (String) ((List<?>) batchMove.retrieveUserSpecifiedBatches().get(0)).get(0);
      setArgument(GridHomeOption.TARGETNODE.toString(), node);
    }
    // No target node means the move cannot run on a pre-12.2 cluster.
    if (node == null) {
      Trace.out("-targetnode is required for performing move operation on pre-12.2 or Direct access cluster");
      throw new OperationException(m_msgBndl.getMessage("1595", true,
          new Object[] { GridHomeOption.TARGETNODE.toString() }));
    }
    String wcbase = swc.getOracleBase();
    setArgument(GridHomeOption.ORACLEBASE.toString(), wcbase);
    String srcUser = swc.getUserName();
    String[] userarr = m_serverCommon.splitClientID(srcUser);
    setArgument(GridHomeOption.USER.toString(), userarr[0]);
    String dstHomeOwner = userarr[0];
    String srcVer = swc.getVersion();
    setParameter(InternalParameter.SRCHOME_VER.toString(), srcVer);
    String srcSite = swc.getSiteName();
    setParameter(InternalParameter.SRCHOME_SITE.toString(), srcSite);
    String srcBugNums = "";
    try {
      // Bug numbers are read from the chosen node as the source owner. Any failure is reported as
      // FETCH_BUGNUMS_FAILED with the cause attached.
      srcBugNums = getBugNumbers(srcHome, uInfo, dstHomeOwner, srcVer, node);
    } catch (InvalidArgsException | CmdToolUtilException | ConfigurationException e) {
      Trace.out("Attempt to fetch sourceHome bug numbers failed with exception %s : %s",
          e.getClass().getName(), e.getMessage());
      String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(
          PrGtMsgID.FETCH_BUGNUMS_FAILED, true);
      throw new OperationException(errorMsg, e);
    }
    EnumMap<OracleGroupsEnum, String> srcGroups = swc.getGroups();
    Version siteVer = getRemoteClusterVersion(node, uInfo);
    String srcStTypeStr = swc.getStorageType();
    StorageType srcStType = StorageType.getEnumMember(srcStTypeStr);
    String srcBaseImgtype = swc.getBaseType();
    // The source image type is validated for this action before any move starts.
    validateSrcimgtype(srcBaseImgtype, action);
    return moveDBPre122GI(srcHome, node, srcBaseImgtype, srcStType, null, srcGroups, srcBugNums, siteVer, srcSite,
        action, isOracleRestart);
  }


  private String getBugNumbers(String srcHome, RemoteUserInfo uInfo, String dstHomeOwner,
      String srcVer, String node)
      throws InvalidArgsException, ConfigurationException, CmdToolUtilException {
    OPATCHUtil opatchUtil = new OPATCHUtil(srcHome, uInfo, dstHomeOwner);
    List<String> srcBugNumbersLst = null;

    if (!Version.isPre11204(Version.getVersion(srcVer))) {
      srcBugNumbersLst = opatchUtil.getBugNumbersLspatches(srcHome, null, node);
    } else {
      srcBugNumbersLst = opatchUtil.getBugNumbersLsinventory(srcHome, null, node);
    }
    String srcBugNums = Utils.strListToList2(srcBugNumbersLst);
    return srcBugNums;
  }
}
