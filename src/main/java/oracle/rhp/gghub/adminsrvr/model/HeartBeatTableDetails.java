package oracle.rhp.gghub.adminsrvr.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.extern.jackson.Jacksonized;

/**
 * The settings of the heartbeat table of a database.
 */
@Getter
@lombok.Builder(builderClassName = "Builder")
@Jacksonized
@AllArgsConstructor(access = AccessLevel.PRIVATE)
@NoArgsConstructor(access = AccessLevel.PRIVATE)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class HeartBeatTableDetails
{
  /** Seconds between two heartbeat records. */
  @JsonProperty("frequency")
  private Integer frequency;

  /** Days that heartbeat records are kept. */
  @JsonProperty("retentionTime")
  private Integer retentionTime;

  /** Days between two purges of old records. */
  @JsonProperty("purgeFrequency")
  private Integer purgeFrequency;

  /** True to create only the tables that a target database needs. */
  @JsonProperty("targetOnly")
  private Boolean targetOnly;
}
