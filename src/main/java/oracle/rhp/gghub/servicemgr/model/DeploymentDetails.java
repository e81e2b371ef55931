package oracle.rhp.gghub.servicemgr.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.extern.jackson.Jacksonized;

/** A deployment of the replication hub: its state and its directories. */
@Getter
@lombok.Builder(builderClassName = "Builder")
@Jacksonized
@AllArgsConstructor(access = AccessLevel.PRIVATE)
@NoArgsConstructor(access = AccessLevel.PRIVATE)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class DeploymentDetails
{
  /** The states of a deployment. */
  public enum Status
  {
    @JsonProperty("running") RUNNING,
    @JsonProperty("stopped") STOPPED
  }

  @JsonProperty("status")
  private Status status;

  /** The home of the software that the deployment runs. */
  @JsonProperty("oggHome")
  private String oggHome;

  /** The directory of the trail files. */
  @JsonProperty("oggDataHome")
  private String oggDataHome;

  /** The directory of the network settings, such as wallets and tnsnames.ora. */
  @JsonProperty("oggEtcHome")
  private String oggEtcHome;
}
