package oracle.gridhome.impl.operation;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;
import oracle.cluster.common.InvalidArgsException;
import oracle.cluster.common.ProgressListener;
import oracle.cluster.common.RHPPLsnrRes;
import oracle.cluster.gridhome.GridHomeClientException;
import oracle.cluster.gridhome.client.GridHomeActionException;
import oracle.cluster.gridhome.client.GridHomeActionResult;
import oracle.cluster.gridhome.client.GridHomeOption;
import oracle.cluster.impl.gridhome.client.InternalParameter;
import oracle.cluster.remote.RemoteUserInfo;
import oracle.gridhome.repository.EntityAlreadyExistsException;
import oracle.gridhome.repository.MoveDBState;
import oracle.gridhome.repository.MoveDBStateFactory;
import oracle.gridhome.repository.RepositoryException;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.nls.MessageBundleList;
import oracle.ops.mgmt.trace.Trace;

class BatchMoveOpImpl extends BaseOperationImpl
{
    static final String KEY_VAL_DELIM = ";;;;;";

    static final String DELIM = "#####";
    static final int STAGGER_DEFAULT = Integer.MAX_VALUE;
    static final int DUAL_INSTANCE_STAGGER_DEFAULT = 1;

    private static final String DATAPATCH_ID_DELIM = ":";               // the delimiter for raw patch IDs
    private static final String CDBROOT_KEY = "CDBROOT";

    private String m_pwcName                     = null;                // name of the PWC
    private WCInfo    m_pwcInfo                     = null;                  // WorkingCopy object for the new working copy
    private String    m_pwcPath                     = "NOT_SPECIFIED";       // path of the PWC

    private String    m_pwcSite                     = "NOT_SPECIFIED";       // site of the PWC
    private boolean   m_isGIMove                    = false;
    private boolean   m_isApplyPatch = false;
    private boolean   m_isRollbackPatch = false;

    private String m_summaryReport = null;
    private List<OperationException> m_DBMPExceptions = new ArrayList<OperationException>();
    private UserActionOperationImpl      m_uaOp           = null;
    private UserActionOperationImpl      m_giuaOp         = null;
    private List<String>                 m_uaNodeList;
    private UserActionParallelOpImpl     m_uaParOp        = null;

    private Map<String, WCInfo> m_dbWCInfosMap = null;                      // maps database names
                                                          // to the working copies
                                                          // they are placed in
    private RHPPLsnrRes rhpPlsnrRes = null;

    private String opUID = null;
    private String CRSCTL_LOC = "/bin/crsctl";
    private String RHPHELPER_LOC = "/srvm/admin/rhphelper";

    private ReentrantLock lock;
    private ReentrantLock modifyMoveDBLock;

    private RemoteUserInfo uInfo;
    private boolean isLocal;

    private boolean isSrcWCLPM;
    private Boolean m_isSrcWCLPM = null;
    private boolean isLPMRHPCNodePostpatchSuccess;

    private Version srcver;

    private boolean isRHPHost;

    private ProgressListener internalPlsnr;
    private ProgressListener patchMagrPlsnr;

    private String patchMgrIntPlsnrArg;

    private boolean isRelocateContainerNode;
    /**
     * Instance initializers run after the super constructor returns, so getArgValue already sees
     * the arguments passed to BaseOperationImpl here.
     */
    boolean isIgnoreStartDBErr = getArgValue(GridHomeOption.IGNORE_START_DB_ERR.toString()) != null;
    boolean isExadataRollBack;

    private String m_ibswitchListFile = null;
    String patchIso;

    String depLocOnTarget = null;
    List<String> m_dbConfiguredNodes = null;
    boolean m_ignoreErrorOnNANodeEnabled = false;

    private List<String> m_StandByDbsToMove = null;
    private List taskList;
    boolean isUpdateExadataOnly;
    static Map<String, ReentrantLock> s_mvDbStateModifyLock = null;

    /**
     * Ordinal position of every batch checkpoint, used to tell how far a move has progressed. This
     * is a plain HashMap, so iterating it gives no checkpoint order; compare the numbers instead.
     * The numbers run 0 to 27 with no gaps and no repeats.
     */
    static final HashMap<String, Integer> m_batchCkptMap = new HashMap<String, Integer> () {{
        put(MoveDBState.BatchCheckpoint.START.toString(), 0);
        put(MoveDBState.BatchCheckpoint.GI_PREUA_SUCCESS.toString(), 1);
        put(MoveDBState.BatchCheckpoint.GET_DB_STATUS_SUCCESS.toString(), 2);
        put(MoveDBState.BatchCheckpoint.DB_HOME_9IDATA_CREATION_SUCCESS.toString(), 3);
        put(MoveDBState.BatchCheckpoint.DB_PREUA_SUCCESS.toString(), 4);
        put(MoveDBState.BatchCheckpoint.DB_RRP_SUCCESS.toString(), 5);
        put(MoveDBState.BatchCheckpoint.MODIFY_DB_HOME_SUCCESS.toString(), 6);
        put(MoveDBState.BatchCheckpoint.COPY_DB_CONFIG_SUCCESS.toString(), 7);
        put(MoveDBState.BatchCheckpoint.GET_SERVICE_STATUS_SUCCESS.toString(), 8);
        put(MoveDBState.BatchCheckpoint.RELOCATE_RONDB_SUCCESS.toString(), 9);
        put(MoveDBState.BatchCheckpoint.RELOCATE_SERVICE_SUCCESS.toString(), 10);
        put(MoveDBState.BatchCheckpoint.STOP_SERVICE_SUCCESS.toString(), 11);
        put(MoveDBState.BatchCheckpoint.STOP_DB_SUCCESS.toString(), 12);
        put(MoveDBState.BatchCheckpoint.EXEC_OPATCH_SUCCESS.toString(), 13);
        put(MoveDBState.BatchCheckpoint.GI_PREPATCH_SUCCESS.toString(), 14);
        put(MoveDBState.BatchCheckpoint.GI_POSTPATCH_SUCCESS.toString(), 15);
        put(MoveDBState.BatchCheckpoint.DB_HOME_OLFS_UNMOUNT.toString(), 16);
        put(MoveDBState.BatchCheckpoint.DB_HOME_OLFS_MOUNT.toString(), 17);
        put(MoveDBState.BatchCheckpoint.DB_HOME_OLFS_CLONE.toString(), 18);
        put(MoveDBState.BatchCheckpoint.START_DB_SUCCESS.toString(), 19);
        put(MoveDBState.BatchCheckpoint.KEEPPLACEMENT_SUCCESS.toString(), 20);
        put(MoveDBState.BatchCheckpoint.START_SERVICE_SUCCESS.toString(), 21);
        put(MoveDBState.BatchCheckpoint.DB_APPLY_SQLPATCH_SUCCESS.toString(), 22);
        put(MoveDBState.BatchCheckpoint.INVENTORY_UPDATE_SUCCESS.toString(), 23);
        put(MoveDBState.BatchCheckpoint.TOGGLE_GISWONLY_FLAG_SUCCESS.toString(), 24);
        put(MoveDBState.BatchCheckpoint.DB_POSTUA_SUCCESS.toString(), 25);
        put(MoveDBState.BatchCheckpoint.GI_POSTUA_SUCCESS.toString(), 26);
        put(MoveDBState.BatchCheckpoint.DB_MCPP_SCRIPT_SUCCESS.toString(), 27);
    }};

    /**
     * Checkpoints that apply to database moves, in ascending order, because a LinkedHashMap keeps
     * insertion order. The GI-only steps 1, 14, 15, 24 and 26 are left out, but every other number
     * matches m_batchCkptMap, so values read from either map can be compared directly.
     */
    static final HashMap<String, Integer> m_dbBatchCkptMap = new LinkedHashMap<String, Integer>() {{
        put(MoveDBState.BatchCheckpoint.START.toString(), 0);   
        put(MoveDBState.BatchCheckpoint.GET_DB_STATUS_SUCCESS.toString(), 2);
        put(MoveDBState.BatchCheckpoint.DB_HOME_9IDATA_CREATION_SUCCESS.toString(), 3);
        put(MoveDBState.BatchCheckpoint.DB_PREUA_SUCCESS.toString(), 4);
        put(MoveDBState.BatchCheckpoint.DB_RRP_SUCCESS.toString(), 5);
        put(MoveDBState.BatchCheckpoint.MODIFY_DB_HOME_SUCCESS.toString(), 6);
        put(MoveDBState.BatchCheckpoint.COPY_DB_CONFIG_SUCCESS.toString(), 7);
        put(MoveDBState.BatchCheckpoint.GET_SERVICE_STATUS_SUCCESS.toString(), 8);
        put(MoveDBState.BatchCheckpoint.RELOCATE_RONDB_SUCCESS.toString(), 9);
        put(MoveDBState.BatchCheckpoint.RELOCATE_SERVICE_SUCCESS.toString(), 10);
        put(MoveDBState.BatchCheckpoint.STOP_SERVICE_SUCCESS.toString(), 11);
        put(MoveDBState.BatchCheckpoint.STOP_DB_SUCCESS.toString(), 12);
        put(MoveDBState.BatchCheckpoint.EXEC_OPATCH_SUCCESS.toString(), 13);
        put(MoveDBState.BatchCheckpoint.DB_HOME_OLFS_UNMOUNT.toString(), 16);
        put(MoveDBState.BatchCheckpoint.DB_HOME_OLFS_MOUNT.toString(), 17);
        put(MoveDBState.BatchCheckpoint.DB_HOME_OLFS_CLONE.toString(), 18);
        put(MoveDBState.BatchCheckpoint.START_DB_SUCCESS.toString(), 19);
        put(MoveDBState.BatchCheckpoint.KEEPPLACEMENT_SUCCESS.toString(), 20);
        put(MoveDBState.BatchCheckpoint.START_SERVICE_SUCCESS.toString(), 21);
        put(MoveDBState.BatchCheckpoint.DB_APPLY_SQLPATCH_SUCCESS.toString(), 22);
        put(MoveDBState.BatchCheckpoint.INVENTORY_UPDATE_SUCCESS.toString(), 23);
        put(MoveDBState.BatchCheckpoint.DB_POSTUA_SUCCESS.toString(), 25);
        put(MoveDBState.BatchCheckpoint.DB_MCPP_SCRIPT_SUCCESS.toString(), 27);
    }};

    /**
     * Checkpoints that apply to a GI move, in ascending order (0, 1, 14, 15, 23, 24, 26). The
     * numbers match m_batchCkptMap for the same reason as m_dbBatchCkptMap.
     */
    static final HashMap<String, Integer> m_giBatchCkptMap = new LinkedHashMap<String, Integer>() {{
        put(MoveDBState.BatchCheckpoint.START.toString(), 0);
        put(MoveDBState.BatchCheckpoint.GI_PREUA_SUCCESS.toString(), 1);
        put(MoveDBState.BatchCheckpoint.GI_PREPATCH_SUCCESS.toString(), 14);
        put(MoveDBState.BatchCheckpoint.GI_POSTPATCH_SUCCESS.toString(), 15);
        put(MoveDBState.BatchCheckpoint.INVENTORY_UPDATE_SUCCESS.toString(), 23);
        put(MoveDBState.BatchCheckpoint.TOGGLE_GISWONLY_FLAG_SUCCESS.toString(), 24);
        put(MoveDBState.BatchCheckpoint.GI_POSTUA_SUCCESS.toString(), 26);
    }};

    /**
     * Constructor of BatchMoveOpImpl.
     * @param ghOpCommImpl - GHOperationCommonImpl object
     * @param params       - String passed in as parameter
     * @param args         - String passed in as arguments
     * @throws OperationException
     */
    public BatchMoveOpImpl(GHOperationCommonImpl ghOpCommImpl, String params, String args) 
        throws OperationException
    {
        // Passing null makes the other constructor take the name from the NEWWORKINGCOPY option.
        this(ghOpCommImpl, params, args, null);
    }

    /**
     * Constructor of BatchMoveOpImpl.
     * @param ghOpCommImpl - GHOperationCommonImpl object
     * @param params       - String passed in as parameter
     * @param args         - String passed in as arguments
     * @param pwcName      - name of the new working copy 
     * @throws OperationException
     */
    public BatchMoveOpImpl(GHOperationCommonImpl ghOpCommImpl, String params, String args, String pwcName)
        throws OperationException
    {
        super(ghOpCommImpl, MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGo), params, args);

        // An explicit name wins. A null, empty or whitespace-only name falls back to the
        // NEWWORKINGCOPY option, and if that is also blank the constructor fails with message
        // 1069.
        if ((pwcName == null) || pwcName.trim().isEmpty()) {
            pwcName = getArgValue(GridHomeOption.NEWWORKINGCOPY.toString());

            if ((pwcName == null) || pwcName.trim().isEmpty()) {
                throw new OperationException(m_msgBndl.getMessage("1069", true, new Object[] {"batchMvOp-constr-1"}));
            }
        }

        m_pwcName = pwcName;

        // Rewrites AUDIT_CLI so it holds no commas or whitespace and is quoted. For example, opt
        // -a x,y becomes "opt__-a__x#y". A value that already starts with a quote is not quoted
        // again.
        if (!m_noContainer) {
            String auditCli = getParamValue(InternalParameter.AUDIT_CLI.toString());
            String auditCli2 = auditCli.replaceAll(",", "#");
            // replace white space by "__" and quote the result
            String auditCli3 = auditCli2.replaceAll("\\s+", "__");
            if (!auditCli3.startsWith("\""))  auditCli3 = "\"" + auditCli3 + "\"";
            Trace.out("revised AUDIT_CLI : %s",  auditCli3);
            setParameter(InternalParameter.AUDIT_CLI.toString(), auditCli3);
        }

        processExcludeStartDbsOpt();

        m_ignoreErrorOnNANodeEnabled = true;
    }

    /**
     * Stores the MoveDBState entities for the destination home and, unless
     * the request comes from LPM, applypatch or rollbackpatch, for the source home.
     * Without a local repository the request is sent to the server instead.
     *
     * @throws OperationException
     */
    void storeMoveDBStates() throws OperationException
    {
        // With no local repository, the serialized parameters and arguments go to the server as
        // MOVE_STORE_STATES and nothing is stored locally. A failed result is thrown straight
        // away, so closeServerProxy receives a null oe in that case. Client and action exceptions
        // are not rethrown here; they are handed to closeServerProxy as oe.
        if (!isRepositoryAvailable()) {
            ServerProxy proxy = null;
            OperationException oe = null;
            try {
                proxy = m_ghOpCommonImpl.connect();
                String retVal = proxy.invokeAction(
                        ServerProxy.ServerMethod.MOVE_STORE_STATES.toString(),
                        new Object[] {parametersToString(), argumentsToString()},
                        new String[] {"java.lang.String", "java.lang.String"}
                );
                GridHomeActionResult result = new GridHomeActionResult(retVal);

                if (!result.isSuccess()) {
                    throw new OperationException(result.getAllOutputs());
                }
            } catch (GridHomeClientException | GridHomeActionException e) {
                Trace.out("store JMX request to RHPS failed with exception %s : %s",
                        new Object[] {e.getClass().getName(), e});
                oe = new OperationException(e);
            } finally {
                closeServerProxy(proxy, oe);
            }
            return;
        }

        // Must run before m_pwcInfo.getHomePath() is called below.
        setPWCInfo();
    
        try {
            // True only for the exact value "TRUE".
            boolean m_isReqByLPM = "TRUE".equals(getParamValue(InternalParameter.USE_LPM.toString()));
            MoveDBStateFactory moveDBfact = MoveDBStateFactory.getInstance(m_repository);
            // DB_NAMES is a comma-separated list of DBInfo strings, so a single DBInfo string
            // cannot contain a comma. The full list is passed to the destination state for GI
            // moves as well.
            List<String> dbInfoStrs = Arrays.asList(getParamValue(InternalParameter.DB_NAMES.toString()).split(","));
            List<String> dbNames = new ArrayList<String>();
            
            // The DB name list is built from the DBInfo strings and reused for the
            // source Home state; a GI move leaves it empty
            String dualInstance = "NO";
            if (!m_isGIMove) {
                for (String dbInfoStr : dbInfoStrs) {
                    MoveDBStateInfo.DBInfo dbInfo = new MoveDBStateInfo.DBInfo(dbInfoStr);
                    dbNames.add(dbInfo.getDBName());
                }
                String dualInstArg = getArgValue(GridHomeOption.DUAL_INSTANCE.toString());
                // Any value other than YES (any case), or no value at all, gives "NO". A GI move
                // always uses "NO".
                dualInstance = (dualInstArg != null && "YES".equalsIgnoreCase(dualInstArg)) ? "YES" : "NO";
            }
            MoveDBState state;

            Trace.out("Creating MoveDBState entity for dst Home ...");
            // user specified batches
            List<List<String>> batches = retrieveUserSpecifiedBatches();
            // The GI overload takes no dbNames and no dual-instance flag. Smart move is on only
            // when SMARTMOVE is given and SEPARATE is not. DRAINTIMEOUT must hold an integer: a
            // missing or non-numeric value makes Integer.parseInt throw NumberFormatException,
            // which is wrapped below.
            state = m_isGIMove?
                moveDBfact.createMoveDBState(
                    getParamValue(InternalParameter.SRCHOME.toString()),
                    m_pwcInfo.getHomePath(), 
                    m_pwcName, 
                    getParamValue(InternalParameter.CLUSTERNAME.toString()),
                    m_pwcSite,
                    dbInfoStrs,
                    batches,
                    getArgValue(GridHomeOption.SMARTMOVE.toString()) != null && getArgValue(GridHomeOption.SEPARATE.toString()) == null,
		    getArgValue(GridHomeOption.KEEPPLACEMENT.toString()) != null,
                    getArgValue(GridHomeOption.STOPOPTION.toString()),
                    Boolean.valueOf(getArgValue(GridHomeOption.DISCONNECT.toString())),
                    Boolean.valueOf(getArgValue(GridHomeOption.NOREPLAY.toString())),
                    Integer.parseInt(getArgValue(GridHomeOption.DRAINTIMEOUT.toString()))): // for GI move
                moveDBfact.createMoveDBState(
                    getParamValue(InternalParameter.SRCHOME.toString()),
                    m_pwcInfo.getHomePath(), 
                    m_pwcName, 
                    getParamValue(InternalParameter.CLUSTERNAME.toString()),
                    m_pwcSite,
                    dbInfoStrs,
                    dbNames,
                    batches,
                    getArgValue(GridHomeOption.SMARTMOVE.toString()) != null && getArgValue(GridHomeOption.SEPARATE.toString()) == null,
                    getArgValue(GridHomeOption.KEEPPLACEMENT.toString()) != null,
                    getArgValue(GridHomeOption.STOPOPTION.toString()),
                    Boolean.valueOf(getArgValue(GridHomeOption.DISCONNECT.toString())),
                    Boolean.valueOf(getArgValue(GridHomeOption.NOREPLAY.toString())),
                    Integer.parseInt(getArgValue(GridHomeOption.DRAINTIMEOUT.toString())),
                    dualInstance);
            // A null name is stored as "" in the source state below. A blank but non-null name is
            // not set on the destination state, yet it is passed to the source state unchanged.
            String swcName = getArgValue(GridHomeOption.OLDWORKINGCOPY.toString());
            if (swcName != null && !swcName.trim().isEmpty()) {
                Trace.out("source working copy is %s", swcName);
                state.setSourceWorkingCopyName(swcName);
            }
            String adminSvcInfo = getParamValue(InternalParameter.MOVE_SVC_STATE.toString());
            if ((adminSvcInfo != null) && (!adminSvcInfo.trim().isEmpty())) {
                Trace.out("pre-move online state of admin-managed services : %s", adminSvcInfo);
                state.setInitialSvcState(string2Map(adminSvcInfo));
            }
            // Each database maps to a comma-separated node list. The list is reordered to follow
            // the user-specified batches before it is stored.
            String dbInstInfo = getParamValue(InternalParameter.MOVE_DB_INIT_STATE.toString());
            if ((dbInstInfo != null) && (!dbInstInfo.trim().isEmpty())) {
                Trace.out("pre-move online status of databases : %s", dbInstInfo);
                Map<String, String> dbStateMap = string2Map(dbInstInfo);
                Map<String, List<String>> dbStateMap2 = new HashMap<String, List<String>>();
                for (String db : dbStateMap.keySet()) {
                    Trace.out("pre-move online status of database %s : %s", new Object[] {db, dbStateMap.get(db)});
                    // Copied into an ArrayList so sortNodesByBatches receives a growable list
                    // rather than the fixed-size view from Arrays.asList.
                    List<String> dbNodes = new ArrayList<String>(Arrays.asList(dbStateMap.get(db).split(",")));
                    List<String> sortedDBNodes = sortNodesByBatches(batches, dbNodes);
                    Trace.out("sorted node list : %s", sortedDBNodes.toString());
                    dbStateMap2.put(db, sortedDBNodes);
                }
                state.setInitialDBState(dbStateMap2);
            }
            if ("TRUE".equals(getParamValue(InternalParameter.DEFAULT_MOVE_GI.toString()))) {
                state.setIsDefaultGIMove(true);
            } 
  
            if ("TRUE".equals(getParamValue(InternalParameter.BUG_NUMS_SAME.toString()))) {
                state.setAreBugNumbersSame(true);
            }

            // ROLLBACK takes effect only when its value is exactly "TRUE", case-sensitive.
            // NONROLLING, NODATAPATCH and IGNORE_RTSP below take effect whenever they are present,
            // whatever their value.
            if ("TRUE".equals(getArgValue(GridHomeOption.ROLLBACK.toString()))) {
                state.setRollback(true);
            }

            if (getArgValue(GridHomeOption.NONROLLING.toString()) != null) {
                state.setNonrolling(true);
            }

            if ("TRUE".equals(getParamValue(InternalParameter.IS_OJVM_ROLLING.toString()))) {
                state.setOJVMrolling(true);
            }

            // Skip datapatch
            if (getArgValue(GridHomeOption.NODATAPATCH.toString()) != null) {
                state.setNoDataPatch(true);
            }

            // Ignore RTSP errors
            if (getArgValue(GridHomeOption.IGNORE_RTSP.toString()) != null) {
                state.setIgnoreRRP(true);
            }

            // Boolean.valueOf gives false for any value other than "true" (any case). A
            // non-integer EEUJS_DELAY throws NumberFormatException, which is wrapped below.
            if (getArgValue(GridHomeOption.EEUJS.toString()) != null) {
                state.setEEUJS(Boolean.valueOf(getArgValue(GridHomeOption.EEUJS.toString())));
            }
            if (getArgValue(GridHomeOption.EEUJS_DELAY.toString()) != null) {
                state.setEEUJSDelay(Integer.parseInt(getArgValue(GridHomeOption.EEUJS_DELAY.toString())));
            }
        
            // Get patch numbers assigned to each product from the patch Id file
            String patchIdPath = getArgValue(GridHomeOption.PATCHID.toString());
            // The patch ID file is not read for rollbackpatch or when the path is "NOT_SPECIFIED".
            // A failure while processing it is collected in m_DBMPExceptions instead of being
            // thrown, so the state is still stored, just without product-to-patch IDs.
            if ((patchIdPath != null) && (!patchIdPath.equals("NOT_SPECIFIED")) && !m_isRollbackPatch) {
                Map<String, String> productToPatchId = new HashMap<String, String>();
                try {
                    processPatchIdFile(patchIdPath, productToPatchId);
                } catch (OperationException e) {
                    m_DBMPExceptions.add(e);
                }

                if (!productToPatchId.isEmpty()) {
                    state.setProductToPatchId(productToPatchId);
                }
            }

            // The destination state is stored before the source state. If creating or storing the
            // source state fails, the destination entity stays stored; this method does not remove
            // it.
            moveDBfact.storeMoveDBState(state);
            Trace.out("Stored MoveDBState entity for dst Home");

            // the source Home state is not stored for LPM, applypatch or rollbackpatch
            if (m_isReqByLPM || m_isApplyPatch || m_isRollbackPatch) return;

            Trace.out("Creating MoveDBState entity for src Home ...");
            // Same source, destination and site values as the destination state. The database
            // overload also records dbNames, which stays empty for GI moves.
            state = m_isGIMove?
                moveDBfact.createMoveDBState(
                    getParamValue(InternalParameter.SRCHOME.toString()),
                    swcName==null?"":swcName, 
                    m_pwcInfo.getHomePath(), 
                    m_pwcName, 
                    m_pwcSite):
                moveDBfact.createMoveDBState(
                    dbNames, 
                    getParamValue(InternalParameter.SRCHOME.toString()), 
                    swcName==null?"":swcName, 
                    m_pwcInfo.getHomePath(), 
                    m_pwcName, 
                    m_pwcSite);

            moveDBfact.storeMoveDBState(state);
            Trace.out("Stored MoveDBState entity for src Home");

        } catch (InvalidArgsException | NumberFormatException | RepositoryException | EntityAlreadyExistsException e) {
            Trace.out("attempt to store failed with exception %s : %s", new Object[] {e.getClass().getName(), e});
            throw new OperationException(e);
        }
    }
}
