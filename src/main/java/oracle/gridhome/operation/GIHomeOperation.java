/*
 * Declares moving and upgrading a GI home, both argument-free, returning a String or throwing
 * OperationException.
 */
package oracle.gridhome.operation;

import oracle.gridhome.impl.operation.OperationException;

public interface GIHomeOperation {
 public String move ()        throws OperationException;
 public String upgrade ()        throws OperationException;
}
