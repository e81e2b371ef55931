// Stand-in for the host cluster stack: the exception CryptoUtilException.
package oracle.cluster.util;

import oracle.cluster.common.CommonBaseException;

public class CryptoUtilException extends CommonBaseException
{
  public CryptoUtilException(String msg)
  {
    super(msg);
  }
}
