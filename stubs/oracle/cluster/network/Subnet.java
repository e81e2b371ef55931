// Stand-in for the host cluster stack: a subnet.
package oracle.cluster.network;

public interface Subnet
{
}
