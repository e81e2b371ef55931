package oracle.rhp.gghub.adminsrvr.model;

import java.util.List;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonValue;

import lombok.Getter;

/**
 * The body of a request that creates or changes an integrated Extract: its parameters, where it
 * reads, the credentials that it registers with, the containers that it registers in, the trails
 * that it writes, where it begins, and its start profile. A change sends only the parts that it
 * sets.
 */
@Getter
@lombok.Builder(builderClassName = "Builder")
@JsonInclude(JsonInclude.Include.NON_NULL)
public class CreateIntegratedExtractDetails
{
  /** The parameter file of the process. */
  @JsonProperty("config")
  private final ExtractConfiguration config;

  /** Where the process reads. */
  @JsonProperty("source")
  private final Source source;

  /** The credentials that the process registers with the database. */
  @JsonProperty("credentials")
  private final Connection credentials;

  /** How the process registers with the database. */
  @JsonProperty("registration")
  private final RegistrationOption registration;

  /** The trails that the process writes. */
  @JsonProperty("targets")
  private final List<Target> targets;

  /** Where the capture begins; null to begin now. */
  @JsonProperty("begin")
  private final Begin begin;

  /** The start profile of the process. */
  @JsonProperty("managedProcessSettings")
  private final ManagedProcessSettings managedProcessSettings;

  /** A way to register the process with the database: in containers or as a non-CDB. */
  public interface RegistrationOption
  {
  }

  /** Registration in the named pluggable databases. */
  @Getter
  @lombok.Builder(builderClassName = "Builder")
  @JsonInclude(JsonInclude.Include.NON_NULL)
  public static class Registration implements RegistrationOption
  {
    @JsonProperty("containers")
    private final List<String> containers;
  }

  /** Registration in a database that has no containers. */
  public enum NonCdbRegistration implements RegistrationOption
  {
    DEFAULT;

    @JsonValue
    public String toJson()
    {
      return "default";
    }
  }

  /** Where the process reads: the redo, through the log mining server when integrated. */
  @Getter
  @lombok.Builder(builderClassName = "Builder")
  @JsonInclude(JsonInclude.Include.NON_NULL)
  public static class Source
  {
    public enum Tranlogs
    {
      @JsonProperty("integrated") INTEGRATED
    }

    /** How the redo is read; null lets the service choose, as newer builds do. */
    @JsonProperty("tranlogs")
    private final Tranlogs tranlogs;
  }

  /** A trail that the process writes, by its two-character name. */
  @Getter
  @lombok.Builder(builderClassName = "Builder")
  @JsonInclude(JsonInclude.Include.NON_NULL)
  public static class Target
  {
    @JsonProperty("name")
    private final String name;
  }

  /** Where the capture begins. */
  @Getter
  @lombok.Builder(builderClassName = "Builder")
  @JsonInclude(JsonInclude.Include.NON_NULL)
  public static class Begin
  {
    @JsonProperty("at")
    private final At at;

    /** A position in the redo. */
    @Getter
    @lombok.Builder(builderClassName = "Builder")
    @JsonInclude(JsonInclude.Include.NON_NULL)
    public static class At
    {
      /** The system change number to begin at. */
      @JsonProperty("csn")
      private final Long csn;
    }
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
