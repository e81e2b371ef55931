// Stand-in for the host cluster stack: a running command.
package oracle.cluster.remote;

public class ExecRunTime
{
}
