// Stand-in for the host cluster stack: windows security.
package oracle.cluster.winsecurity;

public class WinSecurityFactory
{
}
