// Stand-in for the host cluster stack: runs kfod of a home.
package oracle.cluster.cmdtools;

public class KFODUtil
{
}
