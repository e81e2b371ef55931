// Stand-in for the host cluster stack: the credentials of one kind in a domain.
package oracle.cluster.credentials;

import java.util.List;

import oracle.cluster.util.AlreadyExistsException;
import oracle.cluster.util.NotExistsException;

public interface CredentialsSet
{
  UserPassCredentials createUserPassCredentials(String user, String password)
    throws CredentialsException;

  List<Credentials> getAllCredentials() throws CredentialsException;

  UserPassCredentials getUserPassCredentials(int memberId) throws CredentialsException, NotExistsException;

  void removeCredentials(int memberId) throws CredentialsException, NotExistsException;
}
