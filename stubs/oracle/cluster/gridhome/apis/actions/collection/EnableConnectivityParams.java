// Stand-in for the host cluster stack: the request body that enables connectivity of a cluster collection (clusters given replace the stored details).
package oracle.cluster.gridhome.apis.actions.collection;

import java.util.List;

import lombok.Builder;
import lombok.Getter;
import lombok.extern.jackson.Jacksonized;

@Getter
@Builder
@Jacksonized
public class EnableConnectivityParams
{
  private final List<ClusterTarget> targets;
}
