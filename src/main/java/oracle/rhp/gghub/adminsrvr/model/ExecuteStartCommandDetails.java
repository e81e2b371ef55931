package oracle.rhp.gghub.adminsrvr.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Getter;

/** Starts an Extract or Replicat process. */
@Getter
@lombok.Builder(builderClassName = "Builder")
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ExecuteStartCommandDetails extends ExecuteCommandDetails
{
  /** The process. */
  @JsonProperty("processName")
  private final String processName;

  /** The kind of the process. */
  @JsonProperty("processType")
  private final ProcessType processType;

  @Override
  public String getName()
  {
    return "start";
  }
}
