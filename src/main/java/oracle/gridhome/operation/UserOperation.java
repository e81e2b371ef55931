/*
 * User actions with no parameters, each returning a String and failing with OperationException;
 * the object comes from OperationFactory.getUserOperation.
 */
package oracle.gridhome.operation;

import oracle.gridhome.impl.operation.OperationException;

public interface UserOperation {
    public String delete() throws OperationException;

    public String query() throws OperationException;
    
    public String register() throws OperationException;

    public String modify() throws OperationException;
    
    public String unregister() throws OperationException;
}
