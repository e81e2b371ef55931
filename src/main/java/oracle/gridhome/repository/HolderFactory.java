package oracle.gridhome.repository;

import java.util.List;

import oracle.gridhome.impl.repository.HolderFactoryImpl;

/**
 * A single shared factory for Holder entries. Every operation is delegated to HolderFactoryImpl,
 * bound to the repository given most recently.
 */
public class HolderFactory
{
    private static HolderFactory s_instance;
    private HolderFactoryImpl s_factoryImpl;
    private Repository m_rep;
    
    
    private HolderFactory()
    {}


    private HolderFactory(Repository rep) 
        throws HolderException
    {
        m_rep = rep;
        // If the implementation constructor throws, s_instance stays null and the next getInstance
        // tries again.
        s_factoryImpl = new HolderFactoryImpl(rep);
    }
  
    
    /**
     *  Gets instance of HolderFactory when used as a writer
     *
     * @param rep the repository
     * @return HolderFactory
     */
    public static HolderFactory getInstance(Repository rep) 
        throws HolderException
    {
        // Only the first call constructs an instance. Later calls repoint that same instance, so a
        // repository passed by one caller replaces the repository for everyone already holding the
        // factory.
        if (s_instance == null){
            s_instance = new HolderFactory(rep);
        }else{
            s_instance.update(rep);
        }

        return s_instance;
    }

    /**
     * Updates the repository used by the factory.
     *
     */
    private void update(Repository rep)
    {
        m_rep = rep;
        // The implementation must be repointed too, because all operations go through it.
        s_factoryImpl.update(rep);
    }
    
    /**
     *  Builds a Holder instance with Type set;
     * @param name
     * @return Builds an initialized Holder object
     * @throws HolderException
     */
    public Holder buildHolder(HolderType name) throws HolderException 
    {
        return s_factoryImpl.buildHolder(name);
    }
        
    
    /**
     * Store the Holder into the Repository.
     * @param hld
     * @throws HolderException
     * @throws RepositoryException
     * @throws EntityAlreadyExistsException
     */
    public void storeHolder(Holder hld) 
        throws HolderException, RepositoryException, EntityAlreadyExistsException
    {
        s_factoryImpl.storeHolder(hld);
    }

    
    /**
     * Retrieves the Holder with the specified holderName.
     * @param holderName
     * @return Holder
     * @throws HolderException
     * @throws RepositoryException
     * @throws EntityNotExistsException
     */
    public Holder fetchHolder(HolderType holderName)
        throws HolderException, RepositoryException, EntityNotExistsException
    {
        return s_factoryImpl.fetchHolder(holderName);
    }
 
    /**
     * Deletes the Holder with the specified holderName.
     * @param holderName
     * @throws HolderException
     * @throws RepositoryException
     * @throws EntityNotExistsException
     */
    public void deleteHolder(HolderType holderName)
        throws HolderException, RepositoryException, EntityNotExistsException
    {
        s_factoryImpl.deleteHolder(holderName);
    }

   
    /**
     * Update the Holder to the Repository.
     * @param hld
     * @throws HolderException
     * @throws RepositoryException
     */
    public void updateHolder(Holder hld)
        throws HolderException, RepositoryException
    {
        s_factoryImpl.updateHolder(hld);
    }

    /**
     * Retrieve all HOLDER entries in the repository
     * @return List of holders
     * @throws HolderException
     * @throws RepositoryException
     */
    public List<Holder> fetchAllHolders()
        throws HolderException, RepositoryException
    {
        return s_factoryImpl.fetchAllHolders();
    }

    /**
     * Store the built in holders
    */
    public void storeBuiltInHolders()
        throws HolderException, ACEException,RoleException, RepositoryException
    {
        s_factoryImpl.storeBuiltInHolders();
    }
    
}
