// Stand-in for the host cluster stack: runs crsctl of a home.
package oracle.cluster.cmdtools;

public class CRSCTLUtil
{
}
