package oracle.gridhome.impl.operation;

import oracle.gridhome.container.GHMBeanCommon;

/**
 * What the server, peer-server and client MBeans of one grid home instance share: the factory
 * MBean that started the instance and the instance's GHOperationCommonImpl, through which every
 * operation reaches the repository, the message bundle and the instance's settings.
 */
public class BaseCommonOperation
{
  private final GHMBeanCommon m_GHMBeanCommon;
  private final GHOperationCommonImpl m_ghOpCommon;

  /**
   * ghMBeanCommon may be null, when the instance was not started through the factory MBean.
   */
  public BaseCommonOperation(GHMBeanCommon ghMBeanCommon, GHOperationCommonImpl ghOpCommon)
  {
    m_GHMBeanCommon = ghMBeanCommon;
    m_ghOpCommon = ghOpCommon;
  }

  public GHOperationCommonImpl getGHOperationCommon()
  {
    return m_ghOpCommon;
  }
}
