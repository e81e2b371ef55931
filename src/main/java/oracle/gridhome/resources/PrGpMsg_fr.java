/*
 * Supplies the French-language text for a set of grid-home messages through the standard
 * `java.util.ListResourceBundle` mechanism, so that a `ResourceBundle` lookup for a French locale
 * resolves here when the base name matches `oracle.gridhome.resources.PrGpMsg`. The class adds no
 * lookup logic of its own: `ListResourceBundle` calls `getContents` to get one static
 * two-dimensional table and serves every key from it. Each row pairs a message key taken from
 * `PrGpMsgID` with a three-element `String` array. The first element is the localized message
 * text; the other two are the cause and action lines.
 */
package oracle.gridhome.resources;

import java.util.ListResourceBundle;

/**
 * Subclassing `ListResourceBundle` means the only required member is `getContents`; key lookup,
 * key enumeration and fallback to a parent bundle are inherited. The class name is a base name
 * plus a locale suffix, which is how `ResourceBundle.getBundle` finds it, so renaming the class or
 * moving its package stops it from being found for that locale. Every key here must also be one
 * the code using these messages asks for; a key missing from this table falls through to the
 * parent bundle chain rather than failing here.
 */
public class PrGpMsg_fr extends ListResourceBundle
{
  /* 
   * This method provides the data for the bundle to the parent. 
   * Do not set contents to null- a zero-length array is ok 
   */
  public Object[][] getContents() 
  {
    // Returns the one static table itself, not a copy, so any caller that writes into the returned
    // rows changes the text every later lookup sees. `ListResourceBundle` reads this array when it
    // first needs a key and builds its own key map from it. A null key or a null value in any row
    // makes that first lookup throw `NullPointerException`. If two rows share a key, the row
    // nearer the end of the table replaces the earlier one in that map.
    return (Object[][]) contents; 
  }
  /**
   * Each row is `{ key, String[] { message, cause, action } }`. Apart from the last row, every key
   * comes from a `PrGpMsgID` constant's `ID`; that last row uses `DUMMY.name()` instead, so its
   * key is the constant's name. Message texts hold numbered placeholders such as `{0}` and `{1}`,
   * which are stored unformatted for the caller to fill in. The numbers must match the arguments
   * that caller passes, for example a two-argument message using `{0}` and `{1}`. Most messages
   * double the apostrophe, as in `n''est`, while some use a single one. The cause and action
   * elements stay in English and begin with `*Cause:` and `*Action:`, except in the final row.
   * Several rows hold an empty message and bare `*Cause:`/`*Action:` markers, so looking them up
   * yields empty text rather than a missing-resource error. Row order has no effect on lookup
   * except where a key is repeated.
   */
  static private final Object [][] contents = {
    { PrGpMsgID.MOVE_GI_NOT_INITIATED_PATH.ID,
         new String[] {
           "Aucun cluster n''est déplacé vers le chemin de destination {0}.",
           "*Cause: An attempt to resume or abort moving a cluster to the specified\n" +
           "         destination path was rejected because a move operation had not been\n" +
           "         initiated for the specified destination path.",
           "*Action: None."
          }
      },
    { PrGpMsgID.MOVE_NOT_INITIATED_PATH.ID,
         new String[] {
           "Aucune base de données n''est déplacée vers le chemin de destination {0}.",
           "*Cause: An attempt to resume or abort moving databases from the specified\n" +
           "         destination path was rejected because a move operation had not been\n" +
           "         specified for the indicated destination path.",
           "*Action: None."
          }
      },
    { PrGpMsgID.NO_DBS_TO_MOVE_FROM_HOME.ID,
         new String[] {
           "Aucune base de données n''est en cours de déplacement à partir du répertoire de base Oracle \"{0}\".",
           "*Cause: An attempt to patch Oracle databases was rejected because the\n" +
           "         ''-excludedblist'' option resulted in no database being identified\n" +
           "         as a database that needed to be moved from the specified Oracle\n" +
           "         home.",
           "*Action: Retry the operation, ensuring that the input for option\n" +
           "         ''-excludedblist'' is not excluding all databases in the specified\n" +
           "         Oracle home from being patched."
          }
      },
    { PrGpMsgID.MOVEDB_NEED_INFO.ID,
         new String[] {
           "option ''-dbname'' ou ''-excludedblist'' manquante pour déplacer les bases de données à partir du répertoire de base Oracle \"{0}\" ou vers celui-ci sur le cluster \"{1}\"",
           "*Cause: An attempt to patch Oracle databases was rejected because the\n" +
           "         specified Oracle home is involved in parallel ''rhpctl move database''\n" +
           "         operations and the user did not specify sufficient information to\n" +
           "         uniquely identify a specific operation.",
           "*Action: Retry the operation, ensuring that the input for option ''-dbname'' or\n" +
           "         option ''-excludedblist'' uniquely identifies a specific operation."
          }
      },
    { PrGpMsgID.MOVEDB_INVALID_DBNAMES.ID,
         new String[] {
           "impossible de spécifier les bases de données \"{0}\" avec les bases de données \"{1}\"",
           "*Cause: An attempt to patch Oracle databases was rejected because the\n" +
           "         input for option ''-dbname'' was incorrect.",
           "*Action: Retry the operation, ensuring that the input for option ''-dbname''\n" +
           "         does not include the offending values."
          }
      },
    { PrGpMsgID.MOVEDB_INVALID_EXCLDBLIST.ID,
         new String[] {
           "La valeur pour l''option ''-excludedblist'' correspond à plusieurs opérations ''rhpctl move database'' en cours : \"{0}\"",
           "*Cause: An attempt to patch Oracle databases was rejected because the\n" +
           "         input for option ''-excludedblist'' was incorrect.",
           "*Action: Retry the operation, ensuring that the input for option\n" +
           "         ''-excludedblist'' identifies a specific ''rhpctl move database''\n" +
           "         operation among the indicated operations in progress."
          }
      },
    { PrGpMsgID.JOB_STATUS_COMPLETED_COUNT_ZDM.ID,
         new String[] {
           "Nombre de travaux terminés avec le statut \"{0}\" : {1}",
           "*Cause: Status message",
           "*Action: Not an error"
          }
      },
    { PrGpMsgID.GET_DB_STATUS_MOVEGI.ID,
         new String[] {
           "extraction du statut des bases de données...",
           "*Cause: Status message",
           "*Action: Not an error"
          }
      },
    { PrGpMsgID.GET_SVC_STATUS_MOVEGI.ID,
         new String[] {
           "extraction du statut des services des bases de données...",
           "*Cause: Status message",
           "*Action: Not an error"
          }
      },
    { PrGpMsgID.RELOCATING_SVCS_MOVEGI.ID,
         new String[] {
           "transfert des services des bases de données...",
           "*Cause: Status message",
           "*Action: Not an error"
          }
      },
    { PrGpMsgID.STOPPING_SVCS_MOVEGI.ID,
         new String[] {
           "arrêt des services des bases de données...",
           "*Cause: Status message",
           "*Action: Not an error"
          }
      },
    { PrGpMsgID.STOPPING_DB_INSTS_MOVEGI.ID,
         new String[] {
           "arrêt des instances des bases de données...",
           "*Cause: Status message",
           "*Action: Not an error"
          }
      },
    { PrGpMsgID.SRCHOME_NOT_ACTIVE_GI.ID,
         new String[] {
           "Le répertoire de base source \"{0}\" indiqué n''est pas un répertoire de base Cluster Ready Services (CRS) actif.",
           "*Cause: An attempt to move or upgrade Oracle Grid Infrastructure home was\n" +
           "         rejected because the specified source home was not an active\n" +
           "         Cluster Ready Services (CRS) home.",
           "*Action: Retry the operation specifying an active, configured Oracle\n" +
           "         Grid Infrastructure home as the source."
          }
      },
    { PrGpMsgID.NOT_SAME_SRC_DEST_HOME.ID,
         new String[] {
           "échec du déplacement du répertoire de base Oracle Grid Infrastructure car les répertoires de base source et de destination ne peuvent pas être identiques",
           "*Cause: An attempt to move the Oracle Grid Infrastructure home was\n" +
           "         rejected because the specified source and destination homes\n" +
           "         were the same.",
           "*Action: Specify different source and destination homes and retry the\n" +
           "         operation."
          }
      },
    { PrGpMsgID.GNS_CLIENT_SERVER_NOT_FOUND_ERROR.ID,
         new String[] {
           "Ni le serveur GNS ni le client GNS ne sont configurés sur ce cluster de serveur RHP ou le serveur RHP n'est pas configuré avec une adresse IP virtuelle.",
           "*Cause: An 'rhpctl add workingcopy' command is being rejected because\n" +
           "         neither the Grid Naming Service (GNS) server nor GNS client is\n" +
           "         configured on the Rapid Home Provisioning (RHP) server cluster or\n" +
           "         the Rapid Home Provisioning (RHP) server is not configured\n" +
           "         with VIP address.",
           "*Action: Configure either the GNS server or the GNS client using the command\n" +
           "         'srvctl add gns' in the RHP server cluster ... or configure\n" +
           "         and retry the command."
          }
      },
    { PrGpMsgID.ZIP_REJECT_NON_STANDALONE_CLUSTER.ID,
         new String[] {
           "L''application de patches sans impact est prise en charge uniquement pour un cluster STANDALONE, alors que le cluster détecté est {0}.",
           "*Cause: An attempt to revert or move the Oracle Grid Infrastructure home\n" +
           "         was rejected because zero impact patching is not supported for\n" +
           "         the specified cluster class.",
           "*Action: Retry the revert or move operation without specifying the ''-tgip''\n" +
           "         option."
          }
      },
    { PrGpMsgID.ZIP_REJECT_BATCH_ONLY_ONE_NODE_ALLOWED.ID,
         new String[] {
           "La spécification de plusieurs noeuds pour l'application de patches sans impact n'est pas prise en charge.",
           "*Cause: An attempt to revert or move the Oracle Grid Infrastructure home\n" +
           "         was rejected because zero impact patching is supported one node\n" +
           "         at a time and more than one node was specified for the '-batch'\n" +
           "         option.",
           "*Action: Retry the command specifying only one node for the '-batch' option\n" +
           "         or without specifying the '-tgip' option."
          }
      },
    { PrGpMsgID.ZIP_REJECT_SIHA.ID,
         new String[] {
           "L'application de patches sans impact n'est pas prise en charge sur Oracle Restart.",
           "*Cause: An attempt to revert or move the Oracle Grid Infrastructure home\n" +
           "         was rejected because zero impact patching is not supported on\n" +
           "         Oracle Restart.",
           "*Action: Retry the revert or move operation without specifying the '-tgip'\n" +
           "         option."
          }
      },
    { PrGpMsgID.ZIP_REJECT_NON_LINUX_PLATFORM.ID,
         new String[] {
           "L''application de patches sans impact est prise en charge uniquement pour une plate-forme Oracle Linux, alors que la plate-forme détectée est {0}.",
           "*Cause: An attempt to revert or move the Oracle Grid Infrastructure home\n" +
           "         was rejected because zero impact patching is not supported for the\n" +
           "         indicated platform.",
           "*Action: Retry the revert or move operation without specifying the ''-tgip''\n" +
           "         option."
          }
      },
    { PrGpMsgID.IGNORE_TGIP_NO_DB_RUNNING.ID,
         new String[] {
           "option '-tgip' ignorée car aucune instance de base de données n'est actuellement en cours d'exécution dans le cluster...",
           "*Cause: Status message",
           "*Action: Not an error"
          }
      },
    { PrGpMsgID.EXPORT_CREDENTIALS.ID,
         new String[] {
           "Export des informations d'identification pour tous les clients...",
           "*Cause: Status message",
           "*Action: Not an error"
          }
      },
    { PrGpMsgID.IMPORT_CREDENTIALS.ID,
         new String[] {
           "Import des informations d'identification pour tous les clients...",
           "*Cause: Status message",
           "*Action: Not an error"
          }
      },
    { PrGpMsgID.IMPORT_JWCRHP_CREDENTIALS.ID,
         new String[] {
           "Import des informations d'identification JWC RHP...",
           "*Cause: Status message",
           "*Action: Not an error"
          }
      },
    { PrGpMsgID.IMPORT_CLIENTS_CREDENTIALS.ID,
         new String[] {
           "Clients trouvés dans le portefeuille : {0}",
           "*Cause: Status message",
           "*Action: Not an error"
          }
      },
    { PrGpMsgID.IMPORT_EMPTY_CLIENTS_CREDENTIALS.ID,
         new String[] {
           "Aucun client n'a été trouvé dans le fichier de portefeuille.",
           "*Cause: An attempt to import client credentials from a wallet file\n" +
           "         was rejected because the wallet file did not have client credentials.",
           "*Action: Retry the import operation with a valid wallet file that contains client credentials."
          }
      },
    { PrGpMsgID.IMPORT_INVALID_WALLET.ID,
         new String[] {
           "Le fichier de portefeuille indiqué ''{0}'' n''existe pas.",
           "*Cause: An attempt to read from a wallet file failed\n" +
           "         because the wallet file did not exist.",
           "*Action: Retry the import operation with a valid wallet file that contains client credentials."
          }
      },
    { PrGpMsgID.EXPORT_WALLET_EXISTS.ID,
         new String[] {
           "Le fichier de portefeuille indiqué ''{0}'' existe déjà.",
           "*Cause: An attempt to write a wallet file failed\n" +
           "         because the wallet file already exists.",
           "*Action: Retry the export operation with a different wallet file name."
          }
      },
    { PrGpMsgID.WALLET_INVALID_CLIENT.ID,
         new String[] {
           "Un nom de client non valide ''{0}'' a été détecté lors de la lecture du fichier de portefeuille",
           "*Cause: An attempt to read clients from a wallet file failed\n" +
           "         because a client name was invalid.",
           "*Action: Retry the operation with a different wallet file."
          }
      },
    { PrGpMsgID.DEL_WC_PARTIAL_FAIL.ID,
         new String[] {
           "Echec partiel de la suppression de la copie de travail.",
           "*Cause: An attempt to delete a working copy partially failed as\n" +
           "         there was a failure to connect to Rapid Home Provisioning Client (RHPC).\n" +
           "         Only the working copy metadata was deleted from Rapid Home Provisioning Server (RHPS).",
           "*Action: Manually remove the working copy storage data from the\n" +
           "         Rapid Home Provisioning Client (RHPC) with operating system commands."
          }
      },
    { PrGpMsgID.STARTING_CLIENT_UPGRADE_GIHOME_SHAREDCHECK.ID,
         new String[] {
           "Initialisation de la vérification visant à déterminer si le répertoire de base de destination est partagé sur le cluster client.",
           "*Cause: Status message",
           "*Action: Not an error"
          }
      },
    { PrGpMsgID.FIRST_BATCH_MULTIPLE_NODES.ID,
         new String[] {
           "Le premier batch ''{0}'' indiqué contient plusieurs noeuds.",
           "*Cause: An attempt to perform a patching operation in batch mode\n" +
           "         was rejected because specified first batch contained\n" +
           "         multiple nodes.",
           "*Action: Retry the operation after ensuring that first batch contains\n" +
           "         only one node."
          }
      },
    { PrGpMsgID.DESTWC_MOVEGI_SWONLY.ID,
         new String[] {
           "Le répertoire de base de destination ''{0}'' indiqué n''est pas un répertoire de base uniquement pour le logiciel.",
           "*Cause: An attempt to upgrade or move the Oracle Grid Infrastructure (GI)\n" +
           "         was rejected because the destination home was not a software only home.",
           "*Action: Retry the move or upgrade command specifying a different destination\n" +
           "         home that is software only."
          }
      },
    { PrGpMsgID.EE_FOR_RAC_REQUIRED.ID,
         new String[] {
           "Le provisionnement de la base de données RAC Oracle n'est pas pris en charge dans le répertoire de base Standard Edition.",
           "*Cause:  The target home for the Oracle RAC database provisioning is installed as Standard Edition.\n" +
           "         This only applies to version 19c and later.",
           "*Action: Select a valid Enterprise Edition home for the provisioning of Oracle RAC database."
          }
      },
    { PrGpMsgID.CRS_NOT_RUNNING.ID,
         new String[] {
           "Cluster Ready Services (CRS) n''est pas en cours d''exécution sur le noeud \"{0}\" après l''exécution du gestionnaire de patches.",
           "*Cause: Cluster Ready Services (CRS) was not running on the indicated node.",
           "*Action: Start the Cluster Ready Services (CRS) on the indicated node."
          }
      },
    { PrGpMsgID.EXECUTING_PATCHMGR.ID,
         new String[] {
           "Exécution du script de gestionnaire de patches sur les noeuds {0}.",
           "*Cause: Status message",
           "*Action: Not an error"
          }
      },
    { PrGpMsgID.EXECUTE_PATCH_MGR_FAILED.ID,
         new String[] {
           "échec de l''exécution du gestionnaire de patches sur le noeud ''{0}''.",
           "*Cause: An attempt to execute patch manager on indicated node failed.\n" +
           "         The accompanying messages provide detailed failure information.",
           "*Action: Examine the accompanying error messages, address issues described\n" +
           "         and retry."
          }
      },
    { PrGpMsgID.DISABLE_RESOURCES_FAILED.ID,
         new String[] {
           "échec de la désactivation de l''utilisation de ressource sur le noeud ''{0}''",
           "*Cause: An attempt to disable all CRSD resources failed on the specified node.\n" +
           "         The accompanying messages provide detailed failure information.",
           "*Action: Examine the accompanying error messages, address the issues\n" +
           "         described, and retry the operation."
          }
      },
    { PrGpMsgID.ENABLE_RESOURCES_FAILED.ID,
         new String[] {
           "échec de l''activation de l''utilisation de ressource sur le noeud ''{0}''",
           "*Cause: An attempt to enable all CRSD resources failed on the specified node.\n" +
           "         The accompanying messages provide detailed failure information.",
           "*Action: Examine the accompanying error messages, address the issues\n" +
           "         described, and retry the operation."
          }
      },
    { PrGpMsgID.STOP_CRS_STACK.ID,
         new String[] {
           "Arrêt de la pile CRS sur le noeud {0}",
           "*Cause: Status message",
           "*Action: Not an error"
          }
      },
    { PrGpMsgID.ENABLING_RESOURCES.ID,
         new String[] {
           "Activation des ressources CRSD sur le noeud {0}",
           "*Cause: Status message",
           "*Action: Not an error"
          }
      },
    { PrGpMsgID.DISABLING_RESOURCES.ID,
         new String[] {
           "Désactivation des ressources CRSD sur le noeud {0}",
           "*Cause: Status message",
           "*Action: Not an error"
          }
      },
    { PrGpMsgID.RELOCATE_CONTAINER_NODE.ID,
         new String[] {
           "Transfert du noeud RHPS ou RHPC vers {0}",
           "*Cause: Status message",
           "*Action: Not an error"
          }
      },
    { PrGpMsgID.MOVE_GI_FAILED_INCOMPLETE_EXA_IMAGE.ID,
         new String[] {
           "impossible de déplacer le répertoire de base Oracle Grid Infrastructure car l''image Exadata \"{0}\" est incomplète ",
           "*Cause: An attempt to move the Oracle Grid Infrastructure for exadata\n" +
           "         image was rejected because creation of the specified exadata\n" +
           "         image was not complete.",
           "*Action: Specify a complete exadata image for move opration."
          }
      },
    { PrGpMsgID.EXA_IMGTYPE_MISMATCH_FOR_MOVEGI.ID,
         new String[] {
           "échec du déplacement du répertoire de base Oracle Grid Infrastructure car le type d''image de base de l''image Exadata \"{0}\" n''est pas EXAPATCHSOFTWARE",
           "*Cause: An attempt to move the Oracle Grid Infrastructure home\n" +
           "         was rejected because the specified exadata image base image type\n" +
           "         is not EXAPATCHSOFTWARE",
           "*Action: Specify a complete image of base image type EXAPATCHSOFTWARE."
          }
      },
    { PrGpMsgID.MOVE_GI_COMPLETE.ID,
         new String[] {
           "Patch appliqué au noeud {0}.",
           "*Cause: Status message",
           "*Action: Not an error"
          }
      },
    { PrGpMsgID.EXECUTION_FAILED.ID,
         new String[] {
           "Echec de l''opération d''application du patch Exadata sur le noeud \"{0}\". Motif : \"{1}\".",
           "*Cause: Status message",
           "*Action: Not an error"
          }
      },
    { PrGpMsgID.MOVE_GI_FAILED.ID,
         new String[] {
           "échec du déplacement du répertoire de base Oracle Grid Infrastructure.",
           "*Cause: An attempt to move the Oracle Grid Infrastructure home failed.",
           "*Action: Examine the accompanying error messages, address the issues\n" +
           "         described, and retry the operation."
          }
      },
    { PrGpMsgID.MOVE_GI_BATCH_END_SPECIFIC3.ID,
         new String[] {
           "Continuez en exécutant ''rhpctl move gihome -destwc {0} -image {1} -iso_repo {2} -continue''",
           "*Cause: Status message",
           "*Action: Not an error"
          }
      },
    { PrGpMsgID.MOVE_GIHOME_FIRSTNODE.ID,
         new String[] {
           "Premier noeud utilisé pour déplacer Oracle Grid Infrastructure : {0}",
           "*Cause: Status message",
           "*Action: Not an error"
          }
      },
    { PrGpMsgID.RHPC_NODE.ID,
         new String[] {
           "Le client Rapid Home Provisioning est en cours d''exécution sur le noeud {0}",
           "*Cause: Status message",
           "*Action: Not an error"
          }
      },
    { PrGpMsgID.OWNER_NOT_GIUSER.ID,
         new String[] {
           "L''utilisateur ''{0}'' indiqué comme étant le propriétaire d''une copie de travail GIMR n''est pas l''utilisateur Grid Infrastructure ''{1}''.",
           "*Cause: The user specified as the owner of a Grid Infrastructure Management\n" +
           "         Repository (GIMR) working copy was not the Grid Infrastructure user.",
           "*Action: Specify the Grid Infrastructure user as the owner of the working\n" +
           "         copy or submit the command without the flag indicating that the\n" +
           "         working copy is for a GIMR home."
          }
      },
    { PrGpMsgID.NOT_GIMR_WC.ID,
         new String[] {
           "La copie de travail ''{0}'' n''est pas une copie de travail GIMR.",
           "*Cause: A Grid Infrastructure Management Repository (GIMR) only operation was\n" +
           "         attemped on a non-GIMR working copy.",
           "*Action: Specify a GIMR working copy and retry the command."
          }
      },
    { PrGpMsgID.AUPATH_IS_EMPTY.ID,
         new String[] {
           "Le chemin d''image gold ''{0}'' n''existe pas ou est vide sur le noeud ''{1}''.",
           "*Cause: The gold image path did not exist or was empty in at least one of the\n" +
           "         cluster nodes.",
           "*Action: Manually create the gold image path and unzip the contents of the\n" +
           "         gold image under it."
          }
      },
    { PrGpMsgID.RUN_OJVM_SCRIPT.ID,
         new String[] {
           "exécution du script de pré-installation d'OJVM...",
           "*Cause: Status message",
           "*Action: Not an error"
          }
      },
    { PrGpMsgID.EXECUTING_DRYRUN_START.ID,
         new String[] {
           "Test de la mise à niveau d'Oracle Grid Infrastructure.",
           "*Cause: Status message",
           "*Action: Not an error"
          }
      },
    { PrGpMsgID.EXECUTING_DRYRUN_END.ID,
         new String[] {
           "Test de la mise à niveau d'Oracle Grid Infrastructure terminé.",
           "*Cause: Status message",
           "*Action: Not an error"
          }
      },
    { PrGpMsgID.END_CLIENT_ACTION_UPDATE_EXADATA.ID,
         new String[] {
           "mise à jour d''Exadata sur le cluster client \"{0}\" terminée",
           "*Cause: Status message",
           "*Action: Not an error"
          }
      },
    { PrGpMsgID.END_SERVER_ACTION_UPDATE_EXADATA.ID,
         new String[] {
           "mise à jour d'Exadata sur le cluster de serveur terminée",
           "*Cause: Status message",
           "*Action: Not an error"
          }
      },
    { PrGpMsgID.UPDATE_EXADATA_CONTINUE.ID,
         new String[] {
           "Continuez en exécutant ''rhpctl update exadata {0} -image {1} {2} -continue''",
           "*Cause: Status message",
           "*Action: Not an error"
          }
      },
    { PrGpMsgID.EXECUTED_PATCHMGR.ID,
         new String[] {
           "Le gestionnaire de patches a été exécuté sur les noeuds {0}.",
           "*Cause: Status message",
           "*Action: Not an error"
          }
      },
    { PrGpMsgID.STOP_PHASE_NOT_EXISTS.ID,
         new String[] {
           "la phase d''arrêt {0} n''existe pas",
           "*Cause: An attempt to locate the specified stop phase failed.",
           "*Action: Ensure that the stop phase exists in the workflow. Use\n" +
           "         -listphases option to list the phases involved."
          }
      },
    { PrGpMsgID.JOB_PAUSE_AFTER_PHASE.ID,
         new String[] {
           "Mettre en pause après la phase : \"{0}\"",
           "*Cause: Status message",
           "*Action: Not an error"
          }
      },
    { PrGpMsgID.JOB_STOP_AFTER_PHASE.ID,
         new String[] {
           "Arrêter après la phase : \"{0}\"",
           "*Cause: Status message",
           "*Action: Not an error"
          }
      },
    { PrGpMsgID.PAUSE_PHASE_BEYOND_LAST.ID,
         new String[] {
           "la phase -pauseafter {0} indiquée est postérieure à la phase -stopafter {1}",
           "*Cause: Pause phase can''t be a phase after the last phase of the job.",
           "*Action: Ensure that the pause phase exists in the workflow. Use\n" +
           "         -listphases option to list the phases involved."
          }
      },
    { PrGpMsgID.EXECUTING_DATAPATCH_START.ID,
         new String[] {
           "Exécution de la commande datapatch pour la base de données ''{0}''...",
           "*Cause: Status message",
           "*Action: Not an error"
          }
      },
    { PrGpMsgID.EXECUTING_DATAPATCH_END.ID,
         new String[] {
           "La commande datapatch a été exécutée pour la base de données ''{0}'' ...",
           "*Cause: Status message",
           "*Action: Not an error"
          }
      },
    { PrGpMsgID.UPGRADE_GI_BATCH_SELF_END.ID,
         new String[] {
           "continuez en exécutant 'rhpctl.sh upgrade gihome -destwc <workingcopy_name> -continue '",
           "*Cause: Status message",
           "*Action: Not an error"
          }
      },
    { PrGpMsgID.DBWCOWNER_NOT_USER.ID,
         new String[] {
           "L''utilisateur \"{0}\" n''est pas parvenu à ajouter la base de données de référentiel de gestion Grid Infrastructure (GIMR) à la copie de travail dans le cluster \"{1}\".",
           "*Cause: The indicated user could not add Grid Infrastructure Management Repository (GIMR)\n" +
           "         database to the working copy because the working copy was not owned by the Grid\n" +
           "         Infrastructure user of the indicated cluster.",
           "*Action: Create the working copy so that it is owned by the Grid Infrastructure user\n" +
           "         of the indicated cluster."
          }
      },
    { PrGpMsgID.REMOTE_UPDATE_EXADATA_FAIL.ID,
         new String[] {
           "échec de la mise à jour d''Exadata sur le client Rapid Home Provisioning \"{0}\"",
           "*Cause: An attempt to update exadata on the node where Rapid Home\n" +
           "         Provisoning client was running failed because\n" +
           "         ''exadata update'' actions either failed with an error or timed out.",
           "*Action:  Examine the accompanying error messages and retry the command\n" +
           "         after addressing the cause for the error."
          }
      },
    { PrGpMsgID.UPDATE_EXADATA_REJECT_CONTINUE.ID,
         new String[] {
           "L'option '-continue' est prise en charge uniquement pour les opérations en batch 'update exadata'.",
           "*Cause:  An attempt to update exadata was rejected\n" +
           "         because the '-continue' option was specified, but the update\n" +
           "         exadata operation requested was not a batch operation.",
           "*Action: Resume the move operation by reissuing the command with the options\n" +
           "         that were originally specified."
          }
      },
    { PrGpMsgID.JOB_ELAPSED_DURATION.ID,
         new String[] {
           "Temps écoulé : ",
           "*Cause: Status message",
           "*Action: Not an error"
          }
      },
    { PrGpMsgID.MGMTCA_APPLY_DATAPATCH_FAILED.ID,
         new String[] {
           "Echec de l'opération d'application de patches au référentiel de gestion Grid Infrastructure.",
           "*Cause: The attempted patching operation for the Grid Infrastructure Management Repository failed.",
           "*Action: Examine the accompanying error messages and retry the operation after addressing the cause for the error."
          }
      },
    { PrGpMsgID.APPLY_DATAPATCH_GIMR.ID,
         new String[] {
           "application de patches au référentiel de gestion Grid Infrastructure à partir du répertoire de base Oracle \"{0}\" vers le répertoire de base Oracle \"{1}\"...",
           "*Cause: Status message",
           "*Action: Not an error"
          }
      },
    { PrGpMsgID.OPTION_NOT_SUPPORTED.ID,
         new String[] {
           "Option inattendue ''{0}'' indiquée pour le déplacement du référentiel de gestion Grid Infrastructure entre des répertoires de base Oracle.",
           "*Cause: The attempted ''move database'' operation was rejected because the indicated option was not supported.",
           "*Action: Retry the command without the indicated option."
          }
      },
    { PrGpMsgID.GIMR_MOVE_MISSING_OPTION.ID,
         new String[] {
           "Option ''{0}'' non indiquée pour le déplacement du référentiel de gestion Grid Infrastructure.",
           "*Cause: The attempted ''move database'' operation was rejected because the indicated option was not specified.",
           "*Action: Specify the indicated option and retry the command."
          }
      },
    { PrGpMsgID.FRA_REQUIRED_ERROR.ID,
         new String[] {
           "L'option Zone de récupération rapide n'est pas configurée dans la base de données.",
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
      },
    { PrGpMsgID.SE_FOR_SEHA_REQUIRED.ID,
         new String[] {
           "Le répertoire de base Oracle \"{0}\" n''est pas un répertoire de base Standard Edition.",
           "*Cause:  The target home for the Oracle Standard Edition High Availability database provisioning is not installed as Standard Edition.\n" +
           "         This only applies to version 19.7 and later.",
           "*Action: Select a valid Standard Edition home for the provisioning of Oracle SEHA database."
          }
      },
    { PrGpMsgID.VERSION_MISMATCH_SEHA.ID,
         new String[] {
           "La version d''image \"{0}\" est inférieure à 19.7.",
           "*Cause:  The target Standard Edition image is on Database Release lower than 19.7.\n" +
           "         Standard Edition High Availability is only supported from Database Release 19.7 and later.",
           "*Action: Select a valid Standard Edition Database image for the provisioning of Oracle Standard Edition High Availability database."
          }
      },
    { PrGpMsgID.JOB_TYPE.ID,
         new String[] {
           "Type de travail : \"{0}\"",
           "*Cause: Status message",
           "*Action: Not an error"
          }
      },
    { PrGpMsgID.FORCE_COMPLETE_FAIL.ID,
         new String[] {
           "Oracle Grid Infrastructure sur les noeuds \"{0}\" n''est pas exécuté à partir du répertoire de base Oracle \"{1}\"",
           "*Cause: Failed to force completion of ''move gihome'' command as Oracle Grid\n" +
           "         Infrastructure was not running from specified Oracle home.",
           "*Action: Ensure that the Oracle Grid Infrastructure is running from the\n" +
           "         specified Oracle home on all nodes and resubmit the command."
          }
      },
    { PrGpMsgID.MOVE_DB_COMPLETE.ID,
         new String[] {
           "L''opération ''move database'' est terminée pour les bases de données : \"{0}\"",
           "*Cause: Status message",
           "*Action: Not an error"
          }
      },
    { PrGpMsgID.USER_ACTION_COPY_OPERATION_FAILED.ID,
         new String[] {
           "échec de la copie des fichiers d''action utilisateur\n{0}",
           "*Cause: The user action file copy operation failed either because the file system was full or the destination directory did not have write permissions for the specified user.",
           "*Action: Retry the command making sure that the file system is not full and the destination directory has requisite permissions."
          }
      },
    { PrGpMsgID.JOB_NOT_SUSPENDABLE_STATE.ID,
         new String[] {
           "échec de la suspension du travail \"{0}\" car il n''est pas en cours d''exécution. Le statut en cours du travail est : \"{1}\"",
           "*Cause: An attempt to suspend the specified job was rejected because the\n" +
           "         specified job was not in the EXECUTING state.",
           "*Action: Retry the operation, specifying a job in the EXECUTING state."
          }
      },
    { PrGpMsgID.JOB_SUSPEND_NOT_ALLOWED.ID,
         new String[] {
           "l'opération de suspension du travail est autorisée uniquement pour les travaux de migration sans temps d'inactivité",
           "*Cause: An attempt to suspend the specified job was rejected because\n" +
           "         suspend job operation is allowed only on Zero Downtime Migration (ZDM) jobs.",
           "*Action: Retry the operation on Zero Downtime Migration (ZDM) jobs."
          }
      },
    { PrGpMsgID.NO_PRIV_ABORT_JOB.ID,
         new String[] {
           "L''utilisateur \"{0}\" ne dispose pas de droits permettant d''abandonner le travail programmé {1}.",
           "*Cause: An attempt to abort a scheduled job was rejected because the\n" +
           "         indicated user did not have the required authorization.",
           "*Action: Retry the operation after requesting the authorization from the\n" +
           "         administrator or retry the operation from a user ID that has the\n" +
           "         required authorization."
          }
      },
    { PrGpMsgID.NO_PRIV_SUSPEND_JOB.ID,
         new String[] {
           "L''utilisateur \"{0}\" ne dispose pas de droits permettant de suspendre le travail {1}.",
           "*Cause: An attempt to suspend a scheduled job was rejected because the\n" +
           "         indicated user did not have the required authorization.",
           "*Action: Retry the operation after requesting the authorization from the\n" +
           "         administrator or retry the operation from a user ID that has the\n" +
           "         required authorization."
          }
      },
    { PrGpMsgID.NO_PRIV_RESUME_JOB.ID,
         new String[] {
           "L''utilisateur \"{0}\" ne dispose pas de droits permettant de reprendre le travail {1}.",
           "*Cause: An attempt to resume a job was rejected because the\n" +
           "         indicated user did not have the required authorization.",
           "*Action: Retry the operation after requesting the authorization from the\n" +
           "         administrator or retry the operation from a user ID that has the\n" +
           "         required authorization."
          }
      },
    { PrGpMsgID.JOB_NOT_IN_ABORTABLE_STATE.ID,
         new String[] {
           "échec de l''abandon du travail \"{0}\" car son état ne lui permet pas d''être abandonné. Le statut en cours du travail est : \"{1}\"",
           "*Cause: An attempt to abort the specified job was rejected because the\n" +
           "         specified job was not abortable..",
           "*Action: Retry the operation, specifying a job which is in abortable state."
          }
      },
    { PrGpMsgID.JOB_SUSPEND_AFTER_PHASE.ID,
         new String[] {
           "L''exécution du travail sera suspendue après la phase \"{0}\".",
           "*Cause:",
           "*Action:"
          }
      },
    { PrGpMsgID.GET_PDB_LIST_STATUS_FAIL.ID,
         new String[] {
           "échec de l''obtention de la liste des bases de données pluggables sur le noeud \"{0}\"",
           "*Cause: An attempt to retrieve the list of pluggable databases failed.",
           "*Action: Examine the accompanying error messages."
          }
      },
    { PrGpMsgID.NO_TRANS_PORT_AVAILABLE_IN_RANGE.ID,
         new String[] {
           "impossible de trouver {0} ports disponibles dans la plage de ports {1}-{2}",
           "*Cause: Failed to find the required number of available ports in the port range to copy remote files.",
           "*Action: Ensure that the indicated number of required ports are available in the indicated port range.\n" +
           "         Alternatively, change the port range using srvctl modify rhpserver -port_range <x-y>."
          }
      },
    { PrGpMsgID.DOWNGRADE_GI_FAILED.ID,
         new String[] {
           "échec du retour à la version antérieure d''Oracle Grid Infrastructure sur le noeud \"{0}\"",
           "*Cause: An attempt to downgrade Oracle Grid Infrastructure on the indicated nodes failed.",
           "*Action: Examine the accompanying error messages, resolve the issues and retry the command."
          }
      },
    { PrGpMsgID.NO_UPGRADE_IN_PROG.ID,
         new String[] {
           "aucune mise à niveau d''Oracle Grid Infrastructure en cours vers la copie de travail \"{0}\"",
           "*Cause: An attempt to downgrade Oracle Grid Infrastructure on the indicated\n" +
           "         working copy failed.",
           "*Action: Ensure that the right working copy name is used to perform Oracle\n" +
           "         Grid Infrastructure downgrade."
          }
      },
    { PrGpMsgID.BATCH_NODES_NOT_PART_OF_CLUSTER.ID,
         new String[] {
           "La copie de travail source n''est pas provisionnée sur les noeuds indiqués \"{0}\" dans l''argument batches.",
           "*Cause: An attempt to perform a patching operation in batch mode\n" +
           "         was rejected because the specified node was not part of\n" +
           "         the nodes on which the source working copy was provisioned.",
           "*Action: Reissue the command with a node on which the source working\n" +
           "         copy was provisioned or specify a source working copy that\n" +
           "         exists on the specified node.\""
          }
      },
    { PrGpMsgID.MOVE_GI_BATCH_END_SPECIFIC4.ID,
         new String[] {
           "Continuez en exécutant ''rhpctl move gihome -destwc {0} -image {1} {2} -continue''",
           "*Cause: Status message",
           "*Action: Not an error"
          }
      },
    { PrGpMsgID.UPDATE_EXADATA_FAILED.ID,
         new String[] {
           "échec de la mise à jour d'Exadata",
           "*Cause: An attempt to update Exadata failed.",
           "*Action: Examine the accompanying error messages, address the issues\n" +
           "         described, and retry the operation."
          }
      },
    { PrGpMsgID.INVALID_ISO_IMAGE_OPTION.ID,
         new String[] {
           "La valeur de l''option -iso_repo \"{0}\" est un chemin de fichier.",
           "*Cause: The requested operation failed because the -iso_repo\n" +
           "         option value was a file path.",
           "*Action: Only specify the ISO image name and retry the command."
          }
      },
    { PrGpMsgID.EXADATA_SAME_NODE_PATCHING.ID,
         new String[] {
           "échec de l''application du patch au noeud de base de données \"{0}\" sur lequel le conteneur RHPS/RHPC est en cours d''exécution",
           "*Cause: An attempt to update Exadata nodes was rejected because\n" +
           "         the patch manager utility could not be launched from the indicated\n" +
           "         node which was listed in patch manager server list file.",
           "*Action: Retry the command specifying the ''-batches'' option with non-container node."
          }
      },
    { PrGpMsgID.SITE_ALREADY_EXISTS.ID,
         new String[] {
           "Un site portant le nom de cluster \"{0}\" existe déjà pour un autre cluster.",
           "*Cause: An attempt to add a working copy was rejected because the site with\n" +
           "         the indicated cluster name already exists for an another cluster.",
           "*Action: Specify ''-clusternamealias <alias>'' to add working copy."
          }
      },
    { PrGpMsgID.DATAPATCH_EXECUTION_FAIL.ID,
         new String[] {
           "échec de l'exécution du patch de données",
           "*Cause: An attempt to execute datapatch failed.",
           "*Action: Examine the accompanying error messages, address the issues\n" +
           "         described, and retry the operation."
          }
      },
    { PrGpMsgID.VERSION_MISMATCH_FOR_PATCH_RHPC.ID,
         new String[] {
           "La version du serveur Rapid Home Provisioning (RHPS) {0} ne correspond pas à la version du client Rapid Home Provisioning (RHPC) {1}.",
           "*Cause: An attempt to modify the RHPC failed because the RHPS and RHPC versions are different.",
           "*Action: Ensure that the RHPS and RHPC versions are the same for the modify client operation."
          }
      },
    { PrGpMsgID.MIN_NODES_TO_PATCH_RHPC.ID,
         new String[] {
           "Le client Rapid Home Provisioning (RHPC) \"{0}\" n''a qu''un seul noeud",
           "*Cause: An attempt to modify the RHPC failed because the RHPC has only one node.",
           "*Action: Ensure that the RHPC contains minimum of two nodes for the modify client operation."
          }
      },
    { PrGpMsgID.PATCH_RHPC_COMPLETE.ID,
         new String[] {
           "Le client Rapid Home Provisioning (RHPC) \"{0}\" a démarré avec des fichiers auxquels des patches ont été appliqués : {1}",
           "*Cause: Status message",
           "*Action: Not an error"
          }
      },
    { PrGpMsgID.RESTART_RHPC.ID,
         new String[] {
           "Redémarrage du client Rapid Home Provisioning (RHPC) : \"{0}\"",
           "*Cause: Status message",
           "*Action: Not an error"
          }
      },
    { PrGpMsgID.EXA_PATCHING_DBNODES_ROLLBACK.ID,
         new String[] {
           "Annuler les serveurs de base de données \"{0}\" à partir du noeud \"{1}\"...",
           "*Cause: Status message",
           "*Action: Not an error"
          }
      },
    { PrGpMsgID.EXA_PATCHING_CELLS_ROLLBACK.ID,
         new String[] {
           "Annuler les serveurs de stockage \"{0}\" à partir du noeud \"{1}\"...",
           "*Cause: Status message",
           "*Action: Not an error"
          }
      },
    { PrGpMsgID.EXA_PATCHING_IBSWITCHES_DOWNGRADE.ID,
         new String[] {
           "Revenir à la version antérieure des commutateurs IB \"{0}\" à partir du noeud \"{1}\"...",
           "*Cause: Status message",
           "*Action: Not an error"
          }
      },
    { PrGpMsgID.EXA_PATCHING_DBNODES_BACKUP.ID,
         new String[] {
           "Sauvegarder les serveurs de base de données \"{0}\" à partir du noeud \"{1}\"...",
           "*Cause: Status message",
           "*Action: Not an error"
          }
      },
    { PrGpMsgID.EXADATA_IMAGE_NOT_DEPLOYED.ID,
         new String[] {
           "L''image \"{0}\" n''est pas déployée vers le cluster \"{1}\".",
           "*Cause: An attempt to update the exadata was rejected\n" +
           "         because the specified exadata image was not deployed\n" +
           "         to the specified cluster.",
           "*Action: Retry the command after executing the\n" +
           "         command ''rhpctl deploy image''\n" +
           "         to deploy the specified image on the specified cluster."
          }
      },
    { PrGpMsgID.DEPLOY_IMG_FAILED_INCOMPLETE_IMAGE.ID,
         new String[] {
           "impossible de déployer l''image \"{0}\" car la création de cette image n''était pas terminée",
           "*Cause: An attempt to deploy an image was rejected because\n" +
           "         creation of the specified image was not complete.",
           "*Action: Specify a complete image to deploy."
          }
      },
    { PrGpMsgID.EXADATA_IMAGE_ALREADY_DEPLOYED.ID,
         new String[] {
           "L''image \"{0}\" est déjà déployée vers le cluster \"{1}\" à l''emplacement \"{2}\".",
           "*Cause: An attempt to deploy the Oracle Exadata image was\n" +
           "         rejected because the specified image was already deployed\n" +
           "         to the specified cluster.",
           "*Action: Retry the operation after ensuring that the Oracle Exadata\n" +
           "         image is not yet deployed or specify a different image\n" +
           "         to deploy."
          }
      },
    { PrGpMsgID.SERVICE_RELOCATE_FAIL.ID,
         new String[] {
           "échec du transfert des services de base de données",
           "*Cause: An error occurred while attempting to relocate the services.\n" +
           "         The accompanying messages provide detailed failure information.",
           "*Action: Examine the accompanying messages, resolve the indicated problems,\n" +
           "         and then retry the operation."
          }
      },
    { PrGpMsgID.SERVICE_STOP_FAIL.ID,
         new String[] {
           "échec de l'arrêt des services de base de données",
           "*Cause: An error occurred while attempting to stop the services.\n" +
           "         The accompanying messages provide detailed failure information.",
           "*Action: Examine the accompanying messages, resolve the indicated problems,\n" +
           "         and then retry the operation."
          }
      },
    { PrGpMsgID.SERVICE_START_FAIL.ID,
         new String[] {
           "échec du démarrage des services de base de données",
           "*Cause: An error occurred while attempting to start the services.\n" +
           "         The accompanying messages provide detailed failure information.",
           "*Action: Examine the accompanying messages, resolve the indicated problems,\n" +
           "         and then retry the operation."
          }
      },
    { PrGpMsgID.DB_STOP_FAIL.ID,
         new String[] {
           "échec de l'arrêt des bases de données",
           "*Cause: An error occurred while attempting to stop the databases.\n" +
           "         The accompanying messages provide detailed failure information.",
           "*Action: Examine the accompanying messages, resolve the indicated problems,\n" +
           "         and then retry the operation."
          }
      },
    { PrGpMsgID.DB_START_FAIL.ID,
         new String[] {
           "échec du démarrage des bases de données",
           "*Cause: An error occurred while attempting to start the databases.\n" +
           "         The accompanying messages provide detailed failure information.",
           "*Action: Examine the accompanying messages, resolve the indicated problems,\n" +
           "         and then retry the operation."
          }
      },
    { PrGpMsgID.PATCH_MGR_NOT_EXIST.ID,
         new String[] {
           "L''emplacement du gestionnaire de patches indiqué \"{0}\" ne contient pas l''exécutable ''patchmgr'' sur les noeuds ''{1}''.",
           "*Cause: An attempt to update the Exadata was rejected\n" +
           "         because ''patchmgr'' executable did not exist in\n" +
           "         the specified patch manager location on the specified nodes.",
           "*Action: Specify the correct patch manager location, and then retry the operation."
          }
      },
    { PrGpMsgID.ISO_REPO_NOT_EXIST.ID,
         new String[] {
           "Le fichier ISO indiqué \"{0}\" n''existe pas sur le chemin déployé \"{1}\" sur les noeuds ''{2}''",
           "*Cause: An attempt to update the Exadata was rejected\n" +
           "         because the specified ''iso_repo'' file did not exist in\n" +
           "         the deployed path on specified nodes.",
           "*Action: Specify the correct iso repository, and then retry the operation."
          }
      },
    { PrGpMsgID.EMPTY_IMPORT_IMG_PATH.ID,
         new String[] {
           "Le chemin indiqué \"{0}\" pour l''import de l''image Exadata est vide",
           "*Cause: An attempt to import image failed\n" +
           "         because specified image path directory is empty.",
           "*Action: Retry the command ensuring that the specified directory\n" +
           "         contains Exadata software with ISO image."
          }
      },
    { PrGpMsgID.RETRY_MESSAGE1.ID,
         new String[] {
           "RETRYING MOVE DATABASE ATTEMPT \"{0}\"",
           "*Cause: Status message",
           "*Action: Not an error"
          }
      },
    { PrGpMsgID.RETRY_MESSAGE2.ID,
         new String[] {
           "MOVE DATABASE SUCCEEDED AFTER RETRY ATTEMPT \"{0}\"",
           "*Cause: Status message",
           "*Action: Not an error"
          }
      },
    { PrGpMsgID.RETRY_FAILED_MESSAGE.ID,
         new String[] {
           "MOVE DATABASE FAILED EVEN AFTER RETRYING \"{0}\" TIMES",
           "*Cause: Status message",
           "*Action: Not an error"
          }
      },
    { PrGpMsgID.GET_TARGET_CLUSTER_FAILED.ID,
         new String[] {
           "Echec de la tentative d'obtention du nom de cluster cible",
           "*Cause: Remote execution of the command failed.",
           "*Action: Examine the accompanying error messages for details."
          }
      },
    { PrGpMsgID.FETCH_SOURCE_HOME_INFO_FAILED.ID,
         new String[] {
           "Echec de la tentative d'extraction des informations sur le répertoire de base source distant",
           "*Cause: Remote execution of the command failed.",
           "*Action: Examine the accompanying error messages for details."
          }
      },
    { PrGpMsgID.RELOCATE_DB_SERVICE_FAILED.ID,
         new String[] {
           "échec du transfert des services de base de données",
           "*Cause: Remote execution of the command failed.",
           "*Action: Examine the accompanying error messages for details."
          }
      },
    { PrGpMsgID.STOP_DB_SERVICE_FAILED.ID,
         new String[] {
           "Echec de l'arrêt des services de base de données",
           "*Cause: Remote execution of the command failed.",
           "*Action: Examine the accompanying error messages for details."
          }
      },
    { PrGpMsgID.GET_HOME_INFO_FAILED.ID,
         new String[] {
           "Echec de la tentative d''extraction des informations sur le répertoire de base pour le chemin du répertoire de base \"{0}\" avec l''erreur \n\"{1}\"",
           "*Cause: Remote execution of the command failed.",
           "*Action: Examine the accompanying error messages for details."
          }
      },
    { PrGpMsgID.COMMAND_RETRY_ATTEMPT_FAILED.ID,
         new String[] {
           "échec des nouvelles tentatives d''exécution de la commande \"{0}\" même après \"{1}\" tentatives, avec l''erreur \n\"{2}\"",
           "*Cause: Remote execution of the command failed.",
           "*Action: Examine the accompanying error messages for details."
          }
      },
    { PrGpMsgID.PEER_UNREGISTER_FAILED.ID,
         new String[] {
           "échec détecté lors de la désinscription du serveur homologue \"{0}\". Procédez à la désinscription sur le serveur homologue également pour terminer le nettoyage.",
           "*Cause: An attempt to unregister peer server encountered a failure.",
           "*Action: Retry the command on peer RHPS to complete the cleanup."
          }
      },
    { PrGpMsgID.CKSUM_DO_NOT_MATCH.ID,
         new String[] {
           "les checksums des fichiers ZIP source \"{0}\" et cible \"{1}\" ne correspondent pas",
           "*Cause: The zip file was corrupted while transferring from the source node to the target node",
           "*Action: Retry the command."
          }
      },
    { PrGpMsgID.EXCLUDING_DBS.ID,
         new String[] {
           "exclusion des instances des bases de données \"{0}\" de l''action de démarrage",
           "*Cause: Status message",
           "*Action: Not an error"
          }
      },
    { PrGpMsgID.JOB_SUSPEND_DURING_PHASE.ID,
         new String[] {
           "L''exécution du travail sera suspendue pendant la phase \"{0}\".",
           "*Cause: Status message",
           "*Action: Not an error"
          }
      },
    { PrGpMsgID.RRP_ROLLBACK_NONROLLING_MISSING.ID,
         new String[] {
           "Impossible de terminer l''annulation de base de données de façon non simultanée car le répertoire de base source situé à l''emplacement \"{0}\" contient plus de patches non simultanés en deux étapes RAC que le répertoire de base cible situé à l''emplacement \"{1}\".",
           "*Cause: The RAC Two-Stage rolling patches enabled in the source home\n" +
           "         are more than in the target home and therefore cannot be rolled\n" +
           "         back in a rolling manner.",
           "*Action: Reissue the command specifying the ''-nonrolling'' option to complete\n" +
           "         the rollback in a non-rolling manner."
          }
      },
    { PrGpMsgID.MOVE_DB_FAILED.ID,
         new String[] {
           "Une erreur est survenue lors du déplacement de la base de données vers l''emplacement du répertoire de base Oracle \"{0}\".",
           "*Cause: An attempt to move the database to the new Oracle home failed.",
           "*Action: Examine the accompanying error messages."
          }
      },
    { PrGpMsgID.RRP_ENABLE_ALL_FAILED.ID,
         new String[] {
           "Echec de l''activation des patches non simultanés en deux étapes RAC sur la base de données \"{0}\".",
           "*Cause: Enabling RAC Two-Stage rolling patches on specified database failed\n" +
           "         because the execution of the SQL statement ''ALTER SYSTEM ENABLE RAC TWO_STAGE ROLLING UPDATES ALL''\n" +
           "         to enable RAC Two-Stage rolling patches failed.",
           "*Action: Retry the SQL statement manually."
          }
      },
    { PrGpMsgID.DBMP_UPDATE_FAIL.ID,
         new String[] {
           "Avertissement : le plan de maintenance de base de données d'au moins une base de données n'a pas pu être mis à jour, selon les détails suivants :",
           "*Cause: An error occurred while attempting to update the maintenance database plan data.\n" +
           "         The accompanying messages provide detailed failure information.",
           "*Action: Examine the accompanying error messages for details."
          }
      },
    { PrGpMsgID.SERVICE_KEEPPLACEMENT_FAIL.ID,
         new String[] {
           "échec du transfert des services de base de données",
           "*Cause: An error occurred while attempting to relocate the services.\n" +
           "         The accompanying messages provide detailed failure information.",
           "*Action: Examine the accompanying messages and resolve the indicated\n" +
           "         problems."
          }
      },
    { PrGpMsgID.PATCHMGR_LOG_LOC.ID,
         new String[] {
           "Le journal de la session en cours se trouve dans : \"{0}\"",
           "*Cause: Status message",
           "*Action: Not an error"
          }
      },
    { PrGpMsgID.FAILED_TO_GET_SITENAME.ID,
         new String[] {
           "Une erreur est survenue lors d''une tentative d''extraction du nom de site pour le noeud \"{0}\".",
           "*Cause: An attempt to get the site name for the specified node failed.",
           "*Action: Examine the accompanying error messages. Address the reported issues and retry the operation."
          }
      },
    { PrGpMsgID.EXA_PATCHING_ROCESWITCHES_DOWNGRADE.ID,
         new String[] {
           "Revenir à la version antérieure des commutateurs RoCE \"{0}\" à partir du noeud \"{1}\"...",
           "*Cause: Status message",
           "*Action: Not an error"
          }
      },
    { PrGpMsgID.EXA_PATCHING_ROCESWITCHES.ID,
         new String[] {
           "Application de patches aux commutateurs RoCE \"{0}\" à partir du noeud \"{1}\"...",
           "*Cause: Status message",
           "*Action: Not an error"
          }
      },
    { PrGpMsgID.EXA_PATCHING_DOM0.ID,
         new String[] {
           "Application de patches aux serveurs de domaine zéro (DOM0) \"{0}\" à partir du noeud \"{1}\"...",
           "*Cause: Status message",
           "*Action: Not an error"
          }
      },
    { PrGpMsgID.FAILED_USER_EQUIVALENCE.ID,
         new String[] {
           "Echec de la vérification de l''équivalence de l''utilisateur \"{0}\" à partir du noeud \"{1}\" vers le noeud \"{2}\"",
           "*Cause: The user equivalence for the indicated user\n" +
           "         between the indicated nodes failed because user equivalence did\n" +
           "         not exist.",
           "*Action: Ensure that user equivalence exists between the specified nodes,\n" +
           "         and then retry the command."
          }
      },
    { PrGpMsgID.TGIP_FAILED.ID,
         new String[] {
           "Echec de la pré-vérification d''application de patches Oracle GI sans temps d''inactivité.\n{0}",
           "*Cause: An attempt to move the Oracle Grid Infrastructure home\n" +
           "         was rejected because zero impact patching pre-check\n" +
           "         failed with the indicated error.",
           "*Action: Retry the move operation without specifying the ''-tgip''\n" +
           "         option."
          }
      },
    { PrGpMsgID.STARTING_REMOTE_ACTION_MOVE_GIHOME.ID,
         new String[] {
           "démarrage du déplacement du répertoire de base Oracle Grid Infrastructure de \"{0}\" vers \"{1}\" sur le cluster distant \"{2}\"",
           "*Cause: Status message",
           "*Action: Not an error"
          }
      },
    { PrGpMsgID.END_REMOTE_ACTION_MOVE_GIHOME.ID,
         new String[] {
           "déplacement du répertoire de base Oracle Grid Infrastructure sur le cluster distant \"{0}\" terminé",
           "*Cause: Status message",
           "*Action: Not an error"
          }
      },
    { PrGpMsgID.STARTING_REMOTE_ACTION_UPGRADE_GIHOME.ID,
         new String[] {
           "démarrage de la mise à niveau du répertoire de base Oracle Grid Infrastructure de \"{0}\" vers \"{1}\" sur le cluster distant \"{2}\"",
           "*Cause: Status message",
           "*Action: Not an error"
          }
      },
    { PrGpMsgID.END_REMOTE_ACTION_UPGRADE_GIHOME.ID,
         new String[] {
           "mise à niveau du répertoire de base Oracle Grid Infrastructure sur le cluster distant \"{0}\" terminée",
           "*Cause: Status message",
           "*Action: Not an error"
          }
      },
    { PrGpMsgID.DBNODE_UPDATE_INVALID_NODE.ID,
         new String[] {
           "La commande est soumise à partir du noeud ''{0}'' qui est l''un des noeuds de serveur de base de données à mettre à jour.",
           "*Cause: An attempt to update database server nodes was rejected because\n" +
           "         one of the node for update was same as the current node\n" +
           "         which will be rebooted during update.",
           "*Action: Retry the command specifying a list of database server nodes\n" +
           "         in the first batch in the ''-batches'' option that does not\n" +
           "         contain the indicated node or retry the command from other\n" +
           "         node in the cluster than the indicated node."
          }
      },
    { PrGpMsgID.CHILD_JOB_UNSUCCESSFUL.ID,
         new String[] {
           "Echec du travail enfant \"{0}\" avec le statut \"{1}\".",
           "*Cause: The indicated job did not complete successfully.",
           "*Action: Retrieve the status and output for the indicated job.\n" +
           "         Examine the job output for error messages, resolve the issues,\n" +
           "         and retry the operation."
          }
      },
    { PrGpMsgID.CREATE_COLLECTION_FAILED.ID,
         new String[] {
           "Le travail \"{0}\" n''est pas parvenu à créer la collecte \"{1}\".",
           "*Cause: An attempt to create the specified collection failed.",
           "*Action: Retrieve the status and output for the indicated job.\n" +
           "         Examine the job output for error messages, resolve the reported\n" +
           "         issues, and retry the operation."
          }
      },
    { PrGpMsgID.UNSUPPORTED_TRANSFER_AS_ZIP_OPTION.ID,
         new String[] {
           "Option non prise en charge ''transfer_as_zip'' indiquée car l''image spécifiée \"{0}\" n''est pas un fichier ZIP.",
           "*Cause: The unsupported option ''transfer_as_zip'' was specified for an image that was not stored as a zip file.",
           "*Action: Retry the command without specifying the ''transfer_as_zip'' option."
          }
      },
    { PrGpMsgID.ADD_TARGETS_FAILED.ID,
         new String[] {
           "Le travail \"{0}\" n''est pas parvenu à ajouter les cibles à la collecte \"{1}\".",
           "*Cause: An attempt to add targets to the specified collection failed.",
           "*Action: Retrieve the status and output for the indicated job.\n" +
           "         Examine the job output for error messages, resolve the reported\n" +
           "         issues, and retry the operation."
          }
      },
    { PrGpMsgID.REMOVE_TARGETS_FAILED.ID,
         new String[] {
           "Le travail \"{0}\" n''est pas parvenu à supprimer les cibles de la collecte \"{1}\".",
           "*Cause: An attempt to remove targets from the specified collection failed.",
           "*Action: Retrieve the status and output for the indicated job.\n" +
           "         Examine the job output for error messages, resolve the reported\n" +
           "         issues, and retry the operation."
          }
      },
    { PrGpMsgID.DELETE_COLLECTION_FAILED.ID,
         new String[] {
           "Le travail \"{0}\" n''est pas parvenu à supprimer la collecte \"{1}\".",
           "*Cause: An attempt to delete the specified collection failed.",
           "*Action: Retrieve the status and output for the indicated job.\n" +
           "         Examine the job output for error messages, resolve the reported\n" +
           "         issues, and retry the operation."
          }
      },
    { PrGpMsgID.STAGE_COLLECTION_FAILED.ID,
         new String[] {
           "Le travail \"{0}\" n''est pas parvenu à préparer les répertoires de base logiciels pour la collecte \"{1}\".",
           "*Cause: An attempt to stage software homes for the specified\n" +
           "         collection failed.",
           "*Action: Retrieve the status and output for the indicated job.\n" +
           "         Examine the job output for error messages, resolve the reported\n" +
           "         issues, and retry the operation."
          }
      },
    { PrGpMsgID.EVAL_COLLECTION_FAILED.ID,
         new String[] {
           "Le travail \"{0}\" n''est pas parvenu à exécuter les pré-vérifications pour la collecte \"{1}\".",
           "*Cause: An attempt to perform pre-checks for the specified\n" +
           "         collection failed.",
           "*Action: Retrieve the status and output for the indicated job.\n" +
           "         Examine the job output for error messages, resolve the reported\n" +
           "         issues, and retry the operation."
          }
      },
    { PrGpMsgID.PATCH_COLLECTION_FAILED.ID,
         new String[] {
           "Le travail \"{0}\" n''est pas parvenu à appliquer les patches pour la collecte \"{1}\".",
           "*Cause: An attempt to apply patches for the specified\n" +
           "         collection failed.",
           "*Action: Retrieve the status and output for the indicated job.\n" +
           "         Examine the job output for error messages, resolve the reported\n" +
           "         issues, and retry the operation."
          }
      },
    { PrGpMsgID.TARGET_COLLECTION_TYPE_MISMATCH.ID,
         new String[] {
           "Le type de collecte \"{0}\" est \"{1}\" alors que le type de cible \"{2}\" est \"{3}\".",
           "*Cause: An attempt to modify targets in the specified collection was\n" +
           "         rejected because the type of the specified target did not\n" +
           "         match the type of the specified collection.",
           "*Action: Retry the operation, ensuring that the type of the specified\n" +
           "         collection matches the type of the specified target."
          }
      },
    { PrGpMsgID.COLLECTION_TYPE_UNKNOWN.ID,
         new String[] {
           "Le type \"{0}\" n''est pas autorisé.",
           "*Cause: An attempt to operate on a collection or a target in a\n" +
           "         collection was rejected because the specified type was\n" +
           "         not a valid value.",
           "*Action: Retry the operation, specifying a valid type."
          }
      },
    { PrGpMsgID.UNSUPPORTED_OPERATION.ID,
         new String[] {
           "L''opération \"{0}\" n''est pas prise en charge.",
           "*Cause: An attempt to perform the specified operation was rejected because\n" +
           "         it was not supported.",
           "*Action: None."
          }
      },
    { PrGpMsgID.NO_COLLECTION_FOUND.ID,
         new String[] {
           "",
           "*Cause:",
           "*Action:"
          }
      },
    { PrGpMsgID.NO_SUCH_COLLECTION.ID,
         new String[] {
           "",
           "*Cause:",
           "*Action:"
          }
      },
    { PrGpMsgID.NO_COLLECTION_OF_TYPE.ID,
         new String[] {
           "",
           "*Cause:",
           "*Action:"
          }
      },
    { PrGpMsgID.NO_SUCH_TARGET.ID,
         new String[] {
           "",
           "*Cause:",
           "*Action:"
          }
      },
    { PrGpMsgID.IMAGE_OPATCH_OBFUSCATE_NOT_SUPPORTED.ID,
         new String[] {
           "OPatch dans le répertoire de base Oracle {0} ne prend pas en charge la fonctionnalité de brouillage.",
           "*Cause: An attempt to obfuscate the image was rejected because OPatch in\n" +
           "         the source image does not support the obfuscate operation.",
           "*Action: Refer https://updates.oracle.com/ARULink/PatchDetails/process_form?patch_num=6880880\n" +
           "         and update the OPatch directory in the source path to support\n" +
           "         obfuscation feature and retry the operation."
          }
      },
    { PrGpMsgID.COLLECTION_RESUME_CHILD_JOBS.ID,
         new String[] {
           "Reprendre les travaux enfant",
           "*Cause: Status message",
           "*Action: Not an error"
          }
      },
    { PrGpMsgID.COLLECTION_ABORT_CHILD_JOBS.ID,
         new String[] {
           "Abandonner les travaux enfant",
           "*Cause: Status message",
           "*Action: Not an error"
          }
      },
    { PrGpMsgID.COLLECTION_ROLLBACK_CHILD_JOBS.ID,
         new String[] {
           "Annuler les travaux enfant",
           "*Cause: Status message",
           "*Action: Not an error"
          }
      },
    { PrGpMsgID.COLLECTION_NOT_A_CHILD_JOB.ID,
         new String[] {
           "Echec de l''opération {0} car le travail indiqué \"{1}\" n''est pas un enfant du travail parent \"{2}\".",
           "*Cause: An attempt to perform specified collection operation was rejected\n" +
           "         because the specified child job is not a child job of the specified\n" +
           "         parent job.",
           "*Action: Specify a valid child job and retry the operation."
          }
      },
    { PrGpMsgID.COLLECTION_NO_CHILD_JOB_FOUND_WITH_STATUS.ID,
         new String[] {
           "",
           "*Cause:",
           "*Action:"
          }
      },
    { PrGpMsgID.COLLECTION_NO_CHILD_JOB_FOUND.ID,
         new String[] {
           "Echec de l''opération {0} car aucun travail enfant n''a été trouvé pour le travail parent \"{1}\".",
           "*Cause: An attempt to perform specified collection operation was rejected\n" +
           "         because the specified parent job did not have any child associated\n" +
           "         child jobs.",
           "*Action: Specify a valid parent job and retry the operation."
          }
      },
    { PrGpMsgID.COLLECTION_NO_SUCH_PARENT_JOB.ID,
         new String[] {
           "Echec de l''opération {0} car le travail parent \"{1}\" est introuvable.",
           "*Cause: An attempt to perform specified collection operation was rejected\n" +
           "         because specified parent job does not exist.",
           "*Action: Specify a valid existing parent job and retry the operation."
          }
      },
    { PrGpMsgID.COLLECTION_ROLLBACK_OPERATION_NOT_SUPPORTED.ID,
         new String[] {
           "Echec de l''opération {0} pour le travail \"{1}\" exécutant l''opération \"{2}\".",
           "*Cause: An attempt to perform collection rollback operation failed because,\n" +
           "         the indicated child job was not running an operation for which\n" +
           "         rollback is supported.",
           "*Action: Specify a valid child job running an operation for which rollback is\n" +
           "         supported."
          }
      },
    { PrGpMsgID.INVALID_COLLECTION_OPERATION_FOR_THE_GIVEN_STRATEGY.ID,
         new String[] {
           "Echec de l''opération {0} car les travaux enfant \"{1}\" ont été indiqués avec la stratégie \"{2}\".",
           "*Cause: An attempt to perform specified collection operation was rejected\n" +
           "         because strategy and child jobs cannot be specified together.",
           "*Action: Specify a valid strategy for which collection rollback operationi\n" +
           "         is supported."
          }
      },
    { PrGpMsgID.STRATEGY_VALUE_NOT_ALLOWED.ID,
         new String[] {
           "valeur incorrecte \"{0}\" spécifiée pour la stratégie d''opération des travaux enfant \"{1}\". Valeurs autorisées : \"{2}\"",
           "*Cause: The indicated parameter was set with an incorrect value\n" +
           "         for the strategy parameter for the child jobs.",
           "*Action: Refer to the product documentation, correct the values\n" +
           "         and retry."
          }
      },
    { PrGpMsgID.PARENT_JOB_NOT_IN_EXPECTED_STATE.ID,
         new String[] {
           "Echec de l''opération {0} car le statut en cours du travail parent \"{1}\" est \"{2}\"",
           "*Cause: An attempt to perform specified collection operation was rejected\n" +
           "         because the specified parent job was not in a valid state for the\n" +
           "         operation.",
           "*Action: Specify a valid parent job with correct status and retry the\n" +
           "         operation."
          }
      },
    { PrGpMsgID.INVALID_STRATEGY_COLLECTION_OPERATION.ID,
         new String[] {
           "L''opération {0} a été rejetée car la valeur de stratégie \"{1}\" n''est pas valide.",
           "*Cause: An attempt to perform specified collection operation was rejected\n" +
           "         because the specified strategy value is not allowed.  Allowed\n" +
           "         values for strategy are: ALL_FAILED_JOBS, ALL_PAUSED_JOBS,\n" +
           "         SELECT_JOBS.",
           "*Action: Retry the operation with one of the allowed values."
          }
      },
    { PrGpMsgID.PATCHES_MISSING_SRC_DST_TGIP.ID,
         new String[] {
           "option ''-tgip'' indiquée lorsque la copie de travail à laquelle les patches ont été appliqués \"{0}\" ne comprend pas certains patches présents dans la copie de travail source ou le répertoire de base source \"{1}\"",
           "*Cause: An attempt to move an Oracle home was rejected because the ''-tgip''\n" +
           "         option was specified when the destination working copy is missing\n" +
           "         some patches that are present in source working copy.",
           "*Action: Rerun the ''rhpctl move gihome'' command specifying a patched working\n" +
           "         copy which has at least all the patches in the source working copy,\n" +
           "         or omit the ''-tgip'' option."
          }
      },
    { PrGpMsgID.START_CRS.ID,
         new String[] {
           "Cluster Ready Services (CRS) est arrêté sur \"{0}\". Démarrage de Cluster Ready Services...",
           "*Cause: Status message",
           "*Action: Not an error"
          }
      },
    { PrGpMsgID.CLEANUP_COLLECTION_FAILED.ID,
         new String[] {
           "Le travail \"{0}\" n''est pas parvenu à supprimer les répertoires de base logiciels non utilisés pour la collecte \"{1}\".",
           "*Cause: An attempt to delete unused software homes for the specified\n" +
           "         collection failed.",
           "*Action: Retrieve the status and output for the indicated job.\n" +
           "         Examine the job output for error messages, resolve the reported\n" +
           "         issues, and retry the operation."
          }
      },
    { PrGpMsgID.ENABLE_COLLECTION_FAILED.ID,
         new String[] {
           "Le travail \"{0}\" n''est pas parvenu à activer la connectivité pour les cibles de la collecte \"{1}\".",
           "*Cause: An attempt to enable connectivity for targets in the specified\n" +
           "         collection failed.",
           "*Action: Retrieve the status and output for the indicated job.\n" +
           "         Examine the job output for error messages, resolve the reported\n" +
           "         issues, and retry the operation."
          }
      },
    { PrGpMsgID.DISABLE_COLLECTION_FAILED.ID,
         new String[] {
           "Le travail \"{0}\" n''est pas parvenu à désactiver la connectivité pour les cibles de la collecte \"{1}\".",
           "*Cause: An attempt to disable connectivity for targets in the specified\n" +
           "         collection failed.",
           "*Action: Retrieve the status and output for the indicated job.\n" +
           "         Examine the job output for error messages, resolve the reported\n" +
           "         issues, and retry the operation."
          }
      },
    { PrGpMsgID.SITE_NODES_NULL.ID,
         new String[] {
           "Aucun noeud n''est associé au cluster \"{0}\".",
           "*Cause: An attempt to connect to the indicated cluster failed because\n" +
           "         of missing details for nodes in the cluster.",
           "*Action: Retry the operation, specifying details for nodes in the cluster."
          }
      },
    { PrGpMsgID.UNSUPPORTED_OP_COLLECTION_TYPE.ID,
         new String[] {
           "L''opération \"{0}\" n''est pas prise en charge pour la collecte \"{1}\" de type \"{2}\".",
           "*Cause: An attempt to perform the specified operation was rejected because\n" +
           "         it was not supported for the indicated type of the specified\n" +
           "         collection.",
           "*Action: None."
          }
      },
    { PrGpMsgID.COLLECTION_EMPTY.ID,
         new String[] {
           "La collecte \"{0}\" est vide.",
           "*Cause: An attempt to operate on the specified collection was rejected\n" +
           "         because the collection contained zero targets.",
           "*Action: Retry the operation, specifying a valid collection."
          }
      },
    { PrGpMsgID.SERVER_CONNECT_LOST.ID,
         new String[] {
           "La connexion au processus de démon de l'instance Rapid Home Provisioning a été perdue.",
           "*Cause: The requested operation failed because the connection to\n" +
           "         the Rapid Home Provisioning daemon process for this cluster\n" +
           "         was lost.",
           "*Action: Examine the accompanying error messages for details and\n" +
           "         take appropiate corrective action."
          }
      },
    { PrGpMsgID.EXA_PATCHING_CELLS_EVAL.ID,
         new String[] {
           "Exécution de vérifications de validation préalables à la mise à jour d''Exadata sur les serveurs de stockage \"{0}\" à partir du noeud \"{1}\"...",
           "*Cause: Status message",
           "*Action: Not an error"
          }
      },
    { PrGpMsgID.EXA_PATCHING_IBSWITCHES_EVAL.ID,
         new String[] {
           "Exécution de vérifications préalables à la mise à jour d''Exadata sur les commutateurs InfiniBand \"{0}\" à partir du noeud \"{1}\"...",
           "*Cause: Status message",
           "*Action: Not an error"
          }
      },
    { PrGpMsgID.EXA_PATCHING_ROCESWITCHES_EVAL.ID,
         new String[] {
           "Exécution de vérifications préalables à la mise à jour d''Exadata sur les commutateurs RoCE \"{0}\" à partir du noeud \"{1}\"...",
           "*Cause: Status message",
           "*Action: Not an error"
          }
      },
    { PrGpMsgID.EXA_PATCHING_DOM0_EVAL.ID,
         new String[] {
           "Exécution de vérifications de validation préalables à la mise à niveau d''Exadata sur les serveurs de domaine zéro (DOM0) \"{0}\" à partir du noeud \"{1}\"...",
           "*Cause: Status message",
           "*Action: Not an error"
          }
      },
    { PrGpMsgID.EXA_PATCHING_DBNODES_EVAL.ID,
         new String[] {
           "Exécution de vérifications de validation préalables à la mise à niveau d''Exadata sur les noeuds de base de données \"{0}\" à partir du noeud \"{1}\"...",
           "*Cause: Status message",
           "*Action: Not an error"
          }
      },
    { PrGpMsgID.SRVPOOL_NEWPOOL_NOT_SUPPORTED_23.ID,
         new String[] {
           "Les options -serverpool et -newpool ne sont pas prises en charge pour la cible 23c.",
           "*Cause: An attempt to add workingcopy or database failed because -serverpool\n" +
           "         and -newpool are not supported for 23c target.",
           "*Action: Retry the add workingcopy/database without specifying '-serverpool'\n" +
           "         and '-newpool' for 23c."
          }
      },
    { PrGpMsgID.STARTING_MOVE_DB_EVAL.ID,
         new String[] {
           "démarrage de l''évaluation pour le déplacement des bases de données suivantes : \"{0}\"",
           "*Cause: Status message",
           "*Action: Not an error"
          }
      },
    { PrGpMsgID.WC_ACTIVE_GI.ID,
         new String[] {
           "impossible de supprimer la copie de travail \"{0}\" car il s''agit d''un répertoire de base Cluster Ready Services (CRS) actif.",
           "*Cause: An attempt to delete the working copy was rejected because\n" +
           "         the specified workingcopy is associated with an active\n" +
           "         Cluster Ready Services (CRS) home.",
           "*Action: Retry the operation specifying workingcopy associated with\n" +
           "         inactive Cluster Ready Services (CRS) home.\n" +
           "         "
          }
      },
    { PrGpMsgID.ABORTING_PARENT_JOB_NOT_ALLOWED.ID,
         new String[] {
           "L''abandon du travail parent \"{0}\" n''est pas autorisé.",
           "*Cause: An attempt to abort job is rejected because specified job is a parent job and aborting parent job is not allowed.",
           "*Action: Address the issues described, and retry the operation."
          }
      },
    { PrGpMsgID.RTSP_ENABLE_ALL_FAILED.ID,
         new String[] {
           "Echec de l''activation des patches non simultanés en deux étapes RAC sur la base de données \"{0}\".",
           "*Cause: Enabling RAC Two-Stage rolling patches on specified database failed\n" +
           "         because the execution of the SQL statement ''ALTER SYSTEM ENABLE RAC TWO_STAGE ROLLING UPDATES ALL''\n" +
           "         to enable RAC Two-Stage rolling patches failed.",
           "*Action: Retry the SQL statement manually."
          }
      },
    { PrGpMsgID.RTSP_ROLLBACK_NONROLLING_MISSING.ID,
         new String[] {
           "Impossible de terminer l''annulation de base de données de façon non simultanée car le répertoire de base source situé à l''emplacement \"{0}\" contient plus de patches non simultanés en deux étapes RAC que le répertoire de base cible situé à l''emplacement \"{1}\".",
           "*Cause: The RAC Two-Stage rolling patches enabled in the source home\n" +
           "         are more than in the target home and therefore cannot be rolled\n" +
           "         back in a rolling manner.",
           "*Action: Reissue the command specifying the ''-nonrolling'' option to complete\n" +
           "         the rollback in a non-rolling manner."
          }
      },
    { PrGpMsgID.FAILED_TO_ADD_CHILD_JOBS.ID,
         new String[] {
           "Echec de l''ajout des travaux enfant au travail parent \"{0}\" : \"{1}\"",
           "*Cause: An attempt to add the specified child jobs to the specified parent\n" +
           "         job was rejected because errors found during adding.",
           "*Action: Address the issues described, and retry the operation."
          }
      },
    { PrGpMsgID.CANCELED_CHILD_JOBS.ID,
         new String[] {
           "Les travaux enfant \"{0}\" ont été annulés à partir de leur travail parent",
           "*Cause: Status message",
           "*Action: Not an error"
          }
      },
    { PrGpMsgID.FAILED_TO_CANCEL_CHILD_JOBS.ID,
         new String[] {
           "Echec de l''annulation des travaux enfant \"{0}\" à partir de leur travail parent.",
           "*Cause: An attempt to cancel the specified child jobs to their\n" +
           "         parent job was rejected because errors found during canceling.",
           "*Action: Address the issues described, and retry the operation."
          }
      },
    { PrGpMsgID.RESUME_PARENT_JOB_NOT_ALLOWED_WITHOUT_STRATEGY.ID,
         new String[] {
           "Echec de la reprise du travail parent \"{0}\" car -strategy n''a pas été indiqué",
           "*Cause: An attempt to resume the specified job failed because the job\n" +
           "         specified is parent job and -strategy value is required for\n" +
           "         resuming parent job",
           "*Action: Specifiy strategy for resumeing parent job, and retry the operation.\n" +
           "         Allowed strategy values: ALL_FAILED_JOBS, ALL_PAUSED_JOBS, SELECT_JOBS"
          }
      },
    { PrGpMsgID.PARENT_JOB_NOT_IN_RESUMABLE_STATE.ID,
         new String[] {
           "échec de la reprise du travail parent \"{0}\" car son statut est actuellement \"{1}\"",
           "*Cause: An attempt to resume the specified parent job was rejected because the\n" +
           "         specified job was not in the FAILED/PAUSED/SUSPENDED state.",
           "*Action: Retry the operation, specifying a parent job in the\n" +
           "         FAILED/PAUSED/SUSPENDED state."
          }
      },
    { PrGpMsgID.PARENT_JOB_SCHEDULED.ID,
         new String[] {
           "Opération \"{0}\" programmée avec l''ID de travail parent \"{1}\".",
           "*Cause:",
           "*Action:"
          }
      },
    { PrGpMsgID.UNSUPPORTED_IMAGE_TYPE_FOR_DEPLOY_HOME.ID,
         new String[] {
           "Le fichier ZIP indiqué (\"{0}\") ne contient pas de logiciel Oracle Database ni de logiciel Oracle Grid Infrastructure.",
           "*Cause: An incorrect zip file is specified.",
           "*Action: Specify a zip file that contains either\n" +
           "         Oracle Database software or Oracle Grid\n" +
           "         Infrastructure software."
          }
      },
    { PrGpMsgID.SOURCEHOME_NOT_SPECIFIED_FOR_DEPLOY_HOME.ID,
         new String[] {
           "L'option -sourcehome doit être indiquée pour le déploiement du logiciel Oracle Database.",
           "*Cause: An attempt to deploy home for Oracle Database software is rejected\n" +
           "         because -sourcehome is not specified.",
           "*Action: Specify -sourcehome for deploying Oracle Database software."
          }
      },
    { PrGpMsgID.IMAGE_INFORMATION_FOR_DEPLOY_HOME.ID,
         new String[] {
           "échec de l''obtention des informations d''image requises pour le répertoire de base \"{0}\"",
           "*Cause: An attempt to get image information failed because the source\n" +
           "         home is invalid.",
           "*Action: Retry the operation specifying a valid source home."
          }
      },
    { PrGpMsgID.STANDBY_DB_CONFIG.ID,
         new String[] {
           "la base de données de secours \"{0}\" est configurée sur le serveur homologue \"{1}\"",
           "*Cause: Status message",
           "*Action: Not an error"
          }
      },
    { PrGpMsgID.STANDBY_DBS_FOUND_ON_PEERS.ID,
         new String[] {
           "Les bases de données de secours \"{0}\" de la base de données principale \"{1}\" sont introuvables sur les serveurs homologues \"{2}\".",
           "*Cause: An attempt move database was rejected because the specified\n" +
           "         standby databases were not found on the specified peer servers.",
           "*Action: Check the configured standby databases of primary database\n" +
           "         are present on the peer servers."
          }
      },
    { PrGpMsgID.STANDBY_DEST_WC_NOT_FOUND.ID,
         new String[] {
           "Aucune copie de travail n''est configurée sur le serveur homologue \"{0}\" de niveau de patch \"{1}\" pour l''application de patches aux bases de données de secours.",
           "*Cause: An attempt to patch the standby databases on the indicated peer\n" +
           "         server is being rejected because the cluster had no working copy created\n" +
           "         from an image of type ORACLEDBSOFTWARE of the indicated patch level.",
           "*Action: Retry the operation after provisioning working copy from the indicated"
          }
      },
    { PrGpMsgID.STANDBY_JOB_UNSUCCESSFUL.ID,
         new String[] {
           "Echec du travail d''application de patches aux bases de données de secours \"{0}\" sur le serveur homologue \"{1}\" avec le statut \"{2}\".",
           "*Cause: The indicated job on the peer server did not complete successfully.",
           "*Action: Retrieve the status and output of job using ''-server'' option for\n" +
           "         the indicated job.\n" +
           "         Examine the job output for error messages, resolve the issues,\n" +
           "         and retry the operation."
          }
      },
    { PrGpMsgID.SCHEDULE_STANDBY_JOBS.ID,
         new String[] {
           "Opération \"{0}\" programmée pour la copie de travail source \"{1}\" et la copie de travail à laquelle les patches ont été appliqués \"{2}\" pour la base de données \"{3}\" avec l''ID de travail \"{4}\".",
           "*Cause:",
           "*Action:"
          }
      },
    { PrGpMsgID.AUTO_STANDBY_PATCHING.ID,
         new String[] {
           "Application de patches automatique aux bases de données de secours activée pour la base de données principale \"{0}\".",
           "*Cause:",
           "*Action:"
          }
      },
    { PrGpMsgID.CONFIGURE_STANDBY_JOBS.ID,
         new String[] {
           "Configuration des travaux de base de données de secours sur le serveur homologue \"{0}\".",
           "*Cause:",
           "*Action:"
          }
      },
    { PrGpMsgID.CHECK_STANDBY_DATABASE.ID,
         new String[] {
           "Vérification des bases de données de secours associées à la base de données principale.",
           "*Cause:",
           "*Action:"
          }
      },
    { PrGpMsgID.STANDBY_JOB_STATUS.ID,
         new String[] {
           "Statut du travail d''application de patches \"{1}\" de la base de données de secours \"{0}\" sur le serveur \"{2}\" : \"{3}\"",
           "*Cause:",
           "*Action:"
          }
      },
    { PrGpMsgID.STANDBY_DATABASE.ID,
         new String[] {
           "Bases de données de secours \"{0}\" configurées pour la base de données principale \"{1}\".",
           "*Cause:",
           "*Action:"
          }
      },
    { PrGpMsgID.QUERY_PEER_SERVERS.ID,
         new String[] {
           "Interrogation des serveurs homologues \"{0}\" pour obtenir les détails de base de données de secours.",
           "*Cause:",
           "*Action:"
          }
      },
    { PrGpMsgID.STANDBY_DB_WC_DETAILS.ID,
         new String[] {
           "Pour la base de données de secours \"{0}\", repérage de la copie de travail source \"{1}\" et de la copie de travail à laquelle les patches ont été appliqués \"{2}\".",
           "*Cause:",
           "*Action:"
          }
      },
    { PrGpMsgID.CLIENT_NAME.ID,
         new String[] {
           "Client : {0}",
           "*Cause: Status message",
           "*Action: Not an error"
          }
      },
    { PrGpMsgID.HOME_VERSION_MISMATCH_FOR_MOVEGI.ID,
         new String[] {
           "échec du déplacement du répertoire de base Oracle Grid Infrastructure car les versions principales des répertoires de base logiciels source et de destination sont différentes",
           "*Cause: An attempt to move the Oracle Grid Infrastructure home failed\n" +
           "         because the source and destination software home major versions were different.",
           "*Action: Retry with 'rhpctl upgrade gihome' for upgrading Oracle Grid Infrastructure home\n" +
           "         to a different major version."
          }
      },
    { PrGpMsgID.ARCHIVELOG_REQUIRED_ERROR.ID,
         new String[] {
           "L'opération de mise à niveau de la base de données à l'aide de l'outil de mise à niveau automatique est rejetée car la base de données n'est pas en mode ARCHIVELOG",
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
      },
    { PrGpMsgID.RESUMING_STANDBY_JOBS.ID,
         new String[] {
           "Reprise du travail de base de données de secours \"{0}\" sur le serveur homologue \"{1}\".",
           "*Cause:",
           "*Action:"
          }
      },
    { PrGpMsgID.QUERY_SERVER.ID,
         new String[] {
           "Interrogation du serveur \"{0}\" pour obtenir les détails de base de données de secours.",
           "*Cause:",
           "*Action:"
          }
      },
    { PrGpMsgID.DATAGUARD_CONFIGURATION.ID,
         new String[] {
           "Configuration Data Guard :",
           "*Cause: Status message",
           "*Action: Not an error"
          }
      },
    { PrGpMsgID.PRIMARY_DATABASES.ID,
         new String[] {
           "Base de données principale : {0}",
           "*Cause: Status message",
           "*Action: Not an error"
          }
      },
    { PrGpMsgID.STANDBY_DATABASES.ID,
         new String[] {
           "     Base de données de secours : {0}",
           "*Cause: Status message",
           "*Action: Not an error"
          }
      },
    { PrGpMsgID.NON_DATAGUARD_ENV.ID,
         new String[] {
           "Impossible d''exécuter l''application de patches automatique aux bases de données de secours pour la base de données \"{0}\" car elle ne se trouve pas dans une configuration Data Guard.",
           "*Cause:  An attempt to move the indicated database is being rejected because\n" +
           "         the ''-patchdataguard YES'' option is being provided when the\n" +
           "         database is not in a Data Guard configuration.",
           "*Action: Retry the database patching operation without specifying the\n" +
           "         ''-patchdataguard'' option."
          }
      },
    { PrGpMsgID.NO_STANDBY_DATABASE_FOUND.ID,
         new String[] {
           "Aucune base de données de secours configurée pour la base de données principale \"{0}\".",
           "*Cause:",
           "*Action:"
          }
      },
    { PrGpMsgID.STANDBY_DB_DISCOVERY_FAILED.ID,
         new String[] {
           "Echec du repérage de la base de données de secours \"{0}\" sur les serveurs homologues \"{1}\"",
           "*Cause: An attempt to discover the standby databases on the indicated peer\n" +
           "         server is failing because the standby database is not provisioned\n" +
           "         using Oracle Fleet Patching and Provisioning (Oracle FPP).",
           "*Action: Retry the operation after provisioning the standby database on\n" +
           "         the peer server."
          }
      },
    { PrGpMsgID.EXA_LIVE_PATCHING_DBNODES_EVAL.ID,
         new String[] {
           "Exécution de la prévérification pour la mise à jour en direct d''Exadata ({0}) sur les noeuds de base de données \"{1}\" à partir du noeud \"{2}\"...",
           "*Cause: Status message",
           "*Action: Not an error"
          }
      },
    { PrGpMsgID.EXA_LIVE_PATCHING_DBNODES.ID,
         new String[] {
           "Exécution de la mise à jour en direct d''Exadata ({0}) sur les noeuds de base de données \"{1}\" à partir du noeud \"{2}\"...",
           "*Cause: Status message",
           "*Action: Not an error"
          }
      },
    { PrGpMsgID.SKIP_USER_ACTION_SCRIPT_NOT_EXISTS.ID,
         new String[] {
           "Action utilisateur ignorée pour {0} car le script d''action \"{1}\" n''existe pas sur le noeud \"{2}\".",
           "*Cause:  Execution of user action script was skipped because action script\n" +
           "         does not exist on all nodes of the cluster.",
           "*Action: Ensure that user action script is present on all nodes of cluster."
          }
      },
    { PrGpMsgID.SKIP_USER_ACTION_SCRIPT_NOT_CONSISTENT.ID,
         new String[] {
           "Action utilisateur ignorée pour {0} car le script d''action \"{1}\" n''est pas cohérent sur les noeuds de cluster.",
           "*Cause:  Execution of user action script was skipped because action script\n" +
           "         is not consistent across cluster nodes.",
           "*Action: Ensure that user action script is consistent across all nodes\n" +
           "         of the cluster."
          }
      },
    { PrGpMsgID.STANDBY_STATUS.ID,
         new String[] {
           "Affichage du statut du travail d''application de patches \"{1}\" de la base de données de secours \"{0}\" à partir du serveur \"{2}\"",
           "*Cause:",
           "*Action:"
          }
      },
    { PrGpMsgID.STANDBY_PATCHING_SUCCESFUL.ID,
         new String[] {
           "Les patches ont été appliqués aux bases de données de secours. Des patches sont désormais en cours d'application à la base de données principale...",
           "*Cause:",
           "*Action:"
          }
      },
    { PrGpMsgID.EVALUATE_DATAPATCH_REQUIREMENT.ID,
         new String[] {
           "Vérification de l''exigence d''exécution du patch de données pour la base de données ''{0}''...",
           "*Cause: Status message",
           "*Action: Not an error"
          }
      },
    { PrGpMsgID.STARTING_APPLY_PATCHES_EVAL.ID,
         new String[] {
           "démarrage de l''évaluation pour l''application de patches aux bases de données suivantes : \"{0}\"",
           "*Cause: Status message",
           "*Action: Not an error"
          }
      },
    { PrGpMsgID.STARTING_ROLLBACK_PATCHES_EVAL.ID,
         new String[] {
           "démarrage de l''évaluation pour l''annulation de patches sur les bases de données suivantes : \"{0}\"",
           "*Cause: Status message",
           "*Action: Not an error"
          }
      },
    { PrGpMsgID.STANDBY_DBS_NOT_FOUND.ID,
         new String[] {
           "Les bases de données de secours \"{0}\" de la base de données principale \"{1}\" sont introuvables sur les serveurs \"{2}\".",
           "*Cause: An attempt move database was rejected because the specified\n" +
           "         standby databases were not found on the specified peer servers.",
           "*Action: Check the configured standby databases of primary database\n" +
           "         are present on the peer servers."
          }
      },
    { PrGpMsgID.STANDBY_DB_CONFIG_SERVER.ID,
         new String[] {
           "la base de données de secours \"{0}\" est configurée sur le serveur \"{1}\"",
           "*Cause: Status message",
           "*Action: Not an error"
          }
      },
    { PrGpMsgID.CONFIGURE_STANDBY_JOBS_SERVER.ID,
         new String[] {
           "Configuration des travaux de base de données de secours sur le serveur \"{0}\".",
           "*Cause:",
           "*Action:"
          }
      },
    { PrGpMsgID.SCHEDULE_STANDBY_JOBS_SRCHOME.ID,
         new String[] {
           "Opération \"{0}\" programmée pour le répertoire de base source \"{1}\" et la copie de travail à laquelle les patches ont été appliqués \"{2}\" pour la base de données \"{3}\" avec l''ID de travail \"{4}\".",
           "*Cause:",
           "*Action:"
          }
      },
    { PrGpMsgID.STANDBY_DB_WC_DETAILS_SRCHOME.ID,
         new String[] {
           "Pour la base de données de secours \"{0}\", repérage du répertoire de base source \"{1}\" et de la copie de travail à laquelle les patches ont été appliqués \"{2}\".",
           "*Cause:",
           "*Action:"
          }
      },
    { PrGpMsgID.NO_AUTOUPGRADE_RESTART_ALLOWED.ID,
          new String[] {
            "Aucune tentative précédente de mise à niveau à redémarrer pour la base de données \"{0}\".",
            "*Cause: An attempt to upgrade the database is being rejected because the\n"+
            "         specified option -restart  is not valid at this time since there is\n"+
            "         no record of a previous AutoUpgrade deploy attempt.",
            "*Action: Retry the rhpctl upgrade database command without the -restart\n"+
            "         option."
          }
      },
    { PrGpMsgID.AUTOUPGRADE_REVERT_NOT_ALLOWED.ID,
          new String[] {
            "Aucune tentative précédente de mise à niveau à rétablir pour la base de données \"{0}\".",
            "*Cause: An attempt to revert a failed upgrade database command is being\n"+
            "         rejected because there is no record of a previous AutoUpgrade deploy\n"+
            "         attempt for the specified database.",
            "*Action: Retry the rhpctl upgrade database command without the -revert\n"+
            "         option."
          }
      },
    { PrGpMsgID.AUTOUPGRADE_REVERT_NOT_FEASIBLE.ID,
          new String[] {
            "Aucun point de restauration garanti pour la base de données \"{0}\" avec lequel rétablir la mise à niveau.",
            "*Cause: An attempt to revert a failed upgrade database command is being\n"+
            "         rejected because there is no Guarantee Restore Point (GRP) created\n"+
            "         by the AutoUpgrade utility at the beginning of the upgrade.",
            "*Action: Recovery of the database for the failed upgrade must be performed\n"+
            "         manually using the chosen backup strategy."
          }
      },
    { PrGpMsgID.UPDATE_EXADATA_IN_PROGRESS.ID,
          new String[] {
            "Une opération de mise à jour d''Exadata est déjà en cours d''exécution sur le cluster {0}. Détails :  \n\"{1}\"",
            "*Cause: An attempt to update Exadata is rejected because of an ongoing ''update exadata'' operation.",
            "*Action: Retry after completing or aborting the ongoing update operation."
          }
      },
    { PrGpMsgID.DUMMY.name(),
        new String[] {
           "Message fictif",
           "Cause",
           "Action"
        } 
    } 
  };
}
