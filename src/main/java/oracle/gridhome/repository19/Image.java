/*
 * Declares the fields of a 19 release gold image as getter and setter pairs, such as isOnACFS with
 * setIsOnACFS and getdbswVersion with setdbswVersion; many of them are declared to throw
 * ImageException. The list of deployment paths on targets can only be written through this
 * interface, and the single default method uses that setter to empty it. Image state and the
 * Oracle groups enum are types of the current release, shared with it.
 */
package oracle.gridhome.repository19;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;

import oracle.cluster.database.OracleGroupsEnum;
import oracle.gridhome.repository.ImageState;
import oracle.ops.mgmt.cluster.Version;

/**
 * A gold image of the 19 release's repository, with the members that the upgrade reads and writes.
 */
public interface Image extends Store
{
  /**
   * Access control entries are read with ACEException, not ImageException.
   */
  public List<ACE> getACEList() throws ACEException;

  public List<String> getBugNumbersList();

  public String getCksum();

  public String getDiskGroup() throws ImageException;

  /**
   * Keyed by OracleGroupsEnum, so each group appears at most once.
   */
  public EnumMap<OracleGroupsEnum, String> getGroups() throws ImageException;

  public String getHomePath() throws ImageException;

  public String getImageName();

  public int getImageSize() throws ImageException;

  public ImageState getImageState() throws ImageException;

  public ImageType getImageType() throws ImageException;

  public String getImgVersion();

  public String getInstantiatedFromSite();

  public String getLocationOnTarget();

  public OSUser getOwner() throws ImageException;

  public List<String> getPatchesList();

  public String getPlatform();

  public String getPrevImage() throws ImageException;

  public List<Role> getRoles() throws ImageException;

  public String getSiteName() throws ImageException;

  public String getVolume() throws ImageException;

  public Version getdbswVersion() throws ImageException;

  public boolean isComplete();

  public boolean isMarkedForDelete();

  public boolean isOnACFS() throws ImageException;

  public void setACEList(List<ACE> permissions);

  public void setBugNumbersList(List<String> bugList);

  public void setCksum(String cksum);

  public void setComplete(boolean isComplete);

  /**
   * There is no matching getter; resetDeployImgPathOnTargetList calls this.
   */
  public void setDeployImgPathOnTgt(List<String> value);

  public void setDiskGroup(String diskgroup) throws ImageException;

  public void setGroups(EnumMap<OracleGroupsEnum, String> group);

  public void setHomePath(String homePath) throws ImageException;

  public void setImageSize(int size) throws ImageException;

  public void setImageState(ImageState state) throws ImageException;

  public void setImageType(ImageType imageType) throws ImageException;

  public void setImgVersion(String imgVersion);

  public void setInstantiatedFromSite(String site);

  public void setIsMarkedForDelete(boolean markedForDelete);

  public void setIsOnACFS(boolean isOnACFS) throws ImageException;

  /**
   * The counterpart of getLocationOnTarget.
   */
  public void setLocationOnTarget(String gridhome);

  public void setOwner(OSUser owner) throws ImageException;

  public void setPatchesList(List<String> patchList);

  public void setPlatform(String platform);

  public void setPrevImage(String previousImage) throws ImageException;

  public void setRoles(List<Role> roleList) throws ImageException;

  public void setSiteName(String name) throws ImageException;

  public void setVolume(String volumeName) throws ImageException;

  public void setdbswVersion(Version version) throws ImageException;

  /**
   * Clears the paths where the image was deployed on targets: a copied image starts with none.
   */
  public default void resetDeployImgPathOnTargetList()
  {
    // An empty, modifiable ArrayList is passed rather than null; as a default method it reaches
    // every implementation through that implementation's own setter.
    setDeployImgPathOnTgt(new ArrayList<String>());
  }
}
