package oracle.gridhome.impl.operation;

import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;
import oracle.cluster.common.InvalidArgsException;
import oracle.cluster.gridhome.GridHomeClientException;
import oracle.cluster.gridhome.client.GridHomeActionException;
import oracle.cluster.gridhome.client.GridHomeActionResult;
import oracle.cluster.gridhome.client.GridHomeOption;
import oracle.cluster.impl.gridhome.client.InternalParameter;
import oracle.gridhome.repository.EntityNotExistsException;
import oracle.gridhome.repository.MoveDBState;
import oracle.gridhome.repository.MoveDBStateException;
import oracle.gridhome.repository.MoveDBStateFactory;
import oracle.gridhome.repository.RepositoryException;
import oracle.gridhome.resources.PrGhMsgID;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.trace.Trace;

/**
 * Batch move operation implementation: ending a move, fetching move database
 * state information, and applying state updates under a lock.
 */
class BatchMoveOpImpl extends BaseOperationImpl {
    private String m_pwcName = null;
    /**
     * "NOT_SPECIFIED" marks a path or site that has not been set yet.
     */
    private String m_pwcPath = "NOT_SPECIFIED";
    private String m_pwcSite = "NOT_SPECIFIED";
    private boolean m_isApplyPatch = false;
    private boolean m_isRollbackPatch = false;
    /**
     * May be null, in which case the getMoveDBStateInfo overloads take no lock.
     */
    private ReentrantLock modifyMoveDBLock;

    /**
     * Ends a move by deleting the MoveDBState entities of the source home and,
     * unless LPM or an apply/rollback patch is in use, of the destination home.
     * Deletion goes through RHPS when no repository is available locally.
     */
    void endMove() throws OperationException {
        /*
         * Validate the MoveDBState entry for the working copy
         */
        Trace.out("validating MoveDBState repos entry for WC %s ...", m_pwcName);
        MoveDBStateInfo state = valMoveDBState();
        Trace.out("validated MoveDBState repos entry for WC %s", m_pwcName);

        String srcHome = state.getSourceOracleHome();
        String destHome = state.getDestOracleHome();
        boolean isRevert = state.isRevert();
        boolean isAbort = getArgValue(GridHomeOption.ABORT.toString()) != null;

        Trace.out("src home is %s; dst home is %s; is revert? %s",
                new Object[] {srcHome, destHome, String.valueOf(isRevert)});

        /*
         * Delete the MoveDBState entities, either through RHPS JMX or from the repository
         */
        MoveDBStateFactory moveDBfact = null;

        // Without a local repository the RHPS server performs the deletion, so the source and
        // destination homes are passed explicitly in the JMX call.
        if (!isRepositoryAvailable()) {
            Trace.out("Deleting move database info by connecting to RHPS ...");
            OperationException oe = null;
            ServerProxy proxy = null;
            // Saved before being overwritten so the finally block can put the caller's working
            // copy argument back, whether or not the call succeeds.
            String pwcArg = getArgValue(GridHomeOption.NEWWORKINGCOPY.toString());

            try {
                // invoke the RHPS JMX action with the new working copy
                setArgument(GridHomeOption.NEWWORKINGCOPY.toString(), m_pwcName);
                proxy = m_ghOpCommonImpl.connect();
                String retVal = proxy.invokeAction(ServerProxy.ServerMethod.MOVE_END.toString(),
                                                   new Object[] {parametersToString(), argumentsToString(), srcHome, destHome},
                                                   new String[] {"java.lang.String", "java.lang.String", "java.lang.String", "java.lang.String"});
                Trace.out("end move JMX request to RHPS returned : %s", retVal);
                final GridHomeActionResult result = new GridHomeActionResult(retVal);
                // An unsuccessful result throws an OperationException, which the catch below does
                // not handle, so it propagates and oe stays null.
                if (!result.isSuccess()) {
                    Trace.out("end move JMX request to RHPS was unsuccessful");
                    throw new OperationException(result.getAllOutputs());
                }
                Trace.out("Deleted move database info from GHS");
            } catch(GridHomeClientException | GridHomeActionException e) {
                Trace.out("end move JMX request to RHPS failed with exception %s : %s",
                        new Object[] {e.getClass().getName(), e});
                oe = new OperationException(e);
            } finally {
                // Restore the original working copy argument.
                setArgument(GridHomeOption.NEWWORKINGCOPY.toString(), pwcArg);
                // oe is non-null only when connect or invokeAction threw a client or action
                // exception.
                closeServerProxy(proxy, oe);
            }
        } else {
            Trace.out("Deleting move database info from repos ...");
            try {
                moveDBfact = MoveDBStateFactory.getInstance(m_repository);
                try {
                    Trace.out("Deleting MoveDBState entity for srcHome %s from backend repository ...", srcHome);
                    moveDBfact.deleteMoveDBState(fetchMoveDBState(srcHome, m_pwcSite));
                    Trace.out("Deleted MoveDBState entity for srcHome %s from backend repository", srcHome);
                } catch (EntityNotExistsException e) {
                    Trace.out("Do nothing. Check if repository is available in the dst home");
                }
                // The destination home's entity is kept when LPM is used or
                // when an apply/rollback patch is in progress.
                if (!"TRUE".equals(getParamValue(InternalParameter.USE_LPM.toString())) &&
                    !(m_isApplyPatch || m_isRollbackPatch)) {
                    Trace.out("Deleting MoveDBState entity for destHome %s from backend repository ...", destHome);
                    moveDBfact.deleteMoveDBState(fetchMoveDBState(destHome, m_pwcSite));
                }
                Trace.out("Deleted MoveDBStates from backend repository");
            } catch (EntityNotExistsException e) {
                Trace.out("attempt to delete metadata from repos failed with exception %s : %s",
                        new Object[] {e.getClass().getName(), e});
                throw new OperationException(e);
            } catch(InvalidArgsException | RepositoryException e) {
                Trace.out("attempt to delete metadata from repos failed with exception %s : %s",
                        new Object[] {e.getClass().getName(), e});
                throw new OperationException(e);
            }
        }

        // Reported only after every deletion above has completed without an exception.
        if (isAbort) {
            writeMessage(MessageBundle.getMessage(PrGhMsgID.ABORT_SUCCESS, false, new Object[] {m_pwcName}));
        }
    }

    /**
     * Looks up the move state for the current working copy's path and site, holding
     * modifyMoveDBLock when one is set.
     */
    MoveDBStateInfo getMoveDBStateInfo() throws EntityNotExistsException, OperationException {
        try {
            // Serialize access to the move DB state across threads.
            if (modifyMoveDBLock != null) {
                modifyMoveDBLock.lock();
                Trace.out(" lock acquired by " + Thread.currentThread().getName());
            }
            setPWCInfo();
            return getMoveDBStateInfo(m_pwcPath, m_pwcSite);

        } finally {
            // isHeldByCurrentThread keeps unlock from running when lock() was never reached,
            // because unlock on a ReentrantLock the thread does not hold throws
            // IllegalMonitorStateException.
            if (modifyMoveDBLock != null && modifyMoveDBLock.isHeldByCurrentThread()) {
                Trace.out(" lock released by " + Thread.currentThread().getName());
                modifyMoveDBLock.unlock();
            }
        }
    }

    /**
     * Looks up the move state for the given path, using the source home site parameter as the site
     * when present.
     */
    MoveDBStateInfo getMoveDBStateInfo(String path) throws EntityNotExistsException, OperationException {
        try {
            // Serialize access to the move DB state across threads.
            if (modifyMoveDBLock != null) {
                modifyMoveDBLock.lock();
                Trace.out(" lock acquired by " + Thread.currentThread().getName());
            }

            /* Use the source home site parameter if it is set, else perform a setPWCInfo() call */
            if (getParamValue(InternalParameter.SRCHOME_SITE.toString()) != null) {
                m_pwcSite= getParamValue(InternalParameter.SRCHOME_SITE.toString());
            } else {
                setPWCInfo();
            }

            return getMoveDBStateInfo(path, m_pwcSite);
        } finally {
            if (modifyMoveDBLock != null && modifyMoveDBLock.isHeldByCurrentThread()) {
                Trace.out(" lock released by " + Thread.currentThread().getName());
                modifyMoveDBLock.unlock();
            }

        }
    }

    /**
     * Fetches the move state for path and site from RHPS or the repository; a missing entity
     * surfaces as EntityNotExistsException.
     */
    MoveDBStateInfo getMoveDBStateInfo(String path, String site) throws EntityNotExistsException, OperationException {
        MoveDBStateInfo mvDBInfo = null;

        /* Fetch the MoveDBState through RHPS when no repository is available,
         * else from the repository.
         */
        if (!isRepositoryAvailable()) {
            Trace.out("Fetching move database info by connecting to RHPS ...");
            OperationException oe = null;
            ServerProxy proxy = null;
            try {
                // The site reaches RHPS only through parametersToString(), so it must be set
                // before that string is built.
                setParameter(InternalParameter.SRCHOME_SITE.toString(), site);
                proxy = m_ghOpCommonImpl.connect();
                String retVal = proxy.invokeAction(ServerProxy.ServerMethod.MOVE_GET_STATE_DETAILS.toString(),
                                                   new Object[] {parametersToString(), argumentsToString(), path},
                                                   new String[] {"java.lang.String", "java.lang.String", "java.lang.String"});
                Trace.out("fetch metadata JMX request to RHPS returned : %s", retVal);
                final GridHomeActionResult result = new GridHomeActionResult(retVal);
                // Removed once the call returns, so the site is not carried in the parameters of
                // later requests.
                removeParameter(InternalParameter.SRCHOME_SITE.toString());
                if (!result.isSuccess()) {
                    // The PRGR-110 message in the reply is turned into EntityNotExistsException,
                    // so callers can tell a missing entity apart from other failures.
                    if (retVal.contains("PRGR-110")) {
                        Trace.out("MoveDBState entity does not exist");
                        throw new EntityNotExistsException(result.getAllOutputs());
                    }

                    Trace.out("getMoveDBState JMX to RHPS failed");
                    throw new OperationException(result.getAllOutputs());
                }
                Trace.out("Fetched move database info from GHS");
                Map<String, String> retArgs = result.getReturnValues();
                mvDBInfo = new MoveDBStateInfo(retArgs);
                return mvDBInfo;

            } catch(GridHomeClientException | GridHomeActionException e) {
                Trace.out("fetch metadata JMX request to RHPS failed with exception %s : %s",
                        new Object[] {e.getClass().getName(), e});
                oe = new OperationException(e);
            } finally {
                closeServerProxy(proxy, oe);
            }
        } else {
            Trace.out("Fetching move database info from repos ...");
            try {
                Trace.out("Fetching MoveDBState from backend repository ...");
                MoveDBState state = fetchMoveDBState(path, site);
                Trace.out("Fetched MoveDBState from backend repository");

                Map<String, String> mvDBArgs = createMVDBArgs(state);
                Trace.out("Move DB state Info >>>" + mvDBArgs);
                mvDBInfo = new MoveDBStateInfo(mvDBArgs);
            } catch(MoveDBStateException | InvalidArgsException e) {
                Trace.out("attempt to fetch metadata from repos failed with exception %s : %s",
                        new Object[] {e.getClass().getName(), e.getMessage()});
                throw new OperationException(e);
            } catch(EntityNotExistsException e) {
                Trace.out("attempt to fetch metadata from repos failed with EntityNotExistsException : %s", e.getMessage());
                throw e;
            }
        }
        return mvDBInfo;
    }

    /**
     * The state argument supplies only the ID used to select the lock; the no-argument
     * modifyMoveDBState() performs the change.
     */
    MoveDBStateInfo modifyMoveDBState(MoveDBStateInfo state) throws OperationException{
        String dbsForUpdate = getParamValue(InternalParameter.DB_NAMES_FOR_UPDATE.toString());
        ReentrantLock updateMoveDBStateLock = null;

        // For reduced DB move operations with databases to update, threads modify
        // the same move DB state one at a time under a per-state lock.
        if (m_isReducedDbMoveOp && dbsForUpdate != null &&
                (getParamValue(InternalParameter.DB_NAMES.toString()) != null || getParamValue(InternalParameter.MOVE_DB_INIT_STATE.toString()) != null)) {
            try {
                Trace.out("Acquire lock for move db state id:" + state.getStateID());
                Trace.out("Initialising lock for move db state id:" + state.getStateID());
                updateMoveDBStateLock = acquireLockOnMvDbState(state.getStateID());
                Trace.out("Initialised lock for move db state id:" + state.getStateID());
                // Locking happens inside the try so that the finally releases the lock even when
                // modifyMoveDBState() throws.
                updateMoveDBStateLock.lock();
                Trace.out("Acquired lock for move db state id:" + state.getStateID());

                return modifyMoveDBState();

            } finally {
                // Null when acquireLockOnMvDbState threw, in which case there is nothing to
                // release.
                if (updateMoveDBStateLock != null) {
                    Trace.out("Released lock...");
                    updateMoveDBStateLock.unlock();
                }
            }
        } else {
            return modifyMoveDBState();
        }
    }
}
