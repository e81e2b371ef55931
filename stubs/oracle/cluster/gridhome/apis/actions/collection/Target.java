// Stand-in for the host cluster stack: a collection member (a database or a cluster), read from and written as JSON with its "type".
package oracle.cluster.gridhome.apis.actions.collection;

import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import lombok.Getter;
import lombok.experimental.SuperBuilder;

@Getter
@SuperBuilder
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.EXISTING_PROPERTY, property = "type")
@JsonSubTypes({ @JsonSubTypes.Type(value = DatabaseTarget.class, name = "DATABASE"),
                @JsonSubTypes.Type(value = ClusterTarget.class, name = "CLUSTER") })
public abstract class Target
{
  public enum Type
  {
    DATABASE,
    CLUSTER
  }

  private final String name;

  public abstract Type getType();
}
