/*
 * Runs the application switchover step of a logical ZDM workflow as a checkpointed phase which, in
 * the code here, checks its inputs and records progress without doing other work. Every entry
 * point first calls setData, which copies the progress listener and checkpoint store from the
 * workflow data, so values given to the builder are replaced on each call. execute and rerun hand
 * off to each other depending on whether this phase's checkpoint exists and succeeded. abort
 * reuses execute unless that success is recorded, and undo always fails.
 */
package oracle.gridhome.impl.workflow.zdm;

import java.util.Map;

import lombok.AccessLevel;
import lombok.NoArgsConstructor;
import oracle.cluster.common.ProgressListener;
import oracle.cluster.gridhome.apis.actions.database.ZdmPayload;
import oracle.gridhome.common.GHCheckPointState;
import oracle.gridhome.common.GHCheckPoints;
import oracle.gridhome.common.GHCommonException;
import oracle.gridhome.resources.PrGzMsgID;
import oracle.gridhome.workflow.Phase;
import oracle.gridhome.workflow.Workflow.Context;
import oracle.gridhome.workflow.WorkflowException;
import oracle.gridhome.workflow.WorkflowPhase;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.nls.MessageBundleList;
import oracle.ops.mgmt.trace.Trace;

@NoArgsConstructor(access = AccessLevel.PRIVATE)
public class SwitchoverAppZdmPhase extends BaseWorkflowPhase implements WorkflowPhase<LogicalZdmWorkflowData> {

    private ProgressListener progressListener;
    private GHCheckPoints zdmCheckpoint;

    /**
     * The name is fixed to the switchover phase here and set again in setData, so getName works
     * before any workflow data has been seen.
     */
    @lombok.Builder(builderClassName = "Builder")
    private SwitchoverAppZdmPhase(ProgressListener progressListener, GHCheckPoints zdmCheckpoint) {
        this.name = Phase.ZDM_SWITCHOVER_APP.toString();
        this.progressListener = progressListener;
        this.zdmCheckpoint = zdmCheckpoint;
    }

    private void setData(LogicalZdmWorkflowData data) {
        this.name = Phase.ZDM_SWITCHOVER_APP.toString();
        this.progressListener = data.getProgressListener();
        this.zdmCheckpoint = data.getCheckpoint();
    }

    @Override
    public String getName() throws WorkflowException {
        return this.name;
    }

    @Override
    public LogicalZdmWorkflowData execute(Context context, LogicalZdmWorkflowData data) throws WorkflowException {
        return execute(context, data, false);
    }

    /**
     * Marks the checkpoint started, requires non-null RHP arguments and user payload, then marks
     * it successful and returns the same data object.
     */
    public LogicalZdmWorkflowData execute(Context context, LogicalZdmWorkflowData data, boolean isAbort) throws WorkflowException {
        setData(data);

        // Both existence and success are needed to skip: a checkpoint left in the started state by
        // an earlier failed run falls through, and the phase runs again.
        if (this.zdmCheckpoint.isGHCkptExists(this.getName()) && this.zdmCheckpoint.isGHCkptSuccess(this.getName())) {
            Trace.out("rerunning phase %s", this.getName());
            return rerun(context, data);
        }

        Trace.out("executing phase %s", this.getName());
        if (this.progressListener != null ) {
            MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGz);
            this.progressListener.write(MessageBundle.getMessage(PrGzMsgID.ZDM_PHASE_START, false, this.getName()));
        }

        try {
            this.zdmCheckpoint.setGHCkptStatus(this.getName(), GHCheckPointState.CKPTSTART);
        } catch (GHCommonException e) {
            throw new WorkflowException(e);
        }
        // These checks run after the status was set to started, so a null here throws while the
        // checkpoint still reads started, never successful; the short tag tells which check
        // failed.
        Map<String, String> rhpArguments = data.getRhpArguments();
        if (rhpArguments == null) {
            throw new WorkflowException(PrGzMsgID.UNEXPECTED_INTERNAL_ERROR, "SwitchoverAppZdm-1");
        }
        ZdmPayload zdmPayload = data.getUserPayload();
        if (zdmPayload == null) {
            throw new WorkflowException(PrGzMsgID.UNEXPECTED_INTERNAL_ERROR, "SwitchoverAppZdm-2");
        }

        if (this.progressListener != null ) {
            MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGz);
            this.progressListener.write(MessageBundle.getMessage(PrGzMsgID.ZDM_PHASE_COMPLETE, false, this.getName()));
        }
        try {
            this.zdmCheckpoint.setGHCkptStatus(this.getName(), GHCheckPointState.CKPTSUC);
            return data;
        } catch (GHCommonException | WorkflowException e) {
            Trace.out("failed to map zdm payload : %s : %s", e.getClass().getName(), e.getMessage());
            throw new WorkflowException(e);
        }
    }

    @Override
    public LogicalZdmWorkflowData rerun(Context context, LogicalZdmWorkflowData data) throws WorkflowException {
        setData(data);
        if (this.zdmCheckpoint.isGHCkptExists(this.getName()) && this.zdmCheckpoint.isGHCkptSuccess(this.getName())) {
            Trace.out("rerunning phase %s", this.getName());
            if (this.progressListener != null ) {
                MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGz);
                this.progressListener.write(MessageBundle.getMessage(PrGzMsgID.ZDM_PHASE_SKIP, false, this.getName()));
            }
            return data;
        }
        Trace.out("executing phase %s", this.getName());
        return execute(context, data);
    }

    @Override
    public LogicalZdmWorkflowData abort(Context context, LogicalZdmWorkflowData data) throws WorkflowException {
        setData(data);
        if (this.zdmCheckpoint.isGHCkptExists(this.getName()) && this.zdmCheckpoint.isGHCkptSuccess(this.getName())) {
            Trace.out("ignore rerunning phase %s", this.getName());
            return getChkptDatapumpWorkflowData(this.name, data);
        }
        Trace.out("executing phase %s", this.getName());
        return  execute(context, data, true);
    }

    @Override
    public LogicalZdmWorkflowData undo(Context context, LogicalZdmWorkflowData data) throws WorkflowException {
        setData(data);
        Trace.out("undoing phase %s", this.getName());
        throw new WorkflowException(PrGzMsgID.UNEXPECTED_INTERNAL_ERROR, "logical-zdm-undo-9");
    }

}
