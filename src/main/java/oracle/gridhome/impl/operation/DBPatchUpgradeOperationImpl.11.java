package oracle.gridhome.impl.operation;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import oracle.cluster.cmdtools.CmdToolUtilException;
import oracle.cluster.cmdtools.RHPHELPERUtil;
import oracle.cluster.cmdtools.SQLPLUSUtil;
import oracle.cluster.common.CommonBaseException;
import oracle.cluster.common.InvalidArgsException;
import oracle.cluster.common.ManageableEntityException;
import oracle.cluster.common.RemoteListener;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.database.DBServicesSelection;
import oracle.cluster.database.DatabaseException;
import oracle.cluster.database.DatabaseFactory;
import oracle.cluster.database.Service;
import oracle.cluster.database.ServiceException;
import oracle.cluster.database.StopOptions;
import oracle.cluster.gridhome.client.GridHomeOption;
import oracle.cluster.impl.gridhome.client.InternalParameter;
import oracle.cluster.remote.ExecException;
import oracle.cluster.remote.RemoteArgs;
import oracle.cluster.remote.RemoteUserInfo;
import oracle.cluster.resources.PrGtMsgID;
import oracle.cluster.util.AlreadyRunningException;
import oracle.cluster.util.CompositeOperationException;
import oracle.gridhome.common.GHOperationType;
import oracle.gridhome.impl.common.RhphelperAdminUtil;
import oracle.gridhome.impl.swhome.OracleDBHomeAutoUpgradeImpl;
import oracle.gridhome.impl.swhome.OracleDBHomeUpgradeImpl;
import oracle.gridhome.resources.PrGhMsgID;
import oracle.gridhome.resources.PrGpMsgID;
import oracle.gridhome.swhome.AutoUpgradeConfig;
import oracle.gridhome.swhome.OracleDBHomeAutoUpgrade;
import oracle.gridhome.swhome.OracleDBHomeUpgrade;
import oracle.gridhome.swhome.SoftwareHomeException;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.database.ConfigurationException;
import oracle.ops.mgmt.has.UtilException;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.nls.MessageBundleList;
import oracle.ops.mgmt.trace.Trace;

/**
 * Database upgrade steps driven by AutoUpgrade or DBUA, plus restarting services afterwards.
 * m_wcInfo supplies the target version, and m_isGrp turns on the FRA and archivelog checks done
 * before AutoUpgrade runs.
 */
class DBPatchUpgradeOperationImpl extends BaseOperationImpl {
   protected WCInfo m_wcInfo = null;
   boolean m_isGrp = false;
   /**
    * Upgrades database using AutoUpgrade tool.
    *
    * @throws oracle.gridhome.impl.operation.OperationException
    * @throws oracle.gridhome.swhome.SoftwareHomeException
    */
   private void upgradeDatabaseAutoupgrade(String srcHome, String dstHome, String user, String dbName, Version srcVersion, String execNode, RemoteUserInfo uInfo, boolean isStandAloneNode) 
                                                                           throws OperationException, SoftwareHomeException 
   {
      Trace.out("Executing upgrade database using tool: Autoupgrade");
      Trace.out("srcHome = %s, dstHome=%s, user=%s, dbname=%s, dbSrcVersion=%s, execnode=%s", srcHome, dstHome, user, dbName, srcVersion, execNode);
      OracleDBHomeAutoUpgrade dbHomeAutoUpgrade = null;
      boolean isRevert    = (getArgValue(GridHomeOption.REVERT.toString()) != null);
      String fraArg       = getArgValue(GridHomeOption.AUTOUPG_FRA_OPTION.toString());
      String restartArg   = getArgValue(GridHomeOption.AUTOUPG_RESTART_OPTION.toString());
      boolean isRestart   = (restartArg != null);
      String tgtCdbName   = getArgValue(GridHomeOption.AUTOUPG_TGT_CDBNAME_OPTION.toString());
      String ckptNameAutoUpgExec = GHOperationType.DATABASE_UPGRADE.AUTOUPGRADE_DB_EXEC.toString();
      
      //Init ckpt if does not exists
      if(!boolIsGHChckpntExists(ckptNameAutoUpgExec)){
          writeCkptStart(ckptNameAutoUpgExec);
      }
      // Each AutoUpgrade attempt records its progress in the checkpoint. The string "FALSE" means
      // a property was never recorded. These values are compared with equals, so they must not be
      // null.
      String prevExecNode = readGHCheckpointProperty(ckptNameAutoUpgExec, "EXEC_NODE", false);
      String prevFraValue = readGHCheckpointProperty(ckptNameAutoUpgExec, "FRA_CHECK", false);
      String prevConfigFilePath = readGHCheckpointProperty(ckptNameAutoUpgExec, "CNFG_FILE", false);
      String prevJobIdValue = readGHCheckpointProperty(ckptNameAutoUpgExec, "JOB_ID", false);
      String srcDbSid = readGHCheckpointProperty(ckptNameAutoUpgExec, "DB_SID", false);
      
      //Handling restart scenarios
      if(isRestart)
      {
	Trace.out("User specified -restart...");
	// -restart is refused until an attempt has got as far as recording EXEC_NODE.
	if(prevExecNode.equals("FALSE")){
	    //upgradeDatabase not yet attempted
            throw new OperationException(MessageBundle.getMessage(PrGpMsgID.NO_AUTOUPGRADE_RESTART_ALLOWED, true, 
		new Object[] {dbName}));
	}
	Trace.out("prev_exec_node:"+prevExecNode);
	Trace.out("prev_fra_check:"+prevFraValue);
	
	// Resetting these three values makes a restart behave like a first run. The exec node is
	// picked again unless one was given, the FRA checks run again, and a new config file is
	// generated.
	prevExecNode = "FALSE";
	prevFraValue = "FALSE";
	
	// Regenerating configFile
	prevConfigFilePath = "FALSE";
      }

      try 
      {
	// An explicit exec node wins. Otherwise a rerun goes back to the recorded node, which holds
	// the config file and job. Only a first run asks AutoUpgrade to pick a node; that instance is
	// replaced below.
	if(execNode == null)
	{
	   if(prevExecNode.equals("FALSE"))
	   {
	      dbHomeAutoUpgrade = new OracleDBHomeAutoUpgradeImpl(m_plsnr);
	      dbHomeAutoUpgrade.setStandAlone(isStandAloneNode);
	      execNode = dbHomeAutoUpgrade.getAutoUpgExecNode(dbName, srcVersion);
	   }
	   else  //use prev execnode
	   {
	      execNode = prevExecNode;
	   }
	}
	
	Trace.out("execnode="+execNode);
	
	//perform cvu validations irrespective of user specified -execnode.
	if (!isStandAloneNode)
	   performDBupgradeCVUChecks(srcHome, dstHome, user, dbName, srcVersion, m_wcInfo.getVersion(), execNode, uInfo);
	Version tgtVersion = null;
	
	// The SID is stored before the config is built because reruns skip this branch. They still
	// need DB_SID to start the database and read its FRA.
	if(prevConfigFilePath.equals("FALSE"))	//first run
	{
	   srcDbSid = getSidByDbname(dbName, uInfo, srcVersion, srcHome, execNode, user, isStandAloneNode);
	   writeGHCheckpointProperty(ckptNameAutoUpgExec, "DB_SID", srcDbSid);
	   AutoUpgradeConfig autoUpgCfg = getAutoUpgConfigFileInstance(dbName, srcHome, dstHome, srcDbSid);
	   
	   if(tgtCdbName != null)
	   {
	      //validations on cdbName
	      validateNonCDBtoCDBargs(user, srcHome, srcVersion, dbName, dstHome, tgtCdbName, execNode, uInfo, isStandAloneNode);
	      
	      // The target CDB is looked up at the working copy version. tgtVersion stays null on
	      // reruns, where the config copy is skipped anyway.
	      tgtVersion = Version.getVersion(m_wcInfo.getVersion());
	      autoUpgCfg.setTgtCdb(dbName, getSidByDbname(tgtCdbName, uInfo, tgtVersion, srcHome, execNode, user, isStandAloneNode),
	                           getArgValue(GridHomeOption.AUTOUPG_TGT_PDBNAME_OPTION.toString()));
	   }
	   
	   dbHomeAutoUpgrade = new OracleDBHomeAutoUpgradeImpl(m_plsnr, autoUpgCfg);
	}
	else
	{   //rerun or revert on failed db upgrade
	  Trace.out("Rerun or revert. There is already a config file in target node for a failed autoupgrade job");
	  
	  // When isFPPCSEnv is true, a rerun that is not a revert always runs with the restart flag
	  // set.
	  if (!isRevert && isFPPCSEnv())
	  {
	     isRestart = true;
	  }
	  
	  dbHomeAutoUpgrade = new OracleDBHomeAutoUpgradeImpl(m_plsnr, prevConfigFilePath);
	}

	dbHomeAutoUpgrade.setStandAlone(isStandAloneNode);
	dbHomeAutoUpgrade.setRestart(isRestart);
	dbHomeAutoUpgrade.setNoContainer(m_noContainer);
	if(m_noContainer)
	{
	   dbHomeAutoUpgrade.setProgressListenerFile(getParamValue(InternalParameter.PLSNRFILE.toString()));
	}
	
	RHPHELPERUtil rhphelper = null;
        SQLPLUSUtil sqlplus = null;
	RemoteListener remLsnr = null;
	// sqlplus exists only for standalone nodes. Every later use of it is guarded by
	// isStandAloneNode.
	if(isStandAloneNode)
	{
	   remLsnr = new RemoteListener(m_plsnr);
	   sqlplus = new SQLPLUSUtil(srcHome, uInfo, remLsnr);
	}
	
	// FRA and archivelog validation runs only when no config file exists yet. Reruns rely on the
	// results recorded in the checkpoint.
	if(m_isGrp && prevConfigFilePath.equals("FALSE"))
	{  //first time 
	   //FRA Validations on DB to verify whether GRP creation is feasible
	   
	   String fraValue = null;
	   // A recorded FRA_CHECK value skips both starting the database and querying it.
	   if( prevFraValue.equals("FALSE") ) {
	      if(uInfo == null)
	      {
		 Version crsVersion = Version.getCurrentVersion();
		 Trace.out("Updating version to CRS home version");
		 rhphelper = new RhphelperAdminUtil(m_rhpDeployOptions.getCRSHome(), user, false, crsVersion);
	      }
	      else
	      {
		 rhphelper = new RHPHELPERUtil(srcHome, uInfo, user, true, false, srcVersion);
	      }
	      
	      // The database is started first so rhphelper can read the FRA from it.
	      if (isStandAloneNode)
		 sqlplus.startDatabase(srcDbSid, execNode, user);
	      else
		 dbHomeAutoUpgrade.startDatabase(execNode, user, srcHome, dbName, uInfo);
	     
	      fraValue = rhphelper.getFRAValue(execNode, srcHome, srcDbSid); 
	     }
	     else {
	       fraValue = prevFraValue;
	     }
	   
	   if(isFraSetReq(fraValue, fraArg, dbName))
	   {   // set fra as per user's request and restart db
	      
	      // A standalone database is stopped before the FRA is set and started again after. On
	      // clusters only the start follows setFRA.
	      if (isStandAloneNode)
		 sqlplus.stopDatabase(srcDbSid, StopOptions.IMMEDIATE, execNode, user);
	      
	      dbHomeAutoUpgrade.setFRA(execNode, user, uInfo, srcHome, dbName, fraArg);
	      
	      fraValue = fraArg;
	      // Recording ARCHLM_CHECK as TRUE here makes the archivelog-mode check below skip.
	      writeGHCheckpointProperty(ckptNameAutoUpgExec, "ARCHLM_CHECK", "TRUE");
	      
	      if (isStandAloneNode)
		 sqlplus.startDatabase(srcDbSid, execNode, user);
	      else
		 dbHomeAutoUpgrade.startDatabase(execNode, user, srcHome, dbName, uInfo);
	   }
	   // FRA_CHECK doubles as the marker that revert is possible; revert is refused while it is
	   // still "FALSE".
	   writeGHCheckpointProperty(ckptNameAutoUpgExec, "FRA_CHECK", fraValue);
	   
	   // check if archive lm is enabled.
	   String prevArchlmcheck = readGHCheckpointProperty(ckptNameAutoUpgExec, "ARCHLM_CHECK", false);
	   // A missing ARCHLM_CHECK is treated like "FALSE".
	   if ( prevArchlmcheck == null || prevArchlmcheck.equals("FALSE"))
	   {
	      // rhphelper is still null when the FRA value came from the checkpoint.
	      if (rhphelper == null)
	      {
		 if(uInfo == null)
		 {
		    Version crsVersion = Version.getCurrentVersion();
		    Trace.out("Updating version to CRS home version");
		    rhphelper = new RhphelperAdminUtil(m_rhpDeployOptions.getCRSHome(), user, false, crsVersion);
		 }
		 else
		 {
		    rhphelper = new RHPHELPERUtil(srcHome, uInfo, user, true, false, srcVersion);
		 }
	      }
	      
	      // If this fails on the first attempt, EXEC_NODE has not been written, so a later
	      // -restart is refused.
	      if ( !rhphelper.isArchivelogMode(execNode, srcHome, srcDbSid ))  {
		 throw new SoftwareHomeException ( PrGpMsgID.ARCHIVELOG_REQUIRED_ERROR );
	      }
	      
	      writeGHCheckpointProperty(ckptNameAutoUpgExec, "ARCHLM_CHECK", "TRUE");
	   }
	}
	else if( m_isGrp && ! isRevert)
	{
	   Trace.out("rerun, config file exists and all validations were made before");
	} 
	else if( isRevert && prevFraValue.equals("FALSE"))
	{
	   throw new OperationException(MessageBundle.getMessage(PrGpMsgID.AUTOUPGRADE_REVERT_NOT_FEASIBLE, true, 
	   new Object[] {dbName}));
	}
	
	if(!isCheckpointPassed(ckptNameAutoUpgExec) && !isRevert)
	{   // First time
	  // The source database is started only on the first job attempt.
	  if(prevExecNode.equals("FALSE"))  //write only at first job execution attempt
	  {
	     //Start the db if it is not running
	     Trace.out("starting the db if needed");
	     if (isStandAloneNode)
	     {
                sqlplus.startDatabase(srcDbSid, execNode, user);
	     }
	     else
		dbHomeAutoUpgrade.startDatabase(execNode, user, srcHome, dbName, uInfo);
	  }
	  
	  // EXEC_NODE is written before the upgrade so a failed run can be rerun or restarted on the
	  // same node.
	  writeGHCheckpointProperty(ckptNameAutoUpgExec, "EXEC_NODE", execNode);
	  
	  // The config is copied only when it was generated in this run.
	  if (prevConfigFilePath.equals("FALSE")) {
	    //Copy Config file
	    dbHomeAutoUpgrade.copyConfigFile(execNode, user, uInfo, dstHome, tgtVersion);
	  }
	     
	  // Once CNFG_FILE is recorded, later attempts take the rerun or revert branch instead of
	  // regenerating the config.
	  writeGHCheckpointProperty(ckptNameAutoUpgExec, "CNFG_FILE", dbHomeAutoUpgrade.getDstConfigFile());
	  //Perform database upgrade
	  try {
	    dbHomeAutoUpgrade.upgradeDatabase(srcHome, dstHome, user, dbName, execNode, uInfo);
	    //Start instance
	    if (isStandAloneNode) {
	      // After the upgrade the instance runs from the destination home, so a new SQLPLUSUtil is
	      // built on dstHome.
	      sqlplus = new SQLPLUSUtil(dstHome, uInfo, remLsnr);
	      sqlplus.startDatabase(srcDbSid, execNode, user);
	    } else {
	      dbHomeAutoUpgrade.startDatabase(execNode, user, dstHome, dbName, uInfo);
	    }
		
	    //Set auto upgrade job checkpoint to success 
	    writeCkptSuc(ckptNameAutoUpgExec);
	  } catch ( SoftwareHomeException e) {
	    // The AutoUpgrade job id is kept so a later revert can pass it to restoreFailedDbUpgrade.
	    String JobId = dbHomeAutoUpgrade.getAutoUpgJobId();
	    if (JobId != null) { 
	       writeGHCheckpointProperty(ckptNameAutoUpgExec, "JOB_ID", JobId);
	    }
	    throw e;
	  }
	}
	else if( isRevert ) {
	  dbHomeAutoUpgrade.restoreFailedDbUpgrade(prevJobIdValue, srcHome, dstHome, user, dbName, execNode, uInfo);
	}
	else {  //if ckpt SUC
	   Trace.out("Autoupgrade already completed successfully");
	}
      } catch (InvalidArgsException ex) {
           Trace.out("Invalid arguments used while trying to read FRA from db : %s", ex.getMessage());
           // The message tag ends in CC for the local cluster (no uInfo) and RN for a remote node.
           throw new OperationException(m_msgBndl.getMessage("1069", true, new Object[] {"upgradeDatabase-getFRA-InvalidArgs-"+((uInfo==null)?"CC":"RN")+"-error1"}));
      } catch (CmdToolUtilException e) {
          Trace.out("failed to upgrade database using autoupgrade.jar due to CmdToolUtilException : %s", e.getMessage());
          // Tool failures surface as SoftwareHomeException. Utility and configuration failures
          // surface as OperationException.
          throw new SoftwareHomeException(e);
      } catch (UtilException | ConfigurationException e) {
         Trace.out( "failed to upgrade database due to %s : %s",e.getClass().getName(), e.getMessage());
         throw new OperationException(e);
      }
   }
   
     /**
    * Upgrades database using dbua tool.
    * 
    * @throws oracle.gridhome.impl.operation.OperationException
    * @throws oracle.gridhome.swhome.SoftwareHomeException
    */
   private void upgradeDatabaseDBUA(String srcHome, String dstHome, String user, String dbName, Version srcVersion, String execNode, RemoteUserInfo uInfo, Map<String,String> nodesMap, String tnsAdminVal) 
                                                                                                               throws OperationException, SoftwareHomeException 
   {   
       String ckptName = GHOperationType.DATABASE_UPGRADE.UPGRADE_DB.toString();
       Trace.out("Executing upgrade database using tool : DBUA");
       
       RemoteArgs rmtArgs = null;
       if(uInfo != null)
       {
       	  try { 
		  rmtArgs = new RemoteArgs(uInfo);
	  } catch ( InvalidArgsException | ExecException  e) {
		  Trace.out("failed to upgrade database with remote user info: provided due to %s : %s",e.getClass().getName(), e.getMessage());
		  throw new OperationException(e);
	  }
       }

       OracleDBHomeUpgrade dbHomeUpgrade = new OracleDBHomeUpgradeImpl(m_plsnr);
       
       String jobIdStr = getArgValue(GridHomeOption.JOBID.toString());
       
       // Set Job Id.
       if (jobIdStr != null && ! jobIdStr.isEmpty()) {
           dbHomeUpgrade.setJobId(jobIdStr);
       }
       
       boolean isCreateGRP = false;
       // GRP creation applies only to 12c or later sources. It happens when -fra is given, which
       // sets the FRA, or when the database already has a non-empty FRA.
       if (srcVersion != null && ! Version.isPre12c(srcVersion)) { // 12c or higher version db.
            Trace.out("verifying creation of GRP feasibility");
            String fraArg     = getArgValue(GridHomeOption.AUTOUPG_FRA_OPTION.toString());
            if (null != fraArg) {
                 dbHomeUpgrade.setFRA(user, srcHome, dbName, fraArg, nodesMap, srcVersion, uInfo, execNode);
                 isCreateGRP = true;
	    } else {
                 String fraValue = dbHomeUpgrade.getFRAValue(user, srcHome, dbName, nodesMap, srcVersion, uInfo, execNode);
                 if (null != fraValue && ! fraValue.isEmpty())
                     isCreateGRP = true;
             }
       }

       // Grab dbua args from the config file and set them in dbHomeUpgrade 
       String userArgs = getParamValue(InternalParameter.USER_DBUA_ARGS.toString());
       Trace.out("user specified DBUA args in rhp.pref file: %s", ((userArgs == null || userArgs.trim().isEmpty()) ? "not specified" : userArgs));
       dbHomeUpgrade.setUserSpecifiedArgs(userArgs);
       
       // Grab dbua args from cmd line, this will override what is in config file
       userArgs = getArgValue(GridHomeOption.DBUAARGS.toString());
       if (userArgs != null && !userArgs.trim().isEmpty()) {
    	   Trace.out("user specified DBUA args via rhpctl: %s", userArgs);
	   dbHomeUpgrade.setUserSpecifiedArgs(userArgs);
       }
       
       OracleDBHomeUpgrade.DBUAArgs args=new OracleDBHomeUpgrade.DBUAArgs();
       args.setCreateGRP(isCreateGRP);
       
       // With no exec node and no remote user, DBUA picks the node itself. The fix-up option is
       // honored only in the other branch.
       if (execNode == null && rmtArgs == null) //upgrading database for all instances
       {
	 String node = dbHomeUpgrade.getDBUAExecNode(dbName, srcVersion);
	 writeGHCheckpointProperty(ckptName, "EXEC_NODE_DBUA", node);
	 // nodesMap is keyed by node name. The value stored for that node is recorded as the SID.
	 writeGHCheckpointProperty(ckptName, "EXEC_NODE_SID_DBUA", nodesMap.get(node));

         try {
             dbHomeUpgrade.upgradeDatabase(srcHome, dstHome, user, dbName, srcVersion, args);
         } catch ( SoftwareHomeException e) {
             throw new OperationException(MessageBundle.getMessage(PrGhMsgID.UPGRADE_DB_FAILED_DBUA, true,
                 new Object[] {dbName,srcHome}), e);
         }
       }
       else
       {
         // User option to perform fix-up during DB upgrade
         boolean performFixUp = ( getArgValue(GridHomeOption.DBUA_PERFORM_FIXUP.toString()) != null );
         args.setPerformFixUpParams(performFixUp);
	 
	 writeGHCheckpointProperty(ckptName, "EXEC_NODE_DBUA", execNode);
	 writeGHCheckpointProperty(ckptName, "EXEC_NODE_SID_DBUA", nodesMap.get(execNode));
				       
	 try { 
            dbHomeUpgrade.upgradeDatabase(srcHome, dstHome, user, dbName, execNode, rmtArgs, args, tnsAdminVal);
         } catch ( SoftwareHomeException e) {
            throw new OperationException(MessageBundle.getMessage(PrGhMsgID.UPGRADE_DB_FAILED_DBUA, true,
                new Object[] {dbName,srcHome}), e);
         }
       }
       Trace.out("Finished executing DBUA command ");
   }

   /**
    * Restarts, on dstHome, the services of dbName that were running before the update. Each
    * service maps to a list whose element 1 holds the states it was running in. An already-running
    * service is not an error.
    */
   private void startServices(String dbName, String execNode, Map<String, List<List<String>>> preUpdateSvcInfo, RemoteUserInfo uInfo, String dstHome, String user, Version version) throws OperationException
   { 
      List<String> dbList = new ArrayList<String>();
      dbList.add(dbName);

      List<String> nodeList = new ArrayList<String>();
      nodeList.add(execNode);
      
      try
      {
	List<String> svcs2Start = new ArrayList<String>();
	for(String service : preUpdateSvcInfo.keySet())
	{
	  List<List<String>> valEntry = preUpdateSvcInfo.get(service);
	  // Every entry needs at least two lists. A null or empty element 1 means the service was not
	  // running, so it is not restarted.
	  List<String> val = valEntry.get(1);  //reading on/offline list

	  if(val != null && !val.isEmpty())
          {   //Service was running in online or offline state on src home.
	     Trace.out("service %s was running %s", service, val.toString());
	     svcs2Start.add(service);
	  }   
	}
		
        if(!svcs2Start.isEmpty())
        {
	   writeMessage(m_msgBndl.getMessage("1749", false, new Object[] {dbName}));
	   
	   // A null uInfo means the local cluster, handled through DatabaseFactory. Otherwise
	   // rhphelper on the remote cluster does the start.
	   if(uInfo == null)
	   {   //CC
	      Trace.out("starting services %s on local cluster ",svcs2Start.toString());
	      DatabaseFactory dbFactory = DatabaseFactory.getInstance();
	      DBServicesSelection svcsCollection = dbFactory.getDBServicesSelectionByDBs(dbList);
	    
	      List<Service> services = svcsCollection.getServices();
	      List<Service> svcObjsToStart = new ArrayList<Service>();
	      
	      for (Service svcObj : services) {
		 String resName = svcObj.getName();
		 // Only services registered for dbName whose names were recorded as running are started.
		 if (svcs2Start.contains(resName)) {
		    svcObjsToStart.add(svcObj);
		 }
	      }
	      
	      if(!svcObjsToStart.isEmpty()) { 
	        Trace.out("execNode: "+execNode);
	        // A blank or null execNode leaves the start without a node restriction.
	        if (execNode != null && !execNode.trim().isEmpty()) {
	           svcsCollection = dbFactory.getDBServicesSelection(svcObjsToStart, nodeList);
	        } else {
	           svcsCollection = dbFactory.getDBServicesSelection(svcObjsToStart);
	        }
	        //synchronous start of services      
	        svcsCollection.start();
	      }
	   }
	   else
	   {   //RN
	     Trace.out("starting services %s on remote cluster ...",svcs2Start.toString());         
	     RHPHELPERUtil dbhelper = new RHPHELPERUtil(dstHome, uInfo, user, true, false, version);
	     dbhelper.startServices(svcs2Start, execNode, true);                       
	   }
	}                            
      } catch ( AlreadyRunningException svcErr) {
	// don't care about this error
        Trace.out("ignoring already started error : %s",svcErr);
      } catch( CmdToolUtilException | DatabaseException | ServiceException e ){
         Trace.out( "service start failed due to %s : %s",e.getClass().getName(), e.getMessage());
	 
	 String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.START_SERVICES_FAILED, true);
         throw new OperationException(errorMsg, e);
      } catch( CompositeOperationException svcErr) {
         Trace.out( "service start failed due to %s : %s",svcErr.getClass().getName(), svcErr.getCompositeMessages());
	
	 String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.START_SERVICES_FAILED, true);
         throw new OperationException(errorMsg, svcErr);
      } catch( SoftwareModuleException svcErr) {
         Trace.out( "service start failed due to SoftwareModuleException : %s",svcErr.getMessage());
	
	 String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.START_SERVICES_FAILED, true);
         throw new OperationException(errorMsg, svcErr);
      }
   } 
}
