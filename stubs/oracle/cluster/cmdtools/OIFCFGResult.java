// Stand-in for the host cluster stack: one interface line of oifcfg.
package oracle.cluster.cmdtools;

public class OIFCFGResult
{
}
