package oracle.gridhome.resthelper.giaas;

import oracle.gridhome.impl.operation.OperationException;

/**
 * A job of the gold image service could not be submitted, polled or downloaded. The message is
 * the text to show.
 */
public class GiaasOperationException extends OperationException
{
  public GiaasOperationException(String msg)
  {
    super(msg);
  }
}
