/*
 * Supplies Traditional Chinese (Taiwan) texts for the provisioning messages through the standard
 * Java ResourceBundle mechanism. The private static table holds one row per message: a key taken
 * from a PrGhMsgID constant and a three-element String array. Index 0 is the localized message.
 * Index 1 is an English "*Cause:" line and index 2 an English "*Action:" line. ListResourceBundle
 * calls getContents when it first needs a lookup and builds its key map from the returned rows, so
 * the only moving part is that single accessor. Placeholders such as {0} and {1} are filled by
 * whoever formats the retrieved text.
 */
package oracle.gridhome.resources;

import java.util.ListResourceBundle;

/**
 * ResourceBundle.getBundle picks this class by the _zh_TW suffix on the base name when it resolves
 * the zh_TW locale. A key missing from this table is then looked up in the parent bundles along
 * the usual fallback chain. When a message is added to the base bundle, give it a row here with
 * the same key and the same three-slot layout. Lookups for that key in this locale depend on it,
 * and callers read the cause and action by position.
 */
public class PrGhMsg_zh_TW extends ListResourceBundle
{
  /**
   * Overriding the abstract ListResourceBundle method is what makes this class a working bundle.
   * The annotation makes the compiler reject the method if its signature stops matching the
   * superclass.
   */
  @Override
  public Object[][] getContents()
  {
    // Returns the shared static array itself, built once when the class initializes, rather than a
    // new copy per call. ListResourceBundle reads it when loading its lookup map and throws
    // NullPointerException for any row whose key or value is null, so every row needs both. If two
    // rows share a key, the later row replaces the earlier one in that map. Some rows, such as the
    // ones whose message text is "", still supply a non-null array and load without error.
    return contents;
  }
  
  // Each entry maps a message ID to its text, cause and action.
  private static final Object [][] contents = new Object[][] {
      {PrGhMsgID.DONE.ID, new String []{
        "完成.",
         "*Cause: Status message",
         "*Action: Not an error"}},
      {PrGhMsgID.STARTING_DB_CREATION.ID, new String []{
        "正在節點 {0} 上開始建立資料庫...",
         "*Cause: Status message",
         "*Action: Not an error"}},
      {PrGhMsgID.STARTING_CLONE_OP.ID, new String []{
        "正在啟動複製作業...",
         "*Cause: Status message",
         "*Action: Not an error"}},
      {PrGhMsgID.STARTING_DB_DEL.ID, new String []{
        "正在啟動資料庫刪除...",
         "*Cause: Status message",
         "*Action: Not an error"}},
      {PrGhMsgID.CHANGING_GROUP.ID, new String []{
        "正在變更群組...",
         "*Cause: Status message",
         "*Action: Not an error"}},
      {PrGhMsgID.COPYING_HOME.ID, new String []{
        "正在複製本位目錄內容...",
         "*Cause: Status message",
         "*Action: Not an error"}},
      {PrGhMsgID.CHANGING_OWNER.ID, new String []{
        "正在將本位目錄擁有權變更為使用者 {0}...",
         "*Cause: Status message",
         "*Action: Not an error"}},
      {PrGhMsgID.CHANGING_OWNER_GROUP.ID, new String []{
        "正在將本位目錄擁有權變更為使用者 {0} 和群組 {1}...",
         "*Cause: Status message",
         "*Action: Not an error"}},
      {PrGhMsgID.GRIDHOME_DONE.ID, new String []{
        "完成.",
         "*Cause: Status message",
         "*Action: Not an error"}},
      {PrGhMsgID.EXECUTING_ROOTSCRIPT.ID, new String []{
        "在節點 {0} 上執行 Root 命令檔.",
         "*Cause: Status message",
         "*Action: Not an error"}},
      {PrGhMsgID.EXECUTED_ROOTSCRIPT.ID, new String []{
        "已順利在節點 {0} 上執行 root 命令檔.",
         "*Cause: Status message",
         "*Action: Not an error"}},
      {PrGhMsgID.EXECUTED_CLONE_OP.ID, new String []{
        "已順利執行複製作業.",
         "*Cause: Status message",
         "*Action: Not an error"}},
      {PrGhMsgID.EXECUTING_DETACH_HOME.ID, new String []{
        "正在執行取消連附本位目錄作業...",
         "*Cause: Status message",
         "*Action: Not an error"}},
      {PrGhMsgID.EXECUTED_DETACH_HOME.ID, new String []{
        "已順利執行取消連附本位目錄作業.",
         "*Cause: Status message",
         "*Action: Not an error"}},
      {PrGhMsgID.EXECUTING_ATTACH_HOME.ID, new String []{
        "正在執行連附本位目錄作業...",
         "*Cause: Status message",
         "*Action: Not an error"}},
      {PrGhMsgID.EXECUTED_ATTACH_HOME.ID, new String []{
        "已順利執行連附本位目錄作業.",
         "*Cause: Status message",
         "*Action: Not an error"}},
      {PrGhMsgID.EXECUTING_CONFIGSH.ID, new String []{
        "正於節點 {0} 上執行組態命令檔",
         "*Cause: Status message",
         "*Action: Not an error"}},
      {PrGhMsgID.EXECUTED_CONFIGSH.ID, new String []{
        "已順利在節點 {0} 上執行組態命令檔",
         "*Cause: Status message",
         "*Action: Not an error"}},
      {PrGhMsgID.EXECUTING_CONFIGTOOLCMDS.ID, new String []{
        "正於節點 {0} 上執行後續組態命令檔",
         "*Cause: Status message",
         "*Action: Not an error"}},
      {PrGhMsgID.EXECUTED_CONFIGTOOLCMDS.ID, new String []{
        "已順利在節點 {0} 上執行後續組態命令檔",
         "*Cause: Status message",
         "*Action: Not an error"}},
      {PrGhMsgID.EXECUTING_ADDGHC.ID, new String []{
        "正於節點 {0} 上執行 Rapid Home Provisioning Client 新增作業",
         "*Cause: Status message",
         "*Action: Not an error"}},
      {PrGhMsgID.EXECUTING_STARTGHC.ID, new String []{
        "正於節點 {0} 上執行 Rapid Home Provisioning Client 啟動作業",
         "*Cause: Status message",
         "*Action: Not an error"}},
      {PrGhMsgID.STARTING_DB_UPGRADE.ID, new String []{
        "正於節點 {0} 上開始資料庫升級...",
         "*Cause: Status message",
         "*Action: Not an error"}},
      {PrGhMsgID.UPDATING_INVENTORY.ID, new String []{
        "正在更新節點上的產品目錄: {0}.",
         "*Cause: Status message",
         "*Action: Not an error"}},
      {PrGhMsgID.UPDATED_INVENTORY.ID, new String []{
        "已更新節點上的產品目錄: {0}.",
         "*Cause: Status message",
         "*Action: Not an error"}},
      {PrGhMsgID.INVENTORY_LOCATION.ID, new String []{
        "正在使用產品目錄檔案 {0} 進行複製 ...",
         "*Cause: Status message",
         "*Action: Not an error"}},
      {PrGhMsgID.DELETING_INST.ID, new String []{
        "正在刪除執行處理 \"{0}\" ...",
         "*Cause: Status message",
         "*Action: Not an error"}},
      {PrGhMsgID.ADDING_INST.ID, new String []{
        "正在 \"{0}\" 新增執行處理 ...",
         "*Cause: Status message",
         "*Action: Not an error"}},
      {PrGhMsgID.EXECUTING_USERACTION.ID, new String []{
        "正在執行使用者動作 {0}...",
         "*Cause: Status message",
         "*Action: Not an error"}},
      {PrGhMsgID.DONE_EXECUTING_USERACTION.ID, new String []{
        "使用者動作 {0} 執行完畢...",
         "*Cause: Status message",
         "*Action: Not an error"}},
      {PrGhMsgID.EXECUTING_USERACTION_NODES.ID, new String []{
        "正在節點 \"{1}\" 上執行使用者動作 {0}...",
         "*Cause: Status message",
         "*Action: Not an error"}},
      {PrGhMsgID.EXECUTING_USERACTION_DB.ID, new String []{
        "正在節點 \"{2}\" 上對資料庫 {1} 執行使用者動作 {0}...",
         "*Cause: Status message",
         "*Action: Not an error"}},
      {PrGhMsgID.DELETING_CAND_SERV.ID, new String []{
        "正在移除作為候選伺服器的伺服器 \"{0}\" ...",
         "*Cause: Status message",
         "*Action: Not an error"}},
      {PrGhMsgID.ADDING_CAND_SERV.ID, new String []{
        "正在將伺服器 \"{0}\" 新增為候選伺服器 ...",
         "*Cause: Status message",
         "*Action: Not an error"}},
      {PrGhMsgID.EXECUTING_ROOTPRESCRIPT.ID, new String []{
        "正在節點 {0} 上執行 rootpre 命令檔 ...",
         "*Cause: Status message",
         "*Action: Not an error"}},
      {PrGhMsgID.EXECUTED_ROOTPRESCRIPT.ID, new String []{
        "已順利在節點 {0} 上執行 rootpre 命令檔.",
         "*Cause: Status message",
         "*Action: Not an error"}},
      {PrGhMsgID.STARTING_ADD_PDB_OPERATION.ID, new String []{
        "正在節點 {0} 上啟動新增可插拔資料庫作業 ...",
         "*Cause: Status message",
         "*Action: Not an error"}},
      {PrGhMsgID.STARTING_PDB_DEL.ID, new String []{
        "正在啟動刪除可插拔資料庫 ...",
         "*Cause: Status message",
         "*Action: Not an error"}},
      {PrGhMsgID.STARTING_DB_PREUPGRADE_CHECK.ID, new String []{
        "正在執行資料庫 {0} 升級前檢查 ...",
         "*Cause: Status message",
         "*Action: Not an error"}},
      {PrGhMsgID.STARTING_MOVE_PDB_OPERATION.ID, new String []{
        "正於節點 {1} 上啟動可插拔資料庫 {0} 的移動作業 ...",
         "*Cause: Status message",
         "*Action: Not an error"}},
      {PrGhMsgID.CONFIGTOOLCMDS_EXEC_SUCCESS.ID, new String []{
        "後續組態命令檔已順利在節點 {0} 上執行",
          "*Cause: Status message",
          "*Action: Not an error"}},
      {PrGhMsgID.CONFIGTOOLCMDS_EXEC_WARNING.ID, new String []{
        "後續組態命令檔已順利在節點 {0} 上執行, 但是出現警告.\n{1}",
          "*Cause: Status message",
          "*Action: Not an error"}},
      {PrGhMsgID.CONFIGTOOLCMDS_EXEC_ERR.ID, new String []{
        "在節點 {0} 上執行後續組態命令檔失敗",
         "*Cause: Status message.",
         "*Action: Examine the accompanying error messages."}},
      {PrGhMsgID.DBUA_ARGS_SPECIFIED.ID, new String []{
            "使用者指定的額外 DBUA 引數為 {0}",
            "*Cause: Status message",
            "*Action: Not an error"}},
      {PrGhMsgID.STARTING_DB_CREATION_USE_DEFAULT_SID.ID, new String []{
            "將 DBCA 建立資料庫引數 -sid 設為 {0}",
            "*Cause: Status message",
            "*Action: Not an error"}},
      {PrGhMsgID.SET_LOCATION_ON_TARGET.ID, new String []{
        "從映像檔儲存區域 {0} 設定目標上的預設位置.",
        "*Cause: Status message",
        "*Action: Not an error"}},
      {PrGhMsgID.LOT_PATH.ID, new String []{
        "目標上的位置: {0}",
        "*Cause:",
        "*Action:"}},
      {PrGhMsgID.DAPTAPATCH_OUTPUT.ID, new String []{
            "資料修正輸出位於 \"{0}\"",
            "*Cause: Status message",
            "*Action: Not an error"}},
      {PrGhMsgID.STARTING_DB_AU_SETUP.ID, new String []{
        "正在節點 {0} 上啟動自動升級設定...",
         "*Cause: Status message",
         "*Action: Not an error"}},
      {PrGhMsgID.STARTING_DB_AU_EXEC.ID, new String []{
        "正在節點 {0} 上啟動自動升級工具...",
         "*Cause: Status message",
         "*Action: Not an error"}},
      {PrGhMsgID.COMPLETED_DB_AU_EXEC.ID, new String []{
        "已順利在節點 {0} 上完成自動升級工具...",
         "*Cause: Status message",
         "*Action: Not an error"}},
      {PrGhMsgID.STARTING_DB_AU_PREREQS.ID, new String []{
        "正在節點 {0} 上啟動自動升級先決條件驗證...",
         "*Cause: Status message",
         "*Action: Not an error"}},
      {PrGhMsgID.DEPLOY_IMAGE.ID, new String []{
        "正在從屬端 \"{1}\" 的 \"{0}\" 部署映像檔.",
         "*Cause: Status message",
         "*Action: Not an error"}},
      {PrGhMsgID.DEPLOY_IMAGE_SUCC.ID, new String []{
        "部署映像檔已完成.",
         "*Cause: Status message",
         "*Action: Not an error"}},
      {PrGhMsgID.IS_GIMR.ID, new String []{
        "此工作複本屬於 GIMR 本位目錄",
        "*Cause:",
        "*Action:"}},
      {PrGhMsgID.CKSUM.ID, new String []{
        "總和檢查: {0}",
        "*Cause:",
        "*Action:"}},
      {PrGhMsgID.EXECUTING_MCPOSTPATCH_SCRIPT.ID, new String []{
        "正在節點 \"{0}\" 上執行 \"mcpostpatch\" 命令檔...",
         "*Cause: Status message",
         "*Action: Not an error"}},
      {PrGhMsgID.DONE_EXECUTING_MCPOSTPATCH_SCRIPT.ID, new String []{
        "已完成執行 \"mcpostpatch\" 命令檔...",
         "*Cause: Status message",
         "*Action: Not an error"}},
      {PrGhMsgID.EXECUTING_PREPATCHSCRIPT.ID, new String []{
            "正在節點 {0} 上執行 \"prepatch\" 命令檔.",
             "*Cause: Status message",
             "*Action: Not an error"}},
      {PrGhMsgID.EXECUTED_PREPATCHSCRIPT.ID, new String []{
            "已順利在節點 {0} 上執行 \"prepatch\" 命令檔.",
             "*Cause: Status message",
             "*Action: Not an error"}},
      {PrGhMsgID.EXECUTING_POSTPATCHSCRIPT.ID, new String []{
            "正在節點 {0} 上執行 \"postpatch\" 命令檔.",
             "*Cause: Status message",
             "*Action: Not an error"}},
      {PrGhMsgID.EXECUTED_POSTPATCHSCRIPT.ID, new String []{
            "已順利在節點 {0} 上執行 \"postpatch\" 命令檔.",
             "*Cause: Status message",
             "*Action: Not an error"}},
      {PrGhMsgID.EXECUTING_CUSTOM_SCRIPT.ID, new String []{
        "正在節點 \"{2}\" 上使用 \"{1}\" 選項執行 {0} 命令檔...",
        "*Cause: Status message",
        "*Action: Not an error"}},
      {PrGhMsgID.DONE_EXECUTING_CUSTOM_SCRIPT.ID, new String []{
        "已完成執行自訂命令檔, 結束代碼為 {0}...",
        "*Cause: Status message",
        "*Action: Not an error"}},
      {PrGhMsgID.NO_AVAILABLE_INSTANCE.ID, new String []{
        "沒有執行中的執行處理可供執行命令檔 {0}...",
        "*Cause: Status message",
        "*Action: Not an error"}},
      {PrGhMsgID.ERROR_EXECUTING_CUSTOM_SCRIPT.ID, new String []{
        "警告: 自訂命令檔執行失敗, 結束代碼為 {0}, 正在忽略...",
        "*Cause: Status message",
        "*Action: Not an error"}},
      {PrGhMsgID.ABORT_SUCCESS.ID, new String []{
        "已順利對工作複本 {0} 執行中止作業",
          "*Cause: Status message",
          "*Action: Not an error"}},
     {PrGhMsgID.GETTING_AVAILABLE_PORTS.ID, new String []{
       "正在擷取可用的連接埠以供從遠端傳輸至節點: {0}",
         "*Cause: Status message",
         "*Action: Not an error"}},
      {PrGhMsgID.UNDEPLOY_IMAGE.ID, new String []{
        "正在取消部署從屬端 \"{1}\" 上 \"{0}\" 的映像檔.",
         "*Cause: Status message",
         "*Action: Not an error"}},
      {PrGhMsgID.UNDEPLOY_IMAGE_SUCC.ID, new String []{
        "取消部署映像檔已完成.",
         "*Cause: Status message",
         "*Action: Not an error"}},
      
      {PrGhMsgID.UPDATING_DBMP_DATA.ID, new String []{
        "正在更新資料庫維護計畫資料",
        "*Cause: Status message",
        "*Action: Not an error"}},
      {PrGhMsgID.UPDATING_DBMP_DATA_SUCCESS.ID, new String []{
        "已順利更新資料庫維護計畫資料",
        "*Cause: Status message",
        "*Action: Not an error"}},
      {PrGhMsgID.UPDATING_DBMP_DATA_ERROR.ID, new String []{
        "警告: 資料庫維護計畫資料更新失敗",
        "*Cause: Status message.",
        "*Action: Examine the accompanying error messages."}},
      {PrGhMsgID.CREATING_ARCHIVE_FILE.ID, new String []{
        "正在路徑 \"{1}\" 建立存檔映像檔壓縮檔案 \"{0}\"",
        "*Cause: Status message",
        "*Action: Not an error"}},
      {PrGhMsgID.DONE_CREATING_ARCHIVE_FILE.ID, new String []{
        "完成在路徑 \"{1}\" 建立存檔映像檔壓縮檔案 \"{0}\"",
        "*Cause: Status message",
         "*Action: Not an error"}},
      {PrGhMsgID.EXPORTING_METADATA.ID, new String []{
        "正在匯出 FPPS 描述資料...",
        "*Cause: Status message.",
        "*Action: Not an error"}},
      {PrGhMsgID.GETTING_USERS.ID, new String []{
        "正在取得 FPPS 使用者清單...",
        "*Cause: Status message.",
        "*Action: Not an error"}},
      {PrGhMsgID.ARCHIVING_IMGS.ID, new String []{
        "正在存檔映像檔...",
        "*Cause: Status message.",
        "*Action: Not an error"}},
      {PrGhMsgID.INCOMPLETE_IMG_WARN.ID, new String []{
        "警告: 正在略過不完整的映像檔 {0}",
        "*Cause: Status message.",
        "*Action: Not an error"}},
      {PrGhMsgID.ARCHIVING_USER_ACTIONS.ID, new String []{
        "正在存檔使用者動作命令檔...",
        "*Cause: Status message.",
        "*Action: Not an error"}},
      {PrGhMsgID.STORING_CREDS.ID, new String []{
        "正在公事包儲存 FPP 證明資料...",
        "*Cause: Status message.",
        "*Action: Not an error"}},
      {PrGhMsgID.CREATING_BKP.ID, new String []{
        "正在建立備份 tar 檔案...",
        "*Cause: Status message.",
        "*Action: Not an error"}},
      {PrGhMsgID.EXTRACTING_BKP.ID, new String []{
        "正在解壓縮備份...",
        "*Cause: Status message.",
        "*Action: Not an error"}},
      {PrGhMsgID.IMPORTING_METADATA.ID, new String []{
        "正在匯入 FPPS 描述資料...",
        "*Cause: Status message.",
        "*Action: Not an error"}},
      {PrGhMsgID.REIMPORTING_IMGS.ID, new String []{
        "正在重新匯入映像檔...",
        "*Cause: Status message.",
        "*Action: Not an error"}},
      {PrGhMsgID.RESTORING_USER_ACTIONS.ID, new String []{
        "正在回復使用者動作命令檔...",
        "*Cause: Status message.",
        "*Action: Not an error"}},
      {PrGhMsgID.UPDATING_METADATA.ID, new String []{
        "正在更新 FPPS 描述資料...",
        "*Cause: Status message.",
        "*Action: Not an error"}},
      {PrGhMsgID.CREATING_CREDS.ID, new String []{
        "正在建立新的從屬端證明資料...",
        "*Cause: Status message.",
        "*Action: Not an error"}},
      {PrGhMsgID.OP_INFO.ID, new String []{
        "稽核 ID: {0}  作業: ''{1} {2}''  叢集: {3}",
        "*Cause: Status message.",
        "*Action: Not an error"}},
      {PrGhMsgID.OP_INFO2.ID, new String []{
        "UID: {0}  叢集: {1}",
        "*Cause: Status message.",
        "*Action: Not an error"}},
      {PrGhMsgID.RESTORING_CREDS.ID, new String []{
        "正在回復證明資料...",
        "*Cause: Status message.",
        "*Action: Not an error"}},
      {PrGhMsgID.EXECUTING_CR9IDATA_SCRIPT.ID, new String []{
        "正在以 Oracle Database 本位目錄 \"{3}\" 的使用者 \"{2}\" 身分在 \"{1}\" 節點執行 \"{0}\" 命令檔",
        "*Cause: Status message",
        "*Action: Not an error"}},
      {PrGhMsgID.DONE_EXECUTING_CR9IDATA_SCRIPT.ID, new String []{
        "已完成以 Oracle Database 本位目錄 \"{3}\" 的使用者 \"{2}\" 身分在 \"{1}\" 節點執行 \"{0}\" 命令檔",
        "*Cause: Status message",
        "*Action: Not an error"}},
      {PrGhMsgID.RELINK_PROTOCOL.ID, new String []{
        "正在將相互連線協定連結至 {0} ...",
          "*Cause: Status message.",
          "*Action: Not an error"}},
      {PrGhMsgID.STARTING_SERVER_ACTION_APPLY_PATCH.ID, new String []{
        "正在開始將修正程式套用至伺服器叢集的資料庫 \"{0}\"",
          "*Cause: Status message",
          "*Action: Not an error"}},
      {PrGhMsgID.ROLLING_BACK_PATCH_SERVER_ACTION.ID, new String []{
        "正在倒回伺服器叢集上資料庫 \"{0}\" 的修正程式",
          "*Cause: Status message",
          "*Action: Not an error"}},
      {PrGhMsgID.END_SERVER_ACTION_APPLY_PATCH.ID, new String []{
        "已完成伺服器叢集上的 'apply patch' 作業",
          "*Cause: Status message",
          "*Action: Not an error"}},
      {PrGhMsgID.END_SERVER_ACTION_ROLLBACK_PATCH.ID, new String []{
        "已完成伺服器叢集上的 'rollback patch' 作業",
            "*Cause: Status message",
            "*Action: Not an error"}},
      {PrGhMsgID.STARTING_SETUP_OP.ID, new String []{
        "正在啟動設定作業...",
         "*Cause: Status message",
         "*Action: Not an error"}},
      {PrGhMsgID.EXECUTED_SETUP_OP.ID, new String []{
        "已順利執行設定作業.",
         "*Cause: Status message",
         "*Action: Not an error"}},
      {PrGhMsgID.STARTING_DB_AU_SETUP_FRA.ID, new String []{
        "正在資料庫上設定瞬間復原區域 (FRA) 並啟用 archivelog 模式...",
         "*Cause: Status message",
         "*Action: Not an error"}},
      {PrGhMsgID.INVALID_HOME_TYPE.ID, new String []{
        "無效的 Oracle 本位目錄類型 {0}",
         "*Cause: An unrecognized Oracle home type was specified.",
         "*Action: Ensure that a valid Oracle home type is entered. Supported home "
         + "types are ORACLEDB and SOFTWARE."}},
      {PrGhMsgID.GET_LOCAL_NODE_FAILED.ID, new String []{
        "無法取得本機節點的名稱",
         "*Cause: An attempt to retrieve local host name failed.",
         "*Action: Examine the accompanying error messages."}},
      {PrGhMsgID.FILE_TRANSFER_FAILED.ID, new String []{
        "無法將 {0} 的檔案複製到 {1}",
         "*Cause: An attempt to copy the files failed.",
         "*Action: Examine the accompanying error messages."}},
      {PrGhMsgID.PROVISION_HOME_FAILED.ID, new String []{
        "在位置 {0} 佈建 Oracle 本位目錄失敗",
         "*Cause: One or more steps in provisioning the Oracle home failed.",
         "*Action: Examine the accompanying error messages."}},
      {PrGhMsgID.INST_RELINK_FILES_FAILED.ID, new String[] {
        "在位置 {0} 進行的 Oracle 本位目錄複製作業失敗",
        "*Cause: An attempt to clone an Oracle Database home directory created from a Rapid Home Provisioning image failed.",
        "*Action: Examine the accompanying error messages."}},
      {PrGhMsgID.CREATE_DB_FAILED.ID, new String []{
        "在 Oracle 本位目錄位置 {1} 建立資料庫 {0} 失敗",
         "*Cause: An attempt to create database failed.",
         "*Action: Examine the accompanying error messages."}},
      {PrGhMsgID.CHANGE_OWNER_FAILED.ID, new String []{
       "變更位置 {0} 之軟體本位目錄的擁有權失敗.",
       "*Cause: An attempt to change the ownership of software home failed.",
       "*Action: Take one of the following actions:\n"+
           "         1) Examine the accompanying error messages.\n"+
           "         -or-\n"+
           "         2) Make sure that any required Operating System patches are installed.\n"+
           "         To identify required patches, run ''cluvfy comp sys -p crs'' command."}},
      {PrGhMsgID.CHANGE_GROUP_FAILED.ID, new String []{
        "變更位置 {0} 之軟體本位目錄的群組擁有權失敗",
         "*Cause: An attempt to change the group of software home failed.",
         "*Action: Examine the accompanying error messages."}},
      {PrGhMsgID.DELETE_DB_FAILED.ID, new String []{
        "在 Oracle 本位目錄位置 {1} 刪除資料庫 {0} 失敗",
         "*Cause: An attempt to delete the database failed.",
         "*Action: Correct the problem indicated by the accompanying "
             + "messages and retry the failed command"}},
      {PrGhMsgID.DETACH_HOME_FAILED.ID, new String []{
        "從產品目錄刪除 Oracle 本位目錄位置 {0} 時失敗",
         "*Cause: An attempt to detach the Oracle home failed",
         "*Action:Correct the problem indicated by the accompanying "
             + "messages and retry the failed command"}},
      {PrGhMsgID.REMOVE_HOME_FAILED.ID, new String []{
        "移除 Oracle 本位目錄 {0} 時失敗",
         "*Cause: An attempt to remove the Oracle home failed",
         "*Action: Correct the problem indicated by the accompanying "
             + "messages and retry the failed command."}},
      {PrGhMsgID.MOVE_DB_FAILED.ID, new String []{
        "將資料庫 {0} 移至 Oracle 本位目錄位置 {1} 失敗",
         "*Cause: An attempt to move the database to the new Oracle home failed.",
         "*Action: Examine the accompanying error messages."}},
      {PrGhMsgID.EXEC_SQL_FAILED.ID, new String[] {
        "無法從節點 {2} 上的 Oracle 本位目錄 {1} 為資料庫 {0} 執行 sqlpatch",
        "*Cause: An attempt to execute sqlpatch on the database failed.",
         "*Action: Examine the accompanying error messages."}},
      {PrGhMsgID.EXEC_SQL_NOTSUPPORTED.ID, new String[] {
       "叢集 {1} 上位於 {0} 的目的地工作複本已安裝下列 Oracle 修正程式: {2}. 請為這些資料庫執行後續修正 SQL 命令檔: {3}.",
       "*Cause: The post-patch SQL scripts were not executed because auto " +
       "execution of the SQL script was not supported for this database " +
       "version. Auto execution of the SQL script is not supported for " +
       "Oracle Database versions prior to 12c.",
       "*Action: Execute the ''postinstall.sql'' script for these patches if they are located " +
       "under the SQL patch directory in the Oracle home. Also refer to " +
       "the patch documentation for these patches and perform any applicable " +
       "post-patch steps manually."}},
      {PrGhMsgID.NO_ACTIVE_NODES.ID, new String []{
        "在 Oracle 本位目錄位置 {1} 建立資料庫 {0} 失敗, 因為在 \"-nodes\" 選項指定的節點 {2} 不在作用中",
       "*Cause: An attempt to create a database was rejected because the " +
       "nodes specified in the \"-nodes\" option were not active.",
       "*Action: Specify nodes in the \"-nodes\" option that are active."}},
      {PrGhMsgID.DB_NOT_EXISTS.ID, new String []{
        "資料庫 {0} 不存在",
         "*Cause: An attempt to operate on a database failed because the "
         + "specified database did not exist.",
         "*Action: Specify a database name of a database that exists within the working copy."}},
      {PrGhMsgID.DBCA_WARNING.ID, new String []{
        "在 Oracle 本位目錄位置 {1} 建立資料庫 {0} 成功, 但含有警告.\n{2}",
        "*Cause: During Database Configuration Assistant (DBCA) database creation processing,\n"+
        "         one or more warning conditions occurred.",
        "*Action: Examine the logs generated by the Database " +
        "Configuration Assistant (DBCA) for more information."}},
      {PrGhMsgID.FAILED_GET_PATH_PLATFORM.ID, new String []{
        "無法從指定的 Oracle 本位目錄路徑 \"{0}\" 擷取平台資訊",
        "*Cause: An error occurred while attempting to retrieve the platform information.",
        "*Action: Examine the accompanying errors for more information."}},
      {PrGhMsgID.NO_PATCHES_APPLIED.ID, new String []{
      "在 Oracle 本位目錄位置 \"{1}\" 建立資料庫 \"{0}\" 時失敗, 因為尚未套用錯誤 {2} 的修正程式.",
       "*Cause: An attempt to create a database was rejected because the required patches "+
       "were not applied to the Oracle home.",
       "*Action: Apply the required patches and retry the command."}},
      {PrGhMsgID.REMOVE_HOMEDIR_FAILED.ID, new String []{
        "移除工作複本目錄 {0} 時失敗.",
         "*Cause: An attempt to remove the working copy directory failed.",
         "*Action: Correct the problem indicated by the accompanying "+
                 "error messages and retry the command."}},
      {PrGhMsgID.UPGRADE_DB_FAILED.ID, new String []{
        "在 Oracle 本位目錄位置 {1} 升級資料庫 {0} 時失敗.",
         "*Cause: An attempt to upgrade a database failed.",
         "*Action: Examine the accompanying error messages."}},
      {PrGhMsgID.DBUA_WARNING.ID, new String []{
        "在 Oracle 本位目錄位置 {1} 升級資料庫 {0} 成功, 但有警告.\n{2}",
        "*Cause: During DBUA database upgrade processing, "+
            "one or more warning conditions occurred.",
        "*Action: Examine the logs generated by the Database " +
        "Upgrade Assistant (DBUA) for more information."}},
      {PrGhMsgID.GET_PATCH_DETAILS_FAILED.ID, new String []{
        "無法從節點 \"{0}\" 上使用者 \"{2}\" 擁有的 Oracle 本位目錄位置 \"{1}\" 取得修正程式詳細資訊",
        "*Cause: An attempt to query working copy information failed because the patch details "
        + "could not be retrieved from the indicated node, possibly because the Oracle home "
        + "did not exist.",
        "*Action: Ensure that the Oracle home exists. Examine the accompanying error messages for "
            + "more information, address reported issues, and retry."}},
      {PrGhMsgID.INVALID_IMAGE_TYPE.ID, new String []{
          "無效的映像檔類型 {0}",
          "*Cause: An unrecognized image type was specified.", 
          "*Action: Ensure that a valid image type is entered. Supported image " +
                   "types can be found by using the\n"+
          "         ''rhpctl query imagetype'' command."}},
      {PrGhMsgID.UA_EXEC_FAIL.ID, new String []{
         "使用者動作 \"{0}\" 未順利執行, 因此作業失敗.",
          "*Cause: The operation failed because the indicated user action configured " +
                 "for the image did not execute successfully.",
          "*Action: Specify a different image or modify the user action to set the " +
                  "force flag and retry the command."}},
      {PrGhMsgID.ATTACH_HOME_FAILED.ID, new String []{
         "無法在節點 \"{1}\" 連附 Oracle 本位目錄 {0}",
          "*Cause: An attempt to attach the indicated Oracle home failed. "+
          "The accompanying messages provide detailed failure information.",
          "*Action: Examine the accompanying error messages, " +
          "address issues described and retry."}},
      {PrGhMsgID.UPD_NODELIST_FAILED.ID, new String []{
      "無法更新產品目錄中 Oracle 本位目錄 {0} 的節點清單",
          "*Cause: An attempt to run \"runInstaller -updateNodeList\" for the indicated Oracle home failed. "+
          "The accompanying messages provide detailed failure information.",
          "*Action: Examine the accompanying error messages, " +
          "address issues described and retry."}},
      {PrGhMsgID.STOP_LSNR_FAILED.ID, new String []{
          "無法停止 Oracle 本位目錄 {0} 中的監聽器",
          "*Cause: An attempt to stop listeners in the indicated Oracle home failed. " +
          "The accompanying messages provide detailed failure information.",
          "*Action: Examine the accompanying error messages, "+
          "address issues described and retry."}},
      {PrGhMsgID.EXTEND_DBHOME_FAILED.ID, new String []{
         "無法執行 \"addnode.sh\" 以將 Oracle RAC 本位目錄 {0} 擴充至節點 \"{1}\"",
          "*Cause: An attempt to extend the indicated Oracle RAC home to the indicated nodes failed. " +
          "The accompanying messages provide detailed failure information.",
          "*Action: Examine the accompanying error messages, " +
          "address issues described and retry."}},
     
      {PrGhMsgID.FAILED_TO_GET_EXCLUDE_FILE.ID, new String []{
        "建立安裝程式排除檔案時發生 I/O 錯誤.",
        "*Cause: An unexpected I/O error occurred. " +
                "As a result, the appropriate exclude file could not be created.",
        "*Action: Examine the accompanying error messages for " +
                 "more information, address the reported issues, and retry."}},
      
      {PrGhMsgID.OPT_PREREQ_FAIL.ID, new String []{
      "節點 ''{0}'' 上的環境不符合部分先決條件檢查的要求.\n{1}",
      "*Cause: An attempt to add the specified working copy was rejected because\n" +
      "         the target environment did not meet some of the prerequisites.\n" +
      "         The accompanying messages provide detailed information about the\n" +
      "         prerequisites that were not met.",
      "*Action: Resolve the issues described in the accompanying messages, and then\n" +
      "         retry the provisioning operation."}},
      {PrGhMsgID.INVALID_GROUP_VER.ID, new String []{
          "在 ''add workingcopy'' 命令之 ''-groups'' 選項中指定的群組關鍵字 \"{0}\" 對此映像檔類型及映像檔版本而言無效.",
          "*Cause: A group keyword was specified in the ''-groups'' option in the ''add workingcopy'' command " +
          "which was not valid based on the type and version of the image.",
          "*Action: Reissue the command with valid group keywords for this image type and version.\n" +
          "         Valid group keywords for Grid Infrastructure Provisioning:\n" +
          "         Versions 11.2,12.1,12.2: OSDBA,OSOPER,OSASM\n" +
          "         Valid group keywords for Database Provisioning:\n" +
          "         Version 11.2: OSDBA,OSOPER\n" +
          "         Version 12.1: OSDBA,OSOPER,OSBACKUP,OSDG,OSKM\n" +
          "         Version 12.2: OSDBA,OSOPER,OSBACKUP,OSDG,OSKM,OSRAC"}},
      {PrGhMsgID.GET_OWNERID_FAILED.ID, new String []{
        "無法取得作業系統使用者 {0} 的使用者 ID",
        "*Cause: An attempt to get the user ID for an operating system user name " +
                 "failed during the ''add workingcopy'' operation.",
        "*Action: Correct the problem indicated by the accompanying "
            + "messages and retry the failed command."}},
      {PrGhMsgID.GET_PGRPID_FAILED.ID, new String []{
      "無法取得作業系統使用者 {0} 的主要群組 ID",
      "*Cause: An attempt to get the primary group ID for an operating system user name " +
               "failed during the ''add workingcopy'' operation.",
        "*Action: Correct the problem indicated by the accompanying "
            + "messages and retry the failed command."}},
     {PrGhMsgID.NO_INVENTORY_LOC.ID, new String []{
     "遺漏必要的 '-inventory' 選項",
     "*Cause: An attempt to create a working copy was rejected because " 
     + "the oraInst.loc file was not found in the default location and "
     + "the '-inventory' option was not specified.",
     "*Action: Specify the inventory location using the '-inventory' option."}},
                  
    {PrGhMsgID.DEINSTALL_TOOL_FAIL.ID, new String []{
            "無法執行解除安裝工具, 發生錯誤:\n{0}",
            "*Cause: An attempt to run the deinstallation tool failed during the " +
                    "cleanup of Oracle Grid Infrastructure. The accompanying messages " +
                    "provide detailed failure information. The ''delete workingcopy'' " +
                    "operation completed, but additional action might be needed to " +
                    "complete the cleanup.",
            "*Action: Examine the accompanying error messages and address the issues " +
                    "as described to complete the Oracle Grid Infrastructure cleanup."}},
        {PrGhMsgID.CONFIG_TOOL_FAIL.ID, new String []{
            "一或多項必要的檢查失敗, 因此 Oracle Grid Infrastructure 組態工具失敗, 發生的錯誤為 ''{0}''",
            "*Cause: An attempt to add the specified working copy failed because one " +
                   "or more mandatory checks failed in the target environment ." ,
            "*Action: Examine the accompanying messages and retry the command after " +
                   "resolving the reported failures."}},
                      
       {PrGhMsgID.ADDNODE_DATABASE_FAILED.ID, new String []{
            "無法在節點 {1} 新增資料庫 {0} 執行處理",
            "*Cause: An attempt to add an instance to the indicated database on the "+
            "indicated node failed. The accompanying messages provide detailed failure information.",
            "*Action: Examine the accompanying error messages, address the issues described and retry."}},

            {PrGhMsgID.FAILED_TO_COPY_EXCLUDE_FILE.ID, new String []{
            "複製安裝程式排除檔案時發生錯誤.",
            "*Cause: The remote copy operation failed. As a result, the installer " +
                    "exclude file could not be copied to the node on which the 'import " +
                    "image' command was issued.",
            "*Action: Examine the accompanying error messages for more information, " +
                    "address the reported issues, and retry the operation."}},
      {PrGhMsgID.DBCA_DEL_WARNING.ID, new String []{
        "刪除位於 Oracle 本位目錄位置 {1} 的資料庫 {0} 成功, 但出現警告.\n{2}",
        "*Cause: During Database Configuration Assistant (DBCA) database deletion processing,\n"+
        "         one or more warning conditions occurred.",
        "*Action: Examine the accompanying warning messages for more information."}},
      {PrGhMsgID.NO_PATCHES_APPLIED_UPG_GI.ID, new String []{
       "尚未套用錯誤 {0} 的修正程式, 因此 Oracle Grid Infrastructure 本位目錄升級失敗.",
       "*Cause: An attempt to upgrade the Oracle Grid Infrastructure home was " +
       "rejected because the required patches were not applied to the Oracle home.",
       "*Action: Apply the required patches and retry the command."}},
       {PrGhMsgID.DELETENODE_DATABASE_FAILED.ID, new String []{
        "無法移除節點 \"{1}\" 上的資料庫 \"{0}\" 執行處理",
        "*Cause: An attempt to delete an instance of the specified database that is running " +
        "on the specified node failed. The accompanying messages provide detailed failure "+
        "information.",
        "*Action: Examine the accompanying error messages, address the issues described and retry."}},
        {PrGhMsgID.REMOVE_LPM_FAILED.ID, new String []{
        "無法移除 Oracle Layered File System 驅動程式",
        "*Cause: An attempt to remove an Oracle Layered File System driver encountered\n" +
        "         a failure.\n"+
        "         The accompanying messages provide detailed failure information.",
        "*Action: Examine the accompanying error messages, address the issues\n"+
        "         described, and retry the operation."}},
        {PrGhMsgID.SETUP_LPM_FAILED.ID, new String []{
         "無法安裝 Oracle Layered File System 驅動程式",
         "*Cause: An attempt to install an Oracle Layered File System driver\n"+
         "         encountered a failure.\n"+
         "         The accompanying messages provide detailed failure information.",
         "*Action: Examine the accompanying error messages, address the issues\n"+
         "         described, and retry the operation."}},
        {PrGhMsgID.GET_CLUSTER_NODES_FAILED.ID, new String []{
        "無法擷取 Oracle Grid Infrastructure 叢集節點的名稱",
        "*Cause: An attempt to retrieve the names of the Oracle Grid Infrastructure\n" +
        "         cluster nodes encountered a failure.\n"+
        "         The accompanying messages provide detailed failure information.",
        "*Action: Examine the accompanying error messages, address the issues\n"+
        "         described, and retry the operation."}},
        {PrGhMsgID.HOME_ON_ACFS_CHECK_FAILED.ID, new String []{
        "檢查 \"{0}\" 是否位於 Oracle ACFS 失敗",
        "*Cause: An attempt to check if the specified Oracle home path was on Oracle\n" +
        "         The accompanying messages provide detailed failure information.",
        "*Action: Examine the accompanying error messages, address the issues\n"+
        "         described, and retry the operation."}},
        {PrGhMsgID.GET_BUG_NUMS_FAILED.ID, new String []{
        "取得指定的 Oracle Database 本位目錄 \"{0}\" 的必要錯誤編號失敗",
        "*Cause: An attempt to get the required bug numbers for the specified " +
        "Oracle\n"+
        "         Database home encountered a failure.\n"+
        "         The accompanying messages provide detailed failure information.",
        "*Action: Examine the accompanying error messages, address the issues\n"+
        "         described, and retry the operation."}},
        {PrGhMsgID.ROLLING_PATCH_CHECK_FAILED.ID, new String []{
        "檢查是否能夠以滾動模式套用修正程式 \"{0}\" 失敗",
        "*Cause: An attempt to check if the specified patch could be applied in the\n"+
        "         rolling mode encountered a failure.\n"+
        "         The accompanying messages provide detailed failure information.",
        "*Action: Examine the accompanying error messages, address the issues\n"+
        "         described, and retry the operation."}},
        {PrGhMsgID.READ_WRITE_FILE_FAILED.ID, new String []{
        "無法讀取或寫入檔案 \"{0}\"",
        "*Cause: An attempt to read or write to the specified file encountered a\n"+
        "         failure.\n"+
        "         The accompanying messages provide detailed failure information.",
        "*Action: Examine the accompanying error messages, address the issues\n"+
        "         described, and retry the operation."}},
      {PrGhMsgID.COPY_FILE_TO_NODE_FAILED.ID, new String []{
        "無法將檔案 \"{0}\" 複製到節點 \"{1}\"",
        "*Cause: An attempt to copy the specified file to the given node encountered a\n"+
        "         failure.\n"+
        "         The accompanying messages provide detailed failure information.",
        "*Action: Examine the accompanying error messages, address the issues\n"+
        "         described, and retry the operation."}},
        {PrGhMsgID.CREATE_DIR_FAILED.ID, new String []{
        "無法建立目錄 \"{0}\"",
        "*Cause: An attempt to create the specified directory encountered a failure.\n"+
        "         The accompanying messages provide detailed failure information.",
        "*Action: Examine the accompanying error messages, address the issues\n"+
        "         described, and retry the operation."}},
        {PrGhMsgID.GET_DELTA_PATCH_FAILED.ID, new String []{
        "取得 Oracle 本位目錄 \"{0}\" 與 \"{1}\" 之間的修正程式差異失敗",
        "*Cause: An attempt to get the patch delta between the specified Oracle homes\n"+
        "         encountered a failure.\n"+
        "         The accompanying messages provide detailed failure information.",
        "*Action: Examine the accompanying error messages, address the issues\n"+
        "         described, and retry the operation."}},
        {PrGhMsgID.GET_CLUSTER_NAME_FAILED.ID, new String []{
        "取得 Oracle Grid Infrastructure 叢集名稱失敗",
        "*Cause: An attempt to get the Oracle Grid Infrastructure cluster name\n"+
        "         encountered a failure.\n"+
        "         The accompanying messages provide detailed failure information.",
        "*Action: Examine the accompanying error messages, address the issues\n"+
        "         described, and retry the operation."}},
        {PrGhMsgID.DECONFIG_GI_FAILED.ID, new String []{
        "解除設定 Oracle Grid Infrastructure 失敗",
        "*Cause: An attempt to deconfigure the Oracle Grid Infrastructure encountered\n"+
        "         a failure.\n"+
        "         The accompanying messages provide detailed failure information.",
        "*Action: Examine the accompanying error messages, address the issues\n"+
        "         described, and retry the operation."}},
        {PrGhMsgID.INSTANTIATE_ADDNODE_PARAM_FAILED.ID, new String []{
        "建立新增節點至 Oracle Grid Infrastructure 叢集的參數檔失敗",
        "*Cause: An attempt to instantiate the parameter file for addition of a node\n"+
        "         to an Oracle Grid Infrastructure cluster encountered a failure.\n"+
        "         The accompanying messages provide detailed failure information.",
        "*Action: Examine the accompanying error messages, address the issues\n"+
        "         described, and retry the operation."}},
        {PrGhMsgID.COPY_GI_FILES_FAILED.ID, new String []{
        "複製 Grid Infrastructure 組態檔失敗",
        "*Cause: An attempt to copy Grid Infrastructure configuration files during an\n"+
        "         Oracle Grid Infrastructure home move operation encountered a failure.\n"+
        "         The accompanying messages provide detailed failure information.",
        "*Action: Examine the accompanying error messages, address the issues\n"+
        "         described, and retry the operation."}},
        {PrGhMsgID.UPGRADE_GI_SCRIPT_FAILED.ID, new String []{
        "升級 Oracle Grid Infrastructure 本位目錄失敗",
        "*Cause: An attempt to execute root scripts during an Oracle Grid\n"+
        "         Infrastructure home upgrade operation encountered a failure.\n"+
        "         The accompanying messages provide detailed failure information.",
        "*Action: Examine the accompanying error messages, address the issues\n"+
        "         described, and retry the operation."}},
        {PrGhMsgID.PATCH_GI_SCRIPT_FAILED.ID, new String []{
        "移動 Oracle Grid Infrastructure 本位目錄失敗",
        "*Cause: An attempt to execute root scripts during an Oracle Grid\n"+
        "         Infrastructure home move operation encountered a failure.\n"+
        "         The accompanying messages provide detailed failure information.",
        "*Action: Examine the accompanying error messages, address the issues\n"+
        "         described, and retry the operation."}},
        
        {PrGhMsgID.START_RHPCLIENT_FAILED.ID, new String []{
        "無法啟動 Rapid Home Provisioning Client",
        "*Cause: An attempt to start the Rapid Home Provisioning Client encountered a\n"+
        "         failure.\n"+
        "         The accompanying messages provide detailed failure information.",
        "*Action: Examine the accompanying error messages, address the issues\n"+
        "         described, and retry the operation."}},
      {PrGhMsgID.ADD_RHPCLIENT_FAILED.ID, new String []{
        "無法新增 Rapid Home Provisioning Client",
        "*Cause: An attempt to add the Rapid Home Provisioning Client encountered a\n"+
        "         failure.\n"+
        "         The accompanying messages provide detailed failure information.",
        "*Action: Examine the accompanying error messages, address the issues\n"+
        "         described, and retry the operation."}},
      {PrGhMsgID.DELETE_NODE_FAILED.ID, new String []{
        "刪除節點 \"{0}\" 失敗",
        "*Cause: An attempt to delete the specified node from an Oracle Grid\n"+
        "         Infrastructure cluster encountered a failure.\n"+
        "         The accompanying messages provide detailed failure information.",
        "*Action: Examine the accompanying error messages, address the issues\n"+
        "         described, and retry the operation."}},
        {PrGhMsgID.UNPIN_NODE_FAILED.ID, new String []{
        "無法取消固定節點 \"{0}\"",
        "*Cause: An attempt to unpin the specified node in an Oracle Grid\n"+
        "         Infrastructure cluster encountered a failure.\n"+
        "         The accompanying messages provide detailed failure information.",
        "*Action: Examine the accompanying error messages, address the issues\n"+
        "         described, and retry the operation."}},
        {PrGhMsgID.CONFIG_GI_TOOL_FAILED.ID, new String []{
        "執行 Oracle Grid Infrastructure 組態工具失敗",
        "*Cause: An attempt to execute the Oracle Grid Infrastructure configuration\n"+
        "         tool encountered a failure.\n"+
        "         The accompanying messages provide detailed failure information.",
        "*Action: Examine the accompanying error messages, address the issues\n"+
        "         described, and retry the operation."}},
        {PrGhMsgID.GI_ROOT_SCRIPTS_FAILED.ID, new String []{
        "執行 Oracle Grid Infrastructure 組態的命令檔失敗",
        "*Cause: An attempt to execute scripts for Oracle Grid Infrastructure\n"+
        "         configuration encountered a failure.\n"+
        "         The accompanying messages provide detailed failure information.",
        "*Action: Examine the accompanying error messages, address the issues\n"+
        "         described, and retry the operation."}},
        {PrGhMsgID.GET_CRS_HOME_FAILED.ID, new String []{
        "無法擷取 Oracle Grid Infrastructure 本位目錄位置",
        "*Cause: An attempt to retrieve the location of the Oracle Grid Infrastructure\n"+
        "         home encountered a failure.\n"+
        "         The accompanying messages provide detailed failure information.",
        "*Action: Examine the accompanying error messages, address the issues\n"+
        "         described, and retry the operation."}},
        {PrGhMsgID.GET_DB_STATUS_FAILED.ID, new String []{
        "無法擷取資料庫 \"{0}\" 的狀態",
        "*Cause: An attempt to retrieve the status of the specified database\n"+
        "         encountered a failure.\n"+
        "         The accompanying messages provide detailed failure information.",
        "*Action: Examine the accompanying error messages, address the issues\n"+
        "         described, and retry the operation."}},
        {PrGhMsgID.GET_CONFIG_DB_FAILED.ID, new String []{
        "無法擷取資料庫 \"{0}\" 的組態",
        "*Cause: An attempt to retrieve the configuration of the specified database\n"+
        "         encountered a failure.\n"+
        "         The accompanying messages provide detailed failure information.",
        "*Action: Examine the accompanying error messages, address the issues\n"+
        "         described, and retry the operation."}},
        {PrGhMsgID.GET_DB_STOP_NODE_FAILED.ID, new String []{
        "無法擷取正在執行資料庫 \"{0}\" 的節點名稱.",
        "*Cause: An attempt to retrieve the name of the node on which the specified\n"+
        "         database was running failed.\n"+
        "         The accompanying messages provide detailed failure information.",
        "*Action: Examine the accompanying error messages, address the issues\n"+
        "         described, and retry the operation."}},
        {PrGhMsgID.GET_PATCH_DETAILS_HOME_FAILED.ID, new String []{
        "無法從使用者 \"{1}\" 擁有的 Oracle 本位目錄 \"{0}\" 擷取修正程式詳細資訊",
        "*Cause: An attempt to to retrieve the patch details from the specified\n"+
        "         Oracle home encountered a failure.\n"+
        "         The accompanying messages provide detailed failure information.",
        "*Action: Examine the accompanying error messages, address the issues\n"+
        "         described, and retry the operation."}},
        {PrGhMsgID.CHECK_PREREQ_BUGS_FAILED.ID, new String []{
        "檢查資料庫 \"{0}\" 的必要錯誤編號失敗",
        "*Cause: An attempt to check the required bug numbers for the specified\n"+
        "         database encountered a failure.\n"+
        "         The accompanying messages provide detailed failure information.",
        "*Action: Examine the accompanying error messages, address the issues\n"+
        "         described, and retry the operation."}},
        {PrGhMsgID.CHECK_DB_DBHOME_FAILED.ID, new String []{
        "檢查資料庫 \"{0}\" 是否從 Oracle 本位目錄 \"{1}\" 執行失敗",
        "*Cause: An attempt to check if the specified database was running from the\n"+
        "         specified Oracle home encountered a failure.\n"+
        "         The accompanying messages provide detailed failure information.",
        "*Action: Examine the accompanying error messages, address the issues\n"+
        "         described, and retry the operation."}},
        {PrGhMsgID.GET_DB_RUN_NODES_DBHOME_FAILED.ID, new String []{
        "無法擷取從 Oracle 本位目錄 \"{0}\" 執行的資料庫名稱",
        "*Cause: An attempt to retrieve the names of the databases running from the\n"+
        "         specified Oracle home encountered a failure.\n"+
        "         The accompanying messages provide detailed failure information.",
        "*Action: Examine the accompanying error messages, address the issues\n"+
        "         described, and retry the operation."}},
        {PrGhMsgID.GET_ORACLE_HOME_FAILED.ID, new String []{
        "無法擷取執行中資料庫 \"{0}\" 的來源 Oracle 本位目錄位置.",
        "*Cause: An attempt to retrieve the location of the Oracle home from which the\n"+
        "         specified database was running encountered a failure.\n"+
        "         The accompanying messages provide detailed failure information.",
        "*Action: Examine the accompanying error messages, address the issues\n"+
        "         described, and retry the operation."}},
        {PrGhMsgID.GET_DB_TYPE_FAILED.ID, new String []{
        "無法擷取資料庫 \"{0}\" 的類型",
        "*Cause: An attempt to retrieve the type of the specified database encountered\n"+
        "         a failure.\n"+
        "         The accompanying messages provide detailed failure information.",
        "*Action: Examine the accompanying error messages, address the issues\n"+
        "         described, and retry the operation."}},
        {PrGhMsgID.GET_DB_RUN_DBHOME_FAILED.ID, new String []{
        "無法擷取正在執行資料庫 \"{0}\" 的節點名稱",
        "*Cause: An attempt to retrieve the names of the nodes on which the specified\n"+
        "         database was running encountered a failure.\n"+
        "         The accompanying messages provide detailed failure information.",
        "*Action: Examine the accompanying error messages, address the issues\n"+
        "         described, and retry the operation."}},
        {PrGhMsgID.STOP_INST_FAILED.ID, new String []{
        "無法停止節點 \"{2}\" 上資料庫 \"{1}\" 的執行處理 \"{0}\"",
        "*Cause: An attempt to stop the indicated database instance failed.\n"+
        "         The accompanying messages provide detailed failure information.",
        "*Action: Examine the accompanying error messages, address the issues\n"+
        "         described and retry."}},
        {PrGhMsgID.EXTEND_DBHOME_WARN.ID, new String []{
        "將 Oracle RAC 本位目錄 \"{0}\" 擴充至節點 \"{1}\" 的作業成功, 但出現警告.\n{2}",
        "*Cause: While extending the specified Oracle RAC home to the specified\n"+
        "         nodes, one or more warning conditions occurred. The accompanying\n"+
        "         messages provide more information.",
        "*Action: Examine the accompanying warning messages for more information."}},
        {PrGhMsgID.ADD_CAND_SERV_FAILED.ID, new String []{
        "無法新增候選伺服器至 Oracle RAC One Node 資料庫 {0}",
        "*Cause: An attempt to add candidate servers to the specified database\n"+
        "         failed. The accompanying messages provide detailed failure\n"+
        "         information.",
        "*Action: Examine the accompanying error messages, address the issues\n"+
        "         described, and retry the operation."}},
        {PrGhMsgID.DEL_CAND_SERV_FAILED.ID, new String []{
        "無法移除 Oracle RAC One Node 資料庫 {0} 的候選伺服器",
        "*Cause: An attempt to remove candidate servers for the specified database\n"+
        "         failed. The accompanying messages provide detailed failure\n"+
        "         information.",
        "*Action: Examine the accompanying error messages, address the issues\n"+
        "         described, and retry the operation."}},
        {PrGhMsgID.ROOTPRE_EXECUTION_FAILED.ID, new String []{
        "無法執行命令檔 ''rootpre.sh'', 以在節點 \"{0}\" 上執行預先安裝作業系統準備",
        "*Cause: An attempt to perform preinstallation operating system preparations\n"+
        "         on the indicated nodes failed. The accompanying messages provide\n"+
        "         detailed failure information.",
        "*Action: Examine the accompanying error messages, address the issues\n"+
        "         described and retry."}},
        {PrGhMsgID.SETUP_FAILED.ID, new String []{
        "在位置 {0} 進行的 Oracle 本位目錄設定作業失敗.",
        "*Cause: An attempt to setup an Oracle Database home directory created from " +
        "a Rapid Home Provisioning image is failing.",
        "*Action: Examine the accompanying error messages, address the issues "
        + "described, and retry the operation."}},
        
        {PrGhMsgID.AUTH_PLUGIN_CLASS_INST_FAILED.ID, new String []{
        "",
        "*Cause: Message no longer in use.",
        "*Action: Message no longer in use."}},
        {PrGhMsgID.AUTH_PLUGIN_FAILED.ID, new String []{
        "",
        "*Cause: Message no longer in use.",
        "*Action: Message no longer in use."}},
        {PrGhMsgID.RHPMOVEDB_FAILED_ORACHK.ID, new String []{
        "Oracle 本位目錄 {0} 的 ORAchk 公用程式無法完全執行.",
        "*Cause: An attempt to move a database failed because the ORAchk utility\n"+
        "         could not check the database status.",
       "*Action: Ensure that the file orachk.zip exists in the srvm/admin directory\n"+
        "         in the current Oracle Grid Infrastructure home and that\n"+
        "         the destination home is complete and writable by the database\n"+
        "         owner. Retry the command after fixing the issues."}},
        {PrGhMsgID.RHPMOVEDB_FAILED_VERSION.ID, new String []{
        "ORAchk 公用程式 (版本 {0}) 已不再使用.",
        "*Cause: An attempt to move a database failed because\n"+
        "         the installed ORAchk utility was obsolete and could not determine the\n"+
        "         database status.",
       "*Action: Refer to My Oracle Support Notes and Obtain the latest ORAchk\n"+
        "         utility. Retry the command after fixing the issues."}},
        {PrGhMsgID.RHPMOVEDB_FAILED_NONROLLING.ID, new String []{
        "節點 {1} 的 ORAchk 報告 {0} 顯示失敗. 無法以滾動模式執行移動資料庫作業.",
        "*Cause: An attempt to move databases in rolling mode was rejected because\n"+
        "         some of the databases could only be moved in non-rolling mode.\n"+
        "         The ORAchk report provides additional details.",
        "*Action: Retry the command specifying non-rolling mode."}},
        {PrGhMsgID.RHPMOVEDB_FILE_FAIL.ID, new String []{
        "無法開啟檔案或目錄.\n{0}",
        "*Cause: An attempt to move a database failed because\n"+
        "         the indicated file or directory could not be accessed.",
        "*Action: Ensure that the indicated file or directory exists and is accessible\n" +
        "         to the database owner."}},
        {PrGhMsgID.RHPMOVEDB_CONNECTDB_FAIL.ID, new String []{
        "無法連線資料庫.\n{0}",
        "*Cause: An attempt to move a database failed because it was not possible to\n"+
        "         connect to the indicated database.",
       "*Action: Ensure that it is possible to connect to the database\n"+
        "         and retry the command."}},
        {PrGhMsgID.CREATE_PDB_FAILED.ID, new String []{
        "為指定的多租用戶容器資料庫 {1} 建立可插拔資料庫 {0} 失敗.",
        "*Cause: An attempt to create the indicated pluggable database failed.\n" +
        "         The accompanying messages provide detailed failure information.",
        "*Action: Examine the accompanying messages, resolve the indicated problems,\n"+
        "         and then retry the operation."}},
        {PrGhMsgID.DBCA_ADDPDB_WARNING.ID, new String []{
        "為指定的多租用戶容器資料庫 {1} 建立可插拔資料庫 {0} 成功, 但出現警告.\n{2}",
        "*Cause: During Database Configuration Assistant (DBCA) pluggable database\n"+
        "         creation processing, one or more warning conditions occurred.",
        "*Action: Examine the logs generated by the DBCA " +
        "for more information."}},
        {PrGhMsgID.DELETE_PDB_FAILED.ID, new String []{
        "刪除指定之多租用戶容器資料庫 {1} 的可插拔資料庫 {0} 失敗.",
        "*Cause: An attempt to delete the indicated pluggable database failed.\n" +
        "         The accompanying messages provide detailed failure information.",
        "*Action: Examine the accompanying messages, resolve the indicated problems,\n"+
        "         and then retry the operation."}},
        {PrGhMsgID.DBCA_DELPDB_WARNING.ID, new String []{
        "刪除指定之多租用戶容器資料庫 {1} 的可插拔資料庫 {0} 成功, 但出現警告.\n{2}",
        "*Cause: During Database Configuration Assistant (DBCA) pluggable database\n"+
        "         deletion processing, one or more warning conditions occurred.",
        "*Action: Examine the logs generated by the DBCA " +
        "for more information."}},
        {PrGhMsgID.CHANGE_MODE_FAILED.ID, new String []{
        "變更路徑 {0} 的權限失敗.",
        "*Cause: An attempt to change the permissions of the indicated path failed.\n" +
        "         The accompanying messages provide detailed failure information.",
        "*Action: Examine the accompanying messages, resolve the indicated problems,\n"+
        "         and then retry the operation."}},
        {PrGhMsgID.DB_PRECHECK_WARNING.ID, new String []{
        "位於 Oracle 本位目錄位置 {1} 之資料庫 {0} 的升級前檢查成功, 但出現警告.\n{2}",
        "*Cause: During Pre-Upgrade Information Tool pre-upgrade checks on the\n"+
        "         indicated database, one or more warning conditions occurred.",
        "*Action: Examine the logs generated by the Pre-Upgrade Information Tool\n"+
        "         (preupgrade.jar) for more information."}},
        {PrGhMsgID.UPGRADE_DB_PRECHECK_FAILED.ID, new String []{
        "位於 Oracle 本位目錄位置 {1} 之資料庫 {0} 的升級前檢查失敗.",
        "*Cause: An attempt to perform pre-upgrade checks failed.\n" +
        "         The accompanying messages provide detailed failure information.",
        "*Action: Examine the accompanying messages, resolve the indicated problems,\n"+
        "         and then retry the operation."}},
        {PrGhMsgID.MOVE_PDB_FAILED.ID, new String []{
        "將可插拔資料庫 {0} 從來源多租用戶容器資料庫 {1} 移至目的地多租用戶容器資料庫 {2} 失敗.",
        "*Cause: An attempt to move the indicated pluggable database failed.\n" +
        "         The accompanying messages provide detailed failure information.",
        "*Action: Examine the accompanying messages, resolve the indicated problems,\n"+
        "         and then retry the operation."}},
        {PrGhMsgID.DBCA_MOVEPDB_WARNING.ID, new String []{
        "將可插拔資料庫 {0} 從來源多租用戶容器資料庫 {1} 移至目的地多租用戶容器資料庫 {2} 成功, 但出現警告.\n{3}",
        "*Cause: During the Oracle Database Configuration Assistant (DBCA) pluggable database\n"+
        "         move process, one or more warning conditions occurred.",
        "*Action: Examine the logs generated by the DBCA " +
        "for more information."}},
        {PrGhMsgID.DBCA_MOVEPDB_NOTSUPPORTED_DIFFNODES.ID, new String []{
        "來源 CDB 位於節點 {0}, 而目的地 CDB 位於節點 {1}, 因此不支援 PDB 移動作業.",
        "*Cause: The pluggable database (PDB) move operation was not supported\n"+
        "         because the source multitenant container database (CDB) and the\n"+
        "         destination CDB were on different nodes or the data file of the\n"+
        "         source CDB location was not shared.",
        "*Action: Retry the PDB move operation with the source CDB and destination\n"+
        "         CDB on the same node or the data file of the source CDB\n"+
        "         location is shared."}},
        {PrGhMsgID.DBCA_MOVEPDB_NOTSUPPORTED_DIFFVER.ID, new String []{
        "來源 CDB 的版本為 {0}, 而目的地 CDB 的版本為 {1}, 因此不支援 PDB 移動作業.",
        "*Cause: The pluggable database (PDB) move operation was not supported\n"+
        "         because the versions of the source multitenant container database\n"+
        "         (CDB) and the destination CDB were not the same.",
        "*Action: Retry the PDB move operation with versions of the source CDB\n"+
        "         and destination CDB that are the same."}},
        {PrGhMsgID.CREATE_DB_IGNOREPREREQ_INVALID_OPT.ID,new String[] {
        "在 Oracle 本位目錄位置 {1} 建立資料庫 {0} 時指定了不支援的 ''-ignoreprereq'' 選項",
          "*Cause: An attempt to add the specified database was rejected because the\n"+
          "         ''-ignoreprereq'' option was supplied and this option is permitted\n"+
          "         only when adding a database of release 12.1 or later.",
          "*Action: Retry the operation without specifying the ''-ignoreprereq'' option."}},
          {PrGhMsgID.DBCA_MOVEPDB_SRCDATABASE_NOT_CDB.ID, new String []{
        "指定的來源資料庫 {0} 不是多租用戶容器資料庫.",
        "*Cause: The pluggable database (PDB) move operation was rejected\n"+
        "         because the specified source database using the -sourcecdb\n"+
        "         option was not a multitenant container database (CDB).",
        "*Action: Ensure that the source database is a CDB database."}},
        {PrGhMsgID.DBCA_MOVEPDB_DESTDATABASE_NOT_CDB.ID, new String []{
        "指定的目的地資料庫 {0} 不是多租用戶容器資料庫.",
        "*Cause: The pluggable database (PDB) move operation was rejected\n"+
        "         because the specified desination database using the -destcdb\n"+
        "         option was not a multitenant container database (CDB).",
        "*Action: Ensure that the destination database is a CDB database."}},
        {PrGhMsgID.DBCA_MOVEPDB_PDB_NOT_EXIST_EXCLUDELIST.ID, new String []{
        " 來源多租用戶容器資料庫中沒有排除清單中指定的可插拔資料庫 \"{0}\".",
        "*Cause: The pluggable database (PDB) move operation was rejected\n"+
        "         because the specified PDB using the -excludepdblist option\n"+
        "         did not exist in the source multitenant container database (CDB).",
        "*Action: Ensure that all the PDB''s, specified in the exclude list\n"+
        "         exists in the source CDB."}},
        {PrGhMsgID.GNS_CLIENT_SERVER_NOT_FOUND_ERROR.ID, new String []{
        "",
        "*Cause:",
        "*Action:"}},
        {PrGhMsgID.INVALID_KEYVALUEPAIR_AUTH_ARGS.ID, new String []{
        "發現遠端認證 Plugin 引數 {1} 的值 {0} 無效",
        "*Cause: An attempt to execute the ''rhpctl'' command with the ''-auth'' option\n"+
        "         failed because the specified argument value was invalid.",
        "*Action: Ensure that the specified argument has a valid value with format\n"+
        "         <key>:<value> and retry the command."}},
        {PrGhMsgID.ROOHOME_NOT_SUPPORTED_PRE18.ID, new String []{
        "指定的映像檔版本低於版本 18c, 因此無法新增唯讀資料庫工作複本",
        "*Cause: An attempt to add a read-only database working copy was rejected\n"+
        "         because the version of the image was earlier than release\n"+
        "         18c and was not supported.",
        "*Action: Retry the operation by specifying the database image with\n"+
        "         release 18c or later."}},
        {PrGhMsgID.SRC_HOME_NOT_ROOHOME.ID, new String []{
        "指定的來源工作複本 \"{0}\" 並非唯讀本位目錄, 因此無法移動資料庫",
        "*Cause: An attempt to move the database from a source working copy to a\n"+
        "         patched working copy is failing because the source working copy\n"+
        "         specified by the option -sourcewc was not a read-only home\n"+
        "         while the patched working copy was a read-only home.",
        "*Action: Retry the operation by specifying a read-only source working copy\n"+
        "         for the option -sourcewc."}},
        {PrGhMsgID.DST_HOME_NOT_ROOHOME.ID, new String []{
        "指定的修正工作複本 \"{0}\" 並非唯讀本位目錄, 因此無法移動資料庫",
        "*Cause: An attempt to move the database from a source working copy to a\n"+
        "         patched working copy failed because the patched working copy\n"+
        "         specified by the option -patchedwc was not a read-only home while\n"+
        "         the source working copy was a read-only home.",
        "*Action: Retry the operation by specifying a read-only patched working copy\n"+
        "         for the option -patchedwc."}},
        {PrGhMsgID.DESTWC_MOVEGI_SIDB.ID, new String []{
        "指定的目的地本位目錄 {0} 不是一個啟用 RAC 的本位目錄.",
        "*Cause: An attempt to upgrade or move the Oracle Grid Infrastructure (GI)\n"+
        "         was rejected because the destination home was not configured as\n"+
        "         a RAC enabled home.",
        "*Action: Retry the move or upgrade command specifying a different destination\n"+
        "         home that is RAC enabled."}},
        {PrGhMsgID.STOPSTACK_MOVEGI.ID, new String []{
        "CRS 堆疊正在多個節點上執行.",
        "*Cause: An attempt to upgrade or move the Oracle Grid Infrastructure (GI)\n"+
        "         was rejected because CRS stack was running on two or more nodes.\n"+
        "         For self-patching in non-rolling mode, CRS stack should be running\n"+
        "         only on local node.",
        "*Action: Manually shut down the CRS stack on other nodes and retry the move\n"+
        "         or upgrade command."}},
        {PrGhMsgID.INVALID_CKSUM_ADDWC.ID, new String []{
        "目標 \"{0}\" 上的位置與映像檔不符.",
       "*Cause:  An attempt to provision a working copy was rejected because the\n"+
       "         checksum validation for the indicated file failed. If\n"+
       "         this file is not specified by the \"-location\" option, it\n"+
       "         points to the default location file of the image on the target.",
       "*Action: Ensure that the specified or the default location file on the\n"+
       "         target is the same file that is associated with the image."}},
        {PrGhMsgID.INVALID_LOCALMOUNT_STORAGETYPE.ID, new String []{
        "指定的儲存類型 \"{0}\" 和本機掛載選項不相容.",
          "*Cause:  An attempt to provision a working copy was rejected because\n"+
          "         only the LOCAL storage type was supported in the local mount mode\n"+
          "         when the \"-localmount\" option was specified.",
          "*Action: Retry the command with the LOCAL storage type."}},
        {PrGhMsgID.INVALID_LOCALMOUNT_IMAGE.ID, new String []{
          "指定的映像檔 \"{0}\" 和本機掛載選項不相容.",
            "*Cause:  An attempt to provision a working copy was rejected because the\n"+
            "         specified image did not support provisioning in the local mount mode.\n"+
            "         The compatible images should be imported with -location\n"+
            "         option.",
            "*Action: Either specify the same image without the option -localmount,\n"+
            "         or specify an image that is imported with -location option."}},
        {PrGhMsgID.STARTING_CLIENT_UPGRADE_GIHOME_SHAREDCHECK.ID, new String []{
          "",
          "*Cause:",
          "*Action:"}},
        {PrGhMsgID.NO_MATCHING_SERVERS.ID, new String []{
            "沒有符合指定之正規表示式 \"{0}\" 的伺服器.",
            "*Cause: An attempt to run an operation on Rapid Home Provisioning (RHP)\n"+
            "         servers failed because neither the name of the local RHP server nor\n"+
            "         of any of its peer servers matched the specified expression.",
            "*Action: Verify the regular expression specified and retry the operation."}},
        {PrGhMsgID.SRC_TGT_DB_EXISTS.ID, new String[]{
          "目標叢集中已經有名稱為 {0} 和 {1} 的資料庫",
          "*Cause: The specified database could not be migrated because a\n"+
          "         database with the same name already exists.",
          "*Action: Ensure that the database by name of source database does\n"+
          "         not exist in the target and retry."}},
        {PrGhMsgID.INVALID_SLINK_PATH.ID, new String[]{
          "指定的 Oracle 本位目錄路徑 {0} 是 {1} 節點上的符號連結路徑.",
          "*Cause: An attempt to add the specified working copy was rejected because the the specified path is a symbolic link.",
          "*Action: Retry the command specifying the path for an Oracle home that is not symbolic path."}},
        {PrGhMsgID.DBCA_INVALID_USER_INPUT.ID, new String []{
        "在叢集 {3} 的指定節點 {2} 上, 使用 DBCA 於 Oracle 本位目錄位置 {1} 建立資料庫 {0} 失敗.\n錯誤詳細資訊: \"{4}\"",
          "*Cause: During Database Configuration Assistant (DBCA) database creation processing,\n"+
                  "         one or more error conditions occurred due to incorrect input to DBCA.",
          "*Action: Examine the the accompanying messages for more information."}},
         {PrGhMsgID.DBCA_INVALID_USER_INPUT_NOCLUSTER.ID, new String []{
           "在指定節點 {2} 上, 使用 DBCA 於 Oracle 本位目錄位置 {1} 建立資料庫 {0} 失敗.\n錯誤詳細資訊: \"{3}\"",
             "*Cause: During Database Configuration Assistant (DBCA) database creation processing,\n"+
                     "         one or more error conditions occurred due to incorrect input to DBCA.",
             "*Action: Examine the the accompanying messages for more information."}},
          {PrGhMsgID.INVALID_REMOVE_BUGNUM.ID, new String []{
            "工作複本中沒有指定的錯誤編號 \"{0}\".",
              "*Cause: An attempt to remove the bug numbers from the working copy bug list\n"+
              "         failed because the specified bug numbers were not associated with\n"+
              "         the existing workingcopy.",
              "*Action: Verify the argument value and retry the operation."}},
          {PrGhMsgID.INST_AND_RELINK_FILES_FAILED.ID, new String[] {
              "對位置 {0} 的 Oracle 本位目錄進行的複製作業在 {1} 節點失敗.",
              "*Cause: An attempt to clone an Oracle Database home directory created from a Rapid Home Provisioning image failed.",
              "*Action: Examine the accompanying error messages."}},
           {PrGhMsgID.NO_PRIV_REPLICATEIMAGE.ID, new String []{
               "使用者 \"{0}\" 沒有執行「複製映像檔」作業的授權.",
                "*Cause: The user running the ''rhpctl replicate image'' command did not have the required authorization.",
                "*Action: Request the authorization from the administrator or perform the " +
                 "operation from a user ID that has the required authorization."}},
           {PrGhMsgID.NO_PRIV_INSTANTIATEIMAGE.ID, new String []{
              "使用者 \"{0}\" 沒有執行「建立映像檔」作業的授權.",
               "*Cause: The user running the ''rhpctl instantiate image'' command did not have the required authorization.",
               "*Action: Request the authorization from the administrator or perform the " +
                "operation from a user ID that has the required authorization."}},
           {PrGhMsgID.NO_GI_USER_AUTHORIZATION_FAILED.ID, new String []{
                  "使用者沒有授權, 因此不能執行命令.",
                   "*Cause: Command execution was rejected because the user was not authorized"
                               + " to perform the operation.",
                   "*Action: Run the command as the user who installed and configured the server."}},
           {PrGhMsgID.NO_PRIV_ALLOW_CLIENT.ID, new String []{
              "使用者 \"{0}\" 沒有執行 ''allow client'' 作業的權限.",
                  "*Cause: An attempt to execute the command ''rhpctl allow client'' was\n"+
                  "         rejected because the indicated user did not have permission.",
                  "*Action: Request authorization from an administrator and retry the\n"+
                  "         command or perform the operation from a user ID that has the\n"+
                  "         required authorization."}},
           {PrGhMsgID.NO_PRIV_DISALLOW_CLIENT.ID, new String []{
            "使用者 \"{0}\" 沒有執行 ''disallow client'' 作業的權限.",
                "*Cause: An attempt to execute the command ''rhpctl disallow client'' was\n"+
                "         rejected because the indicated user did not have permission.",
                "*Action: Request authorization from an administrator and retry the\n"+
                "         command or perform the operation from a user ID that has the\n"+
                "         required authorization."}},
          {PrGhMsgID.USER_ALREADY_ALLOWED_SITE.ID, new String []{
              "已允許叢集 \"{1}\" 的使用者 \"{0}\" 存取從屬端 {2}.",
                  "*Cause: An attempt to allow access privilege to the user was rejected because "
                  + "the user had already been granted access privilege to the client using the "
                  + "''rhpctl allow client'' command.",
                  "*Action: Ensure the correct user was specified."}},
           {PrGhMsgID.ROLE_ALREADY_ALLOWED_SITE.ID, new String []{
              "已允許角色 \"{0}\" 存取從屬端 \"{1}\".",
                  "*Cause: An attempt to allow access privilege to the role was rejected because "
                  + "the role had already been granted access privilege to the client using the "
                  + "''rhpctl allow client'' command.",
                  "*Action: Ensure the correct role was specified."}},
           {PrGhMsgID.USER_NOT_EXISTS_SITE.ID, new String []{
               "未曾將從屬端 {2} 的存取權授予叢集 \"{1}\" 的使用者 \"{0}\".",
                   "*Cause: An attempt to disallow the user from access privilege to the client "
                   + "failed because the user had never been granted access privilege to the client "
                   + "using the ''rhpctl allow client'' command.",
                   "*Action: Use the ''rhpctl disallow client'' command to disallow access privilege "
                   + "from another user."}},
            {PrGhMsgID.ROLE_NOT_EXISTS_SITE.ID, new String []{
                "未曾將從屬端 \"{1}\" 的存取權授予角色 \"{0}\".",
                    "*Cause: An attempt to disallow the role from access privilege to the client "
                    + "failed because the role had never been granted access privilege to the client "
                    + "using the ''rhpctl allow client'' command.",
                    "*Action: Use the ''rhpctl disallow client'' command to disallow access privilege "
                    + "from another role."}},
           {PrGhMsgID.GET_DB_STATUS_FAIL.ID, new String []{
                  "對於 DB \"{0}\", 用於取得執行中節點的 RHPHelper 呼叫失敗.",
                      "*Cause: An attempt to get Running Nodes failed during the ssh call.",
                      "*Action: Go through rhphelper logs in the target nodes and\n"
                      + "         find the detailed reason for the failure."}},
           {PrGhMsgID.INVALID_OPT_MAPROLES.ID, new String []{
                  "新增從屬端時指定的 ''-{0}'' 選項無效.",
                      "*Cause: An invalid option to map roles was specified while adding a client.",
                      "*Action: Add the client without the option to map roles and then grant the\n"
                      + "         roles individually."}},
           {PrGhMsgID.FRA_ALREADY_SET.ID, new String []{
                  "資料庫 \"{0}\" 已經設定的快速復原區域參數與 -fra 引數所傳送的值不同.",
                      "*Cause: An attempt to setup autoupgrade tool to perform the upgrade of the\n"
                      + "         database failed because there is already a fast recovery area set\n"
                      + "         for the database and the argument -fra was used to set a different\n"
                      + "         value.",
                      "*Action: Verify the argument value and retry the operation."}},
                      {PrGhMsgID.VERSION_MISMATCH_ADDWC_PATH.ID, new String []{
                              "位於指定路徑 \"{0}\" 的軟體版本與映像檔版本 \"{1}\" 不相容.",
                                  "*Cause:  An attempt to provision a working copy was rejected because\n"+
                                  "         the version of the image associated with the path specified\n"+
                                  "         was not the same as the version of the image specifed.",
                                  "*Action: Retry the command with a different path."}},
                              {PrGhMsgID.INVALID_CKSUM_IMPORT.ID, new String []{
                                      "壓縮檔案 \"{0}\" 的完整性檢查失敗.",
                                          "*Cause:  An attempt to import an image was rejected because the specified\n"+
                                          "         zip file and the ''location on target'' file had different checksums.",
                                          "*Action: Ensure that the zip file to be imported is identical to the\n"+
                                          "         ''location on target'' file."}},
                              {PrGhMsgID.INVALID_CKSUM_ADDWC_UNREAD.ID, new String []{
                                      "無法驗證 \"{0}\" 檔案的完整性.",
                                          "*Cause:  An attempt to provision a working copy was rejected because the\n"+
                                          "         checksum validation for the ''location on target'' file failed. If\n"+
                                          "         this file is not specified by the \"-locationontarget\" option, it\n"+
                                          "         points to the default ''location on target'' file of the image.",
                                          "*Action: Ensure that the specified or the default ''location on target'' file\n"+
                                          "         is readable from the target node for the intended user."}},
                              {PrGhMsgID.FAILED_UPDATE_CONF_FILE.ID, new String []{
                                              "無法更新節點 {1} 上的組態檔 {0}.\n\"{2}\"",
                                                  "*Cause: An error occurred while updating the configuration files.",
                                                  "*Action: Examine the accompanying error messages, address the issues\n" +
                                                  "         described and retry the operation."}},
                              {PrGhMsgID.UPGRADE_DB_FAILED_DBUA.ID, new String []{
                                  "無法使用「資料庫升級輔助程式 (DBUA)」升級 Oracle 本位目錄位置 {1} 的資料庫 {0}",
                                      "*Cause: An attempt to upgrade a database using Database Upgrade Assistant (DBUA) failed.",
                                      "*Action: Examine the accompanying error messages, address reported issues, revert the "+
                                      "operation by adding the ''-revert'' option to current command and retry the original command."}},
                              {PrGhMsgID.REVERT_UPGRADE_DATABASE_FAIL.ID, new String []{
                                      "無法回復資料庫 \"{0}\" 的升級作業",
                                          "*Cause: An attempt to revert the upgrade operation failed.",
                                          "*Action: Examine the accompanying error messages. Correct the issues reported and retry."}},
           {PrGhMsgID.DATAGUARD_ENV_WARNING.ID, new String []{
              "警告: 這是「資料保全」環境. 請先檢查待命資料庫後, 再於主要資料庫 \"{0}\" 執行資料修正.",
               "*Cause: Status message",
               "*Action: Not an error"}},
           {PrGhMsgID.NO_RUNNING_INSTANCE.ID, new String []{
              "所有節點上均未執行資料庫 \"{0}\" 執行處理, 因此無法完成升級前檢查",
                  "*Cause: An attempt to perform pre-upgrade checks was rejected because there\n" +
                  "         was no instance of the indicated database running on any node.",
                  "*Action: Start an instance of the indicated database and then retry the " +
                  "operation."}},
           {PrGhMsgID.NOT_ENOUGH_AVAILABLE_PORTS.ID, new String[]{
              "無法從指定的連接埠範圍 {1} 取得 {0} 個可用的連接埠",
                  "*Cause: An attempt to get available ports for transfer of contents failed.",
                  "*Action: Either extend the port range or wait for the ports to be freed and retry."}},
           {PrGhMsgID.OLD_METADATA_EXISTS.ID, new String[]{
              "與目的地本位目錄 \"{1}\" 關聯的本位目錄 \"{0}\" 已在進行移動或升級作業",
                  "*Cause: Move or upgrade operation was partially completed previously.",
                  "*Action: Abort or complete the operation in progress, and then retry the command."}},
           {PrGhMsgID.DB_NOT_OPEN.ID, new String []{
              "節點 \"{1}\" 的資料庫 \"{0}\" 未開啟, 目前的狀態詳細資訊為 \"{2}\", 內部狀態為 \"{3}\".",
                  "*Cause: Database was not open after the start action completed.",
                  "*Action: Examine the current state details and internal state, either wait "
                  + "if the database keeps starting or modify the database start options and retry "
                  + "the original command."}},
           {PrGhMsgID.SERVICE_NOT_OPEN.ID, new String []{
              "服務 \"{0}\" 未開啟.",
                  "*Cause: Service was not open after the start action completed.",
                  "*Action: Examine the current service, either wait for the service to keep "
                  + "starting or check the connection with the service and retry the "
                  + "original command."}},
           {PrGhMsgID.CHKPT_CREATION_FAILED.ID, new String []{
              "無法寫入進行中作業的檢查點",
                  "*Cause: The attempted to write a checkpoint for the operation in progress failed.",
                  "*Action: Examine the accompanying error messages and retry the operation after "
                  + "addressing the cause for the error."}},
           {PrGhMsgID.COMPOSITE_ROLE_NAME.ID, new String[] {
              "複合角色名稱: {0}",
                  "*Cause:",
                  "*Action:"}},
           {PrGhMsgID.ASSOCIATED_ROLE.ID, new String[] {
              "    關聯的角色: {0}",
                  "*Cause:",
                  "*Action:"}},
           {PrGhMsgID.USER_REVOKE_ROLE_ERROR.ID, new String[] {
              "角色 \"{0}\" 是以複合角色 \"{2}\" 的形式授予使用者 \"{1}\", 因此撤銷作業失敗.",
                  "*Cause: An attempt to revoke a role from the indicated user failed because "
                  + "the role was not granted directly to that user.",
                  "*Action: Retry the command, by revoking the composite roles to remove the "
                  + "associated role."}},
           {PrGhMsgID.JSON_PARSING_FOR_DBPLANID_FAILED.ID, new String []{
              "對應檔 \"{0}\" 的 JSON 剖析失敗.",
                  "*Cause:  An attempt to move the database failed because the indicated\n"+
                  "         mapping file could not be parsed because it was not in valid JSON\n"+
                  "         format.",
                  "*Action: Retry the operation after correcting the indicated file or\n"+
                  "         specifying the correct mapping file."}},
           {PrGhMsgID.DBMP_UPDATE_FAILED.ID, new String []{
              "無法更新維護資料庫計畫資料, 因為正在進行移動作業",
                  "*Cause: The attempted to update the maintenance database plan data for the move operation in progress failed.",
                  "*Action: Examine the accompanying error messages and retry the operation after addressing the cause for the error."}},
           {PrGhMsgID.USER_CREATION_FAILED.ID, new String[] {
              "無法建立使用者 \"{0}\".\n\"{1}\"",
                  "*Cause:  An attempt to create user for the Rapid Home Provisioning\n"+
                  "         Client failed.",
                  "*Action: Examine the accompanying error messages, address the issues\n"+
                  "         described and retry the operation."}},
                  {PrGhMsgID.INVALID_PROPERTY_NUM.ID, new String [] {
                      "rhp.pref 檔案中指定給特性 \"{1}\" 的值 \"{0}\" 無效.",
                          "*Cause: An invalid value was specified for the indicated property.",
                          "*Action: Ensure that the value provided is a positive integer number and retry the operation."}},
                          {PrGhMsgID.INVALID_ARCHIVE_PATH.ID, new String[] {
                              "指定的存檔選項值 \"{0}\" 無效.",
                                  "*Cause: An attempt to delete an image using the archive option failed because\n"+
                                  "         the indicated path does not exist or is not a writable directory path.",
                                  "*Action: Ensure the value provided is a writable directory path and retry the operation."}},
                          {PrGhMsgID.FAILED_ZIP_CREATION.ID, new String []{
                              "無法在路徑 \"{1}\" 建立存檔映像檔壓縮檔案 \"{0}\"",
                                  "*Cause: An error occurred while attempting to create the archive image zip file.",
                                  "*Action: Examine the accompanying messages, resolve the indicated problems,\n"+
                                  "         and then retry the operation."}},
                              {PrGhMsgID.FAILED_ZIP_CREATION_TIMEOUT.ID, new String []{
                                  "在路徑 \"{1}\" 建立存檔映像檔壓縮檔案 \"{0}\" 將在 \"{2}\" 秒後逾時.",
                                      "*Cause: An attempt to create the archive image zip file because an operation\n"+
                                      "         timed out.",
                                      "*Action: Examine the accompanying messages, resolve the indicated problems,\n"+
                                      "         and then retry the operation."}},
                              {PrGhMsgID.ONGOING_OPS.ID, new String []{
                                  "下列作業進行中, 因此儲存區域作業被拒:\n{0}",
                                      "*Cause:  An attempt to operate on the Fleet Patching and Provisioning Server\n"+
                                      "         repository was rejected because ongoing Fleet Patching and\n"+
                                      "         Provisioning (FPP) operations were detected.",
                                      "*Action: Ensure that there are no ongoing FPP operations and retry the\n"+
                                      "         command."}},
                              {PrGhMsgID.TIMEOUT.ID, new String []{
                                      "命令 ''{0}'' 在 {1} 秒後逾時.",
                                          "*Cause:  The specified command timed out.",
                                          "*Action: Retry the operation."}},
                              {PrGhMsgID.ATTRIBUTE_VALUE_ABOVE_THRESHOLD.ID, new String []{
           "對 MAX_DRAIN_TIMEOUT 屬性設定的值超過臨界值 {0}.",
           "*Cause: An attempt to modify the value for attribute MAX_DRAIN_TIMEOUT failed because the value "
           + "specified exceeded the threshold set in the file oracle-rhphelperDrain.service.",
           "*Action: Edit the file \"/etc/systemd/system/oracle-rhphelperDrain.service\" as root, and set a "
           + "value for TimeoutStopSec that should be greater than the value specified for the attribute "
           + "MAX_DRAIN_TIMEOUT."}},
                              {PrGhMsgID.REMOTE_IMPORT_INVALID_TYPE.ID,new String []{
                                      "不支援遠端匯入 \"{0}\" 類型映像檔.",
                                      "*Cause: An attempt to import image was rejected because the\n"+
                                      "         indicated image type was not of the type ORACLEGISOFTWARE\n"+
                                      "         or ORACLEDBSOFTWARE.",
                                      "*Action: Retry the operation, ensuring that the image type is\n"+
                                      "         ORACLEGISOFTWARE or ORACLEDBSOFTWARE."}},
                              {PrGhMsgID.REGISTER_WC_FAILED_MISSING_GROUPS.ID, new String []{
                                  "無法擷取本位目錄 {0} 的群組",
                                          "*Cause: A ''register workingcopy'' command failed with missing\n" +
                                          "         groups information.",
                                          "*Action:  Reissue the command specifying the ''-groups'' option.\""}},
                              {PrGhMsgID.GROUPS_MISMATCH_FOR_REGISTER_WC.ID, new String []{
                                      "用於註冊的本位目錄群組 \"{0}\" 與指定的群組 \"{1}\" 不符.",
                                          "*Cause: An attempt to register workingcopy failed because the home\n" +
                                          "         groups and specified groups were different.",
                                          "*Action: Register workingcopy with the same groups as the home\n" +
                                          "         and retry the operation."}},
                              {PrGhMsgID.MISSING_MANDATORY_PARAM.ID,new String []{
                      "遺漏必要的查詢參數 \"{0}\"",
                          "*Cause: A query parameter required by the operation was missing.",
                          "*Action: Check the \"REST API for Fleet Patching and Provisioning\"\n" +
                          "         documentation for details on the operation and make sure that all\n"+
                          "         the mandatory parameters are specified."}},
                          {PrGhMsgID.INVALID_ARCHIVE_PATH_VAL.ID, new String[] {
                              "指示的路徑不存在或不是 \"{1}\" 主機上的可寫入目錄路徑, 因此設定的存檔選項值 \"{0}\" 無效.",
                                  "*Cause: An attempt to delete an image using the archive option failed because\n"+
                                  "         the indicated path does not exist or is not a writable directory path.",
                                  "*Action: Ensure the value provided is a writable directory path and retry the operation."}},
                                  {PrGhMsgID.DIR_9IDATA_CREATION_FAILED.ID, new String []{
                                      "無法在 Oracle Database 本位目錄位置 \"{0}\" 建立 9idata 目錄, 因為正在進行移動作業",
                                          "*Cause: An attempt to create the 9idata directory for the move operation in progress failed.",
                                          "*Action: Examine the accompanying error messages, refer to the documentation, Appendix A of the Globalization Support Guide for more details on Oracle Database Language and Territory Definition Files and retry the operation after addressing the cause for the error."}},
                                  {PrGhMsgID.CR9IDATA_SCRIPT_EXECUTION_FAILED.ID, new String []{
                                          "在 \"{2}\" 節點的 Oracle Database 本位目錄位置 \"{1}\" 執行 \"{0}\" 命令檔失敗, 結束代碼為 {3}, 使用者身分為 \"{4}\".\n錯誤詳細資訊: \"{5}\"",
                                              "*Cause: An attempt to create the 9idata directory failed because the execution of cr9idata.pl returned the indicated error.",
                                              "*Action: Examine the detail error messages and retry the operation after addressing the cause for the error."}},
                                  {PrGhMsgID.DATAPATCH_APPLY_FAILED.ID, new String []{
                                      "無法在資料庫 \"{0}\" 上執行資料修正套用",
                                          "*Cause: An error occurred while executing datapatch apply on the indicated\n"+
                                          "         databases.",
                                          "*Action: Examine the accompanying messages, resolve the indicated problems,\n"+
                                          "         and then retry the operation."}},
                                  {PrGhMsgID.DATAPATCH_APPLY_FAILED_PAR.ID, new String []{
                                      "無法在資料庫上執行資料修正套用",
                                          "*Cause: An error occurred while executing datapatch apply on the databases.",
                                          "*Action: Examine the accompanying messages, resolve the indicated problems,\n"+
                                          "         and then retry the operation."}},
                                  {PrGhMsgID.DP_SCHECK_OK.ID, new String []{
                                      "對於在 ORACLE 本位目錄 \"{2}\" 的執行處理 \"{1}\" 上執行的資料庫 \"{0}\", 目前的資料庫環境適合執行資料修正.",
                                          "*Cause: Status message.",
                                          "*Action: Not an error"}},
                                  {PrGhMsgID.DP_SCHECK_WARNING.ID, new String []{
                                      "對於在 ORACLE 本位目錄 \"{2}\" 的執行處理 \"{1}\" 上執行的資料庫 \"{0}\", 資料修正有效性檢查回報出現警告. 資料修正輸出:\n{3}",
                                          "*Cause: Datapatch sanity checks validation reported WARNING for the\n"+
                                          "         indicated database. Datapatch could have issues during the\n"+
                                          "         patching process that could extend the execution time.",
                                          "*Action: Examine the accompanying error messages, address the issues described, and retry the operation."}},
                                  {PrGhMsgID.DP_SCHECK_ERROR.ID, new String []{
                                      "對於在 ORACLE 本位目錄 \"{2}\" 的執行處理 \"{1}\" 上執行的資料庫 \"{0}\", 資料修正有效性檢查回報出現錯誤. 資料修正輸出:\n{3}",
                                          "*Cause: Datapatch sanity checks validation reported ERROR for the indicated\n"+
                                          "         database. The current database environment delivered a report of\n" +
                                          "         which prerequisites are not met in order to avoid human\n" +
                                          "         intervention after patching due to issues in the apply/roll back of\n" +
                                          "         patches and a potential outage in some scenarios.",
                                          "*Action: Examine the accompanying error messages, address the issues described, and retry the operation."}},
                                  {PrGhMsgID.NO_DB_EXIST_IN_WC_APPLY.ID, new String []{
                                          "工作複本 \"{0}\" 沒有可執行資料修正套用的資料庫.",
                                              "*Cause: An attempt to execute datapatch apply on databases configured in the\n"+
                                              "         indicated working copy was rejected because the specified working\n"+
                                              "         copy did not have any database configured.",
                                              "*Action: Specify a working copy that has at least one database and retry\n"+
                                              "         the command."}},
                                  {PrGhMsgID.NO_DB_TO_APPLY.ID, new String []{
                                          "資料修正套用的資料庫清單是空的.",
                                           "*Cause: An attempt to execute datapatch apply was rejected beause the\n"+
                                           "         database list was empty.",
                                           "*Action: Specify at least one database, and retry the command."}},
                                   {PrGhMsgID.INVALID_ADD_ARGS.ID, new String []{
                                           "rhp.pref 檔案中特性 \"{1}\" 的指定值 \"{0}\" 包含無效的字元.",
                                            "*Cause:  The indicated property was set with an incorrect value.\n"+
                                            "         The value must not contain the characters \\^$@&<>'{''}'();*?|`",
                                            "*Action: Specify a valid value for the indicated preference at the rhp.pref file and retry."}},
                                          {PrGhMsgID.CHECK_ORACLEBASE_SPACE_FAILED.ID, new String []{
                                                  "Oracle 基本目錄 \"{0}\" 的空間可用性驗證失敗.",
                                                   "*Cause: There was insufficient free space on the nodes for Oracle Base\n"+
                                                   "         directory to proceed with the operation.",
                                                   "*Action: Ensure that the Oracle Base has sufficient free space on all nodes of the cluster and\n"+
                                                   "         is writable, and rerun the command."}},
                                          {PrGhMsgID.DATAPATCH_HUNG.ID, new String []{
                                                          "機組修正與佈建伺服器 (FPPS) 偵測到資料修正命令 \"{0}\" 於 \"{1}\" 秒後停滯, 因此 FPPS 已終止執行此資料修正命令.",
                                                           "*Cause:  The FPPS detected the specified datapatch command did not make any\n"+
                                                           "         progress in the period of time indicated after one retry.",
                                                           "*Action: Identify and terminate any long-running database session for the\n"+
                                                           "         database that has been moved and retry the move command.\n"+
                                                           "         If the hang persists contact Oracle Support Services."}},
                                          {PrGhMsgID.GET_DATAPATCH_PREFS_FAILED.ID, new String []{
                                                  "無法取得資料修正執行的偏好設定",
                                                      "*Cause: An attempt to get the preferences for datapatch execution encountered\n"+
                                                      "         a failure.\n"+
                                                      "         The accompanying messages provide detailed failure information.",
                                                      "*Action: Examine the accompanying error messages, address the issues\n"+
                                                      "         described, and retry the operation."}},
                                          {PrGhMsgID.ORA_NLS10_UPDATE_FAILED.ID, new String []{
                                                  "無法對 Oracle Database 本位目錄位置 \"{1}\" 執行的資料庫 \"{0}\" 更新 ORA_NLS10 變數, 因為正在進行移動作業",
                                                      "*Cause: An attempt to update the ORA_NLS10 variable for the move operation\n"+
                                                      "         in progress failed.",
                                                      "*Action: Examine the accompanying error messages, address the issues\n"+
                                                      "         described or update the ORA_NLS10 variable for the databases\n"+
                                                      "         running at the indicated Oracle Database home location using\n"+
                                                      "         ''srvctl setenv database'' and retry the operation."}},
                                          {PrGhMsgID.REST_UNAUTHORIZED.ID, new String []{
                                                  "從屬端要求缺少對所要求資源有效的認證證明資料, 因此尚未完成此要求.",
                                                   "*Cause: The credentials to access the requested resource are not valid.",
                                                   "*Action: Ensure that the credentials are valid and retry the request."},
                                           },
                                          {PrGhMsgID.CRITICAL_CMD_EXEC_TIMEDOUT.ID, new String []{
                                                  "命令 \"{0}\" 的執行於 \"{1}\" 秒後逾時.",
                                                      "*Cause: An attempt to run specified command timed out after indicated seconds",
                                                      "*Action: Examine the accompanying messages, resolve the indicated problems,\n"+
                                                      "         and then retry the operation."}},
                                          {PrGhMsgID.CRITICAL_CMD_DELETE_ERROR.ID, new String []{
                                                  "刪除工作 ID \"{0}\" 的執行歷史記錄檔案失敗.",
                                                      "*Cause: An attempt to run delete operation for the specified job failed\n"+
                                                      "         because the command related to this job is still running.",
                                                      "*Action: Wait for the job to complete and then retry the operation."}},
                                          {PrGhMsgID.CREDENTIALS_MISSING_ACTIVE_GI.ID, new String []{
                                             "遺漏刪除遠端節點上作用中 Grid Infrastructure 本位目錄所需的證明資料.",
                                                 "*Cause: The requested operation was rejected because the credentials required to delete the active GI home on the remote node were not provided.",
                                                 "*Action: Retry providing either the credentials needed for the remote connection or a non-active GI working copy with Rapid Home Provisioning server or client."}},
                                          {PrGhMsgID.SWONLY_WC_ACTIVE_WARNING.ID, new String []{
                                             "警告: 作用中 GI 本位目錄與來源本位目錄相同.  已將來源工作複本 \"{0}\" 的僅限軟體值更新為 false.",
                                                 "*Cause: Status message",
                                                 "*Action: Not an error"}},
                                          {PrGhMsgID.INVALID_PATCHES_LIST.ID, new String []{
                                                  "從檔案 \"{0}\" 讀取的值 \"{1}\" 不是要忽略的以逗號區隔修正程式清單.",
                                                      "*Cause:  An attempt to move the database is being rejected because the\n"+
                                                      "         indicated file does not contain a comma separated list of patches\n"+
                                                      "         to ignore.",
                                                      "*Action: Ensure that the file set in IGNORE_NONROLLING_PATCHES_FILE contains\n"+
                                                      "         a valid comma separated list of nonrolling patches to ignore."}},
                                          {PrGhMsgID.PATCHES_FILE_NOT_EXIST.ID, new String []{
                                                  "rhp.pref 檔案中指定之包含要忽略的非輪流修正程式清單的檔案 \"{0}\" 不存在.",
                                                      "*Cause: Status message",
                                                      "*Action: Not an error"}},
                                          {PrGhMsgID.UPGRADE_GIHOME_REJECT_HIGHER_VERSION.ID, new String []{
                                             "目標已修正的工作複本版本比 Rapid Home Provisioning Server (RHPS) 版本新, 因此無法升級 GI.",
                                                 "*Cause: An 'rhpctl upgrade gihome' command is being rejected because the target\n"+
                                                 "         patched workingcopy version is higher than the Rapid Home Provisioning\n"+
                                                 "         Server (RHPS) version.",
                                                 "*Action: Retry the 'rhpctl upgrade gihome' command with target patched workingcopy\n"+
                                                 "         whose version is not higher than the Rapid Home Provisioning Server (RHPS)\n"+
                                                 "         or upgrade RHPS first to the higher version."}},
                                          {PrGhMsgID.TAG_ALREADY_EXISTS.ID, new String []{
                                                    "標記 \"{0}\" 已經存在.",
                                                        "*Cause: An existing tag of the same name was found when adding a new tag.",
                                                        "*Action: Check if the existing tag is what is needed. If not, supply another\n"
                                                                + "         tag name, or modify the tag, or delete the tag and retry."}},
                                          {PrGhMsgID.NO_TAGS.ID, new String []{
                                                    "尚未設定標記",
                                                        "*Cause:",
                                                        "*Action:"}},
                                          {PrGhMsgID.TAG_NAME.ID, new String []{
                                                    "標記名稱: {0}",
                                                        "*Cause:",
                                                        "*Action:"}},
                                          {PrGhMsgID.TAG_DESC.ID, new String []{
                                                    "描述: {0}",
                                                        "*Cause:",
                                                        "*Action:"}},
                                          {PrGhMsgID.TAGGED_DBS.ID, new String []{
                                                    "標記的資料庫: {0}",
                                                        "*Cause:",
                                                        "*Action:"}},
                                          {PrGhMsgID.TAGGED_SITES.ID, new String []{
                                                    "標記的網站: {0}",
                                                        "*Cause:",
                                                        "*Action:"}},
                                          {PrGhMsgID.TAGS.ID, new String []{
                                                    "標記: {0}",
                                                        "*Cause:",
                                                        "*Action:"}},
                                          {PrGhMsgID.TAG_USED.ID, new String []{
                                                    "一或多個實體都加上了標記 {0}, 因此無法將此標記刪除.\n標記的資料庫: \"{1}\"\n標記的網站: \"{2}\"",
                                                        "*Cause: An attempt to delete a tag failed because the tag is being used by\n"+
                                                        "         one or more entities.",
                                                        "*Action: Use -force to automatically remove the tag from all entities and\n"+
                                                        "         delete it."}},
                                          {PrGhMsgID.INVALID_DB_LIST.ID, new String []{
                                                    "需更新標記的資料庫清單無效: {0}",
                                                        "*Cause: An attempt to set or unset tags from a list of databases failed\n"+
                                                        "         because the list of databases was in an incorrect syntax.",
                                                        "*Action: Specify the list in the form of\n"+
                                                        "         <<site1:db1,db2,..>::<site2:db1,db2,...>...> and retry."}},
                                          {PrGhMsgID.EXA_SOFT_IMG_TYPE.ID, new String []{
                                                    "Exadata 軟體映像檔類型: {0}",
                                                        "*Cause:",
                                                        "*Action:"}},
                                          {PrGhMsgID.GET_DB_INFO_PATCH.ID, new String []{
                                                    "正在擷取修正中資料庫的資訊 ...",
                                                        "*Cause: Status message",
                                                        "*Action: Not an error"}},
                                          {PrGhMsgID.APPLY_PATCH_FAILED.ID, new String []{
                                                    "無法對在 Oracle Database 本位目錄位置 \"{2}\" 執行的資料庫 \"{1}\" 套用位置 \"{0}\" 的修正程式.\n錯誤詳細資訊: \"{3}\"",
                                                        "*Cause: An attempt to apply the indicated patch is failing.",
                                                        "*Action: Examine the accompanying error messages, address the issues\n"+
                                                        "         described, and retry the operation."}},
                                          {PrGhMsgID.APPLY_PREREQS_FAILED.ID, new String []{
                                                    "節點 ''{0}'' 的環境不符合先決條件檢查, 無法對在 Oracle Database 本位目錄位置 \"{3}\" 執行的資料庫 \"{2}\" 套用位置 \"{1}\" 的修正程式.",
                                                        "*Cause: An attempt to apply the specified patch is being rejected because\n"+
                                                        "         the target environment does not meet some of the prerequisites.\n"+
                                                        "         The accompanying messages provide detailed information about the\n"+
                                                        "         prerequisites that are not met.",
                                                        "*Action: Resolve the issues described in the accompanying messages and then\n"+
                                                        "         retry the operation."}},
                                          {PrGhMsgID.INVALID_PATCH_LOC.ID, new String []{
                                                    "對線上修正程式位置指定的值 \"{0}\" 無效.",
                                                        "*Cause: An attempt to apply the specified online patch is failing because\n"+
                                                        "         the indicated patch location may not exist or the owner of the\n"+
                                                        "         Oracle Database home does not have permission to access it.",
                                                        "*Action: Ensure that the value provided corresponds to an online patch\n"+
                                                        "         location and retry the operation."}},
                                          {PrGhMsgID.CONFLICT_PATCH_CHECK.ID, new String []{
                                                    "修正程式衝突, 因此無法將所提供位置 \"{0}\" 的修正程式套用至 Oracle Database 本位目錄 \"{1}\".\n錯誤詳細資訊: \"{2}\"",
                                                        "*Cause: An attempt to apply the specified patch is failing because\n"+
                                                        "         the indicated patch has conflicts with the current patch at\n"+
                                                        "         Oracle Database home.",
                                                        "*Action: Examine the detail error messages and retry the operation after\n"+
                                                        "         addressing the cause for the error."}},
                                          {PrGhMsgID.MEMORY_REQ_CHECK.ID, new String []{
                                                    "資料庫 \"{3}\" 的節點 \"{2}\" 的可用記憶體不足, 因此無法將所提供位置 \"{0}\" 的修正程式套用至 Oracle Database 本位目錄 \"{1}\". 可用記憶體為 \"{4}\" KB, 而修正程式需要 \"{5}\" KB.",
                                                        "*Cause: An attempt to apply the specified patch is failing because\n"+
                                                        "         there is insufficient available memory on the node.",
                                                        "*Action: Increase the available memory on the node or decrease the value of\n"+
                                                        "         PROCESSES initialization parameter and retry the operation."}},
                                          {PrGhMsgID.APPLYING_PATCH.ID, new String []{
                                                    "正在套用資料庫 \"{0}\" 執行處理的修正程式...",
                                                        "*Cause: Status message",
                                                        "*Action: Not an error"}},
                                          {PrGhMsgID.APPLY_DBS_BATCH_START.ID, new String []{
                                                    "正在修正節點 \"{1}\" 上的資料庫 \"{0}\"",
                                                        "*Cause: Status message",
                                                        "*Action: Not an error"}},
                                          {PrGhMsgID.STARTING_APPLY_PATCH.ID, new String []{
                                                    "正在開始將修正程式套用至下列資料庫: \"{0}\"",
                                                        "*Cause: Status message",
                                                        "*Action: Not an error"}},
                                          {PrGhMsgID.APPLY_PATCH_SUMMARY.ID, new String []{
                                                    "已修正 Oracle 本位目錄 \"{1}\" 的資料庫 \"{0}\"",
                                                        "*Cause: Status message",
                                                        "*Action: Not an error"}},
                                          {PrGhMsgID.CORRUPTED_PATCH.ID, new String []{
                                                    "節點 \"{2}\" 的修正程式毀損, 因此無法將所提供位置 \"{0}\" 的修正程式套用至 Oracle Database 本位目錄 \"{1}\".",
                                                        "*Cause: An attempt to apply the specified patch is failing because\n"+
                                                        "         the patch is corrupt.",
                                                        "*Action:  Provide an online patch with the expected structure described at\n"+
                                                        "         My Oracle Support note 761111.1 and retry the operation."}},
                                          {PrGhMsgID.GET_DB_INFO_ROLLBACK.ID, new String []{
                                                    "正在擷取應倒回指定修正程式的資料庫相關資訊 ...",
                                                        "*Cause: Status message",
                                                        "*Action: Not an error"}},
                                          {PrGhMsgID.STARTING_ROLLBACK_PATCH.ID, new String []{
                                                    "正在開始倒回下列資料庫的修正程式: \"{0}\"",
                                                        "*Cause: Status message",
                                                        "*Action: Not an error"}},
                                          {PrGhMsgID.ROLLBACK_DBS_BATCH_START.ID, new String []{
                                                    "正在倒回節點 \"{1}\" 上資料庫 \"{0}\" 的修正程式",
                                                        "*Cause: Status message",
                                                        "*Action: Not an error"}},
                                          {PrGhMsgID.ROLLBACK_PATCH_SUMMARY.ID, new String []{
                                                    "已倒回 Oracle 本位目錄 \"{1}\" 資料庫 \"{0}\" 的修正程式",
                                                        "*Cause: Status message",
                                                        "*Action: Not an error"}},
                                          {PrGhMsgID.ROLLING_BACK_PATCH.ID, new String []{
                                                    "正在倒回資料庫 \"{0}\" 執行處理的修正程式 ...",
                                                        "*Cause: Status message",
                                                        "*Action: Not an error"}},
                                          {PrGhMsgID.ROLLBACK_PATCH_FAILED.ID, new String []{
                                                    "無法倒回節點 \"{2}\" 上資料庫 \"{1}\" 提供的修正程式 ID \"{0}\".\n錯誤詳細資訊: \"{3}\"",
                                                        "*Cause: An attempt to rollback the specified patch failed because the OPatch\n"+
                                                        "         command returned the indicated error.",
                                                        "*Action: Examine the detail error messages and retry the operation after\n"+
                                                        "         addressing the cause for the error."}},
                                          {PrGhMsgID.NO_PRIV_BKP.ID, new String []{
                                             "使用者 \"{0}\" 沒有執行 ''backup server'' 作業的權限.",
                                                 "*Cause: An attempt to execute the command ''rhpctl backup server'' is being\n"+
                                                 "         rejected because the indicated user did not have permission.",
                                                 "*Action: Request authorization from an administrator and retry the\n"+
                                                 "         command or perform the operation from a user ID that has the\n"+
                                                 "         required authorization."}},
                                            {PrGhMsgID.NO_PRIV_RESTORE.ID, new String []{
                                             "使用者 \"{0}\" 沒有執行 ''restore server'' 作業的權限.",
                                                 "*Cause: An attempt to execute the command ''rhpctl restore server'' is being\n"+
                                                 "         rejected because the indicated user did not have permission.",
                                                 "*Action: Request authorization from an administrator and retry the\n"+
                                                 "         command or perform the operation from a user ID that has the\n"+
                                                 "         required authorization."}},
                                            {PrGhMsgID.INVALID_OPERATION_HEADER.ID, new String []{
                                             "在此作業的標頭欄位中發現無法辨識的標頭名稱 \"{0}\". 作業的有效標頭名稱包括 : [{1}].",
                                                 "*Cause: A request is being rejected because it contains\n"+
                                                 "         an application header name that is not recognized.",
                                                 "*Action: Ensure that the request contains only the indicated,\n"+
                                                 "         expected operation headers and then retry the operation."}},
                                            {PrGhMsgID.NON_HEADER_OPERATION.ID, new String []{
                                             "在此作業要求的標頭欄位中發現無法辨識的標頭名稱 \"{0}\", 但此作業並不需要應用程式標頭.",
                                                 "*Cause: A request is being rejected because it contains\n"+
                                                 "         an application header name that is not recognized.",
                                                 "*Action: Remove the unexpected application header from the request\n"+
                                                 "         and then retry the operation."}},
                                          {PrGhMsgID.REJECT_SIDB_ONLY_BATCH_MOVE.ID, new String []{
                                              "僅指定單一執行處理資料庫 \"{2}\" 時, 對於從 \"{0}\" 至 \"{1}\" 的移動資料庫作業不正確地指定了 ''-batches'' 選項.",
                                          "*Cause: An attempt to perform ''move database'' with ''-batches'' option\n"+
                                          "         specified is being rejected because the ''-batches'' option is not\n"+
                                          "         allowed when moving only single-instance databases.",
                                           "*Action: Remove the ''-batches'' option from the ''rhpctl move database'' command."}},
                                          {PrGhMsgID.STARTING_CLIENT_ACTION_APPLY_PATCH.ID, new String []{
                                              "正在開始將修正程式套用至從屬端叢集的資料庫 \"{0}\"",
                                             "*Cause: Status message",
                                             "*Action: Not an error"}},
                                            {PrGhMsgID.ROLLING_BACK_PATCH_CLIENT_ACTION.ID, new String []{
                                             "正在倒回從屬端叢集上資料庫 \"{0}\" 的修正程式",
                                                 "*Cause: Status message",
                                                 "*Action: Not an error"}},
                                            {PrGhMsgID.END_CLIENT_ACTION_APPLY_PATCH.ID, new String []{
                                             "已完成從屬端叢集上的 'apply patch' 作業",
                                                 "*Cause: Status message",
                                                 "*Action: Not an error"}},
                                            {PrGhMsgID.END_CLIENT_ACTION_ROLLBACK_PATCH.ID, new String []{
                                             "已完成從屬端叢集上的 'rollback patch' 作業",
                                                 "*Cause: Status message",
                                                 "*Action: Not an error"}},
                                            {PrGhMsgID.USER_MISMATCH_FOR_DEPLOYHOME.ID, new String []{
                       "使用者 \"{0}\" 沒有執行 \"deploy home\" 作業的授權. 請以 CRS 使用者 \"{2}\" 身分從 GI 本位目錄 \"{1}\" 執行此作業. ",
                      "*Cause: An attempt to run the \"deploy home\" operation is failing because\n"+
                      "         the user is not the Cluster Ready Services (CRS) user.",
                       "*Action: Run the \"rhpctl deploy home\" operation from GI home as CRS user."}},
                            {PrGhMsgID.CHECKSUM_VALIDATION_FAILED.ID, new String []{
                        "遠端節點 \"{1}\" 上 \"{0}\" 檔案的總和檢查驗證失敗.",
                      "*Cause: An attempt to perform the checksum validation for the file is failing.",
                       "*Action: Ensure that the file is correct with the appropriate checksum value and retry the operation."}},
                       {PrGhMsgID.EXCLUDE_DISABLED_DBS.ID, new String []{
               "在 Oracle 本位目錄 \"{1}\" 中註冊的資料庫 \"{0}\" 已全域停用, 將會從移動作業排除.",
              "*Cause: Status message",
               "*Action: Not an error"}},
                       {PrGhMsgID.JOB_FILE_NOT_FOUND.ID, new String []{
                      "找不到工作的結果檔案 \"{0}\".",
                    "*Cause: An attempt to get the job output is failing because the result file\n"+
                    "         cannot be found.",
                    "*Action: Restore the result file and retry the operation."}},
                    {PrGhMsgID.ROOT_USERACTION_COPY_FAILED.ID, new String []{
                        "將檔案從節點 \"{0}\" 複製到遠端節點 \"{1}\" 的 root 使用者動作失敗.",
                      "*Cause: An attempt to copy root useraction files is failing.",
                      "*Action: Examine the accompanying error messages, address the issues described, and retry the operation."}},
                           {PrGhMsgID.RHPCTL_INCORRECT_NODE.ID, new String []{
                 "無法在節點 \"{1}\" 執行 ''{0}'' 作業, 因為該作業必須在執行 FPP 伺服器的節點 \"{2}\" 執行." ,
                "*Cause: An attempt to execute an rhpctl command is being rejected because\n"+
                "         the operation is not being called from the node\n"+
                "         where the Fleet Patching and Provisioning (FPP) server is running.",
                "*Action: Retry the command from the indicated node."}},
                                          {PrGhMsgID.ROLLBACK_PREREQS_FAILED.ID, new String []{
                        "節點 ''{0}'' 的環境不符合先決條件檢查, 無法對在 Oracle Database 本位目錄位置 \"{3}\" 執行的資料庫 \"{2}\" 倒回指定的修正程式 \"{1}\".",
                      "*Cause: An attempt to rollback the specified patch is being rejected because\n"+
                      "         the target environment does not meet some of the prerequisites.\n"+
                      "         The accompanying messages provide detailed information about the\n"+
                      "         prerequisites that are not met.",
                       "*Action: Resolve the issues described in the accompanying messages and then\n"+
                       "         retry the operation."}},
                          {PrGhMsgID.INVALID_PATCHES_TO_ROLLBACK.ID, new String []{
                 "無法以線上方式倒回提供的修正程式 ID \"{0}\".",
                "*Cause: An attempt to rollback the specified patch IDs is failing because\n"+
                "         the indicated patches are not valid online patches.",
                "*Action: Ensure that all the patch ID''s provided correspond to valid online\n"+
                 "         patches and retry the operation."}},
                            {PrGhMsgID.PATCHPLAN_PASSWORD.ID, new String []{
                             "輸入密碼:",
                            "*Cause:",
                             "*Action:"}},
                            {PrGhMsgID.PATCHPLAN_CSI.ID, new String []{
                     "輸入 CSI:",
                    "*Cause:",
                     "*Action:"}},
                    {PrGhMsgID.PATCH_PLANNER_REGISTER.ID, new String []{
                     "正在向 Oracle Update Advisor 註冊使用者 ...",
                    "*Cause:",
                     "*Action:"}},
            {PrGhMsgID.PATCH_PLANNER_REGISTER_SUCC.ID, new String []{
             "已順利向 Oracle Update Advisor 註冊使用者.",
            "*Cause:",
             "*Action:"}},
            {PrGhMsgID.PATCH_PLANNER_ASYNC_RESPNSE.ID, new String []{
             "正在進行檢查本位目錄 \"{0}\" 之軟體狀況狀態與建議的要求.",
            "*Cause:",
             "*Action:"}},
            {PrGhMsgID.PATCH_PLANNER_ESTIMATED_TIME.ID, new String []{
             "使用下面的命令在以下預估時間之後回來查看: \"{0}\". \n rhpctl query patch -requestid {1} \n",
            "*Cause:",
             "*Action:"}},
            {PrGhMsgID.PATCH_PLANNER_REQUEST_DETAILS.ID, new String []{
             "Oracle Update Advisor 要求詳細資訊:",
            "*Cause:",
             "*Action:"}},
            {PrGhMsgID.PATCH_PLANNER_EVALUATE.ID, new String []{
             "正在執行本位目錄 \"{0}\" 的軟體狀況檢查.",
            "*Cause:",
             "*Action:"}},
            {PrGhMsgID.PATCH_PLANNER_POLICY.ID, new String []{
             "修正計畫程式原則:",
            "*Cause:",
             "*Action:"}},
           {PrGhMsgID.PATCHPLANNER_INVALID_REQUESTID.ID, new String []{
            "對查詢要求狀態指定的要求 ID \"{0}\" 無效. 有效的要求 ID 為 \"{1}\".",
           "*Cause: An attempt to query the specified request is failing because\n"+
             "         the request ID is not valid.",
            "*Action: Ensure that the value specified corresponds to a valid Oracle update\n"+
            "         advisor asynchronous response."}},
           {PrGhMsgID.PATCH_PLANNER_INSTALLED_SW_INFO.ID, new String []{
            "安裝的軟體資訊: ",
           "*Cause:",
            "*Action:"}},
           {PrGhMsgID.PATCH_PLANNER_INSTALLED_SW_INFO_VER.ID, new String []{
            "目前版本: \"{0}\"",
           "*Cause:",
            "*Action:"}},
           {PrGhMsgID.PATCH_PLANNER_INSTALLED_SW_INFO_TYPE.ID, new String []{
            "軟體類型: \"{0}\"",
           "*Cause:",
            "*Action:"}},
           {PrGhMsgID.PATCH_PLANNER_REQUEST_STATUS_ACTION.ID, new String []{
            "動作: {0}",
           "*Cause:",
            "*Action:"}},
           {PrGhMsgID.PATCH_PLANNER_INSTALLED_SW_HEALTH_STATUS.ID, new String []{
            "軟體狀況狀態: \"{0}\"",
           "*Cause:",
            "*Action:"}},
           {PrGhMsgID.PATCH_PLANNER_INSTALLED_SW_HEALTH_COMMENT.ID, new String []{
            "軟體狀況註解: \"{0}\"",
           "*Cause:",
            "*Action:"}},
           {PrGhMsgID.PATCH_PLANNER_RECOMMENDED_SW_INFO.ID, new String []{
            "建議的軟體資訊: ",
           "*Cause:",
            "*Action:"}},
            {PrGhMsgID.PATCH_PLANNER_RECOMMENDED_SW_INFO_VER.ID, new String []{
            "建議的版本: \"{0}\"",
           "*Cause:",
            "*Action:"}},
            {PrGhMsgID.PATCH_PLANNER_STATUS.ID, new String []{
            "狀態: \"{0}\"",
           "*Cause:",
            "*Action:"}},
            {PrGhMsgID.PATCH_PLANNER_STATUS_VALUE.ID, new String []{
            "值: \"{0}\"",
           "*Cause:",
            "*Action:"}},
            {PrGhMsgID.PATCH_PLANNER_STATUS_MESSAGE.ID, new String []{
            "訊息: \"{0}\"",
           "*Cause:",
            "*Action:"}},
            
            {PrGhMsgID.PATCH_PLANNER_UNREGISTER.ID, new String []{
             "正在從 Oracle Update Advisor 取消註冊使用者 ...",
            "*Cause:",
             "*Action:"}},
           {PrGhMsgID.PATCH_PLANNER_APIKEY_MISSING.ID, new String []{
            "無法向 Oracle Update Advisor 註冊使用者, 原因: \"{0}\"",
           "*Cause: An attempt to perform the user registration to Oracle update advisor is failing due to\n"+
               "         the indicated error.",
           "*Action: Examine the accompanying error messages, address the issues described,\n"+
               "         and retry the operation."}},
           {PrGhMsgID.PATCH_PLANNER_UNAUTHORISED_ACCESS.ID, new String []{
            "無法向 Oracle Update Advisor 註冊使用者, 原因: SSO-ID 或密碼無效.",
           "*Cause: An attempt to perform the Oracle update advisor registration is failing due to\n"+
               "         an invalid combination of SSO-ID and password.",
           "*Action: Provide the correct combination of SSO-ID and password\n"+
               "         and retry the operation."}},
           {PrGhMsgID.PATCH_PLANNER_REGISTRATION_FAILED.ID, new String []{
            "使用者向 Oracle Update Advisor 註冊失敗, 狀態代碼為 \"{0}\", 回應為 \"{1}\"",
           "*Cause: An attempt to perform the user registration to Oracle update advisor is failing due\n"+
               "         to the indicated error.",
           "*Action: Examine the accompanying error messages, address the issues described,\n"+
               "         and retry the operation."}},
           {PrGhMsgID.PATCH_PLANNER_UNREGISTRATION_FAILED.ID, new String []{
            "使用者從 Oracle Update Advisor 取消註冊失敗, 狀態代碼為 \"{0}\", 回應為 \"{1}\".",
           "*Cause: An attempt to perform the user unregistration from Oracle update advisor is failing\n"+
               "         due to the indicated error.",
           "*Action: Examine the accompanying error messages, address the issues described,\n"+
               "         and retry the operation."}},
           {PrGhMsgID.PATCH_PLANNER_GETSOFTWARE_STATUS_FAILED.ID, new String []{
            "無法從 Oracle Update Advisor 取得軟體狀態, 原因: \"{0}\"",
           "*Cause: An attempt to perform the Oracle update advisor software status is failing due\n"+
               "         to the indicated error.",
           "*Action: Examine the accompanying error messages, address the issues described,\n"+
               "         and retry the operation."}},
           {PrGhMsgID.PATCH_PLANNER_DEFAULT_POLICY.ID, new String []{
            "使用預設修正計畫程式原則: ",
            "*Cause:",
             "*Action:"}},
           {PrGhMsgID.PATCH_PLANNER_DOWNLOAD_MESSAGE.ID, new String []{
            "映像檔可供下載. 請使用下面的命令進行下載.\n  rhpctl download image -requestid {0} -downloadlocation <location> \n",
            "*Cause:",
             "*Action:"}},
           {PrGhMsgID.PATCH_PLANNER_RESPONSE_NOT_AVAL.ID, new String []{
                "目前還沒有 Oracle Update Advisor 回應, 請稍後再試.",
            "*Cause:",
             "*Action:"}},
           {PrGhMsgID.PATCH_PLANNER_REQUEST_STATUS.ID, new String []{
            "要求狀態: ",
            "*Cause:",
             "*Action:"}},
           {PrGhMsgID.PATCH_PLANNER_DOWNLOAD_IMG_SUCC.ID, new String []{
            "映像檔已順利下載至 \"{0}\" 位置.",
            "*Cause:",
             "*Action:"}},
           {PrGhMsgID.PATCH_PLANNER_UNREGISTER_SUCC.ID, new String []{
            "已順利從 Oracle Update Advisor 取消註冊使用者.",
            "*Cause:",
             "*Action:"}},
           {PrGhMsgID.APPLY_FREQ_DEFAULT_POLICY.ID, new String []{
                "applyFrequency 原則: {0}",
            "*Cause:",
             "*Action:"}},
           {PrGhMsgID.UPDATELAG_DEFAULT_POLICY.ID, new String []{
                "updateLag 原則: {0}",
            "*Cause:",
             "*Action:"}},
           {PrGhMsgID.PATCH_PLANNER_DOWNLOAD_PROGRESS.ID, new String []{
            "目前已下載 \"{0}\" 個位元組, 繼續下載中...",
            "*Cause:",
             "*Action:"}},
           {PrGhMsgID.HOME.ID, new String []{
            "本位目錄: {0}",
            "*Cause:",
             "*Action:"}},
           {PrGhMsgID.REQUEST_ID.ID, new String []{
            "要求 ID: {0}",
            "*Cause:",
             "*Action:"}},
           {PrGhMsgID.TIMESTAMP.ID, new String []{
            "要求時間: {0}",
            "*Cause:",
             "*Action:"}},
           {PrGhMsgID.PATCH_PLANNER_REQUEST_STATUS_VALUE.ID, new String []{
            "Oracle Update Advisor 要求狀態: {0}",
            "*Cause:",
             "*Action:"}},
           {PrGhMsgID.PATCH_PLANNER_REQUEST_STATUS_MESSAGE.ID, new String []{
            "訊息: {0}",
            "*Cause:",
             "*Action:"}},
           {PrGhMsgID.PATCH_PLANNER_INVALID_REQUEST.ID, new String []{
            "指定的要求 ID \"{0}\" 無效",
           "*Cause: An attempt to query the specified request is failing because\n"+
             "         the request ID is not valid.",
            "*Action: Ensure that the value specified corresponds to a valid Oracle udater\n"+
            "         request ID. Query the valid requests using ''rhpctl query patch''."}},
           {PrGhMsgID.PATCH_PLANNER_NO_REQUEST_PRESENT.ID, new String []{
            "目前尚未進行任何 Oracle Update Advisor 要求.",
            "*Cause:",
             "*Action:"}},
           {PrGhMsgID.PATCHPLANNER_NOT_REGISTERED.ID, new String []{
            "使用者向 Oracle Update Advisor 註冊尚未完成, 因此無法執行 Oracle Update Advisor 作業",
           "*Cause: Attempt to perform a Oracle update advisor operation is being rejected because\n"+
             "         the user is not registered to Oracle updated.",
            "*Action: Register the user with Oracle update advisor planner using the 'rhpctl manage updateadvisor -registeruser' command and retry."}},
           {PrGhMsgID.PATCH_PLANNER_SERVICE_UNAVAILABLE.ID, new String []{
            "無法向 Oracle Update Advisor 註冊使用者, 原因: 服務發生基礎架構問題",
           "*Cause: Attempt to register user to Oracle update advisor is failing due to\n"+
             "         an infrastructure issues with the service.",
            "*Action: Retry later."}},
           {PrGhMsgID.PROXY_USER_PASSWORD.ID, new String[] {
              "輸入代理主機使用者 \"{0}\" 密碼:",
              "*Cause:",
              "*Action:"}},
           {PrGhMsgID.PATCH_PLANNER_EVALUATE_IMAGE.ID, new String []{
            "正在對映像檔 \"{0}\" 執行軟體狀況檢查.",
            "*Cause:",
             "*Action:"}},
           {PrGhMsgID.PATCH_PLANNER_ESTIMATED_TIME_IMAGE.ID, new String []{
            "請在預估時間後再回來查看: \"{0}\".",
            "*Cause:",
             "*Action:"}},
           {PrGhMsgID.PATCH_PLANNER_ASYNC_RESPNSE_IMAGE.ID, new String []{
            "正在進行檢查映像檔 \"{0}\" 之軟體狀況狀態與建議的要求.",
            "*Cause:",
             "*Action:"}},
           {PrGhMsgID.PATCH_PLANNER_IMPORT_IMAGE.ID, new String []{
                "正在匯入映像檔  \"{0}\"...",
            "*Cause:",
             "*Action:"}},
          {PrGhMsgID.GET_PATCH_UPI_DETAILS_FAILED.ID, new String []{
             "無法從使用者 \"{1}\" 擁有的 Oracle 本位目錄 \"{0}\" 擷取修正程式與 UPI 詳細資訊",
           "*Cause: An attempt to retrieve the patch and Unique Patch ID (UPI) details\n"+
              "         from the specified Oracle home is encountering a failure.\n"+
           "         The accompanying messages provide detailed failure information.",
           "*Action: Examine the accompanying error messages, address the indicated\n"+
             "         issues, and retry the operation."}},
         {PrGhMsgID.ORACLE_UPDATER_MISSING_CSI.ID, new String []{
            "遺漏 CSI 資訊, 因此使用者無權取得黃金映像檔.",
            "*Cause: An attempt to request the Oracle update advisor gold image is being\n"+
            "         rejected because the user is not registered with the\n"+
            "         Customer Support Identifier (CSI).",
            "*Action: Register the user again with the valid CSI,\n"+
            "         and retry the operation."}},
        {PrGhMsgID.ORACLE_UPDATER_CHECKSUM_VALID.ID, new String []{
         "已順利驗證所下載映像檔的總和檢查...",
         "*Cause: Status message",
         "*Action: Not an error"}},
        {PrGhMsgID.ORACLE_UPDATER_CHECKSUM_INVALID.ID, new String []{
         "從 Oracle 更新程式下載的映像檔總和檢查無效.",
         "*Cause: The attempt to fetch the recommended image from the Oracle updater\n"+
           "         is failing because the checksum of the downloaded image does not\n"+
            "         match the expected checksum.",
            "*Action: Retry later."}},
         {PrGhMsgID.ORACLE_UPDATER_PENDING_REQUEST.ID, new String []{
          "正在進行檢查軟體狀況狀態與建議的要求.",
          "*Cause:",
          "*Action:"}},
          {PrGhMsgID.CVU_CHECK_FINISHED_WITH_WARNINGS.ID, new String []{
           "為佈建資料庫本位目錄所執行的叢集驗證檢查已完成, 但所指定的 Oracle 本位目錄 {0} 出現警告.\n{1}",
         "*Cause: One or more Cluster Verification checks for database home provisioning finished with warnings.",
          "*Action: Review the underlying warning messages and take appropriate action."}},
          {PrGhMsgID.NOT_FOUND_ZIPPATH.ID, new String []{
           "在節點 {1} 上找不到壓縮檔 {0}.",
         "*Cause: The specified file does not exist on the indicated node.",
          "*Action: Ensure that the specified file exists on the indicated node, and retry the operation."}},
         {PrGhMsgID.INST_RELINK_FILES_RETRY_FAILED.ID, new String[] {
           "在位置 {0} 進行的 Oracle 本位目錄複製作業失敗，發生錯誤：{1}",
           "*Cause: An attempt to clone an Oracle Database home directory created from a Rapid Home Provisioning image failed.",
           "*Action: Examine the accompanying error messages."}},
         {PrGhMsgID.INST_RELINK_FILES_RETRY.ID, new String[] {
           "嘗試在位置 {2} 進行 Oracle 本位目錄複製作業 ({0}/{1})",
           "*Cause: Status message",
           "*Action: Not an error"}},
         {PrGhMsgID.INVALD_DBNODE_EXAIMAGE_PATH.ID, new String []{
           "映像檔路徑 \"{0}\" 未包含 Exadata 資料庫節點 iso 檔案 ",
           "*Cause: An attempt to import an Oracle Exadata database node image\n"+
           "         failed because the image path does not contained the iso file.",
           "*Action: Reissue the command specifying the correct path."}},
         {PrGhMsgID.DUMMY.name(), new String []{
                "虛擬訊息",
                "原因",
                "動作",
         }},
        
  };


}
