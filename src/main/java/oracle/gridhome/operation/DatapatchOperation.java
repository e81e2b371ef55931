/*
 * Declares a single argument-free apply action that returns a String or throws OperationException.
 */
package oracle.gridhome.operation;

import oracle.gridhome.impl.operation.OperationException;

public interface DatapatchOperation {
 public String apply ()        throws OperationException;
}
