package oracle.gridhome.repository;

import java.util.List;

/**
 * Read-only view of an image type. User actions come back as UserActionGetter, so this view
 * exposes no way to change them. ImageType extends it with the setters.
 */
public abstract interface ImageTypeGetter extends Store
{

  /**
   * Returns the name of this imageType object.
   * @return The name of this imagetype object
   */
  public abstract String getImageTypeName();

  /**
   * Returns the BaseImageType of this ImageType object.
   * @return the BaseImageType of this ImageType object
   * @throws ImageTypeException
   */
  public abstract BaseImageType getBaseType() throws ImageTypeException;

  /**
   * Returns the list of user actions of this ImageType object.
   * @return the list of user actions of this ImageType object
   * @throws ImageTypeException
   */
  public abstract List<UserActionGetter> getUserActionList()
                                            throws ImageTypeException;

  /**
   * Returns the list of user actions corresponding to a specific operation type 
   * of this ImageType object.
   * @param  op operationType for which user action list is to be obtained
   * @return the list of user actions of this ImageType object
   * @throws ImageTypeException
   */
  public abstract List<UserActionGetter> getUserActionList(
                                                           UserActionOperationType op)
                                                    throws ImageTypeException;

  /**
   * Returns the list of ACEs of this ImageType object.
   * @return
   * @throws ACEException
   */
  public abstract List<ACE> getACEList() throws ACEException;

}
