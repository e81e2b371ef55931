package oracle.rhp.database.model.oracle;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * The number of Java sources of the schemas, null when there are none.
 */
@Getter
@AllArgsConstructor
public class DbJavaSourceRow
{
  private final String dbJavaSourceCount;
}
