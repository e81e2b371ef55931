// Stand-in for the host cluster stack: the PrCc message ids that the code uses (no bundle: messages show the id and arguments).
package oracle.cluster.resources;

import oracle.ops.mgmt.nls.MessageKey;

public enum PrCcMsgID implements MessageKey
{
  facility("PrCc"),
  INVALID_NULL_PARAM("1000"),
  INVALID_PARAM_VALUE("1001");

  private final String m_value;

  /** The constant's name. */
  public final String ID;

  PrCcMsgID(String value)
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
