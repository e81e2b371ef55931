/*
 * Routes customer persistence through one shared CustomerFactory that forwards every call to a
 * CustomerFactoryImpl, with the tenancy OCID as the key for build, fetch and delete. getInstance
 * builds the shared instance over the first Repository it receives. Every later call repoints that
 * instance at the Repository passed in.
 */
package oracle.gridhome.repository;

import java.util.List;

import oracle.gridhome.impl.repository.CustomerFactoryImpl;

public class CustomerFactory
{
  private static CustomerFactory s_instance = null;
  private final CustomerFactoryImpl  s_factoryImpl;
  
  /**
   * Public, so direct construction gives an instance separate from the one getInstance shares.
   */
  public CustomerFactory(Repository rep)
  {
    s_factoryImpl = new CustomerFactoryImpl(rep);
  }
  
  public static CustomerFactory getInstance(Repository rep)
  {
    if(s_instance == null)
      s_instance = new CustomerFactory(rep);
    else
      s_instance.setRepo(rep);
    return s_instance;
  }
  
  public void setRepo(Repository rep)
  {
    s_factoryImpl.setRepo(rep);
  }
  
  /**
   * The tenancy OCID given here is the only way to set it, since Customer has no setter for it.
   */
  public Customer build(String tenancyOCID)
  {
    return s_factoryImpl.build(tenancyOCID);
  }
  
  public void store(Customer customer) throws EntityAlreadyExistsException, RepositoryException
  {
    s_factoryImpl.store(customer);
  }

  public Customer update(Customer customer) throws RepositoryException
  {
    return s_factoryImpl.update(customer);
  }
  
  public Customer fetch(String tenancyOCID) throws  EntityNotExistsException, RepositoryException
  {
    return s_factoryImpl.fetch(tenancyOCID);
  }
  
  /**
   * Returns a List, whereas the collection factory's fetchAll returns a Set.
   */
  public List<Customer> fetchAll() throws  RepositoryException
  {
    return s_factoryImpl.fetchAll();
  }

  public void delete(String tenancyOCID) throws  EntityNotExistsException, RepositoryException
  {
    s_factoryImpl.delete(tenancyOCID);
  }

  public void delete(Customer customer) throws RepositoryException
  {
    s_factoryImpl.delete(customer);
  }
}
