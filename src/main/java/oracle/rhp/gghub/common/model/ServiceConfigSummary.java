package oracle.rhp.gghub.common.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.extern.jackson.Jacksonized;

/** The summary of the configuration of a hub service, with the build of its software. */
@Getter
@lombok.Builder(builderClassName = "Builder")
@Jacksonized
@AllArgsConstructor(access = AccessLevel.PRIVATE)
@NoArgsConstructor(access = AccessLevel.PRIVATE)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ServiceConfigSummary
{
  @JsonProperty("serviceName")
  private String serviceName;

  @JsonProperty("softwareBuild")
  private SoftwareBuild softwareBuild;

  /** The build of the software of the service. */
  @Getter
  @lombok.Builder(builderClassName = "Builder")
  @Jacksonized
  @AllArgsConstructor(access = AccessLevel.PRIVATE)
  @NoArgsConstructor(access = AccessLevel.PRIVATE)
  @JsonInclude(JsonInclude.Include.NON_NULL)
  public static class SoftwareBuild
  {
    /** The database families that a build supports. */
    public enum Dbms
    {
      @JsonProperty("oracle") ORACLE,
      @JsonProperty("oracle11g") ORACLE11G,
      @JsonProperty("oracle12c") ORACLE12C,
      @JsonProperty("oracle18c") ORACLE18C,
      @JsonProperty("oracle19c") ORACLE19C
    }

    /** The version, e.g. "21.3.0.0.0". */
    @JsonProperty("version")
    private String version;

    /** The database family that the build supports; null for one that is not known. */
    @JsonProperty("dbms")
    private Dbms dbms;
  }
}
