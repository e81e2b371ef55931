/*
 * Supplies the message catalogue for the oracle.gridhome.resources.PrGpMsg bundle base name,
 * covering job control, collections, standby patching, Exadata updates, credential wallets and
 * Grid Infrastructure and database move operations. Every row pairs a key taken from PrGpMsgID
 * with a three-element String array: the message text with numbered {n} placeholders, a "*Cause:"
 * line, and an "*Action:" line. ResourceBundle obtains the rows through getContents, indexes them
 * by key, and returns the String array from getObject for a key. Because the stored values are
 * arrays rather than strings, callers must use getObject or getStringArray, not getString.
 */
package oracle.gridhome.resources;

import java.util.ListResourceBundle;

/**
 * With no locale suffix in its class name, this is the root bundle that ResourceBundle.getBundle
 * falls back to for this base name when no more specific locale class is found. Extending
 * ListResourceBundle means lookup, key enumeration and parent chaining come from the JDK base
 * class. The subclass only has to supply the rows from getContents.
 */
public class PrGpMsg extends ListResourceBundle 
{
  
  /**
   * ListResourceBundle calls this on the first lookup and copies every row into an internal hash
   * map, so later edits to the array are not guaranteed to be seen. During that copy, each row's
   * first element is cast to String, so a key that is not a String fails with ClassCastException.
   * A null key or null value fails with NullPointerException. When two rows share a key, the later
   * row replaces the earlier one in the map.
   */
  public Object[][] getContents() 
  {
    // Returns the static array itself, not a copy, so every instance of this bundle and every
    // caller of getContents sees the same rows.
    return contents; 
  }
  
  /**
   * Each row is {key, new String[] {text, cause, action}}, in that order, and nothing in this
   * class checks the length, so callers that index the array depend on three elements being
   * present. Placeholders such as {0} and {1} are numbered from zero in the order a caller passes
   * arguments. For example, the row for NO_TRANS_PORT_AVAILABLE_IN_RANGE expects three arguments:
   * a count, a low port and a high port. If the text is formatted with java.text.MessageFormat, a
   * doubled apostrophe prints as one apostrophe, while a lone apostrophe starts a quoted run that
   * suppresses placeholder substitution until the next apostrophe. Several rows split text across
   * lines with + concatenation, which the compiler joins into one constant. Embedded \n sequences
   * become real line breaks in the output. The final row keys on DUMMY.name() rather than an ID
   * field, so its key is whatever name() returns.
   */
  private static final Object[][] contents = 
  {
    { PrGpMsgID.MOVE_GI_NOT_INITIATED_PATH.ID  ,
        new String[] {
    "There is no cluster being moved to destination path {0}.",
    "*Cause: An attempt to resume or abort moving a cluster to the specified\n" +
    "         destination path was rejected because a move operation had not been\n" +
    "         initiated for the specified destination path.",
    "*Action: None."
        }
    } , 
    { PrGpMsgID.MOVE_NOT_INITIATED_PATH.ID  ,
        new String[] {
    "There are no databases being moved to destination path {0}.",
    "*Cause: An attempt to resume or abort moving databases from the specified\n" +
    "         destination path was rejected because a move operation had not been\n" +
    "         specified for the indicated destination path.",
    "*Action: None."
        }
    } , 
    { PrGpMsgID.NO_DBS_TO_MOVE_FROM_HOME.ID  ,
        new String[] {
    "No databases are being moved from Oracle home \"{0}\".",
    "*Cause: An attempt to patch Oracle databases was rejected because the\n" +
    "         ''-excludedblist'' option resulted in no database being identified\n" +
    "         as a database that needed to be moved from the specified Oracle\n" +
    "         home.",
    "*Action: Retry the operation, ensuring that the input for option\n" +
    "         ''-excludedblist'' is not excluding all databases in the specified\n" +
    "         Oracle home from being patched."
        }
    } , 
    { PrGpMsgID.MOVEDB_NEED_INFO.ID  ,
        new String[] {
    "missing option ''-dbname'' or ''-excludedblist'' to move databases from or to Oracle home \"{0}\" on cluster \"{1}\"",
    "*Cause: An attempt to patch Oracle databases was rejected because the\n" +
    "         specified Oracle home is involved in parallel ''rhpctl move database''\n" +
    "         operations and the user did not specify sufficient information to\n" +
    "         uniquely identify a specific operation.",
    "*Action: Retry the operation, ensuring that the input for option ''-dbname'' or\n" +
    "         option ''-excludedblist'' uniquely identifies a specific operation."
        }
    } , 
    { PrGpMsgID.MOVEDB_INVALID_DBNAMES.ID  ,
        new String[] {
    "cannot specify databases \"{0}\" along with databases \"{1}\"",
    "*Cause: An attempt to patch Oracle databases was rejected because the\n" +
    "         input for option ''-dbname'' was incorrect.",
    "*Action: Retry the operation, ensuring that the input for option ''-dbname''\n" +
    "         does not include the offending values."
        }
    } , 
    { PrGpMsgID.MOVEDB_INVALID_EXCLDBLIST.ID  ,
        new String[] {
    "Value for option ''-excludedblist'' matched multiple ''rhpctl move database'' operations in progress: \"{0}\"",
    "*Cause: An attempt to patch Oracle databases was rejected because the\n" +
    "         input for option ''-excludedblist'' was incorrect.",
    "*Action: Retry the operation, ensuring that the input for option\n" +
    "         ''-excludedblist'' identifies a specific ''rhpctl move database''\n" +
    "         operation among the indicated operations in progress."
        }
    } , 
    { PrGpMsgID.JOB_STATUS_COMPLETED_COUNT_ZDM.ID  ,
        new String[] {
    "Number of completed jobs with status \"{0}\": {1}",
    "*Cause: Status message",
    "*Action: Not an error"
        }
    } , 
    { PrGpMsgID.GET_DB_STATUS_MOVEGI.ID  ,
        new String[] {
    "retrieving status of databases ...",
    "*Cause: Status message",
    "*Action: Not an error"
        }
    } , 
    { PrGpMsgID.GET_SVC_STATUS_MOVEGI.ID  ,
        new String[] {
    "retrieving status of services of databases ...",
    "*Cause: Status message",
    "*Action: Not an error"
        }
    } , 
    { PrGpMsgID.RELOCATING_SVCS_MOVEGI.ID  ,
        new String[] {
    "relocating services of databases ...",
    "*Cause: Status message",
    "*Action: Not an error"
        }
    } , 
    { PrGpMsgID.STOPPING_SVCS_MOVEGI.ID  ,
        new String[] {
    "stopping services of databases ...",
    "*Cause: Status message",
    "*Action: Not an error"
        }
    } , 
    { PrGpMsgID.STOPPING_DB_INSTS_MOVEGI.ID  ,
        new String[] {
    "stopping instances of databases ...",
    "*Cause: Status message",
    "*Action: Not an error"
        }
    } , 
    { PrGpMsgID.SRCHOME_NOT_ACTIVE_GI.ID  ,
        new String[] {
    "The specified source home \"{0}\" is not an active Cluster Ready Services (CRS) home.",
    "*Cause: An attempt to move or upgrade Oracle Grid Infrastructure home was\n" +
    "         rejected because the specified source home was not an active\n" +
    "         Cluster Ready Services (CRS) home.",
    "*Action: Retry the operation specifying an active, configured Oracle\n" +
    "         Grid Infrastructure home as the source."
        }
    } , 
    { PrGpMsgID.NOT_SAME_SRC_DEST_HOME.ID  ,
        new String[] {
    "failed to move the Oracle Grid Infrastructure home because the source and the destination home cannot be the same",
    "*Cause: An attempt to move the Oracle Grid Infrastructure home was\n" +
    "         rejected because the specified source and destination homes\n" +
    "         were the same.",
    "*Action: Specify different source and destination homes and retry the\n" +
    "         operation."
        }
    } , 
    { PrGpMsgID.GNS_CLIENT_SERVER_NOT_FOUND_ERROR.ID  ,
        new String[] {
    "Neither GNS server nor GNS client is configured on this RHP server cluster or RHP server is not configured with VIP address.",
    "*Cause: An 'rhpctl add workingcopy' command is being rejected because\n" +
    "         neither the Grid Naming Service (GNS) server nor GNS client is\n" +
    "         configured on the Rapid Home Provisioning (RHP) server cluster or\n" +
    "         the Rapid Home Provisioning (RHP) server is not configured\n" +
    "         with VIP address.",
    "*Action: Configure either the GNS server or the GNS client using the command\n" +
    "         'srvctl add gns' in the RHP server cluster ... or configure\n" +
    "         and retry the command."
        }
    } , 
    { PrGpMsgID.ZIP_REJECT_NON_STANDALONE_CLUSTER.ID  ,
        new String[] {
    "Zero impact patching is supported only for STANDALONE cluster, whereas the detected cluster is {0}.",
    "*Cause: An attempt to revert or move the Oracle Grid Infrastructure home\n" +
    "         was rejected because zero impact patching is not supported for\n" +
    "         the specified cluster class.",
    "*Action: Retry the revert or move operation without specifying the ''-tgip''\n" +
    "         option."
        }
    } , 
    { PrGpMsgID.ZIP_REJECT_BATCH_ONLY_ONE_NODE_ALLOWED.ID  ,
        new String[] {
    "Specifying more than one node for zero impact patching is unsupported.",
    "*Cause: An attempt to revert or move the Oracle Grid Infrastructure home\n" +
    "         was rejected because zero impact patching is supported one node\n" +
    "         at a time and more than one node was specified for the '-batch'\n" +
    "         option.",
    "*Action: Retry the command specifying only one node for the '-batch' option\n" +
    "         or without specifying the '-tgip' option."
        }
    } , 
    { PrGpMsgID.ZIP_REJECT_SIHA.ID  ,
        new String[] {
    "Zero impact patching is not supported on Oracle Restart.",
    "*Cause: An attempt to revert or move the Oracle Grid Infrastructure home\n" +
    "         was rejected because zero impact patching is not supported on\n" +
    "         Oracle Restart.",
    "*Action: Retry the revert or move operation without specifying the '-tgip'\n" +
    "         option."
        }
    } , 
    { PrGpMsgID.ZIP_REJECT_NON_LINUX_PLATFORM.ID  ,
        new String[] {
    "Zero impact patching is supported only on Oracle Linux platform, whereas the detected platform is {0}.",
    "*Cause: An attempt to revert or move the Oracle Grid Infrastructure home\n" +
    "         was rejected because zero impact patching is not supported for the\n" +
    "         indicated platform.",
    "*Action: Retry the revert or move operation without specifying the ''-tgip''\n" +
    "         option."
        }
    } , 
    { PrGpMsgID.IGNORE_TGIP_NO_DB_RUNNING.ID  ,
        new String[] {
    "ignoring '-tgip' option as there are no database instances currently running in cluster...",
    "*Cause: Status message",
    "*Action: Not an error"
        }
    } , 
    { PrGpMsgID.EXPORT_CREDENTIALS.ID  ,
        new String[] {
    "Exporting credentials for all clients ...",
    "*Cause: Status message",
    "*Action: Not an error"
        }
    } , 
    { PrGpMsgID.IMPORT_CREDENTIALS.ID  ,
        new String[] {
    "Importing credentials for all clients ...",
    "*Cause: Status message",
    "*Action: Not an error"
        }
    } , 
    { PrGpMsgID.IMPORT_JWCRHP_CREDENTIALS.ID  ,
        new String[] {
    "Importing  JWC RHP credentials ...",
    "*Cause: Status message",
    "*Action: Not an error"
        }
    } , 
    { PrGpMsgID.IMPORT_CLIENTS_CREDENTIALS.ID  ,
        new String[] {
    "Clients found in wallet: {0}",
    "*Cause: Status message",
    "*Action: Not an error"
        }
    } , 
    { PrGpMsgID.IMPORT_EMPTY_CLIENTS_CREDENTIALS.ID  ,
        new String[] {
    "No clients were found in the wallet file.",
    "*Cause: An attempt to import client credentials from a wallet file\n" +
    "         was rejected because the wallet file did not have client credentials.",
    "*Action: Retry the import operation with a valid wallet file that contains client credentials."
        }
    } , 
    { PrGpMsgID.IMPORT_INVALID_WALLET.ID  ,
        new String[] {
    "The specified wallet file ''{0}'' does not exist.",
    "*Cause: An attempt to read from a wallet file failed\n" +
    "         because the wallet file did not exist.",
    "*Action: Retry the import operation with a valid wallet file that contains client credentials."
        }
    } , 
    { PrGpMsgID.EXPORT_WALLET_EXISTS.ID  ,
        new String[] {
    "The specified wallet file ''{0}'' already exists.",
    "*Cause: An attempt to write a wallet file failed\n" +
    "         because the wallet file already exists.",
    "*Action: Retry the export operation with a different wallet file name."
        }
    } , 
    { PrGpMsgID.WALLET_INVALID_CLIENT.ID  ,
        new String[] {
    "An invalid client name ''{0}'' was found while reading the wallet file",
    "*Cause: An attempt to read clients from a wallet file failed\n" +
    "         because a client name was invalid.",
    "*Action: Retry the operation with a different wallet file."
        }
    } , 
    { PrGpMsgID.DEL_WC_PARTIAL_FAIL.ID  ,
        new String[] {
    "Delete working copy partially failed.",
    "*Cause: An attempt to delete a working copy partially failed as\n" +
    "         there was a failure to connect to Rapid Home Provisioning Client (RHPC).\n" +
    "         Only the working copy metadata was deleted from Rapid Home Provisioning Server (RHPS).",
    "*Action: Manually remove the working copy storage data from the\n" +
    "         Rapid Home Provisioning Client (RHPC) with operating system commands."
        }
    } , 
    { PrGpMsgID.STARTING_CLIENT_UPGRADE_GIHOME_SHAREDCHECK.ID  ,
        new String[] {
    "Initiating check of whether destination home is shared on client cluster.",
    "*Cause: Status message",
    "*Action: Not an error"
        }
    } , 
    { PrGpMsgID.FIRST_BATCH_MULTIPLE_NODES.ID  ,
        new String[] {
    "Specified first batch ''{0}'' contains multiple nodes.",
    "*Cause: An attempt to perform a patching operation in batch mode\n" +
    "         was rejected because specified first batch contained\n" +
    "         multiple nodes.",
    "*Action: Retry the operation after ensuring that first batch contains\n" +
    "         only one node."
        }
    } , 
    { PrGpMsgID.DESTWC_MOVEGI_SWONLY.ID  ,
        new String[] {
    "The specified destination home ''{0}'' is not a software only home.",
    "*Cause: An attempt to upgrade or move the Oracle Grid Infrastructure (GI)\n" +
    "         was rejected because the destination home was not a software only home.",
    "*Action: Retry the move or upgrade command specifying a different destination\n" +
    "         home that is software only."
        }
    } , 
    { PrGpMsgID.EE_FOR_RAC_REQUIRED.ID  ,
        new String[] {
    "Oracle RAC database provisioning in Standard Edition home is not supported.",
    "*Cause:  The target home for the Oracle RAC database provisioning is installed as Standard Edition.\n" +
    "         This only applies to version 19c and later.",
    "*Action: Select a valid Enterprise Edition home for the provisioning of Oracle RAC database."
        }
    } , 
    { PrGpMsgID.CRS_NOT_RUNNING.ID  ,
        new String[] {
    "Cluster Ready Services (CRS) is not running on node \"{0}\" after patch manager execution.",
    "*Cause: Cluster Ready Services (CRS) was not running on the indicated node.",
    "*Action: Start the Cluster Ready Services (CRS) on the indicated node."
        }
    } , 
    { PrGpMsgID.EXECUTING_PATCHMGR.ID  ,
        new String[] {
    "Executing patch manager script on nodes {0}.",
    "*Cause: Status message",
    "*Action: Not an error"
        }
    } , 
    { PrGpMsgID.EXECUTE_PATCH_MGR_FAILED.ID  ,
        new String[] {
    "failed to execute patch manager on node ''{0}''.",
    "*Cause: An attempt to execute patch manager on indicated node failed.\n" +
    "         The accompanying messages provide detailed failure information.",
    "*Action: Examine the accompanying error messages, address issues described\n" +
    "         and retry."
        }
    } , 
    { PrGpMsgID.DISABLE_RESOURCES_FAILED.ID  ,
        new String[] {
    "failed to disable resource use on node ''{0}''",
    "*Cause: An attempt to disable all CRSD resources failed on the specified node.\n" +
    "         The accompanying messages provide detailed failure information.",
    "*Action: Examine the accompanying error messages, address the issues\n" +
    "         described, and retry the operation."
        }
    } , 
    { PrGpMsgID.ENABLE_RESOURCES_FAILED.ID  ,
        new String[] {
    "failed to enable resource use on node ''{0}''",
    "*Cause: An attempt to enable all CRSD resources failed on the specified node.\n" +
    "         The accompanying messages provide detailed failure information.",
    "*Action: Examine the accompanying error messages, address the issues\n" +
    "         described, and retry the operation."
        }
    } , 
    { PrGpMsgID.STOP_CRS_STACK.ID  ,
        new String[] {
    "Shutting down CRS stack on node {0}",
    "*Cause: Status message",
    "*Action: Not an error"
        }
    } , 
    { PrGpMsgID.ENABLING_RESOURCES.ID  ,
        new String[] {
    "Enabling CRSD resources on node {0}",
    "*Cause: Status message",
    "*Action: Not an error"
        }
    } , 
    { PrGpMsgID.DISABLING_RESOURCES.ID  ,
        new String[] {
    "Disabling CRSD resources on node {0}",
    "*Cause: Status message",
    "*Action: Not an error"
        }
    } , 
    { PrGpMsgID.RELOCATE_CONTAINER_NODE.ID  ,
        new String[] {
    "Relocating RHPS or RHPC node to {0}",
    "*Cause: Status message",
    "*Action: Not an error"
        }
    } , 
    { PrGpMsgID.MOVE_GI_FAILED_INCOMPLETE_EXA_IMAGE.ID  ,
        new String[] {
    "cannot move the Oracle Grid Infrastructure home for incomplete exadata image \"{0}\" ",
    "*Cause: An attempt to move the Oracle Grid Infrastructure for exadata\n" +
    "         image was rejected because creation of the specified exadata\n" +
    "         image was not complete.",
    "*Action: Specify a complete exadata image for move opration."
        }
    } , 
    { PrGpMsgID.EXA_IMGTYPE_MISMATCH_FOR_MOVEGI.ID  ,
        new String[] {
    "failure to move Oracle Grid Infrastructure home Option because exadata image \"{0}\" base image type is not EXAPATCHSOFTWARE",
    "*Cause: An attempt to move the Oracle Grid Infrastructure home\n" +
    "         was rejected because the specified exadata image base image type\n" +
    "         is not EXAPATCHSOFTWARE",
    "*Action: Specify a complete image of base image type EXAPATCHSOFTWARE."
        }
    } , 
    { PrGpMsgID.MOVE_GI_COMPLETE.ID  ,
        new String[] {
    "Node {0} completed patching successfully.",
    "*Cause: Status message",
    "*Action: Not an error"
        }
    } , 
    { PrGpMsgID.EXECUTION_FAILED.ID  ,
        new String[] {
    "Exadata patching operation failed on node \"{0}\" because of \"{1}\".",
    "*Cause: Status message",
    "*Action: Not an error"
        }
    } , 
    { PrGpMsgID.MOVE_GI_FAILED.ID  ,
        new String[] {
    "failure to move Oracle Grid Infrastructure home.",
    "*Cause: An attempt to move the Oracle Grid Infrastructure home failed.",
    "*Action: Examine the accompanying error messages, address the issues\n" +
    "         described, and retry the operation."
        }
    } , 
    { PrGpMsgID.MOVE_GI_BATCH_END_SPECIFIC3.ID  ,
        new String[] {
    "Continue by running ''rhpctl move gihome -destwc {0} -image {1} -iso_repo {2} -continue''",
    "*Cause: Status message",
    "*Action: Not an error"
        }
    } , 
    { PrGpMsgID.MOVE_GIHOME_FIRSTNODE.ID  ,
        new String[] {
    "First node used for move Oracle Grid Infrastructure is {0}",
    "*Cause: Status message",
    "*Action: Not an error"
        }
    } , 
    { PrGpMsgID.RHPC_NODE.ID  ,
        new String[] {
    "Rapid Home Provisioning Client is running on node: {0}",
    "*Cause: Status message",
    "*Action: Not an error"
        }
    } , 
    { PrGpMsgID.OWNER_NOT_GIUSER.ID  ,
        new String[] {
    "User ''{0}'' specified to be the owner of a GIMR working copy is not the Grid Infrastructure user ''{1}''.",
    "*Cause: The user specified as the owner of a Grid Infrastructure Management\n" +
    "         Repository (GIMR) working copy was not the Grid Infrastructure user.",
    "*Action: Specify the Grid Infrastructure user as the owner of the working\n" +
    "         copy or submit the command without the flag indicating that the\n" +
    "         working copy is for a GIMR home."
        }
    } , 
    { PrGpMsgID.NOT_GIMR_WC.ID  ,
        new String[] {
    "Working copy ''{0}'' is not a GIMR working copy.",
    "*Cause: A Grid Infrastructure Management Repository (GIMR) only operation was\n" +
    "         attemped on a non-GIMR working copy.",
    "*Action: Specify a GIMR working copy and retry the command."
        }
    } , 
    { PrGpMsgID.AUPATH_IS_EMPTY.ID  ,
        new String[] {
    "Gold image path ''{0}'' does not exist or is empty on node ''{1}''.",
    "*Cause: The gold image path did not exist or was empty in at least one of the\n" +
    "         cluster nodes.",
    "*Action: Manually create the gold image path and unzip the contents of the\n" +
    "         gold image under it."
        }
    } , 
    { PrGpMsgID.RUN_OJVM_SCRIPT.ID  ,
        new String[] {
    "executing OJVM pre-install script ...",
    "*Cause: Status message",
    "*Action: Not an error"
        }
    } , 
    { PrGpMsgID.EXECUTING_DRYRUN_START.ID  ,
        new String[] {
    "Performing dry run for upgrade of Oracle Grid Infrastructure.",
    "*Cause: Status message",
    "*Action: Not an error"
        }
    } , 
    { PrGpMsgID.EXECUTING_DRYRUN_END.ID  ,
        new String[] {
    "Completed dry run for upgrade of Oracle Grid Infrastructure.",
    "*Cause: Status message",
    "*Action: Not an error"
        }
    } , 
    { PrGpMsgID.END_CLIENT_ACTION_UPDATE_EXADATA.ID  ,
        new String[] {
    "completed the update Exadata on client cluster \"{0}\"",
    "*Cause: Status message",
    "*Action: Not an error"
        }
    } , 
    { PrGpMsgID.END_SERVER_ACTION_UPDATE_EXADATA.ID  ,
        new String[] {
    "completed the update Exadata on server cluster",
    "*Cause: Status message",
    "*Action: Not an error"
        }
    } , 
    { PrGpMsgID.UPDATE_EXADATA_CONTINUE.ID  ,
        new String[] {
    "Continue by running ''rhpctl update exadata {0} -image {1} {2} -continue''",
    "*Cause: Status message",
    "*Action: Not an error"
        }
    } , 
    { PrGpMsgID.EXECUTED_PATCHMGR.ID  ,
        new String[] {
    "Successfully executed patch manager on nodes {0}.",
    "*Cause: Status message",
    "*Action: Not an error"
        }
    } , 
    { PrGpMsgID.STOP_PHASE_NOT_EXISTS.ID  ,
        new String[] {
    "stop phase {0} does not exist",
    "*Cause: An attempt to locate the specified stop phase failed.",
    "*Action: Ensure that the stop phase exists in the workflow. Use\n" +
    "         -listphases option to list the phases involved."
        }
    } , 
    { PrGpMsgID.JOB_PAUSE_AFTER_PHASE.ID  ,
        new String[] {
    "Pause After Phase: \"{0}\"",
    "*Cause: Status message",
    "*Action: Not an error"
        }
    } , 
    { PrGpMsgID.JOB_STOP_AFTER_PHASE.ID  ,
        new String[] {
    "Stop After Phase: \"{0}\"",
    "*Cause: Status message",
    "*Action: Not an error"
        }
    } , 
    { PrGpMsgID.PAUSE_PHASE_BEYOND_LAST.ID  ,
        new String[] {
    "the specified -pauseafter phase {0} is beyond -stopafter phase {1}",
    "*Cause: Pause phase can''t be a phase after the last phase of the job.",
    "*Action: Ensure that the pause phase exists in the workflow. Use\n" +
    "         -listphases option to list the phases involved."
        }
    } , 
    { PrGpMsgID.EXECUTING_DATAPATCH_START.ID  ,
        new String[] {
    "Executing datapatch for DB ''{0}'' ...",
    "*Cause: Status message",
    "*Action: Not an error"
        }
    } , 
    { PrGpMsgID.EXECUTING_DATAPATCH_END.ID  ,
        new String[] {
    "Datapatch executed succesfully for DB ''{0}'' ...",
    "*Cause: Status message",
    "*Action: Not an error"
        }
    } , 
    { PrGpMsgID.UPGRADE_GI_BATCH_SELF_END.ID  ,
        new String[] {
    "continue by running 'rhpctl.sh upgrade gihome -destwc <workingcopy_name> -continue '",
    "*Cause: Status message",
    "*Action: Not an error"
        }
    } , 
    { PrGpMsgID.DBWCOWNER_NOT_USER.ID  ,
        new String[] {
    "User \"{0}\" failed to add Grid Infrastructure Management Repository (GIMR) database to the working copy in the cluster \"{1}\".",
    "*Cause: The indicated user could not add Grid Infrastructure Management Repository (GIMR)\n" +
    "         database to the working copy because the working copy was not owned by the Grid\n" +
    "         Infrastructure user of the indicated cluster.",
    "*Action: Create the working copy so that it is owned by the Grid Infrastructure user\n" +
    "         of the indicated cluster."
        }
    } , 
    { PrGpMsgID.REMOTE_UPDATE_EXADATA_FAIL.ID  ,
        new String[] {
    "failed to update exadata on the Rapid Home Provisoning client \"{0}\"",
    "*Cause: An attempt to update exadata on the node where Rapid Home\n" +
    "         Provisoning client was running failed because\n" +
    "         ''exadata update'' actions either failed with an error or timed out.",
    "*Action:  Examine the accompanying error messages and retry the command\n" +
    "         after addressing the cause for the error."
        }
    } ,
    { PrGpMsgID.UPDATE_EXADATA_REJECT_CONTINUE.ID  ,
        new String[] {
    "Option '-continue' is supported only for 'update exadata' batch operations.",
    "*Cause:  An attempt to update exadata was rejected\n" +
    "         because the '-continue' option was specified, but the update\n" +
    "         exadata operation requested was not a batch operation.",
    "*Action: Resume the move operation by reissuing the command with the options\n" +
    "         that were originally specified."
        }
    } , 
    { PrGpMsgID.JOB_ELAPSED_DURATION.ID  ,
        new String[] {
    "Time elapsed : ",
    "*Cause: Status message",
    "*Action: Not an error"
        }
    } , 
    { PrGpMsgID.MGMTCA_APPLY_DATAPATCH_FAILED.ID  ,
        new String[] {
    "Failed the patching operation for the Grid Infrastructure Management Repository.",
    "*Cause: The attempted patching operation for the Grid Infrastructure Management Repository failed.",
    "*Action: Examine the accompanying error messages and retry the operation after addressing the cause for the error."
        }
    } ,
    { PrGpMsgID.APPLY_DATAPATCH_GIMR.ID  ,
        new String[] {
    "patching Grid Infrastructure Management Repository from Oracle home \"{0}\" to Oracle home \"{1}\" ...",
    "*Cause: Status message",
    "*Action: Not an error"
        }
    } ,
    { PrGpMsgID.OPTION_NOT_SUPPORTED.ID  ,
        new String[] {
    "Unexpected option ''{0}'' specified for moving the Grid Infrastructure Management Repository between Oracle homes.",
    "*Cause: The attempted ''move database'' operation was rejected because the indicated option was not supported.",
    "*Action: Retry the command without the indicated option."
        }
    } , 
    { PrGpMsgID.GIMR_MOVE_MISSING_OPTION.ID  ,
        new String[] {
    "Option ''{0}'' not specified for moving the Grid Infrastructure Management Repository.",
    "*Cause: The attempted ''move database'' operation was rejected because the indicated option was not specified.",
    "*Action: Specify the indicated option and retry the command."
        }
    } , 
    { PrGpMsgID.FRA_REQUIRED_ERROR.ID  ,
        new String[] {
    "Flash Recovery Area is not configured in the database.",
    "*Cause: AutoUpgrade relied on a Guarantee Restore Point (GRP) because the\n" +
    "         rollback strategy required the database to have the flash recovery\n" +
    "         area configured.",
    "*Action: Execute one of the following:\n" +
    "         - Manually configure flash recovery area in the database and enable\n" +
    "         the archive mode of the database and retry the command.\n" +
    "         - Add '-fra <db_recovery_file_dest>' option and retry the command\n" +
    "         to configure flash recovery area as part of operation. This\n" +
    "         restarts all of the database instances.\n" +
    "         - Add '-grp NO' option and retry the command to disable the\n" +
    "         AutoUpgrade rollback mechanism. If you select this option, then\n" +
    "         both database backup and database restoration must be performed\n" +
    "         manually by the DBA."
        }
    } ,
    { PrGpMsgID.SE_FOR_SEHA_REQUIRED.ID  ,
        new String[] {
    "Oracle Home \"{0}\"is not a Standard Edition home.",
    "*Cause:  The target home for the Oracle Standard Edition High Availability database provisioning is not installed as Standard Edition.\n" +
    "         This only applies to version 19.7 and later.",
    "*Action: Select a valid Standard Edition home for the provisioning of Oracle SEHA database."
        }
    } , 
    { PrGpMsgID.VERSION_MISMATCH_SEHA.ID  ,
        new String[] {
    "Image version \"{0}\" is lower than 19.7.",
    "*Cause:  The target Standard Edition image is on Database Release lower than 19.7.\n" +
    "         Standard Edition High Availability is only supported from Database Release 19.7 and later.",
    "*Action: Select a valid Standard Edition Database image for the provisioning of Oracle Standard Edition High Availability database."
        }
    } , 
    { PrGpMsgID.JOB_TYPE.ID  ,
        new String[] {
    "Job Type: \"{0}\"",
    "*Cause: Status message",
    "*Action: Not an error"
        }
    } , 
    { PrGpMsgID.FORCE_COMPLETE_FAIL.ID  ,
        new String[] {
    "Oracle Grid Infrastructure on node(s) \"{0}\" is not running from Oracle home \"{1}\"",
    "*Cause: Failed to force completion of ''move gihome'' command as Oracle Grid\n" +
    "         Infrastructure was not running from specified Oracle home.",
    "*Action: Ensure that the Oracle Grid Infrastructure is running from the\n" +
    "         specified Oracle home on all nodes and resubmit the command."
        }
    } , 
    { PrGpMsgID.MOVE_DB_COMPLETE.ID  ,
        new String[] {
    "Completed the ''move database'' operation for databases: \"{0}\"",
    "*Cause: Status message",
    "*Action: Not an error"
        }
    } , 
    { PrGpMsgID.USER_ACTION_COPY_OPERATION_FAILED.ID  ,
        new String[] {
    "failed to copy User action files\n{0}",
    "*Cause: The user action file copy operation failed either because the file system was full or the destination directory did not have write permissions for the specified user.",
    "*Action: Retry the command making sure that the file system is not full and the destination directory has requisite permissions."
        }
    } , 
    { PrGpMsgID.JOB_NOT_SUSPENDABLE_STATE.ID  ,
        new String[] {
    "failed to suspend the job \"{0}\" because it is not executing. Current job status is: \"{1}\"",
    "*Cause: An attempt to suspend the specified job was rejected because the\n" +
    "         specified job was not in the EXECUTING state.",
    "*Action: Retry the operation, specifying a job in the EXECUTING state."
        }
    } , 
    { PrGpMsgID.JOB_SUSPEND_NOT_ALLOWED.ID  ,
        new String[] {
    "suspend job operation allowed only for Zero Downtime Migration (ZDM) jobs",
    "*Cause: An attempt to suspend the specified job was rejected because\n" +
    "         suspend job operation is allowed only on Zero Downtime Migration (ZDM) jobs.",
    "*Action: Retry the operation on Zero Downtime Migration (ZDM) jobs."
        }
    } , 
    { PrGpMsgID.NO_PRIV_ABORT_JOB.ID  ,
        new String[] {
    "User \"{0}\" lacks the authority to abort the scheduled job {1}.",
    "*Cause: An attempt to abort a scheduled job was rejected because the\n" +
    "         indicated user did not have the required authorization.",
    "*Action: Retry the operation after requesting the authorization from the\n" +
    "         administrator or retry the operation from a user ID that has the\n" +
    "         required authorization."
        }
    } , 
    { PrGpMsgID.NO_PRIV_SUSPEND_JOB.ID  ,
        new String[] {
    "User \"{0}\" lacks the authority to suspend the job {1}.",
    "*Cause: An attempt to suspend a scheduled job was rejected because the\n" +
    "         indicated user did not have the required authorization.",
    "*Action: Retry the operation after requesting the authorization from the\n" +
    "         administrator or retry the operation from a user ID that has the\n" +
    "         required authorization."
        }
    } , 
    { PrGpMsgID.NO_PRIV_RESUME_JOB.ID  ,
        new String[] {
    "User \"{0}\" lacks the authority to resume the job {1}.",
    "*Cause: An attempt to resume a job was rejected because the\n" +
    "         indicated user did not have the required authorization.",
    "*Action: Retry the operation after requesting the authorization from the\n" +
    "         administrator or retry the operation from a user ID that has the\n" +
    "         required authorization."
        }
    } , 
    { PrGpMsgID.JOB_NOT_IN_ABORTABLE_STATE.ID  ,
        new String[] {
    "failed to abort the job \"{0}\" because it is not in abortable state. Current job status is: \"{1}\"",
    "*Cause: An attempt to abort the specified job was rejected because the\n" +
    "         specified job was not abortable..",
    "*Action: Retry the operation, specifying a job which is in abortable state."
        }
    } , 
    { PrGpMsgID.JOB_SUSPEND_AFTER_PHASE.ID  ,
        new String[] {
    "Job execution will be suspended after phase \"{0}\".",
    "*Cause:",
    "*Action:"
        }
    } , 
    { PrGpMsgID.GET_PDB_LIST_STATUS_FAIL.ID  ,
        new String[] {
    "failed to get the list of pluggable databases on node \"{0}\"",
    "*Cause: An attempt to retrieve the list of pluggable databases failed.",
    "*Action: Examine the accompanying error messages."
        }
    } , 
    { PrGpMsgID.NO_TRANS_PORT_AVAILABLE_IN_RANGE.ID  ,
        new String[] {
    "failed to find {0} available ports in the port range {1}-{2}",
    "*Cause: Failed to find the required number of available ports in the port range to copy remote files.",
    "*Action: Ensure that the indicated number of required ports are available in the indicated port range.\n" +
    "         Alternatively, change the port range using srvctl modify rhpserver -port_range <x-y>."
        }
    } , 
    { PrGpMsgID.DOWNGRADE_GI_FAILED.ID  ,
        new String[] {
    "failed to downgrade Oracle Grid Infrastructure on node \"{0}\"",
    "*Cause: An attempt to downgrade Oracle Grid Infrastructure on the indicated nodes failed.",
    "*Action: Examine the accompanying error messages, resolve the issues and retry the command."
        }
    } , 
    { PrGpMsgID.NO_UPGRADE_IN_PROG.ID  ,
        new String[] {
    "no Oracle Grid Infrastructure upgrade in progress to working copy \"{0}\"",
    "*Cause: An attempt to downgrade Oracle Grid Infrastructure on the indicated\n" +
    "         working copy failed.",
    "*Action: Ensure that the right working copy name is used to perform Oracle\n" +
    "         Grid Infrastructure downgrade."
        }
    } , 
    { PrGpMsgID.BATCH_NODES_NOT_PART_OF_CLUSTER.ID  ,
        new String[] {
    "Source working copy is not provisioned on the specified nodes \"{0}\" in the batches argument.",
    "*Cause: An attempt to perform a patching operation in batch mode\n" +
    "         was rejected because the specified node was not part of\n" +
    "         the nodes on which the source working copy was provisioned.",
    "*Action: Reissue the command with a node on which the source working\n" +
    "         copy was provisioned or specify a source working copy that\n" +
    "         exists on the specified node.\""
        }
    } , 
    { PrGpMsgID.MOVE_GI_BATCH_END_SPECIFIC4.ID  ,
        new String[] {
    "Continue by running ''rhpctl move gihome -destwc {0} -image {1} {2} -continue''",
    "*Cause: Status message",
    "*Action: Not an error"
        }
    } , 
    { PrGpMsgID.UPDATE_EXADATA_FAILED.ID  ,
        new String[] {
    "failed to update Exadata",
    "*Cause: An attempt to update Exadata failed.",
    "*Action: Examine the accompanying error messages, address the issues\n" +
    "         described, and retry the operation."
        }
    } , 
    { PrGpMsgID.INVALID_ISO_IMAGE_OPTION.ID  ,
        new String[] {
    "The -iso_repo option value \"{0}\" is a file path.",
    "*Cause: The requested operation failed because the -iso_repo\n" +
    "         option value was a file path.",
    "*Action: Only specify the ISO image name and retry the command."
        }
    } , 
    { PrGpMsgID.EXADATA_SAME_NODE_PATCHING.ID  ,
        new String[] {
    "failed to patch the database node \"{0}\" where RHPS/RHPC container is running",
    "*Cause: An attempt to update Exadata nodes was rejected because\n" +
    "         the patch manager utility could not be launched from the indicated\n" +
    "         node which was listed in patch manager server list file.",
    "*Action: Retry the command specifying the ''-batches'' option with non-container node."
        }
    } , 
    { PrGpMsgID.SITE_ALREADY_EXISTS.ID  ,
        new String[] {
    "Site with cluster name \"{0}\" already exists for an another cluster.",
    "*Cause: An attempt to add a working copy was rejected because the site with\n" +
    "         the indicated cluster name already exists for an another cluster.",
    "*Action: Specify ''-clusternamealias <alias>'' to add working copy."
        }
    } , 
    { PrGpMsgID.DATAPATCH_EXECUTION_FAIL.ID  ,
        new String[] {
    "failed to execute datapatch",
    "*Cause: An attempt to execute datapatch failed.",
    "*Action: Examine the accompanying error messages, address the issues\n" +
    "         described, and retry the operation."
        }
    } , 
    { PrGpMsgID.VERSION_MISMATCH_FOR_PATCH_RHPC.ID  ,
        new String[] {
    "The Rapid Home Provisioning Server (RHPS) version {0} does not match with Rapid Home Provisioning Client (RHPC) version {1}.",
    "*Cause: An attempt to modify the RHPC failed because the RHPS and RHPC versions are different.",
    "*Action: Ensure that the RHPS and RHPC versions are the same for the modify client operation."
        }
    } , 
    { PrGpMsgID.MIN_NODES_TO_PATCH_RHPC.ID  ,
        new String[] {
    "The Rapid Home Provisioning Client (RHPC) \"{0}\" has only one node",
    "*Cause: An attempt to modify the RHPC failed because the RHPC has only one node.",
    "*Action: Ensure that the RHPC contains minimum of two nodes for the modify client operation."
        }
    } , 
    { PrGpMsgID.PATCH_RHPC_COMPLETE.ID  ,
        new String[] {
    "The Rapid Home Provisioning Client (RHPC) \"{0}\" started with patched files: {1}",
    "*Cause: Status message",
    "*Action: Not an error"
        }
    } , 
    { PrGpMsgID.RESTART_RHPC.ID  ,
        new String[] {
    "Restarting Rapid Home Provisioning Client (RHPC) : \"{0}\"",
    "*Cause: Status message",
    "*Action: Not an error"
        }
    } , 
    { PrGpMsgID.EXA_PATCHING_DBNODES_ROLLBACK.ID  ,
        new String[] {
    "Rollback database servers \"{0}\" from node \"{1}\"...",
    "*Cause: Status message",
    "*Action: Not an error"
        }
    } , 
    { PrGpMsgID.EXA_PATCHING_CELLS_ROLLBACK.ID  ,
        new String[] {
    "Rollback storage servers \"{0}\" from node \"{1}\"...",
    "*Cause: Status message",
    "*Action: Not an error"
        }
    } ,
    { PrGpMsgID.EXA_PATCHING_IBSWITCHES_DOWNGRADE.ID  ,
        new String[] {
    "Downgrade IB switches \"{0}\" from node \"{1}\"...",
    "*Cause: Status message",
    "*Action: Not an error"
        }
    } , 
    { PrGpMsgID.EXA_PATCHING_DBNODES_BACKUP.ID  ,
        new String[] {
    "Backup database servers \"{0}\" from node \"{1}\"...",
    "*Cause: Status message",
    "*Action: Not an error"
        }
    } , 
    { PrGpMsgID.EXADATA_IMAGE_NOT_DEPLOYED.ID  ,
        new String[] {
    "Image \"{0}\" is not deployed to the cluster \"{1}\".",
    "*Cause: An attempt to update the exadata was rejected\n" +
    "         because the specified exadata image was not deployed\n" +
    "         to the specified cluster.",
    "*Action: Retry the command after executing the\n" +
    "         command ''rhpctl deploy image''\n" +
    "         to deploy the specified image on the specified cluster."
        }
    } , 
    { PrGpMsgID.DEPLOY_IMG_FAILED_INCOMPLETE_IMAGE.ID  ,
        new String[] {
    "cannot deploy image \"{0}\" because creation of this image was not complete",
    "*Cause: An attempt to deploy an image was rejected because\n" +
    "         creation of the specified image was not complete.",
    "*Action: Specify a complete image to deploy."
        }
    } , 
    { PrGpMsgID.EXADATA_IMAGE_ALREADY_DEPLOYED.ID  ,
        new String[] {
    "Image \"{0}\" is already deployed to the cluster \"{1}\" at location \"{2}\".",
    "*Cause: An attempt to deploy the Oracle Exadata image was\n" +
    "         rejected because the specified image was already deployed\n" +
    "         to the specified cluster.",
    "*Action: Retry the operation after ensuring that the Oracle Exadata\n" +
    "         image is not yet deployed or specify a different image\n" +
    "         to deploy."
        }
    } , 
    { PrGpMsgID.SERVICE_RELOCATE_FAIL.ID  ,
        new String[] {
    "failed to relocate one or more database services",
    "*Cause: An error occurred while attempting to relocate the services.\n" +
    "         The accompanying messages provide detailed failure information.",
    "*Action: Examine the accompanying messages, resolve the indicated problems,\n" +
    "         and then retry the operation."
        }
    } , 
    { PrGpMsgID.SERVICE_STOP_FAIL.ID  ,
        new String[] {
    "failed to stop one or more database services",
    "*Cause: An error occurred while attempting to stop the services.\n" +
    "         The accompanying messages provide detailed failure information.",
    "*Action: Examine the accompanying messages, resolve the indicated problems,\n" +
    "         and then retry the operation."
        }
    } , 
    { PrGpMsgID.SERVICE_START_FAIL.ID  ,
        new String[] {
    "failed to start one or more database services",
    "*Cause: An error occurred while attempting to start the services.\n" +
    "         The accompanying messages provide detailed failure information.",
    "*Action: Examine the accompanying messages, resolve the indicated problems,\n" +
    "         and then retry the operation."
        }
    } , 
    { PrGpMsgID.DB_STOP_FAIL.ID  ,
        new String[] {
    "failed to stop one or more databases",
    "*Cause: An error occurred while attempting to stop the databases.\n" +
    "         The accompanying messages provide detailed failure information.",
    "*Action: Examine the accompanying messages, resolve the indicated problems,\n" +
    "         and then retry the operation."
        }
    } , 
    { PrGpMsgID.DB_START_FAIL.ID  ,
        new String[] {
    "failed to start one or more databases",
    "*Cause: An error occurred while attempting to start the databases.\n" +
    "         The accompanying messages provide detailed failure information.",
    "*Action: Examine the accompanying messages, resolve the indicated problems,\n" +
    "         and then retry the operation."
        }
    } , 
    { PrGpMsgID.PATCH_MGR_NOT_EXIST.ID  ,
        new String[] {
    "The specified patch manager location \"{0}\" does not contain ''patchmgr'' executable on nodes ''{1}''.",
    "*Cause: An attempt to update the Exadata was rejected\n" +
    "         because ''patchmgr'' executable did not exist in\n" +
    "         the specified patch manager location on the specified nodes.",
    "*Action: Specify the correct patch manager location, and then retry the operation."
        }
    } , 
    { PrGpMsgID.ISO_REPO_NOT_EXIST.ID  ,
        new String[] {
    "The specified ISO file \"{0}\" does not exist on the deployed path \"{1}\" on nodes ''{2}''",
    "*Cause: An attempt to update the Exadata was rejected\n" +
    "         because the specified ''iso_repo'' file did not exist in\n" +
    "         the deployed path on specified nodes.",
    "*Action: Specify the correct iso repository, and then retry the operation."
        }
    } , 
    { PrGpMsgID.EMPTY_IMPORT_IMG_PATH.ID  ,
        new String[] {
    "The specified path \"{0}\" for importing Exadata image is empty",
    "*Cause: An attempt to import image failed\n" +
    "         because specified image path directory is empty.",
    "*Action: Retry the command ensuring that the specified directory\n" +
    "         contains Exadata software with ISO image."
        }
    } , 
    { PrGpMsgID.RETRY_MESSAGE1.ID  ,
        new String[] {
    "RETRYING MOVE DATABASE ATTEMPT \"{0}\"",
    "*Cause: Status message",
    "*Action: Not an error"
        }
    } , 
    { PrGpMsgID.RETRY_MESSAGE2.ID  ,
        new String[] {
    "MOVE DATABASE SUCCEEDED AFTER RETRY ATTEMPT \"{0}\"",
    "*Cause: Status message",
    "*Action: Not an error"
        }
    } , 
    { PrGpMsgID.RETRY_FAILED_MESSAGE.ID  ,
        new String[] {
    "MOVE DATABASE FAILED EVEN AFTER RETRYING \"{0}\" TIMES",
    "*Cause: Status message",
    "*Action: Not an error"
        }
    } , 
    { PrGpMsgID.GET_TARGET_CLUSTER_FAILED.ID  ,
        new String[] {
    "An attempt to get the target cluster name failed",
    "*Cause: Remote execution of the command failed.",
    "*Action: Examine the accompanying error messages for details."
        }
    } , 
    { PrGpMsgID.FETCH_SOURCE_HOME_INFO_FAILED.ID  ,
        new String[] {
    "An attempt to fetch the remote source home info failed",
    "*Cause: Remote execution of the command failed.",
    "*Action: Examine the accompanying error messages for details."
        }
    } , 
    { PrGpMsgID.RELOCATE_DB_SERVICE_FAILED.ID  ,
        new String[] {
    "relocate of database services failed",
    "*Cause: Remote execution of the command failed.",
    "*Action: Examine the accompanying error messages for details."
        }
    } , 
    { PrGpMsgID.STOP_DB_SERVICE_FAILED.ID  ,
        new String[] {
    "Stop of database services failed",
    "*Cause: Remote execution of the command failed.",
    "*Action: Examine the accompanying error messages for details."
        }
    } , 
    { PrGpMsgID.GET_HOME_INFO_FAILED.ID  ,
        new String[] {
    "An attempt to fetch the home information for home path \"{0}\" failed with the error \n" +
    "\"{1}\"",
    "*Cause: Remote execution of the command failed.",
    "*Action: Examine the accompanying error messages for details."
        }
    } , 
    { PrGpMsgID.COMMAND_RETRY_ATTEMPT_FAILED.ID  ,
        new String[] {
    "retry attempts of command \"{0}\" failed even after retrying \"{1}\" times with error \n" +
    "\"{2}\"",
    "*Cause: Remote execution of the command failed.",
    "*Action: Examine the accompanying error messages for details."
        }
    } , 
    { PrGpMsgID.PEER_UNREGISTER_FAILED.ID  ,
        new String[] {
    "failure detected while unregistering peer server \"{0}\". Perform unregister on peer server as well to complete the cleanup.",
    "*Cause: An attempt to unregister peer server encountered a failure.",
    "*Action: Retry the command on peer RHPS to complete the cleanup."
        }
    } , 
    { PrGpMsgID.CKSUM_DO_NOT_MATCH.ID  ,
        new String[] {
    "checksum of the source zip file \"{0}\" and the target zip file" 
        + "\"{1}\" do not match",
    "*Cause: The zip file was corrupted while transferring from the source node to the target node",
    "*Action: Retry the command."
        }
    } , 
    { PrGpMsgID.EXCLUDING_DBS.ID  ,
        new String[] {
    "excluding instances of databases \"{0}\" from start action",
    "*Cause: Status message",
    "*Action: Not an error"
        }
    } , 
    { PrGpMsgID.JOB_SUSPEND_DURING_PHASE.ID  ,
        new String[] {
    "Job execution will be suspended during the phase \"{0}\".",
    "*Cause: Status message",
    "*Action: Not an error"
        }
    } , 
    { PrGpMsgID.RRP_ROLLBACK_NONROLLING_MISSING.ID  ,
        new String[] {
    "The database rollback cannot be completed in a rolling manner because the source home at \"{0}\" contains more RAC Two-Stage rolling patches compared to the target home at \"{1}\".",
    "*Cause: The RAC Two-Stage rolling patches enabled in the source home\n" +
    "         are more than in the target home and therefore cannot be rolled\n" +
    "         back in a rolling manner.",
    "*Action: Reissue the command specifying the ''-nonrolling'' option to complete\n" +
    "         the rollback in a non-rolling manner."
        }
    } ,
    { PrGpMsgID.MOVE_DB_FAILED.ID  ,
        new String[] {
    "An error occurred when moving the database to Oracle home location \"{0}\".",
    "*Cause: An attempt to move the database to the new Oracle home failed.",
    "*Action: Examine the accompanying error messages."
        }
    } , 
    { PrGpMsgID.RRP_ENABLE_ALL_FAILED.ID  ,
        new String[] {
    "Enabling RAC Two-Stage rolling patches on database \"{0}\" failed.",
    "*Cause: Enabling RAC Two-Stage rolling patches on specified database failed\n" +
    "         because the execution of the SQL statement ''ALTER SYSTEM ENABLE RAC TWO_STAGE ROLLING UPDATES ALL''\n" +
    "         to enable RAC Two-Stage rolling patches failed.",
    "*Action: Retry the SQL statement manually."
        }
    } , 
    { PrGpMsgID.DBMP_UPDATE_FAIL.ID  ,
        new String[] {
    "Warning: The maintenance database plan for one or more databases could not be updated, as per the following details:",
    "*Cause: An error occurred while attempting to update the maintenance database plan data.\n" +
    "         The accompanying messages provide detailed failure information.",
    "*Action: Examine the accompanying error messages for details."
        }
    } , 
    { PrGpMsgID.SERVICE_KEEPPLACEMENT_FAIL.ID  ,
        new String[] {
    "failed to relocate one or more database services",
    "*Cause: An error occurred while attempting to relocate the services.\n" +
    "         The accompanying messages provide detailed failure information.",
    "*Action: Examine the accompanying messages and resolve the indicated\n" +
    "         problems."
        }
    } , 
    { PrGpMsgID.PATCHMGR_LOG_LOC.ID  ,
        new String[] {
    "The log of current session can be found at: \"{0}\"",
    "*Cause: Status message",
    "*Action: Not an error"
        }
    } , 
    { PrGpMsgID.FAILED_TO_GET_SITENAME.ID  ,
        new String[] {
    "An error occurred when an attempt was made to fetch the site name for node \"{0}\".",
    "*Cause: An attempt to get the site name for the specified node failed.",
    "*Action: Examine the accompanying error messages. Address the reported issues and retry the operation."
        }
    } ,
    { PrGpMsgID.EXA_PATCHING_ROCESWITCHES_DOWNGRADE.ID  ,
        new String[] {
    "Downgrade ROCE switches \"{0}\" from node \"{1}\"...",
    "*Cause: Status message",
    "*Action: Not an error"
        }
    } , 
    { PrGpMsgID.EXA_PATCHING_ROCESWITCHES.ID  ,
        new String[] {
    "Patching ROCE switches \"{0}\" from node \"{1}\"...",
    "*Cause: Status message",
    "*Action: Not an error"
        }
    } , 
    { PrGpMsgID.EXA_PATCHING_DOM0.ID  ,
        new String[] {
    "Patching domain zero (DOM0) servers \"{0}\" from node \"{1}\"...",
    "*Cause: Status message",
    "*Action: Not an error"
        }
    } ,
    { PrGpMsgID.FAILED_USER_EQUIVALENCE.ID  ,
        new String[] {
    "Check for equivalence of user \"{0}\" from node \"{1}\" to node "
        + "\"{2}\" failed",
    "*Cause: The user equivalence for the indicated user\n" +
    "         between the indicated nodes failed because user equivalence did\n" +
    "         not exist.",
    "*Action: Ensure that user equivalence exists between the specified nodes,\n" +
    "         and then retry the command."
        }
    } , 
    { PrGpMsgID.TGIP_FAILED.ID  ,
        new String[] {
    "Zero-Downtime Oracle GI Patching pre-check failed.\n"
        + "{0}",
    "*Cause: An attempt to move the Oracle Grid Infrastructure home\n" +
    "         was rejected because zero impact patching pre-check\n" +
    "         failed with the indicated error.",
    "*Action: Retry the move operation without specifying the ''-tgip''\n" +
    "         option."
        }
    } , 
    { PrGpMsgID.STARTING_REMOTE_ACTION_MOVE_GIHOME.ID  ,
        new String[] {
    "starting to move the Oracle Grid Infrastructure home from home"
    + " location \"{0}\" to \"{1}\" on remote cluster \"{2}\"",
    "*Cause: Status message",
    "*Action: Not an error"
        }
    } , 
    { PrGpMsgID.END_REMOTE_ACTION_MOVE_GIHOME.ID  ,
        new String[] {
    "completed the move of Oracle Grid Infrastructure home on remote cluster"
    + " \"{0}\"",
    "*Cause: Status message",
    "*Action: Not an error"
        }
    } , 
    { PrGpMsgID.STARTING_REMOTE_ACTION_UPGRADE_GIHOME.ID  ,
        new String[] {
    "starting to upgrade the Oracle Grid Infrastructure home from home location"
    + " \"{0}\" to \"{1}\" on remote cluster \"{2}\"",
    "*Cause: Status message",
    "*Action: Not an error"
        }
    } , 
    { PrGpMsgID.END_REMOTE_ACTION_UPGRADE_GIHOME.ID  ,
        new String[] {
    "completed the upgrade of Oracle Grid Infrastructure home on remote cluster"
    + " \"{0}\"",
    "*Cause: Status message",
    "*Action: Not an error"
        }
    } , 
    { PrGpMsgID.DBNODE_UPDATE_INVALID_NODE.ID  ,
        new String[] {
    "The command is submitted from node ''{0}'' which is one of the the "
        + "database server nodes to be updated.",
    "*Cause: An attempt to update database server nodes was rejected because\n" +
    "         one of the node for update was same as the current node\n" +
    "         which will be rebooted during update.",
    "*Action: Retry the command specifying a list of database server nodes\n" +
    "         in the first batch in the ''-batches'' option that does not\n" +
    "         contain the indicated node or retry the command from other\n" +
    "         node in the cluster than the indicated node."
        }
    } , 
    { PrGpMsgID.CHILD_JOB_UNSUCCESSFUL.ID  ,
        new String[] {
    "Child job \"{0}\" failed with status \"{1}\".",
    "*Cause: The indicated job did not complete successfully.",
    "*Action: Retrieve the status and output for the indicated job.\n" +
    "         Examine the job output for error messages, resolve the issues,\n" +
    "         and retry the operation."
        }
    } , 
    { PrGpMsgID.CREATE_COLLECTION_FAILED.ID  ,
        new String[] {
    "Job \"{0}\" failed to create collection \"{1}\".",
    "*Cause: An attempt to create the specified collection failed.",
    "*Action: Retrieve the status and output for the indicated job.\n" +
    "         Examine the job output for error messages, resolve the reported\n" +
    "         issues, and retry the operation."
        }
    } , 
    { PrGpMsgID.UNSUPPORTED_TRANSFER_AS_ZIP_OPTION.ID  ,
        new String[] {
    "Unsupported option ''transfer_as_zip'' specified because the image"
        + " specified \"{0}\" is not a zip file.",
    "*Cause: The unsupported option ''transfer_as_zip'' was specified for"
        + " an image that was not stored as a zip file.",
    "*Action: Retry the command without specifying the ''transfer_as_zip'' option."
        }
    } , 
    { PrGpMsgID.ADD_TARGETS_FAILED.ID  ,
        new String[] {
    "Job \"{0}\" failed to add targets to collection \"{1}\".",
    "*Cause: An attempt to add targets to the specified collection failed.",
    "*Action: Retrieve the status and output for the indicated job.\n" +
    "         Examine the job output for error messages, resolve the reported\n" +
    "         issues, and retry the operation."
        }
    } , 
    { PrGpMsgID.REMOVE_TARGETS_FAILED.ID  ,
        new String[] {
    "Job \"{0}\" failed to remove targets from collection \"{1}\".",
    "*Cause: An attempt to remove targets from the specified collection failed.",
    "*Action: Retrieve the status and output for the indicated job.\n" +
    "         Examine the job output for error messages, resolve the reported\n" +
    "         issues, and retry the operation."
        }
    } , 
    { PrGpMsgID.DELETE_COLLECTION_FAILED.ID  ,
        new String[] {
    "Job \"{0}\" failed to delete collection \"{1}\".",
    "*Cause: An attempt to delete the specified collection failed.",
    "*Action: Retrieve the status and output for the indicated job.\n" +
    "         Examine the job output for error messages, resolve the reported\n" +
    "         issues, and retry the operation."
        }
    } , 
    { PrGpMsgID.STAGE_COLLECTION_FAILED.ID  ,
        new String[] {
    "Job \"{0}\" failed to stage software homes for collection \"{1}\".",
    "*Cause: An attempt to stage software homes for the specified\n" +
    "         collection failed.",
    "*Action: Retrieve the status and output for the indicated job.\n" +
    "         Examine the job output for error messages, resolve the reported\n" +
    "         issues, and retry the operation."
        }
    } , 
    { PrGpMsgID.EVAL_COLLECTION_FAILED.ID  ,
        new String[] {
    "Job \"{0}\" failed to perform pre-checks for collection \"{1}\".",
    "*Cause: An attempt to perform pre-checks for the specified\n" +
    "         collection failed.",
    "*Action: Retrieve the status and output for the indicated job.\n" +
    "         Examine the job output for error messages, resolve the reported\n" +
    "         issues, and retry the operation."
        }
    } , 
    { PrGpMsgID.PATCH_COLLECTION_FAILED.ID  ,
        new String[] {
    "Job \"{0}\" failed to apply patches for collection \"{1}\".",
    "*Cause: An attempt to apply patches for the specified\n" +
    "         collection failed.",
    "*Action: Retrieve the status and output for the indicated job.\n" +
    "         Examine the job output for error messages, resolve the reported\n" +
    "         issues, and retry the operation."
        }
    } , 
    { PrGpMsgID.TARGET_COLLECTION_TYPE_MISMATCH.ID  ,
        new String[] {
    "Type of collection \"{0}\" is \"{1}\" whereas type of target \"{2}\" is \"{3}\".",
    "*Cause: An attempt to modify targets in the specified collection was\n" +
    "         rejected because the type of the specified target did not\n" +
    "         match the type of the specified collection.",
    "*Action: Retry the operation, ensuring that the type of the specified\n" +
    "         collection matches the type of the specified target."
        }
    } , 
    { PrGpMsgID.COLLECTION_TYPE_UNKNOWN.ID  ,
        new String[] {
    "Type \"{0}\" is not allowed.",
    "*Cause: An attempt to operate on a collection or a target in a\n" +
    "         collection was rejected because the specified type was\n" +
    "         not a valid value.",
    "*Action: Retry the operation, specifying a valid type."
        }
    } , 
    { PrGpMsgID.UNSUPPORTED_OPERATION.ID  ,
        new String[] {
    "Operation \"{0}\" is not supported.",
    "*Cause: An attempt to perform the specified operation was rejected because\n" +
    "         it was not supported.",
    "*Action: None."
        }
    } , 
    { PrGpMsgID.NO_COLLECTION_FOUND.ID  ,
        new String[] {
    "",
    "*Cause:",
    "*Action:"
        }
    } , 
    { PrGpMsgID.NO_SUCH_COLLECTION.ID  ,
        new String[] {
    "",
    "*Cause:",
    "*Action:"
        }
    } , 
    { PrGpMsgID.NO_COLLECTION_OF_TYPE.ID  ,
        new String[] {
    "",
    "*Cause:",
    "*Action:"
        }
    } , 
    { PrGpMsgID.NO_SUCH_TARGET.ID  ,
        new String[] {
    "",
    "*Cause:",
    "*Action:"
        }
    } , 
    { PrGpMsgID.IMAGE_OPATCH_OBFUSCATE_NOT_SUPPORTED.ID  ,
        new String[] {
    "OPatch in Oracle home {0} does not support the obfuscate feature.",
    "*Cause: An attempt to obfuscate the image was rejected because OPatch in\n"+
    "         the source image does not support the obfuscate operation.",
    "*Action: Refer https://updates.oracle.com/ARULink/PatchDetails/process_form?patch_num=6880880\n" +
    "         and update the OPatch directory in the source path to support\n" +
    "         obfuscation feature and retry the operation."
        }
    } , 
    { PrGpMsgID.COLLECTION_RESUME_CHILD_JOBS.ID  ,
        new String[] {
    "Resume child jobs",
    "*Cause: Status message",
    "*Action: Not an error"
        }
    } , 
    { PrGpMsgID.COLLECTION_ABORT_CHILD_JOBS.ID  ,
        new String[] {
    "Abort child jobs",
    "*Cause: Status message",
    "*Action: Not an error"
        }
    } , 
    { PrGpMsgID.COLLECTION_ROLLBACK_CHILD_JOBS.ID  ,
        new String[] {
    "Rollback child jobs",
    "*Cause: Status message",
    "*Action: Not an error"
        }
    } , 
    { PrGpMsgID.COLLECTION_NOT_A_CHILD_JOB.ID  ,
        new String[] {
    "The operation {0} failed because the specified job \"{1}\" is not a child of parent job \"{2}\".",
    "*Cause: An attempt to perform specified collection operation was rejected\n" +
    "         because the specified child job is not a child job of the specified\n" +
    "         parent job.",
    "*Action: Specify a valid child job and retry the operation."
        }
    } , 
    { PrGpMsgID.COLLECTION_NO_CHILD_JOB_FOUND_WITH_STATUS.ID  ,
        new String[] {
    "",
    "*Cause:",
    "*Action:"
        }
    } , 
    { PrGpMsgID.COLLECTION_NO_CHILD_JOB_FOUND.ID  ,
        new String[] {
    "The operation {0} failed because no child jobs were found for the parent job \"{1}\".",
    "*Cause: An attempt to perform specified collection operation was rejected\n" +
    "         because the specified parent job did not have any child associated\n" +
    "         child jobs.",
    "*Action: Specify a valid parent job and retry the operation."
        }
    } , 
    { PrGpMsgID.COLLECTION_NO_SUCH_PARENT_JOB.ID  ,
        new String[] {
    "The operation {0} failed because the parent job \"{1}\" was not found.",
    "*Cause: An attempt to perform specified collection operation was rejected\n" +
    "         because specified parent job does not exist.",
    "*Action: Specify a valid existing parent job and retry the operation."
        }
    } , 
    { PrGpMsgID.COLLECTION_ROLLBACK_OPERATION_NOT_SUPPORTED.ID  ,
        new String[] {
    "Operation {0} failed for the job \"{1}\" which was executing the operation \"{2}\".",
    "*Cause: An attempt to perform collection rollback operation failed because,\n" +
    "         the indicated child job was not running an operation for which\n" +
    "         rollback is supported.",
    "*Action: Specify a valid child job running an operation for which rollback is\n" +
    "         supported."
        }
    } , 
    { PrGpMsgID.INVALID_COLLECTION_OPERATION_FOR_THE_GIVEN_STRATEGY.ID  ,
        new String[] {
    "The operation {0} failed because child jobs \"{1}\" were specified along with strategy \"{2}\".",
    "*Cause: An attempt to perform specified collection operation was rejected\n" +
    "         because strategy and child jobs cannot be specified together.",
    "*Action: Specify a valid strategy for which collection rollback operationi\n" +
    "         is supported."
        }
    } , 
    { PrGpMsgID.STRATEGY_VALUE_NOT_ALLOWED.ID  ,
        new String[] {
    "incorrect value \"{0}\" specified for child jobs operation strategy \"{1}\". Allowed values are \"{2}\"",
    "*Cause: The indicated parameter was set with an incorrect value\n" +
    "         for the strategy parameter for the child jobs.",
    "*Action: Refer to the product documentation, correct the values\n" +
    "         and retry."
        }
    } , 
    { PrGpMsgID.PARENT_JOB_NOT_IN_EXPECTED_STATE.ID  ,
        new String[] {
    "The operation {0} failed because the parent job \"{1}\" current status is \"{2}\"",
    "*Cause: An attempt to perform specified collection operation was rejected\n" +
    "         because the specified parent job was not in a valid state for the\n" +
    "         operation.",
    "*Action: Specify a valid parent job with correct status and retry the\n" +
    "         operation."
        }
    } , 
    { PrGpMsgID.INVALID_STRATEGY_COLLECTION_OPERATION.ID  ,
        new String[] {
    "The operation {0} was rejected because the strategy value \"{1}\" is invalid.",
    "*Cause: An attempt to perform specified collection operation was rejected\n" +
    "         because the specified strategy value is not allowed.  Allowed\n" +
    "         values for strategy are: ALL_FAILED_JOBS, ALL_PAUSED_JOBS,\n" +
    "         SELECT_JOBS.",
    "*Action: Retry the operation with one of the allowed values."
        }
    } , 
    { PrGpMsgID.PATCHES_MISSING_SRC_DST_TGIP.ID  ,
        new String[] {
    "option ''-tgip'' specified when the patched working copy \"{0}\" is missing patches that are present in the source working copy or source home \"{1}\"",
    "*Cause: An attempt to move an Oracle home was rejected because the ''-tgip''\n" +
    "         option was specified when the destination working copy is missing\n" +
    "         some patches that are present in source working copy.",
    "*Action: Rerun the ''rhpctl move gihome'' command specifying a patched working\n" +
    "         copy which has at least all the patches in the source working copy,\n" +
    "         or omit the ''-tgip'' option."
        }
    } , 
    { PrGpMsgID.START_CRS.ID  ,
        new String[] {
    "Cluster Ready Services (CRS) is down on \"{0}\", starting it...",
    "*Cause: Status message",
    "*Action: Not an error"
        }
    } , 
    { PrGpMsgID.CLEANUP_COLLECTION_FAILED.ID  ,
        new String[] {
    "Job \"{0}\" failed to delete unused software homes for collection \"{1}\".",
    "*Cause: An attempt to delete unused software homes for the specified\n" +
    "         collection failed.",
    "*Action: Retrieve the status and output for the indicated job.\n" +
    "         Examine the job output for error messages, resolve the reported\n" +
    "         issues, and retry the operation."
        }
    } , 
    { PrGpMsgID.ENABLE_COLLECTION_FAILED.ID  ,
        new String[] {
    "Job \"{0}\" failed to enable connectivity for targets in collection \"{1}\".",
    "*Cause: An attempt to enable connectivity for targets in the specified\n" +
    "         collection failed.",
    "*Action: Retrieve the status and output for the indicated job.\n" +
    "         Examine the job output for error messages, resolve the reported\n" +
    "         issues, and retry the operation."
        }
    } , 
    { PrGpMsgID.DISABLE_COLLECTION_FAILED.ID  ,
        new String[] {
    "Job \"{0}\" failed to disable connectivity for targets in collection \"{1}\".",
    "*Cause: An attempt to disable connectivity for targets in the specified\n" +
    "         collection failed.",
    "*Action: Retrieve the status and output for the indicated job.\n" +
    "         Examine the job output for error messages, resolve the reported\n" +
    "         issues, and retry the operation."
        }
    } , 
    { PrGpMsgID.SITE_NODES_NULL.ID  ,
        new String[] {
    "No nodes are associated with cluster \"{0}\".",
    "*Cause: An attempt to connect to the indicated cluster failed because\n" +
    "         of missing details for nodes in the cluster.",
    "*Action: Retry the operation, specifying details for nodes in the cluster."
        }
    } , 
    { PrGpMsgID.UNSUPPORTED_OP_COLLECTION_TYPE.ID  ,
        new String[] {
    "Operation \"{0}\" is not supported for collection \"{1}\" of type \"{2}\".",
    "*Cause: An attempt to perform the specified operation was rejected because\n" +
    "         it was not supported for the indicated type of the specified\n" +
    "         collection.",
    "*Action: None."
        }
    } , 
    { PrGpMsgID.COLLECTION_EMPTY.ID  ,
        new String[] {
    "Collection \"{0}\" is empty.",
    "*Cause: An attempt to operate on the specified collection was rejected\n" +
    "         because the collection contained zero targets.",
    "*Action: Retry the operation, specifying a valid collection."
        }
    } , 
    { PrGpMsgID.SERVER_CONNECT_LOST.ID  ,
        new String[] {
    "The connection to the Rapid Home Provisioning daemon process was lost.",
    "*Cause: The requested operation failed because the connection to\n" +
    "         the Rapid Home Provisioning daemon process for this cluster\n" +
    "         was lost.",
    "*Action: Examine the accompanying error messages for details and\n" +
    "         take appropiate corrective action."
        }
    } , 
    { PrGpMsgID.EXA_PATCHING_CELLS_EVAL.ID  ,
        new String[] {
    "Performing Exadata pre-update validation checks on storage servers \"{0}\" from node \"{1}\"...",
    "*Cause: Status message",
    "*Action: Not an error"
        }
    } , 
    { PrGpMsgID.EXA_PATCHING_IBSWITCHES_EVAL.ID  ,
        new String[] {
    "Performing Exadata pre-update checks on InfiniBand switches \"{0}\" from node \"{1}\"...",
    "*Cause: Status message",
    "*Action: Not an error"
        }
    } , 
    { PrGpMsgID.EXA_PATCHING_ROCESWITCHES_EVAL.ID  ,
        new String[] {
    "Performing Exadata pre-update checks on ROCE switches \"{0}\" from node \"{1}\"...",
    "*Cause: Status message",
    "*Action: Not an error"
        }
    } , 
    { PrGpMsgID.EXA_PATCHING_DOM0_EVAL.ID  ,
        new String[] {
    "Performing Exadata pre-upgrade validation checks on the domain zero (DOM0) servers \"{0}\" from node \"{1}\"...",
    "*Cause: Status message",
    "*Action: Not an error"
        }
    } , 
    { PrGpMsgID.EXA_PATCHING_DBNODES_EVAL.ID  ,
        new String[] {
    "Performing Exadata pre-upgrade validation checks on the database nodes \"{0}\" from node \"{1}\"...",
    "*Cause: Status message",
    "*Action: Not an error"
        }
    } ,  
    { PrGpMsgID.SRVPOOL_NEWPOOL_NOT_SUPPORTED_23.ID  ,
        new String[] {
    "Options -serverpool and -newpool are not supported for 23c target.",
    "*Cause: An attempt to add workingcopy or database failed because -serverpool\n" +
    "         and -newpool are not supported for 23c target.",
    "*Action: Retry the add workingcopy/database without specifying '-serverpool'\n" +
    "         and '-newpool' for 23c."
        }
    } , 
    { PrGpMsgID.STARTING_MOVE_DB_EVAL.ID  ,
        new String[] {
    "starting evaluation for moving the following databases: \"{0}\"",
    "*Cause: Status message",
    "*Action: Not an error"
        }
    } , 
    { PrGpMsgID.WC_ACTIVE_GI.ID  ,
        new String[] {
    "unable to delete working copy \"{0}\" because it is an active Cluster Ready Services (CRS) home.",
    "*Cause: An attempt to delete the working copy was rejected because\n" +
    "         the specified workingcopy is associated with an active\n" +
    "         Cluster Ready Services (CRS) home.",
    "*Action: Retry the operation specifying workingcopy associated with\n" +
    "         inactive Cluster Ready Services (CRS) home.\n"+
    "         "
        }
    } , 
    { PrGpMsgID.ABORTING_PARENT_JOB_NOT_ALLOWED.ID  ,
        new String[] {
    "Aborting the parent job \"{0}\" is not allowed.",
    "*Cause: An attempt to abort job is rejected because specified job is a parent job and aborting parent job is not allowed.",
    "*Action: Address the issues described, and retry the operation."
        }
    } , 
    { PrGpMsgID.RTSP_ENABLE_ALL_FAILED.ID  ,
        new String[] {
    "Enabling RAC Two-Stage rolling patches on database \"{0}\" failed.",
    "*Cause: Enabling RAC Two-Stage rolling patches on specified database failed\n" +
    "         because the execution of the SQL statement ''ALTER SYSTEM ENABLE RAC TWO_STAGE ROLLING UPDATES ALL''\n" +
    "         to enable RAC Two-Stage rolling patches failed.",
    "*Action: Retry the SQL statement manually."
        }
    } , 
    { PrGpMsgID.RTSP_ROLLBACK_NONROLLING_MISSING.ID  ,
        new String[] {
    "The database rollback cannot be completed in a rolling manner because the source home at \"{0}\" contains more RAC Two-Stage rolling patches compared to the target home at \"{1}\".",
    "*Cause: The RAC Two-Stage rolling patches enabled in the source home\n" +
    "         are more than in the target home and therefore cannot be rolled\n" +
    "         back in a rolling manner.",
    "*Action: Reissue the command specifying the ''-nonrolling'' option to complete\n" +
    "         the rollback in a non-rolling manner."
        }
    } , 
    { PrGpMsgID.FAILED_TO_ADD_CHILD_JOBS.ID  ,
        new String[] {
    "Failed to add the child jobs to the parent job \"{0}\": \"{1}\"",
    "*Cause: An attempt to add the specified child jobs to the specified parent\n" +
    "         job was rejected because errors found during adding.",
    "*Action: Address the issues described, and retry the operation."
        }
    } , 
    { PrGpMsgID.CANCELED_CHILD_JOBS.ID  ,
        new String[] {
    "Canceled the following child jobs \"{0}\" from its parent job",
    "*Cause: Status message",
    "*Action: Not an error"
        }
    } , 
    { PrGpMsgID.FAILED_TO_CANCEL_CHILD_JOBS.ID  ,
        new String[] {
    "Failed to cancel the child jobs \"{0}\" from their parent jobs.",
    "*Cause: An attempt to cancel the specified child jobs to their\n" +
    "         parent job was rejected because errors found during canceling.",
    "*Action: Address the issues described, and retry the operation."
        }
    } , 
    { PrGpMsgID.RESUME_PARENT_JOB_NOT_ALLOWED_WITHOUT_STRATEGY.ID  ,
        new String[] {
    "Failed to resume parent job: \"{0}\" because -strategy was not specified",
    "*Cause: An attempt to resume the specified job failed because the job\n" +
    "         specified is parent job and -strategy value is required for\n" +
    "         resuming parent job",
    "*Action: Specifiy strategy for resumeing parent job, and retry the operation.\n" +
    "         Allowed strategy values: ALL_FAILED_JOBS, ALL_PAUSED_JOBS, SELECT_JOBS"
        }
    } , 
    { PrGpMsgID.PARENT_JOB_NOT_IN_RESUMABLE_STATE.ID  ,
        new String[] {
    "failed to resume the parent job \"{0}\" as the job status currently is: \"{1}\"",
    "*Cause: An attempt to resume the specified parent job was rejected because the\n" +
    "         specified job was not in the FAILED/PAUSED/SUSPENDED state.",
    "*Action: Retry the operation, specifying a parent job in the\n" +
    "         FAILED/PAUSED/SUSPENDED state."
        }
    } , 
    { PrGpMsgID.PARENT_JOB_SCHEDULED.ID  ,
        new String[] {
    "Operation \"{0}\" scheduled with the parent job ID \"{1}\".",
    "*Cause:",
    "*Action:"
        }
    } , 
    { PrGpMsgID.UNSUPPORTED_IMAGE_TYPE_FOR_DEPLOY_HOME.ID  ,
        new String[] {
    "The specified zip file \"{0}\" does not contain Oracle Database software or Oracle Grid Infrastructure software.",
    "*Cause: An incorrect zip file is specified.",
    "*Action: Specify a zip file that contains either\n" +
    "         Oracle Database software or Oracle Grid\n" +
    "         Infrastructure software."
        }
    } , 
    { PrGpMsgID.SOURCEHOME_NOT_SPECIFIED_FOR_DEPLOY_HOME.ID  ,
        new String[] {
    "Option -sourcehome must be specified for deploying Oracle Database software.",
    "*Cause: An attempt to deploy home for Oracle Database software is rejected\n" +
    "         because -sourcehome is not specified.",
    "*Action: Specify -sourcehome for deploying Oracle Database software."
        }
    } , 
    { PrGpMsgID.IMAGE_INFORMATION_FOR_DEPLOY_HOME.ID  ,
        new String[] {
    "failed to get required image information for home \"{0}\"",
    "*Cause: An attempt to get image information failed because the source\n" +
    "         home is invalid.",
    "*Action: Retry the operation specifying a valid source home."
        }
    } , 
    { PrGpMsgID.STANDBY_DB_CONFIG.ID  ,
        new String[] {
    "standby database \"{0}\" is configured on peer server \"{1}\"",
    "*Cause: Status message",
    "*Action: Not an error"
        }
    } , 
    { PrGpMsgID.STANDBY_DBS_FOUND_ON_PEERS.ID  ,
        new String[] {
    "The standby databases \"{0}\" of the primary database \"{1}\" were not found on the peer servers \"{2}\".",
    "*Cause: An attempt move database was rejected because the specified\n" +
    "         standby databases were not found on the specified peer servers.",
    "*Action: Check the configured standby databases of primary database\n" +
    "         are present on the peer servers."
        }
    } , 
    { PrGpMsgID.STANDBY_DEST_WC_NOT_FOUND.ID  ,
        new String[] {
    "No working copy is configured on the peer server \"{0}\" of the patch level \"{1}\" for standby patching.",
    "*Cause: An attempt to patch the standby databases on the indicated peer\n" +
    "         server is being rejected because the cluster had no working copy created\n" +
    "         from an image of type ORACLEDBSOFTWARE of the indicated patch level.",
    "*Action: Retry the operation after provisioning working copy from the indicated"
    }
    } , 
    { PrGpMsgID.STANDBY_JOB_UNSUCCESSFUL.ID  ,
        new String[] {
    "Standby patching job \"{0}\" on peer server \"{1}\" failed with status \"{2}\".",
    "*Cause: The indicated job on the peer server did not complete successfully.",
    "*Action: Retrieve the status and output of job using ''-server'' option for\n" +
    "         the indicated job.\n" +
    "         Examine the job output for error messages, resolve the issues,\n" +
    "         and retry the operation."
        }
    } , 
    { PrGpMsgID.SCHEDULE_STANDBY_JOBS.ID  ,
        new String[] {
    "Operation \"{0}\" scheduled for source workingcopy \"{1}\" and patched workingcopy \"{2}\" for database \"{3}\" with the job ID \"{4}\" .",
    "*Cause:",
    "*Action:"
        }
    } , 
    { PrGpMsgID.AUTO_STANDBY_PATCHING.ID  ,
        new String[] {
    "Automatic standby patching enabled for primary database \"{0}\".",
    "*Cause:",
    "*Action:"
        }
    } , 
    { PrGpMsgID.CONFIGURE_STANDBY_JOBS.ID  ,
        new String[] {
    "Configuring standby database jobs on peer server \"{0}\".",
    "*Cause:",
    "*Action:"
        }
    } , 
    { PrGpMsgID.CHECK_STANDBY_DATABASE.ID  ,
        new String[] {
    "Checking standby databases asscociated with primary database.",
    "*Cause:",
    "*Action:"
        }
    } , 
    { PrGpMsgID.STANDBY_JOB_STATUS.ID  ,
        new String[] {
    "Standby database \"{0}\" patching job \"{1}\" on server \"{2}\" status: \"{3}\"",
    "*Cause:",
    "*Action:"
        }
    } , 
    { PrGpMsgID.STANDBY_DATABASE.ID  ,
        new String[] {
    "Standby databases \"{0}\" configured for primary database \"{1}\".",
    "*Cause:",
    "*Action:"
        }
    } , 
    { PrGpMsgID.QUERY_PEER_SERVERS.ID  ,
        new String[] {
    "Querying peer servers \"{0}\" to get standby database details.",
    "*Cause:",
    "*Action:"
        }
    } , 
    { PrGpMsgID.STANDBY_DB_WC_DETAILS.ID  ,
        new String[] {
    "Discovered standby database \"{0}\" source workingcopy \"{1}\" and patched workingcopy \"{2}\".",
    "*Cause:",
    "*Action:"
        }
    } , 
    { PrGpMsgID.CLIENT_NAME.ID  ,
        new String[] {
    "Client: {0}",
    "*Cause: Status message",
    "*Action: Not an error"
        }
    } , 
    { PrGpMsgID.HOME_VERSION_MISMATCH_FOR_MOVEGI.ID  ,
        new String[] {
    "failed to move the Oracle Grid Infrastructure home because source and the destination software home major versions were different",
    "*Cause: An attempt to move the Oracle Grid Infrastructure home failed\n" +
    "         because the source and destination software home major versions were different.",
    "*Action: Retry with 'rhpctl upgrade gihome' for upgrading Oracle Grid Infrastructure home\n" +
    "         to a different major version."
        }
    } , 
    { PrGpMsgID.ARCHIVELOG_REQUIRED_ERROR.ID  ,
        new String[] {
    "Upgrade database operation using the AutoUpgrade tool is rejected because the database is not in ARCHIVELOG mode",
    "*Cause: AutoUpgrade relies on a Guaranteed Restore Point (GRP) because the\n" +
    "         downgrade strategy requires the database to have redo log\n" +
    "         file archiving enabled and to have the Flash Recovery Area (FRA)\n" +
    "         configured.",
    "*Action: Execute one of the following:\n" +
    "         - Manually enable ARCHIVELOG mode in the database and retry the\n" +
    "         command.\n" +
    "         - Add -grp NO option to the rhpctl command and retry\n" +
    "         the operation to disable the AutoUpgrade rollback mechanism. If\n" +
    "         you select this option, then both database backup and database\n" +
    "         restoration must be performed manually by the database\n" +
    "         administrator. Use this option for databases that operate in\n" +
    "         NOARCHIVELOG mode, and for Standard Edition and\n" +
    "         Standard Edition 2 databases, which do not support the\n" +
    "         Oracle flashback technology feature."
        }
    } , 
    { PrGpMsgID.RESUMING_STANDBY_JOBS.ID  ,
        new String[] {
    "Resuming standby database job \"{0}\" on peer server \"{1}\".",
    "*Cause:",
    "*Action:"
        }
    } , 
    { PrGpMsgID.QUERY_SERVER.ID  ,
        new String[] {
    "Querying server \"{0}\" to get standby database details.",
    "*Cause:",
    "*Action:"
        }
    } , 
    { PrGpMsgID.DATAGUARD_CONFIGURATION.ID  ,
        new String[] {
    "Data Guard Configuration:",
    "*Cause: Status message",
    "*Action: Not an error"
        }
    } ,
    { PrGpMsgID.PRIMARY_DATABASES.ID  ,
        new String[] {
    "Primary database : {0}",
    "*Cause: Status message",
    "*Action: Not an error"
        }
    } ,
    { PrGpMsgID.STANDBY_DATABASES.ID  ,
        new String[] {
    "     Standby database : {0}",
    "*Cause: Status message",
    "*Action: Not an error"
        }
    } ,
    { PrGpMsgID.NON_DATAGUARD_ENV.ID  ,
        new String[] {
    "Automatic standby patching cannot be performed for database \"{0}\" becuase it is not in a Data Guard configuration.",
    "*Cause:  An attempt to move the indicated database is being rejected because\n" +
    "         the ''-patchdataguard YES'' option is being provided when the\n" +
    "         database is not in a Data Guard configuration.",
    "*Action: Retry the database patching operation without specifying the\n" +
    "         ''-patchdataguard'' option."
        }
    } ,
    { PrGpMsgID.NO_STANDBY_DATABASE_FOUND.ID  ,
        new String[] {
    "No standby databases configured for primary database \"{0}\".",
    "*Cause:",
    "*Action:"
        }
    } ,
    { PrGpMsgID.STANDBY_DB_DISCOVERY_FAILED.ID  ,
        new String[] {
    "Failure to discover standby database \"{0}\" on the peer servers \"{1}\"",
    "*Cause: An attempt to discover the standby databases on the indicated peer\n" +
    "         server is failing because the standby database is not provisioned\n" +
    "         using Oracle Fleet Patching and Provisioning (Oracle FPP).",
    "*Action: Retry the operation after provisioning the standby database on\n" +
    "         the peer server."
        }
    } ,
    { PrGpMsgID.EXA_LIVE_PATCHING_DBNODES_EVAL.ID  ,
        new String[] {
    "Performing precheck for Exadata Live Update ({0}) on the database nodes \"{1}\" from node \"{2}\"...",
    "*Cause: Status message",
    "*Action: Not an error"
        }
    } ,
    { PrGpMsgID.EXA_LIVE_PATCHING_DBNODES.ID  ,
        new String[] {
    "Performing Exadata Live Update ({0}) on the database nodes \"{1}\" from node \"{2}\"...",
    "*Cause: Status message",
    "*Action: Not an error"
        }
    } ,
    { PrGpMsgID.SKIP_USER_ACTION_SCRIPT_NOT_EXISTS.ID  ,
        new String[] {
    "Skipping user action for {0} because action script \"{1}\" does not exist on node \"{2}\".",
    "*Cause:  Execution of user action script was skipped because action script\n" +
    "         does not exist on all nodes of the cluster.",
    "*Action: Ensure that user action script is present on all nodes of cluster."
        }
    } ,
    { PrGpMsgID.SKIP_USER_ACTION_SCRIPT_NOT_CONSISTENT.ID  ,
        new String[] {
    "Skipping user action for {0} because action script \"{1}\" is not consistent across cluster nodes.",
    "*Cause:  Execution of user action script was skipped because action script\n" +
    "         is not consistent across cluster nodes.",
    "*Action: Ensure that user action script is consistent across all nodes\n" +
    "         of the cluster."
        }
    } ,
    { PrGpMsgID.STANDBY_STATUS.ID  ,
        new String[] {
    "Showing standby database \"{0}\" patching job \"{1}\" status from server \"{2}\"",
    "*Cause:",
    "*Action:"
        }
    } ,
    { PrGpMsgID.STANDBY_PATCHING_SUCCESFUL.ID  ,
        new String[] {
    "Standby databases patched successfully, patching primary database now ... ",
    "*Cause:",
    "*Action:"
        }
    } ,
    { PrGpMsgID.EVALUATE_DATAPATCH_REQUIREMENT.ID  ,
        new String[] {
    "Checking datapatch execution requirement for database ''{0}'' ...",
    "*Cause: Status message",
    "*Action: Not an error"
        }
    } ,
    { PrGpMsgID.STARTING_APPLY_PATCHES_EVAL.ID  ,
        new String[] {
    "starting evaluation for applying patches to the following databases: \"{0}\"",
    "*Cause: Status message",
    "*Action: Not an error"
        }
    } ,
    { PrGpMsgID.STARTING_ROLLBACK_PATCHES_EVAL.ID  ,
        new String[] {
    "starting evaluation for rolling back patches from the following databases: \"{0}\"",
    "*Cause: Status message",
    "*Action: Not an error"
        }
    } ,
    { PrGpMsgID.STANDBY_DBS_NOT_FOUND.ID  ,
        new String[] {
    "The standby databases \"{0}\" of the primary database \"{1}\" were not found on the servers \"{2}\".",
    "*Cause: An attempt move database was rejected because the specified\n" +
    "         standby databases were not found on the specified peer servers.",
    "*Action: Check the configured standby databases of primary database\n" +
    "         are present on the peer servers."
        }
    } ,
    { PrGpMsgID.STANDBY_DB_CONFIG_SERVER.ID  ,
        new String[] {
    "standby database \"{0}\" is configured on erver \"{1}\"",
    "*Cause: Status message",
    "*Action: Not an error"
        }
    } ,
    { PrGpMsgID.CONFIGURE_STANDBY_JOBS_SERVER.ID  ,
        new String[] {
    "Configuring standby database jobs on server \"{0}\".",
    "*Cause:",
    "*Action:"
        }
    } ,
    { PrGpMsgID.SCHEDULE_STANDBY_JOBS_SRCHOME.ID  ,
        new String[] {
    "Operation \"{0}\" scheduled for the source home \"{1}\" and patched workingcopy \"{2}\" for database \"{3}\" with the job ID \"{4}\" .",
    "*Cause:",
    "*Action:"
        }
    } ,
    { PrGpMsgID.STANDBY_DB_WC_DETAILS_SRCHOME.ID  ,
        new String[] {
    "Discovered standby database \"{0}\" source home \"{1}\" and patched workingcopy \"{2}\".",
    "*Cause:",
    "*Action:"       
        }
    } ,
    { PrGpMsgID.NO_AUTOUPGRADE_RESTART_ALLOWED.ID  ,
        new String[] {
    "There is no previous upgrade attempt to restart for database \"{0}\".",
    "*Cause: An attempt to upgrade the database is being rejected because the\n" +
    "         specified option -restart  is not valid at this time since there is\n" +
    "         no record of a previous AutoUpgrade deploy attempt.",
    "*Action: Retry the rhpctl upgrade database command without the -restart\n" +
    "         option."
        }
    } ,
    { PrGpMsgID.AUTOUPGRADE_REVERT_NOT_ALLOWED.ID  ,
        new String[] {
    "There is no previous upgrade attempt to revert for database \"{0}\".",
    "*Cause: An attempt to revert a failed upgrade database command is being\n" +
    "         rejected because there is no record of a previous AutoUpgrade deploy\n" +
    "         attempt for the specified database.",
    "*Action: Retry the rhpctl upgrade database command without the -revert\n" +
    "         option."
        }
    } ,
    { PrGpMsgID.AUTOUPGRADE_REVERT_NOT_FEASIBLE.ID  ,
        new String[] {
    "There is no Guaranteed Restore Point (GRP) for database \"{0}\" with which to revert the upgrade.",
    "*Cause: An attempt to revert a failed upgrade database command is being\n" +
    "         rejected because there is no Guarantee Restore Point (GRP) created\n" +
    "         by the AutoUpgrade utility at the beginning of the upgrade.",
    "*Action: Recovery of the database for the failed upgrade must be performed\n" +
    "         manually using the chosen backup strategy."
        }
    } ,
    { PrGpMsgID.UPDATE_EXADATA_IN_PROGRESS.ID  ,
        new String[] {
    "Update Exadata operation is already in progress on cluster {0}. Details :  \n" +
    "\"{1}\"",
    "*Cause: An attempt to update Exadata is rejected because of an ongoing ''update exadata'' operation.",
    "*Action: Retry after completing or aborting the ongoing update operation."
        }
    } ,
    { PrGpMsgID.DUMMY.name()         ,
        new String[] { "Dummy message", "Cause", "Action"}
    }
  };
}
