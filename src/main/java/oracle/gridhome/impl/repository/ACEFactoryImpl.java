package oracle.gridhome.impl.repository;

import oracle.cluster.resources.PrCgMsgID;
import oracle.gridhome.repository.ACE;
import oracle.gridhome.repository.ACEException;
import oracle.gridhome.repository.EntityAlreadyExistsException;
import oracle.gridhome.repository.EntityNotExistsException;
import oracle.gridhome.repository.Repository;
import oracle.gridhome.repository.RepositoryException;
import oracle.gridhome.resources.PrGrMsgID;
import oracle.ops.mgmt.trace.Trace;

/**
 * Builds access control entries. An ACE has no table of its own: it is kept, in its string form
 * (see ACEImpl.ACE2String), in the ACE list of the entity that holds it, and it is written and
 * removed together with that entity. storeACE and deleteACE therefore only check that the entry can
 * be kept in that form.
 */
public class ACEFactoryImpl
{
    private Repository m_rep;

    public ACEFactoryImpl(Repository rep)
    {
        m_rep = rep;
    }

    /**
     * Null, empty and whitespace-only names are rejected; any other name is kept as given. The ACE
     * has no type and no privileges until they are set.
     */
    public ACE buildACE(String name) throws ACEException
    {
        if ((name == null) || (name.trim().length() == 0))
        {
            throw new ACEException(PrCgMsgID.UNEXPECTED_INTERNAL_ERROR, "GHRepos-buildACE-error_1");
        }
        return new ACEImpl(name);
    }

    /**
     * Checks that the entry has a name, a type and valid privileges, so that its holder can store
     * it. An entry that cannot be stored fails with INVALID_ACE_STRING.
     */
    public void storeACE(ACE ace) throws ACEException, RepositoryException, EntityAlreadyExistsException
    {
        checkACE(ace);
        Trace.out("ACE %s is stored with the entity that holds it", ace.toString());
    }

    /**
     * Checks the entry like storeACE; the entry leaves the repository when its holder's ACE list
     * is updated without it.
     */
    public void deleteACE(ACE ace) throws ACEException, RepositoryException, EntityNotExistsException
    {
        checkACE(ace);
        Trace.out("ACE %s is removed with the entity that holds it", ace.toString());
    }

    /**
     * Later calls use the new repository.
     */
    public void update(Repository rep)
    {
        m_rep = rep;
    }

    /**
     * The name must be set and the type and each privilege must be known values, so that the
     * string form can be read back. getACEType throws ACEException for a type that is not set.
     */
    private void checkACE(ACE ace) throws ACEException
    {
        if (ace == null)
        {
            throw new ACEException(PrCgMsgID.UNEXPECTED_INTERNAL_ERROR, "GHRepos-checkACE-error_1");
        }
        // The string form is "type:name:privileges", so a name holding ':' could not be read back.
        if (ace.getName() == null || ace.getName().trim().isEmpty() || ace.getName().contains(":")
            || ace.getACEType() == null)
        {
            throw new ACEException(PrGrMsgID.INVALID_ACE_STRING, String.valueOf(ace));
        }
        // getPrivileges throws ACEException for a privilege name that is not known.
        ace.getPrivileges();
    }
}
