// Stand-in for the host cluster stack: some services, started or relocated together.
package oracle.cluster.database;

import java.util.ArrayList;
import java.util.List;

import oracle.cluster.impl.crs.CRSResourceImpl;
import oracle.cluster.impl.database.ServiceImpl;
import oracle.cluster.util.AlreadyRunningException;
import oracle.cluster.util.CompositeOperationException;
import oracle.cluster.util.NotRunningException;

public class DBServicesSelection
{
  private final List<Service> m_services;
  private final List<String> m_nodes;

  /** nodes: where start runs them, or null for their configured nodes. */
  public DBServicesSelection(List<Service> services, List<String> nodes)
  {
    m_services = services;
    m_nodes = nodes;
  }

  public List<Service> getServices()
  {
    return m_services;
  }

  public void start() throws AlreadyRunningException, CompositeOperationException, ServiceException
  {
    for (Service s : m_services)
    {
      ((ServiceImpl) s).crsResource().start(m_nodes);
    }
  }

  /** Moves the services from the nodes of this selection to node. */
  public void relocate(String node, ServiceStopArgs args)
    throws NotRunningException, CompositeOperationException, ServiceException
  {
    for (Service s : m_services)
    {
      CRSResourceImpl res = ((ServiceImpl) s).crsResource();
      List<String> running = new ArrayList<String>(res.runningNodeNames());
      if (m_nodes != null)
      {
        running.removeAll(m_nodes);
      }
      else
      {
        running.clear();
      }
      if (!running.contains(node))
      {
        running.add(node);
      }
      res.start(running);
    }
  }
}
