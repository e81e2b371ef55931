// Stand-in for the host cluster stack: a credential type.
package oracle.cluster.credentials;

public enum CredentialsType
{
}
