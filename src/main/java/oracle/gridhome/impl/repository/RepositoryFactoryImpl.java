package oracle.gridhome.impl.repository;

import java.util.Properties;

import oracle.gridhome.repository.Repository;

/**
 * A factory class for a {@code Repository} instance, which allows access to repository of Grid Home related entities.
 * 
 * @see oracle.gridhome.repository.Repository
 */
public class RepositoryFactoryImpl
{
   private String m_puName;
   private Properties m_puProps;

    /**
     * Constructs a new RepositoryFactoryImpl instance.
     * 
     * @param puName name of persistence unit for this repository
     * @param puProps properties of persistence unit for this repository
     */   
   public RepositoryFactoryImpl(String puName, Properties puProps) {
      // The name and the properties are both kept per instance.
      m_puName = puName;
      m_puProps = puProps;
   }

    /**
     * Returns a new {@link Repository} instance created using the provided persistence unit
     * and the associated properties.
     * 
     * @return a new {@link Repository} instance
     */   
    public Repository getRepository() {
        // Every call builds a new repository. Nothing is cached here.
        return new RepositoryImpl(m_puName, m_puProps);
    }

}
