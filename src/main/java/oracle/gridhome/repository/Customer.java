/*
 * Declares a stored customer keyed by its tenancy OCID, which has a getter but no setter, plus a
 * display name and user OCID.
 */
package oracle.gridhome.repository;

public interface Customer extends Store
{
  public String getTenancyOCID();
  public String getDisplayName();
  public void setDisplayName(String displayName);
  public String getUserOCID();
  public void setUserOCID(String userOCID);
}
