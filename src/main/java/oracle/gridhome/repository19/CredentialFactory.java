package oracle.gridhome.repository19;

import java.util.List;

import oracle.gridhome.impl.repository.CredentialFactoryImpl;

/**
 * Builds, fetches, stores and updates the credentials of a repository of the 19 release, through
 * the current repository's factory (see ReposBridge).
 */
public class CredentialFactory
{
  private final CredentialFactoryImpl m_factoryImpl;

  private CredentialFactory(Repository rep)
  {
    m_factoryImpl = new CredentialFactoryImpl(ReposBridge.current(rep));
  }

  /**
   * A factory for the given repository.
   */
  public static CredentialFactory getInstance(Repository rep)
  {
    return new CredentialFactory(rep);
  }

  public Credential buildCredential(String id) throws RepositoryException
  {
    return ReposBridge.call(RepositoryException.class, m_factoryImpl, "buildCredential", id);
  }

  public List<Credential> fetchAllCredentials() throws RepositoryException
  {
    return ReposBridge.call(RepositoryException.class, m_factoryImpl, "fetchAllCredentials");
  }

  public void storeCredential(Credential credential) throws RepositoryException
  {
    ReposBridge.<Object, RepositoryException>call(RepositoryException.class, m_factoryImpl,
                          "storeCredential", credential);
  }
}
