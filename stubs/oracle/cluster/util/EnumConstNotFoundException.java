// Stand-in for the host cluster stack: the exception EnumConstNotFoundException.
package oracle.cluster.util;

import oracle.cluster.common.CommonBaseException;

public class EnumConstNotFoundException extends CommonBaseException
{
  public EnumConstNotFoundException(String msg)
  {
    super(msg);
  }
}
