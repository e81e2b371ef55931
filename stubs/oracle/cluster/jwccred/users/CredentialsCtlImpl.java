// Stand-in for the host cluster stack: credentials control.
package oracle.cluster.jwccred.users;

public class CredentialsCtlImpl
{
}
