package oracle.rhp.gghub.common.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.extern.jackson.Jacksonized;

/**
 * The health of a hub service.
 */
@Getter
@lombok.Builder(builderClassName = "Builder")
@Jacksonized
@AllArgsConstructor(access = AccessLevel.PRIVATE)
@NoArgsConstructor(access = AccessLevel.PRIVATE)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ServiceHealthDetails
{
  /** The name of the service. */
  @JsonProperty("serviceName")
  private String serviceName;

  /** True if the service and the parts that it needs work. */
  @JsonProperty("healthy")
  private boolean healthy;

  /** True if the service has started. */
  @JsonProperty("started")
  private Boolean started;
}
