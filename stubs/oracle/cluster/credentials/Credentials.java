// Stand-in for the host cluster stack: a credential.
package oracle.cluster.credentials;

public interface Credentials
{
}
