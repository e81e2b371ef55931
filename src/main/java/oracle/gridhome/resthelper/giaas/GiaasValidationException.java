package oracle.gridhome.resthelper.giaas;

/**
 * The gold image service rejected a job because of what it asked for (release, patches); the
 * message lists each reason on a line of its own.
 */
public class GiaasValidationException extends GiaasOperationException
{
  public GiaasValidationException(String msg)
  {
    super(msg);
  }
}
