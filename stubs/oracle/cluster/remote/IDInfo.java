// Stand-in for the host cluster stack: user and group ids.
package oracle.cluster.remote;

public class IDInfo
{
}
