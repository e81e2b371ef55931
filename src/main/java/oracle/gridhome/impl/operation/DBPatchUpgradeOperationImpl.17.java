package oracle.gridhome.impl.operation;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import oracle.cluster.cmdtools.CmdToolUtilException;
import oracle.cluster.cmdtools.RHPHELPERUtil;
import oracle.cluster.common.InvalidArgsException;
import oracle.cluster.common.ManageableEntityException;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.crs.CRSException;
import oracle.cluster.database.DatabaseFactory;
import oracle.cluster.gridhome.GridHomeFactory;
import oracle.cluster.impl.gridhome.client.InternalParameter;
import oracle.cluster.impl.util.Utils;
import oracle.cluster.remote.ExecException;
import oracle.cluster.remote.RemoteFactory;
import oracle.cluster.remote.RemoteUserInfo;
import oracle.cluster.resources.PrGtMsgID;
import oracle.cluster.server.Node;
import oracle.cluster.server.Server;
import oracle.cluster.server.ServerException;
import oracle.cluster.server.ServerGroup;
import oracle.cluster.util.CompositeOperationException;
import oracle.cluster.util.NotExistsException;
import oracle.gridhome.common.GHOperationType;
import oracle.gridhome.repository.UserActionOperationType;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.has.ClusterUtil;
import oracle.ops.mgmt.has.ClusterUtilException;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.nls.MessageBundleList;
import oracle.ops.mgmt.nodeapps.NodeException;
import oracle.ops.mgmt.trace.Trace;

/**
 * Runs pre and post user actions around database move, patch and upgrade. Upgrade runs are guarded
 * by restartable checkpoints.
 */
class DBPatchUpgradeOperationImpl extends BaseOperationImpl
{
  
  /**
   * Shared between the pre and post steps. It is built by whichever step runs first and released
   * after the post step.
   */
  protected UserActionOperationImpl m_uaOp = null;
  protected WCInfo m_wcInfo = null;
  protected UserActionParallelOpImpl m_uaParOp = null;  
  private String m_ckptFileName = null;
  
  /**
   * Execute pre user actions only
   * for db move / upgrade op. 
   * @throws OperationException
   */
  private void preUserActionMove(String pwcName, boolean isEval, List<String> dbs, String srcHome, UserActionOperationType type) throws OperationException
  {
    // An eval command runs user actions only when the caller asks for the eval variant. Otherwise
    // this is a no-op.
    if (isEvalCMD() && !isEval)
    {
      Trace.out("Eval execution. return");
      return;
    }
    // The upgrade checkpoint name is shared by move and upgrade, but checkpoints are only written
    // for UPGRADE_DATABASE outside eval.
    String ckptName = GHOperationType.DATABASE_UPGRADE.PRE_USERACTIONS.toString();
    // return if no userActions configured
    if (m_wcInfo.getAllUserActionList(type, true, isEval).isEmpty())
    {
      Trace.out("No useractions to execute...");
      // With nothing configured for an upgrade, the checkpoint is still marked successful so a
      // restarted upgrade treats this step as done. The other pre flow returns without touching
      // the checkpoint.
      if (type.equals(UserActionOperationType.UPGRADE_DATABASE) && !isEvalCMD()){
        writeCkptSuc(ckptName);
      }
      return;
    }
    // Unlike the empty case above, the start marker is written before the passed test. A rerun
    // whose checkpoint already passed returns here without running the user actions again.
    if (type.equals(UserActionOperationType.UPGRADE_DATABASE) && !isEvalCMD())
    {
      writeCkptStart(ckptName);
      if (isCheckpointPassed(ckptName))
      {
        Trace.out("Checkpoint " + ckptName + " indicates already done " + getParamValue(InternalParameter.CHKPT_NAME.toString()));
        return;
      }
    }    
    try
    {
      // Setup runs only while m_uaOp is null. Once it is built, later calls skip straight to
      // executing through m_uaParOp with the node lists already chosen.
      if (m_uaOp == null)
      {
        Trace.out("Executing pre-hook for MOVE / UPGRADE DATABASE");
  
        // create and setup UA Operation      
        m_uaOp = new UserActionOperationImpl(m_ghOpCommonImpl, m_msgBndl, parametersToString(),
                                             argumentsToString());
        DatabaseFactory df = DatabaseFactory.getInstance();
        // The base node list is the local cluster's active nodes. Every per-DB operation below
        // gets this same list.
        String nodeListStr = Utils.strListToList2(Arrays.asList(new ClusterUtil().getActiveNodes()));
        m_uaOp.setNodeList(nodeListStr);

        // copy user action files to cluster nodes
        m_uaOp.copyUserActionFiles(m_wcInfo, type);
        // set UA_BASEDIR and ROOTUA_BASEDIR in parameters list
        setParameter(InternalParameter.UA_BASEDIR.toString(), m_uaOp.getUADirPath());
        setParameter(InternalParameter.ROOTUA_BASEDIR.toString(), m_uaOp.getROOTUADirPath());
        Trace.out("Done copying useraction files to all nodes");
        
        // Get the nodes of each DB: running nodes, else configured nodes
        Map<String, String> nodeListForDB = new HashMap<String, String>();
        String nodes;
        for(String individualDB: dbs)
        {
          try {
            oracle.cluster.database.Database db = df.getDatabase(individualDB, df.getSupportedDatabaseVersion(individualDB));
            List<Node> runningNodes = db.crsResource().fetchRunningNodes();
            // Reset for each DB so names do not carry over from the previous one.
            nodes = "";
            // Hosts for each DB are picked in order: nodes where it is running, then its
            // admin-configured nodes, then the servers of its first server group. If all three
            // come up empty, nodes stays "".
            if(!runningNodes.isEmpty())
            {
              for(Node runningNode: runningNodes)
              {
                if(nodes.isEmpty())
                {
                  nodes = runningNode.getName();
                }
                else
                {
                  nodes = nodes + "," + runningNode.getName();
                }
              }
            }
            else if(db.isAdminManaged())
            {
              nodes =  Utils.strListToList2(db.getAdminDBConfiguredNodes());
            }
            else
            {
              List<ServerGroup> sgList = db.serverGroups();
              if(sgList.size() > 0)
              {
                // Only the first server group is consulted.
                List<Server> servers = sgList.get(0).configuredServers();
                for(Server server: servers)
                {
                  if(nodes.isEmpty())
                  {
                    nodes = server.node().getName();
                  }
                  else
                  {
                    nodes = nodes + "," + server.node().getName();
                  }
                }
              }
            }
            // A DB with no resolved nodes gets no entry here. Its per-DB operation then gets
            // neither batch flags nor an instance host list.
            if (!nodes.isEmpty())
            {
                nodeListForDB.put(individualDB, nodes);
            }
          } catch (SoftwareModuleException e) {
            Trace.out("SoftwareModuleException: " + e);
            String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.EXEC_PRE_UA_FAILED, true);
            throw new OperationException(errorMsg, e);
          }         
        }
  
        // create UA parallel operation implementation and initialize child UA op implementation
        Map<String, UserActionOperationImpl> uaOpMap = new HashMap<String, UserActionOperationImpl>();

        for(String individualDB: dbs)
        {
          // create and setup UserActionOperation implementation for each DB
          UserActionOperationImpl uaOp = new UserActionOperationImpl(m_ghOpCommonImpl, m_msgBndl, parametersToString(),
                                                                     argumentsToString());
          uaOp.setDBName(individualDB);
          uaOp.setNodeList(nodeListStr);
  
          // Set the instance info for each DB
          if (nodeListForDB.containsKey(individualDB))
          {
            // All instances of the DB are handled as a single batch, so it is both the first and
            // the last.
            uaOp.setInstanceFirstBatch(true);
            uaOp.setInstanceLastBatch(true);
            uaOp.setInstanceHostList(nodeListForDB.get(individualDB));
          } 
          uaOpMap.put(individualDB, uaOp);
        }
  

        // The parallel handler is created once and keeps the per-DB operations built in this pass.
        if (m_uaParOp == null)
        {
          createUAParallelOpHandler(uaOpMap);
        }
      }
      Trace.out("Executing pre useraction for move db in parallel");
      m_uaParOp.executeUserActions(true, m_wcInfo, type, null, null);
      if (type.equals(UserActionOperationType.UPGRADE_DATABASE) && !isEvalCMD()){
        // Success is recorded only after the parallel run returns for all DBs. A failure leaves
        // just the start marker.
        writeCkptSuc(ckptName);
      }
      Trace.out("successfully executed parallel op for pre user action");
    }
    catch (CRSException | CompositeOperationException | ServerException | NodeException | NotExistsException | ClusterUtilException | SoftwareModuleException e)
    {
      Trace.out("%s : %s", new Object[]{e.getClass().getName(), e.getMessage()});
      String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.EXEC_PRE_UA_FAILED, true);
      throw new OperationException(errorMsg, e);
    }
  }
  
  /**
   * Executes pre useractions for move database non-rhpc flow
   * @param pwcName
   * @param dbname
   * @param type
   * @throws OperationException
   */
  private void executePreUserActionNoRHPC(String pwcName, String dbname, UserActionOperationType type) throws OperationException
  {
    executePreUserActionNoRHPC(pwcName, dbname, null, null, null, null, null, type, false);
  }
  
  private void executePreUserActionNoRHPC(String pwcName, String dbname, UserActionOperationType type, boolean isEval) throws OperationException
  {
    executePreUserActionNoRHPC(pwcName, dbname, null, null, null, null, null, type, isEval);
  }

  /**
   * Executes pre useractions for move database non-rhpc flow 
   * @param pwcName
   * @param dbname
   * @param srcHome
   * @param srcUser
   * @param node
   * @param uinfo
   * @param ver
   * @param type
   * @throws OperationException
   */
  private void executePreUserActionNoRHPC(String pwcName, String dbname, String srcHome, String srcUser, String node, 
                                   RemoteUserInfo uinfo, Version ver, UserActionOperationType type)
  throws OperationException
  {
    executePreUserActionNoRHPC(pwcName, dbname, srcHome, srcUser, node, uinfo, ver, type, false);
  }
  private void executePreUserActionNoRHPC(String pwcName, String dbname, String srcHome, String srcUser, String node,
                                   RemoteUserInfo uinfo, Version ver, UserActionOperationType type, boolean isEval)
  throws OperationException
  {
    // Same eval gate as the parallel flow.
    if (isEvalCMD() && !isEval)
    {
      Trace.out("Eval execution. return");
      return;
    }
    // return if no useractions configured
    if (m_wcInfo.getAllUserActionList(type, true, isEval).isEmpty())
    {
      Trace.out("No useractions are configured"); 
      return;
    }

    String ckptName = GHOperationType.DATABASE_UPGRADE.PRE_USERACTIONS.toString();
    if (type.equals(UserActionOperationType.UPGRADE_DATABASE) && !isEvalCMD())
    {
      writeCkptStart(ckptName);
      if (isCheckpointPassed(ckptName)) 
      {
        Trace.out("Checkpoint " + ckptName + " indicates already done " + m_ckptFileName);
        return;
      }
    }
    // executing pre useractions
    if (m_uaOp == null)
    {
      Trace.out("Executing pre-hook for MOVE DATABASE");
      
      // Create and setup UA Operation
      m_uaOp = new UserActionOperationImpl(m_ghOpCommonImpl, m_msgBndl, parametersToString(), argumentsToString());

      // Get cluster nodes/crs home of the remote node
     
      List<String> instNodeList = null;
      String clusterNodesStr = null;
      String clusterNodes[] = null;
      String domain = null;
      try {
        RemoteFactory rfact = RemoteFactory.getInstance();
        // Remote lookup happens only for a node that belongs to a cluster. Otherwise neither the
        // node list nor the instance host list is set on m_uaOp.
        if (uinfo != null && rfact.isRemoteNodePartOfCluster(node, uinfo))
        {
          // Keeps the domain suffix with its leading dot, e.g. "n1.x.y" gives ".x.y", and null for
          // a short name. It is passed to domainUpdate with the node lists.
          domain = (node.indexOf('.') != -1) ? node.substring(node.indexOf('.'), node.length()) : null;
          String crsHome = rfact.getCRSHomeOfRemoteCluster(node, uinfo, true);
          clusterNodesStr = rfact.getRemoteClusterNodes(crsHome, node, uinfo);
          if (clusterNodesStr != null && !clusterNodesStr.isEmpty())
          {
            Trace.out("Cluster nodes is "+clusterNodesStr);
            clusterNodes = clusterNodesStr.split(",");
          }
          RHPHELPERUtil rhphelper = new RHPHELPERUtil(srcHome, uinfo, srcUser, true, false, ver);
          Map<String,List<String>> nodemap = rhphelper.getRunningNodes(node);
          // Null when the DB has no entry in the running-node map. The host list below is then
          // skipped.
          instNodeList = nodemap.get(dbname);
        }
      } catch (InvalidArgsException | ExecException | CompositeOperationException | CmdToolUtilException e) {
        Trace.out("Failed due to " + ((ManageableEntityException)e).getMessage());
        String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.EXEC_PRE_UA_FAILED, true);
        throw new OperationException(errorMsg, e);
      }
      
      // Set nodeList
      if (clusterNodes!= null)
        m_uaOp.setNodeList(Utils.strListToList2(domainUpdate(Arrays.asList(clusterNodes),domain)));
      // copy user action files to cluster nodes
      m_uaOp.copyUserActionFiles(m_wcInfo, type);
      // set UA_BASEDIR and ROOTUA_BASEDIR in parameters list
      setParameter(InternalParameter.UA_BASEDIR.toString(), m_uaOp.getUADirPath());
      setParameter(InternalParameter.ROOTUA_BASEDIR.toString(), m_uaOp.getROOTUADirPath());
      Trace.out("Done copying useraction files to all nodes");

      // Set DBName, IsFirstbatch and IsLastBatch of the host list
      m_uaOp.setDBName(dbname);
      m_uaOp.setInstanceFirstBatch(true);
      m_uaOp.setInstanceLastBatch(true); 
      if(instNodeList != null && !instNodeList.isEmpty())
        m_uaOp.setInstanceHostList(Utils.strListToList2(domainUpdate(instNodeList,domain)));
    }
    Trace.out("Execute pre useractions");
    writeMessage(m_msgBndl.getMessage("1665", false));
    m_uaOp.execute(m_wcInfo, type, 
                         true /* executes pre useractions */, 
                         null, 
                         new Boolean(true),
                         new Boolean(true));
    if (type.equals(UserActionOperationType.UPGRADE_DATABASE) && !isEvalCMD()){
      writeCkptSuc(ckptName);
    }
  }
  
  /**
   * Executes post useractions for move database 
   * @param dbname
   * @param dstHome
   * @param srcUser
   * @param node
   * @param uinfo
   * @param ver
   * @param type
   * @param isRHPDataPatch
   * @throws OperationException
   */
  private void executePostUserActionNoRHPC(String dbname, String dstHome, String srcUser,
                                    String node, RemoteUserInfo uinfo, Version ver, UserActionOperationType type,
                                    boolean isRHPDataPatch)
  throws OperationException
  {
    String ckptName = GHOperationType.DATABASE_UPGRADE.POST_USERACTIONS.toString();
    // In the post flow the checkpoint is started and checked before looking for configured user
    // actions. There is no eval guard here.
    if (type.equals(UserActionOperationType.UPGRADE_DATABASE))
    {
      writeCkptStart(ckptName);
      if (isCheckpointPassed(ckptName)) 
      {
        Trace.out("Checkpoint " + ckptName + " indicates already done " + m_ckptFileName);
        return;
      }
    }
    // return if no useractions configured
    if (m_wcInfo.getAllUserActionList(type, false).isEmpty())
    {
      Trace.out("No useractions are configured"); 
      return;
    }

    // executing post useractions
    if (m_uaOp == null)
    {
      Trace.out("Executing post-hook for MOVE DATABASE");
      
      // Create and setup UA Operation
      m_uaOp = new UserActionOperationImpl(m_ghOpCommonImpl, m_msgBndl, parametersToString(), argumentsToString());

      // get cluster nodes/crs home of the remote node
      String[] clusterNodes = null;
      List<String> instNodeList = null;
      String clusterNodesStr = null;
      String domain = null;
      try {
        RemoteFactory rfact = RemoteFactory.getInstance();
        if (uinfo != null && rfact.isRemoteNodePartOfCluster(node, uinfo))
        {
          domain = (node.indexOf('.') != -1) ? node.substring(node.indexOf('.'), node.length()) : null;
          String crsHome = rfact.getCRSHomeOfRemoteCluster(node, uinfo, true);
          clusterNodesStr = rfact.getRemoteClusterNodes(crsHome, node, uinfo);
          if (clusterNodesStr != null && !clusterNodesStr.isEmpty())
          {
            Trace.out("Cluster nodes is "+clusterNodesStr);
            clusterNodes = clusterNodesStr.split(",");
          }
          RHPHELPERUtil rhphelper = new RHPHELPERUtil(dstHome, uinfo, srcUser, true, false, ver);
          Map<String,List<String>> nodemap = rhphelper.getRunningNodes(node);
          instNodeList = nodemap.get(dbname);
        }
      } catch (ExecException | CompositeOperationException | CmdToolUtilException | InvalidArgsException e) {
        Trace.out("Failed due to " + ((ManageableEntityException)e).getMessage());
        String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.EXEC_POST_UA_FAILED, true);
        throw new OperationException(errorMsg, e);
      }
      
      // Set nodeList
      if (clusterNodes!= null)
        m_uaOp.setNodeList(Utils.strListToList2(domainUpdate(Arrays.asList(clusterNodes),domain)));
      // copy user action files to cluster nodes
      m_uaOp.copyUserActionFiles(m_wcInfo, type);
      // set UA_BASEDIR in parameters list
      setParameter(InternalParameter.UA_BASEDIR.toString(), m_uaOp.getUADirPath());
      Trace.out("Done copying useraction files to all nodes");
      
      // Set DBName, IsFirstbatch and IsLastBatch of the host list
      m_uaOp.setDBName(dbname);
      m_uaOp.setInstanceFirstBatch(true);
      m_uaOp.setInstanceLastBatch(true); 
      if(instNodeList != null && !instNodeList.isEmpty())
        m_uaOp.setInstanceHostList(Utils.strListToList2(domainUpdate(instNodeList,domain)));
    }
    // The flag is only ever set to TRUE here. A false argument leaves whatever m_uaOp already
    // holds.
    if (isRHPDataPatch) m_uaOp.setIsRHPDataPatch(Boolean.TRUE);
    writeMessage(m_msgBndl.getMessage("1665", false));
    m_uaOp.execute(m_wcInfo, type, 
                         false /* executes post useractions */, 
                         null, 
                         new Boolean(true),
                         new Boolean(true));
    // The post step is the last use of this operation. Clearing it makes the next pre or post call
    // build a fresh one.
    m_uaOp.cleanup();
    m_uaOp = null;
    if (type.equals(UserActionOperationType.UPGRADE_DATABASE)){
      writeCkptSuc(ckptName);
    }
  }
  
  /**
   * Removes the database move checkpoint files of the given databases
   * @param src
   * @param pwcName
   * @param dbs
   * @throws OperationException
   */
  private void removeCheckpoints(String src, String pwcName, List<String> dbs) throws OperationException
  {
    // SIDB mode keeps no per-DB move checkpoints, so there is nothing to remove.
    if (m_mode == GridHomeFactory.RHPMode.SIDB)
    {
      return;
    }
    if (src != null && pwcName != null && dbs != null)
    {
      String ckptName = GHOperationType.DATABASE_MOVE.GH_DB_MOVE.toString();
      for(String db: dbs)
      {
        // One checkpoint file per source, working copy and DB, e.g. src "h1", pwcName "wc1", db
        // "orcl" gives "h1_wc1_orcl".
        String ckptFileName = src + "_" + pwcName + "_" +  db;
        Trace.out("Checkpoint file name is %s", ckptFileName);
        // Set for each DB ahead of the checks. After the loop the parameter holds the last DB's
        // name.
        setParameter(InternalParameter.CHKPT_NAME.toString(), ckptFileName);
        // A checkpoint that exists but has not passed is kept.
        if (boolIsGHChckpntExists(ckptName) && isCheckpointPassed(ckptName))
        {
          Trace.out("deleting checkpoint file %s ...", ckptFileName);
          deleteGHCkptFile(ckptFileName);
        }
      }
    }
    else
    {
      // Any null argument fails the whole call before a single checkpoint is removed.
      throw new OperationException(m_msgBndl.getMessage("1069", true, new Object[]{"dbPatchUpgrade-rmChkpts-error1"}));
    }    
  }

}
