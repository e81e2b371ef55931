// Stand-in for the host cluster stack: the request body that removes targets from a collection, by its "removalStrategy".
package oracle.cluster.gridhome.apis.actions.collection;

import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.EXISTING_PROPERTY,
              property = "removalStrategy")
@JsonSubTypes({ @JsonSubTypes.Type(value = RemoveTargetsByOcidsParams.class, name = "TARGET_OCIDS") })
public abstract class RemoveTargetsParams
{
  public enum RemovalStrategy
  {
    TARGET_OCIDS
  }

  public abstract RemovalStrategy getRemovalStrategy();
}
