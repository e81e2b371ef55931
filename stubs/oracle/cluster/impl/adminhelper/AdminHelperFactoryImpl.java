// Stand-in for the host cluster stack: the admin helper factory; helpers are registry resources of type ora.adminhelper.type.
package oracle.cluster.impl.adminhelper;

import oracle.cluster.adminhelper.AdminHelper;
import oracle.cluster.adminhelper.AdminHelperException;
import oracle.cluster.adminhelper.AdminHelperFactory;
import oracle.cluster.impl.crs.CRSFactoryImpl;
import oracle.cluster.impl.crs.CRSResourceImpl;
import oracle.cluster.util.NotExistsException;

public class AdminHelperFactoryImpl extends AdminHelperFactory
{
  private static AdminHelperFactoryImpl s_instance;

  private AdminHelperFactoryImpl()
  {
  }

  public static synchronized AdminHelperFactoryImpl getInstance()
  {
    if (s_instance == null)
    {
      s_instance = new AdminHelperFactoryImpl();
    }
    return s_instance;
  }

  /** The default helper, registered (and running) when missing. */
  public AdminHelper getAdminHelper() throws NotExistsException, AdminHelperException
  {
    CRSResourceImpl res = new CRSResourceImpl(AdminHelperImpl.DEFAULT_NAME);
    synchronized (AdminHelperImpl.class)
    {
      if (!res.exists())
      {
        AdminHelperImpl.register(AdminHelperImpl.DEFAULT_NAME);
      }
    }
    return new AdminHelperImpl(AdminHelperImpl.DEFAULT_NAME);
  }

  public AdminHelper getAdminHelper(String name) throws NotExistsException, AdminHelperException
  {
    if (name == null || !new CRSResourceImpl(name).exists())
    {
      throw CRSFactoryImpl.notExists("admin helper " + name);
    }
    return new AdminHelperImpl(name);
  }
}
