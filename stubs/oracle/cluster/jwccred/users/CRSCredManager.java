// Stand-in for the host cluster stack: credential manager.
package oracle.cluster.jwccred.users;

public class CRSCredManager
{
}
