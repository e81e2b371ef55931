// Stand-in for the host cluster stack: the ASM proxy of a remote ASM, registry resource ora.proxy_advm.
package oracle.cluster.asm;

import oracle.cluster.impl.crs.CRSResourceImpl;

public class ProxyASM extends ASM
{
  public ProxyASM(CRSResourceImpl res)
  {
    super(res, "+APX");
  }
}
