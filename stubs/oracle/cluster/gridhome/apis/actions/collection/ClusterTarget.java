// Stand-in for the host cluster stack: a cluster member of a collection, with its VM cluster and nodes.
package oracle.cluster.gridhome.apis.actions.collection;

import java.util.List;

import lombok.Builder;
import lombok.Getter;
import lombok.experimental.SuperBuilder;
import lombok.extern.jackson.Jacksonized;

@Getter
@SuperBuilder
@Jacksonized
public class ClusterTarget extends Target
{
  /** The VM cluster as the cloud knows it. */
  @Getter
  @Builder
  @Jacksonized
  public static class OciVmClusterDetails
  {
    public enum InfraType
    {
      EXACC,
      EXACS
    }

    private final String vmClusterId;
    private final String infraId;
    private final InfraType infraType;
  }

  /** A node of the cluster. */
  @Getter
  @Builder
  @Jacksonized
  public static class ClusterNode
  {
    private final String hostname;
    private final String ip;
  }

  private final OciVmClusterDetails ociVmClusterDetails;
  private final List<ClusterNode> clusterNodes;

  @Override
  public Type getType()
  {
    return Type.CLUSTER;
  }
}
