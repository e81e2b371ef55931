/*
 * Declares the image lifecycle: add, import into, register, replicate, delete, unregister, query,
 * promote and modify, plus adding and removing visibility, instantiating, uninstantiating and
 * deploying. Every method takes no arguments and returns a String, so the target image and request
 * must come from the implementing object. Failures throw OperationException.
 */
package oracle.gridhome.operation;

import oracle.gridhome.impl.operation.OperationException;

public interface ImageOperation {
 public String add() throws OperationException;
 public String importInto() throws OperationException;
 public String register() throws OperationException;
 public String replicateImage() throws OperationException;
 public String delete() throws OperationException;
 public String unregister() throws OperationException;
 public String query()      throws OperationException;
 public String promote()    throws OperationException;
 public String modify()  throws OperationException;
 public String addVisibility()   throws OperationException;
 public String delVisibility()   throws OperationException;
 public String instantiate() throws OperationException;
 public String uninstantiate() throws OperationException;
 public String deployImage() throws OperationException;
}
