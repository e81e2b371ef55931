// Stand-in for the host cluster stack: the PrCr message ids that the code uses (no bundle: messages show the id and arguments).
package oracle.cluster.resources;

import oracle.ops.mgmt.nls.MessageKey;

public enum PrCrMsgID implements MessageKey
{
  facility("PrCr"),
  EXECUTION_FAILED_EXCEPTION("1000"),
  EXECUTION_TIMEDOUT_EXCEPTION("1001"),
  EXEC_ROOTCMD_FAILED("1002"),
  NO_CLUSTER("1003"),
  NO_RESPONSE("1004"),
  SRVMHELPER_COPYDIR_FAILED("1005"),
  SRVMHELPER_COPYDIR_INVALID("1006"),
  SRVMHELPER_EXEC_FAILED("1007"),
  SRVMHELPER_EXEC_FAILED_DETAILS("1008");

  private final String m_value;

  /** The constant's name. */
  public final String ID;

  PrCrMsgID(String value)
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
