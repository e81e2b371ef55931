// Stand-in for the host cluster stack: a service kept as registry resource ora.<db>.<service>.svc.
package oracle.cluster.impl.database;

import oracle.cluster.database.Database;
import oracle.cluster.database.Service;
import oracle.cluster.database.ServiceArgs;
import oracle.cluster.database.ServiceException;
import oracle.cluster.impl.crs.CRSResourceImpl;
import oracle.cluster.server.ServerGroup;

/**
 * Attributes: TYPE=ora.service.type, NAME (the resource name), SERVICE_NAME, DB_UNIQUE_NAME,
 * ENABLED, SERVER_POOLS, NODES, STATE and RUNNING_NODES.
 */
public class ServiceImpl implements Service
{
  public static final String TYPE = "ora.service.type";

  private final CRSResourceImpl m_res;

  public ServiceImpl(CRSResourceImpl res)
  {
    m_res = res;
  }

  /** The database part of a resource name ora.<db>.<service>.svc. */
  public static String getDbNameFromSvcName(String resName)
  {
    String[] parts = resName.split("\\.");
    return parts.length >= 4 ? parts[1] : resName;
  }

  public String getName()
  {
    return m_res.getName();
  }

  public String getUserAssignedName()
  {
    String svc = m_res.get("SERVICE_NAME");
    return svc.isEmpty() ? m_res.getName() : svc;
  }

  public CRSResourceImpl crsResource()
  {
    return m_res;
  }

  public Database database() throws ServiceException
  {
    String db = m_res.get("DB_UNIQUE_NAME");
    return new DatabaseImpl(db.isEmpty() ? getDbNameFromSvcName(m_res.getName()) : db);
  }

  public ServiceArgs getArgs() throws ServiceException
  {
    String pools = m_res.get("SERVER_POOLS");
    return new ServiceArgs(pools.isEmpty() ? null : new ServerGroup(CRSResourceImpl.split(pools).get(0)));
  }

  public boolean isEnabled() throws ServiceException
  {
    String e = m_res.get("ENABLED");
    return !(e.equals("0") || e.equalsIgnoreCase("false"));
  }
}
