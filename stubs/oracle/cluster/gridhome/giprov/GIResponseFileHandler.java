// Stand-in for the host cluster stack: reads and writes a cluster install response file.
package oracle.cluster.gridhome.giprov;

public class GIResponseFileHandler
{
}
