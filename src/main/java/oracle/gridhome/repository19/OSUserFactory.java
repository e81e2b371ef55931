package oracle.gridhome.repository19;

import java.util.List;

import oracle.gridhome.impl.repository.OSUserFactoryImpl;

/**
 * Builds, fetches, stores and updates the OS users of a repository of the 19 release, through the
 * current repository's factory (see ReposBridge).
 */
public class OSUserFactory
{
  private final OSUserFactoryImpl m_factoryImpl;

  private OSUserFactory(Repository rep)
  {
    m_factoryImpl = new OSUserFactoryImpl(ReposBridge.current(rep));
  }

  /**
   * A factory for the given repository.
   */
  public static OSUserFactory getInstance(Repository rep)
  {
    return new OSUserFactory(rep);
  }

  public OSUser buildUser(String name) throws OSUserException, RepositoryException
  {
    return ReposBridge.call(OSUserException.class, m_factoryImpl, "buildUser", name);
  }

  public OSUser fetchUser(String name) throws OSUserException, RepositoryException
  {
    return ReposBridge.call(OSUserException.class, m_factoryImpl, "fetchUser", name);
  }

  public List<OSUser> fetchAllUsers() throws OSUserException, RepositoryException
  {
    return ReposBridge.call(OSUserException.class, m_factoryImpl, "fetchAllUsers");
  }

  public OSUser updateUser(OSUser user) throws OSUserException, RepositoryException
  {
    return ReposBridge.call(OSUserException.class, m_factoryImpl, "updateUser", user);
  }
}
