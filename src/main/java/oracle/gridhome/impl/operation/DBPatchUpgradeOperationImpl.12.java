package oracle.gridhome.impl.operation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.cluster.adminhelper.AdminHelperException;
import oracle.cluster.cmdtools.CmdToolUtilException;
import oracle.cluster.cmdtools.RHPHELPERUtil;
import oracle.cluster.common.InvalidArgsException;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.crs.CRSException;
import oracle.cluster.database.DBServicesSelection;
import oracle.cluster.database.DatabaseException;
import oracle.cluster.database.DatabaseFactory;
import oracle.cluster.database.DatabaseInstance;
import oracle.cluster.database.Service;
import oracle.cluster.database.ServiceStopArgs;
import oracle.cluster.deployment.ClusterwareInfo;
import oracle.cluster.gridhome.RHPDeployOptions;
import oracle.cluster.gridhome.client.GridHomeOption;
import oracle.cluster.impl.util.Utils;
import oracle.cluster.install.InstallException;
import oracle.cluster.remote.ExecException;
import oracle.cluster.remote.RemoteFactory;
import oracle.cluster.remote.RemoteUserInfo;
import oracle.cluster.resources.PrGtMsgID;
import oracle.cluster.server.Node;
import oracle.cluster.util.CompositeOperationException;
import oracle.cluster.util.NotExistsException;
import oracle.gridhome.common.GHOperationType;
import oracle.gridhome.impl.common.RhphelperAdminUtil;
import oracle.gridhome.impl.swhome.OracleDBHomeImpl;
import oracle.gridhome.resources.PrGhMsgID;
import oracle.gridhome.resources.PrGpMsgID;
import oracle.gridhome.resources.PrGzMsgID;
import oracle.gridhome.swhome.SoftwareHomeException;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.database.ConfigurationException;
import oracle.ops.mgmt.has.ClusterUtil;
import oracle.ops.mgmt.has.ClusterUtilException;
import oracle.ops.mgmt.has.UtilException;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.nls.MessageBundleList;
import oracle.ops.mgmt.nodeapps.NodeException;
import oracle.ops.mgmt.trace.Trace;

/**
 * Patch and autoupgrade steps for one database. Every helper takes the same route choice: a null
 * RemoteUserInfo means the local cluster, and a non-null one means the node given as execNode.
 * Each helper logs the original failure and rethrows it as an OperationException.
 */
class DBPatchUpgradeOperationImpl extends BaseOperationImpl
{
    /**
     * Read only by the remote branch of validateNonCDBtoCDBargs to get the target version, so it
     * must be set before that branch runs.
     */
    protected WCInfo   m_wcInfo          = null;
    /**
     * Only read here for the trace message of an already-passed merge checkpoint.
     */
    private String     m_ckptFileName    = null;

    /**
     * stop database's services needed for patch/autoupgrade
     * 
     * @param dbName
     * @param execNode
     * @param uInfo
     * @throws OperationException
     */
    private void stopServices(String dbName, String execNode, RemoteUserInfo uInfo) throws OperationException
    {
        // Stops the services of this one database, forcing the stop. On a remote single-instance
        // (SIHA) node nothing is stopped, and only a trace line records the skip.
        List<String> dbList = new ArrayList<String>();
        dbList.add(dbName);
        try
        {
            ServiceStopArgs stopArgs = new ServiceStopArgs();
            int draintime;
            // default to no option
            if (getArgValue(GridHomeOption.DRAINTIMEOUT.toString()) != null)
                draintime = Integer.parseInt(getArgValue(GridHomeOption.DRAINTIMEOUT.toString()));
            else
                draintime = -1;

            // Zero is a valid timeout and is passed on. Any negative value, given or defaulted,
            // leaves the stop arguments without a drain timeout.
            if (draintime >= 0)
            {
                stopArgs.setDrainTimeout(draintime);
            }

            stopArgs.setForceFlag(true);

            if (uInfo == null)
            {
                String crsHome = new ClusterwareInfo().getCRSHome(new Version());
                Trace.out("stopping services of DB %s on local cluster", dbName);
                RHPHELPERUtil rhphelper = new RHPHELPERUtil(crsHome, true, new Version());
                // Locally the stop covers every node that is active right now, not only the nodes
                // where the database is configured.
                rhphelper.stopServices(dbList, stopArgs, Arrays.asList(new ClusterUtil().getActiveNodes()), true);
            }
            else
            {
                RemoteFactory remoteFactory = RemoteFactory.getInstance();
                Trace.out("Check if remote node %s is SIHA", execNode);
                if (!remoteFactory.isRemoteNodeSIHA(execNode, uInfo))
                {
                    String crsHome = remoteFactory.getCRSHomeOfRemoteCluster(execNode, uInfo, true);
                    // The clusterware user is taken to be the owner of the oracle binary in the
                    // remote CRS home. The helper runs as that user at the version the remote home
                    // reports.
                    String crsUser = remoteFactory.getFileOwner(crsHome + "/bin/oracle", execNode, uInfo);
                    String crsVersion = remoteFactory.getClusterwareVersion(crsHome, execNode, uInfo);
                    Trace.out("stopping services of DB %s on remote cluster", dbName);
                    RHPHELPERUtil rhphelper = new RHPHELPERUtil(crsHome, uInfo, crsUser, true, false, Version.getVersion(crsVersion));
                    rhphelper.stopServices(dbList, stopArgs, execNode, true);
                }
                else
                    Trace.out("Skip stopServices on SIHA node %s", execNode);
            }
        }
        catch (CmdToolUtilException | CompositeOperationException | ConfigurationException | ClusterUtilException | ExecException | InstallException | InvalidArgsException
                | NumberFormatException e)
        {
            Trace.out("failed to stop services due to %s : %s", e.getClass().getName(), e.getMessage());
            String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.STOP_SERVICES_FAILED, true);
            throw new OperationException(errorMsg, e);
        }
    }

    /**
     * Get database's running services
     * 
     * @param dbName
     * @param srcHome
     * @param user
     * @param version
     * @param execNode
     * @param uInfo
     * @return - map of service name to its associated database instances and nodes
     * @throws OperationException
     */
    private Map<String, List<List<String>>> getServicesStatus(String dbName,
            String srcHome,
            String user,
            Version version,
            String execNode,
            RemoteUserInfo uInfo) throws OperationException
    {
        // Each value is a two-element list: index 0 is a list of instances and index 1 is the list
        // of nodes. The local path leaves index 0 empty. An empty map is a valid result meaning no
        // running services, or a SIHA node.
        Map<String, List<List<String>>> preUpdateSvcInfo = new HashMap<String, List<List<String>>>();
        List<String> dbList = new ArrayList<String>();
        dbList.add(dbName);
        try
        {
            if (uInfo == null)
            {
                Trace.out("retrieving service status for DB %s by querying CRS", dbName);
                DatabaseFactory dbFactory = DatabaseFactory.getInstance();
                DBServicesSelection svcsCollection = dbFactory.getDBServicesSelectionByDBs(dbList);
                List<Service> services = svcsCollection.getServices();
                for (Service svcObj : services)
                {
                    List<Node> svcNodes = svcObj.crsResource().fetchRunningNodes();
                    // Services with no running nodes are left out, so only running services are
                    // recorded. For example, running nodes "n1,n2" give the value [[], [n1, n2]].
                    if (svcNodes != null && !svcNodes.isEmpty())
                    {
                        String nodesStr = Utils.nodeList2String(svcNodes, ",");
                        Trace.out("Service %s is running on nodes: %s", svcObj.getName(), nodesStr);
                        List<List<String>> val = new ArrayList<>();
                        val.add(new ArrayList<String>());
                        val.add(Arrays.asList(nodesStr.split(",")));
                        preUpdateSvcInfo.put(svcObj.getName(), val);
                    }
                }
            }
            else
            {
                RemoteFactory remoteFactory = RemoteFactory.getInstance();
                Trace.out("Check if remote node %s is SIHA", execNode);
                if (!remoteFactory.isRemoteNodeSIHA(execNode, uInfo))
                {
                    Trace.out("retrieving service status for DB %s using rhphelper", dbName);
                    RHPHELPERUtil dbhelper = new RHPHELPERUtil(srcHome, uInfo, user, true, false, version);
                    Map<String, Map<String, List<List<String>>>> remoteDbServs = dbhelper.getServiceInfo(execNode, dbList);
                    // The remote result is keyed by database name. An empty result leaves the map
                    // empty.
                    if (!remoteDbServs.isEmpty())
                    {
                        preUpdateSvcInfo.putAll(remoteDbServs.get(dbName));
                    }
                }
                else
                    Trace.out("Skip getServiceInfo on SIHA node %s", execNode);
            }
        }
        catch (InvalidArgsException | CmdToolUtilException | CRSException | DatabaseException | NotExistsException | NodeException svcStatusErr)
        {
            Trace.out("failed to get service status due to %s : %s", svcStatusErr.getClass().getName(), svcStatusErr.getMessage());
            String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.FETCH_SERVICE_INFO_FAILED, true);
            throw new OperationException(errorMsg, svcStatusErr);
        }
        catch (SoftwareModuleException svcStatusErr)
        {
            Trace.out("failed to get service status due to %s : %s", svcStatusErr.getClass().getName(), svcStatusErr.getMessage());
            String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.FETCH_SERVICE_INFO_FAILED, true);
            throw new OperationException(errorMsg, svcStatusErr);
        }

        return preUpdateSvcInfo;
    }

    /**
     * Get database's nodes
     * 
     * @param uInfo
     * @param dbName
     * @param execNode
     * @param srcHome
     * @param user
     * @param version
     * @return - database's nodes - a map
     * @throws OperationException
     */
    private Map<String, String> getDBNodes(RemoteUserInfo uInfo,
            String dbName,
            String execNode,
            String srcHome,
            String user,
            Version version) throws OperationException
    {
        // Maps node name to instance name. For a remote node outside a cluster, it holds the
        // single entry execNode -> dbName.
        Map<String, String> nodesMap = new HashMap<String, String>();
        try
        {
            if (uInfo != null)
            {
                RemoteFactory rf = RemoteFactory.getInstance();
                Trace.out("Checking if node %s belongs to a cluster ...", execNode);
                if (rf.isRemoteNodePartOfCluster(execNode, uInfo))
                {
                    Trace.out("retrieving remotely nodes of database  %s", dbName);
                    // The domain keeps its leading dot, so execNode "h1.a.b" gives ".a.b". A node
                    // name without a dot gives null and the node names are used as returned.
                    String domainName = execNode.indexOf('.') != -1 ? execNode.substring(execNode.indexOf('.'), execNode.length()) : null;
                    Trace.out("domain name is: %s", domainName);
                    RHPHELPERUtil dbhelper = new RHPHELPERUtil(srcHome, uInfo, user, true, false, version);
                    Map<String, String> instancesMap = dbhelper.getConfigInstances(dbName, execNode);
                    instancesMap.entrySet().stream().forEach(entry -> {
                        // Node names from the helper are qualified with the exec node's domain, so
                        // "h2" becomes "h2.a.b". The keys then match the exec node's naming style.
                        if (domainName != null)
                            nodesMap.put(entry.getValue() + domainName, entry.getKey());
                        else
                            nodesMap.put(entry.getValue(), entry.getKey());
                    });
                }
                else
                    nodesMap.put(execNode, dbName);
            }
            else
            {
                Trace.out("retrieving localy nodes of database  %s", dbName);
                DatabaseFactory dbFactory = DatabaseFactory.getInstance();
                // The local lookup uses the version passed in. The keys are the node names of the
                // configured instances, whether or not they are running.
                oracle.cluster.database.Database dbObj = dbFactory.getDatabase(dbName, version);
                for (DatabaseInstance dbInstance : dbObj.configuredInstances())
                {
                    nodesMap.put(dbInstance.node().getName(), dbInstance.getUserAssignedName());
                }
            }
        }
        catch (CmdToolUtilException | NodeException | NotExistsException e)
        {
            Trace.out("failed to get database nodes due to %s : %s", e.getClass().getName(), e.getMessage());
            String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.FETCH_DBNODES_FAILED, true);
            throw new OperationException(errorMsg, e);
        }
        catch (SoftwareModuleException e)
        {
            Trace.out("failed to get database nodes due to SoftwareModuleException: %s", e.getMessage());
            String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.FETCH_DBNODES_FAILED, true);
            throw new OperationException(errorMsg, e);
        }
        return nodesMap;
    }

    /**
     * Merge/move pre-patch/upgrade files into target home
     * 
     * @param tnsAdminMap
     * @param uInfo
     * @param srcHome
     * @param user
     * @param version
     * @param dstHome
     * @param nodes
     * @throws OperationException
     */
    private void mergeNetworkFiles(Map<String, String> tnsAdminMap,
            RemoteUserInfo uInfo,
            String srcHome,
            String user,
            Version version,
            String dstHome,
            List<String> nodes) throws OperationException
    {
        // The map must contain this key: a missing key gives null, and the isEmpty call below then
        // throws NullPointerException. An empty value means no new TNS_ADMIN, and no files are
        // merged.
        String newTnsAdminVal = tnsAdminMap.get("NEW_TNS_ADMIN_VAL");
        // merge only if a new TNS_ADMIN value is given
        if (!newTnsAdminVal.isEmpty())
        {
            // Merge only once; the checkpoint makes further attempts a No-Op.
            String ckptName = GHOperationType.DATABASE_UPGRADE.MERGE_NETWORK_FILES.toString();
            // The start checkpoint is written even when the checkpoint has already passed.
            writeCkptStart(ckptName);
            if (isCheckpointPassed(ckptName))
            {
                Trace.out("Checkpoint %s indicates already done %s", ckptName, m_ckptFileName);
            }
            else
            {
                try
                {
                    // Listener, tnsnames and sqlnet files are merged in this order on both paths.
                    Trace.out("Need to merge files");
                    if (uInfo != null)
                    {
                        Trace.out("Merging files remote case");
                        RHPHELPERUtil dbhelper = new RHPHELPERUtil(srcHome, uInfo, user, true, false, version);
                        Trace.out("merging listener.ora files ...");
                        dbhelper.mergeListeners(srcHome, dstHome, nodes);
                        Trace.out("merged listener.ora files");
                        Trace.out("merging tnsnames.ora files ...");
                        dbhelper.mergeTNSNames(srcHome, dstHome, nodes);
                        Trace.out("merged tnsnames.ora files");
                        Trace.out("merging sqlnet.ora files ...");
                        dbhelper.mergeSqlNet(srcHome, dstHome, nodes);
                        Trace.out("merged sqlnet.ora files");
                    }
                    else
                    {
                        Trace.out("Merging files local case");
                        OracleDBHomeImpl dbHome = new OracleDBHomeImpl();
                        Trace.out("merging listener.ora files ...");
                        dbHome.mergeLstnrFile(srcHome, dstHome, user, nodes);
                        Trace.out("merged listener.ora files");
                        Trace.out("merging tnsnames.ora files ...");
                        dbHome.mergeTnsFile(srcHome, dstHome, user, nodes);
                        Trace.out("merged tnsnames.ora files");
                        Trace.out("merging sqlnet.ora files ...");
                        dbHome.mergeSqlNetFile(srcHome, dstHome, user, nodes);
                        Trace.out("merged sqlnet.ora files");
                    }
                    // write save point.
                    writeCkptSuc(ckptName);
                }
                catch (AdminHelperException | CmdToolUtilException | InvalidArgsException | NotExistsException | UtilException e)
                {
                    Trace.out("failed to merge files due to %s : %s", e.getClass().getName(), e.getMessage());
                    String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.MERGE_NT_FILES_FAILED, true);
                    throw new OperationException(errorMsg, e);
                }
                catch (SoftwareModuleException e)
                {
                    Trace.out("failed to merge files due to %s : %s", e.getClass().getName(), e.getMessage());
                    String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.MERGE_NT_FILES_FAILED, true);
                    throw new OperationException(errorMsg, e);
                }
            }

        }
    }

    /**
     * Execute restore script at the given node
     * 
     * @param srcHome
     * @param user
     * @param dbName
     * @param sid
     * @param execNode
     * @param uInfo
     * @throws OperationException
     */
    private void execRestoreScript(String srcHome,
            String user,
            String dbName,
            String sid,
            String execNode,
            RemoteUserInfo uInfo) throws OperationException
    {
        try
        {
            RHPHELPERUtil dbhelper;
            // The remote helper is built with a null version. The local one is built from the CRS
            // home in the deploy options, with the current Version.
            if (uInfo != null)
            {
                dbhelper = new RHPHELPERUtil(srcHome, uInfo, user, true, false, null);
                Trace.out("Executing restore script remotely at node %s", execNode);
            }
            else
            {
                String crsHome = RHPDeployOptions.getInstance().getCRSHome();
                // RhphelperAdminUtil is assignable to RHPHELPERUtil, so the same execRestoreScript
                // call below serves both paths.
                dbhelper = new RhphelperAdminUtil(crsHome, user, true, new Version());
                Trace.out("Executing restore script localy at node %s", execNode);
            }
            dbhelper.execRestoreScript(srcHome, dbName, sid, execNode);
        }
        catch (CmdToolUtilException | InvalidArgsException | UtilException e)
        {
            Trace.out("failed to execute restore script due to %s : %s", e.getClass().getName(), e.getMessage());
            String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.RESTORE_SCRIPT_FAILED, true);
            throw new OperationException(errorMsg, e);
        }
        catch (SoftwareModuleException e)
        {
            Trace.out("failed to execute restore script due to %s : %s", e.getClass().getName(), e.getMessage());
            String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.RESTORE_SCRIPT_FAILED, true);
            throw new OperationException(errorMsg, e);
        }
    }

    /**
     * Check if FRA is alreday set for database and compatible with provided FRA
     * 
     * @param fraValue - FRA of database
     * @param fraArg - FRA
     * @param dbName - database name
     * @throws OperationException
     * @throws SoftwareHomeException 
     */
    private boolean isFraSetReq(String fraValue,
            String fraArg,
            String dbName) throws OperationException, SoftwareHomeException
    {
        // Decides whether the FRA must be set. Returns true only when the database has no FRA and
        // an FRA argument is given. When neither exists, it throws FRA_REQUIRED_ERROR. An empty
        // FRA argument counts as given.
        if (fraValue == null || fraValue.isEmpty())
        {
            if (fraArg != null)
            {
                Trace.out("FRA will be set...");
                return true;
            }
            else
            {
                throw new OperationException(PrGpMsgID.FRA_REQUIRED_ERROR);
            }
        }
        else
        {
            // When the database already has an FRA, a null argument is accepted and the existing
            // FRA is kept.
            if (fraArg != null)
            {
                Trace.out("Is FRA argument compatible with FRA in DB?");
                // This is an exact, case-sensitive string match. "/fra" and "/fra/" differ and
                // raise FRA_ALREADY_SET.
                if (!fraValue.equals(fraArg))
                {
                    throw new SoftwareHomeException(MessageBundle.getMessage(PrGhMsgID.FRA_ALREADY_SET, true, new Object[] { dbName }));
                }
                else
                {
                    Trace.out("The FRA is already set for db %s, and is the same as the one requested", dbName);
                }
            }
            // Returns false whenever the database already has an FRA, because nothing needs to be
            // set.
            return false;
        }
    }

    /**
     * @param dbOwner
     * @param srcHome
     * @param srcVer
     * @param nonCDBName
     * @param dstHome
     * @param tgtCdbName
     * @param execNode
     * @param uInfo
     * @throws OperationException
     * @throws SoftwareHomeException
     */
    private void validateNonCDBtoCDBargs(String dbOwner,
            String srcHome,
            Version srcVer,
            String nonCDBName,
            String dstHome,
            String tgtCdbName,
            String execNode,
            RemoteUserInfo uInfo,
            boolean isStandAloneNode) throws OperationException, SoftwareHomeException
    {
        oracle.cluster.database.Database dbObj;
        RHPHELPERUtil rhphelper;

        // When no target PDB name is given, the PDB-name check is skipped on both paths.
        String tgtPdbName = getArgValue(GridHomeOption.AUTOUPG_TGT_PDBNAME_OPTION.toString());

        // Checks run in order: the source must not be a CDB, the target must be a CDB, and the
        // target must not already hold a PDB with the requested name. The first failure stops the
        // checks.
        if (uInfo == null)
        {
            try
            {
                // Check if source database is non-CDB:
                DatabaseFactory dbFactory = DatabaseFactory.getInstance();
                dbObj = dbFactory.getDatabase(nonCDBName, srcVer);
                Trace.out("retrieving info about database %s ...", nonCDBName);
                if (dbObj.isCDBDatabase())
                {
                    throw new SoftwareHomeException(MessageBundle.getMessage(PrGzMsgID.NONCDB2PDB_SRCDATABASE_IS_CDB, true, new Object[] { nonCDBName }));
                }

                // Check if target database is CDB:
                try
                {
                    // The target is looked up without a version, unlike the source. This inner try
                    // makes a missing target report NONCDB2PDB_TGTDATABASE_NOT_EXIST. Otherwise,
                    // the outer catch would report it as a missing source.
                    dbObj = dbFactory.getDatabase(tgtCdbName);
                    Trace.out("retrieving info about database %s ...", tgtCdbName);
                    if (!dbObj.isCDBDatabase())
                    {
                        throw new SoftwareHomeException(MessageBundle.getMessage(PrGzMsgID.NONCDB2PDB_TGTDATABASE_NOT_CDB, true, new Object[] { tgtCdbName }));
                    }

                    // check PDB with the requested name does not exist in target CDB:
                    if (tgtPdbName != null)
                    {
                        try
                        {
                            // Here success is the error case: if the PDB is found, the name is
                            // taken. Only NotExistsException means the name is free.
                            dbFactory.getPDB(tgtCdbName, tgtPdbName);
                            throw new SoftwareHomeException(MessageBundle.getMessage(PrGzMsgID.NONCDB2PDB_SRCDB_IN_TGTDB_AS_PDB, true, new Object[] { tgtPdbName, tgtCdbName }));
                        }
                        catch (NotExistsException e)
                        {
                            Trace.out("PDB name available for non-CDB to CDB");
                        }
                    }
                }
                catch (NotExistsException e)
                {
                    Trace.out("NotExistsException: %s", e.getMessage());
                    throw new OperationException(MessageBundle.getMessage(PrGzMsgID.NONCDB2PDB_TGTDATABASE_NOT_EXIST, true, new Object[] { tgtCdbName, dstHome }), e);
                }
            }
            catch (SoftwareModuleException e)
            {
                Trace.out("SoftwareModuleException: %s", e.getMessage());
                throw new OperationException(e);
            }
            catch (NotExistsException e)
            {
                Trace.out("NotExistsException: %s", e.getMessage());
                throw new OperationException(MessageBundle.getMessage(PrGzMsgID.NONCDB2PDB_DB_NOT_EXIST, true, new Object[] { nonCDBName }), e);
            }
        }
        else // remote node
        {
            try
            {
                rhphelper = new RHPHELPERUtil(srcHome, uInfo, dbOwner, true, false, srcVer);

                // Check if source database is non-CDB:
                String nonCDBsid = getSidByDbname(nonCDBName, uInfo, srcVer, srcHome, execNode, dbOwner, isStandAloneNode);
                if (rhphelper.isCDBDatabase(srcHome, nonCDBsid, execNode))
                {
                    throw new SoftwareHomeException(MessageBundle.getMessage(PrGzMsgID.NONCDB2PDB_SRCDATABASE_IS_CDB, true, new Object[] { nonCDBName }));
                }

                // Check if target database is CDB:
                Version tgtVersion = Version.getVersion(m_wcInfo.getVersion());
                String tgtCdbSid = getSidByDbname(tgtCdbName, uInfo, tgtVersion, dstHome, execNode, dbOwner, isStandAloneNode);
                if (!rhphelper.isCDBDatabase(dstHome, tgtCdbSid, execNode))
                {
                    throw new SoftwareHomeException(MessageBundle.getMessage(PrGzMsgID.NONCDB2PDB_TGTDATABASE_NOT_CDB, true, new Object[] { tgtCdbName }));
                }

                // check PDB with the requested name does not exist in target CDB:
                if (tgtPdbName != null && rhphelper.checkPDBExists(dstHome, tgtCdbSid, tgtPdbName, execNode))
                {
                    throw new SoftwareHomeException(MessageBundle.getMessage(PrGzMsgID.NONCDB2PDB_SRCDB_IN_TGTDB_AS_PDB, true, new Object[] { tgtPdbName, tgtCdbName }));
                }

                // This line is logged even when no PDB name was requested and nothing was checked.
                Trace.out("PDB name available for non-CDB to CDB");
            }
            catch (InvalidArgsException | ConfigurationException e)
            {
                Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
                throw new OperationException(e);
            }
            catch (CmdToolUtilException e)
            {
                Trace.out("CmdToolUtilException: %s", e.getMessage());
                throw new OperationException(e);
            }
        }
    }

    /**
     * @param srcHome source home
     * @param dstHome target home
     * @param dbOwner db owner user
     * @param dbName db name
     * @param dstVerStr version of target home at string format
     * @param srcVer source home's version
     * @param execNode an optional remote node who is associated the home
     * @param uInfo remote user information
     * @throws OperationException
     * @throws ConfigurationException 
     */
    private void autoupgradeEval(String srcHome,
            String dstHome,
            String dbOwner,
            String dbName,
            String dstVerStr,
            Version srcVer,
            String execNode,
            RemoteUserInfo uInfo) throws OperationException, SoftwareHomeException, ConfigurationException
    {
        // delegate with the extra flag off
        autoupgradeEval(srcHome, dstHome, dbOwner, dbName, dstVerStr, srcVer, execNode, uInfo, false);
    }

}
