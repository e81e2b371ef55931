/*
 * Gathers the fixed values shared across the gridhome code: lookup keys, file and directory paths,
 * command-line options, markers matched in command output, regex-sensitive separators, date
 * patterns, sizes, limits and response codes, plus one nested enum of hash algorithms. As fields
 * of an interface, every one is implicitly public, static and final, so code reaches them as
 * GHConstants.NAME, or by bare name after implementing the interface. Fields set from literals or
 * from other constant strings are compile-time constants, and their values are copied into each
 * class that reads them, so a changed value takes effect only in classes compiled again. FSEP,
 * LSEP, TMP_DIR and every field built from FSEP, directly or through another such field, are
 * instead computed once when the interface is initialized and follow the running platform. No
 * methods are declared, so no call order applies.
 */
package oracle.gridhome.common;

import java.io.File;

/**
 * Declares only fields and one nested enum, so implementing it adds no behaviour; it only brings
 * the names into scope.
 */
public interface GHConstants 
{
  /**
   * Held as a double, while DEFAULT_IMAGE_SIZE holds the same amount as the text "10";
   * Double.parseDouble(DEFAULT_IMAGE_SIZE) yields 10.0, equal to this value, so code that mixes
   * the two must parse the string first.
   */
  double GH_IMAGE_SIZE                        = 10.0D;
  double GH_VOLUME_SIZE                       = 50.0D;  
  /**
   * An int, unlike GH_VOLUME_SIZE, so integer division truncates: DEFAULT_VOLUME_SIZE / 2 is 7,
   * while GH_VOLUME_SIZE / 2 is 25.0.
   */
  int DEFAULT_VOLUME_SIZE                     = 15;
  int DEFAULT_RETAIN_COPIES                   = 31;
  /**
   * Multiplying a size by this double gives a double: 8000 * 1.25 is 10000.0, and 9 * 1.25 is
   * 11.25, which becomes 11 if cast back to int.
   */
  double HOMESPACE_OVERHEAD_MULTIPLIER        = 1.25D;
  /**
   * An int, so an int times this stays int and can overflow: 1,500,000,000 * 2 exceeds the int
   * maximum of 2,147,483,647 and wraps to -1,294,967,296, so large sizes need long or double
   * arithmetic.
   */
  int DBHOME_OVERHEAD_MULTIPLIER              = 2;
  /**
   * A double factor, so 600 * 1.5 gives 900.0; the result must be rounded or cast if an integer is
   * needed.
   */
  double ENOUGH_SPACE_HOME_CHECK__MULTIPLIER  = 1.500000000D;
  int ROOTSCRIPT_EXECUTION_TIMEOUT            = 6000;
  int EXECUTION_TIMEOUT                       = 30000;
  /**
   * Ten times SLEEP_INTERVAL_QUERY_GNS, so a loop that sleeps one interval between queries until
   * this total is reached waits at most ten times, provided both are read in the same unit.
   */
  int MAX_WAIT_FOR_RHPS_ADVERTISE             = 30000;
  int SLEEP_INTERVAL_QUERY_GNS                = 3000;
  int CHECKPT_VOL_SIZE                        = 5000;  // 5G for clustered checkpoints
  int CHECKPT_VOL_SIZE_STANDALONE             = 700;   // 700M for standalone
  int VOL_SIZE_PER_NODE                       = 300;
  /**
   * Plain text without a leading space, so CHECKPT_VOL_SIZE + SIZE_TYPE concatenates to "5000MB".
   */
  String SIZE_TYPE                            = "MB";
  /**
   * A non-null marker, so it can be told apart from a real value only with equals; a check that
   * looks only for null treats it as a set value.
   */
  String NOT_SPECIFIED                        = "NOT_SPECIFIED";
  /**
   * Prepending it to "u1" gives "ghc_u1"; startsWith is case-sensitive, so "GHC_u1" would not
   * count as carrying this prefix.
   */
  String USERNAME_PREFIX                      = "ghc_";
  String GHS_SITE_NAME                        = "GHS_SITE_NAME";
  String GHC_SITE_NAME                        = "GHC_SITE_NAME";
  String GNS_DISCOVERY_STRING                 = "GNS_DISCOVERY_STRING";
  String GNS_SUBDOMAIN_STRING                 = "GNS_SUBDOMAIN_STRING";
  /**
   * Includes the dot, so name + DATA_FILE_EXT gives "x.xml" with no separator to add.
   */
  String DATA_FILE_EXT                        = ".xml";

  /**
   * "@" is not a regex metacharacter, so "u1@n1".split(OSUSER_SEP) returns {"u1", "n1"};
   * REPL_IMG_SEP and DATAPATCH_ARGS_VALUE_DELIMITER hold the same text.
   */
  String OSUSER_SEP                           = "@";  // USER{sep}NODE
  /**
   * As a java.util.Formatter pattern, "%" starts a conversion, so a literal percent sign there
   * must be written "%%"; in plain concatenation it needs no escaping.
   */
  String XML_STRING_SEP                       = "%"; 
  /**
   * Matched with equals, so the comparison is case-sensitive: "ROOT" does not equal this value.
   */
  String ROOT_USER                            = "root";

  /**
   * From here, many String fields are lookup keys, and only the text matters, not the field name:
   * two fields with equal text, such as VERSION and VERSION_STRING, address the same entry, and
   * the later put overwrites the earlier one.
   */
  String GHOP_UID                             = "ghopuid";
  String HAVIP_NAME                           = "havipname";

  String EXPORT_PATH                          = "expPath";
  String DB_NAME                              = "dbname";
  String MOUNT_PATH                           = "mntPath";

  String USER_NAME                            = "uname";
  String SITE_NAME                            = "siteName";
  String SITE_VERSION                         = "siteVersion";
  String CLIENT_FULL_VERS                     = "clientFullVers";
  String SITE_RHPENABLED                      = "siteRHPEnabled";  
  String IMAGE_TYPE                           = "imageType";
  String BASE_TYPE                            = "baseType";

  String UA_COUNT                             = "uacount";         // useraction count
  String USERACTION                           = "useraction";    
  String BASE_UA_COUNT                        = "uabasecount";     // base useraction count
  String BASE_USERACTION                      = "baseuseraction";
  String ACE_COUNT                            = "acecount"; 
  String ACE                                  = "ace";
  String USERACTION_NAME                      = "useractionName";
  String ISPRE                                = "isPre";
  String FORCE                                = "force";
  String ONERROR                              = "onerror";
  String RUNSCOPE                             = "runscope";
  String ACTIONSCRIPT                         = "actionScript";
  String ACTIONFILE                           = "actionFile";
  String OUTPUTFROM                           = "outputfrom";
  String ASUSER                               = "asuser";
  String OPTYPE                               = "opType";
  String PHASE                                = "phase";
  String CREATOR                              = "creator";
  String CREATEDATE                           = "createdate";
  String UPD_DATE                             = "updateDate";
  String VERSION                              = "version";
  String DB_NAMES                             = "dbnames";
  String DB_NODES                             = "DB_NODES";
  String CKPT_STATE                           = "ckptState";
  String WC_VER                               = "wcver";
  String WC_OBASE                             = "obase";
  String ORAINVENTORY                         = "oraInventory";
  String WC_NODELIST                          = "wcnodelist";
  String IS_COMP                              = "isComplete";
  String IS_FS_RUNNING                        = "isFSRunning";
  String IMG_VER                              = "imver";
  String GROUPS                               = "groups";
  String IMG_FS_DEV                           = "imFSdev";
  String IMG_FS_NAME                          = "imFSname";

  String TMPL_PATH                            = "tmplPath";

  String IMG_SIZE                             = "imgSize";

  String STORAGE_TYPE                         = "storageType";
  String LOCAL_DG                             = "localDG";
  String LOCAL_VOL                            = "localVol";
  String LOCAL_ACFS                           = "localACFS";
  String HOME_SHARED                          = "homeShared";
  String LOCAL_SHARED                         = "localShared";
  String LOCAL_FSEXIST                        = "localFSExist";
  String LOCAL_LAST_SNAP                      = "localLastSnap";
  String WORKINGCOPY_EXISTS                   = "workingCopyExists";
  String WORKINGCOPY_NOT_EXISTS               = "workingCopyNotExists";

  String HOME_PATH                            = "homePath";
  String IMAGE_NAME                           = "imageName";
  String IMAGE_LIST                           = "imageList";
  String IMAGE_STATE                          = "imageState";
  String PLATFORM                             = "platform";
  
  /**
   * All eleven SRCHOME_ keys in this group, as well as SRCHOME further down, begin with "srcHome";
   * SRCHOME_IDPATCHES is also a prefix of SRCHOME_IDPATCHES_WITH_UPI, so a startsWith test on the
   * shorter key also matches the longer one.
   */
  String SRCHOME_SHARED                       = "srcHomeShared";
  String SRCHOME_USER                         = "srcHomeUser";
  String SRCHOME_VER                          = "srcHomeVer";
  String SRCHOME_GROUPS                       = "srcHomeGroups";
  String SRCHOME_CLNODES                      = "srcHomeClusterNodes";
  String SRCHOME_CLNAME                       = "srcHomeClusterName";
  String SRCHOME_HUBNODES                     = "srcHomeHubNodes";
  String SRCHOME_OBASE                        = "srcHomeOBase";
  String SRCHOME_BUGNUMS                      = "srcHomeBugNums";
  String SRCHOME_IDPATCHES                    = "srcHomeIdPatches";
  String SRCHOME_IDPATCHES_WITH_UPI           = "srcHomeIdPatchesWithUPI";

  /**
   * "idPatches" is a prefix of "idPatchesWithUPI", so only exact equals tells ID_PATCHES and
   * ID_PATCHES_WITH_UPI apart.
   */
  String ID_PATCHES                           = "idPatches";
  String ID_PATCHES_WITH_UPI                  = "idPatchesWithUPI";
  String NONROLLING_PATCHES                   = "nonrollingPatchList";

  String IS_DB_EXIST_WC                       = "isDbExistOnWC";
  String IMG_BUG_NUMS                         = "imgBugNumbers";
  String WC_BUG_NUMS                          = "wcBugNumbers";

  /**
   * The CL_ values all start with "cmdLine", and the values ending in "Committed" form a separate
   * set; GROUPS_COMMITTED has no CL_ partner here, so the two sets do not pair off one to one.
   */
  String CL_STORAGE_TYPE                      = "cmdLineStorageType";
  String STYPE_COMMITTED                      = "sTypeCommitted";
  String CL_USER                              = "cmdLineUser";
  String USER_COMMITTED                       = "userCommitted";
  String GROUPS_COMMITTED                     = "groupsCommitted";
  String CL_PATH                              = "cmdLinePath";
  String PATH_COMMITTED                       = "pathCommitted";
  String CL_SITE                              = "cmdLineSite";
  String SITE_COMMITTED                       = "siteCommitted";
  String CL_IMAGE                             = "cmdLineImage";
  String IMAGE_COMMITTED                      = "imageCommitted";
  String SNAP_NAME                            = "snapName";
  String CHOWN_SNAP_NAME                      = "chown";
  String CLUSTER_NODES                        = "clusterNodes";
  String ALL_CLUSTER_NODES                    = "allClusterNodes";
  String CLUSTER_NODES_ROLES                  = "clusterNodesRoles";
  String TARGET                               = "target";
  String EXCEPTION_MSGS                       = "exceptionMsgs";
  String CLUSTER_TYPE                         = "clusterType";
  String CLUSTER_MODE                         = "clusterMode";
  String CLUSTER_CLASS                        = "clusterClass";

  /**
   * The MOVE_ keys do not share one text prefix: most begin with "moveDBState" or "move", but
   * MOVE_IS_DBSTATE4DST, MOVE_IS_COMPLETE and MOVE_IS_LAST_BATCH begin with "isMove", so a scan on
   * "move" misses those three.
   */
  String MOVE_SRCHOME                         = "moveDBStateSrcHomePath";
  String MOVE_DSTHOME                         = "moveDBStateDstHomePath";
  String MOVE_SRCWC                           = "moveDBStateSrcWC";
  String MOVE_DSTWC                           = "moveDBStateDstWC";
  String MOVE_CLUSTERNAME                     = "moveDBStateClusterName";
  String MOVE_TARGETSITE                      = "moveDBStateTargetSite";
  String MOVE_IS_DBSTATE4DST                  = "isMoveDBState4Dst";
  String MOVE_DBNAMES                         = "moveDBStateDBNames";
  String MOVE_CURRBATCH                       = "moveDBStateCurrBatch";
  String MOVE_BATCH_SUMMARY                   = "moveBatchSummary";
  String MOVE_IS_COMPLETE                     = "isMoveComplete";
  String MOVE_IS_LAST_BATCH                   = "isMoveLastBatch";
  String MOVE_SMARTMOVE                       = "moveDBIsSmart";
  String MOVE_DEFAULTGIMOVE                   = "moveIsDefaultGIMove";
  String MOVE_BUG_NUMS_SAME                   = "moveBugNumbersSame";
  String MOVE_IS_ROLLBACK                     = "moveIsRollback";
  String MOVE_IS_NONROLLING                   = "moveIsNonrolling";
  String MOVE_IS_OJVMROLLING                  = "moveIsOJVMrolling";
  String MOVE_IS_REVERT                       = "moveDBIsRevert";
  String MOVE_KEEPLACEMENT                    = "moveDBStateKeepplacement";
  String MOVE_STOPOPTION                      = "moveDBStateStopOption";
  String MOVE_DISCONNECT                      = "moveDBStateDisconnect";
  String MOVE_IS_IGNORERRP                    = "moveIsIgnoreRRP";
  String MOVE_NOREPLAY                        = "moveDBStateNoreplay";
  String MOVE_DRAINTIME                       = "moveDBStateDrainTime";
  String MOVE_SVC_STATE                       = "moveDBSingletonSvcState";
  String MOVE_DB_STATE                        = "moveDBInitalState";
  String MOVE_DB_STATE_ID                     = "moveDBStateId";
  String MOVE_BATCHES                         = "moveBatches";
  String MOVE_NODE_CKPT_STATE                 = "moveDBNodeCkptState";
  String MOVE_NUM_BATCHES_COMPLETED           = "moveNumBatchesCompleted";
  String MOVE_IS_NODATAPATCH                  = "moveNoDataPatch";
  String MOVE_COMPLETED_NODES                 = "moveCompletedNodes";
  String MOVE_IS_EEUJS                        = "moveIsEEUJS";
  String MOVE_EEUJS_DELAY                     = "moveEEUJSDelay";
  String MOVE_PRODUCT_TO_PATCH_ID             = "moveProductToPatchId";
  String MOVE_NUMBER_OF_BATCHES               = "moveNumberOfBatches";
  String MOVE_DUALINSTANCE                    = "moveDBStateDualInstance";
  String MOVE_BATCH_DRAIN_TIMEOUT             = "moveDBStateBatchDrainTimeout";

  String LOCALNODE_COMMITTED                  = "localnodeCommitted";
  String CLUSTERNODES_COMMITTED               = "clusternodesCommitted";
  String RSPFILE_COMMITTED                    = "rspfileCommitted";

  String EMAIL_ADDRESS                        = "email";
  String OWNER_EMAIL_ADDRESS                  = "ownerEmail";
  String CREATOR_EMAIL_ADDRESS                = "creatorEmail";
  String SERIES_NAME                          = "series";
  String PREV_IMAGE_NAME                      = "prevImageName";
  String STANDALONE_11204_CLUSTERNAME         = "SAClusterName";
  String OBASE_COMMITTED                      = "obaseCommitted";
  String WC_TARGET_TYPE                       = "wcTargetType";
  String WC_NODE                              = "wcNode";
  String ACTIVE_OPERATION_TABLE               = "activeOperationTable";
  String IS_DHCP_ENABLED                      = "isDHCPEnabled";
  String ISSWONLY                             = "isSWOnly";
  String ISACTIVEGIDELETE                     = "isActiveGIDelete";
  String CPLSNR_HOST                          = "cpLsnrHost";
  String CPLSNR_PORT                          = "cpLsnrPort";

  String AUPATH                               = "aupath";
  String AGPATH                               = "agpath";

  String HUB                                  = "HUB";
  String SITE_STRING                          = "site";
  String GUID_STRING                          = "guid";
  /**
   * Holds the same text as VERSION; likewise SITE_STRING equals CAP_S_SITE and ENABLED_STRING
   * equals OSSL_ENABLED, so each pair selects one shared entry wherever keys are compared by
   * value.
   */
  String VERSION_STRING                       = "version";
  String ENABLED_STRING                       = "enabled";
  String REPLICATE_STRING                     = "replicate";
  String PERIODIC_STRING                      = "periodic";
  String HOST_REGISTERED_STRING               = "host_registered";
  String PORT_REGISTERED_STRING               = "port_registered";
  String USER_ID_INFO_STRING                  = "userIDInfoString";
  String PRI_GROUP_ID_INFO_STRING             = "priGroupIDInfoString";
  String GROUP_ID_INFO_STRING                 = "groupIDInfoString";
  String IS_GNS_CONFIGURED                    = "isGNSConfigured";
  String IS_HOME_SIDB                         = "isHomeSIDB";
  String SWC                                  = "swc";
  String ARE_SUBSCRIBED                       = "areSubscribed";
  String TEMP_LOC                             = "tmploc";      /* temporary location */
  String IS_REGISTERED                        = "isRegistered";
  /**
   * Equal to CAP_S_CKSUM but unrelated to CKSUM, which holds a file path rather than a key.
   */
  String CKSUM_VALUE                          = "cksum";
  String LOCATION_ON_TARGET                   = "locationontarget";
  String ISEVAL                               = "isEval";
  String DB_TYPE                              = "dbType";
  String SWHOME_DIR                           = "swhome";

  /* characters */
  String UNDERSCORE                           = "_";
  /**
   * String.split keeps leading empty fields but drops trailing ones: "a,,b,".split(COMMA) returns
   * {"a", "", "b"}.
   */
  String COMMA                                = ",";
  String HASH                                 = "#";
  /**
   * As a regex, a lone "|" is an alternation of two empty patterns that matches at every position,
   * so "a|b".split(PIPE) returns {"a", "|", "b"}; splitting needs PIPE_DELIM.
   */
  String PIPE                                 = "|";
  /**
   * The Java literal holds a backslash followed by a pipe, a regex matching one literal pipe, so
   * "a|b".split(PIPE_DELIM) returns {"a", "b"}; use PIPE when building text and this when
   * splitting it.
   */
  String PIPE_DELIM                           = "\\|";
  /**
   * As a regex, "." matches any character, so "a.b".split(DOT) returns an empty array; splitting
   * on a literal dot needs "\\." or Pattern.quote(DOT).
   */
  String DOT                                  = ".";
  String PARENT_DIR                           = "..";
  String EQUALS                               = "=";
  String SPACE                                = " ";
  String DASH                                 = "-";
  String LT                                   = "<";
  String GT                                   = ">";

  /* other */
  String TCP_NAME                             = "tcp";
 
  /* Service strings */
  String GH_STRING                            = "GH";
  /**
   * GH_STRING is a prefix of this value, so startsWith(GH_STRING) is also true for "GHS"; only
   * equals separates the two.
   */
  String GHS_STRING                           = "GHS";
  /**
   * Starts with a dot so that it can be appended straight to a name: "site1" + GHS_SVC gives
   * "site1._OraGhs._tcp", which follows the _service._proto label form used in DNS SRV names;
   * GHC_SVC is built the same way.
   */
  String GHS_SVC                              = "._OraGhs._tcp";
  String GHC_SVC                              = "._OraGhc._tcp";

  String DNS_PREFIX                           = "dns://";
  String FWD_SLASH                            = "/";
  String SRV_REC_STRING                       = "SRV";

  String COLON                                = ":";

  /**
   * File.separator is set at run time, so this is not a compile-time constant: it is "/" on
   * Unix-like systems and "\" on Windows, and neither it nor any field built from it can serve as
   * a switch case label or an annotation value.
   */
  String FSEP                                 = File.separator;

  /**
   * Written with literal slashes, so unlike the FSEP-built paths it keeps the same value on every
   * platform.
   */
  String PROP_FILE_PATH                       = "/opsm/admin/ghconfig.properties";
  String GRIDHOME_GHC                         = "GRIDHOME_GHC";
  String GRIDHOME_GHS                         = "GRIDHOME_GHS";
  String HOSTNAME_STR                         = "HOSTNAME";
  String PORT_STR                             = "PORT";
  /**
   * Ends with a slash, unlike TEMP_LOCATION: TMPMNT + "x" gives "/tmp/x", whereas TEMP_LOCATION +
   * "x" gives "/tmpx"; TMP_DIR may point somewhere else entirely.
   */
  String TMPMNT                               = "/tmp/";
  String JDK                                  = "jdk";
  String OUI                                  = "oui";
  String OPATCH                               = "opatch";
  String PRODUCT                              = "product";
  String ORADATA                              = "oradata";
  String ORAVERSION                           = "oraversion";

  String RHPBOOT_DIR                          = "rhpboot";

  String RHPMOVDB_ORACHK_ZIP                  = "orachk.zip";
  String RHPMOVDB_ORACHK_DIR                  = "rhporachk";
  String RHPMOVDB_ORACHK                      = "orachk";
  String RHPMOVDB_ORACHK_UPLOAD               = "upload";
  /**
   * Begins with an underscore so that it can be appended straight to a name: "n" +
   * RHPMOVDB_ORACHK_RESULTS gives "n_orachk_results.xml".
   */
  String RHPMOVDB_ORACHK_RESULTS              = "_orachk_results.xml";
  /**
   * Holds an opening tag immediately followed by text, so a substring search finds it only where
   * nothing such as a space or a line break separates the tag from the status word.
   */
  String RHPMOVDB_ORACHK_FAIL                 = "<Status>FAIL";
  String CLASSESBIN                           = "/javavm/admin/classes.bin";
  /**
   * An absolute path, so a process started with it runs that exact file without searching PATH;
   * SHA256SUM works the same way.
   */
  String CKSUM                                = "/usr/bin/cksum";
  String SHA256SUM                            = "/usr/bin/sha256sum";
  String HTML_EXT                             = ".html";
  String ZIP_EXT                              = ".zip";
  String TAR_EXT                              = ".tar";
  String TXT_EXT                              = ".txt";

  /* WC drift messages contain this tag */
  String DRIFT_ERR_TAG                        = " ::WCDRIFT_ERR:: ";

  /* key for the node that collects drift data */
  String DRIFT_OPNODE                         = "DRIFT_COLLECTING_NODE";

  /**
   * Holds the same text as AIX_SKIP_ROOT_PRE, but the two are separate fields, so changing one
   * leaves the other as it is.
   */
  String AIX_NOPROMPT                         = "-J-Doracle.install.skipRootPre=true";

  /* minimum orachk version 12.2.0.1.2 */
  String[] MIN_ORACHK_VER_ARR                 = { "12", "2", "0", "1", "2" };

  /**
   * As a compile-time constant boolean, its value is copied into every class that tests it, and
   * under the Java conditional-compilation rule a branch guarded by its false case can be left out
   * of the bytecode; flipping it therefore takes effect only after those classes are compiled
   * again.
   */
  boolean BUG_26261544_FIXED                  = true;

  /**
   * Equal to OPATCH_SUCCEEDED; as a marker searched for in command output it matches only with the
   * same case and spacing.
   */
  String LSINVENTORY_SUCCEEDED                = "OPatch succeeded";
  String BUGS_FIXED                           = "List of Bugs fixed";
  /**
   * The whole sentence must appear verbatim for contains or equals to match, so any change in the
   * wording, case or punctuation of that output stops the match.
   */
  String NO_PATCHES                           = "There are no Interim patches installed in this Oracle Home";

  String GIMR_DB_NAME                         = "_MGMTDB";
  String IS_GIMR                              = "isGIMR";

  String NO_CLUSTER                           = "noCluster";
  /**
   * An int bound; if it is compared with String.length(), it counts UTF-16 units rather than
   * encoded bytes, so a string right at the limit can take more bytes than this once stored in a
   * multibyte encoding.
   */
  int MAX_COL_LENGTH                          = 3990;

  /**
   * Ends with ZIP_EXT, so "img1" + IMAGE_ZIP_SUFIX gives "img1_archive.zip", and an
   * endsWith(ZIP_EXT) test also accepts such names.
   */
  String IMAGE_ZIP_SUFIX                      = "_archive.zip";
  /**
   * With IMAGE_METADATA_FILE_SUFIX, image "img1" gives ".metadata_img1.data"; the leading dot
   * makes it a hidden file by Unix convention, which a plain ls listing omits.
   */
  String IMAGE_METADATA_FILE_PREFIX           = ".metadata_";
  String IMAGE_METADATA_FILE_SUFIX            = ".data";
  String UNIX_BIN_PATH                        = GHConstants.FSEP+"usr" +GHConstants.FSEP+ "bin";
  String AIX_BIN_PATH_NOT_DEFAULT             = GHConstants.FSEP+"usr" +GHConstants.FSEP+ "local" + GHConstants.FSEP +"bin";

  /**
   * Upper case, so TRUE.equals("true") is false, whereas Boolean.parseBoolean(TRUE) is true
   * because it ignores case; how callers compare decides which spellings are accepted.
   */
  String FALSE                                = "FALSE";
  String TRUE                                 = "TRUE";
  /**
   * Equal to CAP_S_ENTITY_WORKINGCOPY, just as CKPT_OP_IMAGE equals CAP_S_ENTITY_IMAGE, so values
   * of these two groups compare equal.
   */
  String CKPT_OP_WC                           = "WORKINGCOPY";
  String CKPT_OP_IMAGE                        = "IMAGE";
  /**
   * "+" is a regex quantifier, so "a+b".split(CKPT_MOVEUPGR_NAME_SEP) throws
   * PatternSyntaxException; "a+b".split(Pattern.quote(CKPT_MOVEUPGR_NAME_SEP)) returns {"a", "b"}.
   */
  String CKPT_MOVEUPGR_NAME_SEP               = "+";
  String DBLIST                               = "DBLIST";
  String CLUSTERNODES                         = "CLUSTERNODES";
  String USER_NAME_INTERNAL                   = "internal-user";
  String DEFAULT_MNT_PATH                     = "/mnt";
  /**
   * A single lower-case letter, so startsWith(IM_NAME_PREFIX) is true for any name beginning with
   * "i", whether or not it was built with this prefix; WC_NAME_PREFIX behaves the same with "w".
   */
  String IM_NAME_PREFIX                       = "i";
  String WC_NAME_PREFIX                       = "w";

  String DEFAULT_MNT_TYPE                     = "rw";
  String CANCEL_OP_STATE                      = "cancelOpState";

  /**
   * A prefix of IMAGES_REPL_PATH, so startsWith(IMAGES_PATH) also accepts "images_repl".
   */
  String IMAGES_PATH                          = "images";
  String IMAGES_REPL_PATH                     = "images_repl";
  /**
   * Built with FSEP, so its separator follows the platform, while its two fixed names do not
   * change.
   */
  String SNAPSHOT_PATH                        = ".ACFS"+FSEP+"snaps";
  String REPL_IMG_SEP                         = "@";

  /**
   * GH_DBCA, GH_DBUA and GH_Addnode each begin with this prefix; GH_Addnode mixes case, so only an
   * exact, case-sensitive comparison matches it.
   */
  String ROLE_PREFIX                          = "GH_";
  String GH_DBCA                              = "GH_DBCA";
  String GH_DBUA                              = "GH_DBUA";
  String GH_ADDNODE                           = "GH_Addnode";
  /**
   * A relative path with forward slashes and no leading separator, so joining it to a home needs a
   * separator in between: home + "/" + OHOME_PROP_PATH.
   */
  String OHOME_PROP_PATH                      = "inventory/ContentsXML/oraclehomeproperties.xml";
  String ARU_ID                               = "ARU_ID";

  String IS_VALID_DB_TMPL_PATH                = "isValiddbTmplPath";

  //Characters "^", "$", "@", "&", "<", ">", "{", "}", "(", ")", ";", "*", "?", "|", and "`"
  String INVALID_CHARS_ADD_ARGS               = ".*[\\^$@&<>{}();*?|`].*";

  /**
   * The three paths here start with a slash and end in EXCLUDE_LIST_FILE_SUFFIX, whereas
   * EXCLUDE_LIST_FILE_MERGE has neither; EXCLUDE_LIST_FILE_MERGE + EXCLUDE_LIST_FILE_SUFFIX gives
   * "install_merge.excl".
   */
  String EXCLUDE_LIST_FILE_102                = "/install/install.excl";
  String EXCLUDE_LIST_FILE_GI                 = "/crs/install/install.excl";
  String EXCLUDE_LIST_FILE_RHP                = "/crs/install/install_gi.excl";
  String EXCLUDE_LIST_FILE_MERGE              = "install_merge";
  String EXCLUDE_LIST_FILE_SUFFIX             = ".excl";

  /**
   * These options carry their own surrounding spaces so that they can be concatenated directly;
   * joining two gives two spaces between them, so text built this way should be tokenized on runs
   * of whitespace, not on single spaces.
   */
  String OPTION_SILENT                        = " -silent ";
  String OPTION_RESPONSEFILE                  = " -responseFile ";
  String OPTION_EXEC_CONFIGTOOL               = " -executeConfigTools ";
  String OPTION_EXEC_CONFIGTOOL_SKIPCVUCHECKS    = " -J-Doracle.install.config.cvu=false ";
  String GH_CREATED_SRVCTL                    = "-gh";

  String LIB_KNLOPT_ARCHIVE                   = "rdbms/lib/libknlopt.a";
  String KCSM_FILE                            = "kcsm.o";
  String TNSNAMES_FILE                        = "tnsnames.ora";
  /**
   * Built from FSEP: "/network/admin" on Unix-like systems, so TNSNAMES_FILE_PATH is
   * "/network/admin/tnsnames.ora", and LISTENER_FILE_PATH and SQLNET_FILE_PATH follow the same
   * pattern; each starts with a separator, so it can be appended to a home path that has no
   * trailing one.
   */
  String TNSNAMES_FILE_DIR                    = FSEP+"network"+FSEP+"admin";
  String TNSNAMES_FILE_PATH                   = TNSNAMES_FILE_DIR + GHConstants.FSEP + TNSNAMES_FILE;
  String LISTENER_FILE                        = "listener.ora";
  String LISTENER_FILE_PATH                   = TNSNAMES_FILE_DIR + GHConstants.FSEP + LISTENER_FILE;
  String SQLNET_FILE                          = "sqlnet.ora";
  String SQLNET_FILE_PATH                     = TNSNAMES_FILE_DIR + GHConstants.FSEP + SQLNET_FILE;
  /**
   * Shares ".data" with IMAGE_METADATA_FILE_SUFIX, so FILELIST_PREFIX + "1" + FILELIST_SUFFIX
   * gives "fileList1.data", and a suffix test alone cannot tell the two kinds of file apart.
   */
  String FILELIST_PREFIX                      = "fileList";
  String FILELIST_SUFFIX                      = ".data";

  String PREREQ_BUGS_UPG_GI_11_2_0_4_TO_12_2  = "17617807";
  String ORACLE                               = "oracle";
  String CRSD                                 = "crsd.bin";
  String BIN_DIR                              = "bin";
  /**
   * Ends with a separator, so DB_ADMIN_DIR + "autoupgrade.jar" equals AUTOUPGRADE_JAR_LOC;
   * PREUPGRADE_JAR_LOC names the same directory with literal slashes and so does not follow FSEP.
   */
  String DB_ADMIN_DIR                         = FSEP+"rdbms"+FSEP+"admin"+FSEP;
  String DBUA_EXEC                            = "dbua";
  String AUTOUPGRADE_JAR_LOC                  = FSEP+"rdbms"+FSEP+"admin"+FSEP+"autoupgrade.jar";
  /**
   * With literal slashes, equal on Unix-like systems to RHPDATA_DIR minus its trailing separator.
   */
  String RHPPROV                              = "/crs/install/rhpdata";
  String ROOTSH                               = "root.sh";
  String ORAROOTSH                            = "orainstRoot.sh";
  /**
   * A relative path built with FSEP, giving "crs/config/rootconfig.sh" on Unix-like systems; it
   * needs a separator before it when appended to a home.
   */
  String ROOTCONFIGSH                         = "crs"+FSEP+"config"+FSEP+"rootconfig.sh";
  String RHPTMP                               = "rhptemp";
  String FS_EXTERNAL                          = "EXTERNAL FILE SYSTEM";

  /**
   * Read from the JVM once, at interface initialization, so it is "\n" on Unix-like systems and
   * "\r\n" on Windows, and a later System.setProperty does not change it.
   */
  String LSEP                                 = System.getProperty("line.separator");
  /**
   * Also captured once from the JVM; whether it ends with a separator depends on the platform, so
   * new File(TMP_DIR, name) joins it correctly in either case where plain concatenation might not.
   */
  String TMP_DIR                              = System.getProperty("java.io.tmpdir");
  /**
   * Begins and ends with a separator, giving "/crs/install/rhpdata/" on Unix-like systems, so a
   * file name can be appended to it directly.
   */
  String RHPDATA_DIR                          = FSEP + "crs" + FSEP + "install" + FSEP + "rhpdata" + FSEP;
  String HELPER_DIR                           = GHConstants.RHPDATA_DIR +FSEP+ "helper" + FSEP;
  String ADMIN_DIR                            = FSEP + "srvm" + FSEP + "admin" + FSEP;
  /**
   * The helper file and the three jar paths here use literal slashes and begin with one, so each
   * is appended to a home path that has no trailing separator.
   */
  String RHPHELPER_FILE                       = "/srvm/admin/rhphelper";
  String RHPHELPER12102_JAR                   = "/jlib/rhphelper12102.jar";
  String RHPHELPER122_JAR                     = "/jlib/rhphelper122.jar";
  String RHPHELPER112_JAR                     = "/jlib/rhphelper112.jar";

  String BUSY                                 = "busy";
  String ZDU_FILES_LOC                        = "/rhp/zdu/";
  /**
   * Built from FSEP and ending with a separator, "/rhp/zdu/lib/" on Unix-like systems, which
   * extends ZDU_FILES_LOC by "lib/".
   */
  String ZDU_LIB_LOC                          = FSEP + "rhp"+ FSEP +"zdu"+ FSEP +"lib"+ FSEP;
  String ZDU_CONF_LOC                         = "/out/conf/";
  String ZDM_FILES_LOC                        = "/rhp/zdm/";

  String DOMAIN                               = "DOMAIN";
  String MEMBERDB                             = "MEMBERDB";
  String MEMBERAPP                            = "MEMBERAPP";

  String FLEX                                 = "FLEX";
  String STANDARD                             = "STANDARD";
  String MEMBER                               = "MEMBER";
  String APPLICATION                          = "APPLICATION";
  String STANDALONE                           = "STANDALONE";
  /**
   * "$" is the end-of-input anchor in a regex, so passing this to matches, split or replaceAll
   * treats it as a pattern rather than literal text; equals or Pattern.quote keeps it literal.
   */
  String STANDALONE_SITE                      = "STANDALONE$";
  String REMOTENODE_PREFIX                    = "REMOTENODE_";

  /**
   * Upper-case values, so "yes".equals(YES) is false while equalsIgnoreCase accepts it.
   */
  String YES                                  = "YES";
  String NO                                   = "NO";

  String NODELIST                             = "node";
  String NODEIP                               = "ip";
  String RHPBOOT                              = "rhpboot";
  String SRCHOME                              = "srcHome";

  String RHPS_TO_RHPS                         = "RHPS_TO_RHPS";
  String RHPS_TO_RHPC                         = "RHPS_TO_RHPC";
  String RHPC_TO_RHPC                         = "RHPC_TO_RHPC";
  String RHPC_12102                           = "RHPC_12102";
  String RHP_DIRECT_ACCESS                    = "RHP_DIRECT_ACCESS";
  /**
   * Its text "IS_DX_CAPABLE" differs from the field name, so a lookup using the text of the field
   * name finds no entry.
   */
  String IS_DIRECT_TRANSFER_CAPABLE           = "IS_DX_CAPABLE";

  String SNP_TYPE                             = "SNP_TYPE";
  String SINGLE                               = "SINGLE";
  /**
   * Contains spaces, so splitting a space-separated command line or list breaks this value into
   * several tokens.
   */
  String NODE_NA_ADD                           = "Node_NA For Move Or Upgrade";
  String BY_PATH_NODE                         = "fetch_by_homePath_nodeName";
  String BY_PATH_SITE                         = "fetch_by_homePath_siteName";
  /**
   * Lower case, so it does not equal GRIDHOME ("GRIDHOME") under equals, only under
   * equalsIgnoreCase.
   */
  String RHP_DEFAULT_DOMAIN                   = "gridhome";

  /* Installation properties */
  String ASMCLIENT_STORAGE_OPT                = "CLIENT_ASM_STORAGE";

  /* CAP specific constants */
  String CAP_S_ENTITY_IMAGE                   = "IMAGE";
  /**
   * The entity-type values are upper case, while the attribute names after them are lower case
   * with underscores.
   */
  String CAP_S_ENTITY_SERIES                  = "SERIES";
  String CAP_S_ENTITY_WORKINGCOPY             = "WORKINGCOPY";
  String CAP_S_ENTITY_TYPE                    = "entity_type";
  String CAP_S_IMAGE_NAME                     = "image_name";
  String CAP_S_OWNER                          = "owner";
  String CAP_S_SITE                           = "site";
  String CAP_S_EXTERNAL_IMAGE                 = "external_image";
  String CAP_S_PARENT_IMAGE                   = "parent_image";
  String CAP_S_SOFTWARE_HOME_PATH             = "software_home_path";
  /**
   * Differs from LOCATION_ON_TARGET, which has no underscores, so the two keys never match each
   * other.
   */
  String CAP_S_LOT_PATH                       = "location_on_target";
  String CAP_S_CKSUM                          = "cksum";
  String CAP_S_IMAGE_STATE                    = "image_state";
  String CAP_S_IMAGE_SIZE                     = "image_size";
  String CAP_S_IMAGE_TYPE                     = "image_type";
  String CAP_S_IMAGE_VERSION                  = "image_version";
  String CAP_S_IMAGE_GROUPS                   = "image_groups";
  String CAP_S_IMAGE_PLATFORM                 = "image_platform";
  String CAP_S_PATCHES                        = "patches";
  String CAP_S_COMPLETE                       = "complete";
  String CAP_S_INSTANTIATED                   = "instantiated";
  String CAP_S_ACCESS_CONTROL                 = "access_control";
  /**
   * "template_with" is a prefix of both this value and the next one, so contains or startsWith on
   * that fragment cannot tell them apart; only the full values differ.
   */
  String CAP_S_TEMPLATE_WITH_DATA_FILES       = "template_with_data_file";
  String CAP_S_TEMPLATE_WITHOUT_DATA_FILES    = "template_without_data_file";
  String CAP_S_IMAGE_SERIES                   = "image_series";
  String CAP_S_EXA_SOFT_IMG_TYPE              = "exadata_image_type";

  /**
   * Each CAP_S_ key from CAP_S_WORKINGCOPY_GROUPS to CAP_S_SWC has the same text as the JSON_ key
   * of the same suffix below, seventeen pairs in all; CAP_S_WORKINGCOPY_NAME has no JSON_ partner,
   * and JSON_ENTITY_NAME holds "Id" instead.
   */
  String CAP_S_WORKINGCOPY_NAME               = "workingcopy_name";
  String CAP_S_WORKINGCOPY_GROUPS             = "workingcopy_groups";
  String CAP_S_STANDALONE                     = "standalone";
  String CAP_S_STORAGE_TYPE                   = "storage_type";
  String CAP_S_GOLD_IMAGE_PATH                = "gold_image_path";
  String CAP_S_SILVER_IMAGE_PATH              = "silver_image_path";
  String CAP_S_ORACLE_BASE                    = "oraclebase";
  String CAP_S_CONFIGURED_DBS                 = "configured_dbs";
  String CAP_S_AVAILABLE_PATCHES              = "available_patches";
  String CAP_S_CLUSTER_NAME                   = "cluster_name";
  String CAP_S_CLUSTER_TYPE                   = "cluster_type";
  String CAP_S_CLUSTER_NODES                  = "cluster_nodes";
  String CAP_S_PATCHES_DELTA                  = "patches_delta";
  String CAP_S_BUGNUMS_DELTA                  = "bugnums_delta";
  String CAP_S_CLUSTER_MODE                   = "cluster_mode";
  String CAP_S_CLUSTER_CLASS                  = "cluster_class";
  String CAP_S_IS_SOFTWARE_ONLY               = "is_sw_only";
  String CAP_S_SWC                            = "source_wc";

  /* JSON Mapper constants */
  String JSON_ENTITY_NAME                     = "Id";
  String JSON_WORKINGCOPY_GROUPS              = "workingcopy_groups";
  String JSON_STANDALONE                      = "standalone";
  String JSON_STORAGE_TYPE                    = "storage_type";
  String JSON_GOLD_IMAGE_PATH                 = "gold_image_path";
  String JSON_SILVER_IMAGE_PATH               = "silver_image_path";
  String JSON_ORACLE_BASE                     = "oraclebase";
  String JSON_CONFIGURED_DBS                  = "configured_dbs";
  String JSON_AVAILABLE_PATCHES               = "available_patches";
  String JSON_CLUSTER_NAME                    = "cluster_name";
  String JSON_CLUSTER_TYPE                    = "cluster_type";
  String JSON_CLUSTER_NODES                   = "cluster_nodes";
  String JSON_PATCHES_DELTA                   = "patches_delta";
  String JSON_BUGNUMS_DELTA                   = "bugnums_delta";
  String JSON_CLUSTER_MODE                    = "cluster_mode";
  String JSON_CLUSTER_CLASS                   = "cluster_class";
  String JSON_IS_SOFTWARE_ONLY                = "is_sw_only";
  String JSON_SWC                             = "source_wc";

  // RHP User Action constants

  // the command/operation for which this UA is run 
  String UA_OPTYPE                            = "RHP_OPTYPE";
  /**
   * The UA_ values do not share one prefix: most start with "RHP_", but others start with "ZDM_",
   * "SRC_" or "TGT_", so a filter on "RHP_" picks up only some of them.
   */
  String UA_OPPHASE                           = "RHP_OP_PHASE";
  String UA_PHASE                             = "RHP_PHASE";
  String UA_WORKINGCOPY                       = "RHP_WORKINGCOPY";
  // client host that initiated this operation
  String UA_CLIENT                            = "RHP_CLIENT";
  // client progress listener host
  String UA_PLSNRHOST                         = "RHP_PROGRESSLISTENERHOST";
  // client progress listener port
  String UA_PLSNRPORT                         = "RHP_PROGRESSLISTENERPORT";
  // Name of the image
  String UA_IMAGE                             = "RHP_IMAGE";
  // Type of the image
  String UA_IMAGETYPE                         = "RHP_IMAGETYPE";
  String UA_USERACTIONDATA                    = "RHP_USERACTIONDATA";
  // For DB operations, the name of the DB
  String UA_DBNAME                            = "RHP_DBNAME";
  // For DB operations, the name of the PDB
  String UA_PDBNAME                           = "RHP_PDBNAME";
  // source working copy name 
  String UA_SOURCEWC                          = "RHP_SOURCEWC";
  // source home path
  String UA_SOURCEPATH                        = "RHP_SOURCEPATH";
  // destination working copy name 
  String UA_DESTWC                            = "RHP_DESTINATIONWC";
  // destination home path name 
  String UA_DESTPATH                          = "RHP_DESTINATIONPATH";
  // image version 
  String UA_VERSION                           = "RHP_VERSION";
  String UA_CLI                               = "RHP_CLI";
  String UA_PATH                              = "RHP_PATH";
  String UA_PATHOWNER                         = "RHP_PATHOWNER";
  String UA_STORAGETYPE                       = "RHP_STORAGETYPE";
  String UA_USER                              = "RHP_USER";
  String UA_NODES                             = "RHP_NODES";
  String UA_ORACLEBASE                        = "RHP_ORACLEBASE";
  String UA_DATAPATCH                         = "RHP_DATAPATCH";
  String UA_SRCGGWC                           = "RHP_SRCGGWC";
  String UA_SRCGGPATH                         = "RHP_SRCGGPATH";
  String UA_DSTGGWC                           = "RHP_DSTGGWC";
  String UA_DSTGGPATH                         = "RHP_DSTGGPATH";
  String UA_INVENTORY_LOC                     = "RHP_INVENTORY_LOC";
  // The node on which a UA is supposed to run
  String UA_EXEC_NODE                         = "RHP_EXEC_NODE";
  /**
   * Together with UA_TGTDBSID and the three UA_DATAPUMP_ keys, these are the UA_ values starting
   * with "ZDM_".
   */
  String UA_SRCDB                             = "ZDM_SRCDB";
  String UA_SRCDBSID                          = "ZDM_SRCDBSID";
  String UA_SRCDBHOME                         = "ZDM_SRCDBHOME";
  String UA_SRCDBPDB                          = "ZDM_SRCDBPDB";
  String UA_TARGETDB                          = "ZDM_TARGETDB";
  String UA_TARGETDBHOME                      = "ZDM_TARGETDBHOME";
  String UA_TARGETDBPDB                       = "ZDM_TARGETDBPDB";
  String UA_RHP_UA_CHAIN_LIST                 = "RHP_UA_CHAIN_LIST";
  // target node for this execution
  String UA_TARGETNODE                        = "RHP_TARGETNODE";

  // source db host's log directory path.
  String UA_SRC_LOG_PATH                      = "SRC_LOG_PATH";
  // target db host's log directory path.
  String UA_TGT_LOG_PATH                      = "TGT_LOG_PATH";
  // target db instance's SID
  String UA_TGTDBSID                          = "ZDM_TGTDBSID";
  // source db host's scan address.
  String UA_SRC_SCAN_NAME                     = "SRC_SCAN_NAME";
  // source db host's scan port.
  String UA_SRC_SCAN_PORT                     = "SRC_SCAN_PORT";
  // the default service used by source db host.
  String UA_SRC_DB_SERVICE                    = "SRC_DB_SERVICE";
  // target db host's scan address.
  String UA_TGT_SCAN_NAME                     = "TGT_SCAN_NAME";
  // target db host's scan port.
  String UA_TGT_SCAN_PORT                     = "TGT_SCAN_PORT";
  // the default service used by target db host.
  String UA_TGT_DB_SERVICE                    = "TGT_DB_SERVICE";
  // Dump directory name.
  String UA_DATAPUMP_EXPORT_DIR_NAME          = "ZDM_DATAPUMP_EXPORT_DIR_NAME";
  // Dump directory path.
  String UA_DATAPUMP_EXPORT_DIR_PATH          = "ZDM_DATAPUMP_EXPORT_DIR_PATH";
  // Dump output file prefix.
  String UA_DATAPUMP_DUMP_PREFIX              = "ZDM_DATAPUMP_DUMP_PREFIX";

  // End useraction

  long SECS_PER_DAY                           = 86400L;  /* 24 hours */
  String OSC_PREFIX                           = "osc";
  String OSC_DRIFT_FILE                       = "wcdrift_";
  String PDBDYNSNAP_PREFIX                    = "pdb";
  String OSC_JOB_PREFIX                       = "osconfig_job_";
  /**
   * A date-time pattern in which 'T' is quoted literal text, HH is the 0–23 hour, mm is minutes
   * and SSS is milliseconds; swapping MM and mm would put minutes where the month belongs.
   */
  String RHP_TIMESTAMP_PATTERN                = "yyyy-MM-dd'T'HH:mm:ss.SSS";
  
  int OSC_DEFAULT_FREQUENCY                   = 1;
  int OSC_DEFAULT_RETAINCOPIES                = 37;
  /**
   * Uses hyphens and underscores and contains no colon, unlike RHP_TIMESTAMP_PATTERN, so its
   * output has no colon characters.
   */
  String FILE_TIMESTAMP                       = "yyyy-MM-dd-HH_mm_ss";

  String RHPOSCONFIG_PL                       = "rhposconfig.pl";
  String CLUSTER_CONFIG_FILE                  = "clusterconfig.json";

  /**
   * POST is a prefix of POST_BATCH ("POST-BATCH"), so a startsWith(POST) test also matches the
   * batch value.
   */
  String PRE                                  = "PRE";
  String POST                                 = "POST";
  String POST_BATCH                           = "POST-BATCH";
  String JSON_EXT                             = ".json";

  String GGCMD                                = "ggcmd";
  /**
   * GG12CINVENTORY and GG11GINVENTORY begin with GG_INVENTORY_DIR, and the two response files
   * begin with GG_RSP_DIR, all as relative paths with forward slashes.
   */
  String GG12CINVENTORY                       = "inventory/Components21/oracle.oggcore.ora12c/12.2.0.0.0/context.xml";
  String GG11GINVENTORY                       = "inventory/Components21/oracle.oggcore.ora11g/12.2.0.0.0/context.xml";
  String GG_INVENTORY_DIR                     = "inventory/Components21";
  String GG12RSPFILE                          = "inventory/response/oracle.oggcore.top_ora12c.rsp";
  String GG11RSPFILE                          = "inventory/response/oracle.oggcore.top_ora11g.rsp";
  String GG_RSP_DIR                           = "inventory/response";
  /**
   * REST_USER_DOMAIN, EXTDB_USER_DOMAIN, FPPREPOS_DOMAIN and REMOTE_CREDENTIALS_DOMAIN all begin
   * with this text; the remote domain alone ends with "/", so a name can be appended to it
   * directly.
   */
  String CRED_BASE_DOMAIN                     = "GRIDHOME/cred";
  String REST_USER_DOMAIN                     = "GRIDHOME/cred/rest";
  String REMOTE_CREDENTIALS_DOMAIN            = "GRIDHOME/cred/remote/";
  String REMOTE_CREDENTIALS_DOMAIN_SUDOPATH_ATTR   = "sudoPath";
  String CRED_ISROOT_ATTR                     = "isRoot";

  /**
   * Every "GRIDHOME/cred..." domain value begins with this text, trailing slash included.
   */
  String GRIDHOME_BASE_DOM                    =  "GRIDHOME/";
  String JWC_RHP_DOM                          =  "JWC";
  String RHP_DOMAIN                           =  "rhp";
  String JWC_RHP_USER                         =  "JWC_RHP_USER";
  String JWC_RHP_PASS                         =  "JWC_RHP_PASS";
  String CLIENTSKEY                           =  "clients";

  String EXTDB_USER_DOMAIN                    =  "GRIDHOME/cred/extdb";

  String FPPREPOS_DOMAIN                      =  "GRIDHOME/cred/fpprepos";

  String JOB_OPERATION_CODE                   = "OPCODE";
  /**
   * "k=v=w".split(JOB_KEY_VALUE_DELIMITER) gives three parts, while split(JOB_KEY_VALUE_DELIMITER,
   * 2) gives {"k", "v=w"}, which keeps an "=" inside the value intact.
   */
  String JOB_KEY_VALUE_DELIMITER              = "=";

  String SCHEDULE_NOW                         = "NOW";
  String SCHEDULE_PAUSE                       = "PAUSE";

  String RHP_PROVISIONED                      = "RHP_PROVISIONED";

  String DATAPATCH_ARGS_VALUE_DELIMITER = "@";

  String DEST_HOME_WC_NAME                    =  "DEST_HOME_PATH_WC";
  String DEST_HOME_IMAGE_NAME                 =  "DEST_HOME_PATH_IMAGE";

  /**
   * Literal slashes, with DIR_PATH_FOR_9IDATA and SCRIPT_PATH_FOR_9IDATA both under "/nls/data",
   * each appended to a home path that has no trailing separator.
   */
  String DIR_PATH_FOR_9IDATA = "/nls/data/9idata";
  String PERL_PATH = "/perl/bin/perl";
  String SCRIPT_PATH_FOR_9IDATA = "/nls/data/old/cr9idata.pl";



  String PRE_MOVEDB_SCRIPT = "pre_move_database.sh";
  String POST_MOVEDB_SCRIPT = "post_move_database.sh";
  /**
   * Starts with a dot, which makes it a hidden file by Unix convention.
   */
  String WC_MARKER_FILE_NAME = ".wcinfo";

  String PRE_MOVEGI_SCRIPT = "pre_move_gihome.sh";
  String POST_MOVEGI_SCRIPT = "post_move_gihome.sh";

  String FAILED                               = "FAILED";
  /**
   * Contains a space, unlike FAILED, so it must be quoted if passed as a single shell word.
   */
  String IN_PROGRESS                          = "IN PROGRESS";
  String PREUPGRADE_JAR_LOC                   = "/rdbms/admin/preupgrade.jar";


  String JAVA_PATH                            = "/jdk/bin/java";

  String ORACLE_RESTART                       = "ORACLERESTART";

  String TEMP_LOCATION                        = "/tmp";
  String MAX_TRANSFER_THR_PREF                = "MAX_TRANSFER_THR_PREF";
  int MAX_TRANSFER_THREADS                    = 4;

  String DBUA_ARGS                            = "DBUA_ARGS";
  /**
   * Its value is "ZDM_SERVICE" without the "_SYSPROPERTY" part, so a lookup through this constant
   * reads that name; ZDMCS_SERVICE_SYSPROPERTY works the same way.
   */
  String ZDM_SERVICE_SYSPROPERTY              = "ZDM_SERVICE";
  String ZDMCS_SERVICE_SYSPROPERTY              = "ZDMCS_SERVICE";
  String ZDM_SERVICE_SUFIX                    = "ZDM";
  String DATAPATCH_ARGS                       = "DATAPATCH_ARGS";
  String DATAPATCH_PRE_SCRIPT                 = "DATAPATCH_PRE_SCRIPT";
  String DATAPATCH_POST_SCRIPT                = "DATAPATCH_POST_SCRIPT";
  String DATAPATCH_ORA4021_SCRIPT             = "DATAPATCH_ORA4021_SCRIPT";
  String DATAPATCH_ORA7445_SCRIPT             = "DATAPATCH_ORA7445_SCRIPT";

  /**
   * CHECK_DB_OPEN_POST_START is a prefix of CHECK_DB_OPEN_POST_START_MAX_WAIT_TIME, and the
   * service pair below is built the same way, so prefix matching over these keys picks up both
   * members of each pair.
   */
  String CHECK_DB_OPEN_POST_START             = "CHECK_DB_OPEN_POST_START";
  String CHECK_DB_OPEN_POST_START_MAX_WAIT_TIME = "CHECK_DB_OPEN_POST_START_MAX_WAIT_TIME";
  String CHECK_DB_SERVICE_OPEN_POST_START       = "CHECK_DB_SERVICE_OPEN_POST_START";
  String CHECK_DB_SERVICE_OPEN_POST_START_MAX_WAIT_TIME = "CHECK_DB_SERVICE_OPEN_POST_START_MAX_WAIT_TIME";


  String DATAPATCH_ERROR_HANDLER_SCRIPT       = "DATAPATCH_ERROR_HANDLER_SCRIPT";
  String USER_ACTION_TIMEOUT                  = "USER_ACTION_TIMEOUT";
  String SECONDS_BETWEEN_PUJS_CHECK           = "SECONDS_BETWEEN_PUJS_CHECK";
  String DATAPATCH_ORA4021_SCRIPT_TIMEOUT     = "DATAPATCH_ORA4021_SCRIPT_TIMEOUT";

  String IGNORE_ERROR_ON_NON_ACTIVE_NODES_MOVE_DB     = "IGNORE_ERROR_ON_NON_ACTIVE_NODES_MOVE_DB";
  String DATAPATCH_MAX_WAIT_TIME              = "DATAPATCH_MAX_WAIT_TIME";

  String MANAGE_DB_SESSIONS                   = "MANAGE_DB_SESSIONS";
  String GI_PATCHING_CHECK_ONGOING_DB_PATCHING  = "GI_PATCHING_CHECK_ONGOING_DB_PATCHING";

  String ENABLE_BESTPRACTICE_RECOMMENDATION_CVU_CHECKS  = "ENABLE_BESTPRACTICE_RECOMMENDATION_CVU_CHECKS";

  String SEPARATE_JOB_TRACEFILE               = "SEPARATE_JOB_TRACEFILE";

  String SKIP_NO_OF_INSTANCE_CHECK_FOR_ROLLING_PATCH = "SKIP_NO_OF_INSTANCE_CHECK_FOR_ROLLING_PATCH";
  String SKIP_DST_PATCH_CHECK                 = "SKIP_DST_PATCH_CHECK";

  String IGNORE_NONROLLING_PATCHES_FILE       = "IGNORE_NONROLLING_PATCHES_FILE";

  String AIX_SKIP_ROOT_PRE                    = "-J-Doracle.install.skipRootPre=true";

  String ALL                                  = "all";
  String PATCH_CHECK                          = "PATCH_CHECK";
  String GI_CLONE_BINARY                      = "gridSetup.sh";
  String DB_CLONE_BINARY                      = "runInstaller";
  String IGNOREPREREQ_OPTION                  = "-ignorePrereqFailure";
  String DB_CLONE_PARAMFILE                   = "-paramFile";
  /**
   * Holds two options in one string, so passed as a single ProcessBuilder argument it stays one
   * argument; it must be split on the space to yield "-clone" and "-waitForCompletion".
   */
  String DB_CLONE_OPTION                      = "-clone -waitForCompletion";
  String DB_CLONE_ORAPARAM                    = "clone/clone_oraparam.ini";
  /**
   * A key=value setting, like DBSWONLY_INSTALL_OPTION; the Windows variants below use a different
   * key, "installOption".
   */
  String SWONLY_INSTALL_OPTION                = "oracle.install.option=CRS_SWONLY";
  String DBSWONLY_INSTALL_OPTION              = "oracle.install.option=INSTALL_DB_SWONLY";
  String INS40106_BYPASS_OPTION               = "-J-Doracle.install.grid.validate.CRSInstallLocationUI=false";
  String PATCH_FAILED_NODES                   = "PATCH_FAILED_NODES";


  int ZDM_INCREMENTAL_INTERVAL                = 1440;

  String ATP_FILE                             = "/var/opt/oracle/cprops/cprops.ini";
  /**
   * Matched as the text of a key=value line, including the capital "T" in "True", so a line
   * written as "atp_enabled=true" does not equal it.
   */
  String ATP_ENABLED                          = "atp_enabled=True";

  String DB_INSTALL_EDITION_XP                = "oracle_install_db_InstallEdition=XP";
  String AUTH_KEY_SEPARATOR                   = "_";

  String RHP_AUTH_DIR                         = "auth";
  String USER_AUTH                            = "USERAUTH";
  String GRIDHOME                             = "GRIDHOME";
  /**
   * Built only from constant strings, so it is still a compile-time constant:
   * "USERAUTH_GRIDHOME_", ending with the separator, so a key can be appended directly.
   */
  String GH_AUTH_ROOT                         = USER_AUTH+AUTH_KEY_SEPARATOR+GRIDHOME+AUTH_KEY_SEPARATOR;

  String IMG_DEPLOY_PATH_ON_TARGET            = "imgDeployPathOnTarget";

  String EXADATA_SOFT_IMG_TYPE                = "exaImgSoftType";
  String MOVE_EXADATA_IMAGE_INFO              = "moveExadaImageInfo";

  String EXADATA_WC_NAME                      = "EXADATA_WC";

  String PROGRESS_URL = "progress_url";
  String PHASE_LOG_URL = "phaselog_url";
  String ZDMLOG_URL = "zdmlog_url";
   
  String OSSL_ENABLED = "enabled";
  String OSSL_LOG_TIMESTAMP = "timestamp";
  String OSSL_REFRESH_COUNT = "refresh_count";
  String OSSL_IGNORE_ERROR = "ignore_error";
  /**
   * These strings hold generic type names, spacing included: STR_MAP_CLS has a space after the
   * comma, so a string comparison with a type name written without that space fails.
   */
  String IMG_LST_CLS = "java.util.List<oracle.gridhome.impl.repository.ImageImpl>";
  String INT_SET_CLS = "java.util.Set<java.lang.Integer>";
  String IT_LST_CLS = "java.util.List<oracle.gridhome.impl.repository.ImageTypeImpl>";
  String ROLE_LST_CLS = "java.util.List<oracle.gridhome.impl.repository.RoleImpl>";
  String ROLE_SET_CLS = "java.util.Set<oracle.gridhome.impl.repository.RoleImpl>";
  String SITE_SET_CLS = "java.util.Set<oracle.gridhome.impl.repository.SiteImpl>";
  String TAG_SET_CLS = "java.util.Set<oracle.gridhome.impl.repository.TagImpl>";
  String STR_LST_LST_CLS = "java.util.List<java.util.List<java.lang.String>>";
  String STR_MAP_CLS = "java.util.Map<java.lang.String, java.lang.String>";
  /**
   * Differs from STR_MAP_MAP_CLS only in the outer type, HashMap versus Map, so an exact
   * comparison treats them as different types.
   */
  String STR_HASHMAP_MAP_CLS = "java.util.HashMap<java.lang.String, java.util.Map<java.lang.String, java.lang.String>>";
  String STR_MAP_MAP_CLS = "java.util.Map<java.lang.String, java.util.Map<java.lang.String, java.lang.String>>";
  String STR_LST_CLS = "java.util.List<java.lang.String>";
  String STR_SET_CLS = "java.util.Set<java.lang.String>";
  String UA_LST_CLS = "java.util.List<oracle.gridhome.impl.repository.UserActionImpl>";
  String USER_LST_CLS = "java.util.List<oracle.gridhome.impl.repository.OSUserImpl>";

  /**
   * Open and close tags come in pairs: VAL_TAG + "x" + VAL_TAG_CLOSE gives "<v>x</v>", and the E,
   * E2 and E3 pairs work the same way; DB_NAME_TAG has no closing partner here.
   */
  String VAL_TAG = "<v>";
  String VAL_TAG_CLOSE = "</v>";
  String ELEM_TAG = "<e>";
  String ELEM_TAG_CLOSE = "</e>";
  String ELEM2_TAG = "<e2>";
  String ELEM2_TAG_CLOSE = "</e2>";
  String ELEM3_TAG = "<e3>";
  String ELEM3_TAG_CLOSE = "</e3>";
  String DB_NAME_TAG = "<DB_NAME>";

  String NLS_CHECK                            = "NLS_CHECK";
  String NLS_NCHAR_CHECK                      = "NLS_NCHAR_CHECK";
  String ENDIAN_CHECK                         = "ENDIAN_CHECK";
  String VAULT_CHECK                          = "VAULT_CHECK";
  String DB_NK_CACHE_SIZE_CHECK               = "DB_NK_CACHE_SIZE_CHECK";

  /**
   * Begins with the same "+" as CKPT_MOVEUPGR_NAME_SEP, so "+DUMMY_WC".split(Pattern.quote("+"))
   * gives {"", "DUMMY_WC"}, and an unquoted split on "+" throws PatternSyntaxException.
   */
  String DUMMY_WCNAME                         = "+DUMMY_WC";

  /**
   * A nested enum in an interface is implicitly public and static; valueOf is case-sensitive, so
   * HashAlgo.valueOf("sha256") throws IllegalArgumentException, and CKSUM has ordinal 0 and SHA256
   * ordinal 1, so reordering changes any stored ordinal.
   */
  enum HashAlgo {
    CKSUM,
    SHA256
  }

  String HASH_ALGO_VALUE                      = "hashAlgo";
  String CONFIGC_FILE                         = "rdbms/lib/config.c";
  /**
   * Each of these seven strings begins with ".L" and ends with a colon, and differs from the
   * others only in its three letters; an exact substring search must include both ends.
   */
  String DBA_GROUP_STR                        = ".Ldba_string:";
  String OPER_GROUP_STR                       = ".Loper_string:";
  String ASM_GROUP_STR                        = ".Lasm_string:";

  String BKP_GROUP_STR                        = ".Lbkp_string:";
  String DGD_GROUP_STR                        = ".Ldgd_string:";
  String KMT_GROUP_STR                        = ".Lkmt_string:";
  String RAC_GROUP_STR                        = ".Lrac_string:";


  String COMPOSITE_VERSION_OPT                = "-compositeVersion";
  String FAST_DEPLOYMENT_IMAGE                = "fastDeploymentImage";
  /**
   * As a regex, "||" matches the empty string at every position, so splitting on it needs
   * Pattern.quote(OR_SEPERATOR) or "\\|\\|".
   */
  String OR_SEPERATOR                         = "||";
  String PATCHMGR                             = "patchmgr";
  String BATCHES_CONTINUE_STR                 = "-continue";
  String STALE_CONTEXT                        = "CLUSTER_CONTEXT_STALE";
  int    STALE_CONTEXT_EXITCODE               = 55;
  String BACKUP_SUFFIX                        = "_bkp";
  String FPP_LOCAL                            = "FPPLOCAL";
  String UA_LOCATION                          = "UALOC";

  String FPP_PATCHPLANNER                     = "FPPPATCHPLANNER";
  String FPP_PATCHPLANNER_KEYS                = "FPPPATCHPLANNER_KEY";

  String FPP_PATCHPLANNER_REQUESTURI_KEY      = "REQUESTID_URIKEY";
  String FPP_PATCHPLANNER_REQUEST_KEY         = "REQUEST_KEY";

  String PATCHPLANNER_APIKEY                  = "PATCHPLANNER_APIKEY";
  String PATCHPLANNER_PRI_KEY                 = "PATCHPLANNER_PRI_KEY";
  String PATCHPLANNER_PUB_KEY                 = "PATCHPLANNER_PUB_KEY";

  String PATCHPLANNER_CSI                     = "PATCHPLANNER_CSI";
  String PATCHPLANNER_PROXY_SERVER            = "PROXY_SERVER";
  String PATCHPLANNER_PROXY_PORT              = "PROXY_PORT";
  String PATCHPLANNER_PROXY_USER              = "PROXY_USER";
  String PATCHPLANNER_PROXY_USER_PWD          = "PROXY_USERPWD";
  String PATCHPLANNER_PROXY_USER_KEYPASS      = "PROXY_USERKEYPASS";
  String ENDPOINT_URL                         = "ENDPOINT_URL";

  String USER_LIST_FNAME                      = "osUsers.txt";
  String UA_ZIP                               = "user_actions.zip";
  String UA_DIR                               = "useractions";
  String ROOTUA_TAR                           = "root_user_actions.tar.gz";
  /**
   * Begins with a separator built from FSEP, so SECUREFILE_DIR is "/rhp_store/securefile" on
   * Unix-like systems.
   */
  String RHP_STORE_DIR                        = GHConstants.FSEP+"rhp_store";
  String SECUREFILE                           = "securefile";
  String SECUREFILE_DIR                       = GHConstants.RHP_STORE_DIR+GHConstants.FSEP+GHConstants.SECUREFILE;
  /**
   * A String.format pattern with one %s: String.format(BKP_TAR, "x") gives "fppsBackup_x.tar".
   */
  String BKP_TAR                              = "fppsBackup_%s.tar";
  String RST_DIR_BASE_NAME                    = "fppsRestore_";
  String CLIENT_DATA_DIR                      = "clientData";
  String RHPS_VIPNAME                         = "RHPS_VIPNAME";
  String RHPS_HOSTNAME                        = "RHPS_HOSTNAME";
  String RHPS_PORT                            = "RHPS_PORT";
  /**
   * A prefix joined directly to an identifier: JOB_ID_PREFIX + "7" gives "jobid-7".
   */
  String JOB_ID_PREFIX                        = "jobid-";

  int    RRP_SUPPORTED_VERSION                = 23;
  String EXADATA_TRACE_FILE                   = "rhpdbnodeupdate.trc";

  String CVU_KIT_PATH                         = "CVU_KIT_PATH";

  String DATAPATCH_TERMINATE_SESSIONS_OPT     = "-kill_kgl_x_blocker";
  String FUSION_APPS                          = "FA"; // Fusion Apps
  String FA_KILLBLOCKER_OPT_SUPPORTED_VER     = "19.17";

  String OPATCH_ORACLE_EXE_LOC                = "OPatch/opatch";
  String OPATCH_ORACLE_HOME_OPTION            = "-oh";
  String OPATCH_SUCCEEDED                     = "OPatch succeeded";
  String OPATCH_INV_LOC                       = "-invPtrLoc";
  String OPATCH_UTIL_OBFUSCATE                = "util obfuscate";
  String OPATCH_UTIL_DEOBFUSCATE              = "util deobfuscate";
  /**
   * Built from FSEP with a leading separator: "/rdbms/admin/externaljob.ora" on Unix-like systems.
   */
  String EXTERNAL_JOB_PATH                    = GHConstants.FSEP+"rdbms"+GHConstants.FSEP+"admin"+GHConstants.FSEP+"externaljob.ora";
  String ALL_FAILED_JOBS                      = "ALL_FAILED_JOBS";
  String ALL_PAUSED_JOBS                      = "ALL_PAUSED_JOBS";
  /**
   * Holds the same text as SELECT_JOBS, so the two constants compare equal.
   */
  String STRATEGY                             = "SELECT_JOBS";
  String SELECT_JOBS                          = "SELECT_JOBS";
  String OBFUSCATE_SUPPORTED_VERSION          = "12.2.0.1.36";
  String SITE_CLUSTER_NAME                    = "SITE_CLUSTER_NAME";

  String CRS_HOME                             = "CRS_HOME";

  String IS_CRS_HOME_CONSISTENT               = "IS_CRS_HOME_CONSISTENT";
  String SKIP_PROGRESS_LISTENER               = "SKIP_PROGRESS_LISTENER";

  /**
   * "fpprepos" is a prefix of FPPDB_PDB and FPPDB_SVC, so only exact equals separates these three
   * names.
   */
  String FPPDB_NAME                           = "fpprepos";
  String FPPDB_PDB                            = "fpprepospdb";
  String FPPDB_SVC                            = "fppreposservice";
  /**
   * A String.format pattern whose three %s slots are filled in order with host, port and service
   * name, as in String.format(CONN_STR, host, port, FPPDB_SVC).
   */
  String CONN_STR                             = "(DESCRIPTION=(ADDRESS_LIST=(ADDRESS=(PROTOCOL=TCP)(HOST=%s)(PORT=%s)))(CONNECT_DATA=(SERVICE_NAME=%s)))";

  String NO_DEFAULT_DATABASE_LIST            = "NO_DEFAULT_DATABASE_LIST";
  String ALL_DBS                             = "ALL-DBS";

  String STANDBY_DB_UNIQUENAME               = "STANDBY_DB_UNIQUENAME";
  String PEER_STANDBY_SRCWC                  = "PEER_STANDBY_SRCWC";
  String PEER_STANDBY_DSTWC                  = "PEER_STANDBY_DSTWC";
  String PEER_STANDBY_SRCHOME                = "PEER_STANDBY_SRCHOME";
  Object STANDBY_JOBID                       = "STANDBY_JOBID";

  String PEER_DB_TARGET                      = "PEER_DB_TARGET";

  String ACFS_PATH                           = "/acfs01";
  String APPLY_VERB                          = "apply";
  String ROLLBACK_VERB                       = "rollback";
  String PATCH_NOUN                          = "patch";
  /**
   * A colon-separated list in PATH form, so split(COLON) gives three directories: "/usr/bin",
   * "/usr/sbin" and "/sbin".
   */
  String BIN_PATH                            = "/usr/bin:/usr/sbin:/sbin";
  String INS_RDBMS_MK_PATH                   = "/rdbms/lib/ins_rdbms.mk";
  String CELLIP_ORA_PATH                     = "/etc/oracle/cell/network-config/cellip.ora";
  String SKGXPINFO                           = "/bin/skgxpinfo";

  String DISCOVER_DATABASE                   = "DISCOVER_DATABASE";

  String SCHEDULE_PATCH_JOBS                 = "SCHEDULE_PATCH_JOBS";

  String PATCH_PLANNER_STATUS_GREEN          = "GREEN";
  /**
   * Standard HTTP status codes: 200 is OK and 202 Accepted; further down, 422 is Unprocessable
   * Entity and 503 Service Unavailable.
   */
  int    PATCH_PLANNER_RESPONSE_OK           = 200;
  int    PATCH_PLANNER_ACCEPTED_ASYNC_RES    = 202;
  int    PATCH_PLANNER_UNAUTHORIZED          = 402;
  int    PATCH_PLANNER_INVALID_REQUEST       = 422;
  /**
   * Equal to PATCH_PLANNER_API_KEY_EXPIRED (401, Unauthorized), so a status code alone cannot tell
   * the two apart, and a switch cannot list both, since duplicate case constants do not compile.
   */
  int    PATCH_PLANNER_UNAUTHORIZED_USERNAME = 401;
  int    PATCH_PLANNER_SERVICE_UNAVAILABLE   = 503;
  int    PATCH_PLANNER_API_KEY_EXPIRED       = 401;
  String PATCH_PLANNER_STATUS_FAILED         = "Failed";

  String DEFAULT_IMAGE_SIZE                  = "10";
  String ENABLE_KEEPALIVE                    = "ENABLE_KEEPALIVE";
  String KEEPALIVE_BUG                       = "35891899";
  // Windows specific
  String WIN_SETUP_EXE                       = "setup.exe";

  // DB installation options
  String DB_WIN_SWONLY_INSTALL_OPTION              = "installOption=INSTALL_DB_SWONLY";
  /**
   * These end with "=", so the value is appended directly: DB_INSTALL_BUILT_IN_ACC + "true" gives
   * "isBuiltInAccount=true".
   */
  String DB_INSTALL_BUILT_IN_ACC                   = "isBuiltInAccount=";
  String DB_INSTALL_VIRTUAL_ACC                    = "isVirtualAccount=";
  String DB_INSTALL_OH_USER                        = "oracleHomeUserName=";
  String DB_INSTALL_OH_CRED                        = "oracleHomePassword=";

  // Grid installation options
  String GI_WIN_SWONLY_INSTALL_OPTION              = "installOption=CRS_SWONLY";

  // Windows specific end

  String DATE_FORMAT_1                             = "yyyy-MM-dd HH:mm:ss";
  /**
   * Alternate absolute locations of the same two tools, ps in two and lsof in four; each is a
   * fixed path, so a tool installed elsewhere is not found through these.
   */
  String PS_BIN                              = "/bin/ps";
  String PS_USR_BIN                           = "/usr/bin/ps";
  String LSOF_BIN                            = "/bin/lsof";
  String LSOF_USR_BIN                        = "/usr/bin/lsof";
  String LSOF_USR_SBIN                       = "/usr/sbin/lsof";
  String LSOF_SBIN                           = "/sbin/lsof";

  // GH log properties
  int DEFAULT_LOG_SIZE                    = 50 * 1024 * 1024;     // 50M
  /**
   * DEFAULT_LOG_FILES * DEFAULT_LOG_SIZE is 20 * 52,428,800 = 1,048,576,000 bytes, which still
   * fits in an int.
   */
  int DEFAULT_LOG_FILES                   = 20;
  /**
   * 500 * 1024 * 1024 = 524,288,000, which fits in an int, but MAX_LOG_FILES * MAX_LOG_SIZE is
   * 52,428,800,000, above the int maximum of 2,147,483,647, so that product must be computed in
   * long.
   */
  int MAX_LOG_SIZE                        = 500 * 1024 * 1024;    // 500M
  int MAX_LOG_FILES                       = 100;
  String LOG_CONFIG_FILE                  = "logging.properties";
  String LOG_CONFIG_COUNT                 = "oracle.logging.count";
  String LOG_CONFIG_LIMIT                 = "oracle.logging.limit";

  /**
   * Does not begin with ROLE_PREFIX, so a startsWith("GH_") test does not include it.
   */
  String ROLE_TRUE_CACHE                  = "TRUE_CACHE";
}
