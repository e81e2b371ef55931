/*
 * Creates TagImpl entities and stores, updates, fetches and deletes them by name through the
 * repository held in m_rep. Every method except build delegates to m_rep, and setRepo swaps it for
 * later calls.
 */
package oracle.gridhome.impl.repository;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import oracle.gridhome.repository.EntityAlreadyExistsException;
import oracle.gridhome.repository.EntityNotExistsException;
import oracle.gridhome.repository.Repository;
import oracle.gridhome.repository.RepositoryException;
import oracle.gridhome.repository.Tag;

/**
 * Builds tags and stores, fetches, updates and deletes them in the repository.
 */
public class TagFactoryImpl {
  private Repository m_rep;

  public TagFactoryImpl(Repository rep) {
    m_rep = rep;
  }

  public void setRepo(Repository rep) {
    m_rep = rep;
  }

  public Tag build(String name) {
    return new TagImpl(name);
  };

  public void store(Tag tag) throws EntityAlreadyExistsException, RepositoryException {
    m_rep.store(tag);
  }

  public Tag update(Tag tag) throws RepositoryException {
    return (Tag)m_rep.update(tag);
  }

  public Tag fetch(String name) throws EntityNotExistsException, RepositoryException {
    return (Tag)m_rep.fetch(TagImpl.class, name);
  };

  public Set<Tag> fetchAll() throws RepositoryException {
    // Unlike fetch, which passes the class, this query names the entity type as a string, and each
    // result is cast to Tag.
    List<Object> objList = m_rep.fetchAll("TagImpl");
    Set<Tag> tagList = new HashSet<>(objList.size());
    
    objList.forEach(obj -> tagList.add((Tag)obj));
    return tagList;
  }

  public void delete(String name) throws EntityNotExistsException, RepositoryException {
    // Fetching first means a missing name raises EntityNotExistsException before any delete
    // reaches the repository.
    delete(fetch(name));
  }

  public void delete(Tag tag) throws RepositoryException {
    m_rep.delete(tag);
  }
}
