package oracle.rhp.gghub.adminsrvr.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Getter;

/** Stops an Extract or Replicat process, at once when forced. */
@Getter
@lombok.Builder(builderClassName = "Builder")
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ExecuteStopCommandDetails extends ExecuteCommandDetails
{
  /** The process. */
  @JsonProperty("processName")
  private final String processName;

  /** The kind of the process. */
  @JsonProperty("processType")
  private final ProcessType processType;

  /** True to stop the process without waiting for open transactions; null for a normal stop. */
  @JsonProperty("force")
  private final Boolean force;

  @Override
  public String getName()
  {
    return "stop";
  }
}
