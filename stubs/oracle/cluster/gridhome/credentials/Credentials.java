// Stand-in for the host cluster stack: a credential entry.
package oracle.cluster.gridhome.credentials;

public class Credentials
{
}
