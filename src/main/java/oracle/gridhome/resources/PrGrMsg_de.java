/*
 * Supplies German text for message IDs defined on PrGrMsgID, for repository, image, site, user,
 * upgrade, audit and status messages. Java's ResourceBundle lookup picks this class by the "_de"
 * suffix on its base name when a German locale is requested. The inherited ListResourceBundle
 * machinery calls getContents to build its key-to-value map, then answers getObject for any key in
 * it. Each value is a three-string array: the German message text, then the "*Cause:" and
 * "*Action:" lines, which stay in English.
 */
package oracle.gridhome.resources;

import java.util.ListResourceBundle;

/**
 * ListResourceBundle does the lookup work. It loads the pairs from getContents into a map the
 * first time a key is asked for, and serves handleGetObject and getKeys from that map. A key that
 * is not in this table falls through to the parent bundle, if one is set; with no parent,
 * getObject throws MissingResourceException. Every key in the table must be a non-null String and
 * every value non-null, or loading throws NullPointerException. Callers that want a single string
 * must cast the result to String[] and pick an element, because each value here is an array.
 */
public class PrGrMsg_de extends ListResourceBundle
{
   /**
    * getContents returns the static contents array itself, so each call hands back the same
    * reference. ListResourceBundle reads it when it builds its lookup map, in array order. If two
    * rows share a key, the row that comes later replaces the earlier one in that map. Adding a
    * message therefore means adding one more {key, String[]} row to contents, with a key that
    * matches the constant callers pass to getObject.
    */
   @Override
   public Object[][] getContents() { return(contents); }

   /**
    * Each row pairs a key with a String[] of length three. Element 0 is the German text and may
    * hold {0} and {1} placeholders, for example the site-type row with its given value and its
    * list of allowed values. Elements 1 and 2 are the Cause and Action lines, some of which carry
    * embedded "\n" and indentation. If the text is run through java.text.MessageFormat, a doubled
    * apostrophe ('') prints as a single quote. Some rows hold an empty element 0 and bare
    * "*Cause:"/"*Action:" strings. The final row takes its key from PrGrMsgID.DUMMY.name() rather
    * than an ID field, so a lookup for it must use that same string.
    */
   private static final Object [][] contents = {
      {PrGrMsgID.INVALID_IMAGE_STATE.ID,
       new String[] {"Der angegebene Status \"{0}\" ist ung\u00fcltig.",
        "*Cause: An incorrect image state was specified.", 
       "*Action: Specify one of TESTABLE, RESTRICTED, or PUBLISHED."}},

      {PrGrMsgID.INVALID_PRIVILEGE.ID,
       new String[] {"Die angegebene Berechtigung \"{0}\" ist ung\u00fcltig.", 
       "*Cause: An incorrect privilege name was sepcified.", 
       "*Action: Specify one of READ, WRITE, or DELETE."}},

      {PrGrMsgID.FAILED_CREATE_ENTITYMANAGER.ID,
       new String[] {"Verbindung zu Repository-Datenbank \"{0}\" kann nicht hergestellt werden: {1}",
        "*Cause: An attempt to establish a database connection for the Grid\n" +
        "         Infrastructure Management Repository database failed.", 
       "*Action: Address the accompanying error messages and retry the command."}},

      {PrGrMsgID.ENTITY_ALREADY_EXISTS.ID,
       new String[] {"Das Repository-Objekt ist bereits in der Datenbank vorhanden: \n{0}", 
        "*Cause: An attempt was made to store a repository object to the database\n" +
        "         when it was already present in it.",
       "*Action: Either delete the currently stored repository object, or avoid\n" +
       "         rewriting the same repository object into the database."}},

      {PrGrMsgID.ENTITY_ILLEGAL_STATE.ID,
       new String[] {"Der Datenbankverbindungskontext hat einen falschen Status und kann deshalb nicht in die Datenbank geschrieben werden.",
              "*Cause: The connection to the database may have been closed.",
                "*Action: Ensure that the database and the listener are running\n" + "         and retry."}},

      {PrGrMsgID.ENTITY_ILLEGAL_ARGUMENT.ID,
        new String[] {"Unzul\u00e4ssiges Argument an den Entitymanager \u00fcbergeben.",
                      "*Cause: An illegal argument was passed to an entity manager operation.",
                      "*Action: Internal error. Contact your Oracle representative."}},

      {PrGrMsgID.ENTITY_TRANSACTION_REQUIRED.ID,
        new String[] {"Die Speicherung dieses Repository-Objekts erfordert eine Transaktion, es ist jedoch keine Transaktion vorhanden.",
                      "*Cause: Internal error.",
                      "*Action: Please contact Oracle Support Services."}},

      {PrGrMsgID.ENTITYMANAGER_CLOSE_FAILED.ID,
        new String[] {"Datenbankverbindungskontext konnte nicht beendet werden.",
                      "*Cause: An attempt to close database connection context for repository failed.",
                      "*Action: The database may have gone offline. Restart the database."}},

      {PrGrMsgID.FAIL_GET_CURRENT_USER.ID,
       new String[] {"Aktueller BS-Benutzer konnte nicht abgerufen werden.",
               "*Cause: An attempt to get current OS user failed.",
                   "*Action: Look at the accompanying message for more details."}},

      {PrGrMsgID.INVALID_VERSION.ID,
       new String[] {"Ung\u00fcltige Repository-Objektversion \"{0}\". ", "*Cause: The repository object had previously been stored with invalid version.",
                   "*Action: Delete the repository object object from the database and\n" + "         store it with the correct version."}},

      {PrGrMsgID.NO_SUCH_ENTITY.ID, new String[] {"Repository-Objekt \"{0}\" des Typs \"{1}\" ist nicht vorhanden.",
                                "*Cause: The specified repository object does not exist in the repository\n" + "         database.", "*Action: Specify the correct repository object name."}},

      {PrGrMsgID.INVALID_SITE_TYPE.ID, new String[] {"Der angegebene Sitetyp \"{0}\" ist ung\u00fcltig; zul\u00e4ssige Werte sind \"{1}\". ",
                             "*Cause: An invalid site type was specified.",
                             "*Action: Specify the correct site type from the list of values indicated in the error message."}},

      {PrGrMsgID.FAIL_GET_CLUSTER_NAME.ID,
       new String[] {"Aktueller Clustername konnte nicht abgerufen werden.",
                "*Cause: An attempt to get the current cluster name failed.",
            "*Action: Internal error. Contact Oracle Support Services."}},

      {PrGrMsgID.INVALID_ACETYPE.ID,
       new String[] {"Ung\u00fcltiger Access Control-Eintragstyp angegeben.", 
       "*Cause: The access control entry type can only be USER or ROLE, but an invalid type was specified.",
       "*Action: Internal Error. Contact Oracle Support Services."}},

      {PrGrMsgID.NO_SUCH_IMAGE.ID,
       new String[] {"Das Image \"{0}\" ist nicht vorhanden.",
          "*Cause: An attempt to fetch the specified image from the repository failed" +
          " because the object does not exist in the repository.",
          "*Action: Fetch an image that already exists, or store the specified image" + " into the repository before attempting to fetch it."}},

      {PrGrMsgID.NO_SUCH_IMAGESERIES.ID,
       new String[] {"Die Imagereihe \"{0}\" ist nicht vorhanden.",
       "*Cause: An attempt to fetch the specified image series from the repository failed" +
       " because the object does not exist in the repository.",
       "*Action: Fetch an image series that already exists, or store the specified image series" + " into the repository before attempting to fetch it."}},

      {PrGrMsgID.NO_SUCH_OSUSER.ID,
       new String[] {"Benutzer \"{0}\" ist nicht vorhanden.",
             "*Cause: An attempt to fetch the specified user from the repository failed" +
             " because the object does not exist in the repository.",
             "*Action: Fetch a user that already exists, or store the specified user" + " into the repository before attempting to fetch it."}},

      {PrGrMsgID.NO_SUCH_ROLE.ID,
       new String[] {"Die Rolle \"{0}\" ist nicht vorhanden.", 
       "*Cause: An attempt to fetch the specified role from the repository failed" +
            " because the object does not exist in the repository.",
            "*Action: Fetch a role that already exists, or store the specified role" + " into the repository before attempting to fetch it."}},

      {PrGrMsgID.NO_SUCH_WORKINGCOPY.ID,
       new String[] {"Die Arbeitskopie \"{0}\" ist nicht vorhanden.", 
             "*Cause: An attempt to fetch the specified working copy from the" +
             " repository failed because the object does not exist in the repository.",
             "*Action: Fetch a working copy that already exists, or store" + " the specified working copy into the repository before attempting to fetch it."}},
    
      
      {PrGrMsgID.NO_SUCH_SITE.ID,
        new String[] {"Der Standort \"{0}\" ist nicht vorhanden.", 
            "*Cause: An attempt to fetch the specified site data from the repository" +
            " failed because the object does not exist in the repository.",
            "*Action: Fetch data for a site that already exists, or store the specified" +
            " site data into the repository before attempting to fetch it."}},

      {PrGrMsgID.FAILED_TO_GET_IMAGE_NAME.ID,
        new String[] {"Ein Imagename konnte nicht abgerufen werden.",
                      "*Cause: An internal error occurred.",
                      "*Action: Contact Oracle Support Services."}},

      {PrGrMsgID.IMAGE_NOT_FOUND.ID, new String[] {
                "Das Image {0} wurde in dieser Reihe nicht gefunden. Pr\u00fcfen Sie, ob Reihen- und Imagename fehlerfrei sind.",
                "*Cause: The specified image name was not found in the image list of the series.",
                "*Action: Make sure the series and image names are correct."}},

      {PrGrMsgID.INVALID_IMAGE_TYPE.ID,
       new String[] {"Der angegebene Imagetyp \"{0}\" hat einen ung\u00fcltigen Basistyp.", 
       "*Cause: An incorrect image type was specified.",
       "*Action: Specify an image type with a base type of either ORACLEDBSOFTWARE, ORACLEGISOFTWARE, or SOFTWARE."}},

      {PrGrMsgID.IMAGE_ALREADY_EXISTS.ID,
       new String[] {"Image \"{0}\" ist bereits vorhanden.", 
       "*Cause: An attempt to add the specified image to the repository failed because the" +
       " object already exists in the repository.",
           "*Action: Add an image that does not exist, or delete the specified image from the repository before" + " attempting to add it."}},

      {PrGrMsgID.IMAGESERIES_ALREADY_EXISTS.ID,
       new String[] {"Imagereihe \"{0}\" ist bereits vorhanden.", 
       "*Cause: An attempt to add the specified image series to the repository failed because the" +
       " object already exists in the repository.",
           "*Action: Add an image series that does not exist, or delete the specified image series from the" + " repository before attempting to add it."}},

      {PrGrMsgID.OSUSER_ALREADY_EXISTS.ID,
       new String[] {"Benutzer \"{0}\" ist bereits vorhanden.", 
       "*Cause: An attempt to add the specified user to the repository failed because the" +
       " object already exists in the repository.",
           "*Action: Add a user that does not exist, or delete the specified user from the repository before attempting to" + " add it."}},

      {PrGrMsgID.ROLE_ALREADY_EXISTS.ID,
       new String[] {"Rolle \"{0}\" ist bereits vorhanden.", 
       "*Cause: An attempt to add the specified role to the repository failed because the" +
       " object already exists in the repository.",
           "*Action: Add a role that does not exist, or delete the specified role from the repository before attempting to" + " add it."}},

      {PrGrMsgID.WORKINGCOPY_ALREADY_EXISTS.ID,
       new String[] {"Arbeitskopie \"{0}\" ist bereits vorhanden.", 
       "*Cause: An attempt to add the specified working copy to the repository failed" +
       " because the object already exists in the repository.",
           "*Action: Add a working copy that does not exist, or delete the specified working" +
           "copy from the repository before attempting to add it."}},

      {PrGrMsgID.SITE_ALREADY_EXISTS.ID,
        new String[] {"Site \"{0}\" ist bereits vorhanden.", 
            "*Cause: An attempt to add the specified site to the repository failed" +
            " because the object already exists in the repository.",
            "*Action: Add a site that does not exist, or delete the specified site" +
            " from the repository before attempting to add it."}},

      {PrGrMsgID.INVALID_HOLDER_TYPE.ID,
        new String[] {"Der angegebene Holder-Typ \"{0}\" ist ung\u00fcltig; zul\u00e4ssige Werte sind " +
                      "\"{1}\" ", "*Cause: This is an Oracle internal error.",
                      "*Action: Call Oracle Support Service."}},

      {PrGrMsgID.INVALID_ACE_STRING.ID,
        new String[] {"Ung\u00fcltige ACE-Zeichenfolge: \"{0}\"", "*Cause: This is an internal error.",
        "*Action: Call Oracle Support Services."}},

      {PrGrMsgID.FAILED_ACCESS_DB.ID, new String[] {"Zugriff auf Datenbank nicht erfolgreich: {0}",
                                     "*Cause: An attempt to access the Grid Infrastructure Management Repository\n" +
                                     "         database failed.",
                                     "*Action: Address the accompanying error messages and retry the command. If\n" +
                                     "         the database was recently restarted, wait a minute before retrying\n" +
                                     "         the command."}},

      {PrGrMsgID.CLIENT_NAME_EQ_GHS.ID, new String[] {"Clientclustername {0} ist mit dem " +
                                     "Rapid Home Provisioning-Serverclusternamen identisch.",
                                     "*Cause: An attempt to add the specified client cluster to the repository failed because the client cluster name is the same as the Rapid Home Provisioning Server cluster name.",
                                             "*Action: Specify a different client cluster name."}},

      {PrGrMsgID.FAILED_GET_PATH_PLATFORM.ID,
       new String[] {"Die Plattforminformationen konnten nicht aus dem angegebenen Oracle Home-Pfad \"{0}\" abgerufen werden",
                     "*Cause: An error occurred while attempting to retrieve the platform information.",
                     "*Action: Examine the accompanying errors for more information."}},

      {PrGrMsgID.UPG_RHPS_RUNNING.ID, new String[] {
        "Der angeforderte Befehl konnte nicht auf dem Rapid Home Provisioning-Repository " +
         "ausgef\u00fchrt werden, weil der Rapid Home Provisioning-Server " +
         "ausgef\u00fchrt wird",
         "*Cause: A request to act on the Rapid Home Provisioning repository was rejected because this requires the Rapid Home Provisioning Server to be stopped.",
         "*Action: Use the command 'srvctl stop rhpserver' or, if necessary, use the command 'srvctl stop rhpserver -force' to stop the Rapid Home Provisioning Server and then retry upgrading the Rapid Home Provisioning repository."}},

      {PrGrMsgID.UPG_FROMVER_NOT_SET.ID, new String[]  {"",
        "*Cause:", "*Action:"}},

      {PrGrMsgID.UPG_INVALID_VER.ID, new String[] {"Ung\u00fcltige Version \"{0}\" angegeben",
        "*Cause: The version specified was an invalid version from which to upgrade.",
        "*Action: Specify from which version the upgrade is being done without periods and without a fifth number. For example, for version 12.1.0.2.0, specify 12102."}},


      {PrGrMsgID.UPG_FAILED.ID, new String[] {"Objekte mit Typ {0} konnten aufgrund der folgenden Fehler nicht upgegradet werden:\n" +
                                              "{1}",
        "*Cause: An attempt to upgrade the objects of the mentioned type failed.",
        "*Action: Examine the accompanying errors for more information about the failure for each object."}},

      {PrGrMsgID.FAILED_TO_GET_USER_NAME.ID, new String[] {"Benutzername konnte nicht abgerufen werden",
                                                    "*Cause: An internal error occurred.",
                                                    "*Action: Contact Oracle Support Services."}},

      {PrGrMsgID.USERACTION_ALREADY_EXISTS.ID,
        new String[] {"Benutzeraktion \"{0}\" ist bereits vorhanden.",
                      "*Cause: An attempt to add the specified user action to the repository failed because an action with\n" +
                      "         that name already exists.",
                      "*Action: Specify a user action name that does not exist or, if appropriate, delete the existing\n" +
                      "         user action before adding this one."}},

      {PrGrMsgID.NO_SUCH_USERACTION.ID,
        new String[] {"Benutzeraktion \"{0}\" ist nicht vorhanden.",
                      "*Cause: An attempt to fetch the specified user action from the repository failed because the object did not\n" +
                      "         exist in the repository.",
                      "*Action: Specify a user action that already exists, or store the specified user action into the repository before\n" +
                      "         attempting to fetch it."}},

      {PrGrMsgID.IMAGETYPE_ALREADY_EXISTS.ID,
        new String[] {"Imagetyp \"{0}\" ist bereits vorhanden.",
                      "*Cause: An attempt to add the specified image type to the repository failed because the image type\n" +
                      "         already existed in the repository.",
                      "*Action: Add an image type that does not exist, or delete the specified image type from the repository before\n" +
                      "         attempting to add an image type with the same name."}},

      {PrGrMsgID.NO_SUCH_IMAGETYPE.ID,
        new String[] {"Imagetyp \"{0}\" ist nicht vorhanden.",
                      "*Cause: An attempt to fetch the specified image type from the repository failed because the object did not\n" +
                      "         exist in the repository.",
                      "*Action: Fetch an image type that already exists, or store the specified user action into the repository before\n" +
                      "         attempting to fetch it."}},

      {PrGrMsgID.INVALID_OPERATION_TYPE.ID,
        new String[] {"Der angegebene Vorgangstyp \"{0}\" ist ung\u00fcltig.",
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
                      "         ZDM_SWITCHOVER."}},

      {PrGrMsgID.AUDIT_LIMIT_FAILED.ID, new String[] {
       "Die Auditdatensatzbeschr\u00e4nkung konnte nicht ge\u00e4ndert werden, da die Anzahl geschriebener " +
       "Datens\u00e4tze h\u00f6her als die angegebene Beschr\u00e4nkung ist",
       "*Cause: An attempt to modify the audit record limit failed.",
       "*Action: Delete audit records using the command 'rhpctl delete audit'."}},

      {PrGrMsgID.INVALID_RUNSCOPE.ID, new String[] {"Der angegebene Ausf\u00fchrungsgeltungsbereich \"{0}\" " +
                                        "ist ung\u00fcltig.",
                                             "*Cause: An invalid value was specified for the ''-runscope'' parameter.",
                                             "*Action: Specify ONENODE, ALLNODES or AUTO."}},

      {PrGrMsgID.INVALID_ONERROR.ID, new String[] {"Der f\u00fcr \"onerror\" angegebene Wert \"{0}\" ist ung\u00fcltig.",
                                        "*Cause: An invalid value was specified for the ''-onerror'' parameter.",
                                        "*Action: Specify ABORT or CONTINUE."}},

      {PrGrMsgID.INVALID_DATE_RANGE.ID, new String[] {"Das f\u00fcr eine Auditabfrage angegebene Startdatum {0} " +
       "liegt nach dem angegebenen Enddatum {1}.",
        "*Cause: An audit query specified an invalid date range.",
        "*Action: Ensure that the ending date for the query is later than the starting date."}},

      {PrGrMsgID.GATHERING_INFO.ID, new String[]{
      "Erforderliche Informationen werden erfasst",
      "*Cause: Status message",
      "*Action: Not an error"}},
      
      {PrGrMsgID.DATAPMP_SETUP.ID, new String[]{
      "Data Pump wird eingerichtet",
      "*Cause: Status message",
      "*Action: Not an error"}},
      
      {PrGrMsgID.EXPORTING.ID, new String[]{
      "Export wird ausgef\u00fchrt",
      "*Cause: Status message",
      "*Action: Not an error"}},

      {PrGrMsgID.IMPORTING.ID, new String[]{
      "Import wird ausgef\u00fchrt",
      "*Cause: Status message",
      "*Action: Not an error"}},

      {PrGrMsgID.SITE_ALREADY_EXISTS_EXPORT.ID,
       new String[] {
         "Client \"{0}\" ist bereits vorhanden.", 
         "*Cause: An attempt to add the indicated client failed because that client already existed.",
         "*Action: To add a new client, choose a name that does not exist, " +
         "or to create the client data file, use the command ''rhpctl export client''."}},

      {PrGrMsgID.INVALID_POLICY.ID,
       new String[] {"Der Policy-Typ \"{0}\" ist ung\u00fcltig.", 
       "*Cause: An attempt to create a policy was rejected because the specified\n" +
       "         policy type was invalid.",
       "*Action: Retry the operation, specifying a policy type between 0 and 15."}},

      {PrGrMsgID.EXP_IMP_FAILED.ID,
        new String[] {"RHP-Repository konnte nicht exportiert oder importiert werden",
        "*Cause: An attempt to export or import the Rapid Home Provisioning (RHP)\n" +
        "         repository failed. The accompanying messages provide detailed\n" +
        "         failure information.",
        "*Action: Examine the accompanying messages, resolve the indicated problems,\n" +
        "         and then retry the operation."}},

      {PrGrMsgID.NO_SUCH_CLIENT_DELETE.ID,
        new String[] {"Client \"{0}\" ist nicht vorhanden.", 
            "*Cause: An attempt to delete a client failed because the indicated" +
            " client was not found in the repository.",
                          "*Action: Retry ensuring that the intended client exists and is correctly specified."}},

      {PrGrMsgID.DRIFT_REPOS_UPDATE_FAILED.ID, 
        new String[] {"Drift-Metadaten der Arbeitskopie konnten nicht im Repository f\u00fcr Client \"{0}\" aktualisiert werden", 
               "*Cause: An attempt to update the working copy drift metadata for the\n" +
       "         indicated client encountered a failure. The accompanying messages\n" +
       "         provide detailed failure information.",
       "*Action: Examine the accompanying error messages, address the\n" +
       "         issues described, and then retry the operation."}},

      {PrGrMsgID.DRIFT_FETCH_FAILED.ID, 
        new String[] {"Drift-Metadaten der Arbeitskopie konnten nicht f\u00fcr Client \"{0}\" abgerufen werden", 
               "*Cause: An attempt to update the working copy drift metadata for the\n" +
       "         indicated client encountered a failure. The accompanying messages\n" +
       "         provide detailed failure information.",
       "*Action: Examine the accompanying error messages, address the\n" +
       "         issues described, and then retry the operation."}},
      
      {PrGrMsgID.NO_SUCH_CREDENTIAL.ID, 
        new String[] {"Zugangsdaten \"{0}\" sind nicht vorhanden.", 
            "*Cause: An attempt to fetch the specified credential from the repository\n" +
            "         failed because the object did not exist in the repository.", 
            "*Action: Fetch a credential that already exists, or store the specified\n" +
            "         credential into the repository before attempting to fetch it."}},

      {PrGrMsgID.SITE_POLICY_NUMBER.ID, 
          new String[] {
          "Policy-Nummer: {0}",
          "*Cause:",
          "*Action:"}},

      {PrGrMsgID.IMAGE_LIST.ID, 
          new String[] {
          "Imageliste: {0}",
          "*Cause:",
          "*Action:"}},

      {PrGrMsgID.IMAGETYPE_LIST.ID, 
      new String[] {
        "Imagetypliste: {0}",
        "*Cause:",
        "*Action:"}},

      {PrGrMsgID.IMAGESERIES_LIST.ID, 
      new String[] {
        "Imagereihenliste: {0}",
        "*Cause:",
        "*Action:"}},

      {PrGrMsgID.RUNASROOT_QUERY.ID, 
      new String[] {
        "Als Root ausf\u00fchren: {0}",
        "*Cause:",
        "*Action:"}},

      {PrGrMsgID.DEPLOY_IMAGE_INFO.ID,
       new String[] {"Exadata-Image bereitgestellt bei: {0}.",
        "*Cause: Status message", "*Action: Not an error"}},

    {PrGrMsgID.MOVE_NOT_FOUND.ID, 
            new String[] {
            "",
            "*Cause:",
            "*Action:"}},

    {PrGrMsgID.MOVE_NOT_FOUND_2.ID, 
            new String[] {
            "",
            "*Cause:",
            "*Action:"}},

    {PrGrMsgID.SITE_FULL_VERSION.ID, 
            new String[] {
            "Vollst\u00e4ndige Rapid Home Provisioning-Clientversion: {0}",
            "*Cause:",
            "*Action:"}},

    {PrGrMsgID.NO_WC_IN_PATH.ID,
            new String[] {"Keine Arbeitskopie f\u00fcr Site \"{0}\" in Pfad \"{1}\" gefunden.",
                           "*Cause: An attempt to fetch a working copy with the specified site and path\n" +
                          "         from the repository failed because no such working copy existed.",
                          "*Action: Verify the arguments specified and retry."}},

    {PrGrMsgID.UPDATE_EXADATA_PROGRESS.ID, 
            new String[] {
            "Dieses Cluster \"{0}\" ist derzeit an einem \"update exadata\"-Vorgang f\u00fcr Image \"{1}\" beteiligt.",
            "*Cause:",
            "*Action:"}},
    
    {PrGrMsgID.ENTITIES_DO_NOT_EXIST.ID, new String[] {"Repository-Objekte \"{0}\" des Typs \"{1}\" sind nicht vorhanden.",
                                             "*Cause: The specified repository objects did not exist in the repository\n" +
                                             "         database.",
                                                       "*Action: Specify the correct repository object name."}},

    {PrGrMsgID.NO_DBS_IN_WC.ID,
            new String[] {"Keine Datenbanken f\u00fcr Arbeitskopie \"{0}\" gefunden.",
                          "*Cause: An attempt to fetch databases associated with the specified working\n" +
                          "         copy from the repository failed because no such databases existed.",
                          "*Action: Verify the arguments specified and retry."}},

    {PrGrMsgID.FPPDB_NOT_RUNNING.ID, new String[] {"Verbindung zur FPP-Datenbank konnte nicht hergestellt werden, da diese nicht hochgefahren ist",
                                                    "*Cause: An attempt to connect to the Fleet Patching and Provisioning (FPP)\n" +
                                                    "         database failed because it was not running.",
                                                    "*Action: Use 'srvctl start database -database fpprepos' command to start\n" +
                                                    "         FPP's database."}},

    {PrGrMsgID.RUN_DURING_EVAL_QUERY.ID, 
      new String[] {
          "W\u00e4hrend der Auswertung ausf\u00fchren: {0}",
          "*Cause:",
          "*Action:"}},

    {PrGrMsgID.EXADATA_SOFT_DETAILS.ID,
        new String[] {
            "Exadata-Softwaredetails: {0}",
            "*Cause: Status message",
            "*Action: Not an error"
        }},
        
    {PrGrMsgID.EXADATA_INFO.ID,
            new String[] {
                "Exadata-Informationen: {0}",
                "*Cause: Status message",
                "*Action: Not an error"
            }},

    {PrGrMsgID.FPPLITE_PARALLEL_CMD_REJECTED.ID, new String[] {"Der rhpctl-Befehl \"{0}\" wird ausgef\u00fchrt. " +
                                                               "Parallele Befehlsausf\u00fchrung wird im Lite-Modus von Fleet Patching and Provisioning (FPP) nicht unterst\u00fctzt.",
                                                    "*Cause: An attempt to run the rhpctl command is being rejected because an rhpctl\n" +
                                                    "         command is already running and Fleet Patching and Provisioning\n" +
                                                    "         (FPP) Lite mode does not support parallel command execution.",
                                                    "*Action: Wait for the running rhpctl command to finish and retry the command."}},

      {PrGrMsgID.DUMMY.name(),
       new String[] {"Dummymeldung", "Ursache",
       "Ma\u00dfnahme"}}};




}
