package oracle.gridhome.resthelper;

import oracle.gridhome.impl.operation.OperationException;

/**
 * A REST call could not be made or was answered with an error. The message says which, with the
 * status and the text of the answer where there was one.
 */
public class RestOperationException extends OperationException
{
  public RestOperationException(String msg)
  {
    super(msg);
  }

  public RestOperationException(String msg, Throwable t)
  {
    super(msg, t);
  }
}
