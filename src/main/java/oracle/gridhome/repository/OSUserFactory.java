/*
 * Shares one instance, backed by a single OSUserFactoryImpl, for building, storing, fetching,
 * listing, updating and deleting OSUser records. getInstance creates it on the first call and
 * later points both this factory and its impl at the newest Repository. Every public method
 * forwards to that impl unchanged.
 */
package oracle.gridhome.repository;

import java.util.List;

import oracle.gridhome.impl.repository.OSUserFactoryImpl;

public class OSUserFactory {
    
    private static OSUserFactory s_instance;
    private OSUserFactoryImpl s_factoryImpl;
    private Repository m_rep;
    
    private OSUserFactory() {     
    }
    
    private OSUserFactory(Repository rep) throws OSUserException {
        this.m_rep = rep;
        this.s_factoryImpl = new OSUserFactoryImpl(rep);
    }

    /**
     * For example, getInstance(r1) followed by getInstance(r2) returns one object bound to r2;
     * only the first call reaches the constructor, which declares OSUserException.
     */
    public static OSUserFactory getInstance(Repository rep) throws OSUserException {
        if (s_instance == null)
            s_instance = new OSUserFactory(rep);
        else
            s_instance.update(rep);
        return s_instance;
    }

    private void update(Repository rep) {
        this.m_rep = rep;
        this.s_factoryImpl.update(rep);
    }
    
    public OSUser buildUser(String username) throws OSUserException {
        return this.s_factoryImpl.buildUser(username);
    }

    public void storeUser(OSUser user)
    throws OSUserException, RepositoryException, EntityAlreadyExistsException {
    	this.s_factoryImpl.storeUser(user);
    }

    public OSUser fetchUser(String username) throws OSUserException, RepositoryException, EntityNotExistsException {
        return this.s_factoryImpl.fetchUser(username);
    }

    public List<OSUser> fetchAllUsers() throws OSUserException,RepositoryException{
        return this.s_factoryImpl.fetchAllUsers();
    }

    /**
     * Unlike storeUser, this returns the OSUser that the impl hands back instead of void.
     */
    public OSUser updateUser(OSUser user) throws OSUserException,RepositoryException {
        return this.s_factoryImpl.updateUser(user);
    }

    public void deleteUser(String username)
    throws OSUserException, RepositoryException, EntityNotExistsException {
        this.s_factoryImpl.deleteUser(username);
    }




}
