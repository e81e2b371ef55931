// Stand-in for the host cluster stack: what a GNS query asks for.
package oracle.cluster.gns;

public enum GNSQueryTypes
{
  LISTENING_ADDRESSES,
  SUBDOMAIN
}
