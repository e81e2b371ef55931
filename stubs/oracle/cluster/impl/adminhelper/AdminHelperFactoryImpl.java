// Stand-in for the host cluster stack: the admin helper factory.
package oracle.cluster.impl.adminhelper;

public class AdminHelperFactoryImpl
{
}
