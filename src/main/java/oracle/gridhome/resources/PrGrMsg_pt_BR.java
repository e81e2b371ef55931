/*
 * Supplies Brazilian Portuguese text for a set of message keys through the standard ResourceBundle
 * lookup. A static initializer builds one table of key/value rows. getContents hands that table to
 * ListResourceBundle, which turns it into its own lookup map on first use. Each key comes from a
 * PrGrMsgID member, and each value is a three-element String array: the localized message, then
 * cause and action text. The table is the only shared state, and the JVM finishes class
 * initialization before getContents can run, so the table is always filled before it is read.
 */
package oracle.gridhome.resources;

import java.util.ListResourceBundle;

/**
 * The _pt_BR suffix is what ResourceBundle.getBundle matches against the pt_BR locale when it
 * resolves the base name PrGrMsg. Keys not found here are passed to whatever parent bundle
 * getBundle links in, and if no bundle in the chain has them, getObject throws
 * MissingResourceException. Every value in this table is a String[], so callers need getObject or
 * getStringArray. getString casts the value to String and would throw ClassCastException for these
 * entries.
 */
public class PrGrMsg_pt_BR extends ListResourceBundle
{
  private static final Object[][] contents;

  /**
   * Kept public and argument-free because getBundle creates bundle classes reflectively through
   * such a constructor. Nothing is stored per instance, since all content lives in the static
   * table.
   */
  public PrGrMsg_pt_BR()
  {
  }

  /**
   * ListResourceBundle calls this when it first needs its lookup, not on every getObject. It then
   * copies the rows into a hash map, and later lookups use that map.
   */
  @Override
  public Object[][] getContents()
  {
    // Returns the same array object on every call rather than building a new one. The superclass
    // only reads it to fill its map.
    return contents;
  }

  /**
   * Runs once during class initialization, before any instance or getContents call can exist. If
   * evaluating any PrGrMsgID key throws here, initialization fails with
   * ExceptionInInitializerError and the bundle cannot be loaded for this locale.
   */
  static 
  {
    // Only the first array element is Portuguese; the second and third stay English and start with
    // *Cause: and *Action:. The last row alone is keyed by name() instead of ID, and its three
    // elements are all Portuguese. Placeholders are positional in java.text.MessageFormat style:
    // INVALID_DATE_RANGE puts the start date at {0} and the end date at {1}. Under MessageFormat a
    // doubled apostrophe prints as one, so ''-runscope'' shows as '-runscope'. An embedded \n
    // followed by spaces keeps an indented line break. Row order matters only for a repeated key,
    // where the later row overwrites the earlier one in the lookup map.
    contents = new Object[][] { 
    {  PrGrMsgID.INVALID_IMAGE_STATE.ID, new String[] { "O estado \"{0}\" especificado \u00E9 inv\u00E1lido.", "*Cause: An incorrect image state was specified.", "*Action: Specify one of TESTABLE, RESTRICTED, or PUBLISHED." } }
    ,   {  PrGrMsgID.INVALID_PRIVILEGE.ID, new String[] { "O privil\u00E9gio \"{0}\" especificado \u00E9 inv\u00E1lido.", "*Cause: An incorrect privilege name was sepcified.", "*Action: Specify one of READ, WRITE, or DELETE." } }
    ,   {  PrGrMsgID.FAILED_CREATE_ENTITYMANAGER.ID, new String[] { "Falha ao estabelecer conex\u00E3o com o banco de dados do reposit\u00F3rio \"{0}\": {1}", "*Cause: An attempt to establish a database connection for the Grid\n         Infrastructure Management Repository database failed.", "*Action: Address the accompanying error messages and retry the command." } }
    ,   {  PrGrMsgID.ENTITY_ALREADY_EXISTS.ID, new String[] { "O objeto do reposit\u00F3rio j\u00E1 existe no banco de dados: \n{0}", "*Cause: An attempt was made to store a repository object to the database\n         when it was already present in it.", "*Action: Either delete the currently stored repository object, or avoid\n         rewriting the same repository object into the database." } }
    ,   {  PrGrMsgID.ENTITY_ILLEGAL_STATE.ID, new String[] { "O contexto de conex\u00E3o do banco de dados est\u00E1 no estado incorreto e, por isso, n\u00E3o pode ser gravado no banco de dados.", "*Cause: The connection to the database may have been closed.", "*Action: Ensure that the database and the listener are running\n         and retry." } }
    ,   {  PrGrMsgID.ENTITY_ILLEGAL_ARGUMENT.ID, new String[] { "Argumento inv\u00E1lido especificado para o gerenciador de entidades.", "*Cause: An illegal argument was passed to an entity manager operation.", "*Action: Internal error. Contact your Oracle representative." } }
    ,   {  PrGrMsgID.ENTITY_TRANSACTION_REQUIRED.ID, new String[] { "Armazenar este objeto do reposit\u00F3rio requer uma transa\u00E7\u00E3o, mas n\u00E3o h\u00E1 transa\u00E7\u00E3o.", "*Cause: Internal error.", "*Action: Please contact Oracle Support Services." } }
    ,   {  PrGrMsgID.ENTITYMANAGER_CLOSE_FAILED.ID, new String[] { "Falha ao fechar o contexto de conex\u00E3o do banco de dados.", "*Cause: An attempt to close database connection context for repository failed.", "*Action: The database may have gone offline. Restart the database." } }
    ,   {  PrGrMsgID.FAIL_GET_CURRENT_USER.ID, new String[] { "Falha ao obter o usu\u00E1rio do SO atual.", "*Cause: An attempt to get current OS user failed.", "*Action: Look at the accompanying message for more details." } }
    ,   {  PrGrMsgID.INVALID_VERSION.ID, new String[] { "Vers\u00E3o \"{0}\" do objeto do reposit\u00F3rio inv\u00E1lida. ", "*Cause: The repository object had previously been stored with invalid version.", "*Action: Delete the repository object object from the database and\n         store it with the correct version." } }
    ,   {  PrGrMsgID.NO_SUCH_ENTITY.ID, new String[] { "O objeto \"{0}\" reposit\u00F3rio do tipo \"{1}\" n\u00E3o existe.", "*Cause: The specified repository object does not exist in the repository\n         database.", "*Action: Specify the correct repository object name." } }
    ,   {  PrGrMsgID.INVALID_SITE_TYPE.ID, new String[] { "O tipo de site especificado \"{0}\" \u00E9 inv\u00E1lido; os valores permitidos s\u00E3o \"{1}\". ", "*Cause: An invalid site type was specified.", "*Action: Specify the correct site type from the list of values indicated in the error message." } }
    ,   {  PrGrMsgID.FAIL_GET_CLUSTER_NAME.ID, new String[] { "Falha ao obter o nome do cluster atual.", "*Cause: An attempt to get the current cluster name failed.", "*Action: Internal error. Contact Oracle Support Services." } }
    ,   {  PrGrMsgID.INVALID_ACETYPE.ID, new String[] { "Tipo de entrada do controle de acesso inv\u00E1lido especificado.", "*Cause: The access control entry type can only be USER or ROLE, but an invalid type was specified.", "*Action: Internal Error. Contact Oracle Support Services." } }
    ,   {  PrGrMsgID.NO_SUCH_IMAGE.ID, new String[] { "A imagem \"{0}\" n\u00E3o existe.", "*Cause: An attempt to fetch the specified image from the repository failed because the object does not exist in the repository.", "*Action: Fetch an image that already exists, or store the specified image into the repository before attempting to fetch it." } }
    ,   {  PrGrMsgID.NO_SUCH_IMAGESERIES.ID, new String[] { "A s\u00E9rie de imagens \"{0}\" n\u00E3o existe.", "*Cause: An attempt to fetch the specified image series from the repository failed because the object does not exist in the repository.", "*Action: Fetch an image series that already exists, or store the specified image series into the repository before attempting to fetch it." } }
    ,   {  PrGrMsgID.NO_SUCH_OSUSER.ID, new String[] { "O usu\u00E1rio \"{0}\" n\u00E3o existe.", "*Cause: An attempt to fetch the specified user from the repository failed because the object does not exist in the repository.", "*Action: Fetch a user that already exists, or store the specified user into the repository before attempting to fetch it." } }
    ,   {  PrGrMsgID.NO_SUCH_ROLE.ID, new String[] { "A atribui\u00E7\u00E3o \"{0}\" n\u00E3o existe.", "*Cause: An attempt to fetch the specified role from the repository failed because the object does not exist in the repository.", "*Action: Fetch a role that already exists, or store the specified role into the repository before attempting to fetch it." } }
    ,   {  PrGrMsgID.NO_SUCH_WORKINGCOPY.ID, new String[] { "A c\u00F3pia de trabalho \"{0}\" n\u00E3o existe.", "*Cause: An attempt to fetch the specified working copy from the repository failed because the object does not exist in the repository.", "*Action: Fetch a working copy that already exists, or store the specified working copy into the repository before attempting to fetch it." } }
    ,   {  PrGrMsgID.NO_SUCH_SITE.ID, new String[] { "O site \"{0}\" n\u00E3o existe.", "*Cause: An attempt to fetch the specified site data from the repository failed because the object does not exist in the repository.", "*Action: Fetch data for a site that already exists, or store the specified site data into the repository before attempting to fetch it." } }
    ,   {  PrGrMsgID.FAILED_TO_GET_IMAGE_NAME.ID, new String[] { "Falha ao obter um nome de imagem.", "*Cause: An internal error occurred.", "*Action: Contact Oracle Support Services." } }
    ,   {  PrGrMsgID.IMAGE_NOT_FOUND.ID, new String[] { "A imagem {0} n\u00E3o foi encontradas nesta s\u00E9rie. Certifique-se de que a s\u00E9rie e o nome da imagem est\u00E3o corretos.", "*Cause: The specified image name was not found in the image list of the series.", "*Action: Make sure the series and image names are correct." } }
    ,   {  PrGrMsgID.INVALID_IMAGE_TYPE.ID, new String[] { "O tipo de imagem \"{0}\" especificada tem um tipo base inv\u00E1lido.", "*Cause: An incorrect image type was specified.", "*Action: Specify an image type with a base type of either ORACLEDBSOFTWARE, ORACLEGISOFTWARE, or SOFTWARE." } }
    ,   {  PrGrMsgID.IMAGE_ALREADY_EXISTS.ID, new String[] { "A imagem \"{0}\" j\u00E1 existe.", "*Cause: An attempt to add the specified image to the repository failed because the object already exists in the repository.", "*Action: Add an image that does not exist, or delete the specified image from the repository before attempting to add it." } }
    ,   {  PrGrMsgID.IMAGESERIES_ALREADY_EXISTS.ID, new String[] { "A s\u00E9rie de imagem \"{0}\" j\u00E1 existe.", "*Cause: An attempt to add the specified image series to the repository failed because the object already exists in the repository.", "*Action: Add an image series that does not exist, or delete the specified image series from the repository before attempting to add it." } }
    ,   {  PrGrMsgID.OSUSER_ALREADY_EXISTS.ID, new String[] { "O usu\u00E1rio \"{0}\" j\u00E1 existe.", "*Cause: An attempt to add the specified user to the repository failed because the object already exists in the repository.", "*Action: Add a user that does not exist, or delete the specified user from the repository before attempting to add it." } }
    ,   {  PrGrMsgID.ROLE_ALREADY_EXISTS.ID, new String[] { "A atribui\u00E7\u00E3o \"{0}\" j\u00E1 existe.", "*Cause: An attempt to add the specified role to the repository failed because the object already exists in the repository.", "*Action: Add a role that does not exist, or delete the specified role from the repository before attempting to add it." } }
    ,   {  PrGrMsgID.WORKINGCOPY_ALREADY_EXISTS.ID, new String[] { "A c\u00F3pia de trabalho \"{0}\" j\u00E1 existe.", "*Cause: An attempt to add the specified working copy to the repository failed because the object already exists in the repository.", "*Action: Add a working copy that does not exist, or delete the specified workingcopy from the repository before attempting to add it." } }
    ,   {  PrGrMsgID.SITE_ALREADY_EXISTS.ID, new String[] { "O site \"{0}\" j\u00E1 existe.", "*Cause: An attempt to add the specified site to the repository failed because the object already exists in the repository.", "*Action: Add a site that does not exist, or delete the specified site from the repository before attempting to add it." } }
    ,   {  PrGrMsgID.INVALID_HOLDER_TYPE.ID, new String[] { "Tipo de detentor inv\u00E1lido \"{0}\" especificado; os valores permitidos s\u00E3o \"{1}\" ", "*Cause: This is an Oracle internal error.", "*Action: Call Oracle Support Service." } }
    ,   {  PrGrMsgID.INVALID_ACE_STRING.ID, new String[] { "String de ACE inv\u00E1lida: \"{0}\"", "*Cause: This is an internal error.", "*Action: Call Oracle Support Services." } }
    ,   {  PrGrMsgID.FAILED_ACCESS_DB.ID, new String[] { "Falha ao acessar o banco de dados: {0}", "*Cause: An attempt to access the Grid Infrastructure Management Repository\n         database failed.", "*Action: Address the accompanying error messages and retry the command. If\n         the database was recently restarted, wait a minute before retrying\n         the command." } }
    ,   {  PrGrMsgID.CLIENT_NAME_EQ_GHS.ID, new String[] { "O nome {0} do cluster do cliente \u00E9 igual ao nome do cluster do Rapid Home Provisioning Server.", "*Cause: An attempt to add the specified client cluster to the repository failed because the client cluster name is the same as the Rapid Home Provisioning Server cluster name.", "*Action: Specify a different client cluster name." } }
    ,   {  PrGrMsgID.FAILED_GET_PATH_PLATFORM.ID, new String[] { "n\u00E3o foi poss\u00EDvel recuperar as informa\u00E7\u00F5es da plataforma do caminho do Oracle home especificado \"{0}\"", "*Cause: An error occurred while attempting to retrieve the platform information.", "*Action: Examine the accompanying errors for more information." } }
    ,   {  PrGrMsgID.UPG_RHPS_RUNNING.ID, new String[] { "falha ao executar o comando solicitado para atuar no reposit\u00F3rio do Rapid Home Provisioning porque o Rapid Home Provisioning Server est\u00E1 em execu\u00E7\u00E3o", "*Cause: A request to act on the Rapid Home Provisioning repository was rejected because this requires the Rapid Home Provisioning Server to be stopped.", "*Action: Use the command 'srvctl stop rhpserver' or, if necessary, use the command 'srvctl stop rhpserver -force' to stop the Rapid Home Provisioning Server and then retry upgrading the Rapid Home Provisioning repository." } }
    ,   {  PrGrMsgID.UPG_FROMVER_NOT_SET.ID, new String[] { "", "*Cause:", "*Action:" } }
    ,   {  PrGrMsgID.UPG_INVALID_VER.ID, new String[] { "vers\u00E3o \"{0}\" inv\u00E1lida especificada", "*Cause: The version specified was an invalid version from which to upgrade.", "*Action: Specify from which version the upgrade is being done without periods and without a fifth number. For example, for version 12.1.0.2.0, specify 12102." } }
    ,   {  PrGrMsgID.UPG_FAILED.ID, new String[] { "falha ao fazer upgrade de objetos do tipo {0} devido aos seguintes erros:\n{1}", "*Cause: An attempt to upgrade the objects of the mentioned type failed.", "*Action: Examine the accompanying errors for more information about the failure for each object." } }
    ,   {  PrGrMsgID.FAILED_TO_GET_USER_NAME.ID, new String[] { "falha ao obter o nome do usu\u00E1rio", "*Cause: An internal error occurred.", "*Action: Contact Oracle Support Services." } }
    ,   {  PrGrMsgID.USERACTION_ALREADY_EXISTS.ID, new String[] { "A a\u00E7\u00E3o do usu\u00E1rio \"{0}\" j\u00E1 existe.", "*Cause: An attempt to add the specified user action to the repository failed because an action with\n         that name already exists.", "*Action: Specify a user action name that does not exist or, if appropriate, delete the existing\n         user action before adding this one." } }
    ,   {  PrGrMsgID.NO_SUCH_USERACTION.ID, new String[] { "A a\u00E7\u00E3o do usu\u00E1rio \"{0}\" n\u00E3o existe.", "*Cause: An attempt to fetch the specified user action from the repository failed because the object did not\n         exist in the repository.", "*Action: Specify a user action that already exists, or store the specified user action into the repository before\n         attempting to fetch it." } }
    ,   {  PrGrMsgID.IMAGETYPE_ALREADY_EXISTS.ID, new String[] { "O tipo de imagem \"{0}\" j\u00E1 existe.", "*Cause: An attempt to add the specified image type to the repository failed because the image type\n         already existed in the repository.", "*Action: Add an image type that does not exist, or delete the specified image type from the repository before\n         attempting to add an image type with the same name." } }
    ,   {  PrGrMsgID.NO_SUCH_IMAGETYPE.ID, new String[] { "O tipo de imagem \"{0}\" n\u00E3o existe.", "*Cause: An attempt to fetch the specified image type from the repository failed because the object did not\n         exist in the repository.", "*Action: Fetch an image type that already exists, or store the specified user action into the repository before\n         attempting to fetch it." } }
    ,   {  PrGrMsgID.INVALID_OPERATION_TYPE.ID, new String[] { "O tipo de opera\u00E7\u00E3o \"{0}\" especificado \u00E9 inv\u00E1lido.", "*Cause: The specified operation type was not supported by user actions in\n         Rapid Home Provisioning.", "*Action: Specify either IMPORT_IMAGE, ADD_WORKINGCOPY, DELETE_WORKINGCOPY,\n         ADD_DATABASE, DELETE_DATABASE, MOVE_DATABASE, MOVE_GIHOME,\n         UPGRADE_DATABASE, UPGRADE_GIHOME, ADDNODE_GIHOME,\n         DELETENODE_GIHOME, ADDNODE_DATABASE, DELETENODE_DATABASE,\n         ADDNODE_WORKINGCOPY, ZDTUPGRADE_DATABASE,\n         ZDTUPGRADE_DATABASE_SNAPDB, ZDTUPGRADE_DATABASE_DBUA,\n         ZDTUPGRADE_DATABASE_SWITCHBACK, ZDM_DATABASE,\n         ZDM_FULL_BACKUP, ZDM_FULL_RESTORE, ZDM_INCREMENTAL_BACKUP,\n         ZDM_DIFFERENTIAL_BACKUP, ZDM_SETUP_STANDBY, ZDM_SETUP_SERVICES or\n         ZDM_SWITCHOVER." } }
    ,   {  PrGrMsgID.AUDIT_LIMIT_FAILED.ID, new String[] { "falha ao modificar o limite de registro de auditoria porque o n\u00FAmero de registros gravados \u00E9 maior que o limite informado", "*Cause: An attempt to modify the audit record limit failed.", "*Action: Delete audit records using the command 'rhpctl delete audit'." } }
    ,   {  PrGrMsgID.INVALID_RUNSCOPE.ID, new String[] { "O escopo de execu\u00E7\u00E3o especificado \"{0}\" \u00E9 inv\u00E1lido.", "*Cause: An invalid value was specified for the ''-runscope'' parameter.", "*Action: Specify ONENODE, ALLNODES or AUTO." } }
    ,   {  PrGrMsgID.INVALID_ONERROR.ID, new String[] { "O valor especificado para ''onerror'' \"{0}\" \u00E9 inv\u00E1lido.", "*Cause: An invalid value was specified for the ''-onerror'' parameter.", "*Action: Specify ABORT or CONTINUE." } }
    ,   {  PrGrMsgID.INVALID_DATE_RANGE.ID, new String[] { "A data inicial especificada {0} para a consulta de auditoria \u00E9 posterior \u00E0 data final especificada {1}.", "*Cause: An audit query specified an invalid date range.", "*Action: Ensure that the ending date for the query is later than the starting date." } }
    ,   {  PrGrMsgID.GATHERING_INFO.ID, new String[] { "Obtendo as informa\u00E7\u00F5es necess\u00E1rias", "*Cause: Status message", "*Action: Not an error" } }
    ,   {  PrGrMsgID.DATAPMP_SETUP.ID, new String[] { "Configurando o Data Pump", "*Cause: Status message", "*Action: Not an error" } }
    ,   {  PrGrMsgID.EXPORTING.ID, new String[] { "Exportando", "*Cause: Status message", "*Action: Not an error" } }
    ,   {  PrGrMsgID.IMPORTING.ID, new String[] { "Importando", "*Cause: Status message", "*Action: Not an error" } }
    ,   {  PrGrMsgID.SITE_ALREADY_EXISTS_EXPORT.ID, new String[] { "O cliente \"{0}\" j\u00E1 existe.", "*Cause: An attempt to add the indicated client failed because that client already existed.", "*Action: To add a new client, choose a name that does not exist, or to create the client data file, use the command ''rhpctl export client''." } }
    ,   {  PrGrMsgID.INVALID_POLICY.ID, new String[] { "O tipo de pol\u00EDtica \"{0}\" \u00E9 inv\u00E1lido.", "*Cause: An attempt to create a policy was rejected because the specified\n         policy type was invalid.", "*Action: Retry the operation, specifying a policy type between 0 and 15." } }
    ,   {  PrGrMsgID.EXP_IMP_FAILED.ID, new String[] { "falha ao exportar ou importar o reposit\u00F3rio RHP", "*Cause: An attempt to export or import the Rapid Home Provisioning (RHP)\n         repository failed. The accompanying messages provide detailed\n         failure information.", "*Action: Examine the accompanying messages, resolve the indicated problems,\n         and then retry the operation." } }
    ,   {  PrGrMsgID.NO_SUCH_CLIENT_DELETE.ID, new String[] { "O cliente \"{0}\" n\u00E3o existe.", "*Cause: An attempt to delete a client failed because the indicated client was not found in the repository.", "*Action: Retry ensuring that the intended client exists and is correctly specified." } }
    ,   {  PrGrMsgID.DRIFT_REPOS_UPDATE_FAILED.ID, new String[] { "falha ao atualizar os metadados de varia\u00E7\u00E3o da c\u00F3pia de trabalho para o cliente \"{0}\"", "*Cause: An attempt to update the working copy drift metadata for the\n         indicated client encountered a failure. The accompanying messages\n         provide detailed failure information.", "*Action: Examine the accompanying error messages, address the\n         issues described, and then retry the operation." } }
    ,   {  PrGrMsgID.DRIFT_FETCH_FAILED.ID, new String[] { "falha ao extrair os metadados de varia\u00E7\u00E3o da c\u00F3pia de trabalho para o cliente \"{0}\"", "*Cause: An attempt to update the working copy drift metadata for the\n         indicated client encountered a failure. The accompanying messages\n         provide detailed failure information.", "*Action: Examine the accompanying error messages, address the\n         issues described, and then retry the operation." } }
    ,   {  PrGrMsgID.NO_SUCH_CREDENTIAL.ID, new String[] { "A credencial \"{0}\" n\u00E3o existe.", "*Cause: An attempt to fetch the specified credential from the repository\n         failed because the object did not exist in the repository.", "*Action: Fetch a credential that already exists, or store the specified\n         credential into the repository before attempting to fetch it." } }
    ,   {  PrGrMsgID.SITE_POLICY_NUMBER.ID, new String[] { "N\u00FAmero da Pol\u00EDtica: {0}", "*Cause:", "*Action:" } }
    ,   {  PrGrMsgID.IMAGE_LIST.ID, new String[] { "Lista de Imagens: {0}", "*Cause:", "*Action:" } }
    ,   {  PrGrMsgID.IMAGETYPE_LIST.ID, new String[] { "Lista de Tipos de Imagens: {0}", "*Cause:", "*Action:" } }
    ,   {  PrGrMsgID.IMAGESERIES_LIST.ID, new String[] { "Lista de S\u00E9ries de Imagens: {0}", "*Cause:", "*Action:" } }
    ,   {  PrGrMsgID.RUNASROOT_QUERY.ID, new String[] { "Executar como raiz: {0}", "*Cause:", "*Action:" } }
    ,   {  PrGrMsgID.DEPLOY_IMAGE_INFO.ID, new String[] { "Imagem do Exadata implantada em: {0}.", "*Cause: Status message", "*Action: Not an error" } }
    ,   {  PrGrMsgID.MOVE_NOT_FOUND.ID, new String[] { "", "*Cause:", "*Action:" } }
    ,   {  PrGrMsgID.MOVE_NOT_FOUND_2.ID, new String[] { "", "*Cause:", "*Action:" } }
    ,   {  PrGrMsgID.SITE_FULL_VERSION.ID, new String[] { "Vers\u00E3o Completa do Rapid Home Provisioning Client: {0}", "*Cause:", "*Action:" } }
    ,   {  PrGrMsgID.NO_WC_IN_PATH.ID, new String[] { "N\u00E3o foi encontrada uma c\u00F3pia de trabalho para o site \"{0}\" no caminho \"{1}\".", "*Cause: An attempt to fetch a working copy with the specified site and path\n         from the repository failed because no such working copy existed.", "*Action: Verify the arguments specified and retry." } }
    ,   {  PrGrMsgID.UPDATE_EXADATA_PROGRESS.ID, new String[] { "No momento, este cluster \"{0}\" est\u00E1 envolvido em uma opera\u00E7\u00E3o ''update exadata'' para a imagem \"{1}\".", "*Cause:", "*Action:" } }
    ,   {  PrGrMsgID.ENTITIES_DO_NOT_EXIST.ID, new String[] { "Os objetos \"{0}\" de reposit\u00F3rio do tipo \"{1}\" n\u00E3o existem.", "*Cause: The specified repository objects did not exist in the repository\n         database.", "*Action: Specify the correct repository object name." } }
    ,   {  PrGrMsgID.NO_DBS_IN_WC.ID, new String[] { "Nenhum banco de dados foi encontrado para a c\u00F3pia de trabalho \"{0}\".", "*Cause: An attempt to fetch databases associated with the specified working\n         copy from the repository failed because no such databases existed.", "*Action: Verify the arguments specified and retry." } }
    ,   {  PrGrMsgID.FPPDB_NOT_RUNNING.ID, new String[] { "Falha ao estabelecer conex\u00E3o com o banco de dados do FPP porque ele n\u00E3o est\u00E1 em execu\u00E7\u00E3o", "*Cause: An attempt to connect to the Fleet Patching and Provisioning (FPP)\n         database failed because it was not running.", "*Action: Use 'srvctl start database -database fpprepos' command to start\n         FPP's database." } }
    ,   {  PrGrMsgID.RUN_DURING_EVAL_QUERY.ID, new String[] { "Executar durante a avalia\u00E7\u00E3o: {0}", "*Cause:", "*Action:" } }
    ,   {  PrGrMsgID.EXADATA_SOFT_DETAILS.ID, new String[] { "Detalhes do software Exadata: {0}", "*Cause: Status message", "*Action: Not an error" } }
    ,   {  PrGrMsgID.EXADATA_INFO.ID, new String[] { "Informa\u00E7\u00F5es do Exadata: {0}", "*Cause: Status message", "*Action: Not an error" } }
    ,   {  PrGrMsgID.FPPLITE_PARALLEL_CMD_REJECTED.ID, new String[] { "Um comando rhpctl \"{0}\" est\u00E1 em andamento. N\u00E3o h\u00E1 suporte para a execu\u00E7\u00E3o do comando em paralelo no modo FPP (Fleet Patching and Provisioning) Lite.", "*Cause: An attempt to run the rhpctl command is being rejected because an rhpctl\n         command is already running and Fleet Patching and Provisioning\n         (FPP) Lite mode does not support parallel command execution.", "*Action: Wait for the running rhpctl command to finish and retry the command." } }
    ,   {  PrGrMsgID.DUMMY.name(), new String[] { "Mensagem fict\u00EDcia", "Causa", "A\u00E7\u00E3o" } } };
  }
}
