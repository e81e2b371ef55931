package oracle.gridhome.impl.repository;

import java.util.ArrayList;
import java.util.List;

import oracle.cluster.resources.PrCgMsgID;
import oracle.gridhome.repository.EntityAlreadyExistsException;
import oracle.gridhome.repository.EntityNotExistsException;
import oracle.gridhome.repository.OSUser;
import oracle.gridhome.repository.OSUserException;
import oracle.gridhome.repository.Repository;
import oracle.gridhome.repository.RepositoryException;
import oracle.gridhome.resources.PrGrMsgID;
import oracle.ops.mgmt.trace.Trace;

/**
 * Creates, stores, fetches, updates and deletes OS users through the repository, and stores the
 * two built-in users: the internal user and the admin user of the server's cluster.
 */
public class OSUserFactoryImpl
{
    private Repository m_rep;

    public OSUserFactoryImpl(Repository rep)
    {
        m_rep = rep;
    }

    /**
     * Null, empty and whitespace-only names are rejected; any other name is kept as given,
     * untrimmed.
     */
    public OSUser buildUser(String username) throws OSUserException
    {
        if ((username == null) || (username.trim().length() == 0))
        {
            throw new OSUserException(PrCgMsgID.UNEXPECTED_INTERNAL_ERROR, "GHRepos-buildUser-error_1");
        }
        return new OSUserImpl(username);
    }

    public void storeUser(OSUser user)
        throws OSUserException, RepositoryException, EntityAlreadyExistsException
    {
        try
        {
            Trace.out("Persisting user..." + user.getUserName());
            m_rep.store(user);
            Trace.out("User persisted.");
        }
        catch (EntityAlreadyExistsException eaee)
        {
            // Rewraps the error with the user-specific message and the user name.
            throw new EntityAlreadyExistsException(eaee, PrGrMsgID.OSUSER_ALREADY_EXISTS, user.getUserName());
        }
    }

    public OSUser fetchUser(String username)
        throws OSUserException, RepositoryException, EntityNotExistsException
    {
        OSUser user = null;
        try
        {
            // The key is used exactly as given, for example "u1@c1".
            user = (OSUser)m_rep.fetch(OSUserImpl.class, username);
        }
        catch (EntityNotExistsException enee)
        {
            throw new EntityNotExistsException(enee, PrGrMsgID.NO_SUCH_OSUSER, username);
        }
        return user;
    }

    public List<OSUser> fetchAllUsers() throws OSUserException, RepositoryException
    {
        List<Object> oList = m_rep.fetchAll("OSUserImpl");
        List<OSUser> uList = new ArrayList<OSUser>();
        for (Object ob : oList)
        {
            uList.add((OSUser)ob);
        }
        return uList;
    }

    /**
     * Returns the merged copy that the repository hands back.
     */
    public OSUser updateUser(OSUser user) throws OSUserException, RepositoryException
    {
        return (OSUser)m_rep.update(user);
    }

    /**
     * Fetching first means an unknown name fails with NO_SUCH_OSUSER before delete is reached.
     */
    public void deleteUser(String username)
        throws OSUserException, RepositoryException, EntityNotExistsException
    {
        m_rep.delete(fetchUser(username));
    }

    /**
     * Stores "internal-user@GHS". Can be called repeatedly; an existing internal user is left as it
     * is.
     */
    public void storeInternalUser() throws OSUserException, RepositoryException
    {
        OSUserImpl user = new OSUserImpl();
        user.makeInternalUser();
        try
        {
            storeUser(user);
        }
        catch (EntityAlreadyExistsException eae)
        {
            Trace.out("Internal user already exists in repository");
        }
    }

    /**
     * Stores the admin user "<current user>@<cluster name>" with the GH_SA role. Can be called
     * repeatedly; an existing admin user is left as it is.
     */
    public void storeAdminUser() throws OSUserException, RepositoryException
    {
        OSUserImpl user = new OSUserImpl();
        user.makeAdminUser();
        try
        {
            storeUser(user);
        }
        catch (EntityAlreadyExistsException eae)
        {
            Trace.out("Admin user %s already exists in repository", user.getUserName());
        }
    }

    /**
     * Later calls use the new repository.
     */
    public void update(Repository rep)
    {
        m_rep = rep;
    }
}
