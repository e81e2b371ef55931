package oracle.gridhome.impl.repository;

import java.util.ArrayList;
import java.util.List;

import oracle.cluster.resources.PrCgMsgID;
import oracle.gridhome.repository.EntityAlreadyExistsException;
import oracle.gridhome.repository.EntityNotExistsException;
import oracle.gridhome.repository.Repository;
import oracle.gridhome.repository.RepositoryException;
import oracle.gridhome.repository.UserAction;
import oracle.gridhome.repository.UserActionException;
import oracle.gridhome.resources.PrGrMsgID;
import oracle.ops.mgmt.trace.Trace;

/**
 * Creates, stores, fetches, updates and deletes user actions through the repository. A user action
 * is keyed by its name.
 */
public class UserActionFactoryImpl
{
    private Repository m_rep;

    public UserActionFactoryImpl(Repository rep)
    {
        m_rep = rep;
    }

    /**
     * Null, empty and whitespace-only names are rejected; any other name is kept as given. Nothing
     * is stored.
     */
    public UserAction buildUserAction(String name) throws UserActionException
    {
        if ((name == null) || (name.trim().length() == 0))
        {
            throw new UserActionException(PrCgMsgID.UNEXPECTED_INTERNAL_ERROR, "GHRepos-buildUserAction-error_1");
        }
        return new UserActionImpl(name);
    }

    public void storeUserAction(UserAction ua)
        throws UserActionException, RepositoryException, EntityAlreadyExistsException
    {
        try
        {
            Trace.out("Persisting user action..." + ua.getUserActionName());
            m_rep.store(ua);
            Trace.out("User action persisted.");
        }
        catch (EntityAlreadyExistsException eaee)
        {
            // Rewraps the error with the user action message and its name.
            throw new EntityAlreadyExistsException(eaee, PrGrMsgID.USERACTION_ALREADY_EXISTS,
                ua.getUserActionName());
        }
    }

    public UserAction fetchUserAction(String name)
        throws UserActionException, RepositoryException, EntityNotExistsException
    {
        UserAction ua = null;
        try
        {
            ua = (UserAction)m_rep.fetch(UserActionImpl.class, name);
        }
        catch (EntityNotExistsException enee)
        {
            throw new EntityNotExistsException(enee, PrGrMsgID.NO_SUCH_USERACTION, name);
        }
        return ua;
    }

    /**
     * Returns the merged copy that the repository hands back.
     */
    public UserAction updateUserAction(UserAction ua) throws UserActionException, RepositoryException
    {
        return (UserAction)m_rep.update(ua);
    }

    /**
     * Fetching first means an unknown name fails with NO_SUCH_USERACTION before delete is reached.
     */
    public void deleteUserAction(String name)
        throws UserActionException, RepositoryException, EntityNotExistsException
    {
        deleteUserAction(fetchUserAction(name));
    }

    public void deleteUserAction(UserAction userAction)
        throws UserActionException, RepositoryException, EntityNotExistsException
    {
        m_rep.delete(userAction);
    }

    public List<UserAction> fetchAllUserActions() throws UserActionException, RepositoryException
    {
        List<Object> oList = m_rep.fetchAll("UserActionImpl");
        List<UserAction> uaList = new ArrayList<UserAction>();
        for (Object ob : oList)
        {
            uaList.add((UserAction)ob);
        }
        return uaList;
    }

    /**
     * Later calls use the new repository.
     */
    public void update(Repository rep)
    {
        m_rep = rep;
    }
}
