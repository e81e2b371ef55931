/*
 * One-method contract for running an array of commands across the given hosts with a caller-chosen
 * parallelFactor.
 */
package oracle.gridhome.operation;

import java.util.Map;

import oracle.cluster.util.CompositeOperationException;
import oracle.cluster.util.ConcurrencyException;
import oracle.cluster.util.ConcurrencyTimeoutException;
import oracle.ops.mgmt.command.Command;
import oracle.ops.mgmt.command.CommandResult;

public interface ParallelJobScheduler {
    
    /**
     * Returns nothing, so apart from the three exceptions, the caller-supplied results and errors
     * maps are the only outputs and must accept new entries.
     */
    public void parallelSchedule(Command[] commands,int parallelFactor,String[] hosts ,Map<String, CommandResult> results,Map<String, CommandResult> errors) throws ConcurrencyException,CompositeOperationException,ConcurrencyTimeoutException;
}
