// Stand-in for the security toolkit: the secrets of an opened wallet.
package oracle.security.pki;

import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

public class OracleSecretStore
{
  private final List<String> m_aliases;

  OracleSecretStore(List<String> aliases)
  {
    m_aliases = aliases;
  }

  /** The aliases of the secrets, in the order the wallet holds them. */
  public Enumeration<String> internalAliasesU()
  {
    return Collections.enumeration(m_aliases);
  }
}
