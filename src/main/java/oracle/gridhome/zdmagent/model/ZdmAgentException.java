/*
 * Wraps failures in ManageableEntityException, either around a cause alone or under a message key
 * whose arguments are passed on with it.
 */
package oracle.gridhome.zdmagent.model;

import oracle.cluster.common.ManageableEntityException;
import oracle.ops.mgmt.nls.MessageKey;

/** Exception thrown in the Zdm Agent package
 */
public class ZdmAgentException extends ManageableEntityException {

    public ZdmAgentException(Throwable cause) {
        super(cause);
    }

    public ZdmAgentException(MessageKey msgKey, Object... msgArgs) {
        super(msgKey, msgArgs);
    }

    /**
     * The cause goes before the varargs, so it is never taken as a message argument.
     */
    public ZdmAgentException(MessageKey msgKey, Throwable cause, Object... msgArgs) {
        super(msgKey, cause, msgArgs);
    }
}
