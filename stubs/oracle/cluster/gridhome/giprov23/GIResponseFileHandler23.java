// Stand-in for the host cluster stack: the response file of release 23.
package oracle.cluster.gridhome.giprov23;

public class GIResponseFileHandler23 extends oracle.cluster.gridhome.giprov.GIResponseFileHandler
{
}
