package oracle.gridhome.impl.operation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.cluster.adminhelper.AdminHelperException;
import oracle.cluster.adminhelper.AdminResult;
import oracle.cluster.cmdtools.CmdToolUtilException;
import oracle.cluster.cmdtools.RHPHELPERUtil;
import oracle.cluster.common.InvalidArgsException;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.concurrency.ParallelCommand;
import oracle.cluster.concurrency.ParallelCommandFactory;
import oracle.cluster.deployment.ClusterwareInfo;
import oracle.cluster.impl.util.Utils;
import oracle.cluster.install.InstallException;
import oracle.cluster.remote.ExecCommandNoUserEq;
import oracle.cluster.remote.ExecException;
import oracle.cluster.remote.RemoteArgs;
import oracle.cluster.remote.RemoteFactory;
import oracle.cluster.remote.RemoteUserInfo;
import oracle.cluster.resources.PrGtMsgID;
import oracle.cluster.util.CompositeOperationException;
import oracle.cluster.util.ConcurrencyException;
import oracle.cluster.util.ConcurrencyTimeoutException;
import oracle.cluster.util.NotExistsException;
import oracle.gridhome.impl.common.RhphelperAdminUtil;
import oracle.gridhome.impl.common.SuperUserCmd;
import oracle.gridhome.impl.swhome.OracleDBHomeImpl;
import oracle.gridhome.resources.PrGhMsgID;
import oracle.ops.mgmt.cluster.ClusterCmd;
import oracle.ops.mgmt.cluster.RemoteDirException;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.command.Command;
import oracle.ops.mgmt.command.CommandResult;
import oracle.ops.mgmt.database.ConfigurationException;
import oracle.ops.mgmt.has.UtilException;
import oracle.ops.mgmt.nativesystem.NativeResult;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.nls.MessageBundleList;
import oracle.ops.mgmt.trace.Trace;

class BatchMoveOpImpl extends BaseOperationImpl {

    private Map<String, WCInfo>     m_dbWCInfosMap                 = null;
    private RemoteUserInfo          uInfo;

    class DBParallelOp {
        private String         m_dbHome     = null;
        private String         m_dbOwner    = null;
        private Version        m_dbVersion  = null;
        private RemoteUserInfo m_uInfo      = null;
        private String         m_targetNode = null;

        class DBCommand extends Command {
            private List<String> m_args     = null;
            private String       m_dbHome   = null;
            private String       m_db       = null;
            private String       m_dbOwner  = null;
            private Version      m_dbVersion= null;
            private RemoteUserInfo m_uInfo  = null;
            private String       m_targetNode = null;

            String transferInstance() throws OperationException {
                /**
                 * args.get(0) = targetnodes as comma seperated string
                 * args.get(1) = False/True
                 * args.get(2) = crsVersion as Version Object string equivalent
                 * args.get(3) = crsHome
                 * args.get(4) = crsUser
                 * args.get(5) = drain timeout
                 */
                try {
                    // A comma-separated string such as "n1,n2" becomes [n1, n2]. An empty string
                    // yields one empty element, not an empty list. Copying into an ArrayList makes
                    // the list modifiable, which Arrays.asList alone does not.
                    List<String> nodes = new ArrayList<String>(Arrays.asList(m_args.get(0).split(",")));
                    // parseBoolean returns true only for "true" in any letter case. "False", any
                    // other text, or null all give false.
                    boolean isRevert = Boolean.parseBoolean(m_args.get(1));
                    Version crsVersion = Version.getVersion(m_args.get(2));
                    String crsHome = m_args.get(3);
                    String crsUser = m_args.get(4);
                    // A non-numeric timeout throws NumberFormatException, which the catch below
                    // does not handle, so it escapes unwrapped.
                    int drainTimeout = Integer.parseInt(m_args.get(5));

                    RHPHELPERUtil dbhelper = null;
                    // A null m_uInfo selects the local cluster, using the admin helper run from
                    // the CRS home as the DB owner. Otherwise the helper works remotely through
                    // m_uInfo.
                    if (m_uInfo == null) {
                        Trace.out("transferring instance of DB " + m_db + " on local cluster ...");
                        dbhelper = new RhphelperAdminUtil(crsHome, m_dbOwner, false, crsVersion);
                    }
                    else {
                        Trace.out("transferring instance of DB %s on remote cluster ...", m_db);
                        dbhelper = new RHPHELPERUtil(crsHome, m_uInfo, m_dbOwner, true, false, crsVersion);
                    }
                    // Only this one database is transferred. The node list, revert flag and drain
                    // timeout come straight from the arguments.
                    dbhelper.transferDatabaseInstance(Arrays.asList(m_db), nodes, isRevert, null, drainTimeout);
                    Trace.out("done transferring instances of DB %s on curr batch", m_db);

                    /**
                     * instance transfer successful
                     */
                    return "";
                }
                catch (ConfigurationException | InvalidArgsException | CmdToolUtilException e) {
                    Trace.out("database transfer failed due to " + e.getClass().getName() + ":" + e.getMessage());
                    // Only the three listed exception types are mapped to DB_TRANSFER_FAIL, with
                    // the original kept as the cause.
                    throw new OperationException(
                            MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(
                                    PrGtMsgID.DB_TRANSFER_FAIL, true), e);
                }
            }

            String updateOraTab() throws OperationException {
                /**
                 * args.get(0) = targetnodes as comma seperated string
                 * args.get(1) = dbHome
                 */
                List<String> nodes = new ArrayList<String>(Arrays.asList(m_args.get(0).split(",")));
                String dstHome = m_args.get(1);
                try {
                    Trace.out("updating oratab for DB:" + m_db + " with:" + dstHome);
                    // The helper is built on the source home m_dbHome with this DB's version,
                    // while dstHome is the value written into oratab.
                    RHPHELPERUtil dbhelper = new RHPHELPERUtil(m_dbHome, m_uInfo, m_dbOwner, true, false, m_dbVersion);
                    dbhelper.updateOratab(m_db, dstHome, nodes);
                    Trace.out("done oratab update for DB:" + m_db + " on:" + nodes);
                    /**
                     * successful oracle tab updation
                     */
                    return "";
                }
                catch(InvalidArgsException | CmdToolUtilException e) {
                    Trace.out("oratab updated failed due to %s : %s", new Object[] { e.getClass().getName(), e.getMessage() });
                    throw new OperationException(e);
                }
            }
            
            String applySqlPatchChecks() throws OperationException {
                /**
                 * args.get(0) = dbDstHome
                 * args.get(1) = isEval 
                 */
                String targetHome = m_args.get(0);
                boolean isEval = Boolean.parseBoolean(m_args.get(1));
                // The checks are delegated to an OracleDBHomeImpl built from the outer operation's
                // m_plsnr and m_containerType.
                OracleDBHomeImpl dbHomeImpl = new OracleDBHomeImpl(BatchMoveOpImpl.this.m_plsnr, BatchMoveOpImpl.this.m_containerType);
                dbHomeImpl.applySqlPatchChecks(m_dbHome, targetHome, m_uInfo, m_dbOwner, m_dbVersion, m_targetNode, m_db, isEval);
                return "";
            }
        }

        /**
         * keys[i] must name the command at cmdArr[i], because results are read back by index. A
         * command counts as failed when its status is false or its OS error code is nonzero, so a
         * true status with a nonzero code is still recorded as a failure.
         */
        private void parallelExecute(Command[] cmdArr, int timeout, String[] keys, List<String> failedDBs, Map resultMap)
                throws ConcurrencyException, CompositeOperationException, ConcurrencyTimeoutException {
            // create multi threads and run in parallel
            ParallelCommand threadExec = ParallelCommandFactory.getParallelCommand(cmdArr, timeout, keys, new Version());
            threadExec.submit();
            for (int i = 0; i < cmdArr.length; i++) {
                CommandResult cr = (CommandResult) cmdArr[i].getCommandResult();
                resultMap.put(keys[i], cr);
                Trace.out("OS Error code for DB %s : %d", new Object[] { keys[i], Integer.valueOf(cr.getOSErrCode()) });
                if (!cr.getStatus() || cr.getOSErrCode() != 0) {
                    Trace.out("Command failed for DB %s", keys[i]);
                    failedDBs.add(keys[i]);
                }
            }
        }

    }

    /**
     * The string value only appears in trace output through toString. Dispatch in execDBHomeCmd
     * switches on the constant itself.
     */
    enum DBHomeCmd {
        CREATE_9IDATA ("crate9idata");

        private final String m_value;

        private DBHomeCmd(String value) {
            m_value = value;
        }

        @Override
        public String toString() {
            return m_value;
        }
    }

    /**
     * All three maps are keyed by the destination DB home. m_dbsMap gives the database names,
     * m_dbWCInfosMap the WCInfo, and m_dbSrcDestHomesMap the source home. One command is built per
     * key of m_dbsMap.
     */
    class DBHomeParallelOp {
        private Map<String, List<String>>    m_dbsMap          = null;
        private Map<String, WCInfo>          m_dbWCInfosMap    = null;
        private Map<String, String>          m_dbSrcDestHomesMap = null;
        private List<String> m_nodes = null;
        private RemoteUserInfo                      m_uInfo  = null;

        private static final int TIMEOUT = 60;

        /**
         * Without uInfo, m_uInfo stays null, which selects the local execution path in
         * create9idata.
         */
        DBHomeParallelOp(Map<String, List<String>> dbsMap, Map<String, WCInfo> dbWCInfosMap,
                Map<String, String> dbSrcDestHomesMap,
                List<String> nodes) {
            m_dbsMap = dbsMap;
            m_dbWCInfosMap = dbWCInfosMap;
            m_dbSrcDestHomesMap = dbSrcDestHomesMap;
            m_nodes = nodes;
        }

        DBHomeParallelOp(Map<String, List<String>> dbsMap, Map<String, WCInfo> dbWCInfosMap,
                Map<String, String> dbSrcDestHomesMap,
                List<String> nodes, RemoteUserInfo uInfo) {
            m_dbsMap = dbsMap;
            m_dbWCInfosMap = dbWCInfosMap;
            m_dbSrcDestHomesMap = dbSrcDestHomesMap;
            m_nodes = nodes;
            m_uInfo = uInfo;
        }

        /**
         * Every result with a true status contributes its joined output. Any false status makes
         * the whole call throw a CompositeOperationException keyed by home, and the outputs of
         * homes that succeeded are then not returned.
         */
        Map<String, String> create9idata() throws CompositeOperationException, OperationException {
            Map<String, CommandResult> resultMap = execute(DBHomeCmd.CREATE_9IDATA);
            Map<String, String> retval = new HashMap<String, String>();
            Map<Object, Exception> errMap = new HashMap<Object, Exception>();
            String dbHome = null;
            CommandResult cr = null;
            for (Iterator<String> iterator = resultMap.keySet().iterator(); iterator.hasNext(); ) {
                dbHome = iterator.next();
                cr = resultMap.get(dbHome);
                if (cr.getStatus()) {
                    Trace.out("creation of 9idata succeeded for DB home %s", dbHome);
                    String[] outputArr = cr.getOutputString();
                    String output = Utils.strArrToString(outputArr, LSEP);
                    Trace.out("creation of 9idata output for DB home %s : %s", new Object[] { dbHome, output });
                    retval.put(dbHome, output);
                }
                else {
                    Trace.out("creation of 9idata failed for DB home %s with exit status : %d",
                            new Object[] { dbHome, Integer.valueOf(cr.getOSErrCode()) });
                    errMap.put(dbHome, new Exception(cr.getErrorString()));
                }
            }// for

            // throw composite exception if there are any errors
            if (!errMap.isEmpty()) {
                throw new CompositeOperationException(errMap);
            }

            return retval;
        }
        /**
         * Every home is checked before anything runs, so a missing WCInfo or a blank source home
         * aborts the whole batch with nothing started. Each home either fills the next array slot
         * or throws, so cmdArr and dbHomesArr never hold null slots when parallelExecute is
         * called.
         */
        private Map<String, CommandResult> execute(DBHomeCmd cmd) throws OperationException {
            Map<String, CommandResult> retval = new HashMap<String, CommandResult>();
            DBHomeCommand[] cmdArr = new DBHomeCommand[m_dbsMap.keySet().size()];
            String[] dbHomesArr = new String[m_dbsMap.keySet().size()];
            List<String> failedDbHomes = new ArrayList<String>();
            Map<String, CommandResult> resultMap = new HashMap<>();
            Trace.out("Executing DBHomeCmd: %s in parallel", new Object[] { cmd });

            String currDbHome = null;
            WCInfo dbDestWCInfo = null;
            String dbOwner = null;
            String dbSrcHome = null;
            Version dbVersion = null;
            int index = 0;
            for (Iterator<String> iterator = m_dbsMap.keySet().iterator(); iterator.hasNext(); ) {
                currDbHome = iterator.next();
                dbDestWCInfo = m_dbWCInfosMap.get(currDbHome);
                if (dbDestWCInfo == null) {
                    Trace.out("WCInfo object cannot be null");
                    throw new OperationException(m_msgBndl.getMessage("1069", true,
                            new Object[] { "DBHOMECMD-NULL_WCINFO" }));
                }
                // The owner is the first element returned by ServerCommon.splitClientID for the
                // WCInfo user name. Commands for this home run as that user.
                dbOwner = ServerCommon.splitClientID(dbDestWCInfo.getUserName())[0];
                dbSrcHome = m_dbSrcDestHomesMap.get(currDbHome);

                dbVersion = dbDestWCInfo.getVersionObject();

                if (dbSrcHome != null && !dbSrcHome.trim().isEmpty()) {
                    cmdArr[index] = new DBHomeCommand(cmd, currDbHome, dbOwner, dbSrcHome, m_nodes, m_uInfo,  m_dbsMap.get(currDbHome),  dbVersion);
                    dbHomesArr[index] = currDbHome;
                    index++;
                }
                else {
                    Trace.out("DB source home path cannot be null");
                    throw new OperationException(m_msgBndl.getMessage("1069", true,
                            new Object[] { "DBHOMECMD-NULL_SRCHOME" }));
                }
            }

            try {
                parallelExecute(cmdArr, TIMEOUT, dbHomesArr, failedDbHomes, resultMap);
            }
            catch (ConcurrencyException | ConcurrencyTimeoutException e) {
                Trace.out("failed to execute DBHomeCmd due to %s : %s", new Object[] { e.getClass().getName(), e.getMessage() });
                throw new OperationException(e);
            }
            catch (CompositeOperationException e) {
                Trace.out("failed to execute DBHomeCmd due to %s : %s", new Object[] { e.getClass().getName(), e.getMessage() });
                throw new OperationException(e);
            }

            for (Iterator<String> iterator = m_dbsMap.keySet().iterator(); iterator.hasNext(); ) {
                currDbHome = iterator.next();
                if (!failedDbHomes.contains(currDbHome)) {
                    Trace.out("DBHomeCmd succeeded for DbHome %s", currDbHome);
                    CommandResult cr = resultMap.get(currDbHome);
                    String[] outputArr = cr.getOutputString();
                    String output = Utils.strArrToString(outputArr, LSEP);
                    Trace.out("DBHomeCmd output for DbHome %s : %s", new Object[] { currDbHome, output });
                    retval.put(currDbHome, cr);
                }
            }// for

            // Failed homes are put into the returned map alongside the successful ones and nothing
            // is thrown here. Callers must tell them apart by the CommandResult status, where a
            // failed home carries status false and the exception from DBHomeCommand.execute.
            if (!failedDbHomes.isEmpty()) {
                String failedDBHome = null;
                Map<Object, Exception> errMap = new HashMap<Object, Exception>();
                for (Iterator<String> iterator = failedDbHomes.iterator(); iterator.hasNext(); ) {
                    failedDBHome = iterator.next();
                    Trace.out("DBHomeCmd failed for DbHome %s", failedDBHome);
                    CommandResult cr = resultMap.get(failedDBHome);
                    Trace.out("exit status for DbHome %s is %d",
                            new Object[] { failedDBHome, Integer.valueOf(cr.getOSErrCode()) });
                    errMap.put(failedDBHome, new Exception(cr.getException()));
                    retval.put(failedDBHome, cr);
                }// for
            }
            return retval;
        }

        private void parallelExecute(Command[] cmdArr, int timeout, String[] keys, List<String> failedDbHomes,
                Map resultMap)
                        throws ConcurrencyException, CompositeOperationException, ConcurrencyTimeoutException {
            // create multi threads and run in parallel
            ParallelCommand threadExec = ParallelCommandFactory.getParallelCommand(cmdArr, timeout, keys, new Version());
            threadExec.submit();
            for (int i = 0; i < cmdArr.length; i++) {
                CommandResult cr = (CommandResult) cmdArr[i].getCommandResult();
                resultMap.put(keys[i], cr);
                Trace.out("OS Error code for DbHome %s : %d", new Object[] { keys[i], Integer.valueOf(cr.getOSErrCode()) });
                if (!cr.getStatus() || cr.getOSErrCode() != 0) {
                    Trace.out("Command failed for DbHome %s", keys[i]);
                    failedDbHomes.add(keys[i]);
                }
            }
        }

        class DBHomeCommand extends Command {
            private DBHomeCmd m_cmd = null;
            private String m_dbDstHome = null;
            private String m_dbOwner = null;
            private String m_dbSrcHome = null;
            private List<String> m_nodes = null;
            private RemoteUserInfo m_uInfo = null;
            private List<String> m_dbNames = null;
            private Version m_dbVersion = null;

            DBHomeCommand(DBHomeCmd cmd, String dbDstHome, String dbOwner, String dbSrcHome, List<String> nodes, RemoteUserInfo uInfo, List<String> dbNames,  Version dbVersion)
                    throws OperationException {
                this.m_cmd       = cmd;
                this.m_dbDstHome = dbDstHome;
                this.m_dbOwner   = dbOwner;
                this.m_dbSrcHome = dbSrcHome;
                this.m_nodes     = nodes;
                this.m_uInfo     = uInfo;
                this.m_dbNames = dbNames;
                this.m_dbVersion = dbVersion;
                this.commandResult = new CommandResult();
                // m_node holds the destination home, the same string used as this command's key,
                // not a host name.
                this.m_node = dbDstHome;
            }

            /**
             * Failures are never thrown from here. They are recorded as status false, OS error
             * code 1 and the caught exception, which is what parallelExecute reads to mark the
             * home as failed. Unchecked exceptions are not caught.
             */
            public boolean execute() {
                try {
                    Trace.out("executing DBHomeCommand for DbHome %s", this.m_dbDstHome);
                    String result = execDBHomeCmd();
                    Trace.out("Result of DBHomeCommand : %s", result);
                    this.commandResult.setOutputString(new String[] { result });
                    this.commandResult.setStatus(true);
                    return true;
                }
                catch (OperationException e) {
                    Trace.out("failed to execute DBHomeCommand due to %s : %s", new Object[] { e.getClass().getName(), e.getMessage() });
                    this.commandResult.setException(e);
                    this.commandResult.setOSErrCode(1);
                    this.commandResult.setStatus(false);
                    return false;
                }
            }

            String execDBHomeCmd() throws OperationException {
                Trace.out("executing %s using home %s as user %s current thread is: %s",
                        new Object[] { this.m_cmd, this.m_dbDstHome, this.m_dbOwner, Thread.currentThread() });

                switch (this.m_cmd) {
                case CREATE_9IDATA:
                    return create9idata();
                default:
                    // This is reached only for a constant without a case. CREATE_9IDATA is the
                    // only constant and has one.
                    throw new OperationException(BatchMoveOpImpl.this.m_msgBndl.getMessage("1069", true,
                            new Object[] { "batchMvOp-dbhomecmd-1" }));
                }
            }

            /**
             * The 9idata directory is looked up in the source home on the first node only. If it
             * is present, the destination home's cr9idata.pl runs on every node, and oranls10 is
             * then updated through that first node. If it is absent, nothing runs and "" is
             * returned. m_nodes must be non-empty, otherwise get(0) throws an unchecked exception
             * that the catch clauses below do not handle.
             */
            String create9idata() throws OperationException {
                try {
                        /**
                         * At the first node, $ORACLE_HOME/nls/data/9idata is looked up inside
                         * the src DB home. If it exists, $ORACLE_HOME/nls/data/old/cr9idata.pl
                         * of the dst DB home is run on all nodes and oranls10 is updated.
                         */
                        String execNode = this.m_nodes.get(0);
                        Trace.out("Verify if $ORACLE_HOME/nls/data/9idata exists at src home:" + this.m_dbSrcHome + " at node:" + execNode);
                        // For a destination home /u01/db2, env is ["ORACLE_HOME=/u01/db2"], args
                        // is ["/u01/db2/nls/data/old/cr9idata.pl"] and cmd is
                        // "/u01/db2/perl/bin/perl". The script therefore runs with the destination
                        // home's perl and environment.
                        String[] env = new String[] { "ORACLE_HOME" + "=" + this.m_dbDstHome };
                        String[] args = new String[1];
                        args[0] = this.m_dbDstHome + "/nls/data/old/cr9idata.pl";
                        String cmd = this.m_dbDstHome + "/perl/bin/perl";
                        if (m_uInfo != null) {
                            Trace.out("Remote case execution");
                            RemoteFactory rFact = RemoteFactory.getInstance();
                            RemoteArgs remArgs = new RemoteArgs(this.m_uInfo);
                            remArgs.setAsUser(this.m_dbOwner);
                            // The existence check runs as the DB owner on the first node through
                            // the remote arguments.
                            if (rFact.isDirExists(this.m_dbSrcHome + "/nls/data/9idata", execNode, remArgs)) {
                                BatchMoveOpImpl.this.writeMessage(MessageBundle.getMessage(PrGhMsgID.EXECUTING_CR9IDATA_SCRIPT, false,
                                        new Object[] { this.m_dbDstHome + "/nls/data/old/cr9idata.pl", Utils.strListToList2(m_nodes),
                                                this.m_dbOwner, this.m_dbDstHome }));
                                ExecCommandNoUserEq execcmd = rFact.getExecCommandNoUserEq(this.m_uInfo, this.m_dbOwner);
                                try {
                                    execcmd.runCmd(cmd, args, env, this.m_nodes.toArray(new String[0]), TIMEOUT);
                                    try {
                                        RHPHELPERUtil rhpHelper = new RHPHELPERUtil(this.m_dbSrcHome,
                                                this.m_uInfo, this.m_dbOwner, true, false, this.m_dbVersion);
                                        // The remote oranls10 update uses a helper built on the
                                        // source home with this home's DB version. It runs only
                                        // after runCmd returns without throwing.
                                        rhpHelper.updateOranls10(this.m_dbSrcHome, this.m_dbDstHome, this.m_dbNames, execNode);
                                    } catch (CmdToolUtilException | InvalidArgsException e) {
                                        throw new OperationException(e);
                                    }
                                } 
                                catch (CompositeOperationException e) {
                                    // Only the first node in m_nodes order that has an entry in
                                    // the result map is reported, and the oranls10 update is
                                    // skipped. If no node in m_nodes has an entry, nothing is
                                    // thrown and the completion message is still written.
                                    Map<Object, NativeResult> errMap = e.getResultMap();
                                    for (String currNode : this.m_nodes) {
                                        if (errMap.get(currNode) == null)
                                            continue;
                                        NativeResult cr = errMap.get(currNode);
                                        int exitCode = cr.getOSErrCode();
                                        Trace.out("exit code : %d", new Object[] { Integer.valueOf(exitCode) });
                                        String errMsg = cr.getException().getMessage();
                                        throw new OperationException(PrGhMsgID.CR9IDATA_SCRIPT_EXECUTION_FAILED,
                                                this.m_dbDstHome + "/nls/data/old/cr9idata.pl", this.m_dbDstHome, currNode,
                                                exitCode, this.m_dbOwner, errMsg);
                                    }// for
                                }

                                BatchMoveOpImpl.this.writeMessage(MessageBundle.getMessage(PrGhMsgID.DONE_EXECUTING_CR9IDATA_SCRIPT, false,
                                        new Object[] { this.m_dbDstHome + "/nls/data/old/cr9idata.pl",
                                                Utils.strListToList2(m_nodes), this.m_dbOwner, this.m_dbDstHome }));
                            }
                        }
                        else {
                            Trace.out("Local case execution");
                            ClusterCmd clusterCmd = new ClusterCmd();
                            if (clusterCmd.dirExists(execNode, this.m_dbSrcHome + "/nls/data/9idata")) {
                               BatchMoveOpImpl.this.writeMessage(MessageBundle.getMessage(PrGhMsgID.EXECUTING_CR9IDATA_SCRIPT, false,
                                        new Object[] { this.m_dbDstHome + "/nls/data/old/cr9idata.pl",
                                                Utils.strListToList2(m_nodes), this.m_dbOwner, this.m_dbDstHome }));
                               SuperUserCmd suCmd = new SuperUserCmd();
                               // Environment and arguments travel to the helper as tagged strings.
                               // The two "null" entries are passed as literal text in the fixed
                               // positional layout execCmd expects.
                               String envStr = consolidateWithTags(env, "<RHP_ENV>", "</RHP_ENV>");
                               String argStr = consolidateWithTags(args, "<RHP_ARG>", "</RHP_ARG>");
                               String[] cmdArguments = { "execCmd", cmd, "null", "null", envStr, argStr };
                               try {
                                   // The script runs as the DB owner on all nodes in a single
                                   // submission.
                                   suCmd.submit(this.m_dbOwner, this.m_nodes, "GH_SRVMHELPER", cmdArguments);
                               } 
                               catch (AdminHelperException ae) {
                                   // As in the remote path, the first failing node in m_nodes
                                   // order is reported. An empty error map falls through to the
                                   // oranls10 update as if the script had succeeded.
                                   Map<String, AdminResult> errMap = ae.getErrorMap();
                                   if (!errMap.isEmpty()) {
                                       for (String currNode : this.m_nodes) {
                                           if (errMap.get(currNode) == null) 
                                               continue;
                                           AdminResult ar  = errMap.get(currNode);
                                           int exitCode = ar.getStatus();
                                           Trace.out("exit code : %d", new Object[] { Integer.valueOf(exitCode) });
                                           String errMsg = ar.getMsg();
                                           throw new OperationException(PrGhMsgID.CR9IDATA_SCRIPT_EXECUTION_FAILED,
                                                    this.m_dbDstHome + "/nls/data/old/cr9idata.pl", this.m_dbDstHome, currNode,
                                                    exitCode, this.m_dbOwner, errMsg);
                                       }// for
                                   }
                               }//catch
                               try {
                                   // The local path drives oranls10 through the admin helper from
                                   // the CRS home found with a default Version. The remote path
                                   // instead builds its helper on the source home.
                                   ClusterwareInfo cwInfo = new ClusterwareInfo();
                                   String crsHome = cwInfo.getCRSHome(new Version());
                                   RHPHELPERUtil rhpHelperAdmin = new RhphelperAdminUtil(crsHome, this.m_dbOwner, false, new Version());
                                   rhpHelperAdmin.updateOranls10(this.m_dbSrcHome, this.m_dbDstHome, this.m_dbNames, execNode);
                               } catch (CmdToolUtilException | InvalidArgsException | InstallException e) {
                                   throw new OperationException(e);
                               } 
                               BatchMoveOpImpl.this.writeMessage(MessageBundle.getMessage(PrGhMsgID.DONE_EXECUTING_CR9IDATA_SCRIPT, false,
                                        new Object[] { this.m_dbDstHome + "/nls/data/old/cr9idata.pl",
                                                Utils.strListToList2(m_nodes), this.m_dbOwner, this.m_dbDstHome }));
                            }
                        }
                    return "";
                }
                catch (ExecException | InvalidArgsException | NotExistsException | OperationException | RemoteDirException | UtilException e) {
                    Trace.out("%s during 9idata creation: %s", new Object[] { e.getClass().getSimpleName(), e.getMessage() });
                    throw new OperationException(
                            MessageBundle.getMessage(PrGhMsgID.DIR_9IDATA_CREATION_FAILED, true, new Object[] {
                                    this.m_dbDstHome }),
                                e);
                }
                catch (SoftwareModuleException e) {
                    Trace.out("%s during 9idata creation: %s", new Object[] { e.getClass().getSimpleName(), e.getMessage() });
                    throw new OperationException(
                        MessageBundle.getMessage(PrGhMsgID.DIR_9IDATA_CREATION_FAILED, true, new Object[] {
                                this.m_dbDstHome }),
                            e);
                }
            }// create9idata
        }// class DBHomeCommand
    }// DBHomeParallelOp
}
