// Stand-in for the host cluster stack: the operating system groups of a software home.
package oracle.cluster.database;

import oracle.cluster.util.EnumConstNotFoundException;

public enum OracleGroupsEnum
{
  OSDBA,
  OSOPER,
  OSASM,
  OSBACKUP,
  OSDG,
  OSKM,
  OSRAC;

  public static OracleGroupsEnum getEnumMember(String name) throws EnumConstNotFoundException
  {
    for (OracleGroupsEnum g : values())
    {
      if (g.name().equalsIgnoreCase(name))
      {
        return g;
      }
    }
    throw new EnumConstNotFoundException("invalid group " + name);
  }
}
