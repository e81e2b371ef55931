package oracle.gridhome.repository19;

/**
 * Errors on image policies of the 19 release's repository.
 */
public class ImagePolicyException extends StoreException
{
  public ImagePolicyException(String msg)
  {
    super(msg);
  }

  public ImagePolicyException(String msg, Throwable t)
  {
    super(msg, t);
  }
}
