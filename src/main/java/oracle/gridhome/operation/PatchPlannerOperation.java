/*
 * Patch-planning actions with no parameters, each returning a String and failing with
 * OperationException, so their inputs come from how the implementation was built.
 */
package oracle.gridhome.operation;

import oracle.gridhome.impl.operation.OperationException;

public interface PatchPlannerOperation {

    public String manageUpdater() throws OperationException;

    public String getSoftwareStatusAndRecommendation() throws OperationException;

    public String queryPatchPlan() throws OperationException;

    public String downloadPatchPlanImage() throws OperationException;

    public String scheduleDownloadPatchPlanImageJob() throws OperationException;

}
