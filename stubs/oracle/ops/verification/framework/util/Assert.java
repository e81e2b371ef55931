// Stand-in for the host cluster stack: Assert.
package oracle.ops.verification.framework.util;

public class Assert
{
}
