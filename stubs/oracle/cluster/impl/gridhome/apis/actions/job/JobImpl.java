// Stand-in for the host cluster stack: a job as the client API shows it.
package oracle.cluster.impl.gridhome.apis.actions.job;

public class JobImpl implements oracle.cluster.gridhome.apis.actions.job.Job
{
}
