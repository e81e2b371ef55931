/*
 * A WorkflowException subtype with no extra state, so callers can catch phase interruption apart
 * from other workflow failures; each constructor passes its arguments straight to the matching
 * superclass constructor.
 */
package oracle.gridhome.workflow;

import oracle.ops.mgmt.nls.MessageKey;

public class PhaseInterruptedException extends WorkflowException
{
   public PhaseInterruptedException(Throwable cause)
   {
       super(cause);
   }

   public PhaseInterruptedException(MessageKey msgKey, Object... msgArgs)
   {
       super(msgKey, msgArgs);
   }

   public PhaseInterruptedException(MessageKey msgKey, Throwable cause, Object... msgArgs)
   {
       super(msgKey, cause, msgArgs);
   }
}
