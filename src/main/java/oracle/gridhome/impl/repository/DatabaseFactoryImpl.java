package oracle.gridhome.impl.repository;

import jakarta.persistence.EntityManager;
import jakarta.persistence.Query;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import oracle.cluster.impl.util.Utils;
import oracle.gridhome.repository.Database;
import oracle.gridhome.repository.EntityAlreadyExistsException;
import oracle.gridhome.repository.EntityNotExistsException;
import oracle.gridhome.repository.Repository;
import oracle.gridhome.repository.RepositoryException;
import oracle.gridhome.repository.SiteException;
import oracle.gridhome.repository.Tag;
import oracle.gridhome.resources.PrGrMsgID;
import oracle.ops.mgmt.trace.Trace;

/**
 * Provides methods that act as a factory for {@link DatabaseImpl} objects
 * persistent in a repository.
 */
public class DatabaseFactoryImpl
{
   private Repository m_rep;

   /**
    * Creates and initializes a <code>DatabaseFactoryImpl</code> object.
    * @param rep Repository for database operations
    */
   public DatabaseFactoryImpl(Repository rep)
   {
      m_rep = rep;
   }

   /**
    * Sets the repository to use
    * @param rep the Repository reference
    */
   public void setRepo(Repository rep) 
   { 
      m_rep = rep; 
   }

   /**
    * Creates a {@link DatabaseImpl} object.
    * <p>
    * This object is not usable until it has been stored into a repository.
    * @param id unique identifier of a database
    * @return the created database instance
    */
   public Database build(String id)
   {
      return (new DatabaseImpl(id));
   }

   /**
    * Stores a database to the repository used by this factory.
    * @param db the database to store
    * @throws EntityAlreadyExistsException if a database with the same
    *          identifier as {@code db} is already stored in the repository.
    * @throws RepositoryException if the database cannot be stored
    */
   public void store(Database db)
             throws EntityAlreadyExistsException, RepositoryException
   {
      m_rep.store(db);
   }

   /**
    * Updates a database in this factory's repository
    * @param db the database to update
    * @return the updated database
    * @throws RepositoryException if the database cannot be updated
    */
   public Database update(Database db) throws RepositoryException
   {
      return((Database)m_rep.update(db));
   }

   /**
    * Fetches a database from this factory's repository.
    * @param id identifier of the database
    * @return the fetched database
    * @throws EntityNotExistsException if the underlying repository does
    *          not contain a database with the identifier {@code id}
    * @throws RepositoryException if the database cannot be fetched
    */
   public Database fetch(String id)
             throws EntityNotExistsException, RepositoryException
   {
      return ((Database) m_rep.fetch(DatabaseImpl.class, id));
   }

   /**
    * Fetches all the databases stored in the repository
    * @return a Set of Database objects
    * @throws RepositoryException if the query fails due to underlying
    *         repository errors
    */
   public Set<Database> fetchAll()
          throws RepositoryException
   {
      List<Object> objList = m_rep.fetchAll("DatabaseImpl");
      Set<Database> dbList = new HashSet<Database>(objList.size());
      objList.forEach(obj -> dbList.add((Database) obj));
      return dbList;
   }

   /**
    * Fetches the databases with the given identifiers.
    * @param ids identifiers of the databases
    * @return a Set of Database objects
    * @throws EntityNotExistsException if any of the identifiers does not
    *         match a stored database
    * @throws RepositoryException if the databases cannot be fetched
    */
   public Set<Database> fetchByIds(List<String> ids) 
      throws EntityNotExistsException, RepositoryException
   {
      Set<Database> dbList = new HashSet<>();
      // Ids left in this set once the scan ends did not match any stored database. Duplicate ids
      // in the list count only once.
      Set<String> idsToFetch = (ids == null) ? new HashSet<>() : new HashSet<>(ids);
      
      if (ids != null && !ids.isEmpty())
      {
         // Loads every database and filters in memory, so the cost grows with the repository size,
         // not with the number of ids.
         List<Object> objList = m_rep.fetchAll("DatabaseImpl");
         for (Object obj : objList)
         {
            if (ids.contains (((Database) obj).getID()))
            {
               idsToFetch.remove (((Database) obj).getID());
               dbList.add((Database) obj);
            }
            
         }
         // All missing ids are reported together in one exception, not only the first one found.
         if (!idsToFetch.isEmpty())
         {
            throw new EntityNotExistsException(PrGrMsgID.ENTITIES_DO_NOT_EXIST, 
                    Utils.strListToList (idsToFetch.stream().collect(Collectors.toList())), 
                    "Database");
         }
      }
      return dbList; 
   }
   
   /**
    * Deletes the specified database from this factory's repository
    * @param id identifier of the database to delete
    * @throws EntityNotExistsException if the database does not exist in the 
    *         repository
    * @throws RepositoryException if the database cannot be deleted
    */
   public void delete(String id)
                throws EntityNotExistsException, RepositoryException
   {
      delete(fetch(id));
   }

   /**
    * Deletes the specified database from this factory's repository
    * @param db database to delete
    * @throws RepositoryException if the database cannot be deleted
    */
   public void delete(Database db) throws RepositoryException
   {
      m_rep.delete(db);
   }

   /**
    * Fetch the set of all the Database objects associated with the given 
    * workingcopy.
    * @param workingcopy the working copy name
    * @return a set of {@link Database}
    * @throws EntityNotExistsException if the working copy has no
    *           databases
    * @throws RepositoryException if the database cannot be fetched
    */
   public Set<Database> fetchByWorkingCopy(String workingcopy)
          throws EntityNotExistsException, RepositoryException
   {
      // Counts failed attempts and is passed to retryAllowed, which decides whether the query runs
      // again.
      int retries = 0;

      while (true)
      {
         EntityManager em = m_rep.getEntityManager();
         try
         {
            // JPQL paths use persistent field names. Renaming m_wc in DatabaseImpl, or m_wcName,
            // breaks this query.
            String select = "Select d from DatabaseImpl d " +
                            "WHERE  d.m_wc.m_wcName = :workingcopy";
            Trace.out("Creating query :" + select);
            Query query = em.createQuery (select);
            Trace.out("Workingcopy is : " + workingcopy);
            query.setParameter("workingcopy", workingcopy);
            Trace.out("Invoking query.getResultList()");
            List<Database> dbList = Collections.checkedList(
                                       query.getResultList(), Database.class);
            // An empty result is an error here, not an empty set.
            if (dbList == null || dbList.isEmpty())
            {
               throw new EntityNotExistsException(PrGrMsgID.NO_DBS_IN_WC,
                                                  workingcopy);
            }
            return new HashSet<>(dbList);
         }
         catch (IllegalStateException e)
         {
            Trace.out("IllegalStateException: " + e.getMessage());
            // Every failure path rolls back the transaction before it rethrows or retries.
            m_rep.rollback(em.getTransaction());
            throw new RepositoryException(PrGrMsgID.ENTITY_ILLEGAL_STATE);
         }
         catch (IllegalArgumentException e)
         {
            Trace.out("IllegalArgumentException: " + e.getMessage());
            m_rep.rollback(em.getTransaction());
            throw new RepositoryException(PrGrMsgID.ENTITY_ILLEGAL_ARGUMENT);
         }
         catch (RuntimeException e)
         {
            String msg = e.getMessage();

            Trace.out("RuntimeException: " + msg);
            m_rep.rollback(em.getTransaction());
            // Only this branch loops. The finally block has already closed this entity manager,
            // and the next attempt gets a new one.
            if (m_rep.retryAllowed(msg, retries++))
               continue;
            m_rep.processRuntimeException(e);
         }
         finally
         {
            // Runs on success, on every exception and before each retry, so no entity manager
            // stays open.
            m_rep.closeEM(em);
         }
      }
   }

   /**
    * Fetches all the Database objects associated with the given Tag.
    * @param tag the Tag object
    * @return a Set of Database objects
    * @throws RepositoryException if the query fails due to underlying
    *         repository errors
    */
   public Set<Database> fetchByTag(Tag tag)
          throws RepositoryException
   {
      Set<Database> taggedDBs = new HashSet<Database>();

      // Tags are matched by name, not by object identity, so a Tag copy with the same name finds
      // the same databases.
      List<Object> objList = m_rep.fetchAll("DatabaseImpl");
      for (Object db : objList)
      {
         for (Tag t : ((Database) db).getTags())
         {
            if (tag.getName().equals(t.getName()))
            {
               taggedDBs.add((Database) db);
               // Stops at the first matching tag so each database is checked only once.
               break;
            }
         }
      }
      return taggedDBs;
   }

   /**
    * Fetches all the Database objects which has all the given Tag names.
    * @param tags Set of tag names
    * @return a Set of Database objects
    * @throws RepositoryException if the query fails due to underlying
    *         repository errors
    */
   public Set<Database> fetchDBsByTags(Set<String> tags)
          throws RepositoryException
   {
      Set<Database> taggedDBs = new HashSet<Database>();
      Set<Tag> dbTags = new HashSet<Tag>();
      List<Object> objList = m_rep.fetchAll("DatabaseImpl");
      for (Object db : objList)
      {
         Set<String> foundTags = new HashSet<String>();
         dbTags = ((Database) db).getTags();
         dbTags.forEach(tag -> foundTags.add(tag.getName()));
         // Every requested name must be present. An empty tag set matches every database.
         if (foundTags.containsAll(tags))
            taggedDBs.add((Database) db);
      }
      return taggedDBs;
   }

   /**
    * Fetches all the DB objects associated with the given clientNames
    * @param clientNames the set of client names
    * @return a set of DB objects
    * @throws RepositoryException if underlying repository errors occur
    * @throws SiteException if site error occurs
    */
   public Set<Database> fetchDBsByClientNames(Set<String> clientNames)
          throws RepositoryException, SiteException
   {
      List<Object> olist = m_rep.fetchAll("DatabaseImpl");
      Set<Database> siteDBs = new HashSet<Database>();

      for (Object obj : olist)
         if(clientNames.contains(((Database) obj).getSite().getSiteName()))
            siteDBs.add((Database) obj);
      return siteDBs;
   }

   /**
    * Fetches all the DB objects which has all the clientNames and 
    * Tag names. 
    * @param clientNames the set of client names
    * @param tags Set of tag names
    * @return a Set of Database objects
    * @throws RepositoryException if the query fails due to underlying
    *         repository errors
    * @throws SiteException if site error occurs
    */
   public Set<Database> fetchDBsByClientNamesAndTags(Set<String> clientNames, 
                                   Set<String> tags) 
                        throws RepositoryException, SiteException
   {
      Set<Database> matchingDBs = new HashSet<>();
      // Narrows by tags first, then keeps only databases whose site name is in clientNames. Empty
      // tags therefore mean a filter by client names only.
      Set<Database> taggedDBs = fetchDBsByTags(tags);
      String clientName;
      for (Database db : taggedDBs)
      {
         clientName = db.getSite().getSiteName();
         if (clientNames.contains(clientName))
            matchingDBs.add(db);
      }
      return matchingDBs;
   }
}
