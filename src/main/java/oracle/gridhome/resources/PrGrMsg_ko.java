/*
 * Supplies Korean text for the repository and provisioning messages keyed by PrGrMsgID, as a
 * ListResourceBundle that ResourceBundle lookup picks for a Korean locale. getContents returns one
 * static table. Each row pairs a message key with a three-string array holding the message text,
 * the cause line and the action line. ResourceBundle reads the whole table the first time a key is
 * looked up and answers later lookups from its own map, so the rows need no particular order.
 * Because every value is a String array, callers must use getObject or getStringArray, since
 * getString would throw a ClassCastException on these values.
 */
package oracle.gridhome.resources;

import java.util.ListResourceBundle;

/**
 * ResourceBundle.getBundle chooses this class for a Korean locale by matching the _ko suffix of
 * the class name within this package, so renaming the class or moving it breaks that match. The
 * class relies on its implicit public no-argument constructor, which getBundle needs to create it;
 * adding only constructors that take arguments would stop the bundle from loading. Most texts
 * carry numbered placeholders filled by argument position. For example, the NO_SUCH_ENTITY text
 * takes the object name at {0} and its type at {1}, and the row keyed by DUMMY uses name() rather
 * than an ID field as its key.
 */
public class PrGrMsg_ko extends ListResourceBundle
{
   /**
    * ListResourceBundle calls this when it first builds its lookup map and walks every row, so any
    * null key or null value in the table throws a NullPointerException at that point. If a key
    * appears twice, the later row replaces the earlier one in the map. The array is returned as
    * is, without a copy, so a caller that writes into it changes the table seen by any later load.
    */
   @Override
   public Object[][] getContents()
   {
      // contents is a static final field, set when the class is initialized. Java completes that
      // initialization before any instance exists, so the table is always filled by the time
      // getContents runs, even though its declaration comes after this method in the source.
      return contents;
   }
   // Each entry: message ID, then message text, cause and action.
   private static final Object[][] contents =
   {
    {PrGrMsgID.INVALID_IMAGE_STATE.ID, new String[] {
            "지정된 상태 \"{0}\"이(가) 부적합합니다.",
            "*Cause: An incorrect image state was specified.",
            "*Action: Specify one of TESTABLE, RESTRICTED, or PUBLISHED." }},
    {PrGrMsgID.INVALID_PRIVILEGE.ID, new String[] {
            "지정된 권한 \"{0}\"이(가) 부적합합니다.",
            "*Cause: An incorrect privilege name was sepcified.",
            "*Action: Specify one of READ, WRITE, or DELETE." }},
    {PrGrMsgID.FAILED_CREATE_ENTITYMANAGER.ID, new String[] {
            "저장소 데이터베이스 \"{0}\"에 대한 접속 실패: {1}",
            "*Cause: An attempt to establish a database connection for the Grid\n" +
            "         Infrastructure Management Repository database failed.",
            "*Action: Address the accompanying error messages and retry the command." }},
    {PrGrMsgID.ENTITY_ALREADY_EXISTS.ID, new String[] {
            "저장소 객체가 데이터베이스에 존재합니다. \n{0}",
            "*Cause: An attempt was made to store a repository object to the database\n" +
            "         when it was already present in it.",
            "*Action: Either delete the currently stored repository object, or avoid\n" +
            "         rewriting the same repository object into the database." }},
    {PrGrMsgID.ENTITY_ILLEGAL_STATE.ID, new String[] {
            "데이터베이스 접속 컨텍스트가 올바르지 않은 상태이므로 데이터베이스에 쓸 수 없습니다.",
            "*Cause: The connection to the database may have been closed.",
            "*Action: Ensure that the database and the listener are running\n" +
            "         and retry." }},
    {PrGrMsgID.ENTITY_ILLEGAL_ARGUMENT.ID, new String[] {
            "엔티티 관리자에 잘못된 인수가 전달되었습니다.",
            "*Cause: An illegal argument was passed to an entity manager operation.",
            "*Action: Internal error. Contact your Oracle representative." }},
    {PrGrMsgID.ENTITY_TRANSACTION_REQUIRED.ID, new String[] {
            "이 저장소 객체를 저장하려면 트랜잭션이 필요하지만 트랜잭션이 존재하지 않습니다.",
            "*Cause: Internal error.",
            "*Action: Please contact Oracle Support Services." }},
    {PrGrMsgID.ENTITYMANAGER_CLOSE_FAILED.ID, new String[] {
            "데이터베이스 접속 컨텍스트 닫기를 실패했습니다.",
            "*Cause: An attempt to close database connection context for repository failed.",
            "*Action: The database may have gone offline. Restart the database." }},
    {PrGrMsgID.FAIL_GET_CURRENT_USER.ID, new String[] {
            "현재 OS 사용자 가져오기를 실패했습니다.",
            "*Cause: An attempt to get current OS user failed.",
            "*Action: Look at the accompanying message for more details." }},
    {PrGrMsgID.INVALID_VERSION.ID, new String[] {
            "저장소 객체 버전 \"{0}\"이(가) 부적합합니다. ",
            "*Cause: The repository object had previously been stored with invalid version.",
            "*Action: Delete the repository object object from the database and\n" +
            "         store it with the correct version." }},
    {PrGrMsgID.NO_SUCH_ENTITY.ID, new String[] {
            "\"{1}\" 유형의 저장소 객체 \"{0}\"이(가) 존재하지 않습니다.",
            "*Cause: The specified repository object does not exist in the repository\n" +
            "         database.",
            "*Action: Specify the correct repository object name." }},
    {PrGrMsgID.INVALID_SITE_TYPE.ID, new String[] {
            "지정된 사이트 유형 \"{0}\"이(가) 부적합합니다. 허용되는 값은 \"{1}\"입니다. ",
            "*Cause: An invalid site type was specified.",
            "*Action: Specify the correct site type from the list of values indicated in the error message." }},
    {PrGrMsgID.FAIL_GET_CLUSTER_NAME.ID, new String[] {
            "현재 클러스터 이름 가져오기를 실패했습니다.",
            "*Cause: An attempt to get the current cluster name failed.",
            "*Action: Internal error. Contact Oracle Support Services." }},
    {PrGrMsgID.INVALID_ACETYPE.ID, new String[] {
            "부적합한 액세스 제어 항목 유형이 지정되었습니다.",
            "*Cause: The access control entry type can only be USER or ROLE, but an invalid type was specified.",
            "*Action: Internal Error. Contact Oracle Support Services." }},
    {PrGrMsgID.NO_SUCH_IMAGE.ID, new String[] {
            "\"{0}\" 이미지가 존재하지 않습니다.",
            "*Cause: An attempt to fetch the specified image from the repository failed because the object does not exist in the repository.",
            "*Action: Fetch an image that already exists, or store the specified image into the repository before attempting to fetch it." }},
    {PrGrMsgID.NO_SUCH_IMAGESERIES.ID, new String[] {
            "이미지 모음 \"{0}\"이(가) 존재하지 않습니다.",
            "*Cause: An attempt to fetch the specified image series from the repository failed because the object does not exist in the repository.",
            "*Action: Fetch an image series that already exists, or store the specified image series into the repository before attempting to fetch it." }},
    {PrGrMsgID.NO_SUCH_OSUSER.ID, new String[] {
            "사용자 \"{0}\"이(가) 존재하지 않습니다.",
            "*Cause: An attempt to fetch the specified user from the repository failed because the object does not exist in the repository.",
            "*Action: Fetch a user that already exists, or store the specified user into the repository before attempting to fetch it." }},
    {PrGrMsgID.NO_SUCH_ROLE.ID, new String[] {
            "\"{0}\" 롤이 존재하지 않습니다.",
            "*Cause: An attempt to fetch the specified role from the repository failed because the object does not exist in the repository.",
            "*Action: Fetch a role that already exists, or store the specified role into the repository before attempting to fetch it." }},
    {PrGrMsgID.NO_SUCH_WORKINGCOPY.ID, new String[] {
            "작업 복사본 \"{0}\"이(가) 존재하지 않습니다.",
            "*Cause: An attempt to fetch the specified working copy from the repository failed because the object does not exist in the repository.",
            "*Action: Fetch a working copy that already exists, or store the specified working copy into the repository before attempting to fetch it." }},
    {PrGrMsgID.NO_SUCH_SITE.ID, new String[] {
            "\"{0}\" 사이트가 존재하지 않습니다.",
            "*Cause: An attempt to fetch the specified site data from the repository failed because the object does not exist in the repository.",
            "*Action: Fetch data for a site that already exists, or store the specified site data into the repository before attempting to fetch it." }},
            {PrGrMsgID.FAILED_TO_GET_IMAGE_NAME.ID, new String[] {
            "이미지 이름 가져오기를 실패했습니다.",
            "*Cause: An internal error occurred.",
            "*Action: Contact Oracle Support Services." }},
    {PrGrMsgID.IMAGE_NOT_FOUND.ID, new String[] {
            "{0} 이미지를 이 모음에서 찾을 수 없습니다. 모음 및 이미지 이름이 올바른지 확인하십시오.",
            "*Cause: The specified image name was not found in the image list of the series.",
            "*Action: Make sure the series and image names are correct." }},
    {PrGrMsgID.INVALID_IMAGE_TYPE.ID, new String[] {
            "지정된 이미지 유형 \"{0}\"에 부적합한 기본 유형이 있습니다.",
            "*Cause: An incorrect image type was specified.",
            "*Action: Specify an image type with a base type of either ORACLEDBSOFTWARE, ORACLEGISOFTWARE, or SOFTWARE." }},
    {PrGrMsgID.IMAGE_ALREADY_EXISTS.ID, new String[] {
            "\"{0}\" 이미지가 존재합니다.",
            "*Cause: An attempt to add the specified image to the repository failed because the object already exists in the repository.",
            "*Action: Add an image that does not exist, or delete the specified image from the repository before attempting to add it." }},
    {PrGrMsgID.IMAGESERIES_ALREADY_EXISTS.ID, new String[] {
            "이미지 모음 \"{0}\"이(가) 존재합니다.",
            "*Cause: An attempt to add the specified image series to the repository failed because the object already exists in the repository.",
            "*Action: Add an image series that does not exist, or delete the specified image series from the repository before attempting to add it." }},
    {PrGrMsgID.OSUSER_ALREADY_EXISTS.ID, new String[] {
            "\"{0}\" 사용자가 존재합니다.",
            "*Cause: An attempt to add the specified user to the repository failed because the object already exists in the repository.",
            "*Action: Add a user that does not exist, or delete the specified user from the repository before attempting to add it." }},
    {PrGrMsgID.ROLE_ALREADY_EXISTS.ID, new String[] {
            "\"{0}\" 롤이 존재합니다.",
            "*Cause: An attempt to add the specified role to the repository failed because the object already exists in the repository.",
            "*Action: Add a role that does not exist, or delete the specified role from the repository before attempting to add it." }},
    {PrGrMsgID.WORKINGCOPY_ALREADY_EXISTS.ID, new String[] {
            "작업 복사본 \"{0}\"이(가) 존재합니다.",
            "*Cause: An attempt to add the specified working copy to the repository failed because the object already exists in the repository.",
            "*Action: Add a working copy that does not exist, or delete the specified workingcopy from the repository before attempting to add it." }},
    {PrGrMsgID.SITE_ALREADY_EXISTS.ID, new String[] {
            "\"{0}\" 사이트가 존재합니다.",
            "*Cause: An attempt to add the specified site to the repository failed because the object already exists in the repository.",
            "*Action: Add a site that does not exist, or delete the specified site from the repository before attempting to add it." }},
    {PrGrMsgID.INVALID_HOLDER_TYPE.ID, new String[] {
            "부적합한 헤더 유형 \"{0}\"이(가) 지정되었습니다. 허용되는 값은 \"{1}\"입니다. ",
            "*Cause: This is an Oracle internal error.",
            "*Action: Call Oracle Support Service." }},
    {PrGrMsgID.INVALID_ACE_STRING.ID,
            new String[] {"부적합한 ACE 문자열: \"{0}\"",
            "*Cause: This is an internal error.",
            "*Action: Call Oracle Support Services."}},
    {PrGrMsgID.FAILED_ACCESS_DB.ID,
            new String[]{"데이터베이스에 대한 액세스 실패: {0}",
            "*Cause: An attempt to access the Grid Infrastructure Management Repository\n" +
            "         database failed.",
            "*Action: Address the accompanying error messages and retry the command. If\n" +
            "         the database was recently restarted, wait a minute before retrying\n" +
            "         the command." }},
    {PrGrMsgID.CLIENT_NAME_EQ_GHS.ID, new String[] {
            "클라이언트 클러스터 이름 {0}이(가) Rapid Home Provisioning Server 클러스터 이름과 동일합니다.",
            "*Cause: An attempt to add the specified client cluster to the repository failed because the client cluster name is the same as the Rapid Home Provisioning Server cluster name.",
            "*Action: Specify a different client cluster name." }},
    {PrGrMsgID.FAILED_GET_PATH_PLATFORM.ID,
            new String[] {
            "지정된 Oracle 홈 경로 \"{0}\"에서 플랫폼 정보를 검색하는 데 실패했습니다.",
            "*Cause: An error occurred while attempting to retrieve the platform information.",
            "*Action: Examine the accompanying errors for more information." }},
            {PrGrMsgID.UPG_RHPS_RUNNING.ID,
            new String[] { "Rapid Home Provisioning Server가 실행 중이므로 Rapid Home Provisioning 저장소에서 수행하기 위해 요청된 명령 실행을 실패했습니다.",
            "*Cause: A request to act on the Rapid Home Provisioning repository was rejected because this requires the Rapid Home Provisioning Server to be stopped.",
            "*Action: Use the command 'srvctl stop rhpserver' or, if necessary, use the command 'srvctl stop rhpserver -force' to stop the Rapid Home Provisioning Server and then retry upgrading the Rapid Home Provisioning repository." }},
    {PrGrMsgID.UPG_FROMVER_NOT_SET.ID,
        new String[] { "",
        "*Cause:",
        "*Action:"}},
    {PrGrMsgID.UPG_INVALID_VER.ID,
        new String[] { "부적합한 버전 \"{0}\"이(가) 지정되었습니다.",
        "*Cause: The version specified was an invalid version from which to upgrade.",
        "*Action: Specify from which version the upgrade is being done without periods and without a fifth number. For example, for version 12.1.0.2.0, specify 12102." }},
    {PrGrMsgID.UPG_FAILED.ID,
        new String[] { "다음 오류로 인해 {0} 유형의 객체 업그레이드 실패:\n" +
                       "{1}",
        "*Cause: An attempt to upgrade the objects of the mentioned type failed.",
        "*Action: Examine the accompanying errors for more information about the failure for each object." }},
    {PrGrMsgID.FAILED_TO_GET_USER_NAME.ID, new String[] {
            "사용자 이름 가져오기를 실패했습니다.",
            "*Cause: An internal error occurred.",
            "*Action: Contact Oracle Support Services." }},
    {PrGrMsgID.USERACTION_ALREADY_EXISTS.ID, new String[] {
        "사용자 작업 \"{0}\"이(가) 존재합니다.",
        "*Cause: An attempt to add the specified user action to the repository failed because an action with\n" +
        "         that name already exists.",
        "*Action: Specify a user action name that does not exist or, if appropriate, delete the existing\n" +
        "         user action before adding this one."}},
    {PrGrMsgID.NO_SUCH_USERACTION.ID, new String[] {
        "사용자 작업 \"{0}\"이(가) 존재하지 않습니다.",
        "*Cause: An attempt to fetch the specified user action from the repository failed because the object did not\n " +
        "        exist in the repository.",
        "*Action: Specify a user action that already exists, or store the specified user action into the repository before\n" +
        "         attempting to fetch it."}},
    {PrGrMsgID.IMAGETYPE_ALREADY_EXISTS.ID, new String[] {
        "이미지 유형 \"{0}\"이(가) 존재합니다.",
        "*Cause: An attempt to add the specified image type to the repository failed because the image type\n " +
        "        already existed in the repository.",
        "*Action: Add an image type that does not exist, or delete the specified image type from the repository before\n" +
        "         attempting to add an image type with the same name."}},
    {PrGrMsgID.NO_SUCH_IMAGETYPE.ID, new String[] {
        "이미지 유형 \"{0}\"이(가) 존재하지 않습니다.",
        "*Cause: An attempt to fetch the specified image type from the repository failed because the object did not\n " +
        "        exist in the repository.",
        "*Action: Fetch an image type that already exists, or store the specified user action into the repository before\n" +
        "         attempting to fetch it."}},
    { PrGrMsgID.INVALID_OPERATION_TYPE.ID, new String[] {
        "지정된 작업 유형 \"{0}\"이(가) 부적합합니다.",
        "*Cause: The specified operation type was not supported by user actions in\n " +
        "        Rapid Home Provisioning.",
        "*Action: Specify either IMPORT_IMAGE, ADD_WORKINGCOPY, DELETE_WORKINGCOPY,\n" +
        "         ADD_DATABASE, DELETE_DATABASE, MOVE_DATABASE, MOVE_GIHOME,\n" +
        "         UPGRADE_DATABASE, UPGRADE_GIHOME, ADDNODE_GIHOME,\n" +
        "         DELETENODE_GIHOME, ADDNODE_DATABASE, DELETENODE_DATABASE,\n" +
        "         ADDNODE_WORKINGCOPY, ZDTUPGRADE_DATABASE,\n" +
        "         ZDTUPGRADE_DATABASE_SNAPDB, ZDTUPGRADE_DATABASE_DBUA,\n" +
        "         ZDTUPGRADE_DATABASE_SWITCHBACK, ZDM_DATABASE,\n" +
        "         ZDM_FULL_BACKUP, ZDM_FULL_RESTORE, ZDM_INCREMENTAL_BACKUP,\n" +
        "         ZDM_DIFFERENTIAL_BACKUP, ZDM_SETUP_STANDBY, ZDM_SETUP_SERVICES or\n" +
        "         ZDM_SWITCHOVER."} },
    { PrGrMsgID.AUDIT_LIMIT_FAILED.ID, new String[] {
        "기록된 레코드 수가 제공된 한도보다 높기 때문에 감사 레코드 한도 수정을 실패했습니다.",
        "*Cause: An attempt to modify the audit record limit failed.",
        "*Action: Delete audit records using the command 'rhpctl delete audit'." }},
    { PrGrMsgID.INVALID_RUNSCOPE.ID, new String[] {
        "지정된 실행 범위 \"{0}\"이(가) 부적합합니다.",
        "*Cause: An invalid value was specified for the ''-runscope'' parameter.",
        "*Action: Specify ONENODE, ALLNODES or AUTO." } },
    { PrGrMsgID.INVALID_ONERROR.ID, new String[] {
        "''onerror'' \"{0}\"에 대해 지정된 값이 부적합합니다.",
        "*Cause: An invalid value was specified for the ''-onerror'' parameter.",
        "*Action: Specify ABORT or CONTINUE." } },
    { PrGrMsgID.INVALID_DATE_RANGE.ID, new String[] {
        "감사 질의에 대해 지정된 시작 날짜 {0}이(가) 지정된 종료 날짜 {1}보다 이후입니다.",
        "*Cause: An audit query specified an invalid date range.",
        "*Action: Ensure that the ending date for the query is later than the starting date." }},
    { PrGrMsgID.GATHERING_INFO.ID, new String[] {
        "필요한 정보를 수집하는 중",
        "*Cause: Status message",
        "*Action: Not an error"}},
    { PrGrMsgID.DATAPMP_SETUP.ID, new String[] {
        "데이터 펌프를 설정하는 중",
        "*Cause: Status message",
        "*Action: Not an error"}},
    { PrGrMsgID.EXPORTING.ID, new String[] {
        "익스포트 중",
        "*Cause: Status message",
        "*Action: Not an error"}},
    { PrGrMsgID.IMPORTING.ID, new String[] {
        "임포트 중",
        "*Cause: Status message",
        "*Action: Not an error"}},
    { PrGrMsgID.SITE_ALREADY_EXISTS_EXPORT.ID, new String [] {
        "\"{0}\" 클라이언트가 존재합니다.",
        "*Cause: An attempt to add the indicated client failed because that client already existed.",
        "*Action: To add a new client, choose a name that does not exist, or to create the client data file, use the command ''rhpctl export client''." }},
    { PrGrMsgID.INVALID_POLICY.ID,
        new String[] { "정책 유형 \"{0}\"이(가) 부적합합니다.",
        "*Cause: An attempt to create a policy was rejected because the specified\n" +
        "         policy type was invalid.",
        "*Action: Retry the operation, specifying a policy type between 0 and 15."
        } },
    { PrGrMsgID.EXP_IMP_FAILED.ID,
        new String[] {"RHP 저장소 익스포트 또는 임포트를 실패했습니다.",
        "*Cause: An attempt to export or import the Rapid Home Provisioning (RHP)\n " +
        "        repository failed. The accompanying messages provide detailed\n " +
        "        failure information.",
        "*Action: Examine the accompanying messages, resolve the indicated problems,\n" +
        "         and then retry the operation."
        } },
    { PrGrMsgID.NO_SUCH_CLIENT_DELETE.ID,
        new String[]{"\"{0}\" 클라이언트가 존재하지 않습니다.",
        "*Cause: An attempt to delete a client failed because the indicated client was not found in the repository.",
        "*Action: Retry ensuring that the intended client exists and is correctly specified."}},
    { PrGrMsgID.DRIFT_REPOS_UPDATE_FAILED.ID,
        new String[] {"\"{0}\" 클라이언트에 대한 저장소에서 작업 복사본 편차 메타데이터 업데이트를 실패했습니다.",
        "*Cause: An attempt to update the working copy drift metadata for the\n " +
        "        indicated client encountered a failure. The accompanying messages\n " +
        "        provide detailed failure information.",
        "*Action: Examine the accompanying error messages, address the\n" +
        "         issues described, and then retry the operation."
        }},
    { PrGrMsgID.DRIFT_FETCH_FAILED.ID,
        new String[] {"\"{0}\" 클라이언트에 대한 작업 복사본 편차 메타데이터 인출을 실패했습니다.",
        "*Cause: An attempt to update the working copy drift metadata for the\n " +
        "        indicated client encountered a failure. The accompanying messages\n " +
        "        provide detailed failure information.",
        "*Action: Examine the accompanying error messages, address the\n" +
        "         issues described, and then retry the operation."
        }},
    { PrGrMsgID.NO_SUCH_CREDENTIAL.ID,
      new String[] { "\"{0}\" 인증서가 존재하지 않습니다.",
      "*Cause: An attempt to fetch the specified credential from the repository\n " +
      "        failed because the object did not exist in the repository.",
      "*Action: Fetch a credential that already exists, or store the specified\n" +
      "         credential into the repository before attempting to fetch it." }},
    { PrGrMsgID.SITE_POLICY_NUMBER.ID,
        new String[] { "정책 번호: {0}",
        "*Cause:",
        "*Action:" }},
    { PrGrMsgID.IMAGE_LIST.ID,
        new String[] { "이미지 목록: {0}",
        "*Cause:",
        "*Action:" }},
    { PrGrMsgID.IMAGETYPE_LIST.ID,
        new String[] { "이미지 유형 목록: {0}",
        "*Cause:",
        "*Action:" }},
    { PrGrMsgID.IMAGESERIES_LIST.ID,
        new String[] { "이미지 모음 목록: {0}",
        "*Cause:",
        "*Action:" }},
    { PrGrMsgID.RUNASROOT_QUERY.ID,
        new String[] { "루트로 실행: {0}",
        "*Cause:",
        "*Action:"}},
    { PrGrMsgID.DEPLOY_IMAGE_INFO.ID,
        new String[] { "Exadata 이미지 배치 위치: {0}.",
        "*Cause: Status message",
        "*Action: Not an error"} },
    { PrGrMsgID.MOVE_NOT_FOUND.ID,
        new String[] { "",
        "*Cause:",
        "*Action:"} },
    { PrGrMsgID.MOVE_NOT_FOUND_2.ID,
        new String[] { "",
        "*Cause:",
        "*Action:"} },
    { PrGrMsgID.SITE_FULL_VERSION.ID, new String[] {
        "Rapid Home Provisioning Client 전체 버전: {0}",
        "*Cause:",
        "*Action:"} },
    { PrGrMsgID.NO_WC_IN_PATH.ID, new String[]{
        "\"{1}\" 경로에서 \"{0}\" 사이트에 대한 작업 복사본을 찾을 수 없습니다.",
        "*Cause: An attempt to fetch a working copy with the specified site and path\n " +
        "        from the repository failed because no such working copy existed.",
        "*Action: Verify the arguments specified and retry."} },
    {PrGrMsgID.UPDATE_EXADATA_PROGRESS.ID, new String[] {
        "이 클러스터 \"{0}\"은(는) 현재 \"{1}\" 이미지에 대한 ''Exadata 업데이트'' 작업과 관련되어 있습니다.",
        "*Cause:",
        "*Action:"}},
    { PrGrMsgID.ENTITIES_DO_NOT_EXIST.ID,
      new String[] { "\"{1}\" 유형의 저장소 객체 \"{0}\"이(가) 존재하지 않습니다.",
      "*Cause: The specified repository objects did not exist in the repository\n " +
      "        database.",
      "*Action: Specify the correct repository object name." }},
    { PrGrMsgID.NO_DBS_IN_WC.ID,
        new String[] {"작업 복사본 \"{0}\"에 데이터베이스가 없습니다.",
        "*Cause: An attempt to fetch databases associated with the specified working\n " +
        "        copy from the repository failed because no such databases existed.",
        "*Action: Verify the arguments specified and retry."}},
    { PrGrMsgID.FPPDB_NOT_RUNNING.ID,
        new String[] {"FPP 데이터베이스가 실행 중이 아니므로 접속을 실패했습니다.",
        "*Cause: An attempt to connect to the Fleet Patching and Provisioning (FPP)\n " +
        "        database failed because it was not running.",
        "*Action: Use 'srvctl start database -database fpprepos' command to start\n" +
        "         FPP's database."} },
    { PrGrMsgID.RUN_DURING_EVAL_QUERY.ID,
        new String[] { "평가 중 실행: {0}",
        "*Cause:",
        "*Action:"} },
    { PrGrMsgID.EXADATA_SOFT_DETAILS.ID,
        new String[] {"Exadata 소프트웨어 세부정보: {0}",
        "*Cause: Status message",
        "*Action: Not an error"} },
    { PrGrMsgID.EXADATA_INFO.ID,
        new String[] {"Exadata 정보: {0}",
        "*Cause: Status message",
        "*Action: Not an error"} },
    { PrGrMsgID.FPPLITE_PARALLEL_CMD_REJECTED.ID,
        new String[] {"rhpctl 명령 \"{0}\"이(가) 진행 중입니다. FPP(Fleet Patching and Provisioning) Lite 모드에서는 병렬 명령 실행이 지원되지 않습니다.",
        "*Cause: An attempt to run the rhpctl command is being rejected because an rhpctl\n" +
                      "         command is already running and Fleet Patching and Provisioning\n" +
                      "         (FPP) Lite mode does not support parallel command execution.",
        "*Action: Wait for the running rhpctl command to finish and retry the command."
              } },
    {PrGrMsgID.DUMMY.name(), new String[] {"더미 메시지", "원인", "조치"}}
    };
}
