package oracle.gridhome.repository;

import java.util.List;

import oracle.gridhome.impl.repository.ImageTypeFactoryImpl;
import oracle.ops.mgmt.trace.Trace;

/**
 * This class is the abstract factory class for building the instances of 
 * the ImageType class objects.
 */
public class ImageTypeFactory
{
  /**
   * Singleton front for image type persistence. Every call delegates to the one
   * ImageTypeFactoryImpl created on the first getInstance call.
   */
  private static ImageTypeFactory s_instance;
  /**
   * Instance field, created once with the single instance and afterwards only repointed through
   * update.
   */
  private ImageTypeFactoryImpl s_factoryImpl;
  private Repository m_rep;

  /**
   * Private so construction only happens through getInstance.
   */
  private ImageTypeFactory() {}

  private ImageTypeFactory(Repository rep)
  {
    m_rep = rep;
    // The trace lines around the delegate's construction mark whether creating it completed.
    Trace.out("Instantiating new ImageTypeFactoryImpl...");
    s_factoryImpl = new ImageTypeFactoryImpl(rep);
    Trace.out("New ImageTypeFactoryImpl instantiated.");
  }

  /**
   * This method creates an instance of the ImageTypeFactory object. This method is
   * part of the Singleton design pattern and it is the only way to instantiate
   * this class.
   *
   * @param  rep  instance of Repository class for managing the PR data.
   * @return      instance of this ImageTypeFactory class
   */
  static public ImageTypeFactory getInstance(Repository rep)
                                      throws ImageTypeException
  {
    Trace.out("Instantiating new ImageTypeFactory - getInstance...");

    // The first call builds the instance against rep. Later calls only repoint the existing
    // instance and its delegate at rep, so every earlier holder of this factory also moves to that
    // repository.
    if (s_instance == null) 
    {
      s_instance = new ImageTypeFactory(rep);
    }
    else 
    {
      s_instance.update(rep);
    }

    return s_instance;
  }

  /**
   * The facade and its delegate are both moved to rep together.
   */
  private void update(Repository rep)
  {
    m_rep = rep;
    s_factoryImpl.update(rep);
  }

  /**
   * This method builds an instance of ImageType object.
   * @return  instance of an ImageType object
   * @throws  ImageTypeException
   */
  public ImageType buildImageType(String name) throws ImageTypeException
  {
    return s_factoryImpl.buildImageType(name);
  }

  /**
   * This method stores the ImageType object in the PR Repository.
   * @param type instance of ImageType object
   * @throws ImageTypeException
   * @throws RepositoryException
   */
  public void storeImageType(ImageType type) 
      throws ImageTypeException,
      RepositoryException, 
      EntityAlreadyExistsException
  {
    // Callers must handle EntityAlreadyExistsException apart from RepositoryException.
    s_factoryImpl.storeImageType(type);
  }

  /**
   * This method fetches the corresponding instance of ImageType object
   * from the PR Repository.
   *
   * @param  name           name of the ImageType object to fetch
   * @return                instance of ImageType object
   * @throws ImageTypeException
   * @throws RepositoryException
   * @throws EntityNotExistsException
   */
  public ImageType fetchImageType(String name)
                           throws ImageTypeException, 
                           RepositoryException, 
                           EntityNotExistsException
  {
    return s_factoryImpl.fetchImageType(name);
  }

  /**
   * This method updates the ImageType object in the PR Repository.
   * @param type instance of ImageType object
   * @return    instance of ImageType object
   * @throws ImageTypeException
   * @throws RepositoryException
   */
  public ImageType updateImageType(ImageType type)
                            throws ImageTypeException, 
                            RepositoryException
  {
    // Returns what the delegate returns, so callers should continue with the returned object
    // rather than the argument.
    return s_factoryImpl.updateImageType(type);
  }

  /**
   * This method deletes the ImageType object in the PR Repository.
   * @param name name of the ImageType object
   * @throws ImageTypeException
   * @throws RepositoryException
   * @throws EntityNotExistsException
   */
  public void deleteImageType(String name) 
      throws ImageTypeException, 
      RepositoryException, 
      EntityNotExistsException
  {
    // Deletes by name; the overload below takes the ImageType object instead.
    s_factoryImpl.deleteImageType(name);
  }

  /**
   * This method deletes the ImageType object in the PR Repository.
   *
   * @param  imageType        instance of ImageType object
   * @throws ImageTypeException
   * @throws RepositoryException
   * @throws EntityNotExistsException
   */
  public void deleteImageType(ImageType imageType) 
      throws ImageTypeException, 
      RepositoryException, 
      EntityNotExistsException
  {
    s_factoryImpl.deleteImageType(imageType);
  }

  /**
   * This method fetches all the ImageType objects from the PR Repository.
   * @return    instance of ImageType object
   * @throws ImageTypeException
   * @throws RepositoryException
   */
  public List<ImageType> fetchAllImageTypes() 
      throws ImageTypeException, RepositoryException
  {
    return s_factoryImpl.fetchAllImageTypes();
  }

  /**
   * This method fetches all the ImageType objects of a specfic
   * BaseImageType from the PR Repository.
   * @param  baseImageType Base image type specification
   * @return    instance of ImageType object
   * @throws ImageTypeException
   * @throws RepositoryException
   */
  public List<ImageType> fetchAllImageTypes(BaseImageType baseImageType)
                                     throws ImageTypeException, 
                                     RepositoryException
  {
    // Narrows the full list to types of one BaseImageType. The overload below narrows by
    // UserAction instead.
    return s_factoryImpl.fetchAllImageTypes(baseImageType);
  }

  /**
   * This method fetches all the ImageType objects from the PR Repository, for which
   * the specified UserAction operation is allowed.
   * @param  userAction userAction specification
   * @return    instance of ImageType object
   * @throws ImageTypeException
   * @throws RepositoryException
   */
  public List<ImageType> fetchAllImageTypes(UserAction userAction)
                                     throws ImageTypeException, 
                                     RepositoryException
  {
    return s_factoryImpl.fetchAllImageTypes(userAction);
  }

  /**
   * Stores all the predefined built-in ImageTypes in the repository. If any is already 
   * present then skip storing that present ImageType once again.
   * @throws ImageTypeException
   * @throws RepositoryException
   * @throws ACEException
   * @throws RoleException
   */
  public void storeBuiltInImageTypes()
                              throws ImageTypeException, 
                              RepositoryException, 
                              ACEException, 
                              RoleException
  {
    // Per its contract, types already present are skipped, so calling this more than once is
    // expected to be harmless.
    s_factoryImpl.storeBuiltInImageTypes();
  }

  // get the default ace list
  public List<ACE> getDefaultAceList()
                              throws ACEException, 
                              RoleException, 
                              ImageTypeException, RepositoryException
  {
    return s_factoryImpl.getDefaultAceList();
  }

  // get the root user action ace list
  public List<ACE> getRootUserActionAceList()
                                     throws ACEException, 
                                     RoleException, 
                                     ImageTypeException, 
                                     RepositoryException
  {
    return s_factoryImpl.getRootUserActionAceList();
  }

}
