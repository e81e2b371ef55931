/*
 * Declares a stored configuration with a fixed int id, a database name and a set of Sites.
 */
package oracle.gridhome.repository;

import java.util.Set;

public interface DataGuardConfig extends Store
{
  public int getID();
  public String getDBName();
  public void setDBName(String dbName);
  public Set<Site> getSites();
  public void setSites(Set<Site> sites);
}
