package oracle.rhp.gghub.pmsrvr.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.extern.jackson.Jacksonized;

/**
 * The statistics of the trail files that a process reads.
 */
@Getter
@lombok.Builder(builderClassName = "Builder")
@Jacksonized
@AllArgsConstructor(access = AccessLevel.PRIVATE)
@NoArgsConstructor(access = AccessLevel.PRIVATE)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class InputTrailFileStats
{
  /** The trail. */
  @JsonProperty("trailName")
  private String trailName;

  /** Bytes read from the trail. */
  @JsonProperty("ioReadBytes")
  private Long ioReadBytes;

  /** Reads from the trail. */
  @JsonProperty("ioReadCount")
  private Long ioReadCount;
}
