// Stand-in for the host cluster stack: the network interfaces of a node (this machine), read through java.net.
package oracle.cluster.cmdtools;

import java.net.InetAddress;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import oracle.cluster.common.InvalidArgsException;
import oracle.cluster.remote.RemoteUserInfo;

public class OIFCFGUtil
{
  public OIFCFGUtil(String path, RemoteUserInfo uinfo, String user) throws CmdToolUtilException
  {
  }

  public OIFCFGUtil(String path, RemoteUserInfo uinfo, String user, boolean crossPlatform) throws CmdToolUtilException
  {
  }

  /** The IPv4 subnets of the interfaces that are up (loopback left out). */
  public List<OIFCFGResult> listInterfaces(String node) throws CmdToolUtilException, InvalidArgsException
  {
    return interfaces(null);
  }

  /** The subnets of this machine's interfaces, only those that hold address when not null. */
  public static List<OIFCFGResult> interfaces(InetAddress address) throws CmdToolUtilException
  {
    List<OIFCFGResult> res = new ArrayList<OIFCFGResult>();
    try
    {
      for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces()))
      {
        if (!ni.isUp() || ni.isLoopback())
        {
          continue;
        }
        for (InterfaceAddress ia : ni.getInterfaceAddresses())
        {
          byte[] a = ia.getAddress().getAddress();
          if (a.length != 4 || (address != null && !ia.getAddress().equals(address)))
          {
            continue;
          }
          int prefix = ia.getNetworkPrefixLength();
          long ip = ((a[0] & 0xffL) << 24) | ((a[1] & 0xffL) << 16) | ((a[2] & 0xffL) << 8) | (a[3] & 0xffL);
          long mask = prefix == 0 ? 0 : (0xffffffffL << (32 - prefix)) & 0xffffffffL;
          long net = ip & mask;
          byte[] n = { (byte) (net >> 24), (byte) (net >> 16), (byte) (net >> 8), (byte) net };
          res.add(new OIFCFGResult(ni.getName(), InetAddress.getByAddress(n), prefix));
        }
      }
    }
    catch (SocketException | UnknownHostException e)
    {
      throw new CmdToolUtilException(e);
    }
    return res;
  }
}
