/*
 * Keeps one process-wide RoleFactory that wraps a RoleFactoryImpl and forwards every role
 * operation to it unchanged. The first getInstance call builds the instance and its implementation
 * around the given repository. Each later call keeps that same instance and only repoints it, and
 * the implementation, to the newly passed repository. Any caller still holding the instance
 * therefore works against whichever repository was passed most recently.
 */
package oracle.gridhome.repository;

import java.util.List;

import oracle.gridhome.impl.repository.RoleFactoryImpl;
import oracle.ops.mgmt.trace.Trace;

public class RoleFactory
{
  /**
   * Single shared instance; null until the first getInstance call.
   */
  private static RoleFactory s_instance;
  /**
   * Does the actual role work; created once in the constructor and afterwards only rebound through
   * update.
   */
  private RoleFactoryImpl s_factoryImpl;
  private Repository m_rep;

  private RoleFactory()
  {

  }

  private RoleFactory(Repository rep)
  {
    m_rep = rep;
    // Create the underlying implementation factory object
    Trace.out("Instantiating new RoleFactoryImpl...");
    s_factoryImpl = new RoleFactoryImpl(rep);
    Trace.out("New RoleFactoryImpl instantiated.");
  }

  public static RoleFactory getInstance(Repository rep)
  {
    Trace.out("Instantiating new RoleFactory - getInstance...");
    // Only the first call constructs; the repository passed on later calls replaces the earlier
    // one instead of creating a second factory.
    if (s_instance == null) {
      Trace.out("Instantiating new RoleFactory...");
      s_instance = new RoleFactory(rep);
      Trace.out("New RoleFactory instantiated.");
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
    // This field and the implementation are switched together, so the two never point at different
    // repositories.
    m_rep = rep;
    // Update the factory implementation instance to use the current
    // Repository object
   s_factoryImpl.update(rep);
  }
  
  public Role buildRole(String roleName) throws RoleException 
  {
    return s_factoryImpl.buildRole(roleName);
  }
  
  public void storeRole(Role rs)
                       throws RoleException, RepositoryException, 
                              EntityAlreadyExistsException
  {
    s_factoryImpl.storeRole(rs);
  }
  
  public Role fetchRole(String roleName)
                       throws RoleException, RepositoryException,
                              EntityNotExistsException
  {
    return s_factoryImpl.fetchRole(roleName);
  }
  
  public Role updateRole(Role rs)
                        throws RoleException, RepositoryException
  {
    return s_factoryImpl.updateRole(rs);
  }
  
  public void deleteRole(String roleName)
                        throws RoleException, RepositoryException, 
                               EntityNotExistsException
  {
    s_factoryImpl.deleteRole(roleName);
  }
  
  public List<Role> fetchAllRoles()
                        throws RoleException, RepositoryException
  {
    return s_factoryImpl.fetchAllRoles();
  }
 
  public List<Role> fetchAllRoles(String userName)
                        throws RoleException, RepositoryException
  {
    return s_factoryImpl.fetchAllRoles(userName);
  }
  
  /**
   * Method that stores all the built-in roles in the repository.
   */
  public void storeBuiltInRoles()
                        throws RoleException, RepositoryException
  {
    s_factoryImpl.storeBuiltInRoles();
  }

}
