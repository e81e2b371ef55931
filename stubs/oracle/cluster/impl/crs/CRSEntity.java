// Stand-in for the host cluster stack: the kinds of entry that a registry search returns.
package oracle.cluster.impl.crs;

public interface CRSEntity
{
  public enum Type
  {
    Resource,
    ResourceInstance
  }
}
