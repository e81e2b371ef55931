// Stand-in for the host cluster stack: an admin helper.
package oracle.cluster.impl.adminhelper;

public class AdminHelperImpl
{
}
