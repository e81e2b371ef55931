// Stand-in for the host cluster stack: derives the base folder of a home.
package oracle.cluster.cmdtools;

public class ORABASEUtil
{
}
