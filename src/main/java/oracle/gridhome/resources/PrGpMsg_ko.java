/*
 * Supplies one locale's table of message texts, keyed by PrGpMsgID constants, and is read through
 * the standard ResourceBundle machinery. Its only behavior is getContents, which hands back the
 * static contents array. ResourceBundle builds its key map from that array the first time a key is
 * looked up, so no code here runs per message. Each row pairs a key with a three-element String
 * array holding a summary, a cause and an action, so callers must read each value as an array
 * rather than as a single string.
 */
package oracle.gridhome.resources;

import java.util.ListResourceBundle;

/**
 * Extends ListResourceBundle so that only getContents has to be supplied. Key lookup, caching and
 * falling back to a parent bundle for keys not found here all come from the library. Lookup goes
 * by key rather than by position, so the order of rows has no effect on which text a caller gets.
 * The _ko suffix is what ResourceBundle.getBundle matches against a Korean locale when it picks
 * this class over the base bundle.
 */
public class PrGpMsg_ko extends ListResourceBundle
{

  /**
   * ListResourceBundle calls this when it first needs a key and turns the returned rows into its
   * internal map. Later lookups go to that map, so changes made to the array after that first load
   * do not reach them.
   */
  public Object[][] getContents()
  {
    // Returns the shared static array itself, not a copy. Anything that changes the returned rows
    // before the bundle loads changes the data for every user of this class. The final modifier
    // only stops the reference from being reassigned; the rows inside stay writable.
    return contents;
  }

  /**
   * Each row has the form {key, new String[]{summary, cause, action}}. The summary is the
   * localized text, and {0}, {1} and so on are argument slots in java.text.MessageFormat syntax.
   * The cause and action texts start with the *Cause: and *Action: markers. For example,
   * formatting the MOVE_GI_NOT_INITIATED_PATH summary with one path argument puts that path where
   * {0} stands. Where a summary writes two single quotes, as around -excludedblist, MessageFormat
   * prints one quote. A null key or value makes ListResourceBundle throw NullPointerException
   * while loading. A repeated key silently replaces the earlier row, because the map keeps the
   * last value stored. Calling getString on an entry throws ClassCastException, since each value
   * is a String[]; use getStringArray or getObject instead. The last row takes its key from
   * DUMMY.name() rather than from an ID field.
   */
  private static final Object[][] contents =
    {
      /**
       *   {PrGpMsgID, new String[] {summary, description, action}},
       */

        {PrGpMsgID.MOVE_GI_NOT_INITIATED_PATH.ID,
            new String[]{
               "대상 경로 {0}(으)로 이동 중인 클러스터가 없습니다.",
               "*Cause: An attempt to resume or abort moving a cluster to the specified\n" +
               "         destination path was rejected because a move operation had not been\n" +
               "         initiated for the specified destination path.",
               "*Action: None."
            }
        },

        {PrGpMsgID.MOVE_NOT_INITIATED_PATH.ID,
          new String[]{
             "대상 경로 {0}(으)로 이동 중인 데이터베이스가 없습니다.",
             "*Cause: An attempt to resume or abort moving databases from the specified\n" +
             "         destination path was rejected because a move operation had not been\n" +
             "         specified for the indicated destination path.",
             "*Action: None."
          }
        },

        {PrGpMsgID.NO_DBS_TO_MOVE_FROM_HOME.ID,
          new String[]{
             "Oracle 홈 \"{0}\"에서 이동 중인 데이터베이스가 없습니다.",
             "*Cause: An attempt to patch Oracle databases was rejected because the\n" +
             "         ''-excludedblist'' option resulted in no database being identified\n" +
             "         as a database that needed to be moved from the specified Oracle\n" +
             "         home.",
             "*Action: Retry the operation, ensuring that the input for option\n" +
             "         ''-excludedblist'' is not excluding all databases in the specified\n" +
             "         Oracle home from being patched."
          }
        },

        {PrGpMsgID.MOVEDB_NEED_INFO.ID,
          new String[]{
             "\"{1}\" 클러스터의 Oracle 홈 \"{0}\"에서(으로) 데이터베이스를 이동하기 위한 ''-dbname'' 또는 ''-excludedblist'' 옵션이 누락되었습니다." ,
             "*Cause: An attempt to patch Oracle databases was rejected because the\n" +
             "         specified Oracle home is involved in parallel ''rhpctl move database''\n" +
             "         operations and the user did not specify sufficient information to\n" +
             "         uniquely identify a specific operation.",
             "*Action: Retry the operation, ensuring that the input for option ''-dbname'' or\n" +
             "         option ''-excludedblist'' uniquely identifies a specific operation."
          }
        },

        {PrGpMsgID.MOVEDB_INVALID_DBNAMES.ID,
          new String[]{
             "\"{0}\" 데이터베이스를 \"{1}\" 데이터베이스와 함께 지정할 수 없습니다." ,
             "*Cause: An attempt to patch Oracle databases was rejected because the\n" +
             "         input for option ''-dbname'' was incorrect.",
             "*Action: Retry the operation, ensuring that the input for option ''-dbname''\n" +
             "         does not include the offending values."
          }
        },

        {PrGpMsgID.MOVEDB_INVALID_EXCLDBLIST.ID,
          new String[]{
             "''-excludedblist'' 옵션 값이 진행 중인 여러 개의 ''rhpctl move database'' 작업과 일치함: \"{0}\"" ,
             "*Cause: An attempt to patch Oracle databases was rejected because the\n" +
             "         input for option ''-excludedblist'' was incorrect.",
             "*Action: Retry the operation, ensuring that the input for option\n" +
             "         ''-excludedblist'' identifies a specific ''rhpctl move database''\n" +
             "         operation among the indicated operations in progress."
          }
        },

        {PrGpMsgID.JOB_STATUS_COMPLETED_COUNT_ZDM.ID,
             new String[]{
                     "\"{0}\" 상태의 완료된 작업 수: {1}",
                     "*Cause: Status message",
                     "*Action: Not an error"
             }
        },

        {PrGpMsgID.GET_DB_STATUS_MOVEGI.ID,
             new String[]{
                     "데이터베이스의 상태를 검색하는 중...",
                     "*Cause: Status message",
                     "*Action: Not an error"
             }
        },

        {PrGpMsgID.GET_SVC_STATUS_MOVEGI.ID,
             new String[]{
                     "데이터베이스의 서비스 상태를 검색하는 중...",
                     "*Cause: Status message",
                     "*Action: Not an error"
             }
        },

        {PrGpMsgID.RELOCATING_SVCS_MOVEGI.ID,
             new String[]{
                     "데이터베이스의 서비스를 재배치하는 중...",
                     "*Cause: Status message",
                     "*Action: Not an error"
             }
        },

        {PrGpMsgID.STOPPING_SVCS_MOVEGI.ID,
             new String[]{
                     "데이터베이스의 서비스를 정지하는 중...",
                     "*Cause: Status message",
                     "*Action: Not an error"
             }
        },

        {PrGpMsgID.STOPPING_DB_INSTS_MOVEGI.ID,
                     new String[]{
                             "데이터베이스의 인스턴스를 정지하는 중...",
                             "*Cause: Status message",
                             "*Action: Not an error"
                     }
        },

        {PrGpMsgID.SRCHOME_NOT_ACTIVE_GI.ID,
             new String[]{
                     "지정된 소스 홈 \"{0}\"은(는) 활성 CRS(Cluster Ready Services) 홈이 아닙니다.",
                     "*Cause: An attempt to move or upgrade Oracle Grid Infrastructure home was\n" +
                     "         rejected because the specified source home was not an active\n" +
                     "         Cluster Ready Services (CRS) home.",
                     "*Action: Retry the operation specifying an active, configured Oracle\n" +
                     "         Grid Infrastructure home as the source."
             }
        },

        {PrGpMsgID.NOT_SAME_SRC_DEST_HOME.ID,
                     new String[]{
                             "소스 및 대상 홈은 동일할 수 없으므로 Oracle Grid Infrastructure 홈 이동을 실패했습니다." ,
                             "*Cause: An attempt to move the Oracle Grid Infrastructure home was\n" +
                             "         rejected because the specified source and destination homes\n" +
                             "         were the same.",
                             "*Action: Specify different source and destination homes and retry the\n" +
                             "         operation."
                     }
        },

        {PrGpMsgID.GNS_CLIENT_SERVER_NOT_FOUND_ERROR.ID,
                     new String[] {
                     "GNS 서버 또는 GNS 클라이언트가 이 RHP 서버 클러스터에 구성되지 않았거나 RHP 서버가 VIP 주소로 구성되지 않았습니다." ,
                     "*Cause: An 'rhpctl add workingcopy' command is being rejected because\n" +
                     "         neither the Grid Naming Service (GNS) server nor GNS client is\n" +
                     "         configured on the Rapid Home Provisioning (RHP) server cluster or\n" +
                     "         the Rapid Home Provisioning (RHP) server is not configured\n" +
                     "         with VIP address." ,
                     "*Action: Configure either the GNS server or the GNS client using the command\n" +
                     "         'srvctl add gns' in the RHP server cluster ... or configure\n" +
                     "         and retry the command."
                     }
        },

        {PrGpMsgID.ZIP_REJECT_NON_STANDALONE_CLUSTER.ID,
                     new String[]{
                             "무영향 패칭은 독립형 클러스터에서만 지원되는데, 감지된 클러스터는 {0}입니다." ,
                             "*Cause: An attempt to revert or move the Oracle Grid Infrastructure home\n" +
                             "         was rejected because zero impact patching is not supported for\n" +
                             "         the specified cluster class.",
                             "*Action: Retry the revert or move operation without specifying the ''-tgip''\n" +
                             "         option."
                     }
        },

        {PrGpMsgID.ZIP_REJECT_BATCH_ONLY_ONE_NODE_ALLOWED.ID,
                     new String[]{
                             "무영향 패칭을 위해 둘 이상의 노드를 지정할 수 없습니다.",
                             "*Cause: An attempt to revert or move the Oracle Grid Infrastructure home\n" +
                             "         was rejected because zero impact patching is supported one node\n" +
                             "         at a time and more than one node was specified for the '-batch'\n" +
                             "         option.",
                             "*Action: Retry the command specifying only one node for the '-batch' option\n" +
                             "         or without specifying the '-tgip' option."
                     }
        },

        {PrGpMsgID.ZIP_REJECT_SIHA.ID,
                     new String[]{
                             "무영향 패칭은 Oracle Restart에서 지원되지 않습니다.",
                             "*Cause: An attempt to revert or move the Oracle Grid Infrastructure home\n" +
                             "         was rejected because zero impact patching is not supported on\n" +
                             "         Oracle Restart.",
                             "*Action: Retry the revert or move operation without specifying the '-tgip'\n" +
                             "         option."
                     }
        },

        {PrGpMsgID.ZIP_REJECT_NON_LINUX_PLATFORM.ID,
                     new String[]{
                             "무영향 패칭은 Oracle Linux 플랫폼에서만 지원되는데, 감지된 플랫폼은 {0}입니다." ,
                             "*Cause: An attempt to revert or move the Oracle Grid Infrastructure home\n" +
                             "         was rejected because zero impact patching is not supported for the\n" +
                             "         indicated platform.",
                             "*Action: Retry the revert or move operation without specifying the ''-tgip''\n" +
                             "         option."
                     }
        },

        {PrGpMsgID.IGNORE_TGIP_NO_DB_RUNNING.ID,
                     new String[]{
                             "현재 클러스터에서 실행 중인 데이터베이스 인스턴스가 없으므로 '-tgip' 옵션을 무시하는 중...",
                             "*Cause: Status message",
                             "*Action: Not an error"
                     }
        },

        {PrGpMsgID.EXPORT_CREDENTIALS.ID,
                     new String[]{
                             "모든 클라이언트에 대한 인증서를 익스포트하는 중...",
                             "*Cause: Status message",
                             "*Action: Not an error"
                     }
        },

        {PrGpMsgID.IMPORT_CREDENTIALS.ID,
                     new String[]{
                             "모든 클라이언트에 대한 인증서를 임포트하는 중...",
                             "*Cause: Status message",
                             "*Action: Not an error"
                     }
        },

        {PrGpMsgID.IMPORT_JWCRHP_CREDENTIALS.ID,
                     new String[]{
                             "JWC RHP 인증서를 임포트하는 중...",
                             "*Cause: Status message",
                             "*Action: Not an error"
                     }
        },

        {PrGpMsgID.IMPORT_CLIENTS_CREDENTIALS.ID,
                     new String[]{
                             "전자 지갑에서 클라이언트 발견: {0}",
                             "*Cause: Status message",
                             "*Action: Not an error"
                     }
        },

        {PrGpMsgID.IMPORT_EMPTY_CLIENTS_CREDENTIALS.ID,
                     new String[]{
                             "전자 지갑 파일에서 클라이언트를 찾을 수 없습니다.",
                             "*Cause: An attempt to import client credentials from a wallet file\n" +
                             "         was rejected because the wallet file did not have client credentials.",
                             "*Action: Retry the import operation with a valid wallet file that contains client credentials."
                     }
        },

        {PrGpMsgID.IMPORT_INVALID_WALLET.ID,
                     new String[]{
                             "지정된 전자 지갑 파일 ''{0}''이(가) 존재하지 않습니다.",
                             "*Cause: An attempt to read from a wallet file failed\n" +
                             "         because the wallet file did not exist.",
                             "*Action: Retry the import operation with a valid wallet file that contains client credentials."
                     }
        },

        {PrGpMsgID.EXPORT_WALLET_EXISTS.ID,
                     new String[]{
                             "지정된 전자 지갑 파일 ''{0}''이(가) 이미 존재합니다.",
                             "*Cause: An attempt to write a wallet file failed\n" +
                             "         because the wallet file already exists.",
                             "*Action: Retry the export operation with a different wallet file name."
                     }
        },

        {PrGpMsgID.WALLET_INVALID_CLIENT.ID,
                     new String[]{
                             "전자 지갑 파일을 읽는 중 부적합한 클라이언트 이름 ''{0}''을(를) 발견했습니다.",
                             "*Cause: An attempt to read clients from a wallet file failed\n" +
                             "         because a client name was invalid.",
                             "*Action: Retry the operation with a different wallet file."
                     }
        },

        {PrGpMsgID.DEL_WC_PARTIAL_FAIL.ID,
                     new String[]{
                             "작업 복사본 삭제를 부분적으로 실패했습니다.",
                             "*Cause: An attempt to delete a working copy partially failed as\n" +
                             "         there was a failure to connect to Rapid Home Provisioning Client (RHPC).\n" +
                             "         Only the working copy metadata was deleted from Rapid Home Provisioning Server (RHPS).",
                             "*Action: Manually remove the working copy storage data from the\n" +
                             "         Rapid Home Provisioning Client (RHPC) with operating system commands."
                     }
        },

        {PrGpMsgID.STARTING_CLIENT_UPGRADE_GIHOME_SHAREDCHECK.ID,
                     new String[]{
                             "대상 홈이 클라이언트 클러스터에서 공유되는지 여부에 대한 검사를 시작하는 중입니다.",
                             "*Cause: Status message",
                             "*Action: Not an error"
                     }
        },

        {PrGpMsgID.FIRST_BATCH_MULTIPLE_NODES.ID,
                     new String[]{
                             "지정된 첫번째 일괄 처리 ''{0}''에 다중 노드가 포함되어 있습니다.",
                             "*Cause: An attempt to perform a patching operation in batch mode\n" +
                             "         was rejected because specified first batch contained\n" +
                             "         multiple nodes.",
                             "*Action: Retry the operation after ensuring that first batch contains\n" +
                             "         only one node."
                     }
        },

        {PrGpMsgID.DESTWC_MOVEGI_SWONLY.ID,
                     new String[]{
                             "지정된 대상 홈 ''{0}''은(는) 소프트웨어 전용 홈이 아닙니다.",
                             "*Cause: An attempt to upgrade or move the Oracle Grid Infrastructure (GI)\n" +
                             "         was rejected because the destination home was not a software only home.",
                             "*Action: Retry the move or upgrade command specifying a different destination\n" +
                             "         home that is software only."
                     }
        },

        {PrGpMsgID.EE_FOR_RAC_REQUIRED.ID,
                     new String[]{
                             "Standard Edition 홈에서는 Oracle RAC 데이터베이스 프로비저닝이 지원되지 않습니다.",
                             "*Cause:  The target home for the Oracle RAC database provisioning is installed as Standard Edition.\n" +
                             "         This only applies to version 19c and later.",
                             "*Action: Select a valid Enterprise Edition home for the provisioning of Oracle RAC database."
                     }
        },

        {PrGpMsgID.CRS_NOT_RUNNING.ID,
                     new String[]{
                             "패치 관리자 실행 후 CRS(Cluster Ready Services)가 \"{0}\" 노드에서 실행 중이 아닙니다.",
                             "*Cause: Cluster Ready Services (CRS) was not running on the indicated node.",
                             "*Action: Start the Cluster Ready Services (CRS) on the indicated node."
                     }
        },

        {PrGpMsgID.EXECUTING_PATCHMGR.ID,
                     new String[]{
                             "{0} 노드에서 패치 관리자 스크립트를 실행하는 중입니다.",
                             "*Cause: Status message",
                             "*Action: Not an error"
                     }
        },

        {PrGpMsgID.EXECUTE_PATCH_MGR_FAILED.ID,
                     new String[]{
                             "''{0}'' 노드에서 패치 관리자 실행을 실패했습니다.",
                             "*Cause: An attempt to execute patch manager on indicated node failed.\n" +
                             "         The accompanying messages provide detailed failure information.",
                             "*Action: Examine the accompanying error messages, address issues described\n" +
                             "         and retry."
                     }
        },

        {PrGpMsgID.DISABLE_RESOURCES_FAILED.ID,
                     new String[]{
                             "''{0}'' 노드에서 리소스 사용 안함으로 설정을 실패했습니다.",
                             "*Cause: An attempt to disable all CRSD resources failed on the specified node.\n" +
                             "         The accompanying messages provide detailed failure information.",
                             "*Action: Examine the accompanying error messages, address the issues\n" +
                             "         described, and retry the operation."
                     }
        },

        {PrGpMsgID.ENABLE_RESOURCES_FAILED.ID,
                     new String[]{
                             "''{0}'' 노드에서 리소스 사용으로 설정을 실패했습니다.",
                             "*Cause: An attempt to enable all CRSD resources failed on the specified node.\n" +
                             "         The accompanying messages provide detailed failure information.",
                             "*Action: Examine the accompanying error messages, address the issues\n" +
                             "         described, and retry the operation."
                     }
        },

        {PrGpMsgID.STOP_CRS_STACK.ID,
                     new String[]{
                             "{0} 노드에서 CRS 스택을 종료하는 중",
                             "*Cause: Status message",
                             "*Action: Not an error"
                     }
        },

        {PrGpMsgID.ENABLING_RESOURCES.ID,
                     new String[]{
                             "{0} 노드에서 CRSD 리소스를 사용으로 설정하는 중",
                             "*Cause: Status message",
                             "*Action: Not an error"
                     }
        },

        {PrGpMsgID.DISABLING_RESOURCES.ID,
                     new String[]{
                             "{0} 노드에서 CRSD 리소스를 사용 안함으로 설정하는 중",
                             "*Cause: Status message",
                             "*Action: Not an error"
                     }
        },

        {PrGpMsgID.RELOCATE_CONTAINER_NODE.ID,
                     new String[]{
                             "RHPS 또는 RHPC 노드를 {0}에 재배치하는 중",
                             "*Cause: Status message",
                             "*Action: Not an error"
                     }
        },

        {PrGpMsgID.MOVE_GI_FAILED_INCOMPLETE_EXA_IMAGE.ID,
                     new String[]{
                             "불완전한 Exadata 이미지 \"{0}\"에 대해 Oracle Grid Infrastructure 홈을 이동할 수 없습니다. " ,
                             "*Cause: An attempt to move the Oracle Grid Infrastructure for exadata\n" +
                             "         image was rejected because creation of the specified exadata\n" +
                             "         image was not complete.",
                             "*Action: Specify a complete exadata image for move opration."
                     }
        },

        {PrGpMsgID.EXA_IMGTYPE_MISMATCH_FOR_MOVEGI.ID,
                     new String[] {
                     "Exadata 이미지 \"{0}\" 기본 이미지 유형이 EXAPATCHSOFTWARE가 아니므로 Oracle Grid Infrastructure 홈 이동 옵션을 실패했습니다." ,
                     "*Cause: An attempt to move the Oracle Grid Infrastructure home\n" +
                     "         was rejected because the specified exadata image base image type\n" +
                     "         is not EXAPATCHSOFTWARE" ,
                     "*Action: Specify a complete image of base image type EXAPATCHSOFTWARE."
                     }
        },

        {PrGpMsgID.MOVE_GI_COMPLETE.ID,
                     new String[]{
                             "{0} 노드에 패치 적용이 성공적으로 완료되었습니다.",
                             "*Cause: Status message",
                             "*Action: Not an error"
                     }
        },


        {PrGpMsgID.EXECUTION_FAILED.ID,
                     new String[]{
                             "\"{1}\"(으)로 인해 \"{0}\" 노드에서 Exadata 패치 작업을 실패했습니다.",
                             "*Cause: Status message",
                             "*Action: Not an error"
                     }
        },

        {PrGpMsgID.MOVE_GI_FAILED.ID,
                     new String[]{
                             "Oracle Grid Infrastructure 홈 이동을 실패했습니다.",
                             "*Cause: An attempt to move the Oracle Grid Infrastructure home failed.",
                             "*Action: Examine the accompanying error messages, address the issues\n" +
                             "         described, and retry the operation."
                     }
        },

        {PrGpMsgID.MOVE_GI_BATCH_END_SPECIFIC3.ID,
                     new String[] {
                     "''rhpctl move gihome -destwc {0} -image {1} -iso_repo {2} -continue''를 실행하여 계속합니다." ,
                     "*Cause: Status message" ,
                     "*Action: Not an error"
                     }
        },

        {PrGpMsgID.MOVE_GIHOME_FIRSTNODE.ID,
                     new String[]{
                             "Oracle Grid Infrastructure 이동에 사용된 첫번째 노드는 {0}입니다.",
                             "*Cause: Status message",
                             "*Action: Not an error"
                     }
        },

        {PrGpMsgID.RHPC_NODE.ID,
                     new String[]{
                             "Rapid Home Provisioning Client가 다음 노드에서 실행 중임: {0}",
                             "*Cause: Status message",
                             "*Action: Not an error"
                     }
        },

        {PrGpMsgID.OWNER_NOT_GIUSER.ID,
                     new String[]{
                             "GIMR 작업 복사본의 소유자로 지정된 사용자 ''{0}''은(는) Grid Infrastructure 사용자 ''{1}''이(가) 아닙니다.",
                             "*Cause: The user specified as the owner of a Grid Infrastructure Management\n" +
                             "         Repository (GIMR) working copy was not the Grid Infrastructure user.",
                             "*Action: Specify the Grid Infrastructure user as the owner of the working\n" +
                             "         copy or submit the command without the flag indicating that the\n" +
                             "         working copy is for a GIMR home."
                     }
        },

        {PrGpMsgID.NOT_GIMR_WC.ID,
                     new String[] {
                     "작업 복사본 ''{0}''은(는) GIMR 작업 복사본이 아닙니다.",
                     "*Cause: A Grid Infrastructure Management Repository (GIMR) only operation was\n" +
                     "         attemped on a non-GIMR working copy.",
                     "*Action: Specify a GIMR working copy and retry the command."
                     }
        },

        {PrGpMsgID.AUPATH_IS_EMPTY.ID,
                     new String[] {
                     "골드 이미지 경로 ''{0}''이(가) ''{1}'' 노드에 존재하지 않거나 비어 있습니다." ,
                     "*Cause: The gold image path did not exist or was empty in at least one of the\n" +
                     "         cluster nodes." ,
                     "*Action: Manually create the gold image path and unzip the contents of the\n" +
                     "         gold image under it."
                     }
        },

        {PrGpMsgID.RUN_OJVM_SCRIPT.ID,
                     new String[]{
                             "OJVM 설치 전 스크립트를 실행하는 중...",
                             "*Cause: Status message",
                             "*Action: Not an error"
                     }
        },

        {PrGpMsgID.EXECUTING_DRYRUN_START.ID,
                        new String[]{
                                "Oracle Grid Infrastructure 업그레이드를 위한 모의 실행을 수행하는 중입니다.",
                                "*Cause: Status message",
                                "*Action: Not an error"
                        }
        },

        {PrGpMsgID.EXECUTING_DRYRUN_END.ID,
                        new String[]{
                                "Oracle Grid Infrastructure 업그레이드를 위한 모의 실행을 완료했습니다.",
                                "*Cause: Status message",
                                "*Action: Not an error"
                        }
        },

        {PrGpMsgID.END_CLIENT_ACTION_UPDATE_EXADATA.ID,
                     new String[]{
                             "클라이언트 클러스터 \"{0}\"에서 Exadata 업데이트를 완료했습니다.",
                             "*Cause: Status message",
                             "*Action: Not an error"
                     }
        },

        {PrGpMsgID.END_SERVER_ACTION_UPDATE_EXADATA.ID,
                     new String[]{
                             "서버 클러스터에서 Exadata 업데이트를 완료했습니다.",
                             "*Cause: Status message",
                             "*Action: Not an error"
                     }
        },

        {PrGpMsgID.UPDATE_EXADATA_CONTINUE.ID,
                        new String[]{

                                "''rhpctl update exadata {0} -image {1} {2} -continue''를 실행하여 계속합니다.",
                                "*Cause: Status message",
                                "*Action: Not an error"
                        }
        },

        {PrGpMsgID.EXECUTED_PATCHMGR.ID,
                     new String[]{
                             "{0} 노드에서 패치 관리자를 성공적으로 실행했습니다.",
                             "*Cause: Status message",
                             "*Action: Not an error"
                     }
        },

        {PrGpMsgID.STOP_PHASE_NOT_EXISTS.ID,
                        new String[]{
                                "정지 단계 {0}이(가) 존재하지 않습니다.",
                                "*Cause: An attempt to locate the specified stop phase failed.",
                                "*Action: Ensure that the stop phase exists in the workflow. Use\n" +
                                "         -listphases option to list the phases involved."
                        }
        },

        {PrGpMsgID.JOB_PAUSE_AFTER_PHASE.ID,
                     new String[]{
                             "이후 일시 정지 단계: \"{0}\"",
                             "*Cause: Status message",
                             "*Action: Not an error"
                     }
        },

        {PrGpMsgID.JOB_STOP_AFTER_PHASE.ID,
                     new String[]{
                             "이후 정지 단계: \"{0}\"",
                             "*Cause: Status message",
                             "*Action: Not an error"
                     }
        },

        {PrGpMsgID.PAUSE_PHASE_BEYOND_LAST.ID,
                        new String[]{
                                "지정된 -pauseafter 단계 {0}이(가) -stopafter 단계 {1}보다 이후입니다.",
                                "*Cause: Pause phase can''t be a phase after the last phase of the job.",
                                "*Action: Ensure that the pause phase exists in the workflow. Use\n" +
                                "         -listphases option to list the phases involved."
                        }
        },

        {PrGpMsgID.EXECUTING_DATAPATCH_START.ID,
                     new String[]{
                             "DB ''{0}''에 대한 데이터 패치를 실행하는 중...",
                             "*Cause: Status message",
                             "*Action: Not an error"
                     }
        },

        {PrGpMsgID.EXECUTING_DATAPATCH_END.ID,
                     new String[]{
                             "DB ''{0}''에 대한 데이터 패치 실행 성공...",
                             "*Cause: Status message",
                             "*Action: Not an error"
                     }
        },

        {PrGpMsgID.UPGRADE_GI_BATCH_SELF_END.ID,
                        new String[]{
                                "'rhpctl.sh upgrade gihome -destwc <workingcopy_name> -continue'를 실행하여 계속합니다." ,
                                "*Cause: Status message",
                                "*Action: Not an error"
                        }
        },

        {PrGpMsgID.DBWCOWNER_NOT_USER.ID,
                     new String[]{
                             "사용자 \"{0}\"이(가) GIMR(Grid Infrastructure Management Repository) 데이터베이스를 \"{1}\" 클러스터의 작업 복사본에 추가하는 데 실패했습니다." ,
                             "*Cause: The indicated user could not add Grid Infrastructure Management Repository (GIMR)\n" +
                             "         database to the working copy because the working copy was not owned by the Grid\n" +
                             "         Infrastructure user of the indicated cluster." ,
                             "*Action: Create the working copy so that it is owned by the Grid Infrastructure user\n" +
                             "         of the indicated cluster."
                     }
        },

        {PrGpMsgID.REMOTE_UPDATE_EXADATA_FAIL.ID,
                     new String[]{
                             "Rapid Home Provisoning Client \"{0}\"에서 Exadata 업데이트를 실패했습니다.",
                             "*Cause: An attempt to update exadata on the node where Rapid Home\n" +
                             "         Provisoning client was running failed because\n" +
                             "         ''exadata update'' actions either failed with an error or timed out." ,
                             "*Action:  Examine the accompanying error messages and retry the command\n" +
                             "         after addressing the cause for the error."
                     }
        },

        {PrGpMsgID.UPDATE_EXADATA_REJECT_CONTINUE.ID,
                        new String[]{
                                "'-continue' 옵션은 'update exadata' 일괄 처리 작업에 대해서만 지원됩니다.",
                                "*Cause:  An attempt to update exadata was rejected\n" +
                                "         because the '-continue' option was specified, but the update\n" +
                                "         exadata operation requested was not a batch operation.",
                                "*Action: Resume the move operation by reissuing the command with the options\n" +
                                "         that were originally specified."
                        }
        },

        {PrGpMsgID.JOB_ELAPSED_DURATION.ID,
                     new String[]{
                             "경과 시간: ",
                             "*Cause: Status message",
                             "*Action: Not an error"
                     }
        },

        {PrGpMsgID.MGMTCA_APPLY_DATAPATCH_FAILED.ID,
                     new String[]{
                             "Grid Infrastructure Management Repository에 대한 패치 적용 작업을 실패했습니다." ,
                             "*Cause: The attempted patching operation for the Grid Infrastructure Management Repository failed.",
                             "*Action: Examine the accompanying error messages and retry the operation after addressing the cause for the error."
                     }
        },

        {PrGpMsgID.APPLY_DATAPATCH_GIMR.ID,
                     new String[] {
                     "Oracle 홈 \"{0}\"에서 Oracle 홈 \"{1}\"(으)로 Grid Infrastructure Management Repository 패치 적용 중..." ,
                     "*Cause: Status message" ,
                     "*Action: Not an error"
                     }
        },

        {PrGpMsgID.OPTION_NOT_SUPPORTED.ID,
                     new String[] {
                     "Oracle 홈 간 Grid Infrastructure Management Repository 이동에 대해 예상치 않은 ''{0}'' 옵션이 지정되었습니다." ,
                     "*Cause: The attempted ''move database'' operation was rejected because the indicated option was not supported." ,
                     "*Action: Retry the command without the indicated option."
                     }
        },

        {PrGpMsgID.GIMR_MOVE_MISSING_OPTION.ID,
                     new String[] {
                     "Grid Infrastructure Management Repository 이동에 대해 ''{0}'' 옵션이 지정되지 않았습니다." ,
                     "*Cause: The attempted ''move database'' operation was rejected because the indicated option was not specified." ,
                     "*Action: Specify the indicated option and retry the command."
                     }
        },

        {PrGpMsgID.FRA_REQUIRED_ERROR.ID,
                     new String[]{
                             "플래시 복구 영역이 데이터베이스에서 구성되지 않았습니다.",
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

        {PrGpMsgID.SE_FOR_SEHA_REQUIRED.ID,
                        new String[]{
                                "Oracle 홈 \"{0}\"은(는) Standard Edition 홈이 아닙니다.",
                                "*Cause:  The target home for the Oracle Standard Edition High Availability database provisioning is not installed as Standard Edition.\n" +
                                "         This only applies to version 19.7 and later.",
                                "*Action: Select a valid Standard Edition home for the provisioning of Oracle SEHA database."
                        }
        },

        {PrGpMsgID.VERSION_MISMATCH_SEHA.ID,
                     new String[]{
             "이미지 버전 \"{0}\"은(는) 19.7보다 낮습니다." ,
                             "*Cause:  The target Standard Edition image is on Database Release lower than 19.7.\n" +
                             "         Standard Edition High Availability is only supported from Database Release 19.7 and later.",
                             "*Action: Select a valid Standard Edition Database image for the provisioning of Oracle Standard Edition High Availability database."
                     }
        },

        {PrGpMsgID.JOB_TYPE.ID,
                     new String[]{
                             "작업 유형: \"{0}\"",
                             "*Cause: Status message",
                             "*Action: Not an error"
                     }
        },

        {PrGpMsgID.FORCE_COMPLETE_FAIL.ID,
                     new String[] {
                     "\"{0}\" 노드의 Oracle Grid Infrastructure가 Oracle 홈 \"{1}\"에서 실행 중이 아닙니다." ,
                     "*Cause: Failed to force completion of ''move gihome'' command as Oracle Grid\n" +
                     "         Infrastructure was not running from specified Oracle home." ,
                     "*Action: Ensure that the Oracle Grid Infrastructure is running from the\n" +
                     "         specified Oracle home on all nodes and resubmit the command."
                     }
        },

        {PrGpMsgID.MOVE_DB_COMPLETE.ID,
                     new String[]{
                             "데이터베이스에 대한 ''move database'' 작업 완료: \"{0}\"",
                             "*Cause: Status message",
                             "*Action: Not an error"
                     }
        },

        {PrGpMsgID.USER_ACTION_COPY_OPERATION_FAILED.ID,
                     new String[] {
                     "사용자 작업 파일 복사 실패\n{0}" ,
                     "*Cause: The user action file copy operation failed either because the file system was full or the destination directory did not have write permissions for the specified user." ,
                     "*Action: Retry the command making sure that the file system is not full and the destination directory has requisite permissions."
                     }
        },

        {PrGpMsgID.JOB_NOT_SUSPENDABLE_STATE.ID,
                     new String[] {
                     "실행 중이 아니므로 \"{0}\" 작업 일시 중지를 실패했습니다. 현재 작업 상태: \"{1}\"" ,
                     "*Cause: An attempt to suspend the specified job was rejected because the\n" +
                     "         specified job was not in the EXECUTING state." ,
                     "*Action: Retry the operation, specifying a job in the EXECUTING state."
                     }
        },

        {PrGpMsgID.JOB_SUSPEND_NOT_ALLOWED.ID,
                     new String[]{
                             "ZDM(Zero Downtime Migration) 작업에 대해서만 허용되는 작업 일시 중지",
                             "*Cause: An attempt to suspend the specified job was rejected because\n" +
                             "         suspend job operation is allowed only on Zero Downtime Migration (ZDM) jobs." ,
                             "*Action: Retry the operation on Zero Downtime Migration (ZDM) jobs."
                     }
        },

        {PrGpMsgID.NO_PRIV_ABORT_JOB.ID,
                     new String[] {
                     "사용자 \"{0}\"은(는) 일정이 잡힌 작업 {1}을(를) 중단할 수 있는 권한이 없습니다." ,
                     "*Cause: An attempt to abort a scheduled job was rejected because the\n" +
                     "         indicated user did not have the required authorization." ,
                     "*Action: Retry the operation after requesting the authorization from the\n" +
                     "         administrator or retry the operation from a user ID that has the\n" +
                     "         required authorization."
                     }
        },

        {PrGpMsgID.NO_PRIV_SUSPEND_JOB.ID,
                     new String[] {
                     "사용자 \"{0}\"은(는) {1} 작업을 일시 중지할 수 있는 권한이 없습니다." ,
                     "*Cause: An attempt to suspend a scheduled job was rejected because the\n" +
                     "         indicated user did not have the required authorization." ,
                     "*Action: Retry the operation after requesting the authorization from the\n" +
                     "         administrator or retry the operation from a user ID that has the\n" +
                     "         required authorization."
                     }
        },

        {PrGpMsgID.NO_PRIV_RESUME_JOB.ID,
                     new String[] {
                     "사용자 \"{0}\"은(는) {1} 작업을 재개할 수 있는 권한이 없습니다." ,
                     "*Cause: An attempt to resume a job was rejected because the\n" +
                     "         indicated user did not have the required authorization." ,
                     "*Action: Retry the operation after requesting the authorization from the\n" +
                     "         administrator or retry the operation from a user ID that has the\n" +
                     "         required authorization."
                     }
        },

        {PrGpMsgID.JOB_NOT_IN_ABORTABLE_STATE.ID,
                     new String[] {
                     "중단 가능한 상태가 아니기 때문에 \"{0}\" 작업 중단을 실패했습니다. 현재 작업 상태: \"{1}\"" ,
                     "*Cause: An attempt to abort the specified job was rejected because the\n" +
                     "         specified job was not abortable.." ,
                     "*Action: Retry the operation, specifying a job which is in abortable state."
                     }
        },

        {PrGpMsgID.JOB_SUSPEND_AFTER_PHASE.ID,
                     new String[]{
                             "\"{0}\" 단계 후 작업 실행이 일시 중지됩니다." ,
                             "*Cause:" ,
                             "*Action:"
                     }
        },

        {PrGpMsgID.GET_PDB_LIST_STATUS_FAIL.ID,
                     new String[] {
                     "\"{0}\" 노드에서 플러그인할 수 있는 데이터베이스 목록 가져오기를 실패했습니다." ,
                     "*Cause: An attempt to retrieve the list of pluggable databases failed." ,
                     "*Action: Examine the accompanying error messages."
                     }
        },

        {PrGpMsgID.NO_TRANS_PORT_AVAILABLE_IN_RANGE.ID,
                     new String[]{
                             "포트 범위 {1}-{2}에서 {0} 사용 가능한 포트 찾기를 실패했습니다.",
                             "*Cause: Failed to find the required number of available ports in the port range to copy remote files." ,
                             "*Action: Ensure that the indicated number of required ports are available in the indicated port range.\n" +
                             "         Alternatively, change the port range using srvctl modify rhpserver -port_range <x-y>."
                     }
        },

        {PrGpMsgID.DOWNGRADE_GI_FAILED.ID,
                        new String[]{
                                "\"{0}\" 노드에서 Oracle Grid Infrastructure 다운그레이드를 실패했습니다.",
                                "*Cause: An attempt to downgrade Oracle Grid Infrastructure on the indicated nodes failed." ,
                                "*Action: Examine the accompanying error messages, resolve the issues and retry the command."
                        }
        },

        {PrGpMsgID.NO_UPGRADE_IN_PROG.ID,
                        new String[]{
                                "작업 복사본 \"{0}\"에 진행 중인 Oracle Grid Infrastructure 업그레이드가 없습니다.",
                                "*Cause: An attempt to downgrade Oracle Grid Infrastructure on the indicated\n" +
                                "         working copy failed." ,
                                "*Action: Ensure that the right working copy name is used to perform Oracle\n" +
                                "         Grid Infrastructure downgrade."
                        }
        },

        {PrGpMsgID.BATCH_NODES_NOT_PART_OF_CLUSTER.ID,
                     new String[]{
                             "소스 작업 복사본이 일괄처리 인수로 지정된 노드 \"{0}\"에서 프로비전되지 않았습니다.",
                             "*Cause: An attempt to perform a patching operation in batch mode\n" +
                             "         was rejected because the specified node was not part of\n" +
                             "         the nodes on which the source working copy was provisioned.",
                             "*Action: Reissue the command with a node on which the source working\n" +
                             "         copy was provisioned or specify a source working copy that\n" +
                             "         exists on the specified node.\""
                     }
        },

        {PrGpMsgID.MOVE_GI_BATCH_END_SPECIFIC4.ID,
                        new String[]{
                                "''rhpctl move gihome -destwc {0} -image {1} {2} -continue''를 실행하여 계속합니다.",
                                "*Cause: Status message",
                                "*Action: Not an error"
                        }
        },

        {PrGpMsgID.UPDATE_EXADATA_FAILED.ID,
                     new String[] {
                     "Exadata 업데이트를 실패했습니다." ,
                     "*Cause: An attempt to update Exadata failed." ,
                     "*Action: Examine the accompanying error messages, address the issues\n" +
                     "         described, and retry the operation."
                     }
        },

        {PrGpMsgID.INVALID_ISO_IMAGE_OPTION.ID,
                     new String[]{
                             "-iso_repo 옵션 값 \"{0}\"이(가) 파일 경로입니다.",
                             "*Cause: The requested operation failed because the -iso_repo\n" +
                             "         option value was a file path.",
                             "*Action: Only specify the ISO image name and retry the command."
                     }
        },

        {PrGpMsgID.EXADATA_SAME_NODE_PATCHING.ID,
                        new String[]{
                                "RHPS/RHPC 컨테이너가 실행 중인 데이터베이스 노드 \"{0}\"에 패치를 실패했습니다.",
                                "*Cause: An attempt to update Exadata nodes was rejected because\n" +
                                "         the patch manager utility could not be launched from the indicated\n" +
                                "         node which was listed in patch manager server list file." ,
                                "*Action: Retry the command specifying the ''-batches'' option with non-container node."
                        }
        },

        {PrGpMsgID.SITE_ALREADY_EXISTS.ID,
                     new String[]{
                             "클러스터 이름이 \"{0}\"인 사이트가 다른 클러스터에 이미 존재합니다.",
                             "*Cause: An attempt to add a working copy was rejected because the site with\n" +
                             "         the indicated cluster name already exists for an another cluster." ,
                             "*Action: Specify ''-clusternamealias <alias>'' to add working copy."
                     }
        },

        {PrGpMsgID.DATAPATCH_EXECUTION_FAIL.ID,
                     new String[] {
                     "데이터 패치 실행을 실패했습니다." ,
                     "*Cause: An attempt to execute datapatch failed." ,
                     "*Action: Examine the accompanying error messages, address the issues\n" +
                     "         described, and retry the operation."
                     }
        },

        {PrGpMsgID.VERSION_MISMATCH_FOR_PATCH_RHPC.ID,
                     new String[] {
                     "RHPS(Rapid Home Provisioning Server) 버전 {0}이(가) RHPC(Rapid Home Provisioning Client) 버전 {1}과(와) 일치하지 않습니다." ,
                     "*Cause: An attempt to modify the RHPC failed because the RHPS and RHPC versions are different." ,
                     "*Action: Ensure that the RHPS and RHPC versions are the same for the modify client operation."
                     }
        },

        {PrGpMsgID.MIN_NODES_TO_PATCH_RHPC.ID,
                     new String[] {
                     "RHPC(Rapid Home Provisioning Client) \"{0}\"에는 하나의 노드만 있습니다." ,
                     "*Cause: An attempt to modify the RHPC failed because the RHPC has only one node." ,
                     "*Action: Ensure that the RHPC contains minimum of two nodes for the modify client operation."
                     }
        },

        {PrGpMsgID.PATCH_RHPC_COMPLETE.ID,
                     new String[] {
                     "RHPC(Rapid Home Provisioning Client) \"{0}\"이(가) 패치된 파일로 시작됨: {1}" ,
                     "*Cause: Status message" ,
                     "*Action: Not an error"
                     }
        },

        {PrGpMsgID.RESTART_RHPC.ID,
                     new String[] {
                     "RHPC(Rapid Home Provisioning Client) 재시작 중: \"{0}\"" ,
                     "*Cause: Status message" ,
                     "*Action: Not an error"
                     }
        },

        {PrGpMsgID.EXA_PATCHING_DBNODES_ROLLBACK.ID,
                     new String[] {
                     "\"{1}\" 노드에서 데이터베이스 서버 \"{0}\"을(를) 롤백합니다..." ,
                     "*Cause: Status message" ,
                     "*Action: Not an error"
                     }
        },

        {PrGpMsgID.EXA_PATCHING_CELLS_ROLLBACK.ID,
                        new String[]{
                                "\"{1}\" 노드에서 스토리지 서버 \"{0}\"을(를) 롤백합니다...",
                                "*Cause: Status message" ,
                                "*Action: Not an error"
                        }
        },

        {PrGpMsgID.EXA_PATCHING_IBSWITCHES_DOWNGRADE.ID,
                        new String[]{
                                "\"{1}\" 노드에서 IB 스위치 \"{0}\"을(를) 다운그레이드합니다...",
                                "*Cause: Status message" ,
                                "*Action: Not an error"
                        }
        },

        {PrGpMsgID.EXA_PATCHING_DBNODES_BACKUP.ID,
                        new String[]{
                                "\"{1}\" 노드에서 데이터베이스 서버 \"{0}\"을(를) 백업합니다...",
                                "*Cause: Status message" ,
                                "*Action: Not an error"
                        }
        },

        {PrGpMsgID.EXADATA_IMAGE_NOT_DEPLOYED.ID,
                     new String[] {
                     "\"{0}\" 이미지가 \"{1}\" 클러스터에 배치되지 않았습니다." ,
                     "*Cause: An attempt to update the exadata was rejected\n" +
                     "         because the specified exadata image was not deployed\n" +
                     "         to the specified cluster." ,
                     "*Action: Retry the command after executing the\n" +
                     "         command ''rhpctl deploy image''\n" +
                     "         to deploy the specified image on the specified cluster."
                     }
        },

        {PrGpMsgID.DEPLOY_IMG_FAILED_INCOMPLETE_IMAGE.ID,
                     new String[] {
                     "이 이미지 생성이 완료되지 않아 \"{0}\" 이미지를 배치할 수 없습니다." ,
                     "*Cause: An attempt to deploy an image was rejected because\n" +
                     "         creation of the specified image was not complete." ,
                     "*Action: Specify a complete image to deploy."
                     }
        },

        {PrGpMsgID.EXADATA_IMAGE_ALREADY_DEPLOYED.ID,
                     new String[]{
                             "\"{0}\" 이미지가 \"{2}\" 위치에서 \"{1}\" 클러스터에 이미 배치되었습니다.",
                             "*Cause: An attempt to deploy the Oracle Exadata image was\n" +
                             "         rejected because the specified image was already deployed\n" +
                             "         to the specified cluster.",
                             "*Action: Retry the operation after ensuring that the Oracle Exadata\n" +
                             "         image is not yet deployed or specify a different image\n" +
                             "         to deploy."
                     }
        },

        {PrGpMsgID.SERVICE_RELOCATE_FAIL.ID,
                     new String[]{
                             "하나 이상의 데이터베이스 서비스 재배치를 실패했습니다.",
                             "*Cause: An error occurred while attempting to relocate the services.\n" +
                             "         The accompanying messages provide detailed failure information.",
                             "*Action: Examine the accompanying messages, resolve the indicated problems,\n" +
                             "         and then retry the operation."
                     }
        },

        {PrGpMsgID.SERVICE_STOP_FAIL.ID,
                     new String[]{
                             "하나 이상의 데이터베이스 서비스 정지를 실패했습니다.",
                             "*Cause: An error occurred while attempting to stop the services.\n" +
                             "         The accompanying messages provide detailed failure information.",
                             "*Action: Examine the accompanying messages, resolve the indicated problems,\n" +
                             "         and then retry the operation."
                     }
        },

        {PrGpMsgID.SERVICE_START_FAIL.ID,
                     new String[]{
                             "하나 이상의 데이터베이스 서비스 시작을 실패했습니다.",
                             "*Cause: An error occurred while attempting to start the services.\n" +
                             "         The accompanying messages provide detailed failure information.",
                             "*Action: Examine the accompanying messages, resolve the indicated problems,\n" +
                             "         and then retry the operation."
                     }
        },

        {PrGpMsgID.DB_STOP_FAIL.ID,
                     new String[]{
                             "하나 이상의 데이터베이스 정지를 실패했습니다.",
                             "*Cause: An error occurred while attempting to stop the databases.\n" +
                             "         The accompanying messages provide detailed failure information.",
                             "*Action: Examine the accompanying messages, resolve the indicated problems,\n" +
                             "         and then retry the operation."
                     }
        },

        {PrGpMsgID.DB_START_FAIL.ID,
                     new String[]{
                             "하나 이상의 데이터베이스 시작을 실패했습니다.",
                             "*Cause: An error occurred while attempting to start the databases.\n" +
                             "         The accompanying messages provide detailed failure information.",
                             "*Action: Examine the accompanying messages, resolve the indicated problems,\n" +
                             "         and then retry the operation."
                     }
        },

        {PrGpMsgID.PATCH_MGR_NOT_EXIST.ID,
                     new String[] {
                     "''{1}'' 노드에서 지정된 패치 관리자 위치 \"{0}\"에 ''patchmgr'' 실행파일이 없습니다." ,
                     "*Cause: An attempt to update the Exadata was rejected\n" +
                     "         because ''patchmgr'' executable did not exist in\n" +
                     "         the specified patch manager location on the specified nodes." ,
                     "*Action: Specify the correct patch manager location, and then retry the operation."
                     }
        },

        {PrGpMsgID.ISO_REPO_NOT_EXIST.ID,
                     new String[] {
                     "지정된 ISO 파일 \"{0}\"이(가) ''{2}'' 노드에 배치된 경로 \"{1}\"에 존재하지 않습니다." ,
                     "*Cause: An attempt to update the Exadata was rejected\n" +
                     "         because the specified ''iso_repo'' file did not exist in\n" +
                     "         the deployed path on specified nodes." ,
                     "*Action: Specify the correct iso repository, and then retry the operation."
                     }
        },

        {PrGpMsgID.EMPTY_IMPORT_IMG_PATH.ID,
                     new String[] {
                     "Exadata 이미지 임포트를 위해 지정된 경로 \"{0}\"이(가) 비어 있습니다." ,
                     "*Cause: An attempt to import image failed\n" +
                     "         because specified image path directory is empty." ,
                     "*Action: Retry the command ensuring that the specified directory\n" +
                     "         contains Exadata software with ISO image."
                     }
        },

        {PrGpMsgID.RETRY_MESSAGE1.ID,
                        new String[]{
                                "RETRYING MOVE DATABASE ATTEMPT \"{0}\"",
                                "*Cause: Status message" ,
                                "*Action: Not an error"
                        }
        },

        {PrGpMsgID.RETRY_MESSAGE2.ID,
                        new String[]{
                                "MOVE DATABASE SUCCEEDED AFTER RETRY ATTEMPT \"{0}\"",
                                "*Cause: Status message" ,
                                "*Action: Not an error"
                        }
        },

        {PrGpMsgID.RETRY_FAILED_MESSAGE.ID,
                        new String[]{
                                "MOVE DATABASE FAILED EVEN AFTER RETRYING \"{0}\" TIMES",
                                "*Cause: Status message" ,
                                "*Action: Not an error"
                        }
        },

        {PrGpMsgID.GET_TARGET_CLUSTER_FAILED.ID,
                        new String[]{
                                "대상 클러스터 이름을 가져오려는 시도를 실패했습니다.",
                                "*Cause: Remote execution of the command failed.",
                                "*Action: Examine the accompanying error messages for details."
                        }
        },

        {PrGpMsgID.FETCH_SOURCE_HOME_INFO_FAILED.ID,
                        new String[]{
                                "원격 소스 홈 정보를 인출하려는 시도를 실패했습니다.",
                                "*Cause: Remote execution of the command failed.",
                                "*Action: Examine the accompanying error messages for details."
                        }
        },

        {PrGpMsgID.RELOCATE_DB_SERVICE_FAILED.ID,
                        new String[]{
                                "데이터베이스 서비스 재배치를 실패했습니다.",
                                "*Cause: Remote execution of the command failed.",
                                "*Action: Examine the accompanying error messages for details."
                        }
        },

        {PrGpMsgID.STOP_DB_SERVICE_FAILED.ID,
                        new String[]{
                                "데이터베이스 서비스 정지를 실패했습니다.",
                                "*Cause: Remote execution of the command failed.",
                                "*Action: Examine the accompanying error messages for details."
                        }
        },

        {PrGpMsgID.GET_HOME_INFO_FAILED.ID,
                        new String[]{
                                "홈 경로 \"{0}\"에 대한 홈 정보를 인출하려는 시도를 실패했습니다. 오류: \n\"{1}\"",
                                "*Cause: Remote execution of the command failed.",
                                "*Action: Examine the accompanying error messages for details."
                        }
        },

        {PrGpMsgID.COMMAND_RETRY_ATTEMPT_FAILED.ID,
                        new String[]{
                                "\"{1}\"회 재시도한 후에도 \"{0}\" 명령 시도를 실패했습니다. 오류: \n\"{2}\"",
                                "*Cause: Remote execution of the command failed.",
                                "*Action: Examine the accompanying error messages for details."
                        }
        },

        {PrGpMsgID.PEER_UNREGISTER_FAILED.ID,
                        new String[]{
                                "피어 서버 \"{0}\"을(를) 등록 해제하는 중 실패가 감지되었습니다. 정리를 완료하려면 피어 서버에도 등록 해제를 수행하십시오.",
                                "*Cause: An attempt to unregister peer server encountered a failure.",
                                "*Action: Retry the command on peer RHPS to complete the cleanup."
                        }
        },

        {PrGpMsgID.CKSUM_DO_NOT_MATCH.ID,
                        new String[]{
                                "소스 zip 파일 \"{0}\"과(와) 대상 zip 파일 \"{1}\"의 체크섬이 일치하지 않습니다.",
                                "*Cause: The zip file was corrupted while transferring from the source node to the target node",
                                "*Action: Retry the command."
                        }
        },

        {PrGpMsgID.EXCLUDING_DBS.ID,
                        new String[]{
                                "\"{0}\" 데이터베이스의 인스턴스를 시작 작업에서 제외하는 중",
                                "*Cause: Status message",
                                "*Action: Not an error"
                        }
        },

        {PrGpMsgID.JOB_SUSPEND_DURING_PHASE.ID,
                        new String[]{
                                "\"{0}\" 단계 중 작업 실행이 일시 중지됩니다.",
                                "*Cause: Status message",
                                "*Action: Not an error"
                        }
        },

        {PrGpMsgID.RRP_ROLLBACK_NONROLLING_MISSING.ID,
                        new String[]{
                                "\"{0}\"의 소스 홈에는 \"{1}\"의 대상 홈에 비해 더 많은 RAC 2단계 롤링 패치가 포함되어 있으므로 데이터베이스 롤백을 롤링 방식으로 완료할 수 없습니다.",
                                "*Cause: The RAC Two-Stage rolling patches enabled in the source home\n" +
                                "         are more than in the target home and therefore cannot be rolled\n" +
                                "         back in a rolling manner.",
                                "*Action: Reissue the command specifying the ''-nonrolling'' option to complete\n" +
                                "         the rollback in a non-rolling manner."
                        }
        },

        {PrGpMsgID.MOVE_DB_FAILED.ID,
                        new String[]{
                                "Oracle 홈 위치 \"{0}\"(으)로 데이터베이스를 이동하는 중 오류가 발생했습니다.",
                                "*Cause: An attempt to move the database to the new Oracle home failed.",
                                "*Action: Examine the accompanying error messages."
                        }
        },

        {PrGpMsgID.RRP_ENABLE_ALL_FAILED.ID,
                        new String[]{
                                "\"{0}\" 데이터베이스에서 RAC 2단계 롤링 패치를 사용으로 설정하는 데 실패했습니다.",
                                "*Cause: Enabling RAC Two-Stage rolling patches on specified database failed\n" +
                                "         because the execution of the SQL statement ''ALTER SYSTEM ENABLE RAC TWO_STAGE ROLLING UPDATES ALL''\n" +
                                "         to enable RAC Two-Stage rolling patches failed.",
                                "*Action: Retry the SQL statement manually."
                        }
        },

        {PrGpMsgID.DBMP_UPDATE_FAIL.ID,
                        new String[]{
                                "경고: 다음 세부정보에 따라 하나 이상의 데이터베이스에 대한 유지 관리 데이터베이스 계획을 업데이트할 수 없습니다.",
                                "*Cause: An error occurred while attempting to update the maintenance database plan data.\n" +
                                "         The accompanying messages provide detailed failure information.",
                                "*Action: Examine the accompanying error messages for details."
                        }
        },

        {PrGpMsgID.SERVICE_KEEPPLACEMENT_FAIL.ID,
                     new String[]{
                             "하나 이상의 데이터베이스 서비스 재배치를 실패했습니다.",
                             "*Cause: An error occurred while attempting to relocate the services.\n" +
                             "         The accompanying messages provide detailed failure information.",
                             "*Action: Examine the accompanying messages and resolve the indicated\n" +
                             "         problems."
                     }
        },

        {PrGpMsgID.PATCHMGR_LOG_LOC.ID,
                        new String[]{
                                "\"{0}\"에서 현재 세션의 로그를 찾을 수 있습니다.",
                                "*Cause: Status message",
                                "*Action: Not an error"
                        }
        },

        {PrGpMsgID.FAILED_TO_GET_SITENAME.ID,
                        new String[]{
                                "\"{0}\" 노드에 대한 사이트 이름을 인출하려고 시도할 때 오류가 발생했습니다.",
                                "*Cause: An attempt to get the site name for the specified node failed.",
                                "*Action: Examine the accompanying error messages. Address the reported issues and retry the operation."
                        }
        },

        {PrGpMsgID.EXA_PATCHING_ROCESWITCHES_DOWNGRADE.ID,
                        new String[]{
                                "\"{1}\" 노드에서 RoCE 스위치 \"{0}\"을(를) 다운그레이드합니다.",
                                "*Cause: Status message",
                                "*Action: Not an error"
                        }
        },

        {PrGpMsgID.EXA_PATCHING_ROCESWITCHES.ID,
                        new String[]{
                                "\"{1}\" 노드에서 RoCE 스위치 \"{0}\"에 패치를 적용하는 중...",
                                "*Cause: Status message",
                                "*Action: Not an error"
                        }
        },

        {PrGpMsgID.EXA_PATCHING_DOM0.ID,
                        new String[]{
                                "\"{1}\" 노드에서 DOM0(도메인 0) 서버 \"{0}\"에 패치를 적용하는 중...",
                                "*Cause: Status message",
                                "*Action: Not an error"
                        }
        },

        {PrGpMsgID.FAILED_USER_EQUIVALENCE.ID,
                     new String[] {
                     "\"{1}\" 노드와 \"{2}\" 노드 사이에서 사용자 \"{0}\"의 equivalence 검사를 실패했습니다." ,
                     "*Cause: The user equivalence for the indicated user\n" +
                     "         between the indicated nodes failed because user equivalence did\n" +
                     "         not exist." ,
                     "*Action: Ensure that user equivalence exists between the specified nodes,\n" +
                     "         and then retry the command."
                     }
        },

        {PrGpMsgID.TGIP_FAILED.ID,
                     new String[] {
                     "제로 작동 중지 시간 Oracle GI 패치 적용 사전 검사를 실패했습니다.\n{0}",
                     "*Cause: An attempt to move the Oracle Grid Infrastructure home\n" +
                     "         was rejected because zero impact patching pre-check\n" +
                     "         failed with the indicated error.",
                     "*Action: Retry the move operation without specifying the ''-tgip''\n" +
                     "         option."
                     }
        },

        {PrGpMsgID.STARTING_REMOTE_ACTION_MOVE_GIHOME.ID,
                     new String[] {
                     "원격 클러스터 \"{2}\"의 홈 위치 \"{0}\"에서 \"{1}\"(으)로 Oracle Grid Infrastructure 홈 이동을 시작하는 중" ,
                     "*Cause: Status message" ,
                     "*Action: Not an error"
                     }
        },

        {PrGpMsgID.END_REMOTE_ACTION_MOVE_GIHOME.ID,
                     new String[] {
                     "원격 클러스터 \"{0}\"에서 Oracle Grid Infrastructure 홈 이동을 완료했습니다." ,
                     "*Cause: Status message" ,
                     "*Action: Not an error"
                     }
        },

        {PrGpMsgID.STARTING_REMOTE_ACTION_UPGRADE_GIHOME.ID,
                     new String[] {
                     "원격 클러스터 \"{2}\"의 홈 위치 \"{0}\"에서 \"{1}\"(으)로 Oracle Grid Infrastructure 홈 업그레이드를 시작하는 중" ,
                     "*Cause: Status message" ,
                     "*Action: Not an error"
                     }
        },

        {PrGpMsgID.END_REMOTE_ACTION_UPGRADE_GIHOME.ID,
                     new String[] {
                     "원격 클러스터 \"{0}\"에서 Oracle Grid Infrastructure 홈 업그레이드를 완료했습니다." ,
                     "*Cause: Status message" ,
                     "*Action: Not an error"
                     }
        },



        {PrGpMsgID.DBNODE_UPDATE_INVALID_NODE.ID,
                     new String[]{
                             "업데이트할 데이터베이스 서버 노드 중 하나인 ''{0}'' 노드에서 명령이 제출되었습니다.",
                             "*Cause: An attempt to update database server nodes was rejected because\n" +
                             "         one of the node for update was same as the current node\n" +
                             "         which will be rebooted during update.",
                             "*Action: Retry the command specifying a list of database server nodes\n" +
                             "         in the first batch in the ''-batches'' option that does not\n" +
                             "         contain the indicated node or retry the command from other\n" +
                             "         node in the cluster than the indicated node."
                     }
        },

        {PrGpMsgID.CHILD_JOB_UNSUCCESSFUL.ID,
                     new String[] {
                     "\"{1}\" 상태로 하위 작업 \"{0}\"을(를) 실패했습니다." ,
                     "*Cause: The indicated job did not complete successfully." ,
                     "*Action: Retrieve the status and output for the indicated job.\n" +
                     "         Examine the job output for error messages, resolve the issues,\n" +
                     "         and retry the operation."
                     }
        },

        {PrGpMsgID.CREATE_COLLECTION_FAILED.ID,
                     new String[] {
                     "\"{0}\" 작업이 \"{1}\" 모음 생성을 실패했습니다." ,
                     "*Cause: An attempt to create the specified collection failed." ,
                     "*Action: Retrieve the status and output for the indicated job.\n" +
                     "         Examine the job output for error messages, resolve the reported\n" +
                     "         issues, and retry the operation."
                     }
        },

        {PrGpMsgID.UNSUPPORTED_TRANSFER_AS_ZIP_OPTION.ID,
                     new String[] {
                     "이미지가 지정된 \"{0}\"은(는) zip 파일이 아니므로 지원되지 않는 옵션 ''transfer_as_zip''이 지정되었습니다." ,
                     "*Cause: The unsupported option ''transfer_as_zip'' was specified for an image that was not stored as a zip file." ,
                     "*Action: Retry the command without specifying the ''transfer_as_zip'' option."
                     }
        },

        {PrGpMsgID.ADD_TARGETS_FAILED.ID,
                     new String[] {
                     "\"{0}\" 작업이 \"{1}\" 모음에 대상 추가를 실패했습니다." ,
                     "*Cause: An attempt to add targets to the specified collection failed." ,
                     "*Action: Retrieve the status and output for the indicated job.\n" +
                     "         Examine the job output for error messages, resolve the reported\n" +
                     "         issues, and retry the operation."
                     }
        },

        {PrGpMsgID.REMOVE_TARGETS_FAILED.ID,
                     new String[] {
                     "\"{0}\" 작업이 \"{1}\" 모음에서 대상 제거를 실패했습니다." ,
                     "*Cause: An attempt to remove targets from the specified collection failed." ,
                     "*Action: Retrieve the status and output for the indicated job.\n" +
                     "         Examine the job output for error messages, resolve the reported\n" +
                     "         issues, and retry the operation."
                     }
        },

        {PrGpMsgID.DELETE_COLLECTION_FAILED.ID,
                     new String[] {
                     "\"{0}\" 작업이 \"{1}\" 모음 삭제를 실패했습니다." ,
                     "*Cause: An attempt to delete the specified collection failed." ,
                     "*Action: Retrieve the status and output for the indicated job.\n" +
                     "         Examine the job output for error messages, resolve the reported\n" +
                     "         issues, and retry the operation."
                     }
        },

        {PrGpMsgID.STAGE_COLLECTION_FAILED.ID,
                     new String[] {
                     "\"{0}\" 작업이 \"{1}\" 모음에 대한 소프트웨어 홈 스테이지를 실패했습니다." ,
                     "*Cause: An attempt to stage software homes for the specified\n" +
                     "         collection failed." ,
                     "*Action: Retrieve the status and output for the indicated job.\n" +
                     "         Examine the job output for error messages, resolve the reported\n" +
                     "         issues, and retry the operation."
                     }
        },

        {PrGpMsgID.EVAL_COLLECTION_FAILED.ID,
                     new String[] {
                     "\"{0}\" 작업이 \"{1}\" 모음에 대한 사전 검사 수행을 실패했습니다." ,
                     "*Cause: An attempt to perform pre-checks for the specified\n" +
                     "         collection failed." ,
                     "*Action: Retrieve the status and output for the indicated job.\n" +
                     "         Examine the job output for error messages, resolve the reported\n" +
                     "         issues, and retry the operation."
                     }
        },

        {PrGpMsgID.PATCH_COLLECTION_FAILED.ID,
                     new String[] {
                     "\"{0}\" 작업이 \"{1}\" 모음에 대한 패치 적용을 실패했습니다." ,
                     "*Cause: An attempt to apply patches for the specified\n" +
                     "         collection failed." ,
                     "*Action: Retrieve the status and output for the indicated job.\n" +
                     "         Examine the job output for error messages, resolve the reported\n" +
                     "         issues, and retry the operation."
                     }
        },

        {PrGpMsgID.TARGET_COLLECTION_TYPE_MISMATCH.ID,
                     new String[] {
                     "\"{0}\" 모음의 유형은 \"{1}\"이지만 \"{2}\" 대상의 유형은 \"{3}\"입니다." ,
                     "*Cause: An attempt to modify targets in the specified collection was\n" +
                     "         rejected because the type of the specified target did not\n" +
                     "         match the type of the specified collection." ,
                     "*Action: Retry the operation, ensuring that the type of the specified\n" +
                     "         collection matches the type of the specified target."
                     }
        },

        {PrGpMsgID.COLLECTION_TYPE_UNKNOWN.ID,
                     new String[] {
                     "\"{0}\" 유형은 허용되지 않습니다." ,
                     "*Cause: An attempt to operate on a collection or a target in a\n" +
                     "         collection was rejected because the specified type was\n" +
                     "         not a valid value." ,
                     "*Action: Retry the operation, specifying a valid type."
                     }
        },

        {PrGpMsgID.UNSUPPORTED_OPERATION.ID,
                     new String[] {
                     "\"{0}\" 작업은 지원되지 않습니다." ,
                     "*Cause: An attempt to perform the specified operation was rejected because\n" +
                     "         it was not supported." ,
                     "*Action: None."
                     }
        },

        {PrGpMsgID.NO_COLLECTION_FOUND.ID,
                        new String[]{
                                "",
                                "*Cause:",
                                "*Action:"
                        }
        },

        {PrGpMsgID.NO_SUCH_COLLECTION.ID,
                        new String[]{
                                "",
                                "*Cause:",
                                "*Action:"
                        }
        },

        {PrGpMsgID.NO_COLLECTION_OF_TYPE.ID,
                        new String[]{
                                "",
                                "*Cause:",
                                "*Action:"
                        }
        },

        {PrGpMsgID.NO_SUCH_TARGET.ID,
                        new String[]{
                                "",
                                "*Cause:",
                                "*Action:"
                        }
        },
        {PrGpMsgID.IMAGE_OPATCH_OBFUSCATE_NOT_SUPPORTED.ID,
                new String[] {
                "Oracle 홈 {0}의 OPatch는 난독화 기능을 지원하지 않습니다." ,
                "*Cause: An attempt to obfuscate the image was rejected because OPatch in\n" +
                "         the source image does not support the obfuscate operation." ,
                "*Action: Refer https://updates.oracle.com/ARULink/PatchDetails/process_form?patch_num=6880880\n" +
                "         and update the OPatch directory in the source path to support\n" +
                "         obfuscation feature and retry the operation."
                }
        },
        {PrGpMsgID.COLLECTION_RESUME_CHILD_JOBS.ID,
                     new String[] {
                     "하위 작업 재개" ,
                     "*Cause: Status message" ,
                     "*Action: Not an error"
                     }
        },

        {PrGpMsgID.COLLECTION_ABORT_CHILD_JOBS.ID,
                     new String[] {
                     "하위 작업 중단" ,
                     "*Cause: Status message" ,
                     "*Action: Not an error"
                     }
        },

        {PrGpMsgID.COLLECTION_ROLLBACK_CHILD_JOBS.ID,
                     new String[] {
                     "하위 작업 롤백" ,
                     "*Cause: Status message" ,
                     "*Action: Not an error"
                     }
        },

        {PrGpMsgID.COLLECTION_NOT_A_CHILD_JOB.ID,
                     new String[] {
                     "지정된 작업 \"{1}\"은(는) 상위 작업 \"{2}\"의 하위가 아니므로 {0} 작업이 실패했습니다." ,
                     "*Cause: An attempt to perform specified collection operation was rejected\n" +
                     "         because the specified child job is not a child job of the specified\n" +
                     "         parent job." ,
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
                     new String[] {
                     "상위 작업 \"{1}\"에 대한 하위 작업을 찾을 수 없으므로 {0} 작업이 실패했습니다." ,
                     "*Cause: An attempt to perform specified collection operation was rejected\n" +
                     "         because the specified parent job did not have any child associated\n" +
                     "         child jobs." ,
                     "*Action: Specify a valid parent job and retry the operation."
                     }
        },

        {PrGpMsgID.COLLECTION_NO_SUCH_PARENT_JOB.ID,
                     new String[] {
                     "상위 작업 \"{1}\"을(를) 찾을 수 없으므로 {0} 작업이 실패했습니다." ,
                     "*Cause: An attempt to perform specified collection operation was rejected\n" +
                     "         because specified parent job does not exist." ,
                     "*Action: Specify a valid existing parent job and retry the operation."
                     }
        },

        {PrGpMsgID.COLLECTION_ROLLBACK_OPERATION_NOT_SUPPORTED.ID,
                     new String[] {
                     "\"{2}\" 작업을 실행 중인 \"{1}\" 작업에 대한 {0} 작업이 실패했습니다." ,
                     "*Cause: An attempt to perform collection rollback operation failed because,\n" +
                     "         the indicated child job was not running an operation for which\n" +
                     "         rollback is supported." ,
                     "*Action: Specify a valid child job running an operation for which rollback is\n" +
                     "         supported."
                     }
        },

        {PrGpMsgID.INVALID_COLLECTION_OPERATION_FOR_THE_GIVEN_STRATEGY.ID,
                     new String[] {
                     "하위 작업 \"{1}\"이(가) \"{2}\" 전략과 함께 지정되었으므로 {0} 작업이 실패했습니다." ,
                     "*Cause: An attempt to perform specified collection operation was rejected\n" +
                     "         because strategy and child jobs cannot be specified together." ,
                     "*Action: Specify a valid strategy for which collection rollback operationi\n" +
                     "         is supported."
                     }
        },

        {PrGpMsgID.STRATEGY_VALUE_NOT_ALLOWED.ID,
                     new String[] {
                     "하위 작업 작동 전략 \"{1}\"에 대해 올바르지 않은 값 \"{0}\"이(가) 지정되었습니다. 허용되는 값은 \"{2}\"입니다." ,
                     "*Cause: The indicated parameter was set with an incorrect value\n" +
                     "         for the strategy parameter for the child jobs." ,
                     "*Action: Refer to the product documentation, correct the values\n" +
                     "         and retry."
                     }
        },

        {PrGpMsgID.PARENT_JOB_NOT_IN_EXPECTED_STATE.ID,
                     new String[] {
                     "상위 작업 \"{1}\"의 현재 상태가 \"{2}\"이므로 {0} 작업이 실패했습니다." ,
                     "*Cause: An attempt to perform specified collection operation was rejected\n" +
                     "         because the specified parent job was not in a valid state for the\n" +
                     "         operation." ,
                     "*Action: Specify a valid parent job with correct status and retry the\n" +
                     "         operation."
                     }
        },

        {PrGpMsgID.INVALID_STRATEGY_COLLECTION_OPERATION.ID,
                     new String[] {
                     "전략 값 \"{1}\"이(가) 부적합하므로 {0} 작업이 거부되었습니다." ,
                     "*Cause: An attempt to perform specified collection operation was rejected\n" +
                     "         because the specified strategy value is not allowed.  Allowed\n" +
                     "         values for strategy are: ALL_FAILED_JOBS, ALL_PAUSED_JOBS,\n" +
                     "         SELECT_JOBS." ,
                     "*Action: Retry the operation with one of the allowed values."
                     }
        },

        {PrGpMsgID.PATCHES_MISSING_SRC_DST_TGIP.ID,
                     new String[] {
                     "패치가 적용된 작업 복사본 \"{0}\"에서 소스 작업 복사본 또는 소스 홈 \"{1}\"에 있는 패치가 누락된 상태일 때 ''-tgip'' 옵션이 지정되었습니다." ,
                     "*Cause: An attempt to move an Oracle home was rejected because the ''-tgip''\n" +
                     "         option was specified when the destination working copy is missing\n" +
                     "         some patches that are present in source working copy." ,
                     "*Action: Rerun the ''rhpctl move gihome'' command specifying a patched working\n" +
                     "         copy which has at least all the patches in the source working copy,\n" +
                     "         or omit the ''-tgip'' option."
                     }
        },

        {PrGpMsgID.START_CRS.ID,
                     new String[]{
                             "CRS(Cluster Ready Services)가 \"{0}\"에서 작동 중지되었습니다. 시작 중...",
                             "*Cause: Status message",
                             "*Action: Not an error"
                     }
        },

        {PrGpMsgID.CLEANUP_COLLECTION_FAILED.ID,
                        new String[]{
                                "\"{0}\" 작업이 \"{1}\" 모음에 대한 사용되지 않은 소프트웨어 홈 삭제를 실패했습니다.",
                                "*Cause: An attempt to delete unused software homes for the specified\n" +
                                "         collection failed." ,
                                "*Action: Retrieve the status and output for the indicated job.\n" +
                                "         Examine the job output for error messages, resolve the reported\n" +
                                "         issues, and retry the operation."
                        }
        },


        {PrGpMsgID.ENABLE_COLLECTION_FAILED.ID,
                        new String[]{
                                "\"{0}\" 작업이 \"{1}\" 모음의 대상에 대한 접속을 사용으로 설정하는 데 실패했습니다.",
                                "*Cause: An attempt to enable connectivity for targets in the specified\n" +
                                "         collection failed." ,
                                "*Action: Retrieve the status and output for the indicated job.\n" +
                                "         Examine the job output for error messages, resolve the reported\n" +
                                "         issues, and retry the operation."
                        }
        },


        {PrGpMsgID.DISABLE_COLLECTION_FAILED.ID,
                        new String[]{
                                "\"{0}\" 작업이 \"{1}\" 모음의 대상에 대한 접속을 사용 안함으로 설정하는 데 실패했습니다.",
                                "*Cause: An attempt to disable connectivity for targets in the specified\n" +
                                "         collection failed." ,
                                "*Action: Retrieve the status and output for the indicated job.\n" +
                                "         Examine the job output for error messages, resolve the reported\n" +
                                "         issues, and retry the operation."
                        }
        },


        {PrGpMsgID.SITE_NODES_NULL.ID,
                     new String[] {
                     "\"{0}\" 클러스터와 연관된 노드가 없습니다." ,
                     "*Cause: An attempt to connect to the indicated cluster failed because\n" +
                     "         of missing details for nodes in the cluster." ,
                     "*Action: Retry the operation, specifying details for nodes in the cluster."
                     }
        },

        {PrGpMsgID.UNSUPPORTED_OP_COLLECTION_TYPE.ID,
                        new String[]{
                                "\"{0}\" 작업은 \"{2}\" 유형의 \"{1}\" 모음에 지원되지 않습니다.",
                                "*Cause: An attempt to perform the specified operation was rejected because\n" +
                                "         it was not supported for the indicated type of the specified\n" +
                                "         collection.",
                                "*Action: None."
                        }
        },

        {PrGpMsgID.COLLECTION_EMPTY.ID,
                     new String[] {
                     "\"{0}\" 모음이 비어 있습니다." ,
                     "*Cause: An attempt to operate on the specified collection was rejected\n" +
                     "         because the collection contained zero targets." ,
                     "*Action: Retry the operation, specifying a valid collection."
                     }
        },

        {PrGpMsgID.SERVER_CONNECT_LOST.ID,
                     new String[] {
                     "Rapid Home Provisioning 데몬 프로세스에 대한 접속이 끊겼습니다." ,
                     "*Cause: The requested operation failed because the connection to\n" +
                     "         the Rapid Home Provisioning daemon process for this cluster\n" +
                     "         was lost." ,
                     "*Action: Examine the accompanying error messages for details and\n" +
                     "         take appropiate corrective action."
                     }
        },

        {PrGpMsgID.EXA_PATCHING_CELLS_EVAL.ID,
                     new String[] {
                     "\"{1}\" 노드에서 스토리지 서버 \"{0}\"의 Exadata 업데이트 전 검증 확인을 수행하는 중..." ,
                     "*Cause: Status message" ,
                     "*Action: Not an error"
                     }
        },

        {PrGpMsgID.EXA_PATCHING_IBSWITCHES_EVAL.ID,
                     new String[] {
                     "\"{1}\" 노드에서 InfiniBand 스위치 \"{0}\"의 Exadata 업데이트 전 확인을 수행하는 중..." ,
                     "*Cause: Status message" ,
                     "*Action: Not an error"
                     }
        },

        {PrGpMsgID.EXA_PATCHING_ROCESWITCHES_EVAL.ID,
                     new String[] {
                     "\"{1}\" 노드에서 ROCE 스위치 \"{0}\"의 Exadata 업데이트 전 확인을 수행하는 중..." ,
                     "*Cause: Status message" ,
                     "*Action: Not an error"
                     }
        },

        {PrGpMsgID.EXA_PATCHING_DOM0_EVAL.ID,
                     new String[] {
                     "\"{1}\" 노드에서 도메인 제로(DOM0) 서버 \"{0}\"의 Exadata 업그레이드 전 검증 확인을 수행하는 중..." ,
                     "*Cause: Status message" ,
                     "*Action: Not an error"
                     }
        },

        {PrGpMsgID.EXA_PATCHING_DBNODES_EVAL.ID,
                     new String[] {
                     "\"{1}\" 노드에서 데이터베이스 노드 \"{0}\"의 Exadata 업그레이드 전 검증 확인을 수행하는 중..." ,
                     "*Cause: Status message" ,
                     "*Action: Not an error"
                     }
        },

        {PrGpMsgID.SRVPOOL_NEWPOOL_NOT_SUPPORTED_23.ID,
                     new String[] {
                     "-serverpool 및 -newpool 옵션은 23c 대상에서 지원되지 않습니다." ,
                     "*Cause: An attempt to add workingcopy or database failed because -serverpool\n" +
                     "         and -newpool are not supported for 23c target." ,
                     "*Action: Retry the add workingcopy/database without specifying '-serverpool'\n" +
                     "         and '-newpool' for 23c."
                     }
        },

        {PrGpMsgID.STARTING_MOVE_DB_EVAL.ID,
                     new String[] {
                     "\"{0}\" 데이터베이스 이동을 위한 평가를 시작하는 중" ,
                     "*Cause: Status message" ,
                     "*Action: Not an error"
                     }
        },

        {PrGpMsgID.WC_ACTIVE_GI.ID,
                     new String[]{
                             "활성 CRS(Cluster Ready Services) 홈이므로 작업 복사본 \"{0}\"을(를) 삭제할 수 없습니다.",
                             "*Cause: An attempt to delete the working copy was rejected because\n" +
                             "         the specified workingcopy is associated with an active\n" +
                             "         Cluster Ready Services (CRS) home." ,
                             "*Action: Retry the operation specifying workingcopy associated with\n" +
                             "         inactive Cluster Ready Services (CRS) home.\n" +
                             "         "
                     }
        },

        {PrGpMsgID.ABORTING_PARENT_JOB_NOT_ALLOWED.ID,
                     new String[] {
                     "상위 작업 \"{0}\"을(를) 중단하는 것은 허용되지 않습니다." ,
                     "*Cause: An attempt to abort job is rejected because specified job is a parent job and aborting parent job is not allowed." ,
                     "*Action: Address the issues described, and retry the operation."
                     }
        },

        {PrGpMsgID.RTSP_ENABLE_ALL_FAILED.ID,
                     new String[] {
                     "\"{0}\" 데이터베이스에서 RAC 2단계 롤링 패치를 사용으로 설정하는 데 실패했습니다." ,
                     "*Cause: Enabling RAC Two-Stage rolling patches on specified database failed\n" +
                     "         because the execution of the SQL statement ''ALTER SYSTEM ENABLE RAC TWO_STAGE ROLLING UPDATES ALL''\n" +
                     "         to enable RAC Two-Stage rolling patches failed." ,
                     "*Action: Retry the SQL statement manually."
                     }
        },

        {PrGpMsgID.RTSP_ROLLBACK_NONROLLING_MISSING.ID,
                     new String[] {
                     "\"{0}\"의 소스 홈에는 \"{1}\"의 대상 홈에 비해 더 많은 RAC 2단계 롤링 패치가 포함되어 있으므로 데이터베이스 롤백을 롤링 방식으로 완료할 수 없습니다." ,
                     "*Cause: The RAC Two-Stage rolling patches enabled in the source home\n" +
                     "         are more than in the target home and therefore cannot be rolled\n" +
                     "         back in a rolling manner." ,
                     "*Action: Reissue the command specifying the ''-nonrolling'' option to complete\n" +
                     "         the rollback in a non-rolling manner."
                     }
        },

        {PrGpMsgID.FAILED_TO_ADD_CHILD_JOBS.ID,
                     new String[]{
                             "상위 작업 \"{0}\"에 하위 작업 추가 실패: \"{1}\"",
                             "*Cause: An attempt to add the specified child jobs to the specified parent\n" +
                             "         job was rejected because errors found during adding." ,
                             "*Action: Address the issues described, and retry the operation."
                     }
        },

        {PrGpMsgID.CANCELED_CHILD_JOBS.ID,
                     new String[]{
                             "다음 하위 작업 \"{0}\"을(를) 상위 작업에서 취소했습니다.",
                             "*Cause: Status message",
                             "*Action: Not an error"
                     }
        },


        {PrGpMsgID.FAILED_TO_CANCEL_CHILD_JOBS.ID,
                     new String[]{
                             "하위 작업 \"{0}\"을(를) 상위 작업에서 취소하지 못했습니다.",
                             "*Cause: An attempt to cancel the specified child jobs to their\n" +
                             "         parent job was rejected because errors found during canceling." ,
                             "*Action: Address the issues described, and retry the operation."
                     }
        },

        {PrGpMsgID.RESUME_PARENT_JOB_NOT_ALLOWED_WITHOUT_STRATEGY.ID,
                     new String[]{
                             "-strategy가 지정되지 않았기 때문에 상위 작업 \"{0}\" 재개를 실패했습니다.",
                             "*Cause: An attempt to resume the specified job failed because the job\n" +
                                     "         specified is parent job and -strategy value is required for\n" +
                                     "         resuming parent job",
                             "*Action: Specifiy strategy for resumeing parent job, and retry the operation.\n"  +
                                     "         Allowed strategy values: ALL_FAILED_JOBS, ALL_PAUSED_JOBS, SELECT_JOBS"
                     }
        },

        {PrGpMsgID.PARENT_JOB_NOT_IN_RESUMABLE_STATE.ID,
                     new String[]{
                             "작업 상태가 현재 \"{1}\"이므로 상위 작업 \"{0}\" 재개를 실패했습니다.",
                             "*Cause: An attempt to resume the specified parent job was rejected because the\n" +
                             "         specified job was not in the FAILED/PAUSED/SUSPENDED state." ,
                             "*Action: Retry the operation, specifying a parent job in the\n" +
                             "         FAILED/PAUSED/SUSPENDED state."
                     }
        },

        {PrGpMsgID.PARENT_JOB_SCHEDULED.ID,
                     new String[]{
                             "상위 작업 ID \"{1}\"(으)로 \"{0}\" 작업 일정을 잡았습니다.",
                             "*Cause:",
                             "*Action:"
                     }
        },

        {PrGpMsgID.UNSUPPORTED_IMAGE_TYPE_FOR_DEPLOY_HOME.ID,
                     new String[] {
                     "지정된 zip 파일 \"{0}\"에 Oracle Database 소프트웨어 또는 Oracle Grid Infrastructure 소프트웨어가 없습니다." ,
                     "*Cause: An incorrect zip file is specified." ,
                     "*Action: Specify a zip file that contains either\n" +
                     "         Oracle Database software or Oracle Grid\n" +
                     "         Infrastructure software."
                     }
        },

        {PrGpMsgID.SOURCEHOME_NOT_SPECIFIED_FOR_DEPLOY_HOME.ID,
                     new String[] {
                     "Oracle Database 소프트웨어를 배치하기 위한 -sourcehome 옵션을 지정해야 합니다." ,
                     "*Cause: An attempt to deploy home for Oracle Database software is rejected\n" +
                     "         because -sourcehome is not specified." ,
                     "*Action: Specify -sourcehome for deploying Oracle Database software."
                     }
        },

        {PrGpMsgID.IMAGE_INFORMATION_FOR_DEPLOY_HOME.ID,
                     new String[] {
                     "\"{0}\" 홈에 필요한 이미지 정보 가져오기를 실패했습니다." ,
                     "*Cause: An attempt to get image information failed because the source\n" +
                     "         home is invalid." ,
                     "*Action: Retry the operation specifying a valid source home."
                     }
        },

        {PrGpMsgID.STANDBY_DB_CONFIG.ID,
                        new String[]{
                                "대기 데이터베이스 \"{0}\"이(가) 피어 서버 \"{1}\"에서 구성되었습니다.",
                                "*Cause: Status message" ,
                                "*Action: Not an error"
                        }
        },

        {PrGpMsgID.STANDBY_DBS_FOUND_ON_PEERS.ID,
                     new String[] {
                     "기본 데이터베이스 \"{1}\"의 대기 데이터베이스 \"{0}\"을(를) 피어 서버 \"{2}\"에서 찾을 수 없습니다." ,
                     "*Cause: An attempt move database was rejected because the specified\n" +
                     "         standby databases were not found on the specified peer servers." ,
                     "*Action: Check the configured standby databases of primary database\n" +
                     "         are present on the peer servers."
                     }
        },

        {PrGpMsgID.STANDBY_DEST_WC_NOT_FOUND.ID,
                     new String[] {
                     "대기 패치 적용을 위한 패치 레벨 \"{1}\"의 피어 서버 \"{0}\"에서 구성된 작업 복사본이 없습니다." ,
                     "*Cause: An attempt to patch the standby databases on the indicated peer\n" +
                     "         server is being rejected because the cluster had no working copy created\n" +
                     "         from an image of type ORACLEDBSOFTWARE of the indicated patch level." ,
                     "*Action: Retry the operation after provisioning working copy from the indicated"
                     }
        },

        {PrGpMsgID.STANDBY_JOB_UNSUCCESSFUL.ID,
                        new String[]{
                                "\"{2}\" 상태로 인해 피어 서버 \"{1}\"에서 대기 패치 적용 작업 \"{0}\"을(를) 실패했습니다.",
                                "*Cause: The indicated job on the peer server did not complete successfully." ,
                                "*Action: Retrieve the status and output of job using ''-server'' option for\n"  +
                                        "         the indicated job.\n" +
                                        "         Examine the job output for error messages, resolve the issues,\n" +
                                        "         and retry the operation."
                        }
        },

        {PrGpMsgID.SCHEDULE_STANDBY_JOBS.ID,
                        new String[]{
                                "작업 ID가 \"{4}\"인 \"{3}\" 데이터베이스에 대한 소스 작업 복사본 \"{1}\" 및 패치가 적용된 작업 복사본 \"{2}\"에 대해 \"{0}\" 작업의 일정이 잡혔습니다.",
                                "*Cause:",
                                "*Action:"
                        }
        },

        {PrGpMsgID.AUTO_STANDBY_PATCHING.ID,
                     new String[] {
                     "기본 데이터베이스 \"{0}\"에 대해 자동 대기 패치 적용이 사용으로 설정되었습니다." ,
                     "*Cause:" ,
                     "*Action:"
                     }
        },

        {PrGpMsgID.CONFIGURE_STANDBY_JOBS.ID,
                     new String[] {
                     "피어 서버 \"{0}\"에서 대기 데이터베이스 작업을 구성하는 중입니다." ,
                     "*Cause:" ,
                     "*Action:"
                     }
        },

        {PrGpMsgID.CHECK_STANDBY_DATABASE.ID,
                     new String[] {
                     "기본 데이터베이스와 연관된 대기 데이터베이스를 확인하는 중입니다." ,
                     "*Cause:" ,
                     "*Action:"
                     }
        },

        {PrGpMsgID.STANDBY_JOB_STATUS.ID,
                     new String[] {
                     "서버 \"{2}\"에서 대기 데이터베이스 \"{0}\" 패치 적용 작업 \"{1}\" 상태: \"{3}\"" ,
                     "*Cause:" ,
                     "*Action:"
                     }
        },

        {PrGpMsgID.STANDBY_DATABASE.ID,
                        new String[]{
                                "기본 데이터베이스 \"{1}\"에 대해 대기 데이터베이스 \"{0}\"이(가) 구성되었습니다.",
                                "*Cause:" ,
                                "*Action:"
                        }
        },

        {PrGpMsgID.QUERY_PEER_SERVERS.ID,
                     new String[] {
                     "대기 데이터베이스 세부정보를 가져오기 위해 피어 서버 \"{0}\"을(를) 질의하는 중입니다." ,
                     "*Cause:" ,
                     "*Action:"
                     }
        },

        {PrGpMsgID.STANDBY_DB_WC_DETAILS.ID,
                     new String[] {
                     "대기 데이터베이스 \"{0}\" 소스 작업 복사본 \"{1}\" 및 패치가 적용된 작업 복사본 \"{2}\"을(를) 검색했습니다." ,
                     "*Cause:" ,
                     "*Action:"
                     }
        },

        {PrGpMsgID.CLIENT_NAME.ID,
                     new String[]{
                             "클라이언트: {0}",
                             "*Cause: Status message",
                             "*Action: Not an error"
                     }
        },

        {PrGpMsgID.HOME_VERSION_MISMATCH_FOR_MOVEGI.ID,
                     new String[] {
                     "소스와 대상의 소프트웨어 홈 주 버전이 서로 다르므로 Oracle Grid Infrastructure 홈 이동을 실패했습니다." ,
                     "*Cause: An attempt to move the Oracle Grid Infrastructure home failed\n" +
                     "         because the source and destination software home major versions were different." ,
                     "*Action: Retry with 'rhpctl upgrade gihome' for upgrading Oracle Grid Infrastructure home\n" +
                     "         to a different major version."
                     }
        },

        {PrGpMsgID.ARCHIVELOG_REQUIRED_ERROR.ID,
                     new String[]{
                             "데이터베이스가 ARCHIVELOG 모드가 아니므로 AutoUpgrade 툴을 사용하는 데이터베이스 업그레이드 작업이 거부되었습니다." ,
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
                             "         Oracle flashback technology feature."}},

        {PrGpMsgID.RESUMING_STANDBY_JOBS.ID,
                     new String[] {
                     "피어 서버 \"{1}\"에서 대기 데이터베이스 작업 \"{0}\"을(를) 재개하는 중입니다." ,
                     "*Cause:" ,
                     "*Action:"
                     }
        },

        {PrGpMsgID.QUERY_SERVER.ID,
                     new String[] {
                     "대기 데이터베이스 세부정보를 가져오기 위해 \"{0}\" 서버를 질의하는 중입니다." ,
                     "*Cause:" ,
                     "*Action:"
                     }
        },

        {PrGpMsgID.DATAGUARD_CONFIGURATION.ID,
                        new String[]{
                                "Data Guard 구성:",
                                "*Cause: Status message",
                                "*Action: Not an error"
                        }
        },

        {PrGpMsgID.PRIMARY_DATABASES.ID,
                        new String[]{
                                "기본 데이터베이스: {0}",
                                "*Cause: Status message",
                                "*Action: Not an error"
                        }
        },

        {PrGpMsgID.STANDBY_DATABASES.ID,
                        new String[]{
                                "     대기 데이터베이스: {0}",
                                "*Cause: Status message",
                                "*Action: Not an error"
                        }
        },

        {PrGpMsgID.NON_DATAGUARD_ENV.ID,
                        new String[]{
                                "\"{0}\" 데이터베이스는 Data Guard 구성이 아니므로 자동 대기 패치 작업을 수행할 수 없습니다.",
                                "*Cause:  An attempt to move the indicated database is being rejected because\n" +
                                "         the ''-patchdataguard YES'' option is being provided when the\n" +
                                "         database is not in a Data Guard configuration.",
                                "*Action: Retry the database patching operation without specifying the\n" +
                                "         ''-patchdataguard'' option."
                        }
        },

        {PrGpMsgID.NO_STANDBY_DATABASE_FOUND.ID,
                        new String[]{
                                "기본 데이터베이스 \"{0}\"에 대해 구성된 대기 데이터베이스가 없습니다.",
                                "*Cause:" ,
                                "*Action:"
                        }
        },

        {PrGpMsgID.STANDBY_DB_DISCOVERY_FAILED.ID,
                     new String[] {
                     "피어 서버 \"{1}\"에서 대기 데이터베이스 \"{0}\" 검색을 실패했습니다." ,
                     "*Cause: An attempt to discover the standby databases on the indicated peer\n" +
                     "         server is failing because the standby database is not provisioned\n" +
                     "         using Oracle Fleet Patching and Provisioning (Oracle FPP)." ,
                     "*Action: Retry the operation after provisioning the standby database on\n" +
                     "         the peer server."
                     }
        },

        {PrGpMsgID.EXA_LIVE_PATCHING_DBNODES_EVAL.ID,
                     new String[] {
                     "노드 \"{2}\"에서 데이터베이스 노드 \"{1}\"의 Exadata 라이브 업데이트({0})에 대한 사전 검사를 수행하는 중..." ,
                     "*Cause: Status message" ,
                     "*Action: Not an error"
                     }
        },

        {PrGpMsgID.EXA_LIVE_PATCHING_DBNODES.ID,
                     new String[] {
                     "노드 \"{2}\"에서 데이터베이스 노드 \"{1}\"의 Exadata 라이브 업데이트({0})를 수행하는 중..." ,
                     "*Cause: Status message" ,
                     "*Action: Not an error"
                     }
        },

        {PrGpMsgID.SKIP_USER_ACTION_SCRIPT_NOT_EXISTS.ID,
                     new String[] {
                     "작업 스크립트 \"{1}\"이(가) 노드 \"{2}\"에 존재하지 않아 {0}에 대한 사용자 작업을 건너뛰는 중입니다." ,
                     "*Cause:  Execution of user action script was skipped because action script\n" +
                     "         does not exist on all nodes of the cluster." ,
                     "*Action: Ensure that user action script is present on all nodes of cluster."
                     }
        },

        {PrGpMsgID.SKIP_USER_ACTION_SCRIPT_NOT_CONSISTENT.ID,
                     new String[] {
                     "작업 스크립트 \"{1}\"이(가) 클러스터 노드 전체에서 일관되지 않아 {0}에 대한 사용자 작업을 건너뛰는 중입니다." ,
                     "*Cause:  Execution of user action script was skipped because action script\n" +
                     "         is not consistent across cluster nodes." ,
                     "*Action: Ensure that user action script is consistent across all nodes\n" +
                     "         of the cluster."
                     }
        },


        {PrGpMsgID.STANDBY_STATUS.ID,
                     new String[] {
                     "서버 \"{2}\"의 대기 데이터베이스 \"{0}\" 패치 적용 작업 \"{1}\" 상태를 표시하는 중" ,
                     "*Cause:" ,
                     "*Action:"
                     }
        },

        {PrGpMsgID.STANDBY_PATCHING_SUCCESFUL.ID,
                     new String[] {
                     "대기 데이터베이스에 성공적으로 패치가 적용되었습니다. 이제 기본 데이터베이스에 패치를 적용하는 중..." ,
                     "*Cause:" ,
                     "*Action:"
                     }
        },

        {PrGpMsgID.EVALUATE_DATAPATCH_REQUIREMENT.ID,
                     new String[] {
                     "''{0}'' 데이터베이스에 대한 데이터 패치 실행 요구사항을 확인하는 중..." ,
                     "*Cause: Status message" ,
                     "*Action: Not an error"
                     }
        },

        {PrGpMsgID.STARTING_APPLY_PATCHES_EVAL.ID,
                     new String[] {
                     "다음 데이터베이스에 패치를 적용하기 위한 평가를 시작하는 중: \"{0}\"" ,
                     "*Cause: Status message" ,
                     "*Action: Not an error"
                     }
        },

        {PrGpMsgID.STARTING_ROLLBACK_PATCHES_EVAL.ID,
                     new String[] {
                     "다음 데이터베이스에서 패치를 롤백하기 위한 평가를 시작하는 중: \"{0}\"" ,
                     "*Cause: Status message" ,
                     "*Action: Not an error"
                     }
        },

        {PrGpMsgID.STANDBY_DBS_NOT_FOUND.ID,
                     new String[] {
                     "기본 데이터베이스 \"{1}\"의 대기 데이터베이스 \"{0}\"을(를) \"{2}\" 서버에서 찾을 수 없습니다." ,
                     "*Cause: An attempt move database was rejected because the specified\n" +
                     "         standby databases were not found on the specified peer servers." ,
                     "*Action: Check the configured standby databases of primary database\n" +
                     "         are present on the peer servers."
                     }
        },

        {PrGpMsgID.STANDBY_DB_CONFIG_SERVER.ID,
                        new String[]{
                                "대기 데이터베이스 \"{0}\"이(가) \"{1}\" 서버에 구성되었습니다.",
                                "*Cause: Status message" ,
                                "*Action: Not an error"
                        }
        },

        {PrGpMsgID.CONFIGURE_STANDBY_JOBS_SERVER.ID,
                     new String[] {
                     "\"{0}\" 서버에 대기 데이터베이스 작업을 구성하는 중입니다." ,
                     "*Cause:" ,
                     "*Action:"
                     }
        },

        {PrGpMsgID.SCHEDULE_STANDBY_JOBS_SRCHOME.ID,
                        new String[]{
                                "작업 ID가 \"{4}\"인 \"{3}\" 데이터베이스에 대한 소스 홈 \"{1}\" 및 패치가 적용된 작업 복사본 \"{2}\"에 대해 \"{0}\" 작업의 일정이 잡혔습니다.",
                                "*Cause:",
                                "*Action:"
                        }
        },

        {PrGpMsgID.STANDBY_DB_WC_DETAILS_SRCHOME.ID,
                        new String[]{
                                "대기 데이터베이스 \"{0}\" 소스 홈 \"{1}\" 및 패치가 적용된 작업 복사본 \"{2}\"을(를) 검색했습니다.",
                                "*Cause:",
                                "*Action:"
                        }
        },

        {PrGpMsgID.NO_AUTOUPGRADE_RESTART_ALLOWED.ID,
                        new String[]{
                                "\"{0}\" 데이터베이스에 대해 이전 업그레이드의 재시작 시도가 없습니다.",
                                "*Cause: An attempt to upgrade the database is being rejected because the\n" +
                                "         specified option -restart  is not valid at this time since there is\n" +
                                "         no record of a previous AutoUpgrade deploy attempt.",
                                "*Action: Retry the rhpctl upgrade database command without the -restart\n" +
                                "         option."
                        }
        },

        {PrGpMsgID.AUTOUPGRADE_REVERT_NOT_ALLOWED.ID,
                        new String[]{
                                "\"{0}\" 데이터베이스에 대해 이전 업그레이드의 되돌리기 시도가 없습니다.",
                                "*Cause: An attempt to revert a failed upgrade database command is being\n" +
                                "         rejected because there is no record of a previous AutoUpgrade deploy\n" +
                                "         attempt for the specified database.",
                                "*Action: Retry the rhpctl upgrade database command without the -revert\n" +
                                "         option."
                        }
        },

        {PrGpMsgID.AUTOUPGRADE_REVERT_NOT_FEASIBLE.ID,
                        new String[]{
                                "\"{0}\" 데이터베이스에 대해 업그레이드를 되돌리려는 GRP(보장된 복원 지점)가 없습니다.",
                                "*Cause: An attempt to revert a failed upgrade database command is being\n" +
                                "         rejected because there is no Guarantee Restore Point (GRP) created\n" +
                                "         by the AutoUpgrade utility at the beginning of the upgrade.",
                                "*Action: Recovery of the database for the failed upgrade must be performed\n" +
                                "         manually using the chosen backup strategy."
                        }
        },

        {PrGpMsgID.UPDATE_EXADATA_IN_PROGRESS.ID,
                        new String[]{
                                "Exadata 업데이트 작업이 {0} 클러스터에서 이미 진행 중입니다. 세부정보:  \n\"{1}\"",
                                "*Cause: An attempt to update Exadata is rejected because of an ongoing ''update exadata'' operation." ,
                                "*Action: Retry after completing or aborting the ongoing update operation."
                        }
        },

        /**
         * Dummy message.
         */
        {PrGpMsgID.DUMMY.name(),
            new String[]{
               "더미 메시지",
               "원인",
               "조치"
            }
        }
    };
}
