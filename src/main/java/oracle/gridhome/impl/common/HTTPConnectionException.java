/*
 * Checked exception for HTTP connection failures, whose message comes either from a message key
 * formatted with arguments or from a plain string, with an optional cause.
 */
package oracle.gridhome.impl.common;

import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.nls.MessageKey;

public class HTTPConnectionException extends Exception {
    /**
     * The key and arguments are resolved through MessageBundle when the exception is created.
     */
    public HTTPConnectionException(MessageKey key, Object... args) {
        super(MessageBundle.getMessage(key, true, args));
    }

    public HTTPConnectionException(MessageKey key, Throwable cause, Object... args) {
        super(MessageBundle.getMessage(key, true, args), cause);
    }

    public HTTPConnectionException(Throwable cause) {
        super(cause);
    }

    public HTTPConnectionException(String msg) {
        super(msg);
    }

    public HTTPConnectionException(String msg, Throwable cause) {
        super(msg, cause);
    }
}
