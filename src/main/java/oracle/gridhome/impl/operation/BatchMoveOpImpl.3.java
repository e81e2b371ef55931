package oracle.gridhome.impl.operation;
import java.io.File;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.locks.ReentrantLock;
import oracle.cluster.asm.AsmClusterFileSystem;
import oracle.cluster.cmdtools.CmdToolUtilException;
import oracle.cluster.common.CommonFactory;
import oracle.cluster.common.InvalidArgsException;
import oracle.cluster.common.ManageableEntityException;
import oracle.cluster.common.ProgressListener;
import oracle.cluster.common.ProgressListenerException;
import oracle.cluster.common.RHPPLsnrRes;
import oracle.cluster.common.RHPPLsnrResFactory;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.database.DatabaseType;
import oracle.cluster.deployment.ClusterwareInfo;
import oracle.cluster.gridhome.GridHomeClientException;
import oracle.cluster.gridhome.GridHomeFactory;
import oracle.cluster.gridhome.GridHomeServerException;
import oracle.cluster.gridhome.RHPDeployOptions;
import oracle.cluster.gridhome.client.GridHomeActionException;
import oracle.cluster.gridhome.client.GridHomeActionResult;
import oracle.cluster.gridhome.client.GridHomeOption;
import oracle.cluster.impl.gridhome.client.InternalParameter;
import oracle.cluster.impl.util.Utils;
import oracle.cluster.install.InstallException;
import oracle.cluster.remote.ExecException;
import oracle.cluster.remote.RemoteFactory;
import oracle.cluster.remote.RemoteUserInfo;
import oracle.cluster.resources.PrGtMsgID;
import oracle.cluster.util.CompositeOperationException;
import oracle.cluster.util.NoSuchIdentifierException;
import oracle.cluster.util.NotExistsException;
import oracle.gridhome.common.GHConstants;
import oracle.gridhome.impl.common.FileAndDirectoryException;
import oracle.gridhome.impl.common.Pair;
import oracle.gridhome.impl.swhome.OracleGIHomeImpl;
import oracle.gridhome.repository.BaseImageType;
import oracle.gridhome.repository.EntityNotExistsException;
import oracle.gridhome.repository.Image;
import oracle.gridhome.repository.ImageFactory;
import oracle.gridhome.repository.ImageTypeException;
import oracle.gridhome.repository.MoveDBState;
import oracle.gridhome.repository.RepositoryException;
import oracle.gridhome.repository.Site;
import oracle.gridhome.repository.SiteException;
import oracle.gridhome.repository.SiteFactory;
import oracle.gridhome.repository.SiteType;
import oracle.gridhome.repository.StoreException;
import oracle.gridhome.repository.UserActionOperationType;
import oracle.gridhome.repository.WorkingCopyException;
import oracle.gridhome.repository.WorkingCopyFactory;
import oracle.gridhome.resources.PrGhMsgID;
import oracle.gridhome.resources.PrGpMsgID;
import oracle.gridhome.swhome.SoftwareHomeException;
import oracle.ops.mgmt.cluster.ClusterException;
import oracle.ops.mgmt.cluster.Constants;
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
 * Continues a batch-wise move of databases and/or Grid Infrastructure to the patched working copy
 * m_pwcName. Progress is kept in a MoveDBState repository entry as batch and per-node checkpoints.
 * Each call handles at most the current batch, so a failed or interrupted run can be resumed with
 * another continue.
 */
class BatchMoveOpImpl extends BaseOperationImpl {
  private String m_pwcName = null;
  private WCInfo m_pwcInfo = null;
  private String m_pwcSite = "NOT_SPECIFIED";
  private boolean m_isGIMove = false;
  private boolean m_isApplyPatch = false;
  private boolean m_isRollbackPatch = false;

  private String m_summaryReport = null;
  private List<OperationException> m_DBMPExceptions = new ArrayList<>();
  private UserActionOperationImpl m_giuaOp = null;
  private ReentrantLock lock;
  private ReentrantLock modifyMoveDBLock;
  private RemoteUserInfo uInfo;
  private boolean isLocal;
  /**
   * Tri-state cache. null means the LPM check at 403 has not run yet. Once it is set, later calls
   * reuse the value and do not fetch the source working copy again.
   */
  private Boolean m_isSrcWCLPM = null;
  private boolean isRHPHost;
  private ProgressListener internalPlsnr;
  private ProgressListener patchMagrPlsnr;
  private String patchMgrIntPlsnrArg;
  private boolean isRelocateContainerNode;
  boolean isExadataRollBack;
  String patchIso;
  String depLocOnTarget = null;
  /**
   * Filled at most once per instance, and only while ignoring errors on non-active nodes. The
   * lookup at 1218 runs only when this list is null or empty.
   */
  List<String> m_dbConfiguredNodes = null;
  boolean m_ignoreErrorOnNANodeEnabled = false;
  private List taskList;
  boolean isUpdateExadataOnly;

  /**
   * Returns true when the whole move is complete or was ended by abort or force-complete. It also
   * returns true when the move state is gone on a server patching a remote site. It returns false
   * when another continue is needed. Batch and DB failures surface as OperationException after
   * their status files are written.
   */
  private boolean internalContinueMove()
      throws InterruptedException, OperationException {
    Trace.out("internalContinueMove");
    removeParameter(InternalParameter.CHKPT_STATE.toString());

    Trace.out("Continuing batch move for WC %s ...", m_pwcName);
    Trace.out("validating MoveDBState repos entry for WC %s ...", m_pwcName);
    MoveDBStateInfo state = valMoveDBState();
    Trace.out("validated MoveDBState repos entry for WC %s", m_pwcName);

    Trace.out("Is dual instance patching:" + state.getDualInstance());

    String clusterName = getParamValue(InternalParameter.CLUSTERNAME.toString());
    String destOwner = ServerCommon.splitClientID(m_pwcInfo.getUserName())[0];
    RHPPLsnrRes rhpPlsnrRes = null;
    Trace.out("Ignore error on non-active nodes:" + m_ignoreErrorOnNANodeEnabled);
    boolean ignoreErrorOnNANodes = false;
    String opUID = null;
    Version srcver = null; // source version
    List<List<String>> userSpecBatches = null;

    m_isReducedDbMoveOp = isReducedDBMove(state);
    Trace.out("Re-run with reduced DB List:" + m_isReducedDbMoveOp);
    if (m_isReducedDbMoveOp) {
      List<String> dbsForUpdate = getDBsToMove(state);
      if (dbsForUpdate != null && !dbsForUpdate.isEmpty()) {
        setParameter(InternalParameter.DB_NAMES_FOR_UPDATE.toString(),
                     Utils.strListToList2(dbsForUpdate));
      }
    }
    try {
      srcver = Version.getVersion(m_pwcInfo.getVersion());
    } catch (ConfigurationException e) {
      Trace.out("attempt to continue batch move failed due to error while retrieving Version object : %s",
                      new Object[] { e });
      throw new OperationException(e);
    }
    boolean isSiteRHPEnabled = m_pwcInfo.isSiteRHPEnabled();
    // Both values must be present, because equals is called on them directly. Only "apply patch"
    // and "rollback patch" change the messages and skip the LPM check.
    String verb = getParamValue(InternalParameter.RHPCTL_CMDLINE_VERB.toString());
    String noun = getParamValue(InternalParameter.RHPCTL_CMDLINE_NOUN.toString());
    if (verb.equals("apply") && noun.equals("patch")) {
      m_isApplyPatch = true;
      Trace.out("Apply patch operation in progress");
    }
    if (verb.equals("rollback") && noun.equals("patch")) {
      m_isRollbackPatch = true;
      Trace.out("Rollback patch operation in progress");
    }

    // if -skip argument is specified, skip the current batch
    if (getArgValue(GridHomeOption.SKIP.toString()) != null) {
      Trace.out("Current batch is being skipped");
      // The -skip option is turned into "TRUE" for the single modifyMoveDBState call below. It is
      // then removed so that later state updates in this run do not skip another batch.
      setArgument(GridHomeOption.SKIP.toString(), "TRUE");
      Trace.out("modifying movedbstate - set current batch being skipped");
      state = modifyMoveDBState();
      Trace.out("Current batch has been skipped");
      removeArgument(GridHomeOption.SKIP.toString());
      isInterrupted();
    }
    String rollbackParam = getParamValue(InternalParameter.EXADATA_ROLLBACK.toString());
    Trace.out("rollbackParam" + rollbackParam);
    if ((rollbackParam != null && rollbackParam.equals("TRUE")) ||
        getArgValue(GridHomeOption.ROLLBACK.toString()) != null) {
      isExadataRollBack = true;
    }
    boolean isPartialDBRevert = state.isPartialDBRevert();
    // A partial DB revert ignores -batches here, because it takes its batch from
    // retrieveUserSpecifiedBatches directly.
    if (!isPartialDBRevert && getArgValue(GridHomeOption.BATCHES.toString()) != null) {
      Trace.out("resetting the batches ...");
      userSpecBatches = retrieveUserSpecifiedBatches();
      Trace.out("user-specified batches : %s", userSpecBatches.toString());
      // check that each batch has at most one node if pre-12.2 cluster
      for (List<String> batch : userSpecBatches) {
        // For a pre-12.2 target site, every batch may hold only one node. For example, [[n1,n2]]
        // fails with 1750. A null site version skips this check.
        if (m_pwcInfo.getSiteVersion() != null &&
            Version.isPre122(m_pwcInfo.getSiteVersion()) && batch.size() > 1) {
          Trace.out("ERROR : batch contains more than one node for pre-12.2 target cluster ...");
          throw new OperationException(this.m_msgBndl.getMessage("1750", true,
                                                                 new Object[] {}));
        }
      }
      // update repository with new batch list
      Trace.out("updating repos with new batch list ...");

      try {
        Trace.out("modifying movedbstate - set current batch to : " +
                  getArgValue(GridHomeOption.BATCHES.toString()));
        state = modifyMoveDBState();
        Trace.out("finished resetting batches");
        // -batches is removed once it has been persisted, so later state updates do not reset the
        // batch list again.
        removeArgument(GridHomeOption.BATCHES.toString());
      } catch (OperationException batchUpdateErr) {
        Trace.out("attempt to update batch list failed due to : %s",
                  batchUpdateErr.getMessage());
        throw batchUpdateErr;
      }

      isInterrupted();
    }

    String image = getArgValue(GridHomeOption.IMAGE.toString());
    String iso_repo = getArgValue(GridHomeOption.ISO_REPO.toString());
    boolean isExaSoftImage = false;
    ImageInfo imgInfo = null;
    boolean isCells = getArgValue(GridHomeOption.CELLS.toString()) != null;
    boolean isIBSwitch = getArgValue(GridHomeOption.IBSWITCHES.toString()) != null;
    String targetSite = state.getTargetSite();
    boolean isDBNodes = getArgValue(GridHomeOption.DBNODES.toString()) != null;
    boolean isROCESwitch = getArgValue(GridHomeOption.ROCESWITCHES.toString()) != null;
    boolean isDom0Update = getArgValue(GridHomeOption.EXADATA_SERVER.toString()) != null;
    getArgValue(GridHomeOption.PATCH_MGR_LOC.toString());
    String fromNode = getArgValue(GridHomeOption.FROMNODE.toString());
    boolean isDBNodeLiveUpdate = getArgValue(GridHomeOption.EXA_DBNODE_LIVE_UPDATE_OPTION.
                                             toString()) != null;
    boolean isDom0 = getArgValue(GridHomeOption.EXADATA_SERVER.toString()) != null;
    // if an image is given or saved in the move state, get its details
    if (image != null || state.getExadaImageInfo() != null) {
      try {
        // The -image argument wins. Without it, the image and ISO repository come from the pair
        // saved by an earlier run at 306.
        if (image == null) {
          String exadataImageInfo = state.getExadaImageInfo();
          String[] imageInfo = exadataImageInfo.split(COLON);
          if (exadataImageInfo != null) {
            image = imageInfo[0];
            iso_repo = imageInfo[1];
          }
        }

        ImageOperationImpl imgOp =
          new ImageOperationImpl(m_ghOpCommonImpl, m_msgBndl,
                                 parametersToString(), argumentsToString());
        imgInfo = imgOp.fetchImageInfo(image);

        Trace.out(" imgInfo : " + imgInfo);

        // An incomplete image is rejected before any move state is changed.
        if (!imgInfo.isComplete()) {
          throw new OperationException(MessageBundle.getMessage(PrGpMsgID.MOVE_GI_FAILED_INCOMPLETE_EXA_IMAGE,
                                                                true,
                                                                new Object[] { image }));
        }
        String baseTypeStr = imgInfo.getBaseType();
        String imageVersion = imgInfo.getVersion();
        Trace.out(" baseTypeStr : " + baseTypeStr + " imageVersion:  " +
                  imageVersion);
        BaseImageType baseType;

        // Only an EXAPATCHSOFTWARE base image enables the Exadata path. A null base type leaves it
        // disabled.
        if (baseTypeStr != null) {
          baseType = BaseImageType.getEnumMember(baseTypeStr);
          Trace.out(" base image type is : " + baseTypeStr);
          if (baseType != BaseImageType.EXAPATCHSOFTWARE) {
            isExaSoftImage = false;
          } else {
            isExaSoftImage = true;
          }

        }


      } catch (EntityNotExistsException | ImageTypeException e) {
        Trace.out(e.getClass().getName() + " : " + e);
        throw new OperationException(e);
      }
    }


    if (isExaSoftImage) {
      // A plain DB-node update, with no server update and no live update, uses the Exadata DB-node
      // task list.
      if (isDBNodes && (!isDom0Update) && (!isDBNodeLiveUpdate)) {
        taskList = WorkflowTasks.EXADATA_DBNODES_UPDATE;
      }

      // Get the image path on the target
      if (isDom0Update) {
        // Use the image home path as the deployment location
        depLocOnTarget = imgInfo.getHomePath();
      } else {
        // For the server update, the image home is the deployment location. Otherwise the location
        // comes from the image's deploy paths for the target site.
        String deployLocations = imgInfo.getDeployImgPathOnTgt();
        Trace.out(" image deploy locations : " + deployLocations);
        if (deployLocations != null) {
          depLocOnTarget = getDepLocOnTarget(targetSite, deployLocations);
        }
      }

      // An image that was not deployed to the target site is rejected before any state change.
      if (depLocOnTarget == null) {
        throw new OperationException(MessageBundle.getMessage(PrGpMsgID.EXADATA_IMAGE_NOT_DEPLOYED,
                                                              true,
                                                              new Object[] { image,
                                                                             targetSite }));
      }

      // Validate the ISO
      if (iso_repo != null && iso_repo.contains(Constants.FILE_SEPARATOR)) {
        // -iso_repo must be a bare name. Any value containing the file separator, such as "a/b",
        // is rejected.
        throw new OperationException(MessageBundle.getMessage(PrGpMsgID.INVALID_ISO_IMAGE_OPTION,
                                                              true,
                                                              new Object[] { iso_repo }));
      }

      // Update image info in the state
      setParameter(InternalParameter.EXADATA_IMAGEINFO.toString(), image + ":" + iso_repo);
      // The image and ISO repository are saved in the move state as "image:iso_repo", so a later
      // continue without -image can recover them at 227. The parameter is removed after use so it
      // is applied only once.
      Trace.out("modifying movedbstate - set exadata imageinfo to : " + image +
                ":" + iso_repo);
      state = modifyMoveDBState();
      removeParameter(InternalParameter.EXADATA_IMAGEINFO.toString());
      String methodName =
        getParamValue(InternalParameter.METHOD_NAME.toString());
      // Update-only mode skips GI pre-useraction (except plain DB-node update), 9idata creation
      // and RRP, and it ends with DBNODE_UPDATE_EXADATA_SUCCESS instead of the GI checkpoints.
      if (null != methodName && methodName.equals("updateExadata")) {
        isUpdateExadataOnly = true;
      }
    }
    Trace.out(" isUpdateExadataOnly " + isUpdateExadataOnly);
    boolean staleCtxExitDone = false;
    // A previous run stopped deliberately after post-patch at 1682. The flag keeps the pref-file
    // restore and exit from repeating.
    if (state.getBatchCkpt() == MoveDBState.BatchCheckpoint.GI_STALE_CONTEXT_EXIT) {
      Trace.out("Stale context exit done for FPP lite GI patching.");
      staleCtxExitDone = true;
    }
    // These are copies, so later edits here do not alter the lists held by state.
    List<String> dbNames = new ArrayList<String>(state.getDBNames());
    List<MoveDBStateInfo.DBInfo> dbInfos = new ArrayList<MoveDBStateInfo.DBInfo>(state.getDBInfos());
    String srcHome = null;
    String destHome = null;

    srcHome = state.getSourceOracleHome();
    destHome = state.getDestOracleHome();

    String swcName = state.getSourceWorkingCopyName();
    // Managed means the move has a non-blank source working copy name.
    boolean isManaged = (swcName != null && !swcName.trim().isEmpty()) ? true :
                        false;
    String targetNode = getArgValue(GridHomeOption.TARGETNODE.toString());
    boolean isRHPCWithNoGIWC = false;
    boolean isOracleRestart = false;
    // The site lookup is server-only. Repository errors are traced and ignored, which leaves
    // isRHPCWithNoGIWC and isOracleRestart false.
    if (isGHS()) {
      Trace.out("Try to get the SiteType from the destination workingcopy");
      try {
        String siteName =
          WorkingCopyFactory.getInstance(m_repository).fetchWorkingCopy(m_pwcName).getSiteName();
        SiteFactory sFact = SiteFactory.getInstance(m_repository);
        Site site = sFact.fetchSite(siteName);
        //If the site is an RHPC site and targetnode is not set,
        //the GI working copy is not usable without a container
        if (targetNode == null && site.getSiteType() == SiteType.GHC) {
          // A GHC site with no target node has no usable GI working copy outside its container, so
          // root credentials are not fetched for it at 448.
          isRHPCWithNoGIWC = true;
        }
        Trace.out("Site Type is: " + site.getSiteType());
        if (site != null && site.getSiteType() == SiteType.NORHP) {
          // check if it's SIHA and update its type to legacy ORACLERESTART
          Trace.out("site name : %s with type NORHP", siteName);
          // A NORHP site whose name starts with ORACLERESTART is probed on the target node, or on
          // the first batch node if none is given. If that node is SIHA, the repository record is
          // upgraded to ORACLERESTART and fetched again so the check at 373 sees the new type.
          if (siteName.startsWith("ORACLERESTART")) {
            if (targetNode == null)
              targetNode = (String)getCurrBatch(state).get(0);
            try {
              RemoteUserInfo uinfo = getRemoteUserInfo();
              RemoteFactory rfact = RemoteFactory.getInstance();
              boolean isOR = rfact.isRemoteNodeSIHA(targetNode, uinfo);
              if (isOR) {
                Trace.out("site is SIHA");
                // update repo for ORACLERESTART
                site.setSiteType(SiteType.ORACLERESTART);
                sFact.updateSite(site);
                Trace.out("updated site to ORACLERESTART");
                site = sFact.fetchSite(siteName);
              }
            } catch (InvalidArgsException | ExecException e1) {
              Trace.out("Threw exception :" + ((SoftwareModuleException)e1).getMessage());
              throw new OperationException(e1);
            }
          }
        }
        if (site.getSiteType() == SiteType.ORACLERESTART) {
          Trace.out("SiteType detected is Oracle Restart");
          isOracleRestart = true;
          setParameter(InternalParameter.ORACLE_RESTART.toString(), "TRUE");
          // Oracle Restart needs a target node for the remote calls that follow, so the first node
          // of the current batch is used.
          if (targetNode == null) {
            setArgument(GridHomeOption.TARGETNODE.toString(), (String)getCurrBatch(state).get(0));
            targetNode = (String)getCurrBatch(state).get(0);
          }
        }
        Trace.out("Site name is "+siteName);
      } catch (EntityNotExistsException | WorkingCopyException |
          SiteException | RepositoryException e) {
        Trace.out("Ignore exception :" + e.getMessage());
      }
    }
    // Direct mode without RHPC also needs a target node, and likewise defaults to the first node
    // of the current batch.
    if (m_isNoRHPC && targetNode == null) {
      Trace.out("for direct, targetnode will be set");
      targetNode = (String)getCurrBatch(state).get(0);
      setArgument(GridHomeOption.TARGETNODE.toString(), targetNode);
    }
    boolean isOutOfBoxPatching = getArgValue(GridHomeOption.DESTHOME_PATH.toString()) != null;
    // Local means a server patching its own cluster (names compared case-insensitively, so "clA"
    // matches "CLA"), or any client.
    isLocal = (isGHS() && clusterName.equalsIgnoreCase(targetSite) ||
               isGHC());

    // determine whether the source working copy shares the patched home (LPM)
    boolean isSrcWCLPM = false;
    boolean isLPMRHPCNodePostpatchSuccess = false;
    if (m_isSrcWCLPM != null) {
      isSrcWCLPM = m_isSrcWCLPM.booleanValue();
    }
    // The LPM check runs once, and only for a managed 12.2-or-later source outside apply or
    // rollback patch. LPM is assumed when both working copies have AU paths and share the same
    // home path.
    if (swcName != null && !swcName.trim().isEmpty() && m_isSrcWCLPM == null &&
        !Version.isPre122(srcver) && !m_isApplyPatch && !m_isRollbackPatch) {
      try {
        String dbName = getArgValue(GridHomeOption.DBNAME.toString());

        // A DBNAME holding several comma-separated names, such as "db1,db2", is withheld from the
        // arguments given to WorkingCopyOperationImpl and restored afterwards. A single name is
        // passed through unchanged.
        if (dbName != null && dbName.split(",").length > 1) {
          removeArgument(GridHomeOption.DBNAME.toString());
        }
        WorkingCopyOperationImpl wcOp =
          new WorkingCopyOperationImpl(m_ghOpCommonImpl, m_msgBndl,
                                       parametersToString(),
                                       argumentsToString());
        WCInfo swcInfo = wcOp.fetchWCInfo(swcName);
        if (dbName != null && dbName.split(",").length > 1) {
          setArgument(GridHomeOption.DBNAME.toString(), dbName);
        }
        Trace.out("src AUPath %s, Dest AUPath %s, source HomePath %s, destHomePath %s",
                        new Object[] { swcInfo.getAUPath(), m_pwcInfo.getAUPath(),
                                       swcInfo.getHomePath(), m_pwcInfo.getHomePath() });
        if (swcInfo.getAUPath() != null && m_pwcInfo.getAUPath() != null && null != swcInfo.getHomePath() &&
            swcInfo.getHomePath().equals(m_pwcInfo.getHomePath())) {
          isSrcWCLPM = true;
          setParameter(InternalParameter.USE_LPM.toString(), "TRUE");
        }
        m_isSrcWCLPM = new Boolean(isSrcWCLPM);
      } catch (EntityNotExistsException e) {
        Trace.out("Threw exception :" + e.getMessage());
        throw new OperationException(e);
      }
    }
    // Used only at 1613. For LPM self-patching, the post-patch counts as done when this parameter
    // is "TRUE".
    if (isSrcWCLPM) {
      isLPMRHPCNodePostpatchSuccess = "TRUE".equals(getParamValue(InternalParameter.LPM_RHPC_POSTPATCH_SUCCESS.toString()))
                                      ? true : false;
    }
    Trace.out("isSrcWCLPM flag :" + isSrcWCLPM);
    Trace.out("isOutOfBoxPatching :" + isOutOfBoxPatching);
    Trace.out("isSiteRHPEnabled :" + isSiteRHPEnabled);
    Trace.out("isLPMRHPCNodePostpatchSuccess flag :" + isLPMRHPCNodePostpatchSuccess);

    // if not local, then retrieve jsch connection info
    if ((isGHS() && m_isGIMove && !isRHPCWithNoGIWC &&
         (Version.isPre122(srcver) || !isLocal && (!isManaged ||
                                                   targetNode != null))) ||
        ((isGHS() && !isSiteRHPEnabled) || (isGHS() && m_isNoRHPC)) ||
        m_noContainer) {
      // Root credentials are needed for the non-JMX remote paths: remote or pre-12.2 GI moves from
      // the server, sites without RHP, direct mode, and no-container runs.
      Trace.out("retrieving root credentials ...");
      uInfo = getRemoteUserInfo();
    }

    // JMX applies to a server without root credentials whose target is not its own cluster. In
    // that case the batch is delegated to the RHPC instead of being run here.
    boolean isJMX = isGHS() && uInfo == null &&
      !clusterName.equalsIgnoreCase(targetSite);

    // root credentials are not allowed for a local move
    if (isLocal && uInfo != null) {
      // A local move runs with the current identity, so supplying root credentials is an error
      // (1374).
      Trace.out("root credentials are not required");
      throw new OperationException(this.m_msgBndl.getMessage("1374", true));
    }

    // if the move is not complete, initialize batches, nodes and dbs
    List<String> currBatch = new ArrayList<String>();
    List<String> currBatchNodes = new ArrayList<String>();
    // Once the move is complete, the whole batch block is skipped, and the state is only reloaded
    // and finalised from 2519 on.
    if (!isMoveComplete(state)) {
      // retrieve user-specified batch if applicable
      currBatch =
              isPartialDBRevert ? (List<String>)retrieveUserSpecifiedBatches().get(0) : getCurrBatch(state);
      for (String batchNode : currBatch) {
        // Short node names are used for matching. For example, "n1.dom" becomes "n1".
        currBatchNodes.add(batchNode.split("\\.")[0]);
      }
      if (state.areBugNumbersSame()) {
        setParameter(InternalParameter.BUG_NUMS_SAME.toString(), "TRUE");
      }
      // The ROLLBACK argument mirrors the saved state on every batch, so a continue cannot change
      // the direction of the move.
      if (state.isRollback()) {
        setArgument(GridHomeOption.ROLLBACK.toString(), "TRUE");
      } else {
        removeArgument(GridHomeOption.ROLLBACK.toString());
      }
      // Check if batch has a node on which the client is running
      if (isExaSoftImage) {
        // CLIENT_NODE must be set. No node of an Exadata batch may match it, compared on short
        // names and ignoring case.
        String clientNode = getParamValue(InternalParameter.CLIENT_NODE.toString());
        clientNode = clientNode.split("\\.")[0];
        for (String node : currBatch) {
          if (node.split("\\.")[0].equalsIgnoreCase(clientNode)) {
            throw new OperationException(MessageBundle.getMessage(PrGpMsgID.DBNODE_UPDATE_INVALID_NODE,
                                                                  true, new Object[] { clientNode }));
          }

        }
      }

      setParameter(InternalParameter.DESTHOMEOWNER.toString(), destOwner);
      setParameter(InternalParameter.SRCHOME_VER.toString(), srcver.toString());

      // initialize list of DBs on current batch nodes
      boolean isDBPatching = (dbInfos != null && !dbInfos.isEmpty());
      dbNames = getDBsToMove(state);
      getDBHomesMap(state);
      getDBsMap(state);
      getWCInfos(state);
      // Databases deleted since the move started are dropped. This lookup is only possible for a
      // local move.
      if (isLocal) {
        Trace.out("checking if any DBs have been deleted since the patching op was initiated");
        dbNames.removeAll(getNonExistentDBs(dbNames));
      }
      List<String> racDBs = new ArrayList<>();
      List<String> ronDBs = new ArrayList<>();
      List<String> allRacDBs = new ArrayList<>(); // dbs for startDBInstances
      Trace.out("dbs that will be moved : %s", dbNames.toString());
      // determine RAC and RAC One DBs among selected databases
      for (MoveDBStateInfo.DBInfo dbInfo : dbInfos) {
        Trace.out("processing DB info : %s", dbInfo.toString());
        String dbName = dbInfo.getDBName();

        if (state.isRevert()) {
          Map nodeCkpts = dbInfo.getNodeCkpts();
          // During a revert, a DB counts as moved only if it has node checkpoints and all of them
          // are DB_POSTUA_SUCCESS. For example, {n1:DB_POSTUA_SUCCESS, n2:STOP_DB_SUCCESS} is not
          // moved, so its patched flag is cleared and the DB is handled again.
          final boolean isMoveDoneForDB =
            nodeCkpts.values().isEmpty() ? false : nodeCkpts.values().stream().allMatch(ckpt -> ckpt ==
                                                                                                MoveDBState.BatchCheckpoint.DB_POSTUA_SUCCESS);
          if (!isMoveDoneForDB) {
            Trace.out("Database %s did not complete move and is marked for revert. Re-setting DBInfo.isPatched property to false.",
                      dbName);
            dbInfo.setIsPatched(false);
          }
        }
        if (!dbNames.contains(dbName)) {
          Trace.out("DB %s has been excluded by user", dbName);
        }
        // divide databases into RAC and RAC One databases
        else if (!dbInfo.isPatched() && !dbInfo.isRelocated()) {
          // RAC One Node databases are relocated only in a rolling move. In a non-rolling move
          // they are handled like RAC databases.
          if ((DatabaseType.RACOneNode == dbInfo.getDatabaseType()) &&
              !state.isNonrolling()) {
            ronDBs.add(dbName);
          } else {
            racDBs.add(dbName);
          }
          // allRacDBs is filled only for dual-instance moves. When it is non-empty, it replaces
          // racDBs for starting instances at 2004.
          if ("YES".equalsIgnoreCase(state.getDualInstance())) {
            allRacDBs.addAll(racDBs);
            allRacDBs.addAll(ronDBs);
          }
          Trace.out("RAC DBs : %s", racDBs.toString());
          Trace.out("RON DBs : %s", ronDBs.toString());
        } else {
          Trace.out("DB %s has been patched", dbName);
        }
      }
      isInterrupted();
      // JMX-out
      if (!m_isGIMove && isJMX) {
        // The whole DB batch is run by the RHPC. NEWWORKINGCOPY is set to the patched working copy
        // only for this call and restored in finally, even on failure.
        Trace.out("connecting to RHPC for DB patching ...");
        setParameter(InternalParameter.SRCHOME.toString(), srcHome);
        setArgument(GridHomeOption.CONTINUE.toString(), "TRUE");
        writeMessage(this.m_msgBndl.getMessage("_014", false));
        String retVal = null;
        String pwcArg = getArgValue(GridHomeOption.NEWWORKINGCOPY.toString());
        try {
          setArgument(GridHomeOption.NEWWORKINGCOPY.toString(), m_pwcName);
          retVal = invokeRHPC(targetSite, ClientProxy.ClientMethod.MOVE_DATABASE);
          GridHomeActionResult result = null;
          try {
            result = new GridHomeActionResult(retVal);
          } catch (GridHomeActionException e) {
            Trace.out("JMX to RHPC to continue DB patching failed with GridHomeActionException : %s",
                            e.getMessage());
            throw new OperationException(e);
          }
          // The reply must both parse and report success. The raw reply becomes the summary.
          if (!result.isSuccess()) {
            Trace.out("JMX to RHPC to continue DB failed with return value : %s",
                            retVal);
            throw new OperationException(result.getAllOutputs());
          }
          m_summaryReport = retVal;
        } catch (OperationException jmxErr) {
          Trace.out("JMX to RHPC to continue DB patching failed with OperationException : %s",
                          jmxErr.getMessage());
          throw jmxErr;
        } finally {
          setArgument(GridHomeOption.NEWWORKINGCOPY.toString(), pwcArg);
        }
      }
      // JMX-out for GI move
      else if (m_isGIMove && isJMX) {
        // if the RHPC host is in the current batch or this is the first batch,
        // start an internal progress listener to follow the post-patch while
        // the RHPC is being relocated
        String rhpHost = null;
        // The internal listener follows the post-patch on the RHPC's own node, because the RHPC
        // goes offline while that node is patched.
        internalPlsnr = null;
        Trace.out("retrieving RHPC %s host ...", targetSite);
        try {
          SiteFactory sFact = SiteFactory.getInstance(m_repository);
          Site site = sFact.fetchSite(targetSite);
          rhpHost = site.getHostName().split("\\.")[0];
          Trace.out("RHPC %s is running on node %s", new Object[] { targetSite, rhpHost });
        } catch (EntityNotExistsException | SiteException | RepositoryException se) {
          Trace.out("attempt to retrieve RHPC %s host failed with exception %s : %s",
                          new Object[] { targetSite, se.getClass().getName(), se });
        }

        // When the container node is outside this batch, its node is already patched and listener
        // info is no longer needed.
        if (rhpHost != null && !currBatchNodes.contains(rhpHost)) {
          Trace.out("container node has been patched ... no need for IPLSNR info ...");
          removeParameter(InternalParameter.IPLSNR_INFO.toString());
        }
        // The listener is started when the container node is in this batch, or on the first batch.
        if (rhpHost != null && currBatchNodes.contains(rhpHost) ||
            (state != null && isFirstBatch(state))) {
          Trace.out("container node has not been patched ... starting IPLSNR ...");
          try {
            final int[] minMax = getMinMaxPort();
            final CommonFactory commonFactory = CommonFactory.getInstance();
            internalPlsnr =
                commonFactory.getProgressListener(minMax[0], minMax[1], true);
            internalPlsnr.start();
          } catch (IllegalThreadStateException itse) {
            // A listener that is already running is reused.
            Trace.out("ProgressListener is already running : %s", new Object[] { itse });
          } catch (ProgressListenerException pe) {
            Trace.out("attempt to get ProgressListener failed with ProgressListenerException : %s",
                            new Object[] { pe });
            throw new OperationException(pe);
          } catch (ManageableEntityException me) {
            Trace.out("attempt to get ProgressListener failed with ManageableEntityException : %s",
                            new Object[] { me });
            throw new OperationException(me);
          }
          String intPlsnrArg =
            internalPlsnr.getListenerHost() + ":" + Integer.toString(internalPlsnr.getListenerPort());
          // if GHC is at 12.2.0.2 or higher, register with the RHP listener resource
          try {
            String ghcVersion = null;
            Site ghcSite = getGHCSite();
            if (ghcSite != null) {
              ghcVersion = ghcSite.getghcVersion();
            }
            if (ghcVersion != null &&
                !Version.isPre12202(Version.getVersion(ghcVersion))) {
              RHPPLsnrResFactory resFact = RHPPLsnrResFactory.getInstance();
              rhpPlsnrRes = resFact.getRHPPLsnrRes();
              if (rhpPlsnrRes.isRHPPLsnrSupported()) {
                Trace.out(" Register internal progress listener with RHP progress listener intPlsnrArg : " +
                          intPlsnrArg);
                // opUID is the decimal string of a hashCode, so it can be negative, for example
                // "-12345".
                opUID = String.valueOf(UUID.randomUUID().hashCode());
                rhpPlsnrRes.registerProgressListener(opUID, intPlsnrArg);
                intPlsnrArg =
                    rhpPlsnrRes.getHost() + ":" + Integer.toString(rhpPlsnrRes.getPort()) +
                    ":" + opUID;
              }
            }
          } catch (NotExistsException | ProgressListenerException |
                   SiteException | WorkingCopyException |
                   RepositoryException | EntityNotExistsException |
                   ConfigurationException e) {
            Trace.out("%s: %s", new Object[] { e.getClass().getSimpleName(), e.getMessage() });
          }
          Trace.out("Internal Plsnr details are : %s", intPlsnrArg);
          // RELOCATE_IPLSNR_INFO is always set. IPLSNR_INFO is set only while the container node
          // is in the batch.
          setParameter(InternalParameter.RELOCATE_IPLSNR_INFO.toString(),
                       intPlsnrArg);
          if (rhpHost != null && currBatchNodes.contains(rhpHost)) {
            setParameter(InternalParameter.IPLSNR_INFO.toString(), intPlsnrArg);
          }
        }
        Trace.out("source working copy is on 12.2 RHPC ... performing JMX request ...");
        writeMessage(this.m_msgBndl.getMessage("_014", false));
        String retVal = null;
        String pwcArg = getArgValue(GridHomeOption.NEWWORKINGCOPY.toString());
        try {
          setParameter(InternalParameter.SRCHOME.toString(), srcHome);
          setArgument(GridHomeOption.CONTINUE.toString(), "TRUE");
          setArgument(GridHomeOption.NEWWORKINGCOPY.toString(), m_pwcName);
          retVal = invokeRHPC(targetSite, ClientProxy.ClientMethod.MOVE_GIHOME);
        } catch (Exception jmxe) {
          Trace.out("RHPC %s went offline during postpatch execution on RHPC host");
          if (internalPlsnr == null) {
            throw new OperationException(jmxe);
          }

          // wait for msg from iplsnr - will be received if/when the post-patch for the batch has completed
          boolean isDone = false;
          String exitVal = null;
          // Each pass sleeps 500 ms, so 3000 passes give at least 1,500,000 ms, that is 25
          // minutes, for the batch's post-patch to report before giving up.
          int loopcount = 3000; // 500 msecs per loop = 25 minutes
          List<String> doneNodes = new ArrayList<String>();
          Trace.out("wait until post-patch has completed on nodes %s",
                          currBatchNodes.toString());
          while (!isDone && loopcount > 0) {
            Trace.out("inside iplsnr loop ... loop count is %d",
                      new Object[] { Integer.valueOf(loopcount) });
            String msgstr = internalPlsnr.getMsgString();
            Trace.out("received message : %s", msgstr);
            // Messages carry three colon-separated fields per node, with the node first and the
            // exit value third. For example, "n1:a:0:n2:a:0" splits into 6 fields, which is 2
            // nodes. Integer division drops any trailing partial triple, so 7 fields still count
            // as 2 nodes.
            if (msgstr != null && msgstr.contains("EXITED")) {
              String[] msgArr = msgstr.split(String.valueOf(":"));
              int numNodes = msgArr.length / 3;
              Trace.out("message array length : %d; number of nodes : %d",
                              new Object[] { Integer.valueOf(msgArr.length),
                                             Integer.valueOf(numNodes) });

              // get the node from which the message originated, and add it to doneNodes list
              // this doneNodes list will make sure to wait until all the nodes in the current batch
              // have completed post-patch
              for (int i = 0; i < numNodes; i++) {
                String node = msgArr[i * 3];
                exitVal = msgArr[(i * 3) + 2];
                Trace.out("exitVal of post-patch on node %s is %s",
                                new Object[] { node, exitVal });
                // Any exit value other than "0" from any node fails the batch with 1479 at once.
                // Nodes that report later are not waited for.
                if (exitVal == null || !exitVal.equals("0")) {
                  throw new OperationException(this.m_msgBndl.getMessage("1479",
                                                                         true,
                                                                         new Object[] {
                                                                           targetSite }));
                }
                doneNodes.add(node);
                Trace.out("post-patch completed on nodes %s",
                                doneNodes.toString());
              }
              // Completion is judged on short node names. The node field in the message has to
              // match the short form built at 469 for containsAll to succeed.
              isDone = doneNodes.containsAll(currBatchNodes);
              Trace.out("post-patch completed on %s nodes in current batch",
                              isDone ? "all" : "subset");
              // get RHPC host and verify with rhpHost
              try {
                SiteFactory sFact = SiteFactory.getInstance(m_repository);
                Site site = sFact.fetchSite(targetSite);
                String relocateRHPHost =
                  site.getHostName().split("\\.")[0];
                Trace.out("RHPC after Relocate host %s is running on node %s",
                                new Object[] { targetSite, relocateRHPHost });
                // If the container's recorded host has moved off its original node, the relocation
                // is taken as the end of the wait, even when not every batch node has reported
                // yet.
                if (relocateRHPHost != null &&
                    !relocateRHPHost.equals(rhpHost)) {
                  Trace.out("container node relocated");
                  isDone = true;
                }
              } catch (EntityNotExistsException | SiteException | RepositoryException se) {
                Trace.out("attempt to retrieve RHPC %s host failed with exception %s : %s",
                                new Object[] { targetSite, se.getClass().getName(), se });
              }
            }
            Trace.out("decrementing wait loop for detached process");
            loopcount--;
            try {
              Thread.sleep(500);
            } catch (InterruptedException ie) {
              Trace.out("Got interrupted : %s", new Object[] { ie });
            }
          }

          // exitVal holds the last value seen. It is null when the wait timed out without any
          // "EXITED" message, and that case fails with 1479.
          if (exitVal != null && exitVal.equals("0")) {
            // Reconnect policy: at most 3 attempts, 30 s apart. Attempts 1 and 2 fail and sleep,
            // and the third failure is rethrown, so at most 60 s is spent sleeping.
            int connectRetryCount = 1;
            while (true) {
              // first use tryConnectRHPC to verify RHPC is running
              Trace.out("connect to client ..." + targetSite +
                        " attempt number " + connectRetryCount);
              try {
                tryConnectRHPC(targetSite);
                Trace.out("connection to client was successful");
              } catch (OperationException oe) {
                Trace.out("Operation Exception on connecting to the client " +
                          oe.getMessage());
                connectRetryCount++;
                if (connectRetryCount > 3) {
                  throw oe;
                } else
                  try {
                    Thread.sleep(30000);
                  } catch (InterruptedException ie) {
                    Trace.out("Got interrupted exception " + ie.getMessage());
                  }
                continue;
              }

              // after RHPC connection is established, retry moveGIHome
              Trace.out("first reconnecting to RHPC ...");
              setArgument(GridHomeOption.CONTINUE.toString(), "TRUE");
              // The repeated MOVE_GIHOME call can lose the connection again. In that case a second
              // 25-minute wait runs. That wait reads only the first node triple of each message
              // and ends on the first "0".
              try {
                retVal =
                    invokeRHPC(targetSite, ClientProxy.ClientMethod.MOVE_GIHOME);
              } catch (Exception jmxe1) {
                Trace.out("RHPC %s went offline during postpatch execution on RHPC host");
                if (internalPlsnr == null) {
                  throw new OperationException(this.m_msgBndl.getMessage("1069",
                                                                         true,
                                                                         new Object[] {
                                                                           "gimovejmx2-firstnode-iplsnr" }));
                }

                // wait for msg from iplsnr - will be received if/when the post-patch for the batch has completed
                isDone = false;
                exitVal = null;
                loopcount = 3000; // 500 msecs per loop = 25 minutes
                doneNodes = new ArrayList<String>();
                Trace.out("wait until post-patch has completed on nodes %s",
                                currBatchNodes.toString());
                while (!isDone && loopcount > 0) {
                  Trace.out("inside iplsnr loop ... loop count is %d",
                                  new Object[] { Integer.valueOf(loopcount) });
                  String msgstr = internalPlsnr.getMsgString();
                  Trace.out("received message : %s", msgstr);
                  if (msgstr != null && msgstr.contains("EXITED")) {
                    String[] msgArr = msgstr.split(String.valueOf(":"));
                    String node = msgArr[0];
                    exitVal = msgArr[2];
                    Trace.out("exitVal of post-patch on node %s is %s",
                                    new Object[] { node, exitVal });
                    if (exitVal == null || !exitVal.equals("0")) {
                      throw new OperationException(this.m_msgBndl.getMessage("1479",
                                                                             true,
                                                                             new Object[] {
                                                                               targetSite }));
                    }
                    isDone = true;

                  }
                  Trace.out("decrementing wait loop for detached process");
                  loopcount--;
                  try {
                    Thread.sleep(500);
                  } catch (InterruptedException ie) {
                    Trace.out("Got interrupted : %s", new Object[] { ie });
                  }
                }
                if (exitVal != null && exitVal.equals("0")) {
                  Trace.out("second reconnecting to RHPC ...");
                  setArgument(GridHomeOption.CONTINUE.toString(), "TRUE");
                  connectRetryCount = 1;
                  while (true) {
                    Trace.out("connect to client ..." + targetSite +
                              " attempt number " + connectRetryCount);
                    try {
                      tryConnectRHPC(targetSite);
                      Trace.out("connection to client was successful");
                    } catch (OperationException oe) {
                      Trace.out("Operation Exception on connecting to the client " +
                                oe.getMessage());
                      connectRetryCount++;
                      if (connectRetryCount > 3) {
                        throw oe;
                      }
                      try {
                        Thread.sleep(30000);
                      } catch (InterruptedException ie) {
                        Trace.out("Got interrupted exception " +
                                  ie.getMessage());
                      }
                      continue;
                    }

                    // after RHPC connection is established, retry moveGIHome
                    retVal =
                        invokeRHPC(targetSite, ClientProxy.ClientMethod.MOVE_GIHOME);
                    break;
                  }
                }

              }
              break;
            }

            // if iplsnr does not receive msg, then fail
            if (!isDone) {
              // exitVal can be "0" while isDone is false. This happens when only some batch nodes
              // reported before the wait ran out, and that still fails the batch.
              throw new OperationException(this.m_msgBndl.getMessage("1479",
                                                                     true,
                                                                     new Object[] {
                                                                       targetSite }));
            }
          } else {
            throw new OperationException(this.m_msgBndl.getMessage("1479",
                                                                   true,
                                                                   new Object[] {
                                                                     targetSite }));
          }
        } finally {
          // Runs on success and on failure. It restores the caller's NEWWORKINGCOPY value and, if
          // registration happened at 639, removes the opUID entry from the RHP listener resource.
          setArgument(GridHomeOption.NEWWORKINGCOPY.toString(), pwcArg);
          // unregister from the RHP listener resource
          if (rhpPlsnrRes != null && opUID != null) {
            try {
              rhpPlsnrRes.unRegisterProgressListener(opUID);
            } catch (ProgressListenerException e) {
              Trace.out("ProgressListenerException : %s", e.getMessage());
            }
          }
        }
        GridHomeActionResult result = null;
        try {
          result = new GridHomeActionResult(retVal);
        } catch (GridHomeActionException e) {
          Trace.out("JMX to RHPC to continue GI patching failed with GridHomeActionException : %s",
                          new Object[] { e });
          throw new OperationException(e);
        }
        if (!result.isSuccess()) {
          Trace.out("JMX to RHPC to continue GI patching failed with return value : %s",
                          retVal);
          throw new OperationException(result.getAllOutputs());
        }
        m_summaryReport = retVal;
      }
      // local or jsch based patching of the current batch
      else if ((isGHS() && m_isGIMove &&
                (Version.isPre122(srcver) || (!isManaged || targetNode
                                                            != null))) ||
               (isGHS() && !isSiteRHPEnabled) || (isGHS() && m_isNoRHPC) ||
               isLocal || m_noContainer ||
               m_containerType == GHOperationCommonImpl.ContainerType.NONE) {

        // Aborting or force-completing a GI move ends the move without patching anything.
        // Force-complete first checks that every node already runs the patched home.
        boolean isAbort = getArgValue(GridHomeOption.ABORT.toString()) != null;
        boolean isForceComplete =
          getArgValue(GridHomeOption.FORCECOMPLETE.toString()) != null;
        if (m_isGIMove && (isAbort || isForceComplete)) {
          Trace.out("Batch GI move is being aborted or force completed");
          Trace.out("Desthome is " + destHome);
          ArrayList<String> failedNodes = new ArrayList<>();
          try {
            // If it is a local site, reset the GI patch in progress attribute to false.
            if (isLocal) {
              if (isForceComplete) {
                String crsHome =
                  new ClusterwareInfo().getCRSHome(new Version());
                // Every active node's configured CRS home must equal destHome. They are compared
                // as Path objects, so a trailing separator makes no difference. Any mismatch lists
                // the node and fails.
                String[] nodesArr = new ClusterUtil().getActiveNodes();
                String activeNodes =
                  Utils.strListToList2(Arrays.asList(nodesArr));
                Trace.out("Active nodes are " + activeNodes);
                setParameter(InternalParameter.CLUSTER_NODES.toString(), activeNodes);
                for (String nodeName : nodesArr) {
                  String crsHomeOnNode =
                    new ClusterwareInfo().getConfiguredCRSHome(crsHome,
                                                               nodeName);
                  Trace.out("CRS Home on node " + nodeName + " is " +
                            crsHomeOnNode);
                  if (!Paths.get(destHome).equals(Paths.get(crsHomeOnNode)))
                    failedNodes.add(nodeName);
                }
                if (!failedNodes.isEmpty()) {
                  new MessageBundle(MessageBundleList.FacilityList.PrGp);
                  throw new OperationException(MessageBundle.getMessage(PrGpMsgID.FORCE_COMPLETE_FAIL,
                                                                        true,
                                                                        new Object[] { failedNodes,
                                                                                       destHome }));
                }
              }
              // The GI-patch-in-progress attribute is cleared on whichever side (server or client)
              // is running this local move.
              if (isGHS() && isRHPSPatchinProgress()) {
                Trace.out("setting GHS GIPatchinProgress to false ...");
                m_ghs.setGIPatchinProgress(false);
              } else if (isGHC() && isRHPCPatchinProgress()) {
                Trace.out("setting GHC GIPatchinProgress to false ...");
                m_ghc.setGIPatchinProgress(false);
              }
            }
            else if (targetNode != null && isForceComplete) {
              // For a remote force-complete, Oracle Restart checks only the target node. Otherwise
              // every node of the remote cluster, given as a comma-separated list, is checked.
              RemoteUserInfo uinfo = getRemoteUserInfo();
              RemoteFactory rfact = RemoteFactory.getInstance();
              isOracleRestart = rfact.isRemoteNodeSIHA(targetNode, uinfo);
              String crsHome = rfact.getCRSHomeOfRemoteCluster(targetNode, uinfo,
                                                               true);
              String nodes = null;
              if (isOracleRestart) {
                nodes = targetNode;
              } else {
                nodes = rfact.getRemoteClusterNodes(crsHome, 
                                                    targetNode, 
                                                    uinfo);
              }
              setParameter(InternalParameter.CLUSTER_NODES.toString(), nodes);
              for (String nodeName : nodes.split(",")) {
                String crsHomeOnNode = 
                  rfact.getCRSHomeOfRemoteCluster(nodeName, uinfo, true);
                Trace.out("CRS Home on node " + nodeName + " is " + crsHomeOnNode);
                if (!Paths.get(destHome).equals(Paths.get(crsHomeOnNode)))
                  failedNodes.add(nodeName);
              }
              if (!failedNodes.isEmpty()) {
                new MessageBundle(MessageBundleList.FacilityList.PrGp);
                throw new OperationException(MessageBundle.getMessage(PrGpMsgID.FORCE_COMPLETE_FAIL,
                                                                      true,
                                                                      new Object[] { failedNodes,
                                                                                     destHome }));
              }
            }
          } catch (GridHomeClientException | GridHomeServerException | ClusterUtilException | CompositeOperationException |
                   InstallException | ExecException | InvalidArgsException e) {
            Trace.out("failed to reset GIPATCH_IN_PROGRESS resource attribute due to %s : %s",
                            new Object[] { e.getClass().getName(), e.getMessage() });
            throw new OperationException(e);

          }
          // Working copy metadata is updated before the move records are deleted. If endMove ran
          // first, the batch information for the update would be gone.
          if (isForceComplete) {
            try {
              Trace.out("Updating  WCInfo for move  in repository ...");
              updateWCInfo(isManaged, srcver, swcName, destHome,
                              isOracleRestart, targetNode,
                              currBatch);
              Trace.out("Updated WCInfo for move in repository ..." );
            } catch (ClusterUtilException clue) {
              Trace.out("failed to update wc info "+clue.getMessage());
              throw new OperationException(clue);   
            }

          }
          // Delete metadata from repository and return
          Trace.out("Deleting metadata from repository ...");
          // After the move records are deleted, the move counts as complete, so true is returned.
          endMove();
          Trace.out("Deleted metadata from repository");

          m_summaryReport = GridHomeActionResult.genSuccessOutput(new String[0]);
          return true;
        }

        // If it is Exadata image update, start the progress listener for the patch manager.
        if (isExaSoftImage) {
          // The patch-manager listener uses any free port, unlike the range-bound listener at 606.
          // Its host:port is kept in patchMgrIntPlsnrArg.
          try {
            final CommonFactory commonFactory = CommonFactory.getInstance();
            patchMagrPlsnr = commonFactory.getProgressListener(true);
            patchMagrPlsnr.start();

          } catch (IllegalThreadStateException itse) {
            Trace.out("ProgressListener is already running : %s", new Object[] { itse });
          } catch (ProgressListenerException pe) {
            Trace.out("attempt to get ProgressListener failed with ProgressListenerException : %s",
                            new Object[] { pe });
            throw new OperationException(pe);
          } catch (ManageableEntityException me) {
            Trace.out("attempt to get ProgressListener failed with ManageableEntityException : %s",
                            new Object[] { me });
            throw new OperationException(me);
          }
          patchMgrIntPlsnrArg =
              patchMagrPlsnr.getListenerHost() + ":" + Integer.toString(patchMagrPlsnr.getListenerPort());
        }
        Trace.out("patching batch %s on %s ...",
                  new Object[] { currBatch.toString(),
                                 isLocal ? "local" : "remote cluster through jsch" });
        isInterrupted();

        // if the current batch contains the designated host node, set the boolean

        boolean isRHPHost = false;
        String rhpHost = null;
        // if the MoveGIHome needs to be relocated to node which is already patched home
        boolean isNewHome = getArgValue(GridHomeOption.USEPATCHEDHOME.toString()) != null;

        // This container handling applies only to a GI move that is local or has no container
        // type.
        if ((m_isGIMove && isLocal) ||
            (m_isGIMove && m_containerType == GHOperationCommonImpl.ContainerType.NONE)) {
          //check existence and access to files specified for Exadata dbnode patching
          if (isDBNodes) {
            ExaPatchOperationImpl exaPatchOp =
              new ExaPatchOperationImpl(m_BcOp.getGHOperationCommon(),
                                        m_msgBndl, parametersToString(),
                                        argumentsToString());
            exaPatchOp.verifyDBNodeRequiredFiles(depLocOnTarget, srcHome, null,
                                                 uInfo, targetSite);
          }

          rhpHost = isGHS() ? getGHSHostName() : getGHCHostName();
          Trace.out("identifying node on which RHP resource is running ...");
          // This is an exact string match, so the host name must appear in the batch in the same
          // form.
          isRHPHost = (rhpHost != null && currBatch.contains(rhpHost));
          Trace.out("RHP resource is running on node %s", rhpHost);
          List<String> nodes = null;
          GridHomeFactory.RHPMode rhpMode = null;
          try {
            nodes =
                new ArrayList<String>(Arrays.asList(new ClusterUtil().getActiveNodes()));
            GridHomeFactory ghFactory = GridHomeFactory.getInstance();
            rhpMode = ghFactory.getRHPMode();

          } catch (ClusterUtilException | SoftwareModuleException e) {
            Trace.out("ClusterUtilException occured : " + e.getMessage());
            new OperationException(e);
          }

          Trace.out("cluster nodes : " + nodes);
          // The active nodes outside this batch are the candidates for relocating the container.
          nodes.removeAll(currBatch);
          // relocate container patched home if it is new home
          if (isNewHome && state != null && isFirstBatch(state)) {
            // With -usepatchedhome, the container is moved to the patched home only on the first
            // batch.
            Trace.out("relocate container patched home");
            relocateContainerPatchedHome(nodes, rhpHost, isRHPHost, destHome,
                                         state);
          } else if (state != null && isFirstBatch(state) && nodes.size() > 0 &&
                     m_containerType != GHOperationCommonImpl.ContainerType.NONE) {
            // Otherwise, the container is marked for relocation on the first batch when other
            // active nodes exist and a container is configured.
            Trace.out("relocate container normal");
            isRelocateContainerNode = true ;
          }
          Trace.out("RelocateContainerNode "+isRelocateContainerNode);
          if (!isNewHome && isRHPHost && isRelocateContainerNode) {
            //For all cases except useActive home, if container node is part of batch - relocate container to an adjacent node
            try {
              // The relocate flag acts as a guard. If it is already set, another relocation is in
              // progress and this one is not started.
              boolean relocateInProgress = false;
              if (isGHS()) {
                if (m_ghs.isRHPSRelocate())
                  relocateInProgress = true;
                else
                  m_ghs.setRHPSRelocate();
              } else if (isGHC()) {
                if (m_ghc.isRHPCRelocate())
                  relocateInProgress = true;
                else
                  m_ghc.setRHPCRelocate();
              }
              
              Trace.out("isRelocateContainerNode "+isRelocateContainerNode);
              Trace.out("relocateInProgress "+relocateInProgress);
              if (isRelocateContainerNode && !relocateInProgress) {
                // The container goes to the first active node outside the batch.
                String relocateNode = nodes.get(0);
                Trace.out("relocateNode : " + relocateNode);
                relocateContainerNode(relocateNode);
              }
            } catch (GridHomeServerException | GridHomeClientException e) {
              Trace.out(" exception occured : " + e.getMessage());
              new OperationException(e);
            }
          }
          // The relocate flag is cleared once relocation has been handled, so the next batch's run
          // starts with it unset.
          if (!isNewHome) {
            try {
              if (isGHS() && m_ghs.isRHPSRelocate()) {
                m_ghs.resetRHPSFlag();
              } else if (isGHC() && m_ghc.isRHPCRelocate()) {
                m_ghc.resetRHPCFlag();
              }

            } catch (GridHomeServerException | GridHomeClientException e) {
              Trace.out(" exception occurred : " + e.getMessage());
              new OperationException(e);
            }
          }
          // When the container host is not in this batch, the listener address moves from
          // IPLSNR_INFO to RELOCATE_IPLSNR_INFO.
          if (!isRHPHost) {
            setParameter(InternalParameter.RELOCATE_IPLSNR_INFO.toString(),
                         getParamValue(InternalParameter.IPLSNR_INFO.toString()));
            removeParameter(InternalParameter.IPLSNR_INFO.toString());
          }

        }

        // With rhpcauth credentials, on the first batch at START, the RHPC container is moved off
        // a batch node onto the first cluster node outside the batch.
        if (isExaSoftImage && uInfo != null &&
            uInfo.getPluginName() != null &&
            uInfo.getPluginName().equals("rhpcauth")) {
          Trace.out("RHPC auth GI patching");
          if (m_isGIMove && state != null && isFirstBatch(state) &&
              state.getBatchCkpt() == MoveDBState.BatchCheckpoint.START) {

            String relocateNode = null;

            try {
              SiteFactory sFact = SiteFactory.getInstance(m_repository);
              Site site = sFact.fetchSite(targetSite);
              rhpHost = site.getHostName().split("\\.")[0];
              Trace.out("RHPC %s is running on node %s",
                        new Object[] { targetSite, rhpHost });
            } catch (EntityNotExistsException | SiteException | RepositoryException se) {
              Trace.out("attempt to retrieve RHPC %s host failed with exception %s : %s",
                              new Object[] { targetSite, se.getClass().getName(), se });
            }

            isRHPHost = (rhpHost != null && currBatch.contains(rhpHost));
            Trace.out("current batch contains the rhp host : " + isRHPHost);
            if (isRHPHost) {
              String clusternodes = getParamValue(InternalParameter.CLUSTER_NODES.
                                                  toString());
              Trace.out("cluster nodes ::" + clusternodes);
              if (clusternodes == null || clusternodes.isEmpty()) {
                try {
                  RemoteFactory rfact = RemoteFactory.getInstance();
                  clusternodes =
                      rfact.getRemoteClusterNodes(srcHome, rhpHost, uInfo);
                } catch (InvalidArgsException | ExecException |
                         CompositeOperationException e) {
                  Trace.out("exception while getting cluster nodes " +
                            ((ManageableEntityException)e).getMessage());
                  throw new OperationException(e);
                }
              }
              // The split tolerates spaces around the commas. For example, "n1, n2 ,n3" gives n1,
              // n2 and n3.
              List<String> nodes = new ArrayList<String>(Arrays.asList(clusternodes.split("\\s*,\\s*")));
              nodes.removeAll(currBatch);
              //relocateContainerNode
              if (nodes.size() > 0) {
                relocateNode = nodes.get(0);
                Trace.out("relocateNode : " + relocateNode);
                relocateContainerRHPCAuth(relocateNode, currBatch, targetSite,
                                          rhpHost);

              }

            }
          }
        }
        // WF starts here
        Map<Object, Exception> dbErrMap = new HashMap<Object, Exception>();
        String nodeFailed = null;
        try {
          Trace.out("calling updateBatchCheckpoint GI_PREUA_SUCCESS");
          // GI pre-useraction is skipped in update-only mode, except for a plain DB-node update.
          // On failure, the status file lists the batch nodes, such as "n1,n2".
          if (!isUpdateExadataOnly ||
              (isDBNodes && (!isDBNodeLiveUpdate) && (!isDom0)))
            state =
              executeGIPreUserAction(currBatch, isOutOfBoxPatching, false, state);
        } catch (OperationException e) {
          generateStatusFileForMoveGI(MoveDBState.BatchCheckpoint.GI_PREUA_SUCCESS.toString(),
                                      String.join(",", currBatch),
                                      e.getMessage());
          throw new OperationException(e);
        }
        generateStatusFileForMoveGI(MoveDBState.BatchCheckpoint.GI_PREUA_SUCCESS.toString(),
                                    null, null);

        // display the databases and the nodes that are currently being patched
        if (!dbNames.isEmpty()) {
          Trace.out("moving databases %s on batch %s",
                    new Object[] { dbNames.toString(), currBatch.toString() });
          if (m_isApplyPatch) {
            writeMessage(MessageBundle.getMessage(PrGhMsgID.APPLY_DBS_BATCH_START,
                                                  false,
                                                  new Object[] { Utils.strListToList2(dbNames),
                                                                 Utils.strListToList2(currBatch) }));
          } else if (m_isRollbackPatch) {
            writeMessage(MessageBundle.getMessage(PrGhMsgID.ROLLBACK_DBS_BATCH_START,
                                                  false,
                                                  new Object[] { Utils.strListToList2(dbNames),
                                                                 Utils.strListToList2(currBatch) }));
          } else {
            writeMessage(this.m_msgBndl.getMessage("1336", false,
                                                   new Object[] { Utils.strListToList2(dbNames),
                                                                  Utils.strListToList2(currBatch) }));
          }
        }

        if (m_ignoreErrorOnNANodeEnabled && !isPartialDBRevert &&
            !state.isRevert() &&
            (m_dbConfiguredNodes == null || m_dbConfiguredNodes.isEmpty())) {
          // The configured nodes are looked up once, and never for a revert. An empty result means
          // errors on non-active nodes cannot be ignored.
          m_dbConfiguredNodes =
              getDBConfiguredNodes(uInfo, state.getDBNames(), srcHome,
                                   destOwner, srcver);
          Trace.out("Database configured nodes:" + m_dbConfiguredNodes);
          if (m_dbConfiguredNodes == null || m_dbConfiguredNodes.isEmpty()) {
            Trace.out("DB configured nodes could not be identified...");
            ignoreErrorOnNANodes = false;
          }
        }
        // From here on, each DB step reports per-database failures through
        // CompositeOperationException. These are collected in dbErrMap instead of stopping the
        // batch. The remaining steps still run for the other databases, and the batch is failed
        // only at 2405 once every step has run.
        try {
          state = saveDBStatus(currBatch, uInfo, state, racDBs);
        } catch (CompositeOperationException statuserr) {
          // track the db in the basket so that failures are processed
          for (final Object id : statuserr.getOperationIdentifier()) {
            // The same pattern repeats for every DB step. Each failed identifier is cast to its DB
            // name and recorded. A later step's error for the same DB replaces the earlier one,
            // because this is a HashMap put. Identifiers without an exception are skipped
            // silently.
            try {
              final String failedDB = (String)id;
              final Exception dbErr = statuserr.getException(failedDB);
              Trace.out("SAVE DB STATUS: DB %s failed due to : %s",
                        new Object[] { failedDB, dbErr.getMessage() });
              dbErrMap.put(failedDB, statuserr.getException(failedDB));
            } catch (NoSuchIdentifierException e) {
            }
          }
        }
        // The status file is rewritten after every step with the errors gathered so far. It
        // therefore always reflects the cumulative failures up to the named checkpoint.
        generateStatusFileForMoveDB(dbErrMap,
                                    MoveDBState.BatchCheckpoint.GET_DB_STATUS_SUCCESS.toString());

        try {
          if (!isUpdateExadataOnly)
            state = create9idata(currBatch, uInfo, state);
        } catch (CompositeOperationException e) {
          // track the db in the basket so that failures are processed
          for (final Object id : e.getOperationIdentifier()) {
            try {
              final String failedDB = (String)id;
              final Exception dbErr = e.getException(failedDB);
              Trace.out("9IDATA CREATION: DB %s failed due to : %s",
                        new Object[] { failedDB, dbErr.getMessage() });
              dbErrMap.put(failedDB, e.getException(failedDB));
            } catch (NoSuchIdentifierException e1) {
            }
          }
        }
        generateStatusFileForMoveDB(dbErrMap,
                                    MoveDBState.BatchCheckpoint.DB_HOME_9IDATA_CREATION_SUCCESS.toString());

        try {
          state = executeDBPreUserAction(currBatch, state);
        } catch (CompositeOperationException preuaerr) {
          // track the db in the basket so that failures are processed
          for (final Object id : preuaerr.getOperationIdentifier()) {
            try {
              final String failedDB = (String)id;
              final Exception dbErr = preuaerr.getException(failedDB);
              Trace.out("DB PRE UA: DB %s failed due to : %s",
                        new Object[] { failedDB, dbErr.getMessage() });
              dbErrMap.put(failedDB, preuaerr.getException(failedDB));
            } catch (NoSuchIdentifierException e) {
            }
          }
        }
        isInterrupted();
        generateStatusFileForMoveDB(dbErrMap,
                                    MoveDBState.BatchCheckpoint.DB_PREUA_SUCCESS.toString());

        // For OJVM rolling, copy the classes directory and run the rolling script.
        try {
          // OJVM rolling steps run only when moving forward, never during a revert or partial
          // revert.
          if (state.isOJVMRolling() && !state.isRevert() &&
              !state.isPartialDBRevert()) {

            copyClassesBin(currBatch, state, srcHome, destHome, uInfo);

            ojvmRollScript(currBatch, state, srcHome, destOwner, srcver, uInfo);

          } else
            Trace.out("Skip OJVM rolling");
        } catch (CompositeOperationException statuserr) {
          // track the db in the basket so that failures are processed
          for (final Object id : statuserr.getOperationIdentifier()) {
            try {
              final String failedDB = (String)id;
              final Exception dbErr = statuserr.getException(failedDB);
              Trace.out("DB_PREUA_OJVM_ROLLING: DB %s failed due to : %s",
                        new Object[] { failedDB, dbErr.getMessage() });
              dbErrMap.put(failedDB, statuserr.getException(failedDB));
            } catch (NoSuchIdentifierException e) {
            }
          }
        }

        // DBMP bookkeeping failures are collected in m_DBMPExceptions and never stop the batch.
        try {
          updateStartOfDBMPMoveDB(currBatch, uInfo);
        } catch (OperationException e) {
          m_DBMPExceptions.add(e);
        }
        // True only when a GI move is reverted at GI_PREPATCH_SUCCESS. It is computed before the
        // checkpoint reset at 1321, and then handed to the service and instance stop steps.
        boolean isSkipTask4GIRevert =
          state.isRevert() && m_isGIMove &&
          state.getBatchCkpt() == MoveDBState.BatchCheckpoint.GI_PREPATCH_SUCCESS;


        // For a revert that got past GI pre-useraction, the checkpoint is pulled back to
        // DB_PREUA_SUCCESS so that the steps gated on later checkpoints run again. A GI revert
        // also forces ROLLBACK so that the GI steps undo rather than apply.
        if (state.isRevert() && state.getBatchCkpt() != MoveDBState.BatchCheckpoint.START &&
            state.getBatchCkpt() != MoveDBState.BatchCheckpoint.GI_PREUA_SUCCESS) {
          Trace.out("resetting batch checkpoint for revert operation ...");
          state = updateBatchCheckpoint(MoveDBState.BatchCheckpoint.DB_PREUA_SUCCESS);
          if (m_isGIMove) {
            Trace.out("setting ROLLBACK to true ...");
            setArgument(GridHomeOption.ROLLBACK.toString(), "TRUE");
          }
        }
        // A forward move clears ROLLBACK so that no earlier value carries into the GI steps.
        if (!state.isRevert()) {
          removeArgument(GridHomeOption.ROLLBACK.toString());
        }

        try {
          this.updateBatchOfDBMPMoveDB(currBatch, uInfo, false, true);
        } catch (OperationException e) {
          m_DBMPExceptions.add(e);
        }

        try {
          if (!isUpdateExadataOnly)
            state = rrpPatchRollback(currBatch, state, uInfo);
        } catch (CompositeOperationException rrpErr) {
          // track the db in the basket so that failures are processed
          for (final Object id : rrpErr.getOperationIdentifier()) {
            try {
              final String failedDB = (String)id;
              final Exception dbErr = rrpErr.getException(failedDB);
              Trace.out("RRP PATCH: DB %s failed due to : %s",
                        new Object[] { failedDB, dbErr.getMessage() });
              dbErrMap.put(failedDB, dbErr);
            } catch (NoSuchIdentifierException e) {
            }
          }
        }
        generateStatusFileForMoveDB(dbErrMap,
                                    MoveDBState.BatchCheckpoint.DB_RRP_SUCCESS.toString());

        try {
          state = modifyOracleHome(currBatch, isSrcWCLPM, uInfo, state);
        } catch (CompositeOperationException modifyerr) {
          // track the db in the basket so that failures are processed
          for (final Object id : modifyerr.getOperationIdentifier()) {
            try {
              final String failedDB = (String)id;
              final Exception dbErr = modifyerr.getException(failedDB);
              Trace.out("MODIFY ORACLE_HOME: DB %s failed due to : %s",
                        new Object[] { failedDB, dbErr.getMessage() });
              dbErrMap.put(failedDB, modifyerr.getException(failedDB));
            } catch (NoSuchIdentifierException e) {
            }
          }
        }
        generateStatusFileForMoveDB(dbErrMap,
                                    MoveDBState.BatchCheckpoint.MODIFY_DB_HOME_SUCCESS.toString());

        try {
          state =
              copyConfigFiles(currBatch, isSrcWCLPM, isOracleRestart, uInfo,
                              state);
        } catch (CompositeOperationException copyerr) {
          // track the db in the basket so that failures are processed
          for (final Object id : copyerr.getOperationIdentifier()) {
            try {
              final String failedDB = (String)id;
              final Exception dbErr = copyerr.getException(failedDB);
              Trace.out("COPY CONFIG FILES: DB %s failed due to : %s",
                        new Object[] { failedDB, dbErr.getMessage() });
              dbErrMap.put(failedDB, copyerr.getException(failedDB));
            } catch (NoSuchIdentifierException e) {
            }
          }
        }
        generateStatusFileForMoveDB(dbErrMap,
                                    MoveDBState.BatchCheckpoint.COPY_DB_CONFIG_SUCCESS.toString());

        try {
          state = saveServiceStatus(currBatch, uInfo, state);
        } catch (CompositeOperationException svcerr) {
          // track the db in the basket so that failures are processed
          for (final Object id : svcerr.getOperationIdentifier()) {
            try {
              final String failedDB = (String)id;
              final Exception dbErr = svcerr.getException(failedDB);
              Trace.out("SAVE SERVICE STATUS: DB %s failed due to : %s",
                        new Object[] { failedDB, dbErr.getMessage() });
              dbErrMap.put(failedDB, svcerr.getException(failedDB));
            } catch (NoSuchIdentifierException e) {
            }
          }
        }
        generateStatusFileForMoveDB(dbErrMap,
                                    MoveDBState.BatchCheckpoint.GET_SERVICE_STATUS_SUCCESS.toString());
        List<String> nonRelocatableRONDBs = new ArrayList<>();
        // This must run before services and instances are stopped. RAC One databases that cannot
        // be relocated are added to racDBs at 1459, so they are stopped and restarted like RAC
        // databases.
        try {
          Pair<MoveDBStateInfo, List<String>> retPair =
            relocateRACOneDBs(currBatch, ronDBs, uInfo, state);
          state = retPair.getKey();
          nonRelocatableRONDBs = retPair.getValue();
        } catch (CompositeOperationException statuserr) {
          // track the db in the basket so that failures are processed
          for (final Object id : statuserr.getOperationIdentifier()) {
            try {
              final String failedDB = (String)id;
              final Exception dbErr = statuserr.getException(failedDB);
              Trace.out("RELOCATE RON DB: DB %s failed due to : %s",
                        new Object[] { failedDB, dbErr.getMessage() });
              dbErrMap.put(failedDB, statuserr.getException(failedDB));
            } catch (NoSuchIdentifierException e) {
            }
          }
        }
        generateStatusFileForMoveDB(dbErrMap,
                                    MoveDBState.BatchCheckpoint.RELOCATE_RONDB_SUCCESS.toString());

        // The same drain id is used for relocating services, stopping services and stopping
        // instances.
        final String drainId = getDrainIdReflection();
        Trace.out("DrainId val: %s", drainId);

        try {
          state =
              relocateServices(currBatch, racDBs, uInfo, isSkipTask4GIRevert,
                               state, drainId);
        } catch (CompositeOperationException svcerr) {
          // track the db in the basket so that failures are processed
          for (final Object id : svcerr.getOperationIdentifier()) {
            try {
              final String failedDB = (String)id;
              final Exception dbErr = svcerr.getException(failedDB);
              Trace.out("RELOCATE SERVICE: DB %s failed due to : %s",
                        new Object[] { failedDB, dbErr.getMessage() });
              dbErrMap.put(failedDB, svcerr.getException(failedDB));
            } catch (NoSuchIdentifierException e) {
            }
          }
        }
        generateStatusFileForMoveDB(dbErrMap,
                                    MoveDBState.BatchCheckpoint.RELOCATE_SERVICE_SUCCESS.toString());

        if (!nonRelocatableRONDBs.isEmpty()) {
          Trace.out("RON DBs %s cannot be relocated based on their config",
                          nonRelocatableRONDBs.toString());
          racDBs.addAll(nonRelocatableRONDBs);
        }
        try {
          state =
              stopServices(currBatch, racDBs, uInfo, isSkipTask4GIRevert, state,
                           drainId);
        } catch (CompositeOperationException svcerr) {
          // track the db in the basket so that failures are processed
          for (final Object id : svcerr.getOperationIdentifier()) {
            try {
              final String failedDB = (String)id;
              final Exception dbErr = svcerr.getException(failedDB);
              Trace.out("STOP SERVICE: DB %s failed due to : %s",
                        new Object[] { failedDB, dbErr.getMessage() });
              dbErrMap.put(failedDB, svcerr.getException(failedDB));
            } catch (NoSuchIdentifierException e) {
            }
          }
        }
        generateStatusFileForMoveDB(dbErrMap,
                                    MoveDBState.BatchCheckpoint.STOP_SERVICE_SUCCESS.toString());

        try {
          state =
              stopDBInstances(currBatch, racDBs, uInfo, isSkipTask4GIRevert,
                              state, drainId);
        } catch (CompositeOperationException dberr) {
          // track the db in the basket so that failures are processed
          for (final Object id : dberr.getOperationIdentifier()) {
            try {
              final String failedDB = (String)id;
              final Exception dbErr = dberr.getException(failedDB);
              Trace.out("STOP INST: DB %s failed due to : %s",
                        new Object[] { failedDB, dbErr.getMessage() });
              dbErrMap.put(failedDB, dberr.getException(failedDB));
            } catch (NoSuchIdentifierException e) {
            }
          }
        }
        generateStatusFileForMoveDB(dbErrMap,
                                    MoveDBState.BatchCheckpoint.STOP_DB_SUCCESS.toString());

        try {
          state = execOpatch(currBatch, uInfo, state);
        } catch (CompositeOperationException dberr) {
          // track the db in the basket so that failures are processed
          for (final Object id : dberr.getOperationIdentifier()) {
            try {
              final String failedDB = (String)id;
              final Exception dbErr = dberr.getException(failedDB);
              Trace.out("EXEC OPATCH: DB %s failed due to : %s",
                        new Object[] { failedDB, dbErr.getMessage() });
              dbErrMap.put(failedDB, dberr.getException(failedDB));
            } catch (NoSuchIdentifierException e) {
            }
          }
        }
        generateStatusFileForMoveDB(dbErrMap,
                                    MoveDBState.BatchCheckpoint.EXEC_OPATCH_SUCCESS.toString());
        // patch GI on the nodes of the current batch
        if (!isExaSoftImage) {
          try {
            // Pre-patch runs only when the checkpoint is exactly EXEC_OPATCH_SUCCESS. A rerun that
            // already passed this step skips it. For a DB-only move, nothing is patched, but the
            // checkpoint is still advanced so that the later gates at 1578 and 2149 are reached.
            if (state.getBatchCkpt() ==
                MoveDBState.BatchCheckpoint.EXEC_OPATCH_SUCCESS) {
              if (m_isGIMove) {
                writeMessage(this.m_msgBndl.getMessage("1604", false,
                                                       new Object[] { Utils.strListToList2(currBatch) }));
              GIPatchParallelOpImpl parallelOp =
                isLocal ? new GIPatchParallelOpImpl(m_ghOpCommonImpl, m_msgBndl,
                                                    parametersToString(),
                                                    argumentsToString()) :
                new GIPatchParallelOpImpl(m_ghOpCommonImpl, m_msgBndl, uInfo,
                                          parametersToString(),
                                          argumentsToString());
              if (isLocal) {
                Trace.out("executing pre-patch ...");
                parallelOp.move(srcHome, destHome, currBatch, false,
                                                          true);
              } else {
                // Over jsch, pre-12.2 sources are flagged so the parallel move can handle them.
                Trace.out("executing pre-patch using jsch ...");
                parallelOp.move(srcHome, destHome, currBatch,
                                                          Version.isPre122(srcver),
                                                          true);
              }
              Trace.out("successfully executed pre-patch ... updating metadata ...");
              }
              state =
                  updateBatchCheckpoint(MoveDBState.BatchCheckpoint.GI_PREPATCH_SUCCESS,
                                        state);
              isInterrupted();
            }
          } catch (OperationException e) {
            generateStatusFileForMoveGI(MoveDBState.BatchCheckpoint.GI_PREPATCH_SUCCESS.toString(),
                                        String.join(",", currBatch),
                                        e.getMessage());
            throw new OperationException(e);
          }
          generateStatusFileForMoveGI(MoveDBState.BatchCheckpoint.GI_PREPATCH_SUCCESS.toString(),
                                      null, null);

          // if mode is GI with no container, restore the RHP pref file
          // from its backup after pre-patch
          if (m_containerType == GHOperationCommonImpl.ContainerType.NONE && isRHPHost &&
              m_isGIMove) {
            // In no-container mode on the container host, the RHP pref file is restored from its
            // "_bkp" copy after pre-patch.
            Trace.out("Replace contents of pref file");
            try {
              replaceAndCopyFileContents(String.format(Constants.RHP_PREF_FILE,
                                                       GridHomeFactory.getInstance().getRHPBaseLoc()) +
                                         "_bkp",
                                         String.format(Constants.RHP_PREF_FILE,
                                                       GridHomeFactory.getInstance().getRHPBaseLoc()));
            } catch (SoftwareModuleException | OperationException e) {
              Trace.out("Failed to copy pref file contents");
              throw new OperationException(e);

            }
          }

          try {
            // Post-patch is likewise gated on the exact GI_PREPATCH_SUCCESS checkpoint. If that
            // checkpoint is missing, the post-patch block and its checkpoint update are both
            // skipped.
            if (state.getBatchCkpt() ==
                MoveDBState.BatchCheckpoint.GI_PREPATCH_SUCCESS) {
              if (m_isGIMove) {
              GIPatchParallelOpImpl parallelOp =
                isLocal ? new GIPatchParallelOpImpl(m_ghOpCommonImpl, m_msgBndl,
                                                    parametersToString(),
                                                    argumentsToString()) :
                new GIPatchParallelOpImpl(m_ghOpCommonImpl, m_msgBndl, uInfo,
                                          parametersToString(),
                                          argumentsToString());
              if (isLocal) {

                // post-patch
                boolean isAlreadyPatched = false;
                List<String> failedNodes = new ArrayList<String>();
                if (isRHPHost) {
                  Trace.out("self-patching : checking if post-patch has already been completed ...");
                  // Outside LPM, the batch counts as already patched when the running CRS home
                  // equals destHome as a string.
                  if (!isSrcWCLPM) {
                    // the batch is already patched if the current CRS home
                    // is the patched home
                    try {
                      ClusterwareInfo clusterInfo =
                        new ClusterwareInfo();
                      String crsHome = clusterInfo.getCRSHome(srcver);
                      Trace.out("self-patching : current CRS home is : %s",
                                crsHome);
                      isAlreadyPatched = destHome.equals(crsHome);
                    } catch (InstallException getcrshomeErr) {
                      Trace.out("failed to retrieve CRS home due to %s : %s",
                                new Object[] { getcrshomeErr.getClass().getName(),
                                               getcrshomeErr.getMessage() });
                      throw new OperationException(getcrshomeErr);
                    }
                  }
                  else {
                    isAlreadyPatched = isLPMRHPCNodePostpatchSuccess ?
                                       true : false;
                  }
                }
                // An already patched batch drops IPLSNR_INFO and goes straight to the checkpoint
                // update.
                if (isAlreadyPatched) {
                  Trace.out("self-patching : current batch has already been patched");
                  removeParameter(InternalParameter.IPLSNR_INFO.toString());
                } else {
                  try {
                    List<String> patchFailedNodes =
                      state.getPatchFailedNodes();
                    Trace.out(" patch failedNodes : " + patchFailedNodes);
                    // A retry post-patches only the nodes recorded as failed last time. Nodes that
                    // fail now are saved at 1641 for the next run.
                    if (patchFailedNodes != null &&
                        patchFailedNodes.size() > 0) {
                      Trace.out("executing post-patch on nodes ..." +
                                patchFailedNodes);
                      parallelOp.move(srcHome, destHome, patchFailedNodes,
                                      false, false, failedNodes, false);
                    } else {
                      Trace.out("executing post-patch on currBatch ..." +
                                currBatch);
                      parallelOp.move(srcHome, destHome, currBatch, false,
                                      false, failedNodes, false);
                    }
                  } catch (OperationException err) {
                    Trace.out(" failed nodes " + failedNodes);
                    if (failedNodes != null && failedNodes.size() > 0) {
                      Trace.out(" setting patch nodes to " + failedNodes);
                      updatePatchFailedNodes(Utils.strListToList2(failedNodes));
                  }
                    throw new OperationException(err);
                }
              }

              } else {
                Trace.out("executing post-patch using jsch ...");
                parallelOp.move(srcHome, destHome, currBatch,
                                                          Version.isPre122(srcver),
                                                          false);
              }
              Trace.out("successfully executed post-patch ... updating metadata ...");

              }
              state = updateBatchCheckpoint(MoveDBState.BatchCheckpoint.GI_POSTPATCH_SUCCESS,
                                            state);
              // After a full post-patch, the failed-node record is emptied with "".
              if(state.getPatchFailedNodes() != null && state.getPatchFailedNodes().size() > 0){
                   Trace.out(" all nodes patching completed setting failed nodes to null");                   
                   updatePatchFailedNodes("");
              }
              isInterrupted();
              // if mode is GI with no container, restore the RHP pref file
              // from its backup after post-patch
              if (m_containerType == GHOperationCommonImpl.ContainerType.NONE && isRHPHost &&
                  m_isGIMove && !staleCtxExitDone) {
                // In no-container mode on the container host, the run ends after post-patch by
                // throwing CLUSTER_CONTEXT_STALE. The checkpoint is already GI_POSTPATCH_SUCCESS,
                // so the next continue does not reach this exit again. For a revert,
                // GI_STALE_CONTEXT_EXIT is recorded as well, and that value sets staleCtxExitDone
                // at 318.
                Trace.out("Replace contents of pref file");
                try {
                  replaceAndCopyFileContents(String.format(Constants.RHP_PREF_FILE,
                                                           GridHomeFactory.getInstance().getRHPBaseLoc()) +
                                             "_bkp",
                                             String.format(Constants.RHP_PREF_FILE,
                                                           GridHomeFactory.getInstance().getRHPBaseLoc()));
                } catch (SoftwareModuleException | OperationException e) {
                  Trace.out("Failed to copy pref file contents");
                  throw new OperationException(e);
                }
                Trace.out("Post patching completed. Exit now");
                if (state.isRevert()){
                  updateBatchCheckpoint(MoveDBState.BatchCheckpoint.GI_STALE_CONTEXT_EXIT, state);
                }
                // This exception is caught at 1685. There it is wrapped and recorded as a
                // GI_POSTPATCH_SUCCESS failure for the batch nodes in the status file.
                throw new OperationException("CLUSTER_CONTEXT_STALE");
              }
            }
          } catch (OperationException e) {
            generateStatusFileForMoveGI(MoveDBState.BatchCheckpoint.GI_POSTPATCH_SUCCESS.toString(),
                                        String.join(",", currBatch),
                                        e.getMessage());
            throw new OperationException(e);
          }
          generateStatusFileForMoveGI(MoveDBState.BatchCheckpoint.GI_POSTPATCH_SUCCESS.toString(),
                                      null, null);
          // rhpcauth credentials are fetched again after patching before further remote calls.
          if (uInfo != null && uInfo.getPluginName() != null &&
              uInfo.getPluginName().equals("rhpcauth")) {
            Trace.out("Re-initialising uInfo object for rhpcauth");
            uInfo = getRemoteUserInfo();
          }

        }
        
        String snapName = null ;
        boolean isSnapCleanup = false;
        String patchLocation = null ;
        try {
          if(isExaSoftImage){
            String username = getArgValue(GridHomeOption.USER.toString());
            String imgHomePath= null;
            boolean isUnzipDone =false;
            // Defaults are user root and, as the source node, the local host.
            if (username == null || username.isEmpty()) {
              username = "root";
            }
            if (fromNode == null) {
              fromNode = new Util().getLocalHostName();
            }
            Trace.out("username is "+username);
            Trace.out("fromNode : " +fromNode);
            // Image paths come from the repository when one is available, and otherwise from the
            // image info fetched at 239.
            if (isRepositoryAvailable()) {
              ImageFactory ifact = ImageFactory.getInstance(m_repository);
              Image dstImg = ifact.fetchImage(image);
              List<String> patchLocList = dstImg.getDeployImgPathOnTgt();
              patchLocation = list2String(patchLocList);
              imgHomePath = dstImg.getHomePath();
            } else {
              ImageOperationImpl imgOp = null;
                imgOp =
                        new ImageOperationImpl(m_ghOpCommonImpl, this.m_msgBndl, parametersToString(),
                                               argumentsToString());
                patchLocation = imgInfo.getDeployImgPathOnTgt();
              imgHomePath = imgInfo.getHomePath();
            }
            // for a server update, update the InfiniBand switches or create a snapshot
            if(isDom0Update){
              // A server update with only IB switches updates them directly. With DB nodes, cells
              // or RoCE switches, it works from a temporary snapshot of the image home instead.
              if (!isDBNodes && !isCells && !isROCESwitch) {
                if(isIBSwitch) {
                  String path = getArgValue(GridHomeOption.PATH.toString());
                  updateIBSwitch(path,currBatch,fromNode,username,imgHomePath,srcHome,srcver.toString());
                  isUnzipDone=true;

                }
              } else {
                isSnapCleanup = true;
                // The snapshot name combines the image and the trace UID. For example, image
                // "img1" with UID 42 gives "dom0_img1_tmpsnap_42".
                snapName = "dom0_" + image + "_tmpsnap_" + Integer.toString(Trace.getUID());
                //Create an ACFS snapshot of the image.
                depLocOnTarget =
                  creteExadataSnapShot(snapName, imgInfo.getImageSize(), imgInfo.getHomePath());

              }
          }

            if(!isDBNodes && !isUnzipDone && isUpdateExadataOnly){

              Trace.out(" patch locations : " + patchLocation);

              if (depLocOnTarget == null && patchLocation != null) {
                depLocOnTarget = getDepLocOnTarget(targetSite, patchLocation);
            }
              File filesHomePath = new File(depLocOnTarget);
              File[] listOfFiles = filesHomePath.listFiles();
              // The last entry ending in "zip" wins. File.listFiles gives no fixed order, so
              // several zips yield an unpredictable choice.
              for (File file : listOfFiles) {
                if (file.getName().endsWith("zip")) {
                  Trace.out("patch under homepath " + file.getName());
                  patchIso = file.getName();
                }
              }
              //Prepare the BackEnd and unzip the patch ISO.
              writeMessage(this.m_msgBndl.getMessage("2210", false,
                                                     new String[] { fromNode,
                                                                    depLocOnTarget }));
            
              unzip(username, fromNode, depLocOnTarget + GHConstants.FSEP + patchIso, depLocOnTarget);

          }
          // Non-DB-node update-only runs a single patch manager for all batch nodes, passed as one
          // comma-separated list.
          if (!isDBNodes && isUpdateExadataOnly) {
            String nodeListStr = Utils.strListToList2(currBatch);
              executePatchManager(nodeListStr, srcHome,false,true);
              state =
                  updateBatchCheckpoint(MoveDBState.BatchCheckpoint.DBNODE_UPDATE_EXADATA_SUCCESS,
                                        state);
          }
          }

          // run the patch manager on each node of the batch in parallel
          if ((isExaSoftImage &&
               (state.getBatchCkpt() == MoveDBState.BatchCheckpoint.EXEC_OPATCH_SUCCESS)) ||
              ((isUpdateExadataOnly && isDBNodeLiveUpdate) || (isDom0Update))) {

            modifyMoveDBLock = new ReentrantLock();
            Trace.out("Update node check point for nodes : " + currBatch);
            String checkPt = MoveDBState.BatchCheckpoint.DBNODE_PATCH_START.toString();
            if (isUpdateExadataOnly) {
              checkPt = MoveDBState.BatchCheckpoint.DBNODE_UPDATE_EXADATA_START.toString();
            }
            List<String> chkPtList = new ArrayList<>();
            // A node that already has its own checkpoint keeps it, so a resumed run continues that
            // node from where it stopped. Only nodes with no checkpoint get the start checkpoint.
            for (String node : currBatch) {
              if( state.getNodeCkpt(node) == null){
              chkPtList.add(checkPt);
              } else {
              chkPtList.add(state.getNodeCkpt(node).toString()); 
              }
            }
            
            if (chkPtList != null && chkPtList.size() > 0) {
            state =
                updateBatchCheckpoint(currBatch,
                                      chkPtList, state);
            }
            // The pool has one thread per batch node so that all patch-manager runs start
            // together. newFixedThreadPool rejects a size of 0, so currBatch must not be empty
            // here.
            ExecutorService executor =
              Executors.newFixedThreadPool(currBatch.size());
            Map<String, Future<Boolean>> future =
              new ConcurrentHashMap<String, Future<Boolean>>();
            lock = new ReentrantLock();
            Trace.out("  currBatch  for patch manager : " + currBatch);
            for (int i = 0; i < currBatch.size(); i++) {
              String nodeName = currBatch.get(i);
              try {
                Trace.out(" creating patchmanager for node  : " + nodeName);
                Callable<Boolean> callable =
                  new PatchManager(nodeName, currBatch, isUpdateExadataOnly, state);
                future.put(nodeName, executor.submit(callable));
              } catch (RejectedExecutionException e) {
                Trace.out("all commands couldn't be executed " +
                          e.getMessage());
                throw new OperationException(e);
              }
            }
            boolean isFirstNodeComplete = false;
            boolean isCancel = false;
            Map<String, String> rsltMap = new ConcurrentHashMap<>();
            // Only the first batch waits here for one node to finish successfully before
            // collecting every future at 1921. It polls the futures without sleeping between
            // passes.
            if (isFirstBatch(state)) {
              Trace.out(" first batch");
              Exception ex=null;
              int count = 0;
              outer:
              while (true) {
                Iterator it = future.entrySet().iterator();
                while (true) {
                  if (it.hasNext()) {
                    Map.Entry pairs = (Map.Entry)it.next();
                    Future<Boolean> fut = (Future<Boolean>)pairs.getValue();
                    String node = (String)pairs.getKey();
                    if (!fut.isDone()) {
                      continue;
                    }
                    try {
                      Boolean retVal = fut.get();
                      Trace.out("command for node " + node +
                                      " returned " + retVal.toString());
                      if (!retVal.equals(true)) {
                        continue;
                      }
                      Trace.out("first node is complete and successful");
                      isFirstNodeComplete = true;
                    } catch (InterruptedException e) {
                      Trace.out("Thread was interrupted:" +
                                      e.getMessage() + " node is " + node);
                      count++;
                      continue;
                    } catch (ExecutionException e) {
                      Throwable tr = e.getCause();
                      if (tr instanceof Exception) {
                        ex = (Exception)tr;
                      } else {
                        ex = new Exception(tr.getMessage());
                      }
                      Trace.out("Thread failed execution:" +
                                e.getMessage() + " node is " + node);
                      count++;
                      rsltMap.put(node, e.getMessage());
                      writeMessage(MessageBundle.getMessage(PrGpMsgID.EXECUTION_FAILED,
                                                            false,
                                                            new Object[] { node,
                                                                           e.getMessage() }));
                      // Once some node has succeeded, later failures are only recorded. They do
                      // not lead to cancelling the remaining nodes.
                      if (isFirstNodeComplete) {
                        continue;
                      }
                      // The state is reloaded so that the checkpoint written by the failed node's
                      // PatchManager is visible.
                      try {
                        state = getMoveDBStateInfo();
                      } catch (EntityNotExistsException ene) {
                        Trace.out("batch move failed due to EntityNotExistsException : %s",
                                  new Object[] { e });
                        throw new OperationException(ene);
                      }

                      for (int i = 0; i < currBatch.size(); i++) {
                        if( state.getNodeCkpt(node) == MoveDBState.BatchCheckpoint.DBNODE_POST_UA_SUCCESS ){
                          isCancel = true;
                          break;
                        }
                      }

                      // The unfinished nodes are cancelled only when the failed node's checkpoint
                      // reads DBNODE_POST_UA_SUCCESS. Otherwise polling continues.
                      if (!isCancel) {
                        continue;
                      }
                      for (int j = 0; j < currBatch.size(); j++) {

                        Future<Boolean> f = future.get(currBatch.get(j));
                        Trace.out(" is done : " + f.isDone());
                        Trace.out(" is cancelled : " + f.isCancelled());

                        if (!f.isDone() && !f.isCancelled()) {

                          Trace.out(" calling cancel opeartaion " +
                                          currBatch.get(j));
                          f.cancel(true);
                        }
                      }
                    }
                  }
                  // keep polling until a node succeeded, the batch was cancelled
                  // or the failure count reached the batch size
                  if (!isFirstNodeComplete && !isCancel && count != currBatch.size()) {
                    break;
                  }
                  Trace.out(" isFirstNodeComplete "+isFirstNodeComplete);
                  break outer;
                }
              }
            }


            // Every future is resolved here. Cancelled ones are skipped, and they are patched on a
            // later continue. Any interrupted or failed node is kept in rsltMap, and its failure
            // is reported at 1961.
            boolean isException = false;
            for (Map.Entry<String, Future<Boolean>> entry : future.entrySet()) {
              Future<Boolean> fut = entry.getValue();
              String inNode = entry.getKey();
              try {
                // Done + cancelled means the batch was cancelled after a
                // failure; these nodes are patched on the next continue
                if (fut.isCancelled() && fut.isDone()) {
              
              } else {
                Boolean retVal = fut.get();
                Trace.out("command for node " + inNode +
                          " returned " + retVal.toString());                 
                }
              } catch (InterruptedException e) {
                isException=true;
                Exception ex = e;
                Trace.out("Thread was interrupted:" +
                              e.getMessage() + " node is " + inNode);
                rsltMap.put(inNode, e.getMessage());
              } catch (ExecutionException e) {
                Trace.out("ExecutionException : "+e.getMessage());
                isException=true;
                Throwable tr = e.getCause();
                Trace.out("tr : "+tr);
                Exception ex;
                if (tr instanceof Exception) {
                   ex = (Exception)tr;
                  } else {
                    ex= new Exception(tr.getMessage());
                  }
                Trace.out("ex : "+ex);
                Trace.out("Thread failed execution:" +
                        e.getMessage() + " node is " + inNode);
                        rsltMap.put(inNode, e.getMessage());

              }

            }
            executor.shutdown();
            // A single failed node fails the whole batch. Every collected node error is printed
            // first, and then the update-exadata or move-GI message is thrown.
            if (isException) {
              for (Map.Entry<String, String> entry : rsltMap.entrySet()) {             
                writeMessage(MessageBundle.getMessage(PrGpMsgID.EXECUTION_FAILED,false,new Object[] { entry.getKey(), entry.getValue() }));
              }
              if(isUpdateExadataOnly){
                throw new OperationException(MessageBundle.getMessage(PrGpMsgID.UPDATE_EXADATA_FAILED, true,
                                                                      new Object[0]));
              }
              throw new OperationException(MessageBundle.getMessage(PrGpMsgID.MOVE_GI_FAILED, true,
                                                                    new Object[0]));
          }
            if(!isUpdateExadataOnly){
              state =  updateBatchCheckpoint(MoveDBState.BatchCheckpoint.GI_POSTPATCH_SUCCESS,
                                          state);
          } else {
              state =
                  updateBatchCheckpoint(MoveDBState.BatchCheckpoint.DBNODE_UPDATE_EXADATA_SUCCESS,
                                        state);
          }
        }
        } catch (StoreException | UtilException | FileAndDirectoryException |
                 SoftwareModuleException | NotExistsException |
                 ClusterException | CmdToolUtilException |
                 ConfigurationException e) {
          Trace.out("%s during patch manager execution: %s",
                          new Object[] { e.getClass().getSimpleName(), e.getMessage() });
          throw new OperationException(e);
        }finally{        
          try {
            // The snapshot is deleted whether or not the patch manager succeeded. snapName is set
            // only on the snapshot branch at 1742.
            if(imgInfo !=null && snapName !=null){
              AsmClusterFileSystem acfs = findACFS(imgInfo.getHomePath());
            Trace.out("deleting snapshot " + snapName);
            m_serverCommon.deleteSnapShot(acfs, snapName);
            Trace.out("PLSNR: Snapshot deleted.");
          }

          } catch (NotExistsException e) {
            Trace.out("attempt to delete snapshot failed with  : %s: %s",
                            new Object[] { e.getClass().getSimpleName(), e.getMessage() });
        }
      }
        
        try {
          if (!allRacDBs.isEmpty()) { // dual instance    
            state =
                startDBInstances(currBatch, allRacDBs, isSrcWCLPM, uInfo, state);
          } else
            state =
                startDBInstances(currBatch, racDBs, isSrcWCLPM, uInfo, state); // single instance
        } catch (CompositeOperationException dberr) {
          for (final Object id : dberr.getOperationIdentifier()) {
            try {
              final String failedDB = (String)id;
              final Exception dbErr = dberr.getException(failedDB);
              Trace.out("START INST: DB %s failed due to : %s",
                        new Object[] { failedDB, dbErr.getMessage() });
              dbErrMap.put(failedDB, dberr.getException(failedDB));
            } catch (NoSuchIdentifierException e) {
            }
          }
        }
        generateStatusFileForMoveDB(dbErrMap,
                                    MoveDBState.BatchCheckpoint.START_DB_SUCCESS.toString());

        try {
          state = keepPlacement(currBatch, uInfo, state);
        } catch (CompositeOperationException svcerr) {
          // track the db in the basket so that failures are processed
          for (final Object id : svcerr.getOperationIdentifier()) {
            try {
              final String failedDB = (String)id;
              final Exception dbErr = svcerr.getException(failedDB);
              Trace.out("KEEP PLACEMENT: DB %s failed due to : %s",
                        new Object[] { failedDB, dbErr.getMessage() });
              dbErrMap.put(failedDB, svcerr.getException(failedDB));
            } catch (NoSuchIdentifierException e) {
            }
          }
        }
        generateStatusFileForMoveDB(dbErrMap,
                                    MoveDBState.BatchCheckpoint.KEEPPLACEMENT_SUCCESS.toString());
        try {
          state = startServices(currBatch, racDBs, uInfo, state);
        } catch (CompositeOperationException svcerr) {
          // track the db in the basket so that failures are processed
          for (final Object id : svcerr.getOperationIdentifier()) {
            try {
              final String failedDB = (String)id;
              final Exception dbErr = svcerr.getException(failedDB);
              Trace.out("START SERVICE: DB %s failed due to : %s",
                        new Object[] { failedDB, dbErr.getMessage() });
              dbErrMap.put(failedDB, svcerr.getException(failedDB));
            } catch (NoSuchIdentifierException e) {
            }
          }
        }
        generateStatusFileForMoveDB(dbErrMap,
                                    MoveDBState.BatchCheckpoint.START_SERVICE_SUCCESS.toString());

        try {
          // A non-rolling DB move skips this DBMP update.
          if (!state.isNonrolling() || m_isGIMove) {
            this.updateBatchOfDBMPMoveDB(currBatch, uInfo, false, false);
          }
        } catch (OperationException e) {
          m_DBMPExceptions.add(e);
        }
        List<String> dbs2Patch = new ArrayList<String>();
        try {
          boolean isContinue = getArgValue(GridHomeOption.CONTINUE.toString()) != null;
          boolean isRevertMove =
            (getArgValue(GridHomeOption.REVERT.toString()) != null) ||
            (isContinue && state.isRevert());
          // A revert with no saved initial DB state has nothing to re-apply, so datapatch is
          // turned off.
          if (state.getInitalDBState().keySet().isEmpty() && isRevertMove) {
            Trace.out("sqlpatch does not apply because state.getDBNames is empty.");
            setArgument(GridHomeOption.NODATAPATCH.toString(), "TRUE");
          }

          final Pair<MoveDBStateInfo, List<String>> vpair =
            applySqlpatch(currBatch, uInfo, state);
          state = vpair.getKey();
          dbs2Patch = vpair.getValue();
        } catch (CompositeOperationException patcherr) {
          // track the db in the basket so that failures are processed
          for (final Object id : patcherr.getOperationIdentifier()) {
            try {
              final String failedDB = (String)id;
              final Exception dbErr = patcherr.getException(failedDB);
              Trace.out("SQLPATCH: DB %s failed due to : %s",
                        new Object[] { failedDB, dbErr.getMessage() });
              dbErrMap.put(failedDB, patcherr.getException(failedDB));
            } catch (NoSuchIdentifierException e) {
            }
          }
        }
        generateStatusFileForMoveDB(dbErrMap,
                                    MoveDBState.BatchCheckpoint.DB_APPLY_SQLPATCH_SUCCESS.toString());

        try {
          this.updateBatchOfDBMPMoveDB(currBatch, uInfo, true, false);
        } catch (OperationException e) {
          m_DBMPExceptions.add(e);
        }

        // With -enablertsp, RRP failures are only printed as warnings and never fail the batch.
        if (getArgValue(GridHomeOption.ENABLE_RTSP.toString()) != null) {
          try {
            if (!isUpdateExadataOnly) {
              Trace.out("calling rrpPatchRollback as enablertsp is set");
              state = rrpPatchRollback(currBatch, state, uInfo);
            }
          } catch (CompositeOperationException rrpErr) {
            // report the failures as warnings
            for (final Object id : rrpErr.getOperationIdentifier()) {
              try {
                final String failedDB = (String)id;
                final Exception dbErr = rrpErr.getException(failedDB);
                Trace.out("RRP PATCH: DB %s failed due to : %s",
                          new Object[] { failedDB, dbErr.getMessage() });
                // This local bundle hides the m_msgBndl field for this warning only.
                MessageBundle m_msgBndl =
                  MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt);

                writeMessage(m_msgBndl.getMessage(PrGtMsgID.WARNING_ACTION_FAILURE,
                                                  true));
                writeMessage(dbErr.getMessage());
              } catch (NoSuchIdentifierException e) {
              }
            }
          }
        }

        try {
          state = executeDBPostUserAction(currBatch, dbs2Patch, state);
        } catch (CompositeOperationException postuaerr) {
          // track the db in the basket so that failures are processed
          for (final Object id : postuaerr.getOperationIdentifier()) {
            try {
              final String failedDB = (String)id;
              final Exception dbErr = postuaerr.getException(failedDB);
              Trace.out("DB POST UA: DB %s failed due to : %s",
                        new Object[] { failedDB, dbErr.getMessage() });
              dbErrMap.put(failedDB, postuaerr.getException(failedDB));
            } catch (NoSuchIdentifierException e) {
            }
          }
        }
        generateStatusFileForMoveDB(dbErrMap,
                                    MoveDBState.BatchCheckpoint.DB_POSTUA_SUCCESS.toString());
        // check if db move for current batch has been completed
        try {
          // Inventory update runs only at DB_POSTUA_SUCCESS and outside update-only mode. The
          // source home's CRS flag is cleared before the patched home's flag is set, for the batch
          // nodes only.
          if (state.getBatchCkpt() ==
              MoveDBState.BatchCheckpoint.DB_POSTUA_SUCCESS && (!isUpdateExadataOnly)) {
            // perform inventory update after move database operation on current
            // batch 
            if (m_isGIMove) {                

              try {
                if (uInfo != null && uInfo.getPluginName() != null &&
                    uInfo.getPluginName().equals("rhpcauth")) {
                  Trace.out("Re-initialising uInfo object for rhpcauth");
                  uInfo = getRemoteUserInfo();
                }
                OracleGIHomeImpl gihomeImpl =
                  new OracleGIHomeImpl(m_plsnr);
                // Update CRS flag to false in inventory.xml
                Trace.out("updating CRS flag in inventory for source home %s ...",
                          srcHome);
                gihomeImpl.updateInvCRS(srcHome, destOwner,
                                        currBatch.toArray(new String[0]),
                                        true, false, uInfo, "false");
                Trace.out("updating CRS flag in inventory for patched home %s ",
                                destHome);
                gihomeImpl.updateInvCRS(destHome, destOwner,
                                        currBatch.toArray(new String[0]),
                                        true, false, uInfo, "true");

              } catch (SoftwareHomeException updateInvErr) {
                Trace.out("inventory update for GI homes failed due to %s : %s",
                                new Object[] { updateInvErr.getClass().getName(),
                                               updateInvErr.getMessage() });
                throw new OperationException(updateInvErr);
              }

            }
            state =
                updateBatchCheckpoint(MoveDBState.BatchCheckpoint.INVENTORY_UPDATE_SUCCESS,
                                      state);
            isInterrupted();
          }
        } catch (OperationException e) {
          generateStatusFileForMoveGI(MoveDBState.BatchCheckpoint.INVENTORY_UPDATE_SUCCESS.toString(),
                                      String.join(",", currBatch),
                                      e.getMessage());

          throw new OperationException(e);
        }
        generateStatusFileForMoveGI(MoveDBState.BatchCheckpoint.INVENTORY_UPDATE_SUCCESS.toString(),
                                    null, null);

        try {
          if (state.getBatchCkpt() ==
              MoveDBState.BatchCheckpoint.INVENTORY_UPDATE_SUCCESS) {
            // Working copy metadata is switched only after the last batch of a forward GI move
            // without out-of-box patching. The cluster details gathered here go into
            // updateWCInfoAfterMoveGI.
            if (m_isGIMove && !state.isRevert() && isLastBatch(state) &&
                !isOutOfBoxPatching) {
              try {
                Trace.out("updating software-only flag for source and dest working copies ...");
                // 1. Update to wc itself
                setArgument(GridHomeOption.NEWWORKINGCOPY.toString(), m_pwcName);
                setArgument(GridHomeOption.WORKINGCOPY.toString(), m_pwcName);
                if (isManaged) {
                  setArgument(GridHomeOption.OLDWORKINGCOPY.toString(), swcName);
                }
                if (isLocal) {
                  Trace.out("retrieving active cluster nodes ...");
                  String hostNames =
                    Utils.strListToList2(Arrays.asList(new ClusterUtil().getActiveNodes()));
                  Trace.out("setting internal param CLUSTER_NODES to " +
                                  hostNames);
                  setParameter(InternalParameter.CLUSTER_NODES.toString(), hostNames);

                  Trace.out("retrieving cluster type ...");
                  String clusterType =
                    getClusterType(null, srcver, destHome).toString();
                  Trace.out("cluster type is : %s", clusterType);
                  setParameter(InternalParameter.CLUSTER_TYPE.toString(), clusterType);

                  Trace.out("retrieving cluster mode ...");
                  String clusterMode =
                    getClusterMode(null, srcver, destHome).toString();
                  Trace.out("cluster mode is : %s", clusterMode);
                  setParameter(InternalParameter.CLUSTER_MODE.toString(), clusterMode);

                  Trace.out("retrieving cluster class ...");
                  String clusterClass =
                    getClusterClassification(null, srcver,
                                             destHome).toString();
                  Trace.out("cluster class is : %s", clusterClass);
                  setParameter(InternalParameter.CLUSTER_CLASS.toString(), clusterClass);

                } else {
                  Trace.out("retrieving active cluster nodes of remote cluster ...");
                  RemoteFactory remoteFactory = RemoteFactory.getInstance();
                  String hostNames = null;
                  if (!isOracleRestart) {
                    hostNames =
                        remoteFactory.getRemoteClusterNodes(destHome,
                                                            currBatch.get(0),
                                                            uInfo);
                    if(currBatch.get(0) !=null && hostNames !=null) {
                    // The domain suffix of the first batch node is applied to the remote node
                    // list. For example, "n1.dom" gives ".dom", and a name without a dot gives "".
                    String domainName = currBatch.get(0).indexOf('.') != -1 ? currBatch.get(0).substring(currBatch.get(0).indexOf('.'),currBatch.get(0).length()):"";
                    Trace.out("Domain name : %s",domainName);
                    hostNames = Utils.strListToList2(domainUpdate(Utils.convertStringToList(hostNames),
                                                                        domainName));
                    Trace.out("hosts after modify domain: " + hostNames);
                    }
                  } else {
                    hostNames = currBatch.get(0);
                  }
                  Trace.out("setting internal param CLUSTER_NODES to :  " +
                                  hostNames);
                  setParameter(InternalParameter.CLUSTER_NODES.toString(), hostNames);
                  // 12.2 and later gather type, mode and class. 12.1 gathers only the mode.
                  // Pre-12c and Oracle Restart gather none of them.
                  if (!Version.isPre122(srcver) && !isOracleRestart) {

                    setArgument(GridHomeOption.TARGETNODE.toString(), currBatch.get(0));

                    Trace.out("retrieving cluster type of remote cluster ...");
                    String clusterType =
                      getClusterType(currBatch.get(0), srcver,
                                     destHome).toString();
                    Trace.out("cluster type is : %s", clusterType);
                    setParameter(InternalParameter.CLUSTER_TYPE.toString(), clusterType);

                    Trace.out("retrieving cluster mode of remote cluster ...");
                    String clusterMode =
                      getClusterMode(currBatch.get(0), srcver,
                                     destHome).toString();
                    Trace.out("cluster mode is : %s", clusterMode);
                    setParameter(InternalParameter.CLUSTER_MODE.toString(), clusterMode);

                    Trace.out("retrieving cluster class of remote cluster ...");
                    String clusterClass =
                      getClusterClassification(currBatch.get(0), srcver,
                                               destHome).toString();
                    Trace.out("cluster class is : %s", clusterClass);
                    setParameter(InternalParameter.CLUSTER_CLASS.toString(), clusterClass);
                  } else if (!Version.isPre12c(srcver) && !isOracleRestart) {

                    Trace.out("retrieving cluster mode of 12.1 cluster ...");
                    String clusterMode =
                      getClusterMode(currBatch.get(0), srcver,
                                     destHome).toString();
                    Trace.out("cluster mode is %s", clusterMode);
                    setParameter(InternalParameter.CLUSTER_MODE.toString(), clusterMode);
                  }
                }
                updateWCInfoAfterMoveGI(srcver, isGHS());
                Trace.out("updated working copy metadata after GI patching");
              } catch (InvalidArgsException | CompositeOperationException |
                        ExecException | ClusterUtilException e) {
                Trace.out("attempt to update dest WC's metadata failed due to %s : %s",
                                new Object[] { e.getClass().getName(), e.getMessage() });
                throw new OperationException(e);
              }

            } else if (!m_isGIMove && isSrcWCLPM && !state.isRevert() &&
                       isLastBatch(state)) {
              // An LPM database move updates its working copies after the last batch.
              updateLPMDBWCAfterDBMOVE();
            }
            // Update this checkpoint for GI and DB moves alike
            state =
                updateBatchCheckpoint(MoveDBState.BatchCheckpoint.TOGGLE_GISWONLY_FLAG_SUCCESS,
                                      state);
            isInterrupted();
          }
        } catch (OperationException e) {
          generateStatusFileForMoveGI(MoveDBState.BatchCheckpoint.TOGGLE_GISWONLY_FLAG_SUCCESS.toString(),
                                      String.join(",", currBatch),
                                      e.getMessage());

          throw new OperationException(e);
        }
        generateStatusFileForMoveGI(MoveDBState.BatchCheckpoint.TOGGLE_GISWONLY_FLAG_SUCCESS.toString(),
                                    null, null);

        try {
          if (state.getBatchCkpt() ==
              MoveDBState.BatchCheckpoint.TOGGLE_GISWONLY_FLAG_SUCCESS) {

            // perform post-user action  after we toggle the version
            try {
              if (m_isGIMove && !state.isRevert() && !isPartialDBRevert &&
                  (isOutOfBoxPatching || (m_pwcInfo !=
                                          null && !m_pwcInfo.getAllUserActionList(UserActionOperationType.MOVE_GIHOME).isEmpty()))) {
                // The useraction handler is created and its files are copied to the batch nodes on
                // demand. It is cleaned up and cleared after execute, so each batch copies them
                // again.
                if (m_giuaOp == null && (!isOutOfBoxPatching)) {
                  createGIUserActionHandler();

                  Trace.out("Copying useraction files to %s ...",
                                  currBatch.toString());
                  m_giuaOp.setNodeList(Utils.strListToList2(currBatch));
                  m_giuaOp.copyUserActionFiles(m_pwcInfo,
                                               UserActionOperationType.MOVE_GIHOME);
                  setParameter(InternalParameter.UA_BASEDIR.toString(),
                               m_giuaOp.getUADirPath());
                  setParameter(InternalParameter.ROOTUA_BASEDIR.toString(),
                               m_giuaOp.getROOTUADirPath());
                  Trace.out("Done copying useraction files to all nodes");
                }
                Trace.out("executing GI post-useractions, if any ...");
                if (!isOutOfBoxPatching) {
                  Boolean isFirstNode = state.isFirstBatch();
                  Boolean isLastNode = isLastBatch(state);
                  m_giuaOp.execute(m_pwcInfo,
                                               UserActionOperationType.MOVE_GIHOME,
                                               false,
                                               Utils.strListToList2(currBatch),
                                               isFirstNode, isLastNode);
                  m_giuaOp.cleanup();
                  m_giuaOp = null;
                } else {
                  executePrePostMoveGIOOBUseraction(false, state);
                }
                Trace.out("finished executing GI post-useractions, if any");
              }
            } catch (OperationException giuaexcp) {
              Trace.out("GI post-useraction failed with : %s",
                              giuaexcp.getMessage());
              throw giuaexcp;
            }
            state =
                updateBatchCheckpoint(MoveDBState.BatchCheckpoint.GI_POSTUA_SUCCESS,
                                      state);
          }
        } catch (OperationException e) {
          generateStatusFileForMoveGI(MoveDBState.BatchCheckpoint.GI_POSTUA_SUCCESS.toString(),
                                      String.join(",", currBatch),
                                      e.getMessage());
          throw new OperationException(e);
        }
        generateStatusFileForMoveGI(MoveDBState.BatchCheckpoint.GI_POSTUA_SUCCESS.toString(),
                                    null, null);
        try {
          if (RHPDeployOptions.getInstance().isNoGI()) {
            executeMcpostpatchMoveDB(currBatch, uInfo, true);
          }
        } catch (CompositeOperationException mcperr) {
          // track the db in the basket so that failures are processed
          for (final Object id : mcperr.getOperationIdentifier()) {
            try {
              final String failedDB = (String)id;
              final Exception dbErr = mcperr.getException(failedDB);
              Trace.out("MCPOSTPATCH : DB %s failed due to : %s",
                        new Object[] { failedDB, dbErr.getMessage() });
              dbErrMap.put(failedDB, mcperr.getException(failedDB));
            } catch (NoSuchIdentifierException e) {
            }
          }
        } catch (SoftwareModuleException e) {
          Trace.out("attempt to retrieve GI mode failed with SoftwareModuleException : %s",
                          new Object[] { e });
          throw new OperationException(e);
        }
        isInterrupted();
        generateStatusFileForMoveDB(dbErrMap,
                                    MoveDBState.BatchCheckpoint.DB_MCPP_SCRIPT_SUCCESS.toString());
        // fail the batch if any database failed
        if (!dbErrMap.isEmpty()) {
          // Any DB failure collected since 1227 fails the batch. Errors while recording the
          // failure in DBMP are ignored so that the DB errors are what get reported.
          Trace.out("Batch failed for at least one DB");
          final CompositeOperationException compErr = new CompositeOperationException(dbErrMap);

          try {
            final List<String> failedDbs = new ArrayList(dbErrMap.keySet());
            Trace.out("Failed databases: " + failedDbs);
            updateFailureOfDBMPMoveDB(currBatch, uInfo, failedDbs);
          } catch (OperationException e) {
          }
          throw new OperationException(compErr.getMessage());
        }

        createSummary();
        Trace.out("Current batch checkpoint : %s",
                        state.getBatchCkpt().toString());

        boolean isFirstBatch = isFirstBatch(state);
        Trace.out(" isFirstBatch : "+isFirstBatch);
        Trace.out(" currBatch : "+currBatch);
        Trace.out(" m_isGIMove : "+m_isGIMove);
        // After the first batch of a forward GI move, the container is moved to the first batch
        // node when it runs elsewhere. Exadata component updates skip this.
        if (m_isGIMove && uInfo == null && !state.isRevert() &&
            m_containerType != GHOperationCommonImpl.ContainerType.NONE && isFirstBatch &&
            (currBatch != null) && !isCells && !isIBSwitch && !isROCESwitch &&
            !isDom0Update) {
          String host = isGHS() ? getGHSHostName() : getGHCHostName();
          Trace.out("RHP resource is running on node %s", host);
          String firstNodeInBatch = currBatch.get(0);

          if (!host.equals(firstNodeInBatch)) {
            Trace.out(" relocate container node to first node in batch : " +
                      firstNodeInBatch);
            try {
              Trace.out("set RHP host relocate to true");

              if (isGHS()) {
                m_ghs.setRHPSRelocate();
              } else {
                m_ghc.setRHPCRelocate();
              }
            } catch (GridHomeServerException | GridHomeClientException e) {
            Trace.out(" exception occured : " + e.getMessage());
              new OperationException(e);
          }
            relocateContainerNode(currBatch.get(0));
          }
        }
        // The rhpcauth variant moves the RHPC container to the first batch node when its recorded
        // host differs.
        if (m_isGIMove && isExaSoftImage && isFirstBatch &&
            currBatch != null && uInfo != null &&
            uInfo.getPluginName() != null &&
            uInfo.getPluginName().equals("rhpcauth")) {
          String firstNodeInBatch = currBatch.get(0);
          String host = null;
          try {
            SiteFactory sFact = SiteFactory.getInstance(m_repository);
            Site site = sFact.fetchSite(targetSite);
            host = site.getHostName().split("\\.")[0];
            Trace.out("RHPC %s is running on node %s",
                      new Object[] { targetSite, rhpHost });
          } catch (EntityNotExistsException | SiteException | RepositoryException se) {
            Trace.out("attempt to retrieve RHPC %s host failed with exception %s : %s",
                            new Object[] { targetSite, se.getClass().getName(), se });
          }
          if (host != null && !host.equals(firstNodeInBatch)) {
            Trace.out("relocate container node to first node in batch : " +
                      firstNodeInBatch);
            relocateContainerRHPCAuth(firstNodeInBatch, currBatch, targetSite,
                                      host);
          }
        }
      }

      try {
        state = getMoveDBStateInfo();
      } catch (EntityNotExistsException e) {
        // move op has just completed
        if (isGHS() && !clusterName.equalsIgnoreCase(targetSite)) {
          // A server patching a remote site finds the state deleted once the RHPC has finished the
          // move, so this counts as complete.
          return true;
        }
        Trace.out("attempt to continue batch move failed due to EntityNotExistsException-2 : %s",
                        new Object[] { e });
        throw new OperationException(e);
      }

      // The batch is marked successful only at these checkpoints. A revert still at START or
      // GI_PREUA_SUCCESS, which is the precheck-failure case, also counts as done for this batch.
      if (!isJMX &&
          !isPartialDBRevert &&
          (state.getBatchCkpt() ==
           MoveDBState.BatchCheckpoint.GI_POSTUA_SUCCESS ||
           state.getBatchCkpt() ==
           MoveDBState.BatchCheckpoint.DB_MCPP_SCRIPT_SUCCESS ||
           (state.getBatchCkpt() == MoveDBState.BatchCheckpoint.DB_POSTUA_SUCCESS && isUpdateExadataOnly) ||
           // precheck failures case
           (state.isRevert() && (state.getBatchCkpt() ==
                                 MoveDBState.BatchCheckpoint.START ||
                                 state.getBatchCkpt() ==
                                 MoveDBState.BatchCheckpoint.GI_PREUA_SUCCESS)))) {
        boolean updateBatch = true;
        // Do not rely on Move DB state to determine batch progress
        if (m_isReducedDbMoveOp) {
          updateBatch = false;
          Trace.out("batch checkpoint update skipped");
        }
        if (updateBatch) {
          // mark the current batch as successful
          setParameter(InternalParameter.IS_BATCH_SUCCESS.toString(), "TRUE");
          // IS_BATCH_SUCCESS is set only for this one modifyMoveDBState call and then reset to
          // FALSE. This keeps a later modifyMoveDBState call from advancing the batch again.
          Trace.out("modifying movedbstate - set is batch success to true");
          modifyMoveDBState();
          setParameter(InternalParameter.IS_BATCH_SUCCESS.toString(), "FALSE");
          Trace.out("Current batch completed successfully");
        }
      }
    }
    
    // reload the move state
    try {
      state = getMoveDBStateInfo();
    } catch (EntityNotExistsException e) {
      // move op has just completed
      if (isGHS() && !clusterName.equalsIgnoreCase(targetSite)) {
        return true;
      }
      Trace.out("attempt to continue batch move failed due to EntityNotExistsException-2 : %s",
                      new Object[] { e });
      throw new OperationException(e);
    }
    // Only the exact value "YES", ignoring case, suppresses the continue hint.
    final boolean isNoParallel = "YES".equalsIgnoreCase(getArgValue(GridHomeOption.NOPARALLEL.toString()));
    boolean isAbort = getArgValue(GridHomeOption.ABORT.toString()) != null;
    if (m_isGIMove && m_pwcInfo != null && !isAbort && !state.isRevert() && !isUpdateExadataOnly) {
      Trace.out("Performing post patching CVU checks...");
      String owner = splitClientID(m_pwcInfo.getUserName())[0];
      Trace.out("Nodes in Current Batch:" + state.getNodesInBatch());
      Trace.out("Completed Nodes:" + state.getCompletedNodes());
      String clusterNodes = Utils.strListToList2(state.getCompletedNodes());
      // CVU runs on the completed nodes, with phase POST once the move is done and POST-BATCH
      // otherwise.
      String phase = state.isMoveComplete() ? "POST" : "POST-BATCH";
      Trace.out("Move completed:" + state.isMoveComplete() + " phase:" + phase);
      performPatchingCVUChecks(m_pwcInfo.getHomePath(), m_pwcInfo.getVersion(), 
              owner, null, clusterNodes, uInfo,state.getTargetSite(), phase,state.isNonrolling());
      Trace.out("Completed post patching CVU checks...");
    }
    
    boolean isMoveComplete = isMoveComplete(state);

    if (isMoveComplete) {
      // move op has just completed
      Trace.out("All batches have been completed or skipped");
      createSummary();
      // if this is the local RHPS, store the pref file contents in the boot area if necessary
      if (m_isGIMove) {
        String clustername =
          getParamValue(InternalParameter.CLUSTERNAME.toString());
        String targetsite = state.getTargetSite();
        final boolean isRHPSSelfPatching =
          (isGHS() && clustername != null && clustername.equalsIgnoreCase(targetsite));

        // Only a server patching its own cluster stores the pref file in the boot area.
        if (isRHPSSelfPatching) {
          updateRHPBootArea();
        }
      }
      if (!m_isGIMove && m_pwcInfo != null && !isAbort && !state.isRevert() && !state.isPartialDBRevert()) {
        String dbOwner = splitClientID(m_pwcInfo.getUserName())[0];
        Trace.out("Nodes in Current Batch:" + getCurrBatch(state));
        Trace.out("Completed Nodes:" + getCompletedNodes(state));
        performDBPatchingCVUChecks(m_pwcInfo.getHomePath(), m_pwcInfo.getSiteVersion().toString(), 
                           dbOwner, targetNode, getCompletedNodes(state),
                           Utils.strListToList2(getDBsToMove(state)), uInfo,
                           state.getTargetSite(), "POST",state.isNonrolling(),m_pwcInfo.getVersion());
      }
      srcHome = state.getSourceOracleHome();
      // The checkpoint file name is the source working copy name, or else the source home's
      // hashCode, joined by UNDERSCORE to the patched working copy name. A negative hash keeps its
      // minus sign.
      String ckptFileName =
          ((swcName != null ? swcName : srcHome.hashCode()) + UNDERSCORE +
           m_pwcName).toString();
      //if reduced db set, check if move complete for the state
      boolean shouldEndMove = true;
      // A reduced DB move ends the move only when every DB in the state has finished. A move state
      // that has already vanished is tolerated for that case only.
      if (m_isReducedDbMoveOp && !isMoveCompleteForState(state)) {
        Trace.out("State contains DBs for which move is not complete, state:" + state);
        shouldEndMove = false;
      }

      if (shouldEndMove) {
      try {       
           Trace.out("Deleting MoveDBStates from backend repository ...");
           endMove();
           Trace.out("Deleted MoveDBStates from backend repository");
      } catch (OperationException ex) {
          // for a reduced db move, a missing move state entity is ignored
          if (!m_isReducedDbMoveOp) {
              throw ex;
          }
          if (!(ex.getCause() instanceof EntityNotExistsException)) {
              throw ex;
          }
          Trace.out("reduced db move, ignoring EntityNotExistsException");
      }
      }
      if (m_isGIMove) {
        try {
          // The in-progress attribute is cleared only when no other party owns it: a client with a
          // container, or a server outside no-GI mode.
          if (!m_noContainer && isGHC() && isRHPCPatchinProgress()) {
            Trace.out("Setting GIPatchinProgress attribute for RHPC to false ...");
            m_ghc.setGIPatchinProgress(false);
            Trace.out("Set GIPatchinProgress to false");
          } else if (isGHS() && !m_isNOGIModeEnabled &&
                     isRHPSPatchinProgress()) {
            Trace.out("Setting GIPatchinProgress for RHPS to false ...");
            m_ghs.setGIPatchinProgress(false);
            Trace.out("Set GIPatchinProgress to false");
          }

          Trace.out("deleting the checkpoint file %s...", ckptFileName);
          deleteGHCkptFile(ckptFileName);
          if (!isGHS() && !isUpdateExadataOnly &&
              m_containerType != GHOperationCommonImpl.ContainerType.NONE) {
            writeMessage(this.m_msgBndl.getMessage("1469", false,
                                                   new Object[] { m_pwcSite }));
          }
        } catch (GridHomeClientException | GridHomeServerException e) {
          Trace.out("attempt to update GIPatchinProgress attribute failed with exception %s : %s",
                          new Object[] { e.getClass().getName(), e });
          throw new OperationException(e);
        }
      }
      // The closing message depends on client or remote versus local server, GI versus DB move,
      // container mode, and apply or rollback patch.
      if (isGHC() ||
          (isGHS() && !clusterName.equalsIgnoreCase(targetSite))) {
        if(isUpdateExadataOnly){
          writeMessage(MessageBundle.getMessage(PrGpMsgID.END_CLIENT_ACTION_UPDATE_EXADATA,
                                                false,
                                                new Object[] { targetSite }));
        }
        else if (m_isGIMove) {
          writeMessage(this.m_msgBndl.getMessage("1606", false,
                                                 new Object[] { targetSite }));
        } else if (uInfo == null) {
          if (m_isApplyPatch) {
            writeMessage(MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGh).getMessage(PrGhMsgID.END_CLIENT_ACTION_APPLY_PATCH,
                                                                                                        false));
          } else if (m_isRollbackPatch) {
            writeMessage(MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGh).getMessage(PrGhMsgID.END_CLIENT_ACTION_ROLLBACK_PATCH,
                                                                                                        false));
          } else {
            writeMessage(this.m_msgBndl.getMessage("1194", false));
          }
        }
      } else {
        if (isUpdateExadataOnly) {
          writeMessage((new MessageBundle(MessageBundleList.FacilityList.PrGp)).getMessage(PrGpMsgID.END_SERVER_ACTION_UPDATE_EXADATA,
                                                                                           false));
        }
        else if(m_isGIMove ||uInfo == null){ 
          if(m_isGIMove && m_containerType != GHOperationCommonImpl.ContainerType.NONE){
            writeMessage(this.m_msgBndl.getMessage("1607", false));
            }
          else if(m_isGIMove && m_containerType == GHOperationCommonImpl.ContainerType.NONE){
            writeMessage(MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.END_LOCALMODE_ACTION_MOVE_GIHOME,
                                                                                                        false));
            }
          else if(!m_isGIMove && m_containerType == GHOperationCommonImpl.ContainerType.NONE){
            writeMessage(MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.END_LOCALMODE_ACTION_MOVE_DB,
                                                                                                        false));
            }
          else if (!m_isGIMove && m_containerType != GHOperationCommonImpl.ContainerType.NONE) {
            if (m_isApplyPatch) {
              writeMessage(MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGh).getMessage(PrGhMsgID.END_SERVER_ACTION_APPLY_PATCH,
                                                                                                          false));
            } else if (m_isRollbackPatch) {
              writeMessage(MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGh).getMessage(PrGhMsgID.END_SERVER_ACTION_ROLLBACK_PATCH,
                                                                                                          false));
            } else {
              writeMessage(this.m_msgBndl.getMessage("1200", false));
            }
          }
        }
          
      }
      // delete the checkpoint file for a DB move done without JMX or root credentials
      if (!m_isGIMove && !isJMX && uInfo == null) {
        // For a DB move done without JMX or root credentials, the checkpoint file is deleted here.
        // The GI case deletes it at 2612.
        Trace.out("deleting the checkpoint file %s...", ckptFileName);
        deleteGHCkptFile(ckptFileName);
      }
    } else if (!isJMX && !isNoParallel && !state.isSmartmove() &&
               !state.isRevert() && !state.isPartialDBRevert()) {
      // The hint lists the options the user must pass again. For example, ISO repository "r1" and
      // source node "n1" give " -iso_repo r1 -fromnode n1".
      Trace.out("Need to run '-continue' again");
      String printMsg = "";
      if (m_isGIMove) {
        String patchMgr =
          getArgValue(GridHomeOption.PATCH_MGR_LOC.toString());
        String patchMgrArg =
          getArgValue(GridHomeOption.PATCH_MGR_ARGS.toString());
        boolean isBackup = getArgValue(GridHomeOption.BACKUP.toString()) != null;
        String fromNodeArg = getArgValue(GridHomeOption.FROMNODE.toString());
        StringBuffer msg1 = new StringBuffer();
        if (iso_repo != null) {
          msg1.append(" -iso_repo " + iso_repo);
        }
        if (patchMgr != null) {
          msg1.append(" -patchmgrloc " + patchMgr);
        }
        if (patchMgrArg != null) {
          msg1.append(" -patchmgrargs \"" + patchMgrArg + "\"");
        }
        if (getArgValue(GridHomeOption.EXADATA_SERVER.toString()) != null) {
          msg1.append(" -server ");
        }
        if (fromNodeArg != null) {
          msg1.append(" -fromnode " + fromNodeArg);
        }
        if(isUpdateExadataOnly){
          String msg = "-dbnodes";
          if(getArgValue(GridHomeOption.CLIENT.toString())!=null){
            msg1.append(" -client " + getArgValue(GridHomeOption.CLIENT.toString()));
          }
          if(isExadataRollBack){
            msg1.append(" -rollback ");
          }
          if(isBackup){
            msg1.append(" -backup ");
          }
          printMsg = MessageBundle.getMessage(PrGpMsgID.UPDATE_EXADATA_CONTINUE,
                                              false,
                                              new Object[] { msg, image, msg1.toString() });
        }
        else if(isExaSoftImage){
          Trace.out("exadata patch continue ...");
          printMsg = MessageBundle.getMessage(PrGpMsgID.MOVE_GI_BATCH_END_SPECIFIC4,
                                              false,
                                              new Object[] { m_pwcName, image, msg1.toString() });
        }
        else if (m_containerType == GHOperationCommonImpl.ContainerType.NONE &&
                 getArgValue(GridHomeOption.NODE.toString()) == null) {
          Trace.out("-continue batch for Local Mode");
          MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt);
          printMsg = MessageBundle.getMessage(PrGtMsgID.MOVE_GI_BATCH_END_SPECIFIC3,
                                              false,
                                              new Object[] { m_pwcInfo.getHomePath() });
        }
        else if(m_noContainer){
          MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt);
          printMsg = MessageBundle.getMessage(PrGtMsgID.MOVE_GI_API_BATCH_END_SPECIFIC,
                                               false,
                                               new Object[]{m_pwcName});
          // Written at once, and also added to the summary at 2798.
          writeMessage(printMsg);
        }
        else {
          printMsg =
              this.m_msgBndl.getMessage(isLocal ? "2476" : "4102", false,
                                        new Object[] { m_pwcName });
        }
      } 
 
      else {
        String dbnameArg = getArgValue(GridHomeOption.DBNAME.toString());
        //if reduced db workflow executed, custom message for DB move continue
        if (m_isReducedDbMoveOp && dbnameArg != null) {
          if (isLocal) {
            MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt);
            printMsg = MessageBundle.getMessage(PrGtMsgID.MOVE_DBS_BATCH_END_SPECIFIC,
                                                false,
                                                new Object[] { m_pwcName, dbnameArg });
          } else {
            MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt);
            printMsg = MessageBundle.getMessage(PrGtMsgID.MOVE_DBS_BATCH_END_SPECIFIC2,
                                                false,
                                                new Object[] { m_pwcName, dbnameArg });
          }
        }
        else if(m_noContainer) {
          MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt);
          printMsg =
                  MessageBundle.getMessage(PrGtMsgID.MOVE_DBS_API_BATCH_END_SPECIFIC, false,
                                           new Object[] { m_pwcName });
        // Written at once, and also added to the summary at 2798.
        writeMessage(printMsg);
        }
        else if(m_containerType == GHOperationCommonImpl.ContainerType.NONE && getArgValue(GridHomeOption.NODE.toString()) == null){
            Trace.out("-continue batch for Local Mode");
            MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt);
            printMsg = MessageBundle.getMessage(PrGtMsgID.MOVE_DBS_BATCH_END_SPECIFIC3,false,
                                                new Object[] { m_pwcInfo.getHomePath()});
        }
        else {
          printMsg = this.m_msgBndl.getMessage(isLocal ? "2477" : "4103",
                                               false,
                                               new Object[] { m_pwcName });
        }
      }
      ArrayList<String> resList = new ArrayList<String>();      
      boolean isSuccess = true;
      GridHomeActionResult result = null;
      // Earlier report outputs are kept ahead of the hint. An unparsable report adds its error
      // text, and success stays true.
      if (m_summaryReport != null && !m_summaryReport.isEmpty()) {
        try {
          result = new GridHomeActionResult(this.m_summaryReport);
          resList.addAll(Arrays.asList(new String[] {result.getAllOutputs()}));
          isSuccess = result.isSuccess();
        } catch (GridHomeActionException ghae) {
          resList.add(ghae.getMessage());
        }
      }
      resList.add(printMsg);
      m_summaryReport =
              isSuccess ? GridHomeActionResult.genSuccessOutput(resList.toArray(new String[0])) : GridHomeActionResult.genExceptionOutput(resList.toArray(new String[0]));

    }
    // false means at least one batch remains for a later continue.
    return isMoveComplete;
  }
}
