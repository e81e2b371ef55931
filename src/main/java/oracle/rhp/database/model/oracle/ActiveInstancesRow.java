package oracle.rhp.database.model.oracle;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * The number of open instances of the database.
 */
@Getter
@AllArgsConstructor
public class ActiveInstancesRow
{
  private final Integer count;
}
