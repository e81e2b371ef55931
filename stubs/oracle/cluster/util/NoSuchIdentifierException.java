// Stand-in for the host cluster stack: an identifier that has no result.
package oracle.cluster.util;

import oracle.cluster.common.CommonBaseException;

public class NoSuchIdentifierException extends CommonBaseException
{
  public NoSuchIdentifierException(String msg)
  {
    super(msg);
  }
}
