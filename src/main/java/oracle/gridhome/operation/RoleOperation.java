/*
 * Role actions that take no parameters, so their inputs come from the object's own state, such as
 * what OperationFactory.getRoleOperation was given.
 */
package oracle.gridhome.operation;

import oracle.gridhome.impl.operation.OperationException;

public interface RoleOperation {
    public String add() throws OperationException;
    
    public String query() throws OperationException;

    public String delete() throws OperationException;
    
    public String grant() throws OperationException;
    
    public String revoke() throws OperationException;
}
