/*
 * Declares adding, deleting, querying, exporting and importing credentials. None of these methods
 * takes arguments, so the implementing object supplies the request they act on.
 */
package oracle.gridhome.operation;

import oracle.gridhome.impl.operation.OperationException;

public interface CredentialsOperation
{
  public String addCredentials()  throws OperationException;
  public String deleteCredentials()  throws OperationException;
  public String queryCredentials()  throws OperationException;
  public String exportCredentials()  throws OperationException;
  public String importCredentials()  throws OperationException;

}
