/*
 * Declares add, delete, query, modify, allow and disallow actions on image types, all
 * argument-free and each returning a String or throwing OperationException.
 */
package oracle.gridhome.operation;

import oracle.gridhome.impl.operation.OperationException;

public interface ImageTypeOperation {
  public String add() throws OperationException;
  public String delete() throws OperationException;
  public String query()      throws OperationException;
  public String modify()  throws OperationException;
  public String allow()   throws OperationException;
  public String disallow()   throws OperationException;
}
