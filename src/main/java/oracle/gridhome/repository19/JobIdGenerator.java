package oracle.gridhome.repository19;

/**
 * The generator of job ids of the 19 release's repository: the last job id given out.
 */
public interface JobIdGenerator
{
  public int getId();

  public int getCurrentJobId();

  public void setCurrentJobId(int jobId);
}
