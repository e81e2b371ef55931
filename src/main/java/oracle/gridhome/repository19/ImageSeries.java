package oracle.gridhome.repository19;

import java.util.List;

/**
 * An image series of the 19 release's repository, with the members that the upgrade reads and
 * writes.
 */
public interface ImageSeries extends Store
{
  public List<ACE> getACEList() throws ACEException;

  public List<Image> getImages() throws ImageSeriesException;

  public OSUser getOwner() throws ImageSeriesException;

  public String getSeriesName() throws ImageSeriesException;

  public List<OSUser> getSubscribedUsers() throws ImageSeriesException;

  public void setACEList(List<ACE> list);

  public void setImages(List<Image> iml);

  public void setOwner(OSUser user) throws ImageSeriesException;

  public void setSubscribedUsers(List<OSUser> subscribedUsers);
}
