package oracle.gridhome.repository19;

/**
 * Errors on audit records of the 19 release's repository.
 */
public class AuditException extends StoreException
{
  public AuditException(String msg)
  {
    super(msg);
  }

  public AuditException(String msg, Throwable t)
  {
    super(msg, t);
  }
}
