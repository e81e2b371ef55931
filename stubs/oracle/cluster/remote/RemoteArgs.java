// Stand-in for the host cluster stack: remote args.
package oracle.cluster.remote;

public class RemoteArgs
{
}
