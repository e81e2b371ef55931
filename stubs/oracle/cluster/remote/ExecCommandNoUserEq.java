// Stand-in for the host cluster stack: runs commands on nodes.
package oracle.cluster.remote;

public interface ExecCommandNoUserEq
{
}
