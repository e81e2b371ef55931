package oracle.rhp.database.model.oracle;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * An owner of indexes or constraints.
 */
@Getter
@AllArgsConstructor
public class DbaIndexConstraintViewRow
{
  private final String owner;
}
