package oracle.rhp.database.model.oracle;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * A replication privilege of a user, from DBA_ or CDB_GOLDENGATE_PRIVILEGES.
 */
@Getter
@AllArgsConstructor
public class GoldenGatePrivilegesRow
{
  private final String username;
  private final PrivilegeType privilegeType;

  /**
   * PRIVILEGE_TYPE: capture, apply, or both (*).
   */
  public enum PrivilegeType
  {
    CAPTURE("CAPTURE"),
    APPLY("APPLY"),
    ALL("*");

    private final String m_value;

    private PrivilegeType(String value)
    {
      m_value = value;
    }

    @Override
    public String toString()
    {
      return m_value;
    }
  }
}
