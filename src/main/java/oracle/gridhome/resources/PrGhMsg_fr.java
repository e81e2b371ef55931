/*
 * Supplies the French texts for the gridhome message catalogue as a java.util.ListResourceBundle,
 * keyed by the identifiers that PrGhMsgID exposes. ResourceBundle.getBundle picks this class for a
 * French locale because of the _fr suffix on the base name, and any key missing here falls back to
 * the parent bundle. Each value is a three-string array: the French message text, then a "*Cause:"
 * line and an "*Action:" line that stay in English. Some are status or label texts with "Not an
 * error" or blank cause and action, some are errors with detailed guidance, and a few have an
 * empty text marked as no longer in use.
 */
package oracle.gridhome.resources;

import java.util.ListResourceBundle;

/**
 * Holds no state of its own beyond the static table, so every instance that the ResourceBundle
 * machinery creates reads the same array; adding a message for French means adding one key/value
 * pair to contents, not changing any method.
 */
public class PrGhMsg_fr extends ListResourceBundle {

  /**
   * ListResourceBundle calls this method when it first builds its key lookup and then answers
   * getObject and getStringArray from that lookup, so what is returned here decides which keys the
   * French bundle knows. A null key or null value in a pair makes that loading throw
   * NullPointerException, which is why every entry here supplies both a key and a non-null String
   * array.
   */
  @Override
  public Object[][] getContents() {
    // Hands back the one static table rather than building a new array on each call; the
    // superclass reads it to fill its lookup and does not need a fresh copy for that.
    return contents;
  }

  /**
   * Each row pairs a key with a String[3] of message, cause and action, so a caller reading index
   * 0 gets the French text and indexes 1 and 2 get the English guidance. The keys come from the ID
   * field of each PrGhMsgID constant, except the final row, which uses DUMMY.name() instead. If
   * these texts are formatted with java.text.MessageFormat, {0}, {1} and so on are filled by
   * position, a doubled apostrophe prints as one apostrophe, a single apostrophe starts a quoted
   * run, and '{''}' prints literal braces. For example, "l''utilisateur {0}" with argument
   * "oracle" gives "l'utilisateur oracle". Texts written with a single apostrophe and a
   * placeholder would lose that placeholder.
   */
  private static final Object[][] contents = {
      { PrGhMsgID.DONE.ID,                     new String[] { "Terminé.", "*Cause: Status message", "*Action: Not an error" } },
      { PrGhMsgID.STARTING_DB_CREATION.ID,     new String[] { "Démarrage de la création de la base de données sur le noeud {0}...", "*Cause: Status message",
          "*Action: Not an error" } },
      { PrGhMsgID.STARTING_CLONE_OP.ID,        new String[] { "Démarrage de l'opération de clonage...", "*Cause: Status message", "*Action: Not an error" } },
      { PrGhMsgID.STARTING_DB_DEL.ID,          new String[] { "Démarrage de la suppression de la base de données...", "*Cause: Status message",
          "*Action: Not an error" } },
      { PrGhMsgID.CHANGING_GROUP.ID,           new String[] { "Modification du groupe...", "*Cause: Status message", "*Action: Not an error" } },
      { PrGhMsgID.COPYING_HOME.ID,             new String[] { "Copie du contenu de répertoire de base...", "*Cause: Status message", "*Action: Not an error" } },
      { PrGhMsgID.CHANGING_OWNER.ID,           new String[] { "Modification de l''appartenance du répertoire de base sur l''utilisateur {0}...", "*Cause: Status message",
          "*Action: Not an error" } },
      { PrGhMsgID.CHANGING_OWNER_GROUP.ID,     new String[] { "Modification de l''appartenance du répertoire de base sur l''utilisateur {0} et le groupe {1}...",
          "*Cause: Status message", "*Action: Not an error" } },
      { PrGhMsgID.GRIDHOME_DONE.ID,            new String[] { "Terminé.", "*Cause: Status message", "*Action: Not an error" } },
      { PrGhMsgID.EXECUTING_ROOTSCRIPT.ID,     new String[] { "Exécution du script root sur les noeuds {0}.", "*Cause: Status message", "*Action: Not an error" } },
      { PrGhMsgID.EXECUTED_ROOTSCRIPT.ID,      new String[] { "Le script root a été exécuté sur les noeuds {0}.", "*Cause: Status message", "*Action: Not an error" } },
      { PrGhMsgID.EXECUTED_CLONE_OP.ID,        new String[] { "Opération de clonage exécutée.", "*Cause: Status message", "*Action: Not an error" } },
      { PrGhMsgID.EXECUTING_DETACH_HOME.ID,    new String[]
          { "Exécution de l'opération de détachement du répertoire de base...", "*Cause: Status message", "*Action: Not an error" } },
      { PrGhMsgID.EXECUTED_DETACH_HOME.ID,     new String[]
          { "Succès de l'opération de détachement du répertoire de base.", "*Cause: Status message", "*Action: Not an error" } },
      { PrGhMsgID.EXECUTING_ATTACH_HOME.ID,    new String[]
          { "Exécution de l'opération d'attachement du répertoire de base...", "*Cause: Status message", "*Action: Not an error" } },
      { PrGhMsgID.EXECUTED_ATTACH_HOME.ID,     new String[]
          { "Succès de l'opération d'attachement du répertoire de base.", "*Cause: Status message", "*Action: Not an error" } },
      { PrGhMsgID.EXECUTING_CONFIGSH.ID,       new String[]
          { "Exécution du script de configuration sur les noeuds {0}", "*Cause: Status message", "*Action: Not an error" } },
      { PrGhMsgID.EXECUTED_CONFIGSH.ID,        new String[]
          { "Le script de configuration a été exécuté sur les noeuds {0}", "*Cause: Status message", "*Action: Not an error" } },
      { PrGhMsgID.EXECUTING_CONFIGTOOLCMDS.ID, new String[]
          { "Exécution du script post-configuration sur les noeuds {0}", "*Cause: Status message", "*Action: Not an error" } },
      { PrGhMsgID.EXECUTED_CONFIGTOOLCMDS.ID,  new String[]
          { "Le script post-configuration a été exécuté sur les noeuds {0}", "*Cause: Status message", "*Action: Not an error" } },
      { PrGhMsgID.EXECUTING_ADDGHC.ID,         new String[]
          { "Exécution de l''opération d''ajout du client Rapid Home Provisioning sur le noeud {0}", "*Cause: Status message",
              "*Action: Not an error" } },
      { PrGhMsgID.EXECUTING_STARTGHC.ID,       new String[]
          { "Exécution de l''opération de démarrage du client Rapid Home Provisioning sur le noeud {0}", "*Cause: Status message",
              "*Action: Not an error" } },
      { PrGhMsgID.STARTING_DB_UPGRADE.ID,      new String[]
          { "Démarrage de la mise à niveau de la base de données sur le noeud {0}...", "*Cause: Status message", "*Action: Not an error" } },
      { PrGhMsgID.UPDATING_INVENTORY.ID,       new String[]
          { "Mise à jour de l''inventaire sur les noeuds : {0}.", "*Cause: Status message", "*Action: Not an error" } },
      { PrGhMsgID.UPDATED_INVENTORY.ID,        new String[] { "Inventaire mis à jour sur les noeuds : {0}.", "*Cause: Status message", "*Action: Not an error" } },
      { PrGhMsgID.INVENTORY_LOCATION.ID,       new String[]
          { "Utilisation du fichier d''inventaire {0} pour le clonage...", "*Cause: Status message", "*Action: Not an error" } },
      { PrGhMsgID.DELETING_INST.ID,            new String[]
          { "suppression de l''instance \"{0}\"...", "*Cause: Status message", "*Action: Not an error" } },
      { PrGhMsgID.ADDING_INST.ID,              new String[]
          { "ajout d''une instance sur \"{0}\"...", "*Cause: Status message", "*Action: Not an error" } },
      { PrGhMsgID.EXECUTING_USERACTION.ID,     new String[]
          { "Exécution de l''action utilisateur {0}...", "*Cause: Status message", "*Action: Not an error" } },
      { PrGhMsgID.DONE_EXECUTING_USERACTION.ID, new String[]
          { "Exécution de l''action utilisateur {0} terminée...", "*Cause: Status message", "*Action: Not an error" } },
      { PrGhMsgID.EXECUTING_USERACTION_NODES.ID, new String[]
          { "Exécution de l''action utilisateur {0} sur les noeuds \"{1}\"...", "*Cause: Status message", "*Action: Not an error" } },
      { PrGhMsgID.EXECUTING_USERACTION_DB.ID, new String[]
          { "Exécution de l''action utilisateur {0} pour la base de données {1} sur les noeuds \"{2}\"...", "*Cause: Status message",
              "*Action: Not an error" } },
      { PrGhMsgID.DELETING_CAND_SERV.ID,       new String[]
          { "suppression des serveurs \"{0}\" en tant que serveurs candidats...", "*Cause: Status message", "*Action: Not an error" } },
      { PrGhMsgID.ADDING_CAND_SERV.ID,         new String[]
          { "ajout des serveurs \"{0}\" en tant que serveurs candidats...", "*Cause: Status message", "*Action: Not an error" } },
      { PrGhMsgID.EXECUTING_ROOTPRESCRIPT.ID,  new String[]
          { "exécution du script rootpre sur les noeuds {0}...", "*Cause: Status message", "*Action: Not an error" } },
      { PrGhMsgID.EXECUTED_ROOTPRESCRIPT.ID,   new String[]
          { "Le script rootpre a été exécuté sur les noeuds {0}.", "*Cause: Status message", "*Action: Not an error" } },
      { PrGhMsgID.STARTING_ADD_PDB_OPERATION.ID, new String[]
          { "Démarrage de l''ajout de base de données pluggable sur le noeud {0}...", "*Cause: Status message", "*Action: Not an error" } },
      { PrGhMsgID.STARTING_PDB_DEL.ID,         new String[]
          { "Démarrage de la suppression de la base de données pluggable...", "*Cause: Status message", "*Action: Not an error" } },
      { PrGhMsgID.STARTING_DB_PREUPGRADE_CHECK.ID, new String[]
          { "Exécution des vérifications préalables à la mise à niveau sur la base de données {0}...", "*Cause: Status message",
              "*Action: Not an error" } },
      { PrGhMsgID.STARTING_MOVE_PDB_OPERATION.ID, new String[]
          { "Démarrage de l''opération de déplacement pour la base de données pluggable {0} sur le noeud {1}...", "*Cause: Status message",
              "*Action: Not an error" } },
      { PrGhMsgID.CONFIGTOOLCMDS_EXEC_SUCCESS.ID, new String[]
          { "Script post-configuration exécuté sur les noeuds {0}", "*Cause: Status message", "*Action: Not an error" } },
      { PrGhMsgID.CONFIGTOOLCMDS_EXEC_WARNING.ID, new String[]
          { "Script post-configuration exécuté avec un avertissement sur les noeuds {0}.\n{1}", "*Cause: Status message", "*Action: Not an error" } },
      { PrGhMsgID.CONFIGTOOLCMDS_EXEC_ERR.ID,  new String[]
          { "Echec du script post-configuration sur les noeuds {0}", "*Cause: Status message.", "*Action: Examine the accompanying error messages." } },
      { PrGhMsgID.DBUA_ARGS_SPECIFIED.ID,      new String[]
          { "Les arguments DBUA supplémentaires indiqués par l''utilisateur sont les suivants : {0}", "*Cause: Status message", "*Action: Not an error" } },
      { PrGhMsgID.STARTING_DB_CREATION_USE_DEFAULT_SID.ID, new String[]
          { "Définition de l''argument DBCA de création de base de données -sid sur {0}", "*Cause: Status message", "*Action: Not an error" } },
      { PrGhMsgID.SET_LOCATION_ON_TARGET.ID,
          new String[]
          { "Définition de l''emplacement par défaut sur la cible à partir du référentiel d''images {0}.", "*Cause: Status message", "*Action: Not an error" } },
      { PrGhMsgID.LOT_PATH.ID,
          new String[] { "Emplacement sur la cible : {0}", "*Cause:", "*Action:" } },
      { PrGhMsgID.DAPTAPATCH_OUTPUT.ID,        new String[] { "Sortie du patch de données : \"{0}\"", "*Cause: Status message", "*Action: Not an error" } },
      { PrGhMsgID.STARTING_DB_AU_SETUP.ID,     new String[]
          { "Démarrage de la configuration de mise à niveau automatique sur le noeud {0}...", "*Cause: Status message", "*Action: Not an error" } },
      { PrGhMsgID.STARTING_DB_AU_EXEC.ID,      new String[]
          { "Démarrage de l''outil de mise à niveau automatique sur le noeud {0}...", "*Cause: Status message", "*Action: Not an error" } },
      { PrGhMsgID.COMPLETED_DB_AU_EXEC.ID,     new String[] { "Outil de mise à niveau automatique terminé sur le noeud {0}...", "*Cause: Status message", "*Action: Not an error" } },
      { PrGhMsgID.STARTING_DB_AU_PREREQS.ID,   new String[]
          { "Démarrage de la vérification des prérequis de mise à niveau automatique sur le noeud {0}...", "*Cause: Status message", "*Action: Not an error" } },
      { PrGhMsgID.DEPLOY_IMAGE.ID,             new String[]
          { "Déploiement de l''image dans \"{0}\" sur le client \"{1}\".", "*Cause: Status message", "*Action: Not an error" } },
      { PrGhMsgID.DEPLOY_IMAGE_SUCC.ID,        new String[] { "Déploiement de l'image terminé.", "*Cause: Status message", "*Action: Not an error" } },
      { PrGhMsgID.IS_GIMR.ID,                  new String[]
          { "Cette copie de travail est celle d'un répertoire de base GIMR", "*Cause:", "*Action:" } },
      { PrGhMsgID.CKSUM.ID,                    new String[] { "Checksum : {0}", "*Cause:", "*Action:" } },
      { PrGhMsgID.EXECUTING_MCPOSTPATCH_SCRIPT.ID, new String[]
          { "Exécution du script \"mcpostpatch\" sur les noeuds \"{0}\"...", "*Cause: Status message", "*Action: Not an error" } },
      { PrGhMsgID.DONE_EXECUTING_MCPOSTPATCH_SCRIPT.ID, new String[]
          { "Exécution du script \"mcpostpatch\" terminée...", "*Cause: Status message", "*Action: Not an error" } },
      { PrGhMsgID.EXECUTING_PREPATCHSCRIPT.ID, new String[]
          { "Exécution du script \"prepatch\" sur les noeuds {0}.", "*Cause: Status message", "*Action: Not an error" } },
      { PrGhMsgID.EXECUTED_PREPATCHSCRIPT.ID,  new String[]
          { "Le script \"prepatch\" a été exécuté sur les noeuds {0}.", "*Cause: Status message", "*Action: Not an error" } },
      { PrGhMsgID.EXECUTING_POSTPATCHSCRIPT.ID, new String[]
          { "Exécution du script \"postpatch\" sur les noeuds {0}.", "*Cause: Status message", "*Action: Not an error" } },
      { PrGhMsgID.EXECUTED_POSTPATCHSCRIPT.ID, new String[]
          { "Le script \"postpatch\" a été exécuté sur les noeuds {0}.", "*Cause: Status message", "*Action: Not an error" } },
      { PrGhMsgID.EXECUTING_CUSTOM_SCRIPT.ID,  new String[]
          { "Exécution du script {0} avec les options \"{1}\" sur le noeud \"{2}\"...", "*Cause: Status message", "*Action: Not an error" } },
      { PrGhMsgID.DONE_EXECUTING_CUSTOM_SCRIPT.ID, new String[]
          { "Exécution du script personnalisé avec le code de sortie {0} terminée...", "*Cause: Status message", "*Action: Not an error" } },
      { PrGhMsgID.NO_AVAILABLE_INSTANCE.ID,    new String[]
          { "Aucune instance en cours d''exécution pour exécuter le script {0}...", "*Cause: Status message", "*Action: Not an error" } },
      { PrGhMsgID.ERROR_EXECUTING_CUSTOM_SCRIPT.ID, new String[]
          { "Avertissement : échec de l''exécution du script personnalisé avec le code de sortie {0}. Opération ignorée...", "*Cause: Status message",
              "*Action: Not an error" } },
      { PrGhMsgID.ABORT_SUCCESS.ID,            new String[]
          { "opération d''abandon exécutée avec succès pour la copie de travail {0}", "*Cause: Status message", "*Action: Not an error" } },
      { PrGhMsgID.GETTING_AVAILABLE_PORTS.ID,  new String[]
          { "Extraction des ports disponibles pour le transfert à distance vers le noeud {0}", "*Cause: Status message", "*Action: Not an error" } },
      { PrGhMsgID.UNDEPLOY_IMAGE.ID,           new String[]
          { "Annulation du déploiement de l''image dans \"{0}\" sur le client \"{1}\".", "*Cause: Status message", "*Action: Not an error" } },
      { PrGhMsgID.UNDEPLOY_IMAGE_SUCC.ID,      new String[] { "Annulation du déploiement de l'image terminée.", "*Cause: Status message", "*Action: Not an error" } },
      { PrGhMsgID.UPDATING_DBMP_DATA.ID,       new String[]
          { "Mise à jour des données du plan de maintenance de la base de données", "*Cause: Status message", "*Action: Not an error" } },
      { PrGhMsgID.UPDATING_DBMP_DATA_SUCCESS.ID, new String[]
          { "Données du plan de maintenance de la base de données mises à jour", "*Cause: Status message", "*Action: Not an error" } },
      { PrGhMsgID.UPDATING_DBMP_DATA_ERROR.ID, new String[]
          { "Avertissement : échec de la mise à jour des données du plan de maintenance de la base de données",
              "*Cause: Status message.", "*Action: Examine the accompanying error messages." } },
      { PrGhMsgID.CREATING_ARCHIVE_FILE.ID,    new String[]
          { "Création du fichier ZIP d''image d''archive \"{0}\" dans le chemin \"{1}\"", "*Cause: Status message", "*Action: Not an error" } },
      { PrGhMsgID.DONE_CREATING_ARCHIVE_FILE.ID, new String[]
          { "Création du fichier ZIP d''image d''archive \"{0}\" dans le chemin \"{1}\" terminée", "*Cause: Status message", "*Action: Not an error" } },
      { PrGhMsgID.EXPORTING_METADATA.ID,       new String[] { "Export des métadonnées FPPS...", "*Cause: Status message.", "*Action: Not an error" } },
      { PrGhMsgID.GETTING_USERS.ID,            new String[] { "Obtention de la liste des utilisateurs FPPS...", "*Cause: Status message.", "*Action: Not an error" } },
      { PrGhMsgID.ARCHIVING_IMGS.ID,           new String[] { "Archivage des images...", "*Cause: Status message.", "*Action: Not an error" } },
      { PrGhMsgID.INCOMPLETE_IMG_WARN.ID,      new String[] { "Avertissement : l''image incomplète {0} est ignorée", "*Cause: Status message.", "*Action: Not an error" } },
      { PrGhMsgID.ARCHIVING_USER_ACTIONS.ID,   new String[]
          { "Archivage des scripts d'action utilisateur...", "*Cause: Status message.", "*Action: Not an error" } },
      { PrGhMsgID.STORING_CREDS.ID,            new String[]
          { "Stockage des informations d'identification FPP dans un portefeuille...", "*Cause: Status message.", "*Action: Not an error" } },
      { PrGhMsgID.CREATING_BKP.ID,             new String[]
          { "Création du fichier TAR de sauvegarde...", "*Cause: Status message.", "*Action: Not an error" } },
      { PrGhMsgID.EXTRACTING_BKP.ID,           new String[] { "Extraction de la sauvegarde...", "*Cause: Status message.", "*Action: Not an error" } },
      { PrGhMsgID.IMPORTING_METADATA.ID,       new String[] { "Import des métadonnées FPPS...", "*Cause: Status message.", "*Action: Not an error" } },
      { PrGhMsgID.REIMPORTING_IMGS.ID,         new String[] { "Réimport des images...", "*Cause: Status message.", "*Action: Not an error" } },
      { PrGhMsgID.RESTORING_USER_ACTIONS.ID,   new String[]
          { "Restauration des scripts d'action utilisateur...", "*Cause: Status message.", "*Action: Not an error" } },
      { PrGhMsgID.UPDATING_METADATA.ID,        new String[]
          { "Mise à jour des métadonnées FPPS...", "*Cause: Status message.", "*Action: Not an error" } },
      { PrGhMsgID.CREATING_CREDS.ID,           new String[]
          { "Création d'informations d'identification client...", "*Cause: Status message.", "*Action: Not an error" } },
      { PrGhMsgID.OP_INFO.ID,                  new String[]
          { "ID d''audit : {0}  Opération : ''{1} {2}''  Cluster : {3}", "*Cause: Status message.", "*Action: Not an error" } },
      { PrGhMsgID.OP_INFO2.ID,
          new String[] { "UID : {0}  Cluster : {1}", "*Cause: Status message.", "*Action: Not an error" } },
      { PrGhMsgID.RESTORING_CREDS.ID,          new String[]
          { "Restauration des informations d'identification...", "*Cause: Status message.", "*Action: Not an error" } },
      { PrGhMsgID.EXECUTING_CR9IDATA_SCRIPT.ID, new String[]
          { "Exécution du script \"{0}\" sur les noeuds \"{1}\" en tant qu''utilisateur \"{2}\" pour le répertoire de base Oracle Database \"{3}\"",
              "*Cause: Status message", "*Action: Not an error" } },
      { PrGhMsgID.DONE_EXECUTING_CR9IDATA_SCRIPT.ID, new String[]
          { "Exécution terminée du script \"{0}\" sur les noeuds \"{1}\" en tant qu''utilisateur \"{2}\" pour le répertoire de base Oracle Database \"{3}\"",
              "*Cause: Status message", "*Action: Not an error" } },
      { PrGhMsgID.RELINK_PROTOCOL.ID,          new String[]
          { "Liaison du protocole d''interconnexion à {0}...", "*Cause: Status message.", "*Action: Not an error" } },
      { PrGhMsgID.STARTING_SERVER_ACTION_APPLY_PATCH.ID, new String[]
          { "démarrage de l''application de patches aux bases de données \"{0}\" sur le cluster de serveur", "*Cause: Status message",
              "*Action: Not an error" } },
      { PrGhMsgID.ROLLING_BACK_PATCH_SERVER_ACTION.ID, new String[]
          { "annulation du patch pour les bases de données \"{0}\" sur le cluster de serveur", "*Cause: Status message", "*Action: Not an error" } },
      { PrGhMsgID.END_SERVER_ACTION_APPLY_PATCH.ID, new String[]
          { "L'opération 'apply patch' sur le cluster de serveur est terminée", "*Cause: Status message", "*Action: Not an error" } },
      { PrGhMsgID.END_SERVER_ACTION_ROLLBACK_PATCH.ID, new String[]
          { "L'opération 'rollback patch' sur le cluster de serveur est terminée", "*Cause: Status message", "*Action: Not an error" } },
      { PrGhMsgID.STARTING_SETUP_OP.ID,        new String[]
          { "Démarrage de l'opération de configuration...", "*Cause: Status message", "*Action: Not an error" } },
      { PrGhMsgID.EXECUTED_SETUP_OP.ID,        new String[] { "Opération de configuration exécutée.", "*Cause: Status message", "*Action: Not an error" } },
      { PrGhMsgID.STARTING_DB_AU_SETUP_FRA.ID, new String[]
          { "Définition de la zone de récupération rapide et activation du mode ARCHIVELOG sur la base de données...", "*Cause: Status message",
              "*Action: Not an error" } },
      { PrGhMsgID.INVALID_HOME_TYPE.ID,        new String[]
          { "Type de répertoire de base Oracle {0} non valide", "*Cause: An unrecognized Oracle home type was specified.",
              "*Action: Ensure that a valid Oracle home type is entered. Supported home types are ORACLEDB and SOFTWARE." } },
      { PrGhMsgID.GET_LOCAL_NODE_FAILED.ID,    new String[]
          { "Echec de l'obtention du nom du noeud local", "*Cause: An attempt to retrieve local host name failed.",
              "*Action: Examine the accompanying error messages." } },
      { PrGhMsgID.FILE_TRANSFER_FAILED.ID,     new String[]
          { "Echec de la copie des fichiers de {0} vers {1}", "*Cause: An attempt to copy the files failed.",
              "*Action: Examine the accompanying error messages." } },
      { PrGhMsgID.PROVISION_HOME_FAILED.ID,    new String[]
          { "Echec du provisionnement du répertoire de base Oracle à l''emplacement {0}", "*Cause: One or more steps in provisioning the Oracle home failed.",
              "*Action: Examine the accompanying error messages." } },
      { PrGhMsgID.INST_RELINK_FILES_FAILED.ID, new String[]
          { "Echec de l''opération de clonage du répertoire de base Oracle à l''emplacement {0}",
              "*Cause: An attempt to clone an Oracle Database home directory created from a Rapid Home Provisioning image failed.",
              "*Action: Examine the accompanying error messages." } },
      { PrGhMsgID.CREATE_DB_FAILED.ID,         new String[]
          { "Echec de la création de la base de données {0} à l''emplacement de répertoire de base Oracle {1}",
              "*Cause: An attempt to create database failed.", "*Action: Examine the accompanying error messages." } },
      { PrGhMsgID.CHANGE_OWNER_FAILED.ID,      new String[]
          { "Echec de la modification de l''appartenance du répertoire de base logiciel à l''emplacement. {0}",
              "*Cause: An attempt to change the ownership of software home failed.",
              "*Action: Take one of the following actions:\n         1) Examine the accompanying error messages.\n         -or-\n         2) Make sure that any required Operating System patches are installed.\n         To identify required patches, run ''cluvfy comp sys -p crs'' command." } },
      { PrGhMsgID.CHANGE_GROUP_FAILED.ID,      new String[]
          { "Echec de la modification de l''appartenance au groupe pour le répertoire de base logiciel à l''emplacement {0}",
              "*Cause: An attempt to change the group of software home failed.", "*Action: Examine the accompanying error messages." } },
      { PrGhMsgID.DELETE_DB_FAILED.ID,         new String[]
          { "Echec de la suppression de la base de données {0} à l''emplacement de répertoire de base Oracle {1}",
              "*Cause: An attempt to delete the database failed.",
              "*Action: Correct the problem indicated by the accompanying messages and retry the failed command" } },
      { PrGhMsgID.DETACH_HOME_FAILED.ID,       new String[]
          { "Echec de la suppression de l''emplacement du répertoire de base Oracle {0} dans l''inventaire",
              "*Cause: An attempt to detach the Oracle home failed",
              "*Action:Correct the problem indicated by the accompanying messages and retry the failed command" } },
      { PrGhMsgID.REMOVE_HOME_FAILED.ID,       new String[]
          { "Echec de la suppression du répertoire de base Oracle {0}", "*Cause: An attempt to remove the Oracle home failed",
              "*Action: Correct the problem indicated by the accompanying messages and retry the failed command." } },
      { PrGhMsgID.MOVE_DB_FAILED.ID,           new String[]
          { "Echec du déplacement de la base de données {0} vers l''emplacement de répertoire de base Oracle {1}",
              "*Cause: An attempt to move the database to the new Oracle home failed.", "*Action: Examine the accompanying error messages." } },
      { PrGhMsgID.EXEC_SQL_FAILED.ID,          new String[]
          { "Echec de l''exécution de sqlpatch pour la base de données {0} à partir du répertoire de base Oracle {1} sur le noeud {2}",
              "*Cause: An attempt to execute sqlpatch on the database failed.", "*Action: Examine the accompanying error messages." } },
      { PrGhMsgID.EXEC_SQL_NOTSUPPORTED.ID,    new String[]
          { "Dans la copie de travail de destination située à l''emplacement {0} sur le cluster {1}, les patches Oracle suivants sont installés : {2}. Exécutez les scripts SQL à lancer après l''application des patches pour ces bases de données : {3}.",
              "*Cause: The post-patch SQL scripts were not executed because auto execution of the SQL script was not supported for this database version. Auto execution of the SQL script is not supported for Oracle Database versions prior to 12c.",
              "*Action: Execute the ''postinstall.sql'' script for these patches if they are located under the SQL patch directory in the Oracle home. Also refer to the patch documentation for these patches and perform any applicable post-patch steps manually." } },
      { PrGhMsgID.NO_ACTIVE_NODES.ID,          new String[]
          { "Echec de la création de la base de données {0} à l''emplacement de répertoire de base Oracle {1} car les noeuds {2} indiqués dans l''option \"-nodes\" sont inactifs",
              "*Cause: An attempt to create a database was rejected because the nodes specified in the \"-nodes\" option were not active.",
              "*Action: Specify nodes in the \"-nodes\" option that are active." } },
      { PrGhMsgID.DB_NOT_EXISTS.ID,            new String[]
          { "La base de donnée {0} n''existe pas", "*Cause: An attempt to operate on a database failed because the specified database did not exist.",
              "*Action: Specify a database name of a database that exists within the working copy." } },
      { PrGhMsgID.DBCA_WARNING.ID,             new String[]
          { "La base de données {0} a été créée à l''emplacement de répertoire de base Oracle {1} avec des avertissements.\n{2}",
              "*Cause: During Database Configuration Assistant (DBCA) database creation processing,\n         one or more warning conditions occurred.",
              "*Action: Examine the logs generated by the Database Configuration Assistant (DBCA) for more information." } },
      { PrGhMsgID.FAILED_GET_PATH_PLATFORM.ID, new String[]
          { "échec de l''extraction des informations de plate-forme à partir du chemin de répertoire de base Oracle indiqué \"{0}\"",
              "*Cause: An error occurred while attempting to retrieve the platform information.",
              "*Action: Examine the accompanying errors for more information." } },
      { PrGhMsgID.NO_PATCHES_APPLIED.ID,       new String[]
          { "Echec de la création de la base de données \"{0}\" à l''emplacement de répertoire de base Oracle \"{1}\" car les patches pour les bugs {2} n''ont pas été appliqués.",
              "*Cause: An attempt to create a database was rejected because the required patches were not applied to the Oracle home.",
              "*Action: Apply the required patches and retry the command." } },
      { PrGhMsgID.REMOVE_HOMEDIR_FAILED.ID,    new String[]
          { "Echec de la suppression du répertoire de copies de travail {0}.", "*Cause: An attempt to remove the working copy directory failed.",
              "*Action: Correct the problem indicated by the accompanying error messages and retry the command." } },
      { PrGhMsgID.UPGRADE_DB_FAILED.ID,        new String[]
          { "Echec de la mise à niveau de la base de données {0} à l''emplacement de répertoire de base Oracle {1}.",
              "*Cause: An attempt to upgrade a database failed.", "*Action: Examine the accompanying error messages." } },
      { PrGhMsgID.DBUA_WARNING.ID,             new String[]
          { "La base de données {0} a été mise à niveau à l''emplacement de répertoire de base Oracle {1} avec des avertissements.\n{2}",
              "*Cause: During DBUA database upgrade processing, one or more warning conditions occurred.",
              "*Action: Examine the logs generated by the Database Upgrade Assistant (DBUA) for more information." } },
      { PrGhMsgID.GET_PATCH_DETAILS_FAILED.ID, new String[]
          { "échec de l''obtention des détails de patch à partir du noeud \"{0}\" à l''emplacement de répertoire de base Oracle \"{1}\" appartenant à l''utilisateur \"{2}\"",
              "*Cause: An attempt to query working copy information failed because the patch details could not be retrieved from the indicated node, possibly because the Oracle home did not exist.",
              "*Action: Ensure that the Oracle home exists. Examine the accompanying error messages for more information, address reported issues, and retry." } },
      { PrGhMsgID.INVALID_IMAGE_TYPE.ID,       new String[]
          { "type d''image non valide {0}", "*Cause: An unrecognized image type was specified.",
              "*Action: Ensure that a valid image type is entered. Supported image types can be found by using the\n         ''rhpctl query imagetype'' command." } },
      { PrGhMsgID.UA_EXEC_FAIL.ID,             new String[]
          { "Echec de l''opération, car l''action utilisateur \"{0}\" n''a pas été exécutée correctement.",
              "*Cause: The operation failed because the indicated user action configured for the image did not execute successfully.",
              "*Action: Specify a different image or modify the user action to set the force flag and retry the command." } },
      { PrGhMsgID.ATTACH_HOME_FAILED.ID,       new String[]
          { "impossible d''attacher le répertoire de base Oracle {0} sur les noeuds \"{1}\"",
              "*Cause: An attempt to attach the indicated Oracle home failed. The accompanying messages provide detailed failure information.",
              "*Action: Examine the accompanying error messages, address issues described and retry." } },
      { PrGhMsgID.UPD_NODELIST_FAILED.ID,      new String[]
          { "échec de la mise à jour de la liste des noeuds du répertoire de base Oracle {0} dans l''inventaire",
              "*Cause: An attempt to run \"runInstaller -updateNodeList\" for the indicated Oracle home failed. The accompanying messages provide detailed failure information.",
              "*Action: Examine the accompanying error messages, address issues described and retry." } },
      { PrGhMsgID.STOP_LSNR_FAILED.ID,         new String[]
          { "échec de l''arrêt des processus d''écoute dans le répertoire de base Oracle {0}",
              "*Cause: An attempt to stop listeners in the indicated Oracle home failed. The accompanying messages provide detailed failure information.",
              "*Action: Examine the accompanying error messages, address issues described and retry." } },
      { PrGhMsgID.EXTEND_DBHOME_FAILED.ID,     new String[]
          { "échec de l''exécution de \"addnode.sh\" pour étendre le répertoire de base Oracle RAC {0} aux noeuds \"{1}\"",
              "*Cause: An attempt to extend the indicated Oracle RAC home to the indicated nodes failed. The accompanying messages provide detailed failure information.",
              "*Action: Examine the accompanying error messages, address issues described and retry." } },
      { PrGhMsgID.FAILED_TO_GET_EXCLUDE_FILE.ID, new String[]
          { "Une erreur d'E/S est survenue lors de la création du fichier d'exclusion du programme d'installation.",
              "*Cause: An unexpected I/O error occurred. As a result, the appropriate exclude file could not be created.",
              "*Action: Examine the accompanying error messages for more information, address the reported issues, and retry." } },
      { PrGhMsgID.OPT_PREREQ_FAIL.ID,          new String[]
          { "Les environnements sur les noeuds ''{0}'' ne répondent pas aux critères de certaines vérifications de prérequis.\n{1}",
              "*Cause: An attempt to add the specified working copy was rejected because\n         the target environment did not meet some of the prerequisites.\n         The accompanying messages provide detailed information about the\n         prerequisites that were not met.",
              "*Action: Resolve the issues described in the accompanying messages, and then\n         retry the provisioning operation." } },
      { PrGhMsgID.INVALID_GROUP_VER.ID,        new String[]
          { "Le mot-clé de groupe \"{0}\" indiqué dans l''option ''-groups'' de la commande ''add workingcopy'' n''est pas valide pour ce type et cette version d''image.",
              "*Cause: A group keyword was specified in the ''-groups'' option in the ''add workingcopy'' command which was not valid based on the type and version of the image.",
              "*Action: Reissue the command with valid group keywords for this image type and version.\n         Valid group keywords for Grid Infrastructure Provisioning:\n         Versions 11.2,12.1,12.2: OSDBA,OSOPER,OSASM\n         Valid group keywords for Database Provisioning:\n         Version 11.2: OSDBA,OSOPER\n         Version 12.1: OSDBA,OSOPER,OSBACKUP,OSDG,OSKM\n         Version 12.2: OSDBA,OSOPER,OSBACKUP,OSDG,OSKM,OSRAC" } },
      { PrGhMsgID.GET_OWNERID_FAILED.ID,       new String[]
          { "échec de l''obtention de l''ID utilisateur de l''utilisateur du système d''exploitation {0}",
              "*Cause: An attempt to get the user ID for an operating system user name failed during the ''add workingcopy'' operation.",
              "*Action: Correct the problem indicated by the accompanying messages and retry the failed command." } },
      { PrGhMsgID.GET_PGRPID_FAILED.ID,        new String[]
          { "échec de l''obtention de l''ID de groupe principal de l''utilisateur du système d''exploitation {0}",
              "*Cause: An attempt to get the primary group ID for an operating system user name failed during the ''add workingcopy'' operation.",
              "*Action: Correct the problem indicated by the accompanying messages and retry the failed command." } },
      { PrGhMsgID.NO_INVENTORY_LOC.ID,         new String[]
          { "option '-inventory' requise manquante",
              "*Cause: An attempt to create a working copy was rejected because the oraInst.loc file was not found in the default location and the '-inventory' option was not specified.",
              "*Action: Specify the inventory location using the '-inventory' option." } },
      { PrGhMsgID.DEINSTALL_TOOL_FAIL.ID,      new String[]
          { "échec de l''exécution de l''outil de désinstallation avec l''erreur :\n{0}",
              "*Cause: An attempt to run the deinstallation tool failed during the cleanup of Oracle Grid Infrastructure. The accompanying messages provide detailed failure information. The ''delete workingcopy'' operation completed, but additional action might be needed to complete the cleanup.",
              "*Action: Examine the accompanying error messages and address the issues as described to complete the Oracle Grid Infrastructure cleanup." } },
      { PrGhMsgID.CONFIG_TOOL_FAIL.ID,         new String[]
          { "Echec de l''outil de configuration Oracle Grid Infrastructure avec l''erreur ''{0}'' en raison de l''échec de vérifications obligatoires",
              "*Cause: An attempt to add the specified working copy failed because one or more mandatory checks failed in the target environment .",
              "*Action: Examine the accompanying messages and retry the command after resolving the reported failures." } },
      { PrGhMsgID.ADDNODE_DATABASE_FAILED.ID,  new String[]
          { "échec de l''ajout de l''instance de la base de données {0} sur le noeud {1}",
              "*Cause: An attempt to add an instance to the indicated database on the indicated node failed. The accompanying messages provide detailed failure information.",
              "*Action: Examine the accompanying error messages, address the issues described and retry." } },
      { PrGhMsgID.FAILED_TO_COPY_EXCLUDE_FILE.ID, new String[]
          { "Une erreur s'est produite lors de la copie du fichier d'exclusion du programme d'installation.",
              "*Cause: The remote copy operation failed. As a result, the installer exclude file could not be copied to the node on which the 'import image' command was issued.",
              "*Action: Examine the accompanying error messages for more information, address the reported issues, and retry the operation." } },
      { PrGhMsgID.DBCA_DEL_WARNING.ID,         new String[]
          { "La base de données {0} a été supprimée à l''emplacement de répertoire de base Oracle {1} avec des avertissements.\n{2}",
              "*Cause: During Database Configuration Assistant (DBCA) database deletion processing,\n         one or more warning conditions occurred.",
              "*Action: Examine the accompanying warning messages for more information." } },
      { PrGhMsgID.NO_PATCHES_APPLIED_UPG_GI.ID, new String[]
          { "Echec de la mise à niveau du répertoire de base Oracle Grid Infrastructure car les patches pour les bugs {0} n''ont pas été appliqués.",
              "*Cause: An attempt to upgrade the Oracle Grid Infrastructure home was rejected because the required patches were not applied to the Oracle home.",
              "*Action: Apply the required patches and retry the command." } },
      { PrGhMsgID.DELETENODE_DATABASE_FAILED.ID, new String[]
          { "échec de la suppression de l''instance de la base de données \"{0}\" sur le noeud \"{1}\"",
              "*Cause: An attempt to delete an instance of the specified database that is running on the specified node failed. The accompanying messages provide detailed failure information.",
              "*Action: Examine the accompanying error messages, address the issues described and retry." } },
      { PrGhMsgID.REMOVE_LPM_FAILED.ID,        new String[]
          { "échec de la suppression d'un pilote Oracle Layered File System",
              "*Cause: An attempt to remove an Oracle Layered File System driver encountered\n         a failure.\n         The accompanying messages provide detailed failure information.",
              "*Action: Examine the accompanying error messages, address the issues\n         described, and retry the operation." } },
      { PrGhMsgID.SETUP_LPM_FAILED.ID,         new String[]
          { "échec de l'installation d'un pilote Oracle Layered File System",
              "*Cause: An attempt to install an Oracle Layered File System driver\n         encountered a failure.\n         The accompanying messages provide detailed failure information.",
              "*Action: Examine the accompanying error messages, address the issues\n         described, and retry the operation." } },
      { PrGhMsgID.GET_CLUSTER_NODES_FAILED.ID, new String[]
          { "échec de l'extraction des noms des noeuds de cluster Oracle Grid Infrastructure",
              "*Cause: An attempt to retrieve the names of the Oracle Grid Infrastructure\n         cluster nodes encountered a failure.\n         The accompanying messages provide detailed failure information.",
              "*Action: Examine the accompanying error messages, address the issues\n         described, and retry the operation." } },
      { PrGhMsgID.HOME_ON_ACFS_CHECK_FAILED.ID, new String[]
          { "impossible de vérifier si \"{0}\" se trouve sur Oracle ACFS",
              "*Cause: An attempt to check if the specified Oracle home path was on Oracle\n         The accompanying messages provide detailed failure information.",
              "*Action: Examine the accompanying error messages, address the issues\n         described, and retry the operation." } },
      { PrGhMsgID.GET_BUG_NUMS_FAILED.ID,      new String[]
          { "échec lors de l''obtention des numéros de bug obligatoires pour le répertoire de base Oracle Database \"{0}\" indiqué",
              "*Cause: An attempt to get the required bug numbers for the specified Oracle\n         Database home encountered a failure.\n         The accompanying messages provide detailed failure information.",
              "*Action: Examine the accompanying error messages, address the issues\n         described, and retry the operation." } },
      { PrGhMsgID.ROLLING_PATCH_CHECK_FAILED.ID, new String[]
          { "échec de la vérification visant à déterminer si le patch \"{0}\" a pu être appliqué en mode non simultané",
              "*Cause: An attempt to check if the specified patch could be applied in the\n         rolling mode encountered a failure.\n         The accompanying messages provide detailed failure information.",
              "*Action: Examine the accompanying error messages, address the issues\n         described, and retry the operation." } },
      { PrGhMsgID.READ_WRITE_FILE_FAILED.ID,   new String[]
          { "échec de la lecture ou de l''écriture dans le fichier \"{0}\"",
              "*Cause: An attempt to read or write to the specified file encountered a\n         failure.\n         The accompanying messages provide detailed failure information.",
              "*Action: Examine the accompanying error messages, address the issues\n         described, and retry the operation." } },
      { PrGhMsgID.COPY_FILE_TO_NODE_FAILED.ID, new String[]
          { "échec de la copie du fichier \"{0}\" sur le noeud \"{1}\"",
              "*Cause: An attempt to copy the specified file to the given node encountered a\n         failure.\n         The accompanying messages provide detailed failure information.",
              "*Action: Examine the accompanying error messages, address the issues\n         described, and retry the operation." } },
      { PrGhMsgID.CREATE_DIR_FAILED.ID,        new String[]
          { "échec de la création du répertoire \"{0}\"", "*Cause: An attempt to create the specified directory encountered a failure.\n         The accompanying messages provide detailed failure information.",
              "*Action: Examine the accompanying error messages, address the issues\n         described, and retry the operation." } },
      { PrGhMsgID.GET_DELTA_PATCH_FAILED.ID,   new String[]
          { "échec lors de l''obtention du delta de patch entre le répertoire de base Oracle \"{0}\" et \"{1}\"",
              "*Cause: An attempt to get the patch delta between the specified Oracle homes\n         encountered a failure.\n         The accompanying messages provide detailed failure information.",
              "*Action: Examine the accompanying error messages, address the issues\n         described, and retry the operation." } },
      { PrGhMsgID.GET_CLUSTER_NAME_FAILED.ID,  new String[]
          { "échec lors de l'obtention du nom de cluster Oracle Grid Infrastructure",
              "*Cause: An attempt to get the Oracle Grid Infrastructure cluster name\n         encountered a failure.\n         The accompanying messages provide detailed failure information.",
              "*Action: Examine the accompanying error messages, address the issues\n         described, and retry the operation." } },
      { PrGhMsgID.DECONFIG_GI_FAILED.ID,       new String[]
          { "échec lors de la déconfiguration d'Oracle Grid Infrastructure",
              "*Cause: An attempt to deconfigure the Oracle Grid Infrastructure encountered\n         a failure.\n         The accompanying messages provide detailed failure information.",
              "*Action: Examine the accompanying error messages, address the issues\n         described, and retry the operation." } },
      { PrGhMsgID.INSTANTIATE_ADDNODE_PARAM_FAILED.ID, new String[]
          { "échec lors de l'instanciation du fichier de paramètres pour l'ajout d'un noeud sur un cluster Oracle Grid Infrastructure",
              "*Cause: An attempt to instantiate the parameter file for addition of a node\n         to an Oracle Grid Infrastructure cluster encountered a failure.\n         The accompanying messages provide detailed failure information.",
              "*Action: Examine the accompanying error messages, address the issues\n         described, and retry the operation." } },
      { PrGhMsgID.COPY_GI_FILES_FAILED.ID,     new String[]
          { "échec lors de la copie des fichiers de configuration Grid Infrastructure",
              "*Cause: An attempt to copy Grid Infrastructure configuration files during an\n         Oracle Grid Infrastructure home move operation encountered a failure.\n         The accompanying messages provide detailed failure information.",
              "*Action: Examine the accompanying error messages, address the issues\n         described, and retry the operation." } },
      { PrGhMsgID.UPGRADE_GI_SCRIPT_FAILED.ID, new String[]
          { "échec lors de la mise à niveau d'un répertoire de base Oracle Grid Infrastructure",
              "*Cause: An attempt to execute root scripts during an Oracle Grid\n         Infrastructure home upgrade operation encountered a failure.\n         The accompanying messages provide detailed failure information.",
              "*Action: Examine the accompanying error messages, address the issues\n         described, and retry the operation." } },
      { PrGhMsgID.PATCH_GI_SCRIPT_FAILED.ID,   new String[]
          { "échec lors du déplacement d'un répertoire de base Oracle Grid Infrastructure",
              "*Cause: An attempt to execute root scripts during an Oracle Grid\n         Infrastructure home move operation encountered a failure.\n         The accompanying messages provide detailed failure information.",
              "*Action: Examine the accompanying error messages, address the issues\n         described, and retry the operation." } },
      { PrGhMsgID.START_RHPCLIENT_FAILED.ID,   new String[]
          { "échec du démarrage du client Rapid Home Provisioning", "*Cause: An attempt to start the Rapid Home Provisioning Client encountered a\n         failure.\n         The accompanying messages provide detailed failure information.",
              "*Action: Examine the accompanying error messages, address the issues\n         described, and retry the operation." } },
      { PrGhMsgID.ADD_RHPCLIENT_FAILED.ID,     new String[]
          { "échec de l'ajout du client Rapid Home Provisioning", "*Cause: An attempt to add the Rapid Home Provisioning Client encountered a\n         failure.\n         The accompanying messages provide detailed failure information.",
              "*Action: Examine the accompanying error messages, address the issues\n         described, and retry the operation." } },
      { PrGhMsgID.DELETE_NODE_FAILED.ID,       new String[]
          { "échec lors de la suppression du noeud \"{0}\"",
              "*Cause: An attempt to delete the specified node from an Oracle Grid\n         Infrastructure cluster encountered a failure.\n         The accompanying messages provide detailed failure information.",
              "*Action: Examine the accompanying error messages, address the issues\n         described, and retry the operation." } },
      { PrGhMsgID.UNPIN_NODE_FAILED.ID,        new String[]
          { "échec de la dissociation du noeud \"{0}\"",
              "*Cause: An attempt to unpin the specified node in an Oracle Grid\n         Infrastructure cluster encountered a failure.\n         The accompanying messages provide detailed failure information.",
              "*Action: Examine the accompanying error messages, address the issues\n         described, and retry the operation." } },
      { PrGhMsgID.CONFIG_GI_TOOL_FAILED.ID,    new String[]
          { "échec lors de l'exécution de l'outil de configuration Oracle Grid Infrastructure",
              "*Cause: An attempt to execute the Oracle Grid Infrastructure configuration\n         tool encountered a failure.\n         The accompanying messages provide detailed failure information.",
              "*Action: Examine the accompanying error messages, address the issues\n         described, and retry the operation." } },
      { PrGhMsgID.GI_ROOT_SCRIPTS_FAILED.ID,   new String[]
          { "échec lors de l'exécution des scripts pour la configuration Oracle Grid Infrastructure",
              "*Cause: An attempt to execute scripts for Oracle Grid Infrastructure\n         configuration encountered a failure.\n         The accompanying messages provide detailed failure information.",
              "*Action: Examine the accompanying error messages, address the issues\n         described, and retry the operation." } },
      { PrGhMsgID.GET_CRS_HOME_FAILED.ID,      new String[]
          { "échec de l'extraction de l'emplacement du répertoire de base Oracle Grid Infrastructure",
              "*Cause: An attempt to retrieve the location of the Oracle Grid Infrastructure\n         home encountered a failure.\n         The accompanying messages provide detailed failure information.",
              "*Action: Examine the accompanying error messages, address the issues\n         described, and retry the operation." } },
      { PrGhMsgID.GET_DB_STATUS_FAILED.ID,     new String[]
          { "échec de l''extraction du statut de la base de données \"{0}\"",
              "*Cause: An attempt to retrieve the status of the specified database\n         encountered a failure.\n         The accompanying messages provide detailed failure information.",
              "*Action: Examine the accompanying error messages, address the issues\n         described, and retry the operation." } },
      { PrGhMsgID.GET_CONFIG_DB_FAILED.ID,     new String[]
          { "échec de l''extraction de la configuration de la base de données \"{0}\"",
              "*Cause: An attempt to retrieve the configuration of the specified database\n         encountered a failure.\n         The accompanying messages provide detailed failure information.",
              "*Action: Examine the accompanying error messages, address the issues\n         described, and retry the operation." } },
      { PrGhMsgID.GET_DB_STOP_NODE_FAILED.ID,  new String[]
          { "échec de l''extraction du nom du noeud sur lequel la base de données \"{0}\" est en cours d''exécution",
              "*Cause: An attempt to retrieve the name of the node on which the specified\n         database was running failed.\n         The accompanying messages provide detailed failure information.",
              "*Action: Examine the accompanying error messages, address the issues\n         described, and retry the operation." } },
      { PrGhMsgID.GET_PATCH_DETAILS_HOME_FAILED.ID, new String[]
          { "échec de l''extraction des détails de patch à partir du répertoire de base Oracle \"{0}\" appartenant à l''utilisateur \"{1}\"",
              "*Cause: An attempt to to retrieve the patch details from the specified\n         Oracle home encountered a failure.\n         The accompanying messages provide detailed failure information.",
              "*Action: Examine the accompanying error messages, address the issues\n         described, and retry the operation." } },
      { PrGhMsgID.CHECK_PREREQ_BUGS_FAILED.ID, new String[]
          { "échec lors de la vérification des numéros de bug obligatoires pour la base de données \"{0}\"",
              "*Cause: An attempt to check the required bug numbers for the specified\n         database encountered a failure.\n         The accompanying messages provide detailed failure information.",
              "*Action: Examine the accompanying error messages, address the issues\n         described, and retry the operation." } },
      { PrGhMsgID.CHECK_DB_DBHOME_FAILED.ID,   new String[]
          { "impossible de vérifier si la base de données \"{0}\" est en cours d''exécution à partir du répertoire de base Oracle \"{1}\"",
              "*Cause: An attempt to check if the specified database was running from the\n         specified Oracle home encountered a failure.\n         The accompanying messages provide detailed failure information.",
              "*Action: Examine the accompanying error messages, address the issues\n         described, and retry the operation." } },
      { PrGhMsgID.GET_DB_RUN_NODES_DBHOME_FAILED.ID, new String[]
          { "échec de l''extraction des noms des bases de données en cours d''exécution à partir du répertoire de base Oracle \"{0}\"",
              "*Cause: An attempt to retrieve the names of the databases running from the\n         specified Oracle home encountered a failure.\n         The accompanying messages provide detailed failure information.",
              "*Action: Examine the accompanying error messages, address the issues\n         described, and retry the operation." } },
      { PrGhMsgID.GET_ORACLE_HOME_FAILED.ID,   new String[]
          { "échec de l''extraction de l''emplacement du répertoire de base Oracle à partir duquel la base de données \"{0}\" est en cours d''exécution",
              "*Cause: An attempt to retrieve the location of the Oracle home from which the\n         specified database was running encountered a failure.\n         The accompanying messages provide detailed failure information.",
              "*Action: Examine the accompanying error messages, address the issues\n         described, and retry the operation." } },
      { PrGhMsgID.GET_DB_TYPE_FAILED.ID,       new String[]
          { "échec de l''extraction du type de base de données \"{0}\"",
              "*Cause: An attempt to retrieve the type of the specified database encountered\n         a failure.\n         The accompanying messages provide detailed failure information.",
              "*Action: Examine the accompanying error messages, address the issues\n         described, and retry the operation." } },
      { PrGhMsgID.GET_DB_RUN_DBHOME_FAILED.ID, new String[]
          { "échec de l''extraction des noms des noeuds sur lesquels la base de données \"{0}\" est en cours d''exécution",
              "*Cause: An attempt to retrieve the names of the nodes on which the specified\n         database was running encountered a failure.\n         The accompanying messages provide detailed failure information.",
              "*Action: Examine the accompanying error messages, address the issues\n         described, and retry the operation." } },
      { PrGhMsgID.STOP_INST_FAILED.ID,         new String[]
          { "échec de l''arrêt de l''instance \"{0}\" de la base de données \"{1}\" sur le noeud \"{2}\"",
              "*Cause: An attempt to stop the indicated database instance failed.\n         The accompanying messages provide detailed failure information.",
              "*Action: Examine the accompanying error messages, address the issues\n         described and retry." } },
      { PrGhMsgID.EXTEND_DBHOME_WARN.ID,       new String[]
          { "Succès de l''opération d''extension du répertoire de base Oracle RAC \"{0}\" aux noeuds \"{1}\" avec des avertissements.\n{2}",
              "*Cause: While extending the specified Oracle RAC home to the specified\n         nodes, one or more warning conditions occurred. The accompanying\n         messages provide more information.",
              "*Action: Examine the accompanying warning messages for more information." } },
      { PrGhMsgID.ADD_CAND_SERV_FAILED.ID,     new String[]
          { "échec de l''ajout de serveurs candidats à la base de données Oracle RAC One Node {0}",
              "*Cause: An attempt to add candidate servers to the specified database\n         failed. The accompanying messages provide detailed failure\n         information.",
              "*Action: Examine the accompanying error messages, address the issues\n         described, and retry the operation." } },
      { PrGhMsgID.DEL_CAND_SERV_FAILED.ID,     new String[]
          { "échec de la suppression de serveurs candidats pour la base de données Oracle RAC One Node {0}",
              "*Cause: An attempt to remove candidate servers for the specified database\n         failed. The accompanying messages provide detailed failure\n         information.",
              "*Action: Examine the accompanying error messages, address the issues\n         described, and retry the operation." } },
      { PrGhMsgID.ROOTPRE_EXECUTION_FAILED.ID, new String[]
          { "échec de l''exécution du script ''rootpre.sh'' pour effectuer des préparations de système d''exploitation pré-installation sur les noeuds \"{0}\"",
              "*Cause: An attempt to perform preinstallation operating system preparations\n         on the indicated nodes failed. The accompanying messages provide\n         detailed failure information.",
              "*Action: Examine the accompanying error messages, address the issues\n         described and retry." } },
      { PrGhMsgID.SETUP_FAILED.ID,             new String[]
          { "Echec de l''opération de configuration pour le répertoire de base Oracle à l''emplacement {0}.",
              "*Cause: An attempt to setup an Oracle Database home directory created from a Rapid Home Provisioning image is failing.",
              "*Action: Examine the accompanying error messages, address the issues described, and retry the operation." } },
      { PrGhMsgID.AUTH_PLUGIN_CLASS_INST_FAILED.ID, new String[]
          { "", "*Cause: Message no longer in use.", "*Action: Message no longer in use." } },
      { PrGhMsgID.AUTH_PLUGIN_FAILED.ID,       new String[]
          { "", "*Cause: Message no longer in use.", "*Action: Message no longer in use." } },
      { PrGhMsgID.RHPMOVEDB_FAILED_ORACHK.ID,  new String[]
          { "Echec de l''exécution complète de l''utilitaire ORAchk dans le répertoire de base Oracle {0}.",
              "*Cause: An attempt to move a database failed because the ORAchk utility\n         could not check the database status.",
              "*Action: Ensure that the file orachk.zip exists in the srvm/admin directory\n         in the current Oracle Grid Infrastructure home and that\n         the destination home is complete and writable by the database\n         owner. Retry the command after fixing the issues." } },
      { PrGhMsgID.RHPMOVEDB_FAILED_VERSION.ID, new String[]
          { "L''utilitaire ORAchk (version {0}) est obsolète.",
              "*Cause: An attempt to move a database failed because\n         the installed ORAchk utility was obsolete and could not determine the\n         database status.",
              "*Action: Refer to My Oracle Support Notes and Obtain the latest ORAchk\n         utility. Retry the command after fixing the issues." } },
      { PrGhMsgID.RHPMOVEDB_FAILED_NONROLLING.ID, new String[]
          { "Le rapport ORAchk {0} au niveau du noeud {1} a révélé des échecs. L''opération de déplacement de base de données ne peut pas être effectuée en mode non simultané.",
              "*Cause: An attempt to move databases in rolling mode was rejected because\n         some of the databases could only be moved in non-rolling mode.\n         The ORAchk report provides additional details.",
              "*Action: Retry the command specifying non-rolling mode." } },
      { PrGhMsgID.RHPMOVEDB_FILE_FAIL.ID,      new String[]
          { "impossible d''ouvrir le fichier ou le répertoire.\n{0}", "*Cause: An attempt to move a database failed because\n         the indicated file or directory could not be accessed.",
              "*Action: Ensure that the indicated file or directory exists and is accessible\n         to the database owner." } },
      { PrGhMsgID.RHPMOVEDB_CONNECTDB_FAIL.ID, new String[]
          { "impossible de se connecter à la base de données.\n{0}", "*Cause: An attempt to move a database failed because it was not possible to\n         connect to the indicated database.",
              "*Action: Ensure that it is possible to connect to the database\n         and retry the command." } },
      { PrGhMsgID.CREATE_PDB_FAILED.ID,        new String[]
          { "Echec de la création de la base de données pluggable {0} pour la base de données Conteneur colocative donnée {1}.",
              "*Cause: An attempt to create the indicated pluggable database failed.\n         The accompanying messages provide detailed failure information.",
              "*Action: Examine the accompanying messages, resolve the indicated problems,\n         and then retry the operation." } },
      { PrGhMsgID.DBCA_ADDPDB_WARNING.ID,      new String[]
          { "Base de données pluggable {0} créée pour la base de données Conteneur colocative donnée {1} avec des avertissements.\n{2}",
              "*Cause: During Database Configuration Assistant (DBCA) pluggable database\n         creation processing, one or more warning conditions occurred.",
              "*Action: Examine the logs generated by the DBCA for more information." } },
      { PrGhMsgID.DELETE_PDB_FAILED.ID,        new String[]
          { "Echec de la suppression de la base de données pluggable {0} de la base de données Conteneur colocative donnée {1}.",
              "*Cause: An attempt to delete the indicated pluggable database failed.\n         The accompanying messages provide detailed failure information.",
              "*Action: Examine the accompanying messages, resolve the indicated problems,\n         and then retry the operation." } },
      { PrGhMsgID.DBCA_DELPDB_WARNING.ID,      new String[]
          { "Base de données pluggable {0} supprimée de la base de données Conteneur colocative donnée {1} avec des avertissements.\n{2}",
              "*Cause: During Database Configuration Assistant (DBCA) pluggable database\n         deletion processing, one or more warning conditions occurred.",
              "*Action: Examine the logs generated by the DBCA for more information." } },
      { PrGhMsgID.CHANGE_MODE_FAILED.ID,       new String[]
          { "Echec de la modification des droits d''accès du chemin {0}.",
              "*Cause: An attempt to change the permissions of the indicated path failed.\n         The accompanying messages provide detailed failure information.",
              "*Action: Examine the accompanying messages, resolve the indicated problems,\n         and then retry the operation." } },
      { PrGhMsgID.DB_PRECHECK_WARNING.ID,      new String[]
          { "Les vérifications à effectuer avant la mise à niveau sur la base de données {0} à l''emplacement de répertoire de base Oracle {1} ont réussi avec des avertissements.\n{2}",
              "*Cause: During Pre-Upgrade Information Tool pre-upgrade checks on the\n         indicated database, one or more warning conditions occurred.",
              "*Action: Examine the logs generated by the Pre-Upgrade Information Tool\n         (preupgrade.jar) for more information." } },
      { PrGhMsgID.UPGRADE_DB_PRECHECK_FAILED.ID, new String[]
          { "Echec des vérifications à effectuer avant la mise à niveau sur la base de données {0} à l''emplacement de répertoire de base Oracle {1}.",
              "*Cause: An attempt to perform pre-upgrade checks failed.\n         The accompanying messages provide detailed failure information.",
              "*Action: Examine the accompanying messages, resolve the indicated problems,\n         and then retry the operation." } },
      { PrGhMsgID.MOVE_PDB_FAILED.ID,          new String[]
          { "Echec du déplacement de la base de données pluggable {0} à partir de la base de données Conteneur colocative source {1} vers la base de données Conteneur colocative de destination {2}.",
              "*Cause: An attempt to move the indicated pluggable database failed.\n         The accompanying messages provide detailed failure information.",
              "*Action: Examine the accompanying messages, resolve the indicated problems,\n         and then retry the operation." } },
      { PrGhMsgID.DBCA_MOVEPDB_WARNING.ID,     new String[]
          { "Le déplacement de la base de données pluggable {0} à partir de la base de données Conteneur colocative source {1} vers la base de données Conteneur colocative de destination {2} a réussi avec des avertissements.\n{3}",
              "*Cause: During the Oracle Database Configuration Assistant (DBCA) pluggable database\n         move process, one or more warning conditions occurred.",
              "*Action: Examine the logs generated by the DBCA for more information." } },
      { PrGhMsgID.DBCA_MOVEPDB_NOTSUPPORTED_DIFFNODES.ID, new String[]
          { "L''opération de déplacement de la base de données pluggable n''est pas prise en charge car la base de données Conteneur source est sur le noeud {0} et celle de destination est sur le noeud {1}.",
              "*Cause: The pluggable database (PDB) move operation was not supported\n         because the source multitenant container database (CDB) and the\n         destination CDB were on different nodes or the data file of the\n         source CDB location was not shared.",
              "*Action: Retry the PDB move operation with the source CDB and destination\n         CDB on the same node or the data file of the source CDB\n         location is shared." } },
      { PrGhMsgID.DBCA_MOVEPDB_NOTSUPPORTED_DIFFVER.ID, new String[]
          { "L''opération de déplacement de la base de données pluggable n''est pas prise en charge car la version de la base de données Conteneur source est {0} et la version de celle de destination est {1}.",
              "*Cause: The pluggable database (PDB) move operation was not supported\n         because the versions of the source multitenant container database\n         (CDB) and the destination CDB were not the same.",
              "*Action: Retry the PDB move operation with versions of the source CDB\n         and destination CDB that are the same." } },
      { PrGhMsgID.CREATE_DB_IGNOREPREREQ_INVALID_OPT.ID, new String[]
          { "option ''-ignoreprereq'' non prise en charge indiquée lors de la création de la base de données {0} à l''emplacement de répertoire de base Oracle {1}",
              "*Cause: An attempt to add the specified database was rejected because the\n         ''-ignoreprereq'' option was supplied and this option is permitted\n         only when adding a database of release 12.1 or later.",
              "*Action: Retry the operation without specifying the ''-ignoreprereq'' option." } },
      { PrGhMsgID.DBCA_MOVEPDB_SRCDATABASE_NOT_CDB.ID, new String[]
          { "La base de données source indiquée {0} n''est pas une base de données Conteneur colocative.",
              "*Cause: The pluggable database (PDB) move operation was rejected\n         because the specified source database using the -sourcecdb\n         option was not a multitenant container database (CDB).",
              "*Action: Ensure that the source database is a CDB database." } },
      { PrGhMsgID.DBCA_MOVEPDB_DESTDATABASE_NOT_CDB.ID, new String[]
          { "La base de données de destination indiquée {0} n''est pas une base de données Conteneur colocative.",
              "*Cause: The pluggable database (PDB) move operation was rejected\n         because the specified desination database using the -destcdb\n         option was not a multitenant container database (CDB).",
              "*Action: Ensure that the destination database is a CDB database." } },
      { PrGhMsgID.DBCA_MOVEPDB_PDB_NOT_EXIST_EXCLUDELIST.ID, new String[]
          { " La base de données pluggable \"{0}\" indiquée dans la liste d''exclusion n''existe pas dans la base de données Conteneur colocative source.",
              "*Cause: The pluggable database (PDB) move operation was rejected\n         because the specified PDB using the -excludepdblist option\n         did not exist in the source multitenant container database (CDB).",
              "*Action: Ensure that all the PDB''s, specified in the exclude list\n         exists in the source CDB." } },
      { PrGhMsgID.GNS_CLIENT_SERVER_NOT_FOUND_ERROR.ID, new String[]
          { "", "*Cause:", "*Action:" } },
      { PrGhMsgID.INVALID_KEYVALUEPAIR_AUTH_ARGS.ID, new String[]
          { "valeur non valide trouvée {0} pour l''argument du module d''extension d''authentification à distance {1}",
              "*Cause: An attempt to execute the ''rhpctl'' command with the ''-auth'' option\n         failed because the specified argument value was invalid.",
              "*Action: Ensure that the specified argument has a valid value with format\n         <key>:<value> and retry the command." } },
      { PrGhMsgID.ROOHOME_NOT_SUPPORTED_PRE18.ID, new String[]
          { "échec de l'ajout d'une copie de travail de base de données en lecture seule car la version de l'image spécifiée est antérieure à la version 18c",
              "*Cause: An attempt to add a read-only database working copy was rejected\n         because the version of the image was earlier than release\n         18c and was not supported.",
              "*Action: Retry the operation by specifying the database image with\n         release 18c or later." } },
      { PrGhMsgID.SRC_HOME_NOT_ROOHOME.ID,     new String[]
          { "échec du déplacement de la base de données car la copie de travail source \"{0}\" indiquée n''est pas un répertoire de base en lecture seule",
              "*Cause: An attempt to move the database from a source working copy to a\n         patched working copy is failing because the source working copy\n         specified by the option -sourcewc was not a read-only home\n         while the patched working copy was a read-only home.",
              "*Action: Retry the operation by specifying a read-only source working copy\n         for the option -sourcewc." } },
      { PrGhMsgID.DST_HOME_NOT_ROOHOME.ID,     new String[]
          { "échec du déplacement de la base de données car la copie de travail à laquelle un patch a été appliqué \"{0}\" indiquée n''est pas un répertoire de base en lecture seule",
              "*Cause: An attempt to move the database from a source working copy to a\n         patched working copy failed because the patched working copy\n         specified by the option -patchedwc was not a read-only home while\n         the source working copy was a read-only home.",
              "*Action: Retry the operation by specifying a read-only patched working copy\n         for the option -patchedwc." } },
      { PrGhMsgID.DESTWC_MOVEGI_SIDB.ID,       new String[]
          { "Le répertoire de base de destination {0} spécifié n''est pas un répertoire de base compatible RAC.",
              "*Cause: An attempt to upgrade or move the Oracle Grid Infrastructure (GI)\n         was rejected because the destination home was not configured as\n         a RAC enabled home.",
              "*Action: Retry the move or upgrade command specifying a different destination\n         home that is RAC enabled." } },
      { PrGhMsgID.STOPSTACK_MOVEGI.ID,         new String[]
          { "La pile CRS est en cours d'exécution sur plusieurs noeuds.",
              "*Cause: An attempt to upgrade or move the Oracle Grid Infrastructure (GI)\n         was rejected because CRS stack was running on two or more nodes.\n         For self-patching in non-rolling mode, CRS stack should be running\n         only on local node.",
              "*Action: Manually shut down the CRS stack on other nodes and retry the move\n         or upgrade command." } },
      { PrGhMsgID.INVALID_CKSUM_ADDWC.ID,      new String[]
          { "L''emplacement sur la cible \"{0}\" ne correspond pas à l''image.",
              "*Cause:  An attempt to provision a working copy was rejected because the\n         checksum validation for the indicated file failed. If\n         this file is not specified by the \"-location\" option, it\n         points to the default location file of the image on the target.",
              "*Action: Ensure that the specified or the default location file on the\n         target is the same file that is associated with the image." } },
      { PrGhMsgID.INVALID_LOCALMOUNT_STORAGETYPE.ID, new String[]
          { "Le type de stockage \"{0}\" indiqué est incompatible avec l''option de montage local.",
              "*Cause:  An attempt to provision a working copy was rejected because\n         only the LOCAL storage type was supported in the local mount mode\n         when the \"-localmount\" option was specified.",
              "*Action: Retry the command with the LOCAL storage type." } },
      { PrGhMsgID.INVALID_LOCALMOUNT_IMAGE.ID, new String[]
          { "L''image \"{0}\" spécifiée est incompatible avec l''option de montage local.",
              "*Cause:  An attempt to provision a working copy was rejected because the\n         specified image did not support provisioning in the local mount mode.\n         The compatible images should be imported with -location\n         option.",
              "*Action: Either specify the same image without the option -localmount,\n         or specify an image that is imported with -location option." } },
      { PrGhMsgID.STARTING_CLIENT_UPGRADE_GIHOME_SHAREDCHECK.ID, new String[]
          { "", "*Cause:", "*Action:" } },
      { PrGhMsgID.NO_MATCHING_SERVERS.ID,      new String[]
          { "Aucun serveur ne correspond à l''expression régulière indiquée \"{0}\".",
              "*Cause: An attempt to run an operation on Rapid Home Provisioning (RHP)\n         servers failed because neither the name of the local RHP server nor\n         of any of its peer servers matched the specified expression.",
              "*Action: Verify the regular expression specified and retry the operation." } },
      { PrGhMsgID.SRC_TGT_DB_EXISTS.ID,        new String[]
          { "la base de données nommée {0} et {1} existe dans le cluster cible",
              "*Cause: The specified database could not be migrated because a\n         database with the same name already exists.",
              "*Action: Ensure that the database by name of source database does\n         not exist in the target and retry." } },
      { PrGhMsgID.INVALID_SLINK_PATH.ID,       new String[]
          { "Le chemin de répertoire de base Oracle {0} indiqué est un chemin de lien symbolique sur les noeuds {1}.",
              "*Cause: An attempt to add the specified working copy was rejected because the the specified path is a symbolic link.",
              "*Action: Retry the command specifying the path for an Oracle home that is not symbolic path." } },
      { PrGhMsgID.DBCA_INVALID_USER_INPUT.ID,  new String[]
          { "Echec de la création de la base de données {0} à l''emplacement de répertoire de base Oracle {1} à l''aide de DBCA sur le noeud indiqué {2} du cluster {3}.\nDétails de l''erreur : \"{4}\"",
              "*Cause: During Database Configuration Assistant (DBCA) database creation processing,\n         one or more error conditions occurred due to incorrect input to DBCA.",
              "*Action: Examine the the accompanying messages for more information." } },
      { PrGhMsgID.DBCA_INVALID_USER_INPUT_NOCLUSTER.ID, new String[]
          { "Echec de la création de la base de données {0} à l''emplacement de répertoire de base Oracle {1} à l''aide de DBCA sur le noeud indiqué {2}.\nDétails de l''erreur : \"{3}\"",
              "*Cause: During Database Configuration Assistant (DBCA) database creation processing,\n         one or more error conditions occurred due to incorrect input to DBCA.",
              "*Action: Examine the the accompanying messages for more information." } },
      { PrGhMsgID.INVALID_REMOVE_BUGNUM.ID,    new String[]
          { "Les numéros de bug \"{0}\" indiqués ne figurent pas dans la copie de travail.",
              "*Cause: An attempt to remove the bug numbers from the working copy bug list\n         failed because the specified bug numbers were not associated with\n         the existing workingcopy.",
              "*Action: Verify the argument value and retry the operation." } },
      { PrGhMsgID.INST_AND_RELINK_FILES_FAILED.ID, new String[]
          { "Echec de l''opération de clonage du répertoire de base Oracle à l''emplacement {0} sur les noeuds {1}.",
              "*Cause: An attempt to clone an Oracle Database home directory created from a Rapid Home Provisioning image failed.",
              "*Action: Examine the accompanying error messages." } },
      { PrGhMsgID.NO_PRIV_REPLICATEIMAGE.ID,   new String[]
          { "L''utilisateur \"{0}\" ne dispose pas de droits permettant d''effectuer l''opération ''replicate image''.",
              "*Cause: The user running the ''rhpctl replicate image'' command did not have the required authorization.",
              "*Action: Request the authorization from the administrator or perform the operation from a user ID that has the required authorization." } },
      { PrGhMsgID.NO_PRIV_INSTANTIATEIMAGE.ID, new String[]
          { "L''utilisateur \"{0}\" ne dispose pas de droits permettant d''effectuer l''opération ''instantiate image''.",
              "*Cause: The user running the ''rhpctl instantiate image'' command did not have the required authorization.",
              "*Action: Request the authorization from the administrator or perform the operation from a user ID that has the required authorization." } },
      { PrGhMsgID.NO_GI_USER_AUTHORIZATION_FAILED.ID, new String[]
          { "Exécution de la commande non autorisée car l'utilisateur ne dispose pas des droits nécessaires.",
              "*Cause: Command execution was rejected because the user was not authorized to perform the operation.",
              "*Action: Run the command as the user who installed and configured the server." } },
      { PrGhMsgID.NO_PRIV_ALLOW_CLIENT.ID,     new String[]
          { "L''utilisateur \"{0}\" n''a pas les droits d''accès lui permettant d''effectuer l''opération ''allow client''.",
              "*Cause: An attempt to execute the command ''rhpctl allow client'' was\n         rejected because the indicated user did not have permission.",
              "*Action: Request authorization from an administrator and retry the\n         command or perform the operation from a user ID that has the\n         required authorization." } },
      { PrGhMsgID.NO_PRIV_DISALLOW_CLIENT.ID,  new String[]
          { "L''utilisateur \"{0}\" n''a pas les droits d''accès lui permettant d''effectuer l''opération ''disallow client''.",
              "*Cause: An attempt to execute the command ''rhpctl disallow client'' was\n         rejected because the indicated user did not have permission.",
              "*Action: Request authorization from an administrator and retry the\n         command or perform the operation from a user ID that has the\n         required authorization." } },
      { PrGhMsgID.USER_ALREADY_ALLOWED_SITE.ID, new String[]
          { "L''utilisateur \"{0}\" du cluster \"{1}\" dispose déjà de l''autorisation d''accès au client {2}.",
              "*Cause: An attempt to allow access privilege to the user was rejected because the user had already been granted access privilege to the client using the ''rhpctl allow client'' command.",
              "*Action: Ensure the correct user was specified." } },
      { PrGhMsgID.ROLE_ALREADY_ALLOWED_SITE.ID, new String[]
          { "Le rôle \"{0}\" dispose déjà de l''autorisation d''accès au client \"{1}\".",
              "*Cause: An attempt to allow access privilege to the role was rejected because the role had already been granted access privilege to the client using the ''rhpctl allow client'' command.",
              "*Action: Ensure the correct role was specified." } },
      { PrGhMsgID.USER_NOT_EXISTS_SITE.ID,     new String[]
          { "L''utilisateur \"{0}\" du cluster \"{1}\" n''a jamais reçu les droits d''accès au client {2}.",
              "*Cause: An attempt to disallow the user from access privilege to the client failed because the user had never been granted access privilege to the client using the ''rhpctl allow client'' command.",
              "*Action: Use the ''rhpctl disallow client'' command to disallow access privilege from another user." } },
      { PrGhMsgID.ROLE_NOT_EXISTS_SITE.ID,     new String[]
          { "Le rôle \"{0}\" n''a jamais reçu les droits d''accès au client \"{1}\".",
              "*Cause: An attempt to disallow the role from access privilege to the client failed because the role had never been granted access privilege to the client using the ''rhpctl allow client'' command.",
              "*Action: Use the ''rhpctl disallow client'' command to disallow access privilege from another role." } },
      { PrGhMsgID.GET_DB_STATUS_FAIL.ID,       new String[]
          { "Echec de l''appel RHPHelper visant à obtenir les noeuds en cours d''exécution pour la base de données : \"{0}\".",
              "*Cause: An attempt to get Running Nodes failed during the ssh call.",
              "*Action: Go through rhphelper logs in the target nodes and\n         find the detailed reason for the failure." } },
      { PrGhMsgID.INVALID_OPT_MAPROLES.ID,     new String[]
          { "Option non valide ''-{0}'' indiquée lors de l''ajout d''un client.",
              "*Cause: An invalid option to map roles was specified while adding a client.",
              "*Action: Add the client without the option to map roles and then grant the\n         roles individually." } },
      { PrGhMsgID.FRA_ALREADY_SET.ID,          new String[]
          { "Le paramètre de zone de récupération rapide est déjà défini pour la base de données \"{0}\" et il est différent de la valeur transmise dans l''argument -fra.",
              "*Cause: An attempt to setup autoupgrade tool to perform the upgrade of the\n         database failed because there is already a fast recovery area set\n         for the database and the argument -fra was used to set a different\n         value.",
              "*Action: Verify the argument value and retry the operation." } },
      { PrGhMsgID.VERSION_MISMATCH_ADDWC_PATH.ID, new String[]
          { "La version du programme dans le chemin indiqué \"{0}\" n''est pas compatible avec la version d''image \"{1}\".",
              "*Cause:  An attempt to provision a working copy was rejected because\n         the version of the image associated with the path specified\n         was not the same as the version of the image specifed.",
              "*Action: Retry the command with a different path." } },
      { PrGhMsgID.INVALID_CKSUM_IMPORT.ID,     new String[]
          { "Echec de la vérification de l''intégrité du fichier ZIP \"{0}\".",
              "*Cause:  An attempt to import an image was rejected because the specified\n         zip file and the ''location on target'' file had different checksums.",
              "*Action: Ensure that the zip file to be imported is identical to the\n         ''location on target'' file." } },
      { PrGhMsgID.INVALID_CKSUM_ADDWC_UNREAD.ID, new String[]
          { "Echec de la vérification de l''intégrité du fichier \"{0}\".",
              "*Cause:  An attempt to provision a working copy was rejected because the\n         checksum validation for the ''location on target'' file failed. If\n         this file is not specified by the \"-locationontarget\" option, it\n         points to the default ''location on target'' file of the image.",
              "*Action: Ensure that the specified or the default ''location on target'' file\n         is readable from the target node for the intended user." } },
      { PrGhMsgID.FAILED_UPDATE_CONF_FILE.ID,  new String[]
          { "Echec de la mise à jour des fichiers de configuration {0} sur le noeud {1}.\n\"{2}\"", "*Cause: An error occurred while updating the configuration files.",
              "*Action: Examine the accompanying error messages, address the issues\n         described and retry the operation." } },
      { PrGhMsgID.UPGRADE_DB_FAILED_DBUA.ID,   new String[]
          { "échec de la mise à niveau de la base de données {0} à l''emplacement de répertoire de base Oracle {1} à l''aide de l''assistant Mise à niveau de base de données (DBUA)",
              "*Cause: An attempt to upgrade a database using Database Upgrade Assistant (DBUA) failed.",
              "*Action: Examine the accompanying error messages, address reported issues, revert the operation by adding the ''-revert'' option to current command and retry the original command." } },
      { PrGhMsgID.REVERT_UPGRADE_DATABASE_FAIL.ID, new String[]
          { "échec du rétablissement de l''opération de mise à niveau pour la base de données \"{0}\"",
              "*Cause: An attempt to revert the upgrade operation failed.",
              "*Action: Examine the accompanying error messages. Correct the issues reported and retry." } },
      { PrGhMsgID.DATAGUARD_ENV_WARNING.ID,    new String[]
          { "Avertissement : il s''agit d''un environnement Data Guard. Vérifiez la base de données de secours avant d''exécuter la commande datapatch sur la base de données principale \"{0}\".",
              "*Cause: Status message", "*Action: Not an error" } },
      { PrGhMsgID.NO_RUNNING_INSTANCE.ID,      new String[]
          { "impossible de terminer les vérifications à effectuer avant la mise à niveau car aucune instance de la base de données \"{0}\" n''était en cours d''exécution sur les noeuds",
              "*Cause: An attempt to perform pre-upgrade checks was rejected because there\n         was no instance of the indicated database running on any node.",
              "*Action: Start an instance of the indicated database and then retry the operation." } },
      { PrGhMsgID.NOT_ENOUGH_AVAILABLE_PORTS.ID, new String[]
          { "échec de l''obtention de {0} ports disponibles à partir de la plage de ports indiquée {1}",
              "*Cause: An attempt to get available ports for transfer of contents failed.",
              "*Action: Either extend the port range or wait for the ports to be freed and retry." } },
      { PrGhMsgID.OLD_METADATA_EXISTS.ID,      new String[]
          { "Une opération de déplacement ou de mise à niveau est déjà en cours pour le répertoire de base \"{0}\" associé au répertoire de base de destination \"{1}\"",
              "*Cause: Move or upgrade operation was partially completed previously.",
              "*Action: Abort or complete the operation in progress, and then retry the command." } },
      { PrGhMsgID.DB_NOT_OPEN.ID,              new String[]
          { "La base de données \"{0}\" n''est pas ouverte au niveau du noeud \"{1}\". Détails de l''état en cours : \"{2}\", état interne : \"{3}\".",
              "*Cause: Database was not open after the start action completed.",
              "*Action: Examine the current state details and internal state, either wait if the database keeps starting or modify the database start options and retry the original command." } },
      { PrGhMsgID.SERVICE_NOT_OPEN.ID,         new String[]
          { "Le service \"{0}\" n''est pas ouvert.",
              "*Cause: Service was not open after the start action completed.",
              "*Action: Examine the current service, either wait for the service to keep starting or check the connection with the service and retry the original command." } },
      { PrGhMsgID.CHKPT_CREATION_FAILED.ID,    new String[]
          { "échec de l'écriture d'un point de reprise pour l'opération en cours",
              "*Cause: The attempted to write a checkpoint for the operation in progress failed.",
              "*Action: Examine the accompanying error messages and retry the operation after addressing the cause for the error." } },
      { PrGhMsgID.COMPOSITE_ROLE_NAME.ID,      new String[]
          { "Nom de rôle composite : {0}", "*Cause:", "*Action:" } },
      { PrGhMsgID.ASSOCIATED_ROLE.ID,          new String[]
          { "    Rôle associé : {0}", "*Cause:", "*Action:" } },
      { PrGhMsgID.USER_REVOKE_ROLE_ERROR.ID,   new String[]
          { "Echec de l''opération de révocation car le rôle \"{0}\" est octroyé à l''utilisateur \"{1}\" dans le cadre des rôles composites \"{2}\".",
              "*Cause: An attempt to revoke a role from the indicated user failed because the role was not granted directly to that user.",
              "*Action: Retry the command, by revoking the composite roles to remove the associated role." } },
      { PrGhMsgID.JSON_PARSING_FOR_DBPLANID_FAILED.ID, new String[]
          { "Echec de l''analyse JSON pour le fichier de correspondance \"{0}\".",
              "*Cause:  An attempt to move the database failed because the indicated\n         mapping file could not be parsed because it was not in valid JSON\n         format.",
              "*Action: Retry the operation after correcting the indicated file or\n         specifying the correct mapping file." } },
      { PrGhMsgID.DBMP_UPDATE_FAILED.ID,       new String[]
          { "échec de la mise à jour des données du plan de maintenance de la base de données pour l'opération de déplacement en cours",
              "*Cause: The attempted to update the maintenance database plan data for the move operation in progress failed.",
              "*Action: Examine the accompanying error messages and retry the operation after addressing the cause for the error." } },
      { PrGhMsgID.USER_CREATION_FAILED.ID,     new String[]
          { "échec de la création de l''utilisateur \"{0}\".\n\"{1}\"", "*Cause:  An attempt to create user for the Rapid Home Provisioning\n         Client failed.",
              "*Action: Examine the accompanying error messages, address the issues\n         described and retry the operation." } },
      { PrGhMsgID.INVALID_PROPERTY_NUM.ID,     new String[]
          { "Valeur non valide \"{0}\" indiquée pour la propriété \"{1}\" au niveau du fichier rhp.pref.",
              "*Cause: An invalid value was specified for the indicated property.",
              "*Action: Ensure that the value provided is a positive integer number and retry the operation." } },
      { PrGhMsgID.INVALID_ARCHIVE_PATH.ID,     new String[]
          { "Valeur non valide \"{0}\" indiquée pour l''option d''archivage.",
              "*Cause: An attempt to delete an image using the archive option failed because\n         the indicated path does not exist or is not a writable directory path.",
              "*Action: Ensure the value provided is a writable directory path and retry the operation." } },
      { PrGhMsgID.FAILED_ZIP_CREATION.ID,      new String[]
          { "échec de la création du fichier ZIP d''image d''archive \"{0}\" dans le chemin \"{1}\"",
              "*Cause: An error occurred while attempting to create the archive image zip file.",
              "*Action: Examine the accompanying messages, resolve the indicated problems,\n         and then retry the operation." } },
      { PrGhMsgID.FAILED_ZIP_CREATION_TIMEOUT.ID, new String[]
          { "La création du fichier ZIP d''image d''archive \"{0}\" dans le chemin \"{1}\" a expiré au bout de \"{2}\" secondes.",
              "*Cause: An attempt to create the archive image zip file because an operation\n         timed out.",
              "*Action: Examine the accompanying messages, resolve the indicated problems,\n         and then retry the operation." } },
      { PrGhMsgID.ONGOING_OPS.ID,              new String[]
          { "Opération de référentiel rejetée en raison d''opérations en cours :\n{0}",
              "*Cause:  An attempt to operate on the Fleet Patching and Provisioning Server\n         repository was rejected because ongoing Fleet Patching and\n         Provisioning (FPP) operations were detected.",
              "*Action: Ensure that there are no ongoing FPP operations and retry the\n         command." } },
      { PrGhMsgID.TIMEOUT.ID,                  new String[]
          { "La commande ''{0}'' a expiré au bout de {1} secondes.", "*Cause:  The specified command timed out.", "*Action: Retry the operation." } },
      { PrGhMsgID.ATTRIBUTE_VALUE_ABOVE_THRESHOLD.ID, new String[]
          { "La valeur définie pour l''attribut MAX_DRAIN_TIMEOUT a dépassé le seuil {0}.",
              "*Cause: An attempt to modify the value for attribute MAX_DRAIN_TIMEOUT failed because the value specified exceeded the threshold set in the file oracle-rhphelperDrain.service.",
              "*Action: Edit the file \"/etc/systemd/system/oracle-rhphelperDrain.service\" as root, and set a value for TimeoutStopSec that should be greater than the value specified for the attribute MAX_DRAIN_TIMEOUT." } },
      { PrGhMsgID.REMOTE_IMPORT_INVALID_TYPE.ID, new String[]
          { "L''import à distance pour une image de type \"{0}\" n''est pas pris en charge.",
              "*Cause: An attempt to import image was rejected because the\n         indicated image type was not of the type ORACLEGISOFTWARE\n         or ORACLEDBSOFTWARE.",
              "*Action: Retry the operation, ensuring that the image type is\n         ORACLEGISOFTWARE or ORACLEDBSOFTWARE." } },
      { PrGhMsgID.REGISTER_WC_FAILED_MISSING_GROUPS.ID,
          new String[]
          { "échec de l''extraction des groupes pour le répertoire de base {0}",
              "*Cause: A ''register workingcopy'' command failed with missing\n         groups information.",
              "*Action:  Reissue the command specifying the ''-groups'' option.\"" } },
      { PrGhMsgID.GROUPS_MISMATCH_FOR_REGISTER_WC.ID, new String[]
          { "Les groupes \"{0}\" du répertoire de base pour l''inscription ne correspondent pas aux groupes spécifiés \"{1}\" .",
              "*Cause: An attempt to register workingcopy failed because the home\n         groups and specified groups were different.",
              "*Action: Register workingcopy with the same groups as the home\n         and retry the operation." } },
      { PrGhMsgID.MISSING_MANDATORY_PARAM.ID,  new String[]
          { "Paramètre de requête obligatoire manquant \"{0}\"",
              "*Cause: A query parameter required by the operation was missing.",
              "*Action: Check the \"REST API for Fleet Patching and Provisioning\"\n         documentation for details on the operation and make sure that all\n         the mandatory parameters are specified." } },
      { PrGhMsgID.INVALID_ARCHIVE_PATH_VAL.ID, new String[]
          { "Valeur non valide \"{0}\" spécifiée pour l''option d''archivage car le chemin indiqué n''existe pas ou n''est pas un chemin de répertoire accessible en écriture au niveau de l''hôte \"{1}\".",
              "*Cause: An attempt to delete an image using the archive option failed because\n         the indicated path does not exist or is not a writable directory path.",
              "*Action: Ensure the value provided is a writable directory path and retry the operation." } },
      { PrGhMsgID.DIR_9IDATA_CREATION_FAILED.ID, new String[]
          { "échec de la création du répertoire 9idata à l''emplacement de répertoire de base Oracle Database \"{0}\" pour l''opération de déplacement en cours",
              "*Cause: An attempt to create the 9idata directory for the move operation in progress failed.",
              "*Action: Examine the accompanying error messages, refer to the documentation, Appendix A of the Globalization Support Guide for more details on Oracle Database Language and Territory Definition Files and retry the operation after addressing the cause for the error." } },
      { PrGhMsgID.CR9IDATA_SCRIPT_EXECUTION_FAILED.ID, new String[]
          { "Echec de l''exécution du script \"{0}\" à l''emplacement de répertoire de base Oracle Database \"{1}\" sur le noeud indiqué \"{2}\" avec le code de sortie {3} et l''utilisateur \"{4}\".\nDétails de l''erreur : \"{5}\"",
              "*Cause: An attempt to create the 9idata directory failed because the execution of cr9idata.pl returned the indicated error.",
              "*Action: Examine the detail error messages and retry the operation after addressing the cause for the error." } },
      { PrGhMsgID.DATAPATCH_APPLY_FAILED.ID,   new String[]
          { "échec de l''exécution de l''application du patch de données sur les bases de données \"{0}\"",
              "*Cause: An error occurred while executing datapatch apply on the indicated\n         databases.",
              "*Action: Examine the accompanying messages, resolve the indicated problems,\n         and then retry the operation." } },
      { PrGhMsgID.DATAPATCH_APPLY_FAILED_PAR.ID, new String[]
          { "échec de l'exécution de l'application du patch de données sur les bases de données", "*Cause: An error occurred while executing datapatch apply on the databases.",
              "*Action: Examine the accompanying messages, resolve the indicated problems,\n         and then retry the operation." } },
      { PrGhMsgID.DP_SCHECK_OK.ID,             new String[]
          { "L''environnement de base de données en cours est optimal pour l''exécution du patch de données sur la base de données \"{0}\" exécutée sur l''instance \"{1}\" dans le répertoire de base Oracle \"{2}\".",
              "*Cause: Status message.", "*Action: Not an error" } },
      { PrGhMsgID.DP_SCHECK_WARNING.ID,        new String[]
          { "Les vérifications de validité de patch de données ont signalé un avertissement pour la base de données \"{0}\" exécutée sur l''instance \"{1}\" dans le répertoire de base Oracle \"{2}\". Sortie du patch de données :\n{3}",
              "*Cause: Datapatch sanity checks validation reported WARNING for the\n         indicated database. Datapatch could have issues during the\n         patching process that could extend the execution time.",
              "*Action: Examine the accompanying error messages, address the issues described, and retry the operation." } },
      { PrGhMsgID.DP_SCHECK_ERROR.ID,          new String[]
          { "Les vérifications de validité de patch de données ont signalé une erreur pour la base de données \"{0}\" exécutée sur l''instance \"{1}\" dans le répertoire de base Oracle \"{2}\". Sortie du patch de données :\n{3}",
              "*Cause: Datapatch sanity checks validation reported ERROR for the indicated\n         database. The current database environment delivered a report of\n         which prerequisites are not met in order to avoid human\n         intervention after patching due to issues in the apply/roll back of\n         patches and a potential outage in some scenarios.",
              "*Action: Examine the accompanying error messages, address the issues described, and retry the operation." } },
      { PrGhMsgID.NO_DB_EXIST_IN_WC_APPLY.ID,  new String[]
          { "La copie de travail \"{0}\" ne comporte aucune base de données sur laquelle exécuter l''application du patch de données.",
              "*Cause: An attempt to execute datapatch apply on databases configured in the\n         indicated working copy was rejected because the specified working\n         copy did not have any database configured.",
              "*Action: Specify a working copy that has at least one database and retry\n         the command." } },
      { PrGhMsgID.NO_DB_TO_APPLY.ID,           new String[]
          { "La liste de bases de données pour l'application du patch de données est vide.", "*Cause: An attempt to execute datapatch apply was rejected beause the\n         database list was empty.",
              "*Action: Specify at least one database, and retry the command." } },
      { PrGhMsgID.INVALID_ADD_ARGS.ID,         new String[]
          { "La valeur indiquée \"{0}\" pour la propriété \"{1}\" dans le fichier rhp.pref contient des caractères non valides.",
              "*Cause:  The indicated property was set with an incorrect value.\n         The value must not contain the characters \\^$@&<>'{''}'();*?|`",
              "*Action: Specify a valid value for the indicated preference at the rhp.pref file and retry." } },
      { PrGhMsgID.CHECK_ORACLEBASE_SPACE_FAILED.ID, new String[]
          { "Echec de la vérification de l''espace disponible pour le répertoire Oracle Base \"{0}\".",
              "*Cause: There was insufficient free space on the nodes for Oracle Base\n         directory to proceed with the operation.",
              "*Action: Ensure that the Oracle Base has sufficient free space on all nodes of the cluster and\n         is writable, and rerun the command." } },
      { PrGhMsgID.DATAPATCH_HUNG.ID,           new String[]
          { "Le serveur Fleet Patching and Provisioning (FPP) a mis fin à l''exécution de la commande datapatch \"{0}\" car il a détecté un blocage de la commande datapatch au bout de \"{1}\" secondes.",
              "*Cause:  The FPPS detected the specified datapatch command did not make any\n         progress in the period of time indicated after one retry.",
              "*Action: Identify and terminate any long-running database session for the\n         database that has been moved and retry the move command.\n         If the hang persists contact Oracle Support Services." } },
      { PrGhMsgID.GET_DATAPATCH_PREFS_FAILED.ID,
          new String[]
          { "échec de l'obtention des préférences pour l'exécution du patch de données", "*Cause: An attempt to get the preferences for datapatch execution encountered\n         a failure.\n         The accompanying messages provide detailed failure information.",
              "*Action: Examine the accompanying error messages, address the issues\n         described, and retry the operation." } },
      { PrGhMsgID.ORA_NLS10_UPDATE_FAILED.ID,  new String[]
          { "échec de la mise à jour de la variable ORA_NLS10 pour les bases de données \"{0}\" exécutées à l''emplacement de répertoire de base Oracle Database \"{1}\" pour l''opération de déplacement en cours",
              "*Cause: An attempt to update the ORA_NLS10 variable for the move operation\n         in progress failed.",
              "*Action: Examine the accompanying error messages, address the issues\n         described or update the ORA_NLS10 variable for the databases\n         running at the indicated Oracle Database home location using\n         ''srvctl setenv database'' and retry the operation." } },
      { PrGhMsgID.REST_UNAUTHORIZED.ID,        new String[]
          { "La demande client n'a pas été satisfaite car des informations d'identification d'authentification valides sont manquantes pour la ressource sélectionnée.",
              "*Cause: The credentials to access the requested resource are not valid.",
              "*Action: Ensure that the credentials are valid and retry the request." } },
      { PrGhMsgID.CRITICAL_CMD_EXEC_TIMEDOUT.ID, new String[]
          { "L''exécution de la commande \"{0}\" a expiré au bout de \"{1}\" secondes.",
              "*Cause: An attempt to run specified command timed out after indicated seconds",
              "*Action: Examine the accompanying messages, resolve the indicated problems,\n         and then retry the operation." } },
      { PrGhMsgID.CRITICAL_CMD_DELETE_ERROR.ID,
          new String[]
          { "Echec de la suppression des fichiers d''historique des exécutions pour l''ID de travail \"{0}\".",
              "*Cause: An attempt to run delete operation for the specified job failed\n         because the command related to this job is still running.",
              "*Action: Wait for the job to complete and then retry the operation." } },
      { PrGhMsgID.CREDENTIALS_MISSING_ACTIVE_GI.ID, new String[]
          { "Les informations d'identification requises pour supprimer le répertoire de base Grid Infrastructure actif sur le noeud distant sont manquantes.",
              "*Cause: The requested operation was rejected because the credentials required to delete the active GI home on the remote node were not provided.",
              "*Action: Retry providing either the credentials needed for the remote connection or a non-active GI working copy with Rapid Home Provisioning server or client." } },
      { PrGhMsgID.SWONLY_WC_ACTIVE_WARNING.ID, new String[]
          { "Avertissement : le répertoire de base GI actif est identique au répertoire de base source. Valeur de logiciel uniquement mise à jour sur False pour la copie de travail source \"{0}\".",
              "*Cause: Status message", "*Action: Not an error" } },
      { PrGhMsgID.INVALID_PATCHES_LIST.ID,     new String[]
          { "La valeur \"{1}\" lue dans le fichier \"{0}\" n''est pas une liste de patches à ignorer, séparés par des virgules.",
              "*Cause:  An attempt to move the database is being rejected because the\n         indicated file does not contain a comma separated list of patches\n         to ignore.",
              "*Action: Ensure that the file set in IGNORE_NONROLLING_PATCHES_FILE contains\n         a valid comma separated list of nonrolling patches to ignore." } },
      { PrGhMsgID.PATCHES_FILE_NOT_EXIST.ID,   new String[]
          { "Le fichier \"{0}\" indiqué au niveau du fichier rhp.pref contenant la liste des patches simultanés à ignorer n''existe pas.",
              "*Cause: Status message", "*Action: Not an error" } },
      { PrGhMsgID.UPGRADE_GIHOME_REJECT_HIGHER_VERSION.ID, new String[]
          { "Echec de la mise à niveau de GI car la version de la copie de travail cible à laquelle le patch est appliqué est supérieure à la version du serveur RHPS (Rapid Home Provisioning Server).",
              "*Cause: An 'rhpctl upgrade gihome' command is being rejected because the target\n         patched workingcopy version is higher than the Rapid Home Provisioning\n         Server (RHPS) version.",
              "*Action: Retry the 'rhpctl upgrade gihome' command with target patched workingcopy\n         whose version is not higher than the Rapid Home Provisioning Server (RHPS)\n         or upgrade RHPS first to the higher version." } },
      { PrGhMsgID.TAG_ALREADY_EXISTS.ID,       new String[]
          { "La balise \"{0}\" existe déjà.",
              "*Cause: An existing tag of the same name was found when adding a new tag.",
              "*Action: Check if the existing tag is what is needed. If not, supply another\n         tag name, or modify the tag, or delete the tag and retry." } },
      { PrGhMsgID.NO_TAGS.ID,                  new String[]
          { "Aucune balise n'a été configurée", "*Cause:", "*Action:" } },
      { PrGhMsgID.TAG_NAME.ID,                 new String[]
          { "Nom de la balise : {0}", "*Cause:", "*Action:" } },
      { PrGhMsgID.TAG_DESC.ID,                 new String[]
          { "Description : {0}", "*Cause:", "*Action:" } },
      { PrGhMsgID.TAGGED_DBS.ID,               new String[]
          { "Bases de données balisées : {0}", "*Cause:", "*Action:" } },
      { PrGhMsgID.TAGGED_SITES.ID,             new String[]
          { "Sites balisés : {0}", "*Cause:", "*Action:" } },
      { PrGhMsgID.TAGS.ID,                     new String[]
          { "Balises : {0}", "*Cause:", "*Action:" } },
      { PrGhMsgID.TAG_USED.ID,                 new String[]
          { "Echec de la suppression de la balise {0} car elle est utilisée pour baliser des entités.\nBases de données balisées : \"{1}\"\nSites balisés : \"{2}\"",
              "*Cause: An attempt to delete a tag failed because the tag is being used by\n         one or more entities.",
              "*Action: Use -force to automatically remove the tag from all entities and\n         delete it." } },
      { PrGhMsgID.INVALID_DB_LIST.ID,          new String[]
          { "Liste non valide des bases de données dans lesquelles mettre à jour les balises : {0}",
              "*Cause: An attempt to set or unset tags from a list of databases failed\n         because the list of databases was in an incorrect syntax.",
              "*Action: Specify the list in the form of\n         <<site1:db1,db2,..>::<site2:db1,db2,...>...> and retry." } },
      { PrGhMsgID.EXA_SOFT_IMG_TYPE.ID,        new String[]
          { "Type d''image logicielle Exadata : {0}", "*Cause:", "*Action:" } },
      { PrGhMsgID.GET_DB_INFO_PATCH.ID,        new String[]
          { "extraction d'informations sur les bases de données pour lesquelles des patches sont en cours d'application...", "*Cause: Status message",
              "*Action: Not an error" } },
      { PrGhMsgID.APPLY_PATCH_FAILED.ID,       new String[]
          { "échec de l''application d''un patch avec l''emplacement \"{0}\" pour les bases de données \"{1}\" exécutées à l''emplacement de répertoire de base Oracle Database \"{2}\".\nDétails de l''erreur : \"{3}\"",
              "*Cause: An attempt to apply the indicated patch is failing.",
              "*Action: Examine the accompanying error messages, address the issues\n         described, and retry the operation." } },
      { PrGhMsgID.APPLY_PREREQS_FAILED.ID,     new String[]
          { "L''environnement sur le noeud ''{0}'' ne passe pas les vérifications de prérequis pour l''application d''un patch avec l''emplacement \"{1}\" pour les bases de données \"{2}\" exécutées à l''emplacement de répertoire de base Oracle Database \"{3}\".",
              "*Cause: An attempt to apply the specified patch is being rejected because\n         the target environment does not meet some of the prerequisites.\n         The accompanying messages provide detailed information about the\n         prerequisites that are not met.",
              "*Action: Resolve the issues described in the accompanying messages and then\n         retry the operation." } },
      { PrGhMsgID.INVALID_PATCH_LOC.ID,        new String[]
          { "Valeur non valide \"{0}\" spécifiée pour l''emplacement de patch en ligne.",
              "*Cause: An attempt to apply the specified online patch is failing because\n         the indicated patch location may not exist or the owner of the\n         Oracle Database home does not have permission to access it.",
              "*Action: Ensure that the value provided corresponds to an online patch\n         location and retry the operation." } },
      { PrGhMsgID.CONFLICT_PATCH_CHECK.ID,     new String[]
          { "Le patch fourni avec l''emplacement \"{0}\" ne peut pas être appliqué au répertoire de base Oracle Database \"{1}\" en raison de conflits de patch.\nDétails de l''erreur : \"{2}\"",
              "*Cause: An attempt to apply the specified patch is failing because\n         the indicated patch has conflicts with the current patch at\n         Oracle Database home.",
              "*Action: Examine the detail error messages and retry the operation after\n         addressing the cause for the error." } },
      { PrGhMsgID.MEMORY_REQ_CHECK.ID,         new String[]
          { "Le patch fourni avec l''emplacement \"{0}\" ne peut pas être appliqué au répertoire de base Oracle Database \"{1}\" en raison d''une mémoire disponible insuffisante sur le noeud \"{2}\" pour les bases de données \"{3}\". La mémoire disponible est de \"{4}\" ko et le patch requiert \"{5}\" ko.",
              "*Cause: An attempt to apply the specified patch is failing because\n         there is insufficient available memory on the node.",
              "*Action: Increase the available memory on the node or decrease the value of\n         PROCESSES initialization parameter and retry the operation." } },
      { PrGhMsgID.APPLYING_PATCH.ID,
          new String[] { "application du patch pour les instances des bases de données \"{0}\"...", "*Cause: Status message", "*Action: Not an error" } },
      { PrGhMsgID.APPLY_DBS_BATCH_START.ID,    new String[]
          { "application de patches aux bases de données \"{0}\" sur les noeuds \"{1}\"", "*Cause: Status message", "*Action: Not an error" } },
      { PrGhMsgID.STARTING_APPLY_PATCH.ID,     new String[]
          { "démarrage de l''application d''un patch aux bases de données suivantes : \"{0}\"", "*Cause: Status message", "*Action: Not an error" } },
      { PrGhMsgID.APPLY_PATCH_SUMMARY.ID,      new String[]
          { "Patches appliqués aux bases de données \"{0}\" dans le répertoire de base Oracle \"{1}\"", "*Cause: Status message", "*Action: Not an error" } },
      { PrGhMsgID.CORRUPTED_PATCH.ID,          new String[]
          { "Le patch fourni avec l''emplacement \"{0}\" ne peut pas être appliqué au répertoire de base Oracle Database \"{1}\" car le patch est endommagé sur le noeud \"{2}\".",
              "*Cause: An attempt to apply the specified patch is failing because\n         the patch is corrupt.",
              "*Action:  Provide an online patch with the expected structure described at\n         My Oracle Support note 761111.1 and retry the operation." } },
      { PrGhMsgID.GET_DB_INFO_ROLLBACK.ID,     new String[]
          { "extraction d'informations sur les bases de données pour lesquelles le patch indiqué doit être annulé...", "*Cause: Status message", "*Action: Not an error" } },
      { PrGhMsgID.STARTING_ROLLBACK_PATCH.ID,  new String[]
          { "démarrage de l''annulation d''un patch sur les bases de données suivantes : \"{0}\"", "*Cause: Status message", "*Action: Not an error" } },
      { PrGhMsgID.ROLLBACK_DBS_BATCH_START.ID, new String[]
          { "annulation du patch pour les bases de données \"{0}\" sur les noeuds \"{1}\"", "*Cause: Status message", "*Action: Not an error" } },
      { PrGhMsgID.ROLLBACK_PATCH_SUMMARY.ID,   new String[]
          { "Patch annulé pour les bases de données \"{0}\" dans le répertoire de base Oracle \"{1}\"", "*Cause: Status message", "*Action: Not an error" } },
      { PrGhMsgID.ROLLING_BACK_PATCH.ID,       new String[]
          { "annulation du patch pour les instances des bases de données \"{0}\"...", "*Cause: Status message", "*Action: Not an error" } },
      { PrGhMsgID.ROLLBACK_PATCH_FAILED.ID,    new String[]
          { "L''ID de patch fourni \"{0}\" ne peut pas être annulé pour les bases de données \"{1}\" sur le noeud \"{2}\".\nDétails de l''erreur : \"{3}\"",
              "*Cause: An attempt to rollback the specified patch failed because the OPatch\n         command returned the indicated error.",
              "*Action: Examine the detail error messages and retry the operation after\n         addressing the cause for the error." } },
      { PrGhMsgID.NO_PRIV_BKP.ID,              new String[]
          { "L''utilisateur \"{0}\" ne dispose pas de droits d''accès permettant d''effectuer l''opération ''backup server''.",
              "*Cause: An attempt to execute the command ''rhpctl backup server'' is being\n         rejected because the indicated user did not have permission.",
              "*Action: Request authorization from an administrator and retry the\n         command or perform the operation from a user ID that has the\n         required authorization." } },
      { PrGhMsgID.NO_PRIV_RESTORE.ID,          new String[]
          { "L''utilisateur \"{0}\" ne dispose pas de droits d''accès permettant d''effectuer l''opération ''restore server''.",
              "*Cause: An attempt to execute the command ''rhpctl restore server'' is being\n         rejected because the indicated user did not have permission.",
              "*Action: Request authorization from an administrator and retry the\n         command or perform the operation from a user ID that has the\n         required authorization." } },
      { PrGhMsgID.INVALID_OPERATION_HEADER.ID, new String[]
          { "Le nom d''en-tête non reconnu \"{0}\" a été trouvé dans les champs d''en-tête de cette opération. Les noms d''en-tête valides pour l''opération sont les suivants : [{1}].",
              "*Cause: A request is being rejected because it contains\n         an application header name that is not recognized.",
              "*Action: Ensure that the request contains only the indicated,\n         expected operation headers and then retry the operation." } },
      { PrGhMsgID.NON_HEADER_OPERATION.ID,     new String[]
          { "Le nom d''en-tête non reconnu \"{0}\" a été trouvé dans les champs d''en-tête de cette demande d''opération mais cette opération n''attend pas d''en-tête d''application.",
              "*Cause: A request is being rejected because it contains\n         an application header name that is not recognized.",
              "*Action: Remove the unexpected application header from the request\n         and then retry the operation." } },
      { PrGhMsgID.REJECT_SIDB_ONLY_BATCH_MOVE.ID, new String[]
          { "L''option ''-batches'' a été incorrectement indiquée pour une opération de déplacement de base de données de \"{0}\" vers \"{1}\" lorsque seules des bases de données à instance unique \"{2}\" avaient été indiquées.",
              "*Cause: An attempt to perform ''move database'' with ''-batches'' option\n         specified is being rejected because the ''-batches'' option is not\n         allowed when moving only single-instance databases.",
              "*Action: Remove the ''-batches'' option from the ''rhpctl move database'' command." } },
      { PrGhMsgID.STARTING_CLIENT_ACTION_APPLY_PATCH.ID, new String[]
          { "démarrage de l''application de patches aux bases de données \"{0}\" sur le cluster client", "*Cause: Status message",
              "*Action: Not an error" } },
      { PrGhMsgID.ROLLING_BACK_PATCH_CLIENT_ACTION.ID, new String[]
          { "annulation du patch pour les bases de données \"{0}\" sur le cluster client", "*Cause: Status message", "*Action: Not an error" } },
      { PrGhMsgID.END_CLIENT_ACTION_APPLY_PATCH.ID, new String[]
          { "L'opération 'apply patch' sur le cluster client est terminée", "*Cause: Status message", "*Action: Not an error" } },
      { PrGhMsgID.END_CLIENT_ACTION_ROLLBACK_PATCH.ID, new String[]
          { "L'opération 'rollback patch' sur le cluster client est terminée", "*Cause: Status message", "*Action: Not an error" } },
      { PrGhMsgID.USER_MISMATCH_FOR_DEPLOYHOME.ID, new String[]
          { "L''utilisateur \"{0}\" ne dispose pas du droit permettant d''effectuer l''opération \"deploy home\". Exécutez l''opération à partir du répertoire de base GI \"{1}\" en tant qu''utilisateur CRS \"{2}\". ",
              "*Cause: An attempt to run the \"deploy home\" operation is failing because\n         the user is not the Cluster Ready Services (CRS) user.",
              "*Action: Run the \"rhpctl deploy home\" operation from GI home as CRS user." } },
      { PrGhMsgID.CHECKSUM_VALIDATION_FAILED.ID, new String[]
          { "Echec de la validation du checksum pour le fichier \"{0}\" sur le noeud distant \"{1}\".",
              "*Cause: An attempt to perform the checksum validation for the file is failing.",
              "*Action: Ensure that the file is correct with the appropriate checksum value and retry the operation." } },
      { PrGhMsgID.EXCLUDE_DISABLED_DBS.ID,     new String[]
          { "Les bases de données \"{0}\" inscrites dans le répertoire de base Oracle \"{1}\" sont désactivées globalement et seront exclues de l''opération de déplacement.",
              "*Cause: Status message", "*Action: Not an error" } },
      { PrGhMsgID.JOB_FILE_NOT_FOUND.ID,       new String[]
          { "Le fichier de résultats \"{0}\" du travail est introuvable.",
              "*Cause: An attempt to get the job output is failing because the result file\n         cannot be found.",
              "*Action: Restore the result file and retry the operation." } },
      { PrGhMsgID.ROOT_USERACTION_COPY_FAILED.ID, new String[]
          { "Echec de la copie des fichiers d''actions d''utilisateur root du noeud \"{0}\" vers les noeuds distants \"{1}\".",
              "*Cause: An attempt to copy root useraction files is failing.",
              "*Action: Examine the accompanying error messages, address the issues described, and retry the operation." } },
      { PrGhMsgID.RHPCTL_INCORRECT_NODE.ID,    new String[]
          { "Impossible d''exécuter l''opération ''{0}'' dans le noeud \"{1}\" car elle doit être effectuée dans le noeud \"{2}\", où le serveur FPP est exécuté.",
              "*Cause: An attempt to execute an rhpctl command is being rejected because\n         the operation is not being called from the node\n         where the Fleet Patching and Provisioning (FPP) server is running.",
              "*Action: Retry the command from the indicated node." } },
      { PrGhMsgID.ROLLBACK_PREREQS_FAILED.ID,  new String[]
          { "L''environnement sur le noeud ''{0}'' ne passe pas les vérifications de prérequis pour l''annulation des patches indiqués \"{1}\" pour les bases de données \"{2}\" exécutées à l''emplacement de répertoire de base Oracle Database \"{3}\".",
              "*Cause: An attempt to rollback the specified patch is being rejected because\n         the target environment does not meet some of the prerequisites.\n         The accompanying messages provide detailed information about the\n         prerequisites that are not met.",
              "*Action: Resolve the issues described in the accompanying messages and then\n         retry the operation." } },
      { PrGhMsgID.INVALID_PATCHES_TO_ROLLBACK.ID, new String[]
          { "L''ID de patch fourni \"{0}\" ne peut pas être annulé en ligne.",
              "*Cause: An attempt to rollback the specified patch IDs is failing because\n         the indicated patches are not valid online patches.",
              "*Action: Ensure that all the patch ID''s provided correspond to valid online\n         patches and retry the operation." } },
      { PrGhMsgID.PATCHPLAN_PASSWORD.ID,       new String[] { "Saisir le mot de passe :", "*Cause:", "*Action:" } },
      { PrGhMsgID.PATCHPLAN_CSI.ID,            new String[] { "Saisir le numéro CSI :", "*Cause:", "*Action:" } },
      { PrGhMsgID.PATCH_PLANNER_REGISTER.ID,   new String[]
          { "Inscription de l'utilisateur à la fonction de conseil de mise à jour Oracle...", "*Cause:", "*Action:" } },
      { PrGhMsgID.PATCH_PLANNER_REGISTER_SUCC.ID, new String[]
          { "L'utilisateur a été inscrit à la fonction de conseil de mise à jour Oracle.", "*Cause:", "*Action:" } },
      { PrGhMsgID.PATCH_PLANNER_ASYNC_RESPNSE.ID, new String[]
          { "La demande de vérification du statut de l''état du logiciel et de la recommandation pour le répertoire de base \"{0}\" est en cours.", "*Cause:",
              "*Action:" } },
      { PrGhMsgID.PATCH_PLANNER_ESTIMATED_TIME.ID, new String[]
          { "Revérifiez après le délai estimé (\"{0}\") à l''aide de la commande ci-dessous. \n rhpctl query patch -requestid {1} \n", "*Cause:", "*Action:" } },
      { PrGhMsgID.PATCH_PLANNER_REQUEST_DETAILS.ID, new String[]
          { "Détails de la demande de fonction de conseil de mise à jour Oracle :", "*Cause:", "*Action:" } },
      { PrGhMsgID.PATCH_PLANNER_EVALUATE.ID,   new String[]
          { "Vérification de l''état du logiciel en cours pour le répertoire de base \"{0}\".", "*Cause:", "*Action:" } },
      { PrGhMsgID.PATCH_PLANNER_POLICY.ID,     new String[]
          { "Stratégie de planificateur de patches :", "*Cause:", "*Action:" } },
      { PrGhMsgID.PATCHPLANNER_INVALID_REQUESTID.ID, new String[]
          { "ID de demande non valide \"{0}\" spécifié pour interroger le statut de la demande. ID de demande valides : \"{1}\".",
              "*Cause: An attempt to query the specified request is failing because\n         the request ID is not valid.",
              "*Action: Ensure that the value specified corresponds to a valid Oracle update\n         advisor asynchronous response." } },
      { PrGhMsgID.PATCH_PLANNER_INSTALLED_SW_INFO.ID, new String[]
          { "Informations sur le logiciel installé : ", "*Cause:", "*Action:" } },
      { PrGhMsgID.PATCH_PLANNER_INSTALLED_SW_INFO_VER.ID, new String[]
          { "Version en cours : \"{0}\"", "*Cause:", "*Action:" } },
      { PrGhMsgID.PATCH_PLANNER_INSTALLED_SW_INFO_TYPE.ID, new String[]
          { "Type de logiciel : \"{0}\"", "*Cause:", "*Action:" } },
      { PrGhMsgID.PATCH_PLANNER_REQUEST_STATUS_ACTION.ID, new String[]
          { "Action : {0}", "*Cause:", "*Action:" } },
      { PrGhMsgID.PATCH_PLANNER_INSTALLED_SW_HEALTH_STATUS.ID, new String[]
          { "Statut d''état du logiciel : \"{0}\"", "*Cause:", "*Action:" } },
      { PrGhMsgID.PATCH_PLANNER_INSTALLED_SW_HEALTH_COMMENT.ID, new String[]
          { "Commentaire sur l''état du logiciel : \"{0}\"", "*Cause:", "*Action:" } },
      { PrGhMsgID.PATCH_PLANNER_RECOMMENDED_SW_INFO.ID, new String[]
          { "Informations sur le logiciel recommandé : ", "*Cause:", "*Action:" } },
      { PrGhMsgID.PATCH_PLANNER_RECOMMENDED_SW_INFO_VER.ID, new String[]
          { "Version recommandée : \"{0}\"", "*Cause:", "*Action:" } },
      { PrGhMsgID.PATCH_PLANNER_STATUS.ID,     new String[]
          { "Statut : \"{0}\"", "*Cause:", "*Action:" } },
      { PrGhMsgID.PATCH_PLANNER_STATUS_VALUE.ID, new String[]
          { "Valeur : \"{0}\"", "*Cause:", "*Action:" } },
      { PrGhMsgID.PATCH_PLANNER_STATUS_MESSAGE.ID, new String[]
          { "Message : \"{0}\"", "*Cause:", "*Action:" } },
      { PrGhMsgID.PATCH_PLANNER_UNREGISTER.ID, new String[]
          { "Désinscription de l'utilisateur de la fonction de conseil de mise à jour Oracle...", "*Cause:", "*Action:" } },
      { PrGhMsgID.PATCH_PLANNER_APIKEY_MISSING.ID, new String[]
          { "Echec de l''inscription de l''utilisateur à la fonction de conseil de mise à jour Oracle. Motif : \"{0}\"",
              "*Cause: An attempt to perform the user registration to Oracle update advisor is failing due to\n         the indicated error.",
              "*Action: Examine the accompanying error messages, address the issues described,\n         and retry the operation." } },
      { PrGhMsgID.PATCH_PLANNER_UNAUTHORISED_ACCESS.ID, new String[]
          { "Echec de l'inscription de l'utilisateur à la fonction de conseil de mise à jour Oracle en raison d'un mot de passe ou d'un ID SSO non valide.",
              "*Cause: An attempt to perform the Oracle update advisor registration is failing due to\n         an invalid combination of SSO-ID and password.",
              "*Action: Provide the correct combination of SSO-ID and password\n         and retry the operation." } },
      { PrGhMsgID.PATCH_PLANNER_REGISTRATION_FAILED.ID, new String[]
          { "Echec de l''inscription de l''utilisateur à la fonction de conseil de mise à jour Oracle avec le code de statut \"{0}\" et la réponse \"{1}\"",
              "*Cause: An attempt to perform the user registration to Oracle update advisor is failing due\n         to the indicated error.",
              "*Action: Examine the accompanying error messages, address the issues described,\n         and retry the operation." } },
      { PrGhMsgID.PATCH_PLANNER_UNREGISTRATION_FAILED.ID, new String[]
          { "Echec de la désinscription de l''utilisateur de la fonction de conseil de mise à jour Oracle avec le code de statut \"{0}\" et la réponse \"{1}\".",
              "*Cause: An attempt to perform the user unregistration from Oracle update advisor is failing\n         due to the indicated error.",
              "*Action: Examine the accompanying error messages, address the issues described,\n         and retry the operation." } },
      { PrGhMsgID.PATCH_PLANNER_GETSOFTWARE_STATUS_FAILED.ID, new String[]
          { "Echec de l''obtention du statut du logiciel à partir de la fonction de conseil de mise à jour Oracle. Motif : \"{0}\"",
              "*Cause: An attempt to perform the Oracle update advisor software status is failing due\n         to the indicated error.",
              "*Action: Examine the accompanying error messages, address the issues described,\n         and retry the operation." } },
      { PrGhMsgID.PATCH_PLANNER_DEFAULT_POLICY.ID, new String[]
          { "Utilisation de la stratégie de planificateur de patches par défaut : ", "*Cause:", "*Action:" } },
      { PrGhMsgID.PATCH_PLANNER_DOWNLOAD_MESSAGE.ID, new String[]
          { "L''image est disponible pour le téléchargement. Téléchargez-la à l''aide de la commande ci-dessous.\n  rhpctl download image -requestid {0} -downloadlocation <location> \n", "*Cause:",
              "*Action:" } },
      { PrGhMsgID.PATCH_PLANNER_RESPONSE_NOT_AVAL.ID, new String[]
          { "La réponse de la fonction de conseil de mise à jour Oracle n'est pas encore disponible. Réessayez ultérieurement.", "*Cause:", "*Action:" } },
      { PrGhMsgID.PATCH_PLANNER_REQUEST_STATUS.ID, new String[]
          { "Statut de demande : ", "*Cause:", "*Action:" } },
      { PrGhMsgID.PATCH_PLANNER_DOWNLOAD_IMG_SUCC.ID, new String[]
          { "L''image a été téléchargée à l''emplacement \"{0}\".", "*Cause:", "*Action:" } },
      { PrGhMsgID.PATCH_PLANNER_UNREGISTER_SUCC.ID, new String[]
          { "L'utilisateur a été désinscrit de la fonction de conseil de mise à jour Oracle.", "*Cause:", "*Action:" } },
      { PrGhMsgID.APPLY_FREQ_DEFAULT_POLICY.ID, new String[]
          { "Stratégie applyFrequency : {0}", "*Cause:", "*Action:" } },
      { PrGhMsgID.UPDATELAG_DEFAULT_POLICY.ID, new String[]
          { "Stratégie updateLag : {0}", "*Cause:", "*Action:" } },
      { PrGhMsgID.PATCH_PLANNER_DOWNLOAD_PROGRESS.ID, new String[]
          { "\"{0}\" octets téléchargés pour le moment. Poursuite du téléchargement...", "*Cause:", "*Action:" } },
      { PrGhMsgID.HOME.ID,                     new String[]
          { "Répertoire de base : {0}", "*Cause:", "*Action:" } },
      { PrGhMsgID.REQUEST_ID.ID,               new String[]
          { "ID de demande : {0}", "*Cause:", "*Action:" } },
      { PrGhMsgID.TIMESTAMP.ID,                new String[]
          { "Date/heure de demande : {0}", "*Cause:", "*Action:" } },
      { PrGhMsgID.PATCH_PLANNER_REQUEST_STATUS_VALUE.ID, new String[]
          { "Statut de la demande de fonction de conseil de mise à jour Oracle : {0}", "*Cause:", "*Action:" } },
      { PrGhMsgID.PATCH_PLANNER_REQUEST_STATUS_MESSAGE.ID, new String[]
          { "Message : {0}", "*Cause:", "*Action:" } },
      { PrGhMsgID.PATCH_PLANNER_INVALID_REQUEST.ID, new String[]
          { "ID de demande non valide \"{0}\" indiqué",
              "*Cause: An attempt to query the specified request is failing because\n         the request ID is not valid.",
              "*Action: Ensure that the value specified corresponds to a valid Oracle udater\n         request ID. Query the valid requests using ''rhpctl query patch''." } },
      { PrGhMsgID.PATCH_PLANNER_NO_REQUEST_PRESENT.ID, new String[]
          { "Aucune demande de fonction de conseil de mise à jour Oracle effectuée jusqu'à présent.", "*Cause:", "*Action:" } },
      { PrGhMsgID.PATCHPLANNER_NOT_REGISTERED.ID, new String[]
          { "Echec de l'exécution de l'opération de la fonction de conseil de mise à jour Oracle car l'inscription de l'utilisateur à la fonction de conseil de mise à jour Oracle n'a pas été effectuée",
              "*Cause: Attempt to perform a Oracle update advisor operation is being rejected because\n         the user is not registered to Oracle updated.",
              "*Action: Register the user with Oracle update advisor planner using the 'rhpctl manage updateadvisor -registeruser' command and retry." } },
      { PrGhMsgID.PATCH_PLANNER_SERVICE_UNAVAILABLE.ID, new String[]
          { "Echec de l'inscription de l'utilisateur à la fonction de conseil de mise à jour Oracle en raison de problèmes d'infrastructure du service",
              "*Cause: Attempt to register user to Oracle update advisor is failing due to\n         an infrastructure issues with the service.",
              "*Action: Retry later." } },
      { PrGhMsgID.PROXY_USER_PASSWORD.ID,      new String[]
          { "Saisir le mot de passe de l''utilisateur proxy \"{0}\" :", "*Cause:", "*Action:" } },
      { PrGhMsgID.PATCH_PLANNER_EVALUATE_IMAGE.ID, new String[]
          { "Vérification de l''état du logiciel en cours pour l''image \"{0}\".", "*Cause:", "*Action:" } },
      { PrGhMsgID.PATCH_PLANNER_ESTIMATED_TIME_IMAGE.ID, new String[]
          { "Revérifiez après le délai estimé : \"{0}\".", "*Cause:", "*Action:" } },
      { PrGhMsgID.PATCH_PLANNER_ASYNC_RESPNSE_IMAGE.ID, new String[]
          { "La demande de vérification du statut de l''état du logiciel et de la recommandation pour l''image \"{0}\" est en cours.", "*Cause:",
              "*Action:" } },
      { PrGhMsgID.PATCH_PLANNER_IMPORT_IMAGE.ID, new String[]
          { "Import de l''image \"{0}\"...", "*Cause:", "*Action:" } },
      { PrGhMsgID.GET_PATCH_UPI_DETAILS_FAILED.ID, new String[]
          { "Echec de l''extraction des détails du patch et de l''ID de patch unique (UPI) à partir du répertoire de base Oracle \"{0}\" appartenant à l''utilisateur \"{1}\"",
              "*Cause: An attempt to retrieve the patch and Unique Patch ID (UPI) details\n         from the specified Oracle home is encountering a failure.\n         The accompanying messages provide detailed failure information.",
              "*Action: Examine the accompanying error messages, address the indicated\n         issues, and retry the operation." } },
      { PrGhMsgID.ORACLE_UPDATER_MISSING_CSI.ID, new String[]
          { "L'utilisateur n'est pas habilité à obtenir l'image gold en raison d'informations manquantes sur le numéro CSI.",
              "*Cause: An attempt to request the Oracle update advisor gold image is being\n         rejected because the user is not registered with the\n         Customer Support Identifier (CSI).",
              "*Action: Register the user again with the valid CSI,\n         and retry the operation." } },
      { PrGhMsgID.ORACLE_UPDATER_CHECKSUM_VALID.ID, new String[]
          { "Le checksum de l'image téléchargée a été validé...", "*Cause: Status message", "*Action: Not an error" } },
      { PrGhMsgID.ORACLE_UPDATER_CHECKSUM_INVALID.ID, new String[]
          { "Checksum non valide pour l'image téléchargée à partir de l'outil de mise à jour Oracle.",
              "*Cause: The attempt to fetch the recommended image from the Oracle updater\n         is failing because the checksum of the downloaded image does not\n         match the expected checksum.",
              "*Action: Retry later." } },
      { PrGhMsgID.ORACLE_UPDATER_PENDING_REQUEST.ID, new String[]
          { "La demande de vérification du statut de l'état du logiciel et de la recommandation est en cours.", "*Cause:", "*Action:" } },
      { PrGhMsgID.CVU_CHECK_FINISHED_WITH_WARNINGS.ID, new String[]
          { "Les vérifications de cluster pour le provisionnement du répertoire de base de la base de données se sont terminées avec des avertissements pour le répertoire de base Oracle indiqué {0}.\n{1}",
              "*Cause: One or more Cluster Verification checks for database home provisioning finished with warnings.",
              "*Action: Review the underlying warning messages and take appropriate action." } },
      { PrGhMsgID.NOT_FOUND_ZIPPATH.ID,        new String[]
          { "Le fichier compressé {0} est introuvable sur le noeud {1}.", "*Cause: The specified file does not exist on the indicated node.",
              "*Action: Ensure that the specified file exists on the indicated node, and retry the operation." } },
      { PrGhMsgID.INST_RELINK_FILES_RETRY_FAILED.ID, new String[]
          { "Echec de l''opération de clonage du répertoire de base Oracle à l''emplacement {0} avec l''erreur {1}",
              "*Cause: An attempt to clone an Oracle Database home directory created from a Rapid Home Provisioning image failed.",
              "*Action: Examine the accompanying error messages." } },
      { PrGhMsgID.INST_RELINK_FILES_RETRY.ID,
          new String[] { "Tentative ({0}/{1}) d''opération de clonage pour le répertoire de base Oracle à l''emplacement {2}", "*Cause: Status message", "*Action: Not an error" } },
      { PrGhMsgID.INVALD_DBNODE_EXAIMAGE_PATH.ID, new String[]
          { "Le chemin d''image \"{0}\" ne contient pas de fichier ISO de noeud de base de données Exadata ",
              "*Cause: An attempt to import an Oracle Exadata database node image\n         failed because the image path does not contained the iso file.",
              "*Action: Reissue the command specifying the correct path." } },
      { PrGhMsgID.DUMMY.name(),                new String[] { "Message dummy", "Cause", "Action" } }
  };
}
