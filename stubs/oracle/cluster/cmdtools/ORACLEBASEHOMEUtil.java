// Stand-in for the host cluster stack: derives the base home of a home.
package oracle.cluster.cmdtools;

public class ORACLEBASEHOMEUtil
{
}
