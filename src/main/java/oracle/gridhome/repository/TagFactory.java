/*
 * Wraps a TagFactoryImpl and forwards tag build, store, update, fetch and delete calls to it
 * unchanged. getInstance keeps one shared instance, creating it on the first call and afterwards
 * only rebinding its implementation to the newly passed repository.
 */
package oracle.gridhome.repository;

import java.util.Set;

import oracle.gridhome.impl.repository.TagFactoryImpl;

public class TagFactory
{
  private static TagFactory s_instance;
  private final TagFactoryImpl s_factoryImpl;

  /**
   * Public, so callers can also make independent factories that getInstance never sees or rebinds.
   */
  public TagFactory(Repository rep)
  {
    s_factoryImpl = new TagFactoryImpl(rep);
  }

  public static TagFactory getInstance(Repository rep)
  {
    if (s_instance == null)
    {
      s_instance = new TagFactory(rep);
    }
    else
    {
      // Update the Repository instance to use
      s_instance.setRepo(rep);
    }
    return s_instance;
  }

  public void setRepo(Repository rep)
  {
    s_factoryImpl.setRepo(rep);
}
  
  public Tag build(String name)
  {
    return s_factoryImpl.build(name);
  }
  
  public void store(Tag t) 
          throws EntityAlreadyExistsException, RepositoryException
  {
    s_factoryImpl.store(t);
  }
  
  public Tag update(Tag t) 
          throws RepositoryException
  {
    return s_factoryImpl.update(t);
  }
  
  public Tag fetch(String name) 
          throws EntityNotExistsException, RepositoryException
  {
    return s_factoryImpl.fetch(name);
  }
  
  public Set<Tag> fetchAll() throws RepositoryException
  {
    return s_factoryImpl.fetchAll();
}

  public void delete(Tag t) throws RepositoryException
  {
    s_factoryImpl.delete(t);
  }
  
  /**
   * Deletion by name declares EntityNotExistsException; deletion by Tag object does not.
   */
  public void delete(String name) 
          throws EntityNotExistsException, RepositoryException
  {
    s_factoryImpl.delete(name);
  }
}
