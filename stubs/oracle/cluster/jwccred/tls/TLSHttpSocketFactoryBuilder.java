// Stand-in for the host cluster stack: TLS socket factory builder.
package oracle.cluster.jwccred.tls;

public class TLSHttpSocketFactoryBuilder
{
}
