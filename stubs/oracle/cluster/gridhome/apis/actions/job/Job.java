// Stand-in for the host cluster stack: a job as the client API shows it.
package oracle.cluster.gridhome.apis.actions.job;

public interface Job
{
  /** The job id, or null for a job that has none. */
  public Integer getId();
}
