// Stand-in for the host cluster stack: one credential of a credential set.
package oracle.cluster.credentials;

import oracle.cluster.util.NotExistsException;

public interface Credentials
{
  /** Its number in the set. */
  int getMemberID() throws NotExistsException;

  CredentialsType getType();
}
