// Stand-in for the host cluster stack: runs asmcmd of a home.
package oracle.cluster.cmdtools;

public class ASMCMDUtil
{
}
