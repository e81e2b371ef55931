// Stand-in for the host cluster stack: node progress listener.
package oracle.cluster.remote;

public interface NodeProgressListener
{
}
