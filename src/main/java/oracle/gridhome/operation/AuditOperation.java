/*
 * Declares audit record actions to modify, delete or query, each returning a String and failing
 * with OperationException.
 */
package oracle.gridhome.operation;

import oracle.gridhome.impl.operation.OperationException;

public interface AuditOperation {
 public String modify ()	throws OperationException;
 public String delete ()	throws OperationException;
 public String query ()		throws OperationException;
}
