/*
 * Finds the standby databases of a Data Guard primary and schedules a patch job for each one.
 * getStandByDatabases asks a helper utility for the standby name, choosing a remote-user,
 * local-cluster or dynamic-operation route. discoverAndPatch and getStandbyDBDetails first run
 * discoverDatabase against the local repository, then ask peer servers for any names still missing
 * through invokeServerAction, which either runs an action in-process or forwards it to a peer. The
 * wanted names pass to discoverDatabase through the STANDBY_DBS parameter, and discoverAndPatch
 * also sets the target version in FULL_VERSION, so both must be written before discovery runs.
 * discoverAndPatch then hands the gathered StandbyDBInfo records to configureStandByJobs, which
 * has the server that found each standby schedule a moveDatabase job through schedulePatchJobs.
 */
package oracle.gridhome.impl.operation;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringJoiner;
import java.util.stream.Collectors;

import oracle.cluster.cmdtools.CmdToolUtilException;
import oracle.cluster.cmdtools.RHPHELPERUtil;
import oracle.cluster.common.CommonBaseException;
import oracle.cluster.common.InvalidArgsException;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.deployment.ClusterwareInfo;
import oracle.cluster.gridhome.client.GridHomeActionException;
import oracle.cluster.gridhome.client.GridHomeActionResult;
import oracle.cluster.gridhome.client.GridHomeOption;
import oracle.cluster.impl.gridhome.client.InternalParameter;
import oracle.cluster.impl.util.Utils;
import oracle.cluster.install.InstallException;
import oracle.cluster.remote.RemoteUserInfo;
import oracle.cluster.util.NotExistsException;
import oracle.gridhome.common.GHCommonException;
import oracle.gridhome.common.GHConstants;
import oracle.gridhome.impl.common.RhphelperAdminUtil;
import oracle.gridhome.impl.operation.dynamicops.RHPHelper;
import oracle.gridhome.impl.operation.dynamicops.RHPHelperException;
import oracle.gridhome.operation.DataGuardOperation;
import oracle.gridhome.operation.JobOperation;
import oracle.gridhome.operation.OperationFactory;
import oracle.gridhome.repository.BaseImageType;
import oracle.gridhome.repository.DatabaseFactory;
import oracle.gridhome.repository.EntityNotExistsException;
import oracle.gridhome.repository.Image;
import oracle.gridhome.repository.ImageException;
import oracle.gridhome.repository.ImageFactory;
import oracle.gridhome.repository.ImageTypeException;
import oracle.gridhome.repository.JobScheduler;
import oracle.gridhome.repository.JobSchedulerFactory;
import oracle.gridhome.repository.RepositoryException;
import oracle.gridhome.repository.Site;
import oracle.gridhome.repository.SiteException;
import oracle.gridhome.repository.SiteFactory;
import oracle.gridhome.repository.SiteType;
import oracle.gridhome.repository.WorkingCopy;
import oracle.gridhome.repository.WorkingCopyException;
import oracle.gridhome.repository.WorkingCopyFactory;
import oracle.gridhome.resources.PrGpMsgID;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.database.ConfigurationException;
import oracle.ops.mgmt.has.ClusterUtil;
import oracle.ops.mgmt.has.ClusterUtilException;
import oracle.ops.mgmt.has.Util;
import oracle.ops.mgmt.has.UtilException;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.nls.MessageBundleList;
import oracle.ops.mgmt.nls.MessageKey;
import oracle.ops.mgmt.trace.Trace;

/**
 * Data Guard operation layered on the database patch and upgrade operation; its steps pass state
 * to one another by writing operation parameters with setParameter rather than through fields.
 */
class DataGuardOperationImpl extends DBPatchUpgradeOperationImpl implements DataGuardOperation {

    DataGuardOperationImpl(GHOperationCommonImpl ghOpCommImpl, MessageBundle msgBndl, String params, String args)
    throws OperationException {
        super(ghOpCommImpl, msgBndl, params, args);
    }

    /**
     * One discovered standby: the source it runs from, the destination working copy to patch into,
     * the server that found it and the site it runs on. Values are set once in the constructor,
     * and configureStandByJobs turns each record into one scheduled job.
     */
    class StandbyDBInfo {
        /**
         * Source working copy name; may be the literal text "null" when discovery found only a
         * home path, because discoverDatabase concatenates a null name into its result.
         */
        String m_srcWc;
        /**
         * Software home path the standby runs from, used in place of m_srcWc when no source
         * working copy was found.
         */
        String m_srcHome;
        String m_dstWc;
        String m_dbName;
        /**
         * Cluster name of the server whose repository found the standby and which schedules its
         * job; compared with m_dbTaget to decide whether CLIENT is passed.
         */
        String m_server;
        /**
         * Site the database is registered on, read from the PEER_DB_TARGET result key.
         */
        String m_dbTaget;

        StandbyDBInfo(String dbName, String sourceWc, String srcHome, String destWc, String peerServer, String dbTarget) throws OperationException {
            m_srcWc = sourceWc;
            m_srcHome = srcHome;
            m_dstWc = destWc;
            m_dbName = dbName;
            m_server = peerServer;
            m_dbTaget = dbTarget;
        }
        public String getSourceWc() {
            return m_srcWc;
        }
        public String getSourceHome() {
            return m_srcHome;
        }
        public String getDestWc() {
            return m_dstWc;
        }
        public String getDBName() {
            return m_dbName;
        }
        public String getServer() {
            return m_server;
        }
        public String getDBTarget() {
            return m_dbTaget;
        }
        public String toString() {
            return "StandbyDBInfo [m_srcWc=" + m_srcWc + ", m_srcHome=" + m_srcHome + ", + m_dstWc=" + m_dstWc + ", m_dbName=" + m_dbName + ", m_server=" + m_server + ", m_dbTaget="
                    + m_dbTaget + "]";
        }
    }

    /**
     * Returns the standby name reported for primary dbName, or null when none is reported or the
     * dynamic operation fails. With remote user info the helper queries the TARGETNODE argument
     * node; when site equals this server's cluster name, compared ignoring case, an admin helper
     * queries a node hosting a primary instance; any other site gets a getStandbyDBInfo dynamic
     * operation. Helper, configuration and cluster failures are rethrown as OperationException.
     */
    public String getStandByDatabases(String userName, String srcHome, String dbName, String srcVer, String site, RemoteUserInfo uInfo) throws OperationException {
        Trace.out("getStandByDatabases details for primary db : " + dbName);

        // Progress messages are suppressed for the query verb, so a read-only query prints neither
        // the check message nor the result message below.
        boolean isWriteProgress = true;
        String verb = getParamValue(InternalParameter.RHPCTL_CMDLINE_VERB.toString());
        if(verb.equals("query")) {
            isWriteProgress = false;
        }

        if(isWriteProgress) {
            writeMessage(MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGp)
                        .getMessage(PrGpMsgID.CHECK_STANDBY_DATABASE, false));
        }

        String  standbyDbName = null;
        try {
            String ghsClusterName = m_rhpDeployOptions.getClusterName();
            if (uInfo != null) {
                Trace.out("uinfo case");
                String targetNode = getArgValue(GridHomeOption.TARGETNODE.toString());
                // The remote-user helper is built for srcHome with the source version parsed from
                // srcVer, and asks the TARGETNODE node directly.
                RHPHELPERUtil helper = new RHPHELPERUtil(srcHome, uInfo, userName, true, false, Version.getVersion(srcVer));
                standbyDbName = helper.getStandbyDBInfo(targetNode, srcHome, dbName);
            } else {
                if (ghsClusterName.equalsIgnoreCase(site)) {
                    Trace.out("local case..");
                    RHPHELPERUtil helperAd = null;
                    Trace.out("Using Helper Admin for getting standbydb info");
                    Trace.out("user name is :: " + userName);
                    // Two helpers are built on the local clusterware home: the admin helper runs
                    // as userName and fetches the standby info, while the plain helper only lists
                    // running instances.
                    helperAd = new RhphelperAdminUtil(new ClusterwareInfo().getCRSHome(new Version()), userName, false, new Version());
                    RHPHELPERUtil helper = new RHPHELPERUtil(new ClusterwareInfo().getCRSHome(new Version()), true, new Version());
                    // Need to run the getStandbyDBInfo command on any of the running instance prim db node.
                    String localNode =  new Util().getLocalHostName();
                    // Node choice: the local node when it hosts an instance, otherwise the node
                    // value of the last map entry visited; with no running instances the local
                    // node is kept. For example, entries mapping to n2 and n3 on local node n1
                    // pick n2 or n3, depending on HashMap order.
                    String runningNode = localNode;
                    HashMap<String, String> instMap = new HashMap<String, String>();
                    instMap.putAll(helper.getRunningInstances(dbName, localNode));

                    for (java.util.Map.Entry<String, String> en : instMap.entrySet()) {
                        runningNode = en.getValue();
                        if (runningNode.equals(localNode)) {
                            break;
                        }
                    }
                    Trace.out("Node used for getStandbyDBInfo " + runningNode);
                    standbyDbName = helperAd.getStandbyDBInfo(runningNode, srcHome, dbName);
                } else {
                    // Another server: the database name and a "FALSE" flag are sent as a
                    // getStandbyDBInfo dynamic operation to that site, and the standby name comes
                    // back under the STANDBYDB key.
                    List<String> argsList =
                        new ArrayList<String>(Arrays.asList(dbName, String.valueOf("FALSE")));
                    GridHomeActionResult result = dynamicOps(argsList, "getStandbyDBInfo", site);
                    Trace.out("RHPHelper.getDBInfo() returned : %s", new Object[] { result });
                    // A failed result leaves standbyDbName null, which is reported below as no
                    // standby found rather than as an error.
                    if (result.isSuccess()) {
                        Map<String, String> dbInfo = result.getReturnValues();
                        for (String key : dbInfo.keySet()) {
                            String vals = dbInfo.get(key);
                            Trace.out("db:%s val:%s", new Object[] { key, vals });
                        }
                        standbyDbName = dbInfo.get("STANDBYDB");
                        Trace.out("standby db name : " + standbyDbName);
                    }
                }
            }
        } catch (InvalidArgsException | CmdToolUtilException | ConfigurationException | InstallException | UtilException | ClusterUtilException e) {
            Trace.out("failed to get standby database due to %s : %s", new Object[] { e.getClass().getSimpleName(), e.getMessage() });
            throw new OperationException(e);
        }
        
        Trace.out("standby databases found : " + standbyDbName);

        if(isWriteProgress){
            // A null or empty name selects the no-standby message; both messages name the primary.
            if (standbyDbName != null && !standbyDbName.isEmpty()) {
            MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGp);
                writeMessage(MessageBundle.getMessage(PrGpMsgID.STANDBY_DATABASE, false, new Object[] { standbyDbName, dbName }));
            } else {
            MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGp);
                writeMessage(MessageBundle.getMessage(PrGpMsgID.NO_STANDBY_DATABASE_FOUND, false, new Object[] { dbName }));
            }
        }
        return standbyDbName;
    }

    /**
     * Finds every name in standbyDBList and schedules their patch jobs toward dstVersion,
     * returning the map built by configureStandByJobs. The local repository is searched first,
     * then peer servers one at a time, stopping once all names are accounted for. If any stays
     * missing after all peers, it throws STANDBY_DBS_NOT_FOUND naming the missing databases, the
     * primary and every server asked, and no job is scheduled.
     */
    public Map<String, String> discoverAndPatch(String primaryDB, String dstVersion, List<String> standbyDBList) throws OperationException {
        boolean standbyDBFound = false;
        List<String> foundDBList = new ArrayList<String>();
        List<StandbyDBInfo> standbyInfoList = new ArrayList<StandbyDBInfo>();
        // Every server consulted, local cluster first, in order; used only in failure messages.
        List<String> serverNameList = new ArrayList<String>();
        // found dbs are removed from the list below, and the caller's list may be fixed-size
        standbyDBList = new ArrayList<String>(standbyDBList);

        try {
            String retValue = null;
            // discoverDatabase reads the wanted names and the destination version from these
            // parameters, so they must be set before it runs.
            setParameter(InternalParameter.STANDBY_DBS.toString(), String.join(",", standbyDBList));
            setParameter(InternalParameter.FULL_VERSION.toString(), dstVersion);
            
            String clusterName = null;
            try {
                clusterName = this.m_rhpDeployOptions.getClusterName();
            } catch (ClusterUtilException e) {
                Trace.out("%s: %s", new Object[] { e.getClass().getSimpleName(), e.getMessage() });
                throw new OperationException(e);
            }

            serverNameList.add(clusterName);
            retValue = discoverDatabase();
            // discoverDatabase returns one encoded result per matched database, joined by commas;
            // each piece is parsed on its own and pieces that are not success results are skipped.
            if(retValue != null && !retValue.isEmpty()) {
                String retVal[] = retValue.split(",");
                for(String output : retVal) {
                    GridHomeActionResult res = new GridHomeActionResult(output);
                    Trace.out("discover database result : " + res);
                    if (res.isSuccess()) {
                        Trace.out("database found on  server : " + clusterName);
                        Map<String, String> dbInfo = res.getReturnValues();
                        String dbUniqueName = dbInfo.get("STANDBY_DB_UNIQUENAME");
                        String srcWc = dbInfo.get("PEER_STANDBY_SRCWC");
                        String srcHome = dbInfo.get("PEER_STANDBY_SRCHOME");
                        String dstWc = dbInfo.get("PEER_STANDBY_DSTWC");
                        String dbTarget = dbInfo.get("PEER_DB_TARGET");
                        MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGp);
                        writeMessage(MessageBundle.getMessage(PrGpMsgID.STANDBY_DB_CONFIG_SERVER, false, new Object[] { dbUniqueName, clusterName }));
                        Trace.out("db present on: " + dbTarget);
                        foundDBList.add(dbUniqueName);
    
                        // Databases found here are scheduled by this server, so the local cluster
                        // name is stored as the server.
                        StandbyDBInfo standbyDBInfo = new StandbyDBInfo(dbUniqueName, srcWc, srcHome, dstWc, clusterName, dbTarget);
                        standbyInfoList.add(standbyDBInfo);

                        Trace.out("standby db details : " + standbyDBInfo);
                    }
                }
            }
            
            // All are found when both lists have the same size and every found name is wanted.
            // Example: wanted [sb1, sb2], local finds only sb1, so sizes 1 and 2 differ and peers
            // are searched for sb2.
            if(foundDBList.size() == standbyDBList.size() && standbyDBList.containsAll(foundDBList)) {
                Trace.out("all standby databases found on local servers ..");
                standbyDBFound = true;
            }
    
            if(!standbyDBFound) {
                if(foundDBList.size() > 0) {
                    // remove dbs alredy found on local server
                    standbyDBList.removeAll(foundDBList);
                    foundDBList.clear();
                }

                Trace.out("find standbydatabases %s on peer server ..", new Object[] { standbyDBList });
                // Narrow STANDBY_DBS to the missing names before any peer is asked.
                setParameter(InternalParameter.STANDBY_DBS.toString(), String.join(",", standbyDBList));
                // find the db(s) on peer servers
                SiteFactory sfact = SiteFactory.getInstance(this.m_repository);
                List <Site> peerServerList = sfact.fetchAllPeerServers();
                Trace.out("peerS servers " + peerServerList);
                for(Site siteOb : peerServerList ) {
                    serverNameList.add(siteOb.getSiteName());
                    Trace.out("connecting to peer server : " + siteOb.getSiteName());
                    // A null reply stops the whole search with STANDBY_DB_DISCOVERY_FAILED, naming
                    // the missing databases and every server asked so far, including this one.
                    retValue = invokeServerAction(siteOb.getSiteName(), "DISCOVER_DATABASE", null, null);
                    if(retValue== null) {
                        throw new OperationException(PrGpMsgID.STANDBY_DB_DISCOVERY_FAILED, standbyDBList, String.join(",", serverNameList));
                    }
                    String retVal[] = retValue.split(",");
                    for(String output : retVal) {
                        GridHomeActionResult res = new GridHomeActionResult(output);
                        Trace.out("discover database result : " + res);
                        if (res.isSuccess()) {
                            Trace.out("database found on peer server : " + siteOb.getSiteName());
                            Map<String, String> dbInfo = res.getReturnValues();
                            String dbUniqueName = dbInfo.get("STANDBY_DB_UNIQUENAME");
                            String srcWc = dbInfo.get("PEER_STANDBY_SRCWC");
                            String srcHome = dbInfo.get("PEER_STANDBY_SRCHOME");
                            String dstWc = dbInfo.get("PEER_STANDBY_DSTWC");
                            String dbTarget = dbInfo.get("PEER_DB_TARGET");
                            MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGp);
                            writeMessage(MessageBundle.getMessage(PrGpMsgID.STANDBY_DB_CONFIG, false, new Object[] { dbUniqueName, siteOb.getSiteName() }));
                            Trace.out("db present on: " + dbTarget);
                            // foundDBList keeps growing across peers, so a standby found on the
                            // first peer and another found on the third together complete the set.
                            foundDBList.add(dbUniqueName);
        
                            // The peer's site name is stored as the server, so this standby's job
                            // is later scheduled on that peer.
                            StandbyDBInfo standbyDBInfo = new StandbyDBInfo(dbUniqueName, srcWc, srcHome, dstWc, siteOb.getSiteName(), dbTarget);
                            standbyInfoList.add(standbyDBInfo);
        
                            Trace.out("standby db details : " + standbyDBInfo);
                        }
                    }
                    // Leave the peer loop as soon as the remaining names are all found; later
                    // peers are not contacted.
                    if(foundDBList.size() == standbyDBList.size() && standbyDBList.containsAll(foundDBList)) {
                        Trace.out("all standby databases found on peer servers ..");
                        standbyDBFound = true;
                        break;
                    }
                }
            }

            if (!standbyDBFound) {
                // Leaves only the still-missing names in standbyDBList so the error lists exactly
                // those. Example: peers searched for [sb2, sb3] and only sb2 found, so the message
                // names sb3.
                standbyDBList.removeAll(foundDBList);
                throw new OperationException(PrGpMsgID.STANDBY_DBS_NOT_FOUND, standbyDBList, primaryDB, String.join(",", serverNameList));
            }

            // now configure jobs for standby servers
            return configureStandByJobs(standbyInfoList);

        } catch (SiteException | RepositoryException | GridHomeActionException e) {
            Trace.out("failed to get standby database due to %s : %s", new Object[] { e.getClass().getSimpleName(), e.getMessage() });
            throw new OperationException(e);
        }
    }

    /**
     * Schedules one patch job per standby on the server that discovered it. The same argsMap and
     * paramsMap are reused for every standby, so each pass overwrites or removes the per-standby
     * keys: new and old working copy or source home, DBNAME, CLIENT and CLUSTERNAME. Returns db
     * unique name mapped to "jobId:server:dbTarget".
     */
    private Map<String, String> configureStandByJobs (List<StandbyDBInfo> standbyInfoList) throws OperationException {
        Trace.out("start of configureStandByJobs");
        Map<String, String> jobIDMap = new HashMap<> ();
        try {
            // Both maps are rebuilt from the string form of this operation's own arguments and
            // parameters, so every child job inherits them apart from the keys changed below.
            Map<String, String> argsMap = this.m_serverCommon.processArgs(argumentsToString());
            Map<String, String> paramsMap = this.m_serverCommon.processParameters(parametersToString());
            // The current job's ID; each child job is recorded against it below.
            String parentJobId = getParamValue(InternalParameter.JOB_ID.toString());
            JobSchedulerFactory jobSchedFac = JobSchedulerFactory.getInstance(m_repository);

            for(StandbyDBInfo dbInfo : standbyInfoList ) {
                argsMap.put(GridHomeOption.NEWWORKINGCOPY.toString(), dbInfo.getDestWc());
                String srcWc = dbInfo.getSourceWc();
                // A missing source working copy arrives as null, blank or the text "null", and
                // then the job gets the source home path instead. Exactly one of OLDWORKINGCOPY
                // and SOURCEHOME_PATH is kept, because each pass must clear the key set for the
                // previous standby.
                if (srcWc == null || srcWc.trim().isEmpty() || "null".equals(srcWc)) {
                    argsMap.put(GridHomeOption.SOURCEHOME_PATH.toString(), dbInfo.getSourceHome());
                    argsMap.remove(GridHomeOption.OLDWORKINGCOPY.toString());
                } else {
                    argsMap.put(GridHomeOption.OLDWORKINGCOPY.toString(), dbInfo.getSourceWc());
                    argsMap.remove(GridHomeOption.SOURCEHOME_PATH.toString());
                }
                argsMap.put(GridHomeOption.DBNAME.toString(), dbInfo.getDBName());
                // CLIENT is passed only when the database runs on a site other than the scheduling
                // server; otherwise any CLIENT left from an earlier standby is removed.
                if(!dbInfo.getDBTarget().equals(dbInfo.getServer())) {
                    argsMap.put(GridHomeOption.CLIENT.toString(), dbInfo.getDBTarget());
                } else {
                    argsMap.remove(GridHomeOption.CLIENT.toString());
                }
                
                // These two options are dropped from every child job's arguments.
                argsMap.remove(GridHomeOption.ORACLEBASE.toString());
                argsMap.remove(GridHomeOption.PATCH_DATAGUARD.toString());
                // CLUSTERNAME is set to the server that found the standby.
                paramsMap.put(InternalParameter.CLUSTERNAME.toString(), dbInfo.getServer());

                boolean isRhpcAuth = false;
                String authPlugin = getArgValue(GridHomeOption.AUTH_PLUGIN.toString());
                if(authPlugin != null && authPlugin.equals("rhpcauth")){
                    isRhpcAuth = true;
                }

                // With the rhpcauth plugin an extra arg1 of the form "client:<target>" is added,
                // for example "client:siteB" for a database on siteB.
                if (isRhpcAuth) {
                    String ARG1 = "arg1";
                    String ARG1VAL = "client:"+ dbInfo.getDBTarget();
                    argsMap.put(ARG1.toString(), ARG1VAL);
                }
                // if it is not a local then invoke action on peer server.
                Trace.out(" configuring standby jobs on peer server :"+ dbInfo.getServer());

                // Runs schedulePatchJobs here when the server is this cluster, otherwise forwards
                // both maps to that peer.
                String retValue  = invokeServerAction(dbInfo.getServer(), "SCHEDULE_PATCH_JOBS", argsMap, paramsMap);

                GridHomeActionResult res = new GridHomeActionResult(retValue);
                Trace.out("schedule standby database patch result : " + res);
                // On success the child job ID is stored on the parent job with "server:target" and
                // added to the returned map as "jobId:server:target", e.g. "42:srvA:siteB". A
                // failed result throws with its outputs, and jobs already scheduled for earlier
                // standbys stay scheduled.
                if (res.isSuccess()) {
                    Map<String, String> jobInfo = res.getReturnValues();
                    String jobID = jobInfo.get(GHConstants.STANDBY_JOBID);
                    Trace.out("standby db patching job id : "+jobID);
                    // The parent job is fetched and updated again for each standby.
                    JobScheduler job = jobSchedFac.fetchJob(parentJobId);
                    job.setStandbyDGJob(dbInfo.getDBName(), jobID, dbInfo.getServer()+":"+dbInfo.getDBTarget());
                    jobSchedFac.updateJob(job);
                    jobIDMap.put(dbInfo.getDBName(), jobID + ":" + dbInfo.getServer() + ":" + dbInfo.getDBTarget());
                } else {
                    Trace.out("attempt to schedule move database failed with " + res.getAllOutputs());
                    throw new OperationException(res.getAllOutputs());
                }
                
            }
        } catch (SoftwareModuleException | RepositoryException| EntityNotExistsException e) {
            Trace.out("attempt to schedule move database failed with exception %s : %s", new Object[] { e.getClass().getName(), e });
            throw new OperationException(e);
        }
        return jobIDMap;
    }

    @Override
    public String discoverDatabase() throws OperationException {
        Trace.out("Start of discoverDatabase");
        String dbName = this.getParamValue(InternalParameter.STANDBY_DBS.toString());
        String dstRUVer = this.getParamValue(InternalParameter.FULL_VERSION.toString());
        DatabaseFactory databaseFactory = DatabaseFactory.getInstance(this.m_repository);
        Set< oracle.gridhome.repository.Database> dbs = null ;
        oracle.gridhome.repository.Database targetDB  = null;
        List<WorkingCopy> wclist = null;
        String dstWcName = null;
        String srcWcName = null;

        // Names are trimmed, so the parameter value "sb1, sb2" matches databases sb1 and sb2.
        Set<String> dbNameSet = Arrays.stream(dbName.split(","))
                               .map(String::trim).collect(Collectors.toSet());
        StringJoiner outputRes = new StringJoiner(",");
        String targetDBsiteName = null;
        String srcHome = null;
        try {
            ImageFactory ifact = ImageFactory.getInstance(this.m_repository);
            dbs = databaseFactory.fetchAll();
            Trace.out("dbs from repos :"+ dbs);
            for (oracle.gridhome.repository.Database db : dbs) {
                String dbUniqueName = db.getUniqueName();
                if(dbUniqueName != null && dbNameSet.contains(dbUniqueName)) {
                    Trace.out("db found: "+ dbUniqueName + " on target: " + db.getSite());
                    targetDB = db;
                    // Per-database results are reset so values from an earlier match cannot carry
                    // into this one.
                    dstWcName = null;
                    srcWcName = null;
                    srcHome = null;
                    Site targetDBsite = targetDB.getSite();
                    targetDBsiteName = targetDBsite.getSiteName();
                    Trace.out("target db site : "+ targetDBsite);
                    // Matched databases are examined only when a destination version is set;
                    // otherwise they add nothing to the output.
                    if ( dstRUVer != null) {
                        // fetch the database home
                    
                    GridHomeActionResult result = null;
                    List<String> argsList =
                        new ArrayList<String>(Arrays.asList(targetDB.getUniqueName(), String.valueOf("FALSE")));
                    // The database's home comes from getDBInfo, called in-process when the
                    // database's site is this cluster or as a dynamic operation on that site
                    // otherwise; it is read from DB_HOME, and a failed call leaves srcHome null.
                    String clusterName = new ClusterUtil().getClusterName();
                    if(clusterName.equals(targetDBsite.getSiteName())){
                        // fetch db details from local server
                        RHPHelper rhphelper = new RHPHelper();
                        String retval =
                            rhphelper.getDBInfo(new ArrayList<String>(Arrays.asList(targetDB.getUniqueName(), String.valueOf("FALSE"))));
                        result = new GridHomeActionResult(retval);
                    } else {
                        result = dynamicOps(argsList, "getDBInfo", targetDBsite.getSiteName());
                        Trace.out("RHPHelper.getDBInfo() returned : %s", new Object[] { result });
                    }
                    if (result.isSuccess()) {
                        Map<String, String> dbInfo = result.getReturnValues();
                        for (String key : dbInfo.keySet()) {
                            String vals = dbInfo.get(key);
                            Trace.out("db:%s val:%s", new Object[] { key, vals });
                        }
                        srcHome = dbInfo.get("DB_HOME");
                    }
                    Trace.out(" db home is :: " + srcHome);
                    try {

                        Trace.out(" fetching source workingcopy for home %: "+srcHome);
                        // The source working copy is the one registered for that home path on the
                        // database's site; when none is found srcWcName stays null and the home
                        // path is reported instead.
                        WorkingCopy wc = WorkingCopyFactory.getInstance(this.m_repository).fetchWorkingCopyBySoftwareHomePathAndSite(srcHome, targetDBsite.getSiteName());
                        Trace.out("fetched source workingcopy : "+ wc);
                        if(wc == null) {
                            Trace.out("No working copy found for the dhome "+ srcHome);
                        }
                        if(wc != null) {
                            srcWcName = wc.getWorkingCopyName();
                            Trace.out("source wc srcWcName : "+ srcWcName);
                        }

                        WorkingCopyFactory wcFact = WorkingCopyFactory.getInstance(m_repository);
                        // Candidates are the working copies whose client is the database's site.
                        wclist = wcFact.fetchWorkingCopiesByClient(targetDBsite.getSiteName());
                        // pick a complete database working copy of the destination version
                        // that is not the source home
                        for (WorkingCopy wcopy: wclist) {
                            try {
                                String imageName = wcopy.getImageName();
                                Image img = ifact.fetchImage(imageName);
                                Trace.out("fetching details for image "+img.getImageName());

                                if(img != null) {
                                    if(img.getImageType().isType(BaseImageType.ORACLEDBSOFTWARE)) {
                                        String imgVer = img.getFullVersion();
                                        Trace.out(" image versions is :: "+ imgVer);
                                        // A candidate qualifies only if its image is database
                                        // software at exactly dstRUVer, it is complete and its
                                        // home differs from srcHome; the check below breaks right
                                        // after a match, so the first qualifying copy in list
                                        // order wins.
                                        if(imgVer != null && imgVer.equals(dstRUVer) && wcopy.isComplete() && !wcopy.getHomePath().equals(srcHome)) {
                                            dstWcName = wcopy.getWorkingCopyName();
                                        }
                                        if (dstWcName != null ){
                                            if (wcopy.isComplete() && !wcopy.getHomePath().equals(srcHome)) {
                                                break;
                                            }
                                        }
                                    }
                                }
                            } catch (EntityNotExistsException | ImageTypeException | ImageException ex) {
                                // A candidate whose image cannot be fetched or typed is skipped
                                // rather than failing discovery.
                                Trace.out("ignore exception .. image not found  "+ex.getMessage());
                            }
                        }

                        // No destination copy for this database ends the whole discovery with an
                        // exception result naming the local cluster and the version, discarding
                        // matches already gathered.
                        if (dstWcName == null) {
                            return GridHomeActionResult.genExceptionOutput(new String[] { MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGp)
                                .getMessage(PrGpMsgID.STANDBY_DEST_WC_NOT_FOUND, true, new Object[] { clusterName, dstRUVer}) });
                        }

                    Trace.out("source wc %s and patched workingcopy %s for db %s ", new Object[] { srcWcName, dstWcName, targetDB });
                    String output = null;
                    // An entry is written only when the source is known as a working copy or as a
                    // home, and the message names whichever is known. The keys are read back by
                    // discoverAndPatch and getStandbyDBDetails, and a missing source working copy
                    // is written as "null".
                    if((srcWcName != null || srcHome != null) && dstWcName != null) {
                        // update return string with dbUniqueName, srcWcName, dstWc.
                        if (srcWcName != null) {
                            writeMessage(m_msgBndl.getMessage(PrGpMsgID.STANDBY_DB_WC_DETAILS, false, new Object[] { dbUniqueName, srcWcName, dstWcName }));
                        } else {
                            writeMessage(m_msgBndl.getMessage(PrGpMsgID.STANDBY_DB_WC_DETAILS_SRCHOME, false, new Object[] { dbUniqueName, srcHome, dstWcName }));
                        }
                        output = GridHomeActionResult.genSuccessRetValue(new String[] {
                                        "STANDBY_DB_UNIQUENAME"+"="+dbUniqueName, 
                                        "PEER_STANDBY_DSTWC" + "="+dstWcName,
                                        "PEER_STANDBY_SRCWC"+ "=" + srcWcName,
                                        "PEER_DB_TARGET" + "=" + targetDBsiteName,
                                        "PEER_STANDBY_SRCHOME" + "=" + srcHome });
                    } else if(dstRUVer==null) {
                        output = GridHomeActionResult.genSuccessRetValue(new String[] {
                            "STANDBY_DB_UNIQUENAME"+"="+dbName, 
                            "PEER_DB_TARGET" + "=" + targetDBsiteName});
                    }
                    if (output != null) {
                        outputRes.add(output);
                    }
                    } catch(RepositoryException | WorkingCopyException | SiteException  e) {
                        Trace.out("%s: %s", new Object[] { e.getClass().getSimpleName(), e.getMessage() });
                        throw new OperationException(e);
                    } 
                }
                }
            }

        } catch (RepositoryException | ImageException | ClusterUtilException | RHPHelperException | SiteException | GridHomeActionException e) {
            Trace.out("Fail to get database details from repos: " + e.getMessage());
            return GridHomeActionResult.genExceptionOutput(new String[] {e.getMessage() });
        }
        Trace.out("output : "+ outputRes);
        String result = outputRes == null ? null : outputRes.toString();
        return result;
    }

    /**
     * Schedules using this operation's own argument and parameter maps.
     */
    public String schedulePatchJobs() throws OperationException {
    
        return schedulePatchJobs(getArgumentsMap(), getParametersMap());
    }

    /**
     * Schedules one moveDatabase job to run now from argsMap and paramsMap, which are changed in
     * place, and returns an encoded success result carrying STANDBY_JOBID=<job id>. Failures come
     * back as an encoded exception result rather than being thrown, which configureStandByJobs
     * treats as a failed result. CLIENT and DBNAME are read from this operation's arguments, not
     * from argsMap.
     */
    public String schedulePatchJobs(Map<String, String> argsMap, Map<String, String> paramsMap) throws OperationException {
        Trace.out("Start of schedulePatchJobs");
        try {
            boolean isRhpcAuth = false;
            String authPlugin = getArgValue(GridHomeOption.AUTH_PLUGIN.toString());
            if(authPlugin != null && authPlugin.equals("rhpcauth")){
                isRhpcAuth = true;
            }
            Trace.out("isRhpcAuth :: " + isRhpcAuth);
            // With rhpcauth, a client site of type GHC gets TARGETNODE set to its host name
            // converted by convertToCSSNodeName; other site types leave TARGETNODE as it is.
            if(isRhpcAuth){
                String client = getArgValue(GridHomeOption.CLIENT.toString());
                Trace.out("client :: " + client);
                Site site = SiteFactory.getInstance(m_repository).fetchSite(client);
                
                if(site.getSiteType() == SiteType.GHC) {
                    String targetNode = Utils.convertToCSSNodeName(site.getHostName());
                    argsMap.put(GridHomeOption.TARGETNODE.toString(), targetNode);
                }
            }

            // Marks the job as internally scheduled and drops RHPC_INFO from its parameters.
            paramsMap.put(InternalParameter.INTERNAL_SCHEDULE.toString(), "TRUE");
            paramsMap.remove(InternalParameter.RHPC_INFO.toString());
            // Schedule job to move database
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssX");
            Date currentTimeStamp = new Date();
            String time = dateFormat.format(currentTimeStamp);
            Trace.out("Scheduling the job NOW" + time);
            argsMap.put(GridHomeOption.SCHEDULE.toString(), time);

            String dbName = getArgValue(GridHomeOption.DBNAME.toString());
            getParamValue(InternalParameter.JOB_ID.toString());

            Trace.out("Scheduling the job for move database for : " + dbName);
            OperationFactory opFact = OperationFactory.getInstance(m_ghOpCommonImpl, m_msgBndl);
            // Both maps are handed over in their toString form.
            JobOperation jobOperation = opFact.getJobOperation(paramsMap.toString(), argsMap.toString());
            Integer jobId = jobOperation.scheduleJob(argsMap.toString(), paramsMap.toString(),
                    "moveDatabase", null, true);

            return GridHomeActionResult.genSuccessRetValue(new String[] {
                GHConstants.STANDBY_JOBID+"="+jobId });

        } catch (GHCommonException | SoftwareModuleException | NotExistsException | SiteException | RepositoryException | EntityNotExistsException e) {
            Trace.out("Fail to get database details from repos: " + e.getMessage());
            return GridHomeActionResult.genExceptionOutput(new String[] {e.getMessage() });
        }
    }

    /**
     * Read-only version of discovery. It returns "dbUniqueName:target" entries joined by commas
     * and does not fail when some standbys are not found. Each server's reply is split into one
     * result per entry.
     */
    public String getStandbyDBDetails(List<String> standbyDBList) throws OperationException {
        // {dbname:location}
        List<String> output = new ArrayList<String>();
        // Names found in the current round; cleared after the local round so the peer comparison
        // counts peer results only.
        List<String> foundDBList = new ArrayList<String>();
        // found dbs are removed from the list below, and the caller's list may be fixed-size
        standbyDBList = new ArrayList<String>(standbyDBList);
        // discoverDatabase reads the wanted names from this parameter; FULL_VERSION is not set
        // here and keeps whatever value the operation already has.
        setParameter(InternalParameter.STANDBY_DBS.toString(), String.join(",", standbyDBList));
        boolean standbyDBFound = false;

        try {
            // check for dbs on local server
            String clusterName = null;
            try {
                clusterName = this.m_rhpDeployOptions.getClusterName();
            } catch (ClusterUtilException e) {
                Trace.out("%s: %s", new Object[] { e.getClass().getSimpleName(), e.getMessage() });
                throw new OperationException(e);
            }

            String retValue = discoverDatabase();
            // Each comma-separated piece is one database result; only successes add a
            // "name:target" entry, e.g. "sb1:siteB".
            for (String entry : retValue.split(",")) {
                GridHomeActionResult res = new GridHomeActionResult(entry);
                Trace.out("discover database result : " + res);

                if (res.isSuccess()) {
                    Trace.out("database found on  server : " + clusterName);
                    Map<String, String> dbInfo = res.getReturnValues();
                    String dbUniqueName = dbInfo.get("STANDBY_DB_UNIQUENAME");
                    String dbTarget = dbInfo.get("PEER_DB_TARGET");
                    Trace.out("db present on: " + dbTarget);
                    foundDBList.add(dbUniqueName);

                    output.add(dbUniqueName+COLON+dbTarget);
                }
            }

            // Same completeness check as in discoverAndPatch: equal sizes and every found name
            // wanted.
            if(foundDBList.size() == standbyDBList.size() && standbyDBList.containsAll(foundDBList)) {
                Trace.out("all standby databases found on peer servers ..");
                standbyDBFound = true;
            }
    
            if(!standbyDBFound) {
                if(foundDBList.size() > 0) {
                    // remove dbs alredy found on local server
                    standbyDBList.removeAll(foundDBList);
                    foundDBList.clear();
                }

                Trace.out("find standbydatabases %s on peer server ..", new Object[] { standbyDBList });
                setParameter(InternalParameter.STANDBY_DBS.toString(), String.join(",", standbyDBList));
                // find the db(s) on peer servers
                SiteFactory sfact = SiteFactory.getInstance(this.m_repository);
                List <Site> peerServerList = sfact.fetchAllPeerServers();
                Trace.out("peer servers " + peerServerList);
                List<String> peerServerNameList = new ArrayList<String>();
                for(Site siteOb : peerServerList ) {
                    peerServerNameList.add(siteOb.getSiteName());
                    Trace.out("connecting to peer server : " + siteOb.getSiteName());
                    retValue = invokeServerAction(siteOb.getSiteName(), "DISCOVER_DATABASE", null, null);
                    if(retValue== null) {
                        // A null reply aborts with STANDBY_DB_DISCOVERY_FAILED, naming the missing
                        // databases and the peers asked so far.
                        throw new OperationException(PrGpMsgID.STANDBY_DB_DISCOVERY_FAILED, standbyDBList, String.join(",", peerServerNameList));
                    }
                    for (String entry : retValue.split(",")) {
                        GridHomeActionResult res = new GridHomeActionResult(entry);
                        Trace.out("discover database result : " + res);
                        if (res.isSuccess()) {
                            Trace.out("database found on peer server : " + siteOb.getSiteName());
                            Map<String, String> dbInfo = res.getReturnValues();
                            String dbUniqueName = dbInfo.get("STANDBY_DB_UNIQUENAME");
                            String dbTarget = dbInfo.get("PEER_DB_TARGET");
                            Trace.out("db present on: " + dbTarget);
                            foundDBList.add(dbUniqueName);

                            output.add(dbUniqueName+COLON+dbTarget);
                        }
                    }
                    // Stop contacting peers once the remaining names are all found.
                    if(foundDBList.size() == standbyDBList.size() && standbyDBList.containsAll(foundDBList)) {
                        Trace.out("all standby databases found on peer servers ..");
                        standbyDBFound = true;
                        break;
                    }
                }
            }

            // Unlike discoverAndPatch, missing databases are only traced; the caller receives
            // whatever was found, possibly an empty string.
            if (!standbyDBFound) {
                Trace.out("all standby databases are not found on any peer servers");
            }

        } catch (SiteException | RepositoryException | GridHomeActionException e) {
            Trace.out("failed to get standby database due to %s : %s", new Object[] { e.getClass().getSimpleName(), e.getMessage() });
            throw new OperationException(e);
        }
        
        return String.join(",", output);
    }

    /**
     * Runs a named action against siteName: in-process when siteName equals this cluster's name,
     * compared case-sensitively, otherwise through invokePeerRHPS on that peer. Only
     * DISCOVER_DATABASE and SCHEDULE_PATCH_JOBS are handled; any other name is traced and returns
     * null. A cluster name lookup failure is thrown as OperationException.
     */
    protected String invokeServerAction(String siteName, String action, Map<String, String> argsMap, Map<String, String> paramsMap) throws OperationException {

        String retValue = null;
        try {
            String clusterName = new ClusterUtil().getClusterName();
            boolean isPeerAction = false;

            if(!clusterName.equals(siteName)) {
                isPeerAction = true;
            }

            boolean showProgress = true;
            // Progress messages are skipped for the query verb.
            String verb = getParamValue(InternalParameter.RHPCTL_CMDLINE_VERB.toString());
            if (verb.equals("query")) {
                showProgress = false;
            }

            switch (action) {
            case "DISCOVER_DATABASE":
                if(showProgress) {
                    MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGp);
                    writeMessage(MessageBundle.getMessage(PrGpMsgID.QUERY_SERVER, false, new Object[] { siteName }));
                }

                // argsMap and paramsMap are not used for discovery, so callers may pass null.
                if (isPeerAction) {
                    retValue = invokePeerRHPS(siteName, PeerServerProxy.PeerServerMethod.DISCOVER_DATABASE);
                } else {
                    retValue = discoverDatabase();
                }

                break;
            case "SCHEDULE_PATCH_JOBS":
                if(showProgress) {
                    // The local message key is the default; the peer key replaces it for a remote
                    // site.
                    MessageKey key = PrGpMsgID.CONFIGURE_STANDBY_JOBS_SERVER;
                    if (isPeerAction) {
                        key = PrGpMsgID.CONFIGURE_STANDBY_JOBS; 
                    }
                            
                    MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGp);
                    writeMessage(MessageBundle.getMessage(key, false, new Object[] { siteName }));
                }
                
                if (isPeerAction) {
                    // SCHEDULE_PATCH_JOBS needs non-null maps: the peer route sends their string
                    // forms, parameters first, and the local route passes the maps themselves to
                    // schedulePatchJobs, which changes them.
                    retValue = invokePeerRHPS(siteName, PeerServerProxy.PeerServerMethod.SCHEDULE_PATCH_JOBS, paramsMap.toString(), argsMap.toString());
                } else {
                    retValue = schedulePatchJobs(argsMap, paramsMap);
                }

                break;
            default: Trace.out(" no action found "); break;
            }
        } catch (ClusterUtilException e) {
            throw new OperationException(e);
        }
        return retValue;
    }



}
