// Stand-in for the host cluster stack: RootUserCredentials.
package oracle.ops.verification.framework.util;

public class RootUserCredentials
{
}
