package oracle.rhp.gghub.adminsrvr.model;

import java.util.List;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.extern.jackson.Jacksonized;

/** The checkpoints of a Replicat process: where it reads its trail. */
@Getter
@lombok.Builder(builderClassName = "Builder")
@Jacksonized
@AllArgsConstructor(access = AccessLevel.PRIVATE)
@NoArgsConstructor(access = AccessLevel.PRIVATE)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ReplicatCheckpointDetails
{
  /** The current checkpoints. */
  @JsonProperty("current")
  private Current current;

  /** The current checkpoints: one input entry per trail that the process reads. */
  @Getter
  @lombok.Builder(builderClassName = "Builder")
  @Jacksonized
  @AllArgsConstructor(access = AccessLevel.PRIVATE)
  @NoArgsConstructor(access = AccessLevel.PRIVATE)
  @JsonInclude(JsonInclude.Include.NON_NULL)
  public static class Current
  {
    @JsonProperty("input")
    private List<Input> input;
  }

  /** The checkpoint of one trail that the process reads. */
  @Getter
  @lombok.Builder(builderClassName = "Builder")
  @Jacksonized
  @AllArgsConstructor(access = AccessLevel.PRIVATE)
  @NoArgsConstructor(access = AccessLevel.PRIVATE)
  @JsonInclude(JsonInclude.Include.NON_NULL)
  public static class Input
  {
    /** The position up to which the trail is applied. */
    @JsonProperty("current")
    private TrailCheckpoint currentTrailCheckpoint;
  }
}
