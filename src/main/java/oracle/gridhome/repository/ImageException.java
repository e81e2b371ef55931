package oracle.gridhome.repository;

import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.nls.MessageKey;

/**
 * Failure raised by Image operations.
 */
public class ImageException extends StoreException 
{ 
    /**
     * Constructor
     *
     * @param msg String exception message
     */
    public ImageException(String msg)
    {
        super(msg);
    }

    /**
     * Constructor
     * @param t Throwable underlying exception
     */
    public ImageException(Throwable t)
    {
        super(t);
    }
    
    /**
     * Constructor
     *
     * @param key message key
     * @param args Arguments for substitution
     */
    public ImageException(MessageKey key, Object... args)
    {
        // The key is resolved to text here, so StoreException receives only the formatted message.
        super(MessageBundle.getMessage(key,true,args));
    }

    /**
     * Constructor
     * @param t - Throwable (underlying exception)
     * @param key message key
     * @param args Arguments for substitution
     */
    public ImageException(Throwable t, MessageKey key, Object... args)
    {
        // Keeps the cause and hands the key and arguments to StoreException unresolved, unlike the
        // key-only constructor above.
        super(t, key, args);
    }
}
