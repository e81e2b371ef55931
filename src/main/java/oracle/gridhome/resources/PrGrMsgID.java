/*
 * Enumerates the message keys of one message facility and pairs each constant with a code string.
 * The facility constant holds the facility name rather than a message code, and getFacility reads
 * it back through toString, so every constant reports the same facility. Callers get the code
 * through toString or getID, and the constant name through getName or the ID field.
 */
package oracle.gridhome.resources;

import oracle.ops.mgmt.nls.MessageKey;

public enum PrGrMsgID implements MessageKey
{
    /**
     * Holds the facility name, not a message code, and getFacility returns this value for every
     * constant.
     */
    facility ("PrGr"),
    INVALID_IMAGE_STATE ("100"),
    INVALID_PRIVILEGE ("101"),
    FAILED_CREATE_ENTITYMANAGER ("102"),
    ENTITY_ALREADY_EXISTS ("103"),
    ENTITY_ILLEGAL_STATE ("104"),
    ENTITY_ILLEGAL_ARGUMENT ("105"),
    ENTITY_TRANSACTION_REQUIRED ("106"),
    ENTITYMANAGER_CLOSE_FAILED ("107"),
    FAIL_GET_CURRENT_USER ("108"),
    INVALID_VERSION ("109"),
    NO_SUCH_ENTITY ("110"),
    INVALID_SITE_TYPE ("111"),
    FAIL_GET_CLUSTER_NAME ("112"),
    INVALID_ACETYPE ("113"),
    NO_SUCH_IMAGE ("114"),
    NO_SUCH_IMAGESERIES ("115"),
    NO_SUCH_OSUSER ("116"),
    NO_SUCH_ROLE ("117"),
    NO_SUCH_WORKINGCOPY ("118"),
    NO_SUCH_SITE ("119"),
    FAILED_TO_GET_IMAGE_NAME ("120"),
    IMAGE_NOT_FOUND ("121"),
    INVALID_IMAGE_TYPE ("122"),
    IMAGE_ALREADY_EXISTS ("123"),
    IMAGESERIES_ALREADY_EXISTS ("124"),
    OSUSER_ALREADY_EXISTS ("125"),
    ROLE_ALREADY_EXISTS ("126"),
    WORKINGCOPY_ALREADY_EXISTS ("127"),
    SITE_ALREADY_EXISTS ("128"),
    INVALID_HOLDER_TYPE ("129"),
    INVALID_ACE_STRING ("130"),
    FAILED_ACCESS_DB ("131"),
    CLIENT_NAME_EQ_GHS ("132"),
    FAILED_GET_PATH_PLATFORM ("133"),
    UPG_RHPS_RUNNING ("134"),
    UPG_FROMVER_NOT_SET ("135"),
    UPG_INVALID_VER ("136"),
    UPG_FAILED ("137"),
    FAILED_TO_GET_USER_NAME ("138"),
    USERACTION_ALREADY_EXISTS ("139"),
    NO_SUCH_USERACTION ("140"),
    IMAGETYPE_ALREADY_EXISTS ("141"),
    NO_SUCH_IMAGETYPE ("142"),
    INVALID_OPERATION_TYPE ("143"),
    AUDIT_LIMIT_FAILED ("144"),
    INVALID_RUNSCOPE ("145"),
    INVALID_ONERROR ("146"),
    INVALID_DATE_RANGE ("147"),
    GATHERING_INFO ("148"),
    DATAPMP_SETUP ("149"),
    EXPORTING ("150"),
    IMPORTING ("151"),
    SITE_ALREADY_EXISTS_EXPORT ("152"),
    INVALID_POLICY ("153"),
    EXP_IMP_FAILED ("154"),
    NO_SUCH_CLIENT_DELETE( "170" ),
    DRIFT_REPOS_UPDATE_FAILED( "171" ),
    DRIFT_FETCH_FAILED( "172" ),
    NO_SUCH_CREDENTIAL( "173" ),
    SITE_POLICY_NUMBER( "174" ),
    IMAGE_LIST( "175" ),
    IMAGETYPE_LIST( "176" ),
    IMAGESERIES_LIST( "177" ),
    RUNASROOT_QUERY( "178" ),
    DEPLOY_IMAGE_INFO( "179" ),
    MOVE_NOT_FOUND( "180" ),
    MOVE_NOT_FOUND_2( "181" ),
    SITE_FULL_VERSION( "182" ),
    NO_WC_IN_PATH("183"),
    UPDATE_EXADATA_PROGRESS("184"),
    ENTITIES_DO_NOT_EXIST("185"),
    NO_DBS_IN_WC("186"),
    FPPDB_NOT_RUNNING("187"),
    RUN_DURING_EVAL_QUERY("188"),
    EXADATA_SOFT_DETAILS( "189" ),
    EXADATA_INFO("190"),
    FPPLITE_PARALLEL_CMD_REJECTED("191"),
    /**
     * This constant ends the list with the semicolon, so new keys must be added above it.
     */
    DUMMY( "99999" );

    private String m_value;
    /**
     * Holds the constant name, for example "INVALID_POLICY" for the key whose code is "153".
     */
    public String ID;
    private PrGrMsgID(String value)
    {
        m_value = value;
        ID = this.name();
    }

    /**
     * Returns the code rather than the constant name, so INVALID_POLICY prints as "153".
     */
    public String toString()
    {
        return m_value;
    }

    public String getFacility()
    {
        return facility.toString();
    }

    public String getName()
    {
        return this.name();
    }

    /**
     * Returns the code string, for example "110" for NO_SUCH_ENTITY, and not the ID field, which
     * holds the name.
     */
    public String getID()
    {
        return m_value;
    }
}
