// Stand-in for the host cluster stack: the PrCz message ids that the code uses (no bundle: messages show the id and arguments).
package oracle.cluster.resources;

import oracle.ops.mgmt.nls.MessageKey;

public enum PrCzMsgID implements MessageKey
{
  facility("PrCz"),
  CREDSET_GET_ATTR_NOTFOUND("1000"),
  CRED_DOMAIN_NOT_EXISTS_UNDER_ROOT("1001");

  private final String m_value;

  /** The constant's name. */
  public final String ID;

  PrCzMsgID(String value)
  {
    m_value = value;
    ID = name();
  }

  @Override
  public String toString()
  {
    return m_value;
  }

  public String getFacility()
  {
    return facility.m_value;
  }

  public String getName()
  {
    return name();
  }

  public String getID()
  {
    return m_value;
  }
}
