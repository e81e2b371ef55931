// Stand-in for the host cluster stack: the PrCt message ids that the code uses (no bundle: messages show the id and arguments).
package oracle.cluster.resources;

import oracle.ops.mgmt.nls.MessageKey;

public enum PrCtMsgID implements MessageKey
{
  facility("PrCt"),
  COMMAND_TOOL_FAIL("1000"),
  COMMAND_TOOL_FAIL_ERROR("1001"),
  NO_SUCH_DIRECTORY("1002"),
  UNEXPECTED_INTERNAL_ERROR("1003");

  private final String m_value;

  /** The constant's name. */
  public final String ID;

  PrCtMsgID(String value)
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
