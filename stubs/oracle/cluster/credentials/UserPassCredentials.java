// Stand-in for the host cluster stack: a user and password credential.
package oracle.cluster.credentials;

public interface UserPassCredentials
{
}
