// Stand-in for the host cluster stack: secure server.
package oracle.cluster.remote;

public interface SecureServer
{
}
