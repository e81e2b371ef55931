package oracle.gridhome.repository;

import java.util.List;

import oracle.gridhome.impl.repository.ImageSeriesFactoryImpl;

/**
 * Singleton front for image series persistence. Every operation delegates to the one
 * ImageSeriesFactoryImpl created on the first getInstance call.
 */
public class ImageSeriesFactory
{
  private static ImageSeriesFactory s_instance;

  /**
   * Instance field, created once with the single instance and afterwards only repointed through
   * update, never replaced.
   */
  private ImageSeriesFactoryImpl s_factoryImpl;
  private Repository m_rep;

  /**
   * Private so construction only happens through getInstance.
   */
  private ImageSeriesFactory() {}

  /**
   * If building the delegate throws, the assignment in getInstance never happens, so s_instance
   * stays null and the next call tries again.
   */
  private ImageSeriesFactory(Repository rep) throws ImageSeriesException
  {
    m_rep = rep;
    s_factoryImpl = new ImageSeriesFactoryImpl(rep);
  }

  /**
   * This method creates an instance of the ImageSeriesFactory object. This method 
   * is part of the Singleton design pattern and it is the only way to instantiate 
   * this class.
   *
   * @param  rep   instance of Repository class for managing the PR data.
   * @return       instance of this ImageSeriesFactory class
   */
  public static ImageSeriesFactory getInstance(Repository rep)
    throws ImageSeriesException
  {

    // The first call builds the instance against rep. Later calls build nothing new. They repoint
    // the shared instance and its delegate at rep, so every earlier holder of this factory
    // switches to that repository too.
    if (s_instance == null) 
      s_instance = new ImageSeriesFactory(rep);
    else 
      s_instance.update(rep);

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
   * This method builds an instance of ImageSeries object.
   * @return  instance of an ImageSeries object
   * @throws  ImageSeriesException
   */
  public ImageSeries buildImageSeries(String name)
                              throws ImageSeriesException
  {
    return s_factoryImpl.buildImageSeries(name);
  }

  /**
   * This method stores the ImageSeries object in the PR Repository.
   * @param  iss  instance of ImageSeries object
   * @throws ImageSeriesException 
   * @throws RepositoryException 
   */
  public void storeImageSeries(ImageSeries iss) 
      throws ImageSeriesException, 
      RepositoryException, 
      EntityAlreadyExistsException
  {
    // Callers must handle EntityAlreadyExistsException separately from RepositoryException.
    s_factoryImpl.storeImageSeries(iss);
  }

  /**
   * This method fetches the corresponding instance of ImageSeries object 
   * from the PR Repository.
   * @param  name  name of the image series
   * @return       instance of ImageSeries object
   * @throws ImageSeriesException 
   * @throws RepositoryException 
   */
  public ImageSeries fetchImageSeries(String name)
                               throws ImageSeriesException, 
                               RepositoryException, 
                               EntityNotExistsException
  {
    // The lookup by name declares EntityNotExistsException, which fetchAllImageSeries does not.
    return s_factoryImpl.fetchImageSeries(name);
  }

  /**
   * This method fetches all the ImageSeries objects from the PR Repository.
   * @return    instance of ImageSeries object
   * @throws ImageSeriesException
   * @throws RepositoryException
   */
  public List<ImageSeries> fetchAllImageSeries()
                                    throws ImageSeriesException, 
                                    RepositoryException
  {
    return s_factoryImpl.fetchAllImageSeries();
  }

  /**
   * This method fetches the corresponding instance of ImageSeries object 
   * from the PR Repository, with the specified Image as one of its members
   * @param  imageName  Name of the image whose series you want retrieved
   * @return       instance of ImageSeries object
   * @throws ImageSeriesException
   * @throws RepositoryException
   * @throws ImageException
   */
  public List<ImageSeries> fetchImageSeriesImage(String imageName)
                                          throws ImageSeriesException, 
                                          RepositoryException, 
                                          ImageException
  {
    // Takes an image name and returns a list of series, not a single one.
    return s_factoryImpl.fetchImageSeriesImage(imageName);
  }

  /**
   * This method fetches the list of ImageSeries for which a specified OSUser has subscribed.
   * @param   userName  name of the OSUser
   * @return            list of subscribed ImageSeries objects for the OSUser
   * @throws ImageSeriesException
   * @throws RepositoryException
   */
  public List<ImageSeries> fetchImageSeriesForUser(String userName)
                                            throws ImageSeriesException, 
                                            RepositoryException
  {
    return s_factoryImpl.fetchImageSeriesForUser(userName);
  }

  /**
   * This method fetches the list of ImageSeries for which a specified OSUser is the owner.
   * @param  userName    name of the OSUser
   * @return             list of subscribed ImageSeries objects for the OSUser
   * @throws ImageSeriesException
   * @throws OSUserException
   * @throws RepositoryException
   */
  public List<ImageSeries> fetchImageSeriesByOwner(String userName)
                                            throws ImageSeriesException, 
                                            OSUserException, 
                                            RepositoryException
  {
    // Unlike fetchImageSeriesForUser, this owner lookup also declares OSUserException.
    return s_factoryImpl.fetchImageSeriesByOwner(userName);
  }

  /**
   * This method updates the ImageSeries object in the PR Repository.
   * @param  iss  instance of ImageSeries object
   * @throws ImageSeriesException
   * @throws RepositoryException
   */
  public void updateImageSeries(ImageSeries iss)
                         throws ImageSeriesException, 
                         RepositoryException
  {
    s_factoryImpl.updateImageSeries(iss);
  }

  /**
   * This method deletes the ImageSeries object in the PR Repository.
   * @param  imageSeriesName   string name of the ImageSeries object
   * @throws ImageSeriesException
   * @throws RepositoryException
   * @throws EntityNotExistsException
   */
  public void deleteImageSeries(String imageSeriesName)
                         throws ImageSeriesException, 
                         RepositoryException, 
                         EntityNotExistsException
  {
    s_factoryImpl.deleteImageSeries(imageSeriesName);
  }
}
