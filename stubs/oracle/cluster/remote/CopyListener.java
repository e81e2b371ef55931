// Stand-in for the host cluster stack: copy listener.
package oracle.cluster.remote;

public class CopyListener
{
}
