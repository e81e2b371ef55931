// Stand-in for the host cluster stack: reads the OS groups of a home.
package oracle.cluster.cmdtools;

public class OSDBAGRPUtil
{
}
