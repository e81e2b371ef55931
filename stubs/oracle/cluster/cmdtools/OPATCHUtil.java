// Stand-in for the host cluster stack: runs opatch of a home.
package oracle.cluster.cmdtools;

public class OPATCHUtil
{
}
