// Stand-in for the host cluster stack: helper constants.
package oracle.cluster.helper;

public class HelperConstants
{
}
