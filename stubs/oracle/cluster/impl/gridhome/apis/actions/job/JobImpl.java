// Stand-in for the host cluster stack: a job as the client API shows it (written as JSON).
package oracle.cluster.impl.gridhome.apis.actions.job;

import java.util.List;
import java.util.Map;

import com.fasterxml.jackson.annotation.JsonInclude;
import lombok.Getter;
import lombok.Setter;

import oracle.cluster.gridhome.apis.actions.job.Job;

@Getter
@Setter
@JsonInclude(JsonInclude.Include.NON_NULL)
public class JobImpl implements Job
{
  private final Integer id;
  private Boolean isParent;
  private String statusName;
  private String resultFilePath;
  private String methodName;
  private String args;
  private String currentPhase;
  private Map<String, List<String>> phases;
  private String user;
  private String client;
  private String jobType;
  private String elapsedTime;
  private String executionStartTime;
  private String executionEndTime;
  private String scheduledTime;
  private String metricsLocation;
  private Map<String, String> attributes;
  private List<Job> childJobs;
  private String excludedObjectsFileLocation;
  private String extractName;
  private String replicatName;
  private String zdmcsJobProgressFilePath;
  private String jobErrorMsgFilePath;

  public JobImpl(int id)
  {
    this.id = id;
  }
}
