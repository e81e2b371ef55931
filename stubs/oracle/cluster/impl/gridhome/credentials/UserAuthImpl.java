// Stand-in for the host cluster stack: the user authentication store, kept in files.
package oracle.cluster.impl.gridhome.credentials;

public class UserAuthImpl
{
}
