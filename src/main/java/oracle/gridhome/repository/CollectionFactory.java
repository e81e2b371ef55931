/*
 * Gives callers one shared CollectionFactory that forwards every build, store, update, fetch and
 * delete call for Collection entities to a CollectionFactoryImpl built over a Repository.
 * getInstance creates the shared instance on its first call. On each later call it repoints that
 * instance's implementation at the Repository passed in, so every holder then works against the
 * most recently passed Repository.
 */
package oracle.gridhome.repository;

import java.util.Set;

import oracle.gridhome.impl.repository.CollectionFactoryImpl;

public class CollectionFactory
{
  private static CollectionFactory s_instance = null;
  /**
   * Does all the real work; created once per instance and kept, with only its Repository swapped
   * by setRepo.
   */
  private final CollectionFactoryImpl  s_factoryImpl;
  
  /**
   * Public, so constructing directly gives an instance separate from the one getInstance shares.
   */
  public CollectionFactory(Repository rep)
  {
    s_factoryImpl = new CollectionFactoryImpl(rep);
  }
  
  public static CollectionFactory getInstance(Repository rep)
  {
    if(s_instance == null)
      s_instance = new CollectionFactory(rep);
    else
      s_instance.setRepo(rep);
    return s_instance;
  }
  
  public void setRepo(Repository rep)
  {
    s_factoryImpl.setRepo(rep);
  }
  
  public Collection build(String name)
  {
    return s_factoryImpl.build(name);
  }
  
  public void store(Collection collection) throws EntityAlreadyExistsException, RepositoryException
  {
    s_factoryImpl.store(collection);
  }

  public Collection update(Collection collection) throws RepositoryException
  {
    return s_factoryImpl.update(collection);
  }
  
  public Collection fetch(String name) throws  EntityNotExistsException, RepositoryException
  {
    return s_factoryImpl.fetch(name);
  }
  
  public Set<Collection> fetchAll() throws  RepositoryException
  {
    return s_factoryImpl.fetchAll();
  }

  public void delete(String name) throws  EntityNotExistsException, RepositoryException
  {
    s_factoryImpl.delete(name);
  }
  
  public void delete(Collection collection) throws RepositoryException
  {
    s_factoryImpl.delete(collection);
  }
}
