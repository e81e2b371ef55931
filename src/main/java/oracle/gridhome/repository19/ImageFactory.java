/*
 * Gives the upgrade access to 19 release gold images by calling, by method name through
 * ReposBridge, an ImageFactoryImpl bound to the repository's current-release counterpart, with
 * ImageException as the error type. Unlike AuditFactory, it returns results as the underlying
 * factory gives them.
 */
package oracle.gridhome.repository19;

import java.util.List;

import oracle.gridhome.impl.repository.ImageFactoryImpl;

/**
 * Builds, fetches, stores and updates the images of a repository of the 19 release, through the
 * current repository's factory (see ReposBridge).
 */
public class ImageFactory
{
  private final ImageFactoryImpl m_factoryImpl;

  private ImageFactory(Repository rep)
  {
    m_factoryImpl = new ImageFactoryImpl(ReposBridge.current(rep));
  }

  /**
   * A factory for the given repository.
   */
  public static ImageFactory getInstance(Repository rep)
  {
    // Each call builds a new factory; none is cached.
    return new ImageFactory(rep);
  }

  public Image buildImage(String name) throws ImageException, RepositoryException
  {
    return ReposBridge.call(ImageException.class, m_factoryImpl, "buildImage", name);
  }

  public Image fetchImage(String name) throws ImageException, RepositoryException
  {
    return ReposBridge.call(ImageException.class, m_factoryImpl, "fetchImage", name);
  }

  public List<Image> fetchAllImages(boolean includeReplicatedImages)
    throws ImageException, RepositoryException
  {
    return ReposBridge.call(ImageException.class, m_factoryImpl,
                          "fetchAllImages", includeReplicatedImages);
  }

  public void updateImage(Image image) throws ImageException, RepositoryException
  {
    // Explicit type arguments are given because no assignment fixes the result type.
    ReposBridge.<Object, ImageException>call(ImageException.class, m_factoryImpl,
                          "updateImage", image);
  }
}
