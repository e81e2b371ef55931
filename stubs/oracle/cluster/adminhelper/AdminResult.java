// Stand-in for the host cluster stack: the result of a privileged action on one node.
package oracle.cluster.adminhelper;

public class AdminResult
{
}
