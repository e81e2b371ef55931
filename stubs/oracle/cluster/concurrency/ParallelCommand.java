// Stand-in for the host cluster stack: runs commands in parallel.
package oracle.cluster.concurrency;

public interface ParallelCommand
{
}
