/*
 * StoreException subtype for ACE errors, built from a plain message, a message key with arguments,
 * or a cause plus a key.
 */
package oracle.gridhome.repository;

import oracle.ops.mgmt.nls.MessageKey;

public class ACEException extends StoreException
{
    public ACEException(String msg)
    {
        super(msg);
    }

    public ACEException(MessageKey key, Object... args)
    {
        super(key, true, args);
    }

    public ACEException(Throwable t, MessageKey key, Object... args)
    {
        super(t, key, args);
    }
}
