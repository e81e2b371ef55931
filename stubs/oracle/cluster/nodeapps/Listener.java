// Stand-in for the host cluster stack: a listener of an Oracle home, registry resource ora.<name>.lsnr.
package oracle.cluster.nodeapps;

import java.util.ArrayList;
import java.util.List;

import oracle.cluster.impl.crs.CRSResourceImpl;
import oracle.cluster.server.Node;
import oracle.cluster.util.AlreadyStoppedException;
import oracle.cluster.util.CompositeOperationException;

/** Attributes: TYPE=ora.listener.type, ORACLE_HOME, PORT, NODES, STATE, RUNNING_NODES. */
public class Listener
{
  public static final String TYPE = "ora.listener.type";

  private final CRSResourceImpl m_res;

  public Listener(CRSResourceImpl res)
  {
    m_res = res;
  }

  public void stop(boolean force) throws AlreadyStoppedException, CompositeOperationException,
                                         ListenerException
  {
    m_res.stop(null);
  }

  public void stop(List<Node> nodes, boolean force)
    throws AlreadyStoppedException, CompositeOperationException, ListenerException
  {
    List<String> names = new ArrayList<String>();
    for (Node n : nodes)
    {
      names.add(n.getName());
    }
    m_res.stop(names);
  }
}
