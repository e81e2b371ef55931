/*
 * Maps message keys to localizable text for the grid home repository's errors and status lines,
 * using the standard ListResourceBundle lookup. Each row pairs a key read from a PrGrMsgID
 * constant with a three-string array: the message text, then a "*Cause:" line, then an "*Action:"
 * line. Code that looks up a key gets that whole array back as an Object and must pick the element
 * it needs itself. Numbered slots such as {0} and {1} stay unfilled here and are supplied when a
 * message is formatted. The class keeps no state beyond the one static table, which getContents
 * hands to the ResourceBundle machinery.
 */
package oracle.gridhome.resources;

import java.util.ListResourceBundle;

/**
 * The class name has no locale suffix, so under ResourceBundle naming it is the base bundle of the
 * family "oracle.gridhome.resources.PrGrMsg". A ResourceBundle.getBundle call for any locale that
 * has no closer match therefore resolves to this table. A subclass such as PrGrMsg_fr that
 * supplies a row under the same key would hide this row for that locale. Keys it does not cover
 * are still found here through the parent chain.
 */
public class PrGrMsg extends ListResourceBundle
{
    /**
     * ListResourceBundle calls getContents when it first needs a key and copies the rows into its
     * own lookup map, keeping that map for later calls. A null key or null value in any row makes
     * that first load throw NullPointerException, and every key must be a String. If two rows'
     * keys were equal, the later row would replace the earlier one in the map. Nothing here checks
     * for either case, so each new row must keep its key non-null and unique.
     */
    @Override
    public Object[][] getContents()
    {
        // Returns the single static array itself, not a copy, so every caller and every load of
        // the bundle sees the same rows. Because the bundle is built only from this array, adding
        // a message means adding a row to contents. A row placed anywhere else is never seen by a
        // lookup.
        return contents;
    }

    /**
     * Each value is a String[] whose slots are fixed by position: index 0 is the text shown to the
     * user, index 1 the cause and index 2 the action. Readers that take a fixed index depend on
     * that order. For example, NO_SUCH_ENTITY formatted with {0} = "img1" and {1} = "Image" reads:
     * Repository object "img1" of type "Image" does not exist. Where text passes through
     * java.text.MessageFormat, a doubled apostrophe ('') prints as a single quote and a lone
     * apostrophe starts quoted text. Some rows carry only bare "*Cause:" and "*Action:" labels and
     * a text such as "Image List: {0}", and act as display lines. Rows marked "Status message" and
     * "Not an error" report progress rather than failures. The final row takes its key from
     * DUMMY.name() instead of an ID field. Its cause and action strings also lack the "*Cause:"
     * and "*Action:" prefixes that every other row uses.
     */
    private static final Object[][] contents =
    {
        {PrGrMsgID.INVALID_IMAGE_STATE.ID,
            new String[] {"The specified state \"{0}\" is invalid.",
                "*Cause: An incorrect image state was specified.",
                "*Action: Specify one of TESTABLE, RESTRICTED, or PUBLISHED."}
        },
        {PrGrMsgID.INVALID_PRIVILEGE.ID,
            new String[] {"The specified privilege \"{0}\" is invalid.",
                "*Cause: An incorrect privilege name was sepcified.",
                "*Action: Specify one of READ, WRITE, or DELETE."}
        },
        {PrGrMsgID.FAILED_CREATE_ENTITYMANAGER.ID,
            new String[] {"Failed to connect to repository database \"{0}\": {1}",
                "*Cause: An attempt to establish a database connection for the Grid\n" +
                    "         Infrastructure Management Repository database failed.",
                "*Action: Address the accompanying error messages and retry the command."}
        },
        {PrGrMsgID.ENTITY_ALREADY_EXISTS.ID,
                new String[] {"The repository object already exists in the database : \n{0}",
                        "*Cause: An attempt was made to store a repository object to the database\n" +
                            "         when it was already present in it.",
                        "*Action: Either delete the currently stored repository object, or avoid\n" +
                            "         rewriting the same repository object into the database."}
        },
        {PrGrMsgID.ENTITY_ILLEGAL_STATE.ID,
                new String[] {"The database connection context is in incorrect state and therefore cannot be written to the database.",
                        "*Cause: The connection to the database may have been closed.",
                        "*Action: Ensure that the database and the listener are running\n" +
                            "         and retry."}
        },
        {PrGrMsgID.ENTITY_ILLEGAL_ARGUMENT.ID,
                new String[] {"Illegal argument passed to the entity manager.",
                        "*Cause: An illegal argument was passed to an entity manager operation.",
                        "*Action: Internal error. Contact your Oracle representative."}
        },
        {PrGrMsgID.ENTITY_TRANSACTION_REQUIRED.ID,
                new String[] {"Storing this repository object requires a transaction but no transaction exists.",
                        "*Cause: Internal error.",
                        "*Action: Please contact Oracle Support Services."}
        },
        {PrGrMsgID.ENTITYMANAGER_CLOSE_FAILED.ID,
                new String[] {"Failed to close database connection context.",
                        "*Cause: An attempt to close database connection context for repository failed.",
                        "*Action: The database may have gone offline. Restart the database."}
        },
        {PrGrMsgID.FAIL_GET_CURRENT_USER.ID,
                new String[] {"Failed to get current OS user.",
                        "*Cause: An attempt to get current OS user failed.",
                        "*Action: Look at the accompanying message for more details."}
        },
        {PrGrMsgID.INVALID_VERSION.ID,
                new String[] {"Invalid repository object version \"{0}\". ",
                        "*Cause: The repository object had previously been stored with invalid version.",
                        "*Action: Delete the repository object object from the database and\n" +
                            "         store it with the correct version."}
        },
        {PrGrMsgID.NO_SUCH_ENTITY.ID,
                new String[] {"Repository object \"{0}\" of type \"{1}\" does not exist.",
                        "*Cause: The specified repository object does not exist in the repository\n" +
                            "         database.",
                        "*Action: Specify the correct repository object name."}
        },
        {PrGrMsgID.INVALID_SITE_TYPE.ID,
                new String[] {"The site type specified \"{0}\" is invalid; allowed values are \"{1}\". ",
                        "*Cause: An invalid site type was specified.",
                        "*Action: Specify the correct site type from the list of values indicated in the error message."}
        },
        {PrGrMsgID.FAIL_GET_CLUSTER_NAME.ID,
                new String[] {"Failed to get current cluster name.",
                        "*Cause: An attempt to get the current cluster name failed.",
                        "*Action: Internal error. Contact Oracle Support Services."}
        },
        {PrGrMsgID.INVALID_ACETYPE.ID,
                new String[] {"Invalid access control entry type specified.",
                        "*Cause: The access control entry type can only be USER or ROLE, but an invalid type was specified.",
                        "*Action: Internal Error. Contact Oracle Support Services."}
        },
        {PrGrMsgID.NO_SUCH_IMAGE.ID,
                new String[] {"Image \"{0}\" does not exist.",
                        "*Cause: An attempt to fetch the specified image from the repository failed because the object does not exist in the repository.",
                        "*Action: Fetch an image that already exists, or store the specified image into the repository before attempting to fetch it."}
        },
        {PrGrMsgID.NO_SUCH_IMAGESERIES.ID,
                new String[] {"Image series \"{0}\" does not exist.",
                        "*Cause: An attempt to fetch the specified image series from the repository failed because the object does not exist in the repository.",
                        "*Action: Fetch an image series that already exists, or store the specified image series into the repository before attempting to fetch it."}
        },
        {PrGrMsgID.NO_SUCH_OSUSER.ID,
                new String[] {"User \"{0}\" does not exist.",
                        "*Cause: An attempt to fetch the specified user from the repository failed because the object does not exist in the repository.",
                        "*Action: Fetch a user that already exists, or store the specified user into the repository before attempting to fetch it."}
        },
        {PrGrMsgID.NO_SUCH_ROLE.ID,
                new String[] {"Role \"{0}\" does not exist.",
                        "*Cause: An attempt to fetch the specified role from the repository failed because the object does not exist in the repository.",
                        "*Action: Fetch a role that already exists, or store the specified role into the repository before attempting to fetch it."}
        },
        {PrGrMsgID.NO_SUCH_WORKINGCOPY.ID,
                new String[] {"Working copy \"{0}\" does not exist.",
                        "*Cause: An attempt to fetch the specified working copy from the repository failed because the object does not exist in the repository.",
                        "*Action: Fetch a working copy that already exists, or store the specified working copy into the repository before attempting to fetch it."}
        },
        {PrGrMsgID.NO_SUCH_SITE.ID,
                new String[] {"Site \"{0}\" does not exist.",
                        "*Cause: An attempt to fetch the specified site data from the repository failed because the object does not exist in the repository.",
                        "*Action: Fetch data for a site that already exists, or store the specified site data into the repository before attempting to fetch it."}
        },
        {PrGrMsgID.FAILED_TO_GET_IMAGE_NAME.ID,
                new String[] {"Failed to get an image name.",
                        "*Cause: An internal error occurred.",
                        "*Action: Contact Oracle Support Services."}
        },
        {PrGrMsgID.IMAGE_NOT_FOUND.ID,
                new String[] {"Image {0} was not found in this series. Make sure the series and image names are correct.",
                        "*Cause: The specified image name was not found in the image list of the series.",
                        "*Action: Make sure the series and image names are correct."}
        },
        {PrGrMsgID.INVALID_IMAGE_TYPE.ID,
                new String[] {"The specified image type \"{0}\" has an invalid base type.",
                        "*Cause: An incorrect image type was specified.",
                        "*Action: Specify an image type with a base type of either ORACLEDBSOFTWARE, ORACLEGISOFTWARE, or SOFTWARE."}
        },
        {PrGrMsgID.IMAGE_ALREADY_EXISTS.ID,
                new String[] {"Image \"{0}\" already exists.",
                        "*Cause: An attempt to add the specified image to the repository failed because the object already exists in the repository.",
                        "*Action: Add an image that does not exist, or delete the specified image from the repository before attempting to add it."}
        },
        {PrGrMsgID.IMAGESERIES_ALREADY_EXISTS.ID,
                new String[] {"Image series \"{0}\" already exists.",
                        "*Cause: An attempt to add the specified image series to the repository failed because the object already exists in the repository.",
                        "*Action: Add an image series that does not exist, or delete the specified image series from the repository before attempting to add it."}
        },
        {PrGrMsgID.OSUSER_ALREADY_EXISTS.ID,
                new String[] {"User \"{0}\" already exists.",
                        "*Cause: An attempt to add the specified user to the repository failed because the object already exists in the repository.",
                        "*Action: Add a user that does not exist, or delete the specified user from the repository before attempting to add it."}
        },
        {PrGrMsgID.ROLE_ALREADY_EXISTS.ID,
                new String[] {"Role \"{0}\" already exists.",
                        "*Cause: An attempt to add the specified role to the repository failed because the object already exists in the repository.",
                        "*Action: Add a role that does not exist, or delete the specified role from the repository before attempting to add it."}
        },
        {PrGrMsgID.WORKINGCOPY_ALREADY_EXISTS.ID,
                new String[] {"Working copy \"{0}\" already exists.",
                        "*Cause: An attempt to add the specified working copy to the repository failed because the object already exists in the repository.",
                        "*Action: Add a working copy that does not exist, or delete the specified workingcopy from the repository before attempting to add it."}
        },
        {PrGrMsgID.SITE_ALREADY_EXISTS.ID,
                new String[] {"Site \"{0}\" already exists.",
                        "*Cause: An attempt to add the specified site to the repository failed because the object already exists in the repository.",
                        "*Action: Add a site that does not exist, or delete the specified site from the repository before attempting to add it."}
        },
        {PrGrMsgID.INVALID_HOLDER_TYPE.ID,
                new String[] {"Invalid holder type \"{0}\" specified, allowed values are \"{1}\" ",
                        "*Cause: This is an Oracle internal error.",
                        "*Action: Call Oracle Support Service."}
        },
        {PrGrMsgID.INVALID_ACE_STRING.ID,
                new String[] {"Invalid ACE string: \"{0}\"",
                        "*Cause: This is an internal error.",
                        "*Action: Call Oracle Support Services."}
        },
        {PrGrMsgID.FAILED_ACCESS_DB.ID,
                new String[] {"Failed to access the database: {0}",
                        "*Cause: An attempt to access the Grid Infrastructure Management Repository\n" +
                            "         database failed.",
                        "*Action: Address the accompanying error messages and retry the command. If\n" +
                            "         the database was recently restarted, wait a minute before retrying\n" +
                            "         the command."}
        },
        {PrGrMsgID.CLIENT_NAME_EQ_GHS.ID,
                new String[] {"Client cluster name {0} is the same as the Rapid Home Provisioning Server cluster name.",
                        "*Cause: An attempt to add the specified client cluster to the repository failed because the client cluster name is the same as the Rapid Home Provisioning Server cluster name.",
                        "*Action: Specify a different client cluster name."}
        },
        {PrGrMsgID.FAILED_GET_PATH_PLATFORM.ID,
                new String[] {"failed to retrieve the platform information from the specified Oracle home path \"{0}\"",
                        "*Cause: An error occurred while attempting to retrieve the platform information.",
                        "*Action: Examine the accompanying errors for more information."}
        },
        {PrGrMsgID.UPG_RHPS_RUNNING.ID,
                new String[] {"failed to execute the requested command to act on the Rapid Home Provisioning repository because the Rapid Home Provisioning Server is running",
                        "*Cause: A request to act on the Rapid Home Provisioning repository was rejected because this requires the Rapid Home Provisioning Server to be stopped.",
                        "*Action: Use the command 'srvctl stop rhpserver' or, if necessary, use the command 'srvctl stop rhpserver -force' to stop the Rapid Home Provisioning Server and then retry upgrading the Rapid Home Provisioning repository."}
        },
        {PrGrMsgID.UPG_FROMVER_NOT_SET.ID,
                new String[] {"", "*Cause:", "*Action:"}
        },
        {PrGrMsgID.UPG_INVALID_VER.ID,
                new String[] {"invalid version \"{0}\" specified",
                        "*Cause: The version specified was an invalid version from which to upgrade.",
                        "*Action: Specify from which version the upgrade is being done without periods and without a fifth number. For example, for version 12.1.0.2.0, specify 12102."}
        },
        {PrGrMsgID.UPG_FAILED.ID,
                new String[] {"failed to upgrade objects of type {0} due to the following errors:\n{1}",
                        "*Cause: An attempt to upgrade the objects of the mentioned type failed.",
                        "*Action: Examine the accompanying errors for more information about the failure for each object."}
        },
        {PrGrMsgID.FAILED_TO_GET_USER_NAME.ID,
                new String[] {"failed to get a user name",
                        "*Cause: An internal error occurred.",
                        "*Action: Contact Oracle Support Services."}
        },
        {PrGrMsgID.USERACTION_ALREADY_EXISTS.ID,
                new String[] {"User action \"{0}\" already exists.",
                        "*Cause: An attempt to add the specified user action to the repository failed because an action with\n" +
                            "         that name already exists.",
                        "*Action: Specify a user action name that does not exist or, if appropriate, delete the existing\n" +
                            "         user action before adding this one."}
        },
        {PrGrMsgID.NO_SUCH_USERACTION.ID,
                new String[] {"User action \"{0}\" does not exist.",
                        "*Cause: An attempt to fetch the specified user action from the repository failed because the object did not\n" +
                            "         exist in the repository.",
                        "*Action: Specify a user action that already exists, or store the specified user action into the repository before\n" +
                            "         attempting to fetch it."}
        },
        {PrGrMsgID.IMAGETYPE_ALREADY_EXISTS.ID,
                new String[] {"Image type \"{0}\" already exists.",
                        "*Cause: An attempt to add the specified image type to the repository failed because the image type\n" +
                            "         already existed in the repository.",
                        "*Action: Add an image type that does not exist, or delete the specified image type from the repository before\n" +
                            "         attempting to add an image type with the same name."}
        },
        {PrGrMsgID.NO_SUCH_IMAGETYPE.ID,
                new String[] {"Image type \"{0}\" does not exist.",
                        "*Cause: An attempt to fetch the specified image type from the repository failed because the object did not\n" +
                            "         exist in the repository.",
                        "*Action: Fetch an image type that already exists, or store the specified user action into the repository before\n" +
                            "         attempting to fetch it."}
        },
        {PrGrMsgID.INVALID_OPERATION_TYPE.ID,
                new String[] {"The specified operation type \"{0}\" is invalid.",
                        "*Cause: The specified operation type was not supported by user actions in\n" +
                            "         Rapid Home Provisioning.",
                        "*Action: Specify either IMPORT_IMAGE, ADD_WORKINGCOPY, DELETE_WORKINGCOPY,\n" +
                            "         ADD_DATABASE, DELETE_DATABASE, MOVE_DATABASE, MOVE_GIHOME,\n" +
                            "         UPGRADE_DATABASE, UPGRADE_GIHOME, ADDNODE_GIHOME,\n" +
                            "         DELETENODE_GIHOME, ADDNODE_DATABASE, DELETENODE_DATABASE,\n" +
                            "         ADDNODE_WORKINGCOPY, ZDTUPGRADE_DATABASE,\n" +
                            "         ZDTUPGRADE_DATABASE_SNAPDB, ZDTUPGRADE_DATABASE_DBUA,\n" +
                            "         ZDTUPGRADE_DATABASE_SWITCHBACK, ZDM_DATABASE,\n" +
                            "         ZDM_FULL_BACKUP, ZDM_FULL_RESTORE, ZDM_INCREMENTAL_BACKUP,\n" +
                            "         ZDM_DIFFERENTIAL_BACKUP, ZDM_SETUP_STANDBY, ZDM_SETUP_SERVICES or\n" +
                            "         ZDM_SWITCHOVER."}
        },
        {PrGrMsgID.AUDIT_LIMIT_FAILED.ID,
                new String[] {"failed to modify the audit record limit because the number of written records is higher than the limit provided",
                        "*Cause: An attempt to modify the audit record limit failed.",
                        "*Action: Delete audit records using the command 'rhpctl delete audit'."}
        },
        {PrGrMsgID.INVALID_RUNSCOPE.ID,
                new String[] {"The specified run scope \"{0}\" is invalid.",
                        "*Cause: An invalid value was specified for the ''-runscope'' parameter.",
                        "*Action: Specify ONENODE, ALLNODES or AUTO."}
        },
        {PrGrMsgID.INVALID_ONERROR.ID,
                new String[] {"The value specified for ''onerror'' \"{0}\" is invalid.",
                        "*Cause: An invalid value was specified for the ''-onerror'' parameter.",
                        "*Action: Specify ABORT or CONTINUE."}
        },
        {PrGrMsgID.INVALID_DATE_RANGE.ID,
                new String[] {"The starting date specified {0} for an audit query is later than the ending date specified {1}.",
                        "*Cause: An audit query specified an invalid date range.",
                        "*Action: Ensure that the ending date for the query is later than the starting date."}
        },
        {PrGrMsgID.GATHERING_INFO.ID,
                new String[] {"Gathering required information",
                        "*Cause: Status message",
                        "*Action: Not an error"}
        },
        {PrGrMsgID.DATAPMP_SETUP.ID,
                new String[] {"Setting up Data Pump",
                        "*Cause: Status message",
                        "*Action: Not an error"}
        },
        {PrGrMsgID.EXPORTING.ID,
                new String[] {"Exporting",
                        "*Cause: Status message",
                        "*Action: Not an error"}
        },
        {PrGrMsgID.IMPORTING.ID,
                new String[] {"Importing",
                        "*Cause: Status message",
                        "*Action: Not an error"}
        },
        {PrGrMsgID.SITE_ALREADY_EXISTS_EXPORT.ID,
                new String[] {"Client \"{0}\" already exists.",
                        "*Cause: An attempt to add the indicated client failed because that client already existed.",
                        "*Action: To add a new client, choose a name that does not exist, or to create the client data file, use the command ''rhpctl export client''."}
        },
        {PrGrMsgID.INVALID_POLICY.ID,
                new String[] {"The policy type \"{0}\" is invalid.",
                        "*Cause: An attempt to create a policy was rejected because the specified\n" +
                            "         policy type was invalid.",
                        "*Action: Retry the operation, specifying a policy type between 0 and 15."}
        },
        {PrGrMsgID.EXP_IMP_FAILED.ID,
                new String[] {"failed to export or import the RHP repository",
                        "*Cause: An attempt to export or import the Rapid Home Provisioning (RHP)\n" +
                            "         repository failed. The accompanying messages provide detailed\n" +
                            "         failure information.",
                        "*Action: Examine the accompanying messages, resolve the indicated problems,\n" +
                            "         and then retry the operation."}
        },
        {PrGrMsgID.NO_SUCH_CLIENT_DELETE.ID,
                new String[] {"Client \"{0}\" does not exist.",
                        "*Cause: An attempt to delete a client failed because the indicated client was not found in the repository.",
                        "*Action: Retry ensuring that the intended client exists and is correctly specified."}
        },
        {PrGrMsgID.DRIFT_REPOS_UPDATE_FAILED.ID,
                new String[] {"failed to update working copy drift metadata in the repository for client \"{0}\"",
                        "*Cause: An attempt to update the working copy drift metadata for the\n" +
                            "         indicated client encountered a failure. The accompanying messages\n" +
                            "         provide detailed failure information.",
                        "*Action: Examine the accompanying error messages, address the\n" +
                            "         issues described, and then retry the operation."}
        },
        {PrGrMsgID.DRIFT_FETCH_FAILED.ID,
                new String[] {"failed to fetch working copy drift metadata for client \"{0}\"",
                        "*Cause: An attempt to update the working copy drift metadata for the\n" +
                            "         indicated client encountered a failure. The accompanying messages\n" +
                            "         provide detailed failure information.",
                        "*Action: Examine the accompanying error messages, address the\n" +
                            "         issues described, and then retry the operation."}
        },
        {PrGrMsgID.NO_SUCH_CREDENTIAL.ID,
                new String[] {"Credential \"{0}\" does not exist.",
                        "*Cause: An attempt to fetch the specified credential from the repository\n" +
                            "         failed because the object did not exist in the repository.",
                        "*Action: Fetch a credential that already exists, or store the specified\n" +
                            "         credential into the repository before attempting to fetch it."}
        },
        {PrGrMsgID.SITE_POLICY_NUMBER.ID,
                new String[] {"Policy Number: {0}",
                        "*Cause:",
                        "*Action:"}
        },
        {PrGrMsgID.IMAGE_LIST.ID,
                new String[] {"Image List: {0}",
                        "*Cause:",
                        "*Action:"}
        },
        {PrGrMsgID.IMAGETYPE_LIST.ID,
                new String[] {"Image Type List: {0}",
                        "*Cause:",
                        "*Action:"}
        },
        {PrGrMsgID.IMAGESERIES_LIST.ID,
                new String[] {"Image Series List: {0}",
                        "*Cause:",
                        "*Action:"}
        },
        {PrGrMsgID.RUNASROOT_QUERY.ID,
                new String[] {"Run as root: {0}",
                        "*Cause:",
                        "*Action:"}
        },
        {PrGrMsgID.DEPLOY_IMAGE_INFO.ID,
                new String[] {"Exadata image deployed at : {0}.",
                        "*Cause: Status message",
                        "*Action: Not an error"}
        },
        {PrGrMsgID.MOVE_NOT_FOUND.ID,
                new String[] {"",
                        "*Cause:",
                        "*Action:"}
        },
        {PrGrMsgID.MOVE_NOT_FOUND_2.ID,
                new String[] {"",
                        "*Cause:",
                        "*Action:"}
        },
        {PrGrMsgID.SITE_FULL_VERSION.ID,
            new String[] {"Rapid Home Provisioning Client Full Version: {0}",
                "*Cause:",
                "*Action:"}
        },
        {PrGrMsgID.NO_WC_IN_PATH.ID,
            new String[] {"No working copy found for site \"{0}\" in path \"{1}\".",
                "*Cause: An attempt to fetch a working copy with the specified site and path\n" +
                    "         from the repository failed because no such working copy existed.",
                "*Action: Verify the arguments specified and retry."}
        },
        {PrGrMsgID.UPDATE_EXADATA_PROGRESS.ID,
                new String[] {"This cluster \"{0}\" is currently involved in a ''update exadata'' operation for image \"{1}\".",
                    "*Cause:",
                    "*Action:"}
        },
        {PrGrMsgID.ENTITIES_DO_NOT_EXIST.ID,
            new String[] {"Repository objects \"{0}\" of type \"{1}\" do not exist.",
                "*Cause: The specified repository objects did not exist in the repository\n" +
                    "         database.",
                "*Action: Specify the correct repository object name."}
        },
        {PrGrMsgID.NO_DBS_IN_WC.ID,
            new String[] {"No databases found for working copy \"{0}\".",
                "*Cause: An attempt to fetch databases associated with the specified working\n" +
                    "         copy from the repository failed because no such databases existed.",
                "*Action: Verify the arguments specified and retry."}
        },
        {PrGrMsgID.FPPDB_NOT_RUNNING.ID,
            new String[] {"Failed to connect to FPP''s database because it is not running",
                "*Cause: An attempt to connect to the Fleet Patching and Provisioning (FPP)\n" +
                    "         database failed because it was not running.",
                "*Action: Use 'srvctl start database -database fpprepos' command to start\n" +
                    "         FPP's database."}
        },
        {PrGrMsgID.RUN_DURING_EVAL_QUERY.ID,
                new String[] {"Run during evaluation: {0}",
                        "*Cause:",
                        "*Action:"}
        },
        {PrGrMsgID.EXADATA_SOFT_DETAILS.ID,
                new String[] {"Exadata software details: {0}",
                        "*Cause: Status message",
                        "*Action: Not an error"}
        },
        {PrGrMsgID.EXADATA_INFO.ID,
                new String[] {"Exadata information: {0}",
                        "*Cause: Status message",
                        "*Action: Not an error"}
        },
        {PrGrMsgID.FPPLITE_PARALLEL_CMD_REJECTED.ID,
                new String[] {"An rhpctl command \"{0}\" is in progress. Parallel command execution is not supported in Fleet Patching and Provisioning (FPP) Lite mode.",
                        "*Cause: An attempt to run the rhpctl command is being rejected because an rhpctl\n" +
                                "         command is already running and Fleet Patching and Provisioning\n" +
                                "         (FPP) Lite mode does not support parallel command execution.",
                        "*Action: Wait for the running rhpctl command to finish and retry the command."}
        },
        {PrGrMsgID.DUMMY.name(),
            new String[] {"Dummy message",
                "Cause",
                "Action"}
        }
    };
}
