/*
 * Starts a full refresh of materialized views on the target database without waiting for it to
 * finish. execute marks the checkpoint as started, hands the refresh to a single-thread executor
 * and then marks the checkpoint as successful right away. As a result, the phase outcome does not
 * depend on the refresh result, which is reported only through the progress listener and trace.
 * Every entry point first reloads the listener, agent and checkpoint store from the workflow data.
 */
package oracle.gridhome.impl.workflow.zdm;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lombok.AccessLevel;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;
import lombok.experimental.Accessors;

import oracle.cluster.common.InvalidArgsException;
import oracle.cluster.common.ProgressListener;
import oracle.gridhome.common.GHCheckPointState;
import oracle.gridhome.common.GHCheckPoints;
import oracle.gridhome.common.GHCommonException;
import oracle.gridhome.resources.PrGzMsgID;
import oracle.gridhome.workflow.Phase;
import oracle.gridhome.workflow.Workflow;
import oracle.gridhome.workflow.WorkflowException;
import oracle.gridhome.workflow.WorkflowPhase;
import oracle.gridhome.zdmagent.agent.ZdmAgent;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.nls.MessageBundleList;
import oracle.ops.mgmt.trace.Trace;
import oracle.rhp.database.client.common.DbClientException;
import oracle.rhp.database.procedures.oracle.RefreshMaterializedViewProcedure;

public class RefreshMViewPhase extends BaseWorkflowPhase implements WorkflowPhase<LogicalZdmWorkflowData> {

  private ProgressListener progressListener;
  private ZdmAgent zdmAgent;

  private GHCheckPoints zdmCheckpoint;

  private RefreshMViewPhase(final ProgressListener progressListener, final ZdmAgent targetZdmAgent,
      final GHCheckPoints zdmCheckpoint) {
    name = Phase.ZDM_REFRESH_MVIEW_TGT.toString();
    this.progressListener = progressListener;
    this.zdmAgent = targetZdmAgent;
    this.zdmCheckpoint = zdmCheckpoint;
  }

  /**
   * Replaces whatever the Builder supplied with the values carried in the workflow data, so the
   * builder values are overwritten before any phase method does its work.
   */
  private void setData(final LogicalZdmWorkflowData data) {
    name = Phase.ZDM_REFRESH_MVIEW_TGT.toString();
    this.progressListener = data.getProgressListener();
    this.zdmAgent = data.getTgtZdmAgent();
    this.zdmCheckpoint = data.getCheckpoint();
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public String getName() throws WorkflowException {
    return name;
  }

  @Override
  public LogicalZdmWorkflowData execute(Workflow.Context context, final LogicalZdmWorkflowData wfData) throws WorkflowException {

    setData(wfData);

    // A successful checkpoint means a refresh was already launched, so rerun returns the
    // checkpointed data instead of starting another refresh.
    if (zdmCheckpoint.isGHCkptExists(this.getName()) && zdmCheckpoint.isGHCkptSuccess(this.getName())) {
      Trace.out("rerunning phase %s", this.getName());
      return rerun(context, wfData);
    }

    Trace.out("executing phase %s", this.getName());
    if (progressListener != null) {
      progressListener.write(MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGz)
          .getMessage(PrGzMsgID.ZDM_PHASE_START, false, getName()));
    }

    try {
      zdmCheckpoint.setGHCkptStatus(this.getName(), GHCheckPointState.CKPTSTART);
    } catch (GHCommonException e) {
      throw new WorkflowException(e);
    }
    try {
      // Any exception raised while launching the refresh is printed and traced but not rethrown,
      // so it never stops the workflow.
      refreshMviewAsynchronously(wfData,
	RefreshMaterializedViewProcedure.RefreshType.FULL);
    } catch (Exception e) {
      e.printStackTrace();
      Trace.out("Materialized view refresh failed : %s : %s", e.getClass().getName(), e.getMessage());
    
    }    
    try {    
      // Success is recorded even though the refresh thread may still be running or may later fail.
      // A rerun will therefore not refresh again.
      zdmCheckpoint.setGHCkptStatus(this.getName(), GHCheckPointState.CKPTSUC);
    } catch (GHCommonException | WorkflowException e) {
      Trace.out("failed to map zdm payload : %s : %s", e.getClass().getName(), e.getMessage());
      throw new WorkflowException(e);
    }
    return wfData;

  }

  @Override
  public LogicalZdmWorkflowData abort(Workflow.Context context, final LogicalZdmWorkflowData wfData) throws WorkflowException {
    setData(wfData);
    Trace.out("aborting phase %s", this.getName());

    return getChkptDatapumpWorkflowData(this.name, wfData);

  }

  @Override
  public LogicalZdmWorkflowData undo(Workflow.Context context, final LogicalZdmWorkflowData wfData) throws WorkflowException {
    setData(wfData);
    Trace.out("undoing phase %s", this.getName());

    throw new WorkflowException(PrGzMsgID.UNEXPECTED_INTERNAL_ERROR, "logical-zdm-undo-10");
  }

  @Override
  public LogicalZdmWorkflowData rerun(Workflow.Context context, final LogicalZdmWorkflowData wfData) throws WorkflowException {
    setData(wfData);
    if (zdmCheckpoint.isGHCkptExists(this.getName()) && zdmCheckpoint.isGHCkptSuccess(this.getName())) {
      Trace.out("rerunning phase %s", this.getName());
      if (this.progressListener != null) {
        progressListener.write(MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGz)
            .getMessage(PrGzMsgID.ZDM_PHASE_SKIP, false, getName()));
      }

      return getChkptDatapumpWorkflowData(this.getName(), wfData);
    }
    Trace.out("executing phase %s", this.getName());
    return execute(context, wfData);
  }

  private void executeRefreshMviewProcedure(
      RefreshMaterializedViewProcedure.RefreshType refreshType, final LogicalZdmWorkflowData wfData)
    throws InvalidArgsException,  DbClientException, WorkflowException {
    getTargetClient(wfData).refreshMView(RefreshMaterializedViewProcedure.builder()
        .refreshType(refreshType)
        .build());
  }

  public void refreshMviewAsynchronously(LogicalZdmWorkflowData data, RefreshMaterializedViewProcedure.RefreshType refreshType) 
  {
     RefreshMviewThread refreshMviewThread = new RefreshMviewThread(refreshType, data);
     ExecutorService executorService = Executors.newSingleThreadExecutor();
     Trace.out("Executing refresh mview proc asynchronously");
     executorService.execute(refreshMviewThread);
     executorService.shutdown();
  } 

  private RefreshMViewPhase() {
  }

  /**
   * The inner class is not static, so run reads the outer progressListener and name when it
   * executes, not when it was created.
   */
  class RefreshMviewThread implements Runnable{

    private RefreshMaterializedViewProcedure.RefreshType refreshType = null;

    private LogicalZdmWorkflowData data = null;

    RefreshMviewThread(RefreshMaterializedViewProcedure.RefreshType refreshType, LogicalZdmWorkflowData wfData) {
      this.refreshType = refreshType;
      this.data = wfData;
    }
    public void run() {
      // Completion is reported only after the procedure returns. A checked failure produces a
      // warning message instead, while a runtime exception is not caught here.
      try {
        Trace.out("Start refresh mview proc");
        executeRefreshMviewProcedure(refreshType, data);
        if (progressListener != null)
          progressListener.write(MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGz)
              .getMessage(PrGzMsgID.ZDM_PHASE_COMPLETE, false, getName()));
      } catch (InvalidArgsException | DbClientException |
          WorkflowException e) {
        if (progressListener != null)
          progressListener.write(MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGz).getMessage(PrGzMsgID.ZDM_MVIEW_REFRESH_FAILED_WARNING, false));
        Trace.out("Materialized view refreh error : %s : %s", e.getClass().getName(),
                  e.getMessage());
      } 
    }
  } 


  /**
   * Lombok generates fluent setters, progressListener(...), targetZdmAgent(...) and
   * zdmCheckpoint(...), on a package-private builder. The values they set are overwritten by
   * setData once a phase method runs.
   */
  @NoArgsConstructor(access = AccessLevel.PACKAGE)
  @ToString
  @Setter
  @Accessors(fluent = true)
  public static class Builder {

    private ProgressListener progressListener;
    private ZdmAgent targetZdmAgent;
    private GHCheckPoints zdmCheckpoint;

    public RefreshMViewPhase build() {
      return new RefreshMViewPhase(progressListener, targetZdmAgent, zdmCheckpoint);
    }
  }
}
