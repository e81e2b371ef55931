// Stand-in for the host cluster stack: the error of an ASM or ACFS call.
package oracle.cluster.asm;

import oracle.cluster.common.SoftwareModuleException;

public class ASMException extends SoftwareModuleException
{
  public ASMException(String msg)
  {
    super(msg);
  }
}
