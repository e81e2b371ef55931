package oracle.gridhome.impl.swhome;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import oracle.cluster.cmdtools.CmdToolUtilException;
import oracle.cluster.cmdtools.RHPHELPERUtil;
import oracle.cluster.common.InvalidArgsException;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.crs.CRSException;
import oracle.cluster.database.Database;
import oracle.cluster.database.DatabaseException;
import oracle.cluster.database.DatabaseFactory;
import oracle.cluster.database.DatabaseType;
import oracle.cluster.impl.util.Utils;
import oracle.cluster.remote.ExecException;
import oracle.cluster.remote.RemoteFactory;
import oracle.cluster.remote.RemoteUserInfo;
import oracle.cluster.server.Node;
import oracle.cluster.util.CompositeOperationException;
import oracle.cluster.util.EnumConstNotFoundException;
import oracle.cluster.util.NotExistsException;
import oracle.gridhome.resources.PrGhMsgID;
import oracle.gridhome.swhome.OracleDBHome;
import oracle.gridhome.swhome.SoftwareHomeException;
import oracle.ops.mgmt.cluster.Cluster;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.database.ConfigurationException;
import oracle.ops.mgmt.database.ParallelServer;
import oracle.ops.mgmt.nodeapps.NodeException;
import oracle.ops.mgmt.trace.Trace;

/**
 * A database home that builds DBCA input for database creation and finds the databases registered
 * against a home. Lookups go through the cluster database factory, or through RHPHELPERUtil on the
 * first node of m_nodelist for standalone or remote homes.
 */
public class OracleDBHomeImpl extends OracleHomeImpl implements OracleDBHome 
{
    private String m_cardinality = null;
    private String m_nodelist = null;
    private String m_dbcaNodes = null;
    private String m_dbfilepath = null;
    private String m_serverpool = null;
    private String m_newpool = null;
    private String m_existpqpool = null;
    private String m_newpqpool = null;
    private String m_dbtemplate = null;
    private boolean m_containerdb = false;
    private String m_pdbprefix = null;
    private int m_numpdb = 0;
    private String m_rsp2cmd = null;
    /**
     * When true, createdbcaresponseFile also gathers the same settings as DBCA command-line
     * options into m_rsp2cmd. It is forced false for versions before 12.2 and by the public
     * createDatabase, and it stays false on this instance afterwards.
     */
    private boolean m_dontUseRspFile = true;
    
    private RemoteUserInfo m_uinfo = null;
    private boolean m_stdInPassword = true; 
    
    /**
     * Switches this instance to use the response file and the password from it before delegating.
     * Both flags stay false for any later call on the same object. Without m_dbtemplate the
     * template is General_Purpose.dbc under the home's assistants/dbca/templates.
     */
    @Override
    public java.lang.String createDatabase(String oracleHome, String dbname, String user, Version dbver,
            boolean isIgnorePrereq, boolean unlockDBUsers, String dbrespfile) throws SoftwareHomeException {
        String templateName = null;
        Trace.out("m_dbtemplate is " + m_dbtemplate);
        Trace.out("Setting m_dontUseRspFile to false. i.e Usingdb response file");
        m_dontUseRspFile = false;
        Trace.out("Setting m_stdInPassword to false. i.e Using password from db response file");
        m_stdInPassword = false;
        if (m_dbtemplate != null) {
            templateName = m_dbtemplate;
        } else {
            templateName = oracleHome + File.separator + "assistants" + File.separator + "dbca" + File.separator
                    + "templates" + File.separator + "General_Purpose.dbc";

        }

        return this.createDatabase(oracleHome, dbname, templateName, null, dbrespfile, user, dbver, isIgnorePrereq,
                unlockDBUsers);
    }
    
    /**
     * Builds "GHS@" plus four digits from 0 to 9, for example "GHS@4071", which allows 10,000
     * values. The same value is returned twice, or three times when m_pdbprefix is set. It throws
     * NoSuchAlgorithmException if no provider offers SHA1PRNG.
     */
    private String[] generateRandom() throws NoSuchAlgorithmException {
        SecureRandom randomGenerator = SecureRandom.getInstance("SHA1PRNG");
        StringBuilder sb = new StringBuilder("GHS@");

        for (int i = 0; i < 4; i++) {
            int randomInt = randomGenerator.nextInt(10);
            sb.append(randomInt);
        }

        String[] args = null;
        String randomPswd = sb.toString();

        ArrayList<String> argsLst = new ArrayList<String>();
        argsLst.add(randomPswd);
        argsLst.add(randomPswd);

        if (m_pdbprefix != null) {
            argsLst.add(randomPswd);
        }

        args = argsLst.toArray(new String[argsLst.size()]);

        return args;
    }

    /**
     * Writes a [GENERAL] and a [CREATEDATABASE] section to a temp file under m_tmpLoc and returns
     * its absolute path. When m_dontUseRspFile is set, each setting is also appended to m_rsp2cmd
     * as " -option value", so the string starts with a space. createTempFile adds its own unique
     * part to the name, so the random prefix number (0 to 999998) need not be unique.
     */
    private String createdbcaresponseFile(String dbName, Version dbVer) throws SoftwareHomeException {
        File rspFile = null;
        String rspPath = null;
        String rspPrefix = "GHDatabase" + (int) (Math.random() * 999999);

        String srvname = "";
        String numpdb = "";
        String pdbprefix = "";
        String pqpoolname = "";

        StringBuilder cmd4rsp = new StringBuilder();

        String cmd4rspSrvname = "";

        // This changes the instance field, so the override also applies to later calls on this
        // object.
        if (Version.isPre122(dbVer)) { // always use responseFile for version < 12.2
            m_dontUseRspFile = false;
        }
        if (m_serverpool != null) {
            srvname = "SERVERPOOLNAME = \"" + m_serverpool + "\"";
            if (m_dontUseRspFile) {
                cmd4rspSrvname = m_serverpool;
            }
        }

        // Checked after m_serverpool, so a new pool wins when both are set. The same precedence
        // applies to the PQ pools below.
        if (m_newpool != null) {
            srvname = "SERVERPOOLNAME = \"" + m_newpool + "\"";
            if (m_dontUseRspFile) {
                cmd4rspSrvname = m_newpool;
            }
        }

        if (m_existpqpool != null) {
            pqpoolname = "PQPOOLNAME = \"" + m_existpqpool + "\"";
        }

        if (m_newpqpool != null) {
            pqpoolname = "PQPOOLNAME = \"" + m_newpqpool + "\"";
        }

        BufferedWriter writer;
        try {
            rspFile = File.createTempFile(rspPrefix, ".rsp", new File(m_tmpLoc));
            rspFile.setReadable(true, false);
            rspPath = rspFile.getAbsolutePath();
            writer = new BufferedWriter(new FileWriter(rspPath));
            writer.write("#Database Response File");
            writer.newLine();
            writer.write("[GENERAL]");
            writer.newLine();

            // Before 12c a fixed "11.2.0" is written; otherwise the full version string of this
            // database is used.
            if (Version.isPre12c(dbVer)) { // set response file version based on db version of this database
                writer.write("RESPONSEFILE_VERSION = \"11.2.0\"");
            } else {
                writer.write("RESPONSEFILE_VERSION = \"" + dbVer.toString() + "\"");
            }

            writer.newLine();
            writer.write("OPERATION_TYPE = \"createDatabase\"");
            writer.newLine();
            writer.write("[CREATEDATABASE]");
            writer.newLine();

            // A relative m_dbfilepath is taken as an ASM disk group name, for example "DATA". An
            // absolute one, for example "/u01/oradata", is a file system datafile destination.
            if (m_dbfilepath != null) {
                if (!new File(m_dbfilepath).isAbsolute()) {
                    String stortype = "STORAGETYPE = \"ASM\"";
                    if (m_dontUseRspFile) {
                        cmd4rsp.append(" -storageType ASM");
                    }
                    String dgname = "DISKGROUPNAME = \"" + m_dbfilepath + "\"";
                    if (m_dontUseRspFile) {
                        cmd4rsp.append(" -diskGroupName " + m_dbfilepath);
                    }
                    writer.write(stortype);
                    writer.newLine();
                    writer.write(dgname);
                    writer.newLine();
                } else {
                    String dbfilepath = "DATAFILEDESTINATION = \"" + m_dbfilepath + "\"";
                    if (m_dontUseRspFile) {
                        cmd4rsp.append(" -datafileDestination " + m_dbfilepath);
                    }
                    writer.write(dbfilepath);
                    writer.newLine();
                }

            }
            // With m_dbType null no config-type or CDB/PDB keywords are written, yet the node-list
            // step below still treats the database as RAC. An unknown type name raises
            // EnumConstNotFoundException, which is reported as a file read/write failure.
            DatabaseType dbTypeEnum = DatabaseType.RAC; // default is RAC
            if (this.m_dbType != null) {
                dbTypeEnum = DatabaseType.getEnumMember(this.m_dbType);
                if (Version.isPre12102(dbVer)) {
                    if (dbTypeEnum == DatabaseType.RACOneNode) {
                        writer.write("RACONENODE = \"true\"");
                        if (m_dontUseRspFile) {
                            cmd4rsp.append(" -databaseConfigType RACONENODE");
                        }
                        writer.newLine();
                        // The service name is always the database name plus "_svc", for example
                        // "orcl_svc".
                        writer.write("RACOneNodeServiceName = \"" + dbName + "_svc\"");
                        if (m_dontUseRspFile) {
                            cmd4rsp.append(" -RACOneNodeServiceName " + dbName + "_svc");
                        }
                        writer.newLine();
                    }

                } else { // 12.1.0.2 or later, use the DATABASECONFTYPE keyword
                    

                    if (dbTypeEnum == DatabaseType.RAC) {
                        writer.write("DATABASECONFTYPE = \"RAC\"");
                        if (m_dontUseRspFile) {
                            cmd4rsp.append(" -databaseConfigType RAC");
                        }
                        writer.newLine();
                    } else if (dbTypeEnum == DatabaseType.RACOneNode) {
                        writer.write("DATABASECONFTYPE = \"RACONENODE\"");
                        if (m_dontUseRspFile) {
                            cmd4rsp.append(" -databaseConfigType RACONENODE");
                        }
                        writer.newLine();
                        writer.write("RACOneNodeServiceName = \"" + dbName + "_svc\"");
                        if (m_dontUseRspFile) {
                            cmd4rsp.append(" -RACOneNodeServiceName " + dbName + "_svc");
                        }
                        writer.newLine();
                    } else if (dbTypeEnum == DatabaseType.SIDB) {
                        writer.write("DATABASECONFTYPE = \"SINGLE\"");
                        if (m_dontUseRspFile) {
                            cmd4rsp.append(" -databaseConfigType SINGLE");
                        }
                        writer.newLine();
                    }
                }

                if (!Version.isPre12101(dbVer)) { // container database and PDB keywords from 12.1 on
                    if (m_containerdb) {
                        writer.write("CREATEASCONTAINERDATABASE = \"true\"");
                        if (m_dontUseRspFile) {
                            cmd4rsp.append(" -createAsContainerDatabase true");
                        }
                        writer.newLine();
                    }
                    // PDB keywords need both a positive count and a prefix; either one alone is
                    // ignored.
                    if ((m_numpdb > 0) && (m_pdbprefix != null)) {
                        numpdb = "NUMBEROFPDBS = \"" + m_numpdb + "\"";
                        if (m_dontUseRspFile) {
                            cmd4rsp.append(" -numberOfPDBs " + m_numpdb);
                        }
                        writer.write(numpdb);
                        writer.newLine();
                        pdbprefix = "PDBNAME = \"" + m_pdbprefix + "\"";
                        if (m_dontUseRspFile) {
                            cmd4rsp.append(" -pdbName " + m_pdbprefix);
                        }
                        writer.write(pdbprefix);
                        writer.newLine();
                    }
                }
            }

            Trace.out("m_nodelist: " + m_nodelist);
            Trace.out("m_isSA11204TC: " + m_isSA11204TC);
            Trace.out("m_serverpool: " + m_serverpool);
            Trace.out("m_newpool: " + m_newpool);
            if (m_nodelist != null && (m_isSA11204TC == false || (m_serverpool == null && m_newpool == null))) {
                if (dbTypeEnum != DatabaseType.SIDB) {
                    String nodes;
                    if (m_dbcaNodes != null) {
                        nodes = "NODELIST = \"" + m_dbcaNodes + "\"";
                        if (m_dontUseRspFile) {
                            cmd4rsp.append(" -nodelist " + m_dbcaNodes);
                        }
                    } else {
                        nodes = "NODELIST = \"" + m_nodelist + "\"";
                        if (m_dontUseRspFile) {
                            cmd4rsp.append(" -nodelist " + m_nodelist);
                        }
                    }

                    writer.write(nodes);
                    writer.newLine();
                }
            } else {
                writer.write("POLICYMANAGED = \"true\"");
                if (m_dontUseRspFile) {
                    cmd4rsp.append(" -policyManaged");
                }
                writer.newLine();
                if (m_dontUseRspFile) {
                    // cmd4rspSrvname follows the same precedence as srvname, so the new pool wins
                    // over the existing one.
                    cmd4rsp.append(" -serverPoolName " + cmd4rspSrvname);
                }
                writer.write(srvname);
                writer.newLine();
                if (m_newpool != null) {
                    writer.write("CREATESERVERPOOL = \"true\"");
                    if (m_dontUseRspFile) {
                        cmd4rsp.append(" -createServerPool");
                    }
                    writer.newLine();

                    // Unlike the other values, CARDINALITY is written unquoted.
                    writer.write("CARDINALITY = " + m_cardinality);
                    if (m_dontUseRspFile) {
                        cmd4rsp.append(" -cardinality " + m_cardinality);
                    }

                    writer.newLine();
                }
            }
            writer.close();

        } catch (IOException ie) {
            throw new SoftwareHomeException(ie, PrGhMsgID.READ_WRITE_FILE_FAILED, rspPath);
        } catch (EnumConstNotFoundException ve) {
            throw new SoftwareHomeException(ve, PrGhMsgID.READ_WRITE_FILE_FAILED, rspPath);
        }

        Trace.out("The content of responseFile " + rspPath);
        traceFile(rspPath);

        // m_rsp2cmd is replaced only in this mode; otherwise it keeps any earlier value.
        if (m_dontUseRspFile) {
            m_rsp2cmd = cmd4rsp.toString();
            Trace.out("The content of the command line options to substitute the reponse file: " + m_rsp2cmd);
        }

        return rspPath;
    }

    @Override
    public List<String> getRunningDBListSA(String dbHome, List<String> dbNameList, String userName) throws SoftwareHomeException {
        List<String> dbRunningList = new ArrayList<String>();
        try {
            RHPHELPERUtil rhphelper = new RHPHELPERUtil(dbHome, m_uinfo, userName);
            for (String db : dbNameList) {
                // Status is checked only on the first node of the comma-separated m_nodelist, for
                // example "n1" for "n1,n2".
                if (rhphelper.isDBRunning(db, m_nodelist.split(",")[0])) {
                    dbRunningList.add(db);
                }
            }
            return dbRunningList;
        } catch (CmdToolUtilException | InvalidArgsException e) {
            Trace.out(e);
            throw new SoftwareHomeException(e, PrGhMsgID.GET_DB_RUN_DBHOME_FAILED, dbHome);
        }
    }

    @Override
    public List<String> getRunningDBList(String dbHome, Version dbVer) throws SoftwareHomeException {
        List<String> dbList = new ArrayList<String>();
        List<String> dbNameList = getDatabaseNames(dbHome);

        try {
            // Versions before 11.2 go through the ParallelServer API with a converted version;
            // later ones use the database factory.
            if (Version.isPre112(dbVer)) {
                Version pre112dbver = getpre112dbVersion(dbVer);
                for (String dbName : dbNameList) {
                    ParallelServer ps = Cluster.getParallelServer(dbName, null, pre112dbver);
                    if (ps.isRunning()) {
                        dbList.add(dbName);
                    }
                }
            } else {
                DatabaseFactory dbFact = DatabaseFactory.getInstance();
                for (String dbName : dbNameList) {
                    Database db = dbFact.getDatabase(dbName, dbVer);
                    if (db.isRunning()) {
                        dbList.add(dbName);
                    }
                }
            }

            return dbList;
        } catch (DatabaseException | NotExistsException | ConfigurationException
                | oracle.ops.mgmt.database.DatabaseException de) {
            throw new SoftwareHomeException(de, PrGhMsgID.GET_DB_RUN_NODES_DBHOME_FAILED, dbHome);

        } catch (SoftwareModuleException e) {
            throw new SoftwareHomeException(e, PrGhMsgID.GET_DB_RUN_NODES_DBHOME_FAILED, dbHome);
        }

    }

    @Override
    public List<String> getDatabaseNames(String dbHome) throws SoftwareHomeException {
        return getDatabaseNames(dbHome, null);
    }
    
    @Override
    public List<String> getDatabaseNames(String dbHome, String userName) throws SoftwareHomeException {
        Path dbHomePath = Paths.get(dbHome);
        // Standalone homes ask RHPHELPERUtil on the first node for a map from database name to
        // home. Homes are compared as Path values, which touches no file system and resolves no
        // links.
        if (m_isStandAlone) {
            List<String> dbList = new ArrayList<String>();
            try {
                RHPHELPERUtil rhphelper = new RHPHELPERUtil(dbHome, m_uinfo, userName);
                Map<String, String> dbInfo = rhphelper.getDBInfo(m_nodelist.split(",")[0]);
                for (String db : dbInfo.keySet()) {
                    Trace.out("Checking home of db %s", db);
                    Path ohPath = Paths.get(dbInfo.get(db));
                    if (dbHomePath.compareTo(ohPath) == 0) {
                        Trace.out("DB %s belongs to %s", db, dbHome);
                        dbList.add(db);
                    }
                }

                return dbList;
            } catch (CmdToolUtilException | InvalidArgsException e) {
                Trace.out(e);
                throw new SoftwareHomeException(e, PrGhMsgID.GET_DB_RUN_DBHOME_FAILED, dbHome);
            }
        }
        try {
            DatabaseFactory dbFact = DatabaseFactory.getInstance();
            List<String> dbNames = new ArrayList<String>();
            Map<String, LinkedList> dbInfos = dbFact.getDatabaseInfos();
            for (String dbName : dbInfos.keySet()) {
                LinkedList infos = dbInfos.get(dbName);
                // The first element of each info list is the database's Oracle home.
                String oh = (String) infos.get(0);
                Path ohPath = Paths.get(oh);
                if (ohPath.compareTo(dbHomePath) == 0) {
                    dbNames.add(dbName);
                }
            }
            return dbNames;
        } catch (DatabaseException e) {
            throw new SoftwareHomeException(e);
        } catch (SoftwareModuleException e) {
            throw new SoftwareHomeException(e);
        }
    }

    @Override
    public String getOracleHome(String dbName) throws SoftwareHomeException {
        // A database that is not registered gives this empty string rather than an exception.
        String oracleHome = "";

        try {
            DatabaseFactory dbFact = DatabaseFactory.getInstance();
            Database db = dbFact.getDatabase(dbName, null);
            return db.getOracleHome();
        } catch (NotExistsException e) {
            return oracleHome;
        } catch (DatabaseException e) {
            throw new SoftwareHomeException(e, PrGhMsgID.GET_ORACLE_HOME_FAILED, dbName);
        } catch (SoftwareModuleException e) {
            throw new SoftwareHomeException(e, PrGhMsgID.GET_ORACLE_HOME_FAILED, dbName);
        }
    }

    @Override
    public Map<String, List<String>> getRunningNodes(String dbHome) throws SoftwareHomeException {
        return getRunningNodes(dbHome, null, null, null);
    }
    
    @Override
    public Map<String, List<String>> getRunningNodes(String dbHome, String node, RemoteUserInfo uinfo, String user) throws SoftwareHomeException {
        Map<String, List<String>> runNodes = new HashMap<String, List<String>>();
        // A non-null uinfo selects the remote query on the given node. Otherwise the local factory
        // is used, and the map is keyed by user-assigned name.
        if (uinfo != null){
            try {
                RHPHELPERUtil rhphelper = new RHPHELPERUtil(dbHome, uinfo, user);
                runNodes = rhphelper.getRunningNodes(node);
            } catch (CmdToolUtilException | InvalidArgsException e) {
                Trace.out(e);
                throw new SoftwareHomeException(e, PrGhMsgID.GET_DB_RUN_NODES_DBHOME_FAILED, dbHome);
            }
        }

        else {
            try {
                DatabaseFactory dbFact = DatabaseFactory.getInstance();

                List<Database> dbs = dbFact.getDatabases(dbHome);
                for (Database db : dbs) {
                    List<Node> nodes = db.crsResource().fetchRunningNodes();
                    runNodes.put(db.getUserAssignedName(), Arrays.asList(Utils.nodeList2StringArr(nodes)));
                }
            } catch (CRSException | DatabaseException | NodeException e) {
                Trace.out(e);
                throw new SoftwareHomeException(e, PrGhMsgID.GET_DB_RUN_DBHOME_FAILED, dbHome);
            }
            catch (NotExistsException enoent){
                //no database is configured on this home
                Trace.out("No db running on home " + dbHome);
            } catch (SoftwareModuleException e) {
                Trace.out(e);
                throw new SoftwareHomeException(e, PrGhMsgID.GET_DB_RUN_DBHOME_FAILED, dbHome);
            }
        }
        return runNodes;
    }

    @Override
    public boolean isDBBelongsToDBHome(String dbHome, String gdbName) throws SoftwareHomeException {
        return isDBBelongsToDBHome(dbHome, gdbName, null);
    }
    
    @Override
    public boolean isDBBelongsToDBHome(String dbHome, String gdbName, String userName) throws SoftwareHomeException {
        boolean isDBExist = false;
        boolean isDBExistonOH = false;
        // A non-null userName selects the remote check. It uses m_uinfo and the first node of
        // m_nodelist.
        if(userName != null) {
            try {
                if (m_uinfo != null && (m_nodelist == null || m_nodelist.isEmpty())) {
                    Trace.out("nodelist is needed when user info is set");
                    throw new SoftwareHomeException(PrGhMsgID.CHECK_DB_DBHOME_FAILED, gdbName, dbHome);
                }
                String execNode = m_nodelist.split(",")[0];
                RemoteFactory rf = RemoteFactory.getInstance();
                boolean isNodePartOfCluster = rf.isRemoteNodePartOfCluster(execNode, m_uinfo);
                boolean isRemoteNodeSIHA = rf.isRemoteNodeSIHA(execNode, m_uinfo);
                Trace.out("execNode:" + execNode +", isPartOfCluster: " + isNodePartOfCluster + ", isRemoteNode SIHA: " + isRemoteNodeSIHA);
                RHPHELPERUtil rhphelper;
                // On a cluster or SIHA node the helper runs from the CRS home as the owner of its
                // bin/oracle; otherwise it runs from dbHome as userName.
                if (isNodePartOfCluster || isRemoteNodeSIHA) {
                    String crsHome = rf.getCRSHomeOfRemoteCluster(execNode, m_uinfo, false);
                    String crsUser = rf.getFileOwner(crsHome + "/bin/oracle", execNode, m_uinfo);
                    rhphelper = new RHPHELPERUtil(crsHome, m_uinfo, crsUser);
                } else {
                    rhphelper = new RHPHELPERUtil(dbHome, m_uinfo, userName);
                } 
                Map<String,String> dbInfo = rhphelper.getDBInfo(execNode);
                if (dbInfo.containsKey(gdbName)) {
                    // Here both the name and the home must match exactly as strings, including
                    // case. The local path below matches the name ignoring case and compares homes
                    // as paths.
                    return dbInfo.get(gdbName).equals(dbHome);
                } else {
                    Trace.out ("%s does not exist", gdbName);
                    throw new SoftwareHomeException(PrGhMsgID.DB_NOT_EXISTS, gdbName);
                }
            } catch (CmdToolUtilException | CompositeOperationException | ExecException
                    | InvalidArgsException e) {
                Trace.out(e);
                throw new SoftwareHomeException(e, PrGhMsgID.CHECK_DB_DBHOME_FAILED, gdbName, dbHome);
            }

        }
        
        try {
            DatabaseFactory dbFact = DatabaseFactory.getInstance();
            Map<String, LinkedList> dbInfos = dbFact.getDatabaseInfos();
            @SuppressWarnings("unused")
            List<String> dbNames = new ArrayList<String>();
            Path dbHomePath = Paths.get(dbHome);
            for (String dbName : dbInfos.keySet()) {
                // Only the first case-insensitive name match is examined before the loop breaks.
                if (!dbName.equalsIgnoreCase(gdbName)) {
                    continue;
                }
                isDBExist = true;
                LinkedList infos = dbInfos.get(dbName);
                String oh = (String) infos.get(0);
                Path ohPath = Paths.get(oh);
                if (ohPath.compareTo(dbHomePath) == 0) {
                    isDBExistonOH = true;
                }

                break;
            }

            // An unknown database is an error, not a false result.
            if (isDBExist == false) {
                Trace.out("Database Not Exist...");
                throw new SoftwareHomeException(PrGhMsgID.DB_NOT_EXISTS, gdbName);
            }

            return isDBExistonOH;
        } catch (DatabaseException e) {
            throw new SoftwareHomeException(e, PrGhMsgID.CHECK_DB_DBHOME_FAILED, gdbName, dbHome);
        } catch (SoftwareModuleException e) {
            throw new SoftwareHomeException(e, PrGhMsgID.CHECK_DB_DBHOME_FAILED, gdbName, dbHome);
        }
    }

}
