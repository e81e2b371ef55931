// Stand-in for the host cluster stack: a file transfer server.
package oracle.cluster.impl.remote;

public class SecureServerImpl
{
}
