/*
 * Jackson data holder for one database node's grid infrastructure version, database version, size,
 * CDB name, segment size and type, all kept as strings.
 */
package oracle.gridhome.impl.operation;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonInclude(JsonInclude.Include.NON_NULL)
class dbnodeData {
  public String gi_version;
  public String db_version;
  public String db_size;
  public String cdb_name;
  public String db_segment_size;
  public String db_type;

  /**
   * Sets every field to an empty string, so NON_NULL inclusion writes all six fields unless one is
   * later set to null.
   */
  @JsonCreator
  public dbnodeData() {
    gi_version = "";
    db_version = "";
    db_size = "";
    cdb_name = "";
    db_segment_size = "";
    db_type = "";
  }

  /**
   * The JSON property db_type reaches the db_type field through the parameter named type.
   */
  @JsonCreator
  public dbnodeData(@JsonProperty("gi_version") String gi_version,
      @JsonProperty("db_version") String db_version,
      @JsonProperty("db_size") String db_size,
      @JsonProperty("cdb_name") String cdb_name,
      @JsonProperty("db_segment_size") String db_segment_size,
      @JsonProperty("db_type") String type) {
    this.gi_version = gi_version;
    this.db_version = db_version;
    this.db_size = db_size;
    this.cdb_name = cdb_name;
    this.db_segment_size = db_segment_size;
    this.db_type = type;
  }
}
