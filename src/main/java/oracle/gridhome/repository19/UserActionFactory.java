/*
 * Passes each user action call by name to the current repository's user action factory through
 * ReposBridge.call. Proxies go in as their current objects, and results come back as new proxies.
 * A current error named UserActionException becomes this package's UserActionException, and any
 * other checked error becomes a RepositoryException.
 */
package oracle.gridhome.repository19;

import java.util.List;

import oracle.gridhome.impl.repository.UserActionFactoryImpl;

/**
 * Builds, fetches, stores and updates the user actions of a repository of the 19 release, through
 * the current repository's factory (see ReposBridge).
 */
public class UserActionFactory
{
  private final UserActionFactoryImpl m_factoryImpl;

  private UserActionFactory(Repository rep)
  {
    m_factoryImpl = new UserActionFactoryImpl(ReposBridge.current(rep));
  }

  /**
   * A factory for the given repository.
   */
  public static UserActionFactory getInstance(Repository rep)
  {
    // Each call builds a new factory; none is cached.
    return new UserActionFactory(rep);
  }

  public UserAction buildUserAction(String name) throws UserActionException, RepositoryException
  {
    return ReposBridge.call(UserActionException.class, m_factoryImpl, "buildUserAction", name);
  }

  public UserAction fetchUserAction(String name) throws UserActionException, RepositoryException
  {
    return ReposBridge.call(UserActionException.class, m_factoryImpl, "fetchUserAction", name);
  }

  public List<UserAction> fetchAllUserActions() throws UserActionException, RepositoryException
  {
    return ReposBridge.call(UserActionException.class, m_factoryImpl, "fetchAllUserActions");
  }

  public UserAction updateUserAction(UserAction userAction)
    throws UserActionException, RepositoryException
  {
    // The proxy passed in is unwrapped to its current object, and the updated object comes back in
    // a new proxy whose equals compares the current objects.
    return ReposBridge.call(UserActionException.class, m_factoryImpl,
                          "updateUserAction", userAction);
  }
}
