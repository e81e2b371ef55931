// Stand-in for the host cluster stack: the mode of a cluster.
package oracle.cluster.common;

public enum ClusterMode
{
  STANDARD,
  FLEX;

  /** The constant with this name, in any case. */
  public static ClusterMode getEnumMember(String name)
  {
    for (ClusterMode m : values())
    {
      if (m.name().equalsIgnoreCase(name == null ? "" : name.trim()))
      {
        return m;
      }
    }
    throw new IllegalArgumentException("ClusterMode: " + name);
  }
}
