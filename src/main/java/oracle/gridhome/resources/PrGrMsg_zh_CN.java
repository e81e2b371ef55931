/*
 * Holds the Simplified Chinese (zh_CN) messages for the gridhome repository and provisioning code
 * as a Java ListResourceBundle. The class hands one static table to the ResourceBundle machinery
 * through getContents. The table pairs each message key with a three-element String array: the
 * localized message text, an English "*Cause:" line and an English "*Action:" line. The _zh_CN
 * suffix on the class name is what ResourceBundle.getBundle matches when it looks up the base name
 * oracle.gridhome.resources.PrGrMsg for a zh_CN locale. The bundle itself keeps no state beyond
 * that table. Code that reads it must fetch values as String arrays rather than as single strings.
 */
package oracle.gridhome.resources;

import java.util.ListResourceBundle;

/**
 * Loaded by ResourceBundle.getBundle rather than built directly, so it needs its public
 * no-argument constructor, which here is the implicit default one. Values are String[] and not
 * String, so getString on any key fails with a ClassCastException. Callers use getStringArray(key)
 * or getObject(key) and take element 0 for the message, 1 for the cause and 2 for the action. For
 * example, getStringArray(PrGrMsgID.INVALID_RUNSCOPE.ID)[0] yields the run-scope text with its {0}
 * slot, where the caller's argument value goes.
 */
public class PrGrMsg_zh_CN extends ListResourceBundle
{
  /**
   * ListResourceBundle calls this when a key is first looked up, and copies every key/value pair
   * into an internal map that serves later lookups. Because of that, the order of rows in the
   * table has no effect on which message a key finds. If two rows share a key, only one of them
   * survives in that map.
   */
  @Override
  public Object[][] getContents()
  {
    // Returns the shared static table itself, not a copy, so every call hands back the same array
    // object.
    return contents;
  }

  private static final
  Object[][] contents = 
  { 
    {PrGrMsgID.INVALID_IMAGE_STATE.ID, new String[] 
        {"指定的状态 \"{0}\" 无效。", 
         "*Cause: An incorrect image state was specified.", 
         "*Action: Specify one of TESTABLE, RESTRICTED, or PUBLISHED."}},
    
    {PrGrMsgID.INVALID_PRIVILEGE.ID, new String[] 
        {"指定的权限 \"{0}\" 无效。", 
         "*Cause: An incorrect privilege name was sepcified.", 
         "*Action: Specify one of READ, WRITE, or DELETE."}},
    
    {PrGrMsgID.FAILED_CREATE_ENTITYMANAGER.ID, new String[] 
        {"无法连接到资料档案库数据库 \"{0}\": {1}", 
         "*Cause: An attempt to establish a database connection for the Grid\n" +
         "         Infrastructure Management Repository database failed.", 
         "*Action: Address the accompanying error messages and retry the command."}},
    
    {PrGrMsgID.ENTITY_ALREADY_EXISTS.ID, new String[] 
        {"资料档案库对象在数据库中已存在: \n" +
         "{0}", 
         "*Cause: An attempt was made to store a repository object to the database\n" +
         "         when it was already present in it.", 
         "*Action: Either delete the currently stored repository object, or avoid\n" +
         "         rewriting the same repository object into the database."}},
    
    {PrGrMsgID.ENTITY_ILLEGAL_STATE.ID, new String[] 
        {"数据库连接上下文的状态不正确, 因此无法写入数据库。", 
         "*Cause: The connection to the database may have been closed.", 
         "*Action: Ensure that the database and the listener are running\n" +
         "         and retry."}},
    
    {PrGrMsgID.ENTITY_ILLEGAL_ARGUMENT.ID, new String[] 
        {"传递到实体管理器的参数非法。", 
         "*Cause: An illegal argument was passed to an entity manager operation.", 
         "*Action: Internal error. Contact your Oracle representative."}},
    
    {PrGrMsgID.ENTITY_TRANSACTION_REQUIRED.ID, new String[] 
        {"存储此资料档案库对象需要事务处理, 但不存在任何事务处理。", 
         "*Cause: Internal error.", 
         "*Action: Please contact Oracle Support Services."}},
    
    {PrGrMsgID.ENTITYMANAGER_CLOSE_FAILED.ID, new String[] 
        {"无法关闭数据库连接上下文。", 
         "*Cause: An attempt to close database connection context for repository failed.", 
         "*Action: The database may have gone offline. Restart the database."}},
    
    {PrGrMsgID.FAIL_GET_CURRENT_USER.ID, new String[] 
        {"无法获取当前操作系统用户。", 
         "*Cause: An attempt to get current OS user failed.", 
         "*Action: Look at the accompanying message for more details."}},
    
    {PrGrMsgID.INVALID_VERSION.ID, new String[] 
        {"资料档案库对象版本 \"{0}\" 无效。", 
         "*Cause: The repository object had previously been stored with invalid version.", 
         "*Action: Delete the repository object object from the database and\n" +
         "         store it with the correct version."}},
    
    {PrGrMsgID.NO_SUCH_ENTITY.ID, new String[] 
        {"类型 \"{1}\" 的资料档案库对象 \"{0}\" 不存在。", 
         "*Cause: The specified repository object does not exist in the repository\n" +
         "         database.", 
         "*Action: Specify the correct repository object name."}},
    
    {PrGrMsgID.INVALID_SITE_TYPE.ID, new String[] 
        {"指定的站点类型 \"{0}\" 无效; 允许的值为 \"{1}\"。", 
         "*Cause: An invalid site type was specified.", 
         "*Action: Specify the correct site type from the list of values indicated in the error message."}},
    
    {PrGrMsgID.FAIL_GET_CLUSTER_NAME.ID, new String[] 
        {"无法获取当前集群名。", 
         "*Cause: An attempt to get the current cluster name failed.", 
         "*Action: Internal error. Contact Oracle Support Services."}},
    
    {PrGrMsgID.INVALID_ACETYPE.ID, new String[] 
        {"指定的访问控制条目类型无效。", 
         "*Cause: The access control entry type can only be USER or ROLE, but an invalid type was specified.",
         "*Action: Internal Error. Contact Oracle Support Services." }},
    
    {PrGrMsgID.NO_SUCH_IMAGE.ID, new String[] 
        {"映像 \"{0}\" 不存在。", 
         "*Cause: An attempt to fetch the specified image from the repository failed because the object does not exist in the repository.", 
         "*Action: Fetch an image that already exists, or store the specified image into the repository before attempting to fetch it." }},
    
    {PrGrMsgID.NO_SUCH_IMAGESERIES.ID, new String[] 
        {"映像系列 \"{0}\" 不存在。", 
         "*Cause: An attempt to fetch the specified image series from the repository failed because the object does not exist in the repository.", 
         "*Action: Fetch an image series that already exists, or store the specified image series into the repository before attempting to fetch it." }},
    
    {PrGrMsgID.NO_SUCH_OSUSER.ID, new String[] 
        {"用户 \"{0}\" 不存在。", 
         "*Cause: An attempt to fetch the specified user from the repository failed because the object does not exist in the repository.", 
         "*Action: Fetch a user that already exists, or store the specified user into the repository before attempting to fetch it." }},
    
    {PrGrMsgID.NO_SUCH_ROLE.ID, new String[] 
        {"角色 \"{0}\" 不存在。", 
         "*Cause: An attempt to fetch the specified role from the repository failed because the object does not exist in the repository.", 
         "*Action: Fetch a role that already exists, or store the specified role into the repository before attempting to fetch it." }},
    
    {PrGrMsgID.NO_SUCH_WORKINGCOPY.ID, new String[] 
        {"工作副本 \"{0}\" 不存在。", 
         "*Cause: An attempt to fetch the specified working copy from the repository failed because the object does not exist in the repository.", 
         "*Action: Fetch a working copy that already exists, or store the specified working copy into the repository before attempting to fetch it." }},
    
    {PrGrMsgID.NO_SUCH_SITE.ID, new String[] 
        {"站点 \"{0}\" 不存在。", 
         "*Cause: An attempt to fetch the specified site data from the repository failed because the object does not exist in the repository.", 
         "*Action: Fetch data for a site that already exists, or store the specified site data into the repository before attempting to fetch it." }},
    
    {PrGrMsgID.FAILED_TO_GET_IMAGE_NAME.ID, new String[] 
        {"无法获取映像名称。", 
         "*Cause: An internal error occurred.", 
         "*Action: Contact Oracle Support Services." }},
    
    {PrGrMsgID.IMAGE_NOT_FOUND.ID, new String[] 
        {"在此系列中找不到{0}。请确保此系列和映像的名称正确。", 
         "*Cause: The specified image name was not found in the image list of the series.", 
         "*Action: Make sure the series and image names are correct." }},
    
    {PrGrMsgID.INVALID_IMAGE_TYPE.ID, new String[] 
        {"指定的映像类型 \"{0}\" 具有无效的基本类型。", 
         "*Cause: An incorrect image type was specified.", 
         "*Action: Specify an image type with a base type of either ORACLEDBSOFTWARE, ORACLEGISOFTWARE, or SOFTWARE." }},
    
    {PrGrMsgID.IMAGE_ALREADY_EXISTS.ID, new String[] 
        {"映像 \"{0}\" 已存在。", 
         "*Cause: An attempt to add the specified image to the repository failed because the object already exists in the repository.", 
         "*Action: Add an image that does not exist, or delete the specified image from the repository before attempting to add it." }},
    
    {PrGrMsgID.IMAGESERIES_ALREADY_EXISTS.ID, new String[] 
        {"映像系列 \"{0}\" 已存在。", 
         "*Cause: An attempt to add the specified image series to the repository failed because the object already exists in the repository.", 
         "*Action: Add an image series that does not exist, or delete the specified image series from the repository before attempting to add it." }},
    
    {PrGrMsgID.OSUSER_ALREADY_EXISTS.ID, new String[] 
        {"用户 \"{0}\" 已经存在。", 
         "*Cause: An attempt to add the specified user to the repository failed because the object already exists in the repository.", 
         "*Action: Add a user that does not exist, or delete the specified user from the repository before attempting to add it." }},
    
    {PrGrMsgID.ROLE_ALREADY_EXISTS.ID, new String[] 
        {"角色 \"{0}\" 已存在。", 
         "*Cause: An attempt to add the specified role to the repository failed because the object already exists in the repository.", 
         "*Action: Add a role that does not exist, or delete the specified role from the repository before attempting to add it." }},
    
    {PrGrMsgID.WORKINGCOPY_ALREADY_EXISTS.ID, new String[] 
        {"工作副本 \"{0}\" 已存在。", 
         "*Cause: An attempt to add the specified working copy to the repository failed because the object already exists in the repository.", 
         "*Action: Add a working copy that does not exist, or delete the specified workingcopy from the repository before attempting to add it." }},
    
    {PrGrMsgID.SITE_ALREADY_EXISTS.ID, new String[] 
        {"站点 \"{0}\" 已存在。", 
         "*Cause: An attempt to add the specified site to the repository failed because the object already exists in the repository.", 
         "*Action: Add a site that does not exist, or delete the specified site from the repository before attempting to add it." }},
    
    {PrGrMsgID.INVALID_HOLDER_TYPE.ID, new String[] 
        {"指定的保存器类型 \"{0}\" 无效, 允许的值为 \"{1}\"", 
         "*Cause: This is an Oracle internal error.", 
         "*Action: Call Oracle Support Service." }},
    
    {PrGrMsgID.INVALID_ACE_STRING.ID, new String[] 
        {"ACE 字符串无效: \"{0}\"",
         "*Cause: This is an internal error.", 
         "*Action: Call Oracle Support Services." }},
    
    {PrGrMsgID.FAILED_ACCESS_DB.ID, new String[] 
        {"无法访问数据库: {0}", 
         "*Cause: An attempt to access the Grid Infrastructure Management Repository\n" + 
         "         database failed.", 
         "*Action: Address the accompanying error messages and retry the command. If\n" + 
         "         the database was recently restarted, wait a minute before retrying\n" + 
         "         the command."}},

    {PrGrMsgID.CLIENT_NAME_EQ_GHS.ID, new String[] 
        {"客户机集群名称{0}与快速主目录预配服务器集群名称相同。",
         "*Cause: An attempt to add the specified client cluster to the repository failed because the client cluster name is the same as the Rapid Home Provisioning Server cluster name.",
         "*Action: Specify a different client cluster name."}},
    
    {PrGrMsgID.FAILED_GET_PATH_PLATFORM.ID, new String[] 
        {"无法从指定的 Oracle 主目录路径 \"{0}\" 检索平台信息",
         "*Cause: An error occurred while attempting to retrieve the platform information.",
         "*Action: Examine the accompanying errors for more information."}},

    {PrGrMsgID.UPG_RHPS_RUNNING.ID, new String[]  
       {"由于快速主目录预配服务器正在运行, 无法执行请求的命令以便在快速主目录预配资料档案库上操作",
         "*Cause: A request to act on the Rapid Home Provisioning repository was rejected because this requires the Rapid Home Provisioning Server to be stopped.",
         "*Action: Use the command 'srvctl stop rhpserver' or, if necessary, use the command 'srvctl stop rhpserver -force' to stop the Rapid Home Provisioning Server and then retry upgrading the Rapid Home Provisioning repository."}},
  
    {PrGrMsgID.UPG_FROMVER_NOT_SET.ID, new String[] 
         {"", 
          "*Cause:", 
          "*Action:"}},
    
    {PrGrMsgID.UPG_INVALID_VER.ID, new String[] 
         {"指定了无效的版本 \"{0}\"", 
          "*Cause: The version specified was an invalid version from which to upgrade.", 
          "*Action: Specify from which version the upgrade is being done without periods and without a fifth number. For example, for version 12.1.0.2.0, specify 12102."}},
  
    {PrGrMsgID.UPG_FAILED.ID, new String[] 
         {"由于以下错误, 无法升级类型为{0}的对象:\n{1}", 
          "*Cause: An attempt to upgrade the objects of the mentioned type failed.", 
          "*Action: Examine the accompanying errors for more information about the failure for each object."}},
  
    {PrGrMsgID.FAILED_TO_GET_USER_NAME.ID, new String[] 
       {"无法获取用户名", 
        "*Cause: An internal error occurred.", 
        "*Action: Contact Oracle Support Services."}},
  
    {PrGrMsgID.USERACTION_ALREADY_EXISTS.ID, new String[] 
       {"用户操作 \"{0}\" 已存在。",
        "*Cause: An attempt to add the specified user action to the repository failed because an action with\n" +
        "         that name already exists.", 
        "*Action: Specify a user action name that does not exist or, if appropriate, delete the existing\n" +
        "         user action before adding this one."}},

     {PrGrMsgID.NO_SUCH_USERACTION.ID, new String[] 
       {"用户操作 \"{0}\" 不存在。", 
        "*Cause: An attempt to fetch the specified user action from the repository failed because the object did not\n" + 
        "         exist in the repository.", 
        "*Action: Specify a user action that already exists, or store the specified user action into the repository before\n" + 
        "         attempting to fetch it."}},

     {PrGrMsgID.IMAGETYPE_ALREADY_EXISTS.ID, new String[] 
       {"映像类型 \"{0}\" 已存在。",
        "*Cause: An attempt to add the specified image type to the repository failed because the image type\n" +
        "         already existed in the repository.", 
        "*Action: Add an image type that does not exist, or delete the specified image type from the repository before\n" +
        "         attempting to add an image type with the same name."}},

     {PrGrMsgID.NO_SUCH_IMAGETYPE.ID, new String[] 
       {"映像类型 \"{0}\" 不存在。", 
        "*Cause: An attempt to fetch the specified image type from the repository failed because the object did not\n" + 
        "         exist in the repository.", 
        "*Action: Fetch an image type that already exists, or store the specified user action into the repository before\n" + 
        "         attempting to fetch it."}},

     {PrGrMsgID.INVALID_OPERATION_TYPE.ID, new String[] 
        {"指定的操作类型 \"{0}\" 无效。", 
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

     {PrGrMsgID.AUDIT_LIMIT_FAILED.ID, new String[] 
        {"由于写入记录数超过了提供的限制, 无法修改审计记录限制", 
        "*Cause: An attempt to modify the audit record limit failed.",
        "*Action: Delete audit records using the command 'rhpctl delete audit'."}},

     {PrGrMsgID.INVALID_RUNSCOPE.ID, new String[] 
        {"指定的运行范围 \"{0}\" 无效。",
        "*Cause: An invalid value was specified for the ''-runscope'' parameter.",
        "*Action: Specify ONENODE, ALLNODES or AUTO."}},
    
    {PrGrMsgID.INVALID_ONERROR.ID, new String[] 
        {"为 ''onerror'' \"{0}\" 指定的值无效。",
        "*Cause: An invalid value was specified for the ''-onerror'' parameter.",
        "*Action: Specify ABORT or CONTINUE."}},

     {PrGrMsgID.INVALID_DATE_RANGE.ID, new String[] 
        {"为审计查询指定的开始日期{0}晚于指定的结束日期{1}。",
         "*Cause: An audit query specified an invalid date range.",
         "*Action: Ensure that the ending date for the query is later than the starting date."}},
     
     {PrGrMsgID.GATHERING_INFO.ID, new String[] 
        {"收集所需的信息", 
         "*Cause: Status message", 
         "*Action: Not an error"}},
     
     {PrGrMsgID.DATAPMP_SETUP.ID, new String[] 
         {"设置数据泵", 
            "*Cause: Status message", 
            "*Action: Not an error"}},
      
     {PrGrMsgID.EXPORTING.ID, new String[] 
            {"导出", 
                "*Cause: Status message", 
                "*Action: Not an error"}},
  
     {PrGrMsgID.IMPORTING.ID, new String[] 
            {"导入", 
                "*Cause: Status message", 
                "*Action: Not an error"}},

     {PrGrMsgID.SITE_ALREADY_EXISTS_EXPORT.ID, new String[] 
       {"客户机 \"{0}\" 已存在。",
        "*Cause: An attempt to add the indicated client failed because that client already existed.", 
        "*Action: To add a new client, choose a name that does not exist, or to create the client data file, use the command ''rhpctl export client''."}},

    {PrGrMsgID.INVALID_POLICY.ID, new String[] 
        {"策略类型 \"{0}\" 无效。", 
         "*Cause: An attempt to create a policy was rejected because the specified\n" + 
         "         policy type was invalid.", 
         "*Action: Retry the operation, specifying a policy type between 0 and 15."}},
    
    {PrGrMsgID.EXP_IMP_FAILED.ID, new String[] 
         {"无法导出或导入 RHP 资料档案库", 
          "*Cause: An attempt to export or import the Rapid Home Provisioning (RHP)\n" + 
          "         repository failed. The accompanying messages provide detailed\n" + 
          "         failure information.", 
          "*Action: Examine the accompanying messages, resolve the indicated problems,\n" + 
          "         and then retry the operation."}},
          
    {PrGrMsgID.NO_SUCH_CLIENT_DELETE.ID, new String[] 
         {"客户机 \"{0}\" 不存在。",  
          "*Cause: An attempt to delete a client failed because the indicated client was not found in the repository.", 
          "*Action: Retry ensuring that the intended client exists and is correctly specified."}},

    {PrGrMsgID.DRIFT_REPOS_UPDATE_FAILED.ID, new String[] 
         {"无法在客户机 \"{0}\" 的资料档案库中更新工作副本偏差元数据", 
          "*Cause: An attempt to update the working copy drift metadata for the\n" + 
          "         indicated client encountered a failure. The accompanying messages\n" +
          "         provide detailed failure information.",
          "*Action: Examine the accompanying error messages, address the\n" +
          "         issues described, and then retry the operation."}},
    
    {PrGrMsgID.DRIFT_FETCH_FAILED.ID, new String[] 
         {"无法提取客户机 \"{0}\" 的工作副本偏差元数据", 
          "*Cause: An attempt to update the working copy drift metadata for the\n" + 
          "         indicated client encountered a failure. The accompanying messages\n" +
          "         provide detailed failure information.",
          "*Action: Examine the accompanying error messages, address the\n" +
          "         issues described, and then retry the operation."}},
    
    {PrGrMsgID.NO_SUCH_CREDENTIAL.ID, new String[] 
         {"身份证明 \"{0}\" 不存在。", 
          "*Cause: An attempt to fetch the specified credential from the repository\n" + 
          "         failed because the object did not exist in the repository.", 
          "*Action: Fetch a credential that already exists, or store the specified\n" + 
          "         credential into the repository before attempting to fetch it."}},
    
    {PrGrMsgID.SITE_POLICY_NUMBER.ID, new String[] 
        {"策略编号：{0}", 
         "*Cause:",
         "*Action:"}},
    
    {PrGrMsgID.IMAGE_LIST.ID, new String[] 
         {"映像列表：{0}", 
          "*Cause:",
          "*Action:"}},
    
    {PrGrMsgID.IMAGETYPE_LIST.ID, new String[] 
         {"映像类型列表：{0}", 
          "*Cause:",
          "*Action:"}},
          
    {PrGrMsgID.IMAGESERIES_LIST.ID, new String[] 
         {"映像系列列表：{0}", 
          "*Cause:",
          "*Action:"}},
   
    {PrGrMsgID.RUNASROOT_QUERY.ID, new String[] 
         {"以 root 身份运行：{0}", 
          "*Cause:",
          "*Action:"}},
    
    {PrGrMsgID.DEPLOY_IMAGE_INFO.ID, new String[] 
     {"Exadata 映像部署在：{0}。", 
      "*Cause: Status message", 
      "*Action: Not an error"}},
     
    {PrGrMsgID.MOVE_NOT_FOUND.ID, new String[] 
         {"", 
          "*Cause:",
          "*Action:"}},
         
     {PrGrMsgID.MOVE_NOT_FOUND_2.ID, new String[] 
         {"", 
          "*Cause:",
          "*Action:"}},
     
     {PrGrMsgID.SITE_FULL_VERSION.ID, new String[] 
         {"快速主目录预配客户端完整版本：{0}",  
          "*Cause:",
          "*Action:"}},
     
     {PrGrMsgID.NO_WC_IN_PATH.ID, new String[] 
         {"在路径 \"{1}\" 中找不到站点 \"{0}\" 的工作副本。", 
          "*Cause: An attempt to fetch a working copy with the specified site and path\n" + 
          "         from the repository failed because no such working copy existed.", 
          "*Action: Verify the arguments specified and retry."}},

     {PrGrMsgID.UPDATE_EXADATA_PROGRESS.ID, new String[] 
      {"此集群 \"{0}\" 当前参与了映像 \"{1}\" 的 ''update exadata'' 操作。", 
       "*Cause:",
       "*Action:"}},
   
    {PrGrMsgID.ENTITIES_DO_NOT_EXIST.ID, new String[] 
         {"不存在类型为 \"{1}\" 的资料档案库对象 \"{0}\"。", 
          "*Cause: The specified repository objects did not exist in the repository\n" + 
          "         database.", 
          "*Action: Specify the correct repository object name."}},

     {PrGrMsgID.NO_DBS_IN_WC.ID, new String[] 
         {"未找到工作副本 \"{0}\" 的数据库。", 
          "*Cause: An attempt to fetch databases associated with the specified working\n" + 
          "         copy from the repository failed because no such databases existed.",
          "*Action: Verify the arguments specified and retry."}},
    
    {PrGrMsgID.FPPDB_NOT_RUNNING.ID, new String[] 
       {"无法连接到 FPP 的数据库，因为它未运行",
        "*Cause: An attempt to connect to the Fleet Patching and Provisioning (FPP)\n" + 
        "         database failed because it was not running.",
        "*Action: Use 'srvctl start database -database fpprepos' command to start\n" +
        "         FPP's database." }},
    
    {PrGrMsgID.RUN_DURING_EVAL_QUERY.ID, new String[] 
      {"在评估期间运行：{0}", 
       "*Cause:",
       "*Action:"}},
    
    {PrGrMsgID.EXADATA_SOFT_DETAILS.ID, new String[] 
     {"Exadata 软件详细信息：{0}",
      "*Cause: Status message", 
      "*Action: Not an error"}},

    {PrGrMsgID.EXADATA_INFO.ID, new String[] 
     {"Exadata 信息：{0}",
          "*Cause: Status message", 
          "*Action: Not an error"}},
    
    {PrGrMsgID.FPPLITE_PARALLEL_CMD_REJECTED.ID, new String[] 
     {"正在执行 rhpctl 命令 \"{0}\"。在组打补丁和预配 (FPP) Lite 模式下不支持并行命令执行。",
      "*Cause: An attempt to run the rhpctl command is being rejected because an rhpctl\n" + 
              "         command is already running and Fleet Patching and Provisioning\n" +
              "         (FPP) Lite mode does not support parallel command execution.", 
          "*Action: Wait for the running rhpctl command to finish and retry the command."}},
     
  {PrGrMsgID.DUMMY.name(), new String[] 
      {"伪消息", 
       "原因", 
       "操作"}}
  };
}
