/*
 * Creates, stores, looks up, updates and deletes MoveDBState entities through an attached
 * Repository. The create and build methods only construct objects and never call the repository,
 * so a new state must be passed to storeMoveDBState to persist it. Lookups build a plain key from
 * the trimmed site and canonical home path (plus sorted database names in one form), hash it to
 * hex and fetch by that hash, with fallbacks when the hashed row is missing. A static key-to-hash
 * cache is shared by every factory instance; fetch misses and deletes remove entries from it.
 */
package oracle.gridhome.impl.repository;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import oracle.cluster.common.InvalidArgsException;
import oracle.cluster.impl.util.Utils;
import oracle.cluster.resources.PrCgMsgID;
import oracle.cluster.util.CryptoUtil;
import oracle.cluster.util.CryptoUtilException;
import oracle.gridhome.repository.EntityAlreadyExistsException;
import oracle.gridhome.repository.EntityNotExistsException;
import oracle.gridhome.repository.MoveDBState;
import oracle.gridhome.repository.Repository;
import oracle.gridhome.repository.RepositoryException;
import oracle.gridhome.resources.PrGrMsgID;
import oracle.ops.mgmt.trace.Trace;

/**
 * A factory class to create and manage MoveDBState entities. 
 * @see oracle.gridhome.repository.MoveDBState
 */
public class MoveDBStateFactoryImpl
{
   /**
    * Target of every store, fetch, update and delete call; update(Repository) swaps it, so later
    * calls go to the new repository.
    */
   private Repository m_rep;

   static final String VAL_DELIM = ",";
   /**
    * Joins site, path and sorted database names into the plain lookup key, e.g. site "siteA" and
    * path "/u01/home" give "siteA;;;/u01/home".
    */
   static final String KEY_VAL_DELIM = ";;;";

   static final String NODE_CKPT_SEP = "#";
   /**
    * Static cache from plain key to hex hash, shared across all instances; the concurrent map lets
    * callers read and write it without outside locking.
    */
   private static ConcurrentHashMap<String, String> s_keyMap = new ConcurrentHashMap<String, String> ();

   /**
    * Constructs and returns a new MoveDBStateFactoryImpl instance.
    * 
    * @param rep repository to attach to this factory instance
    */
   public MoveDBStateFactoryImpl(Repository rep)
   {
      m_rep = rep;
   }

   /**
    * Updates the repository attached to this factory instance.
    * 
    * @param rep repository to attach to this factory instance
    */
   public void update(Repository rep)
   {
      m_rep = rep;
   }

   // build a new MoveDB db object without storing it in the repository
   public MoveDBState buildMoveDBState(String id)
   {
      // Only constructs the object with the given id; nothing reaches the repository until
      // storeMoveDBState is called.
      return new MoveDBStateImpl(id);
   }

   public MoveDBState createMoveDBState(String srcHome,
                                        String destHome,
                                        String destWC,
                                        String clusterName,
                                        String srcSite,
                                        List<String> dbInfos,
          List<List<String>> batches,
          boolean isSmartmove,
          boolean isKeepPlacement,
          String stopOption,
          boolean isDisconnect,
          boolean isNoreplay,
          int drainTimeout)
      throws InvalidArgsException, RepositoryException
   {
      // Checked before trimPath because trimPath calls trim() on its argument, which would fail on
      // null.
      if (destHome == null || destHome.trim().isEmpty()) {
         throw new InvalidArgsException(PrCgMsgID.UNEXPECTED_INTERNAL_ERROR,
                                        new Object[]{"MoveDBStateFactoryImpl-createMDB1-error1"});
      }

      // Canonicalizing here means a home written differently (extra spaces, "..") yields the same
      // path that fetchMoveDBState later canonicalizes and keys on.
      destHome = trimPath(destHome);
      Trace.out("MoveDBStateFactoryImpl-createMDB1 : Creating MoveDBState for home "+destHome);
      try {
         // The last argument is fixed to "NO", whereas the second overload takes this value from
         // the caller as dualInstance.
         return (new MoveDBStateImpl(srcHome, destHome, destWC, clusterName, srcSite, dbInfos, batches,
                                     isSmartmove, isKeepPlacement, stopOption, isDisconnect, isNoreplay, drainTimeout, "NO"));
      }
      catch (CryptoUtilException cu) {
         Trace.out("Hit crypto util exception "+cu.getMessage());
         throw new RepositoryException(cu);
      }
   }

   /**
    * Same checks as the first overload, but also carries the database name list and a
    * caller-supplied dualInstance value.
    */
   public MoveDBState createMoveDBState(String srcHome,
                                        String destHome,
                                        String destWC,
                                        String clusterName,
                                        String srcSite,
                                        List<String> dbInfos,
          List<String> dbNames,
          List<List<String>> batches,
          boolean isSmartmove,
          boolean isKeepPlacement,
          String stopOption,
          boolean isDisconnect,
          boolean isNoreplay,
          int drainTimeout,
          String dualInstance)
      throws InvalidArgsException, RepositoryException
   {
      if (destHome == null || destHome.trim().isEmpty()) {
         throw new InvalidArgsException(PrCgMsgID.UNEXPECTED_INTERNAL_ERROR,
                                        new Object[]{"MoveDBStateFactoryImpl-createMDB2-error1"});
      }

      destHome = trimPath(destHome);
      Trace.out("MoveDBStateFactoryImpl-createMDB2 : Creating MoveDBState for home "+destHome);
      try {
         return (new MoveDBStateImpl(srcHome, destHome, destWC, clusterName, srcSite, dbInfos, dbNames, batches,
                                     isSmartmove, isKeepPlacement, stopOption, isDisconnect, isNoreplay, drainTimeout, dualInstance));
      }
      catch (CryptoUtilException cu) {
         Trace.out("Hit crypto util exception "+cu.getMessage());
         throw new RepositoryException(cu);
      }
   }

   /**
    * No blank check here: srcHome goes straight to trimPath, and only srcHome is canonicalized,
    * not destHome.
    */
   public MoveDBState createMoveDBState(String srcHome, String srcWC, String destHome, String destWC, String site)
           throws InvalidArgsException, RepositoryException
   {
      srcHome = trimPath(srcHome);
      Trace.out("MoveDBStateFactoryImpl-createMDB3 : Creating MoveDBState for home %s", srcHome);
      try {
         return (new MoveDBStateImpl(srcHome, srcWC, destHome, destWC, site));
      }
      catch (CryptoUtilException cu) {
         Trace.out("Hit crypto util exception "+cu.getMessage());
         throw new RepositoryException(cu);
      }
   }

   public MoveDBState createMoveDBState(String srcHome, String srcWC, String destHome, String destWC, String site, boolean keyDestHome)
           throws InvalidArgsException, RepositoryException
   {
      // Unlike the previous overload, this one canonicalizes destHome and leaves srcHome as given;
      // keyDestHome is passed through to the constructor.
      destHome = trimPath(destHome);
      Trace.out("MoveDBStateFactoryImpl-createMDB3 : Creating MoveDBState for home %s", srcHome);
      try {
         return (new MoveDBStateImpl(srcHome, srcWC, destHome, destWC, site, keyDestHome));
      }
      catch (CryptoUtilException cu) {
         Trace.out("Hit crypto util exception "+cu.getMessage());
         throw new RepositoryException(cu);
      }
   }

   /**
    * The dbNames list is passed in its given order; only the three-argument fetch sorts names when
    * building its key.
    */
   public MoveDBState createMoveDBState(List<String> dbNames, String srcHome, String srcWC, String destHome, String destWC, String site)
           throws InvalidArgsException, RepositoryException
   {
      srcHome = trimPath(srcHome);
      Trace.out("MoveDBStateFactoryImpl-createMDB4 : Creating MoveDBState for home %s", srcHome);
      try {
         return (new MoveDBStateImpl (dbNames, srcHome, srcWC, destHome, destWC, site));
      }
      catch (CryptoUtilException cu) {
         Trace.out("Hit crypto util exception "+cu.getMessage());
         throw new RepositoryException(cu);
      }
   }

   public void storeMoveDBState(MoveDBState mds)
      throws InvalidArgsException, RepositoryException, EntityAlreadyExistsException
   {
      if (null == mds) {
         throw new InvalidArgsException(PrCgMsgID.UNEXPECTED_INTERNAL_ERROR,
                                        new Object[]{"MoveDBStateFactoryImpl-storeMDB-error1"});
      }
      // Duplicate or failing stores surface from the repository as EntityAlreadyExistsException or
      // RepositoryException.
      m_rep.store(mds);
   }

   public MoveDBState fetchMoveDBState(String path, String site)
      throws InvalidArgsException, RepositoryException, EntityNotExistsException
   {
      MoveDBState mdbs = null;
      if (path == null || path.trim().isEmpty()) {
         throw new InvalidArgsException(PrCgMsgID.UNEXPECTED_INTERNAL_ERROR,
                                        new Object[]{"MoveDBStateFactoryImpl-fetchMDB-error1"});
      }

      if (site == null || site.trim().isEmpty()) {
         throw new InvalidArgsException(PrCgMsgID.UNEXPECTED_INTERNAL_ERROR,
                                        new Object[]{"MoveDBStateFactoryImpl-fetchMDB-error2"});
      }
      path = trimPath(path);
      site = site.trim();
      // Plain key for the lookup, e.g. site " siteA " and path "/u01/app/../home" become
      // "siteA;;;/u01/home" after trimming and canonicalizing, which is then hashed.
      String id = site + KEY_VAL_DELIM + path;
      // A cached hash skips recomputing; on a miss the hash is computed once and cached for later
      // calls with the same key.
      String idHashStr = s_keyMap.get(id);
      if (idHashStr == null) {
         try {
            CryptoUtil cu = new CryptoUtil();
            idHashStr = cu.byte2Hex(cu.getHash(id));
            s_keyMap.put(id, idHashStr);
            Trace.out("Fetching for MoveDBState "+id+" with hashstr "+idHashStr);
         }
         catch (CryptoUtilException cue) {
            Trace.out("exception "+cue.getMessage());
            throw new RepositoryException(cue);
         }
      }

      Trace.out("Hash string is "+idHashStr);
      try {
         // Primary lookup: the stored entity is keyed by the hex hash of the plain key.
         mdbs = (MoveDBState)m_rep.fetch(MoveDBStateImpl.class, idHashStr);
         return mdbs;
      }
      catch (EntityNotExistsException e) {
         Trace.out("row with "+idHashStr+" not found "+e.getMessage());
         // Dropping the cached mapping on a miss keeps the cache from holding keys with no row
         // behind them.
         s_keyMap.remove(id);
      }

      // Not found by hashed key, so scan all entries
      List<Object> olist = m_rep.fetchAll("MoveDBStateImpl");
      Iterator iter = olist.iterator();
      String targetSite;
      while (iter.hasNext()) {
         MoveDBState mdbs2 = (MoveDBState)iter.next();
         // First match against the entry's string form
         if (id.equals(mdbs2.toString())) {
            return mdbs2;
         }
         // Second try using site and path
         if (site.equals(mdbs2.getTargetSite()) && path.equals(mdbs2.getHome())) {
            return mdbs2;
         }
      }

      // Third pass only for sites starting with "ORACLERESTART": the site is cut at its first '.',
      // e.g. "ORACLERESTART.n1" becomes "ORACLERESTART", and an entry matches if its target site
      // equals that or starts with "ORACLERESTART." and its home equals the path.
      if (site.startsWith("ORACLERESTART")) {
         site = (site.indexOf('.') != -1 ? site.substring(0, site.indexOf('.')): site);
         iter = olist.iterator();
         while (iter.hasNext()) {
            MoveDBState mdbs2 = (MoveDBState)iter.next();
            targetSite = mdbs2.getTargetSite();
            // Third fetch can take a subset of the site keyed, so do a check on subset
            if ((targetSite != null) && ((targetSite.equals(site)) || (targetSite.startsWith(site + "."))) && path.equals(mdbs2.getHome())) {
               return mdbs2;
            }
         }
      }
      // No pass matched, so the error names the plain key and the type reported by a freshly built
      // MoveDBStateImpl.
      throw new EntityNotExistsException(PrGrMsgID.NO_SUCH_ENTITY, id,
                                         (new MoveDBStateImpl()).getType());
   }

   public MoveDBState fetchMoveDBState(String path, String site, List<String> dbNames)
      throws InvalidArgsException, RepositoryException, EntityNotExistsException
   {
      MoveDBState mdbs = null;
      if (path == null || path.trim().isEmpty()) {
         throw new InvalidArgsException(PrCgMsgID.UNEXPECTED_INTERNAL_ERROR,
                                        new Object[]{"MoveDBStateFactoryImpl-fetchMDB2-error1"});
      }

      if (site == null || site.trim().isEmpty()) {
         throw new InvalidArgsException(PrCgMsgID.UNEXPECTED_INTERNAL_ERROR,
                                        new Object[]{"MoveDBStateFactoryImpl-fetchMDB2-error2"});
      }

      // The names form part of the key, so the list must be non-empty and free of null elements
      // before it is sorted and joined.
      if (dbNames == null || dbNames.isEmpty() || dbNames.contains(null)) {
         throw new InvalidArgsException(PrCgMsgID.UNEXPECTED_INTERNAL_ERROR,
                                        new Object[]{"MoveDBStateFactoryImpl-fetchMDB2-error3"});
      }
      path = trimPath(path);
      site = site.trim();
      // Sorting a copy leaves the caller's list untouched and makes the key independent of order:
      // ["b","a"] and ["a","b"] give the same key.
      List<String> sortedDBNames = new ArrayList<String>(dbNames);
      Collections.sort(sortedDBNames);
      String dbNamesStr = Utils.strListToList2(sortedDBNames);
      String id = site + KEY_VAL_DELIM + path + KEY_VAL_DELIM + dbNamesStr;
      Trace.out("Searching for move entry with site %s, path %s, & dbList %s",
                site, path, dbNamesStr);
      String idHashStr = s_keyMap.get(id);
      if (idHashStr == null) {
         try {
            CryptoUtil cu = new CryptoUtil();
            idHashStr = cu.byte2Hex(cu.getHash(id));
            s_keyMap.put(id, idHashStr);
            Trace.out("Fetching for MoveDBState "+id+" with hashstr "+idHashStr);
         }
         catch (CryptoUtilException cue) {
            Trace.out("Hit crypto util exception "+cue.getMessage());
            throw new RepositoryException(cue);
         }
      }

      Trace.out("Hash string is "+idHashStr);
      try {
         mdbs = (MoveDBState)m_rep.fetch(MoveDBStateImpl.class, idHashStr);
         return mdbs;
      }
      catch (EntityNotExistsException e) {
         Trace.out("row with "+idHashStr+" not found "+e.getMessage());
         s_keyMap.remove(id);
      }
      // Second attempt uses the unhashed key itself as the primary key; if that also misses, the
      // repository's EntityNotExistsException propagates to the caller.
      mdbs = (MoveDBState)m_rep.fetch(MoveDBStateImpl.class, id);
      return mdbs;
   }

   public List<MoveDBState> fetchAllMoveDBStates()
      throws RepositoryException
   {
      // Each fetched object is cast to MoveDBState into a new list; an empty repository yields an
      // empty list.
      List<Object>olist = m_rep.fetchAll("MoveDBStateImpl");
      List<MoveDBState>mdList = new ArrayList<MoveDBState>();
      Iterator<Object> iterator = olist.iterator();
      while (iterator.hasNext()) {
         mdList.add((MoveDBState)iterator.next());
      }
      return mdList;
   }

   public MoveDBState updateMoveDBState(MoveDBState mds)
      throws InvalidArgsException, RepositoryException
   {
      if (null == mds) {
         throw new InvalidArgsException(PrCgMsgID.UNEXPECTED_INTERNAL_ERROR,
                                        new Object[]{"MoveDBStateFactoryImpl-updateMDB-error1"});
      }
      // Returns the object the repository hands back from update, cast to MoveDBState.
      return (MoveDBState) m_rep.update(mds);
   }

   public void deleteMoveDBState(String path, String site)
      throws InvalidArgsException, RepositoryException, EntityNotExistsException
   {
      if (path == null || path.trim().isEmpty()) {
         throw new InvalidArgsException(PrCgMsgID.UNEXPECTED_INTERNAL_ERROR,
                                        new Object[]{"MoveDBStateFactoryImpl-deleteMDB1-error1"});
      }

      if (site == null || site.trim().isEmpty()) {
         throw new InvalidArgsException(PrCgMsgID.UNEXPECTED_INTERNAL_ERROR,
                                        new Object[]{"MoveDBStateFactoryImpl-deleteMDB1-error2"});
      }
      path = trimPath(path);
      site = site.trim();
      Trace.out("MoveDBStateFactoryImpl-deleteMDB1 : Deleting MoveDBState for home "+path);
      // Resolves the entity through fetchMoveDBState, including its fallback scans, so a missing
      // state throws EntityNotExistsException before anything is deleted.
      deleteMoveDBState(fetchMoveDBState(path, site));
   }

   public void deleteMoveDBState(MoveDBState mds)
      throws InvalidArgsException, RepositoryException, EntityNotExistsException
   {
      if (null == mds) {
         throw new InvalidArgsException(PrCgMsgID.UNEXPECTED_INTERNAL_ERROR,
                                        new Object[]{"MoveDBStateFactoryImpl-deleteMDB2-error1"});
      }
      // Purges every cache entry whose hash equals the entity's ID, so a later fetch does not
      // reuse a mapping to a deleted row; removing during iteration is allowed because
      // ConcurrentHashMap iterators do not throw ConcurrentModificationException.
      if (s_keyMap.containsValue(mds.getID())) {
         for (Map.Entry<String, String> entry : s_keyMap.entrySet()) {
            if (entry.getValue().equals(mds.getID())) {
               s_keyMap.remove(entry.getKey());
            }
         }
      }
      // The repository delete runs after the cache purge.
      m_rep.delete(mds);
   }

   /**
    * Trims surrounding spaces and resolves the path to canonical form, e.g. " /u01/app/../home/ "
    * becomes "/u01/home"; an IOException from resolution is rethrown as InvalidArgsException.
    */
   private String trimPath(String path) throws InvalidArgsException
   {
      try {
         return (new File(path.trim()).getCanonicalPath());
      }
      catch (IOException e) {
         throw new InvalidArgsException(PrCgMsgID.UNEXPECTED_INTERNAL_ERROR, e,
                                        new Object[]{"MoveDBStateFactoryImpl-trimPath-error1"});
      }
   }
}
