package oracle.gridhome.impl.swhome;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.cluster.adminhelper.AdminHelperException;
import oracle.cluster.adminhelper.AdminResult;
import oracle.cluster.cmdtools.CmdToolUtilException;
import oracle.cluster.cmdtools.RHPHELPERUtil;
import oracle.cluster.common.CommonBaseException;
import oracle.cluster.common.CommonFactory;
import oracle.cluster.common.ManageableEntityException;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.database.Database;
import oracle.cluster.database.DatabaseFactory;
import oracle.cluster.database.DatabaseInstance;
import oracle.cluster.database.OracleGroupsEnum;
import oracle.cluster.gridhome.RHPDeployOptions;
import oracle.cluster.remote.RemoteFactory;
import oracle.cluster.remote.RemoteUserInfo;
import oracle.cluster.util.NotExistsException;
import oracle.gridhome.impl.common.RhphelperAdminUtil;
import oracle.gridhome.impl.common.SuperUserCmd;
import oracle.gridhome.impl.operation.BaseOperationImpl;
import oracle.gridhome.impl.operation.OperationException;
import oracle.gridhome.resources.PrGhMsgID;
import oracle.gridhome.swhome.OracleDBHome;
import oracle.gridhome.swhome.PatchHomeException;
import oracle.gridhome.swhome.SoftwareHomeException;
import oracle.ops.mgmt.cluster.Cluster;
import oracle.ops.mgmt.cluster.ClusterException;
import oracle.ops.mgmt.cluster.FullVersion;
import oracle.ops.mgmt.cluster.FullVersionException;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.has.UtilException;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.nodeapps.NodeException;
import oracle.ops.mgmt.trace.Trace;

public class OracleDBHomeImpl extends OracleHomeImpl implements OracleDBHome {
  protected MessageBundle m_msgBndl;
  /**
   * These codes are compared as strings against the last word of the datapatch output; any other
   * value is treated as success.
   */
  private String DATAPATCH_CHECKS_ERROR_CODE = "1";
  private String DATAPATCH_CHECKS_WARNING_CODE = "2";
  
  
  
  
  public void applySqlPatchChecks(String srcHome,
		                          String dstHome,
		                          RemoteUserInfo uInfo,
		                          String owner,
		                          Version dbVersion,
		                          String node,
		                          String db,
		                          boolean isEval,
		                          String sid) throws OperationException {
    try {
      boolean runOnSrcHome = false;
      // Only pre-23 databases go through the version checks; for 23 and later the checks run with
      // runOnSrcHome left false.
      if (Version.isPre23(dbVersion)) {
    	  // The full version is needed because the decisions below depend on the 19.x update
    	  // level, not just the major release.
    	  FullVersion dbFullVer = this.retrieveFullVersion(srcHome, node, owner, uInfo);
    	  Trace.out("Home:"+srcHome+" full version:" + dbFullVer);
  	      boolean lowerThan1916 = BaseOperationImpl.isPre(dbFullVer, FullVersion.parseFullVersion("19.16"));
    	  
    	  //1. If "<" 19.16 return
    	  //2. If = to 21 run on src home
    	  //3. If "<" 19.21 run on src home
    	  //4. Else if "<" 19.23 and patch 36264666 is missing, run on src home
    	  if (lowerThan1916) {
    		  Trace.out("datapatch sanity_checks feature not supported in current version: " + dbFullVer);
    		  Trace.out("skip datapatch sanity_checks");
    		  return;
    	  } else if (dbFullVer.getVSNMAJ() == 21) {
    		  runOnSrcHome = true;
    	  } else if (BaseOperationImpl.isPre(dbFullVer, FullVersion.parseFullVersion("19.21"))) {
    		  runOnSrcHome = true;
    	  } else if (!getBugNumbers(node, srcHome, dbVersion.toString(), owner, false, uInfo).contains("36264666") && BaseOperationImpl.isPre(dbFullVer, FullVersion.parseFullVersion("19.23"))) {
    		  //if this patch is present then do not run on src home
    		  runOnSrcHome = true;
    	  } else {
    		  // Reached for 19.23 and later, and for 19.21 up to 19.23 when bug 36264666 is
    		  // listed. The bug list is always fetched in this branch, because the contains test
    		  // is evaluated before the version test.
    		  runOnSrcHome = false;
    	  }
      }
      RHPHELPERUtil rhphelper = null;
      String crsHome = null;
      
      try {
        if (uInfo == null) {
          //local operation
          Trace.out("Local case");
          crsHome = RHPDeployOptions.getInstance().getCRSHome();
          rhphelper = new RhphelperAdminUtil(crsHome, owner, false, new Version());
          if (sid == null) {
            Database database = DatabaseFactory.getInstance().getDatabase(db, dbVersion);
            Iterator iterator = database.instances().iterator();
            while (iterator.hasNext()) {
              DatabaseInstance inst = (DatabaseInstance)iterator.next();
              // Any state other than the literal "OFFLINE" counts as running. The first such
              // instance supplies both the SID and the node, overriding the node passed in.
              if (!inst.getInstState().equals("OFFLINE")) {
                sid = inst.getUserAssignedName();
                node = inst.node().getName();
                break;
              }
            }
          }

        }
        else { //remote operation
        Trace.out("Remote case");
        rhphelper = new RHPHELPERUtil(srcHome, uInfo, owner, true, false, dbVersion);
        RemoteFactory rf = RemoteFactory.getInstance();
          if (node != null && !node.trim().isEmpty()) {
            // On a single-instance HA node the SID is taken to be the database name. This is only
            // tested when a non-blank node was given.
            if (rf.isRemoteNodeSIHA(node, uInfo))
              sid = db;
          }
          if (sid == null) {

            // Keys are SIDs and values are node names. Only the first entry the map yields is
            // used.
            Map<String, String> insts = rhphelper.getRunningInstances(db, node);
            Trace.out("online instances of database %s are: %s", new Object[] { db, insts.toString() });
            if (!insts.isEmpty()) {
              Map.Entry<String, String> entry = (Map.Entry)insts.entrySet().iterator().next();
              node = (String)entry.getValue();
              sid = (String)entry.getKey();
            }
          }
        }
        
      } catch (NodeException | NotExistsException e) {
	    Trace.out("Attempt to verify the running instances of the specified database failed with exception %s : %s", new Object[] { e.getClass().getName(), e.getMessage() });
	    throw new OperationException(e);
      } 
      // A database with no running instance skips the checks instead of failing the operation.
      if ((sid == null) || (rhphelper == null)) {
        Trace.out("skip datapatch sanity_checks as there are no running instances of database");
      }
      else {
		Trace.out("Executing datapatch checks at node %s SID: %s using home: %s",
						  new Object[] { node, sid, srcHome });
	
	    //returns the messages reported by datapatch sanity_checks
        String dpCommandResultOutput = rhphelper.applySqlPatchChecks(srcHome, sid, node, dstHome, runOnSrcHome);
        // Null or empty output produces no success, warning or error message at all.
        if (dpCommandResultOutput != null && !dpCommandResultOutput.isEmpty()) {
        	checksResultManager(dpCommandResultOutput, isEval, db, srcHome, sid);
        }
      }
    }
    catch (SoftwareModuleException | SoftwareHomeException | UtilException  | FullVersionException e) {
      Trace.out("%s : %s", new Object[] { e.getClass().getName(), e.getMessage() });
      throw new OperationException(e);
    }
    catch (CmdToolUtilException e) {
      Trace.out("Attempt to run datapatach -sanity_checks failed with exception CmdToolUtilException : %s", e.getMessage());
      throw new OperationException(e);
    }
  }

  /* 
   * Handles the exit code reported at the end of the datapatch sanity_checks output:
   * 1 - error, the operation fails with the reported messages.
   * 2 - warnings, the reported messages are shown as progress.
   * any other code - the checks completed successfully.
   */
  private void checksResultManager(String dpChecksResult, boolean isEval, String db, String srcHome, String sid) throws OperationException {
	  // The character class splits on any single carriage return, question mark, newline or square
	  // bracket. Trailing empty pieces are dropped, so the last piece is the last non-empty
	  // segment of the output, which is expected to carry the exit code.
	  String[] lines = dpChecksResult.split("[\\r?\\n\\[\\]]");
      String dpCheksExitCode = lines[lines.length-1];
      // The last segment is used as a regular expression, so every match of it is removed from the
      // text shown to the user, not just the final occurrence.
      dpChecksResult = dpChecksResult.replaceAll(dpCheksExitCode, "");
      // The exit code is the last space-separated word of that segment. For example, a final
      // segment "exit code 2" gives "2", which is reported as warnings.
      dpCheksExitCode = dpCheksExitCode.split(" ")[dpCheksExitCode.split(" ").length - 1];
      if (dpCheksExitCode.equals(DATAPATCH_CHECKS_ERROR_CODE)) {
        throw new OperationException(m_msgBndl.getMessage(PrGhMsgID.DP_SCHECK_ERROR, true, new Object[]{db, sid, srcHome, dpChecksResult}));
      } else if (dpCheksExitCode.equals(DATAPATCH_CHECKS_WARNING_CODE)) {
        this.writeProgress(m_msgBndl.getMessage(PrGhMsgID.DP_SCHECK_WARNING,false, new Object[]{db, sid, srcHome, dpChecksResult}));
      } else {
        this.writeProgress(m_msgBndl.getMessage(PrGhMsgID.DP_SCHECK_OK, false, new Object[]{db, sid, srcHome}));
      }
  }
  
  @Override
  public void checkPre12cPatches(String srcHome,
                                 String destHome,
                                 String userName,
                                 String dbname,
                                 Version srcVer)
                          throws PatchHomeException {
    String patchList = null;
    try {
      SuperUserCmd sCmd = new SuperUserCmd();
      List<String> localNodeList = new ArrayList();
      String localNode = Cluster.getLocalNode();
      Trace.out("Local Node  is...." + localNode);
      localNodeList.add(localNode);
      Map<String, AdminResult> result;
      if (Version.isPre11204(srcVer)) {
        String[] cmdArgs = {"getDeltaPatchesLsinventory", destHome, srcHome};
        
        Trace.out("execute %s with user: %s through srvmhelper",
                  new Object[] { "getDeltaPatchesLsinventory", userName });
        result = sCmd.submit(userName, localNodeList, "GH_SRVMHELPER", cmdArgs);
      } else {
        String[] cmdArgs = {"getDeltaPatchesLspatches", destHome, srcHome};
      
        Trace.out("execute %s with user: %s through srvmhelper",
                    new Object[] { "getDeltaPatchesLspatches", userName });
        result = sCmd.submit(userName, localNodeList, "GH_SRVMHELPER", cmdArgs);
      }
      // Only the first output line from the local node is parsed; the command is never run on
      // other nodes.
      String output = (String)((AdminResult)result.get(localNode)).getOutput().get(0);      
      patchList = parseOutput(output);
    } catch (AdminHelperException | ClusterException | UtilException e) {
      Trace.out("AdminHelperException" + ((CommonBaseException)e).getMessage());
      throw new PatchHomeException(e, PrGhMsgID.GET_DELTA_PATCH_FAILED, new Object[] { destHome, srcHome });
    } catch (ManageableEntityException e) {
      Trace.out("ManageableEntityException" + e.getMessage());
      throw new PatchHomeException(e, PrGhMsgID.GET_DELTA_PATCH_FAILED, new Object[] { destHome, srcHome });
    }
    // Any delta patch makes this method throw; the cluster name is looked up only to fill in that
    // error message.
    if (!patchList.isEmpty()) {
      String clusterName = null;
      try {
        CommonFactory commonFactory = CommonFactory.getInstance();
        oracle.cluster.common.Cluster cluster = commonFactory.getCluster();
        clusterName = cluster.getName();
      } catch (ManageableEntityException e) {
        Trace.out("ManageableEntityException" + e.getMessage());
        throw new PatchHomeException(e, PrGhMsgID.GET_CLUSTER_NAME_FAILED, new Object[0]);
      }
      throw new PatchHomeException(PrGhMsgID.EXEC_SQL_NOTSUPPORTED, destHome, clusterName, patchList, dbname);
    }
  }
  
  
  
  @Override
 public void instantiateAndRelinkFiles(String oracleHome, String destHomeName, String destHomeBase, String destHost, String userName, Version imver)
    throws SoftwareHomeException {
    // The short form defaults isSharedHome to true and passes no OS groups.
    instantiateAndRelinkFiles(oracleHome, destHomeName, destHomeBase, destHost, userName, true, imver, null);
  }
  
  @Override
  public void instantiateAndRelinkFiles(String oracleHome, String destHomeName, String destHomeBase, String destHost, String userName, Version imver, EnumMap<OracleGroupsEnum, String> dbGroups, String tmpLoc)
    throws SoftwareHomeException {
	// A null or blank tmpLoc leaves any earlier m_tmpLoc on this instance in place, so the value
	// carries over to later calls.
	if( tmpLoc != null && !tmpLoc.trim().isEmpty()) {
		m_tmpLoc = tmpLoc; 
		Trace.out("tmp loc " + m_tmpLoc);
	 } else {
		Trace.out("tmp loc is null");
	}
    instantiateAndRelinkFiles(oracleHome, destHomeName, destHomeBase, destHost, userName, imver, dbGroups);
  }
  
  @Override
  public void instantiateAndRelinkFiles(String oracleHome, String destHomeName, String destHomeBase, String destHost, String userName, Version imver, EnumMap<OracleGroupsEnum, String> dbGroups,
		  String tmpLoc, boolean isRoohome)
    throws SoftwareHomeException {
 	if( tmpLoc != null && !tmpLoc.trim().isEmpty()) {
 		m_tmpLoc = tmpLoc; 
 		Trace.out("tmp loc " + m_tmpLoc);
 	 } else {
 		Trace.out("tmp loc is null");
 	}
     instantiateAndRelinkFiles(oracleHome, destHomeName, destHomeBase, destHost, userName, imver, dbGroups, isRoohome);
   }

  @Override
 public void instantiateAndRelinkFiles(String oracleHome, String destHomeName, String destHomeBase, String destHost, String userName, Version imver, EnumMap<OracleGroupsEnum, String> dbGroups)
    throws SoftwareHomeException {
    // Same default as above: the home is treated as shared.
    instantiateAndRelinkFiles(oracleHome, destHomeName, destHomeBase, destHost, userName, true, imver, dbGroups);
  }
  
  public void instantiateAndRelinkFiles(String oracleHome, String destHomeName, String destHomeBase, String destHost, String userName, Version imver, EnumMap<OracleGroupsEnum, String> dbGroups, boolean isRoohome)
	    throws SoftwareHomeException {
	    instantiateAndRelinkFiles(oracleHome, destHomeName, destHomeBase, destHost, userName, true, imver, dbGroups, isRoohome);
	  }
  
  @Override
 public void instantiateAndRelinkFiles(String oracleHome, String destHomeName, String destHomeBase, String destHost, String userName, boolean isSharedHome, Version imver)
    throws SoftwareHomeException {
    instantiateAndRelinkFiles(oracleHome, destHomeName, destHomeBase, destHost, userName, isSharedHome, imver, null);
  }
  @Override
  public void instantiateAndRelinkFiles(String oracleHome, String destHomeName, String destHomeBase, String destHost, String userName, boolean isSharedHome, Version imver, EnumMap<OracleGroupsEnum, String> dbGroups)
    throws SoftwareHomeException {
    // A single host is wrapped into a one-element array; a null host stays null. isLPM defaults to
    // false.
    instantiateAndRelinkFiles(oracleHome, destHomeName, destHomeBase, destHost == null ? null : new String[] { destHost }, userName, isSharedHome, imver, dbGroups, false);
  }
  
  public void instantiateAndRelinkFiles(String oracleHome, String destHomeName, String destHomeBase, String destHost, String userName, boolean isSharedHome,
		  Version imver, EnumMap<OracleGroupsEnum, String> dbGroups, boolean isRoohome)
		  throws SoftwareHomeException {
		  // As above, with isLPM false and the isRoohome flag passed through.
		  instantiateAndRelinkFiles(oracleHome, destHomeName, destHomeBase, destHost == null ? null : new String[] { destHost }, userName, isSharedHome,
		   imver, dbGroups, false, isRoohome);
	  }
  
  @Override
  public void instantiateAndRelinkFiles(String oracleHome, String destHomeName, String destHomeBase, String destHost, String userName, boolean isSharedHome, Version imver, EnumMap<OracleGroupsEnum, String> dbGroups, String tmpLoc)
    throws SoftwareHomeException {
	  
	if( tmpLoc != null && !tmpLoc.trim().isEmpty()) {
		m_tmpLoc = tmpLoc; 
		Trace.out("tmp loc is " + m_tmpLoc);
	} else {
		Trace.out("tmp loc is null");
	}
	    // m_tmpLoc has been set above if given; the array overload does the actual work without
	    // the tmpLoc argument.
	    instantiateAndRelinkFiles(oracleHome, destHomeName, destHomeBase, destHost == null ? null : new String[] { destHost }, userName, isSharedHome, imver, dbGroups, false);
	  }
  
  @Override
  public void instantiateAndRelinkFiles(String oracleHome, String destHomeName, String destHomeBase, String destHost, String userName, boolean isSharedHome,
		  Version imver, EnumMap<OracleGroupsEnum, String> dbGroups, String tmpLoc, boolean isRoohome)
		  throws SoftwareHomeException {
		  
		if( tmpLoc != null && !tmpLoc.trim().isEmpty()) {
			m_tmpLoc = tmpLoc; 
			Trace.out("tmp loc is " + m_tmpLoc);
		} else {
			Trace.out("tmp loc is null");
		}
		    instantiateAndRelinkFiles(oracleHome, destHomeName, destHomeBase, destHost == null ? null : new String[] { destHost }, userName, isSharedHome, 
		    imver, dbGroups, false, isRoohome);
		  }

  
  
  @Override
  public void instantiateAndRelinkFiles(String oracleHome, String destHomeName, String destHomeBase, String[] destHost, String userName, boolean isSharedHome, Version imver, EnumMap<OracleGroupsEnum, String> dbGroups, boolean isLPM, String tmpLoc)
    throws SoftwareHomeException {
	if( tmpLoc != null && !tmpLoc.trim().isEmpty()) {
		m_tmpLoc = tmpLoc; 
		Trace.out("tmp loc is " + m_tmpLoc);
	} else {
		Trace.out("tmp loc is null");
	}
    // tmpLoc is consumed here through m_tmpLoc, so the call below does not take it.
    instantiateAndRelinkFiles(oracleHome, destHomeName, destHomeBase, destHost, userName, isSharedHome, imver, dbGroups, isLPM);
  }
  
  @Override
  public void instantiateAndRelinkFiles(String oracleHome, String destHomeName, String destHomeBase, String[] destHost, String userName, boolean isSharedHome, Version imver, EnumMap<OracleGroupsEnum, String> dbGroups,
		  boolean isLPM, String tmpLoc, boolean isRoohome)
		  throws SoftwareHomeException {
		  
		if( tmpLoc != null && !tmpLoc.trim().isEmpty()) {
			m_tmpLoc = tmpLoc; 
			Trace.out("tmp loc is " + m_tmpLoc);
		} else {
			Trace.out("tmp loc is null");
		}
		    // tmpLoc is consumed here through m_tmpLoc; isRoohome is passed through unchanged.
		    instantiateAndRelinkFiles(oracleHome, destHomeName, destHomeBase, destHost, userName, isSharedHome, imver, dbGroups, isLPM, isRoohome);
		  }

  
  @Override
  public void instantiateAndRelinkFiles(String oracleHome,
                                        String destHomeName,
                                        String destHomeBase,
                                        String[] destHost,
                                        String userName,
                                        boolean isSharedHome,
                                        Version imver,
                                        EnumMap<OracleGroupsEnum, String> dbGroups,
                                        boolean isLPM) throws SoftwareHomeException {
    // Callers that do not specify it get isRoohome false.
    instantiateAndRelinkFiles(oracleHome, destHomeName, destHomeBase, destHost, userName, isSharedHome, imver, dbGroups,isLPM, false);
  }
 
  
  @Override
  public List<String> domainRemove(List<String> nodeList) {
    
    // A null or empty list is returned as the same reference, not copied.
    if (nodeList == null || nodeList.isEmpty()) {
      return nodeList;
    }
    
    ArrayList<String> updNodeList = new ArrayList<String>();
    
    for(String node : nodeList) {
      // Keeps only the text before the first dot, so "node1.a.b" becomes "node1". A name without a
      // dot is kept unchanged.
      updNodeList.add(node.split("\\.")[0]);
    }
    
    return updNodeList; 
  }
}
