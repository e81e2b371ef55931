package oracle.gridhome.impl.operation;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import oracle.cluster.cmdtools.CmdToolUtilException;
import oracle.cluster.cmdtools.RHPHELPERUtil;
import oracle.cluster.common.InvalidArgsException;
import oracle.cluster.common.ProgressListener;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.database.DBRole;
import oracle.cluster.database.DatabaseFactory;
import oracle.cluster.database.DatabaseInstance;
import oracle.cluster.gridhome.GridHomeFactory;
import oracle.cluster.gridhome.client.GridHomeOption;
import oracle.cluster.impl.gridhome.client.InternalParameter;
import oracle.cluster.impl.util.Utils;
import oracle.cluster.remote.ExecException;
import oracle.cluster.remote.RemoteFactory;
import oracle.cluster.remote.RemoteUserInfo;
import oracle.cluster.resources.PrGtMsgID;
import oracle.cluster.util.CompositeOperationException;
import oracle.cluster.util.NotExistsException;
import oracle.gridhome.impl.swhome.OracleDBHomeImpl;
import oracle.gridhome.operation.BaseOperation;
import oracle.gridhome.swhome.SoftwareHomeException;
import oracle.ops.mgmt.cluster.FullVersion;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.database.ConfigurationException;
import oracle.ops.mgmt.has.Util;
import oracle.ops.mgmt.has.UtilException;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.nls.MessageBundleList;
import oracle.ops.mgmt.nodeapps.NodeException;
import oracle.ops.mgmt.trace.Trace;

public class BaseOperationImpl implements BaseOperation {
    protected GHOperationCommonImpl.ContainerType m_containerType;
    protected MessageBundle m_msgBndl;
    protected ServerCommon m_serverCommon;
    protected ProgressListener m_plsnr;
    protected GridHomeFactory.RHPMode m_mode = null;
    public OperationException m_precheckException = null;
    protected Map<String, String> m_dbRoleMap = new HashMap<>();

    public String getDatabaseRole(String clientId, String cvuhome, String dbName,
                                  String db_version, RemoteUserInfo uInfo) throws OperationException {

        return getDatabaseRole(clientId, cvuhome, dbName, db_version, uInfo, true, false, null);
    }

    public String getDatabaseRole(String clientId, String cvuhome, String dbName,
                                   String db_version, RemoteUserInfo uInfo, boolean isUpgrade, boolean ignoreError, String dbNode) throws OperationException {
        String databaseRole = null;
        // A cached role is reused only when it is non-empty. A null stored after a failed lookup
        // (line 166) falls through, so the next call queries again.
        databaseRole = m_dbRoleMap.get(dbName);
        if ((databaseRole != null) && !databaseRole.isEmpty()) {
            if (m_mode == GridHomeFactory.RHPMode.SIDB) {
                Trace.out("sid: %s role: %s", new Object[]{dbName, databaseRole});
            } else {
                Trace.out("dbName: %s role: %s", new Object[]{dbName, databaseRole});
            }
            return databaseRole;
        }
        // In SIDB mode dbName is treated as the SID and the role is cached without a null or empty
        // check. The node selection and upgrade parameters below are skipped.
        if (m_mode == GridHomeFactory.RHPMode.SIDB) {
            databaseRole = getDatabaseRoleSIDB(cvuhome, dbName);
            m_dbRoleMap.put(dbName, databaseRole);
            return databaseRole;
        }
        
        RHPHELPERUtil helper = null;
        boolean isStandBy = false;
        String targetNodeArg = getArgValue(GridHomeOption.TARGETNODE.toString());
        String nodeArg = getArgValue(GridHomeOption.NODE.toString());
        // Only the first field returned by ServerCommon.splitClientID is passed to the helper.
        clientId = ServerCommon.splitClientID(clientId)[0];
        boolean isStandaloneNode = false;
        boolean isOracleRestart = false;
        String node = null;
        Version srcVrsn = null;

        try {
            srcVrsn = Version.getVersion(db_version);
            // The node is chosen in priority order: the target node argument, then the first entry
            // of the node argument, then dbNode, then the local host.
            if (targetNodeArg != null) {
                node = targetNodeArg;
                Trace.out("Setting node to targetnode : " + node);
            } else if (nodeArg != null) {
                // For "n1,n2,n3", only "n1" is used.
                node = nodeArg.split(",")[0]; //node parameter may hold multiple values
                Trace.out("Setting node to : " + node);
            } else if (dbNode != null) {
                node = dbNode;
                Trace.out("Setting node to : " + node);
            } else {
                Util hasUtil = new Util();
                node = hasUtil.getLocalHostName();
                Trace.out("Setting node to local node: " + node);
            }
            
            Trace.out("Running on node : " + node);
            
            //Remote case
            if (uInfo != null) {
                Trace.out("uInfo case");
                helper = new RHPHELPERUtil(cvuhome, uInfo, clientId, true, false, srcVrsn);
                
                // Nodes outside a cluster (and not Oracle Restart) are queried through their SID.
                RemoteFactory rFact = RemoteFactory.getInstance();
                // Both checks run against the chosen node. A node outside a cluster that is also
                // Oracle Restart still goes through helper.getDatabaseRole.
                isStandaloneNode = !rFact.isRemoteNodePartOfCluster(node, uInfo);
                isOracleRestart = rFact.isRemoteNodeSIHA(node, uInfo);
                if (isStandaloneNode && !isOracleRestart) {
                    Trace.out ("database is on a node which doesn't belong to a cluster");
                    String sid = getSidByDbname(dbName, uInfo, srcVrsn, cvuhome, node, clientId, true);
                    Trace.out("SID for database %s is: %s", new Object[]{dbName, sid});
                    databaseRole = helper.queryDatabaseTable(sid, cvuhome,
                                                        "database_role", node).trim();
                    Trace.out("Query result: " + databaseRole);
                    // Spaces in the query result become underscores, so "PHYSICAL STANDBY" becomes
                    // "PHYSICAL_STANDBY".
                    databaseRole = databaseRole.replace(' ', '_');
                } else {
                    if (isOracleRestart) {
                        Trace.out ("target is Oracle Restart");
                    }
                    databaseRole = helper.getDatabaseRole(node, dbName, db_version);
                }
            } else {
                Trace.out("Local case");
                DatabaseFactory df = DatabaseFactory.getInstance();
                databaseRole = df.getDatabase(dbName, srcVrsn).getDBRole().toString();
            }
        } catch(CmdToolUtilException cue) {
            // When the FPP helper method is missing, assume the DB is primary.
            if ((uInfo != null) && (!isStandaloneNode || isOracleRestart) && isFppHelperMethodMissingError(cue)) {
                databaseRole = DBRole.PRIMARY.toString();
                m_dbRoleMap.put(dbName, databaseRole);
                return databaseRole;
            }
            throw new OperationException(cue);
        } catch(SoftwareModuleException | UtilException | NotExistsException | ConfigurationException e) {
            Trace.out("Failed to determine the database role %s : %s",
                new Object[]{e.getClass().getName(), e.getMessage()});
            String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).
                    getMessage(PrGtMsgID.DETERMINE_IS_STANDBY_FAILED, true);
            throw new OperationException(errorMsg, e);
        } catch (OperationException e) {
            if (ignoreError) {
                MessageBundle msgBndl = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt);
                String warnMsg = msgBndl.getMessage(PrGtMsgID.WARNING_DETERMINE_IS_STANDBY_FAILED, true,
                        new Object[] {dbName});
                writeMessage(warnMsg);
            } else {
                m_precheckException = new OperationException(e.getMessage(), m_precheckException);
            }

        }
        // This runs even after a swallowed failure. In that case node may still be null, if the
        // failure happened before it was set.
        if (isUpgrade) {
            setParameter(InternalParameter.UPGRADE_DB_EXEC_NODE.toString(), node);
        }

        //If database role is physical standby, then mark db standby flag
        isStandBy = (databaseRole != null && !databaseRole.trim().isEmpty() &&
                DBRole.PHYSICAL_STANDBY.toString().equalsIgnoreCase(databaseRole));

        if (isUpgrade && isStandBy) {
            setParameter(InternalParameter.IS_DB_STANDBY.toString(), "TRUE");
        }
        Trace.out("Database role: " + databaseRole);
        m_dbRoleMap.put(dbName, databaseRole);
        return databaseRole;
    }

    /**
     * For a given database return its local instance name.
     * @param dbName database name
     * @param uInfo remote user info to node
     * @param dbVer version of database
     * @param srcHome database home path
     * @param node node name (local/remote) of which instance name
     * @param srcUser clientId
     * @param isStandAloneNode node belongs to cluster or standalone
     * @return SID for given database name on a given node
     * @exception OperationException thrown when invalid info provided
     */
    protected String getSidByDbname(String dbName, RemoteUserInfo uInfo, Version dbVer, String srcHome,
                                    String node, String srcUser, boolean isStandAloneNode) throws OperationException {
        // If no configured instance matches the node, the database name itself is returned as the
        // SID.
        String sid = dbName;

        if (m_mode == GridHomeFactory.RHPMode.SIDB) {
            return dbName;
        }

        if (uInfo == null) {
            // Local case
            try {
                DatabaseFactory dbFactory = DatabaseFactory.getInstance();
                oracle.cluster.database.Database dbObj = dbFactory.getDatabase(dbName, dbVer);
                Trace.out("retrieving info about database %s ...", dbName);
                List<DatabaseInstance> configInsts = dbObj.configuredInstances();
                for (DatabaseInstance inst: configInsts) {
                    // Local matching requires the node name to be exactly equal to the instance's
                    // node name, including case and domain.
                    if (node.equals(inst.node().getName())) {
                        sid = inst.getUserAssignedName();
                        Trace.out("Found instance name: "+ sid);
                        break;
                    }
                }
            } catch (SoftwareModuleException | NotExistsException | NodeException e) {
                Trace.out("%s: %s", new Object[]{e.getClass().getSimpleName(), e.getMessage()});
                throw new OperationException(e);
            }
        } else {
            // Remote case
            try {
                if (!isStandAloneNode) {
                    OracleDBHomeImpl dbHomeImpl = new OracleDBHomeImpl(m_plsnr, m_containerType);
                    Map<String, String> dbInsts = dbHomeImpl.getConfiguredInstances(srcHome, dbName, srcUser, node, uInfo);
                    Trace.out("Instances of database %s are: %s", new Object[]{dbName, dbInsts.toString()});

                    // The domain is stripped before matching. For example, "node1.dom" becomes
                    // "node1", which is then compared case-insensitively with each instance's
                    // node. The stripped name is used only inside this method.
                    if (node.indexOf('.') != -1) {
                        Trace.out("Removing domain to find the instance");
                        node = node.substring(0, node.indexOf('.'));
                    }
                    for (String instName: dbInsts.keySet()) {
                        String instNode = dbInsts.get(instName);
                        if (instNode.equalsIgnoreCase(node)) {
                            sid = instName;
                            Trace.out("Found instance name: "+ sid);
                            break;
                        }
                    }
                } else {
                    RHPHELPERUtil helper = new RHPHELPERUtil(srcHome, uInfo, srcUser, true, false, dbVer);
                    sid = helper.getSidByDbnameSIDB(node, dbName, srcHome);
                    // On a standalone node an empty SID means no instance was found, so this path
                    // fails instead of falling back to dbName.
                    if (sid.isEmpty()) {
                        throw new OperationException(m_msgBndl.getMessage("1872", true,
                            new Object[]{dbName, srcHome}));
                    }
                }
            } catch (InvalidArgsException | CmdToolUtilException | SoftwareHomeException e) {
                Trace.out("%s: %s", new Object[]{e.getClass().getSimpleName(), e.getMessage()});
                throw new OperationException(e);
            }
        }

        return sid;
    }

    /**
     * Compare two version and return if first is previous than the second.
     * @param fvsn1 first version
     * @param fvsn2 second version
     * @return true is fvsn1 is previous
     */
    public static boolean isVersionPriorTo(Version fvsn1, Version fvsn2) {

        // Version parts are parsed as integers, so a non-numeric part throws
        // NumberFormatException. Equal versions return false. For example, 19.3 against 19.5
        // returns true on the quarter.
        Trace.out("Checking if: " + fvsn1 + " is pre: " + fvsn2);
        if (Integer.parseInt(fvsn1.getMajorVersion()) > Integer.parseInt(fvsn2.getMajorVersion())) {
            Trace.out("returning false for major version check");
            return false;
        } else if (Integer.parseInt(fvsn1.getMajorVersion()) < Integer.parseInt(fvsn2.getMajorVersion())) {
            Trace.out("returning true for major version check");
            return true;
        }
        /*
         * We end here with MajorVersion for both versions to be same
         */
        if ((Integer.parseInt(fvsn1.getYearVersion()) < Integer.parseInt(fvsn2.getYearVersion())) ||
            ((fvsn1.getYearVersion()).equals(fvsn2.getYearVersion()) &&
             (Integer.parseInt(fvsn1.getQuarterVersion()) <
              Integer.parseInt(fvsn2.getQuarterVersion())))) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Check whether the given node belongs to an ADBD environment.
     * @param uInfo remote user info to node
     * @param node node name
     * @return true if the cprops file on the node has ATP enabled
     */
    public static boolean isADBDTarget(RemoteUserInfo uInfo, String node) throws OperationException {
        try {
            Utils.assertInputNotNull(uInfo, "BaseOperationImpl-isADBDTarget-uInfo");
            Utils.assertInputNotNull(node, "BaseOperationImpl-isADBDTarget-node");
            RemoteFactory rFact = RemoteFactory.getInstance();
            Trace.out("checking the existence of the ATP file in node:" + node);
            // A missing file, or a file with no lines, means the node is not ADBD.
            if (rFact.isFileExists("/var/opt/oracle/cprops/cprops.ini", node, uInfo)) {
                Trace.out("ATP file exists, now reading its contents");
                String[] contents = rFact.getFileContents("/var/opt/oracle/cprops/cprops.ini", node, uInfo);
                if (contents != null && contents.length > 0) {
                    for (String line : contents) {
                        Trace.out("Line is:" + line);
                        // A match is any line that contains "atp_enabled=true" in any letter case,
                        // anywhere in the line.
                        if (line.toLowerCase().contains("atp_enabled=True".toLowerCase())) {
                            Trace.out("The node:" + node + " belongs to an ADBD env");
                            return true;
                        }
                    }
                }
            }
            Trace.out("The node:" + node + " does not belong to an ADBD env");
            return false;
        } catch (InvalidArgsException | ExecException | CompositeOperationException e) {
            Trace.out("The attempt to check if the env is ADBD failed due to %s : %s",
                new Object[]{e.getClass().getName(), e.getMessage()});
            throw new OperationException(e);
        }
    }

    /**
     * Compare two full versions and return true if the first one is prior to the second.
     * @param fvsn1 first version
     * @param fvsn2 second version
     * @return true if fvsn1 is prior to fvsn2
     */
    public static boolean isPre(FullVersion fvsn1, FullVersion fvsn2) throws OperationException {
        try {
            Utils.assertInputNotNull(fvsn1, "BaseOperationImpl-isPre-fvsn1");
            Utils.assertInputNotNull(fvsn2, "BaseOperationImpl-isPre-fvsn2");
            
            Trace.out("Checking if: " + fvsn1 + " is pre: " + fvsn2);
            if (fvsn1.getVSNMAJ() > fvsn2.getVSNMAJ()) {
                Trace.out("returning false for major version check");
                return false;
            }
            if (fvsn1.getVSNMAJ() < fvsn2.getVSNMAJ()) {
                Trace.out("returning true for major version check");
                return true;
            }

            // Majors are equal from here on, so only fvsn1's major is needed to decide whether
            // quarters count.
            if (fvsn1.getVSNYear() < fvsn2.getVSNYear()) {
                return true;
            }
            if (fvsn1.getVSNYear() > fvsn2.getVSNYear()) {
                return false;
            }

            // The quarter is compared only for versions after 23, or 23 with year 26 or later.
            boolean quarterComparable = (fvsn1.getVSNMAJ() > 23) || ( (fvsn1.getVSNMAJ() == 23) && (fvsn1.getVSNYear() >= 26) );

            return quarterComparable && fvsn1.getVSNQuarter() < fvsn2.getVSNQuarter();
        } catch (InvalidArgsException e) {
            Trace.out("The attempt to compare full versions failed due to %s : %s",
                new Object[]{e.getClass().getName(), e.getMessage()});
            throw new OperationException(e);
        }
    }

    /**
     * This holds per-client state: an info map that stays null until set, a set of command UIDs,
     * and an auth flag.
     */
    class ClientInfoMap {
        HashMap<String, String> m_ghcInfoMap = null;
        Set<String> m_cmdUIDList = null;
        boolean m_isRhpcAuth = false;

        public ClientInfoMap() {
            // The UID set is a concurrent key set, so adds and removes may come from several
            // threads without external locking.
            m_cmdUIDList = ConcurrentHashMap.newKeySet();
        }

        public HashMap<String, String> getGhcInfoMap() {
            return m_ghcInfoMap;
        }

        public boolean isCdmUIDListEmpty() {
            // A null set counts as empty, although the constructor always creates one.
            return ((m_cmdUIDList == null) || (m_cmdUIDList.isEmpty()));
        }

        public boolean containsUID(String uid) {
            return (m_cmdUIDList.contains(uid));
        }

        public void addCdmUID(String uid) {
            m_cmdUIDList.add(uid);
        }

        public void removeCdmUID(String uid) {
            m_cmdUIDList.remove(uid);
            Trace.out("m_cmdUIDList " + m_cmdUIDList);
        }

        public void setGhcInfoMap(HashMap<String, String> ghcInfoMap) {
            this.m_ghcInfoMap = ghcInfoMap;
        }

        public boolean getIsRhpcAuth() {
            return m_isRhpcAuth;
        }

        public void setIsRhpcAuth(boolean isRhpcAuth) {
            this.m_isRhpcAuth = isRhpcAuth;
        }
    }

}
