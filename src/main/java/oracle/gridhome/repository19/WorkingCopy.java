/*
 * Declares the working copy members that a bridge proxy runs by name on the current working copy.
 * Roles, ACEs and the owner come back as proxies of this package over current objects, and the
 * setters unwrap such proxies again. The StorageType, cluster enums and groups map given to
 * setters pass unchanged. A checked error reaches a member that declares WorkingCopyException or
 * ACEException as that exception, with the original as its cause.
 */
package oracle.gridhome.repository19;

import java.util.Date;
import java.util.EnumMap;
import java.util.List;

import oracle.cluster.common.ClusterClassification;
import oracle.cluster.common.ClusterMode;
import oracle.cluster.common.ClusterType;
import oracle.cluster.database.OracleGroupsEnum;
import oracle.gridhome.repository.StorageType;

/**
 * A working copy (a provisioned home) of the 19 release's repository, with the members that the
 * upgrade reads and writes.
 */
public interface WorkingCopy extends Store
{
  /**
   * Each current ACE comes back wrapped as a proxy, in a new list that the working copy does not
   * share.
   */
  public List<ACE> getACEList() throws ACEException;

  public String getAGPath() throws WorkingCopyException;

  public String getAUPath() throws WorkingCopyException;

  public List<String> getBugFixes();

  public String getClientDiskGroup();

  public String getClientPath() throws WorkingCopyException;

  public String getClientVolume();

  /**
   * EnumConstantNotPresentException is unchecked, so the bridge lets it through just as the
   * current object threw it.
   */
  public ClusterClassification getClusterClassification() throws EnumConstantNotPresentException;

  public ClusterMode getClusterMode() throws EnumConstantNotPresentException;

  public ClusterType getClusterType() throws EnumConstantNotPresentException;

  public String getCmdLineAGPath();

  public String getCmdLineAUPath();

  public String getCmdLineImage();

  public String getCmdLinePath();

  public String getCmdLineSite();

  public StorageType getCmdLineStorageType();

  public String getCmdLineUser();

  public String getDiskGroup();

  public Date getFetchedDate();

  public EnumMap<OracleGroupsEnum, String> getGroups() throws WorkingCopyException;

  public String getHomePath() throws WorkingCopyException;

  public String getImageName() throws WorkingCopyException;

  public String getMntPath();

  public String getNodeList();

  public String getOBase();

  public String getOraInventory();

  /**
   * The current owner comes back as a proxy that implements this package's interfaces named like
   * the ones it implements.
   */
  public OSUser getOwner() throws WorkingCopyException;

  /**
   * Every call wraps each role in a new proxy, so compare roles with equals, which the proxy hands
   * to the current role, not with ==.
   */
  public List<Role> getRoles() throws WorkingCopyException;

  public String getSWC();

  public String getServerPath() throws WorkingCopyException;

  public String getSingleNodeProvisioningType();

  public String getSiteName() throws WorkingCopyException;

  public StorageType getStorageType();

  public String getTarget();

  public String getVolume();

  public String getWorkingCopyName() throws WorkingCopyException;

  public int getWorkingCopySize() throws WorkingCopyException;

  public boolean isAGPathCommitted();

  public boolean isAUPathCommitted();

  public boolean isClientOnACFS();

  public boolean isComplete();

  public boolean isGroupsCommitted();

  public boolean isImageCommitted();

  public boolean isOnACFS() throws WorkingCopyException;

  public boolean isOracleBaseCommitted();

  public boolean isPathCommitted();

  public boolean isSWOnly();

  public boolean isShared();

  public boolean isSiteCommitted();

  public boolean isStorageTypeCommitted();

  public boolean isTargetCommitted();

  public boolean isUserCommitted();

  public boolean isclusternodesCommitted();

  public boolean islocalnodeCommitted();

  public boolean isrspfileCommitted();

  /**
   * No exception is declared, so the proxy wraps a checked error of the current object in an
   * UndeclaredThrowableException.
   */
  public void setACEList(List<ACE> aceList);

  public void setAGPath(String agPath) throws WorkingCopyException;

  public void setAGPathCommitted(boolean b);

  public void setAUPath(String auPath) throws WorkingCopyException;

  public void setAUPathCommitted(boolean b);

  public void setBugFixes(List<String> bugFixes);

  public void setClientDiskGroup(String clientDiskGroup);

  public void setClientOnACFS(boolean clientOnACFS);

  public void setClientPath(String clientPath) throws WorkingCopyException;

  public void setClientVolume(String clientVolume);

  /**
   * A null value still matches the current setter, since a null fits any parameter that is not
   * primitive.
   */
  public void setClusterClassification(ClusterClassification clusterClassification);

  public void setClusterMode(ClusterMode clusterMode);

  public void setClusterType(ClusterType clusterType);

  public void setCmdLineAGPath(String path) throws WorkingCopyException;

  public void setCmdLineAUPath(String path) throws WorkingCopyException;

  public void setCmdLineImage(String image);

  public void setCmdLinePath(String path);

  public void setCmdLineSite(String site);

  public void setCmdLineStorageType(StorageType storageType);

  public void setCmdLineUser(String user);

  /**
   * The boxed boolean matches the current setter's primitive boolean parameter through the
   * bridge's boxing table.
   */
  public void setComplete(boolean complete);

  public void setDiskGroup(String diskGroup);

  public void setFetchedDate(Date fetchedDate);

  /**
   * The map goes to the current object as it is, not copied, since the bridge converts only lists,
   * sets, enums of this package and proxies.
   */
  public void setGroups(EnumMap<OracleGroupsEnum, String> groups);

  public void setGroupsCommitted(boolean b);

  public void setHomePath(String homePath) throws WorkingCopyException;

  public void setImageCommitted(boolean b);

  public void setImageName(String imageName) throws WorkingCopyException;

  public void setIsOnACFS(boolean isOnACFS) throws WorkingCopyException;

  public void setMntPath(String mpath);

  public void setNodeList(String nodeList);

  public void setOBase(String oBase);

  public void setOraInventory(String oraInventory);

  public void setOracleBaseCommitted(boolean b);

  public void setOwner(OSUser owner) throws WorkingCopyException;

  public void setPathCommitted(boolean b);

  /**
   * Each role proxy is replaced by its current role in a new ArrayList before the current setter
   * runs.
   */
  public void setRoles(List<Role> roles) throws WorkingCopyException;

  public void setSWC(String swc);

  public void setSWOnly(boolean isSWOnly);

  public void setServerPath(String serverPath) throws WorkingCopyException;

  public void setShared(boolean shared);

  public void setSingleNodeProvisioningType(String singleNodeProvisioningType);

  public void setSiteCommitted(boolean b);

  public void setSiteName(String siteName) throws WorkingCopyException;

  public void setStorageType(StorageType storageType);

  public void setStorageTypeCommitted(boolean storageTypeCommitted);

  public void setTarget(String target);

  public void setTargetCommitted(boolean b);

  public void setUserCommitted(boolean b);

  public void setVolume(String volume);

  /**
   * When no error name matches, the bridge builds the first declared StoreException kind, so any
   * checked error of the current setter arrives as a WorkingCopyException.
   */
  public void setWorkingCopySize(int size) throws WorkingCopyException;

  public void setclusternodesCommitted(boolean b);

  public void setlocalnodeCommitted(boolean b);

  /**
   * Names are matched exactly as written, so the current object needs a public setrspfileCommitted
   * too.
   */
  public void setrspfileCommitted(boolean b);
}
