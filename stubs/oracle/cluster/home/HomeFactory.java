// Stand-in for the host cluster stack: gives homes.
package oracle.cluster.home;

public class HomeFactory
{
}
