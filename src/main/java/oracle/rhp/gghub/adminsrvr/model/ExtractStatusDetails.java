package oracle.rhp.gghub.adminsrvr.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.extern.jackson.Jacksonized;

/**
 * The state of an Extract process: status, lag and position.
 */
@Getter
@lombok.Builder(builderClassName = "Builder")
@Jacksonized
@AllArgsConstructor(access = AccessLevel.PRIVATE)
@NoArgsConstructor(access = AccessLevel.PRIVATE)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ExtractStatusDetails
{
  /** The status of the process. */
  @JsonProperty("status")
  private Status status;

  /** The lag of the process in seconds. */
  @JsonProperty("lag")
  private Long lag;

  /** Seconds since the lag was last reported. */
  @JsonProperty("sinceLagReported")
  private Long sinceLagReported;

  /** The position that the process has reached in the redo. */
  @JsonProperty("position")
  private String position;

  /** The statuses of a process. */
  public enum Status
  {
    @JsonProperty("starting") STARTING,
    @JsonProperty("running") RUNNING,
    @JsonProperty("stopped") STOPPED,
    @JsonProperty("abended") ABENDED,
    @JsonProperty("killed") KILLED
  }
}
