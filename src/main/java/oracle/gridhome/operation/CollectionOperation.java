/*
 * Declares the lifecycle of a collection of targets: adding and deleting it, adding, removing and
 * managing targets, staging, patching, querying, cleanup, and enabling or disabling connectivity.
 * Every method takes no arguments, so the implementing object must already hold the collection and
 * request it acts on. Each method returns a String or throws OperationException.
 */
package oracle.gridhome.operation;

import oracle.gridhome.impl.operation.OperationException;

public interface CollectionOperation
{
  public String addCollection()             throws OperationException;
  public String deleteCollection()          throws OperationException;
  public String manageTarget()              throws OperationException;
  public String addTargets()                throws OperationException;
  public String removeTargets()             throws OperationException;
  public String stageCollection()           throws OperationException;
  public String patchCollection()           throws OperationException;
  public String queryCollection()           throws OperationException;
  public String cleanupCollection()         throws OperationException;
  public String enableConnectivity()        throws OperationException;
  public String disableConnectivity()       throws OperationException;
}
