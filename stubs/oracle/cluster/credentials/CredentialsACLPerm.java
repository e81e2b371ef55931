// Stand-in for the host cluster stack: a credential domain permission.
package oracle.cluster.credentials;

public enum CredentialsACLPerm
{
}
