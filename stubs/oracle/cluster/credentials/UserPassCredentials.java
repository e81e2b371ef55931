// Stand-in for the host cluster stack: a user name and password credential.
package oracle.cluster.credentials;

import oracle.cluster.util.NotExistsException;

public interface UserPassCredentials extends Credentials
{
  String getUsername() throws NotExistsException;

  String getPassword() throws NotExistsException;
}
