package oracle.gridhome.repository19;

import java.util.List;

import oracle.gridhome.impl.repository.ImageSeriesFactoryImpl;

/**
 * Builds, fetches, stores and updates the image series of a repository of the 19 release, through
 * the current repository's factory (see ReposBridge).
 */
public class ImageSeriesFactory
{
  private final ImageSeriesFactoryImpl m_factoryImpl;

  private ImageSeriesFactory(Repository rep)
  {
    m_factoryImpl = new ImageSeriesFactoryImpl(ReposBridge.current(rep));
  }

  /**
   * A factory for the given repository.
   */
  public static ImageSeriesFactory getInstance(Repository rep)
  {
    return new ImageSeriesFactory(rep);
  }

  public ImageSeries buildImageSeries(String name) throws ImageSeriesException, RepositoryException
  {
    return ReposBridge.call(ImageSeriesException.class, m_factoryImpl, "buildImageSeries", name);
  }

  public List<ImageSeries> fetchAllImageSeries() throws ImageSeriesException, RepositoryException
  {
    return ReposBridge.call(ImageSeriesException.class, m_factoryImpl, "fetchAllImageSeries");
  }

  public void updateImageSeries(ImageSeries series) throws ImageSeriesException, RepositoryException
  {
    ReposBridge.<Object, ImageSeriesException>call(ImageSeriesException.class, m_factoryImpl,
                          "updateImageSeries", series);
  }
}
