// Stand-in for the host cluster stack: remote factory.
package oracle.cluster.remote;

public class RemoteFactory
{
}
