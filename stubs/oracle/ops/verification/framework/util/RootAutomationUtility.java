// Stand-in for the host cluster stack: RootAutomationUtility.
package oracle.ops.verification.framework.util;

public class RootAutomationUtility
{
}
