// Stand-in for the host cluster stack: runs the clone script of a home.
package oracle.cluster.cmdtools;

public class CloneCmdToolUtil
{
}
