// Stand-in for the host cluster stack: runs commands on nodes.
package oracle.cluster.impl.remote;

public class ExecCommandImpl
{
}
