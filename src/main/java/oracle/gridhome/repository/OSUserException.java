/*
 * Store exception whose message is either given directly or formatted from a MessageKey and its
 * arguments with MessageBundle.
 */
package oracle.gridhome.repository;

import oracle.ops.mgmt.cluster.Constants;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.nls.MessageKey;

public class OSUserException extends StoreException {
    
    public OSUserException(String msg) {
        super(msg);
    }
    
    /**
     * The message is the formatted key text, a line separator, then t.getMessage(). t must be
     * non-null, and a null message from t appears as "null".
     */
    public OSUserException(Throwable t, MessageKey key, Object...args){

        super(MessageBundle.getMessage(key, true , args) + Constants.LINE_SEPARATOR 
                + t.getMessage());
      }

    /**
     * This Constructor create Exception with messagekey
     * @param key
     * @param args
     */
    public OSUserException(MessageKey key, Object... args)
    {
      super(MessageBundle.getMessage(key, true , args));

    }

}
