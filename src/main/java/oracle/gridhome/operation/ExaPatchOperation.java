/*
 * Declares adding and updating a working copy plus the updateExadata action, each argument-free,
 * returning a String and failing with OperationException.
 */
package oracle.gridhome.operation;

import oracle.gridhome.impl.operation.OperationException;

public interface ExaPatchOperation {
 public String addWorkingCopy ()    throws OperationException;
 public String updateWorkingCopy () throws OperationException;
 public String updateExadata ()     throws OperationException;
}
