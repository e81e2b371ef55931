// Stand-in for the host cluster stack: the PrCg message ids that the code uses (no bundle: messages show the id and arguments).
package oracle.cluster.resources;

import oracle.ops.mgmt.nls.MessageKey;

/**
 * Message keys: toString and getID return each constant's string, getFacility the facility
 * constant's, ID and getName the constant name.
 */
public enum PrCgMsgID implements MessageKey
{
  facility("PrCg"),
  CLOSE_PROXY_FAILED("1000"),
  DONE_EXECUTING_USERACTION("1001"),
  EMPTY_GROUPVALUE("1002"),
  EXECUTING_USERACTION_NODES("1003"),
  EXPFILE_OPT("1004"),
  EXPORT_PURPOSE("1005"),
  EXPORT_USAGE("1006"),
  FROMVER_OPTION("1007"),
  GHC_NOT_RUNNING("1008"),
  GHS_NOT_RUNNING("1009"),
  GHS_OR_GHC_NOT_CONFIGURED("1010"),
  IMPFILE_OPTION("1011"),
  IMPORT_PURPOSE("1012"),
  IMPORT_USAGE("1013"),
  INTERNAL_ERROR("1014"),
  INVALID_GROUPKEYWORD("1015"),
  INVALID_JOB_ID("1016"),
  INVALID_OPTION("1017"),
  INVALID_VALUE_4_OPTION("1018"),
  INVALID_WORKINGCOPY_NAME("1019"),
  INVOKE_RHPC_FAILED("1020"),
  INVOKE_RHPS_FAILED("1021"),
  MISSING_MANDATORY_OPTION("1022"),
  MISSING_REQUIRED_OPTIONS("1023"),
  REPEATED_GROUPKEYWORD("1024"),
  UNEXPECTED_INTERNAL_ERROR("1025"),
  UPG_PURPOSE("1026"),
  UPG_USAGE("1027");

  private final String m_value;

  /** The constant's name. */
  public final String ID;

  PrCgMsgID(String value)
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
