package oracle.gridhome.repository;

import java.util.List;

import oracle.gridhome.impl.repository.UserActionFactoryImpl;
import oracle.ops.mgmt.trace.Trace;

/**
 * The factory class is a generator for {@link oracle.gridhome.repository.UserAction} objects and is a wrapper
 * around {@link oracle.gridhome.impl.repository.UserActionFactoryImpl}.
 * The {@link oracle.gridhome.repository.Repository} object is also encapsulated.
 * 
 */
public class UserActionFactory
{
	/**
	 * The one shared factory, created by the first getInstance call. Later calls reuse it.
	 */
	private static UserActionFactory s_instance;
	
	/**
	 * Owned by this factory and created once in the constructor. Every public operation below
	 * delegates to it, so its repository is the one actually used.
	 */
	private UserActionFactoryImpl s_factoryImpl;
	private Repository m_rep;
	
	private UserActionFactory()	{}
	
    /**
     * This is a private constructor which  encapsulates the <code>Repository</code>
     * Object. This is made private in order to achieve the singleton behaviour when
     * used along with the <code>getInstance</code> method.  
     * 
     * @param rep The <code>Repository</code> Object
     */
	private UserActionFactory(Repository rep) 
	{
		// Records the repository before building the implementation around it.
		m_rep = rep;
		Trace.out("Instantiating new UserActionFactoryImpl...");
		s_factoryImpl = new UserActionFactoryImpl(rep);
		Trace.out("New UserActionFactoryImpl instantiated.");
	}
	
    /**
     * This method will instantiate the Singular <code>UserActionFactory</code> Object
     * to a Repository. If the Singular Object is already instantiated the passed <code>Repository</code>
     * Object will be encapsulated within it.
     * 
     * <code><br>UserActionFactory uaf = UserActionFactory.getInstance(rep);</code>
     * @param rep The <code>Repository</code> Object
     * @return The instantiated Object
     */
	public static UserActionFactory getInstance(Repository rep) throws UserActionException
	{
		// Traced on every call, including calls that only retarget the existing instance.
		Trace.out("Instantiating new UserActionFactory - getInstance...");
		// The first call creates the factory. Later calls switch the existing instance to rep, so
		// the last repository passed applies to every caller holding this factory.
		if (s_instance == null)
			s_instance = new UserActionFactory(rep);
		else
			s_instance.update(rep);
		
		// Always the same object after the first call, whatever rep was passed.
		return s_instance;
	}
		
    /**
     * This is a private method encapsulating the passed {@link oracle.gridhome.repository.Repository} object.
     * @param rep The passed <code>Repository</code> object
     */
	private void update (Repository rep)
	{
		// Keeps this wrapper's repository in step with the one handed to the implementation.
		this.m_rep = rep;
		// Retargets the existing implementation in place rather than replacing it, so its own
		// state is kept.
		this.s_factoryImpl.update(rep);
	}
	
	/**
	 * Delegates construction to the implementation. This method stores nothing; storeUserAction
	 * must be called to persist the result.
	 */
	public UserAction buildUserAction(String name) throws UserActionException
	{
		return this.s_factoryImpl.buildUserAction(name);	
	}
   
    /**
     * @param ua User action to be stored to the associated repository
     * @throws UserActionException If the UserAction storage/construction failed
     * @throws RepositoryException If the UserAction storage/construction failed
     * @throws EntityAlreadyExistsException If the UserAction storage/construction failed
     */
   public void storeUserAction(UserAction ua) throws UserActionException, RepositoryException, EntityAlreadyExistsException
   {
    	// Fails with EntityAlreadyExistsException rather than overwriting an existing action.
    	this.s_factoryImpl.storeUserAction(ua);
   }
   
    /**
     * @param name Name of the user action to be retrieved from the repository
     * @return The user action that is retrieved
     * @throws UserActionException If the fetch fails
     * @throws RepositoryException If the repository cannot be accessed
     * @throws EntityNotExistsException If the requested user action does not exist in the repository
     * @see #storeUserAction(UserAction) for storing the user action to the repository
     */
   public UserAction fetchUserAction(String name) throws UserActionException, RepositoryException, EntityNotExistsException
   {
	  return this.s_factoryImpl.fetchUserAction(name);
   }
   
   /**
    * @param ua The user action to be updated in the repository
    * @return The updated user action
    * @throws UserActionException If the user action cannot be updated
    * @throws RepositoryException If the repository cannot be accessed
    */
   public UserAction updateUserAction(UserAction ua) throws UserActionException, RepositoryException
   {
	  // Returns the object the implementation hands back, which the caller should use afterwards.
	  return this.s_factoryImpl.updateUserAction(ua);
   }
   
   /**
    * @param name User Action name of the user action to be deleted from the repository
    * @throws UserActionException If the user action cannot be deleted
    * @throws RepositoryException If the repository cannot be accessed
    * @throws EntityNotExistsException If the requested user action does not exist in the repository
    */
   public void deleteUserAction(String name) throws UserActionException,  RepositoryException, EntityNotExistsException
   {
	   // Removes by name; the object overload below removes by UserAction.
	   this.s_factoryImpl.deleteUserAction(name);
   }
   
    /**
     * @param userAction The user action to be deleted from the repository
     * @throws UserActionException If the user action cannot be deleted
     * @throws RepositoryException If the repository cannot be accessed
     * @throws EntityNotExistsException If the requested user action does not exist in the repository
     */
    public void deleteUserAction(UserAction userAction) throws UserActionException,  RepositoryException, EntityNotExistsException
    {
        // Same removal, keyed by an object the caller already holds.
        this.s_factoryImpl.deleteUserAction(userAction);
    }
    
   /**
    * Fetches all user actions from the repository
    * @return A {@code List} of {@link oracle.gridhome.repository.UserAction} objects
    * @throws UserActionException If the fetch fails
    * @throws RepositoryException If the repository cannot be accessed
    */
   public List<UserAction> fetchAllUserActions() throws UserActionException, RepositoryException
   {
	   // All actions in the current repository, as chosen by the last getInstance call.
	   return this.s_factoryImpl.fetchAllUserActions();
   }
}
