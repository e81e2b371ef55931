// Stand-in for the host cluster stack: patching of a collection that moves database instances in batches.
package oracle.cluster.gridhome.apis.actions.collection;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Getter;

@Getter
@JsonIgnoreProperties(value = "patchStrategy", allowGetters = true)
public class PatchStrategySmartmoveDetails extends PatchStrategyDetails
{
  private final Boolean forceRolling;
  private final Integer serviceAvailabilityFactor;
  private final Boolean separate;

  @JsonCreator
  public PatchStrategySmartmoveDetails(@JsonProperty("forceRolling") Boolean forceRolling,
                                       @JsonProperty("serviceAvailabilityFactor") Integer saf,
                                       @JsonProperty("separate") Boolean separate)
  {
    super(PatchStrategy.SMARTMOVE);
    this.forceRolling = forceRolling;
    this.serviceAvailabilityFactor = saf;
    this.separate = separate;
  }
}
