// Stand-in for the host cluster stack: the client factory's helpers for the admin user and encrypted secrets.
package oracle.cluster.impl.gridhome.client;

import oracle.cluster.gridhome.GridHomeException;
import oracle.cluster.gridhome.GridHomeFactory;
import oracle.cluster.gridhome.client.ClientFactory;
import oracle.cluster.jwccred.helpers.OraPKIUtil;
import oracle.cluster.jwccred.helpers.OraPKIUtilException;
import oracle.cluster.util.CryptoUtil;
import oracle.cluster.util.CryptoUtilException;
import oracle.cluster.util.NotExistsException;
import oracle.ops.mgmt.nativesystem.NativeException;

public class ClientFactoryImpl extends ClientFactory
{
  /** The wallet alias under which a wallet given for a password holds it. */
  private static final String WALLET_SECRET_ALIAS = "password";

  private ClientFactoryImpl()
  {
  }

  /** The JMX user that may call every operation. */
  public static String getAdminUser()
  {
    return "ghsadmin";
  }

  /** plain encrypted with the server's key, as hex (what CryptoUtil.getDecryptedPassword reads). */
  public static String encryptPassword(String plain)
    throws CryptoUtilException, NotExistsException, GridHomeException
  {
    String key = GridHomeFactory.getInstance().getGridHomeServer().getEncryptKey();
    CryptoUtil cu = new CryptoUtil();
    return cu.byte2Hex(cu.encrypt(key, plain));
  }

  /** The password kept in the wallet folder, encrypted as encryptPassword does. */
  public static String getWalletSecret(String wallet)
    throws CryptoUtilException, NotExistsException, GridHomeException, NativeException
  {
    char[] secret;
    try
    {
      secret = OraPKIUtil.getSecret(wallet, WALLET_SECRET_ALIAS);
    }
    catch (OraPKIUtilException e)
    {
      throw new NativeException("cannot read the wallet " + wallet + ": " + e.getMessage());
    }
    if (secret == null)
    {
      throw new NotExistsException("no " + WALLET_SECRET_ALIAS + " in the wallet " + wallet);
    }
    return encryptPassword(new String(secret));
  }
}
