// Stand-in for the host cluster stack: a release that an operation does not support.
package oracle.cluster.common;

public class UnsupportedVersionException extends SoftwareModuleException
{
  public UnsupportedVersionException(String msg)
  {
    super(msg);
  }
}
