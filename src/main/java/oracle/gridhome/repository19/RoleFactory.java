/*
 * Each role method passes its arguments by name to the current repository's role factory through
 * ReposBridge.call. Role proxies go in as their current roles, and current roles come back wrapped
 * as Role proxies. A current error named RoleException arrives as this package's RoleException,
 * and any other checked error as a RepositoryException.
 */
package oracle.gridhome.repository19;

import java.util.List;

import oracle.gridhome.impl.repository.RoleFactoryImpl;

/**
 * Builds, fetches, stores and updates the roles of a repository of the 19 release, through the
 * current repository's factory (see ReposBridge).
 */
public class RoleFactory
{
  private final RoleFactoryImpl m_factoryImpl;

  private RoleFactory(Repository rep)
  {
    // The repository proxy gives up its current repository here; a Repository that is not a bridge
    // proxy is passed on as it is.
    m_factoryImpl = new RoleFactoryImpl(ReposBridge.current(rep));
  }

  /**
   * A factory for the given repository.
   */
  public static RoleFactory getInstance(Repository rep)
  {
    return new RoleFactory(rep);
  }

  public Role buildRole(String name) throws RoleException, RepositoryException
  {
    return ReposBridge.call(RoleException.class, m_factoryImpl, "buildRole", name);
  }

  public void storeRole(Role role) throws RoleException, RepositoryException
  {
    // Nothing is returned, and with no assignment to fix T, the type arguments are given
    // explicitly.
    ReposBridge.<Object, RoleException>call(RoleException.class, m_factoryImpl, "storeRole", role);
  }

  public Role fetchRole(String name) throws RoleException, RepositoryException
  {
    return ReposBridge.call(RoleException.class, m_factoryImpl, "fetchRole", name);
  }

  public List<Role> fetchAllRoles() throws RoleException, RepositoryException
  {
    return ReposBridge.call(RoleException.class, m_factoryImpl, "fetchAllRoles");
  }

  public Role updateRole(Role role) throws RoleException, RepositoryException
  {
    return ReposBridge.call(RoleException.class, m_factoryImpl, "updateRole", role);
  }
}
