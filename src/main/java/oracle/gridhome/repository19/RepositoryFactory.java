package oracle.gridhome.repository19;

import java.util.Properties;

import oracle.gridhome.impl.repository.RepositoryFactoryImpl;
import oracle.ops.mgmt.trace.Trace;

/**
 * Gives the repository of the 19 release for a persistence unit and its properties (see
 * GHSPersistence). Its tables are those of the current repository, in the 19 release's schema.
 */
public class RepositoryFactory
{
  private final RepositoryFactoryImpl m_factoryImpl;

  private RepositoryFactory(String puName, Properties props)
  {
    m_factoryImpl = new RepositoryFactoryImpl(puName, props);
  }

  /**
   * A factory for the given unit and properties.
   */
  public static RepositoryFactory getInstance(String puName, Properties props)
    throws RepositoryFactoryException
  {
    return getInstance(puName, props, false);
  }

  /**
   * A factory for the given unit and properties. Every call gives a factory of its own, so
   * newInstance, which asks for one, changes nothing.
   */
  public static RepositoryFactory getInstance(String puName, Properties props,
                                           boolean newInstance)
    throws RepositoryFactoryException
  {
    if (puName == null || props == null)
    {
      throw new RepositoryFactoryException(
        "no persistence unit or properties for the 19 repository");
    }
    Trace.out("Instantiating RepositoryFactory of the 19 release for %s", puName);
    return new RepositoryFactory(puName, props);
  }

  /**
   * A new repository, with a new entity manager factory.
   */
  public Repository getRepository()
  {
    return ReposBridge.wrap(Repository.class, m_factoryImpl.getRepository());
  }
}
