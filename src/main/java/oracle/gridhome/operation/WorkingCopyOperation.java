/*
 * Working copy actions on an object obtained from OperationFactory.getWorkingCopyOperation or
 * getWorkingCopyStandaloneOperation; all return Strings and take no input except the isFoi flag of
 * the second add overload.
 */
package oracle.gridhome.operation;

import oracle.gridhome.impl.operation.OperationException;

public interface WorkingCopyOperation {
    public String add() throws OperationException;

    public String add(boolean isFoi) throws OperationException;

    public String register() throws OperationException;

    public String modify() throws OperationException;

    public String delete() throws OperationException;

    public String query() throws OperationException;

    public String export() throws OperationException;
    
    public String addnodes() throws OperationException;
    
    public String deletenodes() throws OperationException;
}
