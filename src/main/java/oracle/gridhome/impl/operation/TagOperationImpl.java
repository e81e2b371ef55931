/*
 * Implements the tag commands: add, query, modify and delete a tag, and set or unset tags on
 * databases and sites. Each public command first runs preOp, then either passes the request to
 * invokeRHPS (GHC container) or runs the matching *RHPS method against m_repository, and finally
 * wraps the output with postOp. The *RHPS methods read their inputs from the argument and
 * parameter maps and use TagFactory, DatabaseFactory and SiteFactory. Repository failures are
 * wrapped in OperationException. The string built by formatDBList uses the same
 * "site:db1,db2::site2:db3" syntax that the DB branch of updateTags parses, so query and delete
 * messages show database targets in the form that set and unset accept.
 */
package oracle.gridhome.impl.operation;

import static oracle.cluster.gridhome.client.GridHomeOption.DESC;
import static oracle.cluster.gridhome.client.GridHomeOption.FORCE;
import static oracle.cluster.gridhome.client.GridHomeOption.TAG;
import static oracle.cluster.gridhome.client.GridHomeOption.TAGS;
import static oracle.cluster.gridhome.client.GridHomeOption.TARGETS;
import static oracle.cluster.gridhome.client.GridHomeOption.TGT_TYPE;
import static oracle.cluster.impl.gridhome.client.InternalParameter.CLUSTERNAME;
import static oracle.cluster.impl.gridhome.client.InternalParameter.USERNAME;
import static oracle.gridhome.resources.PrGhMsgID.TAGGED_DBS;
import static oracle.gridhome.resources.PrGhMsgID.TAGGED_SITES;
import static oracle.gridhome.resources.PrGhMsgID.TAG_DESC;
import static oracle.gridhome.resources.PrGhMsgID.TAG_NAME;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringJoiner;

import oracle.cluster.gridhome.client.GridHomeActionResult;
import oracle.gridhome.impl.operation.GHOperationCommonImpl.ContainerType;
import oracle.gridhome.impl.operation.ServerProxy.ServerMethod;
import oracle.gridhome.operation.TagOperation;
import oracle.gridhome.repository.Database;
import oracle.gridhome.repository.DatabaseFactory;
import oracle.gridhome.repository.EntityAlreadyExistsException;
import oracle.gridhome.repository.EntityNotExistsException;
import oracle.gridhome.repository.RepositoryException;
import oracle.gridhome.repository.Site;
import oracle.gridhome.repository.SiteException;
import oracle.gridhome.repository.SiteFactory;
import oracle.gridhome.repository.Tag;
import oracle.gridhome.repository.TagFactory;
import oracle.gridhome.resources.PrGhMsgID;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.trace.Trace;

/**
 * Every command method follows the same sequence: preOp, dispatch on m_containerType, then postOp
 * in a finally block. When an OperationException occurs, the exception output is still passed
 * through postOp before the exception is rethrown.
 */
public class TagOperationImpl extends BaseOperationImpl implements TagOperation
{
   /**
    * Package-private, so instances are only created from inside this package; all setup is done by
    * the base class.
    */
   TagOperationImpl(GHOperationCommonImpl ghOpCommImpl, MessageBundle msgBndl, String params, String args) throws OperationException {
      super(ghOpCommImpl, msgBndl, params, args);
   }
   
   /*
    * @see oracle.gridhome.operation.TagOperation#add()
    */
   @Override
   public String add() throws OperationException {
      // Starts as null so that postOp receives null if preOp fails with an unchecked exception
      // before any output is produced.
      String retval = null;
      
      try {
         preOp();
         Trace.out("Running 'add tag' operation");
         
         // A GHC container hands the request to invokeRHPS with the ADD_TAG server method; any
         // other container runs addRHPS here, and addRHPS itself rejects anything that is not GHS.
         if (m_containerType == ContainerType.GHC)
            retval = invokeRHPS(ServerMethod.ADD_TAG);
         else
            retval = addRHPS();
      } catch (OperationException e) {
         Trace.out("OperationException: %s", e.getMessage());
         // Replaces the output with the exception text so that postOp, in the finally block, gets
         // the error output; the exception is still rethrown, so the caller never receives this
         // string as a return value.
         retval = GridHomeActionResult.genExceptionOutput(e.getMessage());
         throw e;
      } finally {
         retval = postOp(retval);
      }
      
      return retval;
   }

   String addRHPS() throws OperationException
   {
      // Makes sure this code runs only in a GHS container; the string is the error location passed
      // to validateContainer.
      validateContainer(ContainerType.GHS, "TOI_addRHPS-01");
      Trace.out("Adding tag");
      
      try {
         TagFactory tFact = TagFactory.getInstance(m_repository);
         String tagName = getArgValue(TAG.toString());
         
         // A successful fetch means the name is taken, so TAG_ALREADY_EXISTS is thrown;
         // EntityNotExistsException is the expected path and is swallowed so the add can go on.
         // The thrown OperationException is caught by the outer catch and wrapped a second time.
         try {
            // Check that the tag doesn't already exist before adding it
            tFact.fetch(tagName);
            throw new OperationException(MessageBundle.getMessage(
                  PrGhMsgID.TAG_ALREADY_EXISTS, true, tagName));
         } catch (EntityNotExistsException enee) {}
         
         // The tag is only built in memory here; nothing is written until store is called below.
         Tag tag = tFact.build(tagName);
         String desc = getArgValue(DESC.toString());
         
         // The description is optional, so without DESC the tag is stored with whatever default
         // build gives it.
         if (desc != null)
            tag.setDesc(desc);
         
         // Figure out who called this operation
         String creator = getClientID(getParamValue(USERNAME.toString()),
               getParamValue(CLUSTERNAME.toString()));
         // The creator combines the USERNAME and CLUSTERNAME parameters through getClientID and is
         // recorded once, at creation; modifyRHPS never changes it.
         tag.setCreator(creator);
         Trace.out("Storing tag '%s' with desc '%s' & creator '%s'", tagName,
               desc, creator);
         // Store is the only write in this method; an EntityAlreadyExistsException raised here is
         // wrapped like the other failures.
         tFact.store(tag);
         
         // Generate and return the output indicating success
         return GridHomeActionResult.genSuccessOutput();
      } catch (EntityAlreadyExistsException | OperationException |
            RepositoryException e) {
         Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
         throw new OperationException(e);
      }
   }

   /*
    * @see oracle.gridhome.operation.TagOperation#query()
    */
   @Override
   public String query() throws OperationException {
      // Same pre/dispatch/post sequence as add, using the QUERY_TAG server method.
      String retval = null;
      
      try {
         preOp();
         Trace.out("Running 'query tag' operation");
         
         if (m_containerType == ContainerType.GHC)
            retval = invokeRHPS(ServerMethod.QUERY_TAG);
         else
            retval = queryRHPS();
      } catch (OperationException e) {
         Trace.out("OperationException: %s", e.getMessage());
         retval = GridHomeActionResult.genExceptionOutput(e.getMessage());
         throw e;
      } finally {
         retval = postOp(retval);
      }
      
      return retval;
   }

   String queryRHPS() throws OperationException
   {
      // Error location TOI_queryRHPS-01 identifies this check in the container validation failure.
      validateContainer(ContainerType.GHS, "TOI_queryRHPS-01");
      
      try {
         TagFactory tFact = TagFactory.getInstance(m_repository);
         String tagName = getArgValue(TAG.toString());
         
         // Without a TAG argument the query lists every tag by name only; with one, it returns the
         // details of that single tag.
         if (tagName == null) {
            Trace.out("Querying all tags");
            Set<Tag> tags = tFact.fetchAll();
            
            // No tags is not an error: a success output carrying the NO_TAGS message is returned.
            if (tags.isEmpty()) {
               // No existing tags found, return message
               return GridHomeActionResult.genSuccessOutput(
                     MessageBundle.getMessage(PrGhMsgID.NO_TAGS, false));
            }
            else {
               // Generate and return output with name of all existing tags
               StringBuilder retVal = new StringBuilder(GridHomeActionResult
                     .genSuccessOutput());

               // One TAG_NAME line is appended per tag after the success header; the order follows
               // the iteration order of the set that fetchAll returns.
               for (Tag tag : tags) {
                  retVal.append(
                        GridHomeActionResult.generateOutput(PrGhMsgID.facility
                              .getID(), TAG_NAME.getName(), false, tag
                              .getName()));
               }

               return retVal.toString();
            }
         }
         else {
            Trace.out("Querying tag %s", tagName);
            // A missing tag throws EntityNotExistsException, which becomes an OperationException
            // at the bottom of this method.
            Tag tag = tFact.fetch(tagName);
            StringBuilder retVal = new StringBuilder(GridHomeActionResult
                  .genSuccessOutput());
            retVal.append(GridHomeActionResult.generateOutput(
                  PrGhMsgID.facility.getID(), TAG_NAME.getName(), false, tag
                        .getName()));
            String desc = tag.getDesc();
            
            // The description line is written only when the tag has one.
            if (desc != null)
               retVal.append(GridHomeActionResult.generateOutput(
                     PrGhMsgID.facility.getID(), TAG_DESC.getName(), false,
                     desc));

            // Databases carrying the tag are shown in formatDBList syntax, e.g. "s1:db1,db2", and
            // the line is skipped when no database has the tag.
            Set<Database> dbs = DatabaseFactory.getInstance(m_repository)
                  .fetchByTag(tag);
            
            if (!dbs.isEmpty())
               retVal.append(GridHomeActionResult.generateOutput(
                     PrGhMsgID.facility.getID(), TAGGED_DBS.getName(), false,
                     formatDBList(dbs)));
            
            Set<Site> sites = SiteFactory.getInstance(m_repository)
                  .fetchByTag(tag);
            
            // Sites are listed by name, comma-separated, e.g. "siteA,siteB"; the line is skipped
            // when no site has the tag.
            if (!sites.isEmpty()) {
               StringJoiner sj = new StringJoiner(",");
               
               for (Site site : sites)
                  sj.add(site.getSiteName());

               retVal.append(GridHomeActionResult.generateOutput(
                     PrGhMsgID.facility.getID(), TAGGED_SITES.getName(), false,
                     sj.toString()));
            }

            return retVal.toString();
         }
      } catch (EntityNotExistsException | RepositoryException | SiteException e) {
         Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
         throw new OperationException(e);
      }
   }

   /*
    * @see oracle.gridhome.operation.TagOperation#modify()
    */
   @Override
   public String modify() throws OperationException {
      // Same pre/dispatch/post sequence as add, using the MODIFY_TAG server method.
      String retval = null;
      
      try {
         preOp();
         Trace.out("Running 'modify tag' operation");
         
         if (m_containerType == ContainerType.GHC)
            retval = invokeRHPS(ServerMethod.MODIFY_TAG);
         else
            retval = modifyRHPS();
      } catch (OperationException e) {
         Trace.out("OperationException: %s", e.getMessage());
         retval = GridHomeActionResult.genExceptionOutput(e.getMessage());
         throw e;
      } finally {
         retval = postOp(retval);
      }
      
      return retval;
   }

   String modifyRHPS() throws OperationException
   {
      validateContainer(ContainerType.GHS, "TOI_modifyRHPS-01");
      
      try {
         TagFactory tFact = TagFactory.getInstance(m_repository);
         String tagName = getArgValue(TAG.toString());
         Trace.out("Modifying tag '%s'", tagName);
         // The tag must already exist; a missing name fails here before anything is changed.
         Tag tag = tFact.fetch(tagName);
         String desc = getArgValue(DESC.toString());
         
         // The description is the only attribute this command changes; without DESC the tag is
         // still passed to update with its current values.
         if (desc != null) {
            Trace.out("Updating description to '%s'", desc);
            tag.setDesc(desc);
         }
         
         tFact.update(tag);
         return GridHomeActionResult.genSuccessOutput();
      } catch (EntityNotExistsException | RepositoryException e) {
         Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
         throw new OperationException(e);
      }
   }

   /*
    * @see oracle.gridhome.operation.TagOperation#delete()
    */
   @Override
   public String delete() throws OperationException {
      // Same pre/dispatch/post sequence as add, using the DELETE_TAG server method.
      String retval = null;
      
      try {
         preOp();
         Trace.out("Running 'delete tag' operation");
         
         if (m_containerType == ContainerType.GHC)
            retval = invokeRHPS(ServerMethod.DELETE_TAG);
         else
            retval = deleteRHPS();
      } catch (OperationException e) {
         Trace.out("OperationException: %s", e.getMessage());
         retval = GridHomeActionResult.genExceptionOutput(e.getMessage());
         throw e;
      } finally {
         retval = postOp(retval);
      }
      
      return retval;
   }

   String deleteRHPS() throws OperationException
   {
      validateContainer(ContainerType.GHS, "TOI_deleteRHPS-01");
      
      try {
         String tagName = getArgValue(TAG.toString());
         Trace.out("Trying to delete tag %s", tagName);
         TagFactory tFact = TagFactory.getInstance(m_repository);
         // Fetching first makes a missing tag fail with EntityNotExistsException before any
         // database or site is looked at.
         Tag tag = tFact.fetch(tagName);
         
         // Tags still in use are only deleted when forced
         Set<Database> dbs = DatabaseFactory.getInstance(m_repository)
               .fetchByTag(tag);
         Set<Site> sites = SiteFactory.getInstance(m_repository)
               .fetchByTag(tag);
         
         // Both databases and sites are checked, so a tag used by either one counts as in use.
         if (!dbs.isEmpty() || !sites.isEmpty()) {
            Trace.out("Tagged entities exist");
            
            // Without FORCE the delete is refused, and the TAG_USED message names the tagged
            // databases (formatDBList syntax) and the tagged sites (comma-separated).
            if (getArgValue(FORCE.toString()) == null) {
               StringJoiner sj = new StringJoiner(",");
               
               for (Site site : sites) {
                  sj.add(site.getSiteName());
               }
               
               throw new OperationException(MessageBundle.getMessage(
                     PrGhMsgID.TAG_USED, true, tagName, formatDBList(dbs),
                     sj.toString()));
            }
            else {
               Trace.out("Unsetting tag from entities");
               // Wraps the single tag in a set so the entity-level updateTags overload can remove
               // it from every tagged database and site.
               Set<Tag> tags = new HashSet<>(1);
               tags.add(tag);
               
               // Databases and sites are untagged in two separate passes, each one writing every
               // entity through its own factory update.
               if (!dbs.isEmpty())
                  updateTags(tags, dbs, false);
               
               if (!sites.isEmpty())
                  updateTags(tags, sites, false);
            }
         }
         
         // Deletion happens only after the tag is unused or has been removed from every entity; if
         // unsetting fails partway, the exception skips this line and the tag remains.
         tFact.delete(tagName);
         return GridHomeActionResult.genSuccessOutput();
      } catch (EntityNotExistsException | RepositoryException | SiteException e) {
         Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
         throw new OperationException(e);
      }
   }

   /*
    * @see oracle.gridhome.operation.TagOperation#set()
    */
   @Override
   public String set() throws OperationException {
      // Same pre/dispatch/post sequence as add, using the SET_TAGS server method.
      String retval = null;
      
      try {
         preOp();
         Trace.out("Running 'set tags' operation");
         
         if (m_containerType == ContainerType.GHC)
            retval = invokeRHPS(ServerMethod.SET_TAGS);
         else
            retval = setRHPS();
      } catch (OperationException e) {
         Trace.out("OperationException: %s", e.getMessage());
         retval = GridHomeActionResult.genExceptionOutput(e.getMessage());
         throw e;
      } finally {
         retval = postOp(retval);
      }
      
      return retval;
   }

   String setRHPS() throws OperationException
   {
      // This method has no try block, so an unknown target type leaves as an unchecked
      // EnumConstantNotPresentException instead of an OperationException, and set()'s catch does
      // not convert it.
      validateContainer(ContainerType.GHS, "TOI_setRHPS-01");
      String tags = getArgValue(TAGS.toString());
      String tgtType = getArgValue(TGT_TYPE.toString());
      String tgts = getArgValue(TARGETS.toString());
      Trace.out("Setting '%s' to %ss '%s'", tags, tgtType, tgts);
      // add=true attaches the named tags; TGT_TYPE is matched without regard to case, so "db" and
      // "DB" both select DB.
      updateTags(tags, TargetType.getEnumMember(tgtType), tgts, true);
      return GridHomeActionResult.genSuccessOutput();
   }

   /*
    * @see oracle.gridhome.operation.TagOperation#unset()
    */
   @Override
   public String unset() throws OperationException {
      // Same pre/dispatch/post sequence as add, using the UNSET_TAGS server method.
      String retval = null;
      
      try {
         preOp();
         Trace.out("Running 'unset tags' operation");
         
         if (m_containerType == ContainerType.GHC)
            retval = invokeRHPS(ServerMethod.UNSET_TAGS);
         else
            retval = unsetRHPS();
      } catch (OperationException e) {
         Trace.out("OperationException: %s", e.getMessage());
         retval = GridHomeActionResult.genExceptionOutput(e.getMessage());
         throw e;
      } finally {
         retval = postOp(retval);
      }
      
      return retval;
   }

   String unsetRHPS() throws OperationException
   {
      validateContainer(ContainerType.GHS, "TOI_unsetRHPS-01");
      String tags = getArgValue(TAGS.toString());
      String tgtType = getArgValue(TGT_TYPE.toString());
      String tgts = getArgValue(TARGETS.toString());
      Trace.out("Unsetting '%s' from %ss '%s'", tags, tgtType, tgts);
      // Same path as setRHPS except add=false, which calls unsetTags on each target.
      updateTags(tags, TargetType.getEnumMember(tgtType), tgts, false);
      return GridHomeActionResult.genSuccessOutput();
   }

   private String formatDBList(Set<Database> dbs) throws OperationException {
      Trace.out("Formatting DB list into syntax used for tagging/untagging");
      // Groups database names under their site name so each site appears only once in the output.
      Map<String, List<String>> siteMap = new HashMap<>();
      
      try {
         for (Database db : dbs) {
            // Get the site name and DB name for each database. Parse the site
            // and DB name from the ID string
            String siteName = db.getSite().getSiteName();
            // Splitting the ID on ':' handles IDs with or without a site prefix: "db1" gives
            // ["db1"] and "s1:db1" gives ["s1","db1"].
            String[] idArr = db.getID().split(":");
            // Get the list associated with the site if it already exists, or
            // create it if not
            List<String> dbList = siteMap.get(siteName);
            
            if (dbList == null)
               dbList = new ArrayList<>();
            
            // DB name may be first or second element, depending on whether
            // site name is part of ID string or not
            dbList.add(idArr[idArr.length == 1 ? 0 : 1]);
            // Writing the list back is needed only when it was newly created, since an existing
            // list is changed in place.
            siteMap.put(siteName, dbList);
         }
      } catch (SiteException se) {
         Trace.out("SiteException: %s", se.getMessage());
         throw new OperationException(se);
      }

      // Output format: site entries joined by "::", each as "site:name1,name2". For example, s1
      // with [db1,db2] and s2 with [db3] give "s1:db1,db2::s2:db3"; the order of sites follows the
      // HashMap.
      StringJoiner sj = new StringJoiner("::");
      
      for (Map.Entry<String, List<String>> entry : siteMap.entrySet())
         sj.add(entry.getKey() + ":" + String.join(",", entry.getValue()));
      
      String dbList = sj.toString();
      Trace.out("DB list: %s", dbList);
      return dbList;
   }
   
   /**
    * Updates tags on the target entities (Databases, Sites).
    * 
    * @param tagNames
    *          comma-separated list of tag names to update
    * @param type
    *          enum value indicating type of target entity
    * @param tgts
    *          names/IDs of the entities to update
    * @param add
    *          true to add tags, false to unset them
    * @throws OperationException
    */
   private void updateTags(String tagNames, TargetType type, String tgts,
         boolean add) throws OperationException {
      try {
         // Every named tag is fetched before any entity is touched, so one unknown tag name in
         // "t1,t2" fails the whole command with nothing changed.
         String[] tagArr = tagNames.split(",");
         Set<Tag> tags = new HashSet<>(tagArr.length);
         TagFactory tFact = TagFactory.getInstance(m_repository);

         for (String tagName : tagArr)
            tags.add(tFact.fetch(tagName));

         updateTags(tags, type, tgts, add);
      } catch (EntityNotExistsException | RepositoryException e) {
         Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
         throw new OperationException(e);
      }
   }
   
   /**
    * Updates tags on the target entities (Databases, Sites).
    * 
    * @param tags
    *          set of Tags to associate with entities
    * @param type
    *          enum value indicating type of target entity
    * @param tgts
    *          names/IDs of the entities to update
    * @param add
    *          true to add tags, false to unset them
    * @throws OperationException
    */
   private void updateTags(Set<Tag> tags, TargetType type, String tgts,
         boolean add) throws OperationException {
      try {
         // Targets are collected in full before any update, so a target that is missing or badly
         // formatted aborts the command before any tag is written.
         Set<Object> entities = new HashSet<>();
         
         switch (type) {
            case DB:
               // Fetch the Databases by ID
               DatabaseFactory dbFact = DatabaseFactory.getInstance(m_repository);
               
               // Each "::"-separated part is either a full database ID or "site:db1,db2". For
               // example, "s1:a,b::c" fetches the IDs "s1:a", "s1:b" and "c".
               for (String t : tgts.split("::")) {
                  String[] tgtArr = t.split(":");
                  
                  switch (tgtArr.length) {
                     case 1:
                        entities.add(dbFact.fetch(tgtArr[0]));
                        break;
                     case 2:
                        for (String dbName : tgtArr[1].split(","))
                           entities.add(dbFact.fetch(tgtArr[0] + ":" + dbName));
                        break;
                     default:
                        // A part with more than one ':' is rejected with INVALID_DB_LIST quoting
                        // the full target string; this exception is not in the catch list and so
                        // leaves unwrapped.
                        throw new OperationException(MessageBundle.getMessage(
                              PrGhMsgID.INVALID_DB_LIST, true, tgts));
                  }
               }

               break;
            case SITE:
               // Fetch the sites by name
               SiteFactory sFact = SiteFactory.getInstance(m_repository);

               // Site targets are a plain comma-separated list of names, each fetched with
               // fetchSite; a missing site raises an exception before any update.
               for (String tgt : tgts.split(","))
                  entities.add(sFact.fetchSite(tgt));

               break;
         }
         
         // Hands the resolved objects to the overload that applies and persists the change.
         updateTags(tags, entities, add);
      } catch (EntityNotExistsException | RepositoryException | SiteException e) {
         Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
         throw new OperationException(e);
      }
   }
   
   /**
    * Updates tags on the target entity objects (Databases, Sites).
    * 
    * @param tags
    *          set of Tags to associate with entities
    * @param entities
    *          Databases and/or Sites to update
    * @param add
    *          true to add tags, false to unset them
    * @throws OperationException
    */
   private void updateTags(Set<Tag> tags, Iterable<? extends Object> entities,
         boolean add) throws OperationException {
      Trace.out("Updating tags");
      
      try {
         DatabaseFactory dbFact = DatabaseFactory.getInstance(m_repository);
         SiteFactory sFact = SiteFactory.getInstance(m_repository);
         
         // Entities are processed one at a time, and each is written at once; a failure in the
         // middle leaves the earlier entities already updated.
         for (Object entity : entities) {
            // Dispatch is by runtime type; an object that is neither a Database nor a Site is
            // skipped without any error.
            if (entity instanceof Database) {
               Database db = (Database)entity;
               Trace.out("Updating tags on DB %s", db.getID());
               
               if (add)
                  db.setTags(tags);
               else
                  db.unsetTags(tags);
               
               // Persists the changed tag set of this database right away instead of batching it.
               dbFact.update(db);
            }
            else if (entity instanceof Site) {
               Site site = (Site)entity;
               Trace.out("Updating tags on Site %s", site.getSiteName());
               
               if (add)
                  site.setTags(tags);
               else
                  site.unsetTags(tags);
               
               // Sites are persisted through updateSite, the site counterpart of dbFact.update.
               sFact.updateSite(site);
            }
         }
      } catch (EntityNotExistsException | RepositoryException | SiteException e) {
         Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
         throw new OperationException(e);
      }
   }

   /**
    * Maps the TGT_TYPE argument onto the two target kinds that updateTags handles in its switch.
    */
   private enum TargetType
   {
      DB("DB"),
      SITE("SITE");
      
      /**
       * The label returned by toString and compared by getEnumMember; it is the same as each
       * constant's name.
       */
      private final String m_type;
      private TargetType(String type) { m_type = type; }
      @Override
      public String toString() { return m_type; }

      /**
       * Gets the enum member associated with the label.
       * 
       * @param type
       *          label (type) of the enum member
       * @return
       *          enum member associated with the label
       */
      public static TargetType getEnumMember(String type)
            throws EnumConstantNotPresentException {
         for (TargetType t : values()) {
            // Matching ignores case, so "site" resolves to SITE; a null label never matches
            // because equalsIgnoreCase(null) returns false.
            if (t.toString().equalsIgnoreCase(type))
               return t;
         }

         // Unknown or null labels end here with an unchecked exception rather than a null result,
         // so callers never receive null.
         throw new EnumConstantNotPresentException(TargetType.class, type);
      }
   }
}
