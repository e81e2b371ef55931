/*
 * Exposes credential persistence through one shared CredentialFactory that forwards each call to a
 * CredentialFactoryImpl. The constructor is private, so getInstance is the only way to obtain an
 * instance. Its first call builds the instance over the given Repository. Each later call passes
 * the new Repository to the implementation through the private update method, so all holders then
 * use that Repository.
 */
package oracle.gridhome.repository;

import java.util.List;

import oracle.gridhome.impl.repository.CredentialFactoryImpl;

public class CredentialFactory
{
  private static CredentialFactory s_instance = null;
  /**
   * Assigned only in the constructor; later Repository changes go through the implementation
   * rather than replacing it.
   */
  private CredentialFactoryImpl s_factoryImpl;
  
  private CredentialFactory(Repository rep)
  {
    s_factoryImpl = new CredentialFactoryImpl(rep);
  }
  
  public Credential buildCredential(String credentialId) throws CredentialException
  {
    return s_factoryImpl.buildCredential(credentialId);
  }
  
  public static CredentialFactory getInstance(Repository rep)
  {
    if(s_instance == null)
      s_instance = new CredentialFactory(rep);
    else
      s_instance.update(rep);
    return s_instance;
  }

  /**
   * Only swaps the Repository; unrelated to updateCredential, which persists a changed credential.
   */
  private void update(Repository rep)
  {
    s_factoryImpl.update(rep);
  }
  
  public void storeCredential(Credential credentialObj) throws RepositoryException, EntityAlreadyExistsException
  {
    s_factoryImpl.storeCredential(credentialObj);
  }
  
  public Credential updateCredential(Credential cred) throws RepositoryException
  {
    return s_factoryImpl.updateCredential(cred);
  }
  
  /**
   * Lookup or delete by id can fail with EntityNotExistsException, while delete by object declares
   * only RepositoryException.
   */
  public Credential fetchCredential(String credentialId) throws RepositoryException, EntityNotExistsException
  {
    return s_factoryImpl.fetchCredential(credentialId);
  }

  public void deleteCredential(String credentialId) throws RepositoryException, EntityNotExistsException
  {
    s_factoryImpl.deleteCredential(credentialId);
  }
  
  public void deleteCredential(Credential credential) throws RepositoryException
  {
    s_factoryImpl.deleteCredential(credential);
  }
  
  public List<Credential> fetchAllCredentials() throws RepositoryException
  {
    return s_factoryImpl.fetchAllCredentials();
  }
  
  public List<Credential> fetchCredentialByOwner(String userName) throws RepositoryException
  {
    return s_factoryImpl.fetchCredentialByOwner(userName);
  }
}
