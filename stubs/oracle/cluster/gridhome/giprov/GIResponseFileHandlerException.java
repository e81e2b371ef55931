// Stand-in for the host cluster stack: a failure reading or writing a response file.
package oracle.cluster.gridhome.giprov;

import oracle.cluster.common.ManageableEntityException;

public class GIResponseFileHandlerException extends ManageableEntityException
{
  public GIResponseFileHandlerException(String msg)
  {
    super(msg);
  }
}
