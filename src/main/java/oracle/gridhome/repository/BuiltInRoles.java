/*
 * A fixed list of built-in role names plus OTHER, each printing as text equal to its constant
 * name. getEnumMember returns the constant whose text matches case-insensitively, so "gh_sa" gives
 * GH_SA. An unknown or null name raises the unchecked EnumConstantNotPresentException rather than
 * a checked exception, so callers are not forced to catch it.
 */
package oracle.gridhome.repository;

public enum BuiltInRoles
{
    GH_ROLE_ADMIN("GH_ROLE_ADMIN"),
    GH_SITE_ADMIN("GH_SITE_ADMIN"),
    GH_SERIES_ADMIN("GH_SERIES_ADMIN"),
    GH_SERIES_CONTRIB("GH_SERIES_CONTRIB"),
    GH_SUBSCRIBE_ADMIN("GH_SUBSCRIBE_ADMIN"),
    GH_SUBSCRIBE_USER("GH_SUBSCRIBE_USER"),
    GH_IMG_ADMIN("GH_IMG_ADMIN"),
    GH_IMG_USER("GH_IMG_USER"),
    GH_IMGTYPE_ADMIN("GH_IMGTYPE_ADMIN"),
    GH_IMGTYPE_ALLOW("GH_IMGTYPE_ALLOW"),
    GH_IMGTYPE_OPER("GH_IMGTYPE_OPER"),
    GH_WC_ADMIN("GH_WC_ADMIN"),
    GH_WC_OPER("GH_WC_OPER"),
    GH_WC_USER("GH_WC_USER"),
    GH_IMG_TESTABLE("GH_IMG_TESTABLE"),
    GH_IMG_RESTRICT("GH_IMG_RESTRICT"),
    GH_IMG_PUBLISH("GH_IMG_PUBLISH"),
    GH_IMG_VISIBILITY("GH_IMG_VISIBILITY"),
    GH_SA("GH_SA"),
    GH_CA("GH_CA"),
    GH_OPER("GH_OPER"),
    GH_AUDIT_ADMIN("GH_AUDIT_ADMIN"),
    GH_USER_ADMIN("GH_USER_ADMIN"),
    GH_JOB_ADMIN("GH_JOB_ADMIN"),
    GH_JOB_USER("GH_JOB_USER"),
    GH_CLIENT_ACCESS("GH_CLIENT_ACCESS"),
    GH_AUTHENTICATED_USER("GH_AUTHENTICATED_USER"),
    GH_ROOT_UA_CREATE("GH_ROOT_UA_CREATE"),
    GH_ROOT_UA_ASSOCIATE("GH_ROOT_UA_ASSOCIATE"),
    GH_ROOT_UA_USE("GH_ROOT_UA_USE"),
    /**
     * OTHER is an ordinary member: getEnumMember returns it only for the text "OTHER", never as a
     * fallback for unknown names.
     */
    OTHER("OTHER"); 

    private String m_rolename;

    BuiltInRoles(String rname)
    {
        m_rolename = rname;
    }

    public String toString()
    {
        return m_rolename;
    }

    public static BuiltInRoles getEnumMember(String rolename) throws EnumConstantNotPresentException
    {
        for(BuiltInRoles role : values())
        {
            if(role.m_rolename.equalsIgnoreCase(rolename))
                return role;
        }
        throw new EnumConstantNotPresentException(BuiltInRoles.class, rolename);
    }
}
