package oracle.gridhome.repository;

import jakarta.persistence.EntityManager;
import jakarta.persistence.EntityTransaction;

import java.util.List;

/**
 * Persistence operations built on Jakarta Persistence. Everything stored is a Store, and failures
 * are reported as checked exceptions.
 */
public interface Repository
{
  public void store(Store store) throws RepositoryException,
          EntityAlreadyExistsException;
 
  public void store(Store store, boolean force) throws RepositoryException,
          EntityAlreadyExistsException;
 
  /**
   * entityClass is a raw Class, so the caller must cast the result. An absent id is reported
   * through EntityNotExistsException.
   */
  public Object fetch(Class entityClass, Object id)
      throws RepositoryException, EntityNotExistsException;
  
  /**
   * Executes the given query and returns back a {@code List} of
   * {@code Object}s.  The list can then be cast by the consumer to the specific
   * type; for example, if the query performs a {@code SELECT o FROM Site o},
   * the returned list can be cast locally to {@code List<Site>}
   */
  public List<Object> fetchAll(String queryStmt ) throws RepositoryException;
  
  public void delete(Store store) throws RepositoryException;
  
  public void delete(Store store, boolean force) throws RepositoryException;

  public Store update(Store store) throws RepositoryException;
  
  public Store update(Store store, boolean force) throws RepositoryException;
  
  public long countRows(String s) throws RepositoryException;

  public void initRepos()
      throws RepositoryException, ImageException, ACEException,
             OSUserException, SiteException, RoleException,
             HolderException, ImageTypeException, AuditException;
  
  /**
   * closeEM takes back an EntityManager and may throw. closeEMF declares no checked exception.
   */
  public EntityManager getEntityManager() throws RepositoryException;
  
  public void closeEM(EntityManager em) throws RepositoryException;
  
  public void closeEMF();
  
  public void traceDetails(Exception ex);
  
  public void rollback(EntityTransaction et);
  
  /**
   * Callers pass their own method name and line. The answer can also come back as a thrown
   * RepositoryException instead of a boolean.
   */
  public boolean retryAllowed(String currMethod, int callingLine) 
                                               throws RepositoryException;
  
  public void processRuntimeException(RuntimeException re) 
                                               throws RepositoryException;
}
