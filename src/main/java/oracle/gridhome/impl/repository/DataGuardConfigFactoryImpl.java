/*
 * Builds, stores, updates, fetches and deletes Data Guard configuration entities keyed by an int
 * id, passing each call to the repository in m_rep and casting the results back to
 * DataGuardConfig. build only creates an unsaved DataGuardConfigImpl with the caller's id. setRepo
 * swaps the repository used by all later calls.
 */
package oracle.gridhome.impl.repository;

import java.util.ArrayList;
import java.util.List;

import oracle.gridhome.repository.DataGuardConfig;
import oracle.gridhome.repository.EntityAlreadyExistsException;
import oracle.gridhome.repository.EntityNotExistsException;
import oracle.gridhome.repository.Repository;
import oracle.gridhome.repository.RepositoryException;

public class DataGuardConfigFactoryImpl
{
  private Repository m_rep;

  public DataGuardConfigFactoryImpl(Repository rep)
  {
    m_rep = rep;
  }

  public void setRepo(Repository rep)
  {
    m_rep = rep;
  }

  public DataGuardConfig build(int id)
  {
    return new DataGuardConfigImpl(id);
  }

  public void store(DataGuardConfig dgCfg)
          throws EntityAlreadyExistsException, RepositoryException
  {
    m_rep.store(dgCfg);
  }

  public DataGuardConfig update(DataGuardConfig dgCfg)
          throws RepositoryException
  {
    return (DataGuardConfig) m_rep.update(dgCfg);
  }

  public DataGuardConfig fetch(int id)
          throws EntityNotExistsException, RepositoryException
  {
    return (DataGuardConfig) m_rep.fetch(DataGuardConfigImpl.class, id);
  }

  public List<DataGuardConfig> fetchAll() throws RepositoryException
  {
    // Each element is cast to DataGuardConfig, and unlike the collection factory's set, the list
    // keeps the repository's order and any duplicates.
    List<Object> objList = m_rep.fetchAll("DataGuardConfigImpl");

    // Convert to a list of DataGuardConfig objects
    List<DataGuardConfig> dgCfgList = new ArrayList<>(objList.size());
    objList.forEach(obj ->  dgCfgList.add((DataGuardConfig) obj));
    return dgCfgList;
  }

  public void delete(int id)
          throws EntityNotExistsException, RepositoryException
  {
    // Deleting by id costs a fetch plus a delete, and any exception from the fetch prevents the
    // delete.
    delete(fetch(id));
  }

  public void delete(DataGuardConfig dgCfg) throws RepositoryException
  {
    m_rep.delete(dgCfg);
  }

}
