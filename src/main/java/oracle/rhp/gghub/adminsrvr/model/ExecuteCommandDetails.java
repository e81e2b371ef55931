package oracle.rhp.gghub.adminsrvr.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The body of a command that the administration service runs, such as starting a process. Each
 * command class names its command and holds its own arguments.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public abstract class ExecuteCommandDetails
{
  /** The kinds of process that a command acts on. */
  public enum ProcessType
  {
    @JsonProperty("extract") EXTRACT,
    @JsonProperty("replicat") REPLICAT
  }

  /** The name of the command, e.g. "start". */
  @JsonProperty("name")
  public abstract String getName();
}
