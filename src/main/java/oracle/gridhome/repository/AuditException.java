/*
 * StoreException subtype for audit errors. The key form resolves its text through MessageBundle
 * and passes a plain string up, while the cause form passes the key on.
 */
package oracle.gridhome.repository;

import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.nls.MessageKey;

public class AuditException extends StoreException
{
    public AuditException(String msg)
    {
        super(msg);
    }

    public AuditException(MessageKey key, Object...args)
    {
        super(MessageBundle.getMessage(key, true, args));
    }

    public AuditException(Throwable t, MessageKey key, Object...args)
    {
        super(t, key, args);
    }
}
