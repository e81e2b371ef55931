/*
 * Supplies the Italian texts for a message catalog keyed by message identifiers, as a
 * java.util.ListResourceBundle that the standard ResourceBundle lookup selects by its _it locale
 * suffix. Each key maps to a three-string array: the Italian message pattern first, then English
 * "*Cause:" and "*Action:" notes. ListResourceBundle asks the class for its table and indexes it
 * by key before serving lookups. Keys missing here are looked up in the parent bundle through the
 * ordinary ResourceBundle chain. The {n} placeholders and the doubled apostrophes, as in '{''}',
 * follow java.text.MessageFormat pattern syntax, so the caller fills in node names, homes and
 * codes.
 */
package oracle.gridhome.resources;

import java.util.ListResourceBundle;

/**
 * Lookup order comes from ListResourceBundle: getObject first searches this table, then the parent
 * bundle. Because every value is a String[] rather than a String, a caller must use getObject or
 * getStringArray. getString casts the value to String and would throw ClassCastException for any
 * key here.
 */
public class PrGhMsg_it extends ListResourceBundle {
   /**
    * Returns the shared static table itself, without a copy, so anything that writes into the
    * returned rows changes the catalog for every caller. ListResourceBundle reads this table while
    * it builds its key index. For each row it casts element 0 to String and takes element 1 as the
    * value. A null key or value in any row raises NullPointerException. If two rows share a key,
    * the later row replaces the earlier one in the index.
    */
   public Object[][] getContents() { return contents; }
   /**
    * Each row is {key, String[]{message, cause, action}}. The rows must have these three elements
    * because readers pick the message and the notes by position. For example, EXECUTED_ROOTSCRIPT
    * formatted with the argument "n1,n2" gives "Esecuzione dello script root sui nodi n1,n2
    * riuscita." Some rows have an empty message or empty "*Cause:"/"*Action:" text, but they keep
    * the same three-element shape. Every key is read from the ID member of a PrGhMsgID constant,
    * except the last row, which uses name() of the DUMMY constant.
    */
   private static final Object[][] contents =
   {
      {PrGhMsgID.DONE.ID, new String[]{"Operazione completata.",
         "*Cause: Status message",
         "*Action: Not an error"}},
      {PrGhMsgID.STARTING_DB_CREATION.ID, new String[]{"Avvio della creazione del database sul nodo {0} in corso...",
         "*Cause: Status message",
         "*Action: Not an error"}},
      {PrGhMsgID.STARTING_CLONE_OP.ID, new String[]{"Avvio dell'operazione di duplicazione in corso...",
         "*Cause: Status message",
         "*Action: Not an error"}},
      {PrGhMsgID.STARTING_DB_DEL.ID, new String[]{"Avvio dell'eliminazione del database in corso...",
         "*Cause: Status message",
         "*Action: Not an error"}},
      {PrGhMsgID.CHANGING_GROUP.ID, new String[]{"Modifica del gruppo in corso...",
         "*Cause: Status message",
         "*Action: Not an error"}},
      {PrGhMsgID.COPYING_HOME.ID, new String[]{"Copia del contenuto della home in corso...",
         "*Cause: Status message",
         "*Action: Not an error"}},
      {PrGhMsgID.CHANGING_OWNER.ID, new String[]{"Modifica della proprietà della home per l''utente {0} in corso...",
         "*Cause: Status message",
         "*Action: Not an error"}},
      {PrGhMsgID.CHANGING_OWNER_GROUP.ID, new String[]{"Modifica della proprietà della home per l''utente {0} e il gruppo {1} in corso...",
        "*Cause: Status message",
        "*Action: Not an error"}},
      {PrGhMsgID.GRIDHOME_DONE.ID, new String[]{"Operazione completata.",
         "*Cause: Status message",
         "*Action: Not an error"}},
      {PrGhMsgID.EXECUTING_ROOTSCRIPT.ID, new String[]{"Esecuzione dello script root sui nodi {0}.",
         "*Cause: Status message",
         "*Action: Not an error"}},
      {PrGhMsgID.EXECUTED_ROOTSCRIPT.ID, new String[]{"Esecuzione dello script root sui nodi {0} riuscita.",
         "*Cause: Status message",
         "*Action: Not an error"}},
      {PrGhMsgID.EXECUTED_CLONE_OP.ID, new String[]{"Esecuzione dell'operazione di copia riuscita.",
         "*Cause: Status message",
         "*Action: Not an error"}},
      {PrGhMsgID.EXECUTING_DETACH_HOME.ID, new String[]{"Esecuzione dell'operazione di scollegamento della home in corso...",
         "*Cause: Status message",
         "*Action: Not an error"}},
      {PrGhMsgID.EXECUTED_DETACH_HOME.ID, new String[]{"Esecuzione dell'operazione di scollegamento della home riuscito.",
         "*Cause: Status message",
         "*Action: Not an error"}},
      {PrGhMsgID.EXECUTING_ATTACH_HOME.ID, new String[]{"Esecuzione dell'operazione di collegamento della home in corso...",
         "*Cause: Status message",
         "*Action: Not an error"}},
      {PrGhMsgID.EXECUTED_ATTACH_HOME.ID, new String[]{"Esecuzione dell'operazione di collegamento della home riuscita.",
         "*Cause: Status message",
         "*Action: Not an error"}},
      {PrGhMsgID.EXECUTING_CONFIGSH.ID, new String[]{"Esecuzione dello script di configurazione sui nodi {0}",
         "*Cause: Status message",
         "*Action: Not an error"}},
      {PrGhMsgID.EXECUTED_CONFIGSH.ID, new String[]{"Esecuzione dello script di configurazione sui nodi {0} riuscita",
         "*Cause: Status message",
         "*Action: Not an error"}},
      {PrGhMsgID.EXECUTING_CONFIGTOOLCMDS.ID, new String[]{"Esecuzione dello script di postconfigurazione sui nodi {0}",
         "*Cause: Status message",
         "*Action: Not an error"}},
      {PrGhMsgID.EXECUTED_CONFIGTOOLCMDS.ID, new String[]{"Esecuzione dello script di postconfigurazione sui nodi {0} riuscita.",
         "*Cause: Status message",
         "*Action: Not an error"}},
      {PrGhMsgID.EXECUTING_ADDGHC.ID, new String[]{"Esecuzione dell''operazione di aggiunta del client Rapid Home Provisioning sul nodo {0}",
         "*Cause: Status message",
         "*Action: Not an error"}},
      {PrGhMsgID.EXECUTING_STARTGHC.ID, new String[]{"Esecuzione dell''operazione di avvio del client Rapid Home Provisioning sul nodo {0}",
         "*Cause: Status message",
         "*Action: Not an error"}},
      {PrGhMsgID.STARTING_DB_UPGRADE.ID, new String[]{"Avvio dell''aggiornamento del database sul nodo {0} in corso...",
         "*Cause: Status message",
         "*Action: Not an error"}},
      {PrGhMsgID.UPDATING_INVENTORY.ID, new String[]{"Aggiornamento dell''inventario nei nodi: {0}.",
         "*Cause: Status message",
         "*Action: Not an error"}},
      {PrGhMsgID.UPDATED_INVENTORY.ID, new String[]{"Inventario aggiornato nei nodi: {0}.",
         "*Cause: Status message",
         "*Action: Not an error"}},
      {PrGhMsgID.INVENTORY_LOCATION.ID, new String[]{"Verrà utilizzato il file di inventario {0} per eseguire la duplicazione...",
         "*Cause: Status message",
         "*Action: Not an error"}},
      {PrGhMsgID.DELETING_INST.ID, new String[]{"eliminazione dell''istanza \"{0}\" in corso...",
         "*Cause: Status message",
         "*Action: Not an error"}},
      {PrGhMsgID.ADDING_INST.ID, new String[]{"aggiunta dell''istanza a \"{0}\" in corso...",
         "*Cause: Status message",
         "*Action: Not an error"}},
      {PrGhMsgID.EXECUTING_USERACTION.ID, new String[]{"Esecuzione dell''azione utente {0} in corso...",
         "*Cause: Status message",
         "*Action: Not an error"}},
      {PrGhMsgID.DONE_EXECUTING_USERACTION.ID, new String[]{"Esecuzione dell''azione utente {0} terminata...",
         "*Cause: Status message",
         "*Action: Not an error"}},
      {PrGhMsgID.EXECUTING_USERACTION_NODES.ID, new String[]{"Esecuzione dell''azione utente {0} nei nodi \"{1}\" in corso...",
         "*Cause: Status message",
         "*Action: Not an error"}},
      {PrGhMsgID.EXECUTING_USERACTION_DB.ID, new String[]{"Esecuzione dell''azione utente {0} per il database {1} nei nodi \"{2}\" in corso...",
         "*Cause: Status message",
         "*Action: Not an error"}},
      {PrGhMsgID.DELETING_CAND_SERV.ID, new String[]{"rimozione dei server \"{0}\" come server candidati in corso...",
         "*Cause: Status message",
         "*Action: Not an error"}},
      {PrGhMsgID.ADDING_CAND_SERV.ID, new String[]{"aggiunta dei server \"{0}\" come server candidati in corso...",
         "*Cause: Status message",
         "*Action: Not an error"}},
      {PrGhMsgID.EXECUTING_ROOTPRESCRIPT.ID, new String[]{"esecuzione dello script rootpre nei nodi {0} in corso...",
         "*Cause: Status message",
         "*Action: Not an error"}},
      {PrGhMsgID.EXECUTED_ROOTPRESCRIPT.ID, new String[]{"Esecuzione dello script rootpre nei nodi {0} riuscita.",
         "*Cause: Status message",
         "*Action: Not an error"}},
      {PrGhMsgID.STARTING_ADD_PDB_OPERATION.ID, new String[]{"Avvio dell''aggiunta del pluggable database nel nodo {0} in corso...",
         "*Cause: Status message",
         "*Action: Not an error"}},
      {PrGhMsgID.STARTING_PDB_DEL.ID, new String[]{"Avvio dell'eliminazione del pluggable database in corso...",
         "*Cause: Status message",
         "*Action: Not an error"}},
      {PrGhMsgID.STARTING_DB_PREUPGRADE_CHECK.ID, new String[]{"Esecuzione dei controlli precedenti all''aggiornamento sul database {0} in corso...",
         "*Cause: Status message",
          "*Action: Not an error"}},
      {PrGhMsgID.STARTING_MOVE_PDB_OPERATION.ID, new String[]{"Avvio in corso dell''operazione di spostamento per il pluggable database {0} nel nodo {1}...",
         "*Cause: Status message",
          "*Action: Not an error"}},
      {PrGhMsgID.CONFIGTOOLCMDS_EXEC_SUCCESS.ID, new String[]{"Esecuzione dello script di postconfigurazione riuscita sui nodi {0}",
         "*Cause: Status message",
         "*Action: Not an error"}},
      {PrGhMsgID.CONFIGTOOLCMDS_EXEC_WARNING.ID, new String[]{"Esecuzione dello script di postconfigurazione sui nodi {0} riuscita con avvertenze.\n{1}",
         "*Cause: Status message",
         "*Action: Not an error"}},
      {PrGhMsgID.CONFIGTOOLCMDS_EXEC_ERR.ID, new String[]{"Esecuzione dello script di postconfigurazione non riuscita sui nodi {0}",
         "*Cause: Status message.",
         "*Action: Examine the accompanying error messages."}},
      {PrGhMsgID.DBUA_ARGS_SPECIFIED.ID, new String[]{"Gli argomenti DBUA aggiuntivi specificati dall''utente sono {0}",
         "*Cause: Status message",
         "*Action: Not an error"}},
      {PrGhMsgID.STARTING_DB_CREATION_USE_DEFAULT_SID.ID, new String[]{"Impostazione dell''argomento -sid di creazione del database DBCA su {0}",
         "*Cause: Status message",
         "*Action: Not an error"}},
      {PrGhMsgID.SET_LOCATION_ON_TARGET.ID, new String[]{"Impostazione della posizione predefinita nella destinazione dal repository delle immagini {0}.",
         "*Cause: Status message",
         "*Action: Not an error"}},
      {PrGhMsgID.LOT_PATH.ID, new String[]{"Posizione nella destinazione: {0}",
         "*Cause:",
         "*Action:"}},
      {PrGhMsgID.DAPTAPATCH_OUTPUT.ID, new String[]{"L''output di Datapatch si trova in \"{0}\"",
         "*Cause: Status message",
         "*Action: Not an error"}},
      {PrGhMsgID.STARTING_DB_AU_SETUP.ID, new String[]{"Avvio dell''impostazione dell''upgrade automatico sul nodo {0} in corso...",
         "*Cause: Status message",
         "*Action: Not an error"}},
      {PrGhMsgID.STARTING_DB_AU_EXEC.ID, new String[]{"Avvio dello strumento di upgrade automatico sul nodo {0} in corso...",
         "*Cause: Status message",
         "*Action: Not an error"}},
      {PrGhMsgID.COMPLETED_DB_AU_EXEC.ID, new String[]{"Esecuzione dello strumento di upgrade automatico riuscita sul nodo {0}...",
         "*Cause: Status message",
         "*Action: Not an error"}},
      {PrGhMsgID.STARTING_DB_AU_PREREQS.ID, new String[]{"Avvio della verifica dei prerequisiti di upgrade automatico sul nodo {0} in corso...",
         "*Cause: Status message",
         "*Action: Not an error"}},
      {PrGhMsgID.DEPLOY_IMAGE.ID, new String[]{"Distribuzione dell''immagine in \"{0}\" sul client \"{1}\".",
         "*Cause: Status message",
         "*Action: Not an error"}},
      {PrGhMsgID.DEPLOY_IMAGE_SUCC.ID, new String[]{"Distribuzione dell'immagine completata.",
         "*Cause: Status message",
         "*Action: Not an error"}},
      {PrGhMsgID.IS_GIMR.ID, new String[]{"Questa copia di lavoro appartiene a una home GIMR",
         "*Cause:",
         "*Action:"}},
     {PrGhMsgID.CKSUM.ID, new String[]{"Checksum: {0}",
        "*Cause:",
        "*Action:"}},
      {PrGhMsgID.EXECUTING_MCPOSTPATCH_SCRIPT.ID, new String[]{"Esecuzione dello script \"mcpostpatch\" sui nodi \"{0}\" in corso...",
         "*Cause: Status message",
         "*Action: Not an error"}},
      {PrGhMsgID.DONE_EXECUTING_MCPOSTPATCH_SCRIPT.ID, new String[]{"Esecuzione dello script \"mcpostpatch\" completata...",
         "*Cause: Status message",
         "*Action: Not an error"}},
      {PrGhMsgID.EXECUTING_PREPATCHSCRIPT.ID, new String[]{"Esecuzione dello script \"prepatch\" sui nodi {0}.",
         "*Cause: Status message",
         "*Action: Not an error"}},
      {PrGhMsgID.EXECUTED_PREPATCHSCRIPT.ID, new String[]{"Esecuzione dello script \"prepatch\" sui nodi {0} riuscita.",
         "*Cause: Status message",
         "*Action: Not an error"}},
      {PrGhMsgID.EXECUTING_POSTPATCHSCRIPT.ID, new String[]{"Esecuzione dello script \"postpatch\" sui nodi {0}.",
         "*Cause: Status message",
         "*Action: Not an error"}},
      {PrGhMsgID.EXECUTED_POSTPATCHSCRIPT.ID, new String[]{"Esecuzione dello script \"postpatch\" sui nodi {0} riuscita.",
         "*Cause: Status message",
         "*Action: Not an error"}},
      {PrGhMsgID.EXECUTING_CUSTOM_SCRIPT.ID, new String[]{"Esecuzione dello script {0} con opzioni \"{1}\" nel nodo \"{2}\" in corso...",
         "*Cause: Status message",
         "*Action: Not an error" }},
      {PrGhMsgID.DONE_EXECUTING_CUSTOM_SCRIPT.ID, new String[]{"Esecuzione dello script personalizzato terminata con il codice di uscita {0}...",
         "*Cause: Status message",
          "*Action: Not an error"}},
      {PrGhMsgID.NO_AVAILABLE_INSTANCE.ID, new String[]{"Non vi sono istanze in esecuzione per eseguire lo script {0}...",
         "*Cause: Status message",
          "*Action: Not an error"}},
      {PrGhMsgID.ERROR_EXECUTING_CUSTOM_SCRIPT.ID, new String[]{"Avvertenza: esecuzione dello script personalizzato non riuscita con il codice di uscita {0}, viene ignorato...",
         "*Cause: Status message",
          "*Action: Not an error"}},
      {PrGhMsgID.ABORT_SUCCESS.ID, new String[]{"esecuzione dell''operazione di interruzione riuscita per la copia di lavoro {0}",
         "*Cause: Status message",
         "*Action: Not an error"}},
      {PrGhMsgID.GETTING_AVAILABLE_PORTS.ID, new String[]{"Recupero delle porte disponibili per il trasferimento remoto al nodo: {0}",
         "*Cause: Status message",
         "*Action: Not an error"}},
      {PrGhMsgID.UNDEPLOY_IMAGE.ID, new String[]{"Annullamento della distribuzione dell''immagine in \"{0}\" nel client \"{1}\".",
         "*Cause: Status message",
         "*Action: Not an error"}},
      {PrGhMsgID.UNDEPLOY_IMAGE_SUCC.ID, new String[]{"Annullamento della distribuzione dell'immagine completato.",
         "*Cause: Status message",
         "*Action: Not an error"}},
      {PrGhMsgID.UPDATING_DBMP_DATA.ID, new String[]{"Aggiornamento dei dati del piano di gestione del database",
         "*Cause: Status message",
         "*Action: Not an error"}},
      {PrGhMsgID.UPDATING_DBMP_DATA_SUCCESS.ID, new String[]{"Aggiornamento dei dati del piano di gestione del database riuscito",
         "*Cause: Status message",
          "*Action: Not an error"}},
      {PrGhMsgID.UPDATING_DBMP_DATA_ERROR.ID, new String[]{"Avvertenza: aggiornamento dei dati del piano di gestione del database non riuscito",
         "*Cause: Status message.",
         "*Action: Examine the accompanying error messages."}},
      {PrGhMsgID.CREATING_ARCHIVE_FILE.ID, new String[]{"Creazione del file zip dell''immagine di archivio \"{0}\" nel percorso \"{1}\"",
         "*Cause: Status message",
         "*Action: Not an error"}},
      {PrGhMsgID.DONE_CREATING_ARCHIVE_FILE.ID, new String[]{"Creazione del file zip dell''immagine di archivio \"{0}\" nel percorso \"{1}\" completata",
         "*Cause: Status message",
         "*Action: Not an error"}},
      {PrGhMsgID.EXPORTING_METADATA.ID, new String[]{"Esportazione dei metadati FPPS in corso...",
         "*Cause: Status message.",
         "*Action: Not an error"}},
      {PrGhMsgID.GETTING_USERS.ID, new String[]{"Recupero della lista di utenti FPPS in corso...",
         "*Cause: Status message.",
         "*Action: Not an error"}},
      {PrGhMsgID.ARCHIVING_IMGS.ID, new String[]{"Archiviazione delle immagini in corso...",
         "*Cause: Status message.",
         "*Action: Not an error"}},
      {PrGhMsgID.INCOMPLETE_IMG_WARN.ID, new String[]{"Avvertenza: l''immagine {0} è incompleta e verrà saltata",
         "*Cause: Status message.",
         "*Action: Not an error"}},
      {PrGhMsgID.ARCHIVING_USER_ACTIONS.ID, new String[]{"Archiviazione degli script delle azioni utente in corso...",
         "*Cause: Status message.",
         "*Action: Not an error"}},
      {PrGhMsgID.STORING_CREDS.ID, new String[]{"Memorizzazione delle credenziali FPP in un wallet in corso...",
         "*Cause: Status message.",
         "*Action: Not an error"}},
      {PrGhMsgID.CREATING_BKP.ID, new String[]{"Creazione del file tar di backup in corso...",
         "*Cause: Status message.",
         "*Action: Not an error"}},
      {PrGhMsgID.EXTRACTING_BKP.ID, new String[]{"Estrazione del backup in corso...",
         "*Cause: Status message.",
         "*Action: Not an error"}},
      {PrGhMsgID.IMPORTING_METADATA.ID, new String[]{"Importazione dei metadati FPPS in corso...",
         "*Cause: Status message.",
         "*Action: Not an error"}},
      {PrGhMsgID.REIMPORTING_IMGS.ID, new String[]{"Reimportazione delle immagini in corso...",
         "*Cause: Status message.",
         "*Action: Not an error"}},
      {PrGhMsgID.RESTORING_USER_ACTIONS.ID, new String[]{"Ripristino degli script delle azioni utente in corso...",
         "*Cause: Status message.",
         "*Action: Not an error"}},
      {PrGhMsgID.UPDATING_METADATA.ID, new String[]{"Aggiornamento dei metadati FPPS in corso...",
         "*Cause: Status message.",
         "*Action: Not an error"}},
      {PrGhMsgID.CREATING_CREDS.ID, new String[]{"Creazione di nuove credenziali client in corso...",
          "*Cause: Status message.",
          "*Action: Not an error"}},
      {PrGhMsgID.OP_INFO.ID, new String[]{"ID audit: {0}  Operazione: ''{1} {2}'' Cluster: {3}",
          "*Cause: Status message.",
          "*Action: Not an error"}},
      {PrGhMsgID.OP_INFO2.ID, new String[]{"UID: {0}  Cluster: {1}",
         "*Cause: Status message.",
         "*Action: Not an error"}},
      {PrGhMsgID.RESTORING_CREDS.ID, new String[]{"Ripristino delle credenziali in corso...",
          "*Cause: Status message.",
          "*Action: Not an error"}},
      {PrGhMsgID.EXECUTING_CR9IDATA_SCRIPT.ID, new String[]{"Esecuzione dello script \"{0}\" sui nodi \"{1}\" come utente \"{2}\" per la home del database Oracle \"{3}\"",
         "*Cause: Status message",
         "*Action: Not an error"}},
      {PrGhMsgID.DONE_EXECUTING_CR9IDATA_SCRIPT.ID, new String[]{"Esecuzione terminata dello script \"{0}\" sui nodi \"{1}\" come utente \"{2}\" per la home del database Oracle \"{3}\"",
         "*Cause: Status message",
         "*Action: Not an error"}},
      {PrGhMsgID.RELINK_PROTOCOL.ID, new String[]{"Collegamento del protocollo di interconnessione a {0} in corso...",
         "*Cause: Status message.",
         "*Action: Not an error"}},
      {PrGhMsgID.STARTING_SERVER_ACTION_APPLY_PATCH.ID, new String[]{"avvio dell''applicazione di patch ai database \"{0}\" nel cluster server",
         "*Cause: Status message",
         "*Action: Not an error"}},
      {PrGhMsgID.ROLLING_BACK_PATCH_SERVER_ACTION.ID, new String[]{"rollback della patch per i database \"{0}\" nel cluster server",
          "*Cause: Status message",
          "*Action: Not an error"}},
      {PrGhMsgID.END_SERVER_ACTION_APPLY_PATCH.ID, new String[]{"Operazione 'apply patch' completata nel cluster server",
          "*Cause: Status message",
          "*Action: Not an error"}},
      {PrGhMsgID.END_SERVER_ACTION_ROLLBACK_PATCH.ID, new String[]{"Operazione 'rollback patch' completata nel cluster server",
          "*Cause: Status message",
          "*Action: Not an error"}},
      {PrGhMsgID.STARTING_SETUP_OP.ID, new String[]{"Avvio dell'operazione di impostazione in corso...",
         "*Cause: Status message",
         "*Action: Not an error"}},
      {PrGhMsgID.EXECUTED_SETUP_OP.ID, new String[]{"Esecuzione dell'operazione di impostazione riuscita.",
         "*Cause: Status message",
         "*Action: Not an error"}},
      {PrGhMsgID.STARTING_DB_AU_SETUP_FRA.ID, new String[]{"Impostazione dell'area di recupero flash (FRA) e abilitazione della modalità ARCHIVELOG sul database in corso...",
         "*Cause: Status message",
          "*Action: Not an error"}},
      {PrGhMsgID.INVALID_HOME_TYPE.ID, new String[]{"Tipo di Oracle home {0} non valido",
         "*Cause: An unrecognized Oracle home type was specified.",
         "*Action: Ensure that a valid Oracle home type is entered. Supported home types are ORACLEDB and SOFTWARE."}},
      {PrGhMsgID.GET_LOCAL_NODE_FAILED.ID, new String[]{"Recupero del nome del nodo locale non riuscito",
         "*Cause: An attempt to retrieve local host name failed.",
         "*Action: Examine the accompanying error messages."}},
      {PrGhMsgID.FILE_TRANSFER_FAILED.ID, new String[]{"Copia dei file da {0} in {1} non riuscita",
         "*Cause: An attempt to copy the files failed.",
         "*Action: Examine the accompanying error messages."}},
      {PrGhMsgID.PROVISION_HOME_FAILED.ID, new String[]{"Provisioning della Oracle home nella posizione {0} non riuscito",
         "*Cause: One or more steps in provisioning the Oracle home failed.",
         "*Action: Examine the accompanying error messages."}},
      {PrGhMsgID.INST_RELINK_FILES_FAILED.ID, new String[]{"Operazione di duplicazione per la Oracle home nella posizione {0} non riuscita",
         "*Cause: An attempt to clone an Oracle Database home directory created from a Rapid Home Provisioning image failed.",
         "*Action: Examine the accompanying error messages."}},
      {PrGhMsgID.CREATE_DB_FAILED.ID, new String[]{"Creazione del database {0} nella posizione della Oracle home {1} non riuscita",
         "*Cause: An attempt to create database failed.",
         "*Action: Examine the accompanying error messages."}},
      {PrGhMsgID.CHANGE_OWNER_FAILED.ID, new String[]{"Modifica della proprietà per la home software nella posizione {0} non riuscita.",
         "*Cause: An attempt to change the ownership of software home failed.",
         "*Action: Take one of the following actions:\n         1) Examine the accompanying error messages.\n         -or-\n         2) Make sure that any required Operating System patches are installed.\n         To identify required patches, run ''cluvfy comp sys -p crs'' command."}},
      {PrGhMsgID.CHANGE_GROUP_FAILED.ID, new String[]{"Modifica della proprietà del gruppo per la home software nella posizione {0} non riuscita",
         "*Cause: An attempt to change the group of software home failed.",
         "*Action: Examine the accompanying error messages."}},
      {PrGhMsgID.DELETE_DB_FAILED.ID, new String[]{"Eliminazione del database {0} nella posizione Oracle home {1} non riuscita",
         "*Cause: An attempt to delete the database failed.",
          "*Action: Correct the problem indicated by the accompanying messages and retry the failed command"}},
      {PrGhMsgID.DETACH_HOME_FAILED.ID, new String[]{"Eliminazione della posizione Oracle home {0} dall''inventario non riuscita",
         "*Cause: An attempt to detach the Oracle home failed",
          "*Action:Correct the problem indicated by the accompanying messages and retry the failed command"}},
      {PrGhMsgID.REMOVE_HOME_FAILED.ID, new String[]{"Rimozione di Oracle home {0} non riuscita",
          "*Cause: An attempt to remove the Oracle home failed",
          "*Action: Correct the problem indicated by the accompanying messages and retry the failed command."}},
      {PrGhMsgID.MOVE_DB_FAILED.ID, new String[]{"Spostamento del database {0} nella posizione Oracle home {1} non riuscita",
         "*Cause: An attempt to move the database to the new Oracle home failed.",
          "*Action: Examine the accompanying error messages."}},
          {PrGhMsgID.EXEC_SQL_FAILED.ID, new String[]{"Esecuzione non riuscita di sqlpatch per il database {0} dalla Oracle home {1} sul nodo {2}",
         "*Cause: An attempt to execute sqlpatch on the database failed.",
          "*Action: Examine the accompanying error messages."}},
      {PrGhMsgID.EXEC_SQL_NOTSUPPORTED.ID, new String[]{"La copia di lavoro di destinazione su {0} nel cluster {1} dispone delle patch Oracle installate seguenti: {2}. Eseguire gli script SQL post-patch per questi database: {3}.",
         "*Cause: The post-patch SQL scripts were not executed because auto execution of the SQL script"
            + " was not supported for this database version. Auto execution of the SQL script is not supported for Oracle Database"
            + " versions prior to 12c.",
         "*Action: Execute the ''postinstall.sql'' script for these patches if they are located"
            + " under the SQL patch directory in the Oracle home. Also refer to the patch documentation for"
            + " these patches and perform any applicable post-patch steps manually."}},
      {PrGhMsgID.NO_ACTIVE_NODES.ID, new String[]{"Creazione del database {0} nella posizione Oracle home {1} non riuscita poiché i nodi {2} specificati con l''opzione \"-nodes\" non sono attivi",
         "*Cause: An attempt to create a database was rejected because the nodes specified in the \"-nodes\" option were not active.",
         "*Action: Specify nodes in the \"-nodes\" option that are active."}},
      {PrGhMsgID.DB_NOT_EXISTS.ID, new String[]{"Il database {0} non esiste",
         "*Cause: An attempt to operate on a database failed because the specified database did not exist.",
         "*Action: Specify a database name of a database that exists within the working copy."}},
      {PrGhMsgID.DBCA_WARNING.ID, new String[]{"Creazione del database {0} nella posizione Oracle home {1} riuscita con avvertenze.\n{2}",
         "*Cause: During Database Configuration Assistant (DBCA) database creation processing,\n"
            + "         one or more warning conditions occurred.",
         "*Action: Examine the logs generated by the Database Configuration Assistant (DBCA) for more information."}},
      {PrGhMsgID.FAILED_GET_PATH_PLATFORM.ID, new String[]{"recupero delle informazioni sulla piattaforma non riuscito dal percorso della Oracle home \"{0}\" specificato",
         "*Cause: An error occurred while attempting to retrieve the platform information.",
         "*Action: Examine the accompanying errors for more information."}},
      {PrGhMsgID.NO_PATCHES_APPLIED.ID, new String[]{"Creazione del database \"{0}\" nella posizione Oracle home \"{1}\" non riuscita poiché non sono state applicate le patch per gli errori {2}.",
         "*Cause: An attempt to create a database was rejected because the required patches were not applied to the Oracle home.",
         "*Action: Apply the required patches and retry the command."}},
      {PrGhMsgID.REMOVE_HOMEDIR_FAILED.ID, new String[]{"Rimozione della directory della copia di lavoro {0} non riuscita.",
         "*Cause: An attempt to remove the working copy directory failed.",
         "*Action: Correct the problem indicated by the accompanying error messages and retry the command."}},
      {PrGhMsgID.UPGRADE_DB_FAILED.ID, new String[]{"Aggiornamento del database {0} nella posizione Oracle home {1} non riuscita.",
         "*Cause: An attempt to upgrade a database failed.",
         "*Action: Examine the accompanying error messages."}},
      {PrGhMsgID.DBUA_WARNING.ID, new String[]{"Aggiornamento del database {0} nella posizione Oracle home {1} riuscita con avvertenze.\n{2}",
         "*Cause: During DBUA database upgrade processing, one or more warning conditions occurred.",
         "*Action: Examine the logs generated by the Database Upgrade Assistant (DBUA) for more information."}},
      {PrGhMsgID.GET_PATCH_DETAILS_FAILED.ID, new String[]{"recupero dei dettagli della patch dal nodo \"{0}\" nella posizione Oracle home \"{1}\" di proprietà dell''utente \"{2}\" non riuscito",
         "*Cause: An attempt to query working copy information failed because the patch details could not be retrieved from the indicated node,"
            + " possibly because the Oracle home did not exist.",
         "*Action: Ensure that the Oracle home exists. Examine the accompanying error messages for more information,"
            + " address reported issues, and retry."}},
      {PrGhMsgID.INVALID_IMAGE_TYPE.ID, new String[]{"tipo di immagine {0} non valido",
          "*Cause: An unrecognized image type was specified.",
          "*Action: Ensure that a valid image type is entered. Supported image types can be found by using the\n"
              + "         ''rhpctl query imagetype'' command."}},
      {PrGhMsgID.UA_EXEC_FAIL.ID, new String[]{"L''operazione non è riuscita poiché l''esecuzione dell''azione utente \"{0}\" non è riuscita.",
          "*Cause: The operation failed because the indicated user action configured for the image did not execute successfully.",
          "*Action: Specify a different image or modify the user action to set the force flag and retry the command."}},
      {PrGhMsgID.ATTACH_HOME_FAILED.ID, new String[]{"collegamento della Oracle home {0} nei nodi \"{1}\" non riuscito",
         "*Cause: An attempt to attach the indicated Oracle home failed. The accompanying messages provide detailed failure information.",
         "*Action: Examine the accompanying error messages, address issues described and retry."}},
      {PrGhMsgID.UPD_NODELIST_FAILED.ID, new String[]{"aggiornamento della lista dei nodi per la Oracle home {0} nell''inventario non riuscito",
         "*Cause: An attempt to run \"runInstaller -updateNodeList\" for the indicated Oracle home failed. The accompanying messages provide detailed failure information.",
         "*Action: Examine the accompanying error messages, address issues described and retry."}},
      {PrGhMsgID.STOP_LSNR_FAILED.ID, new String[]{"arresto dei listener nella Oracle home {0} non riuscito",
         "*Cause: An attempt to stop listeners in the indicated Oracle home failed. The accompanying messages provide detailed failure information.",
         "*Action: Examine the accompanying error messages, address issues described and retry."}},
      {PrGhMsgID.EXTEND_DBHOME_FAILED.ID, new String[]{"esecuzione non riuscita dello script \"addnode.sh\" per estendere la home Oracle RAC {0} ai nodi \"{1}\"",
         "*Cause: An attempt to extend the indicated Oracle RAC home to the indicated nodes failed. The accompanying messages provide detailed failure information.",
         "*Action: Examine the accompanying error messages, address issues described and retry."}},
      {PrGhMsgID.FAILED_TO_GET_EXCLUDE_FILE.ID, new String[]{"Si è verificato un errore di I/O durante la creazione del file di esclusione dell'Installer.",
         "*Cause: An unexpected I/O error occurred. As a result, the appropriate exclude file could not be created.",
         "*Action: Examine the accompanying error messages for more information, address the reported issues, and retry."}},
      {PrGhMsgID.OPT_PREREQ_FAIL.ID, new String[]{
         "Gli ambienti nei nodi ''{0}'' non soddisfano alcuni dei controlli dei prerequisiti.\n{1}",
        "*Cause: An attempt to add the specified working copy was rejected because\n"
                  + "         the target environment did not meet some of the prerequisites.\n"
                  + "         The accompanying messages provide detailed information about the\n"
                  + "         prerequisites that were not met.",
        "*Action: Resolve the issues described in the accompanying messages, and then\n"
                  + "         retry the provisioning operation." }},
      {PrGhMsgID.INVALID_GROUP_VER.ID, new String[]{"La parola chiave di gruppo \"{0}\" specificata nell''opzione ''-groups'' del comando ''add workingcopy'' non è valida per il tipo e la versione correnti dell''immagine.",
         "*Cause: A group keyword was specified in the ''-groups'' option in the ''add workingcopy'' command which was not valid based on the type and version of the image.",
         "*Action: Reissue the command with valid group keywords for this image type and version.\n"
            + "         Valid group keywords for Grid Infrastructure Provisioning:\n"
            + "         Versions 11.2,12.1,12.2: OSDBA,OSOPER,OSASM\n"
            + "         Valid group keywords for Database Provisioning:\n"
            + "         Version 11.2: OSDBA,OSOPER\n"
            + "         Version 12.1: OSDBA,OSOPER,OSBACKUP,OSDG,OSKM\n"
            + "         Version 12.2: OSDBA,OSOPER,OSBACKUP,OSDG,OSKM,OSRAC"}},
      {PrGhMsgID.GET_OWNERID_FAILED.ID, new String[]{"recupero dell''ID dell''utente {0} del sistema operativo non riuscito",
         "*Cause: An attempt to get the user ID for an operating system user name failed during the ''add workingcopy'' operation.",
         "*Action: Correct the problem indicated by the accompanying messages and retry the failed command."}},
      {PrGhMsgID.GET_PGRPID_FAILED.ID, new String[]{"recupero dell''ID gruppo primario dell''utente {0} del sistema operativo non riuscito",
         "*Cause: An attempt to get the primary group ID for an operating system user name failed during the ''add workingcopy'' operation.",
         "*Action: Correct the problem indicated by the accompanying messages and retry the failed command."}},
      {PrGhMsgID.NO_INVENTORY_LOC.ID,
        new String[]{"opzione obbligatoria '-inventory' mancante",
            "*Cause: An attempt to create a working copy was rejected because the oraInst.loc file was not found in the default location and the '-inventory' option was not specified.",
            "*Action: Specify the inventory location using the '-inventory' option."}},
      {PrGhMsgID.DEINSTALL_TOOL_FAIL.ID, new String[]{"esecuzione dello strumento di disinstallazione non riuscita con errore:\n{0}",
         "*Cause: An attempt to run the deinstallation tool failed during the cleanup of Oracle Grid Infrastructure. The accompanying messages provide detailed failure information. The ''delete workingcopy'' operation completed, but additional action might be needed to complete the cleanup.",
         "*Action: Examine the accompanying error messages and address the issues as described to complete the Oracle Grid Infrastructure cleanup."}},
      {PrGhMsgID.CONFIG_TOOL_FAIL.ID, new String[]{"Esecuzione dello strumento di configurazione di Oracle Grid Infrastructure non riuscita con errore ''{0}'' poiché uno o più controlli obbligatori non sono riusciti",
          "*Cause: An attempt to add the specified working copy failed because one or more mandatory checks failed in the target environment .",
          "*Action: Examine the accompanying messages and retry the command after resolving the reported failures."}},
      {PrGhMsgID.ADDNODE_DATABASE_FAILED.ID, new String[]{"aggiunta dell''istanza del database {0} nel nodo {1} non riuscita",
        "*Cause: An attempt to add an instance to the indicated database on the indicated node failed. The accompanying messages provide detailed failure information.",
        "*Action: Examine the accompanying error messages, address the issues described and retry."}},
      {PrGhMsgID.FAILED_TO_COPY_EXCLUDE_FILE.ID, new String[]{"Si è verificato un errore durante la copia del file di esclusione dell'Installer.",
          "*Cause: The remote copy operation failed. As a result, the installer exclude file could not be copied to the node on which the 'import image' command was issued.",
          "*Action: Examine the accompanying error messages for more information, address the reported issues, and retry the operation."}},
      {PrGhMsgID.DBCA_DEL_WARNING.ID, new String[]{"Eliminazione del database {0} nella posizione Oracle home {1} riuscita con avvertenze.\n{2}",
         "*Cause: During Database Configuration Assistant (DBCA) database deletion processing,\n"
            + "         one or more warning conditions occurred.",
         "*Action: Examine the accompanying warning messages for more information."}},
        {PrGhMsgID.NO_PATCHES_APPLIED_UPG_GI.ID, new String[]{"Aggiornamento della home di Oracle Grid Infrastructure non riuscito poiché le patch per i bug {0} non sono state applicate.",
            "*Cause: An attempt to upgrade the Oracle Grid Infrastructure home was rejected because the required patches were not applied to the Oracle home.",
           "*Action: Apply the required patches and retry the command."}},
        {PrGhMsgID.DELETENODE_DATABASE_FAILED.ID, new String[]{"rimozione dell''istanza del database \"{0}\" sul nodo \"{1}\" non riuscita",
           "*Cause: An attempt to delete an instance of the specified database that is running on the specified node failed. The accompanying messages provide detailed failure information.",
           "*Action: Examine the accompanying error messages, address the issues described and retry."}},
        {PrGhMsgID.REMOVE_LPM_FAILED.ID, new String[]{"rimozione di un driver di file system OLFS (Oracle Layered File System) non riuscita",
           "*Cause: An attempt to remove an Oracle Layered File System driver encountered\n"
              + "         a failure.\n"
              + "         The accompanying messages provide detailed failure information.",
           "*Action: Examine the accompanying error messages, address the issues\n"
              + "         described, and retry the operation."}},
        {PrGhMsgID.SETUP_LPM_FAILED.ID, new String[]{"installazione di un driver di file system OLFS (Oracle Layered File System) non riuscita",
           "*Cause: An attempt to install an Oracle Layered File System driver\n"
              + "         encountered a failure.\n"
              + "         The accompanying messages provide detailed failure information.",
            "*Action: Examine the accompanying error messages, address the issues\n"
              + "         described, and retry the operation."}},
       {PrGhMsgID.GET_CLUSTER_NODES_FAILED.ID, new String[]{"recupero dei nomi dei nodi cluster Oracle Grid Infrastructure non riuscito",
          "*Cause: An attempt to retrieve the names of the Oracle Grid Infrastructure\n"
             + "         cluster nodes encountered a failure.\n"
             + "         The accompanying messages provide detailed failure information.",
           "*Action: Examine the accompanying error messages, address the issues\n"
             + "         described, and retry the operation."}},
       {PrGhMsgID.HOME_ON_ACFS_CHECK_FAILED.ID, new String[]{
          "errore durante il controllo per determinare se \"{0}\" è un file system Oracle ACFS",
          "*Cause: An attempt to check if the specified Oracle home path was on Oracle\n"
             + "         The accompanying messages provide detailed failure information.",
          "*Action: Examine the accompanying error messages, address the issues\n"
             + "         described, and retry the operation."}},
       {PrGhMsgID.GET_BUG_NUMS_FAILED.ID, new String[]{
          "errore durante il recupero dei numeri di bug richiesti per la home di database Oracle \"{0}\" specificata",
          "*Cause: An attempt to get the required bug numbers for the specified Oracle\n"
             + "         Database home encountered a failure.\n"
             + "         The accompanying messages provide detailed failure information.",
          "*Action: Examine the accompanying error messages, address the issues\n"
             + "         described, and retry the operation."}},
       {PrGhMsgID.ROLLING_PATCH_CHECK_FAILED.ID, new String[]{
          "errore durante il controllo per determinare se la patch \"{0}\" può essere applicata con la modalità in sequenza",
          "*Cause: An attempt to check if the specified patch could be applied in the\n"
             + "         rolling mode encountered a failure.\n"
             + "         The accompanying messages provide detailed failure information.",
          "*Action: Examine the accompanying error messages, address the issues\n"
             + "         described, and retry the operation."}},
       {PrGhMsgID.READ_WRITE_FILE_FAILED.ID, new String[]{"lettura o scrittura nel file \"{0}\" non riuscita",
          "*Cause: An attempt to read or write to the specified file encountered a\n"
             + "         failure.\n"
             + "         The accompanying messages provide detailed failure information.",
          "*Action: Examine the accompanying error messages, address the issues\n"
             + "         described, and retry the operation."}},
       {PrGhMsgID.COPY_FILE_TO_NODE_FAILED.ID, new String[]{"copia del file \"{0}\" nel nodo \"{1}\" non riuscita",
          "*Cause: An attempt to copy the specified file to the given node encountered a\n"
             + "         failure.\n"
             + "         The accompanying messages provide detailed failure information.",
          "*Action: Examine the accompanying error messages, address the issues\n"
             + "         described, and retry the operation."}},
       {PrGhMsgID.CREATE_DIR_FAILED.ID, new String[]{"creazione della directory \"{0}\" non riuscita",
          "*Cause: An attempt to create the specified directory encountered a failure.\n"
             + "         The accompanying messages provide detailed failure information.",
          "*Action: Examine the accompanying error messages, address the issues\n"
             + "         described, and retry the operation."}},
       {PrGhMsgID.GET_DELTA_PATCH_FAILED.ID, new String[]{"errore durante il recupero del delta patch tra la Oracle home \"{0}\" e \"{1}\"",
          "*Cause: An attempt to get the patch delta between the specified Oracle homes\n"
             + "         encountered a failure.\n"
             + "         The accompanying messages provide detailed failure information.",
          "*Action: Examine the accompanying error messages, address the issues\n"
             + "         described, and retry the operation."}},
       {PrGhMsgID.GET_CLUSTER_NAME_FAILED.ID, new String[]{"errore durante il recupero del nome del cluster Oracle Grid Infrastructure",
          "*Cause: An attempt to get the Oracle Grid Infrastructure cluster name\n"
             + "         encountered a failure.\n"
             + "         The accompanying messages provide detailed failure information.",
          "*Action: Examine the accompanying error messages, address the issues\n"
             + "         described, and retry the operation."}},
       {PrGhMsgID.DECONFIG_GI_FAILED.ID, new String[]{"errore durante l'annullamento della configurazione di Oracle Grid Infrastructure",
          "*Cause: An attempt to deconfigure the Oracle Grid Infrastructure encountered\n"
             + "         a failure.\n"
             + "         The accompanying messages provide detailed failure information.",
          "*Action: Examine the accompanying error messages, address the issues\n"
             + "         described, and retry the operation."}},
       {PrGhMsgID.INSTANTIATE_ADDNODE_PARAM_FAILED.ID, new String[]{"errore durante la creazione di un'istanza del file dei parametri per l'aggiunta di un nodo a un cluster Oracle Grid Infrastructure",
          "*Cause: An attempt to instantiate the parameter file for addition of a node\n"
             + "         to an Oracle Grid Infrastructure cluster encountered a failure.\n"
             + "         The accompanying messages provide detailed failure information.",
          "*Action: Examine the accompanying error messages, address the issues\n"
             + "         described, and retry the operation."}},
       {PrGhMsgID.COPY_GI_FILES_FAILED.ID, new String[]{"errore durante la copia dei file di configurazione Grid Infrastructure",
          "*Cause: An attempt to copy Grid Infrastructure configuration files during an\n"
             + "         Oracle Grid Infrastructure home move operation encountered a failure.\n"
             + "         The accompanying messages provide detailed failure information.",
          "*Action: Examine the accompanying error messages, address the issues\n"
             + "         described, and retry the operation."}},
       {PrGhMsgID.UPGRADE_GI_SCRIPT_FAILED.ID, new String[]{"errore durante l'aggiornamento di una home Oracle Grid Infrastructure",
          "*Cause: An attempt to execute root scripts during an Oracle Grid\n"
             + "         Infrastructure home upgrade operation encountered a failure.\n"
             + "         The accompanying messages provide detailed failure information.",
          "*Action: Examine the accompanying error messages, address the issues\n"
             + "         described, and retry the operation."}},
       {PrGhMsgID.PATCH_GI_SCRIPT_FAILED.ID, new String[]{"errore durante lo spostamento di una home Oracle Grid Infrastructure",
          "*Cause: An attempt to execute root scripts during an Oracle Grid\n"
             + "         Infrastructure home move operation encountered a failure.\n"
             + "         The accompanying messages provide detailed failure information.",
          "*Action: Examine the accompanying error messages, address the issues\n"
             + "         described, and retry the operation."}},
       {PrGhMsgID.START_RHPCLIENT_FAILED.ID, new String[]{"avvio del client Rapid Home Provisioning non riuscito",
          "*Cause: An attempt to start the Rapid Home Provisioning Client encountered a\n"
             + "         failure.\n"
             + "         The accompanying messages provide detailed failure information.",
          "*Action: Examine the accompanying error messages, address the issues\n"
             + "         described, and retry the operation."}},
       {PrGhMsgID.ADD_RHPCLIENT_FAILED.ID, new String[]{"aggiunta del client Rapid Home Provisioning non riuscita",
          "*Cause: An attempt to add the Rapid Home Provisioning Client encountered a\n"
             + "         failure.\n"
             + "         The accompanying messages provide detailed failure information.",
          "*Action: Examine the accompanying error messages, address the issues\n"
             + "         described, and retry the operation."}},
       {PrGhMsgID.DELETE_NODE_FAILED.ID, new String[]{"errore durante l''eliminazione del nodo \"{0}\"",
          "*Cause: An attempt to delete the specified node from an Oracle Grid\n"
             + "         Infrastructure cluster encountered a failure.\n"
             + "         The accompanying messages provide detailed failure information.",
          "*Action: Examine the accompanying error messages, address the issues\n"
             + "         described, and retry the operation."}},
       {PrGhMsgID.UNPIN_NODE_FAILED.ID, new String[]{"sblocco del nodo \"{0}\" non riuscito",
          "*Cause: An attempt to unpin the specified node in an Oracle Grid\n"
             + "         Infrastructure cluster encountered a failure.\n"
             + "         The accompanying messages provide detailed failure information.",
          "*Action: Examine the accompanying error messages, address the issues\n"
             + "         described, and retry the operation."}},
       {PrGhMsgID.CONFIG_GI_TOOL_FAILED.ID, new String[]{"errore durante l'esecuzione dello strumento di configurazione di Oracle Grid Infrastructure",
          "*Cause: An attempt to execute the Oracle Grid Infrastructure configuration\n"
             + "         tool encountered a failure.\n"
             + "         The accompanying messages provide detailed failure information.",
          "*Action: Examine the accompanying error messages, address the issues\n"
             + "         described, and retry the operation."}},
       {PrGhMsgID.GI_ROOT_SCRIPTS_FAILED.ID, new String[]{"errore durante la configurazione degli script per la configurazione di Oracle Grid Infrastructure",
          "*Cause: An attempt to execute scripts for Oracle Grid Infrastructure\n"
             + "         configuration encountered a failure.\n"
             + "         The accompanying messages provide detailed failure information.",
          "*Action: Examine the accompanying error messages, address the issues\n"
             + "         described, and retry the operation."}},
       {PrGhMsgID.GET_CRS_HOME_FAILED.ID, new String[]{"recupero della posizione della home di Oracle Grid Infrastructure non riuscito",
          "*Cause: An attempt to retrieve the location of the Oracle Grid Infrastructure\n"
             + "         home encountered a failure.\n"
             + "         The accompanying messages provide detailed failure information.",
          "*Action: Examine the accompanying error messages, address the issues\n"
             + "         described, and retry the operation."}},
       {PrGhMsgID.GET_DB_STATUS_FAILED.ID, new String[]{"recupero dello stato del database \"{0}\" non riuscito",
          "*Cause: An attempt to retrieve the status of the specified database\n"
             + "         encountered a failure.\n"
             + "         The accompanying messages provide detailed failure information.",
          "*Action: Examine the accompanying error messages, address the issues\n"
             + "         described, and retry the operation."}},
       {PrGhMsgID.GET_CONFIG_DB_FAILED.ID, new String[]{"recupero della configurazione del database \"{0}\" non riuscito",
          "*Cause: An attempt to retrieve the configuration of the specified database\n"
             + "         encountered a failure.\n"
             + "         The accompanying messages provide detailed failure information.",
          "*Action: Examine the accompanying error messages, address the issues\n"
             + "         described, and retry the operation."}},
       {PrGhMsgID.GET_DB_STOP_NODE_FAILED.ID, new String[]{"recupero del nome del nodo in cui è in esecuzione il database \"{0}\" non riuscito",
          "*Cause: An attempt to retrieve the name of the node on which the specified\n"
             + "         database was running failed.\n"
             + "         The accompanying messages provide detailed failure information.",
          "*Action: Examine the accompanying error messages, address the issues\n"
             + "         described, and retry the operation."}},
       {PrGhMsgID.GET_PATCH_DETAILS_HOME_FAILED.ID, new String[]{"recupero dei dettagli patch dalla Oracle home \"{0}\" di proprietà dell''utente \"{1}\" non riuscito",
          "*Cause: An attempt to to retrieve the patch details from the specified\n"
             + "         Oracle home encountered a failure.\n"
             + "         The accompanying messages provide detailed failure information.",
          "*Action: Examine the accompanying error messages, address the issues\n"
             + "         described, and retry the operation."}},
       {PrGhMsgID.CHECK_PREREQ_BUGS_FAILED.ID, new String[]{"errore durante il controllo dei numeri di bug richiesti per il database \"{0}\"",
          "*Cause: An attempt to check the required bug numbers for the specified\n"
             + "         database encountered a failure.\n"
             + "         The accompanying messages provide detailed failure information.",
          "*Action: Examine the accompanying error messages, address the issues\n"
             + "         described, and retry the operation."}},
       {PrGhMsgID.CHECK_DB_DBHOME_FAILED.ID, new String[]{"errore durante il controllo per determinare se il database \"{0}\" viene eseguito dalla Oracle home \"{1}\"",
          "*Cause: An attempt to check if the specified database was running from the\n"
             + "         specified Oracle home encountered a failure.\n"
             + "         The accompanying messages provide detailed failure information.",
          "*Action: Examine the accompanying error messages, address the issues\n"
             + "         described, and retry the operation."}},
       {PrGhMsgID.GET_DB_RUN_NODES_DBHOME_FAILED.ID, new String[]{"recupero dei nomi dei database in esecuzione dalla Oracle home \"{0}\" non riuscito",
          "*Cause: An attempt to retrieve the names of the databases running from the\n"
             + "         specified Oracle home encountered a failure.\n"
             + "         The accompanying messages provide detailed failure information.",
          "*Action: Examine the accompanying error messages, address the issues\n"
             + "         described, and retry the operation."}},
       {PrGhMsgID.GET_ORACLE_HOME_FAILED.ID, new String[]{"recupero della posizione della Oracle home da cui viene eseguito il database \"{0}\" non riuscito",
          "*Cause: An attempt to retrieve the location of the Oracle home from which the\n"
             + "         specified database was running encountered a failure.\n"
             + "         The accompanying messages provide detailed failure information.",
          "*Action: Examine the accompanying error messages, address the issues\n"
             + "         described, and retry the operation."}},
       {PrGhMsgID.GET_DB_TYPE_FAILED.ID, new String[]{"recupero del tipo di database \"{0}\" non riuscito",
          "*Cause: An attempt to retrieve the type of the specified database encountered\n"
             + "         a failure.\n"
             + "         The accompanying messages provide detailed failure information.",
          "*Action: Examine the accompanying error messages, address the issues\n"
             + "         described, and retry the operation."}},
       {PrGhMsgID.GET_DB_RUN_DBHOME_FAILED.ID, new String[]{"recupero dei nomi dei nodi in cui è in esecuzione il database \"{0}\" non riuscito",
          "*Cause: An attempt to retrieve the names of the nodes on which the specified\n"
             + "         database was running encountered a failure.\n"
             + "         The accompanying messages provide detailed failure information.",
          "*Action: Examine the accompanying error messages, address the issues\n"
             + "         described, and retry the operation."}},
       {PrGhMsgID.STOP_INST_FAILED.ID, new String[]{"arresto dell''istanza \"{0}\" del database \"{1}\" nel nodo \"{2}\" non riuscito",
          "*Cause: An attempt to stop the indicated database instance failed.\n"
             + "         The accompanying messages provide detailed failure information.",
          "*Action: Examine the accompanying error messages, address the issues\n"
             + "         described and retry."}},
       {PrGhMsgID.EXTEND_DBHOME_WARN.ID, new String[]{"Operazione di estensione della home Oracle RAC \"{0}\" ai nodi \"{1}\" riuscita con avvertenze.\n{2}",
          "*Cause: While extending the specified Oracle RAC home to the specified\n"
             + "         nodes, one or more warning conditions occurred. The accompanying\n"
             + "         messages provide more information.",
          "*Action: Examine the accompanying warning messages for more information."}},
       {PrGhMsgID.ADD_CAND_SERV_FAILED.ID, new String[]{"aggiunta dei server candidati al database Oracle RAC One Node {0} non riuscita",
          "*Cause: An attempt to add candidate servers to the specified database\n"
             + "         failed. The accompanying messages provide detailed failure\n"
             + "         information.",
          "*Action: Examine the accompanying error messages, address the issues\n"
             + "         described, and retry the operation."}},
       {PrGhMsgID.DEL_CAND_SERV_FAILED.ID, new String[]{"rimozione dei server candidati per il database Oracle RAC One Node {0} non riuscita",
          "*Cause: An attempt to remove candidate servers for the specified database\n"
             + "         failed. The accompanying messages provide detailed failure\n"
             + "         information.",
          "*Action: Examine the accompanying error messages, address the issues\n"
             + "         described, and retry the operation."}},
       {PrGhMsgID.ROOTPRE_EXECUTION_FAILED.ID, new String[]{"esecuzione non riuscita dello script ''rootpre.sh'' per la preparazione del sistema operativo prima dell''installazione nei nodi \"{0}\"",
          "*Cause: An attempt to perform preinstallation operating system preparations\n"
             + "         on the indicated nodes failed. The accompanying messages provide\n"
             + "         detailed failure information.",
          "*Action: Examine the accompanying error messages, address the issues\n"
             + "         described and retry."}},
      {PrGhMsgID.SETUP_FAILED.ID, new String[]{"Operazione di impostazione per la Oracle home nella posizione {0} non riuscita.",
          "*Cause: An attempt to setup an Oracle Database home directory created from a Rapid Home Provisioning image is failing.",
          "*Action: Examine the accompanying error messages, address the issues described, and retry the operation."}},
      {PrGhMsgID.AUTH_PLUGIN_CLASS_INST_FAILED.ID, new String[]{"",
          "*Cause: Message no longer in use.",
          "*Action: Message no longer in use."}},
      {PrGhMsgID.AUTH_PLUGIN_FAILED.ID, new String[]{"",
          "*Cause: Message no longer in use.",
          "*Action: Message no longer in use."}},
      {PrGhMsgID.RHPMOVEDB_FAILED_ORACHK.ID, new String[]{"Esecuzione della utility ORAchk nella Oracle home {0} non riuscita completamente.",
          "*Cause: An attempt to move a database failed because the ORAchk utility\n"
             + "         could not check the database status.",
          "*Action: Ensure that the file orachk.zip exists in the srvm/admin directory\n"
             + "         in the current Oracle Grid Infrastructure home and that\n"
             + "         the destination home is complete and writable by the database\n"
             + "         owner. Retry the command after fixing the issues."}},
      {PrGhMsgID.RHPMOVEDB_FAILED_VERSION.ID, new String[]{"La utility ORAchk (versione {0}) è obsoleta.",
         "*Cause: An attempt to move a database failed because\n"
            + "         the installed ORAchk utility was obsolete and could not determine the\n"
            + "         database status.",
         "*Action: Refer to My Oracle Support Notes and Obtain the latest ORAchk\n"
            + "         utility. Retry the command after fixing the issues."}},
      {PrGhMsgID.RHPMOVEDB_FAILED_NONROLLING.ID, new String[]{"Il report ORAchk {0} sul nodo {1} ha rilevato la presenza di errori. Impossibile eseguire l''operazione di spostamento del database in modalità in sequenza.",
        "*Cause: An attempt to move databases in rolling mode was rejected because\n"
             + "         some of the databases could only be moved in non-rolling mode.\n"
             + "         The ORAchk report provides additional details.",
        "*Action: Retry the command specifying non-rolling mode."}},
      {PrGhMsgID.RHPMOVEDB_FILE_FAIL.ID, new String[]{"impossibile aprire il file o la directory.\n{0}",
         "*Cause: An attempt to move a database failed because\n"
            + "         the indicated file or directory could not be accessed.",
         "*Action: Ensure that the indicated file or directory exists and is accessible\n"
            + "         to the database owner."}},
      {PrGhMsgID.RHPMOVEDB_CONNECTDB_FAIL.ID, new String[]{"impossibile connettersi al database.\n{0}",
         "*Cause: An attempt to move a database failed because it was not possible to\n"
            + "         connect to the indicated database.",
         "*Action: Ensure that it is possible to connect to the database\n"
            + "         and retry the command."}},
      {PrGhMsgID.CREATE_PDB_FAILED.ID, new String[]{"Creazione del pluggable database {0} per il container database multi-tenant {1} specificato non riuscita.",
         "*Cause: An attempt to create the indicated pluggable database failed.\n"
            + "         The accompanying messages provide detailed failure information.",
         "*Action: Examine the accompanying messages, resolve the indicated problems,\n"
            + "         and then retry the operation."}},
      {PrGhMsgID.DBCA_ADDPDB_WARNING.ID, new String[]{"Creazione del pluggable database {0} per il container database multi-tenant {1} specificato riuscita con avvertenze.\n{2}",
         "*Cause: During Database Configuration Assistant (DBCA) pluggable database\n"
            + "         creation processing, one or more warning conditions occurred.",
         "*Action: Examine the logs generated by the DBCA for more information."}},
      {PrGhMsgID.DELETE_PDB_FAILED.ID, new String[]{"Eliminazione del pluggable database {0} dal container database multi-tenant {1} specificato non riuscita.",
         "*Cause: An attempt to delete the indicated pluggable database failed.\n"
            + "         The accompanying messages provide detailed failure information.",
         "*Action: Examine the accompanying messages, resolve the indicated problems,\n"
            + "         and then retry the operation."}},
      {PrGhMsgID.DBCA_DELPDB_WARNING.ID, new String[]{"Eliminazione del pluggable database {0} dal container database multi-tenant {1} specificato riuscita con avvertenze.\n{2}",
         "*Cause: During Database Configuration Assistant (DBCA) pluggable database\n"
            + "         deletion processing, one or more warning conditions occurred.",
         "*Action: Examine the logs generated by the DBCA for more information."}},
      {PrGhMsgID.CHANGE_MODE_FAILED.ID, new String[]{"Modifica delle autorizzazioni del percorso {0} non riuscita.",
         "*Cause: An attempt to change the permissions of the indicated path failed.\n"
            + "         The accompanying messages provide detailed failure information.",
         "*Action: Examine the accompanying messages, resolve the indicated problems,\n"
            + "         and then retry the operation."}},
      {PrGhMsgID.DB_PRECHECK_WARNING.ID, new String[]{"Controlli precedenti all''aggiornamento sul database {0} nella posizione Oracle home {1} riusciti con avvertenze.\n{2}",
         "*Cause: During Pre-Upgrade Information Tool pre-upgrade checks on the\n"
            + "         indicated database, one or more warning conditions occurred.",
         "*Action: Examine the logs generated by the Pre-Upgrade Information Tool\n"
            + "         (preupgrade.jar) for more information."}},
      {PrGhMsgID.UPGRADE_DB_PRECHECK_FAILED.ID, new String[]{"Controlli precedenti all''aggiornamento del database {0} nella posizione Oracle home {1} non riusciti.",
         "*Cause: An attempt to perform pre-upgrade checks failed.\n"
            + "         The accompanying messages provide detailed failure information.",
         "*Action: Examine the accompanying messages, resolve the indicated problems,\n"
            + "         and then retry the operation."}},
      {PrGhMsgID.MOVE_PDB_FAILED.ID, new String[]{"Spostamento del pluggable database {0} dal container database multi-tenant di origine {1} al container database multi-tenant di destinazione {2} non riuscito.",
         "*Cause: An attempt to move the indicated pluggable database failed.\n"
            + "         The accompanying messages provide detailed failure information.",
        "*Action: Examine the accompanying messages, resolve the indicated problems,\n"
            + "         and then retry the operation."}},
      {PrGhMsgID.DBCA_MOVEPDB_WARNING.ID, new String[]{"Spostamento del pluggable database {0} dal container database multi-tenant di origine {1} al container database multi-tenant di destinazione {2} completato con avvertenze.\n{3}",
        "*Cause: During the Oracle Database Configuration Assistant (DBCA) pluggable database\n"
            + "         move process, one or more warning conditions occurred.",
        "*Action: Examine the logs generated by the DBCA for more information."}},
      {PrGhMsgID.DBCA_MOVEPDB_NOTSUPPORTED_DIFFNODES.ID, new String[]{"L''operazione di spostamento del PDB non è supportata poiché il CDB di origine è nel nodo {0} e il CDB di destinazione è nel nodo {1}.",
         "*Cause: The pluggable database (PDB) move operation was not supported\n"
            + "         because the source multitenant container database (CDB) and the\n"
            + "         destination CDB were on different nodes or the data file of the\n"
            + "         source CDB location was not shared.",
         "*Action: Retry the PDB move operation with the source CDB and destination\n"
            + "         CDB on the same node or the data file of the source CDB\n"
            + "         location is shared."}},
      {PrGhMsgID.DBCA_MOVEPDB_NOTSUPPORTED_DIFFVER.ID, new String[]{"L''operazione di spostamento del PDB non è supportata poiché la versione del CDB di origine è {0} e la versione del CDB di destinazione è {1}.",
         "*Cause: The pluggable database (PDB) move operation was not supported\n"
            + "         because the versions of the source multitenant container database\n"
            + "         (CDB) and the destination CDB were not the same.",
         "*Action: Retry the PDB move operation with versions of the source CDB\n"
            + "         and destination CDB that are the same."}},
      {PrGhMsgID.CREATE_DB_IGNOREPREREQ_INVALID_OPT.ID, new String[]{"opzione non supportata ''-ignoreprereq'' specificata durante la creazione del database {0} nella posizione della Oracle home {1}",
        "*Cause: An attempt to add the specified database was rejected because the\n"
             + "         ''-ignoreprereq'' option was supplied and this option is permitted\n"
             + "         only when adding a database of release 12.1 or later.",
        "*Action: Retry the operation without specifying the ''-ignoreprereq'' option."}},
      {PrGhMsgID.DBCA_MOVEPDB_SRCDATABASE_NOT_CDB.ID, new String[]{"Il database di origine {0} specificato non è un container database multi-tenant.",
         "*Cause: The pluggable database (PDB) move operation was rejected\n"
            + "         because the specified source database using the -sourcecdb\n"
            + "         option was not a multitenant container database (CDB).",
         "*Action: Ensure that the source database is a CDB database."}},
      {PrGhMsgID.DBCA_MOVEPDB_DESTDATABASE_NOT_CDB.ID, new String[]{"Il database di destinazione {0} specificato non è un container database multi-tenant.",
         "*Cause: The pluggable database (PDB) move operation was rejected\n"
            + "         because the specified desination database using the -destcdb\n"
            + "         option was not a multitenant container database (CDB).",
         "*Action: Ensure that the destination database is a CDB database."}},
      {PrGhMsgID.DBCA_MOVEPDB_PDB_NOT_EXIST_EXCLUDELIST.ID, new String[]{" Il pluggable database \"{0}\" specificato nella lista di esclusione non esiste nel container database multi-tenant di origine.",
         "*Cause: The pluggable database (PDB) move operation was rejected\n"
            + "         because the specified PDB using the -excludepdblist option\n"
            + "         did not exist in the source multitenant container database (CDB).",
         "*Action: Ensure that all the PDB''s, specified in the exclude list\n"
            + "         exists in the source CDB."}},
      {PrGhMsgID.GNS_CLIENT_SERVER_NOT_FOUND_ERROR.ID, new String[]{"",
          "*Cause:",
          "*Action:"}},
      {PrGhMsgID.INVALID_KEYVALUEPAIR_AUTH_ARGS.ID, new String[]{"trovato valore {0} non valido per l''argomento {1} del plugin di autenticazione remoto",
        "*Cause: An attempt to execute the ''rhpctl'' command with the ''-auth'' option\n"
            + "         failed because the specified argument value was invalid.",
        "*Action: Ensure that the specified argument has a valid value with format\n"
            + "         <key>:<value> and retry the command."}},
      {PrGhMsgID.ROOHOME_NOT_SUPPORTED_PRE18.ID, new String[]{"aggiunta della copia di lavoro di sola lettura del database non riuscita perché l'immagine specificata è di una versione precedente alla release 18c",
         "*Cause: An attempt to add a read-only database working copy was rejected\n"
            + "         because the version of the image was earlier than release\n"
            + "         18c and was not supported.",
         "*Action: Retry the operation by specifying the database image with\n"
            + "         release 18c or later."}},
      {PrGhMsgID.SRC_HOME_NOT_ROOHOME.ID, new String[]{"spostamento del database non riuscito perché la copia di lavoro di origine \"{0}\" specificata non è una home di sola lettura",
         "*Cause: An attempt to move the database from a source working copy to a\n"
            + "         patched working copy is failing because the source working copy\n"
            + "         specified by the option -sourcewc was not a read-only home\n"
            + "         while the patched working copy was a read-only home.",
        "*Action: Retry the operation by specifying a read-only source working copy\n"
            + "         for the option -sourcewc."}},
      {PrGhMsgID.DST_HOME_NOT_ROOHOME.ID, new String[]{"spostamento del database non riuscito perché la copia di lavoro con patch applicata \"{0}\" specificata non è una home di sola lettura",
         "*Cause: An attempt to move the database from a source working copy to a\n"
            + "         patched working copy failed because the patched working copy\n"
            + "         specified by the option -patchedwc was not a read-only home while\n"
            + "         the source working copy was a read-only home.",
        "*Action: Retry the operation by specifying a read-only patched working copy\n"
            + "         for the option -patchedwc."}},
      {PrGhMsgID.DESTWC_MOVEGI_SIDB.ID, new String[]{"La home di destinazione {0} specificata non è una home abilitata per RAC.",
         "*Cause: An attempt to upgrade or move the Oracle Grid Infrastructure (GI)\n"
            + "         was rejected because the destination home was not configured as\n"
            + "         a RAC enabled home.",
         "*Action: Retry the move or upgrade command specifying a different destination\n"
            + "         home that is RAC enabled."}},
      {PrGhMsgID.STOPSTACK_MOVEGI.ID, new String[]{"Lo stack CRS è in esecuzione su più nodi.",
         "*Cause: An attempt to upgrade or move the Oracle Grid Infrastructure (GI)\n"
            + "         was rejected because CRS stack was running on two or more nodes.\n"
            + "         For self-patching in non-rolling mode, CRS stack should be running\n"
            + "         only on local node.",
         "*Action: Manually shut down the CRS stack on other nodes and retry the move\n"
            + "         or upgrade command."}},
      {PrGhMsgID.INVALID_CKSUM_ADDWC.ID, new String[]{"La posizione nella destinazione \"{0}\" non corrisponde all''immagine.",
          "*Cause:  An attempt to provision a working copy was rejected because the\n"
              + "         checksum validation for the indicated file failed. If\n"
              + "         this file is not specified by the \"-location\" option, it\n"
              + "         points to the default location file of the image on the target.",
         "*Action: Ensure that the specified or the default location file on the\n"
            + "         target is the same file that is associated with the image."}},
      {PrGhMsgID.INVALID_LOCALMOUNT_STORAGETYPE.ID, new String[]{"Il tipo di memorizzazione \"{0}\" specificato non è compatibile con l''opzione di MOUNT locale.",
          "*Cause:  An attempt to provision a working copy was rejected because\n"
              + "         only the LOCAL storage type was supported in the local mount mode\n"
              + "         when the \"-localmount\" option was specified.",
          "*Action: Retry the command with the LOCAL storage type."}},
      {PrGhMsgID.INVALID_LOCALMOUNT_IMAGE.ID, new String[]{"L''immagine \"{0}\" specificata non è compatibile con l''opzione di MOUNT locale.",
          "*Cause:  An attempt to provision a working copy was rejected because the\n"
              + "         specified image did not support provisioning in the local mount mode.\n"
              + "         The compatible images should be imported with -location\n"
              + "         option.",
          "*Action: Either specify the same image without the option -localmount,\n"
              + "         or specify an image that is imported with -location option."}},
      {PrGhMsgID.STARTING_CLIENT_UPGRADE_GIHOME_SHAREDCHECK.ID, new String[]{"",
          "*Cause:",
          "*Action:"}},
      {PrGhMsgID.NO_MATCHING_SERVERS.ID, new String[]{"Nessun server corrispondente all''espressione regolare specificata \"{0}\".",
            "*Cause: An attempt to run an operation on Rapid Home Provisioning (RHP)\n"
               + "         servers failed because neither the name of the local RHP server nor\n"
               + "         of any of its peer servers matched the specified expression.",
            "*Action: Verify the regular expression specified and retry the operation."}},
      {PrGhMsgID.SRC_TGT_DB_EXISTS.ID, new String[]{"database in base a nome {0} e {1} esistente nel cluster di destinazione",
            "*Cause: The specified database could not be migrated because a\n"
                    + "         database with the same name already exists.",
            "*Action: Ensure that the database by name of source database does\n"
                    + "         not exist in the target and retry."}},
      {PrGhMsgID.INVALID_SLINK_PATH.ID, new String[]{"Il percorso della Oracle home specificato {0} è il percorso del collegamento simbolico sui nodi {1}.",
          "*Cause: An attempt to add the specified working copy was rejected "
              + "because the the specified path is a symbolic link.",
          "*Action: Retry the command specifying the path for an Oracle home that is not symbolic path."}},
      {PrGhMsgID.DBCA_INVALID_USER_INPUT.ID, new String[]{"Creazione del database {0} nella posizione Oracle home {1} mediante DBCA non riuscita sul nodo indicato {2} del cluster {3}.\nDettagli dell''errore: \"{4}\"",
          "*Cause: During Database Configuration Assistant (DBCA) database creation processing,\n"
              + "         one or more error conditions occurred due to incorrect input to DBCA.",
          "*Action: Examine the the accompanying messages for more information."}},
      {PrGhMsgID.DBCA_INVALID_USER_INPUT_NOCLUSTER.ID, new String[]{"Creazione del database {0} nella posizione Oracle home {1} mediante DBCA non riuscita nel nodo indicato {2}.\nDettagli dell''errore: \"{3}\"",
          "*Cause: During Database Configuration Assistant (DBCA) database creation processing,\n" +
              "         one or more error conditions occurred due to incorrect input to DBCA.",
          "*Action: Examine the the accompanying messages for more information."}},
      {PrGhMsgID.INVALID_REMOVE_BUGNUM.ID, new String[]{"I numeri di bug specificati \"{0}\" non sono presenti nella copia di lavoro.",
          "*Cause: An attempt to remove the bug numbers from the working copy bug list\n"
              + "         failed because the specified bug numbers were not associated with\n"
              + "         the existing workingcopy.",
          "*Action: Verify the argument value and retry the operation."}},
      {PrGhMsgID.INST_AND_RELINK_FILES_FAILED.ID, new String[]{"Operazione di duplicazione per la Oracle home nella posizione {0} non riuscita sui nodi {1}.",
          "*Cause: An attempt to clone an Oracle Database home directory created from a Rapid Home Provisioning image failed.",
          "*Action: Examine the accompanying error messages."}},
      {PrGhMsgID.NO_PRIV_REPLICATEIMAGE.ID, new String[]{"L''utente \"{0}\" non dispone dell''autorizzazione per eseguire l''operazione ''replicate image''.",
          "*Cause: The user running the ''rhpctl replicate image'' command did not have the required authorization.",
          "*Action: Request the authorization from the administrator or perform the operation from a user ID that has the required authorization."}},
        {PrGhMsgID.NO_PRIV_INSTANTIATEIMAGE.ID, new String[]{"L''utente \"{0}\" non dispone dell''autorizzazione per eseguire l''operazione ''instantiate image''.",
              "*Cause: The user running the ''rhpctl instantiate image'' command did not have the required authorization.",
              "*Action: Request the authorization from the administrator or perform the operation from a user ID that has the required authorization."}},
        {PrGhMsgID.NO_GI_USER_AUTHORIZATION_FAILED.ID, new String[]{"Esecuzione del comando non consentita perché l'utente non dispone dell'autorizzazione.",
              "*Cause: Command execution was rejected because the user was not authorized to perform the operation.",
              "*Action: Run the command as the user who installed and configured the server."}},
        {PrGhMsgID.NO_PRIV_ALLOW_CLIENT.ID, new String[]{"L''utente \"{0}\" non dispone dell''autorizzazione per eseguire l''operazione ''allow client''.",
              "*Cause: An attempt to execute the command ''rhpctl allow client'' was\n"
              + "         rejected because the indicated user did not have permission.",
              "*Action: Request authorization from an administrator and retry the\n"
              + "         command or perform the operation from a user ID that has the\n"
              + "         required authorization."}},
        {PrGhMsgID.NO_PRIV_DISALLOW_CLIENT.ID, new String[]{"L''utente \"{0}\" non dispone dell''autorizzazione per eseguire l''operazione ''disallow client''.",
              "*Cause: An attempt to execute the command ''rhpctl disallow client'' was\n"
              + "         rejected because the indicated user did not have permission.",
              "*Action: Request authorization from an administrator and retry the\n"
              + "         command or perform the operation from a user ID that has the\n"
              + "         required authorization."}},
        {PrGhMsgID.USER_ALREADY_ALLOWED_SITE.ID, new String[]{"All''utente \"{0}\" per il cluster \"{1}\" è stato già consentito l''accesso al client {2}.",
              "*Cause: An attempt to allow access privilege to the user was rejected because the user had already been granted access privilege to the client using the ''rhpctl allow client'' command.",
              "*Action: Ensure the correct user was specified."}},
        {PrGhMsgID.ROLE_ALREADY_ALLOWED_SITE.ID, new String[]{"Al ruolo \"{0}\" è stato già consentito l''accesso al client \"{1}\".",
              "*Cause: An attempt to allow access privilege to the role was rejected because the role had already been granted access privilege to the client using the ''rhpctl allow client'' command.",
              "*Action: Ensure the correct role was specified."}},
        {PrGhMsgID.USER_NOT_EXISTS_SITE.ID, new String[]{"All''utente \"{0}\" per il cluster \"{1}\" non è stato mai concesso l''accesso al client {2}.",
              "*Cause: An attempt to disallow the user from access privilege to the client failed because the user had never been granted access privilege to the client using the ''rhpctl allow client'' command.",
              "*Action: Use the ''rhpctl disallow client'' command to disallow access privilege from another user."}},
        {PrGhMsgID.ROLE_NOT_EXISTS_SITE.ID, new String[]{"Al ruolo \"{0}\" non è stato mai concesso l''accesso al client \"{1}\".",
              "*Cause: An attempt to disallow the role from access privilege to the client failed because the role had never been granted access privilege to the client using the ''rhpctl allow client'' command.",
              "*Action: Use the ''rhpctl disallow client'' command to disallow access privilege from another role."}},
        {PrGhMsgID.GET_DB_STATUS_FAIL.ID, new String[]{"Chiamata RHPHelper per ottenere i nodi in esecuzione non riuscita per il DB: \"{0}\".",
           "*Cause: An attempt to get Running Nodes failed during the ssh call.",
           "*Action: Go through rhphelper logs in the target nodes and\n         find the detailed reason for the failure."}},
        {PrGhMsgID.INVALID_OPT_MAPROLES.ID, new String[]{"Opzione ''-{0}'' non valida specificata durante l''aggiunta di un client.",
            "*Cause: An invalid option to map roles was specified while adding a client.",
            "*Action: Add the client without the option to map roles and then grant the\n"
                + "         roles individually."}},
        {PrGhMsgID.FRA_ALREADY_SET.ID, new String[]{"Il parametro dell''area di recupero rapido è già impostato per il database \"{0}\" ed è diverso dal valore passato nell''argomento -fra.",
            "*Cause: An attempt to setup autoupgrade tool to perform the upgrade of the\n"
                + "         database failed because there is already a fast recovery area set\n"
                + "         for the database and the argument -fra was used to set a different\n"
                + "         value.",
            "*Action: Verify the argument value and retry the operation."}},
        {PrGhMsgID.VERSION_MISMATCH_ADDWC_PATH.ID, new String[]{"La versione del software nel percorso specificato \"{0}\" non è compatibile con la versione dell''immagine \"{1}\".",
            "*Cause:  An attempt to provision a working copy was rejected because\n"
                + "         the version of the image associated with the path specified\n"
                + "         was not the same as the version of the image specifed.",
            "*Action: Retry the command with a different path."}},
        {PrGhMsgID.INVALID_CKSUM_IMPORT.ID, new String[]{"Controllo dell''integrità non riuscito per il file zip \"{0}\".",
            "*Cause:  An attempt to import an image was rejected because the specified\n"
                + "         zip file and the ''location on target'' file had different checksums.",
            "*Action: Ensure that the zip file to be imported is identical to the\n"
                    + "         ''location on target'' file."}},
        {PrGhMsgID.INVALID_CKSUM_ADDWC_UNREAD.ID, new String[]{"Verifica dell''integrità del file \"{0}\" non riuscita.",
            "*Cause:  An attempt to provision a working copy was rejected because the\n"
                + "         checksum validation for the ''location on target'' file failed. If\n"
                + "         this file is not specified by the \"-locationontarget\" option, it\n"
                + "         points to the default ''location on target'' file of the image.",
            "*Action: Ensure that the specified or the default ''location on target'' file\n"
                + "         is readable from the target node for the intended user."}},
        {PrGhMsgID.FAILED_UPDATE_CONF_FILE.ID, new String[]{"Aggiornamento dei file di configurazione {0} sul nodo {1} non riuscito.\n\"{2}\"",
            "*Cause: An error occurred while updating the configuration files.",
            "*Action: Examine the accompanying error messages, address the issues\n"
                + "         described and retry the operation."}},
        {PrGhMsgID.UPGRADE_DB_FAILED_DBUA.ID, new String[]{"upgrade del database {0} nella posizione di Oracle home {1} mediante l''assistente DBUA (Database Upgrade Assistant) non riuscito",
            "*Cause: An attempt to upgrade a database using Database Upgrade Assistant (DBUA) failed.",
            "*Action: Examine the accompanying error messages, address reported issues, "
                + "revert the operation by adding the ''-revert'' option to current command and retry the original command."}},
        {PrGhMsgID.REVERT_UPGRADE_DATABASE_FAIL.ID, new String[]{"annullamento dell''operazione di upgrade per il database \"{0}\" non riuscito",
            "*Cause: An attempt to revert the upgrade operation failed.",
            "*Action: Examine the accompanying error messages. Correct the issues reported and retry."}},
        {PrGhMsgID.DATAGUARD_ENV_WARNING.ID,
            new String[]{"Avvertenza: questo è un ambiente Data Guard. Controllare il database in standby prima di eseguire Datapatch nel database primario \"{0}\".",
            "*Cause: Status message",
            "*Action: Not an error"}},
        {PrGhMsgID.NO_RUNNING_INSTANCE.ID, new String[]{"impossibile completare i controlli precedenti all''upgrade: nessuna istanza del database \"{0}\" in esecuzione in alcun nodo",
             "*Cause: An attempt to perform pre-upgrade checks was rejected because there\n"
                + "         was no instance of the indicated database running on any node.",
                "*Action: Start an instance of the indicated database and then retry the operation."}},
        {PrGhMsgID.NOT_ENOUGH_AVAILABLE_PORTS.ID, new String[]{"tentativo di recuperare {0} porte disponibili dall''intervallo di porte specificato {1} non riuscito",
            "*Cause: An attempt to get available ports for transfer of contents failed.",
            "*Action: Either extend the port range or wait for the ports to be freed and retry."}},
        {PrGhMsgID.OLD_METADATA_EXISTS.ID, new String[]{"L''operazione di spostamento o upgrade è già in corso per la home \"{0}\" associata alla home di destinazione \"{1}\"",
            "*Cause: Move or upgrade operation was partially completed previously.",
            "*Action: Abort or complete the operation in progress, and then retry the command."}},
        {PrGhMsgID.DB_NOT_OPEN.ID, new String[]{"Il database \"{0}\" non è aperto nel nodo \"{1}\"; dettagli dello stato corrente: \"{2}\", stato interno: \"{3}\".",
            "*Cause: Database was not open after the start action completed.",
            "*Action: Examine the current state details and internal state, "
                + "either wait if the database keeps starting or modify the database start options and retry the original command."}},
        {PrGhMsgID.SERVICE_NOT_OPEN.ID, new String[]{"Il servizio \"{0}\" non è aperto.",
                "*Cause: Service was not open after the start action completed.",
                "*Action: Examine the current service, either wait for the service to keep starting "
                + "or check the connection with the service and retry the original command."}},
        {PrGhMsgID.CHKPT_CREATION_FAILED.ID, new String[]{"scrittura di un checkpoint per l'operazione in corso non riuscita",
                "*Cause: The attempted to write a checkpoint for the operation in progress failed.",
                "*Action: Examine the accompanying error messages and retry the operation after addressing the cause for the error."}},
        {PrGhMsgID.COMPOSITE_ROLE_NAME.ID, new String[]{"Nome ruolo composto: {0}",
                "*Cause:",
                "*Action:"}},
        {PrGhMsgID.ASSOCIATED_ROLE.ID, new String[]{"    Ruolo associato: {0}",
                "*Cause:",
                "*Action:"}},
        {PrGhMsgID.USER_REVOKE_ROLE_ERROR.ID, new String[]{"Operazione di revoca non riuscita: il ruolo \"{0}\" è stato concesso all''utente \"{1}\" nell''ambito dei ruoli composti \"{2}\".",
                "*Cause: An attempt to revoke a role from the indicated user failed because the role was not granted directly to that user.",
                "*Action: Retry the command, by revoking the composite roles to remove the associated role."}},
        {PrGhMsgID.JSON_PARSING_FOR_DBPLANID_FAILED.ID, new String[]{"Analisi JSON non riuscita per il file di mapping \"{0}\".",
                "*Cause:  An attempt to move the database failed because the indicated\n"
                + "         mapping file could not be parsed because it was not in valid JSON\n"
                + "         format.",
                "*Action: Retry the operation after correcting the indicated file or\n"
                + "         specifying the correct mapping file."}},
        {PrGhMsgID.DBMP_UPDATE_FAILED.ID, new String[]{"aggiornamento dei dati del piano di gestione del database non riuscito per l'operazione di spostamento in corso",
                "*Cause: The attempted to update the maintenance database plan data for the move operation in progress failed.",
                "*Action: Examine the accompanying error messages and retry the operation after addressing the cause for the error."}},
        {PrGhMsgID.USER_CREATION_FAILED.ID,
            new String[]{"creazione dell''utente \"{0}\" non riuscita.\n\"{1}\"",
            "*Cause:  An attempt to create user for the Rapid Home Provisioning\n"
            + "         Client failed.",
            "*Action: Examine the accompanying error messages, address the issues\n"
            + "         described and retry the operation."}},

        {PrGhMsgID.INVALID_PROPERTY_NUM.ID,
            new String[]{"Valore \"{0}\" non valido specificato per la proprietà \"{1}\" nel file rhp.pref.",
            "*Cause: An invalid value was specified for the indicated property.",
                "*Action: Ensure that the value provided is a positive integer number and retry the operation."}},

        {PrGhMsgID.INVALID_ARCHIVE_PATH.ID,
            new String[]{"Valore \"{0}\" non valido specificato per l''opzione di archiviazione.",
            "*Cause: An attempt to delete an image using the archive option failed because\n"
                + "         the indicated path does not exist or is not a writable directory path.",
                "*Action: Ensure the value provided is a writable directory path and retry the operation."}},

        {PrGhMsgID.FAILED_ZIP_CREATION.ID,
                new String[]{"creazione del file zip dell''immagine di archivio \"{0}\" nel percorso \"{1}\" non riuscita",
                "*Cause: An error occurred while attempting to create the archive image zip file.",
                    "*Action: Examine the accompanying messages, resolve the indicated problems,\n"
                + "         and then retry the operation."}},

        {PrGhMsgID.FAILED_ZIP_CREATION_TIMEOUT.ID,
                new String[]{"Timeout della creazione del file zip dell''immagine di archivio \"{0}\" nel percorso \"{1}\" dopo \"{2}\" secondi.",
                "*Cause: An attempt to create the archive image zip file because an operation\n"
                + "         timed out.",
                    "*Action: Examine the accompanying messages, resolve the indicated problems,\n"
                + "         and then retry the operation."}},

        {PrGhMsgID.ONGOING_OPS.ID,
            new String[]{"Operazione del repository rifiutata a causa di operazioni in corso:\n{0}",
                "*Cause:  An attempt to operate on the Fleet Patching and Provisioning Server\n"
                + "         repository was rejected because ongoing Fleet Patching and\n"
                + "         Provisioning (FPP) operations were detected.",
            "*Action: Ensure that there are no ongoing FPP operations and retry the\n"
                + "         command."}},

        {PrGhMsgID.TIMEOUT.ID,
            new String[]{"Timeout del comando ''{0}'' dopo {1} secondi.",
            "*Cause:  The specified command timed out.",
                "*Action: Retry the operation."}},

        {PrGhMsgID.ATTRIBUTE_VALUE_ABOVE_THRESHOLD.ID,
                new String[]{"Il valore impostato per l''attributo MAX_DRAIN_TIMEOUT supera la soglia {0}.",
                        "*Cause: An attempt to modify the value for attribute MAX_DRAIN_TIMEOUT failed because the value specified exceeded the threshold set in the file oracle-rhphelperDrain.service.",
                        "*Action: Edit the file \"/etc/systemd/system/oracle-rhphelperDrain.service\" as root, and set a value for TimeoutStopSec that should be greater than the value specified for the attribute MAX_DRAIN_TIMEOUT."}},

        {PrGhMsgID.REMOTE_IMPORT_INVALID_TYPE.ID,
                 new String[]{"L''importazione remota per un''immagine di tipo \"{0}\" non è supportata.",
                     "*Cause: An attempt to import image was rejected because the\n"
                             + "         indicated image type was not of the type ORACLEGISOFTWARE\n"
                             + "         or ORACLEDBSOFTWARE.",
                         "*Action: Retry the operation, ensuring that the image type is\n"
                             + "         ORACLEGISOFTWARE or ORACLEDBSOFTWARE."}},

        {PrGhMsgID.REGISTER_WC_FAILED_MISSING_GROUPS.ID,
                 new String[]{"recupero dei gruppi per la home {0} non riuscito",
                     "*Cause: A ''register workingcopy'' command failed with missing\n"
                             + "         groups information.",
                         "*Action:  Reissue the command specifying the ''-groups'' option.\""}},

        {PrGhMsgID.GROUPS_MISMATCH_FOR_REGISTER_WC.ID,
                 new String[]{"I gruppi \"{0}\" della home per la registrazione non corrispondono ai gruppi \"{1}\" specificati.",
                     "*Cause: An attempt to register workingcopy failed because the home\n"
                             + "         groups and specified groups were different.",
                         "*Action: Register workingcopy with the same groups as the home\n"
                             + "         and retry the operation."}},

        {PrGhMsgID.MISSING_MANDATORY_PARAM.ID,
                 new String[]{"Parametro query obbligatorio \"{0}\" mancante",
                     "*Cause: A query parameter required by the operation was missing.",
                         "*Action: Check the \"REST API for Fleet Patching and Provisioning\"\n"
                             + "         documentation for details on the operation and make sure that all\n"
                             + "         the mandatory parameters are specified."}},

        {PrGhMsgID.INVALID_ARCHIVE_PATH_VAL.ID,
                 new String[]{"Valore non valido \"{0}\" specificato per l''opzione di archiviazione perché il percorso indicato non esiste o non è un percorso di directory scrivibile nell''host \"{1}\".",
                     "*Cause: An attempt to delete an image using the archive option failed because\n"
                             + "         the indicated path does not exist or is not a writable directory path.",
                         "*Action: Ensure the value provided is a writable directory path and retry the operation."}},

        {PrGhMsgID.DIR_9IDATA_CREATION_FAILED.ID,
                 new String[]{"creazione della directory 9idata non riuscita nella posizione della home del database Oracle \"{0}\" per l''operazione di spostamento in corso",
                     "*Cause: An attempt to create the 9idata directory for the move operation in progress failed.",
                         "*Action: Examine the accompanying error messages, refer to the documentation, Appendix A of the Globalization Support Guide for more details on Oracle Database Language and Territory Definition Files and retry the operation after addressing the cause for the error."}},

        {PrGhMsgID.CR9IDATA_SCRIPT_EXECUTION_FAILED.ID,
                 new String[]{"Esecuzione dello script \"{0}\" non riuscita nella posizione della home del database Oracle \"{1}\" sul nodo indicato \"{2}\" con codice di uscita {3} come utente \"{4}\".\nDettagli errore: \"{5}\"",
                     "*Cause: An attempt to create the 9idata directory failed because the execution of cr9idata.pl returned the indicated error.",
                         "*Action: Examine the detail error messages and retry the operation after addressing the cause for the error."}},

        {PrGhMsgID.DATAPATCH_APPLY_FAILED.ID,
                 new String[]{"esecuzione dell''applicazione della patch di dati sui database \"{0}\" non riuscita",
                     "*Cause: An error occurred while executing datapatch apply on the indicated\n"
                             + "         databases.",
                         "*Action: Examine the accompanying messages, resolve the indicated problems,\n"
                             + "         and then retry the operation."}},

        {PrGhMsgID.DATAPATCH_APPLY_FAILED_PAR.ID,
                 new String[]{"esecuzione dell'applicazione della patch di dati sui database non riuscita",
                     "*Cause: An error occurred while executing datapatch apply on the databases.",
                         "*Action: Examine the accompanying messages, resolve the indicated problems,\n"
                             + "         and then retry the operation."}},

        {PrGhMsgID.DP_SCHECK_OK.ID,
                 new String[]{"L''ambiente di database corrente è ottimale per l''esecuzione della patch di dati per il database \"{0}\" in esecuzione sull''istanza \"{1}\" nella ORACLE home \"{2}\".",
                     "*Cause: Status message.",
                         "*Action: Not an error"}},

        {PrGhMsgID.DP_SCHECK_WARNING.ID,
                 new String[]{"I controlli di integrità della patch di dati hanno segnalato la condizione WARNING per il database \"{0}\" in esecuzione sull''istanza \"{1}\" nella ORACLE home \"{2}\". Output della patch di dati: {3}",
                     "*Cause: Datapatch sanity checks validation reported WARNING for the\n"
                             + "         indicated database. Datapatch could have issues during the\n"
                             + "         patching process that could extend the execution time.",
                         "*Action: Examine the accompanying error messages, address the issues described, and retry the operation."}},

        {PrGhMsgID.DP_SCHECK_ERROR.ID,
                 new String[]{"I controlli di integrità della patch di dati hanno segnalato la condizione ERROR per il database \"{0}\" in esecuzione sull''istanza \"{1}\" nella ORACLE home \"{2}\". Output della patch di dati: {3}",
                     "*Cause: Datapatch sanity checks validation reported ERROR for the indicated\n"
                             + "         database. The current database environment delivered a report of\n"
                             + "         which prerequisites are not met in order to avoid human\n"
                             + "         intervention after patching due to issues in the apply/roll back of\n"
                             + "         patches and a potential outage in some scenarios.",
                         "*Action: Examine the accompanying error messages, address the issues described, and retry the operation."}},

        {PrGhMsgID.NO_DB_EXIST_IN_WC_APPLY.ID,
                 new String[]{"La copia di lavoro \"{0}\" non contiene database per eseguire l''applicazione della patch di dati.",
                     "*Cause: An attempt to execute datapatch apply on databases configured in the\n"
                             + "         indicated working copy was rejected because the specified working\n"
                             + "         copy did not have any database configured.",
                         "*Action: Specify a working copy that has at least one database and retry\n"
                             + "         the command."}},

        {PrGhMsgID.NO_DB_TO_APPLY.ID,
                 new String[]{"La lista di database per l'applicazione della patch di dati è vuota.",
                     "*Cause: An attempt to execute datapatch apply was rejected beause the\n"
                             + "         database list was empty.",
                         "*Action: Specify at least one database, and retry the command."}},

        {PrGhMsgID.INVALID_ADD_ARGS.ID,
                 new String[]{"Il valore specificato \"{0}\" per la proprietà \"{1}\" nel file rhp.pref contiene caratteri non validi.",
                     "*Cause:  The indicated property was set with an incorrect value.\n"
                             + "         The value must not contain the characters \\^$@&<>'{''}'();*?|`",
                         "*Action: Specify a valid value for the indicated preference at the rhp.pref file and retry."}},

        {PrGhMsgID.CHECK_ORACLEBASE_SPACE_FAILED.ID,
                 new String[]{"Verifica della disponibilità di spazio non riuscita per Oracle Base \"{0}\".",
                     "*Cause: There was insufficient free space on the nodes for Oracle Base\n"
                             + "         directory to proceed with the operation.",
                         "*Action: Ensure that the Oracle Base has sufficient free space on all nodes of the cluster and\n"
                             + "         is writable, and rerun the command."}},

        {PrGhMsgID.DATAPATCH_HUNG.ID,
                 new String[]{"FPPS (Fleet Patching and Provisioning Server) ha terminato l''esecuzione del comando datapatch \"{0}\" perché FPPS ha rilevato che il comando datapatch si è bloccato dopo \"{1}\" secondi.",
                     "*Cause:  The FPPS detected the specified datapatch command did not make any\n"
                             + "         progress in the period of time indicated after one retry.",
                         "*Action: Identify and terminate any long-running database session for the\n"
                             + "         database that has been moved and retry the move command.\n"
                             + "         If the hang persists contact Oracle Support Services."}},

        {PrGhMsgID.GET_DATAPATCH_PREFS_FAILED.ID,
                 new String[]{"recupero delle preferenze per l'esecuzione della patch di dati non riuscito",
                     "*Cause: An attempt to get the preferences for datapatch execution encountered\n"
                             + "         a failure.\n"
                             + "         The accompanying messages provide detailed failure information.",
                         "*Action: Examine the accompanying error messages, address the issues\n"
                             + "         described, and retry the operation."}},

        {PrGhMsgID.ORA_NLS10_UPDATE_FAILED.ID,
                 new String[]{"Aggiornamento della variabile ORA_NLS10 non riuscito per i database \"{0}\" in esecuzione nella posizione della home del database Oracle \"{1}\" per l''operazione di spostamento in corso",
                     "*Cause: An attempt to update the ORA_NLS10 variable for the move operation\n"
                             + "         in progress failed.",
                         "*Action: Examine the accompanying error messages, address the issues\n"
                             + "         described or update the ORA_NLS10 variable for the databases\n"
                             + "         running at the indicated Oracle Database home location using\n"
                             + "         ''srvctl setenv database'' and retry the operation."}},

        {PrGhMsgID.REST_UNAUTHORIZED.ID,
                 new String[]{"La richiesta del client non è stata completata perché non contiene credenziali di autenticazione valide per la risorsa richiesta.",
                     "*Cause: The credentials to access the requested resource are not valid.",
                         "*Action: Ensure that the credentials are valid and retry the request."}},

        {PrGhMsgID.CRITICAL_CMD_EXEC_TIMEDOUT.ID,
                 new String[]{"Timeout dell''esecuzione del comando \"{0}\" dopo \"{1}\" secondi.",
                     "*Cause: An attempt to run specified command timed out after indicated seconds",
                         "*Action: Examine the accompanying messages, resolve the indicated problems,\n"
                             + "         and then retry the operation."}},

        {PrGhMsgID.CRITICAL_CMD_DELETE_ERROR.ID,
                 new String[]{"Eliminazione dei file della cronologia di esecuzione per l''ID job \"{0}\" non riuscita.",
                     "*Cause: An attempt to run delete operation for the specified job failed\n"
                             + "         because the command related to this job is still running.",
                         "*Action: Wait for the job to complete and then retry the operation."}},

        {PrGhMsgID.CREDENTIALS_MISSING_ACTIVE_GI.ID,
                 new String[]{"Credenziali richieste per eliminare la home Grid Infrastructure attiva nel nodo remoto mancanti.",
                     "*Cause: The requested operation was rejected because the credentials required to delete the active GI home on the remote node were not provided.",
                         "*Action: Retry providing either the credentials needed for the remote connection or a non-active GI working copy with Rapid Home Provisioning server or client."}},

        {PrGhMsgID.SWONLY_WC_ACTIVE_WARNING.ID,
                 new String[]{"Avvertenza: la home GI è uguale alla home di origine. Il valore solo software è stato aggiornato e impostato su false per la copia di lavoro di origine \"{0}\".",
                     "*Cause: Status message",
                         "*Action: Not an error"}},

        {PrGhMsgID.INVALID_PATCHES_LIST.ID, new String[]{
                             "Il valore \"{1}\" letto dal file \"{0}\" non è una lista separata da virgole di patch da ignorare.",
                             "*Cause:  An attempt to move the database is being rejected because the\n" +
                             "         indicated file does not contain a comma separated list of patches\n" +
                             "         to ignore.",
                             "*Action: Ensure that the file set in IGNORE_NONROLLING_PATCHES_FILE contains\n" +
                             "         a valid comma separated list of nonrolling patches to ignore."}},

                 {PrGhMsgID.PATCHES_FILE_NOT_EXIST.ID,
                             new String[]{"Il file \"{0}\" specificato nel file rhp.pref contenente la lista delle patch non in sequenza da ignorare non esiste.",
                             "*Cause: Status message",
                             "*Action: Not an error"}},

                 {PrGhMsgID.UPGRADE_GIHOME_REJECT_HIGHER_VERSION.ID,
                             new String[]{"Upgrade di GI non riuscito perché la versione della copia di lavoro con patch di destinazione è superiore alla versione di Rapid Home Provisioning Server (RHPS).",
                             "*Cause: An 'rhpctl upgrade gihome' command is being rejected because the target\n" +
                             "         patched workingcopy version is higher than the Rapid Home Provisioning\n" +
                             "         Server (RHPS) version.",
                             "*Action: Retry the 'rhpctl upgrade gihome' command with target patched workingcopy\n" +
                             "         whose version is not higher than the Rapid Home Provisioning Server (RHPS)\n" +
                             "         or upgrade RHPS first to the higher version."}},

                 {PrGhMsgID.TAG_ALREADY_EXISTS.ID,
                          new String[]{"La tag \"{0}\" esiste già.",
                          "*Cause: An existing tag of the same name was found when adding a new tag.",
                          "*Action: Check if the existing tag is what is needed. If not, supply another\n" +
                          "         tag name, or modify the tag, or delete the tag and retry."}},

                  {PrGhMsgID.NO_TAGS.ID,
                           new String[]{"Nessuna tag configurata",
                           "*Cause:",
                           "*Action:"}},

                  {PrGhMsgID.TAG_NAME.ID,
                           new String[]{"Nome tag: {0}",
                           "*Cause:",
                           "*Action:"}},

                  {PrGhMsgID.TAG_DESC.ID,
                           new String[]{"Descrizione: {0}",
                           "*Cause:",
                           "*Action:"}},

                  {PrGhMsgID.TAGGED_DBS.ID,
                           new String[]{"Database contrassegnati: {0}",
                           "*Cause:",
                           "*Action:"}},

                  {PrGhMsgID.TAGGED_SITES.ID,
                           new String[]{"Siti contrassegnati: {0}",
                           "*Cause:",
                           "*Action:"}},

                  {PrGhMsgID.TAGS.ID,
                           new String[]{"Tag: {0}",
                           "*Cause:",
                           "*Action:"}},

                  {PrGhMsgID.TAG_USED.ID,
                           new String[]{"Eliminazione della tag {0} non riuscita perché una o più entità sono contrassegnate con la tag.\n" +
                           "Database contrassegnati: \"{1}\"\nSiti contrassegnati: \"{2}\"",
                           "*Cause: An attempt to delete a tag failed because the tag is being used by\n" +
                           "         one or more entities.",
                           "*Action: Use -force to automatically remove the tag from all entities and\n" +
                           "         delete it."}},

                  {PrGhMsgID.INVALID_DB_LIST.ID,
                           new String[]{"Lista non valida di database in cui aggiornare le tag: {0}",
                           "*Cause: An attempt to set or unset tags from a list of databases failed\n" +
                           "         because the list of databases was in an incorrect syntax.",
                           "*Action: Specify the list in the form of\n" +
                           "         <<site1:db1,db2,..>::<site2:db1,db2,...>...> and retry."}},

                   {PrGhMsgID.EXA_SOFT_IMG_TYPE.ID,
                            new String[]{"Tipo di immagine del software Exadata: {0}",
                            "*Cause:",
                            "*Action:"}},

                   {PrGhMsgID.GET_DB_INFO_PATCH.ID,
                            new String[]{"recupero delle informazioni sui database ai quali sono state applicate patch in corso...",
                            "*Cause: Status message",
                            "*Action: Not an error"}},

                   {PrGhMsgID.APPLY_PATCH_FAILED.ID,
                            new String[]{"applicazione di una patch con la posizione \"{0}\" per i database \"{1}\" in esecuzione nella posizione Home \"{2}\" del database Oracle non riuscita.\n" +
                            "Dettagli dell''errore: \"{3}\"",
                            "*Cause: An attempt to apply the indicated patch is failing.",
                            "*Action: Examine the accompanying error messages, address the issues\n" +
                            "         described, and retry the operation."}},

                   {PrGhMsgID.APPLY_PREREQS_FAILED.ID,
                            new String[]{"L''ambiente nel nodo ''{0}'' non soddisfa i controlli dei prerequisiti per l''applicazione di una patch con la posizione \"{1}\" per i database \"{2}\" in esecuzione nella posizione Home \"{3}\" del database Oracle.",
                            "*Cause: An attempt to apply the specified patch is being rejected because\n" +
                            "         the target environment does not meet some of the prerequisites.\n" +
                            "         The accompanying messages provide detailed information about the\n" +
                            "         prerequisites that are not met.",
                             "*Action: Resolve the issues described in the accompanying messages and then\n" +
                            "         retry the operation."}},

                   {PrGhMsgID.INVALID_PATCH_LOC.ID,
                            new String[]{"Valore \"{0}\" non valido specificato per la posizione della patch in linea.",
                            "*Cause: An attempt to apply the specified online patch is failing because\n" +
                            "         the indicated patch location may not exist or the owner of the\n" +
                            "         Oracle Database home does not have permission to access it.",
                            "*Action: Ensure that the value provided corresponds to an online patch\n" +
                            "         location and retry the operation."}},

                   {PrGhMsgID.CONFLICT_PATCH_CHECK.ID,
                            new String[]{"Impossibile applicare la patch fornita con la posizione \"{0}\" alla home \"{1}\" del database Oracle a causa di conflitti di patch.\n" +
                            "Dettagli dell''errore: \"{2}\"",
                            "*Cause: An attempt to apply the specified patch is failing because\n" +
                            "         the indicated patch has conflicts with the current patch at\n" +
                            "         Oracle Database home.",
                             "*Action: Examine the detail error messages and retry the operation after\n" +
                            "         addressing the cause for the error."}},

                   {PrGhMsgID.MEMORY_REQ_CHECK.ID,
                            new String[]{"Impossibile applicare la patch fornita con la posizione \"{0}\" alla home \"{1}\" del database Oracle poiché la memoria disponibile non è sufficiente nel nodo \"{2}\" per i database \"{3}\".\n" +
                            "La memoria disponibile è \"{4}\" KB e la patch richiede \"{5}\" KB.",
                            "*Cause: An attempt to apply the specified patch is failing because\n" +
                            "         there is insufficient available memory on the node.",
                            "*Action: Increase the available memory on the node or decrease the value of\n" +
                            "         PROCESSES initialization parameter and retry the operation."}},

                   {PrGhMsgID.APPLYING_PATCH.ID,
                            new String[]{"applicazione della patch per le istanze dei database \"{0}\" in corso...",
                            "*Cause: Status message",
                            "*Action: Not an error"}},

                   {PrGhMsgID.APPLY_DBS_BATCH_START.ID,
                            new String[]{"applicazione della patch ai database: \"{0}\" nei nodi: \"{1}\"",
                            "*Cause: Status message",
                            "*Action: Not an error"}},

                   {PrGhMsgID.STARTING_APPLY_PATCH.ID,
                            new String[]{"avvio dell''applicazione di una patch ai database seguenti: \"{0}\"",
                            "*Cause: Status message",
                            "*Action: Not an error"}},

                   {PrGhMsgID.APPLY_PATCH_SUMMARY.ID,
                            new String[]{"Patch applicata ai database \"{0}\" nella Oracle home \"{1}\"",
                            "*Cause: Status message",
                            "*Action: Not an error"}},

                   {PrGhMsgID.CORRUPTED_PATCH.ID,
                            new String[]{"Impossibile applicare la patch fornita con la posizione \"{0}\" alla home \"{1}\" del database Oracle perché la patch è danneggiata nel nodo \"{2}\".",
                            "*Cause: An attempt to apply the specified patch is failing because\n" +
                            "         the patch is corrupt.",
                            "*Action:  Provide an online patch with the expected structure described at\n" +
                            "         My Oracle Support note 761111.1 and retry the operation." }},

                   {PrGhMsgID.GET_DB_INFO_ROLLBACK.ID,
                            new String[]{"recupero delle informazioni sui database in cui deve essere eseguito il rollback della patch specificata in corso...",
                            "*Cause: Status message",
                            "*Action: Not an error"}},

                   {PrGhMsgID.STARTING_ROLLBACK_PATCH.ID,
                            new String[]{"avvio del rollback di una patch per i database seguenti: \"{0}\"",
                            "*Cause: Status message",
                            "*Action: Not an error"}},

                   {PrGhMsgID.ROLLBACK_DBS_BATCH_START.ID,
                            new String[]{"rollback della patch per i database: \"{0}\" nei nodi: \"{1}\"",
                            "*Cause: Status message",
                            "*Action: Not an error"}},

                   {PrGhMsgID.ROLLBACK_PATCH_SUMMARY.ID,
                            new String[]{"Rollback della patch per i database \"{0}\" nella Oracle home \"{1}\" eseguito",
                            "*Cause: Status message",
                            "*Action: Not an error"}},

                   {PrGhMsgID.ROLLING_BACK_PATCH.ID,
                            new String[]{"rollback della patch per le istanze dei database \"{0}\" in corso...",
                            "*Cause: Status message",
                            "*Action: Not an error"}},

                   {PrGhMsgID.ROLLBACK_PATCH_FAILED.ID,
                            new String[]{"Impossibile eseguire il rollback dell''ID patch \"{0}\" fornito per i database \"{1}\" nel nodo \"{2}\".\n" +
                            "Dettagli dell''errore: \"{3}\"",
                            "*Cause: An attempt to rollback the specified patch failed because the OPatch\n" +
                            "         command returned the indicated error.",
                            "*Action: Examine the detail error messages and retry the operation after\n" +
                            "         addressing the cause for the error."}},

                   {PrGhMsgID.NO_PRIV_BKP.ID,
                            new String[]{"L''utente \"{0}\" non dispone dell''autorizzazione per eseguire l''operazione ''backup server''.",
                            "*Cause: An attempt to execute the command ''rhpctl backup server'' is being\n" +
                            "         rejected because the indicated user did not have permission.",
                            "*Action: Request authorization from an administrator and retry the\n" +
                            "         command or perform the operation from a user ID that has the\n" +
                            "         required authorization."}},

                   {PrGhMsgID.NO_PRIV_RESTORE.ID,
                            new String[]{"L''utente \"{0}\" non dispone dell''autorizzazione per eseguire l''operazione ''restore server''.",
                            "*Cause: An attempt to execute the command ''rhpctl restore server'' is being\n" +
                            "         rejected because the indicated user did not have permission.",
                            "*Action: Request authorization from an administrator and retry the\n" +
                            "         command or perform the operation from a user ID that has the\n" +
                            "         required authorization."}},

                   {PrGhMsgID.INVALID_OPERATION_HEADER.ID,
                            new String[]{"Trovato un nome di intestazione non riconosciuto \"{0}\" nei campi di intestazione di questa operazione. I nomi di intestazione validi per l''operazione sono: [{1}].",
                            "*Cause: A request is being rejected because it contains\n" +
                            "         an application header name that is not recognized.",
                            "*Action: Ensure that the request contains only the indicated,\n" +
                            "         expected operation headers and then retry the operation."}},

                   {PrGhMsgID.NON_HEADER_OPERATION.ID,
                            new String[]{"Trovato un nome di intestazione non riconosciuto \"{0}\" nei campi di intestazione della richiesta di questa operazione, ma l''operazione non prevede un''intestazione dell''applicazione.",
                            "*Cause: A request is being rejected because it contains\n" +
                            "         an application header name that is not recognized.",
                            "*Action: Remove the unexpected application header from the request\n" +
                            "         and then retry the operation." }},

                   {PrGhMsgID.REJECT_SIDB_ONLY_BATCH_MOVE.ID,
                            new String[]{"L''opzione ''-batches'' è stata specificata in modo errato per un''operazione di spostamento del database da \"{0}\" a \"{1}\" quando sono stati specificati solo database a istanza singola \"{2}\".",
                            "*Cause: An attempt to perform ''move database'' with ''-batches'' option\n" +
                            "         specified is being rejected because the ''-batches'' option is not\n" +
                            "         allowed when moving only single-instance databases.",
                             "*Action: Remove the ''-batches'' option from the ''rhpctl move database'' command."}},

                   {PrGhMsgID.STARTING_CLIENT_ACTION_APPLY_PATCH.ID,
                            new String[]{"avvio dell''applicazione della patch ai database \"{0}\" nel cluster client",
                            "*Cause: Status message",
                            "*Action: Not an error"}},

                   {PrGhMsgID.ROLLING_BACK_PATCH_CLIENT_ACTION.ID,
                            new String[]{"rollback della patch per i database \"{0}\" nel cluster client",
                            "*Cause: Status message",
                            "*Action: Not an error"}},

                   {PrGhMsgID.END_CLIENT_ACTION_APPLY_PATCH.ID,
                            new String[]{"Operazione 'apply patch' completata nel cluster client",
                            "*Cause: Status message",
                            "*Action: Not an error"}},

                   {PrGhMsgID.END_CLIENT_ACTION_ROLLBACK_PATCH.ID,
                            new String[]{"Operazione 'rollback patch' completata nel cluster client",
                            "*Cause: Status message",
                            "*Action: Not an error"}},

                   {PrGhMsgID.USER_MISMATCH_FOR_DEPLOYHOME.ID,
                            new String[]{"L''utente \"{0}\" non dispone dell''autorizzazione per eseguire l''operazione \"deploy home\". Eseguire l''operazione dalla home GI \"{1}\" come utente CRS \"{2}\". ",
                            "*Cause: An attempt to run the \"deploy home\" operation is failing because\n" +
                            "         the user is not the Cluster Ready Services (CRS) user." ,
                             "*Action: Run the \"rhpctl deploy home\" operation from GI home as CRS user."}},

                   {PrGhMsgID.CHECKSUM_VALIDATION_FAILED.ID,
                            new String[]{"Convalida del checksum non riuscita per il file \"{0}\" nel nodo \"{1}\".",
                            "*Cause: An attempt to perform the checksum validation for the file is failing.",
                             "*Action: Ensure that the file is correct with the appropriate checksum value and retry the operation."}},

                   {PrGhMsgID.EXCLUDE_DISABLED_DBS.ID,
                            new String[]{"I database \"{0}\" registrati in Oracle Home \"{1}\" sono disabilitati a livello globale e verranno esclusi dall''operazione di spostamento.",
                            "*Cause: Status message",
                             "*Action: Not an error"}},

                   {PrGhMsgID.JOB_FILE_NOT_FOUND.ID,
                            new String[]{"Impossibile trovare il file dei risultati \"{0}\" del job.",
                            "*Cause: An attempt to get the job output is failing because the result file\n" +
                            "         cannot be found.",
                             "*Action: Restore the result file and retry the operation."}},

                   {PrGhMsgID.ROOT_USERACTION_COPY_FAILED.ID,
                            new String[]{"Copia del file delle azioni utente root dal nodo \"{0}\" ai nodi remoti \"{1}\" non riuscita.",
                            "*Cause: An attempt to copy root useraction files is failing.",
                             "*Action: Examine the accompanying error messages, address the issues described, and retry the operation."}},

                   {PrGhMsgID.RHPCTL_INCORRECT_NODE.ID,
                            new String[]{"Impossibile eseguire l''operazione ''{0}'' nel nodo \"{1}\" perché deve essere eseguita nel nodo \"{2}\" dove è in esecuzione il server FPP.",
                            "*Cause: An attempt to execute an rhpctl command is being rejected because\n" +
                            "         the operation is not being called from the node\n" +
                            "         where the Fleet Patching and Provisioning (FPP) server is running." ,
                             "*Action: Retry the command from the indicated node."}},

                   {PrGhMsgID.ROLLBACK_PREREQS_FAILED.ID,
                            new String[]{"L''ambiente nel nodo ''{0}'' non soddisfa i controlli dei prerequisiti per il rollback delle patch \"{1}\" specificate per i database \"{2}\" in esecuzione nella posizione Home \"{3}\" del database Oracle.",
                            "*Cause: An attempt to rollback the specified patch is being rejected because\n" +
                            "         the target environment does not meet some of the prerequisites.\n" +
                            "         The accompanying messages provide detailed information about the\n" +
                            "         prerequisites that are not met.",
                             "*Action: Resolve the issues described in the accompanying messages and then\n" +
                            "         retry the operation."}},

                   {PrGhMsgID.INVALID_PATCHES_TO_ROLLBACK.ID,
                            new String[]{"Impossibile eseguire il rollback degli ID patch \"{0}\" specificati in modalità in linea.",
                            "*Cause: An attempt to rollback the specified patch IDs is failing because\n" +
                            "         the indicated patches are not valid online patches.",
                             "*Action: Ensure that all the patch ID''s provided correspond to valid online\n" +
                            "         patches and retry the operation."}},

                   {PrGhMsgID.PATCHPLAN_PASSWORD.ID,
                            new String[]{"Immettere la password:",
                            "*Cause:",
                             "*Action:"}},

                   {PrGhMsgID.PATCHPLAN_CSI.ID,
                            new String[]{"Immettere CSI:",
                            "*Cause:",
                             "*Action:"}},

                   {PrGhMsgID.PATCH_PLANNER_REGISTER.ID,
                            new String[]{"Registrazione dell'utente a Oracle Update Advisor in corso...",
                            "*Cause:",
                            "*Action:"}},

                   {PrGhMsgID.PATCH_PLANNER_REGISTER_SUCC.ID,
                            new String[]{"Registrazione dell'utente a Oracle Update Advisor riuscita.",
                            "*Cause:",
                            "*Action:"}},

                   {PrGhMsgID.PATCH_PLANNER_ASYNC_RESPNSE.ID,
                            new String[]{"Richiesta di controllo dello stato di integrità del software e suggerimento per la home \"{0}\" in corso.",
                            "*Cause:",
                            "*Action:"}},

                   {PrGhMsgID.PATCH_PLANNER_ESTIMATED_TIME.ID,
                            new String[]{"Nuovo controllo dopo il tempo previsto: \"{0}\" utilizzando il comando seguente. \n rhpctl query patch -requestid {1} \n",
                            "*Cause:",
                            "*Action:"}},

                   {PrGhMsgID.PATCH_PLANNER_REQUEST_DETAILS.ID,
                            new String[]{"Dettagli della richiesta di Oracle Update Advisor:",
                            "*Cause:",
                            "*Action:"}},

                   {PrGhMsgID.PATCH_PLANNER_EVALUATE.ID,
                            new String[]{"Esecuzione del controllo dell''integrità del software per la home \"{0}\".",
                            "*Cause:",
                            "*Action:"}},

                   {PrGhMsgID.PATCH_PLANNER_POLICY.ID,
                            new String[]{"Criterio Patch Planner:",
                            "*Cause:",
                            "*Action:"}},

                   {PrGhMsgID.PATCHPLANNER_INVALID_REQUESTID.ID,
                            new String[]{"Specificato ID richiesta \"{0}\" non valido per eseguire la query sullo stato della richiesta. Gli ID richiesta validi sono \"{1}\".",
                            "*Cause: An attempt to query the specified request is failing because\n" +
                            "         the request ID is not valid.",
                            "*Action: Ensure that the value specified corresponds to a valid Oracle update\n" +
                            "         advisor asynchronous response."}},

                   {PrGhMsgID.PATCH_PLANNER_INSTALLED_SW_INFO.ID,
                            new String[]{"Informazioni software installato: ",
                            "*Cause:",
                            "*Action:"}},

                   {PrGhMsgID.PATCH_PLANNER_INSTALLED_SW_INFO_VER.ID,
                            new String[]{"Versione corrente: \"{0}\"",
                            "*Cause:",
                            "*Action:"}},

                   {PrGhMsgID.PATCH_PLANNER_INSTALLED_SW_INFO_TYPE.ID,
                            new String[]{"Tipo di software: \"{0}\"",
                            "*Cause:",
                            "*Action:"}},

                   {PrGhMsgID.PATCH_PLANNER_REQUEST_STATUS_ACTION.ID,
                            new String[]{"Azione: {0}",
                            "*Cause:",
                            "*Action:"}},

                   {PrGhMsgID.PATCH_PLANNER_INSTALLED_SW_HEALTH_STATUS.ID,
                            new String[]{"Stato integrità software: \"{0}\"",
                            "*Cause:",
                            "*Action:"}},

                   {PrGhMsgID.PATCH_PLANNER_INSTALLED_SW_HEALTH_COMMENT.ID,
                            new String[]{"Commento integrità software: \"{0}\"",
                            "*Cause:",
                            "*Action:"}},

                   {PrGhMsgID.PATCH_PLANNER_RECOMMENDED_SW_INFO.ID,
                            new String[]{"Informazioni software consigliato: ",
                            "*Cause:",
                            "*Action:"}},
                   {PrGhMsgID.PATCH_PLANNER_RECOMMENDED_SW_INFO_VER.ID,
                            new String[]{"Versione consigliata: \"{0}\"",
                            "*Cause:",
                            "*Action:"}},
                   {PrGhMsgID.PATCH_PLANNER_STATUS.ID,
                            new String[]{"Stato: \"{0}\"",
                            "*Cause:",
                            "*Action:"}},
                   {PrGhMsgID.PATCH_PLANNER_STATUS_VALUE.ID,
                            new String[]{"Valore: \"{0}\"",
                            "*Cause:",
                            "*Action:"}},
                   {PrGhMsgID.PATCH_PLANNER_STATUS_MESSAGE.ID,
                            new String[]{"Messaggio: \"{0}\"",
                            "*Cause:",
                            "*Action:"}},

                   {PrGhMsgID.PATCH_PLANNER_UNREGISTER.ID,
                            new String[]{"Annullamento della registrazione dell'utente a Oracle Update Advisor in corso...",
                            "*Cause:",
                            "*Action:"}},

                   {PrGhMsgID.PATCH_PLANNER_APIKEY_MISSING.ID,
                            new String[]{"Registrazione dell''utente a Oracle Update Advisor non riuscita. Causa: \"{0}\"",
                            "*Cause: An attempt to perform the user registration to Oracle update advisor is failing due to\n" +
                            "         the indicated error.",
                            "*Action: Examine the accompanying error messages, address the issues described,\n" +
                            "         and retry the operation."}},

                   {PrGhMsgID.PATCH_PLANNER_UNAUTHORISED_ACCESS.ID,
                            new String[]{"Registrazione dell'utente a Oracle Update Advisor non riuscita a causa dell'ID SSO o password non validi.",
                            "*Cause: An attempt to perform the Oracle update advisor registration is failing due to\n" +
                            "         an invalid combination of SSO-ID and password.",
                            "*Action: Provide the correct combination of SSO-ID and password\n" +
                            "         and retry the operation."}},

                   {PrGhMsgID.PATCH_PLANNER_REGISTRATION_FAILED.ID,
                            new String[]{"Registrazione dell''utente a Oracle Update Advisor non riuscita con codice di stato \"{0}\" e risposta \"{1}\"",
                            "*Cause: An attempt to perform the user registration to Oracle update advisor is failing due\n" +
                            "         to the indicated error.",
                            "*Action: Examine the accompanying error messages, address the issues described,\n" +
                            "         and retry the operation."}},

                   {PrGhMsgID.PATCH_PLANNER_UNREGISTRATION_FAILED.ID,
                            new String[]{"Annullamento della registrazione dell''utente a Oracle Update Advisor non riuscito con codice di stato \"{0}\" e risposta \"{1}\".",
                            "*Cause: An attempt to perform the user unregistration from Oracle update advisor is failing\n" +
                            "         due to the indicated error.",
                            "*Action: Examine the accompanying error messages, address the issues described,\n" +
                            "         and retry the operation."}},

                   {PrGhMsgID.PATCH_PLANNER_GETSOFTWARE_STATUS_FAILED.ID,
                            new String[]{"Recupero dello stato del software da Oracle Update Advisor non riuscito. Causa: \"{0}\"",
                            "*Cause: An attempt to perform the Oracle update advisor software status is failing due\n" +
                            "         to the indicated error.",
                            "*Action: Examine the accompanying error messages, address the issues described,\n" +
                            "         and retry the operation."}},

                   {PrGhMsgID.PATCH_PLANNER_DEFAULT_POLICY.ID,
                            new String[]{"Uso del criterio Patch Planner predefinito: ",
                            "*Cause:",
                            "*Action:"}},

                   {PrGhMsgID.PATCH_PLANNER_DOWNLOAD_MESSAGE.ID,
                            new String[]{"L''immagine è disponibile per il download. Scaricarla utilizzando il comando seguente.\n" +
                            "  rhpctl download image -requestid {0} -downloadlocation <location> \n",
                            "*Cause:",
                            "*Action:"}},

                   {PrGhMsgID.PATCH_PLANNER_RESPONSE_NOT_AVAL.ID,
                            new String[]{"La risposta di Oracle Update Advisor non è ancora disponibile. Riprovare più tardi.",
                            "*Cause:",
                            "*Action:"}},

                   {PrGhMsgID.PATCH_PLANNER_REQUEST_STATUS.ID,
                            new String[]{"Stato richiesta: ",
                            "*Cause:",
                            "*Action:"}},

                   {PrGhMsgID.PATCH_PLANNER_DOWNLOAD_IMG_SUCC.ID,
                            new String[]{"Download dell''immagine riuscito nella posizione \"{0}\".",
                            "*Cause:",
                            "*Action:"}},

                   {PrGhMsgID.PATCH_PLANNER_UNREGISTER_SUCC.ID,
                            new String[]{"Annullamento della registrazione dell'utente a Oracle Update Advisor riuscito.",
                            "*Cause:",
                            "*Action:"}},

                   {PrGhMsgID.APPLY_FREQ_DEFAULT_POLICY.ID,
                            new String[]{"Criterio applyFrequency: {0}",
                            "*Cause:",
                            "*Action:"}},

                   {PrGhMsgID.UPDATELAG_DEFAULT_POLICY.ID,
                            new String[]{"Criterio updateLag: {0}",
                            "*Cause:",
                            "*Action:"}},

                   {PrGhMsgID.PATCH_PLANNER_DOWNLOAD_PROGRESS.ID,
                            new String[]{"Finora sono stati scaricati \"{0}\" byte. Il download è ancora in corso...",
                            "*Cause:",
                            "*Action:"}},

                   {PrGhMsgID.HOME.ID,
                            new String[]{"Home: {0}",
                            "*Cause:",
                            "*Action:"}},

                   {PrGhMsgID.REQUEST_ID.ID,
                            new String[]{"ID richiesta: {0}",
                            "*Cause:",
                            "*Action:"}},

                   {PrGhMsgID.TIMESTAMP.ID,
                            new String[]{"Ora richiesta: {0}",
                            "*Cause:",
                            "*Action:"}},

                   {PrGhMsgID.PATCH_PLANNER_REQUEST_STATUS_VALUE.ID,
                            new String[]{"Stato richiesta Oracle Update Advisor: {0}",
                            "*Cause:",
                            "*Action:"}},

                   {PrGhMsgID.PATCH_PLANNER_REQUEST_STATUS_MESSAGE.ID,
                            new String[]{"Messaggio: {0}",
                            "*Cause:",
                            "*Action:"}},

                   {PrGhMsgID.PATCH_PLANNER_INVALID_REQUEST.ID,
                            new String[]{"Specificato ID richiesta \"{0}\" non valido",
                            "*Cause: An attempt to query the specified request is failing because\n" +
                            "         the request ID is not valid.",
                            "*Action: Ensure that the value specified corresponds to a valid Oracle udater\n" +
                            "         request ID. Query the valid requests using ''rhpctl query patch''."}},

                   {PrGhMsgID.PATCH_PLANNER_NO_REQUEST_PRESENT.ID,
                            new String[]{"Nessuna richiesta di Oracle Update Advisor effettuata finora.",
                            "*Cause:",
                            "*Action:"}},

                   {PrGhMsgID.PATCHPLANNER_NOT_REGISTERED.ID,
                            new String[]{"Esecuzione dell'operazione di Oracle Update Advisor non riuscita perché la registrazione dell'utente a Oracle Update Advisor non è stata completata",
                            "*Cause: Attempt to perform a Oracle update advisor operation is being rejected because\n" +
                            "         the user is not registered to Oracle updated.",
                            "*Action: Register the user with Oracle update advisor planner using the 'rhpctl manage updateadvisor -registeruser' command and retry."}},

                   {PrGhMsgID.PATCH_PLANNER_SERVICE_UNAVAILABLE.ID,
                            new String[]{"Registrazione dell'utente a Oracle Update Advisor non riuscita a causa di problemi dell'infrastruttura con il servizio",
                            "*Cause: Attempt to register user to Oracle update advisor is failing due to\n" +
                            "         an infrastructure issues with the service.",
                            "*Action: Retry later."}},

                   {PrGhMsgID.PROXY_USER_PASSWORD.ID,
                            new String[]{"Immettere la password dell''utente proxy \"{0}\":",
                            "*Cause:",
                            "*Action:"}},

                   {PrGhMsgID.PATCH_PLANNER_EVALUATE_IMAGE.ID,
                            new String[]{"Esecuzione del controllo dell''integrità del software per l''immagine \"{0}\".",
                            "*Cause:",
                            "*Action:"}},

                   {PrGhMsgID.PATCH_PLANNER_ESTIMATED_TIME_IMAGE.ID,
                            new String[]{"Nuovo controllo dopo il tempo previsto: \"{0}\".",
                            "*Cause:",
                            "*Action:"}},

                   {PrGhMsgID.PATCH_PLANNER_ASYNC_RESPNSE_IMAGE.ID,
                            new String[]{"Richiesta di controllo dello stato di integrità del software e suggerimento per l''immagine \"{0}\" in corso.",
                            "*Cause:",
                            "*Action:"}},

                   {PrGhMsgID.PATCH_PLANNER_IMPORT_IMAGE.ID,
                            new String[]{"Importazione dell''immagine \"{0}\" in corso...",
                            "*Cause:",
                            "*Action:"}},

                   {PrGhMsgID.GET_PATCH_UPI_DETAILS_FAILED.ID,
                            new String[]{"Recupero dei dettagli patch e UPI dalla Oracle home \"{0}\" di proprietà dell''utente \"{1}\" non riuscito",
                            "*Cause: An attempt to retrieve the patch and Unique Patch ID (UPI) details\n" +
                            "         from the specified Oracle home is encountering a failure.\n" +
                            "         The accompanying messages provide detailed failure information.",
                            "*Action: Examine the accompanying error messages, address the indicated\n" +
                            "         issues, and retry the operation."}},

                   {PrGhMsgID.ORACLE_UPDATER_MISSING_CSI.ID,
                            new String[]{"L'utente non è autorizzato a recuperare l'immagine finale perché mancano informazioni su CSI.",
                            "*Cause: An attempt to request the Oracle update advisor gold image is being\n" +
                            "         rejected because the user is not registered with the\n" +
                            "         Customer Support Identifier (CSI).",
                            "*Action: Register the user again with the valid CSI,\n" +
                            "         and retry the operation."}},

                   {PrGhMsgID.ORACLE_UPDATER_CHECKSUM_VALID.ID,
                            new String[]{"Convalida del checksum dell'immagine scaricata riuscita...",
                            "*Cause: Status message",
                            "*Action: Not an error"}},

                   {PrGhMsgID.ORACLE_UPDATER_CHECKSUM_INVALID.ID,
                            new String[]{"Checksum non valido dell'immagine scaricata da Oracle Updater.",
                            "*Cause: The attempt to fetch the recommended image from the Oracle updater\n" +
                            "         is failing because the checksum of the downloaded image does not\n" +
                            "         match the expected checksum.",
                            "*Action: Retry later."}},

                   {PrGhMsgID.ORACLE_UPDATER_PENDING_REQUEST.ID,
                            new String[]{"Richiesta di controllo dello stato di integrità del software e suggerimento in corso.",
                            "*Cause:",
                            "*Action:"}},

                   {PrGhMsgID.CVU_CHECK_FINISHED_WITH_WARNINGS.ID,
                            new String[]{"Controlli Cluster Verification per il provisioning della home database terminati con avvertenze per la Oracle home specificata {0}.\n{1}",
                            "*Cause: One or more Cluster Verification checks for database home provisioning finished with warnings.",
                            "*Action: Review the underlying warning messages and take appropriate action."}},

                   {PrGhMsgID.NOT_FOUND_ZIPPATH.ID,
                            new String[]{"Il file compresso {0} non è stato trovato nel nodo {1}.",
                            "*Cause: The specified file does not exist on the indicated node.",
                            "*Action: Ensure that the specified file exists on the indicated node, and retry the operation."}},

                  {PrGhMsgID.INST_RELINK_FILES_RETRY_FAILED.ID, new String[]{"Operazione di duplicazione per la Oracle home nella posizione {0} non riuscita con errore {1}",
                   "*Cause: An attempt to clone an Oracle Database home directory created from a Rapid Home Provisioning image failed.",
                   "*Action: Examine the accompanying error messages."}},

                   {PrGhMsgID.INST_RELINK_FILES_RETRY.ID,
                           new String[]{"Tentativo ({0}/{1}) dell''operazione di duplicazione per la Oracle home nella posizione {2}",
                           "*Cause: Status message",
                           "*Action: Not an error"}},

                  {PrGhMsgID.INVALD_DBNODE_EXAIMAGE_PATH.ID, new String[]{"Il percorso immagine \"{0}\" non contiene un file iso del nodo del DB exadata ",
                  "*Cause: An attempt to import an Oracle Exadata database node image\n" +
                            "         failed because the image path does not contained the iso file.",
                        "*Action: Reissue the command specifying the correct path."}},

        {PrGhMsgID.DUMMY.name(), new String[]{
             "Messaggio fittizio",
             "Causa",
             "Azione"
             }}
   };
}
