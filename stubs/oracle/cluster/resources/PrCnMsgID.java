// Stand-in for the host cluster stack: the PrCn message ids that the code uses (no bundle: messages show the id and arguments).
package oracle.cluster.resources;

import oracle.ops.mgmt.nls.MessageKey;

public enum PrCnMsgID implements MessageKey
{
  facility("PrCn"),
  DEST_LOC_NO_PERMISSION("1000"),
  TRANSFER_PORT_NOT_AVAILABLE("1001");

  private final String m_value;

  /** The constant's name. */
  public final String ID;

  PrCnMsgID(String value)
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
