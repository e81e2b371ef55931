// Stand-in for the host cluster stack: discovers the configuration.
package oracle.cluster.discover;

public class ConfigurationDiscovery
{
}
