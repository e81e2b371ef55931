/*
 * Supplies German message texts for the PrGhMsg message family through Java's ListResourceBundle
 * mechanism. Each row of one static table pairs a key, read from a PrGhMsgID constant, with a
 * three-string array. The first string is the German message, which may contain {n} placeholders.
 * The second and third are the English "*Cause:" and "*Action:" texts. getContents hands that
 * table to the ListResourceBundle base class, which indexes it by key when the bundle is first
 * queried. Later lookups by key return the matching String[] without touching the table again.
 */
package oracle.gridhome.resources;

import java.util.ListResourceBundle;

/**
 * The _de suffix follows the ResourceBundle naming convention. ResourceBundle.getBundle therefore
 * selects this class for a German locale when asked for the base name
 * oracle.gridhome.resources.PrGhMsg. If a base bundle under that name is loadable, keys absent
 * here fall back to it.
 */
public class PrGhMsg_de extends ListResourceBundle
{
   /**
    * Called by ListResourceBundle when it builds its key map, not once per lookup. Each row's
    * element 0 becomes a map key and must be a non-null String, and element 1 must be non-null, or
    * loading fails with a ClassCastException or NullPointerException. If a key appears twice, the
    * later row silently replaces the earlier one in the map.
    */
   public Object[][] getContents() 
   {
      // Hands back the shared static array itself rather than a copy, so every call returns the
      // same object.
      return contents;
   }

   private static final Object[][] contents = {
                   {PrGhMsgID.DONE.ID, 
                       new String[] { "Fertig.", 
                                     "*Cause: Status message",
                                     "*Action: Not an error"}},
                   {PrGhMsgID.STARTING_DB_CREATION.ID,
                       new String[] {
               "Erstellen von Datenbank auf Knoten {0} wird gestartet...",
                                     "*Cause: Status message",
                                     "*Action: Not an error"}},
                   {PrGhMsgID.STARTING_CLONE_OP.ID,
                       new String[] {
                                     "Klonvorgang wird gestartet...",
                                     "*Cause: Status message",
                                     "*Action: Not an error"}},
                   {PrGhMsgID.STARTING_DB_DEL.ID,
                       new String[] {
                                     "Datenbankl\u00f6schung wird gestartet...",
                                     "*Cause: Status message",
                                     "*Action: Not an error"}},
                   {PrGhMsgID.CHANGING_GROUP.ID,
                       new String[] { 
                                     "Gruppe wird ge\u00e4ndert...",
                                     "*Cause: Status message",
                                     "*Action: Not an error"}},
                   {PrGhMsgID.COPYING_HOME.ID,
                       new String[] { 
                                     "Home-Content wird kopiert...",
                                     "*Cause: Status message",
                                     "*Action: Not an error"}},
                   {PrGhMsgID.CHANGING_OWNER.ID,
                       new String[] { 
                                     "Home-Eigent\u00fcmerrechte werden auf Benutzer {0} " +
                                     "\u00fcbertragen...",
                                     "*Cause: Status message",
                                     "*Action: Not an error"}},
                   {PrGhMsgID.CHANGING_OWNER_GROUP.ID,
                     new String[] { 
                                   "Home-Eigent\u00fcmerrechte werden auf Benutzer {0} " +
                                     "und Gruppe {1} \u00fcbertragen...",
                                     "*Cause: Status message",
                                     "*Action: Not an error"}},
                   {PrGhMsgID.GRIDHOME_DONE.ID,
                       new String[] { "Fertig.",
                                     "*Cause: Status message",
                                     "*Action: Not an error"}},
                   {PrGhMsgID.EXECUTING_ROOTSCRIPT.ID,
                       new String[] { 
                    	  "Root-Skript wird auf Knoten {0} ausgef\u00fchrt",
                                     "*Cause: Status message",
                                     "*Action: Not an error"}},
                   {PrGhMsgID.EXECUTED_ROOTSCRIPT.ID,
                       new String[] { 
               "Root-Skript wurde erfolgreich auf Knoten {0} ausgef\u00fchrt",
                                     "*Cause: Status message",
                                     "*Action: Not an error"}},             
                   {PrGhMsgID.EXECUTED_CLONE_OP.ID,
                       new String[] {
                                     "Klonvorgang wurde erfolgreich ausgef\u00fchrt.",
                                     "*Cause: Status message",
                                     "*Action: Not an error"}},
                   {PrGhMsgID.EXECUTING_DETACH_HOME.ID,
                       new String[] {
                                     "Home-Zuordnung wird aufgehoben...",
                                     "*Cause: Status message",
                                     "*Action: Not an error"}},
                   {PrGhMsgID.EXECUTED_DETACH_HOME.ID,
                       new String[] {
                                     "Home-Zuordnung wurde erfolgreich aufgehoben.",
                                     "*Cause: Status message",
                                     "*Action: Not an error"}},
                   {PrGhMsgID.EXECUTING_ATTACH_HOME.ID,
                       new String[] {
                                     "Home-Zuordnungsvorgang wird ausgef\u00fchrt...",
                                     "*Cause: Status message",
                                     "*Action: Not an error"}},
                   {PrGhMsgID.EXECUTED_ATTACH_HOME.ID,
                       new String[] {
                                     "Home-Zuordnungsvorgang wurde erfolgreich ausgef\u00fchrt.",
                                     "*Cause: Status message",
                                     "*Action: Not an error"}},
                   {PrGhMsgID.EXECUTING_CONFIGSH.ID,
                       new String[] {
                                     "Konfigurationsskript wird auf Knoten {0} ausgef\u00fchrt",
                                     "*Cause: Status message",
                                     "*Action: Not an error"}},
                  {PrGhMsgID.EXECUTED_CONFIGSH.ID,
                       new String[] {
               "Konfigurationsskript wurde erfolgreich auf Knoten {0} ausgef\u00fchrt",
                                     "*Cause: Status message",
                                     "*Action: Not an error"}},
                   {PrGhMsgID.EXECUTING_CONFIGTOOLCMDS.ID,
                       new String[] {
               "Post-Konfigurationsskript wird auf Knoten {0} ausgef\u00fchrt",
                                     "*Cause: Status message",
                                     "*Action: Not an error"}},
                  {PrGhMsgID.EXECUTED_CONFIGTOOLCMDS.ID,
                       new String[] {
               "Post-Konfigurationsskript wurde erfolgreich auf Knoten {0} ausgef\u00fchrt",
                                     "*Cause: Status message",
                                     "*Action: Not an error"}},
                  {PrGhMsgID.EXECUTING_ADDGHC.ID,
                       new String[] {
               "Rapid Home Provisioning-Client wird auf Knoten {0} hinzugef\u00fcgt",
                                     "*Cause: Status message",
                                     "*Action: Not an error"}},
                  {PrGhMsgID.EXECUTING_STARTGHC.ID,
                       new String[] {
               "Rapid Home Provisioning-Client wird auf Knoten {0} gestartet",
                                     "*Cause: Status message",
                                     "*Action: Not an error"}},
                   {PrGhMsgID.STARTING_DB_UPGRADE.ID,
                       new String[] {
                                     "Datenbankupgrade auf Knoten {0} wird gestartet...",
                                     "*Cause: Status message",
                                     "*Action: Not an error"}},
                  {PrGhMsgID.UPDATING_INVENTORY.ID,
                       new String[] {
                    		 "Bestand auf Knoten wird aktualisiert: {0}.",
                                     "*Cause: Status message",
                                     "*Action: Not an error"}},
                  {PrGhMsgID.UPDATED_INVENTORY.ID,
                       new String[] {
              "Bestand auf Knoten wurde aktualisiert: {0}.",
                                     "*Cause: Status message",
                                     "*Action: Not an error"}},
                  {PrGhMsgID.INVENTORY_LOCATION.ID,
                       new String[] {
              "Bestandsverzeichnisdatei {0} wird f\u00fcr Klonvorgang verwendet...",
                                     "*Cause: Status message",
                                     "*Action: Not an error"}},
                  {PrGhMsgID.DELETING_INST.ID,
                       new String[] {
                 "Instanz \"{0}\" wird gel\u00f6scht...",
                                     "*Cause: Status message",
                                     "*Action: Not an error"}},
                 {PrGhMsgID.ADDING_INST.ID,
                       new String[] {
                 "Instanz wird auf \"{0}\" hinzugef\u00fcgt...",
                                     "*Cause: Status message",
                                     "*Action: Not an error"}},
                 {PrGhMsgID.EXECUTING_USERACTION.ID,
                       new String[] {  
                                     "Benutzeraktion {0} wird ausgef\u00fchrt...",
                                     "*Cause: Status message",
                                     "*Action: Not an error"}},
                 {PrGhMsgID.DONE_EXECUTING_USERACTION.ID,
                       new String[] {  
                                     "Ausf\u00fchrung der Benutzeraktion {0} ist abgeschlossen...",
                                     "*Cause: Status message",
                                     "*Action: Not an error"}},
                 {PrGhMsgID.EXECUTING_USERACTION_NODES.ID,
                       new String[] {
              "Benutzeraktion {0} wird auf Knoten \"{1}\" ausgef\u00fchrt...",
                                     "*Cause: Status message",
                                     "*Action: Not an error"}},
                 {PrGhMsgID.EXECUTING_USERACTION_DB.ID,
                       new String[] {
             "Benutzeraktion {0} wird f\u00fcr Datenbank {1} auf Knoten \"{2}\" ausgef\u00fchrt...",
                                     "*Cause: Status message",
                                     "*Action: Not an error"}},
                 {PrGhMsgID.DELETING_CAND_SERV.ID,
                          new String[] {
                 "Server \"{0}\" werden als Kandidatenserver entfernt...",
                                     "*Cause: Status message",
                                     "*Action: Not an error"}},
                 {PrGhMsgID.ADDING_CAND_SERV.ID,
                       new String[] {
             "Server \"{0}\" werden als Kandidatenserver hinzugef\u00fcgt...",
                                     "*Cause: Status message",
                                     "*Action: Not an error"}},
                 {PrGhMsgID.EXECUTING_ROOTPRESCRIPT.ID, 
                                    new String[] {
                 "rootpre-Skript wird auf Knoten {0} ausgef\u00fchrt...",
                                     "*Cause: Status message",
                                     "*Action: Not an error"}},
                 {PrGhMsgID.EXECUTED_ROOTPRESCRIPT.ID, 
                                            new String[] {
             "rootpre-Skript wurde erfolgreich auf Knoten {0} ausgef\u00fchrt.",
                                     "*Cause: Status message",
                                     "*Action: Not an error"}},
                 {PrGhMsgID.STARTING_ADD_PDB_OPERATION.ID,
                          new String[] { 
             "Hinzuf\u00fcgen der integrierbaren Datenbank auf Knoten {0} wird gestartet...",
                                     "*Cause: Status message",
                                     "*Action: Not an error"}},
                 {PrGhMsgID.STARTING_PDB_DEL.ID, new String[] {
           "L\u00f6schen der integrierbaren Datenbank wird gestartet...",
                                     "*Cause: Status message",
                                     "*Action: Not an error"}},        
                 {PrGhMsgID.STARTING_DB_PREUPGRADE_CHECK.ID, new String[] {
           "Pre-Upgrade-Pr\u00fcfungen von Datenbank {0} werden ausgef\u00fchrt...",
                                     "*Cause: Status message",
                                     "*Action: Not an error"}},        
                 {PrGhMsgID.STARTING_MOVE_PDB_OPERATION.ID, new String[] {
             "Verschiebevorgang f\u00fcr integrierbare Datenbank " +
           "{0} auf Knoten {1} wird gestartet...",
                                     "*Cause: Status message",
                                     "*Action: Not an error"}},        
                   {PrGhMsgID.CONFIGTOOLCMDS_EXEC_SUCCESS.ID, 
                   new String [] {
             "Post-Konfigurationsskript auf Knoten {0} erfolgreich ausgef\u00fchrt",
                 "*Cause: Status message",
                 "*Action: Not an error"}},
                   {PrGhMsgID.CONFIGTOOLCMDS_EXEC_WARNING.ID, 
                       new String [] {
                     "Post-Konfigurationsskript auf Knoten {0} erfolgreich " +
                     "mit Warnungen ausgef\u00fchrt.\n{1}",
                 "*Cause: Status message", 
                 "*Action: Not an error"}},
                  {PrGhMsgID.CONFIGTOOLCMDS_EXEC_ERR.ID, 
                   new String [] {
             "Post-Konfigurationsskript auf Knoten {0} nicht erfolgreich ausgef\u00fchrt",
              "*Cause: Status message.",
             "*Action: Examine the accompanying error messages."}}, 
                 {PrGhMsgID.DBUA_ARGS_SPECIFIED.ID, new String [] {           
        "Vom Benutzer angegebene zus\u00e4tzliche DBUA-Argumente: {0}",
                    "*Cause: Status message",
                    "*Action: Not an error"
                  }},
                {PrGhMsgID.STARTING_DB_CREATION_USE_DEFAULT_SID.ID,
                new String[] {
                    "DBCA-Datenbankerstellungsargument -sid wird auf {0} " +
                    "gesetzt",
                    "*Cause: Status message",
                    "*Action: Not an error" }},
               {PrGhMsgID.SET_LOCATION_ON_TARGET.ID,
                new String[] {
                    "Standardspeicherort im Ziel wird aus " +
                    "Image-Repository {0} festgelegt.",
                    "*Cause: Status message",
                    "*Action: Not an error"}},
              {PrGhMsgID.LOT_PATH.ID,
               new String[] { "Speicherort im Ziel: " + "{0}",
               "*Cause:", "*Action:" }},
             {PrGhMsgID.DAPTAPATCH_OUTPUT.ID,
                    new String[] {
                    "Datenpatchausgabe bei \"{0}\"",
                    "*Cause: Status message",
                    "*Action: Not an error" }},
              {PrGhMsgID.STARTING_DB_AU_SETUP.ID,
                 new String[] {
                    "Setup des automatischen Upgrades auf Knoten {0} " +
                    "wird gestartet...",
                    "*Cause: Status message",
                    "*Action: Not an error" }},
                {PrGhMsgID.STARTING_DB_AU_EXEC.ID,
                  new String[] {
                    "Tool f\u00fcr automatisches Upgrade wird auf Knoten {0} " +
                    "gestartet...",
                    "*Cause: Status message",
                    "*Action: Not an error" }},
              {PrGhMsgID.COMPLETED_DB_AU_EXEC.ID,
                new String[] {
                    "Tool f\u00fcr automatisches Upgrade erfolgreich auf Knoten " +
                     "{0} abgeschlossen...",
                    "*Cause: Status message",
                    "*Action: Not an error" }},
              {PrGhMsgID.STARTING_DB_AU_PREREQS.ID,
                 new String[] {
                    "Voraussetzungsverifizierung f\u00fcr automatisches Upgrade wird " +
                     "auf Knoten {0} gestartet...",
                    "*Cause: Status message",
                    "*Action: Not an error" }},
               {PrGhMsgID.DEPLOY_IMAGE.ID,
                new String [] {
                  "Image wird bei \"{0}\" auf Client \"{1}\" " +
                    "bereitgestellt.",
                    "*Cause: Status message",
                    "*Action: Not an error"}},
                 {PrGhMsgID.DEPLOY_IMAGE_SUCC.ID,
                new String [] { "Image-Deployment abgeschlossen.",
                    "*Cause: Status message",
                    "*Action: Not an error"}},
                 {PrGhMsgID.IS_GIMR.ID,
                  new String [] {"Dies ist die Arbeitskopie eines GIMR-Homes",
                    "*Cause:", "*Action:" }},
                 {PrGhMsgID.CKSUM.ID,
                  new String [] { "Pr\u00fcfsumme: {0}",
                    "*Cause:", "*Action:"}},
                 {PrGhMsgID.EXECUTING_MCPOSTPATCH_SCRIPT.ID, new String [] {
                          "\"mcpostpatch\"-Skript wird auf Knoten " +
                          "\"{0}\" ausgef\u00fchrt...",
                          "*Cause: Status message",
                          "*Action: Not an error"
                }},
                 {PrGhMsgID.DONE_EXECUTING_MCPOSTPATCH_SCRIPT.ID, new String [] {
                   "Ausf\u00fchrung des \"mcpostpatch\"-Skripts beendet...",
                          "*Cause: Status message", "*Action: Not an error"
                }},
               {PrGhMsgID.EXECUTING_PREPATCHSCRIPT.ID,
                  new String[] {
                   "\"prepatch\"-Skript wird auf Knoten {0} ausgef\u00fchrt.",
                   "*Cause: Status message",
                   "*Action: Not an error"}},
               {PrGhMsgID.EXECUTED_PREPATCHSCRIPT.ID,
                  new String[] {
                   "\"prepatch\"-Skript erfolgreich auf Knoten {0} " +
                   "ausgef\u00fchrt.",
                   "*Cause: Status message",
                   "*Action: Not an error"}},
               {PrGhMsgID.EXECUTING_POSTPATCHSCRIPT.ID,
                  new String[] {
                   "\"postpatch\"-Skript wird auf Knoten {0} ausgef\u00fchrt.",
                   "*Cause: Status message",
                   "*Action: Not an error"}},
               {PrGhMsgID.EXECUTED_POSTPATCHSCRIPT.ID,
                  new String[] {
                   "\"postpatch\"-Skript erfolgreich auf Knoten {0} " +
                   "ausgef\u00fchrt.",
                   "*Cause: Status message",
                   "*Action: Not an error"}},
               {PrGhMsgID.EXECUTING_CUSTOM_SCRIPT.ID,
                   new String[] {
                    "{0}-Skript wird mit Optionen \"{1}\" auf Knoten " +
                    "\"{2}\" ausgef\u00fchrt...",
                   "*Cause: Status message",
                   "*Action: Not an error"}},
               {PrGhMsgID.DONE_EXECUTING_CUSTOM_SCRIPT.ID,
                   new String[] {
                    "Ausf\u00fchrung des benutzerdefinierten Skripts mit " +
                    "Exitcode {0} beendet...",
                   "*Cause: Status message",
                   "*Action: Not an error"}},
               {PrGhMsgID.NO_AVAILABLE_INSTANCE.ID,
                   new String[] {
                    "Es wird keine Instanz zur Ausf\u00fchrung des " +
                    "Skripts {0} ausgef\u00fchrt...",
                   "*Cause: Status message",
                   "*Action: Not an error"}},
               {PrGhMsgID.ERROR_EXECUTING_CUSTOM_SCRIPT.ID,
                 new String[] {
                  "Warnung: Ausf\u00fchrung des benutzerdefinierten Skripts " +
                  "war mit Exitcode {0} nicht erfolgreich. Skript wird " +
                   "ignoriert...",
                   "*Cause: Status message",
                   "*Action: Not an error"}},
               {PrGhMsgID.ABORT_SUCCESS.ID,
                 new String[] {
                  "Abbruchsvorgang f\u00fcr Arbeitskopie {0} wurde erfolgreich " +
                  "ausgef\u00fchrt",
                   "*Cause: Status message",
                   "*Action: Not an error"}
               },
               {PrGhMsgID.GETTING_AVAILABLE_PORTS.ID,
                new String[] {
                    "Verf\u00fcgbare Ports f\u00fcr Remote\u00fcbertragung an Knoten " +
                    "{0} werden abgerufen",
                   "*Cause: Status message",
                   "*Action: Not an error"}
               },
               {PrGhMsgID.UNDEPLOY_IMAGE.ID, new String [] {
                   "Deployment von Image bei \"{0}\" auf Client \"{1}\" " +
                    "wird aufgehoben.",
                     "*Cause: Status message",
                    "*Action: Not an error"}},
                 {PrGhMsgID.UNDEPLOY_IMAGE_SUCC.ID,
                new String [] { "Aufheben von Image-Deployment abgeschlossen.",
                    "*Cause: Status message",
                    "*Action: Not an error"}},
               {PrGhMsgID.UPDATING_DBMP_DATA.ID, new String[] {
                   "Datenbank-Wartungsplandaten werden aktualisiert",
                   "*Cause: Status message",
                   "*Action: Not an error" }
               },
               {PrGhMsgID.UPDATING_DBMP_DATA_SUCCESS.ID, new String[] {
                   "Datenbank-Wartungsplandaten erfolgreich " +
                   "aktualisiert",
                   "*Cause: Status message",
                   "*Action: Not an error" }
               },
               {PrGhMsgID.UPDATING_DBMP_DATA_ERROR.ID, new String[] {
                   "Warnung: Datenbank-Wartungsplandaten " +
                   "konnten nicht aktualisiert werden",
                   "*Cause: Status message.",
                   "*Action: Examine the accompanying error messages."}
               },
               {PrGhMsgID.CREATING_ARCHIVE_FILE.ID, new String[] {
                   "Archivimage-ZIP-Datei \"{0}\" wird bei Pfad " +
                   "\"{1}\" erstellt",
                   "*Cause: Status message",
                   "*Action: Not an error" }
               },
               {PrGhMsgID.DONE_CREATING_ARCHIVE_FILE.ID, new String[] {
                   "Archivimage-ZIP-Datei \"{0}\" wurde bei Pfad " +
                   "\"{1}\" erstellt",
                   "*Cause: Status message",
                   "*Action: Not an error" }
               },
               {PrGhMsgID.EXPORTING_METADATA.ID, new String[] {
                   "FPPS-Metadaten werden exportiert...",
                   "*Cause: Status message.",
                   "*Action: Not an error" }
               },
               {PrGhMsgID.GETTING_USERS.ID, new String[] {
                  "Liste der FPPS-Benutzer wird abgerufen...",
                   "*Cause: Status message.",
                   "*Action: Not an error" }
               },
               {PrGhMsgID.ARCHIVING_IMGS.ID, new String[] {
                   "Images werden archiviert...",
                   "*Cause: Status message.",
                   "*Action: Not an error" }
               },
               {PrGhMsgID.INCOMPLETE_IMG_WARN.ID, new String[] {
                   "Warnung: Unvollst\u00e4ndiges Image {0} wird \u00fcbersprungen",
                   "*Cause: Status message.",
                   "*Action: Not an error" }
               },
               {PrGhMsgID.ARCHIVING_USER_ACTIONS.ID, new String[] {
                   "Benutzeraktionsskripte werden archiviert...",
                   "*Cause: Status message.",
                   "*Action: Not an error" }
               },
               {PrGhMsgID.STORING_CREDS.ID, new String[] {
                  "FPP-Zugangsdaten werden in einem Wallet gespeichert...",
                   "*Cause: Status message.",
                   "*Action: Not an error" }
               },
               {PrGhMsgID.CREATING_BKP.ID, new String [] {
                   "TAR-Backupdatei wird erstellt...",
                   "*Cause: Status message.",
                   "*Action: Not an error" }
               },
               {PrGhMsgID.EXTRACTING_BKP.ID, new String [] {
                   "Backup wird extrahiert...",
                   "*Cause: Status message.",
                   "*Action: Not an error" }
               },
               {PrGhMsgID.IMPORTING_METADATA.ID, new String[] {
                   "FPPS-Metadaten werden importiert...",
                   "*Cause: Status message.",
                   "*Action: Not an error" }
               },
               {PrGhMsgID.REIMPORTING_IMGS.ID, new String[] {
                    "Images werden erneut importiert...",
                    "*Cause: Status message.",
                    "*Action: Not an error" }
               },
               {PrGhMsgID.RESTORING_USER_ACTIONS.ID, new String[] {
                   "Benutzeraktionsskripte werden wiederhergestellt...",
                   "*Cause: Status message.",
                   "*Action: Not an error" }
               },
               {PrGhMsgID.UPDATING_METADATA.ID, new String [] {
                   "FPPS-Metadaten werden aktualisiert...",
                   "*Cause: Status message.",
                   "*Action: Not an error" }
               },
               {PrGhMsgID.CREATING_CREDS.ID, new String[] {
                   "Neue Clientzugangsdaten werden erstellt...",
                   "*Cause: Status message.",
                   "*Action: Not an error" }
               },
               {PrGhMsgID.OP_INFO.ID, new String[] {
                   "Audit-ID: {0}  Vorgang: \"{1} {2}\"  Cluster: {3}",
                   "*Cause: Status message.",
                   "*Action: Not an error"}
               },
               {PrGhMsgID.OP_INFO2.ID, new String[] {
                   "UID: {0}  Cluster: {1}",
                   "*Cause: Status message.",
                   "*Action: Not an error"}
               }, 
               {PrGhMsgID.RESTORING_CREDS.ID, new String[] {
                   "Zugangsdaten werden wiederhergestellt...",
                   "*Cause: Status message.",
                   "*Action: Not an error"}
               },
               {PrGhMsgID.EXECUTING_CR9IDATA_SCRIPT.ID, new String [] {
                   "\"{0}\"-Skript auf Knoten \"{1}\" wird als Benutzer " +
                   "\"{2}\" f\u00fcr Oracle Database Home \"{3}\" ausgef\u00fchrt",
                   "*Cause: Status message",
                   "*Action: Not an error"
               }},
               {PrGhMsgID.DONE_EXECUTING_CR9IDATA_SCRIPT.ID, new String[] {
                   "Ausf\u00fchrung von Skript\"{0}\" auf Knoten \"{1}\" als Benutzer " +
                   "\"{2}\" f\u00fcr Oracle Database Home \"{3}\" ist abgeschlossen",
                   "*Cause: Status message",
                   "*Action: Not an error"
               }},
               {PrGhMsgID.RELINK_PROTOCOL.ID, new String [] {
                   "Intraconnect-Protokoll wird verkn\u00fcpft mit {0}...",
                   "*Cause: Status message.",
                   "*Action: Not an error"}
               },
               {PrGhMsgID.STARTING_SERVER_ACTION_APPLY_PATCH.ID, new String[] {
                  "Einspielung des Patches in den Datenbanken \"{0}\""
                   + " auf dem Servercluster wird gestartet",
                   "*Cause: Status message",
                   "*Action: Not an error"
               }},
               {PrGhMsgID.ROLLING_BACK_PATCH_SERVER_ACTION.ID, new String[] {
                  "Patch f\u00fcr die Datenbanken \"{0}\" auf dem Servercluster wird zur\u00fcckgesetzt",
                   "*Cause: Status message",
                   "*Action: Not an error"
               }},
               {PrGhMsgID.END_SERVER_ACTION_APPLY_PATCH.ID, new String[] {
                  "Vorgang \"apply patch\" auf Servercluster abgeschlossen",
                   "*Cause: Status message",
                   "*Action: Not an error"
               }},
               {PrGhMsgID.END_SERVER_ACTION_ROLLBACK_PATCH.ID, new String[] {
                  "Vorgang \"rollback patch\" auf Servercluster abgeschlossen",
                   "*Cause: Status message",
                   "*Action: Not an error"
               }},
               {PrGhMsgID.STARTING_SETUP_OP.ID, new String[] {
                  "Setupvorgang wird gestartet...",
                   "*Cause: Status message",
                    "*Action: Not an error"}
               },
               {PrGhMsgID.EXECUTED_SETUP_OP.ID, new String[] {
                  "Setupvorgang wurde erfolgreich ausgef\u00fchrt.",
                   "*Cause: Status message",
                   "*Action: Not an error"}
               },
               {PrGhMsgID.STARTING_DB_AU_SETUP_FRA.ID,
                 new String[] {
                   "Flash-Recovery-Bereich (FRA) wird festgelegt und der " +
                   "ARCHIVELOG-Modus wird auf der Datenbank aktiviert...",
                   "*Cause: Status message",
                   "*Action: Not an error" }
               },
               {PrGhMsgID.INVALID_HOME_TYPE.ID,
                   new String [] {
                 "Ung\u00fcltiger Oracle Home-Typ {0}",
                 "*Cause: An unrecognized Oracle home type was specified.",
                 "*Action: Ensure that a valid Oracle home type is entered. " +
                 "Supported home types are ORACLEDB and SOFTWARE."}},
               {PrGhMsgID.GET_LOCAL_NODE_FAILED.ID, new String [] {
                 "Der Name des lokalen Knotens konnte nicht abgerufen werden",
                 "*Cause: An attempt to retrieve local host name failed.",
                 "*Action: Examine the accompanying error messages."}},
               {PrGhMsgID.FILE_TRANSFER_FAILED.ID, new String [] {
                 "Dateien konnten nicht von {0} nach {1} kopiert werden",
                 "*Cause: An attempt to copy the files failed.",
                 "*Action: Examine the accompanying error messages."}},
               {PrGhMsgID.PROVISION_HOME_FAILED.ID, new String [] {
                 "Provisioning des Oracle Home in Verzeichnis {0} war nicht " +
                 "erfolgreich",
                "*Cause: One or more steps in provisioning the Oracle home " +
                "failed.",
                "*Action: Examine the accompanying error messages."}},
               {PrGhMsgID.INST_RELINK_FILES_FAILED.ID, new String [] {
                   "Cloning-Vorgang f\u00fcr das Oracle Home in " +
                   "Verzeichnis {0} war nicht erfolgreich",
                 "*Cause: An attempt to clone an Oracle Database home " +
                 "directory created from a Rapid Home Provisioning image " +
                 "failed.",
                 "*Action: Examine the accompanying error messages."}},
               {PrGhMsgID.CREATE_DB_FAILED.ID, new String [] {
                 "Datenbank {0} konnte nicht in Oracle Home-Verzeichnis {1} " +
                 "erstellt werden",
                 "*Cause: An attempt to create database failed.",
                 "*Action: Examine the accompanying error messages."}},
               {PrGhMsgID.CHANGE_OWNER_FAILED.ID, new String [] {
                 "Zugeh\u00f6rigkeit des Software-Homes in Verzeichnis {0} konnte nicht "
                 + "ge\u00e4ndert werden.",
                 "*Cause: An attempt to change the ownership of software " +
                 "home failed.",
                 "*Action: Take one of the following actions:\n" +
                 "         1) Examine the accompanying error messages.\n" +
                 "         -or-\n" +
                 "         2) Make sure that any required Operating " +
                            "System patches are installed.\n" +
                 "         To identify required patches, " +
                            "run \'\'cluvfy comp sys -p crs\'\' command."
               }},
               {PrGhMsgID.CHANGE_GROUP_FAILED.ID, new String [] {
                 "Gruppenzugeh\u00f6rigkeit des Software-Homes in Verzeichnis {0} konnte " +
                 "nicht ge\u00e4ndert werden",
                 "*Cause: An attempt to change the group of software " +
                 "home failed.",
                 "*Action: Examine the accompanying error messages."}},
                {PrGhMsgID.DELETE_DB_FAILED.ID, new String [] {
                 "Datenbank {0} konnte nicht aus dem " +
                 "Oracle Home-Speicherort {1} gel\u00f6scht werden",
                 "*Cause: An attempt to delete the database failed.",
                 "*Action: "+
                 "Correct the problem indicated by the accompanying " +
                 "messages and retry the failed command"}},
                {PrGhMsgID.DETACH_HOME_FAILED.ID, new String [] {
                 "Oracle Home-Verzeichnis {0} konnte nicht aus Bestand gel\u00f6scht werden",
                 "*Cause: An attempt to detach the Oracle home failed",
                 "*Action:"+
                 "Correct the problem indicated by the accompanying " +
                 "messages and retry the failed command"}},
                {PrGhMsgID.REMOVE_HOME_FAILED.ID, new String [] {
                 "Oracle Home {0} konnte nicht entfernt werden",
                 "*Cause: An attempt to remove the Oracle home failed",
                 "*Action: "+
                 "Correct the problem indicated by the accompanying " +
                 "messages and retry the failed command."}},
                {PrGhMsgID.MOVE_DB_FAILED.ID, new String [] {
                 "Datenbank {0} konnte nicht in Oracle Home-Verzeichnis " +
                 "{1} verschoben werden",
                 "*Cause: An attempt to move the database to the new " +
                 "Oracle home failed.",
                 "*Action: Examine the accompanying error messages."}},
                {PrGhMsgID.EXEC_SQL_FAILED.ID, new String [] {
                 "Sqlpatch f\u00fcr Datenbank {0} konnte nicht aus Oracle Home {1} " +
                 "auf Knoten {2} ausgef\u00fchrt werden",
                 "*Cause: An attempt to execute sqlpatch on the database " +
                 "failed.",
                 "*Action: Examine the accompanying error messages."}},
                {PrGhMsgID.EXEC_SQL_NOTSUPPORTED.ID, new String [] {
                 "In der Zielarbeitskopie in {0} in Cluster {1} sind die " +
                 "folgenden Oracle-Patches installiert: {2}. F\u00fchren Sie die " +
                 "Post-Patch-SQL-Skripte f\u00fcr diese Datenbanken aus: {3}.",
                 "*Cause: The post-patch SQL scripts were not executed " +
                 "because auto execution of the SQL script was not " +
                 "supported for this database version. Auto execution of " +
                 "the SQL script is not supported for Oracle Database versions prior " +
                 "to 12c.",
                 "*Action: Execute the \'\'postinstall.sql\'\' script " +
                 "for these patches if they are located under the " +
                 "SQL patch directory in the Oracle home. " +
                 "Also refer to the patch documentation for these " +
                 "patches and perform any applicable post-patch steps " +
                 "manually."}},
               {PrGhMsgID.NO_ACTIVE_NODES.ID, new String [] {
                 "Datenbank {0} konnte in Oracle Home-Verzeichnis {1} " +
                 "nicht erstellt werden, weil die Knoten {2}, die in der Option \"-nodes\" angegeben werden, " +
                 "nicht aktiv sind",
               "*Cause: An attempt to create a database was rejected " +
               "because the nodes specified in the \"-nodes\" option were " +
               "not active.",
               "*Action: Specify nodes in the \"-nodes\" option that are active."}
               },
               {PrGhMsgID.DB_NOT_EXISTS.ID, new String [] {
               "Datenbank {0} ist nicht vorhanden",
               "*Cause: An attempt to operate on a database failed because " +
               "the specified database did not exist.",
               "*Action: Specify a database name of a database that exists within " +
               "the working copy."}
               },
               {PrGhMsgID.DBCA_WARNING.ID, new String [] {
               "Datenbank {0} wurde in Oracle Home-Speicherort {1} erfolgreich " + 
               "mit Warnungen erstellt.\n{2}",
               "*Cause: During Database Configuration Assistant (DBCA) database " +
               "creation processing,\n" + 
               "         one or more warning conditions occurred.",
               "*Action: Examine the logs generated by the Database Configuration " +
               "Assistant (DBCA) for more information."}
               },
               {PrGhMsgID.FAILED_GET_PATH_PLATFORM.ID, new String [] {
               "Die Plattforminformationen konnten nicht aus dem angegebenen " +
               "Oracle Home-Pfad \"{0}\" abgerufen werden",
               "*Cause: An error occurred while attempting to retrieve the " +
               "platform information.",
               "*Action: Examine the accompanying errors for " +
               "more information."}
               },
               {PrGhMsgID.NO_PATCHES_APPLIED.ID, new String [] {
               "Datenbank \"{0}\" konnte nicht im Oracle Home-Verzeichnis " +
               "\"{1}\" erstellt werden, da die Patches f\u00fcr Bugs {2} nicht eingespielt wurden.",
               "*Cause: An attempt to create a database was rejected " +
               "because the required patches were not applied to the " +
               "Oracle home.",
               "*Action: Apply the required patches and retry the " +
               "command."}
               },
               {PrGhMsgID.REMOVE_HOMEDIR_FAILED.ID, new String[] {
               "Arbeitskopieverzeichnis {0} konnte nicht entfernt werden.",
               "*Cause: An attempt to remove the working copy directory " +
               "failed.",
               "*Action: Correct the problem indicated by the accompanying " +
               "error messages and retry the command."}
               },
               {PrGhMsgID.UPGRADE_DB_FAILED.ID, new String[] {
               "Datenbank {0} im Oracle Home-Speicherort {1} konnte nicht upgegradet werden.",
               "*Cause: An attempt to upgrade a database failed.",
               "*Action: Examine the accompanying error messages."}
               },          
               {PrGhMsgID.DBUA_WARNING.ID, new String[] {
               	   "Datenbank {0} in Oracle Home-Verzeichnis {1} wurde " +
                   "erfolgreich mit Warnungen upgegradet.\n{2}",
                   "*Cause: During DBUA database upgrade processing, " +
                   "one or more warning conditions occurred.",
                   "*Action: Examine the logs generated by the Database " +
                   "Upgrade Assistant (DBUA) for more information."}
               },
               {PrGhMsgID.GET_PATCH_DETAILS_FAILED.ID, new String[] {
               "Patchdetails konnten nicht aus Knoten \"{0}\" in Oracle Home-Verzeichnis \"{1}\" mit Eigent\u00fcmer \"{2}\" abgerufen werden",
               "*Cause: An attempt to query working copy information failed " +
               "because the patch details could not be retrieved from the " +
               "indicated node, possibly because the Oracle home " +
               "did not exist.",
               "*Action: Ensure that the Oracle home exists." +
               " Examine the accompanying error " +
               "messages for more information, address reported " +
               "issues, and retry."}
               },
               {PrGhMsgID.INVALID_IMAGE_TYPE.ID, new String[] {
               	   "Ung\u00fcltiger Imagetyp {0}",
                   "*Cause: An unrecognized image type was specified.",
                   "*Action: Ensure that a valid image type is entered." +
                   " Supported image types can be found by using the\n" +
                   "         \'\'rhpctl query imagetype\'\' command."}
               },
               {PrGhMsgID.UA_EXEC_FAIL.ID, new String[] {
               "Der Vorgang war nicht erfolgreich, da die Benutzeraktion " +
               "\"{0}\" nicht erfolgreich ausgef\u00fchrt wurde.",
                   "*Cause: The operation failed because the indicated user " +
                   "action configured for the image did not execute " +
                   "successfully.",
                   "*Action: Specify a different image or modify the user " +
                   "action to set the force flag and retry the command."}
               },
               {PrGhMsgID.ATTACH_HOME_FAILED.ID, new String[] {
               "Oracle Home {0} konnte auf Knoten \"{1}\" nicht zugeordnet werden",
                   "*Cause: An attempt to attach the indicated Oracle home " +
                   "failed. The accompanying messages provide detailed " +
                   "failure information.",
                   "*Action: Examine the accompanying error messages, address " +
                   "issues described and retry."}
               },
               {PrGhMsgID.UPD_NODELIST_FAILED.ID, new String[] {
               "Knotenliste f\u00fcr Oracle Home {0} konnte im Bestand nicht " +
               "aktualisiert werden",
                   "*Cause: An attempt to run \"runInstaller -updateNodeList\" " +
                   "for the indicated Oracle home failed. The accompanying " +
                   "messages provide detailed failure information.",
                   "*Action: Examine the accompanying error messages, address " +
                   "issues described and retry."}
               },
               {PrGhMsgID.STOP_LSNR_FAILED.ID, new String[] {
               "Listener in Oracle Home {0} konnten nicht gestoppt werden",
                   "*Cause: An attempt to stop listeners in the indicated " +
                   "Oracle home failed. The accompanying " +
                   "messages provide detailed failure information.",
                   "*Action: Examine the accompanying error messages, " +
                   "address issues described and retry."}
               },
               {PrGhMsgID.EXTEND_DBHOME_FAILED.ID, new String[] {
               "\"addnode.sh\" zur Erweiterung von Oracle RAC Home {0} auf " +
               "Knoten \"{1}\" konnte nicht ausgef\u00fchrt werden",
                   "*Cause: An attempt to extend the indicated Oracle RAC home " +
                   "to the indicated nodes failed. The accompanying " +
                   "messages provide detailed failure information.",
                   "*Action: Examine the accompanying error messages, " +
                   "address issues described and retry."}
               },
               {PrGhMsgID.FAILED_TO_GET_EXCLUDE_FILE.ID, new String[] {
                "Beim Erstellen der Installationsprogramm-Exclude-Datei ist " +
             	"ein I/O-Fehler aufgetreten.", 
                "*Cause: An unexpected I/O error occurred. As a result, " +
                "the appropriate exclude file could not be created.", 
                "*Action: Examine the accompanying error messages for " +
                "more information, address the reported issues, and retry."}
               },
               {PrGhMsgID.OPT_PREREQ_FAIL.ID, new String[] {
               "Die Umgebungen auf Knoten \"{0}\" erf\u00fcllen nicht alle " +
               "Voraussetzungspr\u00fcfungen.\n{1}",
                   "*Cause: An attempt to add the specified working copy was " +
                   "rejected because\n         the target environment did not " +
                   "meet some of the prerequisites.\n" +
                   "         The accompanying messages provide detailed information " +
                   "about the\n" +
                   "         prerequisites that were not met.",
                   "*Action: Resolve the issues described in the accompanying " +
                   "messages, and then\n" +
                   "         retry the provisioning operation."}
               },
               {PrGhMsgID.INVALID_GROUP_VER.ID, new String[] {
               "Das Gruppenschl\u00fcsselwort \"{0}\", das in Option \"-groups\" im Befehl \"add workingcopy\" angegeben wurde, ist f\u00fcr diesen Imagetyp und diese Imageversion nicht g\u00fcltig.",
                   "*Cause: A group keyword was specified in the \'\'-groups\'\' " +
                   "option in the \'\'add workingcopy\'\' command which was not valid " +
                   "based on the type and version of the image.",
                   "*Action: Reissue the command with valid group keywords for " +
                   "this image type and version.\n" +
                   "         Valid group keywords for Grid Infrastructure Provisioning:\n" +
                   "         Versions 11.2,12.1,12.2: OSDBA,OSOPER,OSASM\n" +
                   "         Valid group keywords for Database Provisioning:\n" +
                   "         Version 11.2: OSDBA,OSOPER\n" +
                   "         Version 12.1: OSDBA,OSOPER,OSBACKUP,OSDG,OSKM\n" +
                   "         Version 12.2: OSDBA,OSOPER,OSBACKUP,OSDG,OSKM,OSRAC"}
               },
               {PrGhMsgID.GET_OWNERID_FAILED.ID, new String[] {
               "Benutzer-ID des Betriebssystembenutzers {0} konnte nicht abgerufen werden",
                   "*Cause: An attempt to get the user ID for an operating " +
                   "system user name failed during the \'\'add workingcopy\'\' " +
                   "operation.",
                   "*Action: Correct the problem indicated by the accompanying " +
                   "messages and retry the failed command."}
               },
               {PrGhMsgID.GET_PGRPID_FAILED.ID, new String[] {
               	   "Prim\u00e4rgruppen-ID des Betriebssystembenutzers {0} konnte nicht abgerufen werden",
                   "*Cause: An attempt to get the primary group ID for an " +
                   "operating system user name failed during the " +
                   "\'\'add workingcopy\'\' operation.",
                   "*Action: Correct the problem indicated by the accompanying " +
                   "messages and retry the failed command."}
               },
               {PrGhMsgID.NO_INVENTORY_LOC.ID, new String[] {
               	   "Erforderliche Option \"-inventory\" fehlt",
                   "*Cause: An attempt to create a working copy was " +
                   "rejected because the oraInst.loc file was not found " +
                   "in the default location and the \'-inventory\' option " +
                   "was not specified.",
                   "*Action: Specify the inventory location using the " +
                   "\'-inventory\' option."}
               },
               {PrGhMsgID.DEINSTALL_TOOL_FAIL.ID, new String[] {
                	"Deinstallationstool konnte nicht ausgef\u00fchrt werden. " + 
                	"Fehler:\n{0}",
               	    "*Cause: An attempt to run the deinstallation tool failed " +
                    "during the cleanup of Oracle Grid Infrastructure. The " + 
                    "accompanying messages provide detailed failure " +
                    "information. The \'\'delete workingcopy\'\' operation " +
                    "completed, but additional action might be needed " +
                    "to complete the cleanup.", 
               		"*Action: Examine the accompanying error messages " +
               		"and address the issues as described to complete " +
               		"the Oracle Grid Infrastructure cleanup."}
               },       
               {PrGhMsgID.CONFIG_TOOL_FAIL.ID, new String[] {
               	"Fehler \"{0}\" beim Ausf\u00fchren des Oracle Grid Infrastructure-Konfigurationstools. Mindestens " +
               	"eine obligatorische Pr\u00fcfung war nicht erfolgreich",
               	"*Cause: An attempt to add the specified working copy " +
               	"failed because one or more mandatory checks failed " +
               	"in the target environment .",
               	"*Action: Examine the accompanying messages and retry the " +
               	"command after resolving the reported failures."}
               },
               {PrGhMsgID.ADDNODE_DATABASE_FAILED.ID, new String[] {
               "Instanz der Datenbank {0} konnte nicht auf Knoten \"{1}\" hinzugef\u00fcgt werden",
                   "*Cause: An attempt to add an instance to the indicated " +
                   "database on the indicated node failed. The " +
                   "accompanying messages provide detailed failure " +
                   "information.",
                   "*Action: Examine the accompanying error messages, address " +
                   "the issues described and retry."}
               },
               {PrGhMsgID.FAILED_TO_COPY_EXCLUDE_FILE.ID, new String[] {
               "Beim Kopieren der Installationsprogramm-Exclude-Datei ist " +
               "ein Fehler aufgetreten.",
       	            "*Cause: The remote copy operation failed. As a result, " +
       	            "the installer exclude file could not be copied to " +
       	            "the node on which the \'import image\' command was " +
       	            "issued.",
       	            "*Action: Examine the accompanying error messages " +
       	            "for more information, address the reported issues, " +
       	            "and retry the operation."}
               }, 
               {PrGhMsgID.DBCA_DEL_WARNING.ID, new String [] {
               "Datenbank {0} in Oracle Home-Speicherort {1} wurde erfolgreich mit " +
               "Warnungen gel\u00f6scht.\n" + 
               "{2}",
               "*Cause: During Database Configuration Assistant (DBCA) " +
               "database deletion processing,\n" +  
               "         one or more warning conditions occurred.",
               "*Action: Examine the accompanying warning " + 
               "messages for more information."}
               },
               {PrGhMsgID.NO_PATCHES_APPLIED_UPG_GI.ID, new String[] {
               	"Upgrade von Oracle Grid Infrastructure-Home war nicht erfolgreich, da die Patches " +
               	"f\u00fcr Bugs {0} nicht eingespielt wurden.",
                   "*Cause: An attempt to upgrade the Oracle Grid " +
                   "Infrastructure home was rejected because the required " +
                   "patches were not applied to the Oracle home.",
                   "*Action: Apply the required patches and retry the " +
                   "command."}
               },
               {PrGhMsgID.DELETENODE_DATABASE_FAILED.ID, new String[] {
               "Instanz von Datenbanken \"{0}\" auf Knoten \"{1}\" konnte nicht entfernt werden",
                   "*Cause: An attempt to delete an instance of the specified " +
                   "database that is running on the specified node failed. " +
                   "The accompanying messages provide detailed " +
                   "failure information.",
                   "*Action: Examine the accompanying error messages, " +
                   "address the issues described and retry."}
               },
               {PrGhMsgID.REMOVE_LPM_FAILED.ID, new String[] {
               "Ein Oracle-Schichtdateisystemtreiber konnte nicht entfernt werden", 
                "*Cause: An attempt to remove an Oracle Layered File " +
                "System driver encountered\n" +
                "         a failure.\n" + 
                "         The accompanying messages provide detailed " +
                "failure information.",  
               "*Action: Examine the accompanying error messages, " + 
               "address the issues\n" + 
               "         described, and retry the operation."}
               },
               {PrGhMsgID.SETUP_LPM_FAILED.ID, new String[] {
               	"Ein Oracle-Schichtdateisystemtreiber konnte nicht installiert werden",
                   "*Cause: An attempt to install an Oracle Layered File " +
                   "System driver\n" +
                   "         encountered a failure.\n" +
                   "         The accompanying messages provide detailed " +
                   "failure information.",
                   "*Action: Examine the accompanying error messages, " +
                   "address the issues\n" +
                   "         described, and retry the operation."}
               },
               {PrGhMsgID.GET_CLUSTER_NODES_FAILED.ID, new String[] {
               	"Die Namen der Oracle Grid Infrastructure-Clusterknoten konnten nicht abgerufen werden", 
                	"*Cause: An attempt to retrieve the names of the " +
                	"Oracle Grid Infrastructure\n" +
                	"         cluster nodes encountered a failure.\n" + 
                	"         The accompanying messages provide detailed " +
                	"failure information.",  
                	"*Action: Examine the accompanying error messages, "+
                	"address the issues\n" + 
                	"         described, and retry the operation."}
               },
               {PrGhMsgID.HOME_ON_ACFS_CHECK_FAILED.ID, new String[] {
               "Fehler beim Pr\u00fcfen, ob \"{0}\" in Oracle ACFS enthalten ist",
                   "*Cause: An attempt to check if the specified Oracle " +
                   "home path was on Oracle\n" +
                   "         The accompanying messages provide detailed " +
                   "failure information.",
                   "*Action: Examine the accompanying error messages, " +
                   "address the issues\n" +
                   "         described, and retry the operation."}
               },
               {PrGhMsgID.GET_BUG_NUMS_FAILED.ID, new String[] {
              	 "Fehler beim Abrufen der erforderlichen Bugnummern f\u00fcr das angegebene " + 
              	 "Oracle Database Home \"{0}\"", 
                   "*Cause: An attempt to get the required bug numbers for " +
                   "the specified Oracle\n" +
                   "         Database home encountered a failure.\n" +
                   "         The accompanying messages provide detailed " +
                   "failure information.",
                   "*Action: Examine the accompanying error messages, " +
                   "address the issues\n" +
                   "         described, and retry the operation."}
               },
               {PrGhMsgID.ROLLING_PATCH_CHECK_FAILED.ID, new String[] {
               	"Fehler beim Pr\u00fcfen, ob der Patch \"{0}\"im Rolling-Modus eingespielt werden k\u00f6nnte",
                   "*Cause: An attempt to check if the specified patch could " +
                   "be applied in the\n" +
                   "         rolling mode encountered a failure.\n" +
                   "         The accompanying messages provide detailed " +
                   "failure information.",
                   "*Action: Examine the accompanying error messages, " +
                   "address the issues\n" +
                   "         described, and retry the operation."}
               },
               {PrGhMsgID.READ_WRITE_FILE_FAILED.ID, new String[] {
               "Fehler beim Lesen oder Schreiben in die Datei \"{0}\"",
                   "*Cause: An attempt to read or write to the specified file " +
                   "encountered a\n" +
                   "         failure.\n" +
                   "         The accompanying messages provide detailed " +
                   "failure information.",
                   "*Action: Examine the accompanying error messages, " +
                   "address the issues\n" +
                   "         described, and retry the operation."}
               },
               {PrGhMsgID.COPY_FILE_TO_NODE_FAILED.ID, new String[] {
               	"Datei \"{0}\" konnte nicht in Knoten \"{1}\" kopiert werden",
                   "*Cause: An attempt to copy the specified file to the " +
                   "given node encountered a\n" +
                   "         failure.\n" +
                   "         The accompanying messages provide detailed " +
                   "failure information.",
                   "*Action: Examine the accompanying error messages, " +
                   "address the issues\n" +
                   "         described, and retry the operation."}
               },
               {PrGhMsgID.CREATE_DIR_FAILED.ID, new String[] {
               	"Verzeichnis \"{0}\"konnte nicht erstellt werden",
                   "*Cause: An attempt to create the specified directory " +
                   "encountered a failure.\n" +
                   "         The accompanying messages provide detailed " +
                   "failure information.",
                   "*Action: Examine the accompanying error messages, " +
                   "address the issues\n" +
                   "         described, and retry the operation."}
               },
               {PrGhMsgID.GET_DELTA_PATCH_FAILED.ID, new String[] {
               	"Fehler beim Abrufen von  Patchdelta zwischen Oracle Home \"{0}\" und \"{1}\"",
                   "*Cause: An attempt to get the patch delta between the " +
                   "specified Oracle homes\n" +
                   "         encountered a failure.\n" +
                   "         The accompanying messages provide detailed " +
                   "failure information.",
                   "*Action: Examine the accompanying error messages, " +
                   "address the issues\n" +
                   "         described, and retry the operation."}
               },
               {PrGhMsgID.GET_CLUSTER_NAME_FAILED.ID, new String[] {
               	"Fehler beim Abrufen von Oracle Grid Infrastructure-Clustername",
                   "*Cause: An attempt to get the Oracle Grid " +
                   "Infrastructure cluster name\n" +
                   "         encountered a failure.\n" +
                   "         The accompanying messages provide detailed " +
                   "failure information.",
                   "*Action: Examine the accompanying error messages, " +
                   "address the issues\n" +
                   "         described, and retry the operation."}
               },
               {PrGhMsgID.DECONFIG_GI_FAILED.ID, new String [] {
              "Fehler beim Dekonfigurieren von Oracle Grid Infrastructure",
                  "*Cause: An attempt to deconfigure the Oracle Grid " +
                  "Infrastructure encountered\n" +
                  "         a failure.\n" +
                  "         The accompanying messages provide detailed " +
                  "failure information.",
                  "*Action: Examine the accompanying error messages, " +
                  "address the issues\n" +
                  "         described, and retry the operation."}
               },
               {PrGhMsgID.INSTANTIATE_ADDNODE_PARAM_FAILED.ID, new String[] {
               "Fehler beim Instanziieren der Parameterdatei f\u00fcr das Hinzuf\u00fcgen eines Knotens zu einem " +
               "Oracle Grid Infrastructure-Cluster",
                "*Cause: An attempt to instantiate the parameter file for " +
                "addition of a node\n" +
                "         to an Oracle Grid Infrastructure cluster " +
                "encountered a failure.\n" +
                "         The accompanying messages provide detailed " +
                "failure information.",
                "*Action: Examine the accompanying error messages, " +
                "address the issues\n" +
                "         described, and retry the operation."}
               },
               {PrGhMsgID.COPY_GI_FILES_FAILED.ID, new String[] {
                "Fehler beim Kopieren von Grid Infrastructure-Konfigurationsdateien",
                "*Cause: An attempt to copy Grid Infrastructure " +
                "configuration files during an\n" +
                "         Oracle Grid Infrastructure home move operation " +
                "encountered a failure.\n" +
                "         The accompanying messages provide detailed " +
                "failure information.",
                "*Action: Examine the accompanying error messages, " +
                "address the issues\n" +
                "         described, and retry the operation."}
              },
              {PrGhMsgID.UPGRADE_GI_SCRIPT_FAILED.ID, new String[] {
              	"Fehler beim Upgrade eines Oracle Grid Infrastructure-Homes",
                   "*Cause: An attempt to execute root scripts during an Oracle Grid\n" +
                   "         Infrastructure home upgrade operation " +
                   "encountered a failure.\n" +
                   "         The accompanying messages provide detailed " +
                   "failure information.",
                   "*Action: Examine the accompanying error messages, " +
                   "address the issues\n" +
                   "         described, and retry the operation."}
              }, 
              {PrGhMsgID.PATCH_GI_SCRIPT_FAILED.ID, new String[] {
               	"Fehler beim Verschieben eines Oracle Grid Infrastructure-Homes",
                   "*Cause: An attempt to execute root scripts during an " +
                   "Oracle Grid\n" +
                   "         Infrastructure home move operation " +
                   "encountered a failure.\n" +
                   "         The accompanying messages provide detailed " +
                   "failure information.",
                   "*Action: Examine the accompanying error messages, " +
                   "address the issues\n" +
                   "         described, and retry the operation."}
              },
              {PrGhMsgID.START_RHPCLIENT_FAILED.ID, new String[] {
               	"Fehler beim Starten des Rapid Home Provisioning-Clients",
                        "*Cause: An attempt to start the Rapid Home " +
                        "Provisioning Client encountered a\n" +
                        "         failure.\n" +
                        "         The accompanying messages provide " +
                        "detailed failure information.",
                "*Action: Examine the accompanying error messages, " +
                "address the issues\n" +
                "         described, and retry the operation."}
              },
              {PrGhMsgID.ADD_RHPCLIENT_FAILED.ID, new String[] {
               	"Fehler beim Hinzuf\u00fcgen des Rapid Home Provisioning-Clients",
                        "*Cause: An attempt to add the Rapid Home " +
                        "Provisioning Client encountered a\n" +
                "         failure.\n" +
                "         The accompanying messages provide detailed " +
                "failure information.",
                "*Action: Examine the accompanying error messages, " +
                "address the issues\n" +
                "         described, and retry the operation."}
              },
              {PrGhMsgID.DELETE_NODE_FAILED.ID, new String [] {
            		"Fehler beim L\u00f6schen von Knoten \"{0}\"",
            	      "*Cause: An attempt to delete the specified node from " +
            	      "an Oracle Grid\n" +
            	      "         Infrastructure cluster encountered a " +
            	      "failure.\n" +
            	      "         The accompanying messages provide detailed " +
            	      "failure information.",
            	      "*Action: Examine the accompanying error messages, " +
            	      "address the issues\n" +
            	      "         described, and retry the operation."}
               },
               {PrGhMsgID.UNPIN_NODE_FAILED.ID, new String[] {
               "Fehler beim Aufheben des Pins f\u00fcr Knoten \"{0}\"",
                   "*Cause: An attempt to unpin the specified node in an " +
                   "Oracle Grid\n" +
                   "         Infrastructure cluster encountered a failure.\n" +
                   "         The accompanying messages provide detailed " +
                   "failure information.",
                   "*Action: Examine the accompanying error messages, " +
                   "address the issues\n" +
                   "         described, and retry the operation."}
               },
               {PrGhMsgID.CONFIG_GI_TOOL_FAILED.ID, new String[] {
              	 "Fehler beim Ausf\u00fchren des Oracle Grid Infrastructure-Konfigurationstools",
              	 "*Cause: An attempt to execute the Oracle Grid Infrastructure configuration\n" +
              	 "         tool encountered a failure.\n" +
              	 "         The accompanying messages provide detailed " +
              	 "failure information.",
              	 "*Action: Examine the accompanying error messages, " +
              	 "address the issues\n" +
              	 "         described, and retry the operation."}
               },
               {PrGhMsgID.GI_ROOT_SCRIPTS_FAILED.ID, new String[] {
             	  "Fehler beim Ausf\u00fchren der Skripte f\u00fcr die Oracle Grid Infrastructure-Konfiguration",
                    "*Cause: An attempt to execute scripts for Oracle Grid " +
                    "Infrastructure\n" +
                    "         configuration encountered a failure.\n" +
                    "         The accompanying messages provide detailed " +
                    "failure information.",
                    "*Action: Examine the accompanying error messages, " +
                    "address the issues\n" +
                    "         described, and retry the operation."}
               },
               {PrGhMsgID.GET_CRS_HOME_FAILED.ID, new String[] {
               	"Fehler beim Abrufen des Verzeichnisses des Oracle Grid Infrastructure-Homes",
               	"*Cause: An attempt to retrieve the location of the Oracle Grid Infrastructure\n" +
               	"         home encountered a failure.\n" +
               	"         The accompanying messages provide detailed " +
               	"failure information.",
               	"*Action: Examine the accompanying error messages, " +
               	"address the issues\n" +
               	"         described, and retry the operation."}
              },
              {PrGhMsgID.GET_DB_STATUS_FAILED.ID, new String[] {
               	"Fehler beim Abrufen des Status von Datenbank \"{0}\"",
               	"*Cause: An attempt to retrieve the status of the " +
               	"specified database\n" +
               	"         encountered a failure.\n" +
               	"         The accompanying messages provide detailed " +
               	"failure information.",
               	"*Action: Examine the accompanying error messages, " +
               	"address the issues\n" +
               	"         described, and retry the operation."}
              },
              {PrGhMsgID.GET_CONFIG_DB_FAILED.ID, new String[] {
              	"Fehler beim Abrufen der Konfiguration von Datenbank \"{0}\"",
                    "*Cause: An attempt to retrieve the configuration of the " +
                    "specified database\n" +
                    "         encountered a failure.\n" +
                    "         The accompanying messages provide detailed " +
                    "failure information.",
                    "*Action: Examine the accompanying error messages, " +
                    "address the issues\n" +
                    "         described, and retry the operation."}
              },
              {PrGhMsgID.GET_DB_STOP_NODE_FAILED.ID, new String[] {
              "Fehler beim Abrufen des Namens des Knotens, auf dem Datenbank \"{0}\" ausgef\u00fchrt wird",
                  "*Cause: An attempt to retrieve the name of the node on " +
                  "which the specified\n" +
                  "         database was running failed.\n" +
                  "         The accompanying messages provide detailed " +
                  "failure information.",
                  "*Action: Examine the accompanying error messages, " +
                  "address the issues\n" +
                  "         described, and retry the operation."}
              },
              {PrGhMsgID.GET_PATCH_DETAILS_HOME_FAILED.ID, new String[] {
              	"Fehler beim Abrufen der Patchdetails aus Oracle Home \"{0}\", dessen Eigent\u00fcmer \"{1}\" ist",
                   "*Cause: An attempt to to retrieve the patch details from " +
                   "the specified\n" +
                   "         Oracle home encountered a failure.\n" +
                   "         The accompanying messages provide detailed " +
                   "failure information.",
                   "*Action: Examine the accompanying error messages, " +
                   "address the issues\n" +
                   "         described, and retry the operation."}
              },       
              {PrGhMsgID.CHECK_PREREQ_BUGS_FAILED.ID, new String [] {
                      "Fehler beim Pr\u00fcfen der erforderlichen Bugnummern f\u00fcr Datenbank" +
                      " \"{0}\"",
                      "*Cause: An attempt to check the required bug numbers " +
                      "for the specified\n" +
                      "         database encountered a failure.\n" +
                      "         The accompanying messages provide detailed " +
                      "failure information.",
                      "*Action: Examine the accompanying error messages, " +
                      "address the issues\n" +
                      "         described, and retry the operation."}
              }, 
              {PrGhMsgID.CHECK_DB_DBHOME_FAILED.ID, new String [] {
              	"Fehler beim Pr\u00fcfen, ob Datenbank \"{0}\" aus Oracle Home \"{1}\" ausgef\u00fchrt wird",
                   "*Cause: An attempt to check if the specified database " +
                   "was running from the\n" +
                   "         specified Oracle home encountered a failure.\n" +
                   "         The accompanying messages provide detailed " +
                   "failure information.",
                   "*Action: Examine the accompanying error messages, " +
                   "address the issues\n" +
                   "         described, and retry the operation."}
              }, 
              {PrGhMsgID.GET_DB_RUN_NODES_DBHOME_FAILED.ID, new String [] {
              "Fehler beim Abrufen der Namen der Datenbanken, die aus Oracle Home \"{0}\" ausgef\u00fchrt werden",
              	"*Cause: An attempt to retrieve the names of the " +
              	"databases running from the\n" +
              	"         specified Oracle home encountered a failure.\n" +
              	"         The accompanying messages provide detailed " +
              	"failure information.",
              	"*Action: Examine the accompanying error messages, " +
              	"address the issues\n" +
              	"         described, and retry the operation."}
              }, 
              {PrGhMsgID.GET_ORACLE_HOME_FAILED.ID, new String [] {
              "Fehler beim Abrufen des Verzeichnisses des Oracle Home, aus dem Datenbank \"{0}\" ausgef\u00fchrt wird",
              	"*Cause: An attempt to retrieve the location of the " +
              	"Oracle home from which the\n" +
              	"         specified database was running encountered a failure.\n" +
              	"         The accompanying messages provide detailed " +
              	"failure information.",
              	"*Action: Examine the accompanying error messages, " +
              	"address the issues\n" +
              	"         described, and retry the operation."}
              }, 
              {PrGhMsgID.GET_DB_TYPE_FAILED.ID, new String [] {
              "Fehler beim Abrufen des Typs von Datenbank \"{0}\"",
              	"*Cause: An attempt to retrieve the type of the specified database encountered\n" +
              	"         a failure.\n" +
              	"         The accompanying messages provide detailed " +
              	"failure information.",
              	"*Action: Examine the accompanying error messages, " +
              	"address the issues\n" +
              	"         described, and retry the operation."}
              }, 
              {PrGhMsgID.GET_DB_RUN_DBHOME_FAILED.ID, new String [] {
              "Fehler beim Abrufen der Namen der Knoten, auf denen Datenbank \"{0}\" ausgef\u00fchrt wird",
              	"*Cause: An attempt to retrieve the names of the nodes " +
              	"on which the specified\n" +
              	"         database was running encountered a failure.\n" +
              	"         The accompanying messages provide detailed " +
              	"failure information.",
              	"*Action: Examine the accompanying error messages, " +
              	"address the issues\n" +
              	"         described, and retry the operation."}
              }, 
              {PrGhMsgID.STOP_INST_FAILED.ID, new String [] {
              "Instanz \"{0}\" von Datenbank \"{1}\" auf Knoten \"{2}\" konnte nicht gestoppt werden",
                  "*Cause: An attempt to stop the indicated database instance failed.\n" +
                  "         The accompanying messages provide detailed " +
                  "failure information.",
                  "*Action: Examine the accompanying error messages, " +
                  "address the issues described and retry."}
              },
              {PrGhMsgID.EXTEND_DBHOME_WARN.ID, new String[] {
              	"Vorgang zur Erweiterung von Oracle RAC Home \"{0}\" auf Knoten \"{1}\" war mit Warnungen erfolgreich.\n{2}",
                   "*Cause: While extending the specified Oracle RAC home to " +
                   "the specified\n" +
                   "         nodes, one or more warning conditions occurred. " +
                   "The accompanying\n" +
                   "         messages provide more information.",
                   "*Action: Examine the accompanying warning messages for " +
                   "more information."}
              },
              {PrGhMsgID.ADD_CAND_SERV_FAILED.ID, new String[] {
              "Kandidatenserver konnten nicht zu Oracle RAC One Node-Datenbank {0} hinzugef\u00fcgt werden",
                  "*Cause: An attempt to add candidate servers to the " +
                  "specified database\n" +
                  "         failed. The accompanying messages provide " +
                  "detailed failure\n" +
                  "         information.",
                  "*Action: Examine the accompanying error messages, " +
                  "address the issues\n" +
                  "         described, and retry the operation."}
              },
              {PrGhMsgID.DEL_CAND_SERV_FAILED.ID, new String[] {
              "Kandidatenserver f\u00fcr Oracle RAC One Node-Datenbank {0} konnten nicht entfernt werden",
                  "*Cause: An attempt to remove candidate servers for the " +
                  "specified database\n" +
                  "         failed. The accompanying messages provide " +
                  "detailed failure\n" +
                  "         information.",
                  "*Action: Examine the accompanying error messages, " +
                  "address the issues\n" +
                  "         described, and retry the operation."}
              },
              {PrGhMsgID.ROOTPRE_EXECUTION_FAILED.ID, new String[] {
              	"Das Skript \"rootpre.sh\" konnte nicht ausgef\u00fchrt werden, um die Betriebs" +
              	"systemvorbereitungen vor der Installation auf Knoten \"{0}\" auszuf\u00fchren",
                  "*Cause: An attempt to perform preinstallation operating " +
                  "system preparations\n" +
                  "         on the indicated nodes failed. The accompanying " +
                  "messages provide\n" +
                  "         detailed failure information.",
                  "*Action: Examine the accompanying error messages, " +
                  "address the issues\n" +
                  "         described and retry."}
              }, 
              {PrGhMsgID.SETUP_FAILED.ID, new String[] {
              	   "Setupvorgang f\u00fcr das Oracle Home in Verzeichnis {0} " +
                   "verl\u00e4uft nicht erfolgreich.",
                   "*Cause: An attempt to setup an Oracle Database home " +
                   "directory created from a Rapid Home Provisioning image " +
                   "is failing.",
                   "*Action: Examine the accompanying error messages, " +
                   "address the issues described, and retry the operation."}
              },
              {PrGhMsgID.AUTH_PLUGIN_CLASS_INST_FAILED.ID, new String[] {
                  "",
                  "*Cause: Message no longer in use.",
                  "*Action: Message no longer in use."}
              },
              {PrGhMsgID.AUTH_PLUGIN_FAILED.ID, new String[] {
                  "",
                  "*Cause: Message no longer in use.",
                  "*Action: Message no longer in use."}
              },
              {PrGhMsgID.RHPMOVEDB_FAILED_ORACHK.ID, new String[] {
                  	"Das ORAchk-Utility konnte in Oracle Home {0} nicht " +
                  	"vollst\u00e4ndig ausgef\u00fchrt werden.",
                  	"*Cause: An attempt to move a database failed because " + 
                  	"the ORAchk utility\n" +
                  	"         could not check the database status.",
                  	"*Action: Ensure that the file orachk.zip exists in " +
                  	"the srvm/admin directory\n" +
                  	"         in the current Oracle Grid Infrastructure " +
                  	"home and that\n" +
                  	"         the destination home is complete and " +
                  	"writable by the database\n" +
                  	"         owner. Retry the command after fixing " +
                  	"the issues."}
              },
              {PrGhMsgID.RHPMOVEDB_FAILED_VERSION.ID, new String[] {
                      "Das ORAchk-Utility (Version {0}) ist veraltet.",
                 	"*Cause: An attempt to move a database failed because\n" +
                   "         the installed ORAchk utility was obsolete " +
                   "and could not determine the\n" +
                   "         database status.",
                 	"*Action: Refer to My Oracle Support Notes and Obtain " +
                 	"the latest ORAchk\n" +
                   "         utility. Retry the command after fixing the " +
                   "issues."}
              },
              {PrGhMsgID.RHPMOVEDB_FAILED_NONROLLING.ID, new String[] {
                 "Der ORAchk-Bericht {0} auf Knoten {1} hat Fehler aufgezeigt. Die Datenbank kann nicht im Rolling-Modus verschoben werden.",
                 "*Cause: An attempt to move databases in rolling mode was " +
                 "rejected because\n" +
                 "         some of the databases could only be moved in " +
                 "non-rolling mode.\n" +
                 "         The ORAchk report provides additional " +
                 "details.",
                 "*Action: Retry the command specifying non-rolling mode."}
              },
              {PrGhMsgID.RHPMOVEDB_FILE_FAIL.ID, new String[] {
               "Datei oder Verzeichnis konnte nicht ge\u00f6ffnet werden.\n{0}",
                 "*Cause: An attempt to move a database failed because\n" + 
                 "         the indicated file or directory could not be " +
                 "accessed.",
                 "*Action: Ensure that the indicated file or directory " +
                 "exists and is accessible\n" +
                 "         to the database owner."}
              },
              {PrGhMsgID.RHPMOVEDB_CONNECTDB_FAIL.ID, new String[] {
              	"Anmeldung bei Datenbank nicht m\u00f6glich.\n{0}",
              	"*Cause: An attempt to move a database failed because it " +
              	"was not possible to\n" +
              	"         connect to the indicated database.",
              	"*Action: Ensure that it is possible to connect to the " + 
              	"database\n" +
              	"         and retry the command."}
              },
              {PrGhMsgID.CREATE_PDB_FAILED.ID, new String[] {
                        "Erstellen der integrierbaren Datenbank {0} f\u00fcr angegebene mehrmandantenf\u00e4hige Containerdatenbank {1} nicht erfolgreich.",
                        "*Cause: An attempt to create the indicated pluggable " +
                        "database failed.\n" + 
                        "         The accompanying messages provide detailed " +
                        "failure information.",
                        "*Action: Examine the accompanying messages, resolve " + 
                        "the indicated problems,\n" + 
                        "         and then retry the operation."}
              },
              {PrGhMsgID.DBCA_ADDPDB_WARNING.ID, new String[] {
              	"Erstellen der integrierbaren Datenbank {0} f\u00fcr angegebene mehrmandantenf\u00e4hige Containerdatenbank {1} erfolgreich " + 
              	"mit Warnungen.\n{2}",
                   "*Cause: During Database Configuration Assistant (DBCA) " +
                   "pluggable database\n" +
                   "         creation processing, one or more warning " +
                   "conditions occurred.",
                   "*Action: Examine the logs generated by the " +
                   "DBCA for more information."}
              },
              {PrGhMsgID.DELETE_PDB_FAILED.ID, new String[] {
                        "L\u00f6schen der integrierbaren Datenbank {0} aus angegebener mehrmandantenf\u00e4higer Containerdatenbank {1} nicht erfolgreich.",
                        "*Cause: An attempt to delete the indicated pluggable " +
                        "database failed.\n" + 
                        "         The accompanying messages provide detailed " +
                        "failure information.",
                        "*Action: Examine the accompanying messages, resolve " + 
                        "the indicated problems,\n" + 
                        "         and then retry the operation."}
              },
              {PrGhMsgID.DBCA_DELPDB_WARNING.ID, new String[] {
              	"L\u00f6schen der integrierbaren Datenbank {0} aus angegebener mehrmandantenf\u00e4higer Containerdatenbank {1} erfolgreich " + 
              	"mit Warnungen.\n{2}",
                   "*Cause: During Database Configuration Assistant (DBCA) " +
                   "pluggable database\n" +
                   "         deletion processing, one or more warning " +
                   "conditions occurred.",
                   "*Action: Examine the logs generated by the " +
                   "DBCA for more information."}
              },
              {PrGhMsgID.CHANGE_MODE_FAILED.ID, new String[] {
                 	"Die Berechtigungen von Pfad {0} konnten nicht ge\u00e4ndert werden.",
                   "*Cause: An attempt to change the permissions of the " +
                   "indicated path failed.\n" + 
                   "         The accompanying messages provide detailed " +
                   "failure information.",
                   "*Action: Examine the accompanying messages, resolve " +
                   "the indicated problems,\n" +
                   "         and then retry the operation."}
              },
              {PrGhMsgID.DB_PRECHECK_WARNING.ID, new String[] {
                	"Die Pre-Upgrade-Pr\u00fcfungen von Datenbank {0} im Oracle Home-Verzeichnis {1} waren mit Warnungen erfolgreich.\n" + 
                	"{2}",
                       "*Cause: During Pre-Upgrade Information Tool pre-upgrade " +
                       "checks on the\n" +
                       "         indicated database, one or more warning " +
                       "conditions occurred.",
                       "*Action: Examine the logs generated by the Pre-Upgrade " +
                       "Information Tool\n" +
                       "         (preupgrade.jar) for more information."}
              },
              {PrGhMsgID.UPGRADE_DB_PRECHECK_FAILED.ID, new String[] {
              	"Die Pre-Upgrade-Pr\u00fcfungen der Datenbank {0} im Oracle " +
              	"Home-Verzeichnis {1} " +
              	"waren nicht erfolgreich.",
                   "*Cause: An attempt to perform pre-upgrade checks failed.\n" + 
                   "         The accompanying messages provide detailed " +
                   "failure information.",
                   "*Action: Examine the accompanying messages, resolve " +
                   "the indicated problems,\n" +
                   "         and then retry the operation."}
              }, 
              {PrGhMsgID.MOVE_PDB_FAILED.ID, new String[] {
                	"Integrierbare Datenbank {0} konnte nicht aus der mehrmandantenf\u00e4higen Quellcontainerdatenbank {1} in die mehrmandantenf\u00e4hige Zielcontainerdatenbank {2} verschoben werden.",
                   "*Cause: An attempt to move the indicated pluggable " +
                   "database failed.\n" + 
                   "         The accompanying messages provide detailed " +
                   "failure information.",
                   "*Action: Examine the accompanying messages, resolve " + 
                   "the indicated problems,\n" + 
                   "         and then retry the operation."}
              },
              {PrGhMsgID.DBCA_MOVEPDB_WARNING.ID, new String[] {
                	"Integrierbare Datenbank {0} wurde mit Warnungen aus der " +
                	"mehrmandantenf\u00e4higen Quellcontainerdatenbank {1} in die mehrmandantenf\u00e4hige Zielcontainerdatenbank {2} verschoben.\n" + 
                	"{3}",
                   "*Cause: During the Oracle Database Configuration " +
                   "Assistant (DBCA) pluggable database\n" +
                   "         move process, one or more warning conditions " +
                   "occurred.",
                   "*Action: Examine the logs generated by the " +
                   "DBCA for more information."}
              },
              {PrGhMsgID.DBCA_MOVEPDB_NOTSUPPORTED_DIFFNODES.ID, new String[] {
                	"Der PDB-Verschiebevorgang wird nicht unterst\u00fctzt, " +
                	"da die Quell-CDB sich auf Knoten {0} und die " + 
                	"Ziel-CDB sich auf Knoten {1} befindet.",
                   "*Cause: The pluggable database (PDB) move operation was " +
                   "not supported\n" +
                   "         because the source multitenant container database (CDB)" +
                   " and the\n" +
                   "         destination CDB were on different nodes or the data file of the\n" +
                   "         source CDB location was not shared.",
                   "*Action: Retry the PDB move operation with the source CDB and destination\n" +
                   "         CDB on the same node or the data file of the source CDB\n" +
                   "         location is shared."}
              },
              {PrGhMsgID.DBCA_MOVEPDB_NOTSUPPORTED_DIFFVER.ID, new String[] {
                	"Der PDB-Verschiebevorgang wird nicht unterst\u00fctzt, da " +
                	"die Quell-CDB die Version {0} und die " +
                	"Ziel-CDB die Version {1} hat.",
                   "*Cause: The pluggable database (PDB) move operation was not supported\n" +
                   "         because the versions of the source multitenant container database\n" +
                   "         (CDB) and the destination CDB were not the same.",
                   "*Action: Retry the PDB move operation with versions of the source CDB\n" +
                   "         and destination CDB that are the same."}
              },
              {PrGhMsgID.CREATE_DB_IGNOREPREREQ_INVALID_OPT.ID, new String[] {
                    	"Nicht unterst\u00fctzte Option \"-ignoreprereq\" beim Erstellen der Datenbank {0} im Oracle Home-Speicherort {1} angegeben",
                       "*Cause: An attempt to add the specified database was " +
                       "rejected because the\n" +
                       "         \'\'-ignoreprereq\'\' option was supplied and this " +
                       "option is permitted\n" +
                       "         only when adding a database of release 12.1 or later.",
                       "*Action: Retry the operation without specifying the \'\'-ignoreprereq\'\' " +
                       "option."}
              },
              {PrGhMsgID.DBCA_MOVEPDB_SRCDATABASE_NOT_CDB.ID, new String[] {
                      "Die angegebene Quelldatenbank {0} ist keine mehrmandantenf\u00e4hige Containerdatenbank.",
                      "*Cause: The pluggable database (PDB) move operation was " +
                      "rejected\n" +
                      "         because the specified source database using the -sourcecdb\n" +
                      "         option was not a multitenant container database (CDB).",
                      "*Action: Ensure that the source database is a CDB database."}
              },
              {PrGhMsgID.DBCA_MOVEPDB_DESTDATABASE_NOT_CDB.ID, new String[] {
                      "Die angegebene Zieldatenbank {0} ist keine mehrmandantenf\u00e4hige Containerdatenbank.",
                      "*Cause: The pluggable database (PDB) move operation was " +
                       "rejected\n" +
                       "         because the specified desination database using the -destcdb\n" +
                       "         option was not a multitenant container database (CDB).",
                      "*Action: Ensure that the destination database is a CDB database."}
              },
              {PrGhMsgID.DBCA_MOVEPDB_PDB_NOT_EXIST_EXCLUDELIST.ID, new String[] {
                 	" Die in der Ausschlussliste angegebene integrierbare " +
                 	"Datenbank \"{0}\" ist in der mehrmandantenf\u00e4higen Quellcontainerdatenbank nicht vorhanden.",
                   "*Cause: The pluggable database (PDB) move operation was " +
                   "rejected\n" + 
                   "         because the specified PDB using the -excludepdblist option\n" +
                   "         did not exist in the source multitenant container database (CDB).",
                   "*Action: Ensure that all the PDB''s, specified in the exclude list\n" +
                   "         exists in the source CDB."}
              },
              {PrGhMsgID.GNS_CLIENT_SERVER_NOT_FOUND_ERROR.ID, new String[] {
                  "", 
                  "*Cause:", 
                  "*Action:"}
              },
              {PrGhMsgID.INVALID_KEYVALUEPAIR_AUTH_ARGS.ID,   new String[] {
              "Ung\u00fcltiger Wert {0} f\u00fcr das Remoteauthentifizierungs-Plug-in-Argument {1} gefunden",
                  "*Cause: An attempt to execute the \'\'rhpctl\'\' command with the \'\'-auth\'\' option\n" +
                  "         failed because the specified argument value was invalid.",
                  "*Action: Ensure that the specified argument has a valid " +
                  "value with format\n" +
                  "         <key>:<value> and retry the command."}
              },
              {PrGhMsgID.ROOHOME_NOT_SUPPORTED_PRE18.ID, new String[] {
              	"Es konnte keine schreibgesch\u00fctzte Datenbank-Arbeitskopie " +
              	"hinzugef\u00fcgt werden, da die Version des angegebenen Image \u00e4lter als Release 18c ist",
                   "*Cause: An attempt to add a read-only database working copy was rejected\n" +
                   "         because the version of the image was earlier than release\n" + 
                   "         18c and was not supported.",
                   "*Action: Retry the operation by specifying the database image with\n" +
                   "         release 18c or later."}
              },
              {PrGhMsgID.SRC_HOME_NOT_ROOHOME.ID, new String[] {
              	"Die Datenbank konnte nicht verschoben werden, da die " +
              	"angegebene Quellarbeitskopie \"{0}\" kein schreibgesch\u00fctztes Home ist",
                  "*Cause: An attempt to move the database from a source working copy to a\n" +
                  "         patched working copy is failing because the source working copy\n" +
                  "         specified by the option -sourcewc was not a read-only home\n" +
                  "         while the patched working copy was a read-only home.",
                  "*Action: Retry the operation by specifying a read-only source working copy\n" +
                  "         for the option -sourcewc."}
              },
              {PrGhMsgID.DST_HOME_NOT_ROOHOME.ID, new String[] {
              	"Die Datenbank konnte nicht verschoben werden, da die " +
              	"angegebene gepatchte Arbeitskopie \"{0}\" kein schreibgesch\u00fctztes Home ist",
                  "*Cause: An attempt to move the database from a source working copy to a\n" +
                  "         patched working copy failed because the patched working copy\n" +
                  "         specified by the option -patchedwc was not a read-only home while\n" +
                  "         the source working copy was a read-only home.",
                  "*Action: Retry the operation by specifying a read-only patched working copy\n" +
                  "         for the option -patchedwc."}
              },
              {PrGhMsgID.DESTWC_MOVEGI_SIDB.ID, new String[] {
              	"Das angegebene Ziel-Home {0} ist kein RAC-f\u00e4higes Home.",
                  "*Cause: An attempt to upgrade or move the Oracle Grid Infrastructure (GI)\n" +
                  "         was rejected because the destination home was not configured as\n" +
                  "         a RAC enabled home.",
                  "*Action: Retry the move or upgrade command specifying a different destination\n" +
                  "         home that is RAC enabled."}
              },
              {PrGhMsgID.STOPSTACK_MOVEGI.ID, new String[] {
              "CRS-Stack wird auf mehreren Knoten ausgef\u00fchrt.",
                  "*Cause: An attempt to upgrade or move the Oracle Grid Infrastructure (GI)\n" +
                  "         was rejected because CRS stack was running on two or more nodes.\n" +
                  "         For self-patching in non-rolling mode, CRS stack should be running\n" +
                  "         only on local node.",
                  "*Action: Manually shut down the CRS stack on other nodes and retry the move\n" +
                  "         or upgrade command."}
              },
             {PrGhMsgID.INVALID_CKSUM_ADDWC.ID, new String[] {
             "Der Speicherort im Ziel \"{0}\" stimmte nicht mit dem Image \u00fcberein.",
                 "*Cause:  An attempt to provision a working copy was rejected because the\n" +
                 "         checksum validation for the indicated file failed. If\n" +
                 "         this file is not specified by the \"-location\" option, it\n" +
                 "         points to the default location file of the image on the target.",
                 "*Action: Ensure that the specified or the default location file on the\n" +
                 "         target is the same file that is associated with the image."}
             },
             {PrGhMsgID.INVALID_LOCALMOUNT_STORAGETYPE.ID, new String[] {
            "Der angegebene Speichertyp \"{0}\" ist nicht mit der lokalen Mountoption kompatibel.",
                 "*Cause:  An attempt to provision a working copy was rejected because\n" +
                 "         only the LOCAL storage type was supported in the local mount mode\n" +
                 "         when the \"-localmount\" option was specified.",
                 "*Action: Retry the command with the LOCAL storage type."}
             },
             {PrGhMsgID.INVALID_LOCALMOUNT_IMAGE.ID, new String[] {
              "Das angegebene Image \"{0}\" ist nicht mit der lokalen Mountoption kompatibel.",
                "*Cause:  An attempt to provision a working copy was rejected because the\n" +
                "         specified image did not support provisioning in the local mount mode.\n" +
                "         The compatible images should be imported with -location\n" +
                "         option.",
                "*Action: Either specify the same image without the option -localmount,\n" +
                "         or specify an image that is imported with -location option."}
            },
            {PrGhMsgID.STARTING_CLIENT_UPGRADE_GIHOME_SHAREDCHECK.ID, new String[] {
                "", 
                 "*Cause:", 
                 "*Action:"}
            },
            {PrGhMsgID.NO_MATCHING_SERVERS.ID, new String[] {
            "Es sind keine Server vorhanden, die mit dem angegebenen regul\u00e4ren " +
            "Ausdruck \"{0}\" \u00fcbereinstimmen.",
            "*Cause: An attempt to run an operation on Rapid Home " +
            "Provisioning (RHP)\n" +
            "         servers failed because neither the name of the " +
            "local RHP server nor\n" + 
            "         of any of its peer servers matched the specified " +
            "expression.",
            "*Action: Verify the regular expression specified and retry the " +
            "operation."}
                },
                {PrGhMsgID.SRC_TGT_DB_EXISTS.ID, new String[] {
             "Datenbanken mit Namen {0} und {1} sind in Zielcluster vorhanden",
                 "*Cause: The specified database could not be migrated " +
                 "because a\n" +
                 "         database with the same name already exists.",
                 "*Action: Ensure that the database by name of source " +
                 "database does\n" +
                 "         not exist in the target and retry."}
                },
            {PrGhMsgID.INVALID_SLINK_PATH.ID, new String[] {
            	"Der angegebene Oracle Home-Pfad {0} ist ein symbolischer Linkpfad auf Knoten {1}.",
                   "*Cause: An attempt to add the specified working copy was " +
                   "rejected because the the specified path is a symbolic link.",
                   "*Action: Retry the command specifying the path for an " +
                   "Oracle home that is not symbolic path."}
                 },
                 {PrGhMsgID.DBCA_INVALID_USER_INPUT.ID, new String [] {
                     "Datenbank {0} konnte nicht mit DBCA in Oracle Home-Speicherort {1} auf" +
                     " dem angegebenen Knoten {2} von Cluster {3} erstellt werden.\n" +
                     "Fehlerdetails: \"{4}\"",
                     "*Cause: During Database Configuration Assistant (DBCA) database creation " +
                     "processing,\n" +
                     "         one or more error conditions occurred due to incorrect input to " +
                     "DBCA.",
                     "*Action: Examine the the accompanying messages for more information."}
                 },
                 {PrGhMsgID.DBCA_INVALID_USER_INPUT_NOCLUSTER.ID, new String [] {
                     "Datenbank {0} konnte nicht mit DBCA in Oracle Home-Speicherort {1} auf" +
                     " dem angegebenen Knoten {2} erstellt werden.\n" +
                     "Fehlerdetails: \"{3}\"",
                     "*Cause: During Database Configuration Assistant (DBCA) database creation " +
                     "processing,\n" +
                     "         one or more error conditions occurred due to incorrect input to " 
                     + "DBCA.",
                     "*Action: Examine the the accompanying messages for more information."}
                 },
               {PrGhMsgID.INVALID_REMOVE_BUGNUM.ID, new String[] {
                    "Die angegebenen Bugnummern \"{0}\" sind in der Arbeitskopie " +
                    "nicht vorhanden.",
                    "*Cause: An attempt to remove the bug numbers from the " +
                    "working copy bug list\n" +
                    "         failed because the specified bug numbers were " +
                    "not associated with\n" +
                    "         the existing workingcopy.",
                    "*Action: Verify the argument value and retry the operation."}
              },
             {PrGhMsgID.INST_AND_RELINK_FILES_FAILED.ID, new String[] {
                    "Klonvorgang f\u00fcr das Oracle Home in Speicherort" +
                    " {0} war auf den Knoten {1} nicht erfolgreich.",
                    "*Cause: An attempt to clone an Oracle Database home " + 
                    "directory created from a Rapid Home " +
                    "Provisioning image failed.",
                    "*Action: Examine the accompanying error messages."}
              },
              {PrGhMsgID.NO_PRIV_REPLICATEIMAGE.ID,
                  new String[] {
              	"Benutzer \"{0}\" ist nicht autorisiert, den Vorgang " +
              	"\"replicate image\" auszuf\u00fchren.",
                     "*Cause: The user running the \'\'rhpctl replicate image\'\' " +
                     "command did not have the required authorization.",
                     "*Action: Request the authorization from the administrator or " +
                     "perform the operation from a user ID that has the required " +
                     "authorization."}
                  },
             {PrGhMsgID.NO_PRIV_INSTANTIATEIMAGE.ID,
                  new String[] {
              	"Benutzer \"{0}\" ist nicht autorisiert, den Vorgang " +
              	"\"instantiate image\" auszuf\u00fchren.",
                     "*Cause: The user running the \'\'rhpctl instantiate image\'\' " +
                     "command did not have the required authorization.",
                     "*Action: Request the authorization from the administrator or " +
                     "perform the operation from a user ID that has the required " +
                     "authorization."}
                  },
             {PrGhMsgID.NO_GI_USER_AUTHORIZATION_FAILED.ID,
                    new String[] {
                "Befehlsausf\u00fchrung ist nicht zul\u00e4ssig, da der Benutzer nicht \u00fcber die " +
                "erforderliche Berechtigung verf\u00fcgt.",
                 "*Cause: Command execution was rejected because the user " +
                 "was not authorized to perform the operation.",
                 "*Action: Run the command as the user who installed and configured " +
                 "the server."}
              },
              {PrGhMsgID.NO_PRIV_ALLOW_CLIENT.ID,
                  new String[] {
              	"Benutzer \"{0}\" hat keine Berechtigung, den Vorgang \"allow client\" " +
              	"auszuf\u00fchren.",
                     "*Cause: An attempt to execute the command \'\'rhpctl allow client\'\' " +
                     "was\n" +
                     "         rejected because the indicated user did not have permission.",
                     "*Action: Request authorization from an administrator and retry the\n" + 
                     "         command or perform the operation from a user ID that has the\n" +
                     "         required authorization."}
              },
              {PrGhMsgID.NO_PRIV_DISALLOW_CLIENT.ID,
                  new String[] {
                	"Benutzer \"{0}\" hat keine Berechtigung, den Vorgang " +
                	"\"disallow client\" auszuf\u00fchren.",
                       "*Cause: An attempt to execute the command \'\'rhpctl disallow client\'\' " +
                       "was\n" +
                       "         rejected because the indicated user did not have permission.",
                       "*Action: Request authorization from an administrator and retry the\n" + 
                       "         command or perform the operation from a user ID that has the\n" +
                       "         required authorization."}
                    },
              {PrGhMsgID.USER_ALREADY_ALLOWED_SITE.ID,
                  new String[] {
                "Benutzer \"{0}\" f\u00fcr Cluster \"{1}\" wurde bereits Zugriff auf Client {2} erteilt.", 
                    "*Cause: An attempt to allow access privilege to the user was " +
                    "rejected because the user had already been granted access " + 
                    "privilege to the client using the \'\'rhpctl allow client\'\' " + 
                    "command.", 
                    "*Action: Ensure the correct user was specified."}
                   },
              {PrGhMsgID.ROLE_ALREADY_ALLOWED_SITE.ID,
                     new String[] {
                  	"Rolle \"{0}\" wurde bereits Zugriff auf Client \"{1}\" erteilt.", 
                         "*Cause: An attempt to allow access privilege to the role was " +
                         "rejected because the role had already been granted access " + 
                         "privilege to the client using the \'\'rhpctl allow client\'\' " + 
                         "command.", 
                         "*Action: Ensure the correct role was specified."}
               },
              {PrGhMsgID.USER_NOT_EXISTS_SITE.ID,
                 new String[] {
                  	"Benutzer \"{0}\" f\u00fcr Cluster \"{1}\" wurde nie Zugriff auf Client {2} erteilt.", 
                       "*Cause: An attempt to disallow the user from access privilege " +
                       "to the client failed because the user had never been granted " + 
                       "access privilege to the client using the \'\'rhpctl allow client\'\' " + 
                       "command.", 
                       "*Action: Use the \'\'rhpctl disallow client\'\' command to " + 
                       "disallow access privilege from another user."}
                  },
              {PrGhMsgID.ROLE_NOT_EXISTS_SITE.ID,
                new String[] {
                   	"Rolle \"{0}\" wurde nie Zugriff auf Client \"{1}\" erteilt.", 
                        "*Cause: An attempt to disallow the role from access privilege " +
                        "to the client failed because the role had never been granted " + 
                        "access privilege to the client using the \'\'rhpctl allow client\'\' " + 
                        "command.", 
                        "*Action: Use the \'\'rhpctl disallow client\'\' command to " + 
                        "disallow access privilege from another role."}
                   },
                {PrGhMsgID.GET_DB_STATUS_FAIL.ID,
                    new String[] {
                	"RHPHelper-Aufruf zum Abrufen ausgef\u00fchrter Knoten war nicht erfolgreich " +
                	"f\u00fcr DB: \"{0}\".",
                       "*Cause: An attempt to get Running Nodes failed during the ssh call.",
                       "*Action: Go through rhphelper logs in the target nodes and\n" +
                       "         find the detailed reason for the failure."} 
                },
                {PrGhMsgID.INVALID_OPT_MAPROLES.ID,
                    new String[] {
                	"Ung\u00fcltige Option \"-{0}\" beim Hinzuf\u00fcgen eines Clients angegeben.",
                       "*Cause: An invalid option to map roles was specified while adding a client.",
                       "*Action: Add the client without the option to map roles and then grant the\n" +
                       "         roles individually.",
                   }
               },
                {PrGhMsgID.FRA_ALREADY_SET.ID,
                   new String[] {
                  "Der Parameter f\u00fcr den Fast Recovery-Bereich ist bereits f\u00fcr Datenbank " +
                  "\"{0}\" festgelegt und unterscheidet sich von dem im Argument \"-fra\" \u00fcbergebenen Wert.",
                      "*Cause: An attempt to setup autoupgrade tool to perform " +
                      "the upgrade of the\n" +
                      "         database failed because there is already a " +
                      "fast recovery area set\n" +
                      "         for the database and the argument -fra was " +
                      "used to set a different\n" +
                      "         value.",
                      "*Action: Verify the argument value and retry the operation."}
                  },
               {PrGhMsgID.VERSION_MISMATCH_ADDWC_PATH.ID,
                  new String[] {
                       "Die Version der Software im angegebenen Pfad " +
                       "\"{0}\" ist nicht mit Imageversion \"{1}\" kompatibel.",
                       "*Cause:  An attempt to provision a working copy was rejected because\n" +
                       "         the version of the image associated with the path specified\n" +
                       "         was not the same as the version of the image specifed.",
                       "*Action: Retry the command with a different path."}
                 }, 
                  {PrGhMsgID.INVALID_CKSUM_IMPORT.ID,
                    new String[] {
                   "Die Integrit\u00e4tspr\u00fcfung f\u00fcr die ZIP-Datei \"{0}\" war nicht erfolgreich.",
                        "*Cause:  An attempt to import an image was rejected because the specified\n" +
                        "         zip file and the \'\'location on target\'\' file had different checksums.",
                        "*Action: Ensure that the zip file to be imported is identical to the\n" +
                        "         \'\'location on target\'\' file."}
                    },
                  {PrGhMsgID.INVALID_CKSUM_ADDWC_UNREAD.ID,
                    new String[] {
                    "Die Integrit\u00e4t der Datei \"{0}\" konnte nicht \u00fcberpr\u00fcft werden.",
                        "*Cause:  An attempt to provision a working copy was rejected because the\n" +
                        "         checksum validation for the \'\'location on target\'\' file failed. If\n" +
                        "         this file is not specified by the \"-locationontarget\" option, it\n" +
                        "         points to the default \'\'location on target\'\' file of the image.",
                        "*Action: Ensure that the specified or the default \'\'location on target\'\' file\n" +
                        "         is readable from the target node for the intended user."}
                    },
                {PrGhMsgID.FAILED_UPDATE_CONF_FILE.ID,
                      new String[] {
                          "Die Konfigurationsdateien {0} konnten auf Knoten {1} nicht aktualisiert " +
                          "werden.\n" +
                          "\"{2}\"",
                          "*Cause: An error occurred while updating the configuration files.",
                          "*Action: Examine the accompanying error messages, address the issues\n" +
                          "         described and retry the operation."}
                },
                  {PrGhMsgID.UPGRADE_DB_FAILED_DBUA.ID,
                       new String[] {
                         "Upgrade von Datenbank {0} in Oracle Home-Verzeichnis " +
                         "{1} mit Database Upgrade Assistant (DBUA) war nicht erfolgreich",
                         "*Cause: An attempt to upgrade a database using Database Upgrade Assistant (DBUA) failed.",
                         "*Action: Examine the accompanying error messages, address reported issues, " +
                         "revert the operation by adding the \'\'-revert\'\' option to current command " +
                         "and retry the original command."}
                    },
                  {PrGhMsgID.REVERT_UPGRADE_DATABASE_FAIL.ID,
                        new String[] {
                            "Upgradevorgang f\u00fcr Datenbank \"{0}\" konnte nicht " +
                            "zur\u00fcckgesetzt werden",
                            "*Cause: An attempt to revert the upgrade operation failed.",
                            "*Action: Examine the accompanying error messages. Correct the issues reported and retry."}
                      },
                  {PrGhMsgID.DATAGUARD_ENV_WARNING.ID,
                          new String[] {
                              "Warnung: Diese Umgebung ist eine Data Guard-Umgebung. " + 
                              "Pr\u00fcfen Sie die Standbydatenbank, bevor Sie Datapatch auf der " +
                              "Prim\u00e4rdatenbank \"{0}\" ausf\u00fchren.",
                              "*Cause: Status message", 
                              "*Action: Not an error"}
                      },
                  {PrGhMsgID.NO_RUNNING_INSTANCE.ID,
                             new String[] {
                                 "Die Pre-Upgrade-Pr\u00fcfungen k\u00f6nnen nicht abgeschlossen " +
                                 "werden, da keine Instanz von Datenbank \"{0}\" auf einem Knoten " +
                                 "ausgef\u00fchrt wurde",
                                 "*Cause: An attempt to perform pre-upgrade checks was rejected " +
                                 "because there\n" +
                                 "         was no instance of the indicated database running on any node.",
                                 "*Action: Start an instance of the indicated database and " +
                                 "then retry the operation."}
                             },
                   {PrGhMsgID.NOT_ENOUGH_AVAILABLE_PORTS.ID,
                       new String[] {
                    		   "Verf\u00fcgbare Ports {0} konnten nicht vom angegebenen " +
                           "Portbereich {1} abgerufen werden",
                           "*Cause: An attempt to get available ports for transfer of contents failed.",
                           "*Action: Either extend the port range or wait for the ports to " +
                           "be freed and retry."}
                      },
                   {PrGhMsgID.OLD_METADATA_EXISTS.ID,
                               new String[] {
                                   "Es wird bereits ein Verschiebe- oder Upgradevorgang " +
                                   "f\u00fcr Home \"{0}\", das mit Ziel-Home \"{1}\" verkn\u00fcpft ist, ausgef\u00fchrt",
                                   "*Cause: Move or upgrade operation was partially completed previously.",
                                   "*Action: Abort or complete the operation in progress, and then retry the command."}
                               },
                   {PrGhMsgID.DB_NOT_OPEN.ID,
                                new String[] {
                                    "Datenbank \"{0}\" ist nicht bei " +
                                    "Knoten \"{1}\" ge\u00f6ffnet. Aktuelle Statusdetails: \"{2}\", " +
             			   "interner Status: \"{3}\".", 
             			   "*Cause: Database was not open after the start action completed.", 
             			   "*Action: Examine the current state details and internal state, " +
             			   "either wait if the database keeps starting or modify the database start options " + 
             			   "and retry the original command."}
             		   }, 
                   {PrGhMsgID.SERVICE_NOT_OPEN.ID,
             		   new String[] {
                           "Service \"{0}\" ist nicht ge\u00f6ffnet.",
             			   "*Cause: Service was not open after the start action completed.", 
             			   "*Action: Examine the current service, either wait for the service to keep " +
             			   "starting or check the connection with the service and retry the original command."}
             		   }, 
                   {PrGhMsgID.CHKPT_CREATION_FAILED.ID,
                       new String[] {
                           "F\u00fcr den aktiven Vorgang konnte kein Checkpoint geschrieben werden",
                           "*Cause: The attempted to write a checkpoint for the operation in progress failed.", 
                           "*Action: Examine the accompanying error messages and retry the operation after " +
                           "addressing the cause for the error."}
                      },  
            		{PrGhMsgID.COMPOSITE_ROLE_NAME.ID, new String[] 
                    { "Compositerollenname: " + 
            		"{0}", 
            		"*Cause:", "*Action:" }},
            		{PrGhMsgID.ASSOCIATED_ROLE.ID, new String[] 
                    { "    Zugeh\u00f6rige Rolle: " + 
            		"{0}", 
            		"*Cause:", "*Action:"}},
            		{PrGhMsgID.USER_REVOKE_ROLE_ERROR.ID,   new String[] {
                      	"Entziehen der Rolle nicht erfolgreich, da dem Benutzer \"{1}\" die Rolle \"{0}\" als Teil der Compositerollen \"{2}\" erteilt wurde.",
                        "*Cause: An attempt to revoke a role from the indicated " +
                        "user failed because the role was not granted directly " +
                        "to that user.",
                        "*Action: Retry the command, by revoking the composite " +
                        "roles to remove the associated role."
            		}},
                  {PrGhMsgID.JSON_PARSING_FOR_DBPLANID_FAILED.ID,
                     new String[] {
                       "JSON-Parsing f\u00fcr Zuordnungsdatei \"{0}\" nicht erfolgreich.",
                       "*Cause:  An attempt to move the database failed because the indicated\n" +
                       "         mapping file could not be parsed because it was not in valid JSON\n" +
                       "         format.",
                       "*Action: Retry the operation after correcting the indicated file or\n" +
                       "         specifying the correct mapping file."}
                  }, 
                  {PrGhMsgID.DBMP_UPDATE_FAILED.ID,
                       new String [] {
                           "Die Datenbank-Wartungsplandaten konnten f\u00fcr den aktiven Verschiebevorgang nicht " + 
                           "aktualisiert werden",
                           "*Cause: The attempted to update the maintenance database plan data for the " +
                           "move operation in progress failed.", 
                           "*Action: Examine the accompanying error messages and retry the operation after " +
                           "addressing the cause for the error."}
                  },
                  {PrGhMsgID.USER_CREATION_FAILED.ID, new String [] {
                      "Benutzer \"{0}\" konnte nicht erstellt werden.\n" +
                      "\"{1}\"",
                      "*Cause:  An attempt to create user for the Rapid Home Provisioning\n" +
                      "         Client failed.",
                      "*Action: Examine the accompanying error messages, address the issues\n" +
                      "         described and retry the operation."
                  }},
                  {PrGhMsgID.INVALID_PROPERTY_NUM.ID, new String [] {
                      "Ung\u00fcltiger Wert \"{0}\" f\u00fcr Eigenschaft \"{1}\" in rhp.pref-Datei angegeben.",
                      "*Cause: An invalid value was specified for the indicated property.",
                      "*Action: Ensure that the value provided is a positive integer number and retry the operation."
                  }},
                  {PrGhMsgID.INVALID_ARCHIVE_PATH.ID, new String [] {
                   "Ung\u00fcltiger Wert \"{0}\" f\u00fcr die Option \"-archive\" angegeben.",
                      "*Cause: An attempt to delete an image using the archive option failed because\n" +
                      "         the indicated path does not exist or is not a writable directory path.",
                      "*Action: Ensure the value provided is a writable directory path and retry the operation."
                   }},
                   {PrGhMsgID.FAILED_ZIP_CREATION.ID, new String [] {
                       "Die Archivimage-ZIP-Datei \"{0}\" konnte " + 
                       "nicht bei Pfad \"{1}\" erstellt werden",
                       "*Cause: An error occurred while attempting to " +
                       "create the archive image zip file.",
                       "*Action: Examine the accompanying messages, " +
                       "resolve the indicated problems,\n" +
                       "         and then retry the operation."}
                   },
                   {PrGhMsgID.FAILED_ZIP_CREATION_TIMEOUT.ID, new String [] {
                       "Timeout bei Erstellung der Archivimage-ZIP-Datei \"{0}\" " +
                       "bei Pfad \"{1}\" nach \"{2}\" Sekunden.",
                       "*Cause: An attempt to create the archive image zip " +
                       "file because an operation\n" + 
                       "         timed out.",
                       "*Action: Examine the accompanying messages, " +
                       "resolve the indicated problems,\n" +
                       "         and then retry the operation."}
                     },
                     {PrGhMsgID.ONGOING_OPS.ID, new String[] {
              			 "Repository-Vorgang wurde wegen laufender " +
              			 "Vorg\u00e4nge abgelehnt:\n" +
                         "{0}",
                         "*Cause:  An attempt to operate on the Fleet Patching and Provisioning Server\n" +
                         "         repository was rejected because ongoing Fleet Patching and\n" +
                         "         Provisioning (FPP) operations were detected.",
                         "*Action: Ensure that there are no ongoing FPP operations and retry the\n" +
                         "         command."
                     }},
                     {PrGhMsgID.TIMEOUT.ID, new String[] {
            			 "Timeout bei Befehl \"{0}\" nach " +
            			 "{1} Sekunden.",
                         "*Cause:  The specified command timed out.",
                         "*Action: Retry the operation."
                     }},
                     {PrGhMsgID.ATTRIBUTE_VALUE_ABOVE_THRESHOLD.ID, new String[] {
                       "Der f\u00fcr das Attribut MAX_DRAIN_TIMEOUT festgelegte Wert " +
                       "hat den Schwellenwert {0} \u00fcberschritten.",
            			 "*Cause: An attempt to modify the value for attribute " +
                         "MAX_DRAIN_TIMEOUT failed because the value specified " +
                         "exceeded the threshold set in the file " +
                         "oracle-rhphelperDrain.service.",
                         "*Action: Edit the file " +
                         "\"/etc/systemd/system/oracle-rhphelperDrain.service\" " +
                         "as root, and set a value for TimeoutStopSec that " +
                         "should be greater than the value specified for the " +
                         "attribute MAX_DRAIN_TIMEOUT."
                   }},
                     {PrGhMsgID.REMOTE_IMPORT_INVALID_TYPE.ID, new String[] {
                    		 "Der Remoteimport f\u00fcr ein Image des Typs \"{0}\" "
                    		 + "wird nicht unterst\u00fctzt.",
                         "*Cause: An attempt to import image was rejected "
                         + "because the\n"
                         + "         indicated image type was not of the type "
                         + "ORACLEGISOFTWARE\n"
                         + "         or ORACLEDBSOFTWARE.",
                         "*Action: Retry the operation, ensuring that the "
                         + "image type is\n"
                         + "         ORACLEGISOFTWARE or ORACLEDBSOFTWARE."
                     }},
                     {PrGhMsgID.REGISTER_WC_FAILED_MISSING_GROUPS.ID, new String[] {
                    		 "Gruppen f\u00fcr das Home {0} konnten nicht abgerufen werden",
            		   "*Cause: A \'\'register workingcopy\'\' command failed with missing\n"
            				  + "         groups information.", 
            		   "*Action:  Reissue the command specifying the \'\'-groups\'\' option." 
            				  + "\"",
                     }},
                     {PrGhMsgID.GROUPS_MISMATCH_FOR_REGISTER_WC.ID, new String[] {
                    		 "Die Gruppen \"{0}\" des Home f\u00fcr die Registrierung "
                    		 + "stimmen nicht mit den angegebenen Gruppen " + "\"{1}\" "
                    		 + "\u00fcberein.",
            		   "*Cause: An attempt to register workingcopy failed because the home\n"
            				  + "         groups and specified groups were different.", 
            		   "*Action: Register workingcopy with the same groups as the home\n"
            				  + "         and retry the operation." 
                     }},
                     {PrGhMsgID.MISSING_MANDATORY_PARAM.ID, new String[] {
            			 "Fehlender obligatorischer Abfrageparameter \"{0}\"",
            		   "*Cause: A query parameter required by the operation was missing.", 
            		   "*Action: Check the \"REST API for Fleet Patching and Provisioning\"\n"
            				  + "         documentation for details on the operation and make sure that all\n"
            				  + "         the mandatory parameters are specified." 
                     }},
                     {PrGhMsgID.INVALID_ARCHIVE_PATH_VAL.ID, new String[] {
                    		 "Ung\u00fcltiger Wert \"{0}\" wurde f\u00fcr Archivoption " 
                    		 + "angegeben, weil der angegebene Pfad nicht vorhanden ist oder "
                    		 + "der Pfad nicht zu einem beschreibbaren Verzeichnis auf Host " 
            				  + "\"{1}\" f\u00fchrt."
                       + "",
                       "*Cause: An attempt to delete an image using the archive option failed because\n"
                          + "         the indicated path does not exist or is not a writable directory path.",
                          "*Action: Ensure the value provided is a writable directory path and retry the operation."

                     }},
                     {PrGhMsgID.DIR_9IDATA_CREATION_FAILED.ID, new String[] {
                    		 "9idata-Verzeichnis im Oracle Database Home-Verzeichnis " +
                    		 "\"{0}\" f\u00fcr den Verschiebevorgang, der ausgef\u00fchrt wird, " +
                    		 "konnte nicht erstellt werden",
                         "*Cause: An attempt to create the 9idata directory for the move operation in progress failed.",
                         "*Action: Examine the accompanying error messages, refer to the documentation, Appendix " +
                         "A of the Globalization Support Guide for more details on Oracle Database Language and " +
                         "Territory Definition Files and retry the operation after addressing the cause for the error."
                     }},
                     {PrGhMsgID.CR9IDATA_SCRIPT_EXECUTION_FAILED.ID, new String[] {
                    		 "Ausf\u00fchrung des Skripts \"{0}\" war in Oracle Database Home-Verzeichnis \"{1}\" " +
                              "auf dem angegebenen Knoten \"{2}\"nicht erfolgreich. " +
                              "Exitcode {3}, Benutzer \"{4}\".\n" +
                              "Fehlerdetails: \"{5}\"",
                         "*Cause: An attempt to create the 9idata directory failed because the execution of cr9idata.pl returned the indicated error.",
                         "*Action: Examine the detail error messages and retry the operation after addressing the cause for the error."
                     }},
                     {PrGhMsgID.DATAPATCH_APPLY_FAILED.ID, new String [] {
                    		 "\"datapatch apply\" konnte auf Datenbanken " +
                    		 "\"{0}\" nicht ausgef\u00fchrt werden",
                       "*Cause: An error occurred while executing datapatch apply on the indicated\n"
                           + "         databases.", 
                       "*Action: Examine the accompanying messages, resolve the indicated problems,\n"
                           + "         and then retry the operation." 
                     }},
                     {PrGhMsgID.DATAPATCH_APPLY_FAILED_PAR.ID, new String [] {
                         "\"datapatch apply\" konnte auf Datenbanken nicht ausgef\u00fchrt werden",
                         "*Cause: An error occurred while executing datapatch apply on the databases.", 
                         "*Action: Examine the accompanying messages, resolve the indicated problems,\n"
                             + "         and then retry the operation." 
                       }},
                     {PrGhMsgID.DP_SCHECK_OK.ID, new String [] {
                           "Die aktuelle Datenbankumgebung ist optimal f\u00fcr die Datapatch-Ausf\u00fchrung " 
                           + "f\u00fcr Datenbank \"{0}\", die auf Instanz \"{1}\" in ORACLE Home \"{2}\" "
                           + "ausgef\u00fchrt wird.",
                            "*Cause: Status message.", 
                            "*Action: Not an error"
                        }},
                        {PrGhMsgID.DP_SCHECK_WARNING.ID, new String [] {
                            "Bei Datapatch-Integrit\u00e4tspr\u00fcfungen wurde WARNING f\u00fcr " 
                            + "Datenbank \"{0}\" gemeldet, die auf Instanz \"{1}\" in "
                            + "ORACLE Home \"{2}\" ausgef\u00fchrt wird. Datapatch-Ausgabe:\n"
                            + "{3}",
                             "*Cause: Datapatch sanity checks validation reported WARNING for the\n"
                             + "         indicated database. Datapatch could have issues during the\n"
                             + "         patching process that could extend the execution time.", 
                             "*Action: Examine the accompanying error messages, address the "
                             + "issues described, and retry the operation." 
                         }},
                        {PrGhMsgID.DP_SCHECK_ERROR.ID, new String [] {
                            "Bei Datapatch-Integrit\u00e4tspr\u00fcfungen wurde ERROR f\u00fcr " 
                            + "Datenbank \"{0}\" gemeldet, die auf Instanz \"{1}\" in "
                            + "ORACLE Home \"{2}\" ausgef\u00fchrt wird. Datapatch-Ausgabe:\n"
                            + "{3}",
                             "*Cause: Datapatch sanity checks validation reported ERROR for the indicated\n"
                             + "         database. The current database environment delivered a report of\n"
                             + "         which prerequisites are not met in order to avoid human\n"
                             + "         intervention after patching due to issues in the apply/roll back of\n"
                             + "         patches and a potential outage in some scenarios.", 
                             "*Action: Examine the accompanying error messages, address the "
                             + "issues described, and retry the operation." 
                         }},
                        {PrGhMsgID.NO_DB_EXIST_IN_WC_APPLY.ID, new String [] {
                            "Die Arbeitskopie \"{0}\" enth\u00e4lt keine Datenbanken " +
                            "zur Ausf\u00fchrung von \"datapatch apply\".",
                            "*Cause: An attempt to execute datapatch apply on databases "
                             +"configured in the\n"
                            + "         indicated working copy was rejected because the specified working\n"
                            + "         copy did not have any database configured.", 
                            "*Action: Specify a working copy that has at least one database and retry\n"
                                + "         the command." 
                          }},
                        {PrGhMsgID.NO_DB_TO_APPLY.ID, new String [] {
                               "Datenbankliste f\u00fcr \"datapatch apply\" ist leer.", 
                                "*Cause: An attempt to execute datapatch apply was rejected "
                                + "beause the\n"
                                + "         database list was empty.",
                                "*Action: Specify at least one database, and retry the command." 
                            }},
                        {PrGhMsgID.INVALID_ADD_ARGS.ID, new String [] {
                            "Der angegebene Wert \"{0}\" f\u00fcr Eigenschaft \"{1}\" in" +
                            " der rhp.pref-Datei enth\u00e4lt ung\u00fcltige Zeichen.", 
                             "*Cause:  The indicated property was set with an incorrect " +
                             "value.\n"
                             + "         The value must not contain the characters " +
                             "\\^$@&<>\'{" +
                             "\'\'}\'" + 
                             "();*?|`",
                             "*Action: Specify a valid value for the indicated " +
                             "preference at the rhp.pref file and retry." 
                         }},
                        {PrGhMsgID.CHECK_ORACLEBASE_SPACE_FAILED.ID, new String[] {
               			 "Pr\u00fcfung auf verf\u00fcgbaren Speicherplatz war nicht " +
               			 "erfolgreich f\u00fcr Oracle Base \"{0}\".",
                            "*Cause: There was insufficient free space on the nodes for Oracle Base\n" + 
                            "         directory to proceed with the operation.",
                            "*Action: Ensure that the Oracle Base has sufficient free space " 
                                + "on all nodes of the cluster and\n" + 
                                "         is writable, and rerun the command."
                            }},
                        {PrGhMsgID.DATAPATCH_HUNG.ID, new String[] {
                 			 "Fleet Patching and Provisioning-Server (FPPS) hat die " +
                 			 "Ausf\u00fchrung des Datapatch-Befehls \"{0}\" beendet, da der " +
                 			 "FPPS ein H\u00e4ngen des Datapatch-Befehls nach \"{1}\" " +
                 			 "Sekunden festgestellt hat.",
                             "*Cause:  The FPPS detected the specified datapatch command did not make " +
                             "any\n         progress in the period of time indicated after one retry.",
                             "*Action: Identify and terminate any long-running database session for the\n" 
                                 + "         database that has been moved and retry the move command.\n" 
                                 + "         If the hang persists contact Oracle Support Services."
                 }},
                 {PrGhMsgID.GET_DATAPATCH_PREFS_FAILED.ID,
                    new String[] {
                        "Voreinstellungen f\u00fcr Datapatch-Ausf\u00fchrung konnten nicht abgerufen werden",
                        "*Cause: An attempt to get the preferences for datapatch execution encountered\n"
                        + "         a failure.\n         The accompanying messages provide detailed failure information.",
                        "*Action: Examine the accompanying error messages, address the issues\n" 
                            + "         described, and retry the operation."
                    }},
                    {PrGhMsgID.ORA_NLS10_UPDATE_FAILED.ID, new String [] {
                            "Die ORA_NLS10-Variable f\u00fcr die Datenbanken \"{0}\", die im Oracle Database "
                            + "Home-Verzeichnis \"{1}\" ausgef\u00fchrt werden, konnte nicht f\u00fcr den aktiven "
                            + "Verschiebevorgang aktualisiert werden",
                            "*Cause: An attempt to update the ORA_NLS10 variable for the move operation\n" 
                            + "         in progress failed.", 
                            "*Action: Examine the accompanying error messages, address the issues\n" 
                                + "         described or update the ORA_NLS10 variable for the databases\n" 
                                + "         running at the indicated Oracle Database home location using\n" 
                                + "         \'\'srvctl setenv database\'\' and retry the operation."
                      }},
                      {PrGhMsgID.REST_UNAUTHORIZED.ID, new String [] {
                              "Die Clientanforderung wurde nicht abgeschlossen, da g\u00fcltige " +
                              "Authentifizierungszugangsdaten f\u00fcr die angeforderte Ressource fehlen.", 
                               "*Cause: The credentials to access the requested resource are "
                               +"not valid.",
                               "*Action: Ensure that the credentials are valid and retry the "
                               + "request."
                           }},
                       {PrGhMsgID.CRITICAL_CMD_EXEC_TIMEDOUT.ID, new String[] {
            			 "Timeout bei der Ausf\u00fchrung des Befehls \"{0}\" nach " +
            			 "\"{1}\" Sekunden.",
                         "*Cause: An attempt to run specified command timed out "
                         + "after indicated seconds",
                         "*Action: Examine the accompanying messages, resolve "
                         + "the indicated problems,\n"
                         + "         and then retry the operation."
                       }},
                       {PrGhMsgID.CRITICAL_CMD_DELETE_ERROR.ID, new String[] {
            			 "Ausf\u00fchrungshistoriendateien f\u00fcr die Job-ID \"{0}\" konnten nicht " +
            			 "gel\u00f6scht werden.",
                         "*Cause: An attempt to run delete operation for "
                         + "the specified job failed\n" +
                         "         because the command related to this job is still running.",
                         "*Action: Wait for the job to complete and then retry the operation."
                   }},
            		{PrGhMsgID.CREDENTIALS_MISSING_ACTIVE_GI.ID, new String[] {
            			 "Die erforderlichen Zugangsdaten zum L\u00f6schen des aktiven Grid Infrastructure " +
            			 "Home auf dem Remoteknoten fehlen.",
                         "*Cause: The requested operation was rejected because the credentials required "
                         + "to delete the active GI home on the remote node were not provided.",
                         "*Action: Retry providing either the credentials needed for the remote "
                         + "connection or a non-active GI working copy with Rapid Home Provisioning "
                         + "server or client."
                    }}, {PrGhMsgID.SWONLY_WC_ACTIVE_WARNING.ID, new String[] {
              			 "Warnung: Das aktive GI-Home ist mit dem Quell-Home identisch. Wert f\u00fcr " +
              			 "\"Nur Software\" wurde f\u00fcr Quellarbeitskopie \"{0}\" auf \"false\" aktualisiert.",
                           "*Cause: Status message", 
                           "*Action: Not an error"
                    }},
                    {PrGhMsgID.INVALID_PATCHES_LIST.ID, new String[] {
                    		"Der Wert \"{1}\", der aus Datei \"{0}\" gelesen wurde, ist keine kommagetrennte Liste zu ignorierender Patches.",
                              "*Cause:  An attempt to move the database is being rejected because the\n" +
                              "         indicated file does not contain a comma separated list of patches\n" +
                              "         to ignore.",
                              "*Action: Ensure that the file set in IGNORE_NONROLLING_PATCHES_FILE contains\n" +
                              "         a valid comma separated list of nonrolling patches to ignore."
                       }},  
                       {PrGhMsgID.PATCHES_FILE_NOT_EXIST.ID, new String[] {
                           "Die Datei \"{0}\", die in der Datei rhp.pref angegeben ist und die Liste der zu ignorierenden Nicht-Rolling-Patches enth\u00e4lt, ist nicht vorhanden.",
                                "*Cause: Status message", "*Action: Not an error"
                           }}, 
                           {PrGhMsgID.UPGRADE_GIHOME_REJECT_HIGHER_VERSION.ID, new String[] {
                                "Upgrade von GI war nicht erfolgreich, weil die Version der gepatchten " +
                                "Zielarbeitskopie h\u00f6her ist als die Rapid Home Provisioning-Server-" +
                                "(RHPS-)Version.",
                                "*Cause: An \'rhpctl upgrade gihome\' command is being rejected because the target\n" + 
                                "         patched workingcopy version is higher than the Rapid Home Provisioning\n" + 
                                "         Server (RHPS) version.", 
                                "*Action: Retry the \'rhpctl upgrade gihome\' command with target patched workingcopy\n" +
                                "         whose version is not higher than the Rapid Home Provisioning Server (RHPS)\n" +
                                "         or upgrade RHPS first to the higher version."
                               }},
                               {PrGhMsgID.TAG_ALREADY_EXISTS.ID, new String[] {
                                   "Tag \"{0}\" ist bereits vorhanden.",
                                    "*Cause: An existing tag of the same name was found when adding a new tag.",
                                    "*Action: Check if the existing tag is what is needed. "
                                        + "If not, supply another\n" + 
                                        "         tag name, or modify the tag, or delete the tag and retry."
                                  }}, 
                                  {PrGhMsgID.NO_TAGS.ID, new String[] {
                                   "Es wurde kein Tag konfiguriert", "*Cause:", 
                                   "*Action:"
                                   }},
                                   {PrGhMsgID.TAG_NAME.ID, new String[] {
                                    "Tagname: {0}", "*Cause:", 
                                    "*Action:"
                                    }},
                                    {PrGhMsgID.TAG_DESC.ID, new String[] {
                                     "Beschreibung: {0}", "*Cause:", 
                                     "*Action:"
                                    }},
                                     {PrGhMsgID.TAGGED_DBS.ID, new String[] {
                                      "Getaggte Datenbanken: {0}", "*Cause:", 
                                      "*Action:"
                                     }},
                                      {PrGhMsgID.TAGGED_SITES.ID, new String[] {
                                        "Getaggte Sites: {0}", "*Cause:", 
                                        "*Action:"
                                       }},
                                       {PrGhMsgID.TAGS.ID, new String[] {
                                        "Tags: {0}", "*Cause:", 
                                        "*Action:"
                                       }},        
                                       {PrGhMsgID.TAG_USED.ID, new String[] {
                                  			"Tag {0} konnte nicht gel\u00f6scht werden, weil " +
                                  			"mindestens eine Entity damit getaggt ist.\n" +
                                  			"Getaggte Datenbanken: \"{1}\"\n" +
                                  			"Getaggte Sites: \"{2}\"",
                                        "*Cause: An attempt to delete a tag failed because the tag is being used by\n" +
                                              "         one or more entities.", 
                                              "*Action: Use -force to automatically remove the tag from all entities and\n" +
                                              "         delete it."
                                      }},    
                                     {PrGhMsgID.INVALID_DB_LIST.ID, new String[] {
                                 		"Ung\u00fcltige Liste von Datenbanken, in denen Tags " +
                                 		"aktualisiert werden sollen: {0}",
                                       "*Cause: An attempt to set or unset tags from a list of databases failed\n" +
                                       "         because the list of databases was in an incorrect syntax.",
                                       "*Action: Specify the list in the form of\n" +
                                       "         <<site1:db1,db2,..>::<site2:db1,db2,...>...> and retry."
                            	   }},
                            	   {PrGhMsgID.EXA_SOFT_IMG_TYPE.ID, new String[] {
                            			"Exadata-Softwareimagetyp: {0}", "*Cause:", 
                            			"*Action:"}},
                            	   {PrGhMsgID.GET_DB_INFO_PATCH.ID, new String[] {
                	                     "Informationen zu gepatchten Datenbanken werden abgerufen...", 
                	                     "*Cause: Status message",
                	                     "*Action: Not an error"}},
                				{PrGhMsgID.APPLY_PATCH_FAILED.ID, new String[] {
                	                    "Ein Patch mit Speicherort \"{0}\" f\u00fcr die Datenbanken " +
                	                    "\"{1}\", die im Oracle Database-Home-Verzeichnis \"{2}\" ausgef\u00fchrt werden, " +
                	                    "konnte nicht eingespielt werden.\n" +
                	                    "Fehlerdetails: \"{3}\"",
                	                    "*Cause: An attempt to apply the indicated patch is failing.",
                	                    "*Action: Examine the accompanying error messages, address the issues\n" +
                	                     "         described, and retry the operation."
                	                }},
                	                {PrGhMsgID.APPLY_PREREQS_FAILED.ID, new String[] {
                	                    "Die Umgebung auf Knoten \"{0}\" erf\u00fcllt nicht die " +
                	                    "Voraussetzungen f\u00fcr das Einspielen eines Patches mit " +
                	                    "Speicherort \"{1}\" f\u00fcr die Datenbanken \"{2}\", die " +
                	                    "im Oracle Database-Home-Verzeichnis \"{3}\" ausgef\u00fchrt werden.",
                	                    "*Cause: An attempt to apply the specified patch is being rejected because\n" +
                	                    "         the target environment does not meet some of the prerequisites.\n" +
                	                    "         The accompanying messages provide detailed information about the\n" +
                	                    "         prerequisites that are not met.", 
                	                    "*Action: Resolve the issues described in the accompanying messages and then\n" +
                	                    "         retry the operation."
                	                }},
                	                {PrGhMsgID.INVALID_PATCH_LOC.ID, new String[] {
                	                    "Ung\u00fcltiger Wert \"{0}\" f\u00fcr Onlinepatchspeicherort angegeben.",
                	                    "*Cause: An attempt to apply the specified online patch is failing because\n" + 
                	                    "         the indicated patch location may not exist or the owner of the\n" +
                	                    "         Oracle Database home does not have permission to access it.", 
                	                    "*Action: Ensure that the value provided corresponds to an " +
                	                    "online patch\n         location and retry the operation."
                	                }},
                	                {PrGhMsgID.CONFLICT_PATCH_CHECK.ID, new String[] {
                	                    "Der angegebene Patch mit Speicherort \"{0}\" " +
                	                    "kann aufgrund von Patchkonflikten nicht in Oracle Database-Home \"{1}\" " +
                	                    "eingespielt werden.\n" +
                	                    "Fehlerdetails: \"{2}\"", 
                	                    "*Cause: An attempt to apply the specified patch is failing because\n" +
                	                    "         the indicated patch has conflicts with the current patch at\n" +
                	                    "         Oracle Database home.",
                	                    "*Action: Examine the detail error messages and retry the operation after\n" +
                	                    "         addressing the cause for the error."
                	                 }},
    	               	           {PrGhMsgID.MEMORY_REQ_CHECK.ID, new String[] {
    	               	               "Der angegebene Patch mit Speicherort \"{0}\" kann nicht in Oracle Database-Home \"{1}\" " +
    	               	               "eingespielt werden, weil auf dem Knoten \"{2}\" " +
    	               	               "nicht gen\u00fcgend Arbeitsspeicher f\u00fcr die Datenbanken \"{3}\" verf\u00fcgbar ist. " +
    	               	               "Verf\u00fcgbarer Arbeitsspeicher: {4} KB. " +
    	               	               "F\u00fcr Patch erforderlich: {5}" + 
    	               	               " KB.",
                	                      "*Cause: An attempt to apply the specified patch is failing because\n" +
                	                      "         there is insufficient available memory on the node.",
                	                      "*Action: Increase the available memory on the node or decrease the value of\n" +
                	                      "         PROCESSES initialization parameter and retry the operation."
                	                 }},
                	                 {PrGhMsgID.APPLYING_PATCH.ID, new String[] {
                	                     "Patch wird f\u00fcr Instanzen der Datenbanken \"{0}\" eingespielt...",
                	                    "*Cause: Status message",
                	                    "*Action: Not an error"}},
                	                    {PrGhMsgID.APPLY_DBS_BATCH_START.ID, new String[] {
                	                        "Datenbanken \"{0}\" werden auf Knoten \"{1}\" gepatcht",
                	                       "*Cause: Status message",
                	                       "*Action: Not an error"}},
                	                    {PrGhMsgID.STARTING_APPLY_PATCH.ID, new String[] {
                	                        "Das Einspielen eines Patches in den folgenden " +
                	                        "Datenbanken wird gestartet: \"{0}\"",
                	                       "*Cause: Status message",
                	                       "*Action: Not an error"}},
                	                    {PrGhMsgID.APPLY_PATCH_SUMMARY.ID, new String[] {
                	                        "Datenbanken \"{0}\" in Oracle Home \"{1}\" gepatcht",
                	                       "*Cause: Status message",
                	                       "*Action: Not an error"}},
                	                    {PrGhMsgID.CORRUPTED_PATCH.ID, new String [] {
                	                        "Der angegebene Patch mit Speicherort \"{0}\" kann nicht in " +
                	                        "Oracle Database-Home \"{1}\" eingespielt werden, weil der " +
                	                        "Patch auf Knoten \"{2}\" besch\u00e4digt ist.",
                	                        "*Cause: An attempt to apply the specified patch is failing because\n" +
                	                        "         the patch is corrupt.",
                	                        "*Action:  Provide an online patch with the expected structure described at\n" +
                	                        "         My Oracle Support note 761111.1 and retry the operation."
                	                    }},
                	                    {PrGhMsgID.GET_DB_INFO_ROLLBACK.ID, new String[] {
                	                        "Informationen zu den Datenbanken, auf denen der angegebene Patch " +
                	                        "zur\u00fcckgesetzt werden soll, werden abgerufen...",
                	                       "*Cause: Status message",
                	                       "*Action: Not an error"}},
                	                    {PrGhMsgID.STARTING_ROLLBACK_PATCH.ID, new String[] {
                	                        "Das Zur\u00fccksetzen eines Patches in den folgenden " +
                	                        "Datenbanken wird gestartet: \"{0}\"",
                	                       "*Cause: Status message",
                	                       "*Action: Not an error"}},
                	                    {PrGhMsgID.ROLLBACK_DBS_BATCH_START.ID, new String[] {
                	                        "Patch f\u00fcr Datenbanken \"{0}\" auf Knoten \"{1}\" wird zur\u00fcckgesetzt",
                	                       "*Cause: Status message",
                	                       "*Action: Not an error"}},
                	                    {PrGhMsgID.ROLLBACK_PATCH_SUMMARY.ID, new String[] {
                	                        "Patch f\u00fcr Datenbanken \"{0}\" in Oracle Home \"{1}\" zur\u00fcckgesetzt",
                	                       "*Cause: Status message",
                	                       "*Action: Not an error"}},
                	                    {PrGhMsgID.ROLLING_BACK_PATCH.ID, new String[] {
                	                        "Patch f\u00fcr Instanzen der Datenbanken \"{0}\" wird zur\u00fcckgesetzt...",
                	                       "*Cause: Status message",
                	                       "*Action: Not an error"}},
                	                    {PrGhMsgID.ROLLBACK_PATCH_FAILED.ID, new String[] {
                	                        "Die angegebene Patch-ID \"{0}\" kann f\u00fcr Datenbanken \"{1}\" auf Knoten" +
                	                        " \"{2}\" nicht zur\u00fcckgesetzt werden.\n" +
                	                        "Fehlerdetails: \"{3}\"",
                	                        "*Cause: An attempt to rollback the specified patch failed because the OPatch\n" +
                	                        "         command returned the indicated error.",
                	                        "*Action: Examine the detail error messages and retry the operation after\n" +
                	                        "         addressing the cause for the error."
                	                    }},
                	                 	{PrGhMsgID.NO_PRIV_BKP.ID, new String[] {
                	                 	  "Benutzer \"{0}\" hat keine Berechtigung, den Vorgang \"backup server\" auszuf\u00fchren." ,
        				                   "*Cause: An attempt to execute the command \'\'rhpctl backup server\'\' is being\n" +
        				                   "         rejected because the indicated user did not have permission.",
        				                   "*Action: Request authorization from an administrator and retry the\n" + 
        				                   "         command or perform the operation from a user ID that has the\n" +
        				                   "         required authorization."
        				                }},
        				                {PrGhMsgID.NO_PRIV_RESTORE.ID, new String []{
        				                		"Benutzer \"{0}\" hat keine Berechtigung, den Vorgang \"restore server\" auszuf\u00fchren.",
        				                		"*Cause: An attempt to execute the command \'\'rhpctl restore server\'\' is being\n" +
        				                		"         rejected because the indicated user did not have permission.",
        				                		"*Action: Request authorization from an administrator and retry the\n" + 
        				                		"         command or perform the operation from a user ID that has the\n" +
        				                		"         required authorization."
        				                	}},
        				                {PrGhMsgID.INVALID_OPERATION_HEADER.ID, new String []{
        				        				"In den Headerfeldern dieses Vorgangs wurde ein unbekannter Headername \"{0}\" gefunden. " +
        				        				"Die g\u00fcltigen Headernamen f\u00fcr den Vorgang lauten: [{1}].",
        				        				"*Cause: A request is being rejected because it contains\n" + 
        				        				"         an application header name that is not recognized.",
        				        				"*Action: Ensure that the request contains only the indicated,\n" +
        				        				"         expected operation headers and then retry the operation."
        				        	}},
        				        	{PrGhMsgID.NON_HEADER_OPERATION.ID, new String []{
        				        				"In den Headerfeldern dieser Vorgangsanforderung wurde ein unbekannter " +
        				        				"Headername \"{0}\" gefunden, f\u00fcr diesen Vorgang wird aber kein Anwendungsheader erwartet.",
        				        				"*Cause: A request is being rejected because it contains\n" + 
        				        				"         an application header name that is not recognized.",
        				        				"*Action: Remove the unexpected application header from the request\n" +
        				        				"         and then retry the operation."
        				        	}},
        				        	{PrGhMsgID.REJECT_SIDB_ONLY_BATCH_MOVE.ID, new String []{
        				        			"Die Option \"-batches\" wurde f\u00fcr einen Vorgang zum Verschieben einer Datenbank von \"{0}\" zu \"{1}\", bei dem nur Einzelinstanzdatenbanken \"{2}\" angegeben wurden, falsch angegeben.",
        				        			"*Cause: An attempt to perform \'\'move database\'\' with \'\'-batches\'\' option\n" + 
        				        			"         specified is being rejected because the \'\'-batches\'\' option is not\n" +
        				        			"         allowed when moving only single-instance databases.", 
        				        			"*Action: Remove the \'\'-batches\'\' option from the \'\'rhpctl move database\'\' command."
        				        	}},
        				        	{PrGhMsgID.STARTING_CLIENT_ACTION_APPLY_PATCH.ID, new String[] {
        				                    "Einspielung des Patches in den Datenbanken \"{0}\""
        				                     + " auf dem Clientcluster wird gestartet",
        				                     "*Cause: Status message",
        				                     "*Action: Not an error"
        				                 }},
        				                 {PrGhMsgID.ROLLING_BACK_PATCH_CLIENT_ACTION.ID, new String[] {
        				                    "Patch f\u00fcr die Datenbanken \"{0}\" auf dem Clientcluster wird zur\u00fcckgesetzt",
        				                     "*Cause: Status message",
        				                     "*Action: Not an error"
        				                 }},
        				                 {PrGhMsgID.END_CLIENT_ACTION_APPLY_PATCH.ID, new String[] {
        				                	"Vorgang \"apply patch\" auf Clientcluster abgeschlossen",
        				                     "*Cause: Status message",
        				                     "*Action: Not an error"
        				                 } },
        				                 {PrGhMsgID.END_CLIENT_ACTION_ROLLBACK_PATCH.ID, new String[] {
        				                		 "Vorgang \"rollback patch\" auf Clientcluster abgeschlossen",
        				                     "*Cause: Status message",
        				                     "*Action: Not an error"
        				                 } },
        				                 {PrGhMsgID.USER_MISMATCH_FOR_DEPLOYHOME.ID, new String [] {
        				                	 "Benutzer \"{0}\" ist nicht autorisiert, den Vorgang \"deploy home\" auszuf\u00fchren. " +
        				                	 "F\u00fchren Sie den Vorgang im GI-Home \"{1}\" als CRS-Benutzer \"{2}\" aus."  ,
        				                     "*Cause: An attempt to run the \"deploy home\" operation is failing because\n" +
        				                     "         the user is not the Cluster Ready Services (CRS) user.",
        				                     "*Action: Run the \"rhpctl deploy home\" operation from GI home as CRS user."
        				                 }
        				                 },
        				                 {PrGhMsgID.CHECKSUM_VALIDATION_FAILED.ID,new String [] {
        				                	 "Die Validierung der Pr\u00fcfsumme f\u00fcr Datei \"{0}\" auf Remoteknoten \"{1}\" verl\u00e4uft nicht erfolgreich.",
        				                	 "*Cause: An attempt to perform the checksum validation for the file is failing.",
        				                	 "*Action: Ensure that the file is correct with the appropriate checksum value and retry the operation."
        				                 }
        				                 },
        				                 
        				                 {PrGhMsgID.EXCLUDE_DISABLED_DBS.ID, new String[] {
        				                		 "Die in Oracle Home \"{1}\" registrierten Datenbanken \"{0}\" sind global deaktiviert und werden von dem Verschiebevorgang ausgeschlossen.",
        				                		 "*Cause: Status message",
        				                         "*Action: Not an error", 
        				                 }}, 
        				                 {PrGhMsgID.JOB_FILE_NOT_FOUND.ID, 
        				                	 new String[] {
        				                			 "Die Ergebnisdatei \"{0}\" des Jobs kann nicht gefunden werden.", 
        				                			 "*Cause: An attempt to get the job output is failing because the result file\n" + 
        				                			 "         cannot be found.",
        				                			 "*Action: Restore the result file and retry the operation."
        				                	 }},
        				                 {PrGhMsgID.ROOT_USERACTION_COPY_FAILED.ID,
        				                	 new String [] {
        				                			 "Fehler beim Kopieren von Root-Benutzeraktionen von Knoten \"{0}\" zu Remoteknoten \"{1}\".",
        				                			 "*Cause: An attempt to copy root useraction files is failing.", 
        				                			 "*Action: Examine the accompanying error messages, address the issues described, "
        				                			 		  + "and retry the operation."
        				                	 }},
        				                 {PrGhMsgID.RHPCTL_INCORRECT_NODE.ID,
        				                	 new String[] {
        				                    		     "\"{0}\"-Vorgang kann in Knoten \"{1}\" nicht ausgef\u00fchrt werden. " + 
        				                    		     		"Er muss in Knoten \"{2}\" ausgef\u00fchrt werden, in dem der FPP-Server ausgef\u00fchrt wird.", 
        				                    		     "*Cause: An attempt to execute an rhpctl command is being rejected because\n" + 
        				                    		     "         the operation is not being called from the node\n" + 
        				                    		     "         where the Fleet Patching and Provisioning (FPP) server is running.", 
        				                    		     "*Action: Retry the command from the indicated node."
        				                	 }},
        				                 	{PrGhMsgID.ROLLBACK_PREREQS_FAILED.ID, new String[] {
             	        	                    "Die Umgebung auf Knoten \"{0}\" erf\u00fcllt nicht die Voraussetzungen f\u00fcr die " + 
             	        	                    		"Rollbacks der angegebenen Patches \"{1}\" f\u00fcr die Datenbanken " + 
             	        	                    		"\"{2}\", die im Oracle Database-Home-Verzeichnis \"{3}\" ausgef\u00fchrt werden.", 
             	        		                    	"*Cause: An attempt to rollback the specified patch is being rejected because\n" + 
             	        		                    	"         the target environment does not meet some of the prerequisites.\n" +
             	        		                    	"         The accompanying messages provide detailed information about the\n" + 
             	        	        	                "         prerequisites that are not met.", 
             	        	        	                "*Action: Resolve the issues described in the accompanying messages and then\n" +
             	        	        	                "         retry the operation."
             	        	                   }}, 
             	        	                   {PrGhMsgID.INVALID_PATCHES_TO_ROLLBACK.ID, new String[] {
             	        			                    "F\u00fcr die angegebenen Patch-IDs \"{0}\" kann kein Rollback online durchgef\u00fchrt werden.",
             	        			                    "*Cause: An attempt to rollback the specified patch IDs is failing because\n" + 
             	        			                    "         the indicated patches are not valid online patches.",
             	        			                    "*Action: Ensure that all the patch ID''s provided correspond to valid online\n" +
             	        			                    "         patches and retry the operation."
             	        			                }},
             	        			                {PrGhMsgID.PATCHPLAN_PASSWORD.ID, new String [] {
             	        			                    "Kennwort eingeben:",
             	        			                            "*Cause:",
             	        			                            "*Action:"}},
             	        			                {PrGhMsgID.PATCHPLAN_CSI.ID, new String [] {
             			                            	"CSI-Nummer eingeben:",
        			                            	"*Cause:",
        			                            	"*Action:"}},
             	        			                {PrGhMsgID.PATCH_PLANNER_REGISTER.ID, new String [] {
             	        			                    "Benutzer wird bei Oracle Update Advisor registriert...", "*Cause:", "*Action:"
                                                     }},
                       	        			                {PrGhMsgID.PATCH_PLANNER_REGISTER_SUCC.ID, new String [] {
                     	        			                    "Benutzer wurde erfolgreich bei Oracle Update Advisor registriert.", "*Cause:", "*Action:"
                                                         }},
        	                       			                {PrGhMsgID.PATCH_PLANNER_ASYNC_RESPNSE.ID, new String [] {
                 			                	            "Anforderung zum Pr\u00fcfen des Softwarezustands und der Empfehlungen " +
                		          	      		            "f\u00fcr das Home \"{0}\" wird ausgef\u00fchrt.","*Cause:","*Action:"
                            	                                  }},
        	                        	        			{PrGhMsgID.PATCH_PLANNER_ESTIMATED_TIME.ID, new String [] {
                     		                	                "Wiederholen Sie die Pr\u00fcfung nach etwa " +
                    		      	      		                "\"{0}\" mit dem folgenden Befehl. \n" +
                     		      	      		                " rhpctl query patch -requestid {1} \n", "*Cause:","*Action:"
                                		                          }}, 
        		        	      		                         {PrGhMsgID.PATCH_PLANNER_REQUEST_DETAILS.ID, new String [] {
                    		                      	                "Details zur Oracle Update Advisor-Anforderung:", "*Cause:","*Action:"
                                     		                      }},
                       		        	      		             {PrGhMsgID.PATCH_PLANNER_EVALUATE.ID, new String [] {
                     		                	                 "Software-Health-Check f\u00fcr Home \"{0}\" wird ausgef\u00fchrt.","*Cause:","*Action:"
                                                                  }},
                       		        	      		             {PrGhMsgID.PATCH_PLANNER_POLICY.ID, new String [] {
                    		                	                   "Patch Planner-Policy:","*Cause:","*Action:"
                                                                 }}, 
                                     		        	         {PrGhMsgID.PATCHPLANNER_INVALID_REQUESTID.ID, new String [] {
                    		           	     	                 "Ung\u00fcltige Anforderungs-ID \"{0}\" zum Abfragen des Anforderungsstatus angegeben. G\u00fcltige " +
                    		                                     "Anforderungs-IDs: \"{1}\".",
                    		                                     "*Cause: An attempt to query the specified request is failing because\n" + 
                    		                                     "         the request ID is not valid.",
                                                                 "*Action: Ensure that the value specified corresponds to a " +
                                                                 "valid Oracle update\n         advisor asynchronous response."
                                                                  }},
                                                                  {PrGhMsgID.PATCH_PLANNER_INSTALLED_SW_INFO.ID, new String [] {
                                      		                       "Informationen zur installierten Software: ","*Cause:","*Action:"
                                                                   }},
                                         		                    {PrGhMsgID.PATCH_PLANNER_INSTALLED_SW_INFO_VER.ID, new String [] {
                                     		                	            "Aktuelle Version: \"{0}\"","*Cause:","*Action:"
                                                                         }},
                                   		        	      		      {PrGhMsgID.PATCH_PLANNER_INSTALLED_SW_INFO_TYPE.ID, new String [] {
                    		                	                           "Softwaretyp: \"{0}\"","*Cause:","*Action:"
                                                             }},
                                   		        	      		    {PrGhMsgID.PATCH_PLANNER_REQUEST_STATUS_ACTION.ID, new String [] {
                    		                	                           "Aktion: {0}","*Cause:","*Action:"
                                                                    }},
                                                                    {PrGhMsgID.PATCH_PLANNER_INSTALLED_SW_HEALTH_STATUS.ID, new String [] {
                                        		                        "Softwarezustand: \"{0}\"","*Cause:","*Action:"
                                                                        }},
                                           		                 {PrGhMsgID.PATCH_PLANNER_INSTALLED_SW_HEALTH_COMMENT.ID,       new String [] {
                                     		                	            "Kommentar zum Softwarezustand: \"{0}\"","*Cause:","*Action:"
                                                                          }},
                                           		                 {PrGhMsgID.PATCH_PLANNER_RECOMMENDED_SW_INFO.ID, new String [] {
                                       		                            "Informationen zur empfohlenen Software: ","*Cause:","*Action:"
                                                                          }},
                                           		                 {PrGhMsgID.PATCH_PLANNER_RECOMMENDED_SW_INFO_VER.ID, new String [] {
                                       		                            "Empfohlene Version: \"{0}\"","*Cause:","*Action:"
                                                                          }},
                                           		                  {PrGhMsgID.PATCH_PLANNER_STATUS.ID, new String [] {
                                      		                          "Status: \"{0}\"","*Cause:","*Action:"
                                                            }},
                                           		                   {PrGhMsgID.PATCH_PLANNER_STATUS_VALUE.ID, new String [] {
                                     		                	        "Wert: \"{0}\"","*Cause:","*Action:"
                                                              }},
                                          		                {PrGhMsgID.PATCH_PLANNER_STATUS_MESSAGE.ID, new String [] {
                                    		                	        "Meldung: \"{0}\"","*Cause:","*Action:"
                                                            }},
                                          		                 {PrGhMsgID.PATCH_PLANNER_UNREGISTER.ID, new String [] {
                                    		                	            "Registrierung des Benutzers bei Oracle Update Advisor wird aufgehoben...","*Cause:","*Action:"
                                                                     }},
                                         		                {PrGhMsgID.PATCH_PLANNER_APIKEY_MISSING.ID, new String [] {
                                   		                        	"Benutzer konnte nicht bei Oracle Update Advisor registriert werden. Grund: \"{0}\"",
                                			                        "*Cause: An attempt to perform the user registration to Oracle update advisor is failing due to\n" +
                                			                        "         the indicated error.",
                                			                        "*Action: Examine the accompanying error messages, address the issues described,\n" +
                                			                        "         and retry the operation."
                                		                           }}, 
                     		             		                {PrGhMsgID.PATCH_PLANNER_UNAUTHORISED_ACCESS.ID, new String [] {
                  		        	             		                "Benutzer konnte wegen ung\u00fcltiger SSO-ID oder ung\u00fcltigem Kennwort nicht bei Oracle Update Advisor registriert werden.",
     	        	    		                                       "*Cause: An attempt to perform the Oracle update advisor registration is failing due to\n" +
    	        			  	                                       "         an invalid combination of SSO-ID and password.",
    	        			  	                                       "*Action: Provide the correct combination of SSO-ID and password\n" +
    	        			  	                                       "         and retry the operation."
    	        				      	                               }},
     	        				      	                             {PrGhMsgID.PATCH_PLANNER_REGISTRATION_FAILED.ID, new String [] {
   	        				      	                             	"Benutzerregistrierung bei Oracle Update Advisor nicht erfolgreich mit Statuscode \"{0}\" und Antwort \"{1}\"",
   	        							                          "*Cause: An attempt to perform the user registration to Oracle update advisor is failing due\n" +
   	        					  	                    		      "         to the indicated error.",
   	        					  	                    		      "*Action: Examine the accompanying error messages, address the issues described,\n" +
   	        					  	                    		      "         and retry the operation."
   	        					  	                                 }},
   	        					  	                                 {PrGhMsgID.PATCH_PLANNER_UNREGISTRATION_FAILED.ID, new String [] {
   	        					  	                                 	"Aufhebung der Benutzerregistrierung bei Oracle Update Advisor nicht erfolgreich mit Statuscode \"{0}\" und Antwort \"{1}\".", 
   	        			        		                        	      "*Cause: An attempt to perform the user unregistration from Oracle update advisor is failing\n" +
   	        			        		                        	      "         due to the indicated error.",
   	        			        		                        	      "*Action: Examine the accompanying error messages, address the issues described,\n" +
   	        			        		                        	      "         and retry the operation."
                                                                         }},
    			        		                                     {PrGhMsgID.PATCH_PLANNER_GETSOFTWARE_STATUS_FAILED.ID, new String [] {
                                		                            	"Softwarestatus konnte nicht von Oracle Update Advisor abgerufen werden. Grund: \"{0}\"",
			                                                        "*Cause: An attempt to perform the Oracle update advisor software status is failing due\n" +
			                                                        "         to the indicated error.",
			                                                        "*Action: Examine the accompanying error messages, address the issues described,\n" +
			                                                        "         and retry the operation."
			                                                       }},
                                		                         {PrGhMsgID.PATCH_PLANNER_DEFAULT_POLICY.ID, new String [] {
                                    		                        "Standard-Patch Planner-Policy wird verwendet: ","*Cause:","*Action:"
                                                                    }}, 
           		                                                  {PrGhMsgID.PATCH_PLANNER_DOWNLOAD_MESSAGE.ID, new String [] {
                                               		                      "Image kann heruntergeladen werden. Laden Sie es mit dem folgenden Befehl herunter.\n  rhpctl download image -requestid {0} -downloadlocation <location> \n","*Cause:","*Action:"
                                                                         }},
           		                  	                                        {PrGhMsgID.PATCH_PLANNER_RESPONSE_NOT_AVAL.ID, new String [] {
                                                 		                      	"Oracle Update Advisor-Antwort ist noch nicht verf\u00fcgbar. Wiederholen Sie den Vorgang sp\u00e4ter.","*Cause:","*Action:"
                                                                   }},
           		                  	                                     	 {PrGhMsgID.PATCH_PLANNER_REQUEST_STATUS.ID, new String [] {
                                                		                      	"Anforderungsstatus: ","*Cause:","*Action:"
                                                              }},
          		                  	                                       {PrGhMsgID.PATCH_PLANNER_DOWNLOAD_IMG_SUCC.ID, new String [] {
                                               		                      	"Image erfolgreich in Speicherort \"{0}\" heruntergeladen.","*Cause:","*Action:"
                                                              }},
          		                  	                                      {PrGhMsgID.PATCH_PLANNER_UNREGISTER_SUCC.ID, new String [] {
                                           		                      	"Benutzerregistrierung bei Oracle Update Advisor wurde erfolgreich aufgehoben.","*Cause:","*Action:"
                                                           }},
          		                  	                                      {PrGhMsgID.APPLY_FREQ_DEFAULT_POLICY.ID, new String [] {
                                           		                      	"applyFrequency-Policy: {0}","*Cause:","*Action:"
                                                        }},
          		                  	                                      {PrGhMsgID.UPDATELAG_DEFAULT_POLICY.ID, new String [] {
                                           		                      	"updateLag-Policy: {0}","*Cause:","*Action:"
                                                       }},
                                                       {PrGhMsgID.PATCH_PLANNER_DOWNLOAD_PROGRESS.ID, new String [] {
                                          		                      	"\"{0}\" Byte bisher heruntergeladen. Download wird fortgesetzt...","*Cause:","*Action:"
                                                                            }},
                                                       {PrGhMsgID.HOME.ID, new String [] {
                                			                                "Home: {0}","*Cause:","*Action:"
	                                                    }},
 	                                                    {PrGhMsgID.REQUEST_ID.ID, new String [] {
                                			                                "Anforderungs-ID: {0}","*Cause:","*Action:"
	                                                    }},
 	                                                    {PrGhMsgID.TIMESTAMP.ID, new String [] {
                                			                                "Anforderungszeit: {0}","*Cause:","*Action:"
	                                                    }},
                                                   {PrGhMsgID.PATCH_PLANNER_REQUEST_STATUS_VALUE.ID, new String [] {
                                      		                      	"Anforderungsstatus von Oracle Update Advisor: {0}","*Cause:","*Action:"
                                                        }},
                                                   {PrGhMsgID.PATCH_PLANNER_REQUEST_STATUS_MESSAGE.ID, new String [] {
                                      		                      	"Meldung: {0}","*Cause:","*Action:"
                                                        }},
                                                   {PrGhMsgID.PATCH_PLANNER_INVALID_REQUEST.ID, new String [] {
                                       			                      "Ung\u00fcltige Anforderungs-ID \"{0}\" angegeben",
                                 			                              "*Cause: An attempt to query the specified request is failing because\n" + 
                                			                              "         the request ID is not valid.",
                                			                              "*Action: Ensure that the value specified corresponds to a valid Oracle udater\n" +
                                			                              "         request ID. Query the valid requests using \'\'rhpctl query patch\'\'." 
                             }},
                                                     {PrGhMsgID.PATCH_PLANNER_NO_REQUEST_PRESENT.ID, new String [] {
                                                                                  "Bisher wurden keine Oracle Update Advisor-Anforderungen gestellt.","*Cause:","*Action:"
                         }},
                                                   {PrGhMsgID.PATCHPLANNER_NOT_REGISTERED.ID, new String [] {
                                                                                  "Oracle Update Advisor-Vorgang konnte nicht ausgef\u00fchrt werden, da die Benutzerregistrierung bei Oracle Update Advisor nicht abgeschlossen wurde",
                                			                              "*Cause: Attempt to perform a Oracle update advisor operation is being rejected because\n" + 
                                			                              "         the user is not registered to Oracle updated.",
                                			                              "*Action: Register the user with Oracle update advisor planner using the \'rhpctl manage updateadvisor -registeruser\' command and retry."   
                         }},
                                                     {PrGhMsgID.PATCH_PLANNER_SERVICE_UNAVAILABLE.ID, new String [] {
                                  			                  "Benutzer konnte wegen Infrastrukturproblemen mit dem Service nicht bei Oracle Update Advisor registriert werden",
                                			                   "*Cause: Attempt to register user to Oracle update advisor is failing due to\n" + 
                                			                   "         an infrastructure issues with the service.",
                                			                   "*Action: Retry later."
                              }},
                                                    {PrGhMsgID.PROXY_USER_PASSWORD.ID, new String [] {
                       			                                "Kennwort von Proxybenutzer \"{0}\" eingeben:","*Cause:","*Action:"
                	                                }},

                                                   {PrGhMsgID.PATCH_PLANNER_EVALUATE_IMAGE.ID, new String [] {
                       		                	               "Software-Health-Check f\u00fcr Image \"{0}\" wird ausgef\u00fchrt.","*Cause:","*Action:"
                                                                }},
     		        	      		                             {PrGhMsgID.PATCH_PLANNER_ESTIMATED_TIME_IMAGE.ID, new String [] {
   		                	                                        "Wiederholen Sie die Pr\u00fcfung nach etwa " +
             		      	      		                            "\"{0}\".", "*Cause:","*Action:"
                                		                              }},
		 		 		                                           {PrGhMsgID.PATCH_PLANNER_ASYNC_RESPNSE_IMAGE.ID, new String [] {
    		               		                	                  "Anforderung zum Pr\u00fcfen des Softwarezustands und der Empfehlung f\u00fcr das Image \"{0}\" wird ausgef\u00fchrt.","*Cause:","*Action:"
                             	                                     }},
                    		 		 		                          {PrGhMsgID.PATCH_PLANNER_IMPORT_IMAGE.ID, new String [] {
                		               		                	            "Image \"{0}\" wird importiert...","*Cause:","*Action:"
                             	                                       }},
                             	                                       {PrGhMsgID.GET_PATCH_UPI_DETAILS_FAILED.ID, 
                                        	                          new String[]
                                        	                              {
                                        	               	             "Fehler beim Abrufen der Patch- und UPI-Details aus Oracle Home " +
                                        	               	             "\"{0}\", dessen Eigent\u00fcmer \"{1}\" ist",
                                        	                            "*Cause: An attempt to retrieve the patch and Unique Patch ID (UPI) details\n" +
                                        	                            "         from the specified Oracle home is encountering a failure.\n" +
                                        	                            "         The accompanying messages provide detailed " +
                                        	                            "failure information.",
                                        	                           "*Action: Examine the accompanying error messages, address the indicated\n" +
                                        	                            "         issues, and retry the operation."
                                                                      }},          
                                                                    {PrGhMsgID.ORACLE_UPDATER_MISSING_CSI.ID,   new String [] {
                                                                         "Benutzer ist wegen fehlender CSI-Informationen nicht berechtigt, das Gold Image abzurufen.",
                                                                         "*Cause: An attempt to request the Oracle update advisor gold image is being\n" +
                                                                         "         rejected because the user is not registered with the\n" +
                                                                         "         Customer Support Identifier (CSI).",
                                                                         "*Action: Register the user again with the valid CSI,\n" +
                                                                         "         and retry the operation."
                       }}          , 
                                                                         {PrGhMsgID.ORACLE_UPDATER_CHECKSUM_VALID.ID, new String[] {
                                                                         	"Die Pr\u00fcfsumme des heruntergeladenen Images wurde erfolgreich validiert...", 
                                                                         	"*Cause: Status message", 
                                                                         	"*Action: Not an error", 
                                                                    }
                                                                     },
          		                	                                    {PrGhMsgID.ORACLE_UPDATER_CHECKSUM_INVALID.ID, new String[] {
            		                	                                	"Ung\u00fcltige Pr\u00fcfsumme des vom Oracle Updater heruntergeladenen Images.", 
            		                	                                    "*Cause: The attempt to fetch the recommended image from the Oracle updater\n" + 
            		                	                                                   "         is failing because the checksum of the downloaded image does not\n" + 
            		                	                                                    "         match the expected checksum.", 
            		                	                                                      "*Action: Retry later.", 
            		                	                                    }
            		                	                                    },
           		                	                                       {PrGhMsgID.ORACLE_UPDATER_PENDING_REQUEST.ID, new String [] {
                                                 		    	                    "Anforderung zum Pr\u00fcfen des Softwarezustands und der Empfehlung wird ausgef\u00fchrt.","*Cause:","*Action:"
                                                                    }},     
            		                                                 {PrGhMsgID.CVU_CHECK_FINISHED_WITH_WARNINGS.ID, new String [] {
                                                                         "Cluster Verification-Verifizierungen auf Provisioning des Datenbank-Home f\u00fcr angegebenes Oracle Home {0} mit Warnungen abgeschlossen.\n{1}",
                                                                         "*Cause: One or more Cluster Verification checks for database home provisioning finished with warnings.",
                                                                         "*Action: Review the underlying warning messages and take appropriate action."
                                                                      }},
            		                                                      {PrGhMsgID.NOT_FOUND_ZIPPATH.ID, new String [] {
                                                                              "Die komprimierte Datei {0} wurde auf dem Knoten {1} nicht gefunden.","*Cause: The specified file does not exist on the indicated node.",
                                                                              "*Action: Ensure that the specified file exists on the indicated node, and retry the operation."
                     }},       
                     {PrGhMsgID.INST_RELINK_FILES_RETRY_FAILED.ID, new String[] {
  	                  "Klonvorgang f\u00fcr Oracle Home in Speicherort {0} nicht erfolgreich. Fehler {1}",
                        "*Cause: An attempt to clone an Oracle Database home directory created from a Rapid Home Provisioning image failed.",
                        "*Action: Examine the accompanying error messages."}
                    },
                    {PrGhMsgID.INST_RELINK_FILES_RETRY.ID, new String[] {
  	                	  "Versuch ({0}/{1}) des Klonvorgangs f\u00fcr Oracle Home in Speicherort {2}",
                            "*Cause: Status message", 
                            "*Action: Not an error"}
                      },
                      {PrGhMsgID.INVALD_DBNODE_EXAIMAGE_PATH.ID, new String[] {
                    	  "Der Imagepfad \"{0}\" enth\u00e4lt keine Exadata-DB-Knoten-ISO-Datei "
                    	  , "*Cause: An attempt to import an Oracle Exadata database node image\n"
                    	  		+ "         failed because the image path does not contained the iso file."
                    	  , "*Action: Reissue the command specifying the correct path."
                      }},
                  {PrGhMsgID.DUMMY.name(), 
                         new String [] { "Dummymeldung","Ursache","Ma\u00dfnahme" }}
           };

}
