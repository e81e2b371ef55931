// Stand-in for the host cluster stack: a credential domain (a folder of the credential store).
package oracle.cluster.credentials;

import oracle.cluster.util.AlreadyExistsException;
import oracle.cluster.util.NotExistsException;

public interface CredDomain
{
  String getPath();

  CredentialsSet createCredentialSet(CredentialsType type) throws CredentialsException, AlreadyExistsException;

  CredentialsSet getCredentialsSet(CredentialsType type) throws CredentialsException, NotExistsException;

  void removeCredSet(CredentialsType type) throws CredentialsException, NotExistsException;

  /** Removes the domain and what it holds. */
  void remove() throws CredentialsException, NotExistsException;

  void setOwner(String user) throws CredentialsException;

  void setPGroup(String group) throws CredentialsException;

  void setPGroupPerms(CredentialsACLPerm[] perms) throws CredentialsException;

  String getAttribute(String name) throws CredentialsException;
}
