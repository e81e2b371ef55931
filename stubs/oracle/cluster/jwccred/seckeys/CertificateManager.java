// Stand-in for the host cluster stack: a certificate manager.
package oracle.cluster.jwccred.seckeys;

public interface CertificateManager
{
}
