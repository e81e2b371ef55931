// Stand-in for the host cluster stack: gives certificate managers.
package oracle.cluster.jwccred.seckeys;

public class CertificateManagerFactory
{
}
