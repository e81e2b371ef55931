/*
 * Exception type whose constructors pass their arguments straight to ManageableEntityException,
 * reordering only the cause-with-key form so the key comes first.
 */
package oracle.gridhome.swhome;

import oracle.cluster.common.ManageableEntityException;
import oracle.ops.mgmt.nls.MessageKey;

public class SoftwareHomeException extends ManageableEntityException {

    public SoftwareHomeException(Throwable th) {
        super(th);
    }

    public SoftwareHomeException(String msg) {
        super(msg);
    }
    
    public SoftwareHomeException(MessageKey msgKey, Object... msgArgs) {
        super(msgKey, msgArgs);
    }

    public SoftwareHomeException(Throwable th, MessageKey msgKey, Object... msgArgs) {
        super(msgKey, th, msgArgs);
    }

    /**
     * With a null second argument this String form is chosen over the varargs MessageKey form,
     * because varargs overloads are considered last.
     */
    public SoftwareHomeException(Throwable th, String msgKey) {
        super(th, msgKey);
    }
}
