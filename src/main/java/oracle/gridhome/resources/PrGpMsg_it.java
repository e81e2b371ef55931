/*
 * Supplies the Italian-locale message table for the provisioning messages as a
 * java.util.ListResourceBundle, so a ResourceBundle lookup of the base bundle for an Italian
 * locale resolves to this class. Each entry pairs a key taken from a PrGpMsgID constant with a
 * three-string array: the Italian message text, a "*Cause:" text and an "*Action:" text, the
 * latter two kept in English. Message texts carry {0}, {1}… placeholders and doubled quotes in
 * java.text.MessageFormat pattern syntax, where '' renders as one quote, so "dell''uso" prints as
 * "dell'uso". A key absent here falls back to the parent bundle in the standard ResourceBundle
 * chain.
 */
package oracle.gridhome.resources;

import java.util.ListResourceBundle;

/**
 * GI Provisioning message file
 */
public class PrGpMsg_it extends ListResourceBundle {
  
  /**
   * ListResourceBundle calls this on the first lookup or key listing and loads every pair into its
   * own map, so later edits to the array do not change an already loaded bundle. Each first
   * element must be a String, or the load fails with a ClassCastException. A null key or value
   * makes it fail with a NullPointerException. If a key appears twice, the later pair replaces the
   * earlier one.
   */
  @Override
  public Object[][] getContents() {
    // Returns the shared static table itself rather than a copy. Values are String arrays, not
    // Strings, so callers must read them with getObject or getStringArray. Calling getString on
    // one of these keys throws ClassCastException. For the key of MOVE_GI_NOT_INITIATED_PATH,
    // formatting element 0 with "/u01/dest" as {0} yields "Nessun cluster in fase di spostamento
    // al percorso di destinazione /u01/dest."
    return contents;
  }
  
  /**
   * Built once at class initialization, which reads every PrGpMsgID field it names, so that class
   * is initialized first. Most rows are keyed by a constant's ID field, but the final row is keyed
   * by DUMMY.name(), so that lookup uses the constant's name string instead. Several rows hold an
   * empty message text or bare "*Cause:" and "*Action:" labels. A lookup of those keys still
   * succeeds and returns those empty or label-only strings. Some texts embed "\n" so that the
   * formatted message spans several lines.
   */
  private static final Object[][] contents = {

     { PrGpMsgID.MOVE_GI_NOT_INITIATED_PATH.ID,  new String[] {
       "Nessun cluster in fase di spostamento al percorso di destinazione {0}.",
       "*Cause: An attempt to resume or abort moving a cluster to the specified\n" +
       "         destination path was rejected because a move operation had not been\n" +
       "         initiated for the specified destination path.",
       "*Action: None."
     }},

     { PrGpMsgID.MOVE_NOT_INITIATED_PATH.ID,  new String[] {
       "Nessun database in fase di spostamento al percorso di destinazione {0}.",
       "*Cause: An attempt to resume or abort moving databases from the specified\n" +
       "         destination path was rejected because a move operation had not been\n" +
       "         specified for the indicated destination path.",
       "*Action: None."
     }},

     { PrGpMsgID.NO_DBS_TO_MOVE_FROM_HOME.ID,  new String[] {
       "Nessun database spostato dalla Oracle home \"{0}\".",
       "*Cause: An attempt to patch Oracle databases was rejected because the\n" +
       "         ''-excludedblist'' option resulted in no database being identified\n" +
       "         as a database that needed to be moved from the specified Oracle\n" +
       "         home.",
       "*Action: Retry the operation, ensuring that the input for option\n" +
       "         ''-excludedblist'' is not excluding all databases in the specified\n" +
       "         Oracle home from being patched."
     }},

     { PrGpMsgID.MOVEDB_NEED_INFO.ID ,  new String[] {
       "opzione ''-dbname'' o ''-excludedblist'' mancante per lo spostamento dei database da o verso la Oracle home \"{0}\" sul cluster \"{1}\"",
       "*Cause: An attempt to patch Oracle databases was rejected because the\n" +
       "         specified Oracle home is involved in parallel ''rhpctl move database''\n" +
       "         operations and the user did not specify sufficient information to\n" +
       "         uniquely identify a specific operation.",
       "*Action: Retry the operation, ensuring that the input for option ''-dbname'' or\n" +
       "         option ''-excludedblist'' uniquely identifies a specific operation."
     }},

     { PrGpMsgID.MOVEDB_INVALID_DBNAMES.ID,  new String[] {
       "impossibile specificare i database \"{0}\" con i database \"{1}\"",
       "*Cause: An attempt to patch Oracle databases was rejected because the\n" +
       "         input for option ''-dbname'' was incorrect.",
       "*Action: Retry the operation, ensuring that the input for option ''-dbname''\n" +
       "         does not include the offending values."
     }},

     { PrGpMsgID.MOVEDB_INVALID_EXCLDBLIST.ID,  new String[] {
       "Il valore per l''opzione ''-excludedblist'' corrisponde a pi\u00f9 operazioni ''rhpctl move database'' in corso: \"{0}\"",
       "*Cause: An attempt to patch Oracle databases was rejected because the\n" +
         "         input for option ''-excludedblist'' was incorrect.",
       "*Action: Retry the operation, ensuring that the input for option\n" +
         "         ''-excludedblist'' identifies a specific ''rhpctl move database''\n" +
         "         operation among the indicated operations in progress."
     }},

     { PrGpMsgID.JOB_STATUS_COMPLETED_COUNT_ZDM.ID,  new String[] {
         "Numero di job completati con lo stato \"{0}\": {1}",
         "*Cause: Status message",
         "*Action: Not an error"
     }},

     { PrGpMsgID.GET_DB_STATUS_MOVEGI.ID,  new String[] {
       "recupero dello stato dei database in corso...",
       "*Cause: Status message",
       "*Action: Not an error"
     }},

     { PrGpMsgID.GET_SVC_STATUS_MOVEGI.ID,  new String[] {
       "recupero dello stato dei servizi dei database in corso...",
       "*Cause: Status message",
       "*Action: Not an error"
     }},

     { PrGpMsgID.RELOCATING_SVCS_MOVEGI.ID,  new String[] {
       "riposizionamento dei servizi dei database in corso...",
       "*Cause: Status message",
       "*Action: Not an error"
     }},
     
     { PrGpMsgID.STOPPING_SVCS_MOVEGI.ID,  new String[] {
       "arresto dei servizi dei database in corso...",
       "*Cause: Status message",
       "*Action: Not an error"
     }},

     { PrGpMsgID.STOPPING_DB_INSTS_MOVEGI.ID,  new String[] {
       "arresto delle istanze dei database in corso...",
       "*Cause: Status message",
       "*Action: Not an error"
     }},

     { PrGpMsgID.SRCHOME_NOT_ACTIVE_GI.ID,  new String[] {
       "La home di origine \"{0}\" specificata non \u00e8 una home CRS (Cluster Ready Services) attiva.",
         "*Cause: An attempt to move or upgrade Oracle Grid Infrastructure home was\n" +
       "         rejected because the specified source home was not an active\n" +
       "         Cluster Ready Services (CRS) home.",
       "*Action: Retry the operation specifying an active, configured Oracle\n" +
         "         Grid Infrastructure home as the source."
     }},

     { PrGpMsgID.NOT_SAME_SRC_DEST_HOME.ID,  new String[] {
       "spostamento della home Oracle Grid Infrastructure non riuscito perch\u00e9 le home di origine e di destinazione non possono essere uguali",
       "*Cause: An attempt to move the Oracle Grid Infrastructure home was\n" +
       "         rejected because the specified source and destination homes\n" +
       "         were the same.",
       "*Action: Specify different source and destination homes and retry the\n" +
       "         operation."
     }},

     { PrGpMsgID.GNS_CLIENT_SERVER_NOT_FOUND_ERROR.ID,  new String[] {
       "Server GNS e client GNS non configurati su questo cluster server RHP oppure server RHP non configurato con indirizzo VIP.",
       "*Cause: An 'rhpctl add workingcopy' command is being rejected because\n" +
         "         neither the Grid Naming Service (GNS) server nor GNS client is\n" +
         "         configured on the Rapid Home Provisioning (RHP) server cluster or\n" +
         "         the Rapid Home Provisioning (RHP) server is not configured\n" +
         "         with VIP address.",
       "*Action: Configure either the GNS server or the GNS client using the command\n" +
         "         'srvctl add gns' in the RHP server cluster ... or configure\n" +
         "         and retry the command."
     }},

     { PrGpMsgID.ZIP_REJECT_NON_STANDALONE_CLUSTER.ID,  new String[] {
         "La modalit\u00e0 Applicazione patch a impatto zero \u00e8 supportata solo per un cluster STANDALONE, ma il cluster rilevato \u00e8 del tipo {0}.",
         "*Cause: An attempt to revert or move the Oracle Grid Infrastructure home\n" +
       "         was rejected because zero impact patching is not supported for\n" +
       "         the specified cluster class.",
       "*Action: Retry the revert or move operation without specifying the ''-tgip''\n" +
         "         option."
     }},
                
     { PrGpMsgID.ZIP_REJECT_BATCH_ONLY_ONE_NODE_ALLOWED.ID,  new String[] {
       "La specifica di pi\u00f9 nodi per la modalit\u00e0 Applicazione patch a impatto zero non \u00e8 supportata.",
         "*Cause: An attempt to revert or move the Oracle Grid Infrastructure home\n" +
       "         was rejected because zero impact patching is supported one node\n" +
       "         at a time and more than one node was specified for the '-batch'\n" +
       "         option.",
       "*Action: Retry the command specifying only one node for the '-batch' option\n" +
           "         or without specifying the '-tgip' option."
     }},

     { PrGpMsgID.ZIP_REJECT_SIHA.ID,  new String[] {
       "La modalit\u00e0 Applicazione patch a impatto zero non \u00e8 supportata su Oracle Restart.",
     "*Cause: An attempt to revert or move the Oracle Grid Infrastructure home\n" +
         "         was rejected because zero impact patching is not supported on\n" +
         "         Oracle Restart.",
         "*Action: Retry the revert or move operation without specifying the '-tgip'\n" +
       "         option."
     }},

     { PrGpMsgID.ZIP_REJECT_NON_LINUX_PLATFORM.ID,  new String[] {
       "La modalit\u00e0 Applicazione patch a impatto zero \u00e8 supportata solo su una piattaforma Oracle Linux, ma la piattaforma rilevata \u00e8 {0}.",
         "*Cause: An attempt to revert or move the Oracle Grid Infrastructure home\n" +
           "         was rejected because zero impact patching is not supported for the\n" +
       "         indicated platform.",
       "*Action: Retry the revert or move operation without specifying the ''-tgip''\n" +
         "         option."
     }},

     { PrGpMsgID.IGNORE_TGIP_NO_DB_RUNNING.ID,  new String[] {
         "l'opzione '-tgip' viene ignorata perch\u00e9 non vi sono istanze di database in esecuzione nel cluster...",
         "*Cause: Status message",
         "*Action: Not an error"
     }},

     { PrGpMsgID.EXPORT_CREDENTIALS.ID,  new String[] {
         "Esportazione delle credenziali per tutti i client in corso...",
         "*Cause: Status message",
         "*Action: Not an error"
     }},
         
     { PrGpMsgID.IMPORT_CREDENTIALS.ID,  new String[] {
         "Importazione delle credenziali per tutti i client in corso...",
         "*Cause: Status message",
         "*Action: Not an error"
     }},
         
     { PrGpMsgID.IMPORT_JWCRHP_CREDENTIALS.ID,  new String[] {
         "Importazione delle credenziali RHP JWC in corso...",
         "*Cause: Status message",
         "*Action: Not an error"
     }},
    
     { PrGpMsgID.IMPORT_CLIENTS_CREDENTIALS.ID,  new String[] {
         "Client trovati nel wallet: {0}",
         "*Cause: Status message",
         "*Action: Not an error"
     }},
    
     { PrGpMsgID.IMPORT_EMPTY_CLIENTS_CREDENTIALS.ID,  new String[] {
         "Nessun client trovato nel file wallet.",
         "*Cause: An attempt to import client credentials from a wallet file\n" +
    		  "         was rejected because the wallet file did not have client credentials.",
         "*Action: Retry the import operation with a valid wallet file that contains client credentials."
     }},

     { PrGpMsgID.IMPORT_INVALID_WALLET.ID,  new String[] {
         "Il file wallet ''{0}'' specificato non esiste.",
         "*Cause: An attempt to read from a wallet file failed\n" +
    		  "         because the wallet file did not exist.",
         "*Action: Retry the import operation with a valid wallet file that contains client credentials."
     }},

     { PrGpMsgID.EXPORT_WALLET_EXISTS.ID,  new String[] {
         "Il file wallet ''{0}'' specificato esiste gi\u00e0.",
         "*Cause: An attempt to write a wallet file failed\n" +
   		  "         because the wallet file already exists.",
         "*Action: Retry the export operation with a different wallet file name."
     }},

     { PrGpMsgID.WALLET_INVALID_CLIENT.ID,  new String[] {
         "Trovato nome client ''{0}'' non valido durante la lettura del file wallet",
         "*Cause: An attempt to read clients from a wallet file failed\n" +
    		  "         because a client name was invalid.",
         "*Action: Retry the operation with a different wallet file."
     }},

     { PrGpMsgID.DEL_WC_PARTIAL_FAIL.ID,  new String[] {
         "Eliminazione della copia di lavoro parzialmente non riuscita.",
         "*Cause: An attempt to delete a working copy partially failed as\n" +
           "         there was a failure to connect to Rapid Home Provisioning Client (RHPC).\n" +
         "         Only the working copy metadata was deleted from Rapid Home Provisioning Server (RHPS).",
         "*Action: Manually remove the working copy storage data from the\n" +
         "         Rapid Home Provisioning Client (RHPC) with operating system commands."
     }},

     { PrGpMsgID.STARTING_CLIENT_UPGRADE_GIHOME_SHAREDCHECK.ID  ,  new String[] {
         "Avvio del controllo per verificare se la home di destinazione \u00e8 o meno condivisa nel cluster client.",
         "*Cause: Status message",
         "*Action: Not an error"
     }},

     { PrGpMsgID.FIRST_BATCH_MULTIPLE_NODES.ID,  new String[] {
         "Il primo batch specificato ''{0}'' contiene pi\u00f9 nodi.",
         "*Cause: An attempt to perform a patching operation in batch mode\n" +
    		  "         was rejected because specified first batch contained\n" +
    		  "         multiple nodes.",
         "*Action: Retry the operation after ensuring that first batch contains\n" +
    		  "         only one node."
     }},

     { PrGpMsgID.DESTWC_MOVEGI_SWONLY.ID,  new String[] {
       "La home di destinazione specificata ''{0}'' non \u00e8 una home di solo software.",
         "*Cause: An attempt to upgrade or move the Oracle Grid Infrastructure (GI)\n" +
       "         was rejected because the destination home was not a software only home.",
       "*Action: Retry the move or upgrade command specifying a different destination\n" +
         "         home that is software only."
     }},

     { PrGpMsgID.EE_FOR_RAC_REQUIRED.ID,  new String[] {
       "Il provisioning del database RAC Oracle nella home di Standard Edition non \u00e8 supportato.",
       "*Cause:  The target home for the Oracle RAC database provisioning is installed as Standard Edition.\n" +
         "         This only applies to version 19c and later.",
       "*Action: Select a valid Enterprise Edition home for the provisioning of Oracle RAC database."
     }},
                
     { PrGpMsgID.CRS_NOT_RUNNING.ID,  new String[] {
       "Cluster Ready Services (CRS) non \u00e8 in esecuzione sul nodo \"{0}\" dopo l''esecuzione di Patch Manager.",
       "*Cause: Cluster Ready Services (CRS) was not running on the indicated node.",
       "*Action: Start the Cluster Ready Services (CRS) on the indicated node."
     }},
                
     { PrGpMsgID.EXECUTING_PATCHMGR.ID ,  new String[] {
         "Esecuzione dello script di Patch Manager nodi {0}.",
         "*Cause: Status message",
         "*Action: Not an error"
     }},
                
     { PrGpMsgID.EXECUTE_PATCH_MGR_FAILED.ID,  new String[] {
       "esecuzione di Patch Manager nel nodo ''{0}'' non riuscita.",
       "*Cause: An attempt to execute patch manager on indicated node failed.\n" +
         "         The accompanying messages provide detailed failure information.",
       "*Action: Examine the accompanying error messages, address issues described\n" +
         "         and retry."
     }},
                
     { PrGpMsgID.DISABLE_RESOURCES_FAILED.ID,  new String[] {
       "disabilitazione dell''uso della risorsa sul nodo ''{0}'' non riuscita",
         "*Cause: An attempt to disable all CRSD resources failed on the specified node.\n" +
       "         The accompanying messages provide detailed failure information.",
       "*Action: Examine the accompanying error messages, address the issues\n" +
         "         described, and retry the operation."
     }},
                
     { PrGpMsgID.ENABLE_RESOURCES_FAILED.ID,  new String[] {
       "abilitazione dell''uso della risorsa sul nodo ''{0}'' non riuscita",
         "*Cause: An attempt to enable all CRSD resources failed on the specified node.\n" +
       "         The accompanying messages provide detailed failure information.",
       "*Action: Examine the accompanying error messages, address the issues\n" +
         "         described, and retry the operation."
     }},

     { PrGpMsgID.STOP_CRS_STACK.ID,  new String[] {
         "Arresto dello stack CRS sul nodo {0}.",
         "*Cause: Status message",
         "*Action: Not an error"
     }},

     { PrGpMsgID.ENABLING_RESOURCES.ID,  new String[] {
         "Abilitazione delle risorse CRSD sul nodo {0}",
         "*Cause: Status message",
         "*Action: Not an error"
     }},

     { PrGpMsgID.DISABLING_RESOURCES.ID,  new String[] {
         "Disabilitazione delle risorse CRSD sul nodo {0}",
         "*Cause: Status message",
         "*Action: Not an error"
     }},
                
     { PrGpMsgID.RELOCATE_CONTAINER_NODE.ID,  new String[] {
         "Riposizionamento del nodo RHPS o RHPC su {0}",
         "*Cause: Status message",
         "*Action: Not an error"
     }},

     { PrGpMsgID.MOVE_GI_FAILED_INCOMPLETE_EXA_IMAGE.ID,  new String[] {
       "impossibile spostare la home di Oracle Grid Infrastructure per l''immagine exadata incompleta \"{0}\" ",
       "*Cause: An attempt to move the Oracle Grid Infrastructure for exadata\n" +
       "         image was rejected because creation of the specified exadata\n" +
       "         image was not complete.",
       "*Action: Specify a complete exadata image for move opration."
     }},

     { PrGpMsgID.EXA_IMGTYPE_MISMATCH_FOR_MOVEGI.ID,  new String[] {
       "spostamento dell''opzione Home di Oracle Grid Infrastructure non riuscito perch\u00e9 l''immagine di base dell''immagine exadata \"{0}\" non \u00e8 EXAPATCHSOFTWARE",
         "*Cause: An attempt to move the Oracle Grid Infrastructure home\n" +
       "         was rejected because the specified exadata image base image type\n" +
       "         is not EXAPATCHSOFTWARE",
       "*Action: Specify a complete image of base image type EXAPATCHSOFTWARE."
     }},
                
     { PrGpMsgID.MOVE_GI_COMPLETE.ID ,  new String[] {
         "Applicazione patch al nodo {0} riuscita.",
         "*Cause: Status message",
         "*Action: Not an error"
     }}, 
                
     { PrGpMsgID.EXECUTION_FAILED.ID ,  new String[] {
       "Operazione di applicazione patch exadata non riuscita sul nodo \"{0}\" a causa di \"{1}\".",
       "*Cause: Status message",
       "*Action: Not an error"
     }}, 

     { PrGpMsgID.MOVE_GI_FAILED.ID,  new String[] {
       "errore durante lo spostamento della home di Oracle Grid Infrastructure.",
       "*Cause: An attempt to move the Oracle Grid Infrastructure home failed.",
       "*Action: Examine the accompanying error messages, address the issues\n" +
         "         described, and retry the operation."
     }},
                
     { PrGpMsgID.MOVE_GI_BATCH_END_SPECIFIC3.ID,  new String[] {
       "Continuare eseguendo ''rhpctl move gihome -destwc {0} -image {1} -iso_repo {2} -continue''",
       "*Cause: Status message",
       "*Action: Not an error"
     }},
    
     { PrGpMsgID.MOVE_GIHOME_FIRSTNODE.ID  ,  new String[] {
         "Il primo nodo utilizzato per spostare Oracle Grid Infrastructure \u00e8 {0}",
         "*Cause: Status message",
         "*Action: Not an error" 
     }},
    
      { PrGpMsgID.RHPC_NODE.ID  ,  new String[] {
          "Il client Rapid Home Provisioning \u00e8 in esecuzione nel nodo {0}",
          "*Cause: Status message",
          "*Action: Not an error"
      }},

    
      { PrGpMsgID.OWNER_NOT_GIUSER.ID,  new String[] {
        "L''utente ''{0}'' specificato come proprietario di una copia di lavoro GIMR non \u00e8 l''utente di Grid Infrastructure ''{1}''.",
        "*Cause: The user specified as the owner of a Grid Infrastructure Management\n" +
        "         Repository (GIMR) working copy was not the Grid Infrastructure user.",
       "*Action: Specify the Grid Infrastructure user as the owner of the working\n" +
         "         copy or submit the command without the flag indicating that the\n" +
         "         working copy is for a GIMR home."
     }},
    
     { PrGpMsgID.NOT_GIMR_WC.ID,  new String[] {
       "La copia di lavoro ''{0}''.non \u00e8 una copia di lavoro GIMR.",
       "*Cause: A Grid Infrastructure Management Repository (GIMR) only operation was\n" +
         "         attemped on a non-GIMR working copy.",
         "*Action: Specify a GIMR working copy and retry the command."
     }},
    
     { PrGpMsgID.AUPATH_IS_EMPTY.ID,  new String[] {
       "Il percorso dell''immagine finale ''{0}'' non esiste o \u00e8 vuoto nel nodo ''{1}''.",
       "*Cause: The gold image path did not exist or was empty in at least one of the\n" +
         "         cluster nodes.",
       "*Action: Manually create the gold image path and unzip the contents of the\n" +
         "         gold image under it."
     }},
    
     { PrGpMsgID.RUN_OJVM_SCRIPT.ID  ,  new String[] {
         "esecuzione dello script di preinstallazione OJVM in corso...",
         "*Cause: Status message",
         "*Action: Not an error"
     }},
    
     { PrGpMsgID.EXECUTING_DRYRUN_START.ID  ,  new String[] {
         "Esecuzione manuale dell'upgrade di Oracle Grid Infrastructure.",
         "*Cause: Status message",
         "*Action: Not an error"
     }},
        
     { PrGpMsgID.EXECUTING_DRYRUN_END.ID  ,  new String[] {
         "Esecuzione manuale dell'upgrade di Oracle Grid Infrastructure completata.",
         "*Cause: Status message",
         "*Action: Not an error"
     }},
    
     { PrGpMsgID.END_CLIENT_ACTION_UPDATE_EXADATA.ID  ,  new String[] {
         "aggiornamento di Exadata sul cluster client \"{0}\" completato",
         "*Cause: Status message",
         "*Action: Not an error"
     }},
    
     { PrGpMsgID.END_SERVER_ACTION_UPDATE_EXADATA.ID  ,  new String[] {
         "aggiornamento di Exadata sul cluster server completato",
         "*Cause: Status message",
         "*Action: Not an error"
     }},
    
     { PrGpMsgID.UPDATE_EXADATA_CONTINUE.ID  ,  new String[] {
         "Continuare eseguendo ''rhpctl update exadata {0} -image {1} {2} -continue''",
         "*Cause: Status message",
         "*Action: Not an error"
     }},
                
     { PrGpMsgID.EXECUTED_PATCHMGR.ID ,  new String[] {
         "Esecuzione di Patch Manager sui nodi {0} riuscita.",
         "*Cause: Status message",
         "*Action: Not an error"
     }},

     { PrGpMsgID.STOP_PHASE_NOT_EXISTS.ID,  new String[] {
       "la fase di arresto {0} non esiste",
       "*Cause: An attempt to locate the specified stop phase failed.",
       "*Action: Ensure that the stop phase exists in the workflow. Use\n" +
         "         -listphases option to list the phases involved."
     }},
                
     { PrGpMsgID.JOB_PAUSE_AFTER_PHASE.ID ,  new String[] {
         "Pausa dopo la fase: \"{0}\"",
          "*Cause: Status message",
          "*Action: Not an error"
     }},
                
     { PrGpMsgID.JOB_STOP_AFTER_PHASE.ID ,  new String[] {
         "Arresto dopo la fase: \"{0}\"",
          "*Cause: Status message",
          "*Action: Not an error"
     }},

     { PrGpMsgID.PAUSE_PHASE_BEYOND_LAST.ID,  new String[] {
       "la fase -pauseafter {0} specificata \u00e8 successiva alla fase -stopafter {1}",
       "*Cause: Pause phase can''t be a phase after the last phase of the job.",
       "*Action: Ensure that the pause phase exists in the workflow. Use\n" +
         "         -listphases option to list the phases involved."
     }},

    
     { PrGpMsgID.EXECUTING_DATAPATCH_START.ID  ,  new String[] {
         "Esecuzione della patch di dati per il database ''{0}'' in corso...",
         "*Cause: Status message",
         "*Action: Not an error"
     }},
    
     { PrGpMsgID.EXECUTING_DATAPATCH_END.ID  ,  new String[] {
         "Esecuzione della patch di dati per il database ''{0}'' riuscita.",
         "*Cause: Status message",
         "*Action: Not an error"
     }},
    
     { PrGpMsgID.UPGRADE_GI_BATCH_SELF_END.ID  ,  new String[] {
         "Continuare eseguendo 'rhpctl.sh upgrade gihome -destwc <workingcopy_name> -continue '",
         "*Cause: Status message",
         "*Action: Not an error"
     }},

     { PrGpMsgID.DBWCOWNER_NOT_USER.ID,  new String[] {
       "L''utente \"{0}\" non \u00e8 riuscito ad aggiungere il database del repository di gestione di Grid Infrastructure (GIMR) alla copia di lavoro nel cluster \"{1}\".",
       "*Cause: The indicated user could not add Grid Infrastructure Management Repository (GIMR)\n" +
         "         database to the working copy because the working copy was not owned by the Grid\n" +
         "         Infrastructure user of the indicated cluster.",
         "*Action: Create the working copy so that it is owned by the Grid Infrastructure user\n" +
         "         of the indicated cluster."
     }},
    
     { PrGpMsgID.REMOTE_UPDATE_EXADATA_FAIL.ID,  new String[] {
         "aggiornamento di Exadata non riuscito nel client Rapid Home Provisioning \"{0}\"",
         "*Cause: An attempt to update exadata on the node where Rapid Home\n" +
         "         Provisoning client was running failed because\n" +
         "         ''exadata update'' actions either failed with an error or timed out.",
         "*Action:  Examine the accompanying error messages and retry the command\n" +
         "         after addressing the cause for the error."
     }},
                
     { PrGpMsgID.UPDATE_EXADATA_REJECT_CONTINUE.ID,  new String[] {
         "L'opzione '-continue' \u00e8 supportata solo per le operazioni batch 'update exadata'.",
         "*Cause:  An attempt to update exadata was rejected\n" +
                 "         because the '-continue' option was specified, but the update\n" +
                 "         exadata operation requested was not a batch operation.",
         "*Action: Resume the move operation by reissuing the command with the options\n" +
                 "         that were originally specified."
     }},
    
     { PrGpMsgID.JOB_ELAPSED_DURATION.ID ,  new String[] {
         "Tempo trascorso: ",
         "*Cause: Status message",
         "*Action: Not an error"
     }},
    
     { PrGpMsgID.MGMTCA_APPLY_DATAPATCH_FAILED.ID,  new String[] {
         "L'operazione di applicazione delle patch per Grid Infrastructure Management Repository non \u00e8 riuscita.",
         "*Cause: The attempted patching operation for the Grid Infrastructure Management Repository failed.",
         "*Action: Examine the accompanying error messages and retry the operation after addressing the cause for the error."
     }},

     { PrGpMsgID.APPLY_DATAPATCH_GIMR.ID  ,  new String[] {
         "applicazione delle patch a Grid Infrastructure Management Repository dalla Oracle home \"{0}\" alla Oracle home \"{1}\"...",
         "*Cause: Status message",
         "*Action: Not an error"
     }},
    
     { PrGpMsgID.OPTION_NOT_SUPPORTED.ID,  new String[] {
         "Opzione imprevista ''{0}'' specificata per lo spostamento di Grid Infrastructure Management Repository tra le Oracle home.",
         "*Cause: The attempted ''move database'' operation was rejected because the indicated option was not supported.",
         "*Action: Retry the command without the indicated option."
     }},
    
     { PrGpMsgID.GIMR_MOVE_MISSING_OPTION.ID,  new String[] {
         "Opzione ''{0}'' non specificata per lo spostamento di Grid Infrastructure Management Repository.",
         "*Cause: The attempted ''move database'' operation was rejected because the indicated option was not specified.",
         "*Action: Specify the indicated option and retry the command."
     }},
    
     { PrGpMsgID.FRA_REQUIRED_ERROR.ID,  new String[] {
             "L'area di recupero flash non \u00e8 configurata nel database.",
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
     }},
    
     { PrGpMsgID.SE_FOR_SEHA_REQUIRED.ID,  new String[] {
         "La Oracle home \"{0}\" non \u00e8 una home Standard Edition.",
         "*Cause:  The target home for the Oracle Standard Edition High Availability database provisioning is not installed as Standard Edition.\n" +
                 "         This only applies to version 19.7 and later.",
         "*Action: Select a valid Standard Edition home for the provisioning of Oracle SEHA database."
     }},
                
     { PrGpMsgID.VERSION_MISMATCH_SEHA.ID,  new String[] {
         "La versione dell''immagine \"{0}\" \u00e8 precedente alla 19.7.",
         "*Cause:  The target Standard Edition image is on Database Release lower than 19.7.\n" +
                 "         Standard Edition High Availability is only supported from Database Release 19.7 and later.",
         "*Action: Select a valid Standard Edition Database image for the provisioning of Oracle Standard Edition High Availability database."
     }},
                
     { PrGpMsgID.JOB_TYPE.ID ,  new String[] {
         "Tipo di job: \"{0}\"",
         "*Cause: Status message",
         "*Action: Not an error"
     }},
    
     { PrGpMsgID.FORCE_COMPLETE_FAIL.ID,  new String[] {
         "Oracle Grid Infrastructure sui nodi \"{0}\" non \u00e8 in esecuzione dalla Oracle home \"{1}\"",
         "*Cause: Failed to force completion of ''move gihome'' command as Oracle Grid\n" +
         "         Infrastructure was not running from specified Oracle home.",
         "*Action: Ensure that the Oracle Grid Infrastructure is running from the\n" +
         "         specified Oracle home on all nodes and resubmit the command." 
     }},
                
     { PrGpMsgID.MOVE_DB_COMPLETE.ID ,  new String[] {
         "Operazione ''move database'' completata per i database: \"{0}\"",
         "*Cause: Status message",
         "*Action: Not an error"
     }},
    
     { PrGpMsgID.USER_ACTION_COPY_OPERATION_FAILED.ID  ,  new String[] {
         "copia dei file di azione utente non riuscita\n{0}",
         "*Cause: The user action file copy operation failed either because the file system was full or the destination directory did not have write permissions for the specified user.",
         "*Action: Retry the command making sure that the file system is not full and the destination directory has requisite permissions."
     }},
                
     { PrGpMsgID.JOB_NOT_SUSPENDABLE_STATE.ID,  new String[] {
         "sospensione del job \"{0}\" non riuscita perch\u00e9 il job non \u00e8 in esecuzione. Lo stato corrente del job \u00e8: \"{1}\"",
         "*Cause: An attempt to suspend the specified job was rejected because the\n" +
         "         specified job was not in the EXECUTING state.",
         "*Action: Retry the operation, specifying a job in the EXECUTING state."
     }},

     { PrGpMsgID.JOB_SUSPEND_NOT_ALLOWED.ID,  new String[] {
         "operazione di sospensione job consentita solo per i job ZDM (Zero Downtime Migration)",
         "*Cause: An attempt to suspend the specified job was rejected because\n" +
         "         suspend job operation is allowed only on Zero Downtime Migration (ZDM) jobs.",
         "*Action: Retry the operation on Zero Downtime Migration (ZDM) jobs."
     }},
                
     { PrGpMsgID.NO_PRIV_ABORT_JOB.ID,  new String[] {
         "L''utente \"{0}\" non dispone dell''autorizzazione per interrompere il job pianificato {1}.",
         "*Cause: An attempt to abort a scheduled job was rejected because the\n" +
         "         indicated user did not have the required authorization.",
         "*Action: Retry the operation after requesting the authorization from the\n" +
         "         administrator or retry the operation from a user ID that has the\n" +
         "         required authorization."
     }},
                
     { PrGpMsgID.NO_PRIV_SUSPEND_JOB.ID,  new String[] {
         "L''utente \"{0}\" non dispone dell''autorizzazione per sospendere il job pianificato {1}.",
         "*Cause: An attempt to suspend a scheduled job was rejected because the\n" +
         "         indicated user did not have the required authorization.",
         "*Action: Retry the operation after requesting the authorization from the\n" +
         "         administrator or retry the operation from a user ID that has the\n" +
         "         required authorization."
     }},
     
     { PrGpMsgID.NO_PRIV_RESUME_JOB.ID,  new String[] {
         "L''utente \"{0}\" non dispone dell''autorizzazione per riprendere il job pianificato {1}.",
         "*Cause: An attempt to resume a job was rejected because the\n" +
         "         indicated user did not have the required authorization.",
         "*Action: Retry the operation after requesting the authorization from the\n" +
         "         administrator or retry the operation from a user ID that has the\n" +
         "         required authorization."
     }},
                
     { PrGpMsgID.JOB_NOT_IN_ABORTABLE_STATE.ID,  new String[] {
         "interruzione del job \"{0}\" non riuscita perch\u00e9 lo stato del job non consente l''interruzione. Lo stato corrente del job \u00e8: \"{1}\"",
         "*Cause: An attempt to abort the specified job was rejected because the\n" +
         "         specified job was not abortable..",
         "*Action: Retry the operation, specifying a job which is in abortable state."
     }},
    
     { PrGpMsgID.JOB_SUSPEND_AFTER_PHASE.ID,  new String[] {
         "L''esecuzione del job verr\u00e0 sospesa dopo la fase \"{0}\".",
         "*Cause:",
         "*Action:"
     }},
    
     { PrGpMsgID.GET_PDB_LIST_STATUS_FAIL.ID,  new String[] {
         "recupero della lista di pluggable database sul nodo \"{0}\" non riuscito",
         "*Cause: An attempt to retrieve the list of pluggable databases failed.",
         "*Action: Examine the accompanying error messages."
     }},
                
     { PrGpMsgID.NO_TRANS_PORT_AVAILABLE_IN_RANGE.ID,  new String[] {
         "ricerca di {0} porte disponibili nell''intervallo di porte {1}-{2} non riuscita",
         "*Cause: Failed to find the required number of available ports in the port range to copy remote files.",
         "*Action: Ensure that the indicated number of required ports are available in the indicated port range.\n" +
         "         Alternatively, change the port range using srvctl modify rhpserver -port_range <x-y>."
     }},

    
     { PrGpMsgID.DOWNGRADE_GI_FAILED.ID,  new String[] {
         "downgrade di Oracle Grid Infrastructure nel nodo \"{0}\" non riuscito",
         "*Cause: An attempt to downgrade Oracle Grid Infrastructure on the indicated nodes failed.",
         "*Action: Examine the accompanying error messages, resolve the issues and retry the command." 
     }},
                
     { PrGpMsgID.NO_UPGRADE_IN_PROG.ID,  new String[] {
         "non \u00e8 in corso alcun upgrade di Oracle Grid Infrastructure per la copia di lavoro \"{0}\"",
         "*Cause: An attempt to downgrade Oracle Grid Infrastructure on the indicated\n" +
         "         working copy failed.",
         "*Action: Ensure that the right working copy name is used to perform Oracle\n" +
         "         Grid Infrastructure downgrade."
     }},
                
     { PrGpMsgID.BATCH_NODES_NOT_PART_OF_CLUSTER.ID,  new String[] {
       "Il provisioning della copia di lavoro di origine non \u00e8 stato eseguito nei nodi specificati \"{0}\" nell''argomento batch.",
         "*Cause: An attempt to perform a patching operation in batch mode\n" +
       "         was rejected because the specified node was not part of\n" +
       "         the nodes on which the source working copy was provisioned.",
           "*Action: Reissue the command with a node on which the source working\n" +
           "         copy was provisioned or specify a source working copy that\n" +
           "         exists on the specified node.\""
     }},

     { PrGpMsgID.MOVE_GI_BATCH_END_SPECIFIC4.ID,  new String[] {
       "Continuare eseguendo ''rhpctl move gihome -destwc {0} -image {1} {2} -continue''",
       "*Cause: Status message",
       "*Action: Not an error"
     }},

     { PrGpMsgID.UPDATE_EXADATA_FAILED.ID,  new String[] {
       "aggiornamento di Exadata non riuscito",
       "*Cause: An attempt to update Exadata failed.",
       "*Action: Examine the accompanying error messages, address the issues\n" +
         "         described, and retry the operation."
     }},
    
     { PrGpMsgID.INVALID_ISO_IMAGE_OPTION.ID,  new String[] {
         "Il valore dell''opzione -iso_repo \"{0}\" \u00e8 un percorso di file.",
         "*Cause: The requested operation failed because the -iso_repo\n" +
             "         option value was a file path.",
         "*Action: Only specify the ISO image name and retry the command."
     }},
    
     { PrGpMsgID.EXADATA_SAME_NODE_PATCHING.ID,  new String[] {
         "applicazione delle patch non riuscita al nodo di database \"{0}\" in cui \u00e8 in esecuzione il contenitore RHPS/RHPC",
         "*Cause: An attempt to update Exadata nodes was rejected because\n" +
                 "         the patch manager utility could not be launched from the indicated\n" +
                 "         node which was listed in patch manager server list file.",
         "*Action: Retry the command specifying the ''-batches'' option with non-container node."
     }},
                
     { PrGpMsgID.SITE_ALREADY_EXISTS.ID,  new String[] {
         "Il sito con il nome cluster \"{0}\" esiste gi\u00e0 per un altro cluster.",
         "*Cause: An attempt to add a working copy was rejected because the site with\n" +
                 "         the indicated cluster name already exists for an another cluster.",
         "*Action: Specify ''-clusternamealias <alias>'' to add working copy."
     }},
    
     { PrGpMsgID.DATAPATCH_EXECUTION_FAIL.ID,  new String[] {
         "esecuzione di Datapatch non riuscita",
         "*Cause: An attempt to execute datapatch failed.",
         "*Action: Examine the accompanying error messages, address the issues\n" +
            "         described, and retry the operation."
     }},

     { PrGpMsgID.VERSION_MISMATCH_FOR_PATCH_RHPC.ID,  new String[] {
         "La versione {0} del server Rapid Home Provisioning (RHPS) non corrisponde alla versione {1} del client Rapid Home Provisioning (RHPC).",
         "*Cause: An attempt to modify the RHPC failed because the RHPS and RHPC versions are different.",
         "*Action: Ensure that the RHPS and RHPC versions are the same for the modify client operation."
     }},

     { PrGpMsgID.MIN_NODES_TO_PATCH_RHPC.ID,  new String[] {
         "Il client Rapid Home Provisioning (RHPC) \"{0}\" dispone di un solo nodo",
         "*Cause: An attempt to modify the RHPC failed because the RHPC has only one node.",
         "*Action: Ensure that the RHPC contains minimum of two nodes for the modify client operation."
     }},

     { PrGpMsgID.PATCH_RHPC_COMPLETE.ID,  new String[] {
         "Il client Rapid Home Provisioning (RHPC) \"{0}\" \u00e8 stato avviato con file con patch applicata: {1}",
         "*Cause: Status message",
         "*Action: Not an error"
     }},

     { PrGpMsgID.RESTART_RHPC.ID,  new String[] {
         "Riavvio del client Rapid Home Provisioning (RHPC): \"{0}\"",
         "*Cause: Status message",
         "*Action: Not an error"
     }},

     { PrGpMsgID.EXA_PATCHING_DBNODES_ROLLBACK.ID,  new String[] {
         "Rollback dei database server \"{0}\" dal nodo \"{1}\" in corso...",
         "*Cause: Status message",
         "*Action: Not an error"
     }},

     { PrGpMsgID.EXA_PATCHING_CELLS_ROLLBACK.ID,  new String[] {
         "Rollback dei server di memorizzazione \"{0}\" dal nodo \"{1}\" in corso...",
         "*Cause: Status message",
         "*Action: Not an error"
     }},

     { PrGpMsgID.EXA_PATCHING_IBSWITCHES_DOWNGRADE.ID,  new String[] {
         "Downgrade degli switch IB \"{0}\" dal nodo \"{1}\" in corso...",
         "*Cause: Status message",
         "*Action: Not an error"
     }},

     { PrGpMsgID.EXA_PATCHING_DBNODES_BACKUP.ID,  new String[] {
         "Backup dei database server \"{0}\" dal nodo \"{1}\" in corso...",
         "*Cause: Status message",
         "*Action: Not an error"
     }},
                
     { PrGpMsgID.EXADATA_IMAGE_NOT_DEPLOYED.ID,  new String[] {
         "L''immagine \"{0}\" non \u00e8 stata distribuita nel cluster \"{1}\".",
         "*Cause: An attempt to update the exadata was rejected\n" +
            "         because the specified exadata image was not deployed\n" +
            "         to the specified cluster.",
         "*Action: Retry the command after executing the\n" +
            "         command ''rhpctl deploy image''\n" +
            "         to deploy the specified image on the specified cluster."
     }},
    
     { PrGpMsgID.DEPLOY_IMG_FAILED_INCOMPLETE_IMAGE.ID,  new String[] {
         "impossibile distribuire l''immagine \"{0}\" perch\u00e9 la creazione di questa immagine non \u00e8 stata completata",
         "*Cause: An attempt to deploy an image was rejected because\n" +
          "         creation of the specified image was not complete.",
          "*Action: Specify a complete image to deploy."
     }},

     { PrGpMsgID.EXADATA_IMAGE_ALREADY_DEPLOYED.ID,  new String[] {
         "L''immagine \"{0}\" \u00e8 stata gi\u00e0 distribuita nel cluster \"{1}\" nella posizione \"{2}\".",
         "*Cause: An attempt to deploy the Oracle Exadata image was\n" +
          "         rejected because the specified image was already deployed\n" +
          "         to the specified cluster.",
         "*Action: Retry the operation after ensuring that the Oracle Exadata\n" +
          "         image is not yet deployed or specify a different image\n" +
          "         to deploy."
     }},

     { PrGpMsgID.SERVICE_RELOCATE_FAIL.ID,  new String[] {
       "riposizionamento di uno o pi\u00f9 servizi di database non riuscito",
         "*Cause: An error occurred while attempting to relocate the services.\n" +
       "         The accompanying messages provide detailed failure information.",
       "*Action: Examine the accompanying messages, resolve the indicated problems,\n" +
         "         and then retry the operation."
     }},
                
     { PrGpMsgID.SERVICE_STOP_FAIL.ID,  new String[] {
         "arresto di uno o pi\u00f9 servizi di database non riuscito",
         "*Cause: An error occurred while attempting to stop the services.\n" +
             "         The accompanying messages provide detailed failure information.",
         "*Action: Examine the accompanying messages, resolve the indicated problems,\n" +
             "         and then retry the operation."
     }},
                
     { PrGpMsgID.SERVICE_START_FAIL.ID,  new String[] {
         "avvio di uno o pi\u00f9 servizi di database non riuscito",
         "*Cause: An error occurred while attempting to start the services.\n" +
             "         The accompanying messages provide detailed failure information.",
         "*Action: Examine the accompanying messages, resolve the indicated problems,\n" +
             "         and then retry the operation."
     }},
                
     { PrGpMsgID.DB_STOP_FAIL.ID,  new String[] {
         "arresto di uno o pi\u00f9 database non riuscito",
         "*Cause: An error occurred while attempting to stop the databases.\n" +
             "         The accompanying messages provide detailed failure information.",
         "*Action: Examine the accompanying messages, resolve the indicated problems,\n" +
             "         and then retry the operation."
     }},
                
     { PrGpMsgID.DB_START_FAIL.ID,  new String[] {
         "avvio di uno o pi\u00f9 database non riuscito",
         "*Cause: An error occurred while attempting to start the databases.\n" +
             "         The accompanying messages provide detailed failure information.",
         "*Action: Examine the accompanying messages, resolve the indicated problems,\n" +
             "         and then retry the operation."
     }},

     { PrGpMsgID.PATCH_MGR_NOT_EXIST.ID,  new String[] {
       "La posizione di Patch Manager \"{0}\" specificata non contiene l''eseguibile ''patchmgr'' nei nodi ''{1}''.",
         "*Cause: An attempt to update the Exadata was rejected\n" +
            "         because ''patchmgr'' executable did not exist in\n" +
           "         the specified patch manager location on the specified nodes.",
         "*Action: Specify the correct patch manager location, and then retry the operation."
     }},
                
     { PrGpMsgID.ISO_REPO_NOT_EXIST.ID,  new String[] {
       "Il file ISO \"{0}\" specificato non esiste nel percorso distribuito \"{1}\" nei nodi ''{2}''",
         "*Cause: An attempt to update the Exadata was rejected\n" +
            "         because the specified ''iso_repo'' file did not exist in\n" +
            "         the deployed path on specified nodes.",
         "*Action: Specify the correct iso repository, and then retry the operation."
     }},

     { PrGpMsgID.EMPTY_IMPORT_IMG_PATH.ID,  new String[] {
       "Il percorso \"{0}\" specificato per l''importazione dell''immagine Exadata \u00e8 vuoto",
         "*Cause: An attempt to import image failed\n" +
            "         because specified image path directory is empty.",
         "*Action: Retry the command ensuring that the specified directory\n" +
            "         contains Exadata software with ISO image."
     }},

     { PrGpMsgID.RETRY_MESSAGE1.ID,  new String[] {
         "RETRYING MOVE DATABASE ATTEMPT \"{0}\"",
         "*Cause: Status message",
         "*Action: Not an error"
     }},

     { PrGpMsgID.RETRY_MESSAGE2.ID,  new String[] {
         "MOVE DATABASE SUCCEEDED AFTER RETRY ATTEMPT \"{0}\"",
         "*Cause: Status message",
         "*Action: Not an error"
     }},

     { PrGpMsgID.RETRY_FAILED_MESSAGE.ID ,  new String[] {
         "MOVE DATABASE FAILED EVEN AFTER RETRYING \"{0}\" TIMES",
         "*Cause: Status message",
         "*Action: Not an error"
     }},

     // for remote execution of command and retry - start
     { PrGpMsgID.GET_TARGET_CLUSTER_FAILED.ID,  new String[] {
         "Tentativo di ottenere il nome del cluster di destinazione non riuscito",
         "*Cause: Remote execution of the command failed.",
         "*Action: Examine the accompanying error messages for details."
     }},

     { PrGpMsgID.FETCH_SOURCE_HOME_INFO_FAILED.ID,  new String[] {
         "Tentativo di recuperare le informazioni sulla home di origine remota non riuscito",
         "*Cause: Remote execution of the command failed.",
         "*Action: Examine the accompanying error messages for details."
     }},

     { PrGpMsgID.RELOCATE_DB_SERVICE_FAILED.ID,  new String[] {
         "riposizionamento dei servizi di database non riuscito",
         "*Cause: Remote execution of the command failed.",
         "*Action: Examine the accompanying error messages for details."
     }},

     { PrGpMsgID.STOP_DB_SERVICE_FAILED.ID,  new String[] {
         "Arresto dei servizi di database non riuscito",
         "*Cause: Remote execution of the command failed.",
         "*Action: Examine the accompanying error messages for details."
     }},

     { PrGpMsgID.GET_HOME_INFO_FAILED.ID ,  new String[] {
         "Il tentativo di recupero delle informazioni sulla home per il percorso home \"{0}\" non \u00e8 riuscito con l''errore \n" +
         "\"{1}\"",
         "*Cause: Remote execution of the command failed.",
         "*Action: Examine the accompanying error messages for details."
     }},

     { PrGpMsgID.COMMAND_RETRY_ATTEMPT_FAILED.ID,  new String[] {
         "nuovi tentativi di esecuzione del comando \"{0}\" non riusciti dopo \"{1}\" volte con l''errore \n" +
         "\"{2}\"",
         "*Cause: Remote execution of the command failed.",
         "*Action: Examine the accompanying error messages for details."
     }},

     { PrGpMsgID.PEER_UNREGISTER_FAILED.ID,  new String[] {
       "rilevato errore durante l''annullamento della registrazione del server peer \"{0}\". Eseguire l''annullamento della registrazione anche nel server peer per completare il cleanup.",
       "*Cause: An attempt to unregister peer server encountered a failure.",
       "*Action: Retry the command on peer RHPS to complete the cleanup."
     }},

     { PrGpMsgID.CKSUM_DO_NOT_MATCH.ID,  new String[] {
         "i checksum del file zip di origine \"{0}\" e del file zip di destinazione \"{1}\" non corrispondono",
         "*Cause: The zip file was corrupted while transferring from the source node to the target node",
         "*Action: Retry the command."
     }},
     // for remote execution of command and retry - end

    { PrGpMsgID.EXCLUDING_DBS.ID,  new String[] {
         "esclusione delle istanze dei database \"{0}\" dall''azione di avvio",
         "*Cause: Status message",
         "*Action: Not an error"
     }},
    
     { PrGpMsgID.JOB_SUSPEND_DURING_PHASE.ID,  new String[] {
         "L''esecuzione del job verr\u00e0 sospesa durante la fase \"{0}\".",
         "*Cause: Status message",
         "*Action: Not an error"
     }},
                
     { PrGpMsgID.RRP_ROLLBACK_NONROLLING_MISSING.ID,  new String[] {
       "Impossibile completare il rollback del database in sequenza perch\u00e9 la home di origine in \"{0}\" contiene pi\u00f9 patch in sequenza a due fasi RAC rispetto alla home di destinazione in \"{1}\".",
         "*Cause: The RAC Two-Stage rolling patches enabled in the source home\n" +
       "         are more than in the target home and therefore cannot be rolled\n" +
       "         back in a rolling manner.",
       "*Action: Reissue the command specifying the ''-nonrolling'' option to complete\n" +
         "         the rollback in a non-rolling manner."
     }},
                
     { PrGpMsgID.MOVE_DB_FAILED.ID,  new String[] {
       "Si \u00e8 verificato un errore durante lo spostamento del database nella posizione \"{0}\" della Oracle home.",
       "*Cause: An attempt to move the database to the new Oracle home failed.",
       "*Action: Examine the accompanying error messages."
     }},

     { PrGpMsgID.RRP_ENABLE_ALL_FAILED.ID,  new String[] {
       "Abilitazione delle patch in sequenza a due fasi RAC nel database \"{0}\" non riuscita.",
       "*Cause: Enabling RAC Two-Stage rolling patches on specified database failed\n" +
             "         because the execution of the SQL statement ''ALTER SYSTEM ENABLE RAC TWO_STAGE ROLLING UPDATES ALL''\n" +
           "         to enable RAC Two-Stage rolling patches failed.",
           "*Action: Retry the SQL statement manually."
           }},
                
     { PrGpMsgID.DBMP_UPDATE_FAIL.ID,  new String[] {
         "Avvertenza: impossibile aggiornare il piano di gestione del database per uno o pi\u00f9 database, in base ai dettagli seguenti:",
         "*Cause: An error occurred while attempting to update the maintenance database plan data.\n" +
             "         The accompanying messages provide detailed failure information.",
         "*Action: Examine the accompanying error messages for details."
     }},
                
     { PrGpMsgID.SERVICE_KEEPPLACEMENT_FAIL.ID,  new String[] {
        "riposizionamento di uno o pi\u00f9 servizi di database non riuscito",
         "*Cause: An error occurred while attempting to relocate the services.\n" +
         "         The accompanying messages provide detailed failure information.",
        "*Action: Examine the accompanying messages and resolve the indicated\n" +
         "         problems."
     }},

     { PrGpMsgID.PATCHMGR_LOG_LOC.ID,  new String[] {
         "\u00c8 possibile trovare il log della sessione corrente in: \"{0}\"",
         "*Cause: Status message",
         "*Action: Not an error"
     }},

     { PrGpMsgID.FAILED_TO_GET_SITENAME.ID,  new String[] {
         "Si \u00e8 verificato un errore quando \u00e8 stato effettuato un tentativo di recuperare il nome del sito per il nodo \"{0}\".",
         "*Cause: An attempt to get the site name for the specified node failed.",
         "*Action: Examine the accompanying error messages. Address the reported issues and retry the operation."
     }},

     { PrGpMsgID.EXA_PATCHING_ROCESWITCHES_DOWNGRADE.ID,  new String[] {
        "Downgrade degli switch ROCE \"{0}\" dal nodo \"{1}\" in corso...",
         "*Cause: Status message",
         "*Action: Not an error"
     }},

     { PrGpMsgID.EXA_PATCHING_ROCESWITCHES.ID,  new String[] {
         "Applicazione delle patch agli switch ROCE \"{0}\" dal nodo \"{1}\" in corso...",
         "*Cause: Status message",
         "*Action: Not an error"
     }},

     { PrGpMsgID.EXA_PATCHING_DOM0.ID,  new String[] {
       "Applicazione delle patch ai server DOM0 (Domain Zero) \"{0}\" dal nodo \"{1}\" in corso...",
         "*Cause: Status message",
         "*Action: Not an error"
     }},
     
     { PrGpMsgID.FAILED_USER_EQUIVALENCE.ID,  new String[] {
         "Controllo dell''equivalenza dell''utente \"{0}\" dal nodo \"{1}\" al nodo \"{2}\" non riuscito",
         "*Cause: The user equivalence for the indicated user\n" +
        "         between the indicated nodes failed because user equivalence did\n" +
        "         not exist.",
         "*Action: Ensure that user equivalence exists between the specified nodes,\n" +
        "         and then retry the command."
     }},
     
     { PrGpMsgID.TGIP_FAILED.ID,  new String[] {
         "Controllo preliminare per l''applicazione di patch Oracle GI senza tempo di inattivit\u00e0 non riuscito.\n{0}",
       "*Cause: An attempt to move the Oracle Grid Infrastructure home\n" +
       "         was rejected because zero impact patching pre-check\n" +
       "         failed with the indicated error.",
         "*Action: Retry the move operation without specifying the ''-tgip''\n" +
         "         option."
     }},
                
     { PrGpMsgID.STARTING_REMOTE_ACTION_MOVE_GIHOME.ID,  new String[] {
         "avvio dello spostamento della home di Oracle Grid Infrastructure dalla posizione home \"{0}\" a \"{1}\" nel cluster remoto \"{2}\"",
         "*Cause: Status message",
         "*Action: Not an error"
     }},
    
     { PrGpMsgID.END_REMOTE_ACTION_MOVE_GIHOME.ID,  new String[] {
         "spostamento della home di Oracle Grid Infrastructure nel cluster remoto \"{0}\" completato",
         "*Cause: Status message",
         "*Action: Not an error"
     }},
                
     { PrGpMsgID.STARTING_REMOTE_ACTION_UPGRADE_GIHOME.ID,  new String[] {
         "avvio dell''upgrade della home di Oracle Grid Infrastructure dalla posizione home \"{0}\" a \"{1}\" nel cluster remoto \"{2}\"",
         "*Cause: Status message",
         "*Action: Not an error"
     }},

     { PrGpMsgID.END_REMOTE_ACTION_UPGRADE_GIHOME.ID,  new String[] {
         "upgrade della home di Oracle Grid Infrastructure nel cluster remoto \"{0}\" completato",
         "*Cause: Status message",
         "*Action: Not an error"
     }},

    { PrGpMsgID.DBNODE_UPDATE_INVALID_NODE.ID,  new String[] {
        "Il comando viene sottomesso dal nodo ''{0}'' che \u00e8 uno dei nodi del database server da aggiornare.",
          "*Cause: An attempt to update database server nodes was rejected because\n" +
          "         one of the node for update was same as the current node\n" +
          "         which will be rebooted during update.",
          "*Action: Retry the command specifying a list of database server nodes\n" +
          "         in the first batch in the ''-batches'' option that does not\n" +
          "         contain the indicated node or retry the command from other\n" +
          "         node in the cluster than the indicated node."
    }}, 

    { PrGpMsgID.CHILD_JOB_UNSUCCESSFUL.ID,  new String[] {
        "Job figlio \"{0}\" non riuscito con stato \"{1}\".",
        "*Cause: The indicated job did not complete successfully.",
        "*Action: Retrieve the status and output for the indicated job.\n" +
          "         Examine the job output for error messages, resolve the issues,\n" +
          "         and retry the operation."
    }},
                
    { PrGpMsgID.CREATE_COLLECTION_FAILED.ID,  new String[] {
        "Il job \"{0}\" non \u00e8 riuscito a creare la raccolta \"{1}\".",
        "*Cause: An attempt to create the specified collection failed.",
        "*Action: Retrieve the status and output for the indicated job.\n" +
          "         Examine the job output for error messages, resolve the reported\n" +
          "         issues, and retry the operation."
    }},
    
    { PrGpMsgID.UNSUPPORTED_TRANSFER_AS_ZIP_OPTION.ID,  new String[] {
        "Specificata l''opzione ''transfer_as_zip'' non supportata perch\u00e9 l''immagine specificata \"{0}\" non \u00e8 un file zip.",
        "*Cause: The unsupported option ''transfer_as_zip'' was specified for an image that was not stored as a zip file.",
        "*Action: Retry the command without specifying the ''transfer_as_zip'' option."
    }},

    { PrGpMsgID.ADD_TARGETS_FAILED.ID,  new String[] {
        "Il job \"{0}\" non \u00e8 riuscito ad aggiungere le destinazioni alla raccolta \"{1}\".",
        "*Cause: An attempt to add targets to the specified collection failed.",
        "*Action: Retrieve the status and output for the indicated job.\n" +
          "         Examine the job output for error messages, resolve the reported\n" +
          "         issues, and retry the operation."
    }},
    
    { PrGpMsgID.REMOVE_TARGETS_FAILED.ID,  new String[] {
        "Il job \"{0}\" non \u00e8 riuscito a rimuovere le destinazioni dalla raccolta \"{1}\".",
        "*Cause: An attempt to remove targets from the specified collection failed.",
        "*Action: Retrieve the status and output for the indicated job.\n" +
          "         Examine the job output for error messages, resolve the reported\n" +
          "         issues, and retry the operation."
    }},
   
    { PrGpMsgID.DELETE_COLLECTION_FAILED.ID,  new String[] {
        "Il job \"{0}\" non \u00e8 riuscito a eliminare la raccolta \"{1}\".",
        "*Cause: An attempt to delete the specified collection failed.",
        "*Action: Retrieve the status and output for the indicated job.\n" +
          "         Examine the job output for error messages, resolve the reported\n" +
          "         issues, and retry the operation."
    }},
    
    { PrGpMsgID.STAGE_COLLECTION_FAILED.ID,  new String[] {
        "Il job \"{0}\" non \u00e8 riuscito a posizionare nell''area intermedia le home del software per la raccolta \"{1}\".",
        "*Cause: An attempt to stage software homes for the specified\n" +
          "         collection failed.",
        "*Action: Retrieve the status and output for the indicated job.\n" +
          "         Examine the job output for error messages, resolve the reported\n" +
          "         issues, and retry the operation."
    }},
    
    { PrGpMsgID.EVAL_COLLECTION_FAILED.ID,  new String[] {
        "Il job \"{0}\" non \u00e8 riuscito a eseguire i controlli preliminari per la raccolta \"{1}\".",
        "*Cause: An attempt to perform pre-checks for the specified\n" +
          "         collection failed.",
        "*Action: Retrieve the status and output for the indicated job.\n" +
          "         Examine the job output for error messages, resolve the reported\n" +
          "         issues, and retry the operation."
    }},
    
    
    { PrGpMsgID.PATCH_COLLECTION_FAILED.ID,  new String[] {
        "Il job \"{0}\" non \u00e8 riuscito ad applicare le patch per la raccolta \"{1}\".",
        "*Cause: An attempt to apply patches for the specified\n" +
          "         collection failed.",
        "*Action: Retrieve the status and output for the indicated job.\n" +
          "         Examine the job output for error messages, resolve the reported\n" +
          "         issues, and retry the operation."
    }},
    
    { PrGpMsgID.TARGET_COLLECTION_TYPE_MISMATCH.ID,  new String[] {
        "Il tipo di raccolta \"{0}\" \u00e8 \"{1}\" mentre il tipo di destinazione \"{2}\" \u00e8 \"{3}\".",
        "*Cause: An attempt to modify targets in the specified collection was\n" +
          "         rejected because the type of the specified target did not\n" +
          "         match the type of the specified collection.",
        "*Action: Retry the operation, ensuring that the type of the specified\n" +
          "         collection matches the type of the specified target."
    }},

    { PrGpMsgID.COLLECTION_TYPE_UNKNOWN.ID,  new String[] {
        "Il tipo \"{0}\" non \u00e8 consentito.",
        "*Cause: An attempt to operate on a collection or a target in a\n" +
          "         collection was rejected because the specified type was\n" +
          "         not a valid value.",
        "*Action: Retry the operation, specifying a valid type."
    }},    
    
    { PrGpMsgID.UNSUPPORTED_OPERATION.ID,  new String[] {
        "L''operazione \"{0}\" non \u00e8 supportata.",
        "*Cause: An attempt to perform the specified operation was rejected because\n" +
          "         it was not supported.",
        "*Action: None."
    }},    
    
    { PrGpMsgID.NO_COLLECTION_FOUND.ID,  new String[] {
        "",
        "*Cause:",
        "*Action:"
    }}, 
    
    { PrGpMsgID.NO_SUCH_COLLECTION.ID,  new String[] {
        "",
        "*Cause:",
        "*Action:"
    }}, 
    
    { PrGpMsgID.NO_COLLECTION_OF_TYPE.ID,  new String[] {
        "",
        "*Cause:",
        "*Action:"
    }},   
    
    { PrGpMsgID.NO_SUCH_TARGET.ID,  new String[] {
        "",
        "*Cause:",
        "*Action:"
    }},   
    
    { PrGpMsgID.IMAGE_OPATCH_OBFUSCATE_NOT_SUPPORTED.ID,  new String[] {
        "OPatch nella Oracle home {0} non supporta la funzione di offuscamento.",
        "*Cause: An attempt to obfuscate the image was rejected because OPatch in\n" +
                 "         the source image does not support the obfuscate operation.",
        "*Action: Refer https://updates.oracle.com/ARULink/PatchDetails/process_form?patch_num=6880880\n" +
                 "         and update the OPatch directory in the source path to support\n" +
                 "         obfuscation feature and retry the operation."
    }},

    { PrGpMsgID.COLLECTION_RESUME_CHILD_JOBS.ID,  new String[] {
        "Riprende i job figlio",
        "*Cause: Status message",
        "*Action: Not an error"
    }},
    
    { PrGpMsgID.COLLECTION_ABORT_CHILD_JOBS.ID,  new String[] {
        "Interrompe i job figlio",
        "*Cause: Status message",
        "*Action: Not an error"
    }},
    
    { PrGpMsgID.COLLECTION_ROLLBACK_CHILD_JOBS.ID,  new String[] {
        "Esegue il rollback dei job figlio",
        "*Cause: Status message",
        "*Action: Not an error"
    }},
    
    { PrGpMsgID.COLLECTION_NOT_A_CHILD_JOB.ID,  new String[] {
        "Operazione {0} non riuscita perch\u00e9 il job specificato \"{1}\" non \u00e8 figlio del job padre \"{2}\".",
        "*Cause: An attempt to perform specified collection operation was rejected\n" +
                "         because the specified child job is not a child job of the specified\n" +
                "         parent job.",
        "*Action: Specify a valid child job and retry the operation."
    }},
    
    { PrGpMsgID.COLLECTION_NO_CHILD_JOB_FOUND_WITH_STATUS.ID,  new String[] {
        "",
        "*Cause:",
        "*Action:"
    }},
    
    { PrGpMsgID.COLLECTION_NO_CHILD_JOB_FOUND.ID,  new String[] {
        "Operazione {0} non riuscita perch\u00e9 non sono stati trovati job figlio per il job padre \"{1}\".",
        "*Cause: An attempt to perform specified collection operation was rejected\n" +
                "         because the specified parent job did not have any child associated\n" +
                "         child jobs.",
        "*Action: Specify a valid parent job and retry the operation."
    }},

    { PrGpMsgID.COLLECTION_NO_SUCH_PARENT_JOB.ID,  new String[] {
        "Operazione {0} non riuscita perch\u00e9 il job padre \"{1}\" non \u00e8 stato trovato.",
        "*Cause: An attempt to perform specified collection operation was rejected\n" +
                "         because specified parent job does not exist.",
        "*Action: Specify a valid existing parent job and retry the operation."
    }},
    
    { PrGpMsgID.COLLECTION_ROLLBACK_OPERATION_NOT_SUPPORTED.ID,  new String[] {
        "Operazione {0} non riuscita per il job \"{1}\" che stava eseguendo l''operazione \"{2}\".",
        "*Cause: An attempt to perform collection rollback operation failed because,\n" +
                "         the indicated child job was not running an operation for which\n" +
                "         rollback is supported.",
        "*Action: Specify a valid child job running an operation for which rollback is\n" +
                "         supported."
    }},
    
    { PrGpMsgID.INVALID_COLLECTION_OPERATION_FOR_THE_GIVEN_STRATEGY.ID,  new String[] {
        "Operazione {0} non riuscita perch\u00e9 i job figlio \"{1}\" sono stati specificati insieme alla strategia \"{2}\".",
        "*Cause: An attempt to perform specified collection operation was rejected\n" +
                "         because strategy and child jobs cannot be specified together.",
        "*Action: Specify a valid strategy for which collection rollback operationi\n" +
                "         is supported."
    }},   
    
    { PrGpMsgID.STRATEGY_VALUE_NOT_ALLOWED.ID,  new String[] {
        "valore errato \"{0}\" specificato per la strategia dell''operazione dei job figlio \"{1}\". I valori consentiti sono \"{2}\"",
        "*Cause: The indicated parameter was set with an incorrect value\n" +
                "         for the strategy parameter for the child jobs.",
        "*Action: Refer to the product documentation, correct the values\n" +
                "         and retry."
    }},   
    
    { PrGpMsgID.PARENT_JOB_NOT_IN_EXPECTED_STATE.ID,  new String[] {
        "Operazione {0} non riuscita perch\u00e9 lo stato corrente del job padre \"{1}\" \u00e8 \"{2}\"",
        "*Cause: An attempt to perform specified collection operation was rejected\n" +
                "         because the specified parent job was not in a valid state for the\n" +
                "         operation.",
        "*Action: Specify a valid parent job with correct status and retry the\n" +
                "         operation."
    }},
    
    { PrGpMsgID.INVALID_STRATEGY_COLLECTION_OPERATION.ID,  new String[] {
        "L''operazione {0} \u00e8 stata rifiutata perch\u00e9 il valore della strategia \"{1}\" non \u00e8 valido.",
        "*Cause: An attempt to perform specified collection operation was rejected\n" +
                "         because the specified strategy value is not allowed.  Allowed\n" +
                "         values for strategy are: ALL_FAILED_JOBS, ALL_PAUSED_JOBS,\n" +
                "         SELECT_JOBS.",
        "*Action: Retry the operation with one of the allowed values."
    }},  
    
    { PrGpMsgID.PATCHES_MISSING_SRC_DST_TGIP.ID,  new String[] {
        "opzione ''-tgip'' specificata quando nella copia di lavoro \"{0}\" alla quale sono state applicate le patch mancano le patch presenti nella copia di lavoro di origine o nella home di origine \"{1}\"",
        "*Cause: An attempt to move an Oracle home was rejected because the ''-tgip''\n" +
                "         option was specified when the destination working copy is missing\n" +
                "         some patches that are present in source working copy.",
        "*Action: Rerun the ''rhpctl move gihome'' command specifying a patched working\n" +
                "         copy which has at least all the patches in the source working copy,\n" +
                "         or omit the ''-tgip'' option."
    }},
    
    { PrGpMsgID.START_CRS.ID,  new String[] {
        "Cluster Ready Services (CRS) inattivo in \"{0}\", avvio in corso...",
        "*Cause: Status message",
        "*Action: Not an error"
    }},
    
     
    { PrGpMsgID.CLEANUP_COLLECTION_FAILED.ID,  new String[] {
        "Il job \"{0}\" non \u00e8 riuscito a eliminare le home software non utilizzate per la raccolta \"{1}\".",
        "*Cause: An attempt to delete unused software homes for the specified\n" +
          "         collection failed.",
        "*Action: Retrieve the status and output for the indicated job.\n" +
          "         Examine the job output for error messages, resolve the reported\n" +
          "         issues, and retry the operation."
    }},
    
    { PrGpMsgID.ENABLE_COLLECTION_FAILED.ID,  new String[] {
        "Il job \"{0}\" non \u00e8 riuscito ad abilitare la connettivit\u00e0 per le destinazioni nella raccolta \"{1}\".",
        "*Cause: An attempt to enable connectivity for targets in the specified\n" +
          "         collection failed.",
        "*Action: Retrieve the status and output for the indicated job.\n" +
          "         Examine the job output for error messages, resolve the reported\n" +
          "         issues, and retry the operation."
    }},
    
    { PrGpMsgID.DISABLE_COLLECTION_FAILED.ID,  new String[] {
        "Il job \"{0}\" non \u00e8 riuscito a disabilitare la connettivit\u00e0 per le destinazioni nella raccolta \"{1}\".",
        "*Cause: An attempt to disable connectivity for targets in the specified\n" +
          "         collection failed.",
        "*Action: Retrieve the status and output for the indicated job.\n" +
          "         Examine the job output for error messages, resolve the reported\n" +
          "         issues, and retry the operation."
    }},    
    
    { PrGpMsgID.SITE_NODES_NULL.ID,  new String[] {
        "Non vi sono nodi associati al cluster \"{0}\".",
        "*Cause: An attempt to connect to the indicated cluster failed because\n" +
            "         of missing details for nodes in the cluster.",
        "*Action: Retry the operation, specifying details for nodes in the cluster."
    }},
            
    { PrGpMsgID.UNSUPPORTED_OP_COLLECTION_TYPE.ID,  new String[] {
        "L''operazione \"{0}\" non \u00e8 supportata per la raccolta \"{1}\" di tipo \"{2}\".",
        "*Cause: An attempt to perform the specified operation was rejected because\n" +
          "         it was not supported for the indicated type of the specified\n" +
          "         collection.",
        "*Action: None."
    }}, 
    
    { PrGpMsgID.COLLECTION_EMPTY.ID,  new String[] {
        "La raccolta \"{0}\" \u00e8 vuota.",
        "*Cause: An attempt to operate on the specified collection was rejected\n" +
            "         because the collection contained zero targets.",
        "*Action: Retry the operation, specifying a valid collection."
    }},
    
    { PrGpMsgID.SERVER_CONNECT_LOST.ID,  new String[] {
        "Connessione al processo daemon Rapid Home Provisioning perduta.",
        "*Cause: The requested operation failed because the connection to\n" +
          "         the Rapid Home Provisioning daemon process for this cluster\n" +
          "         was lost.",
        "*Action: Examine the accompanying error messages for details and\n" +
          "         take appropiate corrective action."
    }},
            
    { PrGpMsgID.EXA_PATCHING_CELLS_EVAL.ID,  new String[] {
        "Esecuzione dei controlli di convalida precedenti all''aggiornamento nei server di memorizzazione \"{0}\" dal nodo \"{1}\" in corso...",
        "*Cause: Status message",
        "*Action: Not an error"
    }}, 
    
    { PrGpMsgID.EXA_PATCHING_IBSWITCHES_EVAL.ID,  new String[] {
        "Esecuzione dei controlli precedenti all''aggiornamento Exadata sugli switch InfiniBand \"{0}\" dal nodo \"{1}\" in corso...",
        "*Cause: Status message",
        "*Action: Not an error"
    }},       
    
    { PrGpMsgID.EXA_PATCHING_ROCESWITCHES_EVAL.ID,  new String[] {
        "Esecuzione dei controlli precedenti all''aggiornamento Exadata sugli switch ROCE \"{0}\" dal nodo \"{1}\" in corso...",
        "*Cause: Status message",
        "*Action: Not an error"
    }}, 
    
    { PrGpMsgID.EXA_PATCHING_DOM0_EVAL.ID,  new String[] {
        "Esecuzione dei controlli di convalida precedenti all''upgrade nei server DOM0 (Domain Zero) \"{0}\" dal nodo \"{1}\" in corso...",
        "*Cause: Status message",
        "*Action: Not an error"
    }},    
    
    { PrGpMsgID.EXA_PATCHING_DBNODES_EVAL.ID,  new String[] {
        "Esecuzione dei controlli di convalida precedenti all''upgrade nei nodi database \"{0}\" dal nodo \"{1}\" in corso...",
        "*Cause: Status message",
        "*Action: Not an error"
    }},
    
    { PrGpMsgID.SRVPOOL_NEWPOOL_NOT_SUPPORTED_23.ID,  new String[] {
        "Le opzioni -serverpool e -newpool non sono supportate per una destinazione 23c.",
        "*Cause: An attempt to add workingcopy or database failed because -serverpool\n" +
                "         and -newpool are not supported for 23c target.",
        "*Action: Retry the add workingcopy/database without specifying '-serverpool'\n" +
                "         and '-newpool' for 23c."
    }},    
     
    { PrGpMsgID.STARTING_MOVE_DB_EVAL.ID,  new String[] {
        "avvio della valutazione per lo spostamento dei seguenti database: \"{0}\"",
        "*Cause: Status message",
        "*Action: Not an error"
    }},

    { PrGpMsgID.WC_ACTIVE_GI.ID,  new String[] {
        "impossibile eliminare la copia di lavoro \"{0}\" perch\u00e9 si tratta di una home Cluster Ready Services (CRS) attiva.",
        "*Cause: An attempt to delete the working copy was rejected because\n" +
                "         the specified workingcopy is associated with an active\n" +
                "         Cluster Ready Services (CRS) home.",
        "*Action: Retry the operation specifying workingcopy associated with\n" +
                "         inactive Cluster Ready Services (CRS) home.\n" +
                "         "
    }},
    
    { PrGpMsgID.ABORTING_PARENT_JOB_NOT_ALLOWED.ID,  new String[] {
        "L''interruzione del job padre \"{0}\" non \u00e8 consentita.",
        "*Cause: An attempt to abort job is rejected because specified job is a parent job and aborting parent job is not allowed.",
        "*Action: Address the issues described, and retry the operation."
    }},

    { PrGpMsgID.RTSP_ENABLE_ALL_FAILED.ID,  new String[] {
        "Abilitazione delle patch in sequenza a due fasi RAC nel database \"{0}\" non riuscita.",
        "*Cause: Enabling RAC Two-Stage rolling patches on specified database failed\n" +
                "         because the execution of the SQL statement ''ALTER SYSTEM ENABLE RAC TWO_STAGE ROLLING UPDATES ALL''\n" +
                "         to enable RAC Two-Stage rolling patches failed.",
        "*Action: Retry the SQL statement manually."
    }},
    
    { PrGpMsgID.RTSP_ROLLBACK_NONROLLING_MISSING.ID,  new String[] {
        "Impossibile completare il rollback del database in sequenza perch\u00e9 la home di origine in \"{0}\" contiene pi\u00f9 patch in sequenza a due fasi RAC rispetto alla home di destinazione in \"{1}\".",
        "*Cause: The RAC Two-Stage rolling patches enabled in the source home\n" +
                "         are more than in the target home and therefore cannot be rolled\n" +
                "         back in a rolling manner.",
        "*Action: Reissue the command specifying the ''-nonrolling'' option to complete\n" +
                "         the rollback in a non-rolling manner."
    }},
    
    { PrGpMsgID.FAILED_TO_ADD_CHILD_JOBS.ID,  new String[] {
    	  "Aggiunta dei job figlio al job padre \"{0}\" non riuscita: \"{1}\"",
    	  "*Cause: An attempt to add the specified child jobs to the specified parent\n" +
    			  "         job was rejected because errors found during adding.",
    	  "*Action: Address the issues described, and retry the operation."
    	   }},

    { PrGpMsgID.CANCELED_CHILD_JOBS.ID,  new String[] {
    	  "I job figlio seguenti \"{0}\" sono stati annullati nel relativo job padre",
    	   "*Cause: Status message",
    	   "*Action: Not an error"
    }},

    { PrGpMsgID.FAILED_TO_CANCEL_CHILD_JOBS.ID,  new String[] {
    	   "Annullamento dei job figlio \"{0}\" nei relativi job padre non riuscito.",
    	   "*Cause: An attempt to cancel the specified child jobs to their\n" +
    			   "         parent job was rejected because errors found during canceling.",
    	   "*Action: Address the issues described, and retry the operation."
    	}},

    { PrGpMsgID.RESUME_PARENT_JOB_NOT_ALLOWED_WITHOUT_STRATEGY.ID,  new String[] {
    	  "Ripresa del job padre: \"{0}\" non riuscita perch\u00e9 -strategy non \u00e8 stato specificato",
    	  "*Cause: An attempt to resume the specified job failed because the job\n" +
    			  "         specified is parent job and -strategy value is required for\n" +
    			  "         resuming parent job",
    	  "*Action: Specifiy strategy for resumeing parent job, and retry the operation.\n" +
    			  "         Allowed strategy values: ALL_FAILED_JOBS, ALL_PAUSED_JOBS, SELECT_JOBS"
    	}},

    { PrGpMsgID.PARENT_JOB_NOT_IN_RESUMABLE_STATE.ID,  new String[] {
    	  "ripresa del job padre \"{0}\" non riuscita poich\u00e9 lo stato corrente del job \u00e8: \"{1}\"",
    	  "*Cause: An attempt to resume the specified parent job was rejected because the\n" +
    			  "         specified job was not in the FAILED/PAUSED/SUSPENDED state.",
    	  "*Action: Retry the operation, specifying a parent job in the\n" +
    			  "         FAILED/PAUSED/SUSPENDED state."
    }},
    
    { PrGpMsgID.PARENT_JOB_SCHEDULED.ID,  new String[] {
    	  "Operazione \"{0}\" pianificata con l''ID job padre \"{1}\".",
    	  "*Cause:",
    	  "*Action:"
    }},

    { PrGpMsgID.UNSUPPORTED_IMAGE_TYPE_FOR_DEPLOY_HOME.ID,  new String[] {
    	  "Il file ZIP specificato \"{0}\" non contiene il software Oracle Database o il software Oracle Grid Infrastructure.",
    	  "*Cause: An incorrect zip file is specified.",
    	  "*Action: Specify a zip file that contains either\n" +
    			  "         Oracle Database software or Oracle Grid\n" +
    			  "         Infrastructure software."
    	  
    	  }},
    
    { PrGpMsgID.SOURCEHOME_NOT_SPECIFIED_FOR_DEPLOY_HOME.ID,  new String[] {
    	  "Per la distribuzione del software Oracle Database \u00e8 necessario specificare l'opzione -sourcehome.",
    	  "*Cause: An attempt to deploy home for Oracle Database software is rejected\n" +
    			  "         because -sourcehome is not specified.",
    	  "*Action: Specify -sourcehome for deploying Oracle Database software."
    	  }},
    
    { PrGpMsgID.IMAGE_INFORMATION_FOR_DEPLOY_HOME.ID,  new String[] {
    	   "recupero delle informazioni richieste sull''immagine per la home \"{0}\" non riuscito",
    	   "*Cause: An attempt to get image information failed because the source\n" +
   	  			  "         home is invalid.",
  	       "*Action: Retry the operation specifying a valid source home."
    		}},
    
     { PrGpMsgID.STANDBY_DB_CONFIG.ID  ,  new String[] {
    		"il database di standby \"{0}\" \u00e8 configurato sul server peer \"{1}\"",
    		"*Cause: Status message",
    		"*Action: Not an error"
    	}},
     
     { PrGpMsgID.STANDBY_DBS_FOUND_ON_PEERS.ID,  new String[] {
    		 "I database di standby \"{0}\" del database primario \"{1}\" non sono stati trovati nei server peer \"{2}\".",
	  		 "*Cause: An attempt move database was rejected because the specified\n" +
	  		 "         standby databases were not found on the specified peer servers.",
	  		 "*Action: Check the configured standby databases of primary database\n" +
	  		 "         are present on the peer servers."
    	}},   
     
     { PrGpMsgID.STANDBY_DEST_WC_NOT_FOUND.ID,  new String[] {
    	     "Nessuna copia di lavoro \u00e8 configurata per il server peer \"{0}\" del livello di patch \"{1}\" per l''applicazione di patch ai database di standby.",
    	   	 "*Cause: An attempt to patch the standby databases on the indicated peer\n" + 
    	   	 "         server is being rejected because the cluster had no working copy created\n" +
    	   	 "         from an image of type ORACLEDBSOFTWARE of the indicated patch level.",
    	   	 "*Action: Retry the operation after provisioning working copy from the indicated"
    	}},
     
     { PrGpMsgID.STANDBY_JOB_UNSUCCESSFUL.ID,  new String[] {
    	 	 "Job di applicazione patch ai database di standby \"{0}\" sul server peer \"{1}\" non riuscito con lo stato \"{2}\".",
    	     "*Cause: The indicated job on the peer server did not complete successfully.",
    	     "*Action: Retrieve the status and output of job using ''-server'' option for\n" +
    	     "         the indicated job.\n" +
    	     "         Examine the job output for error messages, resolve the issues,\n" +
    	     "         and retry the operation."
    	}},
     
     { PrGpMsgID.SCHEDULE_STANDBY_JOBS.ID,  new String[] {
     		 "Operazione \"{0}\" pianificata per la copia di lavoro di origine \"{1}\" e la copia di lavoro a cui \u00e8 stata applicata la patch \"{2}\" per il database \"{3}\" con l''ID job \"{4}\".",
     		 "*Cause:",
     		 "*Action:"
     	}},
     
     { PrGpMsgID.AUTO_STANDBY_PATCHING.ID,  new String[] {
     		"Applicazione automatica di patch al database di standby abilitata per il database primario \"{0}\".",
     		"*Cause:",
     		"*Action:"
     	}},
     
     { PrGpMsgID.CONFIGURE_STANDBY_JOBS.ID,  new String[] {
     		 "Configurazione dei job del database di standby sul server peer \"{0}\".",
     		 "*Cause:",
     		 "*Action:"
     	}},
     
     { PrGpMsgID.CHECK_STANDBY_DATABASE.ID,  new String[] {
     		"Controllo dei database di standby associati al database primario.",
     		"*Cause:",
     		"*Action:"
     	}},
     
     { PrGpMsgID.STANDBY_JOB_STATUS.ID  ,  new String[] {
     		"Job di applicazione patch \"{1}\" al database di standby \"{0}\" sul server \"{2}\" con stato: \"{3}\"",
     		"*Cause:",
     		"*Action:"
     	}},
     
     { PrGpMsgID.STANDBY_DATABASE.ID  ,  new String[] {
    		  "Database di standby \"{0}\" configurati per il database primario \"{1}\".",
    		  "*Cause:",
    		  "*Action:"
    	}},
     
     { PrGpMsgID.QUERY_PEER_SERVERS.ID  ,  new String[] {
    		  "Esecuzione di query sui server peer \"{0}\" per ottenere dettagli sul database di standby.",
     		 "*Cause:",
     		 "*Action:"
       	}},
    		 
     { PrGpMsgID.STANDBY_DB_WC_DETAILS.ID,  new String[] {
     		 "Sono state trovate la copia di lavoro di origine \"{1}\" e la copia di lavoro alla quale sono state applicate le patch \"{2}\" per il database di standby \"{0}\".",
     		 "*Cause:",
     		 "*Action:"
       	}},
    		 
    
     { PrGpMsgID.CLIENT_NAME.ID ,  new String[] {
       	 "Client: {0}",
       	 "*Cause: Status message",
       	 "*Action: Not an error"
    	}},    
    							   
    { PrGpMsgID.HOME_VERSION_MISMATCH_FOR_MOVEGI.ID,  new String[] {
    	  "spostamento della home di Oracle Grid Infrastructure non riuscito poich\u00e9 le parti intere delle versioni delle home software di origine e di destinazione sono diverse",
    	  "*Cause: An attempt to move the Oracle Grid Infrastructure home failed\n" +
    			  "         because the source and destination software home major versions were different.",
    	  "*Action: Retry with 'rhpctl upgrade gihome' for upgrading Oracle Grid Infrastructure home\n" +
    			  "         to a different major version."
    	}},
    
    { PrGpMsgID.ARCHIVELOG_REQUIRED_ERROR.ID,  new String[] {
    	 	"L'operazione di upgrade del database mediante lo strumento AutoUpgrade \u00e8 stata rifiutata perch\u00e9 il database non \u00e8 in modalit\u00e0 ARCHIVELOG",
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
    	   }},
    
    { PrGpMsgID.RESUMING_STANDBY_JOBS.ID  ,  new String[] {
     		  "Ripresa del job di database di standby \"{0}\" sul server peer \"{1}\".",
     		  "*Cause:",
     		  "*Action:"
    	 }},
              
    { PrGpMsgID.QUERY_SERVER.ID  ,  new String[] {
     		 "Esecuzione di query sul server \"{0}\" per ottenere dettagli sul database di standby.",
     		 "*Cause:",
     		 "*Action:"
       	}},    
    
    { PrGpMsgID.DATAGUARD_CONFIGURATION.ID ,  new String[] {
    	  "Configurazione Data Guard:",
    	  "*Cause: Status message",
       	  "*Action: Not an error"
    	}},
    
    { PrGpMsgID.PRIMARY_DATABASES.ID ,  new String[] {
        "Database primario: {0}",
     	 "*Cause: Status message",
     	 "*Action: Not an error"
    	}},
    	
    { PrGpMsgID.STANDBY_DATABASES.ID ,  new String[] {
        "     Database di standby : {0}",
     	 "*Cause: Status message",
     	 "*Action: Not an error"
    	}},
    	
    { PrGpMsgID.NON_DATAGUARD_ENV.ID,  new String[] {
    	 	"Impossibile eseguire l''applicazione automatica di patch in standby per il database \"{0}\" perch\u00e9 non si trova in una configurazione di Data Guard.",
    	 	"*Cause:  An attempt to move the indicated database is being rejected because\n" + 
    	 	"         the ''-patchdataguard YES'' option is being provided when the\n" +
    	 	"         database is not in a Data Guard configuration.",
    	 	"*Action: Retry the database patching operation without specifying the\n" +
    	 	"         ''-patchdataguard'' option."
    	}},
    
    { PrGpMsgID.NO_STANDBY_DATABASE_FOUND.ID,  new String[] {
     	 	"Nessun database di standby configurato per il database primario \"{0}\".",
     		"*Cause:",
     		"*Action:"
    	}},

    { PrGpMsgID.STANDBY_DB_DISCOVERY_FAILED.ID,  new String[] {
    		"Errore nell''individuazione del database di standby \"{0}\" sui server peer \"{1}\"",
    		"*Cause: An attempt to discover the standby databases on the indicated peer\n" +
    		"         server is failing because the standby database is not provisioned\n" +
    		"         using Oracle Fleet Patching and Provisioning (Oracle FPP).",
    		"*Action: Retry the operation after provisioning the standby database on\n" +
    		"         the peer server."
    	}},
    
    { PrGpMsgID.EXA_LIVE_PATCHING_DBNODES_EVAL.ID,  new String[] {
    		"Esecuzione del controllo preliminare per il Live Update di Exadata ({0}) sui nodi del database \"{1}\" dal nodo \"{2}\" in corso...",
    		"*Cause: Status message",
    		"*Action: Not an error"
    	}},
    
    { PrGpMsgID.EXA_LIVE_PATCHING_DBNODES.ID,  new String[] {
    		"Esecuzione del Live Update di Exadata ({0}) sui nodi del database \"{1}\" dal nodo \"{2}\" in corso...",
    		"*Cause: Status message",
    		"*Action: Not an error"
    	}},
    
    { PrGpMsgID.SKIP_USER_ACTION_SCRIPT_NOT_EXISTS.ID,  new String[] {
    		"Azione utente per {0} saltata perch\u00e9 lo script azione \"{1}\" non esiste sul nodo \"{2}\".",
    		"*Cause:  Execution of user action script was skipped because action script\n" +
    		"         does not exist on all nodes of the cluster.",
    		"*Action: Ensure that user action script is present on all nodes of cluster."
    	}},

    { PrGpMsgID.SKIP_USER_ACTION_SCRIPT_NOT_CONSISTENT.ID,  new String[] {
    		"Azione utente per {0} saltata perch\u00e9 lo script azione \"{1}\" non \u00e8 coerente nei vari nodi del cluster.",
    		"*Cause:  Execution of user action script was skipped because action script\n" +
    		"         is not consistent across cluster nodes.",
    		"*Action: Ensure that user action script is consistent across all nodes\n" +
    		"         of the cluster."
    	}},
    
    { PrGpMsgID.STANDBY_STATUS.ID  ,  new String[] {
        "Visualizzazione dello stato del job di applicazione patch \"{1}\" al database di standby \"{0}\" dal server \"{2}\"",
    	"*Cause:",
   		"*Action:"
       	}},
    
    { PrGpMsgID.STANDBY_PATCHING_SUCCESFUL.ID  ,  new String[] {
        "Applicazione patch ai database di standby riuscita. Applicazione patch al database primario in corso... ",
    	"*Cause:",
    	"*Action:"
    	}},

    { PrGpMsgID.EVALUATE_DATAPATCH_REQUIREMENT.ID  ,  new String[] {
        "Controllo del requisito di esecuzione della patch di dati per il database ''{0}'' in corso...",
        "*Cause: Status message",
        "*Action: Not an error"
    	}},

    { PrGpMsgID.STARTING_APPLY_PATCHES_EVAL.ID  ,  new String[] {
    		"avvio della valutazione per l''applicazione delle patch ai seguenti database: \"{0}\"",
    		"*Cause: Status message",
    		"*Action: Not an error"
    	}},

    { PrGpMsgID.STARTING_ROLLBACK_PATCHES_EVAL.ID  ,  new String[] {
    		"avvio della valutazione per il rollback delle patch dai seguenti database: \"{0}\"",
    		"*Cause: Status message",
    		"*Action: Not an error"
    	}},

    { PrGpMsgID.STANDBY_DBS_NOT_FOUND.ID,  new String[] {
        "I database di standby \"{0}\" del database primario \"{1}\" non sono stati trovati nei server \"{2}\".",
        "*Cause: An attempt move database was rejected because the specified\n" +
        "         standby databases were not found on the specified peer servers.",
        "*Action: Check the configured standby databases of primary database\n" +
        "         are present on the peer servers."
    }},

    { PrGpMsgID.STANDBY_DB_CONFIG_SERVER.ID  ,  new String[] {
        "il database di standby \"{0}\" \u00e8 configurato sul server \"{1}\"",
    	"*Cause: Status message",
        "*Action: Not an error"
    	}},

    { PrGpMsgID.CONFIGURE_STANDBY_JOBS_SERVER.ID,  new String[] {
    	 "Configurazione dei job del database di standby sul server \"{0}\".",
    	 "*Cause:",
    	 "*Action:"
    	}},

    { PrGpMsgID.SCHEDULE_STANDBY_JOBS_SRCHOME.ID,  new String[] {
		"Operazione \"{0}\" pianificata per la home di origine \"{1}\" e la copia di lavoro a cui \u00e8 stata applicata la patch \"{2}\" per il database \"{3}\" con l''ID job \"{4}\".",
		"*Cause:",
		"*Action:"
    	}},

    { PrGpMsgID.STANDBY_DB_WC_DETAILS_SRCHOME.ID,  new String[] {
    	 "Sono state trovate la home di origine \"{1}\" e la copia di lavoro alla quale sono state applicate le patch \"{2}\" per il database di standby \"{0}\".",
    	 "*Cause:",
    	 "*Action:"
       	}},

    { PrGpMsgID.NO_AUTOUPGRADE_RESTART_ALLOWED.ID,  new String[] {
    	"Nessun tentativo precedente di upgrade per il riavvio del database \"{0}\".",
    	"*Cause: An attempt to upgrade the database is being rejected because the\n" +
    	"         specified option -restart  is not valid at this time since there is\n" +
    	"         no record of a previous AutoUpgrade deploy attempt.",
    	"*Action: Retry the rhpctl upgrade database command without the -restart\n" +
    	"         option."
    	}},

    { PrGpMsgID.AUTOUPGRADE_REVERT_NOT_ALLOWED.ID,  new String[] {
    	"Nessun tentativo precedente di upgrade per il ripristino del database \"{0}\".",
    	"*Cause: An attempt to revert a failed upgrade database command is being\n" +
    	"         rejected because there is no record of a previous AutoUpgrade deploy\n" + 
    	"         attempt for the specified database.",
    	"*Action: Retry the rhpctl upgrade database command without the -revert\n" +
    	"         option."
    	}},

    { PrGpMsgID.AUTOUPGRADE_REVERT_NOT_FEASIBLE.ID,  new String[] {
    	"Nessun punto di ripristino garantito (GRP) per il database \"{0}\" mediante il quale ripristinare l''upgrade.",
    	"*Cause: An attempt to revert a failed upgrade database command is being\n" +
    	"         rejected because there is no Guarantee Restore Point (GRP) created\n" + 
    	"         by the AutoUpgrade utility at the beginning of the upgrade.",
    	"*Action: Recovery of the database for the failed upgrade must be performed\n" +
    	"         manually using the chosen backup strategy."
    	}},
    
    { PrGpMsgID.UPDATE_EXADATA_IN_PROGRESS.ID,  new String[] {
    	"L''operazione di aggiornamento Exadata \u00e8 gi\u00e0 in corso nel cluster {0}. Dettagli:  \n\"{1}\"",
    	"*Cause: An attempt to update Exadata is rejected because of an ongoing ''update exadata'' operation.",
    	"*Action: Retry after completing or aborting the ongoing update operation."
    	}},

    { PrGpMsgID.DUMMY.name()  ,  new String[] {
    		"Messaggio fittizio",
    		"Causa",
    		"Azione"
    	}}

  };
}
