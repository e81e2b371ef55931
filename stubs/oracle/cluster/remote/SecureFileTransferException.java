// Stand-in for the host cluster stack: secure file transfer failure.
package oracle.cluster.remote;

public class SecureFileTransferException extends Exception
{
  public SecureFileTransferException(String msg)
  {
    super(msg);
  }

  public SecureFileTransferException(String msg, Throwable cause)
  {
    super(msg, cause);
  }

  public SecureFileTransferException(Throwable cause)
  {
    super(cause);
  }
}
