// Stand-in for the host cluster stack: the type of a cluster.
package oracle.cluster.common;

public enum ClusterType
{
  FLEX,
  APPLICATION;

  /** The constant with this name, in any case. */
  public static ClusterType getEnumMember(String name)
  {
    for (ClusterType m : values())
    {
      if (m.name().equalsIgnoreCase(name == null ? "" : name.trim()))
      {
        return m;
      }
    }
    throw new IllegalArgumentException("ClusterType: " + name);
  }
}
