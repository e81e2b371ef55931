/*
 * Exposes a task's name and group; either lookup may throw WorkflowException.
 */
package oracle.gridhome.workflow;

public interface WorkflowTask {

    public String getName() throws WorkflowException;

    public String getGroup() throws WorkflowException;

}
