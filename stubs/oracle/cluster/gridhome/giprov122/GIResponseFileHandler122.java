// Stand-in for the host cluster stack: the response file of release 12.2.
package oracle.cluster.gridhome.giprov122;

public class GIResponseFileHandler122 extends oracle.cluster.gridhome.giprov.GIResponseFileHandler
{
}
