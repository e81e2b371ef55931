// Stand-in for the host cluster stack: gives the admin helpers (registry resources of type ora.adminhelper.type).
package oracle.cluster.adminhelper;

import oracle.cluster.impl.adminhelper.AdminHelperFactoryImpl;
import oracle.cluster.util.NotExistsException;

public abstract class AdminHelperFactory
{
  public static AdminHelperFactory getInstance() throws AdminHelperException
  {
    return AdminHelperFactoryImpl.getInstance();
  }

  /** The default helper (registered when missing). */
  public abstract AdminHelper getAdminHelper() throws NotExistsException, AdminHelperException;

  /** The helper of that resource name. */
  public abstract AdminHelper getAdminHelper(String name) throws NotExistsException, AdminHelperException;
}
