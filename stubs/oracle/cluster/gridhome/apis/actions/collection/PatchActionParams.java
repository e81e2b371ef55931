// Stand-in for the host cluster stack: the request body that patches a collection.
package oracle.cluster.gridhome.apis.actions.collection;

import lombok.Builder;
import lombok.Getter;
import lombok.extern.jackson.Jacksonized;

@Getter
@Builder
@Jacksonized
public class PatchActionParams
{
  private final Boolean eval;
  private final Boolean disconnect;
  private final Integer drainTimeoutInSeconds;
  private final Boolean ignoreWcPatches;
  private final Boolean keepPlacement;
  private final Boolean optimizeSharedHomes;
  private final PatchStrategyDetails patchStrategyDetails;
}
