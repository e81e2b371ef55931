/*
 * Checked exception for an unavailable HTTP service, whose message comes either from a message key
 * formatted with arguments or from a plain string, with an optional cause.
 */
package oracle.gridhome.impl.common;

import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.nls.MessageKey;

public class HTTPServiceUnavailableException extends Exception {
    /**
     * The key and arguments are resolved through MessageBundle when the exception is created.
     */
    public HTTPServiceUnavailableException(MessageKey key, Object... args) {
        super(MessageBundle.getMessage(key, true, args));
    }

    public HTTPServiceUnavailableException(MessageKey key, Throwable cause, Object... args) {
        super(MessageBundle.getMessage(key, true, args), cause);
    }

    public HTTPServiceUnavailableException(Throwable cause) {
        super(cause);
    }

    public HTTPServiceUnavailableException(String msg) {
        super(msg);
    }

    public HTTPServiceUnavailableException(String msg, Throwable cause) {
        super(msg, cause);
    }
}
