package oracle.rhp.gghub.adminsrvr.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.extern.jackson.Jacksonized;

/** When the administration service starts and restarts the processes that use this profile. */
@Getter
@lombok.Builder(builderClassName = "Builder")
@Jacksonized
@AllArgsConstructor(access = AccessLevel.PRIVATE)
@NoArgsConstructor(access = AccessLevel.PRIVATE)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class AutoStartProfile
{
  @JsonProperty("autoStart")
  private AutoStart autoStart;

  @JsonProperty("autoRestart")
  private AutoRestart autoRestart;

  /** Starting the processes when the service starts. */
  @Getter
  @lombok.Builder(builderClassName = "Builder")
  @Jacksonized
  @AllArgsConstructor(access = AccessLevel.PRIVATE)
  @NoArgsConstructor(access = AccessLevel.PRIVATE)
  @JsonInclude(JsonInclude.Include.NON_NULL)
  public static class AutoStart
  {
    @JsonProperty("enabled")
    private Boolean enabled;

    /** Seconds to wait before the start. */
    @JsonProperty("delay")
    private Integer delay;
  }

  /** Restarting the processes that end. */
  @Getter
  @lombok.Builder(builderClassName = "Builder")
  @Jacksonized
  @AllArgsConstructor(access = AccessLevel.PRIVATE)
  @NoArgsConstructor(access = AccessLevel.PRIVATE)
  @JsonInclude(JsonInclude.Include.NON_NULL)
  public static class AutoRestart
  {
    @JsonProperty("enabled")
    private Boolean enabled;

    /** Seconds to wait before a restart. */
    @JsonProperty("delay")
    private Integer delay;

    /** True to stop restarting a process after its retries failed. */
    @JsonProperty("disableOnFailure")
    private Boolean disableOnFailure;

    /** True to restart also a process that ended without error. */
    @JsonProperty("onSuccess")
    private Boolean onSuccess;

    /** Restarts allowed within the window. */
    @JsonProperty("retries")
    private Integer retries;

    /** Seconds of the window in which retries are counted. */
    @JsonProperty("window")
    private Integer window;
  }
}
