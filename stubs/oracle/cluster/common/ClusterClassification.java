// Stand-in for the host cluster stack: the class of a cluster (this machine is a standalone one).
package oracle.cluster.common;

public enum ClusterClassification
{
  STANDALONE_CLUSTER,
  MEMBER_CLUSTER;

  /** The constant with this name, in any case. */
  public static ClusterClassification getEnumMember(String name)
  {
    for (ClusterClassification m : values())
    {
      if (m.name().equalsIgnoreCase(name == null ? "" : name.trim()))
      {
        return m;
      }
    }
    throw new IllegalArgumentException("ClusterClassification: " + name);
  }
}
