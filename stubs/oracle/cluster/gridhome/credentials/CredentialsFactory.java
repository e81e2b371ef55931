// Stand-in for the host cluster stack: the credential store, kept in files.
package oracle.cluster.gridhome.credentials;

public class CredentialsFactory
{
}
