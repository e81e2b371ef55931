package oracle.rhp.database.model.oracle;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * The version of the time zone file of the database.
 */
@Getter
@AllArgsConstructor
public class OracleTimezoneRow
{
  private final String version;
}
