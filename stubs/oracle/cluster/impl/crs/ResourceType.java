// Stand-in for the host cluster stack: attribute names of the registry's resource types.
package oracle.cluster.impl.crs;

public final class ResourceType
{
  public enum Database
  {
    DB_UNIQUE_NAME
  }

  public enum Service
  {
    NAME,
    SERVICE_NAME
  }

  public enum RHPS
  {
    NAME,
    REPOS,
    CONN_DESC
  }

  public enum LocalResource
  {
    STOP_DEPENDENCIES
  }

  // NAME.toString() is the TYPE value of the admin helper resources.
  public enum ADMINHELPER
  {
    NAME;

    @Override
    public String toString()
    {
      return "ora.adminhelper.type";
    }
  }

  private ResourceType()
  {
  }
}
