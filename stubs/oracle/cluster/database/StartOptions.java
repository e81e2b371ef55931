// Stand-in for the host cluster stack: the startup modes of a database.
package oracle.cluster.database;

public enum StartOptions
{
  NOMOUNT,
  MOUNT,
  OPEN;

  @Override
  public String toString()
  {
    return name().toLowerCase();
  }
}
