/*
 * Tag actions with no parameters and String results, obtained through OperationFactory.getTagOp
 * with a tag name and an action.
 */
package oracle.gridhome.operation;

import oracle.gridhome.impl.operation.OperationException;

public interface TagOperation {
    
    public String add() throws OperationException;
    
    public String query() throws OperationException;
    
    public String delete() throws OperationException;
    
    public String modify() throws OperationException;
    
    public String set() throws OperationException;
    
    public String unset() throws OperationException;

}
