package oracle.gridhome.repository19;

/**
 * Errors on job states of the 19 release's repository.
 */
public class JobStatusException extends StoreException
{
  public JobStatusException(String msg)
  {
    super(msg);
  }

  public JobStatusException(String msg, Throwable t)
  {
    super(msg, t);
  }
}
