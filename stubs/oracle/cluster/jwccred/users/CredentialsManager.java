// Stand-in for the host cluster stack: credentials manager.
package oracle.cluster.jwccred.users;

public interface CredentialsManager
{
}
