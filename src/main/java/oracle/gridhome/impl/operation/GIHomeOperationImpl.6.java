package oracle.gridhome.impl.operation;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import oracle.cluster.cmdtools.CmdToolUtilException;
import oracle.cluster.cmdtools.RHPHELPERUtil;
import oracle.cluster.common.InvalidArgsException;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.database.DatabaseException;
import oracle.cluster.database.DatabaseFactory;
import oracle.cluster.database.DatabaseType;
import oracle.cluster.gridhome.client.GridHomeActionException;
import oracle.cluster.gridhome.client.GridHomeActionResult;
import oracle.cluster.gridhome.client.GridHomeOption;
import oracle.cluster.impl.gridhome.client.InternalParameter;
import oracle.cluster.impl.util.Utils;
import oracle.cluster.remote.RemoteUserInfo;
import oracle.cluster.resources.PrGtMsgID;
import oracle.cluster.util.NotExistsException;
import oracle.gridhome.common.GHOperationType;
import oracle.gridhome.operation.GIHomeOperation;
import oracle.gridhome.repository.BaseImageType;
import oracle.gridhome.repository.EntityNotExistsException;
import oracle.gridhome.repository.RepositoryException;
import oracle.gridhome.repository.Site;
import oracle.gridhome.repository.SiteException;
import oracle.gridhome.repository.SiteFactory;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.nls.MessageBundleList;
import oracle.ops.mgmt.trace.Trace;

class GIHomeOperationImpl extends BaseOperationImpl implements GIHomeOperation {

    /**
     * Builds one MoveDBStateInfo.DBInfo per database on the target cluster whose current home is
     * named as a source in -dbhomes, paired with its validated destination. Throws if the cluster
     * has no working copies or no DB working copies, if no database matches, or if any named
     * source has no database to move.
     */
    private List<MoveDBStateInfo.DBInfo> getDestHomes4DBs(String site, String crsHome, String giUser, List<String> dbs, List<String> onlyDBs, List<String> exceptDBs, Map<String,WCInfo> wcMap) throws OperationException {
      // A local move is chosen by giving a destination home path; it skips the working copy query,
      // so dbWCs and dbWCsByPath stay empty and every home is matched by path.
      boolean isLocalMove = getArgValue(GridHomeOption.DESTHOME_PATH.toString())==null ? false:true;
      Trace.out("getDestHomes4DBs is local move : "+isLocalMove);

      boolean ignoregroupcheck = getArgValue(GridHomeOption.IGNOREGROUPCHECK.toString()) != null ? true: false;
      List<MoveDBStateInfo.DBInfo> retval = new ArrayList<MoveDBStateInfo.DBInfo>();
      Map<String, List<String>> planSummary = new HashMap<>();

      Trace.out("identifying patched homes for dbs %s on cluster %s with CRS home %s owned by %s",
                dbs.toString(), site, crsHome, giUser);
      writeMessage(m_msgBndl.getMessage("1737", false ));
      
      String clusterName = getParamValue(InternalParameter.CLUSTERNAME.toString());
      List<String> allWCs = new ArrayList<String>();
      Map<String, WCInfo> dbWCs = new HashMap<String, WCInfo>();
      Map<String, WCInfo> dbWCsByPath = new HashMap<String, WCInfo>();
      // initialize source WC validation list - if user-specified source WC or home does not
      // reference working copy or existing Oracle home
      List<String> srcHomes = new ArrayList<String>();

      WorkingCopyOperationImpl wcOp = null;
      

      // temporarily clear the JSON and REST API settings while working copies are queried
      String jsonArg = getArgValue(GridHomeOption.JSON.toString());
      // JSON and REST settings are cleared so the working copy query returns plain text lines that
      // can be split on ':' below. They are put back after the working copy block.
      removeArgument(GridHomeOption.JSON.toString());
      String jsonParam = getParamValue(InternalParameter.JSON.toString());
      removeParameter(InternalParameter.JSON.toString());
      String isRestParam = getParamValue(InternalParameter.IS_REST_API.toString());
      removeParameter(InternalParameter.IS_REST_API.toString());

      if (!isLocalMove){
        Trace.out("retrieving list of WCs on cluster %s ...", site);
        // retrieve workingcopy and client from arguments
        String workingCopyArg = getArgValue(GridHomeOption.WORKINGCOPY.toString());
        String clientArg = getArgValue(GridHomeOption.CLIENT.toString());
        try {
          // set arguments to obtain list of working copies on the given site
          removeArgument(GridHomeOption.WORKINGCOPY.toString());
          // Pointing CLIENT at the site with no WORKINGCOPY filter lists every working copy on
          // that cluster. Both arguments are restored in the finally block.
          setArgument(GridHomeOption.CLIENT.toString(), site);

          String configWCOutput = null;
          if (isGHC()) {
            Trace.out("connecting to RHPS to retrieve list of WCs ...");
            configWCOutput = invokeRHPS(ServerProxy.ServerMethod.CONFIG_WORKINGCOPY);
          } else {
            wcOp = new WorkingCopyOperationImpl(m_ghOpCommonImpl,
                m_msgBndl, parametersToString(), argumentsToString());

            configWCOutput = wcOp.queryInternalRHPS();
          }

          GridHomeActionResult result = new GridHomeActionResult(configWCOutput);
          Trace.out("result of query workingcopy : %s", result.getAllOutputs());
          if (result.isSuccess()) {
            // process output summary to produce list of working copies on this system
            // working copy names should be the second item from each result line
            List<String> output = new ArrayList<String>(Arrays.asList(result.getOutput()));
            for (String wc : output) {
              Trace.out("processing output line : %s", wc);
              // Takes the text between the first and second ':' of each line as the working copy
              // name.
              allWCs.add(wc.split(":")[1].trim());
            }
            Trace.out("WCs on cluster %s : %s", site, allWCs.toString());

            if (allWCs.isEmpty()) {
              Trace.out("cluster %s has no working copies", site);
              throw new OperationException(m_msgBndl.getMessage("1732",true, site));
            }
          } else {
            throw new OperationException(result.getAllOutputs());
          }
        } catch (GridHomeActionException e) {
          Trace.out("failed to retrieve working copies on cluster %s due to %s : %s",
                    site, e.getClass().getName(), e.getMessage());
          throw new OperationException(e);
        } finally {
          // restore original arguments
          setArgument(GridHomeOption.WORKINGCOPY.toString(), workingCopyArg);
          setArgument(GridHomeOption.CLIENT.toString(), clientArg);
        }

        // retrieve info about each WC from the remote cluster
        wcOp = new WorkingCopyOperationImpl(m_ghOpCommonImpl,
            m_msgBndl, parametersToString(), argumentsToString());

        for (String wc : allWCs) {
          Trace.out("retrieving info about WC %s ...", wc);
          try {
            WCInfo wcInfo = (WCInfo)wcOp.fetchWCInfo(wc);
            String wcBaseType = wcInfo.getBaseType();
            String wcHome = wcInfo.getHomePath();
            Trace.out("WC %s was created from image of base type %s", wc, wcBaseType);

            // if working copy's base type is DB software, this is a DB home
            if (BaseImageType.ORACLEDBSOFTWARE.toString().equals(wcBaseType)) {
              Trace.out("WC %s is a DB home", wc);
              // Indexed both by name and by home path, because databases report their home path
              // while -dbhomes may give either form.
              dbWCs.put(wc, wcInfo);
              dbWCsByPath.put(wcHome, wcInfo);
              // wcMap is an optional output for the caller. Only DB working copies are added.
              if (wcMap != null)
                wcMap.put(wc, wcInfo);
            }
          } catch (EntityNotExistsException enee) {
            Trace.out("could not find WC %s : %s", wc, enee.getMessage());
            throw new OperationException(enee);
          }
        }

        // make sure we have some DB working copies
        if (dbWCs.isEmpty()) {
          Trace.out("cluster %s has no DB working copies", site);
          throw new OperationException(m_msgBndl.getMessage("1732",true, site));
        }
      }

      // restore the JSON and REST API settings
      setArgument(GridHomeOption.JSON.toString(), jsonArg);
      setParameter(InternalParameter.JSON.toString(), jsonParam);
      setParameter(InternalParameter.IS_REST_API.toString(), isRestParam);

      Version sitever = null;
      // retrieve site version
      if (isGHC() || (isGHS() && clusterName.equalsIgnoreCase(site))) {
        sitever = new Version();
      } else {
        Trace.out("retrieving version of client %s ...", site);
        try {
          SiteFactory sFact = SiteFactory.getInstance(m_repository);
          Site siteInfo = sFact.fetchSite(site);
          sitever = siteInfo.getClusterVersion();
        } catch (EntityNotExistsException | RepositoryException | SiteException e) {
          Trace.out("failed to retrieve version of client %s due to %s : %s",
              site, e.getClass().getName(), e.getMessage());
          String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.FETCH_REPO_INFO_FAILED, true);
          throw new OperationException(errorMsg, e);
        }
      }

      //check if there is a remote host argument passed
      String tgtNode = getArgValue(GridHomeOption.TARGETNODE.toString());

      // retrieve info about all DBs on target cluster
      Map<String, String> dbsInfo = new HashMap<String, String>();
      DatabaseFactory df = null;
      // With no target node, databases come from the local cluster and df is kept for the
      // per-database lookup later. Otherwise the helper run on that node supplies the
      // database-to-home map.
      if(tgtNode == null) {
	      Trace.out("getting info about DBs on local cluster ...");
        try {
          df = DatabaseFactory.getInstance();
          Map<String, LinkedList> dbsMap = df.getDatabaseInfos();

          for (String db : dbsMap.keySet()) {
            LinkedList dbInfo = dbsMap.get(db);
            // The first element of each database's info list is its Oracle home path.
            String dbHome = (String)dbInfo.getFirst();
            Trace.out("database %s belongs to home %s", db, dbHome);
            dbsInfo.put(db, dbHome);
          }
        } catch (DatabaseException e) {
          Trace.out("getDatabaseInfos failed due to DatabaseException: %s", e.getMessage());
          throw new OperationException(e);
        } catch (SoftwareModuleException e) {
          Trace.out("getDatabaseInfos failed due to SoftwareModuleException: %s", e.getMessage());
          throw new OperationException(e);
        }
      } else {
    	  Trace.out("getting info about DBs on remote cluster ...");
    	  try{
    		  RemoteUserInfo uInfo = getRemoteUserInfo();

    		  RHPHELPERUtil rhphelper = new RHPHELPERUtil(crsHome, uInfo, giUser);
    		  dbsInfo = rhphelper.getDBInfo(tgtNode);
    	  }catch(CmdToolUtilException | InvalidArgsException e) {
          Trace.out("failed to execute 'rhphelper -getDBInfo' due to %s : %s",
        		  e.getClass().getName(), e.getMessage());
          throw new OperationException(e);
       }
      }

      // build map of user-specified patched homes to use for upgrade
      String dbHomesStr = getArgValue(GridHomeOption.DBHOMES.toString());
      Map<String, String> dbHomesArg = new HashMap<String, String>();
      // -dbhomes has the form "src=dst,src=dst". Each src is a working copy name or an absolute
      // home path, and a later pair with the same src replaces the earlier one in dbHomesArg.
      String[] pairs = dbHomesStr.split(",");
      for (String pair : pairs) {
        Trace.out("user-specified source-destination wc pair : %s", pair);
        String srcWC = pair.split("=")[0];

        // check if specified source WC name references existing working copy
        // or Oracle home (if none exists, this validation will fail for this
        // move operation)
        if (!(new File(srcWC).isAbsolute()) && !dbWCs.containsKey(srcWC)) {
          Trace.out("specified source WC %s does not exist", srcWC);
          try {
            wcOp.fetchWCInfo(srcWC);
          } catch (EntityNotExistsException swcErr) {
            Trace.out("source WC %s does not exist : %s", srcWC, swcErr.getMessage());
            String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.FETCH_REPO_INFO_FAILED, true);
            throw new OperationException(errorMsg, swcErr);
          }
        }
        // add entry to list of source Oracle homes we'll be upgrading
        srcHomes.add(srcWC);

        String dstWC = pair.split("=")[1];
        Trace.out("adding key : %s and value : %s to map", srcWC, dstWC);
        dbHomesArg.put(srcWC, dstWC);
      }

      Trace.out("user-specified homes' mapping : %s", dbHomesArg.toString());

      Map<String, List<String>> dbs2Move = new HashMap<String, List<String>>();

      Trace.out("identifying dbs that have to be moved ...");
      // if specified, filter list of DBs to move by name
      for (String db : dbsInfo.keySet()) {
        Trace.out("checking if database %s has to be moved ...", db);
        // An exclusion always wins over inclusion. A null list means no filtering.
        if (((exceptDBs != null) && exceptDBs.contains(db)) ||
            ((onlyDBs != null) && !onlyDBs.contains(db))) {
          Trace.out("user excluded database %s", db);
          continue;
        }

        String dbHome = (String)dbsInfo.get(db);
        Trace.out("database %s belongs to home %s", db, dbHome);
        
        // check if current home is managed as working copy
        if (!dbWCsByPath.isEmpty() && dbWCsByPath.containsKey(dbHome)) {
          WCInfo wcInfo = dbWCsByPath.get(dbHome);
          String wcName = (String)wcInfo.getName();
          Trace.out("home %s is managed as working copy %s", dbHome, wcName);

          // move only if the working copy name or its home path was given in -dbhomes
          if (dbHomesArg.containsKey(wcName)) {
            Trace.out("working copy %s specified as src using -dbhomes ... db %s will be moved", wcName, db);
            // Storing [home, wcName] marks the database as moved from a working copy. The later
            // loop relies on the list size to tell the two cases apart.
            dbs2Move.put(db, new ArrayList<String>(Arrays.asList(dbHome, wcName)));
            srcHomes.remove(wcName);
          } else if (dbHomesArg.containsKey(dbHome)) {
            Trace.out("WC %s specified as src home %s using -dbhomes ... db %s will be moved", wcName, dbHome, db);
            // Only the path is stored, so the later loop treats this database like an unmanaged
            // home and validates it from home info, not working copy info.
            dbs2Move.put(db, new ArrayList<String>(Arrays.asList(dbHome)));
            srcHomes.remove(dbHome);
          }
        }

        else { // not managed as working copy, check dbhomes list using path
          if (dbHomesArg.containsKey(dbHome)) {
            Trace.out("unmanaged home %s specified as src home using -dbhomes ... db %s will be moved", dbHome, db);
            dbs2Move.put(db, new ArrayList<String>(Arrays.asList(dbHome)));
            srcHomes.remove(dbHome);
          }
        }
      }

      if (dbs2Move.isEmpty()) {
        Trace.out("none of the dbs in cluster %s are being moved", site);
        throw new OperationException(m_msgBndl.getMessage("1733",true, site));
      }

      if (!srcHomes.isEmpty()) {
        // user-specified source homes without any database to move
        Trace.out("no DBs to move from homes %s", srcHomes.toString());
        StringBuilder errMsg = new StringBuilder();
        for (String srcHome : srcHomes) {
          // Message 2164 is used for sources given as absolute paths and 2163 for sources given as
          // working copy names.
          errMsg.append(m_msgBndl.getMessage((new File(srcHome).isAbsolute() ? "2164" : "2163"), true, srcHome));
          errMsg.append(LSEP);
        }
        throw new OperationException(errMsg.toString());
      }

      List<String> homePairValidatedList = new ArrayList<String>();
      
      // Caches lookups by name: destination WCInfo on a local move and source
      // HomeInfoOperationImpl for unmanaged homes, so each is fetched once however many databases
      // share it.
      HashMap<String, Object> homeWCInfoMap = new HashMap<String,Object>();
      Map<String, DatabaseType> dbTypeMap = null;
      List<String> isAdminManagedList = null;
      // Passing every database at once lets the remote type and admin-managed lookups below run
      // once and be reused for each database.
      List<String> dbs2MoveList = new ArrayList<String>(dbs2Move.keySet());

      for (String db : dbs2Move.keySet()) {
        Trace.out("finding patched wc for database %s ...", db);
        List<String> value = dbs2Move.get(db);
        String srcHome = value.get(0);
        // A second element exists only when the home was matched by working copy name.
        String srcWC = value.size() > 1? value.get(1) : null;
        boolean isManaged = (srcWC != null ? true : false);

        Trace.out("database %s currently belongs to home %s which is %s workingcopy %s",
                  db, srcHome, (isManaged ? "":"not a"), (isManaged ? srcWC:""));

        DatabaseType dbType = null;
        boolean isAdminManaged = false;
        String dbOwner = null;

        // retrieve current source WCInfo to use for path validation (if possible)
        WCInfo srcWCInfo = (isManaged? dbWCs.get(srcWC) : null);

        // use the user-specified patched WC for this source
        if ((isManaged && dbHomesArg.containsKey(srcWC)) || (!isManaged && dbHomesArg.containsKey(srcHome))) {
          String key = (isManaged ? srcWC : srcHome);
          String dstWC = dbHomesArg.get(key);
          WCInfo dstWCInfo = null;
          Version dstWCVersion = null;

          Trace.out("user specified patched WC %s for source home %s using -dbhomes", dstWC, key);
          // validate user-specified source and patched WC names
          try {
            // check if specified patched WC exists
            if (!dbWCs.isEmpty() && !dbWCs.containsKey(dstWC)) {
              Trace.out("specified patched WC %s does not exist", dstWC);
              wcOp.fetchWCInfo(dstWC);
            }

            // retrieve metadata for patched WC
            Trace.out("retrieving metadata of WC %s ...",dstWC);
            if (isLocalMove){
              if (homeWCInfoMap.containsKey(dstWC))
                dstWCInfo = (WCInfo)homeWCInfoMap.get(dstWC);
              else{
                dstWCInfo = fetchHomeWCInfo(dstWC);
                homeWCInfoMap.put(dstWC, dstWCInfo);
              }
            } else
              dstWCInfo=dbWCs.get(dstWC);

            if (isManaged) {
              // check if we've already performed validation between wc src/dst pair
              if (homePairValidatedList.contains(srcWC + " : " + dstWC)) {
                Trace.out("WC %s is already validated patched WC for source WC %s", dstWC, srcWC);
              } else {

                // validate specified source and patched WC names
                Trace.out("validating user-specified source and patched WCs ...");
                PatchUpgradeValidation validation = new PatchUpgradeValidation(srcWCInfo, dstWCInfo,
                                                                               GHOperationType.METHOD.MOVE_DATABASE, m_msgBndl, m_plsnr);
                validation.setIgnoreGroupCheck(ignoregroupcheck);
                validation.validate();
                Trace.out("WC %s is a valid patched WC for source WC %s", dstWC, srcWC);
                // add to list of validated patched wc pairs
                homePairValidatedList.add(srcWC + " : " + dstWC);
              }
            } else { // source home is not a working copy, as above
              // check if we've already performed validation between home/wc src/dst pair
              if (homePairValidatedList.contains(srcHome + " : " + dstWC)) {
                Trace.out("WC %s is already validated patched WC for source WC %s", dstWC, srcHome);
              } else {

                // validate specified source and patched WC names
                Trace.out("validating user-specified source home and patched WC ...");

                HomeInfoOperationImpl srcHomeInfo = null;

                if (homeWCInfoMap.containsKey(srcHome))
                  srcHomeInfo=(HomeInfoOperationImpl)homeWCInfoMap.get(srcHome);
                else {
                  // Source home info is read from the target node when one is given, otherwise
                  // from the local cluster.
                  if (tgtNode != null && !tgtNode.trim().isEmpty()) {
          		      // get home path information for source home given the node it belongs to
          		      Trace.out("retrieving info about source home on remote cluster ...");
                    srcHomeInfo = getHomeInfo(srcHome,tgtNode, getRemoteUserInfo());
                  } else {
                    Trace.out("retrieving info about source home on local cluster ...");
                    srcHomeInfo = getHomeInfo(srcHome);
                  }
                  homeWCInfoMap.put(srcHome, srcHomeInfo);
                }

                PatchUpgradeValidation validation = new PatchUpgradeValidation(srcHomeInfo, dstWCInfo,
                                                                               GHOperationType.METHOD.MOVE_DATABASE, m_msgBndl, m_plsnr);
                validation.setIgnoreGroupCheck(ignoregroupcheck);
                validation.validate();
                Trace.out("WC %s is a valid patched WC for source home %s", dstWC, srcHome);
                // add to list of validated patched wc pairs
                homePairValidatedList.add(srcHome + " : " + dstWC);
              }
            }

            dstWCVersion = dstWCInfo.getVersionObject();
            // record the owner of the patched WC
            dbOwner = ServerCommon.splitClientID(dstWCInfo.getUserName())[0];
            Trace.out("retrieving info about database %s ...", db);
            // retrieve db type and whether it is admin managed
            if (tgtNode != null && !tgtNode.trim().isEmpty()) {
	          RemoteUserInfo uInfo = getRemoteUserInfo();
              RHPHELPERUtil dbhelper = new RHPHELPERUtil(crsHome, uInfo, giUser);
              if (dbTypeMap == null)
                  dbTypeMap = dbhelper.getDBType(dbs2MoveList, tgtNode);
              if (isAdminManagedList == null)
                  isAdminManagedList = dbhelper.getAdminManagedDatabases(tgtNode,dbs2MoveList);
              isAdminManaged = isAdminManagedList.contains(db);

              dbType = dbTypeMap.get(db);
            } else {
              // The database is looked up using the destination home's version.
              oracle.cluster.database.Database dbObj = df.getDatabase(db, dstWCVersion);
              dbType = dbObj.databaseType();
              isAdminManaged = dbObj.isAdminManaged();
            }

          } catch (InvalidArgsException | CmdToolUtilException | DatabaseException | NotExistsException |
                   EntityNotExistsException |
                   OperationException valexp) {
            // fail with a message that names the source working copy or home
            if (isManaged) {
              Trace.out("WC %s is NOT a valid patched WC for source WC %s : %s",
                        dstWC, srcWC, valexp.getMessage());
              throw new OperationException(m_msgBndl.getMessage("1735",true, dstWC, srcWC), valexp);
            } else {
              Trace.out("WC %s is NOT a valid patched WC for source home %s : %s",
                        dstWC, srcHome, valexp.getMessage());
              throw new OperationException(m_msgBndl.getMessage("1740",true, dstWC, srcHome), valexp);
            }
          }
          String dstWCName = null;
          //change working copy name if it is localmove
          if (isLocalMove){
            // On a local move, the hash of the home path is appended to the name. For example,
            // "wc1" at a path whose hashCode is 12345 becomes "wc112345", so copies that share a
            // name but differ in path get distinct keys. putIfAbsent keeps the first entry for a
            // key.
            dstWCName = dstWCInfo.getName() + dstWCInfo.getHomePath().hashCode();
            if (wcMap !=null){
              wcMap.putIfAbsent(dstWCName, dstWCInfo);
            }
          } else {
            dstWCName = dstWCInfo.getName();
          }
          Trace.out("destination wc Name :" + dstWCName);

          // add patched Oracle home to list of those to move DBs to
          retval.add(new MoveDBStateInfo.DBInfo(db, srcWC, srcHome, dstWCName, dstWCInfo.getHomePath(), dbOwner, dstWCVersion, dbType, isAdminManaged));
          //set plan summary
          if (planSummary.containsKey(srcHome)) {
            planSummary.get(srcHome).add(db);
          } else {
            planSummary.put(srcHome, new ArrayList<String>(Arrays.asList(dstWCInfo.getHomePath(), db)));
          }
        }
      }
      Trace.out("plan : %s", planSummary.toString());
       for (String key : planSummary.keySet()) {
         String srcHome = key;
         List<String> mapval = planSummary.get(srcHome);
         // Removing element 0 takes out the destination path and leaves only the database names
         // for the message.
         String destHome = mapval.remove(0);

         writeMessage(m_msgBndl.getMessage("1741", false, srcHome, destHome, Utils.strListToList2(mapval) ));
       }
      return retval;
    }

}
