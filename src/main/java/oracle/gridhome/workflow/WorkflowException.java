/*
 * Root exception type for the workflow package, extending ManageableEntityException without adding
 * state; its constructors forward a plain message, a cause, or a message key with format arguments
 * and an optional cause.
 */
package oracle.gridhome.workflow;

import oracle.cluster.common.ManageableEntityException;
import oracle.ops.mgmt.nls.MessageKey;

public class WorkflowException extends ManageableEntityException
{
    public WorkflowException(String msg) {
        super(msg);
    }

    public WorkflowException(Throwable cause)
    {
        super(cause);
    }

    /**
     * The message key and arguments are formatted by the superclass.
     */
    public WorkflowException(MessageKey msgKey, Object... msgArgs)
    {
        super(msgKey, msgArgs);
    }

    public WorkflowException(MessageKey msgKey, Throwable cause, Object... msgArgs)
    {
        super(msgKey, cause, msgArgs);
    }
}
