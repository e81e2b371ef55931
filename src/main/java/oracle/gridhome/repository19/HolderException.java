package oracle.gridhome.repository19;

/**
 * Errors on holders of the 19 release's repository.
 */
public class HolderException extends StoreException
{
  public HolderException(String msg)
  {
    super(msg);
  }

  public HolderException(String msg, Throwable t)
  {
    super(msg, t);
  }
}
