/*
 * Defines one phase of a workflow: each operation takes the shared context and the phase's typed
 * data, and returns the data, possibly replaced, for later steps. Implementers must supply
 * execute, rerun, undo and the pause, error and cleanup hooks. Abort, suspend and update default
 * to returning the data unchanged.
 */
package oracle.gridhome.workflow;

public interface WorkflowPhase<T extends WorkflowData> extends WorkflowTask {

    public T execute(Workflow.Context context, T data) throws WorkflowException;

    public T rerun(Workflow.Context context, T data) throws WorkflowException;

    public default T abort(Workflow.Context context, T data) throws WorkflowException {
        return data;
    }

    public T undo(Workflow.Context context, T data) throws WorkflowException;

    default public T suspend(Workflow.Context context, T data) throws WorkflowException {
        return data;
    }

    default public T update(Workflow.Context context, T data) throws WorkflowException {
        return data;
    }

    public boolean isIgnoredOnError(T data, String phaseName) throws WorkflowException;
    public boolean isMandatoryPause(T data, String phaseName) throws WorkflowException;
    public T executeUseraction(T data, boolean pauseBefore, String pauseAfter) throws WorkflowException;

    public T cleanup(T data, boolean ignoreErrors, String callerName) throws WorkflowException;

}
