// Stand-in for the host cluster stack: discovered configuration.
package oracle.cluster.discover;

public class ConfigurationData
{
}
