package oracle.gridhome.impl.swhome;
import java.io.File;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import oracle.cluster.adminhelper.AdminHelperException;
import oracle.cluster.adminhelper.AdminHelperWarningException;
import oracle.cluster.cmdtools.CmdToolUtilException;
import oracle.cluster.cmdtools.RHPHELPERUtil;
import oracle.cluster.common.InvalidArgsException;
import oracle.cluster.common.ProgressListener;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.database.Database;
import oracle.cluster.database.DatabaseFactory;
import oracle.cluster.database.DatabaseType;
import oracle.cluster.remote.ExecCommandNoUserEq;
import oracle.cluster.remote.ExecException;
import oracle.cluster.remote.RemoteArgs;
import oracle.cluster.remote.RemoteFactory;
import oracle.cluster.remote.RemoteUserInfo;
import oracle.cluster.server.Server;
import oracle.cluster.server.ServerCategory;
import oracle.cluster.server.ServerException;
import oracle.cluster.server.ServerFactory;
import oracle.cluster.server.ServerGroup;
import oracle.cluster.server.ServerPool;
import oracle.cluster.util.AlreadyExistsException;
import oracle.cluster.util.CompositeOperationException;
import oracle.cluster.util.NotExistsException;
import oracle.gridhome.impl.common.ResultSet;
import oracle.gridhome.impl.common.RhphelperAdminUtil;
import oracle.gridhome.impl.common.SuperUserCmd;
import oracle.gridhome.impl.operation.BaseOperationImpl;
import oracle.gridhome.resources.PrGhMsgID;
import oracle.gridhome.swhome.OracleDBHome;
import oracle.gridhome.swhome.SoftwareHomeException;
import oracle.ops.mgmt.cluster.ClusterCmd;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.has.Util;
import oracle.ops.mgmt.has.UtilException;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.nodeapps.NodeException;
import oracle.ops.mgmt.trace.Trace;

public class OracleDBHomeImpl extends OracleHomeImpl implements OracleDBHome {
    protected MessageBundle m_msgBndl;

    private String m_nodelist = null;
    private String m_serverpool = null;
    protected ProgressListener m_plsnr = null;
    private String m_existpqpool = null;
    private String m_newpqpool = null;
    private String m_pqcardinality = null;
    private String m_rsp2cmd = null;
    /**
     * True by default, so response file settings go through m_rsp2cmd unless this is cleared.
     */
    private boolean m_dontUseRspFile = true;
    private RemoteUserInfo m_uinfo = null;
    private String m_dbcaInitParams = null;
    private String m_dbcaAdditionalParams = null;
    // When set, dbca passwords are passed on stdin
    private boolean m_stdInPassword = true;
    private String m_targetNode = null;
    private String m_jobId = null;


    /**
     * Builds and runs a silent dbca createDatabase, then assigns parallel query pools when
     * requested. Returns the node dbca was launched on, or null for the local host.
     */
    public String createDatabase(String sourceHome, String gdbName, String tempName, String hostname, String responseFile,
                                 String username, Version dbver, boolean isIgnorePrereq,
                                 boolean isUnlockDBUsers) throws SoftwareHomeException {


        int timeOut = 5000;

        String dstRspFile = null;
        String dbcaLaunchNode = null;
        String localHostName = null;
        String[] cmdArgs;
        ResultSet rs;
        SuperUserCmd su;
        String[] env = new String[0];
        RemoteFactory rFact = RemoteFactory.getInstance();



        String dbOpt;
        if (Version.isPre12102(dbver)) {
           if (Version.isPre112(dbver)) {
                dbOpt = "";
           }
           else
           {
	           dbOpt = " -oui_internal ";
           }
        }
        else
        {
           dbOpt = " -exitWithWarningStatus  -oui_internal ";
        }

        if (this.m_dbcaInitParams != null) {
            dbOpt += " -initParams ";
            dbOpt += this.m_dbcaInitParams + " ";
        }

        if (this.m_dbcaAdditionalParams != null) {
            Trace.out("setting additional params ");
            Trace.out("Additional params before split: " + this.m_dbcaAdditionalParams);            
            // Pieces starting with "-" begin a new option and other pieces are rejoined with a
            // comma, so option values may themselves hold commas; e.g. "-a x,y,-b z" becomes " -a
            // x,y -b z".
            String[] additionalParams = this.m_dbcaAdditionalParams.split(",");
            for (String param : additionalParams) {
                if (param.startsWith("-")) {
                    dbOpt += " " + param;
                } else {
                    dbOpt += "," + param;
                }
            }
            Trace.out("dbOpt after adding additonal params: " + dbOpt);   
        }  
        

        if (!Version.isPre122(dbver)) { // 12.2 and up: turn OMF on
            Trace.out("setting -useOMF to true ...");
            dbOpt += " -useOMF true ";
        } else {
            // before 12.2, set the sid explicitly when the name holds an underscore
            if (gdbName.contains(String.valueOf('_'))) {
                String sid = OracleDBHomeImpl.getDefaultInstanceName(gdbName, this.m_dbType);
                writeProgress(this.m_msgBndl.getMessage(PrGhMsgID.STARTING_DB_CREATION_USE_DEFAULT_SID, false, new Object[] { sid }));
                Trace.out("setting sid option :%s", sid);
                dbOpt += " -sid " + sid;
            }
        }
        
        // Rejected before any node is contacted, since -ignorePreReqs is not accepted before
        // 12.1.0.1.
        if (isIgnorePrereq && Version.isPre12101(dbver)) {
            throw new SoftwareHomeException(PrGhMsgID.CREATE_DB_IGNOREPREREQ_INVALID_OPT, gdbName, sourceHome);
        }

        if (isUnlockDBUsers) {
            dbOpt += " -unlockDBUsers ";
        }  

        String[] nodeArr = null;
        if (m_nodelist != null) {
            nodeArr = m_nodelist.split(",");
        }
   

        try {
            ServerFactory sf = ServerFactory.getInstance();

            localHostName = (new Util()).getLocalHostName();

            // Launch node precedence: explicit target node, then the first node in the list, then
            // the first server of the pool for a single-instance database. It stays null when none
            // apply, and dbca then runs locally.
            if (m_targetNode != null) {
                // The target node is used as given, without validation
                dbcaLaunchNode = m_targetNode;
            } else if (m_nodelist != null) {
                if (nodeArr != null && nodeArr.length > 0) {
                    // Only the first entry is ever used, because the loop always breaks. In a
                    // cluster, getNode must find it; otherwise the exception ends creation with
                    // CREATE_DB_FAILED.
                    for (String str : nodeArr) {
                        if(m_isStandAlone)
                        {
                            dbcaLaunchNode = str;

                        }
                        else
                        {
                            sf.getNode(str, true);
                            dbcaLaunchNode = str;
                        }
                        break;
                    } // for

                }
 
            } else if ((this.m_dbType != null) && (this.m_dbType.equals(DatabaseType.SIDB.toString())) && (this.m_serverpool != null)) {
                // An empty pool leaves the launch node null, which is rejected below with
                // NO_ACTIVE_NODES.
                ServerPool sp = sf.getServerPool(this.m_serverpool);
                List<Server> nodeList = sp.servers();
                if (nodeList.size() > 0) {
                    dbcaLaunchNode = nodeList.get(0).node().getName();
                }
            }

            if (dbcaLaunchNode != null) {
                Trace.out("Determined dbca launch node as " + dbcaLaunchNode);
            }

            if(hostname != null) {
                Trace.out("Specified node for db creations is" + hostname);
            }


            // location of the response file on the launch node

            if((dbcaLaunchNode != null) && !dbcaLaunchNode.equalsIgnoreCase(localHostName)) {
                // On a remote launch node the response file keeps its base name but moves under
                // m_tmpLoc; e.g. "/a/b/db.rsp" becomes m_tmpLoc + "db.rsp".
                dstRspFile = this.m_tmpLoc + responseFile.substring(responseFile.lastIndexOf('/')+1);
            } else {
                dstRspFile = responseFile;
            }

            Trace.out("creating database %s in home %s of version %s using template %s and response file %s as user %s", gdbName, sourceHome, dbver.toString(), tempName,
                dstRspFile, username);

  
            // Adds -datafileJarLocation only when the template's data file jar is found, by base
            // name, in the template's directory on the launch node or, failing that, the local
            // host. Any error just omits the option.
            if ( tempName != null)
            {
                String fileSeparator = System.getProperty("file.separator");
                try{
                    String lookupNode = dbcaLaunchNode;
                    if ( null == dbcaLaunchNode)
                    {
                       lookupNode = localHostName;
                    }
                    RHPHELPERUtil rhputil = null;
                    // Without remote user info, the helper is built from the CRS home; otherwise
                    // from the source home as the given user.
                    if ( m_uinfo == null)
                    {
                       rhputil = new RhphelperAdminUtil(new Util().getCRSHome(), username, true, new Version());
                    }
                    else
                    {
                       rhputil = new RHPHELPERUtil(sourceHome, sourceHome, m_uinfo, username, dbver);
                    }
                    String dataFileJar = rhputil.getdataJarFileName(tempName, lookupNode);
                    Trace.out("Value  of datafilejarlocation obtained from api is: " + dataFileJar);     
                    String dataFile = new File(dataFileJar).getName();
                    String tmplDir = new File(tempName).getParent();
                    String dataFileJarLocation = tmplDir +fileSeparator+ dataFile;
                    Trace.out("Lookout for dbf file on node " + lookupNode + " at location " + dataFileJarLocation);
                
                    if(m_isStandAlone){
                        boolean status = rFact.isFileExists(dataFileJarLocation, lookupNode, m_uinfo);
                        if(status){
                            dbOpt += " -datafileJarLocation " + tmplDir;  
                        }
                    } 
                    else
                    {
                        ClusterCmd clusterCmd = new ClusterCmd();
                        if(clusterCmd.fileExists(lookupNode, dataFileJarLocation))
                        {
                           Trace.out("Datafile jar location is..." + dataFileJarLocation);
                           dbOpt += " -datafileJarLocation " + tmplDir;
                        }
                    }  
                } catch(Exception e)   {
                     Trace.out("Recieved exception while determining dataFileJarLocation: "+ e.getMessage());
                }
            }

            List<String> argLst = new ArrayList<>();

            // The source home leads the arguments unless standalone with a response file
            if (!m_isStandAlone || responseFile == null) {
                argLst.add(sourceHome);
            }

            argLst.add("-createDatabase");
            argLst.add("-silent");
            argLst.add("-gdbName " + gdbName);

            // With a response file and m_dontUseRspFile set, its settings are expected already
            // converted into m_rsp2cmd and appended to the template option. Otherwise the file is
            // passed with -responseFile at its path on the launch node.
            if (responseFile == null) {
                argLst.add("-templateName " + tempName + dbOpt);
            } else {
                if (m_dontUseRspFile) {
                    argLst.add("-templateName " + tempName + m_rsp2cmd + dbOpt);
                    Trace.out("-templateName " + tempName + m_rsp2cmd + dbOpt);
                } else {
                    argLst.add("-templateName " + tempName);
                    argLst.add("-responseFile " + dstRspFile + dbOpt);
                }
            }

			
            Trace.out("Hostname: " + hostname);
            if (hostname != null) {
                // A comma-separated node list is quoted so it stays one argument.
                if(hostname.contains(",")==true){
                    Trace.out("Add quotes to nodeslist");
                    argLst.add("-nodelist \"" + hostname+"\"");
                }
                else{
                    argLst.add("-nodelist " + hostname);
                }
            }

            if (isIgnorePrereq) {
                argLst.add("-ignorePreReqs");
            }

           cmdArgs = argLst.toArray(new String[argLst.size()]);
           // 12.2 and up: pass a non-default temp location to dbca
           if (!Version.isPre122(dbver) && !m_isTempLocDefault ) {
               String tempLocOption = "-J-Djava.io.tmpdir="+m_tmpLoc;
               List<String> cmdList = new ArrayList(Arrays.asList(cmdArgs));
               cmdList.add(tempLocOption);
               cmdArgs = cmdList.toArray(new String[0]);
           } 

            rs = null;
            su = new SuperUserCmd();
            // A node list that yields no launch node, for example ",", which splits to an empty
            // array, is rejected before anything is copied or run.
            if (m_nodelist != null) {
                if (dbcaLaunchNode == null) {
                    throw new SoftwareHomeException(PrGhMsgID.NO_ACTIVE_NODES, gdbName, sourceHome, m_nodelist);
                }
                //copy response file on specified node
                if (((Version.isPre122(dbver)) || m_isDirectAccess) && (!dbcaLaunchNode.equalsIgnoreCase(localHostName))){
                    copyResponseFile(responseFile, dbcaLaunchNode, dstRspFile, username);
                }



                writeProgress(this.m_msgBndl.getMessage(PrGhMsgID.STARTING_DB_CREATION, false,
                    new Object[]{dbcaLaunchNode}));
                if(m_isStandAlone)
                {
                    String dbca_cmd = createPath(sourceHome,"/bin/dbca");
                    Trace.out("Total command here is : " + dbca_cmd);
                    for (String arg: cmdArgs)
                       Trace.out("cmdArgs: " + BaseOperationImpl.pwdFilterForArgs(arg));
                    try{
                        RemoteArgs remArgs = new RemoteArgs(m_uinfo);
                        remArgs.setAsUser(username);
                        // Passwords are fed to dbca on stdin rather than in the arguments.
                        if(m_stdInPassword) {
                            String[] stdin = generateRandom();
                            remArgs.setStdin(stdin);
                        }
                        if(m_plsnr!=null) {
                            remArgs.setListener(new oracle.cluster.common.RemoteListener(m_plsnr));
                        }
                        // With a job id on 12.2 and later, dbca runs through the helper as a
                        // critical command tied to that job. Otherwise it is executed directly on
                        // the launch node. Both use timeOut.
                        if (m_jobId != null && !Version.isPre122(dbver)) {
                            Trace.out("Running RHPHelper for command " + dbca_cmd + " " + Arrays.toString(cmdArgs));
                            RHPHELPERUtil rhphelper = new RHPHELPERUtil(sourceHome, m_uinfo, username);
                            rhphelper.executeCriticalCmd(sourceHome, dbcaLaunchNode, dbca_cmd, cmdArgs, m_plsnr, username, m_jobId, gdbName, false, timeOut, null);
                        }
                        else{
                            ExecCommandNoUserEq execcmd = rFact.getExecCommandNoUserEq(remArgs);
                            execcmd.runCmd(dbca_cmd, cmdArgs, env, new String[]{dbcaLaunchNode}, timeOut);
                        }
                    }catch(ExecException|InvalidArgsException|NoSuchAlgorithmException|CmdToolUtilException e){
                        throw new SoftwareHomeException(e, PrGhMsgID.CREATE_DB_FAILED, gdbName, sourceHome);
                    }catch(CompositeOperationException e){
                        processCOEforDB(e, PrGhMsgID.DBCA_WARNING, PrGhMsgID.CREATE_DB_FAILED, dbcaLaunchNode, gdbName, sourceHome, dbver);
                    }
                }
                else {
                    ArrayList al = new ArrayList();
                    al.add(dbcaLaunchNode);
                    su.submit(username, al, "GH_DBCA", cmdArgs, m_plsnr, true, false, false);                
                }

            } else {
                writeProgress(this.m_msgBndl.getMessage(PrGhMsgID.STARTING_DB_CREATION, false,
                    new Object[]{localHostName}));
                if ((this.m_dbType != null) && (this.m_dbType.equals(DatabaseType.SIDB.toString())) && (this.m_serverpool != null)) {
                    if (dbcaLaunchNode == null) {
                        throw new SoftwareHomeException(PrGhMsgID.NO_ACTIVE_NODES, gdbName, sourceHome, m_nodelist);
                    }
                    //copy response file on specified node
                    if (!dbcaLaunchNode.equalsIgnoreCase(localHostName)) {
                        copyResponseFile(responseFile, dbcaLaunchNode, dstRspFile, username);
                    }
                    ArrayList al = new ArrayList();
                    al.add(dbcaLaunchNode);
                    writeProgress(this.m_msgBndl.getMessage(PrGhMsgID.STARTING_DB_CREATION, false,
                        new Object[]{dbcaLaunchNode}));
                    try {
                        su.submit(username, al, "GH_DBCA", cmdArgs, m_plsnr, true, false, false);
                    } catch(AdminHelperWarningException e) {
                        writeProgress(this.m_msgBndl.getMessage(PrGhMsgID.DBCA_WARNING, true,
                            new Object[]{gdbName, sourceHome, e.getNodeOutputError()}));
                    }
                } else {
                    //need to run on local node
                    try {
                        su.submit("GH_DBCA", username, cmdArgs, m_plsnr, true);
                    } catch(AdminHelperWarningException e) {
                        writeProgress(this.m_msgBndl.getMessage(PrGhMsgID.DBCA_WARNING, true,
                            new Object[]{gdbName, sourceHome, e.getNodeOutputError()}));
                    }
                }
            }

            // assign parallel query server pools to the new database
            if (!this.m_isStandAlone && null != this.m_existpqpool || (null != this.m_newpqpool)) {
                DatabaseFactory df = DatabaseFactory.getInstance();
                Version dbVer = df.getSupportedDatabaseVersion(gdbName);
                Database db = df.getDatabase(gdbName, dbVer);

                List<ServerGroup> pqList = new ArrayList();
                sf = ServerFactory.getInstance();
                ServerGroup sg;
                // Without a cardinality the existing pool is used. Otherwise a new pool is created
                // first, and a non-numeric cardinality throws NumberFormatException, which is not
                // wrapped here.
                if (m_pqcardinality == null) {
                    sg = sf.getServerGroup(this.m_existpqpool);
                    pqList.add(sg);
                } else {
                    String m_newpqpool = this.m_newpqpool;
                    int parseInt = Integer.parseInt(m_pqcardinality);
                    sf.createServerPool(true, m_newpqpool, parseInt, -1, sf.getDefaultImportance(), ServerCategory.ServerCategoryType.LEAF_CATEGORY.toString());
                    sg = sf.getServerGroup(this.m_newpqpool);
                    pqList.add(sg);
                }
                db.setPQPools(pqList, true);
            }
        } catch (UtilException | AdminHelperException|NotExistsException|NodeException|ServerException|AlreadyExistsException e) {
            Trace.out("Exception: " + e.getMessage());
            throw new SoftwareHomeException(e, PrGhMsgID.CREATE_DB_FAILED, gdbName, sourceHome);
        } catch (SoftwareModuleException e) {
            Trace.out("Software Module Exception: " + e.getMessage());
            throw new SoftwareHomeException(e, PrGhMsgID.CREATE_DB_FAILED, gdbName, sourceHome);
        } finally {
            //cleanup the .rsp file
            if ((Version.isPre122(dbver)) && (responseFile != null)){
                if((dbcaLaunchNode != null) && !dbcaLaunchNode.equalsIgnoreCase(localHostName)) {
                    if(m_isStandAlone) {
                        try{
                            RemoteArgs remArgs = new RemoteArgs(m_uinfo);
                            remArgs.setAsUser(username);
                            rFact.deleteFileOnRemoteNode(dstRspFile, dbcaLaunchNode,remArgs);                            
                            Trace.out("Deleted the file: " + dstRspFile + " , on the node: " + dbcaLaunchNode);
                        }catch(ExecException|InvalidArgsException| CompositeOperationException e){
                            Trace.out("ignoring exception %s ", e);
                        }
                    }
                    else{
                        try {
                            String cmd = "removeFiles";
                            cmdArgs = new String[]{cmd, dstRspFile, dbcaLaunchNode};
                            SuperUserCmd sCmd = new SuperUserCmd();
                            sCmd.submit("GH_SRVMHELPER", cmdArgs);
                        } catch(NotExistsException|UtilException|SoftwareModuleException e) {
                            Trace.out("During cleanup, Ignoring %s: %s", e.getClass().getSimpleName(), e.getMessage());
                        }
                    }
                }
                // Delete the local rsp file
                File reader = new File(responseFile);
                reader.delete();
            }
        }

        // Null when dbca ran on the local host without a node list or pool.
        return dbcaLaunchNode;
    }

    // instance name from the first 8 alphanumeric characters of dbName, suffixed by database type
    static public String getDefaultInstanceName(String dbName, String dbType) {
        String instName = null;
        StringBuilder sb = new StringBuilder();
        if(dbName == null) {
            Trace.out("dbName is null...");
            return instName;
        }

        String dbUniqueName = dbName;
        if (dbName.contains(String.valueOf('_'))) {
            Trace.out("Removing underscore:%s", dbName);
            dbUniqueName = dbName.replaceAll(String.valueOf('_'), "");
        }

        int len = dbUniqueName.length();
        int minLen =  Math.min(len, 8);

        Trace.out("using dbUniqueName:<%s> , minLen:%d", dbUniqueName, minLen);
        
        for(int i = 0; i < dbUniqueName.length(); i++) {
            char c = dbUniqueName.charAt(i);
            if(Character.isLetterOrDigit(c)) {
                sb.append(c);
                if(sb.length() == minLen)
                    break;
            }
        }
        instName = sb.toString();
        if(dbType != null) {
            if (dbType.equals(DatabaseType.RACOneNode.toString())) {
                if (!instName.endsWith("_1")) {
                    instName += "_1";
                }
            }
            else if(dbType.equals(DatabaseType.RAC.toString())) {
                instName += "1";
            }
        }
        Trace.out("instName = " + instName);
        return instName;
    }
}
