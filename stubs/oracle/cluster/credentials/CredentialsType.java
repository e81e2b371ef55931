// Stand-in for the host cluster stack: the kinds of credential sets.
package oracle.cluster.credentials;

public enum CredentialsType
{
  USERPASS
}
