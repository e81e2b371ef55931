// Stand-in for the host cluster stack: a job as the client API shows it.
package oracle.cluster.gridhome.apis.actions.job;

public interface Job
{
}
