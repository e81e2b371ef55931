// Stand-in for the host cluster stack: the exception ManageableEntityException.
package oracle.cluster.common;

public class ManageableEntityException extends CommonBaseException
{
  public ManageableEntityException(String msg)
  {
    super(msg);
  }
}
