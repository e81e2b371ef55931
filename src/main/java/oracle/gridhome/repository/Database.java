/*
 * Declares a stored database record with these parts: a fixed string id, a unique name and type,
 * its Site and WorkingCopy, a SCAN name, node names, names of related databases, a
 * string-to-string details map, current and previous home paths, tags, and the time it was last
 * patched.
 */
package oracle.gridhome.repository;

import java.util.Date;
import java.util.Map;
import java.util.Set;

public interface Database extends Store
{
  /**
   * The id has no setter, so it is fixed by DatabaseFactory.build.
   */
  public String getID();
  public String getUniqueName();
  public void setUniqueName(String uniqueName);
  public String getDbType();
  public void setDbType(String dbType);
  public Site getSite();
  public void setSite(Site site);
  public WorkingCopy getWC();
  public void setWC(WorkingCopy wc);
  public String getSCANName();
  public void setSCANName(String scanName);
  public Set<String> getNodes();
  public void setNodes(Set<String> nodes);
  public Set<String> getDataGuardDBs();
  public void setDataGuardDBs(Set<String> dataGuardDBs);
  public Map<String,String> getFPPCSDetails();
  public void setFPPCSDetails(Map<String,String> fppcsDetails);
  public String getDBHome();
  public void setDBHome(String dbHome);
  public Set<Tag> getTags();
  public void setTags(Set<Tag> tags);
  /**
   * Both setTags and unsetTags take a Set of Tag; the other collection-valued properties have only
   * a setter.
   */
  public void unsetTags(Set<Tag> tags);
  public String getPrevHome();
  public void setPrevHome(String prevHome);
  public Date getLastPatchedTimestamp();
  public void setLastPatchedTimestamp(Date lastTimeOfPatch);
}
