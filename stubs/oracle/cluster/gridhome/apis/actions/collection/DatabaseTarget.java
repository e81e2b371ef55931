// Stand-in for the host cluster stack: a database member of a collection.
package oracle.cluster.gridhome.apis.actions.collection;

import lombok.Builder;
import lombok.Getter;
import lombok.experimental.SuperBuilder;
import lombok.extern.jackson.Jacksonized;

@Getter
@SuperBuilder
@Jacksonized
public class DatabaseTarget extends Target
{
  /** The database as the cloud knows it: its id and the VM cluster that runs it. */
  @Getter
  @Builder
  @Jacksonized
  public static class OciDatabaseDetails
  {
    private final String id;
    private final String vmClusterId;
  }

  private final String dbUniqueName;
  private final String clusterName;
  private final OciDatabaseDetails ociDatabaseDetails;

  @Override
  public Type getType()
  {
    return Type.DATABASE;
  }
}
