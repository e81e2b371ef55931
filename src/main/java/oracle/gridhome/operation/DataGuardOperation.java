/*
 * Declares discovering a database and scheduling patch jobs; both take no arguments and return a
 * String.
 */
package oracle.gridhome.operation;

import oracle.gridhome.impl.operation.OperationException;

public interface DataGuardOperation
{
  public String discoverDatabase()  throws OperationException;
  public String schedulePatchJobs()  throws OperationException;

}
