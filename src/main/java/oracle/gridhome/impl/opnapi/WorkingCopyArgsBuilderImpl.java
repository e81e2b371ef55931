/*
 * Gathers the user, site type, node and a software-only flag for a working copy and hands them to
 * WorkingCopyArgs. Strings stay null until set, and the flag can only be turned on.
 */
package oracle.gridhome.impl.opnapi;

import oracle.gridhome.opnapi.WorkingCopyArgs;
import oracle.gridhome.opnapi.WorkingCopyArgsBuilder;

public class WorkingCopyArgsBuilderImpl implements WorkingCopyArgsBuilder
{
  private String m_user;
  private String m_siteType;
  private boolean m_isSwOnly;
  private String m_node;

  /**
   * Package-private and empty, so every field starts as null or false.
   */
  WorkingCopyArgsBuilderImpl() {} 

  public WorkingCopyArgsBuilder setUser(String user)
  {
    m_user = user;
    return this;
  }

  public WorkingCopyArgsBuilder setSiteType(String siteType)
  {
    m_siteType = siteType;
    return this;
  }

  public WorkingCopyArgsBuilder setSwOnly()
  {
    m_isSwOnly = true;
    return this;
  }

  public WorkingCopyArgsBuilder setNode(String node)
  {
    m_node = node;
    return this;
  }

  /**
   * Creates a new WorkingCopyArgs from the current fields on each call, with no checks.
   */
  @Override
  public WorkingCopyArgs build()
  {
    return new WorkingCopyArgs(m_user, m_siteType, m_isSwOnly, m_node);
  }
}
