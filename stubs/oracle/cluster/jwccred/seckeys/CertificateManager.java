// Stand-in for the host cluster stack: a certificate store with a root key pair and trusted certificates.
package oracle.cluster.jwccred.seckeys;

import java.security.KeyStore;

import oracle.cluster.jwccred.common.ClientException;
import oracle.cluster.jwccred.common.StoreException;

public interface CertificateManager
{
  /** The public certificate of the root key pair. */
  KeyStore.TrustedCertificateEntry getRootPublicCertificate() throws StoreException, ClientException;

  /** Trusts the certificate (Base64 of its DER form) under alias. */
  void addTrustEntry(String base64Certificate, String alias) throws StoreException;
}
