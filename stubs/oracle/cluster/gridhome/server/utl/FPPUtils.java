// Stand-in for the host cluster stack: small server utilities.
package oracle.cluster.gridhome.server.utl;

public class FPPUtils
{
}
