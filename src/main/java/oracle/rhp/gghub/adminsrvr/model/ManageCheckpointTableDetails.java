package oracle.rhp.gghub.adminsrvr.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.extern.jackson.Jacksonized;

/**
 * The body of a request on a checkpoint table: the operation and the table.
 */
@Getter
@lombok.Builder(builderClassName = "Builder")
@Jacksonized
@AllArgsConstructor(access = AccessLevel.PRIVATE)
@NoArgsConstructor(access = AccessLevel.PRIVATE)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ManageCheckpointTableDetails
{
  /** What to do with the table. */
  @JsonProperty("operation")
  private Operation operation;

  /** The table, as schema.table. */
  @JsonProperty("name")
  private String name;

  /** The operations on a checkpoint table. */
  public enum Operation
  {
    @JsonProperty("add") ADD,
    @JsonProperty("info") INFO,
    @JsonProperty("delete") DELETE
  }
}
