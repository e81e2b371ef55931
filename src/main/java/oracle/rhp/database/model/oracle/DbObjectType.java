package oracle.rhp.database.model.oracle;

/**
 * The object types that DBA_OBJECTS queries filter on, named as OBJECT_TYPE shows them.
 */
public enum DbObjectType
{
  TABLE("TABLE"),
  INDEX("INDEX"),
  DATABASE_LINK("DATABASE LINK"),
  LOB("LOB"),
  LOB_PARTITION("LOB PARTITION"),
  QUEUE("QUEUE"),
  VIEW("VIEW"),
  MATERIALIZED_VIEW("MATERIALIZED VIEW"),
  DIRECTORY("DIRECTORY"),
  FUNCTION("FUNCTION"),
  JOB("JOB"),
  PACKAGE("PACKAGE"),
  PROCEDURE("PROCEDURE"),
  TRIGGER("TRIGGER"),
  SEQUENCE("SEQUENCE"),
  /**
   * What getEnumMember returns when nothing matches. A query never filters on it.
   */
  INVALID("INVALID");

  private final String m_type;

  private DbObjectType(String type)
  {
    m_type = type;
  }

  @Override
  public String toString()
  {
    return m_type;
  }

  /**
   * The member whose OBJECT_TYPE text equals type, ignoring case, or INVALID when none does
   * (null included).
   */
  public static DbObjectType getEnumMember(String type)
  {
    for (DbObjectType elem : DbObjectType.values())
    {
      if (elem.toString().equalsIgnoreCase(type))
      {
        return elem;
      }
    }
    return DbObjectType.INVALID;
  }
}
