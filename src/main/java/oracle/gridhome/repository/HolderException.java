package oracle.gridhome.repository;

import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.nls.MessageKey;

/**
 * Failure raised by Holder operations and by HolderType lookup.
 */
public class HolderException extends StoreException 
{
    /**
     * Constructor
     *
     * @param msg String exception message
     */
    public HolderException(String msg)
    {
        super(msg);
    }

    /**
     * Constructor
     *
     * @param key message key
     * @param args Arguments for substitution
     */
    public HolderException(MessageKey key, Object... args)
    {
        // The key is turned into text here, so StoreException receives only the finished message.
        super(MessageBundle.getMessage(key,true,args));
    }
}
