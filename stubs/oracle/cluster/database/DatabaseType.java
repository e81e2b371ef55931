// Stand-in for the host cluster stack: the kinds of database, named as the command line names them.
package oracle.cluster.database;

import oracle.cluster.util.EnumConstNotFoundException;

public enum DatabaseType
{
  RAC("RAC"),
  RACOneNode("RACONENODE"),
  SIDB("SINGLE");

  private final String m_text;

  DatabaseType(String text)
  {
    m_text = text;
  }

  @Override
  public String toString()
  {
    return m_text;
  }

  public static DatabaseType getEnumMember(String type) throws EnumConstNotFoundException
  {
    for (DatabaseType t : values())
    {
      if (t.m_text.equalsIgnoreCase(type) || t.name().equalsIgnoreCase(type))
      {
        return t;
      }
    }
    throw new EnumConstNotFoundException("invalid database type " + type);
  }
}
