package oracle.gridhome.upgrade;

import java.io.IOException;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;

import oracle.cluster.asm.ASM;
import oracle.cluster.asm.ASMException;
import oracle.cluster.asm.ASMFactory;
import oracle.cluster.asm.ASMPresence;
import oracle.cluster.cmdtools.ASMCMDUtil;
import oracle.cluster.cmdtools.CmdToolUtilException;
import oracle.cluster.cmdtools.DataPumpUtil;
import oracle.cluster.cmdtools.SQLPLUSUtil;
import oracle.cluster.common.ClusterClassification;
import oracle.cluster.common.InvalidArgsException;
import oracle.cluster.common.ManageableEntityException;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.credentials.CredentialsException;
import oracle.cluster.credentials.CredentialsFactory;
import oracle.cluster.credentials.CredentialsSet;
import oracle.cluster.credentials.CredentialsType;
import oracle.cluster.crs.CRSException;
import oracle.cluster.crs.CRSResource;
import oracle.cluster.database.DatabaseException;
import oracle.cluster.database.DatabaseFactory;
import oracle.cluster.deployment.ClusterwareInfo;
import oracle.cluster.gridhome.GridHomeFactory;
import oracle.cluster.gridhome.server.utl.FPPUtils;
import oracle.cluster.impl.crs.ResourceLiterals;
import oracle.cluster.install.InstallException;
import oracle.cluster.server.Node;
import oracle.cluster.server.ServerException;
import oracle.cluster.server.ServerFactory;
import oracle.cluster.util.NotExistsException;
import oracle.gridhome.common.GHConstants;
import oracle.gridhome.repository.GHSPersistence;
import oracle.gridhome.repository.PersistenceException;
import oracle.gridhome.repository.RepositoryException;
import oracle.gridhome.resources.PrGrMsgID;
import oracle.ops.mgmt.cluster.ClusterCmd;
import oracle.ops.mgmt.cluster.ClusterException;
import oracle.ops.mgmt.cluster.ClusterInfo;
import oracle.ops.mgmt.cluster.ClusterInfoException;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.nls.MessageKey;
import oracle.ops.mgmt.nodeapps.NodeException;
import oracle.ops.mgmt.trace.Trace;

/**
 * This is the main driver for upgrade operations.
 *
 */
public class UpgradeDriver
{
    private static final MessageBundle msgBndlPrGo = MessageBundle.getMessageBundle("PrGo");
    private static final MessageBundle msgBndlPrGr = MessageBundle.getMessageBundle(PrGrMsgID.facility);
    private static final PrintStream m_out = System.out;
    private static final PrintStream m_err = System.err;

    /**
     * Set by doExpImp and read later by processException, so an error message reports the version
     * of the most recent call.
     */
    private static String m_verStr;
    private static String m_pkgStr;

    /**
     * Export or import the database schema using the Data Pump utility.
     * For an export from an older version the old repository code is
     * used; for an import after upgrade the new schema is used.
     *
     * @param oHome The Grid Home.
     * @param dbHome The DB Home of the FPP Database.
     * @param pdb The PDB name for the FPP Database.
     * @param schema The default schema, with which the connection will be done.
     * @param ver The old version before upgrade.
     * @param fName The dump file name.
     * @param path The dump file directory path.
     * @param node The node where to copy the file back 
     *             (after export) or from (before import).
     * @param addr The scan address to use in connect string.
     * @param port The scan TNS port for the connect string.
     * @param export True for export, False for import.
     * @throws RepositoryException if an error occurs
     */
    private static void doExpImp(String oHome, String dbHome, String pdb, String schema,
        Version ver, String fName, String path, String node, String addr, String port,
        boolean export)
        throws RepositoryException
    {
        final String NOLOGFILE_OPT = "NOLOGFILE=YES";
        final String EXCLUDE_OPT = "EXCLUDE=SCHEMA_EXPORT/USER";
        final String SCHEMAS_OPT = "SCHEMAS=";
        final String DUMPFILE_OPT = "DUMPFILE=";
        final String TNS_ADMIN_VAR = "TNS_ADMIN=";
        final String TABLE_EXISTS_ACTION_OPT = "TABLE_EXISTS_ACTION=REPLACE";
        final String DIRECTORY_OPT = "DIRECTORY=";
        final String RHP_DIR = "RHP_DIR";
        final String TNSNAMES_FILE = "tnsnames.ora";
        final String SUCCESS_STR = "successfully completed";
        
        try {
            Trace.out("Setting up Data Pump");
            m_out.println(msgBndlPrGr.getMessage(PrGrMsgID.DATAPMP_SETUP, false));

            // True when the given version is older than the running one. This decides whether the
            // old repository classes and the old schema password are used.
            boolean upgrade = Version.isPreCurrentVersion(ver);

            SQLPLUSUtil sqlplusUtil = new SQLPLUSUtil(dbHome, false);
            String sqlDir = null;
            ClusterCmd clCmd = new ClusterCmd();
            m_verStr = processVersion(ver);
            // processVersion drops the last component and the dots, so 12.2.0.1.0 becomes 12201.
            // Anything above that keeps only its first two digits, so 19.0.0.0.0 becomes 19.
            if (Integer.parseInt(m_verStr) > 12201) {
                m_verStr = m_verStr.substring(0, 2);
            }
            // Prefix of the old repository package that is loaded by reflection. If no class
            // exists under it, processException turns the ClassNotFoundException into
            // UPG_INVALID_VER.
            m_pkgStr = "oracle.gridhome.repository" + m_verStr + ".";
            ClusterwareInfo cwInfo = new ClusterwareInfo();
            String sid = "fpprepos";
            
            // In this branch sqlDir stays null. That later selects the copy from the disk group
            // into the local config directory.
            if (export && Version.isPre18(ver)) {
                Trace.out("Exporting for upgrade from pre-18");
                sqlplusUtil.createDir(node, sid, pdb, RHP_DIR, path);
            } else {
                sqlDir = sqlplusUtil.getDirPath(node, sid, pdb, RHP_DIR);
                Trace.out("Creating directory %s in node %s", sqlDir, node);
                clCmd.createDirInNode(node, sqlDir);
                if (!export && upgrade
                    && cwInfo.getClusterClassification() == ClusterClassification.STANDALONE_CLUSTER) {
                    // Create the old schema on a standalone cluster during upgrade
                    Trace.out("Creating old schema & creds if missing");
                    CredentialsSet set = CredentialsFactory.getInstance().
                        getDomainByPath("GRIDHOME/cred/fpprepos").
                        getCredentialsSet(CredentialsType.USERPASS);
                    try {
                        // If creds already exist, we don't need a random pwd
                        set.getUserPassCredentials(GHSPersistence.getUserID(set, schema));
                        Trace.out("Creds already exist");
                    } catch (NotExistsException nee) {
                        Trace.out("Creating random creds for old schema");
                        set.createUserPassCredentials(
                            schema,
                            String.valueOf(FPPUtils.getRandomPwd()));
                    }
                    Trace.out("Creating empty old schema");
                    // Calls the static, no-argument getDBSchemaPassword of the old version's
                    // GHSPersistence to create the empty old schema user.
                    sqlplusUtil.createGHSUSER(
                        node, sid, pdb,
                        (String)Class.forName(m_pkgStr + "GHSPersistence").
                            getMethod("getDBSchemaPassword", new Class<?>[0]).
                            invoke(null, new Object[0]),
                        ver);
                }
            }
            if (export && Version.isPre20(ver)) {
                // Export from pre-20 needs extra permissions
                sqlplusUtil.grantRHPPerms(node, sid, pdb, ver);
            }

            // Prepare command and parameters
            List<String> argList = new ArrayList<>(6);
            // On an upgrade import the connection uses the new schema, while SCHEMAS= still names
            // the old one whose objects are in the dump.
            if (upgrade && !export) {
                // Import in new schema
                Trace.out("Importing old schema using new one");
                argList.add(GridHomeFactory.getRHPSSchemaName()
                    + ResourceLiterals.AT + pdb);
            } else {
                argList.add(schema + ResourceLiterals.AT + pdb);
            }
            argList.add(SCHEMAS_OPT + schema);
            argList.add(DIRECTORY_OPT + RHP_DIR);
            argList.add(DUMPFILE_OPT + fName);
            argList.add(NOLOGFILE_OPT);

            DataPumpUtil datapmpUtl;
            if (export) {
                // Prepare export
                datapmpUtl = new DataPumpUtil(dbHome, true);
                Trace.out("Exporting");
                m_out.println(msgBndlPrGr.getMessage(PrGrMsgID.EXPORTING, false));
            } else {
                // Prepare import
                argList.add(TABLE_EXISTS_ACTION_OPT);
                argList.add(EXCLUDE_OPT);

                Trace.out("Copying %s from %s to %s on node %s", fName, path, sqlDir, node);
                // A path starting with '+' names an ASM disk group, which ordinary file copy
                // cannot reach.
                if (path.startsWith(ResourceLiterals.PLUS.toString())) {
                    // Config metadata dump was on dg
                    dgCP(oHome, path, fName, node, sqlDir, false);
                } else {
                    // Config metadata dump was on local fs
                    clCmd.copyFileToNode(path + ResourceLiterals.PATHSEP + fName, node, sqlDir);
                }

                datapmpUtl = new DataPumpUtil(dbHome, false);
                Trace.out("Importing");
                m_out.println(msgBndlPrGr.getMessage(PrGrMsgID.IMPORTING, false));
            }

            String[] args = argList.toArray(new String[0]);

            // Data Pump finds the connect alias through TNS_ADMIN pointing at this private
            // directory, which holds only the generated tnsnames.ora.
            final Path dir = Files.createTempDirectory("");
            final Path tnsnamesFile = Files.createFile(dir.resolve(TNSNAMES_FILE));

            // The files are removed only when the JVM exits. The file is deleted before the
            // directory because Files.delete fails on a non-empty directory.
            Runtime.getRuntime().addShutdownHook(new Thread()
            {
                @Override
                public void run()
                {
                    // Cleanup temporary tnsnames.ora and directory
                    try {
                        Files.delete(tnsnamesFile);
                        Files.delete(dir);
                    } catch (IOException e) {
                        e.printStackTrace(m_err);
                    }
                }
            });

            argList = new ArrayList<>(1);
            // The alias equals the PDB name, matching the schema@pdb login. With pdb P, address A
            // and port N it reads P=(DESCRIPTION=...(HOST=A)(PORT=N)...(SERVICE_NAME=P)).
            String connStr = pdb + "=" + String.format(
                "(DESCRIPTION=(ADDRESS_LIST=(ADDRESS=(PROTOCOL=TCP)(HOST=%s)(PORT=%s)))(CONNECT_DATA=(SERVICE_NAME=%s)))",
                addr, port, pdb);
            Trace.out("Connect string: %s", connStr);
            argList.add(connStr);
            // WRITE without CREATE is enough because the file was created above.
            Files.write(tnsnamesFile, argList, Charset.defaultCharset(), StandardOpenOption.WRITE);

            // Prepare environment and run command
            String[] env = new String[] {TNS_ADMIN_VAR + dir.toString()};
            try {
                String pwd;
                // Only an upgrade export still logs in as the old schema, so only then is the old
                // version's password used.
                if (upgrade && export) {
                    // Using the old schema for export before upgrade
                    pwd = (String)Class.forName(m_pkgStr + "GHSPersistence").
                        getMethod("getDBSchemaPassword", new Class<?>[0]).
                        invoke(null, new Object[0]);
                } else {
                    pwd = GHSPersistence.getDBSchemaPassword();
                }
                // The password goes in as input, not as an argument.
                datapmpUtl.runCmd(args, new String[] {pwd}, env);
            } catch (CmdToolUtilException ctue) {
                // Data Pump can raise this even when its output reports success. In that case the
                // exception is ignored.
                String msg = ctue.getMessage();
                // The message might be null or the string "null"
                if (msg == null || !msg.contains(SUCCESS_STR)) {
                    Trace.out("CmdToolUtilException: %s", msg);
                    final String UNKNOWN_SERVICE_ERR = "ORA-12514";
                    // A literal "null" message or ORA-12514 may mean the repository database is
                    // down. If it turns out to be running, the generic EXP_IMP_FAILED below is
                    // thrown.
                    if (msg != null && (msg.equals("null") || msg.contains(UNKNOWN_SERVICE_ERR))) {
                        try {
                            DatabaseFactory dbFact = DatabaseFactory.getInstance();
                            if (!dbFact.getSingleInstanceDatabase(sid).isRunning()) {
                                throw new RepositoryException(msgBndlPrGo.getMessage(PrGrMsgID.FPPDB_NOT_RUNNING, true));
                            }
                        } catch (DatabaseException de) {
                            Trace.out("DatabaseException: %s", de.getMessage());
                            throw new RepositoryException(de.getMessage());
                        } catch (NotExistsException | SoftwareModuleException e) {
                            Trace.out("%s: %s", e.getClass().getSimpleName(),
                                ((ManageableEntityException)e).getMessage());
                            throw new RepositoryException(((ManageableEntityException)e).getMessage());
                        }
                    }
                    throw new RepositoryException(ctue, PrGrMsgID.EXP_IMP_FAILED);
                } else { // Can get a ctue even if the operation succeeded
                    Trace.out("Output reported success. Ignoring exception.");
                }
            } catch (PersistenceException pe) {
                Trace.out("PersistenceException: %s", pe.getMessage());
                throw new RepositoryException(pe, PrGrMsgID.EXP_IMP_FAILED);
            }

            ClusterInfo cInfo = new ClusterInfo(oHome);
            String oBase = cwInfo.getOracleBaseLoc(oHome, ver);
            String localNode = cInfo.getLocalNodeName().toLowerCase();
            // Per-node config directory, ORACLE_BASE/crsdata/<node>/rhp/conf. Node names are
            // lowercased before they are substituted.
            final String CONF_FORMAT = oBase + ResourceLiterals.PATHSEP
                + "crsdata" + ResourceLiterals.PATHSEP
                + "%s" + ResourceLiterals.PATHSEP
                + "rhp" + ResourceLiterals.PATHSEP
                + "conf";
            String cnfDir = String.format(CONF_FORMAT, localNode);
            // Pre-18 export: the dump was written straight to path, so it is only copied from
            // there into the local config directory.
            if (sqlDir == null) {
                // Old version config dir
                Trace.out("Copying %s from %s to %s on local node %s", fName, path, cnfDir, localNode);
                dgCP(oHome, path, fName, localNode, cnfDir, false);
            } else {
                String dumpFile = sqlDir + ResourceLiterals.PATHSEP + fName;
                if (export) {
                    // Copy from the database node to the local node
                    Trace.out("Copying %s from node %s to %s on local node", dumpFile, node, path);
                    if (upgrade) { // Copy to the dump path on dg
                        String srcPath = sqlDir;
                        // The dump is staged in the local config directory when it sits on another
                        // node, or for pre-20, where every node needs a copy there later.
                        if (!node.equalsIgnoreCase(localNode) || Version.isPre20(ver)) {
                            Trace.out("Copying first to %s", cnfDir);
                            clCmd.copyFileFromNode(node, dumpFile, cnfDir);
                            srcPath = cnfDir;
                        }
                        // copyTo=true moves the file from the local node into the disk group path.
                        dgCP(oHome, srcPath, fName, localNode, path, true);
                    } else {
                        clCmd.copyFileFromNode(node, dumpFile, path);
                    }
                }
                // Remove from the database node
                Trace.out("Removing %s from node %s", dumpFile, node);
                // Runs after both export and import, so the database node keeps no dump.
                clCmd.removeFileFromNode(node, dumpFile);
            }
            // Relies on the dump already being in the local config directory, placed there by the
            // copies above.
            if (export && Version.isPre20(ver)) {
                // For pre-20 versions copy the dump to the config dir of every node
                String file = cnfDir + ResourceLiterals.PATHSEP + fName;
                Trace.out("Copying %s to each node", file);
                String[] nodes = cInfo.getNodeNames();
                for (String n: nodes) {
                    if (!n.equalsIgnoreCase(localNode)) { // Already copied to the local node
                        Trace.out("Copying to node %s", n);
                        clCmd.copyFileToNode(file, n, String.format(CONF_FORMAT, n.toLowerCase()));
                    }
                }
            }
        } catch (ClassNotFoundException | ClusterException | ClusterInfoException 
            | CmdToolUtilException | CredentialsException | IllegalAccessException
            | InstallException | InvalidArgsException | InvocationTargetException
            | IOException | NotExistsException | NoSuchMethodException
            | RepositoryException e) {
            Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
            throw processException(e, PrGrMsgID.EXP_IMP_FAILED);
        }
    }

    private static String processVersion(Version ver)
    {
        String verStr = ver.toString();
        int aux = verStr.lastIndexOf('.');
        return verStr.substring(0, aux).replaceAll("\\.", "");
    }

    private static RepositoryException processException(Exception e)
    {
        return processException(e, null);
    }

    private static RepositoryException processException(Exception e, MessageKey key, Object... args)
    {
        // A missing class means no repository package exists for m_verStr.
        if (e instanceof ClassNotFoundException) {
            // Did not match with any of the created repositories
            return new RepositoryException(e, PrGrMsgID.UPG_INVALID_VER, m_verStr);
        }

        Throwable t = e;
        // Reflection wraps the real failure. It is unwrapped so that the cause, not the wrapper,
        // is reported, and its stack is traced.
        if (e instanceof InvocationTargetException) {
            // Provide additional debug details for reflection based calls
            t = e.getCause();
            StringJoiner origEx = new StringJoiner(ResourceLiterals.LINESEP + "  ");
            origEx.add(t.getClass().getName() + ": " + t.getMessage());
            for (StackTraceElement ste: t.getStackTrace()) {
                origEx.add(ste.toString());
            }
            Trace.out("Original Exception:\n%s", origEx.toString());
        }
        // Without a key, an existing RepositoryException is passed on as is instead of being
        // wrapped again.
        if (key == null) {
            return (t instanceof RepositoryException)
                ? (RepositoryException)t
                : new RepositoryException(t);
        } else {
            return new RepositoryException(t, key, args);
        }
    }

    private static void dgCP(String oHome, String src, String fName, String node, String dst, boolean copyTo)
        throws RepositoryException
    {
        try {
            ClusterCmd clCmd = new ClusterCmd();
            ASMCMDUtil asmcmdutil = new ASMCMDUtil(oHome);
            ASM asm = ASMFactory.getInstance().getASM();
            Map<Node, CRSResource.ResourceStatusOnNode> statusMap =
                asm.crsResource().fetchStatusByNodes();
            String localNode = new ClusterInfo(oHome).getLocalNodeName();
            CRSResource.ResourceStatusOnNode nodeStatus =
                statusMap.get(ServerFactory.getInstance().getNode(localNode));
            // nodeStatus is null when the local node is missing from the status map. That is
            // treated like ASM not running locally.
            if (asm.getPresence() == ASMPresence.REMOTE
                && (nodeStatus == null
                    || nodeStatus != CRSResource.ResourceStatusOnNode.RUNNING_ON_NODE)) { 
            // Remote ASM that is not running on the local node
                String asmNode = null;
                // Uses the first node found with ASM running. The staging copy goes through
                // TMP_DIR on that node.
                for (Map.Entry<Node, CRSResource.ResourceStatusOnNode> entry
                    : statusMap.entrySet()
                    ) {
                    if (entry.getValue() == CRSResource.ResourceStatusOnNode.RUNNING_ON_NODE) {
                        asmNode = entry.getKey().getName();
                        break;
                    }
                }
                // copyTo: file on node → tmp on the ASM node → disk group dst. Otherwise: disk
                // group → tmp on the ASM node → dst on node.
                if (copyTo) {
                    Trace.out("Copying first to tmp on node %s", asmNode);
                    clCmd.copyFileBetweenNodes(
                        node, src + ResourceLiterals.PATHSEP + fName,
                        asmNode, GHConstants.TMP_DIR);
                    asmcmdutil.cp(asmNode, GHConstants.TMP_DIR + ResourceLiterals.PATHSEP + fName, dst);
                } else {
                    Trace.out("Copying first from dg to tmp on node %s", asmNode);
                    asmcmdutil.cp(asmNode, src + ResourceLiterals.PATHSEP + fName, GHConstants.TMP_DIR);
                    clCmd.copyFileBetweenNodes(
                        asmNode, GHConstants.TMP_DIR + ResourceLiterals.PATHSEP + fName,
                        node, dst);
                }
            } else {
                // ASM available on the local node
                if (!copyTo && !node.equalsIgnoreCase(localNode)) {
                    Trace.out("Copying first from dg to tmp on local node");
                    asmcmdutil.cp(src + ResourceLiterals.PATHSEP + fName, GHConstants.TMP_DIR);
                    clCmd.copyFileToNode(GHConstants.TMP_DIR + ResourceLiterals.PATHSEP + fName, node, dst);
                } else {
                    Trace.out("Copying");
                    // Direct copy. In the copyTo case the source is read on the local node.
                    asmcmdutil.cp(src + ResourceLiterals.PATHSEP + fName, dst);
                }
            }
        } catch (ASMException | ClusterException | ClusterInfoException
            | CmdToolUtilException | CRSException | NodeException
            | NotExistsException | ServerException e) {
            Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
            throw processException(e);
        } catch (SoftwareModuleException sme) {
            Trace.out("SoftwareModuleException: %s", sme.getMessage());
            throw processException(sme);
        }
    }

    private static void doUpgrade()
        throws RepositoryException
    {
        doUpgrade(null, null);
    }
}
