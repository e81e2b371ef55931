// Stand-in for the host cluster stack: a subnet (its address and prefix length).
package oracle.cluster.network;

public interface Subnet
{
  String getName();

  int getSubnetPrefix();
}
