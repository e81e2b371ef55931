package oracle.gridhome.impl.operation;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import oracle.cluster.adminhelper.AdminHelperException;
import oracle.cluster.adminhelper.AdminResult;
import oracle.cluster.cmdtools.CmdToolUtilException;
import oracle.cluster.cmdtools.RHPHELPERUtil;
import oracle.cluster.common.CommonBaseException;
import oracle.cluster.common.InvalidArgsException;
import oracle.cluster.common.ManageableEntityException;
import oracle.cluster.common.RemoteListener;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.crs.CRSException;
import oracle.cluster.database.DatabaseException;
import oracle.cluster.database.DatabaseFactory;
import oracle.cluster.database.DatabaseInstance;
import oracle.cluster.database.StopOptions;
import oracle.cluster.impl.util.Utils;
import oracle.cluster.remote.ExecCommandNoUserEq;
import oracle.cluster.remote.ExecException;
import oracle.cluster.remote.RemoteArgs;
import oracle.cluster.remote.RemoteFactory;
import oracle.cluster.remote.RemoteUserInfo;
import oracle.cluster.server.Node;
import oracle.cluster.util.CompositeOperationException;
import oracle.cluster.util.NotExistsException;
import oracle.gridhome.common.GHCommonUtils;
import oracle.gridhome.impl.common.RhphelperAdminUtil;
import oracle.gridhome.impl.common.SuperUserCmd;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.command.Command;
import oracle.ops.mgmt.command.CommandResult;
import oracle.ops.mgmt.database.ConfigurationException;
import oracle.ops.mgmt.has.UtilException;
import oracle.ops.mgmt.nodeapps.NodeException;
import oracle.ops.mgmt.trace.Trace;

class BatchMoveOpImpl extends BaseOperationImpl {
    
    /**
     * Each method below branches on m_uInfo: null means run on the local cluster through the
     * privileged helper, non-null means run on m_targetNode over jsch as the database owner.
     */
    class DBParallelOp {

        private String m_dbHome = null;
        private String m_dbOwner = null;
        private Version m_dbVersion = null;
        private RemoteUserInfo m_uInfo = null;
        private String m_targetNode = null;

        class DBCommand extends Command {

            private List<String> m_args = null;
            private String m_dbHome = null;
            private String m_db = null;
            private String m_dbOwner = null;
            private Version m_dbVersion = null;
            private RemoteUserInfo m_uInfo = null;
            private String m_targetNode = null;

            String runOJVMRollScript(boolean isRollback) throws OperationException {				
                try {
                    Trace.out("executing %s jvmpreinst.pl for home %s as user %s",
                              new Object[]{(isRollback ? "rollback" : ""), m_dbHome, m_dbOwner});

                    String cmd = m_dbHome + File.separator + "perl" + File.separator + "bin" + File.separator + "perl";
                    String script = m_dbHome + File.separator + "javavm" + File.separator + "install" + File.separator + "jvmpreinst.pl";
                    
                    cmd = GHCommonUtils.getBinary(cmd);
										
                    List<String> cmdArgs = new ArrayList<String>();
                    cmdArgs.add(script);
                    if (isRollback)				
                        cmdArgs.add("-rollback");
										
		    Trace.out("Retrieving SID ...");	
                    String sid = m_db;
                    // locally, use the SID of the instance configured on the target node
                    findInstance: if(null==m_uInfo){
                        DatabaseFactory df = DatabaseFactory.getInstance();
                        Version dbVer = df.getSupportedDatabaseVersion(m_db);
			oracle.cluster.database.Database db = df.getDatabase(m_db, dbVer);
			List<DatabaseInstance> instlist = db.configuredInstances();
			for (DatabaseInstance inst : instlist) {
				if (inst.node().getName().equalsIgnoreCase(m_targetNode)){
					sid = inst.getInstanceName();
					// Leaves the labeled block at the first matching instance.
					break findInstance;	
				}
			}
		    }
                    // Both variables go to jvmpreinst.pl on either path; the local path sends them
                    // tag-wrapped in cmdArguments, or directly on Windows.
                    String[] envs = {"ORACLE_HOME=" + m_dbHome, "ORACLE_SID=" + sid};
					
                    if (m_uInfo != null) {
                        Trace.out("executing %s %s on node %s using jsch ...",
                                  new Object[]{cmd, cmdArgs.toString(), m_targetNode});

                        RemoteArgs remArgs = new RemoteArgs(m_uInfo);
                        remArgs.setAsUser(m_dbOwner);
                        remArgs.setListener(new RemoteListener(BatchMoveOpImpl.this.m_plsnr));
                        RemoteFactory rf = RemoteFactory.getInstance();
                        ExecCommandNoUserEq execCmd = rf.getExecCommandNoUserEq(remArgs);

                        // The same timeout value is used for the srvctl call in modifyHome.
                        Map<String, CommandResult> resultMap = 
                            execCmd.runCmd(cmd, cmdArgs.toArray(new String[0]), envs, new String[]{m_targetNode}, 36000);
						
                        Trace.out("Successfully executed %s on %s", new Object[]{cmd, m_targetNode});
						
                        CommandResult result = resultMap.get(m_targetNode);
						
                        // A missing entry means the target node produced no result. modifyHome
                        // raises the same message with the same tag.
                        if (result == null)
                            throw new OperationException(BatchMoveOpImpl.this.m_msgBndl.getMessage("1069", true, 
                                                                              new Object[] {"batchMvOp-srvctl-2"}));
						
                        result.setBooleanResult(true);
						
                        String[] output = result.getResultString();

                        // Only output of exactly one non-null line is returned, trimmed. Output of
                        // several lines returns "" just like no output.
                        if ((output != null) && (output.length == 1) && (output[0] != null)) {
                            Trace.out("perl output : %s", output[0].trim());
                            return output[0].trim();
                        }
                        else {
                            Trace.out("no perl output");
                            return "";
                        }

                    }
                    else {
                        Trace.out("executing %s %s on node %s without credentials",
                                  new Object[]{cmd, cmdArgs.toString(), m_targetNode});
                        SuperUserCmd suCmd = new SuperUserCmd();
			String envStr = BaseOperationImpl.consolidateWithTags(envs, "<RHP_ENV>", 
													"</RHP_ENV>");
			String argStr = BaseOperationImpl.consolidateWithTags(cmdArgs.toArray(new String[0]), "<RHP_ARG>", 
													"</RHP_ARG>");
			// Positional arguments for the GH_SRVMHELPER execCmdNoDetached call. The two literal
			// "null" strings fill unused slots, and the environment and script arguments each
			// travel as one tag-wrapped string.
			String[] cmdArguments = new String[]{"execCmdNoDetached", cmd, "null", "null", envStr, argStr};
			List<String> execNodeList = new ArrayList<String>();
			execNodeList.add(m_targetNode);
			Map<String,AdminResult> resultMap;
                        // On Windows the command runs directly with the raw environment array;
                        // elsewhere it is submitted through the helper as the database owner.
                        if (GHCommonUtils.isWindows()){
                            resultMap = suCmd.exeCmd(execNodeList, cmd, cmdArgs.toArray(new String[0]), envs);
			}else{
                            resultMap = suCmd.submit(m_dbOwner, execNodeList, "GH_SRVMHELPER", cmdArguments);
			}      
                        if (!resultMap.isEmpty()) {
                            // The map holds at most the one target node here, so the first value
                            // is that node's result. The status is only traced; the first output
                            // line is returned whatever the status.
                            AdminResult result = new ArrayList<AdminResult>(resultMap.values()).get(0);
                            int status = result.getStatus();
                            Trace.out("srvctl status : %d", new Object[]{status});
                            String output = "";
                            if (result.getOutput() != null && result.getOutput().size() > 0) {
                                output = result.getOutput().get(0);
                            }
                            Trace.out("srvctl output : %s", output);
                            return output;
                        }
                        else {
                            Trace.out("no srvctl output");
                            return "";
                        }

                    }

                }
                catch (SoftwareModuleException | CompositeOperationException |
                       UtilException | NotExistsException | NodeException e) {
                    Trace.out("perl execution failed due to %s : %s", new Object[]{e.getClass().getName(),
                                                                                   e.getMessage()});
                    throw new OperationException(e);
                }
            }

            String modifyHome() throws OperationException {
                try {
                    Trace.out("executing 'srvctl modify database' using home %s as user %s ...",
                              new Object[]{m_dbHome, m_dbOwner});
                    List<String> cmdArgs = new ArrayList<String>();			

                    cmdArgs.add("modify");
                    cmdArgs.add("database");
                    cmdArgs.add("-d");
                    cmdArgs.add(m_db);

                    // Any extra argument equal to "-localrolling_revert" or starting with "-o"
                    // suppresses the default "-o <home>" pair, so the home option is never given
                    // twice. For example, m_args ["-localrolling_revert"] yields "modify database
                    // -d <db> -localrolling_revert" with no "-o". The prefix test also matches any
                    // other flag that begins with "-o".
                    boolean dualInstRevert = false;
                    if (m_args != null && m_args.size() > 0) {
                        Trace.out("Additional arguments for modify home:" + m_args);
                        for (String arg: m_args) {
                            if ("-localrolling_revert".equals(arg) ||
                                arg.startsWith("-o"))
                                dualInstRevert = true;
                            cmdArgs.add(arg);
                        }

                    }
                    if (!dualInstRevert) {
                        cmdArgs.add("-o");
                        cmdArgs.add(m_dbHome);
                    }
                    String[] envs = {"ORACLE_HOME=" + m_dbHome};

					
                    if (m_uInfo != null) {
                        String cmd = m_dbHome + File.separator + "bin" + File.separator + "srvctl";
                        Trace.out("executing %s %s on node %s using jsch ...",
                                  new Object[]{cmd, cmdArgs.toString(), m_targetNode});

                        RemoteArgs remArgs = new RemoteArgs(m_uInfo);
                        remArgs.setAsUser(m_dbOwner);
                        remArgs.setListener(new RemoteListener(BatchMoveOpImpl.this.m_plsnr));
                        RemoteFactory rf = RemoteFactory.getInstance();
                        ExecCommandNoUserEq execCmd = rf.getExecCommandNoUserEq(remArgs);

                        Map<String, CommandResult> resultMap = 
                            execCmd.runCmd(cmd, cmdArgs.toArray(new String[0]), envs, new String[]{m_targetNode}, 36000);
						
                        Trace.out("Successfully executed %s on %s", new Object[]{cmd, m_targetNode});
						
                        CommandResult result = resultMap.get(m_targetNode);
						
                        if (result == null)
                            throw new OperationException(BatchMoveOpImpl.this.m_msgBndl.getMessage("1069", true, 
                                                                              new Object[] {"batchMvOp-srvctl-2"}));
						
                        result.setBooleanResult(true);
						
                        String[] output = result.getResultString();

                        if ((output != null) && (output.length == 1) && (output[0] != null)) {
                            Trace.out("srvctl output : %s", output[0].trim());
                            return output[0].trim();
                        }
                        else {
                            Trace.out("no srvctl output");
                            return "";
                        }

                    }
                    else {
                        // The home is inserted as the first argument only on the helper path,
                        // after the remote branch has been ruled out, so the jsch command line
                        // never carries it.
                        cmdArgs.add(0, m_dbHome);
                        Trace.out("executing SRVCTL through Helper with args: %s", cmdArgs.toString());

                        SuperUserCmd su = new SuperUserCmd();
                        Map<String, AdminResult> resultMap =
                            su.submit(SuperUserCmd.GH.SRVCTL, m_dbOwner, cmdArgs.toArray(new String[0]), envs, BatchMoveOpImpl.this.m_plsnr);
                        if (!resultMap.isEmpty()) {
                            AdminResult result = new ArrayList<AdminResult>(resultMap.values()).get(0);
                            int status = result.getStatus();
                            Trace.out("srvctl status : %d", new Object[]{status});
                            String output = "";
                            if (result.getOutput() != null && !result.getOutput().isEmpty()) {
                                output = result.getOutput().get(0);
                            }
                            Trace.out("srvctl output : %s", output);
                            return output;
                        }
                        else {
                            Trace.out("no srvctl output");
                            return "";
                        }

                    }

                }
                catch (AdminHelperException | ExecException |
                       CompositeOperationException | NotExistsException | InvalidArgsException |
                       UtilException e) {
                    Trace.out("srvctl execution failed due to %s : %s", 
                              new Object[]{e.getClass().getName(), e.getMessage()});
                    throw new OperationException(e);
                } catch (SoftwareModuleException e) {
                    Trace.out("srvctl execution failed due to %s : %s", 
                              new Object[]{e.getClass().getName(), e.getMessage()});
                    throw new OperationException(e);
                }

            }

            String getDBStatus() throws OperationException {
								
                // An empty string means the database runs on no node, or that the helper reported
                // nothing for it.
                String currDBStatus = "";

                try {

                    if (m_uInfo == null) {
                        Trace.out("retrieving status of DB %s by querying CRS ...", m_db);
                        DatabaseFactory dbFactory = DatabaseFactory.getInstance();

                        oracle.cluster.database.Database dbObj = dbFactory.getDatabase(m_db, m_dbVersion);
						
                        List<Node> nodes = dbObj.crsResource().fetchRunningNodes();	
						
                        if ((nodes != null) && !nodes.isEmpty()) {
                            // Node names are joined with commas.
                            currDBStatus = Utils.nodeList2String(nodes, ",");
                            Trace.out("Database %s is running on nodes: %s", new Object[]{m_db, currDBStatus});
                        }
                    }
                    else {
                        Trace.out("retrieving status of DB %s by executing rhphelper using jsch ...", m_db);
                        RHPHELPERUtil dbhelper = 
                            new RHPHELPERUtil(m_dbHome, m_uInfo, m_dbOwner, true, false, m_dbVersion);
																								
                        Map<String, List<String>> statusMap = dbhelper.getRunningNodes(m_targetNode);

                        // The helper's map is keyed by database name; a database that is absent
                        // keeps the empty status.
                        if (statusMap.containsKey(m_db)) {
                            List<String> nodes = statusMap.get(m_db);
							
                            if ((nodes != null) && !nodes.isEmpty()) {
                                currDBStatus = Utils.strListToList2(nodes);
                            }

                            Trace.out("Database %s is running on nodes: %s", new Object[]{m_db, currDBStatus});
                        }

                    }

                    return currDBStatus;
				
                }
                catch (InvalidArgsException | CmdToolUtilException | 
                       CRSException | DatabaseException | NotExistsException |
                       NodeException dbStatusErr) {
                    Trace.out("failed to retrieve database status due to %s : %s", 
                              new Object[] {dbStatusErr.getClass().getName(), dbStatusErr.getMessage()});
                    throw new OperationException(dbStatusErr);
                } catch (SoftwareModuleException dbStatusErr) {
                    Trace.out("failed to retrieve database status due to SoftwareModuleException : %s", 
                                dbStatusErr.getMessage());
                    throw new OperationException(dbStatusErr);
                }	

            }

            String stopInstances() throws OperationException {

                try {
                    // stopInstances reads m_args by position and needs at least 15 entries: 0
                    // comma-separated nodes, 1 stop option (blank means none), 4 CRS home, 6
                    // skipJavaCheck, 7 isEEUJS, 8 EEUJS delay, 9 isLastBatch, 10 seconds between
                    // checks, 11 product-to-patch map string, 12 drain timeout, 13 drain id, 14
                    // number of batches. Integer.valueOf throws NumberFormatException on a
                    // non-integer, and the catch below does not wrap it.
                    List<String> nodes = new ArrayList<String>(Arrays.asList(m_args.get(0).split(",")));
                    StopOptions stopOption = null;
                    if (m_args.get(1) != null && !m_args.get(1).trim().isEmpty())
                        stopOption = StopOptions.getEnumMember(m_args.get(1));
                    Boolean.parseBoolean(m_args.get(2));
                    Version.getVersion(m_args.get(3));
                    String crsHome = m_args.get(4);
                    String crsUser = m_args.get(5);
										
                    boolean skipJavaCheck = Boolean.valueOf(m_args.get(6));
                    boolean isEEUJS = Boolean.valueOf(m_args.get(7));
                    int EEUJSDelay = Integer.valueOf(m_args.get(8));
                    boolean isLastBatch = Boolean.valueOf(m_args.get(9));
                    int secBetweenPUJSCheck = Integer.valueOf(m_args.get(10));
                    Map<String, String> productToPatchId = BatchMoveOpImpl.string2Map(m_args.get(11));
                    int drainTimeout = Integer.valueOf(m_args.get(12));
                    String drainId = m_args.get(13);
                    int numOfBatches = Integer.valueOf(m_args.get(14));	

                    // Windows is tested before m_uInfo, so on Windows the CRS-home helper is used
                    // even when remote credentials are set.
                    if (GHCommonUtils.isWindows()){
			Trace.out("Stopping instances of DB %s on nodes %s", new Object[]{m_db, m_args.get(0)});					
			RHPHELPERUtil dbhelper = new RHPHELPERUtil(crsHome, true, m_dbVersion);
                        dbhelper.stopDatabases(Arrays.asList(new String[] {m_db}), nodes, stopOption, skipJavaCheck, isEEUJS, EEUJSDelay, 
						isLastBatch, secBetweenPUJSCheck, productToPatchId, drainTimeout, 
						drainId, numOfBatches);
		    }
		    else if (m_uInfo == null) {
                        Trace.out("stopping instances of DB %s on local cluster ...", m_db);
                        List<String> args = new ArrayList<String>();					
						
                        // The -stopDatabases helper takes these values by position, so their order
                        // must not change. "NOT_SPECIFIED" stands in for a null, empty or negative
                        // value.
                        args.add((m_db != null) ? m_db : "NOT_SPECIFIED");
                        args.add(Utils.strListToList2(nodes));
                        args.add((stopOption == null) ? "NOT_SPECIFIED" : stopOption.toString());
                        args.add(Boolean.toString(skipJavaCheck));
                        args.add(Boolean.toString(isEEUJS));
                        args.add((EEUJSDelay < 0) ? "NOT_SPECIFIED" : Integer.toString(EEUJSDelay));
                        args.add(Boolean.toString(isLastBatch));
                        args.add((secBetweenPUJSCheck < 0) ? "NOT_SPECIFIED" : Integer.toString(secBetweenPUJSCheck));
                        args.add(((productToPatchId == null) || productToPatchId.isEmpty()) ? "NOT_SPECIFIED" : productToPatchIdMapToStr(productToPatchId));
                        args.add((drainTimeout < 0) ? "NOT_SPECIFIED" : Integer.toString(drainTimeout));
                        args.add((drainId == null) ? "NOT_SPECIFIED" : drainId);
                        args.add((numOfBatches < 0) ? "NOT_SPECIFIED" : Integer.toString(numOfBatches));	
											
                        List<String> nodeList = new ArrayList<String>();
                        // The helper is launched on the first node of the batch only; the full
                        // node list travels inside args.
                        nodeList.add(nodes.get(0));
					
                        BatchMoveOpImpl.this.executeRHPHelper("-stopDatabases", args, crsHome, nodeList, crsHome, m_dbOwner);
						
                    }
                    else {
                        Trace.out("stopping instances of DB %s on remote cluster ...", m_db);

                        RHPHELPERUtil dbhelper = 
                            new RHPHELPERUtil(m_dbHome, m_uInfo, m_dbOwner, true, false, m_dbVersion);
						
                        dbhelper.stopDatabases(Arrays.asList(new String[] {m_db}), nodes, stopOption,
															skipJavaCheck, isEEUJS, EEUJSDelay, 
															isLastBatch, secBetweenPUJSCheck, 
															productToPatchId, drainTimeout, drainId, 
															numOfBatches);													
                    }

                    Trace.out("done stopping instances of DB %s on curr batch", m_db);

                    return "";
                }
                catch (DatabaseException | ConfigurationException | InvalidArgsException | CmdToolUtilException e) {
                    Trace.out("database stop failed due to %s : %s", 
                              new Object[]{e.getClass().getName(), e.getMessage()});
                    throw new OperationException(e);
                }
			
            }
        
            /**
             * Joins entries as "key:value" separated by commas, trimming the trailing comma. For
             * example {A=1, B=2} gives "A:1,B:2" in the map's iteration order. An empty map gives
             * "".
             */
            private String productToPatchIdMapToStr(Map<String, String> productToPatchId) {
                StringBuilder productToPatchIdSb = new StringBuilder();
                for (Map.Entry<String, String> productToPatchIdEntry: productToPatchId.entrySet()) {
                    productToPatchIdSb.append(productToPatchIdEntry.getKey()).append(":").append(productToPatchIdEntry.getValue()).
                        append(",");
                }
                // Without this check an empty map would make setLength(-1) throw.
                if (!productToPatchId.isEmpty()) {
                    productToPatchIdSb.setLength(productToPatchIdSb.length() - 1);
                }
                return productToPatchIdSb.toString();
            }

            String rrpEnableAllPatch() throws OperationException {
                String mapAsString = m_args.get(0);
                String crsHome = m_args.get(1);
                Trace.out("mapAsString=" + mapAsString);
                Trace.out("crsHome=" + crsHome);
                // mapAsString holds entries separated by "|", each "db:sid,node". For example
                // "db1:s1,n1|db2:s2,n2" gives sid "s1" and execNode "n1" for db1. A repeated db
                // name makes Collectors.toMap throw IllegalStateException. An entry without ":"
                // fails on entry[1]. If m_db has no entry, dbSIDStr is null and the split below
                // throws.
                Map<String, String> dbSID = Arrays.stream(mapAsString.split("\\|")).map(entry -> entry.split(":")).
                    collect(Collectors.toMap(entry -> entry[0], entry -> entry[1]));
                String dbSIDStr = dbSID.get(m_db);
                String sid = dbSIDStr.split(",")[0];
                String execNode = dbSIDStr.split(",")[1];
                Trace.out("sid=" + sid + "; execNode=" + execNode);
                if (m_uInfo != null) {
                    try {
                        Trace.out("uInfo is not null");
                        RHPHELPERUtil dbhelper = new RHPHELPERUtil(m_dbHome, m_uInfo, m_dbOwner, true, false, m_dbVersion);
                        dbhelper.rrpEnableAllPatch(execNode, m_dbHome, sid);
                    } catch (CmdToolUtilException | InvalidArgsException e) {
                        Trace.out("Failed to enable_all patch due to %s : %s", new Object[]{e.getClass().getSimpleName(), e.getMessage()});
                        throw new OperationException(e);
                    }
                } else {
                    try {
                        Trace.out("uInfo is null");
                        // The local path runs the helper from the CRS home taken from m_args, not
                        // from the database home.
                        RHPHELPERUtil dbhelper = new RhphelperAdminUtil(crsHome, m_dbOwner, true, new Version());
                        dbhelper.rrpEnableAllPatch(execNode, m_dbHome, sid);
                    } catch (CmdToolUtilException | SoftwareModuleException e) {
                        Trace.out("Failed to enable_all patch due to %s : %s", new Object[]{e.getClass().getSimpleName(), e.getMessage()});
                        throw new OperationException(e);
                    }
                }
                return "";
            }
        
            String startInstances() throws OperationException {

                try {
                    // startInstances reads m_args by position: 0 comma-separated nodes, 2 CRS
                    // version, 3 CRS home, 4 CRS user.
                    List<String> nodes = new ArrayList<String>(Arrays.asList(m_args.get(0).split(",")));
                    Boolean.parseBoolean(m_args.get(1));
                    Version crsVersion = Version.getVersion(m_args.get(2));
                    String crsHome = m_args.get(3);
                    String crsUser = m_args.get(4);
			
                    RHPHELPERUtil dbhelper = null;
			
                    // The local path builds the helper from the CRS home and CRS version; the
                    // remote path uses the database home and database version with the stored
                    // credentials.
                    if (m_uInfo == null) {
                        Trace.out("starting instances of DB %s on local cluster ...", m_db);
                        dbhelper = new RhphelperAdminUtil(crsHome, m_dbOwner, false, crsVersion);
                    }
                    else {
                        Trace.out("starting instances of DB %s on remote cluster ...", m_db);
                        dbhelper = new RHPHELPERUtil(m_dbHome, m_uInfo, m_dbOwner, true, false, m_dbVersion);
                    }

                    dbhelper.startDatabases(Arrays.asList(new String[] {m_db}), nodes);	
						
                    Trace.out("done starting instances of DB %s on curr batch", m_db);
					
                    return "";
                }
                catch (ConfigurationException | InvalidArgsException | CmdToolUtilException e) {
                    Trace.out("database start failed due to %s : %s", 
                              new Object[]{e.getClass().getName(), e.getMessage()});
                    throw new OperationException(e);
                }
			
            }

        }

    }
}
