package oracle.rhp.database.model.oracle;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * The number of containers of a multitenant database.
 */
@Getter
@AllArgsConstructor
public class ContainersCountRow
{
  private final Integer conIdCount;
}
