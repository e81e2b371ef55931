// Stand-in for the host cluster stack: GlobalExecution.
package oracle.ops.verification.framework.global;

public class GlobalExecution
{
}
