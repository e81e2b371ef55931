/*
 * Declares a single argument-free recoverNode action that returns a String or throws
 * OperationException.
 */
package oracle.gridhome.operation;

import oracle.gridhome.impl.operation.OperationException;

public interface NodeOperation {
 public String recoverNode()        throws OperationException;
}
