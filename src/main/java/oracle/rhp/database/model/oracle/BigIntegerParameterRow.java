package oracle.rhp.database.model.oracle;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * A numeric initialization parameter of one instance.
 */
@Getter
@AllArgsConstructor
public class BigIntegerParameterRow
{
  private final String instanceName;
  private final String parameterName;
  private final long parameterValue;
}
