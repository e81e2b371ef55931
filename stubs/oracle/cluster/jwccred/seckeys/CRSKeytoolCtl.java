// Stand-in for the host cluster stack: the key tool of the certificate stores (-rekey [-certname <name>] makes a new root key pair).
package oracle.cluster.jwccred.seckeys;

import oracle.cluster.jwccred.common.StoreException;

public class CRSKeytoolCtl
{
  /** The store that -rekey renews without -certname. */
  public static final String DEFAULT_CERT = "rhp";

  private CRSKeytoolCtl()
  {
  }

  public static void executeEmbedded(String[] args) throws StoreException
  {
    String cert = DEFAULT_CERT;
    boolean rekey = false;
    for (int i = 0; i < args.length; i++)
    {
      if ("-rekey".equals(args[i]))
      {
        rekey = true;
      }
      else if ("-certname".equals(args[i]) && i + 1 < args.length)
      {
        cert = args[++i];
      }
      else
      {
        throw new StoreException("unknown option " + args[i]);
      }
    }
    if (!rekey)
    {
      throw new StoreException("no action given");
    }
    CertificateManagerFactory.Store s = (CertificateManagerFactory.Store)
      CertificateManagerFactory.getCRSCertificateManager(cert, null);
    s.newKeyPair();
  }
}
