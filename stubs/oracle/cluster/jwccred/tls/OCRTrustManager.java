// Stand-in for the host cluster stack: trust manager.
package oracle.cluster.jwccred.tls;

public class OCRTrustManager
{
}
