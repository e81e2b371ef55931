/*
 * Supplies Spanish text for the PrGhMsgID message keys as a java.util.ListResourceBundle, built
 * from one static table in which each row pairs a key with a three-string array: the translated
 * message, an English *Cause: line and an English *Action: line. ResourceBundle.getBundle picks
 * this class by its _es suffix for a Spanish locale and creates it through the public no-argument
 * constructor. On the first lookup, ListResourceBundle calls getContents and copies the rows into
 * its own map. After that, getObject returns the String array stored for a key, and a key not
 * found here is passed on to the parent bundle when one is set.
 */
package oracle.gridhome.resources;

import java.util.ListResourceBundle;

/**
 *
 *  Spanish version of the PrGh messages class
 */
public class PrGhMsg_es extends ListResourceBundle {
  /**
   * Each row has the form {key, String[]{message, cause, action}}, and most keys are the ID field
   * of a PrGhMsgID constant. Messages hold positional placeholders {0}, {1} and so on, which the
   * caller fills in. For example, DELETING_INST with the argument orcl1 reads suprimiendo la
   * instancia "orcl1" ... once formatted. A doubled apostrophe such as ''-groups'' follows the
   * java.text.MessageFormat rule for a literal quote, so under that formatting a lone apostrophe
   * would open a quoted span and stop placeholders inside it from being replaced. Status rows
   * share the cause and action pair Status message and Not an error. Rows with empty message text
   * carry a cause reading Message no longer in use.
   */
  private static final Object[][] contents = {
                                             { PrGhMsgID.DONE.ID, new String[] { "Listo.", "*Cause: Status message", "*Action: Not an error" } },
                                             { PrGhMsgID.STARTING_DB_CREATION.ID, new String[] { "Iniciando la creaci\u00F3n de la base de datos en el nodo {0}...", "*Cause: Status message", "*Action: Not an error" } },
                                             { PrGhMsgID.STARTING_CLONE_OP.ID, new String[] { "Iniciando operaci\u00F3n de clonaci\u00F3n...", "*Cause: Status message", "*Action: Not an error" } },
                                             { PrGhMsgID.STARTING_DB_DEL.ID, new String[] { "Iniciando supresi\u00F3n de base de datos...", "*Cause: Status message", "*Action: Not an error" } },
                                             { PrGhMsgID.CHANGING_GROUP.ID, new String[] { "Cambiando grupo...", "*Cause: Status message", "*Action: Not an error" } },
                                             { PrGhMsgID.COPYING_HOME.ID, new String[] { "Copiando contenido de directorio ra\u00EDz...", "*Cause: Status message", "*Action: Not an error" } },
                                             { PrGhMsgID.CHANGING_OWNER.ID, new String[] { "Cambiando propiedad del directorio ra\u00EDz al usuario {0}...", "*Cause: Status message", "*Action: Not an error" } },
                                             { PrGhMsgID.CHANGING_OWNER_GROUP.ID, new String[] { "Cambiando propiedad del directorio ra\u00EDz al usuario {0} y al grupo {1}...", "*Cause: Status message", "*Action: Not an error" } },
                                             { PrGhMsgID.GRIDHOME_DONE.ID, new String[] { "Listo.", "*Cause: Status message", "*Action: Not an error" } },
                                             { PrGhMsgID.EXECUTING_ROOTSCRIPT.ID, new String[] { "Ejecutando script ra\u00EDz en los nodos {0}.", "*Cause: Status message", "*Action: Not an error" } },
                                             { PrGhMsgID.EXECUTED_ROOTSCRIPT.ID, new String[] { "Se ha ejecutado correctamente el script ra\u00EDz en los nodos {0}.", "*Cause: Status message", "*Action: Not an error" } },
                                             { PrGhMsgID.EXECUTED_CLONE_OP.ID, new String[] { "Se ha ejecutado correctamente la operaci\u00F3n de clonaci\u00F3n.", "*Cause: Status message", "*Action: Not an error" } },
                                             { PrGhMsgID.EXECUTING_DETACH_HOME.ID, new String[] { "Ejecutando operaci\u00F3n de desconexi\u00F3n del directorio ra\u00EDz...", "*Cause: Status message", "*Action: Not an error"} },
                                             { PrGhMsgID.EXECUTED_DETACH_HOME.ID, new String[] { "Se ha ejecutado correctamente la operaci\u00F3n de desconexi\u00F3n de directorio ra\u00EDz.", "*Cause: Status message", "*Action: Not an error" } },
                                             { PrGhMsgID.EXECUTING_ATTACH_HOME.ID, new String[] { "Ejecutando operaci\u00F3n de conexi\u00F3n del directorio ra\u00EDz...", "*Cause: Status message", "*Action: Not an error"} },
                                             { PrGhMsgID.EXECUTED_ATTACH_HOME.ID, new String[] { "Se ha ejecutado correctamente la operaci\u00F3n de conexi\u00F3n de directorio ra\u00EDz.", "*Cause: Status message", "*Action: Not an error" } },
                                             { PrGhMsgID.EXECUTING_CONFIGSH.ID, new String[] { "Ejecutando script de configuraci\u00F3n en los nodos {0}", "*Cause: Status message", "*Action: Not an error" } },
                                             { PrGhMsgID.EXECUTED_CONFIGSH.ID, new String[] { "Se ha ejecutado correctamente el script de configuraci\u00F3n en los nodos {0}", "*Cause: Status message", "*Action: Not an error" } },
                                             { PrGhMsgID.EXECUTING_CONFIGTOOLCMDS.ID, new String[] { "Ejecutando script de configuraci\u00F3n posterior en los nodos {0}", "*Cause: Status message", "*Action: Not an error"} },
                                             { PrGhMsgID.EXECUTED_CONFIGTOOLCMDS.ID, new String[] { "Se ha ejecutado correctamente el script de configuraci\u00F3n posterior en los nodos {0}", "*Cause: Status message", "*Action: Not an error" } },
                                             { PrGhMsgID.EXECUTING_ADDGHC.ID, new String[] { "Ejecutando la operaci\u00F3n de adici\u00F3n del cliente de aprovisionamiento de directorio ra\u00EDz de Rapid en el nodo {0}", "*Cause: Status message", "*Action: Not an error" } },
                                             { PrGhMsgID.EXECUTING_STARTGHC.ID, new String[] { "Ejecutando la operaci\u00F3n de inicio del cliente de aprovisionamiento de directorio ra\u00EDz de Rapid en el nodo {0}", "*Cause: Status message", "*Action: Not an error" } },
                                             { PrGhMsgID.STARTING_DB_UPGRADE.ID, new String[] { "Iniciando el cambio de versi\u00F3n de la base de datos en el nodo {0}...", "*Cause: Status message", "*Action: Not an error" } },
                                             { PrGhMsgID.UPDATING_INVENTORY.ID, new String[] { "Actualizando el inventario en los nodos: {0}.", "*Cause: Status message", "*Action: Not an error" } },
                                             { PrGhMsgID.UPDATED_INVENTORY.ID, new String[] { "Se ha actualizado el inventario en los nodos: {0}.", "*Cause: Status message", "*Action: Not an error" } },
                                             { PrGhMsgID.INVENTORY_LOCATION.ID, new String[] { "Usando el archivo de inventario {0} para clonar ...", "*Cause: Status message", "*Action: Not an error"} },
                                             { PrGhMsgID.DELETING_INST.ID, new String[] { "suprimiendo la instancia \"{0}\" ...", "*Cause: Status message", "*Action: Not an error" } },
                                             { PrGhMsgID.ADDING_INST.ID, new String[] { "agregando la instancia en \"{0}\" ...", "*Cause: Status message", "*Action: Not an error" } },
                                             { PrGhMsgID.EXECUTING_USERACTION.ID, new String[] { "Ejecutando acci\u00F3n de usuario {0}...", "*Cause: Status message", "*Action: Not an error" } },
                                             { PrGhMsgID.DONE_EXECUTING_USERACTION.ID, new String[] { "Se ha terminado la ejecuci\u00F3n de la acci\u00F3n de usuario {0}...", "*Cause: Status message", "*Action: Not an error" } },
                                             { PrGhMsgID.EXECUTING_USERACTION_NODES.ID, new String[] { "Ejecutando acci\u00F3n de usuario {0} en los nodos \"{1}\"...", "*Cause: Status message", "*Action: Not an error" } },
                                             { PrGhMsgID.EXECUTING_USERACTION_DB.ID, new String[] { "Ejecutando acci\u00F3n de usuario {0} para la base de datos {1} en los nodos \"{2}\"...", "*Cause: Status message", "*Action: Not an error"} },
                                             { PrGhMsgID.DELETING_CAND_SERV.ID, new String[] { "eliminando servidores \"{0}\" como servidores candidatos...", "*Cause: Status message", "*Action: Not an error" } },
                                             { PrGhMsgID.ADDING_CAND_SERV.ID, new String[] { "agregando servidores \"{0}\" como servidores candidatos...", "*Cause: Status message", "*Action: Not an error" } },
                                             { PrGhMsgID.EXECUTING_ROOTPRESCRIPT.ID, new String[] { "ejecutando el script rootpre en los nodos {0}...", "*Cause: Status message", "*Action: Not an error" } },
                                             { PrGhMsgID.EXECUTED_ROOTPRESCRIPT.ID, new String[] { "Se ha ejecutado correctamente el script rootpre en los nodos {0}.", "*Cause: Status message", "*Action: Not an error" } },
                                             { PrGhMsgID.STARTING_ADD_PDB_OPERATION.ID, new String[] { "Iniciando adici\u00F3n de base de datos de conexi\u00F3n en el nodo {0}...", "*Cause: Status message", "*Action: Not an error" }},
                                             { PrGhMsgID.STARTING_PDB_DEL.ID, new String[] { "Iniciando supresi\u00F3n de base de datos de conexi\u00F3n...", "*Cause: Status message", "*Action: Not an error" } },
                                             { PrGhMsgID.STARTING_DB_PREUPGRADE_CHECK.ID, new String[] { "Realizando comprobaciones anteriores al cambio de versi\u00F3n en la base de datos {0}...", "*Cause: Status message", "*Action: Not an error" }},
                                             { PrGhMsgID.STARTING_MOVE_PDB_OPERATION.ID, new String[] { "Iniciando operaci\u00F3n de movimiento de base de datos de conexi\u00F3n {0} en el nodo {1}...", "*Cause: Status message", "*Action: Not an error" }},
                                             { PrGhMsgID.CONFIGTOOLCMDS_EXEC_SUCCESS.ID, new String[] { "El script de configuraci\u00F3n posterior se ha ejecutado correctamente en los nodos {0}", "*Cause: Status message", "*Action: Not an error"} },
                                             { PrGhMsgID.CONFIGTOOLCMDS_EXEC_WARNING.ID, new String[] { "El script de configuraci\u00F3n posterior se ha ejecutado correctamente con advertencia en los nodos {0}.\n{1}", "*Cause: Status message", "*Action: Not an error"} },
                                             { PrGhMsgID.CONFIGTOOLCMDS_EXEC_ERR.ID, new String[] { "Fallo del script de configuraci\u00F3n posterior en los nodos {0}", "*Cause: Status message.", "*Action: Examine the accompanying error messages." } },
                                             { PrGhMsgID.DBUA_ARGS_SPECIFIED.ID, new String[] { "Los argumentos de DBUA adicionales especificados por el usuario son {0}", "*Cause: Status message", "*Action: Not an error"} },
                                             { PrGhMsgID.STARTING_DB_CREATION_USE_DEFAULT_SID.ID, new String[] { "Definiendo el argumento de creaci\u00F3n de base de datos DBCA -sid en {0}", "*Cause: Status message", "*Action: Not an error"} },
                                             { PrGhMsgID.SET_LOCATION_ON_TARGET.ID, new String[] { "Definici\u00F3n de la ubicaci\u00F3n de destino predeterminada del repositorio de imagen {0}.", "*Cause: Status message", "*Action: Not an error" } },
                                             { PrGhMsgID.LOT_PATH.ID, new String[] { "Ubicaci\u00F3n en destino: {0}", "*Cause:", "*Action:" } },
                                             { PrGhMsgID.DAPTAPATCH_OUTPUT.ID, new String[] { "La salida del parche de datos est\u00E1 en \"{0}\"", "*Cause: Status message", "*Action: Not an error" } },
                                             { PrGhMsgID.STARTING_DB_AU_SETUP.ID, new String[] { "Iniciando configuraci\u00F3n de cambio de versi\u00F3n autom\u00E1tico en el nodo {0}...", "*Cause: Status message", "*Action: Not an error" } },
                                             { PrGhMsgID.STARTING_DB_AU_EXEC.ID, new String[] { "Iniciando herramienta de cambio de versi\u00F3n autom\u00E1tica en el nodo {0}...", "*Cause: Status message", "*Action: Not an error"} },
                                             { PrGhMsgID.COMPLETED_DB_AU_EXEC.ID, new String[] { "Herramienta Autoupgrade terminada correctamente en el nodo {0}...", "*Cause: Status message", "*Action: Not an error" } },
                                             { PrGhMsgID.STARTING_DB_AU_PREREQS.ID, new String[] { "Iniciando verificaci\u00F3n de requisitos de cambio de versi\u00F3n autom\u00E1tico en el nodo {0}...", "*Cause: Status message", "*Action: Not an error"} },
                                             { PrGhMsgID.DEPLOY_IMAGE.ID, new String[] { "Desplegando imagen en \"{0}\" en el cliente \"{1}\".", "*Cause: Status message", "*Action: Not an error"} },
                                             { PrGhMsgID.DEPLOY_IMAGE_SUCC.ID, new String[] { "Despliegue de imagen completado.", "*Cause: Status message", "*Action: Not an error"} },
                                             { PrGhMsgID.IS_GIMR.ID, new String[] { "Esta copia de trabajo pertenece a un directorio ra\u00EDz de GIMR", "*Cause:", "*Action:" } },
                                             { PrGhMsgID.CKSUM.ID, new String[] { "Total de control: {0}", "*Cause:", "*Action:" } },
                                             { PrGhMsgID.EXECUTING_MCPOSTPATCH_SCRIPT.ID, new String[] { "Ejecutando script \"mcpostpatch\" en los nodos \"{0}\"...", "*Cause: Status message", "*Action: Not an error"} },
                                             { PrGhMsgID.DONE_EXECUTING_MCPOSTPATCH_SCRIPT.ID, new String[] { "Se ha terminado la ejecuci\u00F3n del script \"mcpostpatch\"...", "*Cause: Status message", "*Action: Not an error" } },
                                             { PrGhMsgID.EXECUTING_PREPATCHSCRIPT.ID, new String[] { "Ejecutando script \"prepatch\" en los nodos {0}.", "*Cause: Status message", "*Action: Not an error" } },
                                             { PrGhMsgID.EXECUTED_PREPATCHSCRIPT.ID, new String[] { "Se ha ejecutado correctamente el script \"prepatch\" en los nodos {0}.", "*Cause: Status message", "*Action: Not an error" } },
                                             { PrGhMsgID.EXECUTING_POSTPATCHSCRIPT.ID, new String[] { "Ejecutando script \"postpatch\" en los nodos {0}.", "*Cause: Status message", "*Action: Not an error" } },
                                             { PrGhMsgID.EXECUTED_POSTPATCHSCRIPT.ID, new String[] { "Se ha ejecutado correctamente el script \"postpatch\" en los nodos {0}.", "*Cause: Status message", "*Action: Not an error" } },
                                             { PrGhMsgID.EXECUTING_CUSTOM_SCRIPT.ID, new String[] { "Ejecutando script {0} con las opciones \"{1}\" en el nodo \"{2}\"...", "*Cause: Status message", "*Action: Not an error" } },
                                             { PrGhMsgID.DONE_EXECUTING_CUSTOM_SCRIPT.ID, new String[] { "Se ha terminado la ejecuci\u00F3n del script personalizado con c\u00F3digo de salida {0}...", "*Cause: Status message", "*Action: Not an error" } },
                                             { PrGhMsgID.NO_AVAILABLE_INSTANCE.ID, new String[] { "No hay ninguna instancia en ejecuci\u00F3n para ejecutar el script {0}...", "*Cause: Status message", "*Action: Not an error" } },
                                             { PrGhMsgID.ERROR_EXECUTING_CUSTOM_SCRIPT.ID, new String[] { "Advertencia: Fallo en la ejecuci\u00F3n del script personalizado con el c\u00F3digo de salida {0}; ignorando...", "*Cause: Status message", "*Action: Not an error" } },
                                             { PrGhMsgID.ABORT_SUCCESS.ID, new String[] { "se ha ejecutado correctamente la operaci\u00F3n de cancelaci\u00F3n para la copia de trabajo {0}", "*Cause: Status message", "*Action: Not an error"} },
                                             { PrGhMsgID.GETTING_AVAILABLE_PORTS.ID, new String[] { "Recuperando puertos disponibles para la transferencia remota al nodo: {0}", "*Cause: Status message", "*Action: Not an error" } },
                                             { PrGhMsgID.UNDEPLOY_IMAGE.ID, new String[] { "Anulando despliegue de imagen en \"{0}\" en el cliente \"{1}\".", "*Cause: Status message", "*Action: Not an error"} },
                                             { PrGhMsgID.UNDEPLOY_IMAGE_SUCC.ID, new String[] { "Anulaci\u00F3n de despliegue de imagen completado.", "*Cause: Status message", "*Action: Not an error"} },
                                             { PrGhMsgID.UPDATING_DBMP_DATA.ID, new String[] { "Actualizando datos del plan de mantenimiento de la base de datos", "*Cause: Status message", "*Action: Not an error"} },
                                             { PrGhMsgID.UPDATING_DBMP_DATA_SUCCESS.ID, new String[] { "Se han actualizado correctamente los datos del plan de mantenimiento de la base de datos", "*Cause: Status message", "*Action: Not an error"} },
                                             { PrGhMsgID.UPDATING_DBMP_DATA_ERROR.ID, new String[] { "Advertencia: Fallo al actualizar los datos del plan de mantenimiento de la base de datos", "*Cause: Status message.", "*Action: Examine the accompanying error messages." } },
                                             { PrGhMsgID.CREATING_ARCHIVE_FILE.ID, new String[] { "Creando archivo ZIP de imagen de archivo \"{0}\" en la ruta de acceso \"{1}\"", "*Cause: Status message", "*Action: Not an error" } },
                                             { PrGhMsgID.DONE_CREATING_ARCHIVE_FILE.ID, new String[] { "Se ha creado el archivo ZIP de imagen de archivo \"{0}\" en la ruta de acceso \"{1}\"", "*Cause: Status message", "*Action: Not an error" } },
                                             { PrGhMsgID.EXPORTING_METADATA.ID, new String[] { "Exportando metadatos del servidor FPP...", "*Cause: Status message.", "*Action: Not an error" } },
                                             { PrGhMsgID.GETTING_USERS.ID, new String[] { "Obteniendo la lista de usuarios del servidor FPP...", "*Cause: Status message.", "*Action: Not an error" } },
                                             { PrGhMsgID.ARCHIVING_IMGS.ID, new String[] { "Archivando im\u00E1genes...", "*Cause: Status message.", "*Action: Not an error" } },
                                             { PrGhMsgID.INCOMPLETE_IMG_WARN.ID, new String[] { "Advertencia: Se va a omitir la imagen incompleta {0}", "*Cause: Status message.", "*Action: Not an error" } },
                                             { PrGhMsgID.ARCHIVING_USER_ACTIONS.ID, new String[] { "Archivando scripts de acci\u00F3n del usuario...", "*Cause: Status message.", "*Action: Not an error" } },
                                             { PrGhMsgID.STORING_CREDS.ID, new String[] { "Almacenando credenciales FPP en una cartera...", "*Cause: Status message.", "*Action: Not an error" } },
                                             { PrGhMsgID.CREATING_BKP.ID, new String[] { "Creando una copia de seguridad del archivo tar...", "*Cause: Status message.", "*Action: Not an error" } },
                                             { PrGhMsgID.EXTRACTING_BKP.ID, new String[] { "Extrayendo copia de seguridad...", "*Cause: Status message.", "*Action: Not an error" } },
                                             { PrGhMsgID.IMPORTING_METADATA.ID, new String[] { "Importando metadatos del servidor FPP...", "*Cause: Status message.", "*Action: Not an error" } },
                                             { PrGhMsgID.REIMPORTING_IMGS.ID, new String[] { "Volviendo a importar im\u00E1genes...", "*Cause: Status message.", "*Action: Not an error" } },
                                             { PrGhMsgID.RESTORING_USER_ACTIONS.ID, new String[] { "Volviendo a almacenar scripts de acci\u00F3n del usuario...", "*Cause: Status message.", "*Action: Not an error" } },
                                             { PrGhMsgID.UPDATING_METADATA.ID, new String[] { "Actualizando metadatos del servidor FPP...", "*Cause: Status message.", "*Action: Not an error" } },
                                             { PrGhMsgID.CREATING_CREDS.ID, new String[] { "Creando credenciales de nuevo cliente...", "*Cause: Status message.", "*Action: Not an error" } },
                                             { PrGhMsgID.OP_INFO.ID, new String[] { "ID de auditor\u00EDa: {0} Operaci\u00F3n: ''{1} {2}'' Cluster: {3}", "*Cause: Status message.", "*Action: Not an error" } },
                                             { PrGhMsgID.OP_INFO2.ID, new String[] { "UID: {0} Cluster: {1}", "*Cause: Status message.", "*Action: Not an error" } },
                                             { PrGhMsgID.RESTORING_CREDS.ID, new String[] { "Restaurando credenciales...", "*Cause: Status message.", "*Action: Not an error" } },
                                             { PrGhMsgID.EXECUTING_CR9IDATA_SCRIPT.ID, new String[] { "Ejecutando el script \"{0}\" en los nodos \"{1}\" como usuario \"{2}\" para el directorio ra\u00EDz de Oracle Database \"{3}\"", "*Cause: Status message", "*Action: Not an error" } },
                                             { PrGhMsgID.DONE_EXECUTING_CR9IDATA_SCRIPT.ID, new String[] { "Ejecuci\u00F3n del script \"{0}\" en los nodos \"{1}\" como usuario \"{2}\" para el directorio ra\u00EDz de Oracle Database \"{3}\" realizada", "*Cause: Status message", "*Action: Not an error"} },
                                             { PrGhMsgID.RELINK_PROTOCOL.ID, new String[] { "Enlazando protocolo de interconexi\u00F3n a {0}...", "*Cause: Status message.", "*Action: Not an error" } },
                                             { PrGhMsgID.STARTING_SERVER_ACTION_APPLY_PATCH.ID, new String[] { "empezando a aplicar parche a las bases de datos \"{0}\" en el cluster de servidor", "*Cause: Status message", "*Action: Not an error"} },
                                             { PrGhMsgID.ROLLING_BACK_PATCH_SERVER_ACTION.ID, new String[] { "realizando rollback de parche para las bases de datos \"{0}\" en el cluster de servidor", "*Cause: Status message", "*Action: Not an error"} },
                                             { PrGhMsgID.END_SERVER_ACTION_APPLY_PATCH.ID, new String[] { "Operaci\u00F3n 'apply patch' completada en el cluster de servidor", "*Cause: Status message", "*Action: Not an error" } },
                                             { PrGhMsgID.END_SERVER_ACTION_ROLLBACK_PATCH.ID, new String[] { "Operaci\u00F3n 'rollback patch' completada en el cluster de servidor", "*Cause: Status message", "*Action: Not an error" } },
                                             { PrGhMsgID.STARTING_SETUP_OP.ID, new String[] { "Iniciando operaci\u00F3n de configuraci\u00F3n...", "*Cause: Status message", "*Action: Not an error" } },
                                             { PrGhMsgID.EXECUTED_SETUP_OP.ID, new String[] { "Se ha ejecutado correctamente la operaci\u00F3n de configuraci\u00F3n.", "*Cause: Status message", "*Action: Not an error" } },
                                             { PrGhMsgID.STARTING_DB_AU_SETUP_FRA.ID, new String[] { "Estableciendo el \u00E1rea de recuperaci\u00F3n de flash (FRA) y activando el modo archivelog en la base de datos...", "*Cause: Status message", "*Action: Not an error"} },
                                             { PrGhMsgID.INVALID_HOME_TYPE.ID, new String[] { "Tipo de directorio ra\u00EDz de Oracle no v\u00E1lido {0}",
                                                                                                   "*Cause: An unrecognized Oracle home type was specified.",
                                                                                                   "*Action: Ensure that a valid Oracle home type is entered. "+
                                                                                                             "Supported home types are ORACLEDB and SOFTWARE." } },
                                             { PrGhMsgID.GET_LOCAL_NODE_FAILED.ID, new String[] {
                                                                                    "Fallo al obtener el nombre del nodo local",
                                                                                    "*Cause: An attempt to retrieve local host name failed.",
                                                                                    "*Action: Examine the accompanying error messages." } },
                                             { PrGhMsgID.FILE_TRANSFER_FAILED.ID, new String[] {
                                                                                        "Fallo al copiar archivos de {0} a {1}",
                                                                                        "*Cause: An attempt to copy the files failed.",
                                                                                        "*Action: Examine the accompanying error messages." } },
                                             { PrGhMsgID.PROVISION_HOME_FAILED.ID, new String[] {
                                                                "Fallo al aprovisionar el directorio ra\u00EDz de Oracle en la ubicaci\u00F3n {0}",
                                                                "*Cause: One or more steps in provisioning the Oracle home failed.",
                                                                "*Action: Examine the accompanying error messages." } },
                                             { PrGhMsgID.INST_RELINK_FILES_FAILED.ID, new String[] {
                                                                          "Fallo en la operaci\u00F3n de clonaci\u00F3n del directorio ra\u00EDz de Oracle en la ubicaci\u00F3n {0}",
                                                                          "*Cause: An attempt to clone an Oracle Database home directory created from a Rapid Home Provisioning image failed.",
                                                                          "*Action: Examine the accompanying error messages." } },
                                             { PrGhMsgID.CREATE_DB_FAILED.ID, new String[] {
                                                                     "Fallo en la creaci\u00F3n de la base de datos {0} en la ubicaci\u00F3n de directorio ra\u00EDz de Oracle {1}",
                                                                     "*Cause: An attempt to create database failed.",
                                                                     "*Action: Examine the accompanying error messages." } },
                                             { PrGhMsgID.CHANGE_OWNER_FAILED.ID, new String[] {
                                                   "Fallo al cambiar la propiedad del directorio ra\u00EDz del software en la ubicaci\u00F3n. {0}",
                                                   "*Cause: An attempt to change the ownership of software home failed.",
                                                   "*Action: Take one of the following actions:\n "+
                                                             "        1) Examine the accompanying error messages.\n "+
                                                             "        -or-\n "+
                                                             "        2) Make sure that any required Operating System patches are installed.\n "+
                                                             "        To identify required patches, run ''cluvfy comp sys -p crs'' command." } },
                                             { PrGhMsgID.CHANGE_GROUP_FAILED.ID, new String[] {
                                                      "Fallo al cambiar la propiedad del grupo del directorio ra\u00EDz del software en la ubicaci\u00F3n {0}",
                                                      "*Cause: An attempt to change the group of software home failed.",
                                                      "*Action: Examine the accompanying error messages." } },
                                             { PrGhMsgID.DELETE_DB_FAILED.ID, new String[] {
                                     "Fallo en la supresi\u00F3n de la base de datos {0} en la ubicaci\u00F3n de directorio ra\u00EDz de Oracle {1}",
                                     "*Cause: An attempt to delete the database failed.",
                                     "*Action: Correct the problem indicated by the accompanying messages and retry the failed command" } },
                                             { PrGhMsgID.DETACH_HOME_FAILED.ID, new String[] {
                                                                   "Fallo en la supresi\u00F3n de la ubicaci\u00F3n de directorio ra\u00EDz de Oracle {0} del inventario",
                                                                   "*Cause: An attempt to detach the Oracle home failed",
                                                                   "*Action:Correct the problem indicated by the accompanying messages and retry the failed command" } },
                                             { PrGhMsgID.REMOVE_HOME_FAILED.ID, new String[] {
                                                                                            "Fallo en la eliminaci\u00F3n del directorio ra\u00EDz de Oracle {0}",
                                                                                            "*Cause: An attempt to remove the Oracle home failed",
                                                                                            "*Action: Correct the problem indicated by the accompanying messages and retry the failed command." } },
                                             { PrGhMsgID.MOVE_DB_FAILED.ID, new String[] {
                                            "Fallo al mover la base de datos {0} a la ubicaci\u00F3n de directorio ra\u00EDz de Oracle {1}",
                                            "*Cause: An attempt to move the database to the new Oracle home failed.",
                                            "*Action: Examine the accompanying error messages." } },
                                             { PrGhMsgID.EXEC_SQL_FAILED.ID, new String[] {
                                             "Fallo al ejecutar sqlpatch para la base de datos {0} desde el directorio ra\u00EDz de Oracle {1} en el nodo {2}",
                                             "*Cause: An attempt to execute sqlpatch on the database failed.",
                                             "*Action: Examine the accompanying error messages." } },
                                             { PrGhMsgID.EXEC_SQL_NOTSUPPORTED.ID,
                                              new String[] {
                                                "La copia de trabajo de destino de {0} en el cluster {1} tiene los siguientes parches de Oracle "+
                                                "instalados: {2}. Ejecute los scripts SQL posteriores al parche para estas bases de datos: {3}.",
                                                "*Cause: The post-patch SQL scripts were not executed because "+
                                                "auto execution of the SQL script was not supported for this database version. "+
                                                "Auto execution of the SQL script is not supported for Oracle Database versions "+
                                                "prior to 12c.",
                                                "*Action: Execute the ''postinstall.sql'' script for these patches if they are located under "+
                                                "the SQL patch directory in the Oracle home. Also refer to the patch "+
                                                "documentation for these patches and perform any applicable post-patch steps manually." } },
                                             { PrGhMsgID.NO_ACTIVE_NODES.ID, new String[] {
                                    "Fallo en la creaci\u00F3n de la base de datos {0} en la ubicaci\u00F3n de directorio ra\u00EDz de Oracle {1} "+
                                    "porque los nodos {2} especificados en la opci\u00F3n \"-nodes\" no est\u00E1n activos",
                                    "*Cause: An attempt to create a database was rejected because the nodes specified in the \"-nodes\" option were not active.",
                                    "*Action: Specify nodes in the \"-nodes\" option that are active." } },
                                             { PrGhMsgID.DB_NOT_EXISTS.ID, new String[] {
                                                                                         "La base de datos {0} no existe",
                                                                                         "*Cause: An attempt to operate on a database failed because the specified database did not exist.",
                                                                                         "*Action: Specify a database name of a database that exists within the working copy." } },
                                             { PrGhMsgID.DBCA_WARNING.ID, new String[] {
                           "La creaci\u00F3n de la base de datos {0} en la ubicaci\u00F3n de directorio ra\u00EDz de Oracle {1} se ha realizado correctamente con advertencias.\n{2}",
                           "*Cause: During Database Configuration Assistant (DBCA) database creation processing,\n "+
                             "        one or more warning conditions occurred.",
                           "*Action: Examine the logs generated by the Database Configuration Assistant (DBCA) for more information." } },
                                             { PrGhMsgID.FAILED_GET_PATH_PLATFORM.ID, new String[] { "fallo al recuperar la informaci\u00F3n de plataforma desde la ruta de acceso del directorio " +
                             "ra\u00EDz de Oracle especificada \"{0}\"", "*Cause: An error occurred while attempting to retrieve the platform information.",
                             "*Action: Examine the accompanying errors for more information." } },
                                             { PrGhMsgID.NO_PATCHES_APPLIED.ID, new String[] {
                              "Fallo en la creaci\u00F3n de la base de datos \"{0}\" en la ubicaci\u00F3n de directorio ra\u00EDz de Oracle \"{1}\" "+
                              "porque los parches para los bugs {2} no se han aplicado.",
                              "*Cause: An attempt to create a database was rejected because the required patches were not applied to the Oracle home.",
                              "*Action: Apply the required patches and retry the command." } },
                                             { PrGhMsgID.REMOVE_HOMEDIR_FAILED.ID, new String[] {
                                                             "Fallo al eliminar el directorio de la copia de trabajo {0}.",
                                                             "*Cause: An attempt to remove the working copy directory failed.",
                                                             "*Action: Correct the problem indicated by the accompanying error messages and retry the command." }
                                             },
                                             { PrGhMsgID.UPGRADE_DB_FAILED.ID, new String[] {
                                           "Fallo en el cambio de versi\u00F3n de la base de datos {0} en la ubicaci\u00F3n de directorio ra\u00EDz de Oracle {1}.",
                                           "*Cause: An attempt to upgrade a database failed.",
                                           "*Action: Examine the accompanying error messages." } },
                                             { PrGhMsgID.DBUA_WARNING.ID, new String[] {
                      "El cambio de versi\u00F3n de la base de datos {0} en la ubicaci\u00F3n de directorio ra\u00EDz de Oracle {1} se ha realizado correctamente con advertencias.\n{2}",
                      "*Cause: During DBUA database upgrade processing, one or more warning conditions occurred.",
                      "*Action: Examine the logs generated by the Database Upgrade Assistant (DBUA) for more information." } },
                                             { PrGhMsgID.GET_PATCH_DETAILS_FAILED.ID, new String[] { "fallo al obtener los detalles de parche del nodo \"{0}\" en la ubicaci\u00F3n del directorio ra\u00EDz de Oracle \"{1}\" " +
                              "propiedad del usuario \"{2}\"",
                              "*Cause: An attempt to query working copy information failed because the patch details could not be retrieved from the indicated node, possibly because the Oracle home did not exist.",
                              "*Action: Ensure that the Oracle home exists. Examine the accompanying error messages for more information, "+
                              "address reported issues, and retry." } },
                                             { PrGhMsgID.INVALID_IMAGE_TYPE.ID, new String[] { "tipo de imagen no v\u00E1lido {0}",
                                            "*Cause: An unrecognized image type was specified.",
                                            "*Action: Ensure that a valid image type is entered. Supported image types can be found by using the\n "+
                                                      "        ''rhpctl query imagetype'' command." } },
                                             { PrGhMsgID.UA_EXEC_FAIL.ID, new String[] { "La operaci\u00F3n ha fallado porque la acci\u00F3n de usuario \"{0}\" no se ha ejecutado correctamente.",
                                            "*Cause: The operation failed because the indicated user action configured for the image did not execute successfully.",
                                            "*Action: Specify a different image or modify the user action to set the force flag and retry the command." } },
                                             { PrGhMsgID.ATTACH_HOME_FAILED.ID, new String[] { "fallo al conectar el directorio ra\u00EDz de Oracle {0} en los nodos \"{1}\"",
                                         "*Cause: An attempt to attach the indicated Oracle home failed. The accompanying messages provide detailed failure information.",
                                         "*Action: Examine the accompanying error messages, address issues described and retry." } },
                                             { PrGhMsgID.UPD_NODELIST_FAILED.ID, new String[] {
                                            "fallo al actualizar la lista de nodos para el directorio ra\u00EDz de Oracle {0} en el inventario",
                                            "*Cause: An attempt to run \"runInstaller -updateNodeList\" for the indicated Oracle home failed. " +
                                                     "The accompanying messages provide detailed failure information.",
                                            "*Action: Examine the accompanying error messages, address issues described and retry." } },
                                             { PrGhMsgID.STOP_LSNR_FAILED.ID, new String[] { "fallo al parar los listeners en el directorio ra\u00EDz de Oracle {0}",
                                             "*Cause: An attempt to stop listeners in the indicated Oracle home failed. The accompanying messages provide detailed failure information.",
                                             "*Action: Examine the accompanying error messages, address issues described and retry." } },
                                             { PrGhMsgID.EXTEND_DBHOME_FAILED.ID, new String[] { "fallo al ejecutar \"addnode.sh\" para ampliar el directorio ra\u00EDz de Oracle RAC {0} a los nodos \"{1}\"",
                                                             "*Cause: An attempt to extend the indicated Oracle RAC home to the indicated nodes failed. The accompanying messages provide detailed failure information.",
                                                             "*Action: Examine the accompanying error messages, address issues described and retry." } },
                                             { PrGhMsgID.FAILED_TO_GET_EXCLUDE_FILE.ID, new String[] { "Se ha producido un error de E/S durante la creaci\u00F3n del archivo de exclusi\u00F3n del instalador.",
                                             "*Cause: An unexpected I/O error occurred. As a result, the appropriate exclude file could not be created.",
                                             "*Action: Examine the accompanying error messages for more information, address the reported issues, and retry." } },
                                             { PrGhMsgID.OPT_PREREQ_FAIL.ID, new String[] {
             "Los entornos en los nodos ''{0}'' no cumplen algunas de las comprobaciones de requisitos.\n{1}",
             "*Cause: An attempt to add the specified working copy was rejected because\n "+
             "        the target environment did not meet some of the prerequisites.\n "+
             "        The accompanying messages provide detailed information about the\n "+
             "        prerequisites that were not met.",
             "*Action: Resolve the issues described in the accompanying messages, and then\n "+
                      "        retry the provisioning operation." } },
                                             { PrGhMsgID.INVALID_GROUP_VER.ID, new String[] { "La palabra clave \"{0}\" del grupo que se ha especificado en la opci\u00F3n ''-groups'' del comando ''add workingcopy'' no es v\u00E1lida para este tipo de imagen y versi\u00F3n de imagen.",
                                     "*Cause: A group keyword was specified in the ''-groups'' option in the ''add workingcopy'' command which was not valid based on the type and version of the image.",
                                     "*Action: Reissue the command with valid group keywords for this image type and version.\n "+
                                             "        Valid group keywords for Grid Infrastructure Provisioning:\n "+
                                             "        Versions 11.2,12.1,12.2: OSDBA,OSOPER,OSASM\n "+
                                             "        Valid group keywords for Database Provisioning:\n "+
                                             "        Version 11.2: OSDBA,OSOPER\n "+
                                             "        Version 12.1: OSDBA,OSOPER,OSBACKUP,OSDG,OSKM\n "+
                                             "        Version 12.2: OSDBA,OSOPER,OSBACKUP,OSDG,OSKM,OSRAC" } },
                                             { PrGhMsgID.GET_OWNERID_FAILED.ID, new String[] { "fallo al obtener el ID de usuario del usuario del sistema operativo {0}",
                                             "*Cause: An attempt to get the user ID for an operating system user name failed during the ''add workingcopy'' operation.",
                                             "*Action: Correct the problem indicated by the accompanying messages and retry the failed command." } },
                                             { PrGhMsgID.GET_PGRPID_FAILED.ID, new String[] { "fallo al obtener el ID del grupo principal del usuario del sistema operativo {0}",
                                         "*Cause: An attempt to get the primary group ID for an operating system user name failed during the ''add workingcopy'' operation.",
                                         "*Action: Correct the problem indicated by the accompanying messages and retry the failed command." } },
                                             { PrGhMsgID.NO_INVENTORY_LOC.ID, new String[] { "falta la opci\u00F3n '-inventory' necesaria",
                                        "*Cause: An attempt to create a working copy was rejected because the oraInst.loc file was not found in the default location and the '-inventory' option was not specified.",
                                        "*Action: Specify the inventory location using the '-inventory' option." } },
                                             { PrGhMsgID.DEINSTALL_TOOL_FAIL.ID, new String[] { "fallo al ejecutar la herramienta de desinstalaci\u00F3n con el error:\n{0}",
                                         "*Cause: An attempt to run the deinstallation tool failed during the cleanup of Oracle Grid Infrastructure. "+
                                                  "The accompanying messages provide detailed failure information. The ''delete workingcopy'' operation " +
                                                  "completed, but additional action might be needed to complete the cleanup.",
                                         "*Action: Examine the accompanying error messages and address the issues as described to complete the Oracle Grid Infrastructure cleanup." } },
                                             { PrGhMsgID.CONFIG_TOOL_FAIL.ID, new String[] {
                 "Fallo de la herramienta de configuraci\u00F3n de la infraestructura de grid de Oracle con el error ''{0}'' " +
                    "porque han fallado una o m\u00E1s comprobaciones obligatorias",
                "*Cause: An attempt to add the specified working copy failed because one or more mandatory checks failed in the target environment .",
                "*Action: Examine the accompanying messages and retry the command after resolving the reported failures." } },
                                             { PrGhMsgID.ADDNODE_DATABASE_FAILED.ID, new String[] { "fallo al agregar la instancia de base de datos {0} en el nodo {1}",
                               "*Cause: An attempt to add an instance to the indicated database on the indicated node failed. The accompanying messages provide detailed failure information.",
                               "*Action: Examine the accompanying error messages, address the issues described and retry." } },
                                             { PrGhMsgID.FAILED_TO_COPY_EXCLUDE_FILE.ID, new String[] { "Se ha producido un error al copiar el archivo de exclusi\u00F3n del instalador.",
                                        "*Cause: The remote copy operation failed. As a result, the installer exclude file could not be copied to the node on which the 'import image' command was issued.",
                                        "*Action: Examine the accompanying error messages for more information, address the reported issues, and retry the operation." } },
                                             { PrGhMsgID.DBCA_DEL_WARNING.ID, new String[] {
                           "La supresi\u00F3n de la base de datos {0} en la ubicaci\u00F3n de directorio ra\u00EDz de Oracle {1} se ha realizado correctamente con advertencias.\n{2}",
                           "*Cause: During Database Configuration Assistant (DBCA) database deletion processing,\n "+
                             "        one or more warning conditions occurred.",
                           "*Action: Examine the accompanying warning messages for more information." } },
                                             { PrGhMsgID.NO_PATCHES_APPLIED_UPG_GI.ID, new String[] {
                       "Fallo al cambiar la versi\u00F3n del directorio ra\u00EDz de la infraestructura de grid de Oracle porque los parches para los bugs {0} no se han aplicado.",
                       "*Cause: An attempt to upgrade the Oracle Grid Infrastructure home was rejected because the required patches were not applied to the Oracle home.",
                       "*Action: Apply the required patches and retry the command." } },
                                             { PrGhMsgID.DELETENODE_DATABASE_FAILED.ID, new String[] { "fallo al eliminar la instancia de la base de datos \"{0}\" en el nodo \"{1}\"",
                                   "*Cause: An attempt to delete an instance of the specified database that is running on the specified node failed. The accompanying messages provide detailed failure information.",
                                   "*Action: Examine the accompanying error messages, address the issues described and retry." } },
                                      { PrGhMsgID.REMOVE_LPM_FAILED.ID,
                                        new String[] {
                                          "fallo al eliminar un controlador del sistema de archivos en capa de Oracle",
                                          "*Cause: An attempt to remove an Oracle Layered File System driver encountered\n "+
                                          "        a failure.\n "+
                                          "        The accompanying messages provide detailed failure information.",
                                          "*Action: Examine the accompanying error messages, address the issues\n "+
                                          "        described, and retry the operation." } },
                                      { PrGhMsgID.SETUP_LPM_FAILED.ID,
                                        new String[] {
                                          "fallo al instalar un controlador del sistema de archivos en capa de Oracle",
                                          "*Cause: An attempt to install an Oracle Layered File System driver\n "+
                                          "        encountered a failure.\n "+
                                          "        The accompanying messages provide detailed failure information.",
                                          "*Action: Examine the accompanying error messages, address the issues\n "+
                                          "        described, and retry the operation." } },
                              { PrGhMsgID.GET_CLUSTER_NODES_FAILED.ID,
                                new String[] {
                                  "fallo al recuperar los nombres de los nodos del cluster de la infraestructura de grid de Oracle",
                                  "*Cause: An attempt to retrieve the names of the Oracle Grid Infrastructure\n "+
                                  "        cluster nodes encountered a failure.\n "+
                                  "        The accompanying messages provide detailed failure information.",
                                  "*Action: Examine the accompanying error messages, address the issues\n "+
                                  "        described, and retry the operation." } },
                              { PrGhMsgID.HOME_ON_ACFS_CHECK_FAILED.ID,
                                new String[] {
                                  "fallo al comprobar si \"{0}\" est\u00E1 en Oracle ACFS",
                                  "*Cause: An attempt to check if the specified Oracle home path was on Oracle\n " +
                                  "        The accompanying messages provide detailed failure information.",
                                  "*Action: Examine the accompanying error messages, address the issues\n "+
                                  "        described, and retry the operation." } },
                              { PrGhMsgID.GET_BUG_NUMS_FAILED.ID,
                                new String[] {
                                  "fallo al obtener los n\u00FAmeros de bug necesarios para el directorio ra\u00EDz especificado " +
                                       "de Oracle Database \"{0}\"",
                                  "*Cause: An attempt to get the required bug numbers for the specified Oracle\n " +
                                        "        Database home encountered a failure.\n "+
                                        "        The accompanying messages provide detailed failure information.",
                                  "*Action: Examine the accompanying error messages, address the issues\n "+
                                       "        described, and retry the operation." } },
                              { PrGhMsgID.ROLLING_PATCH_CHECK_FAILED.ID,
                                new String[] {
                                  "fallo al comprobar si el parche \"{0}\" se ha podido aplicar en el modo gradual",
                                  "*Cause: An attempt to check if the specified patch could be applied in the\n "+
                                  "        rolling mode encountered a failure.\n "+
                                  "        The accompanying messages provide detailed failure information.",
                                   "*Action: Examine the accompanying error messages, address the issues\n "+
                                  "        described, and retry the operation." } },
                              { PrGhMsgID.READ_WRITE_FILE_FAILED.ID,
                                new String[] {
                                  "fallo al leer o escribir en el archivo \"{0}\"",
                                  "*Cause: An attempt to read or write to the specified file encountered a\n "+
                                  "        failure.\n "+
                                  "        The accompanying messages provide detailed failure information.",
                                   "*Action: Examine the accompanying error messages, address the issues\n "+
                                  "        described, and retry the operation." } },
                  { PrGhMsgID.COPY_FILE_TO_NODE_FAILED.ID,
                    new String[] {
                      "fallo al copiar el archivo \"{0}\" en el nodo \"{1}\"",
                      "*Cause: An attempt to copy the specified file to the given node encountered a\n "+
                      "        failure.\n "+
                      "        The accompanying messages provide detailed failure information.",
                       "*Action: Examine the accompanying error messages, address the issues\n "+
                      "        described, and retry the operation." } },
                                   { PrGhMsgID.CREATE_DIR_FAILED.ID,
                              new String[] {
                                "fallo al crear el directorio\"{0}\"",
                                "*Cause: An attempt to create the specified directory encountered a failure.\n "+
                                "        The accompanying messages provide detailed failure information.",
                                 "*Action: Examine the accompanying error messages, address the issues\n "+
                                 "        described, and retry the operation." } },
                                       { PrGhMsgID.GET_DELTA_PATCH_FAILED.ID,
                                    new String[] {
                                      "fallo al obtener el delta de parche entre el directorio ra\u00EDz de Oracle \"{0}\" y \"{1}\"",
                                      "*Cause: An attempt to get the patch delta between the specified Oracle homes\n "+
                                      "        encountered a failure.\n "+
                                      "        The accompanying messages provide detailed failure information.",
                                       "*Action: Examine the accompanying error messages, address the issues\n "+
                                      "        described, and retry the operation." } },
                                       { PrGhMsgID.GET_CLUSTER_NAME_FAILED.ID,
                                          new String[] {
                                            "fallo al obtener el nombre del cluster de la infraestructura de grid de Oracle",
                                            "*Cause: An attempt to get the Oracle Grid Infrastructure cluster name\n "+
                                            "        encountered a failure.\n "+
                                            "        The accompanying messages provide detailed failure information.",
                                             "*Action: Examine the accompanying error messages, address the issues\n "+
                                            "        described, and retry the operation." } },
                       { PrGhMsgID.DECONFIG_GI_FAILED.ID,
                                    new String[] {
                                      "fallo al desconfigurar la infraestructura de grid de Oracle",
                                      "*Cause: An attempt to deconfigure the Oracle Grid Infrastructure encountered\n "+
                                      "        a failure.\n "+
                                      "        The accompanying messages provide detailed failure information.",
                                      "*Action: Examine the accompanying error messages, address the issues\n "+
                                      "        described, and retry the operation." } },
                       { PrGhMsgID.INSTANTIATE_ADDNODE_PARAM_FAILED.ID,
                         new String[] {
                           "fallo al instanciar el archivo de par\u00E1metros para la adici\u00F3n de un nodo " +
                             "a un cluster de la infraestructura de grid de Oracle",
                           "*Cause: An attempt to instantiate the parameter file for addition of a node\n "+
                              "        to an Oracle Grid Infrastructure cluster encountered a failure.\n "+
                              "        The accompanying messages provide detailed failure information.",
                           "*Action: Examine the accompanying error messages, address the issues\n "+
                              "        described, and retry the operation." } },
                   { PrGhMsgID.COPY_GI_FILES_FAILED.ID,
              new String[] {
                "fallo al copiar los archivos de configuraci\u00F3n de la infraestructura de grid",
                   "*Cause: An attempt to copy Grid Infrastructure configuration files during an\n "+
                   "        Oracle Grid Infrastructure home move operation encountered a failure.\n "+
                   "        The accompanying messages provide detailed failure information.",
               "*Action: Examine the accompanying error messages, address the issues\n "+
                  "        described, and retry the operation." } },
                   { PrGhMsgID.UPGRADE_GI_SCRIPT_FAILED.ID,
                     new String[] {
                       "fallo durante el cambio de versi\u00F3n de un directorio ra\u00EDz de la infraestructura de grid de Oracle",
                       "*Cause: An attempt to execute root scripts during an Oracle Grid\n "+
                        "        Infrastructure home upgrade operation encountered a failure.\n "+
                        "        The accompanying messages provide detailed failure information.",
                       "*Action: Examine the accompanying error messages, address the issues\n "+
                          "        described, and retry the operation." } },
                   { PrGhMsgID.PATCH_GI_SCRIPT_FAILED.ID,
                               new String[] {
                                "fallo durante el movimiento de un directorio ra\u00EDz de la infraestructura de grid de Oracle",
                                "*Cause: An attempt to execute root scripts during an Oracle Grid\n "+
                                "        Infrastructure home move operation encountered a failure.\n "+
                                "        The accompanying messages provide detailed failure information.",
                                "*Action: Examine the accompanying error messages, address the issues\n "+
                                "        described, and retry the operation." } },
                   { PrGhMsgID.START_RHPCLIENT_FAILED.ID,
                    new String[] {
                      "fallo al iniciar el cliente de aprovisionamiento de directorio ra\u00EDz de Rapid",
                      "*Cause: An attempt to start the Rapid Home Provisioning Client encountered a\n "+
                       "        failure.\n "+
                       "        The accompanying messages provide detailed failure information.",
                       "*Action: Examine the accompanying error messages, address the issues\n "+
                       "        described, and retry the operation." } },
                  { PrGhMsgID.ADD_RHPCLIENT_FAILED.ID,
                    new String[] {
                  "fallo al agregar el cliente de aprovisionamiento de directorio ra\u00EDz de Rapid",
                   "*Cause: An attempt to add the Rapid Home Provisioning Client encountered a\n "+
                   "        failure.\n "+
                   "        The accompanying messages provide detailed failure information.",
                   "*Action: Examine the accompanying error messages, address the issues\n "+
                   "        described, and retry the operation." } },
                       { PrGhMsgID.DELETE_NODE_FAILED.ID,
                         new String[] {
                           "fallo al suprimir el nodo \"{0}\"",
                           "*Cause: An attempt to delete the specified node from an Oracle Grid\n "+
                           "        Infrastructure cluster encountered a failure.\n "+
                           "        The accompanying messages provide detailed failure information.",
                           "*Action: Examine the accompanying error messages, address the issues\n "+
                           "        described, and retry the operation." } },
                       { PrGhMsgID.UNPIN_NODE_FAILED.ID,
                        new String[] {
                  "fallo al liberar el nodo \"{0}\"",
                  "*Cause: An attempt to unpin the specified node in an Oracle Grid\n "+
                  "        Infrastructure cluster encountered a failure.\n "+
                  "        The accompanying messages provide detailed failure information.",
                  "*Action: Examine the accompanying error messages, address the issues\n "+
                  "        described, and retry the operation." } },
                       { PrGhMsgID.CONFIG_GI_TOOL_FAILED.ID,
                        new String[] {
                   "fallo al ejecutar la herramienta de configuraci\u00F3n de la infraestructura de grid de Oracle",
                   "*Cause: An attempt to execute the Oracle Grid Infrastructure configuration\n "+
                   "        tool encountered a failure.\n "+
                   "        The accompanying messages provide detailed failure information.",
                   "*Action: Examine the accompanying error messages, address the issues\n "+
                   "        described, and retry the operation." } },
                      { PrGhMsgID.GI_ROOT_SCRIPTS_FAILED.ID,
                        new String[] {
                          "fallo al ejecutar los scripts de configuraci\u00F3n de la infraestructura de grid de Oracle",
                          "*Cause: An attempt to execute scripts for Oracle Grid Infrastructure\n "+
                          "        configuration encountered a failure.\n "+
                          "        The accompanying messages provide detailed failure information.",
                          "*Action: Examine the accompanying error messages, address the issues\n "+
                          "        described, and retry the operation." } },
                       { PrGhMsgID.GET_CRS_HOME_FAILED.ID,
                          new String[] {
                            "fallo al recuperar la ubicaci\u00F3n del directorio ra\u00EDz de la infraestructura de grid de Oracle",
                            "*Cause: An attempt to retrieve the location of the Oracle Grid Infrastructure\n "+
                            "        home encountered a failure.\n "+
                            "        The accompanying messages provide detailed failure information.",
                            "*Action: Examine the accompanying error messages, address the issues\n "+
                            "        described, and retry the operation." } },
                            { PrGhMsgID.GET_DB_STATUS_FAILED.ID,
                         new String[] {
                                  "fallo al recuperar el estado de la base de datos \"{0}\"",
                                  "*Cause: An attempt to retrieve the status of the specified database\n "+
                                  "        encountered a failure.\n "+
                                  "        The accompanying messages provide detailed failure information.",
                                  "*Action: Examine the accompanying error messages, address the issues\n "+
                                  "        described, and retry the operation." } },
                          { PrGhMsgID.GET_CONFIG_DB_FAILED.ID,
                       new String[] {
                         "fallo al recuperar la configuraci\u00F3n de la base de datos \"{0}\"",
                         "*Cause: An attempt to retrieve the configuration of the specified database\n "+
                         "        encountered a failure.\n "+
                         "        The accompanying messages provide detailed failure information.",
                         "*Action: Examine the accompanying error messages, address the issues\n "+
                         "        described, and retry the operation." } },
                      { PrGhMsgID.GET_DB_STOP_NODE_FAILED.ID,
                         new String[] {
                                "fallo al recuperar el nombre del nodo en el que se est\u00E1 ejecutando la base de datos \"{0}\"",
                                "*Cause: An attempt to retrieve the name of the node on which the specified\n "+
                                "        database was running failed.\n "+
                                "        The accompanying messages provide detailed failure information.",
                                "*Action: Examine the accompanying error messages, address the issues\n "+
                                "        described, and retry the operation." } },
                        { PrGhMsgID.GET_PATCH_DETAILS_HOME_FAILED.ID,
                        new String[] {
                        "fallo al recuperar los detalles del parche del directorio ra\u00EDz de Oracle \"{0}\" que es propiedad " +
                           "del usuario \"{1}\"",
                           "*Cause: An attempt to to retrieve the patch details from the specified\n "+
                           "        Oracle home encountered a failure.\n "+
                           "        The accompanying messages provide detailed failure information.",
                           "*Action: Examine the accompanying error messages, address the issues\n "+
                           "        described, and retry the operation." } },
                           { PrGhMsgID.CHECK_PREREQ_BUGS_FAILED.ID,
                           new String[] {
                              "fallo al comprobar los n\u00FAmeros de bug necesarios para la base de datos \"{0}\"",
                              "*Cause: An attempt to check the required bug numbers for the specified\n "+
                                "        database encountered a failure.\n "+
                                "        The accompanying messages provide detailed failure information.",
                               "*Action: Examine the accompanying error messages, address the issues\n "+
                                 "        described, and retry the operation." } },
                                 { PrGhMsgID.CHECK_DB_DBHOME_FAILED.ID,
                                   new String[] {
                        "fallo al comprobar si la base de datos \"{0}\" se est\u00E1 ejecutando desde el directorio ra\u00EDz " +
                            "de Oracle \"{1}\"",
                        "*Cause: An attempt to check if the specified database was running from the\n "+
                           "        specified Oracle home encountered a failure.\n "+
                           "        The accompanying messages provide detailed failure information.",
                        "*Action: Examine the accompanying error messages, address the issues\n "+
                           "        described, and retry the operation." } },
                                 { PrGhMsgID.GET_DB_RUN_NODES_DBHOME_FAILED.ID,
                          new String[] {
                         "fallo al recuperar los nombres de las bases de datos que se ejecutan desde el directorio ra\u00EDz " +
                          "de Oracle \"{0}\"",
                         "*Cause: An attempt to retrieve the names of the databases running from the\n "+
                         "        specified Oracle home encountered a failure.\n "+
                         "        The accompanying messages provide detailed failure information.",
                         "*Action: Examine the accompanying error messages, address the issues\n "+
                         "        described, and retry the operation." } },
                           { PrGhMsgID.GET_ORACLE_HOME_FAILED.ID,
                               new String[] {
                                  "fallo al recuperar la ubicaci\u00F3n del directorio ra\u00EDz de Oracle en el que se est\u00E1 " +
                                   "ejecutando la base de datos \"{0}\"",
                                  "*Cause: An attempt to retrieve the location of the Oracle home from which the\n "+
                                  "        specified database was running encountered a failure.\n "+
                                  "        The accompanying messages provide detailed failure information.",
                                  "*Action: Examine the accompanying error messages, address the issues\n "+
                                   "        described, and retry the operation." } },
                      { PrGhMsgID.GET_DB_TYPE_FAILED.ID,
                         new String[] {
                            "fallo al recuperar el tipo de base de datos \"{0}\"",
                            "*Cause: An attempt to retrieve the type of the specified database encountered\n "+
                               "        a failure.\n "+
                               "        The accompanying messages provide detailed failure information.",
                             "*Action: Examine the accompanying error messages, address the issues\n "+
                               "        described, and retry the operation." } },
                             { PrGhMsgID.GET_DB_RUN_DBHOME_FAILED.ID,
                               new String[] {
                                    "fallo al recuperar los nombres de los nodos en los que se est\u00E1 ejecutando la base de datos \"{0}\"",
                                     "*Cause: An attempt to retrieve the names of the nodes on which the specified\n "+
                                    "        database was running encountered a failure.\n "+
                                    "        The accompanying messages provide detailed failure information.",
                                    "*Action: Examine the accompanying error messages, address the issues\n "+
                               "        described, and retry the operation." } },
                             { PrGhMsgID.STOP_INST_FAILED.ID,
                          new String[] {
                            "fallo al parar la instancia \"{0}\" de la base de datos \"{1}\" en el nodo \"{2}\"",
                            "*Cause: An attempt to stop the indicated database instance failed.\n "+
                           "        The accompanying messages provide detailed failure information.",
                           "*Action: Examine the accompanying error messages, address the issues\n "+
                           "        described and retry." } },
                           { PrGhMsgID.EXTEND_DBHOME_WARN.ID, new String[] {
                                           "La operaci\u00F3n para ampliar el directorio ra\u00EDz de Oracle RAC \"{0}\" a los nodos \"{1}\" se ha realizado correctamente, pero con advertencias.\n{2}",
                                           "*Cause: While extending the specified Oracle RAC home to the specified\n "+
                                             "        nodes, one or more warning conditions occurred. The accompanying\n "+
                                             "        messages provide more information.",
                                            "*Action: Examine the accompanying warning messages for more information." } },
                           { PrGhMsgID.ADD_CAND_SERV_FAILED.ID,new String[] {
                                                    "fallo al agregar servidores candidatos a la base de datos Oracle RAC One Node {0}",
                                                    "*Cause: An attempt to add candidate servers to the specified database\n "+
                                                    "        failed. The accompanying messages provide detailed failure\n "+
                                                    "        information.",
                                                    "*Action: Examine the accompanying error messages, address the issues\n "+
                                                    "        described, and retry the operation." } },
                           { PrGhMsgID.DEL_CAND_SERV_FAILED.ID,
                           new String[] {
                                "fallo al eliminar servidores candidatos para la base de datos Oracle RAC One Node {0}",
                                "*Cause: An attempt to remove candidate servers for the specified database\n "+
                                "        failed. The accompanying messages provide detailed failure\n "+
                                "        information.",
                                "*Action: Examine the accompanying error messages, address the issues\n "+
                                "        described, and retry the operation." } },
                      { PrGhMsgID.ROOTPRE_EXECUTION_FAILED.ID,
                        new String[] {
                         "fallo al ejecutar el script ''rootpre.sh'' para realizar preparaciones del sistema operativo " +
                            "previas a la instalaci\u00F3n en los nodos \"{0}\"",
                            "*Cause: An attempt to perform preinstallation operating system preparations\n "+
                            "        on the indicated nodes failed. The accompanying messages provide\n "+
                            "        detailed failure information.",
                            "*Action: Examine the accompanying error messages, address the issues\n "+
                            "        described and retry." } },
                            { PrGhMsgID.SETUP_FAILED.ID, new String[] {
                                              "Fallo en la operaci\u00F3n de configuraci\u00F3n del directorio ra\u00EDz de Oracle en la ubicaci\u00F3n {0}.",
                                              "*Cause: An attempt to setup an Oracle Database home directory created from a Rapid Home Provisioning image is failing.",
                                              "*Action: Examine the accompanying error messages, address the issues described, and retry the operation." } },
                            { PrGhMsgID.AUTH_PLUGIN_CLASS_INST_FAILED.ID, new String[] { "", "*Cause: Message no longer in use.", "*Action: Message no longer in use."}},
                            { PrGhMsgID.AUTH_PLUGIN_FAILED.ID, new String[] { "", "*Cause: Message no longer in use.", "*Action: Message no longer in use."}},
                      { PrGhMsgID.RHPMOVEDB_FAILED_ORACHK.ID,
                       new String[] {
            "La utilidad ORAchk en el directorio ra\u00EDz de Oracle {0} no se ha ejecutado por completo.",
            "*Cause: An attempt to move a database failed because the ORAchk utility\n "+
            "        could not check the database status.",
            "*Action: Ensure that the file orachk.zip exists in the srvm/admin directory\n "+
            "        in the current Oracle Grid Infrastructure home and that\n "+
            "        the destination home is complete and writable by the database\n "+
            "        owner. Retry the command after fixing the issues." } },
                    { PrGhMsgID.RHPMOVEDB_FAILED_VERSION.ID,
                      new String[] {
                        "La utilidad ORAchk (versi\u00F3n {0}) est\u00E1 obsoleta.",
            "*Cause: An attempt to move a database failed because\n "+
            "        the installed ORAchk utility was obsolete and could not determine the\n "+
            "        database status.",
            "*Action: Refer to My Oracle Support Notes and Obtain the latest ORAchk\n "+
            "        utility. Retry the command after fixing the issues." } },
                    { PrGhMsgID.RHPMOVEDB_FAILED_NONROLLING.ID,
                       new String[] {
            "El informe de ORAchk {0} en el nodo {1} ha revelado fallos. La operaci\u00F3n para mover la base de datos no se puede " +
                "realizar en el modo gradual.",
            "*Cause: An attempt to move databases in rolling mode was rejected because\n "+
            "        some of the databases could only be moved in non-rolling mode.\n "+
            "        The ORAchk report provides additional details.",
            "*Action: Retry the command specifying non-rolling mode." } },
                             { PrGhMsgID.RHPMOVEDB_FILE_FAIL.ID,
                               new String[] {
             "no se ha podido abrir el archivo o directorio.\n{0}",
             "*Cause: An attempt to move a database failed because\n "+
             "        the indicated file or directory could not be accessed.",
             "*Action: Ensure that the indicated file or directory exists and is accessible\n "+
             "        to the database owner." } },
                  { PrGhMsgID.RHPMOVEDB_CONNECTDB_FAIL.ID,
                    new String[] {
             "no se ha podido conectar a la base de datos.\n{0}",
             "*Cause: An attempt to move a database failed because it was not possible to\n "+
             "        connect to the indicated database.",
             "*Action: Ensure that it is possible to connect to the database\n "+
             "        and retry the command." } },
                  { PrGhMsgID.CREATE_PDB_FAILED.ID, new String[] {
                                    "Fallo al crear la base de datos de conexi\u00F3n {0} para la base de datos de " +
                                       "contenedor multi-inquilino especificada {1}.",
                                    "*Cause: An attempt to create the indicated pluggable database failed.\n "+
                                    "        The accompanying messages provide detailed failure information.",
                                    "*Action: Examine the accompanying messages, resolve the indicated problems,\n "+
                                    "        and then retry the operation." } },
                  { PrGhMsgID.DBCA_ADDPDB_WARNING.ID, new String[] {
                                    "La creaci\u00F3n de la base de datos de conexi\u00F3n {0} de la base de datos de " +
                                        "contenedor multi-inquilino especificada {1} ha sido correcta con advertencias.\n{2}",
                                        "*Cause: During Database Configuration Assistant (DBCA) pluggable database\n "+
                                        "        creation processing, one or more warning conditions occurred.",
                                        "*Action: Examine the logs generated by the DBCA for more information." } },
                  { PrGhMsgID.DELETE_PDB_FAILED.ID, new String[] {
                                           "Fallo al suprimir la base de datos de conexi\u00F3n {0} de la base de datos de " +
                                               "contenedor multi-inquilino especificada {1}.",
                                           "*Cause: An attempt to delete the indicated pluggable database failed.\n "+
                                            "        The accompanying messages provide detailed failure information.",
                                            "*Action: Examine the accompanying messages, resolve the indicated problems,\n "+
                                            "        and then retry the operation." } },
                  { PrGhMsgID.DBCA_DELPDB_WARNING.ID, new String[] {
                                           "La supresi\u00F3n de la base de datos de conexi\u00F3n {0} de la base de datos de " +
                                               "contenedor multi-inquilino especificada {1} ha sido correcta con advertencias.\n{2}",
                                               "*Cause: During Database Configuration Assistant (DBCA) pluggable database\n "+
                                               "        deletion processing, one or more warning conditions occurred.",
                                           "*Action: Examine the logs generated by the DBCA for more information." } },
                       { PrGhMsgID.CHANGE_MODE_FAILED.ID, new String[] {
                                            "Fallo al cambiar los permisos de la ruta de acceso {0}.",
                                              "*Cause: An attempt to change the permissions of the indicated path failed.\n "+
                                          "        The accompanying messages provide detailed failure information.",
                                          "*Action: Examine the accompanying messages, resolve the indicated problems,\n "+
                                          "        and then retry the operation." } },
                           { PrGhMsgID.DB_PRECHECK_WARNING.ID, new String[] {
                        "Las comprobaciones anteriores al cambio de versi\u00F3n en la base de datos {0} en la ubicaci\u00F3n " +
                        "de directorio ra\u00EDz de Oracle {1} se han realizado correctamente con advertencias.\n{2}",
                        "*Cause: During Pre-Upgrade Information Tool pre-upgrade checks on the\n "+
                        "        indicated database, one or more warning conditions occurred.",
                        "*Action: Examine the logs generated by the Pre-Upgrade Information Tool\n "+
                        "        (preupgrade.jar) for more information." } },
                                      { PrGhMsgID.UPGRADE_DB_PRECHECK_FAILED.ID,
                                                new String[] { "Fallo en las comprobaciones anteriores al cambio de versi\u00F3n de la base de datos {0} en la ubicaci\u00F3n de directorio ra\u00EDz de Oracle {1}.",
                                                              "*Cause: An attempt to perform pre-upgrade checks failed.\n "+
                                                              "        The accompanying messages provide detailed failure information.",
                                                              "*Action: Examine the accompanying messages, resolve the indicated problems,\n "+
                                                              "        and then retry the operation." } },
                                          { PrGhMsgID.MOVE_PDB_FAILED.ID, new String[] {
                                                 "Fallo al mover la base de datos de conexi\u00F3n {0} de la base de datos de contenedor multi-inquilino de " +
                                                    "origen {1} a la base de datos de contenedor multi-inquilino de destino {2}.",
                                                 "*Cause: An attempt to move the indicated pluggable database failed.\n "+
                                                 "        The accompanying messages provide detailed failure information.",
                                                 "*Action: Examine the accompanying messages, resolve the indicated problems,\n "+
                                                 "        and then retry the operation." } },
                  { PrGhMsgID.DBCA_MOVEPDB_WARNING.ID, new String[] {
                                          "Se ha movido la base de datos de conexi\u00F3n {0} de la base de datos contenedor multi-inquilino de origen {1} " +
                                     "a la base de datos de contenedor multi-inquilino de destino {2} correctamente con advertencias.\n{3}",
                                     "*Cause: During the Oracle Database Configuration Assistant (DBCA) pluggable database\n "+
                                      "        move process, one or more warning conditions occurred.",
                                      "*Action: Examine the logs generated by the DBCA for more information." } },
                   { PrGhMsgID.DBCA_MOVEPDB_NOTSUPPORTED_DIFFNODES.ID, new String[] {
                                  "La operaci\u00F3n de movimiento de PDB no est\u00E1 soportada porque la CDB de origen est\u00E1 en el nodo {0} y la CDB de destino est\u00E1 en el nodo {1}.",
                                  "*Cause: The pluggable database (PDB) move operation was not supported\n "+
                                  "        because the source multitenant container database (CDB) and the\n "+
                                  "        destination CDB were on different nodes or the data file of the\n "+
                                  "        source CDB location was not shared.",
                                  "*Action: Retry the PDB move operation with the source CDB and destination\n "+
                                  "        CDB on the same node or the data file of the source CDB\n "+
                                  "        location is shared." } },
                   { PrGhMsgID.DBCA_MOVEPDB_NOTSUPPORTED_DIFFVER.ID, new String[] {
                                  "La operaci\u00F3n de movimiento de PDB no est\u00E1 soportada porque la CDB de origen es de la versi\u00F3n {0} y la CDB de destino es de la versi\u00F3n {1}.",
                                  "*Cause: The pluggable database (PDB) move operation was not supported\n "+
                                  "        because the versions of the source multitenant container database\n "+
                                  "        (CDB) and the destination CDB were not the same.",
                                  "*Action: Retry the PDB move operation with versions of the source CDB\n "+
                                  "        and destination CDB that are the same." } },
                                          { PrGhMsgID.CREATE_DB_IGNOREPREREQ_INVALID_OPT.ID, new String[] { "opci\u00F3n no soportada ''-ignoreprereq'' especificada durante la creaci\u00F3n de la base de datos {0} en " +
                                                    "la ubicaci\u00F3n del directorio ra\u00EDz de Oracle {1}",
                                                      "*Cause: An attempt to add the specified database was rejected because the\n "+
                                                      "        ''-ignoreprereq'' option was supplied and this option is permitted\n "+
                                                      "        only when adding a database of release 12.1 or later.",
                                                      "*Action: Retry the operation without specifying the ''-ignoreprereq'' option." } },
                                { PrGhMsgID.DBCA_MOVEPDB_SRCDATABASE_NOT_CDB.ID, new String[] {
                                                       "La base de datos origen especificada {0} no es una base de datos de contenedor multi-inquilino.",
                                                       "*Cause: The pluggable database (PDB) move operation was rejected\n "+
                                          "        because the specified source database using the -sourcecdb\n "+
                                          "        option was not a multitenant container database (CDB).",
                                          "*Action: Ensure that the source database is a CDB database." } },
                  { PrGhMsgID.DBCA_MOVEPDB_DESTDATABASE_NOT_CDB.ID, new String[] {
                                         "La base de datos de destino especificada {0} no es una base de datos de contenedor multi-inquilino.",
                                         "*Cause: The pluggable database (PDB) move operation was rejected\n "+
                                          "        because the specified desination database using the -destcdb\n "+
                                          "        option was not a multitenant container database (CDB).",
                                          "*Action: Ensure that the destination database is a CDB database." } },
                                          {   PrGhMsgID.DBCA_MOVEPDB_PDB_NOT_EXIST_EXCLUDELIST.ID, new String[] {
                              " La base de datos de conexi\u00F3n \"{0}\" especificada en la lista de exclusi\u00F3n no existe en la base de datos origen de contenedor multi-inquilino.",
                              "*Cause: The pluggable database (PDB) move operation was rejected\n "+
                              "        because the specified PDB using the -excludepdblist option\n "+
                              "        did not exist in the source multitenant container database (CDB).",
                              "*Action: Ensure that all the PDB''s, specified in the exclude list\n "+
                              "        exists in the source CDB." } },
                                    { PrGhMsgID.GNS_CLIENT_SERVER_NOT_FOUND_ERROR.ID, new String[] { "", "*Cause:", "*Action:" } },
                 { PrGhMsgID.INVALID_KEYVALUEPAIR_AUTH_ARGS.ID, new String[] {
                             "se ha encontrado un valor {0} no v\u00E1lido para el argumento del plugin de autenticaci\u00F3n remota {1}",
                             "*Cause: An attempt to execute the ''rhpctl'' command with the ''-auth'' option\n "+
                             "        failed because the specified argument value was invalid.",
                             "*Action: Ensure that the specified argument has a valid value with format\n "+
                             "        <key>:<value> and retry the command." } },
                             {
                                PrGhMsgID.ROOHOME_NOT_SUPPORTED_PRE18.ID, new String[] {
                                       "fallo al agregar una copia de trabajo de base de datos de solo lectura debido a que la " +
                                          "versi\u00F3n de la imagen especificada es anterior a la versi\u00F3n 18c",
                                       "*Cause: An attempt to add a read-only database working copy was rejected\n "+
                                       "        because the version of the image was earlier than release\n "+
                                       "        18c and was not supported.",
                                       "*Action: Retry the operation by specifying the database image with\n "+
                                       "        release 18c or later." } },
                              { PrGhMsgID.SRC_HOME_NOT_ROOHOME.ID, new String[] {
                       "fallo al mover la base de datos debido a que la copia de trabajo de origen especificada \"{0}\" no " +
                        "es un directorio ra\u00EDz de solo lectura",
                        "*Cause: An attempt to move the database from a source working copy to a\n "+
                          "        patched working copy is failing because the source working copy\n "+
                          "        specified by the option -sourcewc was not a read-only home\n "+
                          "        while the patched working copy was a read-only home.",
                        "*Action: Retry the operation by specifying a read-only source working copy\n "+
                     "        for the option -sourcewc." } },
                                   { PrGhMsgID.DST_HOME_NOT_ROOHOME.ID, new String[] {
                              "fallo al mover la base de datos debido a que la copia de trabajo con parches especificada \"{0}\" no " +
                                       "es un directorio ra\u00EDz de solo lectura",
                                       "*Cause: An attempt to move the database from a source working copy to a\n "+
                                       "        patched working copy failed because the patched working copy\n "+
                                       "        specified by the option -patchedwc was not a read-only home while\n "+
                                       "        the source working copy was a read-only home.",
                                       "*Action: Retry the operation by specifying a read-only patched working copy\n "+
                                       "        for the option -patchedwc." } },
                                         { PrGhMsgID.DESTWC_MOVEGI_SIDB.ID, new String[] {
                                  "El directorio ra\u00EDz de destino especificado {0} no es un directorio ra\u00EDz con RAC activado.",
                                  "*Cause: An attempt to upgrade or move the Oracle Grid Infrastructure (GI)\n "+
                                  "        was rejected because the destination home was not configured as\n "+
                                  "        a RAC enabled home.",
                                  "*Action: Retry the move or upgrade command specifying a different destination\n "+
                                  "        home that is RAC enabled." } },
                                         { PrGhMsgID.STOPSTACK_MOVEGI.ID, new String[] {
                                  "La pila de CRS se est\u00E1 ejecutando en m\u00E1s de un nodo.",
                                  "*Cause: An attempt to upgrade or move the Oracle Grid Infrastructure (GI)\n "+
                                  "        was rejected because CRS stack was running on two or more nodes.\n "+
                                  "        For self-patching in non-rolling mode, CRS stack should be running\n "+
                                  "        only on local node.",
                                  "*Action: Manually shut down the CRS stack on other nodes and retry the move\n "+
                                  "        or upgrade command." } },
                                 { PrGhMsgID.INVALID_CKSUM_ADDWC.ID, new String[] {
                                    "La ubicaci\u00F3n en el destino \"{0}\" no coincid\u00EDa con la imagen.",
                                    "*Cause:  An attempt to provision a working copy was rejected because the\n " +
                                    "        checksum validation for the indicated file failed. If\n "+
                                    "        this file is not specified by the \"-location\" option, it\n "+
                                    "        points to the default location file of the image on the target.",
                                    "*Action: Ensure that the specified or the default location file on the\n "+
                                    "        target is the same file that is associated with the image." } },
                                 { PrGhMsgID.INVALID_LOCALMOUNT_STORAGETYPE.ID, new String[] {
                                    "El tipo de almacenamiento especificado \"{0}\" no es compatible con la opci\u00F3n de montaje local.",
                                    "*Cause:  An attempt to provision a working copy was rejected because\n "+
                                    "        only the LOCAL storage type was supported in the local mount mode\n "+
                                    "        when the \"-localmount\" option was specified.",
                                    "*Action: Retry the command with the LOCAL storage type." } },
                                 { PrGhMsgID.INVALID_LOCALMOUNT_IMAGE.ID, new String[] {
                                    "La imagen especificada \"{0}\" no es compatible con la opci\u00F3n de montaje local.",
                                    "*Cause:  An attempt to provision a working copy was rejected because the\n "+
                                    "        specified image did not support provisioning in the local mount mode.\n "+
                                    "        The compatible images should be imported with -location\n "+
                                    "        option.",
                                    "*Action: Either specify the same image without the option -localmount,\n "+
                                    "        or specify an image that is imported with -location option." } },
                                 { PrGhMsgID.STARTING_CLIENT_UPGRADE_GIHOME_SHAREDCHECK.ID,
                                   new String[] {
                                     "", "*Cause:", "*Action:" } },
                                 { PrGhMsgID.NO_MATCHING_SERVERS.ID, new String[] {
            "No hay ning\u00FAn servidor que coincida con la expresi\u00F3n regular especificada \"{0}\".",
            "*Cause: An attempt to run an operation on Rapid Home Provisioning (RHP)\n "+
            "        servers failed because neither the name of the local RHP server nor\n "+
            "        of any of its peer servers matched the specified expression.",
            "*Action: Verify the regular expression specified and retry the operation." } },
                                 { PrGhMsgID.SRC_TGT_DB_EXISTS.ID,
                                new String[] {
                                  "base de datos por nombre {0} y {1} existe en cluster de destino",
                                  "*Cause: The specified database could not be migrated because a\n "+
                                  "        database with the same name already exists.",
                                  "*Action: Ensure that the database by name of source database does\n "+
                                  "        not exist in the target and retry." } },
                     { PrGhMsgID.INVALID_SLINK_PATH.ID, new String[] {
                       "La ruta de acceso del directorio ra\u00EDz de Oracle especificada {0} es " +
                          "una ruta de acceso de enlace simb\u00F3lico en los nodos {1}.",
                          "*Cause: An attempt to add the specified working copy was rejected because the " +
          "the specified path is a symbolic link.",
          "*Action: Retry the command specifying the path for an Oracle home that is not symbolic path." } },
                                 { PrGhMsgID.DBCA_INVALID_USER_INPUT.ID, new String[] {
                                  "Fallo en la creaci\u00F3n de la base de datos {0} en la ubicaci\u00F3n de directorio ra\u00EDz de Oracle {1} al " +
                                      "utilizar DBCA en el nodo indicado {2} del cluster {3}. M\u00E1s informaci\u00F3n sobre el error: \"{4}\"",
                                      "*Cause: During Database Configuration Assistant (DBCA) database creation processing,\n "+
                                      "        one or more error conditions occurred due to incorrect input to DBCA.",
                                       "*Action: Examine the the accompanying messages for more information." } },
                                 { PrGhMsgID.DBCA_INVALID_USER_INPUT_NOCLUSTER.ID, new String[] {
               "Fallo en la creaci\u00F3n de la base de datos {0} en la ubicaci\u00F3n de directorio ra\u00EDz de Oracle {1} al " +
                   "utilizar DBCA en el nodo indicado {2}.\nM\u00E1s informaci\u00F3n sobre el error: \"{3}\"",
                   "*Cause: During Database Configuration Assistant (DBCA) database creation processing,\n "+
                        "        one or more error conditions occurred due to incorrect input to DBCA.",
                   "*Action: Examine the the accompanying messages for more information." }
                                 },
                                 { PrGhMsgID.INVALID_REMOVE_BUGNUM.ID, new String[] {
                                    "Los n\u00FAmeros de bug especificados \"{0}\" no est\u00E1n presentes en la copia de trabajo.",
                                    "*Cause: An attempt to remove the bug numbers from the working copy bug list\n "+
                                    "        failed because the specified bug numbers were not associated with\n "+
                                     "        the existing workingcopy.",
                                     "*Action: Verify the argument value and retry the operation." } },
                                 { PrGhMsgID.INST_AND_RELINK_FILES_FAILED.ID,
                                   new String[] {
                                     "Fallo en la operaci\u00F3n de clonaci\u00F3n del directorio ra\u00EDz de Oracle en la ubicaci\u00F3n {0} en los nodos {1}.",
                                     "*Cause: An attempt to clone an Oracle Database home directory created from a Rapid Home Provisioning image failed.",
                                     "*Action: Examine the accompanying error messages." } },
                       { PrGhMsgID.NO_PRIV_REPLICATEIMAGE.ID, new String[] {
                              "El usuario \"{0}\" carece de autoridad para realizar la operaci\u00F3n ''replicate image''.",
                              "*Cause: The user running the ''rhpctl replicate image'' command did not have the required authorization.",
                              "*Action: Request the authorization from the administrator or perform the operation from a user ID that has the required authorization." } },
                       { PrGhMsgID.NO_PRIV_INSTANTIATEIMAGE.ID, new String[] {
                              "El usuario \"{0}\" carece de autoridad para realizar la operaci\u00F3n ''instantiate image''.",
                              "*Cause: The user running the ''rhpctl instantiate image'' command did not have the required authorization.",
                              "*Action: Request the authorization from the administrator or perform the operation from a user ID that has the required authorization." } },
                       { PrGhMsgID.NO_GI_USER_AUTHORIZATION_FAILED.ID, new String[] {
                              "No se permite ejecutar el comando porque el usuario carece de autoridad.",
                              "*Cause: Command execution was rejected because the user was not authorized to perform the operation.",
                              "*Action: Run the command as the user who installed and configured the server." } },
       { PrGhMsgID.NO_PRIV_ALLOW_CLIENT.ID,
                   new String[] {
            "El usuario \"{0}\" no tiene permiso para realizar la operaci\u00F3n ''allow client''.",
            "*Cause: An attempt to execute the command ''rhpctl allow client'' was\n "+
            "        rejected because the indicated user did not have permission.",
            "*Action: Request authorization from an administrator and retry the\n "+
            "        command or perform the operation from a user ID that has the\n "+
            "        required authorization." } },
                    { PrGhMsgID.NO_PRIV_DISALLOW_CLIENT.ID, new String[] {
                       "El usuario \"{0}\" no tiene permiso para realizar la operaci\u00F3n ''disallow client''.",
                       "*Cause: An attempt to execute the command ''rhpctl disallow client'' was\n "+
                       "        rejected because the indicated user did not have permission.",
                       "*Action: Request authorization from an administrator and retry the\n "+
                       "        command or perform the operation from a user ID that has the\n "+
                       "        required authorization." } },
                    { PrGhMsgID.USER_ALREADY_ALLOWED_SITE.ID, new String[] {
             "El usuario \"{0}\" del cluster \"{1}\" ya puede acceder al cliente {2}.",
             "*Cause: An attempt to allow access privilege to the user was rejected because "+
                       "the user had already been granted access privilege to the client using the " +
                       "''rhpctl allow client'' command.",
                       "*Action: Ensure the correct user was specified." } },
                     { PrGhMsgID.ROLE_ALREADY_ALLOWED_SITE.ID, new String[] {
                                               "El rol \"{0}\" ya puede acceder al cliente \"{1}\".",
                                               "*Cause: An attempt to allow access privilege to the role was rejected because "+
                                                        "the role had already been granted access privilege to the client using the " +
                                                        "''rhpctl allow client'' command.",
                                                        "*Action: Ensure the correct role was specified." } },
                             { PrGhMsgID.USER_NOT_EXISTS_SITE.ID, new String[] {
                               "Al usuario \"{0}\" del cluster \"{1}\" nunca se le ha otorgado acceso al cliente {2}.",
                               "*Cause: An attempt to disallow the user from access privilege to the client failed because "+
                               "the user had never been granted access privilege to the client using the " +
                               "''rhpctl allow client'' command.",
                               "*Action: Use the ''rhpctl disallow client'' command to disallow access privilege from "+
                                         "another user." } },
                             { PrGhMsgID.ROLE_NOT_EXISTS_SITE.ID, new String[] {
                               "Al rol \"{0}\" nunca se le ha otorgado acceso al cliente \"{1}\".",
                               "*Cause: An attempt to disallow the role from access privilege to the client failed because "+
                                         "the role had never been granted access privilege to the client using the " +
                                         "''rhpctl allow client'' command.",
                                         "*Action: Use the ''rhpctl disallow client'' command to disallow access privilege from "+
                                                   "another role." } },
                             { PrGhMsgID.GET_DB_STATUS_FAIL.ID, new String[] {
                                         "Fallo de la llamada de RHPHelper para obtener los nodos en ejecuci\u00F3n para la base" +
                                         " de datos: \"{0}\".",
                                         "*Cause: An attempt to get Running Nodes failed during the ssh call.",
                                         "*Action: Go through rhphelper logs in the target nodes and\n "+
                                                   "        find the detailed reason for the failure." } },
                             { PrGhMsgID.INVALID_OPT_MAPROLES.ID, new String[] {
                                             "Se ha especificado la opci\u00F3n no v\u00E1lida ''-{0}'' al agregar un cliente.",
                                             "*Cause: An invalid option to map roles was specified while adding a client.",
                                             "*Action: Add the client without the option to map roles and then grant the\n "+
                                             "        roles individually." } },
                          { PrGhMsgID.FRA_ALREADY_SET.ID, new String[] {
                                                "El par\u00E1metro del \u00E1rea de recuperaci\u00F3n r\u00E1pida ya est\u00E1 definido para la base de datos " +
                                                    "\"{0}\" y es diferente del valor transferido en el argumento -fra.",
                                                    "*Cause: An attempt to setup autoupgrade tool to perform the upgrade of the\n "+
                                                       "        database failed because there is already a fast recovery area set\n "+
                                                       "        for the database and the argument -fra was used to set a different\n "+
                                                       "        value.",
                                                       "*Action: Verify the argument value and retry the operation." } },
                          { PrGhMsgID.VERSION_MISMATCH_ADDWC_PATH.ID, new String[] {
                                    "La versi\u00F3n del software en la ruta de acceso especificada \"{0}\" no " +
                                "es compatible con la versi\u00F3n de imagen \"{1}\".",
        "*Cause:  An attempt to provision a working copy was rejected because\n " +
        "        the version of the image associated with the path specified\n "+
        "        was not the same as the version of the image specifed.",
        "*Action: Retry the command with a different path." } },
                   { PrGhMsgID.INVALID_CKSUM_IMPORT.ID, new String[] {
                    "Fallo de la comprobaci\u00F3n de integridad del archivo zip \"{0}\".",
                    "*Cause:  An attempt to import an image was rejected because the specified\n "+
                    "        zip file and the ''location on target'' file had different checksums.",
                    "*Action: Ensure that the zip file to be imported is identical to the\n "+
                    "        ''location on target'' file." } },
                   { PrGhMsgID.INVALID_CKSUM_ADDWC_UNREAD.ID, new String[] {
                    "Fallo al verificar la integridad del archivo \"{0}\".",
                    "*Cause:  An attempt to provision a working copy was rejected because the\n " +
                    "        checksum validation for the ''location on target'' file failed. If\n "+
                    "        this file is not specified by the \"-locationontarget\" option, it\n "+
                    "        points to the default ''location on target'' file of the image.",
                    "*Action: Ensure that the specified or the default ''location on target'' file\n "+
                    "        is readable from the target node for the intended user." } },
                   { PrGhMsgID.FAILED_UPDATE_CONF_FILE.ID, new String[] {
                                             "Fallo al actualizar los archivos de configuraci\u00F3n {0} en el nodo {1}.\n\"{2}\"",
                                             "*Cause: An error occurred while updating the configuration files.",
                                             "*Action: Examine the accompanying error messages, address the issues\n "+
                                                       "        described and retry the operation." } },
                   { PrGhMsgID.UPGRADE_DB_FAILED_DBUA.ID, new String[] {
                               "fallo al cambiar de versi\u00F3n la base de datos {0} en la ubicaci\u00F3n {1} del directorio ra\u00EDz " +
                                 "de Oracle mediante el asistente de cambio de versi\u00F3n de base de datos (DBUA)",
                                  "*Cause: An attempt to upgrade a database using Database Upgrade Assistant (DBUA) failed.",
                                  "*Action: Examine the accompanying error messages, address reported issues, "+
                                   "revert the operation by adding the ''-revert'' option to current command and retry the original command." } },
                   { PrGhMsgID.REVERT_UPGRADE_DATABASE_FAIL.ID, new String[] {
                                         "fallo al revertir la operaci\u00F3n de cambio de versi\u00F3n para la base de datos \"{0}\"",
                                             "*Cause: An attempt to revert the upgrade operation failed.",
                                             "*Action: Examine the accompanying error messages. Correct the issues reported and retry." } },
                   { PrGhMsgID.DATAGUARD_ENV_WARNING.ID, new String[] {
                                            "Advertencia: Este es un entorno de Data Guard. Compruebe la base de datos en espera antes de ejecutar el parche de datos en la base de datos principal \"{0}\".",
                                            "*Cause: Status message", "*Action: Not an error" } },
                   { PrGhMsgID.NO_RUNNING_INSTANCE.ID, new String[] {
                                                         "no se pueden completar las comprobaciones anteriores al cambio de versi\u00F3n " +
                                                              "porque no hab\u00EDa ninguna instancia de base de datos \"{0}\" ejecut\u00E1ndose " +
                                                                 "en ning\u00FAn nodo",
                                                                 "*Cause: An attempt to perform pre-upgrade checks was rejected because there\n "+
                                                                         "        was no instance of the indicated database running on any node.",
                                                                 "*Action: Start an instance of the indicated database and then retry the operation." } },
                                 { PrGhMsgID.NOT_ENOUGH_AVAILABLE_PORTS.ID, new String[] {
                    "fallo al obtener {0} puertos disponibles del rango de puertos {1} especificado",
                    "*Cause: An attempt to get available ports for transfer of contents failed.",
                "*Action: Either extend the port range or wait for the ports to be freed and retry." } },
                             { PrGhMsgID.OLD_METADATA_EXISTS.ID, new String[] {
                                         "La operaci\u00F3n de movimiento o cambio de versi\u00F3n ya est\u00E1 en curso para el directorio ra\u00EDz \"{0}\" " +
                                         "asociado al directorio ra\u00EDz de destino \"{1}\"",
                                         "*Cause: Move or upgrade operation was partially completed previously.",
                                         "*Action: Abort or complete the operation in progress, and then retry the command." } },
                                 { PrGhMsgID.DB_NOT_OPEN.ID, new String[] {
                             "La base de datos \"{0}\" no est\u00E1 abierta en el nodo \"{1}\". El detalle del estado actual es \"{2}\" " +
                                 "y el estado interno es \"{3}\".",
                                 "*Cause: Database was not open after the start action completed.",
                                 "*Action: Examine the current state details and internal state, either wait if the database keeps starting "+
                                 "or modify the database start options and retry the original command." } },
                                  { PrGhMsgID.SERVICE_NOT_OPEN.ID, new String[] {
                                               "El servicio \"{0}\" no est\u00E1 abierto.",
                                               "*Cause: Service was not open after the start action completed.",
                                               "*Action: Examine the current service, either wait for the service to keep starting "+
                                                     "or check the connection with the service and retry the original command." } },
                          { PrGhMsgID.CHKPT_CREATION_FAILED.ID, new String[] {
                                                          "fallo al escribir un punto de control para la operaci\u00F3n en curso",
                                                          "*Cause: The attempted to write a checkpoint for the operation in progress failed.",
                                                          "*Action: Examine the accompanying error messages and retry the operation after addressing the cause for the error." } },
                          { PrGhMsgID.COMPOSITE_ROLE_NAME.ID, new String[] {
                                                        "Nombre de rol compuesto: {0}", "*Cause:", "*Action:" } },
                          { PrGhMsgID.ASSOCIATED_ROLE.ID, new String[] {
                                                           "    Rol asociado: {0}", "*Cause:", "*Action:" } },
                                   { PrGhMsgID.USER_REVOKE_ROLE_ERROR.ID, new String[] {
                                                         "Fallo de la operaci\u00F3n de revocaci\u00F3n porque el rol \"{0}\" se ha otorgado al usuario \"{1}\" como parte de los roles compuestos \"{2}\".",
                                                         "*Cause: An attempt to revoke a role from the indicated user failed " +
                                                                  "because the role was not granted directly to that user.",
                                                         "*Action: Retry the command, by revoking the composite roles to remove " +
                                                                   "the associated role." } },
                                         { PrGhMsgID.JSON_PARSING_FOR_DBPLANID_FAILED.ID, new String[] {
                                                 "Fallo al analizar JSON para el archivo de asignaci\u00F3n \"{0}\".",
                                                 "*Cause:  An attempt to move the database failed because the indicated\n "+
                                                 "        mapping file could not be parsed because it was not in valid JSON\n "+
                                                 "        format.",
                                                 "*Action: Retry the operation after correcting the indicated file or\n "+
                                                 "        specifying the correct mapping file." } },
                                    { PrGhMsgID.DBMP_UPDATE_FAILED.ID, new String[] {
                                                       "fallo al actualizar los datos del plan de mantenimiento de la base de datos para la operaci\u00F3n de movimiento en curso",
                                                       "*Cause: The attempted to update the maintenance database plan data for the move operation in progress failed.",
                                                       "*Action: Examine the accompanying error messages and retry the operation after addressing the cause for the error." } },
                                             { PrGhMsgID.USER_CREATION_FAILED.ID, new String[] {
                                                                             "fallo al crear el usuario \"{0}\".\n\"{1}\"",
                                                        "*Cause:  An attempt to create user for the Rapid Home Provisioning\n "+
                                                                 "        Client failed.",
                                                        "*Action: Examine the accompanying error messages, address the issues\n "+
                                                                 "        described and retry the operation." } },
                                              { PrGhMsgID.INVALID_PROPERTY_NUM.ID, new String[] {
  "Se ha especificado un valor no v\u00E1lido \"{0}\" para la propiedad \"{1}\" en rhp.pref file.",
        "*Cause: An invalid value was specified for the indicated property.",
        "*Action: Ensure that the value provided is a positive integer number and retry the operation." } },
        { PrGhMsgID.INVALID_ARCHIVE_PATH.ID, new String[] {
   "Se ha especificado el valor no v\u00E1lido \"{0}\" para la opci\u00F3n de archivo.",
          "*Cause: An attempt to delete an image using the archive option failed because\n "+
          "        the indicated path does not exist or is not a writable directory path.",
          "*Action: Ensure the value provided is a writable directory path and retry the operation." } },
  { PrGhMsgID.FAILED_ZIP_CREATION.ID, new String[] {
             "Fallo al crear el archivo ZIP de imagen de archivo \"{0}\" en la ruta de acceso \"{1}\"",
               "*Cause: An error occurred while attempting to create the archive image zip file.",
               "*Action: Examine the accompanying messages, resolve the indicated problems,\n "+
                      "        and then retry the operation." } },
  { PrGhMsgID.FAILED_ZIP_CREATION_TIMEOUT.ID, new String[] {
                      "La creaci\u00F3n del archivo ZIP de imagen de archivo \"{0}\" en la ruta de acceso \"{1}\" " +
                          "ha sufrido un timeout despu\u00E9s de \"{2}\" segundos.",
                      "*Cause: An attempt to create the archive image zip file because an operation\n "+
                            "        timed out.",
                            "*Action: Examine the accompanying messages, resolve the indicated problems,\n "+
                            "        and then retry the operation." } },
  { PrGhMsgID.ONGOING_OPS.ID, new String[] {
                       "Se ha rechazado la operaci\u00F3n del repositorio debido a otras operaciones en curso:\n{0}",
                       "*Cause:  An attempt to operate on the Fleet Patching and Provisioning Server\n "+
                               "        repository was rejected because ongoing Fleet Patching and\n "+
                               "        Provisioning (FPP) operations were detected.",
                               "*Action: Ensure that there are no ongoing FPP operations and retry the\n "+
                                "        command." } },
  { PrGhMsgID.TIMEOUT.ID, new String[] {
                       "El comando ''{0}'' ha sufrido un timeout despu\u00E9s de {1} segundos.",
                       "*Cause:  The specified command timed out.", "*Action: Retry the operation." } },
  { PrGhMsgID.ATTRIBUTE_VALUE_ABOVE_THRESHOLD.ID, new String[] {
                       "El valor definido para el atributo MAX_DRAIN_TIMEOUT ha superado el umbral {0}.",
                       "*Cause: An attempt to modify the value for attribute MAX_DRAIN_TIMEOUT failed "
                       + "because the value specified exceeded the threshold set in the file oracle-rhphelperDrain.service.",
                       "*Action: Edit the file \"/etc/systemd/system/oracle-rhphelperDrain.service\" "
                       + "as root, and set a value for TimeoutStopSec that should be greater than the "
                       + "value specified for the attribute MAX_DRAIN_TIMEOUT." } },
  { PrGhMsgID.REMOTE_IMPORT_INVALID_TYPE.ID, new String[] {
                                       "La importaci\u00F3n remota de una imagen del tipo \"{0}\" no est\u00E1 soportada.",
                                       "*Cause: An attempt to import image was rejected because the\n "+
                                               "        indicated image type was not of the type ORACLEGISOFTWARE\n "+
                                               "        or ORACLEDBSOFTWARE.",
                                               "*Action: Retry the operation, ensuring that the image type is\n "+
                                                "        ORACLEGISOFTWARE or ORACLEDBSOFTWARE." } },
                               { PrGhMsgID.REGISTER_WC_FAILED_MISSING_GROUPS.ID, new String[] {
                                      "fallo para recuperar grupos para el directorio ra\u00EDz {0}",
                                      "*Cause: A ''register workingcopy'' command failed with missing\n "+
                                      "        groups information.",
                                      "*Action:  Reissue the command specifying the ''-groups'' option.\"" } },
                               { PrGhMsgID.GROUPS_MISMATCH_FOR_REGISTER_WC.ID, new String[] {
                                   "Los grupos \"{0}\" del directorio ra\u00EDz que se van a registrar no coinciden con los grupos especificados \"{1}\".",
                                       "*Cause: An attempt to register workingcopy failed because the home\n "+
                                               "        groups and specified groups were different.",
                                               "*Action: Register workingcopy with the same groups as the home\n "+
                                                "        and retry the operation." } },
                      { PrGhMsgID.MISSING_MANDATORY_PARAM.ID, new String[] {
                                             "Falta el par\u00E1metro de consulta obligatorio \"{0}\"",
                                             "*Cause: A query parameter required by the operation was missing.",
                                             "*Action: Check the \"REST API for Fleet Patching and Provisioning\"\n "+
                                                        "        documentation for details on the operation and make sure that all\n "+
                                                        "        the mandatory parameters are specified." } },
                                  { PrGhMsgID.INVALID_ARCHIVE_PATH_VAL.ID, new String[] {
          "Se ha especificado un valor no v\u00E1lido \"{0}\" para la opci\u00F3n de archivo porque la ruta indicada no existe o" +
        " no es una ruta de directorio para escribir en el host \"{1}\".",
        "*Cause: An attempt to delete an image using the archive option failed because\n "+
        "        the indicated path does not exist or is not a writable directory path.",
        "*Action: Ensure the value provided is a writable directory path and retry the operation." } },
  { PrGhMsgID.DIR_9IDATA_CREATION_FAILED.ID, new String[] {
       "fallo al crear el directorio 9idata en la ubicaci\u00F3n del directorio ra\u00EDz de Oracle Database \"{0}\" para " +
           "la operaci\u00F3n de movimiento en curso",
           "*Cause: An attempt to create the 9idata directory for the move operation in progress failed.",
           "*Action: Examine the accompanying error messages, refer to the documentation, Appendix A of the " +
           "Globalization Support Guide for more details on Oracle Database Language and Territory Definition " +
                "Files and retry the operation after addressing the cause for the error." } },
  { PrGhMsgID.CR9IDATA_SCRIPT_EXECUTION_FAILED.ID, new String[] {
                  "Fallo al ejecutar el script \"{0}\" en la ubicaci\u00F3n del directorio ra\u00EDz de Oracle Database \"{1}\" " +
                  "en el nodo indicado \"{2}\" con el c\u00F3digo de salida {3} como usuario \"{4}\".\nM\u00E1s informaci\u00F3n sobre el error: \"{5}\"",
                  "*Cause: An attempt to create the 9idata directory failed because the execution of cr9idata.pl returned the indicated error.",
                  "*Action: Examine the detail error messages and retry the operation after addressing the cause for the error." } },
  { PrGhMsgID.DATAPATCH_APPLY_FAILED.ID, new String[] {
                  "Fallo al ejecutar la aplicaci\u00F3n de parche de datos en las bases de datos \"{0}\"",
                  "*Cause: An error occurred while executing datapatch apply on the indicated\n "+
                  "        databases.",
                  "*Action: Examine the accompanying messages, resolve the indicated problems,\n "+
                  "        and then retry the operation." } },
  { PrGhMsgID.DATAPATCH_APPLY_FAILED_PAR.ID, new String[] {
                     "Fallo al ejecutar la aplicaci\u00F3n de parche de datos en las bases de datos",
                     "*Cause: An error occurred while executing datapatch apply on the databases.",
                     "*Action: Examine the accompanying messages, resolve the indicated problems,\n "+
                             "        and then retry the operation." } },
  { PrGhMsgID.DP_SCHECK_OK.ID, new String[] {
                            "El entorno de base de datos actual es \u00F3ptimo para la ejecuci\u00F3n de datapatch " +
                                "para la base de datos \"{0}\" que se ejecuta en la instancia \"{1}\" en el directorio ra\u00EDz de ORACLE \"{2}\".",
                                "*Cause: Status message.", "*Action: Not an error" } },
  { PrGhMsgID.DP_SCHECK_WARNING.ID, new String[] {
                       "Las comprobaciones de estado de datapatch han informado de una advertencia en la base de datos " +
                                       "\"{0}\" que se ejecuta en la instancia \"{1}\" en el directorio ra\u00EDz de ORACLE \"{2}\". Salida de datapatch:\n{3}",
                                       "*Cause: Datapatch sanity checks validation reported WARNING for the\n "+
                                                "        indicated database. Datapatch could have issues during the\n "+
                                                "        patching process that could extend the execution time.",
                                                "*Action: Examine the accompanying error messages, address the issues described, and retry the operation." } },
  { PrGhMsgID.DP_SCHECK_ERROR.ID, new String[] {
                       "Las comprobaciones de estado de datapatch han informado de un error en la base de datos " +
                                       "\"{0}\" que se ejecuta en la instancia \"{1}\" en el directorio ra\u00EDz de ORACLE \"{2}\". Salida de datapatch:\n{3}",
                                       "*Cause: Datapatch sanity checks validation reported ERROR for the indicated\n "+
                                               "        database. The current database environment delivered a report of\n "+
                                               "        which prerequisites are not met in order to avoid human\n "+
                                               "        intervention after patching due to issues in the apply/roll back of\n "+
                                               "        patches and a potential outage in some scenarios.",
                                               "*Action: Examine the accompanying error messages, address the issues described, and retry the operation." } },
  { PrGhMsgID.NO_DB_EXIST_IN_WC_APPLY.ID, new String[] {
                     "La copia de trabajo \"{0}\"no tiene ninguna base de datos para ejecutar la aplicaci\u00F3n del parche de datos.",
                     "*Cause: An attempt to execute datapatch apply on databases configured in the\n "+
                             "        indicated working copy was rejected because the specified working\n "+
                             "        copy did not have any database configured.",
                             "*Action: Specify a working copy that has at least one database and retry\n "+
                              "        the command." } },
  { PrGhMsgID.NO_DB_TO_APPLY.ID, new String[] {
                        "La lista de la base de datos para la aplicaci\u00F3n del parche de datos est\u00E1 vac\u00EDa.",
                        "*Cause: An attempt to execute datapatch apply was rejected beause the\n "+
                                "        database list was empty.",
                                "*Action: Specify at least one database, and retry the command." } },
  { PrGhMsgID.INVALID_ADD_ARGS.ID, new String[] {
        "El valor especificado \"{0}\"para la propiedad \"{1}\" en el archivo rhp.pref contiene caracteres no v\u00E1lidos.",
          "*Cause:  The indicated property was set with an incorrect value.\n "+
                  "        The value must not contain the characters \\^$@&<>'{''}'();*?|`",
                  "*Action: Specify a valid value for the indicated preference at the rhp.pref file and retry." } },
  { PrGhMsgID.CHECK_ORACLEBASE_SPACE_FAILED.ID, new String[] {
                           "Fallo de verificaci\u00F3n de disponibilidad de espacio para Oracle Base \"{0}\".",
                           "*Cause: There was insufficient free space on the nodes for Oracle Base\n "+
                             "        directory to proceed with the operation.",
                             "*Action: Ensure that the Oracle Base has sufficient free space on all nodes of the cluster and\n "+
                             "        is writable, and rerun the command." } },
  { PrGhMsgID.DATAPATCH_HUNG.ID, new String[] {
    "El servidor de aplicaci\u00F3n de parches y aprovisionamiento de conjuntos (FPPS) ha terminado la ejecuci\u00F3n del comando de parche de datos \"{0}\" " +
    "porque FPPS detect\u00F3 que el comando de parche de datos se hab\u00EDa bloqueado despu\u00E9s de \"{1}\" segundos.",
            "*Cause:  The FPPS detected the specified datapatch command did not make any\n "+
                    "        progress in the period of time indicated after one retry.",
                    "*Action: Identify and terminate any long-running database session for the\n "+
                            "        database that has been moved and retry the move command.\n "+
                             "        If the hang persists contact Oracle Support Services." } },
  { PrGhMsgID.GET_DATAPATCH_PREFS_FAILED.ID,
    new String[] {
      "fallo en la obtenci\u00F3n de preferencias para la ejecuci\u00F3n del parche de datos",
      "*Cause: An attempt to get the preferences for datapatch execution encountered\n "+
      "        a failure.\n "+
      "        The accompanying messages provide detailed failure information.",
      "*Action: Examine the accompanying error messages, address the issues\n "+
      "        described, and retry the operation." } },
                                 { PrGhMsgID.ORA_NLS10_UPDATE_FAILED.ID, new String[] {
                                                         "fallo al actualizar la variable ORA_NLS10 para las bases de datos \"{0}\" que se est\u00E1n ejecutando " +
                                                         "en la ubicaci\u00F3n del directorio ra\u00EDz de Oracle Database \"{1}\" para la operaci\u00F3n de movimiento en progreso",
                                                         "*Cause: An attempt to update the ORA_NLS10 variable for the move operation\n "+
                                                              "        in progress failed.",
                                                              "*Action: Examine the accompanying error messages, address the issues\n "+
                                                                      "        described or update the ORA_NLS10 variable for the databases\n "+
                                                                      "        running at the indicated Oracle Database home location using\n "+
                                                                      "        ''srvctl setenv database'' and retry the operation." } },
                    { PrGhMsgID.REST_UNAUTHORIZED.ID, new String[] {
                                                           "La solicitud del cliente no se ha completado porque carece de credenciales de autenticaci\u00F3n v\u00E1lidas para el recurso solicitado.",
                                                           "*Cause: The credentials to access the requested resource are not valid.",
                                                           "*Action: Ensure that the credentials are valid and retry the request." }
                    },
                    { PrGhMsgID.CRITICAL_CMD_EXEC_TIMEDOUT.ID, new String[] {
                                                         "Se ha producido un timeout en la ejecuci\u00F3n del comando \"{0}\" tras \"{1}\" segundos.",
                                                         "*Cause: An attempt to run specified command timed out after indicated seconds",
                                                         "*Action: Examine the accompanying messages, resolve the indicated problems,\n "+
                                                                 "        and then retry the operation." }
                    },
                    { PrGhMsgID.CRITICAL_CMD_DELETE_ERROR.ID, new String[] {
                                                  "Se ha producido un fallo al suprimir los archivos del historial de ejecuci\u00F3n para el ID de trabajo \"{0}\".",
                                                  "*Cause: An attempt to run delete operation for the specified job failed\n "+
                                                          "        because the command related to this job is still running.",
                                                          "*Action: Wait for the job to complete and then retry the operation." }
                    },
                    { PrGhMsgID.CREDENTIALS_MISSING_ACTIVE_GI.ID, new String[] {
                                                           "Faltan las credenciales necesarias para suprimir el directorio ra\u00EDz de Grid Infrastructure activo del nodo remoto.",
                                                           "*Cause: The requested operation was rejected because the credentials required to delete the active GI home on the remote node were not provided.",
                                                           "*Action: Retry providing either the credentials needed for the remote connection or a non-active GI working copy with Rapid Home Provisioning server or client." }
                    },
                    { PrGhMsgID.SWONLY_WC_ACTIVE_WARNING.ID, new String[] {
                                                                   "Advertencia: El directorio ra\u00EDz de GI activo es el mismo que el directorio de ra\u00EDz de origen. Se ha actualizado el valor exclusivo de software a false para la copia de trabajo de origen \"{0}\".",
                                                                   "*Cause: Status message", "*Action: Not an error" }
                                    },
                                    { PrGhMsgID.INVALID_PATCHES_LIST.ID, new String[] {
                                                                "El valor \"{1}\" le\u00EDdo del archivo \"{0}\" no es una lista separada por comas de parches que ignorar.",
                                                                "*Cause:  An attempt to move the database is being rejected because the\n "+
                                                                        "        indicated file does not contain a comma separated list of patches\n "+
                                                                        "        to ignore.",
                                                                        "*Action: Ensure that the file set in IGNORE_NONROLLING_PATCHES_FILE contains\n "+
                                                                         "        a valid comma separated list of nonrolling patches to ignore." }
                                    },
                                    { PrGhMsgID.PATCHES_FILE_NOT_EXIST.ID, new String[] {
                         "El archivo \"{0}\" especificado en el archivo rhp.pref que contiene la lista de parches no sucesivos que ignorar no existe.",
                    "*Cause: Status message", "*Action: Not an error" }
                                    },
                                    { PrGhMsgID.UPGRADE_GIHOME_REJECT_HIGHER_VERSION.ID, new String[] {
                                                                                  "Fallo al cambiar la versi\u00F3n de GI porque la versi\u00F3n de copia de trabajo en la que se han " +
                                                                                     "aplicado parches de destino es superior a la versi\u00F3n de Rapid Home Provisioning Server (RHPS).",
                                                                                     "*Cause: An 'rhpctl upgrade gihome' command is being rejected because the target\n "+
                                                                                             "        patched workingcopy version is higher than the Rapid Home Provisioning\n "+
                                                                                             "        Server (RHPS) version.",
                                                                                             "*Action: Retry the 'rhpctl upgrade gihome' command with target patched workingcopy\n "+
                                                                                              "        whose version is not higher than the Rapid Home Provisioning Server (RHPS)\n "+
                                                                                              "        or upgrade RHPS first to the higher version." }
                                    },
                                      { PrGhMsgID.TAG_ALREADY_EXISTS.ID, new String[] {
        "La etiqueta \"{0}\" ya existe.",
                    "*Cause: An existing tag of the same name was found when adding a new tag.",
            "*Action: Check if the existing tag is what is needed. If not, supply another\n "+
                     "        tag name, or modify the tag, or delete the tag and retry." }
                   },
              { PrGhMsgID.NO_TAGS.ID, new String[] {
                                          "No se ha configurado ninguna etiqueta", "*Cause:", "*Action:" } },
                  { PrGhMsgID.TAG_NAME.ID, new String[] {
                                                       "Nombre de etiqueta: {0}", "*Cause:", "*Action:" } },
                  { PrGhMsgID.TAG_DESC.ID, new String[] {
                                              "Descripci\u00F3n: {0}", "*Cause:", "*Action:" } },
                  { PrGhMsgID.TAGGED_DBS.ID, new String[] {
                                             "Bases de datos etiquetadas: {0}", "*Cause:", "*Action:" } },
                  { PrGhMsgID.TAGGED_SITES.ID, new String[] {
                                              "Sitios etiquetados: {0}", "*Cause:", "*Action:" } },
                  { PrGhMsgID.TAGS.ID, new String[] {
                                           "Etiquetas: {0}", "*Cause:", "*Action:" } },
              { PrGhMsgID.TAG_USED.ID, new String[] {
                  "Fallo al suprimir la etiqueta {0} porque hay una o varias entidades etiquetadas con ella.\nBases de datos etiquetadas: \"{1}\"\nSitios etiquetados: \"{2}\"",
                  "*Cause: An attempt to delete a tag failed because the tag is being used by\n "+
                  "        one or more entities.",
                  "*Action: Use -force to automatically remove the tag from all entities and\n "+
                          "        delete it." }
              },
           { PrGhMsgID.INVALID_DB_LIST.ID, new String[] {
             "Lista no v\u00E1lida de bases de datos en las que se debe actualizar las etiquetas: {0}",
             "*Cause: An attempt to set or unset tags from a list of databases failed\n "+
                  "        because the list of databases was in an incorrect syntax.",
             "*Action: Specify the list in the form of\n "+
                    "        <<site1:db1,db2,..>::<site2:db1,db2,...>...> and retry." }
           },
    { PrGhMsgID.EXA_SOFT_IMG_TYPE.ID, new String[] {
       "Tipo de imagen de software Exadata: {0}",
       "*Cause:", "*Action:" } },
  { PrGhMsgID.GET_DB_INFO_PATCH.ID, new String[] {
       "recuperando informaci\u00F3n sobre las bases de datos a las que se est\u00E1n aplicando parches...", "*Cause: Status message", "*Action: Not an error" } },
  { PrGhMsgID.APPLY_PATCH_FAILED.ID, new String[] {
       "fallo al aplicar un parche con la ubicaci\u00F3n \"{0}\" para las bases de datos \"{1}\" que se ejecutan " +
           "en la ubicaci\u00F3n del directorio ra\u00EDz de Oracle Database \"{2}\".\nDetalles del error: \"{3}\"",
           "*Cause: An attempt to apply the indicated patch is failing.",
           "*Action: Examine the accompanying error messages, address the issues\n "+
                  "        described, and retry the operation." } },
  { PrGhMsgID.APPLY_PREREQS_FAILED.ID, new String[] {
       "El entorno del nodo ''{0}'' no cumple las comprobaciones de requisitos para aplicar un parche con la ubicaci\u00F3n " +
           "\"{1}\" para las bases de datos \"{2}\" que se ejecutan en la ubicaci\u00F3n del directorio ra\u00EDz de Oracle Database \"{3}\".",
           "*Cause: An attempt to apply the specified patch is being rejected because\n "+
                    "        the target environment does not meet some of the prerequisites.\n "+
                    "        The accompanying messages provide detailed information about the\n "+
                    "        prerequisites that are not met.",
                    "*Action: Resolve the issues described in the accompanying messages and then\n "+
                    "        retry the operation." } },
  { PrGhMsgID.INVALID_PATCH_LOC.ID, new String[] {
       "Se ha especificado un valor no v\u00E1lido \"{0}\" para la ubicaci\u00F3n del parche en l\u00ednea.",
                "*Cause: An attempt to apply the specified online patch is failing because\n "+
                "        the indicated patch location may not exist or the owner of the\n "+
                "        Oracle Database home does not have permission to access it.",
                "*Action: Ensure that the value provided corresponds to an online patch\n "+
                "        location and retry the operation." } },
  { PrGhMsgID.CONFLICT_PATCH_CHECK.ID, new String[] {
       "El parche proporcionado con la ubicaci\u00F3n \"{0}\" no se puede aplicar al directorio ra\u00EDz de Oracle Database \"{1}\" "+
           "debido a conflictos de parches.\nDetalles del error: \"{2}\"",
           "*Cause: An attempt to apply the specified patch is failing because\n "+
             "        the indicated patch has conflicts with the current patch at\n "+
             "        Oracle Database home.",
             "*Action: Examine the detail error messages and retry the operation after\n "+
                      "        addressing the cause for the error." } },
  { PrGhMsgID.MEMORY_REQ_CHECK.ID, new String[] {
                              "El parche proporcionado con la ubicaci\u00F3n \"{0}\" no se puede aplicar al directorio ra\u00EDz " +
                              "de Oracle Database \"{1}\" debido a que no hay memoria disponible suficiente en el nodo \"{2}\" " +
                              "para las bases de datos \"{3}\". La memoria disponible es \"{4}\" KB y el parche necesita \"{5}\" KB.",
                              "*Cause: An attempt to apply the specified patch is failing because\n "+
                              "        there is insufficient available memory on the node.",
                              "*Action: Increase the available memory on the node or decrease the value of\n "+
                              "        PROCESSES initialization parameter and retry the operation." } },
  { PrGhMsgID.APPLYING_PATCH.ID, new String[] {
       "aplicando parche para instancias de bases de datos \"{0}\"...", "*Cause: Status message", "*Action: Not an error" } },
  { PrGhMsgID.APPLY_DBS_BATCH_START.ID, new String[] {
       "aplicando parches en bases de datos: \"{0}\" en los nodos: \"{1}\"", "*Cause: Status message", "*Action: Not an error" } },
  { PrGhMsgID.STARTING_APPLY_PATCH.ID, new String[] {
       "empezando a aplicar un parche en las siguientes bases de datos: \"{0}\"", "*Cause: Status message", "*Action: Not an error" } },
  { PrGhMsgID.APPLY_PATCH_SUMMARY.ID, new String[] {
       "Bases de datos \"{0}\" con parches en el directorio ra\u00EDz de Oracle \"{1}\"", "*Cause: Status message", "*Action: Not an error" } },
       { PrGhMsgID.CORRUPTED_PATCH.ID, new String[] {
                                               "El parche proporcionado con la ubicaci\u00F3n \"{0}\" no se puede aplicar al directorio ra\u00EDz de Oracle Database \"{1}\" porque el parche est\u00E1 corrupto en el nodo \"{2}\".",
                                               "*Cause: An attempt to apply the specified patch is failing because\n "+
                                               "        the patch is corrupt.",
                                               "*Action:  Provide an online patch with the expected structure described at\n "+
                                               "        My Oracle Support note 761111.1 and retry the operation." } },
       { PrGhMsgID.GET_DB_INFO_ROLLBACK.ID, new String[] {
                     "recuperando informaci\u00F3n sobre las bases de datos en las que se debe realizar rollback del parche especificado...",
                           "*Cause: Status message",
                           "*Action: Not an error" }
       },
       { PrGhMsgID.STARTING_ROLLBACK_PATCH.ID, new String[] {
                          "empezando a realizar rollback de un parche en las siguientes bases de datos: \"{0}\"",
                          "*Cause: Status message",
                          "*Action: Not an error" }
       },
       { PrGhMsgID.ROLLBACK_DBS_BATCH_START.ID, new String[] {
                            "realizando rollback de parche para las bases de datos: \"{0}\" en los nodos: \"{1}\"",
                            "*Cause: Status message",
                            "*Action: Not an error" }
       },
  { PrGhMsgID.ROLLBACK_PATCH_SUMMARY.ID, new String[] {
       "Parche con rollback para las bases de datos \"{0}\" en el directorio ra\u00EDz de Oracle \"{1}\"", "*Cause: Status message", "*Action: Not an error" } },
  { PrGhMsgID.ROLLING_BACK_PATCH.ID, new String[] {
       "realizando rollback de parche para instancias de bases de datos \"{0}\"...", "*Cause: Status message", "*Action: Not an error" } },
  { PrGhMsgID.ROLLBACK_PATCH_FAILED.ID, new String[] {
       "No se puede realizar rollback del ID de parche proporcionado \"{0}\" para las bases de datos \"{1}\" en el nodo \"{2}\".\nDetalles del error: \"{3}\"",
           "*Cause: An attempt to rollback the specified patch failed because the OPatch\n "+
                    "        command returned the indicated error.",
                    "*Action: Examine the detail error messages and retry the operation after\n "+
                             "        addressing the cause for the error." } },
  { PrGhMsgID.NO_PRIV_BKP.ID,
    new String[] {
      "El usuario \"{0}\" no tiene permiso para realizar la operaci\u00F3n ''backup server''.",
      "*Cause: An attempt to execute the command ''rhpctl backup server'' is being\n "+
      "        rejected because the indicated user did not have permission.",
      "*Action: Request authorization from an administrator and retry the\n "+
      "        command or perform the operation from a user ID that has the\n "+
      "        required authorization." } },
  { PrGhMsgID.NO_PRIV_RESTORE.ID, new String[] {
                     "El usuario \"{0}\" no tiene permiso para realizar la operaci\u00F3n ''restore server''.",
                     "*Cause: An attempt to execute the command ''rhpctl restore server'' is being\n "+
                             "        rejected because the indicated user did not have permission.",
                     "*Action: Request authorization from an administrator and retry the\n "+
                     "        command or perform the operation from a user ID that has the\n "+
                      "        required authorization." } },
  { PrGhMsgID.INVALID_OPERATION_HEADER.ID, new String[] {
                                  "Se ha encontrado un nombre de cabecera no reconocido \"{0}\" en los campos de cabecera de esta operaci\u00F3n. "+
                                  "Los nombres de cabecera v\u00E1lidos para la operaci\u00F3n son: [{1}].",
                                  "*Cause: A request is being rejected because it contains\n "+
                                  "        an application header name that is not recognized.",
                                  "*Action: Ensure that the request contains only the indicated,\n "+
                                   "        expected operation headers and then retry the operation." } },
  { PrGhMsgID.NON_HEADER_OPERATION.ID, new String[] {
                    "Se ha encontrado un nombre de cabecera no reconocido \"{0}\" en los campos de cabecera de " +
                        "esta solicitud de operaci\u00F3n, pero la operaci\u00F3n no espera una cabecera de aplicaci\u00F3n.",
                        "*Cause: A request is being rejected because it contains\n "+
                                "        an application header name that is not recognized.",
                                "*Action: Remove the unexpected application header from the request\n "+
                                "        and then retry the operation." } },
  { PrGhMsgID.REJECT_SIDB_ONLY_BATCH_MOVE.ID, new String[] {
                            "La opci\u00F3n ''-batches'' se ha especificado incorrectamente para una operaci\u00F3n de movimiento de base " +
                            "de datos de \"{0}\" a \"{1}\" cuando solo se han especificado las bases de datos de instancia \u00FAnica \"{2}\".",
                            "*Cause: An attempt to perform ''move database'' with ''-batches'' option\n "+
                                    "        specified is being rejected because the ''-batches'' option is not\n "+
                                    "        allowed when moving only single-instance databases.",
                                    "*Action: Remove the ''-batches'' option from the ''rhpctl move database'' command." } },
  { PrGhMsgID.STARTING_CLIENT_ACTION_APPLY_PATCH.ID, new String[] {
                         "Empezando a aplicar parche a las bases de datos \"{0}\" en el cluster de cliente",
                         "*Cause: Status message", "*Action: Not an error" } },
  { PrGhMsgID.ROLLING_BACK_PATCH_CLIENT_ACTION.ID, new String[] {
                                   "Realizando rollback de parche para las bases de datos \"{0}\" en el cluster de cliente",
                      "*Cause: Status message", "*Action: Not an error" } },
  { PrGhMsgID.END_CLIENT_ACTION_APPLY_PATCH.ID, new String[] {
                                   "Operaci\u00F3n 'apply patch' completada en el cluster de cliente", "*Cause: Status message", "*Action: Not an error" } },
                                   { PrGhMsgID.END_CLIENT_ACTION_ROLLBACK_PATCH.ID, new String[] {
      "Operaci\u00F3n 'rollback patch' completada en el cluster de cliente", "*Cause: Status message", "*Action: Not an error" } },
  { PrGhMsgID.USER_MISMATCH_FOR_DEPLOYHOME.ID, new String[] {
                                    "El usuario \"{0}\" carece de la autoridad para realizar la operaci\u00F3n \"deploy home\". " +
                                          "Ejecute la operaci\u00F3n desde el directorio ra\u00EDz de GI \"{1}\" como el usuario de CRS \"{2}\". ",
                                          "*Cause: An attempt to run the \"deploy home\" operation is failing because\n "+
                                                  "        the user is not the Cluster Ready Services (CRS) user.",
                                                  "*Action: Run the \"rhpctl deploy home\" operation from GI home as CRS user." } },
  { PrGhMsgID.CHECKSUM_VALIDATION_FAILED.ID,
    new String[] {
      "La validaci\u00F3n de la suma de comprobaci\u00F3n est\u00E1 fallando para el archivo \"{0}\" en el nodo remoto \"{1}\".",
      "*Cause: An attempt to perform the checksum validation for the file is failing.",
      "*Action: Ensure that the file is correct with the appropriate checksum value and retry the operation." } },
  { PrGhMsgID.EXCLUDE_DISABLED_DBS.ID, new String[] {
    "Las bases de datos \"{0}\" registradas en el directorio ra\u00EDz de Oracle \"{1}\" est\u00E1n desactivadas de manera global y se excluir\u00E1n de la operaci\u00F3n de movimiento.",
    "*Cause: Status message", "*Action: Not an error" } },
    { PrGhMsgID.JOB_FILE_NOT_FOUND.ID, new String[] {
    "No se ha podido encontrar el archivo de resultados \"{0}\" del trabajo.",
    "*Cause: An attempt to get the job output is failing because the result file\n "+
    "        cannot be found.",
    "*Action: Restore the result file and retry the operation." } },
    { PrGhMsgID.ROOT_USERACTION_COPY_FAILED.ID,
      new String[] { "Fallo al copiar las acciones de usuario ra\u00EDz del nodo \"{0}\" a los nodos remotos \"{1}\".",
                     "*Cause: An attempt to copy root useraction files is failing.",
                     "*Action: Examine the accompanying error messages, address the issues described, and retry the operation." } },
     { PrGhMsgID.RHPCTL_INCORRECT_NODE.ID,
             new String[] { "La operaci\u00F3n ''{0}'' no se puede ejecutar en el nodo \"{1}\" porque debe realizarse en el " +
                                "nodo \"{2}\" en el que se ejecuta el servidor FPP.",
                                 "*Cause: An attempt to execute an rhpctl command is being rejected because\n "+
                                "        the operation is not being called from the node\n "+
                                "        where the Fleet Patching and Provisioning (FPP) server is running.",
                                 "*Action: Retry the command from the indicated node." } },
                    { PrGhMsgID.ROLLBACK_PREREQS_FAILED.ID, new String[] {
                "El entorno del nodo ''{0}'' no supera las comprobaciones de requisitos para realizar rollback de los parches especificados " +
                        "\"{1}\" para las bases de datos \"{2}\" que se ejecutan en la ubicaci\u00F3n del directorio ra\u00EDz de Oracle Database \"{3}\".",
                        "*Cause: An attempt to rollback the specified patch is being rejected because\n "+
                            "        the target environment does not meet some of the prerequisites.\n "+
                            "        The accompanying messages provide detailed information about the\n "+
                            "        prerequisites that are not met.",
                            "*Action: Resolve the issues described in the accompanying messages and then\n "+
                            "        retry the operation." } },
                              { PrGhMsgID.INVALID_PATCHES_TO_ROLLBACK.ID, new String[] {
                                       "No se puede realizar rollback del ID de parche proporcionado \"{0}\" en l\u00ednea.",
                                       "*Cause: An attempt to rollback the specified patch IDs is failing because\n "+
                                               "        the indicated patches are not valid online patches.",
                                               "*Action: Ensure that all the patch ID''s provided correspond to valid online\n "+
                                                        "        patches and retry the operation." } },
    { PrGhMsgID.PATCHPLAN_PASSWORD.ID, new String[] {
        "Introduzca la contrase\u00f1a:",
        "*Cause:", "*Action:" } },
    { PrGhMsgID.PATCHPLAN_CSI.ID, new String[] {
        "Introduzca el CSI:",
        "*Cause:", "*Action:" } },
    { PrGhMsgID.PATCH_PLANNER_REGISTER.ID, new String[] {
        "Registrando usuario en el asesor de actualizaciones de Oracle...",
        "*Cause:", "*Action:" } },
    { PrGhMsgID.PATCH_PLANNER_REGISTER_SUCC.ID, new String[] {
        "Se ha registrado correctamente al usuario en el asesor de actualizaciones de Oracle.",
        "*Cause:", "*Action:" } },

     { PrGhMsgID.PATCH_PLANNER_ASYNC_RESPNSE.ID, new String[] {
        "La solicitud para comprobar el estado del software y realizar una recomendaci\u00f3n sobre el directorio ra\u00edz \"{0}\" est\u00e1 en curso.",
        "*Cause:", "*Action:" } },
     { PrGhMsgID.PATCH_PLANNER_ESTIMATED_TIME.ID, new String[] {
        "Despu\u00e9s del tiempo estimado, \"{0}\", repita la comprobaci\u00f3n ejecutando el siguiente comando. \n rhpctl query patch -requestid {1} \n",
        "*Cause:", "*Action:" } },
      { PrGhMsgID.PATCH_PLANNER_REQUEST_DETAILS.ID, new String[] {
        "Detalles de la solicitud del asesor de actualizaciones de Oracle:",
        "*Cause:", "*Action:" } },
        { PrGhMsgID.PATCH_PLANNER_EVALUATE.ID, new String[] {
        "Realizando comprobaci\u00f3n de estado del directorio ra\u00edz \"{0}\".",
        "*Cause:", "*Action:" } },
    { PrGhMsgID.PATCH_PLANNER_POLICY.ID, new String[] {
        "Pol\u00edtica del planificador de parches:",
        "*Cause:", "*Action:" } },

    { PrGhMsgID.PATCHPLANNER_INVALID_REQUESTID.ID, new String[] {
        "Se ha especificado un ID de solicitud \"{0}\" no v\u00E1lido para consultar el estado de la solicitud." +
         " Los ID de solicitud v\u00E1lidos son \"{1}\".",
        "*Cause: An attempt to query the specified request is failing because\n "+
                "        the request ID is not valid.",
                "*Action: Ensure that the value specified corresponds to a valid Oracle update\n "+
                        "        advisor asynchronous response." } },

    { PrGhMsgID.PATCH_PLANNER_INSTALLED_SW_INFO.ID, new String[] {
        "Informaci\u00f3n del software instalado: ",
        "*Cause:", "*Action:" } },
    { PrGhMsgID.PATCH_PLANNER_INSTALLED_SW_INFO_VER.ID, new String[] {
        "Versi\u00f3n actual: \"{0}\"",
        "*Cause:", "*Action:" } },
    { PrGhMsgID.PATCH_PLANNER_INSTALLED_SW_INFO_TYPE.ID, new String[] {
        "Tipo de software: \"{0}\"",
        "*Cause:", "*Action:" } },

    { PrGhMsgID.PATCH_PLANNER_REQUEST_STATUS_ACTION.ID, new String[] {
        "Acci\u00f3n: {0}",
        "*Cause:", "*Action:" } },
    { PrGhMsgID.PATCH_PLANNER_INSTALLED_SW_HEALTH_STATUS.ID, new String[] {
        "Estado del software: \"{0}\"",
        "*Cause:", "*Action:" } },
    { PrGhMsgID.PATCH_PLANNER_INSTALLED_SW_HEALTH_COMMENT.ID, new String[] {
        "Comentarios del estado del software: \"{0}\"",
        "*Cause:", "*Action:" } },
    { PrGhMsgID.PATCH_PLANNER_RECOMMENDED_SW_INFO.ID, new String[] {
        "Informaci\u00f3n de software recomendada: ",
        "*Cause:", "*Action:" } },
    { PrGhMsgID.PATCH_PLANNER_RECOMMENDED_SW_INFO_VER.ID, new String[] {
        "Versi\u00f3n recomendada: \"{0}\"",
        "*Cause:", "*Action:" } },
    { PrGhMsgID.PATCH_PLANNER_STATUS.ID, new String[] {
        "Estado: \"{0}\"",
        "*Cause:", "*Action:" } },
    { PrGhMsgID.PATCH_PLANNER_STATUS_VALUE.ID, new String[] {
        "Valor: \"{0}\"",
        "*Cause:", "*Action:" } },
    { PrGhMsgID.PATCH_PLANNER_STATUS_MESSAGE.ID, new String[] {
        "Mensaje: \"{0}\"",
        "*Cause:", "*Action:" } },
    { PrGhMsgID.PATCH_PLANNER_UNREGISTER.ID, new String[] {
        "Anulando el registro del usuario en el asesor de actualizaciones de Oracle...",
        "*Cause:", "*Action:" } },
    { PrGhMsgID.PATCH_PLANNER_APIKEY_MISSING.ID, new String[] {
        "Fallo al registrar al usuario en el asesor de actualizaciones de Oracle debido a \"{0}\"",
        "*Cause: An attempt to perform the user registration to Oracle update advisor is failing due to\n "+
                "        the indicated error.",
                "*Action: Examine the accompanying error messages, address the issues described,\n "+
                 "        and retry the operation." } },
    { PrGhMsgID.PATCH_PLANNER_UNAUTHORISED_ACCESS.ID, new String[] {
        "Fallo al registrar al usuario en el asesor de actualizaciones de Oracle debido a un ID de SSO o contrase\u00f1a no v\u00E1lidos.",
        "*Cause: An attempt to perform the Oracle update advisor registration is failing due to\n "+
                "        an invalid combination of SSO-ID and password.",
                "*Action: Provide the correct combination of SSO-ID and password\n "+
                "        and retry the operation." } },
    { PrGhMsgID.PATCH_PLANNER_REGISTRATION_FAILED.ID, new String[] {
        "Fallo al registrar al usuario en el asesor de actualizaciones de Oracle con el c\u00f3digo de estado \"{0}\" y la respuesta \"{1}\"",
        "*Cause: An attempt to perform the user registration to Oracle update advisor is failing due\n "+
                "        to the indicated error.",
                "*Action: Examine the accompanying error messages, address the issues described,\n "+
                "        and retry the operation." } },
    { PrGhMsgID.PATCH_PLANNER_UNREGISTRATION_FAILED.ID, new String[] {
        "Fallo al anular el registro del usuario del asesor de actualizaciones de Oracle con el c\u00f3digo de estado \"{0}\" y la respuesta \"{1}\".",
        "*Cause: An attempt to perform the user unregistration from Oracle update advisor is failing\n "+
                "        due to the indicated error.",
                "*Action: Examine the accompanying error messages, address the issues described,\n "+
                "        and retry the operation." } },
    { PrGhMsgID.PATCH_PLANNER_GETSOFTWARE_STATUS_FAILED.ID, new String[] {
        "Fallo al obtener el estado del software del asesor de actualizaciones de Oracle debido a \"{0}\"",
        "*Cause: An attempt to perform the Oracle update advisor software status is failing due\n "+
                "        to the indicated error.",
                "*Action: Examine the accompanying error messages, address the issues described,\n "+
                "        and retry the operation." } },
    { PrGhMsgID.PATCH_PLANNER_DEFAULT_POLICY.ID, new String[] {
        "Usar pol\u00edtica del planificador de parches por defecto:",
        "*Cause:", "*Action:" } },
   { PrGhMsgID.PATCH_PLANNER_DOWNLOAD_MESSAGE.ID, new String[] {
        "La imagen est\u00E1 disponible para descargar. Para ello, utilice el siguiente comando.\n  rhpctl download image -requestid {0} -downloadlocation <location> \n",
        "*Cause:", "*Action:" } },
    { PrGhMsgID.PATCH_PLANNER_RESPONSE_NOT_AVAL.ID, new String[] {
        "Todav\u00eda no hay ninguna respuesta disponible del asesor de actualizaciones de " +
            "Oracle. Vuelva a intentarlo m\u00e1s tarde.",
        "*Cause:", "*Action:" } },
    { PrGhMsgID.PATCH_PLANNER_REQUEST_STATUS.ID, new String[] {
        "Estado de la solicitud: ",
        "*Cause:", "*Action:" } },

     { PrGhMsgID.PATCH_PLANNER_DOWNLOAD_IMG_SUCC.ID, new String[] {
        "La imagen se ha descargado correctamente en la ubicaci\u00f3n \"{0}\".",
        "*Cause:", "*Action:" } },

  { PrGhMsgID.PATCH_PLANNER_UNREGISTER_SUCC.ID, new String[] {
        "Se ha anulado correctamente el registro del usuario en el asesor de actualizaciones de Oracle.",
        "*Cause:", "*Action:" } },
     { PrGhMsgID.APPLY_FREQ_DEFAULT_POLICY.ID, new String[] {
        "Pol\u00edtica de applyFrequency: {0}",
        "*Cause:", "*Action:" } },
    { PrGhMsgID.UPDATELAG_DEFAULT_POLICY.ID, new String[] {
        "Pol\u00edtica de updateLag: {0}",
        "*Cause:", "*Action:" } },
    { PrGhMsgID.PATCH_PLANNER_DOWNLOAD_PROGRESS.ID, new String[] {
        "Se han descargado \"{0}\" bytes. La descarga contin\u00faa...",
        "*Cause:", "*Action:" } },
    { PrGhMsgID.HOME.ID, new String[] {
        "Directorio ra\u00edz: {0}",
        "*Cause:", "*Action:" } },
    { PrGhMsgID.REQUEST_ID.ID, new String[] {
        "ID de solicitud: {0}",
        "*Cause:", "*Action:" } },
    { PrGhMsgID.TIMESTAMP.ID, new String[] {
        "Hora de solicitud: {0}",
        "*Cause:", "*Action:" } },
    { PrGhMsgID.PATCH_PLANNER_REQUEST_STATUS_VALUE.ID, new String[] {
        "Estado de solicitud del asesor de actualizaciones de Oracle: {0}",
        "*Cause:", "*Action:" } },
    { PrGhMsgID.PATCH_PLANNER_REQUEST_STATUS_MESSAGE.ID, new String[] {
        "Mensaje: {0}",
        "*Cause:", "*Action:" } },
    { PrGhMsgID.PATCH_PLANNER_INVALID_REQUEST.ID,
        new String[] {"Se ha especificado un ID de solicitud \"{0}\" no v\u00E1lido",
    "*Cause: An attempt to query the specified request is failing because\n "+
           "        the request ID is not valid.",
           "*Action: Ensure that the value specified corresponds to a valid Oracle udater\n "+
           "        request ID. Query the valid requests using ''rhpctl query patch''." } },
    { PrGhMsgID.PATCH_PLANNER_NO_REQUEST_PRESENT.ID, new String[] {
        "No se ha realizado ninguna solicitud del asesor de actualizaciones de Oracle todav\u00eda.",
        "*Cause:", "*Action:" } },
    { PrGhMsgID.PATCHPLANNER_NOT_REGISTERED.ID, new String[] {
        "Fallo al realizar la operaci\u00F3n del asesor de actualizaciones de Oracle debido a que" +
            " el registro del usuario en el asesor de actualizaciones de Oracle no se ha completado",
            "*Cause: Attempt to perform a Oracle update advisor operation is being rejected because\n "+
                  "        the user is not registered to Oracle updated.",
                  "*Action: Register the user with Oracle update advisor planner using the 'rhpctl manage "+
                   "updateadvisor -registeruser' command and retry." } },
    { PrGhMsgID.PATCH_PLANNER_SERVICE_UNAVAILABLE.ID, new String[] {
        "Fallo al registrar al usuario en el asesor de actualizaciones de Oracle debido a problemas de infraestructura con el servicio",
        "*Cause: Attempt to register user to Oracle update advisor is failing due to\n "+
                "        an infrastructure issues with the service.",
                "*Action: Retry later." } },
    { PrGhMsgID.PROXY_USER_PASSWORD.ID, new String[] {
        "Introduzca la contrase\u00f1a del usuario de proxy \"{0}\":",
                "*Cause:", "*Action:" } },
    { PrGhMsgID.PATCH_PLANNER_EVALUATE_IMAGE.ID, new String[] {
        "Realizando comprobaci\u00f3n de estado de la imagen del software \"{0}\".",
        "*Cause:", "*Action:" } },
    { PrGhMsgID.PATCH_PLANNER_ESTIMATED_TIME_IMAGE.ID, new String[] {
        "Vuelva a comprobarlo despu\u00e9s del tiempo estimado: \"{0}\".",
        "*Cause:", "*Action:" } },
    { PrGhMsgID.PATCH_PLANNER_ASYNC_RESPNSE_IMAGE.ID, new String[] {
        "La solicitud para comprobar el estado del software y realizar una " +
          "recomendaci\u00f3n sobre la imagen \"{0}\" est\u00e1 en curso.",
        "*Cause:", "*Action:" } },
    { PrGhMsgID.PATCH_PLANNER_IMPORT_IMAGE.ID, new String[] {
        "Importando imagen \"{0}\"...",
        "*Cause:", "*Action:" } },
    { PrGhMsgID.GET_PATCH_UPI_DETAILS_FAILED.ID, new String[] {
      "Fallo al recuperar los detalles de parche y UPI del directorio ra\u00EDz de Oracle \"{0}\" que es propiedad del usuario \"{1}\"",
      "*Cause: An attempt to retrieve the patch and Unique Patch ID (UPI) details\n "+
              "        from the specified Oracle home is encountering a failure.\n "+
              "        The accompanying messages provide detailed failure information.",
              "*Action: Examine the accompanying error messages, address the indicated\n "+
              "        issues, and retry the operation." } },
    { PrGhMsgID.ORACLE_UPDATER_MISSING_CSI.ID, new String[] {
        "El usuario no tiene derechos para obtener la imagen principal porque falta informaci\u00f3n de CSI.",
                "*Cause: An attempt to request the Oracle update advisor gold image is being\n "+
                "        rejected because the user is not registered with the\n "+
                "        Customer Support Identifier (CSI).",
                "*Action: Register the user again with the valid CSI,\n "+
                 "        and retry the operation." } },
    { PrGhMsgID.ORACLE_UPDATER_CHECKSUM_VALID.ID, new String[] {
        "La suma de comprobaci\u00f3n de la imagen descargada se ha validado correctamente...",
                "*Cause: Status message", "*Action: Not an error" } },
    { PrGhMsgID.ORACLE_UPDATER_CHECKSUM_INVALID.ID, new String[] {
        "La suma de comprobaci\u00f3n de la imagen descargada del actualizador de Oracle no es v\u00E1lida.",
                "*Cause: The attempt to fetch the recommended image from the Oracle updater\n "+
                        "        is failing because the checksum of the downloaded image does not\n "+
                        "        match the expected checksum.",
                "*Action: Retry later." } },
    { PrGhMsgID.ORACLE_UPDATER_PENDING_REQUEST.ID, new String[] {
        "La solicitud para comprobar el estado del software y realizar una recomendaci\u00f3n est\u00e1 en curso.",
        "*Cause:", "*Action:" } },
    { PrGhMsgID.CVU_CHECK_FINISHED_WITH_WARNINGS.ID, new String[] {
       "Las comprobaciones de la verificaci\u00f3n de cluster para el aprovisionamiento del directorio ra\u00edz " +
          "de la base de datos han terminado con advertencias para el directorio ra\u00edz de Oracle indicado {0}.\n{1}",
        "*Cause: One or more Cluster Verification checks for database home provisioning finished with warnings.",
                "*Action: Review the underlying warning messages and take appropriate action." } },
    { PrGhMsgID.NOT_FOUND_ZIPPATH.ID, new String[] {
        "No se ha encontrado el archivo comprimido {0} en el nodo {1}.",
                "*Cause: The specified file does not exist on the indicated node.",
                "*Action: Ensure that the specified file exists on the indicated node, and retry the operation." } },
    { PrGhMsgID.INST_RELINK_FILES_RETRY_FAILED.ID, new String[] {
                 "Fallo en la operaci\u00F3n de clonaci\u00F3n del directorio ra\u00EDz de Oracle en la ubicaci\u00F3n {0} con el error {1}",
                 "*Cause: An attempt to clone an Oracle Database home directory created from a Rapid Home Provisioning image failed.",
                 "*Action: Examine the accompanying error messages." } },
    { PrGhMsgID.INST_RELINK_FILES_RETRY.ID, new String[] {
                                "Intento ({0}/{1}) de la operaci\u00F3n de clonaci\u00F3n para el directorio ra\u00EDz de Oracle en la ubicaci\u00F3n {2}",
                                 "*Cause: Status message", "*Action: Not an error" } },
    { PrGhMsgID.INVALD_DBNODE_EXAIMAGE_PATH.ID, new String[] {
                                         "La ruta de la imagen \"{0}\" no contiene un archivo ISO de nodo de base de datos de Exadata ",
                                          "*Cause: An attempt to import an Oracle Exadata database node image\n "+
                                           "        failed because the image path does not contained the iso file.",
                                           "*Action: Reissue the command specifying the correct path." } },
    { PrGhMsgID.DUMMY.name(), new String[] {
                                     "Mensaje ficticio", "Causa", "Acci\u00F3n" } },
    };

  /**
   * ResourceBundle.getBundle creates bundle classes reflectively, and for that it needs this
   * public constructor with no parameters. The constructor does no work because the table is a
   * static field, built once when the class is initialized and shared by every instance.
   */
  public PrGhMsg_es() {
  }

    /**
     * Overrides the abstract ListResourceBundle hook that supplies the key-value rows.
     * ListResourceBundle calls it on its own and lazily: the first time a key is looked up or the
     * key set is asked for, not when the bundle is constructed.
     */
    @Override
  public Object[][] getContents() {
    // Returns the shared static array itself rather than a copy. While loading it,
    // ListResourceBundle casts each row's first element to String and throws NullPointerException
    // if a key or value is null. It then puts the rows into a HashMap in table order, so if a key
    // appears twice, the later row replaces the earlier one. The last row is keyed by DUMMY.name()
    // instead of an ID field, so its key is the enum constant's name.
    return contents;
  }
}
