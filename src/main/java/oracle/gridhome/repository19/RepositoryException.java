package oracle.gridhome.repository19;

/**
 * Errors on the repository itself of the 19 release's repository.
 */
public class RepositoryException extends StoreException
{
  public RepositoryException(String msg)
  {
    super(msg);
  }

  public RepositoryException(String msg, Throwable t)
  {
    super(msg, t);
  }
}
