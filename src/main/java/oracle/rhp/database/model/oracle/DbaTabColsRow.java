package oracle.rhp.database.model.oracle;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * A table whose columns keep it from hybrid columnar compression.
 */
@Getter
@AllArgsConstructor
public class DbaTabColsRow
{
  private final String owner;
  private final String tableName;
}
