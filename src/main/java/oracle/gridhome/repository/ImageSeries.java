package oracle.gridhome.repository;

import java.util.List;

/**
 * Contract for a named image series kept in the repository through ImageSeriesFactory. A series
 * holds an owner, an ACE list, its images and its subscribed users. Images, ACEs and subscribers
 * can each be replaced as a whole list. Those list setters, and removeImageFromSeries, declare no
 * checked exception; the add and remove methods that change one member declare
 * ImageSeriesException. There are two addImageToSeries overloads. The two-argument form is given
 * the caller's current in-memory last image instead of finding it. toString is redeclared only to
 * document the dump; Object already supplies it, so implementations are not forced to override it.
 */
public abstract interface ImageSeries extends Store
{

  /**
   * Sets the name for this image series object. 
   * @param name Name of the image series
   * @throws ImageSeriesException
   */
  public abstract void setSeriesName(String name) throws ImageSeriesException;

  /**
   * Returns the name of this image series object.
   * @return the name of this image series object
   * @throws ImageSeriesException
   */
  public abstract String getSeriesName() throws ImageSeriesException;

  /**
   * Sets the new owner for this image series object. 
   * @param user User to be set as the owner
   * @throws ImageSeriesException
   */
  public abstract void setOwner(OSUser user) throws ImageSeriesException;

  /**
   * Returns the owner of this image series object.
   * @return the owner of this image series object
   * @throws ImageSeriesException
   */
  public abstract OSUser getOwner() throws ImageSeriesException;

  /**
   * Assigns the list of ACEs for this image series object
   * @param list List of ACEs
   */
  public abstract void setACEList(List<ACE> list);

  /**
   * Returns the list of ACEs for this image series object.
   * @return
   * @throws ACEException
   */
  public abstract List<ACE> getACEList() throws ACEException;

  /**
   * Adds the <image> object to this series. The addition
   * also modifies the lastImage to point to the added image.
   * @param image Image to add
   * @throws ImageSeriesException
   */
  public abstract void addImageToSeries(Image image)
    throws ImageSeriesException;

  /**
   * Adds the <image> object to this series object. The addition
   * also modifies the lastImage to point to the added image.
   * @param im Image object to add to this image series
   * @param lastImage Last in-memory image of this image series
   * @throws ImageSeriesException
   */
  public abstract void addImageToSeries(Image im, Image lastImage)
    throws ImageSeriesException;

  /**
   * Removes the <image> object from this series. 
   * The removal also modifies the lastImage accordingly.
   * @param image Image to remove from the series
   */
  public abstract void removeImageFromSeries(Image image);

  /**
   * Returns all the images belonging to this image series object.
   * @return
   * @throws ImageSeriesException
   */
  public abstract List<Image> getImages() throws ImageSeriesException;

  /**
   * Sets the GI images belonging to this image series object.
   * @param iml list of images
   */  
  public abstract void setImages(List<Image> iml);

  /**
   * Returns the image which is at the end of the image series. I.e. 
   * the image that does not have childImage set. If all images have childerns
   * (which should not typically be the case)
   * then return the first image in the list that does not have parent image
   * @return
   * @throws ImageSeriesException
   */
  public abstract Image getLastImage() throws ImageSeriesException;

  /**
   * Add the <OSUser> object to the list of subscribers to this image series.
   * @param subscriber
   * @throws ImageSeriesException
   */
  public abstract void addUserToSeries(OSUser subscriber)
    throws ImageSeriesException;

  /**
   * Removes the <OSUser> object from the list of subscribers to this image series.
   * @param subscriber
   * @throws ImageSeriesException
   */
  public abstract void removeUserFromSeries(OSUser subscriber)
    throws ImageSeriesException;

  /**
   * Returns the list of OSUser objects who have subscribed to this image series.
   * @return
   * @throws ImageSeriesException
   */
  public abstract List<OSUser> getSubscribedUsers()
    throws ImageSeriesException;

  /**
   * Sets the subscribedUser list for this image series.
   * @param subscribedUsers
   */
  public abstract void setSubscribedUsers(List<OSUser> subscribedUsers);

  /**
   * create dump of image series
   * @return dump of image series
   */
  public abstract String toString();

}
