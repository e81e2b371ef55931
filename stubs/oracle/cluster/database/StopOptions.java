// Stand-in for the host cluster stack: the shutdown modes of a database.
package oracle.cluster.database;

public enum StopOptions
{
  NORMAL,
  TRANSACTIONAL,
  IMMEDIATE,
  ABORT;

  @Override
  public String toString()
  {
    return name().toLowerCase();
  }

  public static StopOptions getEnumMember(String option) throws DatabaseException
  {
    for (StopOptions o : values())
    {
      if (o.name().equalsIgnoreCase(option))
      {
        return o;
      }
    }
    throw new DatabaseException("invalid stop option " + option);
  }
}
