/*
 * Moves pluggable databases from a source container database to a destination container database.
 * movePdb wraps the work in preOp/postOp and, on a server given a client name, forwards the
 * request to that client; otherwise, as movePdbInternalRHPC does on a client, it runs
 * internalMovePdb. internalMovePdb resolves both databases and their working copies, checks node
 * and version compatibility, validates privileges, confirms both are CDBs, and builds the PDB list
 * from an explicit name list or from all source PDBs minus an exclude list. It then runs
 * destination pre-hooks, moves each PDB in turn, and runs post-hooks, with m_uaOp carrying state
 * from the pre-hook phase to the post-hook phase.
 */
package oracle.gridhome.impl.operation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import oracle.cluster.cmdtools.CmdToolUtilException;
import oracle.cluster.common.InvalidArgsException;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.database.DatabaseException;
import oracle.cluster.database.DatabaseFactory;
import oracle.cluster.database.DatabaseInstance;
import oracle.cluster.database.InstanceException;
import oracle.cluster.database.SingleInstanceDatabase;
import oracle.cluster.deployment.ClusterwareInfo;
import oracle.cluster.gridhome.client.GridHomeActionResult;
import oracle.cluster.gridhome.client.GridHomeOption;
import oracle.cluster.impl.gridhome.client.InternalParameter;
import oracle.cluster.impl.util.Utils;
import oracle.cluster.install.InstallException;
import oracle.cluster.util.NotExistsException;
import oracle.gridhome.impl.common.RhphelperAdminUtil;
import oracle.gridhome.impl.swhome.OracleDBHomeImpl;
import oracle.gridhome.repository.EntityNotExistsException;
import oracle.gridhome.repository.HolderType;
import oracle.gridhome.repository.UserActionOperationType;
import oracle.gridhome.resources.PrGhMsgID;
import oracle.gridhome.swhome.SoftwareHomeException;
import oracle.ops.mgmt.cluster.ClusterException;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.database.ConfigurationException;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.nodeapps.NodeException;
import oracle.ops.mgmt.trace.Trace;

class MovePDBOperationImpl extends BaseOperationImpl
{
  /**
   * Set by the pre-hook phase of internalMovePdb and left non-null after it, which is what lets
   * the post-hook phase run; the post-hook phase resets it to null.
   */
  protected UserActionOperationImpl m_uaOp;  
  protected ImageTypeInfo m_imageTypeInfo;
  protected UserActionParallelOpImpl m_uaParOp; 

  MovePDBOperationImpl(GHOperationCommonImpl ghOpCommImpl, MessageBundle msgBndl,
                              String params, String args) throws OperationException 
  {
    super(ghOpCommImpl, msgBndl, params, args);
 
    m_uaOp = null;
    m_imageTypeInfo = null;    
    m_uaParOp = null;
  }

  /**
   * Entry point for the move request; returns the postOp-processed result string or throws
   * OperationException.
   */
  public String movePdb() throws OperationException {

    String retval = null;

    try
    {
      preOp();
      //If called on a RHPS, then invoke client on the server to run command on RHPC
      String sitename = getArgValue(GridHomeOption.CLIENT.toString());
      // Only a server with an explicit client forwards the request; a server without one, or a
      // client, performs the move locally.
      if (isGHS() && sitename != null)
      {
        Trace.out("invoking client");
        // The finally block still runs postOp here with retval still null, but the method returns
        // the forwarded result.
        return invokeRHPC(sitename, ClientProxy.ClientMethod.MOVE_DATABASE);
      }

      retval = internalMovePdb();
    }
    catch (OperationException e)
    {
      Trace.out("attempt to move pdb failed with OperationException : %s", e);
      // Builds error output so postOp sees the failure text; the exception is still rethrown, so
      // the value postOp returns on this path is discarded.
      retval = GridHomeActionResult.genExceptionOutput(
                new String[] {e.getMessage()});
      throw e;
    }
    finally
    {
      retval = postOp(retval);
    }
 
    return retval;

  }

  /**
   * Returns the last running instance in list order; fails with message 1650 when none is running.
   */
  DatabaseInstance getDBRunningSid(SingleInstanceDatabase db)  throws DatabaseException,ClusterException,InstanceException,SoftwareModuleException,NodeException,OperationException
  {

     // The loop does not break, so the last running instance wins: for instances A (running), B
     // (stopped) and C (running), C is returned.
     DatabaseInstance dbInst = null;
     java.util.List<DatabaseInstance> dbInstList = db.instances();
     for (DatabaseInstance dbin : dbInstList) { 
 	Trace.out("dbin.node() : "+dbin.node());
	 if (dbin.isRunning()) {
              dbInst = dbin; 		
   	      Trace.out("dbInst : "+ dbInst.getInstanceName());
         }
     }

     // No instance is running, so no SID can be used to query the database.
     if (dbInst == null)
        throw new OperationException(m_msgBndl.getMessage("1650", true, new Object[]{db.getUserAssignedName()}));
     return dbInst;
  }
 
  boolean isCDBDatabase(SingleInstanceDatabase db, String oracleHome, String dbowner,  Version dbVer) throws InvalidArgsException,ClusterException, ConfigurationException, CmdToolUtilException, DatabaseException,InstanceException,SoftwareModuleException,NodeException,InstallException,OperationException
  {
        
	// The query needs a running SID and its node, so this fails with message 1650 if the database
	// is down.
	DatabaseInstance runningDBInst = getDBRunningSid(db);
   	String sid = runningDBInst.getInstanceName();	
    	String dbNode  = runningDBInst.node().getName();

	// The helper is built from the Clusterware home and runs as dbowner, letting the CDB check
	// happen when the database owner differs from the current user.
	RhphelperAdminUtil adminHelperUtil = new RhphelperAdminUtil(new ClusterwareInfo().getCRSHome(new Version()), dbowner, false, dbVer);
        return adminHelperUtil.isCDBDatabase(oracleHome, sid, dbNode); 	
   }  	

  List<String> getPDBList(SingleInstanceDatabase db, String oracleHome, String dbowner,  Version dbVer) throws InvalidArgsException,ClusterException, ConfigurationException, CmdToolUtilException, DatabaseException,InstanceException,SoftwareModuleException,NodeException,InstallException,OperationException
  {
	// As in isCDBDatabase, the PDB names are read through a running instance via the helper acting
	// as dbowner.
	DatabaseInstance runningDBInst = getDBRunningSid(db);
   	String sid = runningDBInst.getInstanceName();	
    	String dbNode  = runningDBInst.node().getName();

        RhphelperAdminUtil adminHelperUtil = new RhphelperAdminUtil(new ClusterwareInfo().getCRSHome(new Version()), dbowner, false, dbVer);
	return adminHelperUtil.getPDBList(oracleHome, sid, dbNode); 

  } 


  private String internalMovePdb() throws OperationException
  {
    Trace.out("internalMovePdb called.");
 
    List<String> pdblist = null;
    List<String> excludePdblist = null;
    String sourcecdb = getArgValue(GridHomeOption.SOURCE_CDB.toString()); 
    String destcdb = getArgValue(GridHomeOption.DEST_CDB.toString());
    String excludePdb = getArgValue(GridHomeOption.EXCLUDEPDBLIST.toString()); 	  
    String client = getArgValue(GridHomeOption.CLIENT.toString());
    String pdbname = getArgValue(GridHomeOption.PDB_NAME.toString()); 

    if (pdbname != null && !pdbname.isEmpty()) {
        Trace.out(pdbname);
        // Splits a comma list as given, e.g. "pdb1,pdb2" gives [pdb1, pdb2]; names are not
        // trimmed.
        pdblist = new ArrayList<String>(Arrays.asList(pdbname.split(",")));
    }	
    if (excludePdb != null && !excludePdb.isEmpty()){
        Trace.out(excludePdb);
        excludePdblist = new ArrayList<String>(Arrays.asList(excludePdb.split(",")));
    }
 
    if (isGHC() && client != null)
    {
      //If on RHPC, replace cluster name with client cluster name
      Trace.out("setting the cluster name to client cluster name " + client);
      // On a client, the cluster name parameter is replaced so later lookups run against the
      // client cluster.
      setParameter(InternalParameter.CLUSTERNAME.toString(), client);
    }
 
     try 
     {
	DatabaseFactory dbFactory = DatabaseFactory.getInstance();
        Version srccdbDbVer = dbFactory.getSupportedDatabaseVersion(sourcecdb);
        Version destcdbDbVer = dbFactory.getSupportedDatabaseVersion(destcdb);
	SingleInstanceDatabase sourcecdbDatabase = dbFactory.getSingleInstanceDatabase(sourcecdb, srccdbDbVer);
    	SingleInstanceDatabase destcdbDatabase = dbFactory.getSingleInstanceDatabase(destcdb, destcdbDbVer);

        String sourcecdbOracleHome = sourcecdbDatabase.getOracleHome() ;     
        String destcdbOracleHome = destcdbDatabase.getOracleHome() ;	
        // Runs before any working copy lookup or privilege check, so incompatible databases fail
        // fast.
        checkSIDBMoveCompatibility(sourcecdbDatabase, srccdbDbVer, destcdbDatabase, destcdbDbVer);	 
    
        OracleDBHomeImpl orclDBHomeImpl = new OracleDBHomeImpl(m_plsnr);

        // One working copy operation is reused: SOURCEHOME_PATH is overwritten before each lookup,
        // so the source name must be fetched before the destination path is set.
        WorkingCopyOperationImpl wcOp = new WorkingCopyOperationImpl(m_ghOpCommonImpl, m_msgBndl, parametersToString(), argumentsToString());
        wcOp.setArgument(GridHomeOption.SOURCEHOME_PATH.toString(), sourcecdbOracleHome);
        String sourcewcName = wcOp.fetchWCName("fetch_by_homePath_nodeName");	
	Trace.out("sourcewcName "+ sourcewcName); 
	WCInfo srcwcInfo = wcOp.fetchWCInfo(sourcewcName);
        wcOp.setArgument(GridHomeOption.SOURCEHOME_PATH.toString(), destcdbOracleHome);
        String destwcName = wcOp.fetchWCName("fetch_by_homePath_nodeName");	
        Trace.out("destwcName "+ destwcName);
	WCInfo destwcInfo = wcOp.fetchWCInfo(destwcName);
	wcOp.setArgument(GridHomeOption.OLDWORKINGCOPY.toString(), sourcewcName);
	wcOp.setArgument(GridHomeOption.NEWWORKINGCOPY.toString(), destwcName);
	// Verify caller's access
        String retVal = validateUserPrivs(OperationAccess.OperationType.MOVE_PDB.toString(), HolderType.WORKINGCOPY.toString());
	Trace.out("srcwcInfo storager type  "+srcwcInfo.getStorageType());
        // A failed privilege check returns its own result string unchanged, and nothing is moved.
        GridHomeActionResult result = new GridHomeActionResult(retVal);
        if (!result.isSuccess()) 
            return retVal;
      
	boolean isSrcCDBDatabse = false, isDestCDBDatabse=false;
        String srcDBHome =   sourcecdbDatabase.getOracleHome();	
	// The working copy user name is cut at "@", so "oracle@host1" gives "oracle".
	String srcDBUser =  srcwcInfo.getUserName().split("@")[0];
        // When the owner differs from the current user, the check goes through the helper as that
        // owner; otherwise the database object is asked directly.
        if (srcDBUser!=null && !srcDBUser.trim().isEmpty() && !Utils.getCurrentUser().equals(srcDBUser)) {
          isSrcCDBDatabse = isCDBDatabase(sourcecdbDatabase, srcDBHome, srcDBUser, Version.getVersion(srcwcInfo.getVersion()));
        } else {
          isSrcCDBDatabse =  sourcecdbDatabase.isCDBDatabase();
        }

        String dstDBHome =   destcdbDatabase.getOracleHome();
        String dstDBUser =  destwcInfo.getUserName().split("@")[0];
        if (dstDBUser!=null && !dstDBUser.trim().isEmpty() && !Utils.getCurrentUser().equals(dstDBUser)) {
          isDestCDBDatabse = isCDBDatabase(destcdbDatabase, dstDBHome, dstDBUser, Version.getVersion(destwcInfo.getVersion()));
        } else {
	  isDestCDBDatabse =  destcdbDatabase.isCDBDatabase();
        }

	// Both databases must be CDBs; the source is checked first, so when both fail, only the source
	// error is reported.
	if (!isSrcCDBDatabse) 
             throw new OperationException(PrGhMsgID.DBCA_MOVEPDB_SRCDATABASE_NOT_CDB, sourcecdb); 
        if (!isDestCDBDatabse)  
             throw new OperationException(PrGhMsgID.DBCA_MOVEPDB_DESTDATABASE_NOT_CDB, destcdb);
        
	// The exclude list applies only when no explicit PDB names were given; with pdbname set, the
	// exclude list is ignored.
	if (pdbname == null && excludePdb !=null ) {
		
        	 List<String> srcPdbList = null;
        	 if (srcDBUser!=null && !srcDBUser.trim().isEmpty() && !Utils.getCurrentUser().equals(srcDBUser)) {
          	       srcPdbList = getPDBList(sourcecdbDatabase, srcDBHome, srcDBUser, Version.getVersion(srcwcInfo.getVersion()));
                 } else {
                       srcPdbList = sourcecdbDatabase.getPDBList();  
		 }
		 
		 // Both lists are lower-cased so matching ignores case; the PDB names passed to movepdb
		 // are therefore lower case.
		 srcPdbList.replaceAll(String::toLowerCase);	
   		 excludePdblist.replaceAll(String::toLowerCase);	
		 String pdbsString = "";
       	         for (String pdb : srcPdbList  ) {
                      pdbsString +=pdb+",";
    		  }	

    		Trace.out("Pdbs in db "+ sourcecdb+" : "+ pdbsString); 
	        for (String expdb : excludePdblist ) {
                      // Every excluded name must exist in the source CDB, or the whole operation
                      // fails before any PDB moves.
                      if (!srcPdbList.contains(expdb))
                      {
                     	 throw new OperationException(PrGhMsgID.DBCA_MOVEPDB_PDB_NOT_EXIST_EXCLUDELIST, expdb); 
		      }
    		}

		// E.g. source [PDB1, PDB2, PDB3] with exclude "pdb2" leaves [pdb1, pdb3] to move.
		srcPdbList.removeAll(excludePdblist);
	        pdblist = srcPdbList;	

           	pdbsString = "";
	 	for (String pdb : pdblist ) { 
         	     pdbsString +=pdb+",";
    		}
		 
	     Trace.out("Pdbs to move after removiong the exlcude list pdbs : "+pdbsString);

	} 

	Trace.out("getting the usraction list for :  " + UserActionOperationType.MOVE_PDB_DATABASE.toString());
        // Pre-hooks run only when the destination working copy has MOVE_PDB_DATABASE user actions
        // and no pre-hook object is active yet; the true flag selects the pre phase.
        if (!destwcInfo.getAllUserActionList(UserActionOperationType.MOVE_PDB_DATABASE,
                                             true).isEmpty() && m_uaOp == null)
        {
           Trace.out("Executing pre-hook for " + UserActionOperationType.MOVE_PDB_DATABASE.toString());
           m_uaOp = new UserActionOperationImpl(m_ghOpCommonImpl, m_msgBndl,
                                                          parametersToString(), argumentsToString());
           m_uaOp.copyUserActionFiles(destwcInfo, UserActionOperationType.MOVE_PDB_DATABASE, Boolean.TRUE);
           m_uaOp.execute(destwcInfo, UserActionOperationType.MOVE_PDB_DATABASE, true);
           // cleanup does not clear m_uaOp, and that non-null field is what later enables the
           // post-hook block.
           m_uaOp.cleanup();
       
        }
  
    
	 // PDBs move one at a time in list order; a failure stops the loop and leaves earlier PDBs
	 // already moved.
	 for (String pdb : pdblist ) {

    		// Each PDB move gets both homes, both CDB names, both owners parsed from the working
    		// copy user names, and the node of each database.
    		orclDBHomeImpl.movepdb(sourcecdbOracleHome, destcdbOracleHome, sourcecdb, destcdb,  pdb, parseUser(srcwcInfo.getUserName()), parseUser(destwcInfo.getUserName()), sourcecdbDatabase.getNode().getName(), destcdbDatabase.getNode().getName());

	 }

 	// Post-hooks run only if m_uaOp was set, normally by the pre-hook block above; a fresh
 	// operation object runs the post phase (false flag).
 	if (!destwcInfo.getAllUserActionList(UserActionOperationType.MOVE_PDB_DATABASE,
                                        true).isEmpty() && m_uaOp != null)
        {
            Trace.out("Executing post-hook for " + UserActionOperationType.MOVE_PDB_DATABASE.toString());
            m_uaOp = new UserActionOperationImpl(m_ghOpCommonImpl, m_msgBndl,
                                                          parametersToString(), argumentsToString());
            m_uaOp.copyUserActionFiles(destwcInfo, UserActionOperationType.MOVE_PDB_DATABASE, Boolean.TRUE);
            m_uaOp.execute(destwcInfo, UserActionOperationType.MOVE_PDB_DATABASE, false);
            m_uaOp.cleanup();
       	    m_uaOp = null; 
        }
	
        // Success output carries no messages.
        return GridHomeActionResult.genSuccessOutput(new String[] {});

     } catch (SoftwareHomeException | EntityNotExistsException | SoftwareModuleException | NotExistsException | NodeException | ClusterException | ConfigurationException | CmdToolUtilException |InstallException  e) {
      
      Trace.out("Exception :  " +e.getMessage());
      // Checked failures from database, cluster and home handling are wrapped, while
      // OperationException from the steps above passes through unchanged.
      throw new OperationException(e);

     } 


 }

 private void checkSIDBMoveCompatibility(SingleInstanceDatabase srcDB, Version srcDBVer, SingleInstanceDatabase destDB, Version destDBVer) throws OperationException {
    try {
		// An empty disk group list is treated as storage outside ASM.
		boolean isSrcDBStorageNotOnASM = srcDB.diskGroups().isEmpty();
		
		// Without disk groups the files are plain directories, so source and destination must be
		// on the same node.
		if (isSrcDBStorageNotOnASM) {
        		//Directories cannot be moved across different hosts
        		if (!srcDB.getNode().getName().equals(destDB.getNode().getName()))
				{
            			throw new OperationException(PrGhMsgID.DBCA_MOVEPDB_NOTSUPPORTED_DIFFNODES, 
			      		srcDB.getNode().getName(), destDB.getNode().getName());
				}
        	} 
        
         if (!srcDBVer.equals(destDBVer))
         {
            throw new OperationException(PrGhMsgID.DBCA_MOVEPDB_NOTSUPPORTED_DIFFVER, srcDBVer, destDBVer);
         }

      } catch (DatabaseException | NodeException  e)
      {
         Trace.out("Exception :  " +e.getMessage());
         throw new OperationException(e);	
      }
  }

  /**
   * Client-side entry used when a server forwards the request; it skips preOp/postOp and runs the
   * move directly.
   */
  public String movePdbInternalRHPC() throws OperationException 
  {
    // Validate the container of the operation
      validateContainer(GHOperationCommonImpl.ContainerType.GHC, "DOI_movePdbInternalRHPC-01");

      Trace.out("movePdbInternalRHPC calling internalMovePdb");

      // Only reached after the container check passes, so this path never runs outside a client.
      return internalMovePdb();
  }

}
