/*
 * Declares database actions: add, delete, move, upgrade, zdtupgrade, migrate, add and delete a
 * node, block migration checks and query. All are argument-free and throw OperationException on
 * failure.
 */
package oracle.gridhome.operation;

import oracle.gridhome.impl.operation.OperationException;

public interface DatabaseOperation
{
  public String add ()        throws OperationException;
  public String delete ()     throws OperationException;
  public String move ()      throws OperationException;
  public String upgrade ()    throws OperationException;
  public String zdtupgrade () throws OperationException;
  public String migrate ()    throws OperationException;
  public String addnode ()    throws OperationException;
  public String deletenode () throws OperationException;
  /**
   * The only method here without a result; its outcome is known only from whether it returns
   * normally or throws OperationException.
   */
  public void checkBlockMigrate () throws OperationException;
  public String query () throws OperationException;
}
