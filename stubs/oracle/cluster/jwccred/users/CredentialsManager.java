// Stand-in for the host cluster stack: the user store of a web container instance.
package oracle.cluster.jwccred.users;

import oracle.cluster.jwccred.common.StoreException;

public interface CredentialsManager
{
  /** The stored hash of the user's password, or null. */
  String getPasswordHash(String user) throws StoreException;

  void setPasswordHash(String user, String hash) throws StoreException;

  /** Whether the user was there. */
  boolean removeUser(String user) throws StoreException;
}
