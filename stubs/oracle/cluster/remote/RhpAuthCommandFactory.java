// Stand-in for the host cluster stack: auth command factory.
package oracle.cluster.remote;

public class RhpAuthCommandFactory
{
}
