package oracle.gridhome.resthelper.giaas;

import java.util.ArrayList;
import java.util.List;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyDescription;

/**
 * Jackson binding for the answer to a poll of one job: its status object, which lists what the
 * job has built so far.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GiaasJobIdResponse
{
  @JsonProperty("statusObject")
  @JsonPropertyDescription("Status of the job and its downloads")
  private StatusObject m_statusObject = null;

  public StatusObject getStatusObject()
  {
    return m_statusObject;
  }

  /**
   * The state of a job: the archives it built, one entry per build, in the order the service
   * lists them. Empty until the job has built something.
   */
  @JsonIgnoreProperties(ignoreUnknown = true)
  public static class StatusObject
  {
    @JsonProperty("downloads")
    @JsonPropertyDescription("Archives built by the job")
    private List<Download> m_downloads = new ArrayList<Download>();

    public List<Download> getDownloads()
    {
      return m_downloads;
    }
  }
}
