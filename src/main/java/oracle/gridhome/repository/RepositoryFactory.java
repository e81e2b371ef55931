package oracle.gridhome.repository;

import java.util.Properties;

import oracle.gridhome.impl.repository.RepositoryFactoryImpl;

/**
 * Every getInstance call returns a new RepositoryFactory. Unlike RoleFactory, SiteFactory and
 * TagFactory, nothing here is cached in a static field.
 */
public class RepositoryFactory
{
  private RepositoryFactoryImpl m_factoryImpl;

  /**
   * The two-argument form is the same as passing forceCreate as false.
   */
  private RepositoryFactory(String puName, Properties puProperties)
  {
    this(puName, puProperties, false);
  }

  /**
   * Whatever the forceCreate value, this object ends up with its own RepositoryFactoryImpl built
   * from puName and puProperties.
   */
  private RepositoryFactory(String puName, 
                            Properties puProperties, 
                            boolean forceCreate)
  {
    if (forceCreate || null == m_factoryImpl)
      m_factoryImpl = new RepositoryFactoryImpl(puName, puProperties);
  }

  /**
   * Method that returns back a new RepositoryFactory object for the
   * specified persistence unit as specified by name and properties.
   * @param persistenceUnitName
   * @param persistenceUnitProperties
   * @throws RepositoryFactoryException
   */
  public static RepositoryFactory getInstance(
                                    final String persistenceUnitName,
                                    final Properties persistenceUnitProperties)
                                          throws RepositoryFactoryException
  {
    return new RepositoryFactory(persistenceUnitName,
                                 persistenceUnitProperties);
  }
  
  /**
   * Method that returns back a new RepositoryFactory object for the
   * specified persistence unit as specified by name and properties.  If the
   * forceCreate param is set to true, a new factory implementation object is
   * always created with the information provided.
   * 
   * @param persistenceUnitName
   * @param persistenceUnitProperties
   * @param forceCreate
   * @throws RepositoryFactoryException
   */
  public static RepositoryFactory getInstance(
                                    final String persistenceUnitName,
                                    final Properties persistenceUnitProperties,
                                    final boolean forceCreate)
                                                 throws RepositoryFactoryException
  {
    return new RepositoryFactory(persistenceUnitName, 
                                 persistenceUnitProperties,
                                 forceCreate);
  }
  
  /**
   * Method that returns back a Repository object for the persistence unit with
   * which the factory implementation object was instantiated.
   */
  public Repository getRepository()
  {
      // Delegates to the implementation built in this factory's constructor. Two factories never
      // share an implementation.
      return m_factoryImpl.getRepository();
  }
}
