// Stand-in for the host cluster stack: what a configuration discovery collects.
package oracle.cluster.discover;

public enum DiscoveryType
{
  CLUSTER,
  NODE
}
