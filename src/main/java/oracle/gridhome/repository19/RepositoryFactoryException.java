package oracle.gridhome.repository19;

/**
 * Errors on the repository factory of the 19 release's repository.
 */
public class RepositoryFactoryException extends StoreException
{
  public RepositoryFactoryException(String msg)
  {
    super(msg);
  }

  public RepositoryFactoryException(String msg, Throwable t)
  {
    super(msg, t);
  }
}
