/*
 * Defines the message keys of the PrGh facility as an enum implementing MessageKey. Each constant
 * carries one short code string, which both toString and getID return, while getName and the
 * public ID field give the constant's own name. The constant facility holds the facility string
 * "PrGh" instead of a message code, and getFacility reads it from any constant. Codes take two
 * shapes: an underscore plus three digits ("_000" to "_102"), and plain numbers from "1000"
 * upward, ending with DUMMY at "99999". In several places declaration order does not match numeric
 * code order, so ordinal() and the order of values() say nothing about the codes.
 */
package oracle.gridhome.resources;

import oracle.ops.mgmt.nls.MessageKey;

/**
 * Constants are built once, at class initialisation, each through the private constructor below.
 * Because facility is declared as a constant like the others, values() returns it along with the
 * message keys, and valueOf("facility") finds it.
 */
public enum PrGhMsgID implements MessageKey {

  /**
   * Not a message code: its value "PrGh" is the facility string that getFacility returns,
   * whichever constant it is called on. Its own getID() and toString() also give "PrGh", so code
   * that walks values() meets it alongside the real message keys.
   */
  facility("PrGh"),
      
  /**
   * "DONE"
   */
  DONE("_000"),
  
  /**
   * "STARTING_DB_CREATION"
   */
  STARTING_DB_CREATION("_001"),
  
  /**
   * "STARTING_CLONE_OP"
   */
  STARTING_CLONE_OP("_002"),
  
  /**
   * "STARTING_DB_DEL"
   */
  STARTING_DB_DEL("_003"),
  
  /**
   * "CHANGING_GROUP"
   */
  CHANGING_GROUP("_004"),
  
  /**
   * "COPYING_HOME"
   */
  COPYING_HOME("_005"),
  
  /**
   * "CHANGING_OWNER"
   */
  CHANGING_OWNER("_006"),
  
  /**
   * "CHANGING_OWNER_GROUP"
   */
  CHANGING_OWNER_GROUP("_007"),
  
  /**
   * "GRIDHOME_DONE"
   */
  GRIDHOME_DONE("_008"),
  
  /**
   * "EXECUTING_ROOTSCRIPT"
   */
  EXECUTING_ROOTSCRIPT("_009"),
  
  /**
   * "EXECUTED_ROOTSCRIPT"
   */
  EXECUTED_ROOTSCRIPT("_010"),
  
  /**
   * "EXECUTED_CLONE_OP"
   */
  EXECUTED_CLONE_OP("_011"),
  
  /**
   * "EXECUTING_DETACH_HOME"
   */
  EXECUTING_DETACH_HOME("_012"),
  
  /**
   * "EXECUTED_DETACH_HOME"
   */
  EXECUTED_DETACH_HOME("_013"),
  
  /**
   * "EXECUTING_ATTACH_HOME"
   */
  EXECUTING_ATTACH_HOME("_014"),
  
  /**
   * "EXECUTED_ATTACH_HOME"
   */
  EXECUTED_ATTACH_HOME("_015"),
  
  /**
   * "EXECUTING_CONFIGSH"
   */
  EXECUTING_CONFIGSH("_016"),
  
  /**
   * "EXECUTED_CONFIGSH"
   */
  EXECUTED_CONFIGSH("_017"),
  
  /**
   * "EXECUTING_CONFIGTOOLCMDS"
   */
  EXECUTING_CONFIGTOOLCMDS("_018"),
  
  /**
   * "EXECUTED_CONFIGTOOLCMDS"
   */
  EXECUTED_CONFIGTOOLCMDS("_019"),
  
  /**
   * "EXECUTING_ADDGHC"
   */
  EXECUTING_ADDGHC("_020"),

  /**
   * "EXECUTING_STARTGHC"
   */
  EXECUTING_STARTGHC("_021"),

  /**
   * "STARTING_DB_UPGRADE"
   */
  STARTING_DB_UPGRADE("_022"),

  /**
   * "UPDATING_INVENTORY"
   */
  UPDATING_INVENTORY("_023"),

  /**
   * "UPDATED_INVENTORY"
   */
  UPDATED_INVENTORY("_024"),

  /**
   * "INVENTORY_LOCATION"
   */
  INVENTORY_LOCATION("_025"),

  /**
   * "DELETING_INST"
   */
  DELETING_INST("_026"), 

  /**
   * "ADDING_INST"
   */
  ADDING_INST("_027"), 

  /**
   * "EXECUTING_USERACTION"
   */
  EXECUTING_USERACTION("_028"),

  /**
   * "DONE_EXECUTING_USERACTION"
   */
  DONE_EXECUTING_USERACTION("_029"),
  
  /**
   * "EXECUTING_USERACTION_NODES"
   */
  EXECUTING_USERACTION_NODES("_030"),
  
  /**
   * "EXECUTING_USERACTION_DB"
   */
  EXECUTING_USERACTION_DB("_031"),

  /**
   * "DELETING_CAND_SERV"
   */
  DELETING_CAND_SERV("_032"), 

  /**
   * "ADDING_CAND_SERV"
   */
  ADDING_CAND_SERV("_033"),
  
  /**
   * "EXECUTING_ROOTPRESCRIPT"
   */
  EXECUTING_ROOTPRESCRIPT("_034"), 
  
  /**
   * "EXECUTED_ROOTPRESCRIPT"
   */
  EXECUTED_ROOTPRESCRIPT("_035"), 

  /**
   * "STARTING_ADD_PDB_OPERATION"
   */
  STARTING_ADD_PDB_OPERATION("_036"), 

  /**
   * "STARTING_PDB_DEL"
   */
  STARTING_PDB_DEL("_037"), 

  /**
   * "STARTING_DB_PREUPGRADE_CHECK"
   */
  STARTING_DB_PREUPGRADE_CHECK("_038"), 

  /**
   * "STARTING_MOVE_PDB_OPERATION"
   */
  STARTING_MOVE_PDB_OPERATION("_039"), 

  /**
   * "CONFIGTOOLCMDS_EXEC_SUCCESS"
   */
  CONFIGTOOLCMDS_EXEC_SUCCESS("_040"),

  /**
   * "CONFIGTOOLCMDS_EXEC_WARNING"
   */
  CONFIGTOOLCMDS_EXEC_WARNING("_041"),

  /**
   * "CONFIGTOOLCMDS_EXEC_ERR"
   */
  CONFIGTOOLCMDS_EXEC_ERR("_042"),

  /**
   * "DBUA_ARGS_SPECIFIED"
   */
  DBUA_ARGS_SPECIFIED("_043"),

  /**
   * "STARTING_DB_CREATION_USE_DEFAULT_SID"
   */
  STARTING_DB_CREATION_USE_DEFAULT_SID("_044"),
  
  /**
   * "SET_LOCATION_ON_TARGET"
   */
  SET_LOCATION_ON_TARGET("_045"),

  /**
   * "LOT_PATH"
   */
  LOT_PATH("_046"),

  /**
   * "DAPTAPATCH_OUTPUT"
   */
  DAPTAPATCH_OUTPUT("_047"),

  /**
   * "STARTING_DB_AU_SETUP"
   */
  STARTING_DB_AU_SETUP("_048"),

  /**
   * "STARTING_DB_AU_EXEC"
   */
  STARTING_DB_AU_EXEC("_049"),

  /**
   * "COMPLETED_DB_AU_EXEC"
   */
  COMPLETED_DB_AU_EXEC("_050"),

  /**
   * "STARTING_DB_AU_PREREQS"
   */
  STARTING_DB_AU_PREREQS("_051"),

  /**
   * Constants without a doc comment behave exactly like the documented ones. "_052" to "_055"
   * continue the underscore sequence straight after STARTING_DB_AU_PREREQS at "_051".
   */
  DEPLOY_IMAGE("_052"),

  DEPLOY_IMAGE_SUCC("_053"),

  /**
   * "_054" sits between DEPLOY_IMAGE_SUCC ("_053") and CKSUM ("_055"). Like every other constant
   * it is reached by name through valueOf, not by its code.
   */
  IS_GIMR("_054"),

  /**
   * "_055" closes this undocumented run, and the documented constants below resume at "_056". As a
   * result the underscore codes from "_000" to "_097" have no gap.
   */
  CKSUM("_055"),

  /**
   * "EXECUTING_MCPOSTPATCH_SCRIPT"
   */
  EXECUTING_MCPOSTPATCH_SCRIPT("_056"),

  /**
   * "DONE_EXECUTING_MCPOSTPATCH_SCRIPT"
   */
  DONE_EXECUTING_MCPOSTPATCH_SCRIPT("_057"),

  /**
   * "EXECUTING_PREPATCHSCRIPT"
   */
  EXECUTING_PREPATCHSCRIPT("_058"),
  
  /**
   * "EXECUTED_PREPATCHSCRIPT"
   */
  EXECUTED_PREPATCHSCRIPT("_059"),

  /**
   * "EXECUTING_POSTPATCHSCRIPT"
   */
  EXECUTING_POSTPATCHSCRIPT("_060"),
  
  /**
   * "EXECUTED_POSTPATCHSCRIPT"
   */
  EXECUTED_POSTPATCHSCRIPT("_061"),

  /**
   * "EXECUTING_CUSTOM_SCRIPT"
   */
  EXECUTING_CUSTOM_SCRIPT("_062"),
  
 /**
  * "DONE_EXECUTING_CUSTOM_SCRIPT"
  */
  DONE_EXECUTING_CUSTOM_SCRIPT("_063"),
  
  /**
   * "NO_AVAILABLE_INSTANCE"
   */
  NO_AVAILABLE_INSTANCE("_064"),
  
 /**
  * "ERROR_EXECUTING_CUSTOM_SCRIPT"
  */
  ERROR_EXECUTING_CUSTOM_SCRIPT("_065"),

  /**
   * "ABORT_SUCCESS"
   */
  ABORT_SUCCESS("_066"),

  /**
   * "GETTING_AVAILABLE_PORTS"
   */
  GETTING_AVAILABLE_PORTS("_067"),

  /**
   * "_068" follows GETTING_AVAILABLE_PORTS at "_067" and precedes the "_070" entries, which keeps
   * the underscore codes contiguous.
   */
  UNDEPLOY_IMAGE("_068"),

  UNDEPLOY_IMAGE_SUCC("_069"),
  
  /**
   * "UPDATING_DBMP_DATA"
   */
  UPDATING_DBMP_DATA("_070"),
  
  /**
   * "UPDATING_DBMP_DATA_SUCCESS"
   */
  UPDATING_DBMP_DATA_SUCCESS("_071"),
  
  /**
   * "UPDATING_DBMP_DATA_ERROR"
   */
  UPDATING_DBMP_DATA_ERROR("_072"),
  
  /**
   * From here through RESTORING_CREDS the codes run from "_073" to "_090", one step per constant,
   * with no number skipped or repeated.
   */
  CREATING_ARCHIVE_FILE("_073"),

  DONE_CREATING_ARCHIVE_FILE("_074"),

  EXPORTING_METADATA("_075"),
  
  GETTING_USERS("_076"),

  ARCHIVING_IMGS("_077"),
  
  INCOMPLETE_IMG_WARN("_078"),

  ARCHIVING_USER_ACTIONS("_079"),
  
  /**
   * "_080" here and "_087" on CREATING_CREDS below are separate codes. Each constant owns exactly
   * one code string, fixed at construction.
   */
  STORING_CREDS("_080"),
  
  CREATING_BKP("_081"),
  
  EXTRACTING_BKP("_082"),
  
  IMPORTING_METADATA("_083"),

  REIMPORTING_IMGS("_084"),

  RESTORING_USER_ACTIONS("_085"),

  UPDATING_METADATA("_086"),
  
  CREATING_CREDS("_087"),

  /**
   * OP_INFO takes "_088" and OP_INFO2 takes "_089". The digit in the second name plays no part in
   * either code.
   */
  OP_INFO("_088"),
  
  OP_INFO2("_089"),
  
  /**
   * "_090" ends that run and the next constant takes "_091". After "_097" the sequence jumps to
   * "_100", so "_098" and "_099" are not assigned to any constant here.
   */
  RESTORING_CREDS("_090"),

  /**
   * "EXECUTING_CR9IDATA_SCRIPT"
   */
  EXECUTING_CR9IDATA_SCRIPT("_091"),


  /**
   * "DONE_EXECUTING_CR9IDATA_SCRIPT"
   */
  DONE_EXECUTING_CR9IDATA_SCRIPT("_092"),

  /**
   * "RELINK_PROTOCOL"
   */
  RELINK_PROTOCOL("_093"),

  /**
   * "STARTING_SERVER_ACTION_APPLY_PATCH" 
   */
  STARTING_SERVER_ACTION_APPLY_PATCH("_094"),

  /**
   * "ROLLING_BACK_PATCH_SERVER_ACTION" 
   */
  ROLLING_BACK_PATCH_SERVER_ACTION("_095"),

  /**
   * "END_SERVER_ACTION_APPLY_PATCH" 
   */
  END_SERVER_ACTION_APPLY_PATCH("_096"),

  /**
   * "END_SERVER_ACTION_ROLLBACK_PATCH" 
   */
  END_SERVER_ACTION_ROLLBACK_PATCH("_097"), 

  /**
   * "STARTING_SETUP_OP"
   */
  STARTING_SETUP_OP("_100"),

  /**
   * "EXECUTED_SETUP_OP"
   */
  EXECUTED_SETUP_OP("_101"),

  /**
   * "STARTING_DB_AU_SETUP_FRA"
   */
  STARTING_DB_AU_SETUP_FRA("_102"),

  /**
   * "INVALID_HOME_TYPE"
   */
  INVALID_HOME_TYPE("1000"),

  /**
   * "GET_LOCAL_NODE_FAILED"
   */
  GET_LOCAL_NODE_FAILED("1001"),
  
  /**
   * "FILE_TRANSFER_FAILED"
   */
  FILE_TRANSFER_FAILED("1002"),
  
  /**
   * "PROVISION_HOME_FAILED"
   */
  PROVISION_HOME_FAILED("1003"),

  /**
   * "INST_RELINK_FILES_FAILED"
   */
  INST_RELINK_FILES_FAILED("1004"),

  /**
   * "CREATE_DB_FAILED"
   */
  CREATE_DB_FAILED("1005"),

  /**
   * "CHANGE_OWNER_FAILED"
   */
  CHANGE_OWNER_FAILED("1006"),

  /**
   * "CHANGE_GROUP_FAILED"
   */
  CHANGE_GROUP_FAILED("1007"),

  /**
   * "DELETE_DB_FAILED"
   */
  DELETE_DB_FAILED("1008"),

  /**
   * "DETACH_HOME_FAILED"
   */
  DETACH_HOME_FAILED("1009"),

  /**
   * "REMOVE_HOME_FAILED"
   */
  REMOVE_HOME_FAILED("1010"),

  /**
   * "MOVE_DB_FAILED"
   */
  MOVE_DB_FAILED("1011"),

  /**
   * "EXEC_SQL_FAILED"
   */
  EXEC_SQL_FAILED("1012"),

  /**
   * "EXEC_SQL_NOTSUPPORTED"
   */
  EXEC_SQL_NOTSUPPORTED("1013"),

  /**
   * "NO_ACTIVE_NODES"
   */
  NO_ACTIVE_NODES("1014"),

  /**
   * "DB_NOT_EXISTS"
   */
  DB_NOT_EXISTS("1015"),

  /**
   * "DBCA_WARNING"
   */
  DBCA_WARNING("1016"),

  /**
   * "FAILED_GET_PATH_PLATFORM"
   */
  FAILED_GET_PATH_PLATFORM("1017"),

  /**
   * "NO_PATCHES_APPLIED"
   */
  NO_PATCHES_APPLIED("1018"),

  /**
   * "REMOVE_HOMEDIR_FAILED"
   */
  REMOVE_HOMEDIR_FAILED("1019"),

  /**
   * "UPGRADE_DB_FAILED"
   */
  UPGRADE_DB_FAILED("1020"),

  /**
   * "DBUA_WARNING"
   */
  DBUA_WARNING("1021"),

  /**
   * "GET_PATCH_DETAILS_FAILED"
   */
  GET_PATCH_DETAILS_FAILED("1022"),

 /**
  * "INVALID_IMAGE_TYPE"
  */
  INVALID_IMAGE_TYPE("1023"),
  /**
   * "UA_EXEC_FAIL"
   */
  UA_EXEC_FAIL("1024"),

  /**
   * "ATTACH_HOME_FAILED"
   */
  ATTACH_HOME_FAILED("1025"),

   /**
    * "UPD_NODELIST_FAILED"
    */
  UPD_NODELIST_FAILED("1026"),

  /**
   * "STOP_LSNR_FAILED"
   */
  STOP_LSNR_FAILED("1027"),

  /**
   * "EXTEND_DBHOME_FAILED"
   */
  EXTEND_DBHOME_FAILED("1028"),

  /**
   * "FAILED_TO_GET_EXCLUDE_FILE"
   */
  FAILED_TO_GET_EXCLUDE_FILE("1029"),
  
  /**
   * "OPT_PREREQ_FAIL"
   */
  OPT_PREREQ_FAIL("1030"),
  
  /**
   * "INVALID_GROUP_VER"
   */
  INVALID_GROUP_VER("1031"),
  
  /**
   * "GET_OWNERID_FAILED"
   */
  GET_OWNERID_FAILED("1032"),

  /**
   * "GET_PGRPID_FAILED"
   */
  GET_PGRPID_FAILED("1033"),

  /**
   * "NO_INVENTORY_LOC"
   */
  NO_INVENTORY_LOC("1034"),

  /**
   * "DEINSTALL_TOOL_FAIL"
   */
  DEINSTALL_TOOL_FAIL("1035"),

  /**
   * "CONFIG_TOOL_FAIL"
   */
  CONFIG_TOOL_FAIL("1036"),

  /**
   * "ADDNODE_DATABASE_FAILED"
   */
  ADDNODE_DATABASE_FAILED("1037"),

  /**
   * "FAILED_TO_COPY_EXCLUDE_FILE"
   */
  FAILED_TO_COPY_EXCLUDE_FILE("1038"),

  /**
   * "DBCA_DEL_WARNING"
   */
  DBCA_DEL_WARNING("1039"),

  /**
   * "NO_PATCHES_APPLIED_UPG_GI"
   */
  NO_PATCHES_APPLIED_UPG_GI("1040"),

  /**
   * "DELETENODE_DATABASE_FAILED"
   */
  DELETENODE_DATABASE_FAILED("1041"),

  /**
   * "REMOVE_LPM_FAILED"
   */
  REMOVE_LPM_FAILED("1042"),

  /**
   * "SETUP_LPM_FAILED"
   */
  SETUP_LPM_FAILED("1043"),

  /**
   * "GET_CLUSTER_NODES_FAILED"
   */
  GET_CLUSTER_NODES_FAILED("1044"),

  /**
   * "HOME_ON_ACFS_CHECK_FAILED"
   */
  HOME_ON_ACFS_CHECK_FAILED("1045"),

  /**
   * "GET_BUG_NUMS_FAILED"
   */
  GET_BUG_NUMS_FAILED("1046"),

  /**
   * "ROLLING_PATCH_CHECK_FAILED"
   */
  ROLLING_PATCH_CHECK_FAILED("1047"),

  /**
   * "READ_WRITE_FILE_FAILED"
   */
  READ_WRITE_FILE_FAILED("1048"),

  /**
   * "COPY_FILE_TO_NODE_FAILED"
   */
  COPY_FILE_TO_NODE_FAILED("1049"),

  /**
   * "CREATE_DIR_FAILED"
   */
  CREATE_DIR_FAILED("1050"),

  /**
   * "GET_DELTA_PATCH_FAILED"
   */
  GET_DELTA_PATCH_FAILED("1051"),

  /**
   * "GET_CLUSTER_NAME_FAILED"
   */
  GET_CLUSTER_NAME_FAILED("1052"),

  /**
   * "DECONFIG_GI_FAILED"
   */
  DECONFIG_GI_FAILED("1053"),

  /**
   * "INSTANTIATE_ADDNODE_PARAM_FAILED"
   */
  INSTANTIATE_ADDNODE_PARAM_FAILED("1054"),

  /**
   * "COPY_GI_FILES_FAILED"
   */
  COPY_GI_FILES_FAILED("1055"),

  /**
   * "UPGRADE_GI_SCRIPT_FAILED"
   */
  UPGRADE_GI_SCRIPT_FAILED("1056"),

  /**
   * "PATCH_GI_SCRIPT_FAILED"
   */
  PATCH_GI_SCRIPT_FAILED("1057"),

  /**
   * "START_RHPCLIENT_FAILED"
   */
  START_RHPCLIENT_FAILED("1058"),

   /**
    * "ADD_RHPCLIENT_FAILED"
    */
   ADD_RHPCLIENT_FAILED("1059"),

   /**
    * "DELETE_NODE_FAILED"
    */
   DELETE_NODE_FAILED("1060"),

  /**
   * "UNPIN_NODE_FAILED"
   */
  UNPIN_NODE_FAILED("1061"),

  /**
   * "CONFIG_GI_TOOL_FAILED"
   */
  CONFIG_GI_TOOL_FAILED("1062"),

  /**
   * "GI_ROOT_SCRIPTS_FAILED"
   */
  GI_ROOT_SCRIPTS_FAILED("1063"),

  /**
   * "GET_CRS_HOME_FAILED"
   */
  GET_CRS_HOME_FAILED("1064"),

  /**
   * "GET_DB_STATUS_FAILED"
   */
  GET_DB_STATUS_FAILED("1065"),

  /**
   * "GET_CONFIG_DB_FAILED"
   */
  GET_CONFIG_DB_FAILED("1066"),

  /**
   * "GET_DB_STOP_NODE_FAILED"
   */
  GET_DB_STOP_NODE_FAILED("1067"),

  /**
   * "GET_PATCH_DETAILS_HOME_FAILED"
   */
  GET_PATCH_DETAILS_HOME_FAILED("1068"),

  /**
   * "CHECK_PREREQ_BUGS_FAILED"
   */
  CHECK_PREREQ_BUGS_FAILED("1069"),

  /**
   * "CHECK_DB_DBHOME_FAILED"
   */
  CHECK_DB_DBHOME_FAILED("1070"),

  /**
   * "GET_DB_RUN_NODES_DBHOME_FAILED"
   */
  GET_DB_RUN_NODES_DBHOME_FAILED("1071"),

  /**
   * "GET_ORACLE_HOME_FAILED"
   */
  GET_ORACLE_HOME_FAILED("1072"),

  /**
   * "GET_DB_TYPE_FAILED"
   */
  GET_DB_TYPE_FAILED("1073"),

  /**
   * "GET_DB_RUN_DBHOME_FAILED"
   */
  GET_DB_RUN_DBHOME_FAILED("1074"),

  /**
   * "STOP_INST_FAILED"
   */
  STOP_INST_FAILED("1075"),

  /**
   * "EXTEND_DBHOME_WARN"
   */
  EXTEND_DBHOME_WARN("1076"),

  /**
   * "ADD_CAND_SERV_FAILED"
   */
  ADD_CAND_SERV_FAILED("1077"),

  /**
   * "DEL_CAND_SERV_FAILED"
   */
  DEL_CAND_SERV_FAILED("1078"),

  /**
   * "ROOTPRE_EXECUTION_FAILED"
   */
  ROOTPRE_EXECUTION_FAILED("1079"),

  /**
   * "SETUP_FAILED"
   */
  SETUP_FAILED("1080"),

  /**
   * "AUTH_PLUGIN_CLASS_INST_FAILED"
   */
  AUTH_PLUGIN_CLASS_INST_FAILED("1100"),
 
  /**
   * "AUTH_PLUGIN_FAILED"
   */
  AUTH_PLUGIN_FAILED("1101"),


  /**
   * "RHPMOVEDB_FAILED_ORACHK"
   */
  RHPMOVEDB_FAILED_ORACHK("1102"),

  /**
   * "RHPMOVEDB_FAILED_VERSION"
   */
  RHPMOVEDB_FAILED_VERSION("1103"),

  /**
   * "RHPMOVEDB_FAILED_NONROLLING"
   */
  RHPMOVEDB_FAILED_NONROLLING("1104"),

  /**
   * "RHPMOVEDB_FILE_FAIL"
   */
  RHPMOVEDB_FILE_FAIL("1105"),

  /**
   * "RHPMOVEDB_CONNECTDB_FAIL"
   */
  RHPMOVEDB_CONNECTDB_FAIL("1106"),

  /**
   * "CREATE_PDB_FAILED"
   */
  CREATE_PDB_FAILED("1107"),

  /**
   * "DBCA_ADDPDB_WARNING"
   */
  DBCA_ADDPDB_WARNING("1108"),
  
  /**
   * "DELETE_PDB_FAILED"
   */
  DELETE_PDB_FAILED("1109"),

  /**
   * "DBCA_DELPDB_WARNING"
   */
  DBCA_DELPDB_WARNING("1110"),

  /**
   * "CHANGE_MODE_FAILED"
   */
  CHANGE_MODE_FAILED("1111"),

  /**
   * "DB_PRECHECK_WARNING"
   */
  DB_PRECHECK_WARNING("1112"),

  /**
   * "UPGRADE_DB_PRECHECK_FAILED"
   */
  UPGRADE_DB_PRECHECK_FAILED("1113"),


  /**
   * "MOVE_PDB_FAILED"
   */
  MOVE_PDB_FAILED("1114"),

  /**
   * "DBCA_MOVEPDB_WARNING"
   */
  DBCA_MOVEPDB_WARNING("1115"),

  /**
   * "DBCA_MOVEPDB_NOTSUPPORTED_DIFFNODES"
   */
  DBCA_MOVEPDB_NOTSUPPORTED_DIFFNODES("1116"),

  /**
   * "DBCA_MOVEPDB_NOTSUPPORTED_DIFFVER"
   */
  DBCA_MOVEPDB_NOTSUPPORTED_DIFFVER("1117"),

  /**
   * "CREATE_DB_IGNOREPREREQ_INVALID_OPT"
   */
  CREATE_DB_IGNOREPREREQ_INVALID_OPT("1118"),

  /**
   * "DBCA_MOVEPDB_SRCDATABASE_NOT_CDB"
   */
  DBCA_MOVEPDB_SRCDATABASE_NOT_CDB("1119"),

  /**
   * "DBCA_MOVEPDB_DESTDATABASE_NOT_CDB"
   */
  DBCA_MOVEPDB_DESTDATABASE_NOT_CDB("1120"),

  /**
   * "DBCA_MOVEPDB_PDB_NOT_EXIST_EXCLUDELIST"
   */
  DBCA_MOVEPDB_PDB_NOT_EXIST_EXCLUDELIST("1121"),

  /**
   * "GNS_CLIENT_SERVER_NOT_FOUND_ERROR"
   */
  GNS_CLIENT_SERVER_NOT_FOUND_ERROR("1123"),


  /**
   * "INVALID_KEYVALUEPAIR_AUTH_ARGS"
   */
  INVALID_KEYVALUEPAIR_AUTH_ARGS("1125"),

  /**
   * "ROOHOME_NOT_SUPPORTED_PRE18"
   */
  ROOHOME_NOT_SUPPORTED_PRE18("1126"),

  /**
   * "SRC_HOME_NOT_ROOHOME"
   */
  SRC_HOME_NOT_ROOHOME("1127"),

  /**
   * "DST_HOME_NOT_ROOHOME"
   */
  DST_HOME_NOT_ROOHOME("1128"),

  /**
   * "DESTWC_MOVEGI_SIDB"
   */
  DESTWC_MOVEGI_SIDB("1129"),

  /**
   * "STOPSTACK_MOVEGI"
   */
  STOPSTACK_MOVEGI("1130"),

    /**
     * "INVALID_CKSUM_ADDWC"
     */
  INVALID_CKSUM_ADDWC("1131"),

  /**
   * "INVALID_LOCALMOUNT_STORAGETYPE"
   */
  INVALID_LOCALMOUNT_STORAGETYPE("1132"),


  /**
   * "INVALID_LOCALMOUNT_IMAGE"
   */
  INVALID_LOCALMOUNT_IMAGE("1133"),

  /**
   * "STARTING_CLIENT_UPGRADE_GIHOME_SHAREDCHECK"
   */
  STARTING_CLIENT_UPGRADE_GIHOME_SHAREDCHECK("1134"),


  /**
   * "NO_MATCHING_SERVERS"
   */
  NO_MATCHING_SERVERS("1135"),


  /**
   * "SRC_TGT_DB_EXISTS"
   */
  SRC_TGT_DB_EXISTS("1136"),


  /**
   * "INVALID_SLINK_PATH"
   */
  INVALID_SLINK_PATH("1137"),

  /**
   * "DBCA_INVALID_USER_INPUT"
   */
  DBCA_INVALID_USER_INPUT("1138"),

 /**
  * "DBCA_INVALID_USER_INPUT_NOCLUSTER"
  */
  DBCA_INVALID_USER_INPUT_NOCLUSTER("1139"),
  /**
   * "INVALID_REMOVE_BUGNUM"
   */
  INVALID_REMOVE_BUGNUM("1140"),

  /**
   * "1143" directly follows INVALID_REMOVE_BUGNUM at "1140", so no constant in this enum carries
   * "1141" or "1142".
   */
  INST_AND_RELINK_FILES_FAILED("1143"),

   /**
   * "NO_PRIV_REPLICATEIMAGE"
   */
  NO_PRIV_REPLICATEIMAGE("1144"),

  /**
   * "NO_PRIV_INSTANTIATEIMAGE"
   */
  NO_PRIV_INSTANTIATEIMAGE("1145"),

  /**
   * "NO_GI_USER_AUTHORIZATION_FAILED"
   */
  NO_GI_USER_AUTHORIZATION_FAILED("1146"),

  /**
   * "NO_PRIV_ALLOW_CLIENT"
   */
   NO_PRIV_ALLOW_CLIENT("1147"),

  /**
   * "NO_PRIV_DISALLOW_CLIENT"
   */
   NO_PRIV_DISALLOW_CLIENT("1148"),
   /**
   * "USER_ALREADY_ALLOWED_SITE"
   */
   USER_ALREADY_ALLOWED_SITE("1149"),

   /**
    * "ROLE_ALREADY_ALLOWED_SITE"
    */
   ROLE_ALREADY_ALLOWED_SITE("1150"),

  /**
   * "USER_NOT_EXISTS_SITE"
   */
   USER_NOT_EXISTS_SITE("1151"),

  /**
   * "ROLE_NOT_EXISTS_SITE"
   */
   ROLE_NOT_EXISTS_SITE("1152"),
   /**
    * This constant ("1153") and GET_DB_STATUS_FAILED ("1065") are distinct constants with distinct
    * codes, so callers pick one by name. After INVALID_OPT_MAPROLES at "1154" the codes jump to
    * "1161", leaving "1155" to "1160" unassigned.
    */
   GET_DB_STATUS_FAIL("1153"),
   /**
    * "INVALID_OPT_MAPROLES"
    */
   INVALID_OPT_MAPROLES("1154"),
   /**
    * "FRA_ALREADY_SET"
    */
   FRA_ALREADY_SET("1161"),


   /**
    * "VERSION_MISMATCH_ADDWC_PATH"
    */
   VERSION_MISMATCH_ADDWC_PATH("1162"),

   /**
    * "INVALID_CKSUM_IMPORT"
    */
   INVALID_CKSUM_IMPORT("1163"),

   /**
    * "INVALID_CKSUM_ADDWC_UNREAD"
    */
   INVALID_CKSUM_ADDWC_UNREAD("1164"),

   /**
    * "FAILED_UPDATE_CONF_FILE"
    */
   FAILED_UPDATE_CONF_FILE("1165"),

   /**
    * "UPGRADE_DB_FAILED_DBUA"
    */
   UPGRADE_DB_FAILED_DBUA("1166"),

   /**
    * From here to USER_REVOKE_ROLE_ERROR the codes run from "1167" through "1177" without a gap.
    */
   REVERT_UPGRADE_DATABASE_FAIL("1167"),

   DATAGUARD_ENV_WARNING("1168"),

   NO_RUNNING_INSTANCE("1169"),

   NOT_ENOUGH_AVAILABLE_PORTS("1170"),

   OLD_METADATA_EXISTS("1171"),

   DB_NOT_OPEN("1172"),

   SERVICE_NOT_OPEN("1173"),

   CHKPT_CREATION_FAILED("1174"),


   COMPOSITE_ROLE_NAME("1175"),

   ASSOCIATED_ROLE("1176"),

   /**
    * "1177" ends that run, and JSON_PARSING_FOR_DBPLANID_FAILED continues at "1178".
    */
   USER_REVOKE_ROLE_ERROR("1177"),

   /**
   * "JSON_PARSING_FOR_DBPLANID_FAILED"
   */
   JSON_PARSING_FOR_DBPLANID_FAILED("1178"),

   /**
   * "DBMP_UPDATE_FAILED"
   */
   DBMP_UPDATE_FAILED("1179"),
   
   /**
   * "USER_CREATION_FAILED"
   */
   USER_CREATION_FAILED("1180"),

   /**
   * "INVALID_PROPERTY_NUM"
   */
   INVALID_PROPERTY_NUM("1181"),

   /**
   * "INVALID_ARCHIVE_PATH"
   */
   INVALID_ARCHIVE_PATH("1182"),


    /**
     * "FAILED_ZIP_CREATION"
     */
   FAILED_ZIP_CREATION("1183"),

    /**
     * "FAILED_ZIP_CREATION_TIMEOUT"
     */
   FAILED_ZIP_CREATION_TIMEOUT("1184"),
   /**
    * "ONGOING_OPS"
    */
   ONGOING_OPS("1185"),

   /**
    * "TIMEOUT"
    */
   TIMEOUT("1186"),

   /**
    * "ATTRIBUTE_VALUE_ABOVE_THRESHOLD"
    */
   ATTRIBUTE_VALUE_ABOVE_THRESHOLD("1187"),


   
   /**
    * These five undocumented constants carry "1188" to "1192". They fill the range between
    * ATTRIBUTE_VALUE_ABOVE_THRESHOLD ("1187") and DIR_9IDATA_CREATION_FAILED ("1193").
    */
   REMOTE_IMPORT_INVALID_TYPE("1188"),
   REGISTER_WC_FAILED_MISSING_GROUPS("1189"),
   GROUPS_MISMATCH_FOR_REGISTER_WC("1190"),
   MISSING_MANDATORY_PARAM("1191"),
   /**
    * "1192" closes this group. The next documented codes run from "1193" to "1199", then come
    * NO_DB_EXIST_IN_WC_APPLY and NO_DB_TO_APPLY with "4127" and "4128", and only then "1200".
    */
   INVALID_ARCHIVE_PATH_VAL("1192"),
   /**
    * "DIR_9IDATA_CREATION_FAILED"
    */
    DIR_9IDATA_CREATION_FAILED("1193"),
   /**
    * "CR9IDATA_SCRIPT_EXECUTION_FAILED"
    */
   CR9IDATA_SCRIPT_EXECUTION_FAILED("1194"),

   /**
    * "DATAPATCH_APPLY_FAILED"
    */
   DATAPATCH_APPLY_FAILED("1195"),

   /**
    * "DATAPATCH_APPLY_FAILED_PAR"
    */
   DATAPATCH_APPLY_FAILED_PAR("1196"),

    /**
    * "DP_SCHECK_OK"
    */
   DP_SCHECK_OK("1197"),
   /**
    * "DP_SCHECK_WARNING"
    */
   DP_SCHECK_WARNING("1198"),
   /**
    * "DP_SCHECK_ERROR"
    */
   DP_SCHECK_ERROR("1199"),

   /**
    * "NO_DB_EXIST_IN_WC_APPLY"
    */
   NO_DB_EXIST_IN_WC_APPLY("4127"),

   /**
    * "NO_DB_TO_APPLY"
    */
   NO_DB_TO_APPLY("4128"),

   /**
   * "INVALID_ADD_ARGS"
   */
   INVALID_ADD_ARGS("1200"),

   /**
   * "CHECK_ORACLEBASE_SPACE_FAILED"
   */
   CHECK_ORACLEBASE_SPACE_FAILED("1201"),

   /**
    * "DATAPATCH_HUNG"
    */
   DATAPATCH_HUNG("1202"),

   /**
   * "GET_DATAPATCH_PREFS_FAILED"
   */
   GET_DATAPATCH_PREFS_FAILED("1203"),


   /**
    * Codes resume here at "1204", right after GET_DATAPATCH_PREFS_FAILED at "1203". The "4127" and
    * "4128" constants declared earlier stand outside this range, so the highest code in the list
    * is not its last entry.
    */
   ORA_NLS10_UPDATE_FAILED("1204"),

   /**
    * "1205" is followed by the documented "1206" and "1207", which keeps this stretch contiguous.
    */
   REST_UNAUTHORIZED("1205"),

    /**
   * "CRITICAL_CMD_EXEC_TIMEDOUT"
   */
   CRITICAL_CMD_EXEC_TIMEDOUT("1206"),

   /**
   * "CRITICAL_CMD_DELETE_ERROR"
   */
   CRITICAL_CMD_DELETE_ERROR("1207"),

   /**
    * From here through NO_PRIV_RESTORE the codes rise by one per constant, from "1208" to "1241".
    */
   CREDENTIALS_MISSING_ACTIVE_GI("1208"),
   SWONLY_WC_ACTIVE_WARNING("1209"),

   INVALID_PATCHES_LIST("1210"),
   PATCHES_FILE_NOT_EXIST("1211"),


   UPGRADE_GIHOME_REJECT_HIGHER_VERSION("1212"),
   
   /**
    * The tag-related constants take "1213" to "1221" in order. Each is an independent key, and
    * none derives its code from a neighbour.
    */
   TAG_ALREADY_EXISTS("1213"),
   NO_TAGS("1214"),
   TAG_NAME("1215"),
   TAG_DESC("1216"),
   TAGGED_DBS("1217"),
   TAGGED_SITES("1218"),
   TAGS("1219"),
   TAG_USED("1220"),
   INVALID_DB_LIST("1221"),
   EXA_SOFT_IMG_TYPE("1222"),
   GET_DB_INFO_PATCH("1223"),
   APPLY_PATCH_FAILED("1224"),
   APPLY_PREREQS_FAILED("1225"),
   INVALID_PATCH_LOC("1226"),
   CONFLICT_PATCH_CHECK("1227"),
   MEMORY_REQ_CHECK("1228"),
   APPLYING_PATCH("1229"),
   APPLY_DBS_BATCH_START("1230"),
   STARTING_APPLY_PATCH("1231"),
   APPLY_PATCH_SUMMARY("1232"),
   CORRUPTED_PATCH("1233"),
   GET_DB_INFO_ROLLBACK("1234"),
   STARTING_ROLLBACK_PATCH("1235"),
   ROLLBACK_DBS_BATCH_START("1236"),
   ROLLBACK_PATCH_SUMMARY("1237"),
   ROLLING_BACK_PATCH("1238"),
   ROLLBACK_PATCH_FAILED("1239"),
   NO_PRIV_BKP("1240"),
   NO_PRIV_RESTORE("1241"),
   
   /**
    * "1242" and "1243" continue straight on from NO_PRIV_RESTORE at "1241".
    */
   INVALID_OPERATION_HEADER("1242"),
   NON_HEADER_OPERATION("1243"),

   REJECT_SIDB_ONLY_BATCH_MOVE("1244"),

   STARTING_CLIENT_ACTION_APPLY_PATCH("1245"),

   ROLLING_BACK_PATCH_CLIENT_ACTION("1246"),

   END_CLIENT_ACTION_APPLY_PATCH("1247"),

   END_CLIENT_ACTION_ROLLBACK_PATCH("1248"),

   /**
    * "1252" is declared before CHECKSUM_VALIDATION_FAILED ("1250"), EXCLUDE_DISABLED_DBS ("1251")
    * and JOB_FILE_NOT_FOUND ("1249"). values() therefore yields 1252, 1250, 1251, 1249 and then
    * 1253. ordinal() and compareTo follow this declaration order, not the numeric codes.
    */
   USER_MISMATCH_FOR_DEPLOYHOME("1252"),

   CHECKSUM_VALIDATION_FAILED("1250"),
   
    EXCLUDE_DISABLED_DBS("1251"),

    /**
     * "1249" fills the slot between END_CLIENT_ACTION_ROLLBACK_PATCH ("1248") and
     * CHECKSUM_VALIDATION_FAILED ("1250"), even though it is declared after both.
     */
    JOB_FILE_NOT_FOUND("1249"),
    
    ROOT_USERACTION_COPY_FAILED("1253"),
    
    RHPCTL_INCORRECT_NODE("1254"),    
    
    ROLLBACK_PREREQS_FAILED("1255"),
    
    INVALID_PATCHES_TO_ROLLBACK("1256"),

    /**
     * No constant carries "1257": the codes go from INVALID_PATCHES_TO_ROLLBACK at "1256" straight
     * to "1258".
     */
    PATCHPLAN_PASSWORD("1258"),

    PATCHPLAN_CSI("1259"),
	
    /**
     * From "1258" onward the codes increase by one per constant, without gaps, up to
     * NOT_FOUND_ZIPPATH at "1314".
     */
    PATCH_PLANNER_REGISTER("1260"),
	
    PATCH_PLANNER_REGISTER_SUCC("1261"),
    
    PATCH_PLANNER_ASYNC_RESPNSE("1262"),
    
    PATCH_PLANNER_ESTIMATED_TIME("1263"),
    
    PATCH_PLANNER_REQUEST_DETAILS("1264"),
    
    PATCH_PLANNER_EVALUATE("1265"),
    
    PATCH_PLANNER_POLICY("1266"),
    
    PATCHPLANNER_INVALID_REQUESTID("1267"),
    
    PATCH_PLANNER_INSTALLED_SW_INFO("1268"),
    
    PATCH_PLANNER_INSTALLED_SW_INFO_VER("1269"),
    
    PATCH_PLANNER_INSTALLED_SW_INFO_TYPE("1270"),
    
    PATCH_PLANNER_REQUEST_STATUS_ACTION("1271"),
    
    PATCH_PLANNER_INSTALLED_SW_HEALTH_STATUS("1272"),
    
    PATCH_PLANNER_INSTALLED_SW_HEALTH_COMMENT("1273"),
    
    PATCH_PLANNER_RECOMMENDED_SW_INFO("1274"),
    
    PATCH_PLANNER_RECOMMENDED_SW_INFO_VER("1275"),
    
    PATCH_PLANNER_STATUS("1276"),
    
    PATCH_PLANNER_STATUS_VALUE("1277"),
    
    PATCH_PLANNER_STATUS_MESSAGE("1278"),
    
    PATCH_PLANNER_UNREGISTER("1279"),
    
    PATCH_PLANNER_APIKEY_MISSING("1280"),
    
    PATCH_PLANNER_UNAUTHORISED_ACCESS("1281"),
    
    PATCH_PLANNER_REGISTRATION_FAILED("1282"),
    
    PATCH_PLANNER_UNREGISTRATION_FAILED("1283"),
    
    PATCH_PLANNER_GETSOFTWARE_STATUS_FAILED("1284"),
    
    PATCH_PLANNER_DEFAULT_POLICY("1285"),
    
    PATCH_PLANNER_DOWNLOAD_MESSAGE("1286"),
    
    PATCH_PLANNER_RESPONSE_NOT_AVAL("1287"),
    
    PATCH_PLANNER_REQUEST_STATUS("1288"),
    
    PATCH_PLANNER_DOWNLOAD_IMG_SUCC("1289"),
    
    PATCH_PLANNER_UNREGISTER_SUCC("1290"),
    
    APPLY_FREQ_DEFAULT_POLICY("1291"),
    
    UPDATELAG_DEFAULT_POLICY("1292"),
    
    PATCH_PLANNER_DOWNLOAD_PROGRESS("1293"),
    
    /**
     * HOME ("1294"), REQUEST_ID ("1295") and TIMESTAMP ("1296") are plain message keys like the
     * rest. Their ID field holds the constant name, for example "HOME", while getID() returns the
     * numeric code.
     */
    HOME("1294"),
    
    REQUEST_ID("1295"),

    TIMESTAMP("1296"),
    
    PATCH_PLANNER_REQUEST_STATUS_VALUE("1297"),
    
    PATCH_PLANNER_REQUEST_STATUS_MESSAGE("1298"),
    
    PATCH_PLANNER_INVALID_REQUEST("1299"),
    
    PATCH_PLANNER_NO_REQUEST_PRESENT("1300"),
    
    PATCHPLANNER_NOT_REGISTERED("1301"),
    
    PATCH_PLANNER_SERVICE_UNAVAILABLE("1302"),
    
    PROXY_USER_PASSWORD("1303"),
    
    PATCH_PLANNER_EVALUATE_IMAGE("1304"),
    
    PATCH_PLANNER_ESTIMATED_TIME_IMAGE("1305"),
    
    PATCH_PLANNER_ASYNC_RESPNSE_IMAGE("1306"),
    
    PATCH_PLANNER_IMPORT_IMAGE("1307"),
    
    GET_PATCH_UPI_DETAILS_FAILED("1308"),
    
    ORACLE_UPDATER_MISSING_CSI("1309"),
    
    ORACLE_UPDATER_CHECKSUM_VALID("1310"),
    
    ORACLE_UPDATER_CHECKSUM_INVALID("1311"),
    
    ORACLE_UPDATER_PENDING_REQUEST("1312"),
    
    CVU_CHECK_FINISHED_WITH_WARNINGS("1313"),

    /**
     * "1314" ends that run. No constant carries "1315" or "1316", and the next one takes "1317".
     */
    NOT_FOUND_ZIPPATH("1314"),

    INST_RELINK_FILES_RETRY_FAILED("1317"),

    INST_RELINK_FILES_RETRY("1318"),

    INVALD_DBNODE_EXAIMAGE_PATH("1319"),

    /**
     * "1320" is the last code before DUMMY. A new constant added here needs a trailing comma,
     * because DUMMY's line ends the constant list with the semicolon that every enum body with
     * members requires.
     */
    OPATCH_VERSION_TOO_LOW("1320"),

   /**
   * "DUMMY"
   */
   DUMMY("99999");

    //******Note --DUmmy Messages should be last*****************
  private String m_value;
  /**
   * Public and not final, set to name() in the constructor. getID() does not read it and returns
   * m_value instead, so for CREATE_DB_FAILED this field holds "CREATE_DB_FAILED" while getID()
   * gives "1005".
   */
  public String ID;


  /**
   * Runs once per constant during class initialisation. Enum's own constructor has already stored
   * the name, so name() is valid inside this body. The value is stored exactly as given, with no
   * format check, which is why the "_000" form and the "1000" form both exist.
   */
  private PrGhMsgID(String value) {
    m_value = value;
    ID = this.name();
  }

  /**
   * Overrides Enum's default, which would return the name. String concatenation and String.valueOf
   * therefore yield the code: "" + CREATE_DB_FAILED gives "1005", not "CREATE_DB_FAILED".
   * valueOf(String) still expects the name, so the text toString returns cannot be fed back into
   * it.
   */
  public String toString() {
    return m_value;
  }

  /**
   * Returns "PrGh" for every constant, including facility itself.
   */
  public String getFacility() {
    // this.facility resolves to the static enum constant rather than a per-instance field, so the
    // result is the same whichever constant is asked.
    return this.facility.toString();
  }

  /**
   * Gives the same text as the ID field and as name(), for example "DONE" for DONE. Unlike ID, it
   * cannot be reassigned.
   */
  public String getName() {
    return this.name();
  }

  /**
   * Returns the same string as toString(), for example "_000" for DONE or "1000" for
   * INVALID_HOME_TYPE, and not the name stored in ID.
   */
  public String getID() {
    return m_value;
  }

}
