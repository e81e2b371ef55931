// Stand-in for the host cluster stack: a command tool that failed or is not there.
package oracle.cluster.cmdtools;

public class CmdToolUtilException extends Exception
{
  public CmdToolUtilException(String msg)
  {
    super(msg);
  }

  public CmdToolUtilException(String msg, Throwable cause)
  {
    super(msg, cause);
  }

  public CmdToolUtilException(Throwable cause)
  {
    super(cause);
  }
}
