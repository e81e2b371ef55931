// Stand-in for the host cluster stack: TLS configuration.
package oracle.cluster.jwccred.tls;

public class TLSConfiguration
{
}
