// Stand-in for the host cluster stack: the owner of a registry resource.
package oracle.cluster.impl.crs;

public class ResourcePermissions
{
  private final String m_owner;

  public ResourcePermissions(String owner)
  {
    m_owner = owner;
  }

  public String getOwner()
  {
    return m_owner;
  }
}
