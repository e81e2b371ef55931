/*
 * Supplies the Korean text for a set of status, warning and error messages, keyed by identifiers
 * taken from PrGhMsgID. All the data sits in one static two-dimensional array: each row pairs a
 * key with a three-string array holding the message text, a "*Cause:" line and an "*Action:" line.
 * The standard ResourceBundle machinery reads that array through getContents, builds its own key
 * lookup, and hands back the String[] stored under a requested key. There is no shared mutable
 * state beyond the static array, and no call order is needed.
 */
package oracle.gridhome.resources;

import java.util.ListResourceBundle;

/**
 * Because of the _ko suffix, ResourceBundle.getBundle selects this class for Korean locales when
 * it is asked for the base name without that suffix. Keys that are absent here are looked up in
 * the parent bundle instead. Every value is a String[], not a String, so callers must use
 * getObject or getStringArray. ResourceBundle.getString casts the value to String and would throw
 * ClassCastException for any key in this table.
 */
public class PrGhMsg_ko extends ListResourceBundle
{
    /**
     * ListResourceBundle calls this to get its key/value pairs. Each inner array must have a
     * String key at index 0 and a non-null value at index 1, because the superclass rejects null
     * keys or values when it builds its lookup. Adding a message means adding a row to contents,
     * not changing this method. Changing the return value changes every lookup made through this
     * bundle.
     */
    public Object[][] getContents()
    {
        // Returns the static array itself rather than a copy, so every call and every instance of
        // this bundle sees the same row objects.
        return contents;
    }

    /**
     * Each row has the form {key, new String[]{text, cause, action}}, and readers depend on that
     * position order: index 0 is the user-facing text, 1 is the cause and 2 is the action.
     * Placeholders such as {0} and {1} are numbered by the caller's argument order, not by where
     * they appear in the Korean sentence. EXECUTING_USERACTION_DB shows {2} before {1} and {0}.
     * Formatted with java.text.MessageFormat, OP_INFO with arguments 42, add, image, c1 yields "감사
     * ID: 42  작업: 'add image'  클러스터: c1", since a doubled apostrophe prints one quote. Keys come
     * from the ID field of PrGhMsgID constants, except the last row, which uses name().
     */
    private static final Object[][] contents = {
        {PrGhMsgID.DONE.ID, new String[]{"완료되었습니다.", "*Cause: Status message",
                "*Action: Not an error"}},
        {PrGhMsgID.STARTING_DB_CREATION.ID, new String[]{
                "{0} 노드에서 데이터베이스 생성을 시작하는 중...",
                "*Cause: Status message", "*Action: Not an error"}},
        {PrGhMsgID.STARTING_CLONE_OP.ID,
         new String[]{"복제본 작업 시작 중...", "*Cause: Status message", "*Action: Not an error"}},
        {PrGhMsgID.STARTING_DB_DEL.ID,
         new String[]{"데이터베이스 삭제 시작 중...", 
                 "*Cause: Status message", "*Action: Not an error"}},
        {PrGhMsgID.CHANGING_GROUP.ID,
         new String[]{"그룹 변경 중...", 
                 "*Cause: Status message", "*Action: Not an error"}},
        {PrGhMsgID.COPYING_HOME.ID,
         new String[]{"홈 콘텐츠 복사 중...", 
                 "*Cause: Status message", "*Action: Not an error"}},
        {PrGhMsgID.CHANGING_OWNER.ID, new String[]{
                "홈 소유권을 사용자 {0}(으)로 변경하는 중...",
                "*Cause: Status message", "*Action: Not an error"}},
        {PrGhMsgID.CHANGING_OWNER_GROUP.ID, new String[]{
                "홈 소유권을 사용자 {0} 및 {1} 그룹으로 변경하는 중...",
                "*Cause: Status message", "*Action: Not an error"}},
        {PrGhMsgID.GRIDHOME_DONE.ID,
         new String[]{"완료되었습니다.", "*Cause: Status message", "*Action: Not an error"}},
        {PrGhMsgID.EXECUTING_ROOTSCRIPT.ID, new String[]{
                "{0} 노드에서 루트 스크립트를 실행하는 중입니다.",
                "*Cause: Status message", "*Action: Not an error"}},
        {PrGhMsgID.EXECUTED_ROOTSCRIPT.ID, new String[]{
                "{0} 노드에서 루트 스크립트를 성공적으로 실행했습니다.", "*Cause: Status message",
                "*Action: Not an error"}},
        {PrGhMsgID.EXECUTED_CLONE_OP.ID, new String[]{"복제 작업을 성공적으로 실행했습니다.",
                "*Cause: Status message", "*Action: Not an error"}},
        {PrGhMsgID.EXECUTING_DETACH_HOME.ID,
         new String[]{"홈 분리 작업 실행 중...", 
                 "*Cause: Status message", "*Action: Not an error"}},
        {PrGhMsgID.EXECUTED_DETACH_HOME.ID, new String[]{
                "홈 분리 작업을 성공적으로 실행했습니다.", "*Cause: Status message",
                "*Action: Not an error"}},
        {PrGhMsgID.EXECUTING_ATTACH_HOME.ID,
         new String[]{"홈 연결 작업 실행 중...", 
                 "*Cause: Status message", "*Action: Not an error"}},
        {PrGhMsgID.EXECUTED_ATTACH_HOME.ID, new String[]{
                "홈 연결 작업을 성공적으로 실행했습니다.", "*Cause: Status message",
                "*Action: Not an error"}},
        {PrGhMsgID.EXECUTING_CONFIGSH.ID, new String[]{
                "{0} 노드에서 구성 스크립트를 실행하는 중입니다.",
                "*Cause: Status message", "*Action: Not an error"}},
        {PrGhMsgID.EXECUTED_CONFIGSH.ID, new String[]{
                "{0} 노드에서 구성 스크립트를 성공적으로 실행했습니다.",
                "*Cause: Status message", "*Action: Not an error"}},
        {PrGhMsgID.EXECUTING_CONFIGTOOLCMDS.ID, new String[]{
                "{0} 노드에서 사후 구성 스크립트를 실행하는 중입니다.", "*Cause: Status message",
                "*Action: Not an error"}},
        {PrGhMsgID.EXECUTED_CONFIGTOOLCMDS.ID, new String[]{
                "{0} 노드에서 사후 구성 스크립트를 성공적으로 실행했습니다.", "*Cause: Status message",
                "*Action: Not an error"}},
        {PrGhMsgID.EXECUTING_ADDGHC.ID, new String[]{
                "{0} 노드에서 Rapid Home Provisioning Client 추가 작업을 실행하는 중입니다.",
                "*Cause: Status message", "*Action: Not an error"}},
        {PrGhMsgID.EXECUTING_STARTGHC.ID, new String[]{
                "{0} 노드에서 Rapid Home Provisioning Client 시작 작업을 실행하는 중입니다.",
                "*Cause: Status message", "*Action: Not an error"}},
        {PrGhMsgID.STARTING_DB_UPGRADE.ID, new String[]{
                "{0} 노드에서 데이터베이스 업그레이드 시작 중...",
                "*Cause: Status message", "*Action: Not an error"}},
        {PrGhMsgID.UPDATING_INVENTORY.ID, new String[]{
                "다음 노드에서 인벤토리 업데이트 중: {0}.", "*Cause: Status message",
                "*Action: Not an error"}},
        {PrGhMsgID.UPDATED_INVENTORY.ID, new String[]{
                "다음 노드에서 인벤토리를 업데이트함: {0}.", "*Cause: Status message",
                "*Action: Not an error"}},
        {PrGhMsgID.INVENTORY_LOCATION.ID, new String[]{
                "인벤토리 파일 {0}을(를) 사용하여 복제하는 중...",
                "*Cause: Status message", "*Action: Not an error"}},
        {PrGhMsgID.DELETING_INST.ID, new String[]{
                "\"{0}\" 인스턴스를 삭제하는 중...", "*Cause: Status message",
                "*Action: Not an error"}},
        {PrGhMsgID.ADDING_INST.ID, new String[]{
                "\"{0}\"에서 인스턴스를 추가하는 중...", "*Cause: Status message",
                "*Action: Not an error"}},
        {PrGhMsgID.EXECUTING_USERACTION.ID, new String[]{
                "사용자 작업 {0}을(를) 실행하는 중...", "*Cause: Status message",
                "*Action: Not an error"}},
        {PrGhMsgID.DONE_EXECUTING_USERACTION.ID,
         new String[]{"사용자 작업 {0} 실행 완료...", "*Cause: Status message",
                 "*Action: Not an error"}},
        {PrGhMsgID.EXECUTING_USERACTION_NODES.ID, new String[]{
                "\"{1}\" 노드에서 사용자 작업 {0}을(를) 실행하는 중...", "*Cause: Status message",
                "*Action: Not an error"}},
        {PrGhMsgID.EXECUTING_USERACTION_DB.ID, new String[]{
                "\"{2}\" 노드에서 {1} 데이터베이스에 대한 사용자 작업 {0}을(를) 실행하는 중...",
                "*Cause: Status message", "*Action: Not an error"}},
        {PrGhMsgID.DELETING_CAND_SERV.ID, new String[]{
                "\"{0}\" 서버를 후보 서버에서 제거하는 중...", "*Cause: Status message",
                "*Action: Not an error"}},
        {PrGhMsgID.ADDING_CAND_SERV.ID,
         new String[]{"\"{0}\" 서버를 후보 서버로 추가하는 중...", 
                 "*Cause: Status message", "*Action: Not an error"}},
        {PrGhMsgID.EXECUTING_ROOTPRESCRIPT.ID, new String[]{
                "{0} 노드에서 rootpre 스크립트를 실행하는 중...",
                "*Cause: Status message", "*Action: Not an error"}},
        {PrGhMsgID.EXECUTED_ROOTPRESCRIPT.ID, new String[]{
                "{0} 노드에서 rootpre 스크립트를 성공적으로 실행했습니다.", "*Cause: Status message",
                "*Action: Not an error"}},
        {PrGhMsgID.STARTING_ADD_PDB_OPERATION.ID, new String[]{
                "{0} 노드에서 플러그인할 수 있는 데이터베이스 추가를 시작하는 중...",
                "*Cause: Status message", "*Action: Not an error"}},
        {PrGhMsgID.STARTING_PDB_DEL.ID, new String[]{
                "플러그인할 수 있는 데이터베이스 삭제를 시작하는 중...",
                "*Cause: Status message", "*Action: Not an error"}},
        {PrGhMsgID.STARTING_DB_PREUPGRADE_CHECK.ID, new String[]{
                "{0} 데이터베이스에서 사전 업그레이드 검사를 수행하는 중...",
                "*Cause: Status message", "*Action: Not an error"}},
        {PrGhMsgID.STARTING_MOVE_PDB_OPERATION.ID, new String[]{
                "{1} 노드에서 플러그인할 수 있는 데이터베이스 {0}의 이동 작업을 시작하는 중...",
                "*Cause: Status message", "*Action: Not an error"}},
        {PrGhMsgID.CONFIGTOOLCMDS_EXEC_SUCCESS.ID, new String[]{
                "{0} 노드에서 사후 구성 스크립트를 성공했습니다.", "*Cause: Status message",
                "*Action: Not an error"}},
        {PrGhMsgID.CONFIGTOOLCMDS_EXEC_WARNING.ID, new String[]{
                "{0} 노드에서 사후 구성 스크립트를 성공했지만 경고가 발생했습니다.\n{1}",
                "*Cause: Status message", "*Action: Not an error"}},
        {PrGhMsgID.CONFIGTOOLCMDS_EXEC_ERR.ID, new String[]{
                "{0} 노드에서 사후 구성 스크립트를 실패했습니다.",
                "*Cause: Status message.",
                "*Action: Examine the accompanying error messages."}},
        {PrGhMsgID.DBUA_ARGS_SPECIFIED.ID, new String[]{
                "사용자가 지정한 추가 DBUA 인수는 {0}입니다.",
                "*Cause: Status message", "*Action: Not an error"}},
        {PrGhMsgID.STARTING_DB_CREATION_USE_DEFAULT_SID.ID, new String[]{
                "DBCA 데이터베이스 생성 인수 -sid를 {0}(으)로 설정하는 중",
                "*Cause: Status message", "*Action: Not an error"}},
        {PrGhMsgID.SET_LOCATION_ON_TARGET.ID, new String[]{
                "이미지 저장소 {0}에서 대상에 기본 위치를 설정하는 중입니다.",
                "*Cause: Status message", "*Action: Not an error"}},
        {PrGhMsgID.LOT_PATH.ID,
         new String[]{"대상의 위치: {0}", "*Cause:", "*Action:"}},
        {PrGhMsgID.DAPTAPATCH_OUTPUT.ID, new String[]{
                "데이터 패치 출력 위치: \"{0}\"", "*Cause: Status message",
                "*Action: Not an error"}},
        {PrGhMsgID.STARTING_DB_AU_SETUP.ID, new String[]{
                "{0} 노드에서 autoupgrade 설정을 시작하는 중...", "*Cause: Status message",
                "*Action: Not an error"}},
        {PrGhMsgID.STARTING_DB_AU_EXEC.ID, new String[]{
                "{0} 노드에서 autoupgrade 툴을 시작하는 중...", "*Cause: Status message",
                "*Action: Not an error"}},
        {PrGhMsgID.COMPLETED_DB_AU_EXEC.ID, new String[]{
                "{0} 노드에서 autoupgrade 툴이 성공적으로 완료되었습니다.",
                "*Cause: Status message", "*Action: Not an error"}},
        {PrGhMsgID.STARTING_DB_AU_PREREQS.ID, new String[]{
                "{0} 노드에서 autoupgrade 필요 조건 확인을 시작하는 중...",
                "*Cause: Status message", "*Action: Not an error"}},
        {PrGhMsgID.DEPLOY_IMAGE.ID, new String[]{
                "\"{1}\" 클라이언트에서 \"{0}\"에 이미지를 배치하는 중입니다.",
                "*Cause: Status message", "*Action: Not an error"}},
        {PrGhMsgID.DEPLOY_IMAGE_SUCC.ID,
         new String[]{"이미지 배치가 완료되었습니다.", "*Cause: Status message",
                 "*Action: Not an error"}},
        {PrGhMsgID.IS_GIMR.ID, new String[]{
                "이 작업 복사본은 GIMR 홈입니다.", "*Cause:", "*Action:"}},
        {PrGhMsgID.CKSUM.ID,
         new String[]{"체크섬: {0}", "*Cause:", "*Action:"}},
        {PrGhMsgID.EXECUTING_MCPOSTPATCH_SCRIPT.ID, new String[]{
                "\"{0}\" 노드에서 \"mcpostpatch\" 스크립트를 실행하는 중...",
                "*Cause: Status message", "*Action: Not an error"}},
        {PrGhMsgID.DONE_EXECUTING_MCPOSTPATCH_SCRIPT.ID,
         new String[]{"\"mcpostpatch\" 스크립트 실행 완료...",
                 "*Cause: Status message", "*Action: Not an error"}},
        {PrGhMsgID.EXECUTING_PREPATCHSCRIPT.ID, new String[]{
                "{0} 노드에서 \"prepatch\" 스크립트를 실행하는 중입니다.",
                "*Cause: Status message", "*Action: Not an error"}},
        {PrGhMsgID.EXECUTED_PREPATCHSCRIPT.ID, new String[]{
                "{0} 노드에서 \"prepatch\" 스크립트를 성공적으로 실행했습니다.",
                "*Cause: Status message", "*Action: Not an error"}},
        {PrGhMsgID.EXECUTING_POSTPATCHSCRIPT.ID, new String[]{
                "{0} 노드에서 \"postpatch\" 스크립트를 실행하는 중입니다.",
                "*Cause: Status message", "*Action: Not an error"}},
        {PrGhMsgID.EXECUTED_POSTPATCHSCRIPT.ID, new String[]{
                "{0} 노드에서 \"postpatch\" 스크립트를 성공적으로 실행했습니다.",
                "*Cause: Status message", "*Action: Not an error"}},
        {PrGhMsgID.EXECUTING_CUSTOM_SCRIPT.ID, new String[]{
                "\"{2}\" 노드에서 \"{1}\" 옵션과 함께 {0} 스크립트를 실행하는 중...",
                "*Cause: Status message", "*Action: Not an error"}},
        {PrGhMsgID.DONE_EXECUTING_CUSTOM_SCRIPT.ID, new String[]{
                "종료 코드 {0}과(와) 함께 사용자정의 스크립트 실행 완료...",
                "*Cause: Status message", "*Action: Not an error"}},
        {PrGhMsgID.NO_AVAILABLE_INSTANCE.ID, new String[]{
                "{0} 스크립트를 수행할 실행 중인 인스턴스가 없습니다...",
                "*Cause: Status message", "*Action: Not an error"}},
        {PrGhMsgID.ERROR_EXECUTING_CUSTOM_SCRIPT.ID, new String[]{
                "경고: 종료 코드 {0}과(와) 함께 사용자정의 스크립트 실행 실패, 무시 중...",
                "*Cause: Status message", "*Action: Not an error"}},
        {PrGhMsgID.ABORT_SUCCESS.ID, new String[]{
                "작업 복사본 {0}에 대한 중단 작업을 성공적으로 실행했습니다.",
                "*Cause: Status message", "*Action: Not an error"}},
        {PrGhMsgID.GETTING_AVAILABLE_PORTS.ID, new String[]{
                "다음 노드로 원격 전송을 위해 사용 가능한 포트를 인출하는 중: {0}",
                "*Cause: Status message", "*Action: Not an error"}},
        {PrGhMsgID.UNDEPLOY_IMAGE.ID, new String[]{
                "\"{1}\" 클라이언트에서 \"{0}\"에 이미지 배치를 해제하는 중입니다.",
                "*Cause: Status message", "*Action: Not an error"}},
        {PrGhMsgID.UNDEPLOY_IMAGE_SUCC.ID,
         new String[]{"이미지 배치 해제가 완료되었습니다.", "*Cause: Status message",
                 "*Action: Not an error"}},
        {PrGhMsgID.UPDATING_DBMP_DATA.ID,
         new String[]{"데이터베이스 유지보수 계획 데이터 업데이트 중",
                 "*Cause: Status message", "*Action: Not an error"}},
        {PrGhMsgID.UPDATING_DBMP_DATA_SUCCESS.ID,
         new String[]{"데이터베이스 유지보수 계획 데이터를 성공적으로 업데이트했습니다.",
                 "*Cause: Status message", "*Action: Not an error"}},
        {PrGhMsgID.UPDATING_DBMP_DATA_ERROR.ID, new String[]{
                "경고: 데이터베이스 유지보수 계획 데이터 업데이트를 실패했습니다.",
                "*Cause: Status message.",
                "*Action: Examine the accompanying error messages."}},
        {PrGhMsgID.CREATING_ARCHIVE_FILE.ID, new String[]{
                "\"{1}\" 경로에 아카이브 이미지 zip 파일 \"{0}\"을(를) 생성하는 중",
                "*Cause: Status message", "*Action: Not an error"}},
        {PrGhMsgID.DONE_CREATING_ARCHIVE_FILE.ID, new String[]{
                "\"{1}\" 경로에 아카이브 이미지 zip 파일 \"{0}\" 생성을 완료했습니다.",
                "*Cause: Status message", "*Action: Not an error"}},
        {PrGhMsgID.EXPORTING_METADATA.ID,
         new String[]{"FPPS 메타데이터를 익스포트하는 중...",
                 "*Cause: Status message.", "*Action: Not an error"}},
        {PrGhMsgID.GETTING_USERS.ID,
         new String[]{"FPPS 사용자 목록을 가져오는 중...",
                 "*Cause: Status message.", "*Action: Not an error"}},
        {PrGhMsgID.ARCHIVING_IMGS.ID,
         new String[]{"이미지를 아카이브하는 중...", "*Cause: Status message.",
                 "*Action: Not an error"}},
        {PrGhMsgID.INCOMPLETE_IMG_WARN.ID, new String[]{
                "경고: 불완전한 이미지 {0}을(를) 건너뛰는 중",
                "*Cause: Status message.", "*Action: Not an error"}},
        {PrGhMsgID.ARCHIVING_USER_ACTIONS.ID,
         new String[]{"사용자 작업 스크립트를 아카이브하는 중...",
                 "*Cause: Status message.", "*Action: Not an error"}},
        {PrGhMsgID.STORING_CREDS.ID,
         new String[]{"전자 지갑에 FPP 인증서를 저장하는 중...",
                 "*Cause: Status message.", "*Action: Not an error"}},
        {PrGhMsgID.CREATING_BKP.ID,
         new String[]{"백업 tar 파일을 생성하는 중...", 
                 "*Cause: Status message.", "*Action: Not an error"}},
        {PrGhMsgID.EXTRACTING_BKP.ID,
         new String[]{"백업을 추출하는 중...", "*Cause: Status message.",
                 "*Action: Not an error"}},
        {PrGhMsgID.IMPORTING_METADATA.ID,
         new String[]{"FPPS 메타데이터를 임포트하는 중...", 
                 "*Cause: Status message.", "*Action: Not an error"}},
        {PrGhMsgID.REIMPORTING_IMGS.ID,
         new String[]{"이미지를 다시 임포트하는 중...", "*Cause: Status message.",
                 "*Action: Not an error"}},
        {PrGhMsgID.RESTORING_USER_ACTIONS.ID, new String[]{
                "사용자 작업 스크립트를 복원하는 중...", "*Cause: Status message.",
                "*Action: Not an error"}},
        {PrGhMsgID.UPDATING_METADATA.ID,
         new String[]{"FPPS 메타데이터를 업데이트하는 중...", 
                 "*Cause: Status message.", "*Action: Not an error"}},
        {PrGhMsgID.CREATING_CREDS.ID, new String[]{
                "새 클라이언트 인증서를 생성하는 중...", "*Cause: Status message.",
                "*Action: Not an error"}},
        {PrGhMsgID.OP_INFO.ID, new String[]{
                "감사 ID: {0}  작업: ''{1} {2}''  클러스터: {3}",
                "*Cause: Status message.", "*Action: Not an error"}},
        {PrGhMsgID.OP_INFO2.ID, new String[]{
                "UID: {0}  클러스터: {1}", "*Cause: Status message.",
                "*Action: Not an error"}},
        {PrGhMsgID.RESTORING_CREDS.ID, new String[]{
                "인증서를 복원하는 중...", "*Cause: Status message.",
                "*Action: Not an error"}},
        {PrGhMsgID.EXECUTING_CR9IDATA_SCRIPT.ID, new String[]{
                "Oracle Database 홈 \"{3}\"에 대해 사용자 \"{2}\"(으)로 \"{1}\" 노드에서 \"{0}\" 스크립트를 실행하는 중",
                "*Cause: Status message", "*Action: Not an error"}},
        {PrGhMsgID.DONE_EXECUTING_CR9IDATA_SCRIPT.ID, new String[]{
                "Oracle Database 홈 \"{3}\"에 대해 사용자 \"{2}\"(으)로 \"{1}\" 노드에서 \"{0}\" 스크립트 실행을 완료했습니다.",
                "*Cause: Status message", "*Action: Not an error"}},
        {PrGhMsgID.RELINK_PROTOCOL.ID,
         new String[]{"{0}에 상호 접속 프로토콜을 링크하는 중...",
                 "*Cause: Status message.", "*Action: Not an error"}},
        {PrGhMsgID.STARTING_SERVER_ACTION_APPLY_PATCH.ID, new String[]{
                "서버 클러스터에서 \"{0}\" 데이터베이스에 패치 적용을 시작하는 중",
                "*Cause: Status message", "*Action: Not an error"}},
        {PrGhMsgID.ROLLING_BACK_PATCH_SERVER_ACTION.ID, new String[]{
                "서버 클러스터에서 \"{0}\" 데이터베이스에 대한 패치를 롤백하는 중",
                "*Cause: Status message", "*Action: Not an error"}},
        {PrGhMsgID.END_SERVER_ACTION_APPLY_PATCH.ID,
         new String[]{"서버 클러스터에서 '패치 적용' 작업을 완료했습니다.",
                 "*Cause: Status message", "*Action: Not an error"}},
        {PrGhMsgID.END_SERVER_ACTION_ROLLBACK_PATCH.ID,
         new String[]{"서버 클러스터에서 '패치 롤백' 작업을 완료했습니다.",
                 "*Cause: Status message", "*Action: Not an error"}},
        {PrGhMsgID.STARTING_SETUP_OP.ID,
         new String[]{"설정 작업 시작 중...", "*Cause: Status message",
                 "*Action: Not an error"}},
        {PrGhMsgID.EXECUTED_SETUP_OP.ID,
         new String[]{"설정 작업을 성공적으로 실행했습니다.", "*Cause: Status message",
                 "*Action: Not an error"}},
        {PrGhMsgID.STARTING_DB_AU_SETUP_FRA.ID, new String[]{
                "FRA(플래시 복구 영역)를 설정하고 데이터베이스에서 아카이브 로그 모드를 사용으로 설정하는 중...",
                "*Cause: Status message", "*Action: Not an error"}},
        {PrGhMsgID.INVALID_HOME_TYPE.ID,
         new String[]{"Oracle 홈 유형 {0}이(가) 부적합합니다.",
                 "*Cause: An unrecognized Oracle home type was specified.",
                 "*Action: Ensure that a valid Oracle home type is entered. Supported home types are ORACLEDB and SOFTWARE."}},
        {PrGhMsgID.GET_LOCAL_NODE_FAILED.ID,
         new String[]{"로컬 노드 이름 가져오기를 실패했습니다.",
                 "*Cause: An attempt to retrieve local host name failed.",
                 "*Action: Examine the accompanying error messages."}},
        {PrGhMsgID.FILE_TRANSFER_FAILED.ID,
         new String[]{"{0}에서 {1}(으)로 파일 복사를 실패했습니다.",
                 "*Cause: An attempt to copy the files failed.",
                 "*Action: Examine the accompanying error messages."}},
        {PrGhMsgID.PROVISION_HOME_FAILED.ID, new String[]{
                "{0} 위치에서 Oracle 홈 프로비전을 실패했습니다.",
                "*Cause: One or more steps in provisioning the Oracle home failed.",
                "*Action: Examine the accompanying error messages."}},
        {PrGhMsgID.INST_RELINK_FILES_FAILED.ID, new String[]{
                "{0} 위치에서 Oracle 홈에 대한 복제 작업을 실패했습니다.",
                "*Cause: An attempt to clone an Oracle Database home directory created from a Rapid Home Provisioning image failed.",
                "*Action: Examine the accompanying error messages."}},
        {PrGhMsgID.CREATE_DB_FAILED.ID, new String[]{
                "Oracle 홈 위치 {1}에서 {0} 데이터베이스 생성을 실패했습니다.",
                "*Cause: An attempt to create database failed.",
                "*Action: Examine the accompanying error messages."}},
        {PrGhMsgID.CHANGE_OWNER_FAILED.ID, new String[]{
                "{0} 위치에서 소프트웨어 홈에 대한 소유권 변경을 실패했습니다.",
                "*Cause: An attempt to change the ownership of software home failed.",
                "*Action: Take one of the following actions:\n         1) Examine the accompanying error messages.\n         -or-\n         2) Make sure that any required Operating System patches are installed.\n         To identify required patches, run \'\'cluvfy comp sys -p crs\'\' command."}},
        {PrGhMsgID.CHANGE_GROUP_FAILED.ID, new String[]{
                "{0} 위치에서 소프트웨어 홈에 대한 그룹 소유권 변경을 실패했습니다.",
                "*Cause: An attempt to change the group of software home failed.",
                "*Action: Examine the accompanying error messages."}},
        {PrGhMsgID.DELETE_DB_FAILED.ID, new String[]{
                "Oracle 홈 위치 {1}에서 {0} 데이터베이스 삭제를 실패했습니다.",
                "*Cause: An attempt to delete the database failed.",
                "*Action: Correct the problem indicated by the accompanying messages and retry the failed command"}},
        {PrGhMsgID.DETACH_HOME_FAILED.ID, new String[]{
                "인벤토리에서 Oracle 홈 위치 {0} 삭제를 실패했습니다.",
                "*Cause: An attempt to detach the Oracle home failed",
                "*Action:Correct the problem indicated by the accompanying messages and retry the failed command"}},
        {PrGhMsgID.REMOVE_HOME_FAILED.ID, new String[]{
                "Oracle 홈 {0} 제거를 실패했습니다.",
                "*Cause: An attempt to remove the Oracle home failed",
                "*Action: Correct the problem indicated by the accompanying messages and retry the failed command."}},
        {PrGhMsgID.MOVE_DB_FAILED.ID, new String[]{
                "Oracle 홈 위치 {1}(으)로의 {0} 데이터베이스 이동을 실패했습니다.",
                "*Cause: An attempt to move the database to the new Oracle home failed.",
                "*Action: Examine the accompanying error messages."}},
        {PrGhMsgID.EXEC_SQL_FAILED.ID, new String[]{
                "{2} 노드의 Oracle 홈 {1}에서 {0} 데이터베이스에 대한 sqlpatch 실행을 실패했습니다.",
                "*Cause: An attempt to execute sqlpatch on the database failed.",
                "*Action: Examine the accompanying error messages."}},
        {PrGhMsgID.EXEC_SQL_NOTSUPPORTED.ID, new String[]{
                "{1} 클러스터의 {0}에 있는 대상 작업 복사본에 Oracle 패치 {2}이(가) 설치되었습니다. 해당 데이터베이스에 대해 사후 패치 SQL 스크립트 실행: {3}.",
                "*Cause: The post-patch SQL scripts were not executed because auto execution of the SQL script was not supported for this database version. Auto execution of the SQL script is not supported for Oracle Database versions prior to 12c.",
                "*Action: Execute the \'\'postinstall.sql\'\' script for these patches if they are located under the SQL patch directory in the Oracle home. Also refer to the patch documentation for these patches and perform any applicable post-patch steps manually."}},
        {PrGhMsgID.NO_ACTIVE_NODES.ID, new String[]{
                "\"-nodes\" 옵션에 지정된 {2} 노드가 활성 상태가 아니어서 Oracle 홈 위치 {1}에서 {0} 데이터베이스 생성을 실패했습니다.",
                "*Cause: An attempt to create a database was rejected because the nodes specified in the \"-nodes\" option were not active.",
                "*Action: Specify nodes in the \"-nodes\" option that are active."}},
        {PrGhMsgID.DB_NOT_EXISTS.ID, new String[]{
                "{0} 데이터베이스가 존재하지 않습니다.",
                "*Cause: An attempt to operate on a database failed because the specified database did not exist.",
                "*Action: Specify a database name of a database that exists within the working copy."}},
        {PrGhMsgID.DBCA_WARNING.ID, new String[]{
                "Oracle 홈 위치 {1}에서 {0} 데이터베이스 생성을 성공했지만 경고가 발생했습니다.\n{2}",
                "*Cause: During Database Configuration Assistant (DBCA) database creation processing,\n         one or more warning conditions occurred.",
                "*Action: Examine the logs generated by the Database Configuration Assistant (DBCA) for more information."}},
        {PrGhMsgID.FAILED_GET_PATH_PLATFORM.ID, new String[]{
                "지정된 Oracle 홈 경로 \"{0}\"에서 플랫폼 정보를 검색하는 데 실패했습니다.",
                "*Cause: An error occurred while attempting to retrieve the platform information.",
                "*Action: Examine the accompanying errors for more information."}},
        {PrGhMsgID.NO_PATCHES_APPLIED.ID, new String[]{
                "{2} 버그에 대한 패치가 적용되지 않았으므로 Oracle 홈 위치 \"{1}\"에서 \"{0}\" 데이터베이스 생성을 실패했습니다.",
                "*Cause: An attempt to create a database was rejected because the required patches were not applied to the Oracle home.",
                "*Action: Apply the required patches and retry the command."}},
        {PrGhMsgID.REMOVE_HOMEDIR_FAILED.ID, new String[]{
                "작업 복사본 디렉토리 {0} 제거를 실패했습니다.",
                "*Cause: An attempt to remove the working copy directory failed.",
                "*Action: Correct the problem indicated by the accompanying error messages and retry the command."}},
        {PrGhMsgID.UPGRADE_DB_FAILED.ID, new String[]{
                "Oracle 홈 위치 {1}에서 {0} 데이터베이스 업그레이드를 실패했습니다.",
                "*Cause: An attempt to upgrade a database failed.",
                "*Action: Examine the accompanying error messages."}},
        {PrGhMsgID.DBUA_WARNING.ID, new String[]{
                "Oracle 홈 위치 {1}에서 {0} 데이터베이스 업그레이드를 성공했지만 경고가 발생했습니다.\n{2}",
                "*Cause: During DBUA database upgrade processing, one or more warning conditions occurred.",
                "*Action: Examine the logs generated by the Database Upgrade Assistant (DBUA) for more information."}},
        {PrGhMsgID.GET_PATCH_DETAILS_FAILED.ID, new String[]{
                "\"{2}\" 사용자가 소유한 Oracle 홈 위치 \"{1}\"의 \"{0}\" 노드에서 패치 세부정보 가져오기를 실패했습니다.",
                "*Cause: An attempt to query working copy information failed because the patch details could not be retrieved from the indicated node, possibly because the Oracle home did not exist.",
                "*Action: Ensure that the Oracle home exists. Examine the accompanying error messages for more information, address reported issues, and retry."}},
        {PrGhMsgID.INVALID_IMAGE_TYPE.ID, new String[]{
                "부적합한 이미지 유형 {0}", "*Cause: An unrecognized image type was specified.",
                "*Action: Ensure that a valid image type is entered. Supported image types can be found by using the\n         \'\'rhpctl query imagetype\'\' command."}},
        {PrGhMsgID.UA_EXEC_FAIL.ID, new String[]{
                "사용자 작업 \"{0}\"이(가) 성공적으로 실행되지 않았기 때문에 작업을 실패했습니다.",
                "*Cause: The operation failed because the indicated user action configured for the image did not execute successfully.",
                "*Action: Specify a different image or modify the user action to set the force flag and retry the command."}},
        {PrGhMsgID.ATTACH_HOME_FAILED.ID, new String[]{
                "\"{1}\" 노드에서 Oracle 홈 {0} 연결을 실패했습니다.",
                "*Cause: An attempt to attach the indicated Oracle home failed. The accompanying messages provide detailed failure information.",
                "*Action: Examine the accompanying error messages, address issues described and retry."}},
        {PrGhMsgID.UPD_NODELIST_FAILED.ID, new String[]{
                "인벤토리에서 Oracle 홈 {0}에 대한 노드 목록 업데이트를 실패했습니다.",
                "*Cause: An attempt to run \"runInstaller -updateNodeList\" for the indicated Oracle home failed. The accompanying messages provide detailed failure information.",
                "*Action: Examine the accompanying error messages, address issues described and retry."}},
        {PrGhMsgID.STOP_LSNR_FAILED.ID, new String[]{
                "Oracle 홈 {0}에서 리스너 정지를 실패했습니다.",
                "*Cause: An attempt to stop listeners in the indicated Oracle home failed. The accompanying messages provide detailed failure information.",
                "*Action: Examine the accompanying error messages, address issues described and retry."}},
        {PrGhMsgID.EXTEND_DBHOME_FAILED.ID, new String[]{
                "Oracle RAC 홈 {0}을(를) \"{1}\" 노드로 확장하기 위한 \"addnode.sh\" 실행을 실패했습니다.",
                "*Cause: An attempt to extend the indicated Oracle RAC home to the indicated nodes failed. The accompanying messages provide detailed failure information.",
                "*Action: Examine the accompanying error messages, address issues described and retry."}},
        {PrGhMsgID.FAILED_TO_GET_EXCLUDE_FILE.ID, new String[]{
                "설치 프로그램 제외 파일 생성 중 I/O 오류가 발생했습니다.",
                "*Cause: An unexpected I/O error occurred. As a result, the appropriate exclude file could not be created.",
                "*Action: Examine the accompanying error messages for more information, address the reported issues, and retry."}},
        {PrGhMsgID.OPT_PREREQ_FAIL.ID, new String[]{
                "''{0}'' 노드의 환경은 필요 조건 검사 중 일부를 충족하지 않습니다.\n{1}",
                "*Cause: An attempt to add the specified working copy was rejected because\n         the target environment did not meet some of the prerequisites.\n         The accompanying messages provide detailed information about the\n         prerequisites that were not met.",
                "*Action: Resolve the issues described in the accompanying messages, and then\n         retry the provisioning operation."}},
        {PrGhMsgID.INVALID_GROUP_VER.ID, new String[]{
                "\'\'add workingcopy\'\' 명령의 \'\'-groups\'\' 옵션에서 그룹 키워드 \"{0}\"은(는) 이 이미지 유형 및 이미지 버전에 대해 부적합합니다.",
                "*Cause: A group keyword was specified in the \'\'-groups\'\' option in the \'\'add workingcopy\'\' command which was not valid based on the type and version of the image.",
                "*Action: Reissue the command with valid group keywords for this image type and version.\n         Valid group keywords for Grid Infrastructure Provisioning:\n         Versions 11.2,12.1,12.2: OSDBA,OSOPER,OSASM\n         Valid group keywords for Database Provisioning:\n         Version 11.2: OSDBA,OSOPER\n         Version 12.1: OSDBA,OSOPER,OSBACKUP,OSDG,OSKM\n         Version 12.2: OSDBA,OSOPER,OSBACKUP,OSDG,OSKM,OSRAC"}},
        {PrGhMsgID.GET_OWNERID_FAILED.ID, new String[]{
                "운영체제 사용자 {0}의 사용자 ID 가져오기를 실패했습니다.",
                "*Cause: An attempt to get the user ID for an operating system user name failed during the \'\'add workingcopy\'\' operation.",
                "*Action: Correct the problem indicated by the accompanying messages and retry the failed command."}},
        {PrGhMsgID.GET_PGRPID_FAILED.ID, new String[]{
                "운영체제 사용자 {0}의 기본 그룹 ID 가져오기를 실패했습니다.",
                "*Cause: An attempt to get the primary group ID for an operating system user name failed during the \'\'add workingcopy\'\' operation.",
                "*Action: Correct the problem indicated by the accompanying messages and retry the failed command."}},
        {PrGhMsgID.NO_INVENTORY_LOC.ID, new String[]{
                "필수 \'-inventory\' 옵션이 누락되었습니다.",
                "*Cause: An attempt to create a working copy was rejected because the oraInst.loc file was not found in the default location and the \'-inventory\' option was not specified.",
                "*Action: Specify the inventory location using the \'-inventory\' option."}},
        {PrGhMsgID.DEINSTALL_TOOL_FAIL.ID, new String[]{
                "오류와 함께 설치 제거 툴 실행 실패:\n{0}",
                "*Cause: An attempt to run the deinstallation tool failed during the cleanup of Oracle Grid Infrastructure. The accompanying messages provide detailed failure information. The \'\'delete workingcopy\'\' operation completed, but additional action might be needed to complete the cleanup.",
                "*Action: Examine the accompanying error messages and address the issues as described to complete the Oracle Grid Infrastructure cleanup."}},
        {PrGhMsgID.CONFIG_TOOL_FAIL.ID, new String[]{
                "하나 이상의 필수 검사를 실패했으므로 \'\'{0}\'\' 오류와 함께 Oracle Grid Infrastructure 구성 툴을 실패했습니다.",
                "*Cause: An attempt to add the specified working copy failed because one or more mandatory checks failed in the target environment .",
                "*Action: Examine the accompanying messages and retry the command after resolving the reported failures."}},
        {PrGhMsgID.ADDNODE_DATABASE_FAILED.ID, new String[]{
                "{1} 노드에서 {0} 데이터베이스의 인스턴스 추가를 실패했습니다.",
                "*Cause: An attempt to add an instance to the indicated database on the indicated node failed. The accompanying messages provide detailed failure information.",
                "*Action: Examine the accompanying error messages, address the issues described and retry."}},
        {PrGhMsgID.FAILED_TO_COPY_EXCLUDE_FILE.ID, new String[]{
                "설치 프로그램 제외 파일을 복사하는 중 오류가 발생했습니다.",
                "*Cause: The remote copy operation failed. As a result, the installer exclude file could not be copied to the node on which the \'import image\' command was issued.",
                "*Action: Examine the accompanying error messages for more information, address the reported issues, and retry the operation."}},
        {PrGhMsgID.DBCA_DEL_WARNING.ID, new String[]{
                "Oracle 홈 위치 {1}에서 {0} 데이터베이스 삭제를 성공했지만 경고가 발생했습니다.\n{2}",
                "*Cause: During Database Configuration Assistant (DBCA) database deletion processing,\n         one or more warning conditions occurred.",
                "*Action: Examine the accompanying warning messages for more information."}},
        {PrGhMsgID.NO_PATCHES_APPLIED_UPG_GI.ID, new String[]{
                "{0} 버그에 대한 패치가 적용되지 않았으므로 Oracle Grid Infrastructure 홈 업그레이드를 실패했습니다.",
                "*Cause: An attempt to upgrade the Oracle Grid Infrastructure home was rejected because the required patches were not applied to the Oracle home.",
                "*Action: Apply the required patches and retry the command."}},
        {PrGhMsgID.DELETENODE_DATABASE_FAILED.ID, new String[]{
                "\"{1}\" 노드에서 \"{0}\" 데이터베이스의 인스턴스 제거를 실패했습니다.",
                "*Cause: An attempt to delete an instance of the specified database that is running on the specified node failed. The accompanying messages provide detailed failure information.",
                "*Action: Examine the accompanying error messages, address the issues described and retry."}},
        {PrGhMsgID.REMOVE_LPM_FAILED.ID, new String[]{
                "Oracle 계층화된 파일 시스템 드라이버 제거를 실패했습니다.",
                "*Cause: An attempt to remove an Oracle Layered File System driver encountered\n         a failure.\n         The accompanying messages provide detailed failure information.",
                "*Action: Examine the accompanying error messages, address the issues\n         described, and retry the operation."}},
        {PrGhMsgID.SETUP_LPM_FAILED.ID,
         new String[]{"Oracle 계층화된 파일 시스템 드라이버 설치를 실패했습니다.",
                 "*Cause: An attempt to install an Oracle Layered File System driver\n         encountered a failure.\n         The accompanying messages provide detailed failure information.",
                 "*Action: Examine the accompanying error messages, address the issues\n         described, and retry the operation."}},
        {PrGhMsgID.GET_CLUSTER_NODES_FAILED.ID, new String[]{
                "Oracle Grid Infrastructure 클러스터 노드의 이름 검색을 실패했습니다.",
                "*Cause: An attempt to retrieve the names of the Oracle Grid Infrastructure\n         cluster nodes encountered a failure.\n         The accompanying messages provide detailed failure information.",
                "*Action: Examine the accompanying error messages, address the issues\n         described, and retry the operation."}},
        {PrGhMsgID.HOME_ON_ACFS_CHECK_FAILED.ID, new String[]{
                "\"{0}\"이(가) Oracle ACFS에 있는지 여부를 확인하는 중 실패했습니다.",
                "*Cause: An attempt to check if the specified Oracle home path was on Oracle\n         The accompanying messages provide detailed failure information.",
                "*Action: Examine the accompanying error messages, address the issues\n         described, and retry the operation."}},
        {PrGhMsgID.GET_BUG_NUMS_FAILED.ID, new String[]{
                "제공된 Oracle 데이터베이스 홈 \"{0}\"에 필요한 버그 번호를 가져오는 중 실패했습니다.",
                "*Cause: An attempt to get the required bug numbers for the specified Oracle\n         Database home encountered a failure.\n         The accompanying messages provide detailed failure information.",
                "*Action: Examine the accompanying error messages, address the issues\n         described, and retry the operation."}},
        {PrGhMsgID.ROLLING_PATCH_CHECK_FAILED.ID, new String[]{
                "\"{0}\" 패치를 롤링 모드로 적용할 수 있는지 여부를 확인하는 중 실패했습니다.",
                "*Cause: An attempt to check if the specified patch could be applied in the\n         rolling mode encountered a failure.\n         The accompanying messages provide detailed failure information.",
                "*Action: Examine the accompanying error messages, address the issues\n         described, and retry the operation."}},
        {PrGhMsgID.READ_WRITE_FILE_FAILED.ID, new String[]{
                "\"{0}\" 파일에 대한 읽기 또는 쓰기를 실패했습니다.",
                "*Cause: An attempt to read or write to the specified file encountered a\n         failure.\n         The accompanying messages provide detailed failure information.",
                "*Action: Examine the accompanying error messages, address the issues\n         described, and retry the operation."}},
        {PrGhMsgID.COPY_FILE_TO_NODE_FAILED.ID, new String[]{
                "\"{1}\" 노드에 \"{0}\" 파일 복사를 실패했습니다.",
                "*Cause: An attempt to copy the specified file to the given node encountered a\n         failure.\n         The accompanying messages provide detailed failure information.",
                "*Action: Examine the accompanying error messages, address the issues\n         described, and retry the operation."}},
        {PrGhMsgID.CREATE_DIR_FAILED.ID, new String[]{
                "\"{0}\" 디렉토리 생성을 실패했습니다.",
                "*Cause: An attempt to create the specified directory encountered a failure.\n         The accompanying messages provide detailed failure information.",
                "*Action: Examine the accompanying error messages, address the issues\n         described, and retry the operation."}},
        {PrGhMsgID.GET_DELTA_PATCH_FAILED.ID, new String[]{
                "Oracle 홈 \"{0}\" 및 \"{1}\" 사이의 패치 델타를 가져오는 중 실패했습니다.",
                "*Cause: An attempt to get the patch delta between the specified Oracle homes\n         encountered a failure.\n         The accompanying messages provide detailed failure information.",
                "*Action: Examine the accompanying error messages, address the issues\n         described, and retry the operation."}},
        {PrGhMsgID.GET_CLUSTER_NAME_FAILED.ID, new String[]{
                "Oracle Grid Infrastructure 클러스터 이름을 가져오는 중 실패했습니다.",
                "*Cause: An attempt to get the Oracle Grid Infrastructure cluster name\n         encountered a failure.\n         The accompanying messages provide detailed failure information.",
                "*Action: Examine the accompanying error messages, address the issues\n         described, and retry the operation."}},
        {PrGhMsgID.DECONFIG_GI_FAILED.ID, new String[]{
                "Oracle Grid Infrastructure 구성을 해제하는 중 실패했습니다.",
                "*Cause: An attempt to deconfigure the Oracle Grid Infrastructure encountered\n         a failure.\n         The accompanying messages provide detailed failure information.",
                "*Action: Examine the accompanying error messages, address the issues\n         described, and retry the operation."}},
        {PrGhMsgID.INSTANTIATE_ADDNODE_PARAM_FAILED.ID, new String[]{
                "Oracle Grid Infrastructure 클러스터에 노드 추가를 위한 매개변수 파일을 인스턴스화하는 중 실패했습니다.",
                "*Cause: An attempt to instantiate the parameter file for addition of a node\n         to an Oracle Grid Infrastructure cluster encountered a failure.\n         The accompanying messages provide detailed failure information.",
                "*Action: Examine the accompanying error messages, address the issues\n         described, and retry the operation."}},
        {PrGhMsgID.COPY_GI_FILES_FAILED.ID, new String[]{
                "Oracle Grid Infrastructure 구성 파일을 복사하는 중 실패했습니다.",
                "*Cause: An attempt to copy Grid Infrastructure configuration files during an\n         Oracle Grid Infrastructure home move operation encountered a failure.\n         The accompanying messages provide detailed failure information.",
                "*Action: Examine the accompanying error messages, address the issues\n         described, and retry the operation."}},
        {PrGhMsgID.UPGRADE_GI_SCRIPT_FAILED.ID, new String[]{
                "Oracle Grid Infrastructure 홈 업그레이드 중 실패했습니다.",
                "*Cause: An attempt to execute root scripts during an Oracle Grid\n         Infrastructure home upgrade operation encountered a failure.\n         The accompanying messages provide detailed failure information.",
                "*Action: Examine the accompanying error messages, address the issues\n         described, and retry the operation."}},
        {PrGhMsgID.PATCH_GI_SCRIPT_FAILED.ID, new String[]{
                "Oracle Grid Infrastructure 홈 이동 중 실패했습니다.",
                "*Cause: An attempt to execute root scripts during an Oracle Grid\n         Infrastructure home move operation encountered a failure.\n         The accompanying messages provide detailed failure information.",
                "*Action: Examine the accompanying error messages, address the issues\n         described, and retry the operation."}},
        {PrGhMsgID.START_RHPCLIENT_FAILED.ID, new String[]{
                "Rapid Home Provisioning Client 시작을 실패했습니다.",
                "*Cause: An attempt to start the Rapid Home Provisioning Client encountered a\n         failure.\n         The accompanying messages provide detailed failure information.",
                "*Action: Examine the accompanying error messages, address the issues\n         described, and retry the operation."}},
        {PrGhMsgID.ADD_RHPCLIENT_FAILED.ID, new String[]{
                "Rapid Home Provisioning Client 추가를 실패했습니다.",
                "*Cause: An attempt to add the Rapid Home Provisioning Client encountered a\n         failure.\n         The accompanying messages provide detailed failure information.",
                "*Action: Examine the accompanying error messages, address the issues\n         described, and retry the operation."}},
        {PrGhMsgID.DELETE_NODE_FAILED.ID, new String[]{
                "\"{0}\" 노드를 삭제하는 중 실패했습니다.",
                "*Cause: An attempt to delete the specified node from an Oracle Grid\n         Infrastructure cluster encountered a failure.\n         The accompanying messages provide detailed failure information.",
                "*Action: Examine the accompanying error messages, address the issues\n         described, and retry the operation."}},
        {PrGhMsgID.UNPIN_NODE_FAILED.ID, new String[]{
                "\"{0}\" 노드를 고정 해제하는 중 실패했습니다.",
                "*Cause: An attempt to unpin the specified node in an Oracle Grid\n         Infrastructure cluster encountered a failure.\n         The accompanying messages provide detailed failure information.",
                "*Action: Examine the accompanying error messages, address the issues\n         described, and retry the operation."}},
        {PrGhMsgID.CONFIG_GI_TOOL_FAILED.ID, new String[]{
                "Oracle Grid Infrastructure 구성 툴을 실행하는 중 실패했습니다.",
                "*Cause: An attempt to execute the Oracle Grid Infrastructure configuration\n         tool encountered a failure.\n         The accompanying messages provide detailed failure information.",
                "*Action: Examine the accompanying error messages, address the issues\n         described, and retry the operation."}},
        {PrGhMsgID.GI_ROOT_SCRIPTS_FAILED.ID, new String[]{
                "Oracle Grid Infrastructure 구성 스크립트를 실행하는 중 실패했습니다.",
                "*Cause: An attempt to execute scripts for Oracle Grid Infrastructure\n         configuration encountered a failure.\n         The accompanying messages provide detailed failure information.",
                "*Action: Examine the accompanying error messages, address the issues\n         described, and retry the operation."}},
        {PrGhMsgID.GET_CRS_HOME_FAILED.ID, new String[]{
                "Oracle Grid Infrastructure 홈의 위치 검색을 실패했습니다.",
                "*Cause: An attempt to retrieve the location of the Oracle Grid Infrastructure\n         home encountered a failure.\n         The accompanying messages provide detailed failure information.",
                "*Action: Examine the accompanying error messages, address the issues\n         described, and retry the operation."}},
        {PrGhMsgID.GET_DB_STATUS_FAILED.ID, new String[]{
                "\"{0}\" 데이터베이스의 상태 검색을 실패했습니다.",
                "*Cause: An attempt to retrieve the status of the specified database\n         encountered a failure.\n         The accompanying messages provide detailed failure information.",
                "*Action: Examine the accompanying error messages, address the issues\n         described, and retry the operation."}},
        {PrGhMsgID.GET_CONFIG_DB_FAILED.ID, new String[]{
                "\"{0}\" 데이터베이스의 구성 검색을 실패했습니다.",
                "*Cause: An attempt to retrieve the configuration of the specified database\n         encountered a failure.\n         The accompanying messages provide detailed failure information.",
                "*Action: Examine the accompanying error messages, address the issues\n         described, and retry the operation."}},
        {PrGhMsgID.GET_DB_STOP_NODE_FAILED.ID, new String[]{
                "\"{0}\" 데이터베이스가 실행 중인 노드의 이름 검색을 실패했습니다.",
                "*Cause: An attempt to retrieve the name of the node on which the specified\n         database was running failed.\n         The accompanying messages provide detailed failure information.",
                "*Action: Examine the accompanying error messages, address the issues\n         described, and retry the operation."}},
        {PrGhMsgID.GET_PATCH_DETAILS_HOME_FAILED.ID, new String[]{
                "사용자 \"{1}\"이(가) 소유한 Oracle 홈 \"{0}\"에서 패치 세부정보 검색을 실패했습니다.",
                "*Cause: An attempt to to retrieve the patch details from the specified\n         Oracle home encountered a failure.\n         The accompanying messages provide detailed failure information.",
                "*Action: Examine the accompanying error messages, address the issues\n         described, and retry the operation."}},
        {PrGhMsgID.CHECK_PREREQ_BUGS_FAILED.ID, new String[]{
                "\"{0}\" 데이터베이스에 필요한 버그 번호를 확인하는 중 실패했습니다.",
                "*Cause: An attempt to check the required bug numbers for the specified\n         database encountered a failure.\n         The accompanying messages provide detailed failure information.",
                "*Action: Examine the accompanying error messages, address the issues\n         described, and retry the operation."}},
        {PrGhMsgID.CHECK_DB_DBHOME_FAILED.ID, new String[]{
                "\"{0}\" 데이터베이스가 Oracle 홈 \"{1}\"에서 실행 중인지 여부를 확인하는 중 실패했습니다.",
                "*Cause: An attempt to check if the specified database was running from the\n         specified Oracle home encountered a failure.\n         The accompanying messages provide detailed failure information.",
                "*Action: Examine the accompanying error messages, address the issues\n         described, and retry the operation."}},
        {PrGhMsgID.GET_DB_RUN_NODES_DBHOME_FAILED.ID, new String[]{
                "Oracle 홈 \"{0}\"에서 실행 중인 데이터베이스의 이름 검색을 실패했습니다.",
                "*Cause: An attempt to retrieve the names of the databases running from the\n         specified Oracle home encountered a failure.\n         The accompanying messages provide detailed failure information.",
                "*Action: Examine the accompanying error messages, address the issues\n         described, and retry the operation."}},
        {PrGhMsgID.GET_ORACLE_HOME_FAILED.ID, new String[]{
                "\"{0}\" 데이터베이스가 실행 중인 Oracle 홈의 위치 검색을 실패했습니다.",
                "*Cause: An attempt to retrieve the location of the Oracle home from which the\n         specified database was running encountered a failure.\n         The accompanying messages provide detailed failure information.",
                "*Action: Examine the accompanying error messages, address the issues\n         described, and retry the operation."}},
        {PrGhMsgID.GET_DB_TYPE_FAILED.ID, new String[]{
                "\"{0}\" 데이터베이스의 유형 검색을 실패했습니다.",
                "*Cause: An attempt to retrieve the type of the specified database encountered\n         a failure.\n         The accompanying messages provide detailed failure information.",
                "*Action: Examine the accompanying error messages, address the issues\n         described, and retry the operation."}},
        {PrGhMsgID.GET_DB_RUN_DBHOME_FAILED.ID, new String[]{
                "\"{0}\" 데이터베이스가 실행 중인 노드의 이름 검색을 실패했습니다.",
                "*Cause: An attempt to retrieve the names of the nodes on which the specified\n         database was running encountered a failure.\n         The accompanying messages provide detailed failure information.",
                "*Action: Examine the accompanying error messages, address the issues\n         described, and retry the operation."}},
        {PrGhMsgID.STOP_INST_FAILED.ID, new String[]{
                "\"{2}\" 노드에서 \"{1}\" 데이터베이스의 \"{0}\" 인스턴스 정지를 실패했습니다.",
                "*Cause: An attempt to stop the indicated database instance failed.\n         The accompanying messages provide detailed failure information.",
                "*Action: Examine the accompanying error messages, address the issues\n         described and retry."}},
        {PrGhMsgID.EXTEND_DBHOME_WARN.ID, new String[]{
                "Oracle RAC 홈 \"{0}\"을(를) \"{1}\" 노드로 확장하는 작업을 성공했지만 경고가 발생했습니다.\n{2}",
                "*Cause: While extending the specified Oracle RAC home to the specified\n         nodes, one or more warning conditions occurred. The accompanying\n         messages provide more information.",
                "*Action: Examine the accompanying warning messages for more information."}},
        {PrGhMsgID.ADD_CAND_SERV_FAILED.ID, new String[]{
                "Oracle RAC One Node 데이터베이스 {0}에 후보 서버 추가를 실패했습니다.",
                "*Cause: An attempt to add candidate servers to the specified database\n         failed. The accompanying messages provide detailed failure\n         information.",
                "*Action: Examine the accompanying error messages, address the issues\n         described, and retry the operation."}},
        {PrGhMsgID.DEL_CAND_SERV_FAILED.ID, new String[]{
                "Oracle RAC One Node 데이터베이스 {0}에 대한 후보 서버 제거를 실패했습니다.",
                "*Cause: An attempt to remove candidate servers for the specified database\n         failed. The accompanying messages provide detailed failure\n         information.",
                "*Action: Examine the accompanying error messages, address the issues\n         described, and retry the operation."}},
        {PrGhMsgID.ROOTPRE_EXECUTION_FAILED.ID, new String[]{
                "\"{0}\" 노드에서 설치 전 운영체제 준비를 수행하는 \'\'rootpre.sh\'\' 스크립트 실행을 실패했습니다.",
                "*Cause: An attempt to perform preinstallation operating system preparations\n         on the indicated nodes failed. The accompanying messages provide\n         detailed failure information.",
                "*Action: Examine the accompanying error messages, address the issues\n         described and retry."}},
        {PrGhMsgID.SETUP_FAILED.ID, new String[]{
                "{0} 위치에서 Oracle 홈에 대한 설정 작업을 실패합니다.",
                "*Cause: An attempt to setup an Oracle Database home directory created from a Rapid Home Provisioning image is failing.",
                "*Action: Examine the accompanying error messages, address the issues described, and retry the operation."}},
        {PrGhMsgID.AUTH_PLUGIN_CLASS_INST_FAILED.ID, new String[]{
                "", "*Cause: Message no longer in use.",
                "*Action: Message no longer in use."}},
        {PrGhMsgID.AUTH_PLUGIN_FAILED.ID, new String[]{
                "", "*Cause: Message no longer in use.",
                "*Action: Message no longer in use."}},
        {PrGhMsgID.RHPMOVEDB_FAILED_ORACHK.ID, new String[]{
                "Oracle 홈 {0}의 ORAchk 유틸리티가 완전한 실행을 실패했습니다.",
                "*Cause: An attempt to move a database failed because the ORAchk utility\n         could not check the database status.",
                "*Action: Ensure that the file orachk.zip exists in the srvm/admin directory\n         in the current Oracle Grid Infrastructure home and that\n         the destination home is complete and writable by the database\n         owner. Retry the command after fixing the issues."}},
        {PrGhMsgID.RHPMOVEDB_FAILED_VERSION.ID, new String[]{
                "ORAchk 유틸리티({0} 버전)는 더 이상 사용되지 않습니다.",
                "*Cause: An attempt to move a database failed because\n         the installed ORAchk utility was obsolete and could not determine the\n         database status.",
                "*Action: Refer to My Oracle Support Notes and Obtain the latest ORAchk\n         utility. Retry the command after fixing the issues."}},
        {PrGhMsgID.RHPMOVEDB_FAILED_NONROLLING.ID, new String[]{
                "{1} 노드의 ORAchk 보고서 {0}에서 오류가 확인되었습니다. 데이터베이스 이동 작업을 롤링 모드로 수행할 수 없습니다.",
                "*Cause: An attempt to move databases in rolling mode was rejected because\n         some of the databases could only be moved in non-rolling mode.\n         The ORAchk report provides additional details.",
                "*Action: Retry the command specifying non-rolling mode."}},
        {PrGhMsgID.RHPMOVEDB_FILE_FAIL.ID, new String[]{
                "파일 또는 디렉토리를 열 수 없습니다.\n{0}",
                "*Cause: An attempt to move a database failed because\n         the indicated file or directory could not be accessed.",
                "*Action: Ensure that the indicated file or directory exists and is accessible\n         to the database owner."}},
        {PrGhMsgID.RHPMOVEDB_CONNECTDB_FAIL.ID, new String[]{
                "데이터베이스에 접속할 수 없습니다.\n{0}",
                "*Cause: An attempt to move a database failed because it was not possible to\n         connect to the indicated database.",
                "*Action: Ensure that it is possible to connect to the database\n         and retry the command."}},
        {PrGhMsgID.CREATE_PDB_FAILED.ID, new String[]{
                "제공된 다중 테넌트 컨테이너 데이터베이스 {1}에 대해 플러그인할 수 있는 데이터베이스 {0} 생성을 실패했습니다.",
                "*Cause: An attempt to create the indicated pluggable database failed.\n         The accompanying messages provide detailed failure information.",
                "*Action: Examine the accompanying messages, resolve the indicated problems,\n         and then retry the operation."}},
        {PrGhMsgID.DBCA_ADDPDB_WARNING.ID, new String[]{
                "제공된 다중 테넌트 컨테이너 데이터베이스 {1}에 대해 플러그인할 수 있는 데이터베이스 {0} 생성을 성공했지만 경고가 발생했습니다.\n{2}",
                "*Cause: During Database Configuration Assistant (DBCA) pluggable database\n         creation processing, one or more warning conditions occurred.",
                "*Action: Examine the logs generated by the DBCA for more information."}},
        {PrGhMsgID.DELETE_PDB_FAILED.ID, new String[]{
                "제공된 다중 테넌트 컨테이너 데이터베이스 {1}에서 플러그인할 수 있는 데이터베이스 {0} 삭제를 실패했습니다.",
                "*Cause: An attempt to delete the indicated pluggable database failed.\n         The accompanying messages provide detailed failure information.",
                "*Action: Examine the accompanying messages, resolve the indicated problems,\n         and then retry the operation."}},
        {PrGhMsgID.DBCA_DELPDB_WARNING.ID, new String[]{
                "제공된 다중 테넌트 컨테이너 데이터베이스 {1}에서 플러그인할 수 있는 데이터베이스 {0} 삭제를 성공했지만 경고가 발생했습니다.\n{2}",
                "*Cause: During Database Configuration Assistant (DBCA) pluggable database\n         deletion processing, one or more warning conditions occurred.",
                "*Action: Examine the logs generated by the DBCA for more information."}},
        {PrGhMsgID.CHANGE_MODE_FAILED.ID, new String[]{
                "{0} 경로의 권한 변경을 실패했습니다.",
                "*Cause: An attempt to change the permissions of the indicated path failed.\n         The accompanying messages provide detailed failure information.",
                "*Action: Examine the accompanying messages, resolve the indicated problems,\n         and then retry the operation."}},
        {PrGhMsgID.DB_PRECHECK_WARNING.ID, new String[]{
                "Oracle 홈 위치 {1}의 {0} 데이터베이스에서 사전 업그레이드 검사가 성공했지만 경고가 발생했습니다.\n{2}",
                "*Cause: During Pre-Upgrade Information Tool pre-upgrade checks on the\n         indicated database, one or more warning conditions occurred.",
                "*Action: Examine the logs generated by the Pre-Upgrade Information Tool\n         (preupgrade.jar) for more information."}},
        {PrGhMsgID.UPGRADE_DB_PRECHECK_FAILED.ID, new String[]{
                "Oracle 홈 위치 {1}에서 {0} 데이터베이스의 사전 업그레이드 검사를 실패했습니다.",
                "*Cause: An attempt to perform pre-upgrade checks failed.\n         The accompanying messages provide detailed failure information.",
                "*Action: Examine the accompanying messages, resolve the indicated problems,\n         and then retry the operation."}},
        {PrGhMsgID.MOVE_PDB_FAILED.ID, new String[]{
                "플러그인할 수 있는 데이터베이스 {0}을(를) 소스 다중 테넌트 컨테이너 데이터베이스 {1}에서 대상 다중 테넌트 컨테이너 데이터베이스 {2}(으)로 이동하는 데 실패했습니다.",
                "*Cause: An attempt to move the indicated pluggable database failed.\n         The accompanying messages provide detailed failure information.",
                "*Action: Examine the accompanying messages, resolve the indicated problems,\n         and then retry the operation."}},
        {PrGhMsgID.DBCA_MOVEPDB_WARNING.ID, new String[]{
                "플러그인할 수 있는 데이터베이스 {0}을(를) 소스 다중 테넌트 컨테이너 데이터베이스 {1}에서 대상 다중 테넌트 컨테이너 데이터베이스 {2}(으)로 이동하는 데 성공했지만, 경고가 발생했습니다.\n{3}",
                "*Cause: During the Oracle Database Configuration Assistant (DBCA) pluggable database\n         move process, one or more warning conditions occurred.",
                "*Action: Examine the logs generated by the DBCA for more information."}},
        {PrGhMsgID.DBCA_MOVEPDB_NOTSUPPORTED_DIFFNODES.ID, new String[]{
                "소스 CDB는 {0} 노드에 있고 대상 CDB는 {1} 노드에 있으므로 PDB 이동 작업이 지원되지 않습니다.",
                "*Cause: The pluggable database (PDB) move operation was not supported\n         because the source multitenant container database (CDB) and the\n         destination CDB were on different nodes or the data file of the\n         source CDB location was not shared.",
                "*Action: Retry the PDB move operation with the source CDB and destination\n         CDB on the same node or the data file of the source CDB\n         location is shared."}},
        {PrGhMsgID.DBCA_MOVEPDB_NOTSUPPORTED_DIFFVER.ID, new String[]{
                "소스 CDB는 {0} 버전이고 대상 CDB는 {1} 버전이므로 PDB 이동 작업이 지원되지 않습니다.",
                "*Cause: The pluggable database (PDB) move operation was not supported\n         because the versions of the source multitenant container database\n         (CDB) and the destination CDB were not the same.",
                "*Action: Retry the PDB move operation with versions of the source CDB\n         and destination CDB that are the same."}},
        {PrGhMsgID.CREATE_DB_IGNOREPREREQ_INVALID_OPT.ID, new String[]{
                "Oracle 홈 위치 {1}에서 {0} 데이터베이스 생성 중 지원되지 않는 옵션 \'\'-ignoreprereq\'\'가 지정되었습니다.",
                "*Cause: An attempt to add the specified database was rejected because the\n         \'\'-ignoreprereq\'\' option was supplied and this option is permitted\n         only when adding a database of release 12.1 or later.",
                "*Action: Retry the operation without specifying the \'\'-ignoreprereq\'\' option."}},
        {PrGhMsgID.DBCA_MOVEPDB_SRCDATABASE_NOT_CDB.ID, new String[]{
                "지정된 소스 데이터베이스 {0}은(는) 다중 테넌트 컨테이너 데이터베이스가 아닙니다.",
                "*Cause: The pluggable database (PDB) move operation was rejected\n         because the specified source database using the -sourcecdb\n         option was not a multitenant container database (CDB).",
                "*Action: Ensure that the source database is a CDB database."}},
        {PrGhMsgID.DBCA_MOVEPDB_DESTDATABASE_NOT_CDB.ID, new String[]{
                "지정된 대상 데이터베이스 {0}은(는) 다중 테넌트 컨테이너 데이터베이스가 아닙니다.",
                "*Cause: The pluggable database (PDB) move operation was rejected\n         because the specified desination database using the -destcdb\n         option was not a multitenant container database (CDB).",
                "*Action: Ensure that the destination database is a CDB database."}},
        {PrGhMsgID.DBCA_MOVEPDB_PDB_NOT_EXIST_EXCLUDELIST.ID, new String[]{
                " 제외 목록에 지정된 플러그인할 수 있는 데이터베이스 \"{0}\"이(가) 소스 다중 테넌트 컨테이너 데이터베이스에 존재하지 않습니다.",
                "*Cause: The pluggable database (PDB) move operation was rejected\n         because the specified PDB using the -excludepdblist option\n         did not exist in the source multitenant container database (CDB).",
                "*Action: Ensure that all the PDB''s, specified in the exclude list\n         exists in the source CDB."}},
        {PrGhMsgID.GNS_CLIENT_SERVER_NOT_FOUND_ERROR.ID,
         new String[]{"", "*Cause:", "*Action:"}},
        {PrGhMsgID.INVALID_KEYVALUEPAIR_AUTH_ARGS.ID, new String[]{
                "원격 인증 플러그인 인수 {1}에 대해 부적합한 값 {0}을(를) 발견했습니다.",
                "*Cause: An attempt to execute the \'\'rhpctl\'\' command with the \'\'-auth\'\' option\n         failed because the specified argument value was invalid.",
                "*Action: Ensure that the specified argument has a valid value with format\n         <key>:<value> and retry the command."}},
        {PrGhMsgID.ROOHOME_NOT_SUPPORTED_PRE18.ID, new String[]{
                "지정된 이미지 버전이 릴리스 18c보다 이전이므로 읽기 전용 데이터베이스 작업 복사본 추가를 실패했습니다.",
                "*Cause: An attempt to add a read-only database working copy was rejected\n         because the version of the image was earlier than release\n         18c and was not supported.",
                "*Action: Retry the operation by specifying the database image with\n         release 18c or later."}},
        {PrGhMsgID.SRC_HOME_NOT_ROOHOME.ID, new String[]{
                "지정된 소스 작업 복사본 \"{0}\"이(가) 읽기 전용 홈이 아니므로 데이터베이스 이동을 실패했습니다.",
                "*Cause: An attempt to move the database from a source working copy to a\n         patched working copy is failing because the source working copy\n         specified by the option -sourcewc was not a read-only home\n         while the patched working copy was a read-only home.",
                "*Action: Retry the operation by specifying a read-only source working copy\n         for the option -sourcewc."}},
        {PrGhMsgID.DST_HOME_NOT_ROOHOME.ID, new String[]{
                "지정된 패치 작업 복사본 \"{0}\"이(가) 읽기 전용 홈이 아니므로 데이터베이스 이동을 실패했습니다.",
                "*Cause: An attempt to move the database from a source working copy to a\n         patched working copy failed because the patched working copy\n         specified by the option -patchedwc was not a read-only home while\n         the source working copy was a read-only home.",
                "*Action: Retry the operation by specifying a read-only patched working copy\n         for the option -patchedwc."}},
        {PrGhMsgID.DESTWC_MOVEGI_SIDB.ID,
         new String[]{"지정된 대상 홈 {0}은(는) RAC 사용 홈이 아닙니다.",
                 "*Cause: An attempt to upgrade or move the Oracle Grid Infrastructure (GI)\n         was rejected because the destination home was not configured as\n         a RAC enabled home.",
                 "*Action: Retry the move or upgrade command specifying a different destination\n         home that is RAC enabled."}},
        {PrGhMsgID.STOPSTACK_MOVEGI.ID,
         new String[]{"CRS 스택이 둘 이상의 노드에서 실행 중입니다.",
                 "*Cause: An attempt to upgrade or move the Oracle Grid Infrastructure (GI)\n         was rejected because CRS stack was running on two or more nodes.\n         For self-patching in non-rolling mode, CRS stack should be running\n         only on local node.",
                 "*Action: Manually shut down the CRS stack on other nodes and retry the move\n         or upgrade command."}},
        {PrGhMsgID.INVALID_CKSUM_ADDWC.ID, new String[]{
                "\"{0}\" 대상의 위치가 이미지와 일치하지 않습니다.",
                "*Cause:  An attempt to provision a working copy was rejected because the\n         checksum validation for the indicated file failed. If\n         this file is not specified by the \"-location\" option, it\n         points to the default location file of the image on the target.",
                "*Action: Ensure that the specified or the default location file on the\n         target is the same file that is associated with the image."}},
        {PrGhMsgID.INVALID_LOCALMOUNT_STORAGETYPE.ID, new String[]{
                "지정된 스토리지 유형 \"{0}\"이(가) 로컬 마운트 옵션과 호환되지 않습니다.",
                "*Cause:  An attempt to provision a working copy was rejected because\n         only the LOCAL storage type was supported in the local mount mode\n         when the \"-localmount\" option was specified.",
                "*Action: Retry the command with the LOCAL storage type."}},
        {PrGhMsgID.INVALID_LOCALMOUNT_IMAGE.ID, new String[]{
                "지정된 이미지 \"{0}\"이(가) 로컬 마운트 옵션과 호환되지 않습니다.",
                "*Cause:  An attempt to provision a working copy was rejected because the\n         specified image did not support provisioning in the local mount mode.\n         The compatible images should be imported with -location\n         option.",
                "*Action: Either specify the same image without the option -localmount,\n         or specify an image that is imported with -location option."}},
        {PrGhMsgID.STARTING_CLIENT_UPGRADE_GIHOME_SHAREDCHECK.ID,
         new String[]{"", "*Cause:", "*Action:"}},
        {PrGhMsgID.NO_MATCHING_SERVERS.ID,
         new String[]{"지정된 정규 표현식 \"{0}\"과(와) 일치하는 서버가 없습니다.",
                 "*Cause: An attempt to run an operation on Rapid Home Provisioning (RHP)\n         servers failed because neither the name of the local RHP server nor\n         of any of its peer servers matched the specified expression.",
                 "*Action: Verify the regular expression specified and retry the operation."}},
        {PrGhMsgID.SRC_TGT_DB_EXISTS.ID,
         new String[]{"{0} 및 {1} 이름의 데이터베이스가 대상 클러스터에 존재합니다.",
                 "*Cause: The specified database could not be migrated because a\n         database with the same name already exists.",
                 "*Action: Ensure that the database by name of source database does\n         not exist in the target and retry."}},
        {PrGhMsgID.INVALID_SLINK_PATH.ID, new String[]{
                "지정된 Oracle 홈 경로 {0}이(가) {1} 노드에서 심볼 링크 경로입니다.",
                "*Cause: An attempt to add the specified working copy was rejected because the the specified path is a symbolic link.",
                "*Action: Retry the command specifying the path for an Oracle home that is not symbolic path."}},
        {PrGhMsgID.DBCA_INVALID_USER_INPUT.ID, new String[]{
                "DBCA를 사용하여 Oracle 홈 위치 {1}에서 {0} 데이터베이스를 생성하려는 작업을 {3} 클러스터의 표시된 노드 {2}에서 실패했습니다.\n오류 세부정보: \"{4}\"",
                "*Cause: During Database Configuration Assistant (DBCA) database creation processing,\n         one or more error conditions occurred due to incorrect input to DBCA.",
                "*Action: Examine the the accompanying messages for more information."}},
        {PrGhMsgID.DBCA_INVALID_USER_INPUT_NOCLUSTER.ID, new String[]{
                "DBCA를 사용하여 Oracle 홈 위치 {1}에서 {0} 데이터베이스를 생성하려는 작업을 표시된 노드 {2}에서 실패했습니다.\n오류 세부정보: \"{3}\"",
                "*Cause: During Database Configuration Assistant (DBCA) database creation processing,\n         one or more error conditions occurred due to incorrect input to DBCA.",
                "*Action: Examine the the accompanying messages for more information."}},
        {PrGhMsgID.INVALID_REMOVE_BUGNUM.ID,
         new String[]{"지정된 버그 번호 \"{0}\"이(가) 작업 복사본에 없습니다.",
                 "*Cause: An attempt to remove the bug numbers from the working copy bug list\n         failed because the specified bug numbers were not associated with\n         the existing workingcopy.",
                 "*Action: Verify the argument value and retry the operation."}},
        {PrGhMsgID.INST_AND_RELINK_FILES_FAILED.ID, new String[]{
                "{1} 노드에서 {0} 위치에 Oracle 홈에 대한 복제 작업을 실패했습니다.",
                "*Cause: An attempt to clone an Oracle Database home directory created from a Rapid Home Provisioning image failed.",
                "*Action: Examine the accompanying error messages."}},
        {PrGhMsgID.NO_PRIV_REPLICATEIMAGE.ID,
         new String[]{"사용자 \"{0}\"은(는) \'\'replicate image\'\' 작업을 수행할 수 있는 권한이 없습니다.",
                 "*Cause: The user running the \'\'rhpctl replicate image\'\' command did not have the required authorization.",
                 "*Action: Request the authorization from the administrator or perform the operation from a user ID that has the required authorization."}},
        {PrGhMsgID.NO_PRIV_INSTANTIATEIMAGE.ID,
         new String[]{"사용자 \"{0}\"은(는) \'\'instantiate image\'\' 작업을 수행할 수 있는 권한이 없습니다.",
                 "*Cause: The user running the \'\'rhpctl instantiate image\'\' command did not have the required authorization.",
                 "*Action: Request the authorization from the administrator or perform the operation from a user ID that has the required authorization."}},
        {PrGhMsgID.NO_GI_USER_AUTHORIZATION_FAILED.ID,
         new String[]{"사용자에게 권한이 없어서 명령 실행이 허용되지 않습니다.",
                 "*Cause: Command execution was rejected because the user was not authorized to perform the operation.",
                 "*Action: Run the command as the user who installed and configured the server."}},
        {PrGhMsgID.NO_PRIV_ALLOW_CLIENT.ID,
         new String[]{"사용자 \"{0}\"은(는) \'\'allow client\'\' 작업을 수행할 권한이 없습니다.",
                 "*Cause: An attempt to execute the command \'\'rhpctl allow client\'\' was\n         rejected because the indicated user did not have permission.",
                 "*Action: Request authorization from an administrator and retry the\n         command or perform the operation from a user ID that has the\n         required authorization."}},
        {PrGhMsgID.NO_PRIV_DISALLOW_CLIENT.ID,
         new String[]{"사용자 \"{0}\"은(는) \'\'disallow client\'\' 작업을 수행할 권한이 없습니다.",
                 "*Cause: An attempt to execute the command \'\'rhpctl disallow client\'\' was\n         rejected because the indicated user did not have permission.",
                 "*Action: Request authorization from an administrator and retry the\n         command or perform the operation from a user ID that has the\n         required authorization."}},
        {PrGhMsgID.USER_ALREADY_ALLOWED_SITE.ID, new String[]{
                "\"{1}\" 클러스터의 사용자 \"{0}\"에게 {2} 클라이언트에 대한 액세스 권한이 이미 허용되었습니다.",
                "*Cause: An attempt to allow access privilege to the user was rejected because the user had already been granted access privilege to the client using the \'\'rhpctl allow client\'\' command.",
                "*Action: Ensure the correct user was specified."}},
        {PrGhMsgID.ROLE_ALREADY_ALLOWED_SITE.ID, new String[]{
                "\"{0}\" 롤에 \"{1}\" 클라이언트에 대한 액세스 권한이 이미 허용되었습니다.",
                "*Cause: An attempt to allow access privilege to the role was rejected because the role had already been granted access privilege to the client using the \'\'rhpctl allow client\'\' command.",
                "*Action: Ensure the correct role was specified."}},
        {PrGhMsgID.USER_NOT_EXISTS_SITE.ID, new String[]{
                "\"{1}\" 클러스터의 사용자 \"{0}\"에게 {2} 클라이언트에 대한 액세스 권한이 부여되지 않았습니다.",
                "*Cause: An attempt to disallow the user from access privilege to the client failed because the user had never been granted access privilege to the client using the \'\'rhpctl allow client\'\' command.",
                "*Action: Use the \'\'rhpctl disallow client\'\' command to disallow access privilege from another user."}},
        {PrGhMsgID.ROLE_NOT_EXISTS_SITE.ID, new String[]{
                "\"{0}\" 롤에 \"{1}\" 클라이언트에 대한 액세스 권한이 부여되지 않았습니다.",
                "*Cause: An attempt to disallow the role from access privilege to the client failed because the role had never been granted access privilege to the client using the \'\'rhpctl allow client\'\' command.",
                "*Action: Use the \'\'rhpctl disallow client\'\' command to disallow access privilege from another role."}},
        {PrGhMsgID.GET_DB_STATUS_FAIL.ID, new String[]{
                "DB에 대해 실행 중인 노드를 가져오는 RHPHelper 호출 실패: \"{0}\".",
                "*Cause: An attempt to get Running Nodes failed during the ssh call.",
                "*Action: Go through rhphelper logs in the target nodes and\n         find the detailed reason for the failure."}},
        {PrGhMsgID.INVALID_OPT_MAPROLES.ID, new String[]{
                "클라이언트를 추가할 때 부적합한 옵션 \'\'-{0}\'\'이(가) 지정되었습니다.",
                "*Cause: An invalid option to map roles was specified while adding a client.",
                "*Action: Add the client without the option to map roles and then grant the\n         roles individually."}},
        {PrGhMsgID.FRA_ALREADY_SET.ID,
         new String[]{"\"{0}\" 데이터베이스에 대해 빠른 복구 영역 매개변수가 이미 설정되었는데 -fra 인수에 전달된 값과 다릅니다.",
                 "*Cause: An attempt to setup autoupgrade tool to perform the upgrade of the\n         database failed because there is already a fast recovery area set\n         for the database and the argument -fra was used to set a different\n         value.",
                 "*Action: Verify the argument value and retry the operation."}},
        {PrGhMsgID.VERSION_MISMATCH_ADDWC_PATH.ID, new String[]{
                "지정된 경로 \"{0}\"의 소프트웨어 버전이 이미지 버전 \"{1}\"과(와) 호환되지 않습니다.",
                "*Cause:  An attempt to provision a working copy was rejected because\n         the version of the image associated with the path specified\n         was not the same as the version of the image specifed.",
                "*Action: Retry the command with a different path."}},
        {PrGhMsgID.INVALID_CKSUM_IMPORT.ID,
         new String[]{"zip 파일 \"{0}\"에 대한 무결성 검사를 실패했습니다.",
                 "*Cause:  An attempt to import an image was rejected because the specified\n         zip file and the \'\'location on target\'\' file had different checksums.",
                 "*Action: Ensure that the zip file to be imported is identical to the\n         \'\'location on target\'\' file."}},
        {PrGhMsgID.INVALID_CKSUM_ADDWC_UNREAD.ID,
         new String[]{"\"{0}\" 파일의 무결성 확인을 실패했습니다.",
                 "*Cause:  An attempt to provision a working copy was rejected because the\n         checksum validation for the \'\'location on target\'\' file failed. If\n         this file is not specified by the \"-locationontarget\" option, it\n         points to the default \'\'location on target\'\' file of the image.",
                 "*Action: Ensure that the specified or the default \'\'location on target\'\' file\n         is readable from the target node for the intended user."}},
        {PrGhMsgID.FAILED_UPDATE_CONF_FILE.ID, new String[]{
                "{1} 노드에서 구성 파일 {0} 업데이트를 실패했습니다.\n\"{2}\"",
                "*Cause: An error occurred while updating the configuration files.",
                "*Action: Examine the accompanying error messages, address the issues\n         described and retry the operation."}},
        {PrGhMsgID.UPGRADE_DB_FAILED_DBUA.ID, new String[]{
                "DBUA(Database Upgrade Assistant)를 사용하여 Oracle 홈 위치 {1}에서 {0} 데이터베이스 업그레이드를 실패했습니다.",
                "*Cause: An attempt to upgrade a database using Database Upgrade Assistant (DBUA) failed.",
                "*Action: Examine the accompanying error messages, address reported issues, revert the operation by adding the \'\'-revert\'\' option to current command and retry the original command."}},
        {PrGhMsgID.REVERT_UPGRADE_DATABASE_FAIL.ID, new String[]{
                "\"{0}\" 데이터베이스에 대한 업그레이드 작업 되돌리기를 실패했습니다.",
                "*Cause: An attempt to revert the upgrade operation failed.",
                "*Action: Examine the accompanying error messages. Correct the issues reported and retry."}},
        {PrGhMsgID.DATAGUARD_ENV_WARNING.ID, new String[]{
                "경고: 이것은 Data Guard 환경입니다. 기본 데이터베이스 \"{0}\"에서 데이터 패치를 실행하기 전에 대기를 확인하십시오.",
                "*Cause: Status message", "*Action: Not an error"}},
        {PrGhMsgID.NO_RUNNING_INSTANCE.ID, new String[]{
                "노드에서 실행 중인 \"{0}\" 데이터베이스의 인스턴스가 없어서 사전 업그레이드 검사를 완료할 수 없습니다.",
                "*Cause: An attempt to perform pre-upgrade checks was rejected because there\n         was no instance of the indicated database running on any node.",
                "*Action: Start an instance of the indicated database and then retry the operation."}},
        {PrGhMsgID.NOT_ENOUGH_AVAILABLE_PORTS.ID, new String[]{
                "지정된 포트 범위 {1}에서 사용 가능한 {0} 포트 가져오기를 실패했습니다.",
                "*Cause: An attempt to get available ports for transfer of contents failed.",
                "*Action: Either extend the port range or wait for the ports to be freed and retry."}},
        {PrGhMsgID.OLD_METADATA_EXISTS.ID, new String[]{
                "대상 홈 \"{1}\"과(와) 연관된 홈 \"{0}\"에 대해 이동 또는 업그레이드 작업이 이미 진행 중입니다.",
                "*Cause: Move or upgrade operation was partially completed previously.",
                "*Action: Abort or complete the operation in progress, and then retry the command."}},
        {PrGhMsgID.DB_NOT_OPEN.ID, new String[]{
                "\"{0}\" 데이터베이스가 \"{1}\" 노드에서 열리지 않습니다. 현재 상태 세부정보는 \"{2}\"이고 내부 상태는 \"{3}\"입니다.",
                "*Cause: Database was not open after the start action completed.",
                "*Action: Examine the current state details and internal state, either wait if the database keeps starting or modify the database start options and retry the original command."}},
        {PrGhMsgID.SERVICE_NOT_OPEN.ID, new String[]{
                "\"{0}\" 서비스가 열리지 않습니다.",
                "*Cause: Service was not open after the start action completed.",
                "*Action: Examine the current service, either wait for the service to keep starting or check the connection with the service and retry the original command."}},
        {PrGhMsgID.CHKPT_CREATION_FAILED.ID,
         new String[]{"진행 중인 작업에 대한 체크포인트 쓰기를 실패했습니다.",
                 "*Cause: The attempted to write a checkpoint for the operation in progress failed.",
                 "*Action: Examine the accompanying error messages and retry the operation after addressing the cause for the error."}},
        {PrGhMsgID.COMPOSITE_ROLE_NAME.ID,
         new String[]{"조합 롤 이름: {0}", "*Cause:", "*Action:"}},
        {PrGhMsgID.ASSOCIATED_ROLE.ID, new String[]{
                "    연관된 롤: {0}", "*Cause:", "*Action:"}},
        {PrGhMsgID.USER_REVOKE_ROLE_ERROR.ID,
         new String[]{"조합 롤 \"{2}\"의 일부로 \"{0}\" 롤이 사용자 \"{1}\"에게 부여되지 않아 취소 작업을 실패했습니다.",
                 "*Cause: An attempt to revoke a role from the indicated user failed because the role was not granted directly to that user.",
                 "*Action: Retry the command, by revoking the composite roles to remove the associated role."}},
        {PrGhMsgID.JSON_PARSING_FOR_DBPLANID_FAILED.ID,
         new String[]{"매핑 파일 \"{0}\"에 대한 JSON 구문분석을 실패했습니다.",
                 "*Cause:  An attempt to move the database failed because the indicated\n         mapping file could not be parsed because it was not in valid JSON\n         format.",
                 "*Action: Retry the operation after correcting the indicated file or\n         specifying the correct mapping file."}},
        {PrGhMsgID.DBMP_UPDATE_FAILED.ID,
         new String[]{"진행 중인 이동 작업에 대한 데이터베이스 유지보수 계획 데이터 업데이트를 실패했습니다.",
                 "*Cause: The attempted to update the maintenance database plan data for the move operation in progress failed.",
                 "*Action: Examine the accompanying error messages and retry the operation after addressing the cause for the error."}},
        {PrGhMsgID.USER_CREATION_FAILED.ID,
         new String[]{"사용자 \"{0}\" 생성을 실패했습니다.\n\"{1}\"",
                 "*Cause:  An attempt to create user for the Rapid Home Provisioning\n         Client failed.",
                 "*Action: Examine the accompanying error messages, address the issues\n         described and retry the operation."}},
        {PrGhMsgID.INVALID_PROPERTY_NUM.ID, new String[]{
                "rhp.pref 파일의 \"{1}\" 속성에 대해 부적합한 값 \"{0}\"이(가) 지정되었습니다.",
                "*Cause: An invalid value was specified for the indicated property.",
                "*Action: Ensure that the value provided is a positive integer number and retry the operation."}},
        {PrGhMsgID.INVALID_ARCHIVE_PATH.ID,
         new String[]{"아카이브 옵션에 대해 부적합한 값 \"{0}\"이(가) 지정되었습니다.",
                 "*Cause: An attempt to delete an image using the archive option failed because\n         the indicated path does not exist or is not a writable directory path.",
                 "*Action: Ensure the value provided is a writable directory path and retry the operation."}},
        {PrGhMsgID.FAILED_ZIP_CREATION.ID,
         new String[]{"\"{1}\" 경로에 아카이브 이미지 zip 파일 \"{0}\" 생성을 실패했습니다.",
                 "*Cause: An error occurred while attempting to create the archive image zip file.",
                 "*Action: Examine the accompanying messages, resolve the indicated problems,\n         and then retry the operation."}},
        {PrGhMsgID.FAILED_ZIP_CREATION_TIMEOUT.ID, new String[]{
                "\"{1}\" 경로에 아카이브 이미지 zip 파일 \"{0}\" 생성 작업이 \"{2}\"초 후 시간 초과되었습니다.",
                "*Cause: An attempt to create the archive image zip file because an operation\n         timed out.",
                "*Action: Examine the accompanying messages, resolve the indicated problems,\n         and then retry the operation."}},
        {PrGhMsgID.ONGOING_OPS.ID, new String[]{
                "진행 중인 작업으로 인해 저장소 작업이 거부되었습니다.\n{0}",
                "*Cause:  An attempt to operate on the Fleet Patching and Provisioning Server\n         repository was rejected because ongoing Fleet Patching and\n         Provisioning (FPP) operations were detected.",
                "*Action: Ensure that there are no ongoing FPP operations and retry the\n         command."}},
        {PrGhMsgID.TIMEOUT.ID,
         new String[]{"\'\'{0}\'\' 명령이 {1}초 후 시간 초과되었습니다.",
                 "*Cause:  The specified command timed out.",
                 "*Action: Retry the operation."}},
        {PrGhMsgID.ATTRIBUTE_VALUE_ABOVE_THRESHOLD.ID,
         new String[]{"MAX_DRAIN_TIMEOUT 속성에 설정된 값이 임계값 {0}을(를) 초과했습니다.",
                 "*Cause: An attempt to modify the value for attribute MAX_DRAIN_TIMEOUT failed because the value specified exceeded the threshold set in the file oracle-rhphelperDrain.service.",
                 "*Action: Edit the file \"/etc/systemd/system/oracle-rhphelperDrain.service\" as root, and set a value for TimeoutStopSec that should be greater than the value specified for the attribute MAX_DRAIN_TIMEOUT."}},
        {PrGhMsgID.REMOTE_IMPORT_INVALID_TYPE.ID, new String[]{
                "\"{0}\" 유형의 이미지에 대한 원격 임포트는 지원되지 않습니다.",
                "*Cause: An attempt to import image was rejected because the\n         indicated image type was not of the type ORACLEGISOFTWARE\n         or ORACLEDBSOFTWARE.",
                "*Action: Retry the operation, ensuring that the image type is\n         ORACLEGISOFTWARE or ORACLEDBSOFTWARE."}},
        {PrGhMsgID.REGISTER_WC_FAILED_MISSING_GROUPS.ID,
         new String[]{"{0} 홈에 대한 그룹 검색을 실패했습니다.", 
                 "*Cause: A \'\'register workingcopy\'\' command failed with missing\n         groups information.", "*Action:  Reissue the command specifying the \'\'-groups\'\' option.\""}},
        {PrGhMsgID.GROUPS_MISMATCH_FOR_REGISTER_WC.ID,
         new String[]{"레지스터에 대한 홈의 \"{0}\" 그룹이 지정된 그룹 \"{1}\"과(와) 일치하지 않습니다.", 
                 "*Cause: An attempt to register workingcopy failed because the home\n         groups and specified groups were different.",
                 "*Action: Register workingcopy with the same groups as the home\n         and retry the operation."}},
        {PrGhMsgID.MISSING_MANDATORY_PARAM.ID,
         new String[]{"필수 질의 매개변수 \"{0}\"이(가) 누락되었습니다.",
                 "*Cause: A query parameter required by the operation was missing.",
                 "*Action: Check the \"REST API for Fleet Patching and Provisioning\"\n         documentation for details on the operation and make sure that all\n         the mandatory parameters are specified."}},
        {PrGhMsgID.INVALID_ARCHIVE_PATH_VAL.ID, new String[]{
                "표시된 경로가 존재하지 않거나 \"{1}\" 호스트에서 쓰기 가능한 디렉토리가 아니므로 아카이브 옵션에 대해 부적합한 값 \"{0}\"이(가) 지정되었습니다.",
                "*Cause: An attempt to delete an image using the archive option failed because\n         the indicated path does not exist or is not a writable directory path.",
                "*Action: Ensure the value provided is a writable directory path and retry the operation."}},
        {PrGhMsgID.DIR_9IDATA_CREATION_FAILED.ID,
         new String[]{"진행 중인 이동 작업에 대해 Oracle Database 홈 위치 \"{0}\"에 9idata 디렉토리를 생성하는 데 실패했습니다.",
                 "*Cause: An attempt to create the 9idata directory for the move operation in progress failed.",
                 "*Action: Examine the accompanying error messages, refer to the documentation, Appendix A of the Globalization Support Guide for more details on Oracle Database Language and Territory Definition Files and retry the operation after addressing the cause for the error."}},
        {PrGhMsgID.CR9IDATA_SCRIPT_EXECUTION_FAILED.ID, new String[]{
                "종료 코드 {3}(으)로 인해 사용자 \"{4}\"(으)로 표시된 노드 \"{2}\"의 Oracle Database 홈 위치 \"{1}\"에서 \"{0}\" 스크립트 실행을 실패했습니다.\n오류 세부정보: \"{5}\"",
                "*Cause: An attempt to create the 9idata directory failed because the execution of cr9idata.pl returned the indicated error.",
                "*Action: Examine the detail error messages and retry the operation after addressing the cause for the error."}},
        {PrGhMsgID.DATAPATCH_APPLY_FAILED.ID,
         new String[]{"\"{0}\" 데이터베이스에서 datapatch 적용 실행을 실패했습니다.",
                 "*Cause: An error occurred while executing datapatch apply on the indicated\n         databases.",
                 "*Action: Examine the accompanying messages, resolve the indicated problems,\n         and then retry the operation."}},
        {PrGhMsgID.DATAPATCH_APPLY_FAILED_PAR.ID,
         new String[]{"데이터베이스에서 datapatch 적용 실행을 실패했습니다.",
                 "*Cause: An error occurred while executing datapatch apply on the databases.",
                 "*Action: Examine the accompanying messages, resolve the indicated problems,\n         and then retry the operation."}},
        {PrGhMsgID.DP_SCHECK_OK.ID, new String[]{
                "현재 데이터베이스 환경은 ORACLE 홈 \"{2}\"의 \"{1}\" 인스턴스에서 실행 중인 \"{0}\" 데이터베이스에 대한 datapatch 실행에 최적입니다.",
                "*Cause: Status message.", "*Action: Not an error"}},
        {PrGhMsgID.DP_SCHECK_WARNING.ID, new String[]{
                "Datapatch 온전성 검사가 ORACLE 홈 \"{2}\"의 \"{1}\" 인스턴스에서 실행 중인 \"{0}\" 데이터베이스에 대해 경고를 보고했습니다. Datapatch 출력:\n{3}",
                "*Cause: Datapatch sanity checks validation reported WARNING for the\n         indicated database. Datapatch could have issues during the\n         patching process that could extend the execution time.",
                "*Action: Examine the accompanying error messages, address the issues described, and retry the operation."}},
        {PrGhMsgID.DP_SCHECK_ERROR.ID, new String[]{
                "Datapatch 온전성 검사가 ORACLE 홈 \"{2}\"의 \"{1}\" 인스턴스에서 실행 중인 \"{0}\" 데이터베이스에 대해 오류를 보고했습니다. Datapatch 출력:\n{3}",
                "*Cause: Datapatch sanity checks validation reported ERROR for the indicated\n         database. The current database environment delivered a report of\n         which prerequisites are not met in order to avoid human\n         intervention after patching due to issues in the apply/roll back of\n         patches and a potential outage in some scenarios.",
                "*Action: Examine the accompanying error messages, address the issues described, and retry the operation."}},
        {PrGhMsgID.NO_DB_EXIST_IN_WC_APPLY.ID, new String[]{
                "작업 복사본 \"{0}\"에 datapatch 적용을 실행할 데이터베이스가 없습니다.",
                "*Cause: An attempt to execute datapatch apply on databases configured in the\n         indicated working copy was rejected because the specified working\n         copy did not have any database configured.",
                "*Action: Specify a working copy that has at least one database and retry\n         the command."}},
        {PrGhMsgID.NO_DB_TO_APPLY.ID, new String[]{
                "datapatch 적용에 대한 데이터베이스 목록이 비어 있습니다.",
                "*Cause: An attempt to execute datapatch apply was rejected beause the\n         database list was empty.",
                "*Action: Specify at least one database, and retry the command."}},
        {PrGhMsgID.INVALID_ADD_ARGS.ID,
         new String[]{"rhp.pref 파일에서 \"{1}\" 속성에 대해 지정된 값 \"{0}\"에 부적합한 문자가 포함되어 있습니다.",
                 "*Cause:  The indicated property was set with an incorrect value.\n         The value must not contain the characters \\^$@&<>\'{\'\'}\'();*?|`",
                 "*Action: Specify a valid value for the indicated preference at the rhp.pref file and retry."}},
        {PrGhMsgID.CHECK_ORACLEBASE_SPACE_FAILED.ID,
         new String[]{"Oracle 기본 위치 \"{0}\"에 대한 공간 가용성 확인을 실패했습니다.",
                 "*Cause: There was insufficient free space on the nodes for Oracle Base\n         directory to proceed with the operation.",
                 "*Action: Ensure that the Oracle Base has sufficient free space on all nodes of the cluster and\n         is writable, and rerun the command."}},
        {PrGhMsgID.DATAPATCH_HUNG.ID,
         new String[]{"FPPS(Fleet Patching and Provisioning Server)가 \"{1}\"초 후에 정지된 datapatch 명령을 감지했으므로 datapatch 명령 \"{0}\"의 실행을 종료했습니다.",
                 "*Cause:  The FPPS detected the specified datapatch command did not make any\n         progress in the period of time indicated after one retry.",
                 "*Action: Identify and terminate any long-running database session for the\n         database that has been moved and retry the move command.\n         If the hang persists contact Oracle Support Services."}},
        {PrGhMsgID.GET_DATAPATCH_PREFS_FAILED.ID,
         new String[]{"datapatch 실행에 대한 환경설정 가져오기를 실패했습니다.",
                 "*Cause: An attempt to get the preferences for datapatch execution encountered\n         a failure.\n         The accompanying messages provide detailed failure information.",
                 "*Action: Examine the accompanying error messages, address the issues\n         described, and retry the operation."}},
        {PrGhMsgID.ORA_NLS10_UPDATE_FAILED.ID, new String[]{
                "진행 중인 이동 작업에 대해 Oracle Database 홈 위치 \"{1}\"에서 실행 중인 \"{0}\" 데이터베이스의 ORA_NLS10 변수 업데이트를 실패했습니다.",
                "*Cause: An attempt to update the ORA_NLS10 variable for the move operation\n         in progress failed.",
                "*Action: Examine the accompanying error messages, address the issues\n         described or update the ORA_NLS10 variable for the databases\n         running at the indicated Oracle Database home location using\n         \'\'srvctl setenv database\'\' and retry the operation."}},
        {PrGhMsgID.REST_UNAUTHORIZED.ID, new String[]{
                "요청된 리소스에 적합한 인증용 인증서가 없어 클라이언트 요청이 완료되지 않았습니다.",
                "*Cause: The credentials to access the requested resource are not valid.",
                "*Action: Ensure that the credentials are valid and retry the request."}},
        {PrGhMsgID.CRITICAL_CMD_EXEC_TIMEDOUT.ID, new String[]{
                "\"{1}\"초 후 \"{0}\" 명령의 실행 시간이 초과되었습니다.", "*Cause: An attempt to run specified command timed out after indicated seconds",
                "*Action: Examine the accompanying messages, resolve the indicated problems,\n         and then retry the operation."}},
        {PrGhMsgID.CRITICAL_CMD_DELETE_ERROR.ID, new String[]{
                "작업 ID \"{0}\"에 대한 실행 내역 파일의 삭제를 실패했습니다.",
                "*Cause: An attempt to run delete operation for the specified job failed\n         because the command related to this job is still running.",
                "*Action: Wait for the job to complete and then retry the operation."}},
        {PrGhMsgID.CREDENTIALS_MISSING_ACTIVE_GI.ID, new String[]{
                "원격 노드에서 활성 Grid Infrastructure 홈을 삭제하는 데 필요한 인증서가 누락되었습니다.",
                "*Cause: The requested operation was rejected because the credentials required to delete the active GI home on the remote node were not provided.",
                "*Action: Retry providing either the credentials needed for the remote connection or a non-active GI working copy with Rapid Home Provisioning server or client."}},
        {PrGhMsgID.SWONLY_WC_ACTIVE_WARNING.ID, new String[]{
                "경고: 활성 GI 홈이 소스 홈과 동일합니다. 소스 작업 복사본 \"{0}\"에 대한 소프트웨어 전용 값을 false로 업데이트했습니다.",
                "*Cause: Status message", "*Action: Not an error"}},
        {PrGhMsgID.INVALID_PATCHES_LIST.ID, new String[]{
                "\"{0}\" 파일에서 읽은 \"{1}\" 값은 무시할 패치의 콤마로 구분된 목록이 아닙니다.",
                "*Cause:  An attempt to move the database is being rejected because the\n         indicated file does not contain a comma separated list of patches\n         to ignore.",
                "*Action: Ensure that the file set in IGNORE_NONROLLING_PATCHES_FILE contains\n         a valid comma separated list of nonrolling patches to ignore."}},
        {PrGhMsgID.PATCHES_FILE_NOT_EXIST.ID, new String[]{
                "무시할 비롤링 패치 목록을 포함하는 rhp.pref 파일에서 지정된 \"{0}\" 파일이 존재하지 않습니다.",
                "*Cause: Status message", "*Action: Not an error"}},
        {PrGhMsgID.UPGRADE_GIHOME_REJECT_HIGHER_VERSION.ID, new String[]{
                "패치가 적용된 대상 작업 복사본 버전이 RHPS(Rapid Home Provisioning Server) 버전보다 높으므로 GI 업그레이드를 실패했습니다.",
                "*Cause: An \'rhpctl upgrade gihome\' command is being rejected because the target\n         patched workingcopy version is higher than the Rapid Home Provisioning\n         Server (RHPS) version.",
                "*Action: Retry the \'rhpctl upgrade gihome\' command with target patched workingcopy\n         whose version is not higher than the Rapid Home Provisioning Server (RHPS)\n         or upgrade RHPS first to the higher version."}},
        {PrGhMsgID.TAG_ALREADY_EXISTS.ID,
         new String[]{"\"{0}\" 태그가 이미 존재합니다.",
                 "*Cause: An existing tag of the same name was found when adding a new tag.",
                 "*Action: Check if the existing tag is what is needed. If not, supply another\n         tag name, or modify the tag, or delete the tag and retry."}},
        {PrGhMsgID.NO_TAGS.ID,
         new String[]{"구성된 태그가 없습니다.", "*Cause:", "*Action:"}},
        {PrGhMsgID.TAG_NAME.ID,
         new String[]{"태그 이름: {0}", "*Cause:", "*Action:"}},
        {PrGhMsgID.TAG_DESC.ID,
         new String[]{"설명: {0}", "*Cause:", "*Action:"}},
        {PrGhMsgID.TAGGED_DBS.ID,
         new String[]{"태그된 데이터베이스: {0}", "*Cause:", "*Action:"}},
        {PrGhMsgID.TAGGED_SITES.ID,
         new String[]{"태그된 사이트: {0}", "*Cause:", "*Action:"}},
        {PrGhMsgID.TAGS.ID, new String[]{
                "태그: {0}", "*Cause:", "*Action:"}},
        {PrGhMsgID.TAG_USED.ID, new String[]{
                "하나 이상의 엔티티에 {0} 태그가 지정되어서 태그 삭제를 실패했습니다.\n태그된 데이터베이스: \"{1}\"\n태그된 사이트: \"{2}\"",
                "*Cause: An attempt to delete a tag failed because the tag is being used by\n         one or more entities.",
                "*Action: Use -force to automatically remove the tag from all entities and\n         delete it."}},
        {PrGhMsgID.INVALID_DB_LIST.ID,
         new String[]{"태그를 업데이트할 데이터베이스 목록이 부적합함: {0}",
                 "*Cause: An attempt to set or unset tags from a list of databases failed\n         because the list of databases was in an incorrect syntax.",
                 "*Action: Specify the list in the form of\n         <<site1:db1,db2,..>::<site2:db1,db2,...>...> and retry."}},
        {PrGhMsgID.EXA_SOFT_IMG_TYPE.ID,
         new String[]{"Exadata 소프트웨어 이미지 유형: {0}", "*Cause:",
                 "*Action:"}},
        {PrGhMsgID.GET_DB_INFO_PATCH.ID, new String[]{
                "패치를 적용하려는 데이터베이스에 대한 정보를 검색하는 중...",
                "*Cause: Status message", "*Action: Not an error"}},
        {PrGhMsgID.APPLY_PATCH_FAILED.ID, new String[]{
                "Oracle Database 홈 위치 \"{2}\"에서 실행 중인 \"{1}\" 데이터베이스에 대해 위치가 \"{0}\"인 패치 적용을 실패했습니다.\n오류 세부정보: \"{3}\"",
                "*Cause: An attempt to apply the indicated patch is failing.",
                "*Action: Examine the accompanying error messages, address the issues\n         described, and retry the operation."}},
        {PrGhMsgID.APPLY_PREREQS_FAILED.ID, new String[]{
                "\'\'{0}\'\' 노드의 환경은 Oracle Database 홈 위치 \"{3}\"에서 실행 중인 \"{2}\" 데이터베이스에 대해 위치가 \"{1}\"인 패치를 적용할 필요 조건 검사를 충족하지 않습니다.",
                "*Cause: An attempt to apply the specified patch is being rejected because\n         the target environment does not meet some of the prerequisites.\n         The accompanying messages provide detailed information about the\n         prerequisites that are not met.",
                "*Action: Resolve the issues described in the accompanying messages and then\n         retry the operation."}},
        {PrGhMsgID.INVALID_PATCH_LOC.ID, new String[]{
                "온라인 패치 위치에 대해 부적합한 값 \"{0}\"이(가) 지정되었습니다.",
                "*Cause: An attempt to apply the specified online patch is failing because\n         the indicated patch location may not exist or the owner of the\n         Oracle Database home does not have permission to access it.",
                "*Action: Ensure that the value provided corresponds to an online patch\n         location and retry the operation."}},
        {PrGhMsgID.CONFLICT_PATCH_CHECK.ID, new String[]{
                "패치 충돌로 인해 위치가 \"{0}\"인 제공된 패치를 Oracle Database 홈 \"{1}\"에 적용할 수 없습니다.\n오류 세부정보: \"{2}\"",
                "*Cause: An attempt to apply the specified patch is failing because\n         the indicated patch has conflicts with the current patch at\n         Oracle Database home.",
                "*Action: Examine the detail error messages and retry the operation after\n         addressing the cause for the error."}},
        {PrGhMsgID.MEMORY_REQ_CHECK.ID, new String[]{
                "\"{3}\" 데이터베이스에 대한 \"{2}\" 노드에서 사용 가능한 메모리가 부족하여 위치가 \"{0}\"인 제공된 패치를 Oracle Database 홈 \"{1}\"에 적용할 수 없습니다. 사용 가능한 메모리는 \"{4}\"KB이며, 패치에는 \"{5}\"KB가 필요합니다.",
                "*Cause: An attempt to apply the specified patch is failing because\n         there is insufficient available memory on the node.",
                "*Action: Increase the available memory on the node or decrease the value of\n         PROCESSES initialization parameter and retry the operation."}},
        {PrGhMsgID.APPLYING_PATCH.ID,
         new String[]{"\"{0}\" 데이터베이스의 인스턴스에 대한 패치를 적용하는 중...",
                 "*Cause: Status message", "*Action: Not an error"}},
        {PrGhMsgID.APPLY_DBS_BATCH_START.ID, new String[]{
                "\"{1}\" 노드에서 \"{0}\" 데이터베이스에 패치를 적용하는 중",
                "*Cause: Status message", "*Action: Not an error"}},
        {PrGhMsgID.STARTING_APPLY_PATCH.ID, new String[]{
                "\"{0}\" 데이터베이스에 패치 적용을 시작하는 중",
                "*Cause: Status message", "*Action: Not an error"}},
        {PrGhMsgID.APPLY_PATCH_SUMMARY.ID, new String[]{
                "Oracle 홈 \"{1}\"에서 \"{0}\" 데이터베이스에 패치가 적용되었습니다.",
                "*Cause: Status message", "*Action: Not an error"}},
        {PrGhMsgID.CORRUPTED_PATCH.ID, new String[]{
                "\"{2}\" 노드에서 패치가 손상되어 위치가 \"{0}\"인 제공된 패치를 Oracle Database 홈 \"{1}\"에 적용할 수 없습니다.",
                "*Cause: An attempt to apply the specified patch is failing because\n         the patch is corrupt.",
                "*Action:  Provide an online patch with the expected structure described at\n         My Oracle Support note 761111.1 and retry the operation."}},
        {PrGhMsgID.GET_DB_INFO_ROLLBACK.ID, new String[]{
                "지정된 패치를 롤백해야 할 데이터베이스에 대한 정보를 검색하는 중...",
                "*Cause: Status message", "*Action: Not an error"}},
        {PrGhMsgID.STARTING_ROLLBACK_PATCH.ID, new String[]{
                "\"{0}\" 데이터베이스에 대한 패치 롤백을 시작하는 중",
                "*Cause: Status message", "*Action: Not an error"}},
        {PrGhMsgID.ROLLBACK_DBS_BATCH_START.ID, new String[]{
                "\"{1}\" 노드에서 \"{0}\" 데이터베이스에 대한 패치를 롤백하는 중",
                "*Cause: Status message", "*Action: Not an error"}},
        {PrGhMsgID.ROLLBACK_PATCH_SUMMARY.ID, new String[]{
                "Oracle 홈 \"{1}\"에서 \"{0}\" 데이터베이스에 대한 패치가 롤백되었습니다.",
                "*Cause: Status message", "*Action: Not an error"}},
        {PrGhMsgID.ROLLING_BACK_PATCH.ID, new String[]{
                "\"{0}\" 데이터베이스의 인스턴스에 대한 패치를 롤백하는 중...",
                "*Cause: Status message", "*Action: Not an error"}},
        {PrGhMsgID.ROLLBACK_PATCH_FAILED.ID, new String[]{
                "\"{2}\" 노드에서 \"{1}\" 데이터베이스에 대해 제공된 패치 ID \"{0}\"을(를) 롤백할 수 없습니다.\n오류 세부정보: \"{3}\"",
                "*Cause: An attempt to rollback the specified patch failed because the OPatch\n         command returned the indicated error.",
                "*Action: Examine the detail error messages and retry the operation after\n         addressing the cause for the error."}},
        {PrGhMsgID.NO_PRIV_BKP.ID,
         new String[]{"사용자 \"{0}\"은(는) \'\'backup server\'\' 작업을 수행할 권한이 없습니다.",
                 "*Cause: An attempt to execute the command \'\'rhpctl backup server\'\' is being\n         rejected because the indicated user did not have permission.",
                 "*Action: Request authorization from an administrator and retry the\n         command or perform the operation from a user ID that has the\n         required authorization."}},
        {PrGhMsgID.NO_PRIV_RESTORE.ID,
         new String[]{"사용자 \"{0}\"은(는) \'\'restore server\'\' 작업을 수행할 권한이 없습니다.",
                 "*Cause: An attempt to execute the command \'\'rhpctl restore server\'\' is being\n         rejected because the indicated user did not have permission.",
                 "*Action: Request authorization from an administrator and retry the\n         command or perform the operation from a user ID that has the\n         required authorization."}},
        {PrGhMsgID.INVALID_OPERATION_HEADER.ID, new String[]{
                "이 작업의 헤더 필드에서 인식할 수 없는 헤더 이름 \"{0}\"이(가) 발견되었습니다. 작업에 적합한 헤더 이름: [{1}].",
                "*Cause: A request is being rejected because it contains\n         an application header name that is not recognized.",
                "*Action: Ensure that the request contains only the indicated,\n         expected operation headers and then retry the operation."}},
        {PrGhMsgID.NON_HEADER_OPERATION.ID, new String[]{
                "이 작업 요청의 헤더 필드에서 인식할 수 없는 헤더 이름 \"{0}\"이(가) 발견되었지만, 이 작업에는 애플리케이션 헤더가 필요하지 않습니다.",
                "*Cause: A request is being rejected because it contains\n         an application header name that is not recognized.",
                "*Action: Remove the unexpected application header from the request\n         and then retry the operation."}},
        {PrGhMsgID.REJECT_SIDB_ONLY_BATCH_MOVE.ID, new String[]{
                "단일 인스턴스 데이터베이스 \"{2}\"만 지정되었을 때 \"{0}\"에서 \"{1}\"(으)로 데이터베이스 이동 작업에 대해 \'\'-batches\'\' 옵션이 잘못 지정되었습니다.",
                "*Cause: An attempt to perform \'\'move database\'\' with \'\'-batches\'\' option\n         specified is being rejected because the \'\'-batches\'\' option is not\n         allowed when moving only single-instance databases.",
                "*Action: Remove the \'\'-batches\'\' option from the \'\'rhpctl move database\'\' command."}},
        {PrGhMsgID.STARTING_CLIENT_ACTION_APPLY_PATCH.ID, new String[]{
                "클라이언트 클러스터에서 \"{0}\" 데이터베이스에 패치 적용을 시작하는 중",
                "*Cause: Status message", "*Action: Not an error"}},
        {PrGhMsgID.ROLLING_BACK_PATCH_CLIENT_ACTION.ID,
         new String[]{"클라이언트 클러스터에서 \"{0}\" 데이터베이스에 대한 패치를 롤백하는 중",
                 "*Cause: Status message", "*Action: Not an error"}},
        {PrGhMsgID.END_CLIENT_ACTION_APPLY_PATCH.ID,
         new String[]{"클라이언트 클러스터에서 '패치 적용' 작업을 완료했습니다.",
                 "*Cause: Status message", "*Action: Not an error"}},
        {PrGhMsgID.END_CLIENT_ACTION_ROLLBACK_PATCH.ID,
         new String[]{"클라이언트 클러스터에서 '패치 롤백' 작업을 완료했습니다.",
                 "*Cause: Status message", "*Action: Not an error"}},
        {PrGhMsgID.USER_MISMATCH_FOR_DEPLOYHOME.ID, new String[]{
                "사용자 \"{0}\"은(는) \"deploy home\" 작업을 수행할 수 있는 권한이 없습니다. CRS 사용자 \"{2}\"(으)로 GI 홈 \"{1}\"에서 작업을 실행하십시오. ",
                "*Cause: An attempt to run the \"deploy home\" operation is failing because\n         the user is not the Cluster Ready Services (CRS) user.",
                "*Action: Run the \"rhpctl deploy home\" operation from GI home as CRS user."}},
        {PrGhMsgID.CHECKSUM_VALIDATION_FAILED.ID,
         new String[]{"원격 노드 \"{1}\"의 \"{0}\" 파일에 대한 체크섬 검증을 실패합니다.",
                 "*Cause: An attempt to perform the checksum validation for the file is failing.",
                 "*Action: Ensure that the file is correct with the appropriate checksum value and retry the operation."}},
        {PrGhMsgID.EXCLUDE_DISABLED_DBS.ID, new String[]{
                "Oracle 홈 \"{1}\"에 등록된 데이터베이스 \"{0}\"이(가) 전역적으로 사용 안함으로 설정되고 이동 작업에서 제외됩니다.",
                "*Cause: Status message", "*Action: Not an error"}},
        {PrGhMsgID.JOB_FILE_NOT_FOUND.ID,
         new String[]{"작업의 결과 파일 \"{0}\"을(를) 찾을 수 없습니다.",
                 "*Cause: An attempt to get the job output is failing because the result file\n         cannot be found.",
                 "*Action: Restore the result file and retry the operation."}},
        {PrGhMsgID.ROOT_USERACTION_COPY_FAILED.ID,
         new String[]{"\"{0}\" 노드에서 원격 노드 \"{1}\"(으)로 루트 useractions의 파일 복사를 실패합니다.",
                 "*Cause: An attempt to copy root useraction files is failing.",
                 "*Action: Examine the accompanying error messages, address the issues described, and retry the operation."}},
        {PrGhMsgID.RHPCTL_INCORRECT_NODE.ID, new String[]{
                "\'\'{0}\'\' 작업은 FPP 서버가 실행 중인 \"{2}\" 노드에서 수행되어야 하므로 \"{1}\" 노드에서 실행할 수 없습니다.",
                "*Cause: An attempt to execute an rhpctl command is being rejected because\n         the operation is not being called from the node\n         where the Fleet Patching and Provisioning (FPP) server is running.",
                "*Action: Retry the command from the indicated node."}},
        {PrGhMsgID.ROLLBACK_PREREQS_FAILED.ID, new String[]{
                "\'\'{0}\'\' 노드의 환경은 Oracle Database 홈 위치 \"{3}\"에서 실행 중인 \"{2}\" 데이터베이스에 대해 지정된 패치 \"{1}\"을(를) 롤백하기 위한 필요 조건 검사를 충족하지 않습니다.",
                "*Cause: An attempt to rollback the specified patch is being rejected because\n         the target environment does not meet some of the prerequisites.\n         The accompanying messages provide detailed information about the\n         prerequisites that are not met.",
                "*Action: Resolve the issues described in the accompanying messages and then\n         retry the operation."}},
        {PrGhMsgID.INVALID_PATCHES_TO_ROLLBACK.ID,
         new String[]{"제공된 패치 ID \"{0}\"은(는) 온라인 방식으로 롤백할 수 없습니다.",
                 "*Cause: An attempt to rollback the specified patch IDs is failing because\n         the indicated patches are not valid online patches.",
                 "*Action: Ensure that all the patch ID''s provided correspond to valid online\n         patches and retry the operation."}},
        {PrGhMsgID.PATCHPLAN_PASSWORD.ID,
         new String[]{"비밀번호 입력:", "*Cause:", "*Action:"}},
        {PrGhMsgID.PATCHPLAN_CSI.ID,
         new String[]{"CSI 입력:", "*Cause:", "*Action:"}},
        {PrGhMsgID.PATCH_PLANNER_REGISTER.ID,
         new String[]{"Oracle Update Advisor에 사용자를 등록하는 중...",
                 "*Cause:", "*Action:"}},
        {PrGhMsgID.PATCH_PLANNER_REGISTER_SUCC.ID,
         new String[]{"Oracle Update Advisor에 사용자를 성공적으로 등록했습니다.",
                 "*Cause:", "*Action:"}},
        {PrGhMsgID.PATCH_PLANNER_ASYNC_RESPNSE.ID,
         new String[]{"\"{0}\" 홈에 대한 소프트웨어 건전성 상태 및 권장사항을 확인하는 요청이 진행 중입니다.",
                 "*Cause:", "*Action:"}},
        {PrGhMsgID.PATCH_PLANNER_ESTIMATED_TIME.ID, new String[]{
                "아래 명령을 사용하여 예상 시간 \"{0}\" 후에 다시 확인하십시오. \n rhpctl query patch -requestid {1} \n",
                "*Cause:", "*Action:"}},
        {PrGhMsgID.PATCH_PLANNER_REQUEST_DETAILS.ID,
         new String[]{"Oracle Update Advisor 요청 세부정보:", "*Cause:",
                 "*Action:"}},
        {PrGhMsgID.PATCH_PLANNER_EVALUATE.ID,
         new String[]{"\"{0}\" 홈에 대한 소프트웨어 건전성 검사를 수행하는 중.",
                 "*Cause:", "*Action:"}},
        {PrGhMsgID.PATCH_PLANNER_POLICY.ID,
         new String[]{"패치 플래너 정책:", "*Cause:", "*Action:"}},
        {PrGhMsgID.PATCHPLANNER_INVALID_REQUESTID.ID, new String[]{
                "요청 상태 질의를 위해 지정된 요청 ID \"{0}\"이(가) 부적합합니다. 적합한 요청 ID는 \"{1}\"입니다.",
                "*Cause: An attempt to query the specified request is failing because\n         the request ID is not valid.",
                "*Action: Ensure that the value specified corresponds to a valid Oracle update\n         advisor asynchronous response."}},
        {PrGhMsgID.PATCH_PLANNER_INSTALLED_SW_INFO.ID,
         new String[]{"설치된 소프트웨어 정보: ", "*Cause:", "*Action:"}},
        {PrGhMsgID.PATCH_PLANNER_INSTALLED_SW_INFO_VER.ID,
         new String[]{"현재 버전: \"{0}\"", "*Cause:", "*Action:"}},
        {PrGhMsgID.PATCH_PLANNER_INSTALLED_SW_INFO_TYPE.ID,
         new String[]{"소프트웨어 유형: \"{0}\"", "*Cause:", "*Action:"}},
        {PrGhMsgID.PATCH_PLANNER_REQUEST_STATUS_ACTION.ID,
         new String[]{"조치: {0}", "*Cause:", "*Action:"}},
        {PrGhMsgID.PATCH_PLANNER_INSTALLED_SW_HEALTH_STATUS.ID,
         new String[]{"소프트웨어 건전성 상태: \"{0}\"", "*Cause:", "*Action:"}},
        {PrGhMsgID.PATCH_PLANNER_INSTALLED_SW_HEALTH_COMMENT.ID,
         new String[]{"소프트웨어 건전성 설명: \"{0}\"", "*Cause:", "*Action:"}},
        {PrGhMsgID.PATCH_PLANNER_RECOMMENDED_SW_INFO.ID,
         new String[]{"권장 소프트웨어 정보: ", "*Cause:", "*Action:"}},
        {PrGhMsgID.PATCH_PLANNER_RECOMMENDED_SW_INFO_VER.ID,
         new String[]{"권장 버전: \"{0}\"", "*Cause:", "*Action:"}},
        {PrGhMsgID.PATCH_PLANNER_STATUS.ID,
         new String[]{"상태: \"{0}\"", "*Cause:", "*Action:"}},
        {PrGhMsgID.PATCH_PLANNER_STATUS_VALUE.ID,
         new String[]{"값: \"{0}\"", "*Cause:", "*Action:"}},
        {PrGhMsgID.PATCH_PLANNER_STATUS_MESSAGE.ID,
         new String[]{"메시지: \"{0}\"", "*Cause:", "*Action:"}},
        {PrGhMsgID.PATCH_PLANNER_UNREGISTER.ID,
         new String[]{"Oracle Update Advisor에서 사용자를 등록 해제하는 중...",
                 "*Cause:", "*Action:"}},
        {PrGhMsgID.PATCH_PLANNER_APIKEY_MISSING.ID, new String[]{
                "\"{0}\"(으)로 인해 Oracle Update Advisor에 사용자 등록을 실패했습니다.",
                "*Cause: An attempt to perform the user registration to Oracle update advisor is failing due to\n         the indicated error.",
                "*Action: Examine the accompanying error messages, address the issues described,\n         and retry the operation."}},
        {PrGhMsgID.PATCH_PLANNER_UNAUTHORISED_ACCESS.ID, new String[]{
                "부적합한 SSO-ID 또는 비밀번호로 인해 Oracle Update Advisor에 대한 사용자 등록을 실패했습니다.",
                "*Cause: An attempt to perform the Oracle update advisor registration is failing due to\n         an invalid combination of SSO-ID and password.",
                "*Action: Provide the correct combination of SSO-ID and password\n         and retry the operation."}},
        {PrGhMsgID.PATCH_PLANNER_REGISTRATION_FAILED.ID, new String[]{
                "Oracle Update Advisor에 대한 사용자 등록이 \"{1}\" 응답과 함께 상태 코드 \"{0}\"(으)로 실패합니다.",
                "*Cause: An attempt to perform the user registration to Oracle update advisor is failing due\n         to the indicated error.",
                "*Action: Examine the accompanying error messages, address the issues described,\n         and retry the operation."}},
        {PrGhMsgID.PATCH_PLANNER_UNREGISTRATION_FAILED.ID, new String[]{
                "Oracle Update Advisor에서의 사용자 등록 해제가 \"{1}\" 응답과 함께 상태 코드 \"{0}\"(으)로 실패합니다.",
                "*Cause: An attempt to perform the user unregistration from Oracle update advisor is failing\n         due to the indicated error.",
                "*Action: Examine the accompanying error messages, address the issues described,\n         and retry the operation."}},
        {PrGhMsgID.PATCH_PLANNER_GETSOFTWARE_STATUS_FAILED.ID, new String[]{
                "\"{0}\"(으)로 인해 Oracle Update Advisor에서 소프트웨어 상태 얻기를 실패했습니다.",
                "*Cause: An attempt to perform the Oracle update advisor software status is failing due\n         to the indicated error.",
                "*Action: Examine the accompanying error messages, address the issues described,\n         and retry the operation."}},
        {PrGhMsgID.PATCH_PLANNER_DEFAULT_POLICY.ID,
         new String[]{"기본 패치 플래너 정책 사용: ", "*Cause:", "*Action:"}},
        {PrGhMsgID.PATCH_PLANNER_DOWNLOAD_MESSAGE.ID, new String[]{
                "이미지를 다운로드할 수 있습니다. 아래 명령을 사용하여 다운로드하십시오.\n  rhpctl download image -requestid {0} -downloadlocation <location> \n",
                "*Cause:", "*Action:"}},
        {PrGhMsgID.PATCH_PLANNER_RESPONSE_NOT_AVAL.ID,
         new String[]{"Oracle Update Advisor 응답을 아직 사용할 수 없습니다. 잠시 후 다시 시도하십시오.",
                 "*Cause:", "*Action:"}},
        {PrGhMsgID.PATCH_PLANNER_REQUEST_STATUS.ID,
         new String[]{"요청 상태: ", "*Cause:", "*Action:"}},
        {PrGhMsgID.PATCH_PLANNER_DOWNLOAD_IMG_SUCC.ID,
         new String[]{"이미지가 \"{0}\" 위치에 성공적으로 다운로드되었습니다.",
                 "*Cause:", "*Action:"}},
        {PrGhMsgID.PATCH_PLANNER_UNREGISTER_SUCC.ID, new String[]{
                "Oracle Update Advisor에서 사용자를 성공적으로 등록 해제했습니다.",
                "*Cause:", "*Action:"}},
        {PrGhMsgID.APPLY_FREQ_DEFAULT_POLICY.ID,
         new String[]{"applyFrequency 정책: {0}", "*Cause:", "*Action:"}},
        {PrGhMsgID.UPDATELAG_DEFAULT_POLICY.ID,
         new String[]{"updateLag 정책: {0}", "*Cause:", "*Action:"}},
        {PrGhMsgID.PATCH_PLANNER_DOWNLOAD_PROGRESS.ID,
         new String[]{"지금까지 \"{0}\" 바이트를 다운로드했습니다. 계속 다운로드 중...",
                 "*Cause:", "*Action:"}},
        {PrGhMsgID.HOME.ID,
         new String[]{"홈: {0}", "*Cause:", "*Action:"}},
        {PrGhMsgID.REQUEST_ID.ID,
         new String[]{"요청 ID: {0}", "*Cause:", "*Action:"}},
        {PrGhMsgID.TIMESTAMP.ID,
         new String[]{"요청 시간: {0}", "*Cause:", "*Action:"}},
        {PrGhMsgID.PATCH_PLANNER_REQUEST_STATUS_VALUE.ID,
         new String[]{"Oracle Update Advisor 요청 상태: {0}", "*Cause:",
                 "*Action:"}},
        {PrGhMsgID.PATCH_PLANNER_REQUEST_STATUS_MESSAGE.ID,
         new String[]{"메시지: {0}", "*Cause:", "*Action:"}},
        {PrGhMsgID.PATCH_PLANNER_INVALID_REQUEST.ID, new String[]{
                "부적합한 요청 ID \"{0}\"이(가) 지정되었습니다.",
                "*Cause: An attempt to query the specified request is failing because\n         the request ID is not valid.",
                "*Action: Ensure that the value specified corresponds to a valid Oracle udater\n         request ID. Query the valid requests using \'\'rhpctl query patch\'\'."}},
        {PrGhMsgID.PATCH_PLANNER_NO_REQUEST_PRESENT.ID,
         new String[]{"지금까지 생성된 Oracle Update Advisor 요청이 없습니다.",
                 "*Cause:", "*Action:"}},
        {PrGhMsgID.PATCHPLANNER_NOT_REGISTERED.ID, new String[]{
                "Oracle Update Advisor에 대한 사용자 등록이 완료되지 않아 Oracle Update Advisor 작업 수행을 실패했습니다.",
                "*Cause: Attempt to perform a Oracle update advisor operation is being rejected because\n         the user is not registered to Oracle updated.",
                "*Action: Register the user with Oracle update advisor planner using the \'rhpctl manage updateadvisor -registeruser\' command and retry."}},
        {PrGhMsgID.PATCH_PLANNER_SERVICE_UNAVAILABLE.ID, new String[]{
                "서비스와 관련된 인프라 문제로 인해 Oracle Update Advisor에 대한 사용자 등록을 실패했습니다.",
                "*Cause: Attempt to register user to Oracle update advisor is failing due to\n         an infrastructure issues with the service.",
                "*Action: Retry later."}},
        {PrGhMsgID.PROXY_USER_PASSWORD.ID,
         new String[]{"프록시 사용자 \"{0}\" 비밀번호 입력:", "*Cause:",
                 "*Action:"}},
        {PrGhMsgID.PATCH_PLANNER_EVALUATE_IMAGE.ID, new String[]{
                "\"{0}\" 이미지에 대한 소프트웨어 건전성 검사를 수행하는 중입니다.",
                "*Cause:", "*Action:"}},
        {PrGhMsgID.PATCH_PLANNER_ESTIMATED_TIME_IMAGE.ID,
         new String[]{"예상 시간 \"{0}\" 후에 다시 확인하십시오.", "*Cause:",
                 "*Action:"}},
        {PrGhMsgID.PATCH_PLANNER_ASYNC_RESPNSE_IMAGE.ID, new String[]{
                "\"{0}\" 이미지에 대한 소프트웨어 건전성 상태 및 권장사항을 확인하는 요청이 진행 중입니다.",
                "*Cause:", "*Action:"}},
        {PrGhMsgID.PATCH_PLANNER_IMPORT_IMAGE.ID,
         new String[]{"\"{0}\" 이미지 임포트 중...", "*Cause:", "*Action:"}},
        {PrGhMsgID.GET_PATCH_UPI_DETAILS_FAILED.ID, new String[]{
                "사용자 \"{1}\"이(가) 소유한 Oracle 홈 \"{0}\"에서 패치 및 UPI 세부정보 검색을 실패했습니다.",
                "*Cause: An attempt to retrieve the patch and Unique Patch ID (UPI) details\n         from the specified Oracle home is encountering a failure.\n         The accompanying messages provide detailed failure information.",
                "*Action: Examine the accompanying error messages, address the indicated\n         issues, and retry the operation."}},
        {PrGhMsgID.ORACLE_UPDATER_MISSING_CSI.ID, new String[]{
                "해당 사용자는 CSI 정보 누락으로 인해 골드 이미지를 가져올 자격이 없습니다.",
                "*Cause: An attempt to request the Oracle update advisor gold image is being\n         rejected because the user is not registered with the\n         Customer Support Identifier (CSI).",
                "*Action: Register the user again with the valid CSI,\n         and retry the operation."}},
        {PrGhMsgID.ORACLE_UPDATER_CHECKSUM_VALID.ID,
         new String[]{"다운로드된 이미지의 체크섬이 성공적으로 검증되었습니다.",
                 "*Cause: Status message", "*Action: Not an error"}},
        {PrGhMsgID.ORACLE_UPDATER_CHECKSUM_INVALID.ID, new String[]{
                "Oracle Updater에서 다운로드된 이미지의 체크섬이 부적합합니다.",
                "*Cause: The attempt to fetch the recommended image from the Oracle updater\n         is failing because the checksum of the downloaded image does not\n         match the expected checksum.",
                "*Action: Retry later."}},
        {PrGhMsgID.ORACLE_UPDATER_PENDING_REQUEST.ID,
         new String[]{"소프트웨어 건전성 상태 및 권장사항을 확인하는 요청이 진행 중입니다.",
                 "*Cause:", "*Action:"}},
        {PrGhMsgID.CVU_CHECK_FINISHED_WITH_WARNINGS.ID, new String[]{
                "지정된 Oracle 홈 {0}에 대해 경고가 있는 상태로 데이터베이스 홈 프로비전용 클러스터 확인 검사가 완료되었습니다.\n{1}",
                "*Cause: One or more Cluster Verification checks for database home provisioning finished with warnings.",
                "*Action: Review the underlying warning messages and take appropriate action."}},
        {PrGhMsgID.NOT_FOUND_ZIPPATH.ID, new String[]{
                "압축 파일 {0}을(를) {1} 노드에서 찾을 수 없습니다.",
                "*Cause: The specified file does not exist on the indicated node.",
                "*Action: Ensure that the specified file exists on the indicated node, and retry the operation."}},
        {PrGhMsgID.INST_RELINK_FILES_RETRY_FAILED.ID, new String[]{
                "{0} 위치에서 Oracle 홈에 대한 복제 작업을 실패했습니다. 오류: {1}",
                "*Cause: An attempt to clone an Oracle Database home directory created from a Rapid Home Provisioning image failed.",
                "*Action: Examine the accompanying error messages."}},
        {PrGhMsgID.INST_RELINK_FILES_RETRY.ID,
         new String[]{"{2} 위치에서 Oracle 홈에 대한 복제 작업을 시도합니다({0}/{1}).",
                 "*Cause: Status message", "*Action: Not an error"}},
        {PrGhMsgID.INVALD_DBNODE_EXAIMAGE_PATH.ID, new String[]{
                "이미지 경로 \"{0}\"에 Exadata DB 노드 iso 파일이 없습니다. ",
                "*Cause: An attempt to import an Oracle Exadata database node image\n         failed because the image path does not contained the iso file.",
                "*Action: Reissue the command specifying the correct path."}},
        {PrGhMsgID.DUMMY.name(),
         new String[]{"더미 메시지", "원인", "조치"}},};
}
