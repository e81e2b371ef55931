// Stand-in for the host cluster stack: the request body that adds a collection, by its "type".
package oracle.cluster.gridhome.apis.actions.collection;

import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import lombok.Getter;
import lombok.experimental.SuperBuilder;

@Getter
@SuperBuilder
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.EXISTING_PROPERTY, property = "type")
@JsonSubTypes({ @JsonSubTypes.Type(value = AddDbCollectionParams.class, name = "DATABASE"),
                @JsonSubTypes.Type(value = AddClusterCollectionParams.class, name = "CLUSTER") })
public abstract class AddCollectionParams
{
  private final String collectionName;

  public abstract Target.Type getType();
}
