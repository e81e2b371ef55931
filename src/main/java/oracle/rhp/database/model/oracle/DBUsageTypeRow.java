package oracle.rhp.database.model.oracle;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * The usage type (cloud service) of the database.
 */
@Getter
@AllArgsConstructor
public class DBUsageTypeRow
{
  private final String usageType;
}
