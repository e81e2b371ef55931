/*
 * Exception type with the first four constructors of SoftwareHomeException, each delegating to
 * ManageableEntityException; the cause-with-key form reorders its arguments so the key is passed
 * first.
 */
package oracle.gridhome.swhome;

import oracle.cluster.common.ManageableEntityException;
import oracle.ops.mgmt.nls.MessageKey;

public class PatchHomeException extends ManageableEntityException {

    public PatchHomeException(Throwable th) {
        super(th);
    }

    public PatchHomeException(String msg) {
        super(msg);
    }
    
    public PatchHomeException(MessageKey msgKey, Object... msgArgs) {
        super(msgKey, msgArgs);
    }

    public PatchHomeException(Throwable th, MessageKey msgKey, Object... msgArgs) {
        super(msgKey, th, msgArgs);
    }

}
