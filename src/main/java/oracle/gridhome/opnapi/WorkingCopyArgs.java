/*
 * Immutable set of working-copy options: user, site type, a software-only flag and a node, all
 * final and fixed by the single constructor without checks, then read back through getters.
 */
package oracle.gridhome.opnapi;

public class WorkingCopyArgs
{
    private final String  m_user;
    private final String  m_siteType;
    private final boolean m_isSwOnly;
    private final String  m_node;

    public WorkingCopyArgs(String user, String siteType, boolean isSwOnly, String node)
    {
        m_user = user;
        m_siteType = siteType;
        m_isSwOnly = isSwOnly;
        m_node = node;
    }

    public String getUser()
    {
        return m_user;
    }

    public String getSiteType()
    {
        return m_siteType;
    }

    public boolean isSwOnly()
    {
        return m_isSwOnly;
    }

    public String getNode()
    {
        return m_node;
    }
}
