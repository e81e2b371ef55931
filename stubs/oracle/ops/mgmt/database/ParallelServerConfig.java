// Stand-in for the host cluster stack: ParallelServerConfig.
package oracle.ops.mgmt.database;

public class ParallelServerConfig
{
}
