package oracle.gridhome.repository19;

/**
 * Errors on roles of the 19 release's repository.
 */
public class RoleException extends StoreException
{
  public RoleException(String msg)
  {
    super(msg);
  }

  public RoleException(String msg, Throwable t)
  {
    super(msg, t);
  }
}
