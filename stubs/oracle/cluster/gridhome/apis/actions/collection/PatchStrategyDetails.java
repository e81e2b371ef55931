// Stand-in for the host cluster stack: how a collection is patched, by its "patchStrategy" (NONROLLING has no details of its own).
package oracle.cluster.gridhome.apis.actions.collection;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import lombok.Getter;

@Getter
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.EXISTING_PROPERTY,
              property = "patchStrategy", visible = true, defaultImpl = PatchStrategyDetails.class)
@JsonSubTypes({ @JsonSubTypes.Type(value = PatchStrategyRollingDetails.class, name = "ROLLING"),
                @JsonSubTypes.Type(value = PatchStrategySmartmoveDetails.class, name = "SMARTMOVE"),
                @JsonSubTypes.Type(value = PatchStrategyDetails.class, name = "NONROLLING") })
public class PatchStrategyDetails
{
  public enum PatchStrategy
  {
    ROLLING,
    NONROLLING,
    SMARTMOVE
  }

  private final PatchStrategy patchStrategy;

  @JsonCreator
  public PatchStrategyDetails(@JsonProperty("patchStrategy") PatchStrategy patchStrategy)
  {
    this.patchStrategy = patchStrategy;
  }
}
