package oracle.rhp.gghub.adminsrvr.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

/** Asks a Replicat process whether it has applied all of its trail. */
@lombok.Builder(builderClassName = "Builder")
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ExecuteReplicatLogendCommandDetails extends ExecuteCommandDetails
{
  /** The command that the process answers: "LOGEND". */
  @JsonProperty("command")
  public String getCommand()
  {
    return "LOGEND";
  }

  @Override
  public String getName()
  {
    return "send";
  }
}
