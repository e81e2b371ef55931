// Stand-in for the host cluster stack: one error of a job.
package oracle.cluster.gridhome.apis.actions.job;

public class JobErrorDetails
{
}
