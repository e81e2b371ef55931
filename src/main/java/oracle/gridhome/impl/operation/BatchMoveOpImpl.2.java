package oracle.gridhome.impl.operation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import oracle.cluster.gridhome.client.GridHomeOption;
import oracle.cluster.impl.gridhome.client.InternalParameter;
import oracle.gridhome.repository.EntityNotExistsException;
import oracle.ops.mgmt.trace.Trace;

/**
 * Drives the resume or the revert of a batch move from its stored MoveDBState. An interruption is
 * never rethrown; its message is kept in m_summaryReport.
 */
class BatchMoveOpImpl extends BaseOperationImpl {
    private String m_pwcName = null;
    private String m_summaryReport = null;

    /**
     * Resumes an already started move.
     *
     * @throws OperationException If resumption failed.
     */
    void continueMove() throws OperationException {
        // check if there is a moveDBState for the working copy and get move flags
        Trace.out("validating MoveDBState repos entry for WC %s ...", m_pwcName);
        MoveDBStateInfo state = valMoveDBState();
        Trace.out("validated MoveDBState repos entry for WC %s", m_pwcName);

        boolean isRevert = getArgValue(GridHomeOption.REVERT.toString()) != null;
        boolean isContinue = getArgValue(GridHomeOption.CONTINUE.toString()) != null;
        boolean isNoParallel = "YES".equalsIgnoreCase(getArgValue(GridHomeOption.NOPARALLEL.toString()));
        String serialNodes = getParamValue(InternalParameter.SERIALNODES.toString());
        boolean isChainBatches = getArgValue(GridHomeOption.CHAINBATCHES.toString()) != null;
        boolean isSmartmove = getArgValue(GridHomeOption.SMARTMOVE.toString()) != null;
        String verb = getParamValue(InternalParameter.RHPCTL_CMDLINE_VERB.toString());
        String noun = getParamValue(InternalParameter.RHPCTL_CMDLINE_NOUN.toString());
        boolean isUpdateExadata = verb.equals("update") && noun.equals("exadata");

        // Batches are planned again only on the first batch of a smart move run as an exadata
        // update on a client.
        if (isSmartmove && isGHC() && state.isFirstBatch() && isUpdateExadata) {
            // create the batches and update the metadata
            List<List<String>> batchesList = new ArrayList<List<String>>();
            Trace.out("creating batches ...");
            String rhpHost = isGHS() ? getGHSHostName() : getGHCHostName();

            // Without SAF the default is 50. A non-numeric SAF value makes parseInt throw.
            int saf = 50;
            if (getArgValue(GridHomeOption.SAF.toString()) != null) {
                saf = Integer.parseInt(getArgValue(GridHomeOption.SAF.toString()));
            }
            SmartMoveOpImpl smu = new SmartMoveOpImpl(saf, rhpHost);
            batchesList = smu.getPlan();
            // BATCHES holds the new plan only while modifyMoveDBState stores it, and is removed
            // right after.
            setArgument(GridHomeOption.BATCHES.toString(), batches2String(batchesList));

            Trace.out("resetting the batches ...");
            // The state is reassigned so the checks below see the stored plan.
            state = modifyMoveDBState();
            Trace.out("finished resetting batches");
            removeArgument(GridHomeOption.BATCHES.toString());
        }

        // continue the move
        if (!isRevert && (!isContinue || !state.isRevert())) {
            valPartialDBRevertInProgress(state, true);
            // The source home comes from the stored state, so the resumed move keeps its original
            // source.
            setParameter(InternalParameter.SRCHOME.toString(), state.getSourceOracleHome());

            // if smart option continue smart move
            if ((isContinue && state.isSmartmove()) || isChainBatches) {
                // This branch loops over all remaining batches, not just the next one.
                Trace.out("Continuing smart move on remaining batches ...");
                continueSmartMove();
            } else if (isNoParallel) {
                /*
                 * continue the move serially
                 * in case of batch -- continue will continue on next batch
                 * in case of direct -- continue will continue on next node
                 */
                boolean processNextBatch = true;
                int counter = 0;
                List<String> nodeListToProcess = Arrays.asList(serialNodes.split(","));
                while (processNextBatch) {
                    processNextBatch = false;
                    try {
                        // The state is re-read on each pass because each continuation step records
                        // newly completed nodes.
                        state = getMoveDBStateInfo();
                        List<String> completedNodes = state.getCompletedNodes();
                        Trace.out("Completed nodes :" + completedNodes);
                        Trace.out("Node List to process :" + nodeListToProcess);

                        // for direct move only targetnode has to set
                        if (m_isNoRHPC && getArgValue(GridHomeOption.TARGETNODE.toString()) == null) {
                            Trace.out("for direct, targetnode will be set");
                            Trace.out("set target node to : " + nodeListToProcess.get(0));
                            // The first listed node becomes the target only if none was set, so
                            // later passes keep the same target.
                            setArgument(GridHomeOption.TARGETNODE.toString(), nodeListToProcess.get(0));
                        }
                        // Only the first pass rejects a batch whose nodes are all completed. On
                        // later passes, a fully completed list just ends the loop, because
                        // processNextBatch stays false.
                        if ((counter == 0) && completedNodes.containsAll(nodeListToProcess)) {
                            Trace.out("user specified already completed batch ...");
                            throw new OperationException(m_msgBndl.getMessage("1754", true,
                                    new Object[]{getArgValue(GridHomeOption.BATCHES.toString())}));
                        }
                        if (!completedNodes.containsAll(nodeListToProcess)) {
                            if (!internalContinueMove()) { // a false result goes on with the next batch
                                processNextBatch = true;
                            }
                        }
                    } catch (EntityNotExistsException ne) {
                        // Missing state ends the serial loop without an error.
                        processNextBatch = false;
                    } catch (InterruptedException interruptErr) {
                        Trace.out("operation has been interrupted : %s", interruptErr.getMessage());
                        // The interruption ends the loop and is reported through the summary
                        // instead of failing the operation.
                        m_summaryReport = interruptErr.getMessage();
                        processNextBatch = false;
                    }
                    counter++;
                }
            } else {
                /*
                 * continue the move on next batch
                 */
                try {
                    Trace.out("Continuing batch move on next batch ...");
                    internalContinueMove(); // return value is ignored
                } catch (InterruptedException interruptErr) {
                    Trace.out("operation has been interrupted : %s", interruptErr.getMessage());
                    m_summaryReport = interruptErr.getMessage();
                }
            }
        } else {
            // Reached when REVERT is given, or when CONTINUE meets a stored state that is itself a
            // revert, so continuing a revert goes on reverting.
            Trace.out("Reverting move ...");
            revertMove();
        }

    }

    /**
     * Continue the smart move operation
     * @throws OperationException If the operation failed.
     */
    void continueSmartMove() throws OperationException {
        // check if there is a moveDBState for the working copy
        Trace.out("validating MoveDBState repos entry for WC %s ...", m_pwcName);
        valMoveDBState();
        Trace.out("validated MoveDBState repos entry for WC %s", m_pwcName);

        Trace.out("Continuing smart move for %s ...", m_pwcName);

        boolean isContinue = true;
        try {
            while (isContinue) {
                /*
                 * Reset the skip transient flag so that it is not propagated
                 * to the metadata of subsequent batches.
                 */
                removeArgument(GridHomeOption.SKIP.toString());
                // The loop ends once internalContinueMove returns true.
                isContinue = !internalContinueMove();
            }
        } catch (InterruptedException interruptErr) {
            Trace.out("operation has been interrupted : %s", interruptErr.getMessage());
            m_summaryReport = interruptErr.getMessage();
        }

    }

    /**
     * Reverts the move.
     *
     * @throws OperationException If revert failed.
     */
    void revertMove() throws OperationException {
        Trace.out("Reverting move for %s ...", m_pwcName);

        Trace.out("validating MoveDBState repos entry for WC %s ...", m_pwcName);
        MoveDBStateInfo state = valMoveDBState();
        Trace.out("validated MoveDBState repos entry for WC %s", m_pwcName);

        boolean isBatchRevert = getArgValue(GridHomeOption.BATCHES.toString()) != null;

        removeParameter(InternalParameter.CHKPT_STATE.toString());

        if (state.isPartialDBRevert()) {
            valPartialDBRevertInProgress(state, false);
        }

        // record the revert in the MoveDBState metadata
        setArgument(GridHomeOption.REVERT.toString(), "TRUE");

        Trace.out("Updating MoveDBState for %s ...", m_pwcName);
        modifyMoveDBState();
        Trace.out("Updated MoveDBState for %s ", m_pwcName);
        // The revert is already recorded by modifyMoveDBState, so the per-batch steps below run
        // with REVERT set to FALSE.
        setArgument(GridHomeOption.REVERT.toString(), "FALSE");

        try {
            // The state is re-read to see the revert just recorded.
            state = getMoveDBStateInfo();
            /*
             * In case of a partial DB revert, every node to revert becomes
             * a batch of its own.
             */
            if (state.isPartialDBRevert() && !isBatchRevert) {

                List<List<String>> batchesToRevert = new ArrayList<List<String>>();
                String domainName = state.getDomainName();
                List<String> allNodesToRevert = new ArrayList<String>();

                List<MoveDBStateInfo.DBInfo> dbInfos = state.getDBInfos();
                for (MoveDBStateInfo.DBInfo dbInfo : dbInfos) {
                    if (dbInfo.isRevert()) {
                        List<String> nodesToRevert = dbInfo.getNodesToRevert();

                        Trace.out("DB %s has to be reverted on nodes %s",
                                new Object[]{dbInfo.getDBName(), nodesToRevert.toString()});
                        for (String node : nodesToRevert) {
                            // A node listed by several databases is reverted only once. Duplicates
                            // are checked by bare node name.
                            if (!allNodesToRevert.contains(node)) {
                                // The domain name is appended with no separator added, and a null
                                // domain leaves the node name unchanged.
                                batchesToRevert.add(new ArrayList<String>(Arrays.asList(node + (domainName != null ? domainName : ""))));
                                allNodesToRevert.add(node);
                            }
                        }
                    }
                }
                Trace.out("partial-revert will be performed on nodes %s", allNodesToRevert.toString());
                for (List<String> batch : batchesToRevert) {
                    Trace.out("performing partial-revert on batch %s", new Object[]{batch});
                    setArgument(GridHomeOption.BATCHES.toString(), batches2String(batchesToRevert));
                    removeArgument(GridHomeOption.SKIP.toString());
                    internalContinueMove();
                }

            } else {
                // revert batch by batch; a revert of given batches stops after one pass
                boolean isContinue = true;
                while (isContinue) {
                    removeArgument(GridHomeOption.SKIP.toString());
                    // Without given batches this repeats until internalContinueMove returns true.
                    // With given batches it stops after one pass.
                    isContinue = !internalContinueMove() && !isBatchRevert;
                }
            }
        } catch (EntityNotExistsException infoErr) {
            Trace.out("revert failed because metadata could not be retrieved : %s", infoErr.getMessage());
            // Unlike the serial continue, missing metadata during a revert is an error.
            throw new OperationException(infoErr);
        } catch (InterruptedException interruptErr) {
            Trace.out("operation has been interrupted : %s", interruptErr.getMessage());
            m_summaryReport = interruptErr.getMessage();
        }
    }
}
