package oracle.gridhome.repository;

import java.util.List;

/**
 * Writable image type. It adds setters to the read-only ImageTypeGetter view. The base type is
 * readable both through getBaseImageType here and through the inherited getBaseType, and both
 * return a BaseImageType. isBuiltIn and isType declare no setter counterpart in this interface.
 */
public abstract interface ImageType extends ImageTypeGetter
{
  /**
   * Set the name of this image type object
   * @param typeName name of this imageType object
   */
  public abstract void setImageTypeName(String typeName)
                                 throws ImageTypeException;

  /**
   * Assigns the base type for this image type.
   * @param base BaseImageType object for this ImageType
   * @throws ImageTypeException
   */
  public abstract void setBaseImageType(BaseImageType base)
                                 throws ImageTypeException;

  /**
   * Returns the base type for this imageType object.
   * @return the base type 
   * @throws ImageTypeException
   */
  public abstract BaseImageType getBaseImageType() throws ImageTypeException;

  /**
   * Set the ACEList for this image type object
   * @param acelist list of ACEs
   */
  public abstract void setACEList(List<ACE> acelist);

  /**
   * Set the user action list for this imageType object
   * @param useractionlist list of user actions
   * @throws ImageTypeException
   */
  public abstract void setUserActionList(List<UserAction> useractionlist)
                                  throws ImageTypeException;

  /**
   * Returns true if this is one of the built in image type, else
   * returns false.
   * @return true if built-in else false
   */
  public abstract boolean isBuiltIn();

  /**
   * Checks if this imageType is a user-defined image type of 
   * a specific base type. Returns true if this <type> object is 
   * equivalent to the BaseImageType <present> but of UserDefined.
   * Else returns false.
   * @param  present BaseImageType of which we want to check if this image type object is of
   * @return true if this object is a user-defined type else false
   */
  public abstract boolean isType(BaseImageType present)
                          throws ImageTypeException;

}
