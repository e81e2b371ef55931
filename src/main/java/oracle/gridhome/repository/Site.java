/*
 * Declares the operations on one site entry in the repository; extending Store gives every site a
 * version, creator, creation and update times and the key=value tag form. Sites are created,
 * stored and fetched through SiteFactory, which hands out instances of this type. Most scalar
 * accessors declare SiteException, while the list, set and map accessors, and a few others,
 * declare no checked exception.
 */
package oracle.gridhome.repository;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.ops.mgmt.cluster.Version;

/**
 * Interface defining the set of operations that can be performed on a site.
 *
 */
public interface Site extends Store
{
  public String getSiteName() throws SiteException;

  public void setSiteName(String sitename) throws SiteException;

  public SiteType getSiteType() throws SiteException;

  public void setSiteType(SiteType type) throws SiteException;

  public boolean isAuxiliary() throws SiteException;

  public void setAuxiliary(boolean isAux) throws SiteException;

  public boolean isRHPEnabled() throws SiteException;

  public void setIsRHPEnabled(boolean isEnabled) throws SiteException;

  public boolean isStandAlone() throws SiteException;

  public void setIsStandAlone(boolean isStandAlone) throws SiteException;

  public boolean isManaged() throws SiteException;

  public void setIsManaged(boolean isManaged) throws SiteException;

  public boolean isACFSAvailable() throws SiteException;

  public void setACFSAvailable(boolean isACFSAvailable) throws SiteException;

  public boolean hasNFSServer() throws SiteException;

  public void setHasNFSServer(boolean hasNFSServer) throws SiteException;

  public boolean hasNFSClient() throws SiteException;

  public void setHasNFSClient(boolean hasNFSClient) throws SiteException;

  public boolean isEnabled() throws SiteException;

  public void setEnabled(boolean enabled) throws SiteException;

  /**
   * Declares no checked exception, unlike getHostName below, which may throw SiteException.
   */
  public String getHostNameVal();
  
  public String getHostName() throws SiteException;
  
  /**
   * Has no matching setter in this interface.
   */
  public String getHostIP() throws SiteException;

  public void setHostName(String hostName)throws SiteException;

  /**
   * Pairs with getPort the same way getHostNameVal pairs with getHostName: only the latter
   * declares SiteException.
   */
  public String getPortVal();
  
  public String getPort() throws SiteException;

  public void setPort(String port)throws SiteException;
  
  public String getHTTPPort() throws SiteException;

  public String getClusterGUID() throws SiteException;

  public void setClusterGUID(String clusterGUID)throws SiteException;

  /**
   * @deprecated
   */
  @Deprecated
  public String getghcVersion() throws SiteException;

  /**
   * @deprecated
   */
  @Deprecated
  public void setghcVersion(String version) throws SiteException;
  
  /**
   * Returns a Version object although setClusterVersion accepts a String, so the implementation
   * turns the text into a Version.
   */
  public Version getClusterVersion() throws SiteException;

  public void setClusterVersion(String version) throws SiteException;

  public void setSubnet(String subnet) throws SiteException;

  public String getSubnet() throws SiteException;
  
  public String getDiskGroupName() throws SiteException;

  public void setDiskGroupName(String diskgroupName) throws SiteException;

  public String toString();

  public String getCRSUser();

  public void setCRSUser(String crsUser) throws SiteException;

  /**
   * Image series, image types and images each have a set, clear and get trio of methods holding
   * plain strings.
   */
  public void setImageSeriesList(List<String> imageSeries);

  public void clearImageSeriesList();
  
  public List<String> getImageSeriesList();
  
  public String getBackupTime() throws SiteException;
  
  public void setBackupTime(String time) throws SiteException;
  
  public int getRetainCopies() throws SiteException;
  
  public void setOsconfigCollectFreq(int freq) throws SiteException;
  
  public int getOsconfigCollectFreq() throws SiteException;
  
  public void setRetainCopies(int copies) throws SiteException;
  
  public boolean isBackupEnabled() throws SiteException;  
  
  public void setIsBackupEnabled(boolean val) throws SiteException;
  
  public void setImageTypeList(List<String> types);
  
  public void clearImageTypeList();
  
  public List<String> getImageTypeList();
  
  public void setImageList(List<String> images);
  
  public void clearImageList();
  
  public List<String> getImageList();

  /**
   * Two setters exist: this enum form may throw ImagePolicyException, while setPolicyType(int)
   * declares nothing, and getPolicyType returns only the int.
   */
  public void setPolicyType(PolicyType type) throws ImagePolicyException;  
  
  public void setPolicyType(int policyType);
  
  /**
   * Counterpart of setPolicyType(PolicyType), declaring the same ImagePolicyException.
   */
  public void unsetPolicyType(PolicyType type) throws ImagePolicyException;  
  
  public int getPolicyType();

  public boolean isUnregisteredPeer();
  
  public void setUnregisteredPeer(boolean b);
  
  public void setGNSSubdomain(String serviceName);
  
  public String getGNSSubdomain();

  public void setGNSDiscoveryString(String serverName);

  public String getGNSDiscoveryString();

  public long getOsconfigJobID() throws SiteException;

  public void setOsconfigJobID(long jobId) throws SiteException;

  public String getOsconfigSeries() throws SiteException;

  public long getOSCfgID();

  public void setOsconfigSeries(String osconfigSeriesName) throws SiteException;

  public void setOSCfgID(long id);
  
  public void resetOsconfigSeries() throws SiteException;

  /**
   * Pairs with the SiteAccessType enum, whose lookup maps null, empty or "null" text to
   * UNSPECIFIED.
   */
  public SiteAccessType getSiteAccessType() throws SiteException;

  public void setSiteAccessType(SiteAccessType gnType) throws SiteException;

  public void setACEList(List<ACE> aceList);

  public List<ACE> getACEList() throws ACEException;
  
  public String getBuildInfo();
  
  public void setBuildInfo(String s);

  public String getFullVersion();

  public void setFullVersion(String version);
  
  public Set<String> getDBs();

  public void setDBs(Set<String> dbs);
  
  public Set<String> getNodes();
  
  public void setNodes(Set<String> nodeNames);

  /**
   * These two and the manual-stop pair omit the public modifier, which interface members have
   * implicitly anyway.
   */
  Map<String, String> getFPPCSDetails();

  void setFPPCSDetails(Map<String, String> fppcsDetailsMap);

  void setIsManualStop(boolean status);

  boolean isManualStop();

  public Set<Tag> getTags();

  public void setTags(Set<Tag> t);

  /**
   * Removes the given tags, the reverse of setTags; both take a set, so one call can add or remove
   * several.
   */
  public void unsetTags(Set<Tag> t);

  public void setSiteInfo(String siteInfo);

  public String getSiteInfo();

  /**
   * Returns nested string maps; the setter takes one category per call, as a name, a list of
   * detail strings and a type, and the implementation decides how those fill the maps.
   */
  public HashMap<String, Map<String, String>> getExadataDetails();

  public void setExadataDetails(String categoryName, List<String> categoryDetails,
                              String categoryType);

}
