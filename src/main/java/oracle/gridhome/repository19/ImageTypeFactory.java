package oracle.gridhome.repository19;

import java.util.List;

import oracle.gridhome.impl.repository.ImageTypeFactoryImpl;

/**
 * Builds, fetches, stores and updates the image types of a repository of the 19 release, through
 * the current repository's factory (see ReposBridge).
 */
public class ImageTypeFactory
{
  private final ImageTypeFactoryImpl m_factoryImpl;

  private ImageTypeFactory(Repository rep)
  {
    m_factoryImpl = new ImageTypeFactoryImpl(ReposBridge.current(rep));
  }

  /**
   * A factory for the given repository.
   */
  public static ImageTypeFactory getInstance(Repository rep)
  {
    return new ImageTypeFactory(rep);
  }

  public ImageType buildImageType(String name) throws ImageTypeException, RepositoryException
  {
    return ReposBridge.call(ImageTypeException.class, m_factoryImpl, "buildImageType", name);
  }

  public List<ImageType> fetchAllImageTypes() throws ImageTypeException, RepositoryException
  {
    return ReposBridge.call(ImageTypeException.class, m_factoryImpl, "fetchAllImageTypes");
  }

  public ImageType updateImageType(ImageType imageType)
    throws ImageTypeException, RepositoryException
  {
    return ReposBridge.call(ImageTypeException.class, m_factoryImpl, "updateImageType", imageType);
  }
}
