// Stand-in for the host cluster stack: the PrCf message ids that the code uses (no bundle: messages show the id and arguments).
package oracle.cluster.resources;

import oracle.ops.mgmt.nls.MessageKey;

public enum PrCfMsgID implements MessageKey
{
  facility("PrCf"),
  INVALID_INPUT_ARG("1000"),
  PORT_NUMBER_OUT_OF_EXPECTED_RANGE("1001"),
  REMOTE_EXECUTION_ERROR("1002"),
  UNEXPECTED_INTERNAL_ERROR("1003");

  private final String m_value;

  /** The constant's name. */
  public final String ID;

  PrCfMsgID(String value)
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
