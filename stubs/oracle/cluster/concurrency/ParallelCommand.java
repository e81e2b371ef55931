// Stand-in for the host cluster stack: runs commands in parallel threads.
package oracle.cluster.concurrency;

import oracle.cluster.util.CompositeOperationException;
import oracle.cluster.util.ConcurrencyException;
import oracle.cluster.util.ConcurrencyTimeoutException;

public interface ParallelCommand
{
  /** Runs the commands and waits for them; fails when one fails or the time runs out. */
  void submit() throws ConcurrencyException, CompositeOperationException, ConcurrencyTimeoutException;
}
