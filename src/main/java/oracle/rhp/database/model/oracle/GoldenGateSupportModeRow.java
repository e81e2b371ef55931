package oracle.rhp.database.model.oracle;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * A table and how far replication supports it, from DBA_GOLDENGATE_SUPPORT_MODE.
 */
@Getter
@AllArgsConstructor
public class GoldenGateSupportModeRow
{
  private final String schemaName;
  private final String tableName;
  private final GoldenGateSupportModes supportMode;
}
