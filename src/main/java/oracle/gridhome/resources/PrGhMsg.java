/*
 * Supplies a resource bundle of message texts for status, warning and error reporting, each looked
 * up by an identifier taken from the PrGhMsgID constants. The bundle stores each entry as a pair:
 * the identifier, then a three-element String array holding the message template, the "*Cause:"
 * text and the "*Action:" text. Templates carry numbered placeholders such as {0} and {1} that the
 * caller fills with node names, paths, database names and similar values. Status messages come
 * first and error messages follow the "ERROR MESSAGES" marker. The ResourceBundle machinery reads
 * the whole table through getContents before any lookup.
 */
package oracle.gridhome.resources;

import java.util.ListResourceBundle;

/**
 * Every value in this bundle is a String array, not a String. Callers must fetch entries with
 * getObject or getStringArray. ResourceBundle.getString casts the value to String, so on these
 * entries it throws ClassCastException. Index 0 of the array is the message template, index 1 the
 * cause and index 2 the action. Some entries have an empty template with "Message no longer in
 * use" as cause and action. Others have bare "*Cause:" and "*Action:" texts and serve only as
 * display labels or prompts, such as "Tag name: {0}" or "Enter password:".
 */
public class PrGhMsg extends ListResourceBundle
{
  /**
   * ListResourceBundle calls this on the first lookup and copies the rows into a hash map keyed by
   * the first element. Each key must therefore be a non-null String, and each value non-null, or
   * building the map throws. If two rows share an identifier, the row placed later in the table
   * replaces the earlier one in that map. The final row's key comes from DUMMY.name(), the
   * constant's own name, while every other row uses the constant's ID field.
   */
  public Object [][] getContents()
  {
    // The static table itself is returned, so every lookup through this bundle reads the same
    // rows. In multi-line cause and action texts, each line after the first starts with nine
    // spaces, which lines it up under the text that follows "*Action: ". As an example of
    // placeholder use, CHANGING_OWNER_GROUP with arguments "oracle" and "oinstall" yields
    // "Changing the home ownership to user oracle and group oinstall...". The first argument fills
    // {0} and the second fills {1}.
    return contents;
  }

  // store the messages in an object array. This is a 2D array
  // storage which contains the ids in the [x][0] position, and the
  // message, cause and action texts in the [x][1] position
  private static final Object [][] contents =
  {
    {PrGhMsgID.DONE.ID,
     new String[] {"Done.", "*Cause: Status message", "*Action: Not an error"}},
    {PrGhMsgID.STARTING_DB_CREATION.ID,
     new String[] { "Starting database creation on node {0} ...", "*Cause: Status message", "*Action: Not an error" }},
    {PrGhMsgID.STARTING_CLONE_OP.ID,
    new String[] { "Starting clone operation...", "*Cause: Status message", "*Action: Not an error" }},
    {PrGhMsgID.STARTING_DB_DEL.ID,
    new String[] {"Starting database deletion...", "*Cause: Status message",
                  "*Action: Not an error"} },
    {PrGhMsgID.CHANGING_GROUP.ID,
     new String[] {"Changing group...", "*Cause: Status message",
                   "*Action: Not an error"}},
    {PrGhMsgID.COPYING_HOME.ID,
     new String[] {"Copying home contents...", "*Cause: Status message",
                   "*Action: Not an error"}},
    {PrGhMsgID.CHANGING_OWNER.ID,
     new String[] {"Changing the home ownership to user {0}...",
                   "*Cause: Status message","*Action: Not an error"}},
    {PrGhMsgID.CHANGING_OWNER_GROUP.ID,
     new String[] {"Changing the home ownership to user {0} and group {1}...",
                   "*Cause: Status message","*Action: Not an error"}},
    {PrGhMsgID.GRIDHOME_DONE.ID, 
      new String[] { "Done.", "*Cause: Status message", "*Action: Not an error" }},
   {PrGhMsgID.EXECUTING_ROOTSCRIPT.ID, 
      new String[] { "Executing root script on nodes {0}.", "*Cause: Status message", "*Action: Not an error" }},
   {PrGhMsgID.EXECUTED_ROOTSCRIPT.ID, 
      new String[] { "Successfully executed root script on nodes {0}.", "*Cause: Status message", "*Action: Not an error" }},
   {PrGhMsgID.EXECUTED_CLONE_OP.ID, 
      new String[] { "Successfully executed clone operation.", "*Cause: Status message", "*Action: Not an error" }},
   {PrGhMsgID.EXECUTING_DETACH_HOME.ID,
      new String[] { "Executing detach home operation...", "*Cause: Status message", "*Action: Not an error" }},
   {PrGhMsgID.EXECUTED_DETACH_HOME.ID, 
     new String[] { "Successfully executed detach home operation.", "*Cause: Status message", "*Action: Not an error" }},
   {PrGhMsgID.EXECUTING_ATTACH_HOME.ID, 
     new String[] { "Executing attach home operation...", "*Cause: Status message", "*Action: Not an error" }},
   {PrGhMsgID.EXECUTED_ATTACH_HOME.ID, 
     new String[] { "Successfully executed attach home operation.", "*Cause: Status message", "*Action: Not an error" }},
   {PrGhMsgID.EXECUTING_CONFIGSH.ID, 
     new String[] { "Executing configuration script on nodes {0}", "*Cause: Status message", "*Action: Not an error" }},
   {PrGhMsgID.EXECUTED_CONFIGSH.ID, 
     new String[] { "Successfully executed configuration script on nodes {0}", "*Cause: Status message", "*Action: Not an error" }},
   {PrGhMsgID.EXECUTING_CONFIGTOOLCMDS.ID, 
     new String[] { "Executing post configuration script on nodes {0}", "*Cause: Status message", "*Action: Not an error" }},
   {PrGhMsgID.EXECUTED_CONFIGTOOLCMDS.ID,
    new String[] { "Successfully executed post configuration script on nodes {0}", "*Cause: Status message", "*Action: Not an error" }},
   {PrGhMsgID.EXECUTING_ADDGHC.ID,
    new String[] { "Executing Rapid Home Provisioning Client add operation on node {0}", "*Cause: Status message", "*Action: Not an error" }},
   {PrGhMsgID.EXECUTING_STARTGHC.ID,
    new String[] { "Executing Rapid Home Provisioning Client start operation on node {0}", "*Cause: Status message", "*Action: Not an error" }},
   {PrGhMsgID.STARTING_DB_UPGRADE.ID,
    new String[] { "Starting database upgrade on node {0} ...", "*Cause: Status message", "*Action: Not an error" }},
   {PrGhMsgID.UPDATING_INVENTORY.ID,
    new String[] { "Updating inventory on nodes: {0}.", "*Cause: Status message", "*Action: Not an error" }},
   {PrGhMsgID.UPDATED_INVENTORY.ID,
   new String[] { "Updated inventory on nodes: {0}.", "*Cause: Status message", "*Action: Not an error" }},
   {PrGhMsgID.INVENTORY_LOCATION.ID,
   new String[] { "Using inventory file {0} to clone ...", "*Cause: Status message", "*Action: Not an error" }},
   {PrGhMsgID.DELETING_INST.ID,
   new String[] { "deleting instance \"{0}\" ...", "*Cause: Status message", "*Action: Not an error" }},
   {PrGhMsgID.ADDING_INST.ID,
    new String[] { "adding instance on \"{0}\" ...", "*Cause: Status message", "*Action: Not an error" }},
   {PrGhMsgID.EXECUTING_USERACTION.ID,
    new String[] { "Executing user action {0}...", "*Cause: Status message", "*Action: Not an error" }},
   {PrGhMsgID.DONE_EXECUTING_USERACTION.ID,
    new String[] { "Done executing user action {0}...", "*Cause: Status message", "*Action: Not an error" }},
   {PrGhMsgID.EXECUTING_USERACTION_NODES.ID,
    new String[] { "Executing user action {0} on nodes \"{1}\"...", "*Cause: Status message", "*Action: Not an error" }},
   {PrGhMsgID.EXECUTING_USERACTION_DB.ID,
    new String[] {"Executing user action {0} for database {1} on nodes \"{2}\"...", "*Cause: Status message",
    "*Action: Not an error" }},
   {PrGhMsgID.DELETING_CAND_SERV.ID,
   new String[] { "removing servers \"{0}\" as candidate servers ...", "*Cause: Status message", "*Action: Not an error" }},
   {PrGhMsgID.ADDING_CAND_SERV.ID,
   new String[] { "adding servers \"{0}\" as candidate servers ...", "*Cause: Status message", "*Action: Not an error" }},
   {PrGhMsgID.EXECUTING_ROOTPRESCRIPT.ID,
   new String[] { "executing rootpre script on nodes {0} ...", "*Cause: Status message", "*Action: Not an error" }},
   {PrGhMsgID.EXECUTED_ROOTPRESCRIPT.ID,
   new String[] { "Successfully executed rootpre script on nodes {0}.", "*Cause: Status message", "*Action: Not an error" }},
   {PrGhMsgID.STARTING_ADD_PDB_OPERATION.ID,
   new String[] { "Starting pluggable database addition on node {0} ...", "*Cause: Status message", "*Action: Not an error" }},
   {PrGhMsgID.STARTING_PDB_DEL.ID,
   new String[] {"Starting pluggable database deletion...", "*Cause: Status message", "*Action: Not an error"} },
   {PrGhMsgID.STARTING_DB_PREUPGRADE_CHECK.ID,
   new String[] {"Performing pre-upgrade checks on database {0} ...", "*Cause: Status message", "*Action: Not an error"} },
   {PrGhMsgID.STARTING_MOVE_PDB_OPERATION.ID,
   new String[] {"Starting move operation for pluggable database {0} on node {1} ...", "*Cause: Status message", "*Action: Not an error"} },
   {PrGhMsgID.CONFIGTOOLCMDS_EXEC_SUCCESS.ID,
   new String[] {"Post configuration script succeeded on nodes  {0}", "*Cause: Status message", "*Action: Not an error"} },
   {PrGhMsgID.CONFIGTOOLCMDS_EXEC_WARNING.ID,
   new String[] {"Post configuration script succeeded with warning on nodes {0}.\n{1}", "*Cause: Status message", "*Action: Not an error"} },
   {PrGhMsgID.CONFIGTOOLCMDS_EXEC_ERR.ID,
   new String[] {"Post configuration script failed on nodes  {0}", "*Cause: Status message.", "*Action: Examine the accompanying error messages."} },
   {PrGhMsgID.DBUA_ARGS_SPECIFIED.ID,
   new String[] {"Additional DBUA arguments specified by user are {0}", "*Cause: Status message", "*Action: Not an error"} },
   {PrGhMsgID.STARTING_DB_CREATION_USE_DEFAULT_SID.ID,
   new String[] {"Setting DBCA create database argument -sid to {0}", "*Cause: Status message", "*Action: Not an error"} },
   {PrGhMsgID.SET_LOCATION_ON_TARGET.ID,
   new String[] {"Setting the default location on target from image repository {0}.", "*Cause: Status message", "*Action: Not an error"} },
   {PrGhMsgID.LOT_PATH.ID,
   new String[] {"Location on target: {0}", "*Cause:", "*Action:"} },
   {PrGhMsgID.DAPTAPATCH_OUTPUT.ID,
    new String[] {"Datapatch output is at \"{0}\"", "*Cause: Status message", "*Action: Not an error"} },
   {PrGhMsgID.STARTING_DB_AU_SETUP.ID,
    new String[] {"Starting autoupgrade setup on node {0} ...", "*Cause: Status message", "*Action: Not an error"} },
   {PrGhMsgID.STARTING_DB_AU_EXEC.ID,
    new String[] {"Starting autoupgrade tool on node {0} ...", "*Cause: Status message", "*Action: Not an error"} },
   {PrGhMsgID.COMPLETED_DB_AU_EXEC.ID,
    new String[] {"Autoupgrade tool completed sucessfully on node {0} ...", "*Cause: Status message", "*Action: Not an error"} },
   {PrGhMsgID.STARTING_DB_AU_PREREQS.ID,
    new String[] {"Starting autoupgrade prerequisites verification on node {0} ...", "*Cause: Status message", "*Action: Not an error"} },
   {PrGhMsgID.DEPLOY_IMAGE.ID,
    new String[] {"Deploying image at \"{0}\" on client \"{1}\".", "*Cause: Status message", "*Action: Not an error"} },
   {PrGhMsgID.DEPLOY_IMAGE_SUCC.ID,
    new String[] {"Deploying image completed.", "*Cause: Status message", "*Action: Not an error"} },
   {PrGhMsgID.IS_GIMR.ID,
    new String[] {"This working copy is of a GIMR home", "*Cause:", "*Action:"} },
   {PrGhMsgID.CKSUM.ID,
    new String[] {"Checksum: {0}", "*Cause:", "*Action:"} },
   {PrGhMsgID.EXECUTING_MCPOSTPATCH_SCRIPT.ID,
   new String[] {"Executing \"mcpostpatch\" script on nodes \"{0}\"...", "*Cause: Status message", "*Action: Not an error"} },
   {PrGhMsgID.DONE_EXECUTING_MCPOSTPATCH_SCRIPT.ID,
    new String[] {"Done executing \"mcpostpatch\" script...", "*Cause: Status message", "*Action: Not an error"} },
   {PrGhMsgID.EXECUTING_PREPATCHSCRIPT.ID,
    new String[] {"Executing \"prepatch\" script on nodes {0}.", "*Cause: Status message", "*Action: Not an error"} },
   {PrGhMsgID.EXECUTED_PREPATCHSCRIPT.ID,
   new String[] {"Successfully executed \"prepatch\" script on nodes {0}.", "*Cause: Status message", "*Action: Not an error"} },
   {PrGhMsgID.EXECUTING_POSTPATCHSCRIPT.ID,
   new String[] {"Executing \"postpatch\" script on nodes {0}.", "*Cause: Status message", "*Action: Not an error"} },
   {PrGhMsgID.EXECUTED_POSTPATCHSCRIPT.ID, 
   new String[] { "Successfully executed \"postpatch\" script on nodes {0}.", "*Cause: Status message", "*Action: Not an error" } },
   {PrGhMsgID.EXECUTING_CUSTOM_SCRIPT.ID,
    new String[] { "Executing {0} script with options \"{1}\" on node \"{2}\"...", "*Cause: Status message", "*Action: Not an error" } },
   {PrGhMsgID.DONE_EXECUTING_CUSTOM_SCRIPT.ID,
    new String[] { "Done executing custom script with exit code {0}...", "*Cause: Status message", "*Action: Not an error" } },
   {PrGhMsgID.NO_AVAILABLE_INSTANCE.ID,
    new String[] { "There is no running instance to execute script {0}...", "*Cause: Status message", "*Action: Not an error" } },
   {PrGhMsgID.ERROR_EXECUTING_CUSTOM_SCRIPT.ID,
    new String[] { "Warning: custom script execution failed with exit code {0}, ignoring...", "*Cause: Status message", "*Action: Not an error" } },
   {PrGhMsgID.ABORT_SUCCESS.ID,
    new String[] { "successfully executed abort operation for workingcopy {0}", "*Cause: Status message", "*Action: Not an error" } },
   {PrGhMsgID.GETTING_AVAILABLE_PORTS.ID,
    new String[] { "Fetching available ports for remote transfer to node: {0}", "*Cause: Status message", "*Action: Not an error" } },
   {PrGhMsgID.UNDEPLOY_IMAGE.ID,
    new String[] { "Undeploying image at \"{0}\" on client \"{1}\".", "*Cause: Status message", "*Action: Not an error" } },
   {PrGhMsgID.UNDEPLOY_IMAGE_SUCC.ID,
    new String[] { "Undeploying image completed.", "*Cause: Status message", "*Action: Not an error" } },
   {PrGhMsgID.UPDATING_DBMP_DATA.ID,
    new String[] { "Updating Database Maintenance Plan Data", "*Cause: Status message", "*Action: Not an error" } },
   {PrGhMsgID.UPDATING_DBMP_DATA_SUCCESS.ID,
    new String[] { "Successfully updated Database Maintenance Plan Data", "*Cause: Status message", "*Action: Not an error" } },
   {PrGhMsgID.UPDATING_DBMP_DATA_ERROR.ID,
    new String[] { "Warning: failed update of Database Maintenance Plan Data", "*Cause: Status message.", "*Action: Examine the accompanying error messages." } },
   {PrGhMsgID.CREATING_ARCHIVE_FILE.ID,
    new String[] {"Creating archive image zip file \"{0}\" at path \"{1}\"", "*Cause: Status message", "*Action: Not an error"} },
   {PrGhMsgID.DONE_CREATING_ARCHIVE_FILE.ID,
    new String[] {"Done creating archive image zip file \"{0}\" at path \"{1}\"", "*Cause: Status message", "*Action: Not an error"} },
   {PrGhMsgID.EXPORTING_METADATA.ID,
    new String[] {"Exporting FPPS metadata...", "*Cause: Status message.", "*Action: Not an error"} },
   {PrGhMsgID.GETTING_USERS.ID,
    new String[] {"Getting the list of FPPS users...", "*Cause: Status message.", "*Action: Not an error"} },
   {PrGhMsgID.ARCHIVING_IMGS.ID,
    new String[] {"Archiving images...", "*Cause: Status message.", "*Action: Not an error"} },
   {PrGhMsgID.INCOMPLETE_IMG_WARN.ID,
    new String[] {"Warning: Skipping incomplete image {0}", "*Cause: Status message.", "*Action: Not an error"} },
   {PrGhMsgID.ARCHIVING_USER_ACTIONS.ID,
    new String[] {"Archiving user action scripts...", "*Cause: Status message.", "*Action: Not an error"} },
   {PrGhMsgID.STORING_CREDS.ID,
    new String[] {"Storing FPP credentials in a wallet...", "*Cause: Status message.", "*Action: Not an error"} },
   {PrGhMsgID.CREATING_BKP.ID,
    new String[] {"Creating backup tar file...", "*Cause: Status message.", "*Action: Not an error"} },
   {PrGhMsgID.EXTRACTING_BKP.ID,
    new String[] {"Extracting backup...", "*Cause: Status message.", "*Action: Not an error"} },
   {PrGhMsgID.IMPORTING_METADATA.ID,
    new String[] {"Importing FPPS metadata...", "*Cause: Status message.", "*Action: Not an error"} },
   {PrGhMsgID.REIMPORTING_IMGS.ID,
    new String[] {"Reimporting images...", "*Cause: Status message.", "*Action: Not an error"} },
   {PrGhMsgID.RESTORING_USER_ACTIONS.ID,
    new String[] {"Restoring user action scripts...", "*Cause: Status message.", "*Action: Not an error"} },
   {PrGhMsgID.UPDATING_METADATA.ID,
    new String[] {"Updating FPPS metadata...", "*Cause: Status message.", "*Action: Not an error"} },
   {PrGhMsgID.CREATING_CREDS.ID,
    new String[] {"Creating new client credentials...", "*Cause: Status message.", "*Action: Not an error"} },
   {PrGhMsgID.OP_INFO.ID,
    new String[] {"Audit ID: {0}  Operation: ''{1} {2}''  Cluster: {3}", "*Cause: Status message.", "*Action: Not an error"} },
   {PrGhMsgID.OP_INFO2.ID,
    new String[] {"UID: {0}  Cluster: {1}", "*Cause: Status message.", "*Action: Not an error"} },
   {PrGhMsgID.RESTORING_CREDS.ID,
    new String[] {"Restoring credentials...", "*Cause: Status message.", "*Action: Not an error"} },
   {PrGhMsgID.EXECUTING_CR9IDATA_SCRIPT.ID,
    new String[] {"Executing \"{0}\" script on nodes \"{1}\" as user \"{2}\" for Oracle Database home \"{3}\"", "*Cause: Status message", "*Action: Not an error"} },
   {PrGhMsgID.DONE_EXECUTING_CR9IDATA_SCRIPT.ID,
    new String[] {"Done executing \"{0}\" script on nodes \"{1}\" as user \"{2}\" for Oracle Database home \"{3}\"", "*Cause: Status message", "*Action: Not an error"} },
   {PrGhMsgID.RELINK_PROTOCOL.ID,
    new String[] {"Linking interconnect protocol to {0} ...", "*Cause: Status message.", "*Action: Not an error"} },
   {PrGhMsgID.STARTING_SERVER_ACTION_APPLY_PATCH.ID,
    new String[] {"starting to apply patch to databases \"{0}\" on server cluster", "*Cause: Status message", "*Action: Not an error"} },
   {PrGhMsgID.ROLLING_BACK_PATCH_SERVER_ACTION.ID,
    new String[] {"rolling back patch for the databases \"{0}\" on server cluster", "*Cause: Status message", "*Action: Not an error"} },
   {PrGhMsgID.END_SERVER_ACTION_APPLY_PATCH.ID,
    new String[] {"Completed the 'apply patch' operation on server cluster", "*Cause: Status message", "*Action: Not an error"} },
   {PrGhMsgID.END_SERVER_ACTION_ROLLBACK_PATCH.ID,
    new String[] {"Completed the 'rollback patch' operation on server cluster", "*Cause: Status message", "*Action: Not an error" } },
   {PrGhMsgID.STARTING_SETUP_OP.ID,
    new String[] {"Starting setup operation...", "*Cause: Status message", "*Action: Not an error"} },
   {PrGhMsgID.EXECUTED_SETUP_OP.ID,
    new String[] {"Successfully executed setup operation.", "*Cause: Status message", "*Action: Not an error"} },
   {PrGhMsgID.STARTING_DB_AU_SETUP_FRA.ID,
    new String[] {"Setting Flash Recovery Area (FRA) and enabling the archivelog mode on database...", "*Cause: Status message", "*Action: Not an error"} },

   // **** ERROR MESSAGES ****

   {PrGhMsgID.INVALID_HOME_TYPE.ID,
    new String[] { "Invalid Oracle home type {0}",
                   "*Cause: An unrecognized Oracle home type was specified.",
                   "*Action: Ensure that a valid Oracle home type is entered."+
                   " Supported home types are ORACLEDB and SOFTWARE." }},
   {PrGhMsgID.GET_LOCAL_NODE_FAILED.ID,
    new String[] { "Failed to get the name of the local node",
                   "*Cause: An attempt to retrieve local host name failed.",
                   "*Action: Examine the accompanying error messages." }},
   {PrGhMsgID.FILE_TRANSFER_FAILED.ID,
    new String[] {"Failed to copy files from {0} to {1}",
                  "*Cause: An attempt to copy the files failed.",
                  "*Action: Examine the accompanying error messages."}},
   {PrGhMsgID.PROVISION_HOME_FAILED.ID,
     new String[] {"Provisioning of Oracle home at location {0} failed",
                   "*Cause: One or more steps in provisioning the Oracle home"+
                   " failed.",
                   "*Action: Examine the accompanying error messages."}},                       
    {PrGhMsgID.INST_RELINK_FILES_FAILED.ID,
     new String[] {"Cloning operation for the Oracle home at location {0}"+
                   " failed",
                   "*Cause: An attempt to clone an Oracle Database home "+
                   "directory created from a Rapid Home Provisioning image failed.",
                   "*Action: Examine the accompanying error messages."}},
    {PrGhMsgID.CREATE_DB_FAILED.ID,
     new String[] {"Creation of database {0} at Oracle home location {1} failed",
                   "*Cause: An attempt to create database failed.",
                   "*Action: Examine the accompanying error messages."}},
    {PrGhMsgID.CHANGE_OWNER_FAILED.ID,
     new String[] {"Changing the ownership for the software home at location"+
                   " {0} failed.",
                   "*Cause: An attempt to change the ownership of software home"+
                   " failed.",
                   "*Action: Take one of the following actions:\n"+
                   "         1) Examine the accompanying error messages.\n"+
                   "         -or-\n"+
                   "         2) Make sure that any required Operating System patches are installed.\n"+
                   "         To identify required patches, run ''cluvfy comp sys -p crs'' command."}},
    {PrGhMsgID.CHANGE_GROUP_FAILED.ID,
      new String[] {"Changing the group ownership for the software home"+
                    " at location {0} failed",
                    "*Cause: An attempt to change the group of software home"+
                    " failed.",
                    "*Action: Examine the accompanying error messages."}},
    {PrGhMsgID.DELETE_DB_FAILED.ID,
     new String[] {"Deletion of database {0} at Oracle home location {1} failed",
                   "*Cause: An attempt to delete the database failed.",
                   "*Action: Correct the problem indicated by the"+
                   " accompanying messages and retry the failed command"}},
    {PrGhMsgID.DETACH_HOME_FAILED.ID,
     new String[] {"Deletion of Oracle home location {0} from inventory failed",
                   "*Cause: An attempt to detach the Oracle home failed",
                   "*Action:Correct the problem indicated by the "+
                   "accompanying messages and retry the failed command"}},
    {PrGhMsgID.REMOVE_HOME_FAILED.ID,
     new String[] {"Removal of Oracle home {0} failed",
                   "*Cause: An attempt to remove the Oracle home failed",
                   "*Action: Correct the problem indicated by the accompanying "+
                   "messages and retry the failed command."}},
    {PrGhMsgID.MOVE_DB_FAILED.ID,
      new String[] {"Move of database {0} to Oracle home location {1} failed",
                    "*Cause: An attempt to move the database to the new Oracle"+
                    " home failed.",
                    "*Action: Examine the accompanying error messages."}},
    {PrGhMsgID.EXEC_SQL_FAILED.ID,
     new String[] {"Failed to execute sqlpatch for database {0} from Oracle "+
                   "home {1} on node {2}",
                  "*Cause: An attempt to execute sqlpatch on the database failed.",
                  "*Action: Examine the accompanying error messages."}},
    {PrGhMsgID.EXEC_SQL_NOTSUPPORTED.ID,
      new String[] {"The destination working copy at {0} on cluster {1} has the"+
                    " following Oracle patches installed: {2}. Execute the "+
                    "post-patch SQL scripts for these databases: {3}.",
                    "*Cause: The post-patch SQL scripts were not "+
                    "executed because auto execution of the SQL script was "+
                    "not supported for this database version. Auto "+
                    "execution of the SQL script is not supported for "+
                    "Oracle Database versions prior to 12c.",
                    "*Action: Execute the ''postinstall.sql'' script for these "+
                    "patches if they are located under the SQL patch directory"+
                    " in the Oracle home. Also refer to the patch documentation"+
                    " for these patches and perform any applicable post-patch"+
                    " steps manually."}},
    {PrGhMsgID.NO_ACTIVE_NODES.ID,
      new String[] {"Creation of database {0} at Oracle home location {1} failed"+
                    " becuase the nodes {2} specified in \"-nodes\" option"+
                    " are not active", 
                    "*Cause: An attempt to create a database was rejected"+
                    " because the nodes specified in the \"-nodes\" option were"+
                    " not active.",
                    "*Action: Specify nodes in the \"-nodes\" option that are"+
                    " active."}},
    {PrGhMsgID.DB_NOT_EXISTS.ID,
      new String[] {"Database {0} does not exist",
                    "*Cause: An attempt to operate on a database failed because"+
                    " the specified database did not exist.",
                    "*Action: Specify a database name of a database that exists"+
                    " within the working copy."}},
    {PrGhMsgID.DBCA_WARNING.ID,
      new String[] {"Creation of database {0} at Oracle home location {1}"+
                    " succeeded with warnings.\n{2}",
                    "*Cause: During Database Configuration Assistant (DBCA)"+
                    " database creation processing,\n"+
                    "         one or more warning conditions occurred.",
                    "*Action: Examine the logs generated by the Database"+
                    " Configuration Assistant (DBCA) for more information."}},
    {PrGhMsgID.FAILED_GET_PATH_PLATFORM.ID,
      new String[] { "failed to retrieve the platform information from the" +
                     " specified Oracle home path \"{0}\"",
                     "*Cause: An error occurred while attempting to" +
                     " retrieve the platform information.",
                     "*Action: Examine the accompanying errors for" +
                     " more information." }},
    {PrGhMsgID.NO_PATCHES_APPLIED.ID,
      new String[] { "The creation of database \"{0}\" at Oracle home location"+
                     " \"{1}\" failed because the patches for bugs {2} have"+
                     " not been applied.",
                     "*Cause: An attempt to create a database was rejected"+
                     " because the required patches were not applied to the"+
                     " Oracle home.",
                     "*Action: Apply the required patches and retry the command."}},
     {PrGhMsgID.REMOVE_HOMEDIR_FAILED.ID,
      new String[] { "Removal of working copy directory {0} failed.",
                    "*Cause: An attempt to remove the working copy directory"+
                     " failed.",
                     "*Action: Correct the problem indicated by the accompanying "+
                     "error messages and retry the command."}},
      {PrGhMsgID.UPGRADE_DB_FAILED.ID,
       new String[] { "Upgrade of database {0} at Oracle home location {1} failed.",
                      "*Cause: An attempt to upgrade a database failed.",
                      "*Action: Examine the accompanying error messages." }},
      {PrGhMsgID.DBUA_WARNING.ID,
       new String[] {"Upgrade of database {0} at Oracle home location {1}"+
                     " succeeded with warnings.\n{2}",
                     "*Cause: During DBUA database upgrade processing, one or"+
                     " more warning conditions occurred.",
                     "*Action: Examine the logs generated by the Database"+
                     " Upgrade Assistant (DBUA) for more information."}},
      {PrGhMsgID.GET_PATCH_DETAILS_FAILED.ID,
       new String[] { "failed to get patch details from node \"{0}\" at Oracle home location"+
                     " \"{1}\" owned by user \"{2}\"",
                     "*Cause: An attempt to query working copy information failed because"+
                     " the patch details could not be retrieved from the indicated node,"+
                     " possibly because the Oracle home did not exist.",
                     "*Action: Ensure that the Oracle home exists. Examine the accompanying error" +
                     " messages for more information, address reported issues, and retry."}},
       {PrGhMsgID.INVALID_IMAGE_TYPE.ID,
       new String[] { "invalid image type {0}",
                     "*Cause: An unrecognized image type was specified.",
                     "*Action: Ensure that a valid image type is entered. Supported"+
                     " image types can be found by using the\n"+
                     "         ''rhpctl query imagetype'' command."}},
       {PrGhMsgID.UA_EXEC_FAIL.ID,
        new String[] { "The operation failed because the user action \"{0}\" did not"+
                       " execute successfully.",
                      "*Cause: The operation failed because the indicated user"+
                      " action configured for the image did not execute"+
                      " successfully.",
                      "*Action: Specify a different image or modify the user action"+
                      " to set the force flag and retry the command."}},
        {PrGhMsgID.ATTACH_HOME_FAILED.ID,
         new String[] { "failed to attach Oracle home {0} on nodes \"{1}\"",
                        "*Cause: An attempt to attach the indicated Oracle home failed."+
                        " The accompanying messages provide detailed failure information.",
                        "*Action: Examine the accompanying error messages, address issues described"+
                        " and retry." }},
         {PrGhMsgID.UPD_NODELIST_FAILED.ID,
          new String[] { "failed to update the node list for Oracle home {0} in the inventory",
                         "*Cause: An attempt to run \"runInstaller -updateNodeList\" for the indicated Oracle home failed."+
                         " The accompanying messages provide detailed failure information.",
                         "*Action: Examine the accompanying error messages, address issues described"+
                         " and retry." }},
         {PrGhMsgID.STOP_LSNR_FAILED.ID,
          new String[] { "failed to stop listeners in Oracle home {0}",
                         "*Cause: An attempt to stop listeners in the indicated Oracle home failed."+
                         " The accompanying messages provide detailed failure information.",
                         "*Action: Examine the accompanying error messages, address issues described"+
                         " and retry." }},
          {PrGhMsgID.EXTEND_DBHOME_FAILED.ID,
           new String[] { "failed to execute \"addnode.sh\" to extend Oracle RAC home {0} to nodes \"{1}\"",
                          "*Cause: An attempt to extend the indicated Oracle RAC home to the indicated nodes failed."+
                          " The accompanying messages provide detailed failure information.",
                          "*Action: Examine the accompanying error messages, address issues described"+
                          " and retry." }},
           {PrGhMsgID.FAILED_TO_GET_EXCLUDE_FILE.ID,
            new String[] { "An I/O error occurred during installer exclude file creation.",
                           "*Cause: An unexpected I/O error occurred. As a result, the appropriate"+
                           " exclude file could not be created.",
                           "*Action: Examine the accompanying error messages for more information, "+
                           "address the reported issues, and retry."}},
           {PrGhMsgID.OPT_PREREQ_FAIL.ID,
            new String[] { "The environments on nodes ''{0}'' do not satisfy some of the prerequisite checks.\n{1}",
                           "*Cause: An attempt to add the specified working copy was rejected because\n"+
                           "         the target environment did not meet some of the prerequisites.\n"+
                           "         The accompanying messages provide detailed information about the\n"+
                           "         prerequisites that were not met.",
                           "*Action: Resolve the issues described in the accompanying messages, and then\n"+
                           "         retry the provisioning operation."}},
           {PrGhMsgID.INVALID_GROUP_VER.ID,
            new String[] { "The group keyword \"{0}\" specified in ''-groups'' option in ''add workingcopy'' command is not valid for this image type and image version.",
                           "*Cause: A group keyword was specified in the ''-groups'' option in the ''add workingcopy'' command which was not valid based on the type and version of the image.",
                           "*Action: Reissue the command with valid group keywords for this image type and version.\n"+
                           "         Valid group keywords for Grid Infrastructure Provisioning:\n"+
                           "         Versions 11.2,12.1,12.2: OSDBA,OSOPER,OSASM\n"+
                           "         Valid group keywords for Database Provisioning:\n"+
                           "         Version 11.2: OSDBA,OSOPER\n"+
                           "         Version 12.1: OSDBA,OSOPER,OSBACKUP,OSDG,OSKM\n"+
                           "         Version 12.2: OSDBA,OSOPER,OSBACKUP,OSDG,OSKM,OSRAC"}},
           {PrGhMsgID.GET_OWNERID_FAILED.ID,
            new String[] {"failed to get user ID of operating system user {0}",
                           "*Cause: An attempt to get the user ID for an operating system user name failed during the ''add workingcopy'' operation.",
                           "*Action: Correct the problem indicated by the accompanying messages and retry the failed command."}},
           {PrGhMsgID.GET_PGRPID_FAILED.ID,
            new String[] {"failed to get primary group ID of operating system user {0}",
                           "*Cause: An attempt to get the primary group ID for an operating system user name failed during the ''add workingcopy'' operation.",
                           "*Action: Correct the problem indicated by the accompanying messages and retry the failed command."}},
           {PrGhMsgID.NO_INVENTORY_LOC.ID,
            new String[] { "required '-inventory' option missing",
                           "*Cause: An attempt to create a working copy was rejected because the oraInst.loc file was not found in the default location and the '-inventory' option was not specified.",
                           "*Action: Specify the inventory location using the '-inventory' option." }},
           {PrGhMsgID.DEINSTALL_TOOL_FAIL.ID,
            new String[] { "failed to run the deinstallation tool with error:\n{0}",
                           "*Cause: An attempt to run the deinstallation tool failed during the"+
                           " cleanup of Oracle Grid Infrastructure. The accompanying messages"+
                           " provide detailed failure information. The ''delete workingcopy''"+
                           " operation completed, but additional action might be needed to"+
                           " complete the cleanup.",
                           "*Action: Examine the accompanying error messages and address the issues"+
                           " as described to complete the Oracle Grid Infrastructure cleanup."}},
           {PrGhMsgID.CONFIG_TOOL_FAIL.ID,
            new String[] { "Oracle Grid Infrastructure configuration tool failed"+
                           " with error ''{0}'' because one or more mandatory checks failed",
                           "*Cause: An attempt to add the specified working copy failed because"+
                           " one or more mandatory checks failed in the target environment .",
                           "*Action: Examine the accompanying messages and retry the command"+
                           " after resolving the reported failures."}},
           {PrGhMsgID.ADDNODE_DATABASE_FAILED.ID,
            new String[] { "failed to add instance of database {0} on node {1}",
                           "*Cause: An attempt to add an instance to the indicated database on"+
                           " the indicated node failed. The accompanying messages provide detailed"+
                           " failure information.",
                           "*Action: Examine the accompanying error messages, address the issues"+
                           " described and retry." }},
           {PrGhMsgID.FAILED_TO_COPY_EXCLUDE_FILE.ID,
            new String[] { "An error occurred while copying the installer exclude file.",
                           "*Cause: The remote copy operation failed. As a result, the installer"+
                           " exclude file could not be copied to the node on which the 'import image'"+
                           " command was issued.",
                           "*Action: Examine the accompanying error messages for more information,"+
                           " address the reported issues, and retry the operation."}},
          {PrGhMsgID.DBCA_DEL_WARNING.ID,
            new String[] {"Deletion of database {0} at Oracle home location {1}"+
                    " succeeded with warnings.\n{2}",
                    "*Cause: During Database Configuration Assistant (DBCA) database deletion processing,\n"+
                    "         one or more warning conditions occurred.",
                    "*Action: Examine the accompanying warning messages for more information."}},
           {PrGhMsgID.NO_PATCHES_APPLIED_UPG_GI.ID,
            new String[] { "Upgrade of Oracle Grid Infrastructure home failed because the"+
                           " patches for bugs {0} have not been applied.",
                           "*Cause: An attempt to upgrade the Oracle Grid Infrastructure home"+
                           " was rejected because the required patches were not applied to"+
                           " the Oracle home.",
                           "*Action: Apply the required patches and retry the command."}},
          {PrGhMsgID.DELETENODE_DATABASE_FAILED.ID,
            new String[] { "failed to remove instance of database \"{0}\" on node \"{1}\"",
                           "*Cause: An attempt to delete an instance of the specified"+
                           " database that is running on the specified node failed."+
                           " The accompanying messages provide detailed failure"+ 
                           " information.",
                           "*Action: Examine the accompanying error messages, address"+
                           " the issues described and retry." }},
          {PrGhMsgID.REMOVE_LPM_FAILED.ID,
            new String[] { "failure to remove an Oracle Layered File System driver",
                           "*Cause: An attempt to remove an Oracle Layered File System driver encountered\n"+
                           "         a failure.\n"+
                           "         The accompanying messages provide detailed failure information.",
                           "*Action: Examine the accompanying error messages, address the issues\n"+
                           "         described, and retry the operation." }},
          {PrGhMsgID.SETUP_LPM_FAILED.ID,
            new String[] { "failure to install an Oracle Layered File System driver",
                           "*Cause: An attempt to install an Oracle Layered File System driver\n"+
                           "         encountered a failure.\n"+
                           "         The accompanying messages provide detailed failure information.",
                           "*Action: Examine the accompanying error messages, address the issues\n"+
                           "         described, and retry the operation." }},
          {PrGhMsgID.GET_CLUSTER_NODES_FAILED.ID,
            new String[] { "failure to retrieve the names of the Oracle Grid Infrastructure cluster nodes",
                           "*Cause: An attempt to retrieve the names of the Oracle Grid Infrastructure\n"+
                           "         cluster nodes encountered a failure.\n"+
                           "         The accompanying messages provide detailed failure information.",
                           "*Action: Examine the accompanying error messages, address the issues\n"+
                           "         described, and retry the operation." }},
          {PrGhMsgID.HOME_ON_ACFS_CHECK_FAILED.ID,
            new String[] { "failure while checking if \"{0}\" is on Oracle ACFS",
                           "*Cause: An attempt to check if the specified Oracle home path was on Oracle\n"+
                           "         The accompanying messages provide detailed failure information.",
                           "*Action: Examine the accompanying error messages, address the issues\n"+
                           "         described, and retry the operation." }},
           {PrGhMsgID.GET_BUG_NUMS_FAILED.ID,
            new String[] { "failure while getting the required bug numbers for the given Oracle Database home \"{0}\"",
                           "*Cause: An attempt to get the required bug numbers for the specified Oracle\n"+
                           "         Database home encountered a failure.\n"+
                           "         The accompanying messages provide detailed failure information.",
                           "*Action: Examine the accompanying error messages, address the issues\n"+
                           "         described, and retry the operation." }},
           {PrGhMsgID.ROLLING_PATCH_CHECK_FAILED.ID,
            new String[] { "failure while checking if the patch \"{0}\" could be applied in rolling mode",
                           "*Cause: An attempt to check if the specified patch could be applied in the\n"+
                           "         rolling mode encountered a failure.\n"+
                           "         The accompanying messages provide detailed failure information.",
                           "*Action: Examine the accompanying error messages, address the issues\n"+
                           "         described, and retry the operation." }},
           {PrGhMsgID.READ_WRITE_FILE_FAILED.ID,
            new String[] { "failure to read or write to the file \"{0}\"",
                           "*Cause: An attempt to read or write to the specified file encountered a\n"+
                           "         failure.\n"+
                           "         The accompanying messages provide detailed failure information.",
                           "*Action: Examine the accompanying error messages, address the issues\n"+
                           "         described, and retry the operation." }},
           {PrGhMsgID.COPY_FILE_TO_NODE_FAILED.ID,
            new String[] { "failure to copy file \"{0}\" to node \"{1}\"",
                           "*Cause: An attempt to copy the specified file to the given node encountered a\n"+
                           "         failure.\n"+
                           "         The accompanying messages provide detailed failure information.",
                           "*Action: Examine the accompanying error messages, address the issues\n"+
                           "         described, and retry the operation." }},
           {PrGhMsgID.CREATE_DIR_FAILED.ID,
            new String[] { "failure to create directory \"{0}\"",
                           "*Cause: An attempt to create the specified directory encountered a failure.\n"+
                           "         The accompanying messages provide detailed failure information.",
                           "*Action: Examine the accompanying error messages, address the issues\n"+
                           "         described, and retry the operation." }},
           {PrGhMsgID.GET_DELTA_PATCH_FAILED.ID,
            new String[] { "failure while getting the patch delta between Oracle home \"{0}\" and \"{1}\"",
                           "*Cause: An attempt to get the patch delta between the specified Oracle homes\n"+
                           "         encountered a failure.\n"+
                           "         The accompanying messages provide detailed failure information.",
                           "*Action: Examine the accompanying error messages, address the issues\n"+
                           "         described, and retry the operation." }},
           {PrGhMsgID.GET_CLUSTER_NAME_FAILED.ID,
            new String[] { "failure while getting Oracle Grid Infrastructure cluster name",
                           "*Cause: An attempt to get the Oracle Grid Infrastructure cluster name\n"+
                           "         encountered a failure.\n"+
                           "         The accompanying messages provide detailed failure information.",
                           "*Action: Examine the accompanying error messages, address the issues\n"+
                           "         described, and retry the operation." }},
           {PrGhMsgID.DECONFIG_GI_FAILED.ID,
            new String[] { "failure while deconfiguring the Oracle Grid Infrastructure",
                           "*Cause: An attempt to deconfigure the Oracle Grid Infrastructure encountered\n"+
                           "         a failure.\n"+
                           "         The accompanying messages provide detailed failure information.",
                           "*Action: Examine the accompanying error messages, address the issues\n"+
                           "         described, and retry the operation." }},
            {PrGhMsgID.INSTANTIATE_ADDNODE_PARAM_FAILED.ID,
             new String[] { "failure while instantiating parameter file for addition of a node to an Oracle Grid Infrastructure cluster",
                            "*Cause: An attempt to instantiate the parameter file for addition of a node\n"+
                            "         to an Oracle Grid Infrastructure cluster encountered a failure.\n"+
                            "         The accompanying messages provide detailed failure information.",
                            "*Action: Examine the accompanying error messages, address the issues\n"+
                            "         described, and retry the operation." }},
            {PrGhMsgID.COPY_GI_FILES_FAILED.ID,
             new String[] { "failure while copying Grid Infrastructure configuration files",
                            "*Cause: An attempt to copy Grid Infrastructure configuration files during an\n"+
                            "         Oracle Grid Infrastructure home move operation encountered a failure.\n"+
                            "         The accompanying messages provide detailed failure information.",
                            "*Action: Examine the accompanying error messages, address the issues\n"+
                            "         described, and retry the operation." }},
            {PrGhMsgID.UPGRADE_GI_SCRIPT_FAILED.ID,
             new String[] { "failure during upgrade of an Oracle Grid Infrastructure home",
                            "*Cause: An attempt to execute root scripts during an Oracle Grid\n"+
                            "         Infrastructure home upgrade operation encountered a failure.\n"+
                            "         The accompanying messages provide detailed failure information.",
                            "*Action: Examine the accompanying error messages, address the issues\n"+
                            "         described, and retry the operation." }},
            {PrGhMsgID.PATCH_GI_SCRIPT_FAILED.ID,
             new String[] { "failure during move of an Oracle Grid Infrastructure home",
                            "*Cause: An attempt to execute root scripts during an Oracle Grid\n"+
                            "         Infrastructure home move operation encountered a failure.\n"+
                            "         The accompanying messages provide detailed failure information.",
                            "*Action: Examine the accompanying error messages, address the issues\n"+
                            "         described, and retry the operation." }},
            {PrGhMsgID.START_RHPCLIENT_FAILED.ID,
             new String[] { "failure to start the Rapid Home Provisioning Client",
                            "*Cause: An attempt to start the Rapid Home Provisioning Client encountered a\n"+
                            "         failure.\n"+
                            "         The accompanying messages provide detailed failure information.",
                            "*Action: Examine the accompanying error messages, address the issues\n"+
                            "         described, and retry the operation." }},
            {PrGhMsgID.ADD_RHPCLIENT_FAILED.ID,
             new String[] { "failure to add the Rapid Home Provisioning Client",
                            "*Cause: An attempt to add the Rapid Home Provisioning Client encountered a\n"+
                            "         failure.\n"+
                            "         The accompanying messages provide detailed failure information.",
                            "*Action: Examine the accompanying error messages, address the issues\n"+
                            "         described, and retry the operation." }},
             {PrGhMsgID.DELETE_NODE_FAILED.ID,
              new String[] { "failure while deleting node \"{0}\"",
                             "*Cause: An attempt to delete the specified node from an Oracle Grid\n"+
                             "         Infrastructure cluster encountered a failure.\n"+
                             "         The accompanying messages provide detailed failure information.",
                             "*Action: Examine the accompanying error messages, address the issues\n"+
                             "         described, and retry the operation." }},
             {PrGhMsgID.UNPIN_NODE_FAILED.ID,
              new String[] { "failure to unpin the node \"{0}\"",
                             "*Cause: An attempt to unpin the specified node in an Oracle Grid\n"+
                             "         Infrastructure cluster encountered a failure.\n"+
                             "         The accompanying messages provide detailed failure information.",
                             "*Action: Examine the accompanying error messages, address the issues\n"+
                             "         described, and retry the operation." }},
             {PrGhMsgID.CONFIG_GI_TOOL_FAILED.ID,
              new String[] { "failure while executing the Oracle Grid Infrastructure configuration tool",
                             "*Cause: An attempt to execute the Oracle Grid Infrastructure configuration\n"+
                             "         tool encountered a failure.\n"+
                             "         The accompanying messages provide detailed failure information.",
                             "*Action: Examine the accompanying error messages, address the issues\n"+
                             "         described, and retry the operation." }},
             {PrGhMsgID.GI_ROOT_SCRIPTS_FAILED.ID,
              new String[] { "failure while executing the scripts for Oracle Grid Infrastructure configuration",
                             "*Cause: An attempt to execute scripts for Oracle Grid Infrastructure\n"+
                             "         configuration encountered a failure.\n"+
                             "         The accompanying messages provide detailed failure information.",
                             "*Action: Examine the accompanying error messages, address the issues\n"+
                             "         described, and retry the operation." }},
             {PrGhMsgID.GET_CRS_HOME_FAILED.ID,
              new String[] { "failure to retrieve the location of the Oracle Grid Infrastructure home",
                             "*Cause: An attempt to retrieve the location of the Oracle Grid Infrastructure\n"+
                             "         home encountered a failure.\n"+
                             "         The accompanying messages provide detailed failure information.",
                             "*Action: Examine the accompanying error messages, address the issues\n"+
                             "         described, and retry the operation." }},
             {PrGhMsgID.GET_DB_STATUS_FAILED.ID,
              new String[] { "failure to retrieve the status of database \"{0}\"",
                             "*Cause: An attempt to retrieve the status of the specified database\n"+
                             "         encountered a failure.\n"+
                             "         The accompanying messages provide detailed failure information.",
                             "*Action: Examine the accompanying error messages, address the issues\n"+
                             "         described, and retry the operation." }},
             {PrGhMsgID.GET_CONFIG_DB_FAILED.ID,
              new String[] { "failure to retrieve the configuration of database \"{0}\"",
                             "*Cause: An attempt to retrieve the configuration of the specified database\n"+
                             "         encountered a failure.\n"+
                             "         The accompanying messages provide detailed failure information.",
                             "*Action: Examine the accompanying error messages, address the issues\n"+
                             "         described, and retry the operation." }},
             {PrGhMsgID.GET_DB_STOP_NODE_FAILED.ID,
              new String[] { "failure to retrieve the name of the node on which database \"{0}\" is running",
                             "*Cause: An attempt to retrieve the name of the node on which the specified\n"+
                             "         database was running failed.\n"+
                             "         The accompanying messages provide detailed failure information.",
                             "*Action: Examine the accompanying error messages, address the issues\n"+
                             "         described, and retry the operation." }},
            {PrGhMsgID.GET_PATCH_DETAILS_HOME_FAILED.ID,
             new String[] { "failure to retrieve the patch details from Oracle home \"{0}\" owned by user \"{1}\"",
                            "*Cause: An attempt to to retrieve the patch details from the specified\n"+
                            "         Oracle home encountered a failure.\n"+
                            "         The accompanying messages provide detailed failure information.",
                            "*Action: Examine the accompanying error messages, address the issues\n"+
                            "         described, and retry the operation." }},
             {PrGhMsgID.CHECK_PREREQ_BUGS_FAILED.ID,
              new String[] { "failure while checking the required bug numbers for database \"{0}\"",
                             "*Cause: An attempt to check the required bug numbers for the specified\n"+
                             "         database encountered a failure.\n"+
                             "         The accompanying messages provide detailed failure information.",
                             "*Action: Examine the accompanying error messages, address the issues\n"+
                             "         described, and retry the operation." }},
             {PrGhMsgID.CHECK_DB_DBHOME_FAILED.ID,
              new String[] { "failure while checking if database \"{0}\" is running from Oracle home \"{1}\"",
                             "*Cause: An attempt to check if the specified database was running from the\n"+
                             "         specified Oracle home encountered a failure.\n"+
                             "         The accompanying messages provide detailed failure information.",
                             "*Action: Examine the accompanying error messages, address the issues\n"+
                             "         described, and retry the operation." }},
             {PrGhMsgID.GET_DB_RUN_NODES_DBHOME_FAILED.ID,
              new String[] { "failure to retrieve the names of the databases running from Oracle home \"{0}\"",
                             "*Cause: An attempt to retrieve the names of the databases running from the\n"+
                             "         specified Oracle home encountered a failure.\n"+
                             "         The accompanying messages provide detailed failure information.",
                             "*Action: Examine the accompanying error messages, address the issues\n"+
                             "         described, and retry the operation." }},
             {PrGhMsgID.GET_ORACLE_HOME_FAILED.ID,
              new String[] { "failure to retrieve the location of the Oracle home from which database \"{0}\" is running",
                             "*Cause: An attempt to retrieve the location of the Oracle home from which the\n"+
                             "         specified database was running encountered a failure.\n"+
                             "         The accompanying messages provide detailed failure information.",
                             "*Action: Examine the accompanying error messages, address the issues\n"+
                             "         described, and retry the operation." }},
             {PrGhMsgID.GET_DB_TYPE_FAILED.ID,
              new String[] { "failure to retrieve the type of database \"{0}\"",
                             "*Cause: An attempt to retrieve the type of the specified database encountered\n"+
                             "         a failure.\n"+
                             "         The accompanying messages provide detailed failure information.",
                             "*Action: Examine the accompanying error messages, address the issues\n"+
                             "         described, and retry the operation." }},
             {PrGhMsgID.GET_DB_RUN_DBHOME_FAILED.ID,
              new String[] { "failure to retrieve the names of the nodes on which database \"{0}\" is running",
                             "*Cause: An attempt to retrieve the names of the nodes on which the specified\n"+
                             "         database was running encountered a failure.\n"+
                             "         The accompanying messages provide detailed failure information.",
                             "*Action: Examine the accompanying error messages, address the issues\n"+
                             "         described, and retry the operation." }},
              {PrGhMsgID.STOP_INST_FAILED.ID,
               new String[] { "failed to stop instance \"{0}\" of database \"{1}\" on node \"{2}\"",
                              "*Cause: An attempt to stop the indicated database instance failed.\n"+
                              "         The accompanying messages provide detailed failure information.",
                              "*Action: Examine the accompanying error messages, address the issues\n"+
                              "         described and retry." }},
              {PrGhMsgID.EXTEND_DBHOME_WARN.ID,
               new String[] { "Operation to extend Oracle RAC home \"{0}\" to nodes \"{1}\" succeeded with warnings.\n{2}",
                              "*Cause: While extending the specified Oracle RAC home to the specified\n"+
                              "         nodes, one or more warning conditions occurred. The accompanying\n"+
                              "         messages provide more information.",
                              "*Action: Examine the accompanying warning messages for more information." }},
              {PrGhMsgID.ADD_CAND_SERV_FAILED.ID,
               new String[] { "failed to add candidate servers to Oracle RAC One Node database {0}",
                              "*Cause: An attempt to add candidate servers to the specified database\n"+
                              "         failed. The accompanying messages provide detailed failure\n"+
                              "         information.",
                              "*Action: Examine the accompanying error messages, address the issues\n"+
                              "         described, and retry the operation." }},
              {PrGhMsgID.DEL_CAND_SERV_FAILED.ID,
               new String[] { "failed to remove candidate servers for Oracle RAC One Node database {0}",
                              "*Cause: An attempt to remove candidate servers for the specified database\n"+
                              "         failed. The accompanying messages provide detailed failure\n"+
                              "         information.",
                              "*Action: Examine the accompanying error messages, address the issues\n"+
                              "         described, and retry the operation." }},
              {PrGhMsgID.ROOTPRE_EXECUTION_FAILED.ID,
               new String[] { "failed to execute script ''rootpre.sh'' to perform preinstallation operating system preparations on nodes \"{0}\"",
                              "*Cause: An attempt to perform preinstallation operating system preparations\n"+
                              "         on the indicated nodes failed. The accompanying messages provide\n"+
                              "         detailed failure information.",
                              "*Action: Examine the accompanying error messages, address the issues\n"+
                              "         described and retry." }},
             {PrGhMsgID.SETUP_FAILED.ID,
               new String[] {"Setup operation for the Oracle home at location {0}"+
                     " is failing.",
                     "*Cause: An attempt to setup an Oracle Database home "+
                     "directory created from a Rapid Home Provisioning image is failing.",
                     "*Action: Examine the accompanying error messages, address the issues described, and retry the operation."}},
             {PrGhMsgID.AUTH_PLUGIN_CLASS_INST_FAILED.ID,
              new String[] { "",
                             "*Cause: Message no longer in use.",
                             "*Action: Message no longer in use." }},
             {PrGhMsgID.AUTH_PLUGIN_FAILED.ID,
              new String[] { "",
                             "*Cause: Message no longer in use.",
                             "*Action: Message no longer in use." }},
             {PrGhMsgID.RHPMOVEDB_FAILED_ORACHK.ID,
              new String[] { "The ORAchk utility in Oracle home {0} failed to execute completely.",
                             "*Cause: An attempt to move a database failed because the ORAchk utility\n"+
                             "         could not check the database status.",
                             "*Action: Ensure that the file orachk.zip exists in the srvm/admin directory\n"+
                             "         in the current Oracle Grid Infrastructure home and that\n"+
                             "         the destination home is complete and writable by the database\n"+
                             "         owner. Retry the command after fixing the issues." }},
             {PrGhMsgID.RHPMOVEDB_FAILED_VERSION.ID,
              new String[] { "The ORAchk utility (version {0}) is obsolete.",
                             "*Cause: An attempt to move a database failed because\n"+
                             "         the installed ORAchk utility was obsolete and could not determine the\n"+
                             "         database status.",
                             "*Action: Refer to My Oracle Support Notes and Obtain the latest ORAchk\n"+
                             "         utility. Retry the command after fixing the issues." }},
             {PrGhMsgID.RHPMOVEDB_FAILED_NONROLLING.ID,
              new String[] { "The ORAchk report {0} at node {1} revealed failures. Move database operation cannot be done in rolling mode.",
                             "*Cause: An attempt to move databases in rolling mode was rejected because\n"+
                             "         some of the databases could only be moved in non-rolling mode.\n"+
                             "         The ORAchk report provides additional details.",
                             "*Action: Retry the command specifying non-rolling mode." }},
             {PrGhMsgID.RHPMOVEDB_FILE_FAIL.ID,
              new String[] { "could not open file or directory.\n{0}",
                             "*Cause: An attempt to move a database failed because\n"+
                             "         the indicated file or directory could not be accessed.",
                             "*Action: Ensure that the indicated file or directory exists and is accessible\n"+
                             "         to the database owner." }},
              {PrGhMsgID.RHPMOVEDB_CONNECTDB_FAIL.ID,
               new String[] { "could not connect to database.\n{0}",
                              "*Cause: An attempt to move a database failed because it was not possible to\n"+
                              "         connect to the indicated database.",
                              "*Action: Ensure that it is possible to connect to the database\n"+
                              "         and retry the command." }},
              {PrGhMsgID.CREATE_PDB_FAILED.ID,
               new String[] { "Creation of pluggable database {0} for the given multitenant container database {1} failed.",
                              "*Cause: An attempt to create the indicated pluggable database failed.\n"+
                              "         The accompanying messages provide detailed failure information.",
                              "*Action: Examine the accompanying messages, resolve the indicated problems,\n"+
                              "         and then retry the operation." }},
              {PrGhMsgID.DBCA_ADDPDB_WARNING.ID,
               new String[] { "Creation of pluggable database {0} for the given multitenant container database {1} succeeded with warnings.\n{2}",
                              "*Cause: During Database Configuration Assistant (DBCA) pluggable database\n"+
                              "         creation processing, one or more warning conditions occurred.",
                              "*Action: Examine the logs generated by the DBCA for more information." }},
              {PrGhMsgID.DELETE_PDB_FAILED.ID,
               new String[] { "Deletion of pluggable database {0} from the given multitenant container database {1} failed.",
                              "*Cause: An attempt to delete the indicated pluggable database failed.\n"+
                              "         The accompanying messages provide detailed failure information.",
                              "*Action: Examine the accompanying messages, resolve the indicated problems,\n"+
                              "         and then retry the operation." }},
              {PrGhMsgID.DBCA_DELPDB_WARNING.ID,
               new String[] { "Deletion of pluggable database {0} from the given multitenant container database {1} succeeded with warnings.\n{2}",
                              "*Cause: During Database Configuration Assistant (DBCA) pluggable database\n"+
                              "         deletion processing, one or more warning conditions occurred.",
                              "*Action: Examine the logs generated by the DBCA for more information." }},
              {PrGhMsgID.CHANGE_MODE_FAILED.ID,
               new String[] { "Changing the permissions of path {0} failed.",
                              "*Cause: An attempt to change the permissions of the indicated path failed.\n"+
                              "         The accompanying messages provide detailed failure information.",
                              "*Action: Examine the accompanying messages, resolve the indicated problems,\n"+
                              "         and then retry the operation." }},
              {PrGhMsgID.DB_PRECHECK_WARNING.ID,
               new String[] { "Pre-upgrade checks on database {0} at Oracle home location {1} succeeded with warnings.\n{2}",
                              "*Cause: During Pre-Upgrade Information Tool pre-upgrade checks on the\n"+
                              "         indicated database, one or more warning conditions occurred.",
                              "*Action: Examine the logs generated by the Pre-Upgrade Information Tool\n"+
                              "         (preupgrade.jar) for more information." }},
              {PrGhMsgID.UPGRADE_DB_PRECHECK_FAILED.ID,
               new String[] { "Pre-upgrade checks of database {0} at Oracle home location {1} failed.",
                              "*Cause: An attempt to perform pre-upgrade checks failed.\n"+
                              "         The accompanying messages provide detailed failure information.",
                              "*Action: Examine the accompanying messages, resolve the indicated problems,\n"+
                              "         and then retry the operation." }},
              {PrGhMsgID.MOVE_PDB_FAILED.ID,
               new String[] { "Move pluggable database {0} from source multitenant container database {1}"+
                              " to destination multitenant container database {2} failed.",
                              "*Cause: An attempt to move the indicated pluggable database failed.\n"+
                              "         The accompanying messages provide detailed failure information.",
                              "*Action: Examine the accompanying messages, resolve the indicated problems,\n"+
                              "         and then retry the operation." }},
              {PrGhMsgID.DBCA_MOVEPDB_WARNING.ID,
               new String[] {"Move pluggable database {0} from source multitenant container"+
                             " database {1} to destination multitenant container database {2}"+
                             " succeeded with warnings.\n{3}",
                             "*Cause: During the Oracle Database Configuration Assistant (DBCA) pluggable database\n"+
                             "         move process, one or more warning conditions occurred.",
                             "*Action: Examine the logs generated by the DBCA for more information."}},
              {PrGhMsgID.DBCA_MOVEPDB_NOTSUPPORTED_DIFFNODES.ID,
               new String[] {"The PDB move operation is not supported because the source"+
                             " CDB is on node {0} and the destination CDB is on node {1}.",
                             "*Cause: The pluggable database (PDB) move operation was not supported\n"+
                             "         because the source multitenant container database (CDB) and the\n"+
                             "         destination CDB were on different nodes or the data file of the\n"+
                             "         source CDB location was not shared.",
                             "*Action: Retry the PDB move operation with the source CDB and destination\n"+
                             "         CDB on the same node or the data file of the source CDB\n"+
                             "         location is shared."}},
              {PrGhMsgID.DBCA_MOVEPDB_NOTSUPPORTED_DIFFVER.ID,
               new String[] {"The PDB move operation is not supported because the source CDB"+
                             " is version {0} and the destination CDB is version {1}.",
                             "*Cause: The pluggable database (PDB) move operation was not supported\n"+
                             "         because the versions of the source multitenant container database\n"+
                             "         (CDB) and the destination CDB were not the same.",
                             "*Action: Retry the PDB move operation with versions of the source CDB\n"+
                             "         and destination CDB that are the same."}},
               {PrGhMsgID.CREATE_DB_IGNOREPREREQ_INVALID_OPT.ID,
                new String[] { "unsupported option ''-ignoreprereq'' specified during creation of database {0} at Oracle home location {1}",
                               "*Cause: An attempt to add the specified database was rejected because the\n"+
                               "         ''-ignoreprereq'' option was supplied and this option is permitted\n"+
                               "         only when adding a database of release 12.1 or later.",
                               "*Action: Retry the operation without specifying the ''-ignoreprereq'' option."}},
               {PrGhMsgID.DBCA_MOVEPDB_SRCDATABASE_NOT_CDB.ID,
                new String[] { "The specified source database {0} is not a multitenant container database.",
                               "*Cause: The pluggable database (PDB) move operation was rejected\n"+
                               "         because the specified source database using the -sourcecdb\n"+
                               "         option was not a multitenant container database (CDB).",
                               "*Action: Ensure that the source database is a CDB database."}},
               {PrGhMsgID.DBCA_MOVEPDB_DESTDATABASE_NOT_CDB.ID,
                new String[] { "The specified destination database {0} is not a multitenant container database.",
                               "*Cause: The pluggable database (PDB) move operation was rejected\n"+
                               "         because the specified desination database using the -destcdb\n"+
                               "         option was not a multitenant container database (CDB).",
                               "*Action: Ensure that the destination database is a CDB database."}},
               {PrGhMsgID.DBCA_MOVEPDB_PDB_NOT_EXIST_EXCLUDELIST.ID,
                new String[] { " Pluggable database \"{0}\" specified in the exclude list does not exist in the source multitenant container database.",
                               "*Cause: The pluggable database (PDB) move operation was rejected\n"+
                               "         because the specified PDB using the -excludepdblist option\n"+
                               "         did not exist in the source multitenant container database (CDB).",
                               "*Action: Ensure that all the PDB''s, specified in the exclude list\n"+
                               "         exists in the source CDB."}},
               {PrGhMsgID.GNS_CLIENT_SERVER_NOT_FOUND_ERROR.ID,
                new String[] {"", "*Cause:",
                              "*Action:"}},
               {PrGhMsgID.INVALID_KEYVALUEPAIR_AUTH_ARGS.ID,
                new String[] { "invalid value found {0} for the remote authentication plugin argument {1}",
                               "*Cause: An attempt to execute the ''rhpctl'' command with the ''-auth'' option\n"+
                               "         failed because the specified argument value was invalid.",
                               "*Action: Ensure that the specified argument has a valid value with format\n"+
                               "         <key>:<value> and retry the command."}},
               {PrGhMsgID.ROOHOME_NOT_SUPPORTED_PRE18.ID,
                new String[] {"failed to add read-only database working copy because"+
                              " the version of the image specified is earlier than release 18c",
                              "*Cause: An attempt to add a read-only database working copy was rejected\n"+
                              "         because the version of the image was earlier than release\n"+
                              "         18c and was not supported.",
                              "*Action: Retry the operation by specifying the database image with\n"+
                              "         release 18c or later."}},
               {PrGhMsgID.SRC_HOME_NOT_ROOHOME.ID,
                new String[] {"failed to move the database because the source working copy specified"+
                              " \"{0}\" is not a read-only home",
                              "*Cause: An attempt to move the database from a source working copy to a\n"+
                              "         patched working copy is failing because the source working copy\n"+
                              "         specified by the option -sourcewc was not a read-only home\n"+
                              "         while the patched working copy was a read-only home.",
                              "*Action: Retry the operation by specifying a read-only source working copy\n"+
                              "         for the option -sourcewc."}},
               {PrGhMsgID.DST_HOME_NOT_ROOHOME.ID,
                new String[] {"failed to move the database because the patched working copy specified"+
                              " \"{0}\" is not a read-only home",
                              "*Cause: An attempt to move the database from a source working copy to a\n"+
                              "         patched working copy failed because the patched working copy\n"+
                              "         specified by the option -patchedwc was not a read-only home while\n"+
                              "         the source working copy was a read-only home.",
                              "*Action: Retry the operation by specifying a read-only patched working copy\n"+
                              "         for the option -patchedwc."}},
               {PrGhMsgID.DESTWC_MOVEGI_SIDB.ID,
                new String[] {"The specified destination home {0} is not a RAC enabled home.",
                              "*Cause: An attempt to upgrade or move the Oracle Grid Infrastructure (GI)\n"+
                              "         was rejected because the destination home was not configured as\n"+
                              "         a RAC enabled home.",
                              "*Action: Retry the move or upgrade command specifying a different destination\n"+
                              "         home that is RAC enabled."}},
               {PrGhMsgID.STOPSTACK_MOVEGI.ID,
                new String[] {"CRS stack is running on more than one node.",
                              "*Cause: An attempt to upgrade or move the Oracle Grid Infrastructure (GI)\n"+
                              "         was rejected because CRS stack was running on two or more nodes.\n"+
                              "         For self-patching in non-rolling mode, CRS stack should be running\n"+
                              "         only on local node.",
                              "*Action: Manually shut down the CRS stack on other nodes and retry the move\n"+
                              "         or upgrade command."}},
               {PrGhMsgID.INVALID_CKSUM_ADDWC.ID,
                new String[] {"The location on target \"{0}\" did not match with the image.",
                              "*Cause:  An attempt to provision a working copy was rejected because the\n"+
                              "         checksum validation for the indicated file failed. If\n"+
                              "         this file is not specified by the \"-location\" option, it\n"+
                              "         points to the default location file of the image on the target.",
                              "*Action: Ensure that the specified or the default location file on the\n"+
                              "         target is the same file that is associated with the image."}},
               {PrGhMsgID.INVALID_LOCALMOUNT_STORAGETYPE.ID,
                new String[] {"The specified storage type \"{0}\" is incompatible with the local mount option.",
                              "*Cause:  An attempt to provision a working copy was rejected because\n"+
                              "         only the LOCAL storage type was supported in the local mount mode\n"+
                              "         when the \"-localmount\" option was specified.",
                              "*Action: Retry the command with the LOCAL storage type."}},
               {PrGhMsgID.INVALID_LOCALMOUNT_IMAGE.ID,
                new String[] {"The specified image \"{0}\" is incompatible with the local mount option.",
                              "*Cause:  An attempt to provision a working copy was rejected because the\n"+
                              "         specified image did not support provisioning in the local mount mode.\n"+
                              "         The compatible images should be imported with -location\n"+
                              "         option.",
                              "*Action: Either specify the same image without the option -localmount,\n"+
                              "         or specify an image that is imported with -location option."}},
         {PrGhMsgID.STARTING_CLIENT_UPGRADE_GIHOME_SHAREDCHECK.ID,
            new String[] {"", "*Cause:",
                          "*Action:"}},
         {PrGhMsgID.NO_MATCHING_SERVERS.ID,
          new String[] { "There are no servers matching the specified regular expression \"{0}\".",
                         "*Cause: An attempt to run an operation on Rapid Home Provisioning (RHP)\n"+
                         "         servers failed because neither the name of the local RHP server nor\n"+
                         "         of any of its peer servers matched the specified expression.",
                         "*Action: Verify the regular expression specified and retry the operation." }},
         {PrGhMsgID.SRC_TGT_DB_EXISTS.ID,
          new String[] { "database by name {0} and {1} exist in target cluster",
                         "*Cause: The specified database could not be migrated because a\n"+
                         "         database with the same name already exists.",
                         "*Action: Ensure that the database by name of source database does\n"+
                         "         not exist in the target and retry." }},
         {PrGhMsgID.INVALID_SLINK_PATH.ID,
          new String[] { "The specified Oracle home path {0} is a symbolic link path on nodes {1}.",
                         "*Cause: An attempt to add the specified working copy was rejected because the"+
                         " the specified path is a symbolic link.",
                         "*Action: Retry the command specifying the path for an Oracle home that is"+
                         " not symbolic path."}},
         {PrGhMsgID.DBCA_INVALID_USER_INPUT.ID,
          new String[] { "Creation of database {0} at Oracle home location {1} using DBCA failed on the indicated node {2} of cluster {3}.\n"+
                         "Error details: \"{4}\"",
                         "*Cause: During Database Configuration Assistant (DBCA) database creation processing,\n"+
                         "         one or more error conditions occurred due to incorrect input to DBCA.",
                         "*Action: Examine the the accompanying messages for more information." }},
         {PrGhMsgID.DBCA_INVALID_USER_INPUT_NOCLUSTER.ID,
          new String[] { "Creation of database {0} at Oracle home location {1} using DBCA failed on the indicated node {2}.\n"+
                         "Error details: \"{3}\"",
                         "*Cause: During Database Configuration Assistant (DBCA) database creation processing,\n"+
                         "         one or more error conditions occurred due to incorrect input to DBCA.",
                         "*Action: Examine the the accompanying messages for more information." }},
         {PrGhMsgID.INVALID_REMOVE_BUGNUM.ID,
          new String[] { "The specified bug numbers \"{0}\" are not present in the working copy.",
                         "*Cause: An attempt to remove the bug numbers from the working copy bug list\n"+
                         "         failed because the specified bug numbers were not associated with\n"+
                         "         the existing workingcopy.",
                         "*Action: Verify the argument value and retry the operation." }},
         {PrGhMsgID.INST_AND_RELINK_FILES_FAILED.ID,
          new String[] { "Cloning operation for the Oracle home at location {0} failed on the nodes {1}.",
                         "*Cause: An attempt to clone an Oracle Database home directory created from"+
                         " a Rapid Home Provisioning image failed.",
                         "*Action: Examine the accompanying error messages." }},
         {PrGhMsgID.NO_PRIV_REPLICATEIMAGE.ID,
          new String[] { "User \"{0}\" lacks the authority to perform the ''replicate image'' operation.",
                         "*Cause: The user running the ''rhpctl replicate image'' command did not have the required"+
                         " authorization.",
                         "*Action: Request the authorization from the administrator or perform the operation from a"+
                         " user ID that has the required authorization." }},
         {PrGhMsgID.NO_PRIV_INSTANTIATEIMAGE.ID,
          new String[] { "User \"{0}\" lacks the authority to perform the ''instantiate image'' operation.",
                         "*Cause: The user running the ''rhpctl instantiate image'' command did not have the required"+
                         " authorization.",
                         "*Action: Request the authorization from the administrator or perform the operation from a"+
                         " user ID that has the required authorization." }},
         {PrGhMsgID.NO_GI_USER_AUTHORIZATION_FAILED.ID,
          new String[] { "Command execution not allowed because the user lacks the authority.",
                         "*Cause: Command execution was rejected because the user was not authorized"+
                         " to perform the operation.",
                         "*Action: Run the command as the user who installed and configured the server." }},
         {PrGhMsgID.NO_PRIV_ALLOW_CLIENT.ID,
          new String[] { "User \"{0}\" does not have permission to perform the ''allow client'' operation.",
                         "*Cause: An attempt to execute the command ''rhpctl allow client'' was\n"+
                         "         rejected because the indicated user did not have permission.",
                         "*Action: Request authorization from an administrator and retry the\n"+
                         "         command or perform the operation from a user ID that has the\n"+
                         "         required authorization." }},
         {PrGhMsgID.NO_PRIV_DISALLOW_CLIENT.ID,
          new String[] { "User \"{0}\" does not have permission to perform the ''disallow client'' operation.",
                         "*Cause: An attempt to execute the command ''rhpctl disallow client'' was\n"+
                         "         rejected because the indicated user did not have permission.",
                         "*Action: Request authorization from an administrator and retry the\n"+
                         "         command or perform the operation from a user ID that has the\n"+
                         "         required authorization." }},
         {PrGhMsgID.USER_ALREADY_ALLOWED_SITE.ID,
          new String[] { "User \"{0}\" for cluster \"{1}\" was already allowed access to client {2}.",
                         "*Cause: An attempt to allow access privilege to the user was rejected because the user had already been granted access privilege to the client using the ''rhpctl allow client'' command.",
                         "*Action: Ensure the correct user was specified." }},
         {PrGhMsgID.ROLE_ALREADY_ALLOWED_SITE.ID,
          new String[] { "Role \"{0}\" was already allowed access to client \"{1}\".",
                         "*Cause: An attempt to allow access privilege to the role was rejected because the role had already been granted access privilege to the client using the ''rhpctl allow client'' command.",
                         "*Action: Ensure the correct role was specified." }},
         {PrGhMsgID.USER_NOT_EXISTS_SITE.ID,
          new String[] { "User \"{0}\" for cluster \"{1}\" has never been granted access to client {2}.",
                         "*Cause: An attempt to disallow the user from access privilege to the client failed because the user had never been granted access privilege to the client using the ''rhpctl allow client'' command.",
                         "*Action: Use the ''rhpctl disallow client'' command to disallow access privilege from another user." }},
         {PrGhMsgID.ROLE_NOT_EXISTS_SITE.ID,
          new String[] { "Role \"{0}\" has never been granted access to client \"{1}\".",
                         "*Cause: An attempt to disallow the role from access privilege to the client failed because the role had never been granted access privilege to the client using the ''rhpctl allow client'' command.",
                         "*Action: Use the ''rhpctl disallow client'' command to disallow access privilege from another role." }},
         {PrGhMsgID.GET_DB_STATUS_FAIL.ID,
          new String[] {"RHPHelper call to get runing nodes failed for DB: \"{0}\".",
                        "*Cause: An attempt to get Running Nodes failed during the ssh call.",
                        "*Action: Go through rhphelper logs in the target nodes and"+
                        "\n"+
                        "         find the detailed reason for the failure.",}},
         {PrGhMsgID.INVALID_OPT_MAPROLES.ID,
          new String[] { "Invalid option ''-{0}'' specified when adding a client.",
                         "*Cause: An invalid option to map roles was specified while adding a client.",
                         "*Action: Add the client without the option to map roles and then grant the\n"+
                         "         roles individually." }},
         {PrGhMsgID.FRA_ALREADY_SET.ID,
          new String[] { "The fast recovery area parameter is already set for database \"{0}\""+
                         " and is different from the value passed in the -fra argument.",
                         "*Cause: An attempt to setup autoupgrade tool to perform the upgrade of the\n"+
                         "         database failed because there is already a fast recovery area set\n"+
                         "         for the database and the argument -fra was used to set a different\n"+
                         "         value.",
                         "*Action: Verify the argument value and retry the operation." }},
         {PrGhMsgID.VERSION_MISMATCH_ADDWC_PATH.ID,
          new String[] { "The version of the software at the specified path \"{0}\""+
                         " is incompatible with the image version  \"{1}\".",
                         "*Cause:  An attempt to provision a working copy was rejected because\n"+
                         "         the version of the image associated with the path specified\n"+
                         "         was not the same as the version of the image specifed.",
                         "*Action: Retry the command with a different path." }},
         {PrGhMsgID.INVALID_CKSUM_IMPORT.ID,
          new String[] { "The integrity check failed for the zip file \"{0}\".",
                         "*Cause:  An attempt to import an image was rejected because the specified\n"+
                         "         zip file and the ''location on target'' file had different checksums.",
                         "*Action: Ensure that the zip file to be imported is identical to the\n"+
                         "         ''location on target'' file." }},
         {PrGhMsgID.INVALID_CKSUM_ADDWC_UNREAD.ID,
          new String[] { "Failed to verify the integrity of the file \"{0}\".",
                         "*Cause:  An attempt to provision a working copy was rejected because the\n"+
                         "         checksum validation for the ''location on target'' file failed. If\n"+
                         "         this file is not specified by the \"-locationontarget\" option, it\n"+
                         "         points to the default ''location on target'' file of the image.",
                         "*Action: Ensure that the specified or the default ''location on target'' file\n"+
                         "         is readable from the target node for the intended user." }},
         {PrGhMsgID.FAILED_UPDATE_CONF_FILE.ID,
          new String[] { "Failed to update the configuration files {0} on node {1}.\n"+
                         "\"{2}\"",
                         "*Cause: An error occurred while updating the configuration files.",
                         "*Action: Examine the accompanying error messages, address the issues\n"+
                         "         described and retry the operation." }},
         {PrGhMsgID.UPGRADE_DB_FAILED_DBUA.ID,
          new String[] { "failed to upgrade database {0} at Oracle home location {1} using Database Upgrade Assistant (DBUA)",
                         "*Cause: An attempt to upgrade a database using Database Upgrade Assistant (DBUA) failed.",
                         "*Action: Examine the accompanying error messages, address reported issues, revert the operation " +
                         "by adding the ''-revert'' option to current command and retry the original command." }},
         {PrGhMsgID.REVERT_UPGRADE_DATABASE_FAIL.ID,
          new String[] { "failed to revert upgrade operation for database \"{0}\"",
                         "*Cause: An attempt to revert the upgrade operation failed.",
                         "*Action: Examine the accompanying error messages. Correct the issues reported and retry." }},
         {PrGhMsgID.DATAGUARD_ENV_WARNING.ID,
          new String[] {"Warning: This is a Data Guard environment. Check standby before running"+
                        " datapatch on primary database \"{0}\".",
                        "*Cause: Status message",
                        "*Action: Not an error"}},
         {PrGhMsgID.NO_RUNNING_INSTANCE.ID,
          new String[] { "cannot complete the pre-upgrade checks because there was no instance of database \"{0}\" running on any node",
                         "*Cause: An attempt to perform pre-upgrade checks was rejected because there\n"+
                         "         was no instance of the indicated database running on any node.",
                         "*Action: Start an instance of the indicated database and then retry the operation." }},
         {PrGhMsgID.NOT_ENOUGH_AVAILABLE_PORTS.ID,
          new String[] { "failed to get {0} available ports from specified port range {1}",
                         "*Cause: An attempt to get available ports for transfer of contents failed.",
                         "*Action: Either extend the port range or wait for the ports to be freed and retry." }},
         {PrGhMsgID.OLD_METADATA_EXISTS.ID,
          new String[] { "Move or Upgrade operation is already in progress for home \"{0}\" associated with destination home \"{1}\"",
                         "*Cause: Move or upgrade operation was partially completed previously." ,
                         "*Action: Abort or complete the operation in progress, and then retry the command." }},
         {PrGhMsgID.DB_NOT_OPEN.ID,
          new String[] {"Database \"{0}\" is not opened at node \"{1}\", the current state detail is \"{2}\""+
                        " and internal state is \"{3}\".",
                        "*Cause: Database was not open after the start action completed.",
                        "*Action: Examine the current state details and internal state, either wait if the database keeps starting or modify the database start options and retry the original command." }},
         {PrGhMsgID.SERVICE_NOT_OPEN.ID,
          new String[] {"Service \"{0}\" is not opened.",
                        "*Cause: Service was not open after the start action completed.",
                        "*Action: Examine the current service, either wait for the service to keep starting or check the connection with the service and retry the original command." }},
         {PrGhMsgID.CHKPT_CREATION_FAILED.ID,
          new String[] { "failed to write a checkpoint for the operation in progress",
                         "*Cause: The attempted to write a checkpoint for the operation in progress failed.",
                         "*Action: Examine the accompanying error messages and retry the operation after addressing the cause for the error." }},
         {PrGhMsgID.COMPOSITE_ROLE_NAME.ID,
            new String[] { "Composite role name: {0}",
                              "*Cause:",
                              "*Action:"}},
            {PrGhMsgID.ASSOCIATED_ROLE.ID,
               new String[] { "    Associated role: {0}",
                              "*Cause:",
                              "*Action:"}},
         {PrGhMsgID.USER_REVOKE_ROLE_ERROR.ID,
          new String[] { "Revoke operation failed because role \"{0}\" is granted to"+
                         " user \"{1}\" as part of composite roles \"{2}\".",
                         "*Cause: An attempt to revoke a role from the indicated user failed because"+
                         " the role was not granted directly to that user.",
                         "*Action: Retry the command, by revoking the composite roles to remove the"+
                         " associated role." }},
         {PrGhMsgID.JSON_PARSING_FOR_DBPLANID_FAILED.ID,
          new String[] { "JSON parsing failed for mapping file \"{0}\".",
                         "*Cause:  An attempt to move the database failed because the indicated\n"+
                         "         mapping file could not be parsed because it was not in valid JSON\n"+
                         "         format.",
                         "*Action: Retry the operation after correcting the indicated file or\n"+
                         "         specifying the correct mapping file." }},
          {PrGhMsgID.DBMP_UPDATE_FAILED.ID,
           new String[] { "failed to update the maintenance database plan data for the move operation in progress",
                          "*Cause: The attempted to update the maintenance database plan data for the move operation in progress failed.",
                          "*Action: Examine the accompanying error messages and retry the operation after addressing the cause for the error." }},
          {PrGhMsgID.USER_CREATION_FAILED.ID,
            new String[] {"failed to create user \"{0}\".\n"+
                          "\"{1}\"",
                          "*Cause:  An attempt to create user for the Rapid Home Provisioning\n"+
                          "         Client failed.",
                          "*Action: Examine the accompanying error messages, address the issues\n"+
                          "         described and retry the operation." }},
          {PrGhMsgID.INVALID_PROPERTY_NUM.ID,
            new String[] { "Invalid value \"{0}\" specified for property \"{1}\" at rhp.pref file.",
                            "*Cause: An invalid value was specified for the indicated property.",
                            "*Action: Ensure that the value provided is a positive integer number and retry the operation." }},
          {PrGhMsgID.INVALID_ARCHIVE_PATH.ID,
            new String[] { "Invalid value \"{0}\" specified for archive option.",
                            "*Cause: An attempt to delete an image using the archive option failed because\n"+
                            "         the indicated path does not exist or is not a writable directory path.",
                            "*Action: Ensure the value provided is a writable directory path and retry the operation." }},
          {PrGhMsgID.FAILED_ZIP_CREATION.ID,
            new String[] { "failed to create the archive image zip file \"{0}\" at path \"{1}\"",
                            "*Cause: An error occurred while attempting to create the archive image zip file.",
                            "*Action: Examine the accompanying messages, resolve the indicated problems,\n"+
                            "         and then retry the operation." }},
          {PrGhMsgID.FAILED_ZIP_CREATION_TIMEOUT.ID,
            new String[] { "Creation of archive image zip file \"{0}\" at path \"{1}\" timed out after \"{2}\" seconds.",
                         "*Cause: An attempt to create the archive image zip file because an operation\n"+
                         "         timed out.",
                         "*Action: Examine the accompanying messages, resolve the indicated problems,\n"+
                         "         and then retry the operation." }},
          {PrGhMsgID.ONGOING_OPS.ID,
           new String[] { "Repository operation rejected due to ongoing operations:\n{0}",
                          "*Cause:  An attempt to operate on the Fleet Patching and Provisioning Server\n"+
                          "         repository was rejected because ongoing Fleet Patching and\n"+
                          "         Provisioning (FPP) operations were detected.",
                          "*Action: Ensure that there are no ongoing FPP operations and retry the\n"+
                          "         command." }},
          {PrGhMsgID.TIMEOUT.ID,
           new String[] {"Command ''{0}'' timed out after {1} seconds.",
                         "*Cause:  The specified command timed out.",
                         "*Action: Retry the operation." }},
          {PrGhMsgID.ATTRIBUTE_VALUE_ABOVE_THRESHOLD.ID,
           new String[] { "The value set for the attribute MAX_DRAIN_TIMEOUT exceeded the threshold {0}.",
                          "*Cause: An attempt to modify the value for attribute MAX_DRAIN_TIMEOUT failed"+
                          " because the value specified exceeded the threshold set in the file"+
                          " oracle-rhphelperDrain.service.",
                          "*Action: Edit the file \"/etc/systemd/system/oracle-rhphelperDrain.service\""+
                          " as root, and set a value for TimeoutStopSec that should be greater than the"+
                          " value specified for the attribute MAX_DRAIN_TIMEOUT." }},
          {PrGhMsgID.REMOTE_IMPORT_INVALID_TYPE.ID,
           new String[] { "The remote import for an image of type \"{0}\" is not supported.",
                          "*Cause: An attempt to import image was rejected because the\n"+
                          "         indicated image type was not of the type ORACLEGISOFTWARE\n"+
                          "         or ORACLEDBSOFTWARE.",
                          "*Action: Retry the operation, ensuring that the image type is\n"+
                          "         ORACLEGISOFTWARE or ORACLEDBSOFTWARE." }},
          {PrGhMsgID.REGISTER_WC_FAILED_MISSING_GROUPS.ID,
           new String[] { "failed to retrieve groups for the home {0}",
                          "*Cause: A ''register workingcopy'' command failed with missing\n"+
                          "         groups information.",
                          "*Action:  Reissue the command specifying the ''-groups'' option.\"" }},
          {PrGhMsgID.GROUPS_MISMATCH_FOR_REGISTER_WC.ID,
           new String[] { "The groups \"{0}\" of the home for register do not match with the specified groups \"{1}\" .",
                          "*Cause: An attempt to register workingcopy failed because the home\n"+
                          "         groups and specified groups were different.",
                          "*Action: Register workingcopy with the same groups as the home\n"+
                          "         and retry the operation." }},
          {PrGhMsgID.MISSING_MANDATORY_PARAM.ID,
           new String[] { "Missing mandatory query parameter \"{0}\"",
                          "*Cause: A query parameter required by the operation was missing.",
                          "*Action: Check the \"REST API for Fleet Patching and Provisioning\"\n"+
                          "         documentation for details on the operation and make sure that all\n"+
                          "         the mandatory parameters are specified." }},
         {PrGhMsgID.INVALID_ARCHIVE_PATH_VAL.ID,
          new String[] { "Invalid value \"{0}\" specified for archive option because the indicated path does not exist or is not a writable directory path at host \"{1}\".",
                         "*Cause: An attempt to delete an image using the archive option failed because\n"+
                         "         the indicated path does not exist or is not a writable directory path.",
                         "*Action: Ensure the value provided is a writable directory path and retry the operation." }},
         {PrGhMsgID.DIR_9IDATA_CREATION_FAILED.ID,
          new String[] { "failed to create the 9idata directory at Oracle Database home location \"{0}\" for the move operation in progress",
                         "*Cause: An attempt to create the 9idata directory for the move operation in progress failed.",
                         "*Action: Examine the accompanying error messages, refer to the documentation, Appendix A of the Globalization Support Guide for more details on Oracle Database Language and Territory Definition Files and retry the operation after addressing the cause for the error." }},
         {PrGhMsgID.CR9IDATA_SCRIPT_EXECUTION_FAILED.ID,
          new String[] { "Execution of \"{0}\" script failed at Oracle Database home location \"{1}\" on"+
                         " the indicated node \"{2}\" with exit code {3} as user \"{4}\".\n"+
                         "Error details: \"{5}\"",
                         "*Cause: An attempt to create the 9idata directory failed because the execution"+
                         " of cr9idata.pl returned the indicated error.",
                         "*Action: Examine the detail error messages and retry the operation after addressing"+
                         " the cause for the error." }},
         {PrGhMsgID.DATAPATCH_APPLY_FAILED.ID,
          new String[] { "failed to execute datapatch apply on databases \"{0}\"",
                         "*Cause: An error occurred while executing datapatch apply on the indicated\n"+
                         "         databases.",
                         "*Action: Examine the accompanying messages, resolve the indicated problems,\n"+
                         "         and then retry the operation." }},
          {PrGhMsgID.DATAPATCH_APPLY_FAILED_PAR.ID,
          new String[] { "failed to execute datapatch apply on databases",
                         "*Cause: An error occurred while executing datapatch apply on the databases.",
                         "*Action: Examine the accompanying messages, resolve the indicated problems,\n"+
                         "         and then retry the operation." }},
          {PrGhMsgID.DP_SCHECK_OK.ID,
          new String[] { "Current database environment is optimal for datapatch execution for database \"{0}\" running on instance \"{1}\" at ORACLE home \"{2}\".",
                         "*Cause: Status message.",
                         "*Action: Not an error" }},
          {PrGhMsgID.DP_SCHECK_WARNING.ID,
          new String[] { "Datapatch sanity checks reported WARNING for database \"{0}\" running on instance \"{1}\" at ORACLE home \"{2}\". Datapatch output:\n{3}",
                         "*Cause: Datapatch sanity checks validation reported WARNING for the\n"+
                         "         indicated database. Datapatch could have issues during the\n"+
                         "         patching process that could extend the execution time.",
                         "*Action: Examine the accompanying error messages, address the issues described, and retry the operation." }},
        {PrGhMsgID.DP_SCHECK_ERROR.ID,
          new String[] { "Datapatch sanity checks reported ERROR for database \"{0}\" running on instance \"{1}\" at ORACLE home \"{2}\". Datapatch output:\n{3}",
                         "*Cause: Datapatch sanity checks validation reported ERROR for the indicated\n"+
                         "         database. The current database environment delivered a report of\n"+
                         "         which prerequisites are not met in order to avoid human\n"+
                         "         intervention after patching due to issues in the apply/roll back of\n"+
                         "         patches and a potential outage in some scenarios.",
                         "*Action: Examine the accompanying error messages, address the issues described, and retry the operation." }},
          {PrGhMsgID.NO_DB_EXIST_IN_WC_APPLY.ID,
            new String[] { "The working copy \"{0}\" has no databases to execute datapatch apply.",
                         "*Cause: An attempt to execute datapatch apply on databases configured in the\n"+
                         "         indicated working copy was rejected because the specified working\n"+
                         "         copy did not have any database configured.",
                         "*Action: Specify a working copy that has at least one database and retry\n"+
                         "         the command." }},
          {PrGhMsgID.NO_DB_TO_APPLY.ID,
            new String[] { "Database list for datapatch apply is empty.",
                           "*Cause: An attempt to execute datapatch apply was rejected beause the\n"+
                           "         database list was empty.",
                           "*Action: Specify at least one database, and retry the command." }},
            { PrGhMsgID.INVALID_ADD_ARGS.ID,
              new String[] { "Specified value \"{0}\" for property \"{1}\" at the rhp.pref file contains invalid characters.",
                             "*Cause:  The indicated property was set with an incorrect value.\n"+
                             "         The value must not contain the characters \\^$@&<>'{''}'();*?|`",
                             "*Action: Specify a valid value for the indicated preference at the rhp.pref file and retry." }},
            { PrGhMsgID.CHECK_ORACLEBASE_SPACE_FAILED.ID,
                new String[] { "Space availability verification failed for Oracle Base \"{0}\".",
                              "*Cause: There was insufficient free space on the nodes for Oracle Base\n"+
                              "         directory to proceed with the operation.",
                              "*Action: Ensure that the Oracle Base has sufficient free space on all nodes of the cluster and\n"+
                              "         is writable, and rerun the command."}},
          {PrGhMsgID.DATAPATCH_HUNG.ID,
           new String[] { "Fleet Patching and Provisioning Server (FPPS) terminated the execution of the"+
                          " datapatch command \"{0}\" because the FPPS detected the datapatch command hung after \"{1}\" seconds.",
                          "*Cause:  The FPPS detected the specified datapatch command did not make any\n"+
                          "         progress in the period of time indicated after one retry.",
                          "*Action: Identify and terminate any long-running database session for the\n"+
                          "         database that has been moved and retry the move command.\n"+
                          "         If the hang persists contact Oracle Support Services." }},
         {PrGhMsgID.GET_DATAPATCH_PREFS_FAILED.ID,
             new String[] { "failure to get preferences for datapatch execution",
               "*Cause: An attempt to get the preferences for datapatch execution encountered\n"+
               "         a failure.\n"+
               "         The accompanying messages provide detailed failure information.",
               "*Action: Examine the accompanying error messages, address the issues\n"+
               "         described, and retry the operation." }},
         {PrGhMsgID.ORA_NLS10_UPDATE_FAILED.ID,
             new String[] { "failed to update the ORA_NLS10 variable for the databases \"{0}\" running at Oracle Database home location \"{1}\" for the move operation in progress",
               "*Cause: An attempt to update the ORA_NLS10 variable for the move operation\n"+
               "         in progress failed.",
               "*Action: Examine the accompanying error messages, address the issues\n"+
               "         described or update the ORA_NLS10 variable for the databases\n"+
               "         running at the indicated Oracle Database home location using\n"+
               "         ''srvctl setenv database'' and retry the operation." }},
            {PrGhMsgID.REST_UNAUTHORIZED.ID,
             new String[] { "The client request has not been completed because"+
                            " it lacks valid authentication credentials for the requested resource.",
                            "*Cause: The credentials to access the requested resource are not valid.",
                            "*Action: Ensure that the credentials are valid and retry the request." }},
          {PrGhMsgID.CRITICAL_CMD_EXEC_TIMEDOUT.ID,
            new String[] { "Execution of the command \"{0}\" timed out after \"{1}\" seconds.",
                            "*Cause: An attempt to run specified command timed out after indicated seconds",
                            "*Action: Examine the accompanying messages, resolve the indicated problems,\n"+
                            "         and then retry the operation." }},
          {PrGhMsgID.CRITICAL_CMD_DELETE_ERROR.ID,
            new String[] { "Deletion of the execution history files for the job id \"{0}\" failed.",
                            "*Cause: An attempt to run delete operation for the specified job failed\n"+
                            "         because the command related to this job is still running.",
                            "*Action: Wait for the job to complete and then retry the operation." }},
          {PrGhMsgID.CREDENTIALS_MISSING_ACTIVE_GI.ID,
            new String[] { "The credentials required to delete the active Grid Infrastructure home on the remote node are missing.",
                            "*Cause: The requested operation was rejected because the credentials required to delete the active GI home on the remote node were not provided.",
                            "*Action: Retry providing either the credentials needed for the remote connection or a non-active GI working copy with Rapid Home Provisioning server or client." }},
         {PrGhMsgID.SWONLY_WC_ACTIVE_WARNING.ID,
             new String[] { "Warning: The active GI home is same as the source home.  Updated the software-only value to false for source workingcopy \"{0}\".",
               "*Cause: Status message",
               "*Action: Not an error" }},          {PrGhMsgID.INVALID_PATCHES_LIST.ID,
          new String[] { "Value \"{1}\" read from file \"{0}\" is not a comma-separated list of patches to ignore.",
                         "*Cause:  An attempt to move the database is being rejected because the\n"+
                         "         indicated file does not contain a comma separated list of patches\n"+
                         "         to ignore.",
                         "*Action: Ensure that the file set in IGNORE_NONROLLING_PATCHES_FILE contains\n"+
                         "         a valid comma separated list of nonrolling patches to ignore." }},
          {PrGhMsgID.PATCHES_FILE_NOT_EXIST.ID,
             new String[] { "The file \"{0}\" specified at rhp.pref file containing the list of nonrolling patches to ignore does not exist.",
               "*Cause: Status message",
               "*Action: Not an error" }},
          {PrGhMsgID.UPGRADE_GIHOME_REJECT_HIGHER_VERSION.ID,
           new String[] { "Failed to upgrade GI because target patched workingcopy version is higher than the Rapid Home Provisioning Server (RHPS) version.",
                          "*Cause: An 'rhpctl upgrade gihome' command is being rejected because the target\n"+
                          "         patched workingcopy version is higher than the Rapid Home Provisioning\n"+
                          "         Server (RHPS) version.",
                          "*Action: Retry the 'rhpctl upgrade gihome' command with target patched workingcopy\n"+
                          "         whose version is not higher than the Rapid Home Provisioning Server (RHPS)\n"+
                          "         or upgrade RHPS first to the higher version." }},
           {PrGhMsgID.TAG_ALREADY_EXISTS.ID,
             new String[] { "Tag \"{0}\" already exists.",
               "*Cause: An existing tag of the same name was found when adding a new tag.",
               "*Action: Check if the existing tag is what is needed. If not, supply another\n"+
               "         tag name, or modify the tag, or delete the tag and retry." }},
           {PrGhMsgID.NO_TAGS.ID,
                 new String[] { "No tag has been configured",
                                         "*Cause:",
                                         "*Action:" }},
           {PrGhMsgID.TAG_NAME.ID,
               new String[] { "Tag name: {0}",
                                           "*Cause:",
                                           "*Action:" }},
           {PrGhMsgID.TAG_DESC.ID,
               new String[] { "Description: {0}",
                                           "*Cause:",
                                           "*Action:" }},
           {PrGhMsgID.TAGGED_DBS.ID,
               new String[] { "Tagged databases: {0}",
                                           "*Cause:",
                                           "*Action:" }},
           {PrGhMsgID.TAGGED_SITES.ID,
               new String[] { "Tagged sites: {0}",
                                           "*Cause:",
                                           "*Action:" }},
           {PrGhMsgID.TAGS.ID,
                 new String[] { "Tags: {0}",
                                         "*Cause:",
                                         "*Action:" }},
           {PrGhMsgID.TAG_USED.ID,
             new String[] { "Failed to delete tag {0} because one or more entities are tagged with it.\n" +
                            "Tagged databases: \"{1}\"\n" +
                            "Tagged sites: \"{2}\"",
                            "*Cause: An attempt to delete a tag failed because the tag is being used by\n" +
                            "         one or more entities.",
                            "*Action: Use -force to automatically remove the tag from all entities and\n"+
                            "         delete it." }},
           {PrGhMsgID.INVALID_DB_LIST.ID,
             new String[] { "Invalid list of databases in which to update tags: {0}",
                            "*Cause: An attempt to set or unset tags from a list of databases failed\n" +
                            "         because the list of databases was in an incorrect syntax.",
                            "*Action: Specify the list in the form of\n"+
                            "         <<site1:db1,db2,..>::<site2:db1,db2,...>...> and retry." }},
           {PrGhMsgID.EXA_SOFT_IMG_TYPE.ID,
              new String[] { "Exadata Software Image Type: {0}",
                                    "*Cause:",
                                    "*Action:" }},
           {PrGhMsgID.GET_DB_INFO_PATCH.ID,
              new String[] { "retrieving information about databases being patched ...",
                                    "*Cause: Status message",
                                    "*Action: Not an error"}},
           {PrGhMsgID.APPLY_PATCH_FAILED.ID,
                   new String[] {"failed to apply a patch with location \"{0}\" for databases \"{1}\""+
                                 " running at Oracle Database home location \"{2}\".\n"+
                                 "Error details: \"{3}\"",
                                 "*Cause: An attempt to apply the indicated patch is failing.",
                                 "*Action: Examine the accompanying error messages, address the issues\n"+
                                 "         described, and retry the operation." }},
           {PrGhMsgID.APPLY_PREREQS_FAILED.ID,
                  new String[] { "The environment on node ''{0}'' does not satisfy the prerequisite checks"+
                                 " to apply a patch with location \"{1}\" for databases \"{2}\""+
                                 " running at Oracle Database home location \"{3}\".",
                                 "*Cause: An attempt to apply the specified patch is being rejected because\n"+
                                 "         the target environment does not meet some of the prerequisites.\n"+
                                 "         The accompanying messages provide detailed information about the\n"+
                                 "         prerequisites that are not met.",
                                 "*Action: Resolve the issues described in the accompanying messages and then\n"+
                                 "         retry the operation." }},
           {PrGhMsgID.INVALID_PATCH_LOC.ID,
                 new String[] { "Invalid value \"{0}\" specified for online patch location.",
                                "*Cause: An attempt to apply the specified online patch is failing because\n" +
                                "         the indicated patch location may not exist or the owner of the\n"+
                                "         Oracle Database home does not have permission to access it.",
                                "*Action: Ensure that the value provided corresponds to an online patch\n"+
                                "         location and retry the operation." }},
           {PrGhMsgID.CONFLICT_PATCH_CHECK.ID,
                  new String[] { "The provided patch with location \"{0}\" cannot be applied to Oracle Database"+
                                 " home \"{1}\" due to patch conflicts.\nError details: \"{2}\"",
                                 "*Cause: An attempt to apply the specified patch is failing because\n"+
                                 "         the indicated patch has conflicts with the current patch at\n"+
                                 "         Oracle Database home.",
                                 "*Action: Examine the detail error messages and retry the operation after\n"+
                                 "         addressing the cause for the error." }},
           {PrGhMsgID.MEMORY_REQ_CHECK.ID,
                  new String[] { "The provided patch with location \"{0}\" cannot be applied to Oracle"+
                                 " Database home \"{1}\" due to insufficient available memory at node \"{2}\""+
                                 " for databases \"{3}\". The available memory is \"{4}\" KB and the patch"+
                                 " requires \"{5}\" KB.",
                                 "*Cause: An attempt to apply the specified patch is failing because\n"+
                                 "         there is insufficient available memory on the node.",
                                 "*Action: Increase the available memory on the node or decrease the value of\n"+
                                 "         PROCESSES initialization parameter and retry the operation." }},
           {PrGhMsgID.APPLYING_PATCH.ID,
                 new String[] { "applying patch for instances of databases \"{0}\" ...",
                                "*Cause: Status message",
                                "*Action: Not an error"}},
            {PrGhMsgID.APPLY_DBS_BATCH_START.ID,
                new String[] { "patching databases: \"{0}\" on nodes: \"{1}\"",
                               "*Cause: Status message",
                               "*Action: Not an error"}},
           {PrGhMsgID.STARTING_APPLY_PATCH.ID,
                 new String[] { "starting to apply a patch to the following databases: \"{0}\"",
                                "*Cause: Status message",
                                "*Action: Not an error"}},
           {PrGhMsgID.APPLY_PATCH_SUMMARY.ID,
                 new String[] { "Databases \"{0}\" patched at Oracle Home \"{1}\"",
                                "*Cause: Status message",
                                "*Action: Not an error"}},
           {PrGhMsgID.CORRUPTED_PATCH.ID,
             new String[] { "The provided patch with location \"{0}\" cannot be applied to"+
                            " Oracle Database home \"{1}\" because the patch is corrupted"+
                            " at node \"{2}\".",
                            "*Cause: An attempt to apply the specified patch is failing because\n"+
                            "         the patch is corrupt.",
                            "*Action:  Provide an online patch with the expected structure described at\n"+
                            "         My Oracle Support note 761111.1 and retry the operation." }},
            {PrGhMsgID.GET_DB_INFO_ROLLBACK.ID,
                   new String[] { "retrieving information about the databases where the "+
                                 "specified patch should be rollback ...",
                                 "*Cause: Status message",
                                 "*Action: Not an error"}},
            {PrGhMsgID.STARTING_ROLLBACK_PATCH.ID,
                 new String[] { "starting to rollback a patch to the following databases: \"{0}\"",
                                "*Cause: Status message",
                                "*Action: Not an error"}},
            {PrGhMsgID.ROLLBACK_DBS_BATCH_START.ID,
                new String[] { "rolling back patch for databases: \"{0}\" on nodes: \"{1}\"",
                               "*Cause: Status message",
                               "*Action: Not an error"}},
            {PrGhMsgID.ROLLBACK_PATCH_SUMMARY.ID,
                new String[] { "Patch rolled back for databases \"{0}\" at Oracle Home \"{1}\"",
                               "*Cause: Status message",
                               "*Action: Not an error"}},
            {PrGhMsgID.ROLLING_BACK_PATCH.ID,
                  new String[] { "rolling back patch for instances of databases \"{0}\" ...",
                                 "*Cause: Status message",
                                 "*Action: Not an error"}},
            {PrGhMsgID.ROLLBACK_PATCH_FAILED.ID,
              new String[] { "The provided patch ID \"{0}\" cannot be rolled back for databases"+
                             " \"{1}\" on node \"{2}\".\n"+
                             "Error details: \"{3}\"",
                             "*Cause: An attempt to rollback the specified patch failed because the OPatch\n"+
                             "         command returned the indicated error.",
                             "*Action: Examine the detail error messages and retry the operation after\n"+
                             "         addressing the cause for the error." }}, 
            {PrGhMsgID.NO_PRIV_BKP.ID,
              new String[] { "User \"{0}\" does not have permission to perform the ''backup server'' operation.",
                             "*Cause: An attempt to execute the command ''rhpctl backup server'' is being\n"+
                             "         rejected because the indicated user did not have permission.",
                             "*Action: Request authorization from an administrator and retry the\n"+
                             "         command or perform the operation from a user ID that has the\n"+
                             "         required authorization." }},
            {PrGhMsgID.NO_PRIV_RESTORE.ID,
               new String[] { "User \"{0}\" does not have permission to perform the ''restore server'' operation.",
                              "*Cause: An attempt to execute the command ''rhpctl restore server'' is being\n"+
                              "         rejected because the indicated user did not have permission.",
                              "*Action: Request authorization from an administrator and retry the\n"+
                              "         command or perform the operation from a user ID that has the\n"+
                              "         required authorization." }},
           {PrGhMsgID.INVALID_OPERATION_HEADER.ID,
               new String[] { "An unrecognized header name \"{0}\" is found in the header fields"+
                              " of this operation. The valid header names for the operation are"+
                              " : [{1}].",
                              "*Cause: A request is being rejected because it contains\n"+
                              "         an application header name that is not recognized.",
                              "*Action: Ensure that the request contains only the indicated,\n"+
                              "         expected operation headers and then retry the operation." }},
            
          {PrGhMsgID.NON_HEADER_OPERATION.ID,
              new String[] { "An unrecognized header name \"{0}\" is found in the header fields"+
                             " of this operation request but this operation does not expect an"+
                             " application header.",
                             "*Cause: A request is being rejected because it contains\n"+
                             "         an application header name that is not recognized.",
                             "*Action: Remove the unexpected application header from the request\n"+
                             "         and then retry the operation." }},
              
          {PrGhMsgID.REJECT_SIDB_ONLY_BATCH_MOVE.ID,
              new String[] { "The ''-batches'' option was incorrectly specified for a move database"+
                             " operation from \"{0}\" to \"{1}\" when only single-instance databases"+
                             " \"{2}\" were specified.",
                             "*Cause: An attempt to perform ''move database'' with ''-batches'' option\n"+
                             "         specified is being rejected because the ''-batches'' option is not\n"+
                             "         allowed when moving only single-instance databases.",
                             "*Action: Remove the ''-batches'' option from the ''rhpctl move database'' command." }},
            { PrGhMsgID.STARTING_CLIENT_ACTION_APPLY_PATCH.ID,
              new String[]{"starting to apply patch to databases \"{0}\" on client cluster", "*Cause: Status message",
                "*Action: "+"Not an error"}},
            { PrGhMsgID.ROLLING_BACK_PATCH_CLIENT_ACTION.ID,
              new String[]{"rolling back patch for the databases \"{0}\" on client cluster", "*Cause: Status message",
                "*Action: " + "Not an error"}},
            { PrGhMsgID.END_CLIENT_ACTION_APPLY_PATCH.ID,
              new String[]{"Completed the 'apply patch' operation on client cluster", "*Cause: Status message",
                "*Action: " +"Not an error"}},
            { PrGhMsgID.END_CLIENT_ACTION_ROLLBACK_PATCH.ID,
              new String[]{"Completed the 'rollback patch' operation on client cluster", "*Cause: Status message",
                "*Action: " +"Not an error"}},
            
            {PrGhMsgID.USER_MISMATCH_FOR_DEPLOYHOME.ID,
              new String[] { "User \"{0}\" lacks the authority to perform the \"deploy home\" operation."+
                             " Run the operation from GI home \"{1}\" as CRS user \"{2}\". ",
                             "*Cause: An attempt to run the \"deploy home\" operation is failing because\n"+
                             "         the user is not the Cluster Ready Services (CRS) user.",
                             "*Action: Run the \"rhpctl deploy home\" operation from GI home as CRS user." }},
            {PrGhMsgID.CHECKSUM_VALIDATION_FAILED.ID,
               new String[] { "The checksum validation is failing for \"{0}\" file on remote node \"{1}\".",
                              "*Cause: An attempt to perform the checksum validation for the file is failing.",
                              "*Action: Ensure that the file is correct with the appropriate checksum value and retry the operation." }},
               
            {PrGhMsgID.EXCLUDE_DISABLED_DBS.ID,
              new String[] { "The databases \"{0}\" registered in Oracle Home \"{1}\" are globally disabled"+
                             " and will be excluded from the move operation.",
                             "*Cause: Status message",
                             "*Action: Not an error" }},
            {PrGhMsgID.JOB_FILE_NOT_FOUND.ID,
              new String[] { "The result file \"{0}\" of the job cannot be found.",
                             "*Cause: An attempt to get the job output is failing because the result file\n"+
                             "         cannot be found.",
                             "*Action: Restore the result file and retry the operation." }},                
            {PrGhMsgID.ROOT_USERACTION_COPY_FAILED.ID,
              new String[] { "File copying of root useractions from node \"{0}\" to remote nodes \"{1}\" is failing.",
                             "*Cause: An attempt to copy root useraction files is failing.",
                             "*Action: Examine the accompanying error messages, address the issues described, and retry the operation." }},
            {PrGhMsgID.RHPCTL_INCORRECT_NODE.ID,
              new String[] { "''{0}'' operation cannot be executed in node \"{1}\" because it must be"+
                              " performed in node \"{2}\" where the FPP server is running.",
                             "*Cause: An attempt to execute an rhpctl command is being rejected because\n"+
                             "         the operation is not being called from the node\n"+
                             "         where the Fleet Patching and Provisioning (FPP) server is running.",
                             "*Action: Retry the command from the indicated node."}},
            {PrGhMsgID.ROLLBACK_PREREQS_FAILED.ID,
              new String[] { "The environment on node ''{0}'' does not satisfy the prerequisite checks to"+
                             " rollback the specified patches \"{1}\" for databases \"{2}\" running at"+
                             " Oracle Database home location \"{3}\".",
                             "*Cause: An attempt to rollback the specified patch is being rejected because\n"+
                             "         the target environment does not meet some of the prerequisites.\n"+
                             "         The accompanying messages provide detailed information about the\n"+
                             "         prerequisites that are not met.",
                             "*Action: Resolve the issues described in the accompanying messages and then\n"+
                             "         retry the operation." }},
               
            {PrGhMsgID.INVALID_PATCHES_TO_ROLLBACK.ID,
                  new String[] { "The provided patch IDs \"{0}\" cannot be rolled back in an online fashion.",
                                 "*Cause: An attempt to rollback the specified patch IDs is failing because\n"+
                                 "         the indicated patches are not valid online patches.",
                                 "*Action: Ensure that all the patch ID''s provided correspond to valid online\n"+
                                 "         patches and retry the operation." }},
               
             {PrGhMsgID.PATCHPLAN_PASSWORD.ID,
                     new String[] { "Enter password:",
                                    "*Cause:",
                                    "*Action:" }},
             {PrGhMsgID.PATCHPLAN_CSI.ID,
                  new String[] { "Enter CSI:",
                                 "*Cause:",
                                 "*Action:" }},
             {PrGhMsgID.PATCH_PLANNER_REGISTER.ID,
                  new String[] { "Registering user to Oracle update advisor ...",
                                 "*Cause:",
                                 "*Action:" }},
             {PrGhMsgID.PATCH_PLANNER_REGISTER_SUCC.ID,
                  new String[] { "Successfully registered user to Oracle update advisor.",
                                 "*Cause:",
                                 "*Action:" }},
              {PrGhMsgID.PATCH_PLANNER_ASYNC_RESPNSE.ID,
                   new String[] { "Request to check the software health status and recommendation for the home \"{0}\" is in progress.",
                                  "*Cause:",
                                  "*Action:" }},
               {PrGhMsgID.PATCH_PLANNER_ESTIMATED_TIME.ID,
                    new String[] { "Check back after estimated time: \"{0}\" using below command. \n"+
                                   " rhpctl query patch -requestid {1} \n",
                                   "*Cause:",
                                   "*Action:"}},
              {PrGhMsgID.PATCH_PLANNER_REQUEST_DETAILS.ID,
                   new String[] { "Oracle update advisor request details:",
                                  "*Cause:",
                                  "*Action:"}},
               {PrGhMsgID.PATCH_PLANNER_EVALUATE.ID,
                    new String[] { "Performing software health check for home \"{0}\".",
                                   "*Cause:",
                                   "*Action:"}},
              {PrGhMsgID.PATCH_PLANNER_POLICY.ID,
                 new String[] { "Patch Planner policy:",
                                "*Cause:",
                                "*Action:" }},
              {PrGhMsgID.PATCHPLANNER_INVALID_REQUESTID.ID,
                new String[] { "Invalid request ID \"{0}\" specified to query request status. Valid request IDs are \"{1}\".",
                               "*Cause: An attempt to query the specified request is failing because\n"+
                               "         the request ID is not valid.",
                               "*Action: Ensure that the value specified corresponds to a valid Oracle update\n"+
                               "         advisor asynchronous response." }},
              {PrGhMsgID.PATCH_PLANNER_INSTALLED_SW_INFO.ID,
                 new String[] { "Installed Software Information : ",
                                "*Cause:",
                                "*Action:" }},
              {PrGhMsgID.PATCH_PLANNER_INSTALLED_SW_INFO_VER.ID,
                 new String[] { "Current version: \"{0}\"",
                                "*Cause:",
                                "*Action:"}},
              {PrGhMsgID.PATCH_PLANNER_INSTALLED_SW_INFO_TYPE.ID,
                 new String[] { "Software Type: \"{0}\"",
                                "*Cause:",
                                "*Action:"}},
              { PrGhMsgID.PATCH_PLANNER_REQUEST_STATUS_ACTION.ID,
                new String[] { "Action: {0}",
                               "*Cause:",
                               "*Action:" }},
              {PrGhMsgID.PATCH_PLANNER_INSTALLED_SW_HEALTH_STATUS.ID,
                  new String[] { "Software health status: \"{0}\"",
                                 "*Cause:",
                                 "*Action:" }},
               {PrGhMsgID.PATCH_PLANNER_INSTALLED_SW_HEALTH_COMMENT.ID,
                      new String[] { "Software health comment: \"{0}\"",
                                     "*Cause:",
                                     "*Action:" }},
               {PrGhMsgID.PATCH_PLANNER_RECOMMENDED_SW_INFO.ID,
                  new String[] { "Recommended Software Information: ",
                                 "*Cause:",
                                 "*Action:" }},
               {PrGhMsgID.PATCH_PLANNER_RECOMMENDED_SW_INFO_VER.ID,
                  new String[] { "Recommended version: \"{0}\"",
                                 "*Cause:",
                                 "*Action:"}},
               {PrGhMsgID.PATCH_PLANNER_STATUS.ID,
                  new String[] { "Status: \"{0}\"",
                                 "*Cause:",
                                 "*Action:"}},
               {PrGhMsgID.PATCH_PLANNER_STATUS_VALUE.ID,
                  new String[] { "Value: \"{0}\"",
                                 "*Cause:",
                                 "*Action:"}},
               {PrGhMsgID.PATCH_PLANNER_STATUS_MESSAGE.ID,
                  new String[] { "Message: \"{0}\"",
                                 "*Cause:",
                                 "*Action:"}},
                {PrGhMsgID.PATCH_PLANNER_UNREGISTER.ID,
                      new String[] { "Unregistering user from Oracle update advisor ...",
                                     "*Cause:",
                                     "*Action:" }},
                 {PrGhMsgID.PATCH_PLANNER_APIKEY_MISSING.ID,
                      new String[] { "Failure to register user to Oracle update advisor due to \"{0}\"",
                                     "*Cause: An attempt to perform the user registration to Oracle update advisor is failing due to\n"+
                                     "         the indicated error.",
                                     "*Action: Examine the accompanying error messages, address the issues described,\n"+
                                     "         and retry the operation." }},
                 {PrGhMsgID.PATCH_PLANNER_UNAUTHORISED_ACCESS.ID,
                      new String[] { "Failure to register user to Oracle update advisor due to invalid SSO-ID or password.",
                                     "*Cause: An attempt to perform the Oracle update advisor registration is failing due to\n"+
                                     "         an invalid combination of SSO-ID and password.",
                                     "*Action: Provide the correct combination of SSO-ID and password\n"+
                                     "         and retry the operation." }},
                 {PrGhMsgID.PATCH_PLANNER_REGISTRATION_FAILED.ID,
                      new String[] { "User registration to Oracle update advisor is failing with status code \"{0}\" with response \"{1}\"",
                                     "*Cause: An attempt to perform the user registration to Oracle update advisor is failing due\n"+
                                     "         to the indicated error.",
                                     "*Action: Examine the accompanying error messages, address the issues described,\n"+
                                     "         and retry the operation." }},
                 {PrGhMsgID.PATCH_PLANNER_UNREGISTRATION_FAILED.ID,
                      new String[] { "User unregistration from Oracle update advisor is failing with status code \"{0}\" with response \"{1}\".",
                                     "*Cause: An attempt to perform the user unregistration from Oracle update advisor is failing\n"+
                                     "         due to the indicated error.",
                                     "*Action: Examine the accompanying error messages, address the issues described,\n"+
                                     "         and retry the operation." }},
                 {PrGhMsgID.PATCH_PLANNER_GETSOFTWARE_STATUS_FAILED.ID,
                       new String[] { "Failure to get software status from Oracle update advisor due to \"{0}\"",
                                      "*Cause: An attempt to perform the Oracle update advisor software status is failing due\n"+
                                      "         to the indicated error.",
                                      "*Action: Examine the accompanying error messages, address the issues described,\n"+
                                      "         and retry the operation." }},
                  {PrGhMsgID.PATCH_PLANNER_DEFAULT_POLICY.ID,
                    new String[] { "Using default Patch Planner policy: ",
                                   "*Cause:",
                                   "*Action:" }},
                  {PrGhMsgID.PATCH_PLANNER_DOWNLOAD_MESSAGE.ID,
                    new String[]{ "Image is available to download. Download it using below command.\n  rhpctl download image -requestid {0} -downloadlocation <location> \n",
                                  "*Cause:",
                                  "*Action:" }},
                  {PrGhMsgID.PATCH_PLANNER_RESPONSE_NOT_AVAL.ID,
                       new String[] { "Oracle update advisor response is not available yet, try again after some time.",
                                      "*Cause:",
                                      "*Action:" }},
                  {PrGhMsgID.PATCH_PLANNER_REQUEST_STATUS.ID,
                    new String[] { "Request Status: ",
                                   "*Cause:",
                                   "*Action:" }},
                  { PrGhMsgID.PATCH_PLANNER_DOWNLOAD_IMG_SUCC.ID,
                    new String[] { "Image downloaded succesfully at location \"{0}\".",
                                  "*Cause:",
                                  "*Action:"  }},
                  { PrGhMsgID.PATCH_PLANNER_UNREGISTER_SUCC.ID,
                    new String[] { "Successfully unregistered user from Oracle update advisor.",
                                 "*Cause:",
                                 "*Action:"  }},
                  {PrGhMsgID.APPLY_FREQ_DEFAULT_POLICY.ID,
                    new String[] { "applyFrequency policy: {0}",
                                   "*Cause:",
                                   "*Action:" }},
                  {PrGhMsgID.UPDATELAG_DEFAULT_POLICY.ID,
                      new String[] { "updateLag policy: {0}",
                                     "*Cause:",
                                     "*Action:" }},
                  {PrGhMsgID.PATCH_PLANNER_DOWNLOAD_PROGRESS.ID,
                    new String[] { "Downloaded \"{0}\" bytes so far, continuing download...",
                                   "*Cause:",
                                   "*Action:" }},
                  {  PrGhMsgID.HOME.ID,
                               new String[] { "Home: {0}",
                                              "*Cause:",
                                              "*Action:"  }},
                 { PrGhMsgID.REQUEST_ID.ID,
                               new String[] { "Request id: {0}",
                                              "*Cause:",
                                              "*Action:"  }},
                 { PrGhMsgID.TIMESTAMP.ID,
                               new String[] { "Request time: {0}",
                                              "*Cause:",
                                              "*Action:" }},
                 {PrGhMsgID.PATCH_PLANNER_REQUEST_STATUS_VALUE.ID,
                               new String[] { "Oracle update advisor request status: {0}",
                                              "*Cause:",
                                              "*Action:"}},
                 {PrGhMsgID.PATCH_PLANNER_REQUEST_STATUS_MESSAGE.ID,
                              new String[] { "Message: {0}",
                                             "*Cause:",
                                             "*Action:" }},
                 {PrGhMsgID.PATCH_PLANNER_INVALID_REQUEST.ID,
                            new String[] { "Invalid request ID \"{0}\" specified",
                                           "*Cause: An attempt to query the specified request is failing because\n"+
                                           "         the request ID is not valid.",
                                           "*Action: Ensure that the value specified corresponds to a valid Oracle udater\n"+
                                           "         request ID. Query the valid requests using ''rhpctl query patch''."}},
                 {PrGhMsgID.PATCH_PLANNER_NO_REQUEST_PRESENT.ID,
                            new String[] { "No Oracle update advisor requests made so far.",
                                           "*Cause:",
                                           "*Action:" }},
                 { PrGhMsgID.PATCHPLANNER_NOT_REGISTERED.ID,
                  new String[] { "Failure to perform Oracle update advisor operation because user registration"+
                                 " to Oracle update advisor has not been completed",
                                 "*Cause: Attempt to perform a Oracle update advisor operation is being rejected because\n"+
                                 "         the user is not registered to Oracle updated.",
                                 "*Action: Register the user with Oracle update advisor planner using the"+
                                 " 'rhpctl manage updateadvisor -registeruser' command and retry."}},
                {PrGhMsgID.PATCH_PLANNER_SERVICE_UNAVAILABLE.ID,
                   new String[] { "Failure to register user to Oracle update advisor due to infrastructure issues with the service",
                                  "*Cause: Attempt to register user to Oracle update advisor is failing due to\n"+
                                  "         an infrastructure issues with the service.",
                                  "*Action: Retry later."}},
                {PrGhMsgID.PROXY_USER_PASSWORD.ID,
                     new String[] { "Enter proxy user \"{0}\" password:",
                                    "*Cause:",
                                    "*Action:" }},
                {PrGhMsgID.PATCH_PLANNER_EVALUATE_IMAGE.ID,
                    new String[] { "Performing software health check for image \"{0}\".",
                                  "*Cause:",
                                  "*Action:"}},
                {PrGhMsgID.PATCH_PLANNER_ESTIMATED_TIME_IMAGE.ID,
                   new String[] { "Check back after estimated time: \"{0}\".",
                                 "*Cause:",
                                 "*Action:"}},
                {PrGhMsgID.PATCH_PLANNER_ASYNC_RESPNSE_IMAGE.ID,
                    new String[] { "Request to check the software health status and recommendation for"+
                                   " the image \"{0}\" is in progress.",
                                   "*Cause:",
                                   "*Action:" }},
               {PrGhMsgID.PATCH_PLANNER_IMPORT_IMAGE.ID,
               new String[] { "Importing image  \"{0}\"...",
                              "*Cause:",
                              "*Action:" }},
              {PrGhMsgID.GET_PATCH_UPI_DETAILS_FAILED.ID,
                new String[] { "Failure to retrieve the patch and UPI details from Oracle home \"{0}\" owned by user \"{1}\"",
                               "*Cause: An attempt to retrieve the patch and Unique Patch ID (UPI) details\n"+
                               "         from the specified Oracle home is encountering a failure.\n"+
                               "         The accompanying messages provide detailed failure information.",
                               "*Action: Examine the accompanying error messages, address the indicated\n"+
                               "         issues, and retry the operation." }},
              {PrGhMsgID.ORACLE_UPDATER_MISSING_CSI.ID,
                new String[] { "User is not entitled to get the gold image due to missing CSI information.",
                               "*Cause: An attempt to request the Oracle update advisor gold image is being\n"+
                               "         rejected because the user is not registered with the\n"+
                               "         Customer Support Identifier (CSI).",
                               "*Action: Register the user again with the valid CSI,\n"+
                               "         and retry the operation."}},
              {PrGhMsgID.ORACLE_UPDATER_CHECKSUM_VALID.ID,
                new String[] { "The checksum of the downloaded image has been successfully validated...",
                               "*Cause: Status message",
                               "*Action: Not an error" }},
              {PrGhMsgID.ORACLE_UPDATER_CHECKSUM_INVALID.ID,
                new String[] { "Invalid checksum of the downloaded image from the Oracle updater.",
                               "*Cause: The attempt to fetch the recommended image from the Oracle updater\n"+
                               "         is failing because the checksum of the downloaded image does not\n"+
                               "         match the expected checksum.",
                               "*Action: Retry later." }},
               {PrGhMsgID.ORACLE_UPDATER_PENDING_REQUEST.ID,
                 new String[] { "Request to check the software health status and recommendation is in progress.",
                                 "*Cause:",
                                 "*Action:" }},
               {PrGhMsgID.CVU_CHECK_FINISHED_WITH_WARNINGS.ID,
                      new String[] { "Cluster Verification checks for database home provisioning finished with warnings for the specified Oracle home {0}.\n{1}",
                     "*Cause: One or more Cluster Verification checks for database home provisioning finished with warnings.",
                        "*Action: Review the underlying warning messages and take appropriate action." }},
              {PrGhMsgID.NOT_FOUND_ZIPPATH.ID,
                new String[] { "The compressed file {0} was not found on the node {1}.",
                               "*Cause: The specified file does not exist on the indicated node.",
                               "*Action: Ensure that the specified file exists on the indicated node, and retry the operation." }},
              {PrGhMsgID.INST_RELINK_FILES_RETRY_FAILED.ID,
               new String[] {"Cloning operation for the Oracle home at location {0} failed with error {1}",
                              "*Cause: An attempt to clone an Oracle Database home "+
                              "directory created from a Rapid Home Provisioning image failed.",
                              "*Action: Examine the accompanying error messages."}},
              {PrGhMsgID.INST_RELINK_FILES_RETRY.ID, new String[] { "Attempt ({0}/{1}) of clone operation for the Oracle home at location {2}", "*Cause: Status message", "*Action: Not an error" }},
              {PrGhMsgID.INVALD_DBNODE_EXAIMAGE_PATH.ID, new String[] { "The image path \"{0}\" does not contain an exadata db node iso file ",
                                                            "*Cause: An attempt to import an Oracle Exadata database node image\n         failed because the image path does not contained the iso file.",
                                                            "*Action: Reissue the command specifying the correct path." }},
              { PrGhMsgID.OPATCH_VERSION_TOO_LOW.ID,  new String[] { "Oracle home \"{0}\" requires OPatch version \"{1}\" or newer but currently has \"{2}\".",  
                                                                         "*Cause: The detected OPatch version in the database home is lower than the minimum version required by the patch payload.",
                                                                         "*Action: Update OPatch in the indicated Oracle home to the minimum version and retry the operation." }},
              {PrGhMsgID.DUMMY.name(),new String[] { "Dummy message", "Cause", "Action" } }
  };
}
