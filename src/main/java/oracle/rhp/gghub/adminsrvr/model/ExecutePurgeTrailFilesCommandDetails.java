package oracle.rhp.gghub.adminsrvr.model;

import java.util.List;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Getter;

/** Purges the files of trails, keeping those that the rules in keep name. */
@Getter
@lombok.Builder(builderClassName = "Builder")
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ExecutePurgeTrailFilesCommandDetails extends ExecuteCommandDetails
{
  /** The trails to purge. */
  @JsonProperty("trails")
  private final List<Trail> trails;

  /** The rules that decide which files stay. */
  @JsonProperty("keep")
  private final List<Keep> keep;

  @Override
  public String getName()
  {
    return "purge";
  }

  /** A trail: its two-character name and the directory of its files. */
  @Getter
  @lombok.Builder(builderClassName = "Builder")
  @JsonInclude(JsonInclude.Include.NON_NULL)
  public static class Trail
  {
    @JsonProperty("name")
    private final String name;

    @JsonProperty("path")
    private final String path;
  }

  /** A rule of files to keep, e.g. at least 0 files. */
  @Getter
  @lombok.Builder(builderClassName = "Builder")
  @JsonInclude(JsonInclude.Include.NON_NULL)
  public static class Keep
  {
    /** Whether value is a minimum or a maximum. */
    public enum Type
    {
      @JsonProperty("min") MIN,
      @JsonProperty("max") MAX
    }

    /** What value counts. */
    public enum Units
    {
      @JsonProperty("files") FILES,
      @JsonProperty("hours") HOURS,
      @JsonProperty("days") DAYS
    }

    @JsonProperty("type")
    private final Type type;

    @JsonProperty("value")
    private final Integer value;

    @JsonProperty("units")
    private final Units units;
  }
}
