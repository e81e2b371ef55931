// Stand-in for the host cluster stack: discovered configuration, as name=value lines.
package oracle.cluster.discover;

import java.util.ArrayList;
import java.util.List;

public class ConfigurationData
{
  private final List<String> m_lines;

  public ConfigurationData(List<String> lines)
  {
    m_lines = lines;
  }

  public List<String> dataText()
  {
    return new ArrayList<String>(m_lines);
  }
}
