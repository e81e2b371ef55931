// Stand-in for the host cluster stack: the base of the client API actions: schedules jobs and maps JSON.
package oracle.cluster.impl.gridhome.apis.actions;

public class RHPActions
{
}
