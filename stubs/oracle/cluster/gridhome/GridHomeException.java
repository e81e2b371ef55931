// Stand-in for the host cluster stack: the base of the server's and client's own exceptions.
package oracle.cluster.gridhome;

import oracle.cluster.common.SoftwareModuleException;
import oracle.ops.mgmt.nls.MessageKey;

public class GridHomeException extends SoftwareModuleException
{
  public GridHomeException(String msg)
  {
    super(msg);
  }

  public GridHomeException(MessageKey key, Object... args)
  {
    super(key, args);
  }
}
