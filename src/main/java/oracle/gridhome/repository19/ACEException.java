package oracle.gridhome.repository19;

/**
 * Errors on access control entries of the 19 release's repository.
 */
public class ACEException extends StoreException
{
  public ACEException(String msg)
  {
    super(msg);
  }

  public ACEException(String msg, Throwable t)
  {
    super(msg, t);
  }
}
