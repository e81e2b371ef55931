// Stand-in for the host cluster stack: a kind of discovery.
package oracle.cluster.discover;

public enum DiscoveryType
{
}
