package oracle.rhp.database.model.oracle;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * A file system attached to the database, from DBA_CLOUD_FILE_SYSTEMS.
 */
@Getter
@AllArgsConstructor
public class DbaCloudFileSystemsViewRow
{
  private final String directoryName;
}
