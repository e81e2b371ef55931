/*
 * Store exception whose key-based constructors format the text with MessageBundle.getMessage. They
 * pass that string, and any cause t, to StoreException.
 */
package oracle.gridhome.repository;

import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.nls.MessageKey;

public class MoveDBStateException  extends StoreException {
    
    public MoveDBStateException(String msg) {
        super(msg);
    }
    
    public MoveDBStateException (MessageKey key, Object... tag) {
        super (MessageBundle.getMessage(key, true, tag));
    }
    
    public MoveDBStateException (Throwable t, MessageKey key, Object... tag) {
        super(MessageBundle.getMessage(key, true, tag), t);
    }

}
