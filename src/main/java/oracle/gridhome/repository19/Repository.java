package oracle.gridhome.repository19;

import jakarta.persistence.EntityManager;

/**
 * The repository of the 19 release: its entity managers and the storing of its built-in objects.
 * RepositoryFactory gives one.
 */
public interface Repository
{
  public EntityManager getEntityManager() throws RepositoryException;

  public void closeEM(EntityManager em) throws RepositoryException;

  public void closeEMF();

  /**
   * Stores the built-in roles, users, holders, image types and audit limit, as a new repository
   * needs them; the objects already there are kept.
   */
  public void initRepos()
    throws RepositoryException, ImageException, ACEException, OSUserException, SiteException,
           RoleException, HolderException, ImageTypeException, AuditException;
}
