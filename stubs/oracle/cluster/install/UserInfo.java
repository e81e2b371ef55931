// Stand-in for the host cluster stack: a user and password.
package oracle.cluster.install;

public class UserInfo
{
}
