/*
 * Declares one argument-free deployImage action that returns a String or throws
 * OperationException.
 */
package oracle.gridhome.operation;

import oracle.gridhome.impl.operation.OperationException;

public interface OSImageOperation {
 public String deployImage ()        throws OperationException;
}
