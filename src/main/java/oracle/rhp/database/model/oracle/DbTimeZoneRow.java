package oracle.rhp.database.model.oracle;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * The time zone of the database.
 */
@Getter
@AllArgsConstructor
public class DbTimeZoneRow
{
  private final String timeZone;
}
