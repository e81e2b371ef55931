// Stand-in for the host cluster stack: the exception InvalidArgsException.
package oracle.cluster.common;

public class InvalidArgsException extends CommonBaseException
{
  public InvalidArgsException(String msg)
  {
    super(msg);
  }
}
