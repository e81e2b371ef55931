/*
 * Declares the site members that a bridge proxy runs by name on the current site object, so each
 * getter and setter needs a public method of the same name and arity there. Strings, numbers and
 * booleans pass through unchanged, and lists are copied into new lists in both directions. The
 * current SiteAccessType and SiteType enums reach the setters as they are. For a member that
 * declares SiteException, any checked error of the current site arrives as a SiteException, with
 * the original as its cause.
 */
package oracle.gridhome.repository19;

import java.util.List;

import oracle.gridhome.repository.SiteAccessType;
import oracle.gridhome.repository.SiteType;

/**
 * A site (a server or a client cluster) of the 19 release's repository, with the members that the
 * upgrade reads and writes.
 */
public interface Site extends Store
{
  public String getBackupTime() throws SiteException;

  public String getCRSUser();

  public String getClusterGUID() throws SiteException;

  public String getDiskGroupName() throws SiteException;

  public String getGNSDiscoveryString();

  public String getGNSSubdomain();

  public String getHostNameVal();

  /**
   * The bridge copies the current list into a new ArrayList, so changing the returned list does
   * not change the site; write it back with setImageList.
   */
  public List<String> getImageList();

  public List<String> getImageSeriesList();

  public List<String> getImageTypeList();

  public long getOSCfgID();

  public int getOsconfigCollectFreq() throws SiteException;

  public long getOsconfigJobID() throws SiteException;

  public int getPolicyType();

  public String getPortVal();

  public int getRetainCopies() throws SiteException;

  public SiteAccessType getSiteAccessType() throws SiteException;

  public String getSiteName() throws SiteException;

  public SiteType getSiteType() throws SiteException;

  public String getSubnet() throws SiteException;

  public String getghcVersion() throws SiteException;

  public boolean hasNFSClient() throws SiteException;

  public boolean hasNFSServer() throws SiteException;

  public boolean isACFSAvailable() throws SiteException;

  public boolean isAuxiliary() throws SiteException;

  public boolean isBackupEnabled() throws SiteException;

  public boolean isEnabled() throws SiteException;

  public boolean isManaged() throws SiteException;

  public boolean isRHPEnabled() throws SiteException;

  public boolean isStandAlone() throws SiteException;

  /**
   * This member declares no checked exception, so the proxy wraps any checked error of the current
   * site, including a missing current method, in an UndeclaredThrowableException.
   */
  public boolean isUnregisteredPeer();

  public void setACFSAvailable(boolean isACFSAvailable) throws SiteException;

  public void setAuxiliary(boolean isAux) throws SiteException;

  public void setBackupTime(String time) throws SiteException;

  public void setCRSUser(String crsUser) throws SiteException;

  public void setClusterGUID(String clusterGUID) throws SiteException;

  public void setDiskGroupName(String diskgroupName) throws SiteException;

  public void setEnabled(boolean enabled) throws SiteException;

  public void setGNSDiscoveryString(String serverName);

  public void setGNSSubdomain(String serviceName);

  public void setHasNFSClient(boolean hasNFSClient) throws SiteException;

  public void setHasNFSServer(boolean hasNFSServer) throws SiteException;

  public void setHostName(String hostName) throws SiteException;

  /**
   * The list is copied element by element before the current setter sees it, so later changes to
   * images do not reach the site.
   */
  public void setImageList(List<String> images);

  public void setImageSeriesList(List<String> imageSeries);

  public void setImageTypeList(List<String> types);

  public void setIsBackupEnabled(boolean val) throws SiteException;

  public void setIsManaged(boolean isManaged) throws SiteException;

  public void setIsRHPEnabled(boolean isEnabled) throws SiteException;

  public void setIsStandAlone(boolean isStandAlone) throws SiteException;

  public void setOSCfgID(long id);

  public void setOsconfigCollectFreq(int freq) throws SiteException;

  public void setOsconfigJobID(long jobId) throws SiteException;

  public void setPolicyType(int policyType);

  public void setPort(String port) throws SiteException;

  public void setRetainCopies(int copies) throws SiteException;

  /**
   * A null gnType still finds the current setter, since a null argument fits any parameter that is
   * not primitive.
   */
  public void setSiteAccessType(SiteAccessType gnType) throws SiteException;

  public void setSiteType(SiteType type) throws SiteException;

  public void setSubnet(String subnet) throws SiteException;

  public void setUnregisteredPeer(boolean b);

  public void setghcVersion(String version) throws SiteException;
}
