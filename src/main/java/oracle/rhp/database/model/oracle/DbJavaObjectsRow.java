package oracle.rhp.database.model.oracle;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * The number of Java objects of the schemas, null when there are none.
 */
@Getter
@AllArgsConstructor
public class DbJavaObjectsRow
{
  private final String dbJavaObjectsCount;
}
