// Stand-in for the host cluster stack: configuration setup.
package oracle.cluster.install;

public class ConfigurationSetup
{
  public enum ConfigMethod
  {
    ROOT, SUDO, PLUGIN
  }
}
