// Stand-in for the host cluster stack: windows user.
package oracle.cluster.winsecurity;

public class User
{
}
