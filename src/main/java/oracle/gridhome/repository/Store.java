package oracle.gridhome.repository;

import java.util.Date;

import oracle.ops.mgmt.cluster.Version;

/**
 * Interface defining certain attributes (properties) that are common to all
 * objects in the repository.  All other interfaces in this framework must
 * extend this interface.
 *
 */
public interface Store
{
  /**
   * @return the version of this object.
   * @throws StoreException
   */
  public Version getVersion() throws StoreException;
  
  /**
   * The setter declares no exception, while getVersion may throw StoreException.
   */
  public void setVersion(Version version);
  
  /**
   * Method that returns the username of the creator of this object being
   * saved in the repository.
   */
  public String getCreator();
  
  public void setCreator(String creator);
  
  public void setCreationTime(Date creationtime);
  
  public Date getCreationTime();
  
  /**
   * Update time is kept separately from creation time. Both are java.util.Date values.
   */
  public Date getUpdatedTime();
  
  public void setUpdatedTime(Date updateTime);
  
  /**
   * Redeclaring toString adds no contract. Implementations that do not override it still inherit
   * Object's version.
   */
  public String toString();
  
  /**
   * This method composes the properties of the object in a comma-separated
   * list of key-value pairs in the format {@code <key>=value}
   */
  public String toTags() throws StoreException;
  
  /**
   * This method sets the field values provided in the argument into the current
   * object instance.  The format of the string is similar to the one returned
   * by a call to the {@link #toTags} method.
   * 
   * @param fieldsString Comma separated key=value properties list.  The
   *        key=values corresponding to the class level fields (or the
   *        corresponding accessor methods) in the current object instance will
   *        be set with the corresponding value provided.
   * @param repo Repository object that sets this store object.
   * @throws StoreException
   */
  public void setFields(String fieldsString, Repository repo)
                                                    throws StoreException;
}
