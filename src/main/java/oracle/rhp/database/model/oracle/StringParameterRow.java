package oracle.rhp.database.model.oracle;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * The text value of a database parameter.
 */
@Getter
@AllArgsConstructor
public class StringParameterRow
{
  private final String parameterValue;
}
