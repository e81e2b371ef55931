package oracle.rhp.gghub.adminsrvr.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.AccessLevel;
import lombok.NoArgsConstructor;
import lombok.extern.jackson.Jacksonized;

/**
 * The body of a request that disables supplemental logging for procedural replication.
 */
@lombok.Builder(builderClassName = "Builder")
@Jacksonized
@NoArgsConstructor(access = AccessLevel.PRIVATE)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class DeleteProcedureTrandataDetails
{
  /** The operation that the details ask for: "delete". */
  @JsonProperty("operation")
  public String getOperation()
  {
    return "delete";
  }
}
