package oracle.rhp.database.model.oracle;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * A boolean initialization parameter of one instance.
 */
@Getter
@AllArgsConstructor
public class BooleanParameterRow
{
  private final boolean parameterValue;
}
