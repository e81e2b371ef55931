// Stand-in for the host cluster stack: the single client access name of a network, registry resource ora.scan<network>.
package oracle.cluster.scan;

import oracle.cluster.impl.crs.CRSResourceImpl;
import oracle.cluster.nodeapps.ListenerException;

/** Attributes: TYPE=ora.scan.type, SCAN_NAME (this machine's name when empty), PORT (1521 when empty). */
public class Scan
{
  public static final String TYPE = "ora.scan.type";

  private final CRSResourceImpl m_res;

  public Scan(CRSResourceImpl res)
  {
    m_res = res;
  }

  public String getScanName() throws ScanException
  {
    String name = m_res.get("SCAN_NAME");
    return name.isEmpty() ? oracle.cluster.impl.crs.CRSFactoryImpl.localNode() : name;
  }

  public int getPort() throws ListenerException
  {
    String port = m_res.get("PORT");
    return port.isEmpty() ? 1521 : Integer.parseInt(port.trim());
  }
}
