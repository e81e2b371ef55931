package oracle.rhp.gghub.adminsrvr.model;

import java.util.List;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.extern.jackson.Jacksonized;

/** The schema-level supplemental logging of schemas. */
@Getter
@lombok.Builder(builderClassName = "Builder")
@Jacksonized
@AllArgsConstructor(access = AccessLevel.PRIVATE)
@NoArgsConstructor(access = AccessLevel.PRIVATE)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class SchemaTrandataDetails
{
  /** One entry per schema. */
  @JsonProperty("schemas")
  private List<DbSchema> schemas;

  /** The supplemental logging of one schema. */
  @Getter
  @lombok.Builder(builderClassName = "Builder")
  @Jacksonized
  @AllArgsConstructor(access = AccessLevel.PRIVATE)
  @NoArgsConstructor(access = AccessLevel.PRIVATE)
  @JsonInclude(JsonInclude.Include.NON_NULL)
  public static class DbSchema
  {
    @JsonProperty("schemaName")
    private String schemaName;

    /** The tables of the schema that are prepared for instantiation. */
    @JsonProperty("numPreparedTables")
    private Integer numPreparedTables;
  }
}
