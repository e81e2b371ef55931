// Stand-in for the host cluster stack: moves a database between homes.
package oracle.cluster.helper;

public class MoveHelper
{
}
