// Stand-in for the host cluster stack: runs a command of a home.
package oracle.cluster.cmdtools;

public class ExecCmdUtil
{
}
