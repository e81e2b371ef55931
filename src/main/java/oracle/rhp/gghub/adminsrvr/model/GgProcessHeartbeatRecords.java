package oracle.rhp.gghub.adminsrvr.model;

import java.util.List;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.extern.jackson.Jacksonized;

/**
 * The heartbeat records that a process applied, read from the heartbeat table of its database.
 * The lag of the newest record is the end-to-end lag of the replication.
 */
@Getter
@lombok.Builder(builderClassName = "Builder")
@Jacksonized
@AllArgsConstructor(access = AccessLevel.PRIVATE)
@NoArgsConstructor(access = AccessLevel.PRIVATE)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class GgProcessHeartbeatRecords
{
  /** The records, newest first. */
  @JsonProperty("heartbeats")
  private List<HeartbeatRecord> heartbeats;

  /** One heartbeat record. */
  @Getter
  @lombok.Builder(builderClassName = "Builder")
  @Jacksonized
  @AllArgsConstructor(access = AccessLevel.PRIVATE)
  @NoArgsConstructor(access = AccessLevel.PRIVATE)
  @JsonInclude(JsonInclude.Include.NON_NULL)
  public static class HeartbeatRecord
  {
    /** The database that wrote the record. */
    @JsonProperty("source")
    private String source;

    /** Seconds between writing the record and applying it. */
    @JsonProperty("lagSeconds")
    private Double lagSeconds;

    /** Seconds since the record was applied. */
    @JsonProperty("ageSeconds")
    private Double ageSeconds;
  }
}
