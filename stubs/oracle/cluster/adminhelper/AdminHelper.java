// Stand-in for the host cluster stack: a helper that runs privileged actions on nodes.
package oracle.cluster.adminhelper;

public interface AdminHelper
{
}
