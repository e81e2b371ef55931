package oracle.gridhome.resthelper.giaas;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyDescription;

/**
 * Jackson binding for the answer to a job submission: the id of the new job, its status (a
 * GiaasJobStatus name; FAILED when the service refused it) and the service's message.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GiaasCreateJobResponse
{
  @JsonProperty("jobId")
  @JsonPropertyDescription("Id of the submitted job")
  private String m_jobId = null;

  @JsonProperty("status")
  @JsonPropertyDescription("Status of the submitted job")
  private String m_status = null;

  @JsonProperty("message")
  @JsonPropertyDescription("Message of the service about the job")
  private String m_message = null;

  public String getJobId()
  {
    return m_jobId;
  }

  public String getStatus()
  {
    return m_status;
  }

  public String getMessage()
  {
    return m_message;
  }
}
