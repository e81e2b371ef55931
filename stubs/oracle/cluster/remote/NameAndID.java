// Stand-in for the host cluster stack: a name and id.
package oracle.cluster.remote;

public class NameAndID
{
}
