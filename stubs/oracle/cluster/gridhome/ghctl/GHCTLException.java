// Stand-in for the host cluster stack: a failure of the command line tool.
package oracle.cluster.gridhome.ghctl;

import oracle.cluster.common.ManageableEntityException;

public class GHCTLException extends ManageableEntityException
{
  public GHCTLException(String msg)
  {
    super(msg);
  }
}
