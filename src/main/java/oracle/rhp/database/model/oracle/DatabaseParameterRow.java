/*
 * Holds one parameter's name and value as text, read through Lombok-generated getters.
 */
package oracle.rhp.database.model.oracle;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * A row of V$PARAMETER.
 */
@Getter
@AllArgsConstructor
public class DatabaseParameterRow
{
  private final String name;
  private final String value;
}
