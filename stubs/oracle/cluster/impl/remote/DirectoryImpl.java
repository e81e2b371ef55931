// Stand-in for the host cluster stack: a directory on a node.
package oracle.cluster.impl.remote;

public class DirectoryImpl
{
}
