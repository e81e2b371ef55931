/*
 * Store exception built from a message or from e.getMessage(); e must be non-null.
 */
package oracle.gridhome.repository;

public class PersistenceException extends StoreException {
    
    public PersistenceException (String msg) {
        super(msg);
    }

    public PersistenceException(Throwable e) {
        super(e.getMessage());
    }
   
}
