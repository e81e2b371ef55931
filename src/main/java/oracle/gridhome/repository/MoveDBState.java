/*
 * Declares a stored record for moving databases from a source home to a destination home. It holds
 * home and working-copy names, cluster and site, database lists, batches of string lists with
 * per-batch and per-node checkpoints, and move options such as drain timeouts, stop option and
 * rolling flags. Checkpoints use the nested BatchCheckpoint enum. Its labels are the text form,
 * and getEnumMember turns a label back into a constant.
 */
package oracle.gridhome.repository;

import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.cluster.common.InvalidArgsException;
import oracle.cluster.database.StopOptions;
import oracle.cluster.resources.PrCgMsgID;

public interface MoveDBState extends Store{
    /**
     * Each constant carries a label that toString returns. For most constants the label equals the
     * constant name, but several differ: GI_PREUA_SUCCESS is labelled GI_PRE_USERACTIONS_SUCCESS
     * and INVALID is labelled INVALID_STATE. So stored text must be compared with labels, not
     * name().
     */
    public static enum BatchCheckpoint {
        START("START"),
        DB_RRP_SUCCESS("DB_RRP_SUCCESS"),
        GI_PREUA_SUCCESS("GI_PRE_USERACTIONS_SUCCESS"),
        DB_PREUA_SUCCESS("DB_PRE_USERACTIONS_SUCCESS"),
        DB_ROLLBACK_SQLPATCH_SUCCESS("DB_ROLLBACK_SQLPATCH_SUCCESS"),
        COPY_DB_CONFIG_SUCCESS("COPY_DB_CONFIG_SUCCESS"),
        MODIFY_DB_HOME_SUCCESS("MODIFY_DB_HOME_SUCCESS"),
        GET_DB_STATUS_SUCCESS("GET_DB_STATUS_SUCCESS"),
        GET_SERVICE_STATUS_SUCCESS("GET_SVC_STATUS_SUCCESS"),
        RELOCATE_RONDB_SUCCESS("RELOCATE_RONDB_SUCCESS"),
        RELOCATE_SERVICE_SUCCESS("RELOCATE_SERVICE_SUCCESS"),
        STOP_SERVICE_SUCCESS("STOP_SERVICE_SUCCESS"),
        STOP_DB_SUCCESS("STOP_DB_SUCCESS"),
        GI_PREPATCH_SUCCESS("GI_PREPATCH_SUCCESS"),
        GI_POSTPATCH_SUCCESS("GI_POSTPATCH_SUCCESS"),
        DB_HOME_OLFS_UNMOUNT("DB_HOME_OLFS_UNMOUNT"),
        DB_HOME_OLFS_MOUNT("DB_HOME_OLFS_MOUNT"),
        DB_HOME_OLFS_CLONE("DB_HOME_OLFS_CLONE"),
        START_DB_SUCCESS("START_DB_SUCCESS"),
        KEEPPLACEMENT_SUCCESS("KEEPLACEMENT_SUCCESS"),
        START_SERVICE_SUCCESS("START_SERVICE_SUCCESS"),
        DB_APPLY_SQLPATCH_SUCCESS("DB_APPLY_SQLPATCH_SUCCESS"),
        INVENTORY_UPDATE_SUCCESS("INVENTORY_UPDATE_SUCCESS"),
        TOGGLE_GISWONLY_FLAG_SUCCESS("TOGGLE_GISWONLY_FLAG_SUCCESS"),
        DB_POSTUA_SUCCESS("DB_POST_USERACTIONS_SUCCESS"),
        GI_POSTUA_SUCCESS("GI_POST_USERACTIONS_SUCCESS"),
        INVALID("INVALID_STATE"),
        DBNODE_PATCH_START ("DBNODE_PATCH_START"),
        DBNODE_PRE_UA_SUCCESS  ("DBNODE_PRE_UA_SUCCESS"),
        DBNODE_DISABLE_RESOURCES_SUCCESS("DBNODE_DISABLE_RESOURCES_SUCCESS"),
        DBNODE_STOP_STACK_SUCCESS("DBNODE_STOP_STACK_SUCCESS"),
        DBNODE_POST_UA_SUCCESS("DBNODE_POST_UA_SUCCESS"),
        DBNODE_PATCHMGR_SUCCESS  ("DBNODE_PATCHMGR_SUCCESS"),
        DBNODE_START_CRS_SUCCESS("DBNODE_START_CRS_SUCCESS"),
        DBNODE_ENABLE_RESOURCES_SUCCESS("DBNODE_ENABLE_RESOURCES_SUCCESS"),
        DBNODE_STOP_CRS_SUCCESS("DBNODE_STOP_CRS_SUCCESS"),
        DBNODE_PATCHMGR_POST_UA_SUCCESS("DBNODE_PATCHMGR_POST_UA_SUCCESS"),
        DBNODE_PRE_PATCHMGR_SUCCESS("DBNODE_PRE_PATCHMGR_SUCCESS"),
        DBNODE_UPDATE_EXADATA_START("DBNODE_UPDATE_EXADATA_START"),
        DBNODE_UPDATE_EXADATA_SUCCESS("DBNODE_UPDATE_EXADATA_SUCCESS"),
        DB_MCPP_SCRIPT_SUCCESS("DB_MCPP_SCRIPT_SUCCESS"),
        DB_HOME_9IDATA_CREATION_SUCCESS("DB_HOME_9IDATA_CREATION_SUCCESS"),
        CDB_ROOT_PATCH_SUCCESS("CDB_ROOT_PATCH_SUCCESS"),
        PDB_PATCH_SUCCESS("PDB_PATCH_SUCCESS"),
        EXEC_OPATCH_SUCCESS("EXEC_OPATCH_SUCCESS"),
        GI_STALE_CONTEXT_EXIT("GI_STALE_CONTEXT_EXIT");
        
        private String m_batchCkpt;
        
        BatchCheckpoint(String batchCkpt) {
            m_batchCkpt = batchCkpt;
        }
        
        public String toString() {
            return m_batchCkpt;
        }
        
        /**
         * Returns the first constant in declaration order whose label equals batchCkpt ignoring
         * case, so "gi_pre_useractions_success" gives GI_PREUA_SUCCESS. The constant name
         * "GI_PREUA_SUCCESS", any other unknown text, and null match nothing and raise
         * InvalidArgsException. INVALID therefore comes back only for the text INVALID_STATE.
         */
        public static BatchCheckpoint getEnumMember(String batchCkpt) throws InvalidArgsException {
            BatchCheckpoint retval = BatchCheckpoint.INVALID;
            for (BatchCheckpoint b : BatchCheckpoint.values()) {
                if (b.toString().equalsIgnoreCase(batchCkpt))
                    return b;
            }
            throw new InvalidArgsException(PrCgMsgID.UNEXPECTED_INTERNAL_ERROR,
                    new Object[]{"BatchCheckpoint-enum-error1"});
        }
    }
    
    // methods
    public String getSourceOracleHome();
    
    public String getDestOracleHome();
    
    public String getSourceWorkingCopyName();
    
    /**
     * Unlike the plain getters around it, this setter declares InvalidArgsException, which callers
     * must catch or declare.
     */
    public void setSourceWorkingCopyName(String srcWC) throws InvalidArgsException;
    
    public String getDestWorkingCopyName();
    
    public String getClusterName();
    
    public void setGIMRWCName(String name);
    
    public String getGIMRWCName();
    
    public String getTargetSite();
    
    public boolean isDestOracleHome();
    
    public List<String> getDBNames();
    
    public void setDBInfos(List<String> dbInfos) throws InvalidArgsException;
    
    /**
     * Batches are a list of string lists. getBatch selects one by int index and declares
     * InvalidArgsException. getCurrBatch and getPrevBatch take no index and declare
     * MoveDBStateException instead.
     */
    public void setBatches(List<List<String>> batches) throws InvalidArgsException;
    
    public List<List<String>> getBatches();
    
    public Map<String, String> getBatchSummary() throws MoveDBStateException;
    
    public List<String> getBatch(int currBatch) throws InvalidArgsException;
    
    public List<String> getCurrBatch() throws  MoveDBStateException;
    
    public List<String> getPrevBatch() throws MoveDBStateException;
    
    public int getNumBatchesCompleted();
    
    /**
     * The status flag and skipCurrBatch both act on whichever batch is current and declare
     * MoveDBStateException; skipped batches are reported separately as Integer values.
     */
    public void updateCurrBatchStatus(boolean status) throws MoveDBStateException;
    
    public void skipCurrBatch() throws MoveDBStateException;
    
    public List<Integer>getSkippedBatches();
    
    public boolean isMoveComplete();
    
    public boolean isSmartmove();
    
    public boolean isRevert();
    
    public void setRevert(boolean isRevert);
    
    public boolean isKeepPlacement();
    
    public boolean isDisconnect();
    
    public boolean isNoreplay();
    
    public int getDrainTimeout();
    
    public String getStopOption();
    
    /**
     * Returns a StopOptions value rather than the String from getStopOption, and declares
     * MoveDBStateException, so callers of this form must handle it.
     */
    public StopOptions getStopOptionEnum() throws MoveDBStateException;
    
    public Map<String, String> getInitialSvcState();

    public String getDualInstance();
    
    /**
     * The service state here is a String-to-String map and is separate in type from the
     * List<String> of setInitServiceState.
     */
    public void setInitialSvcState(Map<String, String> svcState) throws InvalidArgsException;
    
    
    public Map<String, List<String>> getInitialDBState();
    
    /**
     * The map form of the initial DB state declares InvalidArgsException; the overload taking a
     * flat List<String> declares nothing.
     */
    public void setInitialDBState(Map<String, List<String>> dbState) throws InvalidArgsException;
    
    public boolean isDefaultGIMove();
    
    public void setIsDefaultGIMove(boolean isDefaultGiMove);
    
    public boolean areBugNumbersSame();
    
    public void setAreBugNumbersSame(boolean areBugNumbersSame);
    
    public boolean isRollback();
    
    public void setRollback(boolean isRollback);
    
    public boolean isNonrolling();
    
    public void setNonrolling(boolean isNonRolling);
    
    public boolean isOJVMrolling();
    
    public void setOJVMrolling(boolean isOJVMRolling);
    
    public void setIgnoreRRP(boolean ignoreRRP);
    
    public boolean isIgnoreRRP();
    
    public void setEEUJS(boolean isEEUJS);
    
    public boolean isEEUJS();
    
    public void setEEUJSDelay(int delay);
    
    public int getEEUJSDelay();
    
    /**
     * Per-node checkpoints come back as a map keyed by node name string, and reading it declares
     * both InvalidArgsException and MoveDBStateException.
     */
    public Map<String, BatchCheckpoint> getNodeCkptMap() throws InvalidArgsException, MoveDBStateException;
    
    public void setNodeCkpt(String nodeName, BatchCheckpoint ckpt) throws InvalidArgsException, MoveDBStateException;
    
    /**
     * Sets the checkpoint for the batch as a whole, alongside the per-node checkpoints set by
     * setNodeCkpt.
     */
    public void setBatchCkpt(BatchCheckpoint ckpt) throws InvalidArgsException, MoveDBStateException;
    
    /**
     * Overload of setNodeCkpt that takes node names and checkpoints as two String lists, instead
     * of one node name and a BatchCheckpoint constant.
     */
    public void setNodeCkpt(List<String> nodes, List<String> ckpt) throws InvalidArgsException, MoveDBStateException;
    
    public BatchCheckpoint getBatchCkpt() throws MoveDBStateException;
    
    public boolean isNoDataPatch();
    
    public void setNoDataPatch(boolean noDataPatch);
    
    public Map<String, String> getProductToPatchId();
    
    public void setProductToPatchId(Map<String, String> productToPatchId) throws InvalidArgsException;
    
    public Map<String, String> getFppcsDetails();
    
    public void setFppcsDetails(Map<String, String> fppcsDetails);
    
    /**
     * From here to the end, no method declares a checked exception, and many setters take their
     * value through a parameter named xx.
     */
    public int getBatchDrainTimeout();
    
    public void setBatchDrainTimeout( int batchDrainTimeout);
    
    public String getSrcHome();
    
    public void setSrcHome(String xx);
    
    public String getDstHome();
    
    public void setDstHome(String xx);
    
    public String getSrcWC();
    
    public String getDstWC();
    
    public void setDstWC(String xx);
    
    public void setClusterName(String xx);
    
    public void setTargetSite(String xx);
    
    public void setIsDstOHome(boolean xx);

    /**
     * A flat List<String>, distinct in type from the nested lists that setBatches and getBatches
     * use.
     */
    public void setBatchList(List<String> xx);

    public List<String> getBatchList();
    
    /**
     * Batch progress as an int, next to getNumBatchesCompleted, which also returns an int.
     */
    public int getLastBatchDone();
    
    public void setLastBatchDone(int xx);
    
    public void setSkippedBatches(List<Integer> xx);
    
    public void setSmartMove(boolean xx);
    
    public void setKeepPlacement(boolean xx);
    
    public void setDisconnect(boolean xx);
    
    public void setNoReplay(boolean xx);
    
    public void setDrainTimeout(int xx);
    
    public String getStopOpt();
    
    public void setStopOpt(String xx);
    
    public void setDualInstance(String xx);
    
    public List<String> getInitServiceState();
    
    public void setInitServiceState(List<String> xx);    
    
    public List<String> getInitDBState();
    
    /**
     * Overloads the map form of setInitialDBState with a flat string list.
     */
    public void setInitialDBState(List<String> xx);
    
    public List<String> getPatchFailedNodes();
    
    public void setPatchFailedNodes(List<String> xx);
    
    /**
     * Node checkpoints as a flat List<String>, in contrast to the map returned by getNodeCkptMap.
     */
    public void setNodeCkptList(List<String> xx);
    
    public List<String> getNodeCkptList();
    
    public String getExadataImageInfo();
    
    public void setExadataImageInfo(String xx);
    
    /**
     * Database names as a Set, in contrast to the List returned by getDBNames.
     */
    public Set<String> getDBNamesSet();
    
    public void setID(String xx);
    
    public String getID();
    
    public String getUALocation();
    
    public void setUALocation(String xx); 
    
    public String getHome();
}
