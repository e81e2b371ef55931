// Stand-in for the host cluster stack: the error of an ASM or ACFS call.
package oracle.cluster.asm;

import oracle.cluster.common.ManageableEntityException;

public class AsmClusterFileSystemException extends ManageableEntityException
{
  public AsmClusterFileSystemException(String msg)
  {
    super(msg);
  }
}
