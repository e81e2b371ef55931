package oracle.gridhome.repository19;

/**
 * Errors on the persistence settings of the 19 release's repository.
 */
public class PersistenceException extends StoreException
{
  public PersistenceException(String msg)
  {
    super(msg);
  }

  public PersistenceException(String msg, Throwable t)
  {
    super(msg, t);
  }
}
