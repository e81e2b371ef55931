// Stand-in for the host cluster stack: names that the server and client share.
package oracle.cluster.impl.gridhome;

public class GridHomeCommonImpl
{
  /** The wallet alias of the key that encrypts client passwords. */
  public static final String ENCRYPT_KEY_DOMAIN = "GRIDHOME_ENCRYPT_KEY";

  private GridHomeCommonImpl()
  {
  }

  /** The name of the certificate that the server and its clients trust. */
  public static String getRhpCertname()
  {
    return "rhpcert";
  }
}
