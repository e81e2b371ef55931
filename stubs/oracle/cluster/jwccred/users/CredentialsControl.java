// Stand-in for the host cluster stack: adds, checks and removes the users of a web container instance.
package oracle.cluster.jwccred.users;

import java.net.PasswordAuthentication;

import oracle.cluster.jwccred.common.StoreException;

public interface CredentialsControl
{
  boolean existsCredentialFor(String user) throws StoreException;

  void addCredential(PasswordAuthentication credential) throws StoreException, UserAlreadyExistsException;

  void removeCredential(String user) throws StoreException, UserNotFoundException, RequiredUserRemovalFailedException;

  /** Whether the password is the user's. */
  boolean checkCredential(PasswordAuthentication credential) throws StoreException;
}
