/*
 * Handles persistence of DataGuardConfig entities through one shared DataGuardConfigFactory that
 * forwards every call to a DataGuardConfigFactoryImpl. getInstance creates the shared instance
 * over the first Repository it receives. Later calls hand their Repository to that instance's
 * implementation, so all holders share whichever Repository was passed last.
 */
package oracle.gridhome.repository;

import java.util.List;

import oracle.gridhome.impl.repository.DataGuardConfigFactoryImpl;

public class DataGuardConfigFactory
{
  private static DataGuardConfigFactory s_instance = null;
  private final DataGuardConfigFactoryImpl  s_factoryImpl;
  
  /**
   * Public, so direct construction yields an instance separate from the shared one.
   */
  public DataGuardConfigFactory(Repository rep)
  {
    s_factoryImpl = new DataGuardConfigFactoryImpl(rep);
  }
  
  public static DataGuardConfigFactory getInstance(Repository rep)
  {
    if(s_instance == null)
      s_instance = new DataGuardConfigFactory(rep);
    else
      s_instance.setRepo(rep);
    return s_instance;
  }
  
  public void setRepo(Repository rep)
  {
    s_factoryImpl.setRepo(rep);
  }
  
  /**
   * The int id given here stays fixed, since DataGuardConfig offers getID but no setter.
   */
  public DataGuardConfig build(int id)
  {
    return s_factoryImpl.build(id);
  }
  
  public void store(DataGuardConfig dgCfg) throws EntityAlreadyExistsException, RepositoryException
  {
    s_factoryImpl.store(dgCfg);
  }

  public DataGuardConfig update(DataGuardConfig dgCfg) throws RepositoryException
  {
    return s_factoryImpl.update(dgCfg);
  }
  
  /**
   * Fetching or deleting by id can raise EntityNotExistsException; delete by object declares only
   * RepositoryException.
   */
  public DataGuardConfig fetch(int id) throws  EntityNotExistsException, RepositoryException
  {
    return s_factoryImpl.fetch(id);
  }
  
  public List<DataGuardConfig> fetchAll() throws  RepositoryException
  {
    return s_factoryImpl.fetchAll();
  }

  public void delete(int id) throws  EntityNotExistsException, RepositoryException
  {
    s_factoryImpl.delete(id);
  }

  public void delete(DataGuardConfig dgCfg) throws  RepositoryException
  {
    s_factoryImpl.delete(dgCfg);
  }
}
