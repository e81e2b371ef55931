package oracle.gridhome.impl.operation;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import oracle.cluster.cmdtools.CmdToolUtilException;
import oracle.cluster.cmdtools.RHPHELPERUtil;
import oracle.cluster.cmdtools.SQLPLUSUtil;
import oracle.cluster.common.InvalidArgsException;
import oracle.cluster.common.ProgressListener;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.crs.CRSException;
import oracle.cluster.database.DatabaseException;
import oracle.cluster.database.DatabaseFactory;
import oracle.cluster.deployment.ClusterwareInfo;
import oracle.cluster.gridhome.client.GridHomeOption;
import oracle.cluster.impl.util.Utils;
import oracle.cluster.install.InstallException;
import oracle.cluster.remote.ExecException;
import oracle.cluster.remote.RemoteFactory;
import oracle.cluster.remote.RemoteUserInfo;
import oracle.cluster.server.Node;
import oracle.cluster.util.CompositeOperationException;
import oracle.cluster.util.NotExistsException;
import oracle.gridhome.common.GHOperationType;
import oracle.gridhome.impl.swhome.OracleDBHomeImpl;
import oracle.gridhome.operation.BaseOperation;
import oracle.gridhome.resources.PrGhMsgID;
import oracle.gridhome.resources.PrGpMsgID;
import oracle.gridhome.swhome.SoftwareHomeException;
import oracle.ops.mgmt.cluster.Cluster;
import oracle.ops.mgmt.cluster.ClusterException;
import oracle.ops.mgmt.cluster.FullVersion;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.database.ConfigurationException;
import oracle.ops.mgmt.has.Util;
import oracle.ops.mgmt.has.UtilException;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.nodeapps.NodeException;
import oracle.ops.mgmt.trace.Trace;

/**
 * Shared steps for grid home operations. They start and stop databases through the CRS helper,
 * check RRP between two database homes, read patch id files and copy files.
 */
public class BaseOperationImpl implements BaseOperation {

    protected MessageBundle m_msgBndl;
    protected ProgressListener m_plsnr;
    protected boolean m_noContainer = false;


    public boolean startOrStopDBs(Map<String, List<String>> initDBStatus, List<String> currBatch, List<String> dbNames, boolean isStart, RemoteUserInfo uInfo)
            throws OperationException
    {
        try
        {
            List<String> dbs2StartOrStop = new ArrayList<String>();
            for (String dbName : dbNames)
            {
                Trace.out(" dbName " + dbName);
                // Databases already present in initDBStatus are skipped. Only the rest are started
                // or stopped.
                if (!initDBStatus.containsKey(dbName))
                {
                    Trace.out(" adding dbName " + dbName);
                    dbs2StartOrStop.add(dbName);
                }
            }
            Trace.out("based on  initDBStatus " + initDBStatus.keySet() + " dbs2Start or stop are " + Utils.strListToList2(dbs2StartOrStop));
            // The default Version is used in the local case. In the remote case it is replaced by
            // the version that SQL*Plus reports.
            Version ver = new Version();
            // Returns false when nothing is left to start or stop, and true once the start or stop
            // has been issued.
            if (dbs2StartOrStop.isEmpty())
            {
                return false;
            }

            String giHome = null;
            String crsUser = null;

            if (uInfo == null)
            {
                ClusterwareInfo cinfo = new ClusterwareInfo();
                giHome = cinfo.getCRSHome(new Version());
                crsUser = new Util().getCRSUser();
                // In the local case a null batch defaults to the local node alone.
                if (currBatch == null)
                {
                    currBatch = Arrays.asList(new String[]{Cluster.getLocalNode()});
                }
            }
            else
            {

                // In the remote case currBatch must hold at least one node. Only its first node is
                // used to find the homes, the user and the version, and to run the start or stop.
                String remoteNode = currBatch.get(0);
                RemoteFactory remoteFactory = RemoteFactory.getInstance();
                boolean isSiha = remoteFactory.isRemoteNodeSIHA(remoteNode, uInfo);
                if (isSiha) {
                    Trace.out("Node %s is SIHA", remoteNode);
                    giHome = remoteFactory.getCRSHomeOfRemoteCluster(remoteNode, uInfo, false);
                    Trace.out("SIHA home is: " + giHome);
                } else {
                    giHome = remoteFactory.getCRSHomeOfRemoteCluster(remoteNode, uInfo, true);
                }
                // The CRS user is the owner of the oracle binary in the GI home on that node.
                crsUser = remoteFactory.getFileOwner(giHome + "/bin/oracle", currBatch.get(0), uInfo);
                Trace.out("retrieving home's version ...");
                SQLPLUSUtil sqlplusUtil = new SQLPLUSUtil(giHome, uInfo);
                String verStr =  sqlplusUtil.getSQLPLUSVersionStr(remoteNode, crsUser, !m_noContainer);
                Trace.out("Unmanaged remote home version is..." + verStr);
                ver = Version.getVersion(verStr);

            }
            Trace.out("starting/stopping DB instances using CRS home ..." + giHome);
            Trace.out("starting/stopping instances of DBs .." + dbs2StartOrStop);
            RHPHELPERUtil rhphelper = null;

            if (uInfo != null)
            {
                rhphelper = new RHPHELPERUtil(giHome, uInfo, crsUser, true, false, ver);
            }
            else
                rhphelper = new RHPHELPERUtil(giHome, true, ver);

            if (isStart) {
                Trace.out(" start DB");
                writeMessage(m_msgBndl.getMessage("1748", false, new Object[]{Utils.strListToList2(dbs2StartOrStop)}));
                rhphelper.startDatabases(dbs2StartOrStop, currBatch.get(0), true);
            } else {
                Trace.out(" stop DB");
                writeMessage(m_msgBndl.getMessage("1747", false, new Object[]{Utils.strListToList2(dbs2StartOrStop)}));
                rhphelper.stopDatabases(dbs2StartOrStop, currBatch.get(0), true);
            }
            return true;

        }
        catch (CmdToolUtilException | InvalidArgsException | ConfigurationException | ExecException | CompositeOperationException | InstallException | ClusterException | UtilException ex)
        {
            Trace.out("Hit exception during start/stop of DBs " + ex.getMessage());
            throw new OperationException(ex);
        }


    }

    /** It checks if the operation is a RRP between the two DB home versions **/
    protected boolean isRRP(FullVersion dbSrcVer, FullVersion dbDstVer) {
        Trace.out("dbSrcVer=" + dbSrcVer + "; dbDstVer=" + dbDstVer);

        // Both homes must be at least 23 and share the same major version. 19 to 23 and 23 to 24
        // both return false.
        if (dbSrcVer.getVSNMAJ() < 23) { // supported starting with 23 only
            return false;
        }
        if (dbDstVer.getVSNMAJ() < 23) {
            return false;
        }

        if (dbSrcVer.getVSNMAJ() != dbDstVer.getVSNMAJ()) {
            return false;
        }

        // Same major version, from 23 on: a change of year or quarter counts as RRP. For example,
        // 23 with 2024 Q1 to 23 with 2024 Q2 is RRP. Equal year and quarter is not RRP, whatever
        // the other fields hold.
        if (dbSrcVer.getVSNYear() != dbDstVer.getVSNYear()) {
            return true;
        }

        if (dbSrcVer.getVSNQuarter() != dbDstVer.getVSNQuarter()) {
            return true;
        }

        return false;
    }

    /** It checks if the new DB home is compatible for RRP when downgrading
     */
    public void validateRRP(Version dbSrcVer, WCInfo pwc, List<String> dbList, String dbSrcHome,
                            String dbOwner, String node, GHOperationType.METHOD action) throws OperationException {

        // skip this validation for patch apply and patch rollback
        if (action != null) {
            // A null action goes on to the full validation.
            if (action.equals(GHOperationType.METHOD.APPLY_PATCH) || action.equals(GHOperationType.METHOD.ROLLBACK_PATCH)) {
                Trace.out("Skip validation for: " + action);
                return;
            }
        }
        validateRRP(dbSrcVer, pwc, dbList, dbSrcHome, dbOwner, node);
    }

    public void validateRRP(Version dbSrcVer, WCInfo pwc, List<String> dbList, String dbSrcHome,
                            String dbOwner, String node) throws OperationException {
        Version dbDstVer = pwc.getVersionObject();

        // getMajorVersion must be numeric, or parseInt throws NumberFormatException. Below 23 no
        // RRP check applies, so IGNORE_RTSP is set unless the caller already gave it.
        if (Integer.parseInt(dbSrcVer.getMajorVersion()) < 23 || Integer.parseInt(dbDstVer.getMajorVersion()) < 23) {
            Trace.out("RRP is only supported starting from the major version 23");
            if(getArgValue(GridHomeOption.IGNORE_RTSP.toString()) == null) {
                Trace.out("Set ignorerpp flag to true");
                setArgument(GridHomeOption.IGNORE_RTSP.toString(), "TRUE");
            }
            return ;
        }
        RemoteUserInfo uInfo = null;
        // Without credentials uInfo stays null, and the version and status lookups take the local
        // path.
        try {
            uInfo = getRemoteUserInfo();
        } catch (OperationException remInfoErr) {
            Trace.out("Credentials are not required ..., hence ignore error : " + remInfoErr.getMessage());
        }

        FullVersion dbDstFullVer = null;
        FullVersion dbSrcFullVer = null;
        OracleDBHomeImpl dbHomeImpl = new OracleDBHomeImpl(m_plsnr);
        try {
            dbDstFullVer = dbHomeImpl.retrieveFullVersion(pwc.getHomePath(), node, dbOwner, uInfo);
            dbSrcFullVer = dbHomeImpl.retrieveFullVersion(dbSrcHome, node, dbOwner, uInfo);
        } catch (SoftwareHomeException ex) {
            Trace.out("Failed to retrieve the full version of DB home due to : " + ex.getMessage());
            throw new OperationException(ex);
        }

        boolean isRRP = isRRP(dbSrcFullVer, dbDstFullVer);
        // A rollback is an RRP move where isPre holds for the destination version against the
        // source version.
        boolean isRollback = isRRP && isPre(dbDstFullVer, dbSrcFullVer);
        boolean isNonrollingSpecified = getArgValue(GridHomeOption.NONROLLING.toString()) != null;
        Trace.out("isRRP=" + isRRP + "; isRollback=" + isRollback + "; isNonrollingSpecified=" + isNonrollingSpecified);

        // not a real RRP (or a rollback with nonrolling specified) and ignore_rtsp not given: mark the check as done
        if (!(isRRP && (!isRollback || !isNonrollingSpecified)
                || getArgValue(GridHomeOption.IGNORE_RTSP.toString()) != null)) {
            Trace.out("Set ignorerpp flag to true");
            setArgument(GridHomeOption.IGNORE_RTSP.toString(), "TRUE");
            return;
        }

        // only rollback cases need further validation
        if (!isRollback) {
            return;
        }

        Trace.out("Validating if the nonrolling option is required for rollabck cases ...");
        boolean err     = false;

        // retrieve if the DB is running on the node
        Map<String, List<String>> statusMap = new HashMap<String, List<String>>();
        try {

            // With an empty dbList no status is fetched, and every later loop does nothing.
            if (dbList.size() > 0) {
                RHPHELPERUtil rhphelper = null;

                Trace.out("Retrieve DB status from source DB home : " + dbSrcHome);
                if (uInfo != null) {
                    Trace.out("uInfo is not null");
                    rhphelper = new RHPHELPERUtil(dbSrcHome, uInfo, dbOwner, true, false, dbSrcVer);
                    statusMap = rhphelper.getRunningNodes(node);
                } else {
                    DatabaseFactory dbFactory = DatabaseFactory.getInstance();
                    for (String db : dbList) {
                        Trace.out("Retrieving status of database '" + db + "'by querying CRS ...");
                        oracle.cluster.database.Database dbObj = dbFactory.getDatabase(db, dbSrcVer);
                        List<Node> nodes = dbObj.crsResource().fetchRunningNodes();

                        // Databases with no running node get no entry in statusMap, so they count
                        // as offline below.
                        if (nodes != null && !nodes.isEmpty()) {
                            String nodeStr = Utils.nodeList2String(nodes, ",");
                            Trace.out("Database [" + db + "] is running on nodes: [" + nodeStr + "]");
                            statusMap.put(db, Arrays.asList(nodeStr.split(",")));
                        }
                    }
                }
            }
        } catch (InvalidArgsException | CmdToolUtilException | CRSException | DatabaseException
                | NotExistsException | NodeException dbStatusErr) {
            Trace.out("Failed to retrieve database status due to %s : %s",
                    new Object[] {dbStatusErr.getClass().getName(), dbStatusErr.getMessage()});
            throw new OperationException(dbStatusErr);

        } catch (SoftwareModuleException dbStatusErr) {
            Trace.out("Failed to retrieve database status due to : " + dbStatusErr.getMessage());
            throw new OperationException(dbStatusErr);
        }

        // Loop through statusMap to find DBs that are running on some of the nodes
        Map<String, String> dbRunningOnNode = new HashMap<String, String>();
        Set<String> offlineDBs = new HashSet<String>();
        for (String db : dbList) {
            List<String> dbNodes = statusMap.get(db);
            if (dbNodes != null && dbNodes.size() > 0) {
                Trace.out("The database %s is running on nodes:  %s", new Object[] {db, dbNodes.toString()});
                // Only the first running node is kept and later used to read the SID.
                dbRunningOnNode.put(db, dbNodes.get(0));
            } else {
                Trace.out("Attempt to get status failed for database " + db);
                offlineDBs.add(db);
            }
        }

        // Databases with no running node are started on the given node so their SIDs can be read.
        // They are stopped again further down, after the bug comparison.
        if(!offlineDBs.isEmpty()) {
            Trace.out("Attempt to start offline DBs : " + offlineDBs);
            List<String> dbs = new ArrayList<String>();
            for(String db : offlineDBs) {
                dbs.add(db);
            }
            List<String>  currBatch = new ArrayList<String>();
            currBatch.add(node);
            // An empty status map means startOrStopDBs skips none of the listed databases.
            startOrStopDBs(new HashMap<String, List<String>>(), currBatch, dbs, true, uInfo);

            for(String db : offlineDBs) {
                // Databases started here are taken to be running on the given node.
                dbRunningOnNode.put(db, node);
            }
        }

        // retrive the sid for every database
        Map<String, List<String>>  dbSID = new HashMap<String, List<String>>();
        // retrieveSID must return at least two entries. Entry 1 goes to both bug lookups, and
        // entry 0 only to the SQL lookup on the source home.
        for (String db : dbList) {
            List<String> res = retrieveSID(dbSrcHome, uInfo, dbSrcVer, dbRunningOnNode.get(db), dbOwner, db);
            dbSID.put(db, res);
        }
        String dbDstHome = pwc.getHomePath();

        for (String db : dbList) {
            Trace.out("Validating for DB : " + db);

            Set<String> dstBugNums = new HashSet<String>();
            Set<String> srcBugNums = new HashSet<String>();
                    try {
                dstBugNums = new OracleDBHomeImpl(m_plsnr).
                        retrieveRRPBugsWithRRPUtil(dbDstHome, dbSID.get(db).get(1), dbOwner, uInfo);

                srcBugNums = new OracleDBHomeImpl(m_plsnr).
                        retrieveRRPBugsWithSQL(dbSrcHome, dbSID.get(db).get(1), dbSID.get(db).get(0), dbOwner, uInfo);
            } catch (SoftwareHomeException ex) {
                throw new OperationException(ex);
            }

            Trace.out("srcBugNums=" + srcBugNums);
            Trace.out("dstBugNums=" + dstBugNums);

            boolean isNonRollingRequired = false;
            // Non-rolling is needed as soon as one RRP bug of the source home is absent from the
            // destination home. For example, source {A, B} and destination {A} needs it, while
            // source {A} and destination {A, B} does not.
            for (String bug : srcBugNums) {
                if (!dstBugNums.contains(bug)) {
                    isNonRollingRequired = true;
                    Trace.out("Non-rolling is required for operations on database :" + db);
                    break;
                }
            }
            // The loop records an error instead of throwing, so every database that needs it gets
            // its own message. The databases started for this check are then stopped before the
            // failure is raised.
            if (isNonRollingRequired) {
                if (!isNonrollingSpecified) {
                    err = true;
                    writeMessage(m_msgBndl.getMessage(PrGpMsgID.RRP_ROLLBACK_NONROLLING_MISSING, true,
                            new Object[] {dbSrcHome, dbDstHome}));
                }
            }
        }

        // In case DB was originally offline, do a stop
        if(!offlineDBs.isEmpty()) {
            Trace.out("Attempt to stop DBs that are orignally offline" + offlineDBs);
            List<String> dbs = new ArrayList<String>();
            for (String db : offlineDBs) {
                dbs.add(db);
            }

            List<String>  currBatch = new ArrayList<String>();
            currBatch.add(node);
            startOrStopDBs(new HashMap<String, List<String>>(), currBatch, dbs, false, uInfo);
        }

        if (err) {
            throw new OperationException(m_msgBndl.getMessage(PrGpMsgID.MOVE_DB_FAILED, true,
                    new Object[] {dbDstHome}));
        }

        // set the ignore rtsp flag in order to indicate rollback check is completed
        if(getArgValue(GridHomeOption.IGNORE_RTSP.toString()) == null) {
            Trace.out("Set ignorerpp flag to true");
            setArgument(GridHomeOption.IGNORE_RTSP.toString(), "TRUE");
        }
    }
    
   protected static void processPatchIdFile(String patchIdPath, Map<String, String> productToPatchId) throws OperationException
   {
		try
		{
			 Trace.out("patch Id file path: "+ patchIdPath);
			 // The bytes are decoded with the platform default charset.
			 String jsonOutput = new String(Files.readAllBytes(Paths.get(patchIdPath)));
			 ObjectMapper mapper = new ObjectMapper();
			 JsonNode rootNode = mapper.readTree(jsonOutput);
			 Trace.out("jsonOutput of file: "+jsonOutput);
			 if(rootNode!=null)
			 {
				// Only the first top-level field is read. Its value is iterated as the list of
				// product entries, and further top-level fields are ignored.
				Iterator<Map.Entry<String, JsonNode>> fields = rootNode.fields();
			    if (fields.hasNext())
			    {
			    	Map.Entry<String, JsonNode> entry = fields.next();	        
			        JsonNode productPatchIdElemtArr = rootNode.get(entry.getKey());
			        for (JsonNode productPatchIdElemnt: productPatchIdElemtArr)
			        {
			        	if ( null == productPatchIdElemnt.get("product"))
			        	{
			        		Trace.out("Invalid format field product missing");
			        		throw new OperationException(MessageBundle.getMessage(PrGhMsgID.JSON_PARSING_FOR_DBPLANID_FAILED,
								true, new Object[] {patchIdPath}));
			        	}
			        	// Product matching ignores case and surrounding spaces. For example,
			        	// {"x":[{"product":" gi ","patch_id":"7"}]} puts GI -> "7" into the map.
			        	String product = productPatchIdElemnt.get("product").textValue().trim().toUpperCase();

						if ( !product.equals("DATABASE") && !product.equals("GI"))
			        	{
			        		Trace.out("Invalid value for product field");
			        		throw new OperationException(MessageBundle.getMessage(PrGhMsgID.JSON_PARSING_FOR_DBPLANID_FAILED,
									true, new Object[] {patchIdPath}));
			        	}
			        	if ( null == productPatchIdElemnt.get("patch_id"))
			        	{
			        		Trace.out("Invalid format for patch_id field");
			        		throw new OperationException(MessageBundle.getMessage(PrGhMsgID.JSON_PARSING_FOR_DBPLANID_FAILED,
									true, new Object[] {patchIdPath}));
			        	}
			        	String patchId = productPatchIdElemnt.get("patch_id").textValue();
			        	Trace.out("element with type: "+ product + " and patchId: "+ patchId);
			        	// A later entry for the same product overwrites an earlier one.
			        	productToPatchId.put(product, patchId);
			        }
			    }
			}
	   }
	   catch(IOException e)
	   {
		   Trace.out( "%s: %s", new Object[] {e.getClass().getSimpleName(), e.getMessage()} );
		   throw new OperationException(MessageBundle.getMessage(PrGhMsgID.JSON_PARSING_FOR_DBPLANID_FAILED,
					true, new Object[] {patchIdPath}));
	   }
   }
   
   /*
    * Method to copy the contents of sourceFile to destFile. If destfile exists, its corresponding contents are replaced.
    */
   public void replaceAndCopyFileContents(String sourceFile, String destFile) 
		   throws OperationException
	{
	   try
	   {
		   Path pathDest = Paths.get(destFile);
		   Path pathSrc = Paths.get(sourceFile);
		   Files.copy(pathSrc, pathDest, StandardCopyOption.REPLACE_EXISTING);
	   }
	   catch (IOException e)
	   {
		   Trace.out("%s: %s", new Object[] {e.getClass().getSimpleName(), e.getMessage()});
		   throw new OperationException(e);
	   }
	}
}
