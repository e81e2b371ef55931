// Stand-in for the host cluster stack: helper utilities.
package oracle.cluster.helper;

public class HelperUtil
{
}
