// Stand-in for the host cluster stack: the exception UnsupportedVersionException.
package oracle.cluster.common;

public class UnsupportedVersionException extends CommonBaseException
{
  public UnsupportedVersionException(String msg)
  {
    super(msg);
  }
}
