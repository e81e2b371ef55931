// Stand-in for the host cluster stack: a credential domain.
package oracle.cluster.credentials;

public interface CredDomain
{
}
