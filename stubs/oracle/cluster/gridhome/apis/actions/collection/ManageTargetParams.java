// Stand-in for the host cluster stack: the request body of one target's add, enable or disable in a collection.
package oracle.cluster.gridhome.apis.actions.collection;

import lombok.Builder;
import lombok.Getter;
import lombok.extern.jackson.Jacksonized;

@Getter
@Builder
@Jacksonized
public class ManageTargetParams
{
  public enum Action
  {
    ADD,
    ENABLE,
    DISABLE
  }

  private final String collectionName;
  private final Target target;
  private final Action action;
  private final String parentJobId;
  private final String oboToken;
  private final String userApiKey;
}
