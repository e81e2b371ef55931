/*
 * Shared string constants for the migration code: dashed option names, operation names, mZDM
 * helper script and action names, directory names, and names of values given on standard input.
 * Each is a compile-time constant, so its text is copied into every class that uses it, and a
 * changed value only takes effect once those classes are rebuilt.
 */
package oracle.gridhome.common;

/**
 * Abstract and holding only constants, so it can't be instantiated directly and is used through
 * static references.
 */
public abstract class ZDMConstants
{
    // ARGUMENTS {
    public final static String ARG_ACTION                               = "-action";
    /**
     * Each ARG_ constant is the literal option text, dash included. GHCommonUtils.parametersToMap
     * gives its keys the same dash, so a parsed parameter map can be looked up with these
     * constants. The lookup is case-sensitive: "-sdbname" and "-sdbName" are different keys.
     */
    public final static String ARG_AUDIT_FILES_PATH                     = "-audit";
    public final static String ARG_DATA_FILES_PATH                      = "-data";
    public final static String ARG_DIAG_FILES_PATH                      = "-diag";
    public final static String ARG_PARAMETER_FILE_PATH                  = "-pfile";
    public final static String ARG_RECO_FILES_PATH                      = "-reco";
    public final static String ARG_REDO_FILES_PATH                      = "-redo";
    /**
     * Constant names don't always match their text; ARG_BACKUP_TAG is just "-tag", so code must
     * use the constant rather than a text guessed from its name.
     */
    public final static String ARG_BACKUP_TAG                           = "-tag";
    public final static String ARG_BATCHID                              = "-batchid";
    public final static String ARG_BUCKET                               = "-bucket";
    public final static String ARG_CONVERT                              = "-convert";
    /**
     * The ARG_DP_ texts ("-full", "-schemas", "-tables", "-tablespaces") have no prefix of their
     * own and share one namespace with every other option here.
     */
    public final static String ARG_DP_FULL                              = "-full";
    public final static String ARG_DP_SCHEMAS                           = "-schemas";
    public final static String ARG_DP_TABLES                            = "-tables";
    public final static String ARG_DP_TABLESPACESS                      = "-tablespaces";
    public final static String ARG_DUMPS                                = "-dumps";
    public final static String ARG_DUPLICATE                            = "-duplicate";
    /**
     * An option written without "=" still becomes a key with an empty value in parametersToMap, so
     * its presence is found with containsKey, not by its value.
     */
    public final static String ARG_FORCE                                = "-force";
    public final static String ARG_JAVA_LOC                             = "-javaLoc";
    public final static String ARG_JOBID                                = "-jobid";
    public final static String ARG_DB_CONVERSION_ENABLED                = "-ncdbtopdb";
    public final static String ARG_NO_DELETE                            = "-nodelete";
    public final static String ARG_NONCDB_NAME                          = "-sncdb";
    public final static String ARG_NO_SWITCHOVER                        = "-noswitchover";
    public final static String ARG_OPC                                  = "-opc";
    public final static String ARG_OPC_HOST                             = "-opchost";
    public final static String ARG_OPC_ID                               = "-opcId";
    /**
     * The text is "-output" and holds no password keyword, so pwdFilter leaves its value as it is.
     */
    public final static String ARG_PASSWD_FILE_PATH                     = "-output";
    /**
     * Options whose text contains "Pass" (also -rmanPass, -sysPass, -tdeKeystorePass, -zdlraPass)
     * are masked by pwdFilter. With separator ", ", "-opcId=u, -opcPass=secret, -opchost=h"
     * becomes "-opcId=u, -opcPass*******, -opchost=h"; the "=" is masked along with the value.
     */
    public final static String ARG_OPC_PASS                             = "-opcPass";
    public final static String ARG_OPERATION                            = "-operation";
    /**
     * These operation names have no leading dash and are camelCase, unlike the options around
     * them, so they read as values to pass after ARG_OPERATION.
     */
    public final static String ARG_OPERATION_DUPLICATE                  = "duplicateDB";
    public final static String ARG_OPERATION_OPENDB                     = "openDB";
    public final static String ARG_OPERATION_RENAMETEMP                 = "renameTemp";
    public final static String ARG_OPERATION_RECOVERDB                  = "recoverDB";
    public final static String ARG_OPERATION_RESTOREDB                  = "restoreDB";
    public final static String ARG_OPERATION_RESTOREINIT                = "restoreInit";
    public final static String ARG_OPERATION_RESTORECNTRL               = "restoreCntrl";
    public final static String ARG_OPERATION_DROPDATABASE               = "dropDatabase";
    public final static String ARG_OPC_CONTAINER                        = "-container";
    public final static String ARG_PLATFORM                             = "-platform";
    public final static String ARG_PRECHECK                             = "-check";
    public final static String ARG_PROXY_HOST                           = "-proxyHost";
    public final static String ARG_PROXY_PORT                           = "-proxyPort";
    public final static String ARG_RECOVER                              = "-recover";
    public final static String ARG_RESTORE                              = "-restore";
    public final static String ARG_RMAN_PASS                            = "-rmanPass";
    public final static String ARG_SBASE_URL                            = "-sbaseurl";
    public final static String ARG_SCN_NUMBER                           = "-scn";
    public final static String ARG_SKIP_FALLBACK                        = "-skipFallback";
    /**
     * Source options mix cases (-sdbname beside -sdbDataSize and -sdbScanName), and because
     * lookups are case-sensitive the exact casing matters.
     */
    public final static String ARG_SRC_DATASIZE                         = "-sdbDataSize";
    public final static String ARG_SRC_DBDOMAIN                         = "-sdbdomain";
    public final static String ARG_SRC_DB_HOME                          = "-sdbhome";
    public final static String ARG_SRC_DB_NAME                          = "-sdbname";
    public final static String ARG_SRC_DB_SID                           = "-sdbsid";
    public final static String ARG_SRC_NUM_OF_INSTS                     = "-snuminst";
    public final static String ARG_SRC_RECOSIZE                         = "-sdbRecoSize";
    public final static String ARG_SRC_REDOSIZE                         = "-sdbRedoSize";
    public final static String ARG_SRC_SCAN_NAME                        = "-sdbScanName";
    public final static String ARG_SRC_SCAN_PORT                        = "-sdbScanPort";
    public final static String ARG_SRC_TZ_VERSION                       = "-sdbTzVersion";
    /**
     * These use a "src" prefix instead of "sdb", so the source options don't all share one prefix.
     */
    public final static String ARG_SRC_PDB_NAME                         = "-srcpdbname";
    public final static String ARG_SRC_ORACLE_HOME                      = "-srcoraclehome";
    public final static String ARG_SRC_USE_EXISTING_BACKUP              = "-useExistingBackup";
    public final static String ARG_STANDBY                              = "-standby";
    public final static String ARG_SYS_PASS                             = "-sysPass";
    public final static String ARG_TARGET_CDBNAME                       = "-tcdb";
    public final static String ARG_TGT_DATA_DG                          = "-tdatadg";
    public final static String ARG_TGT_DBDOMAIN                         = "-tdbdomain";
    /**
     * ARG_TGT_DBNAME is "-tdb_dbname" while ARG_TGT_DBUNIQNAME is "-tdbname". Passing one for the
     * other yields a missing or wrong value.
     */
    public final static String ARG_TGT_DBNAME                           = "-tdb_dbname";
    public final static String ARG_TGT_DBUNIQNAME                       = "-tdbname";
    public final static String ARG_TGT_DB_HOME                          = "-tdbhome";
    public final static String ARG_TGT_DB_SID                           = "-tdbsid";
    public final static String ARG_TGT_RECO_DG                          = "-trecodg";
    public final static String ARG_TGT_REDO_DG                          = "-tredodg";
    public final static String ARG_TGT_DATA_ACFS                        = "-tdataacfs";
    public final static String ARG_TGT_RECO_ACFS                        = "-trecoacfs";
    public final static String ARG_TGT_REDO_ACFS                        = "-tredoacfs";
    public final static String ARG_TGT_NUM_OF_INSTS                     = "-tnuminst";
    public final static String ARG_TGT_OWNER_GROUP_IDS                  = "-tdbownergrpIDs";
    /**
     * Target scan options use "-tdb", while the standby ones below use "-tsDb" with a capital D;
     * -tsdbdomain, -tsdbhome and -tsdbname stay all lowercase.
     */
    public final static String ARG_TGT_SCAN_NAME                        = "-tdbScanName";
    public final static String ARG_TGT_SCAN_PORT                        = "-tdbScanPort";
    public final static String ARG_TGT_STBY_DBDOMAIN                    = "-tsdbdomain";
    public final static String ARG_TGT_STBY_DB_HOME                     = "-tsdbhome";
    public final static String ARG_TGT_STBY_DBUNIQNAME                  = "-tsdbname";
    public final static String ARG_TGT_STBY_SCAN_NAME                   = "-tsDbScanName";
    public final static String ARG_TGT_STBY_SCAN_PORT                   = "-tsDbScanPort";
    public final static String ARG_TGT_TZ_VERSION                       = "-tdbTzVersion";
    public final static String ARG_TGT_UPG_TARGET_HOME                  = "-upgTargetHome";
    public final static String ARG_TGT_UPG_TARGET_VERSION               = "-upgTargetVersion";
    public final static String ARG_TGT_UPG_TARGET_PDB_NAME              = "-upgTargetPDBName";
    public final static String ARG_TGT_NODE_INST_MAP                    = "-tgtnodeinstmap";
    public final static String ARG_TDE_KEYSTORE_PASS                    = "-tdeKeystorePass";
    public final static String ARG_TDE_MASTERKEY                        = "-tdeMasterKey";
    public final static String ARG_TYPE                                 = "-type";
    public final static String ARG_IDOMAIN                              = "-idomain";
    public final static String ARG_ZDMAUTH_USER                         = "-zdmauthuser";
    public final static String ARG_LOG_OSS_PAR_URL                      = "-logurl";
    public final static String ARG_LIB_DIR                              = "-libDir";
    public final static String ARG_AUX_NAME                             = "-auxdbname";
    public final static String ARG_AUX_HOME                             = "-auxdbhome";
    public final static String ARG_DB_NAME                              = "-dbname";
    public final static String ARG_DB_ID                                = "-dbid";
    public final static String ARG_IS_EVAL                              = "-isEval";
    public final static String ARG_IS_PREREQ                            = "-isPrereq";
    public final static String ARG_IS_SOURCE                            = "-isSource";
    public final static String ARG_IS_DR                                = "-isDr";
    public final static String ARG_IS_TGT_STBY                          = "-isTgtStby";
    public final static String ARG_AUX_VERSION                          = "-auxdbversion";
    public final static String ARG_DV_OWNER                             = "-dvowner";
    public final static String ARG_ORIG_SRC_NAME                        = "-osdb";
    public final static String ARG_BACKUP_PATH                          = "-bkpPath";
    /**
     * Its value is text like any parsed option value; DEFAULT_NUM_RMAN_CHANNELS is likewise a
     * String ("10"), so numeric use must parse it.
     */
    public final static String ARG_RMAN_NUM_CHANNELS                    = "-rmannumchannels";
    public final static String ARG_DB_HOME                              = "-dbhome";
    public final static String ARG_MONITOR_INTERVAL                     = "-monitorinterval";
    public final static String ARG_ADVISOR_JAR                          = "-advisorjar";
    /**
     * The option text is "-advisorjh", not a text ending in "sh" as the constant's name suggests.
     */
    public final static String ARG_ADVISOR_SH                           = "-advisorjh";
    public final static String ARG_PERL_HANDLER                         = "-handler";
    public final static String ARG_PDB                                  = "-pdb";
    /**
     * Of the ZDLRA options only -zdlraPass holds a password keyword, so -zdlraCredAlias and
     * -zdlraWallet values pass through pwdFilter unchanged.
     */
    public final static String ARG_ZDLRA_CREDALIAS                      = "-zdlraCredAlias";
    public final static String ARG_ZDLRA_USER                           = "-zdlraUser";
    public final static String ARG_ZDLRA_PASS                           = "-zdlraPass";
    public final static String ARG_ZDLRA_WALLET                         = "-zdlraWallet";

    // ARGUMENTS END }

    public final static String DEFAULT_NUM_RMAN_CHANNELS = "10";
    /**
     * Five names carry ".pl": MZDM_MAIN, MZDM_PRE_MIGRATION_ADVISOR, MZDM_CONVERT_NONCDB2PDB_PL,
     * MZDM_MIGRATE_POST_TGT and MZDM_SWITCHOVER_POST_TGT. The rest are bare, including MZDM_RES_PL
     * despite its name, so code that builds a file name must not assume either form.
     */
    public final static String MZDM_MANIFEST = "mZDM_cloudops";
    public final static String MZDM_MAIN = "mZDM_main.pl";
    public final static String MZDM_RES_PL = "mZDM_resource";
    public final static String MZDM_OPEN = "mZDM_open";
    public final static String MZDM_RESTORE = "mZDM_restore";
    public final static String MZDM_RECOVER = "mZDM_recover";
    public final static String MZDM_HELPER = "mZDM_helper";
    public final static String MZDM_BACKUP = "mZDM_backup";
    public final static String MZDM_PRE_MIGRATION_ADVISOR = "mZDM_pre_migration_advisor.pl";
    /**
     * The standby names follow mZDM_oss_standby_<step>_<side>, except
     * MZDM_STANDBY_CLONE_TGT_ZDLRA, which is mZDM_zdlra_standby_clone_tgt.
     */
    public final static String MZDM_STANDBY_FINALIZE_TGT = "mZDM_oss_standby_finalize_tgt";
    public final static String MZDM_STANDBY_FINALIZE_SRC = "mZDM_oss_standby_finalize_src";
    public final static String MZDM_STANDBY_VAL_SRC = "mZDM_oss_standby_validate_src";
    public final static String MZDM_STANDBY_VAL_TGT = "mZDM_oss_standby_validate_tgt";
    public final static String MZDM_STANDBY_SETUP_TDE_TGT = "mZDM_oss_standby_setup_tde_tgt";
    public final static String MZDM_STANDBY_SETUP_SRC = "mZDM_oss_standby_setup_src";
    public final static String MZDM_STANDBY_SETUP_TGT = "mZDM_oss_standby_setup_tgt";
    public final static String MZDM_STANDBY_CLONE_TGT = "mZDM_oss_standby_clone_tgt";
    public final static String MZDM_STANDBY_CLONE_TGT_ZDLRA = "mZDM_zdlra_standby_clone_tgt";
    public final static String MZDM_OBC_INSTALL = "mZDM_obc_install";
    /**
     * XTTS script names; the XTTS cleanup constants further down lack the mZDM_ prefix.
     */
    public final static String MZDM_XTTS_BACKUP = "mZDM_xtts_backup";
    public final static String MZDM_XTTS_CLONE = "mZDM_xtts_clone";
    public final static String MZDM_XTTS_VALIDATE_SRC = "mZDM_xtts_validate_src";
    public final static String MZDM_XTTS_VALIDATE_TGT = "mZDM_xtts_validate_tgt";
    /**
     * The source and target switchover names are bare, while MZDM_SWITCHOVER_POST_TGT carries
     * ".pl".
     */
    public final static String MZDM_SWITCHOVER_SRC = "mZDM_switchover_src";
    public final static String MZDM_CONVERT_NONCDB2PDB_PL = "mZDM_convert_noncdb2pdb.pl";
    public final static String MZDM_MIGRATE_POST_TGT = "mZDM_migrate_post_tgt.pl";
    public final static String MZDM_SWITCHOVER_POST_TGT = "mZDM_switchover_post_tgt.pl";
    public final static String MZDM_SWITCHOVER_TGT = "mZDM_switchover_tgt";
    /**
     * These texts begin with "ZDM_" with no lowercase m, unlike the script names, and end in SRC
     * or TGT.
     */
    public final static String MZDM_HELPER_ACTION_CLEANUP_XTTS_SRC  = "ZDM_CLEANUP_XTTS_SRC";
    public final static String MZDM_HELPER_ACTION_CLEANUP_XTTS_TGT  = "ZDM_CLEANUP_XTTS_TGT";
    /**
     * Plain directory names with no separator; joining them needs the platform separator, as
     * GHCommonUtils uses for its paths.
     */
    public final static String JRE_DIR = "jre";
    public final static String ZDM_DIR = "zdm";

    /* Standard Input Variables*/
    public final static String STDIN_SRC_DB_CONNECT_STR  = "SRC_DB_CONNECT_STR";
    /**
     * Upper-case names grouped by source and target as connect string, user and password.
     * STDIN_RMAN_PASS breaks this pattern and equals ARG_RMAN_PASS without its dash.
     */
    public final static String STDIN_SRC_DB_USER         = "SRC_DB_USER";
    public final static String STDIN_SRC_DB_PASS         = "SRC_DB_PASS";
    public final static String STDIN_TGT_DB_CONNECT_STR  = "TGT_DB_CONNECT_STR";
    public final static String STDIN_TGT_DB_USER         = "TGT_DB_USER";
    public final static String STDIN_TGT_DB_PASS         = "TGT_DB_PASS";
    public final static String STDIN_RMAN_PASS = "rmanPass";

}
