// Stand-in for the host cluster stack: remote user info.
package oracle.cluster.remote;

public class RemoteUserInfo
{
}
