// Stand-in for the host cluster stack: runs the data pump tools of a home.
package oracle.cluster.cmdtools;

public class DataPumpUtil
{
}
