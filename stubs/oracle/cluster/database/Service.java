// Stand-in for the host cluster stack: a database service registered in the resource registry.
package oracle.cluster.database;

import oracle.cluster.crs.CRSResource;
import oracle.cluster.util.NotExistsException;

public interface Service
{
  public String getName();

  public String getUserAssignedName();

  public CRSResource crsResource() throws NotExistsException;

  public Database database() throws ServiceException;

  public ServiceArgs getArgs() throws ServiceException;

  public boolean isEnabled() throws ServiceException;
}
