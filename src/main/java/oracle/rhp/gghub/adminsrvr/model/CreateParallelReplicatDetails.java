package oracle.rhp.gghub.adminsrvr.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonValue;

import lombok.Getter;

/**
 * The body of a request that creates or changes a parallel Replicat: its parameters, the trail
 * that it reads and where it begins there, its checkpoint table, its credentials, its mode and
 * its start profile. A change sends only the parts that it sets.
 */
@Getter
@lombok.Builder(builderClassName = "Builder")
@JsonInclude(JsonInclude.Include.NON_NULL)
public class CreateParallelReplicatDetails
{
  /** The parameter file of the process. */
  @JsonProperty("config")
  private final ReplicatConfiguration config;

  /** The trail that the process reads. */
  @JsonProperty("source")
  private final Source source;

  /** Where in the trail the process begins. */
  @JsonProperty("begin")
  private final Begin begin;

  /** The checkpoint table of the process. */
  @JsonProperty("checkpoint")
  private final Checkpoint checkpoint;

  /** The credentials that the process logs in with. */
  @JsonProperty("credentials")
  private final Connection credentials;

  /** How the process applies. */
  @JsonProperty("mode")
  private final Mode mode;

  /** The start profile of the process. */
  @JsonProperty("managedProcessSettings")
  private final ManagedProcessSettings managedProcessSettings;

  public static class Builder
  {
    /** Sets every part from o. */
    public Builder copy(CreateParallelReplicatDetails o)
    {
      config(o.getConfig());
      source(o.getSource());
      begin(o.getBegin());
      checkpoint(o.getCheckpoint());
      credentials(o.getCredentials());
      mode(o.getMode());
      managedProcessSettings(o.getManagedProcessSettings());
      return this;
    }
  }

  /** A position in the trail: file sequence number and offset. */
  @Getter
  @lombok.Builder(builderClassName = "Builder")
  @JsonInclude(JsonInclude.Include.NON_NULL)
  public static class Begin
  {
    @JsonProperty("sequence")
    private final Integer sequence;

    @JsonProperty("offset")
    private final Integer offset;
  }

  /** The checkpoint table, as schema.table. */
  @Getter
  @lombok.Builder(builderClassName = "Builder")
  @JsonInclude(JsonInclude.Include.NON_NULL)
  public static class Checkpoint
  {
    @JsonProperty("table")
    private final String table;
  }

  /** The apply mode: parallel or not, integrated or not. */
  @Getter
  @lombok.Builder(builderClassName = "Builder")
  @JsonInclude(JsonInclude.Include.NON_NULL)
  public static class Mode
  {
    public enum Type
    {
      @JsonProperty("integrated") INTEGRATED,
      @JsonProperty("nonintegrated") NONINTEGRATED
    }

    @JsonProperty("parallel")
    private final boolean parallel;

    @JsonProperty("type")
    private final Type type;
  }

  /** The trail that the process reads: its name and directory. */
  @Getter
  @lombok.Builder(builderClassName = "Builder")
  @JsonInclude(JsonInclude.Include.NON_NULL)
  public static class Source
  {
    @JsonProperty("name")
    private final String name;

    @JsonProperty("path")
    private final String path;
  }

  /** The start profile that the process uses, by name. */
  @Getter
  @lombok.Builder(builderClassName = "Builder")
  public static class ManagedProcessSettings
  {
    private final String managedProcessSettings;

    @JsonValue
    public String toJson()
    {
      return managedProcessSettings;
    }
  }
}
