package oracle.rhp.database.model.oracle;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * A system privilege granted to a user, from DBA_SYS_PRIVS.
 */
@Getter
@AllArgsConstructor
public class SystemPrivilegesRow
{
  private final String grantee;
  private final String privilege;

  /**
   * The system privileges that the replication admin user needs to apply DML to the tables of
   * other schemas.
   */
  public enum DmlPrivilegeType
  {
    SELECT_ANY_TABLE("SELECT ANY TABLE"),
    INSERT_ANY_TABLE("INSERT ANY TABLE"),
    UPDATE_ANY_TABLE("UPDATE ANY TABLE"),
    DELETE_ANY_TABLE("DELETE ANY TABLE"),
    LOCK_ANY_TABLE("LOCK ANY TABLE");

    private final String m_value;

    private DmlPrivilegeType(String value)
    {
      m_value = value;
    }

    @Override
    public String toString()
    {
      return m_value;
    }
  }

  /**
   * The system privileges that the replication admin user also needs when DDL is replicated.
   */
  public enum DdlPrivilegeType
  {
    CREATE_ANY_TABLE("CREATE ANY TABLE"),
    ALTER_ANY_TABLE("ALTER ANY TABLE"),
    DROP_ANY_TABLE("DROP ANY TABLE"),
    CREATE_ANY_INDEX("CREATE ANY INDEX"),
    ALTER_ANY_INDEX("ALTER ANY INDEX"),
    DROP_ANY_INDEX("DROP ANY INDEX"),
    CREATE_ANY_VIEW("CREATE ANY VIEW"),
    DROP_ANY_VIEW("DROP ANY VIEW"),
    CREATE_ANY_SEQUENCE("CREATE ANY SEQUENCE"),
    ALTER_ANY_SEQUENCE("ALTER ANY SEQUENCE"),
    DROP_ANY_SEQUENCE("DROP ANY SEQUENCE"),
    CREATE_ANY_PROCEDURE("CREATE ANY PROCEDURE"),
    ALTER_ANY_PROCEDURE("ALTER ANY PROCEDURE"),
    DROP_ANY_PROCEDURE("DROP ANY PROCEDURE");

    private final String m_value;

    private DdlPrivilegeType(String value)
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
