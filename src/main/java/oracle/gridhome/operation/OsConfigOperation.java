/*
 * Declares OS configuration actions whose methods take no arguments, so their inputs come from the
 * implementing object's own state; each returns a String and reports failure through
 * OperationException.
 */
package oracle.gridhome.operation;

import oracle.gridhome.impl.operation.OperationException;

public interface OsConfigOperation {
    public String enableOsConfig() throws OperationException;
    
    public String collectOsConfig() throws OperationException;
    
    public String disableOsConfig() throws OperationException;
    
    public String backupOsConfig() throws OperationException;
    
    public String compareOsConfig() throws OperationException;
    
    public String queryOsConfig() throws OperationException;
    
    public String scheduleCollectOsConfig() throws OperationException;
}
