package oracle.gridhome.impl.operation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import oracle.cluster.database.DBRole;
import oracle.cluster.database.StopOptions;
import oracle.cluster.gridhome.client.GridHomeActionResult;
import oracle.cluster.gridhome.client.GridHomeOption;
import oracle.cluster.remote.RemoteUserInfo;
import oracle.cluster.util.CompositeOperationException;
import oracle.cluster.util.ConcurrencyException;
import oracle.cluster.util.ConcurrencyTimeoutException;
import oracle.gridhome.repository.EntityNotExistsException;
import oracle.gridhome.repository.MoveDBState;
import oracle.gridhome.resources.PrGpMsgID;
import oracle.gridhome.swhome.PatchHomeException;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.command.Command;
import oracle.ops.mgmt.command.CommandResult;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.nls.MessageBundleList;
import oracle.ops.mgmt.trace.Trace;

/**
 * Drives datapatch runs for several databases as one batch move, reporting through writeMessage
 * and reusing this operation's parameters and arguments.
 */
class BatchMoveOpImpl extends BaseOperationImpl {

    private String m_pwcName = null;
    private RemoteUserInfo uInfo;

    /**
     * Holds state shared by all commands it creates; m_isPdbParallelPatch is set through any
     * DatapatchCommand and gates the CDB$ROOT phase of PDBDatapatchCommand.
     */
    class DatapatchParallelOp {
        /**
         * One datapatch run for one database, wrapped as a Command so parallelExecute can run
         * several at once. Failures are recorded in commandResult, not thrown.
         */
        class DatapatchCommand extends Command  {
            private String m_srcHome = null;
            private String m_destHome = null;
            private String m_db = null;
            private String m_dbOwner = null;
            private Version m_dbVersion = null;
            private RemoteUserInfo m_uInfo = null;
            private String m_targetNode = null;
            private String m_pdbListFileName = null;
            private String m_dataPatchOPFile = null;
            private StopOptions m_stopOption = null;
            private boolean m_isNonrolling = false;
            private boolean m_isSkipprereq = false;
            private boolean m_isStartDBNormalMode = false;
            private String m_patchid = null;

            DatapatchCommand(String srcHome, String destHome, String db, String dbOwner, Version dbVersion, String node, String pdbListFileName) throws OperationException {
                this.m_srcHome = srcHome;
                this.m_destHome = destHome;
                this.m_db = db;
                this.m_dbOwner = dbOwner;
                this.m_dbVersion = dbVersion;
                this.m_targetNode = node;
                this.m_pdbListFileName = pdbListFileName;
                this.commandResult = new CommandResult();
                // The command is identified by the database unique name, not by the host held in
                // m_targetNode.
                this.m_node = m_db;
            }

            DatapatchCommand(String srcHome, String destHome, String db, String dbOwner, Version dbVersion, String node, String pdbListFileName, String dataPatchOPFile) throws OperationException {
                this.m_srcHome = srcHome;
                this.m_destHome = destHome;
                this.m_db = db;
                this.m_dbOwner = dbOwner;
                this.m_dbVersion = dbVersion;
                this.m_targetNode = node;
                this.m_pdbListFileName = pdbListFileName;
                this.m_dataPatchOPFile = dataPatchOPFile;
                this.commandResult = new CommandResult();
                this.m_node = m_db;
            }
            /**
             * Only this constructor carries user info; with it, execDatapatch passes the patch id
             * and drops m_dataPatchOPFile.
             */
            DatapatchCommand(String srcHome, String destHome, String db, String dbOwner, Version dbVersion, String targetNode, String pdbListFileName, RemoteUserInfo uInfo) {
                this.m_srcHome = srcHome;
                this.m_destHome = destHome;
                this.m_db = db;
                this.m_dbOwner = dbOwner;
                this.m_dbVersion = dbVersion;
                this.m_targetNode = targetNode;
                this.m_uInfo = uInfo;
                this.m_pdbListFileName = pdbListFileName;
                this.commandResult = new CommandResult();
                this.m_node = m_db;
            }

            public String getDBUniqueName() {
                return this.m_db;
            }

            @Override
            public boolean execute() {
                try {
                    Trace.out("executing datapatch for DB %s ...", this.m_db);
                    String result = execDatapatch();
                    Trace.out("Result of datapatch : %s", result);
                    this.commandResult.setOutputString(new String[] {result});
                    this.commandResult.setStatus(true);
                    return true;
                } catch (OperationException e) {
                    Trace.out("failed to execute datapatch due to %s : %s", e.getClass().getName(), e.getMessage());
                    this.commandResult.setException(e);
                    this.commandResult.setStatus(false);
                    return false;
                }
            }

            void setStopOption(StopOptions stopOpt) {
                this.m_stopOption = stopOpt;
            }
            void setNonrolling(boolean isNonrolling){
                this.m_isNonrolling  = isNonrolling;
            }
            void setskipprereq(boolean isSkipprereq){
                this.m_isSkipprereq = isSkipprereq;    
            }
            void setisPdbParallelPatch(boolean isPdbParallelPatch) {
                // Writes the enclosing op's flag, so the value applies to every command of that
                // op, not just this one.
                DatapatchParallelOp.this.m_isPdbParallelPatch = isPdbParallelPatch;
            }
            void setisStartDBNormalMode(boolean isStartDBNormalMode) {
                this.m_isStartDBNormalMode = isStartDBNormalMode;
            }
            void setPatchid(String patchid) {
                this.m_patchid = patchid;
            }
                
            String execDatapatch() throws OperationException {
                try {

                    MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGp);
                    BatchMoveOpImpl.this.writeMessage(MessageBundle.getMessage(PrGpMsgID.EVALUATE_DATAPATCH_REQUIREMENT, false, new Object[]{this.m_db}));
                    
                    Trace.out("executing datapatch for DB %s ...", this.m_db);
                    // A null or blank target node is treated as non-rolling. These arguments are
                    // set on the shared BatchMoveOpImpl and stay set for later commands run
                    // through it. Skipprereq is only applied in this branch.
                    if(this.m_targetNode == null || this.m_targetNode.trim().isEmpty() || m_isNonrolling) {
                        BatchMoveOpImpl.this.setArgument(GridHomeOption.NONROLLING.toString(), "TRUE");
                        
                        if (m_isSkipprereq) {
                            BatchMoveOpImpl.this.setArgument(GridHomeOption.SKIPPREREQ.toString(), "TRUE");
                        }
                    }

                    // argumentsToString() is read here, so the setArgument calls above must come
                    // before this line to take effect.
                    DBPatchUpgradeOperationImpl dbMove = new DBPatchUpgradeOperationImpl(BatchMoveOpImpl.this.m_ghOpCommonImpl, BatchMoveOpImpl.this.m_msgBndl, BatchMoveOpImpl.this.parametersToString(), BatchMoveOpImpl.this.argumentsToString());
                    // Without user info the output file is passed and the patch id is null; with
                    // user info it is the reverse.
                    if (this.m_uInfo == null) {
                        dbMove.applySqlPatch(this.m_srcHome, this.m_destHome, null, this.m_dbOwner, this.m_targetNode, null, this.m_db,  this.m_dbVersion, this.m_stopOption, this.m_pdbListFileName, this.m_isStartDBNormalMode, this.m_dataPatchOPFile, null);
                    } else {
                        dbMove.applySqlPatch(this.m_srcHome, this.m_destHome, null, this.m_dbOwner, this.m_targetNode, this.m_uInfo,  this.m_db, this.m_dbVersion, this.m_stopOption, this.m_pdbListFileName, this.m_isStartDBNormalMode, null, this.m_patchid);
                    }

                    // Read from the destination home after patching; m_dbVersion must be non-null
                    // here.
                    String dbRole = dbMove.getDatabaseRole(this.m_dbOwner, this.m_destHome, this.m_db, this.m_dbVersion.toString(), this.m_uInfo, false, true, this.m_targetNode);
                    // The role only chooses which message is written; applySqlPatch has already
                    // run for every role.
                    if (DBRole.PRIMARY.toString().equalsIgnoreCase(dbRole) || DBRole.SNAPSHOT_STANDBY.toString().equalsIgnoreCase(dbRole)) {
                        Trace.out("executed datapatch for DB %s with role %s", this.m_db, dbRole);
                        MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGp);
                        BatchMoveOpImpl.this.writeMessage(MessageBundle.getMessage(PrGpMsgID.EXECUTING_DATAPATCH_END, false, new Object[]{this.m_db}));
                    } else {
                        Trace.out("Datapatching skipped for DB %s with role %s", this.m_db, dbRole);
                    }

                    return GridHomeActionResult.genSuccessOutput(new String[0]);
                } catch (PatchHomeException e) {
                    Trace.out("failed to execute datapatch due to %s : %s", e.getClass().getName(), e.getMessage());
                    // Wrapped so execute() can record it in commandResult like any other
                    // OperationException.
                    throw new OperationException(e);
                }
            }
        } // inner-class DatapatchCommand

        /**
         * Patches one CDB in two phases, CDB$ROOT first and then the PDBs, recording a checkpoint
         * after each phase so a rerun can resume.
         */
        class PDBDatapatchCommand extends Command {

            List<DatapatchCommand> m_pdbCmdList;
            List<DatapatchCommand> m_rootList;
            List<String> m_cdbRootIDList;
            List<String> m_dbsIdentifierList;
            String m_dbName;

            PDBDatapatchCommand(String dbName) throws OperationException {
                this.m_dbName = dbName;
                this.commandResult = new CommandResult();
            }

            @Override
            public boolean execute() {
                List<String> failedDBs = new ArrayList<String>();
                Map<String, CommandResult> resultMap = new HashMap<String, CommandResult>();
                Map<Object, Exception> errMap = new HashMap<>();
                MoveDBStateInfo state = null;
                List<List<DatapatchCommand>> res = null;
                try {
                    Trace.out("calling distribute pdbs for cdb : "+ this.m_dbName);
                    // Element 0 holds the PDB commands and element 1 the CDB$ROOT commands.
                    res = distributePDBPatching(this.m_dbName);
                    m_pdbCmdList = res.get(0);
                    m_rootList = res.get(1);
                    Trace.out("distributed the pdbs ");

                    try {
                        Trace.out("Fetching MoveDBStateInfo ..");
                        state = getMoveDBStateInfo();
                        Trace.out("Fetched MoveDBStateInfo");
                    } catch (EntityNotExistsException e) {
                        Trace.out("batch-move was not initiated for %s : %s", m_pwcName, e.getMessage());
                    }

                    // CDB$ROOT is patched first unless a previous run already got past it
                    if (state == null || (state.getNodeCkpt(m_dbName) != MoveDBState.BatchCheckpoint.PDB_PATCH_SUCCESS && state.getNodeCkpt(m_dbName) != MoveDBState.BatchCheckpoint.CDB_ROOT_PATCH_SUCCESS) || state.isRevert()){
                        // CDB$ROOT commands run here only in parallel PDB mode and only when there
                        // are any.
                        if (m_isPdbParallelPatch && m_rootList.size() > 0) {
                            Trace.out("first patching CDB$ROOT for databases: %s ...", m_rootList.toString());
                            parallelExecute(m_rootList.toArray(new DatapatchCommand[0]), 12000, m_cdbRootIDList.toArray(new String[0]), failedDBs, resultMap);
                        }
                    }

                    if (!failedDBs.isEmpty()) {
                        Trace.out("CDB$ROOT datapatch failed for DBs: %s", failedDBs.toString());
                        for (String failedDB : failedDBs) {
                            Trace.out("CDB$ROOT datapatch failed for DB %s", failedDB);
                            // Each failed identifier is expected to have an entry in resultMap; a
                            // missing one would fail on cr.
                            CommandResult cr = resultMap.get(failedDB);
                            Trace.out("exit status for DB %s is %d", failedDB, cr.getOSErrCode());
                            errMap.put(failedDB, new Exception(cr.getErrorString()));
                        }
                    }

                    // Returning before the checkpoint update leaves the stored checkpoint as it
                    // was, so a rerun tries CDB$ROOT again.
                    if (!errMap.isEmpty()) {
                        commandResult.setException(new CompositeOperationException(errMap));
                        commandResult.setStatus(false);
                        return false;
                    }

                    if (state != null){
                        // Recorded only when a batch-move state exists and no CDB$ROOT failure was
                        // collected.
                        updateDBCheckpoint(m_dbName, MoveDBState.BatchCheckpoint.CDB_ROOT_PATCH_SUCCESS);
                    }

                } catch (ConcurrencyException | ConcurrencyTimeoutException | OperationException e) {
                    Trace.out("failed to execute CDB$ROOT datapatch due to %s : %s", e.getClass().getName(), e.getMessage());
                    this.commandResult.setException(e);
                    this.commandResult.setStatus(false);
                    return false;
                } catch (CompositeOperationException e) {
                    Trace.out("failed to execute CDB$ROOT datapatch due to %s : %s", e.getClass().getName(), e.getMessage());
                    this.commandResult.setException(e);
                    this.commandResult.setStatus(false);
                    return false;
                }

                try {
                    try {
                        Trace.out("Fetching MoveDBStateInfo ..");
                        // Read again so the checkpoint written above is seen by the check below.
                        state = getMoveDBStateInfo();
                        Trace.out("Fetched MoveDBStateInfo");
                    } catch (EntityNotExistsException e) {
                        Trace.out("batch-move was not initiated for %s : %s", m_pwcName, e.getMessage());
                    }                    
                    // PDBs are patched only without state or right after a CDB$ROOT success; any
                    // other checkpoint falls through to success without patching.
                    if (state == null || state.getNodeCkpt(m_dbName) == MoveDBState.BatchCheckpoint.CDB_ROOT_PATCH_SUCCESS) {
                        // Fresh collections keep root-phase results out of this phase. errMap
                        // needs no reset, since any root failure already returned.
                        failedDBs = new ArrayList<String>();
                        resultMap = new HashMap<String, CommandResult>();
                        
                        Trace.out("executing parallel datapatch sessions with IDs : %s", this.m_dbsIdentifierList.toString());
                        Trace.out("cmdList = " + m_pdbCmdList);
                        Trace.out("m_dbsIdentifierList = " + m_dbsIdentifierList);
                        Trace.out("m_cmdListWithCdbRoot = " + m_cmdListWithCdbRoot);
                        parallelExecute(m_pdbCmdList.toArray(new DatapatchCommand[0]), 12000, this.m_dbsIdentifierList.toArray(new String[0]), failedDBs, resultMap);
                        if (!failedDBs.isEmpty()) {
                            for (String failedDB : failedDBs) {
                                Trace.out("datapatch failed for DB %s", failedDB);
                                CommandResult cr = resultMap.get(failedDB);
                                Trace.out("exit status for DB %s is %d", failedDB, cr.getOSErrCode());
                                errMap.put(failedDB, new Exception(cr.getErrorString()));
                            }
                        }
                        if (!errMap.isEmpty()) {
                            commandResult.setException(new CompositeOperationException(errMap));
                            commandResult.setStatus(false);
                            return false;                    
                        } else {
                            if (state != null){
                                // With PDB_PATCH_SUCCESS stored, a later run skips the CDB$ROOT
                                // phase unless the state is a revert.
                                updateDBCheckpoint(m_dbName, MoveDBState.BatchCheckpoint.PDB_PATCH_SUCCESS);
                            }
                        }                    
                    }
                    
                } catch (ConcurrencyException | ConcurrencyTimeoutException | OperationException e) {
                    Trace.out("failed to execute datapatch due to %s : %s", e.getClass().getName(), e.getMessage());
                    this.commandResult.setException(e);
                    this.commandResult.setStatus(false);
                    return false;
                } catch (CompositeOperationException e) {
                    Trace.out("failed to execute datapatch due to %s : %s", e.getClass().getName(), e.getMessage());
                    this.commandResult.setException(e);
                    this.commandResult.setStatus(false);
                    return false;
                }

                // Reached when both phases succeeded or were skipped by their checkpoints.
                this.commandResult.setOutputString(new String[] {GridHomeActionResult.genSuccessOutput(new String[0])});
                this.commandResult.setStatus(true);
                return true;
            }
        } // Inner-class PDBDatapatchCommand

        /**
         * Shared by all commands of this op; false by default, so CDB$ROOT is not patched
         * separately unless a command sets it.
         */
        private boolean m_isPdbParallelPatch = false;
        List<List<DatapatchCommand>> m_cmdListWithCdbRoot;
        List<List<String>> m_cdbRootIDList = new ArrayList<List<String>>();
        List<List<String>> m_dbsIdentifierList = new ArrayList<List<String>>();

 
    } // class DatapatchParallelOp

}
