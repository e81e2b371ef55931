// Stand-in for the host cluster stack: the ASM of the cluster, registry resource ora.asm.
package oracle.cluster.asm;

import java.util.ArrayList;
import java.util.List;

import oracle.cluster.impl.crs.CRSResourceImpl;
import oracle.cluster.server.Node;

/** Attributes: PRESENCE (LOCAL or REMOTE), NODES, STATE and RUNNING_NODES. */
public class ASM
{
  protected final CRSResourceImpl m_res;
  private final String m_prefix;

  public ASM(CRSResourceImpl res, String instancePrefix)
  {
    m_res = res;
    m_prefix = instancePrefix;
  }

  public CRSResourceImpl crsResource()
  {
    return m_res;
  }

  public ASMPresence getPresence() throws ASMException
  {
    return "REMOTE".equalsIgnoreCase(m_res.get("PRESENCE")) ? ASMPresence.REMOTE : ASMPresence.LOCAL;
  }

  /** One instance per configured node, named <prefix><n>. */
  public List<ASMInstance> allInstances() throws ASMException
  {
    List<ASMInstance> insts = new ArrayList<ASMInstance>();
    int i = 1;
    for (String n : m_res.configuredNodeNames())
    {
      insts.add(new ASMInstance(m_res, m_prefix + i++, new Node(n)));
    }
    return insts;
  }
}
