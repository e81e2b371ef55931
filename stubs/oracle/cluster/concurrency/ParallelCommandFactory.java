// Stand-in for the host cluster stack: gives parallel commands.
package oracle.cluster.concurrency;

public class ParallelCommandFactory
{
}
