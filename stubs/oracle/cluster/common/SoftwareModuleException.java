// Stand-in for the host cluster stack: the exception SoftwareModuleException.
package oracle.cluster.common;

public class SoftwareModuleException extends CommonBaseException
{
  public SoftwareModuleException(String msg)
  {
    super(msg);
  }
}
