/*
 * A single process-wide instance that forwards ACE build, store and delete calls to one
 * ACEFactoryImpl. getInstance creates it on the first call; later calls only repoint it and its
 * implementation to the given Repository, so every caller shares the repository passed most
 * recently.
 */
package oracle.gridhome.repository;

import oracle.gridhome.impl.repository.ACEFactoryImpl;

public class ACEFactory
{
    private static ACEFactory s_instance;
    /**
     * An instance field despite the s_ prefix; it is created once in the constructor and reused by
     * update.
     */
    private ACEFactoryImpl    s_factoryImpl;
    private Repository        m_rep;

    private ACEFactory()
    {}

    private ACEFactory(Repository rep) throws ACEException
    {
        m_rep = rep;
        s_factoryImpl = new ACEFactoryImpl(rep);
    }

    public static ACEFactory getInstance(Repository rep) throws ACEException
    {
        if (s_instance == null)
            s_instance = new ACEFactory(rep);
        else
            s_instance.update(rep);
        return s_instance;
    }

    private void update(Repository rep)
    {
        m_rep = rep;
        s_factoryImpl.update(rep);
    }

    public ACE buildACE(String name) throws ACEException
    {
        return s_factoryImpl.buildACE(name);
    }

    public void storeACE(ACE ace) throws ACEException, RepositoryException, EntityAlreadyExistsException
    {
        s_factoryImpl.storeACE(ace);
    }

    public void deleteACE(ACE ace) throws ACEException, RepositoryException, EntityNotExistsException
    {
        s_factoryImpl.deleteACE(ace);
    }

}
