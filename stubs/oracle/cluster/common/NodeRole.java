// Stand-in for the host cluster stack: the role of a cluster node.
package oracle.cluster.common;

public enum NodeRole
{
  HUB,
  RIM;

  /** The constant with this name, in any case. */
  public static NodeRole getEnumMember(String name)
  {
    for (NodeRole m : values())
    {
      if (m.name().equalsIgnoreCase(name == null ? "" : name.trim()))
      {
        return m;
      }
    }
    throw new IllegalArgumentException("NodeRole: " + name);
  }

  public String getRoleStr()
  {
    return name();
  }
}
