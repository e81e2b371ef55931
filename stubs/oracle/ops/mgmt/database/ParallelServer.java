// Stand-in for the host cluster stack: ParallelServer.
package oracle.ops.mgmt.database;

public class ParallelServer
{
}
