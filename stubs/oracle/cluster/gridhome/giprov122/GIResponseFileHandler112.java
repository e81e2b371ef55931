// Stand-in for the host cluster stack: the response file of release 11.2.
package oracle.cluster.gridhome.giprov122;

public class GIResponseFileHandler112 extends oracle.cluster.gridhome.giprov.GIResponseFileHandler
{
}
