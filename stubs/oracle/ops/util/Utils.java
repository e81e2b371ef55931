// Stand-in for the host cluster stack: Utils.
package oracle.ops.util;

public class Utils
{
}
