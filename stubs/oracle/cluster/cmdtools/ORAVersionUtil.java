// Stand-in for the host cluster stack: reads the version of a home.
package oracle.cluster.cmdtools;

public class ORAVersionUtil
{
}
