// Stand-in for the host cluster stack: the credential store.
package oracle.cluster.credentials;

public class CredentialsFactory
{
}
