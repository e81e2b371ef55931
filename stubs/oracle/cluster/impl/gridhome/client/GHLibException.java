// Stand-in for the host cluster stack: a failure connecting to a server or client.
package oracle.cluster.impl.gridhome.client;

import oracle.cluster.common.ManageableEntityException;

public class GHLibException extends ManageableEntityException
{
  public GHLibException(Throwable cause)
  {
    super(cause);
  }
}
