// Stand-in for the host cluster stack: the request body that cleans up a collection's old working copies.
package oracle.cluster.gridhome.apis.actions.collection;

import java.util.List;

import lombok.Builder;
import lombok.Getter;
import lombok.extern.jackson.Jacksonized;

@Getter
@Builder
@Jacksonized
public class CleanupActionParams
{
  private final Boolean eval;
  private final Boolean metadataOnly;
  private final List<String> workingCopies;
}
