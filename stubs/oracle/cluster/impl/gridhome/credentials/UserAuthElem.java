// Stand-in for the host cluster stack: one user's authentication entry.
package oracle.cluster.impl.gridhome.credentials;

public class UserAuthElem
{
}
