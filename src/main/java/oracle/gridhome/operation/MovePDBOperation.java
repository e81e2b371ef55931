/*
 * Declares moving a PDB, with a separate movePdbInternalRHPC entry point; both return a String or
 * throw OperationException.
 */
package oracle.gridhome.operation;

import oracle.gridhome.impl.operation.OperationException;

public interface MovePDBOperation {
 public String movePdb()        throws OperationException;
 public String movePdbInternalRHPC()        throws OperationException;
}
