// Stand-in for the host cluster stack: IPAddressUtil.
package oracle.ops.mgmt.nodeapps;

public class IPAddressUtil
{
}
