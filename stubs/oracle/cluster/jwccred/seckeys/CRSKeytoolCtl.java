// Stand-in for the host cluster stack: key tool.
package oracle.cluster.jwccred.seckeys;

public class CRSKeytoolCtl
{
}
