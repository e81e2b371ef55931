// Stand-in for the host cluster stack: channel factory.
package oracle.cluster.priv;

public class ChannelFactory
{
}
