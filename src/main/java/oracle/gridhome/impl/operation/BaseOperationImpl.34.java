package oracle.gridhome.impl.operation;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import oracle.cluster.cmdtools.CmdToolUtilException;
import oracle.cluster.cmdtools.RHPHELPERUtil;
import oracle.cluster.common.InvalidArgsException;
import oracle.cluster.common.ManageableEntityException;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.deployment.ClusterwareInfo;
import oracle.cluster.gridhome.GridHomeFactory;
import oracle.cluster.gridhome.RHPDeployOptions;
import oracle.cluster.gridhome.client.GridHomeActionResult;
import oracle.cluster.gridhome.client.GridHomeOption;
import oracle.cluster.impl.gridhome.client.InternalParameter;
import oracle.cluster.install.InstallException;
import oracle.cluster.remote.ExecException;
import oracle.cluster.remote.RemoteFactory;
import oracle.cluster.remote.RemoteUserInfo;
import oracle.cluster.resources.PrGtMsgID;
import oracle.cluster.util.CompositeOperationException;
import oracle.gridhome.common.GHCommonUtils;
import oracle.gridhome.operation.BaseOperation;
import oracle.gridhome.repository.EntityNotExistsException;
import oracle.gridhome.repository.Repository;
import oracle.gridhome.repository.RepositoryException;
import oracle.gridhome.repository.Site;
import oracle.gridhome.repository.SiteException;
import oracle.gridhome.repository.SiteFactory;
import oracle.gridhome.repository.SiteType;
import oracle.gridhome.repository.WorkingCopyException;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.command.CommandResult;
import oracle.ops.mgmt.database.ConfigurationException;
import oracle.ops.mgmt.has.ClusterUtilException;
import oracle.ops.mgmt.has.Util;
import oracle.ops.mgmt.has.UtilException;
import oracle.ops.mgmt.nativesystem.DeterminePlatform;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.nls.MessageBundleList;
import oracle.ops.mgmt.trace.Trace;

public class BaseOperationImpl implements BaseOperation
{    
    protected Repository m_repository;

    protected GridHomeFactory.RHPMode m_mode = null;

    // Storing pre-check failue exception in BaseOperationImpl
    public OperationException m_precheckException = null;
    
    /**
     * Create or update the database entities in the repository from the given db info
     * (site name, home path and db type per database). Databases listed in dbs also get
     * the last patched timestamp and srcHome as previous home.
     */
    public void updateDBEntity(Map<String, Map<String, String>> dbInfo, List<String> dbs, String srcHome)
    {
    	
    	// In SIDB and LOCAL modes the repository is not touched.
    	if (m_mode == GridHomeFactory.RHPMode.SIDB || m_mode == GridHomeFactory.RHPMode.LOCAL) {
    		Trace.out("FPP local mode. return");
    		return;
    	}
    	try {
	    	oracle.gridhome.repository.DatabaseFactory dbFact = oracle.gridhome.repository.DatabaseFactory.getInstance(m_repository);
	    	SiteFactory sFact = SiteFactory.getInstance(m_repository); 			
	    	// One timestamp is shared by every database updated in this call.
	    	Date timestamp = new Date();
	    	for(String dbName : dbInfo.keySet()) {
	    		Map<String, String> dbInfoVal = dbInfo.get(dbName);
	    		String siteName = dbInfoVal.get("siteName");
	    		if (siteName==null) {
	    			Trace.out("site name is null. continue");
	    			continue;
	    		}
	    		// The id is the lower-cased site name plus ":" plus the database name, with the
	    		// name's case kept. Site "Prod" with db "orcl" gives "prod:orcl". deleteDBEntity
	    		// builds the same form.
	    		String dbID = siteName.toLowerCase() + ":" + dbName;
	    		oracle.gridhome.repository.Database dbRepo = null;
	    		Trace.out("updating db in repo with id " + dbID);
	    		// Any failed fetch, including a RepositoryException, leads to building a new
	    		// entity instead of aborting.
	    		try {
	    			dbRepo = dbFact.fetch(dbID);
	    		} catch (EntityNotExistsException | RepositoryException e) {
	    			Trace.out("creating db entity in repository");
	    			dbRepo = dbFact.build(dbID);
	    		}
	    		Site site = sFact.fetchSite(siteName);
	    		dbRepo.setSite(site);
	    		dbRepo.setUniqueName(dbName);
	    		String dbHome = dbInfoVal.get("homePath");
	    		if (dbHome!=null) {
	    			Trace.out("setting dbhome:" + dbHome);
	    			dbRepo.setDBHome(dbHome);
	    		}
	    		String dbType = dbInfoVal.get("dbType");
	    		if (dbType!=null) {
	    			Trace.out("setting db type:" + dbType);
	    			dbRepo.setDbType(dbType);
	    		}
	    		// Only databases named in dbs get the patch timestamp and srcHome as previous
	    		// home. A null dbs updates none of them.
	    		if (dbs!=null && dbs.contains(dbName)) {
	    			dbRepo.setLastPatchedTimestamp(timestamp);
	    			dbRepo.setPrevHome(srcHome);
	    		}
	    		dbFact.update(dbRepo);
	    	}
	    	Trace.out("finish updating DB entity");
    	} catch (SiteException | RepositoryException | EntityNotExistsException e) {
    		Trace.out("Ignore Exception %s : %s while updating DB Entity", 
    				(e.getClass().getSimpleName()), e.getMessage());
    	}    	
    }
    
    /**
     * The function performs the SIDB home check based on the value pass as homePath and node.
     * It runs ar on libknlopt.a of the home; the home is a SIDB home unless kcsm.o is listed.
     */
    public boolean isHomeSIDB(String node, String homePath, RemoteUserInfo uinfo, String user) throws OperationException
    {
        // Stays false when the delegated GHC check is not successful.
        boolean isHomeSIDB = false;
        try
        {
        	Trace.out("Check if the home %s is SIDB home", homePath);
        	Trace.out("exec node is %s", node);
        	
        	String cmd = "/usr/bin/ar";
        	String libarcpath = homePath + File.separator + "rdbms/lib/libknlopt.a";
            String[] arArgs = new String[] {"-t",  libarcpath};
        	String[] env = new String[] {};
        	String platform = DeterminePlatform.getOSName();
        	// On AIX ar needs -X32_64 to list members of both 32-bit and 64-bit objects.
        	if(platform.equals("AIX")){
            	arArgs = new String[] {"-X32_64",  "-t", libarcpath};
        	}
                
        	RemoteFactory rf = RemoteFactory.getInstance();
        	Map<String, CommandResult> resultMap = null;
            if (uinfo != null)
                resultMap = rf.getExecCommandNoUserEq(uinfo, user).runCmd(cmd, arArgs, env, new String[] {node}, 3600*10);
            else 
            {
	    		// On a GHS whose site is a GHC, the check is delegated to that client. If the
	    		// result is unsuccessful, false is returned, not an exception. Any caught
	    		// exception, or a non-GHC site, falls through to running ar locally.
	    		if (isGHS())
	    		{
					try {
						Site site = getGHCSite();
						if (site!=null && site.getSiteType()==SiteType.GHC)
						{
							String client = site.getSiteName();
							Trace.out("Client name = " + client);
							ArrayList<String> argList=new ArrayList<String>(Arrays.asList(new String[] {homePath, node}));
							GridHomeActionResult result = dynamicOps(argList, "isHomeSIDB", client);
							if (result.isSuccess())
				    		{
								String strVal=(String) result.getReturnValues().get("isHomeSIDB");
								isHomeSIDB = Boolean.parseBoolean(strVal);
								Trace.out("isHomeSIDB = "+ strVal + " boolean value "+ isHomeSIDB);           	
				    		}
							return isHomeSIDB;
						}						
					} catch (SiteException | WorkingCopyException | RepositoryException | EntityNotExistsException e) {    		
						Trace.out("Ignore %s while checking if source home is SIDB home: %s"
								, e.getClass().getSimpleName()
								, e.getMessage());
					}
	    		}

	    		resultMap = rf.getExecCommand().runCmd(cmd, arArgs, env, new String[] {node}, 3600*10);
	    	}
            String[] resultStr = resultMap.get(node).getResultString();
        
       		// Only the first element of the ar output is searched for kcsm.o. A nonzero exit code
       		// or empty output is reported as an error, with the remote error text appended.
       		if (resultMap.get(node).getOSErrCode() == 0 && resultStr != null && resultStr.length > 0) {

                Trace.out("result is %s", resultStr[0]);

                if(!resultStr[0].contains("kcsm.o")) {
                    isHomeSIDB = true;
                    Trace.out("home %s is SIDB home", homePath);
                } else {
                    Trace.out("home %s is RAC DB home", homePath);
                }
            } else {
                String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.FETCH_SRCHOME_INFO_FAILED, true);
                String errString = resultMap.get(node).getErrorString();
            	throw new OperationException(errorMsg + ((errString != null) ? errString : ""));
            }
        }
        catch (InvalidArgsException | ExecException | CompositeOperationException e)
        {
        	Trace.out("%s while checking if source home is SIDB home: %s"
					, ((ManageableEntityException)e).getClass().getSimpleName()
					, ((ManageableEntityException)e).getMessage());
        	String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.FETCH_SRCHOME_INFO_FAILED, true);
            throw new OperationException(errorMsg, e);
        }
        return isHomeSIDB;
    }
    
    /**
     * Delete the datbase entity from repository
     */
    protected void deleteDBEntity(String siteName, String dbName) {
    	
    	if (m_mode == GridHomeFactory.RHPMode.SIDB || m_mode == GridHomeFactory.RHPMode.LOCAL) {
    		Trace.out("FPP local mode. return");
    		return;
    	}
    	oracle.gridhome.repository.DatabaseFactory dbFact = oracle.gridhome.repository.DatabaseFactory.getInstance(m_repository);
		// Must match the id format used by updateDBEntity so the same entity is found. A missing
		// entity is ignored.
		String dbID = siteName.toLowerCase() + ":" + dbName;
		Trace.out("dbID " + dbID);
  			
		try {
  			oracle.gridhome.repository.Database dbRepo = dbFact.fetch(dbID);
  			Trace.out("Deleting DB entity DBId:%s Unique Name:%s site:%s DB Home:%s", 
  					dbID, dbRepo.getUniqueName(), dbRepo.getSite().getSiteName(), dbRepo.getDBHome());
  			dbFact.delete(dbRepo);
  		} catch (EntityNotExistsException | SiteException | RepositoryException e) {
  			Trace.out("Ignoring Exception %s: %s", e.getClass().getSimpleName(), e.getMessage());
  		}
    }

    private void processFppcsProps(String value) {
    	if (value == null) {
    		return;
    	}
    	// The value is a ':'-separated list of key={k1=v1,k2=v2} entries. For example
    	// "ignoreUpgradeChecks={a=b, c=d}" gives {ignoreUpgradeChecks={a=b, c=d}}. A piece without
    	// '=' or without a braced part is dropped.
    	String pat ="\\{(.*?)\\}";
    	String[] props = value.split(":");
    	Pattern p = Pattern.compile(pat);
    	Map<String, Map<String, String> > propMap = new HashMap<>();
    	for(String prop : props) {
    		Trace.out("Processing:" + prop);
    		int idx = prop.indexOf("=");
    		if (idx>= 0) {
    			String key = prop.substring(0, idx);
    	   		Matcher m = p.matcher(prop);
    	    	if (m.find()) {
    	    		String propVal = m.group(1);
    	    		if (propVal.indexOf("=") > 0) {
    	    			// Inner keys must be unique and every comma-separated pair must contain
    	    			// '='. Otherwise toMap throws IllegalStateException, or s[1] is out of
    	    			// bounds.
    	    			Map<String, String> map = Arrays.stream(propVal.split(","))
    	    			        .map(s -> s.split("="))
    	    			        .collect(Collectors.toMap(s -> s[0].trim(), s -> s[1].trim()));
    	    			propMap.put(key,  map);
    	    		}
    	    	}
    		}
    	}
    	Trace.out("Property map:" + propMap);
    	String methodName = getParamValue(InternalParameter.METHOD_NAME.toString());
    	String verb = getParamValue(InternalParameter.RHPCTL_CMDLINE_VERB.toString());   	
    	for (Map.Entry<String, Map<String, String>> m : propMap.entrySet()) {
    		String propCat = m.getKey();
    		Trace.out("Property category:" + propCat);
    		Map<String, String> propsToAdd = propMap.get(propCat);
    		if (propsToAdd == null || propsToAdd.isEmpty()) {
    			continue;
    		}
    		for (Map.Entry<String, String> e : propsToAdd.entrySet()) {
    			// Categories are applied per verb: ignoreUpgradeChecks is skipped only for "move",
    			// and every other category is skipped only for "upgrade". verb must not be null
    			// here.
    			if ((propCat.equals("ignoreUpgradeChecks") || !verb.equals("upgrade"))
    					&& (!propCat.equals("ignoreUpgradeChecks") || !verb.equals("move"))) {
	    			// The lookup key is category + "-" + inner key, such as
	    			// "ignoreUpgradeChecks-a". Pairs with no mapped option are not passed on.
	    			String propVal = s_fppcsPropArgsMap.get(propCat + "-" + e.getKey());
	    			// For upgradeGIHome, IGNORECVUPRECHECK is never set from these properties.
	    			if (propVal == null  || (methodName.equals("upgradeGIHome") && propVal.equals(GridHomeOption.IGNORECVUPRECHECK.toString()))) {
	    				continue;
	    			}
	    			Trace.out("Adding args:" + propVal + ":" + e.getValue());
	    			setArgument(propVal, e.getValue());
    			}
    		}
    	}
    }
    /*
     * Rolling patch check for RAC databases, skipped for online, non-rolling, dual instance
     * or single node cases. Databases running on a single node are passed on to
     * dbRunningNodeCheckHelper.
     */ 
    public void performRACDBRunningNodesCheck(String userName, String srcHome, String srcVer, List<String> dbs, RemoteUserInfo uinfo) throws OperationException {
    	String version = null;
    	if (getArgValue(GridHomeOption.ONLINE.toString())!=null)
    	{
    		Trace.out("Skip validation for apply/rollback ONLINE patch");
    		return;
    	}
    	// The check runs only when neither NONROLLING nor SKIPROLLINGMOVENODECHECK is given.
    	if (!(getArgValue(GridHomeOption.NONROLLING.toString())!=null || getArgValue(GridHomeOption.SKIPROLLINGMOVENODECHECK.toString())!=null))
    	{
    		if ("YES".equalsIgnoreCase(getArgValue(GridHomeOption.DUAL_INSTANCE.toString())))
    		{
    			// multiinstance, no need to do the following checks
    			return;
    		}
    		// version is always null at this point, so the preference is read without a version.
    		if (Boolean.valueOf(getPreference("SKIP_NO_OF_INSTANCE_CHECK_FOR_ROLLING_PATCH", version)) == true)
    		{
    			return;
    		}
    		// The node is chosen in this order: TARGETNODE, then the first entry of the
    		// comma-separated NODE, then the local host.
    		String targetNode = getArgValue(GridHomeOption.TARGETNODE.toString());
    		String nodeArg = getArgValue(GridHomeOption.NODE.toString());
    		String node = null;
			String crsHome = null;
    		List<String> clusterNodes = null;
    		RHPHELPERUtil helper = null;
    		try {
    			if(targetNode!=null) {
    				node = targetNode;
    				Trace.out("Setting node to targetnode : " + node);
    			} else if(nodeArg!=null) {
    				node = nodeArg.split(",")[0];
    				Trace.out("Setting node to : " + node);
    			} else {
    				node = (new Util()).getLocalHostName();
    			}
    			boolean isStandaloneNode = false;
    			if (uinfo != null) {
    				Trace.out("Checking cluster details");
    				RemoteFactory rFact = RemoteFactory.getInstance();
    				// A node outside any cluster counts as standalone. Inside a cluster it is
    				// standalone only when it is SIHA.
    				isStandaloneNode = (rFact.isRemoteNodePartOfCluster(node, uinfo) == false) ? true : rFact.isRemoteNodeSIHA(node, uinfo);
    				crsHome = rFact.getCRSHomeOfRemoteCluster(node, uinfo, false);
    				Trace.out("is standalone:" + isStandaloneNode + " CRS Home:" + crsHome);
                    Version crsVersion = getRemoteClusterVersion(targetNode, uinfo);
    				if (!isStandaloneNode) {
    					helper = new RHPHELPERUtil(crsHome, uinfo, userName, true, false, crsVersion);
    					clusterNodes = helper.getClusterNodes(node);
    				} else {
    					clusterNodes = Arrays.asList(node);
    				}
    				Trace.out("Cluster Nodes uinfo case:" + clusterNodes);
    			} else {
    				// In the local case isStandaloneNode stays false, and the nodes come from the
    				// deploy options.
    				RHPDeployOptions rhpDepOpt = RHPDeployOptions.getInstance();
    				crsHome = rhpDepOpt.getCRSHome();
    				clusterNodes = Arrays.asList(rhpDepOpt.getNodeNames());
    				Trace.out("Cluster Nodes local case:" + clusterNodes);
    			}
    			
    			if (isStandaloneNode) {
    				Trace.out(dbs + " are on a node which doesn't belong to a cluster, skipping non-rolling check");
    				return;
    			} else if (clusterNodes != null && clusterNodes.size() <= 1) {
    				Trace.out("Nodes in the cluster:" + clusterNodes.size());
    				return;
    			}
    			if (dbs == null || dbs.size() == 0) {
    				Trace.out("No RAC databases");
    				return;
    			}
    			Trace.out("RAC databases from :" + srcHome + ":" + dbs);
    			// Running nodes are queried through the source home in the remote case, and
    			// through the local CRS home otherwise.
    			if (uinfo == null) {
    				Trace.out("non uinfo case");
    				helper = new RHPHELPERUtil(new ClusterwareInfo().getCRSHome(new Version()), true, new Version());
    			} else {
    				Trace.out("uinfo case");
    				helper = new RHPHELPERUtil(srcHome, uinfo, userName, true, false, Version.getVersion(srcVer));
    			}
    			Map<String, List<String>> dbRunningNodes = helper.getRunningNodes(node);
	   			Trace.out("DB Running nodes:"+dbRunningNodes);
	   			dbRunningNodeCheckHelper(dbs, dbRunningNodes, uinfo);
    		} catch (SoftwareModuleException | UtilException | InstallException | ConfigurationException | CmdToolUtilException | ClusterUtilException e) {
    			Trace.out("Failed to perform RAC DB running nodes check", e);
    			throw new OperationException(e);
    		}
    	}
    }
    
    
    /*
     * performs the DB running node check
     * Adds the dbs which needs to be error out to the precheckException.
     */
    
    public void dbRunningNodeCheckHelper(List<String> racDBList, Map<String, List<String>> dbRunningNodes, RemoteUserInfo uinfo) throws OperationException {
    	List<String> configInstCheckDBs = new ArrayList<>();
    	for (String racDB : racDBList) {
    		List<String> runningNodes = getCaseInsensitiveValue(dbRunningNodes, racDB);
    		Trace.out("RAC DB:" + racDB + " running on nodes:" + runningNodes);
    		// Only databases running on exactly one node are candidates. Databases with no
    		// case-insensitive match in dbRunningNodes are skipped.
    		if(runningNodes != null && runningNodes.size() == 1) {
    			configInstCheckDBs.add(racDB);
    		}
    	}
    	Map<String, Map<String, String>> configInst = new HashMap<>();
    	if (!configInstCheckDBs.isEmpty()) {
    		try {
    			RHPHELPERUtil rhphelper = null;
    			if(uinfo != null) {
    				Trace.out("uinfo case");
    				String targetNode = getArgValue(GridHomeOption.TARGETNODE.toString());
    				RemoteFactory rFact = RemoteFactory.getInstance();
    				String crsHome = rFact.getCRSHomeOfRemoteCluster(targetNode, uinfo, false);
                    Version crsVersion = getRemoteClusterVersion(targetNode, uinfo);
    				// The helper runs as the owner of the file under the CRS home, not as the
    				// caller's user.
    				String crsHomeUser = rFact.getFileOwner(crsHome + GHCommonUtils.getOracle(), targetNode, uinfo);
    				rhphelper = new RHPHELPERUtil(crsHome, uinfo, crsHomeUser, true, false, crsVersion);
    	   		} else {
    	   			Trace.out("non uinfo case");
    	   			rhphelper = new RHPHELPERUtil(new ClusterwareInfo().getCRSHome(new Version()), true, new Version());
    	   		}
    	   		// Configured instances for all candidate databases are read from the single
    	   		// running node of the first candidate.
    	   		configInst = rhphelper.getConfigInstances(configInstCheckDBs, getCaseInsensitiveValue(dbRunningNodes, configInstCheckDBs.get(0)).get(0), true);
    		} catch (CmdToolUtilException | InvalidArgsException | ExecException | CompositeOperationException | InstallException e) {
    			Trace.out("Error while getting configured instance for dbs %s. Exception: %s"
    					,configInstCheckDBs.toString(), ((ManageableEntityException)e).getMessage());
    			throw new OperationException(e);
    		}
    	}
    	List<String> dbsToThrow = new ArrayList<>();
    	for (String db : configInst.keySet()) {
    		// A database running on one node but with more than one configured instance cannot be
    		// patched rolling, so it is reported.
    		if(configInst.get(db).size() > 1) {
    			String configInstStr = configInst.get(db).values().stream().collect(Collectors.joining(", "));
    			Trace.out("db %s is running on node %s has configured enabled instances on nodes %s", 
    					db, String.valueOf(getCaseInsensitiveValue(dbRunningNodes, db)), configInstStr);
    			dbsToThrow.add(db);
    		}
    	}
		// Add to the instance precheckException
    	if (!dbsToThrow.isEmpty()) {
    		String methodName = getParamValue(InternalParameter.METHOD_NAME.toString());
    		if (null != methodName && methodName.equals("moveGIHome")) {
    			// The previous m_precheckException becomes the cause, so failures from repeated
    			// calls accumulate as a chain instead of replacing each other.
    			m_precheckException = new OperationException(
    					MessageBundle.getMessage(PrGtMsgID.GI_ROLLING_PATCH_NOT_POSSIBLE, true, String.join(", ", dbsToThrow)), m_precheckException);
    		} else {
    			m_precheckException = new OperationException(
    					MessageBundle.getMessage(PrGtMsgID.ROLLING_PATCH_NOT_POSSIBLE, true, String.join(", ", dbsToThrow)), m_precheckException);
    		} 
    	}
    }
    
    /*
     * Convert Map to String, excluding the keys in 'keysToExclude'
     */
    public static <K, V> String mapToStringExcludingKeys(Map<K, V> map, Set<K> keysToExclude) {
        StringBuilder sb = new StringBuilder();
        sb.append("{");

        for (Map.Entry<K, V> entry : map.entrySet()) {
            if (!keysToExclude.contains(entry.getKey())) {
                sb.append(entry.getKey()).append("=").append(entry.getValue()).append(", ");
            }
        }

        // Remove the trailing comma and space
        if (sb.length() > 1) {
            sb.setLength(sb.length() - 2);
        }

        sb.append("}");
        return sb.toString();
    }
    
    public static <V> V getCaseInsensitiveValue(Map<String, V> map, String key) {
        // An exact match is tried first. Otherwise, the first key that matches ignoring case, in
        // the map's iteration order, wins. A key mapped to null also triggers the scan.
        V value = map.get(key);

        if (value == null) {
            for (Map.Entry<String, V> entry : map.entrySet()) {
                if (entry.getKey().equalsIgnoreCase(key)) {
                    return entry.getValue();
                }
            }
        }

        return value;  // Returns null if a case-insensitive match is not found
    }
    
    protected boolean isCheckpointPassed(String checkpointName) throws OperationException {
        // Only the exact, case-sensitive string "TRUE" counts as passed.
        return readGHCheckpoint(checkpointName).equals("TRUE");
    }
    
    protected boolean boolIsGHChckpntExists(String checkpointName) throws OperationException {
        return isGHCheckpointExists(checkpointName).equals("TRUE");
    }
}
