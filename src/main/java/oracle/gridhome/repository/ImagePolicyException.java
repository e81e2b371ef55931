package oracle.gridhome.repository;

import oracle.ops.mgmt.nls.MessageKey;

/**
 * Failure raised by ImagePolicy operations.
 */
public class ImagePolicyException extends StoreException 
{ 
    /**
     * Constructor
     *
     * @param msg String exception message
     */
    public ImagePolicyException(String msg)
    {
        super(msg);
    }
    
    /**
     * Constructor
     *
     * @param key message key
     * @param args Arguments for substitution
     */
    public ImagePolicyException(MessageKey key, Object... args)
    {
        // Hands the key, flag and arguments to StoreException unresolved, where HolderException
        // and ImageException resolve the text themselves.
        super(key, true, args);
    }
    
    public ImagePolicyException(Throwable t, MessageKey key, Object... args)
    {
        // Keeps the underlying exception as the cause along with the message key.
        super(t, key, args);
    }
}
