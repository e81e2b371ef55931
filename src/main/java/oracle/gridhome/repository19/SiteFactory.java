package oracle.gridhome.repository19;

import java.util.List;

import oracle.gridhome.impl.repository.SiteFactoryImpl;

/**
 * Builds, fetches, stores and updates the sites of a repository of the 19 release, through the
 * current repository's factory (see ReposBridge).
 */
public class SiteFactory
{
  private final SiteFactoryImpl m_factoryImpl;

  private SiteFactory(Repository rep)
  {
    m_factoryImpl = new SiteFactoryImpl(ReposBridge.current(rep));
  }

  /**
   * A factory for the given repository.
   */
  public static SiteFactory getInstance(Repository rep)
  {
    return new SiteFactory(rep);
  }

  public Site buildSite(String name) throws SiteException, RepositoryException
  {
    return ReposBridge.call(SiteException.class, m_factoryImpl, "buildSite", name);
  }

  public List<Site> fetchAllSites() throws SiteException, RepositoryException
  {
    return ReposBridge.call(SiteException.class, m_factoryImpl, "fetchAllSites");
  }

  public Site updateSite(Site site) throws SiteException, RepositoryException
  {
    return ReposBridge.call(SiteException.class, m_factoryImpl, "updateSite", site);
  }
}
