package oracle.gridhome.impl.swhome;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.TimeUnit;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import oracle.cluster.adminhelper.AdminHelperException;
import oracle.cluster.adminhelper.AdminResult;
import oracle.cluster.cmdtools.CmdToolUtilException;
import oracle.cluster.cmdtools.RHPHELPERUtil;
import oracle.cluster.common.InvalidArgsException;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.database.Database;
import oracle.cluster.database.DatabaseFactory;
import oracle.cluster.database.DatabaseInstance;
import oracle.cluster.database.DatabaseType;
import oracle.cluster.impl.util.Utils;
import oracle.cluster.remote.ExecException;
import oracle.cluster.remote.RemoteFactory;
import oracle.cluster.remote.RemoteUserInfo;
import oracle.cluster.server.Node;
import oracle.cluster.util.CompositeOperationException;
import oracle.cluster.util.NotExistsException;
import oracle.gridhome.common.GHOperationType;
import oracle.gridhome.impl.common.SuperUserCmd;
import oracle.gridhome.resources.PrGhMsgID;
import oracle.gridhome.swhome.OracleDBHome;
import oracle.gridhome.swhome.SoftwareHomeException;
import oracle.ops.mgmt.cluster.Cluster;
import oracle.ops.mgmt.cluster.ClusterCmd;
import oracle.ops.mgmt.cluster.ClusterException;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.database.ConfigurationException;
import oracle.ops.mgmt.database.Instance;
import oracle.ops.mgmt.database.ParallelServer;
import oracle.ops.mgmt.database.ParallelServerConfig;
import oracle.ops.mgmt.has.ClusterUtil;
import oracle.ops.mgmt.has.ClusterUtilException;
import oracle.ops.mgmt.has.Util;
import oracle.ops.mgmt.has.UtilException;
import oracle.ops.mgmt.nativesystem.NativeResult;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.nls.MessageKey;
import oracle.ops.mgmt.nodeapps.NodeException;
import oracle.ops.mgmt.trace.Trace;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;

/**
 * A database home. m_isStandAlone selects between the RHP helper and remote copy, used when set,
 * and cluster-wide commands, used otherwise.
 */
public class OracleDBHomeImpl extends OracleHomeImpl
        implements OracleDBHome {

    protected MessageBundle m_msgBndl;
    /**
     * Comma-separated node names. Standalone paths use only the first entry.
     */
    private String m_nodelist = null;
    /**
     * Passed to the helper as "#NULL" when unset.
     */
    private String m_dbfilepath = null;
    /**
     * Remote user information used only in standalone mode.
     */
    private RemoteUserInfo m_uinfo = null;

    /**
     * This method will run the checks needed to ensure DB source home are patched with the required fixes.
     *
     * @param dbVersionStr - version of the database
     * @param userToExecuteTool - user to be used to run the srvmhelper tool
     * @param sourceHome - db source home path
     * @param datbaseName - Name of the database to be added
     * @param siteVersion - site version from inventory
     * @param isImagePath - image path
     * @param bugs - bugs fixed in version of db msb
     * @param rhpboot - path of rhp image in case of standalone
     * @throws SoftwareHomeException
     */
    public void checkPrereqBugs(String dbVersionStr, String userToExecuteTool, String sourceHome,
            String datbaseName, Version siteVersion, Boolean isImagePath,
            String bugs, String rhpboot) throws SoftwareHomeException {
        Version dbVersion = null;
        try {
            dbVersion = Version.getVersion(dbVersionStr);
        } catch (ConfigurationException ce) {
            // An unparseable version string is reported as CHECK_PREREQ_BUGS_FAILED for this
            // database.
            throw new SoftwareHomeException(ce, PrGhMsgID.CHECK_PREREQ_BUGS_FAILED, datbaseName);
        }
        Trace.out("Site version is: %s", new Object[]{siteVersion != null ? siteVersion.toString() : siteVersion});
        String[] prereqBugs = null;
        // Each NUM_BUG_TABLE row is read by position: 0 is the minimum site version, 1 the source
        // database version, 2 must be null, 3 must be ADD_DATABASE, 4 is a Boolean gate, and 5 is
        // the list of required bug numbers. The first matching row wins. A null siteVersion
        // matches no row, so the method returns without checking anything.
        for (List lst : NUM_BUG_TABLE) {
            Version sourceVerTable = (Version) lst.get(1);

            // Site versions are compared as toString4 strings with compareTo, not numerically. The
            // database version must equal the row's source version exactly.
            if (siteVersion != null
                    && ((siteVersion.toString4().compareTo(((Version) lst.get(0)).toString4())) >= 0)
                    && sourceVerTable != null && dbVersion.equals((sourceVerTable))
                    && (null == lst.get(2))
                    && ((GHOperationType.METHOD) (lst.get(3))).equals(GHOperationType.METHOD.ADD_DATABASE)
                    && (Boolean) (lst.get(4))) {

                String[] tmpPrereqBugs = new String[((List) (lst.get(5))).size()];
                for (int i = 0; i < (((List) (lst.get(5))).size()); ++i) {
                    tmpPrereqBugs[i] = (String) ((((List) (lst.get(5))).get(i)));
                }
                prereqBugs = tmpPrereqBugs;
                break;
            }
        }

        // No table row applies to this version combination, so no bugs are required.
        if (null == prereqBugs) {
            Trace.out("No prereq bugs");
            return;
        }
        Trace.out("Bugs required: " + Arrays.toString(prereqBugs));
        if (isImagePath) {
            // The empty-string test is needed because "".split(",") yields one empty element
            // rather than an empty array. For example, bugs "111,222" and prereqs {111,333} leave
            // "333" needed, unless 333 is in the skip list.
            HashSet<String> fixedBugs = (bugs.isEmpty()) ? new HashSet<>()
                    : new HashSet<>(Arrays.asList(bugs.split(",")));
            StringBuilder bugsNeeded = null;
            List<String> skipList = getSkipBugsList(dbVersion);
            for (String bug : prereqBugs) {
                if (!fixedBugs.contains(bug) && !skipList.contains(bug)) {
                    if (bugsNeeded == null) {
                        bugsNeeded = new StringBuilder(bug);
                    } else {
                        bugsNeeded.append(",");
                        bugsNeeded.append(bug);
                    }
                }
            }
            Trace.out("Bugs fixed: " + fixedBugs.toString());
            Trace.out("Bugs needed to be fixed: " + ((bugsNeeded != null) ? bugsNeeded.toString() : ""));
            // In the image-path case the answer comes only from the bug list passed in; neither
            // the helper tool nor SuperUserCmd is run.
            if (bugsNeeded != null) {
                throw new SoftwareHomeException(PrGhMsgID.NO_PATCHES_APPLIED, datbaseName, sourceHome, bugsNeeded.toString());
            } else {
                return;
            }
        }
        if (m_isStandAlone) {
            try {
                RHPHELPERUtil rhphelper = new RHPHELPERUtil(rhpboot, m_uinfo, userToExecuteTool, true, true);
                // Standalone mode runs the helper check against the first entry of m_nodelist
                // only. m_nodelist must therefore be non-null here.
                rhphelper.checkPatchedBugs(sourceHome, Utils.strArrToString(prereqBugs, ","),
                        new String[]{m_nodelist.split(",")[0]}, true, dbVersionStr,
                        m_dbfilepath != null ? m_dbfilepath : "#NULL");

            } catch (CmdToolUtilException | InvalidArgsException e) {
                Trace.out("%s: %s", new Object[]{e.getClass().getSimpleName(), e.getMessage()});
                throw new SoftwareHomeException(e, PrGhMsgID.NO_PATCHES_APPLIED, datbaseName,
                        sourceHome, Utils.strArrToString(prereqBugs, ","));
            }
        }
        String[] cmdArgs;
        try {

            List<String> runNodes = new ArrayList<>();
            String localNode = (new Util()).getLocalHostName();
            runNodes.add(localNode);
            // These are positional arguments for GH_SRVMHELPER: operation, home, comma-joined
            // bugs, node, flag, version, file path. "#NULL" keeps the last position filled when no
            // database file path is set.
            cmdArgs = new String[]{"checkPatchedBugs", sourceHome,
                Utils.strArrToString(prereqBugs, ","), localNode,
                Boolean.TRUE.toString(), dbVersionStr,
                m_dbfilepath != null ? m_dbfilepath : "#NULL"};
            SuperUserCmd sCmd = new SuperUserCmd();
            sCmd.submit(userToExecuteTool, runNodes, "GH_SRVMHELPER", cmdArgs);
            return;
        } catch (UtilException | SoftwareModuleException | NotExistsException e) {
            Trace.out("%s: %s", new Object[]{e.getClass().getSimpleName(), e.getMessage()});
            throw new SoftwareHomeException(e, PrGhMsgID.NO_PATCHES_APPLIED, datbaseName,
                    sourceHome, Utils.strArrToString(prereqBugs, ","));
        }
    }

    /**
     * Get the database Type-RAC Vs SI
     *
     * @param datbaseName
     * @param dbVer
     * @return database type
     * @throws SoftwareModuleException
     * @throws NotExistsException
     */
    private DatabaseType getDatabaseType(String datbaseName, Version dbVer) throws SoftwareModuleException, NotExistsException {
        Trace.out("Getting database type of %s database", datbaseName);
        DatabaseFactory dbFact = DatabaseFactory.getInstance();
        Database db = dbFact.getDatabase(datbaseName, dbVer);
        DatabaseType dbType = null;
        boolean isPre11202 = Version.isPre11202(dbVer);
        if (!isPre11202) {
            dbType = db.databaseType();
        } else {
            dbType = db.isClusterDatabase() ? DatabaseType.RAC : DatabaseType.SIDB;
        }
        Trace.out("Database type is ..." + dbType);
        return dbType;
    }

    /**
     *
     * This method will return the active node on which database is up and
     * running
     *
     * @param datbaseName
     * @param ver
     * @return node name
     * @throws SoftwareModuleException
     * @throws UtilException
     * @throws NodeException
     * @throws NotExistsException
     * @throws SoftwareHomeException
     */
    protected String getStopDBNode(String datbaseName, Version ver)
            throws SoftwareModuleException, UtilException, NodeException, NotExistsException, SoftwareHomeException {
        return getStopDBNode(null, null, datbaseName, ver);

    }

    /**
     * This method will return the active node on which database is up and
     * running
     *
     * @param dbHome
     * @param runUser
     * @param datbaseName
     * @param ver
     * @return node name
     * @throws SoftwareModuleException
     * @throws UtilException
     * @throws NodeException
     * @throws NotExistsException
     * @throws SoftwareHomeException
     */
    protected String getStopDBNode(String dbHome, String runUser, String datbaseName, Version ver)
            throws SoftwareModuleException, UtilException, NodeException, NotExistsException, SoftwareHomeException {
        if (m_isStandAlone) {
            try {
                // Standalone lookup is delegated to the helper, run from dbHome as runUser on the
                // first listed node. The one-argument overload passes null for both.
                RHPHELPERUtil rhphelper = new RHPHELPERUtil(dbHome, m_uinfo, runUser);
                return rhphelper.getDBStopNode(datbaseName, m_nodelist.split(",")[0]);
            } catch (CmdToolUtilException | InvalidArgsException e) {
                Trace.out(e);
                throw new SoftwareHomeException(e, PrGhMsgID.GET_DB_STOP_NODE_FAILED, datbaseName);
            }
        } else {
            boolean isDBExist = false;
            Database db = null;
            Trace.out("Global Database Name is ..." + datbaseName);
            String nodeName = null;
            // Before 11.2 the node comes from the old cluster configuration: the first configured
            // instance's node. If there are no instances, null is returned, not the local host.
            if (Version.isPre112(ver)) {

                try {
                    Version pre112dbver = getpre112dbVersion(ver);
                    ParallelServer ps = (ParallelServer) (Cluster.getParallelServer(datbaseName, null, pre112dbver));
                    ParallelServerConfig pscfg = (ParallelServerConfig) ps.getConfiguration();
                    Vector vInstances = pscfg.getInstances();
                    Iterator iter = vInstances.iterator();

                    if (iter.hasNext()) {

                        Instance inst = (Instance) (iter.next());
                        nodeName = inst.getNode();
                        return nodeName;
                    }

                } catch (ConfigurationException ce) {
                    throw new SoftwareHomeException(ce, PrGhMsgID.GET_DB_STOP_NODE_FAILED, datbaseName);
                }
                return nodeName;
            }
            DatabaseFactory dbFact = DatabaseFactory.getInstance();
            List<Database> dbList = dbFact.getDatabases();
            // Names are matched case-insensitively against the user-assigned name. If several
            // match, the last one in the list is kept.
            for (Database dblocal : dbList) {
                String dbname = dblocal.getUserAssignedName();
                Trace.out("Database Name is ..." + dbname);
                if (dbname.equalsIgnoreCase(datbaseName)) {
                    isDBExist = true;
                    db = dblocal;
                }
            }
            if (!isDBExist) {
                Trace.out("Database Not Exist...");
                throw new SoftwareHomeException(PrGhMsgID.DB_NOT_EXISTS, datbaseName);
            }
            // A running database reports the node of its first instance. A stopped one reports its
            // first configured node. Either falls back to the local host when its list is empty.
            if (db.isRunning()) {
                List<DatabaseInstance> dbInstances = db.instances();
                if (dbInstances.size() > 0) {
                    Node dbRunningNode = dbInstances.get(0).node();
                    nodeName = dbRunningNode.getName();
                } else {
                    nodeName = (new Util()).getLocalHostName();
                }
            } else {
                List<Node> dbNodeList = db.nodes();
                if (dbNodeList.size() != 0) {
                    nodeName = dbNodeList.get(0).getName();
                } else {
                    nodeName = (new Util()).getLocalHostName();
                }
            }
            return nodeName;
        }
    }

    private void copyResponseFile(String respFile, String nodeName, String dstPath, String asUser)
            throws SoftwareHomeException {

        if (m_isStandAlone) {
            try {
                // Timeout value passed to the remote copy.
                int timeout = 120;
                RemoteFactory rFact = RemoteFactory.getInstance();
                rFact.copyFileToNodes(respFile, new String[]{nodeName}, dstPath, false, m_uinfo, asUser, timeout);
            } catch (CompositeOperationException | InvalidArgsException | ExecException e) {
                Trace.out(e.getMessage());
                throw new SoftwareHomeException(e, PrGhMsgID.COPY_FILE_TO_NODE_FAILED, dstPath, nodeName);
            }
        } else {
            try {
                ClusterCmd cmd = new ClusterCmd();
                // The cluster path copies without a user or timeout.
                cmd.copyFileToNodes(respFile, new String[]{nodeName}, dstPath);
            } catch (ClusterException e) {
                Trace.out("%s: %s", new Object[]{e.getClass().getSimpleName(), e.getMessage()});
                throw new SoftwareHomeException(e, PrGhMsgID.COPY_FILE_TO_NODE_FAILED, dstPath, nodeName);
            }
        }
    }

    /**
     * This method writes the content of the given file to the trace
     *
     * @param filePath
     * @throws SoftwareHomeException
     */
    private void traceFile(String filePath) throws SoftwareHomeException {
        StringBuffer sb = null;
        BufferedReader br = null;
        try {
            br = new BufferedReader(new FileReader(filePath));
            String line = null;
            sb = new StringBuffer();
            while ((line = br.readLine()) != null) {
                sb.append(line);
                // The platform line separator is appended because readLine strips line endings.
                sb.append(System.getProperty("line.separator"));
            }
        } catch (IOException e) {
            throw new SoftwareHomeException(e, PrGhMsgID.READ_WRITE_FILE_FAILED, filePath);
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    // A failure on close is reported with the same message as a read failure.
                    throw new SoftwareHomeException(e, PrGhMsgID.READ_WRITE_FILE_FAILED, filePath);
                }
            }
        }
        Trace.out(sb.toString());
    }

    /**
     * This method will return the platform id for the given home
     *
     * @param home - home path of the shared home
     * @return platform id
     * @throws SoftwareHomeException
     */
    @Override
    public String getPathPlatform(String home) throws SoftwareHomeException {
        // The separator is added so the relative inventory path joins correctly. For example,
        // "/u01/db" becomes "/u01/db/inventory/ContentsXML/oraclehomeproperties.xml".
        if (!home.trim().endsWith(File.separator)) {
            home += File.separator;
        }
        try {
            String homeProps = home + "inventory/ContentsXML/oraclehomeproperties.xml";

            File homePropsFile = new File(homeProps);

            //wait up to 3 minutes, one minute at a time, for oraclehomeproperties.xml to appear
            int retry =0;
            int maxRetries =3;
            java.nio.file.Path path = Paths.get(homeProps);
            boolean isHomeProExist =  ( new File (homeProps)).exists();
            Trace.out("is file exist : " + isHomeProExist);
            
            // The loop polls once a minute, at most three times, so it waits about three minutes.
            // If the file is still missing, parse below fails with an IOException, reported as
            // FAILED_GET_PATH_PLATFORM. An interrupt is traced and the polling continues.
            while (!isHomeProExist && (retry<maxRetries))
            {
            try
            {
                TimeUnit.MINUTES.sleep(1);
            }
            catch(InterruptedException ex)
            {
                Trace.out("InterruptedException : " + ex.getMessage());
            }
            isHomeProExist =  (new File (homeProps)).exists();
            retry++;
            Trace.out("is file exist : " + isHomeProExist);
            }


            DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();

            dbFactory.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true);
            try {
                // This feature name is parser-specific. A parser that rejects it throws
                // ParserConfigurationException, which is ignored, and parsing goes on with only
                // secure processing set.
                dbFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            } catch (ParserConfigurationException e) {
                Trace.out("Ignore exception " + e.getMessage());
            }

            DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
            Document doc = dBuilder.parse(homePropsFile);
            doc.getDocumentElement().normalize();
            // The file must contain an ARU_ID element; only the first one's text is returned.
            String aruID = doc.getElementsByTagName("ARU_ID").item(0).getTextContent();
            Trace.out("ARU_ID=" + aruID);
            return aruID;
        } catch (IOException e) {
            Trace.out("IOException: " + e.getMessage());
            throw new SoftwareHomeException(e, PrGhMsgID.FAILED_GET_PATH_PLATFORM, home);
        } catch (ParserConfigurationException e) {
            Trace.out("ParserConfigurationException: " + e.getMessage());
            throw new SoftwareHomeException(e, PrGhMsgID.FAILED_GET_PATH_PLATFORM, home);
        } catch (SAXException e) {
            Trace.out("SAXException: " + e.getMessage());
            throw new SoftwareHomeException(e, PrGhMsgID.FAILED_GET_PATH_PLATFORM, home);
        }
    }

    /**
     * This method will return the platform id for the given home
     *
     * @param nodeName - the node to use for running
     * @param home - home path of the shared home
     * @param pathOwner - username to execute the command
     * @return platform id
     * @throws SoftwareHomeException
     */
    @Override
    public String getPathPlatform(String nodeName, String home, String pathOwner) throws SoftwareHomeException {
        try {
            SuperUserCmd sCmd = new SuperUserCmd();
            String cmd = "getPlatformID";
            String[] cmdArgs = new String[]{cmd, home};
            Trace.out("Command is ..." + cmd);
            Trace.out("command arguments are ..." + Arrays.toString(cmdArgs));
            List<String> nodeList = new ArrayList<>();
            nodeList.add(nodeName);
            // The result map is keyed by node name, so nodeName must match what SuperUserCmd
            // reports back. Only the first output line is used.
            Map<String, AdminResult> result = sCmd.submit(pathOwner, nodeList, "GH_SRVMHELPER", cmdArgs);
            int status = result.get(nodeName).getStatus();
            Trace.out("Status of getPathPlatform is " + status);
            String output = (String) result.get(nodeName).getOutput().get(0);
            Trace.out("output = " + output);
            // The output is parsed before the status check so that a failure carries the tool's
            // own text.
            String parsedOutput = parseOutput(output);
            if (status != 0) {
                Trace.out("Failed to retrieve the platform ID: " + parsedOutput);
                throw new SoftwareHomeException(new ClusterException(parsedOutput), PrGhMsgID.FAILED_GET_PATH_PLATFORM, home);
            }
            Trace.out("ARU_ID= " + parsedOutput);
            return parsedOutput;
        } catch (AdminHelperException | NotExistsException | UtilException e) {
            Trace.out("Exception: " + e.getMessage());
            throw new SoftwareHomeException(e, PrGhMsgID.FAILED_GET_PATH_PLATFORM, home);
        } catch (SoftwareModuleException e) {
            Trace.out("Software Module Exception" + e.getMessage());
            throw new SoftwareHomeException(e, PrGhMsgID.FAILED_GET_PATH_PLATFORM, home);
        }
    }

    /**
     * This method will process the COE Object thrown by a command line tool
     * run on a node
     *
     * @param e
     * @param warningKey
     * @param errorKey
     * @param node
     * @param datbaseName
     * @param srcHome
     * @param dbVer
     * @throws SoftwareHomeException
     */
    protected void processCOEforDB(
            CompositeOperationException e,
            MessageKey warningKey,
            MessageKey errorKey, String node,
            String datbaseName, String srcHome, Version dbVer) throws SoftwareHomeException {
        Map<Object, NativeResult> errorMap = e.getResultMap();
        // The result map is keyed by node; node must be present and its result must carry an
        // exception, or these calls throw NullPointerException.
        NativeResult cr = (NativeResult) errorMap.get(node);
        int exitStatus = cr.getOSErrCode();
        String errormsg;
        Trace.out("exit code : %d", new Object[]{Integer.valueOf(exitStatus)});
        errormsg = cr.getException().getMessage();
        if (errormsg == null) {
            errormsg = "";
        }

        String relatedMsg = "";
        if (cr.getResultString() != null) {
            // Only the first result line is shown to the user.
            relatedMsg = cr.getResultString()[0];
        }
        // exit status between 0 and 127 are warnings
        if (exitStatus > 0 && exitStatus < 128) {
            if (exitStatus == 1 && (dbVer.equals(Version.get11204Version()) || dbVer.equals(Version.get12102Version()))) {
                Trace.out("Exit code 1 for 11204 or 12102 version");
                Trace.out("Exception received on node " + node + " with exitStatus " + exitStatus + " : " + errormsg);
                throw new SoftwareHomeException(e, errorKey, datbaseName, srcHome);

            } else if (exitStatus == 4 && dbVer.equals(Version.get122Version())) {
                Trace.out("Exit code 4 for 122 version, USER_CANCELLED_INSTALL");
                Trace.out("Exception received on node " + node + ":" + errormsg);
                throw new SoftwareHomeException(e, errorKey, datbaseName, srcHome);
            }
            // A warning only writes progress and returns normally. Exit status 0 returns silently.
            writeProgress(MessageBundle.getMessage(warningKey, true, new Object[]{datbaseName, srcHome, relatedMsg}));
        } else if (exitStatus != 0) {
            // other non-zero exit statuses are errors; -2 and 254 report invalid user input
            if (exitStatus == -2 || exitStatus == 254) {
                String clusterName = "";
                // If the cluster name cannot be read, the NOCLUSTER form of the invalid-input
                // message is used instead.
                try {
                    clusterName = (new ClusterUtil()).getClusterName();
                } catch (ClusterUtilException cue) {
                    Trace.out("Exception received: " + cue.getMessage());
                    throw new SoftwareHomeException(e, PrGhMsgID.DBCA_INVALID_USER_INPUT_NOCLUSTER, datbaseName, srcHome, node, relatedMsg);
                }
                Trace.out("Exception received on node " + node + ":" + errormsg);
                throw new SoftwareHomeException(e, PrGhMsgID.DBCA_INVALID_USER_INPUT, datbaseName, srcHome, node, clusterName, relatedMsg);
            }
            Trace.out("Exception received on node " + node + " with exitStatus " + exitStatus + " : " + errormsg);
            throw new SoftwareHomeException(e, errorKey, datbaseName, srcHome);
        }
    }

    /**
     * This method will process the COE Object thrown by a command line tool
     * run on a node
     *
     * @param e
     * @param warningKey
     * @param errorKey
     * @param node
     * @param pdbName
     * @param cdbName
     * @param dbVer
     * @throws SoftwareHomeException
     */
    protected void processCOEforPDB(
            CompositeOperationException e,
            MessageKey warningKey,
            MessageKey errorKey, String node,
            String pdbName, String cdbName, Version dbVer) throws SoftwareHomeException {
        Map<Object, NativeResult> errorMap = e.getResultMap();
        NativeResult cr = (NativeResult) errorMap.get(node);
        int exitStatus = cr.getOSErrCode();
        String errormsg;
        Trace.out("exit code : %d", new Object[]{Integer.valueOf(exitStatus)});
        errormsg = cr.getException().getMessage();
        if (errormsg == null) {
            errormsg = "";
        }
        if (exitStatus != 0) {
            // This test must stay ahead of the range check; otherwise exit 1 on a pre-12.2
            // database would be reported as a warning rather than an error.
            if (exitStatus == 1 && Version.isPre122(dbVer)) {
                Trace.out("Exception received on node " + node + ":" + errormsg);
                throw new SoftwareHomeException(e, errorKey, pdbName, cdbName);
            } else if (exitStatus > 0 && exitStatus < 128) {
                // The warning text falls back to the first result line only when the exception
                // message is empty.
                if (errormsg.isEmpty() && cr.getResultString() != null) {
                    errormsg = cr.getResultString()[0];
                }
                writeProgress(MessageBundle.getMessage(warningKey, true, new Object[]{pdbName, cdbName, errormsg}));
            } else {
                Trace.out("Exception received on node " + node + ":" + errormsg);
                throw new SoftwareHomeException(e, errorKey, pdbName, cdbName);
            }
        }
    }


    /**
     * This method will return pre 11.2 db version given 11.2 db version
     *
     * @param ver 11.2 db version
     * @return pre 11.2 db version
     * @throws ConfigurationException
     */
    private Version getpre112dbVersion(Version ver) throws ConfigurationException {
        Version dbver = null;
        String dbverStr = null;
        // Versions from 11.2 on are returned unchanged.
        if (!Version.isPre112(ver)) {
            return ver;
        }

        String verStr = ver.toString4();
        String[] dbverArr = verStr.split("\\.");

        if (dbverArr[0].equals("11")) {
            dbverStr = dbverArr[0] + ".0.0.0.0";
        } else {
            dbverStr = dbverArr[0] + "." + dbverArr[1] + ".0.0.0";
        }

        Trace.out("Pre 11.2 db version is " + dbverStr);
        dbver = Version.getVersion(dbverStr);
        return dbver;
    }
}
