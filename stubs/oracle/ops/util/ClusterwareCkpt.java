// Stand-in for the host cluster stack: ClusterwareCkpt.
package oracle.ops.util;

public class ClusterwareCkpt
{
}
