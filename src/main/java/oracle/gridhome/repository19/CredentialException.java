package oracle.gridhome.repository19;

/**
 * Errors on credentials of the 19 release's repository.
 */
public class CredentialException extends StoreException
{
  public CredentialException(String msg)
  {
    super(msg);
  }

  public CredentialException(String msg, Throwable t)
  {
    super(msg, t);
  }
}
