package oracle.rhp.gghub.adminsrvr.model;

import java.util.List;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.extern.jackson.Jacksonized;

/** The checkpoints of an Extract process: where it reads and where it writes. */
@Getter
@lombok.Builder(builderClassName = "Builder")
@Jacksonized
@AllArgsConstructor(access = AccessLevel.PRIVATE)
@NoArgsConstructor(access = AccessLevel.PRIVATE)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ExtractCheckpointDetails
{
  /** The current checkpoints. */
  @JsonProperty("current")
  private Current current;

  /** The current checkpoints: one output entry per trail that the process writes. */
  @Getter
  @lombok.Builder(builderClassName = "Builder")
  @Jacksonized
  @AllArgsConstructor(access = AccessLevel.PRIVATE)
  @NoArgsConstructor(access = AccessLevel.PRIVATE)
  @JsonInclude(JsonInclude.Include.NON_NULL)
  public static class Current
  {
    @JsonProperty("output")
    private List<Output> output;
  }

  /** The checkpoint of one trail that the process writes. */
  @Getter
  @lombok.Builder(builderClassName = "Builder")
  @Jacksonized
  @AllArgsConstructor(access = AccessLevel.PRIVATE)
  @NoArgsConstructor(access = AccessLevel.PRIVATE)
  @JsonInclude(JsonInclude.Include.NON_NULL)
  public static class Output
  {
    /** The position up to which the trail is written. */
    @JsonProperty("current")
    private TrailCheckpoint currentTrailCheckpoint;
  }
}
