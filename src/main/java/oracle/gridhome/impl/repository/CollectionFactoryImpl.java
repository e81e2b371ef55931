/*
 * Builds, stores, updates, fetches and deletes named collection entities by passing each call to
 * the repository in m_rep and casting the results back to Collection. build only creates an
 * unsaved CollectionImpl, which reaches the repository when it is passed to store. setRepo swaps
 * the repository used by all later calls.
 */
package oracle.gridhome.impl.repository;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import oracle.gridhome.repository.Collection;
import oracle.gridhome.repository.EntityAlreadyExistsException;
import oracle.gridhome.repository.EntityNotExistsException;
import oracle.gridhome.repository.Repository;
import oracle.gridhome.repository.RepositoryException;

public class CollectionFactoryImpl
{
  private Repository m_rep;

  public CollectionFactoryImpl (Repository rep)
  {
    m_rep = rep;
  }

  public void setRepo(Repository rep)
  {
    m_rep = rep;
  }

  public Collection build(String name)
  {
    return new CollectionImpl(name);
  }

  public void store(Collection collection) throws EntityAlreadyExistsException, RepositoryException
  {
    m_rep.store(collection);
  }

  public Collection update(Collection collection) throws RepositoryException
  {
    return (Collection) m_rep.update(collection);
  }

  public Collection fetch(String name) throws EntityNotExistsException, RepositoryException
  {
    return (Collection) m_rep.fetch(CollectionImpl.class, name);
  }

  public Set<Collection> fetchAll() throws RepositoryException
  {
    // The entity name string selects the persisted type. Each element is cast to Collection, so an
    // element of another type throws ClassCastException.
    List<Object> objList = m_rep.fetchAll("CollectionImpl");

    // Convert to a set of Collection objects
    Set<Collection> collList = new HashSet<>(objList.size());
    objList.forEach(obj ->  collList.add((Collection) obj));
    // Collecting into a HashSet drops the repository's order, and elements that are equal under
    // equals are kept only once.
    return collList;
  }

  public void delete(String name) throws EntityNotExistsException, RepositoryException
  {
    // Deleting by name costs a fetch plus a delete, and any exception from the fetch prevents the
    // delete.
    delete(fetch(name));
  }

  public void delete(Collection collection) throws RepositoryException
  {
    m_rep.delete(collection);
  }

}
