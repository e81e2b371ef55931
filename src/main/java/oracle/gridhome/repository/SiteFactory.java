/*
 * Keeps one shared SiteFactory that wraps a SiteFactoryImpl and forwards each site operation to it
 * unchanged, from build, store, fetch, update and delete to the filtered queries. The first
 * getInstance call builds the implementation around the given repository and may throw
 * SiteException from that constructor. Each later call reuses the instance and only rebinds the
 * implementation to the newly passed repository.
 */
package oracle.gridhome.repository;

import java.util.List;
import java.util.Set;

import oracle.gridhome.impl.repository.SiteFactoryImpl;

public class SiteFactory
{
  /**
   * Null until the first getInstance call; once set, it is never replaced.
   */
  private static SiteFactory s_instance;
  /**
   * Set once in the constructor; later repository changes go through update instead of a new
   * implementation.
   */
  private SiteFactoryImpl s_factoryImpl;

  private SiteFactory()
  {

  }

  private SiteFactory(Repository rep) throws SiteException
  {
    // Create the underlying implementation factory object
    s_factoryImpl = new SiteFactoryImpl(rep);
  }

  public static SiteFactory getInstance(Repository rep) throws SiteException
  {
    // Creation happens only here, so a checked SiteException from SiteFactoryImpl can surface only
    // on the first call; later calls just rebind.
    if (s_instance == null) {
      s_instance = new SiteFactory(rep);
    }
    else
    {
      // Update the Repository instance to use
      s_instance.update(rep);
    }
    return s_instance;
  }

  /**
   * This method updates the factory instance to use the currently specified
   * Repository object.
   * 
   * @param rep 
   */
  private void update(Repository rep)
  {
    // Update the factory implementation instance to use the current
    // Repository object
   s_factoryImpl.update(rep);
  }

  public Site buildSite(String sitename) throws SiteException 
  {
    return s_factoryImpl.buildSite(sitename);
  }
  
  public void storeSite(Site site) 
                       throws SiteException, RepositoryException, 
                              EntityAlreadyExistsException
  {
    s_factoryImpl.storeSite(site);
  }
  
  public Site fetchSite(String sitename) 
                       throws SiteException, RepositoryException, 
                              EntityNotExistsException
  {
    return s_factoryImpl.fetchSite(sitename);
  }
  
  public Site updateSite(Site site) 
                        throws SiteException, RepositoryException,
                               EntityNotExistsException
  {
    return s_factoryImpl.updateSite(site);
  }
  
  public void deleteSite(String sitename)
                        throws SiteException, RepositoryException,
                               EntityNotExistsException

  {
    s_factoryImpl.deleteSite(sitename);
  }
  
  public List<Site> fetchAllSites()
                        throws SiteException, RepositoryException
  {
    return s_factoryImpl.fetchAllSites();
  }
  
  public Site fetchClusterGUIDSite(String cguid)
                        throws SiteException, RepositoryException
  {
    // Looks up a site by cluster GUID; unlike fetchSite, this declares no
    // EntityNotExistsException, so the implementation decides what a missing site returns.
    return s_factoryImpl.fetchClusterGUIDSite(cguid);
  }
  
  public List<Site> fetchAllPeerServers()
                        throws SiteException, RepositoryException
  {
    return s_factoryImpl.fetchAllPeerServers();
  }
  
  public List<Site> fetchServers(String serverRegEx)
                        throws SiteException, RepositoryException
  {
    return s_factoryImpl.fetchServers(serverRegEx);
  }

  public List<Site> fetchAllClients()
                        throws SiteException, RepositoryException
  {
    return s_factoryImpl.fetchAllClients();
  }
  
  public List<Site> fetchBackupEnabledSites()
                        throws SiteException, RepositoryException
  {
    return s_factoryImpl.fetchBackupEnabledSites();
  }
  
  /**
   * Takes a list of site ids and may throw EntityNotExistsException, which the other list queries
   * do not declare.
   */
  public List<Site> fetchSitesByIds(List<String> siteids)
                        throws SiteException, RepositoryException,
                               EntityNotExistsException
  {
    return s_factoryImpl.fetchSitesByIds(siteids);
  }
  
  public Set<Site> fetchByTag(final Tag tag) throws RepositoryException
  {
    return s_factoryImpl.fetchByTag(tag);
  }
  
  /**
   * Takes tag names as strings, whereas fetchByTag takes one Tag object; both return sets.
   */
  public Set<Site> fetchSitesByTags(final Set<String> tags)
          throws RepositoryException
  {
    return s_factoryImpl.fetchSitesByTags(tags);
  }
}
