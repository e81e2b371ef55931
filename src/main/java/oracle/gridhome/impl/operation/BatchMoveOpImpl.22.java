package oracle.gridhome.impl.operation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.stream.Collectors;
import oracle.cluster.cmdtools.CmdToolUtilException;
import oracle.cluster.cmdtools.RHPHELPERUtil;
import oracle.cluster.common.InvalidArgsException;
import oracle.cluster.common.ManageableEntityException;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.crs.CRSException;
import oracle.cluster.database.DBServicesSelection;
import oracle.cluster.database.DatabaseException;
import oracle.cluster.database.DatabaseFactory;
import oracle.cluster.database.Service;
import oracle.cluster.database.ServiceException;
import oracle.cluster.database.ServiceStopArgs;
import oracle.cluster.gridhome.client.GridHomeOption;
import oracle.cluster.impl.util.Utils;
import oracle.cluster.remote.RemoteUserInfo;
import oracle.cluster.util.CompositeOperationException;
import oracle.cluster.util.NotExistsException;
import oracle.cluster.util.NotRunningException;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.nodeapps.NodeException;
import oracle.ops.mgmt.trace.Trace;

/**
 * Batch move operation that holds the user-action handlers and the cached list of standby
 * databases being moved.
 */
class BatchMoveOpImpl extends BaseOperationImpl
{
  private UserActionOperationImpl m_uaOp                          = null;
  private UserActionOperationImpl m_giuaOp                         = null;
  private UserActionParallelOpImpl m_uaParOp                       = null;
  /**
   * Stays null until getDBs4SqlPatch first computes it.
   */
  private List<String> m_StandByDbsToMove                     = null;

  //////////////////////////////////////////////////////////////////////
  // validate the partial revert scenario
  //////////////////////////////////////////////////////////////////////
  void valPartialDBRevertInProgress(MoveDBStateInfo state,
                                    boolean isContinue) throws OperationException
  {
    // A continue is refused while a partial revert is pending. A revert request is refused unless
    // it names every database being moved or only databases already being reverted.
    if (state.isPartialDBRevert())
    {
      Trace.out("partial-revert is in progress");

      // get the DBs being reverted
      List<MoveDBStateInfo.DBInfo> dbInfos = state.getDBsBeingReverted();
      List<String> dbsBeingReverted = new ArrayList<>();

      for (MoveDBStateInfo.DBInfo dbInfo : dbInfos)
      {
        dbsBeingReverted.add(dbInfo.getDBName());
      }
      Trace.out("partial-revert is in progress for DBs %s ...", dbsBeingReverted.toString());

      // get all the DBs being moved
      List<String> allDBs = state.getDBNames();
      Trace.out("patching in progress for DBs %s ...", allDBs.toString());

      if (isContinue)
      {
        // cannot continue until the DBs being reverted have been reverted
        Trace.out("cannot continue until DBs %s have been reverted", dbsBeingReverted.toString());
        throw new OperationException(m_msgBndl.getMessage("2041", true,
                new Object[]{Utils.strListToList2(dbsBeingReverted)}));
      }
      else
      {
        String dbNameArg = getArgValue(GridHomeOption.DBNAME.toString());
        // With no DBNAME argument no check is made and the request proceeds.
        if ((dbNameArg != null) && !dbNameArg.trim().isEmpty())
        {
          Trace.out("user requested partial-revert for DBs %s ...", dbNameArg);

          // Names are split on commas without trimming and compared exactly. With a, b and c being
          // moved and a being reverted, "a" and "a,b,c" pass while "a,b" is refused.
          List<String> dbs2Revert = new ArrayList<>(Arrays.asList(dbNameArg.split(",")));

          // can allow the revert if
          // 1. we are trying to revert ALL dbs
          // 2. all requested DBs are among the DBs being reverted
          if (!dbs2Revert.containsAll(allDBs) &&
              !dbsBeingReverted.containsAll(dbs2Revert))
          {
            // cannot revert the given DBs until the DBs being reverted have been reverted
            Trace.out("cannot revert DBs %s until DBs %s have been reverted", dbNameArg,
                    dbsBeingReverted.toString());
            throw new OperationException(m_msgBndl.getMessage("2041", true,
                    new Object[]{Utils.strListToList2(dbsBeingReverted)}));
          }
        }
      }
    }
  }

  //////////////////////////////////////////////////////////////////////
  // get database(s) for which config does not exist
  //////////////////////////////////////////////////////////////////////
  private List<String> getNonExistentDBs(List<String> dbNames) throws OperationException
  {
    List<String> nonExistentDBs = new ArrayList<>();
    try
    {
      DatabaseFactory df = DatabaseFactory.getInstance();
      // Names are compared lower-cased, so "ORCL" matches a configured "orcl".
      Set<String> dbInfos = new HashSet<>(df.getDatabaseInfos().keySet().stream().map(String::toLowerCase).collect(
              Collectors.toList()));

      // With no database configured at all, every requested name counts as missing and the input
      // list itself is returned.
      if (dbInfos.isEmpty())
      {
        return dbNames;
      }

      // scan all the supplied DBs to see if config exists for them
      for (String dbName : dbNames)
      {
        Trace.out("db name is " + dbName);
        if (!dbInfos.contains(dbName.toLowerCase()))
        {
          nonExistentDBs.add(dbName);
        }
      }
      return nonExistentDBs;
    }
    catch (DatabaseException de)
    {
      Trace.out("Database Exception : " + de);
      throw new OperationException(de);
    }
    catch (SoftwareModuleException ue)
    {
      Trace.out("Software Module Exception : " + ue);
      throw new OperationException(ue);
    }
  }

  //////////////////////////////////////////////////////////////////////
  // to keep the pre/post move services status same as before
  //////////////////////////////////////////////////////////////////////
  void keepPlacement(Map<String, String> preMvSvcState,
                     List<String>       dbList,
                     List<String>       ronDBs,
                     String             dbHome,
                     Version            dbVersion,
                     String             dbOwner,
                     ServiceStopArgs    args)
      throws OperationException
  {
    // Moves services back to the nodes they ran on before the move. Keys of preMvSvcState are
    // resource names and values are comma-separated node lists. The current nodes are read from
    // each service's CRS resource.
    if ((preMvSvcState != null) && !preMvSvcState.isEmpty())
    {
      Trace.out("services' original state was %s ...", preMvSvcState.toString());

      DatabaseFactory df = null;

      try
      {
        df = DatabaseFactory.getInstance();
      }
      catch (SoftwareModuleException e)
      {
        Trace.out("DatabaseFactory.getInstance() failed with SoftwareModuleException : %s", e);
        throw new OperationException(e);
      }

      // create a map of exceptions, one entry for each service
      Map<Object, Exception> errMap = new HashMap<>();

      // Service Relocation plan ...
      Map<String, List<Service>> svcs2Relocate = new HashMap<>();

      // Single-instance Relocation Plan ...
      Map<String, List<String>> ronDBs2Relocate = new HashMap<>();

      List<String> dbListLowCase = new ArrayList<>();
      for (String db : dbList)
      {
        dbListLowCase.add(db.toLowerCase());
      }

      // building relocation plan ...
      Trace.out("creating plan ...");
      for (String resName : preMvSvcState.keySet())
      {
        Trace.out("processing resource %s ...", resName);

        String dup = new String(resName);
        // Resource names are expected as "ora.<db>.<service>.<type>". For "ora.orcl.sales.svc"
        // these steps give "orcl.sales.svc", then "orcl.sales", then database "orcl" and service
        // "sales". A name with fewer dots makes substring throw StringIndexOutOfBoundsException,
        // and the catch below does not cover it.
        dup = dup.replaceFirst("^ora\\.",  ""); // strip the '^ora.' from the resource name
        dup = dup.substring(0, dup.lastIndexOf('.'));                         // strip the suffix for resource type
        String dbName    = dup.substring(0, dup.indexOf('.'));  // database name
        // dbListLowCase is lower case, but dbName keeps the case of the resource name, so a match
        // needs the database part of the resource name to be lower case.
        if (!dbListLowCase.contains(dbName))
        {
          Trace.out("keepplacement is not required for services of database %s", dbName);
          continue;
        }

        String svcName = dup.substring(dup.indexOf('.') + 1);          // service name

        Trace.out("processing service %s of database %s ...", svcName, dbName);

        try
        {
          // service nodes pre-move
          List<String> preMvOnlineNodes = new ArrayList<>(Arrays.asList(preMvSvcState.get(resName).split(",")));

          // obtain the database version for the service lookup
          dbVersion = df.getDatabaseVersion(dbName);
          Service svc = df.getService(dbName, svcName, dbVersion);

          // service nodes post-move
          List<String> postMvOnlineNodes = new ArrayList<>(Arrays.asList(Utils.nodeList2String(svc.crsResource().fetchRunningNodes(), ",").split(",")));

          Trace.out("service %s was originally running on %s and is now running on %s", resName,
                    preMvOnlineNodes.toString(), postMvOnlineNodes.toString());

          // check if both pre & post move lists are the same
          if ((postMvOnlineNodes.size() == preMvOnlineNodes.size()) &&
              postMvOnlineNodes.containsAll(preMvOnlineNodes))
          {
            Trace.out("service is running on same nodes before and after the move");
            continue;
          }
          else
          {
            // startNodes holds the nodes the service has lost and stopNodes the nodes it has
            // gained. With pre [n1,n2] and post [n2,n3], start is [n1] and stop is [n3], so the
            // service moves from n3 to n1.
            List<String> startNodes = new ArrayList<>(preMvOnlineNodes);
            startNodes.removeAll(postMvOnlineNodes);

            List<String> stopNodes = new ArrayList<>(postMvOnlineNodes);
            stopNodes.removeAll(preMvOnlineNodes);

            // Each start node is used at most once. Stop nodes left over after startNodes is empty
            // keep the service, and start nodes left over after stopNodes runs out are not
            // started.
            for (String stopNode : stopNodes)
            {
              if (!startNodes.isEmpty() && ((stopNode != null) && !stopNode.trim().isEmpty()))
              {
                // choose the first node we can relocate service to ...
                String tgtNode = startNodes.remove(0);

                // For RAC One databases the whole database is relocated rather than the single
                // service. Entries are grouped by target node and deduplicated, so several
                // services of one database moving to the same node lead to one relocation.
                if (ronDBs.contains(dbName))
                {
                  Trace.out("RAC One %s will be relocated to %s ...", dbName, tgtNode);

                  if (ronDBs2Relocate.containsKey(tgtNode))
                  {
                    if (!ronDBs2Relocate.get(tgtNode).contains(dbName))
                    {
                      ronDBs2Relocate.get(tgtNode).add(dbName);
                    }
                  }
                  else
                  {
                    List<String> val = new ArrayList<>(Arrays.asList(dbName));
                    ronDBs2Relocate.put(tgtNode, val);
                  }
                }
                else
                {
                  Trace.out("%s will be relocated from %s to %s ...", resName, stopNode, tgtNode);

                  // services are grouped by "source,target" node pair
                  String key = stopNode + "," + tgtNode;

                  if (svcs2Relocate.containsKey(key))
                  {
                    svcs2Relocate.get(key).add(svc);
                  }
                  else
                  {
                    List<Service> val = new ArrayList<>(Arrays.asList(svc));
                    svcs2Relocate.put(key, val);
                  }
                }
              }
            }
          }
        }
        catch (InvalidArgsException | NotExistsException | NodeException | CRSException | DatabaseException | ServiceException e)
        {
          Trace.out("failed to create service relocation plan due to %s : %s",
                    e.getClass().getName(), e.getMessage());

          // Failures are collected per resource rather than thrown, so the remaining services are
          // still planned and relocated. All failures are reported together at the end.
          errMap.put(resName, e);
        }
      }

      Trace.out("created plan");

      if (!ronDBs2Relocate.isEmpty())
      {
        // default to relocating in parallel ...
        int stagger = Integer.MAX_VALUE;
        String staggerArg = getArgValue(GridHomeOption.STAGGER.toString());
        if ((staggerArg != null) && !staggerArg.trim().isEmpty())
        {
          // A non-numeric STAGGER value makes Integer.parseInt throw NumberFormatException out of
          // this method.
          stagger = Integer.parseInt(staggerArg);
        }

        for (String tgtNode : ronDBs2Relocate.keySet())
        {
          List<String> dbNames = ronDBs2Relocate.get(tgtNode);
          Trace.out("relocating RAC Ones %s to %s ...", dbNames, tgtNode);

          Map<String, String> relocatePlan = new HashMap<>();
          for (String ronDB : dbNames)
          {
            relocatePlan.put(ronDB, tgtNode);
          }

          Trace.out("relocation plan : %s", relocatePlan.toString());

          try
          {
            RACOneNodeRelocateOpImpl ronRelocateOp = new RACOneNodeRelocateOpImpl(m_ghOpCommonImpl,
                                                                                  m_msgBndl,
                                                                                  parametersToString(),
                                                                                  argumentsToString());

            // relocate, possible CompositeOperationException
            ronRelocateOp.relocate(dbHome, dbOwner, dbVersion, relocatePlan, stagger);
          }
          catch (CompositeOperationException e)
          {
            Trace.out("RAC1 relocation failed due to %s", e.getMessage());
            errMap.put(tgtNode, e);
          }
        }
      }

      if (svcs2Relocate.isEmpty())
      {
        Trace.out("nothing to done");
        return;
      }

      // relocate services from src-node to dst-node
      for (String key : svcs2Relocate.keySet())
      {
        List<Service> val = svcs2Relocate.get(key);

        String[] splitVals = key.split(",");
        String srcNode = splitVals[0];
        String dstNode = splitVals[1];

        Trace.out("relocating services from %s to %s ...", srcNode, dstNode);

        try
        {
          DBServicesSelection coll = df.getDBServicesSelection(val, new ArrayList(Arrays.asList(srcNode)));

          coll.relocate(dstNode, args);
        }
        catch (InvalidArgsException | NotRunningException e)
        {
          Trace.out("ignoring %s", e);
        }
        catch (CompositeOperationException | ServiceException e)
        {
          Trace.out("service relocation failed due to %s : %s",
                    e.getClass().getName(), ((ManageableEntityException)e).getMessage());

          errMap.put(key, e);
        }
      }

      // if relocations fail, we stop processing
      if (!errMap.isEmpty())
      {
        // Failures from planning, RAC One relocation and service relocation all surface as one
        // OperationException.
        CompositeOperationException coe = new CompositeOperationException(errMap);
        throw new OperationException(coe.getCompositeMessages());
      }
    }
  }

  /**
   * Restores placement from post-move node lists supplied by the caller instead of querying each
   * service. Ordinary services are relocated through RHPHELPERUtil with the given home, user and
   * owner. Nothing happens unless both maps are non-empty.
   */
  void keepPlacement(Map<String, String>                         preMvSvcInfo,
                     Map<String, Map<String, List<List<String>>>> postMvSvcInfoMap,
                     List<String>                                dbList,
                     List<String>                                ronDBs,
                     String                                      home,
                     String                                      owner,
                     Version                                     version,
                     RemoteUserInfo                              uinfo,
                     String                                      host)
          throws OperationException
  {
    if ((preMvSvcInfo != null) && !preMvSvcInfo.isEmpty() &&
        ((postMvSvcInfoMap != null) && !postMvSvcInfoMap.isEmpty()))
    {
      // case-insensitive map of database name to its post-move service info
      Map<String, Map<String, String>> postMvSvcInfoDBMap =
              new TreeMap<>(String.CASE_INSENSITIVE_ORDER);

      for (String db : postMvSvcInfoMap.keySet())
      {
        Map<String, String> serviceNodeMap = new HashMap<>();

        for (String service : postMvSvcInfoMap.get(db).keySet())
        {
          // Element 1 of each service's list is taken as its node list and joined into a comma
          // string. Every list needs at least two elements, or get(1) throws
          // IndexOutOfBoundsException. Inner keys must equal the resource names in preMvSvcInfo,
          // because the lookups below use resName.
          serviceNodeMap.put(service,
                             Utils.strListToList2(postMvSvcInfoMap.get(db).get(service).get(1)));
        }

        // store db name as lower case
        postMvSvcInfoDBMap.put(db.toLowerCase(), serviceNodeMap);
      }

      // domain name
      String domainName = ((host != null) && (host.indexOf('.') != -1)) ?
                          host.substring(host.indexOf('.'), host.length()) :
                          "";
      Trace.out("target host domain name : %s", domainName);

      // helper used to relocate services to the right place
      RHPHELPERUtil rhphelper = null;

      try
      {
        rhphelper = new RHPHELPERUtil(home,
                                      uinfo,
                                      owner,
                                      true,
                                      false,
                                      version);
      }
      catch (CmdToolUtilException | InvalidArgsException e)
      {
        Trace.out("failed to initialize RHPHELPERUtil due to %s : %s",
                  e.getClass().getName(), ((ManageableEntityException)e).getMessage());

        throw new OperationException(e);
      }

      // create a map of exceptions, one entry for each service
      Map<Object, Exception> errMap = new HashMap<>();

      // RAC-One relocation
      Map<String, List<String>> ronDBs2Relocate = new HashMap<>();

      List<String> dbListLowCase = new ArrayList<>();
      for (String db : dbList)
      {
        dbListLowCase.add(db.toLowerCase());
      }

      for (String resName : preMvSvcInfo.keySet())
      {
        String dup = new String(resName);
        dup = dup.replaceFirst("^ora\\.",  ""); // strip the '^ora.' from the resource name
        dup = dup.substring(0, dup.lastIndexOf('.'));                // strip the suffix for resource type
        String dbName = dup.substring(0, dup.indexOf('.')); // database name

        // databases that are not being moved are skipped below
        Map<String, String> postMvSvcInfo = postMvSvcInfoDBMap.get(dbName);

        if (!dbListLowCase.contains(dbName))
        {
          Trace.out("keepplacement is not required for services of database %s", dbName);
          continue;
        }

        Trace.out("services' original state was %s and current state is %s ...",
                  preMvSvcInfo.get(resName),
                  (postMvSvcInfo != null) ? postMvSvcInfo.get(resName) : null);

        String svcName = dup.substring(dup.indexOf('.') + 1); // service name

        Trace.out("processing service %s of database %s ...", svcName, dbName);

        // service nodes pre-move
        List<String> preMvOnlineNodes =
                new ArrayList<>(Arrays.asList(preMvSvcInfo.get(resName).split(",")));

        // service nodes post-move
        String val = (postMvSvcInfo != null) ? postMvSvcInfo.get(resName) : null;
        // A service with no post-move entry is skipped and not recorded as an error.
        if (val == null)
        {
          Trace.out("cannot perform keepplacement as no post-move info was found");
          continue;
        }
        List<String> postMvOnlineNodes = new ArrayList<>(Arrays.asList(val.split(",")));

        // check if both pre & post move lists are the same
        if ((postMvOnlineNodes.size() == preMvOnlineNodes.size()) &&
            postMvOnlineNodes.containsAll(preMvOnlineNodes))
        {
          Trace.out("service is running on same nodes before and after the move");
          continue;
        }
        else
        {
          List<String> startNodes = new ArrayList<>(preMvOnlineNodes);
          startNodes.removeAll(postMvOnlineNodes);

          List<String> stopNodes = new ArrayList<>(postMvOnlineNodes);
          stopNodes.removeAll(preMvOnlineNodes);

          for (String stopNode : stopNodes)
          {
            if (!startNodes.isEmpty() && ((stopNode != null) && !stopNode.trim().isEmpty()))
            {
              // choose the first node we can relocate service to ...
              String tgtNode = startNodes.remove(0);

              if (ronDBs.contains(dbName))
              {
                Trace.out("RAC One %s will be relocated to %s ...", dbName, tgtNode);

                if (ronDBs2Relocate.containsKey(tgtNode))
                {
                  if (!ronDBs2Relocate.get(tgtNode).contains(dbName))
                  {
                    ronDBs2Relocate.get(tgtNode).add(dbName);
                  }
                }
                else
                {
                  ronDBs2Relocate.put(tgtNode,
                                      new ArrayList<>(Arrays.asList(dbName)));
                }
              }
              else
              {
                Trace.out("relocating %s from %s to %s ...",
                          resName, (stopNode + domainName), tgtNode);

                try
                {
                  // relocate service from one node to other
                  rhphelper.relocateService(dbName,
                                            svcName,
                                            (stopNode + domainName),
                                            tgtNode);
                }
                catch (CmdToolUtilException | InvalidArgsException e)
                {
                  Trace.out("service relocation failed due to %s : %s",
                            e.getClass().getName(), ((ManageableEntityException)e).getMessage());

                  // The key combines resource, source and target, so several failed moves of one
                  // service stay as separate entries.
                  errMap.put(resName + ":" + stopNode + ":" + tgtNode, e);
                }

                Trace.out("relocated %s from %s to %s", resName, stopNode, tgtNode);
              }
            }
          }
        }
      }

      ////////////////////////
      // RAC-One Relocation
      ////////////////////////
      if (!ronDBs2Relocate.isEmpty())
      {
        // default to relocating in parallel ...
        int stagger = Integer.MAX_VALUE;
        String staggerArg = getArgValue(GridHomeOption.STAGGER.toString());
        if ((staggerArg != null) && !staggerArg.trim().isEmpty())
        {
          // A non-numeric STAGGER value makes Integer.parseInt throw NumberFormatException out of
          // this method.
          stagger = Integer.parseInt(staggerArg);
        }

        for (String tgtNode : ronDBs2Relocate.keySet())
        {
          List<String> dbNames = ronDBs2Relocate.get(tgtNode);
          Trace.out("relocating RAC Ones %s to %s ...", dbNames, tgtNode);

          Map<String, String> relocatePlan = new HashMap<>();
          for (String ronDB : dbNames)
          {
            relocatePlan.put(ronDB, tgtNode);
          }

          Trace.out("relocation plan : %s", relocatePlan.toString());

          try
          {
            RACOneNodeRelocateOpImpl ronRelocateOp = new RACOneNodeRelocateOpImpl(uinfo,
                                                                                  m_ghOpCommonImpl,
                                                                                  m_msgBndl,
                                                                                  parametersToString(),
                                                                                  argumentsToString());

            // relocate, possible CompositeOperationException
            ronRelocateOp.relocate(home, owner, version, relocatePlan, stagger);
          }
          catch (CompositeOperationException e)
          {
            Trace.out("RAC1 relocation failed due to %s", e.getMessage());
            errMap.put(tgtNode, e);
          }
        }
      }

      // error handling
      if (!errMap.isEmpty())
      {
        CompositeOperationException coe = new CompositeOperationException(errMap);
        throw new OperationException(coe.getCompositeMessages());
      }
    }
  }

  //////////////////////////////////////////////////////////////////////////
  // to generate a list of DBs for which sql patches should be run
  //////////////////////////////////////////////////////////////////////////
  private List<String> getDBs4SqlPatch(MoveDBStateInfo moveInfo, RemoteUserInfo uInfo) throws OperationException
  {
    // Returns the databases datapatch should run on for the current batch. The result is empty
    // when no branch below applies, such as a non-revert batch that is not the last.
    List<String> dbNames = moveInfo.getDBNames();
    List<MoveDBStateInfo.DBInfo> dbInfos = moveInfo.getDBInfos();
    List<String> currBatch = getCurrBatch(moveInfo);
    // Get standby dbs which are being moved, if not yet known
    if (m_StandByDbsToMove == null)
    {
      // Computed once per instance and reused by later calls, even for a later batch.
      m_StandByDbsToMove = getStandByDbs(dbNames, dbInfos, uInfo, currBatch);
    }

    // create a DB -> DBInfo map
    Map<String, MoveDBStateInfo.DBInfo> dbInfosMap = new HashMap<>();
    for (MoveDBStateInfo.DBInfo dbInfo : dbInfos) {
      String dbName = dbInfo.getDBName();
      dbInfosMap.put(dbName, dbInfo);
    }

    moveInfo.isNonrolling();
    Trace.out("Checking if it is last batch, state:" + moveInfo);

    boolean isLastBatch = isLastBatch(moveInfo);
    boolean isRevert = moveInfo.isRevert() || moveInfo.isPartialDBRevert();
    moveInfo.getInitalDBState();
    Trace.out("current batch : %s", currBatch);

    List<String> currBatchNodes = new ArrayList<>();
    for (String batchNode : currBatch)
    {
      // Batch entries may carry a domain. Only the part before the first dot, "n1" for "n1.ab.cd",
      // is compared with nodesToRevert.
      currBatchNodes.add(batchNode.split("\\.")[0]);
    }

    //
    // Selection of DBs for datapatch execution:
    //
    // 1. not a revert and the last batch: all DBs that are not yet patched
    // 2. partial revert: DBs being reverted that have no remaining nodes
    //    outside the current batch
    // 3. global revert and the last batch: all DBs
    //
    // standby dbs never participate in datapatch execution.
    //
    List<String> dbs2Patch = new ArrayList<>();
    if (!isRevert && isLastBatch)
    {
      // perform sqlpatch for all the databases as this is the last batch
      dbNames.removeAll(m_StandByDbsToMove);
      Trace.out("sqlpatch will be applied for all dbs in the last batch on respective db instances...");
      dbs2Patch = new ArrayList<>(dbNames);
      // removing db from list if db is already completed
      Trace.out("removing databases from the list that have been already patched");
      for (String db : dbNames)
      {
        MoveDBStateInfo.DBInfo dbInfo = dbInfosMap.get(db);
        // Every name in dbNames must have a DBInfo. A missing one leaves dbInfo null and throws
        // NullPointerException.
        if (dbInfo.isPatched())
        {
          Trace.out("db is already patched, removing from the list: " + db);
          dbs2Patch.remove(db);
        }
      }
      Trace.out("db list after removing already completed ones is :" + dbs2Patch.toString());
    }
    else if (moveInfo.isPartialDBRevert())
    {
      Trace.out("Partial DB revert ...");

      // Need to check if revert of a DB has been completed and if it has
      // been completed, datapatch will be executed on that DB
      for (MoveDBStateInfo.DBInfo dbInfo : dbInfos)
      {
        if (dbInfo.isRevert() && !m_StandByDbsToMove.contains(dbInfo.getDBName()))
        {
          // the DB is being partially reverted, check if it can be executed
          Trace.out("checking if datapatch can be executed for DB %s ...", dbInfo.getDBName());
          List<String> nodesToRevert = new ArrayList<>(dbInfo.getNodesToRevert());

          Trace.out("remaining nodes for DB %s : %s", dbInfo.getDBName(), nodesToRevert);

          // drop the nodes of the current batch
          nodesToRevert.removeAll(currBatchNodes);

          // With nodesToRevert [n1,n2] and batch [n2], [n1] remains and the database waits. The
          // batch holding n1 empties the list, and the database is patched then.
          if (nodesToRevert.isEmpty())
          {
            // we can run datapatch on this DB now because all
            // instances for this DB have been reverted
            Trace.out("datapatch will be executed for DB %s ...", dbInfo.getDBName());

            // add it to the list of DBs for which we can execute datapatch
            dbs2Patch.add(dbInfo.getDBName());
          }
        }
      }
    }
    else if (moveInfo.isRevert() && isLastBatch)
    {
      Trace.out("global revert ...");

      // need to run datapatch for all DBs reverted at once
      for (MoveDBStateInfo.DBInfo dbInfo : dbInfos)
      {
        // ignore standby db
        if(!m_StandByDbsToMove.contains(dbInfo.getDBName()))
        {
          Trace.out("datapatch will be executed for DB %s ...", dbInfo.getDBName());
          dbs2Patch.add(dbInfo.getDBName());
        }
      }
    }

    return dbs2Patch;
  }

  private void createUserActionHandler() throws OperationException
  {
    // Each call replaces m_uaOp with a new handler. m_giuaOp is built the same way but kept as a
    // separate instance.
    m_uaOp = new UserActionOperationImpl(m_ghOpCommonImpl,
                                         m_msgBndl,
                                         parametersToString(),
                                         argumentsToString()
    );
  }

  private void createUAParallelOpHandler(Map<String, UserActionOperationImpl> uaOpMap) throws
                                                                                       OperationException
  {
    // handler for the given user actions run in parallel
    m_uaParOp = new UserActionParallelOpImpl(m_ghOpCommonImpl,
                                             m_msgBndl,
                                             parametersToString(),
                                             argumentsToString(),
                                             uaOpMap
    );
  }

  private void createGIUserActionHandler() throws OperationException
  {
    m_giuaOp = new UserActionOperationImpl(m_ghOpCommonImpl,
                                           m_msgBndl,
                                           parametersToString(),
                                           argumentsToString()
    );
  }
}
