// Stand-in for the host cluster stack: the list of message facilities and the package that holds each one's bundle.
package oracle.ops.mgmt.nls;

public class MessageBundleList
{
  public enum FacilityList
  {
    PrGc("oracle.rhp.oci.resources"),
    PrGd("oracle.rhp.database.resources"),
    PrGg("oracle.rhp.gghub.resources"),
    PrGh("oracle.gridhome.resources"),
    PrGo("oracle.gridhome.resources"),
    PrGp("oracle.gridhome.resources"),
    PrGt("oracle.cluster.resources"),
    PrGz("oracle.gridhome.resources");

    private final String m_package;

    FacilityList(String pkg)
    {
      m_package = pkg;
    }

    /** The package of this facility's bundle and id enum. */
    public String getPackage()
    {
      return m_package;
    }
  }
}
