// Stand-in for the host cluster stack: rolling patching of a collection.
package oracle.cluster.gridhome.apis.actions.collection;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Getter;

@Getter
@JsonIgnoreProperties(value = "patchStrategy", allowGetters = true)
public class PatchStrategyRollingDetails extends PatchStrategyDetails
{
  private final Boolean forceRolling;

  @JsonCreator
  public PatchStrategyRollingDetails(@JsonProperty("forceRolling") Boolean forceRolling)
  {
    super(PatchStrategy.ROLLING);
    this.forceRolling = forceRolling;
  }
}
