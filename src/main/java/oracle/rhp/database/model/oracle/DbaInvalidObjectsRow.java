package oracle.rhp.database.model.oracle;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * The number of invalid objects of a schema.
 */
@Getter
@AllArgsConstructor
public class DbaInvalidObjectsRow
{
  private final int count;
}
