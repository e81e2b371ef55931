// Stand-in for the host cluster stack: a failure reading or changing the local server's settings.
package oracle.cluster.gridhome;

import oracle.ops.mgmt.nls.MessageKey;

public class GridHomeServerException extends GridHomeException
{
  public GridHomeServerException(String msg)
  {
    super(msg);
  }

  public GridHomeServerException(MessageKey key, Object... args)
  {
    super(key, args);
  }
}
