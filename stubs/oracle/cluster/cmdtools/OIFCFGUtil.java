// Stand-in for the host cluster stack: runs oifcfg of a home.
package oracle.cluster.cmdtools;

public class OIFCFGUtil
{
}
