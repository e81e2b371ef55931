/*
 * Supplies the Japanese-language text for this program's message catalog as a
 * java.util.ListResourceBundle subclass. ResourceBundle.getBundle picks this class by its _ja
 * suffix when the requested locale is Japanese. ListResourceBundle then calls getContents, here
 * returning the static contents table, to build its key-to-value lookup. Each row pairs a message
 * key, taken from PrGpMsgID, with a three-string array holding the user-facing text, a Cause line
 * and an Action line. Callers fetch a row by key and use the strings, filling {n} argument slots
 * in the text with runtime values.
 */
package oracle.gridhome.resources;

import java.util.ListResourceBundle;

/**
 * ListResourceBundle builds its lookup map from getContents on the first key lookup and answers
 * later lookups from that map. Any key not found here goes to the parent bundles, if any, that
 * ResourceBundle.getBundle chains behind this locale-specific one. Because every value in the
 * table is a String[], callers must use getObject or getStringArray. getString casts the value to
 * String and would throw ClassCastException.
 */
public class PrGpMsg_ja extends ListResourceBundle
{

  /**
   * ListResourceBundle calls this to get the key/value pairs it loads into its map, and no other
   * member here calls it. Each inner array must hold exactly a key at index 0 and a value at index
   * 1. A null key or value makes ListResourceBundle throw NullPointerException while loading, so
   * every PrGpMsgID constant used as a key must be initialized.
   */
  public Object[][] getContents()
  {
    // Returns the static table itself rather than a copy, so any caller that writes into the
    // returned arrays changes the shared table for this class. Because the table is static and
    // final, it is built once when the class is initialized, and every call returns the same
    // array.
    return contents;
  }
  
  /**
   * Each row is {key, new String[]{text, cause, action}}. Most rows take the key from a constant's
   * ID field, but the final DUMMY row uses the enum name() instead. Row order has no effect on
   * lookup, because ListResourceBundle copies the rows into a hash map. If two rows carry equal
   * keys, the row placed later in the map wins. Within the text strings, {0}, {1} and so on mark
   * argument positions, so that {2} in a message needs at least three arguments. Status messages
   * reuse the fixed Cause/Action pair "Status message" and "Not an error". Long Cause and Action
   * strings embed "\n" plus nine spaces so that wrapped lines indent under the label.
   */
  private static final Object[][] contents = 
  {    
    { PrGpMsgID.MOVE_GI_NOT_INITIATED_PATH.ID, 
      new String[] 
      {
        "宛先パス{0}に移動されるクラスタはありません。",
         "*Cause: An attempt to resume or abort moving a cluster to the specified\n" +
                 "         destination path was rejected because a move operation had not been\n" +
                 "         initiated for the specified destination path.",
         "*Action: None."
      }
    },

    { PrGpMsgID.MOVE_NOT_INITIATED_PATH.ID, 
      new String[] 
      {
        "宛先パス{0}に移動されるデータベースはありません。",
        "*Cause: An attempt to resume or abort moving databases from the specified\n" +
                "         destination path was rejected because a move operation had not been\n" +
                "         specified for the indicated destination path.",
        "*Action: None."
      }
    },
    
    { PrGpMsgID.NO_DBS_TO_MOVE_FROM_HOME.ID, 
      new String[] 
      {
        "Oracleホーム\"{0}\"から移動されたデータベースはありません。",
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
      new String[] 
      {
        "データベースをクラスタ\"{1}\"上のOracleホーム\"{0}\"との間で移動するためのオプション''-dbname''または''-excludedblist''がありません",
        "*Cause: An attempt to patch Oracle databases was rejected because the\n" + 
                "         specified Oracle home is involved in parallel ''rhpctl move database''\n" + 
                "         operations and the user did not specify sufficient information to\n" + 
                "         uniquely identify a specific operation.",
        "*Action: Retry the operation, ensuring that the input for option ''-dbname'' or\n" +
                "         option ''-excludedblist'' uniquely identifies a specific operation."
      }
    },
    
    { PrGpMsgID.MOVEDB_INVALID_DBNAMES.ID, 
      new String[] 
      {
        "データベース\"{0}\"をデータベース\"{1}\"と一緒に指定することはできません",
        "*Cause: An attempt to patch Oracle databases was rejected because the\n" + 
                "         input for option ''-dbname'' was incorrect.",
        "*Action: Retry the operation, ensuring that the input for option ''-dbname''\n" + 
                "         does not include the offending values."        
      }
    },
    
    { PrGpMsgID.MOVEDB_INVALID_EXCLDBLIST.ID, 
      new String[] 
      {
        "オプション''-excludedblist''の値が、進行中の複数の''rhpctl move database''操作と一致しました: \"{0}\"",
        "*Cause: An attempt to patch Oracle databases was rejected because the\n" + 
                "         input for option ''-excludedblist'' was incorrect.",
        "*Action: Retry the operation, ensuring that the input for option\n" + 
                "         ''-excludedblist'' identifies a specific ''rhpctl move database''\n" + 
                "         operation among the indicated operations in progress."
      }
    },

    { PrGpMsgID.JOB_STATUS_COMPLETED_COUNT_ZDM.ID, 
        new String[] 
        {
          "ステータス\"{0}\"の完了したジョブの数: {1}",
          "*Cause: Status message",
          "*Action: Not an error"
        }
      },
    
    { PrGpMsgID.GET_DB_STATUS_MOVEGI.ID, 
      new String[] 
      {
        "データベースのステータスを取得しています...",
        "*Cause: Status message",
        "*Action: Not an error"
      }
    },
    
    { PrGpMsgID.GET_SVC_STATUS_MOVEGI.ID, 
      new String[] 
      {
        "データベースのサービスのステータスを取得しています...",
        "*Cause: Status message",
        "*Action: Not an error"
      }
    },
    
    { PrGpMsgID.RELOCATING_SVCS_MOVEGI.ID, 
      new String[] 
      {
        "データベースのサービスを再配置しています...",
        "*Cause: Status message",
        "*Action: Not an error"
      }
    },
    
    { PrGpMsgID.STOPPING_SVCS_MOVEGI.ID, 
      new String[] 
      {
        "データベースのサービスを停止しています...",
        "*Cause: Status message",
        "*Action: Not an error"
      }
    },
    
    { PrGpMsgID.STOPPING_DB_INSTS_MOVEGI.ID, 
      new String[] 
      {
        "データベースのインスタンスを停止しています...",
        "*Cause: Status message",
        "*Action: Not an error"
      }
    },
    
    { PrGpMsgID.SRCHOME_NOT_ACTIVE_GI.ID, 
      new String[] 
      {
        "指定したソース・ホーム\"{0}\"はアクティブなCluster Ready Services (CRS)ホームではありません。",
        "*Cause: An attempt to move or upgrade Oracle Grid Infrastructure home was\n" +
                 "         rejected because the specified source home was not an active\n" +
                 "         Cluster Ready Services (CRS) home.",
        "*Action: Retry the operation specifying an active, configured Oracle\n" +
                 "         Grid Infrastructure home as the source."
      }
    },

    { PrGpMsgID.NOT_SAME_SRC_DEST_HOME.ID, 
      new String[] 
      {
        "ソースと宛先のホームは同じにできないため、Oracle Grid Infrastructureホームの移動に失敗しました",
        "*Cause: An attempt to move the Oracle Grid Infrastructure home was\n" +
                 "         rejected because the specified source and destination homes\n" +
                 "         were the same.",
        "*Action: Specify different source and destination homes and retry the\n" +
                 "         operation."
      }
    },    
    { PrGpMsgID.GNS_CLIENT_SERVER_NOT_FOUND_ERROR.ID,
      new String[]
      {
        "このRHPサーバー・クラスタにGNSサーバーもGNSクライアントも構成されていないか、RHPサーバーがVIPアドレスで構成されていません。",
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
      new String[] 
      {
        "影響ゼロのパッチ適用はSTANDALONEクラスタのみでサポートされていますが、検出されたクラスタは{0}です。",
        "*Cause: An attempt to revert or move the Oracle Grid Infrastructure home\n" +
                 "         was rejected because zero impact patching is not supported for\n" +
                 "         the specified cluster class.",
        "*Action: Retry the revert or move operation without specifying the ''-tgip''\n" +
                 "         option."
      }
    },  
    
    { PrGpMsgID.ZIP_REJECT_BATCH_ONLY_ONE_NODE_ALLOWED.ID, 
      new String[] 
      {
        "影響ゼロのパッチ適用に複数のノードを指定することはサポートされていません。",
        "*Cause: An attempt to revert or move the Oracle Grid Infrastructure home\n" +
                 "         was rejected because zero impact patching is supported one node\n" +
                 "         at a time and more than one node was specified for the '-batch'\n" +
                 "         option.",
        "*Action: Retry the command specifying only one node for the '-batch' option\n" +
                 "         or without specifying the '-tgip' option."
      }
    },
    
    { PrGpMsgID.ZIP_REJECT_SIHA.ID, 
      new String[] 
      {
        "Oracle Restartでは影響ゼロのパッチ適用はサポートされません。",
        "*Cause: An attempt to revert or move the Oracle Grid Infrastructure home\n" +
                 "         was rejected because zero impact patching is not supported on\n" +
                 "         Oracle Restart.",
        "*Action: Retry the revert or move operation without specifying the '-tgip'\n" +
                 "         option."
      }
    },
    
    { PrGpMsgID.ZIP_REJECT_NON_LINUX_PLATFORM.ID, 
      new String[] 
      {
        "影響ゼロのパッチ適用はOracle Linuxプラットフォームのみでサポートされていますが、検出されたプラットフォームは{0}です。",
        "*Cause: An attempt to revert or move the Oracle Grid Infrastructure home\n" +
                 "         was rejected because zero impact patching is not supported for the\n" +
                 "         indicated platform.",
        "*Action: Retry the revert or move operation without specifying the ''-tgip''\n" +
                 "         option."
      }
    },
    
    { PrGpMsgID.IGNORE_TGIP_NO_DB_RUNNING.ID, 
      new String[] 
      {
        "現在クラスタで実行中のデータベース・インスタンスがないため、'-tgip'オプションを無視しています...",
        "*Cause: Status message",
        "*Action: Not an error"
      }
    },  
    
    { PrGpMsgID.EXPORT_CREDENTIALS.ID, 
      new String[] 
      {
        "すべてのクライアントの資格証明をエクスポートしています...",
        "*Cause: Status message",
        "*Action: Not an error"
      }
    },
    
    { PrGpMsgID.IMPORT_CREDENTIALS.ID, 
      new String[] 
      {
        "すべてのクライアントの資格証明をインポートしています...",
        "*Cause: Status message",
        "*Action: Not an error"
      }
    },

    { PrGpMsgID.IMPORT_JWCRHP_CREDENTIALS.ID,
      new String[]
      {
        "JWC RHPの資格証明をインポートしています...",
        "*Cause: Status message",
        "*Action: Not an error"
      }
    },

    { PrGpMsgID.IMPORT_CLIENTS_CREDENTIALS.ID,
      new String[]
      {
        "クライアントがウォレットで見つかりました: {0}",
        "*Cause: Status message",
        "*Action: Not an error"
      }
    },

    { PrGpMsgID.IMPORT_EMPTY_CLIENTS_CREDENTIALS.ID,
      new String[]
      {
        "ウォレット・ファイルで見つかったクライアントはありません。",
        "*Cause: An attempt to import client credentials from a wallet file\n" +
                 "         was rejected because the wallet file did not have client credentials.",
        "*Action: Retry the import operation with a valid wallet file that contains client credentials."
      }
    },

    { PrGpMsgID.IMPORT_INVALID_WALLET.ID,
      new String[]
      {
        "指定されたウォレット・ファイル''{0}''が存在しません。",
        "*Cause: An attempt to read from a wallet file failed\n" +
                  "         because the wallet file did not exist.",
        "*Action: Retry the import operation with a valid wallet file that contains client credentials."
      }
    },

    { PrGpMsgID.EXPORT_WALLET_EXISTS.ID,
      new String[]
      {
        "指定されたウォレット・ファイル''{0}''はすでに存在します。",
        "*Cause: An attempt to write a wallet file failed\n" +
                  "         because the wallet file already exists.",
        "*Action: Retry the export operation with a different wallet file name."
      }
    },

    { PrGpMsgID.WALLET_INVALID_CLIENT.ID,
      new String[]
      {
        "ウォレット・ファイルの読取り中に無効なクライアント名''{0}''が見つかりました",
        "*Cause: An attempt to read clients from a wallet file failed\n" +
                  "         because a client name was invalid.",
        "*Action: Retry the operation with a different wallet file."
      }
    },

    { PrGpMsgID.DEL_WC_PARTIAL_FAIL.ID,
      new String[]
      {
        "作業用コピーの削除の一部が失敗しました。",
        "*Cause: An attempt to delete a working copy partially failed as\n" +
                  "         there was a failure to connect to Rapid Home Provisioning Client (RHPC).\n" +
                  "         Only the working copy metadata was deleted from Rapid Home Provisioning Server (RHPS).",
        "*Action: Manually remove the working copy storage data from the\n" +
                  "         Rapid Home Provisioning Client (RHPC) with operating system commands."
      }
    },

    {
      PrGpMsgID.STARTING_CLIENT_UPGRADE_GIHOME_SHAREDCHECK.ID,
      new String[] {
        "宛先ホームがクライアント・クラスタで共有されているかどうかのチェックを開始しています。",
        "*Cause: Status message",
        "*Action: Not an error"
      }
    },

    {
      PrGpMsgID.FIRST_BATCH_MULTIPLE_NODES.ID,
      new String[]
      {
        "指定された最初のバッチ''{0}''には複数のノードが含まれています。",
        "*Cause: An attempt to perform a patching operation in batch mode\n" +
                "         was rejected because specified first batch contained\n" +
                "         multiple nodes.",
        "*Action: Retry the operation after ensuring that first batch contains\n" +
                "         only one node."
      }
    },

    {
      PrGpMsgID.DESTWC_MOVEGI_SWONLY.ID,
      new String[]
      {

          "指定した宛先ホーム''{0}''はソフトウェアのみのホームではありません。",
          "*Cause: An attempt to upgrade or move the Oracle Grid Infrastructure (GI)\n" +
                  "         was rejected because the destination home was not a software only home.",
          "*Action: Retry the move or upgrade command specifying a different destination\n" +
                  "         home that is software only."
      }
    },

    {
      PrGpMsgID.EE_FOR_RAC_REQUIRED.ID,
      new String[]
      {
        "Standard EditionホームでのOracle RACデータベースのプロビジョニングはサポートされていません。",
        "*Cause:  The target home for the Oracle RAC database provisioning is installed as Standard Edition.\n" +
                    "         This only applies to version 19c and later.",
        "*Action: Select a valid Enterprise Edition home for the provisioning of Oracle RAC database."

      }
    },
    
    { PrGpMsgID.CRS_NOT_RUNNING.ID,
      new String[]
      {
        "パッチ・マネージャの実行後、Cluster Ready Services (CRS)がノード\"{0}\"で実行されていません。",
        "*Cause: Cluster Ready Services (CRS) was not running on the indicated node.",
        "*Action: Start the Cluster Ready Services (CRS) on the indicated node."
      }
    },
    
    { PrGpMsgID.EXECUTING_PATCHMGR.ID,
      new String[]
      {
        "ノード{0}でパッチ・マネージャ・スクリプトを実行しています。",
        "*Cause: Status message",
        "*Action: Not an error"
      }
    },
    
    { PrGpMsgID.EXECUTE_PATCH_MGR_FAILED.ID,
      new String[]
      {
        "ノード''{0}''でのパッチ・マネージャの実行に失敗しました。",
        "*Cause: An attempt to execute patch manager on indicated node failed.\n" + 
                  "         The accompanying messages provide detailed failure information.",
        "*Action: Examine the accompanying error messages, address issues described\n" + 
                  "         and retry."
      }
    },
    
    { PrGpMsgID.DISABLE_RESOURCES_FAILED.ID,
      new String[]
      {
        "ノード''{0}''でのリソースの使用の無効化に失敗しました",
        "*Cause: An attempt to disable all CRSD resources failed on the specified node.\n" + 
                  "         The accompanying messages provide detailed failure information.",
        "*Action: Examine the accompanying error messages, address the issues\n" + 
                  "         described, and retry the operation."
      }
    },
    
    { PrGpMsgID.ENABLE_RESOURCES_FAILED.ID,
      new String[]
      {
        "ノード''{0}''でのリソースの使用の有効化に失敗しました",
        "*Cause: An attempt to enable all CRSD resources failed on the specified node.\n" +
                  "         The accompanying messages provide detailed failure information.",
        "*Action: Examine the accompanying error messages, address the issues\n" +
                  "         described, and retry the operation."
      }
    },
    
    { PrGpMsgID.STOP_CRS_STACK.ID,
      new String[]
      {
        "ノード{0}でCRSスタックを停止しています",
        "*Cause: Status message",
        "*Action: Not an error"
      }
    },
    
    { PrGpMsgID.ENABLING_RESOURCES.ID,
      new String[]
      {
        "ノード{0}でCRSDリソースを有効化しています",
        "*Cause: Status message",
        "*Action: Not an error"
      }
    },
    
    { PrGpMsgID.DISABLING_RESOURCES.ID,
      new String[]
      {
        "ノード{0}でCRSDリソースを無効化しています",
        "*Cause: Status message",
        "*Action: Not an error"
      }
    },

    { PrGpMsgID.RELOCATE_CONTAINER_NODE.ID,
      new String[]
      {
        "RHPSまたはRHPCノードを{0}に再配置しています",
        "*Cause: Status message",
        "*Action: Not an error"
      }
    },

    { PrGpMsgID.MOVE_GI_FAILED_INCOMPLETE_EXA_IMAGE.ID,
      new String[]
      {
        "不完全なExadataイメージ\"{0}\"のOracle Grid Infrastructureホームを移動できません",
        "*Cause: An attempt to move the Oracle Grid Infrastructure for exadata\n" +
                  "         image was rejected because creation of the specified exadata\n" +
                  "         image was not complete.",
        "*Action: Specify a complete exadata image for move opration."
      }
    },

      { PrGpMsgID.EXA_IMGTYPE_MISMATCH_FOR_MOVEGI.ID,
              new String[]
                      {
                              "Exadataイメージ\"{0}\"のベース・イメージ・タイプはEXAPATCHSOFTWAREであるため、Oracle Grid Infrastructureホーム・オプションの移動に失敗しました",
                              "*Cause: An attempt to move the Oracle Grid Infrastructure home\n" +
                                      "         was rejected because the specified exadata image base image type\n" +
                                      "         is not EXAPATCHSOFTWARE",
                              "*Action: Specify a complete image of base image type EXAPATCHSOFTWARE."
                      }
      },
    
    { PrGpMsgID.MOVE_GI_COMPLETE.ID,
      new String[]
      {
        "ノード{0}のパッチ適用が正常に完了しました。",
        "*Cause: Status message",
        "*Action: Not an error"
      }
    },
    { PrGpMsgID.EXECUTION_FAILED.ID,
      new String[]
              {
                      "\"{1}\"のため、Exadataパッチ適用操作がノード\"{0}\"で失敗しました。",
                      "*Cause: Status message",
                      "*Action: Not an error"
              }
    },
    
    { PrGpMsgID.MOVE_GI_FAILED.ID,
      new String[]
      {
        "Oracle Grid Infrastructureホームの移動に失敗しました。",
        "*Cause: An attempt to move the Oracle Grid Infrastructure home failed.",
        "*Action: Examine the accompanying error messages, address the issues\n" + 
                 "         described, and retry the operation."
      }
    },
    
    { PrGpMsgID.MOVE_GI_BATCH_END_SPECIFIC3.ID, 
        new String[] 
        {
          "''rhpctl move gihome -destwc {0} -image {1} -iso_repo {2} -continue''の実行により続行します",
          "*Cause: Status message",
          "*Action: Not an error"
        }
      },
    
    { PrGpMsgID.MOVE_GIHOME_FIRSTNODE.ID, 
        new String[] 
        {
          "Oracle Grid Infrastructureの移動に使用される最初のノードは{0}です",
          "*Cause: Status message",
          "*Action: Not an error"
        }
      },
    
    { PrGpMsgID.RHPC_NODE.ID, 
        new String[] 
        {
          "高速ホーム・プロビジョニング・クライアントはノードで実行中です: {0}",
          "*Cause: Status message",
          "*Action: Not an error"
        }
      },
    
    { PrGpMsgID.OWNER_NOT_GIUSER.ID,
      new String[]
      {
        "GIMR作業用コピーの所有者に指定されているユーザー''{0}''は、Grid Infrastructureユーザー''{1}''ではありません。",
        "*Cause: The user specified as the owner of a Grid Infrastructure Management\n" +
    		  	"         Repository (GIMR) working copy was not the Grid Infrastructure user.",
        "*Action: Specify the Grid Infrastructure user as the owner of the working\n" +
			  	"         copy or submit the command without the flag indicating that the\n" +
			  	"         working copy is for a GIMR home."
      }
    },

    { PrGpMsgID.NOT_GIMR_WC.ID,
      new String[]
      {
        "作業用コピー''{0}''はGIMR作業用コピーではありません。",
        "*Cause: A Grid Infrastructure Management Repository (GIMR) only operation was\n" +
        		"         attemped on a non-GIMR working copy.",
        "*Action: Specify a GIMR working copy and retry the command."
      }
    },

    { PrGpMsgID.AUPATH_IS_EMPTY.ID,
      new String[]
      {
        "ゴールド・イメージ・パス''{0}''は、''{1}''に存在しないか、空です。",
        "*Cause: The gold image path did not exist or was empty in at least one of the\n" +
        		  "         cluster nodes.",
        "*Action: Manually create the gold image path and unzip the contents of the\n" +
        		  "         gold image under it."
      }
    },

    { PrGpMsgID.RUN_OJVM_SCRIPT.ID,
      new String[]
      {
        "OJVMインストール前スクリプトを実行しています...",
        "*Cause: Status message",
        "*Action: Not an error"
      }
    },

    { PrGpMsgID.EXECUTING_DRYRUN_START.ID,
      new String[]
              {
                      "Oracle Grid Infrastructureのアップグレードのドライ・ランを実行しています。",
                      "*Cause: Status message",
                      "*Action: Not an error"
              }
    },

    { PrGpMsgID.EXECUTING_DRYRUN_END.ID,
      new String[]
              {
                      "Oracle Grid Infrastructureのアップグレードのドライ・ランが完了しました。",
                      "*Cause: Status message",
                      "*Action: Not an error"
              }
    },
    
    { PrGpMsgID.END_CLIENT_ACTION_UPDATE_EXADATA.ID, 
      new String[] 
      {
        "クライアント・クラスタ\"{0}\"でのExadataの更新が完了しました",
        "*Cause: Status message",
        "*Action: Not an error"
      }
    },
    
    { PrGpMsgID.END_SERVER_ACTION_UPDATE_EXADATA.ID, 
      new String[] 
      {
        "サーバー・クラスタでのExadataの更新が完了しました",
        "*Cause: Status message",
        "*Action: Not an error"
      }
    },

    { PrGpMsgID.UPDATE_EXADATA_CONTINUE.ID,
        new String[]
                {
                        "''rhpctl update exadata {0} -image {1} {2} -continue''の実行により続行します",
                        "*Cause: Status message",
                        "*Action: Not an error"
                }
    },

    { PrGpMsgID.EXECUTED_PATCHMGR.ID,
        new String[]
                {
                        "ノード{0}でパッチ・マネージャが正常に実行されました。",
                        "*Cause: Status message",
                        "*Action: Not an error"
                }
    },

    { PrGpMsgID.STOP_PHASE_NOT_EXISTS.ID, 
      new String[] 
      {
        "停止フェーズ{0}は存在しません",
        "*Cause: An attempt to locate the specified stop phase failed.",
        "*Action: Ensure that the stop phase exists in the workflow. Use\n" +
                "         -listphases option to list the phases involved."
      }
    },

    { PrGpMsgID.JOB_PAUSE_AFTER_PHASE.ID, 
        new String[] 
        {
          "フェーズ: \"{0}\"後に一時停止",
          "*Cause: Status message",
          "*Action: Not an error"
        }
      },
    
    { PrGpMsgID.JOB_STOP_AFTER_PHASE.ID, 
      new String[] 
      {
        "フェーズ: \"{0}\"後に停止",
        "*Cause: Status message",
        "*Action: Not an error"
      }
    },

    { PrGpMsgID.PAUSE_PHASE_BEYOND_LAST.ID,
            new String[]
                    {
                            "指定した-pauseafterフェーズ{0}が-stopafterフェーズ{1}を超えています",
                            "*Cause: Pause phase can''t be a phase after the last phase of the job.",
                            "*Action: Ensure that the pause phase exists in the workflow. Use\n" +
                                    "         -listphases option to list the phases involved."
                    }
    },

    { PrGpMsgID.EXECUTING_DATAPATCH_START.ID,
        new String[]
                {
                        "DB ''{0}''のデータパッチの実行中...",
                        "*Cause: Status message",
                        "*Action: Not an error"
                }
    },

    { PrGpMsgID.EXECUTING_DATAPATCH_END.ID,
        new String[]
                {
                        "DB ''{0}''のデータパッチが正常に実行されました...",
                        "*Cause: Status message",
                        "*Action: Not an error"
                }
    },

    { PrGpMsgID.UPGRADE_GI_BATCH_SELF_END.ID,
    		new String[]
    				{
    					"'rhpctl.sh upgrade gihome -destwc <workingcopy_name> -continue 'の実行により続行します",
    					"*Cause: Status message",
    					"*Action: Not an error"
    				}
    },

    {PrGpMsgID.DBWCOWNER_NOT_USER.ID,
            new String[]
            {
                    "ユーザー\"{0}\"は、Grid Infrastructure管理リポジトリ(GIMR)データベースをクラスタ\"{1}\"内の作業用コピーに追加できませんでした。",
                    "*Cause: The indicated user could not add Grid Infrastructure Management Repository (GIMR)\n" +
                            "         database to the working copy because the working copy was not owned by the Grid\n" +
                            "         Infrastructure user of the indicated cluster.",
                    "*Action: Create the working copy so that it is owned by the Grid Infrastructure user\n" +
                            "         of the indicated cluster."
            }
    },
    {
            PrGpMsgID.REMOTE_UPDATE_EXADATA_FAIL.ID,
            new String[]{
                    "高速ホーム・プロビジョニング・クライアント\"{0}\"でExadataを更新できませんでした",
                    "*Cause: An attempt to update exadata on the node where Rapid Home\n" +
                    "         Provisoning client was running failed because\n" +
                    "         ''exadata update'' actions either failed with an error or timed out.",
                    "*Action:  Examine the accompanying error messages and retry the command\n" +
                            "         after addressing the cause for the error."
            }
    },

    {
            PrGpMsgID.UPDATE_EXADATA_REJECT_CONTINUE.ID,
            new String[]{
                    "オプション'-continue'は'update exadata'バッチ操作でのみサポートされます。",
                    "*Cause:  An attempt to update exadata was rejected\n" +
                    "         because the '-continue' option was specified, but the update\n" +
                    "         exadata operation requested was not a batch operation.",
                    "*Action: Resume the move operation by reissuing the command with the options\n" +
                            "         that were originally specified."
            }
    },

    { PrGpMsgID.JOB_ELAPSED_DURATION.ID, 
      new String[] 
      {
        "経過時間: ",
        "*Cause: Status message",
        "*Action: Not an error"
      }
    },

    {PrGpMsgID.MGMTCA_APPLY_DATAPATCH_FAILED.ID,
            new String[]
            {
                    "グリッド・インフラストラクチャ管理リポジトリのパッチ適用操作に失敗しました。",
                    "*Cause: The attempted patching operation for the Grid Infrastructure Management Repository failed.",
                    "*Action: Examine the accompanying error messages and retry the operation after addressing the cause for the error."}},

    {PrGpMsgID.APPLY_DATAPATCH_GIMR.ID,
            new String[]
            {
                    "Oracleホーム\"{0}\"からOracleホーム\"{1}\"にグリッド・インフラストラクチャ管理リポジトリのパッチを適用しています ...",
                    "*Cause: Status message",
                    "*Action: Not an error"
            }
    },

    {PrGpMsgID.OPTION_NOT_SUPPORTED.ID,
            new String[]
                    {
                            "Oracleホーム間でのグリッド・インフラストラクチャ管理リポジトリの移動に予期しないオプション''{0}''が指定されました。",
                            "*Cause: The attempted ''move database'' operation was rejected because the indicated option was not supported.",
                            "*Action: Retry the command without the indicated option."
                    }},

    { PrGpMsgID.GIMR_MOVE_MISSING_OPTION.ID,
      new String[]
      {
        "グリッド・インフラストラクチャ管理リポジトリの移動にオプション''{0}''が指定されていません。",
        "*Cause: The attempted ''move database'' operation was rejected because the indicated option was not specified.",
        "*Action: Specify the indicated option and retry the command."
      }
    },

    { PrGpMsgID.FRA_REQUIRED_ERROR.ID,
      new String[]
      {
        "データベースにフラッシュ・リカバリ領域が構成されていません。",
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

      {
              PrGpMsgID.SE_FOR_SEHA_REQUIRED.ID,
              new String[]
                      {
                              "Oracleホーム\"{0}\"はStandard Editionホームではありません。",
                              "*Cause:  The target home for the Oracle Standard Edition High Availability database provisioning is not installed as Standard Edition.\n" +
                                      "         This only applies to version 19.7 and later.",
                              "*Action: Select a valid Standard Edition home for the provisioning of Oracle SEHA database."

                      }
      },
      {
              PrGpMsgID.VERSION_MISMATCH_SEHA.ID,
              new String[]
                      {
                              "イメージ・バージョン\"{0}\"が19.7より前です。",
                              "*Cause:  The target Standard Edition image is on Database Release lower than 19.7.\n" +
                                      "         Standard Edition High Availability is only supported from Database Release 19.7 and later.",
                              "*Action: Select a valid Standard Edition Database image for the provisioning of Oracle Standard Edition High Availability database."

                      }
      },

      {
              PrGpMsgID.JOB_TYPE.ID,
              new String[]
                      {
                              "ジョブ・タイプ: \"{0}\"",
                              "*Cause: Status message",
                              "*Action: Not an error"
                      }
       },
      {
        PrGpMsgID.FORCE_COMPLETE_FAIL.ID,
        new String[]
                {
                        "ノード\"{0}\"上のOracle Grid InfrastructureをOracleホーム\"{1}\"から実行できません",
                        "*Cause: Failed to force completion of ''move gihome'' command as Oracle Grid\n" +
                                  "         Infrastructure was not running from specified Oracle home.",
                        "*Action: Ensure that the Oracle Grid Infrastructure is running from the\n" +
                                  "         specified Oracle home on all nodes and resubmit the command."
                }
      },

      {
        PrGpMsgID.MOVE_DB_COMPLETE.ID,
        new String[]
                {
                        "データベース: \"{0}\"の''move database''操作が完了しました",
                        "*Cause: Status message",
                        "*Action: Not an error"
                }
      },

      {
              PrGpMsgID.USER_ACTION_COPY_OPERATION_FAILED.ID,
              new String[]
                      {
                              "ユーザー処理ファイルのコピーに失敗しました\n" + "{0}",
                              "*Cause: The user action file copy operation failed either because the file system was full or the destination directory did not have write permissions for the specified user.",
                              "*Action: Retry the command making sure that the file system is not full and the destination directory has requisite permissions."}
      },

      {
              PrGpMsgID.JOB_NOT_SUSPENDABLE_STATE.ID,
              new String[]{
                      "ジョブ\"{0}\"が実行中でないため、中断に失敗しました。現在のジョブ・ステータスは\"{1}\"です",
                      "*Cause: An attempt to suspend the specified job was rejected because the\n"  +
                              "         specified job was not in the EXECUTING state.",
                      "*Action: Retry the operation, specifying a job in the EXECUTING state."}
      },

      {
              PrGpMsgID.JOB_SUSPEND_NOT_ALLOWED.ID,
              new String[]{
                      "ゼロ・ダウンタイム移行(ZDM)ジョブにのみ許可されたジョブ操作を中断します",
                      "*Cause: An attempt to suspend the specified job was rejected because\n"  +
                              "         suspend job operation is allowed only on Zero Downtime Migration (ZDM) jobs.",
                      "*Action: Retry the operation on Zero Downtime Migration (ZDM) jobs."}
      },

      {
              PrGpMsgID.NO_PRIV_ABORT_JOB.ID,
              new String[]{
                      "ユーザー\"{0}\"には、スケジュール済ジョブ{1}を中止する権限が不足しています。",
                      "*Cause: An attempt to abort a scheduled job was rejected because the\n"  +
                              "         indicated user did not have the required authorization.",
                      "*Action: Retry the operation after requesting the authorization from the\n"  +
                              "         administrator or retry the operation from a user ID that has the\n"  +
                              "         required authorization."}
      },

      {
              PrGpMsgID.NO_PRIV_SUSPEND_JOB.ID,
              new String[]{
                      "ユーザー\"{0}\"には、ジョブ{1}を中断する権限が不足しています。",
                      "*Cause: An attempt to suspend a scheduled job was rejected because the\n"  +
                              "         indicated user did not have the required authorization.",
                      "*Action: Retry the operation after requesting the authorization from the\n"  +
                              "         administrator or retry the operation from a user ID that has the\n"  +
                              "         required authorization."}
      },

      {
              PrGpMsgID.NO_PRIV_RESUME_JOB.ID,
              new String[]{
                      "ユーザー\"{0}\"には、ジョブ{1}を再開する権限が不足しています。",
                      "*Cause: An attempt to resume a job was rejected because the\n"  +
                              "         indicated user did not have the required authorization.",
                      "*Action: Retry the operation after requesting the authorization from the\n"  +
                              "         administrator or retry the operation from a user ID that has the\n"  +
                              "         required authorization."}
      },
      {
              PrGpMsgID.JOB_NOT_IN_ABORTABLE_STATE.ID,
              new String[]{
                      "ジョブ\"{0}\"が中止可能な状態でないため、中止に失敗しました。現在のジョブ・ステータスは\"{1}\"です",
                      "*Cause: An attempt to abort the specified job was rejected because the\n"  +
                              "         specified job was not abortable..",
                      "*Action: Retry the operation, specifying a job which is in abortable state."}
      },

      {
              PrGpMsgID.JOB_SUSPEND_AFTER_PHASE.ID,
              new String[]{
                      "ジョブの実行はフェーズ\"{0}\"後に中断されます。",
                      "*Cause:",
                      "*Action:"}
      },

      {
              PrGpMsgID.GET_PDB_LIST_STATUS_FAIL.ID,
              new String[]{
                      "ノード\"{0}\"でプラガブル・データベースのリストの取得に失敗しました",
                      "*Cause: An attempt to retrieve the list of pluggable databases failed.",
                      "*Action: Examine the accompanying error messages."}
      },

      {
              PrGpMsgID.NO_TRANS_PORT_AVAILABLE_IN_RANGE.ID,
              new String[]{"ポート範囲{1}-{2}で{0}の使用可能なポートの検出に失敗しました",
                      "*Cause: Failed to find the required number of available ports in the port range to copy remote files.",
                      "*Action: Ensure that the indicated number of required ports are available in the indicated port range.\n"+
                              "         Alternatively, change the port range using srvctl modify rhpserver -port_range <x-y>."}
      },


      {
              PrGpMsgID.DOWNGRADE_GI_FAILED.ID,
              new String[]{
                      "ノード\"{0}\"でのOracle Grid Infrastructureのダウングレードに失敗しました",
                      "*Cause: An attempt to downgrade Oracle Grid Infrastructure on the indicated nodes failed.",
                      "*Action: Examine the accompanying error messages, resolve the issues and retry the command."}
      },

      {
              PrGpMsgID.NO_UPGRADE_IN_PROG.ID,
              new String[]{
                      "作業用コピー\"{0}\"への進行中のOracle Grid Infrastructureアップグレードはありません",
                      "*Cause: An attempt to downgrade Oracle Grid Infrastructure on the indicated\n"+
                              "         working copy failed.",
                      "*Action: Ensure that the right working copy name is used to perform Oracle\n"+
                              "         Grid Infrastructure downgrade."}
      },

      {
              PrGpMsgID.BATCH_NODES_NOT_PART_OF_CLUSTER.ID,
              new String[]{
                      "ソース作業用コピーは、batches引数に指定されたノード\"{0}\"でプロビジョニングされていません。",
                      "*Cause: An attempt to perform a patching operation in batch mode\n"+
                              "         was rejected because the specified node was not part of\n"+
                              "         the nodes on which the source working copy was provisioned.",
                      "*Action: Reissue the command with a node on which the source working\n"+
                                "         copy was provisioned or specify a source working copy that\n"+
                                "         exists on the specified node.\""}
      },

      { PrGpMsgID.MOVE_GI_BATCH_END_SPECIFIC4.ID,
              new String[]
                      {
                              "''rhpctl move gihome -destwc {0} -image {1} {2} -continue''の実行により続行します",
                              "*Cause: Status message",
                              "*Action: Not an error"
                      }
      },

      {
              PrGpMsgID.UPDATE_EXADATA_FAILED.ID,
              new String[]
                      {
                              "Exadataの更新に失敗しました",
                              "*Cause: An attempt to update Exadata failed.",
                              "*Action: Examine the accompanying error messages, address the issues\n"+
                              "         described, and retry the operation."
                      }
      },
      {
              PrGpMsgID.INVALID_ISO_IMAGE_OPTION.ID,
              new String[]{
                      "-iso_repoオプションの値\"{0}\"はファイルのパスです。",
                      "*Cause: The requested operation failed because the -iso_repo\n"+
                              "         option value was a file path.",
                      "*Action: Only specify the ISO image name and retry the command."}
      },
      {
              PrGpMsgID.EXADATA_SAME_NODE_PATCHING.ID,
              new String[]{
                      "RHPS/RHPCコンテナが実行されているデータベース・ノード\"{0}\"へのパッチ適用に失敗しました",
                      "*Cause: An attempt to update Exadata nodes was rejected because\n"+
                              "         the patch manager utility could not be launched from the indicated\n"+
                              "         node which was listed in patch manager server list file.",
                      "*Action: Retry the command specifying the ''-batches'' option with non-container node."}
      },

      { PrGpMsgID.SITE_ALREADY_EXISTS.ID,
              new String[]{
                      "クラスタ名が\"{0}\"のサイトは別のクラスタにすでに存在します。",
                      "*Cause: An attempt to add a working copy was rejected because the site with\n"+
                              "         the indicated cluster name already exists for an another cluster.",
                      "*Action: Specify ''-clusternamealias <alias>'' to add working copy."}
        },

        {PrGpMsgID.DATAPATCH_EXECUTION_FAIL.ID,
                new String[]{
                        "データパッチの実行に失敗しました",
                        "*Cause: An attempt to execute datapatch failed.",
                        "*Action: Examine the accompanying error messages, address the issues\n"+
                        "         described, and retry the operation."
                }
        },
        {PrGpMsgID.VERSION_MISMATCH_FOR_PATCH_RHPC.ID,
                new String[]{
                        "高速ホーム・プロビジョニング・サーバー(RHPS)のバージョン{0}は、高速ホーム・プロビジョニング・クライアント(RHPC)のバージョン{1}と一致しません。",
                        "*Cause: An attempt to modify the RHPC failed because the RHPS and RHPC versions are different.",
                        "*Action: Ensure that the RHPS and RHPC versions are the same for the modify client operation."}
        },

        {PrGpMsgID.MIN_NODES_TO_PATCH_RHPC.ID,
                new String[]{
                        "高速ホーム・プロビジョニング・クライアント(RHPC) \"{0}\"にはノードが1つしかありません",
                        "*Cause: An attempt to modify the RHPC failed because the RHPC has only one node.",
                        "*Action: Ensure that the RHPC contains minimum of two nodes for the modify client operation."}
        },

        {PrGpMsgID.PATCH_RHPC_COMPLETE.ID,
                new String[]{
                        "高速ホーム・プロビジョニング・クライアント(RHPC) \"{0}\"はパッチ適用済ファイル: {1}を使用して起動されました",
                        "*Cause: Status message",
                        "*Action: Not an error"}
        },

        {PrGpMsgID.RESTART_RHPC.ID,
                new String[]{
                        "高速ホーム・プロビジョニング・クライアント(RHPC): \"{0}\"を再起動しています",
                        "*Cause: Status message",
                        "*Action: Not an error"}
        },

      {
              PrGpMsgID.EXA_PATCHING_DBNODES_ROLLBACK.ID,
              new String[]
                      {
                              "ノード\"{1}\"からデータベース・サーバー\"{0}\"をロールバックします...",
                              "*Cause: Status message",
                              "*Action: Not an error"
                      }
      },
      {
              PrGpMsgID.EXA_PATCHING_CELLS_ROLLBACK.ID,
              new String[]
                      {
                              "ノード\"{1}\"からストレージ・サーバー\"{0}\"をロールバックします...",
                              "*Cause: Status message",
                              "*Action: Not an error"
                      }
      },
      {
              PrGpMsgID.EXA_PATCHING_IBSWITCHES_DOWNGRADE.ID,
              new String[]
                      {
                              "ノード\"{1}\"からIBスイッチ\"{0}\"をダウングレードします...",
                              "*Cause: Status message",
                              "*Action: Not an error"
                      }
      },

      { PrGpMsgID.EXA_PATCHING_DBNODES_BACKUP.ID,
              new String[]
                      {
                              "ノード\"{1}\"からデータベース・サーバー\"{0}\"をバックアップします...",
                              "*Cause: Status message",
                              "*Action: Not an error"
                      }
      },

      {PrGpMsgID.EXADATA_IMAGE_NOT_DEPLOYED.ID,
              new String[]
              {
                      "イメージ\"{0}\"はクラスタ\"{1}\"にデプロイされていません。",
                      "*Cause: An attempt to update the exadata was rejected\n"+
                      "         because the specified exadata image was not deployed\n" +
                      "         to the specified cluster.",
                      "*Action: Retry the command after executing the\n" +
                      "         command ''rhpctl deploy image''\n" +
                      "         to deploy the specified image on the specified cluster."
              }
      },
      { PrGpMsgID.DEPLOY_IMG_FAILED_INCOMPLETE_IMAGE.ID,
              new String[]
              {
                      "イメージ\"{0}\"の作成が完了しなかったため、このイメージのデプロイに失敗しました",
                      "*Cause: An attempt to deploy an image was rejected because\n"+
                              "         creation of the specified image was not complete.",
                      "*Action: Specify a complete image to deploy."
              }
      },
      { PrGpMsgID.EXADATA_IMAGE_ALREADY_DEPLOYED.ID,
              new String[]
              {
                      "イメージ\"{0}\"は場所\"{2}\"のクラスタ\"{1}\"にすでにデプロイされています。",
                      "*Cause: An attempt to deploy the Oracle Exadata image was\n" +
                              "         rejected because the specified image was already deployed\n" +
                              "         to the specified cluster.",
                      "*Action: Retry the operation after ensuring that the Oracle Exadata\n" +
                              "         image is not yet deployed or specify a different image\n" +
                              "         to deploy."
              }
      },
      { PrGpMsgID.SERVICE_RELOCATE_FAIL.ID,
              new String[]
              {
                      "1つ以上のデータベース・サービスの再配置に失敗しました",
                      "*Cause: An error occurred while attempting to relocate the services.\n" +
                      "         The accompanying messages provide detailed failure information.",
                      "*Action: Examine the accompanying messages, resolve the indicated problems,\n" +
                      "         and then retry the operation."
              }
      },
      { PrGpMsgID.SERVICE_STOP_FAIL.ID,
              new String[]
              {
                      "1つ以上のデータベース・サービスの停止に失敗しました",
                      "*Cause: An error occurred while attempting to stop the services.\n" +
                      "         The accompanying messages provide detailed failure information.",
                      "*Action: Examine the accompanying messages, resolve the indicated problems,\n" +
                      "         and then retry the operation."
              }
      },
      { PrGpMsgID.SERVICE_START_FAIL.ID,
              new String[]
              {
                      "1つ以上のデータベース・サービスの開始に失敗しました",
                      "*Cause: An error occurred while attempting to start the services.\n" +
                      "         The accompanying messages provide detailed failure information.",
                      "*Action: Examine the accompanying messages, resolve the indicated problems,\n" +
                              "         and then retry the operation."
              }
      },
      { PrGpMsgID.DB_STOP_FAIL.ID,
              new String[]
              {
                      "1つ以上のデータベースの停止に失敗しました",
                      "*Cause: An error occurred while attempting to stop the databases.\n" +
                              "         The accompanying messages provide detailed failure information.",
                      "*Action: Examine the accompanying messages, resolve the indicated problems,\n" +
                              "         and then retry the operation."
              }
      },
      { PrGpMsgID.DB_START_FAIL.ID,
              new String[]
              {
                      "1つ以上のデータベースの起動に失敗しました",
                      "*Cause: An error occurred while attempting to start the databases.\n" +
                      "         The accompanying messages provide detailed failure information.",
                      "*Action: Examine the accompanying messages, resolve the indicated problems,\n" +
                              "         and then retry the operation."
              }
      },

      { PrGpMsgID.PATCH_MGR_NOT_EXIST.ID,
              new String[]
              {
                      "ノード''{1}''の指定されたパッチ・マネージャの場所\"{0}\"には''patchmgr''実行可能ファイルが含まれていません。",
                      "*Cause: An attempt to update the Exadata was rejected\n" +
                              "         because ''patchmgr'' executable did not exist in\n" +
                              "         the specified patch manager location on the specified nodes.",
                      "*Action: Specify the correct patch manager location, and then retry the operation."
              }
      },

      { PrGpMsgID.ISO_REPO_NOT_EXIST.ID,
              new String[]
              {
                      "指定されたISOファイル\"{0}\"はノード''{2}''のデプロイされたパス\"{1}\"に存在しません",
                      "*Cause: An attempt to update the Exadata was rejected\n" +
                              "         because the specified ''iso_repo'' file did not exist in\n" +
                              "         the deployed path on specified nodes.",
                      "*Action: Specify the correct iso repository, and then retry the operation."
              }
      },

      { PrGpMsgID.EMPTY_IMPORT_IMG_PATH.ID,
              new String[]
              {
                      "Exadataイメージのインポート用に指定されたパス\"{0}\"は空です",
                      "*Cause: An attempt to import image failed\n" +
                              "         because specified image path directory is empty.",
                      "*Action: Retry the command ensuring that the specified directory\n" +
                              "         contains Exadata software with ISO image."
              }
      },

    { PrGpMsgID.RETRY_MESSAGE1.ID, 
      new String[] 
      {
        "RETRYING MOVE DATABASE ATTEMPT \"{0}\"",
        "*Cause: Status message",
        "*Action: Not an error"
      }
    },
    
    { PrGpMsgID.RETRY_MESSAGE2.ID, 
      new String[] 
      {
         "MOVE DATABASE SUCCEEDED AFTER RETRY ATTEMPT \"{0}\"",
         "*Cause: Status message",
         "*Action: Not an error"
      }
    },

    { PrGpMsgID.RETRY_FAILED_MESSAGE.ID, 
      new String[] 
      {
         "MOVE DATABASE FAILED EVEN AFTER RETRYING \"{0}\" TIMES",
         "*Cause: Status message",
         "*Action: Not an error"
      }
    },

    { PrGpMsgID.GET_TARGET_CLUSTER_FAILED.ID, 
      new String[] 
      {
         "ターゲット・クラスタ名を取得しようとして失敗しました",
         "*Cause: Remote execution of the command failed.",
         "*Action: Examine the accompanying error messages for details."
      }
    },

    { PrGpMsgID.FETCH_SOURCE_HOME_INFO_FAILED.ID, 
      new String[] 
      {
         "リモート・ソース・ホームをフェッチしようとして失敗しました",
         "*Cause: Remote execution of the command failed.",
         "*Action: Examine the accompanying error messages for details."
      }
    },

    { PrGpMsgID.RELOCATE_DB_SERVICE_FAILED.ID, 
      new String[] 
      {
         "データベース・サービスの再配置に失敗しました",
         "*Cause: Remote execution of the command failed.",
         "*Action: Examine the accompanying error messages for details."
      }
    },

    { PrGpMsgID.STOP_DB_SERVICE_FAILED.ID, 
      new String[] 
      {
         "データベース・サービスの停止に失敗しました",
         "*Cause: Remote execution of the command failed.",
         "*Action: Examine the accompanying error messages for details."
      }
    },

    { PrGpMsgID.GET_HOME_INFO_FAILED.ID, 
      new String[] 
      {
         "ホーム・パス\"{0}\"のホーム情報をフェッチしようとしてエラーで失敗しました \n\"{1}\"",
         "*Cause: Remote execution of the command failed.",
         "*Action: Examine the accompanying error messages for details."
      }
    },

    { PrGpMsgID.COMMAND_RETRY_ATTEMPT_FAILED.ID, 
      new String[] 
      {
         "コマンド\"{0}\"を\"{1}\"回再試行しましたが、エラーで失敗しました \n\"{2}\"",
         "*Cause: Remote execution of the command failed.",
         "*Action: Examine the accompanying error messages for details."
      }
    },
    { PrGpMsgID.PEER_UNREGISTER_FAILED.ID,
      new String[]
      {
        "ピア・サーバー\"{0}\"の登録解除中に失敗が検出されました。クリーンアップを完了するには、ピア・サーバーでの登録解除も実行してください。",
        "*Cause: An attempt to unregister peer server encountered a failure.",
        "*Action: Retry the command on peer RHPS to complete the cleanup."
      }
    },

    { PrGpMsgID.CKSUM_DO_NOT_MATCH.ID, 
      new String[] 
      {
         "ソースzipファイル\"{0}\"とターゲットzipファイル\"{1}\"のチェックサムが一致しません",
         "*Cause: The zip file was corrupted while transferring from the source node to the target node",
         "*Action: Retry the command."
      }
    },

    { PrGpMsgID.EXCLUDING_DBS.ID, 
        new String[] 
        {
          "データベース\"{0}\"のインスタンスを起動アクションから除外しています",
          "*Cause: Status message",
          "*Action: Not an error"
        }
      },

    { PrGpMsgID.JOB_SUSPEND_DURING_PHASE.ID, 
      new String[] 
      {
        "ジョブの実行は、フェーズ\"{0}\"の後に中断されます。",
        "*Cause: Status message",
        "*Action: Not an error"
      }
    },

    { PrGpMsgID.RRP_ROLLBACK_NONROLLING_MISSING.ID,
            new String[]{
                    "\"{0}\"のソース・ホームには、\"{1}\"のターゲット・ホームと比較するとより多くのRAC 2ステージ・ローリング・パッチが含まれているため、データベース・ロールバックをローリング方式で完了できません。",

                    "*Cause: The RAC Two-Stage rolling patches enabled in the source home\n" +
                            "         are more than in the target home and therefore cannot be rolled\n" +
                            "         back in a rolling manner.",

                    "*Action: Reissue the command specifying the ''-nonrolling'' option to complete\n" +
                            "         the rollback in a non-rolling manner."}
    },

    { PrGpMsgID.MOVE_DB_FAILED.ID,
      new String[]
      {
        "Oracleホームの場所\"{0}\"へのデータベースの移動中にエラーが発生しました。",
        "*Cause: An attempt to move the database to the new Oracle home failed.",
        "*Action: Examine the accompanying error messages."
      }
    },

    { PrGpMsgID.RRP_ENABLE_ALL_FAILED.ID,
            new String[]{
                    "データベース\"{0}\"でのRAC 2ステージ・ローリング・パッチの有効化に失敗しました。",

                    "*Cause: Enabling RAC Two-Stage rolling patches on specified database failed\n"+
                            "         because the execution of the SQL statement ''ALTER SYSTEM ENABLE RAC TWO_STAGE ROLLING UPDATES ALL''\n"+
                            "         to enable RAC Two-Stage rolling patches failed.",

                    "*Action: Retry the SQL statement manually."
            }
    },

    { PrGpMsgID.DBMP_UPDATE_FAIL.ID,
      new String[]{
            "警告: 1つ以上のデータベースに対するメンテナンス・データベース・プランを更新できませんでした。詳細は次のとおりです:",
            "*Cause: An error occurred while attempting to update the maintenance database plan data.\n" +
                    "         The accompanying messages provide detailed failure information.",
            "*Action: Examine the accompanying error messages for details."}
    },

    { PrGpMsgID.SERVICE_KEEPPLACEMENT_FAIL.ID,
      new String[]
        {
            "1つ以上のデータベース・サービスの再配置に失敗しました",
            "*Cause: An error occurred while attempting to relocate the services.\n" +
                    "         The accompanying messages provide detailed failure information.",
            "*Action: Examine the accompanying messages and resolve the indicated\n" +
                    "         problems."
        }
    },

    { PrGpMsgID.PATCHMGR_LOG_LOC.ID,
        new String[]{
              "現在のセッションのログは次の場所にあります: \"{0}\"",
              "*Cause: Status message",
              "*Action: Not an error"}
    },

    { PrGpMsgID.FAILED_TO_GET_SITENAME.ID,
        new String[]
        {
            "ノード\"{0}\"のサイト名をフェッチしようとしてエラーが発生しました。",
            "*Cause: An attempt to get the site name for the specified node failed.",
            "*Action: Examine the accompanying error messages. Address the reported issues and retry the operation."
        }
    },

      {
              PrGpMsgID.EXA_PATCHING_ROCESWITCHES_DOWNGRADE.ID,
              new String[]
                      {
                              "ノード\"{1}\"からROCEスイッチ\"{0}\"をダウングレードします...",
                              "*Cause: Status message",
                              "*Action: Not an error"
                      }
      },
      {
              PrGpMsgID.EXA_PATCHING_ROCESWITCHES.ID,
              new String[]
                      {
                              "ノード\"{1}\"からROCEスイッチ\"{0}\"にパッチを適用しています...",
                              "*Cause: Status message",
                              "*Action: Not an error"
                      }
      },
      {
              PrGpMsgID.EXA_PATCHING_DOM0.ID,
              new String[]
                      {
                              "ノード\"{1}\"からドメイン・ゼロ(DOM0)サーバー\"{0}\"にパッチを適用しています...",
                              "*Cause: Status message",
                              "*Action: Not an error"
                      }
      },

      {
              PrGpMsgID.FAILED_USER_EQUIVALENCE.ID,
              new String[]
                      {
                              "ノード\"{1}\"からノード\"{2}\"のユーザー\"{0}\"の等価のチェックに失敗しました",
                              "*Cause: The user equivalence for the indicated user\n" +
                                      "         between the indicated nodes failed because user equivalence did\n" +
                                      "         not exist.",
                              "*Action: Ensure that user equivalence exists between the specified nodes,\n" +
                                      "         and then retry the command."
                      }
      },

    {
        PrGpMsgID.TGIP_FAILED.ID,
        new String[]{
            "停止時間ゼロのOracle GIパッチ適用の事前チェックに失敗しました。\n{0}",
            "*Cause: An attempt to move the Oracle Grid Infrastructure home\n" +
                "         was rejected because zero impact patching pre-check\n" +
                "         failed with the indicated error.",
            "*Action: Retry the move operation without specifying the ''-tgip''\n" +
                "         option."
        }
    },

      { PrGpMsgID.STARTING_REMOTE_ACTION_MOVE_GIHOME.ID,
        new String[]
                {
                        "リモート・クラスタ\"{2}\"で、ホームの場所\"{0}\"から\"{1}\"に、Oracle Grid Infrastructureホームの移動を開始しています",
                        "*Cause: Status message",
                        "*Action: Not an error"
                }
      },

      { PrGpMsgID.END_REMOTE_ACTION_MOVE_GIHOME.ID,
        new String[]
                {
                        "リモート・クラスタ\"{0}\"でOracle Grid Infrastructureホームの移動を完了しました",
                        "*Cause: Status message",
                        "*Action: Not an error"
                }
      },

      { PrGpMsgID.STARTING_REMOTE_ACTION_UPGRADE_GIHOME.ID,
        new String[]
                {
                        "リモート・クラスタ\"{2}\"で、ホームの場所\"{0}\"から\"{1}\"に、Oracle Grid Infrastructureホームのアップグレードを開始しています",
                        "*Cause: Status message",
                        "*Action: Not an error"
                }
      },

      { PrGpMsgID.END_REMOTE_ACTION_UPGRADE_GIHOME.ID,
        new String[]
                {
                        "リモート・クラスタ\"{0}\"でOracle Grid Infrastructureホームのアップグレードを完了しました",
                        "*Cause: Status message",
                        "*Action: Not an error"
                }
      },

      { PrGpMsgID.DBNODE_UPDATE_INVALID_NODE.ID,
        new String[]{
                "更新するデータベース・サーバー・ノードの1つであるノード''{0}''からコマンドが発行されています。",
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
            new String[]{

                    "子ジョブ\"{0}\"が、ステータス\"{1}\"で失敗しました。",
                    "*Cause: The indicated job did not complete successfully.",
                    "*Action: Retrieve the status and output for the indicated job.\n" +
                            "         Examine the job output for error messages, resolve the issues,\n" +
                            "         and retry the operation."
            }
    },

    { PrGpMsgID.CREATE_COLLECTION_FAILED.ID,
            new String[]{
                    "ジョブ\"{0}\"で、コレクション\"{1}\"の作成に失敗しました。",
                    "*Cause: An attempt to create the specified collection failed.",
                    "*Action: Retrieve the status and output for the indicated job.\n" +
                            "         Examine the job output for error messages, resolve the reported\n" +
                            "         issues, and retry the operation."
            }
    },

    { PrGpMsgID.UNSUPPORTED_TRANSFER_AS_ZIP_OPTION.ID,
            new String[]{
                    "イメージで指定されている\"{0}\"はzipファイルではないため、サポートされていないオプション''transfer_as_zip''が指定されました。",
                    "*Cause: The unsupported option ''transfer_as_zip'' was specified for an image that was not stored as a zip file.",
                    "*Action: Retry the command without specifying the ''transfer_as_zip'' option."
            }
    },

    { PrGpMsgID.ADD_TARGETS_FAILED.ID,
            new String[]{
                    "ジョブ\"{0}\"で、コレクション\"{1}\"へのターゲットの追加に失敗しました。",
                    "*Cause: An attempt to add targets to the specified collection failed.",
                    "*Action: Retrieve the status and output for the indicated job.\n" +
                            "         Examine the job output for error messages, resolve the reported\n" +
                            "         issues, and retry the operation."
            }
    },

    { PrGpMsgID.REMOVE_TARGETS_FAILED.ID,
            new String[]{
                    "ジョブ\"{0}\"で、コレクション\"{1}\"からのターゲットの削除に失敗しました。",
                    "*Cause: An attempt to remove targets from the specified collection failed.",
                    "*Action: Retrieve the status and output for the indicated job.\n" +
                            "         Examine the job output for error messages, resolve the reported\n" +
                            "         issues, and retry the operation."
            }
    },

    { PrGpMsgID.DELETE_COLLECTION_FAILED.ID,
            new String[]{
                    "ジョブ\"{0}\"で、コレクション\"{1}\"の削除に失敗しました。",
                    "*Cause: An attempt to delete the specified collection failed.",
                    "*Action: Retrieve the status and output for the indicated job.\n" +
                            "         Examine the job output for error messages, resolve the reported\n" +
                            "         issues, and retry the operation."
            }
    },

    { PrGpMsgID.STAGE_COLLECTION_FAILED.ID,
            new String[]{
                    "ジョブ\"{0}\"で、コレクション\"{1}\"のソフトウェア・ホームのステージングに失敗しました。",
                    "*Cause: An attempt to stage software homes for the specified\n" +
                            "         collection failed.",
                    "*Action: Retrieve the status and output for the indicated job.\n" +
                            "         Examine the job output for error messages, resolve the reported\n" +
                            "         issues, and retry the operation."
            }
    },

    { PrGpMsgID.EVAL_COLLECTION_FAILED.ID,
            new String[]{
                    "ジョブ\"{0}\"で、コレクション\"{1}\"の事前チェックの実行に失敗しました。",
                    "*Cause: An attempt to perform pre-checks for the specified\n" +
                            "         collection failed.",
                    "*Action: Retrieve the status and output for the indicated job.\n" +
                            "         Examine the job output for error messages, resolve the reported\n" +
                            "         issues, and retry the operation."
            }
    },

    { PrGpMsgID.PATCH_COLLECTION_FAILED.ID,
            new String[]{
                    "ジョブ\"{0}\"で、コレクション\"{1}\"へのパッチ適用に失敗しました。",
                    "*Cause: An attempt to apply patches for the specified\n" +
                            "         collection failed.",
                    "*Action: Retrieve the status and output for the indicated job.\n" +
                            "         Examine the job output for error messages, resolve the reported\n" +
                            "         issues, and retry the operation."
            }
    },

    { PrGpMsgID.TARGET_COLLECTION_TYPE_MISMATCH.ID,
            new String[]{
                    "コレクション\"{0}\"のタイプは\"{1}\"ですが、ターゲット\"{2}\"のタイプは\"{3}\"です。",
                    "*Cause: An attempt to modify targets in the specified collection was\n" +
                            "         rejected because the type of the specified target did not\n" +
                            "         match the type of the specified collection.",
                    "*Action: Retry the operation, ensuring that the type of the specified\n" +
                            "         collection matches the type of the specified target."
            }
    },

    { PrGpMsgID.COLLECTION_TYPE_UNKNOWN.ID,
            new String[]{
                    "タイプ\"{0}\"は許可されていません。",
                    "*Cause: An attempt to operate on a collection or a target in a\n" +
                            "         collection was rejected because the specified type was\n" +
                            "         not a valid value.",
                    "*Action: Retry the operation, specifying a valid type."
            }
    },

    { PrGpMsgID.UNSUPPORTED_OPERATION.ID,
            new String[]{
                    "操作\"{0}\"はサポートされていません。",
                    "*Cause: An attempt to perform the specified operation was rejected because\n" +
                            "         it was not supported.",
                    "*Action: None."
            }
    },

    { PrGpMsgID.NO_COLLECTION_FOUND.ID,
            new String[]{
                    "",
                    "*Cause:",
                    "*Action:"}},

    { PrGpMsgID.NO_SUCH_COLLECTION.ID,
            new String[]{
                    "",
                    "*Cause:",
                    "*Action:"}},

    { PrGpMsgID.NO_COLLECTION_OF_TYPE.ID,
            new String[]{
                    "",
                    "*Cause:",
                    "*Action:"}},

    { PrGpMsgID.NO_SUCH_TARGET.ID,
            new String[]{
                    "",
                    "*Cause:",
                    "*Action:"}},

    { PrGpMsgID.IMAGE_OPATCH_OBFUSCATE_NOT_SUPPORTED.ID,
            new String[]{
                    "Oracleホーム{0}のOPatchでは、曖昧化機能はサポートされていません。",
                    "*Cause: An attempt to obfuscate the image was rejected because OPatch in\n" +
                            "         the source image does not support the obfuscate operation.",
                    "*Action: Refer https://updates.oracle.com/ARULink/PatchDetails/process_form?patch_num=6880880\n" +
                            "         and update the OPatch directory in the source path to support\n" +
                            "         obfuscation feature and retry the operation."
            }
    },

    { PrGpMsgID.COLLECTION_RESUME_CHILD_JOBS.ID,
            new String[]{
                    "子ジョブを再開します",
                    "*Cause: Status message",
                    "*Action: Not an error"
            }
    },

    { PrGpMsgID.COLLECTION_ABORT_CHILD_JOBS.ID,
            new String[]{
                    "子ジョブを中断します",
                    "*Cause: Status message",
                    "*Action: Not an error"
            }
    },

    { PrGpMsgID.COLLECTION_ROLLBACK_CHILD_JOBS.ID,
            new String[]{
                    "子ジョブをロールバックします",
                    "*Cause: Status message",
                    "*Action: Not an error"
            }
    },

    {PrGpMsgID.COLLECTION_NOT_A_CHILD_JOB.ID,
            new String[]{
                    "指定されたジョブ\"{1}\"は親ジョブ\"{2}\"の子ではないため、操作{0}が失敗しました。",
                    "*Cause: An attempt to perform specified collection operation was rejected\n" +
                            "         because the specified child job is not a child job of the specified\n" +
                            "         parent job.",
                    "*Action: Specify a valid child job and retry the operation."
            }
    },

    {PrGpMsgID.COLLECTION_NO_CHILD_JOB_FOUND_WITH_STATUS.ID,
        new String[]{
                "",
                "*Cause:",
                "*Action:"
        }
    },

    {PrGpMsgID.COLLECTION_NO_CHILD_JOB_FOUND.ID,
            new String[]{
                    "親ジョブ\"{1}\"では子ジョブが見つからなかったため、操作{0}が失敗しました。",
                    "*Cause: An attempt to perform specified collection operation was rejected\n" +
                            "         because the specified parent job did not have any child associated\n" +
                            "         child jobs.",
                    "*Action: Specify a valid parent job and retry the operation."
            }
    },

    {PrGpMsgID.COLLECTION_NO_SUCH_PARENT_JOB.ID,
            new String[]{
                    "親ジョブ\"{1}\"が見つからなかったため、操作{0}が失敗しました。",
                    "*Cause: An attempt to perform specified collection operation was rejected\n" +
                            "         because specified parent job does not exist.",
                    "*Action: Specify a valid existing parent job and retry the operation."
            }
    },

    {PrGpMsgID.COLLECTION_ROLLBACK_OPERATION_NOT_SUPPORTED.ID,
            new String[]{
                    "操作\"{2}\"を実行していたジョブ\"{1}\"で、操作{0}が失敗しました。",
                    "*Cause: An attempt to perform collection rollback operation failed because,\n" +
                            "         the indicated child job was not running an operation for which\n" +
                            "         rollback is supported.",
                    "*Action: Specify a valid child job running an operation for which rollback is\n" +
                            "         supported."
            }
    },

    {PrGpMsgID.INVALID_COLLECTION_OPERATION_FOR_THE_GIVEN_STRATEGY.ID,
            new String[]{
                    "子ジョブ\"{1}\"が戦略\"{2}\"と一緒に指定されたため、操作{0}が失敗しました。",
                    "*Cause: An attempt to perform specified collection operation was rejected\n" +
                            "         because strategy and child jobs cannot be specified together.",
                    "*Action: Specify a valid strategy for which collection rollback operationi\n" +
                            "         is supported."
            }
    },

    {PrGpMsgID.STRATEGY_VALUE_NOT_ALLOWED.ID,
            new String[]{
                    "子ジョブの操作戦略\"{1}\"に、不正な値\"{0}\"が指定されました。指定できる値は\"{2}\"です",
                    "*Cause: The indicated parameter was set with an incorrect value\n" +
                            "         for the strategy parameter for the child jobs.",
                    "*Action: Refer to the product documentation, correct the values\n" +
                            "         and retry."
            }
    },

    {PrGpMsgID.PARENT_JOB_NOT_IN_EXPECTED_STATE.ID,
            new String[] {
                    "親ジョブ\"{1}\"の現在のステータスが\"{2}\"であるため、操作{0}が失敗しました",
                    "*Cause: An attempt to perform specified collection operation was rejected\n" +
                            "         because the specified parent job was not in a valid state for the\n" +
                            "         operation.",
                    "*Action: Specify a valid parent job with correct status and retry the\n" +
                            "         operation."
            }
    },

    {PrGpMsgID.INVALID_STRATEGY_COLLECTION_OPERATION.ID,
            new String[]{
                    "戦略の値\"{1}\"が無効なため、操作{0}が拒否されました。",
                    "*Cause: An attempt to perform specified collection operation was rejected\n" +
                            "         because the specified strategy value is not allowed.  Allowed\n" +
                            "         values for strategy are: ALL_FAILED_JOBS, ALL_PAUSED_JOBS,\n" +
                            "         SELECT_JOBS.",
                    "*Action: Retry the operation with one of the allowed values."
            }
    },

    {PrGpMsgID.PATCHES_MISSING_SRC_DST_TGIP.ID,
            new String[]{
                    "パッチ適用済作業用コピー\"{0}\"に、ソース作業用コピーまたはソース・ホーム\"{1}\"に存在するパッチがないときに、オプション''-tgip''が指定されました",
                    "*Cause: An attempt to move an Oracle home was rejected because the ''-tgip''\n" +
                            "         option was specified when the destination working copy is missing\n" +
                            "         some patches that are present in source working copy.",
                    "*Action: Rerun the ''rhpctl move gihome'' command specifying a patched working\n" +
                            "         copy which has at least all the patches in the source working copy,\n" +
                            "         or omit the ''-tgip'' option."
            }
    },

    { PrGpMsgID.START_CRS.ID,
      new String[]
      {
        "Cluster Ready Services (CRS)が\"{0}\"で停止しています。起動中です...",
        "*Cause: Status message",
        "*Action: Not an error"
      }
    },

    {PrGpMsgID.CLEANUP_COLLECTION_FAILED.ID,
            new String[]{
                    "ジョブ\"{0}\"で、コレクション\"{1}\"の使用されていないソフトウェア・ホームの削除に失敗しました。",
                    "*Cause: An attempt to delete unused software homes for the specified\n" +
                            "         collection failed.",
                    "*Action: Retrieve the status and output for the indicated job.\n" +
                            "         Examine the job output for error messages, resolve the reported\n" +
                            "         issues, and retry the operation."
            }
    },

    {PrGpMsgID.ENABLE_COLLECTION_FAILED.ID,
            new String[]{
                    "ジョブ\"{0}\"で、コレクション\"{1}\"のターゲットの接続を有効化できませんでした。",
                    "*Cause: An attempt to enable connectivity for targets in the specified\n" +
                            "         collection failed.",
                    "*Action: Retrieve the status and output for the indicated job.\n" +
                            "         Examine the job output for error messages, resolve the reported\n" +
                            "         issues, and retry the operation."
            }
    },

    {PrGpMsgID.DISABLE_COLLECTION_FAILED.ID,
            new String[]{
                    "ジョブ\"{0}\"で、コレクション\"{1}\"のターゲットの接続を無効化できませんでした。",
                    "*Cause: An attempt to disable connectivity for targets in the specified\n" +
                            "         collection failed.",
                    "*Action: Retrieve the status and output for the indicated job.\n" +
                            "         Examine the job output for error messages, resolve the reported\n" +
                            "         issues, and retry the operation."
            }
    },

    {PrGpMsgID.SITE_NODES_NULL.ID,
            new String[]{
                    "クラスタ\"{0}\"に関連付けられているノードはありません。",
                    "*Cause: An attempt to connect to the indicated cluster failed because\n" +
                            "         of missing details for nodes in the cluster.",
                    "*Action: Retry the operation, specifying details for nodes in the cluster."
            }
    },

    {PrGpMsgID.UNSUPPORTED_OP_COLLECTION_TYPE.ID,
            new String[]{
                    "タイプ\"{2}\"のコレクション\"{1}\"では、操作\"{0}\"はサポートされていません。",
                    "*Cause: An attempt to perform the specified operation was rejected because\n" +
                            "         it was not supported for the indicated type of the specified\n" +
                            "         collection.",
                    "*Action: None."
            }
    },

    {PrGpMsgID.COLLECTION_EMPTY.ID,
            new String[]{
                    "コレクション\"{0}\"は空です。",
                    "*Cause: An attempt to operate on the specified collection was rejected\n" +
                            "         because the collection contained zero targets.",
                    "*Action: Retry the operation, specifying a valid collection."
            }
    },

    {PrGpMsgID.SERVER_CONNECT_LOST.ID,
            new String[]{
                    "高速ホーム・プロビジョニング・デーモン・プロセスへの接続が失われました。",
                    "*Cause: The requested operation failed because the connection to\n" +
                            "         the Rapid Home Provisioning daemon process for this cluster\n" +
                            "         was lost.",
                    "*Action: Examine the accompanying error messages for details and\n" +
                            "         take appropiate corrective action."
            }
    },

    {PrGpMsgID.EXA_PATCHING_CELLS_EVAL.ID,
            new String[]{
                    "ノード\"{1}\"からストレージ・サーバー\"{0}\"上でExadata更新前の検証チェックを実行しています...",
                    "*Cause: Status message",
                    "*Action: Not an error"
            }
    },

    {PrGpMsgID.EXA_PATCHING_IBSWITCHES_EVAL.ID,
            new String[]{
                    "ノード\"{1}\"からInfiniBandスイッチ\"{0}\"上でExadata更新前の確認を実行しています...",
                    "*Cause: Status message",
                    "*Action: Not an error"
            }
    },

    {PrGpMsgID.EXA_PATCHING_ROCESWITCHES_EVAL.ID,
            new String[]{
                    "ノード\"{1}\"からROCEスイッチ\"{0}\"上でExadata更新前の確認を実行しています...",
                    "*Cause: Status message",
                    "*Action: Not an error"
            }
    },

    {PrGpMsgID.EXA_PATCHING_DOM0_EVAL.ID,
            new String[]{
                    "ノード\"{1}\"からドメイン・ゼロ(DOM0)サーバー\"{0}\"上でExadataアップグレード前の検証チェックを実行しています...",
                    "*Cause: Status message",
                    "*Action: Not an error"
            }
    },

    {PrGpMsgID.EXA_PATCHING_DBNODES_EVAL.ID,
            new String[]{
                    "ノード\"{1}\"からデータベース・ノード\"{0}\"上でExadataアップグレード前の検証チェックを実行しています...",
                    "*Cause: Status message",
                    "*Action: Not an error"
            }
    },

    {PrGpMsgID.SRVPOOL_NEWPOOL_NOT_SUPPORTED_23.ID,
            new String[]{
                    "オプション-serverpoolおよび-newpoolは、23cターゲットではサポートされていません。",
                    "*Cause: An attempt to add workingcopy or database failed because -serverpool\n" +
                            "         and -newpool are not supported for 23c target.",
                    "*Action: Retry the add workingcopy/database without specifying '-serverpool'\n" +
                            "         and '-newpool' for 23c."
            }
    },

    {PrGpMsgID.STARTING_MOVE_DB_EVAL.ID,
            new String[]{
                    "次のデータベースの移動のための評価を開始しています: \"{0}\"",
                    "*Cause: Status message",
                    "*Action: Not an error"
            }
    },

    {PrGpMsgID.WC_ACTIVE_GI.ID,
            new String[]{
                    "アクティブなCluster Ready Services (CRS)ホームであるため、作業用コピー\"{0}\"を削除できません。",
                    "*Cause: An attempt to delete the working copy was rejected because\n" +
                            "         the specified workingcopy is associated with an active\n" +
                            "         Cluster Ready Services (CRS) home.",
                    "*Action: Retry the operation specifying workingcopy associated with\n" +
                            "         inactive Cluster Ready Services (CRS) home.\n         "
            }
    },

    {PrGpMsgID.ABORTING_PARENT_JOB_NOT_ALLOWED.ID,
            new String[]{
                    "親ジョブ\"{0}\"の中止は許可されていません。",
                    "*Cause: An attempt to abort job is rejected because specified job is a parent job and aborting parent job is not allowed.",
                    "*Action: Address the issues described, and retry the operation."}
    },

    {PrGpMsgID.RTSP_ENABLE_ALL_FAILED.ID,
            new String[]{
                    "データベース\"{0}\"でのRAC 2ステージ・ローリング・パッチの有効化に失敗しました。",

                    "*Cause: Enabling RAC Two-Stage rolling patches on specified database failed\n"+
                            "         because the execution of the SQL statement ''ALTER SYSTEM ENABLE RAC TWO_STAGE ROLLING UPDATES ALL''\n"+
                            "         to enable RAC Two-Stage rolling patches failed.",

                    "*Action: Retry the SQL statement manually."
            }
    },

    {PrGpMsgID.RTSP_ROLLBACK_NONROLLING_MISSING.ID,
            new String[]{
                    "\"{0}\"のソース・ホームには、\"{1}\"のターゲット・ホームと比較するとより多くのRAC 2ステージ・ローリング・パッチが含まれているため、データベース・ロールバックをローリング方式で完了できません。",

                    "*Cause: The RAC Two-Stage rolling patches enabled in the source home\n" +
                            "         are more than in the target home and therefore cannot be rolled\n" +
                            "         back in a rolling manner.",

                    "*Action: Reissue the command specifying the ''-nonrolling'' option to complete\n" +
                            "         the rollback in a non-rolling manner."}
    },

    {PrGpMsgID.FAILED_TO_ADD_CHILD_JOBS.ID,
            new String[]{
                    "親ジョブ\"{0}\"への子ジョブの追加に失敗しました: \"{1}\"",
                    "*Cause: An attempt to add the specified child jobs to the specified parent\n" +
                            "         job was rejected because errors found during adding.",
                    "*Action: Address the issues described, and retry the operation."
            }
    },

    {PrGpMsgID.CANCELED_CHILD_JOBS.ID,
            new String[]{
                    "次の子ジョブ\"{0}\"を親ジョブから取り消しました",
                    "*Cause: Status message",
                    "*Action: Not an error"
            }
    },

    {PrGpMsgID.FAILED_TO_CANCEL_CHILD_JOBS.ID,
            new String[]{
                    "子ジョブ\"{0}\"の親ジョブからの取消しに失敗しました。",
                    "*Cause: An attempt to cancel the specified child jobs to their\n" +
                            "         parent job was rejected because errors found during canceling.",
                    "*Action: Address the issues described, and retry the operation."
            }
    },

    {PrGpMsgID.RESUME_PARENT_JOB_NOT_ALLOWED_WITHOUT_STRATEGY.ID,
            new String[]{
                    "-strategyが指定されていなかったため、親ジョブ: \"{0}\"の再開に失敗しました",
                    "*Cause: An attempt to resume the specified job failed because the job\n"+
                            "         specified is parent job and -strategy value is required for\n"+
                            "         resuming parent job",
                    "*Action: Specifiy strategy for resumeing parent job, and retry the operation.\n"+
                              "         Allowed strategy values: ALL_FAILED_JOBS, ALL_PAUSED_JOBS, SELECT_JOBS"
            }
    },

    {PrGpMsgID.PARENT_JOB_NOT_IN_RESUMABLE_STATE.ID,
            new String[]{
                    "現在のジョブ・ステータスが\"{1}\"であるため、親ジョブ\"{0}\"を再開できませんでした",
                    "*Cause: An attempt to resume the specified parent job was rejected because the\n"+
                             "         specified job was not in the FAILED/PAUSED/SUSPENDED state.",
                    "*Action: Retry the operation, specifying a parent job in the\n"+
                              "         FAILED/PAUSED/SUSPENDED state."
            }
    },

    { PrGpMsgID.PARENT_JOB_SCHEDULED.ID,
            new String[]{
                    "操作\"{0}\"が親ジョブID \"{1}\"でスケジュールされました。",
                    "*Cause:",
                    "*Action:"
            }
    },

        { PrGpMsgID.UNSUPPORTED_IMAGE_TYPE_FOR_DEPLOY_HOME.ID,
                new String[]{
                        "指定したzipファイル\"{0}\"にはOracle DatabaseソフトウェアまたはOracle Grid Infrastructureソフトウェアが含まれていません。",
                        "*Cause: An incorrect zip file is specified.",
                        "*Action: Specify a zip file that contains either\n" +
                                "         Oracle Database software or Oracle Grid\n" +
                                "         Infrastructure software."
                }
        },
        { PrGpMsgID.SOURCEHOME_NOT_SPECIFIED_FOR_DEPLOY_HOME.ID,
                new String[]{
                        "Oracle Databaseソフトウェアをデプロイするには、オプション-sourcehomeを指定する必要があります。",
                        "*Cause: An attempt to deploy home for Oracle Database software is rejected\n" +
                                "         because -sourcehome is not specified.",
                        "*Action: Specify -sourcehome for deploying Oracle Database software."
                }
        },
        {PrGpMsgID.IMAGE_INFORMATION_FOR_DEPLOY_HOME.ID,
                new String[]{
                        "ホーム\"{0}\"に必要なイメージ情報の取得に失敗しました",
                        "*Cause: An attempt to get image information failed because the source\n" +
                                "         home is invalid.",
                        "*Action: Retry the operation specifying a valid source home."
                }
        },
        {
                PrGpMsgID.STANDBY_DB_CONFIG.ID,
                new String[]{
                        "スタンバイ・データベース\"{0}\"は、ピア・サーバー\"{1}\"に構成されています",
                        "*Cause: Status message",
                        "*Action: Not an error"
                        }
        },
        {
                PrGpMsgID.STANDBY_DBS_FOUND_ON_PEERS.ID,
                new String[]{
                        "プライマリ・データベース\"{1}\"のスタンバイ・データベース\"{0}\"は、ピア・サーバー\"{2}\"にはありませんでした。",
                        "*Cause: An attempt move database was rejected because the specified\n" +
                        "         standby databases were not found on the specified peer servers.",
                        "*Action: Check the configured standby databases of primary database\n" +
                        "         are present on the peer servers."
                }
        },
        {
                PrGpMsgID.STANDBY_DEST_WC_NOT_FOUND.ID,
                new String[]{
                        "スタンバイ・パッチ適用のパッチ・レベル\"{1}\"のピア・サーバー\"{0}\"に、作業用コピーが構成されていません。",
                        "*Cause: An attempt to patch the standby databases on the indicated peer\n" +
                                 "         server is being rejected because the cluster had no working copy created\n" +
                                 "         from an image of type ORACLEDBSOFTWARE of the indicated patch level.",
                        "*Action: Retry the operation after provisioning working copy from the indicated"
                }
        },
        {
                PrGpMsgID.STANDBY_JOB_UNSUCCESSFUL.ID,
                new String[]{
                        "ピア・サーバー\"{1}\"のスタンバイ・パッチ適用ジョブ\"{0}\"は、ステータス\"{2}\"で失敗しました。",
                        "*Cause: The indicated job on the peer server did not complete successfully.",
                        "*Action: Retrieve the status and output of job using ''-server'' option for\n" +
                                 "         the indicated job.\n" +
                                 "         Examine the job output for error messages, resolve the issues,\n" +
                                 "         and retry the operation."
                }
        },
        {
                PrGpMsgID.SCHEDULE_STANDBY_JOBS.ID,
                new String[]{
                        "データベース\"{3}\"、ジョブID\"{4}\"のソース作業用コピー\"{1}\"とパッチ適用対象の作業用コピー\"{2}\"に、操作\"{0}\"がスケジュールされています。",
                        "*Cause:",
                        "*Action:",
                }
        },
        {
                PrGpMsgID.AUTO_STANDBY_PATCHING.ID,
                new String[]{
                        "プライマリ・データベース\"{0}\"では、スタンバイへの自動パッチ適用が有効化されています。",
                        "*Cause:",
                        "*Action:",
                }
        },
        {
                PrGpMsgID.CONFIGURE_STANDBY_JOBS.ID,
                new String[]{
                        "スタンバイ・データベース・ジョブをピア・サーバー\"{0}\"に構成しています。",
                        "*Cause:",
                        "*Action:",
                }
        },
        {
                PrGpMsgID.CHECK_STANDBY_DATABASE.ID,
                new String[]{
                        "プライマリ・データベースに関連付けられているスタンバイ・データベースを確認しています。",
                        "*Cause:",
                        "*Action:",
                }
        },
        {
                PrGpMsgID.STANDBY_JOB_STATUS.ID,
                new String[]{
                        "スタンバイ・データベース\"{0}\"、パッチ適用ジョブ\"{1}\"、サーバー\"{2}\"、ステータス: \"{3}\"",
                        "*Cause:",
                        "*Action:",
                }
        },
        {
                PrGpMsgID.STANDBY_DATABASE.ID,
                new String[]{
                        "プライマリ・データベース\"{1}\"に構成されているスタンバイ・データベース\"{0}\"。",
                        "*Cause:",
                        "*Action:",
                }
        },
        {
                PrGpMsgID.QUERY_PEER_SERVERS.ID,
                new String[]{
                        "スタンバイ・データベースの詳細を取得するために、ピア・サーバー\"{0}\"に問合せを行っています。",
                        "*Cause:",
                        "*Action:",
                }
        },
        {
                PrGpMsgID.STANDBY_DB_WC_DETAILS.ID,
                new String[]{
                        "スタンバイ・データベース\"{0}\"のソース作業用コピー\"{1}\"とパッチ適用対象の作業用コピー\"{2}\"が検出されました。",
                        "*Cause:",
                        "*Action:",
                }
        },
        {
                PrGpMsgID.CLIENT_NAME.ID,
                new String[]{
                        "クライアント: {0}",
                        "*Cause: Status message",
                        "*Action: Not an error"}
        },
        {
                PrGpMsgID.HOME_VERSION_MISMATCH_FOR_MOVEGI.ID,
                new String[]{
                        "ソースと宛先のソフトウェア・ホームのメジャー・バージョンが異なっていたため、Oracle Grid Infrastructureホームの移動に失敗しました",
                        "*Cause: An attempt to move the Oracle Grid Infrastructure home failed\n" +
                                 "         because the source and destination software home major versions were different.",
                        "*Action: Retry with 'rhpctl upgrade gihome' for upgrading Oracle Grid Infrastructure home\n" +
                                 "         to a different major version."
                }
        },
        {
                PrGpMsgID.ARCHIVELOG_REQUIRED_ERROR.ID,
                new String[]{
                        "データベースがARCHIVELOGモードではないため、AutoUpgradeツールを使用したデータベースのアップグレード操作が拒否されました",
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
                                "         restoration must be performed manually by the database\n" + "         administrator. Use this option for databases that operate in\n" +
                                "         NOARCHIVELOG mode, and for Standard Edition and\n" +
                                "         Standard Edition 2 databases, which do not support the\n" +
                                "         Oracle flashback technology feature."
                }
        },
        {
                PrGpMsgID.RESUMING_STANDBY_JOBS.ID,
                new String[]{
                        "ピア・サーバー\"{1}\"のスタンバイ・データベース・ジョブ\"{0}\"を再開しています。",
                        "*Cause:",
                        "*Action:",
                }
        },
        {
                PrGpMsgID.QUERY_SERVER.ID,
                new String[]{
                        "スタンバイ・データベースの詳細を取得するために、サーバー\"{0}\"に問合せを行っています。",
                        "*Cause:",
                        "*Action:",
                }
        },
        {
                PrGpMsgID.DATAGUARD_CONFIGURATION.ID,
                new String[]{
                        "Data Guard構成:",
                        "*Cause: Status message",
                        "*Action: Not an error"
                        }
        },
        {
                PrGpMsgID.PRIMARY_DATABASES.ID,
                new String[]{
                         "プライマリ・データベース: {0}",
                         "*Cause: Status message", "*Action: Not an error"
                        }
        },
        {
                PrGpMsgID.STANDBY_DATABASES.ID,
                new String[]{
                        "     スタンバイ・データベース: {0}",
                        "*Cause: Status message", "*Action: Not an error"
                        }
        },
        {
                PrGpMsgID.NON_DATAGUARD_ENV.ID,
                new String[]{
                        "Data Guard構成に含まれていないため、データベース\"{0}\"にスタンバイへの自動パッチ適用を実行することはできません。",
                        "*Cause:  An attempt to move the indicated database is being rejected because\n"+
                                "         the ''-patchdataguard YES'' option is being provided when the\n"+
                                "         database is not in a Data Guard configuration.",
                        "*Action: Retry the database patching operation without specifying the\n"+
                                "         ''-patchdataguard'' option."

                }
        },
        {
                PrGpMsgID.NO_STANDBY_DATABASE_FOUND.ID,
                new String[]{"プライマリ・データベース\"{0}\"に、スタンバイ・データベースが構成されていません。",
                "*Cause:",
                "*Action:",}
        },
        {
                PrGpMsgID.STANDBY_DB_DISCOVERY_FAILED.ID,
                new String[]{"ピア・サーバー\"{1}\"のスタンバイ・データベース\"{0}\"の検出に失敗しました",
                "*Cause: An attempt to discover the standby databases on the indicated peer\n"+
                        "         server is failing because the standby database is not provisioned\n" +
                        "         using Oracle Fleet Patching and Provisioning (Oracle FPP).",
                "*Action: Retry the operation after provisioning the standby database on\n" +
                        "         the peer server."}
        },
        {
                PrGpMsgID.EXA_LIVE_PATCHING_DBNODES_EVAL.ID,
                new String[]
                {
                        "ノード\"{2}\"からデータベース・ノード\"{1}\"上でExadataライブ・アップデート({0})の事前チェックを実行しています...",
                        "*Cause: Status message",
                        "*Action: Not an error"
                }
        },
        {
                PrGpMsgID.EXA_LIVE_PATCHING_DBNODES.ID,
                new String[]
                        {
                                "ノード\"{2}\"からデータベース・ノード\"{1}\"上でExadataライブ・アップデート({0})を実行しています...",
                                "*Cause: Status message",
                                "*Action: Not an error"
                        }
        },

        {
                PrGpMsgID.SKIP_USER_ACTION_SCRIPT_NOT_EXISTS.ID,
                new String[]{
                        "アクション・スクリプト\"{1}\"がノード\"{2}\"に存在しないため、{0}に対するユーザー・アクションをスキップしています。",
                        "*Cause:  Execution of user action script was skipped because action script\n"+
                                "         does not exist on all nodes of the cluster.",
                        "*Action: Ensure that user action script is present on all nodes of cluster."
                }
        },
        {
                PrGpMsgID.SKIP_USER_ACTION_SCRIPT_NOT_CONSISTENT.ID,
                new String[]{
                        "クラスタ・ノード間でアクション・スクリプト\"{1}\"に一貫性がないため、{0}に対するユーザー・アクションをスキップしています。",
                        "*Cause:  Execution of user action script was skipped because action script\n"+
                                "         is not consistent across cluster nodes.",
                        "*Action: Ensure that user action script is consistent across all nodes\n" +
                                "         of the cluster."}
        },

        {
                PrGpMsgID.STANDBY_STATUS.ID,
                new String[]{
                        "サーバー\"{2}\"から、スタンバイ・データベース\"{0}\"のパッチ適用ジョブ\"{1}\"のステータスを表示しています",
                        "*Cause:",
                        "*Action:",
                }
        },
        {
                PrGpMsgID.STANDBY_PATCHING_SUCCESFUL.ID,
                new String[]
                        {
                                "スタンバイ・データベースにパッチが正常に適用されました。現在、プライマリ・データベースにパッチを適用しています ... ",
                                "*Cause:",
                                "*Action:",
                        }
        },
        {
                PrGpMsgID.EVALUATE_DATAPATCH_REQUIREMENT.ID,
                new String[]
                        {
                                "データベース''{0}''のデータパッチ実行要件を確認しています ...",
                                "*Cause: Status message",
                                "*Action: Not an error"
                        }
        },

        {
                PrGpMsgID.STARTING_APPLY_PATCHES_EVAL.ID,
                new String[]{
                        "次のデータベースへのパッチ適用のための評価を開始しています: \"{0}\"",
                        "*Cause: Status message",
                        "*Action: Not an error",
                }
        },
        {
                PrGpMsgID.STARTING_ROLLBACK_PATCHES_EVAL.ID,
                new String[]{
                        "次のデータベースからパッチのロールバックのための評価を開始しています: \"{0}\"",
                        "*Cause: Status message",
                        "*Action: Not an error",
                }
        },
        {
                PrGpMsgID.STANDBY_DBS_NOT_FOUND.ID,
                new String[]{
                        "プライマリ・データベース\"{1}\"のスタンバイ・データベース\"{0}\"は、サーバー\"{2}\"にはありませんでした。",
                        "*Cause: An attempt move database was rejected because the specified\n" +
                                "         standby databases were not found on the specified peer servers.",
                        "*Action: Check the configured standby databases of primary database\n" +
                                "         are present on the peer servers.",
                }
        },
        {
                PrGpMsgID.STANDBY_DB_CONFIG_SERVER.ID,
                new String[]{
                        "スタンバイ・データベース\"{0}\"は、サーバー\"{1}\"に構成されています",
                        "*Cause: Status message",
                        "*Action: Not an error",
                }
        },
        {
                PrGpMsgID.CONFIGURE_STANDBY_JOBS_SERVER.ID,
                new String[]{
                        "スタンバイ・データベース・ジョブをサーバー\"{0}\"に構成しています。",
                        "*Cause:",
                        "*Action:",
                }
        },
        {
                PrGpMsgID.SCHEDULE_STANDBY_JOBS_SRCHOME.ID,
                new String[]{
                        "データベース\"{3}\"、ジョブID\"{4}\"のソース・ホーム\"{1}\"とパッチ適用対象の作業用コピー\"{2}\"に、操作\"{0}\"がスケジュールされています。",
                        "*Cause:",
                        "*Action:",
                }
        },
        {
                PrGpMsgID.STANDBY_DB_WC_DETAILS_SRCHOME.ID,
                new String[]{
                        "スタンバイ・データベース\"{0}\"のソース・ホーム\"{1}\"とパッチ適用対象の作業用コピー\"{2}\"が検出されました。",
                        "*Cause:",
                        "*Action:",
                }
        },
        {
                PrGpMsgID.NO_AUTOUPGRADE_RESTART_ALLOWED.ID,
                new String[]{
                        "データベース\"{0}\"では、これまでにアップグレードが試行されていないため、再開はできません。",
                        "*Cause: An attempt to upgrade the database is being rejected because the\n"+
                                 "         specified option -restart  is not valid at this time since there is\n"+
                                 "         no record of a previous AutoUpgrade deploy attempt.",
                        "*Action: Retry the rhpctl upgrade database command without the -restart\n"+
                                 "         option."
                }
        },
        {
                PrGpMsgID.AUTOUPGRADE_REVERT_NOT_ALLOWED.ID,
                new String[]{
                        "データベース\"{0}\"では、これまでにアップグレードが試行されていないため、元に戻すことはできません。",
                        "*Cause: An attempt to revert a failed upgrade database command is being\n"+
                                 "         rejected because there is no record of a previous AutoUpgrade deploy\n"+
                                 "         attempt for the specified database.",
                        "*Action: Retry the rhpctl upgrade database command without the -revert\n"+
                                 "         option."
                }
        },
        {
                PrGpMsgID.AUTOUPGRADE_REVERT_NOT_FEASIBLE.ID,
                new String[]{
                        "アップグレードを元に戻すデータベース\"{0}\"には、保証付きリストア・ポイント(GRP)はありません。",
                        "*Cause: An attempt to revert a failed upgrade database command is being\n"+
                                 "         rejected because there is no Guarantee Restore Point (GRP) created\n"+
                                 "         by the AutoUpgrade utility at the beginning of the upgrade.",
                        "*Action: Recovery of the database for the failed upgrade must be performed\n"+
                                 "         manually using the chosen backup strategy."
                }
        },
        {
                PrGpMsgID.UPDATE_EXADATA_IN_PROGRESS.ID,
                new String[] {
                        "Exadataの更新操作は、クラスタ{0}ですでに進行中です。詳細 :  \n\"{1}\"",
                        "*Cause: An attempt to update Exadata is rejected because of an ongoing ''update exadata'' operation.",
                        "*Action: Retry after completing or aborting the ongoing update operation."
                }
        },
        { PrGpMsgID.DUMMY.name(), 
        		new String[] 
        				{
        				"ダミー・メッセージ",
        				"原因",
        				"処置"
        				}
        },

  };
  
}
