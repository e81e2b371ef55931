/*
 * Defines the named phases of several workflows and the ordered phase lists that drive them. The
 * nested enum maps each phase constant to the string used in those lists. For some phases it also
 * records a source or target scope and flags for whether the phase can be interrupted, runs RMAN,
 * or is reset when a backup or restore is rerun. Fixed arrays and lists give the step order for
 * image import and removal, export-and-mount transfers, the ZDU upgrade flows and Exadata node
 * updates. getMigrationWorkflowTasks builds the migration phase order at call time from ZDMInfo
 * settings by appending generator results and shared lists in sequence, then can cut it at a
 * requested stop phase.
 */
package oracle.gridhome.impl.operation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import oracle.gridhome.resources.PrGpMsgID;
import oracle.gridhome.resources.PrGzMsgID;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.nls.MessageBundleList;
import oracle.ops.mgmt.trace.Trace;

/*
 *  Get all task lists as for each phase
 */

class WorkflowTasks
{
  /**
   * SRC_PHASE and TGT_PHASE hold the same text as the "SOURCE" and "TARGET" literals passed to the
   * scoped enum constants below, so comparing a scope against either gives equal strings.
   */
  public static final String SRC_PHASE = "SOURCE";
  public static final String TGT_PHASE = "TARGET";
  /**
   * Default for any phase scope or handler that a constructor does not receive.
   */
  public static final String NOT_DEF = "NOT_DEFINED";

  
  /**
   * The lists hold each constant's toString value, and getEnumMember matches against that value.
   * The string often differs from the Java name: ZDM_OSS_STANDBY_SETUP_SRC is listed as
   * "ZDM_DISCOVER_SRC". Constants built with one argument keep every flag false and have NOT_DEF
   * as both handler and scope.
   */
  enum WorkflowDefinitions {
    CREATE_ACFS("createACFS"),
    CHOWN_DIR("chownDir"),
    CHOWN_DIR_GIUSER("chownDir2GIUser"),
    CREATE_DIR("createDir"),
    REMOVE_INVENTORY("removeInventory"),
    REMOVE_ACFS("removeACFS"),
    REMOVE_PRECHECK("removePreCheck"),
    EXPORT_PATH("exportFS"),
    VALIDATE_SRCHOME("validateSrcPath"),
    GET_CLUSTER_INFO("getClusterInfo"),
    GET_DB_INFO("getDBInfo"),
    GET_HOME_INFO("getHomeInfo"),
    GET_USER_ID("getUserIDInfo"),
    GET_ZIP_SIZE("getZipSize"),
    GET_ZIP_OWNER("getZipOwner"),
    PULL_ZIP("pullZip"),
    UPDATE_IMAGE_ZIP("updateImageZip"),
    MOUNT("mount"),
    PULL_DIR("pullDir"),
    REMOTE_TRANSFER_DIR("transferDirOnRemoteNode"),
    REMOVE_DIR("removeDir"),
    REMOVE_EXPORTFS("removeExportFS"),
    START_EXPORTFS("startExportFS"),
    UNMOUNT("unmount"),
    /**
     * ZDU phases use their own constant name as their string; they make up DATABASE_ZDU and its
     * two variants.
     */
    ZDU_CHECK_IF_SNAPABLE_DB("ZDU_CHECK_IF_SNAPABLE_DB"),
    ZDU_CHECK_IF_UPGRADABLE_DB("ZDU_CHECK_IF_UPGRADABLE_DB"),
    ZDU_CHECK_IF_CONVERTIBLE_DB("ZDU_CHECK_IF_CONVERTIBLE_DB"),
    ZDU_PREUSERACTIONS("ZDU_PREUSERACTIONS"),
    ZDU_SET_SOURCE_DB_REQ("ZDU_SET_SOURCE_DB_REQ"),
    ZDU_GEN_TNS1("ZDU_GEN_TNS1"),
    ZDU_SET_GG_SRC_DB("ZDU_SET_GG_SRC_DB"),
    ZDU_CREATE_WALLETS("ZDU_CREATE_WALLETS"),
    ZDU_SNAP_DB("ZDU_SNAP_DB"),
    ZDU_SET_GG_SNAP_DB("ZDU_SET_GG_SNAP_DB"),
    ZDU_STATUS_SRC_GG("ZDU_STATUS_SRC_GG"),
    ZDU_CREATE_SERVICES("ZDU_CREATE_SERVICES"),
    ZDU_SWITCH_OVER("ZDU_SWITCH_OVER"),
    ZDU_START_SERVICES("ZDU_START_SERVICES"),
    ZDU_DISABLE_SERVICES("ZDU_DISABLE_SERVICES"),
    ZDU_UPGRADE_DB("ZDU_UPGRADE_DB"),
    ZDU_CONVERT_TO_PDB("ZDU_CONVERT_TO_PDB"),
    ZDU_SET_SOURCE_DB_REQ2("ZDU_SET_SOURCE_DB_REQ2"),
    ZDU_GEN_TNS2("ZDU_GEN_TNS2"),
    ZDU_SET_GG_PHASE2_UP_DB("ZDU_SET_GG_PHASE2_UP_DB"),
    ZDU_STATUS_DEST_GG("ZDU_STATUS_DEST_GG"),
    ZDU_ENABLE_SERVICES("ZDU_ENABLE_SERVICES"),
    ZDU_SWITCH_BACK("ZDU_SWITCH_BACK"),
    ZDU_DELETE_SNAP_DB("ZDU_DELETE_SNAP_DB"),
    ZDU_POSTUSERACTIONS("ZDU_POSTUSERACTIONS"),
    ZDU_SNAP_DB_PRE_USERACTIONS("ZDU_SNAP_DB_PRE_USERACTIONS"),
    ZDU_SNAP_DB_POST_USERACTIONS("ZDU_SNAP_DB_POST_USERACTIONS"),
    ZDU_DBUA_PRE_USERACTIONS("ZDU_DBUA_PRE_USERACTIONS"),
    ZDU_DBUA_POST_USERACTIONS("ZDU_DBUA_POST_USERACTIONS"),
    ZDU_SWITCHBACK_PRE_USERACTIONS("ZDU_SWITCHBACK_PRE_USERACTIONS"),
    ZDU_SWITCHBACK_POST_USERACTIONS("ZDU_SWITCHBACK_POST_USERACTIONS"),
    /**
     * getMigrationWorkflowTasks compares its method argument against four of these strings
     * (DG_OSS, BACKUP_RESTORE_OSS, DG_STORAGEPATH, BACKUP_RESTORE_NFS) with case-sensitive equals.
     */
    ZDM_DG_OSS("DG_OSS"),
    ZDM_BACKUP_RESTORE_OSS("BACKUP_RESTORE_OSS"),
    ZDM_BACKUP_RESTORE_NFS("BACKUP_RESTORE_NFS"),
    ZDM_DG_ZDLRA("DG_ZDLRA"),
    ZDM_DG_STORAGEPATH("DG_STORAGEPATH"),
    ZDM_PRE_MIGRATION_ADVISOR("ZDM_PRE_MIGRATION_ADVISOR"),
    ZDM_FIXUP_TGT("ZDM_FIXUP_TGT"),
    
    /**
     * The five-argument form sets, in order, interruptable, executesRMAN, resetOnRerunBackup and
     * resetOnRerunRestore. These setup and OBC install phases cannot be interrupted and do not run
     * RMAN, but they are reset when either a backup or a restore is rerun.
     */
    ZDM_SETUP_SRC("ZDM_SETUP_SRC", false, false, true, true),
    ZDM_SETUP_TGT("ZDM_SETUP_TGT", false, false, true, true),
    ZDM_SETUP_TGT_STBY("ZDM_SETUP_STBY", false, false, true, true),
    ZDM_PREUSERACTIONS("ZDM_PREUSERACTIONS"),
    ZDM_PREUSERACTIONS_TGT("ZDM_PREUSERACTIONS_TGT"),
    ZDM_PREUSERACTIONS_TGT_STBY("ZDM_PREUSERACTIONS_STBY"),
    ZDM_GET_SRC_INFO("ZDM_GET_SRC_INFO"),
    ZDM_GET_TGT_INFO("ZDM_GET_TGT_INFO"),
    ZDM_GET_TGT_STBY_INFO("ZDM_GET_STBY_INFO"),
    ZDM_OBC_INST_SRC("ZDM_OBC_INST_SRC", false, false, true, true),
    ZDM_OBC_INST_TGT("ZDM_OBC_INST_TGT", false, false, true, true),
    ZDM_OBC_INST_TGT_STBY("ZDM_OBC_INST_STBY", false, false, true, true),

    /**
     * All six of these phases run RMAN. The full backup is never reset on a rerun. The two
     * incremental backups reset only on a backup rerun. ZDM_RECOVER_TARGET is the one that cannot
     * be interrupted.
     */
    ZDM_BACKUP_FULL_SRC("ZDM_BACKUP_FULL_SRC", true, true, false, false),
    ZDM_BACKUP_INCREMENTAL_SRC("ZDM_BACKUP_INCREMENTAL_SRC", true, true, true, false),
    ZDM_BACKUP_INCREMENTAL_STBY_SRC("ZDM_BACKUP_INCREMENTAL_STBY_SRC", true, true, true, false),
    ZDM_RESTORE_TARGET("ZDM_RESTORE_TARGET", true, true, true, true),
    ZDM_BACKUP_DIFFERENTIAL_SRC("ZDM_BACKUP_DIFFERENTIAL_SRC", true, true, true, true),
    ZDM_RECOVER_TARGET("ZDM_RECOVER_TARGET", false, true, true, true),

    ZDM_OPENDB_TARGET("ZDM_OPENDB_TARGET"),
    /**
     * ZDM_OSS_STANDBY_VAL_TGT and _SRC carry the strings ZDM_VALIDATE_TGT and ZDM_VALIDATE_SRC,
     * the same strings as the scoped ZDM_VALIDATE_TGT and ZDM_VALIDATE_SRC declared later.
     * getEnumMember returns the earlier constant for those names, and that constant has scope
     * NOT_DEF.
     */
    ZDM_OSS_STANDBY_VAL_TGT("ZDM_VALIDATE_TGT"),
    ZDM_OSS_STANDBY_VAL_TGT_STBY("ZDM_VALIDATE_STBY"),
    ZDM_OSS_STANDBY_VAL_SRC("ZDM_VALIDATE_SRC"),
    /**
     * Every OSS standby setup, copy, TDE and finalize phase here is reset on both kinds of rerun.
     * Only the two CLONE phases are also interruptable and run RMAN.
     */
    ZDM_OSS_STANDBY_SETUP_SRC("ZDM_DISCOVER_SRC", false, false, true, true),
    ZDM_STANDBY_COPYFILES("ZDM_COPYFILES", false, false, true, true),
    ZDM_STANDBY_COPYFILES_TGT_STBY("ZDM_COPYFILES_TGT_STBY", false, false, true, true),
    ZDM_COPYFILES_DIFFERENTIAL("ZDM_COPYFILES_DIFFERENTIAL", false, false, true, true),
    ZDM_OSS_STANDBY_SETUP_TDE_TGT("ZDM_SETUP_TDE_TGT", false, false, true, true),
    ZDM_OSS_STANDBY_SETUP_TDE_TGT_STBY("ZDM_SETUP_TDE_STBY", false, false, true, true),
    ZDM_OSS_STANDBY_SETUP_TGT("ZDM_PREPARE_TGT", false, false, true, true),
    ZDM_OSS_STANDBY_SETUP_TGT_STBY("ZDM_PREPARE_STBY", false, false, true, true),
    ZDM_OSS_STANDBY_CLONE_TGT("ZDM_CLONE_TGT", true, true, true, true),
    ZDM_OSS_STANDBY_CLONE_TGT_STBY("ZDM_CLONE_STBY", true, true, true, true),
    ZDM_OSS_STANDBY_FINALIZE_SRC("ZDM_CONFIGURE_DG_SRC", false, false, true, true),
    ZDM_OSS_STANDBY_FINALIZE_SRC_STBY("ZDM_CONFIGURE_DG_TGT", false, false, true, true),
    ZDM_OSS_STANDBY_FINALIZE_TGT("ZDM_FINALIZE_TGT", false, false, true, true),
    ZDM_OSS_STANDBY_FINALIZE_TGT_STBY("ZDM_FINALIZE_STBY", false, false, true, true),

    ZDM_NONCDBTOPDB_CONVERSION("ZDM_NONCDBTOPDB_CONVERSION"),
    ZDM_NONCDBTOPDB_PRECHECK("ZDM_NONCDBTOPDB_PRECHECK"),
    ZDM_SWITCHOVER_SRC("ZDM_SWITCHOVER_SRC", false, false, true, true),
    ZDM_SWITCHOVER_TGT("ZDM_SWITCHOVER_TGT"),

    ZDM_POST_DATABASE_OPEN_TGT("ZDM_POST_DATABASE_OPEN_TGT"),
    ZDM_MODIFY_DBUNIQUENAME_TGT("ZDM_MODIFY_DBUNIQUENAME_TGT"),
    ZDM_DV_REVOKE_SYS_PRIVILEGE_TGT("ZDM_DV_REVOKE_SYS_PRIVILEGE_TGT"),
    ZDM_DATAPATCH_TGT("ZDM_DATAPATCH_TGT"),
    ZDM_MANIFEST_TO_CLOUD("ZDM_MANIFEST_TO_CLOUD"),
    ZDM_VALIDATE_TO_CLOUD("ZDM_VALIDATE_TO_CLOUD"),

    ZDM_POSTUSERACTIONS("ZDM_POSTUSERACTIONS"),
    ZDM_POSTUSERACTIONS_TGT("ZDM_POSTUSERACTIONS_TGT"),
    ZDM_POSTUSERACTIONS_TGT_STBY("ZDM_POSTUSERACTIONS_STBY"),
    ZDM_POST_DATABASE_MIGRATE_TGT("ZDM_POST_MIGRATE_TGT"),
    ZDM_POST_DATABASE_MIGRATE_TGT_STBY("ZDM_POST_MIGRATE_TGT_STBY"),
    ZDM_CLEANUP_SRC("ZDM_CLEANUP_SRC"),
    ZDM_CLEANUP_TGT("ZDM_CLEANUP_TGT"),
    ZDM_CLEANUP_TGT_STBY("ZDM_CLEANUP_STBY"),
    ZDM_MONITOR_APPLY_LAG("ZDM_MONITOR_APPLY_LAG"),
    TIMEZONE_UPGRADE_PREPARE_TGT("TIMEZONE_UPGRADE_PREPARE_TGT"),
    TIMEZONE_UPGRADE_TGT("TIMEZONE_UPGRADE_TGT"),
    ZDM_DATABASE_UPGRADE_PRECHECK_SRC("ZDM_DATABASE_UPGRADE_PRECHECK_SRC"),
    ZDM_DATABASE_UPGRADE_PREPARE_TGT("ZDM_DATABASE_UPGRADE_PREPARE_TGT"),
    ZDM_DATABASE_UPGRADE_PRECHECK_TGT("ZDM_DATABASE_UPGRADE_PRECHECK_TGT"),
    ZDM_DATABASE_UPGRADE_TGT("ZDM_DATABASE_UPGRADE_TGT"),
    /**
     * Restore, recover and duplicate phases all run RMAN and reset on both kinds of rerun.
     * ZDM_OSS_RECOVER_TGT is the only one here that cannot be interrupted.
     */
    ZDM_OSS_RESTORE_TGT("ZDM_OSS_RESTORE_TGT", true, true, true, true),
    ZDM_OSS_RECOVER_TGT("ZDM_OSS_RECOVER_TGT", false, true, true, true),
    ZDM_RESTORE_TGT("ZDM_RESTORE_TGT", true, true, true, true),
    ZDM_RESTORE_TGT_STBY("ZDM_RESTORE_TGT_STBY", true, true, true, true),
    ZDM_RECOVER_TGT("ZDM_RECOVER_TGT", true, true, true, true),
    ZDM_RECOVER_TGT_STBY("ZDM_RECOVER_TGT_STBY", true, true, true, true),
    ZDM_DUPLICATE_TGT("ZDM_DUPLICATE_TGT", true, true, true, true),
    ZDM_DUPLICATE_TGT_STBY("ZDM_DUPLICATE_TGT_STBY", true, true, true, true),
    ZDM_PRECHECKS_SRC("ZDM_PRECHECKS_SRC"),
    ZDM_PRECHECKS_TGT("ZDM_PRECHECKS_TGT"),
    ZDM_PRECHECKS_TGT_STBY("ZDM_PRECHECKS_STBY"),
    ZDM_SHUTDOWN_SRC("ZDM_SHUTDOWN_SRC"),
    ZDM_SHUTDOWN_TGT("ZDM_SHUTDOWN_TGT"),
    /**
     * Rhpboot counterparts of the plain export, mount and transfer steps. They appear in the
     * _RHPBOOT arrays and around the ZDU flows.
     */
    CREATE_DIR_RHPBOOT("createDir_rhpboot"),
    EXPORT_PATH_RHPBOOT("exportFS_rhpboot"),
    MOUNT_RHPBOOT("mount_rhpboot"),
    REMOVE_DIR_RHPBOOT("removeDir_rhpboot"),
    REMOVE_EXPORTFS_RHPBOOT("removeExportFS_rhpboot"),
    DELETE_SNAP_RHPBOOT("delete_snapshot_rhpboot"),
    START_EXPORTFS_RHPBOOT("startExportFS_rhpboot"),
    REMOTE_TRANSFER_DIR_RHPBOOT("transferDirOnRemoteNode_rhpboot"),
    
    /**
     * Scoped phases use the (defn, scope) or (defn, scope, interruptable) constructors, so they
     * never run RMAN or reset on rerun. A third argument of true marks the data pump export,
     * import, transfer and related phases as interruptable.
     */
    ZDM_VALIDATE_TGT("ZDM_VALIDATE_TGT", "TARGET"),
    ZDM_VALIDATE_SRC("ZDM_VALIDATE_SRC", "SOURCE"),
    ZDM_VALIDATE_DATAPUMP_SETTINGS_TGT("ZDM_VALIDATE_DATAPUMP_SETTINGS_TGT", "TARGET"),
    ZDM_VALIDATE_DATAPUMP_SETTINGS_SRC("ZDM_VALIDATE_DATAPUMP_SETTINGS_SRC", "SOURCE"),
    ZDM_PREPARE_DATAPUMP_TGT("ZDM_PREPARE_DATAPUMP_TGT", "TARGET"),
    ZDM_PREPARE_DATAPUMP_SRC("ZDM_PREPARE_DATAPUMP_SRC", "SOURCE"),
    ZDM_DATAPUMP_EXPORT_SRC("ZDM_DATAPUMP_EXPORT_SRC", "SOURCE", true),
    ZDM_DATAPUMP_IMPORT_TGT("ZDM_DATAPUMP_IMPORT_TGT", "TARGET", true),
    ZDM_REFRESH_MVIEW("ZDM_REFRESH_MVIEW_TGT", "TARGET", true),
    ZDM_UPLOAD_DUMPS_SRC("ZDM_UPLOAD_DUMPS_SRC", "SOURCE", true),
    ZDM_TRANSFER_DUMPS_SRC("ZDM_TRANSFER_DUMPS_SRC", "SOURCE", true),
    ZDM_DATAPUMP_ESTIMATE_SRC("ZDM_DATAPUMP_ESTIMATE_SRC", "SOURCE", true),
    ZDM_DATAPUMP_EXPORT_METADATA_SRC("ZDM_DATAPUMP_EXPORT_METADATA_SRC", "SOURCE", true),
    ZDM_DATAPUMP_IMPORT_USER_TGT("ZDM_DATAPUMP_IMPORT_USER_TGT", "TARGET", true),
    ZDM_DATAPUMP_IMPORT_METADATA_TGT("ZDM_DATAPUMP_IMPORT_METADATA_TGT", "TARGET", true),
    ZDM_TRANSFER_DUMPS_METADATA_SRC("ZDM_TRANSFER_DUMPS_METADATA_SRC", "SOURCE", true),
    ZDM_DATAPUMP_EXPORT_DATA_SRC("ZDM_DATAPUMP_EXPORT_DATA_SRC", "SOURCE", true),
    ZDM_DATAPUMP_IMPORT_DATA_TGT("ZDM_DATAPUMP_IMPORT_DATA_TGT", "TARGET", true),
    ZDM_TRANSFER_DUMPS_DATA_SRC("ZDM_TRANSFER_DUMPS_DATA_SRC", "SOURCE", true),
    ZDM_PARALLEL_EXPORT_IMPORT("ZDM_PARALLEL_EXPORT_IMPORT", "SOURCE", true),
    ZDM_PREPARE_SWITCHOVER_APP("ZDM_PREPARE_SWITCHOVER_APP", "SOURCE", true),
    ZDM_RELOAD_PARALLEL_EXPORT_IMPORT("ZDM_RELOAD_PARALLEL_EXPORT_IMPORT","SOURCE", true),
    ZDM_PARALLEL_IMPORT_TGT("ZDM_PARALLEL_IMPORT_TGT", "TARGET", true),
    ZDM_DATAPUMP_IMPORT_OPTIMISE_TGT("ZDM_DATAPUMP_IMPORT_OPTIMISE_TGT", "TARGET", true),
    ZDM_POST_DATAPUMP_SRC("ZDM_POST_DATAPUMP_SRC", "SOURCE"),
    ZDM_POST_DATAPUMP_TGT("ZDM_POST_DATAPUMP_TGT", "TARGET"),
    /**
     * Uses the one-argument form, so its scope is NOT_DEF even though it sits among the scoped
     * phases.
     */
    ZDM_POST_ACTIONS("ZDM_POST_ACTIONS"),


    /**
     * One-argument phases for Exadata node patching and database or service handling. Many of them
     * make up EXADATA_MOVE and EXADATA_DBNODES_UPDATE.
     */
    UNMOUNT_RHPBOOT("unmount_rhpboot"),
    DBNODE_DISABLE_RESOURCES("dbnode_disable_resources"),
    DBNODE_PRE_UA("dbnode_pre_ua"),
    DBNODE_PATCHMGR("dbnode_patchmgr"),
    DBNODE_POST_UA("dbnode_post_ua"),
    DBNODE_ENABLE_RESOURCES("dbnode_enable_resources"),
    GI_PRE_USERACTION("gi_pre_useraction"),
    PATCH_FIRST_NODE("patch_first_node"),
    GI_PREPATCH("gi_prepatch"),
    GI_POSTPATCH("gi_postpatch"),
    GI_PRE_UA("gi_pre_ua"),
    DB_PRE_UA("db_pre_ua"),
    DB_POST_UA("db_post_ua"),
    MODIFY_ORACLE_HOME("modify_ohome"),
    GET_DB_STATUS("get_db_status"),
    COPY_DB_CONFIG("copy_db_config"),
    GET_SERVICES_STATUS("get_services_status"),
    RELOCATE_SERVICES("relocate_services"),
    STOP_SERVICES("stop_services"),
    KEEP_PLACEMENT("keep_placement"),
    START_SERVICES("start_services"),
    SAVE_DB_STATUS("save_db_status"),
    RELOCATE_RONDB("relocate_racone_dbs"),
    STOP_DB_INSTANCES("stop_db"),
    START_DB_INSTANCES("start_db"),
    DB_APPLY_SQLPATCH("db_apply_sqlpatch");

    /**
     * Phase string returned by toString and matched by getEnumMember. It is set once, in the
     * three-argument constructor that every other constructor reaches.
     */
    private String m_defn;
    /**
     * Every constructor chain passes NOT_DEF as the handler argument, so getHandler returns
     * NOT_DEF for each constant declared here.
     */
    private String m_perlHandler;
    /**
     * The constructor replaces this initial value with NOT_DEF, "SOURCE" or "TARGET".
     */
    private String m_scope = WorkflowTasks.NOT_DEF;
    /**
     * Defaults to false. Only the five-argument and (defn, scope, interruptable) constructors set
     * it, and only the five-argument form sets executesRMAN and the two reset flags.
     */
    private boolean m_interruptable;
    private boolean m_executesRMAN;
// Flag to get task to reset on backup / restore
    private boolean m_resetOnRerunBackup;
    private boolean m_resetOnRerunRestore;

    /**
     * No scope and no handler; all four flags stay false.
     */
    private WorkflowDefinitions(String defn)
    {
      this(defn, NOT_DEF, NOT_DEF);
    }
    /**
     * Scope-only form; all flags stay false.
     */
    private WorkflowDefinitions(String defn, String scope){
      this(defn, NOT_DEF, scope);
    }
    /**
     * Delegates first so name, handler and scope are set, then records interruptable. executesRMAN
     * and both reset flags stay false.
     */
    private WorkflowDefinitions(String defn, String scope, boolean interruptable){
      this(defn, NOT_DEF, scope);
      m_interruptable = interruptable;
    }
    /**
     * Base constructor that every other form reaches, directly or through the one-argument form.
     * It alone assigns the name, handler and scope.
     */
    private WorkflowDefinitions(String defn, String handler, String scope)
    {
      m_defn = defn;
      m_perlHandler = handler;
      m_scope = scope;
    }

    /**
     * Delegates to the one-argument form, so scope and handler are NOT_DEF, then records the four
     * flags in parameter order. For example, ZDM_RECOVER_TARGET(false, true, true, true) runs
     * RMAN, cannot be interrupted, and resets on both backup and restore reruns.
     */
    private WorkflowDefinitions(String defn, 
                                boolean interruptable,
                                boolean executesRMAN,
                                boolean resetOnBackup,
                                boolean resetOnRestore)
    {
      this(defn);
      m_interruptable = interruptable;
      m_executesRMAN = executesRMAN;
      m_resetOnRerunBackup = resetOnBackup;
      m_resetOnRerunRestore = resetOnRestore;
    }

    @Override
    public String toString()
    {
      // Returns the phase string rather than the constant name. The phase arrays below are built
      // from toString(), and getMigrationWorkflowTasks compares method strings through it.
      return(m_defn);
    }
    
    boolean isInterruptable()
    {
      return m_interruptable;
    }
    boolean isExecutesRMAN()
    {
      return m_executesRMAN;
    }
    /**
     * Scans values() in declaration order with a case-insensitive comparison, so
     * "zdm_prechecks_src" returns ZDM_PRECHECKS_SRC. When two constants share a string, the first
     * one declared wins. A null or unmatched name matches nothing and falls through to
     * PHASE_NOT_EXIST, with the given name as the message argument.
     */
    public static WorkflowDefinitions getEnumMember(String defn) throws OperationException
    {
      for(WorkflowDefinitions val : WorkflowDefinitions.values())
      {
        if(val.toString().equalsIgnoreCase(defn))
        {  
          return val;
        }
      }
      // The PrGz facility bundle is requested before the message text is fetched.
      // removeExtraPhases does the same with PrGp for its own message ID.
      MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGz);
      throw new OperationException(MessageBundle.getMessage(PrGzMsgID.PHASE_NOT_EXIST,true,new Object[] {defn}));
    }
    
    public String getHandler()
    {
      return m_perlHandler;
    }
    /**
     * Returns NOT_DEF for every constant built without a scope argument.
     */
    public String getScope()
    {
      return m_scope;
    }
    public boolean isSource()
    {
      return m_scope == "SOURCE";
    }
    
    /**
     * Both reset flags are set only by the five-argument constructor and are false for every other
     * constant.
     */
    boolean isResetOnRerunBackup()
    {
      return m_resetOnRerunBackup;
    }
    
    boolean isResetOnRerunRestore()
    {
      return m_resetOnRerunRestore;
    }
  }



  /**
   * Shortcut for the common case that passes isDRecovery as false, so none of the standby-target
   * (STBY) phases are generated.
   */
  public static String[] getMigrationWorkflowTasks(final String stopAfterPhase, 
                                                   final String method, 
                                                   boolean isEval, 
                                                   boolean hasSqlNode,
                                                   boolean isDatavaultEnabled,
                                                   ZDMInfo zdmRspInfo) throws OperationException
  {
    return getMigrationWorkflowTasks(stopAfterPhase, method, isEval, hasSqlNode, isDatavaultEnabled, zdmRspInfo, false);
  }

  /**
   * Builds the list in fixed blocks. First come information, prechecks, setup and pre-user
   * actions, then OBC install when isOSS, then validation and an optional upgrade precheck. Unless
   * isEval, it next adds backups, clone preparation, one clone block chosen by medium and method,
   * and the open, datapatch, manifest, rename, shutdown, conversion, vault, migrate, timezone and
   * upgrade phases. Post-user actions and cleanup come last. Throws OperationException when method
   * is null or stopAfterPhase is not found.
   */
  public static String[] getMigrationWorkflowTasks(final String stopAfterPhase
                                                  , final String method
                                                  , boolean isEval
                                                  , boolean hasSqlNode
                                                  , boolean isDatavaultEnabled
                                                  , ZDMInfo zdmRspInfo
                                                  , boolean isDRecovery ) throws OperationException
  {
    // All flags are read up front. zdmRspInfo must be non-null, because it is dereferenced before
    // method is checked.
    boolean doManifest = zdmRspInfo.isDoManifest();
    boolean isShutdownSrc = zdmRspInfo.isShutdownSrc();
    boolean isModifyDbUniqueName = zdmRspInfo.isRetainTgtDbUniqueName();
    boolean isSkipDatapatchTgt = zdmRspInfo.isSkipDatapatchTgt();
    boolean isNonCDBToPDBConversionEnabled = zdmRspInfo.isNonCdbToPdbConversionEnabled();
    ZDMOperationImpl.ApplyLagMonitorInterval applyLagInterval = zdmRspInfo.getApplyLagMonitorInterval();
    boolean isUpgradeTimezoneFile = zdmRspInfo.isUpgradeTimezoneFile();
    boolean isDbUpgradeRequested = zdmRspInfo.isDbUpgradeRequested();
    boolean isNonCDBToHigherCDBUpgrade = zdmRspInfo.isNonCDBToHigherCDBUpgrade();

    if (method == null)
    {
      MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGz);
      // A null method is rejected with PHASE_NOT_EXIST and the text "Method-null" as its argument.
      throw new OperationException(MessageBundle.getMessage(PrGzMsgID.PHASE_NOT_EXIST,true,new Object[] {"Method-null"}));
    }
    // isOSS holds only for DG_OSS or BACKUP_RESTORE_OSS when DATA_TRANSFER_MEDIUM is not DIRECT. A
    // null medium value compares unequal to DIRECT, so it counts as not DIRECT.
    boolean isOSS = (WorkflowDefinitions.ZDM_DG_OSS.toString().equals(method) || WorkflowDefinitions.ZDM_BACKUP_RESTORE_OSS.toString().equals(method)) && !ZDMOperationImpl.DataTransferMedium.DIRECT.toString().equalsIgnoreCase(zdmRspInfo.getValue("DATA_TRANSFER_MEDIUM"));
    // A mutable ArrayList, so the remove and the truncation below can work. The shared
    // Arrays.asList constants are only copied in with addAll and are never changed.
    List<String> defnList =  new ArrayList<String>();
    defnList.addAll(generateDbZdmInit(isDRecovery));
    if(isOSS)
    {
      defnList.addAll(generateDbZdmOssInstall(isDRecovery));
    }
    // Validation follows the pre-user actions. With isDRecovery, the standby validation comes
    // after the source and target validations.
    defnList.addAll(generateDbZdmPrechecks(isDRecovery));

    // The source upgrade precheck sits before the isEval test, so it is also added in evaluation
    // mode.
    if (isDbUpgradeRequested || isNonCDBToHigherCDBUpgrade)
    {
      defnList.add(WorkflowDefinitions.ZDM_DATABASE_UPGRADE_PRECHECK_SRC.toString());
    }

    // With isEval set, the body is skipped. The result is then only the phases above plus the
    // post-user-action and cleanup phases.
    if(!isEval)
    {
      // isBackup plays the same role as isOSS for the storage-path and NFS methods. Both are false
      // when the medium is DIRECT, so a direct transfer never gets the backup phases.
      boolean isBackup = (WorkflowDefinitions.ZDM_DG_STORAGEPATH.toString().equals(method) || WorkflowDefinitions.ZDM_BACKUP_RESTORE_NFS.toString().equals(method)) && !ZDMOperationImpl.DataTransferMedium.DIRECT.toString().equalsIgnoreCase(zdmRspInfo.getValue("DATA_TRANSFER_MEDIUM"));
      if(isOSS || isBackup)
      {
        defnList.addAll(DATABASE_ZDM_BACKUP);
        String useExistingBackup = zdmRspInfo.getUseExistingBackup();
        // Boolean.valueOf is true only for "true" in any letter case, so null or any other text
        // keeps the full backup. The remove drops the first ZDM_BACKUP_FULL_SRC, which is the one
        // just added, leaving only the incremental backup.
        if (Boolean.valueOf(useExistingBackup))
        {
          defnList.remove(WorkflowDefinitions.ZDM_BACKUP_FULL_SRC.toString());
        }
      }
      // Clone preparation (discover source, copy files, prepare target, set up TDE on target) runs
      // for every method once evaluation is off.
      defnList.addAll(DATABASE_ZDM_CLONE_PREPARE);

      // DIRECT medium: the branch depends on migration method and RMAN direct method. Any RMAN
      // method value other than RESTORE_FROM_SERVICE, including a null one, selects the duplicate
      // path.
      if (ZDMOperationImpl.DataTransferMedium.DIRECT.toString().equalsIgnoreCase(zdmRspInfo.getValue("DATA_TRANSFER_MEDIUM")))
      {
        // Online physical keeps a standby: restore or duplicate, then the optional apply-lag
        // monitor, then switchover.
        if (ZDMOperationImpl.MigrationMethod.ONLINE_PHYSICAL.toString().equalsIgnoreCase(zdmRspInfo.getValue("MIGRATION_METHOD")))
        {
          if (ZDMOperationImpl.RMANDirectMethod.RESTORE_FROM_SERVICE.toString().equalsIgnoreCase(zdmRspInfo.getValue("ZDM_RMAN_DIRECT_METHOD")))
          {
            defnList.addAll(generateDbZdmCloneDirectStby(isDRecovery));
          }
          else
          {
            defnList.addAll(generateDbZdmDirectDuplicateStby(isDRecovery));
          }
          
          // Apply-lag monitoring sits between standby creation and switchover. It is left out only
          // when the interval is NONE.
          if (applyLagInterval != ZDMOperationImpl.ApplyLagMonitorInterval.NONE)
          {
            defnList.add(WorkflowDefinitions.ZDM_MONITOR_APPLY_LAG.toString());
          }
          defnList.addAll(DATABASE_ZDM_SWITCHOVER);
        }
        else 
        {
          // Any other migration method gets standalone phases only, with no apply-lag monitor and
          // no switchover.
          if (ZDMOperationImpl.RMANDirectMethod.RESTORE_FROM_SERVICE.toString().equalsIgnoreCase(zdmRspInfo.getValue("ZDM_RMAN_DIRECT_METHOD")))
          {
            defnList.addAll(DATABASE_ZDM_CLONE_DIRECT_STANDALONE);
          }
          else
          {
            defnList.addAll(DATABASE_ZDM_DIRECT_DUPLICATE_STANDALONE);
          }
        }
      }
      else if (!WorkflowDefinitions.ZDM_BACKUP_RESTORE_OSS.toString().equals(method) && !WorkflowDefinitions.ZDM_BACKUP_RESTORE_NFS.toString().equals(method))
      {
        // Standby methods over a non-direct medium. Example: DG_OSS, medium not DIRECT, isEval and
        // isDRecovery false, optional flags off, lag NONE. This yields info, prechecks, setup and
        // pre-user phases, OBC install, validation, full and incremental backup, the four
        // clone-prepare phases, ZDM_CLONE_TGT, ZDM_FINALIZE_TGT, ZDM_CONFIGURE_DG_SRC, both
        // switchovers, post-open, datapatch, post-migrate, then post actions and cleanup.
        defnList.addAll(generateDbZdmCloneStandby(isDRecovery, isOSS, isBackup));
        if (applyLagInterval != ZDMOperationImpl.ApplyLagMonitorInterval.NONE)
        {
          defnList.add(WorkflowDefinitions.ZDM_MONITOR_APPLY_LAG.toString());
        }
        defnList.addAll(DATABASE_ZDM_SWITCHOVER);
      }
      else
      {
        // BACKUP_RESTORE_OSS and BACKUP_RESTORE_NFS over a non-direct medium get the standalone
        // restore, differential backup and copy, recover and finalize phases, with no switchover.
        defnList.addAll(DATABASE_ZDM_CLONE_STANDALONE);
      }

      // Every non-evaluation path reaches this point. The phases added from here follow target
      // clone or restore completion.
      defnList.addAll(DATABASE_ZDM_DATABASE_OPEN_POST);

      // Datapatch is added unless the response settings ask to skip it.
      if (!isSkipDatapatchTgt)
      {
        defnList.add(WorkflowDefinitions.ZDM_DATAPATCH_TGT.toString());
      }

      // The manifest phase is left out when non-CDB to PDB conversion is enabled, even if a
      // manifest was requested.
      if (doManifest && !isNonCDBToPDBConversionEnabled)
      {
        defnList.add(WorkflowDefinitions.ZDM_MANIFEST_TO_CLOUD.toString());
      }

      if (isModifyDbUniqueName)
      {
        defnList.add(WorkflowDefinitions.ZDM_MODIFY_DBUNIQUENAME_TGT.toString());
      }

      if (isShutdownSrc)
      {
        defnList.add(WorkflowDefinitions.ZDM_SHUTDOWN_SRC.toString());
      }

      // The timezone pair goes in one of two places: before the conversion phases when conversion
      // is on, otherwise after ZDM_POST_MIGRATE_TGT. The two tests exclude each other, so the pair
      // is added at most once.
      if (isNonCDBToPDBConversionEnabled && isUpgradeTimezoneFile)
      {
        defnList.add(WorkflowDefinitions.TIMEZONE_UPGRADE_PREPARE_TGT.toString());
        defnList.add(WorkflowDefinitions.TIMEZONE_UPGRADE_TGT.toString());
      }

      // Conversion phases are skipped when the non-CDB is being upgraded into a higher CDB. That
      // case instead gets the upgrade prepare, precheck and upgrade phases below.
      if (isNonCDBToPDBConversionEnabled && !zdmRspInfo.isNonCDBToHigherCDBUpgrade())
      {
        defnList.addAll(DATABASE_ZDM_NONCDBTOPDB);
      }

      if (isDatavaultEnabled)
      {
        defnList.add(WorkflowDefinitions.ZDM_DV_REVOKE_SYS_PRIVILEGE_TGT.toString());
      }

      // The standby target's post-migrate phase comes before the primary target's.
      if (isDRecovery)
      {
        defnList.add(WorkflowDefinitions.ZDM_POST_DATABASE_MIGRATE_TGT_STBY.toString());
      }
      defnList.add(WorkflowDefinitions.ZDM_POST_DATABASE_MIGRATE_TGT.toString());
      if (!isNonCDBToPDBConversionEnabled && isUpgradeTimezoneFile)
      {
        defnList.add(WorkflowDefinitions.TIMEZONE_UPGRADE_PREPARE_TGT.toString());
        defnList.add(WorkflowDefinitions.TIMEZONE_UPGRADE_TGT.toString());
      }

      // Prepare is added only for the non-CDB to higher CDB case. The target precheck and upgrade
      // follow for either upgrade request, the same condition that added the source precheck
      // earlier.
      if (isNonCDBToHigherCDBUpgrade)
      {
        defnList.add(WorkflowDefinitions.ZDM_DATABASE_UPGRADE_PREPARE_TGT.toString());
      }

      if (isDbUpgradeRequested || isNonCDBToHigherCDBUpgrade)
      {
        defnList.add(WorkflowDefinitions.ZDM_DATABASE_UPGRADE_PRECHECK_TGT.toString());
        defnList.add(WorkflowDefinitions.ZDM_DATABASE_UPGRADE_TGT.toString());
      }
    }

    // Post-user actions and cleanup close every list, evaluation or not.
    defnList.addAll(generateDbZdmPost(isDRecovery));

    // With stopAfterPhase set, the list ends just after that phase. With null, the full list is
    // returned.
    if (stopAfterPhase != null)
    {
      defnList = removeExtraPhases(stopAfterPhase, defnList);
    }

    Trace.out("Returning : " + defnList);
    // toArray with a zero-length array allocates a String array of exactly the list's size.
    return defnList.toArray(new String[0]);
  }
  

  /**
   * Copies phases up to and including the first exact, case-sensitive match of stopAfterPhase. The
   * name must be the phase string, such as ZDM_PREPARE_TGT, not the constant name. Example:
   * stopping at ZDM_SETUP_TGT on a list built without isDRecovery keeps six entries,
   * ZDM_GET_SRC_INFO through ZDM_SETUP_TGT. A name absent under the current flags throws
   * STOP_PHASE_NOT_EXISTS.
   */
  private static List<String> removeExtraPhases(String stopAfterPhase, List<String> defnList)
                                      throws OperationException
  {
    List<String> finalPhaseList =  new ArrayList<String>();
    boolean isStopPhaseFound = false;
    for (String phase : defnList)
    {
      finalPhaseList.add(phase);
      if (stopAfterPhase.equals(phase))
      {
        isStopPhaseFound = true;
        // Breaking here stops at the first occurrence, so any later repeat of the same string is
        // dropped.
        break;
      }
    }
    if (!isStopPhaseFound)
    {
      MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGp);
      Trace.out("Not valid phase specified for -stopafter option: " + stopAfterPhase);
      throw new OperationException(MessageBundle.getMessage(PrGpMsgID.STOP_PHASE_NOT_EXISTS,true,new Object[] {stopAfterPhase}));
    }
    return finalPhaseList;
  }

  /**
   * Remote image import: validate the source path and collect home and user information before
   * creating ACFS and pulling the directory, then change ownership to the GI user.
   */
  static final String[] IMPORT_REMOTE_IMAGE = {WorkflowDefinitions.VALIDATE_SRCHOME.toString()
                                             , WorkflowDefinitions.GET_HOME_INFO.toString()
                                             , WorkflowDefinitions.GET_USER_ID.toString()
                                             , WorkflowDefinitions.CREATE_ACFS.toString()
                                             , WorkflowDefinitions.PULL_DIR.toString()
                                             , WorkflowDefinitions.CHOWN_DIR_GIUSER.toString()};
  /**
   * Same first four steps as IMPORT_REMOTE_IMAGE, but without the directory pull or the ownership
   * change.
   */
  static final String[] REGISTER_REMOTE_DIR = {WorkflowDefinitions.VALIDATE_SRCHOME.toString()
                                             , WorkflowDefinitions.GET_HOME_INFO.toString()
                                             , WorkflowDefinitions.GET_USER_ID.toString()
                                             , WorkflowDefinitions.CREATE_ACFS.toString()};
  /**
   * Only the precheck and inventory removal, unlike DELETE_IMAGE_DEFAULT, which also removes ACFS
   * between them.
   */
  static final String[] UNREGISTER_IMAGE =    {WorkflowDefinitions.REMOVE_PRECHECK.toString()
                                             , WorkflowDefinitions.REMOVE_INVENTORY.toString()};
  static final String[] DELETE_IMAGE_DEFAULT = {WorkflowDefinitions.REMOVE_PRECHECK.toString()
                                             , WorkflowDefinitions.REMOVE_ACFS.toString()
                                             , WorkflowDefinitions.REMOVE_INVENTORY.toString()};
  /**
   * Scheduled deletion removes ACFS and inventory without the removal precheck.
   */
  static final String[] SCHEDULE_DELETE_REPLIMAGE = {WorkflowDefinitions.REMOVE_ACFS.toString()
                                             , WorkflowDefinitions.REMOVE_INVENTORY.toString()};
  static final String[] REGISTER_CLEANUP_REMOTE_ZIP = {WorkflowDefinitions.REMOVE_ACFS.toString()};
  /**
   * Zip import measures the zip and finds its owner before creating ACFS. Ownership is changed
   * before the pull and changed again to the GI user after it.
   */
  static final String[] IMPORT_REMOTE_ZIP = {WorkflowDefinitions.GET_ZIP_SIZE.toString()
                                             , WorkflowDefinitions.GET_ZIP_OWNER.toString()
                                             , WorkflowDefinitions.GET_USER_ID.toString()
                                             , WorkflowDefinitions.CREATE_ACFS.toString()
                                             , WorkflowDefinitions.CHOWN_DIR.toString()
                                             , WorkflowDefinitions.PULL_DIR.toString()
                                             , WorkflowDefinitions.CHOWN_DIR_GIUSER.toString()}; 

  // This will have tasks which are locally created by leader node, used to transfer zip from given remote node
  
  static final String[] PULLZIP_LOCALNODE_NOUSEREQ = {WorkflowDefinitions.EXPORT_PATH.toString(),
                                                        WorkflowDefinitions.START_EXPORTFS.toString(),
                                                        WorkflowDefinitions.CREATE_DIR.toString(),
                                                        WorkflowDefinitions.MOUNT.toString(),
                                                        WorkflowDefinitions.PULL_ZIP.toString(),
                                                        WorkflowDefinitions.UNMOUNT.toString(),
                                                        WorkflowDefinitions.REMOVE_DIR.toString(),
                                                        WorkflowDefinitions.REMOVE_EXPORTFS.toString()
  };

   /**
    * Same export-and-mount bracket as PULLZIP_LOCALNODE_NOUSEREQ, with a remote-node directory
    * transfer in place of the zip pull. Teardown runs in reverse: unmount, remove directory,
    * remove export.
    */
   static final String[] PULLDIR_LOCALNODE_NOUSEREQ = {WorkflowDefinitions.EXPORT_PATH.toString(),
                                                        WorkflowDefinitions.START_EXPORTFS.toString(),
                                                        WorkflowDefinitions.CREATE_DIR.toString(),
                                                        WorkflowDefinitions.MOUNT.toString(),
                                                        WorkflowDefinitions.REMOTE_TRANSFER_DIR.toString(),
                                                        WorkflowDefinitions.UNMOUNT.toString(),
                                                        WorkflowDefinitions.REMOVE_DIR.toString(),
                                                        WorkflowDefinitions.REMOVE_EXPORTFS.toString()
  };

  /**
   * Each plain step is followed by its rhpboot counterpart, except the transfer, which uses only
   * the rhpboot variant.
   */
  static final String[] PULLDIR_LOCALNODE_NOUSEREQ_RHPBOOT = {WorkflowDefinitions.EXPORT_PATH.toString(),
                                                        WorkflowDefinitions.EXPORT_PATH_RHPBOOT.toString(),
                                                        WorkflowDefinitions.START_EXPORTFS.toString(),
                                                        WorkflowDefinitions.START_EXPORTFS_RHPBOOT.toString(),
                                                        WorkflowDefinitions.CREATE_DIR.toString(),
                                                        WorkflowDefinitions.CREATE_DIR_RHPBOOT.toString(),
                                                        WorkflowDefinitions.MOUNT.toString(),
                                                        WorkflowDefinitions.MOUNT_RHPBOOT.toString(),
                                                        WorkflowDefinitions.REMOTE_TRANSFER_DIR_RHPBOOT.toString(),
                                                        WorkflowDefinitions.UNMOUNT.toString(),
                                                        WorkflowDefinitions.UNMOUNT_RHPBOOT.toString(),
                                                        WorkflowDefinitions.REMOVE_DIR.toString(),
                                                        WorkflowDefinitions.REMOVE_DIR_RHPBOOT.toString(),
                                                        WorkflowDefinitions.REMOVE_EXPORTFS.toString(),
                                                        WorkflowDefinitions.REMOVE_EXPORTFS_RHPBOOT.toString(),
  };

  // Those tasks will be locally created and exported FS and to be mounted from the given remote Node

  static final String[] TRANSFER_REMOTENODE_NOUSEREQ_RHPBOOT = {
      WorkflowDefinitions.EXPORT_PATH_RHPBOOT.toString(),
      WorkflowDefinitions.START_EXPORTFS_RHPBOOT.toString(),
      WorkflowDefinitions.CREATE_DIR.toString(),
      WorkflowDefinitions.CREATE_DIR_RHPBOOT.toString(),
      WorkflowDefinitions.MOUNT_RHPBOOT.toString(),
      WorkflowDefinitions.REMOTE_TRANSFER_DIR_RHPBOOT.toString(),
      WorkflowDefinitions.UNMOUNT_RHPBOOT.toString(),
      WorkflowDefinitions.REMOVE_DIR_RHPBOOT.toString(),
      WorkflowDefinitions.REMOVE_EXPORTFS_RHPBOOT.toString() };

  /**
   * Full ZDU flow inside an rhpboot export and mount. It gathers cluster and database information,
   * runs three eligibility checks, then does snapshot and GG setup, switchover, upgrade, PDB
   * conversion, a second GG phase, switchback, snapshot deletion and teardown. ZDU_STATUS_SRC_GG
   * and ZDU_START_SERVICES each appear twice, so a phase string alone does not identify a position
   * here.
   */
  static final String[] DATABASE_ZDU =
    { WorkflowDefinitions.EXPORT_PATH_RHPBOOT.toString()
      , WorkflowDefinitions.START_EXPORTFS_RHPBOOT.toString()
      , WorkflowDefinitions.CREATE_DIR_RHPBOOT.toString()
      , WorkflowDefinitions.MOUNT_RHPBOOT.toString()
      , WorkflowDefinitions.GET_CLUSTER_INFO.toString()
      , WorkflowDefinitions.GET_DB_INFO.toString()
      , WorkflowDefinitions.ZDU_CHECK_IF_SNAPABLE_DB.toString()
      , WorkflowDefinitions.ZDU_CHECK_IF_UPGRADABLE_DB.toString()
      , WorkflowDefinitions.ZDU_CHECK_IF_CONVERTIBLE_DB.toString()
      , WorkflowDefinitions.ZDU_PREUSERACTIONS.toString()
      , WorkflowDefinitions.ZDU_SET_SOURCE_DB_REQ.toString()
      , WorkflowDefinitions.ZDU_GEN_TNS1.toString()
      , WorkflowDefinitions.ZDU_SET_GG_SRC_DB.toString()
      , WorkflowDefinitions.ZDU_CREATE_WALLETS.toString()
      , WorkflowDefinitions.ZDU_SNAP_DB_PRE_USERACTIONS.toString()
      , WorkflowDefinitions.ZDU_SNAP_DB.toString()
      , WorkflowDefinitions.ZDU_SET_GG_SNAP_DB.toString()
      , WorkflowDefinitions.ZDU_STATUS_SRC_GG.toString()
      , WorkflowDefinitions.ZDU_CREATE_SERVICES.toString()
      , WorkflowDefinitions.ZDU_SNAP_DB_POST_USERACTIONS.toString()
      , WorkflowDefinitions.ZDU_SWITCH_OVER.toString()
      , WorkflowDefinitions.ZDU_START_SERVICES.toString()
      , WorkflowDefinitions.ZDU_DISABLE_SERVICES.toString()
      , WorkflowDefinitions.ZDU_DBUA_PRE_USERACTIONS.toString()
      , WorkflowDefinitions.ZDU_UPGRADE_DB.toString()
      , WorkflowDefinitions.ZDU_DBUA_POST_USERACTIONS.toString()
      , WorkflowDefinitions.ZDU_CONVERT_TO_PDB.toString()
      , WorkflowDefinitions.ZDU_SET_SOURCE_DB_REQ2.toString()
      , WorkflowDefinitions.ZDU_GEN_TNS2.toString()
      , WorkflowDefinitions.ZDU_SET_GG_PHASE2_UP_DB.toString()
      , WorkflowDefinitions.ZDU_STATUS_SRC_GG.toString()
      , WorkflowDefinitions.ZDU_STATUS_DEST_GG.toString()
      , WorkflowDefinitions.ZDU_ENABLE_SERVICES.toString()
      , WorkflowDefinitions.ZDU_SWITCHBACK_PRE_USERACTIONS.toString()
      , WorkflowDefinitions.ZDU_SWITCH_BACK.toString()
      , WorkflowDefinitions.ZDU_START_SERVICES.toString()
      , WorkflowDefinitions.ZDU_SWITCHBACK_POST_USERACTIONS.toString()
      , WorkflowDefinitions.ZDU_DELETE_SNAP_DB.toString()
      , WorkflowDefinitions.ZDU_POSTUSERACTIONS.toString()
      , WorkflowDefinitions.UNMOUNT_RHPBOOT.toString()
      , WorkflowDefinitions.REMOVE_DIR_RHPBOOT.toString()
      , WorkflowDefinitions.REMOVE_EXPORTFS_RHPBOOT.toString()
      , WorkflowDefinitions.DELETE_SNAP_RHPBOOT.toString()
    };

  /**
   * Subset of DATABASE_ZDU without the convertibility check, source request, TNS and GG steps,
   * switchover, service disable and enable, PDB conversion, and switchback. It keeps the wallets,
   * snapshot, services, upgrade and user actions.
   */
  static final String[] DATABASE_ZDU_TLS =
  { WorkflowDefinitions.EXPORT_PATH_RHPBOOT.toString()
    , WorkflowDefinitions.START_EXPORTFS_RHPBOOT.toString()
    , WorkflowDefinitions.CREATE_DIR_RHPBOOT.toString()
    , WorkflowDefinitions.MOUNT_RHPBOOT.toString()
    , WorkflowDefinitions.GET_CLUSTER_INFO.toString()
    , WorkflowDefinitions.GET_DB_INFO.toString()
    , WorkflowDefinitions.ZDU_CHECK_IF_SNAPABLE_DB.toString()
    , WorkflowDefinitions.ZDU_CHECK_IF_UPGRADABLE_DB.toString()
    , WorkflowDefinitions.ZDU_PREUSERACTIONS.toString()
    , WorkflowDefinitions.ZDU_CREATE_WALLETS.toString()
    , WorkflowDefinitions.ZDU_SNAP_DB_PRE_USERACTIONS.toString()
    , WorkflowDefinitions.ZDU_SNAP_DB.toString()
    , WorkflowDefinitions.ZDU_CREATE_SERVICES.toString()
    , WorkflowDefinitions.ZDU_SNAP_DB_POST_USERACTIONS.toString()
    , WorkflowDefinitions.ZDU_DBUA_PRE_USERACTIONS.toString()
    , WorkflowDefinitions.ZDU_UPGRADE_DB.toString()
    , WorkflowDefinitions.ZDU_DBUA_POST_USERACTIONS.toString()
    , WorkflowDefinitions.ZDU_DELETE_SNAP_DB.toString()
    , WorkflowDefinitions.ZDU_POSTUSERACTIONS.toString()
    , WorkflowDefinitions.UNMOUNT_RHPBOOT.toString()
    , WorkflowDefinitions.REMOVE_DIR_RHPBOOT.toString()
    , WorkflowDefinitions.REMOVE_EXPORTFS_RHPBOOT.toString()
    , WorkflowDefinitions.DELETE_SNAP_RHPBOOT.toString()
  };

  /**
   * Evaluation variant: mount, gather information, run the snapshot and upgrade checks, then tear
   * down.
   */
  static final String[] DATABASE_ZDU_EVAL =
  { WorkflowDefinitions.EXPORT_PATH_RHPBOOT.toString()
    , WorkflowDefinitions.START_EXPORTFS_RHPBOOT.toString()
    , WorkflowDefinitions.CREATE_DIR_RHPBOOT.toString()
    , WorkflowDefinitions.MOUNT_RHPBOOT.toString()
    , WorkflowDefinitions.GET_CLUSTER_INFO.toString()
    , WorkflowDefinitions.GET_DB_INFO.toString()
    , WorkflowDefinitions.ZDU_CHECK_IF_SNAPABLE_DB.toString()
    , WorkflowDefinitions.ZDU_CHECK_IF_UPGRADABLE_DB.toString()
    , WorkflowDefinitions.UNMOUNT_RHPBOOT.toString()
    , WorkflowDefinitions.REMOVE_DIR_RHPBOOT.toString()
    , WorkflowDefinitions.REMOVE_EXPORTFS_RHPBOOT.toString()
    , WorkflowDefinitions.DELETE_SNAP_RHPBOOT.toString()
  };

  
  /**
   * Fixed phase order where setup precedes information gathering, unlike generateDbZdmInit, which
   * gathers information and runs prechecks first. getMigrationWorkflowTasks builds its order from
   * the generators instead.
   */
  static final String[] DATABASE_ZDM_1 =
      { WorkflowDefinitions.ZDM_SETUP_SRC.toString(),
        WorkflowDefinitions.ZDM_SETUP_TGT.toString(),

        WorkflowDefinitions.ZDM_GET_SRC_INFO.toString(),
        WorkflowDefinitions.ZDM_GET_TGT_INFO.toString(),

        WorkflowDefinitions.ZDM_PRECHECKS_SRC.toString(),
        WorkflowDefinitions.ZDM_PRECHECKS_TGT.toString(),

        WorkflowDefinitions.ZDM_PREUSERACTIONS.toString(),

        WorkflowDefinitions.ZDM_OBC_INST_SRC.toString(),
        WorkflowDefinitions.ZDM_OBC_INST_TGT.toString(),

        WorkflowDefinitions.ZDM_BACKUP_FULL_SRC.toString(),
        WorkflowDefinitions.ZDM_BACKUP_INCREMENTAL_SRC.toString(),
        WorkflowDefinitions.ZDM_RESTORE_TARGET.toString(),
        WorkflowDefinitions.ZDM_BACKUP_DIFFERENTIAL_SRC.toString(),
        WorkflowDefinitions.ZDM_RECOVER_TARGET.toString(),
        WorkflowDefinitions.ZDM_OPENDB_TARGET.toString(),

        WorkflowDefinitions.ZDM_SWITCHOVER_SRC.toString(),
        WorkflowDefinitions.ZDM_SWITCHOVER_TGT.toString(),

        WorkflowDefinitions.ZDM_POSTUSERACTIONS.toString(),

        WorkflowDefinitions.ZDM_CLEANUP_SRC.toString(),
        WorkflowDefinitions.ZDM_CLEANUP_TGT.toString()};


  /**
   * Appends each standby-target phase right after its source and target counterparts in each
   * group. This gives eight entries with isDRecovery false and twelve with it true.
   */
  private static List<String> generateDbZdmInit(boolean isDRecovery)
  {
    List<String> initPhases =  new ArrayList<String>();
    initPhases.add( WorkflowDefinitions.ZDM_GET_SRC_INFO.toString());
    initPhases.add( WorkflowDefinitions.ZDM_GET_TGT_INFO.toString());

    if (isDRecovery)
    {
      initPhases.add( WorkflowDefinitions.ZDM_GET_TGT_STBY_INFO.toString());
    }
    initPhases.add( WorkflowDefinitions.ZDM_PRECHECKS_SRC.toString());
    initPhases.add( WorkflowDefinitions.ZDM_PRECHECKS_TGT.toString());

    if (isDRecovery)
    {
      initPhases.add( WorkflowDefinitions.ZDM_PRECHECKS_TGT_STBY.toString());
    }
    initPhases.add( WorkflowDefinitions.ZDM_SETUP_SRC.toString());
    initPhases.add( WorkflowDefinitions.ZDM_SETUP_TGT.toString());

    if (isDRecovery)
    {
      initPhases.add( WorkflowDefinitions.ZDM_SETUP_TGT_STBY.toString());
    }
    initPhases.add( WorkflowDefinitions.ZDM_PREUSERACTIONS.toString());
    initPhases.add( WorkflowDefinitions.ZDM_PREUSERACTIONS_TGT.toString());

    if (isDRecovery)
    {
      initPhases.add( WorkflowDefinitions.ZDM_PREUSERACTIONS_TGT_STBY.toString());
    }
    return initPhases;
  }

  /**
   * Two OBC install phases, or three with isDRecovery; getMigrationWorkflowTasks calls this only
   * when isOSS.
   */
  private static List<String> generateDbZdmOssInstall(boolean isDRecovery)
  {
    List<String> ossInstallPhases =  new ArrayList<String>();
    ossInstallPhases.add( WorkflowDefinitions.ZDM_OBC_INST_SRC.toString());
    ossInstallPhases.add( WorkflowDefinitions.ZDM_OBC_INST_TGT.toString());

    if (isDRecovery)
    {
      ossInstallPhases.add( WorkflowDefinitions.ZDM_OBC_INST_TGT_STBY.toString());
    }
    return ossInstallPhases;
  }

  /**
   * The full backup precedes the incremental one. getMigrationWorkflowTasks may remove the full
   * entry from its own copy, never from this fixed-size list.
   */
  static final List<String> DATABASE_ZDM_BACKUP = Arrays.asList(
  WorkflowDefinitions.ZDM_BACKUP_FULL_SRC.toString(),
  WorkflowDefinitions.ZDM_BACKUP_INCREMENTAL_SRC.toString()
  );

  /**
   * Source validation first, then target, then the standby target when isDRecovery.
   */
  private static List<String> generateDbZdmPrechecks(boolean isDRecovery)
  {
    List<String> precheckPhases = new ArrayList<String>();
    precheckPhases.add(WorkflowDefinitions.ZDM_OSS_STANDBY_VAL_SRC.toString());
    precheckPhases.add(WorkflowDefinitions.ZDM_OSS_STANDBY_VAL_TGT.toString());
    if (isDRecovery)
    {
      precheckPhases.add(WorkflowDefinitions.ZDM_OSS_STANDBY_VAL_TGT_STBY.toString());
    }
    return precheckPhases;
  }
  
  /**
   * Fixed-size list shared by every call; callers copy it with addAll.
   */
  static final List<String> DATABASE_ZDM_CLONE_PREPARE = Arrays.asList(
  WorkflowDefinitions.ZDM_OSS_STANDBY_SETUP_SRC.toString(),

  WorkflowDefinitions.ZDM_STANDBY_COPYFILES.toString(),

  WorkflowDefinitions.ZDM_OSS_STANDBY_SETUP_TGT.toString(),
  WorkflowDefinitions.ZDM_OSS_STANDBY_SETUP_TDE_TGT.toString());

  /**
   * Clones and finalizes the primary target, then finalizes the source. With isDRecovery, the
   * standby target repeats copy, prepare, TDE, clone and finalize, preceded by an extra
   * incremental standby backup only when isOSS or isBackup.
   */
  private static List<String> generateDbZdmCloneStandby(boolean isDRecovery, boolean isOSS, boolean isBackup)
  {
    List<String> cloneStandbyPhases = new ArrayList<String>();
    
    cloneStandbyPhases.add(WorkflowDefinitions.ZDM_OSS_STANDBY_CLONE_TGT.toString()); 
    cloneStandbyPhases.add(WorkflowDefinitions.ZDM_OSS_STANDBY_FINALIZE_TGT.toString());
    cloneStandbyPhases.add(WorkflowDefinitions.ZDM_OSS_STANDBY_FINALIZE_SRC.toString());

    if (isDRecovery)
    {
      if (isOSS || isBackup)
      {
        // Example: DG_ZDLRA with isDRecovery gets no incremental standby backup, because isOSS
        // covers only the two OSS methods and isBackup only DG_STORAGEPATH and BACKUP_RESTORE_NFS.
        cloneStandbyPhases.add(WorkflowDefinitions.ZDM_BACKUP_INCREMENTAL_STBY_SRC.toString());
      }
      cloneStandbyPhases.add(WorkflowDefinitions.ZDM_STANDBY_COPYFILES_TGT_STBY.toString());
      cloneStandbyPhases.add(WorkflowDefinitions.ZDM_OSS_STANDBY_SETUP_TGT_STBY.toString());
      cloneStandbyPhases.add(WorkflowDefinitions.ZDM_OSS_STANDBY_SETUP_TDE_TGT_STBY.toString());
      cloneStandbyPhases.add(WorkflowDefinitions.ZDM_OSS_STANDBY_CLONE_TGT_STBY.toString());
      cloneStandbyPhases.add(WorkflowDefinitions.ZDM_OSS_STANDBY_FINALIZE_TGT_STBY.toString());
      cloneStandbyPhases.add(WorkflowDefinitions.ZDM_OSS_STANDBY_FINALIZE_SRC_STBY.toString());
    }
    return cloneStandbyPhases;
  }

  /**
   * The conversion precheck always runs before the conversion itself.
   */
  static final List<String> DATABASE_ZDM_NONCDBTOPDB = Arrays.asList(
  WorkflowDefinitions.ZDM_NONCDBTOPDB_PRECHECK.toString(),
  WorkflowDefinitions.ZDM_NONCDBTOPDB_CONVERSION.toString()
  );
  
  /**
   * Standalone restore: restore, differential backup and file copy, recover, then finalize the
   * target, with no source finalize step.
   */
  static final List<String> DATABASE_ZDM_CLONE_STANDALONE = Arrays.asList(
  
  WorkflowDefinitions.ZDM_OSS_RESTORE_TGT.toString(),
  WorkflowDefinitions.ZDM_BACKUP_DIFFERENTIAL_SRC.toString(),
  WorkflowDefinitions.ZDM_COPYFILES_DIFFERENTIAL.toString(),
  WorkflowDefinitions.ZDM_OSS_RECOVER_TGT.toString(),
  WorkflowDefinitions.ZDM_OSS_STANDBY_FINALIZE_TGT.toString());
  
  /**
   * Restore-from-service standby path: restore and recover the target, finalize target then
   * source. With isDRecovery, the standby target repeats copy, prepare, TDE, restore, recover and
   * finalize.
   */
  private static List<String> generateDbZdmCloneDirectStby(boolean isDRecovery)
  {
    List<String> directStbyPhases = new ArrayList<String>();

    directStbyPhases.add(WorkflowDefinitions.ZDM_RESTORE_TGT.toString());
    directStbyPhases.add(WorkflowDefinitions.ZDM_RECOVER_TGT.toString());
    directStbyPhases.add(WorkflowDefinitions.ZDM_OSS_STANDBY_FINALIZE_TGT.toString());
    directStbyPhases.add(WorkflowDefinitions.ZDM_OSS_STANDBY_FINALIZE_SRC.toString());

    if (isDRecovery)
    {
      directStbyPhases.add(WorkflowDefinitions.ZDM_STANDBY_COPYFILES_TGT_STBY.toString());
      directStbyPhases.add(WorkflowDefinitions.ZDM_OSS_STANDBY_SETUP_TGT_STBY.toString());
      directStbyPhases.add(WorkflowDefinitions.ZDM_OSS_STANDBY_SETUP_TDE_TGT_STBY.toString());
      directStbyPhases.add(WorkflowDefinitions.ZDM_RESTORE_TGT_STBY.toString());
      directStbyPhases.add(WorkflowDefinitions.ZDM_RECOVER_TGT_STBY.toString());
      directStbyPhases.add(WorkflowDefinitions.ZDM_OSS_STANDBY_FINALIZE_TGT_STBY.toString());
      directStbyPhases.add(WorkflowDefinitions.ZDM_OSS_STANDBY_FINALIZE_SRC_STBY.toString());
    }
    return directStbyPhases;
  }

  /**
   * Same shape as generateDbZdmCloneDirectStby, with one duplicate step in place of restore and
   * recover.
   */
  private static List<String> generateDbZdmDirectDuplicateStby(boolean isDRecovery)
  {
    List<String> duplicateStbyPhases = new ArrayList<String>();

    duplicateStbyPhases.add(WorkflowDefinitions.ZDM_DUPLICATE_TGT.toString());
    duplicateStbyPhases.add(WorkflowDefinitions.ZDM_OSS_STANDBY_FINALIZE_TGT.toString());
    duplicateStbyPhases.add(WorkflowDefinitions.ZDM_OSS_STANDBY_FINALIZE_SRC.toString());
    
    if (isDRecovery)
    {
      duplicateStbyPhases.add(WorkflowDefinitions.ZDM_STANDBY_COPYFILES_TGT_STBY.toString());
      duplicateStbyPhases.add(WorkflowDefinitions.ZDM_OSS_STANDBY_SETUP_TGT_STBY.toString());
      duplicateStbyPhases.add(WorkflowDefinitions.ZDM_OSS_STANDBY_SETUP_TDE_TGT_STBY.toString());
      duplicateStbyPhases.add(WorkflowDefinitions.ZDM_DUPLICATE_TGT_STBY.toString());
      duplicateStbyPhases.add(WorkflowDefinitions.ZDM_OSS_STANDBY_FINALIZE_TGT_STBY.toString());
      duplicateStbyPhases.add(WorkflowDefinitions.ZDM_OSS_STANDBY_FINALIZE_SRC_STBY.toString());
    }
    return duplicateStbyPhases;
  }

  /**
   * The standalone direct variants end with the target finalize only and have no source finalize.
   */
  static final List<String> DATABASE_ZDM_CLONE_DIRECT_STANDALONE = Arrays.asList(
  WorkflowDefinitions.ZDM_RESTORE_TGT.toString(),
  WorkflowDefinitions.ZDM_RECOVER_TGT.toString(),
  WorkflowDefinitions.ZDM_OSS_STANDBY_FINALIZE_TGT.toString());

  static final List<String> DATABASE_ZDM_DIRECT_DUPLICATE_STANDALONE = Arrays.asList(
  WorkflowDefinitions.ZDM_DUPLICATE_TGT.toString(),
  WorkflowDefinitions.ZDM_OSS_STANDBY_FINALIZE_TGT.toString());

  /**
   * Source switchover precedes target switchover.
   */
  static final List<String> DATABASE_ZDM_SWITCHOVER = Arrays.asList(
  WorkflowDefinitions.ZDM_SWITCHOVER_SRC.toString(),
  WorkflowDefinitions.ZDM_SWITCHOVER_TGT.toString()
  );

  static final List<String> DATABASE_ZDM_DATABASE_OPEN_POST = Arrays.asList(
  WorkflowDefinitions.ZDM_POST_DATABASE_OPEN_TGT.toString()
  );

  /**
   * The general post-user action, then the target's, then cleanup of source and target. Each STBY
   * phase follows its target counterpart when isDRecovery. This gives four entries normally and
   * six with isDRecovery.
   */
  private static List<String> generateDbZdmPost(boolean isDRecovery)
  {
    List<String> postPhases =  new ArrayList<>();
    postPhases.add(WorkflowDefinitions.ZDM_POSTUSERACTIONS.toString());

    postPhases.add(WorkflowDefinitions.ZDM_POSTUSERACTIONS_TGT.toString());
    if (isDRecovery)
    {
      postPhases.add(WorkflowDefinitions.ZDM_POSTUSERACTIONS_TGT_STBY.toString());
    }

    postPhases.add(WorkflowDefinitions.ZDM_CLEANUP_SRC.toString());
    postPhases.add(WorkflowDefinitions.ZDM_CLEANUP_TGT.toString());

    if (isDRecovery)
    {
      postPhases.add(WorkflowDefinitions.ZDM_CLEANUP_TGT_STBY.toString());
    }
    return postPhases;
  }

  //
  // Exadata States of phases
  // 

  static final String[] EXADATA_MOVE =  { WorkflowDefinitions.DBNODE_PRE_UA.toString(),
                                        WorkflowDefinitions.DBNODE_DISABLE_RESOURCES.toString(),
                                        WorkflowDefinitions.DBNODE_PATCHMGR.toString(),
                                        WorkflowDefinitions.DBNODE_POST_UA.toString(),
                                        WorkflowDefinitions.DBNODE_ENABLE_RESOURCES.toString(),
                                        WorkflowDefinitions.PATCH_FIRST_NODE.toString(),
                                        WorkflowDefinitions.GI_PREPATCH.toString(),
                                        WorkflowDefinitions.GI_POSTPATCH.toString() };
  // Intermediate Update steps which will be performed on all Child Nodes
  static final List<String> EXADATA_DBNODES_UPDATE = Arrays.asList(WorkflowDefinitions.GET_DB_STATUS.toString(),
                                                                 WorkflowDefinitions.GET_SERVICES_STATUS.toString(),
                                                                 WorkflowDefinitions.SAVE_DB_STATUS.toString(),
                                                                 WorkflowDefinitions.RELOCATE_RONDB.toString(),
                                                                 WorkflowDefinitions.RELOCATE_SERVICES.toString(),
                                                                 WorkflowDefinitions.STOP_SERVICES.toString(),
                                                                 WorkflowDefinitions.STOP_DB_INSTANCES.toString(),
                                                                 WorkflowDefinitions.START_DB_INSTANCES.toString(),
                                                                 WorkflowDefinitions.KEEP_PLACEMENT.toString(),
                                                                 WorkflowDefinitions.START_SERVICES.toString());
}
