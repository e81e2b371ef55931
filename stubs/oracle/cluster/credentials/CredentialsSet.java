// Stand-in for the host cluster stack: the credentials of one type in a domain.
package oracle.cluster.credentials;

public interface CredentialsSet
{
}
