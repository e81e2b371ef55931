// Stand-in for the host cluster stack: Constants.
package oracle.ops.mgmt.cluster;

public class Constants
{
}
