package oracle.gridhome.impl.operation;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import oracle.cluster.cmdtools.CmdToolUtilException;
import oracle.cluster.cmdtools.RHPHELPERUtil;
import oracle.cluster.common.InvalidArgsException;
import oracle.cluster.common.ManageableEntityException;
import oracle.cluster.database.DatabaseType;
import oracle.cluster.database.OracleGroupsEnum;
import oracle.cluster.gridhome.GridHomeFactory;
import oracle.cluster.gridhome.client.GridHomeActionResult;
import oracle.cluster.gridhome.client.GridHomeOption;
import oracle.cluster.impl.gridhome.client.InternalParameter;
import oracle.cluster.impl.util.Utils;
import oracle.cluster.remote.ExecException;
import oracle.cluster.remote.RemoteArgs;
import oracle.cluster.remote.RemoteFactory;
import oracle.cluster.remote.RemoteUserInfo;
import oracle.cluster.resources.PrGtMsgID;
import oracle.cluster.util.CompositeOperationException;
import oracle.gridhome.common.GHOperationType;
import oracle.gridhome.impl.swhome.OracleDBHomeImpl;
import oracle.gridhome.impl.swhome.OracleDBHomeUpgradeImpl;
import oracle.gridhome.repository.ACEException;
import oracle.gridhome.repository.EntityNotExistsException;
import oracle.gridhome.repository.RepositoryException;
import oracle.gridhome.repository.StorageType;
import oracle.gridhome.repository.UserActionOperationType;
import oracle.gridhome.repository.WorkingCopy;
import oracle.gridhome.repository.WorkingCopyException;
import oracle.gridhome.repository.WorkingCopyFactory;
import oracle.gridhome.resources.PrGhMsgID;
import oracle.gridhome.resources.PrGpMsgID;
import oracle.gridhome.resources.PrGsMsgID;
import oracle.gridhome.swhome.SoftwareHomeException;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.database.ConfigurationException;
import oracle.ops.mgmt.has.ClusterUtilException;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.nls.MessageBundleList;
import oracle.ops.mgmt.trace.Trace;

/**
 * Drives move, patch apply, patch rollback and upgrade of databases from a source home to a
 * patched working copy. The m_is* flags select which of these the shared code paths run, and
 * m_wcInfo and m_uInfo carry state into helper methods.
 */
class DBPatchUpgradeOperationImpl extends BaseOperationImpl {

    /**
     * Set to the patched working copy before user actions run, so helpers that read it see the
     * destination.
     */
    protected WCInfo m_wcInfo = null;
    private String m_ckptFileName = null;
    boolean m_isApplyPatch = false;
    boolean m_isRollbackPatch = false;
    boolean m_isDBUpgrade = false;
    boolean m_isAutoUpg = false;
    /**
     * Root credentials, kept so helpers called later can reach them without a parameter.
     */
    RemoteUserInfo m_uInfo = null;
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
}
