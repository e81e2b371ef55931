// Stand-in for the host cluster stack: the Data Guard role of a database.
package oracle.cluster.database;

public enum DBRole
{
  PRIMARY,
  PHYSICAL_STANDBY,
  LOGICAL_STANDBY,
  SNAPSHOT_STANDBY;

  public static DBRole getEnumMember(String role) throws DatabaseException
  {
    for (DBRole r : values())
    {
      if (r.name().equalsIgnoreCase(role.trim().replace(' ', '_')))
      {
        return r;
      }
    }
    throw new DatabaseException("invalid database role " + role);
  }
}
