/*
 * Supplies the Traditional Chinese (Taiwan) texts for the message IDs declared in PrGrMsgID, as a
 * java.util.ListResourceBundle whose name suffix the standard ResourceBundle lookup matches to the
 * zh_TW locale. Each row pairs a key with a three-string array: the localized message, then
 * English "*Cause:" and "*Action:" texts. Callers look up a key and fill the numbered placeholders
 * such as {0} and {1} with their own arguments. Rows that are only status output say so in their
 * cause and action strings rather than describing a failure.
 */
package oracle.gridhome.resources;

import java.util.ListResourceBundle;

/**
 * ResourceBundle loads this class by name for the zh_TW locale. The values here are String arrays
 * rather than Strings, so readers must use getObject or getStringArray. The inherited getString
 * casts the value to String and would throw ClassCastException on any of these keys.
 */
public class PrGrMsg_zh_TW extends ListResourceBundle 
{
   /**
    * ListResourceBundle calls this when it builds its key-to-value lookup, then answers later
    * lookups from that map. The static array is returned directly, so every call yields the same
    * instance. A null key or value in a row makes that build throw NullPointerException. If two
    * rows share a key, the later row replaces the earlier one.
    */
   @Override
   public Object[][] getContents() { return contents; }
   /**
    * Each row is {key, String[3]}, and the key must be a String because ListResourceBundle casts
    * it. Placeholders are filled by index, not by the order they appear in the text. For example,
    * NO_SUCH_ENTITY called with ("img1", "IMAGE") puts IMAGE where {1} stands and img1 where {0}
    * stands, though {1} comes first in the Chinese sentence. Most keys come from each PrGrMsgID
    * constant's ID field. Only the final row is keyed by DUMMY.name(), so a lookup must use that
    * name to reach it.
    */
   private static final Object[][] contents = 
      {
         {PrGrMsgID.INVALID_IMAGE_STATE.ID,
                new String[]{
                       "指定的狀態 \"{0}\" 無效.", 
                       "*Cause: An incorrect image state was specified.", 
                       "*Action: Specify one of TESTABLE, RESTRICTED, or PUBLISHED."} 
          },
         {PrGrMsgID.INVALID_PRIVILEGE.ID,
                new String[]{
                       "指定的權限 \"{0}\" 無效.",
                       "*Cause: An incorrect privilege name was sepcified.", 
                       "*Action: Specify one of READ, WRITE, or DELETE."} 
          },
         {PrGrMsgID.FAILED_CREATE_ENTITYMANAGER.ID,
                new String[]{
                       "無法連線儲存區域資料庫 \"{0}\": {1}", 
                       "*Cause: An attempt to establish a database connection for the Grid\n"+
                       "         Infrastructure Management Repository database failed.", 
                       "*Action: Address the accompanying error messages and retry the command."} 
          },
         {PrGrMsgID.ENTITY_ALREADY_EXISTS.ID,
                new String[]{
                       "資料庫中已經有儲存區域物件存在 : \n{0}", 
                       "*Cause: An attempt was made to store a repository object to the database\n"+
                       "         when it was already present in it.",
                       "*Action: Either delete the currently stored repository object, or avoid\n"+
                       "         rewriting the same repository object into the database."} 
          },
         {PrGrMsgID.ENTITY_ILLEGAL_STATE.ID,
                new String[]{
                       "資料庫連線相關資訊環境的狀態不正確, 因此無法寫入至資料庫.", 
                       "*Cause: The connection to the database may have been closed.", 
                       "*Action: Ensure that the database and the listener are running\n"+
                       "         and retry."} 
          },
         {PrGrMsgID.ENTITY_ILLEGAL_ARGUMENT.ID,
                new String[]{
                       "傳送給實體管理程式的引數無效.",
                       "*Cause: An illegal argument was passed to an entity manager operation.", 
                       "*Action: Internal error. Contact your Oracle representative."} 
          },
         {PrGrMsgID.ENTITY_TRANSACTION_REQUIRED.ID,
                new String[]{
                       "儲存此儲存區域物件時需要有異動, 但是沒有異動存在.",
                       "*Cause: Internal error.", 
                       "*Action: Please contact Oracle Support Services."} 
          },
         {PrGrMsgID.ENTITYMANAGER_CLOSE_FAILED.ID,
                new String[]{
                       "無法關閉資料庫連線相關資訊環境.",
                       "*Cause: An attempt to close database connection context for repository failed.", 
                       "*Action: The database may have gone offline. Restart the database."} 
          },
         {PrGrMsgID.FAIL_GET_CURRENT_USER.ID,
                new String[]{
                       "無法取得目前的作業系統使用者.",
                       "*Cause: An attempt to get current OS user failed.", 
                       "*Action: Look at the accompanying message for more details."} 
          },
         {PrGrMsgID.INVALID_VERSION.ID,
                new String[]{
                       "無效的儲存區域物件版本 \"{0}\". ",
                       "*Cause: The repository object had previously been stored with invalid version.", 
                       "*Action: Delete the repository object object from the database and\n"+
                       "         store it with the correct version."} 
          },
         {PrGrMsgID.NO_SUCH_ENTITY.ID,
                new String[]{
                       "類型 \"{1}\" 的儲存區域物件 \"{0}\" 不存在.",
                       "*Cause: The specified repository object does not exist in the repository\n"+
                       "         database.",
                       "*Action: Specify the correct repository object name."}
          },
         {PrGrMsgID.INVALID_SITE_TYPE.ID,
                new String[]{
                       "指定的網站類型 \"{0}\" 無效; 允許的值為 \"{1}\". ",
                       "*Cause: An invalid site type was specified.", 
                       "*Action: Specify the correct site type from the list of values indicated in the error message."} 
          },
         {PrGrMsgID.FAIL_GET_CLUSTER_NAME.ID,
                new String[]{
                       "無法取得目前的叢集名稱.",
                       "*Cause: An attempt to get the current cluster name failed.", 
                       "*Action: Internal error. Contact Oracle Support Services."} 
          },
         {PrGrMsgID.INVALID_ACETYPE.ID,                
                new String[]{
                       "指定的存取控制項目類型無效.",
                       "*Cause: The access control entry type can only be USER or ROLE, but an invalid type was specified.", 
                       "*Action: Internal Error. Contact Oracle Support Services."} 
          },
         {PrGrMsgID.NO_SUCH_IMAGE.ID,
                new String[]{
                       "映像檔 \"{0}\" 不存在.",
                       "*Cause: An attempt to fetch the specified image from the repository failed because the object does not exist in the repository.", 
                       "*Action: Fetch an image that already exists, or store the specified image into the repository before attempting to fetch it."} 
          },
         {PrGrMsgID.NO_SUCH_IMAGESERIES.ID,
                new String[]{
                       "映像檔序列 \"{0}\" 不存在.",
                       "*Cause: An attempt to fetch the specified image series from the repository failed because the object does not exist in the repository.", 
                       "*Action: Fetch an image series that already exists, or store the specified image series into the repository before attempting to fetch it."}
          },
         {PrGrMsgID.NO_SUCH_OSUSER.ID,
                new String[]{
                       "使用者 \"{0}\" 不存在.",
                       "*Cause: An attempt to fetch the specified user from the repository failed because the object does not exist in the repository.", 
                       "*Action: Fetch a user that already exists, or store the specified user into the repository before attempting to fetch it."} 
          },
         {PrGrMsgID.NO_SUCH_ROLE.ID,
                new String[]{
                       "角色 \"{0}\" 不存在.",
                       "*Cause: An attempt to fetch the specified role from the repository failed because the object does not exist in the repository.", 
                       "*Action: Fetch a role that already exists, or store the specified role into the repository before attempting to fetch it."} 
          },
         {PrGrMsgID.NO_SUCH_WORKINGCOPY.ID,
                new String[]{
                       "工作複本 \"{0}\" 不存在.",
                       "*Cause: An attempt to fetch the specified working copy from the repository failed because the object does not exist in the repository.", 
                       "*Action: Fetch a working copy that already exists, or store the specified working copy into the repository before attempting to fetch it."} 
          },
         {PrGrMsgID.NO_SUCH_SITE.ID,
                new String[]{
                       "網站 \"{0}\" 不存在.",
                       "*Cause: An attempt to fetch the specified site data from the repository failed because the object does not exist in the repository.", 
                       "*Action: Fetch data for a site that already exists, or store the specified site data into the repository before attempting to fetch it."} 
          },      
         {PrGrMsgID.FAILED_TO_GET_IMAGE_NAME.ID,
                new String[]{
                       "無法取得映像檔名稱.",
                       "*Cause: An internal error occurred.", 
                       "*Action: Contact Oracle Support Services."} 
          },
         {PrGrMsgID.IMAGE_NOT_FOUND.ID,
                new String[]{
                       "在此序列中找不到映像檔 {0}. 確定序列和映像檔名稱都是正確的.",
                       "*Cause: The specified image name was not found in the image list of the series.", 
                       "*Action: Make sure the series and image names are correct."} 
          },
         {PrGrMsgID.INVALID_IMAGE_TYPE.ID,
                new String[]{
                       "指定之映像檔類型 \"{0}\" 的基本類型無效.",
                       "*Cause: An incorrect image type was specified.", 
                       "*Action: Specify an image type with a base type of either ORACLEDBSOFTWARE, ORACLEGISOFTWARE, or SOFTWARE."} 
          },
         {PrGrMsgID.IMAGE_ALREADY_EXISTS.ID,
                new String[]{
                       "映像檔 \"{0}\" 已經存在.",
                       "*Cause: An attempt to add the specified image to the repository failed because the object already exists in the repository.", 
                       "*Action: Add an image that does not exist, or delete the specified image from the repository before attempting to add it."} 
          },
         {PrGrMsgID.IMAGESERIES_ALREADY_EXISTS.ID,
                new String[]{
                       "映像檔序列 \"{0}\" 已經存在.",
                       "*Cause: An attempt to add the specified image series to the repository failed because the object already exists in the repository.", 
                       "*Action: Add an image series that does not exist, or delete the specified image series from the repository before attempting to add it."} 
          },
         {PrGrMsgID.OSUSER_ALREADY_EXISTS.ID,
                new String[]{
                       "使用者 \"{0}\" 已經存在.",
                       "*Cause: An attempt to add the specified user to the repository failed because the object already exists in the repository.", 
                       "*Action: Add a user that does not exist, or delete the specified user from the repository before attempting to add it."} 
          },
         {PrGrMsgID.ROLE_ALREADY_EXISTS.ID,
                new String[]{
                       "角色 \"{0}\" 已經存在.",
                       "*Cause: An attempt to add the specified role to the repository failed because the object already exists in the repository.", 
                       "*Action: Add a role that does not exist, or delete the specified role from the repository before attempting to add it."} 
          },
         {PrGrMsgID.WORKINGCOPY_ALREADY_EXISTS.ID,
                new String[]{
                       "工作複本 \"{0}\" 已經存在.",
                       "*Cause: An attempt to add the specified working copy to the repository failed because the object already exists in the repository.", 
                       "*Action: Add a working copy that does not exist, or delete the specified workingcopy from the repository before attempting to add it."} 
          },
         {PrGrMsgID.SITE_ALREADY_EXISTS.ID,
                new String[]{
                       "網站 \"{0}\" 已經存在.",
                       "*Cause: An attempt to add the specified site to the repository failed because the object already exists in the repository.", 
                       "*Action: Add a site that does not exist, or delete the specified site from the repository before attempting to add it."} 
          },
         {PrGrMsgID.INVALID_HOLDER_TYPE.ID,
                new String[]{
                       "指定的預留位置類型 \"{0}\" 無效, 允許的值為 \"{1}\" ",
                       "*Cause: This is an Oracle internal error.", 
                       "*Action: Call Oracle Support Service."} 
          },  
         {PrGrMsgID.INVALID_ACE_STRING.ID,
                new String[]{
                       "無效的 ACE 字串: \"{0}\"", 
                       "*Cause: This is an internal error.", 
                       "*Action: Call Oracle Support Services."} 
          },  
         {PrGrMsgID.FAILED_ACCESS_DB.ID,
                new String[]{
                       "無法存取資料庫: {0}", 
                       "*Cause: An attempt to access the Grid Infrastructure Management Repository\n"+
                       "         database failed.", 
                       "*Action: Address the accompanying error messages and retry the command. If\n"+
                       "         the database was recently restarted, wait a minute before retrying\n"+
                       "         the command."} 
          },  


         {PrGrMsgID.CLIENT_NAME_EQ_GHS.ID,
            new String[] {
               "從屬端叢集名稱 {0} 與 Rapid Home Provisioning Server 叢集名稱相同.",
               "*Cause: An attempt to add the specified client cluster to the repository" +
               " failed because the client cluster name is the same as the Rapid Home Provisioning Server cluster name.",
               "*Action: Specify a different client cluster name."} 
         } ,     
         {PrGrMsgID.FAILED_GET_PATH_PLATFORM.ID,
                new String[]{
                  "無法從指定的 Oracle 本位目錄路徑 \"{0}\" 擷取平台資訊",
                  "*Cause: An error occurred while attempting to retrieve the platform information.",
                  "*Action: Examine the accompanying errors for more information." }
           },
         {PrGrMsgID.UPG_RHPS_RUNNING.ID,
              new String[]{
                "Rapid Home Provisioning Server 在執行中, 因此無法在 Rapid Home Provisioning 儲存區域執行要求的命令",
                "*Cause: A request to act on the Rapid Home Provisioning repository " + 
                         "was rejected because this requires the Rapid Home Provisioning Server to be stopped.",
                "*Action: Use the command 'srvctl stop rhpserver' or, if necessary, use " +
                         "the command 'srvctl stop rhpserver -force' to stop the Rapid Home Provisioning Server" +
                         " and then retry upgrading the Rapid Home Provisioning repository."} 
           }, 
         {PrGrMsgID.UPG_FROMVER_NOT_SET.ID,
                new String[]{
                       // No substitution required
                       "",
                       "*Cause:",
                       "*Action:"}
         },
         {PrGrMsgID.UPG_INVALID_VER.ID,
                new String[]{
                       "指定的版本 \"{0}\" 無效",
                       "*Cause: The version specified was an invalid version from which to upgrade.",
                       "*Action: Specify from which version the upgrade is being done without " +
                           "periods and without a fifth number. For example, for version 12.1.0.2.0, specify 12102." }
         },
         {PrGrMsgID.UPG_FAILED.ID,
                new String[]{
                       "無法升級 {0} 類型的物件, 因為發生下列錯誤:\n{1}",
                       // cause
                       "*Cause: An attempt to upgrade the objects of the mentioned type failed.",
                       "*Action: Examine the accompanying errors for more information about " +
                               "the failure for each object."}
         },                 
         {PrGrMsgID.FAILED_TO_GET_USER_NAME.ID,
                new String[]{
                       "無法取得使用者名稱",
                       "*Cause: An internal error occurred.", 
                       "*Action: Contact Oracle Support Services."} 
          },  
                 {PrGrMsgID.USERACTION_ALREADY_EXISTS.ID,
                        new String[]{
                               "使用者動作 \"{0}\" 已經存在.",
                               "*Cause: An attempt to add the specified user action to " +
                               "the repository failed because an action with\n         that name already exists.",
                               "*Action: Specify a user action name that does not exist " +
                               "or, if appropriate, delete the existing\n         user action before adding this one." }
                 },                 
         {PrGrMsgID.NO_SUCH_USERACTION.ID,
                new String[]{
                             "使用者動作 \"{0}\" 不存在.",
                             "*Cause: An attempt to fetch the specified user action from " +
                             "the repository failed because the object did not\n         exist in the repository.",
                             "*Action: Specify a user action that already exists, or store " +
                             "the specified user action into the repository before\n         attempting to fetch it."}
         },
         {PrGrMsgID.IMAGETYPE_ALREADY_EXISTS.ID,
                        new String[]{
                               "映像檔類型 \"{0}\" 已經存在.",
                               "*Cause: An attempt to add the specified image type to the " +
                               "repository failed because the image type\n         already existed in the repository.",
                               "*Action: Add an image type that does not exist, or " +
                               "delete the specified image type from the repository before\n         attempting to add an image type with the same name."}
         },       
         {PrGrMsgID.NO_SUCH_IMAGETYPE.ID,
                new String[]{
                             "映像檔類型 \"{0}\" 不存在.",
                             "*Cause: An attempt to fetch the specified image type from the repository failed " +
                                       "because the object did not\n         exist in the repository.",
                             "*Action: Fetch an image type that already exists, or store " +
                                       "the specified user action into the repository before\n         attempting to fetch it."}
         },
         {PrGrMsgID.INVALID_OPERATION_TYPE.ID,
                       new String[]{
                             "指定的作業類型 \"{0}\" 無效.",
                             "*Cause: The specified operation type was not supported by user actions in\n"+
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
                             "         ZDM_SWITCHOVER."}
         },                    
         {PrGrMsgID.AUDIT_LIMIT_FAILED.ID,
                       new String[]{
                             "寫入的記錄筆數超過提供的限制, 因此無法修改稽核記錄限制",
                             "*Cause: An attempt to modify the audit record limit failed.",
                             "*Action: Delete audit records using the command 'rhpctl delete audit'."}
          },         
          {PrGrMsgID.INVALID_RUNSCOPE.ID,
                      new String[]{
                            "指定的執行範圍 \"{0}\" 無效.",
                            "*Cause: An invalid value was specified for the ''-runscope'' parameter.",
                            "*Action: Specify ONENODE, ALLNODES or AUTO."}
          },
          {PrGrMsgID.INVALID_ONERROR.ID,
                      new String[]{
                           "指定的 ''onerror'' \"{0}\" 值無效.",
                           "*Cause: An invalid value was specified for the ''-onerror'' parameter.",
                           "*Action: Specify ABORT or CONTINUE."}
          },         
          {PrGrMsgID.INVALID_DATE_RANGE.ID,
                       new String[]{
                           "針對稽核查詢指定的開始日期 {0} 晚於指定的結束日期 {1}.",
                           "*Cause: An audit query specified an invalid date range.",
                           "*Action: Ensure that the ending date for the query is " +
                            "later than the starting date." }
          },         
          {PrGrMsgID.GATHERING_INFO.ID,
                      new String[]{
                         // no substitution required
                         "正在收集必要的資訊",
                         "*Cause: Status message",
                         "*Action: Not an error" }
          },      
          {PrGrMsgID.DATAPMP_SETUP.ID,
                      new String[]{
                         // no substitution required
                         "正在設定資料汲取",
                         "*Cause: Status message",
                         "*Action: Not an error" }
          },         
          {PrGrMsgID.EXPORTING.ID,
                       new String[]{
                          // no substitution required
                          "正在匯出",
                          "*Cause: Status message",
                          "*Action: Not an error"}
           },         
           {PrGrMsgID.IMPORTING.ID,
                       new String[]{
                          // no substitution required
                          "正在匯入",
                          "*Cause: Status message",
                          "*Action: Not an error"}
           },      
           {PrGrMsgID.SITE_ALREADY_EXISTS_EXPORT.ID,
                new String[]{
                  "從屬端 \"{0}\" 已經存在.",
                  "*Cause: An attempt to add the indicated client failed because that client already existed.",
                  "*Action: To add a new client, choose a name that does not exist, or to create "
                     + "the client data file, use the command ''rhpctl export client''."} 
           },
           {PrGrMsgID.INVALID_POLICY.ID,
                new String[]{
                         "原則類型 \"{0}\" 無效.",
                         "*Cause: An attempt to create a policy was rejected because the specified\n"+
                         "         policy type was invalid.",
                         "*Action: Retry the operation, specifying a policy type between 0 and 15."} 
          },
         {PrGrMsgID.EXP_IMP_FAILED.ID,
                new String[]{
                            "無法匯出或匯入 RHP 儲存區域",
                            "*Cause: An attempt to export or import the Rapid Home Provisioning (RHP)\n"+
                            "         repository failed. The accompanying messages provide detailed\n"+
                            "         failure information.",
                            "*Action: Examine the accompanying messages, resolve the indicated problems,\n"+
                            "         and then retry the operation."}
         },
         {PrGrMsgID.NO_SUCH_CLIENT_DELETE.ID,
                new String[]{
                         "從屬端 \"{0}\" 不存在.",
                         "*Cause: An attempt to delete a client failed because the indicated client was not found in the repository.",
                         "*Action: Retry ensuring that the intended client exists and is correctly specified."}
         },
         {PrGrMsgID.DRIFT_REPOS_UPDATE_FAILED.ID,
                new String[]{
                            "無法更新儲存區域中從屬端 \"{0}\" 的工作複本偏離描述資料",
                            "*Cause: An attempt to update the working copy drift metadata for the\n"+
                            "         indicated client encountered a failure. The accompanying messages\n"+
                            "         provide detailed failure information.",
                            "*Action: Examine the accompanying error messages, address the\n"+
                            "         issues described, and then retry the operation."}
          },
         {PrGrMsgID.DRIFT_FETCH_FAILED.ID,
                new String[]{
                            "無法擷取從屬端 \"{0}\" 的工作複本偏離描述資料",
                            "*Cause: An attempt to update the working copy drift metadata for the\n"+
                            "         indicated client encountered a failure. The accompanying messages\n"+
                            "         provide detailed failure information.",
                            "*Action: Examine the accompanying error messages, address the\n"+
                            "         issues described, and then retry the operation."}
          },
         {PrGrMsgID.NO_SUCH_CREDENTIAL.ID,
                new String[]{
                             "證明資料 \"{0}\" 不存在.",
                             "*Cause: An attempt to fetch the specified credential from the repository\n"+
                             "         failed because the object did not exist in the repository.",
                             "*Action: Fetch a credential that already exists, or store the specified\n"+
                             "         credential into the repository before attempting to fetch it."} 
         },
         {PrGrMsgID.SITE_POLICY_NUMBER.ID,
                new String[]{
                       "原則編號: {0}",
                       "*Cause:",
                       "*Action:"}
         },
         {PrGrMsgID.IMAGE_LIST.ID,
                new String[]{
                       "映像檔清單: {0}",
                       "*Cause:",
                       "*Action:"}
         },
         {PrGrMsgID.IMAGETYPE_LIST.ID,
                new String[]{
                       "映像檔類型清單: {0}",
                       "*Cause:",
                       "*Action:"}
         },
         {PrGrMsgID.IMAGESERIES_LIST.ID,
                new String[]{
                       "映像檔序列清單: {0}",
                       "*Cause:",
                       "*Action:"}
         },
         {PrGrMsgID.RUNASROOT_QUERY.ID,
                new String[]{
                       "以 root 身分執行: {0}",
                       "*Cause:",
                       "*Action:"}
         },
         {PrGrMsgID.DEPLOY_IMAGE_INFO.ID,
                new String[]{
                            "Exadata 映像檔部署位置: {0}.",
                            "*Cause: Status message",
                            "*Action: Not an error"} 
         },
         {PrGrMsgID.MOVE_NOT_FOUND.ID,
                new String[]{  
                            // no substitution reqd         
                            "",
                            "*Cause:",
                            "*Action:"}
         },
         {PrGrMsgID.MOVE_NOT_FOUND_2.ID,
                new String[]{ 
                            //No substitution reqd
                            "",
                            "*Cause:",
                            "*Action:"}
         },
         {PrGrMsgID.SITE_FULL_VERSION.ID,
                new String[]{
                           "Rapid Home Provisioning Client 完整版本: {0}",
                           "*Cause:",
                           "*Action:"}
                  },
         {PrGrMsgID.NO_WC_IN_PATH.ID,
           new String[] {
             "路徑 \"{1}\" 中找不到網站 \"{0}\" 的工作複本.",
             "*Cause: An attempt to fetch a working copy with the specified site and path\n"+
             "         from the repository failed because no such working copy existed.",
             "*Action: Verify the arguments specified and retry."} 
         },
                  
         {PrGrMsgID.UPDATE_EXADATA_PROGRESS.ID,
           new String[] {
             "此叢集 \"{0}\" 目前與映像檔 \"{1}\" 的 ''update exadata'' 作業有關.",
             "*Cause:",
             "*Action:" } 
         },               
          {PrGrMsgID.ENTITIES_DO_NOT_EXIST.ID,
            new String[]{
                    "類型 \"{1}\" 的儲存區域物件 \"{0}\" 不存在.",
                    "*Cause: The specified repository objects did not exist in the repository\n"+
                    "         database.",
                    "*Action: Specify the correct repository object name."}
            },
            {PrGrMsgID.NO_DBS_IN_WC.ID,
                    new String[]{
                                 "找不到工作複本 \"{0}\" 的資料庫.",
                                 "*Cause: An attempt to fetch databases associated with the specified working\n"+
                                 "         copy from the repository failed because no such databases existed.",
                                 "*Action: Verify the arguments specified and retry."} 
                    },
            {PrGrMsgID.FPPDB_NOT_RUNNING.ID,
                    new String[]{
                                 "無法連線至 FPP 資料庫, 因為該資料庫未執行",
                                 "*Cause: An attempt to connect to the Fleet Patching and Provisioning (FPP)\n"+
                                 "         database failed because it was not running.",
                                 "*Action: Use 'srvctl start database -database fpprepos' command to start\n"+
                                 "         FPP's database."} 
            },
            {PrGrMsgID.RUN_DURING_EVAL_QUERY.ID,
                    new String[]{
                                 "評估期間執行: {0}",
                                 "*Cause:",
                                 "*Action:"} 
            },
            {PrGrMsgID.EXADATA_SOFT_DETAILS.ID,
                    new String[]{
                                 "Exadata 軟體詳細資訊: {0}",
                                 // cause 
                                 "*Cause: Status message",
                                 "*Action: Not an error"} 
            },
            {PrGrMsgID.EXADATA_INFO.ID,
                    new String[]{
                                 "Exadata 資訊: {0}",
                                 // cause 
                                 "*Cause: Status message",
                                 "*Action: Not an error"} 
            },
            {PrGrMsgID.FPPLITE_PARALLEL_CMD_REJECTED.ID,
                    new String[]{
                        "正在執行 rhpctl 命令 \"{0}\". 機組修正與佈建 (FPP) 精簡模式不支援平行執行命令.",
                        "*Cause: An attempt to run the rhpctl command is being rejected because"
                          + " an rhpctl\n"
                          + "         command is already running and Fleet Patching and Provisioning\n"
                          + "         (FPP) Lite mode does not support parallel command execution.",
                        "*Action: Wait for the running rhpctl command to finish and retry the command."}
            },          
            { PrGrMsgID.DUMMY.name(), 
                   new String[] { "虛擬訊息", "原因", "動作" } }
            };  
}
