package oracle.gridhome.repository19;

/**
 * Errors on working copies of the 19 release's repository.
 */
public class WorkingCopyException extends StoreException
{
  public WorkingCopyException(String msg)
  {
    super(msg);
  }

  public WorkingCopyException(String msg, Throwable t)
  {
    super(msg, t);
  }
}
