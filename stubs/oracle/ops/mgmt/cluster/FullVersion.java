// Stand-in for the host cluster stack: FullVersion.
package oracle.ops.mgmt.cluster;

public class FullVersion
{
}
