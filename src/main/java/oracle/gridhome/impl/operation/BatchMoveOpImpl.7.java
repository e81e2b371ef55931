package oracle.gridhome.impl.operation;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.cluster.adminhelper.AdminHelperException;
import oracle.cluster.cmdtools.CmdToolUtilException;
import oracle.cluster.cmdtools.RHPHELPERUtil;
import oracle.cluster.common.InvalidArgsException;
import oracle.cluster.common.ManageableEntityException;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.database.DatabaseFactory;
import oracle.cluster.database.DatabaseType;
import oracle.cluster.database.SingleInstanceDatabase;
import oracle.cluster.gridhome.client.GridHomeOption;
import oracle.cluster.impl.gridhome.client.InternalParameter;
import oracle.cluster.impl.util.Utils;
import oracle.cluster.remote.RemoteUserInfo;
import oracle.cluster.resources.PrGtMsgID;
import oracle.cluster.server.Node;
import oracle.cluster.util.CompositeOperationException;
import oracle.cluster.util.NotExistsException;
import oracle.gridhome.impl.swhome.OracleDBHomeImpl;
import oracle.gridhome.impl.swhome.OracleGIHomeImpl;
import oracle.gridhome.repository.EntityNotExistsException;
import oracle.gridhome.repository.MoveDBState;
import oracle.gridhome.swhome.SoftwareHomeException;
import oracle.ops.mgmt.cluster.ClusterException;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.has.ClusterUtilException;
import oracle.ops.mgmt.has.UtilException;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.nls.MessageBundleList;
import oracle.ops.mgmt.nodeapps.NodeException;
import oracle.ops.mgmt.trace.Trace;

class BatchMoveOpImpl extends BaseOperationImpl
{
  private String m_pwcName = null;
  private WCInfo m_pwcInfo = null;
  private boolean m_isGIMove = false;
  
  private boolean m_isApplyPatch = false, m_isRollbackPatch = false;

  private Version srcver;
  private boolean isLocal;
  
  
  /**
   * Copies GI and database config files for the nodes of one batch and advances the move
   * checkpoint. Returns the updated state; throws when copy errors remain that cannot be ignored.
   */
  private MoveDBStateInfo copyConfigFiles(List<String> currBatch, boolean isSrcWCLPM, boolean isOracleRestart, RemoteUserInfo uInfo, MoveDBStateInfo state)
    throws CompositeOperationException, InterruptedException, OperationException
  {
    // With no state passed in, it is loaded from the repository; a missing entry is reported as
    // FETCH_REPO_INFO_FAILED.
    if (state == null) {
      try {
    	  state = getMoveDBStateInfo();
    			        
      } catch (EntityNotExistsException e) {
        Trace.out("failed to retrieve patching metadata : %s", new Object[] { e.getMessage() });
        String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.FETCH_REPO_INFO_FAILED, true,
            new Object[0]);
          throw new OperationException(errorMsg, e);
        
      }
    }        

    if (!isTaskApplicable(WorkflowTasks.WorkflowDefinitions.COPY_DB_CONFIG.toString()))
    {
      // When the copy task does not apply, the checkpoint moves straight from
      // MODIFY_DB_HOME_SUCCESS to COPY_DB_CONFIG_SUCCESS without copying anything.
      if (state.getBatchCkpt() == MoveDBState.BatchCheckpoint.MODIFY_DB_HOME_SUCCESS)
      {
        Trace.out("calling updateBatchCheckpoint COPY_DB_CONFIG_SUCCESS");
        return updateBatchCheckpoint(MoveDBState.BatchCheckpoint.COPY_DB_CONFIG_SUCCESS, state);
      }
    }
    
    boolean isIntChkNeeded = false;
    boolean ignoreError = false;
    
    
    boolean isPartialDBRevert = state.isPartialDBRevert();
    List<String> dbNames = getDBsToMove(state);
    List<String> dbsToMove = getDBsForTask(MoveDBState.BatchCheckpoint.MODIFY_DB_HOME_SUCCESS, currBatch, state);
    List<MoveDBStateInfo.DBInfo> dbInfos = state.getDBInfos();
    Map<String, String> dbSrcDestHomesMap = getDBHomesMap(state);
    Map<String, List<String>> dbsMap = getDBsMap(state);
    Map<String, WCInfo> dbWCInfosMap = getWCInfos(state);
    
    
    Map<Object, Exception> errMap = new HashMap();
    List<String> failedDBs = new ArrayList();    
    String execNode = selectExecNode(currBatch);
        
    // Work is done only if the batch has reached MODIFY_DB_HOME_SUCCESS or some databases are
    // still due for that step.
    if ((state.getBatchCkpt() == MoveDBState.BatchCheckpoint.MODIFY_DB_HOME_SUCCESS) || (!dbsToMove.isEmpty()))
    {                      
    	
      // GI files are copied only on a forward GI move, never on a revert or a partial revert. Any
      // failure on any node aborts the whole step instead of being collected per database.
      if ((!state.isRevert()) && (!isPartialDBRevert) && (this.m_isGIMove)) {
        try
        {
          Version srcver = this.m_pwcInfo.getVersionObject();
          ServerCommon m_serverCommon = this.m_serverCommon;
		String destOwner = ServerCommon.splitClientID(this.m_pwcInfo.getUserName())[0];
          String srcHome = state.getSourceOracleHome();
          String destHome = state.getDestOracleHome();
          OracleGIHomeImpl impl = new OracleGIHomeImpl(this.m_plsnr);
          for (String batchNode : currBatch)
          {
            Trace.out("copying GI files on node %s ...", new Object[] { batchNode });
                                    
            OracleGIHomeImpl.copyGIFiles(srcver, srcHome, destHome, batchNode, uInfo, destOwner, isOracleRestart);
          }
        }
        catch (SoftwareHomeException copyConfigErr)
        {
          Trace.out("failed to copy db config files due to %s : %s", new Object[] { copyConfigErr.getClass().getName(), copyConfigErr.getMessage() });
          String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.COPYCONFIG_FILES_FAILED, true, new Object[0]);
          throw new OperationException(errorMsg, copyConfigErr);
        }
        
        isIntChkNeeded = true;
      }      
      // Database config files are copied only on a forward move from a source that is not WCLPM,
      // and never while applying or rolling back a patch.
      if ((!isSrcWCLPM) && (!state.isRevert()) && (!isPartialDBRevert) && (!dbNames.isEmpty()) && (!this.m_isApplyPatch) && (!this.m_isRollbackPatch))
      {        
    // Copy the db configuration files, one destination home at a time
        
        
        Trace.out("copying database config files ...");
        for (String dbDestHome : dbsMap.keySet())
        {          
          // Copied so that retainAll below trims only this local list and never the list held in
          // dbsMap.
          List<String> dbList = new ArrayList<>(dbsMap.get(dbDestHome));
          if ((dbList != null) && (!dbList.isEmpty()))
          {           
            // Keeps only this home's databases that are due in this batch; the list may end up
            // empty, in which case nothing is copied for this home.
            dbList.retainAll(dbsToMove);
            WCInfo dbDestWCInfo = (WCInfo)dbWCInfosMap.get(dbDestHome);
            if (dbDestWCInfo == null) {
              // A missing working copy or source home aborts the whole step rather than failing
              // just the affected databases.
              Trace.out("COPY CONFIG FILES: WCInfo object cannot be null ...");              
              throw new OperationException(this.m_msgBndl.getMessage("1069", true,
            		  new Object[] { "MOVE_COPY_CONFIG-NULL_WCINFO" }));
            }
            String dbSrcHome = (String)dbSrcDestHomesMap.get(dbDestHome);            
            if ((dbSrcHome == null) || (dbSrcHome.trim().isEmpty())){
              Trace.out("COPY CONFIG FILES: DB source home path cannot be null ...");              
              throw new OperationException(this.m_msgBndl.getMessage("1069", true,
                    new Object[] { "MOVE_COPY_CONFIG-NULL_SRCHOME" }));
            }
            else
            {              
              ServerCommon m_serverCommon = this.m_serverCommon;
				String dbOwner = ServerCommon.splitClientID(dbDestWCInfo.getUserName())[0];
              Version dbVersion = dbDestWCInfo.getVersionObject();              
              writeMessage(this.m_msgBndl.getMessage("1744", false, new Object[] { dbSrcHome, dbDestHome }));
              String srcBaseHome = getOracleBaseHome(dbSrcHome, dbOwner, uInfo, execNode);
              String dstBaseHome = getOracleBaseHome(dbDestHome, dbOwner, uInfo, execNode);
              boolean isRooHome = false;
              
              // Base homes are used only when both lookups return a non-empty path; otherwise
              // isRooHome stays false and the plain copy is used.
              if ((srcBaseHome != null && !srcBaseHome.isEmpty()) && (dstBaseHome != null && !dstBaseHome.isEmpty())) {
            	  
            	  /* A base home equal to its Oracle home is reset to null; if either
            	   home differs from its base home, the base homes are passed on. */
            	  if (srcBaseHome.equals(dbSrcHome)) {
            		  srcBaseHome = null;
            		  Trace.out("resetting the srcBaseHome to null");
            	  }
            	  else {
            		  isRooHome = true;
            	  }
            	  if (dstBaseHome.equals(dbDestHome)) {
            		  dstBaseHome = null;
            		  Trace.out("resetting the dstBaseHome to null");
            	  }
            	  else {
            		  isRooHome = true;
            	  }

              }              
     // Without remote user info the config files are copied on the local cluster
              
              if (uInfo == null)
              { 
                for (String dbName : dbList)
                {                  
                  Trace.out("copying config files for DBs %s on local cluster ...", new Object[] { dbName });
                  try
                  {
                    boolean isSharedPath = isSharedPath(dbDestHome, dbOwner);
                    
                    // For a shared destination home the copy is done once, in the first batch and
                    // only on the first batch node (see subList(0, 1) below); every later batch
                    // skips this database.
                    if ((isSharedPath) && ((!isSharedPath) || (!isFirstBatch(state)))) {
                    								continue;
                    }
                    DatabaseFactory dbFactory = DatabaseFactory.getInstance();
                    oracle.cluster.database.Database dbObj = dbFactory.getDatabase(dbName, dbVersion);
                    DatabaseType dbType = dbObj.databaseType();
                    List<Node> sehaNodes = null;
                    List<String> nodeList = new ArrayList();
                    if (dbType == DatabaseType.SIDB)
                    {
                      sehaNodes = ((SingleInstanceDatabase)dbObj).getNodes();
                      Trace.out(" DB hosting members : " + sehaNodes);
                      if (sehaNodes != null)
                      {                        
                        if (sehaNodes.size() > 1) {
                          for (Node node : sehaNodes)
                          {                          	
                            
                            if (!currBatch.contains(node.getHostName())) {}
                            nodeList.add(node.getHostName());
                          }
                        }
                      }
                    }
                    
                    OracleDBHomeImpl dbHomeImpl = new OracleDBHomeImpl(this.m_plsnr, this.m_containerType);

                    if (isRooHome) {
                    	
                    	/* pass the base homes so that the config copy uses them */
                    	
                    	dbHomeImpl.copyWCConfig(dbSrcHome, dbDestHome, srcBaseHome, dstBaseHome, dbOwner, 
                    			dbVersion, isSharedPath ? currBatch.subList(0, 1) : currBatch, dbName, isRooHome);                    	

                    }
                	/* plain Oracle homes, copied without remote user info */
                    
                    else dbHomeImpl.copyWCConfig(dbSrcHome, dbDestHome, dbOwner, dbVersion, isSharedPath ? currBatch.subList(0, 1) : currBatch, dbName);


                    Trace.out("done copying config files for database %s", new Object[] { dbName });
                  }
                  catch (AdminHelperException | ClusterException | ClusterUtilException |
                		  NotExistsException | SoftwareHomeException | UtilException |
                		  NodeException copyexp)
                  {
                	  Trace.out("failed to copy config files for DBs %s due to %s : %s",
                			  new Object[]{dbName, copyexp.getClass().getName(), copyexp.getMessage()});
                	  // A local failure is recorded for this database only, and the loop goes on
                	  // with the next one.
                	  failedDBs.add(dbName);
                	  errMap.put(dbName, new Exception(copyexp));
                	  
                  } catch (SoftwareModuleException copyexp)
                  {
                	  Trace.out("failed to copy config files for %s due to SoftwareModuleException : %s",
                                  new Object[]{dbName, copyexp.getMessage()});
                	  failedDBs.add(dbName);
                	 errMap.put(dbName, new Exception(copyexp));                  	
                	}
                }
              }
              else if ((!dbList.isEmpty()) && (uInfo != null))
              {              	
                Trace.out("copying DB config files for DBs %s on remote cluster using jsch ...", new Object[] { dbList });
                try
                {
                  boolean isSharedPath = false;
                  if (!isOracleRestart)
                  {
                    RHPHELPERUtil dbhelper = new RHPHELPERUtil(dbDestHome, uInfo, dbOwner, true, false, dbVersion);
                    Trace.out("checking if Oracle home %s is a shared path ...", new Object[] { dbDestHome });
                    isSharedPath = dbhelper.isSharedPath(dbDestHome, execNode);
                  }                                    
                  Trace.out("Is Oracle home %s a shared path: %s", new Object[] { dbDestHome, Boolean.toString(isSharedPath) });
                  
                  // Same rule as for the local cluster: a shared home is copied only in the first
                  // batch, on one node. For Oracle Restart the shared-path check is not made, so
                  // isSharedPath stays false and the copy always runs.
                  if ((isSharedPath) && ((!isSharedPath) || (!isFirstBatch(state)))) {
							continue;
                  }
                  OracleDBHomeImpl dbHomeImpl = new OracleDBHomeImpl(this.m_plsnr);
                     
                  if (isRooHome) {
                  
                	  dbHomeImpl.copyWCConfig(dbSrcHome, dbDestHome, srcBaseHome, dstBaseHome, dbOwner, 
                    			dbVersion, isSharedPath ? currBatch.subList(0, 1) : currBatch, dbList, uInfo, isRooHome);
                    }
                    else
                    	/* plain Oracle homes on the remote cluster, copied with the remote user info */
                    	dbHomeImpl.copyWCConfig(dbSrcHome, dbDestHome, dbOwner, dbVersion, isSharedPath ? currBatch.subList(0, 1) : currBatch, dbList, uInfo);
                  
                  Trace.out("done copying database config files from home %s to home %s", new Object[] { dbSrcHome, dbDestHome });
                }
                catch (InvalidArgsException | CmdToolUtilException | SoftwareHomeException e)
                {
                	
                  Trace.out("failed to copy db config files due to %s : %s", new Object[]{e.getClass().getName(),
                			  ((ManageableEntityException)e).getMessage()});
                  // The remote copy is one call for the whole list, so a failure marks every
                  // database in it as failed, keyed by the joined names, e.g. "db1,db2".
                  failedDBs.addAll(dbList);
                  errMap.put(String.join(",", dbList), new Exception(e));
                  
                }
              }
            }
          } else {
        	  
            Trace.out("COPY CONFIG FILES: db list cannot be null or empty ...");            
            throw new OperationException(this.m_msgBndl.getMessage("1069", true,
            		  new Object[] { "MOVE_COPY_CONFIG-NULL_DBNAMES" }));
        	}
        }
        isIntChkNeeded = true;
      }
      
      if (failedDBs != null)
      {
        // Ignorable errors become warnings and are cleared here, so the checkpoint logic below
        // treats the batch as successful.
        if (isErrorIgnorable(currBatch))
        {
          Trace.out("Ignoring copy config errors for :" + failedDBs);          
          writeWarnings(MessageBundleList.FacilityList.PrGt, PrGtMsgID.WARNING_ACTION_FAILURE, errMap);         
          errMap.clear();
          failedDBs.clear();
        }
      }
      
      List<String> dbInfoStrList = new ArrayList();
      for (MoveDBStateInfo.DBInfo dbInfo : dbInfos)
      {
        String dbName = dbInfo.getDBName();
        // A database gets the COPY_DB_CONFIG_SUCCESS node checkpoint only when nothing in the
        // batch failed, so one failed database withholds the checkpoint from all of them.
        if ((!dbsToMove.isEmpty()) && (dbsToMove.contains(dbName)) && (failedDBs.isEmpty()))
        {
          Trace.out("COPY CONFIG: success for DB %s on batch %s", new Object[] { dbName, currBatch });
          dbInfo.setNodeCkpt(currBatch, MoveDBState.BatchCheckpoint.COPY_DB_CONFIG_SUCCESS);
        }
        dbInfoStrList.add(dbInfo.toString());
      }
      Trace.out("COPY CONFIG: updating DB info in repos : " + Utils.strListToList2(dbInfoStrList));
      // DB_NAMES is set only for the modifyMoveDBState call and removed right after, so it does
      // not carry over into later steps.
      setParameter(InternalParameter.DB_NAMES.toString(), Utils.strListToList2(dbInfoStrList));
      state = modifyMoveDBState(state);
      removeParameter(InternalParameter.DB_NAMES.toString());
      Trace.out("COPY CONFIG: finished updating DB info in repos ...");
      // If errMap is empty but some database has not yet reached COPY_DB_CONFIG_SUCCESS for this
      // batch, nothing is thrown and the batch checkpoint is left unchanged.
      if ((!isSrcWCLPM) && (!state.isRevert()) && ((!errMap.isEmpty()) || 
      		(!isTaskDoneForAllDBs(MoveDBState.BatchCheckpoint.COPY_DB_CONFIG_SUCCESS, currBatch, state))))
      {        
        if (!errMap.isEmpty())
        {
          Trace.out("COPY CONFIG: throwing CompositeOperationException to identify specific failures");
          CompositeOperationException compErr = new CompositeOperationException(errMap);
          // A forward move wraps the per-database failures under COPYCONFIG_FILES_FAILED;
          // otherwise only the composite message is thrown.
          if ((!state.isRevert()) && (!isPartialDBRevert))
          {
            String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.COPYCONFIG_FILES_FAILED, true, new Object[0]);
            throw new OperationException(errorMsg, compErr);
          }
          throw new OperationException(compErr.getMessage());
        }
      }
      else
      {
        Trace.out("completed copying config files for all DBs");        
        state = updateBatchCheckpoint(MoveDBState.BatchCheckpoint.COPY_DB_CONFIG_SUCCESS);
        
      }
    }
    // The interrupt check runs only after some copy work was actually done.
    if (isIntChkNeeded) {
      isInterrupted();
    }
    return state;
  }
  /**
   * Records the patched working copy as both the new and the current working copy, then stores
   * cluster type, mode and class so that working copy metadata can be updated after the GI move.
   */
  private void updateWCInfo(boolean isManaged, Version srcver, String swcName, String destHome, boolean isOracleRestart, String targetNode, List<String> currBatch)
    throws OperationException, ClusterUtilException
  {
    Trace.out("updating software-only flag for source and dest working copies ...");
    
    setArgument(GridHomeOption.NEWWORKINGCOPY.toString(), this.m_pwcName);
    setArgument(GridHomeOption.WORKINGCOPY.toString(), this.m_pwcName);
    if (isManaged) {
      setArgument(GridHomeOption.OLDWORKINGCOPY.toString(), swcName);
    }
    // A local cluster is queried with no node. A remote 12.2 or later cluster is queried on the
    // first batch node. A remote 12.1 cluster supplies only the mode, through targetNode. Older or
    // Oracle Restart remote targets set no cluster parameters.
    if (this.isLocal)
    {
      Trace.out("retrieving cluster type ...");
      String clusterType = getClusterType(null, srcver, destHome).toString();
      Trace.out("cluster type is : %s", new Object[] { clusterType });
      setParameter(InternalParameter.CLUSTER_TYPE.toString(), clusterType);
      
      Trace.out("retrieving cluster mode ...");
      String clusterMode = getClusterMode(null, srcver, destHome).toString();
      Trace.out("cluster mode is : %s", new Object[] { clusterMode });
      setParameter(InternalParameter.CLUSTER_MODE.toString(), clusterMode);
      
      Trace.out("retrieving cluster class ...");
      String clusterClass = getClusterClassification(null, srcver, destHome).toString();
      Trace.out("cluster class is : %s", new Object[] { clusterClass });
      setParameter(InternalParameter.CLUSTER_CLASS.toString(), clusterClass);
    }
    else if ((!Version.isPre122(srcver)) && (!isOracleRestart))
    {
      setArgument(GridHomeOption.TARGETNODE.toString(), targetNode);
      Trace.out("retrieving cluster type of remote cluster ...");
      // currBatch must not be empty here.
      String clusterType = getClusterType(currBatch.get(0), srcver, destHome).toString();
      Trace.out("cluster type is : %s", new Object[] { clusterType });
      setParameter(InternalParameter.CLUSTER_TYPE.toString(), clusterType);
      
      Trace.out("retrieving cluster mode of remote cluster ...");
      String clusterMode = getClusterMode(currBatch.get(0), srcver, destHome).toString();
      Trace.out("cluster mode is : %s", new Object[] { clusterMode });
      setParameter(InternalParameter.CLUSTER_MODE.toString(), clusterMode);
      
      Trace.out("retrieving cluster class of remote cluster ...");
      String clusterClass = getClusterClassification(currBatch.get(0), srcver, destHome).toString();
      Trace.out("cluster class is : %s", new Object[] { clusterClass });
      setParameter(InternalParameter.CLUSTER_CLASS.toString(), clusterClass);
    }
    else if ((!Version.isPre12c(srcver)) && (!isOracleRestart))
    {
      Trace.out("retrieving cluster mode of 12.1 cluster ...");
      String clusterMode = getClusterMode(targetNode, srcver, destHome).toString();
      Trace.out("cluster mode is %s", new Object[] { clusterMode });
      setParameter(InternalParameter.CLUSTER_MODE.toString(), clusterMode);
    }    
    updateWCInfoAfterMoveGI(srcver, isGHS());
    Trace.out("updated working copy metadata after GI patching");
  }
  
}
