/*
 * Supplies Spanish text for one family of messages by mapping each message key to a three-part
 * string array: the user-facing text, a cause line and an action line. The class extends the
 * standard ListResourceBundle. ResourceBundle.getBundle selects it when asked for this package's
 * PrGpMsg family with a Spanish locale, because of the _es suffix on the class name. Keys it lacks
 * fall back to the parent bundle that getBundle chains in. All data lives in one static table that
 * getContents hands to the library. The library then builds its own key lookup from that table on
 * first use.
 */
package oracle.gridhome.resources;

import java.util.ListResourceBundle;

/**
 * Lookups run through the inherited ResourceBundle methods, not through any code here. Each value
 * is a String[], so getObject or getStringArray returns it, while getString on one of these keys
 * throws ClassCastException because the value is not a String. Callers pick element 0 for the
 * message, 1 for the cause and 2 for the action. In the message, {0}, {1} and so on are numbered
 * slots for arguments filled in at format time. Adding a message means adding a key in the ID
 * source and a row here with the same three-slot shape.
 */
public class  PrGpMsg_es extends ListResourceBundle
{

   /**
    * ListResourceBundle calls this once, when it first needs a key, and copies each pair into an
    * internal map. Later getObject calls read that map, not this array. If two rows share a key,
    * the row further down replaces the earlier one in that map. A null key or null value in any
    * row makes that load throw NullPointerException, so every row needs a non-null key and a
    * non-null array.
    */
   public Object[][] getContents()
   {
      // Returns the shared static array itself, not a copy, so any change a caller makes to it
      // would be seen by later callers of this method. The library reads it only once per bundle
      // instance, though, so such a change would not reach lookups on a bundle that has already
      // loaded.
      return contents;
   }

   /**
    * Each row is a two-element Object array: the key first, then a String[] of message, cause and
    * action in that order. Most keys come from the ID field of a PrGpMsgID constant, and the last
    * row uses name() instead, so both forms have to yield Strings that do not collide. The array
    * is static and final and is filled when the class is initialised, before getContents can run
    * on any instance. Row order has no effect on lookup except that a later duplicate key wins.
    * Two quote marks in a row inside a message, as in ''{0}'', are how the message-format syntax
    * that the {n} slots follow writes one literal quote around a value.
    */
   private final static Object[][] contents = 
   {
      {PrGpMsgID.MOVE_GI_NOT_INITIATED_PATH.ID,
         new String[]{"No hay ningún cluster que se esté moviendo a la ruta de destino {0}.",
                      "*Cause: An attempt to resume or abort moving a cluster to the specified\n"
                      + "         destination path was rejected because a move operation had not been\n"
                      + "         initiated for the specified destination path.",
                      "*Action: None."
                     }
      },
      {PrGpMsgID.MOVE_NOT_INITIATED_PATH.ID,
         new String[]{"No hay ninguna base de datos que se esté moviendo a la ruta de destino {0}.",
                      "*Cause: An attempt to resume or abort moving databases from the specified\n"
                      + "         destination path was rejected because a move operation had not been\n"
                      + "         specified for the indicated destination path.",
                      "*Action: None."
                     }
      },
      {PrGpMsgID.NO_DBS_TO_MOVE_FROM_HOME.ID,
         new String[]{"No hay ninguna base de datos que se esté moviendo desde el directorio raíz de Oracle \"{0}\".",
                      "*Cause: An attempt to patch Oracle databases was rejected because the\n"
                      + "         ''-excludedblist'' option resulted in no database being identified\n"
                      + "         as a database that needed to be moved from the specified Oracle\n"
                      + "         home.",
                      "*Action: Retry the operation, ensuring that the input for option\n"
                      + "         ''-excludedblist'' is not excluding all databases in the specified\n"
                      + "         Oracle home from being patched."
                     }
      },
      {PrGpMsgID.MOVEDB_NEED_INFO.ID,
         new String[]{"falta la opción ''-dbname'' o ''-excludedblist'' para mover bases de datos de o "
                      + "al directorio raíz de Oracle \"{0}\" en el cluster \"{1}\"",
                      "*Cause: An attempt to patch Oracle databases was rejected because the\n"
                      + "         specified Oracle home is involved in parallel ''rhpctl move database''\n"
                      + "         operations and the user did not specify sufficient information to\n"
                      + "         uniquely identify a specific operation.",
                      "*Action: Retry the operation, ensuring that the input for option ''-dbname'' or\n"
                      + "         option ''-excludedblist'' uniquely identifies a specific operation."
                     }
      },
      {PrGpMsgID.MOVEDB_INVALID_DBNAMES.ID,
         new String[]{"no se pueden especificar las bases de datos \"{0}\" junto con las bases de datos "
                      + "\"{1}\"",
                      "*Cause: An attempt to patch Oracle databases was rejected because the\n"
                      + "         input for option ''-dbname'' was incorrect.",
                      "*Action: Retry the operation, ensuring that the input for option ''-dbname''\n"
                      + "         does not include the offending values."
                     }
      },
      {PrGpMsgID.MOVEDB_INVALID_EXCLDBLIST.ID,
         new String[]{"El valor de la opción \"-excludedblist\" coincide con varias operaciones \"rhpctl move database\" "
                      + "en curso: \"{0}\"",
                      "*Cause: An attempt to patch Oracle databases was rejected because the\n"
                      + "         input for option ''-excludedblist'' was incorrect.",
                      "*Action: Retry the operation, ensuring that the input for option\n"
                      + "         ''-excludedblist'' identifies a specific ''rhpctl move database''\n"
                      + "         operation among the indicated operations in progress."
                     }
      },
      {PrGpMsgID.JOB_STATUS_COMPLETED_COUNT_ZDM.ID,
         new String[]{"Número de trabajos terminados con el estado \"{0}\": {1}",
                      "*Cause: Status message",
                      "*Action: Not an error"
                     }
      },
      {PrGpMsgID.GET_DB_STATUS_MOVEGI.ID,
         new String[]{"recuperando estado de bases de datos...",
                      "*Cause: Status message",
                      "*Action: Not an error"
                     }
      },
      {PrGpMsgID.GET_SVC_STATUS_MOVEGI.ID,
         new String[]{"recuperando estado de servicios de bases de datos...",
                      "*Cause: Status message",
                      "*Action: Not an error"
                     }
      },
      {PrGpMsgID.RELOCATING_SVCS_MOVEGI.ID,
         new String[]{"reubicando servicios de bases de datos...",
                      "*Cause: Status message",
                      "*Action: Not an error"
                     }
      },
      {PrGpMsgID.STOPPING_SVCS_MOVEGI.ID,
         new String[]{"parando servicios de bases de datos...",
                      "*Cause: Status message",
                      "*Action: Not an error"
                     }
      },
      {PrGpMsgID.STOPPING_DB_INSTS_MOVEGI.ID,
         new String[]{"parando instancias de bases de datos...",
                      "*Cause: Status message",
                      "*Action: Not an error"
                     }
      },
      {PrGpMsgID.SRCHOME_NOT_ACTIVE_GI.ID,
         new String[]{"El directorio raíz de origen especificado \"{0}\" no es un directorio raíz de Cluster "
                      + "Ready Services (CRS).",
                      "*Cause: An attempt to move or upgrade Oracle Grid Infrastructure home was\n"
                      + "         rejected because the specified source home was not an active\n"
                      + "         Cluster Ready Services (CRS) home.",
                      "*Action: Retry the operation specifying an active, configured Oracle\n"
                      + "         Grid Infrastructure home as the source."
                     }
      },
      {PrGpMsgID.NOT_SAME_SRC_DEST_HOME.ID,
         new String[]{"fallo al mover el directorio raíz de Oracle Grid Infrastructure debido a que el "
                      + "directorio raíz de origen y el de destino no pueden ser el mismo",
                      "*Cause: An attempt to move the Oracle Grid Infrastructure home was\n"
                      + "         rejected because the specified source and destination homes\n"
                      + "         were the same.",
                      "*Action: Specify different source and destination homes and retry the\n"
                      + "         operation."
                     }
      },
      {PrGpMsgID.GNS_CLIENT_SERVER_NOT_FOUND_ERROR.ID,
         new String[]{"Ni el servidor de GNS ni el cliente de GNS están configurados en este cluster de "
                      + "servidor de RHP o el servidor de RHP no está configurado con dirección VIP.",
                      "*Cause: An 'rhpctl add workingcopy' command is being rejected because\n"
                      + "         neither the Grid Naming Service (GNS) server nor GNS client is\n"
                      + "         configured on the Rapid Home Provisioning (RHP) server cluster or\n"
                      + "         the Rapid Home Provisioning (RHP) server is not configured\n"
                      + "         with VIP address.",
                      "*Action: Configure either the GNS server or the GNS client using the command\n"
                      + "         'srvctl add gns' in the RHP server cluster ... or configure\n"
                      + "         and retry the command."
                     }
      },
      {PrGpMsgID.ZIP_REJECT_NON_STANDALONE_CLUSTER.ID,
         new String[]{"La aplicación de parches sin impacto solo está soportada para el cluster AUTÓNOMO, mientras que el cluster detectado es {0}.",
                      "*Cause: An attempt to revert or move the Oracle Grid Infrastructure home\n"
                      + "         was rejected because zero impact patching is not supported for\n"
                      + "         the specified cluster class.",
                      "*Action: Retry the revert or move operation without specifying the ''-tgip''\n"
                      + "         option."
                     }
      },
      {PrGpMsgID.ZIP_REJECT_BATCH_ONLY_ONE_NODE_ALLOWED.ID,
         new String[]{"No está soportado especificar más de un nodo para la aplicación de parches sin impacto.",
                      "*Cause: An attempt to revert or move the Oracle Grid Infrastructure home\n"
                      + "         was rejected because zero impact patching is supported one node\n"
                      + "         at a time and more than one node was specified for the '-batch'\n"
                      + "         option.",
                      "*Action: Retry the command specifying only one node for the '-batch' option\n"
                      + "         or without specifying the '-tgip' option."
                     }
      },
      {PrGpMsgID.ZIP_REJECT_SIHA.ID,
         new String[]{"La aplicación de parches sin impacto no está soportada en Oracle Restart.",
                      "*Cause: An attempt to revert or move the Oracle Grid Infrastructure home\n"
                      + "         was rejected because zero impact patching is not supported on\n"
                      + "         Oracle Restart.",
                      "*Action: Retry the revert or move operation without specifying the '-tgip'\n"
                      + "         option."
                     }
      },
      {PrGpMsgID.ZIP_REJECT_NON_LINUX_PLATFORM.ID,
         new String[]{"La aplicación de parches sin impacto solo está soportada por la plataforma Oracle Linux, mientras que la plataforma detectada es {0}.",
                      "*Cause: An attempt to revert or move the Oracle Grid Infrastructure home\n"
                      + "         was rejected because zero impact patching is not supported for the\n"
                      + "         indicated platform.",
                      "*Action: Retry the revert or move operation without specifying the ''-tgip''\n"
                      + "         option."
                     }
      },
      {PrGpMsgID.IGNORE_TGIP_NO_DB_RUNNING.ID,
         new String[]{"ignorando la opción '-tgip', ya que no se está ejecutando ninguna instancia de base de datos en el cluster en este momento...",
                      "*Cause: Status message",
                      "*Action: Not an error"
                     }
      },
      {PrGpMsgID.EXPORT_CREDENTIALS.ID,
         new String[]{"Exportando credenciales para todos los clientes...",
                      "*Cause: Status message",
                      "*Action: Not an error"
                     }
      },
      {PrGpMsgID.IMPORT_CREDENTIALS.ID,
         new String[]{"Importando credenciales para todos los clientes...",
                      "*Cause: Status message",
                      "*Action: Not an error"
                     }
      },
      {PrGpMsgID.IMPORT_JWCRHP_CREDENTIALS.ID,
         new String[]{"Importando credenciales JWC RHP...",
                      "*Cause: Status message",
                      "*Action: Not an error"
                     }
      },
      {PrGpMsgID.IMPORT_CLIENTS_CREDENTIALS.ID,
         new String[]{"Clientes encontrados en la cartera: {0}",
                      "*Cause: Status message",
                      "*Action: Not an error"
                     }
      },
      {PrGpMsgID.IMPORT_EMPTY_CLIENTS_CREDENTIALS.ID,
         new String[]{"No se ha encontrado ningún cliente en el archivo de cartera.",
                      "*Cause: An attempt to import client credentials from a wallet file\n"
                      + "         was rejected because the wallet file did not have client credentials.",
                      "*Action: Retry the import operation with a valid wallet file that contains client credentials."
                     }
      },
      {PrGpMsgID.IMPORT_INVALID_WALLET.ID,
         new String[]{"El archivo de cartera especificado ''{0}'' no existe.",
                      "*Cause: An attempt to read from a wallet file failed\n"
                      + "         because the wallet file did not exist.",
                      "*Action: Retry the import operation with a valid wallet file that contains client credentials."
                     }
      },
      {PrGpMsgID.EXPORT_WALLET_EXISTS.ID,
         new String[]{"El archivo de cartera especificado ''{0}'' ya existe.",
                      "*Cause: An attempt to write a wallet file failed\n"
                      + "         because the wallet file already exists.",
                      "*Action: Retry the export operation with a different wallet file name."
                     }
      },
      {PrGpMsgID.WALLET_INVALID_CLIENT.ID,
         new String[]{"Se ha encontrado un nombre de cliente no válido ''{0}'' al leer el archivo de cartera",
                      "*Cause: An attempt to read clients from a wallet file failed\n"
                      + "         because a client name was invalid.",
                      "*Action: Retry the operation with a different wallet file."
                     }
      },
      {PrGpMsgID.DEL_WC_PARTIAL_FAIL.ID,
         new String[]{"Fallo parcial al eliminar la copia de trabajo.",
                      "*Cause: An attempt to delete a working copy partially failed as\n"
                      + "         there was a failure to connect to Rapid Home Provisioning Client (RHPC).\n"
                      + "         Only the working copy metadata was deleted from Rapid Home Provisioning Server (RHPS).",
                      "*Action: Manually remove the working copy storage data from the\n"
                      + "         Rapid Home Provisioning Client (RHPC) with operating system commands."
                     }
      },
      {PrGpMsgID.STARTING_CLIENT_UPGRADE_GIHOME_SHAREDCHECK.ID,
         new String[]{"Iniciando comprobación de uso compartido del directorio raíz de destino en el cluster de cliente.",
                      "*Cause: Status message",
                      "*Action: Not an error"
                     }
      },
      {PrGpMsgID.FIRST_BATCH_MULTIPLE_NODES.ID,
         new String[]{"El primer lote especificado ''{0}'' contiene varios nodos.",
                      "*Cause: An attempt to perform a patching operation in batch mode\n"
                      + "         was rejected because specified first batch contained\n"
                      + "         multiple nodes.",
                      "*Action: Retry the operation after ensuring that first batch contains\n"
                      + "         only one node."
                     }
      },
      {PrGpMsgID.DESTWC_MOVEGI_SWONLY.ID,
         new String[]{"El directorio raíz de destino especificado ''{0}'' no es un directorio raíz de solo software.",
                      "*Cause: An attempt to upgrade or move the Oracle Grid Infrastructure (GI)\n"
                      + "         was rejected because the destination home was not a software only home.",
                      "*Action: Retry the move or upgrade command specifying a different destination\n"
                      + "         home that is software only."
                     }
      },
      {PrGpMsgID.EE_FOR_RAC_REQUIRED.ID,
         new String[]{"El aprovisionamiento de la base de datos de Oracle RAC no está soportado en el directorio raíz de Standard Edition.",
                      "*Cause:  The target home for the Oracle RAC database provisioning is installed as Standard Edition.\n"
                      + "         This only applies to version 19c and later.",
                      "*Action: Select a valid Enterprise Edition home for the provisioning of Oracle RAC database."
                     }
      },
      {PrGpMsgID.CRS_NOT_RUNNING.ID,
         new String[]{"Cluster Ready Services (CRS) no se está ejecutando en el nodo \"{0}\" tras la ejecución del gestor de parches.",
                      "*Cause: Cluster Ready Services (CRS) was not running on the indicated node.",
                      "*Action: Start the Cluster Ready Services (CRS) on the indicated node."
                     }
      },
      {PrGpMsgID.EXECUTING_PATCHMGR.ID,
         new String[]{"Ejecutando script de gestor de parches en los nodos {0}.",
                      "*Cause: Status message",
                      "*Action: Not an error"
                     }
      },
      {PrGpMsgID.EXECUTE_PATCH_MGR_FAILED.ID,
         new String[]{"fallo al ejecutar el gestor de parches en el nodo ''{0}''.",
                      "*Cause: An attempt to execute patch manager on indicated node failed.\n"
                      + "         The accompanying messages provide detailed failure information.",
                      "*Action: Examine the accompanying error messages, address issues described\n"
                      + "         and retry."
                     }
      },
      {PrGpMsgID.DISABLE_RESOURCES_FAILED.ID,
         new String[]{"fallo al desactivar el uso del recurso en el nodo ''{0}''",
                      "*Cause: An attempt to disable all CRSD resources failed on the specified node.\n"
                      + "         The accompanying messages provide detailed failure information.",
                      "*Action: Examine the accompanying error messages, address the issues\n"
                      + "         described, and retry the operation."
                     }
      },
      {PrGpMsgID.ENABLE_RESOURCES_FAILED.ID,
         new String[]{"fallo al activar el uso del recurso en el nodo ''{0}''",
                      "*Cause: An attempt to enable all CRSD resources failed on the specified node.\n"
                      + "         The accompanying messages provide detailed failure information.",
                      "*Action: Examine the accompanying error messages, address the issues\n"
                      + "         described, and retry the operation."
                     }
      },
      {PrGpMsgID.STOP_CRS_STACK.ID,
         new String[]{"Cerrando pila de CRS en el nodo {0}",
                      "*Cause: Status message",
                      "*Action: Not an error"
                     }
      },
      {PrGpMsgID.ENABLING_RESOURCES.ID,
         new String[]{"Activando recursos de CRSD en el nodo {0}",
                      "*Cause: Status message",
                      "*Action: Not an error"
                     }
      },
      {PrGpMsgID.DISABLING_RESOURCES.ID,
         new String[]{"Desactivando recursos de CRSD en el nodo {0}",
                      "*Cause: Status message",
                      "*Action: Not an error"
                     }
      },
      {PrGpMsgID.RELOCATE_CONTAINER_NODE.ID,
         new String[]{"Reubicando el nodo RHPS o RHPC en {0}",
                      "*Cause: Status message",
                      "*Action: Not an error"
                     }
      },
      {PrGpMsgID.MOVE_GI_FAILED_INCOMPLETE_EXA_IMAGE.ID,
         new String[]{"no se puede mover el directorio raíz de la infraestructura de grid de Oracle para la imagen de exadata incompleta \"{0}\" ",
                      "*Cause: An attempt to move the Oracle Grid Infrastructure for exadata\n"
                      + "         image was rejected because creation of the specified exadata\n"
                      + "         image was not complete.",
                      "*Action: Specify a complete exadata image for move opration."
                     }
      },
      {PrGpMsgID.EXA_IMGTYPE_MISMATCH_FOR_MOVEGI.ID,
         new String[]{"fallo al mover la opción del directorio raíz de la infraestructura de grid de Oracle porque el tipo de imagen base \"{0}\" de la imagen exadata no es EXAPATCHSOFTWARE",
                      "*Cause: An attempt to move the Oracle Grid Infrastructure home\n"
                      + "         was rejected because the specified exadata image base image type\n"
                      + "         is not EXAPATCHSOFTWARE",
                      "*Action: Specify a complete image of base image type EXAPATCHSOFTWARE."
                     }
      },
      {PrGpMsgID.MOVE_GI_COMPLETE.ID,
         new String[]{"La aplicación de parches en el nodo {0} se ha terminado correctamente.",
                      "*Cause: Status message",
                      "*Action: Not an error"
                     }
      },
      {PrGpMsgID.EXECUTION_FAILED.ID,
         new String[]{"Fallo de la operación de aplicación de parches de Exadata en el nodo \"{0}\" debido a \"{1}\".",
                      "*Cause: Status message",
                      "*Action: Not an error"
                     }
      },
      {PrGpMsgID.MOVE_GI_FAILED.ID,
         new String[]{"fallo al mover el directorio raíz de la infraestructura de grid de Oracle.",
                      "*Cause: An attempt to move the Oracle Grid Infrastructure home failed.",
                      "*Action: Examine the accompanying error messages, address the issues\n"
                      + "         described, and retry the operation."
                     }
      },
      {PrGpMsgID.MOVE_GI_BATCH_END_SPECIFIC3.ID,
         new String[]{"Siga ejecutando ''rhpctl move gihome -destwc {0} -image {1} -iso_repo {2} -continue''",
                      "*Cause: Status message",
                      "*Action: Not an error"
                     }
      },
      {PrGpMsgID.MOVE_GIHOME_FIRSTNODE.ID,
         new String[]{"El primer nodo usado para mover la infraestructura de grid de Oracle es {0}",
                      "*Cause: Status message",
                      "*Action: Not an error"
                     }
      },
      {PrGpMsgID.RHPC_NODE.ID,
         new String[]{"El cliente de aprovisionamiento de directorio raíz de Rapid se está ejecutando en el nodo: {0}",
                      "*Cause: Status message",
                      "*Action: Not an error"
                     }
      },
      {PrGpMsgID.OWNER_NOT_GIUSER.ID,
         new String[]{"El usuario ''{0}'' especificado como el propietario de una copia de trabajo de GIMR no es el usuario de la infraestructura de grid ''{1}''.",
                      "*Cause: The user specified as the owner of a Grid Infrastructure Management\n"
                      + "         Repository (GIMR) working copy was not the Grid Infrastructure user.",
                      "*Action: Specify the Grid Infrastructure user as the owner of the working\n"
                      + "         copy or submit the command without the flag indicating that the\n"
                      + "         working copy is for a GIMR home."
                     }
      },
      {PrGpMsgID.NOT_GIMR_WC.ID,
         new String[]{"La copia de trabajo ''{0}'' no es una copia de trabajo de GIMR.",
                      "*Cause: A Grid Infrastructure Management Repository (GIMR) only operation was\n"
                      + "         attemped on a non-GIMR working copy.",
                      "*Action: Specify a GIMR working copy and retry the command."
                     }
      },
      {PrGpMsgID.AUPATH_IS_EMPTY.ID,
         new String[]{"La ruta de acceso de imagen principal ''{0}'' no existe o está vacía en el nodo ''{1}''.",
                      "*Cause: The gold image path did not exist or was empty in at least one of the\n"
                      + "         cluster nodes.",
                      "*Action: Manually create the gold image path and unzip the contents of the\n"
                      + "         gold image under it."
                     }
      },
      {PrGpMsgID.RUN_OJVM_SCRIPT.ID,
         new String[]{"ejecutando script de preinstalación de OJVM...",
                      "*Cause: Status message",
                      "*Action: Not an error"
                     }
      },
      {PrGpMsgID.EXECUTING_DRYRUN_START.ID,
         new String[]{"Realizando ejecución simulada para el cambio de versión de la infraestructura de grid de Oracle.",
                      "*Cause: Status message",
                      "*Action: Not an error"
                     }
      },
      {PrGpMsgID.EXECUTING_DRYRUN_END.ID,
         new String[]{"Se ha completado la ejecución simulada para el cambio de versión de la infraestructura de grid de Oracle.",
                      "*Cause: Status message",
                      "*Action: Not an error"
                     }
      },
      {PrGpMsgID.END_CLIENT_ACTION_UPDATE_EXADATA.ID,
         new String[]{"se ha terminado la actualización de Exadata en el cluster de cliente \"{0}\"",
                      "*Cause: Status message",
                      "*Action: Not an error"
                     }
      },
      {PrGpMsgID.END_SERVER_ACTION_UPDATE_EXADATA.ID,
         new String[]{"se ha terminado la actualización de Exadata en el cluster de servidor",
                      "*Cause: Status message",
                      "*Action: Not an error"
                     }
      },
      {PrGpMsgID.UPDATE_EXADATA_CONTINUE.ID,
         new String[]{"Ejecute ''rhpctl update exadata {0} -image {1} {2} -continue'' para continuar",
                      "*Cause: Status message",
                      "*Action: Not an error"
                     }
      },
      {PrGpMsgID.EXECUTED_PATCHMGR.ID,
         new String[]{"Se ha ejecutado correctamente el gestor de parches en los nodos {0}.",
                      "*Cause: Status message",
                      "*Action: Not an error"
                     }
      },
      {PrGpMsgID.STOP_PHASE_NOT_EXISTS.ID,
         new String[]{"la fase de parada {0} no existe",
                      "*Cause: An attempt to locate the specified stop phase failed.",
                      "*Action: Ensure that the stop phase exists in the workflow. Use\n"
                      + "         -listphases option to list the phases involved."
                     }
      },
      {PrGpMsgID.JOB_PAUSE_AFTER_PHASE.ID,
         new String[]{"Pausa después de la fase: \"{0}\"",
                      "*Cause: Status message",
                      "*Action: Not an error"
                     }
      },
      {PrGpMsgID.JOB_STOP_AFTER_PHASE.ID,
         new String[]{"Parada después de la fase: \"{0}\"",
                      "*Cause: Status message",
                      "*Action: Not an error"
                     }
      },
      {PrGpMsgID.PAUSE_PHASE_BEYOND_LAST.ID,
         new String[]{"la fase -pauseafter especificada {0} es posterior a la fase -stopafter {1}",
                      "*Cause: Pause phase can''t be a phase after the last phase of the job.",
                      "*Action: Ensure that the pause phase exists in the workflow. Use\n"
                      + "         -listphases option to list the phases involved."
                     }
      },
      {PrGpMsgID.EXECUTING_DATAPATCH_START.ID,
         new String[]{"Ejecutando parche de datos para la base de datos ''{0}''...",
                      "*Cause: Status message",
                      "*Action: Not an error"
                     }
      },
      {PrGpMsgID.EXECUTING_DATAPATCH_END.ID,
         new String[]{"El parche de datos se ha ejecutado correctamente para la base de datos ''{0}''...",
                      "*Cause: Status message",
                      "*Action: Not an error"
                     }
      },
      {PrGpMsgID.UPGRADE_GI_BATCH_SELF_END.ID,
         new String[]{"siga ejecutando 'rhpctl.sh upgrade gihome -destwc <nombre_copia_trabajo> -continue '",
                      "*Cause: Status message",
                      "*Action: Not an error"
                     }
      },
      {PrGpMsgID.DBWCOWNER_NOT_USER.ID,
         new String[]{"El usuario\"{0}\" no ha agregado la base de datos del repositorio de gestión de infraestructura de grid "
                      + "(GIMR) a la copia de trabajo en el cluster \"{1}\".",
                      "*Cause: The indicated user could not add Grid Infrastructure Management Repository (GIMR)\n"
                      + "         database to the working copy because the working copy was not owned by the Grid\n"
                      + "         Infrastructure user of the indicated cluster.",
                      "*Action: Create the working copy so that it is owned by the Grid Infrastructure user\n"
                      + "         of the indicated cluster."
                     }
      },
      {PrGpMsgID.REMOTE_UPDATE_EXADATA_FAIL.ID,
         new String[]{"fallo al actualizar Exadata en el cliente de aprovisionamiento de directorio raíz de Rapid \"{0}\"",
                      "*Cause: An attempt to update exadata on the node where Rapid Home\n"
                      + "         Provisoning client was running failed because\n"
                      + "         ''exadata update'' actions either failed with an error or timed out.",
                      "*Action:  Examine the accompanying error messages and retry the command\n"
                      + "         after addressing the cause for the error."
                     }
      },
      {PrGpMsgID.UPDATE_EXADATA_REJECT_CONTINUE.ID,
         new String[]{"La opción '-continue' solo está soportada para las operaciones de lote de 'update exadata'.",
                      "*Cause:  An attempt to update exadata was rejected\n"
                      + "         because the '-continue' option was specified, but the update\n"
                      + "         exadata operation requested was not a batch operation.",
                      "*Action: Resume the move operation by reissuing the command with the options\n"
                      + "         that were originally specified."
                     }
      },
      {PrGpMsgID.JOB_ELAPSED_DURATION.ID,
         new String[]{"Tiempo transcurrido: ",
                      "*Cause: Status message",
                      "*Action: Not an error"
                     }
      },
      {PrGpMsgID.MGMTCA_APPLY_DATAPATCH_FAILED.ID,
         new String[]{"Fallo en la operación de aplicación de parches para el repositorio de gestión de infraestructura de cuadrícula.",
                      "*Cause: The attempted patching operation for the Grid Infrastructure Management Repository failed.",
                      "*Action: Examine the accompanying error messages and retry the operation after addressing the cause for the error."
                     }
      },
      {PrGpMsgID.APPLY_DATAPATCH_GIMR.ID,
         new String[]{"aplicando parches del repositorio de gestión de infraestructura de cuadrícula desde el directorio raíz de Oracle \"{0}\" al directorio raíz de Oracle \"{1}\"...",
                      "*Cause: Status message",
                      "*Action: Not an error"
                     }
      },
      {PrGpMsgID.OPTION_NOT_SUPPORTED.ID,
         new String[]{"Se ha especificado una opción inesperada ''{0}'' para mover un repositorio de gestión de infraestructura de cuadrícula entre directorios raíz de Oracle.",
                      "*Cause: The attempted ''move database'' operation was rejected because the indicated option was not supported.",
                      "*Action: Retry the command without the indicated option."
                     }
      },
      {PrGpMsgID.GIMR_MOVE_MISSING_OPTION.ID,
         new String[]{"No se ha especificado la opción ''{0}'' para mover el repositorio de gestión de infraestructura de cuadrícula.",
                      "*Cause: The attempted ''move database'' operation was rejected because the indicated option was not specified.",
                      "*Action: Specify the indicated option and retry the command."
                     }
      },
      {PrGpMsgID.FRA_REQUIRED_ERROR.ID,
         new String[]{"El área de recuperación de flash no está configurada en la base de datos.",
                      "*Cause: AutoUpgrade relied on a Guarantee Restore Point (GRP) because the\n"
                      + "         rollback strategy required the database to have the flash recovery\n"
                      + "         area configured.",
                      "*Action: Execute one of the following:\n"
                      + "         - Manually configure flash recovery area in the database and enable\n"
                      + "         the archive mode of the database and retry the command.\n"
                      + "         - Add '-fra <db_recovery_file_dest>' option and retry the command\n"
                      + "         to configure flash recovery area as part of operation. This\n"
                      + "         restarts all of the database instances.\n"
                      + "         - Add '-grp NO' option and retry the command to disable the\n"
                      + "         AutoUpgrade rollback mechanism. If you select this option, then\n"
                      + "         both database backup and database restoration must be performed\n"
                      + "         manually by the DBA."
                     }
      },
      {PrGpMsgID.SE_FOR_SEHA_REQUIRED.ID,
         new String[]{"El directorio raíz de Oracle \"{0}\"no es un directorio raíz Standard Edition.",
                      "*Cause:  The target home for the Oracle Standard Edition High Availability database provisioning is not installed as Standard Edition.\n"
                      + "         This only applies to version 19.7 and later.",
                      "*Action: Select a valid Standard Edition home for the provisioning of Oracle SEHA database."
                     }
      },
      {PrGpMsgID.VERSION_MISMATCH_SEHA.ID,
         new String[]{"La versión de la imagen \"{0}\" es inferior a 19.7.",
                      "*Cause:  The target Standard Edition image is on Database Release lower than 19.7.\n"
                      + "         Standard Edition High Availability is only supported from Database Release 19.7 and later.",
                      "*Action: Select a valid Standard Edition Database image for the provisioning of Oracle Standard Edition High Availability database."
                     }
      },
      {PrGpMsgID.JOB_TYPE.ID,
         new String[]{"Tipo de trabajo: \"{0}\"",
                      "*Cause: Status message",
                      "*Action: Not an error"
                     }
      },
      {PrGpMsgID.FORCE_COMPLETE_FAIL.ID,
         new String[]{"Oracle Grid Infrastructure en los nodos \"{0}\" no se está ejecutando desde el directorio raíz de Oracle \"{1}\"",
                      "*Cause: Failed to force completion of ''move gihome'' command as Oracle Grid\n"
                      + "         Infrastructure was not running from specified Oracle home.",
                      "*Action: Ensure that the Oracle Grid Infrastructure is running from the\n"
                      + "         specified Oracle home on all nodes and resubmit the command."
                     }
      },
      {PrGpMsgID.MOVE_DB_COMPLETE.ID,
         new String[]{"Se ha terminado la operación ''move database'' para las bases de datos: \"{0}\"",
                      "*Cause: Status message",
                      "*Action: Not an error"
                     }
      },
      {PrGpMsgID.USER_ACTION_COPY_OPERATION_FAILED.ID,
         new String[]{"fallo al copiar los archivos de acción del usuario\n"
                      + "{0}",
                      "*Cause: The user action file copy operation failed either because the file system was full "
                      + "or the destination directory did not have write permissions for the specified user.",
                      "*Action: Retry the command making sure that the file system is not full"
                      + " and the destination directory has requisite permissions."
                     }
      },
      {PrGpMsgID.JOB_NOT_SUSPENDABLE_STATE.ID,
         new String[]{"fallo al suspender el trabajo \"{0}\" porque no se está ejecutando. El estado de "
                      + "trabajo actual es: \"{1}\"",
                      "*Cause: An attempt to suspend the specified job was rejected because the\n"
                      + "         specified job was not in the EXECUTING state.",
                      "*Action: Retry the operation, specifying a job in the EXECUTING state."
                     }
      },
      {PrGpMsgID.JOB_SUSPEND_NOT_ALLOWED.ID,
         new String[]{"la operación de suspensión de trabajo solo está permitida para los trabajos de migración sin tiempo de inactividad (ZDM)",
                      "*Cause: An attempt to suspend the specified job was rejected because\n"
                      + "         suspend job operation is allowed only on Zero Downtime Migration (ZDM) jobs.",
                      "*Action: Retry the operation on Zero Downtime Migration (ZDM) jobs."
                     }
      },
      {PrGpMsgID.NO_PRIV_ABORT_JOB.ID,
         new String[]{"El usuario \"{0}\" carece de autoridad para abortar el trabajo programado {1}.",
                      "*Cause: An attempt to abort a scheduled job was rejected because the\n"
                      + "         indicated user did not have the required authorization.",
                      "*Action: Retry the operation after requesting the authorization from the\n"
                      + "         administrator or retry the operation from a user ID that has the\n"
                      + "         required authorization."
                     }
      },
      {PrGpMsgID.NO_PRIV_SUSPEND_JOB.ID,
         new String[]{"El usuario \"{0}\" carece de autoridad para suspender el trabajo {1}.",
                      "*Cause: An attempt to suspend a scheduled job was rejected because the\n"
                      + "         indicated user did not have the required authorization.",
                      "*Action: Retry the operation after requesting the authorization from the\n"
                      + "         administrator or retry the operation from a user ID that has the\n"
                      + "         required authorization."
                     }
      },
      {PrGpMsgID.NO_PRIV_RESUME_JOB.ID,
         new String[]{"El usuario \"{0}\" carece de autoridad para reanudar el trabajo {1}.",
                      "*Cause: An attempt to resume a job was rejected because the\n"
                      + "         indicated user did not have the required authorization.",
                      "*Action: Retry the operation after requesting the authorization from the\n"
                      + "         administrator or retry the operation from a user ID that has the\n"
                      + "         required authorization."
                     }
      },
      {PrGpMsgID.JOB_NOT_IN_ABORTABLE_STATE.ID,
         new String[]{"fallo al abortar el trabajo \"{0}\" porque no se encuentra en estado \"se puede abortar\". El estado de trabajo actual es: \"{1}\"",
                      "*Cause: An attempt to abort the specified job was rejected because the\n"
                      + "         specified job was not abortable..",
                      "*Action: Retry the operation, specifying a job which is in abortable state."
                     }
      },
      {PrGpMsgID.JOB_SUSPEND_AFTER_PHASE.ID,
         new String[]{"La ejecución del trabajo se suspenderá después de la fase \"{0}\".",
                      "*Cause:",
                      "*Action:"
                     }
      },
      {PrGpMsgID.GET_PDB_LIST_STATUS_FAIL.ID,
         new String[]{"fallo al obtener la lista de bases de datos de conexión en el nodo \"{0}\"",
                      "*Cause: An attempt to retrieve the list of pluggable databases failed.",
                      "*Action: Examine the accompanying error messages."
                     }
      },
      {PrGpMsgID.NO_TRANS_PORT_AVAILABLE_IN_RANGE.ID,
         new String[]{"no se han encontrado {0} puertos disponibles en el rango de puertos {1}-{2}",
                      "*Cause: Failed to find the required number of available ports in the port range to copy remote files.",
                      "*Action: Ensure that the indicated number of required ports are available in the indicated port range.\n"
                      + "         Alternatively, change the port range using srvctl modify rhpserver -port_range <x-y>."
                     }
      },
      {PrGpMsgID.DOWNGRADE_GI_FAILED.ID,
         new String[]{"fallo al volver a la versión anterior de Oracle Grid Infrastructure en el nodo \"{0}\"",
                      "*Cause: An attempt to downgrade Oracle Grid Infrastructure on the indicated nodes failed.",
                      "*Action: Examine the accompanying error messages, resolve the issues and retry the command."
                     }
      },
      {PrGpMsgID.NO_UPGRADE_IN_PROG.ID,
         new String[]{"no hay ningún cambio de versión de Oracle Grid Infrastructure en curso en la copia de trabajo \"{0}\"",
                      "*Cause: An attempt to downgrade Oracle Grid Infrastructure on the indicated\n"
                      + "         working copy failed.",
                      "*Action: Ensure that the right working copy name is used to perform Oracle\n"
                      + "         Grid Infrastructure downgrade."
                     }
      },
      {PrGpMsgID.BATCH_NODES_NOT_PART_OF_CLUSTER.ID,
         new String[]{"La copia de trabajo de origen no está aprovisionada en los nodos \"{0}\" especificados en el argumento batches.",
                      "*Cause: An attempt to perform a patching operation in batch mode\n"
                      + "         was rejected because the specified node was not part of\n"
                      + "         the nodes on which the source working copy was provisioned.",
                      "*Action: Reissue the command with a node on which the source working\n"
                      + "         copy was provisioned or specify a source working copy that\n"
                      + "         exists on the specified node.\""
                     }
      },
      {PrGpMsgID.MOVE_GI_BATCH_END_SPECIFIC4.ID,
         new String[]{"Ejecute ''rhpctl move gihome -destwc {0} -image {1} {2} -continue'' para continuar",
                      "*Cause: Status message",
                      "*Action: Not an error"
                     }
      },
      {PrGpMsgID.UPDATE_EXADATA_FAILED.ID,
         new String[]{"fallo al actualizar Exadata",
                      "*Cause: An attempt to update Exadata failed.",
                      "*Action: Examine the accompanying error messages, address the issues\n"
                      + "         described, and retry the operation."
                     }
      },
      {PrGpMsgID.INVALID_ISO_IMAGE_OPTION.ID,
         new String[]{"El valor \"{0}\" de la opción -iso_repo es una ruta de acceso a archivos.",
                      "*Cause: The requested operation failed because the -iso_repo\n"
                      + "         option value was a file path.",
                      "*Action: Only specify the ISO image name and retry the command."
                     }
      },
      {PrGpMsgID.EXADATA_SAME_NODE_PATCHING.ID,
         new String[]{"fallo al aplicar el parche al nodo \"{0}\" de base de datos donde se está ejecutando el contenedor RHPS/RHPC",
                      "*Cause: An attempt to update Exadata nodes was rejected because\n"
                      + "         the patch manager utility could not be launched from the indicated\n"
                      + "         node which was listed in patch manager server list file.",
                      "*Action: Retry the command specifying the ''-batches'' option with non-container node."
                     }
      },
      {PrGpMsgID.SITE_ALREADY_EXISTS.ID,
         new String[]{"El sitio con nombre de cluster \"{0}\" ya existe para otro cluster.",
                      "*Cause: An attempt to add a working copy was rejected because the site with\n"
                      + "         the indicated cluster name already exists for an another cluster.",
                      "*Action: Specify ''-clusternamealias <alias>'' to add working copy."
                     }
      },
      {PrGpMsgID.DATAPATCH_EXECUTION_FAIL.ID,
         new String[]{"fallo al ejecutar el parche de datos",
                      "*Cause: An attempt to execute datapatch failed.",
                      "*Action: Examine the accompanying error messages, address the issues\n"
                      + "         described, and retry the operation."
                     }
      },
      {PrGpMsgID.VERSION_MISMATCH_FOR_PATCH_RHPC.ID,
         new String[]{"La versión {0} del servidor de aprovisionamiento de directorio raíz de Rapid (RHPS) no coincide con la versión {1} del cliente de aprovisionamiento de directorio raíz de Rapid (RHPC).",
                      "*Cause: An attempt to modify the RHPC failed because the RHPS and RHPC versions are different.",
                      "*Action: Ensure that the RHPS and RHPC versions are the same for the modify client operation."
                     }
      },
      {PrGpMsgID.MIN_NODES_TO_PATCH_RHPC.ID,
         new String[]{"El cliente de aprovisionamiento de directorio raíz de Rapid (RHPC) \"{0}\" solo tiene un nodo",
                      "*Cause: An attempt to modify the RHPC failed because the RHPC has only one node.",
                      "*Action: Ensure that the RHPC contains minimum of two nodes for the modify client operation."
                     }
      },
      {PrGpMsgID.PATCH_RHPC_COMPLETE.ID,
         new String[]{"El cliente de aprovisionamiento de directorio raíz de Rapid (RHPC) \"{0}\" se ha iniciado con archivos con parches: {1}",
                      "*Cause: Status message",
                      "*Action: Not an error"
                     }
      },
      {PrGpMsgID.RESTART_RHPC.ID,
         new String[]{"Reiniciando cliente de aprovisionamiento de directorio raíz de Rapid (RHPC): \"{0}\"",
                      "*Cause: Status message",
                      "*Action: Not an error"
                     }
      },
      {PrGpMsgID.EXA_PATCHING_DBNODES_ROLLBACK.ID,
         new String[]{"Realizar rollback de los servidores de base de datos \"{0}\" desde el nodo \"{1}\"...",
                      "*Cause: Status message",
                      "*Action: Not an error"
                     }
      },
      {PrGpMsgID.EXA_PATCHING_CELLS_ROLLBACK.ID,
         new String[]{"Realizar rollback de los servidores de almacenamiento \"{0}\" desde el nodo"
                      + "\"{1}\"...",
                      "*Cause: Status message",
                      "*Action: Not an error"
                     }
      },
      {PrGpMsgID.EXA_PATCHING_IBSWITCHES_DOWNGRADE.ID,
         new String[]{"Volver a versión anterior de los conmutadores IB \"{0}\" desde el nodo \"{1}\"...",
                      "*Cause: Status message",
                      "*Action: Not an error"
                     }
      },
      {PrGpMsgID.EXA_PATCHING_DBNODES_BACKUP.ID,
         new String[]{"Realizar copia de seguridad de los servidores de base de datos \"{0}\" desde el nodo"
                      + "\"{1}\"...",
                      "*Cause: Status message",
                      "*Action: Not an error"
                     }
      },
      {PrGpMsgID.EXADATA_IMAGE_NOT_DEPLOYED.ID,
         new String[]{"La imagen \"{0}\" no está desplegada en el cluster \"{1}\".",
                      "*Cause: An attempt to update the exadata was rejected\n"
                      + "         because the specified exadata image was not deployed\n"
                      + "         to the specified cluster.",
                      "*Action: Retry the command after executing the\n"
                      + "         command ''rhpctl deploy image''\n"
                      + "         to deploy the specified image on the specified cluster."
                     }
      },
      {PrGpMsgID.DEPLOY_IMG_FAILED_INCOMPLETE_IMAGE.ID,
         new String[]{"no se puede desplegar la imagen \"{0}\" porque la creación de esta imagen no se ha completado",
                      "*Cause: An attempt to deploy an image was rejected because\n"
                      + "         creation of the specified image was not complete.",
                      "*Action: Specify a complete image to deploy."
                     }
      },
      {PrGpMsgID.EXADATA_IMAGE_ALREADY_DEPLOYED.ID,
         new String[]{"La imagen \"{0}\" ya se ha desplegado en el cluster \"{1}\" en la ubicación \"{2}\".",
                      "*Cause: An attempt to deploy the Oracle Exadata image was\n"
                      + "         rejected because the specified image was already deployed\n"
                      + "         to the specified cluster.",
                      "*Action: Retry the operation after ensuring that the Oracle Exadata\n"
                      + "         image is not yet deployed or specify a different image\n"
                      + "         to deploy."
                     }
      },
      {PrGpMsgID.SERVICE_RELOCATE_FAIL.ID,
         new String[]{"fallo al reubicar uno o más servicios de base de datos",
                      "*Cause: An error occurred while attempting to relocate the services.\n"
                      + "         The accompanying messages provide detailed failure information.",
                      "*Action: Examine the accompanying messages, resolve the indicated problems,\n"
                      + "         and then retry the operation."
                     }
      },
      {PrGpMsgID.SERVICE_STOP_FAIL.ID,
         new String[]{"fallo al parar uno o más servicios de base de datos",
                      "*Cause: An error occurred while attempting to stop the services.\n"
                      + "         The accompanying messages provide detailed failure information.",
                      "*Action: Examine the accompanying messages, resolve the indicated problems,\n"
                      + "         and then retry the operation."
                     }
      },
      {PrGpMsgID.SERVICE_START_FAIL.ID,
         new String[]{"fallo al iniciar uno o más servicios de base de datos",
                      "*Cause: An error occurred while attempting to start the services.\n"
                      + "         The accompanying messages provide detailed failure information.",
                      "*Action: Examine the accompanying messages, resolve the indicated problems,\n"
                      + "         and then retry the operation."
                     }
      },
      {PrGpMsgID.DB_STOP_FAIL.ID,
         new String[]{"fallo al parar una o más bases de datos",
                      "*Cause: An error occurred while attempting to stop the databases.\n"
                      + "         The accompanying messages provide detailed failure information.",
                      "*Action: Examine the accompanying messages, resolve the indicated problems,\n"
                      + "         and then retry the operation."
                     }
      },
      {PrGpMsgID.DB_START_FAIL.ID,
         new String[]{"fallo al iniciar una o más bases de datos",
                      "*Cause: An error occurred while attempting to start the databases.\n"
                      + "         The accompanying messages provide detailed failure information.",
                      "*Action: Examine the accompanying messages, resolve the indicated problems,\n"
                      + "         and then retry the operation."
                     }
      },
      {PrGpMsgID.PATCH_MGR_NOT_EXIST.ID,
         new String[]{"La ubicación del gestor de parches \"{0}\" especificada no contiene el ejecutable ''patchmgr'' en los nodos ''{1}''.",
                      "*Cause: An attempt to update the Exadata was rejected\n"
                      + "         because ''patchmgr'' executable did not exist in\n"
                      + "         the specified patch manager location on the specified nodes.",
                      "*Action: Specify the correct patch manager location, and then retry the operation."
                     }
      },
      {PrGpMsgID.ISO_REPO_NOT_EXIST.ID,
         new String[]{"El archivo ISO \"{0}\" especificado no existe en la ruta de acceso \"{1}\" desplegada en los nodos ''{2}''",
                      "*Cause: An attempt to update the Exadata was rejected\n"
                      + "         because the specified ''iso_repo'' file did not exist in\n"
                      + "         the deployed path on specified nodes.",
                      "*Action: Specify the correct iso repository, and then retry the operation."
                     }
      },
      {PrGpMsgID.EMPTY_IMPORT_IMG_PATH.ID,
         new String[]{"La ruta de acceso \"{0}\" especificada para importar la imagen de Exadata está vacía",
                      "*Cause: An attempt to import image failed\n"
                      + "         because specified image path directory is empty.",
                      "*Action: Retry the command ensuring that the specified directory\n"
                      + "         contains Exadata software with ISO image."
                     }
      },
      {PrGpMsgID.RETRY_MESSAGE1.ID,
         new String[]{"RETRYING MOVE DATABASE ATTEMPT \"{0}\"",
                      "*Cause: Status message",
                      "*Action: Not an error"
                     }
      },
      {PrGpMsgID.RETRY_MESSAGE2.ID,
         new String[]{"MOVE DATABASE SUCCEEDED AFTER RETRY ATTEMPT \"{0}\"",
                      "*Cause: Status message",
                      "*Action: Not an error"
                     }
      },
      {PrGpMsgID.RETRY_FAILED_MESSAGE.ID,
         new String[]{"MOVE DATABASE FAILED EVEN AFTER RETRYING \"{0}\" TIMES",
                      "*Cause: Status message",
                      "*Action: Not an error"
                     }
      },
      {PrGpMsgID.GET_TARGET_CLUSTER_FAILED.ID,
         new String[]{"Fallo al intentar obtener el nombre del cluster de destino",
                      "*Cause: Remote execution of the command failed.",
                      "*Action: Examine the accompanying error messages for details."
                     }
      },
      {PrGpMsgID.FETCH_SOURCE_HOME_INFO_FAILED.ID,
         new String[]{"Fallo al intentar recuperar la información del directorio raíz de origen remoto",
                      "*Cause: Remote execution of the command failed.",
                      "*Action: Examine the accompanying error messages for details."
                     }
      },
      {PrGpMsgID.RELOCATE_DB_SERVICE_FAILED.ID,
         new String[]{"fallo al reubicar los servicios de base de datos",
                      "*Cause: Remote execution of the command failed.",
                      "*Action: Examine the accompanying error messages for details."
                     }
      },
      {PrGpMsgID.STOP_DB_SERVICE_FAILED.ID,
         new String[]{"Fallo al parar los servicios de base de datos",
                      "*Cause: Remote execution of the command failed.",
                      "*Action: Examine the accompanying error messages for details."
                     }
      },
      {PrGpMsgID.GET_HOME_INFO_FAILED.ID,
         new String[]{"Fallo al intentar recuperar la información de directorio raíz de la ruta de acceso del directorio raíz \"{0}\" con el error \n"
                      + "\"{1}\"",
                      "*Cause: Remote execution of the command failed.",
                      "*Action: Examine the accompanying error messages for details."
                     }
      },
      {PrGpMsgID.COMMAND_RETRY_ATTEMPT_FAILED.ID,
         new String[]{"fallo al reintentar el comando \"{0}\", incluso después de \"{1}\" reintentos, con el error \n"
                      + "\"{2}\"",
                      "*Cause: Remote execution of the command failed.",
                      "*Action: Examine the accompanying error messages for details."
                     }
      },
      {PrGpMsgID.PEER_UNREGISTER_FAILED.ID,
         new String[]{"fallo detectado al anular el registro del servidor de peers \"{0}\". Anule "
                      + "también el registro en el servidor de peers para completar la limpieza.",
                      "*Cause: An attempt to unregister peer server encountered a failure.",
                      "*Action: Retry the command on peer RHPS to complete the cleanup."
                     }
      },
      {PrGpMsgID.CKSUM_DO_NOT_MATCH.ID,
         new String[]{"El total de control del archivo ZIP de origen \"{0}\" y el archivo ZIP de destino "
                      + "\"{1}\" no coinciden",
                      "*Cause: The zip file was corrupted while transferring from the source node to the target node",
                      "*Action: Retry the command."
                     }
      },
      {PrGpMsgID.EXCLUDING_DBS.ID,
         new String[]{"Excluyendo instancias de las bases de datos \"{0}\" de la acción de inicio",
                      "*Cause: Status message",
                      "*Action: Not an error"
                     }
      },
      {PrGpMsgID.JOB_SUSPEND_DURING_PHASE.ID,
         new String[]{"La ejecución del trabajo se suspenderá durante de la fase \"{0}\".",
                      "*Cause: Status message",
                      "*Action: Not an error"
                     }
      },
      {PrGpMsgID.RRP_ROLLBACK_NONROLLING_MISSING.ID,
         new String[]{"La realización de rollbacks en la base de datos no se puede completar de forma continua porque el directorio raíz de origen en"
                      + "\"{0}\" contiene más parches de acumulación en dos etapas de RAC comparado con el directorio raíz de destino en "
                      + "\"{1}\".",
                      "*Cause: The RAC Two-Stage rolling patches enabled in the source home\n"
                      + "         are more than in the target home and therefore cannot be rolled\n"
                      + "         back in a rolling manner.",
                      "*Action: Reissue the command specifying the ''-nonrolling'' option to complete\n"
                      + "         the rollback in a non-rolling manner."
                     }
      },
      {PrGpMsgID.MOVE_DB_FAILED.ID,
         new String[]{"Se ha producido un error al mover la base de datos a la ubicación del directorio raíz de Oracle \"{0}\".",
                      "*Cause: An attempt to move the database to the new Oracle home failed.",
                      "*Action: Examine the accompanying error messages."
                     }
      },
      {PrGpMsgID.RRP_ENABLE_ALL_FAILED.ID,
         new String[]{"Fallo al activar los parches de acumulación en dos etapas de RAC en la base de datos \"{0}\".",
                      "*Cause: Enabling RAC Two-Stage rolling patches on specified database failed\n"
                      + "         because the execution of the SQL statement ''ALTER SYSTEM ENABLE RAC TWO_STAGE ROLLING UPDATES ALL''\n"
                      + "         to enable RAC Two-Stage rolling patches failed.",
                      "*Action: Retry the SQL statement manually."
                     }
      },
      {PrGpMsgID.DBMP_UPDATE_FAIL.ID,
         new String[]{"Advertencia: El plan de mantenimiento de la base de datos para una o más "
                      + "bases de datos no se ha podido actualizar, según los detalles siguientes:",
                      "*Cause: An error occurred while attempting to update the maintenance database plan data.\n"
                      + "         The accompanying messages provide detailed failure information.",
                      "*Action: Examine the accompanying error messages for details."
                     }
      },
      {PrGpMsgID.SERVICE_KEEPPLACEMENT_FAIL.ID,
         new String[]{"fallo al reubicar uno o más servicios de base de datos",
                      "*Cause: An error occurred while attempting to relocate the services.\n"
                      + "         The accompanying messages provide detailed failure information.",
                      "*Action: Examine the accompanying messages and resolve the indicated\n"
                      + "         problems."
                     }
      },
      {PrGpMsgID.PATCHMGR_LOG_LOC.ID,
         new String[]{"El log de la sesión actual está disponible en: \"{0}\"",
                      "*Cause: Status message",
                      "*Action: Not an error"
                     }
      },
      {PrGpMsgID.FAILED_TO_GET_SITENAME.ID,
         new String[]{"Se ha producido un error al intentar recuperar el nombre del sitio para el nodo \"{0}\".",
                      "*Cause: An attempt to get the site name for the specified node failed.",
                      "*Action: Examine the accompanying error messages. Address the reported issues and retry the operation."
                     }
      },
      {PrGpMsgID.EXA_PATCHING_ROCESWITCHES_DOWNGRADE.ID,
         new String[]{"Volver a versión anterior de los conmutadores ROCE \"{0}\" del nodo \"{1}\"...",
                      "*Cause: Status message",
                      "*Action: Not an error"
                     }
      },
      {PrGpMsgID.EXA_PATCHING_ROCESWITCHES.ID,
         new String[]{"Aplicando parches a los conmutadores ROCE \"{0}\" del nodo \"{1}\"...",
                      "*Cause: Status message",
                      "*Action: Not an error"
                     }
      },
      {PrGpMsgID.EXA_PATCHING_DOM0.ID,
         new String[]{"Aplicando parches a los servidores de dominio cero (DOM0) \"{0}\" del nodo "
                      + "\"{1}\"...",
                      "*Cause: Status message",
                      "*Action: Not an error"
                     }
      },
      {PrGpMsgID.FAILED_USER_EQUIVALENCE.ID,
         new String[]{"Fallo al copiar comprobar la equivalencia del usuario \"{0}\" "
                      + "desde el nodo \"{1}\" al nodo \"{2}\"",
                      "*Cause: The user equivalence for the indicated user\n"
                      + "         between the indicated nodes failed because user equivalence did\n"
                      + "         not exist.",
                      "*Action: Ensure that user equivalence exists between the specified nodes,\n"
                      + "         and then retry the command."
                     }
      },
      {PrGpMsgID.TGIP_FAILED.ID,
         new String[]{"Fallo al realizar la comprobación previa de parche sin tiempo de inactividad de Oracle GI.\n"
                      + "{0}",
                      "*Cause: An attempt to move the Oracle Grid Infrastructure home\n"
                      + "         was rejected because zero impact patching pre-check\n"
                      + "         failed with the indicated error.",
                      "*Action: Retry the move operation without specifying the ''-tgip''\n"
                      + "         option."
                     }
      },
      {PrGpMsgID.STARTING_REMOTE_ACTION_MOVE_GIHOME.ID,
         new String[]{"empezando a mover el directorio raíz de Oracle Grid Infrastructure de la ubicación del "
                      + "directorio raíz \"{0}\" a \"{1}\" en el cluster remoto \"{2}\"",
                      "*Cause: Status message",
                      "*Action: Not an error"
                     }
      },
      {PrGpMsgID.END_REMOTE_ACTION_MOVE_GIHOME.ID,
         new String[]{"se ha terminado de mover el directorio raíz de Oracle Grid Infrastructure en el cluster remoto \"{0}\"",
                      "*Cause: Status message",
                      "*Action: Not an error"
                     }
      },
      {PrGpMsgID.STARTING_REMOTE_ACTION_UPGRADE_GIHOME.ID,
         new String[]{"empezando a actualizar el directorio raíz de Oracle Grid Infrastructure de la "
                      + "ubicación del directorio raíz \"{0}\" a \"{1}\" en el cluster remoto \"{2}\"",
                      "*Cause: Status message",
                      "*Action: Not an error"
                     }
      },
      {PrGpMsgID.END_REMOTE_ACTION_UPGRADE_GIHOME.ID,
         new String[]{"se ha terminado de actualizar el directorio raíz de Oracle Grid Infrastructure en el cluster remoto \"{0}\"",
                      "*Cause: Status message",
                      "*Action: Not an error"
                     }
      },
      {PrGpMsgID.DBNODE_UPDATE_INVALID_NODE.ID,
         new String[]{"El comando se ejecuta desde el nodo ''{0}'', que es uno de los nodos de servidor de base de datos que se va a actualizar.",
                      "*Cause: An attempt to update database server nodes was rejected because\n"
                      + "         one of the node for update was same as the current node\n"
                      + "         which will be rebooted during update.",
                      "*Action: Retry the command specifying a list of database server nodes\n"
                      + "         in the first batch in the ''-batches'' option that does not\n"
                      + "         contain the indicated node or retry the command from other\n"
                      + "         node in the cluster than the indicated node."
                     }
      },
      {PrGpMsgID.CHILD_JOB_UNSUCCESSFUL.ID,
         new String[]{"Fallo del trabajo secundario \"{0}\" con el estado \"{1}\".",
                      "*Cause: The indicated job did not complete successfully.",
                      "*Action: Retrieve the status and output for the indicated job.\n"
                      + "         Examine the job output for error messages, resolve the issues,\n"
                      + "         and retry the operation."
                     }
      },
      {PrGpMsgID.CREATE_COLLECTION_FAILED.ID,
         new String[]{"El trabajo \"{0}\" no ha podido crear la recopilación \"{1}\".",
                      "*Cause: An attempt to create the specified collection failed.",
                      "*Action: Retrieve the status and output for the indicated job.\n"
                      + "         Examine the job output for error messages, resolve the reported\n"
                      + "         issues, and retry the operation."
                     }
      },
      {PrGpMsgID.UNSUPPORTED_TRANSFER_AS_ZIP_OPTION.ID,
         new String[]{"Opción no soportada ''transfer_as_zip'' especificada porque la imagen especificada \"{0}\" no es un archivo zip.",
                      "*Cause: The unsupported option ''transfer_as_zip'' was specified for an image that was not stored as a zip file.",
                      "*Action: Retry the command without specifying the ''transfer_as_zip'' option."
                     }
      },
      {PrGpMsgID.ADD_TARGETS_FAILED.ID,
         new String[]{"El trabajo \"{0}\" no ha podido agregar destinos a la recopilación \"{1}\".",
                      "*Cause: An attempt to add targets to the specified collection failed.",
                      "*Action: Retrieve the status and output for the indicated job.\n"
                      + "         Examine the job output for error messages, resolve the reported\n"
                      + "         issues, and retry the operation."
                     }
      },
      {PrGpMsgID.REMOVE_TARGETS_FAILED.ID,
         new String[]{"El trabajo \"{0}\" no ha podido eliminar destinos de la recopilación \"{1}\".",
                      "*Cause: An attempt to remove targets from the specified collection failed.",
                      "*Action: Retrieve the status and output for the indicated job.\n"
                      + "         Examine the job output for error messages, resolve the reported\n"
                      + "         issues, and retry the operation."
                     }
      },
      {PrGpMsgID.DELETE_COLLECTION_FAILED.ID,
         new String[]{"El trabajo \"{0}\" no ha podido eliminar la recopilación \"{1}\".",
                      "*Cause: An attempt to delete the specified collection failed.",
                      "*Action: Retrieve the status and output for the indicated job.\n"
                      + "         Examine the job output for error messages, resolve the reported\n"
                      + "         issues, and retry the operation."
                     }
      },
      {PrGpMsgID.STAGE_COLLECTION_FAILED.ID,
         new String[]{"El trabajo \"{0}\" no ha podido almacenar directorios raíz de software a la "
                      + "recopilación \"{1}\".",
                      "*Cause: An attempt to stage software homes for the specified\n"
                      + "         collection failed.",
                      "*Action: Retrieve the status and output for the indicated job.\n"
                      + "         Examine the job output for error messages, resolve the reported\n"
                      + "         issues, and retry the operation."
                     }
      },
      {PrGpMsgID.EVAL_COLLECTION_FAILED.ID,
         new String[]{"El trabajo \"{0}\" no ha podido realizar comprobaciones previas en la "
                      + "recopilación \"{1}\".",
                      "*Cause: An attempt to perform pre-checks for the specified\n"
                      + "         collection failed.",
                      "*Action: Retrieve the status and output for the indicated job.\n"
                      + "         Examine the job output for error messages, resolve the reported\n"
                      + "         issues, and retry the operation."
                     }
      },
      {PrGpMsgID.PATCH_COLLECTION_FAILED.ID,
         new String[]{"El trabajo \"{0}\" no ha podido aplicar parches en la recopilación \"{1}\".",
                      "*Cause: An attempt to apply patches for the specified\n"
                      + "         collection failed.",
                      "*Action: Retrieve the status and output for the indicated job.\n"
                      + "         Examine the job output for error messages, resolve the reported\n"
                      + "         issues, and retry the operation."
                     }
      },
      {PrGpMsgID.TARGET_COLLECTION_TYPE_MISMATCH.ID,
         new String[]{"El tipo de colección \"{0}\" es \"{1}\", mientras que el tipo de destino"
                      + "\"{2}\" es \"{3}\".",
                      "*Cause: An attempt to modify targets in the specified collection was\n"
                      + "         rejected because the type of the specified target did not\n"
                      + "         match the type of the specified collection.",
                      "*Action: Retry the operation, ensuring that the type of the specified\n"
                      + "         collection matches the type of the specified target."
                     }
      },
      {PrGpMsgID.COLLECTION_TYPE_UNKNOWN.ID,
         new String[]{"No se permite el tipo \"{0}\".",
                      "*Cause: An attempt to operate on a collection or a target in a\n"
                      + "         collection was rejected because the specified type was\n"
                      + "         not a valid value.",
                      "*Action: Retry the operation, specifying a valid type."
                     }
      },
      {PrGpMsgID.UNSUPPORTED_OPERATION.ID,
         new String[]{"No se admite la operación \"{0}\".",
                      "*Cause: An attempt to perform the specified operation was rejected because\n"
                      + "         it was not supported.",
                      "*Action: None."
                     }
      },
      {PrGpMsgID.NO_COLLECTION_FOUND.ID,
         new String[]{"",
                      "*Cause:",
                      "*Action:"
                     }
      },
      {PrGpMsgID.NO_SUCH_COLLECTION.ID,
         new String[]{"",
                      "*Cause:",
                      "*Action:"
                     }
      },
      {PrGpMsgID.NO_COLLECTION_OF_TYPE.ID,
         new String[]{"",
                      "*Cause:",
                      "*Action:"
                     }
      },
      {PrGpMsgID.NO_SUCH_TARGET.ID,
         new String[]{"",
                      "*Cause:",
                      "*Action:"
                     }
      },
      {PrGpMsgID.IMAGE_OPATCH_OBFUSCATE_NOT_SUPPORTED.ID,
         new String[]{"OPatch en el directorio raiz de Oracle {0} no admite la función de ofuscar.",
                      "*Cause: An attempt to obfuscate the image was rejected because OPatch in\n"
                      + "         the source image does not support the obfuscate operation.",
                      "*Action: Refer https://updates.example/ARULink/PatchDetails/process_form?patch_num=6880880\n"
                      + "         and update the OPatch directory in the source path to support\n"
                      + "         obfuscation feature and retry the operation."
                     }
      },
      {PrGpMsgID.COLLECTION_RESUME_CHILD_JOBS.ID,
         new String[]{"Reanudar trabajos secundarios",
                      "*Cause: Status message",
                      "*Action: Not an error"
                     }
      },
      {PrGpMsgID.COLLECTION_ABORT_CHILD_JOBS.ID,
         new String[]{"Abortar trabajos secundarios",
                      "*Cause: Status message",
                      "*Action: Not an error"
                     }
      },
      {PrGpMsgID.COLLECTION_ROLLBACK_CHILD_JOBS.ID,
         new String[]{"Revertir trabajos secundarios",
                      "*Cause: Status message",
                      "*Action: Not an error"
                     }
      },
      {PrGpMsgID.COLLECTION_NOT_A_CHILD_JOB.ID,
         new String[]{"Se ha producido un fallo en la operación {0} porque el trabajo especificado \"{1}\" no es un trabajo secundario del trabajo principal \"{2}\".",
                      "*Cause: An attempt to perform specified collection operation was rejected\n"
                      + "         because the specified child job is not a child job of the specified\n"
                      + "         parent job.",
                      "*Action: Specify a valid child job and retry the operation."
                     }
      },
      {PrGpMsgID.COLLECTION_NO_CHILD_JOB_FOUND_WITH_STATUS.ID,
         new String[]{"",
                      "*Cause:",
                      "*Action:"
                     }
      },
      {PrGpMsgID.COLLECTION_NO_CHILD_JOB_FOUND.ID,
         new String[]{"Se ha producido un fallo en la operación {0} porque no se han encontrado trabajos secundarios para el trabajo principal \"{1}\".",
                      "*Cause: An attempt to perform specified collection operation was rejected\n"
                      + "         because the specified parent job did not have any child associated\n"
                      + "         child jobs.",
                      "*Action: Specify a valid parent job and retry the operation."
                     }
      },
      {PrGpMsgID.COLLECTION_NO_SUCH_PARENT_JOB.ID,
         new String[]{"Se ha producido un fallo en la operación {0} porque no se ha encontrado el trabajo principal \"{1}\".",
                      "*Cause: An attempt to perform specified collection operation was rejected\n"
                      + "         because specified parent job does not exist.",
                      "*Action: Specify a valid existing parent job and retry the operation."
                     }
      },
      {PrGpMsgID.COLLECTION_ROLLBACK_OPERATION_NOT_SUPPORTED.ID,
         new String[]{"Se ha producido un fallo en la operación {0} para el trabajo \"{1}\" que estaba ejecutando la operación \"{2}\".",
                      "*Cause: An attempt to perform collection rollback operation failed because,\n"
                      + "         the indicated child job was not running an operation for which\n"
                      + "         rollback is supported.",
                      "*Action: Specify a valid child job running an operation for which rollback is\n"
                      + "         supported."
                     }
      },
      {PrGpMsgID.INVALID_COLLECTION_OPERATION_FOR_THE_GIVEN_STRATEGY.ID,
         new String[]{"Se ha producido un fallo en la operación {0} porque"
                      + "los trabajos secundarios \"{1}\" se han especificado junto con la estrategia \"{2}\".",
                      "*Cause: An attempt to perform specified collection operation was rejected\n"
                      + "         because strategy and child jobs cannot be specified together.",
                      "*Action: Specify a valid strategy for which collection rollback operationi\n"
                      + "         is supported."
                     }
      },
      {PrGpMsgID.STRATEGY_VALUE_NOT_ALLOWED.ID,
         new String[]{"Se ha especificado un valor incorrecto \"{0}\" para la estrategia de operación de trabajos secundarios \"{1}\". Los valores permitidos son \"{2}\"",
                      "*Cause: The indicated parameter was set with an incorrect value\n"
                      + "         for the strategy parameter for the child jobs.",
                      "*Action: Refer to the product documentation, correct the values\n"
                      + "         and retry."
                     }
      },
      {PrGpMsgID.PARENT_JOB_NOT_IN_EXPECTED_STATE.ID,
         new String[]{"Se ha producido un fallo en la operación {0} porque el estado actual del "
                      + "trabajo principal \"{1}\" es \"{2}\"",
                      "*Cause: An attempt to perform specified collection operation was rejected\n"
                      + "         because the specified parent job was not in a valid state for the\n"
                      + "         operation.",
                      "*Action: Specify a valid parent job with correct status and retry the\n"
                      + "         operation."
                     }
      },
      {PrGpMsgID.INVALID_STRATEGY_COLLECTION_OPERATION.ID,
         new String[]{"Se ha rechazado la opeación {0} porque el valor de la estrategia"
                      + "\"{1}\" no es válido.",
                      "*Cause: An attempt to perform specified collection operation was rejected\n"
                      + "         because the specified strategy value is not allowed.  Allowed\n"
                      + "         values for strategy are: ALL_FAILED_JOBS, ALL_PAUSED_JOBS,\n"
                      + "         SELECT_JOBS.",
                      "*Action: Retry the operation with one of the allowed values."
                     }
      },
      {PrGpMsgID.PATCHES_MISSING_SRC_DST_TGIP.ID,
         new String[]{"a la opción ''-tgip'' se especifica cuando la copia de trabajo con parches "
                      + "\"{0}\" le faltan los parches que están presentes en la copia de trabajo de origen o en "
                      + "el directorio raíz de origen \"{1}\"",
                      "*Cause: An attempt to move an Oracle home was rejected because the ''-tgip''\n"
                      + "         option was specified when the destination working copy is missing\n"
                      + "         some patches that are present in source working copy.",
                      "*Action: Rerun the ''rhpctl move gihome'' command specifying a patched working\n"
                      + "         copy which has at least all the patches in the source working copy,\n"
                      + "         or omit the ''-tgip'' option."
                     }
      },
      {PrGpMsgID.START_CRS.ID,
         new String[]{"Cluster Ready Services (CRS) está ejecutando caído en \"{0}\"; iniciándolo...",
                      "*Cause: Status message",
                      "*Action: Not an error"
                     }
      },
      {PrGpMsgID.CLEANUP_COLLECTION_FAILED.ID,
         new String[]{"El trabajo \"{0}\" no ha podido eliminar los directorios raíz de software no "
                      + "usados de la recopilación \"{1}\".",
                      "*Cause: An attempt to delete unused software homes for the specified\n"
                      + "         collection failed.",
                      "*Action: Retrieve the status and output for the indicated job.\n"
                      + "         Examine the job output for error messages, resolve the reported\n"
                      + "         issues, and retry the operation."
                     }
      },
      {PrGpMsgID.ENABLE_COLLECTION_FAILED.ID,
         new String[]{"El trabajo \"{0}\" no ha podido activar la conectividad para los destinos "
                      + "en la recopilación \"{1}\".",
                      "*Cause: An attempt to enable connectivity for targets in the specified\n"
                      + "         collection failed.",
                      "*Action: Retrieve the status and output for the indicated job.\n"
                      + "         Examine the job output for error messages, resolve the reported\n"
                      + "         issues, and retry the operation."
                     }
      },
      {PrGpMsgID.DISABLE_COLLECTION_FAILED.ID,
         new String[]{"El trabajo \"{0}\" no ha podido desactivar la conectividad para los destinos "
                      + "en la recopilación \"{1}\".",
                      "*Cause: An attempt to disable connectivity for targets in the specified\n"
                      + "         collection failed.",
                      "*Action: Retrieve the status and output for the indicated job.\n"
                      + "         Examine the job output for error messages, resolve the reported\n"
                      + "         issues, and retry the operation."
                     }
      },
      {PrGpMsgID.SITE_NODES_NULL.ID,
         new String[]{"No se ha asociado ningún nodo al cluster \"{0}\".",
                      "*Cause: An attempt to connect to the indicated cluster failed because\n"
                      + "         of missing details for nodes in the cluster.",
                      "*Action: Retry the operation, specifying details for nodes in the cluster."
                     }
      },
      {PrGpMsgID.UNSUPPORTED_OP_COLLECTION_TYPE.ID,
         new String[]{"La operación \"{0}\" no está soportada para la recopilación \"{1}\" del tipo \"{2}\".",
                      "*Cause: An attempt to perform the specified operation was rejected because\n"
                      + "         it was not supported for the indicated type of the specified\n"
                      + "         collection.",
                      "*Action: None."
                     }
      },
      {PrGpMsgID.COLLECTION_EMPTY.ID,
         new String[]{"La recopilación\"{0}\" está vacía.",
                      "*Cause: An attempt to operate on the specified collection was rejected\n"
                      + "         because the collection contained zero targets.",
                      "*Action: Retry the operation, specifying a valid collection."
                     }
      },
      {PrGpMsgID.SERVER_CONNECT_LOST.ID,
         new String[]{"Se ha perdido la conexión al proceso del daemon de provisionamiento de directorio raíz de Rapid.",
                      "*Cause: The requested operation failed because the connection to\n"
                      + "         the Rapid Home Provisioning daemon process for this cluster\n"
                      + "         was lost.",
                      "*Action: Examine the accompanying error messages for details and\n"
                      + "         take appropiate corrective action."
                     }
      },
      {PrGpMsgID.EXA_PATCHING_CELLS_EVAL.ID,
         new String[]{"Realizando comprobaciones de validación previas a la actualización de Exadata en los servidores de almacenamiento \"{0}\" del nodo \"{1}\"...",
                      "*Cause: Status message",
                      "*Action: Not an error"
                     }
      },
      {PrGpMsgID.EXA_PATCHING_IBSWITCHES_EVAL.ID,
         new String[]{"Realizando comprobaciones previas a la actualización de Exadata en los conmutadores InifiniBand \"{0}\" del nodo \"{1}\"...",
                      "*Cause: Status message",
                      "*Action: Not an error"
                     }
      },
      {PrGpMsgID.EXA_PATCHING_ROCESWITCHES_EVAL.ID,
         new String[]{"Realizando comprobaciones previas a la actualización de Exadata en los conmutadores ROCE \"{0}\" del nodo \"{1}\"...",
                      "*Cause: Status message",
                      "*Action: Not an error"
                     }
      },
      {PrGpMsgID.EXA_PATCHING_DOM0_EVAL.ID,
         new String[]{"Realizando comprobaciones de validación previas a la actualización de Exadata en los servidores de dominio cero (DOM0) \"{0}\" del nodo \"{1}\"...",
                      "*Cause: Status message",
                      "*Action: Not an error"
                     }
      },
      {PrGpMsgID.EXA_PATCHING_DBNODES_EVAL.ID,
         new String[]{"Realizando comprobaciones de validación previas a la actualización de Exadata en los nodos de la base de datos \"{0}\" del nodo \"{1}\"...",
                      "*Cause: Status message",
                      "*Action: Not an error"
                     }
      },
      {PrGpMsgID.SRVPOOL_NEWPOOL_NOT_SUPPORTED_23.ID,
         new String[]{"Las opciones -serverpool y -newpool no están soportadas para un destino 23c.",
                      "*Cause: An attempt to add workingcopy or database failed because -serverpool\n"
                      + "         and -newpool are not supported for 23c target.",
                      "*Action: Retry the add workingcopy/database without specifying '-serverpool'\n"
                      + "         and '-newpool' for 23c."
                     }
      },
      {PrGpMsgID.STARTING_MOVE_DB_EVAL.ID,
         new String[]{"iniciando la evaluación para mover las siguientes bases de datos: \"{0}\"",
                      "*Cause: Status message",
                      "*Action: Not an error"
                     }
      },
      {PrGpMsgID.WC_ACTIVE_GI.ID,
         new String[]{"no se ha podido suprimir la copia de trabajo \"{0}\" porque está en un directorio raíz de Cluster Ready Services (CRS) activo.",
                      "*Cause: An attempt to delete the working copy was rejected because\n"
                      + "         the specified workingcopy is associated with an active\n"
                      + "         Cluster Ready Services (CRS) home.",
                      "*Action: Retry the operation specifying workingcopy associated with\n"
                      + "         inactive Cluster Ready Services (CRS) home.\n"
                      + "         "
                     }
      },
      {PrGpMsgID.ABORTING_PARENT_JOB_NOT_ALLOWED.ID,
         new String[]{"No está permitido abortar el trabajo principal \"{0}\".",
                      "*Cause: An attempt to abort job is rejected because specified job is a parent job and aborting parent job is not allowed.",
                      "*Action: Address the issues described, and retry the operation."
                     }
      },
      {PrGpMsgID.RTSP_ENABLE_ALL_FAILED.ID,
         new String[]{"Fallo al activar los parches de acumulación en dos etapas de RAC en la base de datos \"{0}\".",
                      "*Cause: Enabling RAC Two-Stage rolling patches on specified database failed\n"
                      + "         because the execution of the SQL statement ''ALTER SYSTEM ENABLE RAC TWO_STAGE ROLLING UPDATES ALL''\n"
                      + "         to enable RAC Two-Stage rolling patches failed.",
                      "*Action: Retry the SQL statement manually."
                     }
      },
      {PrGpMsgID.RTSP_ROLLBACK_NONROLLING_MISSING.ID,
         new String[]{"La realización de rollbacks en la base de datos no se puede completar de forma continua porque el directorio raíz de origen en"
                      + "\"{0}\" contiene más parches de acumulación en dos etapas de RAC comparado con el directorio raíz de destino en "
                      + "\"{1}\".",
                      "*Cause: The RAC Two-Stage rolling patches enabled in the source home\n"
                      + "         are more than in the target home and therefore cannot be rolled\n"
                      + "         back in a rolling manner.",
                      "*Action: Reissue the command specifying the ''-nonrolling'' option to complete\n"
                      + "         the rollback in a non-rolling manner."
                     }
      },
      {PrGpMsgID.FAILED_TO_ADD_CHILD_JOBS.ID,
         new String[]{"Fallo al agregar los trabajos secundarios al trabajo principal \"{0}\": \"{1}\"",
                      "*Cause: An attempt to add the specified child jobs to the specified parent\n"
                      + "         job was rejected because errors found during adding.",
                      "*Action: Address the issues described, and retry the operation."
                     }
      },
      {PrGpMsgID.CANCELED_CHILD_JOBS.ID,
         new String[]{"Se han cancelado los siguientes trabajos secundarios \"{0}\" del trabajo principal",
                      "*Cause: Status message",
                      "*Action: Not an error"
                     }
      },
      {PrGpMsgID.FAILED_TO_CANCEL_CHILD_JOBS.ID,
         new String[]{"Fallo al cancelar los trabajos secundarios \"{0}\" de los trabajos principales.",
                      "*Cause: An attempt to cancel the specified child jobs to their\n"
                      + "         parent job was rejected because errors found during canceling.",
                      "*Action: Address the issues described, and retry the operation."
                     }
      },
      {PrGpMsgID.RESUME_PARENT_JOB_NOT_ALLOWED_WITHOUT_STRATEGY.ID,
         new String[]{"Fallo al reanudar el trabajo principal: \"{0}\" porque "
                      + "no se ha especificado -strategy",
                      "*Cause: An attempt to resume the specified job failed because the job\n"
                      + "         specified is parent job and -strategy value is required for\n"
                      + "         resuming parent job",
                      "*Action: Specifiy strategy for resumeing parent job, and retry the operation.\n"
                      + "         Allowed strategy values: ALL_FAILED_JOBS, ALL_PAUSED_JOBS, SELECT_JOBS"
                     }
      },
      {PrGpMsgID.PARENT_JOB_NOT_IN_RESUMABLE_STATE.ID,
         new String[]{"fallo al reanudar el trabajo principal \"{0}\" porque el estado actual del trabajo es: \"{1}\"",
                      "*Cause: An attempt to resume the specified parent job was rejected because the\n"
                      + "         specified job was not in the FAILED/PAUSED/SUSPENDED state.",
                      "*Action: Retry the operation, specifying a parent job in the\n"
                      + "         FAILED/PAUSED/SUSPENDED state."
                     }
      },
      {PrGpMsgID.PARENT_JOB_SCHEDULED.ID,
         new String[]{"La operación \"{0}\" se ha programado con el ID de trabajo principal \"{1}\".",
                      "*Cause:",
                      "*Action:"
                     }
      },
      {PrGpMsgID.UNSUPPORTED_IMAGE_TYPE_FOR_DEPLOY_HOME.ID,
         new String[]{"El archivo zip especificado \"{0}\" no contiene el software de Oracle Database ni Oracle Grid Infrastructure.",
                      "*Cause: An incorrect zip file is specified.",
                      "*Action: Specify a zip file that contains either\n"
                      + "         Oracle Database software or Oracle Grid\n"
                      + "         Infrastructure software."
                     }
      },
      {PrGpMsgID.SOURCEHOME_NOT_SPECIFIED_FOR_DEPLOY_HOME.ID,
         new String[]{"Se debe especificar la opción -sourcehome para desplegar el software de Oracle Database.",
                      "*Cause: An attempt to deploy home for Oracle Database software is rejected\n"
                      + "         because -sourcehome is not specified.",
                      "*Action: Specify -sourcehome for deploying Oracle Database software."
                     }
      },
      {PrGpMsgID.IMAGE_INFORMATION_FOR_DEPLOY_HOME.ID,
         new String[]{"fallo al obtener la información de imagen necesaria para el directorio raíz \"{0}\"",
                      "*Cause: An attempt to get image information failed because the source\n"
                      + "         home is invalid.",
                      "*Action: Retry the operation specifying a valid source home."
                     }
      },
      {PrGpMsgID.STANDBY_DB_CONFIG.ID,
         new String[]{"la base de datos en espera \"{0}\" se ha configurado en el servidor de peers \"{1}\"",
                      "*Cause: Status message",
                      "*Action: Not an error"
                     }
      },
      {PrGpMsgID.STANDBY_DBS_FOUND_ON_PEERS.ID,
         new String[]{"No se han encontrado las bases de datos en espera \"{0}\" de la base de "
                      + "datos principal \"{1}\" en los servidores de peers \"{2}\".",
                      "*Cause: An attempt move database was rejected because the specified\n"
                      + "         standby databases were not found on the specified peer servers.",
                      "*Action: Check the configured standby databases of primary database\n"
                      + "         are present on the peer servers."
                     }
      },
      {PrGpMsgID.STANDBY_DEST_WC_NOT_FOUND.ID,
         new String[]{"No se ha configurado ninguna copia de trabajo en el servidor de peers \"{0}\" del nivel de parche \"{1}\" para la aplicación de parches en espera.",
                      "*Cause: An attempt to patch the standby databases on the indicated peer\n"
                      + "         server is being rejected because the cluster had no working copy created\n"
                      + "         from an image of type ORACLEDBSOFTWARE of the indicated patch level.",
                      "*Action: Retry the operation after provisioning working copy from the indicated"
                     }
      },
      {PrGpMsgID.STANDBY_JOB_UNSUCCESSFUL.ID,
         new String[]{"Fallo del trabajo de aplicación de parches en espera \"{0}\" en el servidor "
                      + "de peers \"{1}\" con el estado \"{2}\".",
                      "*Cause: The indicated job on the peer server did not complete successfully.",
                      "*Action: Retrieve the status and output of job using ''-server'' option for\n"
                      + "         the indicated job.\n"
                      + "         Examine the job output for error messages, resolve the issues,\n"
                      + "         and retry the operation."
                     }
      },
      {PrGpMsgID.SCHEDULE_STANDBY_JOBS.ID,
         new String[]{"Operación \"{0}\" programada para la copia de trabajo de origen \"{1}\" y la copia de trabajo con parche \"{2}\" para la base de datos \"{3}\" con el ID de trabajo \"{4}\".",
                      "*Cause:",
                      "*Action:"
                     }
      },
      {PrGpMsgID.AUTO_STANDBY_PATCHING.ID,
         new String[]{"Aplicación de parches en espera automática activada para la base de datos principal \"{0}\".",
                      "*Cause:",
                      "*Action:"
                     }
      },
      {PrGpMsgID.CONFIGURE_STANDBY_JOBS.ID,
         new String[]{"Configurando trabajos de base de datos en espera en el servidor de peers \"{0}\".",
                      "*Cause:",
                      "*Action:"
                     }
      },
      {PrGpMsgID.CHECK_STANDBY_DATABASE.ID,
         new String[]{"Comprobando bases de datos en espera asociadas a la base de datos principal.",
                      "*Cause:",
                      "*Action:"
                     }
      },
      {PrGpMsgID.STANDBY_JOB_STATUS.ID,
         new String[]{"Trabajo de aplicación de parche \"{1}\" a la base de datos en espera \"{0}\" con el estado"
                      + "\"{3}\" del servidor \"{2}\"",
                      "*Cause:",
                      "*Action:"
                     }
      },
      {PrGpMsgID.STANDBY_DATABASE.ID,
         new String[]{"Se han configurado las bases de datos en espera \"{0}\" para la base de datos principal \"{1}\".",
                      "*Cause:",
                      "*Action:"
                     }
      },
      {PrGpMsgID.QUERY_PEER_SERVERS.ID,
         new String[]{"Consultando servidores de peers \"{0}\" para obtener detalles de base de datos en espera.",
                      "*Cause:",
                      "*Action:"
                     }
      },
      {PrGpMsgID.STANDBY_DB_WC_DETAILS.ID,
         new String[]{"Se ha detectado la base de datos en espera \"{0}\", copia de trabajo de origen \"{1}\" y copia de trabajo con parche \"{2}\".",
                      "*Cause:",
                      "*Action:"
                     }
      },
      {PrGpMsgID.CLIENT_NAME.ID,
         new String[]{"Cliente: {0}",
                      "*Cause: Status message",
                      "*Action: Not an error"
                     }
      },
      {PrGpMsgID.HOME_VERSION_MISMATCH_FOR_MOVEGI.ID,
         new String[]{"fallo al mover el directorio raíz de infraestructura de grid de Oracle porque las versiones superiores del directorio raíz de software de origen y de destino son diferentes",
                      "*Cause: An attempt to move the Oracle Grid Infrastructure home failed\n"
                      + "         because the source and destination software home major versions were different.",
                      "*Action: Retry with 'rhpctl upgrade gihome' for upgrading Oracle Grid Infrastructure home\n"
                      + "         to a different major version."
                     }
      },
      {PrGpMsgID.ARCHIVELOG_REQUIRED_ERROR.ID,
         new String[]{"La operación de cambio de versión de base de datos mediante la herramienta AutoUpgrade se ha rechazado porque la base de datos no está en modo ARCHIVELOG",
                      "*Cause: AutoUpgrade relies on a Guaranteed Restore Point (GRP) because the\n"
                      + "         downgrade strategy requires the database to have redo log\n"
                      + "         file archiving enabled and to have the Flash Recovery Area (FRA)\n"
                      + "         configured.",
                      "*Action: Execute one of the following:\n"
                      + "         - Manually enable ARCHIVELOG mode in the database and retry the\n"
                      + "         command.\n"
                      + "         - Add -grp NO option to the rhpctl command and retry\n"
                      + "         the operation to disable the AutoUpgrade rollback mechanism. If\n"
                      + "         you select this option, then both database backup and database\n"
                      + "         restoration must be performed manually by the database\n"
                      + "         administrator. Use this option for databases that operate in\n"
                      + "         NOARCHIVELOG mode, and for Standard Edition and\n"
                      + "         Standard Edition 2 databases, which do not support the\n"
                      + "         Oracle flashback technology feature."
                     }
      },
      {PrGpMsgID.RESUMING_STANDBY_JOBS.ID,
         new String[]{"Reanudando trabajos de base de datos en espera \"{0}\" en el servidor de peers \"{1}\".",
                      "*Cause:",
                      "*Action:"
                     }
      },
      {PrGpMsgID.QUERY_SERVER.ID,
         new String[]{"Consultando servidor \"{0}\" para obtener detalles de base de datos en espera.",
                      "*Cause:",
                      "*Action:"
                     }
      },
      {PrGpMsgID.DATAGUARD_CONFIGURATION.ID,
         new String[]{"Configuración de Data Guard:",
                      "*Cause: Status message",
                      "*Action: Not an error"
                     }
      },
      {PrGpMsgID.PRIMARY_DATABASES.ID,
         new String[]{"Base de datos principal : {0}",
                      "*Cause: Status message",
                      "*Action: Not an error"
                     }
      },
      {PrGpMsgID.STANDBY_DATABASES.ID,
         new String[]{"     Base de datos en espera : {0}",
                      "*Cause: Status message",
                      "*Action: Not an error"
                     }
      },
      {PrGpMsgID.NON_DATAGUARD_ENV.ID,
         new String[]{"La aplicación de parches en espera automática no se puede realizar para la base de datos \"{0}\" porque no está en una configuración de Data Guard.",
                      "*Cause:  An attempt to move the indicated database is being rejected because\n"
                      + "         the ''-patchdataguard YES'' option is being provided when the\n"
                      + "         database is not in a Data Guard configuration.",
                      "*Action: Retry the database patching operation without specifying the\n"
                      + "         ''-patchdataguard'' option."
                     }
      },
      {PrGpMsgID.NO_STANDBY_DATABASE_FOUND.ID,
         new String[]{"No hay ninguna base de datos en espera configurada para la base de datos principal \"{0}\".",
                      "*Cause:",
                      "*Action:"
                     }
      },
      {PrGpMsgID.STANDBY_DB_DISCOVERY_FAILED.ID,
         new String[]{"Fallo al detectar la base de datos en espera \"{0}\" en los servidores de peers \"{1}\"",
                      "*Cause: An attempt to discover the standby databases on the indicated peer\n"
                      + "         server is failing because the standby database is not provisioned\n"
                      + "         using Oracle Fleet Patching and Provisioning (Oracle FPP).",
                      "*Action: Retry the operation after provisioning the standby database on\n"
                      + "         the peer server."
                     }
      },
      {PrGpMsgID.EXA_LIVE_PATCHING_DBNODES_EVAL.ID,
         new String[]{"Realizando comprobación previa para actualización directa de Exadata ({0}) en los nodos de base de datos \"{1}\" del nodo \"{2}\"...",
                      "*Cause: Status message",
                      "*Action: Not an error"
                     }
      },
      {PrGpMsgID.EXA_LIVE_PATCHING_DBNODES.ID,
         new String[]{"Realizando actualización directa de Exadata ({0}) en los nodos de base de datos \"{1}\" del nodo \"{2}\"...",
                      "*Cause: Status message",
                      "*Action: Not an error"
                     }
      },
      {PrGpMsgID.SKIP_USER_ACTION_SCRIPT_NOT_EXISTS.ID,
         new String[]{"Omitiendo la acción del usuario para {0} porque el script de acción \"{1}\" no existe en el nodo \"{2}\".",
                      "*Cause:  Execution of user action script was skipped because action script\n"
                      + "         does not exist on all nodes of the cluster.",
                      "*Action: Ensure that user action script is present on all nodes of cluster."
                     }
      },
      {PrGpMsgID.SKIP_USER_ACTION_SCRIPT_NOT_CONSISTENT.ID,
         new String[]{"Omitiendo la acción del usuario para {0} porque el script de acción \"{1}\" no es consistente en los nodos del cluster.",
                      "*Cause:  Execution of user action script was skipped because action script\n"
                      + "         is not consistent across cluster nodes.",
                      "*Action: Ensure that user action script is consistent across all nodes\n"
                      + "         of the cluster."
                     }
      },
      {PrGpMsgID.STANDBY_STATUS.ID,
         new String[]{"Mostrando el trabajo de aplicación de parches \"{1}\" de la base de datos en espera \"{0}\" del servidor \"{2}\"",
                      "*Cause:",
                      "*Action:"
                     }
      },
      {PrGpMsgID.STANDBY_PATCHING_SUCCESFUL.ID,
         new String[]{"Se han aplicado correctamente los parches en las bases de datos en espera."
                      + " Aplicando los parches en la base de datos principal ahora... ",
                      "*Cause:",
                      "*Action:"
                     }
      },
      {PrGpMsgID.EVALUATE_DATAPATCH_REQUIREMENT.ID,
         new String[]{"Comprobando requisito de la ejecución de datapatch para la base de datos ''{0}''...",
                      "*Cause: Status message",
                      "*Action: Not an error"
                     }
      },
      {PrGpMsgID.STARTING_APPLY_PATCHES_EVAL.ID,
         new String[]{"iniciando la evaluación para aplicar parches a las siguientes bases de datos: \"{0}\"",
                      "*Cause: Status message",
                      "*Action: Not an error"
                     }
      },
      {PrGpMsgID.STARTING_ROLLBACK_PATCHES_EVAL.ID,
         new String[]{"iniciando la evaluación para realizar rollback de parches de las siguientes bases de datos: \"{0}\"",
                      "*Cause: Status message",
                      "*Action: Not an error"
                     }
      },
      {PrGpMsgID.STANDBY_DBS_NOT_FOUND.ID,
         new String[]{"No se han encontrado las bases de datos en espera \"{0}\" de la base de "
                      + "datos principal \"{1}\" en los servidores \"{2}\".",
                      "*Cause: An attempt move database was rejected because the specified\n"
                      + "         standby databases were not found on the specified peer servers.",
                      "*Action: Check the configured standby databases of primary database\n"
                      + "         are present on the peer servers."
                     }
      },
      {PrGpMsgID.STANDBY_DB_CONFIG_SERVER.ID,
         new String[]{"la base de datos en espera \"{0}\" se ha configurado en el servidor \"{1}\"",
                      "*Cause: Status message",
                      "*Action: Not an error"
                     }
      },
      {PrGpMsgID.CONFIGURE_STANDBY_JOBS_SERVER.ID,
         new String[]{"Configurando trabajos de base de datos en espera en el servidor \"{0}\".",
                      "*Cause:",
                      "*Action:"
                     }
      },
      {PrGpMsgID.SCHEDULE_STANDBY_JOBS_SRCHOME.ID,
         new String[]{"Operación \"{0}\" programada para el directorio raíz de origen \"{1}\" y la copia de trabajo con parche \"{2}\" para la base de datos \"{3}\" con el ID de trabajo \"{4}\".",
                      "*Cause:",
                      "*Action:"
                     }
      },
      {PrGpMsgID.STANDBY_DB_WC_DETAILS_SRCHOME.ID,
         new String[]{"Se ha detectado la base de datos en espera \"{0}\", el directorio raíz de origen \"{1}\" y la copia de trabajo con parche \"{2}\".",
                      "*Cause:",
                      "*Action:"
                     }
      },
      {PrGpMsgID.NO_AUTOUPGRADE_RESTART_ALLOWED.ID,
         new String[]{"No hay ningún intento de cambio de versión anterior por el que reiniciar para la base de datos \"{0}\".",
                      "*Cause: An attempt to upgrade the database is being rejected because the\n"
                      + "         specified option -restart  is not valid at this time since there is\n"
                      + "         no record of a previous AutoUpgrade deploy attempt.",
                      "*Action: Retry the rhpctl upgrade database command without the -restart\n"
                      + "         option."
                     }
      },
      {PrGpMsgID.AUTOUPGRADE_REVERT_NOT_ALLOWED.ID,
         new String[]{"No hay ningún intento de cambio de versión anterior que revertir para la base de datos \"{0}\".",
                      "*Cause: An attempt to revert a failed upgrade database command is being\n"
                      + "         rejected because there is no record of a previous AutoUpgrade deploy\n"
                      + "         attempt for the specified database.",
                      "*Action: Retry the rhpctl upgrade database command without the -revert\n"
                      + "         option."
                     }
      },
      {PrGpMsgID.AUTOUPGRADE_REVERT_NOT_FEASIBLE.ID,
         new String[]{"No hay ningún punto de restauración garantizado para la base de datos \"{0}\" con el que revertir el cambio de versión.",
                      "*Cause: An attempt to revert a failed upgrade database command is being\n"
                      + "         rejected because there is no Guarantee Restore Point (GRP) created\n"
                      + "         by the AutoUpgrade utility at the beginning of the upgrade.",
                      "*Action: Recovery of the database for the failed upgrade must be performed\n"
                      + "         manually using the chosen backup strategy."
                     }
      },
      {PrGpMsgID.UPDATE_EXADATA_IN_PROGRESS.ID,
         new String[]{"La operación de actualización de Exadata ya está en curso en el cluster {0}. Detalles:  \n"
                      + "\"{1}\"",
                      "*Cause: An attempt to update Exadata is rejected because of an ongoing ''update exadata'' operation.",
                      "*Action: Retry after completing or aborting the ongoing update operation."
                     }
      },
      {PrGpMsgID.DUMMY.name(),
         new String[]{"Mensaje ficticio",
                      "Causa",
                      "Acción"
                     }
      }
   };
}
