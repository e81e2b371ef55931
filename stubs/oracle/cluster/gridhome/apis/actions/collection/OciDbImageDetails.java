// Stand-in for the host cluster stack: what the cloud says of a database image: the patches it holds.
package oracle.cluster.gridhome.apis.actions.collection;

import java.util.List;

import lombok.Builder;
import lombok.Getter;
import lombok.extern.jackson.Jacksonized;

@Getter
@Builder
@Jacksonized
public class OciDbImageDetails
{
  private final List<String> patches;
}
