package oracle.rhp.database.model.oracle;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * A directory object of DBA_DIRECTORIES. isSymlink is YES or NO when checked, null otherwise.
 */
@Getter
@AllArgsConstructor
public class DbaDirectoriesViewRow
{
  private final String owner;
  private final String directoryName;
  private final String directoryPath;
  private final String isSymlink;
}
