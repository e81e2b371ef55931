// Stand-in for the host cluster stack: gives the admin helpers.
package oracle.cluster.adminhelper;

public class AdminHelperFactory
{
}
