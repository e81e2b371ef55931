package oracle.gridhome.impl.operation;

/**
 * Raised when an operation cannot be entered in the server's table of active operations, because
 * an operation already running involves the same working copy, home or database. Callers that
 * handle any operation failure catch it as an OperationException.
 */
public class ActiveOperationException extends OperationException
{
  public ActiveOperationException(String msg)
  {
    super(msg);
  }
}
