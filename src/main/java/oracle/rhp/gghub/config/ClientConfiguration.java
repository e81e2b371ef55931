package oracle.rhp.gghub.config;

/**
 * How a client reaches the replication hub: the credentials that it sends with each request and
 * whether it accepts a certificate that no trusted authority signed.
 */
public interface ClientConfiguration
{
  /** The hub user that requests authenticate as. */
  String getUsername();

  /** The password of that user. */
  String getPassword();

  /**
   * True to accept any server certificate, as a hub with a self-signed certificate needs. The
   * host name of the certificate is not checked either then.
   */
  boolean isAllowSelfSignedCert();

  /** Seconds to wait for a connection to the hub. */
  int getConnectTimeout();

  /** Seconds to wait for the answer to one request. */
  int getReadTimeout();
}
