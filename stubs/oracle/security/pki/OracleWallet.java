// Stand-in for the security toolkit: a wallet read from its file (cwallet.sso inside the folder), the properties that the OraPKIUtil stand-in writes.
package oracle.security.pki;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import oracle.cluster.jwccred.helpers.OraPKIUtil;

public class OracleWallet
{
  private static final String SECRET = "secret.";

  private OracleSecretStore m_secretStore;

  public OracleWallet()
  {
  }

  /** Opens the wallet at path; an auto-login wallet needs no password. */
  public void open(String path, char[] password) throws IOException
  {
    final List<String> aliases = new ArrayList<String>();
    Properties p = new Properties()
    {
      @Override
      public synchronized Object put(Object key, Object value)
      {
        // the secrets in the order of the file
        if (((String)key).startsWith(SECRET))
        {
          aliases.add(((String)key).substring(SECRET.length()));
        }
        return super.put(key, value);
      }
    };
    try (InputStream in = new FileInputStream(OraPKIUtil.walletFile(path)))
    {
      p.load(in);
    }
    m_secretStore = new OracleSecretStore(aliases);
  }

  public OracleSecretStore getSecretStore()
  {
    return m_secretStore;
  }
}
