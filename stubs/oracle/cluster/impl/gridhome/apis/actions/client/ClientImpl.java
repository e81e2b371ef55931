// Stand-in for the host cluster stack: a client as the client API shows it.
package oracle.cluster.impl.gridhome.apis.actions.client;

public class ClientImpl
{
}
