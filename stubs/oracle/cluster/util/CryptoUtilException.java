// Stand-in for the host cluster stack: the failure of an encryption or hash.
package oracle.cluster.util;

import oracle.cluster.common.ManageableEntityException;

public class CryptoUtilException extends ManageableEntityException
{
  public CryptoUtilException(String msg)
  {
    super(msg);
  }
}
