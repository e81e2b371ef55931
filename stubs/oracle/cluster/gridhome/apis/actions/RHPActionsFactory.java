// Stand-in for the host cluster stack: creates the client API action objects.
package oracle.cluster.gridhome.apis.actions;

public class RHPActionsFactory
{
}
