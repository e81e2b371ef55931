package oracle.gridhome.impl.operation;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import oracle.cluster.adminhelper.AdminHelperException;
import oracle.cluster.cmdtools.CmdToolUtilException;
import oracle.cluster.cmdtools.OPATCHUtil;
import oracle.cluster.cmdtools.RHPHELPERUtil;
import oracle.cluster.cmdtools.SQLPLUSUtil;
import oracle.cluster.common.CommonBaseException;
import oracle.cluster.common.InvalidArgsException;
import oracle.cluster.common.ManageableEntityException;
import oracle.cluster.common.RemoteListener;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.crs.CRSException;
import oracle.cluster.database.DBRole;
import oracle.cluster.database.DBServicesSelection;
import oracle.cluster.database.DatabaseException;
import oracle.cluster.database.DatabaseFactory;
import oracle.cluster.database.DatabaseInstance;
import oracle.cluster.database.DatabaseType;
import oracle.cluster.database.MoveDatabaseOptionalArgs;
import oracle.cluster.database.OracleGroupsEnum;
import oracle.cluster.database.Service;
import oracle.cluster.database.ServiceException;
import oracle.cluster.database.ServiceStopArgs;
import oracle.cluster.database.StartOptions;
import oracle.cluster.database.StopOptions;
import oracle.cluster.deployment.ClusterwareInfo;
import oracle.cluster.gridhome.GridHomeClientException;
import oracle.cluster.gridhome.GridHomeFactory;
import oracle.cluster.gridhome.RHPDeployOptions;
import oracle.cluster.gridhome.client.GridHomeActionException;
import oracle.cluster.gridhome.client.GridHomeActionResult;
import oracle.cluster.gridhome.client.GridHomeOption;
import oracle.cluster.gridhome.client.InvalidActionArgumentException;
import oracle.cluster.helper.HelperException;
import oracle.cluster.helper.MoveHelper;
import oracle.cluster.impl.gridhome.client.InternalParameter;
import oracle.cluster.impl.util.Utils;
import oracle.cluster.install.InstallException;
import oracle.cluster.remote.ExecCommand;
import oracle.cluster.remote.ExecCommandNoUserEq;
import oracle.cluster.remote.ExecException;
import oracle.cluster.remote.IDInfo;
import oracle.cluster.remote.RemoteArgs;
import oracle.cluster.remote.RemoteFactory;
import oracle.cluster.remote.RemoteUserInfo;
import oracle.cluster.resources.PrCgMsgID;
import oracle.cluster.resources.PrGtMsgID;
import oracle.cluster.server.Node;
import oracle.cluster.server.Server;
import oracle.cluster.server.ServerException;
import oracle.cluster.server.ServerGroup;
import oracle.cluster.util.AlreadyRunningException;
import oracle.cluster.util.CompositeOperationException;
import oracle.cluster.util.NotExistsException;
import oracle.gridhome.common.GHConstants;
import oracle.gridhome.common.GHOperationType;
import oracle.gridhome.impl.common.FileAndDirectoryException;
import oracle.gridhome.impl.common.FileAndDirectoryUtil;
import oracle.gridhome.impl.common.RhphelperAdminUtil;
import oracle.gridhome.impl.common.SuperUserCmd;
import oracle.gridhome.impl.swhome.OracleDBHomeAutoUpgradeImpl;
import oracle.gridhome.impl.swhome.OracleDBHomeImpl;
import oracle.gridhome.impl.swhome.OracleDBHomeUpgradeImpl;
import oracle.gridhome.impl.swhome.OracleProvGroupsImpl;
import oracle.gridhome.repository.ACEException;
import oracle.gridhome.repository.BaseImageType;
import oracle.gridhome.repository.EntityNotExistsException;
import oracle.gridhome.repository.HolderType;
import oracle.gridhome.repository.Image;
import oracle.gridhome.repository.ImageException;
import oracle.gridhome.repository.ImageFactory;
import oracle.gridhome.repository.ImageTypeException;
import oracle.gridhome.repository.JobScheduler;
import oracle.gridhome.repository.JobSchedulerFactory;
import oracle.gridhome.repository.JobStatusType;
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
import oracle.gridhome.resources.PrGsMsgID;
import oracle.gridhome.resources.PrGzMsgID;
import oracle.gridhome.swhome.AutoUpgradeConfig;
import oracle.gridhome.swhome.OracleDBHome;
import oracle.gridhome.swhome.OracleDBHomeAutoUpgrade;
import oracle.gridhome.swhome.OracleDBHomeUpgrade;
import oracle.gridhome.swhome.OracleProvGroups;
import oracle.gridhome.swhome.PatchHomeException;
import oracle.gridhome.swhome.SoftwareHome;
import oracle.gridhome.swhome.SoftwareHomeException;
import oracle.gridhome.swhome.SoftwareHomeFactory;
import oracle.ops.mgmt.cluster.Cluster;
import oracle.ops.mgmt.cluster.ClusterCmd;
import oracle.ops.mgmt.cluster.ClusterException;
import oracle.ops.mgmt.cluster.FullVersion;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.command.CommandResult;
import oracle.ops.mgmt.database.ConfigurationException;
import oracle.ops.mgmt.has.ClusterUtil;
import oracle.ops.mgmt.has.ClusterUtilException;
import oracle.ops.mgmt.has.Util;
import oracle.ops.mgmt.has.UtilException;
import oracle.ops.mgmt.nativesystem.DeterminePlatform;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.nls.MessageBundleList;
import oracle.ops.mgmt.nodeapps.NodeException;
import oracle.ops.mgmt.trace.Trace;

/**
 * Operation for database patch and upgrade actions.
 */
class DBPatchUpgradeOperationImpl extends BaseOperationImpl {

    protected UserActionOperationImpl m_uaOp   = null;
    protected ImageTypeInfo m_imageTypeInfo    = null;
    protected WCInfo m_wcInfo                  = null;
    protected UserActionParallelOpImpl m_uaParOp = null;
    private String m_ckptFileName = null;

    static final String PRGH1013 = (PrGhMsgID.EXEC_SQL_NOTSUPPORTED.getFacility()).toUpperCase() + "-" +
        (PrGhMsgID.EXEC_SQL_NOTSUPPORTED.getID());
    // Flag to indicate that we are applying patch to one or more database(s)
    boolean m_isApplyPatch     = false;
    boolean m_isRollbackPatch  = false;
    // Flag to indicate an upgrade
    boolean m_isDBUpgrade      = false;
    boolean m_isGrp            = false;
    // Flag to indicate if autoUpgrade is used during patching
    boolean m_isAutoUpg        = false;
    // autoUpgrade string
    private static final String   AUTOUPG                   = "AUTOUPG";
    private static final String   DBUA                      = "DBUA";

    RemoteUserInfo m_uInfo = null;
    static final String VER_CHCK_FOR_DB_ROLLBACK = "23.5";

    /**
     * Static, so shared by every instance and thread; hence concurrent maps.
     */
    private static ConcurrentHashMap<String,String> s_patchSubPatchMap = new ConcurrentHashMap<>();
    private static ConcurrentHashMap<String,Boolean> s_isRollingPatchMap = new ConcurrentHashMap<>();

    DBPatchUpgradeOperationImpl(GHOperationCommonImpl ghOpCommImpl,
        MessageBundle msgBndl, String params, String args)
        throws OperationException {
        super(ghOpCommImpl, msgBndl, params, args);
    }

    private void createUAParallelOpHandler(Map<String, UserActionOperationImpl> uaOpMap)
        throws OperationException {
        m_uaParOp = new UserActionParallelOpImpl(m_ghOpCommonImpl,
            m_msgBndl, parametersToString(), argumentsToString(), uaOpMap);
    }

    public String move(GHOperationType.METHOD action)
        throws OperationException {
        // Rejected before preOp, so postOp never runs for a null action.
        if (action == null) {
            throw new OperationException(m_msgBndl.getMessage("1069",
                    true, new Object[] { "DBPatchUpgrade-move-error1" }));
        }

        String retval = null;

        String dbNameOpt = getArgValue(GridHomeOption.DBNAME.toString());
        // Boolean.valueOf yields false for a missing or non-"true" preference, so the default
        // database list stays allowed.
        boolean isNoDafaultDBList = Boolean.valueOf(getPreference("NO_DEFAULT_DATABASE_LIST", null));

        if(isNoDafaultDBList) {
                if(dbNameOpt == null) {
                        throw new OperationException(MessageBundle.getMessage(PrCgMsgID.MISSING_MANDATORY_OPTION,
                                        true, new Object[] { GridHomeOption.DBNAME.toString() }));
                }

                // Exact, case-sensitive match; dropping the argument leaves no single database
                // selected.
                if(dbNameOpt.equals("ALL-DBS")) {
                        Trace.out(" DB name ALL specified ");
                        removeArgument(GridHomeOption.DBNAME.toString());
                        dbNameOpt = null;

                }
        }

        try {
            preOp();

            retval = internalMove(action);

            if (m_precheckException != null) {
                OperationException e = m_precheckException;
                // Cleared before throwing, so the catch below does not wrap the same precheck
                // message a second time.
                m_precheckException = null;
                throw new OperationException(m_msgBndl.getMessage("1069",
                        true, new Object[] { "internalMove-error1\n"+e.getMessage() }));
            }
        } catch (OperationException e) {
            // A precheck failure recorded before internalMove threw becomes the outer message,
            // with the thrown exception as its cause.
            if (m_precheckException != null) {
                e = new OperationException(m_precheckException.getMessage(), e);
                m_precheckException = null;
            }
            Trace.out("attempt to " + action + " failed with OperationException : %s", new Object[] { e });
            retval = GridHomeActionResult.genExceptionOutput(new String[]{e.getMessage()});
            throw e;
        } finally {
            // dbNameOpt is null after ALL-DBS, so the restored DBNAME value is null rather than
            // ALL-DBS.
            setArgument(GridHomeOption.DBNAME.toString(), dbNameOpt);
            // postOp runs on success and failure alike; when an exception is propagating, its
            // result is dropped and the exception still reaches the caller.
            retval = postOp(retval);
        }
        return retval;
    }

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

    /**
     * Resolves the databases to act on and the destination working copy, validates both sides,
     * then either upgrades one database or moves the databases batch by batch. It returns early
     * when all databases are SIDBs on one node (handed to moveSIDBHelper), when the patched
     * working copy had to be created during an eval, or at the end of any eval command.
     */
    private String moveDBPre122GI(final String srcHome, final String node, final String srcBaseImgtype, final StorageType srcStType, final String oraBase, final EnumMap<OracleGroupsEnum, String> srcGroups, final String srcBugNums, final Version siteVer, final String srcSite, GHOperationType.METHOD action, boolean isOracleRestart) throws OperationException {
        Trace.out("Retrieving root credentials ...");
        RemoteUserInfo uInfo = getRemoteUserInfo();
        m_uInfo = uInfo;
        this.valOptions4GIVersion(siteVer);
        RemoteFactory rf = RemoteFactory.getInstance();
        String swcName = this.getArgValue(GridHomeOption.OLDWORKINGCOPY.toString());
        String pwcName = this.getArgValue(GridHomeOption.NEWWORKINGCOPY.toString());
        // WORKINGCOPY is set to the new working copy name, so every later argumentsToString()
        // snapshot carries it.
        this.setArgument(GridHomeOption.WORKINGCOPY.toString(), pwcName);
        this.getArgValue(GridHomeOption.PATH.toString());
        this.getArgValue(GridHomeOption.IMAGE.toString());
        String clusterName = this.getParamValue(InternalParameter.CLUSTERNAME.toString());
        boolean ignoregroupcheck = this.getArgValue(GridHomeOption.IGNOREGROUPCHECK.toString()) != null;
        boolean isManagedHome = (swcName != null);
        boolean isKeepPlacement = (this.getArgValue(GridHomeOption.KEEPPLACEMENT.toString()) != null);
        boolean isNonrolling = (this.getArgValue(GridHomeOption.NONROLLING.toString()) != null);
        String stopOption = this.getArgValue(GridHomeOption.STOPOPTION.toString());
        boolean isDisconnect = (this.getArgValue(GridHomeOption.DISCONNECT.toString()) != null);
        boolean isNoreplay = (this.getArgValue(GridHomeOption.NOREPLAY.toString()) != null);
        // CLIENT is removed from the argument set, so no snapshot taken after this point contains
        // it.
        this.removeArgument(GridHomeOption.CLIENT.toString());
        String srcUser = this.getArgValue(GridHomeOption.USER.toString());
        Trace.out("oracle user = %s", srcUser);
        String srcVer = this.getParamValue(InternalParameter.SRCHOME_VER.toString());
        boolean isSmartmove = (this.getArgValue(GridHomeOption.SMARTMOVE.toString()) != null);
        // SAF defaults to 50 when not given. A non-numeric value makes Integer.parseInt throw
        // NumberFormatException, which this method does not catch.
        int saf = 50;
        if (this.getArgValue(GridHomeOption.SAF.toString()) != null) {
            saf = Integer.parseInt(this.getArgValue(GridHomeOption.SAF.toString()));
        }
        boolean isEEUJS = this.getArgValue(GridHomeOption.EEUJS.toString()) != null;
        // -1 stands for "no delay given" and is forwarded as the string "-1" further down.
        int EEUJSDelay = -1;
        if (this.getArgValue(GridHomeOption.EEUJS_DELAY.toString()) != null) {
            EEUJSDelay = Integer.parseInt(this.getArgValue(GridHomeOption.EEUJS_DELAY.toString()));
        }
        String productToPatchIdPath = this.getArgValue(GridHomeOption.PATCHID.toString());
        boolean isSrcShared = false;
        // Destination sharedness defaults to true and is only recomputed when the destination
        // storage type is LOCAL.
        boolean isDestShared = true;
        Version srcver = null;
        try {
            Trace.out("checking if specified options are supported for db version %s ...", srcVer);
            srcver = Version.getVersion(srcVer);
            this.valOptions4Version(srcHome, srcver, action);
        } catch (ConfigurationException e) {
            Trace.out("attempt to check if specified options are valid for db's version failed with ConfigurationException : %s", new Object[]{e});
            String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.FETCH_VERSION_INFO_FAILED, true);
            throw new OperationException(errorMsg, e);
        }
        String dbName = this.getArgValue(GridHomeOption.DBNAME.toString());
        List<String> dbs = new ArrayList();
        String source = (swcName != null) ? swcName : srcHome;
        // On a MOVE_DATABASE rerun, the databases come straight from DBNAME without querying the
        // home. For example, "db1,db2" gives [db1, db2].
        if (action.equals(GHOperationType.METHOD.MOVE_DATABASE) && this.isMoveSIDBRerun(source, swcName != null, pwcName, dbName)) {
            Trace.out("Rerun, skipping db validation");
            dbs = new ArrayList<>(Arrays.asList(dbName.split(",")));
        } else {
            try {
                Trace.out("identifying DBs in home %s", srcHome);
                RHPHELPERUtil rhphelper = new RHPHELPERUtil(srcHome, uInfo, srcUser, true, false, srcver);
                Map<String, String> dbsInfo = rhphelper.getDBInfo(node);
                // Only databases whose registered home string equals srcHome exactly are kept, so
                // the same path spelled differently does not match.
                for (String key : dbsInfo.keySet()) {
                    String dbHome = dbsInfo.get(key);
                    Trace.out("DB %s belongs to home %s", new Object[]{key, dbHome});
                    if (srcHome.equals(dbHome)) {
                        dbs.add(key);
                    }
                }
                String ckptNameAutoUpgExec = GHOperationType.DATABASE_UPGRADE.AUTOUPGRADE_DB_EXEC.toString();
                // Disabled databases and EXCLUDEDBLIST are filtered only before the
                // AUTOUPGRADE_DB_EXEC checkpoint exists. On a rerun the database is re-enabled
                // instead, because the upgrade execution may have disabled it.
                if (!boolIsGHChckpntExists(ckptNameAutoUpgExec)) {
                    performDisabledDBsExclusion(srcUser, srcHome, srcVer, dbs);
                    if (this.getArgValue(GridHomeOption.EXCLUDEDBLIST.toString()) != null) {
                        List<String> exclDBList = new ArrayList<>(Arrays.asList(this.getArgValue(GridHomeOption.EXCLUDEDBLIST.toString()).split(",")));
                        dbs.removeAll(exclDBList);
                        Trace.out("dbs: %s", new Object[]{dbs});
                        // Excluding every database in the home is an error, not an empty move.
                        if (dbs.isEmpty()) {
                            throw new OperationException(PrGpMsgID.NO_DBS_TO_MOVE_FROM_HOME, srcHome);
                        }
                    }
                } else {
                    Trace.out("Rerun, disabled dbsvalidations were made before");
                    Trace.out("Enabling db if it was disabled during upgrade execution");
                    OracleDBHomeImpl m_oracleDBHomeImpl = new OracleDBHomeImpl();
                    m_oracleDBHomeImpl.enableDatabase(node, srcUser, srcHome, dbName, uInfo);
                }
                // An explicit DBNAME narrows the list, and every named database must belong to the
                // source home. Example: the home holds db1 and db2, and DBNAME is "db1,db3". If
                // db3 is registered under another home, a message naming that home is written
                // first, and then SPECIFIED_DB_NOT_EXIST reports [db3].
                if (dbName != null) {
                    List<String> dbstemp = new ArrayList<>();
                    dbstemp = new ArrayList<>(Arrays.asList(dbName.split(",")));
                    if (this.getArgValue(GridHomeOption.EXCLUDEDBLIST.toString()) != null) {
                        List<String> exclDBList = Arrays.asList(this.getArgValue(GridHomeOption.EXCLUDEDBLIST.toString()).split(","));
                        dbstemp.removeAll(exclDBList);
                    }
                    // EXCLUDEDBLIST can also empty the explicitly named list, which is rejected
                    // the same way.
                    if (dbs.isEmpty() || dbstemp.isEmpty()) {
                        throw new OperationException(PrGpMsgID.NO_DBS_TO_MOVE_FROM_HOME, new Object[]{srcHome});
                    }
                    if (!dbs.containsAll(dbstemp)) {
                        dbstemp.removeAll(dbs);
                        for (String db : dbstemp) {
                            if (dbsInfo != null && dbsInfo.containsKey(db)) {
                                MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt);
                                this.writeMessage(MessageBundle.getMessage(PrGtMsgID.DB_RUNNING_FROM_HOME, false, new Object[] { db, dbsInfo.get(db) }));
                            }
                        }
                        throw new OperationException(PrGsMsgID.SPECIFIED_DB_NOT_EXIST, new Object[] { dbstemp.toString(), srcHome });
                    }
                    dbs = dbstemp;
                }
            } catch (SoftwareHomeException | InvalidArgsException | CmdToolUtilException e) {
                Trace.out("failed to retrieve DB info due to %s : %s", new Object[]{e.getClass().getName(), ((ManageableEntityException)e).getMessage()});
                String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.DB_FOR_HOME_VALID, true);
                throw new OperationException(errorMsg, e);
            }
            Trace.out("DBs %s involved at: " + action, Utils.strListToList2(dbs));
            // DBNAME is rewritten to the resolved list so later steps and argument snapshots use
            // it. The rerun path above leaves it as the user gave it.
            this.setArgument(GridHomeOption.DBNAME.toString(), Utils.strListToList2(dbs));
        }
        List<String> racDBs = new ArrayList<>();
        Map<String, List<String>> onlineInsts = null;
        try {
            Trace.out("verifying that the specified databases belong to the source home ...");
            RHPHELPERUtil rhphelper = new RHPHELPERUtil(srcHome, uInfo, srcUser, true, false, srcver);
            boolean isSIDBMove = true;
            String sidbNode = null;
            String ckptName = null;
            // For UPGRADE_DATABASE, the SIDB check is guarded by the SIDB_CHECK checkpoint. Once
            // that checkpoint has passed, the stored IS_SIDB_MOVE property is used instead of
            // querying the databases again. A missing property reads as false.
            if (action.equals(GHOperationType.METHOD.UPGRADE_DATABASE)) {
                ckptName = GHOperationType.DATABASE_UPGRADE.SIDB_CHECK.toString();
                writeCkptStart(ckptName);
            }
            if (action.equals(GHOperationType.METHOD.UPGRADE_DATABASE) && isCheckpointPassed(ckptName)) {
                String propertySIDB = readGHCheckpointProperty(ckptName, "IS_SIDB_MOVE", false);
                isSIDBMove = Boolean.valueOf(propertySIDB).booleanValue();
                Trace.out("Checkpoint %s indicates already done %s isSIDBMove %s", new Object[]{ckptName, this.m_ckptFileName, propertySIDB});
            } else {
                Map<String, DatabaseType> dbTypeMap = rhphelper.getDBType(dbs, node);
                onlineInsts = rhphelper.getRunningNodes(node);
                for (Map.Entry<String, DatabaseType> entry : dbTypeMap.entrySet()) {
                    Trace.out("determining if database %s is an SIDB ...", entry.getKey());
                    // isSIDBMove stays true only if every database is an SIDB and all running ones
                    // run on the same node. An SIDB with no running instance does not clear it.
                    // RAC databases are also collected into racDBs.
                    if (entry.getValue() == DatabaseType.SIDB) {
                        Trace.out("database %s is an SIDB", entry.getKey());
                        if (onlineInsts != null && !onlineInsts.isEmpty() && onlineInsts.containsKey(entry.getKey())) {
                            // Only the first node listed for the running SIDB is compared.
                            String onlineNode = new ArrayList<>(onlineInsts.get(entry.getKey())).get(0);
                            Trace.out("SIDB %s is running on %s", new Object[]{entry.getKey(), onlineNode});
                            sidbNode = (sidbNode == null) ? onlineNode : sidbNode;
                            if (!sidbNode.equals(onlineNode)) {
                                Trace.out("all specified dbs are not SIDBs running on the same node");
                                isSIDBMove = false;
                            }
                        }
                    } else {
                        Trace.out("database %s is not an SIDB", entry.getKey());
                        isSIDBMove = false;
                        if (entry.getValue() == DatabaseType.RAC) {
                            racDBs.add(entry.getKey());
                        }
                    }
                }
                // The result is recorded before the checkpoint is marked successful, so a rerun
                // that sees the checkpoint passed can always read the property.
                if (action.equals(GHOperationType.METHOD.UPGRADE_DATABASE)) {
                    writeGHCheckpointProperty(ckptName, "IS_SIDB_MOVE", Boolean.toString(isSIDBMove));
                    writeCkptSuc(ckptName);
                }
            }
            // Oracle Restart is handled like the RAC path. Source sharedness is only queried
            // outside Oracle Restart, so there isSrcShared stays false.
            if (isOracleRestart || !isSIDBMove) {
                Trace.out("source home is a RAC home");
                if (!isOracleRestart)
                    isSrcShared = rhphelper.isSharedPath(srcHome, node);
            } else {
                Trace.out("all specified dbs are SIDBs running on the same node %s", sidbNode);
                // The domain suffix is everything from the first dot of node. For example, node
                // "n1.a.b" gives ".a.b", and SIDB node "n2" becomes "n2.a.b".
                String domainName = (node.indexOf('.') != -1) ? node.substring(node.indexOf('.'), node.length()) : null;
                if (domainName != null && sidbNode != null) {
                    sidbNode += domainName;
                }
                // When none of the SIDBs is running, the given node becomes the target node.
                if (sidbNode == null || sidbNode.isEmpty()) {
                    sidbNode = node;
                }
                Trace.out("using node %s as targetnode ... ", sidbNode);
                this.setArgument(GridHomeOption.TARGETNODE.toString(), sidbNode);
                // All remaining steps are skipped for a same-node SIDB move.
                return moveSIDBHelper(false, srcHome, sidbNode, srcBaseImgtype, oraBase, siteVer, srcGroups, srcBugNums, false, action);
            }
        } catch (CmdToolUtilException | InvalidArgsException e) {
            Trace.out("attempt to verify if the specified database belonged to the source home failed with exception %s : %s", new Object[]{e.getClass().getName(), e});
            String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.DB_FOR_HOME_VALID, true);
            throw new OperationException(errorMsg, e);
        }
        String notify = this.getArgValue(GridHomeOption.NOTIFY.toString());
        String[] emailIds = null;
        String dstHome = null;
        String dstVerStr = null;
        String dstUser = null;
        String dstImgtype = null;
        String dstBaseImgtype = null;
        String dstNode = null;
        String dstBugNums = null;
        EnumMap<OracleGroupsEnum, String> dstGroups = null;
        Trace.out("Fetching WCInfo for pwc %s ...", pwcName);
        WCInfo pwc = null;
        boolean retry = false;
        boolean isSrcWCLPM = false;
        WCInfo swc = null;
        String srcAuPath = null;
        this.getArgValue(GridHomeOption.AUPATH.toString());
        String agPathArg = this.getArgValue(GridHomeOption.AGPATH.toString());
        try {
            WorkingCopyOperationImpl wcOp = new WorkingCopyOperationImpl(this.m_ghOpCommonImpl, this.m_msgBndl, this.parametersToString(), this.argumentsToString());
            if (!this.m_isApplyPatch && !this.m_isRollbackPatch) {
                pwc = wcOp.fetchWCInfo(pwcName);
                Trace.out("Fetched WCInfo for pwc %s", pwcName);
                this.valPatchedWC(pwc, oraBase, action);
                Trace.out("Patched WC %s is complete", pwcName);
                dstHome = pwc.getHomePath();
            } else if (!this.m_isApplyPatch && !this.m_isRollbackPatch) {
                if ((dstHome == null || dstHome.trim().isEmpty()) && (agPathArg == null || agPathArg.trim().isEmpty())) {
                    dstHome = srcHome;
                    isSrcWCLPM = true;
                    if (swcName != null) {
                        swc = wcOp.fetchWCInfo(swcName);
                        srcAuPath = swc.getAUPath();
                    }
                    Trace.out("Both agPathArg and pwcPath are either null or empty");
                    if (srcAuPath == null) {
                        throw new OperationException(this.m_msgBndl.getMessage("2137", true));
                    }
                    if (swcName != null) {
                        Trace.out("Set AG Path and PATH argument for LPM to LPM DB move");
                        this.setArgument(GridHomeOption.AGPATH.toString(), swc.getAGPath());
                        this.setArgument(GridHomeOption.PATH.toString(), swc.getHomePath());
                        Trace.out(" source ag path: " + swc.getAGPath() + " source home path:" + swc.getHomePath());
                    } else {
                        Trace.out("AG Path must have been provided as arg");
                        Trace.out("Set only the PATH arg to source home");
                        this.setArgument(GridHomeOption.PATH.toString(), srcHome);
                    }
                    this.setParameter(InternalParameter.USE_LPM.toString(), "TRUE");
                    Trace.out("Updating the destination working copy as well");
                    WorkingCopyFactory wcfactory = WorkingCopyFactory.getInstance(this.m_repository);
                    WorkingCopy pwcUpdate = wcfactory.fetchWorkingCopy(pwcName);
                    pwcUpdate.setAGPath(this.getArgValue(GridHomeOption.AGPATH.toString()));
                    pwcUpdate.setHomePath(this.getArgValue(GridHomeOption.PATH.toString()));
                    wcfactory.updateWorkingCopy(pwcUpdate);
                    Trace.out("Updation of destination working copy completed successfully");
                }
            } else {
                // For patch apply and rollback, the destination is the source working copy itself,
                // so dstHome is that copy's home path.
                pwc = wcOp.fetchWCInfo(swcName);
                dstHome = pwc.getHomePath();
                Trace.out("Set dest home as source home for action: " + action);
            }
            Trace.out("src AUPath %s, Dest AUPath %s, source HomePath %s, destHomePath %s", new Object[]{srcAuPath, pwc.getAUPath(), srcHome, pwc.getHomePath()});
            // USE_LPM is turned on when both sides report an AU path and the destination home path
            // equals srcHome.
            if (srcAuPath != null && pwc.getAUPath() != null && null != srcHome && srcHome.equals(pwc.getHomePath())) {
                Trace.out("Setting the use LPM parameter true");
                isSrcWCLPM = true;
                this.setParameter(InternalParameter.USE_LPM.toString(), "TRUE");
            }
            Trace.out(" dstHome : " + dstHome + "srcHome : " + srcHome);
            dstVerStr = pwc.getVersion();
            // The stored user name is a client ID, and only its first part is used as the OS user.
            dstUser = splitClientID(pwc.getUserName())[0];
            dstImgtype = pwc.getImageType();
            dstBaseImgtype = pwc.getBaseType();
            dstNode = pwc.getNode();
            dstBugNums = getBugNumbers(dstHome, uInfo, dstUser, dstVerStr, node);
            dstGroups = pwc.getGroups();
            String dstStTypeStr = pwc.getStorageType();
            // Sharedness is only checked for LOCAL destination storage. Oracle Restart forces it
            // to false without asking the helper.
            if (StorageType.getEnumMember(dstStTypeStr) == StorageType.LOCAL) {
                Version destVer = null;
                try {
                    Trace.out("fetching the destination home version %s ...", dstVerStr);
                    destVer = Version.getVersion(dstVerStr);
                    Trace.out("Check whether dstHome is shared or not");
                    RHPHELPERUtil rhphelper = new RHPHELPERUtil(dstHome, uInfo, dstUser, true, false, destVer);
                    if (isOracleRestart) {
                        isDestShared = false;
                    } else {
                        isDestShared = rhphelper.isSharedPath(dstHome, node);
                    }
                } catch (CmdToolUtilException|ConfigurationException e) {
                    Trace.out("Failed to check the sharedness of dstHome with exception: %s", new Object[]{e});
                    throw new OperationException(e);
                }
            }
            this.valWcSharedness(srcStType, isSrcShared, StorageType.LOCAL, isDestShared, (swcName != null) ? swcName : srcHome, pwcName, isManagedHome, m_noContainer, action);
        } catch (CmdToolUtilException|InvalidArgsException|ClusterUtilException|ConfigurationException|WorkingCopyException|ACEException|RepositoryException e) {
            Trace.out("attempt to retrieve patched wc's info failed with Exception : %s", new Object[]{e});
            String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.FETCH_REPO_INFO_FAILED, true);
            throw new OperationException(errorMsg, e);
        } catch (EntityNotExistsException e) {
            retry = true;
            Trace.out("Patched WC %s doesn't exist and will be created", pwcName);
            this.setArgument(GridHomeOption.SOURCEHOME_PATH.toString(), srcHome);
            this.createPatchedWC112GI(isSrcShared, srcStType, srcBaseImgtype, srcVer, srcGroups, srcBugNums, node, action, siteVer);
            if (this.isEvalCMD()) {
                Trace.out("Evaluation of 'move/upgrade database' without pre 12.2 patched workingcopy finished.");
                return GridHomeActionResult.genSuccessOutput(new String[0]);
            }
        }
        // The retry path refreshes the destination fields but does not recompute destination
        // sharedness or run valWcSharedness.
        if (retry)
            try {
                WorkingCopyOperationImpl wcOp = new WorkingCopyOperationImpl(this.m_ghOpCommonImpl, this.m_msgBndl, this.parametersToString(), this.argumentsToString());
                pwc = wcOp.fetchWCInfo(pwcName);
                dstHome = pwc.getHomePath();
                dstVerStr = pwc.getVersion();
                dstUser = splitClientID(pwc.getUserName())[0];
                dstImgtype = pwc.getImageType();
                dstBaseImgtype = pwc.getBaseType();
                dstNode = pwc.getNode();
                dstBugNums = getBugNumbers(dstHome, uInfo, dstUser, dstVerStr, node);
                dstGroups = pwc.getGroups();
            } catch (EntityNotExistsException e) {
                Trace.out("Workingcopy %s does not exist" + e, pwcName);
                String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.FETCH_REPO_INFO_FAILED, true);
                throw new OperationException(errorMsg, e);
            } catch (InvalidArgsException|CmdToolUtilException|ConfigurationException e) {
                Trace.out("Attempt to retrieve Bug numbers failed with Exception " + e);
                String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.FETCH_BUGNUMS_FAILED, true);
                throw new OperationException(errorMsg, e);
            }
        emailIds = getEmailIDs(pwc);
        Trace.out("validating source and target working copies ...");
        // A destination working copy with a node list is accepted only in API mode when it names
        // more than one node, such as "n1,n2". An empty node list always passes this check.
        if (!isOracleRestart && dstNode != null && !dstNode.trim().isEmpty() && !this.m_isNoRHPC)
            if (m_noContainer && dstNode.split(",").length > 1) {
                Trace.out("API mode contains RAC node info");
            } else {
                Trace.out("Target wc %s is not a RAC home", pwcName);
                throw new OperationException(this.m_msgBndl.getMessage("1488", true, new Object[] { pwcName }));
            }
        String dbuaCkptName = GHOperationType.DATABASE_UPGRADE.UPGRADE_DB.toString();
        // Once the UPGRADE_DB checkpoint exists, an upgrade rerun skips validation. Source and
        // patched homes are validated here only for MOVE_DATABASE.
        if (action.equals(GHOperationType.METHOD.UPGRADE_DATABASE) && this.boolIsGHChckpntExists(dbuaCkptName)) {
            Trace.out("Validations already performed for upgrade database");
        } else if (action.equals(GHOperationType.METHOD.MOVE_DATABASE)) {
            Trace.out("Validating source and patched WCs...");
            Trace.out(" dstHome : " + dstHome + "srcHome : " + srcHome);
            HomeInfoOperationImpl srcHomeInfo = getHomeInfo(srcHome, node, uInfo);
            HomeInfoOperationImpl dstHomeInfo = getHomeInfo(dstHome, node, uInfo);
            PatchUpgradeValidation validation = new PatchUpgradeValidation(srcHomeInfo, pwc, action, this.m_msgBndl, this.m_plsnr);
            validation.setIgnoreGroupCheck(ignoregroupcheck);
            validation.setsrcHomeInfo(srcHomeInfo);
            validation.setdstHomeInfo(dstHomeInfo);
            validation.validate();
            Trace.out("WC %s is a valid patched WC for src home %s", new Object[]{pwcName, srcHome});
            boolean isRollbackToVersion235 = false;
            try {
                // The rollback-to-23.5 test runs only for source versions 23 or later. Its result
                // is passed to valBugNumsDelta.
                if (!Version.isPre23(Version.getVersion(srcVer))) {
                    Trace.out("check for is rollback to version 23.5");
                    try {
                        isRollbackToVersion235 = (new OracleDBHomeImpl()).isRollbackToVersion235(srcHome, dstHome, node, srcUser, dstUser, uInfo);
                    } catch (SoftwareHomeException e) {
                        Trace.out("Failed to retrieve the full version of DB home " + dstHome + " due to : " + e.getMessage());
                        String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.FETCH_VERSION_INFO_FAILED, true);
                        throw new OperationException(errorMsg, e);
                    }
                }
            } catch (ConfigurationException ce) {
                throw new OperationException(ce);
            }
            Trace.out("checking if dest home contains same or more bug numbers as the src ...");
            this.valBugNumsDelta(srcBugNums, dstBugNums, action, siteVer, srcVer, dstVerStr, false, isRollbackToVersion235);
            if (action.equals(GHOperationType.METHOD.UPGRADE_DATABASE)) {
                Trace.out("Checking additional dbua args specified ");
                setParameter(InternalParameter.USER_DBUA_ARGS.toString(), getDBUAArgs(dstVerStr));
            }
            Trace.out("checking if non-rolling option is required ...");
            this.validateNonrollingOption(srcHome, dstHome, srcver, srcUser, node, uInfo, isOracleRestart, action);
            Trace.out("finished validating source and target working copies");
            if (isEvalCMD()) {
                MessageBundle m_msgBndl = this.m_msgBndl;
                this.writeMessage(MessageBundle.getMessage(PrGpMsgID.STARTING_MOVE_DB_EVAL, false, new Object[] { Utils.strListToList2(dbs) }));
            }
        }
        // The result stays an exception output unless a step below returns earlier or the batch
        // move supplies a summary.
        String retVal = GridHomeActionResult.genExceptionOutput(new String[0]);
        try {
            if (action.equals(GHOperationType.METHOD.UPGRADE_DATABASE)) {
                // Ownership is checked through the cluster's CRS home, and only before the
                // UPGRADE_DB checkpoint exists. dbName is used as a single map key here, so a
                // comma-separated list would not match.
                if (!boolIsGHChckpntExists(dbuaCkptName)) {
                    valUpgSiteVer(siteVer, dstVerStr);
                    try {
                        RemoteFactory remoteFactory = RemoteFactory.getInstance();
                        String crsHome = remoteFactory.getCRSHomeOfRemoteCluster(node, uInfo, true);
                        // The helper runs as the owner of the CRS home's oracle binary.
                        String user = remoteFactory.getFileOwner(crsHome + "/bin/oracle", node, uInfo);
                        RHPHELPERUtil rhphelper = new RHPHELPERUtil(crsHome, uInfo, user);
                        Map<String, String> dbInfo = rhphelper.getDBInfo(node);
                        if (!dbInfo.containsKey(dbName)) {
                            Trace.out("failed %s does not exist", dbName);
                            throw new OperationException(PrGhMsgID.DB_NOT_EXISTS, dbName);
                        }
                        if (!dbInfo.get(dbName).equals(srcHome)) {
                            Trace.out("failed %s does not belong to %s", new Object[]{dbName, srcHome});
                            if (swcName != null) {
                                throw new OperationException(this.m_msgBndl.getMessage("1190", true, new Object[] { dbName, swcName }));
                            }
                            throw new OperationException(this.m_msgBndl.getMessage("1318", true, new Object[] { dbName, srcHome }));
                        }
                    } catch (CmdToolUtilException|CompositeOperationException|ExecException|InvalidArgsException e) {
                        Trace.out("failed to verify db at home due to %s : %s", new Object[]{e.getClass().getName(), ((ManageableEntityException)e).getMessage()});
                        String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.DB_FOR_HOME_VALID, true);
                        throw new OperationException(errorMsg, e);
                    }
                }
                OracleDBHomeUpgradeImpl dbHomeUpgrade = new OracleDBHomeUpgradeImpl(this.m_plsnr);
                String jobIdStr = this.getArgValue(GridHomeOption.JOBID.toString());
                if (jobIdStr != null && !jobIdStr.isEmpty())
                    dbHomeUpgrade.setJobId(jobIdStr);
                String execNode = "";
                // The stop node is only looked up while the UPGRADE_DB checkpoint has not yet
                // passed.
                if (!isCheckpointPassed(GHOperationType.DATABASE_UPGRADE.UPGRADE_DB.toString())) {
                    RHPHELPERUtil rhphelper = new RHPHELPERUtil(srcHome, uInfo, srcUser, true, false, srcver);
                    execNode = rhphelper.getDBStopNode(dbName, node);
                }
                String domainName = (node.indexOf('.') != -1) ? node.substring(node.indexOf('.'), node.length()) : null;
                if (domainName != null)
                    execNode += domainName;
                Trace.out("execNode %s", execNode);
                RemoteArgs rmtArgs = new RemoteArgs(uInfo);
                rmtArgs.setAsUser(srcUser);
                this.m_wcInfo = pwc;
                if (isEvalCMD()) {
                    // The preupgrade check in eval runs only without autoupgrade, and only for
                    // destination versions from 18 up to before 23. If no instance is online, the
                    // error is chained into m_precheckException and raised by
                    // checkAndThrowPrecheckException below.
                    if (isPreUpgrade() && !this.m_isAutoUpg && !Version.isPre18(Version.getVersion(dstVerStr)) && Version.isPre23(Version.getVersion(dstVerStr))) {
                        String dbInstance = null;
                        String runningInstNode = null;
                        DBInfoOperationImpl dbInfo = getDatabaseInfo(dbName, node, uInfo, srcUser);
                        Map<String, String> insts = dbInfo.getOnlineInstances();
                        Trace.out("online instances of database %s are: %s", new Object[]{dbName, insts.toString()});
                        if (!insts.isEmpty()) {
                            // The first online instance, and the node it runs on, are used.
                            Map.Entry<String, String> entry = insts.entrySet().iterator().next();
                            runningInstNode = entry.getValue();
                            if (domainName != null)
                                runningInstNode += domainName;
                            dbInstance = entry.getKey();
                        } else {
                            this.m_precheckException = new OperationException(MessageBundle.getMessage(PrGhMsgID.NO_RUNNING_INSTANCE, true, new Object[] { dbName }), this.m_precheckException);
                        }
                        Trace.out("Executing preupgrade at node %s SID: %s", new Object[]{runningInstNode, dbInstance});
                        dbHomeUpgrade.preUpGradeDBCheck(srcHome, dstHome, srcUser, dbInstance, runningInstNode, rmtArgs);
                    }
                    if (this.m_isAutoUpg)
                        autoupgradeEval(srcHome, dstHome, srcUser, dbName, dstVerStr, srcver, execNode, uInfo);
                    checkAndThrowPrecheckException();
                    Trace.out("Evaluation of 'upgrade database' for pre 12.2 database finished.");
                    return GridHomeActionResult.genSuccessOutput(new String[0]);
                }
                // Pre user actions are not run in SIDB mode.
                if (this.m_mode != GridHomeFactory.RHPMode.SIDB && !this.m_wcInfo.getAllUserActionList(UserActionOperationType.UPGRADE_DATABASE).isEmpty()) {
                    Trace.out("Executing pre useraction for UPGRADE database");
                    executePreUserActionNoRHPC(pwcName, dbName, srcHome, srcUser, node, uInfo, Version.getVersion(srcVer), UserActionOperationType.UPGRADE_DATABASE);
                }
                this.determineIsStandbyDbUpgrade(srcUser, srcHome, dbName, srcVer, uInfo);
                checkAndThrowPrecheckException();
                // The checkpoint name is published as a parameter before the upgrade runs. It is
                // deleted only after the post steps succeed, so a failure leaves it in place for a
                // rerun.
                this.m_ckptFileName = this.getCreateWCCKptName(action, swcName, srcHome, pwcName);
                Trace.out("Checkpoint file name is...%s", this.m_ckptFileName);
                this.setParameter(InternalParameter.CHKPT_NAME.toString(), this.m_ckptFileName);
                upgradeDatabase(srcHome, dstHome, srcUser, dbName, srcver, execNode, uInfo);
                if (!this.m_wcInfo.getAllUserActionList(UserActionOperationType.UPGRADE_DATABASE, false).isEmpty()) {
                    Trace.out("Executing post useraction for UPGRADE database");
                    executePostUserActionNoRHPC(dbName, dstHome, srcUser, node, uInfo, Version.getVersion(dstVerStr), UserActionOperationType.UPGRADE_DATABASE, false);
                }
                executeMcpostpatchUpgradeDB(uInfo, dbName, srcHome, dstHome, node, this.m_wcInfo);
                deleteGHCkptFile(this.m_ckptFileName);
                this.writeMessage(this.m_msgBndl.getMessage("1360", false));
                return GridHomeActionResult.genSuccessOutput(new String[0]);
            }
            if (this.m_isApplyPatch) {
                MessageBundle m_msgBndl = this.m_msgBndl;
                this.writeMessage(MessageBundle.getMessage(PrGhMsgID.GET_DB_INFO_PATCH, false, new Object[0]));
            } else if (this.m_isRollbackPatch) {
                MessageBundle m_msgBndl = this.m_msgBndl;
                this.writeMessage(MessageBundle.getMessage(PrGhMsgID.GET_DB_INFO_ROLLBACK, false, new Object[0]));
            } else {
                this.writeMessage(this.m_msgBndl.getMessage("1738", false, new Object[0]));
            }
            RHPHELPERUtil rhphelper = new RHPHELPERUtil(dstHome, uInfo, srcUser, true, false, srcver);
            List<MoveDBStateInfo.DBInfo> dbInfos = new ArrayList<>();
            List<String> dbInfoStrList = new ArrayList<>(dbs.size());
            Map<String, DatabaseType> dbTypeMap = rhphelper.getDBType(dbs, node);
            // For each database: check that it belongs to the home, record whether it is
            // admin-managed, build its move state, and run the datapatch sanity checks before
            // anything moves.
            for (Map.Entry<String, DatabaseType> entry : dbTypeMap.entrySet()) {
                valDBBelongs2Home(srcHome, dstHome, entry.getKey(), node, uInfo, false);
                Trace.out("checking if database %s is admin-managed ...", entry.getKey());
                boolean isAdminManaged = rhphelper.getAdminManagedDatabases(node, Arrays.asList(new String[] { entry.getKey() })).contains(entry.getKey());
                MoveDBStateInfo.DBInfo dbInfo = new MoveDBStateInfo.DBInfo(entry.getKey(), swcName, srcHome, pwcName, dstHome, srcUser, srcver, entry.getValue(), isAdminManaged);
                dbInfos.add(dbInfo);
                dbInfoStrList.add(dbInfo.toString());
                Trace.out("datapatch -sanity_checks before move to new home for db: %s", entry.getKey());
                applySqlPatchChecks(srcHome, dstHome, uInfo, srcUser, srcver, node, entry.getKey());
            }
            String tgtGIHome = rf.getCRSHomeOfRemoteCluster(node, uInfo, false);
            Trace.out("GI home of target cluster : %s", tgtGIHome);
            List<String> clusterNodes = null;
            // Oracle Restart has a single node; otherwise every cluster node is listed.
            if (isOracleRestart) {
                clusterNodes = Arrays.asList(new String[] { node });
            } else {
                clusterNodes = new ArrayList<>(rhphelper.getClusterNodes(node));
            }
            Trace.out("Nodes in target cluster : %s", clusterNodes.toString());
            List<String> racdbs = getRACDBTypes(node, srcHome, dbs, srcUser, srcver);
            validateRRP(srcver, pwc, racdbs, srcHome, dstUser, node, action);
            List<List<String>> batchesList = new ArrayList<>();
            // For sites before 12.2, user batches may hold only one node each. Cluster nodes not
            // named in any batch are added as single-node batches, using the domain suffix of the
            // last dotted name seen. Example: nodes [n1, n2, n3] with batches [[n1.d]] become
            // [[n1.d], [n2.d], [n3.d]].
            if (this.getArgValue(GridHomeOption.BATCHES.toString()) != null) {
                Trace.out("user-specified batches");
                BatchMoveOpImpl batchMove = new BatchMoveOpImpl(this.m_ghOpCommonImpl, this.parametersToString(), this.argumentsToString());
                batchesList = batchMove.retrieveUserSpecifiedBatches();
                List<String> userSpecNodes = new ArrayList<>();
                for (List<String> batch : batchesList) {
                    if (Version.isPre122(siteVer) && batch.size() > 1) {
                        Trace.out("ERROR : batch contains more than one node for pre-12.2 target cluster ...");
                        throw new OperationException(this.m_msgBndl.getMessage("1750", true, new Object[0]));
                    }
                    userSpecNodes.addAll(batch);
                }
                String domainName = null;
                for (String userSpecNode : userSpecNodes) {
                    if (userSpecNode.indexOf('.') != -1) {
                        String nodeName = userSpecNode.substring(0, userSpecNode.indexOf('.'));
                        Trace.out("node name : %s", nodeName);
                        clusterNodes.remove(nodeName);
                        domainName = userSpecNode.substring(userSpecNode.indexOf('.'), userSpecNode.length());
                        Trace.out("Domain : %s", domainName);
                        continue;
                    }
                    clusterNodes.remove(userSpecNode);
                }
                if (!clusterNodes.isEmpty()) {
                    Trace.out("User-specified batches do not include nodes : %s", clusterNodes.toString());
                    for (String giNode : clusterNodes) {
                        Trace.out("adding node %s as a batch ...", giNode);
                        batchesList.add(new ArrayList(Arrays.asList(new String[] { (domainName != null) ? (giNode + domainName) : giNode })));
                    }
                }
            } else if (isSmartmove && !Version.isPre122(siteVer)) {
                Trace.out("target cluster is non-RHP cluster whose version is at least 12.2");
                SmartMoveOpImpl smu = new SmartMoveOpImpl(srcHome, srcUser, node, uInfo, saf, dbs);
                String domainName = (node.indexOf('.') != -1) ? node.substring(node.indexOf('.'), node.length()) : null;
                if (domainName != null) {
                    List<List<String>> batchesListWithoutDomain = new ArrayList<>();
                    batchesListWithoutDomain = smu.getPlan(srcVer);
                    for (List<String> batchListWithoutDomain : batchesListWithoutDomain) {
                        List<String> batchList = new ArrayList<>();
                        for (String batchNode : batchListWithoutDomain)
                            batchList.add(batchNode + domainName);
                        batchesList.add(batchList);
                    }
                } else {
                    batchesList = smu.getPlan(srcVer);
                }
                this.writeMessage(this.m_msgBndl.getMessage("1460", false, new Object[] { BatchMoveOpImpl.batches2String(batchesList) }));
            } else {
                // By default each node is its own batch, and SMARTMOVE and DEFAULT_MOVE_GI are
                // set. With NONROLLING, all nodes go into one batch. Example: nodes n1 and n2 with
                // domain ".d" give [[n1.d], [n2.d]], or [[n1.d, n2.d]] with NONROLLING.
                Trace.out("generating batches ...");
                String nonrollingFlag = this.getArgValue(GridHomeOption.NONROLLING.toString());
                String domainName = (node.indexOf('.') != -1) ? node.substring(node.indexOf('.'), node.length()) : null;
                List<String> clusterNodesFqdns = new ArrayList<>();
                for (String giNode : clusterNodes) {
                    Trace.out("adding node %s as a batch ...", giNode);
                    String host = null;
                    if (giNode.indexOf('.') != -1) {
                        host = giNode;
                    } else {
                        host = (domainName != null) ? (giNode + domainName) : giNode;
                    }
                    if (nonrollingFlag != null) {
                        clusterNodesFqdns.add(host);
                    } else {
                        batchesList.add(new ArrayList(Arrays.asList(new String[] { host })));
                    }
                }
                if (nonrollingFlag != null) {
                    Trace.out("For nonrolling put all nodes in one batch");
                    batchesList.add(clusterNodesFqdns);
                } else {
                    this.setArgument(GridHomeOption.SMARTMOVE.toString(), "TRUE");
                    this.setParameter(InternalParameter.DEFAULT_MOVE_GI.toString(), "TRUE");
                }
            }
            // The CVU and time zone checks get the flattened node list of all batches.
            List<String> dbNodes = batchesList.stream().flatMap(Collection::stream).collect(Collectors.toList());
            performDBPatchingCVUChecks(srcHome, siteVer.toString(), dstUser, node, dbNodes, Utils.strListToList2(dbs), uInfo, clusterName, "PRE", isNonrolling, srcVer, action);
            Trace.out("Performing Missing TZ file check");
            performTZFileCheck(srcHome, siteVer.toString(), dstUser, dstHome, node, dbNodes, Utils.strListToList2(dbs), uInfo, action);
            Trace.out("Performing running node check for:" + racdbs);
            performRACDBRunningNodesCheck(srcUser, srcHome, srcver.toString(), racdbs, uInfo);
            boolean isDataGuard = false;
            if (isEvalCMD()) {
                m_uInfo = uInfo;
                Trace.out("Check if any of the databases have a target standby present");
                for (String db : dbs) {
                    Trace.out("Calling determineIsDataGuardStandby for db: %s " + db);
                    isDataGuard = determineIsDataGuardStandby(srcUser, srcHome, srcver.toString(), db);
                }
                Trace.out("executing useraction in eval");
                for (String db : dbs) {
                    this.m_wcInfo = pwc;
                    if (this.m_mode != GridHomeFactory.RHPMode.SIDB && this.m_mode != GridHomeFactory.RHPMode.LOCAL) {
                        Trace.out("executing useractions in eval for db %s ...", db);
                        executePreUserActionNoRHPC(pwcName, db, UserActionOperationType.MOVE_DATABASE, true);
                        Trace.out("executed useractions in eval for db %s", db);
                    }
                }
            }
            // patchDataGuard runs for both eval and real runs.
            patchDataGuard(srcHome, srcVer, srcUser, dbName, pwc, srcSite);
            if (isEvalCMD()) {
                checkAndThrowPrecheckException();
                Trace.out("Evaluation of 'move database' for non-RHP cluster finished.");
                return GridHomeActionResult.genSuccessOutput(new String[0]);
            }
            // Precheck errors collected so far stop the operation here, before any database is
            // moved.
            checkAndThrowPrecheckException();
            if (this.m_isApplyPatch) {
                this.writeMessage(MessageBundle.getMessage(PrGhMsgID.STARTING_APPLY_PATCH, false, new Object[] { Utils.strListToList2(dbs) }));
            } else if (this.m_isRollbackPatch) {
                this.writeMessage(MessageBundle.getMessage(PrGhMsgID.STARTING_ROLLBACK_PATCH, false, new Object[] { Utils.strListToList2(dbs) }));
            } else {
                this.writeMessage(this.m_msgBndl.getMessage("1308", false, new Object[] { Utils.strListToList2(dbs) }));
            }
            this.writeMessage(this.m_msgBndl.getMessage("1308", false, new Object[] { Utils.strListToList2(dbs) }));
            Trace.out("batches : %s", batchesList.toString());
            // All of these must be set before BatchMoveOpImpl is constructed, because it receives
            // snapshots of the parameters and arguments. Absent options are sent as
            // "NOT_SPECIFIED" rather than left out.
            this.setArgument(GridHomeOption.BATCHES.toString(), BatchMoveOpImpl.batches2String(batchesList));
            this.setParameter(InternalParameter.DB_NAMES.toString(), Utils.strListToList2(dbInfoStrList));
            this.setParameter(InternalParameter.SRCHOME.toString(), srcHome);
            this.setParameter(InternalParameter.DESTHOME.toString(), dstHome);
            this.setParameter(InternalParameter.DESTHOMEOWNER.toString(), srcUser);
            this.setArgument(GridHomeOption.DISCONNECT.toString(), isDisconnect ? Boolean.TRUE.toString() : "NOT_SPECIFIED");
            this.setArgument(GridHomeOption.NOREPLAY.toString(), isNoreplay ? Boolean.TRUE.toString() : "NOT_SPECIFIED");
            // -1 is forwarded when no drain timeout is given.
            int drainTimeout = -1;
            if (this.getArgValue(GridHomeOption.DRAINTIMEOUT.toString()) != null) {
                drainTimeout = Integer.parseInt(this.getArgValue(GridHomeOption.DRAINTIMEOUT.toString()));
            }
            this.setArgument(GridHomeOption.DRAINTIMEOUT.toString(), Integer.toString(drainTimeout));
            this.setArgument(GridHomeOption.STOPOPTION.toString(), (stopOption != null) ? stopOption : "NOT_SPECIFIED");
            this.setArgument(GridHomeOption.EEUJS.toString(), isEEUJS ? Boolean.TRUE.toString() : "NOT_SPECIFIED");
            this.setArgument(GridHomeOption.EEUJS_DELAY.toString(), Integer.toString(EEUJSDelay));
            this.setArgument(GridHomeOption.PATCHID.toString(), (productToPatchIdPath != null) ? productToPatchIdPath : "NOT_SPECIFIED");
            try {
                this.setArgument(GridHomeOption.CONTINUE.toString(), "TRUE");
                BatchMoveOpImpl batchMove = new BatchMoveOpImpl(this.m_ghOpCommonImpl, this.parametersToString(), this.argumentsToString());
                Trace.out("Storing MoveDBStates in backend repository ...");
                // The move states are stored before continueMove starts moving the batches.
                batchMove.storeMoveDBStates();
                Trace.out("Stored MoveDBStates in backend repository");
                Trace.out("restarting dbs in rolling fashion ...");
                batchMove.continueMove();
                retVal = batchMove.getSummary();
            } catch (OperationException e) {
                Trace.out("failed to move dbs on pre-12.2 cluster : %s", e.getMessage());
                throw e;
            }
            // The database entities are updated only after the batch move has returned without an
            // exception.
            Map<String, Map<String, String>> dbInfoMap = fetchDBInfoForDBEntity(uInfo, node, srcSite);
            Trace.out("update db entity move db");
            updateDBEntity(dbInfoMap, dbs, srcHome);
        } catch (CmdToolUtilException|ExecException|InvalidArgsException|SoftwareHomeException|ConfigurationException e) {
            // The error message names upgrade or move according to m_isDBUpgrade.
            Trace.out("attempt to " + (this.m_isDBUpgrade ? "upgrade" : "move") + " database on pre-12.2 cluster failed with exception %s : %s", new Object[]{e.getClass().getName(), e});
            String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(this.m_isDBUpgrade ? PrGtMsgID.UPGRADE_DATABASE_FAILED : PrGtMsgID.MOVE_DATABASE_FAILED, true);
            throw new OperationException(errorMsg, e);
        }
        // The batch summary becomes the mail body, and the message produced by sendMail is
        // returned.
        return sendMail(this.parametersToString(), argumentsToString(), this.m_msgBndl.getMessage("1407", false), this.m_msgBndl.getMessage("1408", false, new Object[] { dbName, pwcName }), retVal, notify, emailIds);
    }

  private void valUpgSiteVer(Version siteVer, String dstVer) throws OperationException
  {
    Version dstVersion = null;
    try
    {
      // A destination version that cannot be parsed becomes an OperationException that keeps the
      // ConfigurationException as its cause.
      dstVersion = Version.getVersion(dstVer);
    }
    catch (ConfigurationException ce)
    {
      Trace.out("Got Configuration Exception " + ce.getMessage());
      String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.FETCH_VERSION_INFO_FAILED, true);
      throw new OperationException(errorMsg, ce);
    }

    // An older site version does not throw at once. The failure is chained onto
    // m_precheckException, so several precheck failures build up and are reported together.
    if (Version.isPre(siteVer, dstVersion))
    {
      m_precheckException = new OperationException(
        m_msgBndl.getMessage("1716", true, new Object[]{siteVer, dstVer}), m_precheckException);
    }
  }

  /*
   * This method is used for SI DB patch upgrade/downgrade operation.
   */
  private String moveSIDB(WCInfo swc, GHOperationType.METHOD action) throws OperationException
  {
    // Each required input fails with message 1069 and its own tag, so the trace shows which check
    // failed.
    if (swc == null)
      throw new OperationException(m_msgBndl.getMessage("1069", true, new Object[]{"dbpatchUpgrade-SIDBMove1-error1"}));

    if (action == null)
      throw new OperationException(m_msgBndl.getMessage("1069", true, new Object[]{"dbpatchUpgrade-SIDBMove1-error2"}));

    String srcNode = swc.getNode();
    if ((srcNode == null) || (srcNode.trim().isEmpty()))
      throw new OperationException(m_msgBndl.getMessage("1069", true, new Object[]{"dbpatchUpgrade-SIDBMove1-error3"}));

    // Unless m_isNoRHPC is set, an explicit -targetnode is rejected because the node comes from
    // the working copy.
    if (!m_isNoRHPC && getArgValue(GridHomeOption.TARGETNODE.toString()) != null)
    {
      Trace.out("-targetnode is not required");
      throw new OperationException(m_msgBndl.getMessage("1596", true, new Object[]{swc.getName()}));  //swc name
    }

    boolean ignoregroupcheck = (getArgValue(GridHomeOption.IGNOREGROUPCHECK.toString()) != null);
    String srcHome = swc.getHomePath();

    String wcbase = swc.getOracleBase();
    // Values from the working copy overwrite any ORACLEBASE, USER or CLIENT argument given by the
    // caller.
    setArgument(GridHomeOption.ORACLEBASE.toString(), wcbase);

    String srcUser = swc.getUserName();

    ServerCommon m_serverCommon = this.m_serverCommon;
    String userarr[] = ServerCommon.splitClientID(srcUser);
    // Only the first part of the split client ID is used, both as the user and as the destination
    // home owner.
    setArgument(GridHomeOption.USER.toString(), userarr[0]);
    String dstHomeOwner = userarr[0];

    String srcVer = swc.getVersion();
    setParameter(InternalParameter.SRCHOME_VER.toString(), srcVer);

    String srcSite = swc.getSiteName();
    setArgument(GridHomeOption.CLIENT.toString(), srcSite);

    boolean isSiteRHPEnabled = swc.isSiteRHPEnabled();
    Trace.out("working copy exists on %sRHP cluster", (isSiteRHPEnabled ? "" : "non-"));

    // Only an RHP-enabled site stores its version on the working copy. Otherwise the remote
    // cluster is queried through the source node.
    Version siteVersion = isSiteRHPEnabled ? swc.getSiteVersion() : getRemoteClusterVersion(srcNode,
        this.getRemoteUserInfo());

    String srcImgName = swc.getImageName();
    String srcImgtype = swc.getImageType();
    String srcBaseImgtype = swc.getBaseType();
    String srcBugNums = swc.getWCBugNumbers();

    EnumMap<OracleGroupsEnum, String> srcGroups = swc.getGroups();

    validateSrcimgtype(srcBaseImgtype, action);

    // oraBase is passed as null.
    String opname = moveSIDBHelper(srcHome, srcNode, srcBaseImgtype, null, siteVersion, srcGroups, srcBugNums, 
            isSiteRHPEnabled, action);

    return opname;
  }

  // Delegates to the overload that takes a leading boolean flag, passing true
  private String moveSIDBHelper(String srcHome, String srcNode, String srcBaseImgtype, String oraBase, Version siteVer,
                                EnumMap<OracleGroupsEnum, String> srcGroups, String srcBugNums, boolean isSiteRHPEnabled,
                                GHOperationType.METHOD action)
    throws OperationException
  {
    String opname = moveSIDBHelper(true, srcHome, srcNode, srcBaseImgtype, oraBase, siteVer, srcGroups, srcBugNums,
        isSiteRHPEnabled, action);

    return opname;
  }

    private String moveSIDBHelper(boolean isSrcWCSIDBHome, String srcHome,
		    String srcNode, String srcBaseImgtype, String oraBase,
            Version siteVer, EnumMap<OracleGroupsEnum, String> srcGroups,
            String srcBugNums, boolean isSiteRHPEnabled,
		    GHOperationType.METHOD action)
		    throws OperationException {
		
	
		
		Trace.out("Beginning of moveSIDBHelper");
       	String dbName = getArgValue(GridHomeOption.DBNAME.toString());
		String sidArg = getArgValue(GridHomeOption.SID.toString());
		String swcName  = getArgValue(GridHomeOption.OLDWORKINGCOPY.toString());
		String pwcName = getArgValue(GridHomeOption.NEWWORKINGCOPY.toString());
		// WORKINGCOPY must hold the patched working copy name before any WorkingCopyOperationImpl
		// is built, because each one is built from argumentsToString().
		setArgument(GridHomeOption.WORKINGCOPY.toString(), pwcName);
		String client = getArgValue(GridHomeOption.CLIENT.toString());
		getArgValue(GridHomeOption.PATH.toString());
		getArgValue(GridHomeOption.IMAGE.toString());
		String clusterName = getParamValue(InternalParameter.CLUSTERNAME.toString());
        String srcUser = getArgValue(GridHomeOption.USER.toString());
		String srcVer = getParamValue(InternalParameter.SRCHOME_VER.toString());
        String notify = getArgValue(GridHomeOption.NOTIFY.toString());
		boolean ignoregroupcheck = getArgValue(GridHomeOption.IGNOREGROUPCHECK.toString())!=null;
		String[] emailIds = null;
		RemoteUserInfo uInfo = null;
		RemoteFactory rf = RemoteFactory.getInstance();
		
		boolean isManagedHome = (swcName != null);
		
		// Always false when a client other than this cluster is named, or in SIDB mode. Only
		// otherwise is srcNode tested for being active.
		boolean isActiveNode = client != null && !client.equalsIgnoreCase(clusterName) ? false: (m_mode == GridHomeFactory.RHPMode.SIDB ? false: isActiveNode(srcNode));
		Trace.out("Does node %s belong to a cluster? %b", new Object[] {srcNode, Boolean.valueOf(siteVer != null)});
		
		valOptions4SIDBMove(siteVer , isSiteRHPEnabled);
				

		if (isManagedHome)
		{
			validateSitePriv(client,action,true);
		}			

	  // Root credentials are fetched only for sites without RHP or with m_isNoRHPC, and never in
	  // SIDB mode. Otherwise uInfo stays null, and later steps take their local paths.
	  if((!isSiteRHPEnabled || m_isNoRHPC) && (m_mode != GridHomeFactory.RHPMode.SIDB))
	  {
		Trace.out("Retrieving root credentials ...");
		uInfo = getRemoteUserInfo();
		m_uInfo = uInfo;
	  }

		// CLIENT is removed before any working copy operation takes its snapshot of the arguments.
		// The local client variable keeps its value, so the invokeRHPC call near the end still
		// receives it.
		if ( (!isActiveNode && (siteVer == null ||Version.isPre122(siteVer))) || (isActiveNode && isGHS()) || m_isNoRHPC )
			removeArgument(GridHomeOption.CLIENT.toString());
		
		Version dbVersion = null;
		try{
			// A source version string that cannot be parsed ends the operation with a version-info
			// error.
			dbVersion = Version.getVersion(srcVer);
			valOptions4Version(srcHome, dbVersion, action);
		}
		catch (ConfigurationException e) {
			Trace.out("attempt to check if specified options are valid for the db version failed with ConfigurationException : %s", new Object[] {e});
			String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.FETCH_VERSION_INFO_FAILED, true);
			throw new OperationException(errorMsg, e);
		}

		String dstNode = null;
		String dstHome = null;
		String dstVerStr = null;
		String dstUser = null;
		String dstImgtype = null;
		String dstBaseImgtype = null;
		String dstBugNums = null;
		EnumMap<OracleGroupsEnum, String> dstGroups = null;
        
		// Only the exact string "TRUE" enables LPM. The destination home then comes from the PATH
		// argument instead of the working copy's home path.
		boolean isSrcWCLPM = "TRUE".equals(getParamValue(InternalParameter.USE_LPM.toString()));
		
		Trace.out("Fetching WCInfo for pwc %s ...", pwcName);
		WCInfo pwc = null;
		boolean retry=false;
		if (srcHome!=null) {
			setParameter(InternalParameter.SRCHOME.toString(), srcHome);
		}			

		// CHKPT_NAME must be set before the checkpoint lookups below and before the working copy
		// operation copies parametersToString().
		m_ckptFileName = getCreateWCCKptName(action, swcName, srcHome, pwcName);
		Trace.out("Checkpoint file name is...%s",m_ckptFileName);
		String ckptName = GHOperationType.DATABASE_MOVE.GH_DB_MOVE_PWC_CREATION.toString();
		setParameter(InternalParameter.CHKPT_NAME.toString(), m_ckptFileName);

		try {
			WorkingCopyOperationImpl wcOp = new WorkingCopyOperationImpl(m_ghOpCommonImpl, this.m_msgBndl, this.parametersToString(), this.argumentsToString());
	       // If the creation checkpoint for the patched working copy exists but has not passed,
	       // creation is run again. Otherwise the working copy is only fetched and validated. A
	       // missing working copy raises EntityNotExistsException, which sets retry and leads to
	       // creation below.
	       if(m_mode != GridHomeFactory.RHPMode.SIDB && boolIsGHChckpntExists(ckptName) && !isCheckpointPassed(ckptName)) {
	         Trace.out("retry the creation of patched WC %s", pwcName);

		if (isActiveNode && isGHS())
		{
			setParameter(InternalParameter.IS_SINGLE_NODE_PROV.toString(), "RHPS_TO_RHPS");
		}
		else if (isActiveNode && isGHC())
		{
			setParameter(InternalParameter.IS_SINGLE_NODE_PROV.toString(), "RHPC_TO_RHPC");
		}
		else if (siteVer != null && !Version.isPre122(siteVer))
		{
			setParameter(InternalParameter.IS_SINGLE_NODE_PROV.toString(), "RHPS_TO_RHPC");
		}
		else if ((siteVer != null) && ((Version.get12102Version()).equals(siteVer)))
		{
			setParameter(InternalParameter.IS_SINGLE_NODE_PROV.toString(), "RHPC_12102");
			setArgument(GridHomeOption.TARGET_CLUSTER_TYPE.toString(), "STANDALONE");
		}
		else if (siteVer != null && !Version.isPre12c(siteVer))
		{
			if (m_isNoRHPC)
			{
				Trace.out("Is Direct set ");
				setParameter(InternalParameter.IS_SINGLE_NODE_PROV.toString(), "RHP_DIRECT_ACCESS");
				setArgument(GridHomeOption.TARGET_CLUSTER_TYPE.toString(), "STANDALONE");
			}
		}
		else
		{
			setParameter(InternalParameter.IS_SINGLE_NODE_PROV.toString(), "TRUE");
			setArgument(GridHomeOption.TARGET_CLUSTER_TYPE.toString(), "STANDALONE");
		}

	  Trace.out("IS_SINGLE_NODE_PROV = %s and TARGET_CLUSTER_TYPE = %s", new Object[] {getParamValue(InternalParameter.IS_SINGLE_NODE_PROV.toString()), getArgValue(GridHomeOption.TARGET_CLUSTER_TYPE.toString())});

                /* If the src home is a read-only Oracle home, set the ROOHOME flag */
                String srcBaseHome=getOracleBaseHome(srcHome, srcUser, uInfo, srcNode);
                Trace.out("srcBaseHome : " + srcBaseHome + "  srcHome : " + srcHome);

                if(srcBaseHome!=null && !srcBaseHome.isEmpty() && !srcBaseHome.equals( srcHome)) {
                  setArgument(GridHomeOption.ROOHOME.toString(), "TRUE");
                }

		createSIDBPatchedWC(srcBaseImgtype, srcVer, srcNode, srcGroups, srcBugNums, action, siteVer);

		// Precheck errors collected so far are raised before the evaluation return, so evaluation
		// reports them.
		checkAndThrowPrecheckException();

		// Evaluation returns here, before the patched working copy is fetched or any database is
		// touched.
		if (isEvalCMD()) {
                    Trace.out("Evaluation of 'move/upgrade databse' without patched SIDB workingcopy finished.");
		    return GridHomeActionResult.genSuccessOutput(new String[0]);
		}

		pwc = wcOp.fetchWCInfo(pwcName);
	       }
		else {
		pwc = wcOp.fetchWCInfo(pwcName);
		valPatchedWC(pwc, oraBase, action);
		Trace.out("Patched WC %s is complete", pwcName);
		}
		Trace.out("Fetched WCInfo for pwc %s", pwcName);
			dstNode = pwc.getNode();
			if (isSrcWCLPM) {
				dstHome = getArgValue(GridHomeOption.PATH.toString());
			} else {
				dstHome = pwc.getHomePath();
			}
			dstVerStr = pwc.getVersion();
			// The owner is the first field of the working copy's client-qualified user name.
			dstUser = splitClientID(pwc.getUserName())[0];
			dstImgtype = pwc.getImageType();
			dstBaseImgtype = pwc.getBaseType();
			dstBugNums = pwc.getWCBugNumbers();
			dstGroups = pwc.getGroups();
		} catch (EntityNotExistsException e) {
			// A missing patched working copy is not an error at this point. It is created in the
			// retry branch below.
			Trace.out("IGNORE : " + e);
			retry=true;
		}
			/* If the patched working copy does not exist, create it now. */
			if (retry) {

			Trace.out("creating SIDB patched WC %s ...",pwcName);

	// This chain must stay the same as the one in the retry branch above, so that both creation
	// paths provision the working copy the same way.
	if (isActiveNode && isGHS())
	{
		setParameter(InternalParameter.IS_SINGLE_NODE_PROV.toString(), "RHPS_TO_RHPS");
	}
	else if (isActiveNode && isGHC())
	{
		setParameter(InternalParameter.IS_SINGLE_NODE_PROV.toString(), "RHPC_TO_RHPC");
	}
	else if (siteVer != null && !Version.isPre122(siteVer))
	{
		setParameter(InternalParameter.IS_SINGLE_NODE_PROV.toString(), "RHPS_TO_RHPC");
	}
	else if ((siteVer != null) && ((Version.get12102Version()).equals(siteVer)))
	{
		setParameter(InternalParameter.IS_SINGLE_NODE_PROV.toString(), "RHPC_12102");
			setArgument(GridHomeOption.TARGET_CLUSTER_TYPE.toString(), "STANDALONE");
	}
	else if (siteVer != null && !Version.isPre12c(siteVer))
	{
		if (m_isNoRHPC)
		{
			Trace.out("Is Direct set ");
			setParameter(InternalParameter.IS_SINGLE_NODE_PROV.toString(), "RHP_DIRECT_ACCESS");
			setArgument(GridHomeOption.TARGET_CLUSTER_TYPE.toString(), "STANDALONE");
		}
	}
	else
	{
		setParameter(InternalParameter.IS_SINGLE_NODE_PROV.toString(), "TRUE");
		setArgument(GridHomeOption.TARGET_CLUSTER_TYPE.toString(), "STANDALONE");
	}

				 Trace.out("IS_SINGLE_NODE_PROV = %s and TARGET_CLUSTER_TYPE = %s", new Object[] {getParamValue(InternalParameter.IS_SINGLE_NODE_PROV.toString()), getArgValue(GridHomeOption.TARGET_CLUSTER_TYPE.toString())});

				 /* If the src home is a read-only Oracle home, set the ROOHOME flag */
				 String srcBaseHome=getOracleBaseHome(srcHome, srcUser, uInfo, srcNode);
				Trace.out("srcBaseHome : " + srcBaseHome + "  srcHome : " + srcHome);

				if(srcBaseHome!=null && !srcBaseHome.isEmpty() && !srcBaseHome.equals( srcHome)) {
				  setArgument(GridHomeOption.ROOHOME.toString(), "TRUE");

				}

						createSIDBPatchedWC(srcBaseImgtype, srcVer, srcNode, srcGroups, srcBugNums, action, siteVer);

						checkAndThrowPrecheckException();

						if (isEvalCMD()) {
							Trace.out("Evaluation of 'move/upgrade databse' without patched SIDB workingcopy finished.");
							return GridHomeActionResult.genSuccessOutput(new String[0]);
						}

						// get details of patched WC
						try {
							WorkingCopyOperationImpl wcOp = new WorkingCopyOperationImpl(m_ghOpCommonImpl, this.m_msgBndl, this.parametersToString(), this.argumentsToString());
							pwc = wcOp.fetchWCInfo(pwcName);
							dstNode = pwc.getNode();
							if (isSrcWCLPM) {
								dstHome = getArgValue(GridHomeOption.PATH.toString());
							} else {
								dstHome = pwc.getHomePath();
							}
							dstVerStr = pwc.getVersion();
							dstUser = splitClientID(pwc.getUserName())[0];
							dstImgtype = pwc.getImageType();
							dstBaseImgtype = pwc.getBaseType();
							dstBugNums = pwc.getWCBugNumbers();
							dstGroups = pwc.getGroups();
						} catch (EntityNotExistsException e) {
							// After creation the working copy must exist, so here its absence is a
							// failure.
							Trace.out("Workingcopy %s does not exist" + e, pwcName);
							String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.FETCH_REPO_INFO_FAILED, true);
							throw new OperationException(errorMsg, e);
						}
			} 
				emailIds = getEmailIDs(pwc);

				m_wcInfo = pwc;

			Trace.out("validating source and target working copies ...");
			
			// A patched working copy with a null or blank node is a RAC home, which cannot take a
			// single-instance source.
			if (isSrcWCSIDBHome && (dstNode == null || dstNode.trim().isEmpty())) {
	        	Trace.out("Patched WC %s is a RAC home", pwcName);
			// the error is kept so that the other checks still run
			m_precheckException = new OperationException(this.m_msgBndl.getMessage("1598", true, new Object[] {pwcName}), m_precheckException);
			}
			
			if (isSrcWCSIDBHome && dstNode != null && !dstNode.trim().isEmpty()) {
			    Trace.out("Source and Patched WC's are SIDB homes");
			    valSIDBNode(srcNode,dstNode,action);
			}

			Trace.out("Validating source and patched WCs...");
			HomeInfoOperationImpl srcHomeInfo = null;	
			HomeInfoOperationImpl dstHomeInfo = null;
			// Home info is gathered only outside SIDB mode. In SIDB mode both home infos stay
			// null. Both homes are read on srcNode, or on the client site, or locally.
			if (m_mode != GridHomeFactory.RHPMode.SIDB) {
			    WCInfo swc = null;
			    try {
				WorkingCopyOperationImpl wcOp = new WorkingCopyOperationImpl(m_ghOpCommonImpl, this.m_msgBndl, this.parametersToString(), this.argumentsToString());
				if(swcName != null) {
				    swc = wcOp.fetchWCInfo(swcName);
				}
				String site = null;
				String ghsClusterName = m_rhpDeployOptions.getClusterName();
				Trace.out(" ghsClusterName :: " +ghsClusterName);
				if(swc != null) {
				    site = swc.getSiteName();
				    Trace.out("site name from sourcewc : " +site);
				} 
				// The patched working copy's site is used only when the source working copy gives
				// none.
				if(site == null && pwc != null) {
				    site = pwc.getSiteName();
				    Trace.out("site name from destination wc : " +site);
				}

				if (srcNode != null && !srcNode.trim().isEmpty() && uInfo != null){
					Trace.out("Retrieving remote source home info uinfo case...");
					srcHomeInfo = getHomeInfo(srcHome, srcNode, uInfo);
					dstHomeInfo = getHomeInfo(dstHome, srcNode, uInfo);
				}
			        else if (isGHS() && !ghsClusterName.equalsIgnoreCase(site)){
					Trace.out("Retrieving source home info from client...");
					srcHomeInfo = getHomeInfo(srcHome, site);
					dstHomeInfo = getHomeInfo(dstHome, site);
				}
				else {
					Trace.out("Retrieving local source home info for home %s", srcHome);
					srcHomeInfo = getHomeInfo(srcHome);
					dstHomeInfo = getHomeInfo(dstHome);
				}
			    } catch (EntityNotExistsException | ClusterUtilException e) {
				Trace.out("exception while getting home info : " +e.getMessage());
				String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.FETCH_REPO_INFO_FAILED, true);
				throw new OperationException(errorMsg, e);
			    } 
			}
			
			// Validation pairs the patched working copy with the source working copy when one is
			// known, and otherwise with the source home's info.
			if ( m_mode == GridHomeFactory.RHPMode.SIDB ) { 
				Trace.out("local SIDB mode: Validating source and patched homes ...");
				WorkingCopyOperationImpl wcOp = new WorkingCopyOperationImpl(m_ghOpCommonImpl, this.m_msgBndl, this.parametersToString(), this.argumentsToString());
				WCInfo swc = wcOp.fetchHomeWCInfo(srcHome);
				PatchUpgradeValidation validation = new PatchUpgradeValidation(swc, pwc, action, this.m_msgBndl, m_plsnr);
				validation.setIgnoreGroupCheck(ignoregroupcheck);
				validation.validate();
				Trace.out("home %s is a valid patched home for source home %s", new Object[] {dstHome, srcHome});
			}
			else if (swcName !=null) { // validate swc and pwc
				try {
					WorkingCopyOperationImpl wcOp =
							new WorkingCopyOperationImpl(m_ghOpCommonImpl, this.m_msgBndl, this.parametersToString(), this.argumentsToString());
					WCInfo swc = wcOp.fetchWCInfo(swcName);
					PatchUpgradeValidation validation =
							new PatchUpgradeValidation(swc, pwc, action, this.m_msgBndl, m_plsnr);
					validation.setIgnoreGroupCheck(ignoregroupcheck);
					validation.setsrcHomeInfo(srcHomeInfo);
					validation.setdstHomeInfo(dstHomeInfo);
					validation.validate();
					Trace.out("WC %s is a valid patched WC for src WC %s", new Object[] {pwcName, swcName});
				}
				catch (EntityNotExistsException e) {
					Trace.out("EntityNotExistsException: %s", e.getMessage());
					String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.FETCH_REPO_INFO_FAILED, true);
					throw new OperationException(errorMsg, e);
				}
			}
			else { //validate src home and pwc
				PatchUpgradeValidation validation =
							new PatchUpgradeValidation(srcHomeInfo, pwc, action, this.m_msgBndl, m_plsnr);
				validation.setIgnoreGroupCheck(ignoregroupcheck);
				validation.setsrcHomeInfo(srcHomeInfo);
				validation.setdstHomeInfo(dstHomeInfo);
				validation.validate();
				Trace.out("WC %s is a valid patched WC for src home %s", new Object[] {pwcName, srcHome});
			}
			Trace.out("3 valBugNumsDelta");
			// The bug numbers of the source and patched homes are checked on every path, including
			// SIDB mode.
			valBugNumsDelta(srcBugNums, dstBugNums, action, siteVer, srcVer, dstVerStr);
		Trace.out("finished validating source and target working copies");
		// Starts as the exception output. Only the success paths below replace it.
		String retVal = GridHomeActionResult.genExceptionOutput(new String[0]);
		try {
			// The upgrade branch always returns, so the move logic below runs only for other
			// actions.
			if (action.equals(GHOperationType.METHOD.UPGRADE_DATABASE)) {

                        Trace.out("Checking additional dbua args specified ");
                        // The extra DBUA arguments depend on the destination version.
                        setParameter(InternalParameter.USER_DBUA_ARGS.toString(), getDBUAArgs(dstVerStr));

			if (isEvalCMD()) {
				// The pre-upgrade check runs only for a destination of version 18 or later and
				// before 23, and not with autoupgrade. It runs locally when there are no root
				// credentials, and otherwise remotely as the destination owner.
				if(isPreUpgrade() && !m_isAutoUpg && !Version.isPre18(Version.getVersion(dstVerStr)) && Version.isPre23(Version.getVersion(dstVerStr))) {
					OracleDBHomeUpgradeImpl dbHomeUpgrade = new OracleDBHomeUpgradeImpl(m_plsnr);
					String jobIdStr = getArgValue(GridHomeOption.JOBID.toString());
					if(jobIdStr != null && !jobIdStr.isEmpty())
					   dbHomeUpgrade.setJobId(jobIdStr);
					if(uInfo == null){
						Trace.out("Local execution preUpgradeCheks");
						dbHomeUpgrade.preUpGradeDBCheck(srcHome, dstHome, dstUser, dbName, srcVer);}
					else{
						Trace.out("Remove execution preUpgradeCheks");
						RemoteArgs rmtArgs = new RemoteArgs(uInfo);
						rmtArgs.setAsUser(dstUser);
						dbHomeUpgrade.preUpGradeDBCheck(srcHome, dstHome, dstUser, dbName, srcNode, rmtArgs);
					}
				}
				if(m_isAutoUpg){
					autoupgradeEval(srcHome, dstHome, dstUser, dbName, dstVerStr, Version.getVersion(srcVer), srcNode, uInfo, siteVer == null);
				}
			    checkAndThrowPrecheckException();
				Trace.out("Evaluation of 'upgrade databse'for SIDB finished.");
				return GridHomeActionResult.genSuccessOutput(new String[0]);
			}
			// retry tells upgradeSIDB whether the patched working copy was created in this run.
			return upgradeSIDB(srcHome, srcNode, srcVer, dstVerStr, dstHome, dstUser, isActiveNode, siteVer, uInfo, retry, isSiteRHPEnabled);
			}
			
			// The SIHA check runs only on a server that is not the active node, with both a node
			// and credentials. A failed check is logged and treated as not SIHA.
			boolean isSIHASite = false;
			try {
				if (!isActiveNode && isGHS())
				{
					Trace.out("Checking if the site is type SIHA");
					if (srcNode!=null && uInfo!=null) {
						Trace.out("srcNode = " + srcNode + "uInfo = " + uInfo.toString()) ;
						isSIHASite = rf.isRemoteNodeSIHA(srcNode, uInfo);
					}
				}
			} catch (InvalidArgsException | ExecException e) {
				Trace.out("failed to check if remote node is SIHA due to %s : %s", new Object[] {e.getClass().getName(), ((SoftwareModuleException) e).getMessage()});
			}
			
			if (isSIHASite) {
				String site = "ORACLERESTART" + UNDERSCORE + srcNode;
				Trace.out("Moving db on SIHA site " + site);
			}
			/*
			 * If the database is on the current cluster, move it directly.
			 */
			if (isActiveNode) {

				Trace.out("Moving db on current cluster ...");

				setArgument(GridHomeOption.NODE.toString(), srcNode);
				writeMessage(this.m_msgBndl.getMessage(isGHS()?"1199":"1193", false, new Object[] {srcHome, dstHome}));
				moveDatabase(srcHome, dstHome, dstUser, srcVer);
				writeMessage(this.m_msgBndl.getMessage(isGHS()?"1200":"1194", false));
				retVal = GridHomeActionResult.genSuccessOutput(new String[0]);
			} 
			else if (siteVer == null || Version.isPre122(siteVer) || m_isNoRHPC || isSIHASite || m_noContainer) {

				// The nonrolling option is validated before any database is touched.
				validateNonrollingOption(srcHome, dstHome, dbVersion, dstUser, srcNode, uInfo, true, action);

				String sid = null;

				List<String> dbs = null;
				// In SIDB mode the list comes from the SID argument, otherwise from DBNAME. Both
				// are split on commas without trimming, so "a, b" yields " b". rhphelper is null
				// in SIDB mode.
				dbs = m_mode == GridHomeFactory.RHPMode.SIDB ? new ArrayList<String>(Arrays.asList(sidArg.split(","))): new ArrayList<String>(Arrays.asList(dbName.split(",")));
				RHPHELPERUtil rhphelper = m_mode == GridHomeFactory.RHPMode.SIDB ? null : new RHPHELPERUtil(dstHome, uInfo, srcUser, true, false, dbVersion);
				for (String db: dbs) {
					// In SIDB mode this loop does nothing, so no database is checked against the
					// source home.
					if(m_mode == GridHomeFactory.RHPMode.SIDB) {
						break;
					}
					// The checkpoint key is the source working copy name, or the hash code of the
					// source home when there is none, then the patched working copy name and the
					// database name. For example, "wc1", "wc2" and "orcl" give "wc1_wc2_orcl".
					// Line 605 and the removeCheckpoints call must build the same key, or a
					// resumed run will not find its checkpoints.
					String ckptFileName = ((swcName != null) ? swcName : srcHome.hashCode()) + "_" + pwcName + "_" + db;
					Trace.out("Checkpoint file name is %s ...", ckptFileName);
					setParameter(InternalParameter.CHKPT_NAME.toString(), ckptFileName);
					String ckpt = GHOperationType.DATABASE_MOVE.GH_DB_MOVE.toString();
					boolean isCkptExists = boolIsGHChckpntExists(ckpt);
					Trace.out("Does checkpoint file %s exist? %s", new Object[] {ckptFileName, Boolean.toString(isCkptExists)});
				// Only databases without a move checkpoint are checked against the source home.
				// Resumed ones skip the check.
				if (!isCkptExists) {
					Trace.out("verifying that database %s belongs to the source home", db);
					if (siteVer != null) {
						valDBBelongs2Home(srcHome, dstHome, db, srcNode, uInfo, false);
					}
					else {
						valSIDBBelongs2Home(srcHome, srcUser, srcNode, uInfo, dbVersion, db);
					}
				}
			}

			// The running-nodes check is skipped when either NONROLLING or
			// SKIPROLLINGMOVENODECHECK is given.
			if(getArgValue(GridHomeOption.NONROLLING.toString()) == null && getArgValue(GridHomeOption.SKIPROLLINGMOVENODECHECK.toString()) == null) {
				List<String> racDBs = getRACDBTypes(srcNode, srcHome, dbs, srcUser, Version.getVersion(srcVer));
				Trace.out("Performing running node check for:"+racDBs);
				performRACDBRunningNodesCheck(srcUser, srcHome, srcVer, racDBs, uInfo);
			}

			Trace.out("Running datapatch sanity checks for databases: %s", new Object[] {dbs});

			// Datapatch checks run for every database before any database is stopped.
			for (String db: dbs) {
			    sid = getSidByDbname(db, uInfo, dbVersion, srcHome, srcNode, srcUser, (siteVer == null));
			    applySqlPatchChecks(srcHome, dstHome, uInfo, srcUser, dbVersion, srcNode, db, sid);
			}


			// Evaluation runs the user actions in eval mode outside SIDB and LOCAL modes, then
			// checks each database for a Data Guard standby. It raises collected errors before
			// reporting success.
			if (isEvalCMD()) {
				Trace.out("executing useraction in eval");
				setArgument(GridHomeOption.TARGETNODE.toString(), srcNode);
				for (String db: dbs) {
					m_wcInfo = pwc;
					if (m_mode != GridHomeFactory.RHPMode.SIDB && m_mode != GridHomeFactory.RHPMode.LOCAL) {
						Trace.out("executing useractions for db %s ...", db);
						executePreUserActionNoRHPC(pwcName, db, UserActionOperationType.MOVE_DATABASE, true);
						Trace.out("executed useractions for db %s", db);
					}
				}

				m_uInfo = uInfo;
				setArgument(GridHomeOption.NODE.toString(), srcNode);
				Trace.out("Check if any of the databases have a target standby present");
				for (String db: dbs) {
					Trace.out("Calling determineIsDataGuardStandby for db:"+db);
					determineIsDataGuardStandby(srcUser, srcHome, srcVer, db);
				}

			    checkAndThrowPrecheckException();


				Trace.out("Evaluation of 'move databse' for SIDBs finished.");
				return GridHomeActionResult.genSuccessOutput(new String[0]);
			}

	       // This is the last point where collected precheck errors stop the move, before config
	       // files are copied and databases are stopped.
	       checkAndThrowPrecheckException();

           writeMessage(m_msgBndl.getMessage("1308", false, new Object[] {Utils.strListToList2(dbs)}));
	       Trace.out("copying config files ...");

           String srcBaseHome=getOracleBaseHome(srcHome, srcUser, uInfo, srcNode);
           String dstBaseHome=getOracleBaseHome(dstHome, srcUser, uInfo, dstNode);

           // A base home equal to its home is reset to null. isRooHome becomes true if either base
           // home differs from its home. When either base home is null or empty, isRooHome stays
           // false.
           boolean isRooHome=false;
           if(srcBaseHome!=null && !srcBaseHome.isEmpty() && dstBaseHome!=null && !dstBaseHome.isEmpty()){
              if(srcBaseHome.equals(srcHome)){
                srcBaseHome=null;
                Trace.out("resetting the srcBaseHome to null");
              }
              else{
                isRooHome=true;
              }
              if(dstBaseHome.equals(dstHome)){
                dstBaseHome=null;
                Trace.out("resetting the dstBaseHome to null");
              }
              else{
                isRooHome=true;
              }
           }

		if (m_mode == GridHomeFactory.RHPMode.SIDB){
             if(isRooHome)
			   (new OracleDBHomeImpl()).copyWCConfig(srcHome, dstHome, srcBaseHome, dstBaseHome, dbs,isRooHome);
            else
               (new OracleDBHomeImpl()).copyWCConfig(srcHome, dstHome, dbs);
        }
		else if(isRooHome)
		   (new OracleDBHomeImpl()).copyWCConfig(srcHome,dstHome,srcBaseHome,dstBaseHome, srcUser, dbVersion, Arrays.asList(new String[] { srcNode }), dbs, uInfo, isRooHome);
		else
		   (new OracleDBHomeImpl()).copyWCConfig(srcHome, dstHome, srcUser, dbVersion, Arrays.asList(new String[] { srcNode }), dbs, uInfo);
		Trace.out("finished copying config files");

		// Options that are not given keep the defaults of MoveDatabaseOptionalArgs.
		// Boolean.valueOf gives false for any text other than "true" in any case.
		MoveDatabaseOptionalArgs mvDBargs = new MoveDatabaseOptionalArgs();
		String stopOption = getArgValue(GridHomeOption.STOPOPTION.toString());

		if(stopOption != null) {
			mvDBargs.setStopOption(stopOption);
		}

		String isDisconnect = getArgValue(GridHomeOption.DISCONNECT.toString());
		if(isDisconnect != null) {
			mvDBargs.setDisconnectOption(Boolean.valueOf(isDisconnect));
		}

		String isNoreplay = getArgValue(GridHomeOption.NOREPLAY.toString());
		if(isNoreplay != null) {
			mvDBargs.setNoreplayOption(Boolean.valueOf(isNoreplay));
		}

		mvDBargs.setProgressListener(m_plsnr);

		// iterate and perform move operations for each of databases
		for (String db: dbs) {

			m_wcInfo = pwc;

			   // Pre-useractions run only outside SIDB mode, and only when the patched working
			   // copy has move-database actions.
			   if (m_mode != GridHomeFactory.RHPMode.SIDB && !m_wcInfo.getAllUserActionList(UserActionOperationType.MOVE_DATABASE).isEmpty()) {
				Trace.out("executing pre-useractions for db %s ...", db);
				setArgument(GridHomeOption.TARGETNODE.toString(), srcNode);
				executePreUserActionNoRHPC(pwcName, db, UserActionOperationType.MOVE_DATABASE);
				Trace.out("executed pre-useractions for db %s", db);
			   }

			ckptName = GHOperationType.DATABASE_MOVE.GH_DB_MOVE.toString();
			String ckptFileName = ((swcName != null) ? swcName : srcHome.hashCode()) + "_" + pwcName + "_" + db;

			
			Trace.out("Checkpoint file name is %s ...", ckptFileName);
			setParameter(InternalParameter.CHKPT_NAME.toString(), ckptFileName);
			// In SIDB mode no checkpoint file is used. The checkpoint is treated as existing, so
			// no start record is written, and as not passed, so every database is moved again on
			// each run.
			boolean isCkptExists = (m_mode == GridHomeFactory.RHPMode.SIDB) ? true :boolIsGHChckpntExists(ckptName);
			Trace.out("Does checkpoint file %s exist? %s", new Object[] {ckptFileName, Boolean.toString(isCkptExists)});
			if (!isCkptExists) {
				Trace.out("creating checkpoint %s", ckptName);
				writeCkptStart(ckptName);
			}

			// A database whose move checkpoint has already passed is skipped, which lets a failed
			// run resume with only the databases that are still pending.
			boolean isCkptSuc = (m_mode == GridHomeFactory.RHPMode.SIDB) ? false : isCheckpointPassed(ckptName);
			if (!isCkptSuc) {
				Trace.out("SIDB is either on a 11.2.0.x or 12.1.0.2 cluster  or on RHP Direct cluster, or not in a cluster");

				writeMessage(this.m_msgBndl.getMessage("1658", false, new Object[] {db}));
				
			        sid = getSidByDbname(db, uInfo, dbVersion, srcHome, srcNode, srcUser, (siteVer == null));
			       
			        // On a cluster, rhphelper changes the database's home and sqlpatch then runs
			        // without a SID. An unset stop option is passed as null here.
			        if (siteVer != null) {
					StopOptions stopOptionObj = null;
					if(stopOption != null) {
						stopOptionObj = StopOptions.getEnumMember(stopOption);
					}
			    	    Trace.out("remote node is in a pre-12.2 cluster or is RHP Direct Cluster");
				    rhphelper.moveDatabase(Arrays.asList(new String[] { db }), dstHome, mvDBargs, srcNode);
				    Trace.out("modified ORACLE_HOME attribute");

				    Trace.out("executing sqlpatch for database %s ...", db);
				    applySqlPatch(srcHome, dstHome, null, srcUser, srcNode, uInfo, db, dbVersion, stopOptionObj, null, false);
				    Trace.out("executed sqlpatch");
				    
				}
				else {
					Trace.out("SIDB is not on a cluster");
					// Off a cluster, an unset stop option defaults to IMMEDIATE.
					StopOptions stopOptionObj = null;
					if(stopOption != null) {
						stopOptionObj = StopOptions.getEnumMember(stopOption);
					} else {
						stopOptionObj = StopOptions.IMMEDIATE;
					}

					RemoteListener remLsnr = (m_mode == GridHomeFactory.RHPMode.SIDB) ? null : new RemoteListener(m_plsnr);
					SQLPLUSUtil sqlplus = (m_mode == GridHomeFactory.RHPMode.SIDB) ? new SQLPLUSUtil(srcHome): new SQLPLUSUtil(srcHome, uInfo, remLsnr);

					String dbRole = getDatabaseRole(srcUser, srcHome, db, dbVersion.toString(), uInfo , m_isDBUpgrade, false, srcNode);
					// PDB state is saved before the stop for every role except TRUE_CACHE. A null
					// role still saves it.
					if (dbRole == null || !dbRole.equalsIgnoreCase("TRUE_CACHE")) {
						Trace.out("saving PDB state ...");
						if (m_mode == GridHomeFactory.RHPMode.SIDB) {
							CommandResult sqlresult = sqlplus.savePDBState(sid);
							// A null result is treated as a failure. The tag in the message tells
							// which step failed.
							if(sqlresult.getResultString() == null){
								throw new OperationException(m_msgBndl.getMessage("1069", true, new Object[] {"Local_SIDB_Move-null1"}));
							}
							writeMessage(Utils.strArrToString(sqlresult.getResultString(), LSEP));
						}
						else {
							sqlplus.savePDBState(sid, srcNode, srcUser);
						}
					}

					Trace.out("stopping database %s ...", db);
					writeMessage(m_msgBndl.getMessage("1747", false, new Object[] {sid}));

					if (m_mode == GridHomeFactory.RHPMode.SIDB) {
						CommandResult sqlresult = sqlplus.stopDatabase(sid, stopOptionObj);
						if(sqlresult.getResultString() == null){
							throw new OperationException(m_msgBndl.getMessage("1069", true, new Object[] {"Local_SIDB_Move-null2"}));
						}
						writeMessage(Utils.strArrToString(sqlresult.getResultString(), LSEP));
					}
					else {
						sqlplus.stopDatabase(sid, stopOptionObj, srcNode, srcUser);
					}

					Trace.out("stopped database %s", db);
					
					Trace.out("executing sqlpatch for database %s using SID %s ...", new Object[] {db, sid});

					// The order is stop, then sqlpatch, then oratab. In SIDB mode sqlpatch gets no
					// user or node.
					if (m_mode == GridHomeFactory.RHPMode.SIDB) {
						applySqlPatch( srcHome, dstHome, sid, null, null, uInfo, db, dbVersion, stopOptionObj,null,false);
					}
					else
						applySqlPatch(srcHome, dstHome, sid, srcUser, srcNode, uInfo, db, dbVersion, stopOptionObj,null,false);

						Trace.out("executed sqlpatch");

						Trace.out("updating oratab ...");
						if (m_mode == GridHomeFactory.RHPMode.SIDB)
							(new MoveHelper(srcHome, dstHome)).updateOratab(sid);
						else
							rhphelper.updateOratab(sid, dstHome, srcNode);

						Trace.out("updated oratab");
					}

					// A pre-12c destination gets an extra message after the move.
					if (Version.isPre12c(Version.getVersion(dstVerStr))) {
						writeMessage(this.m_msgBndl.getMessage("1490", false));
					}
					
					if (m_mode != GridHomeFactory.RHPMode.SIDB && !m_wcInfo.getAllUserActionList(UserActionOperationType.MOVE_DATABASE, false).isEmpty()) {
						Trace.out("executing post-useractions for db %s ...", db);
						setArgument(GridHomeOption.TARGETNODE.toString(), srcNode);
						executePostUserActionNoRHPC(db, null, null, null, null, null, UserActionOperationType.MOVE_DATABASE, true);
						Trace.out("executed post-useractions for db %s", db);
					}
					// Per-database checkpoint state is cleared before this database's checkpoint
					// is marked passed.
					removeParameter(InternalParameter.CHKPT_STATE.toString());
					removeParameter(InternalParameter.CHKPT_PROPS.toString());

					if (m_mode != GridHomeFactory.RHPMode.SIDB)
						writeCkptSuc(ckptName);
				}
			}
				
				/**
			         * Fetch the db entity info whether or not the database belongs to a cluster.
                                */
				
				Map<String, Map<String, String>> dbInfo = null; 
		          // Not being in a cluster (siteVer null) selects the SIDB entity info, which also
		          // needs the destination home, owner and version.
		          if(siteVer == null){
		    	     dbInfo = fetchSIDBInfoForDBEntity(uInfo, dstNode, pwc.getSiteName(), dstHome, dstUser, dbVersion);
		    	}
		    	else
	      		     dbInfo = fetchDBInfoForDBEntity(uInfo, dstNode, pwc.getSiteName());	
	      	
					Trace.out("update DB Entity move database");
					updateDBEntity(dbInfo, dbs, srcHome);

				    Trace.out("all specified dbs have been moved ... removing checkpoints ...");
					// Checkpoints are removed only after every database has moved and the entity
					// is updated. The key is built in the same form as at line 477.
					removeCheckpoints(((swcName != null) ? swcName : String.valueOf(srcHome.hashCode())), pwcName, dbs);
					writeMessage(MessageBundle.getMessage(PrGpMsgID.MOVE_DB_COMPLETE, false, new Object[] {Utils.strListToList2(dbs)}));
					
					retVal = GridHomeActionResult.genSuccessOutput(new String[0]);
						} else {
							// The 12.2 client does the move. The node and home parameters must be
							// set before invokeRHPC, which forwards them.
							Trace.out("Connecting to 12.2 RHPC to move database ...");
		
							setArgument(GridHomeOption.NODE.toString(), srcNode);
		
							setParameter(InternalParameter.SRCHOME.toString(), srcHome);
							setParameter(InternalParameter.DESTHOME.toString(), dstHome);
							setParameter(InternalParameter.DESTHOMEOWNER.toString(), dstUser);
							setParameter(InternalParameter.STORAGE_TYPE.toString(), StorageType.LOCAL.toString());
							setParameter(InternalParameter.DBSW_VER.toString(), srcVer);
		
							writeMessage(m_msgBndl.getMessage("_014", false));
							writeMessage(this.m_msgBndl.getMessage("1193", false, new Object[] {srcHome, dstHome}));
							retVal = this.invokeRHPC(client, ClientProxy.ClientMethod.MOVE_DATABASE);
		
							// check command result
							GridHomeActionResult result = new GridHomeActionResult(retVal);
		
							// A failed result is not raised here. retVal is passed on as it is.
							if (result.getStatus() == GridHomeActionResult.ActionStatus.SUCCESS) {
								writeMessage(m_msgBndl.getMessage("1194", false));
							}
						}
						if (isEvalCMD()) {
							checkAndThrowPrecheckException();
							Trace.out("Evaluation of 'move/upgrade' database for pre 12.2 finished.");
							return GridHomeActionResult.genSuccessOutput(new String[0]);
						}
												
						// Mail is sent with whatever result retVal holds, success or failure.
						return sendMail(parametersToString(), argumentsToString(), 
								m_msgBndl.getMessage("1407", false), 
								m_msgBndl.getMessage("1408", false, new Object[] {dbName, pwcName}), 
								retVal, notify, emailIds);
											
		} catch (CmdToolUtilException | ConfigurationException | 
				 DatabaseException | ExecException | GridHomeActionException | 
				 GridHomeClientException | HelperException  |
				 InvalidArgsException | PatchHomeException | SoftwareHomeException e) {
				// Every listed exception is wrapped as an upgrade or move failure, depending on
				// m_isDBUpgrade.
				Trace.out("attempt to "+ (m_isDBUpgrade ? "upgrade" : "move") +" SIDB failed with exception %s : %s", new Object[] {e.getClass().getName(), e});
				String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(
									m_isDBUpgrade ? PrGtMsgID.UPGRADE_DATABASE_FAILED : PrGtMsgID.MOVE_DATABASE_FAILED , true);
				throw new OperationException(errorMsg,e);
			}
				
			}

   /**
    * Checks if a SIDB move checkpoint exists for any of the given databases.
    *
    * @param swcName name of software working copy
    * @param srchomePath source home path
    * @param pwcName patched working copy name
    * @param dbs list of SIDBs in home
    * @return true if a checkpoint exists so we can revert the SIDB else false
    * @throws OperationException
    */
   private boolean isSIDBRevert(String swcName, String srchomePath, String pwcName, List<String> dbs) throws OperationException {
      // Every db is checked under this one checkpoint name. Only the CHKPT_NAME parameter set per
      // db tells them apart.
      String checkpName = GHOperationType.DATABASE_MOVE.GH_DB_MOVE.toString();
      // Stays false for a null or empty db list, so no revert is reported.
      boolean result = false;
      if (dbs != null && !dbs.isEmpty()) {
         // Attempt to identify if there is a checkpoint file for each SIDB in the home
         Iterator<String> iterator = dbs.iterator();
         // In SIDB mode the first db always ends the loop, because result is forced true.
         // Otherwise each db overwrites CHKPT_NAME before the lookup.
         while (iterator.hasNext()) {
            String db = iterator.next();
            // Create the filename of checkpoint file, if working copy is not null use it else use hash of source home path
            String ckptFileName = String.valueOf((swcName != null) ? (Object) swcName : (Object) Integer.valueOf(srchomePath.hashCode())) + "_" + pwcName + "_" + db;
            // Name format is <swc>_<pwc>_<db>, e.g. wc1_pwc1_orcl. Without swcName the first part
            // is the decimal hashCode of srchomePath, which can be negative. It must match the
            // name the move wrote.
            Trace.out("Checking if checkpoint file :", ckptFileName + " exists");
            // Use the CHKPT_NAME to check if checkpoint file exists
            this.setParameter(InternalParameter.CHKPT_NAME.toString(), ckptFileName);
            // In SIDB mode the checkpoint is treated as existing
            result = m_mode == GridHomeFactory.RHPMode.SIDB ? true : this.boolIsGHChckpntExists(checkpName);
            Trace.out("Checkpoint file :" + ckptFileName + " exist?" + Boolean.toString(result));
            // Stop processing we have found a DB that matches with checkpoint file
            if (result)
               break;
         }
      }
      // True only if some db matched; false if the last db checked did not.
      return result;
   }

   /**
    * Method to revert SIDB
    * @param action GHMethodType acceptable values are REGULAR or DEFERRED
    * @throws OperationException
    */
   private String revertSIDB(GHOperationType.METHOD action) throws OperationException
   {
      String swcName = null;
      String pwcName = getArgValue(GridHomeOption.NEWWORKINGCOPY.toString());
      swcName = getArgValue(GridHomeOption.OLDWORKINGCOPY.toString());
      String srchomePath = getArgValue(GridHomeOption.SOURCEHOME_PATH.toString());
      getArgValue(GridHomeOption.DBNAME.toString());
      WCInfo swc = null;
      try
      {
         // The parameter and argument strings are taken here, before the swap below, so this
         // helper gets the original values.
         WorkingCopyOperationImpl wcPoperationImpl = new WorkingCopyOperationImpl(m_ghOpCommonImpl, m_msgBndl, this.parametersToString(), this.argumentsToString());
         swc = wcPoperationImpl.fetchWCInfo(pwcName);

         // Swap the working copies so the move goes from the patched working
         // copy back to the source working copy or source home
         setArgument(GridHomeOption.OLDWORKINGCOPY.toString(), pwcName);
         // swcName takes precedence over srchomePath. When both are null, only OLDWORKINGCOPY is
         // changed.
         if (swcName != null)
         {
            setArgument(GridHomeOption.NEWWORKINGCOPY.toString(), swcName);
         }
         else if (srchomePath != null)
         {
            setArgument(GridHomeOption.PATH.toString(), srchomePath);
         }
      }
      catch (EntityNotExistsException enee)
      {
         Trace.out("patchedwc :" + pwcName + " does not exist");
      }
      
      // Get info on site if applicable
      boolean isSiteRHPEnabled = false;
      // The site comes from the patched working copy's record, not from the source.
      String srcsiteName = swc.getSiteName();
      Trace.out("Sitename is " + srcsiteName);
      boolean isOracleRestart = false;
      // The site lookup runs only when isGHS() holds and the working copy has a site. Otherwise
      // isOracleRestart stays false.
      if (isGHS() && srcsiteName != null)
      {
         try
         {
            SiteFactory sFact = SiteFactory.getInstance(m_repository);
            Site siteInfo = sFact.fetchSite(srcsiteName);
            if(siteInfo.getSiteType() == SiteType.ORACLERESTART)
            {
               isOracleRestart = true;
            }
            Trace.out("Site type of site "+ srcsiteName+" is oracleRestart ? " + isOracleRestart);
         }
         catch (SiteException | RepositoryException | EntityNotExistsException ex)
         {
            Trace.out("attempt to retrieve details for site:" + srcsiteName + " failed", new Object[]{ex});
            
            // Generic error message used for all types of failures during
            // initialization of required repository info
            String errorMessage = MessageBundle
                     .getMessageBundle(MessageBundleList.FacilityList.PrGt)
                     .getMessage(PrGtMsgID.FETCH_REPO_INFO_FAILED, true);
            
            // All three lookup failures surface as one generic message, with the original
            // exception kept as the cause.
            throw new OperationException(errorMessage, ex);
         }
      }	  
      
      removeArgument(GridHomeOption.REVERT.toString());
      Trace.out("revert move SIDB");
      
      /*
       * Revert logic for SIDB must account for both pre-122 Patched Working Copy
       * state and 122 Patched Working Copy state to account for
       * backward compatbility.
       */
      isSiteRHPEnabled = swc.isSiteRHPEnabled();
      // isOracleRestart only affects the pre-122 path. The 12.2 path uses the working copy alone.
      if(!isSiteRHPEnabled)
      {
         // Pre-122 Patched Working Copy  
         return moveDBpre122GI(swc, action, isOracleRestart);
      }
      else
      {
         // 12.2.0 SIDB revert
         return moveSIDB(swc, action);
      }
   }

   /**
    * This method accepts the source and target home details and delegates
    * to the full moveDatabase overload with default values
    *
    * @param srcHome - Source home to be upgraded
    * @param dstHome - Target or New home where all data should be moved to
    * @param dstHomeOwner - owner of the destHome
    * @param srcVer - the version of the source Grid Home
    * @return String - Request identifier for this operation
    * @throws OperationException, SoftwareHomeException, GridHomeActionException
    * @throws  PatchHomeException, GridHomeClientException
    */
   private String moveDatabase(String srcHome, String dstHome, String dstHomeOwner, String srcVer)
      throws OperationException, SoftwareHomeException, PatchHomeException,
          GridHomeActionException, GridHomeClientException
   {
      // The last two parameters default to false and null.
      return moveDatabase(srcHome, dstHome, dstHomeOwner, srcVer, false, null);
   }

	/**
	 * Moves the selected databases from srcHome to dstHome in node batches. In eval mode it
	 * returns after the checks, before any state is stored or any database is moved. Otherwise it
	 * saves the move state and runs the batch move.
	 */
	private String moveDatabase(String srcHome, String dstHome, String dstHomeOwner, 
			String srcVer, boolean runDpChecks, GHOperationType.METHOD action)	throws OperationException, SoftwareHomeException, PatchHomeException, 
				GridHomeActionException, GridHomeClientException {

		Trace.out("Running move home operation");
		boolean isDstShared = false,  isSrcShared = false;
		String ckptName = null;
		String failedDB = null;
		Version srcver = null;
		String ckptFileName = null;
		String batches=null;
		
		try {
			//
			// get db information
			//
			String dbnameOpt = getArgValue(GridHomeOption.DBNAME.toString());
			List<String> dbs = new ArrayList<String>();
			if (dbnameOpt != null) {
				// Copied into an ArrayList because Arrays.asList is fixed-size, and the exclusion
				// step below removes entries from this list.
				dbs = new ArrayList<String>( Arrays.asList(dbnameOpt.split(","))); 
			}

			String swcName = getArgValue(GridHomeOption.OLDWORKINGCOPY.toString());
			String pwcName = getArgValue(GridHomeOption.NEWWORKINGCOPY.toString());
			String nodesStr = getArgValue(GridHomeOption.NODE.toString());
			// single-instance home case - exactly one node specified
	                boolean isSIDBHome = nodesStr != null && nodesStr.split(",").length==1;
			//do not format batches for now, do later. For now, use the 
			// raw batches
			batches = getArgValue(GridHomeOption.BATCHES.toString());
			boolean isSmartmove = getArgValue(GridHomeOption.SMARTMOVE.toString()) != null;

			Trace.out("swcName is..." + swcName + "  pwcName is..." + pwcName);
			//
			// get list of DBs on the source home minus any db exclude list.
			//        
			List<String> dbs2Move = dbs.isEmpty() ? getDBListOnHome(srcHome) : dbs;
			if ( getArgValue(GridHomeOption.EXCLUDEDBLIST.toString()) != null) {    			  
				List<String> exclDBList = new ArrayList<String>( Arrays.asList((getArgValue(GridHomeOption.EXCLUDEDBLIST.toString())).split(",")));
				// Every excluded name must be among the databases to move. For example, moving a,b
				// while excluding b,c fails, and the error names only c, because removeAll leaves
				// just the unknown names.
				if ( !dbs2Move.containsAll(exclDBList) ) {
					Trace.out("exclude dbs not part of dbs in home");
					exclDBList.removeAll(dbs2Move);
					throw new OperationException(m_msgBndl.getMessage("1318", true, new Object[] {list2String(exclDBList), srcHome}));
				}

				// removeAll drops every occurrence, so a name listed twice in -dbname is excluded
				// completely.
				dbs2Move.removeAll(exclDBList);
			}

			performDisabledDBsExclusion(dstHomeOwner, srcHome,srcVer,dbs2Move);

			//
			// Check if all dbs to move are single instance dbs.
			// If so, the running nodes check is skipped and the -batches option is rejected.
			//
			Trace.out("Checking if all DBs to move %s are SIDBs", dbs2Move.toString());
			// An empty list never counts as all SIDBs. The flag is then cleared at the first
			// database that is not a SIDB or that is configured on more than one node.
			boolean isAllSIDBs = dbs2Move.isEmpty() ? false : true;
			{
				DatabaseFactory df = null;
				//
				// get type and nodes of each db
				//
				try {
					df = DatabaseFactory.getInstance();
					Trace.out("Got dbfactory instance");

					for (String dbName: dbs2Move) {
						Trace.out("Getting dbObject associated with %s", dbName);
						oracle.cluster.database.Database dbObj = df.getDatabase(dbName, srcver);
						Trace.out("Getting %s type", dbName);
						DatabaseType dbType = dbObj.databaseType();
						if (dbType != DatabaseType.SIDB) {
							Trace.out("db %s is not a SIDB", dbName);
							isAllSIDBs = false; // at least one is a not SIDB.
							break;
						}
						else {
							List<Node> configuredNodes = dbObj.nodes();
							Trace.out("Database %s is configured on nodes %s", dbName, configuredNodes.toString());
							if (configuredNodes != null && configuredNodes.size() > 1) {
								Trace.out("Database %s is SEHA.", dbName);
								isAllSIDBs = false;
								break;
							}

							// Overwrites the -node value with the node of the SIDB just checked.
							// If several databases are checked, the last one wins, and that node
							// becomes the single batch when isSIDBHome is set.
							nodesStr = dbObj.nodes().get(0).getName();

							Trace.out("Database %s is SIDB and is configured on node %s.", dbName, nodesStr);
						}
					}
				}
				catch (SoftwareModuleException e) {
					Trace.out("Failed to check if DB to move is SIDB due to SoftwareModuleException : %s", e.getMessage());
					throw new OperationException(e);
				}
				catch (NotExistsException | NodeException e) {
					Trace.out("Exception in retreiving database information %s : %s", e.getClass().getSimpleName(), e.getMessage());
					throw new OperationException(e);
				}
			}
			//reject the -batches option if all databases are SIDBs
			batches = getArgValue(GridHomeOption.BATCHES.toString());
			if (isAllSIDBs && batches != null) {
				Trace.out("-batches option was specified and all DBs were found to be SI DBs; rejecting the move operation...");
				this.m_precheckException = new OperationException(MessageBundle.getMessage(PrGhMsgID.REJECT_SIDB_ONLY_BATCH_MOVE, true, new Object[] {swcName, pwcName, dbs}), this.m_precheckException);
			}

			if (isEvalCMD() && action.equals(GHOperationType.METHOD.MOVE_DATABASE)) {
				writeMessage(MessageBundle.getMessage(PrGpMsgID.STARTING_MOVE_DB_EVAL, false, new Object[] {Utils.strListToList2(dbs2Move)}));
			}else if (isEvalCMD() && action.equals(GHOperationType.METHOD.APPLY_PATCH)) {
				writeMessage(MessageBundle.getMessage(PrGpMsgID.STARTING_APPLY_PATCHES_EVAL, false, new Object[] {Utils.strListToList2(dbs2Move)}));
			}else if (isEvalCMD() && action.equals(GHOperationType.METHOD.ROLLBACK_PATCH)) {
				writeMessage(MessageBundle.getMessage(PrGpMsgID.STARTING_ROLLBACK_PATCHES_EVAL, false, new Object[] {Utils.strListToList2(dbs2Move)}));
			}
			// This comes after the eval start messages, so eval still reports what it was starting
			// before failing on an empty list.
			if (dbs2Move.isEmpty()) {
				throw new OperationException(PrGpMsgID.NO_DBS_TO_MOVE_FROM_HOME, srcHome);
			}
			// Rewrites -dbname with the final list, so later argument snapshots carry the excluded
			// and disabled databases removed.
			setArgument(GridHomeOption.DBNAME.toString(), Utils.strListToList2(dbs2Move));

			// convert to version for future use
			srcver = Version.getVersion(srcVer);

			// Shared-path checks are skipped for a single-node home, and both flags then stay
			// false.
			if (!isSIDBHome) {
				isDstShared = isSharedPath(dstHome, dstHomeOwner);
				isSrcShared = isSharedPath(srcHome, dstHomeOwner);
			}
			String targetNode = getArgValue(GridHomeOption.TARGETNODE.toString());
			List<String> racDBs = getRACDBTypes(targetNode, srcHome, dbs2Move, dstHomeOwner, Version.getVersion(srcVer));

			RemoteUserInfo uInfo = null;
			// Credentials are optional here, so uInfo may be null in every check that follows.
			try {
				uInfo = getRemoteUserInfo();
			} catch (OperationException remInfoErr) {
				Trace.out("Credentials are not required, hence ignore error : "+remInfoErr.getMessage());	
			}
			// The running-nodes check is skipped only when every database is a single-node SIDB.
			if (!isAllSIDBs) {
				Trace.out("Performing running nodes check for:" +racDBs);
				// 
				// Check the nodes on which the RAC databases are running
				//
				performRACDBRunningNodesCheck(dstHomeOwner, srcHome, srcVer, racDBs, uInfo);
			}

			Trace.out("Check if any of the databases have a target standby present");
			if (isEvalCMD() && action.equals(GHOperationType.METHOD.MOVE_DATABASE)) {
				for (String db2Move : dbs2Move) {
					determineIsDataGuardStandby(dstHomeOwner, srcHome,srcVer, db2Move);
				}
			}
			
			Trace.out("checking if non-rolling option is required ...");

			validateNonrollingOption(srcHome, dstHome, srcver, dstHomeOwner, 
					null, null, isSIDBHome, action);

			String nonrollingFlag = getArgValue(GridHomeOption.NONROLLING.toString());

			boolean isDisconnect = getArgValue(GridHomeOption.DISCONNECT.toString()) != null;
			boolean isNoreplay = getArgValue(GridHomeOption.NOREPLAY.toString()) != null;
		  
			// -1 means no drain timeout was given. A non-numeric value throws
			// NumberFormatException, which none of the catch clauses below handle.
			int drainTimeout = -1;
			if ( getArgValue(GridHomeOption.DRAINTIMEOUT.toString()) != null) {
				drainTimeout = Integer.parseInt(getArgValue(GridHomeOption.DRAINTIMEOUT.toString()));
			}
			String stopOption = getArgValue(GridHomeOption.STOPOPTION.toString());
			// A blank or missing stop option is stored as the NOT_SPECIFIED marker, not as an
			// empty string.
			if (stopOption == null || stopOption.trim().isEmpty()) {
				stopOption = "NOT_SPECIFIED";
			}

			// Default used by the smart-move planner when -saf is not given.
			int saf = 50;
			if (getArgValue(GridHomeOption.SAF.toString()) != null) {
				saf = Integer.parseInt(getArgValue(GridHomeOption.SAF.toString()));
			}

			boolean isSeparate = getArgValue(GridHomeOption.SEPARATE.toString()) != null;
			boolean isKeepPlacement = getArgValue(GridHomeOption.KEEPPLACEMENT.toString()) != null;
			boolean isEEUJS = getArgValue(GridHomeOption.EEUJS.toString()) != null;
			int EEUJSDelay = -1;
		if ( getArgValue(GridHomeOption.EEUJS_DELAY.toString()) != null) {
			EEUJSDelay = Integer.parseInt(getArgValue(GridHomeOption.EEUJS_DELAY.toString()));
		}

			String productToPatchIdPath = getArgValue(GridHomeOption.PATCHID.toString());
			
			//
			//  generate the batches
			//
			Trace.out("Databases are being moved to "+dstHome);
			List<List<String>> batchesList = new ArrayList<List<String>>();
			List<String> clusterNodes = new ArrayList<String>(Arrays.asList(new ClusterUtil().getActiveNodes()));

			// Batch sources in order of precedence: single-node home, then smart move, then user
			// batches, then one batch per active node (or one batch of all nodes when -nonrolling
			// is set).
			if (isSIDBHome) {
				//
				//  Create the batches list where node <nodesStr> will be the one batch
				//
				Trace.out("moving SIDBs on local cluster ...");

				// The single-node path also forces SMARTMOVE and DEFAULT_MOVE_GI, the same as the
				// default rolling path.
				batchesList.add(new ArrayList(Arrays.asList(nodesStr)));
				setArgument(GridHomeOption.SMARTMOVE.toString(),"TRUE");
				setParameter(InternalParameter.DEFAULT_MOVE_GI.toString(), "TRUE");
			}    
			else if (isSmartmove) {
				Trace.out("smartmove : generating batches");
				SmartMoveOpImpl smu = new SmartMoveOpImpl(dbs2Move, saf);
				writeMessage(m_msgBndl.getMessage("1461", false));
				batchesList  = smu.getPlan(srcVer);
				
				writeMessage(m_msgBndl.getMessage("1460", false, new Object[] { BatchMoveOpImpl.batches2String(batchesList)}));
			}
			else if (batches != null) {
				Trace.out("user-specified batches");

				//
				// If additional nodes not specified in batches arg, we will use the defaults
				//
				BatchMoveOpImpl batchMove = new BatchMoveOpImpl(m_ghOpCommonImpl, 
						parametersToString(), argumentsToString());
				List<List<String>> batchesArgVal = batchMove.retrieveUserSpecifiedBatches();

				List<String> userSpecNodes = new ArrayList<String>();
				for (List<String> batch : batchesArgVal) {
					List<String>batchHosts = new ArrayList<String>();
					for (String batchNode : batch) {
						// Keeps only the text before the first dot, so fully qualified names match
						// the short names returned by getActiveNodes.
						batchHosts.add(batchNode.split("\\.")[0]);
					}
					batchesList.add(batchHosts);
					userSpecNodes.addAll(batchHosts);
				}

				// Active nodes not named in any user batch are appended as one-node batches. For
				// example, with active nodes n1,n2,n3 and batches (n1),(n2), a third batch (n3) is
				// added.
				clusterNodes.removeAll(userSpecNodes); // remove the existing user-specified nodes 
				// from clusterNodes to get list of missing nodes
				if (!clusterNodes.isEmpty()) {
					Trace.out("User-specified batches do not include nodes : %s", clusterNodes.toString());
					//
					// If this is the case, then put the rest of the nodes in 
					// serially rolling batches
					//
					for (String node: clusterNodes) {
						Trace.out("adding node %s as a batch ...", node);
						batchesList.add(new ArrayList<String>(Arrays.asList(node)));
					}
				}
			}
			else {
				Trace.out("non-batch/non-smart");
				nonrollingFlag = getArgValue(GridHomeOption.NONROLLING.toString());
				if (nonrollingFlag != null) {
					Trace.out("For nonrolling put all nodes in one batch");
					batchesList.add(clusterNodes);
				}
				else {
					for (String clNode : clusterNodes) {
						batchesList.add(new  ArrayList<String>(Arrays.asList(clNode)));
					}
					setArgument(GridHomeOption.SMARTMOVE.toString(), "TRUE");
					setParameter(InternalParameter.DEFAULT_MOVE_GI.toString(), "TRUE");
				}
			}

			// set up the batches 
			Trace.out("batches : %s", batchesList.toString());
			// Replaces -batches with the computed plan. This must happen before the argument
			// snapshots taken for WorkingCopyOperationImpl and BatchMoveOpImpl below.
			setArgument(GridHomeOption.BATCHES.toString(), BatchMoveOpImpl.batches2String(batchesList));
			
			//
			// Fetch the working copy info used by the checks below
			//
			WorkingCopyOperationImpl wcOp = new WorkingCopyOperationImpl(m_ghOpCommonImpl, m_msgBndl, parametersToString(), argumentsToString());
			// Apply and rollback patch read the source working copy; a plain move reads the
			// destination one.
			WCInfo pwc = wcOp.fetchWCInfo(m_isApplyPatch || m_isRollbackPatch? swcName:pwcName);
			
			// Validate RRP rules with the fetched wc info
			//
			validateRRP(srcver, pwc, racDBs, srcHome, splitClientID(pwc.getUserName())[0], 
					batchesList.get(0).get(0), action);

			// 
			//perform DATBASECVUCHECKS 
			// 
			boolean isNonRolling = getArgValue(GridHomeOption.NONROLLING.toString()) != null;
			// Flattens the batches in order. For example, [[n1],[n2,n3]] becomes [n1,n2,n3], so
			// dbNodes.get(0) is the same node as batchesList.get(0).get(0).
			List<String>dbNodes = batchesList.stream().flatMap(Collection::stream).collect(Collectors.toList());
			
			performDBPatchingCVUChecks(srcHome, pwc.getSiteVersion().toString(), splitClientID(pwc.getUserName())[0], 
					batchesList.get(0).get(0), dbNodes, Utils.strListToList2(dbs2Move), 
					uInfo, pwc.getSiteName(),"PRE", isNonRolling, srcVer, action);
			
			//Missing TZ file check 
			Trace.out("Performing Missing TZ file check");
			performTZFileCheck(srcHome, srcVer, splitClientID(pwc.getUserName())[0], dstHome, 
					batchesList.get(0).get(0), dbNodes, Utils.strListToList2(dbs2Move), uInfo, action);
			
			//perform Apply patch checks
			if (runDpChecks) {
				parallelApplySqlPatchChecks(srcHome, dstHome, uInfo, dstHomeOwner, srcver, dbNodes.get(0), dbs2Move);
			}
			
			//Evaluate useractions for move database
			if (isEvalCMD()) {
				// Eval keeps the working copy info and runs move user actions only outside LOCAL
				// and SIDB modes. It then throws any collected precheck error and returns an empty
				// success result.
				m_wcInfo  = pwc;
				if ( m_mode != GridHomeFactory.RHPMode.LOCAL && m_mode != GridHomeFactory.RHPMode.SIDB && !pwc.getAllUserActionList(UserActionOperationType.MOVE_DATABASE, true, true).isEmpty()) {
					Trace.out("Executing useraction for Move database in eval");
					preUserActionMove(pwcName, true, dbs2Move, srcHome, UserActionOperationType.MOVE_DATABASE);
				}
				checkAndThrowPrecheckException();
				Trace.out("Evaluation of 'move database' finished.");
				return GridHomeActionResult.genSuccessOutput(new String[] {});
			}
			//eval (NOP) ends here
			
			// validate the batches before starting the move

			BatchMoveOpImpl.validateBatches(batchesList);

			// Throw the exception here instead of in individual threads

			checkAndThrowPrecheckException();


			
			// Records type and management style for each database so the stored move state needs
			// no further lookups.
			List<MoveDBStateInfo.DBInfo> dbInfos = new ArrayList<>();
			List<String> dbInfoStrList = new ArrayList<>();
			DatabaseFactory dbFactory = DatabaseFactory.getInstance();
			for (String db2Move : dbs2Move) {
				Trace.out("retrieving info about database %s ...", db2Move);
				oracle.cluster.database.Database dbObj = dbFactory.getDatabase(db2Move, srcver);

				DatabaseType dbType = dbObj.databaseType();
				boolean isAdminManaged = dbObj.isAdminManaged();
				Trace.out("database %s is a %s database and is %s-managed ...", db2Move, dbType.toString(), isAdminManaged ? "admin" : "policy");

				MoveDBStateInfo.DBInfo dbInfo = new MoveDBStateInfo.DBInfo(db2Move, swcName, srcHome, 
						pwcName, dstHome, dstHomeOwner, srcver,
						dbType, isAdminManaged);

				dbInfos.add(dbInfo);
				dbInfoStrList.add(dbInfo.toString());
			}

			// save state for later
			setParameter(InternalParameter.DB_NAMES.toString(), Utils.strListToList2(dbInfoStrList));
			setParameter(InternalParameter.SRCHOME.toString(), srcHome);
			setParameter(InternalParameter.DESTHOME.toString(), dstHome);
			setParameter(InternalParameter.DESTHOMEOWNER.toString(), dstHomeOwner);
			// Unset flags are written as NOT_SPECIFIED and unset numbers as -1, so every option
			// has an explicit value in the snapshot.
			setArgument(GridHomeOption.DISCONNECT.toString(), isDisconnect ? Boolean.TRUE.toString() : "NOT_SPECIFIED");
			setArgument(GridHomeOption.NOREPLAY.toString(), isNoreplay ? Boolean.TRUE.toString() : "NOT_SPECIFIED");
			setArgument(GridHomeOption.DRAINTIMEOUT.toString(), Integer.toString(drainTimeout));
			setArgument(GridHomeOption.STOPOPTION.toString(), stopOption);
			// CONTINUE is forced to TRUE so the move is run through continueMove using the stored
			// states.
			setArgument(GridHomeOption.CONTINUE.toString(), "TRUE");
			setArgument(GridHomeOption.EEUJS.toString(), isEEUJS ? Boolean.TRUE.toString() : "NOT_SPECIFIED");
			setArgument(GridHomeOption.EEUJS_DELAY.toString(), Integer.toString(EEUJSDelay));
			setArgument(GridHomeOption.PATCHID.toString(), productToPatchIdPath != null ? productToPatchIdPath : "NOT_SPECIFIED");

			BatchMoveOpImpl batchMove = new BatchMoveOpImpl(m_ghOpCommonImpl, 
					parametersToString(), argumentsToString());
			//save db states using BatchMoveOpImpl
			Trace.out("Storing MoveDBStates in backend repository ...");
			// States are stored before the move starts, so continueMove works from the saved
			// repository entries.
			batchMove.storeMoveDBStates();
			Trace.out("Stored MoveDBStates in backend repository");

			Trace.out("starting DB move ...");
			batchMove.continueMove();

			return batchMove.getSummary();
		}
		catch (AdminHelperException | ClusterException | ClusterUtilException |
				ConfigurationException | NotExistsException |
				ServerException | UtilException | EntityNotExistsException  e) {

			// These failures are all reported with the generic move-database-failed message, and
			// the original exception is kept as the cause.
			Trace.out("attempt to move database on local cluster failed with exception %s : %s", e.getClass().getName(), e);
			String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.MOVE_DATABASE_FAILED, true);
			throw new OperationException(errorMsg, e);
		}			
		catch (SoftwareModuleException e) {
			Trace.out("attempt to move database on local cluster failed with SoftwareModuleException : %s", e);
			String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.MOVE_DATABASE_FAILED, true);
			throw new OperationException(errorMsg, e);
		}
			
	}

    private void createPatchedWC(boolean isSrcShared, StorageType srcStType, String srcBaseImgtype, String srcVer,
            EnumMap<OracleGroupsEnum, String> srcGroups,
            String srcBugNums, GHOperationType.METHOD action, Version siteVersion)
            throws OperationException
    {
        String dbName = null;
        try
        {
            dbName = getArgValue(GridHomeOption.DBNAME.toString());
            // DBNAME is taken out of the arguments before the argument snapshots below are built,
            // so the image and working-copy operations never receive it. The finally block puts it
            // back whether creation succeeds or throws.
            removeArgument(GridHomeOption.DBNAME.toString());
            String clusterName = getParamValue(InternalParameter.CLUSTERNAME.toString());
            String swcName = getArgValue(GridHomeOption.OLDWORKINGCOPY.toString());
            String srcHomePath = getArgValue(GridHomeOption.SOURCEHOME_PATH.toString());
            String srcSiteName = getParamValue(InternalParameter.SRCHOME_SITE.toString());
            String pwcName = getArgValue(GridHomeOption.NEWWORKINGCOPY.toString());
            // WORKINGCOPY must be set to the new working copy name before argumentsToString() is
            // captured for the image and working-copy operations. Those operations receive the
            // arguments as a string at construction, so anything set afterwards is not seen.
            setArgument(GridHomeOption.WORKINGCOPY.toString(), pwcName);
            String pwcPath = getArgValue(GridHomeOption.PATH.toString());
            String oraBase = getArgValue(GridHomeOption.ORACLEBASE.toString());
            String client = getArgValue(GridHomeOption.CLIENT.toString());
            Trace.out("Client is %s", client);
            String dstImgName = getArgValue(GridHomeOption.IMAGE.toString());
            valOptImg(dstImgName, action);
            String user = getArgValue(GridHomeOption.USER.toString());
            boolean isDstShared = true;
            boolean isManagedHome = (swcName != null); // oracle home is managed
                                                       // if we have a (old)
                                                       // working copy
            String dstVer = null;
            String dstBaseImgtype = null;
            String dstBugNums = null;
            // The new working copy takes the source home's OS groups. The GROUPS argument is left
            // unchanged when no group string is produced.
            String grpStr = OracleProvGroupsImpl.alterGroupsStrFormat(Utils.enumMap2String(srcGroups));
            if( grpStr != null )
            {
              setArgument(GridHomeOption.GROUPS.toString(), grpStr);
            }

            // Without an old working copy, the Oracle base is required to place the new working
            // copy.
            if (swcName == null && oraBase == null)
            {
                throw new OperationException(m_msgBndl.getMessage("1304", true,
                                             new Object[]{pwcName}));
            }

            Trace.out("check the sharedness of path of patched working copy");
            if (this.isGHC() && pwcPath == null)
            {
                /*
                 * GridHomeClient - check the configuration of the client
                 */

                if (isACFSConfiguredOnGHC(client))
                {
                    /*
                     * A disk group is configured on GHC, so the patched working copy goes on shared storage.
                     */
                    Trace.out("GHC is configured with disk group, patched workingcopy will be on shared storage.");
                }
                else
                {
                    /* A disk group is not configured on GHC, the path defaults to a location under the Oracle base.
                     */
                    Trace.out("GHC is not configured with disk group, hence path needs to be set to a default value under Oracle base.");

                    // With no disk group and no path, the new copy goes under the Oracle base, so
                    // that location decides destination sharedness.
                    isDstShared = isSharedPath(oraBase, user);
                    Trace.out("oraclebase = %s as user %s isShared %s",
                              new Object[] { oraBase, user, Boolean.valueOf(isDstShared) });

                    /* fail if the source is on shared storage but the Oracle base is not */
                    if (isSrcShared && !isDstShared)
                    {
                        if (action.equals(GHOperationType.METHOD.MOVE_DATABASE))
                        {
                            throw new OperationException(
                                    m_msgBndl.getMessage("1312", true));
                        }
                        if (action.equals(GHOperationType.METHOD.UPGRADE_DATABASE))
                        {
                            throw new OperationException(
                                    m_msgBndl.getMessage("1361", true));
                        }
                    }
                }
            }
            else if (this.isGHS() && !clusterName.equalsIgnoreCase(srcSiteName))
            {
                setParameter(InternalParameter.SRC_STORAGE_TYPE.toString(), srcStType.toString());
                setParameter(InternalParameter.IS_SRC_SHARED.toString(),
                        isSrcShared ? "TRUE" : "FALSE");
                writeMessage(m_msgBndl.getMessage("_014", false));
                if(action.equals(GHOperationType.METHOD.MOVE_DATABASE))
                {
                    writeMessage(m_msgBndl.getMessage("1296", false));
                }
                else if(action.equals(GHOperationType.METHOD.UPGRADE_DATABASE))
                {
                    writeMessage(m_msgBndl.getMessage("1363", false));
                }
                String retVal = this.invokeRHPC(srcSiteName, ClientProxy.ClientMethod.MOVEDB_SHAREDCHECK);
                GridHomeActionResult result = new GridHomeActionResult(retVal);
                // A failed remote sharedness check stops creation before any image lookup or
                // working copy is made.
                if (!result.isSuccess())
                {
                    throw new OperationException(result.getAllOutputs());
                }
                writeMessage(m_msgBndl.getMessage("1297", false));
            }
            else if (pwcPath != null)
            {
                isDstShared = isSharedPath(pwcPath, user);
                Trace.out("path = %s as user %s isShared %s",
                          new Object[] { pwcPath, user, Boolean.valueOf(isDstShared) });
                
                // for working copy, its path depends on whether the oracle home is managed
                valWcSharedness(srcStType, isSrcShared, StorageType.LOCAL, isDstShared,
                                swcName != null ? swcName : srcHomePath, pwcName, isManagedHome,
                                action);
            }

            // validate image-provided versions
            ImageOperationImpl imgOp = new ImageOperationImpl(m_ghOpCommonImpl, m_msgBndl, this.parametersToString(), this.argumentsToString());
            // The image supplies the destination version, base type and bug list. These are
            // checked against the source in the order type, version, bug delta, all before any
            // working copy is created.
            ImageInfo imgInfo = imgOp.fetchImageInfo(dstImgName);
            dstVer = imgInfo.getVersion();
            dstBaseImgtype = imgInfo.getBaseType();
            dstBugNums = imgInfo.getImgBugNumbers();

            /*
             * Validate image type.
             */
            PatchUpgradeValidation.validateImageType(srcBaseImgtype, dstBaseImgtype, action,
                    m_msgBndl);

            /*
                 * Version check
             */
            PatchUpgradeValidation.validateVersion(srcVer, dstVer, action, m_msgBndl);

            /*
             * Check the bug numbers of the source against the image.
             */
            Trace.out("4 valBugNumsDelta");
            valBugNumsDelta(srcBugNums, dstBugNums, action, siteVersion, srcVer, dstVer);

            WorkingCopyOperationImpl wcOp = new WorkingCopyOperationImpl(m_ghOpCommonImpl, m_msgBndl, this.parametersToString(), this.argumentsToString());

            // The file name is built from the action, the source (the working copy if given,
            // otherwise the home path) and the new working copy name. The same inputs therefore
            // lead back to the same checkpoint on retry.
            m_ckptFileName = this.getCreateWCCKptName(action, swcName, srcHomePath, pwcName);

            Trace.out("Checkpoint file name is...%s", m_ckptFileName);

            /* Checkpoint for the creation of the patched working copy. */
            String ckptName;
            ckptName = GHOperationType.DATABASE_MOVE.GH_DB_MOVE_PWC_CREATION.toString();
            // CHKPT_NAME must be set before the existence and status checks, because they look up
            // the checkpoint under this file name.
            setParameter(InternalParameter.CHKPT_NAME.toString(), m_ckptFileName);
            boolean isCkptExists = this.boolIsGHChckpntExists(ckptName);

            // The start record is written only on the first attempt. A rerun with the same file
            // name finds the existing checkpoint and keeps its state.
            if (!isCkptExists)
            {
                this.writeCkptStart(ckptName);
            }

            boolean isCkptSuc = this.isCheckpointPassed(ckptName);
            // A checkpoint that has already passed skips the add, so a rerun after a later failure
            // does not create the working copy twice. A failed add throws before writeCkptSuc, so
            // the next run tries the add again.
            if (!isCkptSuc)
            {
                Trace.out("Creating pwc %s ...", pwcName);
                String retVal = wcOp.add();
                GridHomeActionResult result = new GridHomeActionResult(retVal);

                if (!result.isSuccess())
                {
                    throw new OperationException(result.getAllOutputs());
                }
                else
                {
                    this.writeCkptSuc(ckptName);
                }
            }
        }
        catch (EntityNotExistsException | NotExistsException | GridHomeActionException | AdminHelperException
              | ClusterException | ClusterUtilException | UtilException e)
        {
            // Lookup and cluster failures are all turned into OperationException with the original
            // as cause, after being traced with their class name.
            Trace.out("attempt to create patched wc failed with exception %s : %s",
                    new Object[] { e.getClass().getName(), e });
            throw new OperationException(e);
        }
        catch (SoftwareModuleException e)
        {
            Trace.out("attempt to create patched wc failed with SoftwareModuleException : %s", new Object[] { e });
            throw new OperationException(e);
        }
        finally
        {
            // DBNAME is restored only if it was present on entry, so a call without it does not
            // add an empty DBNAME.
            if (dbName != null)
            {
                setArgument(GridHomeOption.DBNAME.toString(), dbName);
            }
        }
    }

    private void createPatchedWC112GI(boolean isSrcShared, StorageType srcStType, String srcBaseImgtype, String srcVer,
            EnumMap<OracleGroupsEnum, String> srcGroups,
            String srcBugNums,String node, GHOperationType.METHOD action, Version siteVersion)
            throws OperationException
    {
        String dbName      = null;
        try
        {
            dbName     = getArgValue(GridHomeOption.DBNAME.toString());
            removeArgument(GridHomeOption.DBNAME.toString());
            String swcName = getArgValue(GridHomeOption.OLDWORKINGCOPY.toString());
            String srcHomePath = getArgValue(GridHomeOption.SOURCEHOME_PATH.toString());
            getParamValue(InternalParameter.SRCHOME_SITE.toString());
            String pwcName = getArgValue(GridHomeOption.NEWWORKINGCOPY.toString());
            setArgument(GridHomeOption.WORKINGCOPY.toString(), pwcName);
            // These two arguments must be set before the snapshot taken for
            // WorkingCopySAOperationImpl, which creates the copy on that node as a standalone
            // target.
            setArgument(GridHomeOption.TARGETNODE.toString(), node);
            setArgument(GridHomeOption.TARGET_CLUSTER_TYPE.toString(), "STANDALONE");
            String grpStr = OracleProvGroupsImpl.alterGroupsStrFormat(Utils.enumMap2String(srcGroups));
            if( grpStr != null )
            {
              setArgument(GridHomeOption.GROUPS.toString(), grpStr);
            }

            String pwcPath = getArgValue(GridHomeOption.PATH.toString());
            String oraBase = getArgValue(GridHomeOption.ORACLEBASE.toString());
            String dstImgName = getArgValue(GridHomeOption.IMAGE.toString());
            valOptImg(dstImgName, action);

            String user = getArgValue(GridHomeOption.USER.toString());
            boolean isDstShared = true;
            boolean isManagedHome = (swcName != null); // oracle home is managed
                                                                    // if we have a (old)
                                                                    // working copy

            String dstVer = null;
            String dstBaseImgtype = null;

            if (swcName == null && oraBase == null)
            {
                throw new OperationException(m_msgBndl.getMessage("1304", true,
                                             new Object[]{pwcName}));
            }

            if (pwcPath != null)
            {
                Trace.out("check the sharedness of path of patched working copy");

                RemoteUserInfo uinfo = getRemoteUserInfo();
                RHPHELPERUtil rhphelper = new RHPHELPERUtil(srcHomePath, uinfo, user);

                // Sharedness is checked on the target node through the helper running against the
                // source home, not on the local host.
                isDstShared = rhphelper.isSharedPath(pwcPath, node);

                // for working copy, its path depends on whether the oracle home is managed
                valWcSharedness(srcStType, isSrcShared, StorageType.LOCAL, isDstShared,
                                swcName != null ? swcName : srcHomePath, pwcName, isManagedHome, action);
            }

            ImageOperationImpl imgOp = new ImageOperationImpl(m_ghOpCommonImpl, m_msgBndl, this.parametersToString(), this.argumentsToString());
            ImageInfo imgInfo = imgOp.fetchImageInfo(dstImgName);
            dstVer = imgInfo.getVersion();
            dstBaseImgtype   = imgInfo.getBaseType();

            String dstBugNums = imgInfo.getImgBugNumbers();


            /*
             * Validate image type.
             */
            PatchUpgradeValidation.validateImageType(srcBaseImgtype, dstBaseImgtype, action,
                    m_msgBndl);

           /*
            * Version check
            */
            PatchUpgradeValidation.validateVersion(srcVer, dstVer, action, m_msgBndl);

            /*
             * Check the bug numbers of the source against the image.
             */
            Trace.out("5 valBugNumsDelta");
            valBugNumsDelta(srcBugNums, dstBugNums, action, siteVersion, srcVer, dstVer);


            Trace.out("Creating pwc %s ...", pwcName);
            WorkingCopySAOperationImpl wcOp = new WorkingCopySAOperationImpl(m_ghOpCommonImpl, m_msgBndl, this.parametersToString(), this.argumentsToString());
            // This path writes no checkpoint, so a rerun always repeats the add.
            String retVal = wcOp.add();
            GridHomeActionResult result = new GridHomeActionResult(
                    retVal);
            if (!result.isSuccess())
            {
                throw new OperationException(result.getAllOutputs());
            }
        }
        catch (ClusterUtilException | EntityNotExistsException
                | GridHomeActionException | CmdToolUtilException | InvalidArgsException e)
        {
            Trace.out("attempt to create patched wc on pre-12.2 cluster failed with exception %s : %s",
                    new Object[] { e.getClass().getName(), e });
            throw new OperationException(e);
        }
        finally
        {
            if (dbName != null)
            {
                setArgument(GridHomeOption.DBNAME.toString(), dbName);
            }
        }
    }

    /**
     * create single instance database target working copy and record progress in a checkpoint file.
     *
     */
    private void createSIDBPatchedWC(String srcBaseImgtype, String srcVer,
                                     String node,
                                     EnumMap<OracleGroupsEnum, String> srcGroups,
                                     String srcBugNums, GHOperationType.METHOD action, Version siteVersion)
                                     throws OperationException
    {
        String dbName    = null;
        try
        {
            dbName     = getArgValue(GridHomeOption.DBNAME.toString());
            removeArgument(GridHomeOption.DBNAME.toString());
            // The single-instance working copy is addressed by NODE. TARGETNODE is removed so the
            // snapshot passed to the add carries only one node option.
            setArgument(GridHomeOption.NODE.toString(), node);
            removeArgument(GridHomeOption.TARGETNODE.toString());

            String pwcName = getArgValue(GridHomeOption.NEWWORKINGCOPY.toString());
            setArgument(GridHomeOption.WORKINGCOPY.toString(), pwcName);
            getArgValue(GridHomeOption.PATH.toString());
            String oraBase = getArgValue(GridHomeOption.ORACLEBASE.toString());
            String dstImgName = getArgValue(GridHomeOption.IMAGE.toString());
            String swcName = getArgValue(GridHomeOption.OLDWORKINGCOPY.toString());
            String srcHome = getArgValue(GridHomeOption.SOURCEHOME_PATH.toString());

            valOptImg(dstImgName, action);

            String grpStr = OracleProvGroupsImpl.alterGroupsStrFormat(Utils.enumMap2String(srcGroups));
            if( grpStr != null )
            {
              setArgument(GridHomeOption.GROUPS.toString(), grpStr);
            }

            // Unlike the cluster paths, an old working copy does not make the Oracle base optional
            // here.
            if ( oraBase == null)
            {
                throw new OperationException(m_msgBndl.getMessage("1304", true,
                                             new Object[]{pwcName}));
            }

            ImageOperationImpl      imgOp      = new ImageOperationImpl(m_ghOpCommonImpl, m_msgBndl, this.parametersToString(), this.argumentsToString());

            ImageInfo imgInfo = imgOp.fetchImageInfo(dstImgName);

            String dstBaseImgtype = imgInfo.getBaseType();
            String dstVer         = imgInfo.getVersion();

            String dstBugNums = imgInfo.getImgBugNumbers();


            /*
             * Validate image type.
             */
            PatchUpgradeValidation.validateImageType(srcBaseImgtype, dstBaseImgtype, action,
                    m_msgBndl);

           /*
            * Version check
            */
            PatchUpgradeValidation.validateVersion(srcVer, dstVer, action, m_msgBndl);

            /*
             * Check the bug numbers of the source against the image.
             */
            Trace.out("6 valBugNumsDelta");
            valBugNumsDelta(srcBugNums, dstBugNums, action, siteVersion, srcVer, dstVer);


            WorkingCopySAOperationImpl wcOp = new WorkingCopySAOperationImpl(m_ghOpCommonImpl, m_msgBndl, this.parametersToString(), this.argumentsToString());

            m_ckptFileName = this.getCreateWCCKptName(action, swcName, srcHome, pwcName);
            Trace.out("Checkpoint file name is...%s", m_ckptFileName);

            /* Checkpoint for the creation of the patched working copy. */
            String ckptName;
            ckptName = GHOperationType.DATABASE_MOVE.GH_DB_MOVE_PWC_CREATION.toString();
            setParameter(InternalParameter.CHKPT_NAME.toString(), m_ckptFileName);
            boolean isCkptExists = this.boolIsGHChckpntExists(ckptName);

            if (!isCkptExists)
            {
                this.writeCkptStart(ckptName);
            }

            boolean isCkptSuc = this.isCheckpointPassed(ckptName);
            if (!isCkptSuc)
            {
                Trace.out("Creating pwc %s ...", pwcName);
                String retVal = wcOp.add();
                GridHomeActionResult result = new GridHomeActionResult(retVal);

                if (!result.isSuccess())
                {
                    throw new OperationException(result.getAllOutputs());
                }
                else
                {
                    this.writeCkptSuc(ckptName);
                }
            }
        }
        catch (GridHomeActionException | EntityNotExistsException e)
        {
             Trace.out("attempt to create SIDB patched wc failed with exception %s : %s",
                     new Object[] { e.getClass().getName(), e });
             // Repository and action failures are reported with the fetch-repository-info message.
             // The original exception is kept as the cause.
             String errorMsg = MessageBundle.getMessageBundle( MessageBundleList.FacilityList.PrGt ).
                                getMessage(PrGtMsgID.FETCH_REPO_INFO_FAILED, true);
             throw new OperationException(errorMsg, e);
        }
        finally
        {
            if (dbName != null)
            {
                setArgument(GridHomeOption.DBNAME.toString(), dbName);
            }
        }
    }

    /**
     * Check if database information exists based on source path and get dbname
     *
     * @param srcHome - source path name
     * @throws OperationException
     */
    private List<String> getDBListOnHome(String srcHome)  throws OperationException
    {
        List<String> dbList = new ArrayList<String>();
        try
        {
            // Both sides are canonicalized so that symlinks and ".." forms of the same home match.
            // For example, "/u01/app/../app/db" equals "/u01/app/db".
            String srcHomeCanonicalPath = new File(srcHome).getCanonicalPath();

            Map<String, LinkedList> dbInfos = DatabaseFactory.getInstance().getDatabaseInfos();
            // No databases, or none on this home, gives an empty list rather than an error.
            if( !dbInfos.isEmpty() )
            {
                for (String dbName : dbInfos.keySet())
                {
                    Trace.out("db name is...."+dbName);
                    LinkedList infos = dbInfos.get(dbName);
                    // The first element of each database's info list is taken as its Oracle home
                    // path.
                    String oHomePath = new File((String)infos.getFirst()).getCanonicalPath();
                    Trace.out("OHOMEPATH is...."+oHomePath);
                    if (oHomePath.equals(srcHomeCanonicalPath))
                    {
                        Trace.out("db name(srcHOme) is...."+dbName);
                        dbList.add(dbName);
                    }

                }
            }
        }
        catch (IOException ie)
        {
            Trace.out("IO Exception : "+ie.getMessage());
            throw (new OperationException(ie));
        }
        catch (DatabaseException de)
        {
            Trace.out("Database Exception : "+de.getMessage());
            throw (new OperationException(de));
        }
        catch (SoftwareModuleException ue)
        {
            Trace.out("Software Module Exception :"+ue.getMessage());
            throw (new OperationException(ue));
        }

        return (dbList);
    }

    private void validateWcHasDb(String srcHome) throws OperationException, SoftwareHomeException
    {
        OracleDBHomeImpl dbHomeImpl = new OracleDBHomeImpl();
        List<String> dbNameList = dbHomeImpl.getDatabaseNames(srcHome);
        boolean isSuccess = true;
        // Only an empty list leads to the checkpoint lookup and the possible error. With one or
        // more databases this method returns without side effects.
        if(dbNameList.size() == 0 )
        {
            String swcName = getArgValue(GridHomeOption.OLDWORKINGCOPY.toString());
            String pwcName = getArgValue(GridHomeOption.NEWWORKINGCOPY.toString());

            // The file name is "<old working copy>_<new working copy>", for example "wc1_wc2".
            // When no old working copy is given, the hashCode of the home path replaces the first
            // part.
            String ckptFileName = (swcName != null ? swcName : srcHome.hashCode()) + "_"
                    + pwcName;

            Trace.out("Checkpoint file name is..." +ckptFileName);

            String ckptName;
            ckptName = GHOperationType.DATABASE_MOVE.GH_DB_MOVE.toString();

            setParameter(InternalParameter.CHKPT_NAME.toString(), ckptFileName);
            // A move checkpoint that exists but has not passed means an earlier move of this pair
            // was interrupted. An empty database list is then accepted so the move can resume.
            // With no checkpoint, or a passed one, an empty list is an error.
            if (boolIsGHChckpntExists(ckptName))
            {
                Trace.out("Check point Name is...." + ckptName);
                if (!isCheckpointPassed(ckptName))
                {
                    isSuccess = false;
                }
            }

            if (isSuccess)
            {
                if (swcName != null)
                {
                    Trace.out("The specified working copy " + swcName
                            + " has no databases to move.");
                    throw new OperationException(
                            m_msgBndl.getMessage("1204", true));
                }
                else
                {
                    Trace.out("The specified home path " + srcHome
                            + " has no databases to move.");
                    throw new OperationException(
                            m_msgBndl.getMessage("1319", true));
                }
            }
        }
    }

    private void valSIDBNode(String srcNode, String dstNode, GHOperationType.METHOD action) throws OperationException
    {
        try
        {
            // Comparing resolved addresses treats a host name and its IP address as the same node.
            // A name that cannot be resolved fails the check instead of counting as a mismatch.
            if(!InetAddress.getByName(srcNode).equals(InetAddress.getByName(dstNode)))
            {
                throw new OperationException(m_msgBndl.getMessage("1489", true));
            }
        }
        catch (UnknownHostException e)
        {
            // Resolution errors are traced before being wrapped.
            Trace.out(e);
            throw new OperationException(e);
        }
    }

    /*
     * The source image must be of type ORACLEDBSOFTWARE.
     */
    private void validateSrcimgtype(String srcImgtype, GHOperationType.METHOD action) throws OperationException
    {
        // Only move and upgrade reject other image types. For any other action the method returns
        // normally.
        if (!srcImgtype.equals(BaseImageType.ORACLEDBSOFTWARE.toString()))
        {
            if (action.equals(GHOperationType.METHOD.MOVE_DATABASE))
            {
                throw new OperationException(m_msgBndl.getMessage("1205", true));
            }
            if (action.equals(GHOperationType.METHOD.UPGRADE_DATABASE))
            {
                throw new OperationException(m_msgBndl.getMessage("1343", true));
            }
        }
    }

    /*
     * fails the precheck if !nonRolling and dbVer is pre-112
     */
    private void valProv(String dbVer, String nonRolling) throws OperationException
    {
        Version ver = null;
        try
        {
            // A version string that cannot be parsed fails immediately, instead of being added to
            // the precheck errors.
            ver = Version.getVersion(dbVer);
        }
        catch (ConfigurationException ce)
        {
            Trace.out("Got Configuration Exception " + ce.getMessage());
            throw new OperationException(ce);
        }

        // A pre-11.2 database without the non-rolling option does not throw here. The error is
        // chained onto m_precheckException so that all precheck failures are reported together.
        if (Version.isPre112(ver) && nonRolling == null)
        {
            m_precheckException = new OperationException(m_msgBndl.getMessage("1294", true), m_precheckException);
        }
    }

    /* fails a move or upgrade when no image is given */
    private void valOptImg(String dstImgName, GHOperationType.METHOD action) throws OperationException
    {
        // Only move and upgrade require an image name. Other actions pass with none.
        if (dstImgName == null)
        {
            if (action.equals(GHOperationType.METHOD.MOVE_DATABASE))
            {
                throw new OperationException(
                        m_msgBndl.getMessage("1196", true));
            }
            if (action.equals(GHOperationType.METHOD.UPGRADE_DATABASE))
            {
                throw new OperationException(
                        m_msgBndl.getMessage("1352", true));
            }
        }
    }

    /**
     * Chooses how to upgrade a single-instance database: directly when the database is on the
     * active node and a container is in use, through the remote site's RHP client when that site
     * is RHP-enabled, and otherwise by running the steps on the remote node directly.
     */
    private String upgradeSIDB(String srcHome, String srcNode, String srcVer, String dstVerStr, String dstHome,
            String dstUser, boolean isActiveNode, Version tgtGIVersion, RemoteUserInfo uInfo, boolean isRerun,
            boolean isSiteRHPEnabled) throws ExecException, ConfigurationException, SoftwareHomeException,
            OperationException, InvalidArgsException
    {
        String retVal = null;
        String dbName = getArgValue(GridHomeOption.DBNAME.toString());
        String client = getArgValue(GridHomeOption.CLIENT.toString());
        String pwcName = getArgValue(GridHomeOption.NEWWORKINGCOPY.toString());

        if (isActiveNode && !m_noContainer)
        {
            // database lives on the current cluster
            Trace.out("Upgrading db on current cluster");
            setArgument(GridHomeOption.NODE.toString(), srcNode);
            writeMessage(m_msgBndl.getMessage(isGHS() ? "1359" : "1355", false, new Object[] {srcHome, dstHome}));
            Version srcVrsn = Version.getVersion(srcVer);

            if (!m_wcInfo.getAllUserActionList(UserActionOperationType.UPGRADE_DATABASE).isEmpty())
            {
                Trace.out("Executing pre useraction for UPGRADE database");
                List<String> dbs = new ArrayList<String>();
                dbs.add(dbName);
                preUserActionMove(pwcName, false, dbs, srcHome, UserActionOperationType.UPGRADE_DATABASE);
            }

            // upgradeDatabase reads IS_DB_STANDBY to choose the standby path, so the role check
            // and the precheck have to run before it.
            determineIsStandbyDbUpgrade(dstUser, srcHome, dbName, srcVer, uInfo);
            checkAndThrowPrecheckException();
            // A null execNode and null user info mean the upgrade runs on this node.
            upgradeDatabase(srcHome, dstHome, dstUser, dbName, srcVrsn, null, null);

            if (!m_wcInfo.getAllUserActionList(UserActionOperationType.UPGRADE_DATABASE, false).isEmpty())
            {
                Trace.out("Executing post useraction for UPGRADE database");
                executePostUserActionMove(UserActionOperationType.UPGRADE_DATABASE);
            }

            // The checkpoint file is removed only after everything has succeeded. A failure
            // earlier keeps it so that a rerun can skip the finished steps.
            deleteGHCkptFile(m_ckptFileName);
            writeMessage(m_msgBndl.getMessage(isGHS() ? "1360" : "1356", false));
            retVal = GridHomeActionResult.genSuccessOutput(new String[0]);
        }
        else if (isSiteRHPEnabled && !m_isNoRHPC)
        {
            // delegate the move to the RHP client of the remote site
            Trace.out("Connecting to 12.2 RHPC to upgrade database");
            setArgument(GridHomeOption.NODE.toString(), srcNode);
            setParameter(InternalParameter.SRCHOME.toString(), srcHome);
            setParameter(InternalParameter.DESTHOME.toString(), dstHome);
            setParameter(InternalParameter.DESTHOMEOWNER.toString(), dstUser);
            setParameter(InternalParameter.STORAGE_TYPE.toString(), StorageType.LOCAL.toString());
            setParameter(InternalParameter.DBSW_VER.toString(), srcVer);
            writeMessage(m_msgBndl.getMessage("_014", false));
            writeMessage(m_msgBndl.getMessage("1355", false, new Object[] {srcHome, dstHome}));
            // The move is done by the RHP client. Its output is returned as is, and the completion
            // message is written only when the parsed status is SUCCESS.
            retVal = invokeRHPC(client, ClientProxy.ClientMethod.MOVE_DATABASE);
            try
            {
                // A result that cannot be parsed is turned into an OperationException.
                GridHomeActionResult result = new GridHomeActionResult(retVal);
                if (result.getStatus() == GridHomeActionResult.ActionStatus.SUCCESS)
                {
                    writeMessage(m_msgBndl.getMessage("1356", false));
                }
            }
            catch (GridHomeActionException e)
            {
                Trace.out("GridHomeActionException " + e.getMessage());
                throw new OperationException(e);
            }
        }
        else if (m_isNoRHPC || !isSiteRHPEnabled || m_noContainer)
        {
            Trace.out("remote node is either a site not enabled for RHP, is RHP Direct cluster, not in a cluster or API mode");
            writeMessage(m_msgBndl.getMessage("_025", false, new Object[] {srcNode}));

            // The home-ownership check and the role check below are done only when a target GI
            // version is known.
            if (tgtGIVersion != null)
            {
                Trace.out("verifying if db belongs to the source or dest home");
                valDBBelongs2Home(srcHome, dstHome, dbName, srcNode, uInfo, isRerun);
            }

            new RemoteArgs(uInfo);
            writeMessage(m_msgBndl.getMessage("1532", false, new Object[] {srcHome, dstHome, srcNode}));

            // Pre-useractions are skipped in SIDB mode. TARGETNODE is set to the source node
            // before each user-action step.
            if (m_mode != GridHomeFactory.RHPMode.SIDB
                    && !m_wcInfo.getAllUserActionList(UserActionOperationType.UPGRADE_DATABASE).isEmpty())
            {
                Trace.out("executing pre-useractions for db %s ...", dbName);
                setArgument(GridHomeOption.TARGETNODE.toString(), srcNode);
                executePreUserActionNoRHPC(pwcName, dbName, UserActionOperationType.UPGRADE_DATABASE);
                Trace.out("executed pre-useractions for db %s", dbName);
            }

            if (tgtGIVersion != null)
            {
                setArgument(GridHomeOption.TARGETNODE.toString(), srcNode);
                Trace.out("verify if database role is primary or standby");
                determineIsStandbyDbUpgrade(dstUser, srcHome, dbName, srcVer, uInfo);
            }

            checkAndThrowPrecheckException();
            // With no target GI version the node is treated as standalone, which skips the service
            // stop and restart in upgradeDatabase.
            upgradeDatabase(srcHome, dstHome, dstUser, dbName, Version.getVersion(srcVer), srcNode, uInfo,
                    tgtGIVersion == null);

            if (!m_wcInfo.getAllUserActionList(UserActionOperationType.UPGRADE_DATABASE, false).isEmpty())
            {
                Trace.out("Executing post useraction for UPGRADE database");
                setArgument(GridHomeOption.TARGETNODE.toString(), srcNode);
                executePostUserActionNoRHPC(dbName, dstHome, dstUser, srcNode, uInfo, Version.getVersion(dstVerStr),
                        UserActionOperationType.UPGRADE_DATABASE, false);
            }

            deleteGHCkptFile(m_ckptFileName);
            writeMessage(m_msgBndl.getMessage("1533", false));
            retVal = GridHomeActionResult.genSuccessOutput(new String[0]);
        }
        return retVal;
    }

    /**
     * Same as the full overload with isStandAloneNode false.
     */
    private void upgradeDatabase(String srcHome, String dstHome, String user, String dbName, Version srcVersion,
            String execNode, RemoteUserInfo uInfo) throws OperationException, SoftwareHomeException
    {
        upgradeDatabase(srcHome, dstHome, user, dbName, srcVersion, execNode, uInfo, false);
    }

    /**
     * Upgrades one database and is safe to rerun: each step is skipped once its checkpoint has
     * passed. There are three paths: a rerun after the whole upgrade already passed, a standby
     * database (IS_DB_STANDBY set and not blank), and every other database.
     */
    private void upgradeDatabase (String srcHome, String dstHome, String user, String dbName, Version srcVersion,
            String execNode, RemoteUserInfo uInfo, boolean isStandAloneNode) throws OperationException, SoftwareHomeException
    {   
        String AutoUpgradeCkptName = GHOperationType.DATABASE_UPGRADE.AUTOUPGRADE_DB.toString();
        String isDBStandby = getParamValue(InternalParameter.IS_DB_STANDBY.toString());
        
        // Without AutoUpgrade the checkpoint name switches to UPGRADE_DB, so the two tools never
        // share a checkpoint.
        if (!m_isAutoUpg)
        {
            // autoupgrade is not enabled, dbua is used instead
            AutoUpgradeCkptName = GHOperationType.DATABASE_UPGRADE.UPGRADE_DB.toString();
        }
        
        // The source and destination details are recorded only while the upgrade checkpoint is
        // still open, so a rerun keeps the values from the first attempt.
        if (!isCheckpointPassed(AutoUpgradeCkptName))
        {
            String swcName = getArgValue(GridHomeOption.OLDWORKINGCOPY.toString());
            String pwcName = getArgValue(GridHomeOption.NEWWORKINGCOPY.toString());
            
            writeGHCheckpointProperty(AutoUpgradeCkptName, "UPGRADE_SRCHOME", srcHome);
            writeGHCheckpointProperty(AutoUpgradeCkptName, "UPGRADE_SRCWC", swcName);
            writeGHCheckpointProperty(AutoUpgradeCkptName, "UPGRADE_DSTWC", pwcName);
            writeGHCheckpointProperty(AutoUpgradeCkptName, "UPGRADE_DBNAME", dbName);
        }
        
        if (isCheckpointPassed(AutoUpgradeCkptName))
        { 
            Trace.out("Rerun: Upgrade tool has already been executed: %s" , AutoUpgradeCkptName);
            
        }
        else if (isDBStandby != null && !isDBStandby.trim().isEmpty())
        {
            // The target database is a standby database.
            Trace.out("Running upgrade for Standby Database : " + dbName);
            writeCkptStart( AutoUpgradeCkptName );
            
            String ckptNameUpgStandby = GHOperationType.DATABASE_UPGRADE.STOP_STANDBY_DB.toString();
            
            // A blank or missing execNode falls back to the UPGRADE_DB_EXEC_NODE parameter.
            if (execNode == null || execNode.trim().isEmpty())
            {
                execNode = getParamValue(InternalParameter.UPGRADE_DB_EXEC_NODE.toString());
            }
            
            Trace.out("execNode: "+execNode);
                
            // Get the nodes on which the database is deployed.
            Map<String, String> tnsAdminMap = null;
            Map<String, String> nodesMap = getDBNodes(uInfo, dbName, execNode, srcHome, user, srcVersion);
            List<String> nodes = new ArrayList<String> (nodesMap.keySet());
         
            Trace.out("Nodes retrieved: "+nodes);
            
            // The node list is stored in the checkpoint alongside the upgrade properties.
            writeGHCheckpointProperty( AutoUpgradeCkptName, "DB_NODES", Utils.strListToList2(nodes) );
            
            Version goalVer = null;
            
            try
            {
                // The goal version comes from the working copy. Stop uses the source home and
                // version, while upgrade and start use the destination home and goal version.
                goalVer = Version.getVersion(m_wcInfo.getVersion());
            }
            catch (ConfigurationException e)
            {
                Trace.out("Failed to get goal version object :" + e.getMessage());
                throw new SoftwareHomeException(e);
            }
            
            // Stop the database
            Trace.out("Stop the database : " + dbName);
            // Each standby step writes its start mark before it runs and its success mark after. A
            // step that was interrupted has no success mark and runs again on the next attempt.
            if (this.isCheckpointPassed(ckptNameUpgStandby))
            {
                Trace.out("Database is already stopped");
            }
            else
            {
                writeCkptStart( ckptNameUpgStandby );
                stopUpgradeStartStandby( nodes, user, srcHome, dbName, uInfo, "stop", srcVersion );
                Trace.out( " Database is stopped successfully" );
                writeCkptSuc( ckptNameUpgStandby );
            }

            // Use a new or different TNS_ADMIN 
            String updateTnsAdminCkpt = GHOperationType.DATABASE_UPGRADE.UPDATE_TNS_ADMIN.toString();
            
            // On a rerun the TNS_ADMIN values are read back from the checkpoint rather than
            // recomputed. The map is rebuilt with the same two keys that mergeNetworkFiles reads.
            if( isCheckpointPassed( updateTnsAdminCkpt ) )
            {
                String tnsAdminVal = readGHCheckpointProperty( updateTnsAdminCkpt, "TNS_ADMIN_VAL", false );
                String newTnsAdminVal = readGHCheckpointProperty( updateTnsAdminCkpt, "NEW_TNS_ADMIN_VAL", false );
                tnsAdminMap = new HashMap<String, String>() ;
                tnsAdminMap.put( "TNS_ADMIN_VAL", tnsAdminVal );
                tnsAdminMap.put( "NEW_TNS_ADMIN_VAL", newTnsAdminVal );
                Trace.out( "Checkpoint %s indicates already done %s with values %s", updateTnsAdminCkpt, m_ckptFileName, tnsAdminMap.toString() );
            }
            else
            {
                // This standby path passes the source version. The other path below passes the
                // goal version of the working copy.
                tnsAdminMap = new OracleDBHomeImpl().updateAndCopyTnsAdmin(srcHome, dstHome, user, srcVersion, dbName, execNode, uInfo, nodes );
                Trace.out("TNS_ADMIN values: %s", tnsAdminMap.toString());
                String tnsAdminVal = tnsAdminMap.get("TNS_ADMIN_VAL");
                String newTnsAdminVal = tnsAdminMap.get("NEW_TNS_ADMIN_VAL");
                writeGHCheckpointProperty( updateTnsAdminCkpt, "TNS_ADMIN_VAL", tnsAdminVal );
                writeGHCheckpointProperty( updateTnsAdminCkpt, "NEW_TNS_ADMIN_VAL", newTnsAdminVal );
                writeCkptSuc(updateTnsAdminCkpt);
            }
            
            String mergeNetFilesCkpt =  GHOperationType.DATABASE_UPGRADE.MERGE_NETWORK_FILES.toString();

            // The merge has its own checkpoint on this path, so a rerun does not merge twice.
            if( !isCheckpointPassed( mergeNetFilesCkpt ) )
            {
                writeCkptStart( mergeNetFilesCkpt );
                mergeNetworkFiles( tnsAdminMap, uInfo, srcHome, user, srcVersion, dstHome, nodes );
                writeCkptSuc(mergeNetFilesCkpt);
            }
            
            //
            // Before upgrading, we also copy orapw and spfile for the case when they are not on a shared location
            //

            ckptNameUpgStandby = GHOperationType.DATABASE_UPGRADE.COPY_DBS_FILES.toString();
            // ckptNameUpgStandby is reused for each successive standby step name.
            if( !isCheckpointPassed( ckptNameUpgStandby ))
            {
                writeCkptStart( ckptNameUpgStandby );
                
                Trace.out("Copy SPFile and OraPwd files in case they arenot in shared location");
                try
                {
                    RHPHELPERUtil dbhelper = null;
                    
                    // Without remote user info the helper is built from the local CRS home and
                    // runs as the given user. For a remote node it runs as root from the source
                    // home.
                    if (uInfo == null)
                    {
                        Trace.out("non uinfo case");
                        dbhelper = new RhphelperAdminUtil(new ClusterwareInfo().getCRSHome(new Version()), user, true, srcVersion);
                    }
                    else
                    {
                        Trace.out("remote node case");
                        dbhelper = new RHPHELPERUtil(srcHome, uInfo, "root", true, false, srcVersion);                       
                    }
                    
                    dbhelper.copyDBs(srcHome, dstHome, Arrays.asList(dbName), nodes);
                                        
                    writeCkptSuc(ckptNameUpgStandby);
                    
                } catch (InvalidArgsException | InstallException | CmdToolUtilException e) {
                    Trace.out("Exception caught during copyDBs%s", ((ManageableEntityException)e).getMessage());
                    // The underlying message goes only to the trace. The caller sees the generic
                    // 1069 message.
                    throw new OperationException(m_msgBndl.getMessage("1069", true, new Object[] {"upgradeDatabase-copyDBs-CC-error1"}));
                }
            }
            
            // Upgrade the Standby database
            ckptNameUpgStandby = GHOperationType.DATABASE_UPGRADE.UPGRADE_STANDBY_DB.toString();
            if (isCheckpointPassed(ckptNameUpgStandby))
            {
                Trace.out("Database is alreaded upgraded. Proceed to start");
            }
            else
            {
                writeCkptStart(ckptNameUpgStandby);
                Trace.out("Upgrade the database : " + dbName);
                // A local upgrade uses the node-list overload, and a remote one goes through
                // stopUpgradeStartStandby.
                if (uInfo == null)
                    upgradeDatabase(nodes, user, dstHome, dbName);
                else
                    stopUpgradeStartStandby( nodes, user, dstHome, dbName, uInfo, "upgrade", goalVer );                
                Trace.out( " Database is upgraded successfully" );
                writeCkptSuc( ckptNameUpgStandby );
            }
            
            // Start standby database
            ckptNameUpgStandby = GHOperationType.DATABASE_UPGRADE.START_STANDBY_DB.toString();
            if (isCheckpointPassed(ckptNameUpgStandby))
            {
                Trace.out("Database is already started");
            }
            else
            {
                writeCkptStart(ckptNameUpgStandby);
                Trace.out("Start the database : " + dbName);
                stopUpgradeStartStandby( nodes, user, dstHome, dbName, uInfo, "start", goalVer );
                Trace.out( " Database is started successfully" );
                writeCkptSuc( ckptNameUpgStandby );
            }
        }
        else 
        {
            Trace.out("Database : " + dbName);            
            
            //
            // 1. Get and stop the services it was running pre-upgrade
            //
            Map<String, List<List<String>>> preUpdateSvcInfo = new HashMap<String, List<List<String>>>();
            
            // Services are captured and stopped only when the source is 12.2 or later and the node
            // is not standalone. Otherwise the map stays empty and startServices receives nothing
            // to restart.
            if (srcVersion!= null && !Version.isPre122(srcVersion) && !isStandAloneNode)
            {
                // first we get the services info
                preUpdateSvcInfo = getServicesStatus(dbName, srcHome, user, srcVersion, execNode, uInfo);
                
                if (!preUpdateSvcInfo.isEmpty())
                {
                    Trace.out("status of services of DB %s : %s", dbName, preUpdateSvcInfo.toString());
                    
                    // then we stop the services
                    stopServices(dbName, execNode, uInfo);
                    Trace.out("done stopping services of DB %s", dbName);
                }
            }

            // Get the nodes on which the database is deployed.
            Map<String, String> nodesMap = getDBNodes(uInfo, dbName, execNode, srcHome, user, srcVersion);
            List<String> nodes = new ArrayList<String> (nodesMap.keySet());

            // Use a new or different TNS_ADMIN
            String updateTnsAdminCkpt = GHOperationType.DATABASE_UPGRADE.UPDATE_TNS_ADMIN.toString();
            Map<String, String> tnsAdminMap;
            String tnsAdminVal;
            
            if( isCheckpointPassed( updateTnsAdminCkpt ))
            {
                tnsAdminVal = readGHCheckpointProperty( updateTnsAdminCkpt, "TNS_ADMIN_VAL", false );
                String newTnsAdminVal = readGHCheckpointProperty( updateTnsAdminCkpt, "NEW_TNS_ADMIN_VAL", false );
                tnsAdminMap = new HashMap<String, String>() ;
                tnsAdminMap.put( "TNS_ADMIN_VAL", tnsAdminVal );
                tnsAdminMap.put( "NEW_TNS_ADMIN_VAL", newTnsAdminVal );
                Trace.out( "Checkpoint %s indicates already done %s with values %s", updateTnsAdminCkpt, m_ckptFileName, tnsAdminMap.toString() );
            }
            else
            {
                // the TNS_ADMIN is set up for the goal version
                Version goalVer = null;
                try
                {
                    goalVer = Version.getVersion(m_wcInfo.getVersion());
                }
                catch (ConfigurationException e)
                {
                    Trace.out("Failed to get goal version object :" + e.getMessage());
                    throw new SoftwareHomeException(e);
                }

                tnsAdminMap = new OracleDBHomeImpl().updateAndCopyTnsAdmin(srcHome, dstHome, user, goalVer, dbName, execNode, uInfo, nodes );
                Trace.out("TNS_ADMIN values: %s", tnsAdminMap.toString());
                tnsAdminVal = tnsAdminMap.get( "TNS_ADMIN_VAL" );
                String newTnsAdminVal = tnsAdminMap.get("NEW_TNS_ADMIN_VAL");
                writeGHCheckpointProperty( updateTnsAdminCkpt, "TNS_ADMIN_VAL", tnsAdminVal );
                writeGHCheckpointProperty( updateTnsAdminCkpt, "NEW_TNS_ADMIN_VAL", newTnsAdminVal );
                writeCkptSuc(updateTnsAdminCkpt);
            }
            
        	// Unlike the standby path, this merge has no checkpoint of its own. It runs on every
        	// attempt where the upgrade checkpoint has not yet passed.
        	mergeNetworkFiles( tnsAdminMap, uInfo, srcHome, user, srcVersion, dstHome, nodes );
        	
            // This start mark is written only after the network files are prepared. The recorded
            // properties describe how the upgrade tool is about to run.
            writeCkptStart( AutoUpgradeCkptName );
            writeGHCheckpointProperty( AutoUpgradeCkptName, "EXEC_SRC_HOME", srcHome );
            writeGHCheckpointProperty( AutoUpgradeCkptName, "EXEC_USER", user );
            writeGHCheckpointProperty( AutoUpgradeCkptName, "UPG_DST_HOME", dstHome );
            writeGHCheckpointProperty( AutoUpgradeCkptName, "UPG_STNDA", String.valueOf(isStandAloneNode) );

            if (m_isAutoUpg)
            {
                // AutoUpgrade the database
                upgradeDatabaseAutoupgrade(srcHome, dstHome, user, dbName, srcVersion, execNode, uInfo, isStandAloneNode);
            }
            else
            {
                upgradeDatabaseDBUA(srcHome, dstHome, user, dbName, srcVersion, execNode, uInfo, nodesMap, tnsAdminVal);
            }
            
            //
            // start services that were stopped during db upgrade if any
            //
            startServices(dbName, execNode, preUpdateSvcInfo, uInfo, dstHome, user, srcVersion);
        }
        
        // Every path reaches this line, including a rerun where nothing else ran, so the upgrade
        // checkpoint is always marked successful on normal exit.
        writeCkptSuc(AutoUpgradeCkptName);
        Trace.out( "Finished executing upgrade database" );
    }

   /**
    * Upgrades database using AutoUpgrade tool.
    *
    * @throws oracle.gridhome.impl.operation.OperationException
    * @throws oracle.gridhome.swhome.SoftwareHomeException
    */
   private void upgradeDatabaseAutoupgrade(String srcHome, String dstHome, String user, String dbName, Version srcVersion, String execNode, RemoteUserInfo uInfo, boolean isStandAloneNode) 
                                                                           throws OperationException, SoftwareHomeException 
   {
      Trace.out("Executing upgrade database using tool: Autoupgrade");
      Trace.out("srcHome = %s, dstHome=%s, user=%s, dbname=%s, dbSrcVersion=%s, execnode=%s", srcHome, dstHome, user, dbName, srcVersion, execNode);
      OracleDBHomeAutoUpgrade dbHomeAutoUpgrade = null;
      boolean isRevert    = (getArgValue(GridHomeOption.REVERT.toString()) != null);
      String fraArg       = getArgValue(GridHomeOption.AUTOUPG_FRA_OPTION.toString());
      String restartArg   = getArgValue(GridHomeOption.AUTOUPG_RESTART_OPTION.toString());
      boolean isRestart   = (restartArg != null);
      String tgtCdbName   = getArgValue(GridHomeOption.AUTOUPG_TGT_CDBNAME_OPTION.toString());
      String ckptNameAutoUpgExec = GHOperationType.DATABASE_UPGRADE.AUTOUPGRADE_DB_EXEC.toString();
      
      //Init ckpt if does not exists
      if(!boolIsGHChckpntExists(ckptNameAutoUpgExec)){
          writeCkptStart(ckptNameAutoUpgExec);
      }
      // Each AutoUpgrade attempt records its progress in the checkpoint. The string "FALSE" means
      // a property was never recorded. These values are compared with equals, so they must not be
      // null.
      String prevExecNode = readGHCheckpointProperty(ckptNameAutoUpgExec, "EXEC_NODE", false);
      String prevFraValue = readGHCheckpointProperty(ckptNameAutoUpgExec, "FRA_CHECK", false);
      String prevConfigFilePath = readGHCheckpointProperty(ckptNameAutoUpgExec, "CNFG_FILE", false);
      String prevJobIdValue = readGHCheckpointProperty(ckptNameAutoUpgExec, "JOB_ID", false);
      String srcDbSid = readGHCheckpointProperty(ckptNameAutoUpgExec, "DB_SID", false);
      
      //Handling restart scenarios
      if(isRestart)
      {
	Trace.out("User specified -restart...");
	// -restart is refused until an attempt has got as far as recording EXEC_NODE.
	if(prevExecNode.equals("FALSE")){
	    //upgradeDatabase not yet attempted
            throw new OperationException(MessageBundle.getMessage(PrGpMsgID.NO_AUTOUPGRADE_RESTART_ALLOWED, true, 
		new Object[] {dbName}));
	}
	Trace.out("prev_exec_node:"+prevExecNode);
	Trace.out("prev_fra_check:"+prevFraValue);
	
	// Resetting these three values makes a restart behave like a first run. The exec node is
	// picked again unless one was given, the FRA checks run again, and a new config file is
	// generated.
	prevExecNode = "FALSE";
	prevFraValue = "FALSE";
	
	// Regenerating configFile
	prevConfigFilePath = "FALSE";
      }

      try 
      {
	// An explicit exec node wins. Otherwise a rerun goes back to the recorded node, which holds
	// the config file and job. Only a first run asks AutoUpgrade to pick a node; that instance is
	// replaced below.
	if(execNode == null)
	{
	   if(prevExecNode.equals("FALSE"))
	   {
	      dbHomeAutoUpgrade = new OracleDBHomeAutoUpgradeImpl(m_plsnr);
	      dbHomeAutoUpgrade.setStandAlone(isStandAloneNode);
	      execNode = dbHomeAutoUpgrade.getAutoUpgExecNode(dbName, srcVersion);
	   }
	   else  //use prev execnode
	   {
	      execNode = prevExecNode;
	   }
	}
	
	Trace.out("execnode="+execNode);
	
	//perform cvu validations irrespective of user specified -execnode.
	if (!isStandAloneNode)
	   performDBupgradeCVUChecks(srcHome, dstHome, user, dbName, srcVersion, m_wcInfo.getVersion(), execNode, uInfo);
	Version tgtVersion = null;
	
	// The SID is stored before the config is built because reruns skip this branch. They still
	// need DB_SID to start the database and read its FRA.
	if(prevConfigFilePath.equals("FALSE"))	//first run
	{
	   srcDbSid = getSidByDbname(dbName, uInfo, srcVersion, srcHome, execNode, user, isStandAloneNode);
	   writeGHCheckpointProperty(ckptNameAutoUpgExec, "DB_SID", srcDbSid);
	   AutoUpgradeConfig autoUpgCfg = getAutoUpgConfigFileInstance(dbName, srcHome, dstHome, srcDbSid);
	   
	   if(tgtCdbName != null)
	   {
	      //validations on cdbName
	      validateNonCDBtoCDBargs(user, srcHome, srcVersion, dbName, dstHome, tgtCdbName, execNode, uInfo, isStandAloneNode);
	      
	      // The target CDB is looked up at the working copy version. tgtVersion stays null on
	      // reruns, where the config copy is skipped anyway.
	      tgtVersion = Version.getVersion(m_wcInfo.getVersion());
	      autoUpgCfg.setTgtCdb(dbName, getSidByDbname(tgtCdbName, uInfo, tgtVersion, srcHome, execNode, user, isStandAloneNode),
	                           getArgValue(GridHomeOption.AUTOUPG_TGT_PDBNAME_OPTION.toString()));
	   }
	   
	   dbHomeAutoUpgrade = new OracleDBHomeAutoUpgradeImpl(m_plsnr, autoUpgCfg);
	}
	else
	{   //rerun or revert on failed db upgrade
	  Trace.out("Rerun or revert. There is already a config file in target node for a failed autoupgrade job");
	  
	  // When isFPPCSEnv is true, a rerun that is not a revert always runs with the restart flag
	  // set.
	  if (!isRevert && isFPPCSEnv())
	  {
	     isRestart = true;
	  }
	  
	  dbHomeAutoUpgrade = new OracleDBHomeAutoUpgradeImpl(m_plsnr, prevConfigFilePath);
	}

	dbHomeAutoUpgrade.setStandAlone(isStandAloneNode);
	dbHomeAutoUpgrade.setRestart(isRestart);
	dbHomeAutoUpgrade.setNoContainer(m_noContainer);
	if(m_noContainer)
	{
	   dbHomeAutoUpgrade.setProgressListenerFile(getParamValue(InternalParameter.PLSNRFILE.toString()));
	}
	
	RHPHELPERUtil rhphelper = null;
        SQLPLUSUtil sqlplus = null;
	RemoteListener remLsnr = null;
	// sqlplus exists only for standalone nodes. Every later use of it is guarded by
	// isStandAloneNode.
	if(isStandAloneNode)
	{
	   remLsnr = new RemoteListener(m_plsnr);
	   sqlplus = new SQLPLUSUtil(srcHome, uInfo, remLsnr);
	}
	
	// FRA and archivelog validation runs only when no config file exists yet. Reruns rely on the
	// results recorded in the checkpoint.
	if(m_isGrp && prevConfigFilePath.equals("FALSE"))
	{  //first time 
	   //FRA Validations on DB to verify whether GRP creation is feasible
	   
	   String fraValue = null;
	   // A recorded FRA_CHECK value skips both starting the database and querying it.
	   if( prevFraValue.equals("FALSE") ) {
	      if(uInfo == null)
	      {
		 Version crsVersion = Version.getCurrentVersion();
		 Trace.out("Updating version to CRS home version");
		 rhphelper = new RhphelperAdminUtil(m_rhpDeployOptions.getCRSHome(), user, false, crsVersion);
	      }
	      else
	      {
		 rhphelper = new RHPHELPERUtil(srcHome, uInfo, user, true, false, srcVersion);
	      }
	      
	      // The database is started first so rhphelper can read the FRA from it.
	      if (isStandAloneNode)
		 sqlplus.startDatabase(srcDbSid, execNode, user);
	      else
		 dbHomeAutoUpgrade.startDatabase(execNode, user, srcHome, dbName, uInfo);
	     
	      fraValue = rhphelper.getFRAValue(execNode, srcHome, srcDbSid); 
	     }
	     else {
	       fraValue = prevFraValue;
	     }
	   
	   if(isFraSetReq(fraValue, fraArg, dbName))
	   {   // set fra as per user's request and restart db
	      
	      // A standalone database is stopped before the FRA is set and started again after. On
	      // clusters only the start follows setFRA.
	      if (isStandAloneNode)
		 sqlplus.stopDatabase(srcDbSid, StopOptions.IMMEDIATE, execNode, user);
	      
	      dbHomeAutoUpgrade.setFRA(execNode, user, uInfo, srcHome, dbName, fraArg);
	      
	      fraValue = fraArg;
	      // Recording ARCHLM_CHECK as TRUE here makes the archivelog-mode check below skip.
	      writeGHCheckpointProperty(ckptNameAutoUpgExec, "ARCHLM_CHECK", "TRUE");
	      
	      if (isStandAloneNode)
		 sqlplus.startDatabase(srcDbSid, execNode, user);
	      else
		 dbHomeAutoUpgrade.startDatabase(execNode, user, srcHome, dbName, uInfo);
	   }
	   // FRA_CHECK doubles as the marker that revert is possible; revert is refused while it is
	   // still "FALSE".
	   writeGHCheckpointProperty(ckptNameAutoUpgExec, "FRA_CHECK", fraValue);
	   
	   // check if archive lm is enabled.
	   String prevArchlmcheck = readGHCheckpointProperty(ckptNameAutoUpgExec, "ARCHLM_CHECK", false);
	   // A missing ARCHLM_CHECK is treated like "FALSE".
	   if ( prevArchlmcheck == null || prevArchlmcheck.equals("FALSE"))
	   {
	      // rhphelper is still null when the FRA value came from the checkpoint.
	      if (rhphelper == null)
	      {
		 if(uInfo == null)
		 {
		    Version crsVersion = Version.getCurrentVersion();
		    Trace.out("Updating version to CRS home version");
		    rhphelper = new RhphelperAdminUtil(m_rhpDeployOptions.getCRSHome(), user, false, crsVersion);
		 }
		 else
		 {
		    rhphelper = new RHPHELPERUtil(srcHome, uInfo, user, true, false, srcVersion);
		 }
	      }
	      
	      // If this fails on the first attempt, EXEC_NODE has not been written, so a later
	      // -restart is refused.
	      if ( !rhphelper.isArchivelogMode(execNode, srcHome, srcDbSid ))  {
		 throw new SoftwareHomeException ( PrGpMsgID.ARCHIVELOG_REQUIRED_ERROR );
	      }
	      
	      writeGHCheckpointProperty(ckptNameAutoUpgExec, "ARCHLM_CHECK", "TRUE");
	   }
	}
	else if( m_isGrp && ! isRevert)
	{
	   Trace.out("rerun, config file exists and all validations were made before");
	} 
	else if( isRevert && prevFraValue.equals("FALSE"))
	{
	   throw new OperationException(MessageBundle.getMessage(PrGpMsgID.AUTOUPGRADE_REVERT_NOT_FEASIBLE, true, 
	   new Object[] {dbName}));
	}
	
	if(!isCheckpointPassed(ckptNameAutoUpgExec) && !isRevert)
	{   // First time
	  // The source database is started only on the first job attempt.
	  if(prevExecNode.equals("FALSE"))  //write only at first job execution attempt
	  {
	     //Start the db if it is not running
	     Trace.out("starting the db if needed");
	     if (isStandAloneNode)
	     {
                sqlplus.startDatabase(srcDbSid, execNode, user);
	     }
	     else
		dbHomeAutoUpgrade.startDatabase(execNode, user, srcHome, dbName, uInfo);
	  }
	  
	  // EXEC_NODE is written before the upgrade so a failed run can be rerun or restarted on the
	  // same node.
	  writeGHCheckpointProperty(ckptNameAutoUpgExec, "EXEC_NODE", execNode);
	  
	  // The config is copied only when it was generated in this run.
	  if (prevConfigFilePath.equals("FALSE")) {
	    //Copy Config file
	    dbHomeAutoUpgrade.copyConfigFile(execNode, user, uInfo, dstHome, tgtVersion);
	  }
	     
	  // Once CNFG_FILE is recorded, later attempts take the rerun or revert branch instead of
	  // regenerating the config.
	  writeGHCheckpointProperty(ckptNameAutoUpgExec, "CNFG_FILE", dbHomeAutoUpgrade.getDstConfigFile());
	  //Perform database upgrade
	  try {
	    dbHomeAutoUpgrade.upgradeDatabase(srcHome, dstHome, user, dbName, execNode, uInfo);
	    //Start instance
	    if (isStandAloneNode) {
	      // After the upgrade the instance runs from the destination home, so a new SQLPLUSUtil is
	      // built on dstHome.
	      sqlplus = new SQLPLUSUtil(dstHome, uInfo, remLsnr);
	      sqlplus.startDatabase(srcDbSid, execNode, user);
	    } else {
	      dbHomeAutoUpgrade.startDatabase(execNode, user, dstHome, dbName, uInfo);
	    }
		
	    //Set auto upgrade job checkpoint to success 
	    writeCkptSuc(ckptNameAutoUpgExec);
	  } catch ( SoftwareHomeException e) {
	    // The AutoUpgrade job id is kept so a later revert can pass it to restoreFailedDbUpgrade.
	    String JobId = dbHomeAutoUpgrade.getAutoUpgJobId();
	    if (JobId != null) { 
	       writeGHCheckpointProperty(ckptNameAutoUpgExec, "JOB_ID", JobId);
	    }
	    throw e;
	  }
	}
	else if( isRevert ) {
	  dbHomeAutoUpgrade.restoreFailedDbUpgrade(prevJobIdValue, srcHome, dstHome, user, dbName, execNode, uInfo);
	}
	else {  //if ckpt SUC
	   Trace.out("Autoupgrade already completed successfully");
	}
      } catch (InvalidArgsException ex) {
           Trace.out("Invalid arguments used while trying to read FRA from db : %s", ex.getMessage());
           // The message tag ends in CC for the local cluster (no uInfo) and RN for a remote node.
           throw new OperationException(m_msgBndl.getMessage("1069", true, new Object[] {"upgradeDatabase-getFRA-InvalidArgs-"+((uInfo==null)?"CC":"RN")+"-error1"}));
      } catch (CmdToolUtilException e) {
          Trace.out("failed to upgrade database using autoupgrade.jar due to CmdToolUtilException : %s", e.getMessage());
          // Tool failures surface as SoftwareHomeException. Utility and configuration failures
          // surface as OperationException.
          throw new SoftwareHomeException(e);
      } catch (UtilException | ConfigurationException e) {
         Trace.out( "failed to upgrade database due to %s : %s",e.getClass().getName(), e.getMessage());
         throw new OperationException(e);
      }
   }

     /**
    * Upgrades database using dbua tool.
    * 
    * @throws oracle.gridhome.impl.operation.OperationException
    * @throws oracle.gridhome.swhome.SoftwareHomeException
    */
   private void upgradeDatabaseDBUA(String srcHome, String dstHome, String user, String dbName, Version srcVersion, String execNode, RemoteUserInfo uInfo, Map<String,String> nodesMap, String tnsAdminVal) 
                                                                                                               throws OperationException, SoftwareHomeException 
   {   
       String ckptName = GHOperationType.DATABASE_UPGRADE.UPGRADE_DB.toString();
       Trace.out("Executing upgrade database using tool : DBUA");
       
       RemoteArgs rmtArgs = null;
       if(uInfo != null)
       {
       	  try { 
		  rmtArgs = new RemoteArgs(uInfo);
	  } catch ( InvalidArgsException | ExecException  e) {
		  Trace.out("failed to upgrade database with remote user info: provided due to %s : %s",e.getClass().getName(), e.getMessage());
		  throw new OperationException(e);
	  }
       }

       OracleDBHomeUpgrade dbHomeUpgrade = new OracleDBHomeUpgradeImpl(m_plsnr);
       
       String jobIdStr = getArgValue(GridHomeOption.JOBID.toString());
       
       // Set Job Id.
       if (jobIdStr != null && ! jobIdStr.isEmpty()) {
           dbHomeUpgrade.setJobId(jobIdStr);
       }
       
       boolean isCreateGRP = false;
       // GRP creation applies only to 12c or later sources. It happens when -fra is given, which
       // sets the FRA, or when the database already has a non-empty FRA.
       if (srcVersion != null && ! Version.isPre12c(srcVersion)) { // 12c or higher version db.
            Trace.out("verifying creation of GRP feasibility");
            String fraArg     = getArgValue(GridHomeOption.AUTOUPG_FRA_OPTION.toString());
            if (null != fraArg) {
                 dbHomeUpgrade.setFRA(user, srcHome, dbName, fraArg, nodesMap, srcVersion, uInfo, execNode);
                 isCreateGRP = true;
	    } else {
                 String fraValue = dbHomeUpgrade.getFRAValue(user, srcHome, dbName, nodesMap, srcVersion, uInfo, execNode);
                 if (null != fraValue && ! fraValue.isEmpty())
                     isCreateGRP = true;
             }
       }

       // Grab dbua args from the config file and set them in dbHomeUpgrade 
       String userArgs = getParamValue(InternalParameter.USER_DBUA_ARGS.toString());
       Trace.out("user specified DBUA args in rhp.pref file: %s", ((userArgs == null || userArgs.trim().isEmpty()) ? "not specified" : userArgs));
       dbHomeUpgrade.setUserSpecifiedArgs(userArgs);
       
       // Grab dbua args from cmd line, this will override what is in config file
       userArgs = getArgValue(GridHomeOption.DBUAARGS.toString());
       if (userArgs != null && !userArgs.trim().isEmpty()) {
    	   Trace.out("user specified DBUA args via rhpctl: %s", userArgs);
	   dbHomeUpgrade.setUserSpecifiedArgs(userArgs);
       }
       
       OracleDBHomeUpgrade.DBUAArgs args=new OracleDBHomeUpgrade.DBUAArgs();
       args.setCreateGRP(isCreateGRP);
       
       // With no exec node and no remote user, DBUA picks the node itself. The fix-up option is
       // honored only in the other branch.
       if (execNode == null && rmtArgs == null) //upgrading database for all instances
       {
	 String node = dbHomeUpgrade.getDBUAExecNode(dbName, srcVersion);
	 writeGHCheckpointProperty(ckptName, "EXEC_NODE_DBUA", node);
	 // nodesMap is keyed by node name. The value stored for that node is recorded as the SID.
	 writeGHCheckpointProperty(ckptName, "EXEC_NODE_SID_DBUA", nodesMap.get(node));

         try {
             dbHomeUpgrade.upgradeDatabase(srcHome, dstHome, user, dbName, srcVersion, args);
         } catch ( SoftwareHomeException e) {
             throw new OperationException(MessageBundle.getMessage(PrGhMsgID.UPGRADE_DB_FAILED_DBUA, true,
                 new Object[] {dbName,srcHome}), e);
         }
       }
       else
       {
         // User option to perform fix-up during DB upgrade
         boolean performFixUp = ( getArgValue(GridHomeOption.DBUA_PERFORM_FIXUP.toString()) != null );
         args.setPerformFixUpParams(performFixUp);
	 
	 writeGHCheckpointProperty(ckptName, "EXEC_NODE_DBUA", execNode);
	 writeGHCheckpointProperty(ckptName, "EXEC_NODE_SID_DBUA", nodesMap.get(execNode));
				       
	 try { 
            dbHomeUpgrade.upgradeDatabase(srcHome, dstHome, user, dbName, execNode, rmtArgs, args, tnsAdminVal);
         } catch ( SoftwareHomeException e) {
            throw new OperationException(MessageBundle.getMessage(PrGhMsgID.UPGRADE_DB_FAILED_DBUA, true,
                new Object[] {dbName,srcHome}), e);
         }
       }
       Trace.out("Finished executing DBUA command ");
   }

   /**
    * Restarts, on dstHome, the services of dbName that were running before the update. Each
    * service maps to a list whose element 1 holds the states it was running in. An already-running
    * service is not an error.
    */
   private void startServices(String dbName, String execNode, Map<String, List<List<String>>> preUpdateSvcInfo, RemoteUserInfo uInfo, String dstHome, String user, Version version) throws OperationException
   { 
      List<String> dbList = new ArrayList<String>();
      dbList.add(dbName);

      List<String> nodeList = new ArrayList<String>();
      nodeList.add(execNode);
      
      try
      {
	List<String> svcs2Start = new ArrayList<String>();
	for(String service : preUpdateSvcInfo.keySet())
	{
	  List<List<String>> valEntry = preUpdateSvcInfo.get(service);
	  // Every entry needs at least two lists. A null or empty element 1 means the service was not
	  // running, so it is not restarted.
	  List<String> val = valEntry.get(1);  //reading on/offline list

	  if(val != null && !val.isEmpty())
          {   //Service was running in online or offline state on src home.
	     Trace.out("service %s was running %s", service, val.toString());
	     svcs2Start.add(service);
	  }   
	}
		
        if(!svcs2Start.isEmpty())
        {
	   writeMessage(m_msgBndl.getMessage("1749", false, new Object[] {dbName}));
	   
	   // A null uInfo means the local cluster, handled through DatabaseFactory. Otherwise
	   // rhphelper on the remote cluster does the start.
	   if(uInfo == null)
	   {   //CC
	      Trace.out("starting services %s on local cluster ",svcs2Start.toString());
	      DatabaseFactory dbFactory = DatabaseFactory.getInstance();
	      DBServicesSelection svcsCollection = dbFactory.getDBServicesSelectionByDBs(dbList);
	    
	      List<Service> services = svcsCollection.getServices();
	      List<Service> svcObjsToStart = new ArrayList<Service>();
	      
	      for (Service svcObj : services) {
		 String resName = svcObj.getName();
		 // Only services registered for dbName whose names were recorded as running are started.
		 if (svcs2Start.contains(resName)) {
		    svcObjsToStart.add(svcObj);
		 }
	      }
	      
	      if(!svcObjsToStart.isEmpty()) { 
	        Trace.out("execNode: "+execNode);
	        // A blank or null execNode leaves the start without a node restriction.
	        if (execNode != null && !execNode.trim().isEmpty()) {
	           svcsCollection = dbFactory.getDBServicesSelection(svcObjsToStart, nodeList);
	        } else {
	           svcsCollection = dbFactory.getDBServicesSelection(svcObjsToStart);
	        }
	        //synchronous start of services      
	        svcsCollection.start();
	      }
	   }
	   else
	   {   //RN
	     Trace.out("starting services %s on remote cluster ...",svcs2Start.toString());         
	     RHPHELPERUtil dbhelper = new RHPHELPERUtil(dstHome, uInfo, user, true, false, version);
	     dbhelper.startServices(svcs2Start, execNode, true);                       
	   }
	}                            
      } catch ( AlreadyRunningException svcErr) {
	// don't care about this error
        Trace.out("ignoring already started error : %s",svcErr);
      } catch( CmdToolUtilException | DatabaseException | ServiceException e ){
         Trace.out( "service start failed due to %s : %s",e.getClass().getName(), e.getMessage());
	 
	 String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.START_SERVICES_FAILED, true);
         throw new OperationException(errorMsg, e);
      } catch( CompositeOperationException svcErr) {
         Trace.out( "service start failed due to %s : %s",svcErr.getClass().getName(), svcErr.getCompositeMessages());
	
	 String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.START_SERVICES_FAILED, true);
         throw new OperationException(errorMsg, svcErr);
      } catch( SoftwareModuleException svcErr) {
         Trace.out( "service start failed due to SoftwareModuleException : %s",svcErr.getMessage());
	
	 String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.START_SERVICES_FAILED, true);
         throw new OperationException(errorMsg, svcErr);
      }
   }

    /**
     * stop database's services needed for patch/autoupgrade
     * 
     * @param dbName
     * @param execNode
     * @param uInfo
     * @throws OperationException
     */
    private void stopServices(String dbName, String execNode, RemoteUserInfo uInfo) throws OperationException
    {
        // Stops the services of this one database, forcing the stop. On a remote single-instance
        // (SIHA) node nothing is stopped, and only a trace line records the skip.
        List<String> dbList = new ArrayList<String>();
        dbList.add(dbName);
        try
        {
            ServiceStopArgs stopArgs = new ServiceStopArgs();
            int draintime;
            // default to no option
            if (getArgValue(GridHomeOption.DRAINTIMEOUT.toString()) != null)
                draintime = Integer.parseInt(getArgValue(GridHomeOption.DRAINTIMEOUT.toString()));
            else
                draintime = -1;

            // Zero is a valid timeout and is passed on. Any negative value, given or defaulted,
            // leaves the stop arguments without a drain timeout.
            if (draintime >= 0)
            {
                stopArgs.setDrainTimeout(draintime);
            }

            stopArgs.setForceFlag(true);

            if (uInfo == null)
            {
                String crsHome = new ClusterwareInfo().getCRSHome(new Version());
                Trace.out("stopping services of DB %s on local cluster", dbName);
                RHPHELPERUtil rhphelper = new RHPHELPERUtil(crsHome, true, new Version());
                // Locally the stop covers every node that is active right now, not only the nodes
                // where the database is configured.
                rhphelper.stopServices(dbList, stopArgs, Arrays.asList(new ClusterUtil().getActiveNodes()), true);
            }
            else
            {
                RemoteFactory remoteFactory = RemoteFactory.getInstance();
                Trace.out("Check if remote node %s is SIHA", execNode);
                if (!remoteFactory.isRemoteNodeSIHA(execNode, uInfo))
                {
                    String crsHome = remoteFactory.getCRSHomeOfRemoteCluster(execNode, uInfo, true);
                    // The clusterware user is taken to be the owner of the oracle binary in the
                    // remote CRS home. The helper runs as that user at the version the remote home
                    // reports.
                    String crsUser = remoteFactory.getFileOwner(crsHome + "/bin/oracle", execNode, uInfo);
                    String crsVersion = remoteFactory.getClusterwareVersion(crsHome, execNode, uInfo);
                    Trace.out("stopping services of DB %s on remote cluster", dbName);
                    RHPHELPERUtil rhphelper = new RHPHELPERUtil(crsHome, uInfo, crsUser, true, false, Version.getVersion(crsVersion));
                    rhphelper.stopServices(dbList, stopArgs, execNode, true);
                }
                else
                    Trace.out("Skip stopServices on SIHA node %s", execNode);
            }
        }
        catch (CmdToolUtilException | CompositeOperationException | ConfigurationException | ClusterUtilException | ExecException | InstallException | InvalidArgsException
                | NumberFormatException e)
        {
            Trace.out("failed to stop services due to %s : %s", e.getClass().getName(), e.getMessage());
            String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.STOP_SERVICES_FAILED, true);
            throw new OperationException(errorMsg, e);
        }
    }

    /**
     * Get database's running services
     * 
     * @param dbName
     * @param srcHome
     * @param user
     * @param version
     * @param execNode
     * @param uInfo
     * @return - map of service name to its associated database instances and nodes
     * @throws OperationException
     */
    private Map<String, List<List<String>>> getServicesStatus(String dbName,
            String srcHome,
            String user,
            Version version,
            String execNode,
            RemoteUserInfo uInfo) throws OperationException
    {
        // Each value is a two-element list: index 0 is a list of instances and index 1 is the list
        // of nodes. The local path leaves index 0 empty. An empty map is a valid result meaning no
        // running services, or a SIHA node.
        Map<String, List<List<String>>> preUpdateSvcInfo = new HashMap<String, List<List<String>>>();
        List<String> dbList = new ArrayList<String>();
        dbList.add(dbName);
        try
        {
            if (uInfo == null)
            {
                Trace.out("retrieving service status for DB %s by querying CRS", dbName);
                DatabaseFactory dbFactory = DatabaseFactory.getInstance();
                DBServicesSelection svcsCollection = dbFactory.getDBServicesSelectionByDBs(dbList);
                List<Service> services = svcsCollection.getServices();
                for (Service svcObj : services)
                {
                    List<Node> svcNodes = svcObj.crsResource().fetchRunningNodes();
                    // Services with no running nodes are left out, so only running services are
                    // recorded. For example, running nodes "n1,n2" give the value [[], [n1, n2]].
                    if (svcNodes != null && !svcNodes.isEmpty())
                    {
                        String nodesStr = Utils.nodeList2String(svcNodes, ",");
                        Trace.out("Service %s is running on nodes: %s", svcObj.getName(), nodesStr);
                        List<List<String>> val = new ArrayList<>();
                        val.add(new ArrayList<String>());
                        val.add(Arrays.asList(nodesStr.split(",")));
                        preUpdateSvcInfo.put(svcObj.getName(), val);
                    }
                }
            }
            else
            {
                RemoteFactory remoteFactory = RemoteFactory.getInstance();
                Trace.out("Check if remote node %s is SIHA", execNode);
                if (!remoteFactory.isRemoteNodeSIHA(execNode, uInfo))
                {
                    Trace.out("retrieving service status for DB %s using rhphelper", dbName);
                    RHPHELPERUtil dbhelper = new RHPHELPERUtil(srcHome, uInfo, user, true, false, version);
                    Map<String, Map<String, List<List<String>>>> remoteDbServs = dbhelper.getServiceInfo(execNode, dbList);
                    // The remote result is keyed by database name. An empty result leaves the map
                    // empty.
                    if (!remoteDbServs.isEmpty())
                    {
                        preUpdateSvcInfo.putAll(remoteDbServs.get(dbName));
                    }
                }
                else
                    Trace.out("Skip getServiceInfo on SIHA node %s", execNode);
            }
        }
        catch (InvalidArgsException | CmdToolUtilException | CRSException | DatabaseException | NotExistsException | NodeException svcStatusErr)
        {
            Trace.out("failed to get service status due to %s : %s", svcStatusErr.getClass().getName(), svcStatusErr.getMessage());
            String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.FETCH_SERVICE_INFO_FAILED, true);
            throw new OperationException(errorMsg, svcStatusErr);
        }
        catch (SoftwareModuleException svcStatusErr)
        {
            Trace.out("failed to get service status due to %s : %s", svcStatusErr.getClass().getName(), svcStatusErr.getMessage());
            String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.FETCH_SERVICE_INFO_FAILED, true);
            throw new OperationException(errorMsg, svcStatusErr);
        }

        return preUpdateSvcInfo;
    }

    /**
     * Get database's nodes
     * 
     * @param uInfo
     * @param dbName
     * @param execNode
     * @param srcHome
     * @param user
     * @param version
     * @return - database's nodes - a map
     * @throws OperationException
     */
    private Map<String, String> getDBNodes(RemoteUserInfo uInfo,
            String dbName,
            String execNode,
            String srcHome,
            String user,
            Version version) throws OperationException
    {
        // Maps node name to instance name. For a remote node outside a cluster, it holds the
        // single entry execNode -> dbName.
        Map<String, String> nodesMap = new HashMap<String, String>();
        try
        {
            if (uInfo != null)
            {
                RemoteFactory rf = RemoteFactory.getInstance();
                Trace.out("Checking if node %s belongs to a cluster ...", execNode);
                if (rf.isRemoteNodePartOfCluster(execNode, uInfo))
                {
                    Trace.out("retrieving remotely nodes of database  %s", dbName);
                    // The domain keeps its leading dot, so execNode "h1.a.b" gives ".a.b". A node
                    // name without a dot gives null and the node names are used as returned.
                    String domainName = execNode.indexOf('.') != -1 ? execNode.substring(execNode.indexOf('.'), execNode.length()) : null;
                    Trace.out("domain name is: %s", domainName);
                    RHPHELPERUtil dbhelper = new RHPHELPERUtil(srcHome, uInfo, user, true, false, version);
                    Map<String, String> instancesMap = dbhelper.getConfigInstances(dbName, execNode);
                    instancesMap.entrySet().stream().forEach(entry -> {
                        // Node names from the helper are qualified with the exec node's domain, so
                        // "h2" becomes "h2.a.b". The keys then match the exec node's naming style.
                        if (domainName != null)
                            nodesMap.put(entry.getValue() + domainName, entry.getKey());
                        else
                            nodesMap.put(entry.getValue(), entry.getKey());
                    });
                }
                else
                    nodesMap.put(execNode, dbName);
            }
            else
            {
                Trace.out("retrieving localy nodes of database  %s", dbName);
                DatabaseFactory dbFactory = DatabaseFactory.getInstance();
                // The local lookup uses the version passed in. The keys are the node names of the
                // configured instances, whether or not they are running.
                oracle.cluster.database.Database dbObj = dbFactory.getDatabase(dbName, version);
                for (DatabaseInstance dbInstance : dbObj.configuredInstances())
                {
                    nodesMap.put(dbInstance.node().getName(), dbInstance.getUserAssignedName());
                }
            }
        }
        catch (CmdToolUtilException | NodeException | NotExistsException e)
        {
            Trace.out("failed to get database nodes due to %s : %s", e.getClass().getName(), e.getMessage());
            String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.FETCH_DBNODES_FAILED, true);
            throw new OperationException(errorMsg, e);
        }
        catch (SoftwareModuleException e)
        {
            Trace.out("failed to get database nodes due to SoftwareModuleException: %s", e.getMessage());
            String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.FETCH_DBNODES_FAILED, true);
            throw new OperationException(errorMsg, e);
        }
        return nodesMap;
    }

    /**
     * Merge/move pre-patch/upgrade files into target home
     * 
     * @param tnsAdminMap
     * @param uInfo
     * @param srcHome
     * @param user
     * @param version
     * @param dstHome
     * @param nodes
     * @throws OperationException
     */
    private void mergeNetworkFiles(Map<String, String> tnsAdminMap,
            RemoteUserInfo uInfo,
            String srcHome,
            String user,
            Version version,
            String dstHome,
            List<String> nodes) throws OperationException
    {
        // The map must contain this key: a missing key gives null, and the isEmpty call below then
        // throws NullPointerException. An empty value means no new TNS_ADMIN, and no files are
        // merged.
        String newTnsAdminVal = tnsAdminMap.get("NEW_TNS_ADMIN_VAL");
        // merge only if a new TNS_ADMIN value is given
        if (!newTnsAdminVal.isEmpty())
        {
            // Merge only once; the checkpoint makes further attempts a No-Op.
            String ckptName = GHOperationType.DATABASE_UPGRADE.MERGE_NETWORK_FILES.toString();
            // The start checkpoint is written even when the checkpoint has already passed.
            writeCkptStart(ckptName);
            if (isCheckpointPassed(ckptName))
            {
                Trace.out("Checkpoint %s indicates already done %s", ckptName, m_ckptFileName);
            }
            else
            {
                try
                {
                    // Listener, tnsnames and sqlnet files are merged in this order on both paths.
                    Trace.out("Need to merge files");
                    if (uInfo != null)
                    {
                        Trace.out("Merging files remote case");
                        RHPHELPERUtil dbhelper = new RHPHELPERUtil(srcHome, uInfo, user, true, false, version);
                        Trace.out("merging listener.ora files ...");
                        dbhelper.mergeListeners(srcHome, dstHome, nodes);
                        Trace.out("merged listener.ora files");
                        Trace.out("merging tnsnames.ora files ...");
                        dbhelper.mergeTNSNames(srcHome, dstHome, nodes);
                        Trace.out("merged tnsnames.ora files");
                        Trace.out("merging sqlnet.ora files ...");
                        dbhelper.mergeSqlNet(srcHome, dstHome, nodes);
                        Trace.out("merged sqlnet.ora files");
                    }
                    else
                    {
                        Trace.out("Merging files local case");
                        OracleDBHomeImpl dbHome = new OracleDBHomeImpl();
                        Trace.out("merging listener.ora files ...");
                        dbHome.mergeLstnrFile(srcHome, dstHome, user, nodes);
                        Trace.out("merged listener.ora files");
                        Trace.out("merging tnsnames.ora files ...");
                        dbHome.mergeTnsFile(srcHome, dstHome, user, nodes);
                        Trace.out("merged tnsnames.ora files");
                        Trace.out("merging sqlnet.ora files ...");
                        dbHome.mergeSqlNetFile(srcHome, dstHome, user, nodes);
                        Trace.out("merged sqlnet.ora files");
                    }
                    // write save point.
                    writeCkptSuc(ckptName);
                }
                catch (AdminHelperException | CmdToolUtilException | InvalidArgsException | NotExistsException | UtilException e)
                {
                    Trace.out("failed to merge files due to %s : %s", e.getClass().getName(), e.getMessage());
                    String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.MERGE_NT_FILES_FAILED, true);
                    throw new OperationException(errorMsg, e);
                }
                catch (SoftwareModuleException e)
                {
                    Trace.out("failed to merge files due to %s : %s", e.getClass().getName(), e.getMessage());
                    String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.MERGE_NT_FILES_FAILED, true);
                    throw new OperationException(errorMsg, e);
                }
            }

        }
    }

    /**
     * Execute restore script at the given node
     * 
     * @param srcHome
     * @param user
     * @param dbName
     * @param sid
     * @param execNode
     * @param uInfo
     * @throws OperationException
     */
    private void execRestoreScript(String srcHome,
            String user,
            String dbName,
            String sid,
            String execNode,
            RemoteUserInfo uInfo) throws OperationException
    {
        try
        {
            RHPHELPERUtil dbhelper;
            // The remote helper is built with a null version. The local one is built from the CRS
            // home in the deploy options, with the current Version.
            if (uInfo != null)
            {
                dbhelper = new RHPHELPERUtil(srcHome, uInfo, user, true, false, null);
                Trace.out("Executing restore script remotely at node %s", execNode);
            }
            else
            {
                String crsHome = RHPDeployOptions.getInstance().getCRSHome();
                // RhphelperAdminUtil is assignable to RHPHELPERUtil, so the same execRestoreScript
                // call below serves both paths.
                dbhelper = new RhphelperAdminUtil(crsHome, user, true, new Version());
                Trace.out("Executing restore script localy at node %s", execNode);
            }
            dbhelper.execRestoreScript(srcHome, dbName, sid, execNode);
        }
        catch (CmdToolUtilException | InvalidArgsException | UtilException e)
        {
            Trace.out("failed to execute restore script due to %s : %s", e.getClass().getName(), e.getMessage());
            String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.RESTORE_SCRIPT_FAILED, true);
            throw new OperationException(errorMsg, e);
        }
        catch (SoftwareModuleException e)
        {
            Trace.out("failed to execute restore script due to %s : %s", e.getClass().getName(), e.getMessage());
            String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.RESTORE_SCRIPT_FAILED, true);
            throw new OperationException(errorMsg, e);
        }
    }

    /**
     * Check if FRA is alreday set for database and compatible with provided FRA
     * 
     * @param fraValue - FRA of database
     * @param fraArg - FRA
     * @param dbName - database name
     * @throws OperationException
     * @throws SoftwareHomeException 
     */
    private boolean isFraSetReq(String fraValue,
            String fraArg,
            String dbName) throws OperationException, SoftwareHomeException
    {
        // Decides whether the FRA must be set. Returns true only when the database has no FRA and
        // an FRA argument is given. When neither exists, it throws FRA_REQUIRED_ERROR. An empty
        // FRA argument counts as given.
        if (fraValue == null || fraValue.isEmpty())
        {
            if (fraArg != null)
            {
                Trace.out("FRA will be set...");
                return true;
            }
            else
            {
                throw new OperationException(PrGpMsgID.FRA_REQUIRED_ERROR);
            }
        }
        else
        {
            // When the database already has an FRA, a null argument is accepted and the existing
            // FRA is kept.
            if (fraArg != null)
            {
                Trace.out("Is FRA argument compatible with FRA in DB?");
                // This is an exact, case-sensitive string match. "/fra" and "/fra/" differ and
                // raise FRA_ALREADY_SET.
                if (!fraValue.equals(fraArg))
                {
                    throw new SoftwareHomeException(MessageBundle.getMessage(PrGhMsgID.FRA_ALREADY_SET, true, new Object[] { dbName }));
                }
                else
                {
                    Trace.out("The FRA is already set for db %s, and is the same as the one requested", dbName);
                }
            }
            // Returns false whenever the database already has an FRA, because nothing needs to be
            // set.
            return false;
        }
    }

    /**
     * @param dbOwner
     * @param srcHome
     * @param srcVer
     * @param nonCDBName
     * @param dstHome
     * @param tgtCdbName
     * @param execNode
     * @param uInfo
     * @throws OperationException
     * @throws SoftwareHomeException
     */
    private void validateNonCDBtoCDBargs(String dbOwner,
            String srcHome,
            Version srcVer,
            String nonCDBName,
            String dstHome,
            String tgtCdbName,
            String execNode,
            RemoteUserInfo uInfo,
            boolean isStandAloneNode) throws OperationException, SoftwareHomeException
    {
        oracle.cluster.database.Database dbObj;
        RHPHELPERUtil rhphelper;

        // When no target PDB name is given, the PDB-name check is skipped on both paths.
        String tgtPdbName = getArgValue(GridHomeOption.AUTOUPG_TGT_PDBNAME_OPTION.toString());

        // Checks run in order: the source must not be a CDB, the target must be a CDB, and the
        // target must not already hold a PDB with the requested name. The first failure stops the
        // checks.
        if (uInfo == null)
        {
            try
            {
                // Check if source database is non-CDB:
                DatabaseFactory dbFactory = DatabaseFactory.getInstance();
                dbObj = dbFactory.getDatabase(nonCDBName, srcVer);
                Trace.out("retrieving info about database %s ...", nonCDBName);
                if (dbObj.isCDBDatabase())
                {
                    throw new SoftwareHomeException(MessageBundle.getMessage(PrGzMsgID.NONCDB2PDB_SRCDATABASE_IS_CDB, true, new Object[] { nonCDBName }));
                }

                // Check if target database is CDB:
                try
                {
                    // The target is looked up without a version, unlike the source. This inner try
                    // makes a missing target report NONCDB2PDB_TGTDATABASE_NOT_EXIST. Otherwise,
                    // the outer catch would report it as a missing source.
                    dbObj = dbFactory.getDatabase(tgtCdbName);
                    Trace.out("retrieving info about database %s ...", tgtCdbName);
                    if (!dbObj.isCDBDatabase())
                    {
                        throw new SoftwareHomeException(MessageBundle.getMessage(PrGzMsgID.NONCDB2PDB_TGTDATABASE_NOT_CDB, true, new Object[] { tgtCdbName }));
                    }

                    // check PDB with the requested name does not exist in target CDB:
                    if (tgtPdbName != null)
                    {
                        try
                        {
                            // Here success is the error case: if the PDB is found, the name is
                            // taken. Only NotExistsException means the name is free.
                            dbFactory.getPDB(tgtCdbName, tgtPdbName);
                            throw new SoftwareHomeException(MessageBundle.getMessage(PrGzMsgID.NONCDB2PDB_SRCDB_IN_TGTDB_AS_PDB, true, new Object[] { tgtPdbName, tgtCdbName }));
                        }
                        catch (NotExistsException e)
                        {
                            Trace.out("PDB name available for non-CDB to CDB");
                        }
                    }
                }
                catch (NotExistsException e)
                {
                    Trace.out("NotExistsException: %s", e.getMessage());
                    throw new OperationException(MessageBundle.getMessage(PrGzMsgID.NONCDB2PDB_TGTDATABASE_NOT_EXIST, true, new Object[] { tgtCdbName, dstHome }), e);
                }
            }
            catch (SoftwareModuleException e)
            {
                Trace.out("SoftwareModuleException: %s", e.getMessage());
                throw new OperationException(e);
            }
            catch (NotExistsException e)
            {
                Trace.out("NotExistsException: %s", e.getMessage());
                throw new OperationException(MessageBundle.getMessage(PrGzMsgID.NONCDB2PDB_DB_NOT_EXIST, true, new Object[] { nonCDBName }), e);
            }
        }
        else // remote node
        {
            try
            {
                rhphelper = new RHPHELPERUtil(srcHome, uInfo, dbOwner, true, false, srcVer);

                // Check if source database is non-CDB:
                String nonCDBsid = getSidByDbname(nonCDBName, uInfo, srcVer, srcHome, execNode, dbOwner, isStandAloneNode);
                if (rhphelper.isCDBDatabase(srcHome, nonCDBsid, execNode))
                {
                    throw new SoftwareHomeException(MessageBundle.getMessage(PrGzMsgID.NONCDB2PDB_SRCDATABASE_IS_CDB, true, new Object[] { nonCDBName }));
                }

                // Check if target database is CDB:
                Version tgtVersion = Version.getVersion(m_wcInfo.getVersion());
                String tgtCdbSid = getSidByDbname(tgtCdbName, uInfo, tgtVersion, dstHome, execNode, dbOwner, isStandAloneNode);
                if (!rhphelper.isCDBDatabase(dstHome, tgtCdbSid, execNode))
                {
                    throw new SoftwareHomeException(MessageBundle.getMessage(PrGzMsgID.NONCDB2PDB_TGTDATABASE_NOT_CDB, true, new Object[] { tgtCdbName }));
                }

                // check PDB with the requested name does not exist in target CDB:
                if (tgtPdbName != null && rhphelper.checkPDBExists(dstHome, tgtCdbSid, tgtPdbName, execNode))
                {
                    throw new SoftwareHomeException(MessageBundle.getMessage(PrGzMsgID.NONCDB2PDB_SRCDB_IN_TGTDB_AS_PDB, true, new Object[] { tgtPdbName, tgtCdbName }));
                }

                // This line is logged even when no PDB name was requested and nothing was checked.
                Trace.out("PDB name available for non-CDB to CDB");
            }
            catch (InvalidArgsException | ConfigurationException e)
            {
                Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
                throw new OperationException(e);
            }
            catch (CmdToolUtilException e)
            {
                Trace.out("CmdToolUtilException: %s", e.getMessage());
                throw new OperationException(e);
            }
        }
    }

    /**
     * @param srcHome source home
     * @param dstHome target home
     * @param dbOwner db owner user
     * @param dbName db name
     * @param dstVerStr version of target home at string format
     * @param srcVer source home's version
     * @param execNode an optional remote node who is associated the home
     * @param uInfo remote user information
     * @throws OperationException
     * @throws ConfigurationException 
     */
    private void autoupgradeEval(String srcHome,
            String dstHome,
            String dbOwner,
            String dbName,
            String dstVerStr,
            Version srcVer,
            String execNode,
            RemoteUserInfo uInfo) throws OperationException, SoftwareHomeException, ConfigurationException
    {
        // delegate with the extra flag off
        autoupgradeEval(srcHome, dstHome, dbOwner, dbName, dstVerStr, srcVer, execNode, uInfo, false);
    }

  // Perform database pre-upgrade checks through the autoupgrade library
  private void autoupgradeEval(String srcHome, String dstHome, String dbOwner,
                               String dbName, String dstVerStr, Version srcVer,
                               String execNode, RemoteUserInfo uInfo,
                               boolean isStandAloneNode)
         throws OperationException, SoftwareHomeException, ConfigurationException
  {
    // With no node given, a handler is built only to pick the node that runs autoupgrade; the
    // handler used for the checks is built later, once the configuration exists.
    if (execNode == null || execNode.trim().isEmpty()) {

      // Get available node for auto upgrade and run dbupgrade
      // validation or upgrade on the node based on the option.
      OracleDBHomeAutoUpgradeImpl dbHomeAutoUpgrade =
        new OracleDBHomeAutoUpgradeImpl(m_plsnr);

      // Set stand-alone mode for DBautoUpgrade
      dbHomeAutoUpgrade.setStandAlone(isStandAloneNode);

      // Set no container flag
      if (m_noContainer) {
        dbHomeAutoUpgrade.setNoContainer(m_noContainer);
        dbHomeAutoUpgrade.setProgressListenerFile (
          getParamValue(InternalParameter.PLSNRFILE.toString()));
      }

      // Get the node on which auto upgrade is run
      execNode = dbHomeAutoUpgrade.getAutoUpgExecNode(dbName, srcVer);
    }

    // Determine if the upgrade is for standby database
    determineIsStandbyDbUpgrade(dbOwner, srcHome, dbName, srcVer.toString(),
                                uInfo, execNode);

    // Skip the run for Standby Database upgrade
    String isDBStandby = getParamValue(InternalParameter.IS_DB_STANDBY.toString());
    // Any non-blank value, as set by determineIsStandbyDbUpgrade above, ends the method here, so
    // neither the cluster checks nor the autoupgrade pre-checks run for a standby database.
    if ((isDBStandby != null) && !isDBStandby.trim().isEmpty()) {
      Trace.out("Skip auto upgrade run for Standby Database: " + dbName);
      return;
    }

    // Perform Oracle Clusterware checks only when it is not a stand-alone
    // Oracle home.
    if (!isStandAloneNode) {
      // These checks need the cluster stack, so they are skipped on a stand-alone node.
      performDBupgradeCVUChecks(srcHome, dstHome, dbOwner, dbName, srcVer, dstVerStr,
                                execNode, uInfo);
    }

    // Get auto upgrade configuration file instance
    AutoUpgradeConfig autoUpgCfg = getAutoUpgConfigFileInstance(dbName, srcHome,
                                   dstHome, getSidByDbname(dbName, uInfo, srcVer,
                                     srcHome, execNode, dbOwner, isStandAloneNode));

    // Check for any multitenant target db to update into autoupgrade config
    String tgtCdbName = getArgValue(GridHomeOption.AUTOUPG_TGT_CDBNAME_OPTION.toString());
    // The parsed destination version is used both for the target CDB SID lookup and when copying
    // the config file, so it is parsed outside the branch.
    Version dstVer = Version.getVersion(dstVerStr);
    if (tgtCdbName != null) {
      // Run the pre-checks for tgt-db rules
      validateNonCDBtoCDBargs(dbOwner, srcHome, srcVer, dbName, dstHome, tgtCdbName,
                              execNode, uInfo, isStandAloneNode);

      // Configure the same into autoupgrade config
      autoUpgCfg.setTgtCdb(dbName,
        getSidByDbname(tgtCdbName, uInfo, dstVer, srcHome, execNode, dbOwner, isStandAloneNode),
        getArgValue(GridHomeOption.AUTOUPG_TGT_PDBNAME_OPTION.toString()));
    }

    Trace.out("Performing pre-upgrade checks...");

    // Create the autoupgrade handler with the configuration
    OracleDBHomeAutoUpgradeImpl dbHomeAutoUpgrade =
      new OracleDBHomeAutoUpgradeImpl(m_plsnr, autoUpgCfg);

    // Set the no container option to be used for automatic run.
    dbHomeAutoUpgrade.setNoContainer(m_noContainer);

    // Sets the standAlone value
    dbHomeAutoUpgrade.setStandAlone(isStandAloneNode);

    // Set the progress listener file name
    if (m_noContainer) {
      // The listener file is passed only in no-container mode, matching the node-lookup handler
      // above.
      dbHomeAutoUpgrade.setProgressListenerFile(
        getParamValue(InternalParameter.PLSNRFILE.toString()));
    }

    // Copy modified configuration file to the upgrade destination home
    dbHomeAutoUpgrade.copyConfigFile(execNode, dbOwner, uInfo, dstHome, dstVer);

    // Set restart flag
    String restartArg = getArgValue(GridHomeOption.AUTOUPG_RESTART_OPTION.toString());
    // Only the presence of the restart option matters; its value is ignored.
    boolean isRestart = (restartArg != null);
    dbHomeAutoUpgrade.setRestart(isRestart);

    // Run the pre-upgrade checks of the autoupgrade library
    dbHomeAutoUpgrade.preUpGradeDBCheck(srcHome, dstHome, dbOwner, dbName,
                                        execNode, uInfo);
  }

  // Used to get new instance of Auto Upgrade Config File Instance.
  private AutoUpgradeConfig getAutoUpgConfigFileInstance(String dbName, String srcHome,
                                                        String tgtHome, String dbSid)
    throws OperationException
  {
    // Running time zone version upgrade as part of upgrade operation
    String timeZoneUpgArg = getArgValue(GridHomeOption.AUTOUPG_TIME_ZONE.toString());
    // Running "utlrp" as part of upgrade operation
    String runUtlrpArg = getArgValue(GridHomeOption.AUTOUPG_RUN_UTLRP.toString());

    // A missing option means yes; a given value enables the step only if it is "yes" in any case,
    // so any other value disables it.
    boolean isTimeZoneUpg = (timeZoneUpgArg == null) ||
                            ("yes".equalsIgnoreCase(timeZoneUpgArg));
    boolean isRunUtlrp = (runUtlrpArg == null) ||
                         ("yes".equalsIgnoreCase(runUtlrpArg));

    // Get the common options suffix using the flags to make it unique.
    String optsSuf = "_tzu" + (isTimeZoneUpg ? "y" : "n");
    // With both defaults and m_isGrp false, the suffix becomes "_tzuyrurygrpn".
    optsSuf += "rur" + (isRunUtlrp ? "y" : "n");
    optsSuf += "grp" + (m_isGrp ? "y" : "n");

    // Runs with different flags write logs to different directories under the same checkpoint
    // name.
    String autoLogsDir = m_ckptFileName + optsSuf;
    // m_wcInfo must be set before this call.
    String pwcOBase = m_wcInfo.getOracleBase();
    String tgtVersion = m_wcInfo.getVersion();

    // Required configurations are passed as arguments in object instance
    // creation.
    AutoUpgradeConfig autoUpgCfg =
      new AutoUpgradeConfig(pwcOBase, dbName, srcHome, tgtVersion,
                            tgtHome, isRunUtlrp, isTimeZoneUpg,
                            autoLogsDir, m_isGrp, dbSid);
    return autoUpgCfg;
  }

  /* This method will help in checking whether a database belongs to source/dest home
  * @param dbName - name of the database to check
  * @param isRerun - If this is the rerun or resume case
  * @return - true if the home to be used is source home and false if home is dest home
  * @throws OperationException
  */
  private boolean valDBBelongs2Home(String srcHome, String destHome, String dbName, String node, RemoteUserInfo uInfo, boolean isRerun)
      throws OperationException
  {
    String swcName = getArgValue(GridHomeOption.OLDWORKINGCOPY.toString());

    try {

      boolean isDBBelongs = false;
      String user = null;

      OracleDBHomeImpl dbHome = new OracleDBHomeImpl();

      // A null node means a local check with no user; otherwise the check runs stand-alone on that
      // node as the user from the USER option.
      if(node == null)
      {
        isDBBelongs = dbHome.isDBBelongsToDBHome(srcHome, dbName);
      }
      else
      {
        dbHome.setStandAlone(true);
        dbHome.setNodelist(node);
        dbHome.setRemoteUserInfo(uInfo);

        user = getArgValue(GridHomeOption.USER.toString());
        isDBBelongs = dbHome.isDBBelongsToDBHome(srcHome, dbName, user);
      }

      Trace.out ("isDBBelongs :" + isDBBelongs +"isRerun : " + isRerun + "destHome : " + destHome);
      // A true result means the source home is used for all further steps.
      if(isDBBelongs)
      {
        Trace.out("DB belongs to srcHome " + srcHome);
        return true;        //if the db belongs to source home , we will use srcHome for all further operations.
      }

      //If this is a rerun and then the db can belong to destHome
      if(!isDBBelongs && isRerun && (destHome != null))
      {
        // The db can belong to the destHome if the upgrade was
        // successful. So we want to check for dest home also.
        if (user == null) {
          isDBBelongs = dbHome.isDBBelongsToDBHome(destHome, dbName);
        } else {
          isDBBelongs = dbHome.isDBBelongsToDBHome(destHome, dbName, user);
        }
      }

      if (isDBBelongs)
      {
        Trace.out ("DB belongs to destHome " + destHome);
        // A false result means the destination home is used.
        return false;
      }

      if (!isDBBelongs)
      {
        // The error names the old working copy when one was given, otherwise the source home path.
        if(swcName != null)
        {
          throw new OperationException(m_msgBndl.getMessage("1190", true, 
            new Object[] { dbName, swcName }));
        }
        else
        {
          throw new OperationException(m_msgBndl.getMessage("1318", 
            true, new Object[] { dbName, srcHome }));
        }
      }
      return true;

    }

    catch(SoftwareHomeException e)
    {
      Trace.out("attempt to check if specified database belongs to specified home failed with SoftwareHomeException : %s", e);
      String errorMsg = MessageBundle.getMessageBundle(
          MessageBundleList.FacilityList.PrGt).getMessage(
          PrGtMsgID.DB_FOR_HOME_VALID, true);
      // The original exception is kept as the cause beneath a generic validation message.
      throw new OperationException(errorMsg, e);
    }
  }

    /**
     * This decides whether -nonrolling is required for moving a database from srcHome to destHome,
     * and whether the OJVM rolling procedure is needed. A missing -nonrolling is chained onto
     * m_precheckException. Read and tool failures are thrown as OperationException.
     */
    private void validateNonrollingOption(String srcHome,
            String destHome, Version destVer, String destOwner, String node,
            RemoteUserInfo uInfo, boolean isSIDB, GHOperationType.METHOD action)
            throws OperationException {

        // Single-instance patching always runs non-rolling. It returns before the ignore list, the
        // delta and the OJVM check, so IS_OJVM_ROLLING is never set on this path.
        if (isSIDB) {
            Trace.out("default to -nonrolling for SIDB patching ...");
            setArgument(GridHomeOption.NONROLLING.toString(), "TRUE");
            return;
        }

        boolean isForcerollingSpecified = (getArgValue(GridHomeOption.FORCEROLLING
                .toString()) != null);
        boolean isNonrollingSpecified = (getArgValue(GridHomeOption.NONROLLING
                .toString()) != null);
        boolean skipNonrollingCheck = false;

        boolean skipDSTPatchCheck = Boolean
                .valueOf(getPreference("SKIP_DST_PATCH_CHECK", null));

        boolean isEval = getArgValue(GridHomeOption.EVAL.toString()) != null;
        ArrayList<String> nonrollingPatches = new ArrayList<String>();
        List<String> ignoreNonRollingPatches = new ArrayList();

        // The non-rolling patch check applies only to move database without
        // -forcerolling or -nonrolling
        if (!(GHOperationType.METHOD.MOVE_DATABASE.equals(action))
                || isForcerollingSpecified || isNonrollingSpecified) {
            skipNonrollingCheck = true;
            Trace.out("skip check for non-rolling patches ...");
        }

        Trace.out("-nonrolling was %s specified", isNonrollingSpecified ? ""
                : "not");

        // The -ignorenonrolling option takes priority, and the preference file is read only when
        // the option is absent. Entries are split on commas without trimming.
        if (getArgValue(GridHomeOption.IGNORENONROLLING.toString()) != null) {
            ignoreNonRollingPatches = new ArrayList(
                    Arrays.asList(getArgValue(
                            GridHomeOption.IGNORENONROLLING.toString()).split(
                            ",")));

            Trace.out("non-rolling patches to ignore:"
                    + ignoreNonRollingPatches);

        } else {

            Trace.out("Checking if IGNORE_NONROLLING_PATCHES_FILE is set");

            String ignoreNonRollingFile = getPreference(
                    "IGNORE_NONROLLING_PATCHES_FILE", null);
            if (ignoreNonRollingFile != null && !ignoreNonRollingFile.isEmpty()) {

                Trace.out("Checking existence of file: " + ignoreNonRollingFile);

                boolean ignoreNonRollingFileExists = (new File(
                        ignoreNonRollingFile)).isFile();

                Trace.out("File exists: " + ignoreNonRollingFileExists);

                if (ignoreNonRollingFileExists) {

                    String nonRollingFileContent = "";

                    try {

                        nonRollingFileContent = new String(
                                Files.readAllBytes(Paths.get(ignoreNonRollingFile)));
                        // Every whitespace character is removed, line breaks included, so ids must
                        // be separated by commas: "111,\n222" becomes "111,222", while "111\n222"
                        // becomes the single id "111222".
                        nonRollingFileContent = nonRollingFileContent
                                .replaceAll("\\s", "");

                    } catch (IOException e) {
                        Trace.out("Exception: " + e.getClass().getSimpleName());
                        Trace.out(e.getMessage());
                        throw new OperationException(MessageBundle.getMessage(
                                PrGhMsgID.READ_WRITE_FILE_FAILED, true,
                                new Object[]{ignoreNonRollingFile}));
                    }

                    if (!nonRollingFileContent.isEmpty()) {

                        Trace.out("File with non rolling patches is not empty");

                        // The pattern accepts only digits separated by single commas, with no
                        // leading or trailing comma. A mismatch is recorded as a precheck failure,
                        // but the list is still split and used below.
                        if (!Pattern.matches("(\\d+)(,\\d+)*",
                                nonRollingFileContent)) {

                            m_precheckException = new OperationException(
                                    MessageBundle.getMessage(
                                            PrGhMsgID.INVALID_PATCHES_LIST,
                                            true, new Object[]{ignoreNonRollingFile,
                                            nonRollingFileContent}),
                                    m_precheckException);
                        }

                        ignoreNonRollingPatches = new ArrayList(
                                Arrays.asList(nonRollingFileContent.split(",")));

                        Trace.out("non-rolling patches to ignore:"
                                + ignoreNonRollingPatches);

                    }
                } else {
                    // A missing ignore file is only reported as a message and does not stop the
                    // check.
                    writeMessage(MessageBundle.getMessage(
                            PrGhMsgID.PATCHES_FILE_NOT_EXIST, true,
                            new Object[]{ignoreNonRollingFile}));
                }
            }
        }

        getArgValue(GridHomeOption.DBNAME.toString());
        boolean isOJVMPatch = false;

        // local cluster case (not SIDB and no remote user)
        if ((m_mode != GridHomeFactory.RHPMode.SIDB) && (uInfo == null)) {

            try {

                Trace.out(
                        "getting ids of patches of home %s on local cluster ...",
                        destHome);

                OracleDBHomeImpl dbHome =  new OracleDBHomeImpl(destHome);
                String result1 = dbHome.getIdPatches(destHome, destVer, destOwner);

                // An empty destination home returns at once. This skips the source lookup, the
                // OJVM check and the IS_OJVM_ROLLING parameter, even if the source home has
                // patches.
                if (result1 == null || result1.trim().isEmpty()) {
                    Trace.out(
                            "home %s has no patches ... no need to check -nonrolling option",
                            destHome);
                    return;
                }

                Trace.out("patches in home %s are : %s", new Object[]{destHome, result1});
                List<String> patches = new ArrayList(Arrays.asList(result1.trim().split(",")));
                List<String> reversepatches = new ArrayList();
                // The node defaults to the local node. It is then replaced by the first cluster
                // node that has srcHome/bin/oracle. If none has it, or every check fails, the
                // default stays.
                if (node == null) {
                    node = Cluster.getLocalNode();
                }

                // Use the first cluster node on which srcHome exists
                FileAndDirectoryUtil homePathFile = new FileAndDirectoryUtil(
                        srcHome + "/bin/oracle");
                String srcNode;
                for (String nodeStr : Cluster.getNodes()) {
                    try {
                        if (homePathFile.exists(nodeStr)) {
                            Trace.out("path exist on node " + nodeStr);
                            srcNode = nodeStr;
                            node = srcNode;
                            break;
                        }
                        Trace.out(" path not exist on node " + nodeStr);
                    } catch (FileAndDirectoryException ex) {
                        Trace.out("exception while checking path exist"
                                + ex.getMessage());
                    }
                }

                List<String> resDesPatch = getPatchesSubPatches(patches,
                        destHome, node, null, destOwner);
                patches = resDesPatch;
                Trace.out("getting ids of patches of home %s on local cluster ...",
                        srcHome);
                dbHome = new OracleDBHomeImpl(srcHome);
                // The source home is queried with the destination version and owner.
                String result2 = dbHome.getIdPatches(node, srcHome, destVer, destOwner, false);

                // With no source patches, patches keeps the whole expanded destination list and
                // reversepatches stays empty.
                if (result2 == null || result2.trim().isEmpty()) {
                    Trace.out("home %s has no patches", srcHome);
                } else {
                    Trace.out("patches in home %s are : %s", new Object[]{srcHome, result2});
                    List<String> spatches = new ArrayList(Arrays.asList(result2
                            .trim().split(",")));
                    List<String> resSrcPatch = getPatchesSubPatches(spatches,
                            srcHome, node, null, destOwner);
                    // The split turns an empty delta into one empty string, since "".split(",")
                    // gives [""], not an empty array. The lists made here have a fixed size, so
                    // they are replaced rather than cleared. In the delta the destination list
                    // comes first; reversepatches swaps the arguments, and swapping them here
                    // would swap the two results.
                    patches = Arrays.asList(getDelta(resDesPatch, resSrcPatch)
                            .split(","));

                    reversepatches = Arrays.asList(getDelta(resSrcPatch,
                            resDesPatch).split(","));

                }

                Trace.out("delta patches size %d from source: %s",
                        new Object[]{patches.size(), patches.toString()});
                Trace.out("reverse delta size %d: %s",
                        new Object[]{reversepatches.size(), reversepatches.toString()});

                // This turns the single empty entry left by an empty delta into an empty list, so
                // the isEmpty tests and the OJVM skip below see it as empty.
                if (patches.size() == 1 && (patches.get(0) == null || patches.get(0).trim().isEmpty())) {
                    patches = new ArrayList();
                }

                // This keeps only ignored ids that are part of the delta, before validation, so
                // ids not in the delta are dropped rather than checked. Ids are compared exactly,
                // so an entry such as " 123" from "-ignorenonrolling 1, 123" never matches.
                ignoreNonRollingPatches.retainAll(patches);
                Trace.out("final non-rolling patches to ignore:"
                        + ignoreNonRollingPatches);

                if (reversepatches.size() == 1 && (reversepatches.get(0) == null || reversepatches.get(0).trim().isEmpty())) {
                    reversepatches = new ArrayList();
                }

                // Patches are cleared only after the delta is built. With -forcerolling, or for
                // actions other than move database, the OJVM check below therefore looks only at
                // reversepatches.
                if (skipNonrollingCheck) {
                    Trace.out("Skip the check for non-rolling patches.");
                    patches = new ArrayList();
                }

                for (String patch : patches) {

                    if (patch == null || patch.trim().isEmpty()) {
                        continue;
                    }

                    Trace.out("checking if patch %s is rolling ...", patch);
                    boolean isRolling = true;
                    boolean isCached = false;
                    // The cache is static, shared by all operations and threads, and never
                    // cleared. It is keyed by patch id alone, so a result found against one
                    // destination home is reused for any other home with the same id.
                    if (s_isRollingPatchMap.containsKey(patch)) {
                        isRolling = s_isRollingPatchMap.get(patch);
                        isCached = true;
                    } else {

                        isRolling = dbHome.isRollingPatch(patch, destHome, destOwner);

                        s_isRollingPatchMap.put(patch, isRolling);
                    }

                    Trace.out("from %s patch %s is %srolling ...",
                            new Object[]{isCached ? "cache" : "inv", patch, isRolling ? ""
                                    : "non-"});

                    // When -nonrolling is given, nothing is collected here, so the validation and
                    // the DST step below get an empty list.
                    if (!isRolling && isNonrollingSpecified == false) {
                        nonrollingPatches.add(patch);
                    }
                }
                // Validation runs on the full non-rolling list before the ignored ids are removed.
                // Swapping these two steps would validate an already filtered list.
                validateIgnoreNonRollingPatches(nonrollingPatches,
                        ignoreNonRollingPatches);

                nonrollingPatches.removeAll(ignoreNonRollingPatches);

                // Boolean.valueOf treats a missing preference as false, and any case of "true" as
                // true. DST patches are excluded only when the preference is not true.
                if (!skipDSTPatchCheck && !nonrollingPatches.isEmpty()
                        && !isNonrollingSpecified) {

                    List<String> dstPatches = getDSTPatches(destHome,
                            destOwner, node, nonrollingPatches, uInfo);

                    if (dstPatches != null && !dstPatches.isEmpty()) {
                        Trace.out("Excluding DST Patches:" + dstPatches
                                + " from non-rolling patches");
                        MessageBundle
                                .getMessageBundle(MessageBundleList.FacilityList.PrGt);
                        writeMessage(MessageBundle.getMessage(
                                PrGtMsgID.DST_PATCHES_IN_HOME, false,
                                new Object[]{destHome,
                                Utils.strListToList2(dstPatches)}));
                        nonrollingPatches.removeAll(dstPatches);
                    }
                }

                // Outside eval the missing -nonrolling is recorded here. In eval mode it is
                // recorded after both branches. Precheck failures are chained onto
                // m_precheckException rather than thrown.
                if (!isEval && !nonrollingPatches.isEmpty()
                        && !isNonrollingSpecified) {
                    Trace.out("missing mandatory -nonrolling option");

                    String nonRollingPatchStr = Utils
                            .strListToList2(nonrollingPatches);

                    m_precheckException = new OperationException(m_msgBndl.getMessage(
                            "1693", true, new Object[]{destHome,
                            nonRollingPatchStr, srcHome}), m_precheckException);
                }

                // Check if OJVM patch is needed
                if (isNonrollingSpecified || (patches.isEmpty() && reversepatches.isEmpty())) {
                    Trace.out("Skip the check for OJVM patches.");
                } else if (!Version.isPre20(destVer)) {
                    String giHome = new Util().getCRSHome();
                    RHPHELPERUtil rhphelper = new RhphelperAdminUtil(
                            giHome, destOwner, true, destVer);
                    if (!patches.isEmpty()) {
                        // Check if destHome has OJVM patch
                        isOJVMPatch = rhphelper.isOJVMPatch(destHome,
                                patches, node);
                    }
                    // The destination delta is checked first. The source delta is checked only
                    // when that finds no OJVM patch.
                    if (isOJVMPatch == true) {
                        Trace.out("The destination home contains delta OJVM patch");
                    } else if (!reversepatches.isEmpty()) {
                        // Check if srcHome has OJVM patch
                        isOJVMPatch = rhphelper.isOJVMPatch(srcHome,
                                reversepatches, node);
                        Trace.out("The source home contains %s delta OJVM patch",
                                isOJVMPatch ? "" : "no");
                    }
                }
                // This only sets the parameter when an OJVM patch was found; a false result never
                // clears an earlier TRUE.
                setOJVMrolling(isOJVMPatch, destVer);

            } catch (final CmdToolUtilException | UtilException
                    | SoftwareModuleException | ClusterException
                    | SoftwareHomeException ex) {
                Trace.out(
                        "attempt to check if -nonrolling is required failed with SoftwareHomeException: %s",
                        ex.getMessage());

                // Each failure type gets the same message, with the cause kept.
                String errorMsg = MessageBundle.getMessageBundle(
                        MessageBundleList.FacilityList.PrGt).getMessage(
                        PrGtMsgID.VALIDATE_NONROLLING_FAILED, true);

                throw new OperationException(errorMsg,
                        ex);
            }
        } else {

            try {

                Trace.out(
                        "getting ids of patches of home %s on remote node %s ...",
                        new Object[]{srcHome, node});
                // This branch covers SIDB mode and remote users. SIDB mode runs opatch with a temp
                // location, while the other case runs it as the remote user and owner.
                OPATCHUtil opatchUtil = m_mode == GridHomeFactory.RHPMode.SIDB ? new OPATCHUtil(
                        srcHome, getTempLocation()) : new OPATCHUtil(srcHome,
                        uInfo, destOwner);
                List<String> srcpatches = m_mode == GridHomeFactory.RHPMode.SIDB ? opatchUtil
                        .getIDPatchesLspatches(srcHome) : opatchUtil
                        .getIDPatchesLspatches(srcHome, null, node,
                                !m_noContainer);

                Trace.out("patches in home %s are : %s", new Object[]{srcHome,
                        srcpatches.toString()});
                List<String> resSrcPatch = getPatchesSubPatches(srcpatches,
                        srcHome, node, uInfo, destOwner);

                Trace.out(
                        "getting ids of patches of home %s on remote node %s ...",
                        new Object[]{destHome, node});
                // opatchUtil is rebound to destHome, so the rolling lookups below go through the
                // destination home's instance.
                opatchUtil = m_mode == GridHomeFactory.RHPMode.SIDB ? new OPATCHUtil(destHome,
                        getTempLocation()) : new OPATCHUtil(destHome, uInfo,
                        destOwner);
                List<String> dstpatches = m_mode == GridHomeFactory.RHPMode.SIDB ? opatchUtil
                        .getIDPatchesLspatches(destHome) : opatchUtil
                        .getIDPatchesLspatches(destHome, null, node,
                                !m_noContainer);

                Trace.out("patches in home %s are : %s", new Object[]{destHome,
                        dstpatches.toString()});

                List<String> resDesPatch = getPatchesSubPatches(dstpatches,
                        destHome, node, uInfo, destOwner);

                List<String> patches = Arrays.asList(getDelta(resDesPatch,
                        resSrcPatch).split(","));

                // Here the ignore list is narrowed against the delta before the single empty entry
                // is cleared, which the local branch does in the opposite order.
                ignoreNonRollingPatches.retainAll(patches);
                Trace.out("final non-rolling patches to ignore:"
                        + ignoreNonRollingPatches);

                // patches present in the source home but not in the destination
                List<String> reversepatches = Arrays.asList(getDelta(resSrcPatch,
                        resDesPatch).split(","));

                Trace.out("delta patches from source: %s", patches.toString());
                Trace.out("delta patches from destination: %s",
                        reversepatches.toString());

                if (patches.size() == 1 && (patches.get(0) == null || patches.get(0).trim().isEmpty())) {
                    patches = new ArrayList();
                }

                if (reversepatches.size() == 1 && (reversepatches.get(0) == null || reversepatches.get(0).trim().isEmpty())) {
                    reversepatches = new ArrayList();
                }

                if (skipNonrollingCheck) {
                    Trace.out("Skip the check for non-rolling patches.");
                    patches = new ArrayList();
                }

                for (String patch : patches) {

                    if (patch == null || patch.trim().isEmpty()) {
                        continue;
                    }

                    Trace.out("checking if patch %s is rolling ...", patch);
                    boolean isRolling = true;
                    boolean isCached = false;
                    if (s_isRollingPatchMap.containsKey(patch)) {
                        isRolling = s_isRollingPatchMap.get(patch);
                        isCached = true;
                    } else {
                        isRolling = m_mode == GridHomeFactory.RHPMode.SIDB ? opatchUtil
                                .isRollingPatch(destHome, patch, null)
                                : opatchUtil.isRollingPatch(destHome, patch,
                                        node, !m_noContainer);
                        s_isRollingPatchMap.put(patch, isRolling);
                    }

                    Trace.out("from %s patch %s is %srolling ...",
                            new Object[]{isCached ? "cache" : "inv", patch, isRolling ? ""
                                    : "non-"});

                    // There is no -nonrolling test here, unlike the local branch. Collected
                    // patches still go through validation, but the DST step and the error are
                    // skipped when -nonrolling is given.
                    if (!isRolling) {
                        nonrollingPatches.add(patch);
                    }

                }

                validateIgnoreNonRollingPatches(nonrollingPatches,
                        ignoreNonRollingPatches);

                nonrollingPatches.removeAll(ignoreNonRollingPatches);

                if (!skipDSTPatchCheck && !nonrollingPatches.isEmpty()
                        && !isNonrollingSpecified) {
                    List<String> dstPatches = getDSTPatches(destHome,
                            destOwner, node, nonrollingPatches, uInfo);

                    if (dstPatches != null && !dstPatches.isEmpty()) {
                        Trace.out("Excluding DST Patches:" + dstPatches
                                + " from non-rolling patches");
                        MessageBundle
                                .getMessageBundle(MessageBundleList.FacilityList.PrGt);
                        writeMessage(MessageBundle.getMessage(
                                PrGtMsgID.DST_PATCHES_IN_HOME, false,
                                new Object[]{destHome,
                                Utils.strListToList2(dstPatches)}));

                        nonrollingPatches.removeAll(dstPatches);
                    }
                }

                if (!isEval && !nonrollingPatches.isEmpty()
                        && !isNonrollingSpecified) {
                    String nonRollingPatchStr = Utils
                            .strListToList2(nonrollingPatches);
                    Trace.out("Non-rolling patches found, missing mandatory -nonrolling option");

                    m_precheckException = new OperationException(m_msgBndl.getMessage(
                            "1693", true, new Object[]{destHome,
                            nonRollingPatchStr, srcHome}), m_precheckException);
                }

                // Check if OJVM patch is needed
                if (isNonrollingSpecified || (m_mode == GridHomeFactory.RHPMode.SIDB) || (patches.isEmpty() && reversepatches.isEmpty())) {
                    Trace.out("Skip the check for OJVM patches.");
                } else if (!Version.isPre20(destVer)) {
                    // The helper runs from the destination home as the remote user, whereas the
                    // local branch runs it from the Grid home.
                    RHPHELPERUtil rhphelper = new RHPHELPERUtil(destHome,
                            uInfo, destOwner, true, false, destVer);
                    if (!patches.isEmpty()) {
                        // Check if destHome has OJVM patch
                        isOJVMPatch = rhphelper.isOJVMPatch(destHome,
                                patches, node);
                    }
                    if (isOJVMPatch == true) {
                        Trace.out("The destination home contains delta OJVM patch");
                    } else if (!reversepatches.isEmpty()) {
                        // Check if srcHome has OJVM patch
                        isOJVMPatch = rhphelper.isOJVMPatch(srcHome,
                                reversepatches, node);
                        Trace.out("The source home contains %s delta OJVM patch",
                                isOJVMPatch ? "" : "no");
                    }
                }
                setOJVMrolling(isOJVMPatch, destVer);

            } catch (final InvalidArgsException | CmdToolUtilException ex) {
                Trace.out(
                        "attempt to check if -nonrolling is required failed with exception %s : %s",
                        new Object[]{ex.getClass().getName(), ex.getMessage()});

                String errorMsg = MessageBundle.getMessageBundle(
                        MessageBundleList.FacilityList.PrGt).getMessage(
                        PrGtMsgID.VALIDATE_NONROLLING_FAILED, true);

                throw new OperationException(errorMsg,
                        ex);
            } catch (SoftwareModuleException ex) {
                Trace.out(
                        "attempt to check if -nonrolling is required failed with exception %s : %s",
                        new Object[]{ex.getClass().getName(), ex.getMessage()});

                String errorMsg = MessageBundle.getMessageBundle(
                        MessageBundleList.FacilityList.PrGt).getMessage(
                        PrGtMsgID.VALIDATE_NONROLLING_FAILED, true);

                throw new OperationException(errorMsg,
                        ex);
            }
        }

        // Eval mode records the missing -nonrolling only here, after either branch finishes. An
        // exception thrown inside a branch prevents it.
        if (isEval && !nonrollingPatches.isEmpty() && !isNonrollingSpecified) {
            String nonRollingPatchStr = Utils
                    .strListToList2(nonrollingPatches);
            Trace.out("found non rolling patches " + nonRollingPatchStr);

            m_precheckException = new OperationException(m_msgBndl.getMessage(
                    "1693", true, new Object[]{destHome, nonRollingPatchStr,
                    srcHome}), m_precheckException);
        }
    }

    /**
     * This sets IS_OJVM_ROLLING to TRUE only when needed. Otherwise nothing is set, and homeVer is
     * not read.
     */
    private void setOJVMrolling(boolean isOJVMrolling, Version homeVer)
            throws OperationException {

        if (isOJVMrolling) {
            Trace.out("OJVM rolling procedure is needed.");
            setParameter(InternalParameter.IS_OJVM_ROLLING.toString(), "TRUE");
        } else {
            Trace.out("OJVM rolling procedure is skipped.");
        }

    }

	/**
	 * Sets up orachk under the rhpdata directory of the target home on the
	 * given node, unzipping it from the GI home if not already present.
	 * 
	 * @param node
	 * @param user
	 * @param targetHome
	 * @param uinfo
	 * @throws OperationException
	 *             if setting up orachk failed
	 */
	private void setupOrachk(String node, String user, String targetHome,
			RemoteUserInfo uinfo) throws OperationException {
		// Every remote helper below takes a node array, so the single node is wrapped once and
		// reused.
		String[] nodeList = new String[] { node };
		String unzip_cmd = "/usr/bin/unzip";

		try {
			// The unzip path differs by platform; any OS not listed keeps /usr/bin/unzip.
			if (DeterminePlatform.getOSName().equals("AIX")) {
				unzip_cmd = "/usr/local/bin/unzip";
			} else if (DeterminePlatform.getOSName().equals("SunOS")
					|| DeterminePlatform.getOSName().equals("Solaris")
					|| DeterminePlatform.getOSName().equals("HP-UX")) {
				unzip_cmd = "/bin/unzip";
			}
			RemoteFactory rfact = RemoteFactory.getInstance();
			Util util = new Util();
			String giHome = util.getCRSHome();
			String rhpDataDir = targetHome + GHConstants.RHPDATA_DIR;
			String rhpOrachkSrc = giHome + GHConstants.ADMIN_DIR
					+ "orachk.zip";
			String rhpOrachkDst = rhpDataDir + "rhporachk";
			String rhpOrachkExe = rhpOrachkDst + File.separator
					+ "orachk";
			// In the remote-credentials branch the zip is staged here first, because unzip then
			// runs as the target user and needs a copy that user owns.
			String copiedZip = (getTempLocation() + "orachk.zip");

			// With no remote credentials, privileged steps go through SuperUserCmd helpers;
			// otherwise they run through ExecCommandNoUserEq with the supplied credentials.
			if (uinfo == null) {
				ClusterCmd clusterCmd = new ClusterCmd();
				SuperUserCmd su = new SuperUserCmd();
				IDInfo idInfo = rfact.getIDInfo(user, node);
				int uid = idInfo.getUserIDInfo().getID();
				int groupid = idInfo.getPrimaryGroupIDInfo().getID();
				if (!clusterCmd.dirExists(node, rhpDataDir)) {
					String[] cmdArgs = { "makedir", node,
							rhpDataDir };
					su.submit(user, Arrays.asList(nodeList),
							"GH_SRVMHELPER", cmdArgs);
				}

				// A present orachk executable is taken to mean the setup is complete, so nothing
				// is unzipped again.
				if (clusterCmd.fileExists(node, rhpOrachkExe)) {
					Trace.out("Orachk dir already set up. Skip copying orachk");
				} else {
					Trace.out("unzipping ORACHK to %s...", rhpOrachkDst);
					String[] cmdArgs = { "unzip", node,
							rhpOrachkSrc, rhpOrachkDst };
					su.submit(Arrays.asList(nodeList),
							"GH_SRVMHELPER", cmdArgs);
				}

				// Ownership is reset on every call, even when unzipping was skipped, so the tree
				// always ends up owned by the user's uid and primary gid.
				Trace.out("chowning %s...", rhpOrachkDst);
				String[] cmdArgs = { "-R", uid + ":" + groupid, rhpOrachkDst };
				su.submit(Arrays.asList(nodeList),
						"GH_Chowner", cmdArgs);
			} else {
				RemoteArgs remArgs = new RemoteArgs(uinfo);
				ExecCommandNoUserEq execCmd = rfact
						.getExecCommandNoUserEq(remArgs);
				ExecCommandNoUserEq execCmdAsUser = rfact
						.getExecCommandNoUserEq(uinfo, user);
				IDInfo idInfo = rfact.getIDInfo(user, node, uinfo);
				int uid = idInfo.getUserIDInfo().getID();
				int groupid = idInfo.getPrimaryGroupIDInfo().getID();
				String[] chownRhpdataArgsList = new String[] { "-R",
						uid + ":" + groupid, rhpDataDir };

				if (!rfact.isDirExists(rhpDataDir, node, remArgs)) {
					rfact.createDirOnNodes(nodeList, rhpDataDir, user, uinfo,
							755);

				} else {
					Trace.out("Executing chown in case directory is not owned by asUser");
					execCmd.runCmd("/bin/chown",
							chownRhpdataArgsList, nodeList, 120);
				}

				if (rfact.isFileExists(rhpOrachkExe, node, uinfo)) {
					Trace.out("Orachk dir already set up. Skip copying orachk");
				} else {
					Trace.out("Copying %s to %s on node %s", new Object[] {
							rhpOrachkSrc, copiedZip, node });
					rfact.copyFileToNodes(rhpOrachkSrc, nodeList,
							getTempLocation(), false, uinfo, 120);

					execCmd.runCmd("/bin/chown",
							new String[] { "-R", uid + ":" + groupid,
									copiedZip }, nodeList, 120);

					Trace.out("unzipping ORACHK to %s...", rhpOrachkDst);
					execCmdAsUser.runCmd(unzip_cmd, new String[] { "-o",
							copiedZip, "-d " + rhpOrachkDst }, nodeList, 120);
					execCmd.runCmd("/bin/rm -f",
							new String[] { copiedZip }, nodeList, 120);
				}

			} // end if(uinfo==null)

		} catch (UtilException | CompositeOperationException
				| NotExistsException | ClusterException
				| SoftwareModuleException e) {
			Trace.out("%s while setting up orachk: %s", new Object[] {
					e.getClass().getSimpleName(), e.getMessage() });
			throw new OperationException(e);

		}
	}

	/**
	 * Compare classes.bin
	 * 
	 * @param srcHome
	 * @param destHome
	 * @param node
	 * @return true if both files are the same
	 * @throws InvalidArgsException
	 * @throws ExecException
	 */
	private boolean compareClassesBin(String srcHome, String destHome,
			String node, RemoteUserInfo userInfo) throws InvalidArgsException,
			ExecException {
		// All three inputs must be non-empty; checksums are taken only on the given node, for both
		// homes.
		Utils.assertInput(srcHome, "srcHome");
		Utils.assertInput(destHome, "destHome");
		Utils.assertInput(node, "node");

		RemoteArgs uinfo = null;
		if (userInfo != null) {
			uinfo = new RemoteArgs(userInfo);
		}

		RemoteFactory rfact = RemoteFactory.getInstance();
		String srcFileStr = srcHome + "/javavm/admin/classes.bin";
		String tgtFileStr = destHome + "/javavm/admin/classes.bin";

		Trace.out("Checking if %s and %s are differnt on node %s.",
				new Object[] { srcFileStr, tgtFileStr, node });

		ExecCommandNoUserEq execcmd = null;
		ExecCommand execCmd = null;

		Trace.out("Getting cksum of files...");
		String cmd = "/usr/bin/cksum";
		String[] arg1 = { srcFileStr };
		String[] arg2 = { tgtFileStr };
		final String[] env = { };
		String[] nodeList = { node };

		Map<String, CommandResult> resultMap1;
		Map<String, CommandResult> resultMap2;
		// Any failure yields false, so false means "different or unknown", never "known to
		// differ".
		try {
			if (uinfo == null) {
				execCmd = rfact.getExecCommand();
				resultMap1 = execCmd.runCmd(cmd, arg1, null, nodeList, 36000);
				resultMap2 = execCmd.runCmd(cmd, arg2, null, nodeList, 36000);
			} else {
				execcmd = rfact.getExecCommandNoUserEq(uinfo);
				resultMap1 = execcmd.runCmd(cmd, arg1, env, nodeList, 36000);
				resultMap2 = execcmd.runCmd(cmd, arg2, env, nodeList, 36000);
			}
		} catch (CompositeOperationException e) {
			Trace.out("%s during cksum execution: %s",
					new Object[] { e.getClass().getSimpleName(), e.getMessage() });
			return false;
		}

		String[] resultStr1 = resultMap1.get(node).getResultString();
		String[] resultStr2 = resultMap2.get(node).getResultString();

		if ((resultStr1 == null) || (resultStr1.length < 1)
				|| (resultStr2 == null) || (resultStr2.length < 1)) {
			Trace.out("Results from cksum not available");
			return false;
		}

		// cksum prints the checksum, the byte count and the file name
		Trace.out("returned string from source: " + resultStr1[0]);
		Trace.out("returned string from target: " + resultStr2[0]);

		String ckstr1 = null;
		String ckstr2 = null;

		String szstr1 = null;
		String szstr2 = null;

		// Matches leading "checksum size" digits followed by whitespace, e.g. "3928475621 58234880
		// /h/javavm/admin/classes.bin" gives checksum 3928475621 and size 58234880.
		Pattern pattern = Pattern.compile("\\s*(\\d+)\\s+(\\d+)\\s+");
		Matcher matcher = pattern.matcher(resultStr1[0]);
		if (matcher.find()) {
			ckstr1 = matcher.group(1);
			szstr1 = matcher.group(2);
			Trace.out("Parsed cksum result: %s %s",
					new Object[] { ckstr1, szstr1 });

		} else {
			Trace.out("Cksum from source not available");
			return false;
		}

		matcher = pattern.matcher(resultStr2[0]);
		if (matcher.find()) {
			ckstr2 = matcher.group(1);
			szstr2 = matcher.group(2);
			Trace.out("Parsed cksum result: %s %s",
					new Object[] { ckstr2, szstr2 });
		} else {
			Trace.out("Cksum from target not available");
			return false;
		}

		// Files count as the same only when checksum and byte count both match.
		if (ckstr1.equals(ckstr2) && szstr1.equals(szstr2)) {
			Trace.out("cksum is same");
			return true;
		} else {
			Trace.out("cksum is different");
			return false;
		}
	}

	/**
	 * Checks run as one else-if chain, so at most one invalid option is reported, the first match
	 * in this order.
	 */
	private void valOptions4Version(String home, Version version,
			GHOperationType.METHOD action) throws OperationException {
		String invalidOpt = null;
		if (Version.isPre112(version)
				&& (getArgValue(GridHomeOption.DISCONNECT.toString()) != null)) {
			invalidOpt = GridHomeOption.DISCONNECT.toString();
		} else if (Version.isPre12101(version)
				&& (getArgValue(GridHomeOption.NOREPLAY.toString()) != null)) {
			invalidOpt = GridHomeOption.NOREPLAY.toString();
		} else if (!version.getMajorVersion().equals("19")) {
			if ((getArgValue(GridHomeOption.EEUJS.toString()) != null)) {
				invalidOpt = GridHomeOption.EEUJS.toString();
			} else if ((getArgValue(GridHomeOption.PATCHID.toString()) != null)) {
				invalidOpt = GridHomeOption.PATCHID.toString();
			}
		// 19c
		}else if ((action.equals(GHOperationType.METHOD.UPGRADE_DATABASE))
				&& (Version.isPre122(version))
				&& (getArgValue(GridHomeOption.DRAINTIMEOUT.toString()) != null)) {
			// draintimeout is not supported with upgrades for 19c on pre12.2 home
			invalidOpt = GridHomeOption.DRAINTIMEOUT.toString();
		}

		if (invalidOpt != null) {
			throw new OperationException(m_msgBndl.getMessage("1335", true,
					new Object[] { invalidOpt, home, version }));
		}
	}

	private void valOptions4SIDBMove(Version tgtGIVersion, boolean isSiteRHPEnabled)
			throws OperationException {

		Trace.out("checking for forbidden options ...");
		// REVERT is set outside the chain below, so when a later listed option is also given, that
		// later option is the one reported.
		String invalidOpt = null;
		if (getArgValue(GridHomeOption.REVERT.toString()) != null) {
			invalidOpt = GridHomeOption.REVERT.toString();
		}
		if (getArgValue(GridHomeOption.ABORT.toString()) != null) {
			invalidOpt = GridHomeOption.ABORT.toString();
		} else if (getArgValue(GridHomeOption.NONROLLING.toString()) != null) {
			invalidOpt = GridHomeOption.NONROLLING.toString();
		} else if (getArgValue(GridHomeOption.BATCHES.toString()) != null) {
			invalidOpt = GridHomeOption.BATCHES.toString();
		} else if (getArgValue(GridHomeOption.SMARTMOVE.toString()) != null) {
			invalidOpt = GridHomeOption.SMARTMOVE.toString();
		} else if (getArgValue(GridHomeOption.KEEPPLACEMENT.toString()) != null) {
			invalidOpt = GridHomeOption.KEEPPLACEMENT.toString();
		} else if (getArgValue(GridHomeOption.EEUJS.toString()) != null) {
			invalidOpt = GridHomeOption.EEUJS.toString();
		}
		if (invalidOpt != null) {
			throw new OperationException(m_msgBndl
					.getMessage("1493", true, new Object[] { invalidOpt }));
		}

		// invalidOpt is still null here, because any earlier hit has already thrown.
		if ((tgtGIVersion == null)
				&& (getArgValue(GridHomeOption.DISCONNECT.toString()) != null)) {
			invalidOpt = GridHomeOption.DISCONNECT.toString();
		} else if ((tgtGIVersion == null)
				&& (getArgValue(GridHomeOption.DRAINTIMEOUT.toString()) != null)) {
			invalidOpt = GridHomeOption.DRAINTIMEOUT.toString();
		}
		if (invalidOpt != null) {
			throw new OperationException(m_msgBndl
					.getMessage("1486", true, new Object[] { invalidOpt }));
		}

		if ((tgtGIVersion != null)
				&& (Version.isPre112(tgtGIVersion))
				&& (getArgValue(GridHomeOption.DISCONNECT.toString()) != null)) {
			invalidOpt = GridHomeOption.DISCONNECT.toString();
		}
		// When both DISCONNECT and NOREPLAY fail their version checks, NOREPLAY is reported.
		if ((tgtGIVersion != null)
				&& (Version.isPre12102(tgtGIVersion))
				&& (getArgValue(GridHomeOption.NOREPLAY.toString()) != null)) {
			invalidOpt = GridHomeOption.NOREPLAY.toString();
		}
		if (invalidOpt != null) {
			throw new OperationException(m_msgBndl.getMessage("1492", true,
					new Object[] { invalidOpt, tgtGIVersion }));
		}

		// With a site RHP enabled and RHPC in use, outside SIDB mode, credentials are checked as
		// unnecessary; line 361 covers the opposite case and reads the remote user info instead.
		if( isSiteRHPEnabled && 
			!m_isNoRHPC && 
			(m_mode!=GridHomeFactory.RHPMode.SIDB) )
		{
			valUnnecessaryCreds();
		}

		// check for required options
		Trace.out("checking for required options ...");
		if ((m_mode != GridHomeFactory.RHPMode.SIDB) &&
			(getArgValue(GridHomeOption.DBNAME.toString()) == null)) 
		{
			throw new OperationException(m_msgBndl.getMessage("1487", true,
					new Object[] { GridHomeOption.DBNAME.toString() }));
		}
		if ( (!isSiteRHPEnabled || m_isNoRHPC) && 
			 (m_mode != GridHomeFactory.RHPMode.SIDB) )
		{
			getRemoteUserInfo();
		}
	}

	/**
	 * Unlike the other validators this does not throw; the error is chained onto
	 * m_precheckException so prechecks can be reported together. tgtGIVersion must be non-null
	 * when SMARTMOVE is given.
	 */
	private void valOptions4GIVersion(Version tgtGIVersion) throws OperationException {

		String invalidOpt = null;

		if ((getArgValue(GridHomeOption.SMARTMOVE.toString()) != null)
				&& (Version.isPre122(tgtGIVersion))) {
			Trace.out("smart move is only supported for 12.2+ clients");
			invalidOpt = GridHomeOption.SMARTMOVE.toString();
		}
		if (invalidOpt != null) {
			m_precheckException = new OperationException(
					m_msgBndl.getMessage("1612", true, new Object[] { invalidOpt,
							tgtGIVersion.toString() }), m_precheckException);
		}

	}

	/**
	 * Returns an empty array when NOTIFY is absent, even if CC is set. The order is CC list,
	 * owner, then creator: CC "u1,u2", owner "o" and creator "c" give "u1,u2,o,c" before strToArr.
	 */
	private String[] getEmailIDs(WCInfo wcInfo) throws OperationException {
		String notify = getArgValue(GridHomeOption.NOTIFY.toString());
		String cclist = getArgValue(GridHomeOption.CC.toString());
		String[] emailIds = new String[0];
		StringBuilder emailIdStr = new StringBuilder();

		if ((notify != null) && (cclist != null)) {
			emailIdStr.append(cclist + ",");
		}
		if (notify != null) {
			String ownerMailId = wcInfo.getOwnerMailId();
			String creatorMailId = wcInfo.getCreatorMailId();
			String user = wcInfo.getUserName();

			Trace.out("Owner mail id is %s ...", ownerMailId);
			Trace.out("Creator mail id is %s ...", creatorMailId);

			// With NOTIFY set, the owner's mail id is required; a missing creator id is only left
			// out.
			if (ownerMailId == null) {
				throw new OperationException(m_msgBndl.getMessage("1402", true,
						new Object[] { user }));
			}

			emailIdStr.append(ownerMailId);

		
			if (creatorMailId != null) {
				emailIdStr.append("," + creatorMailId);
			}

			Trace.out("Mail ids are %s ...", new Object[] { emailIdStr });
			emailIds = strToArr(emailIdStr.toString());
		}

		return emailIds;
	}

	private void valPatchedWC(WCInfo pwc, String oraBase,
			GHOperationType.METHOD action) throws OperationException {
		String pwcPath = getArgValue(GridHomeOption.PATH.toString());
		String dstImgName = getArgValue(GridHomeOption.IMAGE.toString());

		// Compared case-sensitively, so only the exact value "TRUE" counts as LPM.
		boolean isSrcWCLPM = "TRUE".equals(getParamValue(InternalParameter.USE_LPM
				.toString()));
		String pwcName = pwc.getName();
		String pwcAuPath = pwc.getAUPath();
		Trace.out("pwc aupath is: " + pwcAuPath);

		// An incomplete working copy is still accepted when it has an AU path.
		if (!pwc.isComplete()
				&& (pwcAuPath==null) ) {
			throw new OperationException(m_msgBndl.getMessage(
					action.equals(GHOperationType.METHOD.MOVE_DATABASE) ? "1258"
							: "1358", true));
		}
		Trace.out("pwc %s is complete", pwcName);

		// This and the next check only chain onto m_precheckException instead of throwing at once.
		if (oraBase != null) {
			m_precheckException = new OperationException(m_msgBndl
					.getMessage("1305", true, new Object[] { pwcName }),
					m_precheckException);
		}
		// PATH and IMAGE may be given only when the source working copy uses LPM.
		if ((!isSrcWCLPM) && (pwcPath != null || dstImgName != null)) {
			m_precheckException = new OperationException(m_msgBndl
					.getMessage(
							action.equals(GHOperationType.METHOD.MOVE_DATABASE) ? "1307"
									: "1345", true),
					m_precheckException);
		}

	}

	/**
	 * Overloads fill defaults: dataPatchOPFileName null, runChecks true, patchid null.
	 */
	void applySqlPatch(String srcHome, String dstHome, String sid,
			String owner, String node, RemoteUserInfo uInfo, String db,
			Version dbVersion, StopOptions stopOption, String pdbListFileName,
			boolean isStartDBNormalMode) throws PatchHomeException,
			OperationException {
		applySqlPatch(srcHome, dstHome, sid, owner, node, uInfo, db,
				dbVersion, stopOption, pdbListFileName, isStartDBNormalMode,
				null);
	}

	void applySqlPatch(String srcHome, String dstHome, String sid,
			String owner, String node, RemoteUserInfo uInfo, String db,
			Version dbVersion, StopOptions stopOption, String pdbListFileName,
			boolean isStartDBNormalMode, String dataPatchOPFileName)
			throws PatchHomeException, OperationException {
		applySqlPatch(srcHome, dstHome, sid, owner, node, uInfo, db,
				dbVersion, stopOption, pdbListFileName, isStartDBNormalMode,
				dataPatchOPFileName, true);
	}

	void applySqlPatch(String srcHome, String dstHome, String sid,
			String owner, String node, RemoteUserInfo uInfo, String db,
			Version dbVersion, StopOptions stopOption, String pdbListFileName,
			boolean isStartDBNormalMode, String dataPatchOPFileName,
			String patchid) throws PatchHomeException, OperationException {
		applySqlPatch(srcHome, dstHome, sid, owner, node, uInfo, db,
				dbVersion, stopOption, pdbListFileName, isStartDBNormalMode,
				dataPatchOPFileName, true, patchid);
	}

	void applySqlPatch(String srcHome, String dstHome, String sid,
			String owner, String node, RemoteUserInfo uInfo, String db,
			Version dbVersion, StopOptions stopOption, String pdbListFileName,
			boolean isStartDBNormalMode, String dataPatchOPFileName,
			boolean runChecks) throws PatchHomeException, OperationException {

		applySqlPatch(srcHome, dstHome, sid, owner, node, uInfo, db,
				dbVersion, stopOption, pdbListFileName, isStartDBNormalMode,
				dataPatchOPFileName, runChecks, null);
	}

  /**
   * Runs datapatch for one database and, for pre-12c databases checked locally, the pre-12c patch
   * check. NODATAPATCH returns before any preference is read or any check runs.
   */
  void applySqlPatch(String srcHome, String dstHome, String sid, String owner, String node,
      RemoteUserInfo uInfo, String db, Version dbVersion, StopOptions stopOption,
      String pdbListFileName, boolean isStartDBNormalMode, String dataPatchOPFileName,
      boolean runChecks, String patchid)
      throws PatchHomeException, OperationException {
    OracleDBHomeImpl dbHomeImpl = new OracleDBHomeImpl(m_plsnr, m_containerType);
    // specify if non-rolling patch application requested
    boolean isNonrolling = (getArgValue(GridHomeOption.NONROLLING.toString()) != null);
    boolean isNoDatapatch = (getArgValue(GridHomeOption.NODATAPATCH.toString()) != null);
    boolean isSkipprereq = (getArgValue(GridHomeOption.SKIPPREREQ.toString()) != null);
    boolean isNonRollingRestricted =
        (getArgValue(GridHomeOption.NONROLLING_RESTRICTED.toString()) != null);
    if (isNoDatapatch) {
      Trace.out("skip datapatch ...");
      return;
    }
    String datapatchArgs = null;

    /*
     * datapatch arguments given on the command line are enclosed in double quotes;
     * a value taken from the preferences is used as it is, but rejected if it holds
     * shell special characters
     */
    String datapatchArgsVal = getArgValue(GridHomeOption.DATAPATCH_ARGS.toString());
    if (datapatchArgsVal != null) {
      datapatchArgs = "\"" + datapatchArgsVal + "\"";
    } else {
      // retrieve value from preferences
      datapatchArgs = getPreference("DATAPATCH_ARGS", null);
      // The regex matches a value holding any one of these characters anywhere. Only a preference
      // value is checked; a command-line value is only quoted.
      final String SHELL_KEYWORDS = ".*[\\^$@&<>{}();*?|`].*";
      if (datapatchArgs != null && !datapatchArgs.isEmpty()) {
        if (datapatchArgs.matches(SHELL_KEYWORDS)) {
          throw new PatchHomeException(
              MessageBundle.getMessage(PrGhMsgID.INVALID_ADD_ARGS, true,
                  new Object[] {datapatchArgs, "DATAPATCH_ARGS"}));
        }
      }
    }

    String manageDbSessions = getArgValue(GridHomeOption.MANAGE_DB_SESSIONS.toString());
    String datapatchOra4021Script = getPreference("DATAPATCH_ORA4021_SCRIPT",
        null);
    if (manageDbSessions == null) {
      manageDbSessions = getPreference("MANAGE_DB_SESSIONS", null);
    }
    if (manageDbSessions != null && "YES".equalsIgnoreCase(manageDbSessions)) {
      FullVersion dbDestFullVer = null;
      try {
        dbDestFullVer = (new OracleDBHomeImpl()).retrieveFullVersion(dstHome, node, owner, uInfo);
      } catch (SoftwareHomeException ex) {
        Trace.out(
            "Failed to retrieve the full version of DB home " + dstHome + " due to : " + ex
                .getMessage());
        final String errorMsg =
            MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.FETCH_VERSION_INFO_FAILED, true);
        throw new OperationException(errorMsg, ex);
      }

      // Session management applies outside FA, or in FA only when the destination home's full
      // version supports it.
      if (!isFAEnv() || this.isManageDbSessionSupportedFA(dbDestFullVer)) {
        if (datapatchArgs != null && !datapatchArgs.trim().isEmpty()) {
          Trace.out("Current datapatch args: " + datapatchArgs);
          // This drops the last character and closes the quote again after the new flag. It
          // assumes the value ends with the quote added for a command-line value: "-x" becomes "-x
          // -kill_kgl_x_blocker".
          String newDatapatchArgs =
              datapatchArgs.substring(0, (datapatchArgs.length() - 1));
          newDatapatchArgs = newDatapatchArgs + " -kill_kgl_x_blocker\"";
          datapatchArgs = newDatapatchArgs;
        } else {
          datapatchArgs = "\"-kill_kgl_x_blocker\"";
        }
        Trace.out("datapatch args with manage db sessios:" + datapatchArgs);
        // When datapatch is given -kill_kgl_x_blocker, the ORA-4021 script preference is not
        // passed on.
        datapatchOra4021Script = null;
      }
    }

    // Spaces become '@' so the args travel as one token, e.g. "-a -b" becomes "-a@-b".
    if (datapatchArgs != null && !datapatchArgs.isEmpty()) {
      // spaces in the datapatch args are passed on as '@'
      datapatchArgs = datapatchArgs.replace(" ", "@");
    }

    String datapatchPreScript = getPreference("DATAPATCH_PRE_SCRIPT", null);
    String datapatchPostScript = getPreference("DATAPATCH_POST_SCRIPT", null);
    String datapatchOra7445Script = getPreference("DATAPATCH_ORA7445_SCRIPT", null);
    String datapatchErrorHandlerScript =
        getPreference("DATAPATCH_ERROR_HANDLER_SCRIPT", null);

    // retrieve user defined max-wait-time
    int datapatchMaxWaitTimeNum = 0;
    try {
      datapatchMaxWaitTimeNum = getIntProperty("DATAPATCH_MAX_WAIT_TIME");
    } catch (OperationException e) {
      throw new PatchHomeException(e, PrGhMsgID.GET_DATAPATCH_PREFS_FAILED);
    }

    String datapatchMaxWaitTime = null;
    // A zero or negative max-wait-time leaves the value null, so no wait time is passed to
    // datapatch.
    if (datapatchMaxWaitTimeNum > 0) {
      datapatchMaxWaitTime = String.valueOf(datapatchMaxWaitTimeNum);
    }
    Trace.out("datapatch Args:%s pre:%s post:%s ora7445:%s errorHanlder: %s ora4021: %s "
            + "maxWaitTime:%s",
        datapatchArgs, datapatchPreScript, datapatchPostScript,
        datapatchOra7445Script, datapatchErrorHandlerScript, datapatchOra4021Script,
        datapatchMaxWaitTime);

    // execute SQL patches
    Trace.out("Executing SQL patches.....");
    String customerProfile = null;
    try {
      // The customer profile stays null unless this is an FA environment.
      if (isFAEnv()) {
        customerProfile = "FA";
      }
    } catch (OperationException e) {
      throw new PatchHomeException(e, PrGhMsgID.GET_DATAPATCH_PREFS_FAILED);
    }

    dbHomeImpl.setIsNonRollingRestricted(isNonRollingRestricted);
    Trace.out("customer profile for datapatch: " + customerProfile);

    dbHomeImpl.applySqlPatch(srcHome, dstHome, sid, owner, node, uInfo, db,
        isNonrolling, stopOption, isSkipprereq, pdbListFileName,
        isStartDBNormalMode, dataPatchOPFileName, datapatchArgs,
        datapatchPreScript, datapatchPostScript, datapatchOra7445Script,
        datapatchErrorHandlerScript, datapatchOra4021Script, datapatchMaxWaitTime, customerProfile, patchid);

    // execute check-pre-12c-patch script
    if (Version.isPre12c(dbVersion) && uInfo == null) {
      Trace.out("Executing check pre12c patches....");
      try {
        dbHomeImpl.checkPre12cPatches(srcHome, dstHome, owner, db, dbVersion);
      } catch (PatchHomeException e) {
        // A PRGH-1013 failure is only written to the listener; any other failure propagates.
        if (!e.getMessage().contains(PRGH1013)) {
          Trace.out("failed to check pre12c patches : %s", e.getMessage());
          throw e;
        } else {
          // not a fatal error, only report it
          m_plsnr.write(e.getMessage());
        }
      }
    }
  }

  private void applySqlPatchChecks(String srcHome, String dstHome,
      RemoteUserInfo uInfo, String owner, Version dbVersion, String node,
      String db) throws OperationException {
    applySqlPatchChecks(srcHome, dstHome, uInfo, owner, dbVersion, node, db, null);

  }

  private void applySqlPatchChecks(String srcHome, String dstHome,
      RemoteUserInfo uInfo, String owner, Version dbVersion, String node,
      String db, String sid)
      throws OperationException {
    boolean isNoDatapatch = (getArgValue(GridHomeOption.NODATAPATCH.toString()) != null);
    boolean isSkipDatapatchCheck =
        (getArgValue(GridHomeOption.SKIPDPCHECKS.toString()) != null);
    // Online apply/rollback skips every check, including the database role lookup.
    if (m_isApplyPatch || m_isRollbackPatch) {
      Trace.out("Skip validation for apply/rollback ONLINE patch");
    } else {

      // The role is looked up before the skip flags are tested, so it is queried even when
      // NODATAPATCH or SKIPDPCHECKS is set.
      String dbRole =
          getDatabaseRole(owner, srcHome, db,
              dbVersion.toString(), uInfo, false, true, node);
      if (!DBRole.PRIMARY.toString().equalsIgnoreCase(dbRole) &&
          !DBRole.SNAPSHOT_STANDBY.toString()
              .equalsIgnoreCase(dbRole)) {
        Trace.out("Skipping datapatch check for DB %s with role %s", db,
            dbRole);
        return;     //datapatch only needs to run on primary or snapshot standby databases
      }

      if (isNoDatapatch || isSkipDatapatchCheck || Version.isPre19(dbVersion)
          || m_mode == GridHomeFactory.RHPMode.SIDB) {
        Trace.out("skip datapatch sanity_checks...");
      } else {
        OracleDBHomeImpl dbHomeImpl = new OracleDBHomeImpl(m_plsnr, m_containerType);
        // A null or blank node means the checks run on the local node.
        if ((node == null) || node.trim().isEmpty()) {
          try {
            node = Cluster.getLocalNode();
          } catch (ClusterException e) {
            Trace.out("ClusterException : %s", e.getMessage());
            final String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(
                PrGtMsgID.APPLY_DATAPATCH_FAILED, true);
            throw new OperationException(errorMsg, e);
          }
        }
        boolean isEval = (getArgValue(GridHomeOption.EVAL.toString()) != null);
        dbHomeImpl.applySqlPatchChecks(srcHome, dstHome, uInfo, owner, dbVersion,
            node, db, isEval, sid);
      }
    }
  }

  private void parallelApplySqlPatchChecks(String srcHome, String dstHome,
      RemoteUserInfo uInfo, String owner, Version dbVersion, String node,
      List<String> dbs) throws OperationException {
    boolean isNoDatapatch = (getArgValue(GridHomeOption.NODATAPATCH.toString()) != null);
    boolean isSkipDatapatchCheck =
        (getArgValue(GridHomeOption.SKIPDPCHECKS.toString()) != null);
    if (m_isApplyPatch || m_isRollbackPatch) {
      Trace.out("Skip validation for apply/rollback ONLINE patch");
    } else {
      if (isNoDatapatch || isSkipDatapatchCheck || (dbs == null) || dbs.isEmpty() ||
          Version.isPre19(dbVersion)) {

        Trace.out("skip datapatch sanity_checks...");
      } else {
        // Roles are checked against a copy so that non-primary databases can be removed from it
        // while iterating over dbs. Removing from dbs itself inside the loop would throw
        // ConcurrentModificationException.
        List<String> dbsToCheck = new ArrayList<String>();
        dbsToCheck.addAll(dbs);
        for (String db : dbs) {
          String dbRole =
              getDatabaseRole(owner, srcHome, db,
                  dbVersion.toString(), uInfo, false, true, null);
          if (!DBRole.PRIMARY.toString().equalsIgnoreCase(dbRole) &&
              !DBRole.SNAPSHOT_STANDBY.toString()
                  .equalsIgnoreCase(dbRole)) {
            Trace.out("Skipping datapatch check for DB %s with role %s", db,
                dbRole);
            dbsToCheck.remove(db);
          }
        }
        // Every database had a role other than primary or snapshot standby, so there is nothing to
        // check.
        if (dbsToCheck.isEmpty()) {
          Trace.out(
              "There are no primary/snapshot standby databases in the list, "
                  + " in the list, skipping datapatch check");
          return;     // none is a primary or snapshot standby database
        }

        boolean isEval = (getArgValue(GridHomeOption.EVAL.toString()) != null);
        try {
          if ((node == null) || node.trim().isEmpty()) {
            node = Cluster.getLocalNode();
          } else {
            // Only the first node of a comma-separated list is used to run the parallel checks.
            if (node.contains(",")) {
              node = node.split(",")[0];
            }
          }
          BatchMoveOpImpl batchMove =
              new BatchMoveOpImpl(m_ghOpCommonImpl, parametersToString(),
                  argumentsToString());
          BatchMoveOpImpl.DBParallelOp dbParallelOp =
              batchMove.new DBParallelOp(srcHome, dbsToCheck, owner,
                  dbVersion, node, uInfo);
          dbParallelOp.applySqlPatchChecks(dstHome, isEval);
        } catch (ClusterException | CompositeOperationException e) {
          Trace.out("%s: %s", e.getClass().getName(), e.getMessage());
          final String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.APPLY_DATAPATCH_FAILED, true);
          throw new OperationException(errorMsg, e);
        }
      }
    }
  }

  /**
   * Runs the post user actions for the databases on the working copy's home, in parallel. For
   * UPGRADE_DATABASE, a checkpoint records completion so a rerun returns early.
   */
  private void executePostUserActionMove(UserActionOperationType type)
      throws OperationException {
    String ckptName = GHOperationType.DATABASE_UPGRADE.POST_USERACTIONS.toString();
    if (type.equals(UserActionOperationType.UPGRADE_DATABASE)) {
      // The checkpoint start is written before the passed test, so a rerun logs a start even when
      // it then returns.
      writeCkptStart(ckptName);

      if (isCheckpointPassed(ckptName)) {
        Trace.out("Checkpoint " + ckptName
            + " indicates already done " + m_ckptFileName);
        return;
      }
    }

    // An empty list still records the checkpoint as succeeded, so a rerun does not come back here.
    if (m_wcInfo.getAllUserActionList(type, false).isEmpty()) {
      Trace.out("No useractions to execute...");
      if (type.equals(UserActionOperationType.UPGRADE_DATABASE)) {
        writeCkptSuc(ckptName);
      }
      return;
    }

    try {
      // Setup happens only on the first call. Later calls reuse m_uaOp and the existing parallel
      // handler.
      if (m_uaOp == null) {
        Trace.out("Executing post-hook for MOVE_DATABASE");
        m_uaOp = new UserActionOperationImpl(m_ghOpCommonImpl, m_msgBndl,
            parametersToString(), argumentsToString());
        DatabaseFactory df = DatabaseFactory.getInstance();
        String nodeListStr = Utils.strListToList2(Arrays.asList(
            new ClusterUtil().getActiveNodes()));
        m_uaOp.setNodeList(nodeListStr);
        m_uaOp.copyUserActionFiles(m_wcInfo, type);
        setParameter(InternalParameter.UA_BASEDIR.toString(), m_uaOp.getUADirPath());
        setParameter(InternalParameter.ROOTUA_BASEDIR.toString(), m_uaOp.getROOTUADirPath());

        Trace.out("Done copying useraction files to all nodes");
        String destHome = m_wcInfo.getHomePath();
        String dbname = getArgValue(GridHomeOption.DBNAME.toString());
        List<String> dbs = new ArrayList<String>();

        // An explicit DBNAME is a comma-separated list; otherwise every database on the
        // destination home is used.
        if (dbname != null) {
          dbs.addAll(Arrays.asList(dbname.split(",")));
        } else {
          dbs = getDBListOnHome(destHome);
        }
        Trace.out("Obtaining nodeListForDB ");
        Map<String, String> nodeListForDB = new HashMap<String, String>();
        for (String individualDB : dbs) {
          try {
            oracle.cluster.database.Database db =
                df.getDatabase(individualDB,
                    df.getSupportedDatabaseVersion(individualDB));
            List<Node> runningNodes = (db.crsResource().fetchRunningNodes());
            String nodes = "";
            // Node choice order: nodes where the database is running, then configured nodes of an
            // admin-managed database, then configured servers of the first server group only.
            if (!runningNodes.isEmpty()) {
              for (Node runningNode : runningNodes) {
                if (nodes.isEmpty()) {
                  nodes = runningNode.getName();
                } else {
                  nodes = nodes + "," + (runningNode.getName());
                }
              }
            } else {
              if (db.isAdminManaged()) {
                nodes = Utils.strListToList2(db.getAdminDBConfiguredNodes());
              } else {

                List<ServerGroup> sgList = db.serverGroups();
                if (sgList.size() > 0) {
                  List<Server> servers = sgList.get(0).configuredServers();
                  for (Server server : servers) {
                    if (nodes.isEmpty()) {
                      nodes = server.node().getName();
                    } else {
                      nodes = nodes + "," + (server.node().getName());
                    }
                  }
                }
              }
            }
            // A database with no nodes gets no entry, so its user action gets no instance host
            // list.
            if (!nodes.isEmpty()) {
              nodeListForDB.put(individualDB, nodes);
            }
            Trace.out("Nodes obtained " + nodes);
          } catch (SoftwareModuleException e) {
            // When the database cannot be resolved, the local host name is used as its node list.
            nodeListForDB.put(individualDB, (new Util()).getLocalHostName());
            Trace.out("Nodes not determined  " + e.getMessage());
          }
        }
        Map<String, UserActionOperationImpl> uaOpMap = new HashMap<String, UserActionOperationImpl>();
        for (String individualDB : dbs) {
          UserActionOperationImpl uaOp =
              new UserActionOperationImpl(m_ghOpCommonImpl, m_msgBndl, parametersToString(),
                  argumentsToString());
          uaOp.setDBName(individualDB);
          uaOp.setNodeList(nodeListStr);
          if (nodeListForDB.containsKey(individualDB)) {
            // First and last batch are both set, so each database's instances are handled as a
            // single batch.
            uaOp.setInstanceFirstBatch(true);
            uaOp.setInstanceLastBatch(true);
            uaOp.setInstanceHostList(nodeListForDB.get(individualDB));
          }
          uaOpMap.put(individualDB, uaOp);
        }
        if (m_uaParOp == null) {
          createUAParallelOpHandler(uaOpMap);
        }
      }
      Trace.out("Executing post useraction for move db in parallel");
      m_uaParOp.executeUserActions(false, m_wcInfo, type, null, null);
      if (type.equals(UserActionOperationType.UPGRADE_DATABASE)) {
        // Success is recorded only after all parallel user actions finish without an exception.
        writeCkptSuc(ckptName);
      }
      Trace.out("successfully executed parallel op for post user action");
    } catch (CRSException | CompositeOperationException | ServerException | NodeException |
             UtilException | NotExistsException | ClusterUtilException e) {
      Trace.out("%s : %s", e.getClass().getName(), e.getMessage());
      final String errorMsg =
          MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.EXEC_POST_UA_FAILED, true);
      throw new OperationException(errorMsg, e);
    } catch (SoftwareModuleException e) {
      Trace.out("%s : %s", e.getClass().getName(), e.getMessage());
      final String errorMsg =
          MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.EXEC_POST_UA_FAILED, true);
      throw new OperationException(errorMsg, e);
    }
    // Cleanup is reached only on success. After an exception both handlers stay set and are reused
    // by the next call.
    m_uaOp.cleanup();
    m_uaOp = null;
    m_uaParOp.cleanup();
    m_uaParOp = null;
  }

  /**
   * Execute pre user actions only
   * for db move / upgrade op. 
   * @throws OperationException
   */
  private void preUserActionMove(String pwcName, boolean isEval, List<String> dbs, String srcHome, UserActionOperationType type) throws OperationException
  {
    // An eval command runs user actions only when the caller asks for the eval variant. Otherwise
    // this is a no-op.
    if (isEvalCMD() && !isEval)
    {
      Trace.out("Eval execution. return");
      return;
    }
    // The upgrade checkpoint name is shared by move and upgrade, but checkpoints are only written
    // for UPGRADE_DATABASE outside eval.
    String ckptName = GHOperationType.DATABASE_UPGRADE.PRE_USERACTIONS.toString();
    // return if no userActions configured
    if (m_wcInfo.getAllUserActionList(type, true, isEval).isEmpty())
    {
      Trace.out("No useractions to execute...");
      // With nothing configured for an upgrade, the checkpoint is still marked successful so a
      // restarted upgrade treats this step as done. The other pre flow returns without touching
      // the checkpoint.
      if (type.equals(UserActionOperationType.UPGRADE_DATABASE) && !isEvalCMD()){
        writeCkptSuc(ckptName);
      }
      return;
    }
    // Unlike the empty case above, the start marker is written before the passed test. A rerun
    // whose checkpoint already passed returns here without running the user actions again.
    if (type.equals(UserActionOperationType.UPGRADE_DATABASE) && !isEvalCMD())
    {
      writeCkptStart(ckptName);
      if (isCheckpointPassed(ckptName))
      {
        Trace.out("Checkpoint " + ckptName + " indicates already done " + getParamValue(InternalParameter.CHKPT_NAME.toString()));
        return;
      }
    }    
    try
    {
      // Setup runs only while m_uaOp is null. Once it is built, later calls skip straight to
      // executing through m_uaParOp with the node lists already chosen.
      if (m_uaOp == null)
      {
        Trace.out("Executing pre-hook for MOVE / UPGRADE DATABASE");
  
        // create and setup UA Operation      
        m_uaOp = new UserActionOperationImpl(m_ghOpCommonImpl, m_msgBndl, parametersToString(),
                                             argumentsToString());
        DatabaseFactory df = DatabaseFactory.getInstance();
        // The base node list is the local cluster's active nodes. Every per-DB operation below
        // gets this same list.
        String nodeListStr = Utils.strListToList2(Arrays.asList(new ClusterUtil().getActiveNodes()));
        m_uaOp.setNodeList(nodeListStr);

        // copy user action files to cluster nodes
        m_uaOp.copyUserActionFiles(m_wcInfo, type);
        // set UA_BASEDIR and ROOTUA_BASEDIR in parameters list
        setParameter(InternalParameter.UA_BASEDIR.toString(), m_uaOp.getUADirPath());
        setParameter(InternalParameter.ROOTUA_BASEDIR.toString(), m_uaOp.getROOTUADirPath());
        Trace.out("Done copying useraction files to all nodes");
        
        // Get the nodes of each DB: running nodes, else configured nodes
        Map<String, String> nodeListForDB = new HashMap<String, String>();
        String nodes;
        for(String individualDB: dbs)
        {
          try {
            oracle.cluster.database.Database db = df.getDatabase(individualDB, df.getSupportedDatabaseVersion(individualDB));
            List<Node> runningNodes = db.crsResource().fetchRunningNodes();
            // Reset for each DB so names do not carry over from the previous one.
            nodes = "";
            // Hosts for each DB are picked in order: nodes where it is running, then its
            // admin-configured nodes, then the servers of its first server group. If all three
            // come up empty, nodes stays "".
            if(!runningNodes.isEmpty())
            {
              for(Node runningNode: runningNodes)
              {
                if(nodes.isEmpty())
                {
                  nodes = runningNode.getName();
                }
                else
                {
                  nodes = nodes + "," + runningNode.getName();
                }
              }
            }
            else if(db.isAdminManaged())
            {
              nodes =  Utils.strListToList2(db.getAdminDBConfiguredNodes());
            }
            else
            {
              List<ServerGroup> sgList = db.serverGroups();
              if(sgList.size() > 0)
              {
                // Only the first server group is consulted.
                List<Server> servers = sgList.get(0).configuredServers();
                for(Server server: servers)
                {
                  if(nodes.isEmpty())
                  {
                    nodes = server.node().getName();
                  }
                  else
                  {
                    nodes = nodes + "," + server.node().getName();
                  }
                }
              }
            }
            // A DB with no resolved nodes gets no entry here. Its per-DB operation then gets
            // neither batch flags nor an instance host list.
            if (!nodes.isEmpty())
            {
                nodeListForDB.put(individualDB, nodes);
            }
          } catch (SoftwareModuleException e) {
            Trace.out("SoftwareModuleException: " + e);
            String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.EXEC_PRE_UA_FAILED, true);
            throw new OperationException(errorMsg, e);
          }         
        }
  
        // create UA parallel operation implementation and initialize child UA op implementation
        Map<String, UserActionOperationImpl> uaOpMap = new HashMap<String, UserActionOperationImpl>();

        for(String individualDB: dbs)
        {
          // create and setup UserActionOperation implementation for each DB
          UserActionOperationImpl uaOp = new UserActionOperationImpl(m_ghOpCommonImpl, m_msgBndl, parametersToString(),
                                                                     argumentsToString());
          uaOp.setDBName(individualDB);
          uaOp.setNodeList(nodeListStr);
  
          // Set the instance info for each DB
          if (nodeListForDB.containsKey(individualDB))
          {
            // All instances of the DB are handled as a single batch, so it is both the first and
            // the last.
            uaOp.setInstanceFirstBatch(true);
            uaOp.setInstanceLastBatch(true);
            uaOp.setInstanceHostList(nodeListForDB.get(individualDB));
          } 
          uaOpMap.put(individualDB, uaOp);
        }
  

        // The parallel handler is created once and keeps the per-DB operations built in this pass.
        if (m_uaParOp == null)
        {
          createUAParallelOpHandler(uaOpMap);
        }
      }
      Trace.out("Executing pre useraction for move db in parallel");
      m_uaParOp.executeUserActions(true, m_wcInfo, type, null, null);
      if (type.equals(UserActionOperationType.UPGRADE_DATABASE) && !isEvalCMD()){
        // Success is recorded only after the parallel run returns for all DBs. A failure leaves
        // just the start marker.
        writeCkptSuc(ckptName);
      }
      Trace.out("successfully executed parallel op for pre user action");
    }
    catch (CRSException | CompositeOperationException | ServerException | NodeException | NotExistsException | ClusterUtilException | SoftwareModuleException e)
    {
      Trace.out("%s : %s", new Object[]{e.getClass().getName(), e.getMessage()});
      String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.EXEC_PRE_UA_FAILED, true);
      throw new OperationException(errorMsg, e);
    }
  }

  /**
   * Executes pre useractions for move database non-rhpc flow
   * @param pwcName
   * @param dbname
   * @param type
   * @throws OperationException
   */
  private void executePreUserActionNoRHPC(String pwcName, String dbname, UserActionOperationType type) throws OperationException
  {
    executePreUserActionNoRHPC(pwcName, dbname, null, null, null, null, null, type, false);
  }

  private void executePreUserActionNoRHPC(String pwcName, String dbname, UserActionOperationType type, boolean isEval) throws OperationException
  {
    executePreUserActionNoRHPC(pwcName, dbname, null, null, null, null, null, type, isEval);
  }

  /**
   * Executes pre useractions for move database non-rhpc flow 
   * @param pwcName
   * @param dbname
   * @param srcHome
   * @param srcUser
   * @param node
   * @param uinfo
   * @param ver
   * @param type
   * @throws OperationException
   */
  private void executePreUserActionNoRHPC(String pwcName, String dbname, String srcHome, String srcUser, String node, 
                                   RemoteUserInfo uinfo, Version ver, UserActionOperationType type)
  throws OperationException
  {
    executePreUserActionNoRHPC(pwcName, dbname, srcHome, srcUser, node, uinfo, ver, type, false);
  }

  private void executePreUserActionNoRHPC(String pwcName, String dbname, String srcHome, String srcUser, String node,
                                   RemoteUserInfo uinfo, Version ver, UserActionOperationType type, boolean isEval)
  throws OperationException
  {
    // Same eval gate as the parallel flow.
    if (isEvalCMD() && !isEval)
    {
      Trace.out("Eval execution. return");
      return;
    }
    // return if no useractions configured
    if (m_wcInfo.getAllUserActionList(type, true, isEval).isEmpty())
    {
      Trace.out("No useractions are configured"); 
      return;
    }

    String ckptName = GHOperationType.DATABASE_UPGRADE.PRE_USERACTIONS.toString();
    if (type.equals(UserActionOperationType.UPGRADE_DATABASE) && !isEvalCMD())
    {
      writeCkptStart(ckptName);
      if (isCheckpointPassed(ckptName)) 
      {
        Trace.out("Checkpoint " + ckptName + " indicates already done " + m_ckptFileName);
        return;
      }
    }
    // executing pre useractions
    if (m_uaOp == null)
    {
      Trace.out("Executing pre-hook for MOVE DATABASE");
      
      // Create and setup UA Operation
      m_uaOp = new UserActionOperationImpl(m_ghOpCommonImpl, m_msgBndl, parametersToString(), argumentsToString());

      // Get cluster nodes/crs home of the remote node
     
      List<String> instNodeList = null;
      String clusterNodesStr = null;
      String clusterNodes[] = null;
      String domain = null;
      try {
        RemoteFactory rfact = RemoteFactory.getInstance();
        // Remote lookup happens only for a node that belongs to a cluster. Otherwise neither the
        // node list nor the instance host list is set on m_uaOp.
        if (uinfo != null && rfact.isRemoteNodePartOfCluster(node, uinfo))
        {
          // Keeps the domain suffix with its leading dot, e.g. "n1.x.y" gives ".x.y", and null for
          // a short name. It is passed to domainUpdate with the node lists.
          domain = (node.indexOf('.') != -1) ? node.substring(node.indexOf('.'), node.length()) : null;
          String crsHome = rfact.getCRSHomeOfRemoteCluster(node, uinfo, true);
          clusterNodesStr = rfact.getRemoteClusterNodes(crsHome, node, uinfo);
          if (clusterNodesStr != null && !clusterNodesStr.isEmpty())
          {
            Trace.out("Cluster nodes is "+clusterNodesStr);
            clusterNodes = clusterNodesStr.split(",");
          }
          RHPHELPERUtil rhphelper = new RHPHELPERUtil(srcHome, uinfo, srcUser, true, false, ver);
          Map<String,List<String>> nodemap = rhphelper.getRunningNodes(node);
          // Null when the DB has no entry in the running-node map. The host list below is then
          // skipped.
          instNodeList = nodemap.get(dbname);
        }
      } catch (InvalidArgsException | ExecException | CompositeOperationException | CmdToolUtilException e) {
        Trace.out("Failed due to " + ((ManageableEntityException)e).getMessage());
        String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.EXEC_PRE_UA_FAILED, true);
        throw new OperationException(errorMsg, e);
      }
      
      // Set nodeList
      if (clusterNodes!= null)
        m_uaOp.setNodeList(Utils.strListToList2(domainUpdate(Arrays.asList(clusterNodes),domain)));
      // copy user action files to cluster nodes
      m_uaOp.copyUserActionFiles(m_wcInfo, type);
      // set UA_BASEDIR and ROOTUA_BASEDIR in parameters list
      setParameter(InternalParameter.UA_BASEDIR.toString(), m_uaOp.getUADirPath());
      setParameter(InternalParameter.ROOTUA_BASEDIR.toString(), m_uaOp.getROOTUADirPath());
      Trace.out("Done copying useraction files to all nodes");

      // Set DBName, IsFirstbatch and IsLastBatch of the host list
      m_uaOp.setDBName(dbname);
      m_uaOp.setInstanceFirstBatch(true);
      m_uaOp.setInstanceLastBatch(true); 
      if(instNodeList != null && !instNodeList.isEmpty())
        m_uaOp.setInstanceHostList(Utils.strListToList2(domainUpdate(instNodeList,domain)));
    }
    Trace.out("Execute pre useractions");
    writeMessage(m_msgBndl.getMessage("1665", false));
    m_uaOp.execute(m_wcInfo, type, 
                         true /* executes pre useractions */, 
                         null, 
                         new Boolean(true),
                         new Boolean(true));
    if (type.equals(UserActionOperationType.UPGRADE_DATABASE) && !isEvalCMD()){
      writeCkptSuc(ckptName);
    }
  }

  /**
   * Executes post useractions for move database 
   * @param dbname
   * @param dstHome
   * @param srcUser
   * @param node
   * @param uinfo
   * @param ver
   * @param type
   * @param isRHPDataPatch
   * @throws OperationException
   */
  private void executePostUserActionNoRHPC(String dbname, String dstHome, String srcUser,
                                    String node, RemoteUserInfo uinfo, Version ver, UserActionOperationType type,
                                    boolean isRHPDataPatch)
  throws OperationException
  {
    String ckptName = GHOperationType.DATABASE_UPGRADE.POST_USERACTIONS.toString();
    // In the post flow the checkpoint is started and checked before looking for configured user
    // actions. There is no eval guard here.
    if (type.equals(UserActionOperationType.UPGRADE_DATABASE))
    {
      writeCkptStart(ckptName);
      if (isCheckpointPassed(ckptName)) 
      {
        Trace.out("Checkpoint " + ckptName + " indicates already done " + m_ckptFileName);
        return;
      }
    }
    // return if no useractions configured
    if (m_wcInfo.getAllUserActionList(type, false).isEmpty())
    {
      Trace.out("No useractions are configured"); 
      return;
    }

    // executing post useractions
    if (m_uaOp == null)
    {
      Trace.out("Executing post-hook for MOVE DATABASE");
      
      // Create and setup UA Operation
      m_uaOp = new UserActionOperationImpl(m_ghOpCommonImpl, m_msgBndl, parametersToString(), argumentsToString());

      // get cluster nodes/crs home of the remote node
      String[] clusterNodes = null;
      List<String> instNodeList = null;
      String clusterNodesStr = null;
      String domain = null;
      try {
        RemoteFactory rfact = RemoteFactory.getInstance();
        if (uinfo != null && rfact.isRemoteNodePartOfCluster(node, uinfo))
        {
          domain = (node.indexOf('.') != -1) ? node.substring(node.indexOf('.'), node.length()) : null;
          String crsHome = rfact.getCRSHomeOfRemoteCluster(node, uinfo, true);
          clusterNodesStr = rfact.getRemoteClusterNodes(crsHome, node, uinfo);
          if (clusterNodesStr != null && !clusterNodesStr.isEmpty())
          {
            Trace.out("Cluster nodes is "+clusterNodesStr);
            clusterNodes = clusterNodesStr.split(",");
          }
          RHPHELPERUtil rhphelper = new RHPHELPERUtil(dstHome, uinfo, srcUser, true, false, ver);
          Map<String,List<String>> nodemap = rhphelper.getRunningNodes(node);
          instNodeList = nodemap.get(dbname);
        }
      } catch (ExecException | CompositeOperationException | CmdToolUtilException | InvalidArgsException e) {
        Trace.out("Failed due to " + ((ManageableEntityException)e).getMessage());
        String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.EXEC_POST_UA_FAILED, true);
        throw new OperationException(errorMsg, e);
      }
      
      // Set nodeList
      if (clusterNodes!= null)
        m_uaOp.setNodeList(Utils.strListToList2(domainUpdate(Arrays.asList(clusterNodes),domain)));
      // copy user action files to cluster nodes
      m_uaOp.copyUserActionFiles(m_wcInfo, type);
      // set UA_BASEDIR in parameters list
      setParameter(InternalParameter.UA_BASEDIR.toString(), m_uaOp.getUADirPath());
      Trace.out("Done copying useraction files to all nodes");
      
      // Set DBName, IsFirstbatch and IsLastBatch of the host list
      m_uaOp.setDBName(dbname);
      m_uaOp.setInstanceFirstBatch(true);
      m_uaOp.setInstanceLastBatch(true); 
      if(instNodeList != null && !instNodeList.isEmpty())
        m_uaOp.setInstanceHostList(Utils.strListToList2(domainUpdate(instNodeList,domain)));
    }
    // The flag is only ever set to TRUE here. A false argument leaves whatever m_uaOp already
    // holds.
    if (isRHPDataPatch) m_uaOp.setIsRHPDataPatch(Boolean.TRUE);
    writeMessage(m_msgBndl.getMessage("1665", false));
    m_uaOp.execute(m_wcInfo, type, 
                         false /* executes post useractions */, 
                         null, 
                         new Boolean(true),
                         new Boolean(true));
    // The post step is the last use of this operation. Clearing it makes the next pre or post call
    // build a fresh one.
    m_uaOp.cleanup();
    m_uaOp = null;
    if (type.equals(UserActionOperationType.UPGRADE_DATABASE)){
      writeCkptSuc(ckptName);
    }
  }

  /**
   * Removes the database move checkpoint files of the given databases
   * @param src
   * @param pwcName
   * @param dbs
   * @throws OperationException
   */
  private void removeCheckpoints(String src, String pwcName, List<String> dbs) throws OperationException
  {
    // SIDB mode keeps no per-DB move checkpoints, so there is nothing to remove.
    if (m_mode == GridHomeFactory.RHPMode.SIDB)
    {
      return;
    }
    if (src != null && pwcName != null && dbs != null)
    {
      String ckptName = GHOperationType.DATABASE_MOVE.GH_DB_MOVE.toString();
      for(String db: dbs)
      {
        // One checkpoint file per source, working copy and DB, e.g. src "h1", pwcName "wc1", db
        // "orcl" gives "h1_wc1_orcl".
        String ckptFileName = src + "_" + pwcName + "_" +  db;
        Trace.out("Checkpoint file name is %s", ckptFileName);
        // Set for each DB ahead of the checks. After the loop the parameter holds the last DB's
        // name.
        setParameter(InternalParameter.CHKPT_NAME.toString(), ckptFileName);
        // A checkpoint that exists but has not passed is kept.
        if (boolIsGHChckpntExists(ckptName) && isCheckpointPassed(ckptName))
        {
          Trace.out("deleting checkpoint file %s ...", ckptFileName);
          deleteGHCkptFile(ckptFileName);
        }
      }
    }
    else
    {
      // Any null argument fails the whole call before a single checkpoint is removed.
      throw new OperationException(m_msgBndl.getMessage("1069", true, new Object[]{"dbPatchUpgrade-rmChkpts-error1"}));
    }    
  }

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

    /**
     * Checks whether a database move checkpoint exists for any of the given databases.
     */
    private boolean isMoveSIDBRerun(String source, boolean isSourceWc, String pwcName, String dbName)
            throws OperationException
    {
        // Returns false without any lookup when source, pwcName or dbName is null.
        boolean result = false;
        if (null != source && null != pwcName && null != dbName)
        {
            // dbName may hold several comma-separated databases. The first one whose checkpoint
            // exists ends the search.
            List<String> dbs = new ArrayList<String>(Arrays.asList(dbName.split(",")));
            String ckptName = GHOperationType.DATABASE_MOVE.GH_DB_MOVE.toString();
            String ckptFileName;
            for (String db : dbs)
            {
                // checkpoint file is named after the source (or its hash), the working copy and the database
                ckptFileName = (isSourceWc ? source : String.valueOf(source.hashCode()))
                        + "_" + pwcName + "_" + db;
                Trace.out("Checkpoint file name :", ckptFileName);
                // The parameter is set before each check. Afterwards it holds the matching name,
                // or the last one tried if none matched.
                setParameter(InternalParameter.CHKPT_NAME.toString(), ckptFileName);
                result = boolIsGHChckpntExists(ckptName);
                if (result)
                {
                    Trace.out("Checkpoint :" + ckptName + " exists in:" + ckptFileName);
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Does not throw. Any invalid ignore entries are chained onto m_precheckException so that they
     * are reported along with other precheck errors.
     */
    private void validateIgnoreNonRollingPatches (List<String> p_nonRollPatchLststr, List<String> p_IgnoreNonRollPatchesLst )
            throws OperationException
    {
        // With no non-rolling patches or nothing to ignore, there is nothing to validate.
        if (null==p_nonRollPatchLststr || p_nonRollPatchLststr.isEmpty() ||
                null==p_IgnoreNonRollPatchesLst || p_IgnoreNonRollPatchesLst.isEmpty())
        {
            return;
        }
        
        Trace.out("validating ignore non rolling patches...");
        List<String> invalidIgnoreNonRollPatches = new ArrayList<String>();
        for (String ignoreNonRollPatchID : p_IgnoreNonRollPatchesLst)
        {
            //Any patch to ignore that is not among the non-rolling patches is invalid
            if (!p_nonRollPatchLststr.contains(ignoreNonRollPatchID))
            {
                invalidIgnoreNonRollPatches.add(ignoreNonRollPatchID);
            }
        }
        
        if (!invalidIgnoreNonRollPatches.isEmpty())
        {
            String strInvalidIgnoreNonRollingPatches = 
                    Utils.strListToList2(invalidIgnoreNonRollPatches);
            MessageBundle bndl = MessageBundle
                .getMessageBundle(MessageBundleList.FacilityList.PrGt);
            // The earlier precheck exception is kept as the cause, so errors gathered before this
            // one are not lost.
            m_precheckException = new OperationException(
                    bndl.getMessage(PrGtMsgID.INVALID_NONROLLING_PATCHES,
                            true, new Object[] {strInvalidIgnoreNonRollingPatches}),
                    m_precheckException);
        }
    }

    /**
     * Upgrades the database by running srvctl upgrade database as the given user on the given nodes.
     *
     * @param userName  The user name of the admin user
     * @param destHome  The path to the Oracle Home of the database being upgraded
     *
     * @throws OperationException if the upgrade fails and the database is not already upgraded
     */
    public void upgradeDatabase(List<String> p_nodeList, String userName, String destHome, String dbName) throws OperationException
    {
        try
        {
            SuperUserCmd su = new SuperUserCmd();
            // destHome is passed both as the first argument and as the -oraclehome value.
            String[] cmdArgsUpgrade = { destHome, "upgrade", "database",  "-db", dbName, "-oraclehome", destHome };
            su.submit(userName, p_nodeList, "GH_SRVCTL", cmdArgsUpgrade);
        }
        catch (AdminHelperException ae) {
            String message = ae.getMessage();
            Trace.out("Message: %s", message);
            // Without a message the error cannot be classified, so it is treated as a failure.
            if (message == null) {
                String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt)
                    .getMessage(PrGtMsgID.UPGRADE_DATABASE_FAILED, true);
                throw new OperationException(errorMsg, ae);
            } else {
                // PRCD-1180 is taken to mean the database is already upgraded. This lets a rerun
                // pass instead of failing.
                if (message.contains ("PRCD-1180"))
                {
                    Trace.out ("Db is already upgraded");
                }
                else
                {
                    String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt)
                        .getMessage(PrGtMsgID.UPGRADE_DATABASE_FAILED, true);
                    throw new OperationException(errorMsg, ae);
                }
            }
        } catch (NotExistsException | SoftwareModuleException | UtilException e) {
            Trace.out("failed to upgrade database due to %s : %s",
                    new Object[]{e.getClass().getName(), e.getMessage()});
            String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt)
                .getMessage(PrGtMsgID.UPGRADE_DATABASE_FAILED, true);
            throw new OperationException(errorMsg, e);
        }
    }

    /**
     * Checks that the database runs from, or is registered to, homePath on the given node. Throws
     * OperationException if not.
     */
    private void valSIDBBelongs2Home( String homePath, String wcUser, String node, RemoteUserInfo uInfo,
                                     Version wcver, String dbName ) throws OperationException
    {
        String[] activeProcesses = null;
        try
        {
            OracleDBHomeImpl dbHome = new OracleDBHomeImpl();
            dbHome.setStandAlone(true);
            dbHome.setNodelist(node);
            dbHome.setRemoteUserInfo(uInfo);  
            activeProcesses = dbHome.getActiveProcesses( homePath, wcUser, wcver );
            // The pmon process check is tried first; the oratab lookup only runs when no matching
            // process is found.
            boolean isDBBelongs = false;

            // a running pmon process of the database means it runs from this home
            String dbProcName = "ora_pmon_" + dbName;

            if (null != activeProcesses)
            {
                for( int i =0; i < activeProcesses.length; ++i )
                {
                    if ( activeProcesses[i].contains( dbProcName ) )
                    {
                        isDBBelongs = true;
                        break;
                    }
                }
            }

            // otherwise look for the database's oratab entry for this home
            if ( !isDBBelongs )
            {
                RHPHELPERUtil helper = new RHPHELPERUtil( homePath, uInfo,
                                                                 wcUser, true,
                                                                 false, wcver );
                String sid = getSidByDbname( dbName, uInfo, wcver, homePath, node, wcUser, true );

                isDBBelongs = helper.isEntryExistsOratab( sid, homePath, node );
            }

            String swcName = getArgValue( GridHomeOption.OLDWORKINGCOPY.toString() );
            // The message names the old working copy when one was given; otherwise it names the
            // home path.
            if ( !isDBBelongs )
            {
                if ( null != swcName )
                {
                    throw new OperationException( m_msgBndl.getMessage("1190", true,
                            new Object[]{dbName, swcName}) );
                }
                throw new OperationException( m_msgBndl.getMessage("1318", true,
                        new Object[]{dbName, homePath}) );
            }
        }
        catch (SoftwareHomeException| InvalidArgsException| CmdToolUtilException e)
        {
            Trace.out( "attempt to check if specified database belongs to specified home failed with "
                    + e.getClass().getSimpleName() + ": " + e.getMessage() );
            String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt)
                    .getMessage(PrGtMsgID.DB_FOR_HOME_VALID, true);
            throw new OperationException(errorMsg, e);
        }
    }

    /**
     * Get the DST patches among the given patches
     * @param homePath - input home
     * @param owner    - input home owner
     * @param targetNode - target node 
     * @param patches    - input patches
     * 
     * @return dst patches
     */
    protected List<String> getDSTPatches(String homePath , String owner, String targetNode, 
            List<String> patches, RemoteUserInfo userInfo) throws OperationException
    {
        try
        {
            Trace.out( "Get DST patches from :" + patches + " in home " + homePath + " owned by:" + owner );
            
            String crsHome = null;
            Version crsVersion = null;
            String[] clusterNodes = null;
            List<String> dstPatches = new ArrayList<String>();
            // Non-null userInfo means a remote target node. A local lookup of the cluster and its
            // nodes is used otherwise.
            if ( null != userInfo )
            {
                Trace.out( "Target node case" );
                RemoteFactory rfact = RemoteFactory.getInstance();
                boolean isNodePartOfCluster = rfact.isRemoteNodePartOfCluster( targetNode, userInfo );
                boolean isRemoteNodeSIHA = rfact.isRemoteNodeSIHA( targetNode, userInfo );
                // A remote node that is neither in a cluster nor SIHA yields an empty list, not an
                // error.
                if ( !isNodePartOfCluster && !isRemoteNodeSIHA )
                {
                    return dstPatches;
                }
                crsHome = rfact.getCRSHomeOfRemoteCluster( targetNode, userInfo, false );
                crsVersion = getRemoteClusterVersion( targetNode, userInfo );

                String clusterNodesStr = rfact.getRemoteClusterNodes(
                        crsHome, targetNode, userInfo );
                if ( null != clusterNodesStr && !clusterNodesStr.isEmpty() )
                {
                    clusterNodes = clusterNodesStr.split( "," );    
                }
               
            }
            else
            {
                crsHome = new ClusterwareInfo().getCRSHome( new Version() );
                crsVersion = Version.getVersion( 
                        new ClusterwareInfo().getCRSVersion( crsHome) );
                
                clusterNodes = new ClusterUtil().getActiveNodes(); 
            }
            Trace.out( "CRS home:" + crsHome );
            Trace.out( "CRS version :" + crsVersion );
            
            // The local node is preferred when it is a cluster member; otherwise the first listed
            // node is used.
            String execNode = clusterNodes[0];
            if ( Arrays.asList( clusterNodes ).contains( Cluster.getLocalNode() ) )
            {
                execNode = Cluster.getLocalNode();
            }
            
            // execNode only supplies a default target node here. The local branch below always
            // replaces it with the local node.
            targetNode = targetNode == null ? execNode : targetNode;
            RHPHELPERUtil rhphelper = null;
            if ( null != userInfo )
            {
                Trace.out( "Retrive DST patches from node:" + targetNode );
                rhphelper = new RHPHELPERUtil( crsHome, userInfo,
                        owner, true, false, crsVersion );
                dstPatches = rhphelper.getDSTPatches( homePath, patches,targetNode );
            }
            else
            {
                Trace.out( "Retrive DST patches locally" );
                targetNode = Cluster.getLocalNode();
                rhphelper = new RhphelperAdminUtil( crsHome, owner, false, crsVersion );
                dstPatches = rhphelper.getDSTPatches( homePath, patches, targetNode );
            }
            Trace.out( "DST patches:" + dstPatches);
            return dstPatches;
        }
        catch(CmdToolUtilException | ClusterException | InvalidArgsException
                | ConfigurationException | OperationException | ExecException | ClusterUtilException
                | InstallException | CompositeOperationException e)
        {
            Trace.out( e);
            String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt)
                    .getMessage(PrGtMsgID.VERIFY_DST_PATCHES_FAILED, true);
            throw new OperationException(errorMsg,e);
        }

    }

    /**
     * Removes globally disabled databases from dbs, which changes the caller's list. It also adds
     * them to the EXCLUDEDBLIST argument.
     */
    private void performDisabledDBsExclusion(String userName, String srcHome, String srcVer, List<String> dbs) throws OperationException 
    {
        Trace.out("inside performDisabledDBsExclusion");
        Trace.out("passed dbs list: %s", String.valueOf(dbs)); 
        // A null or empty list leaves both dbs and the arguments unchanged.
        if ( null==dbs || dbs.isEmpty())
        {
            Trace.out("dbs list is empty, nothing to check.");
            return; 
        }
        String targetNode = getArgValue(GridHomeOption.TARGETNODE.toString());
        String nodeArg = getArgValue(GridHomeOption.NODE.toString());
        Set<String> exclDBSet = new HashSet<String>();
        String node = null;
            
        try 
        {
            RHPHELPERUtil helper = null;
            Version srcVerObj = Version.getVersion(srcVer);
            
            node = (null != targetNode ? targetNode
                    : (null!=nodeArg ? nodeArg.split(",")[0] : null)); 
            
            // The node is the target node, else the first entry of the node list. The local node
            // is used only when neither is given and there is no remote user info.
            if (null != targetNode)
            {
                node = targetNode;
            }
            else if (null != nodeArg)
            {
                node = nodeArg.split(",")[0];
            }
            else if (null == node && null == m_uInfo)
            {
                node = Cluster.getLocalNode();
            }     

            Trace.out("Using node %s to check for globally disabled DBs...", node);
            List<String> globallyDisbldDBs = new ArrayList<String> ();
            // With remote user info the check runs through the helper on the chosen node;
            // otherwise each database is looked up locally.
            if (null != m_uInfo)
            {
                helper = new RHPHELPERUtil(srcHome, m_uInfo, userName, true, false, srcVerObj);
                globallyDisbldDBs = helper.getGloballyDisabledDBs(dbs, node);
            }
            else
            {
                for (String db : dbs)
                {
                    DatabaseFactory df = DatabaseFactory.getInstance();
                    oracle.cluster.database.Database dbObj = df.getDatabase(db, srcVerObj);
                    if (!dbObj.isEnabled())
                    {
                        globallyDisbldDBs.add(db);
                    }          
                }
            }
            //copy this list to set. this will be used for exclusion if required
            exclDBSet  = new HashSet<String> (globallyDisbldDBs);
            Trace.out("exclDBSet: %s", new Object[]{exclDBSet});
            if (!exclDBSet.isEmpty())
            {
                Trace.out("Marking globally disabled DBs %s for exclusion", new Object[]{globallyDisbldDBs});
                //The excluded entries are reported on stdout as well as in logs
                //and combined into the exclude db list argument.
                String exclDBListArg = getArgValue(GridHomeOption.EXCLUDEDBLIST.toString());
                writeMessage(m_msgBndl.getMessage(PrGhMsgID.EXCLUDE_DISABLED_DBS, false,
                             new Object[]{exclDBSet, srcHome}));
                //Drop the disabled databases from the list to process
                dbs.removeAll(exclDBSet);
                // If every requested database is disabled, nothing is left to move, so this is an
                // error.
                if (dbs.isEmpty())
                {
                    throw new OperationException(PrGpMsgID.NO_DBS_TO_MOVE_FROM_HOME, srcHome);
                }
                // Existing exclusions are merged, not overwritten. For example, dbs [a,b,c] with b
                // disabled and EXCLUDEDBLIST "d" leaves dbs [a,c] and sets EXCLUDEDBLIST to b and
                // d. Their order follows the HashSet.
                if (null != exclDBListArg && exclDBListArg.length() > 0)
                {
                    exclDBSet.addAll(Arrays.asList(exclDBListArg.split(","))); 
                }
                setArgument(GridHomeOption.EXCLUDEDBLIST.toString(), 
                        String.join(",", exclDBSet));
            }  
        } 
        catch (SoftwareModuleException | CmdToolUtilException | ConfigurationException
                | ClusterException | NotExistsException e) 
        {
            Trace.out("Failed to perform disabled DBs exclusion.Exception %s : %s",
                    new Object[]{e.getClass(), e.getMessage()});
            throw new OperationException(e);
        }                 
    }

    /**
     * Returns the given patches followed by their sub-patches. An empty or null input gives an
     * empty list and no lookup.
     */
    private List<String> getPatchesSubPatches(List<String> patches , 
            String homePath, String node, RemoteUserInfo uInfo, String owner) throws OperationException
    {
        List<String> resPatch = new ArrayList<>( );
        if ( null == patches || patches.isEmpty() )
        {
            return resPatch;
        }
        
        //Results are cached per sorted patch list
        Collections.sort( patches );
        String key = Utils.strListToList2( patches );
        if ( s_patchSubPatchMap.containsKey( key ) )
        {
            // A cache hit skips the sub-patch lookup, whatever the home or node passed in.
            resPatch = Utils.convertStringToList( s_patchSubPatchMap.get( key ) );
            Trace.out( "from cache resPatch:" + resPatch.toString() );
        }
        else
        {
            List<String> subPatches = new ArrayList<>( );
            try
            {
                subPatches  = getSubPatches( homePath, null, node, patches, (null != uInfo), uInfo, owner);
                
            } catch (CmdToolUtilException | UtilException | SoftwareModuleException | NotExistsException e) {
                Trace.out("%s: %s", new Object[]{e.getClass().getSimpleName(), e.getMessage()} );
                String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt)
                        .getMessage(PrGtMsgID.VALIDATE_NONROLLING_FAILED, true);
                throw new OperationException(errorMsg, e);
            }
            // The stored value repeats the input patches ahead of the sub-patches, so a cache hit
            // returns the same shape as a fresh lookup.
            resPatch.addAll( patches );
            resPatch.addAll( subPatches );
            s_patchSubPatchMap.put( key, Utils.strListToList2( resPatch ));
        } 
        
        return resPatch;
    }

    private void startDatabase(SQLPLUSUtil sqlplus, OracleDBHomeAutoUpgrade dbHomeAutoUpgrade,
                               boolean isStandAloneNode, String user, String execNode, String dbName, String srcDbSid, String dbHome, RemoteUserInfo uInfo)
            throws InvalidArgsException, SoftwareHomeException, CmdToolUtilException {
        // A standalone node is started through sqlplus by SID. Otherwise startup goes through the
        // auto-upgrade helper using the database name and home.
        if (isStandAloneNode) {
            sqlplus.startDatabase(srcDbSid, execNode, user);
        } else {
            dbHomeAutoUpgrade.startDatabase(execNode, user, dbHome, dbName, uInfo);
        }
    }
}
