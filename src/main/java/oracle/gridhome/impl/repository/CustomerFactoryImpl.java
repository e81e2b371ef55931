/*
 * Builds, stores, updates, fetches and deletes customer entities keyed by tenancy OCID, passing
 * each call to the repository in m_rep and casting the results back to Customer. build only
 * creates an unsaved CustomerImpl, which is persisted by store. setRepo swaps the repository used
 * by all later calls.
 */
package oracle.gridhome.impl.repository;

import java.util.ArrayList;
import java.util.List;

import oracle.gridhome.repository.Customer;
import oracle.gridhome.repository.EntityAlreadyExistsException;
import oracle.gridhome.repository.EntityNotExistsException;
import oracle.gridhome.repository.Repository;
import oracle.gridhome.repository.RepositoryException;

public class CustomerFactoryImpl
{
  private Repository m_rep;

  public CustomerFactoryImpl(Repository rep)
  {
    m_rep = rep;
  }

  public void setRepo(Repository rep)
  {
    m_rep = rep;
  }

  public Customer build(String tenancyOCID)
  {
    return new CustomerImpl(tenancyOCID);
  }

  public void store(Customer customer)
          throws EntityAlreadyExistsException, RepositoryException
  {
    m_rep.store(customer);
  }

  public Customer update(Customer customer) throws RepositoryException
  {
    return (Customer) m_rep.update(customer);
  }

  public Customer fetch(String tenancyOCID)
          throws EntityNotExistsException, RepositoryException
  {
    return (Customer) m_rep.fetch(CustomerImpl.class, tenancyOCID);
  }

  public List<Customer> fetchAll() throws RepositoryException
  {
    // The entity name string selects the persisted type. Each element is cast to Customer, and the
    // list keeps the repository's order.
    List<Object> objList = m_rep.fetchAll("CustomerImpl");

    // Convert to a list of Customer objects
    List<Customer> customerList = new ArrayList<>(objList.size());
    objList.forEach(obj -> customerList.add((Customer) obj));
    return customerList;
  }

  public void delete(String tenancyOCID)
          throws EntityNotExistsException, RepositoryException
  {
    // Deleting by key costs a fetch plus a delete, and any exception from the fetch prevents the
    // delete.
    delete(fetch(tenancyOCID));
  }

  public void delete(Customer customer) throws RepositoryException
  {
    m_rep.delete(customer);
  }
}
