package oracle.rhp.gghub.adminsrvr.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.extern.jackson.Jacksonized;

/**
 * A position in a trail: the trail name, the sequence number of its file and the offset in that
 * file.
 */
@Getter
@lombok.Builder(builderClassName = "Builder")
@Jacksonized
@AllArgsConstructor(access = AccessLevel.PRIVATE)
@NoArgsConstructor(access = AccessLevel.PRIVATE)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class TrailCheckpoint
{
  /** The two-character trail name, with its path if any. */
  @JsonProperty("name")
  private String name;

  /** The sequence number of the trail file. */
  @JsonProperty("sequence")
  private Integer sequence;

  /** The offset in bytes in that file. */
  @JsonProperty("offset")
  private Long offset;
}
