// Stand-in for the host cluster stack: transfer.
package oracle.cluster.remote;

public class Transfer
{
}
