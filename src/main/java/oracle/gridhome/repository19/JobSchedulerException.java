package oracle.gridhome.repository19;

/**
 * Errors on scheduled jobs of the 19 release's repository.
 */
public class JobSchedulerException extends StoreException
{
  public JobSchedulerException(String msg)
  {
    super(msg);
  }

  public JobSchedulerException(String msg, Throwable t)
  {
    super(msg, t);
  }
}
