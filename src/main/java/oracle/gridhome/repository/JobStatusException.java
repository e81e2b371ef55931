/*
 * Thrown by JobStatusType.getEnumMember when a label matches no constant; each constructor passes
 * its message, or its key, arguments and cause, straight to StoreException.
 */
package oracle.gridhome.repository;

import oracle.ops.mgmt.nls.MessageKey;

public class JobStatusException extends StoreException {
    
    public JobStatusException(String msg) {
        super(msg);
    }
    
    public JobStatusException(MessageKey key, Object... args) {
        super(key,args);
    }
    
    public JobStatusException(Throwable t, MessageKey key, Object... args) {
        super(t,key,args);
    }
    
}
