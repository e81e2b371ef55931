package oracle.rhp.database.model.oracle;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * The banner of the database release, from V$VERSION.
 */
@Getter
@AllArgsConstructor
public class OracleBannerRow
{
  private final String banner;
}
