/*
 * Handles database persistence through one shared DatabaseFactory that forwards every call to a
 * DatabaseFactoryImpl. getInstance builds the shared instance over the first Repository and
 * repoints it at the Repository of each later call. Besides single-id fetch and fetchAll, lookups
 * are offered by a list of ids, by working copy name, by one Tag, by tag names, by client names,
 * and by client names and tags together. Only the client-name lookups can also raise
 * SiteException.
 */
package oracle.gridhome.repository;

import java.util.List;
import java.util.Set;

import oracle.gridhome.impl.repository.DatabaseFactoryImpl;

public class DatabaseFactory
{
  private static DatabaseFactory s_instance = null;
  private final DatabaseFactoryImpl  s_factoryImpl;
  
  /**
   * Public, so direct construction gives an instance separate from the shared one.
   */
  public DatabaseFactory(Repository rep)
  {
    s_factoryImpl = new DatabaseFactoryImpl(rep);
  }
  
  public static DatabaseFactory getInstance(Repository rep)
  {
    if(s_instance == null)
      s_instance = new DatabaseFactory(rep);
    else
      s_instance.setRepo(rep);
    return s_instance;
  }
  
  public void setRepo(Repository rep)
  {
    s_factoryImpl.setRepo(rep);
  }
  
  public Database build(String id)
  {
    return s_factoryImpl.build(id);
  }
  
  public void store(Database db) throws EntityAlreadyExistsException, RepositoryException
  {
    s_factoryImpl.store(db);
  }

  public Database update(Database db) throws RepositoryException
  {
    return s_factoryImpl.update(db);
  }
  
  public Database fetch(String id) throws  EntityNotExistsException, RepositoryException
  {
    return s_factoryImpl.fetch(id);
  }
  
  public Set<Database> fetchAll() throws  RepositoryException
  {
    return s_factoryImpl.fetchAll();
  }

  /**
   * Unlike fetchAll, this declares EntityNotExistsException, so a list of ids can fail as a whole.
   */
  public Set<Database> fetchByIds(List<String> ids) throws  EntityNotExistsException, RepositoryException
  {
    return s_factoryImpl.fetchByIds(ids);
  }

  public void delete(String id) throws  EntityNotExistsException, RepositoryException
  {
    s_factoryImpl.delete(id);
  }

  public void delete(Database db) throws  RepositoryException
  {
    s_factoryImpl.delete(db);
  }
  
  /**
   * Takes the working copy by name as a string rather than as a WorkingCopy object.
   */
  public Set<Database> fetchByWorkingCopy(String workingcopy) throws  EntityNotExistsException, RepositoryException
  {
    return s_factoryImpl.fetchByWorkingCopy(workingcopy);
  }

  public Set<Database> fetchByTag(Tag tag) throws  RepositoryException
  {
    return s_factoryImpl.fetchByTag(tag);
  }

  /**
   * Takes tag names as strings, whereas fetchByTag takes a single Tag object.
   */
  public Set<Database> fetchDBsByTags(Set<String> tags) throws  RepositoryException
  {
    return s_factoryImpl.fetchDBsByTags(tags);
  }

  public Set<Database> fetchDBsByClientNames(Set<String> clientNames) throws  RepositoryException, SiteException
  {
    return s_factoryImpl.fetchDBsByClientNames(clientNames);
  }

  /**
   * Combines both filters in one call, passing client names and tags through unchanged.
   */
  public Set<Database> fetchDBsByClientNamesAndTags(Set<String> clientNames, Set<String> tags) throws  RepositoryException, SiteException
  {
    return s_factoryImpl.fetchDBsByClientNamesAndTags(clientNames,tags);
  }
}
