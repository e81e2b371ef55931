/*
 * Supplies the Traditional Chinese (Taiwan) text for the provisioning tool's messages as a
 * java.util.ListResourceBundle. ResourceBundle.getBundle picks this class from the _zh_TW suffix
 * of its name when that locale is requested. Each entry maps a message key to a three-element
 * String array: the localized message text, then a Cause line, then an Action line. The Cause and
 * Action lines stay in English. The message text carries numbered {0}, {1}, {2} markers that the
 * caller fills with arguments. The class holds no state besides one static table, which the
 * inherited lookup code reads through getContents.
 */
package oracle.gridhome.resources;

import java.util.ListResourceBundle;

/**
 * Inherits all lookup behaviour from ListResourceBundle, which calls getContents on the first key
 * request and builds its own key-to-value map from the returned pairs. Later getObject calls are
 * answered from that map. Because every value here is a String[] rather than a String, callers
 * must use getObject or getStringArray to read an entry. Calling getString on these keys would
 * fail with a ClassCastException. A key missing from this table is resolved through the bundle's
 * parent chain, for example the base bundle, following the usual ResourceBundle fallback order.
 */
public class PrGpMsg_zh_TW extends ListResourceBundle
{
     /**
      * Key/value table built once when the class is initialized and never reassigned. Each row is
      * {key, String[3]}, with the key taken from the ID field of a PrGpMsgID constant. The final
      * row is keyed by the constant's name() instead. In the message texts, a doubled single quote
      * ('') follows java.text.MessageFormat syntax and stands for one literal quote once the text
      * is formatted. The {n} markers are positional, so argument order must match each key's
      * numbering, not the order the markers appear in the translated sentence. For example, the
      * gold-image row places {1} (the node) before {0} (the path).
      */
     static private final Object[][] contents =
     {
         {PrGpMsgID.MOVE_GI_NOT_INITIATED_PATH.ID,
          new String[]
              {"目前沒有任何叢集移動至目的地路徑 {0}.",
               "*Cause: An attempt to resume or abort moving a cluster to the specified\n" + "         destination path was rejected because a move operation had not been\n" + "         initiated for the specified destination path.",
               "*Action: None."}}, 
         {PrGpMsgID.MOVE_NOT_INITIATED_PATH.ID,
          new String[]
              {"目前沒有任何資料庫移動至目的地路徑 {0}.",
               "*Cause: An attempt to resume or abort moving databases from the specified\n" + "         destination path was rejected because a move operation had not been\n" + "         specified for the indicated destination path.",
               "*Action: None."}},
         {PrGpMsgID.NO_DBS_TO_MOVE_FROM_HOME.ID,
          new String[]
              {"目前未從 Oracle 本位目錄 \"{0}\" 移動任何資料庫.",
               "*Cause: An attempt to patch Oracle databases was rejected because the\n" + "         \'\'-excludedblist\'\' option resulted in no database being identified\n" + "         as a database that needed to be moved from the specified Oracle\n" + "         home.",
               "*Action: Retry the operation, ensuring that the input for option\n" + "         \'\'-excludedblist\'\' is not excluding all databases in the specified\n" + "         Oracle home from being patched."}},
         {PrGpMsgID.MOVEDB_NEED_INFO.ID,
          new String[]
              {"遺漏在叢集 \"{1}\" 的 Oracle 本位目錄 \"{0}\" 中移出或移入資料庫的選項 \'\'-dbname\'\' 或 \'\'-excludedblist\'\'", 
               "*Cause: An attempt to patch Oracle databases was rejected because the\n" + "         specified Oracle home is involved in parallel \'\'rhpctl move database\'\'\n" + "         operations and the user did not specify sufficient information to\n" + "         uniquely identify a specific operation.",
               "*Action: Retry the operation, ensuring that the input for option \'\'-dbname\'\' or\n" + "         option \'\'-excludedblist\'\' uniquely identifies a specific operation."}},
         {PrGpMsgID.MOVEDB_INVALID_DBNAMES.ID,
          new String[]
              {"無法同時指定資料庫 \"{0}\" 和資料庫 \"{1}\"",
               "*Cause: An attempt to patch Oracle databases was rejected because the\n" + "         input for option \'\'-dbname\'\' was incorrect.",
               "*Action: Retry the operation, ensuring that the input for option \'\'-dbname\'\'\n" + "         does not include the offending values."}},
         {PrGpMsgID.MOVEDB_INVALID_EXCLDBLIST.ID,
          new String[]
              {"選項 \'\'-excludedblist\'\' 的值與進行中的多個 \'\'rhpctl move database\'\' 作業相符: \"{0}\"",
               "*Cause: An attempt to patch Oracle databases was rejected because the\n" + "         input for option \'\'-excludedblist\'\' was incorrect.",
               "*Action: Retry the operation, ensuring that the input for option\n" + "         \'\'-excludedblist\'\' identifies a specific \'\'rhpctl move database\'\'\n" + "         operation among the indicated operations in progress."}},
         {PrGpMsgID.JOB_STATUS_COMPLETED_COUNT_ZDM.ID,
          new String[]
              {"已完成且狀態為 \"{0}\" 的工作數: {1}",
               "*Cause: Status message",
               "*Action: Not an error"}},
         {PrGpMsgID.GET_DB_STATUS_MOVEGI.ID,
          new String[]
              {"正在擷取資料庫狀態 ...",
               "*Cause: Status message",
               "*Action: Not an error"}},
         {PrGpMsgID.GET_SVC_STATUS_MOVEGI.ID,
          new String[]
              {"正在擷取資料庫服務狀態 ...",
               "*Cause: Status message",
               "*Action: Not an error"}},
         {PrGpMsgID.RELOCATING_SVCS_MOVEGI.ID,
          new String[]
              {"正在搬移資料庫服務 ...",
               "*Cause: Status message",
               "*Action: Not an error"}},
         {PrGpMsgID.STOPPING_SVCS_MOVEGI.ID,
          new String[]
              {"正在停止資料庫服務 ...",
               "*Cause: Status message",
               "*Action: Not an error"}},
         {PrGpMsgID.STOPPING_DB_INSTS_MOVEGI.ID,
          new String[]
              {"正在停止資料庫執行處理 ...",
               "*Cause: Status message",
               "*Action: Not an error"}},
         {PrGpMsgID.SRCHOME_NOT_ACTIVE_GI.ID,
          new String[]
              {"指定的來源本位目錄 \"{0}\" 不是作用中的 Cluster Ready Services (CRS) 本位目錄.",
               "*Cause: An attempt to move or upgrade Oracle Grid Infrastructure home was\n" + "         rejected because the specified source home was not an active\n" + "         Cluster Ready Services (CRS) home.",
               "*Action: Retry the operation specifying an active, configured Oracle\n" + "         Grid Infrastructure home as the source."}},
         {PrGpMsgID.NOT_SAME_SRC_DEST_HOME.ID,
          new String[]
              {"無法移動 Oracle Grid Infrastructure 本位目錄, 因為來源和目的地本位目錄不可相同",
               "*Cause: An attempt to move the Oracle Grid Infrastructure home was\n" + "         rejected because the specified source and destination homes\n" + "         were the same.",
               "*Action: Specify different source and destination homes and retry the\n" + "         operation."}},
         {PrGpMsgID.GNS_CLIENT_SERVER_NOT_FOUND_ERROR.ID,
          new String[]
              {"此 RHP 伺服器叢集上既未設定 GNS 伺服器, 也未設定 GNS 從屬端, 或者 RHP 伺服器未設定 VIP 位址.",
               "*Cause: An \'rhpctl add workingcopy\' command is being rejected because\n" + "         neither the Grid Naming Service (GNS) server nor GNS client is\n" + "         configured on the Rapid Home Provisioning (RHP) server cluster or\n" + "         the Rapid Home Provisioning (RHP) server is not configured\n" + "         with VIP address.",
               "*Action: Configure either the GNS server or the GNS client using the command\n" + "         \'srvctl add gns\' in the RHP server cluster ... or configure\n" + "         and retry the command."}},
         {PrGpMsgID.ZIP_REJECT_NON_STANDALONE_CLUSTER.ID,
          new String[]
              {"只有獨立叢集才支援零影響修正, 然而偵測到的叢集為 {0}.",
               "*Cause: An attempt to revert or move the Oracle Grid Infrastructure home\n" + "         was rejected because zero impact patching is not supported for\n" + "         the specified cluster class.",
               "*Action: Retry the revert or move operation without specifying the \'\'-tgip\'\'\n" + "         option."}},
         {PrGpMsgID.ZIP_REJECT_BATCH_ONLY_ONE_NODE_ALLOWED.ID,
          new String[]
              {"不支援指定一個以上的節點進行零影響修正.",
               "*Cause: An attempt to revert or move the Oracle Grid Infrastructure home\n" + "         was rejected because zero impact patching is supported one node\n" + "         at a time and more than one node was specified for the \'-batch\'\n" + "         option.",
               "*Action: Retry the command specifying only one node for the \'-batch\' option\n" + "         or without specifying the \'-tgip\' option."}},
         {PrGpMsgID.ZIP_REJECT_SIHA.ID,
          new String[]
              {"Oracle Restart 不支援零影響修正.",
               "*Cause: An attempt to revert or move the Oracle Grid Infrastructure home\n" + "         was rejected because zero impact patching is not supported on\n" + "         Oracle Restart.",
               "*Action: Retry the revert or move operation without specifying the \'-tgip\'\n" + "         option."}},
         {PrGpMsgID.ZIP_REJECT_NON_LINUX_PLATFORM.ID,
          new String[]
              {"只有 Oracle Linux 平台才支援零影響修正, 然而偵測到的平台為 {0}.",
               "*Cause: An attempt to revert or move the Oracle Grid Infrastructure home\n" + "         was rejected because zero impact patching is not supported for the\n" + "         indicated platform.",
               "*Action: Retry the revert or move operation without specifying the \'\'-tgip\'\'\n" + "         option."}},
         {PrGpMsgID.IGNORE_TGIP_NO_DB_RUNNING.ID,
          new String[]
              {"忽略 \'-tgip\' 選項, 因為叢集中目前沒有任何執行中的資料庫執行處理...",
               "*Cause: Status message",
               "*Action: Not an error"}},
         {PrGpMsgID.EXPORT_CREDENTIALS.ID,
          new String[]
              {"正在匯出所有從屬端的證明資料 ...",
               "*Cause: Status message",
               "*Action: Not an error"}},
         {PrGpMsgID.IMPORT_CREDENTIALS.ID,
          new String[]
              {"正在匯入所有從屬端的證明資料 ...",
               "*Cause: Status message",
               "*Action: Not an error"}},
         {PrGpMsgID.IMPORT_JWCRHP_CREDENTIALS.ID,
          new String[]
              {"正在匯入 JWC RHP 證明資料 ...",
               "*Cause: Status message",
               "*Action: Not an error"}},
         {PrGpMsgID.IMPORT_CLIENTS_CREDENTIALS.ID,
          new String[]
              {"在公事包中發現的從屬端: {0}",
               "*Cause: Status message",
               "*Action: Not an error"}},
         {PrGpMsgID.IMPORT_EMPTY_CLIENTS_CREDENTIALS.ID,
          new String[]
              {"公事包檔案中找不到任何從屬端.",
               "*Cause: An attempt to import client credentials from a wallet file\n" + "         was rejected because the wallet file did not have client credentials.",
               "*Action: Retry the import operation with a valid wallet file that contains client credentials."}},
         {PrGpMsgID.IMPORT_INVALID_WALLET.ID,
          new String[]
              {"指定的公事包檔案 \'\'{0}\'\' 不存在.",
               "*Cause: An attempt to read from a wallet file failed\n" + "         because the wallet file did not exist.",
               "*Action: Retry the import operation with a valid wallet file that contains client credentials."}},
         {PrGpMsgID.EXPORT_WALLET_EXISTS.ID,
          new String[]
              {"指定的公事包檔案 \'\'{0}\'\' 已經存在.",
               "*Cause: An attempt to write a wallet file failed\n" + "         because the wallet file already exists.",
               "*Action: Retry the export operation with a different wallet file name."}},
         {PrGpMsgID.WALLET_INVALID_CLIENT.ID,
          new String[]
              {"讀取公事包檔案時, 發現無效的從屬端名稱 \'\'{0}\'\'",
               "*Cause: An attempt to read clients from a wallet file failed\n" + "         because a client name was invalid.",
               "*Action: Retry the operation with a different wallet file."}},
         {PrGpMsgID.DEL_WC_PARTIAL_FAIL.ID,
          new String[]
              {"工作複本局部刪除失敗.",
               "*Cause: An attempt to delete a working copy partially failed as\n" + "         there was a failure to connect to Rapid Home Provisioning Client (RHPC).\n" + "         Only the working copy metadata was deleted from Rapid Home Provisioning Server (RHPS).",
               "*Action: Manually remove the working copy storage data from the\n" + "         Rapid Home Provisioning Client (RHPC) with operating system commands."}},
         {PrGpMsgID.STARTING_CLIENT_UPGRADE_GIHOME_SHAREDCHECK.ID,
          new String[]
              {"起始目的地本位目錄是否在從屬端叢集上共用的檢查.",
               "*Cause: Status message",
               "*Action: Not an error"}},
         {PrGpMsgID.FIRST_BATCH_MULTIPLE_NODES.ID,
          new String[]
              {"指定的第一個批次 \'\'{0}\'\' 包含多個節點.",
               "*Cause: An attempt to perform a patching operation in batch mode\n" + "         was rejected because specified first batch contained\n" + "         multiple nodes.",
               "*Action: Retry the operation after ensuring that first batch contains\n" + "         only one node."}},
         {PrGpMsgID.DESTWC_MOVEGI_SWONLY.ID,
          new String[]
              {"指定的目的地本位目錄 \'\'{0}\'\' 不是僅限軟體的本位目錄.",
               "*Cause: An attempt to upgrade or move the Oracle Grid Infrastructure (GI)\n" + "         was rejected because the destination home was not a software only home.",
               "*Action: Retry the move or upgrade command specifying a different destination\n" + "         home that is software only."}},
         {PrGpMsgID.EE_FOR_RAC_REQUIRED.ID,
          new String[]
              {"不支援在標準版本位目錄中佈建 Oracle RAC 資料庫.",
               "*Cause:  The target home for the Oracle RAC database provisioning is installed as Standard Edition.\n" + "         This only applies to version 19c and later.",
               "*Action: Select a valid Enterprise Edition home for the provisioning of Oracle RAC database."}},
         {PrGpMsgID.CRS_NOT_RUNNING.ID,
          new String[]
              {"修正管理程式執行之後, 節點 \"{0}\" 上未執行 Cluster Ready Services (CRS).",
               "*Cause: Cluster Ready Services (CRS) was not running on the indicated node.",
               "*Action: Start the Cluster Ready Services (CRS) on the indicated node."}},
         {PrGpMsgID.EXECUTING_PATCHMGR.ID,
          new String[]
              {"正在 {0} 節點上執行修正管理程式命令檔.",
               "*Cause: Status message",
               "*Action: Not an error"}},
         {PrGpMsgID.EXECUTE_PATCH_MGR_FAILED.ID,
          new String[]
              {"無法在節點 \'\'{0}\'\' 上執行修正管理程式.",
               "*Cause: An attempt to execute patch manager on indicated node failed.\n" + "         The accompanying messages provide detailed failure information.",
               "*Action: Examine the accompanying error messages, address issues described\n" + "         and retry."}},
         {PrGpMsgID.DISABLE_RESOURCES_FAILED.ID,
          new String[]
              {"無法對節點 \'\'{0}\'\' 停用資源使用",
               "*Cause: An attempt to disable all CRSD resources failed on the specified node.\n" + "         The accompanying messages provide detailed failure information.",
               "*Action: Examine the accompanying error messages, address the issues\n" + "         described, and retry the operation."}},
         {PrGpMsgID.ENABLE_RESOURCES_FAILED.ID,
          new String[]
              {"無法對節點 \'\'{0}\'\' 啟用資源使用",
               "*Cause: An attempt to enable all CRSD resources failed on the specified node.\n" + "         The accompanying messages provide detailed failure information.",
               "*Action: Examine the accompanying error messages, address the issues\n" + "         described, and retry the operation."}},
         {PrGpMsgID.STOP_CRS_STACK.ID,
          new String[]
              {"正在關閉節點 {0} 上的 CRS 堆疊",
               "*Cause: Status message",
               "*Action: Not an error"}},
         {PrGpMsgID.ENABLING_RESOURCES.ID,
          new String[]
              {"正在對節點 {0} 啟用 CRSD 資源",
               "*Cause: Status message",
               "*Action: Not an error"}},
         {PrGpMsgID.DISABLING_RESOURCES.ID,
          new String[]
              {"正在對節點 {0} 停用 CRSD 資源",
               "*Cause: Status message",
               "*Action: Not an error"}},
         {PrGpMsgID.RELOCATE_CONTAINER_NODE.ID,
          new String[]
              {"正在將 RHPS 或 RHPC 節點搬移到 {0}",
               "*Cause: Status message",
               "*Action: Not an error"}},
         {PrGpMsgID.MOVE_GI_FAILED_INCOMPLETE_EXA_IMAGE.ID,
          new String[]
              {"無法移動 exadata 映像檔 \"{0}\" 不完整的 Oracle Grid Infrastructure 本位目錄",
               "*Cause: An attempt to move the Oracle Grid Infrastructure for exadata\n" + "         image was rejected because creation of the specified exadata\n" + "         image was not complete.",
               "*Action: Specify a complete exadata image for move opration."}},
         {PrGpMsgID.EXA_IMGTYPE_MISMATCH_FOR_MOVEGI.ID,
          new String[]
              {"Exadata 映像檔 \"{0}\" 的基礎映像檔類型不是 EXAPATCHSOFTWARE, 因此無法移動 Oracle Grid Infrastructure 本位目錄選項",
               "*Cause: An attempt to move the Oracle Grid Infrastructure home\n" + "         was rejected because the specified exadata image base image type\n" + "         is not EXAPATCHSOFTWARE",
               "*Action: Specify a complete image of base image type EXAPATCHSOFTWARE."}},
         {PrGpMsgID.MOVE_GI_COMPLETE.ID,
          new String[]
              {"節點 {0} 已順利完成修正.",
               "*Cause: Status message",
               "*Action: Not an error"}},
         {PrGpMsgID.EXECUTION_FAILED.ID,
          new String[]
              {"Exadata 修正作業在節點 \"{0}\" 上失敗, 原因: \"{1}\".",
               "*Cause: Status message",
               "*Action: Not an error"}},
         {PrGpMsgID.MOVE_GI_FAILED.ID,
          new String[]
              {"無法移動 Oracle Grid Infrastructure 本位目錄.",
               "*Cause: An attempt to move the Oracle Grid Infrastructure home failed.",
               "*Action: Examine the accompanying error messages, address the issues\n" + "         described, and retry the operation."}},
         {PrGpMsgID.MOVE_GI_BATCH_END_SPECIFIC3.ID,
          new String[]
              {"執行 \'\'rhpctl move gihome -destwc {0} -image {1} -iso_repo {2} -continue\'\' 以繼續進行作業",
               "*Cause: Status message",
               "*Action: Not an error"}},
         {PrGpMsgID.MOVE_GIHOME_FIRSTNODE.ID,
          new String[]
              {"用於移動 Oracle Grid Infrastructure 的第一個節點為 {0}",
               "*Cause: Status message",
               "*Action: Not an error"}},
         {PrGpMsgID.RHPC_NODE.ID,
          new String[]
              {"節點 {0} 上目前執行 Rapid Home Provisioning Client",
               "*Cause: Status message",
               "*Action: Not an error"}},
         {PrGpMsgID.OWNER_NOT_GIUSER.ID,
          new String[]
              {"指定成為 GIMR 工作複本擁有者的使用者 \'\'{0}\'\' 並非 Grid Infrastructure 使用者 \'\'{1}\'\'.",
               "*Cause: The user specified as the owner of a Grid Infrastructure Management\n" + "         Repository (GIMR) working copy was not the Grid Infrastructure user.",
               "*Action: Specify the Grid Infrastructure user as the owner of the working\n" + "         copy or submit the command without the flag indicating that the\n" + "         working copy is for a GIMR home."}},
         {PrGpMsgID.NOT_GIMR_WC.ID,
          new String[]
              {"工作複本 \'\'{0}\'\' 不是 GIMR 工作複本.",
               "*Cause: A Grid Infrastructure Management Repository (GIMR) only operation was\n" + "         attemped on a non-GIMR working copy.",
               "*Action: Specify a GIMR working copy and retry the command."}},
         {PrGpMsgID.AUPATH_IS_EMPTY.ID,
          new String[]
              {"節點 \'\'{1}\'\' 上並無黃金映像檔路徑 \'\'{0}\'\' 或是空的.",
               "*Cause: The gold image path did not exist or was empty in at least one of the\n" + "         cluster nodes.",
               "*Action: Manually create the gold image path and unzip the contents of the\n" + "         gold image under it."}},
         {PrGpMsgID.RUN_OJVM_SCRIPT.ID,
          new String[]
              {"正在執行 OJVM 安裝前命令檔 ...",
               "*Cause: Status message",
               "*Action: Not an error"}},
         {PrGpMsgID.EXECUTING_DRYRUN_START.ID,
          new String[]
              {"正在執行 Oracle Grid Infrastructure 升級試運行.",
               "*Cause: Status message",
               "*Action: Not an error"}},
         {PrGpMsgID.EXECUTING_DRYRUN_END.ID,
          new String[]
              {"已完成 Oracle Grid Infrastructure 升級試運行.",
               "*Cause: Status message",
               "*Action: Not an error"}},
         {PrGpMsgID.END_CLIENT_ACTION_UPDATE_EXADATA.ID,
          new String[]
              {"已完成更新從屬端叢集 \"{0}\" 上的 Exadata",
               "*Cause: Status message",
               "*Action: Not an error"}},
         {PrGpMsgID.END_SERVER_ACTION_UPDATE_EXADATA.ID,
          new String[]
              {"已完成更新伺服器叢集上的 Exadata",
               "*Cause: Status message",
               "*Action: Not an error"}},
         {PrGpMsgID.UPDATE_EXADATA_CONTINUE.ID,
          new String[]
              {"執行 \'\'rhpctl update exadata {0} -image {1} {2} -continue\'\' 以繼續進行作業",
               "*Cause: Status message",
               "*Action: Not an error"}},
         {PrGpMsgID.EXECUTED_PATCHMGR.ID,
          new String[]
              {"已順利在節點 \'\'{0}\'\' 上執行修正管理程式.",
               "*Cause: Status message",
               "*Action: Not an error"}},
         {PrGpMsgID.STOP_PHASE_NOT_EXISTS.ID,
          new String[]
              {"停止階段 {0} 不存在",
               "*Cause: An attempt to locate the specified stop phase failed.",
               "*Action: Ensure that the stop phase exists in the workflow. Use\n" + "         -listphases option to list the phases involved."}},
         {PrGpMsgID.JOB_PAUSE_AFTER_PHASE.ID,
          new String[]
              {"在以下階段之後暫停: \"{0}\"",
               "*Cause: Status message",
               "*Action: Not an error"}},
         {PrGpMsgID.JOB_STOP_AFTER_PHASE.ID,
          new String[]
              {"在以下階段之後停止: \"{0}\"",
               "*Cause: Status message",
               "*Action: Not an error"}},
         {PrGpMsgID.PAUSE_PHASE_BEYOND_LAST.ID,
          new String[]
              {"指定的 -pauseafter 階段 {0} 在 -stopafter 階段 {1} 之後",
               "*Cause: Pause phase can\'\'t be a phase after the last phase of the job.",
               "*Action: Ensure that the pause phase exists in the workflow. Use\n" + "         -listphases option to list the phases involved."}},
         {PrGpMsgID.EXECUTING_DATAPATCH_START.ID,
          new String[]
              {"正在對資料庫 \'\'{0}\'\' 執行資料修正...",
               "*Cause: Status message",
               "*Action: Not an error"}},
         {PrGpMsgID.EXECUTING_DATAPATCH_END.ID,
          new String[]
              {"已順利對資料庫 \'\'{0}\'\' 執行資料修正...",
               "*Cause: Status message",
               "*Action: Not an error"}},
         {PrGpMsgID.UPGRADE_GI_BATCH_SELF_END.ID,
          new String[]
              {"執行 \'rhpctl.sh upgrade gihome -destwc <workingcopy_name> -continue \' 以繼續進行作業",
               "*Cause: Status message",
               "*Action: Not an error"}},
         {PrGpMsgID.DBWCOWNER_NOT_USER.ID,
          new String[]
              {"使用者 \"{0}\" 無法新增 Grid Infrastructure 管理儲存區域 (GIMR) 資料庫至叢集 \"{1}\" 中的工作複本.",
               "*Cause: The indicated user could not add Grid Infrastructure Management Repository (GIMR)\n" + "         database to the working copy because the working copy was not owned by the Grid\n" + "         Infrastructure user of the indicated cluster.",
               "*Action: Create the working copy so that it is owned by the Grid Infrastructure user\n" + "         of the indicated cluster."}},
         {PrGpMsgID.REMOTE_UPDATE_EXADATA_FAIL.ID,
          new String[]
              {"無法更新 Rapid Home Provisoning Client \"{0}\" 上的 Exadata",
               "*Cause: An attempt to update exadata on the node where Rapid Home\n" + "         Provisoning client was running failed because\n" + "         \'\'exadata update\'\' actions either failed with an error or timed out.",
               "*Action:  Examine the accompanying error messages and retry the command\n" + "         after addressing the cause for the error."}},
         {PrGpMsgID.UPDATE_EXADATA_REJECT_CONTINUE.ID,
          new String[]
              {"唯有 \'update exadata\' 批次作業支援 \'-continue\' 選項.",
               "*Cause:  An attempt to update exadata was rejected\n" + "         because the \'-continue\' option was specified, but the update\n" + "         exadata operation requested was not a batch operation.",
               "*Action: Resume the move operation by reissuing the command with the options\n" + "         that were originally specified."}},
         {PrGpMsgID.JOB_ELAPSED_DURATION.ID,
          new String[]
              {"經歷時間 : ",
               "*Cause: Status message",
               "*Action: Not an error"}},
         {PrGpMsgID.MGMTCA_APPLY_DATAPATCH_FAILED.ID,
          new String[]
              {"無法執行 Grid Infrastructure 管理儲存區域的修正作業.",
               "*Cause: The attempted patching operation for the Grid Infrastructure Management Repository failed.",
               "*Action: Examine the accompanying error messages and retry the operation after addressing the cause for the error."}},
         {PrGpMsgID.APPLY_DATAPATCH_GIMR.ID,
          new String[]
              {"正在將 Grid Infrastructure 管理儲存區域從 Oracle 本位目錄 \"{0}\" 修正至 Oracle 本位目錄 \"{1}\" ...",
               "*Cause: Status message",
               "*Action: Not an error"}},
         {PrGpMsgID.OPTION_NOT_SUPPORTED.ID,
          new String[]
              {"已指定非預期的選項 \'\'{0}\'\', 以便在不同的 Oracle 本位目錄之間移動 Grid Infrastructure 管理儲存區域.",
               "*Cause: The attempted \'\'move database\'\' operation was rejected because the indicated option was not supported.",
               "*Action: Retry the command without the indicated option."}},
         {PrGpMsgID.GIMR_MOVE_MISSING_OPTION.ID,
          new String[]
              {"未針對移動 Grid Infrastructure 管理儲存區域指定選項 \'\'{0}\'\'.",
               "*Cause: The attempted \'\'move database\'\' operation was rejected because the indicated option was not specified.",
               "*Action: Specify the indicated option and retry the command."}},
         {PrGpMsgID.FRA_REQUIRED_ERROR.ID,
          new String[]
              {"資料庫中未設定「瞬間復原區域」.",
               "*Cause: AutoUpgrade relied on a Guarantee Restore Point (GRP) because the\n" + "         rollback strategy required the database to have the flash recovery\n" + "         area configured.",
               "*Action: Execute one of the following:\n" + "         - Manually configure flash recovery area in the database and enable\n" + "         the archive mode of the database and retry the command.\n" + "         - Add \'-fra <db_recovery_file_dest>\' option and retry the command\n" + "         to configure flash recovery area as part of operation. This\n" + "         restarts all of the database instances.\n" + "         - Add \'-grp NO\' option and retry the command to disable the\n" + "         AutoUpgrade rollback mechanism. If you select this option, then\n" + "         both database backup and database restoration must be performed\n" + "         manually by the DBA."}},
         {PrGpMsgID.SE_FOR_SEHA_REQUIRED.ID,
          new String[]
              {"Oracle 本位目錄 \"{0}\" 不是標準版本位目錄.",
               "*Cause:  The target home for the Oracle Standard Edition High Availability database provisioning is not installed as Standard Edition.\n" + "         This only applies to version 19.7 and later.",
               "*Action: Select a valid Standard Edition home for the provisioning of Oracle SEHA database."}},
         {PrGpMsgID.VERSION_MISMATCH_SEHA.ID,
          new String[]
              {"映像檔版本 \"{0}\" 低於 19.7.",
               "*Cause:  The target Standard Edition image is on Database Release lower than 19.7.\n" + "         Standard Edition High Availability is only supported from Database Release 19.7 and later.",
               "*Action: Select a valid Standard Edition Database image for the provisioning of Oracle Standard Edition High Availability database."}},
         {PrGpMsgID.JOB_TYPE.ID,
          new String[]
              {"工作類型: \"{0}\"",
               "*Cause: Status message",
               "*Action: Not an error"}},
         {PrGpMsgID.FORCE_COMPLETE_FAIL.ID,
          new String[]
              {"\"{0}\" 節點上的 Oracle Grid Infrastructure 不是從 Oracle 本位目錄 \"{1}\" 執行",
               "*Cause: Failed to force completion of \'\'move gihome\'\' command as Oracle Grid\n" + "         Infrastructure was not running from specified Oracle home.",
               "*Action: Ensure that the Oracle Grid Infrastructure is running from the\n" + "         specified Oracle home on all nodes and resubmit the command."}},
         {PrGpMsgID.MOVE_DB_COMPLETE.ID,
          new String[]
              {"已完成資料庫 \"{0}\" 的 \'\'move database\'\' 作業",
               "*Cause: Status message",
               "*Action: Not an error"}},
         {PrGpMsgID.USER_ACTION_COPY_OPERATION_FAILED.ID,
          new String[]
              {"無法複製使用者動作檔案\n" + "{0}",
               "*Cause: The user action file copy operation failed either because the file system was full or the destination directory did not have write permissions for the specified user.",
               "*Action: Retry the command making sure that the file system is not full and the destination directory has requisite permissions."}},
         {PrGpMsgID.JOB_NOT_SUSPENDABLE_STATE.ID,
          new String[]
              {"工作 \"{0}\" 未執行, 因此無法暫停. 目前的工作狀態為: \"{1}\"",
               "*Cause: An attempt to suspend the specified job was rejected because the\n" + "         specified job was not in the EXECUTING state.",
               "*Action: Retry the operation, specifying a job in the EXECUTING state."}},
         {PrGpMsgID.JOB_SUSPEND_NOT_ALLOWED.ID,
          new String[]
              {"只能對無須停機的移轉 (ZDM) 工作執行暫停工作作業",
               "*Cause: An attempt to suspend the specified job was rejected because\n" + "         suspend job operation is allowed only on Zero Downtime Migration (ZDM) jobs.",
               "*Action: Retry the operation on Zero Downtime Migration (ZDM) jobs."}},
         {PrGpMsgID.NO_PRIV_ABORT_JOB.ID,
          new String[]
              {"使用者 \"{0}\" 沒有中止已排定工作 {1} 的授權.",
               "*Cause: An attempt to abort a scheduled job was rejected because the\n" + "         indicated user did not have the required authorization.",
               "*Action: Retry the operation after requesting the authorization from the\n" + "         administrator or retry the operation from a user ID that has the\n" + "         required authorization."}},
         {PrGpMsgID.NO_PRIV_SUSPEND_JOB.ID,
          new String[]
              {"使用者 \"{0}\" 沒有暫停工作 {1} 的授權.",
               "*Cause: An attempt to suspend a scheduled job was rejected because the\n" + "         indicated user did not have the required authorization.",
               "*Action: Retry the operation after requesting the authorization from the\n" + "         administrator or retry the operation from a user ID that has the\n" + "         required authorization."}},
         {PrGpMsgID.NO_PRIV_RESUME_JOB.ID,
          new String[]
              {"使用者 \"{0}\" 沒有繼續執行工作 {1} 的授權.",
               "*Cause: An attempt to resume a job was rejected because the\n" + "         indicated user did not have the required authorization.",
               "*Action: Retry the operation after requesting the authorization from the\n" + "         administrator or retry the operation from a user ID that has the\n" + "         required authorization."}},
         {PrGpMsgID.JOB_NOT_IN_ABORTABLE_STATE.ID,
          new String[]
              {"工作 \"{0}\" 不是可中止狀態, 因此無法中止. 目前的工作狀態為: \"{1}\"",
               "*Cause: An attempt to abort the specified job was rejected because the\n" + "         specified job was not abortable..",
               "*Action: Retry the operation, specifying a job which is in abortable state."}},
         {PrGpMsgID.JOB_SUSPEND_AFTER_PHASE.ID,
          new String[]
              {"工作執行將於 \"{0}\" 階段之後暫停.",
               "*Cause:",
               "*Action:"}},
         {PrGpMsgID.GET_PDB_LIST_STATUS_FAIL.ID,
          new String[]
              {"無法取得節點 \"{0}\" 上的可插拔資料庫清單",
               "*Cause: An attempt to retrieve the list of pluggable databases failed.",
               "*Action: Examine the accompanying error messages."}},
         {PrGpMsgID.NO_TRANS_PORT_AVAILABLE_IN_RANGE.ID,
          new String[]
              {"在 {1}-{2} 連接埠範圍內找不到 {0} 可用的連接埠",
               "*Cause: Failed to find the required number of available ports in the port range to copy remote files.",
               "*Action: Ensure that the indicated number of required ports are available in the indicated port range.\n" + "         Alternatively, change the port range using srvctl modify rhpserver -port_range <x-y>."}},
         {PrGpMsgID.DOWNGRADE_GI_FAILED.ID,
          new String[]
              {"無法降級節點 \"{0}\" 上的 Oracle Grid Infrastructure",
               "*Cause: An attempt to downgrade Oracle Grid Infrastructure on the indicated nodes failed.",
               "*Action: Examine the accompanying error messages, resolve the issues and retry the command."}},
         {PrGpMsgID.NO_UPGRADE_IN_PROG.ID,
          new String[]
              {"工作複本 \"{0}\" 沒有進行中的 Oracle Grid Infrastructure 升級",
               "*Cause: An attempt to downgrade Oracle Grid Infrastructure on the indicated\n" + "         working copy failed.",
               "*Action: Ensure that the right working copy name is used to perform Oracle\n" + "         Grid Infrastructure downgrade."}},
         {PrGpMsgID.BATCH_NODES_NOT_PART_OF_CLUSTER.ID,
          new String[]
              {"批次引數中指定的節點 \"{0}\" 上未佈建來源工作複本.",
               "*Cause: An attempt to perform a patching operation in batch mode\n" + "         was rejected because the specified node was not part of\n" + "         the nodes on which the source working copy was provisioned.",
               "*Action: Reissue the command with a node on which the source working\n" + "         copy was provisioned or specify a source working copy that\n" + "         exists on the specified node.\""}},
         {PrGpMsgID.MOVE_GI_BATCH_END_SPECIFIC4.ID,
          new String[]
              {"執行 \'\'rhpctl move gihome -destwc {0} -image {1} {2} -continue\'\' 以繼續進行作業",
               "*Cause: Status message",
               "*Action: Not an error"}},
         {PrGpMsgID.UPDATE_EXADATA_FAILED.ID,
          new String[]
              {"無法更新 Exadata",
               "*Cause: An attempt to update Exadata failed.",
               "*Action: Examine the accompanying error messages, address the issues\n" + "         described, and retry the operation."}},
         {PrGpMsgID.INVALID_ISO_IMAGE_OPTION.ID,
          new String[]
              {"-iso_repo 選項值 \"{0}\" 是一個檔案路徑.",
               "*Cause: The requested operation failed because the -iso_repo\n" + "         option value was a file path.",
               "*Action: Only specify the ISO image name and retry the command."}},
         {PrGpMsgID.EXADATA_SAME_NODE_PATCHING.ID,
          new String[]
              {"無法修正執行 RHPS/RHPC 容器的資料庫節點 \"{0}\"",
               "*Cause: An attempt to update Exadata nodes was rejected because\n" + "         the patch manager utility could not be launched from the indicated\n" + "         node which was listed in patch manager server list file.",
               "*Action: Retry the command specifying the \'\'-batches\'\' option with non-container node."}},
         {PrGpMsgID.SITE_ALREADY_EXISTS.ID,
          new String[]
              {"另一個叢集已有叢集名稱為 \"{0}\" 的網站.",
               "*Cause: An attempt to add a working copy was rejected because the site with\n" + "         the indicated cluster name already exists for an another cluster.",
               "*Action: Specify \'\'-clusternamealias <alias>\'\' to add working copy."}},
         {PrGpMsgID.DATAPATCH_EXECUTION_FAIL.ID,
          new String[]
              {"無法執行資料修正",
               "*Cause: An attempt to execute datapatch failed.",
               "*Action: Examine the accompanying error messages, address the issues\n" + "         described, and retry the operation."}},
         {PrGpMsgID.VERSION_MISMATCH_FOR_PATCH_RHPC.ID,
          new String[]
              {"Rapid Home Provisioning Server (RHPS) 版本 {0} 與 Rapid Home Provisioning Client (RHPC) 版本 {1} 不符.",
               "*Cause: An attempt to modify the RHPC failed because the RHPS and RHPC versions are different.",
               "*Action: Ensure that the RHPS and RHPC versions are the same for the modify client operation."}},
         {PrGpMsgID.MIN_NODES_TO_PATCH_RHPC.ID,
          new String[]
              {"Rapid Home Provisioning Client (RHPC) \"{0}\" 只有一個節點",
               "*Cause: An attempt to modify the RHPC failed because the RHPC has only one node.",
               "*Action: Ensure that the RHPC contains minimum of two nodes for the modify client operation."}},
         {PrGpMsgID.PATCH_RHPC_COMPLETE.ID,
          new String[]
              {"Rapid Home Provisioning Client (RHPC) \"{0}\" 使用修正過的檔案啟動: {1}",
               "*Cause: Status message",
               "*Action: Not an error"}},
         {PrGpMsgID.RESTART_RHPC.ID,
          new String[]
              {"正在重新啟動 Rapid Home Provisioning Client (RHPC) : \"{0}\"",
               "*Cause: Status message",
               "*Action: Not an error"}},
         {PrGpMsgID.EXA_PATCHING_DBNODES_ROLLBACK.ID,
          new String[]
              {"倒回節點 \"{1}\" 的資料庫伺服器 \"{0}\"...",
               "*Cause: Status message",
               "*Action: Not an error"}},
         {PrGpMsgID.EXA_PATCHING_CELLS_ROLLBACK.ID,
          new String[]
              {"倒回節點 \"{1}\" 的儲存伺服器 \"{0}\"...",
               "*Cause: Status message",
               "*Action: Not an error"}},
         {PrGpMsgID.EXA_PATCHING_IBSWITCHES_DOWNGRADE.ID,
          new String[]
              {"降級節點 \"{1}\" 的 IB 交換器 \"{0}\"...",
               "*Cause: Status message",
               "*Action: Not an error"}},
         {PrGpMsgID.EXA_PATCHING_DBNODES_BACKUP.ID,
          new String[]
              {"備份節點 \"{1}\" 的資料庫伺服器 \"{0}\"...",
               "*Cause: Status message",
               "*Action: Not an error"}},
         {PrGpMsgID.EXADATA_IMAGE_NOT_DEPLOYED.ID,
          new String[]
              {"映像檔 \"{0}\" 未部署至叢集 \"{1}\".",
               "*Cause: An attempt to update the exadata was rejected\n" + "         because the specified exadata image was not deployed\n" + "         to the specified cluster.",
               "*Action: Retry the command after executing the\n" + "         command \'\'rhpctl deploy image\'\'\n" + "         to deploy the specified image on the specified cluster."}},
         {PrGpMsgID.DEPLOY_IMG_FAILED_INCOMPLETE_IMAGE.ID,
          new String[]
              {"建立的映像檔 \"{0}\" 不完整, 因此無法部署",
               "*Cause: An attempt to deploy an image was rejected because\n" + "         creation of the specified image was not complete.",
               "*Action: Specify a complete image to deploy."}},
         {PrGpMsgID.EXADATA_IMAGE_ALREADY_DEPLOYED.ID,
          new String[]
              {"映像檔 \"{0}\" 已經部署到叢集 \"{1}\" 的 \"{2}\" 位置.",
               "*Cause: An attempt to deploy the Oracle Exadata image was\n" + "         rejected because the specified image was already deployed\n" + "         to the specified cluster.",
               "*Action: Retry the operation after ensuring that the Oracle Exadata\n" + "         image is not yet deployed or specify a different image\n" + "         to deploy."}},
         {PrGpMsgID.SERVICE_RELOCATE_FAIL.ID,
          new String[]
              {"無法搬移一或多項資料庫服務",
               "*Cause: An error occurred while attempting to relocate the services.\n" + "         The accompanying messages provide detailed failure information.",
               "*Action: Examine the accompanying messages, resolve the indicated problems,\n" + "         and then retry the operation."}},
         {PrGpMsgID.SERVICE_STOP_FAIL.ID,
          new String[]
              {"無法停止一或多項資料庫服務",
               "*Cause: An error occurred while attempting to stop the services.\n" + "         The accompanying messages provide detailed failure information.",
               "*Action: Examine the accompanying messages, resolve the indicated problems,\n" + "         and then retry the operation."}},
         {PrGpMsgID.SERVICE_START_FAIL.ID,
          new String[]
              {"無法啟動一或多項資料庫服務",
               "*Cause: An error occurred while attempting to start the services.\n" + "         The accompanying messages provide detailed failure information.",
               "*Action: Examine the accompanying messages, resolve the indicated problems,\n" + "         and then retry the operation."}},
         {PrGpMsgID.DB_STOP_FAIL.ID,
          new String[]
              {"無法停止一或多個資料庫",
               "*Cause: An error occurred while attempting to stop the databases.\n" + "         The accompanying messages provide detailed failure information.",
               "*Action: Examine the accompanying messages, resolve the indicated problems,\n" + "         and then retry the operation."}},
         {PrGpMsgID.DB_START_FAIL.ID,
          new String[]
              {"無法啟動一或多個資料庫",
               "*Cause: An error occurred while attempting to start the databases.\n" + "         The accompanying messages provide detailed failure information.",
               "*Action: Examine the accompanying messages, resolve the indicated problems,\n" + "         and then retry the operation."}},
         {PrGpMsgID.PATCH_MGR_NOT_EXIST.ID,
          new String[]
              {"節點 \'\'{1}\'\' 上的指定修正管理程式位置 \"{0}\" 未包含 \'\'patchmgr\'\' 執行檔.",
               "*Cause: An attempt to update the Exadata was rejected\n" + "         because \'\'patchmgr\'\' executable did not exist in\n" + "         the specified patch manager location on the specified nodes.",
               "*Action: Specify the correct patch manager location, and then retry the operation."}},
         {PrGpMsgID.ISO_REPO_NOT_EXIST.ID,
          new String[]
              {"節點 \'\'{2}\'\' 上的部署路徑 \"{1}\" 中沒有指定的 ISO 檔案 \"{0}\"",
               "*Cause: An attempt to update the Exadata was rejected\n" + "         because the specified \'\'iso_repo\'\' file did not exist in\n" + "         the deployed path on specified nodes.",
               "*Action: Specify the correct iso repository, and then retry the operation."}},
         {PrGpMsgID.EMPTY_IMPORT_IMG_PATH.ID,
          new String[]
              {"指定供匯入 Exadata 映像檔的路徑 \"{0}\" 是空的",
               "*Cause: An attempt to import image failed\n" + "         because specified image path directory is empty.",
               "*Action: Retry the command ensuring that the specified directory\n" + "         contains Exadata software with ISO image."}},
         {PrGpMsgID.RETRY_MESSAGE1.ID,
          new String[]
              {"RETRYING MOVE DATABASE ATTEMPT \"{0}\"",
               "*Cause: Status message",
               "*Action: Not an error"}},
         {PrGpMsgID.RETRY_MESSAGE2.ID,
          new String[]
              {"MOVE DATABASE SUCCEEDED AFTER RETRY ATTEMPT \"{0}\"",
               "*Cause: Status message",
               "*Action: Not an error"}},
         {PrGpMsgID.RETRY_FAILED_MESSAGE.ID,
          new String[]
              {"MOVE DATABASE FAILED EVEN AFTER RETRYING \"{0}\" TIMES",
               "*Cause: Status message",
               "*Action: Not an error"}},
         {PrGpMsgID.GET_TARGET_CLUSTER_FAILED.ID,
          new String[]
              {"嘗試取得目標叢集名稱失敗",
               "*Cause: Remote execution of the command failed.",
               "*Action: Examine the accompanying error messages for details."}},
         {PrGpMsgID.FETCH_SOURCE_HOME_INFO_FAILED.ID,
          new String[]
              {"嘗試擷取遠端來源本位目錄資訊失敗",
               "*Cause: Remote execution of the command failed.",
               "*Action: Examine the accompanying error messages for details."}},
         {PrGpMsgID.RELOCATE_DB_SERVICE_FAILED.ID,
          new String[]
              {"搬移資料庫服務失敗",
               "*Cause: Remote execution of the command failed.",
               "*Action: Examine the accompanying error messages for details."}},
         {PrGpMsgID.STOP_DB_SERVICE_FAILED.ID,
          new String[]
              {"停止資料庫服務失敗",
               "*Cause: Remote execution of the command failed.",
               "*Action: Examine the accompanying error messages for details."}},
         {PrGpMsgID.GET_HOME_INFO_FAILED.ID,
          new String[]
              {"嘗試擷取本位目錄路徑 \"{0}\" 的本位目錄資訊失敗, 發生錯誤 \n" + "\"{1}\"",
               "*Cause: Remote execution of the command failed.",
               "*Action: Examine the accompanying error messages for details."}},
         {PrGpMsgID.COMMAND_RETRY_ATTEMPT_FAILED.ID,
          new String[]
              {"重試 \"{0}\" 命令 \"{1}\" 次仍然失敗, 發生錯誤 \n" + "\"{2}\"",
               "*Cause: Remote execution of the command failed.",
               "*Action: Examine the accompanying error messages for details."}},
         {PrGpMsgID.PEER_UNREGISTER_FAILED.ID,
          new String[]
              {"取消註冊對等伺服器 \"{0}\" 時偵測到失敗. 請同樣在對等伺服器執行取消註冊, 以完成清除.",
               "*Cause: An attempt to unregister peer server encountered a failure.",
               "*Action: Retry the command on peer RHPS to complete the cleanup."}},
         {PrGpMsgID.CKSUM_DO_NOT_MATCH.ID,
          new String[]
              {"來源壓縮檔案 \"{0}\" 和目標壓縮檔案 \"{1}\" 的總和檢查不相符",
               "*Cause: The zip file was corrupted while transferring from the source node to the target node",
               "*Action: Retry the command."}},
         {PrGpMsgID.EXCLUDING_DBS.ID,
          new String[]
              {"排除資料庫 \"{0}\" 執行處理的啟動動作",
               "*Cause: Status message",
               "*Action: Not an error"}},
         {PrGpMsgID.JOB_SUSPEND_DURING_PHASE.ID,
          new String[]
              {"工作執行將於 \"{0}\" 階段暫停.",
               "*Cause: Status message",
               "*Action: Not an error"}},
         {PrGpMsgID.RRP_ROLLBACK_NONROLLING_MISSING.ID,
          new String[]
              {"與位於 \"{1}\" 的目標本位目錄相比, 位於 \"{0}\" 的來源本位目錄包含更多 RAC 兩階段輪流修正程式, 因此無法以輪流方式完成資料庫倒回.",
               "*Cause: The RAC Two-Stage rolling patches enabled in the source home\n" + "         are more than in the target home and therefore cannot be rolled\n" + "         back in a rolling manner.",
               "*Action: Reissue the command specifying the \'\'-nonrolling\'\' option to complete\n" + "         the rollback in a non-rolling manner."}},
         {PrGpMsgID.MOVE_DB_FAILED.ID,
          new String[]
              {"將資料庫移動到 Oracle 本位目錄位置 \"{0}\" 時發生錯誤.",
               "*Cause: An attempt to move the database to the new Oracle home failed.",
               "*Action: Examine the accompanying error messages."}},
         {PrGpMsgID.RRP_ENABLE_ALL_FAILED.ID,
          new String[]
              {"對資料庫 \"{0}\" 啟用 RAC 兩階段輪流修正程式失敗.",
               "*Cause: Enabling RAC Two-Stage rolling patches on specified database failed\n" + "         because the execution of the SQL statement \'\'ALTER SYSTEM ENABLE RAC TWO_STAGE ROLLING UPDATES ALL\'\'\n" + "         to enable RAC Two-Stage rolling patches failed.",
               "*Action: Retry the SQL statement manually."}},
         {PrGpMsgID.DBMP_UPDATE_FAIL.ID,
          new String[]
              {"警告: 無法更新一或多個資料庫的維護資料庫計畫, 詳細資訊如下:",
               "*Cause: An error occurred while attempting to update the maintenance database plan data.\n" + "         The accompanying messages provide detailed failure information.",
               "*Action: Examine the accompanying error messages for details."}},
         {PrGpMsgID.SERVICE_KEEPPLACEMENT_FAIL.ID,
          new String[]
              {"無法搬移一或多項資料庫服務",
               "*Cause: An error occurred while attempting to relocate the services.\n" + "         The accompanying messages provide detailed failure information.",
               "*Action: Examine the accompanying messages and resolve the indicated\n" + "         problems."}},
         {PrGpMsgID.PATCHMGR_LOG_LOC.ID,
          new String[]
              {"目前階段作業的日誌位於: \"{0}\"",
               "*Cause: Status message",
               "*Action: Not an error"}},
         {PrGpMsgID.FAILED_TO_GET_SITENAME.ID,
          new String[]
              {"嘗試擷取節點 \"{0}\" 的網站名稱時發生錯誤.",
               "*Cause: An attempt to get the site name for the specified node failed.",
               "*Action: Examine the accompanying error messages. Address the reported issues and retry the operation."}},
         {PrGpMsgID.EXA_PATCHING_ROCESWITCHES_DOWNGRADE.ID,
          new String[]
              {"降級節點 \"{1}\" 的 ROCE 交換器 \"{0}\"...",
               "*Cause: Status message",
               "*Action: Not an error"}},
         {PrGpMsgID.EXA_PATCHING_ROCESWITCHES.ID,
          new String[]
              {"正在修正節點 \"{1}\" 的 ROCE 交換器 \"{0}\"...",
               "*Cause: Status message",
               "*Action: Not an error"}},
         {PrGpMsgID.EXA_PATCHING_DOM0.ID,
          new String[]
              {"正在修正節點 \"{1}\" 的零網域 (DOM0) 伺服器 \"{0}\"...",
               "*Cause: Status message",
               "*Action: Not an error"}},
         {PrGpMsgID.FAILED_USER_EQUIVALENCE.ID,
          new String[]
              {"從節點 \"{1}\" 至節點 \"{2}\" 檢查使用者 \"{0}\" 的等化失敗",
               "*Cause: The user equivalence for the indicated user\n" + "         between the indicated nodes failed because user equivalence did\n" + "         not exist.",
               "*Action: Ensure that user equivalence exists between the specified nodes,\n" + "         and then retry the command."}},
         {PrGpMsgID.TGIP_FAILED.ID,
          new String[]
              {"零停機 Oracle GI 修正預先檢查失敗.\n" + "{0}",
               "*Cause: An attempt to move the Oracle Grid Infrastructure home\n" + "         was rejected because zero impact patching pre-check\n" + "         failed with the indicated error.",
               "*Action: Retry the move operation without specifying the \'\'-tgip\'\'\n" + "         option."}},
         {PrGpMsgID.STARTING_REMOTE_ACTION_MOVE_GIHOME.ID,
          new String[]
              {"正開始將遠端叢集 \"{2}\" 的 Oracle Grid Infrastructure 本位目錄從本位目錄位置 \"{0}\" 移至 \"{1}\"",
               "*Cause: Status message",
               "*Action: Not an error"}},
         {PrGpMsgID.END_REMOTE_ACTION_MOVE_GIHOME.ID,
          new String[]
              {"已完成遠端叢集 \"{0}\" 的 Oracle Grid Infrastructure 本位目錄移動",
               "*Cause: Status message",
               "*Action: Not an error"}},
         {PrGpMsgID.STARTING_REMOTE_ACTION_UPGRADE_GIHOME.ID,
          new String[]
              {"正開始將遠端叢集 \"{2}\" 的 Oracle Grid Infrastructure 本位目錄從本位目錄位置 \"{0}\" 升級至 \"{1}\"",
               "*Cause: Status message",
               "*Action: Not an error"}},
         {PrGpMsgID.END_REMOTE_ACTION_UPGRADE_GIHOME.ID,
          new String[]
              {"已完成遠端叢集 \"{0}\" 的 Oracle Grid Infrastructure 本位目錄升級",
               "*Cause: Status message",
               "*Action: Not an error"}},
         {PrGpMsgID.DBNODE_UPDATE_INVALID_NODE.ID,
          new String[]
              {"此命令是從其中一個要更新的資料庫伺服器節點 \'\'{0}\'\' 送出.",
               "*Cause: An attempt to update database server nodes was rejected because\n" + "         one of the node for update was same as the current node\n" + "         which will be rebooted during update.",
               "*Action: Retry the command specifying a list of database server nodes\n" + "         in the first batch in the \'\'-batches\'\' option that does not\n" + "         contain the indicated node or retry the command from other\n" + "         node in the cluster than the indicated node."}},
         {PrGpMsgID.CHILD_JOB_UNSUCCESSFUL.ID,
          new String[]
              {"子項工作 \"{0}\" 失敗, 狀態為 \"{1}\".",
               "*Cause: The indicated job did not complete successfully.",
               "*Action: Retrieve the status and output for the indicated job.\n" + "         Examine the job output for error messages, resolve the issues,\n" + "         and retry the operation."}},
         {PrGpMsgID.CREATE_COLLECTION_FAILED.ID,
          new String[]
              {"工作 \"{0}\" 無法建立集合 \"{1}\".",
               "*Cause: An attempt to create the specified collection failed.",
               "*Action: Retrieve the status and output for the indicated job.\n" + "         Examine the job output for error messages, resolve the reported\n" + "         issues, and retry the operation."}},
         {PrGpMsgID.UNSUPPORTED_TRANSFER_AS_ZIP_OPTION.ID,
          new String[]
              {"指定的映像檔 \"{0}\" 不是壓縮檔案, 因此不支援指定的 \'\'transfer_as_zip\'\' 選項.",
               "*Cause: The unsupported option \'\'transfer_as_zip\'\' was specified for an image that was not stored as a zip file.",
               "*Action: Retry the command without specifying the \'\'transfer_as_zip\'\' option."}},
         {PrGpMsgID.ADD_TARGETS_FAILED.ID,
          new String[]
              {"工作 \"{0}\" 無法將目標新增至集合 \"{1}\".",
               "*Cause: An attempt to add targets to the specified collection failed.",
               "*Action: Retrieve the status and output for the indicated job.\n" + "         Examine the job output for error messages, resolve the reported\n" + "         issues, and retry the operation."}},
         {PrGpMsgID.REMOVE_TARGETS_FAILED.ID,
          new String[]
              {"工作 \"{0}\" 無法從集合 \"{1}\" 移除目標.",
               "*Cause: An attempt to remove targets from the specified collection failed.",
               "*Action: Retrieve the status and output for the indicated job.\n" + "         Examine the job output for error messages, resolve the reported\n" + "         issues, and retry the operation."}},
         {PrGpMsgID.DELETE_COLLECTION_FAILED.ID,
          new String[]
              {"工作 \"{0}\" 無法刪除集合 \"{1}\".",
               "*Cause: An attempt to delete the specified collection failed.",
               "*Action: Retrieve the status and output for the indicated job.\n" + "         Examine the job output for error messages, resolve the reported\n" + "         issues, and retry the operation."}},
         {PrGpMsgID.STAGE_COLLECTION_FAILED.ID,
          new String[]
              {"工作 \"{0}\" 無法對集合 \"{1}\" 暫存軟體本位目錄.",
               "*Cause: An attempt to stage software homes for the specified\n" + "         collection failed.",
               "*Action: Retrieve the status and output for the indicated job.\n" + "         Examine the job output for error messages, resolve the reported\n" + "         issues, and retry the operation."}},
         {PrGpMsgID.EVAL_COLLECTION_FAILED.ID,
          new String[]
              {"工作 \"{0}\" 無法對集合 \"{1}\" 執行預先檢查.",
               "*Cause: An attempt to perform pre-checks for the specified\n" + "         collection failed.",
               "*Action: Retrieve the status and output for the indicated job.\n" + "         Examine the job output for error messages, resolve the reported\n" + "         issues, and retry the operation."}},
         {PrGpMsgID.PATCH_COLLECTION_FAILED.ID,
          new String[]
              {"工作 \"{0}\" 無法對集合 \"{1}\" 套用修正程式.",
               "*Cause: An attempt to apply patches for the specified\n" + "         collection failed.",
               "*Action: Retrieve the status and output for the indicated job.\n" + "         Examine the job output for error messages, resolve the reported\n" + "         issues, and retry the operation."}},
         {PrGpMsgID.TARGET_COLLECTION_TYPE_MISMATCH.ID,
          new String[]
              {"集合 \"{0}\" 的類型為 \"{1}\", 但目標 \"{2}\" 的類型為 \"{3}\".",
               "*Cause: An attempt to modify targets in the specified collection was\n" + "         rejected because the type of the specified target did not\n" + "         match the type of the specified collection.",
               "*Action: Retry the operation, ensuring that the type of the specified\n" + "         collection matches the type of the specified target."}},
         {PrGpMsgID.COLLECTION_TYPE_UNKNOWN.ID,
          new String[]
              {"不允許使用類型 \"{0}\".",
               "*Cause: An attempt to operate on a collection or a target in a\n" + "         collection was rejected because the specified type was\n" + "         not a valid value.",
               "*Action: Retry the operation, specifying a valid type."}},
         {PrGpMsgID.UNSUPPORTED_OPERATION.ID,
          new String[]
              {"不支援作業 \"{0}\".",
               "*Cause: An attempt to perform the specified operation was rejected because\n" + "         it was not supported.",
               "*Action: None."}},
         {PrGpMsgID.NO_COLLECTION_FOUND.ID,
          new String[]
              {"",
               "*Cause:",
               "*Action:"}},
         {PrGpMsgID.NO_SUCH_COLLECTION.ID,
          new String[]
              {"",
               "*Cause:",
               "*Action:"}},
         {PrGpMsgID.NO_COLLECTION_OF_TYPE.ID,
          new String[]
              {"",
               "*Cause:",
               "*Action:"}},
         {PrGpMsgID.NO_SUCH_TARGET.ID,
          new String[]
              {"",
               "*Cause:",
               "*Action:"}},
         {PrGpMsgID.IMAGE_OPATCH_OBFUSCATE_NOT_SUPPORTED.ID,
          new String[]
              {"Oracle 本位目錄 {0} 的 OPatch 不支援混淆編碼功能.",
               "*Cause: An attempt to obfuscate the image was rejected because OPatch in\n" + "         the source image does not support the obfuscate operation.",
               "*Action: Refer https://updates.oracle.com/ARULink/PatchDetails/process_form?patch_num=6880880\n" + "         and update the OPatch directory in the source path to support\n" + "         obfuscation feature and retry the operation."}},
         {PrGpMsgID.COLLECTION_RESUME_CHILD_JOBS.ID,
          new String[]
              {"繼續子項工作",
               "*Cause: Status message",
               "*Action: Not an error"}},
         {PrGpMsgID.COLLECTION_ABORT_CHILD_JOBS.ID,
          new String[]
              {"中止子項工作",
               "*Cause: Status message",
               "*Action: Not an error"}},
         {PrGpMsgID.COLLECTION_ROLLBACK_CHILD_JOBS.ID,
          new String[]
              {"倒回子項工作",
               "*Cause: Status message",
               "*Action: Not an error"}},
         {PrGpMsgID.COLLECTION_NOT_A_CHILD_JOB.ID,
          new String[]
              {"指定的工作 \"{1}\" 不是父項工作 \"{2}\" 的子項, 因此作業 {0} 失敗.",
               "*Cause: An attempt to perform specified collection operation was rejected\n" + "         because the specified child job is not a child job of the specified\n" + "         parent job.",
               "*Action: Specify a valid child job and retry the operation."}},
         {PrGpMsgID.COLLECTION_NO_CHILD_JOB_FOUND_WITH_STATUS.ID,
          new String[]
              {"",
               "*Cause:",
               "*Action:"}},
         {PrGpMsgID.COLLECTION_NO_CHILD_JOB_FOUND.ID,
          new String[]
              {"找不到父項工作為 \"{1}\" 的子項工作, 因此作業 {0} 失敗.",
               "*Cause: An attempt to perform specified collection operation was rejected\n" + "         because the specified parent job did not have any child associated\n" + "         child jobs.",
               "*Action: Specify a valid parent job and retry the operation."}},
         {PrGpMsgID.COLLECTION_NO_SUCH_PARENT_JOB.ID,
          new String[]
              {"找不到父項工作 \"{1}\", 因此作業 {0} 失敗.",
               "*Cause: An attempt to perform specified collection operation was rejected\n" + "         because specified parent job does not exist.",
               "*Action: Specify a valid existing parent job and retry the operation."}},
         {PrGpMsgID.COLLECTION_ROLLBACK_OPERATION_NOT_SUPPORTED.ID,
          new String[]
              {"作業 {0} 失敗, 因為工作 \"{1}\" 正在執行作業 \"{2}\".",
               "*Cause: An attempt to perform collection rollback operation failed because,\n" + "         the indicated child job was not running an operation for which\n" + "         rollback is supported.",
               "*Action: Specify a valid child job running an operation for which rollback is\n" + "         supported."}},
         {PrGpMsgID.INVALID_COLLECTION_OPERATION_FOR_THE_GIVEN_STRATEGY.ID,
          new String[]
              {"已同時指定子項工作 \"{1}\" 與策略 \"{2}\", 因此作業 {0} 失敗.",
               "*Cause: An attempt to perform specified collection operation was rejected\n" + "         because strategy and child jobs cannot be specified together.",
               "*Action: Specify a valid strategy for which collection rollback operationi\n" + "         is supported."}},
         {PrGpMsgID.STRATEGY_VALUE_NOT_ALLOWED.ID,
          new String[]
              {"對子項工作作業策略 \"{1}\" 指定的值 \"{0}\" 不正確. 允許的值為 \"{2}\"",
               "*Cause: The indicated parameter was set with an incorrect value\n" + "         for the strategy parameter for the child jobs.",
               "*Action: Refer to the product documentation, correct the values\n" + "         and retry."}},
         {PrGpMsgID.PARENT_JOB_NOT_IN_EXPECTED_STATE.ID,
          new String[]
              {"父項工作 \"{1}\" 的目前狀態為 \"{2}\", 因此作業 {0} 失敗",
               "*Cause: An attempt to perform specified collection operation was rejected\n" + "         because the specified parent job was not in a valid state for the\n" + "         operation.",
               "*Action: Specify a valid parent job with correct status and retry the\n" + "         operation."}},
         {PrGpMsgID.INVALID_STRATEGY_COLLECTION_OPERATION.ID,
          new String[]
              {"策略值 \"{1}\" 無效, 因此作業 {0} 被拒絕.",
               "*Cause: An attempt to perform specified collection operation was rejected\n" + "         because the specified strategy value is not allowed.  Allowed\n" + "         values for strategy are: ALL_FAILED_JOBS, ALL_PAUSED_JOBS,\n" + "         SELECT_JOBS.",
               "*Action: Retry the operation with one of the allowed values."}},
         {PrGpMsgID.PATCHES_MISSING_SRC_DST_TGIP.ID,
          new String[]
              {"已修正工作複本 \"{0}\" 遺漏來源工作複本或來源本位目錄 \"{1}\" 中的修正程式, 但指定了 \'\'-tgip\'\' 選項",
               "*Cause: An attempt to move an Oracle home was rejected because the \'\'-tgip\'\'\n" + "         option was specified when the destination working copy is missing\n" + "         some patches that are present in source working copy.",
               "*Action: Rerun the \'\'rhpctl move gihome\'\' command specifying a patched working\n" + "         copy which has at least all the patches in the source working copy,\n" + "         or omit the \'\'-tgip\'\' option."}},
         {PrGpMsgID.START_CRS.ID,
          new String[]
              {"\"{0}\" 上的 Cluster Ready Services (CRS) 已經停止, 正在啟動中...",
               "*Cause: Status message",
               "*Action: Not an error"}},
         {PrGpMsgID.CLEANUP_COLLECTION_FAILED.ID,
          new String[]
              {"工作 \"{0}\" 無法刪除集合 \"{1}\" 的未使用軟體本位目錄.",
               "*Cause: An attempt to delete unused software homes for the specified\n" + "         collection failed.",
               "*Action: Retrieve the status and output for the indicated job.\n" + "         Examine the job output for error messages, resolve the reported\n" + "         issues, and retry the operation."}},
         {PrGpMsgID.ENABLE_COLLECTION_FAILED.ID,
          new String[]
              {"工作 \"{0}\" 無法對集合 \"{1}\" 的目標啟用連線.",
               "*Cause: An attempt to enable connectivity for targets in the specified\n" + "         collection failed.",
               "*Action: Retrieve the status and output for the indicated job.\n" + "         Examine the job output for error messages, resolve the reported\n" + "         issues, and retry the operation."}},
         {PrGpMsgID.DISABLE_COLLECTION_FAILED.ID,
          new String[]
              {"工作 \"{0}\" 無法對集合 \"{1}\" 的目標停用連線.",
               "*Cause: An attempt to disable connectivity for targets in the specified\n" + "         collection failed.",
               "*Action: Retrieve the status and output for the indicated job.\n" + "         Examine the job output for error messages, resolve the reported\n" + "         issues, and retry the operation."}},
         {PrGpMsgID.SITE_NODES_NULL.ID,
          new String[]
              {"沒有與叢集 \"{0}\" 關聯的節點.",
               "*Cause: An attempt to connect to the indicated cluster failed because\n" + "         of missing details for nodes in the cluster.",
               "*Action: Retry the operation, specifying details for nodes in the cluster."}},
         {PrGpMsgID.UNSUPPORTED_OP_COLLECTION_TYPE.ID,
          new String[]
              {"類型為 \"{2}\" 的集合 \"{1}\" 不支援作業 \"{0}\".",
               "*Cause: An attempt to perform the specified operation was rejected because\n" + "         it was not supported for the indicated type of the specified\n" + "         collection.",
               "*Action: None."}},
         {PrGpMsgID.COLLECTION_EMPTY.ID,
          new String[]
              {"集合 \"{0}\" 是空的.",
               "*Cause: An attempt to operate on the specified collection was rejected\n" + "         because the collection contained zero targets.",
               "*Action: Retry the operation, specifying a valid collection."}},
         {PrGpMsgID.SERVER_CONNECT_LOST.ID,
          new String[]
              {"已中斷與 Rapid Home Provisioning 協助程式處理作業的連線.",
               "*Cause: The requested operation failed because the connection to\n" + "         the Rapid Home Provisioning daemon process for this cluster\n" + "         was lost.",
               "*Action: Examine the accompanying error messages for details and\n" + "         take appropiate corrective action."}},
         {PrGpMsgID.EXA_PATCHING_CELLS_EVAL.ID,
          new String[]
              {"正在從節點 \"{1}\" 對儲存伺服器 \"{0}\" 執行 Exadata 更新前驗證檢查...",
               "*Cause: Status message",
               "*Action: Not an error"}},
         {PrGpMsgID.EXA_PATCHING_IBSWITCHES_EVAL.ID,
          new String[]
              {"正在從節點 \"{1}\" 對 InfiniBand 交換器 \"{0}\" 執行 Exadata 更新前檢查...",
               "*Cause: Status message",
               "*Action: Not an error"}},
         {PrGpMsgID.EXA_PATCHING_ROCESWITCHES_EVAL.ID,
          new String[]
              {"正在從節點 \"{1}\" 對 ROCE 交換器 \"{0}\" 執行 Exadata 更新前檢查...",
               "*Cause: Status message",
               "*Action: Not an error"}},
         {PrGpMsgID.EXA_PATCHING_DOM0_EVAL.ID,
          new String[]
              {"正在從節點 \"{1}\" 對零網域 (DOM0) 伺服器 \"{0}\" 執行 Exadata 升級前驗證檢查...",
               "*Cause: Status message",
               "*Action: Not an error"}},
         {PrGpMsgID.EXA_PATCHING_DBNODES_EVAL.ID,
          new String[]
              {"正在從節點 \"{1}\" 對資料庫節點 \"{0}\" 執行 Exadata 升級前驗證檢查...",
               "*Cause: Status message",
               "*Action: Not an error"}},
         {PrGpMsgID.SRVPOOL_NEWPOOL_NOT_SUPPORTED_23.ID,
          new String[]
              {"23c 目標不支援 -serverpool 和 -newpool 選項.",
               "*Cause: An attempt to add workingcopy or database failed because -serverpool\n" + "         and -newpool are not supported for 23c target.",
               "*Action: Retry the add workingcopy/database without specifying \'-serverpool\'\n" + "         and \'-newpool\' for 23c."}},
         {PrGpMsgID.STARTING_MOVE_DB_EVAL.ID,
          new String[]
              {"正在開始評估移動下列資料庫: \"{0}\"",
               "*Cause: Status message",
               "*Action: Not an error"}},
         {PrGpMsgID.WC_ACTIVE_GI.ID,
          new String[]
              {"工作複本 \"{0}\" 是作用中的 Cluster Ready Services (CRS) 本位目錄, 因此無法刪除.",
               "*Cause: An attempt to delete the working copy was rejected because\n" + "         the specified workingcopy is associated with an active\n" + "         Cluster Ready Services (CRS) home.",
               "*Action: Retry the operation specifying workingcopy associated with\n" + "         inactive Cluster Ready Services (CRS) home.\n" + "         "}},
         {PrGpMsgID.ABORTING_PARENT_JOB_NOT_ALLOWED.ID,
          new String[]
              {"不允許中止父項工作 \"{0}\".",
               "*Cause: An attempt to abort job is rejected because specified job is a parent job and aborting parent job is not allowed.",
               "*Action: Address the issues described, and retry the operation."}},
         {PrGpMsgID.RTSP_ENABLE_ALL_FAILED.ID,
          new String[]
              {"對資料庫 \"{0}\" 啟用 RAC 兩階段輪流修正程式失敗.",
               "*Cause: Enabling RAC Two-Stage rolling patches on specified database failed\n" + "         because the execution of the SQL statement \'\'ALTER SYSTEM ENABLE RAC TWO_STAGE ROLLING UPDATES ALL\'\'\n" + "         to enable RAC Two-Stage rolling patches failed.",
               "*Action: Retry the SQL statement manually."}},
         {PrGpMsgID.RTSP_ROLLBACK_NONROLLING_MISSING.ID,
          new String[]
              {"與位於 \"{1}\" 的目標本位目錄相比, 位於 \"{0}\" 的來源本位目錄包含更多 RAC 兩階段輪流修正程式, 因此無法以輪流方式完成資料庫倒回.",
               "*Cause: The RAC Two-Stage rolling patches enabled in the source home\n" + "         are more than in the target home and therefore cannot be rolled\n" + "         back in a rolling manner.",
               "*Action: Reissue the command specifying the \'\'-nonrolling\'\' option to complete\n" + "         the rollback in a non-rolling manner."}},
         {PrGpMsgID.FAILED_TO_ADD_CHILD_JOBS.ID,
          new String[]
              {"無法新增子項工作至父項工作 \"{0}\": \"{1}\"",
               "*Cause: An attempt to add the specified child jobs to the specified parent\n" + "         job was rejected because errors found during adding.",
               "*Action: Address the issues described, and retry the operation."}},
         {PrGpMsgID.CANCELED_CHILD_JOBS.ID,
          new String[]
              {"已取消子項工作 \"{0}\" 與其父項工作的關係",
               "*Cause: Status message",
               "*Action: Not an error"}},
         {PrGpMsgID.FAILED_TO_CANCEL_CHILD_JOBS.ID,
          new String[]
              {"無法取消子項工作 \"{0}\" 與其父項工作的關係.",
               "*Cause: An attempt to cancel the specified child jobs to their\n" + "         parent job was rejected because errors found during canceling.",
               "*Action: Address the issues described, and retry the operation."}},
         {PrGpMsgID.RESUME_PARENT_JOB_NOT_ALLOWED_WITHOUT_STRATEGY.ID,
          new String[]
              {"未指定 -strategy, 因此無法繼續父項工作: \"{0}\"",
               "*Cause: An attempt to resume the specified job failed because the job\n" + "         specified is parent job and -strategy value is required for\n" + "         resuming parent job",
               "*Action: Specifiy strategy for resumeing parent job, and retry the operation.\n" + "         Allowed strategy values: ALL_FAILED_JOBS, ALL_PAUSED_JOBS, SELECT_JOBS"}},
         {PrGpMsgID.PARENT_JOB_NOT_IN_RESUMABLE_STATE.ID,
          new String[]
              {"無法繼續父項工作 \"{0}\", 因為工作狀態目前為: \"{1}\"",
               "*Cause: An attempt to resume the specified parent job was rejected because the\n" + "         specified job was not in the FAILED/PAUSED/SUSPENDED state.",
               "*Action: Retry the operation, specifying a parent job in the\n" + "         FAILED/PAUSED/SUSPENDED state."}},
         {PrGpMsgID.PARENT_JOB_SCHEDULED.ID,
          new String[]
              {"作業 \"{0}\" 已排定, 其父項工作 ID 為 \"{1}\".",
               "*Cause:",
               "*Action:"}},
         {PrGpMsgID.UNSUPPORTED_IMAGE_TYPE_FOR_DEPLOY_HOME.ID,
          new String[]
              {"指定的壓縮檔案 \"{0}\" 未包含 Oracle Database 軟體或 Oracle Grid Infrastructure 軟體.",
               "*Cause: An incorrect zip file is specified.",
               "*Action: Specify a zip file that contains either\n" + "         Oracle Database software or Oracle Grid\n" + "         Infrastructure software."}},
         {PrGpMsgID.SOURCEHOME_NOT_SPECIFIED_FOR_DEPLOY_HOME.ID,
          new String[]
              {"必須指定 -sourcehome 選項, 才能部署 Oracle Database 軟體.",
               "*Cause: An attempt to deploy home for Oracle Database software is rejected\n" + "         because -sourcehome is not specified.",
               "*Action: Specify -sourcehome for deploying Oracle Database software."}},
         {PrGpMsgID.IMAGE_INFORMATION_FOR_DEPLOY_HOME.ID,
          new String[]
              {"無法取得必要的本位目錄 \"{0}\" 映像檔資訊 ",
               "*Cause: An attempt to get image information failed because the source\n" + "         home is invalid.",
               "*Action: Retry the operation specifying a valid source home."}},
         {PrGpMsgID.STANDBY_DB_CONFIG.ID,
          new String[]
              {"已在對等伺服器 \"{1}\" 上設定待命資料庫 \"{0}\"",
               "*Cause: Status message",
               "*Action: Not an error"}},
         {PrGpMsgID.STANDBY_DBS_FOUND_ON_PEERS.ID,
          new String[]
              {"在對等伺服器 \"{2}\" 上找不到主要資料庫 \"{1}\" 的待命資料庫 \"{0}\".",
               "*Cause: An attempt move database was rejected because the specified\n" + "         standby databases were not found on the specified peer servers.",
               "*Action: Check the configured standby databases of primary database\n" + "         are present on the peer servers."}},
         {PrGpMsgID.STANDBY_DEST_WC_NOT_FOUND.ID,
          new String[]
              {"未在修正層級 \"{1}\" 的對等伺服器 \"{0}\" 上設定工作複本, 因此無法對待命資料庫進行修正.",
               "*Cause: An attempt to patch the standby databases on the indicated peer\n" + "         server is being rejected because the cluster had no working copy created\n" + "         from an image of type ORACLEDBSOFTWARE of the indicated patch level.",
               "*Action: Retry the operation after provisioning working copy from the indicated"}},
         {PrGpMsgID.STANDBY_JOB_UNSUCCESSFUL.ID,
          new String[]
              {"對等伺服器 \"{1}\" 上的待命修正工作 \"{0}\" 失敗, 狀態為 \"{2}\".",
               "*Cause: The indicated job on the peer server did not complete successfully.",
               "*Action: Retrieve the status and output of job using \'\'-server\'\' option for\n" + "         the indicated job.\n" + "         Examine the job output for error messages, resolve the issues,\n" + "         and retry the operation."}},
         {PrGpMsgID.SCHEDULE_STANDBY_JOBS.ID,
          new String[]
              {"已對資料庫 \"{3}\" 的來源工作複本 \"{1}\" 和修正工作複本 \"{2}\" 排定作業 \"{0}\", 工作 ID 為 \"{4}\".",
               "*Cause:",
               "*Action:"}},
         {PrGpMsgID.AUTO_STANDBY_PATCHING.ID,
          new String[]
              {"已啟用主要資料庫 \"{0}\" 的自動待命修正.",
               "*Cause:",
               "*Action:"}},
         {PrGpMsgID.CONFIGURE_STANDBY_JOBS.ID,
          new String[]
              {"正在對等伺服器 \"{0}\" 上設定待命資料庫工作.",
               "*Cause:",
               "*Action:"}},
         {PrGpMsgID.CHECK_STANDBY_DATABASE.ID,
          new String[]
              {"正在檢查與主要資料庫關聯的待命資料庫.",
               "*Cause:",
               "*Action:"}},
         {PrGpMsgID.STANDBY_JOB_STATUS.ID,
          new String[]
              {"伺服器 \"{2}\" 上的待命資料庫 \"{0}\" 修正工作 \"{1}\" 狀態: \"{3}\"",
               "*Cause:",
               "*Action:"}},
         {PrGpMsgID.STANDBY_DATABASE.ID,
          new String[]
              {"已對主要資料庫 \"{1}\" 設定待命資料庫 \"{0}\".",
               "*Cause:",
               "*Action:"}},
         {PrGpMsgID.QUERY_PEER_SERVERS.ID,
          new String[]
              {"正在查詢對等伺服器 \"{0}\" 以取得待命資料庫詳細資訊.",
               "*Cause:",
               "*Action:"}},
         {PrGpMsgID.STANDBY_DB_WC_DETAILS.ID,
          new String[]
              {"發現待命資料庫 \"{0}\"、來源工作複本 \"{1}\" 和修正工作複本 \"{2}\".",
               "*Cause:",
               "*Action:"}},
         {PrGpMsgID.CLIENT_NAME.ID,
          new String[]
              {"從屬端: {0}",
               "*Cause: Status message",
               "*Action: Not an error"}},
         {PrGpMsgID.HOME_VERSION_MISMATCH_FOR_MOVEGI.ID,
          new String[]
              {"無法移動 Oracle Grid Infrastructure 本位目錄, 因為來源與目的地軟體本位目錄主要版本不同",
               "*Cause: An attempt to move the Oracle Grid Infrastructure home failed\n" + "         because the source and destination software home major versions were different.",
               "*Action: Retry with \'rhpctl upgrade gihome\' for upgrading Oracle Grid Infrastructure home\n" + "         to a different major version."}},
         {PrGpMsgID.ARCHIVELOG_REQUIRED_ERROR.ID,
          new String[]
              {"資料庫不是處於 ARCHIVELOG 模式, 因此使用自動升級工具的升級資料庫作業被拒絕.",
               "*Cause: AutoUpgrade relies on a Guaranteed Restore Point (GRP) because the\n" + "         downgrade strategy requires the database to have redo log\n" + "         file archiving enabled and to have the Flash Recovery Area (FRA)\n" + "         configured.",
               "*Action: Execute one of the following:\n" + "         - Manually enable ARCHIVELOG mode in the database and retry the\n" + "         command.\n" + "         - Add -grp NO option to the rhpctl command and retry\n" + "         the operation to disable the AutoUpgrade rollback mechanism. If\n" + "         you select this option, then both database backup and database\n" + "         restoration must be performed manually by the database\n" + "         administrator. Use this option for databases that operate in\n" + "         NOARCHIVELOG mode, and for Standard Edition and\n" + "         Standard Edition 2 databases, which do not support the\n" + "         Oracle flashback technology feature."}},
         {PrGpMsgID.RESUMING_STANDBY_JOBS.ID,
          new String[]
              {"正在繼續對等伺服器 \"{1}\" 上的待命資料庫工作 \"{0}\".",
               "*Cause:",
               "*Action:"}},
         {PrGpMsgID.QUERY_SERVER.ID,
          new String[]
              {"正在查詢伺服器 \"{0}\" 以取得待命資料庫詳細資訊.",
               "*Cause:",
               "*Action:"}},
         {PrGpMsgID.DATAGUARD_CONFIGURATION.ID,
          new String[]
              {"資料保全組態:",
               "*Cause: Status message",
               "*Action: Not an error"}},
         {PrGpMsgID.PRIMARY_DATABASES.ID,
          new String[]
              {"主要資料庫: {0}",
               "*Cause: Status message",
               "*Action: Not an error"}},
         {PrGpMsgID.STANDBY_DATABASES.ID,
          new String[]
              {"     待命資料庫: {0}",
               "*Cause: Status message",
               "*Action: Not an error"}},
         {PrGpMsgID.NON_DATAGUARD_ENV.ID,
          new String[]
              {"資料庫 \"{0}\" 不在資料保全組態中, 因此無法對其執行自動待命修正.",
               "*Cause:  An attempt to move the indicated database is being rejected because\n" + "         the \'\'-patchdataguard YES\'\' option is being provided when the\n" + "         database is not in a Data Guard configuration.",
               "*Action: Retry the database patching operation without specifying the\n" + "         \'\'-patchdataguard\'\' option."}},
         {PrGpMsgID.NO_STANDBY_DATABASE_FOUND.ID,
          new String[]
              {"未設定主要資料庫 \"{0}\" 的待命資料庫.",
               "*Cause:",
               "*Action:"}},
         {PrGpMsgID.STANDBY_DB_DISCOVERY_FAILED.ID,
          new String[]
              {"尋找對等伺服器 \"{1}\" 上的待命資料庫 \"{0}\" 失敗",
               "*Cause: An attempt to discover the standby databases on the indicated peer\n" + "         server is failing because the standby database is not provisioned\n" + "         using Oracle Fleet Patching and Provisioning (Oracle FPP).",
               "*Action: Retry the operation after provisioning the standby database on\n" + "         the peer server."}},
         {PrGpMsgID.EXA_LIVE_PATCHING_DBNODES_EVAL.ID,
          new String[]
              {"正在從節點 \"{2}\" 對資料庫節點 \"{1}\" 上的 Exadata 即時更新 ({0}) 執行預先檢查...",
               "*Cause: Status message",
               "*Action: Not an error"}},
         {PrGpMsgID.EXA_LIVE_PATCHING_DBNODES.ID,
          new String[]
              {"正在從節點 \"{2}\" 對資料庫節點 \"{1}\" 執行 Exadata 即時更新 ({0})...",
               "*Cause: Status message",
               "*Action: Not an error"}},
         {PrGpMsgID.SKIP_USER_ACTION_SCRIPT_NOT_EXISTS.ID,
          new String[]
              {"節點 \"{2}\" 上沒有動作命令檔 \"{1}\", 因此對 {0} 略過使用者動作.",
               "*Cause:  Execution of user action script was skipped because action script\n" + "         does not exist on all nodes of the cluster.",
               "*Action: Ensure that user action script is present on all nodes of cluster."}},
         {PrGpMsgID.SKIP_USER_ACTION_SCRIPT_NOT_CONSISTENT.ID,
          new String[]
              {"叢集節點間的動作命令檔 \"{1}\" 不一致, 因此對 {0} 略過使用者動作.",
               "*Cause:  Execution of user action script was skipped because action script\n" + "         is not consistent across cluster nodes.",
               "*Action: Ensure that user action script is consistent across all nodes\n" + "         of the cluster."}},
         {PrGpMsgID.STANDBY_STATUS.ID,
          new String[]
              {"顯示伺服器 \"{2}\" 的待命資料庫 \"{0}\" 修正工作 \"{1}\" 狀態",
               "*Cause:",
               "*Action:"}},
         {PrGpMsgID.STANDBY_PATCHING_SUCCESFUL.ID,
          new String[]
              {"已順利修正待命資料庫, 目前正在修正主要資料庫... ",
               "*Cause:",
               "*Action:"}},
         {PrGpMsgID.EVALUATE_DATAPATCH_REQUIREMENT.ID,
          new String[]
              {"正在檢查資料庫 \'\'{0}\'\' 的資料修正執行需求...",
               "*Cause: Status message",
               "*Action: Not an error"}},
         {PrGpMsgID.STARTING_APPLY_PATCHES_EVAL.ID,
          new String[]
              {"正在開始評估在下列資料庫套用修正程式: \"{0}\"",
               "*Cause: Status message",
               "*Action: Not an error"}},
         {PrGpMsgID.STARTING_ROLLBACK_PATCHES_EVAL.ID,
          new String[]
              {"正在開始評估從下列資料庫倒回修正程式: \"{0}\"",
               "*Cause: Status message",
               "*Action: Not an error"}},
         {PrGpMsgID.STANDBY_DBS_NOT_FOUND.ID,
          new String[]
              {"在伺服器 \"{2}\" 上找不到主要資料庫 \"{1}\" 的待命資料庫 \"{0}\".",
               "*Cause: An attempt move database was rejected because the specified\n" + "         standby databases were not found on the specified peer servers.",
               "*Action: Check the configured standby databases of primary database\n" + "         are present on the peer servers."}},
         {PrGpMsgID.STANDBY_DB_CONFIG_SERVER.ID,
          new String[]
              {"已在伺服器 \"{1}\" 上設定待命資料庫 \"{0}\"",
               "*Cause: Status message",
               "*Action: Not an error"}},
         {PrGpMsgID.CONFIGURE_STANDBY_JOBS_SERVER.ID,
          new String[]
              {"正在伺服器 \"{0}\" 上設定待命資料庫工作.",
               "*Cause:",
               "*Action:"}},
         {PrGpMsgID.SCHEDULE_STANDBY_JOBS_SRCHOME.ID,
          new String[]
              {"已對資料庫 \"{3}\" 的來源本位目錄 \"{1}\" 和修正工作複本 \"{2}\" 排定作業 \"{0}\", 工作 ID 為 \"{4}\".",
               "*Cause:",
               "*Action:"}},
         {PrGpMsgID.STANDBY_DB_WC_DETAILS_SRCHOME.ID,
          new String[]
              {"發現待命資料庫 \"{0}\"、來源本位目錄 \"{1}\" 和修正工作複本 \"{2}\".",
               "*Cause:",
               "*Action:"}},
         {PrGpMsgID.NO_AUTOUPGRADE_RESTART_ALLOWED.ID,
          new String[]
              {"先前的升級未嘗試重新啟動資料庫 \"{0}\".",
               "*Cause: An attempt to upgrade the database is being rejected because the\n" + "         specified option -restart  is not valid at this time since there is\n" + "         no record of a previous AutoUpgrade deploy attempt.",
               "*Action: Retry the rhpctl upgrade database command without the -restart\n" + "         option."}},
         {PrGpMsgID.AUTOUPGRADE_REVERT_NOT_ALLOWED.ID,
          new String[]
              {"先前的升級未嘗試回復資料庫 \"{0}\".",
               "*Cause: An attempt to revert a failed upgrade database command is being\n" + "         rejected because there is no record of a previous AutoUpgrade deploy\n" + "         attempt for the specified database.",
               "*Action: Retry the rhpctl upgrade database command without the -revert\n" + "         option."}},
         {PrGpMsgID.AUTOUPGRADE_REVERT_NOT_FEASIBLE.ID,
          new String[]
              {"資料庫 \"{0}\" 沒有可用於回復升級的保證回復點 (GRP).",
               "*Cause: An attempt to revert a failed upgrade database command is being\n" + "         rejected because there is no Guarantee Restore Point (GRP) created\n" + "         by the AutoUpgrade utility at the beginning of the upgrade.",
               "*Action: Recovery of the database for the failed upgrade must be performed\n" + "         manually using the chosen backup strategy."}},
         {PrGpMsgID.UPDATE_EXADATA_IN_PROGRESS.ID,
          new String[]
              {"叢集 {0} 的更新 Exadata 作業已在進行中. 詳細資訊 :  \n" + "\"{1}\"",
               "*Cause: An attempt to update Exadata is rejected because of an ongoing \'\'update exadata\'\' operation.",
               "*Action: Retry after completing or aborting the ongoing update operation."}},
         {PrGpMsgID.DUMMY.name(),
          new String[]
              {"虛擬訊息",
               "原因",
               "動作"}}
     };

    /**
     * Overrides the one abstract method ListResourceBundle requires. The base class asks for the
     * pairs here and indexes them by key, so every row must hold exactly one key and one value.
     * ListResourceBundle rejects a null key or null value with a NullPointerException when it
     * builds its lookup map.
     */
    @Override
    public Object[][] getContents()
    {
        // Hands back the shared static array itself, with no copy made, so every caller sees the
        // same rows. A caller that changed an element, or one of the inner String arrays, would
        // alter the data this class holds for the rest of the program's run.
        return contents;
    }
}
