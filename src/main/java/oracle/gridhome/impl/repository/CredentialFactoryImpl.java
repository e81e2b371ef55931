/*
 * Builds, stores, updates, fetches and deletes credential entities through the repository in
 * m_rep, and runs its own JPQL query to list credentials by owner. Most methods hand off to the
 * Repository interface. fetchCredentialByOwner instead requires m_rep to be a RepositoryImpl: it
 * takes an EntityManager from it, rolls back on runtime failures, and closes the manager in a
 * finally block. update(Repository) replaces the repository used by all later calls.
 */
package oracle.gridhome.impl.repository;

import jakarta.persistence.EntityManager;
import jakarta.persistence.Query;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import oracle.cluster.resources.PrCgMsgID;
import oracle.gridhome.repository.Credential;
import oracle.gridhome.repository.CredentialException;
import oracle.gridhome.repository.EntityAlreadyExistsException;
import oracle.gridhome.repository.EntityNotExistsException;
import oracle.gridhome.repository.Repository;
import oracle.gridhome.repository.RepositoryException;
import oracle.gridhome.resources.PrGrMsgID;
import oracle.ops.mgmt.trace.Trace;

public class CredentialFactoryImpl
{
  private Repository m_rep;

  public CredentialFactoryImpl(Repository rep)
  {
    m_rep = rep;
  }

  public Credential buildCredential(String credentialId)
          throws CredentialException
  {
    // An empty id is rejected before any object is made, while a null id fails here with
    // NullPointerException.
    if (credentialId.isEmpty())
    {
      throw new CredentialException(PrCgMsgID.UNEXPECTED_INTERNAL_ERROR,
              "GHRepos-buildCredential-error_1");
    }

    return new CredentialImpl(credentialId);
  }

  public void storeCredential(Credential Credential)
          throws RepositoryException, EntityAlreadyExistsException
  {
    try
    {
      m_rep.store(Credential);
    } catch (EntityAlreadyExistsException eaee)
    {
      // Re-throws a duplicate with this factory's own message key and keeps the original exception
      // as the cause.
      throw new EntityAlreadyExistsException(eaee,
              PrCgMsgID.UNEXPECTED_INTERNAL_ERROR,
              "GHRepos-CredentialFactory-storeCredential-error_1");
    }
  }

  public Credential updateCredential(Credential cred)
          throws RepositoryException
  {
    return (Credential) m_rep.update(cred);
  }

  public Credential fetchCredential(String CredentialId)
          throws RepositoryException, EntityNotExistsException
  {
    return (Credential) m_rep.fetch(CredentialImpl.class, CredentialId);
  }

  /**
   * Delete the Credential identified by the id.
   *
   * @param CredentialId the id of the Credential to be deleted
   * @throws RepositoryException if the repository cannot be accessed
   * @throws EntityNotExistsException if the credential does not exist
   */
  public void deleteCredential(String CredentialId)
          throws RepositoryException, EntityNotExistsException
  {
    // Makes two repository calls, fetching by id and then deleting the returned object, so any
    // exception from the fetch prevents the delete.
    deleteCredential(fetchCredential(CredentialId));
  }

  /**
   * Delete the specified credential from the repository.
   *
   * @param Credential the credential to be removed from the credential list
   * @throws RepositoryException if the repository cannot be accessed
   */
  public void deleteCredential(Credential Credential)
          throws RepositoryException
  {
    m_rep.delete(Credential);
  }

  public List<Credential> fetchAllCredentials() throws RepositoryException
  {
    // Each element is cast to Credential as it is copied, so an element of another type throws
    // ClassCastException and no list is returned.
    List<Object> olist = m_rep.fetchAll("CredentialImpl");
    List<Credential> CredentialList = new ArrayList<>();
    for (Object obj : olist)
    {
      CredentialList.add((Credential) obj);
    }
    return CredentialList;
  }

  public List<Credential> fetchCredentialByOwner(String owner)
          throws
          RepositoryException
  {
    // Starts as an empty list so that something is returned if a runtime failure is handled
    // without being re-thrown. The EntityManager is obtained before the try, so if m_rep is not a
    // RepositoryImpl the ClassCastException escapes unhandled and there is no manager to close.
    List<Credential> CredentialList = new ArrayList<>();
    // try and process
    EntityManager em = ((RepositoryImpl) m_rep).getEntityManager();

    try
    {
      StringBuilder select = new StringBuilder("Select e from CredentialImpl e ");
      StringBuilder where = new StringBuilder(" WHERE ");

      // With a null or empty owner no WHERE clause is added and the query selects every
      // CredentialImpl. With an owner the text becomes "Select e from CredentialImpl e  WHERE
      // e.m_owner=:owner ".
      if (owner != null && !owner.isEmpty())
      {
        where.append(" e.m_owner=:owner ");

        select.append(where);
      }

      Trace.out("Creating query :" + select.toString());
      Query query = em.createQuery(select.toString());
      Trace.out("Done creating query");

      Trace.out("Owner id is: " + owner);
      // The parameter is bound under the same test that added the clause, because JPA rejects a
      // parameter the query does not declare.
      if (owner != null && !owner.isEmpty())
      {
        query.setParameter("owner", owner);
      }

      Trace.out("Invoking query.getResultList()");
      // checkedList makes any later insertion of a non-Credential throw at once, but elements
      // already in the result are not checked.
      CredentialList = Collections.checkedList(query.getResultList(), Credential.class);
    } catch (IllegalStateException e)
    {
      Trace.out("IllegalStateException: " + e.getMessage());
      ((RepositoryImpl) m_rep).rollback(em.getTransaction());
      // Illegal-state and illegal-argument failures both roll back the transaction and become
      // RepositoryExceptions with distinct message IDs. The original exception is only traced, not
      // chained.
      throw new RepositoryException(PrGrMsgID.ENTITY_ILLEGAL_STATE);
    } catch (IllegalArgumentException e)
    {
      Trace.out("IllegalArgumentException: " + e.getMessage());
      ((RepositoryImpl) m_rep).rollback(em.getTransaction());
      throw new RepositoryException(PrGrMsgID.ENTITY_ILLEGAL_ARGUMENT);
    } catch (RuntimeException e)
    {
      // Other runtime failures are rolled back and passed to processRuntimeException. If that call
      // returns normally, the method returns the empty list created above.
      String msg = e.getMessage();
      Trace.out("RuntimeException: " + msg);
      ((RepositoryImpl) m_rep).rollback(em.getTransaction());
      ((RepositoryImpl) m_rep).processRuntimeException(e);
    } finally
    {
      ((RepositoryImpl) m_rep).closeEM(em);
    }
    return CredentialList;
  }

  /**
   * Change the repository attached to this storage factory.
   *
   * @param rep representing the new repository to be used.
   */
  public void update(Repository rep)
  {
    m_rep = rep;
  }
}
