package oracle.gridhome.impl.swhome;

import java.io.File;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import oracle.cluster.adminhelper.AdminHelperException;
import oracle.cluster.adminhelper.AdminHelperWarningException;
import oracle.cluster.cmdtools.CmdToolUtilException;
import oracle.cluster.cmdtools.RHPHELPERUtil;
import oracle.cluster.common.InvalidArgsException;
import oracle.cluster.common.ProgressListener;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.database.Database;
import oracle.cluster.database.DatabaseException;
import oracle.cluster.database.DatabaseFactory;
import oracle.cluster.remote.ExecCommandNoUserEq;
import oracle.cluster.remote.ExecException;
import oracle.cluster.remote.RemoteArgs;
import oracle.cluster.remote.RemoteFactory;
import oracle.cluster.remote.RemoteUserInfo;
import oracle.cluster.util.CompositeOperationException;
import oracle.cluster.util.NotExistsException;
import oracle.gridhome.common.GHConstants;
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
import oracle.ops.mgmt.has.Util;
import oracle.ops.mgmt.has.UtilException;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.trace.Trace;

/**
 * Runs PDB add, move and delete through dbca, and database home moves through srvctl or the
 * helper. Every failure is reported as a SoftwareHomeException carrying the operation's message
 * id.
 */
public class OracleDBHomeImpl extends oracle.gridhome.impl.swhome.OracleHomeImpl implements OracleDBHome
{
    // Add A DB Home msg bundle
    protected MessageBundle m_msgBndl;

    // Add A DB Home plsnr
    protected ProgressListener m_plsnr = null;

    /**
     * Chooses the branch in addpdb and deletepdb: remote execution when set, privileged local
     * submission when null.
     */
    private RemoteUserInfo m_uinfo = null;                        //null for local host or sudo
    private String m_dbcaAdditionalParams = null;

    private boolean m_stdInPassword = true;

    /**
     * While null, the RHPHelper path is never taken.
     */
    private String m_jobId = null;

    /*
     * This method is invoked to get connected to a CDB and perform the add pdb operation.
     */
    public void addpdb(String oracleHome, String cdbName, String pdbName, String username, String dbcalaunchnode, String pdbDatafileDestination,
            String pdbAdminUserName, String responsefile, Version dbVer)
            throws oracle.gridhome.swhome.SoftwareHomeException
    {
        Trace.out("Running the add pdb operation");
        
        String env[] = new String[] {};
        String cmdArgs[] = null;

        // When m_uinfo is set, dbca is started by the full path built from oracleHome, so the home
        // is left out of the arguments. The local branch instead passes the home as the first
        // argument of the GH_DBCA submission. Each option is one element with its value, e.g.
        // "-sourceDB cdb1".
        List<String> cmdAgrsList = new ArrayList<String>(m_uinfo != null ? Arrays.asList(new String[]{
                "-createPluggableDatabase",
                "-silent",
                "-sourceDB " + cdbName,
                "-pdbName " + pdbName }) : Arrays.asList(new String[] {
                oracleHome,
                "-createPluggableDatabase",
                "-silent",
                "-sourceDB " + cdbName,
                "-pdbName " + pdbName }));

       if (pdbDatafileDestination != null) {
           cmdAgrsList.add("-pdbDatafileDestination " + pdbDatafileDestination);
       }

       if (pdbAdminUserName != null) {
           cmdAgrsList.add("-pdbAdminUserName " + pdbAdminUserName);
       }

       if (responsefile != null) {
           cmdAgrsList.add("-responseFile " + responsefile);
       }

       if (m_dbcaAdditionalParams != null) {
           Trace.out("setting additional params ");
           Trace.out("Additional params before split: " + m_dbcaAdditionalParams);

           // Each comma-separated piece is appended unchanged as one argument, e.g. "-a x,-b y"
           // gives "-a x" and "-b y". A value that itself holds a comma is split in two, and
           // "a,,b" adds an empty argument between them.
           String[] additionalParams = m_dbcaAdditionalParams.split(",");

           for (String param: additionalParams) {
               cmdAgrsList.add(param);
               Trace.out("adding additional dbca params: " + param);
           }
       }

       cmdArgs = cmdAgrsList.toArray(new String[0]);

        for (String arg: cmdArgs) {
            Trace.out("cmdArgs: " + arg);
        }

            // run on target node
         if (m_uinfo != null)
         {
            Trace.out("Target node specified ");
            try
            {
                writeProgress(m_msgBndl
                        .getMessage(PrGhMsgID.STARTING_ADD_PDB_OPERATION,
                                false, new Object[]
                                { dbcalaunchnode }));

				// RHPHelper is used only when a job id is set and the database is 12.2 or later.
				// Otherwise the command is run remotely without user equivalence. The key passed
				// is cdbName + "_" + pdbName, e.g. "cdb1_pdb1".
				if (m_jobId != null && !Version.isPre122(dbVer)) {
					String dbca_cmd = createPath(oracleHome, "/bin/dbca");
					Trace.out("Running RHPHelper for command " + dbca_cmd + " " + Arrays.toString(cmdArgs));
					RHPHELPERUtil rhphelper = new RHPHELPERUtil(oracleHome, m_uinfo, username);
					rhphelper.executeCriticalCmd(oracleHome, dbcalaunchnode, dbca_cmd, cmdArgs, m_plsnr, username,
							m_jobId, cdbName + "_" + pdbName, false, 30000, null);
				} else {
					runExecDBCACommandNoUserEq(cmdArgs, oracleHome, username, dbcalaunchnode);
				}
            } catch ( ExecException ex ){

                throw new SoftwareHomeException (ex, PrGhMsgID.CREATE_PDB_FAILED, pdbName, cdbName);
            } catch (CompositeOperationException e) {
            	// This is not rethrown here. Both the warning id and the failure id go to
            	// processCOEforPDB, which chooses how the outcome is reported.
            	processCOEforPDB(e,PrGhMsgID.DBCA_ADDPDB_WARNING,PrGhMsgID.CREATE_PDB_FAILED,
            			dbcalaunchnode,  pdbName, cdbName, dbVer );
            } catch ( InvalidArgsException  ex1) {

                throw new SoftwareHomeException (ex1, PrGhMsgID.CREATE_PDB_FAILED, pdbName, cdbName);
            } catch (NoSuchAlgorithmException e) {

                throw new SoftwareHomeException (e, PrGhMsgID.CREATE_PDB_FAILED, pdbName, cdbName);
            } 

            catch (CmdToolUtilException e) {

                throw new SoftwareHomeException (e, PrGhMsgID.CREATE_PDB_FAILED, pdbName, cdbName);
            }
        }
        // run locally
        else
        {
            Trace.out("No target node specified.");
            try
            {
                ArrayList<String> nodeList = new ArrayList<String>();
            	nodeList.add(dbcalaunchnode);
                writeProgress(m_msgBndl
                        .getMessage(PrGhMsgID.STARTING_ADD_PDB_OPERATION,
                                false, new Object[]
                                { dbcalaunchnode }));
                runSuperUserDBCACmd(cmdArgs, username, dbcalaunchnode);
            }
            catch( AdminHelperWarningException e)
            {
                writeProgress(m_msgBndl
                              .getMessage(PrGhMsgID.DBCA_ADDPDB_WARNING,
                                      true, new Object[]
                    { pdbName, cdbName, e.getNodeOutputError() }));
            }
           catch( UtilException | SoftwareModuleException | NotExistsException  ex )
            {
            	Trace.out("exception " + ex.getMessage());
                // Only the message id and names reach the caller; the cause is written to the
                // trace and not chained.
                throw new SoftwareHomeException ( PrGhMsgID.CREATE_PDB_FAILED, pdbName, cdbName );
            }
           
        }
    }

    /*
     * This method is invoked to get connected to a CDB and perform the move pdb operation.
     */
    public void movepdb(String sourceOracleHome, String destOracleHome, String sourcecdb, String destcdb, String pdbName, String srcUserName, String destUserName,String sourcecdbdbcalaunchnode, String destcdbdbcalaunchnode)
            throws oracle.gridhome.swhome.SoftwareHomeException
    {
        Trace.out("Running the move pdb operation");

        String env[] = new String[] {};
        String cmdArgs[] = null;
        ClusterCmd clusterCmd = new ClusterCmd();
        // The path depends only on pdbName and is the same on both nodes. Two moves of PDBs with
        // the same name share one file.
        String tmpFilePath = GHConstants.TMP_DIR + File.separator + pdbName + ".xml";
        Trace.out(tmpFilePath);

       try
        {
            cmdArgs = new String[] {
                            sourceOracleHome,
                            "-unplugDatabase",
                            "-silent",
                            "-sourceDB " + sourcecdb,
                            "-pdbName " + pdbName,
                            "-PDBMetadataFile " + tmpFilePath,
                            "-archiveType NONE"};

            for (String arg: cmdArgs) {
                Trace.out("cmdArgs: " + arg);
            }

            ArrayList<String> nodeList = new ArrayList<String>();
            nodeList.add(sourcecdbdbcalaunchnode);
            writeProgress(m_msgBndl
                    .getMessage(PrGhMsgID.STARTING_MOVE_PDB_OPERATION,
                            false, new Object[]
                            { pdbName, sourcecdbdbcalaunchnode }));
            // Unplugging must finish first, because it writes the metadata file that the copy and
            // the create below read.
            runSuperUserDBCACmd(cmdArgs, srcUserName,sourcecdbdbcalaunchnode);

            // The copy is skipped on a single node, where source and target path are the same
            // file. Only this metadata file is transferred here.
            if(!sourcecdbdbcalaunchnode.equals(destcdbdbcalaunchnode)) {
                clusterCmd.copyFileBetweenNodes(sourcecdbdbcalaunchnode, tmpFilePath, destcdbdbcalaunchnode, tmpFilePath);
            }
            // The PDB is recreated in the destination CDB from the copied metadata file, using the
            // destination home and user.
            cmdArgs = new String[] { destOracleHome, "-createPluggableDatabase", "-silent", "-sourceDB " + destcdb, "-pdbName " + pdbName, "-createPDBFrom USINGXML", "-PDBMetadataFile " + tmpFilePath};

            for (String arg: cmdArgs) {
                Trace.out("cmdArgs: " + arg);
            }

            nodeList.clear();
            nodeList.add(destcdbdbcalaunchnode);
            runSuperUserDBCACmd(cmdArgs, destUserName, destcdbdbcalaunchnode);

            // Cleaning up the temp file on the destination node
            Trace.out("remove the file " + tmpFilePath + " at node: " + destcdbdbcalaunchnode);
            // The file is removed only on the destination node, and only after the create has
            // succeeded. A copy left on the source node is not removed here.
            String[] rmCmdArgs = { "removeFiles",
                                   tmpFilePath,
                                   "NOT_SPECIFIED"};

            SuperUserCmd sCmd = new SuperUserCmd();
            sCmd.submit(destUserName, Arrays.asList(new String[]{ destcdbdbcalaunchnode }), "GH_SRVMHELPER", rmCmdArgs);
        }
        catch( AdminHelperWarningException e)
        {
            writeProgress(m_msgBndl
                          .getMessage(PrGhMsgID.DBCA_MOVEPDB_WARNING,
                                  true, new Object[]
                { pdbName, sourcecdb, destcdb, e.getNodeOutputError() }));
        }
        catch( UtilException | SoftwareModuleException | NotExistsException | ClusterException  ex )
        {
            Trace.out("exception " + ex.getMessage());
            throw new SoftwareHomeException ( PrGhMsgID.MOVE_PDB_FAILED, pdbName, sourcecdb, destcdb );
        }
    }

    /*
     * This method is invoked to get connected to a CDB and perform the delete pdb operation.
     */
    public void deletepdb(String oracleHome, String cdbName, String pdbName, String username, String dbcalaunchnode, Version dbVer)
            throws oracle.gridhome.swhome.SoftwareHomeException
    {
        Trace.out("Running the delete pdb operation");

        String env[] = new String[] {};
        String cmdArgs[] = null;

        // run on target node
        if (m_uinfo != null)
        {
        	// Without the oracle home, because dbca is started by its full path in both remote
        	// paths.
        	cmdArgs = new String[] {
                    "-deletePluggableDatabase",
                    "-silent",
                    "-sourceDB " + cdbName,
                    "-pdbName " + pdbName};

        	
            Trace.out("Target node specified ");
            for (String arg: cmdArgs) {
                Trace.out("cmdArgs: " + arg);
            }
            try
            {
                writeProgress(m_msgBndl
                        .getMessage(PrGhMsgID.STARTING_PDB_DEL,
                                false, new Object[]
                                { dbcalaunchnode }));
                
                writeProgress(m_msgBndl
                		.getMessage(PrGhMsgID.STARTING_DB_DEL,
                				false ));
                // Same rule as for add: RHPHelper only with a job id and version 12.2 or later,
                // keyed by cdbName_pdbName.
                if (m_jobId != null && !Version.isPre122(dbVer)) {
                	String dbca_cmd = createPath(oracleHome, "/bin/dbca");
                	Trace.out("Total command here is : " + dbca_cmd);
                	Trace.out("Running RHPHelper for command " + dbca_cmd + " " + Arrays.toString(cmdArgs));
					RHPHELPERUtil rhphelper = new RHPHELPERUtil(oracleHome, m_uinfo, username);
					rhphelper.executeCriticalCmd(oracleHome, dbcalaunchnode, dbca_cmd, cmdArgs, m_plsnr, username,
							m_jobId, cdbName + "_" + pdbName, false, 30000, null);
                } else {
                	runExecDBCACommandNoUserEq(cmdArgs, oracleHome, username, dbcalaunchnode);
                }
            } catch ( ExecException ex ){
            	            	
                throw new SoftwareHomeException (ex, PrGhMsgID.DELETE_PDB_FAILED, pdbName, cdbName);
            } 
            catch ( InvalidArgsException  ex1) {
            	
                throw new SoftwareHomeException (ex1, PrGhMsgID.DELETE_PDB_FAILED, pdbName, cdbName);
            } catch (NoSuchAlgorithmException e) {
            	
                throw new SoftwareHomeException (e, PrGhMsgID.DELETE_PDB_FAILED, pdbName, cdbName);
            } catch (CompositeOperationException e) {
            	processCOEforPDB(e,PrGhMsgID.DBCA_DELPDB_WARNING, PrGhMsgID.DELETE_PDB_FAILED,
            			dbcalaunchnode,  pdbName, cdbName, dbVer );
            } catch (CmdToolUtilException e) {
            	
                throw new SoftwareHomeException (e, PrGhMsgID.DELETE_PDB_FAILED, pdbName, cdbName);
            }
        }
        // run locally
        else
        {
            Trace.out("No target node specified.");
            try
            {
                // The local GH_DBCA submission takes the oracle home as its first argument.
                cmdArgs = new String[] {
                          oracleHome,
                          "-deletePluggableDatabase",
                          "-silent",
                          "-sourceDB " + cdbName,
                          "-pdbName " + pdbName};

                for (String arg: cmdArgs) {
                    Trace.out("cmdArgs: " + arg);
                }

            	writeProgress(m_msgBndl
                                  .getMessage(PrGhMsgID.STARTING_PDB_DEL,
                                          false, new Object[]
                    { dbcalaunchnode }));
            	runSuperUserDBCACmd(cmdArgs, username, dbcalaunchnode);
            }
            catch( AdminHelperWarningException e)
            {
                writeProgress(m_msgBndl
                             .getMessage(PrGhMsgID.DBCA_DELPDB_WARNING,
                                     true, new Object[]
                   { pdbName, cdbName, e.getNodeOutputError() }));
            }
            catch( UtilException | SoftwareModuleException | NotExistsException ex )
            {
            	Trace.out("exception " + ex.getMessage());
                throw new SoftwareHomeException ( PrGhMsgID.DELETE_PDB_FAILED, pdbName, cdbName );
            }
        }
    }
    /**
     * Runs dbca as username on one node through the remote layer, without user equivalence, with a
     * timeout value of 5000. Failures reach the caller as the declared exceptions.
     */
    private void runExecDBCACommandNoUserEq(String[] cmdArgs, String oracleHome,
                    String username, String dbcalaunchnode) throws InvalidArgsException, ExecException, CompositeOperationException, NoSuchAlgorithmException{

		Trace.out("runExecCommandNoUserEq");
		String env[] = new String[] {};
		int timeout = 5000;
		String dbca_cmd = createPath(oracleHome,"/bin/dbca");
		Trace.out("Total command here is : " + dbca_cmd);
		
		for (String arg: cmdArgs) {
			Trace.out("cmdArgs: " + arg);
		}
		
		// generate cmd
		RemoteFactory rFact = RemoteFactory.getInstance();
		RemoteArgs remArgs = new RemoteArgs(m_uinfo);
		remArgs.setAsUser(username);
		
		// generate stdinpassword
		if (m_stdInPassword) {
		       // generate stdin data
			String[] stdin;
			stdin = generateRandom();
			remArgs.setStdin(stdin);
		}
		// Progress from the remote run is forwarded only when a listener was supplied.
		if (m_plsnr != null) {
			remArgs.setListener(new oracle.cluster.common.RemoteListener(
					m_plsnr));
		}
		
		ExecCommandNoUserEq execcmd = rFact
				.getExecCommandNoUserEq(remArgs);
		execcmd.runCmd( dbca_cmd,
				cmdArgs, 
				env,
				new String[] { dbcalaunchnode }, 
				timeout);
		
	}
    
    /**
     * Submits dbca through the privileged GH_DBCA command on the single launch node. A warning
     * surfaces as AdminHelperWarningException, which callers treat as a non-fatal result.
     */
    private void runSuperUserDBCACmd(String[] cmdArgs, String username,
            String dbcalaunchnode) throws  AdminHelperException,
            SoftwareModuleException, NotExistsException, UtilException
    {
        Trace.out("runSuperUserCmd");
        ArrayList<String> nodeList = new ArrayList<String>();
        nodeList.add(dbcalaunchnode);

        SuperUserCmd su = new SuperUserCmd();
        Trace.out("DBCA command submit with user " + username);
        su.submit(username, nodeList, "GH_DBCA", cmdArgs, m_plsnr,
                true, false, false);
    }

    /*
     *  Moves the database to the destination home, taking the pre-11.2
     *  path or the newer one depending on the source version.
     */
    public void moveDatabase(String srcHome,
                              String destHome,
                              String gdbName,
                              String username,
                              String nonrollingFlag,
                              boolean isShared,
                              Version srcVer)
            throws oracle.gridhome.swhome.SoftwareHomeException
    {
        // Databases before 11.2 are moved with a series of srvctl commands. Newer ones are moved
        // with one helper command.
        if (Version.isPre112(srcVer))
            movePre112Database(srcHome, destHome, gdbName, username, nonrollingFlag, isShared, srcVer);
        else
            moveTBDatabase(srcHome, destHome, gdbName, username, nonrollingFlag, isShared, srcVer);
    }

    private void movePre112Database(String srcHome, String destHome, String gdbName, String username, String nonrollingFlag, boolean isShared, Version srcVer) throws SoftwareHomeException
    {
        ParallelServer ps = null;
        ParallelServerConfig pscfg = null;
        Database db = null;

        try {
            // This guard makes a direct call for a newer version do nothing.
            if (!Version.isPre112(srcVer))
                return;

                //get the database configuration
            Version pre112dbver = getpre112dbVersion(srcVer);
            ps = Cluster.getParallelServer(gdbName, null, pre112dbver);
            pscfg = ps.getConfiguration();

            List<String> localNodeList = new ArrayList<String>();
            String localHostName = new Util().getLocalHostName();
            localNodeList.add(localHostName);
            SuperUserCmd su = new SuperUserCmd();

            String cmd_1, cmd_2;
            String[] cmdArgsstop, cmdArgsstart, cmdArgs, cmdArgsstartinst, cmdArgsstopinst;
            int delay = 10000;
            // Any non-null flag, even "false", selects the non-rolling path.
            if (nonrollingFlag != null) {
                // non rolling case
                //stop the database, point it at the new oracle home and
                //start the database again
                Trace.out("Before stopping the database: " + gdbName);
                cmd_1 = "stop";
                cmd_2 = "database";
                cmdArgsstop = new String[] {srcHome, cmd_1, cmd_2, "-d", gdbName};
                // The database is stopped with the srvctl of the old home. The modify that follows
                // also runs from the old home, and only the start uses the new one.
                su.submit(username, localNodeList, "GH_SRVCTL", cmdArgsstop, m_plsnr);
                // Waits ten seconds after the stop before the configuration is changed.
                Thread.sleep(10000);

                Trace.out("Before modifying the database: " + gdbName);
                cmd_1 = "modify";
                cmd_2 = "database";
                cmdArgs = new String[] {srcHome, cmd_1, cmd_2, "-d", gdbName, "-o", destHome};
                su.submit(username, localNodeList, "GH_SRVCTL", cmdArgs, m_plsnr);

                Trace.out("Before starting the database: " + gdbName);
                cmd_1 = "start";
                cmd_2 = "database";
                cmdArgsstart = new String[] {destHome, cmd_1, cmd_2, "-d", gdbName};
                su.submit(username, localNodeList, "GH_SRVCTL", cmdArgsstart, m_plsnr);
            } else {
                //rolling case: stop each instance and start it again
                //from the new oracle home
                Vector vInstances = pscfg.getInstances();
                Iterator iter = vInstances.iterator();
                Instance inst;

                // Instances are handled one at a time, in the order the configuration returns
                // them. Each is stopped from the old home and started from the new one before the
                // next is touched, so the others stay up.
                while (iter.hasNext()) {
                    inst = (Instance)iter.next();
                    String instName = inst.getName();

                    cmd_1 = "stop";
                    cmd_2 = "instance";
                    cmdArgsstopinst = new String[] {srcHome, cmd_1, cmd_2, "-d", gdbName, "-i", instName};
                    // All srvctl commands are submitted on the local node only, whatever node the
                    // instance runs on.
                    su.submit(username, localNodeList, "GH_SRVCTL", cmdArgsstopinst, m_plsnr);

                    cmd_1 = "start";
                    cmd_2 = "instance";
                    cmdArgsstartinst = new String[] {destHome, cmd_1, cmd_2, "-d", gdbName, "-i", instName};
                    su.submit(username, localNodeList, "GH_SRVCTL", cmdArgsstartinst, m_plsnr);
                 }
            }

        } catch (DatabaseException | InterruptedException | NotExistsException | UtilException | ConfigurationException de) {
            Trace.out("Database Exception : " + de.getMessage());
            throw new SoftwareHomeException(de, PrGhMsgID.MOVE_DB_FAILED, gdbName, destHome);
        } catch (SoftwareModuleException ue) {
            Trace.out("Software Module Exception :" + ue.getMessage());
            throw new SoftwareHomeException(ue, PrGhMsgID.MOVE_DB_FAILED, gdbName, destHome);
        }
    }

    private void moveTBDatabase(String srcHome, String destHome, String gdbName, String username, String nonrollingFlag, boolean isShared, Version srcVer) throws SoftwareHomeException
    {
        Database db = null;
        try {
            if (Version.isPre112(srcVer))
                return;

            DatabaseFactory df = DatabaseFactory.getInstance();
            // The returned object is not used. The lookup still stops the move with MOVE_DB_FAILED
            // if the database is unknown for this version.
            db = df.getDatabase(gdbName, srcVer);


            String cmd = "-move1Database";
            // A null flag means a rolling move ("true"); any other value means "false".
            String rollingFlag = (nonrollingFlag != null) ? "false" : "true";
            String[] cmdArgs = new String[] {cmd, gdbName, destHome, rollingFlag};

            List<String> localNodeList = new ArrayList<String>();
            String localHostName = new Util().getLocalHostName();
            localNodeList.add(localHostName);
            SuperUserCmd su = new SuperUserCmd();
            // The whole move runs as one privileged helper command on the local node.
            su.submit(username, localNodeList, "GH_SRVMHELPER", cmdArgs);


        } catch (DatabaseException | NotExistsException | UtilException de) {
            Trace.out("Database Exception : " + de.getMessage());
            throw new SoftwareHomeException(de, PrGhMsgID.MOVE_DB_FAILED, gdbName, destHome);
        } catch (SoftwareModuleException ue) {
            Trace.out("Software Module Exception :" + ue.getMessage());
            throw new SoftwareHomeException(ue, PrGhMsgID.MOVE_DB_FAILED, gdbName, destHome);
        }
   }

}
