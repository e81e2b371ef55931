// Stand-in for the host cluster stack: the request body that removes the targets with the given ids from a collection.
package oracle.cluster.gridhome.apis.actions.collection;

import java.util.List;

import lombok.Builder;
import lombok.Getter;
import lombok.extern.jackson.Jacksonized;

@Getter
@Builder
@Jacksonized
public class RemoveTargetsByOcidsParams extends RemoveTargetsParams
{
  private final List<String> targetOcids;

  @Override
  public RemovalStrategy getRemovalStrategy()
  {
    return RemovalStrategy.TARGET_OCIDS;
  }
}
