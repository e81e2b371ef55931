// Stand-in for the host cluster stack: a failure reading or changing the local client's settings.
package oracle.cluster.gridhome;

import oracle.ops.mgmt.nls.MessageKey;

public class GridHomeClientException extends GridHomeException
{
  public GridHomeClientException(String msg)
  {
    super(msg);
  }

  public GridHomeClientException(MessageKey key, Object... args)
  {
    super(key, args);
  }
}
