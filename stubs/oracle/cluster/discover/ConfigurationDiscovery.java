// Stand-in for the host cluster stack: discovers the configuration of this machine (its only node): names, operating system, processors, memory, file systems.
package oracle.cluster.discover;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import oracle.cluster.impl.util.StubHome;

public class ConfigurationDiscovery
{
  private static ConfigurationDiscovery s_instance;

  private ConfigurationDiscovery()
  {
  }

  public static synchronized ConfigurationDiscovery getInstance()
  {
    if (s_instance == null)
    {
      s_instance = new ConfigurationDiscovery();
    }
    return s_instance;
  }

  public ConfigurationData discover(DiscoveryType type)
  {
    List<String> l = new ArrayList<String>();
    l.add("CLUSTER_NAME=" + StubHome.clusterName());
    l.add("NODE=" + StubHome.hostName());
    l.add("OS_NAME=" + System.getProperty("os.name"));
    l.add("OS_VERSION=" + System.getProperty("os.version"));
    l.add("ARCH=" + System.getProperty("os.arch"));
    l.add("CPU_COUNT=" + Runtime.getRuntime().availableProcessors());
    try
    {
      for (String m : Files.readAllLines(Paths.get("/proc/meminfo")))
      {
        if (m.startsWith("MemTotal:") || m.startsWith("SwapTotal:"))
        {
          l.add(m.substring(0, m.indexOf(':')).toUpperCase() + "=" + m.substring(m.indexOf(':') + 1).trim());
        }
      }
    }
    catch (IOException e)
    {
      // no /proc on this system
    }
    for (File root : File.listRoots())
    {
      l.add("FILESYSTEM=" + root.getPath() + " total=" + root.getTotalSpace() + " free=" + root.getUsableSpace());
    }
    return new ConfigurationData(l);
  }
}
