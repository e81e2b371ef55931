// Stand-in for the host cluster stack: windows credentials.
package oracle.cluster.winsecurity;

public class Credentials
{
}
