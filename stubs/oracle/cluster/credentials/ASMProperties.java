// Stand-in for the host cluster stack: the ASM properties of a credential manifest file (key=value lines).
package oracle.cluster.credentials;

import java.util.Properties;

public class ASMProperties
{
  private final Properties m_props;

  public ASMProperties(Properties props)
  {
    m_props = props;
  }

  /** The CLIENT_CLUSTER_NAMES entry. */
  public String getClientClusterNames()
  {
    return m_props.getProperty("CLIENT_CLUSTER_NAMES", "");
  }
}
