// Stand-in for the host cluster stack: the response file of release 12.1.0.2.
package oracle.cluster.gridhome.giprov122;

public class GIResponseFileHandler12102 extends oracle.cluster.gridhome.giprov.GIResponseFileHandler
{
}
