/*
 * Exception thrown by GHJsonUtil for JSON read and write failures, with a message and optional
 * cause.
 */
package oracle.gridhome.impl.common;

import oracle.cluster.common.ManageableEntityException;

public class GHJsonException extends ManageableEntityException {

    public GHJsonException(String msg) {
        super(msg);
    }

    public GHJsonException(String msg, Throwable cause) {
        super(cause, msg);
    }
}
