/*
 * Supplies the Simplified Chinese text for the grid home provisioning messages as a
 * ListResourceBundle. ResourceBundle.getBundle finds this class by its _zh_CN suffix when a caller
 * asks for the PrGpMsg family under that locale. On the first lookup, the base class calls
 * getContents once and copies each key/value pair into its own lookup table. Keys missing here
 * fall back to the parent bundles of the family. Each value is a three-string array holding the
 * message pattern, its Cause text and its Action text. The Cause and Action text stays in English,
 * while the pattern carries {n} argument slots.
 */
package oracle.gridhome.resources;

import java.util.ListResourceBundle;

/**
 * Chinese (Simplified Chinese, Language code: zh,
 * Country code: CN) set of translated messages.
 */
public class PrGpMsg_zh_CN extends ListResourceBundle
{
  /**
   * Hands the shared static table straight to ListResourceBundle, which reads it while building
   * its lookup map and does not call this method again for that lookup. Callers must fetch entries
   * with getObject and cast to String[]. ResourceBundle.getString casts the value to String, so it
   * throws ClassCastException on every key here. Within the table, a repeated key ends up mapped
   * to the later row, because the map put overwrites the earlier value. A null key or value makes
   * the first lookup fail with NullPointerException.
   */
  public Object[][] getContents() { return contents; }

  /**
   * Each row pairs a key with {pattern, cause, action}. Written for java.text.MessageFormat, a
   * doubled quote such as ''-dbname'' prints as a single quote, and {0}, {1} and {2} take
   * arguments by position. Multi-line text blocks drop the indentation they share. For example,
   * "*Cause:" at column 19 with continuation lines at column 28 leaves 9 leading spaces on each
   * continuation line, the same as the explicit "\n" plus nine spaces used in the concatenated
   * rows. The final row takes its key from DUMMY.name() rather than an ID field.
   */
  private static final Object[][] contents =
  {
    {PrGpMsgID.MOVE_GI_NOT_INITIATED_PATH.ID,
     new String[]{"没有集群正移动到目标路径 {0}。",
                  """
                  *Cause: An attempt to resume or abort moving a cluster to the specified
                           destination path was rejected because a move operation had not been
                           initiated for the specified destination path.""",
                  "*Action: None."}},
    {PrGpMsgID.MOVE_NOT_INITIATED_PATH.ID,
     new String[]{"没有数据库正移动到目标路径 {0}。",
                  """
                  *Cause: An attempt to resume or abort moving databases from the specified
                           destination path was rejected because a move operation had not been
                           specified for the indicated destination path.""",
                  "*Action: None."}},
    {PrGpMsgID.NO_DBS_TO_MOVE_FROM_HOME.ID,
     new String[]{"当前没有正在从 Oracle 主目录 \"{0}\" 中移出的数据库。",
                  """
                  *Cause: An attempt to patch Oracle databases was rejected because the
                           ''-excludedblist'' option resulted in no database being identified
                           as a database that needed to be moved from the specified Oracle
                           home.""",
                  """
                  *Action: Retry the operation, ensuring that the input for option
                           ''-excludedblist'' is not excluding all databases in the specified
                           Oracle home from being patched."""}},
    {PrGpMsgID.MOVEDB_NEED_INFO.ID,
     new String[]{"缺少选项 ''-dbname'' 或 ''-excludedblist''，无法将数据库从集群 \"{1}\" 上的 Oracle 主目录 \"{0}\" 移出或者移到其中",
                  """
                  *Cause: An attempt to patch Oracle databases was rejected because the
                           specified Oracle home is involved in parallel ''rhpctl move database''
                           operations and the user did not specify sufficient information to
                           uniquely identify a specific operation.""",
                  """
                  *Action: Retry the operation, ensuring that the input for option ''-dbname'' or
                           option ''-excludedblist'' uniquely identifies a specific operation."""}},
    {PrGpMsgID.MOVEDB_INVALID_DBNAMES.ID,
     new String[]{"不能将数据库 \"{0}\" 与数据库 \"{1}\" 一起指定",
                  "*Cause: An attempt to patch Oracle databases was rejected because the\n" +
                           "         input for option ''-dbname'' was incorrect.",
                  "*Action: Retry the operation, ensuring that the input for option ''-dbname''\n" +
                           "         does not include the offending values."}},
    {PrGpMsgID.MOVEDB_INVALID_EXCLDBLIST.ID,
     new String[]{"选项 ''-excludedblist'' 的值与多个正在进行的 ''rhpctl move database'' 操作匹配：\"{0}\"",
                  "*Cause: An attempt to patch Oracle databases was rejected because the\n" +
                           "         input for option ''-excludedblist'' was incorrect.",
                  """
                  *Action: Retry the operation, ensuring that the input for option
                           ''-excludedblist'' identifies a specific ''rhpctl move database''
                           operation among the indicated operations in progress."""}},
  {PrGpMsgID.JOB_STATUS_COMPLETED_COUNT_ZDM.ID,
   new String[]{"状态为 \"{0}\" 的已完成作业数：{1}",
                "*Cause: Status message",
                "*Action: Not an error"}},
  {PrGpMsgID.GET_DB_STATUS_MOVEGI.ID,
   new String[]{"正在检索数据库的状态 ...",
                "*Cause: Status message",
                "*Action: Not an error"}},
  {PrGpMsgID.GET_SVC_STATUS_MOVEGI.ID,
   new String[]{"正在检索数据库的服务状态 ...",
                "*Cause: Status message",
                "*Action: Not an error"}},
  {PrGpMsgID.RELOCATING_SVCS_MOVEGI.ID,
   new String[]{"正在重新定位数据库的服务 ...",
                "*Cause: Status message",
                "*Action: Not an error"}},
  {PrGpMsgID.STOPPING_SVCS_MOVEGI.ID,
   new String[]{"正在停止数据库的服务 ...",
                "*Cause: Status message",
                "*Action: Not an error"}},
  {PrGpMsgID.STOPPING_DB_INSTS_MOVEGI.ID,
   new String[]{"正在停止数据库的实例 ...",
                "*Cause: Status message",
                "*Action: Not an error"}},
    {PrGpMsgID.SRCHOME_NOT_ACTIVE_GI.ID,
     new String[]{"指定的源主目录 \"{0}\" 不是处于活动状态的集群就绪服务 (CRS) 主目录。",
                  """
                  *Cause: An attempt to move or upgrade Oracle Grid Infrastructure home was
                           rejected because the specified source home was not an active
                           Cluster Ready Services (CRS) home.""",
                  """
                  *Action: Retry the operation specifying an active, configured Oracle
                           Grid Infrastructure home as the source."""}},
    {PrGpMsgID.NOT_SAME_SRC_DEST_HOME.ID,
     new String[]{"无法移动 Oracle Grid Infrastructure 主目录，因为源和目标主目录不能相同",
                  """
                  *Cause: An attempt to move the Oracle Grid Infrastructure home was
                           rejected because the specified source and destination homes
                           were the same.""",
                  """
                  *Action: Specify different source and destination homes and retry the
                           operation."""}},
    {PrGpMsgID.GNS_CLIENT_SERVER_NOT_FOUND_ERROR.ID,
     new String[]{"此 RHP 服务器集群上既没有配置 GNS 服务器也没有配置 GNS 客户端，或者没有为 RHP 服务器配置 VIP 地址。",
                  """
                  *Cause: An 'rhpctl add workingcopy' command is being rejected because
                           neither the Grid Naming Service (GNS) server nor GNS client is
                           configured on the Rapid Home Provisioning (RHP) server cluster or
                           the Rapid Home Provisioning (RHP) server is not configured
                           with VIP address.""",
                  """
                  *Action: Configure either the GNS server or the GNS client using the command
                           'srvctl add gns' in the RHP server cluster ... or configure
                           and retry the command."""
                 }
    },
    {PrGpMsgID.ZIP_REJECT_NON_STANDALONE_CLUSTER.ID,
     new String[]{"只有 STANDALONE 集群支持零影响打补丁，而检测到的集群是 {0}。",
                  """
                  *Cause: An attempt to revert or move the Oracle Grid Infrastructure home
                           was rejected because zero impact patching is not supported for
                           the specified cluster class.""",
                  """
                  *Action: Retry the revert or move operation without specifying the ''-tgip''
                           option."""}},
    {PrGpMsgID.ZIP_REJECT_BATCH_ONLY_ONE_NODE_ALLOWED.ID,
     new String[]{"不支持为零影响打补丁指定多个节点。",
                  """
                  *Cause: An attempt to revert or move the Oracle Grid Infrastructure home
                           was rejected because zero impact patching is supported one node
                           at a time and more than one node was specified for the '-batch'
                           option.""",
                  """
                  *Action: Retry the command specifying only one node for the '-batch' option
                           or without specifying the '-tgip' option."""}},
    {PrGpMsgID.ZIP_REJECT_SIHA.ID,
     new String[]{"Oracle Restart 不支持零影响打补丁。",
                  """
                  *Cause: An attempt to revert or move the Oracle Grid Infrastructure home
                           was rejected because zero impact patching is not supported on
                           Oracle Restart.""",
                  """
                  *Action: Retry the revert or move operation without specifying the '-tgip'
                           option."""}},
    {PrGpMsgID.ZIP_REJECT_NON_LINUX_PLATFORM.ID,
     new String[]{"只有 Oracle Linux 平台支持零影响打补丁，而检测到的平台是 {0}。",
                  """
                  *Cause: An attempt to revert or move the Oracle Grid Infrastructure home
                           was rejected because zero impact patching is not supported for the
                           indicated platform.""",
                  """
                  *Action: Retry the revert or move operation without specifying the ''-tgip''
                           option."""}},
    {PrGpMsgID.IGNORE_TGIP_NO_DB_RUNNING.ID,
     new String[]{"将忽略 '-tgip' 选项，因为集群中当前没有正在运行的数据库实例...",
                  "*Cause: Status message",
                  "*Action: Not an error"}},
    {PrGpMsgID.EXPORT_CREDENTIALS.ID,
     new String[]{"正在为所有客户机导出身份证明 ...",
                  "*Cause: Status message",
                  "*Action: Not an error"}},
    {PrGpMsgID.IMPORT_CREDENTIALS.ID,
     new String[]{"正在为所有客户机导入身份证明 ...",
                  "*Cause: Status message",
                  "*Action: Not an error"}},
    {PrGpMsgID.IMPORT_JWCRHP_CREDENTIALS.ID,
     new String[]{"正在导入 JWC RHP 身份证明 ...",
                  "*Cause: Status message",
                  "*Action: Not an error"}},
    {PrGpMsgID.IMPORT_CLIENTS_CREDENTIALS.ID,
     new String[]{"在 wallet 中找到客户机：{0}",
                  "*Cause: Status message",
                  "*Action: Not an error"}},
    {PrGpMsgID.IMPORT_EMPTY_CLIENTS_CREDENTIALS.ID,
     new String[]{"在 wallet 文件中未找到任何客户机。",
                  """
                  *Cause: An attempt to import client credentials from a wallet file
                           was rejected because the wallet file did not have client credentials.""",
                  """
                  *Action: Retry the import operation with a valid wallet file that contains client credentials."""}},
    {PrGpMsgID.IMPORT_INVALID_WALLET.ID,
     new String[]{"指定的 wallet 文件 ''{0}'' 不存在。",
                  """
                  *Cause: An attempt to read from a wallet file failed
                           because the wallet file did not exist.""",
                  """
                  *Action: Retry the import operation with a valid wallet file that contains client credentials."""}},
    {PrGpMsgID.EXPORT_WALLET_EXISTS.ID,
     new String[]{"指定的 wallet 文件 ''{0}'' 已存在。",
                  """
                  *Cause: An attempt to write a wallet file failed
                           because the wallet file already exists.""",
                  """
                  *Action: Retry the export operation with a different wallet file name."""}},
    {PrGpMsgID.WALLET_INVALID_CLIENT.ID,
     new String[]{"读取 wallet 文件时发现无效的客户机名称 ''{0}''",
                  """
                  *Cause: An attempt to read clients from a wallet file failed
                           because a client name was invalid.""",
                  """
                  *Action: Retry the operation with a different wallet file."""}},
    {PrGpMsgID.DEL_WC_PARTIAL_FAIL.ID,
     new String[]{"删除部分失败的工作副本。",
                  """
                  *Cause: An attempt to delete a working copy partially failed as
                           there was a failure to connect to Rapid Home Provisioning Client (RHPC).
                           Only the working copy metadata was deleted from Rapid Home Provisioning Server (RHPS).""",
                  """
                  *Action: Manually remove the working copy storage data from the
                           Rapid Home Provisioning Client (RHPC) with operating system commands."""}},
    {PrGpMsgID.STARTING_CLIENT_UPGRADE_GIHOME_SHAREDCHECK.ID,
     new String[]{"启动检查目标主目录是否在客户机集群上共享。",
                  "*Cause: Status message",
                  "*Action: Not an error"}},
    {PrGpMsgID.FIRST_BATCH_MULTIPLE_NODES.ID,
     new String[]{"指定的第一个批处理 ''{0}'' 包含多个节点。",
                  """
                  *Cause: An attempt to perform a patching operation in batch mode
                           was rejected because specified first batch contained
                           multiple nodes.""",
                  """
                  *Action: Retry the operation after ensuring that first batch contains
                           only one node."""}},
    {PrGpMsgID.DESTWC_MOVEGI_SWONLY.ID,
     new String[]{"指定的目标主目录 ''{0}'' 不是仅限软件的主目录。",
                  """
                  *Cause: An attempt to upgrade or move the Oracle Grid Infrastructure (GI)
                           was rejected because the destination home was not a software only home.""",
                  """
                  *Action: Retry the move or upgrade command specifying a different destination
                           home that is software only."""}},
    {PrGpMsgID.EE_FOR_RAC_REQUIRED.ID,
     new String[]{"不支持在标准版主目录中预配 Oracle RAC 数据库。",
                  """
                  *Cause:  The target home for the Oracle RAC database provisioning is installed as Standard Edition.
                           This only applies to version 19c and later.""",
                  """
                  *Action: Select a valid Enterprise Edition home for the provisioning of Oracle RAC database."""}},
    {PrGpMsgID.CRS_NOT_RUNNING.ID,
     new String[]{"执行补丁程序管理器之后，集群就绪服务 (CRS) 未在节点 \"{0}\" 上运行。",
                  "*Cause: Cluster Ready Services (CRS) was not running on the indicated node.",
                  "*Action: Start the Cluster Ready Services (CRS) on the indicated node."}},
    {PrGpMsgID.EXECUTING_PATCHMGR.ID,
     new String[]{"正在节点 {0} 上执行补丁程序管理器脚本。",
                  "*Cause: Status message",
                  "*Action: Not an error"}},
    {PrGpMsgID.EXECUTE_PATCH_MGR_FAILED.ID,
     new String[]{"无法在节点 ''{0}'' 上执行补丁程序管理器。",
                  """
                  *Cause: An attempt to execute patch manager on indicated node failed.
                           The accompanying messages provide detailed failure information.""",
                  """
                  *Action: Examine the accompanying error messages, address issues described
                           and retry."""}},
    {PrGpMsgID.DISABLE_RESOURCES_FAILED.ID,
     new String[]{"无法禁止在节点 ''{0}'' 上使用资源",
                  """
                  *Cause: An attempt to disable all CRSD resources failed on the specified node.
                           The accompanying messages provide detailed failure information.""",
                  """
                  *Action: Examine the accompanying error messages, address the issues
                           described, and retry the operation."""}},
    {PrGpMsgID.ENABLE_RESOURCES_FAILED.ID,
     new String[]{"无法允许在节点 ''{0}'' 上使用资源",
                  """
                  *Cause: An attempt to enable all CRSD resources failed on the specified node.
                           The accompanying messages provide detailed failure information.""",
                  """
                  *Action: Examine the accompanying error messages, address the issues
                           described, and retry the operation."""}},
    {PrGpMsgID.STOP_CRS_STACK.ID,
     new String[]{"正在关闭节点 {0} 上的 CRS 堆栈",
                  "*Cause: Status message",
                  "*Action: Not an error"}},
    {PrGpMsgID.ENABLING_RESOURCES.ID,
     new String[]{"正在启用节点 {0} 上的 CRSD 资源",
                  "*Cause: Status message",
                  "*Action: Not an error"}},
    {PrGpMsgID.DISABLING_RESOURCES.ID,
     new String[]{"正在禁用节点 {0} 上的 CRSD 资源",
                  "*Cause: Status message",
                  "*Action: Not an error"}},
    {PrGpMsgID.RELOCATE_CONTAINER_NODE.ID,
     new String[]{"正在将 RHPS 或 RHPC 节点重定位到 {0}",
                  "*Cause: Status message",
                  "*Action: Not an error"}},
    {PrGpMsgID.MOVE_GI_FAILED_INCOMPLETE_EXA_IMAGE.ID,
     new String[]{"无法移动不完整 Exadata 映像 \"{0}\" 的 Oracle Grid Infrastructure 主目录",
                  """
                   *Cause: An attempt to move the Oracle Grid Infrastructure for exadata
                            image was rejected because creation of the specified exadata
                            image was not complete.""",
                   "*Action: Specify a complete exadata image for move opration."}},
    {PrGpMsgID.EXA_IMGTYPE_MISMATCH_FOR_MOVEGI.ID,
     new String[]{"无法移动 Oracle Grid Infrastructure 主目录选项，因为 Exadata 映像 \"{0}\" 的基本映像类型不是 EXAPATCHSOFTWARE",
                  """
                  *Cause: An attempt to move the Oracle Grid Infrastructure home
                           was rejected because the specified exadata image base image type
                           is not EXAPATCHSOFTWARE""",
                  "*Action: Specify a complete image of base image type EXAPATCHSOFTWARE."}},
    {PrGpMsgID.MOVE_GI_COMPLETE.ID,
     new String[]{"节点 {0} 已成功完成打补丁。",
                  "*Cause: Status message",
                  "*Action: Not an error"}},
    {PrGpMsgID.EXECUTION_FAILED.ID,
     new String[]{"由于 \"{1}\"，Exadata 打补丁操作在节点 \"{0}\" 上失败。",
                  "*Cause: Status message",
                  "*Action: Not an error"}},
    {PrGpMsgID.MOVE_GI_FAILED.ID,
     new String[]{"无法移动 Oracle Grid Infrastructure 主目录。",
                  "*Cause: An attempt to move the Oracle Grid Infrastructure home failed.",
                  """
                   *Action: Examine the accompanying error messages, address the issues
                            described, and retry the operation."""}},
    {PrGpMsgID.MOVE_GI_BATCH_END_SPECIFIC3.ID,
     new String[]{"运行 ''rhpctl move gihome -destwc {0} -image {1} -iso_repo {2} -continue'' 以继续",
                  "*Cause: Status message",
                  "*Action: Not an error"}},
    {PrGpMsgID.MOVE_GIHOME_FIRSTNODE.ID,
     new String[]{"用于移动 Oracle Grid Infrastructure 的第一个节点是 {0}",
                  "*Cause: Status message",
                  "*Action: Not an error"}},
    {PrGpMsgID.RHPC_NODE.ID,
     new String[]{"快速主目录预配客户机正在节点上运行：{0}",
                  "*Cause: Status message",
                  "*Action: Not an error"}},
    {PrGpMsgID.OWNER_NOT_GIUSER.ID,
     new String[]{"指定为 GIMR 工作副本所有者的用户 ''{0}'' 不是网格基础结构用户 ''{1}''。",
                  """
                   *Cause: The user specified as the owner of a Grid Infrastructure Management
                            Repository (GIMR) working copy was not the Grid Infrastructure user.""",
                   """
                   *Action: Specify the Grid Infrastructure user as the owner of the working
                            copy or submit the command without the flag indicating that the
                            working copy is for a GIMR home."""}},
    {PrGpMsgID.NOT_GIMR_WC.ID,
     new String[]{"工作副本 ''{0}'' 不是 GIMR 工作副本。",
                  """
                   *Cause: A Grid Infrastructure Management Repository (GIMR) only operation was
                            attemped on a non-GIMR working copy.""",
                   "*Action: Specify a GIMR working copy and retry the command."}},
    {PrGpMsgID.AUPATH_IS_EMPTY.ID,
     new String[]{"Gold Image 路径 ''{0}'' 在节点 ''{1}'' 上不存在或者为空。",
                  """
                  *Cause: The gold image path did not exist or was empty in at least one of the
                           cluster nodes.""",
                  """
                  *Action: Manually create the gold image path and unzip the contents of the
                           gold image under it."""}},
    {PrGpMsgID.RUN_OJVM_SCRIPT.ID,
     new String[]{"正在执行 OJVM 安装前脚本...",
                  "*Cause: Status message",
                  "*Action: Not an error"}},
    {PrGpMsgID.EXECUTING_DRYRUN_START.ID,
      new String[]{"正在执行 Oracle Grid Infrastructure 的升级预演。",
                   "*Cause: Status message",
                   "*Action: Not an error"}},
    { PrGpMsgID.EXECUTING_DRYRUN_END.ID,
      new String[]{"已完成 Oracle Grid Infrastructure 的升级预演。",
                   "*Cause: Status message",
                   "*Action: Not an error"} },
    { PrGpMsgID.END_CLIENT_ACTION_UPDATE_EXADATA.ID,
      new String[]{"已在客户端集群 \"{0}\" 上完成更新 Exadata 操作",
                   "*Cause: Status message",
                   "*Action: Not an error"}},
    { PrGpMsgID.END_SERVER_ACTION_UPDATE_EXADATA.ID,
      new String[]{"已在服务器集群上完成更新 Exadata 操作",
                   "*Cause: Status message",
                   "*Action: Not an error"}},
    { PrGpMsgID.UPDATE_EXADATA_CONTINUE.ID,
      new String[]{"运行 ''rhpctl update exadata {0} -image {1} {2} -continue'' 以继续",
                   "*Cause: Status message",
                   "*Action: Not an error"}},
    {PrGpMsgID.EXECUTED_PATCHMGR.ID,
     new String[]{"已成功在节点 {0} 上执行补丁程序管理器。",
                  "*Cause: Status message",
                  "*Action: Not an error"}},
    {PrGpMsgID.STOP_PHASE_NOT_EXISTS.ID,
     new String[]{"停止阶段 {0} 不存在",
                  "*Cause: An attempt to locate the specified stop phase failed.",
                  """
                  *Action: Ensure that the stop phase exists in the workflow. Use
                           -listphases option to list the phases involved."""}},
    {PrGpMsgID.JOB_PAUSE_AFTER_PHASE.ID,
     new String[]{"执行后暂停阶段：\"{0}\"",
                  "*Cause: Status message",
                  "*Action: Not an error"}},
    {PrGpMsgID.JOB_STOP_AFTER_PHASE.ID,
     new String[]{"执行后停止阶段：\"{0}\"",
                  "*Cause: Status message",
                  "*Action: Not an error"}},
    {PrGpMsgID.PAUSE_PHASE_BEYOND_LAST.ID,
     new String[]{"指定的 -pauseafter 阶段 {0} 超过 -stopafter 阶段 {1}",
                  "*Cause: Pause phase can''t be a phase after the last phase of the job.",
                  """
                  *Action: Ensure that the pause phase exists in the workflow. Use
                           -listphases option to list the phases involved."""}},
    {PrGpMsgID.EXECUTING_DATAPATCH_START.ID,
     new String[]{"正在为数据库 ''{0}'' 执行 datapatch ...",
                  "*Cause: Status message",
                  "*Action: Not an error"}},
    {PrGpMsgID.EXECUTING_DATAPATCH_END.ID,
     new String[]{"已成功为数据库 ''{0}'' 执行 datapatch ...",
                  "*Cause: Status message",
                  "*Action: Not an error"}},
    {PrGpMsgID.UPGRADE_GI_BATCH_SELF_END.ID,
     new String[]{"运行 'rhpctl.sh upgrade gihome -destwc <workingcopy_name> -continue ' 以继续",
                  "*Cause: Status message",
                  "*Action: Not an error"}},
    {PrGpMsgID.DBWCOWNER_NOT_USER.ID,
     new String[]{"用户 \"{0}\" 无法将网格基础结构管理资料档案库 (GIMR) 数据库添加到集群 \"{1}\" 中的工作副本。",
                  """
                  *Cause: The indicated user could not add Grid Infrastructure Management Repository (GIMR)
                           database to the working copy because the working copy was not owned by the Grid
                           Infrastructure user of the indicated cluster.""",
                  """
                  *Action: Create the working copy so that it is owned by the Grid Infrastructure user
                           of the indicated cluster."""
                  }},
    {PrGpMsgID.REMOTE_UPDATE_EXADATA_FAIL.ID,
     new String[]{"无法在快速主目录预配客户机 \"{0}\" 上更新 exadata",
                  """
                   *Cause: An attempt to update exadata on the node where Rapid Home
                            Provisoning client was running failed because
                            ''exadata update'' actions either failed with an error or timed out.""",
                  """
                   *Action:  Examine the accompanying error messages and retry the command
                            after addressing the cause for the error."""
                 }},
    {PrGpMsgID.UPDATE_EXADATA_REJECT_CONTINUE.ID,
     new String[]{"仅 'update exadata' 批处理操作支持选项 '-continue'。",
                  """
                   *Cause:  An attempt to update exadata was rejected
                            because the '-continue' option was specified, but the update
                            exadata operation requested was not a batch operation.""",
                  """
                   *Action: Resume the move operation by reissuing the command with the options
                            that were originally specified."""}},
    {PrGpMsgID.JOB_ELAPSED_DURATION.ID,
     new String[]{"已用时间：",
                  "*Cause: Status message",
                  "*Action: Not an error"}},
    {PrGpMsgID.MGMTCA_APPLY_DATAPATCH_FAILED.ID,
     new String[]{"对网格基础结构管理资料档案库的打补丁操作失败。",
                  "*Cause: The attempted patching operation for the Grid Infrastructure Management Repository failed.",
                  "*Action: Examine the accompanying error messages and retry the operation after addressing the cause for the error."
                 }},
    {PrGpMsgID.APPLY_DATAPATCH_GIMR.ID,
     new String[]{"正在将网格基础结构管理资料档案库从 Oracle 主目录 \"{0}\" 打补丁到 Oracle 主目录 \"{1}\"..",
                  "*Cause: Status message",
                  "*Action: Not an error"}},
    {PrGpMsgID.OPTION_NOT_SUPPORTED.ID,
     new String[]{"指定了意外的选项 ''{0}''，无法在 Oracle 主目录之间移动网格基础结构管理资料档案库。",
                  "*Cause: The attempted ''move database'' operation was rejected because the indicated option was not supported.",
                  "*Action: Retry the command without the indicated option."}},
    {PrGpMsgID.GIMR_MOVE_MISSING_OPTION.ID,
     new String[]{"没有为移动网格基础结构管理资料档案库指定选项 ''{0}''。",
                  "*Cause: The attempted ''move database'' operation was rejected because the indicated option was not specified.",
                  "*Action: Specify the indicated option and retry the command."}},
    {PrGpMsgID.FRA_REQUIRED_ERROR.ID,
      new String[]{"数据库中没有配置快速恢复区。",
                   "*Cause: AutoUpgrade relied on a Guarantee Restore Point (GRP) because the\n" +
                           "         rollback strategy required the database to have the flash recovery\n" +
                           "         area configured.",
                   """
                    *Action: Execute one of the following:
                             - Manually configure flash recovery area in the database and enable
                             the archive mode of the database and retry the command.
                             - Add '-fra <db_recovery_file_dest>' option and retry the command
                             to configure flash recovery area as part of operation. This
                             restarts all of the database instances.
                             - Add '-grp NO' option and retry the command to disable the
                             AutoUpgrade rollback mechanism. If you select this option, then
                             both database backup and database restoration must be performed
                             manually by the DBA."""}},
    {PrGpMsgID.SE_FOR_SEHA_REQUIRED.ID,
    new String[]{"Oracle 主目录 \"{0}\" 不是标准版主目录。",
                 "*Cause:  The target home for the Oracle Standard Edition High Availability database provisioning is not installed as Standard Edition.\n" +
                 "         This only applies to version 19.7 and later.",
                 "*Action: Select a valid Standard Edition home for the provisioning of Oracle SEHA database." } },
    {PrGpMsgID.VERSION_MISMATCH_SEHA.ID,
    new String[]{"映像版本 \"{0}\" 低于 19.7。",
                 "*Cause:  The target Standard Edition image is on Database Release lower than 19.7.\n" +
                          "         Standard Edition High Availability is only supported from Database Release 19.7 and later.",
                 "*Action: Select a valid Standard Edition Database image for the provisioning of Oracle Standard Edition High Availability database." } },
    {PrGpMsgID.JOB_TYPE.ID,
      new String[]{"作业类型：\"{0}\"",
                   "*Cause: Status message",
                   "*Action: Not an error"}},
    {PrGpMsgID.FORCE_COMPLETE_FAIL.ID,
     new String[]{"节点 \"{0}\" 上的 Oracle Grid Infrastructure 不是从 Oracle 主目录 \"{1}\" 运行的",
                  """
                   *Cause: Failed to force completion of ''move gihome'' command as Oracle Grid
                            Infrastructure was not running from specified Oracle home.""",
                   """
                  *Action: Ensure that the Oracle Grid Infrastructure is running from the
                           specified Oracle home on all nodes and resubmit the command."""}},
    {PrGpMsgID.MOVE_DB_COMPLETE.ID,
      new String[]{"以下数据库已完成 ''move database'' 操作：\"{0}\"",
                   "*Cause: Status message",
                   "*Action: Not an error"}},
      {PrGpMsgID.USER_ACTION_COPY_OPERATION_FAILED.ID,
        new String[]{"无法复制用户操作文件\n{0}",
                     "*Cause: The user action file copy operation failed either because the file system was full or the destination directory did not have write permissions for the specified user.",
                     "*Action: Retry the command making sure that the file system is not full and the destination directory has requisite permissions."}},
        {PrGpMsgID.JOB_NOT_SUSPENDABLE_STATE.ID,
         new String[]{"无法挂起作业 \"{0}\"，因为它未在执行。当前作业状态为：\"{1}\"",
                      "*Cause: An attempt to suspend the specified job was rejected because the\n" +
                               "         specified job was not in the EXECUTING state.",
                      "*Action: Retry the operation, specifying a job in the EXECUTING state."}},
        {PrGpMsgID.JOB_SUSPEND_NOT_ALLOWED.ID,
         new String[]{"仅允许对零停机时间迁移 (ZDM) 作业执行挂起作业操作",
                      "*Cause: An attempt to suspend the specified job was rejected because\n" +
                               "         suspend job operation is allowed only on Zero Downtime Migration (ZDM) jobs.",
                      "*Action: Retry the operation on Zero Downtime Migration (ZDM) jobs."}},
        {PrGpMsgID.NO_PRIV_ABORT_JOB.ID,
         new String[]{"用户 \"{0}\" 缺少中止已调度作业 {1} 的权限。",
                      """
                       *Cause: An attempt to abort a scheduled job was rejected because the
                                indicated user did not have the required authorization.""",
                      """
                      *Action: Retry the operation after requesting the authorization from the
                               administrator or retry the operation from a user ID that has the
                               required authorization."""}},
        {PrGpMsgID.NO_PRIV_SUSPEND_JOB.ID,
         new String[]{"用户 \"{0}\" 缺少挂起作业 {1} 的权限。",
                      """
                       *Cause: An attempt to suspend a scheduled job was rejected because the
                                indicated user did not have the required authorization.""",
                       """
                       *Action: Retry the operation after requesting the authorization from the
                                administrator or retry the operation from a user ID that has the
                                required authorization."""}},
        {PrGpMsgID.NO_PRIV_RESUME_JOB.ID,
         new String[]{"用户 \"{0}\" 缺少恢复作业 {1} 的权限。",
                      """
                       *Cause: An attempt to resume a job was rejected because the
                                indicated user did not have the required authorization.""",
                       """
                       *Action: Retry the operation after requesting the authorization from the
                                administrator or retry the operation from a user ID that has the
                                required authorization."""}},
        {PrGpMsgID.JOB_NOT_IN_ABORTABLE_STATE.ID,
         new String[]{"无法中止作业 \"{0}\"，因为它未处于可中止的状态。当前作业状态为：\"{1}\"",
                       "*Cause: An attempt to abort the specified job was rejected because the\n" +
                                "         specified job was not abortable..",
                        "*Action: Retry the operation, specifying a job which is in abortable state."}},
        {PrGpMsgID.JOB_SUSPEND_AFTER_PHASE.ID,
         new String[]{"作业执行将在 \"{0}\" 阶段后挂起。", "*Cause:",
                     "*Action:"}},
        {PrGpMsgID.GET_PDB_LIST_STATUS_FAIL.ID,
         new String[]{"无法获取节点 \"{0}\" 上的可插入数据库列表",
                      """
                       *Cause: An attempt to retrieve the list of pluggable databases failed.""",
                       """
                       *Action: Examine the accompanying error messages."""}},
        {PrGpMsgID.NO_TRANS_PORT_AVAILABLE_IN_RANGE.ID,
         new String[]{"在端口范围 {1}-{2} 中找不到 {0} 个可用端口",
                      """
                       *Cause: Failed to find the required number of available ports in the port range to copy remote files.""",
                       """
                       *Action: Ensure that the indicated number of required ports are available in the indicated port range.
                                Alternatively, change the port range using srvctl modify rhpserver -port_range <x-y>."""}},
        {PrGpMsgID.DOWNGRADE_GI_FAILED.ID,
         new String[]{"无法在节点 \"{0}\" 上降级 Oracle Grid Infrastructure",
                      """
                       *Cause: An attempt to downgrade Oracle Grid Infrastructure on the indicated nodes failed.""",
                       """
                       *Action: Examine the accompanying error messages, resolve the issues and retry the command."""
                      }},
        {PrGpMsgID.NO_UPGRADE_IN_PROG.ID,
         new String[]{"没有 Oracle Grid Infrastructure 正在升级到工作副本 \"{0}\"",
                      """
                       *Cause: An attempt to downgrade Oracle Grid Infrastructure on the indicated
                                working copy failed.""",
                       """
                       *Action: Ensure that the right working copy name is used to perform Oracle
                                Grid Infrastructure downgrade."""}},
        {PrGpMsgID.BATCH_NODES_NOT_PART_OF_CLUSTER.ID,
         new String[]{"未在批处理参数中的指定节点 \"{0}\" 上预配源工作副本。",
                      """
                       *Cause: An attempt to perform a patching operation in batch mode
                                was rejected because the specified node was not part of
                                the nodes on which the source working copy was provisioned.""",
                       """
                       *Action: Reissue the command with a node on which the source working
                                copy was provisioned or specify a source working copy that
                                exists on the specified node.\""""}},
    {PrGpMsgID.MOVE_GI_BATCH_END_SPECIFIC4.ID,
     new String[]{"运行 ''rhpctl move gihome -destwc {0} -image {1} {2} -continue'' 以继续",
                  "*Cause: Status message",
                  "*Action: Not an error"}},
    {PrGpMsgID.UPDATE_EXADATA_FAILED.ID,
      new String[]{"无法更新 Exadata", "*Cause: An attempt to update Exadata failed.",
                   """
                       *Action: Examine the accompanying error messages, address the issues
                                described, and retry the operation."""}},
    {PrGpMsgID.INVALID_ISO_IMAGE_OPTION.ID,
     new String[]{"-iso_repo 选项值 \"{0}\" 是文件路径。",
                  """
                       *Cause: The requested operation failed because the -iso_repo
                                option value was a file path.""",
                                """
                       *Action: Only specify the ISO image name and retry the command."""}},
    {PrGpMsgID.EXADATA_SAME_NODE_PATCHING.ID,
     new String[]{"无法对 RHPS/RHPC 容器正从中运行的数据库节点 \"{0}\" 打补丁",
                                """
                       *Cause: An attempt to update Exadata nodes was rejected because
                                the patch manager utility could not be launched from the indicated
                                node which was listed in patch manager server list file.""",
                                """
                       *Action: Retry the command specifying the ''-batches'' option with non-container node."""}},
    {PrGpMsgID.SITE_ALREADY_EXISTS.ID,
      new String[]{"另一个集群已存在集群名为 \"{0}\" 的站点。",
                  """
                       *Cause: An attempt to add a working copy was rejected because the site with
                                the indicated cluster name already exists for an another cluster.""",
                   """
                       *Action: Specify ''-clusternamealias <alias>'' to add working copy."""
                 }},
    {PrGpMsgID.DATAPATCH_EXECUTION_FAIL.ID,
     new String[]{"无法执行 datapatch",
                  "*Cause: An attempt to execute datapatch failed.",
                  """
                       *Action: Examine the accompanying error messages, address the issues
                                described, and retry the operation."""}},
    {PrGpMsgID.VERSION_MISMATCH_FOR_PATCH_RHPC.ID,
     new String[]{"快速主目录预配服务器 (RHPS) 版本 {0} 与快速主目录预配客户机 (RHPC) 版本 {1} 不匹配。",
                  "*Cause: An attempt to modify the RHPC failed because the RHPS and RHPC versions are different.",
                  "*Action: Ensure that the RHPS and RHPC versions are the same for the modify client operation."}},
    {PrGpMsgID.MIN_NODES_TO_PATCH_RHPC.ID,
     new String[]{"快速主目录预配客户机 (RHPC) \"{0}\" 只有一个节点",
                  "*Cause: An attempt to modify the RHPC failed because the RHPC has only one node.",
                  "*Action: Ensure that the RHPC contains minimum of two nodes for the modify client operation."}},
    {PrGpMsgID.PATCH_RHPC_COMPLETE.ID,
      new String[]{"快速主目录预配客户机 (RHPC) \"{0}\" 已启动，带有打补丁文件：{1}",
                   "*Cause: Status message",
                   "*Action: Not an error"
                  }},
    {PrGpMsgID.RESTART_RHPC.ID,
      new String[]{"正在重新启动快速主目录预配客户机 (RHPC)：\"{0}\"",
                   "*Cause: Status message",
                   "*Action: Not an error"
                  }},
    {PrGpMsgID.EXA_PATCHING_DBNODES_ROLLBACK.ID,
     new String[]{"回退节点 \"{1}\" 中的数据库服务器 \"{0}\"...",
                  "*Cause: Status message",
                  "*Action: Not an error"}},
    {PrGpMsgID.EXA_PATCHING_CELLS_ROLLBACK.ID,
     new String[]{"回退节点 \"{1}\" 中的存储服务器 \"{0}\"...",
                  "*Cause: Status message",
                  "*Action: Not an error"}},
    {PrGpMsgID.EXA_PATCHING_IBSWITCHES_DOWNGRADE.ID,
     new String[]{"降级节点 \"{1}\" 中的 IB 交换机 \"{0}\"...",
                  "*Cause: Status message",
                  "*Action: Not an error"}},
    {PrGpMsgID.EXA_PATCHING_DBNODES_BACKUP.ID,
     new String[]{"备份节点 \"{1}\" 中的数据库服务器 \"{0}\"...",
                  "*Cause: Status message",
                  "*Action: Not an error"}},
    {PrGpMsgID.EXADATA_IMAGE_NOT_DEPLOYED.ID,
     new String[]{"映像 \"{0}\" 未部署到集群 \"{1}\"。",
                  """
                       *Cause: An attempt to update the exadata was rejected
                                because the specified exadata image was not deployed
                                to the specified cluster.""",
                  """
                  *Action: Retry the command after executing the
                           command ''rhpctl deploy image''
                           to deploy the specified image on the specified cluster."""}},
    {PrGpMsgID.DEPLOY_IMG_FAILED_INCOMPLETE_IMAGE.ID,
     new String[]{"由于创建映像 \"{0}\" 未完成，无法部署此映像",
                  """
                       *Cause: An attempt to deploy an image was rejected because
                                creation of the specified image was not complete.""",
                  "*Action: Specify a complete image to deploy."}},
    {PrGpMsgID.EXADATA_IMAGE_ALREADY_DEPLOYED.ID,
     new String[]{"映像 \"{0}\" 已部署到位置 \"{2}\" 的集群 \"{1}\"。",
                  """
                       *Cause: An attempt to deploy the Oracle Exadata image was
                                rejected because the specified image was already deployed
                                to the specified cluster.""",
                   """
                       *Action: Retry the operation after ensuring that the Oracle Exadata
                                image is not yet deployed or specify a different image
                                to deploy."""}},
    {PrGpMsgID.SERVICE_RELOCATE_FAIL.ID,
     new String[]{"无法重新定位一个或多个数据库服务",
                  """
                       *Cause: An error occurred while attempting to relocate the services.
                                The accompanying messages provide detailed failure information.""",
                  """
                       *Action: Examine the accompanying messages, resolve the indicated problems,
                                and then retry the operation."""}},
    {PrGpMsgID.SERVICE_STOP_FAIL.ID,
     new String[]{"无法停止一个或多个数据库服务",
                  """
                       *Cause: An error occurred while attempting to stop the services.
                                The accompanying messages provide detailed failure information.""",
                  """
                       *Action: Examine the accompanying messages, resolve the indicated problems,
                                and then retry the operation."""}},
    {PrGpMsgID.SERVICE_START_FAIL.ID,
     new String[]{"无法启动一个或多个数据库服务",
                  """
                       *Cause: An error occurred while attempting to start the services.
                                The accompanying messages provide detailed failure information.""",
                  """
                       *Action: Examine the accompanying messages, resolve the indicated problems,
                                and then retry the operation."""}},
    {PrGpMsgID.DB_STOP_FAIL.ID,
     new String[]{"无法停止一个或多个数据库",
                  """
                       *Cause: An error occurred while attempting to stop the databases.
                                The accompanying messages provide detailed failure information.""",
                  """
                       *Action: Examine the accompanying messages, resolve the indicated problems,
                                and then retry the operation."""}},
    {PrGpMsgID.DB_START_FAIL.ID,
     new String[]{"无法启动一个或多个数据库",
                  """
                       *Cause: An error occurred while attempting to start the databases.
                                The accompanying messages provide detailed failure information.""",
                  """
                       *Action: Examine the accompanying messages, resolve the indicated problems,
                                and then retry the operation."""}},
    {PrGpMsgID.PATCH_MGR_NOT_EXIST.ID,
     new String[]{"指定的补丁程序管理器位置 \"{0}\" 不包含节点 ''{1}'' 上的 ''patchmgr'' 可执行文件。",
                  """
                       *Cause: An attempt to update the Exadata was rejected
                                because ''patchmgr'' executable did not exist in
                                the specified patch manager location on the specified nodes.""",
                  """
                   *Action: Specify the correct patch manager location, and then retry the operation."""
                  }},
    {PrGpMsgID.ISO_REPO_NOT_EXIST.ID,
     new String[]{"节点 ''{2}'' 的已部署路径 \"{1}\" 上不存在指定的 ISO 文件 \"{0}\"。",
                  """
                       *Cause: An attempt to update the Exadata was rejected
                                because the specified ''iso_repo'' file did not exist in
                                the deployed path on specified nodes.""",
                  """
                   *Action: Specify the correct iso repository, and then retry the operation."""
                  }},
    {PrGpMsgID.EMPTY_IMPORT_IMG_PATH.ID,
      new String[]{"用于导入 Exadata 映像的指定路径 \"{0}\" 为空",
                   """
                        *Cause: An attempt to import image failed
                                 because specified image path directory is empty.""",
                   """
                        *Action: Retry the command ensuring that the specified directory
                                 contains Exadata software with ISO image."""}},
    {PrGpMsgID.RETRY_MESSAGE1.ID,
     new String[]{"RETRYING MOVE DATABASE ATTEMPT \"{0}\"",
                  "*Cause: Status message","*Action: Not an error"}},
    {PrGpMsgID.RETRY_MESSAGE2.ID,
     new String[]{"MOVE DATABASE SUCCEEDED AFTER RETRY ATTEMPT \"{0}\"",
                  "*Cause: Status message","*Action: Not an error"}},
    {PrGpMsgID.RETRY_FAILED_MESSAGE.ID,
     new String[]{"MOVE DATABASE FAILED EVEN AFTER RETRYING \"{0}\" TIMES",
                  "*Cause: Status message","*Action: Not an error"}},
    {PrGpMsgID.GET_TARGET_CLUSTER_FAILED.ID,
     new String[]{"尝试获取目标集群名时失败",
                  "*Cause: Remote execution of the command failed.","*Action: Examine the accompanying error messages for details."}},
    {PrGpMsgID.FETCH_SOURCE_HOME_INFO_FAILED.ID,
     new String[]{"尝试提取远程源主目录信息时失败",
                  "*Cause: Remote execution of the command failed.","*Action: Examine the accompanying error messages for details."}},
    {PrGpMsgID.RELOCATE_DB_SERVICE_FAILED.ID,
     new String[]{"重新定位数据库服务失败",
                  "*Cause: Remote execution of the command failed.","*Action: Examine the accompanying error messages for details."}},
    {PrGpMsgID.STOP_DB_SERVICE_FAILED.ID,
     new String[]{"停止数据库服务失败",
                  "*Cause: Remote execution of the command failed.","*Action: Examine the accompanying error messages for details."}},
    {PrGpMsgID.GET_HOME_INFO_FAILED.ID,
     new String[]{"尝试提取主目录路径 \"{0}\" 的主目录信息时失败，出现错误 \n\"{1}\"",
                  "*Cause: Remote execution of the command failed.","*Action: Examine the accompanying error messages for details."}},
    {PrGpMsgID.COMMAND_RETRY_ATTEMPT_FAILED.ID,
     new String[]{"即使在重试 \"{1}\" 次后，重新尝试执行命令 \"{0}\" 时仍失败，出现错误 \n\"{2}\"",
                  "*Cause: Remote execution of the command failed.","*Action: Examine the accompanying error messages for details."}},
    {PrGpMsgID.PEER_UNREGISTER_FAILED.ID,
     new String[]{"注销对等服务器 \"{0}\" 时检测到故障。仍在对等服务器上执行注销以完成清除。",
                 "*Cause: An attempt to unregister peer server encountered a failure.","*Action: Retry the command on peer RHPS to complete the cleanup."}},
    {PrGpMsgID.CKSUM_DO_NOT_MATCH.ID,
    new String[]{"源 zip 文件 \"{0}\" 和目标 zip 文件 \"{1}\" 的校验和不匹配",
                 "*Cause: The zip file was corrupted while transferring from the source node to the target node","*Action: Retry the command."}},
    {PrGpMsgID.EXCLUDING_DBS.ID,
     new String[]{"正在从启动操作排除数据库 \"{0}\" 的实例",
                  "*Cause: Status message","*Action: Not an error"}},
    {PrGpMsgID.JOB_SUSPEND_DURING_PHASE.ID,
     new String[]{"作业执行将在 \"{0}\" 阶段期间挂起。",
                  "*Cause: Status message","*Action: Not an error"
                  }},
    {PrGpMsgID.RRP_ROLLBACK_NONROLLING_MISSING.ID,
     new String[]{"无法以滚动方式完成数据库回退，因为与 \"{1}\" 处的目标主目录相比，\"{0}\" 处的源主目录包含更多 RAC 两阶段滚动补丁程序。",
                 "*Cause: The RAC Two-Stage rolling patches enabled in the source home\n"+
                          "         are more than in the target home and therefore cannot be rolled\n"+
                          "         back in a rolling manner.",
                 "*Action: Reissue the command specifying the ''-nonrolling'' option to complete\n"+
                          "         the rollback in a non-rolling manner."}},
    {PrGpMsgID.MOVE_DB_FAILED.ID,
    new String[]{"将数据库移到 Oracle 主目录位置 \"{0}\" 时出错。",
                 "*Cause: An attempt to move the database to the new Oracle home failed.",
                 "*Action: Examine the accompanying error messages."}},
    {PrGpMsgID.RRP_ENABLE_ALL_FAILED.ID,
    new String[]{"在数据库 \"{0}\" 上启用 RAC 两阶段滚动补丁程序失败。",
                 "*Cause: Enabling RAC Two-Stage rolling patches on specified database failed\n"+
                          "         because the execution of the SQL statement ''ALTER SYSTEM ENABLE RAC TWO_STAGE ROLLING UPDATES ALL''\n"+
                          "         to enable RAC Two-Stage rolling patches failed.",
                 "*Action: Retry the SQL statement manually."}},
    {PrGpMsgID.DBMP_UPDATE_FAIL.ID,
     new String[]{"警告：无法根据以下详细信息更新一个或多个数据库的维护数据库计划：",
                  "*Cause: An error occurred while attempting to update the maintenance database plan data.\n"+
                  "         The accompanying messages provide detailed failure information.",
                  "*Action: Examine the accompanying error messages for details."}},
    {PrGpMsgID.SERVICE_KEEPPLACEMENT_FAIL.ID,
    new String[]{"无法重新定位一个或多个数据库服务",
                 "*Cause: An error occurred while attempting to relocate the services.\n"+
                          "         The accompanying messages provide detailed failure information.",
                 "*Action: Examine the accompanying messages and resolve the indicated\n"+
                    "         problems."}},
    {PrGpMsgID.PATCHMGR_LOG_LOC.ID,
    new String[]{"在以下位置可找到当前会话的日志：\"{0}\"",
                 "*Cause: Status message", "*Action: Not an error"}},
    {PrGpMsgID.FAILED_TO_GET_SITENAME.ID,
    new String[]{"尝试提取节点 \"{0}\" 的站点名称时出错。",
                 """
                 *Cause: An attempt to get the site name for the specified node failed.""",
                 """
                 *Action: Examine the accompanying error messages. Address the reported issues and retry the operation."""}},
    {PrGpMsgID.EXA_PATCHING_ROCESWITCHES_DOWNGRADE.ID,
    new String[]{"降级节点 \"{1}\" 中的 ROCE 交换机 \"{0}\"...",
                  "*Cause: Status message",
                  "*Action: Not an error"}},
    {PrGpMsgID.EXA_PATCHING_ROCESWITCHES.ID,
    new String[]{"正在对来自节点 \"{1}\" 的 ROCE 交换机 \"{0}\" 打补丁...",
                  "*Cause: Status message",
                  "*Action: Not an error"}},
    {PrGpMsgID.EXA_PATCHING_DOM0.ID,
     new String[]{"正在对来自节点 \"{1}\" 的域零 (DOM0) 服务器 \"{0}\" 打补丁...",
                  "*Cause: Status message",
                  "*Action: Not an error"}},
     {PrGpMsgID.FAILED_USER_EQUIVALENCE.ID,
      new String[]{"用户 \"{0}\" 在节点 \"{1}\" 和节点 \"{2}\" 之间的等同性检查出错",
                   """
                   *Cause: The user equivalence for the indicated user
                            between the indicated nodes failed because user equivalence did
                            not exist.""",
                   """
                   *Action: Ensure that user equivalence exists between the specified nodes,
                            and then retry the command."""}},
     {PrGpMsgID.TGIP_FAILED.ID,
      new String[]{"零停机 Oracle GI 打补丁预检查失败。\n{0}",
                   """
                    *Cause: An attempt to move the Oracle Grid Infrastructure home
                             was rejected because zero impact patching pre-check
                             failed with the indicated error.""",
                    """
                    *Action: Retry the move operation without specifying the ''-tgip''
                             option."""}},
    {PrGpMsgID.STARTING_REMOTE_ACTION_MOVE_GIHOME.ID,
     new String[]{"开始在远程集群 \"{2}\" 上将 Oracle Grid Infrastructure 主目录从主目录位置 \"{0}\" 移动到 \"{1}\"",
                  "*Cause: Status message",
                  "*Action: Not an error"}},
    {PrGpMsgID.END_REMOTE_ACTION_MOVE_GIHOME.ID,
     new String[]{"已在远程集群 \"{0}\" 上完成 Oracle Grid Infrastructure 主目录移动操作",
                  "*Cause: Status message",
                  "*Action: Not an error"}},
   {PrGpMsgID.STARTING_REMOTE_ACTION_UPGRADE_GIHOME.ID,
    new String[]{"开始在远程集群 \"{2}\" 上将 Oracle Grid Infrastructure 主目录从主目录位置 \"{0}\" 升级到 \"{1}\"",
                 "*Cause: Status message",
                 "*Action: Not an error"}},
    {PrGpMsgID.END_REMOTE_ACTION_UPGRADE_GIHOME.ID,
     new String[]{"已在远程集群 \"{0}\" 上完成 Oracle Grid Infrastructure 主目录升级操作",
                  "*Cause: Status message",
                  "*Action: Not an error"}},
    {PrGpMsgID.DBNODE_UPDATE_INVALID_NODE.ID,
      new String[]{"该命令是从节点 ''{0}'' 提交的，该节点是要更新的数据库服务器节点之一。",
                   """
                    *Cause: An attempt to update database server nodes was rejected because
                             one of the node for update was same as the current node
                             which will be rebooted during update.""",
                    """
                    *Action: Retry the command specifying a list of database server nodes
                             in the first batch in the ''-batches'' option that does not
                             contain the indicated node or retry the command from other
                             node in the cluster than the indicated node."""}},
    {PrGpMsgID.CHILD_JOB_UNSUCCESSFUL.ID,
      new String[]{"子作业 \"{0}\" 失败，状态为 \"{1}\"。",
                   """
                        *Cause: The indicated job did not complete successfully.""",
                   """
                        *Action: Retrieve the status and output for the indicated job.
                                 Examine the job output for error messages, resolve the issues,
                                 and retry the operation."""}},
    {PrGpMsgID.CREATE_COLLECTION_FAILED.ID,
      new String[]{"作业 \"{0}\" 无法创建集合 \"{1}\"。",
                   """
                        *Cause: An attempt to create the specified collection failed.""",
                   """
                        *Action: Retrieve the status and output for the indicated job.
                                 Examine the job output for error messages, resolve the reported
                                 issues, and retry the operation."""}},
    {PrGpMsgID.UNSUPPORTED_TRANSFER_AS_ZIP_OPTION.ID,
     new String[]{"由于指定的映像 \"{0}\" 不是 zip 文件，指定的选项 ''transfer_as_zip'' 不受支持。",
                  """
                       *Cause: The unsupported option ''transfer_as_zip'' was specified for an image that was not stored as a zip file.""",
                  """
                       *Action: Retry the command without specifying the ''transfer_as_zip'' option."""}},
    {PrGpMsgID.ADD_TARGETS_FAILED.ID,
     new String[]{"作业 \"{0}\" 无法向集合 \"{1}\" 添加目标。",
                  """
                       *Cause: An attempt to add targets to the specified collection failed.""",
                  """
                       *Action: Retrieve the status and output for the indicated job.
                                Examine the job output for error messages, resolve the reported
                                issues, and retry the operation."""}},
    {PrGpMsgID.REMOVE_TARGETS_FAILED.ID,
     new String[]{"作业 \"{0}\" 无法从集合 \"{1}\" 中删除目标。",
                  """
                       *Cause: An attempt to remove targets from the specified collection failed.""",
                  """
                       *Action: Retrieve the status and output for the indicated job.
                                Examine the job output for error messages, resolve the reported
                                issues, and retry the operation."""}},
    {PrGpMsgID.DELETE_COLLECTION_FAILED.ID,
     new String[]{"作业 \"{0}\" 无法删除集合 \"{1}\"。",
                  """
                       *Cause: An attempt to delete the specified collection failed.""",
                  """
                       *Action: Retrieve the status and output for the indicated job.
                                Examine the job output for error messages, resolve the reported
                                issues, and retry the operation."""}},
    {PrGpMsgID.STAGE_COLLECTION_FAILED.ID,
     new String[]{"作业 \"{0}\" 无法暂存集合 \"{1}\" 的软件主目录。",
                  """
                       *Cause: An attempt to stage software homes for the specified
                                collection failed.""",
                  """
                       *Action: Retrieve the status and output for the indicated job.
                                Examine the job output for error messages, resolve the reported
                                issues, and retry the operation."""}},
    {PrGpMsgID.EVAL_COLLECTION_FAILED.ID,
     new String[]{"作业 \"{0}\" 无法为集合 \"{1}\" 执行预检查。",
                  """
                       *Cause: An attempt to perform pre-checks for the specified
                                collection failed.""",
                  """
                       *Action: Retrieve the status and output for the indicated job.
                                Examine the job output for error messages, resolve the reported
                                issues, and retry the operation."""}},
    {PrGpMsgID.PATCH_COLLECTION_FAILED.ID,
     new String[]{"作业 \"{0}\" 无法为集合 \"{1}\" 应用补丁程序。",
                  """
                       *Cause: An attempt to apply patches for the specified
                                collection failed.""",
                  """
                       *Action: Retrieve the status and output for the indicated job.
                                Examine the job output for error messages, resolve the reported
                                issues, and retry the operation."""}},
    {PrGpMsgID.TARGET_COLLECTION_TYPE_MISMATCH.ID,
     new String[]{"集合 \"{0}\" 的类型为 \"{1}\"，而目标 \"{2}\" 的类型为 \"{3}\"。",
                  """
                       *Cause: An attempt to modify targets in the specified collection was
                                rejected because the type of the specified target did not
                                match the type of the specified collection.""",
                  """
                       *Action: Retry the operation, ensuring that the type of the specified
                                collection matches the type of the specified target."""}},
    {PrGpMsgID.COLLECTION_TYPE_UNKNOWN.ID,
     new String[]{"不允许使用类型 \"{0}\"。",
                  """
                       *Cause: An attempt to operate on a collection or a target in a
                                collection was rejected because the specified type was
                                not a valid value.""",
                  """
                       *Action: Retry the operation, specifying a valid type."""}},
    {PrGpMsgID.UNSUPPORTED_OPERATION.ID,
     new String[]{"不支持操作 \"{0}\"。",
                  """
                       *Cause: An attempt to perform the specified operation was rejected because
                                it was not supported.""",
                  """
                       *Action: None."""}},
    {PrGpMsgID.NO_COLLECTION_FOUND.ID,
     new String[]{"", "*Cause:", "*Action:"}},
    {PrGpMsgID.NO_SUCH_COLLECTION.ID,
     new String[]{"", "*Cause:", "*Action:"}},
    {PrGpMsgID.NO_COLLECTION_OF_TYPE.ID,
     new String[]{"", "*Cause:", "*Action:"}},
    {PrGpMsgID.NO_SUCH_TARGET.ID,
     new String[]{"", "*Cause:", "*Action:"}},
    {PrGpMsgID.IMAGE_OPATCH_OBFUSCATE_NOT_SUPPORTED.ID,
      new String[]{"Oracle 主目录 {0} 中的 OPatch 不支持随机化功能。",
                  """
                   *Cause: An attempt to obfuscate the image was rejected because OPatch in
                            the source image does not support the obfuscate operation.""",
                   """
                   *Action: Refer https://updates.oracle.com/ARULink/PatchDetails/process_form?patch_num=6880880
                            and update the OPatch directory in the source path to support
                            obfuscation feature and retry the operation."""}},
    {PrGpMsgID.COLLECTION_RESUME_CHILD_JOBS.ID,
     new String[]{"恢复子作业",
                  "*Cause: Status message",
                  "*Action: Not an error"}},
    {PrGpMsgID.COLLECTION_ABORT_CHILD_JOBS.ID,
      new String[]{"中止子作业",
                   "*Cause: Status message",
                   "*Action: Not an error"}},
    {PrGpMsgID.COLLECTION_ROLLBACK_CHILD_JOBS.ID,
     new String[]{"回退子作业",
                  "*Cause: Status message",
                  "*Action: Not an error"}},
    {PrGpMsgID.COLLECTION_NOT_A_CHILD_JOB.ID,
     new String[]{"由于指定的作业 \"{1}\" 不是父作业 \"{2}\" 的子作业，操作 {0} 失败。",
                  """
                  *Cause: An attempt to perform specified collection operation was rejected
                           because the specified child job is not a child job of the specified
                           parent job.""",
                  """
                  *Action: Specify a valid child job and retry the operation."""}},
    {PrGpMsgID.COLLECTION_NO_CHILD_JOB_FOUND_WITH_STATUS.ID,
     new String[]{"", "*Cause:", "*Action:"}},
    {PrGpMsgID.COLLECTION_NO_CHILD_JOB_FOUND.ID,
     new String[]{"由于未找到父作业 \"{1}\" 的子作业，操作 {0} 失败。",
                  """
                  *Cause: An attempt to perform specified collection operation was rejected
                           because the specified parent job did not have any child associated
                           child jobs.""",
                  """
                  *Action: Specify a valid parent job and retry the operation."""}},
    {PrGpMsgID.COLLECTION_NO_SUCH_PARENT_JOB.ID,
     new String[]{"由于未找到父作业 \"{1}\"，操作 {0} 失败。",
                  "*Cause: An attempt to perform specified collection operation was rejected\n" +
                          "         because specified parent job does not exist.",
                  "*Action: Specify a valid existing parent job and retry the operation."}},
    {PrGpMsgID.COLLECTION_ROLLBACK_OPERATION_NOT_SUPPORTED.ID,
     new String[]{"由于作业 \"{1}\" 执行操作 \"{2}\"，操作 {0} 失败。",
                  """
                  *Cause: An attempt to perform collection rollback operation failed because,
                           the indicated child job was not running an operation for which
                           rollback is supported.""",
                  """
                  *Action: Specify a valid child job running an operation for which rollback is
                           supported."""}},
    {PrGpMsgID.INVALID_COLLECTION_OPERATION_FOR_THE_GIVEN_STRATEGY.ID,
     new String[]{"由于随子作业 \"{1}\" 指定了策略 \"{2}\"，操作 {0} 失败。",
                  """
                  *Cause: An attempt to perform specified collection operation was rejected
                           because strategy and child jobs cannot be specified together.""",
                  """
                  *Action: Specify a valid strategy for which collection rollback operationi
                           is supported."""}},
    {PrGpMsgID.STRATEGY_VALUE_NOT_ALLOWED.ID,
     new String[]{"为子作业操作策略 \"{1}\" 指定的值 \"{0}\" 不正确。允许的值为 \"{2}\"",
                  """
                  *Cause: The indicated parameter was set with an incorrect value
                           for the strategy parameter for the child jobs.""",
                  """
                  *Action: Refer to the product documentation, correct the values
                           and retry."""}},
    {PrGpMsgID.PARENT_JOB_NOT_IN_EXPECTED_STATE.ID,
     new String[]{"由于父作业 \"{1}\" 当前状态为 \"{2}\"，操作 {0} 失败",
                  """
                  *Cause: An attempt to perform specified collection operation was rejected
                           because the specified parent job was not in a valid state for the
                           operation.""",
                  """
                  *Action: Specify a valid parent job with correct status and retry the
                           operation."""}},
    {PrGpMsgID.INVALID_STRATEGY_COLLECTION_OPERATION.ID,
     new String[]{"由于策略值 \"{1}\" 无效，已拒绝操作 {0}。",
                  """
                  *Cause: An attempt to perform specified collection operation was rejected
                           because the specified strategy value is not allowed.  Allowed
                           values for strategy are: ALL_FAILED_JOBS, ALL_PAUSED_JOBS,
                           SELECT_JOBS.""",
                  """
                  *Action: Retry the operation with one of the allowed values."""}},
    {PrGpMsgID.PATCHES_MISSING_SRC_DST_TGIP.ID,
     new String[]{"指定了选项 ''-tgip''，而打补丁的工作副本 \"{0}\" 缺少源工作副本或源主目录 \"{1}\" 中存在的补丁程序",
                  "*Cause: An attempt to move an Oracle home was rejected because the ''-tgip''\n" +
                           "         option was specified when the destination working copy is missing\n" +
                           "         some patches that are present in source working copy.",
                  """
                  *Action: Rerun the ''rhpctl move gihome'' command specifying a patched working
                           copy which has at least all the patches in the source working copy,
                           or omit the ''-tgip'' option."""}},
    {PrGpMsgID.START_CRS.ID,
     new String[]{"\"{0}\" 上的集群就绪服务 (CRS) 已关闭，正在启动它...",
                  "*Cause: Status message",
                  "*Action: Not an error"}},
    {PrGpMsgID.CLEANUP_COLLECTION_FAILED.ID,
      new String[]{"作业 \"{0}\" 无法删除集合 \"{1}\" 的未使用软件主目录。",
                   """
                   *Cause: An attempt to delete unused software homes for the specified
                            collection failed.""",
                   """
                   *Action: Retrieve the status and output for the indicated job.
                            Examine the job output for error messages, resolve the reported
                            issues, and retry the operation."""}},
    {PrGpMsgID.ENABLE_COLLECTION_FAILED.ID,
     new String[]{"作业 \"{0}\" 无法为集合 \"{1}\" 中的目标启用连接。",
                  """
                  *Cause: An attempt to enable connectivity for targets in the specified
                           collection failed.""",
                  """
                  *Action: Retrieve the status and output for the indicated job.
                           Examine the job output for error messages, resolve the reported
                           issues, and retry the operation."""}},
    {PrGpMsgID.DISABLE_COLLECTION_FAILED.ID,
     new String[]{"作业 \"{0}\" 无法为集合 \"{1}\" 中的目标禁用连接。",
                  """
                  *Cause: An attempt to disable connectivity for targets in the specified
                           collection failed.""",
                  """
                  *Action: Retrieve the status and output for the indicated job.
                           Examine the job output for error messages, resolve the reported
                           issues, and retry the operation."""}},
    {PrGpMsgID.SITE_NODES_NULL.ID,
     new String[]{"没有与集群 \"{0}\" 关联的节点。",
                  """
                  *Cause: An attempt to connect to the indicated cluster failed because
                           of missing details for nodes in the cluster.""",
                  """
                  *Action: Retry the operation, specifying details for nodes in the cluster."""}},
    {PrGpMsgID.UNSUPPORTED_OP_COLLECTION_TYPE.ID,
     new String[]{"类型为 \"{2}\" 的集合 \"{1}\" 不支持操作 \"{0}\"。",
                  """
                  *Cause: An attempt to perform the specified operation was rejected because
                           it was not supported for the indicated type of the specified
                           collection.""",
                  """
                  *Action: None."""}},
    {PrGpMsgID.COLLECTION_EMPTY.ID,
     new String[]{"集合 \"{0}\" 为空。",
                  """
                  *Cause: An attempt to operate on the specified collection was rejected
                           because the collection contained zero targets.""",
                  """
                  *Action: Retry the operation, specifying a valid collection."""}},
    {PrGpMsgID.SERVER_CONNECT_LOST.ID,
     new String[]{"与快速主目录预配守护程序进程的连接已丢失。",
                  "*Cause: The requested operation failed because the connection to\n" +
                           "         the Rapid Home Provisioning daemon process for this cluster\n" +
                           "         was lost.",
                  """
                  *Action: Examine the accompanying error messages for details and
                           take appropiate corrective action."""}},
    {PrGpMsgID.EXA_PATCHING_CELLS_EVAL.ID,
      new String[]{"正在对节点 \"{1}\" 中的存储服务器 \"{0}\" 执行 Exadata 更新前验证检查...",
                   "*Cause: Status message",
                   "*Action: Not an error"}},
    {PrGpMsgID.EXA_PATCHING_IBSWITCHES_EVAL.ID,
      new String[]{"正在对节点 \"{1}\" 中的 InfiniBand 交换机 \"{0}\" 执行 Exadata 更新前检查...",
                   "*Cause: Status message",
                   "*Action: Not an error"}},
    {PrGpMsgID.EXA_PATCHING_ROCESWITCHES_EVAL.ID,
      new String[]{"正在对节点 \"{1}\" 中的 ROCE 交换机 \"{0}\" 执行 Exadata 更新前检查...",
                   "*Cause: Status message",
                   "*Action: Not an error"}},
    {PrGpMsgID.EXA_PATCHING_DOM0_EVAL.ID,
     new String[]{"正在对节点 \"{1}\" 中的域零 (DOM0) 服务器 \"{0}\" 执行 Exadata 升级前验证检查...",
                  "*Cause: Status message",
                  "*Action: Not an error"}},
    {PrGpMsgID.EXA_PATCHING_DBNODES_EVAL.ID,
     new String[]{"正在对节点 \"{1}\" 中的数据库节点 \"{0}\" 执行 Exadata 升级前验证检查...",
                  "*Cause: Status message",
                  "*Action: Not an error"}},
    {PrGpMsgID.SRVPOOL_NEWPOOL_NOT_SUPPORTED_23.ID,
      new String[]{"23c 目标不支持选项 -serverpool 和 -newpool。",
                   """
                   *Cause: An attempt to add workingcopy or database failed because -serverpool
                            and -newpool are not supported for 23c target.""",
                   """
                   *Action: Retry the add workingcopy/database without specifying '-serverpool'
                            and '-newpool' for 23c."""}},
    {PrGpMsgID.STARTING_MOVE_DB_EVAL.ID,
      new String[]{"正在启动对移动以下数据库的评估：\"{0}\"",
                   "*Cause: Status message",
                   "*Action: Not an error"}},
    {PrGpMsgID.WC_ACTIVE_GI.ID,
      new String[]{"无法删除工作副本 \"{0}\"，因为它是活动的集群就绪服务 (CRS) 主目录。",
                   """
                   *Cause: An attempt to delete the working copy was rejected because
                            the specified workingcopy is associated with an active
                            Cluster Ready Services (CRS) home.""",
                   "*Action: Retry the operation specifying workingcopy associated with\n" +
                            "         inactive Cluster Ready Services (CRS) home.\n         "}},
    {PrGpMsgID.ABORTING_PARENT_JOB_NOT_ALLOWED.ID,
     new String[]{"不允许中止父作业 \"{0}\"。",
                  "*Cause: An attempt to abort job is rejected because specified job is a parent job and aborting parent job is not allowed.",
                  "*Action: Address the issues described, and retry the operation."
                 }},
    {PrGpMsgID.RTSP_ENABLE_ALL_FAILED.ID,
    new String[]{"在数据库 \"{0}\" 上启用 RAC 两阶段滚动补丁程序失败。",
                 "*Cause: Enabling RAC Two-Stage rolling patches on specified database failed\n"+
                          "         because the execution of the SQL statement ''ALTER SYSTEM ENABLE RAC TWO_STAGE ROLLING UPDATES ALL''\n"+
                          "         to enable RAC Two-Stage rolling patches failed.",
                 "*Action: Retry the SQL statement manually."}},
    {PrGpMsgID.RTSP_ROLLBACK_NONROLLING_MISSING.ID,
     new String[]{"无法以滚动方式完成数据库回退，因为与 \"{1}\" 处的目标主目录相比，\"{0}\" 处的源主目录包含更多 RAC 两阶段滚动补丁程序。",
                 "*Cause: The RAC Two-Stage rolling patches enabled in the source home\n"+
                          "         are more than in the target home and therefore cannot be rolled\n"+
                          "         back in a rolling manner.",
                 "*Action: Reissue the command specifying the ''-nonrolling'' option to complete\n"+
                          "         the rollback in a non-rolling manner."}},
    {PrGpMsgID.FAILED_TO_ADD_CHILD_JOBS.ID,
     new String[]{"无法将子作业添加到父作业 \"{0}\"：\"{1}\"",
                 """
                 *Cause: An attempt to add the specified child jobs to the specified parent
                          job was rejected because errors found during adding.""",
                 """
                 *Action: Address the issues described, and retry the operation."""}},
    {PrGpMsgID.CANCELED_CHILD_JOBS.ID,
    new String[]{"已从父作业取消以下子作业 \"{0}\"",
                 "*Cause: Status message",
                  "*Action: Not an error"}},
    {PrGpMsgID.FAILED_TO_CANCEL_CHILD_JOBS.ID,
    new String[]{"无法从父作业取消子作业 \"{0}\"。",
                 """
                 *Cause: An attempt to cancel the specified child jobs to their
                          parent job was rejected because errors found during canceling.""",
                 """
                  *Action: Address the issues described, and retry the operation."""}},
    {PrGpMsgID.RESUME_PARENT_JOB_NOT_ALLOWED_WITHOUT_STRATEGY.ID,
    new String[]{"由于未指定 -strategy，无法恢复父作业：\"{0}\"",
                 "*Cause: An attempt to resume the specified job failed because the job\n"+
                          "         specified is parent job and -strategy value is required for\n"+
                          "         resuming parent job",
                  """
                  *Action: Specifiy strategy for resumeing parent job, and retry the operation.
                           Allowed strategy values: ALL_FAILED_JOBS, ALL_PAUSED_JOBS, SELECT_JOBS"""}},
    {PrGpMsgID.PARENT_JOB_NOT_IN_RESUMABLE_STATE.ID,
     new String[]{"无法恢复父作业 \"{0}\"，因为作业状态当前为：\"{1}\"",
                  """
                  *Cause: An attempt to resume the specified parent job was rejected because the
                           specified job was not in the FAILED/PAUSED/SUSPENDED state.""",
                  """
                  *Action: Retry the operation, specifying a parent job in the
                           FAILED/PAUSED/SUSPENDED state."""}},
    {PrGpMsgID.PARENT_JOB_SCHEDULED.ID,
     new String[]{"已使用父作业 ID \"{1}\" 调度操作 \"{0}\"。",
                  "*Cause:",
                  "*Action:"}},
      {PrGpMsgID.UNSUPPORTED_IMAGE_TYPE_FOR_DEPLOY_HOME.ID,
       new String[]{"指定的 zip 文件 \"{0}\" 不包含 Oracle 数据库软件或 Oracle Grid Infrastructure 软件。",
                    "*Cause: An incorrect zip file is specified.",
                    """
                    *Action: Specify a zip file that contains either
                             Oracle Database software or Oracle Grid
                             Infrastructure software."""}},
      {PrGpMsgID.SOURCEHOME_NOT_SPECIFIED_FOR_DEPLOY_HOME.ID,
       new String[]{"必须指定选项 -sourcehome 才能部署 Oracle 数据库软件。",
                    """
                    *Cause: An attempt to deploy home for Oracle Database software is rejected
                             because -sourcehome is not specified.""",
                    "*Action: Specify -sourcehome for deploying Oracle Database software."}},
      {PrGpMsgID.IMAGE_INFORMATION_FOR_DEPLOY_HOME.ID,
       new String[]{"无法获取所需的主目录 \"{0}\" 映像信息",
                    """
                    *Cause: An attempt to get image information failed because the source
                             home is invalid.""",
                    """
                    *Action: Retry the operation specifying a valid source home."""}},
      {PrGpMsgID.STANDBY_DB_CONFIG.ID,
       new String[]{"在对等服务器 \"{1}\" 上配置了备用数据库 \"{0}\"",
                    "*Cause: Status message",
                    "*Action: Not an error"}},
      {PrGpMsgID.STANDBY_DBS_FOUND_ON_PEERS.ID,
       new String[]{"在对等服务器 \"{2}\" 上找不到主数据库 \"{1}\" 的备用数据库 \"{0}\"。",
                    """
                    *Cause: An attempt move database was rejected because the specified
                             standby databases were not found on the specified peer servers.""",
                    """
                    *Action: Check the configured standby databases of primary database
                             are present on the peer servers."""}},
      {PrGpMsgID.STANDBY_DEST_WC_NOT_FOUND.ID,
       new String[]{"在补丁程序级别为 \"{1}\" 的对等服务器 \"{0}\" 上未配置用于备用打补丁的工作副本。",
                    """
                    *Cause: An attempt to patch the standby databases on the indicated peer
                             server is being rejected because the cluster had no working copy created
                             from an image of type ORACLEDBSOFTWARE of the indicated patch level.""",
                    "*Action: Retry the operation after provisioning working copy from the indicated"}},
      {PrGpMsgID.STANDBY_JOB_UNSUCCESSFUL.ID,
       new String[]{"对等服务器 \"{1}\" 上的备用打补丁作业 \"{0}\" 失败，状态为 \"{2}\"。",
                    """
                    *Cause: The indicated job on the peer server did not complete successfully.""",
                    """
                    *Action: Retrieve the status and output of job using ''-server'' option for
                             the indicated job.
                             Examine the job output for error messages, resolve the issues,
                             and retry the operation."""}},
      {PrGpMsgID.SCHEDULE_STANDBY_JOBS.ID,
       new String[]{"已为数据库 \"{3}\" 的源工作副本 \"{1}\" 和打补丁工作副本 \"{2}\" 调度操作 \"{0}\"，作业 ID 为 \"{4}\"。",
                    "*Cause:",
                    "*Action:"}},
      {PrGpMsgID.AUTO_STANDBY_PATCHING.ID,
       new String[]{"已为主数据库 \"{0}\" 启用自动备用打补丁。",
                    "*Cause:",
                    "*Action:"}},
      {PrGpMsgID.CONFIGURE_STANDBY_JOBS.ID,
       new String[]{"正在对等服务器 \"{0}\" 上配置备用数据库作业。",
                    "*Cause:",
                    "*Action:"}},
      {PrGpMsgID.CHECK_STANDBY_DATABASE.ID,
       new String[]{"正在检查与主数据库关联的备用数据库。",
                    "*Cause:",
                    "*Action:"}},
      {PrGpMsgID.STANDBY_JOB_STATUS.ID,
       new String[]{"服务器 \"{2}\" 上的备用数据库 \"{0}\" 打补丁作业 \"{1}\" 状态：\"{3}\"",
                    "*Cause:",
                    "*Action:"}},
      {PrGpMsgID.STANDBY_DATABASE.ID,
       new String[]{"为主数据库 \"{1}\" 配置了备用数据库 \"{0}\"。",
                    "*Cause:",
                    "*Action:"}},
      {PrGpMsgID.QUERY_PEER_SERVERS.ID,
       new String[]{"正在查询对等服务器 \"{0}\" 以获取备用数据库详细信息。",
                    "*Cause:",
                    "*Action:"}},
      {PrGpMsgID.STANDBY_DB_WC_DETAILS.ID,
       new String[]{"发现备用数据库 \"{0}\" 源工作副本 \"{1}\" 和已打补丁工作副本 \"{2}\"。",
                    "*Cause:",
                    "*Action:"}},
      {PrGpMsgID.CLIENT_NAME.ID,
       new String[]{"客户端：{0}",
                    "*Cause: Status message",
                    "*Action: Not an error"}},
      {PrGpMsgID.HOME_VERSION_MISMATCH_FOR_MOVEGI.ID,
       new String[]{"由于源和目标软件主目录的主版本不同，无法移动 Oracle Grid Infrastructure 主目录",
                    """
                    *Cause: An attempt to move the Oracle Grid Infrastructure home failed
                             because the source and destination software home major versions were different.""",
                    "*Action: Retry with 'rhpctl upgrade gihome' for upgrading Oracle Grid Infrastructure home\n" +
                     "         to a different major version."}},
      {PrGpMsgID.ARCHIVELOG_REQUIRED_ERROR.ID,
       new String[]{"由于数据库未处于 ARCHIVELOG 模式，拒绝使用 AutoUpgrade 工具升级数据库的操作",
                    """
                    *Cause: AutoUpgrade relies on a Guaranteed Restore Point (GRP) because the
                             downgrade strategy requires the database to have redo log
                             file archiving enabled and to have the Flash Recovery Area (FRA)
                             configured.""",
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
                             "         Oracle flashback technology feature."}},
      {PrGpMsgID.RESUMING_STANDBY_JOBS.ID,
       new String[]{"正在对等服务器 \"{1}\" 上恢复备用数据库作业 \"{0}\"。",
                    "*Cause:",
                    "*Action:"}},
      {PrGpMsgID.QUERY_SERVER.ID,
       new String[]{"正在查询服务器 \"{0}\" 以获取备用数据库详细信息。",
                    "*Cause:",
                    "*Action:"}},
      {PrGpMsgID.DATAGUARD_CONFIGURATION.ID,
       new String[]{"Data Guard 配置：",
                    "*Cause: Status message",
                    "*Action: Not an error"}},
      {PrGpMsgID.PRIMARY_DATABASES.ID,
       new String[]{"主数据库：{0}",
                    "*Cause: Status message",
                    "*Action: Not an error"}},
      {PrGpMsgID.STANDBY_DATABASES.ID,
       new String[]{"     备用服务器：{0}",
                    "*Cause: Status message",
                    "*Action: Not an error"}},
    {PrGpMsgID.NON_DATAGUARD_ENV.ID,
        new String[]{"无法为数据库 \"{0}\" 执行自动备用打补丁，因为它不在 Data Guard 配置中。",
                     """
                     *Cause:  An attempt to move the indicated database is being rejected because
                              the ''-patchdataguard YES'' option is being provided when the
                              database is not in a Data Guard configuration.""",
                     """
                     *Action: Retry the database patching operation without specifying the
                              ''-patchdataguard'' option."""}},
      {PrGpMsgID.NO_STANDBY_DATABASE_FOUND.ID,
      new String[]{"没有为主数据库 \"{0}\" 配置备用数据库。",
                    "*Cause:",
                    "*Action:"}},
      {PrGpMsgID.STANDBY_DB_DISCOVERY_FAILED.ID,
        new String[]{"无法在对等服务器 \"{1}\" 上搜索备用数据库 \"{0}\"",
                     """
                     *Cause: An attempt to discover the standby databases on the indicated peer
                              server is failing because the standby database is not provisioned
                              using Oracle Fleet Patching and Provisioning (Oracle FPP).""",
                     """
                     *Action: Retry the operation after provisioning the standby database on
                              the peer server."""}},
      {PrGpMsgID.EXA_LIVE_PATCHING_DBNODES_EVAL.ID,
        new String[]{"正在从节点 \"{2}\" 对数据库节点 \"{1}\" 执行 Exadata 实时更新 ({0}) 预检查...",
                     "*Cause: Status message",
                     "*Action: Not an error"}},
      {PrGpMsgID.EXA_LIVE_PATCHING_DBNODES.ID,
        new String[]{"正在从节点 \"{2}\" 对数据库节点 \"{1}\" 执行 Exadata 实时更新 ({0})...",
                     "*Cause: Status message",
                     "*Action: Not an error"}},
     {PrGpMsgID.SKIP_USER_ACTION_SCRIPT_NOT_EXISTS.ID,
      new String[]{"由于节点 \"{2}\" 上不存在操作脚本 \"{1}\"，{0} 将跳过用户操作。",
                    """
                    *Cause:  Execution of user action script was skipped because action script
                             does not exist on all nodes of the cluster.""",
                    """
                    *Action: Ensure that user action script is present on all nodes of cluster."""}},
    {PrGpMsgID.SKIP_USER_ACTION_SCRIPT_NOT_CONSISTENT.ID,
      new String[]{"由于集群节点的操作脚本 \"{1}\" 不一致，{0} 将跳过用户操作。",
                    """
                    *Cause:  Execution of user action script was skipped because action script
                             is not consistent across cluster nodes.""",
                    """
                    *Action: Ensure that user action script is consistent across all nodes
                             of the cluster."""}},
    {PrGpMsgID.STANDBY_STATUS.ID,
      new String[]{"显示服务器 \"{2}\" 中的备用数据库 \"{0}\" 打补丁作业 \"{1}\" 状态",
                    "*Cause:",
                    "*Action:"}},
    {PrGpMsgID.STANDBY_PATCHING_SUCCESFUL.ID,
      new String[]{"已成功为备用数据库打补丁，现在正在为主数据库打补丁... ",
                    "*Cause:",
                    "*Action:"}},
    {PrGpMsgID.EVALUATE_DATAPATCH_REQUIREMENT.ID,
      new String[]{"正在检查数据库 ''{0}'' 的 datapatch 执行要求...",
                   "*Cause: Status message",
                   "*Action: Not an error"}},
    {PrGpMsgID.STARTING_APPLY_PATCHES_EVAL.ID,
      new String[]{"正在启动对将补丁程序应用于以下数据库的评估：\"{0}\"",
                   "*Cause: Status message",
                   "*Action: Not an error"
                   }},
    {PrGpMsgID.STARTING_ROLLBACK_PATCHES_EVAL.ID,
       new String[]{"正在启动对从以下数据库回退补丁程序的评估：\"{0}\"",
                    "*Cause: Status message",
                    "*Action: Not an error"
                    }},
    {PrGpMsgID.STANDBY_DBS_NOT_FOUND.ID,
       new String[]{"在服务器 \"{2}\" 上找不到主数据库 \"{1}\" 的备用数据库 \"{0}\"。",
                     """
                     *Cause: An attempt move database was rejected because the specified
                              standby databases were not found on the specified peer servers.""",
                     """
                     *Action: Check the configured standby databases of primary database
                              are present on the peer servers."""}},
       {PrGpMsgID.STANDBY_DB_CONFIG_SERVER.ID,
        new String[]{"在服务器 \"{1}\" 上配置了备用数据库 \"{0}\"",
                     "*Cause: Status message",
                     "*Action: Not an error"}},
       {PrGpMsgID.CONFIGURE_STANDBY_JOBS_SERVER.ID,
        new String[]{"正在服务器 \"{0}\" 上配置备用数据库作业。",
                     "*Cause:",
                     "*Action:"}},
       {PrGpMsgID.SCHEDULE_STANDBY_JOBS_SRCHOME.ID,
        new String[]{"已为数据库 \"{3}\" 的源主目录 \"{1}\" 和已打补丁工作副本 \"{2}\" 调度操作 \"{0}\"，作业 ID 为 \"{4}\"。",
                   "*Cause:",
                   "*Action:"}},
       {PrGpMsgID.STANDBY_DB_WC_DETAILS_SRCHOME.ID,
        new String[]{"发现备用数据库 \"{0}\" 源主目录 \"{1}\" 和已打补丁工作副本 \"{2}\"。",
                   "*Cause:",
                   "*Action:"}},
     {PrGpMsgID.NO_AUTOUPGRADE_RESTART_ALLOWED.ID,
      new String[]{"先前没有尝试升级数据库 \"{0}\"，无法重新启动升级。",
                   """
                   *Cause: An attempt to upgrade the database is being rejected because the
                            specified option -restart  is not valid at this time since there is
                            no record of a previous AutoUpgrade deploy attempt.""",
                   """
                   *Action: Retry the rhpctl upgrade database command without the -restart
                            option."""}},
      {PrGpMsgID.AUTOUPGRADE_REVERT_NOT_ALLOWED.ID,
       new String[]{"先前没有尝试升级数据库 \"{0}\"，无法还原升级。",
                    """
                    *Cause: An attempt to revert a failed upgrade database command is being
                             rejected because there is no record of a previous AutoUpgrade deploy
                             attempt for the specified database.""",
                    """
                    *Action: Retry the rhpctl upgrade database command without the -revert
                             option."""}},
      {PrGpMsgID.AUTOUPGRADE_REVERT_NOT_FEASIBLE.ID,
       new String[]{"数据库 \"{0}\" 没有还原升级所要使用的可靠还原点 (GRP)。",
                    """
                    *Cause: An attempt to revert a failed upgrade database command is being
                             rejected because there is no Guarantee Restore Point (GRP) created
                             by the AutoUpgrade utility at the beginning of the upgrade.""",
                     """
                     *Action: Recovery of the database for the failed upgrade must be performed
                              manually using the chosen backup strategy."""}},
    {PrGpMsgID.UPDATE_EXADATA_IN_PROGRESS.ID,
      new String[]{"集群 {0} 上的更新 Exadata 操作已在进行中。详细信息：\n\"{1}\"",
                   """
                   *Cause: An attempt to update Exadata is rejected because of an ongoing ''update exadata'' operation.""",
                   "*Action: Retry after completing or aborting the ongoing update operation."}},
    //Last item in the list
    {PrGpMsgID.DUMMY.name(), new String[]{"伪消息", "原因", "操作"}}

  };
}
