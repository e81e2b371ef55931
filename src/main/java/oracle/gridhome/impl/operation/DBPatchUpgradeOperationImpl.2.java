package oracle.gridhome.impl.operation;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;
import oracle.cluster.cmdtools.RHPHELPERUtil;
import oracle.cluster.common.InvalidArgsException;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.database.OracleGroupsEnum;
import oracle.cluster.gridhome.GridHomeClientException;
import oracle.cluster.gridhome.GridHomeFactory;
import oracle.cluster.gridhome.client.GridHomeActionException;
import oracle.cluster.gridhome.client.GridHomeActionResult;
import oracle.cluster.gridhome.client.GridHomeOption;
import oracle.cluster.impl.gridhome.client.InternalParameter;
import oracle.cluster.impl.util.Utils;
import oracle.cluster.remote.ExecException;
import oracle.cluster.remote.RemoteFactory;
import oracle.cluster.remote.RemoteUserInfo;
import oracle.cluster.resources.PrGtMsgID;
import oracle.cluster.util.CompositeOperationException;
import oracle.gridhome.common.GHOperationType;
import oracle.gridhome.impl.swhome.OracleDBHomeImpl;
import oracle.gridhome.impl.swhome.OracleDBHomeUpgradeImpl;
import oracle.gridhome.impl.swhome.OracleProvGroupsImpl;
import oracle.gridhome.repository.ACEException;
import oracle.gridhome.repository.BaseImageType;
import oracle.gridhome.repository.EntityNotExistsException;
import oracle.gridhome.repository.HolderType;
import oracle.gridhome.repository.ImageTypeException;
import oracle.gridhome.repository.RepositoryException;
import oracle.gridhome.repository.Site;
import oracle.gridhome.repository.SiteException;
import oracle.gridhome.repository.SiteFactory;
import oracle.gridhome.repository.SiteType;
import oracle.gridhome.repository.StorageType;
import oracle.gridhome.repository.UserActionOperationType;
import oracle.gridhome.repository.WorkingCopy;
import oracle.gridhome.repository.WorkingCopyException;
import oracle.gridhome.repository.WorkingCopyFactory;
import oracle.gridhome.resources.PrGhMsgID;
import oracle.gridhome.resources.PrGpMsgID;
import oracle.gridhome.swhome.OracleDBHome;
import oracle.gridhome.swhome.OracleProvGroups;
import oracle.gridhome.swhome.PatchHomeException;
import oracle.gridhome.swhome.SoftwareHome;
import oracle.gridhome.swhome.SoftwareHomeException;
import oracle.gridhome.swhome.SoftwareHomeFactory;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.database.ConfigurationException;
import oracle.ops.mgmt.has.ClusterUtilException;
import oracle.ops.mgmt.has.Util;
import oracle.ops.mgmt.has.UtilException;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.nls.MessageBundleList;
import oracle.ops.mgmt.trace.Trace;

/**
 * Runs database move, upgrade, patch apply and patch rollback as a single flow. It resolves the
 * source, creates or validates the destination working copy, validates both sides, and then runs
 * the step locally, on the server or through an RHPC.
 */
class DBPatchUpgradeOperationImpl extends BaseOperationImpl {

  /**
   * The destination working copy for this run, set once it has been resolved and read by later
   * upgrade and user-action steps.
   */
  protected WCInfo m_wcInfo = null;

  /**
   * The checkpoint name for this run, used to resume and, after a successful upgrade, to delete
   * the checkpoint.
   */
  private String m_ckptFileName = null;

  boolean m_isApplyPatch = false;

  boolean m_isRollbackPatch = false;

  boolean m_isDBUpgrade = false;

  boolean m_isGrp = false;

  boolean m_isAutoUpg = false;

  /**
   * Credentials for a remote node, kept when an unmanaged home is reached through a target node.
   */
  RemoteUserInfo m_uInfo = null;

  /**
   * Returns a GridHomeActionResult string. Some failures return an EXCEPTION status, and others
   * throw OperationException with the original cause kept. The argument and parameter maps are
   * changed along the way, so the order of the steps matters.
   */
  private String internalMove(GHOperationType.METHOD action) throws OperationException
  {
    // insert the uid into cancel pending table
    Trace.out("Inserting the UID into the cancel table ...");
    String ghopIntrupt = null;
    String uidstr = getParamValue(InternalParameter.GHOP_UID.toString());
    Trace.out("UID STR is..." + uidstr);
    // GHOP_UID must hold a decimal integer. A null or non-numeric value makes parseInt throw
    // NumberFormatException before any work is done.
    Integer ghuid = Integer.parseInt(uidstr);
    Trace.out("GHUID is...." + ghuid);
    // The UID is registered for cancellation only when running in a container. Without one, the
    // later checkAndInterrupt calls have no cancel entry to match.
    if (!m_noContainer) {
      m_cancelOp.insertIntoCancelTable(ghuid);
    }

    Trace.out("Running %s operation ...", action);
    // RHPU : out-of-box patching - treat destination home as a WC
    if (m_mode == GridHomeFactory.RHPMode.SIDB || getArgValue(GridHomeOption.DESTHOME_PATH.toString()) != null) {
      String dstHome = getArgValue(GridHomeOption.DESTHOME_PATH.toString());
      Trace.out("performing out-of-box patching using dest home : %s", dstHome);
      // use the node as the batch
      String node = getArgValue(GridHomeOption.NODE.toString());
      if (node != null) {
        // A single node becomes one batch of one node. For example, node "n1" becomes "(n1)". NODE
        // is removed even when it was absent, so later steps see only BATCHES.
        String batchStr = "(" + node + ")";
        Trace.out("Batch : %s", batchStr);
        setArgument(GridHomeOption.BATCHES.toString(), batchStr);
      }
      removeArgument(GridHomeOption.NODE.toString());
      // register this home as the wc.
      // The wc name is derived by concatenating destHome.hashCode
      String dstWCName = "DEST_HOME_PATH_WC" + dstHome.hashCode();
      Trace.out("out-of-box patching WC name: %s", dstWCName);
      setArgument(GridHomeOption.NEWWORKINGCOPY.toString(), dstWCName);
    }

    if (action.equals(GHOperationType.METHOD.APPLY_PATCH)) {
      m_isApplyPatch = true;
    }

    if (action.equals(GHOperationType.METHOD.ROLLBACK_PATCH)) {
      m_isRollbackPatch = true;
    }

    // For APPLY_PATCH and ROLLBACK_PATCH, the -workingcopy becomes the
    // -oldworkingcopy and the new working copy name is derived from it
    if (m_isApplyPatch || m_isRollbackPatch) {
      // From this point the source is found through OLDWORKINGCOPY. Code further down reads only
      // NEWWORKINGCOPY and OLDWORKINGCOPY, so the WORKINGCOPY argument must not remain set.
      String wcName = getArgValue(GridHomeOption.WORKINGCOPY.toString());
      removeArgument(GridHomeOption.WORKINGCOPY.toString());
      setArgument(GridHomeOption.OLDWORKINGCOPY.toString(), wcName);
      // RHPU : out-of-box patching - look above for existing explanation
      String dstWCName = "DEST_HOME_PATH_WC" + wcName.hashCode();
      setArgument(GridHomeOption.NEWWORKINGCOPY.toString(), dstWCName);
    }

    String srcHome = null, srcHomeUsr = null, dstHome = null, retVal = null, srcVer = "", dstVer = "", srcUser = null, dstUser = null, dstsiteName = null, wcbase = null,
        dbNames = null, ownerMailId = null, creatorMailId = null;
    String[] emailIds = null;
    Map<String, String> retArgs = null;
    EnumMap<OracleGroupsEnum, String> srcGroups = null;
    String srcsiteName = null, srcImgtype = null, srcBaseImgtype = BaseImageType.ORACLEDBSOFTWARE.toString(), srcImgName = null, srcBugNums = null;
    Version siteVersion = null;
    String dstImgtype = null, dstBaseImgtype = null, dstBugNums = null;
    EnumMap<OracleGroupsEnum, String> dstGroups = null;
    String srcStTypeStr = null, dstStTypeStr = null;
    StorageType srcStType = StorageType.LOCAL, dstStType = null;
    boolean isSrcLocalACFS = false, isDbExistonWC = false, isSrcShared = true, isDstShared = true, isManagedHome = false;
    String srcAUPath = null;
    boolean isDualInstancePatching = false;
    boolean ignoregroupcheck = false;
    String dstHomeOwner = null;

    if( action.equals(GHOperationType.METHOD.UPGRADE_DATABASE) ) {
      // Set upgrade database flag
      m_isDBUpgrade = true;

      // Assign value of destworkingcopy to newworkingcopy
      setArgument(GridHomeOption.NEWWORKINGCOPY.toString(), getArgValue(GridHomeOption.DESTWORKINGCOPY.toString()));

      // Use AUTOUPGRADE unless another upgrade method is specified
      String upgrMethodArg = getArgValue(GridHomeOption.UPGRADE_METHOD.toString());
      // Autoupgrade is the default. It is off only when a method other than AUTOUPG is named and
      // -autoupgrade is absent. For example, "-upgrademethod DBUA" alone gives false, and
      // "autoupg" in any case gives true.
      m_isAutoUpg = (upgrMethodArg == null || "AUTOUPG".equalsIgnoreCase(upgrMethodArg)
                     || getArgValue(GridHomeOption.AUTOUPGRADE.toString()) != null);

      // Check if groups file needs to be created for autoupgrades
      String grpArg = getArgValue(GridHomeOption.AUTOUPG_GRP_OPTION.toString());
      // A groups file is requested unless the option is present and is not "yes" in any case.
      m_isGrp = (grpArg == null || "yes".equalsIgnoreCase(grpArg));

      // check if the group check of the upgrade can be ignored
      ignoregroupcheck = getArgValue(GridHomeOption.IGNOREGROUPCHECK.toString()) != null;
    }
    // Set move_db flag
    else if ( action.equals(GHOperationType.METHOD.MOVE_DATABASE) ){
      setParameter(InternalParameter.IS_MOV_DB.toString(), "TRUE");
    }

    String pwcName = getArgValue(GridHomeOption.NEWWORKINGCOPY.toString());
    String swcName = getArgValue(GridHomeOption.OLDWORKINGCOPY.toString());
    String srcHomePath = getArgValue(GridHomeOption.SOURCEHOME_PATH.toString());
    getArgValue(GridHomeOption.IMAGE.toString());
    String pwcPath = getArgValue(GridHomeOption.PATH.toString());
    String nonRolling = getArgValue(GridHomeOption.NONROLLING.toString());
    String oraBase = getArgValue(GridHomeOption.ORACLEBASE.toString());
    String client = getArgValue(GridHomeOption.CLIENT.toString());
    String clusterName = getParamValue(InternalParameter.CLUSTERNAME.toString());
    String dbName = getArgValue(GridHomeOption.DBNAME.toString());
    String auPathArg = getArgValue(GridHomeOption.AUPATH.toString());
    String agPathArg = getArgValue(GridHomeOption.AGPATH.toString());
    List<String> dbs = new ArrayList<String>();
    if (dbName != null) {
      // The list is split on commas with no trimming. "db1,db2" gives two entries, "db1, db2"
      // keeps the leading space on the second entry, and trailing empty entries are dropped.
      dbs = new ArrayList<String>(Arrays.asList(dbName.split(",")));
    }
    String notify = getArgValue(GridHomeOption.NOTIFY.toString());
    boolean isContinue = getArgValue(GridHomeOption.CONTINUE.toString()) != null;
    boolean isRevert = getArgValue(GridHomeOption.REVERT.toString()) != null;
    boolean isAbort = getArgValue(GridHomeOption.ABORT.toString()) != null;
    String tgtNode = getArgValue(GridHomeOption.TARGETNODE.toString());
    RemoteUserInfo uInfo = null;

    // Dual-instance patching applies only to MOVE_DATABASE when the option equals "YES" in any
    // case. Any other value, or no value, disables it.
    isDualInstancePatching = action.equals(GHOperationType.METHOD.MOVE_DATABASE)
       && ("YES".equalsIgnoreCase(getArgValue(GridHomeOption.DUAL_INSTANCE.toString())));

    // The full validation and execution path runs only for a fresh request. Requests with
    // -continue, -revert or -abort skip to the batch handling after this block.
    if(!isContinue && !isRevert && !isAbort)
      {

        // check if current op is rerun or revert
        if (action.equals(GHOperationType.METHOD.MOVE_DATABASE) || m_isApplyPatch || m_isRollbackPatch) {
          Trace.out("checking if current op is rerun or revert ...");
          // Only move, apply and rollback can resume from a previous run. A non-null summary means
          // this call completed that earlier run, and nothing else is done.
          String retval = isRerunOrRevert();
          if (retval != null) {
            Trace.out("completed rerun or revert with summary : %s", retval);
            return retval;
          }
        }

        String ghcName = null;
        boolean isOracleRestart = false;
        WCInfo pwc = null;
        WCInfo swc = null;
        Trace.out("source workingcopy name is " + swcName);
        Trace.out("target workingcopy name is " + pwcName);
        Trace.out("%s command issued on cluster %s", action, clusterName);
        try {
          // Check if the source home is the home of the new workingcopy
          if (srcHomePath != null && pwcName != null && m_mode != GridHomeFactory.RHPMode.SIDB) {
            try {
              WorkingCopyOperationImpl wcOp = new WorkingCopyOperationImpl(m_ghOpCommonImpl, m_msgBndl, parametersToString(), argumentsToString());
              WCInfo pwc1 = wcOp.fetchWCInfo(pwcName);
              // Path equality is compared on the parsed path, so "/u01/db/" and "/u01/db" match. A
              // symlinked or ".."-containing spelling of the same directory does not match.
              if (Paths.get(srcHomePath).equals(Paths.get(pwc1.getHomePath()))) {
                throw (new OperationException(m_msgBndl.getMessage("2152", true, new Object[] { srcHomePath })));
              }
            } catch (EntityNotExistsException ignore) {
              // -newworkingcopy does not exist in repository
              Trace.out("patchedwc does not exist");
            }
          }
          /*
           * Upgrade without a source working copy or source home. The DB source home
           * is identified from the cluster (or client) where the database is configured.
           */
          if (swcName == null && srcHomePath == null && m_isDBUpgrade) {
            String oracleHome = null;
            String site = null;
            // With a client given but no RHPS with RHPC, oracleHome stays null and the operation
            // fails below with the database reported missing on that client.
            if (client == null) {
              Trace.out("DB %s should be configured in current cluster", dbName);
              SoftwareHomeFactory swHomeFact = SoftwareHomeFactory.getInstance();
              SoftwareHome swHome = swHomeFact.getSoftwareHome(BaseImageType.ORACLEDBSOFTWARE);
              OracleDBHome dbHome = (OracleDBHome) swHome;
              oracleHome = dbHome.getOracleHome(dbName);
            } else if (isGHS() && !m_isNoRHPC) {
              Trace.out("Client is not null, db should be configured in client");
              Map<String, String> dbInfo = null;
              retVal = invokeRHPC(client, ClientProxy.ClientMethod.FETCH_DBINFO);
              GridHomeActionResult result = new GridHomeActionResult(retVal);
              if (!result.isSuccess()) {
                return retVal;
              }
              dbInfo = result.getReturnValues();
              oracleHome = dbInfo.get("homePath");
            }
            // The site named in the error is the client when one is given, otherwise the local
            // cluster.
            site = ((client == null) ? (clusterName) : (client));
            if (oracleHome != null && !oracleHome.isEmpty()) {
              Trace.out("Oracle home is %s", oracleHome);
              srcHomePath = oracleHome;
              setArgument(GridHomeOption.SOURCEHOME_PATH.toString(), srcHomePath);
            }
            else {
              Trace.out("DB %s does not exist in %s", dbName, site);
              throw new OperationException(m_msgBndl.getMessage("1534", true, new Object[] { dbName, site }));
            }
          }

          if (swcName == null && srcHomePath != null && m_mode != GridHomeFactory.RHPMode.SIDB) {
            WorkingCopyOperationImpl wcOp = new WorkingCopyOperationImpl(m_ghOpCommonImpl, m_msgBndl, parametersToString(), argumentsToString());
            Trace.out("Fetching working copy with home path: " + srcHomePath);
            try {
              swcName = wcOp.fetchWCName("fetch_by_homePath_nodeName");
            }
            catch (OperationException e) {
              // Not finding a working copy for the home is not an error. The home is then handled
              // as unmanaged in the else branch of step 2.
              Trace.out("Source working copy is not found. Ignore exception %s: %s", e.getClass().getSimpleName(), e.getMessage());
            }
            // Didn't find any workingcopy associated with this home
            if (swcName == null || swcName.isEmpty()) {
              Trace.out("The specified home is not associated with a working copy.");
              swcName = null;
            }
            else {
              Trace.out("Working copy associated with this home is " + swcName);
              setArgument(GridHomeOption.OLDWORKINGCOPY.toString(), swcName);
            }
          }

          // The cancel check is repeated between steps so a cancel request stops the operation
          // before repository or remote changes are made.
          ghopIntrupt = checkAndInterrupt(ghuid);
          if (ghopIntrupt != null) {
            Trace.out("Interrrupted ...");
            return ghopIntrupt;
          }

          // validate user privileges
          Trace.out("Checking if the user has privilege to perform operation ...");
          // Every action, including patch apply, rollback and upgrade, is checked against the
          // MOVE_DB privilege on a working copy.
          retVal = validateUserPrivs(OperationAccess.OperationType.MOVE_DB.toString(), HolderType.WORKINGCOPY.toString());
          GridHomeActionResult result = new GridHomeActionResult(retVal);
          if (!result.isSuccess()) {
            return retVal;
          }

          // if there are multiple dbs, the dbname argument is removed while fetching the wc info
          if (dbs.size() > 1) {
            removeArgument(GridHomeOption.DBNAME.toString());
          }
          validateUserRoleForUA(
              (new WorkingCopyOperationImpl(m_ghOpCommonImpl, m_msgBndl, parametersToString(), argumentsToString())).fetchWCInfo(pwcName));
          // The comma-joined list is put back so later steps see every named database.
          if (dbs.size() > 1) {
            setArgument(GridHomeOption.DBNAME.toString(), Utils.strListToList2(dbs));
          }
          ghopIntrupt = checkAndInterrupt(ghuid);
          if (ghopIntrupt != null) {
            Trace.out("Interrrupted ...");
            return ghopIntrupt;
          }
          
          // A home counts as managed exactly when a source working copy was resolved above.
          isManagedHome = (swcName != null);
          
          // Moving or upgrading into the same working copy returns an EXCEPTION status instead of
          // throwing. Apply and rollback are exempt because their destination name is derived and
          // differs.
          if (swcName != null && swcName.equals(pwcName) && !m_isApplyPatch && !m_isRollbackPatch) {
            String status = GridHomeActionResult.generateStatus(GridHomeActionResult.ActionStatus.EXCEPTION);
            String output = null;
            if (action.equals(GHOperationType.METHOD.MOVE_DATABASE))
              output = GridHomeActionResult.generateOutput("PrGo", "1161", true);
            else if (m_isDBUpgrade)
              output = GridHomeActionResult.generateOutput("PrGo", "1342", true);
            return (status + output);
          }
          String authPlugin = getArgValue(GridHomeOption.AUTH_PLUGIN.toString());
          // The comparison is case-sensitive, so only the exact value "rhpcauth" selects the
          // no-patched-copy path below.
          boolean isRhpcAuth = (authPlugin != null && authPlugin.equals("rhpcauth")) ? true : false;
          // step 2 : retrieve source wc info
          if (swcName != null) {
            // get orig home detailed info from repository
            Trace.out("retrieving source working copy info ...");
            // if there are multiple dbs, the dbname argument is removed while fetching the wc info
            if (dbs.size() > 1) {
              removeArgument(GridHomeOption.DBNAME.toString());
            }

            WorkingCopyOperationImpl wcOp = new WorkingCopyOperationImpl(m_ghOpCommonImpl, m_msgBndl, parametersToString(), argumentsToString());
            swc = wcOp.fetchWCInfo(swcName);
            if (dbs.size() > 1) {
              setArgument(GridHomeOption.DBNAME.toString(), Utils.strListToList2(dbs));
            }

            boolean isWCComp = swc.isComplete();
            Trace.out("source wc status " + isWCComp);

            // An incomplete source working copy returns an EXCEPTION status, so no checkpoint name
            // is recorded for it.
            if (!isWCComp) {
              Trace.out("source working copy is incomplete");
              String status = GridHomeActionResult.generateStatus(GridHomeActionResult.ActionStatus.EXCEPTION);
              String output = null;

              if (action.equals(GHOperationType.METHOD.MOVE_DATABASE))
                output = GridHomeActionResult.generateOutput("PrGo", "1198", true);
              else if (m_isDBUpgrade)
                output = GridHomeActionResult.generateOutput("PrGo", "1357", true);
              return (status + output);
            }

            Trace.out("source workingcopy is complete");
            m_ckptFileName = getCreateWCCKptName(action, swcName, srcHome, pwcName);
            setParameter(InternalParameter.CHKPT_NAME.toString(), m_ckptFileName);
            Trace.out("Checkpoint file name is...%s", m_ckptFileName);

            srcsiteName = swc.getSiteName();
            String node = swc.getNode();
            srcAUPath = swc.getAUPath();
            Trace.out("Sitename is " + srcsiteName);
            if (isGHS() && srcsiteName != null) {
              SiteFactory sFact = SiteFactory.getInstance(m_repository);
              Site siteInfo = sFact.fetchSite(srcsiteName);
              if (siteInfo.getSiteType() == SiteType.ORACLERESTART) {
                isOracleRestart = true;
              }
              Trace.out("Site type of site " + srcsiteName + " is oracleRestart ? " + isOracleRestart);
            }
            Trace.out("Node information in wc is " + node);

            srcVer = swc.getVersion();
            setParameter(InternalParameter.SRCHOME_VER.toString(), srcVer);
            // for dual instance patching, check whether the source home is a single-instance home
            if (isDualInstancePatching) {
              // With && binding tighter than ||, the argument is true when the working copy lists
              // exactly one node (non-blank and without a comma) or when the site is Oracle
              // Restart.
              dualInstancePatchingPrecheck(node != null && !node.trim().isEmpty() && !node.contains(",") || isOracleRestart);
            }
            // Remote user credentials are needed when root/sudo/auth plugin
            // credentials are given and the site is not RHP enabled
            if ((getArgValue(GridHomeOption.ROOT.toString()) != null || getArgValue(GridHomeOption.SUDOUSER.toString()) != null
                || getArgValue(GridHomeOption.AUTH_PLUGIN.toString()) != null) && !swc.isSiteRHPEnabled()) {
              uInfo = getRemoteUserInfo();
            }
            if (!isOracleRestart || m_isDBUpgrade) {
              if (node != null && !node.trim().isEmpty() && !node.contains(",")
                  && isHomeSIDB(node, swc.getHomePath(), uInfo, swc.getUserName().split("@")[0])) {
                Trace.out("SIDB src wc is on node %s", node);
                Trace.out("Values are: auPathArg = " + auPathArg + " agPathArg = " + agPathArg + " pwcPath = " + pwcPath);
                if (auPathArg != null || srcAUPath != null) {
                  // auPath specified, agPath and home path not present or empty
                  Trace.out("Inside auPathArg");
                  // The literal text "null" is treated the same as an absent or empty value for
                  // both paths.
                  if ((agPathArg == null || agPathArg.isEmpty() || agPathArg.equals("null"))
                      && (pwcPath == null || pwcPath.isEmpty() || pwcPath.equals("null"))) {
                    Trace.out("Both agPathArg and pwcPath are either null or empty");
                    // For an LPM-to-LPM move the source AG and home paths are reused. They are
                    // written both to the arguments and to the destination working copy record, so
                    // both stay in step.
                    if (srcAUPath != null) {
                      Trace.out("Set AG Path and PATH argument for LPM to LPM DB move");
                      setArgument(GridHomeOption.AGPATH.toString(), swc.getAGPath());
                      setArgument(GridHomeOption.PATH.toString(), swc.getHomePath());
                      setParameter(InternalParameter.USE_LPM.toString(), "TRUE");
                      //update the dest working copy as well
                      Trace.out("Updating the destination working copy as well");
                      WorkingCopyFactory wcfactory = WorkingCopyFactory.getInstance(m_repository);
                      WorkingCopy pwcUpdate = wcfactory.fetchWorkingCopy(pwcName);
                      pwcUpdate.setAGPath(swc.getAGPath());
                      pwcUpdate.setHomePath(swc.getHomePath());
                      wcfactory.updateWorkingCopy(pwcUpdate);
                      Trace.out("Updation of destination working copy completed successfully");
                    } else {
                      throw (new OperationException(m_msgBndl.getMessage("2137", true)));
                    }
                  }
                }
                // A single-instance source is moved completely by moveSIDB; none of the RAC steps
                // below run for it.
                return moveSIDB(swc, action);
              }
            }
            // validate source wc
            boolean isSiteRHPEnabled = swc.isSiteRHPEnabled();
            // at a cluster with no rhpc, or with the rhpc auth plugin,
            // move the database without creating a patched working copy
            if (!isSiteRHPEnabled || isRhpcAuth) {
              Trace.out("Src wc is a RAC home on a cluster with no RHPC");
              return moveDBpre122GI(swc, action, isOracleRestart);
            }

            // retrieve sitename and source workingcopy attributes
            siteVersion = swc.getSiteVersion();
            srcsiteName = swc.getSiteName();
            srcHome = swc.getHomePath();
            wcbase = swc.getOracleBase();
            srcUser = swc.getUserName();
            srcGroups = swc.getGroups();
            srcImgtype = swc.getImageType();
            srcBaseImgtype = swc.getBaseType();
            srcImgName = swc.getImageName();
            srcStTypeStr = swc.getStorageType();
            srcStType = StorageType.getEnumMember(srcStTypeStr);
            isSrcLocalACFS  = swc.isLocalACFS();
            srcBugNums = swc.getWCBugNumbers();
            // get srcshared property only if wc is local one
            if (srcStType == StorageType.LOCAL)
              isSrcShared = swc.isShared();

            validateSrcimgtype(srcBaseImgtype, action);
            if (action.equals(GHOperationType.METHOD.MOVE_DATABASE))
              valProv(srcVer, nonRolling);

            validateSitePriv(srcsiteName, action, true);
            setArgument(GridHomeOption.ORACLEBASE.toString(), wcbase);

            // if client service is running
            if (isGHC() || ((isGHS()) && !clusterName.equalsIgnoreCase(srcsiteName))) {
              Trace.out("Client is %s; remote provisioning ...", srcsiteName);
              setArgument(GridHomeOption.CLIENT.toString(), srcsiteName);
            }

            String[] userarr = ServerCommon.splitClientID(srcUser);
            setArgument(GridHomeOption.USER.toString(), userarr[0]);

            // the destination home owner is the owner of the source working copy
            dstHomeOwner = userarr[0];
          }
          // validate source home
          else {

            Trace.out("retrieving unamanaged source home info ...");

            Map<String, String> srcInfo = null;
            srcHome = srcHomePath;
            /*
             * The source home has no source working copy, so the site is not known.
             * If no targetnode is given, the destination working copy's site is
             * checked to find out whether the home is on an RHPC.
             */
            boolean isRHPCWithNoWC = false;
            String node = tgtNode;

            // An unmanaged home has no site of its own. When the destination working copy sits on
            // an RHPC, that client is used. Lookup failures are only traced and the local path is
            // kept.
            if (isGHS() && tgtNode == null) {
              Trace.out("Try to get the RHPC name from destination working copy, if RHPC exists ");
              try {
                String siteName = WorkingCopyFactory.getInstance(m_repository).fetchWorkingCopy(pwcName).getSiteName();
                Trace.out("Site name is %s", siteName);
                Site site = SiteFactory.getInstance(m_repository).fetchSite(siteName);
                if (site.getSiteType() == SiteType.GHC) {
                  Trace.out("Site %s is an RHPC", siteName);
                  isRHPCWithNoWC = true;
                  client = siteName;
                }
              }
              catch (EntityNotExistsException | WorkingCopyException | SiteException | RepositoryException e) {
                Trace.out("Ignore exception :" + e.getMessage());
              }
            }
            Trace.out("isRHPCWithNoWC" + isRHPCWithNoWC);
            String batchesArg = getArgValue(GridHomeOption.BATCHES.toString());
            // check if user-specified nodes belong to local cluster
            if (!isRHPCWithNoWC && batchesArg != null && !batchesArg.trim().isEmpty()) {
              Trace.out("checking if user-specified nodes  belong to local cluster ...");
              BatchMoveOpImpl batchMove = new BatchMoveOpImpl(m_ghOpCommonImpl, parametersToString(), argumentsToString());
              // get the user specified batch
              String batchNode = batchMove.retrieveUserSpecifiedBatches().get(0).get(0);
              if (!isActiveNode(batchNode)) {
                Trace.out("setting targetnode for remote unmanaged gihome move operation");
                node = batchNode;
                setArgument(GridHomeOption.TARGETNODE.toString(), node);
              }
            }

            boolean isSiteRHPEnabled = false;
            if (client != null && !client.trim().isEmpty() && !isRhpcAuth) {
              Trace.out("retrieving the target cluster's version ...");
              SiteFactory sFact = SiteFactory.getInstance(m_repository);
              Site site = sFact.fetchSite(client);
              isSiteRHPEnabled = site.isRHPEnabled();
              if (isSiteRHPEnabled)
                siteVersion = site.getClusterVersion();

              // With && binding tighter than ||, this fails when the site has no RHP and no node
              // is known. It also always fails when m_isNoRHPC is set, even if a node was given.
              if (!isSiteRHPEnabled && node == null || m_isNoRHPC) {
                Trace.out("-targetnode is required for performing move operation on non-RHPC cluster");
                throw new OperationException(m_msgBndl.getMessage("1595", true, new Object[] { GridHomeOption.TARGETNODE.toString() }));
              }
            }

            // A default Version marks the local cluster, so later isPre122 checks see a value
            // instead of null.
            if (client == null && node == null && m_mode != GridHomeFactory.RHPMode.SIDB) {
              Trace.out("source home exists on local cluster");
              siteVersion = new Version();
            }

            boolean isActiveNode = false;
            if (node != null) {
              // in order to validate the source home, we need user credentials to invoke remote provisioning
              if (getArgValue(GridHomeOption.ROOT.toString()) != null || getArgValue(GridHomeOption.SUDOUSER.toString()) != null
                  || getArgValue(GridHomeOption.AUTH_PLUGIN.toString()) != null) {
                Trace.out("Fetch user info");
                uInfo = getRemoteUserInfo();
              }
              m_uInfo = uInfo;

              // With the restauth plugin the node is never treated as part of the local cluster,
              // so the remote path is always taken.
              if (uInfo != null && uInfo.getPluginName() != null && uInfo.getPluginName().equals("restauth")){
                Trace.out("set isActiveNode false");
                isActiveNode = false;
              }
              else {
                Trace.out("check isActiveNode");
                isActiveNode = isActiveNode(node);
              }
              if (isActiveNode) {
                Trace.out("node %s belongs to this cluster", node);
                siteVersion = new Version();
              }

              // check for unnecessary creds
              if (isActiveNode) {
                valUnnecessaryCreds();
              }
              // target node belongs to a remote cluster with no rhpc or of a pre 12.2 version
              if (m_isNoRHPC || (!isActiveNode && (siteVersion == null || Version.isPre122(siteVersion)))) {
                Trace.out("Credentials are required for connecting to remote node");
                uInfo = getRemoteUserInfo();
                m_uInfo = uInfo;
              }
              // target node belongs to a remote cluster whose version is not yet known
              if (uInfo != null && siteVersion == null) {
                // For an unmanaged home the site is the remote cluster's own name. A standalone
                // (SIHA) node instead switches to the Oracle Restart path.
                siteVersion = getRemoteClusterVersion(node, uInfo);
                // for unmanaged home, sitename = target cluster
                RemoteFactory rf = RemoteFactory.getInstance();
                Trace.out("Checking if node %s belongs to a cluster ...", node);
                if (rf.isRemoteNodePartOfCluster(node, uInfo)) {
                  String tgtGIHome = rf.getCRSHomeOfRemoteCluster(node, uInfo, true);
                  Trace.out("GI home of target cluster : %s", tgtGIHome);
                  srcsiteName = rf.getRemoteClusterName(tgtGIHome, node, uInfo);
                  Trace.out("target cluster name : %s", srcsiteName);
                }
                else if (rf.isRemoteNodeSIHA(node, uInfo)) {
                  Trace.out("Remote node is SIHA, ORACLERestart is true");
                  isOracleRestart = true;
                }
              }
            }

            // fetch source home info
            if ((node != null && uInfo != null) || m_isNoRHPC) {
              // source home is on remote node
              Trace.out("%s is an unmanaged home on remote node", srcHome);
              srcInfo = fetchRemoteSRCHomeInfo(srcHome, uInfo, node, false);
              isSiteRHPEnabled = false;

            }
            else if (client != null) {
              Trace.out("unmanaged home %s is on client %s", srcHome, client);
              retVal = invokeRHPC(client, ClientProxy.ClientMethod.FETCH_SRCHOMEINFO);
              result = new GridHomeActionResult(retVal);
              if (!result.isSuccess()) {
                return retVal;
              }
              srcInfo = result.getReturnValues();
              srcsiteName = client;
              isSiteRHPEnabled = true;
            }
            else {
              Trace.out("%s is an unmanaged home", srcHome);
              srcInfo = fetchSRCHomeInfo(srcHome);
              // siteName = local cluster
              srcsiteName = getParamValue(InternalParameter.CLUSTERNAME.toString());
              isSiteRHPEnabled = true;
            }

            // populate sitename and source home properties
            srcVer = srcInfo.get("srcHomeVer");
            Trace.out("Unmanaged home version is..." + srcVer);
            setParameter(InternalParameter.SRCHOME_VER.toString(), srcVer);

            srcBugNums = srcInfo.get("srcHomeBugNums");
            Trace.out("Unmanaged home bug nums are...%s", srcBugNums);

            // get source home groups
            String srcGroupsStr = srcInfo.get("srcHomeGroups");
            Trace.out("Groups retrieved from unmanaged home are..." + srcGroupsStr);
            String sidbNode = srcInfo.get("node");
            Trace.out("sidb Node from unmanaged home are..." + sidbNode);
            if (sidbNode != null && !sidbNode.isEmpty()) {
              node = sidbNode;
              // TARGETNODE is set only in container mode, outside SIDB and LOCAL modes.
              if (m_mode != GridHomeFactory.RHPMode.SIDB && m_mode != GridHomeFactory.RHPMode.LOCAL && m_containerType != GHOperationCommonImpl.ContainerType.NONE) {
                setArgument(GridHomeOption.TARGETNODE.toString(), node);
              }
            }
            if (srcGroupsStr != null) {
              // The groups string from the home info is first converted to the format expected by
              // getOracleProvGroups.
              String grpStr = OracleProvGroupsImpl.alterGroupsStrFormat(srcGroupsStr);
              SoftwareHomeFactory swHomeFact = SoftwareHomeFactory.getInstance();
              OracleProvGroups provGrps = swHomeFact.getOracleProvGroups(BaseImageType.ORACLEDBSOFTWARE, Version.getVersion(srcVer), grpStr, true);
              srcGroups = provGrps.getGroups();
            }

            // get source home user
            srcHomeUsr = srcInfo.get("srcHomeUser");
            Trace.out("Unmanaged home user is..." + srcHomeUsr);
            dstHomeOwner = srcHomeUsr;
            Trace.out("Unmanaged home user is..." + dstHomeOwner);

            setArgument(GridHomeOption.USER.toString(), srcHomeUsr);

            // set site and srchome properties required for the proper create-patched-wc functionality
            setParameter(InternalParameter.SRCHOME.toString(), srcHome);
            setParameter(InternalParameter.SRCHOME_SITE.toString(), srcsiteName);
            
            if (isDualInstancePatching) { 
              // A non-blank node reported by the home info marks the source as single-instance;
              // Oracle Restart counts as well.
              dualInstancePatchingPrecheck(sidbNode != null && !sidbNode.trim().isEmpty() || isOracleRestart);
            }
            // Move database for Oracle Restart (unless upgrading), for a pre 12.2
            // cluster or for a cluster with no RHPC.
            if ((isOracleRestart && !m_isDBUpgrade) || (siteVersion != null && Version.isPre122(siteVersion)) || m_isNoRHPC) {
              Trace.out("unmanaged home exists on a cluster with no RHPC");
              m_ckptFileName = getCreateWCCKptName(action, swcName, srcHome, pwcName);
              setParameter(InternalParameter.CHKPT_NAME.toString(), m_ckptFileName);
              Trace.out("Checkpoint file name is...%s", m_ckptFileName);
              return moveDBPre122GI(srcHome, node, BaseImageType.ORACLEDBSOFTWARE.toString(), srcStType, oraBase, srcGroups, srcBugNums, siteVersion, srcsiteName, action, isOracleRestart);
            }
            else if(sidbNode != null && !sidbNode.isEmpty()){
                Trace.out("unmanaged home %s is an SIDB home on node %s", srcHome, node);
                return moveSIDBHelper(srcHome, node, BaseImageType.ORACLEDBSOFTWARE.toString(), oraBase, siteVersion, srcGroups, srcBugNums, isSiteRHPEnabled, action);
            }
            
            // The source user is stored in the same "user@site" form as a managed working copy's
            // owner.
            srcUser = ServerCommon.getClientID(srcHomeUsr, srcsiteName);
            Trace.out("Source user name is...." + srcUser);

            String isSharedPath = srcInfo.get("srcHomeShared");
            Trace.out("Unmanaged home is shared path..." + isSharedPath);
            // Only the exact string "TRUE" marks the home as shared. Null or any other case counts
            // as not shared.
            isSrcShared = ("TRUE".equals(isSharedPath));
            Trace.out("Unmanaged home is shared path..." + Boolean.toString(isSrcShared));

          }

          // set home info
          setParameter(InternalParameter.SRCHOME.toString(), srcHome);
          setParameter(InternalParameter.SRCHOME_SITE.toString(), srcsiteName);
        }
        catch (ConfigurationException | CompositeOperationException | EntityNotExistsException | ExecException | GridHomeActionException | InvalidArgsException
            | RepositoryException | SiteException | SoftwareHomeException e) {
          // All of these failures are reported with one message, FETCH_SRCHOME_INFO_FAILED, and
          // the original exception is kept as the cause.
          Trace.out("attempt to retrieve source home/wc info failed with exception %s : %s", e.getClass().getName(), e.getMessage());
          String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.FETCH_SRCHOME_INFO_FAILED, true);
          throw new OperationException(errorMsg, e);
        }
        catch (SoftwareModuleException e) {
          Trace.out("attempt to retrieve source home/wc info failed with SoftwareModuleException : %s", e);
          String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.FETCH_SRCHOME_INFO_FAILED, true);
          throw new OperationException(errorMsg, e);
        }
        catch (WorkingCopyException e) {
          Trace.out("WorkingCopyException: " + e.getMessage());
          String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.FETCH_SRCHOME_INFO_FAILED, true);
          throw new OperationException(errorMsg, e);
        }
        catch (ACEException e) {
          Trace.out("ACEException: " + e.getMessage());
          String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.FETCH_SRCHOME_INFO_FAILED, true);
          throw new OperationException(errorMsg, e);
        }

        Trace.out("retrieved source working copy info");
        GridHomeActionResult result;

        /*
         * Upgrade with -abort removes the checkpoint file, with -revert the
         * database is restored through the restore script (DBUA) or the
         * AutoUpgrade restore job; -continue falls through.
         */
        if(m_isDBUpgrade && (isContinue || isRevert || isAbort)) { 

          // If abort is specified, remove the checkpoint file
          if(isAbort) {
            m_ckptFileName = getCreateWCCKptName(action, swcName, srcHomePath, pwcName);
            Trace.out("deleting checkpoint file %s ...", m_ckptFileName);
            deleteGHCkptFile(m_ckptFileName);
            return GridHomeActionResult.genSuccessOutput();
          }
  
          else if (isRevert) {
            try {
              m_ckptFileName = getCreateWCCKptName(action, swcName, srcHomePath, pwcName);
              Trace.out("Checkpoint file name is...%s", m_ckptFileName);
              setParameter(InternalParameter.CHKPT_NAME.toString(), m_ckptFileName);
              Trace.out("Checking if the user has privilege to perform operation ...");
              retVal = validateUserPrivs(OperationAccess.OperationType.MOVE_DB.toString(), HolderType.WORKINGCOPY.toString());
              result = new GridHomeActionResult(retVal);
              if (!result.isSuccess()) {
                return retVal;
              }

              String dbuaCkptName = GHOperationType.DATABASE_UPGRADE.UPGRADE_DB.toString();
              String autoUpgCkptName =  GHOperationType.DATABASE_UPGRADE.AUTOUPGRADE_DB.toString();
              if (boolIsGHChckpntExists(dbuaCkptName)) {

                 if(m_isAutoUpg) {
                   MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt);
                   String errorMsg = MessageBundle.getMessage(PrGtMsgID.UPGRADE_REVERT_WRONG_TOOLKIT, true, "AUTOUPG");
                   throw new OperationException(errorMsg);
                 }

                 // DBUA checkpoint exists, run the restore script
                 dstUser = readGHCheckpointProperty(dbuaCkptName, "EXEC_USER", false);
                 srcHome = readGHCheckpointProperty(dbuaCkptName, "EXEC_SRC_HOME", false);
                 String execNode = readGHCheckpointProperty(dbuaCkptName, "EXEC_NODE_DBUA", false);
                 String sid = readGHCheckpointProperty(dbuaCkptName, "EXEC_NODE_SID_DBUA", false);

                 Trace.out("execNode=%s sid=%s dbUser=%s srcHome=%s", execNode, sid, dstUser, srcHome);
                 Utils.assertInput(execNode, "DBPatchUpgradeOI-internalMove-node");
                 Utils.assertInput(sid, "DBPatchUpgradeOI-internalMove-sid");
                 Utils.assertInput(dstUser, "DBPatchUpgradeOI-internalMove-dbUser");
                 Utils.assertInput(srcHome, "DBPatchUpgradeOI-internalMove-srcHome");
                 if (tgtNode != null && !tgtNode.isEmpty()) {
                   // get node credentials
                   uInfo = getRemoteUserInfo();
                 }
                 execRestoreScript(srcHome, dstUser, dbName, sid, execNode, uInfo);
                 return GridHomeActionResult.genSuccessOutput();
              } else if(boolIsGHChckpntExists(autoUpgCkptName)) {
                // AutoUpgrade checkpoint exists, the revert must use AutoUpgrade
                if (!m_isAutoUpg) {
                  MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt);
                  String errorMsg = MessageBundle.getMessage(PrGtMsgID.UPGRADE_REVERT_WRONG_TOOLKIT, true, "DBUA");
                  throw new OperationException(errorMsg);
                }

                // Just call restore job for autoupgrades
                dstUser = readGHCheckpointProperty(autoUpgCkptName, "EXEC_USER", false);
                srcHome = readGHCheckpointProperty(autoUpgCkptName, "EXEC_SRC_HOME", false);
                dstHome = readGHCheckpointProperty(autoUpgCkptName, "UPG_DST_HOME", false);
                boolean isStandAloneNode = (readGHCheckpointProperty(autoUpgCkptName, "UPG_STNDA", false).equalsIgnoreCase("TRUE") ? true : false);

                if (tgtNode != null && !tgtNode.isEmpty()) {
                  // get node credentials
                  uInfo = getRemoteUserInfo();
                }

                // If the job as such is not registered yet, skip the call as the job was not run at all
                String ckptNameAutoUpgExec = GHOperationType.DATABASE_UPGRADE.AUTOUPGRADE_DB_EXEC.toString();
                if (boolIsGHChckpntExists(ckptNameAutoUpgExec)) {
                  upgradeDatabaseAutoupgrade(srcHome, dstHome, dstUser, dbName, null, null, uInfo, isStandAloneNode);
                }
              } else {
                throw new OperationException(MessageBundle.getMessage(PrGpMsgID.AUTOUPGRADE_REVERT_NOT_ALLOWED, true, dbName));
              }
            }  catch (SoftwareHomeException e) {
                  Trace.out("attempt to execute restore AutoUpgrade job failed with exception SoftwareHomeException: " + e.getMessage());
                  throw new OperationException(MessageBundle.getMessage(PrGhMsgID.REVERT_UPGRADE_DATABASE_FAIL, true, dbName), e);
            }  catch (GridHomeActionException | InvalidArgsException e) {
                  Trace.out("attempt to execute restore script failed with exception %s : %s", e.getClass().getName(), e.getMessage());
                  throw new OperationException(MessageBundle.getMessage(PrGhMsgID.REVERT_UPGRADE_DATABASE_FAIL, true, dbName), e);
            }

            return GridHomeActionResult.genSuccessOutput();
          }
          // else continue is specified
          // fall through
        }        

        // validate options
        Trace.out("validating options vs source home version ...");
        // Options are checked against the site's version first, then against the source home's
        // version.
        valOptions4GIVersion(siteVersion);
        try {
          Version srcver = Version.getVersion(srcVer);
          valOptions4Version(srcHome, srcver, action);
        }
        catch (ConfigurationException e) {
          Trace.out("attempt to retrieve Version object for source home/wc's version string failed with ConfigurationException : %s", e);
          String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.FETCH_VERSION_INFO_FAILED, true);
          throw new OperationException(errorMsg, e);
        }
        Trace.out("validated options vs source home version");

        // credentials are unnecessary on a 12.2 or later cluster with RHPC
        if (!Version.isPre122(siteVersion) && !m_isNoRHPC)
          valUnnecessaryCreds();

        // step 3 : retrieve dest wc info
        boolean retry = false;
        String dstNode = null;
        pwc = null;
        // The checkpoint name is computed again now that srcHome is known for both managed and
        // unmanaged sources.
        m_ckptFileName = getCreateWCCKptName(action, swcName, srcHome, pwcName);
        setParameter(InternalParameter.CHKPT_NAME.toString(), m_ckptFileName);
        Trace.out("Checkpoint file name is...%s", m_ckptFileName);
        try {

          Trace.out("Source home is...." + srcHome);
          Trace.out("Source base image type is...." + srcBaseImgtype);
          BaseImageType.getEnumMember(srcBaseImgtype);

          if ((isGHS()) && (!clusterName.equalsIgnoreCase(srcsiteName))) {

            // A managed NFS source on a remote site must have its export started before the client
            // can reach the home.
            if (swcName != null && srcStType == StorageType.NFS) {
              String expName = getInternalName(swcName, false);
              startExportFS(expName);
            }

            Trace.out("source wc is on GHC " + srcsiteName);
            setArgument(GridHomeOption.CLIENT.toString(), srcsiteName);
            ghcName = srcsiteName;
            setParameter(InternalParameter.DB_HOME.toString(), srcHome);
            if (dbs.isEmpty()) {
              // save the superuser password and root options, they are reset after the client call
              String supwrd = getArgValue(GridHomeOption.SUPERUSER_PASSWORD.toString());
              String rootOp = getArgValue(GridHomeOption.ROOT.toString());
              // if no databases have been specified, retrieve information about all databases on current client
              Trace.out("-dbname option was not specified");
              retVal = invokeRHPC(ghcName, ClientProxy.ClientMethod.FETCH_DBINFO);

              if (Version.isPre122(siteVersion) || m_isNoRHPC) {
                // Need to reset root operations again and set superuser password
                if (rootOp != null) {
                  setArgument(GridHomeOption.ROOT.toString(), "");
                }
                setArgument(GridHomeOption.SUPERUSER_PASSWORD.toString(), supwrd);
              }

              result = new GridHomeActionResult(retVal);
              if (!result.isSuccess()) {
                return retVal;
              }
              retArgs = result.getReturnValues();

              dbNames = retArgs.get("dbnames");
              // "[]" means the client reported no databases. This is accepted only when a
              // GH_DB_MOVE checkpoint exists, which shows an earlier move is being resumed.
              if (dbNames.equals("[]")) {
                // no databases in the home: fail unless a move checkpoint exists
                String ckptName = GHOperationType.DATABASE_MOVE.GH_DB_MOVE.toString();
                if (!boolIsGHChckpntExists(ckptName)) {
                  Trace.out("Check point Name is...." + ckptName);
                  Trace.out("The specified working copy has no databases to move.");
                  String status = GridHomeActionResult.generateStatus(GridHomeActionResult.ActionStatus.EXCEPTION);
                  String output = GridHomeActionResult.generateOutput("PrGo", "1204", true);
                  return status + output;
                }
              }
            }
            else {
              // check on the client that each specified database belongs to the source home,
              // unless an upgrade checkpoint exists
              boolean isCkptExists = false;
              String ckptName = GHOperationType.DATABASE_UPGRADE.UPGRADE_DB.toString();
              Trace.out("Checkpoint file name is : %s", m_ckptFileName);

              if(action.equals(UserActionOperationType.UPGRADE_DATABASE) && boolIsGHChckpntExists(ckptName)) {
                Trace.out("Upgrade already in progress, skipping check..");
                isCkptExists = true;
              }

              if(!isCkptExists) {

                for (String db : dbs) {
                  Trace.out("validating specified database ..." + db);
                  // DBNAME is set to one database per client call so that each database is checked
                  // against the source home separately. The full list is restored afterward.
                  setArgument(GridHomeOption.DBNAME.toString(), db);
                  retVal = invokeRHPC(ghcName, ClientProxy.ClientMethod.FETCH_DBINFO);

                  result = new GridHomeActionResult(retVal);
                  if (!result.isSuccess()) {
                    return retVal;
                  }
                  retArgs = result.getReturnValues();
  
                  String isDbExist = retArgs.get("isDbExistOnWC");
                  // Only the exact value "FALSE" rejects a database. The message names the working
                  // copy when one exists, otherwise the home path.
                  if (isDbExist.equals("FALSE")) {
                    String status = GridHomeActionResult.generateStatus(GridHomeActionResult.ActionStatus.EXCEPTION);
                    String output = (swcName != null) ? GridHomeActionResult.generateOutput("PrGo", "1298", true, db, swcName) : GridHomeActionResult.generateOutput(
                        "PrGo", "1318", true, db, srcHome);
                    return status + output;
                  }
                } 
              }

              setArgument(GridHomeOption.DBNAME.toString(), Utils.strListToList2(dbs));
            }
          }
          else {
            // client is current cluster, check if all the databases belong to the specified home
            if (!dbs.isEmpty()) {
              for (String db : dbs) {
                valDBBelongs2Home(srcHome, dstHome, db, null, null, m_isDBUpgrade);
              }
            }
            else {
              // in case the user did not provide database names and there is no database contained within the source home, throw error
              validateWcHasDb(srcHome);
              OracleDBHomeImpl dbHome = new OracleDBHomeImpl();
              dbNames = dbHome.getDatabaseNames(srcHome).toString();
            }
          }
        }
        catch (ImageTypeException | SoftwareHomeException | SoftwareModuleException e) {
          Trace.out("attempt to validate that the specified databases belong to the source home failed with exception %s : %s", e.getClass().getName(), e);
          String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.DB_FOR_HOME_VALID, true);
          throw new OperationException(errorMsg, e);
        }

        /*
         * For LPM to LPM move, if PATH and AGPATH are not supplied, the source
         * AU path must be set and the dest wc is updated with the source paths.
         */
        if ((auPathArg != null || srcAUPath != null) && agPathArg == null && pwcPath == null) {
          // First check if source AUPATH is populated or not, unless you will not be able to perform LPM here
          if (srcAUPath == null || (dbs.size() != 0 && !isEqualStrList(dbNames, Utils.strListToList2(dbs)))) {
            throw (new OperationException(m_msgBndl.getMessage("2137", true)));
          }
          try {
            Trace.out("Set AG Path and PATH argument for LPM to LPM DB move");
            setArgument(GridHomeOption.AGPATH.toString(), swc.getAGPath());
            setArgument(GridHomeOption.PATH.toString(), swc.getHomePath());
            setParameter(InternalParameter.USE_LPM.toString(), "TRUE");

            //update the dest working copy as well
            Trace.out("Updating the destination working copy as well");
            WorkingCopyFactory wcfactory = WorkingCopyFactory.getInstance(m_repository);
            WorkingCopy pwcUpdate = wcfactory.fetchWorkingCopy(pwcName);
            pwcUpdate.setAGPath(swc.getAGPath());
            pwcUpdate.setHomePath(swc.getHomePath());
            wcfactory.updateWorkingCopy(pwcUpdate);
            Trace.out("Updation of destination working copy completed successfully");
          } catch (WorkingCopyException | RepositoryException | ACEException |EntityNotExistsException e) {
            Trace.out("Error while updating Workingcopy %s " + e, pwcName);
            throw new OperationException(e);
          }

        }
        String ckptName = GHOperationType.DATABASE_MOVE.GH_DB_MOVE_PWC_CREATION.toString();
        try {

          Trace.out("Fetching WCInfo for pwc %s ...", pwcName);
          WorkingCopyOperationImpl wcOp = new WorkingCopyOperationImpl(m_ghOpCommonImpl, m_msgBndl, parametersToString(), argumentsToString());

          if (!m_isApplyPatch && !m_isRollbackPatch) {
            // A creation checkpoint that has not passed means an earlier run stopped while
            // building the patched working copy, so the creation is repeated before fetching it.
            if (boolIsGHChckpntExists(ckptName) && !isCheckpointPassed(ckptName)) {
              // checkpoint before patched wc creation. retry the patched wc creation,
              Trace.out("retry the creation of patched WC %s", pwcName);
              String srcBaseHome = getOracleBaseHome(srcHome, srcUser, uInfo, tgtNode);
              Trace.out("srcBaseHome : " + srcBaseHome + "  srcHome : " + srcHome);

              // A base home that differs from the Oracle home marks a read-only home, and the
              // patched working copy is created read-only to match.
              if (srcBaseHome != null && !srcBaseHome.isEmpty() && !srcBaseHome.equals(srcHome)) {
                Trace.out("setting the read only flag for patched wc");
                setArgument(GridHomeOption.ROOHOME.toString(), "TRUE");
              }
              createPatchedWC(isSrcShared, srcStType, srcBaseImgtype, srcVer, srcGroups, srcBugNums, action, siteVersion);

              /* Check for if a prechecks have failed.
               * This is done via the m_precheckException variable.
               */
              checkAndThrowPrecheckException();

              // If it is an evalution command, then there is no need to check the
              // patched working copy
              if (isEvalCMD()) {
                Trace.out("Evaluation of 'move/upgrade database' without patched working copy finished.");
                return GridHomeActionResult.genSuccessOutput();
              }

              // retry the fetch of workingcopy
              pwc = wcOp.fetchWCInfo(pwcName);
            }
            else {
              pwc = wcOp.fetchWCInfo(pwcName);
              valPatchedWC(pwc, oraBase, action);
            }
          }
          else {
            // For apply patch and rollback patch the source wc is also the destination
            pwc = swc;
            dstHome = pwc.getHomePath();
            Trace.out("Set dest home as source home for action: " + action);
          }
          Trace.out("Fetched WCInfo for pwc %s", pwcName);

          Trace.out("pwc %s is complete", pwcName);
          // Fetch WC Info populates the dest home
          dstHome = pwc.getHomePath();
          dstVer = pwc.getVersion();
          dstUser = pwc.getUserName();
          dstsiteName = pwc.getSiteName();
          dstImgtype = pwc.getImageType();
          dstBaseImgtype = pwc.getBaseType();
          dstStTypeStr = pwc.getStorageType();
          dstStType = StorageType.getEnumMember(dstStTypeStr);
          dstBugNums = pwc.getWCBugNumbers();
          dstGroups = pwc.getGroups();
          // get destshared property only if wc is local one
          if (dstStType == StorageType.LOCAL)
            isDstShared = pwc.isShared();
          dstNode = pwc.getNode();
        }
        catch (EntityNotExistsException e) {
          Trace.out("Workingcopy %s does not exist" + e, pwcName);
          retry = true;

          String srcBaseHome = getOracleBaseHome(srcHome, srcUser, uInfo, tgtNode);
          Trace.out("srcBaseHome : " + srcBaseHome + "  srcHome : " + srcHome);

          // If the base home differs from the home, set the read only property of the patched wc
          if (srcBaseHome != null && !srcBaseHome.isEmpty() && !srcBaseHome.equals(srcHome)) {
            Trace.out("setting the read only flag for patched wc");
            setArgument(GridHomeOption.ROOHOME.toString(), "TRUE");
          }
          createPatchedWC(isSrcShared, srcStType, srcBaseImgtype, srcVer, srcGroups, srcBugNums, action, siteVersion);

          /* Check for if a prechecks have failed.
           * This is done via the m_precheckException variable.
           */
          checkAndThrowPrecheckException();

          // If it is an evalution command, then there is no need to check the
          // patched working copy
          if (isEvalCMD()) {
            Trace.out("Evaluation of 'move/upgrade database' without patched working copy finished.");
            return GridHomeActionResult.genSuccessOutput();
          }
        }

        if (retry) {
          try {
            Trace.out("Fetching WCInfo for pwc %s ...", pwcName);
            WorkingCopyOperationImpl wcOp = new WorkingCopyOperationImpl(m_ghOpCommonImpl, m_msgBndl, parametersToString(), argumentsToString());
            pwc = wcOp.fetchWCInfo(pwcName);

            Trace.out("Fetched WCInfo for pwc %s", pwcName);

            dstHome = pwc.getHomePath();
            dstUser = pwc.getUserName();
            dstsiteName = pwc.getSiteName();
            dstVer = pwc.getVersion();
            dstImgtype = pwc.getImageType();
            dstBaseImgtype = pwc.getBaseType();
            dstStTypeStr = pwc.getStorageType();
            dstStType = StorageType.getEnumMember(dstStTypeStr);
            dstBugNums = pwc.getWCBugNumbers();
            dstGroups = pwc.getGroups();
            // get destshared property only if wc is local one
            if (dstStType == StorageType.LOCAL)
              isDstShared = pwc.isShared();
            dstNode = pwc.getNode();
          }
          catch (EntityNotExistsException e) {
            Trace.out("Workingcopy %s does not exist" + e, pwcName);
            // cannot find patch wc, unrecoverable error
            String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.FETCH_REPO_INFO_FAILED, true);
            throw new OperationException(errorMsg, e);
          }

        }
        // set as the member variable for future reference
        m_wcInfo = pwc;

        try {
          Trace.out("validating source and target working copies ...");
          Trace.out("dstNode " + dstNode);
          boolean isSIDBDstNodeSet = false;
          if (dstNode != null && !dstNode.trim().isEmpty() && !dstNode.contains(",")) {
            isSIDBDstNodeSet = true;
            // A single-node destination that turns out to be single-instance is recorded as a
            // precheck failure and chained, so the check continues and all failures are reported
            // together.
            if (isHomeSIDB(dstNode, dstHome, uInfo, pwc.getUserName().split("@")[0])) {
              Trace.out("Target wc %s is not a RAC home", pwcName);
              m_precheckException = new OperationException(m_msgBndl.getMessage("1488", true, new Object[] { pwcName }), m_precheckException);
            }
          }

          // Validate the image types of source and destination working copy
          if(swc != null) {
            PatchUpgradeValidation validation = new PatchUpgradeValidation(swc, pwc, action, m_msgBndl, m_plsnr);
            validation.validateImageType();
          }

          /* The site is taken from the source wc, or else from the destination wc,
           * and compared with m_rhpDeployOptions's clustername.
           */
          String site = null;
          String ghsClusterName = m_rhpDeployOptions.getClusterName();
          Trace.out(" ghsClusterName :: " + ghsClusterName);
          
          if (swc !=null ) {
            site = swc.getSiteName();
            Trace.out("site name from sourcewc : " + site);
          }
          if (site == null && pwc !=null) {
            site = pwc.getSiteName();
            Trace.out("site name from destination wc : " + site);
          }
          boolean isClientCase = false;
          
          HomeInfoOperationImpl srcHomeInfo;
          HomeInfoOperationImpl dstHomeInfo;
          // We should now call home-info for the node
          if(tgtNode != null && !tgtNode.trim().isEmpty() && uInfo != null) {
            // invoke remote service layer carrying out home-info and
            // retrieve the HomeInfoOperation objects
            Trace.out("Retrieving remote source home info...");
            srcHomeInfo = getHomeInfo(srcHome, tgtNode, uInfo);
            dstHomeInfo = getHomeInfo(dstHome, tgtNode, uInfo);
          } else if (isGHS() && !ghsClusterName.equalsIgnoreCase(site)) {
            // invoke remote service layer carrying out home-info and
            // retrieve the HomeInfoOperation objects
            Trace.out("Retrieving source home info from client...");
            srcHomeInfo = getHomeInfo(srcHome, site);
            dstHomeInfo = getHomeInfo(dstHome, site);
            isClientCase = true;
          } else {
            // Invoke local home info
            Trace.out("Retrieving local source home info...");
            srcHomeInfo = getHomeInfo(srcHome);
            dstHomeInfo = getHomeInfo(dstHome);
          }
          
          // Perform all the patching upgrade validations
          if (swc !=null) {
            PatchUpgradeValidation validation = new PatchUpgradeValidation(swc, pwc, action, m_msgBndl, m_plsnr);
            // An unmanaged source is validated against its home info instead of a working copy
            // record.
            validation.setIgnoreGroupCheck(ignoregroupcheck);
            validation.setsrcHomeInfo(srcHomeInfo);
            validation.setdstHomeInfo(dstHomeInfo);
            validation.validate();
            Trace.out("WC %s is a valid patched WC for src WC %s", pwcName, swcName);
          } else {
            PatchUpgradeValidation validation = new PatchUpgradeValidation(srcHomeInfo, pwc, action, m_msgBndl, m_plsnr);
            validation.setIgnoreGroupCheck(ignoregroupcheck);
            validation.setsrcHomeInfo(srcHomeInfo);
            validation.setdstHomeInfo(dstHomeInfo);
            validation.validate();
            Trace.out("WC %s is a valid patched WC for src home %s", pwcName, srcHome);
          }
          // check whether this is a rollback to version 23.5 from a higher version,
          // used by valBugNumsDelta()
          boolean isRollbackToVersion235 = false;
          try {
            if (!Version.isPre23(Version.getVersion(srcVer))) {
              Trace.out("check for is rollback to version 23.5");
          //check if fullVersion of the destination is of the form 23.5.x.x.x
            if (isClientCase) {
              Trace.out("Retrieving source home info from client...");
              String dstFullVersion = (dstHomeInfo != null) ? dstHomeInfo.getFullVersion() : "";
              // In the client case only a destination whose full version text starts with "23.5"
              // is considered. An empty or null full version leaves the flag false.
              if (dstFullVersion != null && !dstFullVersion.isEmpty() && dstFullVersion.startsWith("23.5")) {
              //this means that the destination is 23.5, so check if we are actually rolling back to that
                String srcFullVersion = (srcHomeInfo != null) ? srcHomeInfo.getFullVersion() : "";
                Trace.out("srcFullVersion : " + srcFullVersion);
                if (srcFullVersion != null && !srcFullVersion.isEmpty()) {
                  // Splitting on a quoted "." and comparing only the second component means
                  // "23.7.0.25.01" against a destination "23.5.0.24.07" compares 7 with 5, which
                  // marks a rollback to 23.5.
                  String[] srcverArr = srcFullVersion.split(Pattern.quote(String.valueOf('.')));
                  String[] destverArr = dstFullVersion.split(Pattern.quote(String.valueOf('.')));
                  if (srcverArr.length > 0 && destverArr.length > 0) {
                    int srcminVer = Integer.parseInt(srcverArr[1]);
                    int destminVer = Integer.parseInt(destverArr[1]);
                    if (srcminVer > destminVer) {
                      // rollback to version 23.5
                      isRollbackToVersion235 = true;
                    }
                  }
                }
              }
            } else {
              try {
                // The node used to read both homes is chosen in this order: the -targetnode value,
                // then the destination node if it is a single node, then the local host name.
                String node = null;
                if (tgtNode != null) {
                  node = tgtNode;
                }
                if (node == null && isSIDBDstNodeSet) {
                  node = dstNode;
                }
                if (node == null) {
                  node = new Util().getLocalHostName();
                }
                // method to check if rollback is to version 23.5 or lower
                isRollbackToVersion235 = new OracleDBHomeImpl()
                        .isRollbackToVersion235(srcHome, dstHome, node, srcUser, dstUser, uInfo);
              } catch (SoftwareHomeException | UtilException e) {
                Trace.out("Failed to retrieve the full version of DB home " + dstHome + " due to : "
                        + e.getMessage());
                String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.FETCH_VERSION_INFO_FAILED, true);
                throw new OperationException(errorMsg, e);
              }
            }
          }
          } catch (ConfigurationException ce) {
            throw new OperationException(ce);
          }

          Trace.out("1 valBugNumsDelta");
          valBugNumsDelta(srcBugNums, dstBugNums, action, siteVersion, srcVer, dstVer, false, isRollbackToVersion235);
          Trace.out("finished validating source and target working copies");
          patchDataGuard(srcHome, srcVer, srcUser, dbName, pwc, site);

          if ((!isGHS()) || (clusterName.equalsIgnoreCase(srcsiteName))) {
            // check and log if source and target homes are available on
            // different nodes
            // is source home and target home shared
            valWcSharedness(srcStType, isSrcShared, dstStType, isDstShared, ((swcName != null) ? swcName : srcHomePath), pwcName, isManagedHome, m_noContainer, action);
          }
          else {
            // Source is on a remote site: pass the storage parameters and let
            // the RHPC perform the shared check
            setParameter(InternalParameter.SRC_STORAGE_TYPE.toString(), srcStType.toString());
            setParameter(InternalParameter.IS_SRC_SHARED.toString(), ((isSrcShared) ? "TRUE" : "FALSE"));
            setParameter(InternalParameter.STORAGE_TYPE.toString(), dstStTypeStr);
            setParameter(InternalParameter.IS_DST_SHARED.toString(), ((isDstShared) ? "TRUE" : "FALSE"));

            writeMessage(m_msgBndl.getMessage("_014", false));

            if (action.equals(GHOperationType.METHOD.MOVE_DATABASE))
              writeMessage(m_msgBndl.getMessage("1296", false));
            else if (m_isDBUpgrade)
              writeMessage(m_msgBndl.getMessage("1363", false));

            // The client sharedness check is skipped for apply and rollback, because source and
            // destination are the same working copy.
            if (!(action.equals(GHOperationType.METHOD.APPLY_PATCH) || action.equals(GHOperationType.METHOD.ROLLBACK_PATCH))) {
              String supwrd = getArgValue(GridHomeOption.SUPERUSER_PASSWORD.toString());
              String rootOp = getArgValue(GridHomeOption.ROOT.toString());

              // invoke client service to validate the type of access
              retVal = invokeRHPC(srcsiteName, ClientProxy.ClientMethod.MOVEDB_SHAREDCHECK);
              result = new GridHomeActionResult(retVal);

              if (Version.isPre122(siteVersion) || m_isNoRHPC) {
                // Need to reset root operations again and set superuser password
                if (rootOp != null) {
                  setArgument(GridHomeOption.ROOT.toString(), "");
                }
                setArgument(GridHomeOption.SUPERUSER_PASSWORD.toString(), supwrd);
              }
              result = new GridHomeActionResult(retVal);

              // Any status other than SUCCESS, including warnings, ends the operation with the
              // client's result.
              if (result.getStatus() != GridHomeActionResult.ActionStatus.SUCCESS) {
                return retVal;
              }
              writeMessage(m_msgBndl.getMessage("1297", false));
            }
          }
        }
        catch (ClusterUtilException | GridHomeActionException e) {
          Trace.out("attempt to validate source and destination homes failed with exception %s : %s", e.getClass().getName(), e);
          String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.VALIDATE_SOURCE_TARGET_HOME_FAILED, true);
          throw new OperationException(errorMsg, e);
        }

        // step 4 : retrieve email ids associated with wc members
        emailIds = getEmailIDs(pwc);
        Trace.out("retrieved destination working copy info");

        if (m_isDBUpgrade && !m_isAutoUpg) {
          Trace.out("Checking additional dbua args specified ");
          // Extra DBUA arguments are passed only when DBUA, not autoupgrade, performs the upgrade.
          setParameter(InternalParameter.USER_DBUA_ARGS.toString(), getDBUAArgs(dstVer));
        }

        // op summary
        String dbsAtSource = (dbs.isEmpty() ? dbNames.substring(1, dbNames.length() - 1) : Utils.strListToList2(dbs));

        Trace.out("source oracle home is " + srcHome);
        Trace.out("dest oracle home is " + dstHome);
        Trace.out("source oracle home version is " + srcVer);
        Trace.out("dest oracle home version is " + dstVer);
        Trace.out("source oracle home user is " + srcUser);
        Trace.out("dest oracle home user is " + dstUser);
        Trace.out("dest home owner is " + dstHomeOwner);
        Trace.out("source siteName is " + srcsiteName);
        Trace.out("dest siteName is " + dstsiteName);
        Trace.out("databases at source: " + dbsAtSource);

        // step 7 : invoke implementation to move database
        try {
          if ((isGHS()) && (!clusterName.equalsIgnoreCase(srcsiteName))) {

            // get the image type for inter version move
            SiteFactory sFact = SiteFactory.getInstance(m_repository);
            Site ghcSite = sFact.fetchSite(ghcName);
            String version = ghcSite.getghcVersion();
            Version.getVersion(version);

            Trace.out("client cluster is of version %s", version);
            Trace.out("Performing remote operation to move database");

            setParameter(InternalParameter.SRCHOME.toString(), srcHome);
            setParameter(InternalParameter.DESTHOME.toString(), dstHome);
            setParameter(InternalParameter.DESTHOMEOWNER.toString(), dstHomeOwner);
            // The image type is mapped to one the client's version understands before the
            // operation is handed to it.
            setParameter(InternalParameter.IMAGE_TYPE.toString(), getImageTypeForClient(srcImgtype, srcBaseImgtype, version));
            setParameter(InternalParameter.BASE_TYPE.toString(), srcBaseImgtype);
            setParameter(InternalParameter.MOUNT_PATH.toString(), srcHome);
            setParameter(InternalParameter.STORAGE_TYPE.toString(), srcStType.toString());
            setParameter(InternalParameter.DBSW_VER.toString(), srcVer);

            // LOCAL_FSEXIST is passed only for a managed source, whose working copy records
            // whether it is on local ACFS.
            if (swcName != null) {
              String isLocalACFSstr=null;
              
              // pass whether the source working copy is on local ACFS
              if(!swc.isLocalACFS()) {
                isLocalACFSstr = "FALSE"; 
              } else {
                isLocalACFSstr = "TRUE";
              }
              setParameter(InternalParameter.LOCAL_FSEXIST.toString(), isLocalACFSstr);
            } 

            writeMessage(m_msgBndl.getMessage("_014", false));

            // Only upgrade reaches the first branch. Move, apply and rollback share the client
            // move call in the else branch.
            if (!(action.equals(GHOperationType.METHOD.MOVE_DATABASE) || action.equals(GHOperationType.METHOD.APPLY_PATCH) || action
                .equals(GHOperationType.METHOD.ROLLBACK_PATCH))) {
              if(m_isDBUpgrade) {

                writeMessage(m_msgBndl.getMessage("1355", false, srcHome, dstHome));

                // if the destination site is a pre-23ai site, default to dbua 
                // otherwise continue with autoupgrade
                if (Version.isPre23(Version.getVersion(version))) {
                  Trace.out("Destination site is pre23ai, setting upgrade method to DBUA");
                  m_isAutoUpg = false;
                  String upgrMethodArg = "DBUA";
                } else {
                  Trace.out("Destination site is post 23ai. Continuing with autoupgrade");
                }
                // invoke client service to upgrade database.
                retVal = invokeRHPC(srcsiteName, ClientProxy.ClientMethod.MOVE_DATABASE);
              }
            }

            else {

              if(m_isApplyPatch && !isEvalCMD()) {
                MessageBundle mb = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGh);
                writeMessage(mb.getMessage(PrGhMsgID.STARTING_CLIENT_ACTION_APPLY_PATCH, false, dbsAtSource));
              }
              else if(m_isRollbackPatch && !isEvalCMD()) {
                MessageBundle mb = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGh);
                writeMessage(mb.getMessage(PrGhMsgID.ROLLING_BACK_PATCH_CLIENT_ACTION, false, dbsAtSource));
              }
              else if (action.equals(GHOperationType.METHOD.MOVE_DATABASE)) {
                writeMessage(m_msgBndl.getMessage("1193", false, srcHome, dstHome));
              }

              // invoke client service to move database
              retVal = invokeRHPC(srcsiteName, ClientProxy.ClientMethod.MOVE_DATABASE);
              result = new GridHomeActionResult(retVal);
              if (result.getStatus() == GridHomeActionResult.ActionStatus.SUCCESS) {
                if(m_isApplyPatch) {
                  writeMessage(MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGh).getMessage(PrGhMsgID.END_CLIENT_ACTION_APPLY_PATCH, false));
                }
                else if(m_isRollbackPatch) {
                  writeMessage(MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGh).getMessage(PrGhMsgID.END_CLIENT_ACTION_ROLLBACK_PATCH, false));
                }
                else {
                  writeMessage(m_msgBndl.getMessage("1194", false));
                }
              }
            }
          }
          else if (isGHS()) {
            // the operation runs on the RHPS itself
            Trace.out("Performing move database operation on GHS ...");
            if (swcName != null && srcStType == StorageType.NFS) {
              retVal = checkACFSRunning(swc.getHomePath(), dbName, swcName, GHOperationType.METHOD.MOVE_DATABASE);
              if (retVal != null) {
                return retVal;
              }
            }

            if (action.equals(GHOperationType.METHOD.MOVE_DATABASE) || action.equals(GHOperationType.METHOD.APPLY_PATCH)
                || action.equals(GHOperationType.METHOD.ROLLBACK_PATCH)) {
              if (!isEvalCMD()) {
                if (m_isApplyPatch) {
                  MessageBundle mb = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGh);
                  writeMessage(mb.getMessage(PrGhMsgID.STARTING_SERVER_ACTION_APPLY_PATCH, false, dbsAtSource));
                }
                else if (m_isRollbackPatch) {
                  MessageBundle mb = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGh);
                  writeMessage(mb.getMessage(PrGhMsgID.ROLLING_BACK_PATCH_SERVER_ACTION, false, dbsAtSource));
                }
                else {
                  writeMessage(m_msgBndl.getMessage("1199", false, srcHome, dstHome));
                }
              }
              retVal = moveDatabase(srcHome, dstHome, dstHomeOwner, srcVer, true, action);
              // An evaluation returns success right after moveDatabase, before any completion
              // message.
              if (isEvalCMD()) {
                Trace.out("Evaluation of " + action + " on RHPS finished.");
                return GridHomeActionResult.genSuccessOutput();
              }
              // The completion message is shown only for an unbatched move.
              if ( getArgValue(GridHomeOption.BATCHES.toString()) == null ) {
                writeMessage(m_msgBndl.getMessage("1200", false));
              }
            }
            else if (m_isDBUpgrade) {
              Version srcVrsn = Version.getVersion(srcVer);
              Version destVrsn = Version.getVersion(dstVer);

              if (isEvalCMD()) {
                 // The DBUA pre-upgrade check runs only for destinations from version 18 up to,
                 // but not including, version 23.
                 if(isPreUpgrade() && !m_isAutoUpg && !Version.isPre18(destVrsn) && Version.isPre23(destVrsn)) {
                   OracleDBHomeUpgradeImpl dbHomeUpgrade = new OracleDBHomeUpgradeImpl(m_plsnr);
                   String jobIdStr = getArgValue(GridHomeOption.JOBID.toString());
                   if (jobIdStr != null && !jobIdStr.isEmpty()) {
                     dbHomeUpgrade.setJobId(jobIdStr);
                   }
                   dbHomeUpgrade.preUpGradeDBCheck(srcHome, dstHome, dstHomeOwner, dbName, srcVer);
                 }

                 if(m_isAutoUpg) {
                   autoupgradeEval(srcHome, dstHome, dstHomeOwner, dbName, dstVer, srcVrsn, null, uInfo);
                 }

                 // throw any precheck failure found during the evaluation
                 checkAndThrowPrecheckException();

                 Trace.out("Evaluation of 'upgrade database' on RHPS finished.");
                 return GridHomeActionResult.genSuccessOutput();
              }

              writeMessage(m_msgBndl.getMessage("1359", false, srcHome, dstHome));

              // Pre-upgrade user actions run for the single named database only.
              if (!m_wcInfo.getAllUserActionList(UserActionOperationType.UPGRADE_DATABASE).isEmpty()) {
                Trace.out("Executing pre-useraction for UPGRADE database");
                List<String> tempDbs = new ArrayList<String>();
                tempDbs.add(dbName);
                preUserActionMove(pwcName, false, tempDbs, srcHome, UserActionOperationType.UPGRADE_DATABASE);
              }

              // check if it is data guard upgrade
              determineIsStandbyDbUpgrade(srcUser, srcHome, dbName, srcVer, uInfo);
              // perform checks before DB Upgrade
              checkAndThrowPrecheckException();            

              // invoke upgrade database
              upgradeDatabase(srcHome, dstHome, dstHomeOwner, dbName, srcVrsn, null , uInfo);

              if (!m_wcInfo.getAllUserActionList(UserActionOperationType.UPGRADE_DATABASE, false).isEmpty()) {
                Trace.out("Executing post-useraction for UPGRADE database");
                executePostUserActionMove(UserActionOperationType.UPGRADE_DATABASE);
              }
              // Success case, delete checkpoint file
              deleteGHCkptFile(m_ckptFileName);

              writeMessage(m_msgBndl.getMessage("1360", false));
              // Reset the success return value
              retVal = GridHomeActionResult.genSuccessOutput();
            }
          }
          else {

            Trace.out("Performing move database operation on GHC ...");
            if (swcName != null && srcStType == StorageType.NFS) {
              ImageOperationImpl imgOp = new ImageOperationImpl(m_ghOpCommonImpl, m_msgBndl, parametersToString(), argumentsToString());
              ImageInfo imgInfo = imgOp.fetchImageInfo(srcImgName);

              // A managed NFS source whose file system is stopped returns an EXCEPTION status that
              // names the working copy, the file system and the volume device.
              if (!imgInfo.isFSRunning()) {
                String volDev = imgInfo.getFSvolDev();
                String acfsName = imgInfo.getFSname();
                
                String status = GridHomeActionResult.generateStatus(GridHomeActionResult.ActionStatus.EXCEPTION);
                String output = null;
    
                if (action.equals(GHOperationType.METHOD.MOVE_DATABASE)) {
                  output = GridHomeActionResult.generateOutput("PrGo", "1271", true, swcName, acfsName, volDev);
                  
                } else if(m_isDBUpgrade) {
                  output = GridHomeActionResult.generateOutput("PrGo", "1353", true, swcName, acfsName, volDev);
                }

                return (status+output);
              }

              startNFS(srcHome);
            }
            // for RHP managed storage, check that the ACFS file system is running
            else if (swcName != null && srcStType == StorageType.RHP_MANAGED) {
              retVal = checkACFSRunning(srcHome, dbName, swcName, action);
              if (retVal != null) {
                return retVal;
              }
            }

            if (action.equals(GHOperationType.METHOD.MOVE_DATABASE)) {
              if (!isEvalCMD()) {
                // Without a container, a local-mode start message is written, and the success
                // message is suppressed below.
                if (m_containerType == GHOperationCommonImpl.ContainerType.NONE) {
                  MessageBundle mb = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt);
                  writeMessage(mb.getMessage(PrGtMsgID.STARTING_LOCALMODE_ACTION_MOVE_DB, false, srcHome, dstHome));
                }
                else {
                  writeMessage(m_msgBndl.getMessage("1193", false, srcHome, dstHome));
                }
              }
              retVal = moveDatabase(srcHome, dstHome, dstHomeOwner, srcVer, true, action);
              result = new GridHomeActionResult(retVal);
              if (result.getStatus() == GridHomeActionResult.ActionStatus.SUCCESS) {
                // no success message in evaluation or local mode
                if (!isEvalCMD() && m_containerType != GHOperationCommonImpl.ContainerType.NONE) {
                  writeMessage(m_msgBndl.getMessage("1194", false));
                }
              }
            }
            else if (!isEvalCMD() && m_isDBUpgrade) {
              writeMessage(m_msgBndl.getMessage("1355", false, srcHome, dstHome));

              Version srcVrsn = Version.getVersion(srcVer);

              if (!m_wcInfo.getAllUserActionList(UserActionOperationType.UPGRADE_DATABASE).isEmpty()) {
                Trace.out("Executing pre useraction for UPGRADE database");
                List<String> tempDbs = new ArrayList<String>();
                tempDbs.add(dbName);
                preUserActionMove(pwcName, false, tempDbs, srcHome, UserActionOperationType.UPGRADE_DATABASE);
              }

              // check if it is data guard upgrade
              determineIsStandbyDbUpgrade(srcUser, srcHome, dbName, srcVer, uInfo);
              // perform checks before DB Upgrade
              checkAndThrowPrecheckException();
              // invoke upgrade database
              upgradeDatabase(srcHome, dstHome, dstHomeOwner, dbName, srcVrsn, null, null);

              if (!m_wcInfo.getAllUserActionList(UserActionOperationType.UPGRADE_DATABASE, false).isEmpty()) {
                Trace.out("Executing post useraction for UPGRADE database");
                executePostUserActionMove(UserActionOperationType.UPGRADE_DATABASE);
              }
              // Success case, delete checkpoint file
              deleteGHCkptFile(m_ckptFileName);

              writeMessage(m_msgBndl.getMessage("1356", false));

              // obfuscate or deobfuscate the destination home when requested;
              // failures are only traced
              Trace.out("Obfuscate the home path");
              String obfuscate =  getArgValue(GridHomeOption.OBFUSCATE.toString());
              String deobfuscate =  getArgValue(GridHomeOption.DEOBFUSCATE.toString()); 
              // Failures in this storage step are only traced; the upgrade already succeeded and
              // still reports success.
              try {
                if(obfuscate!=null || deobfuscate != null) {
                  String node = getArgValue(GridHomeOption.NODE.toString());
                  Trace.out("Obfuscate the home path: "+dstHome, dstHomeOwner);
                  // Set the obfuscation boolean
                  boolean isDeobfuscate = false;
                  if(deobfuscate != null) {
                    isDeobfuscate = true;
                  }
                  if((node != null && uInfo != null) || m_isNoRHPC) {
                    obfuscatePatchStorage(dstHome, node, null, true, uInfo, dstHomeOwner, false);
                  } else if (client != null) {
                    RHPHELPERUtil rhphelper = new RHPHELPERUtil(dstHome, uInfo, srcUser, true, false, null);
                    List<String> clusterNodes = new ArrayList<String>(rhphelper.getClusterNodes(node));
                    for(String clusternode : clusterNodes) {
                      obfuscatePatchStorage(dstHome, clusternode, null, true, uInfo, dstHomeOwner, isDeobfuscate);
                    }
                  } else {
                    obfuscatePatchStorage(dstHome, node, null, true, uInfo, dstHomeOwner, isDeobfuscate);
                  }
                }
              } catch (Throwable e) {
                // Log the obfuscation fail message
                Trace.out("Obfuscation failed due to: "+e.getClass().getName()+ "Error message: " + e.getMessage());
              }

              retVal = GridHomeActionResult.genSuccessOutput();
            }

            // An evaluation upgrade on a client runs the same prechecks as on the server and
            // returns before any change.
            if(isEvalCMD() && m_isDBUpgrade) {
               if(isPreUpgrade() && !m_isAutoUpg && 
                   !Version.isPre18(Version.getVersion(dstVer)) && Version.isPre23(Version.getVersion(dstVer))) {
                 OracleDBHomeUpgradeImpl dbHomeUpgrade = new OracleDBHomeUpgradeImpl(m_plsnr);
                 String jobIdStr = getArgValue(GridHomeOption.JOBID.toString());
                 if (jobIdStr != null && !jobIdStr.isEmpty()) {
                   dbHomeUpgrade.setJobId(jobIdStr);
                 }
                 dbHomeUpgrade.preUpGradeDBCheck(srcHome, dstHome, dstHomeOwner, dbName, srcVer);
               }

               if(m_isAutoUpg) {
                 autoupgradeEval(srcHome, dstHome, dstHomeOwner, dbName, dstVer, Version.getVersion(srcVer), null, uInfo);
               }

               // throw any precheck failure found during the evaluation
               checkAndThrowPrecheckException();

               Trace.out("Evaluation of 'upgrade database' finished.");
               return retVal;
            }
          }

          // update the database entities on the server
          if (isGHS() && !isEvalCMD()) { 
             // fetch the dbs and nodes here and store it
             Map<String, Map<String, String>> dbInfoMap = fetchDBInfoForDBEntity(uInfo, tgtNode, srcsiteName);

             // Update
             Trace.out("update db entity move db");
             updateDBEntity(dbInfoMap, dbs, srcHome);
          }

          // The final result is returned through sendMail, which uses the -notify option and the
          // collected email addresses.
          return sendMail(parametersToString(), argumentsToString(), m_msgBndl.getMessage("1407", false), m_msgBndl.getMessage("1408", false, dbName != null ? dbName
              : dbNames, pwcName), retVal, notify, emailIds);
        }
        catch (ConfigurationException | EntityNotExistsException | GridHomeActionException | GridHomeClientException | PatchHomeException | RepositoryException | SiteException
            | SoftwareHomeException e) {
          // Failures are reported as an upgrade failure or a move failure depending on
          // m_isDBUpgrade, with the cause kept.
          Trace.out("attempt to " + (m_isDBUpgrade ? "upgrade" : "move") + " database failed with exception %s : %s", e.getClass().getName(), e);
          String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(
              (m_isDBUpgrade ? PrGtMsgID.UPGRADE_DATABASE_FAILED : PrGtMsgID.MOVE_DATABASE_FAILED), true);
          throw new OperationException(errorMsg, e);
        }
      }
    if (action.equals(GHOperationType.METHOD.MOVE_DATABASE)) {

      BatchMoveOpImpl batchMove = new BatchMoveOpImpl(m_ghOpCommonImpl, parametersToString(), argumentsToString());

      // A missing move state is ignored here, because endMove and continueMove report it
      // themselves.
      try{
        batchMove.getMoveDBStateInfo();
      } catch(EntityNotExistsException e) {
        //ignore this check.
        Trace.out("ignoring error here ... endMove and continueMove will report appropriate error");
      }

      if (isEvalCMD()) {
        Trace.out("Evaluation of 'move database' with '-continue', '-revert', or '-abort' finished.");
        return GridHomeActionResult.genSuccessOutput();
      }

      if (isAbort) {

      Trace.out("Batch move is being aborted");
        // delete the move db states
        Trace.out("Deleting MoveDBStates from repository ...");
        batchMove.endMove();
        Trace.out("Deleted MoveDBStates from repository");
        return GridHomeActionResult.genSuccessOutput();
      } else if (isRevert && ((swcName != null) || (srcHomePath!=null)) && (pwcName != null)) {
          // if the source is a single instance database, revert it
          boolean isSiDBRevert = isSIDBRevert(swcName, srcHome, pwcName, dbs);
          
          if(isSiDBRevert){
            Trace.out("Revert SIDB");
            return revertSIDB(action);
          }
      }

      Trace.out("Continuing batch move ...");
      batchMove.continueMove();
      return batchMove.getSummary();
    }
 else {
      // upgrade database with -continue, -revert or -abort has nothing left to do
      Trace.out("Upgrade database is being aborted, checkpoinst will be deleted");
      return GridHomeActionResult.genSuccessOutput();
    }
  }
}
