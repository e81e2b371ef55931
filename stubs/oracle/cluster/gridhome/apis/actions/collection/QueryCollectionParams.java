// Stand-in for the host cluster stack: the request body of a collection query (all fields optional).
package oracle.cluster.gridhome.apis.actions.collection;

import lombok.Builder;
import lombok.Getter;
import lombok.extern.jackson.Jacksonized;

@Getter
@Builder
@Jacksonized
public class QueryCollectionParams
{
  private final String name;
  private final Target.Type type;
  private final String targetID;
}
