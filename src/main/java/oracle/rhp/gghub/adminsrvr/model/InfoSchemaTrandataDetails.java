package oracle.rhp.gghub.adminsrvr.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.extern.jackson.Jacksonized;

/**
 * The body of a request that reads the schema-level supplemental logging of a schema.
 */
@Getter
@lombok.Builder(builderClassName = "Builder")
@Jacksonized
@AllArgsConstructor(access = AccessLevel.PRIVATE)
@NoArgsConstructor(access = AccessLevel.PRIVATE)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class InfoSchemaTrandataDetails
{
  /** The schema to report on. */
  @JsonProperty("schemaName")
  private String schemaName;

  /** The operation that the details ask for: "info". */
  @JsonProperty("operation")
  public String getOperation()
  {
    return "info";
  }
}
