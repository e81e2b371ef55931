package oracle.gridhome.impl.operation;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import oracle.cluster.gridhome.client.GridHomeActionResult;
import oracle.cluster.gridhome.client.GridHomeOption;
import oracle.cluster.remote.RemoteUserInfo;
import oracle.cluster.resources.PrCgMsgID;
import oracle.gridhome.common.GHOperationType;
import oracle.gridhome.resources.PrGhMsgID;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.trace.Trace;

/**
 * Operation for database patch and upgrade actions.
 */
class DBPatchUpgradeOperationImpl extends BaseOperationImpl {

    protected UserActionOperationImpl m_uaOp   = null;
    protected ImageTypeInfo m_imageTypeInfo    = null;
    protected WCInfo m_wcInfo                  = null;
    protected UserActionParallelOpImpl m_uaParOp = null;
    private String m_ckptFileName = null;

    static final String PRGH1013 = (PrGhMsgID.EXEC_SQL_NOTSUPPORTED.getFacility()).toUpperCase() + "-" +
        (PrGhMsgID.EXEC_SQL_NOTSUPPORTED.getID());
    // Flag to indicate that we are applying patch to one or more database(s)
    boolean m_isApplyPatch     = false;
    boolean m_isRollbackPatch  = false;
    // Flag to indicate an upgrade
    boolean m_isDBUpgrade      = false;
    boolean m_isGrp            = false;
    // Flag to indicate if autoUpgrade is used during patching
    boolean m_isAutoUpg        = false;
    // autoUpgrade string
    private static final String   AUTOUPG                   = "AUTOUPG";
    private static final String   DBUA                      = "DBUA";

    RemoteUserInfo m_uInfo = null;
    static final String VER_CHCK_FOR_DB_ROLLBACK = "23.5";

    /**
     * Static, so shared by every instance and thread; hence concurrent maps.
     */
    private static ConcurrentHashMap<String,String> s_patchSubPatchMap = new ConcurrentHashMap<>();
    private static ConcurrentHashMap<String,Boolean> s_isRollingPatchMap = new ConcurrentHashMap<>();

    DBPatchUpgradeOperationImpl(GHOperationCommonImpl ghOpCommImpl,
        MessageBundle msgBndl, String params, String args)
        throws OperationException {
        super(ghOpCommImpl, msgBndl, params, args);
    }

    private void createUAParallelOpHandler(Map<String, UserActionOperationImpl> uaOpMap)
        throws OperationException {
        m_uaParOp = new UserActionParallelOpImpl(m_ghOpCommonImpl,
            m_msgBndl, parametersToString(), argumentsToString(), uaOpMap);
    }

    public String move(GHOperationType.METHOD action)
        throws OperationException {
        // Rejected before preOp, so postOp never runs for a null action.
        if (action == null) {
            throw new OperationException(m_msgBndl.getMessage("1069",
                    true, new Object[] { "DBPatchUpgrade-move-error1" }));
        }

        String retval = null;

        String dbNameOpt = getArgValue(GridHomeOption.DBNAME.toString());
        // Boolean.valueOf yields false for a missing or non-"true" preference, so the default
        // database list stays allowed.
        boolean isNoDafaultDBList = Boolean.valueOf(getPreference("NO_DEFAULT_DATABASE_LIST", null));

        if(isNoDafaultDBList) {
                if(dbNameOpt == null) {
                        throw new OperationException(MessageBundle.getMessage(PrCgMsgID.MISSING_MANDATORY_OPTION,
                                        true, new Object[] { GridHomeOption.DBNAME.toString() }));
                }

                // Exact, case-sensitive match; dropping the argument leaves no single database
                // selected.
                if(dbNameOpt.equals("ALL-DBS")) {
                        Trace.out(" DB name ALL specified ");
                        removeArgument(GridHomeOption.DBNAME.toString());
                        dbNameOpt = null;

                }
        }

        try {
            preOp();

            retval = internalMove(action);

            if (m_precheckException != null) {
                OperationException e = m_precheckException;
                // Cleared before throwing, so the catch below does not wrap the same precheck
                // message a second time.
                m_precheckException = null;
                throw new OperationException(m_msgBndl.getMessage("1069",
                        true, new Object[] { "internalMove-error1\n"+e.getMessage() }));
            }
        } catch (OperationException e) {
            // A precheck failure recorded before internalMove threw becomes the outer message,
            // with the thrown exception as its cause.
            if (m_precheckException != null) {
                e = new OperationException(m_precheckException.getMessage(), e);
                m_precheckException = null;
            }
            Trace.out("attempt to " + action + " failed with OperationException : %s", new Object[] { e });
            retval = GridHomeActionResult.genExceptionOutput(new String[]{e.getMessage()});
            throw e;
        } finally {
            // dbNameOpt is null after ALL-DBS, so the restored DBNAME value is null rather than
            // ALL-DBS.
            setArgument(GridHomeOption.DBNAME.toString(), dbNameOpt);
            // postOp runs on success and failure alike; when an exception is propagating, its
            // result is dropped and the exception still reaches the caller.
            retval = postOp(retval);
        }
        return retval;
    }
}
