// Stand-in for the host cluster stack: the cluster this machine belongs to.
package oracle.cluster.common;

public interface Cluster
{
  String getName();

  CSSMode getCSSMode();
}
