// Stand-in for the host cluster stack: Utils.
package oracle.cluster.impl.util;

public class Utils
{
}
