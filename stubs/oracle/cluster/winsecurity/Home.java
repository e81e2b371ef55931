// Stand-in for the host cluster stack: windows home.
package oracle.cluster.winsecurity;

public class Home
{
}
