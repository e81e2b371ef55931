/*
 * Supplies German texts for the PrGpMsgID messages as a Java locale bundle, so that
 * ResourceBundle.getBundle can pick this class by its _de suffix when a German locale is asked for
 * and the bundle base name matches. Each entry pairs a message key with a three-element String
 * array: a German message text that may carry MessageFormat placeholders such as {0} and {1}, an
 * English cause line starting with "*Cause:", and an English action line starting with "*Action:".
 * The framework calls getContents and builds its own lookup map from the pairs. Keys not found
 * here are looked up in the parent bundle chain.
 */
package oracle.gridhome.resources;

import java.util.ListResourceBundle;

/** German message texts for the PrGpMsgID messages. */

public class PrGpMsg_de extends ListResourceBundle
{
  /**
   * Key and value table handed to ListResourceBundle, which turns it into a hash map on first
   * lookup; a null key or value makes that step throw NullPointerException, and a repeated key
   * would leave only the later entry. The values are String arrays, not Strings, so callers must
   * read them with getStringArray or getObject, while getString on these keys throws
   * ClassCastException. Index 0 is the text to format, for example "Stoppphase {0} ist nicht
   * vorhanden" with argument "p1" gives "Stoppphase p1 ist nicht vorhanden". Some entries hold an
   * empty text and bare "*Cause:" and "*Action:" lines. The final entry takes its key from
   * DUMMY.name() rather than from an ID field.
   */
  private static final Object[][] contents =
  {
    {PrGpMsgID.MOVE_GI_NOT_INITIATED_PATH.ID,
      new String[]
      {"Es wird kein Cluster in Zielpfad {0} verschoben.",
       "*Cause: An attempt to resume or abort moving a cluster to the specified\n         destination path was rejected because a move operation had not been\n         initiated for the specified destination path.",
       "*Action: None."}},

    {PrGpMsgID.MOVE_NOT_INITIATED_PATH.ID,
      new String[]
      {"Es werden keine Datenbanken in Zielpfad {0} verschoben.",
       "*Cause: An attempt to resume or abort moving databases from the specified\n         destination path was rejected because a move operation had not been\n         specified for the indicated destination path.",
       "*Action: None."}},

    {PrGpMsgID.NO_DBS_TO_MOVE_FROM_HOME.ID,
      new String[]
      {"Es werden keine Datenbanken aus dem Oracle Home \"{0}\" verschoben.",
       "*Cause: An attempt to patch Oracle databases was rejected because the\n         ''-excludedblist'' option resulted in no database being identified\n         as a database that needed to be moved from the specified Oracle\n         home.",
       "*Action: Retry the operation, ensuring that the input for option\n         ''-excludedblist'' is not excluding all databases in the specified\n         Oracle home from being patched."}},

    {PrGpMsgID.MOVEDB_NEED_INFO.ID,
      new String[]
      {"Option \"-dbname\" oder \"-excludedblist\" zum Verschieben von Datenbanken aus oder in Oracle Home \"{0}\" auf Cluster \"{1}\" fehlt",
       "*Cause: An attempt to patch Oracle databases was rejected because the\n         specified Oracle home is involved in parallel ''rhpctl move database''\n         operations and the user did not specify sufficient information to\n         uniquely identify a specific operation.",
       "*Action: Retry the operation, ensuring that the input for option ''-dbname'' or\n         option ''-excludedblist'' uniquely identifies a specific operation."}},

    {PrGpMsgID.MOVEDB_INVALID_DBNAMES.ID,
      new String[]
      {"Datenbanken \"{0}\" können nicht zusammen mit Datenbanken \"{1}\" angegeben werden",
       "*Cause: An attempt to patch Oracle databases was rejected because the\n         input for option ''-dbname'' was incorrect.",
       "*Action: Retry the operation, ensuring that the input for option ''-dbname''\n         does not include the offending values."}},

    {PrGpMsgID.MOVEDB_INVALID_EXCLDBLIST.ID,
      new String[]
      {"Wert für Option \"-excludedblist\" stimmte mit mehreren laufenden \"rhpctl move database\"-Vorgängen überein: \"{0}\"",
       "*Cause: An attempt to patch Oracle databases was rejected because the\n         input for option ''-excludedblist'' was incorrect.",
       "*Action: Retry the operation, ensuring that the input for option\n         ''-excludedblist'' identifies a specific ''rhpctl move database''\n         operation among the indicated operations in progress."}},

    {PrGpMsgID.JOB_STATUS_COMPLETED_COUNT_ZDM.ID,
      new String[]
      {"Anzahl abgeschlossene Jobs mit Status \"{0}\": {1}",
       "*Cause: Status message", "*Action: Not an error"}},

    {PrGpMsgID.GET_DB_STATUS_MOVEGI.ID, new String[] {
        "Status von Datenbanken wird abgerufen...", "*Cause: Status message",
        "*Action: Not an error"}},

    {PrGpMsgID.GET_SVC_STATUS_MOVEGI.ID, new String[] {
        "Status von Services der Datenbanken wird abgerufen...",
        "*Cause: Status message", "*Action: Not an error"}},

    {PrGpMsgID.RELOCATING_SVCS_MOVEGI.ID, new String[] {
        "Services von Datenbanken werden umgespeichert...",
        "*Cause: Status message", "*Action: Not an error"}},

    {PrGpMsgID.STOPPING_SVCS_MOVEGI.ID, new String[] {
        "Services von Datenbanken werden gestoppt...",
        "*Cause: Status message", "*Action: Not an error"}},

    {PrGpMsgID.STOPPING_DB_INSTS_MOVEGI.ID, new String[] {
        "Instanzen von Datenbanken werden gestoppt...",
        "*Cause: Status message", "*Action: Not an error"}},

    {PrGpMsgID.SRCHOME_NOT_ACTIVE_GI.ID,
      new String[]
      {"Das angegebene Quell-Home \"{0}\" ist kein aktives Cluster Ready Services-(CRS-)Home.",
       "*Cause: An attempt to move or upgrade Oracle Grid Infrastructure home was\n         rejected because the specified source home was not an active\n         Cluster Ready Services (CRS) home.",
       "*Action: Retry the operation specifying an active, configured Oracle\n         Grid Infrastructure home as the source."}},

    {PrGpMsgID.NOT_SAME_SRC_DEST_HOME.ID,
      new String[]
      {"Das Oracle Grid Infrastructure-Home konnte nicht verschoben werden, da Quell- und Ziel-Home nicht identisch sein dürfen",
       "*Cause: An attempt to move the Oracle Grid Infrastructure home was\n         rejected because the specified source and destination homes\n         were the same.",
       "*Action: Specify different source and destination homes and retry the\n         operation."}},

    {PrGpMsgID.GNS_CLIENT_SERVER_NOT_FOUND_ERROR.ID,
      new String[]
      {"Weder der GNS-Server noch der GNS-Client ist auf diesem RHP-Servercluster konfiguriert, oder der RHP-Server ist nicht mit einer VIP-Adresse konfiguriert.",
       "*Cause: An 'rhpctl add workingcopy' command is being rejected because\n         neither the Grid Naming Service (GNS) server nor GNS client is\n         configured on the Rapid Home Provisioning (RHP) server cluster or\n         the Rapid Home Provisioning (RHP) server is not configured\n         with VIP address.",
       "*Action: Configure either the GNS server or the GNS client using the command\n         'srvctl add gns' in the RHP server cluster ... or configure\n         and retry the command."}},

    {PrGpMsgID.ZIP_REJECT_NON_STANDALONE_CLUSTER.ID,
      new String[]
      {"Patching ohne Ausfallzeit wird nur für STANDALONE-Cluster unterstützt. Das erkannte Cluster ist aber {0}.",
       "*Cause: An attempt to revert or move the Oracle Grid Infrastructure home\n         was rejected because zero impact patching is not supported for\n         the specified cluster class.",
       "*Action: Retry the revert or move operation without specifying the ''-tgip''\n         option."}},

    {PrGpMsgID.ZIP_REJECT_BATCH_ONLY_ONE_NODE_ALLOWED.ID,
      new String[]
      {"Sie können nicht mehrere Knoten für das Patching ohne Ausfallzeit angeben.",
       "*Cause: An attempt to revert or move the Oracle Grid Infrastructure home\n         was rejected because zero impact patching is supported one node\n         at a time and more than one node was specified for the '-batch'\n         option.",
       "*Action: Retry the command specifying only one node for the '-batch' option\n         or without specifying the '-tgip' option."}},

    {PrGpMsgID.ZIP_REJECT_SIHA.ID,
      new String[]
      {"Patching ohne Ausfallzeit wird für Oracle Restart nicht unterstützt.",
       "*Cause: An attempt to revert or move the Oracle Grid Infrastructure home\n         was rejected because zero impact patching is not supported on\n         Oracle Restart.",
       "*Action: Retry the revert or move operation without specifying the '-tgip'\n         option."}},

    {PrGpMsgID.ZIP_REJECT_NON_LINUX_PLATFORM.ID,
      new String[]
      {"Patching ohne Ausfallzeit wird nur auf Oracle Linux-Plattformen unterstützt. Die erkannte Plattform ist aber {0}.",
       "*Cause: An attempt to revert or move the Oracle Grid Infrastructure home\n         was rejected because zero impact patching is not supported for the\n         indicated platform.",
       "*Action: Retry the revert or move operation without specifying the ''-tgip''\n         option."}},

    {PrGpMsgID.IGNORE_TGIP_NO_DB_RUNNING.ID, new String[] {
        "Option \"-tgip\" wird ignoriert, da derzeit keine Datenbankinstanzen im Cluster ausgeführt werden...",
        "*Cause: Status message", "*Action: Not an error"}},

    {PrGpMsgID.EXPORT_CREDENTIALS.ID, new String[] {
        "Zugangsdaten für alle Clients werden exportiert...",
        "*Cause: Status message", "*Action: Not an error"}},

    {PrGpMsgID.IMPORT_CREDENTIALS.ID, new String[] {
        "Zugangsdaten für alle Clients werden importiert...",
        "*Cause: Status message", "*Action: Not an error"}},

    {PrGpMsgID.IMPORT_JWCRHP_CREDENTIALS.ID, new String[] {
        "JWC-RHP-Zugangsdaten werden importiert...", "*Cause: Status message",
        "*Action: Not an error"}},

    {PrGpMsgID.IMPORT_CLIENTS_CREDENTIALS.ID,
      new String[]
      {"In Wallet gefundene Clients: {0}", "*Cause: Status message",
       "*Action: Not an error"}},

    {PrGpMsgID.IMPORT_EMPTY_CLIENTS_CREDENTIALS.ID,
      new String[]
      {"Keine Clients in der Wallet-Datei gefunden.",
       "*Cause: An attempt to import client credentials from a wallet file\n         was rejected because the wallet file did not have client credentials.",
       "*Action: Retry the import operation with a valid wallet file that contains client credentials."}},

    {PrGpMsgID.IMPORT_INVALID_WALLET.ID,
      new String[]
      {"Die angegebene Wallet-Datei \"{0}\" ist nicht vorhanden.",
       "*Cause: An attempt to read from a wallet file failed\n         because the wallet file did not exist.",
       "*Action: Retry the import operation with a valid wallet file that contains client credentials."}},

    {PrGpMsgID.EXPORT_WALLET_EXISTS.ID,
      new String[]
      {"Die angegebene Wallet-Datei \"{0}\" ist bereits vorhanden.",
       "*Cause: An attempt to write a wallet file failed\n         because the wallet file already exists.",
       "*Action: Retry the export operation with a different wallet file name."}},

    {PrGpMsgID.WALLET_INVALID_CLIENT.ID,
      new String[]
      {"Ungültiger Clientname \"{0}\" beim Lesen der Wallet-Datei gefunden",
       "*Cause: An attempt to read clients from a wallet file failed\n         because a client name was invalid.",
       "*Action: Retry the operation with a different wallet file."}},

    {PrGpMsgID.DEL_WC_PARTIAL_FAIL.ID,
      new String[]
      {"Löschen der Arbeitskopie war teilweise nicht erfolgreich.",
       "*Cause: An attempt to delete a working copy partially failed as\n         there was a failure to connect to Rapid Home Provisioning Client (RHPC).\n         Only the working copy metadata was deleted from Rapid Home Provisioning Server (RHPS).",
       "*Action: Manually remove the working copy storage data from the\n         Rapid Home Provisioning Client (RHPC) with operating system commands."}},

    {PrGpMsgID.STARTING_CLIENT_UPGRADE_GIHOME_SHAREDCHECK.ID,
      new String[]
      {"Prüfung, ob Ziel-Home auf Clientcluster gemeinsam verwendet wird, wird gestartet.",
       "*Cause: Status message", "*Action: Not an error"}},

    {PrGpMsgID.FIRST_BATCH_MULTIPLE_NODES.ID,
      new String[]
      {"Der angegebene erste Batch \"{0}\" enthält mehrere Knoten.",
       "*Cause: An attempt to perform a patching operation in batch mode\n         was rejected because specified first batch contained\n         multiple nodes.",
       "*Action: Retry the operation after ensuring that first batch contains\n         only one node."}},

    {PrGpMsgID.DESTWC_MOVEGI_SWONLY.ID,
      new String[]
      {"Das angegebene Ziel-Home \"{0}\" ist kein Nur-Software-Home.",
       "*Cause: An attempt to upgrade or move the Oracle Grid Infrastructure (GI)\n         was rejected because the destination home was not a software only home.",
       "*Action: Retry the move or upgrade command specifying a different destination\n         home that is software only."}},

    {PrGpMsgID.EE_FOR_RAC_REQUIRED.ID,
      new String[]
      {"Oracle RAC-Datenbank-Provisioning in Standard Edition-Home wird nicht unterstützt.",
       "*Cause:  The target home for the Oracle RAC database provisioning is installed as Standard Edition.\n         This only applies to version 19c and later.",
       "*Action: Select a valid Enterprise Edition home for the provisioning of Oracle RAC database."}},

    {PrGpMsgID.CRS_NOT_RUNNING.ID,
      new String[]
      {"Cluster Ready Services (CRS) wird nach Ausführung des Patchmanagers nicht auf Knoten \"{0}\" ausgeführt.",
       "*Cause: Cluster Ready Services (CRS) was not running on the indicated node.",
       "*Action: Start the Cluster Ready Services (CRS) on the indicated node."}},

    {PrGpMsgID.EXECUTING_PATCHMGR.ID,
      new String[]
      {"Patchmanagerskript wird auf Knoten {0} ausgeführt.",
       "*Cause: Status message", "*Action: Not an error"}},

    {PrGpMsgID.EXECUTE_PATCH_MGR_FAILED.ID,
      new String[]
      {"Patchmanager konnte auf Knoten \"{0}\" nicht ausgeführt werden.",
       "*Cause: An attempt to execute patch manager on indicated node failed.\n         The accompanying messages provide detailed failure information.",
       "*Action: Examine the accompanying error messages, address issues described\n         and retry."}},

    {PrGpMsgID.DISABLE_RESOURCES_FAILED.ID,
      new String[]
      {"Ressourcennutzung konnte auf Knoten \"{0}\" nicht deaktiviert werden",
       "*Cause: An attempt to disable all CRSD resources failed on the specified node.\n         The accompanying messages provide detailed failure information.",
       "*Action: Examine the accompanying error messages, address the issues\n         described, and retry the operation."}},

    {PrGpMsgID.ENABLE_RESOURCES_FAILED.ID,
      new String[]
      {"Ressourcennutzung konnte auf Knoten \"{0}\" nicht aktiviert werden",
       "*Cause: An attempt to enable all CRSD resources failed on the specified node.\n         The accompanying messages provide detailed failure information.",
       "*Action: Examine the accompanying error messages, address the issues\n         described, and retry the operation."}},

    {PrGpMsgID.STOP_CRS_STACK.ID, new String[] {
        "CRS-Stack auf Knoten {0} wird heruntergefahren",
        "*Cause: Status message", "*Action: Not an error"}},

    {PrGpMsgID.ENABLING_RESOURCES.ID, new String[] {
        "CRSD-Ressourcen auf Knoten {0} werden aktiviert",
        "*Cause: Status message", "*Action: Not an error"}},

    {PrGpMsgID.DISABLING_RESOURCES.ID, new String[] {
        "CRSD-Ressourcen auf Knoten {0} werden deaktiviert",
        "*Cause: Status message", "*Action: Not an error"}},

    {PrGpMsgID.RELOCATE_CONTAINER_NODE.ID, new String[] {
        "RHPS- oder RHPC-Knoten wird auf {0} umgespeichert",
        "*Cause: Status message", "*Action: Not an error"}},

    {PrGpMsgID.MOVE_GI_FAILED_INCOMPLETE_EXA_IMAGE.ID,
      new String[]
      {"Das Oracle Grid Infrastructure-Home für das unvollständige Exadata-Image \"{0}\" kann nicht verschoben werden ",
       "*Cause: An attempt to move the Oracle Grid Infrastructure for exadata\n         image was rejected because creation of the specified exadata\n         image was not complete.",
       "*Action: Specify a complete exadata image for move opration."}},

    {PrGpMsgID.EXA_IMGTYPE_MISMATCH_FOR_MOVEGI.ID,
      new String[]
      {"Fehler beim Verschieben von Oracle Grid Infrastructure-Home, weil der Basisimagetyp des Exadata-Images \"{0}\" nicht EXAPATCHSOFTWARE lautet",
       "*Cause: An attempt to move the Oracle Grid Infrastructure home\n         was rejected because the specified exadata image base image type\n         is not EXAPATCHSOFTWARE",
       "*Action: Specify a complete image of base image type EXAPATCHSOFTWARE."}},

    {PrGpMsgID.MOVE_GI_COMPLETE.ID,
      new String[]
      {"Patching von Knoten {0} erfolgreich abgeschlossen.",
       "*Cause: Status message", "*Action: Not an error"}},

    {PrGpMsgID.EXECUTION_FAILED.ID,
      new String[]
      {"Exadata-Patching-Vorgang auf Knoten \"{0}\" nicht erfolgreich. Grund: \"{1}\".",
       "*Cause: Status message", "*Action: Not an error"}},

    {PrGpMsgID.MOVE_GI_FAILED.ID,
      new String[]
      {"Oracle Grid Infrastructure-Home konnte nicht verschoben werden.",
       "*Cause: An attempt to move the Oracle Grid Infrastructure home failed.",
       "*Action: Examine the accompanying error messages, address the issues\n         described, and retry the operation."}},

    {PrGpMsgID.MOVE_GI_BATCH_END_SPECIFIC3.ID,
      new String[]
      {"Fahren Sie fort, indem Sie \"rhpctl move gihome -destwc {0} -image {1} -iso_repo {2} -continue\" ausführen",
       "*Cause: Status message", "*Action: Not an error"}},

    {PrGpMsgID.MOVE_GIHOME_FIRSTNODE.ID,
      new String[]
      {"Erster verwendeter Knoten beim Verschieben von Oracle Grid Infrastructure ist {0}",
       "*Cause: Status message", "*Action: Not an error"}},

    {PrGpMsgID.RHPC_NODE.ID, new String[] {
        "Rapid Home Provisioning-Client wird auf Knoten {0} ausgeführt",
        "*Cause: Status message", "*Action: Not an error"}},

    {PrGpMsgID.OWNER_NOT_GIUSER.ID,
      new String[]
      {"Benutzer \"{0}\", der als Eigentümer einer GIMR-Arbeitskopie angegeben ist, ist nicht der Grid Infrastructure-Benutzer \"{1}\".",
       "*Cause: The user specified as the owner of a Grid Infrastructure Management\n         Repository (GIMR) working copy was not the Grid Infrastructure user.",
       "*Action: Specify the Grid Infrastructure user as the owner of the working\n         copy or submit the command without the flag indicating that the\n         working copy is for a GIMR home."}},

    {PrGpMsgID.NOT_GIMR_WC.ID,
      new String[]
      {"Arbeitskopie \"{0}\" ist keine GIMR-Arbeitskopie.",
       "*Cause: A Grid Infrastructure Management Repository (GIMR) only operation was\n         attemped on a non-GIMR working copy.",
       "*Action: Specify a GIMR working copy and retry the command."}},

    {PrGpMsgID.AUPATH_IS_EMPTY.ID,
      new String[]
      {"Gold-Image-Pfad \"{0}\" ist nicht vorhanden oder leer auf Knoten \"{1}\".",
       "*Cause: The gold image path did not exist or was empty in at least one of the\n         cluster nodes.",
       "*Action: Manually create the gold image path and unzip the contents of the\n         gold image under it."}},

    {PrGpMsgID.RUN_OJVM_SCRIPT.ID, new String[] {
        "OJVM-Pre-Installationsskript wird ausgeführt...",
        "*Cause: Status message", "*Action: Not an error"}},

    {PrGpMsgID.EXECUTING_DRYRUN_START.ID, new String[] {
        "Probelauf für Upgrade von Oracle Grid Infrastructure wird ausgeführt.",
        "*Cause: Status message", "*Action: Not an error"}},

    {PrGpMsgID.EXECUTING_DRYRUN_END.ID, new String[] {
        "Probelauf für Upgrade von Oracle Grid Infrastructure ist abgeschlossen.",
        "*Cause: Status message", "*Action: Not an error"}},

    {PrGpMsgID.END_CLIENT_ACTION_UPDATE_EXADATA.ID,
      new String[]
      {"Update von Exadata auf Clientcluster \"{0}\" wurde abgeschlossen",
       "*Cause: Status message", "*Action: Not an error"}},

    {PrGpMsgID.END_SERVER_ACTION_UPDATE_EXADATA.ID, new String[] {
        "Update von Exadata auf Servercluster wurde abgeschlossen",
        "*Cause: Status message", "*Action: Not an error"}},

    {PrGpMsgID.UPDATE_EXADATA_CONTINUE.ID,
      new String[]
      {"Fahren Sie mit \"rhpctl update exadata {0} -image {1} {2} -continue\" fort",
       "*Cause: Status message", "*Action: Not an error"}},

    {PrGpMsgID.EXECUTED_PATCHMGR.ID,
      new String[]
      {"Patchmanager wurde auf Knoten {0} erfolgreich ausgeführt.",
       "*Cause: Status message", "*Action: Not an error"}},

    {PrGpMsgID.STOP_PHASE_NOT_EXISTS.ID,
      new String[]
      {"Stoppphase {0} ist nicht vorhanden",
       "*Cause: An attempt to locate the specified stop phase failed.",
       "*Action: Ensure that the stop phase exists in the workflow. Use\n         -listphases option to list the phases involved."}},

    {PrGpMsgID.JOB_PAUSE_AFTER_PHASE.ID, new String[] {
        "Pause nach Phase: \"{0}\"", "*Cause: Status message",
        "*Action: Not an error"}},

    {PrGpMsgID.JOB_STOP_AFTER_PHASE.ID, new String[] {
        "Stopp nach Phase: \"{0}\"", "*Cause: Status message",
        "*Action: Not an error"}},

    {PrGpMsgID.PAUSE_PHASE_BEYOND_LAST.ID,
      new String[]
      {"Die angegebene Phase für \"-pauseafter\" {0} liegt nach der Phase für \"-stopafter\" {1}",
       "*Cause: Pause phase can''t be a phase after the last phase of the job.",
       "*Action: Ensure that the pause phase exists in the workflow. Use\n         -listphases option to list the phases involved."}},

    {PrGpMsgID.EXECUTING_DATAPATCH_START.ID,
      new String[]
      {"Datapatch für DB \"{0}\" wird ausgeführt...", "*Cause: Status message",
       "*Action: Not an error"}},

    {PrGpMsgID.EXECUTING_DATAPATCH_END.ID,
      new String[]
      {"Datapatch für DB \"{0}\" wurde erfolgreicht ausgeführt...",
       "*Cause: Status message", "*Action: Not an error"}},

    {PrGpMsgID.UPGRADE_GI_BATCH_SELF_END.ID,
      new String[]
      {"Fahren Sie fort, indem Sie \"rhpctl.sh upgrade gihome -destwc <workingcopy_name> -continue\" ausführen",
       "*Cause: Status message", "*Action: Not an error"}},

    {PrGpMsgID.DBWCOWNER_NOT_USER.ID,
      new String[]
      {"Benutzer \"{0}\" konnte Grid Infrastructure Management Repository-(GIMR-)Datenbank nicht der Arbeitskopie im Cluster \"{1}\" hinzufügen.",
       "*Cause: The indicated user could not add Grid Infrastructure Management Repository (GIMR)\n         database to the working copy because the working copy was not owned by the Grid\n         Infrastructure user of the indicated cluster.",
       "*Action: Create the working copy so that it is owned by the Grid Infrastructure user\n         of the indicated cluster."}},

    {PrGpMsgID.REMOTE_UPDATE_EXADATA_FAIL.ID,
      new String[]
      {"Exadata auf dem Rapid Home Provisoning-Client \"{0}\" konnte nicht aktualisiert werden",
       "*Cause: An attempt to update exadata on the node where Rapid Home\n         Provisoning client was running failed because\n         ''exadata update'' actions either failed with an error or timed out.",
       "*Action:  Examine the accompanying error messages and retry the command\n         after addressing the cause for the error."}},

    {PrGpMsgID.UPDATE_EXADATA_REJECT_CONTINUE.ID,
      new String[]
      {"Option \"-continue\" wird nur für \"update exadata\"-Batchvorgänge unterstützt.",
       "*Cause:  An attempt to update exadata was rejected\n         because the '-continue' option was specified, but the update\n         exadata operation requested was not a batch operation.",
       "*Action: Resume the move operation by reissuing the command with the options\n         that were originally specified."}},

    {PrGpMsgID.JOB_ELAPSED_DURATION.ID, new String[] {
        "Verstrichene Zeit: ", "*Cause: Status message",
        "*Action: Not an error"}},

    {PrGpMsgID.MGMTCA_APPLY_DATAPATCH_FAILED.ID,
      new String[]
      {"Der Patching-Vorgang für das Grid Infrastructure Management Repository war nicht erfolgreich.",
       "*Cause: The attempted patching operation for the Grid Infrastructure Management Repository failed.",
       "*Action: Examine the accompanying error messages and retry the operation after addressing the cause for the error."}},

    {PrGpMsgID.APPLY_DATAPATCH_GIMR.ID, new String[] {
        "Patching von Grid Infrastructure Management Repository von Oracle Home \"{0}\" auf Oracle Home \"{1}\" wird durchgeführt...",
        "*Cause: Status message", "*Action: Not an error"}},

    {PrGpMsgID.OPTION_NOT_SUPPORTED.ID,
      new String[]
      {"Unerwartete Option \"{0}\" für Verschieben von Grid Infrastructure Management Repository zwischen Oracle Homes angegeben.",
       "*Cause: The attempted ''move database'' operation was rejected because the indicated option was not supported.",
       "*Action: Retry the command without the indicated option."}},

    {PrGpMsgID.GIMR_MOVE_MISSING_OPTION.ID,
      new String[]
      {"Option \"{0}\" wurde nicht für Verschieben von Grid Infrastructure Management Repository angegeben.",
       "*Cause: The attempted ''move database'' operation was rejected because the indicated option was not specified.",
       "*Action: Specify the indicated option and retry the command."}},

    {PrGpMsgID.FRA_REQUIRED_ERROR.ID,
      new String[]
      {"Flash-Recovery-Bereich ist nicht in der Datenbank konfiguriert.",
       "*Cause: AutoUpgrade relied on a Guarantee Restore Point (GRP) because the\n         rollback strategy required the database to have the flash recovery\n         area configured.",
       "*Action: Execute one of the following:\n         - Manually configure flash recovery area in the database and enable\n         the archive mode of the database and retry the command.\n         - Add '-fra <db_recovery_file_dest>' option and retry the command\n         to configure flash recovery area as part of operation. This\n         restarts all of the database instances.\n         - Add '-grp NO' option and retry the command to disable the\n         AutoUpgrade rollback mechanism. If you select this option, then\n         both database backup and database restoration must be performed\n         manually by the DBA."}},

    {PrGpMsgID.SE_FOR_SEHA_REQUIRED.ID,
      new String[]
      {"Oracle Home \"{0}\" ist kein Standard Edition-Home.",
       "*Cause:  The target home for the Oracle Standard Edition High Availability database provisioning is not installed as Standard Edition.\n         This only applies to version 19.7 and later.",
       "*Action: Select a valid Standard Edition home for the provisioning of Oracle SEHA database."}},

    {PrGpMsgID.VERSION_MISMATCH_SEHA.ID,
      new String[]
      {"Imageversion \"{0}\" ist niedriger als 19.7.",
       "*Cause:  The target Standard Edition image is on Database Release lower than 19.7.\n         Standard Edition High Availability is only supported from Database Release 19.7 and later.",
       "*Action: Select a valid Standard Edition Database image for the provisioning of Oracle Standard Edition High Availability database."}},

    {PrGpMsgID.JOB_TYPE.ID, new String[] {"Jobtyp: \"{0}\"",
                                          "*Cause: Status message",
                                          "*Action: Not an error"}},

    {PrGpMsgID.FORCE_COMPLETE_FAIL.ID,
      new String[]
      {"Oracle Grid Infrastructure auf Knoten \"{0}\" wird nicht von Oracle Home \"{1}\" ausgeführt",
       "*Cause: Failed to force completion of ''move gihome'' command as Oracle Grid\n         Infrastructure was not running from specified Oracle home.",
       "*Action: Ensure that the Oracle Grid Infrastructure is running from the\n         specified Oracle home on all nodes and resubmit the command."}},

    {PrGpMsgID.MOVE_DB_COMPLETE.ID,
      new String[]
      {"Vorgang \"move database\" für folgende Datenbanken abgeschlossen: \"{0}\"",
       "*Cause: Status message", "*Action: Not an error"}},

    {PrGpMsgID.USER_ACTION_COPY_OPERATION_FAILED.ID,
      new String[]
      {"Dateien für Benutzeraktion konnten nicht kopiert werden\n{0}",
       "*Cause: The user action file copy operation failed either because the file system was full or the destination directory did not have write permissions for the specified user.",
       "*Action: Retry the command making sure that the file system is not full and the destination directory has requisite permissions."}},

    {PrGpMsgID.JOB_NOT_SUSPENDABLE_STATE.ID,
      new String[]
      {"Job \"{0}\" konnte nicht unterbrochen werden, weil er nicht ausgeführt wird. Aktueller Jobstatus: \"{1}\"",
       "*Cause: An attempt to suspend the specified job was rejected because the\n         specified job was not in the EXECUTING state.",
       "*Action: Retry the operation, specifying a job in the EXECUTING state."}},

    {PrGpMsgID.JOB_SUSPEND_NOT_ALLOWED.ID,
      new String[]
      {"Jobunterbrechungsvorgang nur für ZDM-(Zero Downtime Migration-)Jobs zulässig",
       "*Cause: An attempt to suspend the specified job was rejected because\n         suspend job operation is allowed only on Zero Downtime Migration (ZDM) jobs.",
       "*Action: Retry the operation on Zero Downtime Migration (ZDM) jobs."}},

    {PrGpMsgID.NO_PRIV_ABORT_JOB.ID,
      new String[]
      {"Benutzer \"{0}\" ist nicht autorisiert, den geplanten Job {1} abzubrechen.",
       "*Cause: An attempt to abort a scheduled job was rejected because the\n         indicated user did not have the required authorization.",
       "*Action: Retry the operation after requesting the authorization from the\n         administrator or retry the operation from a user ID that has the\n         required authorization."}},

    {PrGpMsgID.NO_PRIV_SUSPEND_JOB.ID,
      new String[]
      {"Benutzer \"{0}\" ist nicht autorisiert, den Job {1} zu unterbrechen.",
       "*Cause: An attempt to suspend a scheduled job was rejected because the\n         indicated user did not have the required authorization.",
       "*Action: Retry the operation after requesting the authorization from the\n         administrator or retry the operation from a user ID that has the\n         required authorization."}},

    {PrGpMsgID.NO_PRIV_RESUME_JOB.ID,
      new String[]
      {"Benutzer \"{0}\" ist nicht autorisiert, den Job {1} wiederaufzunehmen.",
       "*Cause: An attempt to resume a job was rejected because the\n         indicated user did not have the required authorization.",
       "*Action: Retry the operation after requesting the authorization from the\n         administrator or retry the operation from a user ID that has the\n         required authorization."}},

    {PrGpMsgID.JOB_NOT_IN_ABORTABLE_STATE.ID,
      new String[]
      {"Job \"{0}\" konnte nicht abgebrochen werden, weil er sich nicht in einem Status befindet, der abgebrochen werden kann. Aktueller Jobstatus: \"{1}\"",
       "*Cause: An attempt to abort the specified job was rejected because the\n         specified job was not abortable..",
       "*Action: Retry the operation, specifying a job which is in abortable state."}},

    {PrGpMsgID.JOB_SUSPEND_AFTER_PHASE.ID, new String[] {
        "Jobausführung wird nach Phase \"{0}\" unterbrochen.", "*Cause:",
        "*Action:"}},

    {PrGpMsgID.GET_PDB_LIST_STATUS_FAIL.ID,
      new String[]
      {"Liste der integrierbaren Datenbanken auf Knoten \"{0}\" konnte nicht abgerufen werden",
       "*Cause: An attempt to retrieve the list of pluggable databases failed.",
       "*Action: Examine the accompanying error messages."}},

    {PrGpMsgID.NO_TRANS_PORT_AVAILABLE_IN_RANGE.ID,
      new String[]
      {"Im Portbereich {1}-{2} konnten die verfügbaren Ports {0} nicht gefunden werden",
       "*Cause: Failed to find the required number of available ports in the port range to copy remote files.",
       "*Action: Ensure that the indicated number of required ports are available in the indicated port range.\n         Alternatively, change the port range using srvctl modify rhpserver -port_range <x-y>."}},

    {PrGpMsgID.DOWNGRADE_GI_FAILED.ID,
      new String[]
      {"Downgrade von Oracle Grid Infrastructure konnte nicht auf Knoten \"{0}\" ausgeführt werden",
       "*Cause: An attempt to downgrade Oracle Grid Infrastructure on the indicated nodes failed.",
       "*Action: Examine the accompanying error messages, resolve the issues and retry the command."}},

    {PrGpMsgID.NO_UPGRADE_IN_PROG.ID,
      new String[]
      {"Kein Oracle Grid Infrastructure-Upgrade für Arbeitskopie \"{0}\" in Bearbeitung",
       "*Cause: An attempt to downgrade Oracle Grid Infrastructure on the indicated\n         working copy failed.",
       "*Action: Ensure that the right working copy name is used to perform Oracle\n         Grid Infrastructure downgrade."}},

    {PrGpMsgID.BATCH_NODES_NOT_PART_OF_CLUSTER.ID,
      new String[]
      {"Die Quellarbeitskopie ist auf den im Batchargument angegebenen Knoten \"{0}\" nicht bereitgestellt.",
       "*Cause: An attempt to perform a patching operation in batch mode\n         was rejected because the specified node was not part of\n         the nodes on which the source working copy was provisioned.",
       "*Action: Reissue the command with a node on which the source working\n         copy was provisioned or specify a source working copy that\n         exists on the specified node.\""}},

    {PrGpMsgID.MOVE_GI_BATCH_END_SPECIFIC4.ID,
      new String[]
      {"Fahren Sie mit \"rhpctl move gihome -destwc {0} -image {1} {2} -continue\" fort",
       "*Cause: Status message", "*Action: Not an error"}},

    {PrGpMsgID.UPDATE_EXADATA_FAILED.ID,
      new String[]
      {"Exadata konnte nicht aktualisiert werden",
       "*Cause: An attempt to update Exadata failed.",
       "*Action: Examine the accompanying error messages, address the issues\n         described, and retry the operation."}},

    {PrGpMsgID.INVALID_ISO_IMAGE_OPTION.ID,
      new String[]
      {"Der Wert \"{0}\" der Option \"-iso_repo\" ist ein Dateipfad.",
       "*Cause: The requested operation failed because the -iso_repo\n         option value was a file path.",
       "*Action: Only specify the ISO image name and retry the command."}},

    {PrGpMsgID.EXADATA_SAME_NODE_PATCHING.ID,
      new String[]
      {"Der Datenbankknoten \"{0}\", auf dem der RHPS/RHPC-Container ausgeführt wird, konnte nicht gepatcht werden",
       "*Cause: An attempt to update Exadata nodes was rejected because\n         the patch manager utility could not be launched from the indicated\n         node which was listed in patch manager server list file.",
       "*Action: Retry the command specifying the ''-batches'' option with non-container node."}},

    {PrGpMsgID.SITE_ALREADY_EXISTS.ID,
      new String[]
      {"Es ist bereits eine Site mit Clusternamen \"{0}\" für ein anderes Cluster vorhanden.",
       "*Cause: An attempt to add a working copy was rejected because the site with\n         the indicated cluster name already exists for an another cluster.",
       "*Action: Specify ''-clusternamealias <alias>'' to add working copy."}},

    {PrGpMsgID.DATAPATCH_EXECUTION_FAIL.ID,
      new String[]
      {"Datapatch konnte nicht ausgeführt werden",
       "*Cause: An attempt to execute datapatch failed.",
       "*Action: Examine the accompanying error messages, address the issues\n         described, and retry the operation."}},

    {PrGpMsgID.VERSION_MISMATCH_FOR_PATCH_RHPC.ID,
      new String[]
      {"Die Version des Rapid Home Provisioning-Servers (RHPS) {0} stimmt nicht mit der Version des Rapid Home Provisioning-Clients (RHPC) {1} überein.",
       "*Cause: An attempt to modify the RHPC failed because the RHPS and RHPC versions are different.",
       "*Action: Ensure that the RHPS and RHPC versions are the same for the modify client operation."}},

    {PrGpMsgID.MIN_NODES_TO_PATCH_RHPC.ID,
      new String[]
      {"Der Rapid Home Provisioning-Client (RHPC) \"{0}\" enthält nur einen Knoten",
       "*Cause: An attempt to modify the RHPC failed because the RHPC has only one node.",
       "*Action: Ensure that the RHPC contains minimum of two nodes for the modify client operation."}},

    {PrGpMsgID.PATCH_RHPC_COMPLETE.ID,
      new String[]
      {"Der Rapid Home Provisioning-Client (RHPC) \"{0}\" wurde mit gepatchten Dateien gestartet: {1}",
       "*Cause: Status message", "*Action: Not an error"}},

    {PrGpMsgID.RESTART_RHPC.ID, new String[] {
        "Rapid Home Provisioning-Client (RHPC) wird neu gestartet: \"{0}\"",
        "*Cause: Status message", "*Action: Not an error"}},

    {PrGpMsgID.EXA_PATCHING_DBNODES_ROLLBACK.ID,
      new String[]
      {"Rollback von Datenbankservern \"{0}\" von Knoten \"{1}\" wird ausgeführt...",
       "*Cause: Status message", "*Action: Not an error"}},

    {PrGpMsgID.EXA_PATCHING_CELLS_ROLLBACK.ID,
      new String[]
      {"Rollback von Speicherservern \"{0}\" von Knoten \"{1}\" wird ausgeführt...",
       "*Cause: Status message", "*Action: Not an error"}},

    {PrGpMsgID.EXA_PATCHING_IBSWITCHES_DOWNGRADE.ID,
      new String[]
      {"Downgrade von IB-Switches \"{0}\" von Knoten \"{1}\" wird ausgeführt...",
       "*Cause: Status message", "*Action: Not an error"}},

    {PrGpMsgID.EXA_PATCHING_DBNODES_BACKUP.ID,
      new String[]
      {"Backup von Datenbankservern \"{0}\" von Knoten \"{1}\" wird ausgeführt...",
       "*Cause: Status message", "*Action: Not an error"}},

    {PrGpMsgID.EXADATA_IMAGE_NOT_DEPLOYED.ID,
      new String[]
      {"Image \"{0}\" ist nicht in Cluster \"{1}\" bereitgestellt.",
       "*Cause: An attempt to update the exadata was rejected\n         because the specified exadata image was not deployed\n         to the specified cluster.",
       "*Action: Retry the command after executing the\n         command ''rhpctl deploy image''\n         to deploy the specified image on the specified cluster."}},

    {PrGpMsgID.DEPLOY_IMG_FAILED_INCOMPLETE_IMAGE.ID,
      new String[]
      {"Image \"{0}\" kann nicht bereitgestellt werden, da das Erstellen dieses Images nicht abgeschlossen wurde",
       "*Cause: An attempt to deploy an image was rejected because\n         creation of the specified image was not complete.",
       "*Action: Specify a complete image to deploy."}},

    {PrGpMsgID.EXADATA_IMAGE_ALREADY_DEPLOYED.ID,
      new String[]
      {"Image \"{0}\" ist bereits in Cluster \"{1}\" bei Speicherort \"{2}\" bereitgestellt.",
       "*Cause: An attempt to deploy the Oracle Exadata image was\n         rejected because the specified image was already deployed\n         to the specified cluster.",
       "*Action: Retry the operation after ensuring that the Oracle Exadata\n         image is not yet deployed or specify a different image\n         to deploy."}},

    {PrGpMsgID.SERVICE_RELOCATE_FAIL.ID,
      new String[]
      {"Mindestens ein Datenbankservice konnte nicht umgespeichert werden",
       "*Cause: An error occurred while attempting to relocate the services.\n         The accompanying messages provide detailed failure information.",
       "*Action: Examine the accompanying messages, resolve the indicated problems,\n         and then retry the operation."}},

    {PrGpMsgID.SERVICE_STOP_FAIL.ID, new String[] {
        "Mindestens ein Datenbankservice konnte nicht gestoppt werden",
        "*Cause: An error occurred while attempting to stop the services.\n         The accompanying messages provide detailed failure information.",
        "*Action: Examine the accompanying messages, resolve the indicated problems,\n         and then retry the operation."}},

    {PrGpMsgID.SERVICE_START_FAIL.ID, new String[] {
        "Mindestens ein Datenbankservice konnte nicht gestartet werden",
        "*Cause: An error occurred while attempting to start the services.\n         The accompanying messages provide detailed failure information.",
        "*Action: Examine the accompanying messages, resolve the indicated problems,\n         and then retry the operation."}},

    {PrGpMsgID.DB_STOP_FAIL.ID, new String[] {
        "Mindestens eine Datenbank konnte nicht gestoppt werden",
        "*Cause: An error occurred while attempting to stop the databases.\n         The accompanying messages provide detailed failure information.",
        "*Action: Examine the accompanying messages, resolve the indicated problems,\n         and then retry the operation."}},

    {PrGpMsgID.DB_START_FAIL.ID, new String[] {
        "Mindestens eine Datenbank konnte nicht gestartet werden",
        "*Cause: An error occurred while attempting to start the databases.\n         The accompanying messages provide detailed failure information.",
        "*Action: Examine the accompanying messages, resolve the indicated problems,\n         and then retry the operation."}},

    {PrGpMsgID.PATCH_MGR_NOT_EXIST.ID,
      new String[]
      {"Der angegebene Patchmanager-Speicherort \"{0}\" enthält nicht die ausführbare Datei \"patchmgr\" auf Knoten \"{1}\".",
       "*Cause: An attempt to update the Exadata was rejected\n         because ''patchmgr'' executable did not exist in\n         the specified patch manager location on the specified nodes.",
       "*Action: Specify the correct patch manager location, and then retry the operation."}},

    {PrGpMsgID.ISO_REPO_NOT_EXIST.ID,
      new String[]
      {"Die angegebene ISO-Datei \"{0}\" ist im bereitgestellten Pfad \"{1}\" auf den Knoten \"{2}\" nicht vorhanden",
       "*Cause: An attempt to update the Exadata was rejected\n         because the specified ''iso_repo'' file did not exist in\n         the deployed path on specified nodes.",
       "*Action: Specify the correct iso repository, and then retry the operation."}},

    {PrGpMsgID.EMPTY_IMPORT_IMG_PATH.ID,
      new String[]
      {"Der angegebene Pfad \"{0}\" für den Import des Exadata-Images ist leer",
       "*Cause: An attempt to import image failed\n         because specified image path directory is empty.",
       "*Action: Retry the command ensuring that the specified directory\n         contains Exadata software with ISO image."}},

    {PrGpMsgID.RETRY_MESSAGE1.ID,
      new String[]
      {"RETRYING MOVE DATABASE ATTEMPT \"{0}\"", "*Cause: Status message",
       "*Action: Not an error"}},

    {PrGpMsgID.RETRY_MESSAGE2.ID,
      new String[]
      {"MOVE DATABASE SUCCEEDED AFTER RETRY ATTEMPT \"{0}\"",
       "*Cause: Status message", "*Action: Not an error"}},

    {PrGpMsgID.RETRY_FAILED_MESSAGE.ID,
      new String[]
      {"MOVE DATABASE FAILED EVEN AFTER RETRYING \"{0}\" TIMES",
       "*Cause: Status message", "*Action: Not an error"}},

    {PrGpMsgID.GET_TARGET_CLUSTER_FAILED.ID,
      new String[]
      {"Ein Versuch, den Zielclusternamen abzurufen, war nicht erfolgreich",
       "*Cause: Remote execution of the command failed.",
       "*Action: Examine the accompanying error messages for details."}},

    {PrGpMsgID.FETCH_SOURCE_HOME_INFO_FAILED.ID,
      new String[]
      {"Ein Versuch, die Informationen zum Remote-Quell-Home abzurufen, war nicht erfolgreich.",
       "*Cause: Remote execution of the command failed.",
       "*Action: Examine the accompanying error messages for details."}},

    {PrGpMsgID.RELOCATE_DB_SERVICE_FAILED.ID, new String[] {
        "Datenbankservices konnten nicht umgespeichert werden",
        "*Cause: Remote execution of the command failed.",
        "*Action: Examine the accompanying error messages for details."}},

    {PrGpMsgID.STOP_DB_SERVICE_FAILED.ID, new String[] {
        "Datenbankservices konnten nicht gestoppt werden",
        "*Cause: Remote execution of the command failed.",
        "*Action: Examine the accompanying error messages for details."}},

    {PrGpMsgID.GET_HOME_INFO_FAILED.ID,
      new String[]
      {"Ein Versuch, die Home-Informationen für den Home-Pfad \"{0}\" abzurufen, war nicht erfolgreich mit Fehler \n\"{1}\"",
       "*Cause: Remote execution of the command failed.",
       "*Action: Examine the accompanying error messages for details."}},

    {PrGpMsgID.COMMAND_RETRY_ATTEMPT_FAILED.ID,
      new String[]
      {"Wiederholungsversuche von Befehl \"{0}\" waren selbst nach \"{1}\" Wiederholungen nicht erfolgreich mit Fehler \n\"{2}\"",
       "*Cause: Remote execution of the command failed.",
       "*Action: Examine the accompanying error messages for details."}},

    {PrGpMsgID.PEER_UNREGISTER_FAILED.ID,
      new String[]
      {"Beim Aufheben der Registrierung des Peerservers \"{0}\" wurde ein Fehler erkannt. Heben Sie die Registrierung auch auf dem Peerserver auf, um die Bereinigung abzuschließen.",
       "*Cause: An attempt to unregister peer server encountered a failure.",
       "*Action: Retry the command on peer RHPS to complete the cleanup."}},

    {PrGpMsgID.CKSUM_DO_NOT_MATCH.ID,
      new String[]
      {"Prüfsumme der Quell-ZIP-Datei \"{0}\" stimmt nicht mit der Prüfsumme der Ziel-ZIP-Datei \"{1}\" überein",
       "*Cause: The zip file was corrupted while transferring from the source node to the target node",
       "*Action: Retry the command."}},

    {PrGpMsgID.EXCLUDING_DBS.ID,
      new String[]
      {"Instanzen von Datenbank \"{0}\" werden aus Startaktion ausgeschlossen",
       "*Cause: Status message", "*Action: Not an error"}},

    {PrGpMsgID.JOB_SUSPEND_DURING_PHASE.ID,
      new String[]
      {"Jobausführung wird während der Phase \"{0}\" unterbrochen.",
       "*Cause: Status message", "*Action: Not an error"}},

    {PrGpMsgID.RRP_ROLLBACK_NONROLLING_MISSING.ID,
      new String[]
      {"Das Datenbank-Rollback kann nicht im Rolling-Modus ausgeführt werden, da das Quell-Home bei \"{0}\" mehr zweistufige RAC-Rolling-Patches im Vergleich zum Ziel-Home bei \"{1}\" enthält.",
       "*Cause: The RAC Two-Stage rolling patches enabled in the source home\n         are more than in the target home and therefore cannot be rolled\n         back in a rolling manner.",
       "*Action: Reissue the command specifying the ''-nonrolling'' option to complete\n         the rollback in a non-rolling manner."}},

    {PrGpMsgID.MOVE_DB_FAILED.ID,
      new String[]
      {"Beim Verschieben der Datenbank an den Oracle Home-Speicherort \"{0}\" ist ein Fehler aufgetreten.",
       "*Cause: An attempt to move the database to the new Oracle home failed.",
       "*Action: Examine the accompanying error messages."}},

    {PrGpMsgID.RRP_ENABLE_ALL_FAILED.ID,
      new String[]
      {"Die zweistufigen RAC-Rolling-Patches auf Datenbank \"{0}\" konnten nicht aktiviert werden.",
       "*Cause: Enabling RAC Two-Stage rolling patches on specified database failed\n         because the execution of the SQL statement ''ALTER SYSTEM ENABLE RAC TWO_STAGE ROLLING UPDATES ALL''\n         to enable RAC Two-Stage rolling patches failed.",
       "*Action: Retry the SQL statement manually."}},

    {PrGpMsgID.DBMP_UPDATE_FAIL.ID,
      new String[]
      {"Warnung. Der Datenbankwartungsplan für mindestens eine Datenbank konnte nicht aktualisiert werden. Die Details sind wie folgt:",
       "*Cause: An error occurred while attempting to update the maintenance database plan data.\n         The accompanying messages provide detailed failure information.",
       "*Action: Examine the accompanying error messages for details."}},

    {PrGpMsgID.SERVICE_KEEPPLACEMENT_FAIL.ID,
      new String[]
      {"Mindestens ein Datenbankservice konnte nicht umgespeichert werden",
       "*Cause: An error occurred while attempting to relocate the services.\n         The accompanying messages provide detailed failure information.",
       "*Action: Examine the accompanying messages and resolve the indicated\n         problems."}},

    {PrGpMsgID.PATCHMGR_LOG_LOC.ID,
      new String[]
      {"Das Log der aktuellen Session finden Sie unter: \"{0}\"",
       "*Cause: Status message", "*Action: Not an error"}},

    {PrGpMsgID.FAILED_TO_GET_SITENAME.ID,
      new String[]
      {"Beim Versuch, den Sitenamen für Knoten \"{0}\" abzurufen, ist ein Fehler aufgetreten.",
       "*Cause: An attempt to get the site name for the specified node failed.",
       "*Action: Examine the accompanying error messages. Address the reported issues and retry the operation."}},

    {PrGpMsgID.EXA_PATCHING_ROCESWITCHES_DOWNGRADE.ID,
      new String[]
      {"Downgrade von ROCE-Switches \"{0}\" von Knoten \"{1}\" wird ausgeführt...",
       "*Cause: Status message", "*Action: Not an error"}},

    {PrGpMsgID.EXA_PATCHING_ROCESWITCHES.ID, new String[] {
        "ROCE-Switches \"{0}\" werden von Knoten \"{1}\" aus gepatcht...",
        "*Cause: Status message", "*Action: Not an error"}},

    {PrGpMsgID.EXA_PATCHING_DOM0.ID, new String[] {
        "Server \"{0}\" der Domäne null (DOM0) werden von Knoten \"{1}\" aus gepatcht...",
        "*Cause: Status message", "*Action: Not an error"}},

    {PrGpMsgID.FAILED_USER_EQUIVALENCE.ID,
      new String[]
      {"Die Prüfung der Äquivalenz des Benutzers \"{0}\" von Knoten \"{1}\" zu Knoten \"{2}\" war nicht erfolgreich",
       "*Cause: The user equivalence for the indicated user\n         between the indicated nodes failed because user equivalence did\n         not exist.",
       "*Action: Ensure that user equivalence exists between the specified nodes,\n         and then retry the command."}},

    {PrGpMsgID.TGIP_FAILED.ID,
      new String[]
      {"Vorabprüfung für Oracle GI-Patching ohne Ausfallzeit war nicht erfolgreich.\n{0}",
       "*Cause: An attempt to move the Oracle Grid Infrastructure home\n         was rejected because zero impact patching pre-check\n         failed with the indicated error.",
       "*Action: Retry the move operation without specifying the ''-tgip''\n         option."}},

    {PrGpMsgID.STARTING_REMOTE_ACTION_MOVE_GIHOME.ID,
      new String[]
      {"Verschiebung von Oracle Grid Infrastructure Home aus Home-Verzeichnis \"{0}\" in \"{1}\" auf Remotecluster \"{2}\" wird gestartet",
       "*Cause: Status message", "*Action: Not an error"}},

    {PrGpMsgID.END_REMOTE_ACTION_MOVE_GIHOME.ID, new String[] {
        "Verschiebung von Oracle Grid Infrastructure Home auf Remotecluster \"{0}\" ist abgeschlossen",
        "*Cause: Status message", "*Action: Not an error"}},

    {PrGpMsgID.STARTING_REMOTE_ACTION_UPGRADE_GIHOME.ID,
      new String[]
      {"Upgrade von Oracle Grid Infrastructure Home aus Home-Verzeichnis \"{0}\" in \"{1}\" auf Remotecluster \"{2}\" wird gestartet",
       "*Cause: Status message", "*Action: Not an error"}},

    {PrGpMsgID.END_REMOTE_ACTION_UPGRADE_GIHOME.ID, new String[] {
        "Upgrade von Oracle Grid Infrastructure Home auf Remotecluster \"{0}\" ist abgeschlossen",
        "*Cause: Status message", "*Action: Not an error"}},

    {PrGpMsgID.DBNODE_UPDATE_INVALID_NODE.ID,
      new String[]
      {"Der Befehl wird von Knoten \"{0}\" übermittelt. Dies ist einer der Datenbankserverknoten, die aktualisiert werden sollen.",
       "*Cause: An attempt to update database server nodes was rejected because\n         one of the node for update was same as the current node\n         which will be rebooted during update.",
       "*Action: Retry the command specifying a list of database server nodes\n         in the first batch in the ''-batches'' option that does not\n         contain the indicated node or retry the command from other\n         node in the cluster than the indicated node."}},

    {PrGpMsgID.CHILD_JOB_UNSUCCESSFUL.ID,
      new String[]
      {"Untergeordneter Job \"{0}\" war mit Status \"{1}\" nicht erfolgreich.",
       "*Cause: The indicated job did not complete successfully.",
       "*Action: Retrieve the status and output for the indicated job.\n         Examine the job output for error messages, resolve the issues,\n         and retry the operation."}},

    {PrGpMsgID.CREATE_COLLECTION_FAILED.ID,
      new String[]
      {"Job \"{0}\" konnte Collection \"{1}\" nicht erstellen.",
       "*Cause: An attempt to create the specified collection failed.",
       "*Action: Retrieve the status and output for the indicated job.\n         Examine the job output for error messages, resolve the reported\n         issues, and retry the operation."}},

    {PrGpMsgID.UNSUPPORTED_TRANSFER_AS_ZIP_OPTION.ID,
      new String[]
      {"Nicht unterstützte Option \"transfer_as_zip\" angegeben. Das angegebene Image \"{0}\" ist keine ZIP-Datei.",
       "*Cause: The unsupported option ''transfer_as_zip'' was specified for an image that was not stored as a zip file.",
       "*Action: Retry the command without specifying the ''transfer_as_zip'' option."}},

    {PrGpMsgID.ADD_TARGETS_FAILED.ID,
      new String[]
      {"Job \"{0}\" konnte keine Ziele zu Collection \"{1}\" hinzufügen.",
       "*Cause: An attempt to add targets to the specified collection failed.",
       "*Action: Retrieve the status and output for the indicated job.\n         Examine the job output for error messages, resolve the reported\n         issues, and retry the operation."}},

    {PrGpMsgID.REMOVE_TARGETS_FAILED.ID,
      new String[]
      {"Job \"{0}\" konnte keine Ziele aus Collection \"{1}\" entfernen.",
       "*Cause: An attempt to remove targets from the specified collection failed.",
       "*Action: Retrieve the status and output for the indicated job.\n         Examine the job output for error messages, resolve the reported\n         issues, and retry the operation."}},

    {PrGpMsgID.DELETE_COLLECTION_FAILED.ID,
      new String[]
      {"Job \"{0}\" konnte Collection \"{1}\" nicht löschen.",
       "*Cause: An attempt to delete the specified collection failed.",
       "*Action: Retrieve the status and output for the indicated job.\n         Examine the job output for error messages, resolve the reported\n         issues, and retry the operation."}},

    {PrGpMsgID.STAGE_COLLECTION_FAILED.ID,
      new String[]
      {"Job \"{0}\" konnte keine Software-Homes für Collection \"{1}\" zwischenspeichern.",
       "*Cause: An attempt to stage software homes for the specified\n         collection failed.",
       "*Action: Retrieve the status and output for the indicated job.\n         Examine the job output for error messages, resolve the reported\n         issues, and retry the operation."}},

    {PrGpMsgID.EVAL_COLLECTION_FAILED.ID,
      new String[]
      {"Job \"{0}\" konnte keine Vorabprüfungen für Collection \"{1}\" ausführen.",
       "*Cause: An attempt to perform pre-checks for the specified\n         collection failed.",
       "*Action: Retrieve the status and output for the indicated job.\n         Examine the job output for error messages, resolve the reported\n         issues, and retry the operation."}},

    {PrGpMsgID.PATCH_COLLECTION_FAILED.ID,
      new String[]
      {"Job \"{0}\" konnte keine Patches für Collection \"{1}\" einspielen.",
       "*Cause: An attempt to apply patches for the specified\n         collection failed.",
       "*Action: Retrieve the status and output for the indicated job.\n         Examine the job output for error messages, resolve the reported\n         issues, and retry the operation."}},

    {PrGpMsgID.TARGET_COLLECTION_TYPE_MISMATCH.ID,
      new String[]
      {"Typ der Collection \"{0}\" ist \"{1}\", während der Typ des Ziels \"{2}\" \"{3}\" lautet.",
       "*Cause: An attempt to modify targets in the specified collection was\n         rejected because the type of the specified target did not\n         match the type of the specified collection.",
       "*Action: Retry the operation, ensuring that the type of the specified\n         collection matches the type of the specified target."}},

    {PrGpMsgID.COLLECTION_TYPE_UNKNOWN.ID,
      new String[]
      {"Typ \"{0}\" ist nicht zulässig.",
       "*Cause: An attempt to operate on a collection or a target in a\n         collection was rejected because the specified type was\n         not a valid value.",
       "*Action: Retry the operation, specifying a valid type."}},

    {PrGpMsgID.UNSUPPORTED_OPERATION.ID,
      new String[]
      {"Vorgang \"{0}\" wird nicht unterstützt.",
       "*Cause: An attempt to perform the specified operation was rejected because\n         it was not supported.",
       "*Action: None."}},

    {PrGpMsgID.NO_COLLECTION_FOUND.ID, new String[] {"", "*Cause:", "*Action:"}},

    {PrGpMsgID.NO_SUCH_COLLECTION.ID, new String[] {"", "*Cause:", "*Action:"}},

    {PrGpMsgID.NO_COLLECTION_OF_TYPE.ID,
      new String[] {"", "*Cause:", "*Action:"}},

    {PrGpMsgID.NO_SUCH_TARGET.ID, new String[] {"", "*Cause:", "*Action:"}},

    {PrGpMsgID.IMAGE_OPATCH_OBFUSCATE_NOT_SUPPORTED.ID,
      new String[]
      {"OPatch in Oracle Home {0} unterstützt nicht das Feature zum Obfuskieren.",
       "*Cause: An attempt to obfuscate the image was rejected because OPatch in\n         the source image does not support the obfuscate operation.",
       "*Action: Refer https://updates.example/ARULink/PatchDetails/process_form?patch_num=6880880\n         and update the OPatch directory in the source path to support\n         obfuscation feature and retry the operation."}},

    {PrGpMsgID.COLLECTION_RESUME_CHILD_JOBS.ID,
      new String[]
      {"Untergeordnete Jobs fortsetzen", "*Cause: Status message",
       "*Action: Not an error"}},

    {PrGpMsgID.COLLECTION_ABORT_CHILD_JOBS.ID,
      new String[]
      {"Untergeordnete Jobs abbrechen", "*Cause: Status message",
       "*Action: Not an error"}},

    {PrGpMsgID.COLLECTION_ROLLBACK_CHILD_JOBS.ID,
      new String[]
      {"Rollback für untergeordnete Jobs ausführen",
       "*Cause: Status message", "*Action: Not an error"}},

    {PrGpMsgID.COLLECTION_NOT_A_CHILD_JOB.ID,
      new String[]
      {"Der Vorgang {0} war nicht erfolgreich, da der angegebene Job \"{1}\" kein untergeordneter Job des übergeordneten Jobs \"{2}\" ist.",
       "*Cause: An attempt to perform specified collection operation was rejected\n         because the specified child job is not a child job of the specified\n         parent job.",
       "*Action: Specify a valid child job and retry the operation."}},

    {PrGpMsgID.COLLECTION_NO_CHILD_JOB_FOUND_WITH_STATUS.ID,
      new String[] {"", "*Cause:", "*Action:"}},

    {PrGpMsgID.COLLECTION_NO_CHILD_JOB_FOUND.ID,
      new String[]
      {"Der Vorgang {0} war nicht erfolgreich, da keine untergeordneten Jobs für den übergeordneten Job \"{1}\" gefunden wurden.",
       "*Cause: An attempt to perform specified collection operation was rejected\n         because the specified parent job did not have any child associated\n         child jobs.",
       "*Action: Specify a valid parent job and retry the operation."}},

    {PrGpMsgID.COLLECTION_NO_SUCH_PARENT_JOB.ID,
      new String[]
      {"Der Vorgang {0} war nicht erfolgreich, da der übergeordnete Job \"{1}\" nicht gefunden wurde.",
       "*Cause: An attempt to perform specified collection operation was rejected\n         because specified parent job does not exist.",
       "*Action: Specify a valid existing parent job and retry the operation."}},

    {PrGpMsgID.COLLECTION_ROLLBACK_OPERATION_NOT_SUPPORTED.ID,
      new String[]
      {"Vorgang {0} war nicht erfolgreich für Job \"{1}\", der den Vorgang \"{2}\" ausgeführt hat.",
       "*Cause: An attempt to perform collection rollback operation failed because,\n         the indicated child job was not running an operation for which\n         rollback is supported.",
       "*Action: Specify a valid child job running an operation for which rollback is\n         supported."}},

    {PrGpMsgID.INVALID_COLLECTION_OPERATION_FOR_THE_GIVEN_STRATEGY.ID,
      new String[]
      {"Der Vorgang {0} war nicht erfolgreich, da untergeordnete Jobs \"{1}\" zusammen mit Strategie \"{2}\" angegeben wurden.",
       "*Cause: An attempt to perform specified collection operation was rejected\n         because strategy and child jobs cannot be specified together.",
       "*Action: Specify a valid strategy for which collection rollback operationi\n         is supported."}},

    {PrGpMsgID.STRATEGY_VALUE_NOT_ALLOWED.ID,
      new String[]
      {"Falscher Wert \"{0}\" für Vorgangsstrategie für untergeordnete Jobs \"{1}\" angegeben. Zulässige Werte: \"{2}\"",
       "*Cause: The indicated parameter was set with an incorrect value\n         for the strategy parameter for the child jobs.",
       "*Action: Refer to the product documentation, correct the values\n         and retry."}},

    {PrGpMsgID.PARENT_JOB_NOT_IN_EXPECTED_STATE.ID,
      new String[]
      {"Der Vorgang {0} war nicht erfolgreich, da der aktuelle Status des übergeordneten Jobs \"{1}\" \"{2}\" lautet",
       "*Cause: An attempt to perform specified collection operation was rejected\n         because the specified parent job was not in a valid state for the\n         operation.",
       "*Action: Specify a valid parent job with correct status and retry the\n         operation."}},

    {PrGpMsgID.INVALID_STRATEGY_COLLECTION_OPERATION.ID,
      new String[]
      {"Der Vorgang {0} wurde abgelehnt, da der Strategiewert \"{1}\" ungültig ist.",
       "*Cause: An attempt to perform specified collection operation was rejected\n         because the specified strategy value is not allowed.  Allowed\n         values for strategy are: ALL_FAILED_JOBS, ALL_PAUSED_JOBS,\n         SELECT_JOBS.",
       "*Action: Retry the operation with one of the allowed values."}},

    {PrGpMsgID.PATCHES_MISSING_SRC_DST_TGIP.ID,
      new String[]
      {"Die Option \"-tgip\" wurde angegeben, obwohl die gepatchte Arbeitskopie \"{0}\" nicht die Patches enthält, die in der Quellarbeitskopie oder im Quell-Home \"{1}\" vorhanden sind",
       "*Cause: An attempt to move an Oracle home was rejected because the ''-tgip''\n         option was specified when the destination working copy is missing\n         some patches that are present in source working copy.",
       "*Action: Rerun the ''rhpctl move gihome'' command specifying a patched working\n         copy which has at least all the patches in the source working copy,\n         or omit the ''-tgip'' option."}},

    {PrGpMsgID.START_CRS.ID, new String[] {
        "Cluster Ready Services (CRS) ist auf \"{0}\" heruntergefahren und wird gestartet...",
        "*Cause: Status message", "*Action: Not an error"}},

    {PrGpMsgID.CLEANUP_COLLECTION_FAILED.ID,
      new String[]
      {"Job \"{0}\" konnte keine nicht verwendeten Software-Homes für Collection \"{1}\" löschen.",
       "*Cause: An attempt to delete unused software homes for the specified\n         collection failed.",
       "*Action: Retrieve the status and output for the indicated job.\n         Examine the job output for error messages, resolve the reported\n         issues, and retry the operation."}},

    {PrGpMsgID.ENABLE_COLLECTION_FAILED.ID,
      new String[]
      {"Job \"{0}\" konnte die Konnektivität für Ziele in Collection \"{1}\" nicht aktivieren.",
       "*Cause: An attempt to enable connectivity for targets in the specified\n         collection failed.",
       "*Action: Retrieve the status and output for the indicated job.\n         Examine the job output for error messages, resolve the reported\n         issues, and retry the operation."}},

    {PrGpMsgID.DISABLE_COLLECTION_FAILED.ID,
      new String[]
      {"Job \"{0}\" konnte die Konnektivität für Ziele in Collection \"{1}\" nicht deaktivieren.",
       "*Cause: An attempt to disable connectivity for targets in the specified\n         collection failed.",
       "*Action: Retrieve the status and output for the indicated job.\n         Examine the job output for error messages, resolve the reported\n         issues, and retry the operation."}},

    {PrGpMsgID.SITE_NODES_NULL.ID,
      new String[]
      {"Mit Cluster \"{0}\" sind keine Knoten verknüpft.",
       "*Cause: An attempt to connect to the indicated cluster failed because\n         of missing details for nodes in the cluster.",
       "*Action: Retry the operation, specifying details for nodes in the cluster."}},

    {PrGpMsgID.UNSUPPORTED_OP_COLLECTION_TYPE.ID,
      new String[]
      {"Vorgang \"{0}\" wird für Collection \"{1}\" des Typs \"{2}\" nicht unterstützt.",
       "*Cause: An attempt to perform the specified operation was rejected because\n         it was not supported for the indicated type of the specified\n         collection.",
       "*Action: None."}},

    {PrGpMsgID.COLLECTION_EMPTY.ID,
      new String[]
      {"Collection \"{0}\" ist leer.",
       "*Cause: An attempt to operate on the specified collection was rejected\n         because the collection contained zero targets.",
       "*Action: Retry the operation, specifying a valid collection."}},

    {PrGpMsgID.SERVER_CONNECT_LOST.ID,
      new String[]
      {"Die Verbindung zum Rapid Home Provisioning Daemon-Prozess wurde unterbrochen.",
       "*Cause: The requested operation failed because the connection to\n         the Rapid Home Provisioning daemon process for this cluster\n         was lost.",
       "*Action: Examine the accompanying error messages for details and\n         take appropiate corrective action."}},

    {PrGpMsgID.EXA_PATCHING_CELLS_EVAL.ID,
      new String[]
      {"Exadata-Validierungsprüfungen vor dem Update werden auf Speicherservern \"{0}\" von Knoten \"{1}\" ausgeführt...",
       "*Cause: Status message", "*Action: Not an error"}},

    {PrGpMsgID.EXA_PATCHING_IBSWITCHES_EVAL.ID,
      new String[]
      {"Exadata-Prüfungen vor dem Update werden auf InfiniBand-Switches \"{0}\" von Knoten \"{1}\" ausgeführt...",
       "*Cause: Status message", "*Action: Not an error"}},

    {PrGpMsgID.EXA_PATCHING_ROCESWITCHES_EVAL.ID,
      new String[]
      {"Exadata-Prüfungen vor dem Update werden auf ROCE-Switches \"{0}\" von Knoten \"{1}\" ausgeführt...",
       "*Cause: Status message", "*Action: Not an error"}},

    {PrGpMsgID.EXA_PATCHING_DOM0_EVAL.ID,
      new String[]
      {"Exadata-Validierungsprüfungen vor dem Upgrade werden auf den Servern der Domäne null (DOM0) \"{0}\" von Knoten \"{1}\" ausgeführt...",
       "*Cause: Status message", "*Action: Not an error"}},

    {PrGpMsgID.EXA_PATCHING_DBNODES_EVAL.ID,
      new String[]
      {"Exadata-Validierungsprüfungen vor dem Upgrade werden auf den Datenbankknoten \"{0}\" von Knoten \"{1}\" ausgeführt...",
       "*Cause: Status message", "*Action: Not an error"}},

    {PrGpMsgID.SRVPOOL_NEWPOOL_NOT_SUPPORTED_23.ID,
      new String[]
      {"Die Optionen -serverpool und -newpool werden bei 23c-Ziel nicht unterstützt.",
       "*Cause: An attempt to add workingcopy or database failed because -serverpool\n         and -newpool are not supported for 23c target.",
       "*Action: Retry the add workingcopy/database without specifying '-serverpool'\n         and '-newpool' for 23c."}},

    {PrGpMsgID.STARTING_MOVE_DB_EVAL.ID,
      new String[]
      {"Auswertung zur Verschiebung der folgenden Datenbanken wird gestartet: \"{0}\"",
       "*Cause: Status message", "*Action: Not an error"}},

    {PrGpMsgID.WC_ACTIVE_GI.ID,
      new String[]
      {"Die Arbeitskopie \"{0}\" kann nicht gelöscht werden, da es sich um ein aktives Cluster Ready Services-(CRS-)Home handelt.",
       "*Cause: An attempt to delete the working copy was rejected because\n         the specified workingcopy is associated with an active\n         Cluster Ready Services (CRS) home.",
       "*Action: Retry the operation specifying workingcopy associated with\n         inactive Cluster Ready Services (CRS) home.\n         "}},

    {PrGpMsgID.ABORTING_PARENT_JOB_NOT_ALLOWED.ID,
      new String[]
      {"Das Abbrechen des übergeordneten Jobs \"{0}\" ist nicht zulässig.",
       "*Cause: An attempt to abort job is rejected because specified job is a parent job and aborting parent job is not allowed.",
       "*Action: Address the issues described, and retry the operation."}},

    {PrGpMsgID.RTSP_ENABLE_ALL_FAILED.ID,
      new String[]
      {"Die zweistufigen RAC-Rolling-Patches auf Datenbank \"{0}\" konnten nicht aktiviert werden.",
       "*Cause: Enabling RAC Two-Stage rolling patches on specified database failed\n         because the execution of the SQL statement ''ALTER SYSTEM ENABLE RAC TWO_STAGE ROLLING UPDATES ALL''\n         to enable RAC Two-Stage rolling patches failed.",
       "*Action: Retry the SQL statement manually."}},

    {PrGpMsgID.RTSP_ROLLBACK_NONROLLING_MISSING.ID,
      new String[]
      {"Das Datenbank-Rollback kann nicht im Rolling-Modus ausgeführt werden, da das Quell-Home bei \"{0}\" mehr zweistufige RAC-Rolling-Patches im Vergleich zum Ziel-Home bei \"{1}\" enthält.",
       "*Cause: The RAC Two-Stage rolling patches enabled in the source home\n         are more than in the target home and therefore cannot be rolled\n         back in a rolling manner.",
       "*Action: Reissue the command specifying the ''-nonrolling'' option to complete\n         the rollback in a non-rolling manner."}},

    {PrGpMsgID.FAILED_TO_ADD_CHILD_JOBS.ID,
      new String[]
      {"Die untergeordneten Jobs konnten nicht zum übergeordneten Job \"{0}\" hinzugefügt werden: \"{1}\"",
       "*Cause: An attempt to add the specified child jobs to the specified parent\n         job was rejected because errors found during adding.",
       "*Action: Address the issues described, and retry the operation."}},

    {PrGpMsgID.CANCELED_CHILD_JOBS.ID,
      new String[]
      {"Die folgenden untergeordneten Jobs wurden aus ihrem übergeordneten Job entfernt: \"{0}\"",
       "*Cause: Status message", "*Action: Not an error"}},

    {PrGpMsgID.FAILED_TO_CANCEL_CHILD_JOBS.ID,
      new String[]
      {"Die untergeordneten Jobs \"{0}\" konnten nicht aus ihren übergeordneten Jobs entfernt werden.",
       "*Cause: An attempt to cancel the specified child jobs to their\n         parent job was rejected because errors found during canceling.",
       "*Action: Address the issues described, and retry the operation."}},

    {PrGpMsgID.RESUME_PARENT_JOB_NOT_ALLOWED_WITHOUT_STRATEGY.ID,
      new String[]
      {"Der übergeordnete Job \"{0}\" konnte nicht wiederaufgenommen werden, weil -strategy nicht angegeben wurde",
       "*Cause: An attempt to resume the specified job failed because the job\n         specified is parent job and -strategy value is required for\n         resuming parent job",
       "*Action: Specifiy strategy for resumeing parent job, and retry the operation.\n         Allowed strategy values: ALL_FAILED_JOBS, ALL_PAUSED_JOBS, SELECT_JOBS"}},

    {PrGpMsgID.PARENT_JOB_NOT_IN_RESUMABLE_STATE.ID,
      new String[]
      {"Der übergeordnete Job \"{0}\" konnte nicht wiederaufgenommen werden, da der Jobstatus derzeit \"{1}\" lautet",
       "*Cause: An attempt to resume the specified parent job was rejected because the\n         specified job was not in the FAILED/PAUSED/SUSPENDED state.",
       "*Action: Retry the operation, specifying a parent job in the\n         FAILED/PAUSED/SUSPENDED state."}},

    {PrGpMsgID.PARENT_JOB_SCHEDULED.ID,
      new String[] {"Vorgang \"{0}\" wurde mit übergeordneter Job-ID \"{1}\" geplant.",
                    "*Cause:", "*Action:"}},

    {PrGpMsgID.UNSUPPORTED_IMAGE_TYPE_FOR_DEPLOY_HOME.ID,
      new String[]
      {"Die angegebene ZIP-Datei \"{0}\" enthält keine Oracle Database- oder Oracle Grid Infrastructure-Software.",
       "*Cause: An incorrect zip file is specified.",
       "*Action: Specify a zip file that contains either\n         Oracle Database software or Oracle Grid\n         Infrastructure software."}},

    {PrGpMsgID.SOURCEHOME_NOT_SPECIFIED_FOR_DEPLOY_HOME.ID,
      new String[]
      {"Um die Oracle Database-Software bereitzustellen, muss die Option -sourcehome angegeben werden.",
       "*Cause: An attempt to deploy home for Oracle Database software is rejected\n         because -sourcehome is not specified.",
       "*Action: Specify -sourcehome for deploying Oracle Database software."}},

    {PrGpMsgID.IMAGE_INFORMATION_FOR_DEPLOY_HOME.ID,
      new String[]
      {"Die erforderlichen Imageinformationen für Home \"{0}\" konnten nicht abgerufen werden",
       "*Cause: An attempt to get image information failed because the source\n         home is invalid.",
       "*Action: Retry the operation specifying a valid source home."}},

    {PrGpMsgID.STANDBY_DB_CONFIG.ID,
      new String[]
      {"Standbydatenbank \"{0}\" ist auf Peerserver \"{1}\" konfiguriert",
       "*Cause: Status message", "*Action: Not an error"}},

    {PrGpMsgID.STANDBY_DBS_FOUND_ON_PEERS.ID,
      new String[]
      {"Die Standbydatenbanken \"{0}\" der Primärdatenbank \"{1}\" wurden auf den Peerservern \"{2}\" nicht gefunden.",
       "*Cause: An attempt move database was rejected because the specified\n         standby databases were not found on the specified peer servers.",
       "*Action: Check the configured standby databases of primary database\n         are present on the peer servers."}},

    {PrGpMsgID.STANDBY_DEST_WC_NOT_FOUND.ID,
      new String[]
      {"Auf dem Peerserver \"{0}\" mit Patchebene \"{1}\" ist keine Arbeitskopie für das Standby-Patching konfiguriert.",
       "*Cause: An attempt to patch the standby databases on the indicated peer\n         server is being rejected because the cluster had no working copy created\n         from an image of type ORACLEDBSOFTWARE of the indicated patch level.",
       "*Action: Retry the operation after provisioning working copy from the indicated"}},

    {PrGpMsgID.STANDBY_JOB_UNSUCCESSFUL.ID,
      new String[]
      {"Standby-Patching-Job \"{0}\" auf Peerserver \"{1}\" mit Status \"{2}\" nicht erfolgreich.",
       "*Cause: The indicated job on the peer server did not complete successfully.",
       "*Action: Retrieve the status and output of job using ''-server'' option for\n         the indicated job.\n         Examine the job output for error messages, resolve the issues,\n         and retry the operation."}},

    {PrGpMsgID.SCHEDULE_STANDBY_JOBS.ID,
      new String[]
      {"Vorgang \"{0}\" geplant für Quellarbeitskopie \"{1}\" und gepatchte Arbeitskopie \"{2}\" für Datenbank \"{3}\" mit Job-ID \"{4}\".",
       "*Cause:", "*Action:"}},

    {PrGpMsgID.AUTO_STANDBY_PATCHING.ID,
      new String[] {"Automatisches Standby-Patching für Primärdatenbank \"{0}\" aktiviert.",
                    "*Cause:", "*Action:"}},

    {PrGpMsgID.CONFIGURE_STANDBY_JOBS.ID,
      new String[] {"Standbydatenbankjobs werden auf Peerserver \"{0}\" konfiguriert.",
                    "*Cause:", "*Action:"}},

    {PrGpMsgID.CHECK_STANDBY_DATABASE.ID,
      new String[] {"Die mit der Primärdatenbank verknüpften Standbydatenbanken werden geprüft.",
                    "*Cause:", "*Action:"}},

    {PrGpMsgID.STANDBY_JOB_STATUS.ID,
      new String[]
      {"Der Patching-Job \"{1}\" der Standbydatenbank \"{0}\" auf Server \"{2}\" hat den Status: \"{3}\"",
       "*Cause:", "*Action:"}},

    {PrGpMsgID.STANDBY_DATABASE.ID,
      new String[] {"Standbydatenbanken \"{0}\" für Primärdatenbank \"{1}\" konfiguriert.",
                    "*Cause:", "*Action:"}},

    {PrGpMsgID.QUERY_PEER_SERVERS.ID,
      new String[] {"Peerserver \"{0}\" werden abgefragt, um Standbydatenbankdetails zu erhalten.",
                    "*Cause:", "*Action:"}},

    {PrGpMsgID.STANDBY_DB_WC_DETAILS.ID,
      new String[]
      {"Quellarbeitskopie \"{1}\" und gepatchte Arbeitskopie \"{2}\" der Standbydatenbank \"{0}\" ermittelt.",
      "*Cause:", "*Action:"}},

    {PrGpMsgID.CLIENT_NAME.ID, new String[] {"Client: {0}",
                                             "*Cause: Status message",
                                             "*Action: Not an error"}},

    {PrGpMsgID.HOME_VERSION_MISMATCH_FOR_MOVEGI.ID,
      new String[]
      {"Das Oracle Grid Infrastructure-Home konnte nicht verschoben werden, da sich die Hauptversionen des Quell- und des Zielsoftware-Homes unterschieden",
       "*Cause: An attempt to move the Oracle Grid Infrastructure home failed\n         because the source and destination software home major versions were different.",
       "*Action: Retry with 'rhpctl upgrade gihome' for upgrading Oracle Grid Infrastructure home\n         to a different major version."}},

    {PrGpMsgID.ARCHIVELOG_REQUIRED_ERROR.ID,
      new String[]
      {"Der Datenbankupgradevorgang mit dem AutoUpgrade-Tool wird abgelehnt, weil sich die Datenbank nicht im ARCHIVELOG-Modus befindet",
       "*Cause: AutoUpgrade relies on a Guaranteed Restore Point (GRP) because the\n         downgrade strategy requires the database to have redo log\n         file archiving enabled and to have the Flash Recovery Area (FRA)\n         configured.",
       "*Action: Execute one of the following:\n         - Manually enable ARCHIVELOG mode in the database and retry the\n         command.\n         - Add -grp NO option to the rhpctl command and retry\n         the operation to disable the AutoUpgrade rollback mechanism. If\n         you select this option, then both database backup and database\n         restoration must be performed manually by the database\n         administrator. Use this option for databases that operate in\n         NOARCHIVELOG mode, and for Standard Edition and\n         Standard Edition 2 databases, which do not support the\n         Oracle flashback technology feature."}},

    {PrGpMsgID.RESUMING_STANDBY_JOBS.ID,
      new String[] {"Standbydatenbankjob \"{0}\" wird auf Peerserver \"{1}\" fortgesetzt.",
                    "*Cause:", "*Action:"}},

    {PrGpMsgID.QUERY_SERVER.ID,
      new String[] {"Server \"{0}\" wird abgefragt, um Standbydatenbankdetails abzurufen.",
                    "*Cause:", "*Action:"}},

    {PrGpMsgID.DATAGUARD_CONFIGURATION.ID,
      new String[]
      {"Data Guard-Konfiguration:", "*Cause: Status message",
       "*Action: Not an error"}},

    {PrGpMsgID.PRIMARY_DATABASES.ID,
      new String[] {"Primärdatenbank: {0}", "*Cause: Status message",
                    "*Action: Not an error"}},

    {PrGpMsgID.STANDBY_DATABASES.ID,
      new String[] {"     Standbydatenbank: {0}", "*Cause: Status message",
                    "*Action: Not an error"}},

    {PrGpMsgID.NON_DATAGUARD_ENV.ID,
      new String[]
      {"Automatisches Standbypatching kann für Datenbank \"{0}\" nicht ausgeführt werden, da sie nicht Teil einer Data Guard-Konfiguration ist.",
       "*Cause:  An attempt to move the indicated database is being rejected because\n         the ''-patchdataguard YES'' option is being provided when the\n         database is not in a Data Guard configuration.",
       "*Action: Retry the database patching operation without specifying the\n         ''-patchdataguard'' option."}},

    {PrGpMsgID.NO_STANDBY_DATABASE_FOUND.ID,
      new String[] {"Keine Standbydatenbanken für Primärdatenbank \"{0}\" konfiguriert.",
                    "*Cause:", "*Action:"}},

    {PrGpMsgID.STANDBY_DB_DISCOVERY_FAILED.ID,
      new String[]
      {"Standbydatenbank \"{0}\" konnte auf Peerservern \"{1}\" nicht erkannt werden.",
       "*Cause: An attempt to discover the standby databases on the indicated peer\n         server is failing because the standby database is not provisioned\n         using Oracle Fleet Patching and Provisioning (Oracle FPP).",
       "*Action: Retry the operation after provisioning the standby database on\n         the peer server."}},

    {PrGpMsgID.EXA_LIVE_PATCHING_DBNODES_EVAL.ID,
      new String[]
      {"Vorabprüfung für Exadata-Liveupdate ({0}) auf den Datenbankknoten \"{1}\" von Knoten \"{2}\" wird ausgeführt...",
       "*Cause: Status message", "*Action: Not an error"}},

    {PrGpMsgID.EXA_LIVE_PATCHING_DBNODES.ID,
      new String[]
      {"Exadata-Liveupdate ({0}) auf den Datenbankknoten \"{1}\" von Knoten \"{2}\" wird ausgeführt...",
       "*Cause: Status message", "*Action: Not an error"}},

    {PrGpMsgID.SKIP_USER_ACTION_SCRIPT_NOT_EXISTS.ID,
      new String[]
      {"Benutzeraktion für {0} wird übersprungen, weil Aktionsskript \"{1}\" auf Knoten \"{2}\" nicht vorhanden ist.",
       "*Cause:  Execution of user action script was skipped because action script\n         does not exist on all nodes of the cluster.",
       "*Action: Ensure that user action script is present on all nodes of cluster."}},

    {PrGpMsgID.SKIP_USER_ACTION_SCRIPT_NOT_CONSISTENT.ID,
      new String[]
      {"Benutzeraktion für {0} wird übersprungen, weil Aktionsskript \"{1}\" nicht auf allen Clusterknoten konsistent ist.",
       "*Cause:  Execution of user action script was skipped because action script\n         is not consistent across cluster nodes.",
       "*Action: Ensure that user action script is consistent across all nodes\n         of the cluster."}},

    {PrGpMsgID.STANDBY_STATUS.ID,
      new String[]
      {"Der Status von Patching-Job \"{1}\" der Standbydatenbank \"{0}\" von Server \"{2}\" wird angezeigt",
       "*Cause:", "*Action:"}},

    {PrGpMsgID.STANDBY_PATCHING_SUCCESFUL.ID,
      new String[] {"Patching von Standbydatenbanken erfolgreich abgeschlossen. Primärdatenbank wird jetzt gepatcht... ",
                    "*Cause:", "*Action:"}},

    {PrGpMsgID.EVALUATE_DATAPATCH_REQUIREMENT.ID,
      new String[] {"Anforderung für Datapatch-Ausführung für Datenbank \"{0}\" wird geprüft...",
                    "*Cause: Status message", "*Action: Not an error" }},

    {PrGpMsgID.STARTING_APPLY_PATCHES_EVAL.ID,
      new String[] {"Auswertung zum Einspielen von Patches in die folgenden Datenbanken wird gestartet: \"{0}\"",
                    "*Cause: Status message", "*Action: Not an error"}},

    {PrGpMsgID.STARTING_ROLLBACK_PATCHES_EVAL.ID,
      new String[] {"Auswertung für Rollbacks von Patches in den folgenden Datenbanken wird gestartet: \"{0}\"",
                    "*Cause: Status message", "*Action: Not an error"}},

    {PrGpMsgID.STANDBY_DBS_NOT_FOUND.ID,
      new String[] {"Die Standbydatenbanken \"{0}\" der Primärdatenbank \"{1}\" wurden auf den Servern \"{2}\" nicht gefunden.",
                    "*Cause: An attempt move database was rejected because the specified\n         standby databases were not found on the specified peer servers.",
                    "*Action: Check the configured standby databases of primary database\n         are present on the peer servers."}},

    {PrGpMsgID.STANDBY_DB_CONFIG_SERVER.ID,
      new String[] {"Standbydatenbank \"{0}\" ist auf Server \"{1}\" konfiguriert",
                    "*Cause: Status message", "*Action: Not an error"}},

    {PrGpMsgID.CONFIGURE_STANDBY_JOBS_SERVER.ID,
      new String[] {"Standbydatenbankjobs werden auf Server \"{0}\" konfiguriert.",
                    "*Cause:", "*Action:"}},

    {PrGpMsgID.SCHEDULE_STANDBY_JOBS_SRCHOME.ID,
      new String[]
      {"Vorgang \"{0}\" geplant für Quell-Home \"{1}\" und gepatchte Arbeitskopie \"{2}\" für Datenbank \"{3}\" mit Job-ID \"{4}\".",
       "*Cause:", "*Action:"}},

    {PrGpMsgID.STANDBY_DB_WC_DETAILS_SRCHOME.ID,
      new String[] {"Quell-Home \"{1}\" und gepatchte Arbeitskopie \"{2}\" von Standbydatenbank \"{0}\" ermittelt.",
                    "*Cause:", "*Action:"}},

    {PrGpMsgID.NO_AUTOUPGRADE_RESTART_ALLOWED.ID,
      new String[]
      {"Es gibt keinen vorherigen Upgradeversuch für Datenbank \"{0}\", der neu gestartet werden könnte.",
       "*Cause: An attempt to upgrade the database is being rejected because the\n         specified option -restart  is not valid at this time since there is\n         no record of a previous AutoUpgrade deploy attempt.",
       "*Action: Retry the rhpctl upgrade database command without the -restart\n         option."}},

    {PrGpMsgID.AUTOUPGRADE_REVERT_NOT_ALLOWED.ID,
      new String[]
      {"Es gibt keinen vorherigen Upgradeversuch für Datenbank \"{0}\", der zurückgesetzt werden könnte.",
       "*Cause: An attempt to revert a failed upgrade database command is being\n         rejected because there is no record of a previous AutoUpgrade deploy\n         attempt for the specified database.",
       "*Action: Retry the rhpctl upgrade database command without the -revert\n         option."}},

    {PrGpMsgID.AUTOUPGRADE_REVERT_NOT_FEASIBLE.ID,
      new String[]
      {"Es gibt keinen garantierten Restore Point (GRP) für Datenbank \"{0}\", mit dem das Upgrade zurückgesetzt werden könnte.",
       "*Cause: An attempt to revert a failed upgrade database command is being\n         rejected because there is no Guarantee Restore Point (GRP) created\n         by the AutoUpgrade utility at the beginning of the upgrade.",
       "*Action: Recovery of the database for the failed upgrade must be performed\n         manually using the chosen backup strategy."}},

     {PrGpMsgID.UPDATE_EXADATA_IN_PROGRESS.ID,
      new String[]
      {"Exadata-Update wird bereits auf Cluster {0} ausgeführt. Details:  \n\"{1}\"",
       "*Cause: An attempt to update Exadata is rejected because of an ongoing ''update exadata'' operation.",
       "*Action: Retry after completing or aborting the ongoing update operation."}},

    {PrGpMsgID.DUMMY.name(), new String[] {"Dummymeldung", "Ursache",
                                           "Maßnahme"}}
  };

  /**
   * Called by ListResourceBundle itself when it builds its lookup map, not by message code
   * directly. It returns the shared static table as it is, without copying it, so every call
   * yields the same array.
   */
  @Override
  public Object[][] getContents()
  {
    // Each returned row must hold exactly two objects, the String key at index 0 and the String
    // array at index 1, because ListResourceBundle reads the pairs in that order.
    return contents;
  }
}
