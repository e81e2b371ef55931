/*
 * Declares deploying an image and updating a client, both argument-free and returning a String.
 */
package oracle.gridhome.operation;

import oracle.gridhome.impl.operation.OperationException;

public interface ODAPatchOperation {
 public String deployImage ()    throws OperationException;
 public String updateClient ()   throws OperationException;
}
