/*
 * Reads the recorded state of a batched database move from a flat map of string attributes and
 * turns its flag, count and encoded list values into typed results. Flags count as set only when
 * their value is exactly "TRUE". Counts go through Integer.parseInt, and map-shaped values go
 * through BatchMoveOpImpl.string2Map. The database list is a comma-separated string whose entries
 * are parsed by the nested DBInfo class, and DBInfo.toString writes the same semicolon-delimited
 * form back out. Inside a DBInfo field, lists are joined with '+' and node checkpoints with ':',
 * so names must not contain ',', ';', '+' or ':'.
 */
package oracle.gridhome.impl.operation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import oracle.cluster.common.InvalidArgsException;
import oracle.cluster.database.DatabaseType;
import oracle.cluster.gridhome.client.GridHomeActionResult;
import oracle.cluster.impl.util.Utils;
import oracle.cluster.util.EnumConstNotFoundException;
import oracle.gridhome.repository.MoveDBState;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.database.ConfigurationException;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.trace.Trace;

public class MoveDBStateInfo
{
  /**
   * The caller's map is kept by reference, not copied, so later changes to it show up in every
   * getter.
   */
  private Map<String, String> m_mvDBAttrs = null;
  /**
   * Separates the fields of one DBInfo entry. It is also given to String.split as a regex, where
   * ';' has no special meaning.
   */
  private static final String SEMICOLON = String.valueOf(';');


  public MoveDBStateInfo(Map<String, String> mvDBAttrs)
  {
    m_mvDBAttrs  = mvDBAttrs;
  }

  public String getSourceOracleHome()
  {
    return m_mvDBAttrs.get("moveDBStateSrcHomePath");
  }

  public String getDestOracleHome()
  {
    return m_mvDBAttrs.get("moveDBStateDstHomePath");
  }

  public String getSourceWorkingCopyName()
  {
    return m_mvDBAttrs.get("moveDBStateSrcWC");
  }

  public String getDestWorkingCopyName()
  {
    return m_mvDBAttrs.get("moveDBStateDstWC");
  }

  public String getClusterName()
  {
    return m_mvDBAttrs.get("moveDBStateClusterName");
  }

  public String getTargetSite()
  {
    return m_mvDBAttrs.get("moveDBStateTargetSite");
  }

  /**
   * Only the exact text "TRUE" counts as set; "true" or a missing key both give false. The other
   * boolean getters follow the same rule.
   */
  public boolean isDestOracleHome()
  {
    return "TRUE".equals(m_mvDBAttrs.get("isMoveDBState4Dst"));
  }

  /**
   * Names come in the order of getDBInfos(), so entries that failed to parse are absent here as
   * well.
   */
  public List<String> getDBNames()
  {
    List<String> retval = new ArrayList<String>();
    List<DBInfo> dbInfos = getDBInfos();

    for (DBInfo dbInfo : dbInfos)
      retval.add(dbInfo.getDBName());

    Trace.out("databases being moved : %s", retval.toString());
    return retval;
  }

  public List<DBInfo> getDBInfos()
  {
    return getDBInfos(false);
  }

  /**
   * The stored value is split on ',' and each piece is parsed by DBInfo(String). A null value or
   * the "NOT_SPECIFIED" marker gives an empty list.
   */
  public List<DBInfo> getDBInfos(boolean isGIMoveOnlyWithKeepPlacement)
  {
    String val = m_mvDBAttrs.get("moveDBStateDBNames");
    if ((val == null) || "NOT_SPECIFIED".equals(val))
      return new ArrayList<DBInfo>();

    Trace.out("value retrieved from repository  : %s", val);
    List<DBInfo> retval = new ArrayList<DBInfo>();
    String[] vals = val.split(",");

    for (String dbInfo : vals)
    {
      try
      {
        // The check runs per entry, so a dummy entry anywhere discards entries already parsed and
        // returns an empty list. When isGIMoveOnlyWithKeepPlacement is true, the dummy entry is
        // parsed like any other entry.
        if (dbInfo.contains("+DUMMY_WC") && (!isGIMoveOnlyWithKeepPlacement))
        {
          // A dummy working copy entry yields no databases at all
          return new ArrayList<DBInfo>();
        }

        retval.add(new DBInfo(dbInfo));
      }
      catch (OperationException oe)
      {
        // A malformed entry is only traced and skipped, so the remaining databases are still
        // returned.
        Trace.out("failed to construct a DBInfo object : %s", oe.getMessage());
      }
    }

    return retval;
  }

  public List<String> getCurrBatch()
  {
    String val = m_mvDBAttrs.get("moveDBStateCurrBatch");
    if (val == null)
      return new ArrayList<String>();

    // Arrays.asList gives a fixed-size list, so add or remove on the result throws
    // UnsupportedOperationException. A stored empty string gives a one-element list holding ""
    // rather than an empty list.
    return Arrays.asList(val.split(","));
  }

  public String getDomainName()
  {
    String domainName = null;
    List<String> currBatch = getCurrBatch();
    // Only the first name in the current batch is looked at.
    if (!currBatch.isEmpty() && (currBatch.get(0).indexOf('.') != -1))
    {
      // The substring starts at the first '.' and keeps it. For example, "orcl.dom1.net" gives
      // ".dom1.net". A name with no dot gives null.
      domainName = currBatch.get(0).substring(currBatch.get(0).indexOf('.'),
                                              currBatch.get(0).length());
      Trace.out("Domain : %s", domainName);
    }
    return domainName;
  }

  public boolean isMoveComplete()
  {
    return "TRUE".equals(m_mvDBAttrs.get("isMoveComplete"));
  }

  public boolean isLastBatch()
  {
    return "TRUE".equals(m_mvDBAttrs.get("isMoveLastBatch"));
  }

  public boolean isSmartmove()
  {
    return "TRUE".equals(m_mvDBAttrs.get("moveDBIsSmart"));
  }

  public boolean isRevert()
  {
    return "TRUE".equals(m_mvDBAttrs.get("moveDBIsRevert"));
  }

  public boolean isKeepPlacement()
  {
    return "TRUE".equals(m_mvDBAttrs.get("moveDBStateKeepplacement"));
  }

  public boolean isDisconnect()
  {
    return "TRUE".equals(m_mvDBAttrs.get("moveDBStateDisconnect"));
  }

  public boolean isNoreplay()
  {
    return "TRUE".equals(m_mvDBAttrs.get("moveDBStateNoreplay"));
  }

  /**
   * Integer.parseInt throws NumberFormatException if the key is missing or not numeric. The same
   * holds for every int getter below.
   */
  public int getDrainTimeout()
  {
    return Integer.parseInt(m_mvDBAttrs.get("moveDBStateDrainTime"));
  }

  public String getStopOption()
  {
    return m_mvDBAttrs.get("moveDBStateStopOption");
  }

  public String getDualInstance()
  {
    return m_mvDBAttrs.get("moveDBStateDualInstance");
  }

  /**
   * Returns an empty mutable map when the attribute is missing or blank. Otherwise the stored text
   * is parsed by BatchMoveOpImpl.string2Map.
   */
  public Map<String, String> getAdminServiceInfo() throws OperationException
  {
    Map<String, String> ret = new HashMap<String, String>();
    String svcInfo = m_mvDBAttrs.get("moveDBSingletonSvcState");
    if ((svcInfo != null) &&
        (!svcInfo.trim().isEmpty()))
      ret =  BatchMoveOpImpl.string2Map(svcInfo);

    return ret;
  }

  /**
   * Each database maps to its comma-separated state values, copied into a mutable list. For
   * example, a value "A,B" becomes ["A","B"].
   */
  public Map<String, List<String>> getInitalDBState() throws OperationException
  {
    Map<String, List<String>> ret = new HashMap<String, List<String>>();
    String dbInfo = m_mvDBAttrs.get("moveDBInitalState");
    if ((dbInfo != null) &&
        (! dbInfo.trim().isEmpty()))
    {
      Map<String, String> dbStatusMap = BatchMoveOpImpl.string2Map(dbInfo);

      for (String db : dbStatusMap.keySet())
        ret.put(db,new ArrayList<String>(Arrays.asList(dbStatusMap.get(db).split
                               (","))));
    }

    return ret;
  }

  /**
   * True only when the stored completed-batch count is exactly 0. A missing count throws
   * NumberFormatException instead of returning false.
   */
  public boolean isFirstBatch()
  {
    return Integer.parseInt(m_mvDBAttrs.get("moveNumBatchesCompleted")) == 0;
  }

  public boolean isDefaultGIMove()
  {
    return "TRUE".equals(m_mvDBAttrs.get("moveIsDefaultGIMove"));
  }

  public boolean areBugNumbersSame()
  {
    return "TRUE".equals(m_mvDBAttrs.get("moveBugNumbersSame"));
  }

  public boolean isRollback()
  {
    return "TRUE".equals(m_mvDBAttrs.get("moveIsRollback"));
  }

  public boolean isNonrolling()
  {
    return "TRUE".equals(m_mvDBAttrs.get("moveIsNonrolling"));
  }

  public boolean isOJVMRolling()
  {
    return "TRUE".equals(m_mvDBAttrs.get("moveIsOJVMrolling"));
  }

  public boolean isIgnoreRRP()
  {
    return "TRUE".equals(m_mvDBAttrs.get("moveIsIgnoreRRP"));
  }

  /**
   * A missing or blank checkpoint gives null. An unrecognised checkpoint name becomes an
   * OperationException carrying the original message.
   */
  public MoveDBState.BatchCheckpoint getBatchCkpt() throws OperationException
  {
    String ckpt = m_mvDBAttrs.get("ckptState");
    try
    {
      return (ckpt == null || ckpt.trim().isEmpty() ?
             null : MoveDBState.BatchCheckpoint.getEnumMember(ckpt));
    }
    catch (InvalidArgsException e)
    {
      throw new OperationException(e.getMessage());
    }
  }

  /**
   * Returns null both when no per-node checkpoint attribute exists and when the node has no entry
   * or a blank one.
   */
  public MoveDBState.BatchCheckpoint getNodeCkpt(String node) throws OperationException
  {
    String nodeckptStr = m_mvDBAttrs.get("moveDBNodeCkptState");
    if (nodeckptStr == null)
      return null;

    try
    {
      Map<String, String> nodeckptMap = BatchMoveOpImpl.string2Map(nodeckptStr);
      String ckptStr = nodeckptMap.get(node);
      return (ckptStr == null || ckptStr.trim().isEmpty() ?
             null : MoveDBState.BatchCheckpoint.getEnumMember(ckptStr));
    }
    catch (InvalidArgsException e)
    {
      throw new OperationException(e.getMessage());
    }
  }

  /**
   * The summary text is passed to string2Map without a null or blank check, unlike
   * getAdminServiceInfo.
   */
  public Map<String, String> getBatchSummary() throws OperationException
  {
    String summary = m_mvDBAttrs.get("moveBatchSummary");
    return BatchMoveOpImpl.string2Map(summary);
  }

  /**
   * Looks up the same kind of checkpoint as getNodeCkpt, but reads it from the batch summary map.
   * Here InvalidArgsException is passed on to the caller unchanged.
   */
  public MoveDBState.BatchCheckpoint getBatchChkPt(String node) throws InvalidArgsException,
                                                          OperationException
  {
    String ckpt = getBatchSummary().get(node);
    return (ckpt == null || ckpt.trim().isEmpty() ?
            null : MoveDBState.BatchCheckpoint.getEnumMember(ckpt));
  }

  public List<String> getNodesInBatch() throws OperationException
  {
    // Copying the key set gives the caller a list it may modify without touching the parsed
    // summary.
    return new ArrayList<String>(getBatchSummary().keySet());
  }

  public boolean isNoDataPatch()
  {
    return "TRUE".equals(m_mvDBAttrs.get("moveNoDataPatch"));
  }

  /**
   * A missing or blank value gives an empty list. Otherwise the comma-split names are copied into
   * a mutable list.
   */
  public List<String> getCompletedNodes()
  {
    String val = m_mvDBAttrs.get("moveCompletedNodes");
    if ((val == null) || (val.trim().isEmpty()))
      return new ArrayList<String>();

    return new ArrayList<String>(Arrays.asList(val.split(",")));
  }

  public List<String> getPatchFailedNodes()
  {
    String val = m_mvDBAttrs.get("PATCH_FAILED_NODES");
    if ((val == null) || (val.trim().isEmpty()))
      return new ArrayList<String>();

    return new ArrayList<String>(Arrays.asList(val.split(",")));
  }

  /**
   * Built on getDBInfos(false), so a dummy working copy entry means no database is reported as
   * reverting.
   */
  public List<DBInfo> getDBsBeingReverted()
  {
    List<DBInfo> retval = new ArrayList<DBInfo>();
    List<DBInfo> dbInfos = getDBInfos();

    for (DBInfo dbInfo : dbInfos)
    {
      if (dbInfo.isRevert())
      {
        Trace.out("database %s is being reverted", dbInfo.getDBName());
        retval.add(dbInfo);
      }
    }

    return retval;
  }

  /**
   * True only when the move as a whole is not a revert but at least one database carries its own
   * revert flag. If the whole move is a revert, this returns false even when databases are
   * flagged.
   */
  public boolean isPartialDBRevert()
  {
    List<DBInfo> dbInfos = getDBsBeingReverted();
    if (!isRevert() && !dbInfos.isEmpty())
    {
      Trace.out("subset of DBs are being reverted");
      return true;
    }
    return false;
  }

  public String getExadaImageInfo()
  {
    return m_mvDBAttrs.get("moveExadaImageInfo");
  }

  public boolean isEEUJS()
  {
    return "TRUE".equals(m_mvDBAttrs.get("moveIsEEUJS"));
  }

  public int getEEUJSDelay()
  {
    return Integer.parseInt(m_mvDBAttrs.get("moveEEUJSDelay"));
  }

  public Map<String, String> getProductToPatchId() throws OperationException
  {
    String dbNameToPlanIdStr = m_mvDBAttrs.get("moveProductToPatchId");
    return BatchMoveOpImpl.string2Map(dbNameToPlanIdStr);
  }

  public int getNumberOfBatches()
  {
    return Integer.parseInt(m_mvDBAttrs.get("moveNumberOfBatches"));
  }

  public String getStateID()
  {
    return m_mvDBAttrs.get("moveDBStateId");
  }

  public List<List<String>> getBatches() throws OperationException
  {
    List<List<String>> ret = new ArrayList<List<String>>();
    // The TreeMap orders batches by the numeric value of their keys. For example, keys "10", "2"
    // and "1" give batches in the order 1, 2, 10, whereas string order would put "10" before "2".
    Map<Integer, List<String>> map = new TreeMap<Integer, List<String>>();
    String batchStr = m_mvDBAttrs.get("moveBatches");
    if ((batchStr != null) &&
        (!batchStr.trim().isEmpty()))
    {
      Map<String, String> batchNodeMap = BatchMoveOpImpl.string2Map(batchStr);
      for (String key : batchNodeMap.keySet())
        map.put(Integer.valueOf(key), new ArrayList<String>(Arrays.asList(batchNodeMap.
              get(key).split(","))));

      ret = new ArrayList<List<String>>(map.values());
    }

    return ret;
  }

  public int getBatchDrainTimeout()
  {
    return Integer.parseInt(m_mvDBAttrs.get("moveDBStateBatchDrainTimeout"));
  }

  /**
   * Attributes with null values are left out. Each remaining attribute is passed on as a
   * "key=value" string.
   */
  public String toString()
  {
    List<String> args = new ArrayList<String>();

    for (String key : m_mvDBAttrs.keySet())
    {
      String val = m_mvDBAttrs.get(key);
      if (val != null)
        args.add(key + "=" + val);
    }

    String[] argsArr = args.toArray(new String[0]);
    return GridHomeActionResult.genSuccessRetValue(argsArr);
  }

  /**
   * One database's move record, which can be rebuilt from and written back to a
   * semicolon-delimited string. The list-valued fields are held as '+'-joined text and are split
   * again on each read.
   */
  static class DBInfo
  {
    private String          m_dbName       = null;
    private String          m_srcWC        = null;
    private String          m_srcHome      = null;
    private String          m_dstWC        = null;
    private String          m_dstHome      = null;
    private String          m_owner        = null;
    private String          m_version      = null;
    private String          m_dbType       = null;
    /**
     * Holds '+'-joined node names, or null when no node is recorded.
     */
    private String          m_failedNodes  = null;
    private String          m_failedServices    = null;
    private boolean         m_isAdminManaged    = false;
    private boolean         m_isPatched    = false;
    private boolean         m_isRelocated    = false;
    /**
     * Holds '+'-joined node names, or null when none are pending. setNodesToRevert never stores an
     * empty string.
     */
    private String          m_nodesToRevert     = null;
    private boolean         m_isRevert     = false;
    /**
     * Holds '+'-joined "node:checkpoint" pairs, or null when no checkpoint is recorded.
     */
    private String          m_nodeCkpts        = null;
    /**
     * Field initialisers run before a constructor body, so the bundle is already available for the
     * constructors' argument errors.
     */
    private MessageBundle   m_msgBndl        = MessageBundle.getMessageBundle("PrGo");
    // This value should match the number of fields we convert into String
    private final static int NUM_FIELDS = 16;
    /**
     * Shorter entry formats are also accepted. Fields past the last index present keep their
     * defaults of null or false.
     */
    private final static int NUM_FIELDS_122 = 11;
    private final static int NUM_FIELDS_122MAYRU = 12;
    private final static int NUM_FIELDS_122JULRU = 13;

    /**
     * Every argument except srcWC must be non-null and non-blank. srcWC may be null but must not
     * be blank.
     */
    DBInfo(String dbName, String srcWC, String srcHome, String dstWC,
           String dstHome, String owner, Version version, DatabaseType dbType,
           boolean isAdminManaged)
      throws OperationException
    {
      if (dbName == null         || dbName.trim().isEmpty()    ||
          (!(srcWC == null ||
            !srcWC.trim().isEmpty())) ||
          srcHome == null        || srcHome.trim().isEmpty()   ||
          dstWC == null          || dstWC.trim().isEmpty()     ||
          dstHome == null        || dstHome.trim().isEmpty()   ||
          owner == null          || owner.trim().isEmpty()     ||
          version == null        || dbType == null)
        throw new OperationException(m_msgBndl.getMessage("1069", true,
                                     new Object[]{"dbinfo-constr1-args"}));

      Trace.out("constructing DBInfo object for db : %s, src home : %s, dest home : %s, owner : %s, version : %s",
                dbName, srcHome, dstHome, owner, version);
      m_dbName       = dbName;
      m_srcWC        = srcWC;
      m_srcHome      = srcHome;
      m_dstWC        = dstWC;
      m_dstHome      = dstHome;
      m_owner        = owner;
      // Version and type are stored as text so toString can write them out. getVersion and
      // getDatabaseType parse them back on demand.
      m_version      = version.toString();
      m_dbType       = dbType.toString();
      m_isAdminManaged    = isAdminManaged;
    }

    /**
     * Accepts either a bare database name or a full entry with 16, 13, 12 or 11 fields.
     */
    DBInfo(String info) throws OperationException
    {
      if (info == null || info.trim().isEmpty())
        throw new OperationException(m_msgBndl.getMessage("1069", true,
                                    new Object[]{"dbinfo-constr2-args"}));

      Trace.out("constructing DBInfo object using String : %s", info);
      // Without a SEMICOLON the String holds only the DB name
      if (!info.contains(SEMICOLON))
        m_dbName = info;
      else
      {
        String[] vals = info.split(SEMICOLON);
        // String.split drops trailing empty strings, so an entry ending in empty fields yields
        // fewer parts and may be rejected here.
        if (vals.length != NUM_FIELDS && vals.length != NUM_FIELDS_122JULRU
            && vals.length != NUM_FIELDS_122MAYRU
            && vals.length != NUM_FIELDS_122)
        {
          Trace.out("info String is incomplete");
          throw new OperationException(m_msgBndl.getMessage("1069", true,
                                    new Object[]{"dbinfo-constr2-args"}));
        }

        m_dbName    = vals[0];
        for (int i = 1; i < vals.length; i++)
        {
          // The marker leaves the field at its default, so a stored null round-trips as null and a
          // stored boolean marker as false.
          if ("NOT_SPECIFIED".equals(vals[i]))
            continue;

          // In the 13-field layout, index 12 holds the relocated flag rather than nodes-to-revert.
          // For example, "db;...;true" with 13 parts sets m_isRelocated from the last part, while
          // indices 1 to 11 still go through the switch below.
          if (vals.length == NUM_FIELDS_122JULRU && i == NUM_FIELDS_122JULRU-1)
          {
            /* In the 13-field format the last field holds the relocated
             * flag, so we set it explicitly here */
            m_isRelocated = Boolean.valueOf(vals[NUM_FIELDS_122JULRU-1]);

            continue;
          }

          // Positions follow the order in which toString writes fields, so the two must change
          // together.
          switch (i)
          {
            case 1:
              m_srcWC     = vals[i];
              break;

            case 2:
              m_srcHome   = vals[i];
              break;

            case 3:
              m_dstWC     = vals[i];
              break;

            case 4:
              m_dstHome   = vals[i];
              break;

            case 5:
              m_owner     = vals[i];
              break;

            case 6:
              m_version   = vals[i];
              break;

            case 7:
              m_dbType    = vals[i];
              break;

            case 8:
              // Boolean.valueOf returns true only for "true" in any letter case; any other text
              // becomes false.
              m_isAdminManaged = Boolean.valueOf(vals[i]);
              break;

            case 9:
              m_failedNodes = vals[i];
              break;

            case 10:
              m_failedServices = vals[i];
              break;

            case 11:
              m_isPatched = Boolean.valueOf(vals[i]);
              break;

            case 12:
              m_nodesToRevert   = vals[i];
              break;

            case 13:
              m_isRevert  = Boolean.valueOf(vals[i]);
              break;

            case 14:
              m_isRelocated  = Boolean.valueOf(vals[i]);
              break;

            case 15:
              m_nodeCkpts = vals[i];
              break;

            default:
              break;
          }
        }

      }
    }

    String getDBName()
    {
      return m_dbName;
    }

    String getSrcWCName()
    {
      return m_srcWC;
    }

    String getSrcHome()
    {
      return m_srcHome;
    }

    String getDestWCName()
    {
      return m_dstWC;
    }

    String getDestHome()
    {
      return m_dstHome;
    }

    String getOwner()
    {
      return m_owner;
    }

    /**
     * Returns null when no version was recorded. Text that Version cannot parse is traced and
     * rethrown as an OperationException.
     */
    Version getVersion() throws OperationException
    {
      if (m_version == null)
        return null;

      try
      {
        return Version.getVersion(m_version);
      }
      catch (ConfigurationException e)
      {
        Trace.out("failed to identify version %s : %s", m_version, e.getMessage());
        throw new OperationException(e);
      }
    }

    /**
     * Returns null when no type was recorded. Unknown type names are traced and rethrown as an
     * OperationException.
     */
    DatabaseType getDatabaseType() throws OperationException
    {
      if (m_dbType == null)
        return null;

      try
      {
        return DatabaseType.getEnumMember(m_dbType);
      }
      catch (EnumConstNotFoundException e)
      {
        Trace.out("failed to identify DB type %s : %s", m_dbType, e.getMessage());
        throw new OperationException(e);
      }
    }

    boolean isAdminManaged()
    {
      return m_isAdminManaged;
    }

    boolean isPatched()
    {
      return m_isPatched;
    }

    void setIsPatched()
    {
      m_isPatched = true;
    }

    void setIsPatched(boolean isPatched)
    {
      m_isPatched = isPatched;
    }

    boolean isRevert()
    {
      return m_isRevert;
    }

    void setIsRevert()
    {
      m_isRevert = true;
    }

    List<String> getNodesToRevert()
    {
      // The '+' must be escaped because split takes a regex. The result is a new mutable list.
      List<String> nodes2Revert = (m_nodesToRevert == null ? new ArrayList<String>() :
                                   new ArrayList<String>(Arrays.asList(m_nodesToRevert.split("\\+"))));

      return nodes2Revert;
    }

    /**
     * A null or empty list stores null, so toString writes the "NOT_SPECIFIED" marker.
     */
    void setNodesToRevert(List<String> nodes)
    {
      // nodes list contains the nodes that should be reverted
      m_nodesToRevert = ((nodes == null || nodes.isEmpty()) ? null : Utils.strArrToString(nodes.toArray(new String[0]), "+"));
    }

    /**
     * For example, pending "n1+n2+n3" minus [n2] leaves "n1+n3". Removing every node resets the
     * field to null.
     */
    void removeNodesToRevert(List<String> nodes)
    {
      if (nodes == null || nodes.isEmpty())
        return;

      List<String> nodes2Revert = getNodesToRevert();
      nodes2Revert.removeAll(nodes);
      setNodesToRevert(nodes2Revert);
    }

    List<String> getFailedNodes()
    {
      List<String> failedNodes = (m_failedNodes == null ? new ArrayList<String>() :
                                  new ArrayList<String>(Arrays.asList(m_failedNodes.split("\\+"))));

      return failedNodes;
    }

    /**
     * Duplicates are not filtered, and the list must not be null. For example, "n1" plus [n1,n2]
     * gives "n1+n1+n2".
     */
    void addFailedNodes(List<String> nodes)
    {
      List<String> failedNodes = getFailedNodes();
      failedNodes.addAll(nodes);
      m_failedNodes = Utils.strArrToString(failedNodes.toArray(new String[0]), "+");
    }

    /**
     * When no nodes are recorded, nothing changes. When removal empties the list, the field goes
     * back to null.
     */
    void removeFailedNodes(List<String> nodes)
    {
      List<String> failedNodes = new ArrayList<String>(getFailedNodes());
      if (!failedNodes.isEmpty())
      {
        failedNodes.removeAll(nodes);
        m_failedNodes = (failedNodes.isEmpty() ? null : Utils.strArrToString(failedNodes.toArray(new String[0]), "+"));
      }
    }

    List<String> getFailedServices()
    {
      List<String> failedServices = (m_failedServices == null ?
                                     new ArrayList<String>() :
                                     new ArrayList<String>(Arrays.asList(m_failedServices.split("\\+"))));

      return failedServices;
    }

    /**
     * Appends to the recorded services without removing duplicates, in the same way as
     * addFailedNodes.
     */
    void addFailedServices(List<String> resNames)
    {
      List<String> failedSvcs = getFailedServices();
      failedSvcs.addAll(resNames);
      m_failedServices = Utils.strArrToString(failedSvcs.toArray(new String[0]), "+");
    }

    /**
     * Parses text such as "n1:CKPT+n2:CKPT" into a fresh map. Pairs naming an unknown checkpoint
     * are traced and left out.
     */
    Map<String, MoveDBState.BatchCheckpoint> getNodeCkpts()
    {
      Map<String, MoveDBState.BatchCheckpoint> nodeCkpts = new HashMap<String, MoveDBState.BatchCheckpoint>();

      if (m_nodeCkpts != null)
      {
        String[] pairs = m_nodeCkpts.split("\\+");

        for (String pair : pairs)
        {
          String[] vals = pair.split(String.valueOf(':'));
          Trace.out("node : %s, checkpoint : %s", vals[0], vals[1]);
          try
          {
            nodeCkpts.put(vals[0], MoveDBState.BatchCheckpoint.getEnumMember(vals[1]));
          }
          catch (InvalidArgsException e)
          {
            Trace.out("unknown checkpoint %s for node %s : %s", vals[1], vals[0], e.getMessage());
          }
        }
      }

      return nodeCkpts;
    }

    /**
     * Existing pairs stay as raw text, and each node in the batch is set to ckpt, replacing any
     * earlier value. Pairs are written in HashMap order, so their order in the text may change
     * after each call.
     */
    void setNodeCkpt(List<String> batch, MoveDBState.BatchCheckpoint ckpt)
    {
      // Pairs are kept as stored text so a checkpoint unknown to this version is kept as it is
      Map<String, String> nodeCkpts = new HashMap<String, String>();
      if (m_nodeCkpts != null)
        for (String pair : m_nodeCkpts.split("\\+"))
        {
          String[] vals = pair.split(String.valueOf(':'));
          nodeCkpts.put(vals[0], vals[1]);
        }
      for (String node : batch)
        nodeCkpts.put(node, ckpt.toString());

      StringBuilder sb = new StringBuilder();
      for (String key : nodeCkpts.keySet())
        sb.append(key + String.valueOf(':') + nodeCkpts.get(key) + "+");

      // Chop off the last '+'
      m_nodeCkpts = sb.substring(0, sb.length() - 1);
      Trace.out("updated DB checkpoints : %s", m_nodeCkpts);
    }

    boolean isRelocated()
    {
      return m_isRelocated;
    }

    void setIsRelocated()
    {
      this.m_isRelocated = true;
    }

    /**
     * Always writes 16 fields in the order the string constructor reads them, matching NUM_FIELDS.
     * Null fields are written as "NOT_SPECIFIED", so a parse of the output gives the same field
     * values back.
     */
    public String toString()
    {
      StringBuilder retval = new StringBuilder();

      // The String will contain all the fields of this DBInfo object
      retval.append(m_dbName);
      retval.append(SEMICOLON);
      retval.append(m_srcWC   == null    ? "NOT_SPECIFIED" : m_srcWC);
      retval.append(SEMICOLON);
      retval.append(m_srcHome == null    ? "NOT_SPECIFIED" : m_srcHome);
      retval.append(SEMICOLON);
      retval.append(m_dstWC   == null    ? "NOT_SPECIFIED" : m_dstWC);
      retval.append(SEMICOLON);
      retval.append(m_dstHome == null    ? "NOT_SPECIFIED" : m_dstHome);
      retval.append(SEMICOLON);
      retval.append(m_owner    == null    ? "NOT_SPECIFIED" : m_owner);
      retval.append(SEMICOLON);
      retval.append(m_version  == null   ? "NOT_SPECIFIED" : m_version);
      retval.append(SEMICOLON);
      retval.append(m_dbType  == null    ? "NOT_SPECIFIED" : m_dbType);
      retval.append(SEMICOLON);
      retval.append(Boolean.toString(m_isAdminManaged));
      retval.append(SEMICOLON);
      retval.append(m_failedNodes == null ? "NOT_SPECIFIED" : m_failedNodes);
      retval.append(SEMICOLON);
      retval.append(m_failedServices == null ?
                    "NOT_SPECIFIED" :
                    m_failedServices);
      retval.append(SEMICOLON);
      retval.append(Boolean.toString(m_isPatched));
      retval.append(SEMICOLON);
      retval.append(m_nodesToRevert == null ? "NOT_SPECIFIED" : m_nodesToRevert);
      retval.append(SEMICOLON);
      retval.append(Boolean.toString(m_isRevert));
      retval.append(SEMICOLON);
      retval.append(Boolean.toString(m_isRelocated));
      retval.append(SEMICOLON);
      retval.append(m_nodeCkpts == null ? "NOT_SPECIFIED" : m_nodeCkpts);

      Trace.out("returning String : %s", retval);
      return retval.toString();
    }
  }
}
