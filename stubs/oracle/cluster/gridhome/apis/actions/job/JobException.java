// Stand-in for the host cluster stack: a failure reading a job.
package oracle.cluster.gridhome.apis.actions.job;

import oracle.cluster.common.ManageableEntityException;

public class JobException extends ManageableEntityException
{
  public JobException(String msg)
  {
    super(msg);
  }
}
