/*
 * Persists the progress of a database move between a source and a destination home, carried out
 * batch by batch over groups of nodes, as a JPA entity. The constructors check their arguments and
 * set m_key to the hex text of a CryptoUtil hash of the site, one home and, optionally, the sorted
 * database names. Batches are stored as "nodes:checkpoint" strings, and m_lastCompleteBatch marks
 * progress: a forward move counts up from -1 to the last index, while a revert counts down and
 * ends at -2. Service, database, product and node-checkpoint state are flattened into strings
 * joined by ";;;" or "#", and the getters split them back apart. When m_isRevert is set, the
 * source and destination getters swap their values.
 */
package oracle.gridhome.impl.repository;

import jakarta.persistence.Basic;
import jakarta.persistence.CollectionTable;
import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.Id;
import jakarta.persistence.OrderColumn;
import jakarta.persistence.Table;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.cluster.common.InvalidArgsException;
import oracle.cluster.database.DatabaseException;
import oracle.cluster.database.StopOptions;
import oracle.cluster.impl.util.Utils;
import oracle.cluster.resources.PrCgMsgID;
import oracle.cluster.util.CryptoUtil;
import oracle.cluster.util.CryptoUtilException;
import oracle.gridhome.repository.MoveDBState;
import oracle.gridhome.repository.MoveDBStateException;
import oracle.ops.mgmt.trace.Trace;

@Entity
@Table(name="MOVE")
public class MoveDBStateImpl extends StoreImpl implements MoveDBState
{
  /**
   * Row identity: the hex hash text built by the key-building constructors, or a raw id given to
   * the String constructor or setID; toString and getID both return it.
   */
  @Id
  @Column(name="ID")
  private String m_key;

  @Basic
  @Column(name="SRCHOME")
  private String m_srcHome;

  @Basic
  @Column(name="DSTHOME")
  private String m_destHome;

  /**
   * The main move constructor sets this to an empty string; setSourceWorkingCopyName later rejects
   * a blank value.
   */
  @Basic
  @Column(name="SRCWC")
  private String  m_srcWC;

  @Basic
  @Column(name="DSTWC")
  private String m_destWC;

  @Basic
  @Column(name="CLUSTERNAME")
  private String m_cmdClusterName;

  @Basic
  @Column(name="SITE")
  private String m_targetSite;

  /**
   * A set, so duplicate database names collapse and getDBNames returns them in hash order, not in
   * the caller's order.
   */
  @CollectionTable(name="DBS")
  @Column(name="NAME")
  private Set<String> m_dbNames = new HashSet<>();

  /**
   * One entry per batch in the form "n1,n2:CHECKPOINT", indexed from zero; every batch getter
   * splits first on ':' and then on ','.
   */
  @CollectionTable(name="BATCHES")
  @Column(name="BATCHES")
  @OrderColumn
  private List<String> m_batches = new ArrayList<>();

  /**
   * Entries of the form "node#CHECKPOINT"; the single-node setNodeCkpt keeps at most one entry per
   * node by replacing any earlier entry.
   */
  @CollectionTable(name="NODECHECKPOINT")
  @Column(name="NODE_CHKPT")
  @OrderColumn
  private List<String> m_nodeChkPoint= new ArrayList<>();

  @Basic
  @Column(name="SMARTMOVE")
  private boolean m_isSmartmove;

  /**
   * When true, the home and working-copy getters swap source and destination, and batch progress
   * counts down instead of up.
   */
  @Basic
  @Column(name="REVERT")
  private boolean m_isRevert;

  @Basic
  @Column(name="ABORT")
  private boolean m_isAbort;

  @Basic
  @Column(name="KEEPPLACE")
  private boolean m_isKeepPlacement;

  /**
   * Stored as "option|flag", where the part after the pipe is the no-data-patch flag; the bare
   * default has no pipe, and isNoDataPatch reads that as false.
   */
  @Basic
  @Column(name="STOPOPTION")
  private String m_stopOption = StopOptions.IMMEDIATE.toString();

  @Basic
  @Column(name="IS_DISCONNECT")
  private boolean m_isDisconnect;

  @Basic
  @Column(name="NOREPLAY")
  private boolean m_isNoreplay;

  /**
   * Chooses which home getHome returns, and which home the key-building constructors hash.
   */
  @Basic
  @Column(name="ISDEST")
  private boolean m_isDst;

  @Basic
  @Column(name="DRAINTIME")
  private int m_drainTimeout;

  /**
   * Entries of the form "key;;;value", written by setInitialSvcState and split again by
   * getInitialSvcState.
   */
  @CollectionTable(name="SVCSTATE")
  @Column(name="INITIAL_SVC_STATE")
  private Set<String> m_initialSvcState = new HashSet<>();

  // zero based indexing
  @Basic
  @Column(name="CURRBATCH")
  private int m_lastCompleteBatch;

  // zero based indexing
  @CollectionTable(name="SKIPPEDBATCHES")
  @Column(name="SKIPPED_BATCHES")
  private Set<Integer> m_skippedBatches = new HashSet<>();

  @Basic
  @Column(name="DEFAULTGIMOVE")
  private boolean m_isDefaultGIMove;

  @Basic
  @Column(name="BUGNUMSAME")
  private boolean m_areBugNumsSame;

  @Basic
  @Column(name="IS_ROLLBACK")
  private boolean m_isRollback;

  @Basic
  @Column(name="NONROLLING")
  private boolean m_isNonrolling;

  @Basic
  @Column(name="IGNORERRP")
  private boolean m_isIgnoreRPP;

  /**
   * Entries of the form "db;;;n1,n2"; getInitialDBState turns them back into a map from db to node
   * list.
   */
  @CollectionTable(name="INITDBSTATE")
  @Column(name="INITIAL_DB_STATE")
  private Set<String> m_initialDBState = new HashSet<>();

  /**
   * Replaced as a whole by setPatchFailedNodes; the getter hands out a copy.
   */
  @CollectionTable(name="PATCH_FAILED_NODES")
  @Column(name="PATCH_FAILED_NODES")
  @OrderColumn
  private List<String> m_patchFailedNodes = new ArrayList<>();


  @Basic
  @Column(name="GIMRWC")
  private String m_gimrwc = null;

  @Basic
  @Column(name="ISOJVMROLLING")
  private boolean m_isOJVMrolling;

  @Basic
  @Column(name="EXADATAIMAGEINFO")
  private String m_exadataImageInfo = null;

  @Basic
  @Column(name="IS_EEUJS")
  private boolean m_isEEUJS;

  @Basic
  @Column(name="EEUJSDELAY")
  private int m_eeujsDelay;

  @Basic
  @Column(name="DUALINSTANCE")
  private String m_dualInstance;

  /**
   * Entries of the form "product;;;patchId", rebuilt into a map by getProductToPatchId.
   */
  @CollectionTable(name = "PRODUCTPATCHID")
  @Column(name = "PRODUCT_PATCH_ID")
  private Set<String> m_productToPatchId = new HashSet<>();

  /**
   * Copied on the way in and on the way out, so callers never hold the stored map.
   */
  @Column(name = "FPPCS_DETAILS")
  private Map<String, String> m_fppcsDetails = new HashMap<>();

  @Basic
  @Column(name="UA_LOCATION")
  private String m_ualoc;

  @Basic
  @Column(name="BATCH_DRAIN_TIMEOUT")
  private int m_batchDrainTimeout;

  @Basic
  @Column(name="SPARE1")
  private String m_spare1 = null;

  @Basic
  @Column(name="SPARE2")
  private String m_spare2 = null;

  @Basic
  @Column(name="SPARE3")
  private String m_spare3 = null;

  @CollectionTable(name="SPARE4")
  @Column(name="SPARE4")
  private List<String> m_spare4 = new ArrayList<>();

  /**
   * No-argument constructor, which JPA needs to create the entity when it loads a row; all fields
   * keep their initializer values until the provider fills them.
   */
  public MoveDBStateImpl()
  {
  }

  /**
   * Delegates with null dbNames, so the key is built from site and destination home alone.
   */
  public MoveDBStateImpl(String srcHome, String destHome, String destWC, String clusterName, String srcSite,
      List<String> dbInfos, List<List<String>> batches, boolean isSmartmove, boolean isKeepPlacement, String stopOption,
      boolean isDisconnect, boolean isNoreplay, int drainTimeout, String dualInstance) throws InvalidArgsException, CryptoUtilException
  {
    this(srcHome, destHome, destWC, clusterName, srcSite, dbInfos, null, batches, isSmartmove, isKeepPlacement,
        stopOption, isDisconnect, isNoreplay, drainTimeout, dualInstance);
  }

  /**
   * Builds a new forward move keyed on the destination home. Each check that fails throws
   * InvalidArgsException with its own tag string, so the rejected argument can be identified from
   * the message.
   */
  public MoveDBStateImpl(String srcHome, String destHome, String destWC, String clusterName, String srcSite,
      List<String> dbInfos, List<String> dbNames, List<List<String>> batches, boolean isSmartmove, boolean isKeepPlacement,
      String stopOption, boolean isDisconnect, boolean isNoreplay, int drainTimeout, String dualInstance) throws InvalidArgsException, CryptoUtilException
  {
    if (srcHome == null || srcHome.trim().isEmpty())
    {
      throw new InvalidArgsException(PrCgMsgID.UNEXPECTED_INTERNAL_ERROR,
          new Object[]{"MDBRepos-constr-error1"});
    }
    if (destHome == null || destHome.trim().isEmpty())
    {
      throw new InvalidArgsException(PrCgMsgID.UNEXPECTED_INTERNAL_ERROR,
          new Object[]{"MDBRepos-constr-error2"});
    }
    if (destWC == null || destWC.trim().isEmpty())
    {
      throw new InvalidArgsException(PrCgMsgID.UNEXPECTED_INTERNAL_ERROR,
          new Object[]{"MDBRepos-constr-error3"});
    }
    if (clusterName == null || clusterName.trim().isEmpty())
    {
      throw new InvalidArgsException(PrCgMsgID.UNEXPECTED_INTERNAL_ERROR,
          new Object[]{"MDBRepos-constr-error4"});
    }
    if (srcSite == null || srcSite.trim().isEmpty())
    {
      throw new InvalidArgsException(PrCgMsgID.UNEXPECTED_INTERNAL_ERROR,
          new Object[]{"MDBRepos-constr-error5"});
    }
    // dbInfos must be non-empty and hold no null; duplicates are allowed here and collapse once
    // copied into the set.
    if (dbInfos == null || dbInfos.isEmpty() || dbInfos.contains(null))
    {
      throw new InvalidArgsException(PrCgMsgID.UNEXPECTED_INTERNAL_ERROR,
          new Object[]{"MDBRepos-setDBInfos-error6"});
    }
    // The outer list must be non-empty and hold no null batch; an empty inner batch is not
    // rejected here.
    if (batches == null || batches.isEmpty() || batches.contains(null))
    {
      throw new InvalidArgsException(PrCgMsgID.UNEXPECTED_INTERNAL_ERROR,
          new Object[]{"MDBRepos-setBatches-error7"});
    }
    if (stopOption == null || stopOption.trim().isEmpty())
    {
      throw new InvalidArgsException(PrCgMsgID.UNEXPECTED_INTERNAL_ERROR,
          new Object[]{"MDBRepos-setBatches-error8"});
    }

    m_srcHome = srcHome;
    m_destHome = destHome;
    m_cmdClusterName = clusterName;
    m_targetSite = srcSite;
    // Database names come from dbInfos; the separate dbNames parameter only affects the key.
    m_dbNames = new HashSet<>(dbInfos);
    // Every batch starts at the START checkpoint, e.g. batch [n1,n2] is stored as "n1,n2:START",
    // with the node text produced by Utils.strListToList2.
    for(List<String> batch : batches)
      m_batches.add(Utils.strListToList2(batch) + ":" + BatchCheckpoint.START.toString());
    m_isSmartmove = isSmartmove;
    m_isRevert = false;
    m_isKeepPlacement = isKeepPlacement;
    // Appends "|false" so the no-data-patch flag starts off, e.g. "IMMEDIATE" is stored as
    // "IMMEDIATE|false".
    m_stopOption = stopOption + "|" + Boolean.FALSE.toString();
    m_isDisconnect = isDisconnect;
    m_isNoreplay = isNoreplay;
    m_drainTimeout = drainTimeout;
    // -1 means no batch is finished yet, so getCurrBatch returns index 0.
    m_lastCompleteBatch = -1;
    m_isDst = true;
    // The source working copy starts empty and is filled in later through
    // setSourceWorkingCopyName.
    m_srcWC = "";
    m_destWC = destWC;
    m_isDefaultGIMove = false;
    m_areBugNumsSame = false;
    m_dualInstance = dualInstance;

    String dbNamesStr = null;
    // Names are sorted before joining so the key does not depend on caller order: [db2,db1] and
    // [db1,db2] give the same key text.
    if(dbNames != null && !dbNames.isEmpty())
    {
      List<String> sortedDBNames = new ArrayList<>(dbNames);
      Collections.sort(sortedDBNames);
      dbNamesStr = Utils.strListToList2(sortedDBNames);
    }

    // Generate the key. Key is constructed by src site + destHome + dbList
    String keyStr = srcSite + ";;;" + destHome;
    // With database names the key string becomes site;;;destHome;;;names; without them it stays
    // site;;;destHome.
    if(dbNamesStr != null)
      keyStr = srcSite + ";;;" + destHome + ";;;" + dbNamesStr;

    // m_key stores the hex text of the hash of keyStr, not the readable string; the trace line
    // below prints both.
    CryptoUtil cu = new CryptoUtil();
    m_key = cu.byte2Hex(cu.getHash(keyStr));

    Trace.out("keyString is " + keyStr + " key is " + m_key);
  }

  /**
   * Keys on the destination home when destHomeKey is true, otherwise on the source home, with no
   * database names in the key.
   */
  public MoveDBStateImpl(String srcHome, String srcWC, String destHome, String destWC,  String site, boolean destHomeKey) throws InvalidArgsException, CryptoUtilException
  {
    // Below key fields are not available in this constructor
    this(srcHome, srcWC, destHome, destWC,  site, destHomeKey, null);
  }

  /**
   * Same as the constructor above with destHomeKey false, so the key uses the source home.
   */
  public MoveDBStateImpl(String srcHome, String srcWC, String destHome, String destWC, String site) throws InvalidArgsException, CryptoUtilException
  {
    // Below key fields are not available in this constructor
    this(srcHome, srcWC, destHome, destWC,  site, false, null);
  }

  /**
   * Key-building constructor that sets only homes, working copies, site and the home flag; batches
   * and the other flags keep their field defaults. Unlike the other checks, srcWC may be blank and
   * is rejected only when null.
   */
  public MoveDBStateImpl(String srcHome, String srcWC, String destHome, String destWC, String site, boolean destHomeKey, List<String> dbNames) throws InvalidArgsException, CryptoUtilException
  {
    if (srcHome == null || srcHome.trim().isEmpty())
    {
      throw new InvalidArgsException(PrCgMsgID.UNEXPECTED_INTERNAL_ERROR,
          new Object[]{"MDBRepos-constr2-error1"});
    }
    if (site == null || site.trim().isEmpty())
    {
      throw new InvalidArgsException(PrCgMsgID.UNEXPECTED_INTERNAL_ERROR,
          new Object[]{"MDBRepos-constr2-error2"});
    }
    if (srcWC == null)
    {
      throw new InvalidArgsException(PrCgMsgID.UNEXPECTED_INTERNAL_ERROR,
          new Object[]{"MDBRepos-constr2-error3"});
    }
    if (destHome == null || destHome.trim().isEmpty())
    {
      throw new InvalidArgsException(PrCgMsgID.UNEXPECTED_INTERNAL_ERROR,
          new Object[]{"MDBRepos-constr2-error4"});
    }
    if (destWC == null || destWC.trim().isEmpty())
    {
      throw new InvalidArgsException(PrCgMsgID.UNEXPECTED_INTERNAL_ERROR,
          new Object[]{"MDBRepos-constr2-error5"});
    }

    // Initialize all the key fields
    m_srcHome = srcHome;
    m_targetSite = site;
    m_isDst = destHomeKey;
    m_srcWC = srcWC;
    m_destHome = destHome;
    m_destWC = destWC;
    m_isDefaultGIMove = false;
    m_areBugNumsSame = false;

    CryptoUtil cu = new CryptoUtil();
    String home = srcHome;
    // Only a destination-keyed state resets m_lastCompleteBatch to -1; a source-keyed one keeps
    // the int default of 0.
    if (destHomeKey)
    {
      m_lastCompleteBatch = -1;
      home = destHome;
    }

    // Key is constructed by site + home + (optional) dbname list
    if (dbNames == null)
    {
      // Key text is site;;;home, where home is whichever one was chosen above.
      m_key = cu.byte2Hex(cu.getHash(site + ";;;" + home));
    }
    else
    {
      // Sorted copy, so the key does not depend on list order; m_dbNames below keeps the unsorted
      // names as a set.
      List<String> sortedDBNames = new ArrayList<>(dbNames);
      Collections.sort(sortedDBNames);
      String dbNamesStr = Utils.strListToList2(sortedDBNames);
      m_dbNames = new HashSet<>(dbNames);

      // Key is constructed by site + source "OR" dest home + DBList
      String key = site + ";;;" + home + ";;;" + dbNamesStr;
      m_key = cu.byte2Hex(cu.getHash(key));
    }
    Trace.out("Key is " + m_key);
  }

  /**
   * The list check must follow this(), because the delegate call has to come first; a null, empty
   * or null-containing list therefore reaches the delegate before being rejected here.
   */
  public MoveDBStateImpl(List<String> dbNames, String srcHome, String srcWC, String destHome, String destWC,  String site) throws InvalidArgsException, CryptoUtilException
  {
    // Below key fields are not available in this constructor
    this(srcHome, srcWC, destHome, destWC,  site, false, dbNames);
    if(dbNames == null || dbNames.isEmpty() || dbNames.contains(null))
    {
      throw new InvalidArgsException(PrCgMsgID.UNEXPECTED_INTERNAL_ERROR,
          new Object[]{"MDBRepos-constr3-error1"});
    }
  }

  /**
   * return the source oracle home
   */
  @Override
  public String getSourceOracleHome()
  {
    // In revert mode the roles swap: with src=A and dest=B, this returns B and getDestOracleHome
    // returns A. The working-copy getters follow the same rule.
    return m_isRevert ? m_destHome : m_srcHome ;
  }

  /**
   * return the destination oracle home
   */
  @Override
  public String getDestOracleHome()
  {
    return m_isRevert ? m_srcHome : m_destHome;
  }

  /**
   * return the working copy of the source oracle home
   */
  @Override
  public String getSourceWorkingCopyName()
  {
    return m_isRevert ? m_destWC : m_srcWC;
  }

  /**
   * set the source working copy Name
   *
   */
  @Override
  public void setSourceWorkingCopyName(String srcWC) throws InvalidArgsException
  {
    // A null or whitespace-only name is rejected; this setter does not go through the revert swap.
    if(srcWC == null || srcWC.trim().isEmpty())
    {
      throw new InvalidArgsException(PrCgMsgID.UNEXPECTED_INTERNAL_ERROR,
          new Object[]{"MDBRepos-setSrcWCName-error1"});
    }

    m_srcWC = srcWC;
  }

  /**
   * return the working copy of the destination oracle home
   */
  @Override
  public String getDestWorkingCopyName()
  {
    return m_isRevert ? m_srcWC : m_destWC;
  }

  /**
   * return the GIMR working copy name
   */
  @Override
  public String getGIMRWCName()
  {
    return m_gimrwc;
  }

  @Override
  public void setGIMRWCName(String gimrWCName)
  {
    m_gimrwc = gimrWCName;
  }

  /**
   * return the specified cluster name
   */
  @Override
  public String getClusterName()
  {
    return m_cmdClusterName;
  }

  /**
   * return the specified target site
   */
  @Override
  public String getTargetSite()
  {
    return m_targetSite;
  }

  @Override
  public boolean isDestOracleHome()
  {
    return m_isDst;
  }

  /**
   * get the List of dbs that we will be moved
   */
  @Override
  public List<String> getDBNames()
  {
    // Returns a new list, so callers cannot change the stored set; the order follows the hash set.
    return new ArrayList<>(m_dbNames);
  }

  /**
   * set the List of dbs that will be moved
   */
  @Override
  public void setDBInfos(List<String> dbInfos) throws InvalidArgsException
  {
    if(dbInfos == null || dbInfos.isEmpty() || dbInfos.contains(null))
    {
      throw new InvalidArgsException(PrCgMsgID.UNEXPECTED_INTERNAL_ERROR,
          new Object[]{"MDBRepos-dbInfos"});
    }

    // Replaces the whole set; any earlier names are dropped.
    m_dbNames = new HashSet<>(dbInfos);
  }

  /**
   * set the batches that the move will be carried out in
   */
  @Override
  public void setBatches(List<List<String>> batches) throws InvalidArgsException
  {
    // Replaces the batch list but carries over the checkpoint of any old batch that has the same
    // nodes in any order, so reordering batches keeps the progress already recorded.
    if(batches == null || batches.isEmpty() || batches.contains(null))
    {
      throw new InvalidArgsException(PrCgMsgID.UNEXPECTED_INTERNAL_ERROR,
          new Object[]{"MDBRepos-setBatches-batches"});
    }

    // If we see that a batch was already executed, store that batch execution
    // STATUS as part of the setBatch call.
    Trace.out("current batches : %s", m_batches.toString());
    // The old entries are copied before m_batches is reset, because the loop below still reads
    // them.
    List<String> currBatches = new ArrayList<>(m_batches);
    m_batches = new ArrayList<>();

    // this is a new list of batches
    for(List<String> newBatch : batches)
    {
      String ckpt = BatchCheckpoint.START.toString();
      Trace.out("checking if batch %s already exists ...", new Object[]{newBatch});
      for(String currBatch : currBatches)
      {
        Trace.out("checking curr batch %s ...", currBatch);
        String[] vals = currBatch.split(":");
        List<String> currBatchNodes = new ArrayList<>(Arrays.asList(vals[0].split(",")));
        // Match by equal size plus containsAll, so [n2,n1] matches "n1,n2:DONE" and inherits DONE.
        // The loop does not break, so if several old entries match, the last one wins.
        if(newBatch.size() == currBatchNodes.size()  &&
            newBatch.containsAll(currBatchNodes))
        {
          ckpt = vals[1];
        }
      }
      // A new batch with no match keeps START.
      m_batches.add(Utils.strListToList2(newBatch) + ":" + ckpt);
    }

    Trace.out("new batches : %s", m_batches.toString());
  }

  /**
   * get the batches that the move will be carried out in
   */
  @Override
  public List<List<String>> getBatches()
  {
    List<List<String>> batches = new ArrayList<>();
    // Only the node part before ':' is kept; the checkpoint text is dropped.
    for(String batch : m_batches)
      batches.add(new ArrayList(Arrays.asList(batch.split(":")[0].split(","))));
    return batches;
  }

  /**
   * return the batches and their summary as a map
   */
  @Override
  public Map<String, String> getBatchSummary() throws MoveDBStateException
  {
    // Maps the node-list text to its checkpoint text, e.g. "n1,n2" to "START". Two batches with
    // identical node text collapse into one key.
    Map<String, String> summary = new HashMap<>();
    String[] nodeAndchpk;
    for(String batch : m_batches){
      nodeAndchpk = batch.split(":");
      summary.put(nodeAndchpk[0], nodeAndchpk[1]);
    }
    return summary;
  }

  /**
   * gets the specified batch
   */
  @Override
  public List<String> getBatch(int batch) throws InvalidArgsException
  {
    // CAUTION :: batch number is one based, the list is zero based
    if(batch < 1 || batch > m_batches.size())
    {
      // Batch numbers are one-based, so 0 or any number above the batch count is rejected.
      throw new InvalidArgsException(PrCgMsgID.UNEXPECTED_INTERNAL_ERROR,
          new Object[]{"MDBRepos-getBatch-error1"});
    }

    // Converts the one-based number to an index: batch 1 reads m_batches[0].
    return Arrays.asList(m_batches.get(batch - 1).split(":")[0].split(","));
  }


  /**
   * This call works only if all the prev batches are completed
   *
   * @return the node names that comprise of the current batch
   */
  @Override
  public synchronized List<String> getCurrBatch() throws MoveDBStateException
  {
    /**
     * For a successful move operation, the lastCompleteBatch will eventually
     * reach the value equal to last batch index. For a successful revert
     * operation, the lastCompleteBatch will eventually reach the value -2.
     */
    if ( (!m_isRevert && (m_lastCompleteBatch == (m_batches.size() - 1))) ||
        ((m_isRevert && (m_lastCompleteBatch == -2))) )
    {
      // Once the move is complete there is no current batch, so this throws instead of reading
      // past the list.
      throw new MoveDBStateException(PrCgMsgID.UNEXPECTED_INTERNAL_ERROR,
          "MDBRepos-getCurrBatch-error1");
    }

    // The current batch sits at m_lastCompleteBatch + 1 in both directions. Forward with 3
    // batches: -1 gives index 0, and after two successes 1 gives index 2. Revert from 1 gives
    // index 2, then 1, then 0, and reaching -2 is complete.
    return Arrays.asList(m_batches.get(m_lastCompleteBatch + 1).
        split(":")[0].split(","));
  }

  @Override
  public synchronized List<String> getPrevBatch() throws MoveDBStateException
  {
    // Throws while no batch is recorded as finished (-1), and also once a revert has passed index
    // 0 (-2).
    if (((m_lastCompleteBatch < 0)))
    {
      throw new MoveDBStateException(PrCgMsgID.UNEXPECTED_INTERNAL_ERROR,
          "MDBRepos-getPrevBatch-error1");
    }

    return Arrays.asList(m_batches.get(m_lastCompleteBatch).
        split(":")[0].split(","));
  }

  @Override
  public synchronized int getNumBatchesCompleted()
  {
    // In forward mode this is the count of finished batches, e.g. 1 gives 2; in revert it is
    // simply the index plus one.
    return m_lastCompleteBatch + 1;
  }

  /**
   * Update the status of the current batch
   */
  @Override
  public synchronized void updateCurrBatchStatus( boolean isSucc)
      throws MoveDBStateException
  {
    // Uses the same completion test as getCurrBatch, so no update is applied after the move is
    // done.
    if ( (!m_isRevert && (m_lastCompleteBatch == (m_batches.size() - 1))) ||
        ((m_isRevert && (m_lastCompleteBatch == -2))) )
    {
      throw new MoveDBStateException(PrCgMsgID.UNEXPECTED_INTERNAL_ERROR,
          "MDBRepos-updCurrBatch-error1");
    }

    // A failure leaves the counter unchanged, so the same batch stays current for a retry. A
    // success moves one step in the direction set by m_isRevert.
    if (isSucc && !m_isRevert)
      m_lastCompleteBatch++;
    else if(isSucc && m_isRevert)
      m_lastCompleteBatch--;
  }

  @Override
  public synchronized void skipCurrBatch() throws MoveDBStateException
  {
    // Skipping counts as progress: the current index is recorded in m_skippedBatches, and the
    // counter then moves just as it does on success.
    if ( (!m_isRevert && (m_lastCompleteBatch == (m_batches.size() - 1))) ||
        ((m_isRevert && (m_lastCompleteBatch == -2))) )
    {
      throw new MoveDBStateException(PrCgMsgID.UNEXPECTED_INTERNAL_ERROR,
          "MDBRepos-skipCurrBatch-error1");
    }

    if(!m_isRevert)
    {
      m_skippedBatches.add(m_lastCompleteBatch + 1); // + 1 because the index is zero based
      m_lastCompleteBatch++;
    }
    else
    {
      m_skippedBatches.add(m_lastCompleteBatch + 1); // current batch is at index + 1 in revert too
      m_lastCompleteBatch--;
    }
  }

  @Override
  public synchronized List<Integer> getSkippedBatches()
  {
    // Returns zero-based indexes in hash-set order, not in the order they were skipped.
    return new ArrayList<>(m_skippedBatches);
  }

  /**
   * Did the move complete (This API can be called by all the nodes concurrently)
   */

  @Override
  public synchronized boolean isMoveComplete()
  {
    // True when forward progress has reached the last index or revert progress has reached -2. An
    // empty batch list in forward mode starts out complete when the counter is -1.
    return ( (!m_isRevert && (m_lastCompleteBatch == (m_batches.size() - 1))) ||
        ((m_isRevert && (m_lastCompleteBatch == -2))) ) ? true : false;
  }

  /**
   * get the specified value for isSmartmove
   */
  @Override
  public boolean isSmartmove()
  {
    return m_isSmartmove;
  }

  /**
   * get the specified value for isRevert
   */
  @Override
  public boolean isRevert()
  {
    return m_isRevert;
  }

  @Override
  public void setRevert(boolean isRevert)
  {
    m_isRevert = isRevert;
  }

  @Override
  public boolean isKeepPlacement()
  {
    return m_isKeepPlacement;
  }

  /**
   * Gets the specified value for disconnect
   */
  @Override
  public boolean isDisconnect()
  {
    return m_isDisconnect;
  }

  /**
   * Gets the specified value for noreplay
   */
  @Override
  public boolean isNoreplay()
  {
    return m_isNoreplay;
  }

  /**
   * Gets the specified drain timeout value
   */
  @Override
  public int getDrainTimeout()
  {
    return m_drainTimeout;
  }

  /**
   * gets the stopOption setting
   */
  @Override
  public String getStopOption()
  {
    // The pipe is escaped because split takes a regex. Only the option part is returned, e.g.
    // "IMMEDIATE|true" gives "IMMEDIATE".
    return m_stopOption.split("\\|")[0];
  }

  /**
   * gets the stop option enum
   */
  @Override
  public StopOptions getStopOptionEnum() throws MoveDBStateException
  {
    // Returns null instead of throwing when the stored name does not map to a StopOptions member;
    // the DatabaseException is only traced.
    StopOptions stopoption = null;
    try
    {
      stopoption = StopOptions.getEnumMember(getStopOption());
    }
    catch(DatabaseException e)
    {
      Trace.out("stop option was not specified by user : %s", e.getMessage());
    }

    return stopoption;
  }

  /**
   * Gets the dual instance setting
   */
  @Override
  public String getDualInstance()
  {
    return m_dualInstance;
  }


  @Override
  public Map<String,String> getInitialSvcState()
  {
    // Each entry is split on ";;;", the first part becoming the key and the second the value.
    Map<String,String> state = new HashMap<>();
    for(String item : m_initialSvcState)
    {
      String [] vals = item.split(";;;");
      String node = vals[0];
      String svc = vals[1];
      state.put(node, svc);
    }
    return state;
  }


  /**
   * sets the initial service state
   */
  @Override
  public void setInitialSvcState(Map<String,String> initSvcState) throws InvalidArgsException
  {
    // Rejects a null or empty map and any null key or value, before the stored set is touched.
    if(initSvcState == null || initSvcState.isEmpty() || initSvcState.containsKey(null) || initSvcState.containsValue(null))
      throw new InvalidArgsException(PrCgMsgID.UNEXPECTED_INTERNAL_ERROR,
          new Object[]{"MDBRepos-setInitSvcState-error1"});

    // clear the current service state
    m_initialSvcState.clear();

    // Stored as key;;;value, the form getInitialSvcState splits.
    for(String svc : initSvcState.keySet())
    {
      String nodes = initSvcState.get(svc);
      m_initialSvcState.add(svc + ";;;" + nodes);
    }
  }

  /**
   * gets the initial DB state
   */
  @Override
  public Map<String,List<String>> getInitialDBState()
  {
    Map<String,List<String>> state = new HashMap<>();

    if(m_initialDBState != null)
    {
      // Turns "db1;;;n1,n2" into db1 mapped to [n1,n2].
      for(String item : m_initialDBState)
      {
        String [] vals = item.split(";;;");
        String db = vals[0];
        List<String> nodes = new ArrayList<>(Arrays.asList(vals[1].split(",")));
        state.put(db, nodes);
      }
    }

    return state;
  }

  /**
   * sets the initial DB state
   */
  @Override
  public void  setInitialDBState(Map<String,List<String>> initDBState) throws InvalidArgsException
  {
    // A null or empty map, or any null key or node list, is rejected before the stored set is
    // cleared.
    if(initDBState == null || initDBState.isEmpty() || initDBState.containsKey(null) || initDBState.containsValue(null))
    {
      throw new InvalidArgsException(PrCgMsgID.UNEXPECTED_INTERNAL_ERROR,
          new Object[]{"MDBRepos-setInitDBState-error1"});
    }

    // clear the current db state
    m_initialDBState.clear();

    for(String db : initDBState.keySet())
    {
      // Copying the list happens before the size check, so the null test on the next line is
      // always passed.
      List<String> nodes = new ArrayList<>(initDBState.get(db));
      // Any database with an empty node list throws. Entries added before it stay, because the set
      // was already cleared.
      if(nodes != null && nodes.size() < 1)
      {
        throw new InvalidArgsException(PrCgMsgID.UNEXPECTED_INTERNAL_ERROR,
            new Object[]{"MDBRepos-setInitDBState-error1"});
      }

      m_initialDBState.add(db + ";;;" + Utils.strListToList2(nodes));
    }
  }

  /**
   * returns the internally used GI move flag
   */
  @Override
  public boolean isDefaultGIMove()
  {
    return m_isDefaultGIMove;
  }

  /**
   * set the is default GIMove flag
   *
   */
  @Override
  public void setIsDefaultGIMove(boolean isDefaultGIMove)
  {
    m_isDefaultGIMove = isDefaultGIMove;
  }


  /**
   * return whether the bug numbers are the same
   */
  @Override
  public boolean areBugNumbersSame()
  {
    return m_areBugNumsSame;
  }

  /**
   * set the bug numbers value.
   */
  @Override
  public void setAreBugNumbersSame(boolean areBugNumsSame)
  {
    m_areBugNumsSame = areBugNumsSame;
  }

  /**
   * is it a rollback (uninstall) move
   */
  @Override
  public boolean isRollback()
  {
    return m_isRollback;
  }

  /**
   * set if it is a rollback move
   */
  @Override
  public void setRollback(boolean isRollback)
  {
    m_isRollback  = isRollback;
  }

  /**
   * hint if ignore RRP is neeed during batch apply
   */
  @Override
  public void setIgnoreRRP(boolean isIgnoreRRP)
  {
    m_isIgnoreRPP = isIgnoreRRP;
  }

  /**
   * returns if ignore RRP is required during batch apply
   */
  @Override
  public boolean isIgnoreRRP()
  {
    return m_isIgnoreRPP;
  }

  /**
   * is it a nonrolling patch?
   */
  @Override
  public boolean isNonrolling()
  {
    return m_isNonrolling;
  }

  /**
   * set if it is a nonrolling patch
   */
  @Override
  public void setNonrolling(boolean isNonrolling)
  {
    m_isNonrolling = isNonrolling;
  }

  // OJVM rolling flag
  @Override
  public boolean isOJVMrolling ()
  {
    return m_isOJVMrolling;
  }

  @Override
  public void setOJVMrolling(boolean isOJVMrolling)
  {
    m_isOJVMrolling = isOJVMrolling;
  }

  /**
   * Checkpoint the current batch
   */
  @Override
  public void setBatchCkpt(BatchCheckpoint ckpt) throws InvalidArgsException, MoveDBStateException
  {
    // A null checkpoint is rejected before any index is computed.
    if(ckpt == null)
    {
      throw new InvalidArgsException(PrCgMsgID.UNEXPECTED_INTERNAL_ERROR,
          new Object[]{"MDBRepos-setBatchCkpt-error1"});
    }

    // either we are at the last batch or we got problem with the metadata
    if ( (!m_isRevert && (m_lastCompleteBatch == (m_batches.size() - 1 ))) ||
        (m_isRevert && (m_lastCompleteBatch == -2)) )
    {
      // With no current batch there is no entry to checkpoint.
      throw new MoveDBStateException(PrCgMsgID.UNEXPECTED_INTERNAL_ERROR,
          "MDBRepos-setBatchCkpt-error2");
    }

    // update the batch at (lastCompleteBatch + 1)
    String newVal = m_batches.get(m_lastCompleteBatch + 1).
        split(":")[0] + ":" + ckpt.toString();
    // Only the text after ':' changes: "n1,n2:START" with checkpoint X becomes "n1,n2:X".
    m_batches.set(m_lastCompleteBatch + 1, newVal);
  }

  /**
   * Reads the checkpoint of the current batch, the one at m_lastCompleteBatch + 1, under the same
   * completion guard as setBatchCkpt.
   */
  @Override
  public BatchCheckpoint getBatchCkpt() throws MoveDBStateException
  {
    // either we are at the last batch or we got problem with the metadata
    if ( (!m_isRevert && (m_lastCompleteBatch == (m_batches.size() - 1 ))) ||
        (m_isRevert && (m_lastCompleteBatch == -2)) )
    {
      throw new MoveDBStateException(PrCgMsgID.UNEXPECTED_INTERNAL_ERROR,
          "MDBRepos-getBatchCkpt-error1");
    }

    try
    {
      String ckpt = m_batches.get(m_lastCompleteBatch + 1).
          split(":")[1];

      // Stored text that is not a BatchCheckpoint name raises InvalidArgsException, which is
      // rethrown below as MoveDBStateException.
      return BatchCheckpoint.getEnumMember(ckpt);
    }
    catch(InvalidArgsException e)
    {
      throw new MoveDBStateException(e.getMessage());
    }
  }

  @Override
  public boolean isNoDataPatch()
  {
    String[] vals = m_stopOption.split("\\|");
    // False when there is no pipe part, e.g. "IMMEDIATE"; otherwise it parses the text after the
    // pipe.
    return vals.length > 1 && Boolean.valueOf(vals[1]);
  }

  @Override
  public void setNoDataPatch(boolean isNoDataPatch)
  {
    String[] vals = m_stopOption.split("\\|");
    // Keeps the option part and rewrites only the flag: "IMMEDIATE|false" with true becomes
    // "IMMEDIATE|true", and a bare "IMMEDIATE" gains the flag.
    m_stopOption = vals[0] + "|" +  Boolean.toString(isNoDataPatch);
  }


  /**
   * set failed patch nodes list
   */
  @Override
  public void setPatchFailedNodes(List<String> failedPatchNodes)
  {
    // Copies the caller's list, so later changes to it are not stored.
    m_patchFailedNodes = new ArrayList<>(failedPatchNodes);
  }

  /**
   * Retrieve failed patch nodes list
   */
  @Override
  public List<String> getPatchFailedNodes()
  {
    return new ArrayList<>(m_patchFailedNodes);
  }

  /**
   * Update Node Checkpoint list
   */
  @Override
  public void setNodeCkpt(String node, BatchCheckpoint ckpt) throws InvalidArgsException, MoveDBStateException
  {
    // A null node or checkpoint is rejected before the list is scanned.
    if(node == null || ckpt == null)
    {
      throw new InvalidArgsException(PrCgMsgID.UNEXPECTED_INTERNAL_ERROR,
          new Object[]{"MDBRepos-setNodeCkpt-error1"});
    }
    if(m_nodeChkPoint != null)
    {
      String [] nodeCheckPtArray;
      for(int i = 0; i < m_nodeChkPoint.size(); i++)
      {
        String ckptStr = m_nodeChkPoint.get(i);
        nodeCheckPtArray = ckptStr.split("#");
        // Removes only the first entry for this node, and the loop stops right after the removal,
        // so index i is not reused on the shortened list. The node is then appended, so updated
        // nodes move to the end of the list.
        if(nodeCheckPtArray[0].equals(node))
        {
          m_nodeChkPoint.remove(i);
          break;
        }
      }
      m_nodeChkPoint.add(node + "#" + ckpt.toString());
      Trace.out("Updated Checkpoint list :" + m_nodeChkPoint);
    }
  }

  @Override
  public void setNodeCkpt(List<String> nodeList, List<String> ckptList) throws InvalidArgsException, MoveDBStateException
  {
    // The two lists are parallel, so their sizes must match: node i gets checkpoint i.
    if(nodeList == null  || ckptList == null || nodeList.size()!= ckptList.size())
    {
      throw new InvalidArgsException(PrCgMsgID.UNEXPECTED_INTERNAL_ERROR,
          new Object[]{"MDBRepos-setNodeCkpt-error1"});
    }
    for(int i=0;i< nodeList.size(); i++)
    {
      // An unknown checkpoint name throws from getEnumMember partway through; nodes before it have
      // already been updated.
      setNodeCkpt(nodeList.get(i), BatchCheckpoint.getEnumMember(ckptList.get(i)));
    }
    Trace.out("updated Checkpoint list :" + m_nodeChkPoint);
  }

  @Override
  public Map<String,BatchCheckpoint> getNodeCkptMap() throws InvalidArgsException, MoveDBStateException
  {
      Trace.out("getNodeCkptMap m_lastCompleteBatch : " + m_lastCompleteBatch);
      Trace.out(" m_nodeChkPoint " + m_nodeChkPoint);

      Map<String,BatchCheckpoint> nodeCkptMap = new HashMap<>();

      // Entries with '#' map the node to its parsed checkpoint; an entry without '#' maps the
      // whole text to null. An unknown checkpoint name throws InvalidArgsException.
      if(!m_nodeChkPoint.isEmpty() && m_nodeChkPoint.size() > 0)
      {
        String ckptStr = null;

          for(int i = 0; i < m_nodeChkPoint.size(); i++)
          {
             ckptStr = m_nodeChkPoint.get(i);
             if(ckptStr.contains("#"))
               nodeCkptMap.put(ckptStr.split("#")[0], BatchCheckpoint.getEnumMember(ckptStr.split("#")[1]));
             else
               nodeCkptMap.put(ckptStr, null);
          }
      }
      Trace.out(" node check point map " + nodeCkptMap);
      return nodeCkptMap;
  }

  /**
   * return a string that will be unique
   */
  @Override
  public String toString()
  {
    // Returns the key, i.e. the hash text or the raw id passed to setID or the String constructor.
    return m_key;
  }

  @Override
  public String getType()
  {
    return "MOVE";
  }

  @Override
  public Map<String,String> getFppcsDetails()
  {
    return new HashMap<>(m_fppcsDetails);
  }

  @Override
  public void setFppcsDetails(Map<String,String> details)
  {
    m_fppcsDetails = new HashMap<>(details);
  }

  /**
   * Sets only the id, for building a state that refers to an existing row; every other field keeps
   * its initializer value.
   */
  public MoveDBStateImpl(String id)
  {
    m_key = id;
  }

  @Override
  public String getSrcHome()
  {
    return m_srcHome;
  }

  @Override
  public void setSrcHome(String path)
  {
    m_srcHome = path;
  }

  @Override
  public String getDstHome()
  {
    return m_destHome;
  }

  @Override
  public void setDstHome(String path)
  {
    m_destHome = path;
  }

  @Override
  public String getSrcWC()
  {
    return m_srcWC;
  }

  @Override
  public String getDstWC()
  {
    return m_destWC;
  }

  @Override
  public void setDstWC(String wc)
  {
    m_destWC = wc;
  }

  @Override
  public void setClusterName(String clName)
  {
    m_cmdClusterName = clName;
  }

  @Override
  public void setTargetSite(String clName)
  {
    m_targetSite = clName;
  }

  @Override
  public void setIsDstOHome(boolean isDest)
  {
    m_isDst = isDest;
  }

  /**
   * Stores the encoded strings as given; they must already be in "nodes:checkpoint" form for the
   * batch getters to parse them.
   */
  @Override
  public void setBatchList(List<String> batches)
  {
    m_batches = new ArrayList<>(batches);
  }

  @Override
  public List<String> getBatchList()
  {
    return new ArrayList<>(m_batches);
  }

  @Override
  public int getLastBatchDone()
  {
    return m_lastCompleteBatch;
  }

  @Override
  public void setLastBatchDone(int batchNum)
  {
    // The value becomes the progress counter directly, so getCurrBatch will next read index
    // batchNum + 1.
    m_lastCompleteBatch = batchNum;
  }

  @Override
  public void setSkippedBatches(List<Integer> skippedBatches)
  {
    m_skippedBatches = new HashSet<Integer>(skippedBatches);
  }

  @Override
  public void setSmartMove(boolean isSmartMove)
  {
    m_isSmartmove = isSmartMove;
  }

  @Override
  public void setKeepPlacement(boolean keepPlacement)
  {
    m_isKeepPlacement = keepPlacement;
  }

  @Override
  public void setDisconnect(boolean disconnect)
  {
    m_isDisconnect = disconnect;
  }

  @Override
  public void setNoReplay(boolean noReplay)
  {
    m_isNoreplay = noReplay;
  }

  @Override
  public void setDrainTimeout(int drainTimeout)
  {
    m_drainTimeout = drainTimeout;
  }

  @Override
  public String getStopOpt()
  {
    // Returns the raw stored text including the "|flag" part, unlike getStopOption.
    return m_stopOption;
  }

  @Override
  public void setStopOpt(String stopOpt)
  {
    // Replaces the raw text; the flag part is kept only if stopOpt itself has one after a pipe.
    m_stopOption = stopOpt;
  }

  @Override
  public void setDualInstance(String dualinstance)
  {
    m_dualInstance = dualinstance;
  }

  @Override
  public List<String> getInitServiceState()
  {
    // Returns the encoded "key;;;value" strings, not the parsed map.
    List<String> initServiceState = new ArrayList<>(m_initialSvcState);
    return initServiceState;
  }

  @Override
  public void setInitServiceState(List<String> initServiceState)
  {
    // Expects entries already in "key;;;value" form, since getInitialSvcState splits them.
    m_initialSvcState = new HashSet<>(initServiceState);
  }

  @Override
  public List<String> getInitDBState()
  {
    // Returns the encoded "db;;;nodes" strings as stored.
    List<String> initDBState = new ArrayList<>(m_initialDBState);
    return initDBState;
  }

  @Override
  public void setInitialDBState(List<String> initDBState)
  {
    m_initialDBState = new HashSet<>(initDBState);
  }

  @Override
  public void setNodeCkptList(List<String> nodeChkPtList)
  {
    // Expects entries in "node#checkpoint" form for getNodeCkptMap to parse them.
    m_nodeChkPoint = new ArrayList<>(nodeChkPtList);
  }

  @Override
  public List<String> getNodeCkptList()
  {
    List<String> ckptList = new ArrayList<String>(m_nodeChkPoint);
    return ckptList;
  }
  /**
   * Retrieve the Exadata image info from the repository
   */
  @Override
  public String getExadataImageInfo()
  {
    return m_exadataImageInfo;
  }

  @Override
  public void setExadataImageInfo(String imageInfo)
  {
    m_exadataImageInfo = imageInfo;
  }

  @Override
  public String getUALocation()
  {
    return m_ualoc;
  }

  @Override
  public void setUALocation(String ualoc)
  {
    m_ualoc = ualoc;
  }

  @Override
  public Set<String> getDBNamesSet()
  {
    return new HashSet<>(m_dbNames);
  }

  @Override
  public void setID(String id)
  {
    m_key = id;
  }

  @Override
  public String getID()
  {
    return m_key;
  }

  @Override
  public String getHome()
  {
    // Picks the home through m_isDst, not m_isRevert, so the revert swap does not affect it.
    return isDestOracleHome() ? getDstHome() : getSrcHome();
  }

  @Override
  public void setEEUJS(boolean isEEUJS)
  {
    m_isEEUJS = isEEUJS;
  }

  @Override
  public boolean isEEUJS()
  {
    return m_isEEUJS;
  }

  @Override
  public void setEEUJSDelay(int eeujsDelay)
  {
    m_eeujsDelay = eeujsDelay;
  }

  @Override
  public int getEEUJSDelay()
  {
    return m_eeujsDelay;
  }

  @Override
  public Map<String, String> getProductToPatchId()
  {
    Map<String, String> typeToPatchId = new HashMap<>();
    if (m_productToPatchId != null)
    {
      for(String item : m_productToPatchId)
      {
        // Each "product;;;patchId" entry becomes a map entry, with the first part as the key.
        String[] vals = item.split(";;;");
        typeToPatchId.put(vals[0], vals[1]);
      }
    }
    return typeToPatchId;
  }

  @Override
  public void setProductToPatchId(Map<String, String> productToPatchId) throws InvalidArgsException
  {
    if(productToPatchId == null || productToPatchId.isEmpty() ||
       productToPatchId.containsKey(null) || productToPatchId.containsValue(null))
      throw new InvalidArgsException(PrCgMsgID.UNEXPECTED_INTERNAL_ERROR, new Object[] {"MDBRepos-setProductToPatchId-error1"});

    // Cleared only after validation passes, so a rejected map leaves the old entries in place.
    m_productToPatchId.clear();

    for(Map.Entry<String, String> dbNameToPlanIdEntry : productToPatchId.entrySet())
      m_productToPatchId.add(dbNameToPlanIdEntry.getKey() + ";;;" + dbNameToPlanIdEntry.getValue());
  }

  @Override
  public int  getBatchDrainTimeout()
  {
    return m_batchDrainTimeout;
  }

  @Override
  public void setBatchDrainTimeout(int batchDrainTimeout)
  {
    m_batchDrainTimeout = batchDrainTimeout;
  }
}
